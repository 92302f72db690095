/*
 * Master-detail panel listing the debit entries (DaAltrepartiteadebito) of the parent's current
 * Denunciaaziendale, with a detail form. It works like the credit list, with one addition: when
 * the chosen causale supports automatic calculation, addElement asks whether the amount should be
 * filled in automatically. If the user agrees, it sets sommaadebito from calcAuto before reloading
 * the table and selecting the entry.
 */
package it.galrodor.paghe.gui.situazionemensile.inps;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.DaAltrepartiteadebito;
import it.galrodor.paghe.logic.paghe.DaCausaleadebito;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.swing.components.dialogs.DialogDaCausaleadebito;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.model.ModelDaAltrepartiteadebito;
import it.galrodor.types.Consts;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;

public class PanelAltrePartDebito extends MyMasterDetailPanel {
	
	private PanelSitMensInps panelParent = null;
	private PanelAltrePartDebitoDett panelDett = null;
	private static final String DEFAULT_BOTTOM_TITLE = "Elenco causali a debito";
		
	/**
	 * The parent is stored before the detail panel is created, because the denuncia is read
	 * through it.
	 */
	public PanelAltrePartDebito(PanelSitMensInps panelParent) {
		super(new ModelDaAltrepartiteadebito());
		this.panelParent = panelParent;
		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
	}

	private PanelAltrePartDebitoDett getPanelDetail() {
		if (panelDett == null) {
			panelDett = new PanelAltrePartDebitoDett(this);

		}
		return panelDett;
	}	
	/**
	 * Returns null when nothing is selected. The cast relies on updateTable loading only
	 * DaAltrepartiteadebito rows.
	 */
	public DaAltrepartiteadebito getDaAltrepartiteadebito() {
		DaAltrepartiteadebito altrePartDeb = null;
		IDataObject obj = getSelectedDataObject();
		if (obj != null) {
			altrePartDeb = (DaAltrepartiteadebito)obj;
		}
		return altrePartDeb;
	}
	
	public void setDaAltrepartiteadebito(DaAltrepartiteadebito altrePartDeb) {
		setSelectedDataObject(altrePartDeb);
	}
	
	@Override
	public void addElement() {
		Denunciaaziendale denuncia = panelParent.getDenuncia();
		if (denuncia != null) {
			DialogDaCausaleadebito dialog = new DialogDaCausaleadebito();
			dialog.showDialog();
			if (dialog.isConfirmed() == true) {
				DaCausaleadebito causale = dialog.getDaCausaleadebitoSelezionata();
				if (causale != null) {
					// Stays false unless the causale supports automatic calculation and the user
					// confirms, so by default the amount is not computed.
					boolean bCalcAuto = false;
					if (causale.isCalcAutoAvailable()) {
						String confirmMsg = "Vuoi valorizzare automaticamente l'importo a debito";
						confirmMsg += Consts.NEW_LINE + "per la causale selezionata ("+causale.getIdcausaleadebito() + ") ?";
						confirmMsg += Consts.NEW_LINE + "Potrai comunque modificare l'importo in seguito";
						confirmMsg += Consts.NEW_LINE + "(Ricordati che per poter avvalersi del calcolo automatico";
						confirmMsg += Consts.NEW_LINE + "è necessario aver prima elaborato tutte le buste paga del mese).";	
						bCalcAuto  = Global.showConfirm(confirmMsg);
					}
					// getOrCreate may return an entry that already exists. In that case a
					// confirmed automatic calculation overwrites that entry's previous
					// sommaadebito.
					DaAltrepartiteadebito altrePartDeb =  DaAltrepartiteadebito.getOrCreate(denuncia, causale);
					if (bCalcAuto) {
						BigDecimal importo = altrePartDeb.calcAuto();
						altrePartDeb.setSommaadebito(importo);
					}								
					// The table is reloaded before the selection is set, so the new or reused
					// entry is among the rows when it is selected.
					updateTable();
					setDaAltrepartiteadebito(altrePartDeb);
				} else {
					Global.showWarning("Selezionare la causale");
				}
			}
		}
	}
	
	@Override
	public void deleteElement() {
		DaAltrepartiteadebito altrePartDeb = getDaAltrepartiteadebito();
		if (altrePartDeb != null) {
			if (Global.showConfirm("Eliminare l'elemento selezionato ?")) {
				DaAltrepartiteadebito.delete(altrePartDeb);
				updateTable();
			}
		}
	}

	@Override
	public void updateTable() {
		// Rebuilds the list from the parent's current denuncia.
		getPanelTable().loadTable(DaAltrepartiteadebito.getAll(panelParent.getDenuncia()));
	}

	@Override
	public void save() {
		getPanelDetail().save();	
	}

	/**
	 * The title suffix comes from the session, and the constant base keeps it from piling up
	 * across calls.
	 */
	public void update() {
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE + Global.session.getTitleForDenunciaAziendale());
		updateTable();
	}
}
