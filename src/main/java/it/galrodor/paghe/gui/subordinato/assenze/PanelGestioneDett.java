/*
 * Shows and edits the detail of the absence selected in the parent panel, and writes the edits
 * back to it. updateFields resets every input with clearFields, then fills them from the parent's
 * current Assenza and its optional INPS record. It also shows or hides the advanced options that
 * apply. save copies dates, flags, hours, reason and the Rmg choice back into that Assenza and
 * commits. For a sickness absence with a reason it can also build INPS event data. Changing the
 * dates, the Ore box or the Rmg mode combo only re-derives which inputs are enabled, visible or
 * editable; nothing is stored until save.
 */
package it.galrodor.paghe.gui.subordinato.assenze;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.assenze.CalcoloAssenzaInps;
import it.galrodor.paghe.logic.assenze.MalattieCalcolo;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.Assenzaopzione;
import it.galrodor.paghe.logic.paghe.Diffaccredito;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.InpsInfoevento;
import it.galrodor.paghe.logic.paghe.InpsTipoapplcongedoparore;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxAssenzaopzione;
import it.galrodor.swing.components.comboboxes.ComboBoxTipoassenza;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.model.ModelTipoAssenza;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;

public class PanelGestioneDett extends MyPanelDetail{
	
	/**
	 * Source of the Assenza shown here; updateFields and save read it through getAssenza, and this
	 * panel calls back enableButtons and updateTable on it.
	 */
	private PanelGestione panelParent = null;
	
	/**
	 * Restored by clearFields; updateFields appends the absence's toString after a dash when one
	 * is selected.
	 */
	private static final String DEFAULT_TITLE = "Dettaglio assenza";
	
	private MyPanelBase panelCenter = null;
	/**
	 * Bordered "Opzioni avanzate" box; clearFields hides it and updatePanelAvanzate shows it again
	 * only when one of its rows has something to show.
	 */
	private MyPanelBase panelOpzioni = null;
	private MyDatePicker datePickerDataInizio = null;
	private MyDatePicker datePickerDataFine = null;
	private DecimalFormattedTextField textFieldGiorniTot = null;
	private DecimalFormattedTextField textFieldOre = null;
	private MyTextPaneWithScroll textFieldAltreInfo = null;
	private ComboBoxTipoassenza comboBoxTipoAssenza = null;
	private MyDatePicker datePickerDataInizioAss = null;
	/**
	 * Enabled only while start and end dates are both set and equal (see changedDates); an
	 * unticked box makes save store null hours.
	 */
	private MyCheckBox checkBoxOre = null;
	private MyCheckBox checkBoxCalcoloEff = null;
	private MyCheckBox checkBoxArrotondam = null;
	private ComboBoxAssenzaopzione comboBoxParticolarita = null;

	private JLabel lblNewLabel;

	private JLabel lblImportoRmg;

	private CurrencyFormattedTextField textFieldCustomRmgValue;

	/**
	 * A combo box despite its name, holding three fixed modes; its selected index is stored as the
	 * INPS record's opzionermg.
	 */
	private MyJComboBox radioBtnRmg;
	
	/**
	 * Created inside getPanelOpzioni rather than by its own getter, so clearFields and
	 * updateFields use the field directly and rely on the constructor having built the options
	 * panel.
	 */
	private MyLabel labelParticolarita = null;
	private JLabel lblNewLabel_1;
	private MyTextField textFieldMotivo;


	/**
	 * Builds the whole layout eagerly through getPanelCenter, so panelOpzioni, labelParticolarita
	 * and radioBtnRmg exist before clearFields, updateFields or save touch those fields directly.
	 */
	public PanelGestioneDett(PanelGestione panelParent){
		super();
		this.panelParent = panelParent;
		setTitle(DEFAULT_TITLE);
		addPanel(getPanelCenter());
	}


