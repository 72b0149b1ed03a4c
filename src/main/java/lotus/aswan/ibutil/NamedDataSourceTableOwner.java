package lotus.aswan.ibutil;

import javax.infobus.InfoBusItemRequestedEvent;

/**
 * Owner of a NamedDataSourceTable. Requests from its own sources are filtered out first.
 */
public interface NamedDataSourceTableOwner
	extends BySourceEventFilter
{
	// this event has now been claimed by a data source table.
	// it's up to the named data source tableowner how to handle it.

	public void dataItemRequested(InfoBusItemRequestedEvent request,
		NamedDataSourceTable requestSource);

};
