package lotus.aswan.ibutil;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Locale;

import javax.infobus.DataItem;
import javax.infobus.ImmediateAccess;
import javax.infobus.InfoBusDataProducer;
import javax.infobus.InfoBusEventListener;

/**
* The SimpleDataSource holds a single value published by a data producer.
* The value can only be changed by the producer through setSourceValue.
*
*/
public class SimpleDataSource
	implements DataItem, ImmediateAccess
{
	/**
	* the actual value
	*/
	private Object m_Value;
	
	/**
	* parent node, Part
	*/
	private InfoBusDataProducer m_Source;

	/**
	* constructs with start value and data producer
	*/
	public SimpleDataSource( 
		InfoBusDataProducer source,
		Object value ) {
		super();
		m_Value = value;
		m_Source = source;
	}

	/**
	 * Changes the value without notifying anyone, because this class keeps no listeners.
	 */
	public void setSourceValue( Object o ) {
		m_Value = o;
	}
	
	public InfoBusDataProducer getDataProducer() {
		return m_Source;
	}

	public DataFlavor[] getDataFlavors() {
		return null;
	}

	public void release() {
	}

	public Object getProperty(String property) {
		return null;
	}

	public Transferable getTransferable() {
		return null;
	}

	/**
	 * The producer doubles as the event source.
	 */
	public InfoBusEventListener getSource() {
		return m_Source;
	}	

	
	
	public String getValueAsString() {
		// A null value reads as an empty string, as in SimpleDataItem.
		return (m_Value == null ? "" : m_Value.toString());
	}

	public Object getValueAsObject() {
		return m_Value;
	}
	
	public String getPresentationString( Locale locale ) {
		return getValueAsString();
	}

	public void setValue( Object o ) {
		// Consumers cannot write the value; only setSourceValue changes it.
		throw new javax.infobus.UnsupportedOperationException( "unsupported operation" );
	}
}
