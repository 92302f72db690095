/*
 * Dialog for entering one year's tax paid and deductions by hand: it loads the given year into its
 * panel. On confirmed save or on delete, it writes through the panel, closes, re-aggregates the
 * annual data for the affected Posizionefiscaleanno and refreshes the parent PanelIrpef. The
 * confirm prompt warns that existing values may be overwritten.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.logic.cedolino.OperazioniAnnuali;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.types.Consts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogIrpefAnnoCustom extends MyJDialog {

	private PanelIrpef panelParent;
	private PanelIrpefAnnoCustom panelCenter = null;
	private MyButtonRowDelete buttonElimina = null;
	
	public DialogIrpefAnnoCustom(PanelIrpef panelParent, int anno) {
		super();
		this.panelParent = panelParent;
		addPanelCenter(getPanelCenter());
		setSize(1100,700);
		setDialogTitle("Tassazione pagata nell'anno " + anno + " e detrazioni applicate (prospetti paga non elaborati con questo programma)");
		getToolBar().addButton(getButtonElimina());
		// The year is set first so that updateFields loads that year.
		getPanelCenter().setAnno(anno);
		getPanelCenter().updateFields();
	}

	@Override
	public PanelIrpefAnnoCustom getPanelCenter() {
		if (panelCenter == null){
			panelCenter = new PanelIrpefAnnoCustom();
		}
		return panelCenter;
	}
		
	@Override
	public void confirm() {
		// Marked confirmed before the prompt; declining leaves the dialog open with nothing saved.
		setConfirmed(true);
		String question = "Personalizzare i valori della tassazione ?" + Consts.NEW_LINE + 
				"Attenzione perch\u00e8 si potrebbero sovrascrivere somme gi\u00e0 oggetto di conguaglio." + 
				Consts.NEW_LINE + "Tale funzione \u00e8 pensata esclusivamente per iniziare a elaborare posizioni lavorative in corso d'anno." +  
				Consts.NEW_LINE + "Vuoi continuare ?";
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
		// Calls azzeraAddizAnnoSuccPagate and then deletePagato on the same record fetched here,
		// in that order, before the dialog closes.
		Posizionefiscaleanno pfa = panelCenter.getPosizioneFiscaleAnno(false);
		panelCenter.azzeraAddizAnnoSuccPagate(pfa);
		panelCenter.deletePagato(pfa, this);
		setVisible(false);
		afterEditing(pfa);
		dispose();

	}

	protected void salva() {
		// save returns the record it wrote, which afterEditing needs for re-aggregation.
		Posizionefiscaleanno pfa = panelCenter.save(this);
		setVisible(false);
		afterEditing(pfa);
		dispose();
	}
		
	private void afterEditing(Posizionefiscaleanno pfa) {
		// Annual totals are aggregated before the parent refreshes, so the parent shows the
		// recomputed values.
		OperazioniAnnuali.aggregaDatiAnnuali(pfa);
		panelParent.updateFields();
		
	}

		
}
