/*
 * Lets the user edit the month settings of a Contrattocoefficiente: a count of regular months,
 * plus an optional additional-months amount with its unit of measure, shown only while the
 * checkbox is ticked. The constructor receives the picker field that will show the result, builds
 * the panel, then calls updateData; coeff is still null at that point, so only the visibility
 * update runs. setContrattocoefficiente must be called before confirm, because confirm writes into
 * coeff. On confirm the inputs are stored on coeff and committed, calcNumMensilita1000a is
 * computed and committed, and the result is pushed into the caller's field before the dialog is
 * disposed.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.gui.retribuzione.MyTextFieldUm1;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerTextFieldWithPicker;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

/**
 * Dialog per la selezione del numero di mensilità
 */
public class DialogMensilita extends MyJDialog {

	private MyPanelBase panelCenter = null;
	private IntegerFormattedTextField textFieldNumMensilita = null;
	private MyLabel labelMensAgg = null;
	private MyCheckBox checkBoxRetribUltraMensPart = null;
	/**
	 * Caller's field. confirm writes the computed mensilita1000 value here, so its value changes
	 * only when the user confirms.
	 */
	private IntegerTextFieldWithPicker textFieldMensilita1000 = null;
	/**
	 * Coefficient being edited. It is null until setContrattocoefficiente is called, and confirm
	 * modifies and commits it.
	 */
	private Contrattocoefficiente coeff = null;
	/**
	 * Holds both the additional-months amount and its unit. confirm reads it only when the
	 * checkbox is selected.
	 */
	private MyTextFieldUm1 textFieldUm = null;

	public DialogMensilita(IntegerTextFieldWithPicker textField) {
		this.textFieldMensilita1000 = textField;
		this.addPanelCenter(this.getPanelCenter());
		this.setSize(384, 247);
		this.setDialogTitle("Specificare il numero di mensilit\u00E0 retribuite");
		// The coeff field is still null here, so updateData skips loading and only calls
		// updateGui, which hides the additional-months row while the checkbox is unticked.
		this.updateData();
	}

