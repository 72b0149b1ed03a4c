/*
 * Event naming a data item plus bit flags describing its change, sent to ProxyDataListener; only
 * package code constructs it.
 */
package lotus.aswan.ibproxy;

import java.util.EventObject;

final public class ProxyDataEvent extends EventObject 
{
    private String m_Name;
    private int m_Flags;

    public String getItemName()  { return m_Name; }
    public int getChangeFlags()  { return m_Flags; }

// flag constants:
    public final static int PROXY_DATA_CHANGE = 0x02;
    public final static int PROXY_DELETED     = 0x04;
    public final static int PROXY_REVOKED     = 0x08;
    public final static int PROXY_AVAILABLE   = 0x10;
    /**
     * Union of the two collection flags: 0x20 | 0x40 = 0x60, so a notice carrying it sets both
     * bits.
     */
    public final static int PROXY_SIZE_CHANGE = 0x60;
    public final static int PROXY_COLL_ITEMS_ADDED   = 0x20;
    public final static int PROXY_COLL_ITEMS_DELETED = 0x40;

    ProxyDataEvent(Object source, String name, int flags)
    {
        super(source);
        m_Name = name;
        m_Flags = flags;
    }
}
