package it.galrodor.util.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ReadWriteTextFile {

	/** Scrive il testo nel file (in coda se bAppend); la cartella deve esistere. */
	public static void setContents(final File file, final String content, final boolean bAppend) throws FileNotFoundException, IOException {
		// Checked here because writeStringToFile would otherwise create the missing folders. A
		// bare name has no parent and uses the working folder.
		if (file.getParentFile() != null && !file.getParentFile().isDirectory()) {
			throw new FileNotFoundException("Cartella inesistente: " + file.getParent());
		}
		org.apache.commons.io.FileUtils.writeStringToFile(file, content, StandardCharsets.UTF_8, bAppend);
	}
}
