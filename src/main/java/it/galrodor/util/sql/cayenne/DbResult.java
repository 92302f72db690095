/*
 * Pairs a success flag with a message, which defaults to "n.d.".
 */
package it.galrodor.util.sql.cayenne;

public class DbResult {

	public boolean b = false;

	public String str = "n.d.";

	public DbResult() {

	}

	public DbResult(boolean b, String str) {
		this.b = b;
		this.str = str;
	}

	public boolean isTrue() {
		return b;
	}

	public String getMessage() {
		return str;
	}
}
