// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

/**
 * Names the bus that a zone (a component, or null) joins by default: in this stand-in one bus
 * for every zone.
 */
public class DefaultPolicy {
    public String generateDefaultName(Object zone) {
        return "DefaultInfoBus";
    }
}
