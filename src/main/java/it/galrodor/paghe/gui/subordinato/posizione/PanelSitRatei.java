/*
 * Master-detail view of the accrual rows of the employee position chosen in the parent panel. The
 * table is reloaded from that position, and the detail panel handles editing and saving. Adding
 * and deleting rows are hidden. Across reloads the panel keeps the rate type last read through
 * getPosizionerateo and selects it again. A toolbar button recalculates the month's accruals and
 * then refreshes the view.
 */
package it.galrodor.paghe.gui.subordinato.posizione;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionerateo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelPosizionerateo;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class PanelSitRatei extends MyMasterDetailPanel {

	private PanelSitRateiDett panelDett = null;
	private PanelPosSubDett panelParent = null;
	/**
	 * Zero means no type is remembered. The value is updated only in getPosizionerateo, never in
	 * getTipoRateoSelezionato.
	 */
	public int utimoTipoRateoSelezionato = 0; // Utilizzato in modo da ricordarsi quale tipo di rateo era selezionato quando si ricarica la tabella.
	public UFlatButton buttonRicalcolaMese = null;
	private static final String DEFAULT_BOTTOM_TITLE = "Elenco ratei";

	public PanelSitRatei(PanelPosSubDett panelParent) {
		super((MyDataViewTableModel) new ModelPosizionerateo());
		this.panelParent = panelParent;
		this.addPanelDetail(this.getPanelDetail());
		this.getPanelTable().setTitle(PanelSitRatei.DEFAULT_BOTTOM_TITLE);
		this.getPanelTable().getButtonAggiungi().setVisible(false);
		this.getPanelTable().getButtonElimina().setVisible(false);
		this.getPanelTable().getToolBar().addButton(this.getButtonRicalcolaMese());
	}	
	
	private PanelSitRateiDett getPanelDetail() {
		if (panelDett == null) {
			panelDett = new PanelSitRateiDett(this);
		}
		return panelDett;
	}
	
	public Posizionerateo getPosizionerateo() {
		Posizionerateo posRateo = null;
		IDataObject obj = this.getSelectedDataObject();
		if (obj != null) {
			posRateo = (Posizionerateo) obj;
			// Every read of the selection records its type, so the next updateTable can select the
			// same type again.
			utimoTipoRateoSelezionato = posRateo.getIdtiporateo().intValue(); // Memorizzo l'idtipo dell'ultimo rateo selezionato.
		}
		return posRateo;
	}

	@Override
	public void addElement() {
		// Vedi sopra: PanelSitRatei -> getPanelTable()-setVisible(false)
	}
	
	@Override
	public void deleteElement() {
		// Vedi sopra: PanelSitRatei -> getPanelTable()-setVisible(false)
	}
	
	@Override
	public void updateTable() {		
		List<Posizionerateo> list = Posizionerateo.getList(panelParent.getPosizionesubordinato());
		getPanelTable().loadTable(list); 
		int lastTipoRateoSelezionato = utimoTipoRateoSelezionato;
		Posizionerateo posizionerateo = null;
		// Example: with remembered type 3 and rows of types 1, 3 and 5, the type-3 row is
		// selected. With remembered type 7, no row matches and the first row is used.
		if (lastTipoRateoSelezionato > 0) {
			posizionerateo = this.selectFirst(list, lastTipoRateoSelezionato);			
		} 
		if (posizionerateo == null) {
			posizionerateo = ListUtils.getFirst(list);
		}
		this.setSelectedDataObject(posizionerateo);
	}

	@SuppressWarnings("boxing")
	private Posizionerateo selectFirst(List<Posizionerateo> list, int idtipotateo) {
		if (list != null) {
			for (Posizionerateo posizionerateo : list) {
				int _idtipotateo = posizionerateo.getIdtiporateo();
				if (idtipotateo == _idtipotateo) {
					return posizionerateo;
				}
			}
		}
		return null;
	}

	@Override
	public void save() {
		getPanelDetail().save();
	}

	public void update() {
		// The base title gets a session-dependent suffix for the current position before the rows
		// are reloaded.
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE + Global.session.getTitleForPosizioneSubordinato());
		updateTable();
	}

	/**
	 * Returns the selected row's type id, read through the type relation, or 0 when nothing is
	 * selected. Unlike getPosizionerateo, it does not change the remembered type.
	 */
	public int getTipoRateoSelezionato() {
		int idTipoRateo = 0;
		IDataObject dataObj = this.getSelectedDataObject();
		if (dataObj != null) {
			Posizionerateo posRateo = (Posizionerateo) dataObj;			
			Short s = posRateo.getToTiporateo().getIdtiporateo();
			idTipoRateo = s.intValue(); 
		}		
		return idTipoRateo;
	}
	
	private UFlatButton getButtonRicalcolaMese() {
		if (buttonRicalcolaMese == null) {
			buttonRicalcolaMese = new UFlatButton("Ricalcola mese", "gear_run");
			// Created disabled, so the recalculation cannot run until the button is enabled from
			// outside this method.
			buttonRicalcolaMese.setEnabled(false);
			buttonRicalcolaMese.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ricalcolaRateiMese();
				}
			});
		}
		return buttonRicalcolaMese;
	}

	protected void ricalcolaRateiMese() {
		Posizionesubordinato posSubSel = panelParent.getPosizionesubordinato();
		if (posSubSel != null) {
			// The reference month is shown by name in the confirmation question.
			Short mese = posSubSel.getMeseriferimento();
			String nomeMese = DateUtils.monthToString(mese);
			String question = "Sei sicuro di voler rielaborare i ratei del mese di "+nomeMese+" ?"; 
			boolean confirmed = Global.showConfirm(question);
			if(confirmed) {				
				// Accruals are recalculated through a payslip built for the worker position. The
				// update call then reloads the table, keeping the selected rate type where it
				// still exists.
				Cedolino.factory(posSubSel.getToPosizionelavoratore(), 1).calcRatei();
				update();
			} else {
				Global.showInfo("Operazione annullata");
			}
		}
	}
}
