package lotus.aswan.ibproxy;

import javax.infobus.DefaultPolicy;

/**
 * Gives every zone the same default bus name, so all proxies share one bus.
 */
public class ProxyPolicyHelper extends DefaultPolicy
{
	// every zone gets the same default InfoBus name

	public String generateDefaultName(Object defzone)
	{
		return "UniversalDefaultInfoBus";
	}
}
