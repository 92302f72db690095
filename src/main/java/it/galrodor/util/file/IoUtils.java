package it.galrodor.util.file;

import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;

public class IoUtils {

	/** Vero se path indica un file regolare esistente. */
	public static boolean isRegularPath(final String path) {
		try {
			// Paths.get throws on a string the platform cannot turn into a path; that counts as
			// not a regular file.
			return path != null && Files.isRegularFile(Paths.get(path));
		} catch (final InvalidPathException e) {
			return false;
		}
	}
}
