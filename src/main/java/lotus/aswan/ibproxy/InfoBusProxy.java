/*
 * Exposes InfoBus publishing and listening to applet code through an API of names, format codes,
 * strings, ints, doubles and byte arrays. Each applet lifecycle call and each data request is
 * forwarded to a ProxyIBMember, which is created in the constructor and again in readObject after
 * deserialization. At most one request listener and one data listener may be registered, and an
 * exception thrown by either is discarded so it does not reach the caller. Array-cell reads
 * convert the held value and fall back to null, 0 or 0.0 when it is missing or of another type.
 */
package lotus.aswan.ibproxy;

import java.applet.Applet;
import java.awt.Graphics;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.TooManyListenersException;

import javax.infobus.ArrayAccess;
import javax.infobus.DbAccess;
import javax.infobus.ImmediateAccess;
import javax.infobus.InfoBus;
import javax.infobus.RowsetAccess;

import lotus.aswan.ibutil.NamedListenedItem;

public final class InfoBusProxy extends Applet implements Serializable {

    /**
     * The member is created before init, so it exists for every lifecycle call.
     */
    public InfoBusProxy() {
        m_ibMember = new ProxyIBMember(this);
    }

    public String getAppletInfo() {
        return "Name: InfoBusProxy\r\nAuthor: Sample Software Inc.\r\nVersion: 1.0\r\n";
    }

    public void init() {
        m_ibMember.init();
    }

    /**
     * destroy forwards to stop and does no separate teardown.
     */
    public void destroy() {
        m_ibMember.stop();
    }

    public void paint(Graphics g) {
    }

    public void start() {
        m_ibMember.start();
    }

    public void stop() {
        m_ibMember.stop();
    }

    public InfoBus getInfoBus() {
        return m_ibMember.getInfoBus();
    }

    public void setInfoBus(InfoBus newInfoBus)
            throws PropertyVetoException {
        m_ibMember.setInfoBus(newInfoBus);
    }

    /**
     * Only one request listener is allowed. A second registration throws until the first is
     * removed, even when it is the same object.
     */
    public void addProxyRequestListener(ProxyRequestListener listener)
            throws TooManyListenersException {
        if (m_requestListener != null)
            throw new TooManyListenersException();
        m_requestListener = listener;
    }

    /**
     * Removal matches by identity; any other listener is ignored.
     */
    public void removeProxyRequestListener(ProxyRequestListener listener) {
        if (m_requestListener == listener) m_requestListener = null;
    }

    /**
     * Without a registered listener the request is dropped.
     */
    void requestDataForProxy(String itemName, int format) {
        if (m_requestListener != null)
            try {
                m_requestListener.proxyRequestData(new ProxyRequestEvent(this,
                        itemName, format));
            } catch (Exception e) {
            }
    }

    public boolean listenToData(String itemName, int format) {
        return m_ibMember.listenToData(itemName, format);
    }

    public boolean stopListeningToData(String itemName) {
        return m_ibMember.stopListeningToData(itemName);
    }

    public String listDataSources() {
        return m_ibMember.listDataSources('\n');
    }

    /**
     * Each getDataAs method looks the name up among the listened items and converts there. A name
     * not being listened to gives null, 0 or 0.0 rather than an error.
     */
    public String getDataAsString(String itemName) {
        NamedListenedItem item = m_ibMember.getListenedItems()
                .getListenedItem(itemName);
        return item == null ? null : item.getDataAsString();
    }

    public int getDataAsInt(String itemName) {
        NamedListenedItem item = m_ibMember.getListenedItems()
                .getListenedItem(itemName);
        return item == null ? 0 : item.getDataAsInt();
    }

    public double getDataAsDouble(String itemName) {
        NamedListenedItem item = m_ibMember.getListenedItems()
                .getListenedItem(itemName);
        return item == null ? 0.0D : item.getDataAsDouble();
    }

    public byte[] getDataAsByteVector(String itemName) {
        NamedListenedItem item = m_ibMember.getListenedItems()
                .getListenedItem(itemName);
        return item == null ? null : item.getDataAsByteVector();
    }

