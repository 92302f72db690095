/*
 * Shows and edits the current employment relationship of the subordinate worker held by a parent
 * PanelSubConfig. It covers the INPS qualifications 1 to 3, the contribution type and
 * apprenticeship type, the company contract detail and its level, and optional expiry dates for
 * qualification 2, qualification 3 and the contribution type. updateFields clears every widget and
 * then loads the subordinate's values. Checkbox and combo listeners keep the enabled states
 * consistent: for example, the apprenticeship combo is usable only for apprenticeship contribution
 * types. save checks qualification 1 against the contribution type, writes the selections back to
 * the Subordinato and its Profilolavoratore, keeps one Scadenza record per expiry date in step
 * through initScadenza, and commits through CayennePoConnection. All widgets are created lazily by
 * their getters and are shared by the layout, the listeners and the load/save code.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.calendari.scadenzario.CodiciScadenze;
import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Frequenza;
import it.galrodor.paghe.logic.paghe.ImpresaContratto;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.paghe.logic.paghe.InpsTipoapprendistato;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Scadenza;
import it.galrodor.paghe.logic.paghe.Scadenzario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattodettagliolivello;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresaContratto;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsQualifica1;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsQualifica2;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsQualifica3;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoContribuzione;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoapprendistato;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.types.Consts;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

/**
 * Keeps no copy of the subordinate: every load, save and level refresh reads it again from
 * panelParent, so the panel always works on the parent's current selection.
 */
public class PanelRapporto extends PanelLavConfig {

	/**
	 * Widget fields stay null until their getter first runs. Always go through the getter, because
	 * the layout, the listeners and clearDatiAttuali depend on the instance it creates.
	 */
	private ComboBoxInpsQualifica1 comboBoxQ1 = null;
	private ComboBoxInpsQualifica2 comboBoxQ2 = null;
	private ComboBoxInpsQualifica3 comboBoxQ3 = null;
	private ComboBoxImpresaContratto comboBoxDettContratto = null;
	private ComboBoxInpsTipoContribuzione comboBoxTipoContrib = null;
	private ComboBoxInpsTipoapprendistato comboBoxTipoApprendist = null;
	private MyDatePicker datePickerDataScadQ2 = null;
	private MyDatePicker datePickerDataScadQ3 = null;
	private MyDatePicker datePickerDataScadContrib = null;
	private MyCheckBox checkBoxScadQ2 = null;
	private MyCheckBox checkBoxScadQ3 = null;
	private MyCheckBox checkBoxScadContrib = null;
	private MyCheckBox checkBoxLivello = null;
	private MyCheckBox checkBoxDettContratto = null;
	private ComboBoxContrattodettagliolivello comboBoxLivello = null;
	
	private MyPanelBase panelCenter = null;
	/**
	 * Source of the Subordinato for loading and saving. It is set once here and dereferenced
	 * without a null check, so the parent passed in must not be null.
	 */
	private PanelSubConfig panelParent = null;
	/**
	 * Placed inside the contract combo by getComboBoxDettContratto. It is enabled only while a
	 * company contract is selected.
	 */
	private UFlatButton buttonShowDett = null;

	/**
	 * Building the centre panel creates every widget, but they stay empty until updateFields is
	 * called.
	 */
	public PanelRapporto(PanelSubConfig panelParent) {
		super(1);
		this.panelParent = panelParent;
		setTitle("Rapporto attuale");
		addPanel(getPanelCenter());
	}

