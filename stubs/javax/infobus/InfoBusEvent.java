// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

import java.util.EventObject;

/**
 * An event on the bus about the data item of one name.
 */
public class InfoBusEvent extends EventObject {
    private String m_Name;

    InfoBusEvent(String name, Object source) {
        super(source);
        m_Name = name;
    }

    public String getDataItemName() {
        return m_Name;
    }
}
