/*
 * Lists the bank positions (ImpresaBanca rows) of the company selected in the session and edits
 * the selected one in a PanelBancaDett detail panel. updateTable refills the table from that
 * company, and both add and delete reload it afterwards. A new row is created with the default
 * ABI, CAB and account values, committed at once, and then selected so the detail panel shows it.
 * save only hands off to the detail panel.
 */
package it.galrodor.paghe.gui.datore.posbanc;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.BancaCab;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.ImpresaBanca;
import it.galrodor.paghe.logic.anagrafica.Posizionebancaria;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelImpresaBanca;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class PanelDatoreBanca extends MyMasterDetailPanel {
	
	private PanelBancaDett panelDett = null;
	private static final String DEFAULT_BOTTOM_TITLE = "Elenco posizioni bancarie";

	public PanelDatoreBanca() {
		super((MyDataViewTableModel) new ModelImpresaBanca());
		
		addPanelDetail(getPanelDetail());
		
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
	}
	
	/**
	 * Built on the first call and reused, so the constructor and save work on the same detail
	 * instance.
	 */
	private PanelBancaDett getPanelDetail() {
		if (this.panelDett == null) {
			this.panelDett = new PanelBancaDett(this);
		}
		return this.panelDett;
	}	
	
	/**
	 * Returns null when no row is selected. Otherwise it casts the selection, which holds the
	 * ImpresaBanca rows that updateTable loaded.
	 */
	public ImpresaBanca getImpresaBanca() {
		ImpresaBanca impBanc = null;
		IDataObject obj = getSelectedDataObject();
		if (obj != null) {
			impBanc = (ImpresaBanca)obj;
		}
		return impBanc;
	}
	
	public void setImpresaBanca(ImpresaBanca impBanc) {
		setSelectedDataObject(impBanc);
	}
	
	@Override
	public void addElement() {
		Impresa impresa = getImpresaSelezionata();
		if (impresa != null) {
			// Every new row uses the same default branch and account. While an earlier default row
			// still exists, a second add is refused and the user is warned with that row's account
			// and site.
			BancaCab filialeBanca = BancaCab.get(ImpresaBanca.defaultAbi, ImpresaBanca.defaultCab);
			ImpresaBanca impBanc =  ImpresaBanca.get(impresa, filialeBanca, ImpresaBanca.defaultCc);
			if (!ImpresaBanca.exist(impBanc)) {
				ImpresaBanca impBancNew = ImpresaBanca.create(impresa, filialeBanca, ImpresaBanca.defaultCc);
				CayennePoConnection.myCommit(0);
				updateTable();
				// Selecting the row after the reload puts the new row into the detail panel.
				setImpresaBanca(impBancNew);
			}
			else {				
				Posizionebancaria conto = impBanc.getToPosizionebancaria();
				Global.showWarning("Il conto "+conto.getCc()+" è già stato inserito e associato alla sede "+impBanc.getToSedeimpresa().getDescrizione());
			}
		}
	}

	@Override
	public void deleteElement() {
		ImpresaBanca impBanc = getImpresaBanca();
		if (impBanc != null) {
			if (Global.showConfirm("Eliminare il conto selezionato ?")) {
				ImpresaBanca.delete(impBanc);
				updateTable();
			}
		}
	}

	@Override
	public void updateTable() {
		// With no selected company the table is loaded with null.
		List<ImpresaBanca> list = null;
		Impresa impresa = getImpresaSelezionata();
		if (impresa != null) {
			list = impresa.getBancaArrayNoCache();			
		}
		getPanelTable().loadTable(list);		
	}

	@Override
	public void save() {
		getPanelDetail().save();		
	}	

	public void update() {
		// The session supplies a title suffix for the current company, and the list is then
		// reloaded for that company.
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE+Global.session.getTitleForImpresa());		
		updateTable();
	}
	
	protected Impresa getImpresaSelezionata() {
		return Global.session.getImpresaSelezionata();
	}
}
