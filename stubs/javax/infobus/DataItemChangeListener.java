// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

import java.util.EventListener;

public interface DataItemChangeListener extends EventListener {
    public void dataItemAdded(DataItemAddedEvent event);

    public void dataItemDeleted(DataItemDeletedEvent event);

    public void dataItemValueChanged(DataItemValueChangedEvent event);

    public void dataItemRevoked(DataItemRevokedEvent event);

    public void rowsetCursorMoved(RowsetCursorMovedEvent event);
}
