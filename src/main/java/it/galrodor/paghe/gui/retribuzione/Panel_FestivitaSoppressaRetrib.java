/*
 * Lets the user choose one of five ways to pay a suppressed holiday for a single
 * Contrattofestivitaretrib2 record, and writes that choice back to it. The constructor stores the
 * record and the parent, builds the grid of radio buttons and fields, loads the record through
 * updateGui and shows the dialog. updateGui picks the radio button that matches whichever stored
 * value is set. updateTextFieldAfterRadioSelection then keeps only the matching field enabled,
 * after every load and every click. On confirm the record is cleared, only the selected option's
 * value is written and committed, and the record is handed to the parent.
 */
package it.galrodor.paghe.gui.retribuzione;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Contrattofestivitaretrib2;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataAware;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;

public class Panel_FestivitaSoppressaRetrib extends MyJDialog {
	
	private MyPanelBase panelCenter = null;
	private MyRadioButton radioButtonQuotaRetrGlobFatto = null;
	private MyRadioButton radioButtonQuotaRetribMin = null;
	private MyRadioButton radioButtonTrattDom = null;
	private MyRadioButton radioButtonOreRiposo = null;
	private PercentFormattedTextField textFieldQuotaRetrGlobFatto = null;
	private PercentFormattedTextField textFieldQuotaRetribMin = null;
	private DecimalFormattedTextField textFieldOreRiposo = null;
	/**
	 * Receives the edited record in confirm; when it is null, confirm hides the dialog without
	 * saving anything.
	 */
	private IDataAware parentComponent = null;
	/**
	 * Cast from the constructor argument, so an IDataObject of another type fails with
	 * ClassCastException there; a null argument leads initialize to warn and dispose instead of
	 * loading.
	 */
	private Contrattofestivitaretrib2 contrFestRetrib2 = null;	
	private MyRadioButton radioButtonOreRetrib = null;
	private DecimalFormattedTextField textFieldOreRetrib = null;
	/**
	 * Holds all five radio buttons so that at most one is selected; the buttons are added in
	 * initialize, not in their lazy getters.
	 */
	private ButtonGroup bg = new ButtonGroup();

	public Panel_FestivitaSoppressaRetrib(IDataAware parentComponent, IDataObject dataObj) {
		this.parentComponent = parentComponent; 
		this.contrFestRetrib2 = (Contrattofestivitaretrib2) dataObj;
		initialize();
	}
	
	/**
	 * The panel must be built and the buttons grouped before updateGui selects one; otherwise
	 * selecting a second button programmatically could leave two of them on.
	 */
	private void initialize() {
		addPanelCenter(getPanelCenter());
		this.setSize(500, 250);
		setDialogTitle("Specificare la retribuzione");
		this.bg.add(getRadioButtonQuotaRetrGlobFatto());
		this.bg.add(getRadioButtonQuotaRetribMin());
		this.bg.add(getRadioButtonOreRetrib());	
		this.bg.add(getRadioButtonOreRiposo());
		this.bg.add(getRadioButtonTrattDom());
		if (this.contrFestRetrib2 != null) {
			updateGui();
		} else {
			Global.showWarning("Opzione non valida");
			this.dispose();
		}
		this.setVisible(true);
	}
	
