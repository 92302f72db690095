/*
 * Collects a family member of a person and saves it. setTipo records the relation kind and loads
 * the matching relationship types into the panel's combo box. confirm checks the codice fiscale
 * and, for a child, the birth date, then has Panel_Parente create the records, keeps the returned
 * Personafisica for getPersonafisica and disposes the dialog. If setTipo is never called, tipo
 * stays null and confirm skips the birth-date check.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Rapportoparentela;
import it.galrodor.swing.Global;
import it.galrodor.swing.evolution.UTextFieldCf;
import it.galrodor.util.business.CodiceFiscale;

import java.util.Date;
import java.util.List;

public class DialogParente extends MyJDialog {
		
	/**
	 * Created lazily with this dialog as its owner; it holds every input field read by confirm.
	 */
	private Panel_Parente panelCenter = null;	
	private TIPO_PARENTELA tipo;
	/**
	 * Set only when confirm saves; null otherwise.
	 */
	private Personafisica pf;
	
	public enum TIPO_PARENTELA{CONIUGE, FIGLIO, ALTRO};
	
	// costruttore di default
	public DialogParente() {	
		super();		
		this.addPanelCenter(getPanelCenter());
		this.setDialogTitle("Inserimento familiare");
		this.setSize(800, 500);
	}

	@Override
	public Panel_Parente getPanelCenter() {
		if (this.panelCenter == null) {		
			panelCenter = new Panel_Parente(this);
		}		
		return panelCenter;
	}
	
	public void setTipo(DialogParente.TIPO_PARENTELA tipo) {
		this.tipo = tipo;
		
		List<Rapportoparentela> list = null;
		// Each kind loads its own list, and the first entry becomes the default selection.
		if(tipo == TIPO_PARENTELA.CONIUGE){		
			list = Rapportoparentela.getListTipoConiuge();
		}else if(tipo == TIPO_PARENTELA.FIGLIO){		
			list = Rapportoparentela.getListTipoFiglio();
		}else if(tipo == TIPO_PARENTELA.ALTRO){		
			list = Rapportoparentela.getListTipoAltro();			
		}		
		this.getPanelCenter().getComboBoxRapporto().load(list);
		this.getPanelCenter().getComboBoxRapporto().selectFirst();
	}	
	
	public void updateFields(Personafisica pf) {
		this.getPanelCenter().updateFields(pf);		
	}

	/** The family member saved by confirm, or null. */
	public Personafisica getPersonafisica() {
		return pf;
	}
	
	
	@Override
	public void confirm() {
		// Confirmed is set even when nothing is saved and the dialog stays open.
		this.setConfirmed(true);
		
		boolean bSave = false;
		String cf = getPanelCenter().getTextFieldCf().getText();

		// An empty field is not null, so it goes on to CodiceFiscale validation.
		if(cf == null){		
			Global.showWarningPanel(this, "Codice fiscale non specificato");
		}else{
			CodiceFiscale cf_obj = new CodiceFiscale(cf);
			boolean b = cf_obj.isValid();
			boolean b2;
			// An invalid code is saved silently when ACCEPT_ALL_CF is set. Otherwise the user sees
			// the validation error and can still force the save by answering yes.
			if(b == false){
				if(UTextFieldCf.ACCEPT_ALL_CF){
					bSave = true;
				}else{				
					String message = cf_obj.getError();
					Global.showWarningPanel(this, message);
					String message2 = "Vuoi comunque salvare il codice fiscale digitato ?";
					b2 = it.galrodor.swing.beans.Global.showConfirm(message2, this);
					if(b2 == true){
						bSave = true; // Dà la possibilità all'utente di forzare la scrittura di un CF modificato erroneamente
					}else{
						bSave = false;
					}
				}
			}else{
				bSave = true;
			}
			if(bSave == true){
				if(tipo == TIPO_PARENTELA.FIGLIO){
					Date data = this.getPanelCenter().getDatePickerDataNasc().getDate();
					if(data == null){
						bSave = false;
						String msg = "Attenzione: specificare la data di nascita.";
						Global.showWarning(msg, this);					
					}					
				}
				if(bSave == true){
					Date dateCaricoAl = getPanelCenter().getDatePickerCaricoAl().getDate();		
					Date dateCaricoDal = getPanelCenter().getDatePickerCaricoDal().getDate();
					// This warning only informs; saving continues with the dates as entered.
					if(dateCaricoDal != null && dateCaricoAl == null){
						String msg = "Lasciare il campo 'A carico al' vuoto se il figlio è tuttora a carico";
						Global.showWarning(msg, this);					
					}
					// The code is uppercased before saving, and quitting is set on the panel
					// before the dialog is disposed.
					pf = getPanelCenter().createRecords(cf.toUpperCase(), true);
					getPanelCenter().quitting = true;
					this.dispose();
				}
			}
		}
	}
	
}
