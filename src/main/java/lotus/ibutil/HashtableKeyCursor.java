package lotus.ibutil;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.infobus.InfoBusEventListener;

/**
* manages iteration over the keys of a source collection
*
*/
public class HashtableKeyCursor 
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
	*/
	public HashtableKeyCursor( Hashtable itemsRef, InfoBusEventListener p ) {
		items = itemsRef;
		// The key enumeration is taken once, at construction.
		keys = items.keys();
		m_ibParent = p;
	}

	public boolean hasNext() {
		return keys.hasMoreElements();
	}

	public Object next() {
		// Keys are returned raw, not wrapped as data items. Past the end, Enumeration throws
		// NoSuchElementException.
		return keys.nextElement();
	}

	public void remove() {
		throw new javax.infobus.UnsupportedOperationException("remove is not supported by HashtableKeyCursor");
	}
}
