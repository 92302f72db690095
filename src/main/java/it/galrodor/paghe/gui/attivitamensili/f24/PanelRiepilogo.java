/*
 * Shows the F24 data folders in a file explorer under a summary top panel, and enables or routes
 * each file action according to the selected file's extension. Selecting a t24 or f24 file starts
 * the online F24 editor. Printing turns a t24 into a PDF with the same base name. Archiving opens
 * a dialog for the selected company and then switches to the archive view. A combo box of the
 * folders that exist moves the explorer between them, and the added Valida button shows a notice
 * before launching the editor.
 */
package it.galrodor.paghe.gui.attivitamensili.f24;

import zallavo.BQJCB102.strutture.FileF24;
import zallavo.BQJCB102.utility.F24Printer;

import it.galrodor.common.logic.f24.F24;
import it.galrodor.common.logic.f24.parser.T24Parser;
import it.galrodor.paghe.gui.PanelFileExplorer;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.Launcher2;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.reporting.AcrobatReader;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelWithFileExplorer;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.types.Consts;
import it.galrodor.util.file.FileIO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Questa classe non fa che modificare PanelFileExplorer, ereditata da un facoltativo JPanel parente, che in questo caso e'
 * il PannelloF24.
 * 
 */
public class PanelRiepilogo extends MyPanelWithFileExplorer {

	private final static Logger LOGGER = Logger.getLogger(PanelRiepilogo.class.getName());

	private PanelFileExplorer panelExplorer = null;

	private PanelF24 panelF24 = null; // Parent Panel

	private UFlatButton buttonF24Online = null;

	private MyJComboBox comboBoxPaths = null;

	private UFlatButton buttonCuControllo;

	public PanelRiepilogo(final PanelF24 panelF24) {
		this.panelF24 = panelF24;
		// The explorer is handed to the top panel before super.initialize(), and inizialize2 runs
		// afterwards to add buttons and settings to that same explorer instance.
		final PanelRiepilogoTop panel = new PanelRiepilogoTop(this.panelF24);
		panel.setFileExplorer(getPanelExplorer());
		this.setTop(panel);
		super.initialize();
		this.inizialize2();
	}

