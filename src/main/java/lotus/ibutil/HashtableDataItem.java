package lotus.ibutil;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Hashtable;

import javax.infobus.DataItem;
import javax.infobus.DataItemChangeListener;
import javax.infobus.DataItemChangeManager;
import javax.infobus.DataItemChangeSupport;
import javax.infobus.InfoBusEventListener;

/**
* Implements MinimalMap in terms of DataItem backed by a Hashtable
*
*/
public class HashtableDataItem 
	implements MinimalMap, DataItem, DataItemChangeManager
{
	/**
	* item storage - instance of Hashtable
	*/
	private Hashtable itemTable;
	
	private DataItemChangeSupport changeSupport;

	/**
	* source info bus event listener 
	*/
	private InfoBusEventListener m_ibParent;

	/**
	 * Codes accepted by sendDataItemChangeEvent.
	 */
	public static final int DATA_VALUE_CHANGE = 0;
	public static final int DATA_SIZE_CHANGE = 1;
	public static final int DATA_DELETED = 2;


	
	/**
	* constructs  with an empty table. 
	*/
	public HashtableDataItem( InfoBusEventListener p ) 
	{
		itemTable = new Hashtable();
		changeSupport = new DataItemChangeSupport( this );
		m_ibParent = p;
	}

	/**
	* constructs with existing table
	*/
	public HashtableDataItem( Hashtable table ) 
	{
		// The given table is wrapped without a copy, so later changes to it show through.
		// m_ibParent stays null here, so getSource and every wrapped item have a null source.
		itemTable = table;
		changeSupport = new DataItemChangeSupport( this );
	}

	public Object get( Object key ) {
		Object value = itemTable.get( key );
		if( value != null ) {
			// Each call wraps the value in a new SimpleDataItem, so listeners on one returned item
			// see nothing from another. A missing key gives null.
			return new SimpleDataItem( value, m_ibParent );
		}
		return null;
	}

	public Object put( Object key, Object value ) {
		// Read-only through MinimalMap. Contents change only through the table given at
		// construction.
		throw new javax.infobus.UnsupportedOperationException("HashtableDataItem does not support put()");
	}
	
	public Object remove( Object key ) 
	{
		throw new javax.infobus.UnsupportedOperationException("HashtableDataItem does not support remove()");
	}
	
	public void clear() {
		throw new javax.infobus.UnsupportedOperationException("HashtableDataItem does not support clear()");
	}
	
	public MinimalCollection keySet() {
		// Both views share the live table rather than a snapshot.
		return new HashtableKeySet( itemTable, m_ibParent );
	}
	
	public MinimalCollection values() {
		return new HashtableValueCollection( itemTable, m_ibParent );
	}


	///
	/// DataItem implementations
	///
		
	public Transferable getTransferable() { return null; }

	public InfoBusEventListener getSource() { return m_ibParent; }

	public Object getProperty(String propertyName) { return null; }
	
  public DataFlavor[] getDataFlavors() { return null; }

	public void release(){
	}

		
	///
	/// DataItemChangeManager methods
	/// 

	/**
	* adds a DataItemChangeLister to this DataItem
	* @param listener -- the listener to be added
	*/
  public void addDataItemChangeListener( DataItemChangeListener listener ) { 
		changeSupport.addDataItemChangeListener( listener );
	}

	/**
	* removes a DataItemChangeListener to this DataItem
	* @param listener -- the listener to be removed 
	*/
  public void removeDataItemChangeListener( DataItemChangeListener listener ) { 
		changeSupport.removeDataItemChangeListener( listener );
	}

	
	/**
	 * DATA_SIZE_CHANGE and unknown codes fire nothing.
	 */
	public synchronized void sendDataItemChangeEvent( int eventType ) {
		switch( eventType ) {
			case DATA_VALUE_CHANGE : {
				changeSupport.fireItemValueChanged(this, null);
				break;
			}
			case DATA_SIZE_CHANGE : break;		// not supported
			case DATA_DELETED : {
				changeSupport.fireItemDeleted( this, this, null );
				break;
			}
		}
	}

}
