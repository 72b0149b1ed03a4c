/*
 * A listened InfoBus item that remembers the format the caller asked for and turns bus change
 * events into proxy flags. Added, deleted and value-changed events reach
 * InfoBusProxy.notifyDataItemChanged through the owning ProxyIBMember; cursor moves are dropped.
 * Reading an array as text renders it with separators chosen by the format. Bytes come back only
 * from an immediate value holding a byte array.
 */
package lotus.aswan.ibproxy;

import javax.infobus.ArrayAccess;
import javax.infobus.DataItem;
import javax.infobus.DataItemAddedEvent;
import javax.infobus.DataItemDeletedEvent;
import javax.infobus.DataItemValueChangedEvent;
import javax.infobus.DbAccess;
import javax.infobus.ImmediateAccess;
import javax.infobus.RowsetAccess;
import javax.infobus.RowsetCursorMovedEvent;

import lotus.aswan.ibutil.NamedListenedItem;

final class ListenedItem extends NamedListenedItem
{
    private ProxyIBMember m_ibMember;
    /**
     * Format code given to listenToData; it picks the column separator when an array is read as
     * text.
     */
    private int m_Format;

    ListenedItem(ProxyIBMember par, String name, int format)
    {
        super(par, name);
        m_ibMember = par;
        m_Format = format;
    }

    final int getFormat()  { return m_Format; }

    public void dataItemAdded(DataItemAddedEvent event)
    {
        notifyDataItemChanged(ProxyDataEvent.PROXY_COLL_ITEMS_ADDED);
    }

    public void dataItemDeleted(DataItemDeletedEvent event)
    {
        notifyDataItemChanged(ProxyDataEvent.PROXY_COLL_ITEMS_DELETED);
    }

    public void dataItemValueChanged(DataItemValueChangedEvent event)
    {
        notifyDataItemChanged(ProxyDataEvent.PROXY_DATA_CHANGE);
    }

    public void rowsetCursorMoved(RowsetCursorMovedEvent event)
    {
        // ignored
    }

    private void notifyDataItemChanged(int changeType)
    {
        // Goes through the member's parent proxy, keyed by this item's name, so listeners know
        // which item changed.
        m_ibMember.getParent().notifyDataItemChanged(getName(), changeType);
    }

    //
    // overrides over base class
    //
    public String getDataAsString()
    {
        // The base class answer wins when it has one; only a null from it leads to array rendering
        // here.
        String s = super.getDataAsString();
        if (s != null)  return s;

        DataItem dataitem = getIBDataItem();
        if (dataitem instanceof ArrayAccess) {
            ArrayAccess array = (ArrayAccess)dataitem;
            // The UCS-2 string and TSV formats separate columns with tabs, UCS-2 CSV with commas.
            // Other formats give no text.
            switch (getFormat()) {
            case InfoBusProxy.FORMAT_STRING_UCS2:
            case InfoBusProxy.FORMAT_TSV_UCS2:
                return renderArrayAsText(array, '\t');
            case InfoBusProxy.FORMAT_CSV_UCS2:
                return renderArrayAsText(array, ',');
            default:
                return null;
            }
        }
        else  return null;        // dunno how to represent any other type as text
    }

    private String renderArrayAsText(ArrayAccess array, char colsep)
    {
        // Each element is written before next() is checked, so at least one element is always
        // written. A result of -1 ends the walk, and otherwise depth minus that result picks the
        // separator.
        int[] dims = array.getDimensions();
        int depth = dims.length;
        CoordBumper cb = new CoordBumper(dims);

        StringBuffer sbuf = new StringBuffer(cb.countElements()*8);
        // Fetched once and read on every pass, so progress depends on next() updating this same
        // array.
        int[] coords = cb.getCoord();
        while (true) {
            renderDataItemAsText(sbuf, array.getItemByCoordinates(coords));
            int sep = cb.next();
            if (sep == -1)  break;
            else  renderSeparator(sbuf, colsep, depth-sep);
        }
        return sbuf.toString();
    }
    
    /**
     * Depth 1 writes the column separator. Depth 2 ends the row with a newline, and each further
     * level adds a form feed, so depth 3 gives "\n\f".
     */
    private void renderSeparator(StringBuffer sbuf, char colsep, int depth)
    {
        if (depth == 1)  sbuf.append(colsep);
        else {
            sbuf.append('\n');
            for (int n=2; n < depth; n++)  sbuf.append('\f');
        }
    }

    private void renderDataItemAsText(StringBuffer sbuf, Object dataitem)
    {
        if (dataitem instanceof ImmediateAccess) {
            sbuf.append( ((ImmediateAccess)dataitem).getValueAsString() );
        }
        else if(dataitem instanceof RowsetAccess ||
                dataitem instanceof DbAccess     ||
                dataitem instanceof ArrayAccess     ) {
            // Nested rowset, database or array items are not expanded; they appear as this
            // placeholder.
            sbuf.append("??"); // nested item - not supported
        }
        else  sbuf.append( dataitem.toString() );       // fall back to toString()
    }

    public byte[] getDataAsByteVector()
    {
        DataItem dataitem = getIBDataItem();
        if (dataitem instanceof ImmediateAccess) {
            Object value = ((ImmediateAccess)dataitem).getValueAsObject();
            return value instanceof byte[] ? (byte[])value : null;
        }
        else if (dataitem instanceof ArrayAccess) {
            if (getFormat() == InfoBusProxy.FORMAT_WK1) {
                return null;
            }
        }
        return null;
    }
}