	@Override
	protected PanelFileExplorer getPanelExplorer() {
		// The explorer is created lazily, so the constructor, the top panel and every later call
		// share one instance with the overridden behaviour below.
		if (this.panelExplorer == null) {
			this.panelExplorer = new PanelFileExplorer() {

				@Override
				public void updateButtons() {
					// All flags start false, so a not-ready explorer, an empty selection or a
					// directory disables every file action.
					boolean isFile = false;
					boolean isDir = false;
					boolean isPrintable = false;
					boolean isValidable = false;
					boolean canView = false;
					final boolean ready = this.updateButtons0();
					if (ready) {
						final File file = this.getSelectedFile();
						final boolean isElementSelected = (file != null);
						if (isElementSelected) {
							if (file.isFile()) {
								isFile = true;
								final String extension = FileIO.getExtension(this.getSelectedFile());
								// Only t24 enables print, validate and open together. The f24,
								// wri, txt and pdf extensions enable open alone, and archive and
								// delete follow any regular file whatever its extension.
								if (extension.equals("t24")) {
									isPrintable = true;
									isValidable = true;
									canView = true;
								} else if (extension.equals("f24")) {
									canView = true;
								} else if (extension.equals("wri")) {
									canView = true;
								} else if (extension.equals("txt")) {
									canView = true;
								} else if (extension.equals("pdf")) {
									canView = true;
								}
							} else if (file.isDirectory()) {
								isDir = true;
							}
						}
					}
					this.getButtonStampa().setEnabled(isPrintable);
					// The Valida button belongs to the outer panel, so it is reached through
					// PanelRiepilogo.this rather than the explorer.
					PanelRiepilogo.this.getButtonCuControllo().setEnabled(isValidable);
					this.getButtonApri().setEnabled(canView);
					this.getButtonArchivia().setEnabled(isFile);
					this.getButtonElimina().setEnabled(isFile);

					this.getButtonStampa().setEnabled(isPrintable);
				}

				@Override
				protected void onFilePrint(final File selectedFile) {

					try {
						// A failure while building the PDF is only printed to the console, and the
						// explorer keeps running.
						PanelRiepilogo.this.creaPdfF24(selectedFile);
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				protected void onFileSelect(final File selectedFile) {
					// Opening routes by extension: pdf goes to AcrobatReader, txt and wri go to
					// the system default application, and t24 and f24 go to the online editor.
					final String extension = FileIO.getExtension(selectedFile);
					if (extension.equals("pdf")) {
						AcrobatReader.openPdf(selectedFile.toString());
					} else if (extension.equals("txt")) {
						MyDesktopIntegration.openWithDefaultApp(selectedFile);
					} else if (extension.equals("wri")) {
						MyDesktopIntegration.openWithDefaultApp(selectedFile);
					} else if (extension.equals("t24")) {
						PanelRiepilogo.this.openF24Online(selectedFile);
					} else if (extension.equals("f24")) {
						PanelRiepilogo.this.openF24Online(selectedFile);
					} else {
						System.out.println("Azione su questo tipo di file non associata");
					}
				}

				@Override
				public void importBlob() {
					// Archiving needs a company selected in the contributor panel; with none
					// selected nothing happens.
					final Impresa impresa = PanelRiepilogo.this.getTopPanel().getParentPanel().getPanelContribuente().getImpresaSel();
					if (impresa != null) {
						final File t24File = this.getSelectedFile();
						final DialogArchiviaT24 dialog = new DialogArchiviaT24(impresa, t24File);
						dialog.showDialog();
						// The archive panel receives the company and the dialog's document only on
						// confirmation, and both are set before navigating so the archive view
						// opens already filled.
						if (dialog.isConfirmed()) {
							Global.panelsManager.getJPanelGuiF24().getPanelArchivio().setImpresa(impresa);
							Global.panelsManager.getJPanelGuiF24().getPanelArchivio().setDocumento(dialog.getDocumento());
							Global.panelsManager.getJPanelGuiF24().goToArchivio();
						}

					}
				}

			};
			this.panelExplorer.getButtonArchivia().setVisible(true);
		}
		return this.panelExplorer;
	}

	private void inizialize2() {
		// Print is relabelled because, for t24 files, it writes a PDF and opens it rather than
		// sending output straight to a printer.
		this.getPanelExplorer().getButtonStampa().setText("Pdf/Stampa");
		this.getPanelExplorer().getToolBar().addButton(this.getButtonF24Online());
		this.getPanelExplorer().getToolBar().addButton(this.getButtonCuControllo());
		this.getPanelExplorer().setCurrentDir(Config.getF24OnlineDataFolder());
		this.getPanelExplorer().setCurrentExtensions(new String[] { ".txt", ".pdf", ".t24", ".f24", "" });
		this.getPanelExplorer().getPanelTitle().addFilterComboBox("Cartella", this.getComboBoxPaths());
		this.getPanelExplorer().hideCheckBoxFilter();
	}

	private UFlatButton getButtonCuControllo() {
		if (this.buttonCuControllo == null) {
			this.buttonCuControllo = new UFlatButton();
			this.buttonCuControllo.setText("Valida");
			this.buttonCuControllo.setStandardIcon("check2");
			this.buttonCuControllo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					final File selectedFile = PanelRiepilogo.this.getPanelExplorer().getSelectedFile();
					PanelRiepilogo.this.validaF24(selectedFile);
				}
			});
		}
		return this.buttonCuControllo;
	}

	private MyJComboBox getComboBoxPaths() {
		if (this.comboBoxPaths == null) {
			this.comboBoxPaths = new MyJComboBox();
			// Keys count only existing folders, so they match combo positions. For example, if the
			// second folder is missing, the third folder sits at key and index 1.
			final Map<Integer, File> map = new LinkedHashMap<Integer, File>();
			final File file1 = new File(Config.getF24OnlineDataFolder());
			final File file2 = new File(Config.getF24OnlineData2Folder());
			final File file3 = new File(Config.getF24OnlinePdfFolder());
			final File file4 = new File(System.getenv("USERPROFILE") + "/Documents/Dati Paghe/F24");
			final List<File> list = Arrays.asList(file1, file2, file3, file4);
			int index = 0;
			for (final File file : list) {
				if (file.exists()) {
					map.put(index, file);
					this.comboBoxPaths.addItem(file);
					index++;
				}
			}
			this.comboBoxPaths.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// The selected combo index is mapped back to its folder, the explorer moves
					// there, and updateView2 refreshes the listing.
					int index = PanelRiepilogo.this.comboBoxPaths.getSelectedIndex();
					final File file = map.get(index);
					PanelRiepilogo.LOGGER.info("Hai selezionato : " + file);
					PanelRiepilogo.this.getPanelExplorer().setCurrentDir(file);
					PanelRiepilogo.this.getPanelExplorer().updateView2();
				}
			});
		}
		return this.comboBoxPaths;
	}

	private UFlatButton getButtonF24Online() {
		if (this.buttonF24Online == null) {
			this.buttonF24Online = new UFlatButton("Avvia F24 On Line", "gear_run");
			// The launcher button is added to the toolbar but starts hidden.
			this.buttonF24Online.setVisible(false);
			this.buttonF24Online.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					try {
						final Object[] options = { "F24 On Line - Contribuenti", "F24 On Line - Intermediari" };
						// A negative answer is treated as cancel. Index 0 starts the contributor
						// version and index 1 the intermediary version, with no file passed to
						// open.
						final int option = Global.showQuestion("Selezionare la versione", options, 0);
						if (option >= 0) {
							boolean intermediari = false;
							if (option == 1) {
								intermediari = true;
							}
							Launcher2.startF24EditorOnline(intermediari, null);
						}
					} catch (final IOException e1) {
						e1.printStackTrace();
					}
				}
			});
		}
		return this.buttonF24Online;
	}

	public PanelRiepilogoTop getTopPanel() {
		// The cast holds because the constructor always installs a PanelRiepilogoTop as the top
		// panel.
		final PanelRiepilogoTop panel = (PanelRiepilogoTop) this.topPanel;
		return panel;
	}

	// -----------------------------------------

	public void save(final F24 f24) {
		// The data methods below delegate to the top panel, and update also refreshes the explorer
		// listing.
		this.getTopPanel().save(f24);
	}

	public void updateFields(final F24 f24) {
		this.getTopPanel().updateFields(f24);
	}

	public void setParent(final PanelF24 panel) {
		this.getTopPanel().setParent(panel);
	}

	public void update() {
		this.getTopPanel().update();
		this.getPanelExplorer().updateView2();
	}

	public void clearFields() {
		this.getTopPanel().clearFields();
	}

	public void setSelectedFile(final File file) {
		this.getPanelExplorer().setSelectedFile(file);
	}

	public void clearAll() {
		// Only the top panel fields are cleared; the explorer's directory and selection stay as
		// they are.
		this.getTopPanel().clearFields();

	}

	private boolean isTcuPerIntermediari(final File t24File) {
		boolean result = false;
		// A missing file is reported as not for intermediaries without being parsed.
		if (t24File.exists()) {
			final T24Parser parser = new T24Parser(t24File);
			result = parser.isTracciatoPerIntermediari();
		}
		return result;
	}

	void validaF24(final File t24File) {
		// The user is told how to get the PDF afterwards, and the editor opens only once the
		// message box has been shown.
		final String message = "Una volta validata la delega con il software F24Online di Sogei," + Consts.NEW_LINE
				+ "sar\u00e0 possibile generare in automatico il file pdf, facendo clic sul punsante Conferma..";
		Global.showInfo(message);
		openF24Online(t24File);
	}

	void creaPdfF24(final File t24File) throws Exception {
		// The PDF is written as the checked form, one copy, with the printer's own opening turned
		// off. For example, delega.t24 yields delega.pdf in the same folder, which is then opened
		// with the default application.
		final boolean isControllato = true;
		final boolean openFileAtEnd = false;
		final int numCopie = 1;
		final String outPdfFile = changeExtension(t24File, "pdf");
		final FileF24 f24 = new FileF24(t24File.toString());
		final F24Printer printer = new F24Printer(f24, isControllato);
		printer.creaFilePdf(outPdfFile, numCopie, openFileAtEnd);
		MyDesktopIntegration.openWithDefaultApp(outPdfFile);
	}

	void openF24Online(final File t24File) {
		boolean intermediari = isTcuPerIntermediari(t24File);
		final boolean FORZATURA_NON_PER_INTERMEDIARI = false;
		// La versione per intermediari viene sempre esclusa
		intermediari = false;
		try {
			// Any IOException from launching the editor is shown to the user as a warning with its
			// message instead of being thrown.
			Launcher2.startF24EditorOnline(intermediari, t24File);
		} catch (final IOException e) {
			final String error = e.getMessage();
			Global.showWarning(error);
		}
	}

	/**
	 * Restituisce la path del file con l'estensione sostituita.
	 * 
	 * @param file
	 *            File
	 * @param nuovaEstensione
	 *            nuova estensione, senza punto
	 * @return la path con la nuova estensione
	 */
	public static String changeExtension(final File file, final String nuovaEstensione) {
		// A null file is rejected with IllegalArgumentException, and an empty path is returned
		// unchanged.
		if (file == null) {
			throw new IllegalArgumentException();
		}
		final String nomeFile = file.toString();
		if ((nomeFile == null) || nomeFile.isEmpty()) {
			return nomeFile;
		} else {
			// Everything after the last dot of the whole path is replaced. For example,
			// C:\dati\delega.t24 with pdf gives C:\dati\delega.pdf, while a path with no dot, such
			// as delega, gets the extension appended as delega.pdf.
			final int punto = nomeFile.lastIndexOf('.');
			if (punto == (-1)) {
				return nomeFile + "." + nuovaEstensione;
			} else {
				return nomeFile.substring(0, punto) + "." + nuovaEstensione;
			}
		}
	}

}
