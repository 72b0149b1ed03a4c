/*
 * Stores the cells of a rectangular array as nested Object arrays and refills them from
 * tab-separated text. updateFromTSV sizes the array from the text, then parses one line into each
 * row. Cells are wrapped lazily: getItemByCoordinates wraps a raw value in a SimpleDataSource and
 * stores the wrapper back. Later updates then pass new values to that wrapper through
 * setItemInVector instead of replacing it. A change of shape rebuilds the storage empty, which
 * drops those wrappers.
 */
package lotus.aswan.ibproxy;

import java.lang.reflect.Array;

import javax.infobus.DataItem;

import lotus.aswan.ibutil.DICENotifier;
import lotus.aswan.ibutil.SimpleDataSource;

final class DataArray {
    DataArray(DICENotifier parent) {
        m_Parent = parent;
    }

    /**
     * Checks only the first cCount entries; the caller compares the lengths first.
     */
    private static boolean compare(int cCount, int cA[], int cB[]) {
        for (int i = 0; i < cCount; i++)
            if (cA[i] != cB[i]) return false;

        return true;
    }

    /**
     * A first call builds the storage, and a different length or extent rebuilds it. The same
     * shape keeps the existing cells and their wrappers.
     */
    void setDimensions(int nDimens[]) {
        if (m_Data == null) {
            m_Dimensions = nDimens.clone();
            buildArray();
            return;
        }
        int cThis = nDimens.length;
        int oDimens[] = m_Dimensions;
        if (cThis != m_Dimensions.length || !compare(cThis, nDimens, m_Dimensions)) {
            m_Dimensions = nDimens.clone();
            resizeArray(oDimens);
        } else {
            System.arraycopy(nDimens, 0, m_Dimensions, 0, cThis);
        }
    }

    int[] getDimensions() {
        return m_Dimensions;
    }

    boolean updateFromTSV(String tsv) {
        // Rows are separated by newlines, columns by tabs; the first row sets the column count.
        int first = tsv.indexOf('\n');
        int cRows;
        if (first == -1) {
            cRows = 1;
            first = tsv.length();
        } else {
            // A trailing newline counts as one more row, so "1\t2\n" gives two rows, the second
            // filled with nulls.
            cRows = countChars(tsv, '\n', tsv.length()) + 1;
        }
        int cCols = countChars(tsv, '\t', first) + 1;
        int dimens[] = {
            cRows, cCols
        };
        setDimensions(dimens);
        // bump is the row dimension, so each parsed line moves the shared coordinate to the next
        // row at column zero, and getHoldingVector then returns that row.
        int bump = dimens.length - 2;
        int start = 0;
        CoordBumper bumper = new CoordBumper(dimens);
        int coord[] = bumper.getCoord();
        Object holdingArray[];
        do {
            holdingArray = getHoldingVector(coord);
            start = parseOneLine(holdingArray, tsv, start);
            if (start == -1) break;
            if (bump >= 0)
                bumper.next(bump);
        } while (true);
        return true;
    }

    /**
     * Fills one row from the line at start. A line with fewer tokens than columns gets nulls in
     * the remaining cells, and tokens past the last column are ignored. With two columns, "7\t2.5"
     * gives Integer 7 and Double 2.5.
     */
    private int parseOneLine(Object vector[], String tsv, int start) {
        int cCols = vector.length;
        int eol = tsv.indexOf('\n', start);
        // nextLine is the start of the following line, or -1 on the last line.
        int nextLine = eol != -1 ? eol + 1 : -1;
        if (eol == -1) eol = tsv.length();
        boolean eos = false;
        for (int i = 0; !eos && i < cCols; i++) {
            int tab = tsv.indexOf('\t', start);
            if (tab == -1 || tab > eol) {
                if (i < cCols) fillItemsInVector(vector, i, null);
                tab = eol;
                eos = true;
            }
            String token = tsv.substring(start, tab);
            // Numeric tokens become Integer where possible, otherwise Double; the rest stay null.
            Number number = null;
            if (token.length() != 0) {
                try {
                    number = Double.valueOf(token);
                } catch (NumberFormatException fexc) {
                }
                if (number != null) {
                    try {
                        number = Integer.valueOf(token);
                    } catch (NumberFormatException fexc) {
                    }
                }
            }
            setItemInVector(vector, i, number);
            start = tab + 1;
        }

        return nextLine;
    }

    private static int countChars(String str, char ch, int end) {
        int count = 0;
        for (int i = 0; i < end; i++)
            if (ch == str.charAt(i)) count++;

        return count;
    }

    /**
     * Follows every coordinate but the last through the nested arrays to the innermost row. An
     * out-of-range index throws ArrayIndexOutOfBoundsException.
     */
    private Object[] getHoldingVector(int coordinates[]) {
        int last = m_Dimensions.length - 1;
        Object vector[] = m_Data;
        for (int i = 0; i < last; i++)
            vector = (Object[]) vector[coordinates[i]];

        return vector;
    }

    private void resizeArray(int oDimens[]) {
        buildArray();
    }

    private void buildArray() {
        // Array.newInstance with the dimension vector builds a fully nested rectangular array;
        // {2,3} gives two rows of three nulls.
        m_Data = (Object[]) Array.newInstance(Object.class, m_Dimensions);
    }

    public Object getItemByCoordinates(int coordinates[])
            throws ArrayIndexOutOfBoundsException {
        Object curHolding[] = getHoldingVector(coordinates);
        int col = coordinates[m_Dimensions.length - 1];
        Object cell = curHolding[col];
        if (cell instanceof DataItem)
            return cell;
        SimpleDataSource simple = new SimpleDataSource(
                m_Parent.getDataProducer(), cell);
        curHolding[col] = simple;
        return simple;
    }

    private void setItemInVector(Object vector[], int loc, Object value) {
        Object item = vector[loc];
        if (item instanceof SimpleDataSource) {
            ((SimpleDataSource) item).setSourceValue(value);
        } else {
            vector[loc] = value;
        }
    }

    private void setItemByCoordinates(int coordinates[], Object value)
            throws ArrayIndexOutOfBoundsException {
        Object curHolding[] = getHoldingVector(coordinates);
        int col = coordinates[m_Dimensions.length - 1];
        setItemInVector(curHolding, col, value);
    }

    private void fillItemsInVector(Object vector[], int from, Object value) {
        int cCols = vector.length;
        for (int i = from; i < cCols; i++)
            setItemInVector(vector, i, value);

    }

    void revokeElements() {
        revokeElements(m_Data);
    }

    private void revokeElements(Object vector[]) {
    }

    private int m_Dimensions[];
    private Object m_Data[];
    private DICENotifier m_Parent;
}
