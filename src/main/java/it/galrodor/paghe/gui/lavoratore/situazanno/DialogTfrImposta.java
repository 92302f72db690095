/*
 * Dialog for the TFR tax calculation: its panel loads when the dialog is built, confirm saves
 * without a prompt, and the delete button removes the panel's TfrImposta record. Both paths hide
 * and dispose the dialog.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.logic.paghe.TfrImposta;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.dialogs.MyJDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogTfrImposta extends MyJDialog {

	private PanleTfrImposta panelCenter = null;
	private PanelTfr panelParent;
	private MyButtonRowDelete buttonElimina = null; 
	
	public DialogTfrImposta(PanelTfr panelParent) {
		super();
		this.panelParent = panelParent;
		addPanelCenter(getPanelCenter());
		setSize(1100,700);
		setDialogTitle("Calcolo dell'imposta sul TFR");
		getToolBar().addButton(getButtonElimina());
		// No year is set here; the panel loads its values directly.
		getPanelCenter().updateFields();
		
	}
	
	@Override
	public PanleTfrImposta getPanelCenter() {
		if (panelCenter == null){
			panelCenter = new PanleTfrImposta();
		}
		return panelCenter; 
	}
	
	@Override
	public void confirm() {
		setConfirmed(true);
		boolean bConfirmed = true;
		// bConfirmed is set to true just above, so confirming always saves.
		if (bConfirmed) {
			salva();
		}
	}

	private MyButtonRowDelete getButtonElimina() {
		if (buttonElimina == null) {
			buttonElimina = new MyButtonRowDelete();
			buttonElimina.setVisible(true);
			buttonElimina.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					elimina();
				}
			});
		}
		return buttonElimina;
	}
	
	protected void elimina() {
		// The record comes from the panel and is removed through the static TfrImposta.delete
		// before the dialog closes.
		TfrImposta tfrImposta = panelCenter.getTfrImposta();
		TfrImposta.delete(tfrImposta);
		setVisible(false);
		dispose();
	}

	protected void salva() {
		panelCenter.save();
		setVisible(false);
		panelCenter.save();
		dispose();
	}
	
}
