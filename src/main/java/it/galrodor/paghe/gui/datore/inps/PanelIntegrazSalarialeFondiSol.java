/*
 * Lets the user edit a company's solidarity-fund rate and its reduction, and shows the net rate as
 * aliquota minus riduzione in a read-only field. The same three fields serve two records:
 * updateFieldsConfig and saveConfig work on the Impresafondosol linked to an Impresa, while
 * updateFieldsMese and saveMese work on the DaFondosol linked to a Denunciaaziendale. Loading
 * clears the fields and then copies in the stored values. Saving keeps or creates the link only
 * while the rate is above zero, and deletes it otherwise. Document listeners on the two editable
 * fields keep the net field current as the user types.
 */
package it.galrodor.paghe.gui.datore.inps;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.DaFondosol;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.Impresafondosol;
import it.galrodor.paghe.sql.CayennePoConnection;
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

public class PanelIntegrazSalarialeFondiSol extends MyPanelBase {

	/**
	 * Gross rate typed by the user; whether it is above zero decides whether the save methods
	 * create or delete the fund link.
	 */
	private PercentFormattedTextField textFieldAliquota = null;

	private PercentFormattedTextField textFieldRiduzione = null;

	/**
	 * Derived net rate, written only by code from the other two fields or from the stored record.
	 */
	private PercentFormattedTextField textFieldAliquotaNetta = null;

	public PanelIntegrazSalarialeFondiSol() {
		
    	this.setBorderTitle("Fondi solidarietà");

		GridBagLayout gridBagLayout = new GridBagLayout();
		this.setLayout(gridBagLayout);

		MyLabel labelAliquota = new MyLabel("Aliquota");
		GridBagConstraints gbc_labelAliquota = new GridBagConstraints();
		gbc_labelAliquota.insets = new Insets(10, 10, 5, 10);
		gbc_labelAliquota.anchor = GridBagConstraints.WEST;
		gbc_labelAliquota.gridx = 0;
		gbc_labelAliquota.gridy = 0;
		this.add(labelAliquota, gbc_labelAliquota);

		GridBagConstraints gbc_textFieldAliquota = new GridBagConstraints();
		gbc_textFieldAliquota.anchor = GridBagConstraints.WEST;
		gbc_textFieldAliquota.insets = new Insets(10, 10, 5, 10);
		gbc_textFieldAliquota.gridx = 1;
		gbc_textFieldAliquota.gridy = 0;
		this.add(getTextFieldAliquota(), gbc_textFieldAliquota);

		MyLabel labelRiduzione = new MyLabel("Riduzione (2022)");
		GridBagConstraints gbc_labelRiduzione = new GridBagConstraints();
		gbc_labelRiduzione.insets = new Insets(5, 10, 5, 10);
		gbc_labelRiduzione.anchor = GridBagConstraints.WEST;
		gbc_labelRiduzione.gridx = 0;
		gbc_labelRiduzione.gridy = 1;
		this.add(labelRiduzione, gbc_labelRiduzione);

		GridBagConstraints gbc_textFieldRiduzione = new GridBagConstraints();
		gbc_textFieldRiduzione.anchor = GridBagConstraints.WEST;
		gbc_textFieldRiduzione.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldRiduzione.gridx = 1;
		gbc_textFieldRiduzione.gridy = 1;
		this.add(getTextFieldRiduzione(), gbc_textFieldRiduzione);

		MyLabel labelAliquotaNetta = new MyLabel("Aliquota netta");
		GridBagConstraints gbc_labelAliquotaNetta = new GridBagConstraints();
		gbc_labelAliquotaNetta.anchor = GridBagConstraints.WEST;
		gbc_labelAliquotaNetta.insets = new Insets(5, 10, 10, 10);
		gbc_labelAliquotaNetta.gridx = 0;
		gbc_labelAliquotaNetta.gridy = 2;
		this.add(labelAliquotaNetta, gbc_labelAliquotaNetta);

		GridBagConstraints gbc_textFieldAliquotaNetta = new GridBagConstraints();
		gbc_textFieldAliquotaNetta.anchor = GridBagConstraints.WEST;
		gbc_textFieldAliquotaNetta.insets = new Insets(5, 10, 10, 10);
		gbc_textFieldAliquotaNetta.gridx = 1;
		gbc_textFieldAliquotaNetta.gridy = 2;
		this.add(getTextFieldAliquotaNetta(), gbc_textFieldAliquotaNetta);
	}