	@Override
	public MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			gbl_panelCenter.columnWidths = new int[]{202, 16, 0};
			gbl_panelCenter.rowHeights = new int[]{25, 25, 21, 25, 21, 0, 0};
			gbl_panelCenter.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
			gbl_panelCenter.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
			panelCenter.setLayout(gbl_panelCenter);
			GridBagConstraints gbc_radioButtonQuotaRetrGlobFatto = new GridBagConstraints();
			gbc_radioButtonQuotaRetrGlobFatto.anchor = GridBagConstraints.WEST;
			gbc_radioButtonQuotaRetrGlobFatto.insets = new Insets(5, 0, 5, 10);
			gbc_radioButtonQuotaRetrGlobFatto.gridx = 0;
			gbc_radioButtonQuotaRetrGlobFatto.gridy = 1;
			panelCenter.add(getRadioButtonQuotaRetrGlobFatto(), gbc_radioButtonQuotaRetrGlobFatto);
			GridBagConstraints gbc_textFieldQuotaRetrGlobFatto = new GridBagConstraints();
			gbc_textFieldQuotaRetrGlobFatto.anchor = GridBagConstraints.WEST;
			gbc_textFieldQuotaRetrGlobFatto.insets = new Insets(5, 0, 5, 0);
			gbc_textFieldQuotaRetrGlobFatto.gridx = 1;
			gbc_textFieldQuotaRetrGlobFatto.gridy = 1;
			panelCenter.add(getTextFieldQuotaRetrGlobFatto(), gbc_textFieldQuotaRetrGlobFatto);
			GridBagConstraints gbc_radioButtonQuotaRetribMin = new GridBagConstraints();
			gbc_radioButtonQuotaRetribMin.anchor = GridBagConstraints.WEST;
			gbc_radioButtonQuotaRetribMin.insets = new Insets(5, 0, 5, 10);
			gbc_radioButtonQuotaRetribMin.gridx = 0;
			gbc_radioButtonQuotaRetribMin.gridy = 2;
			panelCenter.add(getRadioButtonQuotaRetribMin(), gbc_radioButtonQuotaRetribMin);
			GridBagConstraints gbc_textFieldQuotaRetribMin = new GridBagConstraints();
			gbc_textFieldQuotaRetribMin.insets = new Insets(5, 0, 5, 0);
			gbc_textFieldQuotaRetribMin.anchor = GridBagConstraints.WEST;
			gbc_textFieldQuotaRetribMin.gridx = 1;
			gbc_textFieldQuotaRetribMin.gridy = 2;
			panelCenter.add(getTextFieldQuotaRetribMin(), gbc_textFieldQuotaRetribMin);
			GridBagConstraints gbc_radioButtonOreRetrib = new GridBagConstraints();// RadioButton
			gbc_radioButtonOreRetrib.anchor = GridBagConstraints.WEST;
			gbc_radioButtonOreRetrib.insets = new Insets(5, 0, 5, 10);
			gbc_radioButtonOreRetrib.gridx = 0;
			gbc_radioButtonOreRetrib.gridy = 3;
			panelCenter.add(getRadioButtonOreRetrib(), gbc_radioButtonOreRetrib);
			GridBagConstraints gbc_textFieldOreRetrib = new GridBagConstraints();// TextField
			gbc_textFieldOreRetrib.insets = new Insets(5, 0, 5, 0);
			gbc_textFieldOreRetrib.anchor = GridBagConstraints.WEST; // fill-none
			gbc_textFieldOreRetrib.gridx = 1;
			gbc_textFieldOreRetrib.gridy = 3;
			panelCenter.add(getTextFieldOreRetrib(), gbc_textFieldOreRetrib);
			GridBagConstraints gbc_radioButtonOreRiposo = new GridBagConstraints();
			gbc_radioButtonOreRiposo.anchor = GridBagConstraints.WEST;
			gbc_radioButtonOreRiposo.insets = new Insets(5, 0, 5, 10);
			gbc_radioButtonOreRiposo.gridx = 0;
			gbc_radioButtonOreRiposo.gridy = 4;
			panelCenter.add(getRadioButtonOreRiposo(), gbc_radioButtonOreRiposo);
			GridBagConstraints gbc_textFieldOreRiposo = new GridBagConstraints();
			gbc_textFieldOreRiposo.anchor = GridBagConstraints.WEST;
			gbc_textFieldOreRiposo.insets = new Insets(5, 0, 5, 0);
			gbc_textFieldOreRiposo.gridx = 1;
			gbc_textFieldOreRiposo.gridy = 4;
			panelCenter.add(getTextFieldOreRiposo(), gbc_textFieldOreRiposo);
			GridBagConstraints gbc_radioButtonTrattDom = new GridBagConstraints();
			gbc_radioButtonTrattDom.anchor = GridBagConstraints.WEST;
			gbc_radioButtonTrattDom.insets = new Insets(5, 0, 0, 10);
			gbc_radioButtonTrattDom.gridx = 0;
			gbc_radioButtonTrattDom.gridy = 5;
			// Trattamento domenicale sits alone in the last row because it stores only a flag and
			// has no value field.
			panelCenter.add(getRadioButtonTrattDom(), gbc_radioButtonTrattDom);
		}
		return panelCenter;
	}
	
	@Override
	public void confirm() {
		setConfirmed(true);
		setVisible(false);
		if (parentComponent != null) {
			saveDataObject(this.contrFestRetrib2);
			parentComponent.setDataObj(this.contrFestRetrib2); // Notifica le modifiche al parent
		}
	}

	private MyRadioButton getRadioButtonQuotaRetrGlobFatto() {
		if (radioButtonQuotaRetrGlobFatto == null) {
			radioButtonQuotaRetrGlobFatto = new MyRadioButton("Quota retribuzione globale di fatto");
			radioButtonQuotaRetrGlobFatto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Clicking this option enables its field and resets the share to BigDecimal 1,
					// which overwrites any value loaded from the record.
					updateTextFieldAfterRadioSelection();
					getTextFieldQuotaRetrGlobFatto().setBigDecimal(new BigDecimal("1"));
				}
			});
		}
		return radioButtonQuotaRetrGlobFatto;
	}

	private MyRadioButton getRadioButtonQuotaRetribMin() {
		if (radioButtonQuotaRetribMin == null) {
			radioButtonQuotaRetribMin = new MyRadioButton("Quota retribuzione minima");
			// Disabled here and never re-enabled in this class, so the user cannot pick it;
			// updateGui can still select it when the record has a positive minimum share.
			radioButtonQuotaRetribMin.setEnabled(false);
			radioButtonQuotaRetribMin.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateTextFieldAfterRadioSelection();
				}
			});
		}
		return radioButtonQuotaRetribMin;
	}
	
	private MyRadioButton getRadioButtonTrattDom() {
		if(radioButtonTrattDom == null){
			radioButtonTrattDom = new MyRadioButton("Trattamento domenicale");
			radioButtonTrattDom.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateTextFieldAfterRadioSelection();
				}
			});
		}
		return radioButtonTrattDom;
	}
	
	private MyRadioButton getRadioButtonOreRiposo() {
		if(radioButtonOreRiposo == null){
			radioButtonOreRiposo = new MyRadioButton("Ore di riposo");
			radioButtonOreRiposo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateTextFieldAfterRadioSelection();
				}
			});
		}
		return radioButtonOreRiposo;
	}

	private PercentFormattedTextField getTextFieldQuotaRetrGlobFatto() {
		if (textFieldQuotaRetrGlobFatto == null) {
			textFieldQuotaRetrGlobFatto = new PercentFormattedTextField();
			// Not editable: its value comes only from the record or from the reset to 1 done by
			// its radio button.
			textFieldQuotaRetrGlobFatto.setEditable(false);
		}
		return textFieldQuotaRetrGlobFatto;
	}

	private PercentFormattedTextField getTextFieldQuotaRetribMin() {
		if (textFieldQuotaRetribMin == null) {
			textFieldQuotaRetribMin = new PercentFormattedTextField();
			// Not editable, so the minimum share can only be shown as loaded, never typed.
			textFieldQuotaRetribMin.setEditable(false);
		}
		return textFieldQuotaRetribMin;
	}	

	private DecimalFormattedTextField getTextFieldOreRiposo() {
		if (textFieldOreRiposo == null) {
			// The only editable value field, so rest hours are the only number the user can type.
			textFieldOreRiposo = new DecimalFormattedTextField();
		}
		return textFieldOreRiposo;
	}

	public Contrattofestivitaretrib2 getContrattofestivitaretribuzione() {
		return contrFestRetrib2;
	}

	/**
	 * Swaps only the reference and does not reload the fields, so a later confirm writes the
	 * choice shown on screen into the new record.
	 */
	public void setContrattofestivitaretribuzione2(Contrattofestivitaretrib2 cfestretrib2) {
		this.contrFestRetrib2 = cfestretrib2;
	}
	
	/**
	 * Clears the record before writing, so afterwards only the selected option carries a value and
	 * updateGui picks that same option on the next load. Example: with Ore di riposo selected and
	 * 8 typed, only setOreriposo(8) follows the clear. The commit runs even when no branch
	 * matched.
	 */
	private void saveDataObject(Contrattofestivitaretrib2 contrFestRetrib2) {
		contrFestRetrib2.clear();
		if(getRadioButtonQuotaRetrGlobFatto().isSelected()){
			BigDecimal quota_retrib_glob = getTextFieldQuotaRetrGlobFatto().getBigDecimal();
			contrFestRetrib2.setFrazioneretribmensile(quota_retrib_glob);
		} else if(getRadioButtonQuotaRetribMin().isSelected()) {
			BigDecimal quota_retrib_min = getTextFieldQuotaRetribMin().getBigDecimal();
			contrFestRetrib2.setFrazioneretribminima(quota_retrib_min);
		} else if(getRadioButtonOreRetrib().isSelected()) {
			BigDecimal oreretrib = getTextFieldOreRetrib().getNumberIfExist();
			contrFestRetrib2.setOreretribuzione(oreretrib);
		} else if(getRadioButtonOreRiposo().isSelected()) {
			BigDecimal oreriposo = getTextFieldOreRiposo().getNumberIfExist();
			contrFestRetrib2.setOreriposo(oreriposo);
		} else if(getRadioButtonTrattDom().isSelected()) {
			// Always true inside this branch, so the flag is stored as Conversion.toShort(true).
			boolean trattDomSelected = getRadioButtonTrattDom().isSelected();
			contrFestRetrib2.setTrattamentodomenicale(Conversion.toShort(trattDomSelected));
		}
		CayennePoConnection.myCommit(0);
	}
	
	/**
	 * Fills all four fields first, then selects a radio button by priority: the Sunday-treatment
	 * flag wins, then monthly share, hours of pay, minimum share and rest hours, each only if
	 * greater than zero. Example: share 0, hours of pay 6 and rest hours 4 selects Ore di
	 * retribuzione; the rest-hours value stays visible but disabled.
	 */
	private void updateGui(){
		/*
		 *  In base ai valori del contrFestRetrib2 (non abbiamo l'ID dell'elemento) devo impostare la scelta su una delle retribuzioni
		 */
		clear();
		if (contrFestRetrib2 != null) {
			BigDecimal retrib = contrFestRetrib2.getFrazioneretribmensile();
			BigDecimal ore_retrib = contrFestRetrib2.getOreretribuzione();
			BigDecimal ore_riposo = contrFestRetrib2.getOreriposo();
			getTextFieldQuotaRetrGlobFatto().setBigDecimal(retrib);
			BigDecimal min = contrFestRetrib2.getFrazioneretribminima();
			getTextFieldQuotaRetribMin().setBigDecimal(min);
			getTextFieldOreRetrib().setBigDecimal(ore_retrib);
			getTextFieldOreRiposo().setBigDecimal(ore_riposo);
			boolean trattDomSelected = Conversion.toBoolean(contrFestRetrib2.getTrattamentodomenicale());
			if (trattDomSelected){
				getRadioButtonTrattDom().setSelected(true);
			} else if (MathUtils.isGreaterThanZero(retrib)) {
				getRadioButtonQuotaRetrGlobFatto().setSelected(true);
			} else if (MathUtils.isGreaterThanZero(ore_retrib)) {
				getRadioButtonOreRetrib().setSelected(true);
			} else if (MathUtils.isGreaterThanZero(min)) {
				getRadioButtonQuotaRetribMin().setSelected(true);
			} else if (MathUtils.isGreaterThanZero(ore_riposo)) {
				getRadioButtonOreRiposo().setSelected(true);
			} else { // fallback
				getRadioButtonQuotaRetrGlobFatto().setSelected(true);
			}
			// Programmatic setSelected does not fire the buttons' action listeners, so field
			// enabling has to be refreshed here.
			updateTextFieldAfterRadioSelection();
		}
	}
	
	/**
	 * Resets the form: empties and disables the four fields, then selects the global share so that
	 * the refresh call re-enables only its field.
	 */
	private void clear() {
		getTextFieldQuotaRetrGlobFatto().clear();
		getTextFieldQuotaRetribMin().clear();
		getTextFieldOreRetrib().clear();
		getTextFieldOreRiposo().clear();
		
		getTextFieldQuotaRetrGlobFatto().setEnabled(false);
		getTextFieldQuotaRetribMin().setEnabled(false);
		getTextFieldOreRetrib().setEnabled(false);
		getTextFieldOreRiposo().setEnabled(false);
			
		getRadioButtonQuotaRetrGlobFatto().setSelected(true);
		updateTextFieldAfterRadioSelection();
	}

	private MyRadioButton getRadioButtonOreRetrib() {
		if (radioButtonOreRetrib == null) {
			radioButtonOreRetrib = new MyRadioButton("Ore di retribuzione");
			// Disabled at creation like the minimum share; it can only become selected through
			// updateGui when the record has positive hours of pay.
			radioButtonOreRetrib.setEnabled(false);
			radioButtonOreRetrib.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateTextFieldAfterRadioSelection();
				}
			});
		}
		return radioButtonOreRetrib;
	}
	
	/**
	 * Enables each field only while its own radio button is selected; Trattamento domenicale has
	 * no field, so choosing it leaves all four fields disabled.
	 */
	protected void updateTextFieldAfterRadioSelection() {
		getTextFieldQuotaRetrGlobFatto().setEnabled(getRadioButtonQuotaRetrGlobFatto().isSelected());
		getTextFieldQuotaRetribMin().setEnabled(getRadioButtonQuotaRetribMin().isSelected());
		getTextFieldOreRetrib().setEnabled(getRadioButtonOreRetrib().isSelected());
		getTextFieldOreRiposo().setEnabled(getRadioButtonOreRiposo().isSelected());
	}
	
	private DecimalFormattedTextField getTextFieldOreRetrib() {
		if (textFieldOreRetrib == null) {
			textFieldOreRetrib = new DecimalFormattedTextField();
			// Not editable: hours of pay are shown as loaded but cannot be typed.
			textFieldOreRetrib.setEditable(false);
		}
		return textFieldOreRetrib;
	}
}
