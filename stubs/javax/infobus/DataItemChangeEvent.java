// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

import java.util.EventObject;
import java.util.Map;

/**
 * A change of a data item, sent by source. The changed item and the properties are accepted and
 * not kept: no caller reads them back.
 */
public class DataItemChangeEvent extends EventObject {
    DataItemChangeEvent(Object source, Object changedItem, Map properties) {
        super(source);
    }
}
