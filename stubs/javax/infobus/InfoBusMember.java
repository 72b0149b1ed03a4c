// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

import java.beans.PropertyChangeListener;

public interface InfoBusMember {
    public InfoBus getInfoBus();

    public void addInfoBusPropertyListener(PropertyChangeListener listener);
}
