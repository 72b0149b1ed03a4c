/*
 * Checks how LightweightDataSource announces its value to change listeners. A value that has been
 * set is announced once, however often tellListeners runs. Revoking or deleting tells the
 * listeners once and silences the source. An announcement reaches every listener even when one of
 * them leaves and another thread sets a new value partway through.
 */
package lotus.aswan.ibutil;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import javax.infobus.DataItemValueChangedEvent;
import javax.infobus.InfoBusDataProducer;

import lotus.ibutil.ChangeRecorder;

import org.junit.Test;

public class LightweightDataSourceTest {
    @Test
    public void announcesItsValueOnceAndRevokes() {
        // A producer that ignores every request; the source needs only an owner and a name.
        InfoBusDataProducer producer = request -> { };
        Vector log = new Vector();
        LightweightDataSource source = new LightweightDataSource(producer, "v");
        source.addDataItemChangeListener(new ChangeRecorder(log, "first"));
        source.setSourceValue(5);
        source.tellListeners();
        // The second call finds nothing new since the last announcement and stays silent.
        source.tellListeners();
        assertEquals(5, source.getValueAsObject());
        assertEquals(Arrays.asList("first:changed"), log);
        source.revoke();
        // After revoke, neither a new listener nor a new value adds to the log, which ends with
        // first:revoked.
        source.addDataItemChangeListener(new ChangeRecorder(log, "later"));
        source.setSourceValue(6);
        source.tellListeners();
        assertEquals(Arrays.asList("first:changed", "first:revoked"), log);

        LightweightDataSource deleted = new LightweightDataSource(producer, "w");
        deleted.addDataItemChangeListener(new ChangeRecorder(log, "second"));
        // Listeners see notifyDeleted as a revocation, and it also silences later announcements.
        deleted.notifyDeleted();
        deleted.setSourceValue(7);
        deleted.tellListeners();
        assertEquals("second:revoked", log.lastElement());
        assertEquals(3, log.size());
    }

    @Test
    public void announcesEveryChangeToEveryListener() throws Exception {
        Vector log = new Vector();
        LightweightDataSource source = new LightweightDataSource(request -> { }, "v");
        source.addDataItemChangeListener(new ChangeRecorder(log, "leaving") {
            public void dataItemValueChanged(DataItemValueChangedEvent event) {
                super.dataItemValueChanged(event);
                // Removing itself during the announcement must not keep the next listener from
                // hearing it.
                source.removeDataItemChangeListener(this);
            }
        });
        Thread[] setter = new Thread[1];
        source.addDataItemChangeListener(new ChangeRecorder(log, "staying") {
            public void dataItemValueChanged(DataItemValueChangedEvent event) {
                super.dataItemValueChanged(event);
                if (setter[0] != null) return;
                // another thread sets a new value while this announcement runs
                setter[0] = new Thread(() -> { source.setSourceValue(6); source.tellListeners(); });
                setter[0].start();
                try { setter[0].join(200); } catch (InterruptedException e) { }
            }
        });
        source.setSourceValue(5);
        source.tellListeners();
        setter[0].join();
        assertEquals(Arrays.asList("leaving:changed", "staying:changed", "staying:changed"), log);
        assertEquals(6, source.getValueAsObject());
    }
}
