/*
 * Parses a decimal long, printing the stack trace and returning 0 for text that does not parse,
 * including null.
 */
package com.zaltadex.shop.other.util;

public class NumberParser {
	
	public static long parserLongString(String str)
	{
		long value = 0;
		try
		{
			value = Long.parseLong(str);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		
		return value;
	}

}
