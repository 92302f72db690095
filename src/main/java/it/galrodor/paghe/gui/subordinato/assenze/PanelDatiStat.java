/*
 * Shows read-only figures for the absence selected in the Gestione tab: four day counts computed
 * by the absence's Mese period, plus the weeks that period spans, joined into one string. update
 * clears every field, fetches the selected absence through the global panels manager, and fills
 * the fields only when both the absence and its period exist. A missing selection therefore leaves
 * every field blank. The layout is a three-row label/field grid, built once by getPanelCenter.
 */
package it.galrodor.paghe.gui.subordinato.assenze;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

public class PanelDatiStat extends MyPanelWithTitle {
	
	private MyPanelBase panelCenter = null;
	/**
	 * Display-only fields. Each getter makes its field non-editable, and the fields are written
	 * only by update and emptied by clearFields.
	 */
	private DecimalFormattedTextField textFieldGiorniFer = null;
	private DecimalFormattedTextField textFieldGiorniInfra = null;
	private DecimalFormattedTextField textFieldFestVig = null;
	private DecimalFormattedTextField textFieldFestVigSabDom = null;
	private MyTextField textFieldCodSett = null;

	public PanelDatiStat() {
		super();
		setTitle("Dati statistici");
		addPanel(getPanelCenter());
	}

