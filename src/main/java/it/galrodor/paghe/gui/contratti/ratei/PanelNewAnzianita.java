/*
 * A form panel for DialogNewAnzianita, laid out as a two-column GridBag grid with captions in
 * column 0 and inputs in column 1. Its rows hold the read-only contract detail, the lower and
 * upper seniority bounds in months, and a free-text description. Each input is created lazily by a
 * public getter, so the dialog and the layout share the same instances. The constructor adds the
 * centre panel, and building that panel creates every input.
 */
package it.galrodor.paghe.gui.contratti.ratei;

import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelNewAnzianita extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	/**
	 * Lower and upper bounds of the range, in months per the captions; the dialog reads both with
	 * getShort.
	 */
	private IntegerFormattedTextField textFieldAnzianitaDA = null;
	private IntegerFormattedTextField textFieldAnzianitaA = null;
	private MyTextField textFieldDescrizione = null;
	/**
	 * A scrollable text pane rather than a text field; it only displays the detail text set by the
	 * dialog.
	 */
	private MyTextPaneWithScroll textFieldDettaglio = null;

	public PanelNewAnzianita() {
		initialize();
	}

	private void initialize() {
		addPanel(getPanelCenter());
	}

	public void setContrattodettaglio() {
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			// Constraints are built first and matched to components only at add time, so the order
			// of the add calls does not affect placement; position comes from gridx and gridy
			// alone.
			GridBagConstraints constraintsTextFieldDettaglio = new GridBagConstraints();
			constraintsTextFieldDettaglio.fill = GridBagConstraints.NONE;
			// The rows used are 0, 2, 3 and 4. Row 1 holds nothing, and GridBagLayout gives an
			// empty row no height, so the detail row sits directly above the lower bound.
			constraintsTextFieldDettaglio.gridy = 0;
			// With weightx 0 and fill NONE in every cell, inputs keep their preferred width and
			// GridBagLayout centres the whole grid when the panel is wider.
			constraintsTextFieldDettaglio.weightx = 0.0;
			constraintsTextFieldDettaglio.anchor = GridBagConstraints.WEST;
			// Inputs get 5 pixels above and below; captions also get a 10-pixel right inset that
			// separates them from column 1.
			constraintsTextFieldDettaglio.insets = new Insets(5, 0, 5, 0);
			constraintsTextFieldDettaglio.gridx = 1;
			GridBagConstraints constraintsTextFieldDescrizione = new GridBagConstraints();
			constraintsTextFieldDescrizione.fill = GridBagConstraints.NONE;
			constraintsTextFieldDescrizione.gridy = 4;
			constraintsTextFieldDescrizione.weightx = 0.0;
			constraintsTextFieldDescrizione.anchor = GridBagConstraints.WEST;
			constraintsTextFieldDescrizione.insets = new Insets(5, 0, 5, 0);
			constraintsTextFieldDescrizione.gridx = 1;
			GridBagConstraints constraintsLabelDescrizione = new GridBagConstraints();
			constraintsLabelDescrizione.gridx = 0;
			constraintsLabelDescrizione.insets = new Insets(5, 0, 5, 10);
			constraintsLabelDescrizione.anchor = GridBagConstraints.WEST;
			constraintsLabelDescrizione.gridy = 4;
			MyLabel labelDescrizione = new MyLabel("Descrizione");
			GridBagConstraints constraintsLabelDettaglio = new GridBagConstraints();
			constraintsLabelDettaglio.gridx = 0;
			constraintsLabelDettaglio.anchor = GridBagConstraints.WEST;
			constraintsLabelDettaglio.insets = new Insets(5, 0, 5, 10);
			constraintsLabelDettaglio.gridy = 0;
			MyLabel labelDettaglio = new MyLabel("Dettaglio contratto");
			GridBagConstraints constraintsLabelA = new GridBagConstraints();
			constraintsLabelA.gridx = 0;
			constraintsLabelA.insets = new Insets(5, 0, 5, 10);
			constraintsLabelA.anchor = GridBagConstraints.WEST;
			constraintsLabelA.gridy = 3;
			MyLabel labelA = new MyLabel("Anzianità a (mesi)");
			GridBagConstraints constraintsLabelDa = new GridBagConstraints();
			constraintsLabelDa.gridx = 0;
			constraintsLabelDa.anchor = GridBagConstraints.WEST;
			constraintsLabelDa.insets = new Insets(5, 0, 5, 10);
			constraintsLabelDa.gridy = 2;
			MyLabel labelDa = new MyLabel("Anzianità da (mesi)");
			GridBagConstraints constraintsTextFieldA = new GridBagConstraints();
			constraintsTextFieldA.fill = GridBagConstraints.NONE;
			constraintsTextFieldA.gridy = 3;
			constraintsTextFieldA.weightx = 0.0;
			constraintsTextFieldA.anchor = GridBagConstraints.WEST;
			constraintsTextFieldA.insets = new Insets(5, 0, 5, 0);
			constraintsTextFieldA.gridx = 1;
			GridBagConstraints constraintsTextFieldDa = new GridBagConstraints();
			constraintsTextFieldDa.fill = GridBagConstraints.NONE;
			constraintsTextFieldDa.gridy = 2;
			constraintsTextFieldDa.weightx = 0.0;
			constraintsTextFieldDa.anchor = GridBagConstraints.WEST;
			constraintsTextFieldDa.insets = new Insets(5, 0, 5, 0);
			constraintsTextFieldDa.gridx = 1;
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			// Each getter creates its input on first call, so these add calls build every input.
			panelCenter.add(getTextFieldAnzianitaDA(), constraintsTextFieldDa);
			panelCenter.add(getTextFieldAnzianitaA(), constraintsTextFieldA);
			panelCenter.add(labelDa, constraintsLabelDa);
			panelCenter.add(labelA, constraintsLabelA);
			panelCenter.add(labelDettaglio, constraintsLabelDettaglio);
			panelCenter.add(labelDescrizione, constraintsLabelDescrizione);
			panelCenter.add(getTextFieldDescrizione(), constraintsTextFieldDescrizione);
			panelCenter.add(getTextFieldDettaglio(), constraintsTextFieldDettaglio);
		}
		return panelCenter;
	}

	public IntegerFormattedTextField getTextFieldAnzianitaDA() {
		if (textFieldAnzianitaDA == null) {
			textFieldAnzianitaDA = new IntegerFormattedTextField();
		}
		return textFieldAnzianitaDA;
	}

	public IntegerFormattedTextField getTextFieldAnzianitaA() {
		if (textFieldAnzianitaA == null) {
			textFieldAnzianitaA = new IntegerFormattedTextField();
		}
		return textFieldAnzianitaA;
	}

	public MyTextField getTextFieldDescrizione() {
		if (textFieldDescrizione == null) {
			textFieldDescrizione = new MyTextField();
		}
		return textFieldDescrizione;
	}

	public MyTextPaneWithScroll getTextFieldDettaglio() {
		if (textFieldDettaglio == null) {
			textFieldDettaglio = new MyTextPaneWithScroll();
			// Read-only because the dialog fills it from the detail and the detail is not edited
			// here.
			textFieldDettaglio.setEditable(false);
		}
		return textFieldDettaglio;
	}
}
