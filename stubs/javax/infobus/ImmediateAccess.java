// Stands in for the InfoBus API (javax.infobus), which no registry serves: only what this
// project calls or implements, written from its callers.

package javax.infobus;

import java.util.Locale;

public interface ImmediateAccess {
    public String getValueAsString();

    public Object getValueAsObject();

    public String getPresentationString(Locale locale);

    public void setValue(Object value);
}
