/*
 * Formats values for SQL text by joining lists into comma-separated literals and
 * backslash-escaping single quotes.
 */
package it.galrodor.util.sql;

import java.util.Iterator;
import java.util.List;

public class SqlUtils {
	
	public static String list2Csv(List<Integer> array) {
		return list2Csv(array, false);
	}

	
	public static String list2CsvQuoted(List<String> array) {
		return list2Csv(array, true);
	}
	
	/**
	 * Joins the values with ", " and adds no separator after the last one; a null list gives "".
	 * For example [1, 2, 3] gives "1, 2, 3", and quoted ["a", "b"] gives "'a', 'b'".
	 */
	private static <T> String list2Csv(List<T> array, boolean bQuoted) {
		String line ="";
		if(array != null){
			final String separator = ", ";
			int size = array.size();
			int n = 0;
			for (Iterator<T> iter = array.iterator();iter.hasNext();) {
				Object obj = iter.next();
				String str = String.valueOf(obj);
				if (bQuoted) {
					str = "'" + str + "'";
				}
				if(n == (size - 1)){
					line += str;
				} else {
					line += str + separator;
				}
				n++;
			}
		}
		return line;
	}
	
	/**
	 * Puts a backslash before each single quote, so it's becomes it\'s; strings without quotes
	 * come back unchanged, and a null input throws.
	 */
	public static String fixQuotes(String stringval) {
		if(stringval.indexOf('\'') != -1) {
			String tmp = "";
			for (int i = 0; i < stringval.length(); i++) {
				char c = stringval.charAt(i);
				if (c == '\'') {
					tmp = tmp + "\\'";
				} else {
					tmp = tmp + c;
				}
			}
			stringval = tmp;
		}
		return stringval;
	}
}
