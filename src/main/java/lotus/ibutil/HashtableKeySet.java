package lotus.ibutil;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Hashtable;

import javax.infobus.DataItem;
import javax.infobus.InfoBusEventListener;

/**
* implements MinimalCollection  using Hashtable and object keys
* Points to the keys of the source Hashtable
*/
public class HashtableKeySet
	implements DataItem, MinimalCollection
{
	/**
	* item storage - instance of Hashtable
	*/
	Hashtable items;

	/**
	* source info bus event listener 
	*/
	private InfoBusEventListener m_ibParent;

	/**
	* constructs with the source table. 
	* Used primarily to pass the collection along
	*/
	public HashtableKeySet( Hashtable itemsRef, InfoBusEventListener p ) {
		// Shares the table without copying, so each new iterator sees its current keys.
		items = itemsRef;
		m_ibParent = p;
	}
	
	///
	/// DataItem implementations
	///
		
	public Transferable getTransferable() { return null; }

	/**
	 * Null when built through HashtableDataItem(Hashtable).
	 */
	public InfoBusEventListener getSource() { return m_ibParent; }

	public Object getProperty(String propertyName) { return null; }
	
  public DataFlavor[] getDataFlavors() { return null; }

	public void release(){
	}

	///
	/// MinimalCollection implementations
	///
	
  public MinimalIterator iterator() {
		// Each call starts a fresh cursor at the first key.
		return new HashtableKeyCursor( items, m_ibParent );
	}

  public boolean add( Object o ) {
		// Read-only view. Mutators always throw.
		throw new javax.infobus.UnsupportedOperationException("HashtableKeySet does not support add()");
	}
	
  public boolean remove( Object o ) {
		throw new javax.infobus.UnsupportedOperationException("HashtableKeySet does not support remove()");
	}
	
  public void clear() {
		throw new javax.infobus.UnsupportedOperationException("HashtableKeySet does not support clear()");
	}

}
