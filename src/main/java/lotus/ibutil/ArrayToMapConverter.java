package lotus.ibutil;

import java.util.Hashtable;

import javax.infobus.ArrayAccess;
import javax.infobus.ImmediateAccess;

import lotus.util.Debug;

/**
* Converts a two-d array access object to a map.  Assumes the first row
* contains key names, and the second row contains values
*/
public class ArrayToMapConverter
{
	private static final int ROWCOORD = 0;
	private static final int COLCOORD = 1;

	/**
	* Convert an ArrayAccess object to a MinimalMap.
	*
	* @param arrayAccess   ArrayAccess object to be converted
	* @param options	flags controlling operation
	*/
	public MinimalMap Convert(ArrayAccess arrayAccess, int options)
	{
		HashtableDataItem ht = null;

		int[] dims = arrayAccess.getDimensions();
		// Anything that is not two-dimensional gives null.
		if (dims.length != 2) return ht;

		// Null only when both dimensions are below 2.
		if ((dims[ROWCOORD] < 2) && (dims[COLCOORD] < 2)) return ht;

		int keyRowNo, valueRowNo;
		// With dims {2,5}, coordinate 0 picks key (0) or value (1), and coordinate 1 walks 5
		// pairs. Any other shape, including {5,2} and {2,2}, uses the opposite layout.
		if ((dims[ROWCOORD] == 2) && (dims[COLCOORD] != 2)) {
			keyRowNo = ROWCOORD;
			valueRowNo = COLCOORD;
		}
		else {
			keyRowNo = COLCOORD;
			valueRowNo = ROWCOORD;
		}

		Hashtable hashtable = new Hashtable();
		try
		{
			int[] keyCoords = new int[2];
			int[] valueCoords = new int[2];
			keyCoords[keyRowNo] = 0;
			valueCoords[keyRowNo] = 1;
			// A later duplicate key overwrites the earlier pair.
			for (int col = 0; col < dims[valueRowNo]; col++) {
				keyCoords[valueRowNo] = col;
				valueCoords[valueRowNo] = col;

				Object key = null;
				Object value = null;
				Object ditem = arrayAccess.getItemByCoordinates(keyCoords);
				// A pair whose key cell is not ImmediateAccess is skipped. A value cell that is
				// not ImmediateAccess gives a null value, and the pair is skipped too.
				if (ditem instanceof ImmediateAccess) {
					ImmediateAccess keyItem = (ImmediateAccess)ditem;
					key = keyItem.getValueAsObject();

					ditem = arrayAccess.getItemByCoordinates(valueCoords);
					if (ditem instanceof ImmediateAccess) {
						ImmediateAccess valueItem = (ImmediateAccess)ditem;
						value = valueItem.getValueAsObject();
					}

					// A pair with a null key or value is left out, as Hashtable takes no nulls.
					if (key != null && value != null) hashtable.put(key,value);
				}
			}
			ht = new HashtableDataItem(hashtable);
		}
		catch (Exception e)
		{
			// Any exception is logged and null is returned.
			Debug.println("ArrayToMapConverter exception"+e);
		}
		return ht;
	}
}
