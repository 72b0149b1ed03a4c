package lotus.ibutil;

/**
* Java.util's Map interface ignoring Set, ENtitySet, inner definitions 
*
*/
public interface MinimalMap {
	
	Object get(Object key);
	
	Object put(Object key, Object value);
	
	Object remove(Object key);
	
	void clear();
	
	MinimalCollection keySet();

	MinimalCollection values();
	
}
