package lotus.ibutil;

import java.util.Vector;

import javax.infobus.ArrayAccess;
import javax.infobus.ImmediateAccess;
import javax.infobus.RowsetAccess;
import javax.infobus.ScrollableRowsetAccess;

import lotus.util.Debug;

/**
* Converts a RowsetAccess to an ArrayAccess object that can be used by Java
* InfoBus compliant objects
*/
public class RowsetToArrayConverter
{
	public static final int OPTFIELDNAMES = 1;

	/**
	* Convert a RowsetAccess object to a ArrayAccess.
	* Simple case is if 'options' is zero in which case we just return just
	* the contents of the rowset (i.e. no field name row).
  * If however, you pass the option OPTFIELDNAMES we will add
	* a row at element position zero containing the column names as string values.
	*
	* @param rowsetAccess   RowsetAccess object to be converted
	* @param options   flags controlling operation
	*/
	public ArrayAccess Convert(RowsetAccess rowsetAccess, int options)
	{
		VectorDataItem vd = null;
		int r = 0;
		Vector v = new Vector(); // array and table of values
		int n = rowsetAccess.getColumnCount(); // what we have to create

		RowsetAccess cur;
		// A scrollable rowset is read through a new cursor, leaving the caller's position alone.
		// Any other rowset is read from its current position and advanced to its end.
		if (rowsetAccess instanceof ScrollableRowsetAccess) {
			cur = ((ScrollableRowsetAccess)rowsetAccess).newCursor();
		}
		else {
			cur = rowsetAccess;
		}
			
		try
		{
			Vector vf;
			// The heading row goes first and counts toward r.
			if ((options & OPTFIELDNAMES) != 0) {
				vf = new Vector(n);
				v.addElement(vf);
				r++;

				// Rowset columns are numbered from 1.
				int i = 1;
				while (i <= n) {
					vf.addElement(cur.getColumnName(i));
					i++;
				}
			}
			
			while (cur.next()) 
			{
				// iterate over all the items in the cursor
				vf = new Vector(n);
				v.addElement(vf); // put row in table
				r++;
				int i = 1;
				while (i <= n) {
					Object ditem = cur.getColumnItem(i);
					Object value = null;
					// Cells that are not ImmediateAccess become null.
					if (ditem instanceof ImmediateAccess) {
						ImmediateAccess item = (ImmediateAccess)ditem;
						value = item.getValueAsObject();
					}
					vf.addElement(value);	// put one column in row
					i++;
				}
			}
			// With 3 columns, headings and 4 data rows, r is 5, giving columns 0..2 and rows 0..4.
			// An empty rowset without headings gives end row -1.
			vd = new VectorDataItem(v, 0, n - 1, 0, r - 1, null);
		}
		catch (Exception e)
		{
			// Any exception gives null.
			Debug.println("RowsetToArrayConverter exception"+e);
			vd = null;
		}
		return vd;
		
	}
}
