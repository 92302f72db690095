/*
 * Edits the CIGS contribution settings of a company, or of one monthly company return, through a
 * rate, a reduction, a read-only net rate and a contribution type. Typing in the rate or reduction
 * recomputes the net rate at once through document listeners. updateFieldsConfig and saveConfig
 * work on the company-level record, and updateFieldsMese and saveMese work on the record tied to a
 * return. Both loaders clear the form first, and both savers keep a record only when the rate is
 * greater than zero, deleting it otherwise.
 */
package it.galrodor.paghe.gui.datore.inps;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.DaCigs;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.Impresacigs;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxTipocontribuzionecigs;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PanelIntegrazSalarialeCigs extends MyPanelBase {

	private PercentFormattedTextField textFieldAliquota = null;
	private PercentFormattedTextField textFieldRiduzione = null;
	/**
	 * Disabled, and filled only from the other two fields or from the stored record. Neither save
	 * method reads it, so its value is not written back.
	 */
	private PercentFormattedTextField textFieldAliquotaNetta = null;
	private ComboBoxTipocontribuzionecigs comboContrib = null;

	public PanelIntegrazSalarialeCigs() {
		setBorderTitle("CIGS");
		// Four label/input rows, with labels in column 0 and inputs in column 1. The first row has
		// extra top inset and the last row has extra bottom inset.
		setLayout(new GridBagLayout());
		
		MyLabel labelAliquota = new MyLabel("Aliquota");
		GridBagConstraints gbc_labelAliquota = new GridBagConstraints();
		gbc_labelAliquota.insets = new Insets(10, 10, 5, 10);
		gbc_labelAliquota.anchor = GridBagConstraints.WEST;
		gbc_labelAliquota.gridx = 0;
		gbc_labelAliquota.gridy = 0;
		add(labelAliquota, gbc_labelAliquota);
		GridBagConstraints gbc_textFieldAliquota = new GridBagConstraints();
		gbc_textFieldAliquota.anchor = GridBagConstraints.WEST;
		gbc_textFieldAliquota.insets = new Insets(10, 10, 5, 10);
		gbc_textFieldAliquota.gridx = 1;
		gbc_textFieldAliquota.gridy = 0;
		add(getTextFieldAliquota(), gbc_textFieldAliquota);
		
		MyLabel labelRiduzione = new MyLabel("Riduzione (2022)");
		GridBagConstraints gbc_labelRiduzione = new GridBagConstraints();
		gbc_labelRiduzione.insets = new Insets(5, 10, 5, 10);
		gbc_labelRiduzione.anchor = GridBagConstraints.WEST;
		gbc_labelRiduzione.gridx = 0;
		gbc_labelRiduzione.gridy = 1;
		add(labelRiduzione, gbc_labelRiduzione);
		GridBagConstraints gbc_textFieldRiduzione = new GridBagConstraints();
		gbc_textFieldRiduzione.anchor = GridBagConstraints.WEST;
		gbc_textFieldRiduzione.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldRiduzione.gridx = 1;
		gbc_textFieldRiduzione.gridy = 1;
		add(getTextFieldRiduzione(), gbc_textFieldRiduzione);
		
		MyLabel labelAliquotaNetta = new MyLabel("Aliquota netta");
		GridBagConstraints gbc_labelAliquotaNetta = new GridBagConstraints();
		gbc_labelAliquotaNetta.anchor = GridBagConstraints.WEST;
		gbc_labelAliquotaNetta.insets = new Insets(5, 10, 5, 10);
		gbc_labelAliquotaNetta.gridx = 0;
		gbc_labelAliquotaNetta.gridy = 2;
		add(labelAliquotaNetta, gbc_labelAliquotaNetta);
		GridBagConstraints gbc_textFieldAliquotaNetta = new GridBagConstraints();
		gbc_textFieldAliquotaNetta.anchor = GridBagConstraints.WEST;
		gbc_textFieldAliquotaNetta.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldAliquotaNetta.gridx = 1;
		gbc_textFieldAliquotaNetta.gridy = 2;
		add(getTextFieldAliquotaNetta(), gbc_textFieldAliquotaNetta);
		
		MyLabel labelContribuzione = new MyLabel("Contribuzione");
		GridBagConstraints gbc_labelContribuzione = new GridBagConstraints();
		gbc_labelContribuzione.insets = new Insets(5, 10, 10, 10);
		gbc_labelContribuzione.anchor = GridBagConstraints.WEST;
		gbc_labelContribuzione.gridx = 0;
		gbc_labelContribuzione.gridy = 3;
		add(labelContribuzione, gbc_labelContribuzione);
		GridBagConstraints gbc_comboContrib = new GridBagConstraints();
		gbc_comboContrib.anchor = GridBagConstraints.WEST;
		gbc_comboContrib.insets = new Insets(5, 10, 10, 10);
		gbc_comboContrib.gridx = 1;
		gbc_comboContrib.gridy = 3;
		add(getComboContrib(), gbc_comboContrib);

	}

	private PercentFormattedTextField getTextFieldAliquota() {
		if (this.textFieldAliquota == null) {
			this.textFieldAliquota = new PercentFormattedTextField();
			// Each insert, removal or attribute change in the text recalculates the net rate, so
			// the net rate follows the user's typing without a confirm step.
			this.textFieldAliquota.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void insertUpdate(DocumentEvent e) {
					updateFieldsOnEditing();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					updateFieldsOnEditing();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					updateFieldsOnEditing();
				}
			});
		}
		return this.textFieldAliquota;
	}

	private PercentFormattedTextField getTextFieldRiduzione() {
		if (this.textFieldRiduzione == null) {
			this.textFieldRiduzione = new PercentFormattedTextField();
			// Same recalculation hook as the rate field, so changing the reduction also updates
			// the net rate.
			this.textFieldRiduzione.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void insertUpdate(DocumentEvent e) {
					updateFieldsOnEditing();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					updateFieldsOnEditing();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					updateFieldsOnEditing();
				}
			});
		}
		return this.textFieldRiduzione;
	}

	private PercentFormattedTextField getTextFieldAliquotaNetta() {
		if (this.textFieldAliquotaNetta == null) {
			this.textFieldAliquotaNetta = new PercentFormattedTextField();
			this.textFieldAliquotaNetta.setEnabled(false);
		}
		return this.textFieldAliquotaNetta;
	}

	private ComboBoxTipocontribuzionecigs getComboContrib() {
		if (this.comboContrib == null) {
			this.comboContrib = new ComboBoxTipocontribuzionecigs();
		}
		return this.comboContrib;
	}
	
	/**
	 * The net rate is the rate minus the reduction, computed through subtractWithNull. For
	 * example, a rate of 0.90 and a reduction of 0.30 give 0.60. Runs on every document change of
	 * either input.
	 */
	private void updateFieldsOnEditing() {
		BigDecimal aliquota = getTextFieldAliquota().getBigDecimal();
		BigDecimal riduzione = getTextFieldRiduzione().getBigDecimal();
		getTextFieldAliquotaNetta().setBigDecimal(MathUtils.subtractWithNull(aliquota, riduzione));
	}

	/**
	 * Resets all four inputs so that a missing record does not leave the previous company's or
	 * month's values on screen.
	 */
	private void clearFields() {
		getTextFieldAliquota().clear();
		getTextFieldRiduzione().clear();
		getTextFieldAliquotaNetta().clear();
		getComboContrib().reset();
	}

	/**
	 * Loads the company-level CIGS record; with no record the form stays cleared.
	 */
	public void updateFieldsConfig(Impresa impresa) {
		clearFields();
		Impresacigs impresaCigs = Impresacigs.get(impresa);
		if (impresaCigs != null) {
			// The stored net rate is set last, so it replaces any value recomputed from the rate
			// and reduction while those fields were being filled.
			getComboContrib().setTipocontribuzionecigs(impresaCigs.getToTipocontribuzionecigs());
			getTextFieldAliquota().setBigDecimal(impresaCigs.getAliquota());
			getTextFieldRiduzione().setBigDecimal(impresaCigs.getRiduzione());
			getTextFieldAliquotaNetta().setBigDecimal(impresaCigs.getAliquotaNetta());
		}
	}
	
	/**
	 * Same as updateFieldsConfig, but reads the record attached to the given monthly return.
	 */
	public void updateFieldsMese(Denunciaaziendale den) {
		clearFields();
		DaCigs daCigs = DaCigs.get(den);
		if (daCigs != null) {
			getComboContrib().setTipocontribuzionecigs(daCigs.getToTipocontribuzionecigs());
			getTextFieldAliquota().setBigDecimal(daCigs.getAliquota());
			getTextFieldRiduzione().setBigDecimal(daCigs.getRiduzione());
			getTextFieldAliquotaNetta().setBigDecimal(daCigs.getAliquotaNetta());
		}
	}
	
	/**
	 * When the rate is greater than zero, the company-level record is fetched or created, given
	 * the selected type, the rate and the reduction, and committed. Otherwise the company's
	 * existing record, looked up again here, is passed to delete, so a zero or negative rate
	 * removes the CIGS configuration. The net rate is not written.
	 */
	public void saveConfig(Impresa impresa) {
		BigDecimal aliquota = getTextFieldAliquota().getBigDecimal();
		if (MathUtils.isGreaterThanZero(aliquota)) {			
			Impresacigs impresaCigs = Impresacigs.getOrCreate(impresa);
			impresaCigs.setToTipocontribuzionecigs(getComboContrib().getTipocontribuzionecigs());
			impresaCigs.setAliquota(aliquota);
			impresaCigs.setRiduzione(getTextFieldRiduzione().getBigDecimal());
			CayennePoConnection.myCommit(0);
		} else {
			Impresacigs.delete(Impresacigs.get(impresa));
		}
	}
	
	/**
	 * Mirror of saveConfig for the record tied to the given monthly return; a rate that is not
	 * greater than zero deletes that return's CIGS record.
	 */
	public void saveMese(Denunciaaziendale den) {
		BigDecimal aliquota = getTextFieldAliquota().getBigDecimal();
		if (MathUtils.isGreaterThanZero(aliquota)) {
			DaCigs daCigs = DaCigs.getOrCreate(den);
			daCigs.setToTipocontribuzionecigs(getComboContrib().getTipocontribuzionecigs());
			daCigs.setAliquota(aliquota);
			daCigs.setRiduzione(getTextFieldRiduzione().getBigDecimal());
			CayennePoConnection.myCommit(0);
		} else {
			DaCigs.delete(DaCigs.get(den));
		}
	}
	
}
