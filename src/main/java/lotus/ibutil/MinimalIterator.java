package lotus.ibutil;

/**
* provides a generic java.util.Iterator - like interface
*
*/
public interface MinimalIterator 
{
	
  public boolean hasNext();
	
  public Object next();
  
  public void remove();
	
	
}
