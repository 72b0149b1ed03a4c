package lotus.util;

/**
 * Debug output of the lotus libraries; the converters report a failed conversion here.
 */
public final class Debug
{
	/**
	 * Prints the line to standard error.
	 */
	public static void println(String line)
	{
		System.err.println(line);
	}
}
