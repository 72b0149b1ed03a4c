// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

public interface ScrollableRowsetAccess extends RowsetAccess {
    /**
     * A new cursor over the same rows, before the first one.
     */
    public ScrollableRowsetAccess newCursor();
}
