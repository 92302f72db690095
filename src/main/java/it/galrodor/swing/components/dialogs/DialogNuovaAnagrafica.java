/*
 * Creates a new registry record from a typed tax code, either for a natural person (function 1) or
 * for a legal entity (function 2). The constructor builds the panel, then sets the title, the
 * prompt label and which of the two checkboxes is visible from function. confirm runs validateText
 * on the typed code, then createRecord checks for duplicates, creates the record and leaves it in
 * lastDataObjectCreated. Each click on a checkbox rewrites the legal-entity prompt, or fills and
 * locks the field with a generated dummy code for a foreign person.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.ViewPersonafisica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.evolution.UTextFieldCf;
import it.galrodor.swing.evolution.UTextFieldPIva;
import it.galrodor.util.business.CodiceFiscale;
import it.galrodor.util.business.PartitaIva;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogNuovaAnagrafica extends MyJDialog {
		
	private MyPanelBase panelCenter = null;
	private MyTextField textFieldCfPiva = null;
	/**
	 * Every branch in the dialog tests this value; any value other than 1 or 2 gives an empty
	 * title, and validateText returns false, so confirm never hides the dialog.
	 */
	private int function = 0; // 1 = persona fisica, 2 = persona giuridica
	private MyCheckBox checkBoxStraniero = null;
	private MyCheckBox checkBoxPaOAssociazione = null;
	private MyLabel label = null;
	
	
	/**
	 * Holds the result of the last accepted confirm. It can still be null after the dialog hides,
	 * because createRecord returns null when the code is already registered.
	 */
	public IDataObject lastDataObjectCreated = null;

	public DialogNuovaAnagrafica(	int function) {	
		super();
		this.function = function;
		// The panel is built first because getPanelCenter hides both checkboxes; the lines below
		// then show exactly one of them, chosen by function.
		addPanelCenter(getPanelCenter());

		this.setSize(585, 356);
			
		String title = "";
		String labelText = "";
		if(this.function == 1){
			title = "Nuova persona fisica";
			labelText = "Digitare il Codice Fiscale della persona fisica da inserire in anagrafica";
			getLabel().setText(labelText);
		}else if(this.function == 2){
			title = "Nuova persona giuridica";
			updateGuiPg();
		}
		
		this.setDialogTitle(title);
		
		boolean pfSelected = this.function == 1;
		getCheckBoxStraniero().setVisible(pfSelected);
		getCheckBoxPaOAssociazione().setVisible(!pfSelected);
	}
	

	@Override
	public MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.insets = new Insets(10, 0, 10, 20);
			gridBagConstraints.ipadx = 200;
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			// These three assignments override the ones above, so the text field ends up in row 3
			// with no internal padding and 10-pixel top and bottom insets; rows 1 and 2 hold
			// nothing.
			gridBagConstraints.ipadx = 0;
			gridBagConstraints.insets = new Insets(10, 0, 10, 0);
			gridBagConstraints.gridy = 3;

			GridBagConstraints gbcStraniero = new GridBagConstraints();
			gbcStraniero.gridx = 0;
			gbcStraniero.gridy = 4;
			gbcStraniero.insets = new Insets(10, 0, 10, 0);

			GridBagConstraints gbcPaOAssociazione = new GridBagConstraints();
			gbcPaOAssociazione.gridx = 0;
			gbcPaOAssociazione.gridy = 5;
			gbcPaOAssociazione.insets = new Insets(10, 0, 10, 0);
			
			GridBagConstraints gbcLabel = new GridBagConstraints();
			gbcLabel.fill = GridBagConstraints.HORIZONTAL;
			gbcLabel.gridx = 0;
			gbcLabel.gridy = 0;
			gbcLabel.insets = new Insets(10, 0, 10, 0);
			
			// Both stay hidden until the constructor picks one.
			getCheckBoxStraniero().setVisible(false);
			getCheckBoxPaOAssociazione().setVisible(false);
			
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(this.getTextFieldCfPiva(), gridBagConstraints);
			panelCenter.add(this.getCheckBoxStraniero(), gbcStraniero);
			panelCenter.add(this.getCheckBoxPaOAssociazione(), gbcPaOAssociazione);
			panelCenter.add(this.getLabel(), gbcLabel);
		}
		
		return panelCenter;
	}

	@Override
	public void confirm() {
		// Confirmed is set before validation, so it is already true when the dialog stays open
		// after a failed check.
		this.setConfirmed(true);

		String cf_piva = this.getTextFieldCfPiva().getText();
		if(validateText(cf_piva) == true){
			// The code is uppercased only after validation, so validateText sees it exactly as
			// typed.
			lastDataObjectCreated = createRecord(cf_piva.toUpperCase(), function);
			// The dialog is only hidden, not disposed. It hides even when createRecord showed a
			// duplicate error and returned null.
			this.setVisible(false);
		}	
	}

	/**
	 * For tipo 2 the code must match neither an existing partita IVA nor an existing codice
	 * fiscale of a legal entity. A new entity is keyed by codice fiscale when the public-body
	 * checkbox is ticked, otherwise by partita IVA, and no commit is made here. For tipo 1 the
	 * person is created, committed and returned wrapped in a ViewPersonafisica. A duplicate shows
	 * an error and returns null, and so does any other tipo.
	 */
	public IDataObject createRecord(String tmpString, int tipo){
		IDataObject _result = null;
		if(tipo == 2){
			
			boolean esiste1 = Personagiuridica.existPiva(tmpString);
			boolean esiste2;
			
			esiste2 = Personagiuridica.existCf(tmpString);
			
			boolean esiste = esiste1 || esiste2;
			
			if(esiste == false){
				Personagiuridica pg = null;
				boolean isPaOrAssociazione = getCheckBoxPaOAssociazione().isSelected();
				if(isPaOrAssociazione){
					pg = Personagiuridica.createForCf(tmpString);				
				}else{
					pg = Personagiuridica.createForPiva(tmpString);	
				}
				_result = pg;
			}else{
				Global.showError("Persona giuridica già in anagrafica");
			}		
	
		}else if(tipo == 1){
			
			boolean esiste = Personafisica.exist(tmpString);
			if(esiste == false){
				
				boolean isDummy = Personafisica.isDummy(tmpString);				
				// The second argument is false exactly when Personafisica.isDummy recognises the
				// code.
				Personafisica pf = Personafisica.create(tmpString, !isDummy);
				
				// Only the natural-person branch commits here.
				CayennePoConnection.myCommit(0);
				
				_result = ViewPersonafisica.get(pf);
			}else{
				Global.showError("Persona già in anagrafica");
			}		
		}
		return _result;
	}


	private MyLabel getLabel() {
		if(this.label == null){
			label = new MyLabel();
		}
		return label;
	}


	/**
	 * Returns false with no message for null. For function 1, a ticked foreign-person box plus
	 * length 16 passes without a checksum, then ACCEPT_ALL_CF bypasses every check, otherwise
	 * length must be 16 before CodiceFiscale validates it. For example, 15 characters shows the
	 * length warning and returns false. For function 2, ACCEPT_ALL_PIVA bypasses the checks,
	 * otherwise length must be 11 and PartitaIva validates both partite IVA and 11-character
	 * entity codes.
	 */
	private boolean validateText(String cf_piva) {
		boolean result = false;
		if(cf_piva != null){
			int cf_piva_len = cf_piva.length();

			if(this.function == 1){
				
				// With the box ticked but a length other than 16, control falls through to the
				// normal checks below.
				if(getCheckBoxStraniero().isSelected() && cf_piva.length() == 16){ // straniero senza CF
					result = true;				
				}else if(UTextFieldCf.ACCEPT_ALL_CF){
					result = true;				
				}else if(cf_piva_len != 16){
					String message = "Lunghezza Cf non valida. Richiesti 16 caratteri.";
					Global.showWarning(message);
					result = false;
				}else{
					CodiceFiscale cf_obj = new CodiceFiscale(cf_piva);
					result = cf_obj.isValid();
					if(result == false){
						String message = cf_obj.getError();
						Global.showWarning(message);
					}
				}
			
			}else if(this.function == 2){
				
				if(UTextFieldPIva.ACCEPT_ALL_PIVA){
					result = true;				
				}else if(cf_piva_len != 11){
					String message;
					
					// Only the word in the warning depends on the checkbox; the rule is the same
					// 11-character length either way.
					if(getCheckBoxPaOAssociazione().isSelected()){
						message = "Lunghezza CF non valida. Richiesti 11 caratteri.";
					}else{
						message = "Lunghezza PIVA non valida. Richiesti 11 caratteri.";
					}
					Global.showWarning(message);
					result = false;
				}else{
					PartitaIva piva_obj = new PartitaIva(cf_piva);
					result = piva_obj.isValid();
					if(result == false){
						String message = piva_obj.getError();
						Global.showWarning(message);
					}
				}
			}
		}
		return result;
	}


	private MyCheckBox getCheckBoxStraniero() {
		if(this.checkBoxStraniero  == null){
			this.checkBoxStraniero = new MyCheckBox("La persona è uno straniero non dotato di codice fiscale");
			this.checkBoxStraniero.setSelected(false);
			// Each click regenerates or clears the field through stranieroSenzaCf.
			this.checkBoxStraniero.addActionListener(new ActionListener() { 
				@Override
				public void actionPerformed(ActionEvent e) {
					stranieroSenzaCf();
				}
			});		
		}
		return checkBoxStraniero;
	}
	
	private MyCheckBox getCheckBoxPaOAssociazione() {
		if(this.checkBoxPaOAssociazione  == null){
			this.checkBoxPaOAssociazione = new MyCheckBox("Pubblica amministrazione o associazione");
			this.checkBoxPaOAssociazione.setSelected(false);
			// Each click rewrites the prompt to match the checkbox state.
			this.checkBoxPaOAssociazione.addActionListener(new ActionListener() { 
				@Override
				public void actionPerformed(ActionEvent e) {
					updateGuiPg();				
				}
			});		
		}
		return checkBoxPaOAssociazione;
	}

	/**
	 * Called by the constructor for function 2 and after every click on the public-body checkbox.
	 */
	protected void updateGuiPg() {
		String labelText = "Digitare la Partita Iva della persona giuridica da inserire in anagrafica";
		if(getCheckBoxPaOAssociazione().isSelected()){
			labelText = "Digitare il codice fiscale dell'ente o associazione";	
		}
		getLabel().setText(labelText);
	}

	/**
	 * This method initializes textFieldCfPiva	
	 * 	
	 * @return MyTextField	
	 */
	private MyTextField getTextFieldCfPiva() {
		if (textFieldCfPiva == null) {
			textFieldCfPiva = new MyTextField();
		}
		return textFieldCfPiva;
	}


	/**
	 * Ticking replaces whatever was typed with a new dummy code and makes the field read-only.
	 * Unticking clears the field and makes it editable again, so the dummy code is lost.
	 */
	protected void stranieroSenzaCf() {
		boolean b = false;
		if(getCheckBoxStraniero().isSelected()){
			b = false;
			String dummyCf = Personafisica.createDummyCf();
			getTextFieldCfPiva().setText(dummyCf);
			Global.showWarning("Alla persona sarà associato un codice fiscale fittizzio in via temporanea.", this);			
		}else{
			b = true;
			getTextFieldCfPiva().setText("");
		}
		getTextFieldCfPiva().setEditable(b);
	}

}
