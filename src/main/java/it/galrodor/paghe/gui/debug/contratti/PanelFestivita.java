/*
 * Edits the holiday-pay settings of the contract detail currently selected in the parent panel,
 * and shows beside them the list of holidays to exclude. update() first resets every control to
 * its default, then reads the Contrattofestivitaretrib record of the parent's Contrattodettaglio
 * and maps its three stored option ids onto one checkbox and two radio groups, and finally passes
 * the same detail to the list panel. save() maps the controls back to option ids, creates the
 * record if it is missing, and commits. Controls are built lazily by getters, and each radio
 * getter adds its button to its group on the first call, so the groups fill up while the layout is
 * built.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattofestivitaretrib;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;

public class PanelFestivita extends MyPanelWithSave {

	/**
	 * Source of the current contract detail; update() and save() both ask it again on every call
	 * instead of keeping the detail here.
	 */
	private PanelDebugContratto panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelListContainer = null;
	private MyPanelBase panelConfig = null;
	private PanelListFestivita panelListFest = null;
	private MyPanelBase panelFestSopp = null;
	private MyPanelBase panelFestSabato = null;
	/**
	 * Maps to the global option of the record: selected means NON_CALCOLARE and cleared means
	 * CALCOLARE.
	 */
	private MyCheckBox checkBoxNoRetrib = null;	
	private MyRadioButton radioButtonFestSabatoGestDom = null;
	private MyRadioButton radioButtonFestSabato40 = null;
	private MyRadioButton radioButtonFestSabato8ore = null;
	private MyRadioButton radioButtonFestSabatoCalcStandard = null;
	private MyRadioButton radioButtonFestSoppSolo4Nov = null;
	private MyRadioButton radioButtonFestSoppRetribTutte = null;
	private MyRadioButton radioButtonFestSoppNoRetrib = null;
	/**
	 * Holds the four Saturday-holiday radios so only one of them can be selected; buttonGroup1
	 * does the same for the three suppressed-holiday radios.
	 */
	private final ButtonGroup buttonGroup2 = new ButtonGroup();
	private final ButtonGroup buttonGroup1 = new ButtonGroup();
	

	/**
	 * Adding the center panel runs every lazy getter through the layout methods, so every control
	 * field is non-null once the constructor returns; save() depends on this because it reads the
	 * fields directly rather than through the getters.
	 */
	public PanelFestivita(PanelDebugContratto panelParent) {
		super();
		this.panelParent = panelParent;
		this.setTitle("Festività");
		this.addPanel(getPanelCenter());
	}	

	/**
	 * The configuration block sits in column 0, anchored west, and the list container sits in
	 * column 1, filling its cell in both directions.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelConfig = new GridBagConstraints();
			gbc_panelConfig.insets = new Insets(10, 10, 10, 10);
			gbc_panelConfig.anchor = GridBagConstraints.WEST;
			gbc_panelConfig.gridx = 0;
			gbc_panelConfig.gridy = 0;
			panelCenter.add(getPanelConfig(), gbc_panelConfig);
			GridBagConstraints gbc_panelListContainer = new GridBagConstraints();
			gbc_panelListContainer.fill = GridBagConstraints.BOTH;
			gbc_panelListContainer.insets = new Insets(10, 10, 10, 10);
			gbc_panelListContainer.gridx = 1;
			gbc_panelListContainer.gridy = 0;
			panelCenter.add(getPanelListContainer(), gbc_panelListContainer);
		}
		return panelCenter;
	}

	/**
	 * Stacks the checkbox, the suppressed-holiday group and the Saturday group in a single column,
	 * rows 0 to 2.
	 */
	private MyPanelBase getPanelConfig() {
		if (panelConfig == null) {
			panelConfig = new MyPanelBase();
			panelConfig.setBorderTitle("Configurazione");
			panelConfig.setLayout(new GridBagLayout());
			GridBagConstraints gbc_checkBoxNoRetrib = new GridBagConstraints();
			gbc_checkBoxNoRetrib.anchor = GridBagConstraints.WEST;
			gbc_checkBoxNoRetrib.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxNoRetrib.gridx = 0;
			gbc_checkBoxNoRetrib.gridy = 0;
			panelConfig.add(getCheckBoxNoRetrib(), gbc_checkBoxNoRetrib);
			GridBagConstraints gbc_panelFestSopp = new GridBagConstraints();
			gbc_panelFestSopp.anchor = GridBagConstraints.WEST;
			gbc_panelFestSopp.insets = new Insets(5, 10, 5, 10);
			gbc_panelFestSopp.gridx = 0;
			gbc_panelFestSopp.gridy = 1;
			panelConfig.add(getPanelFestSopp(), gbc_panelFestSopp);
			GridBagConstraints gbc_panelFestSabato = new GridBagConstraints();
			gbc_panelFestSabato.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelFestSabato.insets = new Insets(5, 10, 10, 10);
			gbc_panelFestSabato.gridx = 0;
			gbc_panelFestSabato.gridy = 2;
			panelConfig.add(getPanelFestSabato(), gbc_panelFestSabato);
		}
		return panelConfig;
	}		

	private MyPanelBase getPanelFestSabato() {
		if (panelFestSabato == null) {
			panelFestSabato = new MyPanelBase();
			// The HTML wrapping lets the <br/> split the border title over two lines.
			panelFestSabato.setBorderTitle(Global.addHtmlTags("Trattamento festività cadente di Sabato<br/>in presenza di calcolo effettivo a ore"));
			panelFestSabato.setLayout(new GridBagLayout());
			GridBagConstraints gbc_radioButtonFestSabatoCalcStandard = new GridBagConstraints();
			gbc_radioButtonFestSabatoCalcStandard.anchor = GridBagConstraints.NORTHWEST;
			gbc_radioButtonFestSabatoCalcStandard.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonFestSabatoCalcStandard.gridx = 0;
			gbc_radioButtonFestSabatoCalcStandard.gridy = 0;
			panelFestSabato.add(getRadioButtonFestSabatoCalcStandard(), gbc_radioButtonFestSabatoCalcStandard);
			GridBagConstraints gbc_radioButtonFestSabato40 = new GridBagConstraints();
			gbc_radioButtonFestSabato40.anchor = GridBagConstraints.NORTHWEST;
			gbc_radioButtonFestSabato40.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonFestSabato40.gridx = 0;
			gbc_radioButtonFestSabato40.gridy = 1;
			panelFestSabato.add(getRadioButtonFestSabato40(), gbc_radioButtonFestSabato40);
			GridBagConstraints gbc_radioButtonFestSabato8ore = new GridBagConstraints();
			gbc_radioButtonFestSabato8ore.anchor = GridBagConstraints.NORTHWEST;
			gbc_radioButtonFestSabato8ore.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonFestSabato8ore.gridx = 0;
			gbc_radioButtonFestSabato8ore.gridy = 2;
			panelFestSabato.add(getRadioButtonFestSabato8ore(), gbc_radioButtonFestSabato8ore);
			GridBagConstraints gbc_radioButtonFestSabatoGestDom = new GridBagConstraints();
			gbc_radioButtonFestSabatoGestDom.anchor = GridBagConstraints.NORTHWEST;
			gbc_radioButtonFestSabatoGestDom.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonFestSabatoGestDom.gridx = 0;
			gbc_radioButtonFestSabatoGestDom.gridy = 3;
			panelFestSabato.add(getRadioButtonFestSabatoGestDom(), gbc_radioButtonFestSabatoGestDom);
			
		}
		return panelFestSabato;
	}	
	

	/**
	 * The button joins buttonGroup1 inside the null check, so it is added to the group only once
	 * no matter how often the getter is called.
	 */
	private MyRadioButton getRadioButtonFestSoppSolo4Nov() {
		if (radioButtonFestSoppSolo4Nov == null) {
			radioButtonFestSoppSolo4Nov = new MyRadioButton("Retribuisci solo la festività del 4 Novembre");
			buttonGroup1.add(radioButtonFestSoppSolo4Nov);
		}
		return radioButtonFestSoppSolo4Nov;
	}
	
	private MyRadioButton getRadioButtonFestSoppRetribTutte() {
		if (radioButtonFestSoppRetribTutte == null) {
			radioButtonFestSoppRetribTutte = new MyRadioButton("Retribuisci tutte le festività soppresse");
			buttonGroup1.add(radioButtonFestSoppRetribTutte);
		}
		return radioButtonFestSoppRetribTutte;
	}	

	private MyRadioButton getRadioButtonFestSoppNoRetrib() {
		if (radioButtonFestSoppNoRetrib == null) {
			radioButtonFestSoppNoRetrib = new MyRadioButton("Non retribuire le festività soppresse");
			buttonGroup1.add(radioButtonFestSoppNoRetrib);
		}
		return radioButtonFestSoppNoRetrib;
	}	

	private MyPanelBase getPanelFestSopp() {
		if (panelFestSopp == null) {
			panelFestSopp = new MyPanelBase();
			panelFestSopp.setBorderTitle("Festività soppresse");
			panelFestSopp.setLayout(new GridBagLayout());
			GridBagConstraints gbc_radioButtonFestSoppNoRetrib = new GridBagConstraints();
			gbc_radioButtonFestSoppNoRetrib.anchor = GridBagConstraints.NORTHWEST;
			gbc_radioButtonFestSoppNoRetrib.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonFestSoppNoRetrib.gridx = 0;
			gbc_radioButtonFestSoppNoRetrib.gridy = 0;
			panelFestSopp.add(getRadioButtonFestSoppNoRetrib(), gbc_radioButtonFestSoppNoRetrib);
			GridBagConstraints gbc_radioButtonFestSoppSolo4Nov = new GridBagConstraints();
			gbc_radioButtonFestSoppSolo4Nov.anchor = GridBagConstraints.NORTHWEST;
			gbc_radioButtonFestSoppSolo4Nov.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonFestSoppSolo4Nov.gridx = 0;
			gbc_radioButtonFestSoppSolo4Nov.gridy = 1;
			panelFestSopp.add(getRadioButtonFestSoppSolo4Nov(), gbc_radioButtonFestSoppSolo4Nov);
			GridBagConstraints gbc_radioButtonFestSoppRetribTutte = new GridBagConstraints();
			gbc_radioButtonFestSoppRetribTutte.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonFestSoppRetribTutte.anchor = GridBagConstraints.NORTHWEST;
			gbc_radioButtonFestSoppRetribTutte.gridx = 0;
			gbc_radioButtonFestSoppRetribTutte.gridy = 2;
			panelFestSopp.add(getRadioButtonFestSoppRetribTutte(), gbc_radioButtonFestSoppRetribTutte);	
		}
		return panelFestSopp;
	}

	private MyCheckBox getCheckBoxNoRetrib() {
		if (checkBoxNoRetrib == null) {
			checkBoxNoRetrib = new MyCheckBox("Non retribuire le festività di legge");
		}
		return checkBoxNoRetrib;
	}	
	

	private MyRadioButton getRadioButtonFestSabatoCalcStandard() {
		if (radioButtonFestSabatoCalcStandard == null) {
			radioButtonFestSabatoCalcStandard = new MyRadioButton("Calcolo standard");	
			buttonGroup2.add(radioButtonFestSabatoCalcStandard);
		}
		return radioButtonFestSabatoCalcStandard;
	}
	
	private MyRadioButton getRadioButtonFestSabato40() {
		if (radioButtonFestSabato40 == null) {
			// The label shows 40 hours divided over 6 days, that is 6.67 h; save() stores this
			// choice as RETRIB_667H.
			radioButtonFestSabato40 = new MyRadioButton("40/6 h (ovvero 6,67 h)");
			buttonGroup2.add(radioButtonFestSabato40);
		}
		return radioButtonFestSabato40;
	}
	
	
	private MyRadioButton getRadioButtonFestSabato8ore() {
		if (radioButtonFestSabato8ore == null) {
			radioButtonFestSabato8ore = new MyRadioButton("8 h");	
			buttonGroup2.add(radioButtonFestSabato8ore);
		}
		return radioButtonFestSabato8ore;
	}	
	
	private MyRadioButton getRadioButtonFestSabatoGestDom() {
		if (radioButtonFestSabatoGestDom == null) {
			// The label is built from the FRAZIONE_FESTIVITA_DOMENICA_IMPIEGATO constant, so the
			// text follows that constant's value; save() stores this choice as TRATT_DOMENICALE.
			radioButtonFestSabatoGestDom = new MyRadioButton("Gestione domenicale (ovvero 1/"+Contrattofestivitaretrib.FRAZIONE_FESTIVITA_DOMENICA_IMPIEGATO+"g)");	
			buttonGroup2.add(radioButtonFestSabatoGestDom);
		}
		return radioButtonFestSabatoGestDom;
	}		
	/**
	 * Sets the defaults that update() shows when there is no detail or no record: checkbox
	 * cleared, standard Saturday calculation, and suppressed holidays not paid.
	 */
	private void clearFields(){
		getCheckBoxNoRetrib().setSelected(false);
		getRadioButtonFestSabatoCalcStandard().setSelected(true);
		getRadioButtonFestSabato40().setSelected(false);
		getRadioButtonFestSabato8ore().setSelected(false);
		getRadioButtonFestSabatoGestDom().setSelected(false);
		getRadioButtonFestSoppNoRetrib().setSelected(true);
		getRadioButtonFestSoppSolo4Nov().setSelected(false);
		getRadioButtonFestSoppRetribTutte().setSelected(false);
	}
	
	/**
	 * The save button from the base class is switched together with the inputs, so nothing can be
	 * saved while no detail is selected.
	 */
	private void enableFields(boolean b){
		getCheckBoxNoRetrib().setEnabled(b);
		getRadioButtonFestSabatoCalcStandard().setEnabled(b);
		getRadioButtonFestSabato40().setEnabled(b);
		getRadioButtonFestSabato8ore().setEnabled(b);
		getRadioButtonFestSabatoGestDom().setEnabled(b);
		getRadioButtonFestSoppNoRetrib().setEnabled(b);
		getRadioButtonFestSoppSolo4Nov().setEnabled(b);
		getRadioButtonFestSoppRetribTutte().setEnabled(b);
		getButtonSalva().setEnabled(b);
	}

	@Override
	protected void update() {
		clearFields();
		Contrattodettaglio dett = this.panelParent.getContrattoDettaglio();
		enableFields(dett!=null);
		if (dett!=null) {			
			Contrattofestivitaretrib cfr = Contrattofestivitaretrib.get(dett);
			if (cfr!=null){				
				// Stays false when the stored option is null or matches neither id, so those cases
				// show the checkbox cleared, the same as CALCOLARE.
				boolean b1 = false;
				Short id_optGlob = cfr.getOpzione();
				if (id_optGlob!=null){
					int id = id_optGlob.intValue();
					if (id==Contrattodettaglio.OpzioneGlobale.CALCOLARE.getId()){
						b1=false;
					}
					else
					if (id==Contrattodettaglio.OpzioneGlobale.NON_CALCOLARE.getId()){
						b1=true;
					}	
				}
				getCheckBoxNoRetrib().setSelected(b1);
				
				// A null id, or any id other than RETRIBUIRE_ALL and NOV_4 (for example
				// NON_RETRIBUIRE), falls through to "do not pay".
				Short id_optFestsopp = cfr.getOpzionefestsopp();
				if (id_optFestsopp!=null){
					int id = id_optFestsopp.intValue();
					if (id==Contrattodettaglio.OpzioneFestSopp.RETRIBUIRE_ALL.getId()){
						getRadioButtonFestSoppRetribTutte().setSelected(true);
					}
					else
					if (id==Contrattodettaglio.OpzioneFestSopp.NOV_4.getId()){
						getRadioButtonFestSoppSolo4Nov().setSelected(true);
					}	
					else{
						getRadioButtonFestSoppNoRetrib().setSelected(true);
					}
				}
				else{
					getRadioButtonFestSoppNoRetrib().setSelected(true);
				}
				
				// Both a null id and an unknown id select the standard calculation. This matches
				// save(), which writes null for the standard choice, so a record saved with
				// "Calcolo standard" reads back as standard even though it never stores DEFAULT.
				Short id_optSab = cfr.getOpzionesabato();				
				if (id_optSab!=null){
					int id = id_optSab.intValue();
					if (id==Contrattodettaglio.OpzioneSabato.DEFAULT.getId()){
						getRadioButtonFestSabatoCalcStandard().setSelected(true);
					}
					else
					if (id==Contrattodettaglio.OpzioneSabato.RETRIB_667H.getId()){
						getRadioButtonFestSabato40().setSelected(true);
					}	
					else
					if (id==Contrattodettaglio.OpzioneSabato.RETRIB_8H.getId()){
						getRadioButtonFestSabato8ore().setSelected(true);
					}	
					else
					if (id==Contrattodettaglio.OpzioneSabato.TRATT_DOMENICALE.getId()){
						getRadioButtonFestSabatoGestDom().setSelected(true);
					}	
					else{
						getRadioButtonFestSabatoCalcStandard().setSelected(true);
					}
				}
				else{
					getRadioButtonFestSabatoCalcStandard().setSelected(true);
				}
				
			}						
		}
		// Runs even when the detail is null, so the list is reloaded for no detail and its add
		// button is disabled.
		getPanelListFest().update(dett);
	}

	@Override
	protected void save() {
		// Saves only when a detail is selected and checkEditable() returns true; otherwise the
		// controls are left as they are and nothing is written.
		Contrattodettaglio dett = this.panelParent.getContrattoDettaglio();
		if (dett!=null && dett.checkEditable()){
			// getOrCreate lets the first save of a detail that has no record yet create one
			// instead of failing on null.
			Contrattofestivitaretrib cfr = Contrattofestivitaretrib.getOrCreate(dett);
			boolean bOn = checkBoxNoRetrib.isSelected();
			boolean bSoppresse4Nov = radioButtonFestSoppSolo4Nov.isSelected();
			boolean bSoppresse = radioButtonFestSoppRetribTutte.isSelected();

			
			if (bOn){
				cfr.setOpzione(Contrattodettaglio.OpzioneGlobale.NON_CALCOLARE.getIdAsShort());
			}
			else{
				cfr.setOpzione(Contrattodettaglio.OpzioneGlobale.CALCOLARE.getIdAsShort());
			}
			// "Pay all" is tested before "only 4 November". If neither radio is selected, the
			// record gets NON_RETRIBUIRE.
			if (bSoppresse){
				cfr.setOpzionefestsopp(Contrattodettaglio.OpzioneFestSopp.RETRIBUIRE_ALL.getIdAsShort());
			}
			else
			if (bSoppresse4Nov){
				cfr.setOpzionefestsopp(Contrattodettaglio.OpzioneFestSopp.NOV_4.getIdAsShort());
			}
			else{
				cfr.setOpzionefestsopp(Contrattodettaglio.OpzioneFestSopp.NON_RETRIBUIRE.getIdAsShort());
			}
			
			// opzioni Festività cadenti di Sabato
			
			boolean s0 = radioButtonFestSabatoCalcStandard.isSelected();
			boolean s1 = radioButtonFestSabato40.isSelected();						
			boolean s2 = radioButtonFestSabato8ore.isSelected();
			boolean s3 = radioButtonFestSabatoGestDom.isSelected();
						
			// The standard choice is stored as null, not as the DEFAULT id, and the final else
			// also writes null. For example, selecting "8 h" stores RETRIB_8H, while selecting
			// "Calcolo standard" clears the column.
			if (s0 == true)
				cfr.setOpzionesabato(null); 
			else if (s1 == true)
				cfr.setOpzionesabato(Contrattodettaglio.OpzioneSabato.RETRIB_667H.getIdAsShort());
			else if (s2 == true)
				cfr.setOpzionesabato(Contrattodettaglio.OpzioneSabato.RETRIB_8H.getIdAsShort());
			else if (s3 == true)
				cfr.setOpzionesabato(Contrattodettaglio.OpzioneSabato.TRATT_DOMENICALE.getIdAsShort());
			else
				cfr.setOpzionesabato(null);
			
			// Persists the option changes made to the record above through the static commit call.
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Wraps the list panel so that it stretches vertically inside column 1 of the center panel.
	 */
	private MyPanelBase getPanelListContainer() {
		if (panelListContainer == null) {
			panelListContainer = new MyPanelBase();
			panelListContainer.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelListFest = new GridBagConstraints();
			gbc_panelListFest.insets = new Insets(10, 10, 10, 10);
			gbc_panelListFest.fill = GridBagConstraints.VERTICAL;
			gbc_panelListFest.gridx = 0;
			gbc_panelListFest.gridy = 0;
			panelListContainer.add(getPanelListFest(), gbc_panelListFest);
		}
		return panelListContainer;
	}

	/**
	 * A single list instance is created and reused; update() only passes it the new detail.
	 */
	private PanelListFestivita getPanelListFest() {
		if (panelListFest == null) {
			panelListFest = new PanelListFestivita();
		}
		return panelListFest;
	}

}
