/*
 * Publishes a table of values as a read-only InfoBus array item. A rendering reaches
 * updateFromRendering and is parsed by a DataArray, which owns the shape and the cells. Reads go
 * through getItemByCoordinates, the cursors, and the windows made by subdivide. Writes are
 * refused: setItemByCoordinates throws, and add, remove and clear change nothing.
 */
package lotus.aswan.ibproxy;

import java.util.Vector;

import javax.infobus.ArrayAccess;
import javax.infobus.InfoBus;

import lotus.ibutil.MinimalCollection;
import lotus.ibutil.MinimalIterator;

final class ArrayDataSource extends BaseDataSource implements ArrayAccess, MinimalCollection {
    /**
     * Walks cells in row-major order with a CoordBumper. m_Coord is the bumper's own array, so it
     * moves whenever the bumper advances.
     */
    final class ADataCursor implements MinimalIterator {
        ADataCursor() {
            m_HasNext = true;
            m_Bumper = new CoordBumper(getDimensions());
            m_Coord = m_Bumper.getCoord();
        }

        ADataCursor(int start[], int end[]) {
            m_HasNext = true;
            m_Bumper = new CoordBumper(end, start);
            m_Coord = m_Bumper.getCoord();
        }

        public boolean hasNext() {
            return m_HasNext;
        }

        /**
         * Returns the current cell, then advances. When the bumper wraps past the last cell it
         * returns -1 and the cursor reports no more items, so a 2x2 array yields {0,0}, {0,1},
         * {1,0}, {1,1}.
         */
        public Object next() {
            if (!m_HasNext) return null;
            Object current = getItemByCoordinates(m_Coord);
            if (m_Bumper.next() == -1)
                m_HasNext = false;
            return current;
        }

        public void remove() {
        }

        void reset() {
            m_Bumper.reset();
        }
        
        private int m_Coord[];
        private CoordBumper m_Bumper;
        private boolean m_HasNext;
    }
    ArrayDataSource(ProxyIBMember ibProxy, String name, int format) {
        super(ibProxy, name, format);
        m_Data = new DataArray(this);
    }

    boolean updateFromRendering(Object rendering) {
        if (rendering instanceof String) {
            // Only a string in the UCS-2 tab-separated format updates the array. Any other
            // rendering is rejected and the cells stay as they were.
            if (getFormat() != InfoBusProxy.FORMAT_TSV_UCS2)
                return false;
            return m_Data.updateFromTSV((String) rendering);
        }
        return false;
    }

    public Object getItemByCoordinates(int coordinates[]) {
        return m_Data.getItemByCoordinates(coordinates);
    }

    public void setItemByCoordinates(int coordinates[], Object item) {
        throw new javax.infobus.UnsupportedOperationException(sm_Unsupported);
    }

    /**
     * Each end coordinate is exclusive, so begin {1,0} and end {3,2} give a 2x2 window. An
     * argument of the wrong length throws, and an empty or inverted extent yields null rather than
     * a window.
     */
    public ArrayAccess subdivide(int begin[], int end[]) {
        int cDims = getDimensions().length;
        if (cDims != begin.length) throw new ArrayIndexOutOfBoundsException();
        if (cDims != end.length) throw new ArrayIndexOutOfBoundsException();
        int dims[] = new int[cDims];
        for (int i = 0; i < cDims; i++) {
            int value = end[i] - begin[i];
            if (value < 1) return null;
            dims[i] = value;
        }
        ArrayAccess sub = new SubArrayDataSource(this, begin, dims);
        if (m_Subs == null) m_Subs = new Vector();
        m_Subs.addElement(sub);
        return sub;
    }

    public int[] getDimensions() {
        return m_Data.getDimensions();
    }

    public MinimalIterator iterator() {
        return new ADataCursor();
    }

    public boolean add(Object o) {
        return false;
    }

    public boolean remove(Object o) {
        return false;
    }

    protected boolean stopForInfoBus(InfoBus ib) {
        // Cells and windows are revoked before the base class stops.
        m_Data.revokeElements();
        for (int i = 0; m_Subs != null && i < m_Subs.size(); i++)
            ((SubArrayDataSource) m_Subs.elementAt(i)).revoke();
        return super.stopForInfoBus(ib);
    }

    public void clear() {
    }

    public ADataCursor iterator(int begin[], int end[]) {
        return new ADataCursor(begin, end);
    }

    private DataArray m_Data;
    private Vector m_Subs;
}
