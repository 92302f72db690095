/*
 * Shows the employers of the session user in a table filtered by a combo box (active, inactive or
 * all) and offers toolbar buttons that open detail, employees, para-employees, monthly situation,
 * latest position and summaries for the selected employer. Each selection calls enableButtons,
 * which turns the buttons on and then turns off those whose related data is empty for that
 * employer. Import and export with Galrodor HR ask for confirmation, open a diagnostics dialog and
 * run BackgroundTaskGalrodorHr through GalrodorApp; after an import the task refreshes this panel
 * on the event thread through updateSafe. The filter index is shared state: the title, the loading
 * query and update all read or reset it.
 */
package it.galrodor.paghe.gui.datore;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.service.EmployerService;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.WebServicesGui;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonPdf;
import it.galrodor.swing.components.buttons.MyButtotExportToServer;
import it.galrodor.swing.components.buttons.MyButtotImportFromServer;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.Dialog_Diagnostica;
import it.galrodor.swing.components.panels.MyPanelTable;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelImpresa;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

@SuppressWarnings("serial")
public class PanelDatoreElenco extends MyPanelTable {

	// filtro per la tabella
	private static final int SOLO_ATTIVI = 0;
	/**
	 * Values are combo indices and must match the order in which the constructor adds the items
	 * (0, 1, 2); getTitleForElenco and loadTable both switch on them.
	 */
	private static final int SOLO_NON_ATTIVI = 1;
	private static final int TUTTI_I_DATORI = 2;

	private static final String TITLE_ATTIVI = "Datori di lavoro attivi";
	private static final String TITLE_NON_ATTIVI = "Datori di lavoro non attivi";
	private static final String TITLE_TUTTI = "Tutti i datori di lavoro";
	
	/**
	 * Chooses which branch BackgroundTaskGalrodorHr.doInBackground takes.
	 */
	public static enum HrActionType {
		ESPORTAZIONE_DATI, IMPORTAZIONE_DATI
	};

	private UFlatButton buttonDett = null;
	/**
	 * Written by goToDettaglio just before it navigates to the detail screen.
	 */
	private Impresa impresaSelezionata = null;
	private UFlatButton buttonSub = null;
	private UFlatButton buttonPara = null;
	private UFlatButton buttonSituaz = null;
	private UFlatButton buttonUltimaSit = null;
	private MyButtonPdf buttonRiepiloghi = null;

	private MyButtotImportFromServer buttonImportFromGalrodorHr = null;
	private MyButtotExportToServer buttonExportToGalrodorHr = null;
	private MyJComboBox comboBoxFilter = null;

