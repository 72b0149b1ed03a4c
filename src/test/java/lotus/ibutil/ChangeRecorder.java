/*
 * Listener used by the tests that turns each change event into a "name:kind" string in a shared
 * Vector, so the order in which several listeners were told can be checked against a single list.
 */
package lotus.ibutil;

import java.util.Vector;

import javax.infobus.DataItemAddedEvent;
import javax.infobus.DataItemChangeListener;
import javax.infobus.DataItemDeletedEvent;
import javax.infobus.DataItemRevokedEvent;
import javax.infobus.DataItemValueChangedEvent;
import javax.infobus.RowsetCursorMovedEvent;

/**
 * Writes each change event it hears to a shared log as "name:kind".
 */
public class ChangeRecorder implements DataItemChangeListener {
    /**
     * Shared between recorders, so entries from all of them interleave in the order the calls
     * happen.
     */
    private Vector m_Log;
    private String m_Name;

    public ChangeRecorder(Vector log, String name) {
        m_Log = log;
        m_Name = name;
    }

    public void dataItemAdded(DataItemAddedEvent event) { m_Log.addElement(m_Name + ":added"); }
    public void dataItemDeleted(DataItemDeletedEvent event) { m_Log.addElement(m_Name + ":deleted"); }
    public void dataItemValueChanged(DataItemValueChangedEvent event) { m_Log.addElement(m_Name + ":changed"); }
    public void dataItemRevoked(DataItemRevokedEvent event) { m_Log.addElement(m_Name + ":revoked"); }
    public void rowsetCursorMoved(RowsetCursorMovedEvent event) { m_Log.addElement(m_Name + ":moved"); }
}
