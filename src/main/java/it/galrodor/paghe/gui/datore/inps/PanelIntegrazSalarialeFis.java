/*
 * Edits a company's FIS contribution data through one Swing panel with a rate field, a reason
 * combo and a read-only net-rate field. The panel works either on the company's standing setup
 * (Impresa to Impresafis) or on one monthly declaration (Denunciaaziendale to DaFis). Callers fill
 * it with updateFieldsConfig or updateFieldsMese and write it back with the matching saveConfig or
 * saveMese, and both pairs share the same widgets. Choosing a reason runs changedCausale, which
 * looks up the net rate by reason id.
 */
package it.galrodor.paghe.gui.datore.inps;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.DaFis;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Impresafis;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxDrTipocausalecontribagg;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Map;

public class PanelIntegrazSalarialeFis extends MyPanelBase {

	private PercentFormattedTextField textFieldAliquota = null;
	private PercentFormattedTextField textFieldAliquotaNetta = null;
	private ComboBoxDrTipocausalecontribagg comboBoxCausale = null;
 
	public PanelIntegrazSalarialeFis() {
		setBorderTitle("FIS");
		GridBagLayout gridBagLayout = new GridBagLayout();
		// With both column weights at zero, extra panel width goes to neither column, so the
		// labels and inputs do not stretch.
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0 };
		setLayout(gridBagLayout);

		MyLabel labelAliquota = new MyLabel("Aliquota");
		GridBagConstraints gbc_labelAliquota = new GridBagConstraints();
		// The insets give the top row 10 px above and 5 below, the middle row 5 and 5, and the
		// last row 5 above and 10 below, so neighbouring rows end up 5 + 5 = 10 px apart, the same
		// as the outer margin.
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

		MyLabel labelCausale = new MyLabel("Causale");
		GridBagConstraints gbc_labelCausale = new GridBagConstraints();
		gbc_labelCausale.insets = new Insets(5, 10, 5, 10);
		gbc_labelCausale.anchor = GridBagConstraints.WEST;
		gbc_labelCausale.gridx = 0;
		gbc_labelCausale.gridy = 1;
		add(labelCausale, gbc_labelCausale);

		GridBagConstraints gbc_comboBoxCausale = new GridBagConstraints();
		gbc_comboBoxCausale.anchor = GridBagConstraints.WEST;
		gbc_comboBoxCausale.insets = new Insets(5, 10, 5, 10);
		gbc_comboBoxCausale.gridx = 1;
		gbc_comboBoxCausale.gridy = 1;
		add(getComboBoxCausale(), gbc_comboBoxCausale);

		MyLabel labelAliquotaNetta = new MyLabel("Aliquota netta");
		GridBagConstraints gbc_labelAliquotaNetta = new GridBagConstraints();
		gbc_labelAliquotaNetta.anchor = GridBagConstraints.WEST;
		gbc_labelAliquotaNetta.insets = new Insets(5, 10, 10, 10);
		gbc_labelAliquotaNetta.gridx = 0;
		gbc_labelAliquotaNetta.gridy = 2;
		add(labelAliquotaNetta, gbc_labelAliquotaNetta);

