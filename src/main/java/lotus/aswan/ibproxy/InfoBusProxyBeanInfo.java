package lotus.aswan.ibproxy;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for InfoBusProxy: one property, two event sets, a fixed list of methods, and icons by
 * size.
 */
public class InfoBusProxyBeanInfo extends SimpleBeanInfo
{
    // cache local references to some classes
    // to avoid unnecessary repetitive Class.forName()'s
    static private Class infoBusProxyClass = null;
    /**
     * Each class is looked up on first use and kept here, so later calls skip Class.forName.
     */
    static private Class proxyDataListenerClass = null;
    static private Class proxyRequestListenerClass = null;
    static private Class stringClass = null;

    public PropertyDescriptor[] getPropertyDescriptors() 
    {
	try {
            // PropertyDescriptor finds the getter and setter from the name "infoBus". If
            // InfoBusProxy lacks them, this throws and the method falls back to the superclass,
            // which returns null so normal introspection is used.
            PropertyDescriptor pdIB = new PropertyDescriptor(
                "infoBus", infoBusProxyClass!=null ? infoBusProxyClass :
                		(infoBusProxyClass=
	                    loadClass("lotus.aswan.ibproxy.InfoBusProxy")) );
                                  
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
            // The add and remove methods come from the set name, e.g. addProxyDataListener and
            // removeProxyDataListener. Both must exist on InfoBusProxy, or neither set is
            // described.
            EventSetDescriptor eventSourceEventSetDesc = new EventSetDescriptor(
                        infoBusProxyClass!=null ? infoBusProxyClass :
                		(infoBusProxyClass=
	                    loadClass("lotus.aswan.ibproxy.InfoBusProxy")) ,
                        "proxyData", 
                        proxyDataListenerClass!=null ? proxyDataListenerClass :
                        	(proxyDataListenerClass=
                        	    loadClass("lotus.aswan.ibproxy.ProxyDataListener")) ,
                        "notifyProxyDataChanged" );
            EventSetDescriptor eventSourceEventSetDesc2 = new EventSetDescriptor(
                        infoBusProxyClass!=null ? infoBusProxyClass :
                		(infoBusProxyClass=
	                    loadClass("lotus.aswan.ibproxy.InfoBusProxy")) ,
                        "proxyRequest", 
                        proxyRequestListenerClass!=null ? proxyRequestListenerClass :
                        	(proxyRequestListenerClass=
                        	    loadClass("lotus.aswan.ibproxy.ProxyRequestListener")) ,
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
        // The array classes are taken from instances; this is the same as byte[].class and
        // int[].class.
        Class byteArrayClass = (new byte[1]).getClass();
        Class intArrayClass = (new int[1]).getClass();
	Class params0[] = { };
	Class params1s[] = { stringClass!=null ? stringClass :
	                     (stringClass=loadClass("java.lang.String")) };
	Class params11i[] = { stringClass!=null ? stringClass :
	                      (stringClass=loadClass("java.lang.String")),
	                      Integer.TYPE, };
	Class params1a1i[] = { stringClass!=null ? stringClass : 
	                       (stringClass=loadClass("java.lang.String")),
	                       intArrayClass, };

	// Entries come in pairs: method name, then parameter types. A null type array means no
	// parameters, like params0. There are 28 pairs, so 56 entries, and the descriptors keep this
	// order.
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
	    		new Class[] { stringClass!=null ? stringClass :
	                     (stringClass=loadClass("java.lang.String")),
	                      stringClass!=null ? stringClass :
	                     (stringClass=loadClass("java.lang.String")), },
	    "renderDataAsInt", params11i,
	    "renderDataAsDouble", 
	    		new Class[] { stringClass!=null ? stringClass :
	                     (stringClass=loadClass("java.lang.String")),
	                      Double.TYPE, },
	    "renderDataAsByteVector", 
	    		new Class[] { stringClass!=null ? stringClass :
	                     (stringClass=loadClass("java.lang.String")),
	                      byteArrayClass, },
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
                // Pair count: 56 entries give 28 descriptors. An odd length would silently drop
                // the last name.
                int len = methinfos.length/2;
                MethodDescriptor methods[] = new MethodDescriptor[len];
                for (int k=0, i=0; k < len; k++) {
			// i goes up twice per descriptor, so descriptor k uses entries 2k and 2k+1. getMethod
			// finds only public methods.
			methods[k] = new
				MethodDescriptor(
			    	(infoBusProxyClass!=null ? infoBusProxyClass : 
			    	    (infoBusProxyClass=
			    		loadClass("lotus.aswan.ibproxy.InfoBusProxy"))).
			    			getMethod( (String)methinfos[i++],
			    				(Class[])methinfos[i++] ));
			}
                return methods;
        }  catch (NoSuchMethodException e) {
            System.err.println("Method error "+e.getMessage());
            return super.getMethodDescriptors();
        }
    
    }                                                     

    /**
     * Unknown icon types get the 32x32 image. The image is loaded as a resource beside this class
     * and is null if not found.
     */
    public java.awt.Image getIcon(int type) {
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
    
    /**
     * Turns the checked ClassNotFoundException into an Error so lookups fit inside expressions.
     * The getters above do not catch it, so a missing class escapes them.
     */
    static private Class loadClass(String s) {
    	try {
    		return Class.forName(s);
    	} catch (ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
}
