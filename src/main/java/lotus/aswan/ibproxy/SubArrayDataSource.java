/*
 * Read-only window onto a rectangular region of an ArrayDataSource. Coordinates are shifted by the
 * region's offset and passed to the parent, which holds the data. Writes throw, and the collection
 * mutators change nothing.
 */
package lotus.aswan.ibproxy;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.infobus.ArrayAccess;
import javax.infobus.DataItem;
import javax.infobus.InfoBusEventListener;

import lotus.ibutil.MinimalCollection;
import lotus.ibutil.MinimalIterator;

final class SubArrayDataSource implements DataItem, ArrayAccess, MinimalCollection
{
    private ArrayDataSource m_Parent;
    private int[] m_Offset;
    private int[] m_Bounds;
    private int[] m_Dimensions;

    private int[] displace(int[] coords)
    {
        // Works on a copy, so the caller's array is untouched: offset {2,3} maps {1,1} to {3,4}.
        int [] nc = coords.clone();
        for (int i=0; i < m_Dimensions.length; i++) {
            nc[i] += m_Offset[i];
        }
        return nc;
    }

    SubArrayDataSource(ArrayDataSource parent, int[] offset, int[] dims)
    {
        m_Parent = parent;
        // Copied so later changes by the caller cannot move or resize the window.
        m_Offset = offset.clone();
        m_Dimensions = dims.clone();
    }
    
    public Object getProperty(String propertyName) {   return null; }
    public Transferable getTransferable()          {   return null; }
    public InfoBusEventListener getSource()        {   return m_Parent.getSource(); }
    public DataFlavor[] getDataFlavors()           {   return null; }
    public void release()    {}

    public Object getItemByCoordinates(int[] coords)
    {
        return m_Parent.getItemByCoordinates(displace(coords));
    }
    
    public void setItemByCoordinates(int[] coords, Object value)
    {
        throw new javax.infobus.UnsupportedOperationException(BaseDataSource.sm_Unsupported);
    }
    
    public ArrayAccess subdivide(int[] lower, int[] upper)
    {
        // Both corners become parent coordinates, so the new view is built on the parent directly.
        return m_Parent.subdivide(displace(lower), displace(upper));
    }
    
    public int[] getDimensions()   { return m_Dimensions; }
    
    public MinimalIterator iterator()
    {
        // Upper bound is offset plus size, computed once: offset {2,3}, dimensions {4,5} give
        // {6,8}.
        if (m_Bounds == null)  m_Bounds = displace(m_Dimensions);
        return m_Parent.iterator(m_Offset, m_Bounds);
    }
    
    public boolean add(Object obj)     { return false; }
    public boolean remove(Object obj)  { return false; }
    public void clear() {}
    
    void revoke()  { m_Parent = null; }
}
