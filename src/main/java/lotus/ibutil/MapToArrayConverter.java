package lotus.ibutil;

import java.util.Vector;

import javax.infobus.ArrayAccess;
import javax.infobus.ImmediateAccess;

import lotus.util.Debug;

public class MapToArrayConverter
{
	/**
	* Convert a MinimalMap object to an ArrayAccess with a key row and a value row.
	*
	* @param dataMap   MinimalMap object to be converted
	*/
	public ArrayAccess Convert( MinimalMap dataMap, int options )
	{
		VectorDataItem vd = null;
		Vector m = new Vector(); // table of values  (will contain 2 rows)
		try
		{
			Vector k = new Vector(); // key names row
			Vector v = new Vector(); // values row
			m.addElement(k); 
			m.addElement(v);
			
			Object key = null;
			MinimalIterator keyIter = dataMap.keySet().iterator();
			
			while( keyIter.hasNext() ) {
				key = keyIter.next();
				if (key instanceof ImmediateAccess) {
					// Keys offered as ImmediateAccess are unwrapped, and the lookup below uses the
					// unwrapped key.
					key = ((ImmediateAccess)key).getValueAsObject();
				}

				// Null keys are skipped together with their values, so both rows keep equal
				// length.
				if (key != null) {
					k.addElement(key);
					
					Object value = null;
					Object ditem = dataMap.get( key );
					if (ditem instanceof ImmediateAccess) {
						ImmediateAccess item = (ImmediateAccess)ditem;
						value = item.getValueAsObject();
					}
					v.addElement(value);
				}
			}
			// With 3 keys the bounds are columns 0..2 and rows 0..1. An empty map gives end column
			// -1.
			vd = new VectorDataItem(m,0,k.size()-1,0,1,null);
		}
		catch (Exception e)
		{
			Debug.println("MapToArrayConverter exception"+e);
			vd = null;
		}
		return vd;
		
	}
}
