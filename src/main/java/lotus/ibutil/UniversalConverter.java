package lotus.ibutil;

import javax.infobus.ArrayAccess;
import javax.infobus.RowsetAccess;

/**
* Converter of types between sources
* Accepts as input types RowsetAccess, ArrayAccess and MinimalMap,
* and outputs ArrayAccess, MinimalMap.
*/
public class UniversalConverter
{
	/**
	 * Output type codes.
	 */
	public static final int OUTTYPEARRAY 				= 1;
	public static final int OUTTYPEARRAYANDHEADINGS 	= 2;
	public static final int OUTTYPEMAP					= 3;

	/**
	* Convert a source object to the requested output type.
	*
	* @param source   object to be converted
	* @param outtype the type you want as output
	* @return the converted object, null if the conversion is not supported
	*/
		
	public static Object Convert(Object source, int outtype)
	{
	   // Stays null for unknown output types and unsupported source types.
	   Object o = null;
	   
	   // A map already has a key row, so headings make no difference for it.
	   if ((outtype == OUTTYPEARRAY) || (outtype == OUTTYPEARRAYANDHEADINGS)) {
		 // RowsetAccess is tested first, so a source that is also a map or array takes the rowset
		 // path.
		 if (source instanceof RowsetAccess) {
			RowsetToArrayConverter r2a = new RowsetToArrayConverter();
			int options = 0;
			if (outtype == OUTTYPEARRAYANDHEADINGS) {
				options |= RowsetToArrayConverter.OPTFIELDNAMES;
			}
			o = r2a.Convert((RowsetAccess)source, options);
		 }
		 else if (source instanceof MinimalMap) {
		 	MapToArrayConverter m2a = new MapToArrayConverter();
		 	o = m2a.Convert((MinimalMap)source, 0);
		 }
	   }
	   else if (outtype == OUTTYPEMAP) {
		  // A MinimalMap source gives null here.
		  if (source instanceof RowsetAccess) {
			RowsetToMapConverter r2m = new RowsetToMapConverter();
			o = r2m.Convert((RowsetAccess)source, 0);
		  }
		  else if (source instanceof ArrayAccess) {
			ArrayToMapConverter a2m = new ArrayToMapConverter();
			o = a2m.Convert((ArrayAccess)source, 0);
		  }
	   }
	   return o;
	}

}
