/*
 * Shows, read-only, a worker's total pension taxable amount for a chosen year, summed from that
 * year's pension positions. setAnno stores the year and calls updateFields, and save only reloads.
 * For sports parasubordinate workers the Personalizza toolbar button is enabled and opens a dialog
 * for the year. For those workers the field's tooltip also shows a theoretical total that adds the
 * year's custom amount to the calculated one.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzannocustom;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Logger;

public class PanelInps extends MyPanelWithSave {

	private static final long serialVersionUID = -6146968780018393161L;

	@SuppressWarnings("unused")
	private static final Logger LOGGER = Logger.getLogger(PanelInps.class.getName());

	/**
	 * Year used by every lookup and passed to the dialog; it stays 0 until setAnno is called.
	 */
	private int anno = 0;
	private MyPanelBase panelCenter = null;
	private MyLabel labelAnno = null;
	private UFlatButton buttonPersonalizza = null;	
	private CurrencyFormattedTextField textFieldImponibilePrev;

	/**
	 * This is the default constructor
	 */
	public PanelInps() {
		super();
		this.setTitle("Inps");
		// Building the centre panel creates the amount field, which setFieldsEditable later uses
		// directly.
		MyPanelBase panel = getPanelCenter();
		this.addPanel(panel);
		this.getToolBar().addButton(getButtonPersonalizza());
	}

	/**
	 * Places the year label on row 0 and the amount label with its field on row 1.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			GridBagConstraints gbc_labelIrpefLordaDovuta = new GridBagConstraints();
			gbc_labelIrpefLordaDovuta.gridx = 0;
			gbc_labelIrpefLordaDovuta.anchor = GridBagConstraints.WEST;
			gbc_labelIrpefLordaDovuta.insets = new Insets(5, 10, 5, 10);
			gbc_labelIrpefLordaDovuta.gridy = 3;
			GridBagConstraints gbc_labelImpFiscLordoEff = new GridBagConstraints();
			gbc_labelImpFiscLordoEff.gridx = 0;
			gbc_labelImpFiscLordoEff.anchor = GridBagConstraints.WEST;
			gbc_labelImpFiscLordoEff.insets = new Insets(5, 10, 5, 10);
			gbc_labelImpFiscLordoEff.gridy = 1;
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			gbl_panelCenter.columnWeights = new double[]{0.0, 0.0};
			panelCenter.setLayout(gbl_panelCenter);
			
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.insets = new Insets(5, 0, 5, 10);
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.gridy = 0;
			panelCenter.add(getLabelAnno(), gbc_labelAnno);
			GridBagConstraints gbc_labelIrpefNettaDovuta = new GridBagConstraints();
			gbc_labelIrpefNettaDovuta.gridx = 0;
			gbc_labelIrpefNettaDovuta.anchor = GridBagConstraints.WEST;
			gbc_labelIrpefNettaDovuta.insets = new Insets(5, 0, 5, 10);
			gbc_labelIrpefNettaDovuta.gridy = 1;
			MyLabel labelIrpefNettaDovuta = new MyLabel("Irpef netta dovuta");
			labelIrpefNettaDovuta.setText("Imponibile previdenziale");
			panelCenter.add(labelIrpefNettaDovuta, gbc_labelIrpefNettaDovuta);
			GridBagConstraints gbc_textFieldImponibilePrev = new GridBagConstraints();
			gbc_textFieldImponibilePrev.insets = new Insets(5, 0, 5, 0);
			gbc_textFieldImponibilePrev.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldImponibilePrev.gridx = 1;
			gbc_textFieldImponibilePrev.gridy = 1;
			panelCenter.add(getTextFieldImponibilePrev(), gbc_textFieldImponibilePrev);
		}
		return panelCenter;
	}

	public void setAnno(final int annoSel) {
		this.anno = annoSel;
		this.updateFields();
	}
	
	public void updateFields() {
		// Starts from an empty, read-only field with no tooltip, so nothing from a previous worker
		// or year remains.
		this.clearFields();
		this.setFieldsEditable(false);
		// Personalizza is enabled only for sports parasubordinate workers.
		if(isSportivo()) {
			getButtonPersonalizza().setEnabled(true);
		}
		else {
			getButtonPersonalizza().setEnabled(false);
		}
		getLabelAnno().setText("Anno " + this.anno);
		
		// Starting at zero means a year with no positions shows zero rather than an empty field;
		// positions of 1500 and 500 show 2000.
		BigDecimal imponibileTot = Consts.BD_ZERO;
		
		List<Posizioneprevidenziale> posizioniPrev = Posizioneprevidenziale.getList(this.getLavoratore(), this.anno);
		if (posizioniPrev != null) {
			for (Posizioneprevidenziale posizionePrev : posizioniPrev) {
				BigDecimal imponibile  = posizionePrev.getImponibile();
				imponibileTot = MathUtils.sumWithNull(imponibileTot, imponibile);
			}
		}		

		getTextFieldImponibilePrev().setMoney(Money.euro(imponibileTot));
		
		// For sports workers the tooltip gives the theoretical yearly amount, which is the
		// positions' calculated amount plus the custom amount, beside the shown total.
		if(isSportivo()) {
			BigDecimal imponibileTotSportivo = Consts.BD_ZERO;
			imponibileTotSportivo = calcolaImponibilePrevidenzialeAnnuoPiuCustom(this.getLavoratore().getToParasubordinato(), anno);
			String tooltip1 = " (teorico " + Money.euro(imponibileTotSportivo) + ")";
			getTextFieldImponibilePrev().setToolTipText(tooltip1);
		}
	}
	
	/**
	 * Adds the yearly amount that Posizioneprevidenziale calculates for the parasubordinate to the
	 * custom amount stored for that worker and year, combining them with MathUtils.sumWithNull.
	 */
	public BigDecimal calcolaImponibilePrevidenzialeAnnuoPiuCustom(final Parasubordinato para, int anno) {
		
		BigDecimal imponibileAnnoPosizioniPrec = Posizioneprevidenziale.calcolaImponibilePrevidenzialeAnno(para, 0, anno);
		
		BigDecimal imponibileAnnoCustom = Posizioneprevidenziale.getImponibileAnoCustom(para.getToLavoratore(), anno);
		
		BigDecimal imponibilePrevAnnoTot = MathUtils.sumWithNull(imponibileAnnoPosizioniPrec, imponibileAnnoCustom);
		
		return imponibilePrevAnnoTot;
	}
	
	private boolean isSportivo() {
		// The && short-circuit means the parasubordinate record is read only when the worker is
		// parasubordinate.
		return getLavoratore().isParasubordinato() && getLavoratore().getToParasubordinato().isSportivo();
	}

	private void clearFields() {
		getTextFieldImponibilePrev().clear();
		// Clearing the tooltip keeps a theoretical amount from lingering for a worker who is not a
		// sports one.
		getTextFieldImponibilePrev().setToolTipText(""); 
	}

	public void save() {
		// Non salva niente: ricarica soltanto i dati
		this.updateFields();
	}
	
	private boolean isCustom() {
		boolean b = false;
		
		Posizioneprevidenzannocustom posPrevAnnoCustom = Posizioneprevidenzannocustom.get(getLavoratore(), anno);
		if (posPrevAnnoCustom != null) {
			b = true;
		}		
		return b;
	}

	/**
	 * Uses the field directly, so it relies on the constructor having built the panel first.
	 */
	private void setFieldsEditable(boolean b) {
		textFieldImponibilePrev.setEditable(b);
	}
	
	private Lavoratore getLavoratore() {
		return Global.session.getLavoratore();
	}

	private UFlatButton getButtonPersonalizza() {
		if (buttonPersonalizza == null) {
			buttonPersonalizza = new  UFlatButton();
			buttonPersonalizza.setText("Personalizza");
			buttonPersonalizza.setStandardIcon("cashier");
			buttonPersonalizza.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// The dialog receives this panel and the current year.
					DialogInpsAnnoCustom dialog = new DialogInpsAnnoCustom(PanelInps.this, anno);
					dialog.showDialog();
				}
			});
		}
		return buttonPersonalizza;
	}

	private MyLabel getLabelAnno() {
		if (labelAnno == null) {
			labelAnno = new MyLabel("Anno");
			labelAnno.setFontTitle();
		}	
		return labelAnno;
	}

	/**
	 * Created read-only and ten columns wide.
	 */
	private CurrencyFormattedTextField getTextFieldImponibilePrev() {
		if (textFieldImponibilePrev == null) {
			textFieldImponibilePrev = new CurrencyFormattedTextField();
			textFieldImponibilePrev.setEditable(false);
			textFieldImponibilePrev.setColumns(10);
		}
		return textFieldImponibilePrev;
	}

}
