/*
 * Shows, for the dato retributivo selected in another panel, whether the worker has a particular
 * statistical worker type, plus two read-only contribution amounts. The getters create each
 * control on first use, and getMainPanel places labels in column 0 and inputs in column 1 of a
 * GridBagLayout. updateFields loads a record: the checkbox is ticked and the combo enabled only
 * when the stored id resolves to a Tipolavoratorestat, and both amount fields are left empty. The
 * checkbox listener keeps the combo's enabled state in step while the user edits. save writes back
 * only the statistical type id, then commits.
 */
package it.galrodor.paghe.gui.subordinato.particcontrib;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Tipolavoratorestat;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxTipolavoratorestat;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelContribuzione extends MyPanelWithSave {	
	
	/**
	 * Built once by getMainPanel and held here, so the constructor and any later call share the
	 * same container.
	 */
	private MyPanelBase panelCenter = null;
	private ComboBoxTipolavoratorestat comboBoxTipoPartLav = null;
	private CurrencyFormattedTextField textFieldContribImpPrev = null;
	private CurrencyFormattedTextField textFieldContribIVS = null;
	private MyCheckBox checkBoxTipoPartLav = null;
	
	public PanelContribuzione() {
		super();
		setTitle("Contribuzione");
		addPanel(getMainPanel());
	}

	/**
	 * Lays out a three-row grid: row 0 holds the checkbox and the type combo, row 1 the imponibile
	 * label and amount, row 2 the IVS label and amount. Each constraint sets gridx and gridy
	 * explicitly, so the order of the add calls below does not affect placement.
	 */
	private MyPanelBase getMainPanel() {
	if(this.panelCenter == null) {		
			GridBagConstraints gbc_checkBoxTipoPartLav = new GridBagConstraints();
			gbc_checkBoxTipoPartLav.gridx = 0;
			gbc_checkBoxTipoPartLav.anchor = GridBagConstraints.WEST;
			gbc_checkBoxTipoPartLav.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxTipoPartLav.gridy = 0;
			GridBagConstraints gbc_textFieldContribIVS = new GridBagConstraints();
			gbc_textFieldContribIVS.fill = GridBagConstraints.NONE;
			gbc_textFieldContribIVS.gridy = 2;
			gbc_textFieldContribIVS.weightx = 0;
			gbc_textFieldContribIVS.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribIVS.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContribIVS.gridx = 1;
			GridBagConstraints gbc_textFieldContribImpPrev = new GridBagConstraints();
			gbc_textFieldContribImpPrev.fill = GridBagConstraints.NONE;
			gbc_textFieldContribImpPrev.gridy = 1;
			gbc_textFieldContribImpPrev.weightx = 0;
			gbc_textFieldContribImpPrev.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribImpPrev.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribImpPrev.gridx = 1;
			GridBagConstraints gbc_labelContribIVS = new GridBagConstraints();
			gbc_labelContribIVS.gridx = 0;
			gbc_labelContribIVS.anchor = GridBagConstraints.WEST;
			gbc_labelContribIVS.insets = new Insets(5, 10, 10, 10);
			gbc_labelContribIVS.gridy = 2;
			MyLabel labelContribIVS = new MyLabel();
			labelContribIVS.setText("Contribuzione IVS al Fondo Speciale sostitutivo di appartenenza");
			GridBagConstraints gbc_labelContribImpPrev = new GridBagConstraints();
			gbc_labelContribImpPrev.gridx = 0;
			gbc_labelContribImpPrev.anchor = GridBagConstraints.WEST;
			gbc_labelContribImpPrev.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribImpPrev.gridy = 1;
			MyLabel labelContribImpPrev = new MyLabel();
			labelContribImpPrev
					.setToolTipText("Importo della contribuzione calcolata sull’imponibile previdenziale del mese corrente. Per i lavoratori delle aziende del credito di cui al D.M. 157/2000 e al DM 158/2000, individuati rispettivamente dal Tipo lavoratore CF e CR, nonché per i lavoratori di Poste Italiane individuati al Tipo lavoratore PT, dovrà essere indicata la relativa contribuzione correlata all’assegno straordinario per il sostegno del reddito.\r\nATTENZIONE: la contribuzione NON comprende la quota relativa all’eccedenza del massimale, esposta aggiuntivamente nell’apposito elemento.");
			labelContribImpPrev
					.setText("Contribuzione calcolata sull'imponibile previdenziale");
			GridBagConstraints gbc_comboBoxTipoPartLav = new GridBagConstraints();
			gbc_comboBoxTipoPartLav.fill = GridBagConstraints.NONE;
			gbc_comboBoxTipoPartLav.gridy = 0;
			gbc_comboBoxTipoPartLav.weightx = 0;
			gbc_comboBoxTipoPartLav.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTipoPartLav.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoPartLav.gridx = 1;
			// The container is created only after all constraints are prepared; later calls skip
			// this block and return the stored panel.
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(getComboBoxTipoPartLav(), gbc_comboBoxTipoPartLav);
			// add Labels
			panelCenter.add(labelContribImpPrev, gbc_labelContribImpPrev);
			panelCenter.add(labelContribIVS, gbc_labelContribIVS);
			// add Text Fields
			panelCenter.add(getTextFieldContribImpPrev(),
					gbc_textFieldContribImpPrev);
			panelCenter.add(getTextFieldContribIVS(), gbc_textFieldContribIVS);
			panelCenter.add(getCheckBoxTipoPartLav(), gbc_checkBoxTipoPartLav);
		}		
		return panelCenter;
	}	
	
	/**
	 * The combo starts disabled and not required, because a type is optional and only matters once
	 * the checkbox is ticked.
	 */
	private ComboBoxTipolavoratorestat getComboBoxTipoPartLav() {
		if (this.comboBoxTipoPartLav == null) {
			this.comboBoxTipoPartLav = new ComboBoxTipolavoratorestat();
			// Only the checkbox listener and updateFields turn it back on.
			this.comboBoxTipoPartLav.setEnabled(false);
			this.comboBoxTipoPartLav.setRequired(false);
		}
		return comboBoxTipoPartLav;
	}

	private CurrencyFormattedTextField getTextFieldContribImpPrev() {
		if (this.textFieldContribImpPrev == null) {
			this.textFieldContribImpPrev = new CurrencyFormattedTextField();
			// Read-only display: save never reads this field, so typed values could not be stored
			// anyway.
			this.textFieldContribImpPrev.setEditable(false);
			this.textFieldContribImpPrev
					.setToolTipText("Importo della contribuzione calcolata sull'imponibile previdenziale del mese corrente. Per "
							+ "i lavoratori delle aziende del credito di cui al D.M. 157/2000 e al DM 158/2000, individuati rispettivamente "
							+ "dal Tipo lavoratore CF e CR, nonchè per i lavoratori di Poste Italiane individuati al Tipo lavoratore PT, "
							+ "dovrà essere indicata la relativa contribuzione correlata all'assegno straordinario per il sostegno del reddito. "
							+ "ATTENZIONE: la contribuzione NON comprende la quota relativa all'eccedenza del massimale, esposta aggiuntivamente " + "nell'apposito elemento");
		}
		return textFieldContribImpPrev;
	}

	private CurrencyFormattedTextField getTextFieldContribIVS() {
		if (this.textFieldContribIVS == null) {
			this.textFieldContribIVS = new CurrencyFormattedTextField();
			this.textFieldContribIVS
					.setToolTipText("Importo della contribuzione IVS al Fondo Speciale sostitutivo di appartenenza (di cui ai vecchi codici DM10 X310, X320, Z310, ecc.). Le contribuzioni minori dovranno essere indicate nel precedente elemento <Contributo>. Per i Dazieri, trattandosi di fondo non armonizzato, le corrispondenti informazioni vengono indicate nell’elemento <AltreADebito>.");
			// Also read-only and ignored by save, like the imponibile field.
			this.textFieldContribIVS.setEditable(false);
		}
		return textFieldContribIVS;
	}
	
	/**
	 * Builds the checkbox that gates the statistical type and wires it to the combo.
	 */
	private MyCheckBox getCheckBoxTipoPartLav() {
		if (this.checkBoxTipoPartLav == null) {
			this.checkBoxTipoPartLav = new MyCheckBox();
			this.checkBoxTipoPartLav
					.setToolTipText("Identifica tipologie particolari di lavoratori ai fini statistici\r\nNel caso di lavoratore in aspettativa per funzioni pubbliche elettive o per cariche sindacali dovranno essere indicati rispettivamente i soli codici E000 o S000, che assumono anche il significato di “Lavoratore non retribuito”");
			this.checkBoxTipoPartLav
					.setText("Tipologia particolare lavoratore (ai fini statistici)");
			this.checkBoxTipoPartLav
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Only the enabled state follows the tick; the combo's selection is
							// kept. Unticking therefore leaves the old choice visible but
							// disabled, and save then ignores it and stores null.
							boolean b = checkBoxTipoPartLav.isSelected();
							getComboBoxTipoPartLav().setEnabled(b);
						}
					});
		}
		return checkBoxTipoPartLav;
	}

	/**
	 * Reads the selection from the dato retributivo panel registered in Global.panelsManager
	 * rather than from a field of this panel; save treats a null result as nothing to save.
	 */
	public Datoretributivo getDatoRetributivoSelezionato() {
		// get selected item from table in main panel
		return Global.panelsManager.getJPanelDatoRetributivo().getDatoRetributivoSelezionato();
	}

	/**
	 * Resets every control so no value from the previous record survives into the next one.
	 */
	private void clearFields() {
		getCheckBoxTipoPartLav().setSelected(false);
		getComboBoxTipoPartLav().reset();
		getTextFieldContribImpPrev().clear();
		getTextFieldContribIVS().clear();
	}

	@Override
	protected void save() {	
		// - Datoretributivo		
		Datoretributivo dato = this.getDatoRetributivoSelezionato();
		Posizionesubordinato posSub = getPosizionesSub(); 
		// All three conditions must hold. With no selected record, no session position, or a
		// position that fails checkEditable, nothing is changed and nothing is committed.
		if(dato != null && posSub != null && posSub.checkEditable()) {				
			// - Checkbox Tipo di Lavoratore  statistici
			boolean b = getCheckBoxTipoPartLav().isSelected();
			// Ticked with a type chosen: the record takes that type's id. Ticked with no type
			// chosen: the record keeps whatever id it already had.
			if (b) {
				Tipolavoratorestat tipoLavStat = getSelectedTipolavoratorestat();
				if (tipoLavStat != null) {
					dato.setIdtipolavoratorestat(tipoLavStat.getIdtipolavoratorestat());
				}	
			} else {
				// Unticked always clears the stored type, whatever the combo still shows.
				dato.setIdtipolavoratorestat(null);
			}		
			// The change to dato is persisted only through this commit; without it the setter call
			// stays in memory.
			CayennePoConnection.myCommit(0);
		}
		
	}	
	
	/**
	 * Clears first, so passing null leaves an empty form with the checkbox unticked and the combo
	 * disabled.
	 */
	public void updateFields(Datoretributivo dato) {
		clearFields();
		if(dato != null){			
			boolean tipoLavEnabled = false;			
			// The checkbox state is derived from the lookup and not from the raw id. If
			// Tipolavoratorestat.get finds a type, the checkbox is ticked, the combo is enabled
			// and shows it. If it returns null, both stay off and the combo is given null.
			Tipolavoratorestat tipoLavStat = Tipolavoratorestat.get(dato.getIdtipolavoratorestat());
			if (tipoLavStat != null) {
				tipoLavEnabled = true;
			}		
			getCheckBoxTipoPartLav().setSelected(tipoLavEnabled);
			getComboBoxTipoPartLav().setEnabled(tipoLavEnabled);
			getComboBoxTipoPartLav().setTipolavoratorestat(tipoLavStat);				
			getTextFieldContribImpPrev().clear();
			getTextFieldContribIVS().clear();			
		}	
	}
	
	private Tipolavoratorestat getSelectedTipolavoratorestat() {
		return getComboBoxTipoPartLav().getTipolavoratorestat();
	}
	
	/**
	 * Read from Global.session on every call; save uses it only for the editability check.
	 */
	private Posizionesubordinato getPosizionesSub(){
		return Global.session.getPosizioneSub();
	}
}
