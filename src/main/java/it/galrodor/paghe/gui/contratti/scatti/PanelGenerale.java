/*
 * Edits two numeric settings of the current contract detail, months per step and maximum number of
 * steps, laid out as a two-row grid of labels and fields. updateFields copies the detail's values
 * into the fields. save parses them back, writes them to the detail, marks it as custom and
 * commits. Both methods fetch the detail from the parent panel at call time, so they act on
 * whatever detail the parent holds at that moment.
 */
package it.galrodor.paghe.gui.contratti.scatti;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.types.Consts;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelGenerale extends MyPanelWithSave {
	/**
	 * Source of the contract detail read by updateFields and save.
	 */
	private PanelContrattoScatti panelParent = null;

	private MyPanelBase panelCenter = null;

	private MyTextField textFieldNumMax = null;
	private MyTextField textFieldMesi = null;

	public PanelGenerale(PanelContrattoScatti panelParent) {
		this.panelParent = panelParent;
		setTitle("Generale");
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gridBagLayout = new GridBagLayout();
			panelCenter.setLayout(gridBagLayout);

			MyLabel labelMesi = new MyLabel("Mesi per scatto");
			GridBagConstraints gbc_labelMesi = new GridBagConstraints();
			gbc_labelMesi.anchor = GridBagConstraints.WEST;
			// The first row gets a top inset of 10 while the second gets 5, so the grid starts 10
			// pixels below the top and the rows end up 5 + 5 = 10 pixels apart.
			gbc_labelMesi.insets = new Insets(10, 10, 5, 10);
			gbc_labelMesi.gridx = 0;
			gbc_labelMesi.gridy = 0;
			panelCenter.add(labelMesi, gbc_labelMesi);

			GridBagConstraints gbc_textFieldMesi = new GridBagConstraints();
			gbc_textFieldMesi.anchor = GridBagConstraints.WEST;
			gbc_textFieldMesi.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldMesi.gridx = 1;
			gbc_textFieldMesi.gridy = 0;
			panelCenter.add(getTextFieldMesi(), gbc_textFieldMesi);

			MyLabel labelNumMax = new MyLabel("Massimo numero di scatti");
			GridBagConstraints gbc_labelNumMax = new GridBagConstraints();
			gbc_labelNumMax.anchor = GridBagConstraints.WEST;
			gbc_labelNumMax.insets = new Insets(5, 10, 5, 10);
			gbc_labelNumMax.gridx = 0;
			gbc_labelNumMax.gridy = 1;
			panelCenter.add(labelNumMax, gbc_labelNumMax);

			GridBagConstraints gbc_textFieldNumMax = new GridBagConstraints();
			gbc_textFieldNumMax.anchor = GridBagConstraints.WEST;
			gbc_textFieldNumMax.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldNumMax.gridx = 1;
			gbc_textFieldNumMax.gridy = 1;
			panelCenter.add(getTextFieldNumMax(), gbc_textFieldNumMax);
		}
		return panelCenter;
	}

	private MyTextField getTextFieldNumMax() {
		if (textFieldNumMax == null) {
			textFieldNumMax = new MyTextField();
		}
		return textFieldNumMax;
	}

	private MyTextField getTextFieldMesi() {
		if (textFieldMesi == null) {
			textFieldMesi = new MyTextField();
		}
		return textFieldMesi;
	}

	private void clearFields() {
		getTextFieldMesi().clear();
		getTextFieldNumMax().clear();
	}

	protected void updateFields() {
		// Clearing first stops values of a previously shown detail from staying visible when the
		// new detail is null or has a null field.
		clearFields();
		Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		if (dettaglio != null) {
			if (dettaglio.getScattinumero() != null) {
				getTextFieldNumMax().setText(dettaglio.getScattinumero().toString());
			}
			if (dettaglio.getScattimese() != null) {
				getTextFieldMesi().setText(dettaglio.getScattimese().toString());
			}
		}
	}

	protected void save() {
		Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		// Nothing is written unless a detail is loaded and checkEditable allows it; otherwise the
		// typed values are left unsaved.
		if ((dettaglio != null) && dettaglio.checkEditable()) {
			String strNumScatti = getTextFieldNumMax().getText();
			Short numScatti = StringUtils.stringToShort(strNumScatti);

			String mesi = getTextFieldMesi().getText();
			Short mesiScatto = StringUtils.stringToShort(mesi);

			dettaglio.setScattinumero(numScatti);
			dettaglio.setScattimese(mesiScatto);
			// Flags the detail as customised whenever these values are saved, even if the text was
			// not changed.
			dettaglio.setCustom(Consts.SHORT_TRUE);
			// Commit is called only after all three setters, so the two values and the custom flag
			// are submitted together.
			CayennePoConnection.myCommit(0);
		}
	}

}
