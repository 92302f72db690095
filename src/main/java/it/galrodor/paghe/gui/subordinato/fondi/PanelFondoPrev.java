/*
 * Shows the optional supplementary pension-fund contribution of the worker position selected in
 * the parent PanelFondi, for reading only. Every control is created disabled or non-editable in
 * its lazy getter, so the panel displays data and offers no save path. updateFields() first clears
 * everything. It then looks up the Posizioneprevfondo for panelParent.getPosizioneLavSel() and, if
 * one exists, fills the fund combo and either the percentage column or the fixed-amount column of
 * a three-row grid. Each getter builds its component once and caches it in a field, so repeated
 * calls return the same instance.
 */
package it.galrodor.paghe.gui.subordinato.fondi;

import it.galrodor.paghe.logic.paghe.Posizioneprevfondo;
import it.galrodor.swing.components.comboboxes.ComboBoxAlbocovip;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;

public class PanelFondoPrev extends MyPanelWithTitle{
	
	/**
	 * The two mode radio buttons share this group, so selecting one deselects the other.
	 * clearSelection() in clearFields() leaves both unselected, and that is the state shown when
	 * no fund record exists.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Used only to resolve the selected worker position in updateFields(); it must be non-null by
	 * the time updateFields() runs.
	 */
	private PanelFondi panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelQuote = null;
	private MyPanelBase panelFondo = null;
	private MyPanelBase panelContribFac = null;	
	private ComboBoxAlbocovip comboBoxFondo = null;
	
	private MyRadioButton radioButtonPerc = null;
	private MyRadioButton radioButtonQuotaFissa = null;
	private PercentFormattedTextField textFieldContribLavPerc = null;
	private PercentFormattedTextField textFieldContribDatPerc = null;
	private PercentFormattedTextField textFieldContribAssPerc = null;
	private CurrencyFormattedTextField textFieldContribLavImporto = null;
	private CurrencyFormattedTextField textFieldContribDatImporto = null;
	private CurrencyFormattedTextField textFieldContribAssImporto = null;
	
	/**
	 * The whole component tree is built here through getPanelCenter(), so every field exists
	 * before the first updateFields() call.
	 */
	public PanelFondoPrev(PanelFondi panelParent) {
		this.panelParent = panelParent;
		setTitle("Fondo previdenziale");
		addPanel(getPanelCenter());
	}	
	
