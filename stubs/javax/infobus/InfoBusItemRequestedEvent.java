// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

/**
 * A consumer's request for a named item; a producer that has it answers with setDataItem.
 */
public class InfoBusItemRequestedEvent extends InfoBusEvent {
    private DataItem m_DataItem;

    InfoBusItemRequestedEvent(String name, InfoBusDataConsumer consumer) {
        super(name, consumer);
    }

    public void setDataItem(DataItem item) {
        m_DataItem = item;
    }

    public DataItem getDataItem() {
        return m_DataItem;
    }
}
