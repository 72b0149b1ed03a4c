import lotus.aswan.ibproxy.InfoBusProxy;
import lotus.aswan.ibproxy.ProxyDataEvent;
import lotus.aswan.ibproxy.ProxyDataListener;

/**
 * Plays the applet host's part for a page with two InfoBusProxy beans, and the page's scripts:
 * the first publishes an item and renders a text into it, the second listens to it and reads it.
 *
 *   java -cp target/classes examples/ProxyPage.java NAME FORMAT TEXT
 */
public class ProxyPage {
    public static void main(String[] args) throws Exception {
        String name = args[0];
        int format = Integer.parseInt(args[1]);
        InfoBusProxy publisher = start();
        InfoBusProxy reader = start();

        publisher.publishData(name, format);
        publisher.renderDataAsString(name, args[2]);
        reader.addProxyDataListener(new ProxyDataListener() {
            public void notifyProxyDataChanged(ProxyDataEvent event) {
                System.out.println("event " + event.getItemName() + " flags 0x"
                        + Integer.toHexString(event.getChangeFlags()));
            }
        });
        reader.listenToData(name, format);
        publisher.notifyPublishedDataChanged(name, ProxyDataEvent.PROXY_DATA_CHANGE);

        System.out.println("bus " + reader.getInfoBus().getName());
        System.out.println("value " + reader.getDataAsString(name));
        System.out.println("sources " + reader.listDataSources());
        reader.stop();
        publisher.stop();
        reader.destroy();
        publisher.destroy();
    }

    private static InfoBusProxy start() {
        InfoBusProxy proxy = new InfoBusProxy();
        proxy.init();
        proxy.start();
        return proxy;
    }
}