	/**
	 * Single-cell wrapper; its BOTH fill lets the contribution box stretch in both directions
	 * inside the titled panel.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null){
			panelCenter = new MyPanelBase();
			GridBagLayout thisLayout = new GridBagLayout();
			panelCenter.setLayout(thisLayout);
			GridBagConstraints gbc_panelContribFac = new GridBagConstraints();
			gbc_panelContribFac.fill = GridBagConstraints.BOTH;
			gbc_panelContribFac.gridx = 0;
			gbc_panelContribFac.gridy = 0;
			panelCenter.add(getPanelContribFac(), gbc_panelContribFac);				
		}
		return panelCenter;
	}

	/**
	 * Stacks the fund selector above the contribution grid in one column. The two 5-pixel inner
	 * insets add up to a 10-pixel gap between the rows, matching the 10-pixel outer margins.
	 */
	private MyPanelBase getPanelContribFac() {
		if (panelContribFac == null){
			panelContribFac = new MyPanelBase();
			panelContribFac.setBorderTitle("Contributo facoltativo");
			GridBagLayout thisLayout = new GridBagLayout();
			panelContribFac.setLayout(thisLayout);
			
			GridBagConstraints gbc_panelFondo = new GridBagConstraints();
			gbc_panelFondo.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelFondo.insets = new Insets(10,10,5,10);
			gbc_panelFondo.gridx = 0;
			gbc_panelFondo.gridy = 0;
			panelContribFac.add(getPanelFondo(), gbc_panelFondo);	
			
			GridBagConstraints gbc_panelQuote = new GridBagConstraints();
			gbc_panelQuote.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelQuote.insets = new Insets(5,10,10,10);
			gbc_panelQuote.gridx = 0;
			gbc_panelQuote.gridy = 1;
			panelContribFac.add(getPanelQuote(), gbc_panelQuote);	

			
		}
		return panelContribFac;
	}	
	
	
	private MyPanelBase getPanelFondo() {
		if (panelFondo == null){
			panelFondo = new MyPanelBase();
			GridBagLayout thisLayout = new GridBagLayout();			
			panelFondo.setLayout(thisLayout);
			
			MyLabel labelFondo = new MyLabel("Fondo");
			GridBagConstraints gbc_labelFondo = new GridBagConstraints();
			gbc_labelFondo.anchor = GridBagConstraints.WEST;
			gbc_labelFondo.insets = new Insets(10,10,10,10);
			gbc_labelFondo.gridx = 0;
			gbc_labelFondo.gridy = 0;;
			panelFondo.add(labelFondo, gbc_labelFondo );		
			
			GridBagConstraints gbc_comboBoxFondo = new GridBagConstraints();
			gbc_comboBoxFondo.anchor = GridBagConstraints.WEST;
			gbc_comboBoxFondo.insets = new Insets(10,10,10,10);
			gbc_comboBoxFondo.gridx = 1;
			gbc_comboBoxFondo.gridy = 0;;
			panelFondo.add(getComboBoxFondo(), gbc_comboBoxFondo );				
		}
		return panelFondo;
	}
	
	
	/**
	 * Lays out a grid of four rows and three columns. Row 0 holds the mode radio buttons in
	 * columns 1 and 2 as headers over the percentage and amount columns, and its column 0 stays
	 * empty. Rows 1 to 3 hold the worker, employer and insurance contributions, each with its
	 * label in column 0, percentage in column 1 and amount in column 2.
	 */
	private MyPanelBase getPanelQuote() {
		if (panelQuote == null){
			panelQuote = new MyPanelBase();
			GridBagLayout thisLayout = new GridBagLayout();			
			panelQuote.setLayout(thisLayout);
			
			GridBagConstraints gbc_radioButtonPerc = new GridBagConstraints();
			gbc_radioButtonPerc.anchor = GridBagConstraints.WEST;
			gbc_radioButtonPerc.insets = new Insets(10,10,5,10);
			gbc_radioButtonPerc.gridx = 1;
			gbc_radioButtonPerc.gridy = 0;;
			panelQuote.add(getRadioButtonPerc(), gbc_radioButtonPerc );		
			
			GridBagConstraints gbc_radioButtonQuotaFissa = new GridBagConstraints();
			gbc_radioButtonQuotaFissa.anchor = GridBagConstraints.WEST;
			gbc_radioButtonQuotaFissa.insets = new Insets(10,10,5,10);
			gbc_radioButtonQuotaFissa.gridx = 2;
			gbc_radioButtonQuotaFissa.gridy = 0;;
			panelQuote.add(getRadioButtonQuotaFissa(), gbc_radioButtonQuotaFissa );		
			
			MyLabel labelContribLav = new MyLabel("Contributo lavoratore");			
			GridBagConstraints gbc_labelContribLav = new GridBagConstraints();
			gbc_labelContribLav.anchor = GridBagConstraints.WEST;
			gbc_labelContribLav.insets = new Insets(5,10,5,10);
			gbc_labelContribLav.gridx = 0;
			gbc_labelContribLav.gridy = 1;
			panelQuote.add(labelContribLav, gbc_labelContribLav );	
			
			GridBagConstraints gbc_textFieldContribLavPerc = new GridBagConstraints();
			gbc_textFieldContribLavPerc.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribLavPerc.insets = new Insets(5,10,5,10);
			gbc_textFieldContribLavPerc.gridx = 1;
			gbc_textFieldContribLavPerc.gridy = 1;
			panelQuote.add(getTextFieldContribLavPerc(), gbc_textFieldContribLavPerc );	
			
			GridBagConstraints gbc_textFieldContribLavImporto = new GridBagConstraints();
			gbc_textFieldContribLavImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribLavImporto.insets = new Insets(5,10,5,10);
			gbc_textFieldContribLavImporto.gridx = 2;
			gbc_textFieldContribLavImporto.gridy = 1;
			panelQuote.add(getTextFieldContribLavImporto(), gbc_textFieldContribLavImporto );	
			
			MyLabel labelContribDat = new MyLabel("Contributo datore");			
			GridBagConstraints gbc_labelContribDat = new GridBagConstraints();
			gbc_labelContribDat.anchor = GridBagConstraints.WEST;
			gbc_labelContribDat.insets = new Insets(5,10,5,10);
			gbc_labelContribDat.gridx = 0;
			gbc_labelContribDat.gridy = 2;
			panelQuote.add(labelContribDat, gbc_labelContribDat );	
			
			GridBagConstraints gbc_textFieldContribDatPerc = new GridBagConstraints();
			gbc_textFieldContribDatPerc.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribDatPerc.insets = new Insets(5,10,5,10);
			gbc_textFieldContribDatPerc.gridx = 1;
			gbc_textFieldContribDatPerc.gridy = 2;
			panelQuote.add(getTextFieldContribDatPerc(), gbc_textFieldContribDatPerc );	
			
			GridBagConstraints gbc_textFieldContribDatImporto = new GridBagConstraints();
			gbc_textFieldContribDatImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribDatImporto.insets = new Insets(5,10,5,10);
			gbc_textFieldContribDatImporto.gridx = 2;
			gbc_textFieldContribDatImporto.gridy = 2;
			panelQuote.add(getTextFieldContribDatImporto(), gbc_textFieldContribDatImporto );	
			
			MyLabel labelContribAss = new MyLabel("Contributo assicurativo");			
			GridBagConstraints gbc_labelContribAss = new GridBagConstraints();
			gbc_labelContribAss.anchor = GridBagConstraints.WEST;
			// The last row takes a 10-pixel bottom inset, mirroring the 10-pixel top inset of row
			// 0, so the grid's outer margin is wider than the 5-pixel spacing between its rows.
			gbc_labelContribAss.insets = new Insets(5,10,10,10);
			gbc_labelContribAss.gridx = 0;
			gbc_labelContribAss.gridy = 3;
			panelQuote.add(labelContribAss, gbc_labelContribAss );	
			
			GridBagConstraints gbc_textFieldContribAssPerc = new GridBagConstraints();
			gbc_textFieldContribAssPerc.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribAssPerc.insets = new Insets(5,10,10,10);
			gbc_textFieldContribAssPerc.gridx = 1;
			gbc_textFieldContribAssPerc.gridy = 3;
			panelQuote.add(getTextFieldContribAssPerc(), gbc_textFieldContribAssPerc );	
			
			GridBagConstraints gbc_textFieldContribAssImporto = new GridBagConstraints();
			gbc_textFieldContribAssImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribAssImporto.insets = new Insets(5,10,10,10);
			gbc_textFieldContribAssImporto.gridx = 2;
			gbc_textFieldContribAssImporto.gridy = 3;
			panelQuote.add(getTextFieldContribAssImporto(), gbc_textFieldContribAssImporto );	
						
			
		}
		return panelQuote;
	}	
	
	
	/**
	 * Disabled so the fund can be shown but not changed; its value is set only by setAlbocovip()
	 * in updateFields() and cleared by reset() in clearFields().
	 */
	private ComboBoxAlbocovip getComboBoxFondo() {
		if (comboBoxFondo == null){
			comboBoxFondo = new ComboBoxAlbocovip();
			comboBoxFondo.setEnabled(false);			
		}
		return comboBoxFondo;
	}
	