	/**
	 * Lays the widgets out on a GridBag grid. Row 0 holds the contract checkbox and combo in
	 * columns 0–1 and the level checkbox and combo in columns 2–3. Rows 1–3 hold the
	 * qualifications, and rows 2–3 add an expiry checkbox and date picker. Row 4 holds the
	 * contribution type with its expiry, and row 5 the apprenticeship type. The top and bottom
	 * rows use a 10-pixel outer inset to pad the panel edges.
	 */
	private MyPanelBase getPanelCenter() {
		if(panelCenter == null){
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			{
				GridBagConstraints gbcChckbxDettaglioContratto = new GridBagConstraints();
				gbcChckbxDettaglioContratto.anchor = GridBagConstraints.WEST;
				gbcChckbxDettaglioContratto.insets = new Insets(10, 10, 5, 10);
				gbcChckbxDettaglioContratto.gridx = 0;
				gbcChckbxDettaglioContratto.gridy = 0;
				panelCenter.add(getCheckBoxDettContratto(), gbcChckbxDettaglioContratto);
			}
			{
				GridBagConstraints gbc_pickerDettContratto = new GridBagConstraints();
				gbc_pickerDettContratto.anchor = GridBagConstraints.WEST;
				gbc_pickerDettContratto.insets = new Insets(10, 10, 5, 10);
				gbc_pickerDettContratto.gridx = 1;
				gbc_pickerDettContratto.gridy = 0;
				panelCenter.add(getComboBoxDettContratto(), gbc_pickerDettContratto);
			}			
			{
				GridBagConstraints gbcChckbxLivello = new GridBagConstraints();
				gbcChckbxLivello.anchor = GridBagConstraints.WEST;
				gbcChckbxLivello.insets = new Insets(10, 10, 5, 10);
				gbcChckbxLivello.gridx = 2;
				gbcChckbxLivello.gridy = 0;
				panelCenter.add(getCheckBoxLivello(), gbcChckbxLivello);
			}
			{
				GridBagConstraints gbc_comboBoxLivello = new GridBagConstraints();
				gbc_comboBoxLivello.anchor = GridBagConstraints.WEST;
				gbc_comboBoxLivello.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxLivello.gridx = 3;
				gbc_comboBoxLivello.gridy = 0;
				panelCenter.add(getComboBoxLivello(), gbc_comboBoxLivello);
			}
			{
				MyLabel labelQ1 = new MyLabel();
				labelQ1.setText("Qualifica 1");
				GridBagConstraints gbc_labelQ1 = new GridBagConstraints();
				gbc_labelQ1.anchor = GridBagConstraints.WEST;
				gbc_labelQ1.insets = new Insets(5, 10, 5, 10);
				gbc_labelQ1.gridx = 0;
				gbc_labelQ1.gridy = 1;
				panelCenter.add(labelQ1, gbc_labelQ1);
			}
			{
				GridBagConstraints gbc_comboBoxQ1 = new GridBagConstraints();
				gbc_comboBoxQ1.anchor = GridBagConstraints.WEST;
				gbc_comboBoxQ1.insets = new Insets(5, 10, 5, 10);
				gbc_comboBoxQ1.gridx = 1;
				gbc_comboBoxQ1.gridy = 1;
				panelCenter.add(getComboBoxQ1(), gbc_comboBoxQ1);
			}
			{
				MyLabel labelQ2 = new MyLabel();
				labelQ2.setText("Qualifica 2");
				GridBagConstraints gbc_labelQ2 = new GridBagConstraints();
				gbc_labelQ2.anchor = GridBagConstraints.WEST;
				gbc_labelQ2.insets = new Insets(5, 10, 5, 10);
				gbc_labelQ2.gridx = 0;
				gbc_labelQ2.gridy = 2;
				panelCenter.add(labelQ2, gbc_labelQ2);
			}			
			{
				GridBagConstraints gbc_comboBoxQ2 = new GridBagConstraints();
				gbc_comboBoxQ2.anchor = GridBagConstraints.WEST;
				gbc_comboBoxQ2.insets = new Insets(5, 10, 5, 10);
				gbc_comboBoxQ2.gridx = 1;
				gbc_comboBoxQ2.gridy = 2;
				panelCenter.add(getComboBoxQ2(), gbc_comboBoxQ2);
			}
			{
				GridBagConstraints gbcChckbxDataScadenzaQ = new GridBagConstraints();
				gbcChckbxDataScadenzaQ.anchor = GridBagConstraints.WEST;
				gbcChckbxDataScadenzaQ.insets = new Insets(5, 10, 5, 10);
				gbcChckbxDataScadenzaQ.gridx = 2;
				gbcChckbxDataScadenzaQ.gridy = 2;
				panelCenter.add(getCheckBoxScadQ2(), gbcChckbxDataScadenzaQ);
			}
			{
				GridBagConstraints gbcDatePickerDataScadQ2 = new GridBagConstraints();
				gbcDatePickerDataScadQ2.anchor = GridBagConstraints.WEST;
				gbcDatePickerDataScadQ2.insets = new Insets(5, 10, 5, 10);
				gbcDatePickerDataScadQ2.gridx = 3;
				gbcDatePickerDataScadQ2.gridy = 2;
				panelCenter.add(getDatePickerDataScadQ2(), gbcDatePickerDataScadQ2);
			}
			{
				MyLabel labelQ3 = new MyLabel();
				labelQ3.setText("Qualifica 3");
				GridBagConstraints gbc_labelQ3 = new GridBagConstraints();
				gbc_labelQ3.anchor = GridBagConstraints.WEST;
				gbc_labelQ3.insets = new Insets(5, 10, 5, 10);
				gbc_labelQ3.gridx = 0;
				gbc_labelQ3.gridy = 3;
				panelCenter.add(labelQ3, gbc_labelQ3);
			}
			{
				GridBagConstraints gbc_comboBoxQ3 = new GridBagConstraints();
				gbc_comboBoxQ3.anchor = GridBagConstraints.WEST;
				gbc_comboBoxQ3.insets = new Insets(5, 10, 5, 10);
				gbc_comboBoxQ3.gridx = 1;
				gbc_comboBoxQ3.gridy = 3;
				panelCenter.add(getComboBoxQ3(), gbc_comboBoxQ3);
			}
			{
				GridBagConstraints gbcChckbxDataScadenzaQ1 = new GridBagConstraints();
				gbcChckbxDataScadenzaQ1.anchor = GridBagConstraints.WEST;
				gbcChckbxDataScadenzaQ1.insets = new Insets(5, 10, 5, 10);
				gbcChckbxDataScadenzaQ1.gridx = 2;
				gbcChckbxDataScadenzaQ1.gridy = 3;
				panelCenter.add(getCheckBoxScadQ3(), gbcChckbxDataScadenzaQ1);
			}
			{
				GridBagConstraints gbcDatePickerDataScadQ3 = new GridBagConstraints();
				gbcDatePickerDataScadQ3.anchor = GridBagConstraints.WEST;
				gbcDatePickerDataScadQ3.insets = new Insets(5, 10, 5, 10);
				gbcDatePickerDataScadQ3.gridx = 3;
				gbcDatePickerDataScadQ3.gridy = 3;
				panelCenter.add(getDatePickerDataScadQ3(), gbcDatePickerDataScadQ3);
			}
			{
				MyLabel labelTipoContrib = new MyLabel();
				labelTipoContrib.setText("Tipo contribuzione");
				GridBagConstraints gbc_labelTipoContrib = new GridBagConstraints();
				gbc_labelTipoContrib.anchor = GridBagConstraints.WEST;
				gbc_labelTipoContrib.insets = new Insets(5, 10, 5, 10);
				gbc_labelTipoContrib.gridx = 0;
				gbc_labelTipoContrib.gridy = 4;
				panelCenter.add(labelTipoContrib, gbc_labelTipoContrib);
			}
			{
				GridBagConstraints gbc_comboBoxTipoContrib = new GridBagConstraints();
				gbc_comboBoxTipoContrib.anchor = GridBagConstraints.WEST;
				gbc_comboBoxTipoContrib.insets = new Insets(5, 10, 5, 10);
				gbc_comboBoxTipoContrib.gridx = 1;
				gbc_comboBoxTipoContrib.gridy = 4;
				panelCenter.add(getComboBoxTipoContrib(), gbc_comboBoxTipoContrib);
			}
			{
				GridBagConstraints gbcChckbxDataScadenzaQ2 = new GridBagConstraints();
				gbcChckbxDataScadenzaQ2.anchor = GridBagConstraints.WEST;
				gbcChckbxDataScadenzaQ2.insets = new Insets(5, 10, 5, 10);
				gbcChckbxDataScadenzaQ2.gridx = 2;
				gbcChckbxDataScadenzaQ2.gridy = 4;
				panelCenter.add(getCheckBoxScadContrib(), gbcChckbxDataScadenzaQ2);
			}
			{
				GridBagConstraints gbcDatePickerDataScadContrib = new GridBagConstraints();
				gbcDatePickerDataScadContrib.anchor = GridBagConstraints.WEST;
				gbcDatePickerDataScadContrib.insets = new Insets(5, 10, 5, 10);
				gbcDatePickerDataScadContrib.gridx = 3;
				gbcDatePickerDataScadContrib.gridy = 4;
				panelCenter.add(getDatePickerDataScadContrib(), gbcDatePickerDataScadContrib);
			}
			 
			GridBagConstraints gbc_labelTipoApprendist = new GridBagConstraints();
			gbc_labelTipoApprendist.anchor = GridBagConstraints.WEST;
			gbc_labelTipoApprendist.insets = new Insets(5, 10, 10, 10);
			gbc_labelTipoApprendist.gridx = 0;
			gbc_labelTipoApprendist.gridy = 5;
			MyLabel labelTipoApprendist = new MyLabel();
			labelTipoApprendist.setText("Tipo apprendistato");
			panelCenter.add(labelTipoApprendist, gbc_labelTipoApprendist);
			 
			GridBagConstraints gbc_comboBoxTipoApprendist = new GridBagConstraints();
			gbc_comboBoxTipoApprendist.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoApprendist.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxTipoApprendist.gridx = 1;
			gbc_comboBoxTipoApprendist.gridy = 5;
			panelCenter.add(getComboBoxTipoApprendist(), gbc_comboBoxTipoApprendist);	
		}	
		return panelCenter;
	}

