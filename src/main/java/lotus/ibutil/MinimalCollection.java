/*
 * Hashtable key and value views implement only iterator; their add, remove and clear throw.
 */
package lotus.ibutil;

/**
* a generic collection interface 
*
*/
public interface MinimalCollection {
	
  public MinimalIterator iterator();
  
  public boolean add( Object o );
	
  public boolean remove( Object o );
	
  public void clear();
	
}
