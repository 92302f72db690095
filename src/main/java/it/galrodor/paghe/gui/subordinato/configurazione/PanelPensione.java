/*
 * Shows and edits the pension data of the parent's current worker profile: a daily allowance
 * amount that cannot be combined with employee pay, and a treatment cause chosen from a combo box.
 * Both inputs are created lazily and laid out in a two-row grid inside one panel, which the
 * constructor adds. updateFields clears the inputs and then fills them from the pension profile.
 * save writes them back, or deletes the pension profile when the amount is empty, and then
 * commits. Both methods do nothing when the parent has no current worker profile.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.DrCausaletrattpens;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloprevidenzialepensione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxDrCausaletrattpens;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class PanelPensione extends PanelLavConfig{

	/**
	 * Owner panel; it supplies the current worker profile that both updateFields and save read.
	 */
	private PanelSubConfig panelParent = null;
	private DecimalFormattedTextField textFieldQuotaGiorn = null;

	public PanelPensione(PanelSubConfig panelParent) {
		super(1);
		this.panelParent = panelParent;
		setTitle("Pensione");
		addPanel( getPanelCenter() );
	}

	private MyPanelBase panelCenter = null;

	/**
	 * Built on the first call only; later calls return the same panel. Row 0 holds the allowance
	 * label and amount field, row 1 the cause label and combo box, with labels in column 0 and
	 * inputs in column 1, all anchored west.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter==null) {
			panelCenter = new MyPanelBase();
			GridBagConstraints gbc_textFieldQuotaGiorn = new GridBagConstraints();
			// NONE together with a zero weightx keeps the amount field at its preferred width
			// instead of stretching it across column 1.
			gbc_textFieldQuotaGiorn.fill = GridBagConstraints.NONE;
			gbc_textFieldQuotaGiorn.gridy = 0;
			gbc_textFieldQuotaGiorn.weightx = 0.0;
			gbc_textFieldQuotaGiorn.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldQuotaGiorn.anchor = GridBagConstraints.WEST;
			gbc_textFieldQuotaGiorn.gridx = 1;
			GridBagConstraints gbc_labelPensioneContrCassa = new GridBagConstraints();
			gbc_labelPensioneContrCassa.anchor = GridBagConstraints.WEST;
			gbc_labelPensioneContrCassa.gridx = 0;
			gbc_labelPensioneContrCassa.insets = new Insets(10, 10, 5, 10);
			gbc_labelPensioneContrCassa.gridy = 0;
			MyLabel labelQuotaGiorn = new MyLabel();
			// The label text contains a br line break, which Swing labels honour only in HTML
			// text, so it is passed through Global.addHtmlTags first.
			labelQuotaGiorn.setText(Global.addHtmlTags("Quota giornaliera di assegno non cumulabile<br> con la retribuzione da lavoro dipendente"));
			panelCenter.setLayout( new GridBagLayout() );
			panelCenter.add(labelQuotaGiorn, gbc_labelPensioneContrCassa);
			panelCenter.add(getTextFieldQuotaGiorn(), gbc_textFieldQuotaGiorn);
			GridBagConstraints gbc_labelCausale = new GridBagConstraints();
			gbc_labelCausale.anchor = GridBagConstraints.WEST;
			gbc_labelCausale.insets = new Insets(5, 10, 10, 10);
			gbc_labelCausale.gridx = 0;
			gbc_labelCausale.gridy = 1;
			MyLabel labelCausale = new MyLabel("Causale");
			panelCenter.add(labelCausale, gbc_labelCausale);
			GridBagConstraints gbc_comboBoxCausale = new GridBagConstraints();
			gbc_comboBoxCausale.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxCausale.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCausale.gridx = 1;
			gbc_comboBoxCausale.gridy = 1;
			panelCenter.add(getComboBoxCausale(), gbc_comboBoxCausale);
		}
		return panelCenter;
	}

	/**
	 * Lazily created so that layout, clearFields, updateFields and save all work on the single
	 * instance placed in the grid.
	 */
	private DecimalFormattedTextField getTextFieldQuotaGiorn() {
		if (textFieldQuotaGiorn==null) {
			textFieldQuotaGiorn = new DecimalFormattedTextField();
		}
		return textFieldQuotaGiorn;
	}

	/**
	 * Resets both inputs so that a worker without a pension profile shows empty values rather than
	 * the previous worker's.
	 */
	private void clearFields() {
		getTextFieldQuotaGiorn().clear();
		getComboBoxCausale().reset();
	}

	/**
	 * The amount field and the cause combo box are cleared and reloaded here.
	 */
	public void updateFields() {
		// Clearing comes first so the fields stay empty when there is no worker profile or no
		// pension profile.
		clearFields();
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		if (profiloLav!=null) {
			Profiloprevidenzialepensione profiloPens = Profiloprevidenzialepensione.get(profiloLav);
			if (profiloPens!=null) {
				getTextFieldQuotaGiorn().setBigDecimal(profiloPens.getAssegnononcomulabile());
				getComboBoxCausale().setDrCausaletrattpens(profiloPens.getToDrCausaletrattpens());
			}
		}
	}
	
	private DrCausaletrattpens getCausaleTratt() {
		return getComboBoxCausale().getDrCausaletrattpens();
	}
	
	/**
	 * The amount decides what happens. A non-null amount stores the amount and the selected cause
	 * on the pension profile obtained through getOrCreate. A null amount, meaning an empty field,
	 * removes the existing pension profile, so a cause is never saved on its own. For example,
	 * emptying the amount and saving removes the record even if a cause is still selected.
	 */
	@Override
	public void save() {
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		if (profiloLav!=null) {
			BigDecimal quota = getTextFieldQuotaGiorn().getBigDecimal();
			if (quota!=null) {
				Profiloprevidenzialepensione profiloPens = Profiloprevidenzialepensione.getOrCreate(profiloLav);
				if (profiloPens!=null) {
					profiloPens.setAssegnononcomulabile(quota);
					DrCausaletrattpens causaleTratt = getCausaleTratt();
					profiloPens.setToDrCausaletrattpens(causaleTratt);					
				}
			} else {
				Profiloprevidenzialepensione.delete(Profiloprevidenzialepensione.get(profiloLav));
			}
			// The commit runs in both branches and persists either the update or the deletion.
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Lazily created by getComboBoxCausale; getCausaleTratt reads it when saving.
	 */
	private ComboBoxDrCausaletrattpens comboBoxCausale;

	private ComboBoxDrCausaletrattpens getComboBoxCausale() {
		if (comboBoxCausale==null) {
			comboBoxCausale = new ComboBoxDrCausaletrattpens();
		}
		return comboBoxCausale;
	}

}
