/*
 * Event naming a data item with an integer type, delivered to
 * ProxyRequestListener.proxyRequestData.
 */
package lotus.aswan.ibproxy;

import java.util.EventObject;

public class ProxyRequestEvent extends EventObject 
{
    private String m_Name;
    private int m_Type;

    public String getName()  { return m_Name; }
    public int getType()  { return m_Type; }

    ProxyRequestEvent(Object source, String name, int type)
    {
        super(source);
        m_Name = name;
        m_Type = type;
    }
}
