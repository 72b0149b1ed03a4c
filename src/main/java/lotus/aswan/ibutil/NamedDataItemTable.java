package lotus.aswan.ibutil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.infobus.InfoBus;
import javax.infobus.InfoBusMember;
import javax.infobus.InfoBusMembershipException;

/**
 * Name-keyed table of data items. The items are started and stopped together and moved to a new
 * bus when the member's InfoBus property changes.
 */
public abstract class NamedDataItemTable
	implements PropertyChangeListener
{
	private Hashtable m_Table;
	private InfoBusMember m_ibMember;
	private boolean m_Started;

	public NamedDataItemTable(InfoBusMember member, int tableSize)
	{
		m_Started = false;
		m_ibMember = member;
		// Registering here lets propertyChange follow the member to a new bus.
		m_ibMember.addInfoBusPropertyListener(this);
		// Hashtable refuses null keys and values, so an entry with a null name or a null entry
		// cannot be added.
		m_Table = new Hashtable(tableSize);
	}

	/**
	 * Gets the IBMember attribute of the NamedDataItemTable object
	 *
	 * @return   The iBMember value
	 */
	final public InfoBusMember getIBMember()
	{
		return m_ibMember;
	}

	/**
	 * Removes all entries from the table
	 */
	final protected void clearItems()
	{
		m_Table.clear();
	}

	/**
	 * Finds the named data item in the table
	 *
	 * @param name  the item name
	 * @return      the data item, or null if the entry is not a NamedDataItem
	 */
	final public NamedDataItem findDataItem(String name)
	{
		// Entries added by name may be any object. Those return null here.
		Object o = m_Table.get(name);
		if (o instanceof NamedDataItem)
		{
			return (NamedDataItem) o;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Gets an object from the table
	 *
	 * @param name  the entry name
	 * @return      The dataItemEntry value
	 */
	final public Object findDataItemEntry(String name)
	{
		return m_Table.get(name);
	}

	/**
	 * Adds a data item to the table under its name
	 *
	 * @param dataItem     the item to add
	 * @param startIfLive  whether to start the item
	 */
	final protected void addDataItem(NamedDataItem dataItem, boolean startIfLive)
	{
		//-- fixme what about synchronization?
		m_Table.put(dataItem.getName(), dataItem);
		// Goes through the item's own start, so its status is recorded, unlike doStart.
		if (startIfLive)
		{
			dataItem.start();
		}
	}

	/**
	 * Adds an arbitrary entry to the table
	 *
	 * @param name   the entry name
	 * @param entry  the entry
	 */
	final protected void addDataItem(String name, Object entry)
	{
		m_Table.put(name, entry);
		//--  fixme.. what about status info w/ registration to support stop/start events?
	}

	/**
	 * Stops a data item and removes it from the table
	 *
	 * @param dataItem  the item to remove
	 */
	final public void removeDataItem(NamedDataItem dataItem)
	{
		//-- what about status?
		dataItem.stopForInfoBus(m_ibMember.getInfoBus());
		// Removes whatever is stored under the item's name.
		m_Table.remove(dataItem.getName());
	}

	/**
	 * Removes an entry from the table
	 *
	 * @param name  the entry name
	 */
	final public void removeDataItemEntry(String name)
	{
		//-- what about status?
		m_Table.remove(name);
	}

	boolean isStarted()
	{
		return m_Started;
	}

	/**
	 * Starts all data items on the member's current InfoBus
	 */
	final public void start()
	{
		if (m_Started)
		{
			return;
		}

		InfoBus ib = m_ibMember.getInfoBus();
		// With no bus, start and stop do nothing and m_Started stays as it was, so a later call
		// tries again.
		if (ib == null)
		{
			return;
		}

		// Items are started directly on the bus rather than through their own start, so their
		// recorded status does not change.
		doStart(ib);
		//-- fixme -- is there a race condition here?
		m_Started = true;
	}

	/**
	 * Starts every data item in the table on the given InfoBus
	 *
	 * @param ib  the InfoBus
	 */
	void doStart(InfoBus ib)
	{
		// Holding the Hashtable's own monitor keeps put and remove out while the table is walked.
		synchronized (m_Table)
		{
			for (Enumeration e = elements(); e.hasMoreElements(); )
			{
				Object o = e.nextElement();
				if (o instanceof NamedDataItem)
				{
					((NamedDataItem) o).startForInfoBus(ib);
				}
			}
		}
	}

	/**
	 * Stops all data items on the member's current InfoBus
	 */
	final public void stop()
	{
		if (!m_Started)
		{
			return;
		}

		InfoBus ib = m_ibMember.getInfoBus();
		if (ib == null)
		{
			return;
		}

		doStop(ib);
		m_Started = false;
	}

	/**
	 * Stops every data item in the table on the given InfoBus
	 *
	 * @param ib  the InfoBus
	 */
	final public void doStop(InfoBus ib)
	{
		synchronized (m_Table)
		{
			for (Enumeration e = elements(); e.hasMoreElements(); )
			{
				Object o = e.nextElement();
				if (o instanceof NamedDataItem)
				{
					((NamedDataItem) o).stopForInfoBus(ib);
				}
			}
		}
	}

	/**
	 * Gets the elements attribute of the NamedDataItemTable object
	 *
	 * @return   The elements value
	 */
	final public Enumeration elements()
	{
		return m_Table.elements();
	}

	/**
	 * Gets the elementCount attribute of the NamedDataItemTable object
	 *
	 * @return   The elementCount value
	 */
	final public int countElements()
	{
		return m_Table.size();
	}

	abstract void removeFromInfoBus(InfoBus ib);

	abstract void addToInfoBus(InfoBus ib) throws InfoBusMembershipException;

	/**
	 * Moves the data items from the old InfoBus to the new one
	 * when the member's "InfoBus" property changes
	 *
	 * @param evt  the property change
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		if (!evt.getPropertyName().equals("InfoBus"))
		{
			return;
		}

		Object newIb = evt.getNewValue();
		Object oldIb = evt.getOldValue();

		// Identity comparison only.
		if (newIb == oldIb)
		{
			return;
		}

		// Items are stopped before the producer leaves the old bus. The producer then joins the
		// new bus, and items restart only if the table was started.
		if (oldIb != null)
		{
			InfoBus ib = (InfoBus) oldIb;
			if (m_Started)
			{
				doStop(ib);
			}
			removeFromInfoBus(ib);
		}

		if (newIb != null)
		{
			try
			{
				InfoBus ib = (InfoBus) newIb;
				// If the join fails, the items are not started on the new bus, and m_Started is
				// left unchanged.
				addToInfoBus(ib);

				if (!m_Started)
				{
					return;
				}
				doStart(ib);
			}
			catch (InfoBusMembershipException ibme)
			{
			}
		}
	}
}
