/*
 * Dialog that builds one new deadline from the choices in its center panel and stores it.
 * confirm() copies employer scope, worker scope, recurrence, date and texts onto a new Scadenza
 * and links it to deadline list 1. It then commits, refreshes the deadlines panel, selects the new
 * record and closes.
 */
package it.galrodor.paghe.gui.calendari.scadenzario;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.paghe.Frequenza;
import it.galrodor.paghe.logic.paghe.Scadenza;
import it.galrodor.paghe.logic.paghe.Scadenzario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.components.dialogs.MyJDialog;

import java.util.Date;

public class DialogNuovaScadenza extends MyJDialog {

	private PanelNuovaScadenza panelCenter = null;

	public DialogNuovaScadenza() {
		super();
		addPanelCenter(getPanelCenter());
		setSize(1200, 600);
		setDialogTitle("Nuova scadenza");
	}

	/**
	 * Created once on first use, so the constructor and confirm() work on the same panel instance.
	 */
	@Override
	public PanelNuovaScadenza getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new PanelNuovaScadenza();
		}
		return panelCenter;
	}

	@Override
	public void confirm() {
		Scadenza s = CayennePoConnection.getDataContext().newObject(Scadenza.class);
		// The id comes from SqlManager.getMaxIdFromTable on the Scadenza table of the payroll
		// database and is read before the commit.
		Integer id_scad = SqlManager.getMaxIdFromTable(Config.getDbList().getDbPaghe().getFilename(), "Scadenza", "IdScadenza");
		s.setIdscadenza(id_scad);
		if (getPanelCenter().isTuttiDatori()) {
			s.setToImpresa(null);
		} else if (getPanelCenter().isSingoloDatore()) {
			s.setToImpresa(getPanelCenter().getImpresa());
		}
		// At most one worker branch applies: a worker type stores only its INPS qualification, all
		// workers clears the worker id, and a single worker stores that worker's id; if none is
		// chosen these fields stay unset.
		if (getPanelCenter().isLavSoloTipo()) {
			s.setIdinpsqualifica1(getPanelCenter().getTipoLavoratore().getIdinpsqualifica1());
		} else if (getPanelCenter().isTuttiLavoratori()) {
			s.setIdlavoratore(null);
		} else if (getPanelCenter().isSingoloLavoratore()) {
			s.setIdlavoratore(getPanelCenter().getLavoratore().getIdlavoratore());
		}
		Date scadenza = null;
		// One-off deadlines get no frequency, yearly ones Frequenza 5 and monthly ones Frequenza
		// 4; the date is written only when a branch produced one.
		if (getPanelCenter().isUnaTantum()) {
			scadenza = getPanelCenter().getUnaTantumDate();
			s.setToFrequenza(null);
		} else if (getPanelCenter().isAnnuale()) {
			scadenza = getPanelCenter().getAnnualeDate();
			s.setToFrequenza(Frequenza.getById(5));
		} else if (getPanelCenter().isMensile()) {
			scadenza = getPanelCenter().getMensileDate();
			s.setToFrequenza(Frequenza.getById(4));
		}
		if (scadenza != null)
			s.setDatascadenza(scadenza);
		s.setDescrizione(getPanelCenter().getDesc());
		s.setNote(getPanelCenter().getNote());
		s.setAttiva((short) 1);
		Scadenzario scadenzario = Scadenzario.get(1);
		s.setToScadenzario(scadenzario);
		// The commit runs before the deadlines table is refreshed, and the new deadline is then
		// selected in it.
		CayennePoConnection.myCommit(0);
		Global.panelsManager.getJPanelScadenze().updateTable();
		Global.panelsManager.getJPanelScadenze().setScadenza(s);
		dispose();
	}
}
