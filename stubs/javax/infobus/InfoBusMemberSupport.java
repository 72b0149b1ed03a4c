// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;

/**
 * Holds a member's bus. Each change is told to the property listeners as "InfoBus" (old, new).
 */
public class InfoBusMemberSupport implements InfoBusMember {
    private InfoBus m_InfoBus;
    private PropertyChangeSupport m_Listeners;

    public InfoBusMemberSupport(InfoBusMember member) {
        m_Listeners = new PropertyChangeSupport(member != null ? member : this);
    }

    public InfoBus getInfoBus() {
        return m_InfoBus;
    }

    public void setInfoBus(InfoBus newInfoBus) throws PropertyVetoException {
        InfoBus oldInfoBus = m_InfoBus;
        m_InfoBus = newInfoBus;
        m_Listeners.firePropertyChange("InfoBus", oldInfoBus, newInfoBus);
    }

    public void addInfoBusPropertyListener(PropertyChangeListener listener) {
        m_Listeners.addPropertyChangeListener(listener);
    }

    public void joinInfoBus(Component component)
            throws InfoBusMembershipException, PropertyVetoException {
        setInfoBus(InfoBus.get(component));
    }

    public void joinInfoBus(String name)
            throws InfoBusMembershipException, PropertyVetoException {
        setInfoBus(InfoBus.get(name));
    }

    public void leaveInfoBus()
            throws InfoBusMembershipException, PropertyVetoException {
        setInfoBus(null);
    }
}
