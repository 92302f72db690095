/*
 * Read-only master-detail list of the people a worker supports, for the time interval of the
 * current payroll position. The worker and position come from Global.session on every call, so the
 * list follows whatever the session holds when update() runs. update() sets the title and rebuilds
 * the table from dependent relatives merged with the worker's children. Add, delete and save are
 * empty, so users can only browse entries in the detail panel.
 */
package it.galrodor.paghe.gui.lavoratore.detrazfiscali;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelPersonafisica;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.SetUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PanelNucleoFam2 extends MyMasterDetailPanel {

	private PanelNucleoFam2Dett panelDett = null;

	private static final String DEFAULT_BOTTOM_TITLE = "Elenco familiari a carico";
	
	public PanelNucleoFam2() {
		// The cast lets the person model serve as the table model for the master table.
		super((MyDataViewTableModel) new ModelPersonafisica());
		this.addPanelDetail(getPanelDetail());
		this.getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
		// With the toolbar hidden, the no-op add and delete actions are not offered.
		this.getPanelTable().getToolBar().setVisible(false);
	}
	
	private PanelNucleoFam2Dett getPanelDetail() {		
		if(panelDett == null) {
			panelDett = new PanelNucleoFam2Dett(this);
		}		
		return panelDett;
	}
	
	/**
	 * Returns null when no row is selected; each row is a Personafisica because updateTable only
	 * loads those.
	 */
	public Personafisica getPersonafisica(){
		Personafisica pf = null;
		IDataObject obj = this.getSelectedDataObject();
		if(obj!=null) {
			pf = (Personafisica) obj;
		}
		return pf;
	}
	
	public void setPersonafisica(Personafisica pf){
		this.setSelectedDataObject(pf);
	}

	@Override
	public void addElement() {
		// Not allowed (from common superclass)	
	}

	@Override
	public void deleteElement() {
		// Not allowed (from common superclass)		
	}

	@Override
	public void updateTable() {
		Lavoratore l = this.getLavoratore();
		Personafisica pf = l.getToPersonafisica();
		TimeInterval ti = this.getPosizioneLav().getTimeIntervalDaDatoRetrib();
		List<Parentela> list = Parentela.getFamiliariACarico(pf, ti);
		List<Personafisica> list1 = Parentela.toPersonefisiche(pf, list);
		List<Personafisica> list2 = Parentela.getFigliAsPf(pf, ti);
		// Merging into a set lists a child who is also a dependent relative only once; the set's
		// order decides the row order.
		Set<Personafisica> set = SetUtils.merge(list1, list2);
		this.getPanelTable().loadTable(new ArrayList<Personafisica>(set));
	}

	@Override
	public void save() {
		// Not allowed (from common superclass)		
	}

	public void update() {
		this.getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE + Global.session.getTitleForPosizioneSubordinato());
		this.updateTable();
	}

	public Lavoratore getLavoratore() {
		return Global.session.getLavoratore();
	}
	
	protected Posizionelavoratore getPosizioneLav() {
		return Global.session.getPosizioneLav();
	}
}
