package it.galrodor.util.sql;

import it.galrodor.types.Consts;
import it.galrodor.util.ErrorHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the last known DDL versions in package-visible static fields that checkDdlLastVersion
 * fills.
 */
public abstract  class SqlManager {
	
	static String lastDdlPaghe;

	static String lastDdlPresenze;

	static String lastDdlAnagrafica;

	@Deprecated
	private static String updatePagheDdl() {

		// Always reads this fixed path; a missing file is passed to the error handler and an empty
		// string is returned.
		File aFile = new File("C:\\Temp\\blah.txt");
		StringBuffer contents = new StringBuffer();

		BufferedReader input = null;
		try {
			/*
			 * use buffering, reading one line at a time FileReader always assumes default
			 * encoding is OK!
			 */
			input = new BufferedReader(new FileReader(aFile));
			String line = null; /* not declared within while loop */
			/*
			 * readLine is a bit quirky : it returns the content of a line MINUS the
			 * newline. it returns null only for the END of the stream. it returns an empty
			 * String if two newlines appear in a row.
			 */
			while ((line = input.readLine()) != null) {
				contents.append(line);
				// readLine drops the line terminator, so it is added back with the platform
				// separator.
				contents.append(System.getProperty("line.separator"));
			}
		} catch (FileNotFoundException ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		} catch (IOException ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		} finally {
			// Closing happens in finally so the reader is released even when reading fails.
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException ex) {
				ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
			}
		}

		return contents.toString();
	}

	@Deprecated
	public static void checkDdlLastVersion() {

		Properties myProp = new Properties();
		InputStream fis = null;
		try {
			// If loading fails, the properties stay empty and all three fields below become null.
			fis = new FileInputStream("lastversion.txt");
			myProp.load(fis);
		} catch (FileNotFoundException ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		} catch (IOException ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}

		lastDdlPaghe = myProp.getProperty("DdlPaghe");
		lastDdlPresenze = myProp.getProperty("DdlPresenze");
		lastDdlAnagrafica = myProp.getProperty("DdlAnagrafica");

	}
}
