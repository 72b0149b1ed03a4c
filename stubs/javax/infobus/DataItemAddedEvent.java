// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

import java.util.Map;

public class DataItemAddedEvent extends DataItemChangeEvent {
    public DataItemAddedEvent(Object source, Object changedItem, Object item, Map properties) {
        super(source, changedItem, properties);
    }
}
