// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

import java.util.EventListener;

public interface InfoBusEventListener extends EventListener {
}