    public boolean publishData(String itemName, int format) {
        return m_ibMember.publishData(itemName, format);
    }

    public boolean stopPublishingData(String itemName) {
        return m_ibMember.stopPublishingData(itemName);
    }

    public boolean renderDataAsString(String itemName, String data) {
        return m_ibMember.renderData(itemName, data);
    }

    public boolean renderDataAsInt(String itemName, int data) {
        // Numbers are boxed so that every render call goes through the single Object-based
        // renderData.
        return m_ibMember.renderData(itemName, new Integer(data));
    }

    public boolean renderDataAsDouble(String itemName, double data) {
        return m_ibMember.renderData(itemName, new Double(data));
    }

    public boolean renderDataAsByteVector(String itemName, byte data[]) {
        return m_ibMember.renderData(itemName, data);
    }

    public void notifyPublishedDataChanged(String itemName, int updatedFormats) {
        m_ibMember.notifyPublishedDataChanged(itemName, updatedFormats);
    }

    public void addProxyDataListener(ProxyDataListener listener)
            throws TooManyListenersException {
        if (m_dataListener != null)
            throw new TooManyListenersException();
        m_dataListener = listener;
    }

    public void removeProxyDataListener(ProxyDataListener listener) {
        if (m_dataListener == listener) m_dataListener = null;
    }

    public void setProxyOptions(String itemName, int options) {
        m_ibMember.setProxyOptions(itemName, options);
    }

    public int getItemDataType(String itemName) {
        return m_ibMember.getItemDataType(itemName);
    }

    public int[] getItemDataFormats(String itemName) {
        return m_ibMember.getItemDataFormats(itemName);
    }

    public boolean isCompatibleDataFormat(String itemName, int format) {
        int formats[] = getItemDataFormats(itemName);
        for (int i = 0; i < formats.length; i++)
            if (format == formats[i]) return true;

        return false;
    }

    public int countArrayItemDimensions(String itemName) {
        return m_ibMember.countArrayItemDimensions(itemName);
    }

    public int[] getArrayItemDimensions(String itemName) {
        return m_ibMember.getArrayItemDimensions(itemName);
    }

    /**
     * A missing cell gives DATATYPE_NOSUCHITEM; otherwise the code comes from getDataTypeCode, so
     * a cell wrapping an Integer reports DATATYPE_INT32.
     */
    public int getArrayItemDataType(String itemName, int coords[]) {
        Object item = m_ibMember.getArrayDataItem(itemName, coords);
        return item == null ? DATATYPE_NOSUCHITEM : getDataTypeCode(item);
    }

    /**
     * True only for a present cell whose value is null. A missing item reports DATATYPE_NOSUCHITEM
     * and so does not count as empty.
     */
    public boolean isArrayItemEmpty(String itemName, int coords[]) {
        return getArrayItemDataType(itemName, coords) == DATATYPE_NULL;
    }

    /**
     * Only ArrayIndexOutOfBoundsException counts as invalid. A lookup that returns null still
     * reports true, and other exceptions propagate.
     */
    public boolean isArrayCoordinateValid(String itemName, int coords[]) {
        try {
            m_ibMember.getArrayDataItem(itemName, coords);
            return true;
        } catch (ArrayIndexOutOfBoundsException aex) {
            return false;
        }
    }

    public String getArrayItemAsString(String itemName, int coords[]) {
        Object item = m_ibMember.getArrayDataItem(itemName, coords);
        if (item instanceof ImmediateAccess)
            return ((ImmediateAccess) item).getValueAsString();
        else
            return item == null ? null : item.toString();
    }

    /**
     * Only an Integer value converts, so a Double, a string or a missing cell gives 0.
     * getArrayItemAsDouble, by contrast, accepts any Number.
     */
    public int getArrayItemAsInt(String itemName, int coords[]) {
        Object item = m_ibMember.getArrayDataItem(itemName, coords);
        if (item instanceof ImmediateAccess)
            item = ((ImmediateAccess) item).getValueAsObject();
        return item instanceof Integer ? ((Integer) item).intValue() : 0;
    }

