/*
 * Acts as InfoBusProxy's member on an InfoBus: it joins and leaves the bus and keeps one table of
 * items the proxy publishes and one of items it listens to. The proxy calls start to join and
 * start both tables, and stop to leave and stop them. Publishing, rendering and change notices go
 * through the sourced table. Reads and array queries use the listened table or a direct bus
 * lookup. Both tables are created with this object as owner, and bus events reaching its owner
 * callbacks become calls on the parent proxy.
 */
package lotus.aswan.ibproxy;

import java.awt.Graphics;
import java.beans.Visibility;
import java.util.Enumeration;
import java.util.Properties;

import javax.infobus.ArrayAccess;
import javax.infobus.DataItem;
import javax.infobus.InfoBusItemAvailableEvent;
import javax.infobus.InfoBusItemRequestedEvent;
import javax.infobus.InfoBusItemRevokedEvent;
import javax.infobus.InfoBusMember;

import lotus.aswan.ibutil.InfoBusMemberEx;
import lotus.aswan.ibutil.NamedDataItemTable;
import lotus.aswan.ibutil.NamedDataSourceTable;
import lotus.aswan.ibutil.NamedDataSourceTableOwner;
import lotus.aswan.ibutil.NamedListenedItem;
import lotus.aswan.ibutil.NamedListenedItemTable;
import lotus.aswan.ibutil.NamedListenedItemTableOwner;

