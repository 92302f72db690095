package it.galrodor.util.file;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FilenameUtils;

/**
 * Funzioni sui file del progetto; quelle generiche vengono da commons-io.
 */
public class FileUtils extends org.apache.commons.io.FileUtils {

	static final Logger LOGGER = Logger.getLogger(FileUtils.class.getName());

	public static String getExtension(final File file) {
		// Same rule as FileIO: lower case, no dot, empty string when the name has no extension.
		return FileIO.getExtension(file);
	}

	public static String getExtension(final String fileName) {
		return fileName == null ? null : FilenameUtils.getExtension(fileName).toLowerCase();
	}

	/** Cartella che contiene il file. */
	public static String getPath(final File file) {
		// getAbsoluteFile resolves a bare name against the working folder, so even "a.txt" has a
		// parent.
		return file.getAbsoluteFile().getParent();
	}

	/** Nome del file senza il percorso. */
	public static String getFilename(final String fullFileName) {
		return FilenameUtils.getName(fullFileName);
	}

	public static void creaCartella(final String path) throws IOException {
		// Parent folders are created too. Throws IOException if the path is an existing file or
		// the folder cannot be made.
		forceMkdir(new File(path));
	}

	public static void copyFile(final String source, final String destination) throws IOException {
		// Resolves to the inherited commons-io copyFile(File, File).
		copyFile(new File(source), new File(destination));
	}

	public static void delete(final List<File> files) {
		if (files != null) {
			for (final File f : files) {
				// deleteQuietly never throws, so one failure does not stop the loop. A file that
				// was already missing also returns false and is logged.
				if (!deleteQuietly(f)) {
					LOGGER.log(Level.WARNING, "Impossibile eliminare il file " + f);
				}
			}
		}
	}

	public static void deleteFiles(final List<String> fileNames) {
		if (fileNames != null) {
			for (final String name : fileNames) {
				if (name != null && !deleteQuietly(new File(name))) {
					LOGGER.log(Level.WARNING, "Impossibile eliminare il file " + name);
				}
			}
		}
	}

	/** Vero se tutti i file esistono. */
	public static boolean exists(final List<File> files) {
		// A null list gives false, but an empty list gives true.
		if (files == null) {
			return false;
		}
		for (final File f : files) {
			if (f == null || !f.exists()) {
				return false;
			}
		}
		return true;
	}

	/** Il primo percorso della lista che esiste, o null. */
	public static String getFirstPathIfExists(final List<String> paths) {
		if (paths != null) {
			for (final String p : paths) {
				if (p != null && new File(p).exists()) {
					return p;
				}
			}
		}
		return null;
	}

	public static int countFilesInPath(final String path, final String extension, final boolean recursive) {
		final File dir = new File(path);
		// commons-io matches extensions given without the dot, e.g. "txt", and the match is
		// case-sensitive. A missing folder gives 0.
		return dir.isDirectory() ? listFiles(dir, new String[] { extension }, recursive).size() : 0;
	}

	/**
	 * 0 se il file si puo' scrivere, -1 se la cartella non e' scrivibile, -2 se il file esiste e non si
	 * riesce ad aprirlo in scrittura (p.es. perche' gia' aperto da un altro programma).
	 */
	public static int canWrite(final String fullFileName) {
		// Made absolute so that a bare file name still has the working folder as its parent.
		final File file = new File(fullFileName).getAbsoluteFile();
		final File dir = file.getParentFile();
		if (dir == null || !dir.canWrite()) {
			return -1;
		}
		if (file.exists()) {
			// Opening in "rw" mode neither truncates nor changes the file; it only tests that the
			// file can be opened for writing.
			try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
				return 0;
			} catch (final IOException e) {
				return -2;
			}
		}
		// A file that does not exist yet counts as writable once its folder is.
		return 0;
	}
}
