/*
 * Shows an M770 summary screen: a PanelRiepilogoDett on top and a file explorer below it.
 * Selecting a file enables toolbar buttons according to its extension. For .770 files, print,
 * validate and view all read the model year from the file and hand it to Launcher2's validator
 * with the matching action. Other viewable types open in Acrobat or the desktop default
 * application. update() refreshes the detail panel, then points the explorer at the 770 directory
 * and redraws it.
 */
package it.galrodor.paghe.gui.dichiarazannuali.m770;

import it.galrodor.paghe.gui.PanelFileExplorer;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.Launcher2;
import it.galrodor.paghe.reporting.AcrobatReader;
import it.galrodor.swing.aaa.Launcher;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelWithFileExplorer;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.util.file.FileIO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

public class PanelRiepilogo extends MyPanelWithFileExplorer {

	private static final Logger LOGGER = Logger.getLogger(PanelRiepilogo.class.getName());

	/**
	 * Created lazily by getPanelExplorer; the same instance is also handed to panelDett in the
	 * constructor.
	 */
	private PanelFileExplorer panelExplorer = null;
	private PanelRiepilogoDett panelDett = null;
	/**
	 * Built lazily and appended to the explorer toolbar in inizialize2.
	 */
	private UFlatButton button770Controllo = null;

	public PanelRiepilogo(PanelM770 panelM770) {
		this.panelDett = new PanelRiepilogoDett(panelM770);
		// This first call creates the explorer, so the detail panel and every later
		// getPanelExplorer call share one instance.
		this.panelDett.setFileExplorer(getPanelExplorer());
		setTop(this.panelDett);

		// The top panel and the explorer both exist before the base initialization; inizialize2
		// runs afterwards to adjust the explorer's toolbar.
		super.initialize();
		inizialize2();
	}

	@Override
	protected PanelFileExplorer getPanelExplorer() {
		if (this.panelExplorer == null) {

			this.panelExplorer = new PanelFileExplorer() {


				@Override
				public void updateButtons() {
					boolean isFile = false;
					boolean isDir = false;
					boolean isPrintable = false;
					boolean isValidable = false;
					boolean canView = false;
					// If updateButtons0 returns false, every flag stays false and all the buttons
					// below are disabled.
					boolean b = super.updateButtons0();
					if (b) {
						File file = getSelectedFile();
						boolean isElementSelected = file != null;
						if (isElementSelected) {
							if (file.isFile()) {
								isFile = true;
								String extension = FileIO.getExtension(getSelectedFile());
								// For example, "a.770" enables print, validate and open, while
								// "b.pdf" enables only open. A directory sets only isDir, so every
								// button stays disabled.
								if (extension.equals("770")) {
									isPrintable = true;
									isValidable = true;
									canView = true;
								} else if (extension.equals("dcm")) {
									canView = true;
								} else  if (extension.equals("dgn")) {
									canView = true;
								} else  if (extension.equals("txt")) {
									canView = true;
								} else if (extension.equals("pdf")) {
									canView = true;
								}
							} else if (file.isDirectory()) {
								isDir = true;
							}
						}
					}
					getButtonStampa().setEnabled(isPrintable);
					PanelRiepilogo.this.getButton770Controllo().setEnabled(isValidable);
					getButtonApri().setEnabled(canView);
					// Archive and delete accept any regular file, whatever its extension.
					getButtonArchivia().setEnabled(isFile);
					getButtonElimina().setEnabled(isFile);
					getButtonStampa().setEnabled(isPrintable);
				}

				@Override
				protected void onFilePrint(File selectedFile) {
					// The model year is read before launching and passed to the validator. Only an
					// IOException from start770Validator is caught here, and it is just printed.
					int annoModello = Launcher2.readAnnoModelloDaFile(selectedFile);
					try {
						Launcher2.start770Validator(selectedFile, Launcher.Action.PRINT, annoModello);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}

				@Override
				protected void onFileSelect(File selectedFile) {
					// Dispatches on extension. A .770 file goes to the validator in VIEW mode, and
					// a failure there is logged and shown as a warning. Any other extension only
					// prints a console message.
					String extension = FileIO.getExtension(selectedFile);
					if (extension.equals("pdf")) {
						AcrobatReader.openPdf(selectedFile.toString());
					} else if (extension.equals("txt")) {
						MyDesktopIntegration.openWithDefaultApp(selectedFile);
					} else if (extension.equals("wri")) {
						MyDesktopIntegration.openWithDefaultApp(selectedFile);
					} else if (extension.equals("dcm")) {
						MyDesktopIntegration.openWithDefaultApp(selectedFile);
					} else if (extension.equals("dgn")) {
						MyDesktopIntegration.openWithDefaultApp(selectedFile);
					} else if (extension.equals("770")) {
						try {
							int annoModello = Launcher2.readAnnoModelloDaFile(selectedFile);
							Launcher2.start770Validator(selectedFile, Launcher.Action.VIEW, annoModello);
						} catch (IOException e) {
							String error = e.getMessage();
							LOGGER.warning(error);
							Global.showWarning(error);
						}	
					} else {
						System.out.println("Azione su questo tipo di file non associata");
					}

				}

			};
		}
		return this.panelExplorer;
	}
	
	public PanelRiepilogoDett getPanelRiepilogo(){
		return this.panelDett;
	}

	private UFlatButton getButton770Controllo() {
		if (this.button770Controllo == null) {
			this.button770Controllo = new UFlatButton();
			this.button770Controllo.setText("Valida");
			this.button770Controllo.setStandardIcon("check2");
			this.button770Controllo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// updateButtons enables this button only while a .770 file is selected.
					File selectedFile = getPanelExplorer().getSelectedFile();
					int annoModello = Launcher2.readAnnoModelloDaFile(selectedFile);
					try {
						Launcher2.start770Validator(selectedFile, Launcher.Action.VALIDATE, annoModello);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			});
		}
		return this.button770Controllo;
	}

	private void inizialize2() {
		this.getPanelExplorer().getButtonStampa().setText("Pdf/Stampa");	
		this.getPanelExplorer().getToolBar().addButton(getButton770Controllo());
		// Extension filter handed to the explorer.
		getPanelExplorer().setCurrentExtensions(new String[] { ".diz", ".txt", ".pdf", ".770", "" });
	}

	public PanelRiepilogoDett getTopPanel() {
		// The cast relies on the top panel being the PanelRiepilogoDett that the constructor
		// passes to setTop.
		PanelRiepilogoDett panel = (PanelRiepilogoDett)this.topPanel;
		return panel;
	}

	public void update() {
		getTopPanel().update();

		// Each update resets the explorer to the configured 770 directory, so any earlier
		// navigation is dropped.
		String defaultPath = it.galrodor.swing.Global.get770DirFullName();
		getPanelExplorer().setCurrentDir(defaultPath);
		getPanelExplorer().updateView2();
   }

}
