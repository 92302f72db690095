/*
 * Swing file-chooser filter that shows every directory plus the files whose extension was
 * registered with addExtension. Registered extensions also make up the description text.
 */
package it.galrodor.util.misc;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.filechooser.FileFilter;

/** Filtro per JFileChooser: le cartelle e i file con una delle estensioni aggiunte. */
public class ExampleFileFilter extends FileFilter {

	/**
	 * Insertion order is kept for the description, and repeated extensions are stored only once.
	 */
	private final Set<String> extensions = new LinkedHashSet<String>();
	private String description = null;

	public void addExtension(final String extension) {
		// Extensions are stored lower-case so that accept matches them regardless of case.
		extensions.add(extension.toLowerCase(Locale.ROOT));
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	@Override
	public boolean accept(final File f) {
		if (f == null) {
			return false;
		}
		if (f.isDirectory()) {
			return true;
		}
		final String name = f.getName();
		final int i = name.lastIndexOf('.');
		// i > 0 rejects names that only begin with a dot; "a.tar.gz" is checked as "gz".
		return i > 0 && extensions.contains(name.substring(i + 1).toLowerCase(Locale.ROOT));
	}

	@Override
	public String getDescription() {
		// With description "Testo" and extensions txt and csv this gives "Testo (*.txt, *.csv)".
		return description + " (*." + String.join(", *.", extensions) + ")";
	}
}
