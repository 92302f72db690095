/*
 * Shows Diffaccredito records in a table and, for the selected row, its linked Datoretributivo,
 * its difference amount and its number of weeks, all read-only. update only reloads the table.
 * updateFields reads the table's selected entity, clears the three detail fields and refills them
 * from that record. The table is constructed with this panel as its argument. The IPanelGui hooks
 * are empty.
 */
package it.galrodor.paghe.gui.subordinato.assenze;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Diffaccredito;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.legacy.IPanelGui;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class PanelDiffAcc extends MyPanelWithTitle implements IPanelGui {

	private MyPanelBase panelCenter = null;
	private MyLabel labelImponibile = null;
	private MyLabel labelSettimane = null;
	/**
	 * Shows the Diffaccredito amount from getDiffaccredito, formatted as currency.
	 */
	private CurrencyFormattedTextField jTextFieldImponibile = null;
	/**
	 * Shows the week count from getSettimaneinps, set as a BigDecimal.
	 */
	private DecimalFormattedTextField jTextFieldImponibile1 = null;
	/**
	 * Table of Diffaccredito rows. Its selected entity is what updateFields reads.
	 */
	private TableRiepilogoPermessi jPanel3 = null;
	private MyLabel labelDatoRetrib = null;
	private MyTextField jTextFieldDatoRetrib = null;

	public PanelDiffAcc() {
		super();
		setTitle("Diff. accreditabili figurativamente");
		addPanel(getPanelCenter());
	}

	/**
	 * Leaves the three detail fields untouched. PanelAssenze.update empties them beforehand
	 * through clearFields.
	 */
	public void update() {
		getJPanel3().updateTable();
	}

	private Posizionesubordinato getPosizioneSub() {
		return Global.session.getPosizioneSub();
	}

	public void clearFields() {
		getJTextFieldDatoRetrib().clear();
		getJTextFieldImponibile().clear();
		getJTextFieldImponibile1().clear();
	}

	/**
	 * Returns null when nothing is selected. Any selected entity is cast to Diffaccredito, so the
	 * table must hold only that type or the cast throws ClassCastException.
	 */
	private Diffaccredito getDiffAcrreditoSelezionato() {
		Diffaccredito diffaccredito = null;
		IDataObject obj = getJPanel3().getTable().getSelectedEntity();
		if (obj != null) {
			diffaccredito = (Diffaccredito) obj;
		}
		return diffaccredito;
	}

	/**
	 * Clears first so the fields end up empty when nothing is selected. With a selection, the
	 * row's Datoretributivo is expected to be non-null, because its toString is displayed.
	 */
	public void updateFields() {
		clearFields();
		Diffaccredito diffaccredito = getDiffAcrreditoSelezionato();
		if (diffaccredito != null) {
			Datoretributivo dato = diffaccredito.getToDatoretributivo();
			getJTextFieldDatoRetrib().setText(dato.toString());
			BigDecimal diff = diffaccredito.getDiffaccredito();
			getJTextFieldImponibile().setBigDecimal(diff);
			BigDecimal settimane = diffaccredito.getSettimaneinps();
			getJTextFieldImponibile1().setBigDecimal(settimane);
		}
	}

	/**
	 * Two-column grid. Row 0 is the table spanning both columns, and rows 1 to 3 pair a label with
	 * a field for the pay datum, the amount and the week count. All constraints are built before
	 * the components are added, so placement follows gridx and gridy alone, not the add order.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			java.awt.GridBagConstraints gbcTextFieldDatoRetrib = new java.awt.GridBagConstraints();
			gbcTextFieldDatoRetrib.anchor = java.awt.GridBagConstraints.WEST;
			gbcTextFieldDatoRetrib.insets = new java.awt.Insets(5, 0, 5, 0);
			gbcTextFieldDatoRetrib.gridx = 1;
			gbcTextFieldDatoRetrib.gridy = 1;
			gbcTextFieldDatoRetrib.weightx = 0.0D;
			gbcTextFieldDatoRetrib.fill = java.awt.GridBagConstraints.NONE;
			java.awt.GridBagConstraints gbcLabelDatoRetrib = new java.awt.GridBagConstraints();
			gbcLabelDatoRetrib.anchor = java.awt.GridBagConstraints.WEST;
			gbcLabelDatoRetrib.gridx = 0;
			gbcLabelDatoRetrib.gridy = 1;
			// Labels fill horizontally and carry a right inset of 10, which separates them from
			// the field column.
			gbcLabelDatoRetrib.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbcLabelDatoRetrib.insets = new java.awt.Insets(5, 0, 5, 10);
			labelDatoRetrib = new MyLabel();
			labelDatoRetrib.setText("Dato retributivo relativo all'evento selezionato");
			java.awt.GridBagConstraints gbcPanel3 = new java.awt.GridBagConstraints();
			gbcPanel3.anchor = java.awt.GridBagConstraints.WEST;
			gbcPanel3.gridwidth = 2;
			gbcPanel3.gridx = 0;
			gbcPanel3.gridy = 0;
			// The internal padding grows the table's layout size by 200 x 100 over what it
			// reports. For example, its 275 x 150 preferred size lays out as 475 x 250 when space
			// allows.
			gbcPanel3.ipadx = 200;
			gbcPanel3.ipady = 100;
			gbcPanel3.insets = new java.awt.Insets(5, 0, 5, 0);
			java.awt.GridBagConstraints gbcTextFieldImponibile1 = new java.awt.GridBagConstraints();
			gbcTextFieldImponibile1.anchor = java.awt.GridBagConstraints.WEST;
			gbcTextFieldImponibile1.insets = new java.awt.Insets(5, 0, 5, 0);
			gbcTextFieldImponibile1.gridx = 1;
			gbcTextFieldImponibile1.gridy = 3;
			gbcTextFieldImponibile1.weightx = 0.0D;
			gbcTextFieldImponibile1.fill = java.awt.GridBagConstraints.NONE;
			java.awt.GridBagConstraints gbcTextFieldImponibile = new java.awt.GridBagConstraints();
			gbcTextFieldImponibile.anchor = java.awt.GridBagConstraints.WEST;
			gbcTextFieldImponibile.insets = new java.awt.Insets(5, 0, 5, 0);
			gbcTextFieldImponibile.gridx = 1;
			gbcTextFieldImponibile.gridy = 2;
			gbcTextFieldImponibile.weightx = 0.0D;
			gbcTextFieldImponibile.fill = java.awt.GridBagConstraints.NONE;
			java.awt.GridBagConstraints gbcLabelSettimane = new java.awt.GridBagConstraints();
			gbcLabelSettimane.anchor = java.awt.GridBagConstraints.WEST;
			gbcLabelSettimane.gridx = 0;
			gbcLabelSettimane.gridy = 3;
			gbcLabelSettimane.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbcLabelSettimane.insets = new java.awt.Insets(5, 0, 5, 10);
			labelSettimane = new MyLabel();
			// The label text contains <br/> line breaks and is passed through Global.addHtmlTags
			// before it is set.
			labelSettimane.setText(Global.addHtmlTags("Numero settimane utili per calcolare la retribuzione convenzionale<br/>ai fini dell'accredito figuativo"));
			java.awt.GridBagConstraints gbcLabelImponibile = new java.awt.GridBagConstraints();
			gbcLabelImponibile.anchor = java.awt.GridBagConstraints.WEST;
			gbcLabelImponibile.gridx = 0;
			gbcLabelImponibile.gridy = 2;
			gbcLabelImponibile.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbcLabelImponibile.insets = new java.awt.Insets(5, 0, 5, 10);
			labelImponibile = new MyLabel();
			labelImponibile.setText(Global.addHtmlTags("Importo imponibile perso nell'intero mese,<br> a seguito dell'evento selezionato<br/>(ovvero importo delle differenze accreditabili figurativamente)"));
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new java.awt.GridBagLayout());
			panelCenter.add(labelImponibile, gbcLabelImponibile);
			panelCenter.add(labelSettimane, gbcLabelSettimane);
			panelCenter.add(getJTextFieldImponibile(), gbcTextFieldImponibile);
			panelCenter.add(getJTextFieldImponibile1(), gbcTextFieldImponibile1);
			panelCenter.add(getJPanel3(), gbcPanel3);
			panelCenter.add(labelDatoRetrib, gbcLabelDatoRetrib);
			panelCenter.add(getJTextFieldDatoRetrib(), gbcTextFieldDatoRetrib);
		}
		return panelCenter;
	}

	private CurrencyFormattedTextField getJTextFieldImponibile() {
		if (jTextFieldImponibile == null) {
			jTextFieldImponibile = new CurrencyFormattedTextField();
			jTextFieldImponibile.setEditable(false);
		}
		return jTextFieldImponibile;
	}

	private DecimalFormattedTextField getJTextFieldImponibile1() {
		if (jTextFieldImponibile1 == null) {
			jTextFieldImponibile1 = new DecimalFormattedTextField();
			jTextFieldImponibile1.setEditable(false);
		}
		return jTextFieldImponibile1;
	}

	private TableRiepilogoPermessi getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new TableRiepilogoPermessi(this);
			// The same 275 x 150 dimension is used as both the preferred size and the initial
			// size.
			final Dimension d = new Dimension(275, 150);
			jPanel3.setPreferredSize(d);
			jPanel3.setSize(d);
		}
		return jPanel3;
	}

	private MyTextField getJTextFieldDatoRetrib() {
		if (jTextFieldDatoRetrib == null) {
			jTextFieldDatoRetrib = new MyTextField();
			jTextFieldDatoRetrib.setEditable(false);
		}
		return jTextFieldDatoRetrib;
	}

	/**
	 * No-ops, since every field in this panel is non-editable and no buttons are added here.
	 */
	public void setGuiEnabled(boolean enabled) {
	}

	public void setGuiEditable(boolean editable) {
	}

	public void updateButtons() {
	}
}