	/**
	 * Created disabled because its selection mirrors the stored data, so the user cannot switch
	 * between percentage and fixed amount. Group membership is added inside the null check, so the
	 * button joins buttonGroup exactly once.
	 */
	private MyRadioButton getRadioButtonPerc() {
		if (radioButtonPerc == null){
			radioButtonPerc = new MyRadioButton("Percentuale");
			radioButtonPerc.setEnabled(false);		
			buttonGroup.add(radioButtonPerc);
		}
		return radioButtonPerc;
	}
	
	private MyRadioButton getRadioButtonQuotaFissa() {
		if (radioButtonQuotaFissa == null){
			radioButtonQuotaFissa = new MyRadioButton("Quota fissa");
			radioButtonQuotaFissa.setEnabled(false);		
			buttonGroup.add(radioButtonQuotaFissa);
		}
		return radioButtonQuotaFissa;
	}
	
	
	/**
	 * The six contribution fields are non-editable; they are written only by updateFields() and
	 * emptied by clearFields().
	 */
	private PercentFormattedTextField getTextFieldContribLavPerc() {
		if (textFieldContribLavPerc == null){
			textFieldContribLavPerc = new PercentFormattedTextField();
			textFieldContribLavPerc.setEditable(false);	
		}
		return textFieldContribLavPerc;
	}
	
	
	private CurrencyFormattedTextField getTextFieldContribLavImporto() {
		if (textFieldContribLavImporto == null){
			textFieldContribLavImporto = new CurrencyFormattedTextField();
			textFieldContribLavImporto.setEditable(false);	
		}
		return textFieldContribLavImporto;
	}
	
	
	private PercentFormattedTextField getTextFieldContribDatPerc() {
		if (textFieldContribDatPerc == null){
			textFieldContribDatPerc = new PercentFormattedTextField();
			textFieldContribDatPerc.setEditable(false);			
		}
		return textFieldContribDatPerc;
	}
	
	
	private CurrencyFormattedTextField getTextFieldContribDatImporto() {
		if (textFieldContribDatImporto == null){
			textFieldContribDatImporto = new CurrencyFormattedTextField();
			textFieldContribDatImporto.setEditable(false);	
		}
		return textFieldContribDatImporto;
	}
	
	
	private PercentFormattedTextField getTextFieldContribAssPerc() {
		if (textFieldContribAssPerc == null){
			textFieldContribAssPerc = new PercentFormattedTextField();
			textFieldContribAssPerc.setEditable(false);		
		}
		return textFieldContribAssPerc;
	}
	
	
	private CurrencyFormattedTextField getTextFieldContribAssImporto() {
		if (textFieldContribAssImporto == null){
			textFieldContribAssImporto = new CurrencyFormattedTextField();
			textFieldContribAssImporto.setEditable(false);	
		}
		return textFieldContribAssImporto;
	}	
	
	
	/**
	 * Resets every control, including both value columns, because updateFields() fills only one of
	 * them afterwards. Without this, values from a previously shown position would stay visible in
	 * the column that is not refilled.
	 */
	protected void clearFields() {
		buttonGroup.clearSelection();
		getComboBoxFondo().reset();	
		getTextFieldContribLavPerc().clear();
		getTextFieldContribDatPerc().clear();
		getTextFieldContribAssPerc().clear();
		getTextFieldContribLavImporto().clear();
		getTextFieldContribDatImporto().clear();
		getTextFieldContribAssImporto().clear();
	}
	
