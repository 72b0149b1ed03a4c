// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

import java.awt.datatransfer.DataFlavor;

public interface DataItem {
    public Object getProperty(String propertyName);

    public InfoBusEventListener getSource();

    public DataFlavor[] getDataFlavors();

    public void release();
}
