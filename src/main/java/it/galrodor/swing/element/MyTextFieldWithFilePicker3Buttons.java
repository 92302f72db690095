/*
 * Adds two buttons to a file-picker text field. One searches a configured directory for a
 * configured application name and writes the found path into the field. The other opens the path
 * in the field with the system's default application. Callers set the search directory and
 * application name before either button is used: autoSelect reads both, and start reads the
 * application name only in folder mode. The getters create each button lazily, and the constructor
 * adds both once.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.Global;
import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.types.Consts;
import it.galrodor.util.Config;
import it.galrodor.util.file.FileIO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;

import org.apache.commons.lang3.StringUtils;

public class MyTextFieldWithFilePicker3Buttons extends MyTextFieldWithFilePicker1Buttons {

	private JButton jButtonAuto = null;
	private JButton jButtonStart = null;
	/**
	 * Directory where autoSelect starts its search; null until setSearchDir receives a non-null
	 * path.
	 */
	private File file_dir = null;
	private String str_app = null;

	/*
	 * @description Setta un file di relativa directory per ricercare in
	 * automatico l'applicazione da utilizzare (per questo file)
	 */
	public void setSearchDir(final String path) {
		// A null path clears the directory, so autoSelect later shows the path-not-found warning
		// instead of scanning.
		File dir = null;
		if (path != null) {
			dir = new File(path);
		}
		this.file_dir = dir;
	}

	/*
	 * @description Setta l'applicazione da ricercare in automatico da utilizzare
	 * (per questo file)
	 */
	public void setSearchApp(final String str) {
		this.str_app = str;
	}

	public File getSearchDir() {
		return file_dir;
	}

	public String getSearchApp() {
		return str_app;
	}

	public MyTextFieldWithFilePicker3Buttons() {
		super();
		// Runs after the superclass constructor, so the two extra buttons are added after whatever
		// the parent already placed in the panel.
		initialize();
	}

	private void initialize() {
		this.add(getJButtonAuto(), null);
		this.add(getJButtonStart(), null);
	}

	public JButton getJButtonAuto() {
		if (jButtonAuto == null) {
			jButtonAuto = new JButton();
			jButtonAuto.setIcon(IconsManager.getImageSmall("view"));
			jButtonAuto.setToolTipText("Selezione automatica");
			jButtonAuto.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					autoSelect();
				}
			});
		}
		return jButtonAuto;
	}

	public JButton getJButtonStart() {
		if (jButtonStart == null) {
			jButtonStart = new JButton();
			jButtonStart.setIcon(IconsManager.getImageSmall("flash"));
			jButtonStart.setToolTipText("Avvia l'applicazione");
			jButtonStart.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					start();
				}
			});
		}
		return jButtonStart;
	}

	protected void start() {

		String filename = getText();

		// With SHOW_FOLDER the field holds a folder, so the searched application name is appended to
		// reach the file to open; otherwise the field text is used as the file itself.
		if (this.getOption() == MyTextFieldWithFilePicker.SHOW_FOLDER && this.getSearchApp() != null) {
			filename = filename + Config.dirSeparator + this.getSearchApp();
		}

		// When the file is missing nothing is launched, and the warning shows the full path that
		// was tried, including any appended application name.
		boolean exists = FileIO.exist(filename);
		if (exists) {
			MyDesktopIntegration.openWithDefaultApp(filename);
		} else {
			String msg = "Impossibile avviare l'applicazione: file non trovato";
			msg += Consts.NEW_LINE + filename;
			Global.showWarning(msg);
		}
	}

	protected void autoSelect() {
		File dir = getSearchDir();
		// A directory that was never set, or that no longer exists on disk, stops the search
		// before any scan.
		if (dir != null && dir.exists()) {
			String filesearched = getSearchApp();
			String path = null;
			// SHOW_FOLDER selects a folder: with no application name the search directory itself
			// becomes the path.
			if (getOption() == MyTextFieldWithFilePicker.SHOW_FOLDER) {
				// seleziono una cartella
				if (StringUtils.isNotEmpty(filesearched)) {
					path = FileIO.scanTreeAndGetFolderPathNoRecursive(dir, filesearched);
				} else {
					path = dir.getAbsolutePath();
				}
			} else {
				// seleziono il file
				path = FileIO.scanTreeAndGetFullPath(dir, filesearched);
			}

			// A null or one-character result counts as not found, so the field keeps its old text
			// and the user is told to browse manually.
			if (path != null && path.length() > 1) {
				this.setText(path);
			} else {
				Global.showWarning("Impossibile individuare l'applicazione. \nSelezionare manualmente il percorso usando il pulsante Sfoglia.");
			}

		} else {
			Global.showWarning("Impossibile ricercare in automatico l'applicazione: percorso non trovato" + Consts.NEW_LINE + "Si consiglia di procedere con la selezione manuale");
		}
	}

	@Override
	protected void updateButtons() {
		super.updateButtons();
		// Start is enabled whenever the field holds at least one character; whether the file
		// exists is checked only when the button is clicked.
		String txt = this.getText();
		boolean enabled = false;
		if (txt != null && txt.length() > 0) {
			enabled = true;
		}
		this.getJButtonStart().setEnabled(enabled);
	}

	/**
	 * Disables only the automatic search button; the start button keeps following updateButtons
	 * and setEnabled.
	 */
	public void disableFeatures() {
		getJButtonAuto().setEnabled(false);
	}

	@Override
	public void setEnabled(boolean _enabled) {
		super.setEnabled(_enabled);
		getJButtonAuto().setEnabled(_enabled);
		getJButtonStart().setEnabled(_enabled);
	}

}