	public PanelDatoreElenco() {
		super((MyDataViewTableModel) new ModelImpresa());
		getButtonAggiungi().setVisible(false);
		getButtonSalva().setVisible(false);
		getToolBarWizard().addButton(getButtonDett());
		getToolBarWizard().addButton(getButtonSub());
		getToolBarWizard().addButton(getButtonPara());
		getToolBarWizard().addButton(getButtonSituaz());
		getToolBarWizard().addButton(getButtonUltimaSit());
		getToolBarWizard().addButton(getButtonRiepiloghi());
		getToolBar().addButton(getButtonExportLavoratori());
		getToolBar().addButton(getButtonImportLavoratori());
		comboBoxFilter = new MyJComboBox();
		comboBoxFilter.addItem("Solo datori attivi");
		comboBoxFilter.addItem("Datori non attivi");
		comboBoxFilter.addItem("Tutti i datori");
		// The initial index is set before the listener is attached, so construction itself
		// triggers no table load.
		comboBoxFilter.setSelectedIndex(SOLO_ATTIVI);
		comboBoxFilter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadTable();
			}
		});
		getPanelTitle().addFilterComboBox("Visualizza", comboBoxFilter);
	}

	private UFlatButton getButtonDett() {
		if (buttonDett == null) {
			buttonDett = new UFlatButton("Vai al dettaglio", "view_next");
			buttonDett.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					goToDettaglio();
				}
			});
		}
		return buttonDett;
	}

	public Impresa getImpresa() {
		Impresa impresa = null;
		IDataObject obj = getSelectedDataObject();
		if (obj != null) {
			impresa = (Impresa) obj;
		}
		return impresa;
	}

	/**
	 * Every button first follows b, then with a selection three queries narrow it: for example an
	 * employer with employees but no para-employees and no company reports keeps Subordinati on
	 * while Parasubordinati and Ultima situazione are turned off. Tooltips of the two worker
	 * buttons are cleared on every call.
	 */
	public void enableButtons(boolean b) {
		getButtonDett().setEnabled(b);
		getButtonPara().setEnabled(b);
		getButtonSub().setEnabled(b);
		getButtonSituaz().setEnabled(b);
		getButtonUltimaSit().setEnabled(b);
		getButtonRiepiloghi().setEnabled(b);
		getButtonElimina().setEnabled(b);
		getButtonSub().setToolTipText("");
		getButtonPara().setToolTipText("");
		if (b) {
			Impresa impresa = this.getImpresa();
			List<Subordinato> subordinati = Subordinato.getAll(impresa);
			List<Parasubordinato> parasubordinati = Parasubordinato.getAll(impresa);
			List<Denunciaaziendale> denunce = Denunciaaziendale.getList(impresa);
			if (ListUtils.isEmpty(subordinati)) {
				this.getButtonSub().setEnabled(false);
			}
			if (ListUtils.isEmpty(parasubordinati)) {
				this.getButtonPara().setEnabled(false);
			}
			if (ListUtils.isEmpty(denunce)) {
				this.getButtonUltimaSit().setEnabled(false);
			}
		}
		// Import and export follow the same enabled flag, and updateButtonGalrodorHr then adjusts
		// both buttons along with their HTML tooltips.
		handleImportExport(b);
	}

	private void handleImportExport(boolean b) {
		getButtonExportLavoratori().setEnabled(b);
		getButtonImportLavoratori().setEnabled(b);
		String tooltipExportLav = "Esportazione dati da <b>Paghe Open a Galrodor HR</b>";
		tooltipExportLav += "<br/>Verranno esportati:<ul>";
		tooltipExportLav += "<li>Impresa: denominazione e partita iva" + "</li>";
		tooltipExportLav += "</ul>";
		tooltipExportLav = Global.addHtmlTags(tooltipExportLav);
		String tooltipImportLav = "Importazione dati da <b>Galrodor HR a Paghe Open</b>";
		tooltipImportLav += "<br/>Verranno importati i dati anagrafici dei datori di lavoro:<ul>";
		tooltipImportLav += "<li>denominazione" + "</li>";
		tooltipImportLav += "<li>partita iva" + "</li>";
		tooltipImportLav += "</ul>";
		tooltipImportLav = Global.addHtmlTags(tooltipImportLav);
		WebServicesGui.webServices.updateButtonGalrodorHr(this.getButtonExportLavoratori(), tooltipExportLav);
		WebServicesGui.webServices.updateButtonGalrodorHr(this.getButtonImportLavoratori(), tooltipImportLav);
	}

	@Override
	public void update() {
		// Each update returns to the active-employers view, whatever filter the user had chosen
		// before.
		comboBoxFilter.setSelectedIndex(SOLO_ATTIVI);
		loadTable();
		// The buttons follow whatever selection remains after the reload.
		enableButtons(getImpresa() != null);
	}

	/**
	 * The default text is only reached for an index outside 0 to 2, for example -1 when the combo
	 * has nothing selected.
	 */
	protected String getTitleForElenco() {
		String str = null;
		int option = comboBoxFilter.getSelectedIndex();
		switch (option) {
		case SOLO_ATTIVI:
			str = TITLE_ATTIVI;
			break;
		case SOLO_NON_ATTIVI:
			str = TITLE_NON_ATTIVI;
			break;
		case TUTTI_I_DATORI:
			str = TITLE_TUTTI;
			break;
		default:
			str = "Errore";
			break;
		}
		return str;
	}

	/**
	 * The title is set before the query; for instance index 1 gives TITLE_NON_ATTIVI and loads
	 * Impresa.getAllNonAttive for the current session user.
	 */
	private void loadTable() {
		List<Impresa> list = null;
		setTitle(getTitleForElenco());
		int index = comboBoxFilter.getSelectedIndex();
		switch (index) {
		case SOLO_ATTIVI:
			list = Impresa.getAllAttive(Global.session.getUtente());
			break;
		case SOLO_NON_ATTIVI:
			list = Impresa.getAllNonAttive(Global.session.getUtente());
			break;
		case TUTTI_I_DATORI:
			list = Impresa.getAll(Global.session.getUtente());
			break;
		default:
		}
		loadTable(list);
	}

	/**
	 * The action reads the selection at click time; enableButtons keeps the button off when the
	 * employer has no employees.
	 */
	protected UFlatButton getButtonSub() {
		if (buttonSub == null) {
			buttonSub = new UFlatButton("Subordinati", "businessmen");
			buttonSub.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Impresa impresa = getImpresa();
					Navigation.goToSelSubordinato(impresa);
				}
			});
		}
		return buttonSub;
	}

	protected UFlatButton getButtonPara() {
		if (buttonPara == null) {
			buttonPara = new UFlatButton("Parasubordinati", "users3");
			buttonPara.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Impresa impresa = getImpresa();
					Navigation.goToSelParasubordinato(impresa);
				}
			});
		}
		return buttonPara;
	}

	protected UFlatButton getButtonUltimaSit() {
		if (buttonUltimaSit == null) {
			buttonUltimaSit = new UFlatButton("Ultima situazione", "target3");
			buttonUltimaSit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Navigation.goToImpresaPosizioneLast(getImpresa());
				}
			});
		}
		return buttonUltimaSit;
	}

	protected MyButtonPdf getButtonRiepiloghi() {
		if (buttonRiepiloghi == null) {
			buttonRiepiloghi = new MyButtonPdf("Riepiloghi");
			buttonRiepiloghi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Navigation.goToImpresaRiepiloghi(getImpresa());
				}
			});
		}
		return buttonRiepiloghi;
	}

	protected UFlatButton getButtonSituaz() {
		if (buttonSituaz == null) {
			buttonSituaz = new UFlatButton("Situazione", "calendar");
			buttonSituaz.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Impresa impresa = getImpresa();
					Navigation.goToSituazMensileSel(impresa, true);
				}
			});
		}
		return buttonSituaz;
	}

	/**
	 * Empty because the add button is hidden in the constructor; save is empty for the same
	 * reason.
	 */
	@Override
	public void addElement() {
	}

	@Override
	public void deleteElement() {
		// Deletion is delegated to Navigation with the selected employer.
		Navigation._goToImpresaDel(getImpresa());
	}

	private void goToDettaglio() {
		this.impresaSelezionata = getImpresa();
		Navigation.goToDatoreDettaglio(impresaSelezionata);
	}

	@Override
	public void save() {
	}

	@Override
	public void onSelect() {
		super.onSelect();
		enableButtons(getImpresa() != null);
	}

	/**
	 * Runs the Galrodor HR sync off the event thread, and the diagnostics dialog collects the output.
	 */
	private class BackgroundTaskGalrodorHr extends Task<Object, Void> {

		/**
		 * Set once in the constructor; doInBackground compares it to pick export or import.
		 */
		private HrActionType actionType = null;
		private Dialog_Diagnostica dialog = null;

		public BackgroundTaskGalrodorHr(HrActionType actionType, Dialog_Diagnostica dialog) {
			super(GalrodorApp.getApp());
			this.actionType = actionType;
			this.dialog = dialog;
		}

		/**
		 * Exactly one branch runs per action type; the status bar text is set before the service
		 * call and cleared in succeeded, which the task framework calls only when this method
		 * returns normally.
		 */
		@Override
		protected Object doInBackground() throws Exception {
			if (actionType.equals(HrActionType.ESPORTAZIONE_DATI)) {
				GalrodorApp.printOnStatusBar("Esportazione datori di lavoro da Paghe Open a Galrodor HR in corso...");
				EmployerService.exportDatori(dialog);
			} else if (actionType.equals(HrActionType.IMPORTAZIONE_DATI)) {
				GalrodorApp.printOnStatusBar("Importazione datori di lavoro da Galrodor HR a Paghe Open in corso...");
				EmployerService.importDatori(dialog);
				// Only an import changes local employers, so only an import refreshes the list.
				javax.swing.SwingUtilities.invokeAndWait(() -> updateSafe());
			}
			return null;
		}

		protected void succeeded(Object result) {
			GalrodorApp.printOnStatusBar("");
		}
	}

	private MyButtotImportFromServer getButtonImportLavoratori() {
		if (buttonImportFromGalrodorHr == null) {
			buttonImportFromGalrodorHr = new MyButtotImportFromServer("Importa da Galrodor HR");
			buttonImportFromGalrodorHr.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onButtonImportLavoratoriPressed();
				}
			});
		}
		return buttonImportFromGalrodorHr;
	}

	/**
	 * The task is handed to GalrodorApp.runtTask before showDialog is called, so the work is
	 * already running when the dialog appears and can write its output there.
	 */
	private void onButtonImportLavoratoriPressed() {
		if (Global.showConfirm("Importare i dati da Galrodor HR ?")) {
			Dialog_Diagnostica dialog = new Dialog_Diagnostica();
			GalrodorApp.runtTask(backgroundActionGalrodorHr(HrActionType.IMPORTAZIONE_DATI, dialog));
			dialog.showDialog();
		}
	}

	/**
	 * Marked as an application framework Action; it only builds the task, and callers pass it to
	 * GalrodorApp.runtTask to start it.
	 */
	@Action
	public Task backgroundActionGalrodorHr(HrActionType actionType, Dialog_Diagnostica dialog) {
		return new BackgroundTaskGalrodorHr(actionType, dialog);
	}

	private MyButtotExportToServer getButtonExportLavoratori() {
		if (buttonExportToGalrodorHr == null) {
			buttonExportToGalrodorHr = new MyButtotExportToServer("Esporta in Galrodor HR");
			buttonExportToGalrodorHr.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onButtonExportLavoratoriPressed();
				}
			});
		}
		return buttonExportToGalrodorHr;
	}

	/**
	 * Same flow as the import, but the export branch of the task does not refresh the table
	 * afterwards.
	 */
	private void onButtonExportLavoratoriPressed() {
		if (Global.showConfirm("Esportare i dati da Galrodor HR ?")) {
			Dialog_Diagnostica dialog = new Dialog_Diagnostica();
			GalrodorApp.runtTask(backgroundActionGalrodorHr(HrActionType.ESPORTAZIONE_DATI, dialog));
			dialog.showDialog();
		}
	}

	/**
	 * Called on the event thread through invokeAndWait after an import; catching here turns a
	 * failing refresh into an error dialog instead of an exception thrown back into the background
	 * task.
	 */
	private void updateSafe() {
		try {
			this.update();
		} catch (Exception e) {
			Global.showError("Errore durante la chiamata a update()" + Consts.NEW_LINE + e.getMessage());
		}
	}
}
