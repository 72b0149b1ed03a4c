/*
 * Checks VectorDataItem, an array built over a Vector of row Vectors: its dimensions with ragged
 * rows, windows onto it, iteration that runs down each column in turn, and the order in which
 * cell, window and array listeners hear changes.
 */
package lotus.ibutil;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import javax.infobus.ArrayAccess;
import javax.infobus.DataItemChangeManager;
import javax.infobus.ImmediateAccess;

import org.junit.Test;

public class VectorDataItemTest {
    /**
     * Builds the Vector of row Vectors the item expects from a literal table.
     */
    static Vector rows(Object[][] cells) {
        Vector rows = new Vector();
        for (int i = 0; i < cells.length; i++)
            rows.addElement(new Vector(Arrays.asList(cells[i])));
        return rows;
    }

    static Object value(ArrayAccess array, int row, int col) {
        return ((ImmediateAccess) array.getItemByCoordinates(new int[] {row, col})).getValueAsObject();
    }

    @Test
    public void offersRowsAsAnArrayWithWindowsCursorAndEvents() {
        Vector rows = rows(new Object[][] {{1, 2, 3}, {4}});
        VectorDataItem array = new VectorDataItem(rows, null);
        // Two rows by three columns; the missing cells of the short row read as empty strings.
        assertArrayEquals(new int[] {2, 3}, array.getDimensions());
        assertEquals("", value(array, 1, 2));
        // Begin {0,1} and end {1,2} cover both rows and columns 1 and 2, so window cell (0,1) is
        // array cell (0,2), which holds 3.
        ArrayAccess window = array.subdivide(new int[] {0, 1}, new int[] {1, 2});
        assertArrayEquals(new int[] {2, 2}, window.getDimensions());
        assertEquals(3, value(window, 0, 1));
        StringBuffer order = new StringBuffer();
        for (MinimalIterator cells = array.iterator(); cells.hasNext(); )
            order.append(((ImmediateAccess) cells.next()).getValueAsObject()).append(',');
        assertEquals("1,4,2,,3,,", order.toString());

        Vector log = new Vector();
        array.addDataItemChangeListener(new ChangeRecorder(log, "array"));
        ((DataItemChangeManager) window).addDataItemChangeListener(new ChangeRecorder(log, "sub"));
        SimpleDataItem cell = (SimpleDataItem) array.getItemByCoordinates(new int[] {0, 1});
        cell.addDataItemChangeListener(new ChangeRecorder(log, "cell"));
        // The change is heard first by cell (0,1)'s own listener, then by the window's, then by
        // the array's.
        array.sendValueChangedEvent(1, 1, 0, 0);
        assertEquals(Arrays.asList("cell:changed", "sub:changed", "array:changed"), log);
        log.clear();
        // A change of the whole array skips the cell listeners.
        array.sendDataItemChangeEvent(VectorDataItem.DATA_VALUE_CHANGE);
        assertEquals(Arrays.asList("sub:changed", "array:changed"), log);
        log.clear();
        // Replacing the rows tells the window, the cell and the array that the old data is
        // deleted, and then tells the array that new data was added.
        array.setValue(rows(new Object[][] {{5}}));
        assertEquals(Arrays.asList("sub:deleted", "cell:deleted", "array:deleted", "array:added"), log);
        assertEquals(5, value(array, 0, 0));
    }
}
