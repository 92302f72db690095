/*
 * Master-detail screen that lists natural persons in a table and shows the selected one in a
 * detail panel, with two wizard buttons in the table toolbar. A combo box in the table title
 * chooses which subset is loaded, and each change reloads the table through updateTable. Adding a
 * record goes through a new-record dialog that reselects the created row, and deleting asks for
 * confirmation before reloading. The wizard buttons start the hiring screen for the selected
 * person or open their latest employment. Callers keep the buttons in step by calling
 * enableWizardButtons.
 */
package it.galrodor.paghe.gui.anagrafica.pf;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.ViewPersonafisica;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.DialogNuovaAnagrafica;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.model.ModelViewPersonafisica;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class PanelPf extends MyMasterDetailPanel{

	private PanelPfDett panelDett = null;
	private UFlatButton buttonInizioRapp = null;
	private UFlatButton buttonUltimoImp = null;

	public static final String DEFAULT_TITLE_BOTTOM_PF = "Elenco persone fisiche";
	public static final String DEFAULT_TITLE_BOTTOM_UTENTI = "Elenco utenti";
	public static final String DEFAULT_TITLE_BOTTOM_ALTRI = "Elenco altri soggetti";

	private MyJComboBox comboBoxFilter = null;

	public PanelPf() {
		super(new ModelViewPersonafisica());
		// The detail panel is created lazily with this panel as its owner, and the same instance
		// is reused by save and setSelectedTab.
		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle(DEFAULT_TITLE_BOTTOM_PF);
		
		getPanelTable().getToolBarWizard().addButton(getButtonInizioRapp());
		getPanelTable().getToolBarWizard().addButton(getButtonUltimoImp());

		this.comboBoxFilter = new MyJComboBox();
		// The order of these items must match the index checks in updateTable: 0, 1 and 2.
		this.comboBoxFilter.addItem("Persone fisiche");
		this.comboBoxFilter.addItem("Altri soggetti");
		this.comboBoxFilter.addItem("Tutti");

		// The index is set before the listener is attached, so this initial selection does not
		// fire updateTable from the constructor.
		this.comboBoxFilter.setSelectedIndex(0);
		this.comboBoxFilter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateTable();
			}
		});
		getPanelTable().getPanelTitle().addFilterComboBox("Tipo",this.comboBoxFilter);

	}

	private PanelPfDett getPanelDetail() {
		if (this.panelDett == null) {
			this.panelDett = new PanelPfDett(this);
		}
		return this.panelDett;
	}

	public Personafisica getPersonafisica() {
		Personafisica pf = null;
		// The table row is a view object, so the full Personafisica is loaded again by its
		// idanagrafica; the result is null when no row is selected.
		IDataObject obj = getSelectedDataObject();
		if(obj != null){
			ViewPersonafisica view = (ViewPersonafisica) obj;
			pf = Personafisica.get(view.getIdanagrafica());
		}
		return pf;
	}

	public void setPersonafisica(Personafisica pf) {
		ViewPersonafisica view = ViewPersonafisica.get(pf);
		setSelectedDataObject(view);
	}

	public void setPersonafisica(ViewPersonafisica view) {
		setSelectedDataObject(view);
	}

	@Override
	public void addElement() {
		DialogNuovaAnagrafica dialog = new DialogNuovaAnagrafica(1);
		dialog.showDialog();

		if(dialog.isConfirmed()){
			// The created object is read before the dialog is disposed, and the table is reloaded
			// before the new record is selected.
			IDataObject obj = dialog.lastDataObjectCreated;
			dialog.dispose();
			updateTable();
			if (obj != null) {
				// The cast assumes the dialog's last created object is a ViewPersonafisica.
				ViewPersonafisica view = (ViewPersonafisica) obj;
				setPersonafisica(view);
			}
		}
	}

	@Override
	public void deleteElement() {
		Personafisica pf = getPersonafisica();
		// Because of short-circuit evaluation, the confirmation dialog appears only when a person
		// is selected.
		if ((pf != null) && (Global.showConfirm("Eliminare la persona fisica selezionata ?"))) {
			Personafisica.delete(pf);
			updateTable();
		}
	}

	@Override
	public void updateTable() {
		List<ViewPersonafisica> list = null;
		// Index 0 loads persons without users, 1 loads hidden subjects, and 2 loads everyone,
		// reusing the persons title. Any other index, such as -1, leaves list null, and that null
		// is passed to loadTable.
		int index = this.comboBoxFilter.getSelectedIndex();
		if(index == 0){
			//solo p.f.
			getPanelTable().setTitle(DEFAULT_TITLE_BOTTOM_PF);
			list = ViewPersonafisica.getAllWithoutUsers();
		}
		else if(index == 1){
			//altri soggetti
			getPanelTable().setTitle(DEFAULT_TITLE_BOTTOM_ALTRI);
			list = ViewPersonafisica.getAllNascosti();
		}
		else if(index == 2){
			//tutti
			getPanelTable().setTitle(DEFAULT_TITLE_BOTTOM_PF);
			list = ViewPersonafisica.getAll();
		}
		getPanelTable().loadTable(list);
	}

	@Override
	public void save() {
		getPanelDetail().save();
	}

	private UFlatButton getButtonInizioRapp() {
		if (buttonInizioRapp == null) {
			buttonInizioRapp = new UFlatButton("Inizio rapporto","businessman_add");
			buttonInizioRapp.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					assunzione();
				}
			});
		}
		return buttonInizioRapp;
	}

	private UFlatButton getButtonUltimoImp() {
		if (buttonUltimoImp == null) {
			buttonUltimoImp = new UFlatButton("Ultimo impiego","view");
			buttonUltimoImp.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					goToUltimoImpiego();
				}
			});
		}
		return buttonUltimoImp;
	}

	/**
	 * Hiring needs a selected person and at least one active employer for the session user;
	 * without an employer only a warning is shown. The outlook bar buttons are disabled before the
	 * hiring panel is shown.
	 */
	private void assunzione() {
		Personafisica pf = getPersonafisica();
		if (pf != null) {
			List<Impresa> imprese = Impresa.getAllAttive(Global.session.getUtente());
			if (ListUtils.isNotEmpty(imprese)) {
				Global.panelsManager.getJPanelAssunzione().updateFields(pf);
				Global.panelsManager.getOutlookBar().disableAllButtons();
				Navigation.showPanel("jPanelAssunzione");
			} else {
				Global.showWarning("Attenzione: inserire prima un datore di lavoro");
			}
		}
	}

	/**
	 * The last position takes priority. If there is none, the Lavoratore found by getEuristico is
	 * opened after a warning. If neither exists, only a warning is shown.
	 */
	protected void goToUltimoImpiego() {
		Personafisica pf = getPersonafisica();
		if (pf != null) {
			Posizionelavoratore pos_lav = Posizionelavoratore.getLastAbs(pf);
			Lavoratore lav = null;
			if (pos_lav != null) {
				Navigation.goToDettaglioLavoratore(pos_lav);
			}
			else{
				lav = Lavoratore.getEuristico(pf);
				if (lav != null) {
					Global.showWarning("Attenzione: ancora nessuna posizione di lavoro disponibile.");
					Navigation.goToLavDettaglio(lav);
				} else {
					Global.showWarning("Attenzione: la persona non ha alcun rapporto di lavoro.");
				}
			}
		}
	}

	/**
	 * Inizio rapporto is enabled for any non-null person. Ultimo impiego is enabled only when
	 * getEuristico finds a Lavoratore. Both are disabled for null.
	 */
	public void enableWizardButtons(Personafisica pf) {
		Lavoratore lav = Lavoratore.getEuristico(pf);
		if (pf != null) {
			getButtonInizioRapp().setEnabled(true);
			if (lav != null) {
				getButtonUltimoImp().setEnabled(true);
			} else {
				getButtonUltimoImp().setEnabled(false);
			}
		} else {
			getButtonUltimoImp().setEnabled(false);
			getButtonInizioRapp().setEnabled(false);
		}
	}

	public void setSelectedTab(int index) {
		getPanelDetail().setSelectedTab(index);
	}

	/**
	 * Reloads using whichever filter is currently selected in the combo box.
	 */
	public void update() {
		updateTable();
	}

}