	/**
	 * The three qualification combos are plain lazy getters with no listeners; their selections
	 * matter only when save reads them.
	 */
	private ComboBoxInpsQualifica2 getComboBoxQ2() {
		if(comboBoxQ2 == null){
			comboBoxQ2 = new ComboBoxInpsQualifica2();
		}
		return comboBoxQ2;
	}

	private ComboBoxInpsQualifica3 getComboBoxQ3() {
		if(comboBoxQ3 == null){
			comboBoxQ3 = new ComboBoxInpsQualifica3();
		}
		return comboBoxQ3;
	}

	private ComboBoxInpsQualifica1 getComboBoxQ1() {
		if(comboBoxQ1 == null){
			comboBoxQ1 = new ComboBoxInpsQualifica1();
		}
		return comboBoxQ1;
	}


	/**
	 * Clears the form first, so a null subordinate leaves it blank. The company contract list is
	 * loaded from the subordinate's company before updateSituazioneAttuale selects the stored
	 * contract, and clicDettaglioContratto then syncs the contract combo and detail button with
	 * the new selection.
	 */
	protected void updateFields(){
		clearDatiAttuali();
		Subordinato sub = this.panelParent.getSubordinato();
		if(sub != null){
			Impresa impresa = sub.getToImpresa_2();
			getComboBoxDettContratto().load(ImpresaContratto.getList(impresa));
			updateSituazioneAttuale(sub);
			clicDettaglioContratto();
		}
	}


