/*
 * Shows the cedolini in two tabs: files on disk, through an anonymous PanelFileExplorer subclass
 * rooted at the cedolini folder, and database records, through PanelElencoDb. The constructor asks
 * for the tab pane. That lazy getter in turn builds and caches both child panels, so everything
 * exists once the panel is constructed. Opening a file asks whether to show the PDF or jump to the
 * worker position linked to that file. Opening a folder moves the listing into it.
 */
package it.galrodor.paghe.gui.lavoratore.cedolino;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.PanelFileExplorer;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

import java.io.File;

/**
 * Elenco dei cedolini, su disco fisso e nel database.
 * 
 */
public class PanelElenco extends MyPanelWithTitle {

	/**
	 * The tabs are inserted in ascending index order, so each index equals the number of tabs
	 * already present when it is inserted.
	 */
	private static final int TAB_INDEX_DISCO_FISSO = 0;
	private static final int TAB_INDEX_DATABASE = 1;

	private MyTabbedPane tabbedPane = null;
	private PanelFileExplorer panelDiscoFisso = null;
	private PanelElencoDb panelDatabase = null;

	public PanelElenco() {
		setTitle("Elenco cedolini");
		addPanel(getTabbedPane());
	}

	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_DISCO_FISSO, "su disco fisso", getPanelDiscoFisso());
			tabbedPane.insertTab(TAB_INDEX_DATABASE, "nel database", getPanelDatabase());
		}
		return tabbedPane;
	}

	private PanelFileExplorer getPanelDiscoFisso() {
		if (panelDiscoFisso == null) {
			panelDiscoFisso = new PanelFileExplorer() {

				@Override
				protected void open() {
					File selectedFile = getSelectedFile();
					if (selectedFile != null) {
						if (selectedFile.isFile()) {

							// Oggetti[0] -> Visualizza PDF
							// Oggetti[1] -> Vai alla posizione
							Object[] options = { "Visualizza PDF", "Vai alla posizione" };
							// Index 0 of options views the PDF and index 1 navigates to the
							// position; any other returned value falls through with no action.
							int option = Global.showQuestion("File selezionato " + selectedFile.getName(), options);
							if (option == 0) {
								// Visualizza il cedolino
								onFileSelect(selectedFile);
							} else if (option == 1) {
								// When getByFile finds no position for the file, nothing happens.
								Posizionelavoratore posLav = Posizionelavoratore.getByFile(selectedFile);
								if (posLav != null) {
									// The subordinate position is tried first; the parasubordinate
									// one is looked up only when it is null. In each case the
									// matching denunce panel receives the position before
									// navigation is triggered.
									Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
									if (posSub != null) {
										Global.panelsManager.getJPanelDenunceIndividuali().setPosizionesubordinato(posSub);
										Navigation.goToSubPosizioneMensile(posSub, 0);
									} else {
										Posizioneparasubordinato posPara = posLav.getToPosizioneparasubordinato();
										if (posPara != null) {
											Global.panelsManager.getJPanelDenunceCollaboratore().setPosizioneparasubordinato(posPara);
											Navigation.goToParaPosizione(posPara);
										}
									}
								}
							}
						} else if (selectedFile.isDirectory()) {
							// The directory becomes the current one and the listing is rebuilt so
							// its contents appear.
							setCurrentDir(selectedFile);
							updateView2();
						}
					}
				}
			};
			// The print button is taken off this explorer's toolbar, so the disk tab shows no
			// print action.
			panelDiscoFisso.getToolBar().remove(panelDiscoFisso.getButtonStampa());
			panelDiscoFisso.setCurrentDir(it.galrodor.paghe.logic.Global.getCedoliniDirFullName());
			// The folder and the extension filter are set before the first updateView2, so the
			// initial listing already uses them.
			panelDiscoFisso.setCurrentExtensions(new String[] { ".pdf", "" });
			panelDiscoFisso.updateView2();
		}
		return panelDiscoFisso;
	}

	/**
	 * Public, and lazily created only once, so callers always get the same instance that sits in
	 * the database tab.
	 */
	public PanelElencoDb getPanelDatabase() {
		if (panelDatabase == null) {
			panelDatabase = new PanelElencoDb();
		}
		return panelDatabase;
	}
}