	/**
	 * Built once on first call, so the constructor and every other method share one field and one
	 * listener. Each kind of document change (insert, remove, attribute change) recomputes the net
	 * rate.
	 */
	private PercentFormattedTextField getTextFieldAliquota() {
		if (textFieldAliquota == null) {
			textFieldAliquota = new PercentFormattedTextField();
			textFieldAliquota.getDocument().addDocumentListener(new DocumentListener() {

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
		return textFieldAliquota;
	}

	private PercentFormattedTextField getTextFieldRiduzione() {
		if (textFieldRiduzione == null) {
			textFieldRiduzione = new PercentFormattedTextField();
			textFieldRiduzione.getDocument().addDocumentListener(new DocumentListener() {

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
		return textFieldRiduzione;
	}

	/**
	 * Disabled at creation and given no listener, so the user cannot type here and nothing written
	 * to it feeds back into the computation.
	 */
	private PercentFormattedTextField getTextFieldAliquotaNetta() {
		if (textFieldAliquotaNetta == null) {
			textFieldAliquotaNetta = new PercentFormattedTextField();
			textFieldAliquotaNetta.setEnabled(false);
		}
		return textFieldAliquotaNetta;
	}

	/**
	 * Runs on every edit of either editable field and recomputes the net value from the current
	 * content of both. For example, an aliquota of 0.45 and a riduzione of 0.10 show 0.35.
	 */
	private void updateFieldsOnEditing() {
		BigDecimal aliquota   = this.getTextFieldAliquota().getBigDecimal();
		BigDecimal riduzione = getTextFieldRiduzione().getBigDecimal();
		this.getTextFieldAliquotaNetta().setBigDecimal(MathUtils.subtractWithNull(aliquota, riduzione));
	}

	/**
	 * The net field is cleared last, so any recomputation triggered by clearing the other two
	 * cannot leave a value in it.
	 */
	private void clearFields() {
		this.getTextFieldAliquota().clear();
		this.getTextFieldRiduzione().clear();
		this.getTextFieldAliquotaNetta().clear();
	}
	
	/**
	 * Clearing first means a company with no fund link shows three empty fields instead of the
	 * previous company's values. The stored net rate is set after the other two, so it is the
	 * value left on screen even if the listeners recompute it from aliquota and riduzione.
	 */
	public void updateFieldsConfig(Impresa impresa) {
		this.clearFields();
		Impresafondosol impresaFondoSol = Impresafondosol.get(impresa);
		if(impresaFondoSol != null) {
			this.getTextFieldAliquota().setBigDecimal(impresaFondoSol.getAliquota());
			this.getTextFieldRiduzione().setBigDecimal(impresaFondoSol.getRiduzione());
			this.getTextFieldAliquotaNetta().setBigDecimal(impresaFondoSol.getAliquotaNetta());
		}
	}
	
	/**
	 * Same flow as updateFieldsConfig, but it reads the monthly DaFondosol record of the given
	 * declaration.
	 */
	public void updateFieldsMese(Denunciaaziendale den) {
		this.clearFields();
		DaFondosol denFondoSol = DaFondosol.get(den);
		if(denFondoSol != null) {
			this.getTextFieldAliquota().setBigDecimal(denFondoSol.getAliquota());
			this.getTextFieldRiduzione().setBigDecimal(denFondoSol.getRiduzione());
			this.getTextFieldAliquotaNetta().setBigDecimal(denFondoSol.getAliquotaNetta());
		}
	}

	/**
	 * Only aliquota and riduzione are written; the net rate on screen is not stored. When
	 * isGreaterThanZero is false for the rate (for example zero), the company's link is removed
	 * instead.
	 */
	public void saveConfig(Impresa impresa) {
		BigDecimal aliquota = this.getTextFieldAliquota().getBigDecimal();
		if(MathUtils.isGreaterThanZero(aliquota)) {
			// Crea l'associazione fra datore di lavoro e fondo di solidarieta'.
			Impresafondosol impresaFondoSol = Impresafondosol.getOrCreate(impresa);
			impresaFondoSol.setAliquota(aliquota);
			impresaFondoSol.setRiduzione(this.getTextFieldRiduzione().getBigDecimal());
			CayennePoConnection.myCommit(0);
		} else {
			// Cancella l'associazione fra datore di lavoro e fondo di solidarieta'
			Impresafondosol.delete(Impresafondosol.get(impresa));
		}
	}

	/**
	 * Mirror of saveConfig for a monthly declaration: a positive rate creates or updates its
	 * DaFondosol, and any other rate deletes the link.
	 */
	public void saveMese(Denunciaaziendale den) {
		BigDecimal aliquota = this.getTextFieldAliquota().getBigDecimal();
		if(MathUtils.isGreaterThanZero(aliquota)) {
			// Crea l'associazione fra denuncia aziendale e fondo di solidarieta'.
			DaFondosol denFondoSol = DaFondosol.getOrCreate(den);
			denFondoSol.setAliquota(aliquota);
			denFondoSol.setRiduzione(this.getTextFieldRiduzione().getBigDecimal());
			CayennePoConnection.myCommit(0);
		} else {
			// Cancella l'associazione fra denuncia aziendale e fondo di solidarieta'
			DaFondosol.delete(DaFondosol.get(den));
		}
	}
}