	/**
	 * Copies the stored values into the widgets after another full clear. The level list comes
	 * from the subordinate's stored contract detail rather than from the contract combo's
	 * selection. Each expiry checkbox is ticked and its picker enabled only for a non-null date.
	 * The three setDate calls run unconditionally, so null dates leave the pickers empty.
	 */
	private void updateSituazioneAttuale(Subordinato sub) {
		clearDatiAttuali();
		if(sub != null){
			getComboBoxQ1().setInpsQualifica1(sub.getToInpsQualifica1());
			getComboBoxQ2().setInpsQualifica2(sub.getToInpsQualifica2());
			getComboBoxQ3().setInpsQualifica3(sub.getToInpsQualifica3());
			InpsTipocontribuzione tipocontrib = sub.getToInpsTipocontribuzione();
			if (tipocontrib != null) {
				getComboBoxTipoContrib().setInpsTipocontribuzione(tipocontrib);
				// The apprenticeship combo stays disabled, as clearDatiAttuali left it, unless the
				// contribution type is an apprenticeship one. In that case it is enabled even when
				// no stored apprenticeship type is found, and it is left empty.
				if(tipocontrib.isApprendistatoPerTipoContrib()){					
					InpsTipoapprendistato tipoApprend = InpsTipoapprendistato.get(sub.getIdinpstipoapprendistato());
					if(tipoApprend != null){
						getComboBoxTipoApprendist().setInpsTipoapprendistato(tipoApprend);
					}						
					getComboBoxTipoApprendist().setEnabled(true);
				}
			}
			Contrattodettaglio dettaglio =  sub.getToContrattodettaglio();
			getComboBoxDettContratto().setImpresaContratto(ImpresaContratto.get(sub));
			List<Contrattodettagliolivello> livelli = Contrattodettagliolivello.getAll(dettaglio);
			getComboBoxLivello().load(livelli);
			Contrattodettagliolivello cdla = sub.getToContrattodettagliolivello();
			getComboBoxLivello().setContrattodettagliolivello(cdla);
			Date d1 = sub.getScadenzaqualifica2();
			Date d2 = sub.getScadenzaqualifica3();
			Date d3 = sub.getScadenzatipocontrib();
			if(d1 != null){
				getCheckBoxScadQ2().setSelected(true);
				getDatePickerDataScadQ2().setEnabled(true);
			}
			if(d2 != null){
				getCheckBoxScadQ3().setSelected(true);
				getDatePickerDataScadQ3().setEnabled(true);
			}
			if(d3 != null){
				getCheckBoxScadContrib().setSelected(true);
				getDatePickerDataScadContrib().setEnabled(true);
			}
			getDatePickerDataScadQ2().setDate(d1);
			getDatePickerDataScadQ3().setDate(d2);		
			getDatePickerDataScadContrib().setDate(d3);
		}
	}

	/**
	 * The combo follows the checkbox, but the detail button follows the selection, so the chosen
	 * contract can be viewed even while the combo is locked.
	 */
	private void clicDettaglioContratto(){
		boolean b = getCheckBoxDettContratto().isSelected();		
		getComboBoxDettContratto().setEnabled(b);
		this.getButtonShowDett().setEnabled(getImpresaContrattoSel() != null);

	}

	/**
	 * The level combo is editable only while its checkbox is ticked.
	 */
	private void clicLivello(){
		boolean b = getCheckBoxLivello().isSelected();		
		getComboBoxLivello().setEnabled(b);
	}


