/*
 * Describes the InfoBusProxy bean to builder tools: one property, two listener event sets, a fixed
 * list of public methods and icons. Each getter builds its descriptors by reflection on
 * InfoBusProxy. If any member is missing, the getter prints the error and returns the
 * SimpleBeanInfo default, null, so introspection falls back to plain reflection.
 */
package lotus.aswan.ibproxy;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class InfoBusProxyBeanInfo extends SimpleBeanInfo
{
    public PropertyDescriptor[] getPropertyDescriptors() 
    {
	try {
            // Needs a getter and a setter for "infoBus" on InfoBusProxy; if either is missing the
            // constructor throws and the whole property list falls back.
            PropertyDescriptor pdIB = new PropertyDescriptor(
                "infoBus", InfoBusProxy.class );
                                  
            PropertyDescriptor rv[] = {pdIB};
            return rv;
	} catch (IntrospectionException e) {
            System.err.println("Property error "+e.getMessage()); 
            return super.getPropertyDescriptors();
	}
    }                                                     
    
    public EventSetDescriptor[] getEventSetDescriptors() 
    {
	try {
            // The set name yields addProxyDataListener and removeProxyDataListener, and
            // notifyProxyDataChanged must exist on the listener type; "proxyRequest" below follows
            // the same naming rule.
            EventSetDescriptor eventSourceEventSetDesc = new EventSetDescriptor(
                        InfoBusProxy.class ,
                        "proxyData", 
                        ProxyDataListener.class ,
                        "notifyProxyDataChanged" );
            EventSetDescriptor eventSourceEventSetDesc2 = new EventSetDescriptor(
                        InfoBusProxy.class ,
                        "proxyRequest", 
                        ProxyRequestListener.class ,
                        "proxyRequestData" );
            EventSetDescriptor rv[] = {
                eventSourceEventSetDesc,
                eventSourceEventSetDesc2,
            };
            return rv;
        } catch (IntrospectionException e) {
            System.err.println("Event set error "+e.getMessage());
            return super.getEventSetDescriptors();
        }
    }                                                     

    public MethodDescriptor[] getMethodDescriptors() 
    {
	// A null parameter list, as used for start and stop, counts as no parameters in
	// Class.getMethod.
	Class params0[] = { };
	Class params1s[] = { String.class };
	Class params11i[] = { String.class,
	                      Integer.TYPE, };
	Class params1a1i[] = { String.class,
	                       int[].class, };

	// Alternating method names and parameter type arrays; the loop relies on this strict pairing,
	// and one misplaced entry shifts every later pair.
	Object methinfos[] = {
	    "start", null,
	    "stop", null,
	    "listenToData", params11i,
	    "stopListeningToData", params1s,
	    "listDataSources", params0,
	    "getDataAsString", params1s,
	    "getDataAsInt", params1s,
	    "getDataAsDouble", params1s,
	    "getDataAsByteVector", params1s,
	    "publishData", params11i,
	    "stopPublishingData", params1s,
	    "renderDataAsString",
	    		new Class[] { String.class,
	                      String.class, },
	    "renderDataAsInt", params11i,
	    "renderDataAsDouble", 
	    		new Class[] { String.class,
	                      Double.TYPE, },
	    "renderDataAsByteVector", 
	    		new Class[] { String.class,
	                      byte[].class, },
	    "notifyPublishedDataChanged", params11i,
	    "setProxyOptions", params11i,
	    "getItemDataFormats", params1s,
	    "isCompatibleDataFormat", params11i,
	    "countArrayItemDimensions", params1s,
	    "getArrayItemDimensions", params1s,
	    "getArrayItemDataType", params1a1i,
	    "isArrayItemEmpty", params1a1i,
	    "isArrayCoordinateValid", params1a1i,
	    "getArrayItemAsString", params1a1i,
	    "getArrayItemAsInt", params1a1i,
	    "getArrayItemAsDouble", params1a1i,
	    "getArrayItemAsByteVector", params1a1i,
	};

        try {
                int len = methinfos.length/2;
                MethodDescriptor methods[] = new MethodDescriptor[len];
                // i advances two slots per descriptor, and the getMethod arguments are evaluated
                // left to right, so the name comes from slot i and its types from slot i+1. Only
                // public methods resolve, and one missing method discards the whole list.
                for (int k=0, i=0; k < len; k++) {
			methods[k] = new
				MethodDescriptor(
			    	InfoBusProxy.class.getMethod( (String)methinfos[i++],
			    				(Class[])methinfos[i++] ));
			}
                return methods;
        }  catch (NoSuchMethodException e) {
            System.err.println("Method error "+e.getMessage());
            return super.getMethodDescriptors();
        }
    
    }                                                     

    /**
     * Any other icon type keeps the 32-pixel image, and mono requests get the colour files.
     * loadImage returns null if the resource is absent.
     */
    public Image getIcon(int type) {
        String imageName = "ibproxyc32.gif";
        switch (type) {
        case BeanInfo.ICON_COLOR_16x16:
        case BeanInfo.ICON_MONO_16x16:
            imageName = "ibproxyc16.gif";
            break;
        case BeanInfo.ICON_COLOR_32x32:
        case BeanInfo.ICON_MONO_32x32:
            imageName = "ibproxyc32.gif";
            break;                                  
        }
        return loadImage(imageName); 
    }
}
