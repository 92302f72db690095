/*
 * Shows, computes and outputs the payslip of one worker position for the sheet type picked in a
 * combo, as an abstract Swing panel whose subclasses supply the selected position and two refresh
 * hooks. Child components are built lazily by their getters, and the constructor's call to
 * getPanelCenter builds the whole tree at once. initcomboTipi fills the sheet-type combo with its
 * events blocked and then calls updateButtons; a later user change of the combo calls dummy2,
 * which rebuilds a Cedolino through factory() and refreshes the summary table, totals and
 * numbering. Processing and PDF creation run as application-framework Tasks, with their GUI
 * feedback done in succeeded; publishing starts a task that creates the PDF, stores it as a blob
 * and exports it while a diagnostics dialog is shown. The prev/next buttons move the session to
 * the adjacent monthly subordinate position.
 */
package it.galrodor.paghe.gui.lavoratore.cedolino;

import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.service.DocumentService;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.WebServicesGui;
import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.Crm;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.IllegalConfigException;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.CedolinoNumerazione;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.logic.reporting.forms.FormsManager;
import it.galrodor.paghe.model.json.client.CrmStatClient;
import it.galrodor.paghe.reporting.AcrobatReader;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.HtmlMessageWithLinkListener;
import it.galrodor.swing.components.buttons.MyButtonArchivia;
import it.galrodor.swing.components.buttons.MyButtonPdf;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.buttons.MyButtotExportToServer;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.DialogImpresa;
import it.galrodor.swing.components.dialogs.Dialog_Diagnostica;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.combobox.MyJComboBoxDo;
import it.galrodor.swing.element.dataview.MyDataObjectPanelTableWithSearch;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.swing.model.ModelCedolinoElemento;
import it.galrodor.types.BooleanAndMessage;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.Task;

import javax.swing.ListSelectionModel;

/**
 * Subclasses must make getPosizioneLavSel return a position whenever creaPdf, elabora,
 * updateButtons or the PDF task's succeeded run, because those methods call methods on it without
 * a null check.
 */
public abstract class PanelCedolinoLav extends MyPanelWithTitle {

	private static final Logger LOGGER = Logger.getLogger(PanelCedolinoLav.class.getName());
	public static final String DEFAULT_TITLE = "Cedolino";
	/**
	 * These indices are passed to insertTab in ascending order in getTabbedPane, so each constant
	 * equals the final position of its tab; they must stay in step with that method if tabs are
	 * added or reordered.
	 */
	private static final int TAB_INDEX_INTESTAZIONE = 0;
	private static final int TAB_INDEX_RIEPILOGO_COMP = 1;
	private static final int TAB_INDEX_TOTALI = 2;
	private static final int TAB_INDEX_DIAGNOSTICA = 3;

	/**
	 * Protected so subclasses can reach the competences table, but it stays null until
	 * getPanelRiepilogoComp runs, so code should go through that getter.
	 */
	protected MyDataObjectPanelTableWithSearch panelRiepilogoComp = null;

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelToolBar = null;
	private MyPanelWithTitle panelTop = null;

	private PanelElenco panelElenco = null;

	private UFlatButton buttonDettImpresa = null;
	private UFlatButton buttonPosPrev = null;
	private UFlatButton buttonPosNext = null;

	private UFlatButton buttonElabora = null;
	private MyButtonPdf buttonCreaPdf = null;
	private MyButtotExportToServer buttonPublishGalrodorHr = null;
	private MyButtonArchivia buttonCreaPdfEArchivia = null;
	private MyButtonRowDelete buttonDelete = null;
	private MyTabbedPane tabbedPane = null;
	private PanelIntestazione panelIntestazione = null;
	private PanelTotali panelTotali = null;
	private PanelDiagnostica panelDiagnostica = null;
	private MyToolBar toolBarLeft = null;
	private MyToolBar toolBarRight = null;
	/**
	 * The selected Tipofoglio drives factory, updateButtons, delete and updateView; with no
	 * selection its id reads as 0.
	 */
	private MyJComboBoxDo<Tipofoglio> comboBoxTipoFoglio = null;

	/**
	 * Abstract refresh hook left to subclasses; this class does not call it, so the subclass or
	 * its caller decides when it runs.
	 */
	protected abstract void updateFields();

	protected abstract void updateElementsInCombo();

