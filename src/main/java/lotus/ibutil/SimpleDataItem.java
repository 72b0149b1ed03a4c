package lotus.ibutil;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Locale;

import javax.infobus.DataItem;
import javax.infobus.DataItemChangeListener;
import javax.infobus.DataItemChangeManager;
import javax.infobus.DataItemChangeSupport;
import javax.infobus.ImmediateAccess;
import javax.infobus.InfoBusEventListener;

/**
* The SimpleDataItem holds a single value and notifies listeners
* when the value changes or the item is deleted.
*
*/
public class SimpleDataItem
	implements ImmediateAccess, DataItem, DataItemChangeManager
{
	/**
	* the value. 
	*/
	protected Object m_value;

	/**
	 * Returned by getSource and may be null.
	 */
	protected InfoBusEventListener m_source;
	
	/**
	* change support 
	*/
	private DataItemChangeSupport m_diceSupport;
	
	/**
	* constructs with start value and parent source
	* @param value - value to be used
	* @param source - source parent for this data item
	*/
	public SimpleDataItem(Object value, InfoBusEventListener source)
	{
		super();
		m_value = value;
		m_source = source;
		m_diceSupport = new DataItemChangeSupport( this );
	}

	/**
	 * Notifies listeners on every call, even when the value is unchanged.
	 */
	public void setValue( Object o ) {
		m_value = o;
		m_diceSupport.fireItemValueChanged( this, null );
	}
	
	/**
	 * Lets package code fire events without changing the value.
	 */
	void sendValueChangedEvent() {
		m_diceSupport.fireItemValueChanged( this, null );
	}

	void sendDeletedEvent() {
		m_diceSupport.fireItemDeleted( this, null, null );
	}

	public Object getValueAsObject() { return m_value; }
	
	public String getValueAsString() {
		// A null value reads as an empty string, as in SimpleDataSource.
		if( m_value != null ) {
			String s = m_value.toString();
			return s;
		}
		else {
			return new String("");
		}
	}
	
	public String getPresentationString( Locale locale ) {
		if( m_value != null ) {
			return m_value.toString();
		}
		else {
			return new String("");
		}
	}

  public void addDataItemChangeListener( DataItemChangeListener listener ) {
		m_diceSupport.addDataItemChangeListener( listener );
	}
	
  public void removeDataItemChangeListener( DataItemChangeListener listener ) {
		m_diceSupport.removeDataItemChangeListener( listener );
	}
		
	///
	/// DataItem implementations
	///
	public Transferable getTransferable() { return null; }
	
	public InfoBusEventListener getSource() { return m_source; }
	
	public Object getProperty(String propertyName) { return null; }
	
	public DataFlavor[] getDataFlavors() { return null; }
	
	public void release(){
	}

}
