/*
 * Gets item-available and item-revoked events forwarded by NamedListenedItemTable, which first
 * drops events whose source the inherited isOwnedEventSource reports as owned.
 */
package lotus.aswan.ibutil;

import javax.infobus.InfoBusItemAvailableEvent;
import javax.infobus.InfoBusItemRevokedEvent;

public interface NamedListenedItemTableOwner
	extends BySourceEventFilter
{

	/**
	* dataItemAvailable
	*/
	public void dataItemAvailable( InfoBusItemAvailableEvent evt, NamedListenedItemTable table );

	/**
	* dataItemRevoked
	*/
	public void dataItemRevoked( InfoBusItemRevokedEvent evt, NamedListenedItemTable table);

}
