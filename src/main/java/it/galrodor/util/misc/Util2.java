/*
 * Groups unrelated helpers: turning line breaks into <br>, printing or joining string lists,
 * copying JDBC result rows into nested lists, and printing byte arrays in hex through
 * UnicodeFormatter. Only method1 uses the newString field; the other methods keep no state.
 */
package it.galrodor.util.misc;

import it.galrodor.types.Consts;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util2 {

	private String newString;
	

	public void method1(String myString) {
		// Resetting first means newString ends up "" when no line break is found, rather than
		// keeping the previous result.
		newString = "";

		// "\r\n" is listed first, so a Windows line end becomes one <br>: "a\r\nb" gives "a<br>b".
		Pattern CRLF = Pattern.compile("(\r\n|\r|\n|\n\r)"); // Match Enters
		Matcher m = CRLF.matcher(myString); // Get the matcher
		if (m.find()) {
			newString = m.replaceAll("<br>"); // Set the Line break here in <***>
		}

	}
	
	public static void dumpArrayContentOnSingleLine(ArrayList<String> array) {

		System.out.println("Dumping arraylisy...");
		
		String str = "null";
		if (array != null) {
			// Prints the bracketed form, so a list of x and y prints as [x, y].
			str = Arrays.asList(array.toArray()).toString();
		}
		System.out.println(str);
	
		
		System.out.println("end.");
	}	

	public static void dumpArrayContent(List<String> array) {
		
		System.out.println("Dumping ArrayList...");
		
		// The list must not be null; each element prints on its own line followed by ", ".
		Iterator<String> alIt = array.iterator();
		while (alIt.hasNext()) {
			// Get element
			String str = String.valueOf(alIt.next());
			// Print element
			System.out.println(str + ", ");
		}
		System.out.println("end.");
	}

	public static String array2String(List<String> array) {
		StringBuffer str = new StringBuffer();
		if (array != null) {
			String separator = Consts.NEW_LINE;
			Iterator<String> alIt = array.iterator();
			while (alIt.hasNext()) {
				// Elements must be non-null. The separator follows every element, the last one
				// included, and a null list gives "".
				str.append(alIt.next().toString());
				str.append(separator);
			}
		}
		return str.toString();
	}

	public void dumpArrayContent2() {
	}

	/**
	 * The rows are collected into a list of lists, one per row.
	 */
	public ArrayList<Object> resultSet2ArrayList(ResultSet resultSet) {
		ArrayList<Object> al = new ArrayList<Object>();

		// Reading starts from the cursor's current row; on SQLException the rows collected so far
		// are returned.
		try {
			/** Get the resultset metadata **/
			int cols = resultSet.getMetaData().getColumnCount();
			/** Read the remaining set of tuples in the resultset **/
			while (resultSet.next()) {
				ArrayList<Object> record = new ArrayList<Object>();
				/** Collect one tuple of the relation (record) **/
				for (int i = 1; i <= cols; i++) {
					Object value = resultSet.getObject(i);
					record.add(value);
				}
				al.add(record);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return al;
	}

	public void testSplit() {
		String src = "a,b,c,d,e,f,g";

		String[] s = src.split(",");
		// Walks the split array backwards, printing g down to a.
		for (int i = s.length - 1; i >= 0; --i) {
			System.out.println(s[i]);
		}
	}

	public static void printBytes(byte[] array, String name) {
		for (int k = 0; k < array.length; k++) {
			// Each line reads "name[k] = 0x" followed by the hex that UnicodeFormatter gives for
			// that byte.
			System.out.println(name + "[" + k + "] = " + "0x" + UnicodeFormatter.byteToHex(array[k]));
		}
	}

	public static String printBytes(byte[] array) {
		StringBuffer strBuffer = new StringBuffer();
		for (int k = 0; k < array.length; k++) {
			// Every byte is followed by a space, so a non-empty result ends with one.
			strBuffer.append("0x" + UnicodeFormatter.byteToHex(array[k]) + " ");
		}
		return strBuffer.toString();
	}

}
