/*
 * Publishes a single value as an InfoBus immediate item. Every rendering replaces the value as-is,
 * whatever its type, and consumers can read it as an object or a string, but setValue throws.
 */
package lotus.aswan.ibproxy;

import java.util.Locale;

import javax.infobus.ImmediateAccess;

class ImmediateDataSource extends BaseDataSource implements ImmediateAccess {

    ImmediateDataSource(ProxyIBMember ibProxy, String name, int format) {
        super(ibProxy, name, format);
    }

    public String getValueAsString() {
        return m_Value.toString();
    }

    public Object getValueAsObject() {
        return m_Value;
    }

    /**
     * The locale is ignored; the text is the value's toString.
     */
    public String getPresentationString(Locale locale) {
        return getValueAsString();
    }

    boolean updateFromRendering(Object rendering) {
        m_Value = rendering;
        return true;
    }

    public void setValue(Object value) {
        throw new javax.infobus.UnsupportedOperationException(sm_Unsupported);
    }

    private Object m_Value;
}
