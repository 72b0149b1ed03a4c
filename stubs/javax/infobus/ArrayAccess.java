// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

public interface ArrayAccess {
    public int[] getDimensions();

    public Object getItemByCoordinates(int coordinates[]);

    public void setItemByCoordinates(int coordinates[], Object item)
            throws InvalidDataException;

    public ArrayAccess subdivide(int begin[], int end[]);
}
