package it.galrodor.util.misc;

import it.galrodor.util.file.FileIO;

import java.io.File;

import javax.swing.filechooser.FileFilter;

@SuppressWarnings("serial")
public class PdfFilter extends FileFilter {

	@Override
	public boolean accept(File file) {
		// Directories are always accepted so the user can browse into them.
		boolean accettato = false;
		// Accetto tutte le directory per ottenere il file selezionabile in
		// fondo...
		if (file.isDirectory()) {
			accettato = true;
		} else {
			String extension = FileIO.getExtension(file);
			// The extension is compared case-sensitively, so "PDF" is rejected.
			if ((extension != null) && (extension.equals("pdf") || extension.equals("xdp"))) { //$NON-NLS-1$ //$NON-NLS-2$
				accettato = true;
			}
		}
		return accettato;
	}

	/**
	 * Descrizione del tipo di file.
	 */
	@Override
	public String getDescription() {
		return "Documento Pdf"; //$NON-NLS-1$
	}

}
