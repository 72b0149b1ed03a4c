/*
 * Walks a VectorDataItem's cells within its row and column bounds, column by column, reading each
 * with getAbsoluteData; next() steps the row and wraps to the next column past endRow. With rows
 * 0..1 and columns 0..2 the order is (0,0), (1,0), (0,1), (1,1), (0,2), (1,2).
 */
package lotus.ibutil;

import java.util.NoSuchElementException;

/**
* manages iteration over a source collection
*
*/
public class VectorDataCursor 
	implements MinimalIterator 
{
	private VectorDataItem m_dataSet;
	private int m_whichCol;
	private int m_whichRow;
		
	public VectorDataCursor( VectorDataItem set ) {
		m_dataSet = set;
		reset();
	}

	public boolean hasNext() {
		// More cells remain while the cursor is left of endCol, or on endCol above endRow.
		if ((m_whichCol < m_dataSet.endCol())
			|| ((m_whichCol == m_dataSet.endCol())
			&& (m_whichRow < m_dataSet.endRow())))
		{
			return true;
		}
		return false;
	}

	public Object next() {
		m_whichRow++;
		if (m_whichRow > m_dataSet.endRow())
		{
			m_whichRow = m_dataSet.startRow();
			m_whichCol++;
		}
		if (m_whichCol <= m_dataSet.endCol()) {
			return m_dataSet.getAbsoluteData(m_whichRow, m_whichCol);
		}
		else {
			throw new NoSuchElementException(
			"No further elements in iterated Collection: "+m_dataSet.toString() );
		}
	}

	
	public void remove() {
		throw new javax.infobus.UnsupportedOperationException("remove is not supported by VectorDataItem");
	}
	
	/** 
	* this is our extension
	* @return item at current position, null if the cursor is outside the data set
	*/
	public Object getCurrentItem() {
		if ((m_whichRow < m_dataSet.startRow()) || (m_whichRow > m_dataSet.endRow())
		|| (m_whichCol < m_dataSet.startCol()) || (m_whichCol > m_dataSet.endCol()))
		{
			return null;
		}
		return m_dataSet.getAbsoluteData(m_whichRow, m_whichCol);
	}
	
		
	private void reset() {
		m_whichCol = m_dataSet.startCol();
		// One row before the start, so the first next() lands on (startRow, startCol) and
		// getCurrentItem returns null until then.
		m_whichRow = m_dataSet.startRow() - 1;
	}

}