	/**
	 * Lays out four columns of label/value pairs: row 0 absolute start and absence type, row 1
	 * start and end dates, row 2 days and Ore, row 3 extra info, row 4 the options box across all
	 * columns.
	 */
	private MyPanelBase getPanelCenter() {
		if ( panelCenter == null ){
			// These constraints are built first but used later; GridBagLayout places by
			// gridx/gridy, so the order of the add calls does not change the layout.
			GridBagConstraints gbc_textFieldGiorniTot = new GridBagConstraints();
			gbc_textFieldGiorniTot.fill = GridBagConstraints.NONE;
			gbc_textFieldGiorniTot.gridy = 2;
			gbc_textFieldGiorniTot.weightx = 0.0;
			gbc_textFieldGiorniTot.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldGiorniTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldGiorniTot.gridx = 1;
		    GridBagConstraints gbc_datePickerDataFine = new GridBagConstraints();
		    gbc_datePickerDataFine.gridx = 3;
		    gbc_datePickerDataFine.insets = new Insets(5, 10, 5, 10);
		    gbc_datePickerDataFine.anchor = GridBagConstraints.WEST;
		    gbc_datePickerDataFine.gridy = 1;
		    GridBagConstraints gbc_labelDataFine = new GridBagConstraints();
		    gbc_labelDataFine.gridx = 2;
		    gbc_labelDataFine.anchor = GridBagConstraints.WEST;
		    gbc_labelDataFine.insets = new Insets(5, 10, 5, 10);
		    gbc_labelDataFine.gridy = 1;
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
	    
			GridBagConstraints gbc_labelDataInizioAss = new GridBagConstraints();
			gbc_labelDataInizioAss.gridx = 0;
			gbc_labelDataInizioAss.anchor = GridBagConstraints.WEST;
			gbc_labelDataInizioAss.insets = new Insets(10, 10, 5, 10);
			gbc_labelDataInizioAss.gridy = 0;
			MyLabel labelDataInizioAss = new MyLabel("Data inizio assoluto");
			panelCenter.add(labelDataInizioAss,gbc_labelDataInizioAss);
			
			GridBagConstraints gbc_datePickerDataInizioAss = new GridBagConstraints();
			gbc_datePickerDataInizioAss.fill = GridBagConstraints.NONE;
			gbc_datePickerDataInizioAss.gridy = 0;
			gbc_datePickerDataInizioAss.weightx = 0.0;
			gbc_datePickerDataInizioAss.insets = new Insets(10, 10, 5, 10);
			gbc_datePickerDataInizioAss.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataInizioAss.gridx = 1;
			panelCenter.add(getDatePickerDataInizioAss(),gbc_datePickerDataInizioAss);
			
			GridBagConstraints gbc_labelTipoAssenza = new GridBagConstraints();
			gbc_labelTipoAssenza.gridx = 2;
			gbc_labelTipoAssenza.anchor = GridBagConstraints.WEST;
			gbc_labelTipoAssenza.insets = new Insets(10, 10, 5, 10);
			gbc_labelTipoAssenza.gridy = 0;
			MyLabel labelTipoAssenza = new MyLabel("Tipo assenza");
			panelCenter.add(labelTipoAssenza,gbc_labelTipoAssenza);
			
			GridBagConstraints gbc_comboBoxTipoAssenza = new GridBagConstraints();
			gbc_comboBoxTipoAssenza.fill = GridBagConstraints.NONE;
			gbc_comboBoxTipoAssenza.gridy = 0;
			gbc_comboBoxTipoAssenza.weightx = 0.0;
			gbc_comboBoxTipoAssenza.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTipoAssenza.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoAssenza.gridx = 3;
			panelCenter.add(getComboBoxTipoAssenza(),gbc_comboBoxTipoAssenza);
			
		    GridBagConstraints gbc_labelDataInizio = new GridBagConstraints();
		    gbc_labelDataInizio.gridx = 0;
		    gbc_labelDataInizio.anchor = GridBagConstraints.WEST;
		    gbc_labelDataInizio.insets = new Insets(5, 10, 5, 10);
		    gbc_labelDataInizio.gridy = 1;
		    MyLabel labelDataInizio = new MyLabel("Data inizio");
		    panelCenter.add(labelDataInizio,gbc_labelDataInizio);
		    GridBagConstraints gbc_datePickerDataInizio = new GridBagConstraints();
		    gbc_datePickerDataInizio.gridx = 1;
		    gbc_datePickerDataInizio.insets = new Insets(5, 10, 5, 10);
		    gbc_datePickerDataInizio.anchor = GridBagConstraints.WEST;
		    gbc_datePickerDataInizio.gridy = 1;
		    panelCenter.add(getDatePickerDataInizio(),gbc_datePickerDataInizio);
		    MyLabel labelDataFine = new MyLabel("Data fine");
		    panelCenter.add(labelDataFine,gbc_labelDataFine);
		    panelCenter.add(getDatePickerDataFine(),gbc_datePickerDataFine);
		    GridBagConstraints gbc_labelGiorniTot = new GridBagConstraints();
		    gbc_labelGiorniTot.insets = new Insets(5, 10, 5, 10);
		    gbc_labelGiorniTot.anchor = GridBagConstraints.WEST;
		    gbc_labelGiorniTot.gridx = 0;
		    gbc_labelGiorniTot.gridy = 2;
		    MyLabel labelGiorniTot = new MyLabel("Giorni");
		    panelCenter.add(labelGiorniTot,gbc_labelGiorniTot);
		    GridBagConstraints gbc_checkBoxOre = new GridBagConstraints();
		    gbc_checkBoxOre.anchor = GridBagConstraints.WEST;
		    gbc_checkBoxOre.insets = new Insets(5, 10, 5, 10);
		    gbc_checkBoxOre.gridx = 2;
		    gbc_checkBoxOre.gridy = 2;
		    panelCenter.add(getCheckBoxOre(),gbc_checkBoxOre);
		    GridBagConstraints gbc_textFieldOre = new GridBagConstraints();
		    gbc_textFieldOre.fill = GridBagConstraints.NONE;
		    gbc_textFieldOre.gridy = 2;
		    gbc_textFieldOre.weightx = 0.0;
		    gbc_textFieldOre.insets = new Insets(5, 10, 5, 10);
		    gbc_textFieldOre.anchor = GridBagConstraints.WEST;
		    gbc_textFieldOre.gridx = 3;
		    panelCenter.add(getTextFieldOre(),gbc_textFieldOre);
		    panelCenter.add(getTextFieldGiorniTot(),gbc_textFieldGiorniTot);
		    GridBagConstraints gbc_labelAltreInfo = new GridBagConstraints();
		    gbc_labelAltreInfo.anchor = GridBagConstraints.WEST;
		    gbc_labelAltreInfo.insets = new Insets(5, 10, 5, 10);
		    gbc_labelAltreInfo.gridx = 0;
		    gbc_labelAltreInfo.gridy = 3;
		    MyLabel labelAltreInfo = new MyLabel("Altre informazioni");
		    panelCenter.add(labelAltreInfo,gbc_labelAltreInfo);
		    
		    GridBagConstraints gbc_textFieldAltreInfo = new GridBagConstraints();
		    gbc_textFieldAltreInfo.anchor = GridBagConstraints.WEST;
		    gbc_textFieldAltreInfo.insets = new Insets(5, 10, 5, 10);
		    gbc_textFieldAltreInfo.gridx = 1;
		    gbc_textFieldAltreInfo.gridy = 3;
		    panelCenter.add(getTextFieldAltreInfo(),gbc_textFieldAltreInfo);
		    
		    // The options box spans all four columns and fills horizontally, so it stretches to
		    // the width of the date rows above it.
		    GridBagConstraints gbc_panel = new GridBagConstraints();
		    gbc_panel.fill = GridBagConstraints.HORIZONTAL;
		    gbc_panel.gridwidth = 4;
		    gbc_panel.insets = new Insets(5, 0, 5, 0);
		    gbc_panel.gridx = 0;
		    gbc_panel.gridy = 4;
		    panelCenter.add(getPanelOpzioni(), gbc_panel);
		}
	    return panelCenter; 
	    
	}

	
	/**
	 * Rows: 0 effective calculation, 1 rounding, 3 particularity, 4 Rmg mode, 5 Rmg amount, 6
	 * reason. Labels sit in column 0 and inputs in column 1; the empty row 2 takes no height.
	 */
	private MyPanelBase getPanelOpzioni() {
		if ( panelOpzioni == null ){
			panelOpzioni = new MyPanelBase();
			panelOpzioni.setBorderTitle("Opzioni avanzate");
			GridBagLayout gbl_panelOpzioni = new GridBagLayout();
			// Both columns have zero weight, so neither column takes extra width.
			gbl_panelOpzioni.columnWeights = new double[]{0.0, 0.0};
			panelOpzioni.setLayout(gbl_panelOpzioni);
		    GridBagConstraints gbc_checkBoxCalcoloEff = new GridBagConstraints();
		    gbc_checkBoxCalcoloEff.anchor = GridBagConstraints.WEST;
		    gbc_checkBoxCalcoloEff.insets = new Insets(10, 10, 5, 10);
		    gbc_checkBoxCalcoloEff.gridx = 1;
		    gbc_checkBoxCalcoloEff.gridy = 0;
		    panelOpzioni.add(getCheckBoxCalcoloEff(),gbc_checkBoxCalcoloEff);
		    		    
		    GridBagConstraints gbc_checkBoxArrotondam = new GridBagConstraints();
		    gbc_checkBoxArrotondam.anchor = GridBagConstraints.WEST;
		    gbc_checkBoxArrotondam.insets = new Insets(5, 10, 5, 10);
		    gbc_checkBoxArrotondam.gridx = 1;
		    gbc_checkBoxArrotondam.gridy = 1;
		    panelOpzioni.add(getCheckBoxArrotondam(),gbc_checkBoxArrotondam);
		    
		    // Kept in a field because its visibility must follow the particularity combo's, which
		    // clearFields hides and updateFields shows.
		    labelParticolarita = new MyLabel("Particolarità");
		    GridBagConstraints gbc_labelParticolarita = new GridBagConstraints();
		    gbc_labelParticolarita.anchor = GridBagConstraints.WEST;
		    gbc_labelParticolarita.insets = new Insets(5, 0, 5, 10);
		    gbc_labelParticolarita.gridx = 0;
		    gbc_labelParticolarita.gridy = 3;
		    panelOpzioni.add(labelParticolarita,gbc_labelParticolarita);
		    
		    GridBagConstraints gbc_comboBoxParticolarita = new GridBagConstraints();
		    gbc_comboBoxParticolarita.anchor = GridBagConstraints.WEST;
		    gbc_comboBoxParticolarita.insets = new Insets(5, 0, 5, 0);
		    gbc_comboBoxParticolarita.gridx = 1;
		    gbc_comboBoxParticolarita.gridy = 3;
		    panelOpzioni.add(getComboBoxParticolarita(),gbc_comboBoxParticolarita);
		    
		    GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		    gbc_lblNewLabel.anchor = GridBagConstraints.WEST;
		    gbc_lblNewLabel.insets = new Insets(5, 0, 5, 10);
		    gbc_lblNewLabel.gridx = 0;
		    gbc_lblNewLabel.gridy = 4;
		    panelOpzioni.add(getLblNewLabel(), gbc_lblNewLabel);
		    
		    GridBagConstraints gbc_radioBtnRmg = new GridBagConstraints();
		    gbc_radioBtnRmg.anchor = GridBagConstraints.WEST;
		    gbc_radioBtnRmg.insets = new Insets(5, 0, 5, 0);
		    gbc_radioBtnRmg.gridx = 1;
		    gbc_radioBtnRmg.gridy = 4;
		    panelOpzioni.add(getRadioBtnRmg(), gbc_radioBtnRmg);
		    
		    GridBagConstraints gbc_lblImportoRmg = new GridBagConstraints();
		    gbc_lblImportoRmg.anchor = GridBagConstraints.WEST;
		    gbc_lblImportoRmg.insets = new Insets(5, 0, 5, 10);
		    gbc_lblImportoRmg.gridx = 0;
		    gbc_lblImportoRmg.gridy = 5;
		    panelOpzioni.add(getLblImportoRmg(), gbc_lblImportoRmg);
		    
		    GridBagConstraints gbc_textFieldCustomRmgValue = new GridBagConstraints();
		    gbc_textFieldCustomRmgValue.anchor = GridBagConstraints.WEST;
		    gbc_textFieldCustomRmgValue.insets = new Insets(5, 0, 5, 0);
		    gbc_textFieldCustomRmgValue.gridx = 1;
		    gbc_textFieldCustomRmgValue.gridy = 5;
		    panelOpzioni.add(getTextFieldCustomRmgValue(), gbc_textFieldCustomRmgValue);
		    
		    GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
		    gbc_lblNewLabel_1.anchor = GridBagConstraints.WEST;
		    gbc_lblNewLabel_1.insets = new Insets(5, 0, 5, 10);
		    gbc_lblNewLabel_1.gridx = 0;
		    gbc_lblNewLabel_1.gridy = 6;
		    panelOpzioni.add(getLblNewLabel_1(), gbc_lblNewLabel_1);
		    
		    GridBagConstraints gbc_textFieldMotivo = new GridBagConstraints();
		    gbc_textFieldMotivo.anchor = GridBagConstraints.WEST;
		    gbc_textFieldMotivo.gridx = 1;
		    gbc_textFieldMotivo.gridy = 6;
		    panelOpzioni.add(getTextFieldMotivo(), gbc_textFieldMotivo);
		}
		return panelOpzioni;		
	}
	