	/**
	 * Reads the whole form into the subordinate, but only if the coherence check passes. If
	 * qualification 1 is an apprentice and the contribution type is missing or not an
	 * apprenticeship type, a warning is shown and nothing is written or committed. Otherwise the
	 * subordinate fields, the contract profile and the expiry records are updated, and a final
	 * commit persists them.
	 */
	@Override
	public void save() {
		Subordinato sub = this.panelParent.getSubordinato();
		if ((sub != null) ){

			// The company used for the expiry records is taken from the worker, not from the
			// subordinate's own company link used in updateFields.
			Lavoratore lav = sub.getToLavoratore();
			Impresa impresa = lav.getToImpresa();
			
			final Date d1 = getDatePickerDataScadQ2().getDate();
			final Date d2 = getDatePickerDataScadQ3().getDate();
			final Date d3 = getDatePickerDataScadContrib().getDate();
			// Old dates are captured before the setters below overwrite them, because initScadenza
			// needs them to find the existing expiry record.
			final Date d1Old = sub.getScadenzaqualifica2();
			final Date d2Old = sub.getScadenzaqualifica3();
			final Date d3Old = sub.getScadenzatipocontrib();

			InpsQualifica1 q1 = getQualifica1Sel();
			InpsQualifica2 q2 = getQualifica2Sel();
			InpsQualifica3 q3 = getQualifica3Sel();
			InpsTipocontribuzione tipoContrib = getComboBoxTipoContrib().getInpsTipocontribuzione();
	
			boolean canSave = true;
			// controllo coerenza tra (tipoContrib e qualifica 1)
			if((q1 != null) && q1.isApprendista()){
				if(tipoContrib != null){
					if(!tipoContrib.isApprendistatoPerTipoContrib()){
						canSave = false;						
						Global.showWarning("La qualifica 1 è stata impostata come apprendista, il tipo contribuzione non è coerente");							
					}
				}
				else{
					canSave = false;						
					Global.showWarning("Inserire tipo contribuzione");					
				}
			}
			
			if(canSave){				
				sub.setScadenzaqualifica2(d1);
				sub.setScadenzaqualifica3(d2);
				sub.setScadenzatipocontrib(d3);
	
				// id stays null, which clears the stored apprenticeship type, when there is no
				// contribution type, when it is not an apprenticeship type, or when the
				// apprenticeship combo is empty.
				String id = null;
				if(tipoContrib != null){
					if(tipoContrib.isApprendistatoPerTipoContrib()){
						InpsTipoapprendistato tipoApprend = getTipoApprendistatoSel();
						if(tipoApprend != null){
							id = tipoApprend.getIdinpstipoapprendistato();
						}
					}
				}	
				sub.setIdinpstipoapprendistato(id);
				
				// An empty combo never clears a stored qualification or contribution type, and an
				// unchanged one is not set again.
				if((q1 != null) && (!q1.equals(sub.getToInpsQualifica1()))) {
					sub.setToInpsQualifica1(q1);
				}
				if((q2 != null) && (!q2.equals(sub.getToInpsQualifica2()))) {
					sub.setToInpsQualifica2(q2);				
				}
				if((q3 != null) && (!q3.equals(sub.getToInpsQualifica3()))) {
					sub.setToInpsQualifica3(q3);
				}
				if((tipoContrib != null) && (!tipoContrib.equals(sub.getToInpsTipocontribuzione()))) {
					sub.setToInpsTipocontribuzione(tipoContrib);
				}
				// The contract is applied only when the user confirmed the checkbox and a contract
				// is selected; otherwise the stored contract detail is left untouched.
				if(getCheckBoxDettContratto().isSelected() && (getDettaglioSel() != null)){
					Contrattodettaglio dettaglio = getDettaglioSel();
					Integer idDettaglioPrec = sub.getIdcontrattodettaglio();
					// The block runs only with a contract selected, so dettaglio is not null here.
					Integer idDettaglioNew = dettaglio.getIdcontrattodettaglio();
					getSettoreSel();
					// The profile is reset only when the detail actually changes. For example,
					// previous id 12 and new id 12 leave the profile alone, while a previous null
					// or id 12 changed to 15 clears the profile for this subordinate, points it at
					// the new detail, and gives it the detail's first coefficient.
					if((idDettaglioPrec == null) || (idDettaglioPrec.intValue() != idDettaglioNew.intValue())){
						Profilolavoratore profilo = sub.getToProfilolavoratore();
						if(profilo != null){
							profilo.clear(sub);
							profilo.setToContrattodettaglio(dettaglio);
							profilo.setToContrattocoefficiente(null);
	
							Contrattocoefficiente coeff = Contrattocoefficiente.getFirst(dettaglio);
							profilo.setToContrattocoefficiente(coeff);
						}					
					}
					sub.setToContrattodettaglio(dettaglio);
				}
				// With the level checkbox ticked, an empty level combo stores null as the level.
				if(getCheckBoxLivello().isSelected()){
					Contrattodettagliolivello cdl = getLivelloSel();
					sub.setToContrattodettagliolivello(cdl);
				}
	
				// Each expiry record is synced only when its qualification or contribution type is
				// selected. For example, with qualification 2 empty, its Scadenza is not touched
				// even if the Q2 date changed.
				if(q2 != null){
					initScadenza(lav, impresa, d1Old, d1, CodiciScadenze.MSG.QUALIFICA_2, q2.getDescrizione());
				}	
				if(q3 != null){
					initScadenza(lav, impresa, d2Old, d2, CodiciScadenze.MSG.QUALIFICA_3, q3.getDescrizione());
				}	
				if(tipoContrib != null){
					initScadenza(lav, impresa, d3Old, d3, CodiciScadenze.MSG.TIPO_CONTRIBUZIONE, tipoContrib.getDescrizione());
				}
	
				// The insert and update helpers also commit on their own, so expiry records can be
				// stored even if this final commit fails.
				CayennePoConnection.myCommit(0);
			}
		}
	}

	/**
	 * Creates a Scadenza for the worker and company. Its id is taken from
	 * SqlManager.getMaxIdFromTable over Scadenza.IdScadenza in the paghe database, and it uses the
	 * default scadenzario. The description comes from the message code's text for the worker.
	 * updateScadenza and deleteScadenza look records up by that same text, so changing what
	 * getText returns would stop them finding existing records.
	 */
	private void insertScadenza(Lavoratore lav, Impresa impresa, Date dataScadenzaNuova, CodiciScadenze.MSG q2, String note) {
		String nomeTabella = "Scadenza";
		String nomeColonna = "IdScadenza";			
		Integer idScad = SqlManager.getMaxIdFromTable(Config.getDbList().getDbPaghe().getFilename(), nomeTabella, nomeColonna);
		Scadenza scadenza = CayennePoConnection.getDataContext().newObject(Scadenza.class);
		scadenza.setIdscadenza(idScad);
		scadenza.setIdlavoratore(lav.getIdlavoratore());
		scadenza.setToImpresa(impresa);
		scadenza.setToFrequenza(Frequenza.getById(6));			
		scadenza.setDatascadenza(dataScadenzaNuova);
		scadenza.setToScadenzario(Scadenzario.get(Scadenzario.SCADENZARIO_DEFAULT));
		scadenza.setDescrizione(q2.getText(lav));
		scadenza.setNote(note);

		CayennePoConnection.myCommit(0);

	}