		GridBagConstraints gbc_textFieldAliquotaNetta = new GridBagConstraints();
		gbc_textFieldAliquotaNetta.insets = new Insets(5, 10, 10, 10);
		gbc_textFieldAliquotaNetta.anchor = GridBagConstraints.WEST;
		gbc_textFieldAliquotaNetta.gridx = 1;
		gbc_textFieldAliquotaNetta.gridy = 2;
		add(getTextFieldAliquotaNetta(), gbc_textFieldAliquotaNetta);
			
	}

	/**
	 * Creates the field on the first call, which the constructor makes, and returns that same
	 * instance afterwards.
	 */
	private PercentFormattedTextField getTextFieldAliquota() {
		if (textFieldAliquota == null) {
			textFieldAliquota = new PercentFormattedTextField();
		}
		return textFieldAliquota;
	}

	private ComboBoxDrTipocausalecontribagg getComboBoxCausale() {
		if (comboBoxCausale == null) {
			comboBoxCausale = new ComboBoxDrTipocausalecontribagg();
			// The combo lists only the reasons returned by getListFisContributoRidotto.
			comboBoxCausale.load(DrTipocausalecontribagg.getListFisContributoRidotto());
			comboBoxCausale.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Every selection change refreshes the read-only net rate.
					changedCausale();
				}
			});			
		}
		return comboBoxCausale;
	}

	private PercentFormattedTextField getTextFieldAliquotaNetta() {
		if (textFieldAliquotaNetta == null) {
			textFieldAliquotaNetta = new PercentFormattedTextField();
			// The field is disabled because only changedCausale fills it, and neither save method
			// reads it.
			textFieldAliquotaNetta.setEnabled(false);
		}
		return textFieldAliquotaNetta;
	}
		
	/**
	 * If nothing is selected, or the reason's idcausale is not a key in the map, aliqNetta stays
	 * null and the field is blanked. Otherwise the field shows the BigDecimal stored under that
	 * id.
	 */
	private void changedCausale() {		
		BigDecimal aliqNetta = null;
		DrTipocausalecontribagg causale = getComboBoxCausale().getDrTipocausalecontribagg();
		if (causale != null){			
			Map<String, BigDecimal> map = DrTipocausalecontribagg.getMapFisAliquoteContributoRidotto();
			aliqNetta = map.get(causale.getIdcausale());
		}
		getTextFieldAliquotaNetta().setBigDecimal(aliqNetta);
	}
	
	
	private void clearFields() {
		getTextFieldAliquota().clear();
		getComboBoxCausale().reset();
	}
	
	/**
	 * Clearing first means a company with no Impresafis record shows empty inputs rather than the
	 * previous company's values.
	 */
	public void updateFieldsConfig(Impresa impresa) {
		clearFields();
		Impresafis impresaFis = Impresafis.get(impresa);
		if (impresaFis != null) {
			getComboBoxCausale().setDrTipocausalecontribagg(impresaFis.getToDrTipocausalecontribagg());			
			getTextFieldAliquota().setBigDecimal(impresaFis.getAliquota());
		}
	}
	
	public void updateFieldsMese(Denunciaaziendale den) {
		clearFields();
		DaFis denFis = DaFis.get(den);
		if (denFis != null) {
			getComboBoxCausale().setDrTipocausalecontribagg(denFis.getToDrTipocausalecontribagg());			
			getTextFieldAliquota().setBigDecimal(denFis.getAliquota());
		}
	}
		
	/**
	 * A rate of 2.5 creates or updates the Impresafis with the chosen reason and commits it. A
	 * rate of 0, or anything isGreaterThanZero rejects, deletes the record found for the company
	 * instead.
	 */
	public void saveConfig(final Impresa impresa) {
		final BigDecimal aliquota = getTextFieldAliquota().getBigDecimal();
		
		if (MathUtils.isGreaterThanZero(aliquota)) {			
			Impresafis impresaFis = Impresafis.getOrCreate(impresa);			
			impresaFis.setToDrTipocausalecontribagg(getComboBoxCausale().getDrTipocausalecontribagg());
			impresaFis.setAliquota(aliquota);				
			CayennePoConnection.myCommit(0);
			
		} else {
			Impresafis.delete(Impresafis.get(impresa));
		}
	}
		
	/**
	 * This applies the same keep-or-delete rule to the declaration's DaFis record, and a reason is
	 * stored only together with a positive rate.
	 */
	public void saveMese(Denunciaaziendale den) {
		final BigDecimal aliquota = getTextFieldAliquota().getBigDecimal();
		
		if (MathUtils.isGreaterThanZero(aliquota)) {
			DaFis denFis = DaFis.getOrCreate(den);
			denFis.setToDrTipocausalecontribagg(getComboBoxCausale().getDrTipocausalecontribagg());
			denFis.setAliquota(aliquota);
			CayennePoConnection.myCommit(0);
			
		} else {
			DaFis.delete(DaFis.get(den));
		}
	}

}
