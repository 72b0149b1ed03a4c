/*
 * Steps an n-dimensional coordinate like an odometer. Each dimension runs from an inclusive base,
 * zero by default, up to an exclusive limit, and the array returned by getCoord changes in place.
 */
package lotus.aswan.ibproxy;

final class CoordBumper {
    CoordBumper(int limit[]) {
        m_Limit = limit;
        m_cDimens = limit.length;
        m_Coord = new int[m_cDimens];
        m_cElements = -1;
    }

    CoordBumper(int limit[], int base[]) {
        m_Base = base;
        m_Limit = limit;
        m_cDimens = limit.length;
        m_Coord = base.clone();
        m_cElements = -1;
    }

    int[] getCoord() {
        return m_Coord;
    }

    private int getBase(int dim) {
        return m_Base != null ? m_Base[dim] : 0;
    }

    /**
     * The product is cached after the first call; -1 marks it as not yet computed.
     */
    int countElements() {
        if (m_cElements != -1) return m_cElements;
        m_cElements = 1;
        for (int i = 0; i < m_cDimens; i++)
            m_cElements *= m_Limit[i] - getBase(i);

        return m_cElements;
    }

    int next() {
        return next(m_cDimens - 1);
    }

    /**
     * Adds one at the given dimension and carries leftward, so a dimension that reaches its limit
     * resets to its base. With limit {2,3}, {0,2} becomes {1,0} and returns 0, while {1,2} wraps
     * to {0,0} and returns -1.
     */
    int next(int dimension) {
        for (int i = dimension; i >= 0; i--) {
            int next = m_Coord[i] + 1;
            if (next == m_Limit[i]) {
                m_Coord[i] = getBase(i);
            } else {
                m_Coord[i] = next;
                return i;
            }
        }

        return -1;
    }

    int previous() {
        return previous(m_cDimens - 1);
    }

    int previous(int dimension) {
        for (int i = dimension; i >= 0; i--) {
            int prev = m_Coord[i] - 1;
            if (prev == getBase(i) - 1) {
                m_Coord[i] = m_Limit[i] - 1;
            } else {
                m_Coord[i] = prev;
                return i;
            }
        }

        return -1;
    }

    void reset() {
        for (int i = 0; i < m_cDimens; i++)
            m_Coord[i] = getBase(i);

    }

    private int m_Limit[];
    private int m_Base[];
    int m_cDimens;
    int m_cElements;
    private int m_Coord[];
}
