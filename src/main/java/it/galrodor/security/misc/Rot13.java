package it.galrodor.security.misc;

/**
 * Stand-in: the letter rotation that reveals the program's hidden key strings is not provided.
 * rotify hands the text back as written, so the callers keep running with the text unchanged.
 */
public class Rot13 {

	/**
	 * Returns the text unchanged, and a null input comes back as null.
	 */
	public String rotify(String text) {
		return text;
	}
}
