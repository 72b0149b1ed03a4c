// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

public interface RowsetAccess {
    public int getColumnCount();

    public String getColumnName(int column);

    public Object getColumnItem(int column);

    /**
     * Moves to the next row; false when there is none.
     */
    public boolean next();
}
