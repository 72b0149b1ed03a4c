/*
 * Checks UniversalConverter.Convert between rowsets, arrays and maps, using small rowsets written
 * here and arrays built with VectorDataItemTest's helpers. A rowset becomes an array, with or
 * without a heading row, or a map of its first row. A two-row array becomes a map from the keys in
 * its first row to the values in its second, and a map becomes such an array again. A failed
 * conversion answers null and logs one line to standard error.
 */
package lotus.ibutil;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;

import javax.infobus.ArrayAccess;
import javax.infobus.RowsetAccess;
import javax.infobus.ScrollableRowsetAccess;

import org.junit.Test;

public class UniversalConverterTest {
    /** A caller's rowset: named columns over fixed rows. */
    static class Rowset implements RowsetAccess {
        String[] m_Names;
        Object[][] m_Rows;
        int m_Row = -1;

        Rowset(String[] names, Object[][] rows) {
            m_Names = names;
            m_Rows = rows;
        }

        public int getColumnCount() { return m_Names.length; }
        public String getColumnName(int column) { return m_Names[column - 1]; }
        public Object getColumnItem(int column) { return new SimpleDataItem(m_Rows[m_Row][column - 1], null); }
        public boolean next() { return ++m_Row < m_Rows.length; }
    }

    static class ScrollableRowset extends Rowset implements ScrollableRowsetAccess {
        ScrollableRowset(String[] names, Object[][] rows) { super(names, rows); }
        /**
         * Gives a new rowset over the same names and rows, positioned before its first row.
         */
        public ScrollableRowsetAccess newCursor() { return new ScrollableRowset(m_Names, m_Rows); }
    }

    static final String[] AB = {"a", "b"};
    static final Object[][] ROWS = {{1, "x"}, {2, "y"}};

    /**
     * Writes an array row by row, with commas between cells and a semicolon after each row, so
     * {{1,x},{2,y}} becomes 1,x;2,y;.
     */
    static String text(ArrayAccess array) {
        int[] dims = array.getDimensions();
        StringBuffer sbuf = new StringBuffer();
        for (int row = 0; row < dims[0]; row++)
            for (int col = 0; col < dims[1]; col++)
                sbuf.append(VectorDataItemTest.value(array, row, col)).append(col + 1 < dims[1] ? "," : ";");
        return sbuf.toString();
    }

    /**
     * Reads the plain value a map holds under key, which must be a SimpleDataItem.
     */
    static Object value(Object map, Object key) {
        return ((SimpleDataItem) ((MinimalMap) map).get(key)).getValueAsObject();
    }

    @Test
    public void convertsRowsetsArraysAndMaps() {
        ScrollableRowset rowset = new ScrollableRowset(AB, ROWS);
        assertEquals("1,x;2,y;", text((ArrayAccess) UniversalConverter.Convert(rowset, UniversalConverter.OUTTYPEARRAY)));
        assertEquals("a,b;1,x;2,y;", text((ArrayAccess) UniversalConverter.Convert(rowset,
                UniversalConverter.OUTTYPEARRAYANDHEADINGS)));
        Object firstRow = UniversalConverter.Convert(rowset, UniversalConverter.OUTTYPEMAP);
        assertEquals(1, value(firstRow, "a"));
        assertEquals("x", value(firstRow, "b"));
        // The scrollable rowset's own cursor is left where it was, while the plain rowset below is
        // read through and ends past its last row.
        assertEquals(-1, rowset.m_Row);
        Rowset plain = new Rowset(AB, ROWS);
        assertEquals("1,x;2,y;", text((ArrayAccess) UniversalConverter.Convert(plain, UniversalConverter.OUTTYPEARRAY)));
        assertFalse(plain.next());

        // Row 0 holds the keys and row 1 the values; in the gaps case the columns with a null key
        // or a null value are left out, leaving only k3.
        ArrayAccess pairs = new VectorDataItem(VectorDataItemTest.rows(new Object[][] {
            {"k1", "k2", "k3"}, {10, 20, 30}}), null);
        Object map = UniversalConverter.Convert(pairs, UniversalConverter.OUTTYPEMAP);
        assertEquals(10, value(map, "k1"));
        assertEquals(20, value(map, "k2"));
        assertEquals(30, value(map, "k3"));
        Object gaps = UniversalConverter.Convert(new VectorDataItem(VectorDataItemTest.rows(new Object[][] {
            {"k1", null, "k3"}, {null, 20, 30}}), null), UniversalConverter.OUTTYPEMAP);
        assertEquals(30, value(gaps, "k3"));
        assertNull(((MinimalMap) gaps).get("k1"));
        // A null cell in a rowset likewise leaves its column out of the map.
        Object partial = UniversalConverter.Convert(new Rowset(AB, new Object[][] {{1, null}}),
                UniversalConverter.OUTTYPEMAP);
        assertEquals(1, value(partial, "a"));
        assertNull(((MinimalMap) partial).get("b"));
        // Back as an array the map gives keys over values in an order the test leaves open, so
        // each column is checked by looking up its key.
        ArrayAccess back = (ArrayAccess) UniversalConverter.Convert(map, UniversalConverter.OUTTYPEARRAY);
        assertArrayEquals(new int[] {2, 3}, back.getDimensions());
        for (int col = 0; col < 3; col++)
            assertEquals(value(map, VectorDataItemTest.value(back, 0, col)), VectorDataItemTest.value(back, 1, col));
    }

    @Test
    public void failedConversionsAnswerNullAndLogOneLine() {
        PrintStream err = System.err;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        System.setErr(new PrintStream(logged, true));
        try {
            // An empty map and a rowset with a null column name both fail, and each failure logs
            // exactly one line that names its converter.
            assertNull(UniversalConverter.Convert(new HashtableDataItem(new Hashtable()),
                    UniversalConverter.OUTTYPEARRAY));
            assertNull(UniversalConverter.Convert(new Rowset(new String[] {"a", null}, ROWS),
                    UniversalConverter.OUTTYPEMAP));
        } finally {
            System.setErr(err);
        }
        String[] lines = logged.toString().split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0].startsWith("MapToArrayConverter exception"));
        assertTrue(lines[1].startsWith("RowsetToMapConverter exception"));
        // An output type the converter does not know also answers null.
        assertNull(UniversalConverter.Convert(new Rowset(AB, ROWS), 99));
    }
}
