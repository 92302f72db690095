/*
 * A titled Swing panel that edits the pension-fund amounts of the period supplied by the parent
 * PanelSubExInpdap: taxable amount and contribution for TFR and for TFS, plus a suspended
 * contribution. The "Codice" check box decides whether such a record exists at all. updateFields
 * ticks it and fills the fields only when a PaGestione of a previdenza type is found for the
 * period together with its PaGestprevidenziale. save either writes the amounts for the type chosen
 * in the combo, creating the record if needed, or deletes the period's previdenza gestioni when
 * the box is unticked. updateCombo keeps the enabled state of every amount field and the combo
 * tied to the check box.
 */
package it.galrodor.paghe.gui.subordinato.exinpdap;

import it.galrodor.paghe.logic.paghe.PaGestione;
import it.galrodor.paghe.logic.paghe.PaGestprevidenziale;
import it.galrodor.paghe.logic.paghe.PaTipogestione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxPaTipogestione;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelPrevidenza extends MyPanelWithTitle {

	/**
	 * Owner panel; it supplies the period that both save and updateFields work on.
	 */
	private PanelSubExInpdap panelParent = null;
	private MyPanelBase panelCenter = null;
	/**
	 * The single switch between the two modes of save: when ticked the amounts are written, when
	 * unticked the records are deleted.
	 */
	private MyCheckBox checkBoxCodice = null;
	private CurrencyFormattedTextField textFieldImpTfr = null;
	private CurrencyFormattedTextField textFieldContribTfr = null;
	private CurrencyFormattedTextField textFieldImpTfs = null;
	private CurrencyFormattedTextField textFieldContribTfs = null;
	private CurrencyFormattedTextField textFieldContribSosp = null;
	/**
	 * Type selector. It is filled only with the types from PaTipogestione.getAllPrevidenza(), and
	 * its selection decides which record save writes.
	 */
	private ComboBoxPaTipogestione comboBoxCodice = null;

	public PanelPrevidenza(PanelSubExInpdap panelParent) {
		this.panelParent = panelParent;
		setTitle("Previdenza");
		addPanel(getPanelCenter());
	}

	/**
	 * Builds the grid on the first call only. Row 0 holds the check box and type combo. Rows 1 and
	 * 2 hold TFR and then TFS, with the taxable amount in columns 0-1 and the contribution in
	 * columns 2-3. Row 3 holds the suspended contribution.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			{
				GridBagConstraints gbc_checkBoxCodice = new GridBagConstraints();
				gbc_checkBoxCodice.anchor = GridBagConstraints.WEST;
				gbc_checkBoxCodice.insets = new Insets(10, 10, 5, 10);
				gbc_checkBoxCodice.gridx = 0;
				gbc_checkBoxCodice.gridy = 0;
				panelCenter.add(getCheckBoxCodice(), gbc_checkBoxCodice);
			}
			{
				GridBagConstraints gbc_comboBoxCodice = new GridBagConstraints();
				gbc_comboBoxCodice.anchor = GridBagConstraints.WEST;
				gbc_comboBoxCodice.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxCodice.gridx = 1;
				gbc_comboBoxCodice.gridy = 0;
				panelCenter.add(getComboBoxCodice(), gbc_comboBoxCodice);
			}
			{
				MyLabel labelImpTfr = new MyLabel("Imponibile Tfr");
				GridBagConstraints gbc_labelImpTfr = new GridBagConstraints();
				gbc_labelImpTfr.anchor = GridBagConstraints.WEST;
				gbc_labelImpTfr.insets = new Insets(5, 10, 5, 10);
				gbc_labelImpTfr.gridx = 0;
				gbc_labelImpTfr.gridy = 1;
				panelCenter.add(labelImpTfr, gbc_labelImpTfr);
			}
			{
				GridBagConstraints gbc_textFieldImpTfr = new GridBagConstraints();
				gbc_textFieldImpTfr.anchor = GridBagConstraints.WEST;
				gbc_textFieldImpTfr.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldImpTfr.gridx = 1;
				gbc_textFieldImpTfr.gridy = 1;
				panelCenter.add(getTextFieldImpTfr(), gbc_textFieldImpTfr);
			}
			{
				MyLabel labelContribTfr = new MyLabel("Contributo Tfr");
				GridBagConstraints gbc_labelContribTfr = new GridBagConstraints();
				gbc_labelContribTfr.anchor = GridBagConstraints.WEST;
				gbc_labelContribTfr.insets = new Insets(5, 10, 5, 10);
				gbc_labelContribTfr.gridx = 2;
				gbc_labelContribTfr.gridy = 1;
				panelCenter.add(labelContribTfr, gbc_labelContribTfr);
			}
			{
				GridBagConstraints gbc_textFieldContribTfr = new GridBagConstraints();
				gbc_textFieldContribTfr.anchor = GridBagConstraints.WEST;
				gbc_textFieldContribTfr.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldContribTfr.gridx = 3;
				gbc_textFieldContribTfr.gridy = 1;
				panelCenter.add(getTextFieldContribTfr(), gbc_textFieldContribTfr);
			}
			{
				MyLabel labelImpTfs = new MyLabel("Imponibile Tfs");
				GridBagConstraints gbc_labelImpTfs = new GridBagConstraints();
				gbc_labelImpTfs.anchor = GridBagConstraints.WEST;
				gbc_labelImpTfs.insets = new Insets(5, 10, 5, 10);
				gbc_labelImpTfs.gridx = 0;
				gbc_labelImpTfs.gridy = 2;
				panelCenter.add(labelImpTfs, gbc_labelImpTfs);
			}
			{
				GridBagConstraints gbc_textFieldImpTfs = new GridBagConstraints();
				gbc_textFieldImpTfs.anchor = GridBagConstraints.WEST;
				gbc_textFieldImpTfs.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldImpTfs.gridx = 1;
				gbc_textFieldImpTfs.gridy = 2;
				panelCenter.add(getTextFieldImpTfs(), gbc_textFieldImpTfs);
			}
			{
				MyLabel labelContribTfs = new MyLabel("Contributo Tfs");
				GridBagConstraints gbc_labelContribTfs = new GridBagConstraints();
				gbc_labelContribTfs.anchor = GridBagConstraints.WEST;
				gbc_labelContribTfs.insets = new Insets(5, 10, 5, 10);
				gbc_labelContribTfs.gridx = 2;
				gbc_labelContribTfs.gridy = 2;
				panelCenter.add(labelContribTfs, gbc_labelContribTfs);
			}
			{
				GridBagConstraints gbc_textFieldContribTfs = new GridBagConstraints();
				gbc_textFieldContribTfs.anchor = GridBagConstraints.WEST;
				gbc_textFieldContribTfs.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldContribTfs.gridx = 3;
				gbc_textFieldContribTfs.gridy = 2;
				panelCenter.add(getTextFieldContribTfs(), gbc_textFieldContribTfs);
			}
			{
				MyLabel labelContribSosp = new MyLabel("Contributo sospeso prev.");
				GridBagConstraints gbc_labelContribSosp = new GridBagConstraints();
				gbc_labelContribSosp.anchor = GridBagConstraints.WEST;
				gbc_labelContribSosp.insets = new Insets(5, 10, 10, 10);
				gbc_labelContribSosp.gridx = 0;
				gbc_labelContribSosp.gridy = 3;
				panelCenter.add(labelContribSosp, gbc_labelContribSosp);
			}
			{
				GridBagConstraints gbc_textFieldContribSosp = new GridBagConstraints();
				gbc_textFieldContribSosp.anchor = GridBagConstraints.WEST;
				gbc_textFieldContribSosp.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldContribSosp.gridx = 1;
				gbc_textFieldContribSosp.gridy = 3;
				panelCenter.add(getTextFieldContribSosp(), gbc_textFieldContribSosp);
			}

		}
		return panelCenter;
	}

	/**
	 * Puts the panel into the unticked state: empty amounts and the combo on its first type.
	 * updateCombo is called directly here instead of relying on the check box listener, so the
	 * controls are disabled to match the unticked box.
	 */
	private void clearFields() {
		getTextFieldImpTfr().clear();
		getTextFieldContribTfr().clear();
		getTextFieldImpTfs().clear();
		getTextFieldContribTfs().clear();
		getTextFieldContribSosp().clear();
		getComboBoxCodice().selectFirst();
		getCheckBoxCodice().setSelected(false);
		updateCombo();
	}

	/**
	 * Persists according to the check box alone. The amount fields are read only when it is
	 * ticked, so any values left in disabled fields are never saved.
	 */
	protected void save() {
		if (getCheckBoxCodice().isSelected()){
			PaTipogestione tipo = getComboBoxCodice().getPaTipogestione();
			// getOrCreate finds the record for this period and the selected type, or makes a new
			// one. The type comes from the combo, not from the record loaded earlier.
			PaGestprevidenziale gestPrev = PaGestprevidenziale.getOrCreate(panelParent.getPaPosizionePeriodo(), tipo);
			gestPrev.setImponibiletfr(getTextFieldImpTfr().getBigDecimal());
			gestPrev.setContributotfr(getTextFieldContribTfr().getBigDecimal());
			gestPrev.setImponibiletfs(getTextFieldImpTfs().getBigDecimal());
			gestPrev.setContributotfs(getTextFieldContribTfs().getBigDecimal());
			gestPrev.setContributosospesoprev(getTextFieldContribSosp().getBigDecimal());
			CayennePoConnection.myCommit(0);
		} else {
			// Passes every previdenza type, so whichever type was stored for the period is
			// removed.
			PaGestione.deleteAll(panelParent.getPaPosizionePeriodo(), PaTipogestione.getAllPrevidenza());
		}
	}

	/**
	 * Reloads from the owner's period. clearFields runs first, so a period without previdenza data
	 * ends up unticked, blank and disabled.
	 */
	protected void updateFields() {
		clearFields();
		// One PaGestione is looked up for the period, matching any of the previdenza types.
		PaGestione paGestione = PaGestione.get(panelParent.getPaPosizionePeriodo(), PaTipogestione.getAllPrevidenza());
		if (paGestione != null){
			PaGestprevidenziale gestPrev = PaGestprevidenziale.get(paGestione);
			// The box is ticked only when both the gestione and its previdenziale details exist;
			// otherwise the panel stays as clearFields left it.
			if (gestPrev != null){
				getCheckBoxCodice().setSelected(true);
				getTextFieldImpTfr().setBigDecimal(gestPrev.getImponibiletfr());
				getTextFieldContribTfr().setBigDecimal(gestPrev.getContributotfr());
				getTextFieldImpTfs().setBigDecimal(gestPrev.getImponibiletfs());
				getTextFieldContribTfs().setBigDecimal(gestPrev.getContributotfs());
				getTextFieldContribSosp().setBigDecimal(gestPrev.getContributosospesoprev());
				// Selects the stored type, so a later save targets the same record unless the user
				// changes the combo.
				getComboBoxCodice().setPaTipogestione(paGestione.getToPaTipoGestione());
				// Enables the fields and combo now that the box is ticked programmatically.
				updateCombo();	
			}
		}
	}

	/**
	 * Enables the five amount fields and the combo when the box is ticked and disables them when
	 * it is not. It changes no values.
	 */
	protected void updateCombo() {
		boolean selected = getCheckBoxCodice().isSelected();
		getTextFieldImpTfr().setEnabled(selected);
		getTextFieldContribTfr().setEnabled(selected);
		getTextFieldImpTfs().setEnabled(selected);
		getTextFieldContribTfs().setEnabled(selected);
		getTextFieldContribSosp().setEnabled(selected);
		getComboBoxCodice().setEnabled(selected);
	}

	private MyCheckBox getCheckBoxCodice() {
		if (checkBoxCodice == null) {
			checkBoxCodice = new MyCheckBox("Codice");
			// Each click updates the enabled state at once, so the user sees immediately whether
			// the amounts will be saved or the records deleted.
			checkBoxCodice.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateCombo();
				}
			});

		}
		return checkBoxCodice;
	}

	/**
	 * Each amount getter creates its currency field on the first call and reuses it afterwards, so
	 * clearFields, save, updateFields and updateCombo always act on the same widgets.
	 */
	private CurrencyFormattedTextField getTextFieldImpTfr() {
		if (textFieldImpTfr == null) {
			textFieldImpTfr = new CurrencyFormattedTextField();
		}
		return textFieldImpTfr;
	}

	private CurrencyFormattedTextField getTextFieldContribTfr() {
		if (textFieldContribTfr == null) {
			textFieldContribTfr = new CurrencyFormattedTextField();
		}
		return textFieldContribTfr;
	}

	private CurrencyFormattedTextField getTextFieldImpTfs() {
		if (textFieldImpTfs == null) {
			textFieldImpTfs = new CurrencyFormattedTextField();
		}
		return textFieldImpTfs;
	}

	private CurrencyFormattedTextField getTextFieldContribTfs() {
		if (textFieldContribTfs == null) {
			textFieldContribTfs = new CurrencyFormattedTextField();
		}
		return textFieldContribTfs;
	}

	private CurrencyFormattedTextField getTextFieldContribSosp() {
		if (textFieldContribSosp == null) {
			textFieldContribSosp = new CurrencyFormattedTextField();
		}
		return textFieldContribSosp;
	}

	private ComboBoxPaTipogestione getComboBoxCodice() {
		if (comboBoxCodice == null) {
			comboBoxCodice = new ComboBoxPaTipogestione();
			comboBoxCodice.load(PaTipogestione.getAllPrevidenza());
			// Disabled at creation to match the initially unticked check box until updateCombo
			// runs.
			comboBoxCodice.setEnabled(false);
		}
		return comboBoxCodice;
	}

}
