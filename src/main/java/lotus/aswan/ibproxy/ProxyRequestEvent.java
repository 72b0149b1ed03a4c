package lotus.aswan.ibproxy;

import java.util.EventObject;

/**
 * Request event carrying an item name and a request type code.
 */
public class ProxyRequestEvent extends EventObject 
{
    private String m_Name;
    private int m_Type;

    public String getName()  { return m_Name; }
    public int getType()  { return m_Type; }

    ProxyRequestEvent(Object source, String u, int i)
    {
        super(source);
        m_Name = u;
        m_Type = i;
    }
}
