// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

public interface InfoBusDataProducer extends InfoBusEventListener {
    public void dataItemRequested(InfoBusItemRequestedEvent event);
}
