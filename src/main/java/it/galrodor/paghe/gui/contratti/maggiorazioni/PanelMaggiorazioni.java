/*
 * Lists the increment records of the contract detail held by the parent panel and pairs the table
 * with a detail form for the selected record. Every reload asks the parent for its current
 * Contrattodettaglio and reads that detail's records again. Adding, deleting and saving happen
 * only when a detail is present and its checkEditable call succeeds. Adding creates a record,
 * reloads the table and then selects the new record, so the detail form shows it at once.
 */
package it.galrodor.paghe.gui.contratti.maggiorazioni;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Tipoelementoretributivo;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.model.ModelContrattomaggiorazione;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class PanelMaggiorazioni extends MyMasterDetailPanel {

	private PanelContrattoMaggiorazioni panelParent = null;
	private PanelMaggiorazioniDett panelDett = null;
	private static final String DEFAULT_BOTTOM_TITLE = "Elenco maggiorazioni";
	

	public PanelMaggiorazioni(PanelContrattoMaggiorazioni panelParent) {
		super(new ModelContrattomaggiorazione());
		// The parent must be stored before the detail panel is built, because every later action
		// reads the contract detail through it.
		this.panelParent = panelParent;
		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
	}

	private PanelMaggiorazioniDett getPanelDetail() {
		if (panelDett == null) {
			panelDett = new PanelMaggiorazioniDett(this);
		}
		return panelDett;
	}

	/**
	 * Returns null when no row is selected; the cast relies on the table model holding only
	 * Contrattomaggiorazione rows.
	 */
	public Contrattomaggiorazione getContrattomaggiorazione() {
		Contrattomaggiorazione magg = null;
		IDataObject obj = this.getSelectedDataObject();
		if (obj != null){
			magg = (Contrattomaggiorazione) obj;
		}
		return magg;
	}

	public void setContrattomaggiorazione(Contrattomaggiorazione magg) {
		 this.setSelectedDataObject(magg);
	}
	
	@Override
	public void addElement() {
		Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		if (dettaglio != null){
			if (dettaglio.checkEditable()){
				// A new record gets the first entry of the increments-and-overtime type list, the
				// same list that fills the category combo in the detail form.
				Tipoelementoretributivo tipo = ListUtils.getFirst(Tipoelementoretributivo.getMaggiorazioniEStraordinari() );
				Contrattomaggiorazione magg = Contrattomaggiorazione.create(dettaglio, tipo);
				// The table is reloaded before selecting, so that the new record is among the rows
				// that can be selected.
				this.updateTable();
				this.setContrattomaggiorazione(magg);
			}
		}
	}

	@Override
	public void deleteElement() {
		Contrattomaggiorazione magg = this.getContrattomaggiorazione();
		Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();		
		if (magg != null && dettaglio != null) {
			if (dettaglio.checkEditable()){
				// Nothing is deleted unless the user confirms the dialog.
				if (Global.showConfirm("Eliminare la maggiorazione selezionata ?")) {
					Contrattomaggiorazione.delete(magg);
					this.updateTable();
				}				
			}				
		}
	}

	@Override
	public void updateTable() {
		List<Contrattomaggiorazione> maggList = null;
		Contrattodettaglio dett = panelParent.getContrattoDettaglio();
		if (dett != null){
			// This reads the detail's records without the cache, so that rows just created or
			// deleted appear.
			maggList = dett.getStraordinariArrayNoCache();
		}
		// When the parent has no contract detail, a null list is passed to the table.
		this.getPanelTable().loadTable(maggList);
	}

	@Override
	public void save() {
		Contrattodettaglio dett = panelParent.getContrattoDettaglio();
		if (dett != null && dett.checkEditable()){
			// This delegates to the detail form, whose own save checks editability again before
			// writing.
			this.getPanelDetail().save();
		}			
	}

	public void update() {
		this.updateTable();
	}

	protected Contrattodettaglio getContrattoDettaglio() {
		return panelParent.getContrattoDettaglio();
	}

}
