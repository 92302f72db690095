/*
 * Startup dialog listing deadlines, with a read-only note area and a checkbox for showing the
 * dialog at the next start. Each component is created on the first call to its getter. The
 * constructor triggers that creation through getPanelCenter, and PanelScadenzeStart receives this
 * dialog. confirm stores the checkbox state in Config and then runs the base confirm.
 */
package it.galrodor.paghe.gui.calendari.scadenzario;

import it.galrodor.common.logic.CommonConfig;
import it.galrodor.paghe.logic.paghe.Config;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextArea;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.BorderLayout;

/**
 * Deadlines due, shown at startup: the table of deadlines, the note of the selected one and the
 * choice to show this dialog again at the next start (saved on confirm).
 */
public class DialogScadenzeStart extends MyJDialog {

	/**
	 * These stay null until the matching getter first builds them.
	 */
	private MyPanelBase panelCenter = null;
	private PanelScadenzeStart panelScadenze = null;
	private MyTextArea textAreaNota = null;
	private MyCheckBox checkBoxAvvio = null;

	public DialogScadenzeStart() {
		super();
		// Building the center panel here also builds the table panel, the note area and the
		// checkbox.
		addPanelCenter(getPanelCenter());
		setSize(1000, 600);
		setDialogTitle("Scadenze");
	}

	@Override
	public MyPanelBase getPanelCenter() {
		// Built once per dialog; later calls return the same panel.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new BorderLayout());
			panelCenter.add(getPanelScadenze(), BorderLayout.CENTER);
			MyPanelBase panelSouth = new MyPanelBase();
			panelSouth.setLayout(new BorderLayout());
			panelSouth.add(getTextAreaNota(), BorderLayout.CENTER);
			panelSouth.add(getCheckBoxAvvio(), BorderLayout.SOUTH);
			panelCenter.add(panelSouth, BorderLayout.SOUTH);
		}
		return panelCenter;
	}

	private PanelScadenzeStart getPanelScadenze() {
		if (panelScadenze == null) {
			// Receives this dialog as its owner.
			panelScadenze = new PanelScadenzeStart(this);
		}
		return panelScadenze;
	}

	private MyTextArea getTextAreaNota() {
		if (textAreaNota == null) {
			textAreaNota = new MyTextArea();
			// Not editable, so the note can only change through setNota and clearNota.
			textAreaNota.setEditable(false);
		}
		return textAreaNota;
	}

	public MyCheckBox getCheckBoxAvvio() {
		if (checkBoxAvvio == null) {
			checkBoxAvvio = new MyCheckBox("Visualizza le scadenze all'avvio");
		}
		return checkBoxAvvio;
	}

	public void setNota(String nota) {
		getTextAreaNota().setText(nota);
	}

	public void clearNota() {
		getTextAreaNota().clear();
	}

	@Override
	public void confirm() {
		// The option is saved here, before the base confirm handling runs.
		Config.save(CommonConfig.IdConfig.SHOW_CALENDARIO_PRESENZE_ON_STARTUP, getCheckBoxAvvio().isSelected());
		super.confirm();
	}
}
