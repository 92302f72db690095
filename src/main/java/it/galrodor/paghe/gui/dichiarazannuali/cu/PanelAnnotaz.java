/*
 * Lists the annotations (Culavannotaz) of the worker currently selected in the parent PanelCu,
 * with a detail panel for editing them. update retitles the table with that worker, reloads the
 * rows and enables adding only when a worker is selected. Adding opens DialogNuovaAnnotazione,
 * rejects an empty value or a second value for the same annotation type, then creates, commits,
 * reloads and selects the new row. Deleting asks for confirmation, then deletes, commits and
 * reloads. The back and next toolbar buttons call panelParent.goTo with 2 and 4.
 */
package it.galrodor.paghe.gui.dichiarazannuali.cu;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Cuannotazione;
import it.galrodor.paghe.logic.paghe.Culavannotaz;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonAvanti;
import it.galrodor.swing.components.buttons.MyButtonIndietro;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelCulavannotaz;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelAnnotaz extends MyMasterDetailPanel {
	
	/**
	 * Base table title; update appends the worker's toString to it.
	 */
	private static final String DEFAULT_BOTTOM_TITLE = "Elenco annotazioni";
	
	private PanelAnnotazDett panelDett = null;
	private PanelCu panelParent = null;
	private MyButtonIndietro buttonIndietro = null;
	private MyButtonAvanti buttonAvanti = null;

	public PanelAnnotaz(PanelCu panelParent) {
		super((MyDataViewTableModel)new ModelCulavannotaz());
		this.panelParent = panelParent;
		// The detail panel is created here and receives this panel, so it can reach the selected
		// annotation.
		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
		getPanelTable().getButtonAggiungi().setText("Aggiungi valore");
		getPanelTable().getButtonElimina().setText("Rimuovi valore");
		getPanelTable().getToolBarWizard().addButton(getButtonIndietro());
		getPanelTable().getToolBarWizard().addButton(getButtonAvanti());
	}
	
	private PanelAnnotazDett getPanelDetail() {
		if(panelDett == null) {
			panelDett = new PanelAnnotazDett(this);
		}
		return panelDett;
	}
	
	/**
	 * Casts the selected row to Culavannotaz and returns null when no row is selected.
	 */
	public Culavannotaz getCulavannotaz() {
		Culavannotaz cuLavAnn = null;
		IDataObject obj = getSelectedDataObject();
		if(obj != null) {
			cuLavAnn = (Culavannotaz) obj;
		}
		return cuLavAnn;
	}
	
	public void setCulavannotaz(Culavannotaz cuLavAnn) {
		setSelectedDataObject(cuLavAnn);
	}
	
	@Override
	public void addElement() {
		// Without a selected worker, adding does nothing.
		Culavoratore cuLav = getCuLavoratore();
		if(cuLav != null) {
			
			// The model year is taken through the worker's impresa and its group, so the dialog
			// offers only that year's annotation types.
			int annoModello = cuLav.getToCuImpresa().getToCuGruppo().getAnnoModello();
			
			DialogNuovaAnnotazione dialog = new DialogNuovaAnnotazione(annoModello);
			dialog.showDialog();
			if(dialog.isConfirmed()) {
				
				Cuannotazione ann = dialog.getComboBoxAnnotazione().getCuAnnotazione();
				if(ann != null) {
					// The text is read from the dialog before it is disposed.
					String valore = dialog.getTextPaneValore().getText();
					dialog.dispose();
					if(StringUtils.isNotEmpty(valore)) {
						
						// There is at most one value per worker and annotation type: if the pair
						// already exists, an error is shown instead of creating a second row.
						Culavannotaz cuLavAnn = Culavannotaz.get(cuLav, ann);
						if(cuLavAnn == null) {
							cuLavAnn = Culavannotaz.create(cuLav, ann);
							cuLavAnn.setAnnotazione(valore);
							// The commit comes before updateTable so the reload includes the new
							// row, which is then selected.
							CayennePoConnection.myCommit(0);
							updateTable();
							setCulavannotaz(cuLavAnn);
						}else {
							Global.showError("Attenzione: elemento già esistente");
						}
						
					}else {
						Global.showWarning("Attenzione: inserire il valore");
					}
				}else {
					Global.showWarning("Attenzione: selezionare annotazione");
				}
			}
		}
	}
	
	@Override
	public void deleteElement() {
		// Only after the user confirms is the selected annotation deleted. The change is then
		// committed and the table reloaded so the row disappears.
		if(Global.showConfirm("Eliminare il valore selezionato ?")) {
			Culavannotaz.delete(getCulavannotaz());
			CayennePoConnection.myCommit(0);
			updateTable();
		}
	}
	
	@Override
	public void updateTable() {
		// Reloads the rows from Culavannotaz.getList for the current worker, which is null when
		// the parent has no selection.
		getPanelTable().loadTable(Culavannotaz.getList(getCuLavoratore()));
	}
	
	@Override
	public void save() {
		// Saving is delegated to the detail panel, which holds the edited fields.
		getPanelDetail().save();
	}
	
	private MyButtonIndietro getButtonIndietro() {
		if(buttonIndietro == null) {
			buttonIndietro = new MyButtonIndietro();
			buttonIndietro.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelAnnotaz.this.goBack();
				}
			});
		}
		return buttonIndietro;
	}
	
	private MyButtonAvanti getButtonAvanti() {
		if(buttonAvanti == null) {
			buttonAvanti = new MyButtonAvanti();
			buttonAvanti.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelAnnotaz.this.goNext();
				}
			});
		}
		return buttonAvanti;
	}
	
	/**
	 * If the worker prints as W, the title becomes "Elenco annotazioni W"; with no worker it stays
	 * the base title and the add button is disabled.
	 */
	public void update() {
		String title = DEFAULT_BOTTOM_TITLE;
		Culavoratore cuLav = getCuLavoratore();
		if(cuLav != null) {
			title += " " + cuLav.toString();
		}
		getPanelTable().setTitle(title);
		updateTable();
		getPanelTable().getButtonAggiungi().setEnabled(getCuLavoratore() != null);
	}
	
	/**
	 * The worker is not cached: each call asks the parent, so this panel always follows the
	 * parent's current selection.
	 */
	public Culavoratore getCuLavoratore() {
		return panelParent.getCuLavSel();
	}
	
	private void goBack() {
		panelParent.goTo(2);
	}
	
	private void goNext() {
		panelParent.goTo(4);
	}
	
	
}
