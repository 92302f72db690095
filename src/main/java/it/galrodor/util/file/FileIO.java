/*
 * Static helpers over java.io.File and commons-io, sharing only the logger. The write helpers log
 * at SEVERE and return false instead of throwing, while getBytesFromFile lets its IOException
 * through. The two tree scans differ in depth: one recurses through every level, the other looks
 * only one level down.
 */
package it.galrodor.util.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FilenameUtils;

/**
 * Operazioni elementari su file e cartelle (appoggiate a commons-io).
 */
public class FileIO {

	static final Logger LOGGER = Logger.getLogger(FileIO.class.getName());

	public static boolean exist(final String path) {
		return path != null && new File(path).exists();
	}

	/** Crea la cartella (con le cartelle padre se bParents); vero se alla fine la cartella c'e'. */
	public static boolean createADirectory(final String path, final boolean bParents) {
		if (path == null) {
			return false;
		}
		final File dir = new File(path);
		// An existing folder skips mkdir. The final isDirectory check decides the result, not
		// mkdir's return value, so a folder that appears in the meantime still counts as success.
		if (!dir.isDirectory()) {
			final boolean b = bParents ? dir.mkdirs() : dir.mkdir();
			if (!b) {
				LOGGER.log(Level.WARNING, "Impossibile creare la cartella " + path);
			}
		}
		return dir.isDirectory();
	}

	public static boolean createADirectory(final File dir, final boolean bParents) {
		return dir != null && createADirectory(dir.getPath(), bParents);
	}

	/** Estensione in minuscolo senza il punto ("" se manca). */
	public static String getExtension(final File file) {
		// A null file gives null rather than an empty string. The lower-casing uses the default
		// locale.
		return file == null ? null : FilenameUtils.getExtension(file.getName()).toLowerCase();
	}

	public static File getFirstRootDir() {
		final File[] roots = File.listRoots();
		// Falls back to the separator as a path, for example "/" on Unix, when listRoots gives
		// null or an empty array.
		return roots != null && roots.length > 0 ? roots[0] : new File(File.separator);
	}

	public static byte[] getBytesFromFile(final File file) throws IOException {
		return org.apache.commons.io.FileUtils.readFileToByteArray(file);
	}

	public static boolean sendBytesToFile(final String fullFileName, final byte[] bytes) {
		try {
			// Overwrites any existing content. commons-io also creates missing parent folders.
			org.apache.commons.io.FileUtils.writeByteArrayToFile(new File(fullFileName), bytes);
			return true;
		} catch (final IOException e) {
			LOGGER.log(Level.SEVERE, "Impossibile scrivere il file " + fullFileName, e);
			return false;
		}
	}

	public static boolean appendToFile(final String fullFileName, final String text) {
		try {
			// The final true appends. The text is always written as UTF-8, and a missing file is
			// created.
			org.apache.commons.io.FileUtils.writeStringToFile(new File(fullFileName), text, StandardCharsets.UTF_8, true);
			return true;
		} catch (final IOException e) {
			LOGGER.log(Level.SEVERE, "Impossibile scrivere il file " + fullFileName, e);
			return false;
		}
	}

	public static boolean delete(final File file) {
		// deleteQuietly also removes folders with their contents, and returns false instead of
		// throwing.
		return file != null && org.apache.commons.io.FileUtils.deleteQuietly(file);
	}

	/** Numero dei file della cartella (non delle sottocartelle) con l'estensione data. */
	public static int countFiles(final String dirPath, final String extension) {
		return getFileCount(new File(dirPath), extension);
	}

	public static int getFileCount(final File dir, final String extension) {
		int n = 0;
		// listFiles gives null when dir is not a readable directory, so the count stays 0.
		final File[] files = dir.listFiles();
		if (files != null) {
			for (final File f : files) {
				// Both sides are lower-cased, so the match ignores case: "txt" counts "A.TXT". The
				// extension must be non-null and given without the dot.
				if (f.isFile() && FilenameUtils.isExtension(f.getName().toLowerCase(), extension.toLowerCase())) {
					n++;
				}
			}
		}
		return n;
	}

	/** Percorso completo del primo file di nome fileName sotto dir (anche nelle sottocartelle), o null. */
	public static String scanTreeAndGetFullPath(final File dir, final String fileName) {
		final File[] files = dir.listFiles();
		if (files != null) {
			for (final File f : files) {
				// Files in a folder are checked before its subfolders, but the search is
				// depth-first. A deep match in the first subfolder listed therefore wins over a
				// shallow one in a later subfolder.
				if (f.isFile() && f.getName().equalsIgnoreCase(fileName)) {
					return f.getAbsolutePath();
				}
			}
			for (final File f : files) {
				if (f.isDirectory()) {
					final String path = scanTreeAndGetFullPath(f, fileName);
					if (path != null) {
						return path;
					}
				}
			}
		}
		return null;
	}

	/** Cartella (dir o una sua sottocartella diretta) che contiene il file fileName, o null. */
	public static String scanTreeAndGetFolderPathNoRecursive(final File dir, final String fileName) {
		// Checks dir itself, then only its direct subfolders. Deeper levels are never visited.
		if (new File(dir, fileName).isFile()) {
			return dir.getAbsolutePath();
		}
		final File[] files = dir.listFiles(File::isDirectory);
		if (files != null) {
			for (final File f : files) {
				if (new File(f, fileName).isFile()) {
					return f.getAbsolutePath();
				}
			}
		}
		return null;
	}
}
