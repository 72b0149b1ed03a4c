package lotus.ibutil;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Hashtable;

import javax.infobus.DataItem;
import javax.infobus.InfoBusEventListener;

/**
* implements MinimalCollection points to the values of the source Hashtable. 
* The returned cursor iterates over the values 
*
*/
public class HashtableValueCollection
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
	public HashtableValueCollection( Hashtable itemsRef, InfoBusEventListener p ) {
		// Shares the table without copying, so each new iterator sees its current values.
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
	
	public DataFlavor[] getDataFlavors() { 
		return null; 
	}

	public void release(){
	}
	
	///
	/// MinimalCollection implementations
	///
	
  public MinimalIterator iterator() {
		// Values come back raw, unlike HashtableDataItem.get, which wraps them in SimpleDataItem.
		return new HashtableValueCursor( items, m_ibParent );
	}

  public boolean add( Object o ) {
		throw new javax.infobus.UnsupportedOperationException("HashtableValueCollection does not support add()");
	}
	
  /**
   * Read-only view. Mutators always throw.
   */
  public boolean remove( Object o ) {
		throw new javax.infobus.UnsupportedOperationException("HashtableValueCollection does not support remove()");
	}
	
  public void clear() {
		throw new javax.infobus.UnsupportedOperationException("HashtableValueCollection does not support clear()");
	}

}