final class ProxyIBMember extends InfoBusMemberEx implements
	NamedDataSourceTableOwner, NamedListenedItemTableOwner, Visibility
{
    /**
     * Owning proxy; availability, revocation and request notices are forwarded to it, and listened
     * items reach it through getParent.
     */
    private InfoBusProxy m_parent;
    private SourcedItems  m_itemsSourced = new SourcedItems(this);
    private NamedListenedItemTable  m_itemsListened =
    	new NamedListenedItemTable(this, this);

    ProxyIBMember(InfoBusProxy parent)
    {
        super(null);
        m_parent = parent;
        try {
            // Sets the policy class through a system property, which is shared by the whole JVM
            // rather than this member alone; if a security manager refuses, the current policy
            // stays in place.
            Properties props = System.getProperties();
            props.put("javax.infobus.InfoBusPolicy", "lotus.aswan.ibproxy.ProxyPolicyHelper");
            System.setProperties(props);
        }
        catch (SecurityException e) {
            ;		// policy property could not be set; keep the current one
        }
    }


    InfoBusProxy  getParent()       { return m_parent; }
    SourcedItems  getSourcedItems() { return m_itemsSourced; }
    NamedListenedItemTable getListenedItems() { return m_itemsListened; }

    InfoBusMember getInfoBusMember()  { return this; }



    void setProxyOptions(String infobusName, int options)
    {
        useInfoBusByName(infobusName);
    }

    void init()
    {
    }

    void start()
    {
        startInfoBus();
    }

    /**
     * The tables start only if the join succeeded, so with no bus they stay idle until a later
     * start.
     */
    private void startInfoBus()
    {
        joinInfoBus(m_parent);
        if (isInfoBusStarted()) {
            m_itemsSourced.start();
            m_itemsListened.start();
        }
    }

    void stop()
    {
        stopInfoBus();
    }

    void stopInfoBus()
    {
        leaveInfoBus();
        m_itemsListened.stop();
        m_itemsSourced.stop();
    }

    /**
     * The item is registered even when the bus lacks it, so false means only that it is not
     * available yet; it remains in the listened table.
     */
    boolean listenToData(String name, int format)
    {
        NamedListenedItem item = new ListenedItem(this, name, format);
        m_itemsListened.addListenedItem(item, true);
        if (item.getIBDataItem() == null)  return false;
        else  return true;
    }

    /**
     * @return  true if a corresponding ListenedItem was actually found and removed
     */
    boolean stopListeningToData(String name)
    {
        return m_itemsListened.stopListeningToData(name);
    }

    /**
     * Null from the table means the name is already published in another format or the format is
     * unsupported, as SourcedItems.publishData decides.
     */
    boolean publishData(String name, int format)
    {
        BaseDataSource src = m_itemsSourced.publishData(name, format);
        if (src == null)  return false;
        else  return true;
    }

    boolean stopPublishingData(String name)
    {
        return m_itemsSourced.stopPublishingData(name);
    }

    /**
     * False when nothing is published under the name; otherwise the source decides whether the
     * rendered value was accepted.
     */
    boolean renderData(String name, Object data)
    {
        BaseDataSource dataSrc = (BaseDataSource)m_itemsSourced.getDataSource(name);
        if (dataSrc == null)  return false;
        else  return dataSrc.updateFromRendering(data);
    }

    /**
     * Flags combine: PROXY_SIZE_CHANGE | PROXY_DATA_CHANGE (0x62) marks size +1, size -1, then
     * data changed. Listeners are told even when no flag matched; an unknown name returns without
     * any effect.
     */
    void notifyPublishedDataChanged(String name, int changetype)
    {
        BaseDataSource dataSrc = (BaseDataSource)m_itemsSourced.getDataSource(name);
        if (dataSrc == null)  return;

        if ((changetype & ProxyDataEvent.PROXY_COLL_ITEMS_ADDED) != 0) {
        	dataSrc.markSizeChanged(1);
        }
        if ((changetype & ProxyDataEvent.PROXY_COLL_ITEMS_DELETED) != 0) {
        	dataSrc.markSizeChanged(-1);
        }
        if ((changetype & ProxyDataEvent.PROXY_DATA_CHANGE) != 0) {
        	dataSrc.markDataChanged();
        }
        dataSrc.tellListeners();
    }


    //-------------------------------------------------------------------
    // NamedDataSourceTableOwner interface
    //-------------------------------------------------------------------

    public boolean isOwnedEventSource(Object obj)
    {
        // True only for this member's own two tables.
        if (obj == m_itemsSourced || obj == m_itemsListened)  return true;
        else  return false;
    }

    //-------------------------------------------------------------------
    // NamedListenedItemTableOwner interface
    //-------------------------------------------------------------------

    public void dataItemAvailable(InfoBusItemAvailableEvent event, NamedListenedItemTable table)
    {
        // Availability and revocation of a listened name become PROXY_AVAILABLE and PROXY_REVOKED
        // notices to the proxy.
        m_parent.notifyDataItemChanged(event.getDataItemName(), ProxyDataEvent.PROXY_AVAILABLE);
    }

    public void dataItemRevoked(InfoBusItemRevokedEvent event, NamedListenedItemTable table)
    {
        m_parent.notifyDataItemChanged(event.getDataItemName(), ProxyDataEvent.PROXY_REVOKED);
    }

    public void dataItemRequested(InfoBusItemRequestedEvent event, NamedDataSourceTable table)
    {
        // The requested item is cast to BaseDataSource, so requests are expected only for sources
        // this member published; their format is passed on to the proxy.
        m_parent.requestDataForProxy(event.getDataItemName(),
            ((BaseDataSource)event.getDataItem()).getFormat());
    }

    //---------------------------------------------------------------
    // debug stuff
    //---------------------------------------------------------------
    String getDebugStatus()
    {
        // Example: "Sourced: 2 Listened: 1", or with a bus "InfoBus [name] Sourced: 2 Listened: 1:
        // a,b".
        String str =
            "Sourced: " + m_itemsSourced.countElements() + " " +
            "Listened: " + m_itemsListened.countElements();
        if (getInfoBus() == null)  return str;
        else {
            return "InfoBus ["+getInfoBus().getName()+"] " + str +
                ": " + listDataSources(',');
        }
    }

    void drawDebugStatus(Graphics g, int x, int y)
    {
        // drawString takes a baseline, so starting at y + lineheight puts the first of three lines
        // just below y.
        int lineheight = g.getFontMetrics().getHeight();
        String ibname = (getInfoBus() != null ? getInfoBus().getName() : "\u00abnone\u00bb");
        g.drawString("InfoBus ["+ibname+"]", x, y+lineheight);
        g.drawString("Sourced: " + m_itemsSourced.countElements(),
            x, y + 2*lineheight);
        g.drawString("Listened: " + m_itemsListened.countElements() +
                     ": " + listDataSources(','),  x, y + 3*lineheight);
    }

    /**
     * Lists listened items that the bus can currently find. The separator follows every element
     * except the last, even a skipped one, so "a", missing "b", "c" gives "a,,c". With no bus
     * joined every item counts as missing.
     */
    String listDataSources(char sep)
    {
		Enumeration items;
		NamedDataItemTable ndits = getListenedItems();
        StringBuffer sbuf = new StringBuffer(ndits.countElements() * 12);
        for (items = ndits.elements(); items.hasMoreElements(); ) {
            Object obj = items.nextElement();
            if (obj instanceof ListenedItem) {
                if (getItemDataType(((ListenedItem)obj).getName())
                        != InfoBusProxy.DATATYPE_NOSUCHITEM)
                    {
                    sbuf.append( ((ListenedItem)obj).getName() );
                    }
            }
            else {
	            // Elements that are not ListenedItem are taken as plain name strings.
	            sbuf.append( (String)obj );
            }
            if (items.hasMoreElements())  sbuf.append(sep);
        }
        return sbuf.toString();
    }


    //---------------------------------------------------------------
    // data item queries
    //---------------------------------------------------------------
    int getItemDataType(String name)
    {
        // DATATYPE_NOSUCHITEM means no bus is joined or the bus has no item of that name.
        Object dataitem = getInfoBus() == null ? null :
            getInfoBus().findDataItem(name, null, m_itemsListened);
        if (dataitem == null)  return InfoBusProxy.DATATYPE_NOSUCHITEM;
        else  return InfoBusProxy.getDataTypeCode(dataitem);
    }

    // supported formats, indexed by data type code - 1
    private static int[][] sm_Formats = {
        {InfoBusProxy.FORMAT_STRING_UCS2},
        {InfoBusProxy.FORMAT_STRING_UCS2, InfoBusProxy.FORMAT_INT32, InfoBusProxy.FORMAT_DOUBLE},
        {InfoBusProxy.FORMAT_STRING_UCS2, InfoBusProxy.FORMAT_DOUBLE},
        {InfoBusProxy.FORMAT_TSV_UCS2},
        {InfoBusProxy.FORMAT_STRING_UCS2},
        {},
        };

    /**
     * Data type codes 1 to 6 pick a row of sm_Formats, e.g. DATATYPE_DOUBLE gives
     * FORMAT_STRING_UCS2 and FORMAT_DOUBLE, and DATATYPE_OTHER none. Codes below 1 give null.
     */
    int[] getItemDataFormats(String name)
    {
        // The row returned is the shared static table entry itself, so callers must not change it.
        int dataType = getItemDataType(name);
        if (dataType < 1)  return null;
        else  return sm_Formats[dataType-1];
    }

    int[] getArrayDimensions(String arrayName)
    {
        // Asks the bus directly, so this works for names never registered with listenToData,
        // unlike getArrayAccess below.
        Object dataitem = getInfoBus() == null ? null :
            getInfoBus().findDataItem(arrayName, null, m_itemsListened);
        if (dataitem == null)  return null;
        else if (dataitem instanceof ArrayAccess) {
                  return ((ArrayAccess)dataitem).getDimensions();
            }
        else  return null;
    }

    public int countArrayItemDimensions(String arrayName)
    {
        int[] dims = getArrayDimensions(arrayName);
        // -1 when the item is absent or not an array; a 3 by 4 grid gives 2.
        if (dims == null)  return -1;
        else  return dims.length;
    }

    public int[] getArrayItemDimensions(String arrayName)
    {
        return getArrayDimensions(arrayName);
    }

    ArrayAccess getArrayAccess(String arrayName)
    {
        // Only names added through listenToData are found here.
        NamedListenedItem item = m_itemsListened.getListenedItem(arrayName);
        if (item == null)  return null;
        DataItem dataitem = item.getIBDataItem();
        if (dataitem instanceof ArrayAccess)  return (ArrayAccess)dataitem;
        else  return null;
    }

    /**
     * Null when the name is not listened to or is not an array; out-of-range coordinates are left
     * to the array item, which may throw.
     */
    Object getArrayDataItem(String arrayName, int[] coords)
    	throws ArrayIndexOutOfBoundsException
    {
        ArrayAccess aa = getArrayAccess(arrayName);
        if (aa == null)  return null;
        else  return aa.getItemByCoordinates(coords);
    }


    //---------------------------------------------------------------
    // java.beans.Visibility implementation methods
    //---------------------------------------------------------------

    public boolean needsGui()     { return false; }
    public void dontUseGui()      { m_avoidingGui = true; }
    public void okToUseGui()      { m_avoidingGui = false; }
    public boolean avoidingGui()  { return m_avoidingGui; }
    /**
     * Set and cleared by the Visibility callbacks and reported by avoidingGui; starts false.
     */
    private boolean m_avoidingGui = false;		// don't allow any UI
}
