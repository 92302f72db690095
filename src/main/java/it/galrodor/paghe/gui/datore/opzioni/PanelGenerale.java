/*
 * Shows three per-company yes/no settings as check boxes and maps each one to a ConfigImpresa
 * flag. updateFields loads the flags of a company, and save writes the boxes back under the
 * matching CommonConfig.IdConfig keys. Both use the same three box-to-flag pairs, so adding a
 * setting means changing the getter, the layout, clearFields, updateFields and save together.
 */
package it.galrodor.paghe.gui.datore.opzioni;

import it.galrodor.common.logic.CommonConfig;
import it.galrodor.paghe.logic.anagrafica.ConfigImpresa;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelGenerale extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;

	private MyCheckBox checkBoxGestione730 = null;

	private MyCheckBox checkBoxLavAssMatr = null;
	private MyCheckBox checkBoxNoArrot = null;

	public PanelGenerale() {
		this.setTitle("Generale");  
		this.addPanel(getPanelCenter());  
	}

	/**
	 * Built once. The three boxes are stacked in column 0, rows 0 to 2, with the larger 10-pixel
	 * inset above the first box and below the last.
	 */
	private MyPanelBase getPanelCenter() {

		if (panelCenter == null) {

			panelCenter = new MyPanelBase();
			GridBagLayout gridBagLayout = new GridBagLayout();
			panelCenter .setLayout(gridBagLayout);

			GridBagConstraints gbc_checkBoxGestione730 = new GridBagConstraints();
			gbc_checkBoxGestione730.anchor = GridBagConstraints.WEST;
			gbc_checkBoxGestione730.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxGestione730.gridx = 0;
			gbc_checkBoxGestione730.gridy = 0;
			panelCenter .add(getCheckBoxGestione730(), gbc_checkBoxGestione730);

			GridBagConstraints gbc_checkBoxLavAssMatr = new GridBagConstraints();
			gbc_checkBoxLavAssMatr.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxLavAssMatr.anchor = GridBagConstraints.WEST;
			gbc_checkBoxLavAssMatr.gridx = 0;
			gbc_checkBoxLavAssMatr.gridy = 1;
			panelCenter .add(getCheckBoxLavAssMatr(), gbc_checkBoxLavAssMatr);

			GridBagConstraints gbc_checkBoxNoArrot = new GridBagConstraints();
			gbc_checkBoxNoArrot.anchor = GridBagConstraints.WEST;
			gbc_checkBoxNoArrot.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxNoArrot.gridx = 0;
			gbc_checkBoxNoArrot.gridy = 2;
			panelCenter .add(getCheckBoxNoArrot(), gbc_checkBoxNoArrot);
		}
		return panelCenter;
	}

	private MyCheckBox getCheckBoxGestione730() {
		if (checkBoxGestione730 == null) {
			// Maps to M730_CUSTOM: checked means manual handling, unchecked means the automatic
			// handling named in the tooltip.
			checkBoxGestione730 = new MyCheckBox("Gestione manuale dei crediti da 730");
			checkBoxGestione730.setToolTipText("Se non selezionato, verrà applicata la gestione automatica (consigliata)");
		}
		return checkBoxGestione730;
	}

	private MyCheckBox getCheckBoxLavAssMatr() {
		if (checkBoxLavAssMatr == null) {
			checkBoxLavAssMatr = new MyCheckBox("I lavoratori con qualifica operaio hanno diritto ad assegno INPS per congedo matrimoniale");
		}
		return checkBoxLavAssMatr;
	}

	private void clearFields() {
		getCheckBoxGestione730().setSelected(false);
		getCheckBoxLavAssMatr().setSelected(false);
		getCheckBoxNoArrot().setSelected(false);
	}

	/**
	 * Clearing first means a null company leaves all boxes unchecked rather than showing the
	 * previous company's settings.
	 */
	public void updateFields(Impresa impresa) {
		clearFields();
		if (impresa != null) {
			getCheckBoxGestione730().setSelected(ConfigImpresa.is730Custom(impresa));
			getCheckBoxLavAssMatr().setSelected(ConfigImpresa.isDirittoCongedoMatrimonialeInps(impresa));
			getCheckBoxNoArrot().setSelected(ConfigImpresa.isNonArrotondareNetto(impresa));
		}
	}

	/**
	 * With a null company nothing is saved. Otherwise every flag is written, with unchecked boxes
	 * saved as false.
	 */
	public void save(Impresa impresa) {
		if (impresa != null) {
			ConfigImpresa.save(CommonConfig.IdConfig.M730_CUSTOM, impresa, getCheckBoxGestione730().isSelected());
			ConfigImpresa.save(CommonConfig.IdConfig.DIRITTO_CONGEDO_MATRIMONIALE_INPS, impresa, getCheckBoxLavAssMatr().isSelected());
			ConfigImpresa.save(CommonConfig.IdConfig.NO_ARROTONDAMENTO_NETTO_BUSTA_PAGA, impresa, getCheckBoxNoArrot().isSelected());
		}
	}

	/**
	 * Maps to NO_ARROTONDAMENTO_NETTO_BUSTA_PAGA in save and to isNonArrotondareNetto in
	 * updateFields.
	 */
	private MyCheckBox getCheckBoxNoArrot() {
		if (checkBoxNoArrot == null) {
			checkBoxNoArrot = new MyCheckBox("Non arrotondare il netto in busta paga");
		}
		return checkBoxNoArrot;
	}

}