	/**
	 * Moves an existing record to the new date and note. It finds the record by worker, company,
	 * old date and message text. If no record matches, nothing is created and nothing is
	 * committed.
	 */
	private void updateScadenza(Lavoratore lav, Impresa impresa, Date dataScadenzaOld, Date dataScadenzaNuova, CodiciScadenze.MSG desc, String note) {
		Scadenza scadenza = Scadenza.get(lav, impresa, dataScadenzaOld, desc.getText(lav)); 
		if(scadenza != null){
			scadenza.setDatascadenza(dataScadenzaNuova);
			scadenza.setNote(note);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Uses the same four lookup keys as updateScadenza, passed to a Scadenza.get overload with a
	 * different parameter order. If nothing matches, nothing is deleted.
	 */
	private void deleteScadenza(Impresa impresa, Lavoratore lav, CodiciScadenze.MSG desc, Date dataScadenzaOld) {
		Scadenza scadenza = Scadenza.get(impresa, lav, desc.getText(lav), dataScadenzaOld); 
		if(scadenza != null){
			Scadenza.delete(scadenza);
		}
	}
	
	/**
	 * Four cases. A new date with no old one inserts a record. Both dates present, when they are
	 * not the same Date object, updates the record. The new date null with an old one present
	 * deletes it. Both null does nothing. For example, an old date with the checkbox unticked (so
	 * the new date is null) deletes the record.
	 */
	private void initScadenza(Lavoratore lav, Impresa impresa, Date dataScadenzaOld, Date dataScadenzaNuova, CodiciScadenze.MSG desc, String note) {
		if(dataScadenzaNuova != null){
			if(dataScadenzaOld == null){
				this.insertScadenza(lav, impresa, dataScadenzaNuova, desc, note);
			} else if(dataScadenzaOld != dataScadenzaNuova){
				this.updateScadenza(lav, impresa, dataScadenzaOld, dataScadenzaNuova, desc, note);
			}		
		} else {
			if(dataScadenzaOld != null){
				this.deleteScadenza(impresa, lav, desc, dataScadenzaOld);
			}
		}
	}

	private InpsQualifica1 getQualifica1Sel() {
		return getComboBoxQ1().getInpsQualifica1();
	}

	private InpsQualifica2 getQualifica2Sel() {
		return getComboBoxQ2().getInpsQualifica2();
	}

	private InpsQualifica3 getQualifica3Sel() {
		return getComboBoxQ3().getInpsQualifica3();
	}

	/**
	 * Resets every widget to an empty, locked state. The date pickers and the apprenticeship combo
	 * are disabled, and the contract and level checkboxes are unticked. The clic methods are then
	 * called directly so the contract combo, detail button and level combo pick up the new
	 * checkbox state.
	 */
	private void clearDatiAttuali() {
		getCheckBoxScadQ2().setSelected(false);
		getCheckBoxScadQ3().setSelected(false);
		getCheckBoxScadContrib().setSelected(false);
		getDatePickerDataScadQ2().setDate(null);
		getDatePickerDataScadQ3().setDate(null);
		getDatePickerDataScadContrib().setDate(null);
		getDatePickerDataScadQ2().setEnabled(false);
		getDatePickerDataScadQ3().setEnabled(false);
		getDatePickerDataScadContrib().setEnabled(false);
		getComboBoxQ1().reset();
		getComboBoxQ2().reset();
		getComboBoxQ3().reset();
		getComboBoxTipoContrib().reset();
		getComboBoxTipoApprendist().reset();
		getComboBoxTipoApprendist().setEnabled(false);
		getComboBoxDettContratto().reset();
		getComboBoxLivello().reset();
		boolean b = false;
		getCheckBoxDettContratto().setSelected(b);
		getCheckBoxLivello().setSelected(b);
		clicDettaglioContratto();
		clicLivello();
	}

	/**
	 * Every selection change runs onComboBoxTipoContribChanged, so the apprenticeship combo always
	 * reflects the chosen contribution type.
	 */
	private it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoContribuzione getComboBoxTipoContrib() {
		if (comboBoxTipoContrib == null) {
			comboBoxTipoContrib = new ComboBoxInpsTipoContribuzione();
			comboBoxTipoContrib.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onComboBoxTipoContribChanged();
				}
			});				
		}
		return comboBoxTipoContrib;
	}

	/**
	 * Any change drops the previous apprenticeship selection. The combo is enabled only when the
	 * new type allows apprenticeship; a null type leaves it disabled.
	 */
	private void onComboBoxTipoContribChanged() {
		getComboBoxTipoApprendist().reset();
		boolean b = false;
		InpsTipocontribuzione tipocontrib =  getComboBoxTipoContrib().getInpsTipocontribuzione();
		if(tipocontrib!=null){
			if(tipocontrib.isApprendistatoPerTipoContrib()){
				b = true;
			}
		}

		getComboBoxTipoApprendist().setEnabled(b);
	}

	/**
	 * The three date pickers are created enabled, but clearDatiAttuali disables them, and
	 * afterwards only their checkboxes or a loaded date enable them.
	 */
	private MyDatePicker getDatePickerDataScadQ2() {
		if(datePickerDataScadQ2 == null){
			datePickerDataScadQ2 = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerDataScadQ2;
	}

	private MyDatePicker getDatePickerDataScadQ3() {
		if(datePickerDataScadQ3 == null){
			datePickerDataScadQ3 = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerDataScadQ3;
	}

	private MyDatePicker getDatePickerDataScadContrib() {
		if(datePickerDataScadContrib == null){
			datePickerDataScadContrib = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerDataScadContrib;
	}

	/**
	 * Ticking or unticking runs onCheckBoxScadQ2Selected, which ties the Q2 date picker to this
	 * checkbox.
	 */
	private MyCheckBox getCheckBoxScadQ2() {
		if(checkBoxScadQ2 == null){
			checkBoxScadQ2 = new MyCheckBox("Data scadenza Q2");
			checkBoxScadQ2.addActionListener(new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent e) {
					onCheckBoxScadQ2Selected();
				}
			});
		}
		return checkBoxScadQ2;
	}

	/**
	 * Unticking clears the date as well as disabling the picker, so save sees null and
	 * initScadenza deletes any stored Q2 expiry record.
	 */
	private void onCheckBoxScadQ2Selected() {
		boolean b = checkBoxScadQ2.isSelected();
		this.getDatePickerDataScadQ2().setEnabled(b);
		if(b == false){
			this.getDatePickerDataScadQ2().setDate(null);
		}
	}

	/**
	 * Same arrangement as the Q2 checkbox, driving the Q3 date picker.
	 */
	private MyCheckBox getCheckBoxScadQ3() {
		if(checkBoxScadQ3 == null){
			checkBoxScadQ3 = new MyCheckBox("Data scadenza Q3");
			checkBoxScadQ3.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					onCheckBoxScadQ3Selected();
				}
			});
		}
		return checkBoxScadQ3;
	}

	/**
	 * Unticking clears the Q3 date, so save removes the matching expiry record.
	 */
	private void onCheckBoxScadQ3Selected() {
		boolean b = checkBoxScadQ3.isSelected();
		this.getDatePickerDataScadQ3().setEnabled(b);	
		if(b == false){
			this.getDatePickerDataScadQ3().setDate(null);
		}
	}

	/**
	 * Same arrangement, driving the contribution-type expiry picker.
	 */
	private MyCheckBox getCheckBoxScadContrib() {
		if(checkBoxScadContrib == null){
			checkBoxScadContrib = new MyCheckBox("Data scadenza contrib.");
			checkBoxScadContrib.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					onCheckBoxScadContribSelected();
				}
			});
		}
		return checkBoxScadContrib;
	}

	/**
	 * Unticking clears the contribution expiry date, so save removes its Scadenza record.
	 */
	private void onCheckBoxScadContribSelected() {
		boolean b = checkBoxScadContrib.isSelected();
		this.getDatePickerDataScadContrib().setEnabled(b);
		if(b == false){
			this.getDatePickerDataScadContrib().setDate(null);
		}
	}

	/**
	 * Starts disabled. It is enabled only by an apprenticeship contribution type, either on load
	 * or when the contribution combo changes.
	 */
	private ComboBoxInpsTipoapprendistato getComboBoxTipoApprendist() {
		if (comboBoxTipoApprendist == null) {
			comboBoxTipoApprendist = new ComboBoxInpsTipoapprendistato();
			comboBoxTipoApprendist.setEnabled(false);					
		}
		return comboBoxTipoApprendist;
	}

	/**
	 * The detail button is created here and placed inside the combo; every selection change runs
	 * onComboBoxDettContrattoChanged.
	 */
	private ComboBoxImpresaContratto getComboBoxDettContratto() {
		if (comboBoxDettContratto == null) {
			comboBoxDettContratto = new ComboBoxImpresaContratto();
			comboBoxDettContratto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onComboBoxDettContrattoChanged();
				}
			});	
			comboBoxDettContratto.addButton(getButtonShowDett());
		}
		return comboBoxDettContratto;
	}

	/**
	 * Syncs the detail button with the new selection, then empties and refills the level list from
	 * the newly selected contract. This keeps levels from a previous contract from being offered.
	 */
	private void onComboBoxDettContrattoChanged() {
		ImpresaContratto impContr = getImpresaContrattoSel();
		getButtonShowDett().setEnabled(impContr != null);
		getComboBoxLivello().clear();
		updateSettoreContratto();				
	}
	
	private UFlatButton getButtonShowDett() {
		if (buttonShowDett == null) {
			buttonShowDett = new UFlatButton();
			buttonShowDett.setSmallIcon("about");
			buttonShowDett.setToolTipText("Visualizza dettaglio");
			buttonShowDett.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onButtonShowDettPressed();
				}
			});	
		}
		return buttonShowDett;
	}

	/**
	 * The contract editor is initialised with the selected detail before navigating, so it opens
	 * on that contract.
	 */
	private void onButtonShowDettPressed() {
		ImpresaContratto impContr = getImpresaContrattoSel();
		if(impContr != null){
			Navigation.initEditorContrattiFromDettaglio(impContr.getToContrattodettaglio());
			Navigation.goToEditorContratti();
		}		
	}
		

	protected Contrattodettagliolivello getLivelloSel() {
		return getComboBoxLivello().getContrattodettagliolivello();
	}

	protected ImpresaContratto getImpresaContrattoSel() {
		return getComboBoxDettContratto().getImpresaContratto();
	}


	/**
	 * Returns null when no company contract is selected.
	 */
	protected Contrattodettaglio getDettaglioSel(){
		Contrattodettaglio dettaglio = null;
		ImpresaContratto impresaContratto = getImpresaContrattoSel();
		if(impresaContratto != null){
			dettaglio = impresaContratto.getToContrattodettaglio();
		}
		return dettaglio;		
	}

	/**
	 * Returns null when no company contract is selected.
	 */
	protected InpsContratto getContrattoSel(){
		InpsContratto contratto = null;
		  ImpresaContratto impresaContratto = getImpresaContrattoSel();
		  if(impresaContratto != null){
			 contratto = impresaContratto.getToContratto();
		  }
		return contratto;		
	}

	/**
	 * Returns null when no company contract is selected.
	 */
	protected InpsSettore getSettoreSel(){
		InpsSettore settore = null;
		  ImpresaContratto impresaContratto = getImpresaContrattoSel();
		  if(impresaContratto != null){
			  settore = impresaContratto.getToSettore();
		  }
		return settore;		
	}

	protected InpsTipoapprendistato getTipoApprendistatoSel() {
		return getComboBoxTipoApprendist().getInpsTipoapprendistato();
	}

	/**
	 * Refills the level combo from the selected contract's levels, or resets it when none is
	 * selected. It then tries to select the subordinate's stored level in the new list.
	 */
	protected void updateSettoreContratto() {
		Contrattodettaglio dettaglio = this.getDettaglioSel();
		if(dettaglio == null){
			getComboBoxLivello().reset();
		}
		else{
			List<Contrattodettagliolivello> livelli = Contrattodettagliolivello.getAll(dettaglio);
			getComboBoxLivello().load(livelli);
			Subordinato sub = this.panelParent.getSubordinato();			
			if(sub != null){
			     Contrattodettagliolivello cdla = sub.getToContrattodettagliolivello();
				   getComboBoxLivello().setContrattodettagliolivello(cdla);
			}
		}	

	}

	/**
	 * Starts disabled; only clicLivello, driven by the level checkbox, enables it.
	 */
	private ComboBoxContrattodettagliolivello getComboBoxLivello() {
		if (comboBoxLivello == null) {
			comboBoxLivello = new ComboBoxContrattodettagliolivello();
			comboBoxLivello.setEnabled(false);
		}
		return comboBoxLivello;
	}

	/**
	 * Ticking runs onCheckBoxLivelloSelected, which asks for confirmation before the level becomes
	 * editable.
	 */
	private MyCheckBox getCheckBoxLivello() {
		if(checkBoxLivello == null){
			checkBoxLivello = new MyCheckBox("Livello attuale");
			checkBoxLivello.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					onCheckBoxLivelloSelected();
				}
			});
		}
		return checkBoxLivello;
	}

	/**
	 * Ticking asks for confirmation, and declining unticks the box again. Unticking asks nothing.
	 * In every case clicLivello then sets the combo's enabled state from the final checkbox state.
	 */
	private void onCheckBoxLivelloSelected() {
		boolean b1 = getCheckBoxLivello().isSelected();
		boolean b2 = false;
		if(b1 == true){
			String msg = "Modificare il livello di inquadramento del lavoratore ?";
			b2 = it.galrodor.swing.beans.Global.showConfirm(msg);
			if(b2 == false){
				getCheckBoxLivello().setSelected(false);
			}
		}	
		clicLivello();		
	}


	/**
	 * Ticking runs onCheckBoxDettContrattoSelected, which warns before the contract becomes
	 * editable.
	 */
	private MyCheckBox getCheckBoxDettContratto() {
		if(checkBoxDettContratto == null){
			checkBoxDettContratto = new MyCheckBox("Dettaglio contratto");
			checkBoxDettContratto.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					onCheckBoxDettContrattoSelected();
				}
			});
		}
		return checkBoxDettContratto;
	}

	/**
	 * Ticking shows a warning that the applied contract should be changed only to correct errors,
	 * and declining unticks the box. clicDettaglioContratto then enables or disables the contract
	 * combo, and save writes the contract only when the box stays ticked.
	 */
	private void onCheckBoxDettContrattoSelected() {
		boolean b1 = getCheckBoxDettContratto().isSelected();
		boolean b2 = false;
		if(b1 == true){
			String msg = "Attenzione, modificare il contratto applicato solo in presenza di errori." + Consts.NEW_LINE + "Continuare ? ";
			b2 = it.galrodor.swing.beans.Global.showConfirm(msg);
			if(b2 == false){
				getCheckBoxDettContratto().setSelected(false);
			}
		}	
		clicDettaglioContratto();
	}


}