	private MyCheckBox getCheckBoxOre() {
		if ( checkBoxOre == null ){
			checkBoxOre = new MyCheckBox("Ore");
			// Each tick or untick re-syncs the hours field through clickCheckBoxOre.
			checkBoxOre.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					clickCheckBoxOre();
				}
			});
		}
		return checkBoxOre;
	}
	
	private MyTextPaneWithScroll getTextFieldAltreInfo() {
		if ( textFieldAltreInfo == null ){
			textFieldAltreInfo = new MyTextPaneWithScroll();
			// Read-only; updateFields fills it with the lines built from the INPS record.
			textFieldAltreInfo.setEditable(false);
		}
		return textFieldAltreInfo;
	}

	private MyDatePicker getDatePickerDataInizio() {
		if ( datePickerDataInizio == null ){
			datePickerDataInizio = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
			// Any start-date change re-checks whether hours can be entered, because hours apply
			// only to a one-day range.
			datePickerDataInizio.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					changedDates();
				}
			});			
		}
		return datePickerDataInizio;
	}
	
	private MyDatePicker getDatePickerDataFine() {
		if ( datePickerDataFine == null ){
			datePickerDataFine = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
			// Same re-check as the start date, so editing either end of the range keeps the Ore
			// box consistent.
			datePickerDataFine.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					changedDates();
				}
			});			
		}
		return datePickerDataFine;
	}
	
	private DecimalFormattedTextField getTextFieldGiorniTot() {
		if ( textFieldGiorniTot == null ){
			textFieldGiorniTot = new DecimalFormattedTextField();
			// Read-only: the day count shows the stored getGiornitot value and is not recomputed
			// here when the dates change.
			textFieldGiorniTot.setEditable(false);
		}
		return textFieldGiorniTot;
	}
	
	private DecimalFormattedTextField getTextFieldOre() {
		if ( textFieldOre == null ){
			textFieldOre = new DecimalFormattedTextField();
		}
		return textFieldOre;
	}
	
	private MyDatePicker getDatePickerDataInizioAss() {
		if ( datePickerDataInizioAss == null ){
			datePickerDataInizioAss = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
			// Display only; updateFields fills it from the absence's absolute start calendar and
			// save never reads it.
			datePickerDataInizioAss.setEditable(false);
		}
		return datePickerDataInizioAss;
	}
	
	private ComboBoxTipoassenza getComboBoxTipoAssenza() {
		if ( comboBoxTipoAssenza == null ){
			comboBoxTipoAssenza = new ComboBoxTipoassenza((MyDataViewTableModel) new ModelTipoAssenza());
			// Disabled and never read by save, so the absence type cannot be changed from this
			// panel.
			comboBoxTipoAssenza.setEnabled(false);
		}
		return comboBoxTipoAssenza;
	}
	
	private MyCheckBox getCheckBoxCalcoloEff() {
		if ( checkBoxCalcoloEff == null ){
			checkBoxCalcoloEff = new MyCheckBox("Calcolo effettivo");
		}
		return checkBoxCalcoloEff;
	}
	
	private MyCheckBox getCheckBoxArrotondam() {
		if ( checkBoxArrotondam == null ){
			checkBoxArrotondam = new MyCheckBox("Arrotondamento");
		}
		return checkBoxArrotondam;
	}
	
	private ComboBoxAssenzaopzione getComboBoxParticolarita() {
		if ( comboBoxParticolarita == null ){
			comboBoxParticolarita = new ComboBoxAssenzaopzione();
			// Loaded once with every option when first built; it stays disabled and hidden until
			// updateFields finds an option on the absence, and save does not read it.
			comboBoxParticolarita.load(Assenzaopzione.getAll());
			comboBoxParticolarita.setEnabled(false);
		}
		return comboBoxParticolarita;
	}
	
	/**
	 * Makes the hours field follow the box; unticking also clears it, so no stale hours stay on
	 * screen after the box is turned off.
	 */
	protected void clickCheckBoxOre() {
		boolean b = getCheckBoxOre().isSelected();
	    getTextFieldOre().setEnabled(b);
	    if ( !b ){
	    	getTextFieldOre().clear();
	    }
	}

	/**
	 * Metodo che, in base alle date di inizio/fine, abilita/disabilita il campo Ore. 
	 */
	private void changedDates() {
		// Example: start and end on the same Date leaves the box enabled; start on the 5th and end
		// on the 7th, or either date missing, disables it. equals compares the full Date, time
		// included.
		boolean oreEnabled = false;
		Date dateStart = getDatePickerDataInizio().getDate();
		Date dateEnd = getDatePickerDataFine().getDate();
		if ( dateStart != null && dateEnd != null && dateStart.equals(dateEnd) ){
			oreEnabled = true;
		}
		// On a multi-day range the box is also unticked and the hours wiped, not just disabled, so
		// save then stores null hours.
		if ( !oreEnabled ){
			getCheckBoxOre().setSelected(false);
			getTextFieldOre().clear();
		}
		getCheckBoxOre().setEnabled(oreEnabled);
    }

	/**
	 * Returns every input to its empty state. It needs labelParticolarita and panelOpzioni, which
	 * only exist once the constructor has built the options panel.
	 */
	protected void clearFields() {
		getCheckBoxOre().setSelected(false);
		getCheckBoxOre().setEnabled(false); // Ore viene abilitato se il range di date coincide.
		getTextFieldOre().setEnabled(false);
		getTextFieldGiorniTot().clear();
		getTextFieldOre().clear();
		getComboBoxTipoAssenza().reset();
		getDatePickerDataInizio().clear();
		getDatePickerDataFine().clear();
		getDatePickerDataInizioAss().clear();
		getCheckBoxCalcoloEff().setSelected(false);
		getCheckBoxArrotondam().setSelected(false);
		getTextFieldAltreInfo().clear();
		// Runs with the box already unticked, so it disables and clears the hours field once more.
		clickCheckBoxOre();
		getTextFieldCustomRmgValue().setVisible(false);
		getTextFieldCustomRmgValue().clear();
		getRadioBtnRmg().setVisible(false);
		// Index 0 is the "Standard" entry.
		getRadioBtnRmg().setSelectedIndex(0);
		getRadioBtnRmg().setEnabled(false);
		getLblNewLabel().setVisible(false);
		getLblImportoRmg().setVisible(false);			
		labelParticolarita.setVisible(false);
		getComboBoxParticolarita().setVisible(false);
		getComboBoxParticolarita().setEnabled(false);
		getComboBoxParticolarita().reset();	
		panelOpzioni.setVisible(false);
		getTextFieldMotivo().clear();
		setTitle(DEFAULT_TITLE);
	}
	
	/**
	 * Only these four inputs follow whether an absence is selected; Ore, the Rmg inputs and the
	 * particularity combo are managed by the date and INPS logic instead.
	 */
	private void enableFields(boolean b) {
		getDatePickerDataInizio().setEnabled(b);
		getDatePickerDataFine().setEnabled(b);
		getCheckBoxCalcoloEff().setEnabled(b);
		getCheckBoxArrotondam().setEnabled(b);
	}

	@Override
	public void updateFields() {
		Assenza assenza = this.panelParent.getAssenza();
		// Reset first so values from the previously shown absence cannot survive when the new one
		// lacks them, or when none is selected.
		clearFields();
		enableFields(assenza != null);
		panelParent.enableButtons();
		// Effective calculation and rounding only make sense for a worker whose profile is
		// monthly-paid; they stay hidden even when no absence is selected.
		boolean bMens = isMensilizzato();
		getCheckBoxCalcoloEff().setVisible(bMens);
		getCheckBoxArrotondam().setVisible(bMens);
		// Accumulates optional lines from the INPS record; it is written to the info pane at the
		// end, and an empty string there clears it when no absence is selected.
		String info = ""; // Informazioni opzionali
		if (assenza != null) {
			setTitle(DEFAULT_TITLE + " - " + assenza.toString());
			Mese periodo = assenza.getPeriodoAssenza();
			// Refreshes the statistics panel of the absences screen through the global panels
			// manager every time a record is shown.
			Global.panelsManager.getJPanelAssenze().getPanelDatiStat().update();
			getCheckBoxCalcoloEff().setSelected(assenza.isCalcoloEffettivo());
			getCheckBoxArrotondam().setSelected(assenza.isArrotondamento());

			if (periodo != null) {
				getDatePickerDataInizio().setDate(periodo.getDateStart());
				getDatePickerDataFine().setDate(periodo.getDateEnd());
				BigDecimal hhAssenza = assenza.getOretot();
				// Stored hours tick the box and enable the field; no hours leave the box unticked
				// from clearFields.
				if (hhAssenza != null) {
					getCheckBoxOre().setSelected(true);
					getTextFieldOre().setEnabled(true);
					getTextFieldOre().setBigDecimal(hhAssenza);
				}		
				getTextFieldGiorniTot().setBigDecimal(assenza.getGiornitot());
				// Syncs the hours field's enabled state with the box just set.
				clickCheckBoxOre();
			} 
			getComboBoxTipoAssenza().setTipoassenza(assenza.getToTipoassenza());
			Calendar cal = assenza.getCalInizioAssolutoEvento();
			if ( cal != null ){
				getDatePickerDataInizioAss().setDate(cal.getTime());
			}
			// Must follow the date loading: if the loaded range spans more than one day, the box
			// is unticked and any hours loaded above are cleared. Example: 4 stored hours over a
			// three-day range show as none, and save would then write null.
			changedDates(); // Disabilita, se necessario, il campo ore
			Assenzaopzione opzione = assenza.getToOpzione();
			if( opzione != null ){
				labelParticolarita.setVisible(true);
				getComboBoxParticolarita().setVisible(true);
				getComboBoxParticolarita().setEnabled(true);
				getComboBoxParticolarita().setAssenzaopzione(opzione);
			}
			Assenzainps assenzaInps = assenza.getToAssenzainps();
			if ( assenzaInps != null ) {
				getLblNewLabel().setVisible(true);
				getLblImportoRmg().setVisible(true);
				getRadioBtnRmg().setVisible(true);
				getRadioBtnRmg().setEnabled(true);
				// The stored opzionermg short becomes the combo index, so stored values must fall
				// inside the three entries.
				getRadioBtnRmg().setSelectedIndex(Conversion.toInt(assenzaInps.getOpzionermg()));
				getTextFieldCustomRmgValue().setBigDecimal(assenzaInps.getRmg());				
				BigDecimal congedoOre = assenzaInps.getMonteoregiornequiv();
				if ( congedoOre != null ) {
					// Each info line ends with Consts.NEW_LINE so the pane shows one fact per
					// line.
					info += "Monte ore congedo: " + congedoOre + Consts.NEW_LINE;
				}
				InpsTipoapplcongedoparore congedoTipoApp = assenzaInps.getToInpsTipoapplcongedoparore();
				if ( congedoTipoApp != null ) {
					info += "Tipo applicazione congedo: " + congedoTipoApp.toString() + Consts.NEW_LINE;
				}
				// For the event codes that take a reason, the stored reason is shown even if
				// empty; the later check below shows it for any event when non-empty.
				boolean isEventoInpsFields = isEventoInpsFields();
				if ( isEventoInpsFields ) {
					String _motivo = assenza.getMotivo();
					getTextFieldMotivo().setText(_motivo);
				}
			}
			// Must run after the visibility changes above, because it decides from isVisible of
			// the Rmg and particularity combos.
			updatePanelAvanzate(assenza);
			// Sets the Rmg amount field from the mode just selected, whether or not the combo's
			// listener has already done so.
			updateRmgField(assenza);
			String motivo = assenza.getMotivo();
			// An empty reason leaves the field as clearFields left it.
			if( StringUtils.isNotEmpty(motivo)) {
				getTextFieldMotivo().setText(motivo);
			}
		}
		getTextFieldAltreInfo().setText(info);
	}
	
	/**
	 * Example: an absence with no INPS record, no option and an empty reason keeps the box hidden;
	 * any one of the three makes it visible. It reads the visibility flags set by updateFields, so
	 * it must be called after them.
	 */
	private void updatePanelAvanzate(Assenza assenza) {
		if((getRadioBtnRmg().isVisible() || getComboBoxParticolarita().isVisible()) || StringUtils.isNotEmpty(assenza.getMotivo()) ) {
			panelOpzioni.setVisible(true);
		} else {
			panelOpzioni.setVisible(false);
		}		
	}


	@Override
	public void save() {
		// Nothing is written when no absence is selected; otherwise the edited fields are copied
		// back and committed before the parent table refreshes.
		Assenza assenza = this.panelParent.getAssenza();
		if (assenza != null) {
		    Date giornodal = getDatePickerDataInizio().getDate();
		    Date giornoal = getDatePickerDataFine().getDate();
			assenza.setGiornodal(giornodal);
	        assenza.setGiornoal(giornoal);
			// The ticked state is stored as a short through Conversion.
			assenza.setCalcoloeffettivo(Conversion.toShort(getCheckBoxCalcoloEff().isSelected()));
			assenza.setArrotondamento(Conversion.toShort(getCheckBoxArrotondam().isSelected()));
			// Hours are stored only while the Ore box is ticked; otherwise the stored hours are
			// set to null, so unticking erases them on save.
			if ( getCheckBoxOre().isSelected() ){
				BigDecimal oretot = getTextFieldOre().getBigDecimal();
				assenza.setOretot(oretot);
			} else {
				assenza.setOretot(null);
			}
			String motivo = getTextFieldMotivo().getText();
			if (StringUtils.isNotEmpty(motivo)) {
				assenza.setMotivo(motivo);
				// Extra INPS work runs only for sickness absences whose position interval starts
				// on or before a fixed calendar date built with DateUtils.createCal.
				if (assenza.isMalattia() && assenza.getToPosizionesubordinato().getTimeInterval().getCalStart().compareTo(DateUtils.createCal(1, 3, 2026)) <= 0 ) {
					// Counts sickness absences across every absence of the same position. Only a
					// count of exactly one builds the event data; zero or two or more fall to the
					// warning below.
					int malattie = 0;
					List<Assenza> assenze = Assenza.getList(assenza.getToPosizionesubordinato());
					for( Assenza assenza2 : assenze) {
						if( assenza2.isMalattia()) {
							malattie++;
						}
					}
					if(malattie==1) {
						// se modifico/inserisco un evento di malattia aggiungo l'info evento mantenendo il motivo
						Diffaccredito diffAccredito = Diffaccredito.getOrCreate(assenza.getToDatoretributivo(), assenza.getToInpsEvento());
						InpsInfoevento infoEvento = InpsInfoevento.getOrCreate(diffAccredito, "MAL", "CM", motivo);
						// Builds the day-by-day event first, then recalculates contributions. A
						// CalcException is only printed, so the steps below and the commit still
						// run.
						CalcoloAssenzaInps.creaEventoGiorno(assenza);
						try {
							MalattieCalcolo.updateDrCausaleContribAgg(assenza, 0, null, false);
						} catch (CalcException e) {
							e.printStackTrace();
						}
						// Fetched again after the recalculation so the current difference value is
						// read and copied onto the info event.
						Diffaccredito diff_accredito = Diffaccredito.getOrCreate(assenza.getToDatoretributivo(), assenza.getToInpsEvento());
						BigDecimal imponibile_perso = diff_accredito.getDiffaccredito();
						if( infoEvento != null ) {
							infoEvento.setDiffaccredito(imponibile_perso);
						}											
						// Commits this sickness data on its own; the general commit at the end of
						// save runs as well.
						CayennePoConnection.myCommit(0);
					} else {
						String msg = "Sono stati rilevati più eventi di malattia nello stesso mese."+Consts.NEW_LINE+
									"Solo per questo mese sarà necessario rielaborare la busta paga prima di inviare l'Uniemens."+Consts.NEW_LINE+
									"Per sicurezza effettuare prima il backup degli archivi.";
						Global.showWarning(msg);
					}
				}
			} else {
				// An empty reason only triggers a warning when the INPS event requires one; the
				// save continues either way.
				InpsEvento inpsEvento = assenza.getToInpsEvento();
				if( inpsEvento != null ) {
					boolean motivoRequired = inpsEvento.isMotivoRequired(inpsEvento);
					if( motivoRequired ) {
						String msg = "Non è stato inserito il motivo dell'assenza.";
						Global.showWarning(msg);
					}
				}
			}
			Assenzainps assenzaInps = assenza.getToAssenzainps();
			if( assenzaInps != null ) {
				// Uses the field directly, so it relies on the constructor having built the
				// options panel.
				int indexOpzione = this.radioBtnRmg.getSelectedIndex();
				assenzaInps.setOpzionermg(Conversion.toShort(indexOpzione));
				// A custom amount is stored only for a non-standard mode; in standard mode the
				// stored rmg is left as it was.
				if ( indexOpzione != Assenzainps.OpzioneRmg.STANDARD.getValue() ) {
					BigDecimal valoreRmg = this.textFieldCustomRmgValue.getBigDecimal();
					assenzaInps.setRmg(valoreRmg);
				}
			}

			CayennePoConnection.myCommit(0);
			// The commit comes first so the parent table reloads the saved values.
			this.panelParent.updateTable();  // Richiede l'aggiornamento del pannello tabella. 
		}
	}
	
	/**
	 * Returns false when the session has no worker or the worker has no profile.
	 */
	private boolean isMensilizzato(){
		boolean b = false;
		Lavoratore lav = Global.session.getLavoratore();
		if ( lav != null ){
			Profilolavoratore prof = lav.getToProfilolavoratore();
			if ( prof != null ){
				b = prof.isMensilizzato();
			}
		}
		return b;
	}
	private JLabel getLblNewLabel() {
		if (lblNewLabel == null) {
			lblNewLabel = new JLabel("Modalità calcolo Rmg");
		}
		return lblNewLabel;
	}
	private JLabel getLblImportoRmg() {
		if (lblImportoRmg == null) {
			lblImportoRmg = new JLabel("Importo Rmg");
		}
		return lblImportoRmg;
	}
	private CurrencyFormattedTextField getTextFieldCustomRmgValue() {
		if (textFieldCustomRmgValue == null) {
			textFieldCustomRmgValue = new CurrencyFormattedTextField();
			// Starts disabled and read-only; updateRmgField turns editing on only for the custom
			// mode.
			textFieldCustomRmgValue.setEnabled(false);
			textFieldCustomRmgValue.setEditable(false);
		}
		return textFieldCustomRmgValue;
	}
	
	private MyJComboBox getRadioBtnRmg() {
		if (radioBtnRmg == null) {
			radioBtnRmg = new MyJComboBox();
			radioBtnRmg.setEnabled(false);
			String[] values = {"Standard","Mese corrente","Personalizzato"};
			radioBtnRmg.load(values);
			// Each selection change re-applies updateRmgField to the absence currently selected in
			// the parent.
			radioBtnRmg.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onRadioBtnRmgActivated();
				}
			});
		}
		return radioBtnRmg;
	}
	
	
	private void onRadioBtnRmgActivated() {
		Assenza assenza = this.panelParent.getAssenza();
		updateRmgField(assenza);
	}
	
	/**
	 * Called by updateFields and by the mode combo's listener. Example: no INPS record hides the
	 * amount; the custom mode shows it editable; any other mode shows the stored amount read-only.
	 */
	public void updateRmgField(Assenza assenza) {
		Assenzainps assenzaInps = null;
		if( assenza != null) {
			assenzaInps = assenza.getToAssenzainps();
		}
		if( assenzaInps == null ) {
			getTextFieldCustomRmgValue().setVisible(false);
		} else {
			int index = getRadioBtnRmg().getSelectedIndex();
			if( index == Assenzainps.OpzioneRmg.PERSONALIZZATO.getValue() ) {
				getTextFieldCustomRmgValue().setVisible(true);
				getTextFieldCustomRmgValue().setEditable(true);
				getTextFieldCustomRmgValue().setEnabled(true);		

			} else {
				getTextFieldCustomRmgValue().setVisible(true);
				getTextFieldCustomRmgValue().setEditable(false);
				getTextFieldCustomRmgValue().setEnabled(false);
			}
		}
	}
	
	/**
	 * Indica se l'evento Inps dell'assenza corrente prevede il campo motivo.
	 */
	private boolean isEventoInpsFields() { 
		// Stays false unless an early return fires; the result is true only for the listed event
		// codes or a parental leave event.
		boolean b = false;
		Assenza assenza = this.panelParent.getAssenza();
		if( assenza != null ) {
			InpsEvento evento = assenza.getToInpsEvento();
			if( evento != null ) {
				if (evento.is(new String[]{"MV6"}) || evento.is(new String[]{"MV7"}) || evento.is(new String[]{"MV8"})) {
					return true;
				}
				if (evento.is(new String[]{"MV2"})) {
					return true;
				}
				if (evento.is(new String[]{"MV3"})) {
					return true;
				}
				if (evento.is(new String[]{"MV4"})) {
					return true;
				}
				if (evento.is(new String[]{"MV5"})) {
					return true;
				}
				if (evento.is(new String[]{"MV9"})) {
					return true;
				}
				// isCongedoParentale covers a whole group of events in one test, alongside the
				// single MB1 code.
				if ((evento.isCongedoParentale()) || (evento.is(new String[]{"MB1"}))) {
					return true;
				}
				if ((evento.is(new String[]{"TA1"})) || 
					(evento.is(new String[]{"RA1"})) || 
					(evento.is(new String[]{"QB5"})) || 
					(evento.is(new String[]{"MD1"})) || 
					(evento.is(new String[]{"YA1"})) || 
					(evento.is(new String[]{"YA2"})) || 
					(evento.is(new String[]{"XB3"}))) {
					return true;
				}
				if (evento.is(new String[]{"PF1"})) {
					return true;
				}
				if (evento.is(new String[]{"MA1"})) {
					return true;
				}
				if (evento.is(new String[]{"DON"})) {
					return true;
				}
			}
		}
		return b;
		
	}
	private JLabel getLblNewLabel_1() {
		if (lblNewLabel_1 == null) {
			lblNewLabel_1 = new JLabel("Motivo");
		}
		return lblNewLabel_1;
	}
	/**
	 * Holds the reason; save stores its text only when non-empty, and an empty one may raise the
	 * missing-reason warning.
	 */
	private MyTextField getTextFieldMotivo() {
		if (textFieldMotivo == null) {
			textFieldMotivo = new MyTextField();
		}
		return textFieldMotivo;
	}
}