    public double getArrayItemAsDouble(String itemName, int coords[]) {
        Object item = m_ibMember.getArrayDataItem(itemName, coords);
        if (item instanceof ImmediateAccess)
            item = ((ImmediateAccess) item).getValueAsObject();
        return item instanceof Number ? ((Number) item).doubleValue() : 0.0D;
    }

    /**
     * Any value that is not a byte array, including a missing cell, gives null.
     */
    public byte[] getArrayItemAsByteVector(String itemName, int coords[]) {
        Object item = m_ibMember.getArrayDataItem(itemName, coords);
        if (item instanceof ImmediateAccess)
            item = ((ImmediateAccess) item).getValueAsObject();
        return item instanceof byte[] ? (byte[]) item : null;
    }

    /**
     * Tells the data listener which formats of itemName changed. As with requests, the notice is
     * dropped when no listener is registered, and listener exceptions are discarded.
     */
    void notifyDataItemChanged(String itemName, int updatedFormats) {
        if (m_dataListener != null)
            try {
                m_dataListener.notifyProxyDataChanged(new ProxyDataEvent(this,
                        itemName, updatedFormats));
            } catch (Exception e) {
            }
    }

    /**
     * The order matters: an item that is both an array and an immediate item is reported as
     * DATATYPE_ARRAY. Immediate items are classified by their inner value, database and rowset
     * items become DATATYPE_OTHER, and anything else is classified as a plain value.
     */
    static int getDataTypeCode(Object item) {
        if (item instanceof ArrayAccess)
            return DATATYPE_ARRAY;
        if (item instanceof ImmediateAccess)
            return getObjectTypeCode(((ImmediateAccess) item).getValueAsObject());
        if ((item instanceof DbAccess) || (item instanceof RowsetAccess))
            return DATATYPE_OTHER;
        else
            return getObjectTypeCode(item);
    }

    /**
     * Only Integer, Double and String have their own codes; a Long or a Float, for example, is
     * DATATYPE_OTHER.
     */
    private static int getObjectTypeCode(Object value) {
        if (value == null) return DATATYPE_NULL;
        if (value instanceof Integer) return DATATYPE_INT32;
        if (value instanceof Double) return DATATYPE_DOUBLE;
        return value instanceof String ? DATATYPE_STRING : DATATYPE_OTHER;
    }

    /**
     * Default reading restores the non-transient state first, then a fresh member is attached to
     * this applet.
     */
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        m_ibMember = new ProxyIBMember(this);
    }

    /**
     * These fields are not serialized. A deserialized copy gets a new member from readObject, and
     * both listener registrations are absent.
     */
    private transient ProxyIBMember m_ibMember;
    private transient ProxyRequestListener m_requestListener;
    private transient ProxyDataListener m_dataListener;
    /**
     * Format codes passed to listenToData, publishData and related calls; ArrayDataSource accepts
     * tab-separated text only in FORMAT_TSV_UCS2.
     */
    public static final int FORMAT_STRING_UCS2 = 1;
    public static final int FORMAT_STRING_PLATFORM = 2;
    public static final int FORMAT_DOUBLE = 3;
    public static final int FORMAT_INT32 = 4;
    public static final int FORMAT_CSV_UCS2 = 5;
    public static final int FORMAT_CSV_PLATFORM = 6;
    public static final int FORMAT_HTML_UCS2 = 7;
    public static final int FORMAT_HTML_7BIT = 8;
    public static final int FORMAT_WK1 = 9;
    public static final int FORMAT_TSV_UCS2 = 10;
    public static final int FORMAT_TSV_PLATFORM = 11;
    /**
     * Value type codes produced by getDataTypeCode; DATATYPE_NOSUCHITEM is what
     * getArrayItemDataType returns for a missing cell.
     */
    public static final int DATATYPE_STRING = 1;
    public static final int DATATYPE_INT32 = 2;
    public static final int DATATYPE_DOUBLE = 3;
    public static final int DATATYPE_ARRAY = 4;
    public static final int DATATYPE_NULL = 5;
    public static final int DATATYPE_OTHER = 6;
    public static final int DATATYPE_NOSUCHITEM = -1;
    public static final int DATATYPE_WRONGTYPE = -2;

}
