/*
 * Dialog for customising one year's contribution data: it loads the given year into its panel. On
 * confirmed save or on the delete button, it writes through the panel, closes itself and refreshes
 * the parent PanelInps.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.dialogs.MyJDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogInpsAnnoCustom extends MyJDialog {

	private PanelInps panelParent;
	private PanelInpsAnnoCustom panelCenter = null;
	private MyButtonRowDelete buttonElimina = null;
	
	public DialogInpsAnnoCustom(PanelInps panelParent, int anno) {
		super();
		this.panelParent = panelParent;
		addPanelCenter(getPanelCenter());
		setSize(1100,700);
		setDialogTitle("Imponibile previdenziale");
		getToolBar().addButton(getButtonElimina());
		// The year must be set before updateFields so that the panel loads that year's values.
		getPanelCenter().setAnno(anno);
		getPanelCenter().updateFields();
	}

	@Override
	public PanelInpsAnnoCustom getPanelCenter() {
		if (panelCenter == null){
			panelCenter = new PanelInpsAnnoCustom();
		}
		return panelCenter;
	}
		
	@Override
	public void confirm() {
		// Marked confirmed before the prompt; if the user declines, nothing is saved and the
		// dialog stays open.
		setConfirmed(true);
		String question = "Vuoi personalizzare le informazioni contributive annuali ?";
		boolean bConfirmed = Global.showConfirm(this, question);
		if (bConfirmed) {
			salva();
		}
	}	
		
	private MyButtonRowDelete getButtonElimina(){
		if (buttonElimina == null){
			buttonElimina = new MyButtonRowDelete();
			buttonElimina.addActionListener(
				new ActionListener() { 
					@Override
					public void actionPerformed(ActionEvent e) {
						elimina();
					 }
				}
				);
		}
		return buttonElimina;
	} 
	
	protected void elimina() {
		panelCenter.delete();
		setVisible(false);
		afterEditing();
		dispose();

	}

	protected void salva() {
		panelCenter.save(this);
		setVisible(false);
		afterEditing();
		dispose();
	}
		
	/**
	 * Refreshes the parent panel so it shows the values just stored or deleted.
	 */
	private void afterEditing() {
		panelParent.updateFields();
		
	}

		
}
