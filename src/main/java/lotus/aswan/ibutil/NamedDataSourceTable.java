/*
 * Publishes named data sources as an InfoBus producer for a member, while the base table starts
 * and stops the entries and moves them between buses. Item requests are answered from the table
 * and then handed to the owner.
 */
package lotus.aswan.ibutil;

import javax.infobus.DataItem;
import javax.infobus.InfoBus;
import javax.infobus.InfoBusDataProducer;
import javax.infobus.InfoBusItemRequestedEvent;
import javax.infobus.InfoBusMember;
import javax.infobus.InfoBusMembershipException;

public class NamedDataSourceTable
	extends NamedDataItemTable
	implements InfoBusDataProducer
{
	private NamedDataSourceTableOwner m_parent;

	public NamedDataSourceTable(InfoBusMember member, NamedDataSourceTableOwner parent)
	{
		super(member, 4);
		m_parent = parent;
	}

	final public NamedDataSource getDataSource(String datasourceName)
	{
		// An entry that is a NamedDataItem but not a NamedDataSource makes this cast throw
		// ClassCastException; any other kind of entry gives null.
		return (NamedDataSource) findDataItem(datasourceName);
	}

	protected void startPublishingData(NamedDataSource source)
	{
		// always start the data source when adding it.
		addDataItem(source, true);
	}

	public boolean stopPublishingData(String name)
	{
		Object de = findDataItemEntry(name);
		if (de instanceof NamedDataSource)
		{
			NamedDataSource entry = (NamedDataSource) de;
			// Revokes the item on the bus and to its listeners before taking it out of the table.
			removeDataItem(entry);
			return true;
		}
		else
		{
			return false;
		}
	}

	// requests from sources owned by the parent are ignored;
	// otherwise a matching entry is handed to the parent.

	public void dataItemRequested(InfoBusItemRequestedEvent request)
	{
		Object source = request.getSource();
		if (m_parent.isOwnedEventSource(source))
		{
			return;
		}

		Object entry = findDataItemEntry(request.getDataItemName());
		if (entry instanceof DataItem)
		{
			// The request is filled before the owner hears of it.
			request.setDataItem((DataItem) entry);
			m_parent.dataItemRequested(request, this);
		}
	}

	void removeFromInfoBus(InfoBus localIb)
	{
		localIb.removeDataProducer(this);
	}

	void addToInfoBus(InfoBus localIb) throws InfoBusMembershipException
	{
		localIb.addDataProducer(this);
	}
};
