package lotus.ibutil;

import java.util.Hashtable;

import javax.infobus.ImmediateAccess;
import javax.infobus.RowsetAccess;
import javax.infobus.ScrollableRowsetAccess;

import lotus.util.Debug;

/**
* Converts a RowsetAccess object to a HashtableDataItem. Only the first row
* of the supplied rowset is used
*/
public class RowsetToMapConverter
{
	/**
	* Convert a RowsetAccess object to a MinimalMap.
	*
	* @param rowsetAccess   RowsetAccess object to be converted
	* @param options	flags controlling operation
	*/
	public MinimalMap Convert(RowsetAccess rowsetAccess, int options)
	{
		HashtableDataItem ht = null;

		Hashtable hashtable = new Hashtable();
		int n = rowsetAccess.getColumnCount(); // what we have to create

		RowsetAccess cur;
		// A scrollable rowset gets a new cursor. Any other rowset is advanced by one row.
		if (rowsetAccess instanceof ScrollableRowsetAccess) {
			cur = ((ScrollableRowsetAccess)rowsetAccess).newCursor();
		}
		else {
			cur = rowsetAccess;
		}
			
		try
		{
			// Only the first row is read. An empty rowset gives an empty map, not null.
			if (cur.next()) 
			{
				// iterate over all the columns of the first row
				int i = 1;
				while (i <= n) {
					String key = null;
					Object value = null;
					key = cur.getColumnName(i);

					Object ditem = cur.getColumnItem(i); 
					if (ditem instanceof ImmediateAccess) {
						ImmediateAccess item = (ImmediateAccess)ditem;
						value = item.getValueAsObject();
					}
					else {
						// Unlike the array converter, a non-ImmediateAccess cell is stored as is.
						value = ditem;
					}
					// Duplicate column names keep the last value. A null value is left out, so
					// its column reads as missing.
					if (value != null) hashtable.put(key,value);	// put one column in row
					i++;
				}
			}
			ht = new HashtableDataItem(hashtable);
		}
		catch (Exception e)
		{
			Debug.println("RowsetToMapConverter exception"+e);
		}
		return ht;
	}
}