	/**
	 * PanelFondi.update() calls this for each refresh, so the result depends on the session's
	 * position at that moment.
	 */
	public void updateFields(){
		clearFields();

		// When no fund record is found, the method ends after this check with every field cleared
		// and neither radio button selected.
		Posizioneprevfondo posFondo = Posizioneprevfondo.get(panelParent.getPosizioneLavSel());
		if ( posFondo != null ){
			getComboBoxFondo().setAlbocovip(posFondo.getToAlbocovip());
			
			BigDecimal percLav = posFondo.getContriblavperc();
			BigDecimal percDat = posFondo.getContribdatperc();
			BigDecimal percAss = posFondo.getContribassicperc();
			BigDecimal impLav = posFondo.getContriblavimporto();
			BigDecimal impDat = posFondo.getContribdatimporto();
			BigDecimal impAss = posFondo.getContribassicimporto();
			
			boolean isPerc = false;
			
			// Any percentage set means the contribution is expressed as a percentage rather than a fixed amount
			if ( percLav != null || percDat != null || percAss != null  ){
				isPerc = true;
			}
			
			// Both buttons are set explicitly, so the selected one is always the mode that matches
			// isPerc once a record exists.
			getRadioButtonPerc().setSelected(isPerc);
			getRadioButtonQuotaFissa().setSelected(!isPerc);	
			
			// Only the column for the chosen mode is filled. Example: percLav null, percDat 1.50
			// and percAss null give isPerc true. The percentage column then shows blank, 1.50 and
			// blank, and the amount column stays empty whatever impLav, impDat and impAss hold.
			if (isPerc){
				getTextFieldContribLavPerc().setBigDecimal(percLav);
				getTextFieldContribDatPerc().setBigDecimal(percDat);
				getTextFieldContribAssPerc().setBigDecimal(percAss);
			} else {				
				getTextFieldContribLavImporto().setBigDecimal(impLav);
				getTextFieldContribDatImporto().setBigDecimal(impDat);
				getTextFieldContribAssImporto().setBigDecimal(impAss);
			}
			
		}
		

	}	
	
	

}
