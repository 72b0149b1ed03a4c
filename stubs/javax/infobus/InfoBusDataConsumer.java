// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

public interface InfoBusDataConsumer extends InfoBusEventListener {
    public void dataItemAvailable(InfoBusItemAvailableEvent event);

    public void dataItemRevoked(InfoBusItemRevokedEvent event);
}
