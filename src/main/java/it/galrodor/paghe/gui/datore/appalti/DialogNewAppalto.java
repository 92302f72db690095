/*
 * Shows a dialog that asks for a single contract code and hands back whatever was typed. The grid
 * has two rows: the "Codice appalto" label and its text field on row 0, and a two-line hint under
 * the field on row 1. Every component is built lazily by its getter on first use, so the
 * constructor, the layout code and getCodice all share the same instances. The caller shows the
 * dialog, checks whether it was confirmed, and then reads getCodice.
 */
package it.galrodor.paghe.gui.datore.appalti;

import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DialogNewAppalto extends MyJDialog {

	private MyPanelBase panelCenter = null;
	private MyTextField textFieldCodAppalto = null;
	private MyLabel labelInfo;

	/**
	 * The center panel is built and attached before the size and title are set, so the dialog has
	 * its content as soon as it is sized.
	 */
	public DialogNewAppalto() {
		addPanelCenter(getPanelCenter());
		this.setSize(600, 400);
		setDialogTitle("Inserimento appalto");
	}

	@Override
	public MyPanelBase getPanelCenter() {
		// The panel is built only on the first call, and later calls return the same instance.
		// Rebuilding it would add a second set of components that the stored text field no longer
		// points to.
		if(panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			{
				MyLabel labelCodAppalto = new MyLabel("Codice appalto");
				GridBagConstraints gbc_labelCodAppalto = new GridBagConstraints();
				gbc_labelCodAppalto.anchor = GridBagConstraints.WEST;
				gbc_labelCodAppalto.insets = new Insets(10, 10, 5, 10);
				gbc_labelCodAppalto.gridx = 0;
				gbc_labelCodAppalto.gridy = 0;
				panelCenter.add(labelCodAppalto, gbc_labelCodAppalto);
				GridBagConstraints gbc_textFieldCodAppalto = new GridBagConstraints();
				gbc_textFieldCodAppalto.insets = new Insets(10, 10, 5, 10);
				gbc_textFieldCodAppalto.anchor = GridBagConstraints.WEST;
				gbc_textFieldCodAppalto.gridx = 1;
				gbc_textFieldCodAppalto.gridy = 0;
				panelCenter.add(getTextFieldCodAppalto(), gbc_textFieldCodAppalto);
			}
			{
				// The hint sits in column 1, row 1, directly under the text field rather than
				// under the label. Its top inset of 5 matches the field's bottom inset of 5, which
				// keeps it close to the field.
				GridBagConstraints gbc_labelInfo = new GridBagConstraints();
				gbc_labelInfo.anchor = GridBagConstraints.WEST;
				gbc_labelInfo.insets = new Insets(5, 10, 10, 10);
				gbc_labelInfo.gridx = 1;
				gbc_labelInfo.gridy = 1;
				panelCenter.add(getLabelInfo(), gbc_labelInfo);
			}
		}
		return panelCenter;
	}

	/**
	 * Both the layout code and getCodice go through this getter, so the value read back comes from
	 * the field that is on screen.
	 */
	private MyTextField getTextFieldCodAppalto() {
		if(textFieldCodAppalto == null) {
			textFieldCodAppalto = new MyTextField();
		}
		return textFieldCodAppalto;
	}

	private MyLabel getLabelInfo() {
		if(labelInfo == null) {
			// The two hint lines are joined with an HTML line break, and the result is passed
			// through Global.addHtmlTags before it becomes the label text.
			String info = "Lunghezza massima di 8 caratteri";
			info += "<br/>";
			info += "Identificativo dell'appalto";
			info = Global.addHtmlTags(info);
			labelInfo = new MyLabel(info);
		}
		return labelInfo;
	}

	/**
	 * Returns the raw field text, untrimmed and possibly empty. PanelDatoreAppalti skips creating
	 * a contract when this is empty.
	 */
	public String getCodice() {
		return getTextFieldCodAppalto().getText();
	}
}
