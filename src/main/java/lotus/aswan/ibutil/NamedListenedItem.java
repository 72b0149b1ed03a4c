/*
 * Consumes one named InfoBus data item: starting looks it up through the set data consumer and
 * registers as its change listener, and stopping or a revoke unregisters and releases it.
 * Subclasses handle value, add, delete and cursor events, while the getters read the current value
 * through ImmediateAccess.
 */
package lotus.aswan.ibutil;

import javax.infobus.DataItem;
import javax.infobus.DataItemAddedEvent;
import javax.infobus.DataItemChangeListener;
import javax.infobus.DataItemChangeManager;
import javax.infobus.DataItemDeletedEvent;
import javax.infobus.DataItemRevokedEvent;
import javax.infobus.DataItemValueChangedEvent;
import javax.infobus.ImmediateAccess;
import javax.infobus.InfoBus;
import javax.infobus.InfoBusDataConsumer;
import javax.infobus.InfoBusMember;
import javax.infobus.RowsetCursorMovedEvent;

public abstract class NamedListenedItem extends NamedDataItem
	implements DataItemChangeListener
{
	protected boolean startForInfoBus(InfoBus ib)
	{
		// look up the item once and listen for its changes
		if (m_ibItem == null)
		{
			m_ibItem = ib.findDataItem(getName(), null, m_DataConsumer);
			if (m_ibItem != null)
			{
				if (m_ibItem instanceof DataItemChangeManager)
					((DataItemChangeManager) m_ibItem).addDataItemChangeListener(this);
			}
		}

		// Returning false when nothing was found leaves the base status unstarted, so a later
		// start() looks again.
		if (m_ibItem == null)
			return false;
		return true;
	}

	protected boolean stopForInfoBus(InfoBus ib)
	{
		dropItem();
		// Always false, so the base status goes back to unstarted and a later start() can look the
		// item up again.
		return false;
	}

	private void dropItem()
	{
		if (m_ibItem != null)
		{
			if (m_ibItem instanceof DataItemChangeManager)
			{
				((DataItemChangeManager) m_ibItem).removeDataItemChangeListener(this);
			}

			if (m_ibItem instanceof DataItem)
			{
				((DataItem) m_ibItem).release();
			}

			m_ibItem = null;
		}
	}

	public DataItem getIBDataItem()
	{
		if (m_ibItem instanceof DataItem)
			return (DataItem) m_ibItem;
		return null;
	}

	public NamedListenedItem(InfoBusMember member, String name)
	{
		super(member, name);
		m_ibItem = null;
	}

	public void dataItemRevoked(DataItemRevokedEvent event)
	{
		// The base status stays started here, so start() does nothing until stop() has been
		// called.
		dropItem();
	}

	public abstract void dataItemValueChanged(DataItemValueChangedEvent event);

	public abstract void dataItemAdded(DataItemAddedEvent event);

	public abstract void dataItemDeleted(DataItemDeletedEvent event);

	public abstract void rowsetCursorMoved(RowsetCursorMovedEvent event);

	public String getDataAsString()
	{
		if (m_ibItem instanceof ImmediateAccess)
		{
			return ((ImmediateAccess) m_ibItem).getValueAsString();
		}
		else
		{
			return null;
		}
	}

	public Number getDataAsNumber()
	{
		if (m_ibItem instanceof ImmediateAccess)
		{
			Object v = ((ImmediateAccess) m_ibItem).getValueAsObject();
			// Only a Number value counts; a String such as "5" gives null, not a parsed number.
			if (v instanceof Number)
			{
				return (Number) v;
			}
		}
		return null;
	}

	public int getDataAsInt()
	{
		Number n = getDataAsNumber();
		// No item or a non-numeric value reads as 0, the same as a real zero; a Double of 3.7
		// gives 3.
		if (n == null)
			return 0;
		return n.intValue();
	}

	public double getDataAsDouble()
	{
		Number n = getDataAsNumber();
		if (n == null)
			return 0.0D;
		return n.doubleValue();
	}

	public byte[] getDataAsByteVector()
	{
		return null;
	}

	private Object m_ibItem = null;
	private InfoBusDataConsumer m_DataConsumer;

	void setInfoBusDataConsumer(InfoBusDataConsumer dataConsumer)
	{
		m_DataConsumer = dataConsumer;
	}
};
