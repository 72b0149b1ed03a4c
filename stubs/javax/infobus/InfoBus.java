// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A named bus, shared by every member in the JVM that joins that name. Producers announce and
 * revoke items to the consumers; consumers ask the producers for items by name.
 */
public class InfoBus {
    private static Hashtable sm_Buses = new Hashtable();

    private String m_Name;
    private Vector m_Producers = new Vector();
    private Vector m_Consumers = new Vector();

    private InfoBus(String name) {
        m_Name = name;
    }

    static synchronized InfoBus get(String name) {
        InfoBus bus = (InfoBus) sm_Buses.get(name);
        if (bus == null) {
            bus = new InfoBus(name);
            sm_Buses.put(name, bus);
        }
        return bus;
    }

    /**
     * The bus that the policy names for the component: the class in the system property
     * javax.infobus.InfoBusPolicy, read at each call, else DefaultPolicy.
     */
    static InfoBus get(Component component) {
        DefaultPolicy policy;
        try {
            policy = (DefaultPolicy) Class.forName(System.getProperty("javax.infobus.InfoBusPolicy"))
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            policy = new DefaultPolicy();
        }
        return get(policy.generateDefaultName(component));
    }

    public String getName() {
        return m_Name;
    }

    public void addDataProducer(InfoBusDataProducer producer) {
        add(m_Producers, producer);
    }

    public void removeDataProducer(InfoBusDataProducer producer) {
        m_Producers.removeElement(producer);
    }

    public void addDataConsumer(InfoBusDataConsumer consumer) {
        add(m_Consumers, consumer);
    }

    public void removeDataConsumer(InfoBusDataConsumer consumer) {
        m_Consumers.removeElement(consumer);
    }

    private static void add(Vector members, Object member) {
        synchronized (members) {
            if (!members.contains(member)) members.addElement(member);
        }
    }

    public void fireItemAvailable(String name, DataFlavor flavors[], InfoBusDataProducer producer) {
        InfoBusItemAvailableEvent event = new InfoBusItemAvailableEvent(name, producer);
        for (Enumeration e = copy(m_Consumers); e.hasMoreElements(); )
            ((InfoBusDataConsumer) e.nextElement()).dataItemAvailable(event);
    }

    public void fireItemRevoked(String name, InfoBusDataProducer producer) {
        InfoBusItemRevokedEvent event = new InfoBusItemRevokedEvent(name, producer);
        for (Enumeration e = copy(m_Consumers); e.hasMoreElements(); )
            ((InfoBusDataConsumer) e.nextElement()).dataItemRevoked(event);
    }

    /**
     * Asks the producers in turn until one hands an item over; null when none has it.
     */
    public Object findDataItem(String name, DataFlavor flavors[], InfoBusDataConsumer consumer) {
        InfoBusItemRequestedEvent event = new InfoBusItemRequestedEvent(name, consumer);
        for (Enumeration e = copy(m_Producers); e.hasMoreElements(); ) {
            ((InfoBusDataProducer) e.nextElement()).dataItemRequested(event);
            if (event.getDataItem() != null) return event.getDataItem();
        }
        return null;
    }

    // Members are told from a copy, so one may join or leave while an event is sent.
    private static Enumeration copy(Vector members) {
        return ((Vector) members.clone()).elements();
    }
}
