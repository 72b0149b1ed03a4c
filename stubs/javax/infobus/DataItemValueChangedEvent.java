// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

import java.util.Map;

public class DataItemValueChangedEvent extends DataItemChangeEvent {
    public DataItemValueChangedEvent(Object source, Object changedItem, Map properties) {
        super(source, changedItem, properties);
    }
}
