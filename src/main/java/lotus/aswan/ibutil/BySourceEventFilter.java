/*
 * Lets an owner say whether an event source is one of its own.
 */
package lotus.aswan.ibutil;

public interface BySourceEventFilter
{
  public boolean isOwnedEventSource(Object source);
}
