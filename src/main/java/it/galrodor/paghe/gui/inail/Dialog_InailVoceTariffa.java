/*
 * A dialog that asks for an INAIL tariff voce through one labelled text field. confirm marks the
 * dialog as confirmed, copies the typed text into voce and hides the dialog. A caller shows the
 * dialog, then reads getVoce once it is hidden.
 */
package it.galrodor.paghe.gui.inail;

import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class Dialog_InailVoceTariffa extends MyJDialog {

	/**
	 * Written only in confirm; if confirm never runs, getVoce returns this initial value.
	 */
	private String voce = "";
	private MyPanelBase panelCenter = null;
	private MyTextField jTextField = null;
	
	public Dialog_InailVoceTariffa() {
		super();
		addPanelCenter(getPanelCenter());
		setSize(400,200);
		setDialogTitle("Specificare una voce");
	}

	@Override
	public MyPanelBase getPanelCenter() {
		// Built once: the "Voce" label sits at column 0 with a 10-pixel right gap, and the text
		// field sits at column 1 in the same row, with no fill and no extra width.
		if (panelCenter == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 0.0;
			gridBagConstraints1.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints.gridy = 0;
			MyLabel MyLabel1 = new MyLabel("Voce");
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(MyLabel1, gridBagConstraints);
			panelCenter.add(getJTextField(), gridBagConstraints1);
		}
		return panelCenter;
	}

	@Override
	public void confirm() {
			// The text is copied before setVisible(false), so a caller that resumes after the
			// dialog is hidden finds voce already set.
			setConfirmed(true);
			voce = getJTextField().getText();
			setVisible(false);
	}

	/**
	 * This method initializes jTextField
	 *
	 * @return it.galrodor.swing.components.input.MyTextField
	 */
	private MyTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new MyTextField();
		}
		return jTextField;
	}

	public String getVoce() {
		return voce;
	}
}
