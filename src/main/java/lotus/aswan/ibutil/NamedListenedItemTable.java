package lotus.aswan.ibutil;

import javax.infobus.InfoBus;
import javax.infobus.InfoBusDataConsumer;
import javax.infobus.InfoBusItemAvailableEvent;
import javax.infobus.InfoBusItemRevokedEvent;
import javax.infobus.InfoBusMember;
import javax.infobus.InfoBusMembershipException;

/**
* A table of named <code>NamedListenedItem</code>. 
* It is used to listen to param data of other parts. 
* <br>It can be tought of as a Hashtable where key is name and value is 
* a <code>ListenedItem</code>
*
*/
public class NamedListenedItemTable
	extends NamedDataItemTable
	implements InfoBusDataConsumer 
{
	/**
	* registered source of data 
	*/
	private NamedListenedItemTableOwner m_parent;

	/**
	* constructs with InfoBus and data consumer
	* @param member - the InfoBus member
	* @param parent - the owner of this table
	*/ 
	public NamedListenedItemTable(InfoBusMember member, NamedListenedItemTableOwner parent) {
		// Items are bound to this table as their consumer before being stored, so every stored
		// item reports to this table.
		super(member, 5);
		m_parent = parent;
	}

	/**
	* adds a new item to be listened to. If another item with the same name
	* is already in the table it is overwritten if second argument is true
	* say we are listening to "Address1/CurrentEmployee" and change it to
	* "Address1/Manager".
	* @param item - new item to be added, it already contains name and 
	* path and source to be listened to.
	* @param update - if new entry should replace old
	*/
	public void addListenedItem( NamedListenedItem item, boolean update ) {
		item.setInfoBusDataConsumer( this );
		// the item it replaces stops listening first
		stopListeningToData( item.getName() );
		addDataItem( item, update );
	}

	/**
	* stores a named entry in this table without item. 
	* keeps track of what items are already existing on the InfoBus.
	* Here we keep entries for all the items on the info bus that we might 
	* want to listen to
	* @param name - variable name for which we're listening to 
	*/
	public void addPlaceholder( String name ) 
	{
		// A placeholder entry holds only the name. dataItemRevoked treats names for which
		// findDataItem returns null as placeholders.
		addDataItem( name, name );
	}

	/**
	* retrieves NamedListenedItem at position indicated by name.
	* @param name - name of the requested item.
	* @return renamed listened item, null if not found 
	*/
	public NamedListenedItem getListenedItem( String name ) 
	{
		return (NamedListenedItem)findDataItem( name );
	}

	/**
	* makes this item stop listening to value
	*/
	public boolean stopListeningToData( String name ) {
		// Only a real NamedListenedItem is stopped. Placeholders and unknown names return false.
		Object entry = findDataItemEntry( name );
		if( entry instanceof NamedListenedItem ) {
			((NamedListenedItem)entry).stop();
			// The stopped item is replaced by a placeholder, so the name stays recorded as present
			// on the bus.
			addPlaceholder( name );
			return true;
		}
		// case when this item was not listened to
		return false;
	}
	
	/**
	* dataItemAvailable
	*/
	public void dataItemAvailable(InfoBusItemAvailableEvent event) {
		// Events from sources the owner itself publishes are dropped, so the owner is never told
		// about its own items.
		if( m_parent.isOwnedEventSource( event.getSource() ) ) {
			return;
		}
		String itemName = event.getDataItemName(); 
		NamedDataItem ldi = findDataItem( itemName );
		// A name seen for the first time gets a placeholder before the owner is notified.
		if( ldi == null ) {
			addPlaceholder( itemName );
			m_parent.dataItemAvailable( event , this );
		}
		else {
			// Every non-null entry found here is assumed to be a NamedListenedItem; any other type
			// throws ClassCastException.
			NamedListenedItem nli = (NamedListenedItem)ldi;
			// The item was registered before its data was on the bus. The owner is notified first,
			// then the item is started.
			if( nli.getIBDataItem() == null ) {
				m_parent.dataItemAvailable( event , this );
				nli.start();
			}
		}
	}
	
	/**
	* dataItemRevoked
	*/
	public void dataItemRevoked(InfoBusItemRevokedEvent event) {
		if( m_parent.isOwnedEventSource( event.getSource() ) ) {
			return;
		}
		String itemName = event.getDataItemName(); 
		NamedDataItem ldi = findDataItem( itemName );
		if( ldi != null ) {
			removeDataItem( ldi );
		}
		else {
			// case when we have placeholder entries for the item
			removeDataItemEntry( itemName );
		}
		// The owner hears of every unfiltered revocation, whether a listened item, a placeholder
		// or nothing was stored.
		m_parent.dataItemRevoked( event , this );

	}
	
	/**
	* called to detach all listeners and clear our data if we're removed
	* from InfoBus.
	* @param bus - Infobus to which we're added
	*/
	void removeFromInfoBus(InfoBus bus) {
		// The table is detached before clearing, so no later availability event re-adds
		// placeholders.
		bus.removeDataConsumer (this);
		clearItems();
	}

	/**
	* called to attach listeners.	
	* @param bus - Infobus to which we're added
	* @throws InfoBusMembershipException
	*/
	void addToInfoBus( InfoBus bus ) 
		throws InfoBusMembershipException 
	{
		bus.addDataConsumer( this );
	}

}
