// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

/**
 * Keeps the change listeners of one data item, the source of every event it builds.
 */
public class DataItemChangeSupport {
    private Object m_Source;
    private Vector m_Listeners = new Vector();

    public DataItemChangeSupport(Object source) {
        m_Source = source;
    }

    public synchronized void addDataItemChangeListener(DataItemChangeListener listener) {
        if (!m_Listeners.contains(listener))
            m_Listeners.addElement(listener);
    }

    public synchronized void removeDataItemChangeListener(DataItemChangeListener listener) {
        m_Listeners.removeElement(listener);
    }

    public void fireItemValueChanged(Object changedItem, Map properties) {
        fire(new DataItemValueChangedEvent(m_Source, changedItem, properties));
    }

    public void fireItemAdded(Object changedItem, Object item, Map properties) {
        fire(new DataItemAddedEvent(m_Source, changedItem, item, properties));
    }

    public void fireItemDeleted(Object changedItem, Object item, Map properties) {
        fire(new DataItemDeletedEvent(m_Source, changedItem, item, properties));
    }

    public void fireItemRevoked(Object changedItem, Map properties) {
        fire(new DataItemRevokedEvent(m_Source, changedItem, properties));
    }

    private void fire(DataItemChangeEvent event) {
        // A copy is walked, so a listener may remove itself while it is told.
        Enumeration e;
        synchronized (this) {
            e = ((Vector) m_Listeners.clone()).elements();
        }
        while (e.hasMoreElements()) {
            DataItemChangeListener listener = (DataItemChangeListener) e.nextElement();
            if (event instanceof DataItemValueChangedEvent)
                listener.dataItemValueChanged((DataItemValueChangedEvent) event);
            else if (event instanceof DataItemAddedEvent)
                listener.dataItemAdded((DataItemAddedEvent) event);
            else if (event instanceof DataItemDeletedEvent)
                listener.dataItemDeleted((DataItemDeletedEvent) event);
            else
                listener.dataItemRevoked((DataItemRevokedEvent) event);
        }
    }
}