	/**
	 * This method initializes panelCenter
	 * 
	 * @return MyPanelBase
	 */
	@Override
	public MyPanelBase getPanelCenter() {
		// Grid rows: row 0 holds the label and the months field, row 1 holds the checkbox, and row
		// 2 holds the additional-months label and the unit field.
		if (this.panelCenter == null) {

			/*** numero mensilita'  ***/
			GridBagConstraints gbc_labelNumMens = new GridBagConstraints();
			gbc_labelNumMens.gridx = 0;
			gbc_labelNumMens.anchor = GridBagConstraints.WEST;
			gbc_labelNumMens.insets = new Insets(5, 0, 5, 10);
			gbc_labelNumMens.gridy = 0;
			MyLabel labelNumMens = new MyLabel("Numero mensilit\u00E0");

			GridBagConstraints gbc_textFieldNumMensilita = new GridBagConstraints();
			gbc_textFieldNumMensilita.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc_textFieldNumMensilita.gridy = 0;
			gbc_textFieldNumMensilita.weightx = 0.0;
			gbc_textFieldNumMensilita.gridwidth = 1;
			gbc_textFieldNumMensilita.insets = new Insets(5, 0, 5, 0);
			gbc_textFieldNumMensilita.gridx = 1;

			/*** mensilita' aggiuntive ***/
			GridBagConstraints gbc_labelMensAgg = new GridBagConstraints();
			gbc_labelMensAgg.gridx = 0;
			gbc_labelMensAgg.anchor = GridBagConstraints.WEST;
			gbc_labelMensAgg.insets = new Insets(5, 0, 0, 10);
			gbc_labelMensAgg.gridy = 2;
			GridBagConstraints gbc_checkBoxRetribUltraMensPart = new GridBagConstraints();
			gbc_checkBoxRetribUltraMensPart.gridx = 0;
			// A width of 2 lets the checkbox span both the label and field columns of row 1.
			gbc_checkBoxRetribUltraMensPart.gridwidth = 2;
			gbc_checkBoxRetribUltraMensPart.anchor = GridBagConstraints.WEST;
			gbc_checkBoxRetribUltraMensPart.insets = new Insets(5, 0, 5, 10);
			gbc_checkBoxRetribUltraMensPart.gridy = 1;
			GridBagConstraints gbc_textFieldUm = new GridBagConstraints();
			gbc_textFieldUm.gridx = 1;
			gbc_textFieldUm.insets = new Insets(5, 0, 0, 0);
			gbc_textFieldUm.anchor = GridBagConstraints.WEST;
			gbc_textFieldUm.gridy = 2;

			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());

			this.panelCenter.add(labelNumMens, gbc_labelNumMens);
			this.panelCenter.add(this.getTextFieldNumMensilita(), gbc_textFieldNumMensilita);

			this.panelCenter.add(this.getLabelMensAgg(), gbc_labelMensAgg);
			this.panelCenter.add(this.getCheckBoxRetribUltraMensPart(), gbc_checkBoxRetribUltraMensPart);
			this.panelCenter.add(this.getTextFieldUm(), gbc_textFieldUm);
		}
		return this.panelCenter;
	}

	private IntegerFormattedTextField getTextFieldNumMensilita() {
		if (this.textFieldNumMensilita == null) {
			this.textFieldNumMensilita = new IntegerFormattedTextField(40);
		}
		return this.textFieldNumMensilita;
	}

	private MyCheckBox getCheckBoxRetribUltraMensPart() {
		if (this.checkBoxRetribUltraMensPart == null) {
			this.checkBoxRetribUltraMensPart = new MyCheckBox();
			this.checkBoxRetribUltraMensPart.setText("Retribuzioni ultramensili particolari");
			this.checkBoxRetribUltraMensPart.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Toggling the box re-runs updateGui, so row 2 appears or disappears at once.
					DialogMensilita.this.updateGui();
				}
			});
		}
		return this.checkBoxRetribUltraMensPart;
	}

	/**
	 * Shows the additional-months label and field only while the checkbox is selected. Their
	 * values are kept while hidden.
	 */
	protected void updateGui() {
		boolean retribUltraMensPart = this.getCheckBoxRetribUltraMensPart().isSelected();
		this.getTextFieldUm().setVisible(retribUltraMensPart);
		this.getLabelMensAgg().setVisible(retribUltraMensPart);
	}

	/**
	 * Copies coeff into the widgets. The checkbox is ticked only when the additional amount is
	 * non-null. Otherwise the unit field keeps whatever it held before, but is hidden.
	 */
	private void updateData() {
		Contrattocoefficiente coeff = this.getContrattocoefficiente();
		if (coeff != null) {
			Short mensilita_regolari = coeff.getMensilita();
			Unitamisura um = coeff.getToUnitamisura();
			BigDecimal mensilitaAgg = coeff.getMensilitaaggiuntiva();
			this.getTextFieldNumMensilita().setShort(mensilita_regolari);
			boolean retribUltraMensPart = false;
			if (mensilitaAgg != null) {
				retribUltraMensPart = true;
				this.getTextFieldUm().setUnitaMisuraSelezionata(um);
				this.getTextFieldUm().setBigDecimal(mensilitaAgg);
			}
			this.getCheckBoxRetribUltraMensPart().setSelected(retribUltraMensPart);			
		}
		// Runs even when coeff is null, so row 2 always matches the checkbox state.
		this.updateGui();
	}

	@Override
	public void confirm() {
		try {
			// This is set before any work, so it stays true even if a later step throws and the
			// dialog is not disposed.
			this.setConfirmed(true);
			Integer mensilita1000 = null;
			Short mensilitaRegolari = null;
			BigDecimal mensilitaAggiuntiva = null;
			Unitamisura um = null;
			mensilitaRegolari = this.getTextFieldNumMensilita().getShort();
			// When the box is unticked, the amount and unit stay null, so the assignments below
			// clear them on coeff.
			if (this.getCheckBoxRetribUltraMensPart().isSelected()) {
				mensilitaAggiuntiva = this.getTextFieldUm().getBigDecimal();
				um = this.getTextFieldUm().getUnitamisuraSelezionata();
			}

			this.coeff.setMensilita(mensilitaRegolari);
			this.coeff.setMensilitaaggiuntiva(mensilitaAggiuntiva);
			this.coeff.setToUnitamisura(um);
            // The three inputs are committed before calcNumMensilita1000a runs on the same object.
            // Its result is then stored and committed separately.
            CayennePoConnection.myCommit(0);
			
			mensilita1000 = this.coeff.calcNumMensilita1000a();
			this.coeff.setMensilita1000(mensilita1000);
            CayennePoConnection.myCommit(0);

			// The value is shown in the caller's field, then the dialog closes. dispose is reached
			// only if both commits succeed.
			this.textFieldMensilita1000.setInteger(mensilita1000);
			this.dispose();
		} catch (Exception e) {
			// Any failure is printed, and the dialog stays open with its inputs intact.
			e.printStackTrace();
		}
	}

	private MyTextFieldUm1 getTextFieldUm() {
		if (this.textFieldUm == null) {
			this.textFieldUm = new MyTextFieldUm1();
		}
		return this.textFieldUm;
	}

	private MyLabel getLabelMensAgg() {
		if (this.labelMensAgg == null) {
			this.labelMensAgg = new MyLabel("Mensilit\u00E0 aggiuntive");
		}
		return this.labelMensAgg;
	}

	/**
	 * This stores the reference and reloads the fields shown from it.
	 */
	public void setContrattocoefficiente(Contrattocoefficiente coeff) {
		this.coeff = coeff;
		this.updateData();
	}

	public Contrattocoefficiente getContrattocoefficiente() {
		return this.coeff;
	}
}
