package lotus.aswan.ibproxy;

import java.util.EventListener;

/**
 * Callback receiving ProxyRequestEvent notifications for the proxyRequest event set.
 */
public interface ProxyRequestListener extends EventListener {
    public void proxyRequestData(ProxyRequestEvent event);
}
