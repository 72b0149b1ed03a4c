/*
 * Checks the bean description that InfoBusProxyBeanInfo gives a builder tool: the infoBus property
 * with its setter, the two event sets in order, the method list, and icons of 16 and 32 pixels.
 */
package lotus.aswan.ibproxy;

import static org.junit.Assert.*;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.PropertyDescriptor;

import javax.swing.ImageIcon;

import org.junit.Test;

public class InfoBusProxyBeanInfoTest {
    @Test
    public void describesTheBean() {
        BeanInfo info = new InfoBusProxyBeanInfo();
        PropertyDescriptor[] props = info.getPropertyDescriptors();
        assertEquals("infoBus", props[0].getName());
        assertEquals("setInfoBus", props[0].getWriteMethod().getName());
        EventSetDescriptor[] sets = info.getEventSetDescriptors();
        assertEquals("proxyData", sets[0].getName());
        assertEquals("proxyRequest", sets[1].getName());
        // The count and the last entry pin the length and order of the method list, so adding or
        // reordering a scripted method means updating both numbers.
        assertEquals(28, info.getMethodDescriptors().length);
        assertEquals("getArrayItemAsByteVector", info.getMethodDescriptors()[27].getName());
        assertEquals(16, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_16x16)).getIconWidth());
        assertEquals(32, new ImageIcon(info.getIcon(BeanInfo.ICON_MONO_32x32)).getIconWidth());
    }
}
