/*
 * A Swing panel that shows and edits four amounts, a taxable base and a contribution for both
 * current and arrears, kept in the Formazcig record linked to the Datoparticolare selected in the
 * parent PanelDatoPart. Lazy getters build the sub-panels and currency fields on their first call,
 * so each getter always returns the same instance. updateFields copies the record into the four
 * fields, and save copies the fields back into the record. save passes the linked record to
 * Formazcig.delete when neither taxable amount is above zero, and otherwise creates or updates the
 * record and commits.
 */
package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Formazcig;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class PanelProgRiqual extends MyPanelWithSave {

	/**
	 * Source of the selected Datoparticolare, which both updateFields and save query. It is only
	 * read, never replaced, after construction.
	 */
	private PanelDatoPart panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelCorr = null;
	private MyPanelBase panelArr = null;
	private CurrencyFormattedTextField textFieldCorrImp = null;
	private CurrencyFormattedTextField textFieldCorrContrib = null;
	private CurrencyFormattedTextField textFieldArrImp = null;
	private CurrencyFormattedTextField textFieldArrContrib = null;

	/**
	 * Crea il pannello.
	 */
	public PanelProgRiqual(PanelDatoPart panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle("Progetti di riqualificazione");
		// Building the whole component tree here means all four fields exist before updateFields
		// or save reads them.
		addPanel(getPanelCenter());
	}



	/**
	 * Stacks the current box at gridy 0 above the arrears box at gridy 1, both anchored left. The
	 * top and bottom insets are larger at the outer edges.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			{
				GridBagConstraints gbc_panelCorr = new GridBagConstraints();
				gbc_panelCorr.anchor = GridBagConstraints.WEST;
				gbc_panelCorr.insets = new Insets(10, 10, 5, 10);
				gbc_panelCorr.gridx = 0;
				gbc_panelCorr.gridy = 0;
				panelCenter.add(getPanelCorr(), gbc_panelCorr);
			}
			{
				GridBagConstraints gbc_panelArr = new GridBagConstraints();
				gbc_panelArr.anchor = GridBagConstraints.WEST;
				gbc_panelArr.insets = new Insets(5, 10, 10, 10);
				gbc_panelArr.gridx = 0;
				gbc_panelArr.gridy = 1;
				panelCenter.add(getPanelArr(), gbc_panelArr);
			}
		}
		return panelCenter;
	}
	
	public void updateFields() {
		// Clearing first makes sure that when no record is selected, or it has no Formazcig, the
		// fields show blanks rather than the previous record's values.
		clearFields();
		boolean isModifyingEnabled = false;
		// The record is requested with the flag false, while save passes true for the same lookup.
		Datoparticolare datoPart = panelParent.getDatoParticolareSelezionato(isModifyingEnabled);
		if (datoPart != null) {
			Formazcig formazCig = Formazcig.get(datoPart);
			// A null here means no Formazcig exists yet, and the fields stay cleared.
			if (formazCig != null) {
				// The fca getters feed the arrears fields and the fcc getters feed the current
				// fields. save uses the same pairing in reverse.
				getTextFieldArrContrib().setBigDecimal(formazCig.getContributofca());
				getTextFieldCorrContrib().setBigDecimal(formazCig.getContributofcc());
				getTextFieldArrImp().setBigDecimal(formazCig.getImponibilefca());
				getTextFieldCorrImp().setBigDecimal(formazCig.getImponibilefcc());
			}
		}
	}
	
	@Override
	public void save() {
		boolean isModifyingEnabled = true;
		Datoparticolare datoPart = panelParent.getDatoParticolareSelezionato(isModifyingEnabled);
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		// Nothing is written, and no message is shown, unless a record is selected, a subordinate
		// position is present in the session and that position reports itself editable.
		if (datoPart != null && posSub != null && posSub.checkEditable()) {			
			BigDecimal imponibileArr = getTextFieldArrImp().getBigDecimal();
			BigDecimal imponibileCorr = getTextFieldCorrImp().getBigDecimal();		
			// Only the two taxable amounts decide the branch, and the contributions are ignored.
			// For example, arrears base 0.00, current base -10.00 and current contribution 50.00
			// take the delete branch, so the 50.00 is not stored.
			if (!MathUtils.isGreaterThanZero(imponibileArr) && !MathUtils.isGreaterThanZero(imponibileCorr)) {
				Formazcig.delete(datoPart.getToFormazcig());
			} else {			
				// This reuses the record linked to datoPart when one exists, so saving twice
				// updates one record instead of adding a second.
				Formazcig formazCig = Formazcig.getOrCreate(datoPart);
				formazCig.setContributofca(getTextFieldArrContrib().getBigDecimal());
				formazCig.setContributofcc(getTextFieldCorrContrib().getBigDecimal());
				formazCig.setImponibilefca(imponibileArr);
				formazCig.setImponibilefcc(imponibileCorr);				
				// The commit follows all four setters, so the values are set together before they
				// are committed.
				CayennePoConnection.myCommit(0);
			}
		}
	}
	
	/**
	 * This resets all four fields. It is called only from updateFields, before any values are
	 * loaded.
	 */
	private void clearFields() {
		getTextFieldArrImp().clear();
		getTextFieldCorrImp().clear();
		getTextFieldArrContrib().clear();
		getTextFieldCorrContrib().clear();
	}

	/**
	 * Builds a two-by-two grid with labels in column 0 and fields in column 1. The row-0 insets
	 * leave more space above and the row-1 insets more space below, framing the pair inside the
	 * titled border.
	 */
	private MyPanelBase getPanelCorr() {
		if (panelCorr == null) {
			panelCorr = new MyPanelBase();
			panelCorr.setBorderTitle("Corrente");
			GridBagLayout gbl_panelCorr = new GridBagLayout();
			panelCorr.setLayout(gbl_panelCorr);
			{
				GridBagConstraints gbc_labelCorrImp = new GridBagConstraints();
				gbc_labelCorrImp.anchor = GridBagConstraints.WEST;
				gbc_labelCorrImp.insets = new Insets(10, 10, 5, 10);
				gbc_labelCorrImp.gridx = 0;
				gbc_labelCorrImp.gridy = 0;
				MyLabel labelCorrImp = new MyLabel("Imponibile");
				panelCorr.add(labelCorrImp, gbc_labelCorrImp);
			}
			{
				GridBagConstraints gbc_textFieldCorrImp = new GridBagConstraints();
				gbc_textFieldCorrImp.anchor = GridBagConstraints.WEST;
				gbc_textFieldCorrImp.insets = new Insets(10, 10, 5, 10);
				gbc_textFieldCorrImp.gridx = 1;
				gbc_textFieldCorrImp.gridy = 0;
				panelCorr.add(getTextFieldCorrImp(), gbc_textFieldCorrImp);
			}
			{
				GridBagConstraints gbc_labelCorrContrib = new GridBagConstraints();
				gbc_labelCorrContrib.anchor = GridBagConstraints.WEST;
				gbc_labelCorrContrib.insets = new Insets(5, 10, 10, 10);
				gbc_labelCorrContrib.gridx = 0;
				gbc_labelCorrContrib.gridy = 1;
				MyLabel labelCorrContrib = new MyLabel("Contributo");
				panelCorr.add(labelCorrContrib, gbc_labelCorrContrib);
			}
			{
				GridBagConstraints gbc_textFieldCorrContrib = new GridBagConstraints();
				gbc_textFieldCorrContrib.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldCorrContrib.anchor = GridBagConstraints.WEST;
				gbc_textFieldCorrContrib.gridx = 1;
				gbc_textFieldCorrContrib.gridy = 1;
				panelCorr.add(getTextFieldCorrContrib(), gbc_textFieldCorrContrib);
			}
		}
		return panelCorr;
	}

	/**
	 * This field holds the current taxable base, read by save to choose between deleting and
	 * storing the record. Like the other field getters, it creates the field once, so layout,
	 * updateFields and save all work on the same component.
	 */
	private CurrencyFormattedTextField getTextFieldCorrImp() {
		if (textFieldCorrImp == null) {
			textFieldCorrImp = new CurrencyFormattedTextField();
			textFieldCorrImp.setToolTipText("");
		}
		return textFieldCorrImp;
	}
	/**
	 * This field holds the current contribution, stored with the fcc contribution setter in save.
	 */
	private CurrencyFormattedTextField getTextFieldCorrContrib() {
		if (textFieldCorrContrib == null) {
			textFieldCorrContrib = new CurrencyFormattedTextField();
		}
		return textFieldCorrContrib;
	}

	/**
	 * Mirrors getPanelCorr, with the arrears fields placed in the same grid positions and insets.
	 */
	private MyPanelBase getPanelArr() {
		if (panelArr == null) {
			panelArr = new MyPanelBase();
			panelArr.setBorderTitle("Arretrato");
			GridBagLayout gbl_panelArr = new GridBagLayout();
			panelArr.setLayout(gbl_panelArr);
			{
				GridBagConstraints gbc_labelArrImp = new GridBagConstraints();
				gbc_labelArrImp.anchor = GridBagConstraints.WEST;
				gbc_labelArrImp.insets = new Insets(10, 10, 5, 10);
				gbc_labelArrImp.gridx = 0;
				gbc_labelArrImp.gridy = 0;
				MyLabel labelArrImp = new MyLabel("Imponibile");
				panelArr.add(labelArrImp, gbc_labelArrImp);
			}
			{
				GridBagConstraints gbc_textFieldArrImp = new GridBagConstraints();
				gbc_textFieldArrImp.anchor = GridBagConstraints.WEST;
				gbc_textFieldArrImp.insets = new Insets(10, 10, 5, 10);
				gbc_textFieldArrImp.gridx = 1;
				gbc_textFieldArrImp.gridy = 0;
				panelArr.add(getTextFieldArrImp(), gbc_textFieldArrImp);
			}
			{
				GridBagConstraints gbc_labelArrContrib = new GridBagConstraints();
				gbc_labelArrContrib.anchor = GridBagConstraints.WEST;
				gbc_labelArrContrib.insets = new Insets(5, 10, 10, 10);
				gbc_labelArrContrib.gridx = 0;
				gbc_labelArrContrib.gridy = 1;
				MyLabel labelArrContrib = new MyLabel("Contributo");
				panelArr.add(labelArrContrib, gbc_labelArrContrib);
			}
			{
				GridBagConstraints gbc_textFieldArrContrib = new GridBagConstraints();
				gbc_textFieldArrContrib.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldArrContrib.anchor = GridBagConstraints.WEST;
				gbc_textFieldArrContrib.gridx = 1;
				gbc_textFieldArrContrib.gridy = 1;
				panelArr.add(getTextFieldArrContrib(), gbc_textFieldArrContrib);
			}
		}
		return panelArr;
	}

	/**
	 * This field holds the arrears taxable base, the second amount that save tests against zero.
	 */
	private CurrencyFormattedTextField getTextFieldArrImp() {
		if (textFieldArrImp == null) {
			textFieldArrImp = new CurrencyFormattedTextField();
		}
		return textFieldArrImp;
	}
	/**
	 * This field holds the arrears contribution, stored with the fca contribution setter in save.
	 */
	private CurrencyFormattedTextField getTextFieldArrContrib() {
		if (textFieldArrContrib == null) {
			textFieldArrContrib = new CurrencyFormattedTextField();
		}
		return textFieldArrContrib;
	}
}
