package lotus.ibutil;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.infobus.InfoBusEventListener;

/**
* manages iteration over the values of a source collection
*
*/
public class HashtableValueCursor
	implements MinimalIterator 
{
	/**
	* source items
	*/
	private Hashtable items;

	/**
	* current position
	*/
	private Enumeration keys;

	private SimpleDataItem di;

	/**
	* source info bus event listener 
	*/
	private InfoBusEventListener m_ibParent;


	/**
	* constructs with source collection
	* @param itemsRef - source collection
	* @param p - source info bus event listener
	*/
	public HashtableValueCursor( Hashtable itemsRef, InfoBusEventListener p) {
		items = itemsRef;
		// Walks keys and looks each value up.
		keys = items.keys(); 
		m_ibParent = p;
	}

	public boolean hasNext() {
		return keys.hasMoreElements();
	}

	public Object next() {
		Object key = keys.nextElement();
		// Gives null if the key was removed after the enumeration was taken.
		return items.get( key );
	}

	public void remove() {
		throw new javax.infobus.UnsupportedOperationException("remove is not supported by HashtableValueCursor");
	}

}
