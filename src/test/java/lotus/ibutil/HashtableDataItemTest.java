/*
 * Checks that HashtableDataItem offers a Hashtable as a map of data items that cannot be changed,
 * and passes change events on to its listeners.
 */
package lotus.ibutil;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class HashtableDataItemTest {
    /**
     * Drains an iterator into a set, since the order of the table's entries is not fixed.
     */
    static HashSet all(MinimalIterator items) {
        HashSet set = new HashSet();
        while (items.hasNext())
            set.add(items.next());
        return set;
    }

    @Test
    public void offersATableAsAReadOnlyMap() {
        Hashtable table = new Hashtable();
        table.put("a", 1);
        table.put("b", 2);
        HashtableDataItem map = new HashtableDataItem(table);
        // Values come back wrapped as SimpleDataItem; a missing key gives null.
        assertEquals(1, ((SimpleDataItem) map.get("a")).getValueAsObject());
        assertNull(map.get("z"));
        assertEquals(new HashSet(Arrays.asList("a", "b")), all(map.keySet().iterator()));
        assertEquals(new HashSet(Arrays.asList(1, 2)), all(map.values().iterator()));
        // Both put on the map and remove through its key set throw the InfoBus
        // UnsupportedOperationException.
        try {
            map.put("c", 3);
            fail();
        } catch (javax.infobus.UnsupportedOperationException e) { }
        try {
            map.keySet().remove("a");
            fail();
        } catch (javax.infobus.UnsupportedOperationException e) { }

        Vector log = new Vector();
        map.addDataItemChangeListener(new ChangeRecorder(log, "map"));
        map.sendDataItemChangeEvent(HashtableDataItem.DATA_VALUE_CHANGE);
        // A size change sends the listener nothing, while a value change and a deletion each send
        // one event.
        map.sendDataItemChangeEvent(HashtableDataItem.DATA_SIZE_CHANGE);
        map.sendDataItemChangeEvent(HashtableDataItem.DATA_DELETED);
        assertEquals(Arrays.asList("map:changed", "map:deleted"), log);
    }
}
