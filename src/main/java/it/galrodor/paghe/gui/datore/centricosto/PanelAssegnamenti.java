/*
 * Shows, in a table, the workers linked to one cost centre, which updateFields stores in cc.
 * Adding opens a single-selection dialog over the session company's workers. It creates a link
 * only when none exists, then commits and reloads. Removing deletes the first link between cc and
 * the selected worker and reloads. The save button is hidden and save does nothing.
 */
package it.galrodor.paghe.gui.datore.centricosto;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.CentrodicostoLavoratore;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.dialogs.DialogLavoratore;
import it.galrodor.swing.components.panels.MyPanelTable;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelLavoratore;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import javax.swing.ListSelectionModel;

public class PanelAssegnamenti extends MyPanelTable {

	/**
	 * Set only by updateFields; add, remove and reload all read it, so it decides which centre
	 * every change applies to.
	 */
	private Centrodicosto cc = null;
	private static final String DEFAULT_TITLE = "Elenco lavoratori associati";
	
	public PanelAssegnamenti(){
		super( (MyDataViewTableModel) new ModelLavoratore() );
		getButtonAggiungi().setText("Assegna lavoratore");
		getButtonElimina().setText("Rimuovi lavoratore");
		getButtonSalva().setVisible(false);
	}
	
	/**
	 * Null when no row is selected; the cast relies on the table model holding Lavoratore rows.
	 */
	public Lavoratore getLavoratore(){
		Lavoratore lav = null;
		IDataObject obj = getSelectedDataObject();
		if(obj != null){
			lav = (Lavoratore) obj;
		}
		return lav;
	}
	
	@Override
	public void addElement() {
		Impresa impresa = Global.session.getImpresaSelezionata();
		List<Lavoratore> list = null;
		// Without a selected company the dialog is built with a null list.
		if(impresa != null){
			list = impresa.getLavoratoreArray();
		}
		DialogLavoratore diag = new DialogLavoratore(list,ListSelectionModel.SINGLE_SELECTION);
		diag.showDialog();
		if(diag.isConfirmed()){
			IDataObject objLav = diag.getSelectedEntity();
			if(objLav != null){
				Lavoratore lav =  (Lavoratore) objLav;
				assignLavoratore(lav);
			}
			diag.dispose();
		}
	}

	private void assignLavoratore(Lavoratore lav) {
		// The exist check keeps a worker from being linked twice; picking an already linked worker
		// leaves the table as it is and commits nothing.
		if(!CentrodicostoLavoratore.exist(cc, lav)){
			CentrodicostoLavoratore.create(cc, lav);
			CayennePoConnection.myCommit(0);
			updateTable();
		}
	}

	@Override
	public void save() {
		//Empty
	}

	@Override
	public void deleteElement() {
		Lavoratore lav = getLavoratore();
		if(lav != null){
			// Only the first link matching centre and worker is deleted, and the table is reloaded
			// only when such a link was found.
			CentrodicostoLavoratore lavCc = CentrodicostoLavoratore.getFirst(cc, lav);
			if(lavCc != null){
				CentrodicostoLavoratore.delete(lavCc);
				updateTable();
			}
		}
	}

	private void updateTable() {
		List<Lavoratore> list = null;
		if(cc != null){
			// The rows come from the centre's link array converted to workers; a null centre loads
			// a null list.
			list = CentrodicostoLavoratore.toLavoratoreArray(cc.getLavoratoreCentrodicostoArray());
		}
		loadTable(list);
	}

	public void updateFields(Centrodicosto cc) {
		// The centre is stored before updateTable, because the reload reads this field. The title
		// becomes "Elenco lavoratori associati - " plus the centre's toString, or the default
		// alone for null.
		this.cc = cc;
		String title = DEFAULT_TITLE;
		if(this.cc != null){
			title+= " - "+this.cc.toString();
		}
		setTitle(title);
		updateTable();
	}
	
}
