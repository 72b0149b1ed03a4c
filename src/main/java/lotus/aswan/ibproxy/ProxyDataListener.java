/*
 * Callback receiving ProxyDataEvent notifications for the proxyData event set.
 */
package lotus.aswan.ibproxy;

import java.util.EventListener;

public interface ProxyDataListener extends EventListener {
    public void notifyProxyDataChanged(ProxyDataEvent event);
}
