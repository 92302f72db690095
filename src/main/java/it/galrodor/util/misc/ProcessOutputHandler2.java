/*
 * The only constructor takes a StringBuilder, an InputStream and an int, and stores or reads none
 * of them.
 */
package it.galrodor.util.misc;

import java.io.InputStream;

public class ProcessOutputHandler2 {

	public ProcessOutputHandler2(StringBuilder stdOut, InputStream inputStream, int i) {
	}

}
