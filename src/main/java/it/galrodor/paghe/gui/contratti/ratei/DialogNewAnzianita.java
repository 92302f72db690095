/*
 * A dialog that collects a seniority range for one contract detail and saves it as a new
 * Contrattoanzianita. The constructor stores the detail and shows its text in the read-only field
 * of a PanelNewAnzianita. On confirm it reads the two bounds and skips creation when the same
 * range already exists for that detail. Otherwise it creates the record, sets its description and
 * commits, then hides the dialog.
 */
package it.galrodor.paghe.gui.contratti.ratei;

import it.galrodor.paghe.logic.paghe.Contrattoanzianita;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.dialogs.MyJDialog;

public class DialogNewAnzianita extends MyJDialog {
	
	private PanelNewAnzianita panelCenter = null;
	private Contrattodettaglio dettaglio = null;

	public DialogNewAnzianita(Contrattodettaglio dettaglio) {
		this.dettaglio = dettaglio;
		addPanelCenter(getPanelCenter());
		setSize(400, 400);
		setDialogTitle("Inserimento dati");
		setConfirmButtonText("Aggiungi");
		setConfirmButtonIcon("check");
		updateFields();
	}

	@Override
	public PanelNewAnzianita getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new PanelNewAnzianita();
		}
		return panelCenter;
	}
		
	private void updateFields() {
		if (dettaglio != null) {
			getPanelCenter().getTextFieldDettaglio().setText(dettaglio.toString());
		}
	}

	@Override
	public void confirm() {
		
		// The dialog counts as confirmed even when the range already exists and nothing is saved.
		setConfirmed(true);
		
		Contrattoanzianita anzianita = null;
		
		Short da = getPanelCenter().getTextFieldAnzianitaDA().getShort();
		Short a = getPanelCenter().getTextFieldAnzianitaA().getShort();
		
		boolean bExist = Contrattoanzianita.exist(dettaglio, da, a);
		
		if (!bExist) {
			anzianita = Contrattoanzianita.create(dettaglio, da, a);
			String desc = getPanelCenter().getTextFieldDescrizione().getText();
			anzianita.setDescrizione(desc);
			CayennePoConnection.myCommit(0);
		}
		
		setVisible(false);
	}
	
}
