// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

public interface DataItemChangeManager {
    public void addDataItemChangeListener(DataItemChangeListener listener);

    public void removeDataItemChangeListener(DataItemChangeListener listener);
}