	/**
	 * Builds a four-column grid in three rows. Row 0 pairs the week codes with the
	 * infrasettimanali count. Row 1 pairs feriali with festività vigenti. Row 2 holds the sab/dom
	 * holidays alone in columns 0 and 1.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			java.awt.GridBagConstraints gbcPanelCenter = new java.awt.GridBagConstraints();
			gbcPanelCenter.fill = java.awt.GridBagConstraints.NONE;
			gbcPanelCenter.gridy = 2;
			gbcPanelCenter.weightx = 0.0;
			gbcPanelCenter.ipady = 30;
			gbcPanelCenter.anchor = java.awt.GridBagConstraints.WEST;
			gbcPanelCenter.insets = new java.awt.Insets(5, 0, 5, 0);
			gbcPanelCenter.gridx = 4;
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gbc_labelCodSett = new GridBagConstraints();
			gbc_labelCodSett.gridx = 0;
			// Row 0 uses top inset 10, row 2 uses bottom inset 10, and the rest use 5. This gives
			// a 10-pixel outer margin and 5 + 5 = 10 pixels between rows. Left and right insets of
			// 10 put 20 pixels between columns.
			gbc_labelCodSett.insets = new Insets(10, 10, 5, 10);
			gbc_labelCodSett.anchor = GridBagConstraints.WEST;
			gbc_labelCodSett.gridy = 0;
			MyLabel labelCodSett = new MyLabel("Cod settimane assenza");
			panelCenter.add(labelCodSett, gbc_labelCodSett);
			java.awt.GridBagConstraints gbc_textFieldCodSett = new java.awt.GridBagConstraints();
			// fill NONE with weightx 0 keeps each field at its preferred width instead of
			// stretching with the panel.
			gbc_textFieldCodSett.fill = GridBagConstraints.NONE;
			gbc_textFieldCodSett.gridy = 0;
			gbc_textFieldCodSett.weightx = 0.0;
			gbc_textFieldCodSett.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCodSett.anchor = java.awt.GridBagConstraints.WEST;
			gbc_textFieldCodSett.gridx = 1;
			panelCenter.add(getTextFieldCodSett(), gbc_textFieldCodSett);
			java.awt.GridBagConstraints gbc_labelGiorniInfra = new java.awt.GridBagConstraints();
			gbc_labelGiorniInfra.gridx = 2;
			gbc_labelGiorniInfra.anchor = java.awt.GridBagConstraints.WEST;
			gbc_labelGiorniInfra.insets = new java.awt.Insets(10, 10, 5, 10);
			gbc_labelGiorniInfra.gridy = 0;
			MyLabel labelGiorniInfra = new MyLabel("Giorni infrasettimanali");
			panelCenter.add(labelGiorniInfra, gbc_labelGiorniInfra);
			java.awt.GridBagConstraints gbc_textFieldGiorniInfra = new java.awt.GridBagConstraints();
			gbc_textFieldGiorniInfra.fill = GridBagConstraints.NONE;
			gbc_textFieldGiorniInfra.gridy = 0;
			gbc_textFieldGiorniInfra.weightx = 0.0;
			gbc_textFieldGiorniInfra.anchor = java.awt.GridBagConstraints.WEST;
			gbc_textFieldGiorniInfra.insets = new java.awt.Insets(10, 10, 5, 10);
			gbc_textFieldGiorniInfra.gridx = 3;
			panelCenter.add(getTextFieldGiorniInfra(), gbc_textFieldGiorniInfra);
			java.awt.GridBagConstraints gbc_labelGiorniFer = new java.awt.GridBagConstraints();
			gbc_labelGiorniFer.gridx = 0;
			gbc_labelGiorniFer.anchor = java.awt.GridBagConstraints.WEST;
			gbc_labelGiorniFer.insets = new java.awt.Insets(5, 10, 5, 10);
			gbc_labelGiorniFer.gridy = 1;
			MyLabel labelGiorniFer = new MyLabel("Giorni feriali");
			panelCenter.add(labelGiorniFer, gbc_labelGiorniFer);
			java.awt.GridBagConstraints gbc_textFieldGiorniFer = new java.awt.GridBagConstraints();
			gbc_textFieldGiorniFer.fill = GridBagConstraints.NONE;
			gbc_textFieldGiorniFer.gridy = 1;
			gbc_textFieldGiorniFer.weightx = 0.0;
			gbc_textFieldGiorniFer.insets = new java.awt.Insets(5, 10, 5, 10);
			gbc_textFieldGiorniFer.anchor = java.awt.GridBagConstraints.WEST;
			gbc_textFieldGiorniFer.gridx = 1;
			panelCenter.add(getTextFieldGiorniFer(), gbc_textFieldGiorniFer);
			java.awt.GridBagConstraints gbc_labelFestVig = new java.awt.GridBagConstraints();
			gbc_labelFestVig.gridx = 2;
			gbc_labelFestVig.anchor = java.awt.GridBagConstraints.WEST;
			gbc_labelFestVig.insets = new java.awt.Insets(5, 10, 5, 10);
			gbc_labelFestVig.gridy = 1;
			MyLabel labelFestVig = new MyLabel("Festività vigenti");
			panelCenter.add(labelFestVig, gbc_labelFestVig);
			java.awt.GridBagConstraints gbc_textFieldFestVig = new java.awt.GridBagConstraints();
			gbc_textFieldFestVig.fill = GridBagConstraints.NONE;
			gbc_textFieldFestVig.gridy = 1;
			gbc_textFieldFestVig.weightx = 0.0;
			gbc_textFieldFestVig.insets = new java.awt.Insets(5, 10, 5, 10);
			gbc_textFieldFestVig.anchor = java.awt.GridBagConstraints.WEST;
			gbc_textFieldFestVig.gridx = 3;
			panelCenter.add(getTextFieldFestVig(), gbc_textFieldFestVig);
			java.awt.GridBagConstraints gbc_labelFestVigSabDom = new java.awt.GridBagConstraints();
			gbc_labelFestVigSabDom.gridx = 0;
			gbc_labelFestVigSabDom.insets = new java.awt.Insets(5, 10, 10, 10);
			gbc_labelFestVigSabDom.anchor = java.awt.GridBagConstraints.WEST;
			gbc_labelFestVigSabDom.gridy = 2;
			MyLabel labelFestVigSabDom = new MyLabel("Festività vigenti sab/dom");
			panelCenter.add(labelFestVigSabDom, gbc_labelFestVigSabDom);
			java.awt.GridBagConstraints gbc_textFieldFestVigSabDom = new java.awt.GridBagConstraints();
			gbc_textFieldFestVigSabDom.fill = GridBagConstraints.NONE;
			gbc_textFieldFestVigSabDom.gridy = 2;
			gbc_textFieldFestVigSabDom.weightx = 0.0;
			gbc_textFieldFestVigSabDom.insets = new java.awt.Insets(5, 10, 10, 10);
			gbc_textFieldFestVigSabDom.anchor = java.awt.GridBagConstraints.WEST;
			gbc_textFieldFestVigSabDom.gridx = 1;
			panelCenter.add(getTextFieldFestVigSabDom(), gbc_textFieldFestVigSabDom);
		}
		return panelCenter;
	}

	/**
	 * Called by update and by PanelAssenze.clearAll. It resets all five fields so a previously
	 * shown absence's values do not remain.
	 */
	protected void clearFields() {
		getTextFieldGiorniInfra().clear();
		getTextFieldFestVig().clear();
		getTextFieldFestVigSabDom().clear();
		getTextFieldGiorniFer().clear();
		getTextFieldCodSett().clear();
	}

