/*
 * Shows a read-only summary (year, month, composition type, data holder) of the Uniemens record
 * and starts XML document creation for the record selected in the list. updateFields fills the
 * disabled combo boxes from a record. The toolbar button runs actionCreaEmens as a background
 * task. Its generate step clears the diagnostics panel, calls calcDa on the composition panel and
 * then creaEmens. creaEmens goes on only if reporting is enabled, the assistance check passes (or
 * debug mode is on) and check finds a tariff zone on every agricultural pay row; it then builds
 * and fills an ExportManager and refreshes the parent's file explorer. generate reads that manager
 * back from a field to report how many objects were exported.
 */
package it.galrodor.paghe.gui.attivitamensili.uniemens;

import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.paghe.legacy.WebServicesGui;
import it.galrodor.paghe.logic.Crm;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.GuiPaths;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.DmagDatoretrib;
import it.galrodor.paghe.logic.paghe.DmagImpresa;
import it.galrodor.paghe.logic.paghe.DmagLavoratore;
import it.galrodor.paghe.logic.paghe.DmagZt;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.paghe.model.json.client.CrmStatClient;
import it.galrodor.paghe.xml.export.ExportManager;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.beans.Config;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxTipouniemens;
import it.galrodor.swing.components.comboboxes.ComboBoxTitolaredati;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class PanelRiepilogoDett extends MyPanelWithTitle {

	private static final Logger LOGGER = Logger.getLogger(PanelRiepilogoDett.class.getName());

	private MyPanelBase panelCenter = null;
	/**
	 * Owning summary panel; creaEmens uses it after an export to refresh its file explorer.
	 */
	private PanelRiepilogo panelParent = null;
	private MyToolBar toolBar = null;
	private UFlatButton buttonStart = null;
	/**
	 * Null until creaEmens first builds an exporter; generate reads it afterwards to count the
	 * exported objects.
	 */
	private ExportManager manager = null;

	/**
	 * Display-only fields: each getter creates its combo disabled, and updateFields is what fills
	 * them.
	 */
	private MyComboBoxAnno comboBoxAnno = null;
	private MyComboBoxMese comboBoxMese = null;
	private ComboBoxTitolaredati comboBoxTitolareDati = null;
	private ComboBoxTipouniemens comboBoxTipoComp = null;

	public PanelRiepilogoDett(PanelRiepilogo panelParent) {
		super();
		this.panelParent = panelParent;
		this.setTitle("Riepilogo");
		addPanel(getPanelCenter());
		addToolbar(getToolBar());
	}

	/**
	 * Called first by updateFields, so a null record leaves all four combos empty and none keeps
	 * the previous record's value.
	 */
	private void clearFields() {
		this.getComboBoxAnno().reset();
		this.getComboBoxMese().reset();
		this.getComboBoxTipoComp().reset();
		this.getComboBoxTitolareDati().reset();
	}

	/**
	 * Built once, on first call, as a two-row grid with labels in even columns and combos in odd
	 * ones: row 0 holds Anno and Mese, row 1 holds Tipo composizione and Titolare dati. Row 0 uses
	 * insets of 10 on top and 5 below, and row 1 uses 5 on top and 10 below. That gives 10 pixels
	 * against the panel edges and 5 + 5 = 10 pixels between the rows.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.insets = new Insets(10, 10, 5, 10);
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.gridy = 0;
			MyLabel labelAnno = new MyLabel("Anno");
			panelCenter.add(labelAnno, gbc_labelAnno);
			GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
			gbc_comboBoxAnno.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAnno.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxAnno.gridx = 1;
			gbc_comboBoxAnno.gridy = 0;
			panelCenter.add(getComboBoxAnno(), gbc_comboBoxAnno);
			GridBagConstraints gbc_labelMese = new GridBagConstraints();
			gbc_labelMese.insets = new Insets(10, 10, 5, 10);
			gbc_labelMese.anchor = GridBagConstraints.WEST;
			gbc_labelMese.gridx = 2;
			gbc_labelMese.gridy = 0;
			MyLabel labelMese = new MyLabel("Mese");
			panelCenter.add(labelMese, gbc_labelMese);
			GridBagConstraints gbc_combomBoxMese = new GridBagConstraints();
			gbc_combomBoxMese.anchor = GridBagConstraints.WEST;
			gbc_combomBoxMese.insets = new Insets(10, 10, 5, 10);
			gbc_combomBoxMese.gridx = 3;
			gbc_combomBoxMese.gridy = 0;
			panelCenter.add(getComboBoxMese(), gbc_combomBoxMese);
			GridBagConstraints gbc_labelTipoComp = new GridBagConstraints();
			gbc_labelTipoComp.anchor = GridBagConstraints.WEST;
			gbc_labelTipoComp.insets = new Insets(5, 10, 10, 10);
			gbc_labelTipoComp.gridx = 0;
			gbc_labelTipoComp.gridy = 1;
			MyLabel labelTipoComp = new MyLabel("Tipo composizione");
			panelCenter.add(labelTipoComp, gbc_labelTipoComp);
			GridBagConstraints gbc_comboBoxTipoComp = new GridBagConstraints();
			gbc_comboBoxTipoComp.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoComp.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxTipoComp.gridx = 1;
			gbc_comboBoxTipoComp.gridy = 1;
			panelCenter.add(getComboBoxTipoComp(), gbc_comboBoxTipoComp);
			GridBagConstraints gbc_labelTitolare = new GridBagConstraints();
			gbc_labelTitolare.anchor = GridBagConstraints.WEST;
			gbc_labelTitolare.insets = new Insets(5, 10, 10, 10);
			gbc_labelTitolare.gridx = 2;
			gbc_labelTitolare.gridy = 1;
			MyLabel labelTitolare = new MyLabel("Titolare dati");
			panelCenter.add(labelTitolare, gbc_labelTitolare);
			GridBagConstraints gbc_comboBoxTitolareDati = new GridBagConstraints();
			gbc_comboBoxTitolareDati.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTitolareDati.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxTitolareDati.gridx = 3;
			gbc_comboBoxTitolareDati.gridy = 1;
			panelCenter.add(getComboBoxTitolareDati(), gbc_comboBoxTitolareDati);
		}
		return panelCenter;
	}

	/**
	 * This method initializes toolBar
	 * 
	 * @return MyToolBar
	 */
	public MyToolBar getToolBar() {
		if (this.toolBar == null) {
			toolBar = new MyToolBar();
			this.toolBar.addButton(getButtonStart());
		}
		return this.toolBar;
	}

	/**
	 * This method initializes buttonStart
	 * 
	 * @return UFlatButton
	 */
	private UFlatButton getButtonStart() {
		if (buttonStart == null) {
			this.buttonStart = new UFlatButton("Crea documento", "gear_run");
			// The click does not call creaEmens directly; it hands a new BackgroundTask to
			// GalrodorApp.runtTask, and the task's doInBackground runs generate.
			this.buttonStart.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					GalrodorApp.runtTask(actionCreaEmens());
				}
			});
		}
		return this.buttonStart;
	}

	/*
	 * ######################################### ##### EMENS
	 * #################################################
	 */

	protected void creaEmens() {
		// The checks run in a fixed order. First, reporting must be configured. Then the
		// assistance check must pass. Then a list selection must exist. Last, check must succeed.
		// Each failure shows its own warning or log entry, and nothing is exported.
		if (Global.isReportTelematiciAttivi()) {
			// Stops only when the assistance check fails and debug mode is off; in debug mode the
			// result of the check is ignored.
			if (!Crm.checkRegolaritaAssistenza() && !Config.isDebug()) {
				it.galrodor.paghe.legacy.Global.showWarning("Operazione annullata");
			} else {
				// The record comes from the list panel's current selection, not from this panel's
				// combo boxes.
				Uniemens uniemens = this.getUnimensSel();
				if (uniemens != null) {
					// check is passed month before year, matching its parameter order.
					if (!check(uniemens.getImprese(), uniemens.getMeseCompetenza(), uniemens.getAnnoCompetenza())) {
						LOGGER.log(Level.WARNING, "Non è possbile procedere alla creazione del file xml per Uniemens");
					} else {
						try {
							// ExportManager takes a list, so the single record is wrapped in a
							// one-element list. The manager also gets the record's task length and
							// the Emens screen's diagnostics panel and tabbed pane.
							List<IDataObject> emensArray = new ArrayList<IDataObject>();
							emensArray.add(uniemens);
							manager = new ExportManager(emensArray, uniemens.getTaskLength(), it.galrodor.paghe.legacy.Global.panelsManager.getJPanelImpresaEmens()
									.getPanelDiag(), it.galrodor.paghe.legacy.Global.panelsManager.getJPanelImpresaEmens().getTabbedPane());
							manager.fill();
							// Runs only after fill returns without throwing, so the explorer is
							// refreshed only after a completed export.
							this.panelParent.getPanelExplorer().updateView2();
						} catch (Exception ex) {
							ex.printStackTrace();
							ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
						}
					}
				} else {
					it.galrodor.paghe.legacy.Global.showWarning("Nessun record selezionato in elenco");
				}
			}
		} else {
			it.galrodor.paghe.legacy.Global.showWarning("Impossibile continuare perchè non è stato configurato alcun titolare per il trattamento dati.\n"
					+ "Verificare le relative impostazione nella sezione Configurazione.");
		}
	}

	/**
	 * Returns true only if, for every company that manages agriculture, each pay-data row of each
	 * of its workers has a tariff zone for the given month and year. A null worker list or row
	 * list is skipped, and an empty company list returns true. For example, two agricultural
	 * workers each with a row lacking a zone produce two warnings, one naming each worker, and the
	 * result is false.
	 */
	private boolean check(List<Impresa> set, int mese, int anno) {
		boolean ok = true;
		for (Impresa impresa : set) {
			DmagImpresa dmagImpresa = DmagImpresa.getDmagImpresa(impresa, mese, anno);
			List<DmagLavoratore> dmagLavList = DmagLavoratore.getList(dmagImpresa);
			if (dmagLavList != null) {
				for (DmagLavoratore dmagLav : dmagLavList) {
					Lavoratore lav = dmagLav.getToLavoratore();
					// Tested per worker, although it depends only on the company; workers of
					// non-agricultural companies are not inspected.
					if (impresa.isGestioneAgricoltura()) {
						List<DmagDatoretrib> datiRetribuz = DmagDatoretrib.getList(dmagLav);
						if (datiRetribuz != null) {
							for (DmagDatoretrib dato : datiRetribuz) {
								DmagZt zt = dato.getToDmagZt();
								if (zt == null) {
									String msg = 
											"Specificare la zona tariffaria <br/> per il lavoratore " + lav.getCognomeNome() + "<br/>" + " nella maschera " + GuiPaths.toHtml(GuiPaths.SUBORDINATI_AGRICOLTURA);
									it.galrodor.paghe.legacy.Global.showWarning(it.galrodor.paghe.legacy.Global.addHtmlTags(msg));
									ok = false;
									// Leaves only this worker's row loop, so later workers and
									// companies are still checked and each gets at most one
									// warning.
									break;
								}
							}
						}
					}
				}
			}
		}
		return ok;
	}

	/**
	 * Reads the selection from the list panel of the global Emens screen; it can be null when
	 * nothing is selected, which creaEmens reports as a warning.
	 */
	private Uniemens getUnimensSel() {
		return it.galrodor.paghe.legacy.Global.panelsManager.getJPanelImpresaEmens().getPanelElenco().getUniemens();
	}

	/**
	 * 
	 * @param uniemens
	 */
	public void updateFields(Uniemens uniemens) {
		// Clearing comes first, so a null argument simply empties the summary.
		clearFields();
		if (uniemens != null) {
			this.getComboBoxAnno().setYear(uniemens.getAnnoCompetenza());
			this.getComboBoxMese().setMese(uniemens.getMeseCompetenza());
			this.getComboBoxTipoComp().setTipouniemens(uniemens.getTipoUniemens());
			// The holder combo is reloaded with all data holders before selecting, so the record's
			// holder is among the items to select.
			this.getComboBoxTitolareDati().load(Titolaredati.getAll());
			this.getComboBoxTitolareDati().setTitolaredati(uniemens.getTitolaredati());
		}
	}

	/**
	 * Only the start button is toggled; the combo boxes stay disabled either way.
	 */
	public void setGuiEnabled(boolean enabled) {
		this.getButtonStart().setEnabled(enabled);
	}

    /**
     * Runs inside BackgroundTask. It clears the diagnostics panel so only this run's messages
     * appear there.
     */
    private void generate() {
        it.galrodor.paghe.legacy.Global.panelsManager.getJPanelImpresaEmens().getPanelDiag().clear();
        try {
        	// TODO SPOSTARE IL METODO calcDa NEL BLOCCO TRY PIÙ ESTERNO A QUESTO
            it.galrodor.paghe.legacy.Global.panelsManager.getJPanelImpresaEmens().getPanelComposizione().calcDa();
            creaEmens();
            // Statistics are sent only when the CRM API is active and an exporter exists. The
            // client gets the code 61 and the size of the manager's export object list.
            if (Crm.isCrmApiActive() && this.manager != null) {
            	CrmStatClient client = WebServicesGui.webServices.factoryStatsClient();
				List<IDataObject> emensList = this.manager.getExportObjectList();
				client.post(61, ListUtils.getSize(emensList));
			}
        } catch (GalrodorException ex) {
            it.galrodor.paghe.legacy.Global.showWarning(ex.getMessage());
        }
    }
	
    /**
     * Swing application-framework task: doInBackground puts a progress note on the status bar and
     * runs generate, and succeeded clears the status bar once the task ends without an exception.
     */
    private class BackgroundTask extends Task<Object, Void> {
        public BackgroundTask() {
            super(GalrodorApp.getApp());
        }
        @Override
        protected Object doInBackground() {
        	GalrodorApp.printOnStatusBar("Creazione uniemens in corso...");
        	generate();
        	return null;
        }
        @Override protected void succeeded(Object result) {
        	GalrodorApp.printOnStatusBar("");
        }
    }
	
	/**
	 * Gives each click a new task instance; one instance is used for one run.
	 */
	@Action
    public Task actionCreaEmens() {
        return new BackgroundTask();
    }

	// ========== Combo Box

	/**
	 * This method initializes comboBoxAnno
	 * 
	 * @return MyComboBoxAnno
	 */
	private MyComboBoxAnno getComboBoxAnno() {
		if (comboBoxAnno == null) {
			comboBoxAnno = new MyComboBoxAnno(200);
			comboBoxAnno.setEnabled(false);
		}
		return comboBoxAnno;
	}

	/**
	 * This method initializes comboBoxMese
	 * 
	 * @return MyComboBoxMese
	 */
	private MyComboBoxMese getComboBoxMese() {
		if (comboBoxMese == null) {
			comboBoxMese = new MyComboBoxMese();
			comboBoxMese.setEnabled(false);
		}
		return comboBoxMese;
	}

	/**
	 * This method initializes comboBoxTitolareDati
	 * 
	 * @return ComboBoxTitolaredati
	 */
	private ComboBoxTitolaredati getComboBoxTitolareDati() {
		if (comboBoxTitolareDati == null) {
			comboBoxTitolareDati = new ComboBoxTitolaredati();
			comboBoxTitolareDati.setEnabled(false);
		}
		return comboBoxTitolareDati;
	}

	/**
	 * This method initializes comboBoxTipoComp
	 * 
	 * @return ComboBoxTipouniemens
	 */
	private ComboBoxTipouniemens getComboBoxTipoComp() {
		if (comboBoxTipoComp == null) {
			comboBoxTipoComp = new ComboBoxTipouniemens();
			comboBoxTipoComp.setEnabled(false);
		}
		return comboBoxTipoComp;
	}

}
