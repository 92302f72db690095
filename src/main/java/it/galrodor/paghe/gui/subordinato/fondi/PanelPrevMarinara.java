/*
 * Edits the seafarer-pension record tied to the parent's selected Datoparticolare. The "Attivo"
 * checkbox stands for whether that record exists. updateFields ticks it when Fondoprevmarinara.get
 * finds a record, loads the record's values, and then enables or disables the detail controls to
 * match. save is called from outside. If Attivo is ticked, it writes every detail field into the
 * record from getOrCreate and commits; if not, it passes the looked-up record to delete. Either
 * way it reloads through updateFields. All widgets are built lazily by their getters, starting
 * from the constructor's addPanel call.
 */
package it.galrodor.paghe.gui.subordinato.fondi;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Fondoprevmarinara;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabelToolTipButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelPrevMarinara extends MyPanelWithTitle {
	
	// Parent
	private PanelFondi panelParent;

	// Componenti
	private MyPanelBase panelCenter;
	/**
	 * Inner grid holding the four labelled fields and the contract checkbox; it sits below
	 * checkBoxAttivo in panelCenter.
	 */
	private MyPanelBase panelGenerale;
	/**
	 * Ticked means a record should exist. save branches on it, and through changedCheckBoxAttivo
	 * it also sets whether the detail controls are enabled.
	 */
	private MyCheckBox checkBoxAttivo;
	/**
	 * Stored as a short flag through Conversion.toShort in save and read back with
	 * isContrattoAziendaleOIndividuale.
	 */
	private MyCheckBox checkBoxContrattoAziendaleInd;
	private CurrencyFormattedTextField textFieldComponentiFisseRetrib;
	private CurrencyFormattedTextField textFieldComponentiVariabiliRetrib;
	private CurrencyFormattedTextField textFieldComponentiStraordinariRetrib;
	/**
	 * Integer field for the landing day; save reads it with getShort and updateFields writes it
	 * with setShort.
	 */
	private IntegerFormattedTextField textFieldGiornoSbarco;
	
	
	public PanelPrevMarinara(PanelFondi panelParent){
		// The lazy getters build a component only while its field is null, so these assignments
		// must stay null.
		this.panelCenter = null;
		this.panelGenerale = null;
		this.panelParent = panelParent;
		this.checkBoxAttivo = null;
		this.textFieldComponentiFisseRetrib = null;
		this.textFieldComponentiVariabiliRetrib = null;
		this.textFieldComponentiStraordinariRetrib = null;
		this.textFieldGiornoSbarco = null;
		this.checkBoxContrattoAziendaleInd = null;
		
		setTitle("Previdenza marinara");
		
		// This call builds both grids and every control, and also registers the Attivo listener.
		addPanel(getPanelCenter());

	}

	/**
	 * Writes what is on screen to storage. Values are taken only when Attivo is ticked; otherwise
	 * the record is removed. The method ends by reloading, so the screen always shows what the
	 * lookup returns after the write.
	 */
	protected void save() {
		// Passes true here, while updateFields passes false for the same lookup.
		Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(true);
		if (getCheckBoxAttivo().isSelected()) {
			// Every field of the record is overwritten below, so a record returned by this call
			// loses its previous values.
			Fondoprevmarinara fondo = Fondoprevmarinara.getOrCreate(datoPart);
			fondo.setComponentifisseretrib(getTextFieldComponentiFisseRetrib().getBigDecimal());
			fondo.setComponentivariabiliretrib(getTextFieldComponentiVariabiliRetrib().getBigDecimal());
			fondo.setComponentistraordretrib(getTextFieldComponentiStraordinariRetrib().getBigDecimal());
			fondo.setGiornosbarco(getTextFieldGiornoSbarco().getShort());		
			// The checkbox state becomes a short through Conversion.toShort before it is stored in
			// prescontrattoindaz.
			fondo.setPrescontrattoindaz(Conversion.toShort(getCheckBoxContrattoAziendaleInd().isSelected())); 
			// The commit is on this branch only, after all five setters have run.
			CayennePoConnection.myCommit(0);
		} else {			
			// The record found for datoPart is handed straight to delete.
			Fondoprevmarinara.delete(Fondoprevmarinara.get(datoPart));
		}
		// Reloading re-ticks Attivo from whether a record now exists and re-applies the enabled
		// state of the detail fields.
		updateFields();		
	}	
	
	
	/**
	 * Two-row grid: the Attivo checkbox in row 0, and the detail grid in row 1 anchored west. The
	 * checkbox has no anchor set, so it keeps GridBagConstraints' default CENTER in its cell.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());	
			
			// =================================================================================================================

			GridBagConstraints gbc_checkBoxAttivo = new GridBagConstraints();
			gbc_checkBoxAttivo.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxAttivo.gridx = 0;
			gbc_checkBoxAttivo.gridy = 0;
			this.panelCenter.add(getCheckBoxAttivo(), gbc_checkBoxAttivo);
				
			// =================================================================================================================			

			GridBagConstraints gbc_panelGenerale = new GridBagConstraints();
			gbc_panelGenerale.insets = new Insets(5, 10, 10, 10);
			gbc_panelGenerale.anchor = GridBagConstraints.WEST;			
			gbc_panelGenerale.gridx = 0;
			gbc_panelGenerale.gridy = 1;
			this.panelCenter.add(getPanelGenerale(), gbc_panelGenerale);
		}
		return this.panelCenter;
	}
	
	
	/**
	 * Four label/field rows (0 to 3): tooltip labels in column 0 and inputs in column 1. Row 4
	 * holds the contract checkbox in column 1 with no label, which lines it up under the inputs.
	 * Only row 0 has a top inset of 10 and only row 4 a bottom inset of 10.
	 */
	private MyPanelBase getPanelGenerale() {
		if (this.panelGenerale == null) {
			this.panelGenerale = new MyPanelBase();
			GridBagLayout gbl_panelGenerale = new GridBagLayout();
			this.panelGenerale.setLayout(gbl_panelGenerale);

			// Help text set on the label through setToolTipText; its lines are joined with <br/>
			// tags.
			final String toolTipComponentiFisseRetrib = 
				"Elemento obbligatorio a decorrere dalle denunce di competenza gennaio 2015 ed<br/>" + 
				"utilizzabile a partire dalle denunce di competenza novembre 2014.<br/>" + 
				"Indica la componente fissa della retribuzione effettivamente corrisposta al<br/>" + 
				"lavoratore. Comprende la paga base conglobata, scatti di anzianità, i ratei di 13°<br/>" + 
				"e 14° mensilità (gratifica natalizia e pasquale), integrazione aziendale,<br/>" + 
				"supplementi ufficiali, assegni ad personam, bonus d’imbarco.<br/>" + 
				"Sono escluse dalla base imponibile le voci indicate all’articolo 6 del D.lgs. n. 314<br/>" + 
				"del 1997, quali ad esempio: somme corrisposte per cessazione del rapporto di<br/>" + 
				"lavoro, proventi e indennità a titolo di risarcimento danni, somme a carico di<br/>" + 
				"gestioni o erogate da casse, erogazioni previste dai contratti aziendali per<br/>" + 
				"incrementi di produttività, contributi a carico del datore di lavoro per<br/>" + 
				"finanziamento di forme pensionistiche complementari, trattamenti di famiglia.<br/>" + 
				"Il valore indicato, espresso in unità di euro, deve essere conforme alle<br/>" + 
				"caratteristiche previste per la generalità degli importi interi. Può assumere il<br/>" + 
				"valore 0 (zero).";
			
			// The label carries the help text; the text field itself has no tooltip.
			MyLabelToolTipButton labelComponentiFisseRetrib = new MyLabelToolTipButton("Componenti fisse retribuzione");
			labelComponentiFisseRetrib.setToolTipText(toolTipComponentiFisseRetrib);
			GridBagConstraints gbc_labelComponentiFisseRetrib = new GridBagConstraints();
			gbc_labelComponentiFisseRetrib.anchor = GridBagConstraints.WEST;
			gbc_labelComponentiFisseRetrib.insets = new Insets(10, 10, 5, 10);
			gbc_labelComponentiFisseRetrib.gridx = 0;
			gbc_labelComponentiFisseRetrib.gridy = 0;
			this.panelGenerale.add(labelComponentiFisseRetrib, gbc_labelComponentiFisseRetrib);
		
			GridBagConstraints gbc_textFieldComponentiFisseRetrib = new GridBagConstraints();
			gbc_textFieldComponentiFisseRetrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldComponentiFisseRetrib.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldComponentiFisseRetrib.gridx = 1;
			gbc_textFieldComponentiFisseRetrib.gridy = 0;
			this.panelGenerale.add(getTextFieldComponentiFisseRetrib(), gbc_textFieldComponentiFisseRetrib);
			
			// =================================================================================================================

			final String toolTipComponentiVariabiliRetrib = 
				"Elemento obbligatorio a decorrere dalle denunce di competenza gennaio 2015 ed<br/>" + 
				"utilizzabile a partire dalle denunce di competenza novembre 2014.<br/>" + 
				"Indica le componenti variabili della retribuzione diversi dai compensi per lavoro<br/>" + 
				"straordinario. Comprende: l’indennità di navigazione (esposta al 50%),<br/>" + 
				"l’indennità di diverso titolo (navigazione in zone con rischio guerra, cisterne,<br/>" + 
				"trasporto materiale infiammabile o esplosivo, ininterrotta permanenza all’estero,<br/>" + 
				"navigazione in zone con rischio di malattie epidemiche - esposte al 50%),<br/>" + 
				"l’indennità di rappresentanza, i riposi compensativi, il compenso per festività<br/>" + 
				"nazionali, il rateo ferie non usufruite.<br/>" + 
				"Sono escluse dalla base imponibile le voci indicate all’articolo 6 del D.lgs. n. 314<br/>" + 
				"del 1997, quali ad esempio: somme corrisposte per cessazione del rapporto di<br/>" + 
				"lavoro, proventi e indennità a titolo di risarcimento danni, somme a carico di<br/>" + 
				"gestioni o erogate da casse, erogazioni previste dai contratti aziendali per<br/>" + 
				"incrementi di produttività, contributi a carico del datore di lavoro per<br/>" + 
				"finanziamento di forme pensionistiche complementari, trattamenti di famiglia.<br/>" + 
				"Il valore indicato, espresso in unità di euro, deve essere conforme alle<br/>" + 
				"caratteristiche previste per la generalità degli importi interi. Può assumere il<br/>" + 
				"valore 0 (zero).";
			
			MyLabelToolTipButton labelComponentiVariabiliRetrib = new MyLabelToolTipButton("Componenti variabili retribuzione");
			labelComponentiVariabiliRetrib.setToolTipText(toolTipComponentiVariabiliRetrib);
			GridBagConstraints gbc_labelComponentiVariabiliRetrib = new GridBagConstraints();
			gbc_labelComponentiVariabiliRetrib.anchor = GridBagConstraints.WEST;
			gbc_labelComponentiVariabiliRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_labelComponentiVariabiliRetrib.gridx = 0;
			gbc_labelComponentiVariabiliRetrib.gridy = 1;
			this.panelGenerale.add(labelComponentiVariabiliRetrib, gbc_labelComponentiVariabiliRetrib);
		
			GridBagConstraints gbc_textFieldComponentiVariabiliRetrib = new GridBagConstraints();
			gbc_textFieldComponentiVariabiliRetrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldComponentiVariabiliRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldComponentiVariabiliRetrib.gridx = 1;
			gbc_textFieldComponentiVariabiliRetrib.gridy = 1;
			this.panelGenerale.add(getTextFieldComponentiVariabiliRetrib(), gbc_textFieldComponentiVariabiliRetrib);
			
			// =================================================================================================================

			final String toolTipComponentiStraordinariRetrib = 
				"Elemento utilizzabile a decorrere dalle denunce di competenza novembre 2014.<br/>" + 
				"Indica la quota variabile della retribuzione relativa ai compensi per lavoro<br/>" + 
				"straordinario.<br/>" + 
				"Il valore indicato, espresso in unità di euro, deve essere conforme alle<br/>" + 
				"caratteristiche previste per la generalità degli importi interi.";
			
			MyLabelToolTipButton labelComponentiStraordinariRetrib = new MyLabelToolTipButton("Componenti straordinari della retribuzione");
			labelComponentiStraordinariRetrib.setToolTipText(toolTipComponentiStraordinariRetrib);
			GridBagConstraints gbc_labelComponentiStraordinariRetrib= new GridBagConstraints();
			gbc_labelComponentiStraordinariRetrib.anchor = GridBagConstraints.WEST;
			gbc_labelComponentiStraordinariRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_labelComponentiStraordinariRetrib.gridx = 0;
			gbc_labelComponentiStraordinariRetrib.gridy = 2;
			this.panelGenerale.add(labelComponentiStraordinariRetrib, gbc_labelComponentiStraordinariRetrib);
		
			GridBagConstraints gbc_textFieldComponentiStraordinariRetrib = new GridBagConstraints();
			gbc_textFieldComponentiStraordinariRetrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldComponentiStraordinariRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldComponentiStraordinariRetrib.gridx = 1;
			gbc_textFieldComponentiStraordinariRetrib.gridy = 2;
			this.panelGenerale.add(getTextFieldComponentiStraordinariRetrib(), gbc_textFieldComponentiStraordinariRetrib);

			// =================================================================================================================

			final String toolTipGiornoSbarco = 
				"Elemento utilizzabile a decorrere dalle denunce di competenza novembre 2014.<br/>" + 
				"Giorno del mese in cui è avvenuto lo sbarco ed ammette quindi valori interi<br/>" + 
				"compresi tra 1 e 31.";
			
			MyLabelToolTipButton labelGiornoSbarco = new MyLabelToolTipButton("Giorno sbarco");
			labelGiornoSbarco.setToolTipText(toolTipGiornoSbarco);
			GridBagConstraints gbc_labelGiornoSbarco = new GridBagConstraints();
			gbc_labelGiornoSbarco.anchor = GridBagConstraints.WEST;
			gbc_labelGiornoSbarco.insets = new Insets(5, 10, 5, 10);
			gbc_labelGiornoSbarco.gridx = 0;
			gbc_labelGiornoSbarco.gridy = 3;
			this.panelGenerale.add(labelGiornoSbarco, gbc_labelGiornoSbarco);
		
			GridBagConstraints gbc_textFieldGiornoSbarco = new GridBagConstraints();
			gbc_textFieldGiornoSbarco.anchor = GridBagConstraints.WEST;
			gbc_textFieldGiornoSbarco.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldGiornoSbarco.gridx = 1;
			gbc_textFieldGiornoSbarco.gridy = 3;
			this.panelGenerale.add(getTextFieldGiornoSbarco(), gbc_textFieldGiornoSbarco);


			// =================================================================================================================

			GridBagConstraints gbc_checkBoxContrattoAziendaleInd = new GridBagConstraints();
			gbc_checkBoxContrattoAziendaleInd.anchor = GridBagConstraints.WEST;
			gbc_checkBoxContrattoAziendaleInd.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxContrattoAziendaleInd.gridx = 1;
			gbc_checkBoxContrattoAziendaleInd.gridy = 4;
			this.panelGenerale.add(getCheckBoxContrattoAziendaleInd(), gbc_checkBoxContrattoAziendaleInd);

		}
		return this.panelGenerale;
	}

	
	/**
	 * Swing's setSelected does not fire ActionEvent, so this listener runs only on user clicks.
	 * For that reason updateFields calls changedCheckBoxAttivo itself after setting the box.
	 */
	private MyCheckBox getCheckBoxAttivo() {
		if (this.checkBoxAttivo == null) {
			this.checkBoxAttivo = new MyCheckBox("Attivo");
			
			this.checkBoxAttivo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBoxAttivo();
				}
			});			
		}
		return this.checkBoxAttivo;
	}

	
	/**
	 * Public, unlike most getters here, so code outside the panel can reach the field; it is
	 * created on the first call.
	 */
	public CurrencyFormattedTextField getTextFieldComponentiFisseRetrib() {
		if (this.textFieldComponentiFisseRetrib == null) {
			this.textFieldComponentiFisseRetrib = new CurrencyFormattedTextField();
		}
		return this.textFieldComponentiFisseRetrib;
	}
	

	/**
	 * Public like the fixed-components getter; it is created on first use.
	 */
	public CurrencyFormattedTextField getTextFieldComponentiVariabiliRetrib() {
		if (this.textFieldComponentiVariabiliRetrib == null) {
			this.textFieldComponentiVariabiliRetrib = new CurrencyFormattedTextField();
		}
		return this.textFieldComponentiVariabiliRetrib;
	}


	private CurrencyFormattedTextField getTextFieldComponentiStraordinariRetrib() {
		if (this.textFieldComponentiStraordinariRetrib == null) {
			this.textFieldComponentiStraordinariRetrib = new CurrencyFormattedTextField();
		}
		return this.textFieldComponentiStraordinariRetrib;
	}


	private IntegerFormattedTextField getTextFieldGiornoSbarco() {
		if(this.textFieldGiornoSbarco == null){
			this.textFieldGiornoSbarco = new IntegerFormattedTextField();
		}
		return this.textFieldGiornoSbarco;
	}

	
	private MyCheckBox getCheckBoxContrattoAziendaleInd() {
		if(this.checkBoxContrattoAziendaleInd == null){
			this.checkBoxContrattoAziendaleInd = new MyCheckBox("Contratto applicato aziendale o individuale");
		}
		return this.checkBoxContrattoAziendaleInd;
	}


	/**
	 * Enables or disables the detail controls to match Attivo. Unticking only disables them and
	 * keeps their values; those values are discarded when save deletes the record and reloads.
	 */
	private void changedCheckBoxAttivo() {
		enableFields(getCheckBoxAttivo().isSelected());
	}

	// =================================================================================================================	
	
	private void clearFields() {
		// Unticking here changes no enabled state, because setSelected fires no action;
		// updateFields re-applies it at its end.
		getCheckBoxAttivo().setSelected(false);
		getTextFieldComponentiFisseRetrib().clear();
		getTextFieldComponentiVariabiliRetrib().clear();
		getTextFieldComponentiStraordinariRetrib().clear();
		getTextFieldGiornoSbarco().clear();
		getCheckBoxContrattoAziendaleInd().clear();
	}
		
	/**
	 * checkBoxAttivo is left out, so it stays usable and the user can always switch the record on
	 * or off.
	 */
	private void enableFields(boolean b) {
		getTextFieldComponentiFisseRetrib().setEnabled(b);
		getTextFieldComponentiVariabiliRetrib().setEnabled(b);
		getTextFieldComponentiStraordinariRetrib().setEnabled(b);
		getTextFieldGiornoSbarco().setEnabled(b);
		getCheckBoxContrattoAziendaleInd().setEnabled(b);
	}

	/**
	 * Rebuilds the display from storage. If there is no employee, or no record for the selected
	 * Datoparticolare, the fields stay cleared, Attivo ends unticked, and the detail controls end
	 * disabled. If a record is found, all five controls are loaded and enabled.
	 */
	protected void updateFields() {
	    clearFields();
		boolean attivoSelected = false;
		// A null employee skips the lookup completely, and attivoSelected stays false.
		Subordinato sub = this.panelParent.getSubordinato();	    
		if (sub != null) {	    
			Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(false);
			// A null result means no pension record, which leaves Attivo unticked.
			Fondoprevmarinara fondo = Fondoprevmarinara.get(datoPart);
			if (fondo != null) {
				attivoSelected = true;
				getTextFieldComponentiFisseRetrib().setBigDecimal(fondo.getComponentifisseretrib());
				getTextFieldComponentiVariabiliRetrib().setBigDecimal(fondo.getComponentivariabiliretrib());
				getTextFieldComponentiStraordinariRetrib().setBigDecimal(fondo.getComponentistraordretrib());
				// The landing day is stored as a short and shown in the integer field.
				getTextFieldGiornoSbarco().setShort(fondo.getGiornosbarco());									
				getCheckBoxContrattoAziendaleInd().setSelected(fondo.isContrattoAziendaleOIndividuale());				
			}
		}
		// Set only after loading, from whether a record was found.
		getCheckBoxAttivo().setSelected(attivoSelected);
		// Needed because the setSelected call above does not trigger the action listener.
		changedCheckBoxAttivo();
	}

	
	
}