	/**
	 * Joins week numbers with " - " between them and uses an empty result to detect the first
	 * item. For example, [12, 13, 14] gives "12 - 13 - 14", [7] gives "7", and an empty list gives
	 * an empty string.
	 */
	private String getCodSettimaneAsString(List<Integer> weeksList) {
		String result = "";
		for (Integer week : weeksList) {
			if (result.length() == 0) {
				result += week;
			} else {
				result += " - " + week;
			}
		}
		return result;
	}

	/**
	 * Reads the absence currently selected in the Gestione tab through Global.panelsManager and
	 * PanelAssenze.getAssenzaSelezionata. The result may be null.
	 */
	private Assenza getAssenza() {
		return Global.panelsManager.getJPanelAssenze().getAssenzaSelezionata();
	}

	private DecimalFormattedTextField getTextFieldGiorniFer() {
		if (textFieldGiorniFer == null) {
			textFieldGiorniFer = new DecimalFormattedTextField();
			textFieldGiorniFer.setEditable(false);
		}
		return textFieldGiorniFer;
	}

	/**
	 * A plain text field, because the week codes arrive as a joined string rather than a number.
	 */
	private MyTextField getTextFieldCodSett() {
		if (textFieldCodSett == null) {
			textFieldCodSett = new MyTextField();
			textFieldCodSett.setEditable(false);
		}
		return textFieldCodSett;
	}

	private DecimalFormattedTextField getTextFieldGiorniInfra() {
		if (textFieldGiorniInfra == null) {
			textFieldGiorniInfra = new DecimalFormattedTextField();
			textFieldGiorniInfra.setEditable(false);
		}
		return textFieldGiorniInfra;
	}

	private DecimalFormattedTextField getTextFieldFestVig() {
		if (textFieldFestVig == null) {
			textFieldFestVig = new DecimalFormattedTextField();
			textFieldFestVig.setEditable(false);
		}
		return textFieldFestVig;
	}

	private DecimalFormattedTextField getTextFieldFestVigSabDom() {
		if (textFieldFestVigSabDom == null) {
			textFieldFestVigSabDom = new DecimalFormattedTextField();
			textFieldFestVigSabDom.setEditable(false);
		}
		return textFieldFestVigSabDom;
	}

	public void update() {
		// Clearing first means the fields end up blank whenever no absence is selected or the
		// absence has no period.
		clearFields();
		Assenza assenza = getAssenza();
		if (assenza != null) {
			Mese periodo = assenza.getPeriodoAssenza();
			if (periodo != null) {
				// All five values come from the same period object. The week list from
				// getWeeksBetween is turned into text by getCodSettimaneAsString.
				getTextFieldGiorniInfra().setValue(periodo.countGiorniInfrasettimanaliFesteComprese());
				getTextFieldFestVig().setValue(periodo.countFestivitaVigenti());
				getTextFieldFestVigSabDom().setValue(periodo.countFestivitaVigentiSabDom());
				getTextFieldGiorniFer().setValue(periodo.countGiorniFeriali());
				getTextFieldCodSett().setText(getCodSettimaneAsString(periodo.getWeeksBetween()));
			}
		}
	}
}
