/*
 * Presents a Vector of row Vectors as a two-dimensional, read-only InfoBus array item over a
 * window of rows and columns. A root item caches one SimpleDataItem per cell, building each on
 * first lookup. Subarrays made by subdivide share the same Vector and pass cell lookups up their
 * parent chain to the root's cache. Change notices flow downward: each notify method first
 * recurses into the registered subarrays and then fires on its own DataItemChangeSupport. A
 * subarray reads the changed cell its parent recorded, so the parent must set it before notifying
 * them.
 */
package lotus.ibutil;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Enumeration;
import java.util.Vector;

import javax.infobus.ArrayAccess;
import javax.infobus.DataItem;
import javax.infobus.DataItemChangeListener;
import javax.infobus.DataItemChangeManager;
import javax.infobus.DataItemChangeSupport;
import javax.infobus.InfoBusEventListener;
import javax.infobus.InvalidDataException;

public class VectorDataItem
    implements ArrayAccess, DataItem, DataItemChangeManager, MinimalCollection
{

    /**
     * Builds a root item whose cache matches the window. For example, rows 2..4 and columns 0..1
     * give a 3 by 2 array indexed from the window start.
     */
    public VectorDataItem(Vector vector, int startCol, int endCol, int startRow, int endRow, InfoBusEventListener source)
        throws ArrayIndexOutOfBoundsException
    {
        setData(vector, startCol, endCol, startRow, endRow);
        m_dataItems = new SimpleDataItem[1 + m_endRow - m_startRow][1 + m_endCol - m_startCol];
        m_changeSupport = new DataItemChangeSupport(this);
        m_subarrays = new Vector();
        m_source = source;
    }

    public VectorDataItem(Vector vector, InfoBusEventListener source)
        throws ArrayIndexOutOfBoundsException
    {
        // An empty Vector makes the end row -1, which setData rejects with
        // ArrayIndexOutOfBoundsException. The column count is not known yet, so the cache is
        // reallocated once the end column is computed.
        this(vector, 0, 0, 0, vector.size() - 1, source);
        // computeEndCol never returns less than 0, so the end column stays at or after start
        // column 0 without another check.
        setEndCol(computeEndCol(vector));
        m_dataItems = new SimpleDataItem[1 + m_endRow - m_startRow][1 + m_endCol - m_startCol];
    }

    // Index of the last column of the widest row.
    private int computeEndCol(Vector vector)
    {
        int maxSize = 0;
        int rowCount = vector.size();
        for(int row = 0; row < rowCount; row++)
        {
            // Every row must itself be a Vector, or the cast fails. Row sizes 3, 5 and 2 give 4.
            int rowSize = ((Vector)vector.elementAt(row)).size();
            if(rowSize > maxSize)
                maxSize = rowSize;
        }

        // If every row is empty the result stays 0 rather than -1, the same as a one-column
        // window.
        if(maxSize > 0)
            maxSize--;
        return maxSize;
    }

    private void setEndCol(int endCol)
    {
        m_endCol = endCol;
    }

    /**
     * Creates a subarray: it has no cache of its own, and all cell lookups go through the parent.
     */
    VectorDataItem(Vector vector, int startCol, int endCol, int startRow, int endRow, InfoBusEventListener source, VectorDataItem parent)
        throws ArrayIndexOutOfBoundsException
    {
        setData(vector, startCol, endCol, startRow, endRow);
        m_changeSupport = new DataItemChangeSupport(this);
        m_subarrays = new Vector();
        m_source = source;
        m_parentVDI = parent;
        m_dataItems = null;
    }

    public synchronized void setValue(Vector vector, int startCol, int endCol, int startRow, int endRow)
        throws ArrayIndexOutOfBoundsException
    {
        // Subarrays are told of the deletion and dropped before the data changes, because their
        // windows may not fit the new Vector.
        for(Enumeration enumeration = m_subarrays.elements(); enumeration.hasMoreElements();)
            ((VectorDataItem)enumeration.nextElement()).sendDataItemChangeEvent(DATA_DELETED);
        m_subarrays.removeAllElements();
        // Delete events go only to cells already built, since unbuilt slots are still null.
        for(int row = m_startRow; row <= m_endRow; row++)
        {
            for(int col = m_startCol; col <= m_endCol; col++)
                if(m_dataItems[row - m_startRow][col - m_startCol] != null)
                    m_dataItems[row - m_startRow][col - m_startCol].sendDeletedEvent();

        }

        setData(vector, startCol, endCol, startRow, endRow);
        // A fresh cache makes sure no item built from the old data is reused. Listeners then see a
        // deletion followed by an addition.
        m_dataItems = new SimpleDataItem[1 + m_endRow - m_startRow][1 + m_endCol - m_startCol];
        m_changeSupport.fireItemDeleted(null, this, null);
        m_changeSupport.fireItemAdded(null, this, null);
    }

    public synchronized void setValue(Vector vector)
        throws ArrayIndexOutOfBoundsException
    {
        // Resets the window to the whole Vector, using the widest row for the column range.
        setValue(vector, 0, computeEndCol(vector), 0, vector.size() - 1);
    }

    private void setData(Vector vector, int startCol, int endCol, int startRow, int endRow)
        throws ArrayIndexOutOfBoundsException
    {
        // Rows are checked against the Vector's size, but columns only for order. Cells past a
        // short row are filled in later by getDataItem. Fields change only after every check
        // passes, so a rejected window leaves the old one in place.
        if(startRow < 0 || endRow < startRow || endRow >= vector.size() || endCol < startCol)
        {
            throw new ArrayIndexOutOfBoundsException("Start row = " + startRow + ", End row = " + endRow + ", on Vector of " + vector.size() + " rows.");
        } else
        {
            m_data = vector;
            m_startRow = startRow;
            m_endRow = endRow;
            m_startCol = startCol;
            m_endCol = endCol;
        }
    }

    public synchronized int startCol()
    {
        return m_startCol;
    }

    public synchronized int endCol()
    {
        return m_endCol;
    }

    public synchronized int startRow()
    {
        return m_startRow;
    }

    public synchronized int endRow()
    {
        return m_endRow;
    }

    public synchronized Vector data()
    {
        return m_data;
    }

    public synchronized void sendDataItemChangeEvent(int eventType)
    {
        synchronized(m_subarrays)
        {
            // Subarrays are notified first, so they hear of the change before this item's own
            // listeners.
            for(Enumeration enumeration = m_subarrays.elements(); enumeration.hasMoreElements();)
                ((VectorDataItem)enumeration.nextElement()).sendDataItemChangeEvent(eventType);
        }
        // A value change fires one value-changed event. A deletion fires one deleted event. Any
        // other code fires nothing here, though it has already been passed to the subarrays.
        switch(eventType)
        {
        case DATA_VALUE_CHANGE:
            m_changeSupport.fireItemValueChanged(this, null);
            return;

        case DATA_REVOKED:
            // a revoked item is reported as deleted as well
            m_changeSupport.fireItemRevoked(this, null);
            break;

        case DATA_DELETED:
            break;

        default:
            return;
        }
        m_changeSupport.fireItemDeleted(this, this, null);
    }

    /**
     * The range is in absolute Vector coordinates, not coordinates relative to this window.
     */
    public synchronized void sendValueChangedEvent(int startCol, int endCol, int startRow, int endRow)
    {
        if(startCol > endCol)
            throw new ArrayIndexOutOfBoundsException("Start col = " + startCol + " greater than End Col = " + endCol);
        if(startRow > endRow)
            throw new ArrayIndexOutOfBoundsException("Start Row = " + startRow + " greater than End Row = " + endRow);
        // A range wholly outside the window returns with no event here or in any subarray.
        if(startRow > m_endRow || startCol > m_endCol || endRow < m_startRow || endCol < m_startCol)
            return;
        if(m_parentVDI == null)
        {
            // The range is clipped to the window. With a window of rows 2..4 and columns 0..1, a
            // change over rows 3..6 and column 1 becomes rows 3..4 and column 1.
            int fromCol = startCol >= m_startCol ? startCol : m_startCol;
            int toCol = endCol <= m_endCol ? endCol : m_endCol;
            int fromRow = startRow >= m_startRow ? startRow : m_startRow;
            int toRow = endRow <= m_endRow ? endRow : m_endRow;
            // A single cell that passes the overlap test lies inside the window. It is recorded as
            // the changed item but gets its own event only if it is already cached.
            if(startCol == endCol && startRow == endRow)
            {
                m_changedItem = m_dataItems[fromRow - m_startRow][fromCol - m_startCol];
                if(m_changedItem != null)
                    m_changedItem.sendValueChangedEvent();
            } else
            {
                // For a range, listeners receive a null item rather than one cell.
                m_changedItem = null;
                for(int row = fromRow; row <= toRow; row++)
                {
                    for(int col = fromCol; col <= toCol; col++)
                        if(m_dataItems[row - m_startRow][col - m_startCol] != null)
                            m_dataItems[row - m_startRow][col - m_startCol].sendValueChangedEvent();

                }

            }
        } else
        {
            // The parent sets its changed item before looping over its subarrays, so this reads
            // the current value.
            m_changedItem = m_parentVDI.getChangedItem();
        }
        synchronized(m_subarrays)
        {
            for(Enumeration enumeration = m_subarrays.elements(); enumeration.hasMoreElements();)
                ((VectorDataItem)enumeration.nextElement()).sendValueChangedEvent(startCol, endCol, startRow, endRow);
        }
        // Fired last, after every cached cell and subarray has been notified.
        m_changeSupport.fireItemValueChanged(m_changedItem, null);
    }

    SimpleDataItem getChangedItem()
    {
        return m_changedItem;
    }

    public synchronized Enumeration getSubarrays()
    {
        return m_subarrays.elements();
    }

    /**
     * Coordinates are [row, col], relative to this window. Adding the window start makes them
     * absolute. A window starting at row 2 and column 1, asked for [1,0]..[2,1], gives rows 3..4
     * and columns 1..2.
     */
    public synchronized ArrayAccess subdivide(int startCoord[], int endCoord[])
    {
        int startRow = startCoord[0];
        int startCol = startCoord[1];
        int endRow = endCoord[0];
        int endCol = endCoord[1];
        if(startRow < 0 || startRow > (m_endRow - m_startRow) + 1 || startCol < 0 || startCol > (m_endCol - m_startCol) + 1 || endRow < startRow || endRow > (m_endRow - m_startRow) + 1 || endCol < startCol || endCol > (m_endCol - m_startCol) + 1)
            throw new ArrayIndexOutOfBoundsException("startCoord = " + startRow + "," + startCol + " endCoord = " + endRow + "," + endCol);
        VectorDataItem subarray = new VectorDataItem(m_data, m_startCol + startCoord[1], m_startCol + endCoord[1], m_startRow + startCoord[0], m_startRow + endCoord[0], m_source, this);
        // Registering the subarray lets value and delete notices reach it.
        m_subarrays.addElement(subarray);
        return subarray;
    }

    public synchronized Object getItemByCoordinates(int coords[])
    {
        // Coordinates are [row, col], relative to this window.
        return getDataItem(coords[0], coords[1]);
    }

    // Items of the root array are created lazily; subarrays delegate to their parent.
    SimpleDataItem getDataItem(int row, int col)
    {
        // row and col are relative to this window. They are checked against its extent before any
        // lookup.
        if(row < 0 || col < 0 || row > m_endRow - m_startRow || col > m_endCol - m_startCol)
            throw new ArrayIndexOutOfBoundsException("Row: " + row + " Col: " + col);
        if(m_parentVDI == null)
        {
            SimpleDataItem item = m_dataItems[row][col];
            if(item == null)
            {
                // Converts to absolute indices into the Vector, because the cache is relative but
                // the data is not.
                int absRow = row + m_startRow;
                int absCol = col + m_startCol;
                Vector vector = (Vector)m_data.elementAt(absRow);
                if(absCol < vector.size())
                {
                    Object value = vector.elementAt(absCol);
                    item = new SimpleDataItem(value, m_source);
                } else
                {
                    // A cell beyond the end of a short row holds an empty string.
                    item = new SimpleDataItem("", m_source);
                }
                // Caching returns the same object on later lookups, which lets change events reach
                // the items listeners already hold.
                m_dataItems[row][col] = item;
            }
            return item;
        } else
        {
            // With a root starting at row 0 and a subarray starting at row 3, relative row 1
            // becomes absolute row 4, and the root resolves that.
            return m_parentVDI.getAbsoluteData(row + m_startRow, col + m_startCol);
        }
    }

    SimpleDataItem getAbsoluteData(int row, int col)
    {
        // Climbs to the root, which converts absolute indices back to its own relative ones.
        if(m_parentVDI != null)
            return m_parentVDI.getAbsoluteData(row, col);
        else
            return getDataItem(row - m_startRow, col - m_startCol);
    }

    public void setItemByCoordinates(int coords[], Object value)
        throws InvalidDataException
    {
        // Cells cannot be written through this item.
        throw new javax.infobus.UnsupportedOperationException("Changes via VectorDataItem.setItemByCoordinates not supported");
    }

    public synchronized int[] getDimensions()
    {
        int dimensions[] = new int[2];
        // Returns {rows, columns}. An empty Vector reports 0 rows, but the column count still
        // comes from the window.
        if(m_data.isEmpty())
            dimensions[0] = 0;
        else
            dimensions[0] = m_endRow - m_startRow + 1;
        dimensions[1] = m_endCol - m_startCol + 1;
        return dimensions;
    }

    public MinimalIterator iterator()
    {
        // Returns a new cursor over this item each time it is called.
        return new VectorDataCursor(this);
    }

    public boolean add(Object obj)
    {
        // The collection view is read-only, like the add, remove and clear operations.
        throw new javax.infobus.UnsupportedOperationException("VectorDataItem does not support add()");
    }

    public boolean remove(Object obj)
    {
        throw new javax.infobus.UnsupportedOperationException("VectorDataItem does not support remove()");
    }

    public void clear()
    {
        throw new javax.infobus.UnsupportedOperationException("VectorDataItem does not support clear()");
    }

    public void addDataItemChangeListener(DataItemChangeListener listener)
    {
        m_changeSupport.addDataItemChangeListener(listener);
    }

    public void removeDataItemChangeListener(DataItemChangeListener listener)
    {
        m_changeSupport.removeDataItemChangeListener(listener);
    }

    /**
     * Does nothing, because there is nothing to free.
     */
    public void release()
    {
    }

    public Transferable getTransferable()
    {
        // No transfer form, properties or data flavors are offered.
        return null;
    }

    public InfoBusEventListener getSource()
    {
        return m_source;
    }

    public Object getProperty(String s)
    {
        return null;
    }

    public DataFlavor[] getDataFlavors()
    {
        return null;
    }

    /**
     * This is null for a root item, and only a root item has a cache.
     */
    private VectorDataItem m_parentVDI;
    private InfoBusEventListener m_source;
    private Vector m_data;
    private int m_startRow;
    private int m_endRow;
    private int m_startCol;
    private int m_endCol;
    /**
     * Cell cache for the root only, indexed [row - m_startRow][col - m_startCol]. It is null in
     * subarrays.
     */
    private SimpleDataItem m_dataItems[][];
    private DataItemChangeSupport m_changeSupport;
    private Vector m_subarrays;
    /**
     * The cell named by the last single-cell value change, or null after a range change. Subarrays
     * read it from their parent.
     */
    private SimpleDataItem m_changedItem;
    /**
     * Event codes accepted by sendDataItemChangeEvent.
     */
    public static final int DATA_VALUE_CHANGE = 0;
    public static final int DATA_REVOKED = 1;
    public static final int DATA_DELETED = 2;
}
