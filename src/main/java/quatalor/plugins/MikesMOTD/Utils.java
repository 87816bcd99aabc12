/*
 * Joins parts from index start onward with separator between them, so {"a","b","c"}, 1, ' ' gives
 * "b c".
 */
package quatalor.plugins.MikesMOTD;

public class Utils
{
	public static String joinStrings(String[] parts, int start, char separator)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = start; i < parts.length; i++)
		{
			if (i > start)
			{
				sb.append(separator);
			}
			sb.append(parts[i]);
		}
		return sb.toString();
	}
}
