// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

import java.util.Map;

public class RowsetCursorMovedEvent extends DataItemChangeEvent {
    public RowsetCursorMovedEvent(Object source, Object changedItem, Map properties) {
        super(source, changedItem, properties);
    }
}