	/**
	 * Building the center panel pulls in, through the lazy getters, the list panel, the tabs, both
	 * toolbars, every button and the combo, so all components exist once the constructor returns.
	 */
	public PanelCedolinoLav() {
		this.setTitle(PanelCedolinoLav.DEFAULT_TITLE);
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * Lays out two rows in a GridBagLayout: the top panel with tabs and toolbar at gridy 0 and the
	 * list panel at gridy 1. Both rows have weighty 1.0, so they split the extra vertical space
	 * equally, and gridy, not the order of the add calls, decides which row is on top.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();

			GridBagConstraints topConstraints = new GridBagConstraints();
			topConstraints.insets = new Insets(0, 0, 0, 0);
			topConstraints.gridy = 0;
			topConstraints.weightx = 1.0;
			topConstraints.weighty = 1.0;
			topConstraints.fill = GridBagConstraints.BOTH;
			topConstraints.gridx = 0;

			GridBagConstraints elencoConstraints = new GridBagConstraints();
			elencoConstraints.insets = new Insets(0, 0, 0, 0);
			elencoConstraints.gridy = 1;
			elencoConstraints.weightx = 1.0;
			elencoConstraints.weighty = 1.0;
			elencoConstraints.fill = GridBagConstraints.BOTH;
			elencoConstraints.gridx = 0;

			GridBagConstraints defaultConstraints = new GridBagConstraints();
			defaultConstraints.fill = GridBagConstraints.BOTH;

			GridBagConstraints fillConstraints = new GridBagConstraints();
			fillConstraints.fill = GridBagConstraints.BOTH;
			fillConstraints.gridy = -1;
			fillConstraints.weightx = 1.0;
			fillConstraints.weighty = 1.0;
			fillConstraints.gridx = -1;

			this.panelCenter.setLayout(new GridBagLayout());
			this.panelCenter.add(this.getPanelElenco(), elencoConstraints);
			this.panelCenter.add(this.getPanelTop(), topConstraints);
		}
		return this.panelCenter;
	}

	/**
	 * Wraps the tabbed pane and puts the two-sided toolbar in the toolbar slot of the titled
	 * panel.
	 */
	private MyPanelWithTitle getPanelTop() {
		if (this.panelTop == null) {
			this.panelTop = new MyPanelWithTitle();
			this.panelTop.addPanel(this.getTabbedPane());
			this.panelTop.addPanelAsToolbar(this.getPanelToolbar());

		}
		return this.panelTop;
	}

	/**
	 * Creates the four tabs once, in the order the TAB_INDEX constants expect.
	 */
	public MyTabbedPane getTabbedPane() {
		if (this.tabbedPane == null) {
			this.tabbedPane = new MyTabbedPane();
			this.tabbedPane.insertTab(PanelCedolinoLav.TAB_INDEX_INTESTAZIONE, "Intestazione", this.getPanelIntestazione());
			this.tabbedPane.insertTab(PanelCedolinoLav.TAB_INDEX_RIEPILOGO_COMP, "Riepilogo competenze", this.getPanelRiepilogoComp());
			this.tabbedPane.insertTab(PanelCedolinoLav.TAB_INDEX_TOTALI, "Totali", this.getPanelTotali());
			this.tabbedPane.insertTab(PanelCedolinoLav.TAB_INDEX_DIAGNOSTICA, "Diagnostica", this.getPanelDiagnostica());
		}
		return this.tabbedPane;
	}

	protected PanelIntestazione getPanelIntestazione() {
		if (this.panelIntestazione == null) {
			this.panelIntestazione = new PanelIntestazione();
		}
		return this.panelIntestazione;
	}

	protected MyDataObjectPanelTableWithSearch getPanelRiepilogoComp() {
		if (this.panelRiepilogoComp == null) {
			// The table model is a ModelCedolinoElemento, so rows given later through
			// setDefaultItems are CedolinoElemento lists from updateView.
			this.panelRiepilogoComp = new MyDataObjectPanelTableWithSearch((MyDataViewTableModel) new ModelCedolinoElemento());
			this.panelRiepilogoComp.setTitle("Riepilogo competenze");
		}
		return this.panelRiepilogoComp;
	}

	private PanelTotali getPanelTotali() {
		if (this.panelTotali == null) {
			this.panelTotali = new PanelTotali();
		}
		return this.panelTotali;
	}

	private PanelElenco getPanelElenco() {
		if (this.panelElenco == null) {
			this.panelElenco = new PanelElenco();
		}
		return this.panelElenco;
	}

	/**
	 * Left side holds the payslip actions and the combo; right side holds company navigation and
	 * the month-to-month buttons.
	 */
	protected MyPanelBase getPanelToolbar() {
		if (this.panelToolBar == null) {
			this.panelToolBar = new MyPanelBase();
			this.panelToolBar.setLayout(new BorderLayout());

			this.panelToolBar.add(this.getToolBarLeft(), BorderLayout.WEST);
			this.panelToolBar.add(this.getToolBarRight(), BorderLayout.EAST);
		}
		return this.panelToolBar;
	}

	/**
	 * The combo is added first, so it sits at the far left, followed by delete, process, create
	 * PDF, publish and archive.
	 */
	private MyToolBar getToolBarLeft() {
		if (this.toolBarLeft == null) {
			this.toolBarLeft = new MyToolBar();
			this.toolBarLeft.add(this.getComboBoxTipoFoglio());
			this.toolBarLeft.addButton(this.getButtonDelete());
			this.toolBarLeft.addButton(this.getButtonElabora());
			this.toolBarLeft.addButton(this.getButtonCreaPdf());
			this.toolBarLeft.addButton(this.getButtonPublishGalrodorHr());
			this.toolBarLeft.addButton(this.getButtonCreaPdfEArchivia());
		}
		return this.toolBarLeft;
	}

	private MyToolBar getToolBarRight() {
		if (this.toolBarRight == null) {
			this.toolBarRight = new MyToolBar();
			this.toolBarRight.addButton(this.getButtonDettImpresa());
			this.toolBarRight.addButton(this.getButtonPosPrev());
			this.toolBarRight.addButton(this.getButtonPosNext());
		}
		return this.toolBarRight;
	}

	/**
	 * Builds the payslip model through the session for the current position and the combo's sheet
	 * id, which is 0 when nothing is selected; every action here that needs a Cedolino gets it
	 * from this method.
	 */
	private Cedolino factory() {
		int idTipoFoglio = getIdTipoSelezionato();
		Cedolino cedolino = Global.session.factory(getPosizioneLavSel(), idTipoFoglio);
		return cedolino;
	}

	/**
	 * Goes straight to the static creaPdf, so it does not repeat the simulation, lending-company
	 * or unprocessed-element checks of the instance creaPdf(). A null path or an IOException
	 * leaves documento null, and the user then sees the failure message instead of the success
	 * one.
	 */
	protected void archivia() {
		Cedolino pojoCedolino = factory();
		Documento documento = null;
		try {
			String filename_fullpath = PanelCedolinoLav.creaPdf(pojoCedolino);
			if (filename_fullpath != null) {
				it.galrodor.paghe.logic.paghe.Cedolino dbEntityCedolino = pojoCedolino.getDbEntityCedolino();
				// The PDF file is stored as a blob linked to the database payslip entity behind
				// the model.
				documento = Documento.saveBlob(dbEntityCedolino, filename_fullpath);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (documento != null) {
			it.galrodor.swing.Global.showInfo("Operazione riuscita");
		} else {
			Global.showError("Operazione non riuscita");
		}
	}

	protected MyButtonPdf getButtonCreaPdf() {
		if (this.buttonCreaPdf == null) {
			this.buttonCreaPdf = new MyButtonPdf("Crea il cedolino");
			// Starts disabled; updateButtons enables it once the selected sheet has been processed
			// or has elements.
			this.buttonCreaPdf.setEnabled(false);
			this.buttonCreaPdf.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Creating the PDF runs as a background Task, and its result is handled in
					// BackgroundTask2.succeeded.
					GalrodorApp.runtTask(actionCreaPdf());
				}
			});
		}
		return this.buttonCreaPdf;
	}

	protected MyButtotExportToServer getButtonPublishGalrodorHr() {
		if (this.buttonPublishGalrodorHr == null) {
			this.buttonPublishGalrodorHr = new MyButtotExportToServer("Pubblica su Portale HR");
			// Starts disabled, and updateButtons in this class never changes it, so a subclass or
			// other caller has to enable it.
			this.buttonPublishGalrodorHr.setEnabled(false);

			this.buttonPublishGalrodorHr.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onButtonPublishGalrodorHrPressed();
				}
			});
		}
		return this.buttonPublishGalrodorHr;
	}

	/**
	 * Asks for confirmation with an HTML message naming the sheet type and position, then creates
	 * the diagnostics dialog, launches the publish task with that dialog, and only then shows the
	 * dialog.
	 */
	private void onButtonPublishGalrodorHrPressed() {
		Posizionelavoratore posLav = getPosizioneLavSel();

		String msg = "Verr\u00e0 esportato in Portale HR il cedolino <b>" + this.getTipoSelezionato() + "</b>";
		msg += "<br/>" + "per <b>" + posLav + "</b>";
		msg += "<br/>";
		msg += "<br/>" + "Vuoi continuare ?";
		msg = Global.addHtmlTags(msg);
		if (Global.showConfirm(msg)) {
			Dialog_Diagnostica dialog = new Dialog_Diagnostica();
			GalrodorApp.runtTask(backgroundPublishCedolino(dialog));
			dialog.showDialog();
		}
	}

	/**
	 * Returns null when no position is selected; otherwise the data controller of the position's
	 * company, or the default one as chosen by getTitolaredatiOrDefault.
	 */
	protected Titolaredati getTitolareDati() {
		Titolaredati t = null;
		Posizionelavoratore posLav = getPosizioneLavSel();
		if (posLav != null) {
			t = Titolaredati.getTitolaredatiOrDefault(posLav.getToImpresa());
		}
		return t;
	}

	/**
	 * Chiamabile anche esternamente
	 */
	public String creaPdf() throws IOException {
		// Checks run in order and the first that fails sets errorMsg: simulation position, then,
		// for a lending company selected in the session, a chosen user company, otherwise no
		// unprocessed elements for the sheet type. On any error a warning is shown and null is
		// returned.
		String errorMsg = null;
		String fileName = null;
		Posizionelavoratore posLav = getPosizioneLavSel();

		Impresa impresaSel = Global.session.getImpresaSelezionata();
		Impresa impresaUtil = null;
		// Check simulazione
		if (posLav.isSimulazione()) {
			errorMsg = "Impossibile creare il cedolino, la posizione \u00e8 una simulazione";
		} else if (impresaSel.isSomministratore()) {
			// Only a lending company needs a user company; the one picked here is set on the model
			// below and stays null in the other branches.
			impresaUtil = this.askImpresaUtilizzatrice();
			if (impresaUtil == null) {
				errorMsg = "Selezionare l'impresa utilizzatrice";
			}
		} else {
			List<CedolinoElemento> cedElemNonElabList = CedolinoElemento.getAllNonElaborati(posLav, getIdTipoSelezionato());
			boolean isNotEmpty = ListUtils.isNotEmpty(cedElemNonElabList);
			if (isNotEmpty) {
				errorMsg = "Prima di creare il cedolino \u00e8 necessario rielaborare la posizione";
			}
		}
		if (StringUtils.isNotEmpty(errorMsg)) {
			Global.showWarning(errorMsg);
		} else {
			Cedolino pojoCedolino = this.factory();
			pojoCedolino.setImpresaUtilizzatrice(impresaUtil);
			boolean canContinue = false;
			// For a lending company the PDF is produced without checking isAlreadyCalculated;
			// other companies need a processed position or they get a warning and null.
			if (impresaSel.isSomministratore()) {
				canContinue = true;
			} else {
				if (!pojoCedolino.isAlreadyCalculated()) {
					canContinue = false;
					Global.showWarning("Prima di creare il pdf, \u00e8 necessario effettuare l'elaborazione della posizione mensile.");
				} else {
					canContinue = true;
				}
			}
			if (canContinue) {
				fileName = creaPdf(pojoCedolino);
			}
		}
		return fileName;
	}

	/**
	 * Supplies the position every action works on; several methods call it without checking for
	 * null.
	 */
	protected abstract Posizionelavoratore getPosizioneLavSel();

	/**
	 * A null model shows an error dialog and returns null; callers treat null as no file created.
	 */
	protected static String creaPdf(Cedolino cedolino) throws IOException {
		String strFile = null;

		if (cedolino == null) {
			String msg = "Impossibile continuare. Verificare di aver elaborato prima la busta paga.";
			Global.showError(msg);
		} else {
			strFile = PanelCedolinoLav.creaPdf2(cedolino);
		}

		return strFile;

	}

	/**
	 * Initializes the form and checks or assigns the payslip numbering before the FormsManager
	 * fills the one-document list. The manager takes the time stamp from the configuration panel
	 * and chooses the file path using the errors map collected during fill.
	 */
	private static String creaPdf2(Cedolino cedolino) throws IOException {

		String strFile = "";

		cedolino.initForm();
		cedolino.verificaEAssegnaNumerazione();

		List<PdfDataDocument> cedolini = new ArrayList<PdfDataDocument>();
		cedolini.add(cedolino);

		FormsManager manager = new FormsManager(cedolini);
		manager.setTimeStamp(Global.panelsManager.getJPanelConfigurazione().getTimeStamp());
		manager.fill();

		HashMap<String, FormsManager.ERROR> mapError = manager.getErrorsMap();
		strFile = manager.getFileToOpen(mapError);

		return strFile;
	}

	/**
	 * Clears the header, the competences table, the totals and the diagnostics, then returns to
	 * the header tab; the combo and buttons keep their state.
	 */
	public void clearAll() {
		this.getPanelIntestazione().clearFields();
		this.clearTop();
		this.getPanelDiagnostica().clear();
		this.getTabbedPane().setSelectedIndex(PanelCedolinoLav.TAB_INDEX_INTESTAZIONE);
	}

	protected MyButtonArchivia getButtonCreaPdfEArchivia() {
		if (this.buttonCreaPdfEArchivia == null) {
			// Unlike the other action buttons it is not disabled here; updateButtons sets it
			// together with the create-PDF button.
			this.buttonCreaPdfEArchivia = new MyButtonArchivia("Archivia il file");
			this.buttonCreaPdfEArchivia.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					archivia();
				}
			});
		}
		return this.buttonCreaPdfEArchivia;
	}

	/**
	 * Opens the detail page of the session worker's company, not of the selected position's
	 * company.
	 */
	private UFlatButton getButtonDettImpresa() {
		if (this.buttonDettImpresa == null) {
			this.buttonDettImpresa = new UFlatButton();
			this.buttonDettImpresa.setText("Vai al dettaglio impresa");
			this.buttonDettImpresa.setStandardIcon("office-building_view");
			this.buttonDettImpresa.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					vaiAllImpresa();
				}
			});
		}
		return this.buttonDettImpresa;
	}

	// Navigate: MESE PRECEDENTE ---------
	private UFlatButton getButtonPosPrev() {
		// The fixed label is replaced by update() with the target month name and year, and the
		// button is hidden when there is no earlier month.
		if (this.buttonPosPrev == null) {
			this.buttonPosPrev = new UFlatButton();
			this.buttonPosPrev.setText("Posizione precedente");
			this.buttonPosPrev.setStandardIcon("left2");
			this.buttonPosPrev.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					goToPrevPos();
				}
			});
		}
		return this.buttonPosPrev;
	}

	// Navigate: MESE SUCCESSIVO -----------
	private UFlatButton getButtonPosNext() {
		// update() relabels it with the next month's name and year and hides it when there is no
		// later month.
		if (this.buttonPosNext == null) {
			this.buttonPosNext = new UFlatButton();
			this.buttonPosNext.setText("Posizione successiva");
			this.buttonPosNext.setStandardIcon("right2");
			this.buttonPosNext.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					goToNextPos();
				}
			});
		}
		return this.buttonPosNext;
	}
	
	
	/**
	 * A null position, the end of the month chain, does nothing. Otherwise the position is set on
	 * the individual reports panel first, then the navigation buttons, the pay data panel and the
	 * sidebar payslip button are refreshed before switching to the subordinate payslip view.
	 */
	private void goToOtherPosizione(Posizionesubordinato posSub) {
		if (posSub != null) {
			Global.panelsManager.getJPanelDenunceIndividuali().setPosizionesubordinato(posSub);
			Navigation.updateNextButtonsAfterPosSub();
			Global.panelsManager.getJPanelDatoRetributivo().updateOnNavigated();
			Global.panelsManager.getOutlookBar().btnSubordinatiCedolino.setEnabled(true);
			Navigation.goToSubCedolino();
		}
	}

	private void goToNextPos() {
		this.goToOtherPosizione(this.getNextPos());
	}

	/**
	 * Reads the next month from the session's current subordinate position; null when the session
	 * has none or it is the last month.
	 */
	private Posizionesubordinato getNextPos() {
		Posizionesubordinato posSubNext = null;
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		if (posSub != null) {
			posSubNext = posSub.getMeseSucc();
		}
		return posSubNext;
	}

	private void goToPrevPos() {
		this.goToOtherPosizione(this.getPrevPos());
	}

	/**
	 * Same as getNextPos but with getMesePrecedente; the local named posSubNext holds the previous
	 * month.
	 */
	private Posizionesubordinato getPrevPos() {
		Posizionesubordinato posSubNext = null;
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		if (posSub != null) {
			posSubNext = posSub.getMesePrecedente();
		}
		return posSubNext;
	}

	
	/**
	 * Does nothing when the session has no worker or the worker has no company.
	 */
	protected void vaiAllImpresa() {
		Lavoratore l = Global.session.getLavoratore();
		if (l != null) {
			Impresa impresa = l.getToImpresa();
			if (impresa != null) {
				Navigation.goToDatoreDettaglio(impresa);
			}
		}
	}

	public PanelDiagnostica getPanelDiagnostica() {
		if (this.panelDiagnostica == null) {
			this.panelDiagnostica = new PanelDiagnostica();
		}
		return this.panelDiagnostica;
	}

	/**
	 * Only runs when factory returns a model. The elements are fetched with the id passed in,
	 * while the model uses the combo's id; dummy2 passes the combo id, so both agree there.
	 */
	protected void updateView(int idTipoFoglioSel) {
		Cedolino cedolinoSel = this.factory();
		if (cedolinoSel != null) {
			List<CedolinoElemento> elementi = CedolinoElemento.fetchCompetenzeTrattenuteFigurativi(cedolinoSel.getPosizioneLavoratore(), idTipoFoglioSel);
			this.getPanelRiepilogoComp().setDefaultItems(elementi);
			this.getPanelTotali().updateFields(cedolinoSel);

			// The numbering field shows every number recorded for the database payslip entity as
			// one string.
			this.getPanelIntestazione().getTextFieldNumerazione().setText(CedolinoNumerazione.getNumerazioniAsString(cedolinoSel.getDbEntityCedolino()));
		}
	}

	private UFlatButton getButtonElabora() {
		if (this.buttonElabora == null) {
			this.buttonElabora = new UFlatButton();
			this.buttonElabora.setText("Elabora");
			this.buttonElabora.setStandardIcon("gear_run");
			this.buttonElabora.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Processing runs as BackgroundTask, which calls elabora on the worker thread.
					GalrodorApp.runtTask(actionElaboraCedolino());
				}
			});
		}
		return this.buttonElabora;
	}

	private MyButtonRowDelete getButtonDelete() {
		if (this.buttonDelete == null) {
			this.buttonDelete = new MyButtonRowDelete();
			// Starts disabled; updateButtons enables it only for sheet ids above 1.
			this.buttonDelete.setEnabled(false);
			this.buttonDelete.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					delete();
				}
			});
		}
		return this.buttonDelete;
	}

	/**
	 * Only additional sheets, id greater than 1, can be deleted; the monthly sheet with id 1 and
	 * an empty selection with id 0 are refused without a message. After deletion the elaboration
	 * map is updated, the table and totals are cleared and the combo is reloaded.
	 */
	protected void delete() {
		Tipofoglio tipo = this.getTipoSelezionato();
		int idTipofoglioSel = 0;
		if (tipo != null) {
			idTipofoglioSel = tipo.getIdtipofoglio().intValue();
		}
		if ((tipo != null) && (idTipofoglioSel > 1)) {
			String question = "Vuoi eliminare il foglio paga selezionato ?";
			if (it.galrodor.swing.beans.Global.showConfirm(question)) {
				Posizionelavoratore posLav = getPosizioneLavSel();
				it.galrodor.paghe.logic.paghe.Cedolino dbEntityCedolino = it.galrodor.paghe.logic.paghe.Cedolino.get(posLav, idTipofoglioSel);
				it.galrodor.paghe.logic.paghe.Cedolino.delete(dbEntityCedolino);
				Cedolino.updateMapElaborazioniAfterDel(posLav, idTipofoglioSel);
				this.clearTop();
				this.initcomboTipi();

				// For ids 2, 11 and 12 the user is also offered a re-run of the monthly
				// processing, for example deleting sheet 12 asks, while deleting sheet 5 only
				// deletes.
				if ((idTipofoglioSel == 2) || (idTipofoglioSel == 12) || (idTipofoglioSel == 11)) {
					String question2 = "A seguito dell'eliminazione di un foglio paga," + Consts.NEW_LINE + "si consiglia di rielaborare la posizione mensile." + Consts.NEW_LINE + "Vuoi continuare ?";
					if (it.galrodor.swing.beans.Global.showConfirm(question2)) {
						this.elabora();
					}
				}
			}
		}
	}

	/**
	 * Returns true without any check unless the heuristic CRM is active and a controller is given.
	 * When the controller is not fully configured it returns false whether or not the user chooses
	 * to go and edit it, so the current operation stops in both cases.
	 */
	private boolean _isConfigTitolareOk(Titolaredati titolare) {
		boolean bOk = true;
		boolean b1 = GalrodorApp.getCrm().isEuristico();
		// Con il crm euristico si verifica la configurazione del titolare
		if (b1 && (titolare != null)) {
			BooleanAndMessage bam = Titolaredati.checkIfAllConfigured(titolare);
			bOk = bam.getValue();
			if (!bOk) {
				it.galrodor.swing.Global.showWarning(bam.getMessage());
				boolean confirmed = it.galrodor.swing.beans.Global.showConfirm("Vuoi modificare i dati ora ?");
				if (confirmed) {
					Navigation.goToTitolare();
				} else {
					it.galrodor.swing.beans.Global.showWarning("Impossibile continuare con l'operazione corrente." + Consts.NEW_LINE + "Prima occorre configurare il titolare trattamento dati.");
				}
			}
		}
		return bOk;
	}

	/**
	 * Stops at the first failed gate: controller configuration, a closed subordinate position, a
	 * simulation position, a failed subordinate check, or a contract or apprenticeship error. Each
	 * gate shows its own message. When calculation succeeds the combo is reloaded and the computed
	 * sheet type is selected and shown.
	 */
	protected void elabora() {
		Tipofoglio selectedTipoFoglio = null;
		Posizionelavoratore posLav = getPosizioneLavSel();
		// getPosizioneLavSel must not return null here, since its company is read at once.
		Impresa impresa = posLav.getToImpresa();
		Titolaredati t = Titolaredati.getTitolaredatiOrDefault(impresa);

		if (this._isConfigTitolareOk(t)) {
			// Check protezione scrittura
			if (posLav.isSub() && posLav.isChiusa()) {
				String str = "Attenzione: impossibile ricalcolare la posizione in quanto protetta da scrittura";
				str += "<br/>";
				str += "Per sbloccare l'elaborazione posizionarsi prima nel menu <i>Subordinati -> Posizioni mensili -> Manutenzione dati</i>";
				str += "<br/>";
				str += "Impostare il campo <i>Stato posizione</i> in <b><i>Aperto</i></b> e salvare";
				str += "<br/>";
				str += "Per maggiori informazioni consultare la <a href=\"" + "https://wiki.example/index.php/Howto:Rielaborare_una_posizione_chiusa" + "\">guida</a>";
				HtmlMessageWithLinkListener message = new HtmlMessageWithLinkListener(str);
				Global.showWarning(message);
			} else {
				// Check simulazione
				if (posLav.isSimulazione()) {
					Global.showWarning("Impossibile elaborare il cedolino, la posizione \u00e8 una simulazione");
				} else {
					// Old diagnostics and totals are cleared before calculating, so a failed run
					// does not leave the previous results on screen.
					this.getPanelDiagnostica().clear();
					this.clearTop();
					try {
						// Can throw; any exception is caught below and the combo is still reloaded
						// afterward.
						Cedolino.checkPosSubBeforeFactoryCedolino(posLav);
						Cedolino cedolinoSel = this.factory();
						// Check contrattodettaglio
						if (!cedolinoSel.isBatchMode()) {
							if (!cedolinoSel.isHideWarnings()) {
								if (posLav.isSub()) {
									Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
									Contrattodettaglio dettaglio = posSub.getToContrattodettaglio();
									boolean bErrorContr = Check.checkContratto(dettaglio, posSub.getMeseriferimento().shortValue(), posSub.getAnnoriferimento());
									if (bErrorContr) {
										return;
									}
									// check Apprendistato.
									boolean bErrorAppr = Check.checkApprendistato(posSub.getToSubordinato());
									if (bErrorAppr) {
										return;
									}
								}
							}
						}
						// On success the session gets the new model, and selectedTipoFoglio
						// becomes non-null, which later triggers the reselection and view refresh.
						cedolinoSel.calc();
						selectedTipoFoglio = cedolinoSel.getTipoFoglio();
						Global.session.updateCedolino(cedolinoSel);
					} catch (CalcException ex) {
						ex.printStackTrace();
						PanelCedolinoLav.LOGGER.severe(ex.getMessage());
						ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
					} catch (IllegalConfigException ex) {
						ex.printStackTrace();
						PanelCedolinoLav.LOGGER.severe(ex.getMessage());
						ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
					} catch (Exception e) {
						e.printStackTrace();
						Global.showWarning(e.getMessage());
					}
					// Reloading blocks combo events, so the explicit setSelectedItem and dummy2
					// call that follow are what refresh the view.
					this.initcomboTipi();
					if (selectedTipoFoglio != null) {
						this.getComboBoxTipoFoglio().setSelectedItem(selectedTipoFoglio);
						dummy2();
					}
				}
			}
		}
	}

	/**
	 * Refreshes the view only when a sheet is selected, id greater than 0, and always switches to
	 * the competences tab.
	 */
	protected void dummy2() {
		if (getIdTipoSelezionato() > 0) {
			this.updateView(this.getIdTipoSelezionato());
		}
		this.getTabbedPane().setSelectedIndex(PanelCedolinoLav.TAB_INDEX_RIEPILOGO_COMP);
	}

	/**
	 * Returns 0 when the combo has no selection; callers use 0 as no sheet and 1 as the monthly
	 * sheet.
	 */
	protected int getIdTipoSelezionato() {
		int idtipo = 0;
		Tipofoglio tipo = this.getTipoSelezionato();
		if (tipo != null) {
			idtipo = tipo.getIdtipofoglio().intValue();
		}
		return idtipo;
	}

	protected Tipofoglio getTipoSelezionato() {
		Tipofoglio tipo = null;
		IDataObject dataObj = this.getComboBoxTipoFoglio().getSelectedDataObject();
		if (dataObj != null) {
			tipo = (Tipofoglio) dataObj;
		}
		return tipo;
	}

	/**
	 * The listener also fires on programmatic changes such as loadCombo and setSelectedIndex,
	 * which is why initcomboTipi blocks events around them.
	 */
	protected MyJComboBoxDo<Tipofoglio> getComboBoxTipoFoglio() {
		if (this.comboBoxTipoFoglio == null) {
			this.comboBoxTipoFoglio = new MyJComboBoxDo<Tipofoglio>();
			this.comboBoxTipoFoglio.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onComboBoxTipoFoglioChanged();
				}
			});
		}
		return this.comboBoxTipoFoglio;
	}

	/**
	 * Buttons are updated even while events are blocked; only the view refresh waits for a real
	 * user change.
	 */
	private void onComboBoxTipoFoglioChanged() {
		this.updateButtons();
		if (!this.comboBoxTipoFoglio.isEventBlocked()) {
			this.dummy2();
		}
	}

	/**
	 * Lending company: create and archive enabled, Elabora disabled. Otherwise create and archive
	 * are enabled when the elaboration map marks the sheet done or it has elements, and Elabora is
	 * disabled for sheet ids 2, 11 and 12. Delete is enabled only above id 1; for example id 1
	 * gives Elabora on and delete off with an explanatory tooltip.
	 */
	protected void updateButtons() {
		boolean b1 = false;
		boolean b2 = false;
		Posizionelavoratore posLav = getPosizioneLavSel();
		int idTipoFoglioSel = getIdTipoSelezionato();
		boolean bSomministratore = posLav.getToImpresa().isSomministratore();
		if (bSomministratore) {
			b1 = true;
			b2 = false;
		} else {
			b1 = Cedolino.checkMapElaborazioni(posLav, idTipoFoglioSel);
			if (!b1) {
				List<CedolinoElemento> elementi = CedolinoElemento.fetchCompetenzeTrattenuteFigurativi(posLav, getIdTipoSelezionato());
				b1 = ListUtils.isNotEmpty(elementi);
			}
		}
		this.getButtonCreaPdf().setEnabled(b1);
		this.getButtonCreaPdfEArchivia().setEnabled(b1);
		if (!bSomministratore) {
			if (getIdTipoSelezionato() == 2) {
				b2 = false;
			} else if (getIdTipoSelezionato() == 12) {
				b2 = false;
			} else if (getIdTipoSelezionato() == 11) {
				b2 = false;
			} else {
				b2 = true;
			}
		}
		this.getButtonElabora().setEnabled(b2);

		boolean b3 = true;
		// The tooltip is reset first so a message from an earlier monthly selection does not stay
		// on a deletable sheet.
		this.getButtonDelete().setToolTipText(null);
		if ((idTipoFoglioSel <= 1)) {
			b3 = false;
			this.getButtonDelete().setToolTipText("Non \u00e8 possibile eliminare la busta paga mensile, ma solo i fogli aggiuntivi (es. tredicesima, tfr, ecc.).");
		}
		this.getButtonDelete().setEnabled(b3);
	}

	/**
	 * Clears only the competences table and totals; the header and diagnostics are left as they
	 * are.
	 */
	private void clearTop() {
		this.getPanelRiepilogoComp().clear();
		this.getPanelTotali().clearFields();
	}

	/**
	 * With no position it does nothing. Otherwise events stay blocked while the combo is filled
	 * and the first entry is selected. The combo is editable only with two or more sheet types,
	 * and an empty list leaves it unselected and disabled. The view is not refreshed here.
	 */
	protected void initcomboTipi() {
		Posizionelavoratore posLav = getPosizioneLavSel();
		if (posLav != null) {
			this.getComboBoxTipoFoglio().blockEvent(true);
			List<Tipofoglio> tipoFoglioList = CedolinoElemento.getTipoPosizioneList(posLav);
			if (ListUtils.isNotEmpty(tipoFoglioList)) {
				getComboBoxTipoFoglio().loadCombo(tipoFoglioList);
				getComboBoxTipoFoglio().setSelectedIndex(0);
				boolean b = true;
				if (tipoFoglioList.size() <= 1) {
					b = false;
				}
				this.getComboBoxTipoFoglio().setEnabled(b);
			} else {
				this.getComboBoxTipoFoglio().setSelectedIndex(-1);
				this.getComboBoxTipoFoglio().setEnabled(false);
			}
			this.updateButtons();
			this.getComboBoxTipoFoglio().blockEvent(false);
		}
	}

	/**
	 * Each call returns a new task, so every click runs its own processing.
	 */
	@Action
	public Task actionElaboraCedolino() {
		return new BackgroundTask();
	}

	@Action
	public Task actionCreaPdf() {
		return new BackgroundTask2();
	}

	/**
	 * Runs elabora off the event thread and only prints exceptions; succeeded then reports
	 * completion on the status bar.
	 */
	private class BackgroundTask extends Task<Object, Void> {

		public BackgroundTask() {
			super(GalrodorApp.getApp());
		}

		@Override
		protected Object doInBackground() {
			GalrodorApp.printOnStatusBar("Elaborazione in corso...");
			try {
				elabora();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		// Can safely update the GUI from this method.
		@Override
		protected void succeeded(Object result) {
			GalrodorApp.printOnStatusBar("..fatto");
		}
	}

	private class BackgroundTask2 extends Task<String, Void> {

		/**
		 * Carries the exception message from the worker thread to succeeded; reset at the start of
		 * each run.
		 */
		private String lastError = null;

		public BackgroundTask2() {
			super(GalrodorApp.getApp());
		}

		@Override
		protected String doInBackground() {
			lastError = null;
			GalrodorApp.printOnStatusBar("Creazione pdf in corso...");
			String fileName = null;
			try {
				fileName = creaPdf();
			} catch (FileNotFoundException e) {
				Global.showWarning("Impossibile creare il cedolino." + it.galrodor.paghe.logic.Consts.NEW_LINE + "Verificare i permessi di scrittura su disco e che il file non sia gi\u00e0 aperto in visualizzazione.");
			} catch (Exception e) {
				LOGGER.severe(e.getMessage());
				e.printStackTrace();
				lastError = e.getMessage();
			}

			return fileName;
		}

		// Can safely update the GUI from this method.
		@Override
		protected void succeeded(String fileName) {
			// Runs after the worker finishes. A null path gives a warning, with extra hints for a
			// position that ended employment. A path increments the remote statistics counter when
			// the CRM API is active and opens the PDF if the file exists.
			GalrodorApp.printOnStatusBar("");
			if (fileName == null) {
				String msg = "Nessun file \u00e8 stato creato.";
				if (lastError != null) {
					msg += it.galrodor.paghe.logic.Consts.NEW_LINE + lastError;
				}
				Posizionelavoratore posLav = getPosizioneLavSel();
				if (posLav.isNfor() || posLav.isPosizioneSuccessivaFineRapporto()) {
					msg += "\nQuesto messaggio potrebbe non costituire un errore per il lavoratore che ha cessato il rapporto di lavoro.";
					msg += "\nPer creare il pdf di un foglio paga separato (Tfr, tredicesima o quattordicesima) utilizzare il combobox sulla sinistra.";
				}
				Global.showWarning(msg);
			} else {
				if (Crm.isCrmApiActive()) {
					CrmStatClient client = WebServicesGui.webServices.factoryStatsClient();
					client.post(1); // Incremento del contatore
				}
				File f = new File(fileName);
				if (f.exists()) {
					AcrobatReader.openPdf(fileName);
				} else {
					Global.showWarning("Errore nella creazione del file : " + fileName);
				}
			}
		}

	}

	/**
	 * Gives the task the dialog that receives export diagnostics.
	 */
	@Action
	public Task backgroundPublishCedolino(Dialog_Diagnostica dialog) {

		return new BackgroundTaskPublishCedolino(GalrodorApp.getApp(), dialog);
	}

	/**
	 * Runs publishCedolino off the event thread; an IOException from it ends the task as failed,
	 * so succeeded, which clears the status bar, is not called.
	 */
	private class BackgroundTaskPublishCedolino extends Task<Object, Void> {

		// Dialog
		private Dialog_Diagnostica dialog = null;

		/** Costruttore */
		public BackgroundTaskPublishCedolino(Application app, Dialog_Diagnostica dialog) {
			super(app);
			this.dialog = dialog;
		}

		@Override
		protected Object doInBackground() throws IOException {
			GalrodorApp.printOnStatusBar("Esportazione cedolino in corso...");
			publishCedolino(dialog);
			return null;
		}

		// Can safely update the GUI from this method.
		protected void succeeded(Object result) {
			GalrodorApp.printOnStatusBar("");
		}
	}

	/**
	 * Requires a processed payslip, then creates the PDF with the static creaPdf, stores it as a
	 * blob and passes both the stored document and the file to the export service with the dialog.
	 * None of the checks of the instance creaPdf() run here.
	 */
	private void publishCedolino(Dialog_Diagnostica dialog) throws IOException {
		String fullFilePath = null;
		Cedolino pojoCedolino = factory();
		boolean alreadyCalculated = pojoCedolino.isAlreadyCalculated();
		if (alreadyCalculated) {
			fullFilePath = creaPdf(pojoCedolino);
			if (fullFilePath != null) {
				File file = new File(fullFilePath);
				Documento documento = Documento.saveBlob(pojoCedolino.getDbEntityCedolino(), fullFilePath);
				DocumentService.exportCedolino(dialog, documento, file);
			}
		} else {
			Global.showWarning("Elaborare prima il cedolino!");
		}
	}

	/**
	 * Nome del file pdf: codice fiscale del subordinato e periodo del dato retributivo
	 */
	public String getPdfName(Datoretributivo datoRetrib) {
		// Builds a name like CF_dal_dd_MM_yyyy_al_dd_MM_yyyy.pdf from the subordinate's tax code
		// and the pay period start and end. The getter chain needs a position with a subordinate
		// attached.
		String dateFilePattern = "dd_MM_yyyy";
		Subordinato sub = datoRetrib.getToPosizionelavoratore().getToPosizionesubordinato().getToSubordinato();
		Date dal = datoRetrib.getDal();
		Date al = datoRetrib.getAl();
		return sub.getCf() + "_dal_" + DateUtils.date2String(dal, dateFilePattern) + "_al_" + DateUtils.date2String(al, dateFilePattern) + ".pdf";
	}

	/**
	 * Lists the active companies visible to the session user; returns null when the dialog is not
	 * confirmed, and disposes the dialog only after a confirmed choice.
	 */
	private Impresa askImpresaUtilizzatrice() {
		Impresa impresa = null;
		DialogImpresa dialog = new DialogImpresa(Impresa.getAllAttive(Global.session.getUtente()), ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		dialog.setDialogTitle("Seleziona l'impresa utilizzatrice");
		dialog.showDialog();
		if (dialog.isConfirmed()) {
			impresa = dialog.getImpresaSelezionata();
			dialog.dispose();
		}
		return impresa;
	}

	/**
	 * Shows each navigation button only when an adjacent month exists, labeled with that month's
	 * name and year.
	 */
	public void update() {
		Posizionesubordinato posPrev = getPrevPos();
		if (posPrev != null) {
			this.getButtonPosPrev().setVisible(true);
			this.getButtonPosPrev().setText(posPrev.getMeseNome() + " " + posPrev.getAnnoriferimento());
		} else {
			this.getButtonPosPrev().setVisible(false);
		}
		Posizionesubordinato posNext = getNextPos();
		if (posNext != null) {
			this.getButtonPosNext().setVisible(true);
			this.getButtonPosNext().setText(posNext.getMeseNome() + " " + posNext.getAnnoriferimento());
		} else {
			this.getButtonPosNext().setVisible(false);
		}

	}

	/**
	 * Passes the worker to the list panel's database panel, which loads the worker's stored
	 * documents.
	 */
	public void loadBlobList(Lavoratore lavoratore) {
		this.getPanelElenco().getPanelDatabase().loadBlobList(lavoratore);
	}

}
