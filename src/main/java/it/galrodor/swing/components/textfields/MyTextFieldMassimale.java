/*
 * A picker field for an InpsLimiteimponibile value, made of a narrow text pane and an edit button.
 * The button opens a dialog with the current value. Only when the dialog is confirmed is the
 * selected value read, the dialog disposed and the value stored, so cancelling leaves the field
 * unchanged. updateButtons does nothing.
 */
package it.galrodor.swing.components.textfields;

import it.galrodor.paghe.logic.paghe.InpsLimiteimponibile;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.DialogMassimale;
import it.galrodor.swing.element.MyTextAbstractPicker;
import it.galrodor.swing.element.Utils;
import it.galrodor.util.sql.data.IDataAware;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MyTextFieldMassimale extends MyTextAbstractPicker implements IDataAware {

	private UFlatButton jButtonEdit = null;

	public MyTextFieldMassimale() {
		this.initialize();
	}

	private void initialize() {
		
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(0);
		this.setLayout(flowLayout);

		this.add(this.getTextPane(), null);
		this.add(this.getJButtonEdit(), null);
		
		// Width 23, against 53 in the other pickers, so this pane is narrower.
		int width = 23;
		Utils.initTextPaneSize(this.getTextPane(), width); 
		int h = this.getTextPane().getHeight();
		Utils.initButtonSize(this.getJButtonEdit(), h);
	}

	public UFlatButton getJButtonEdit() {
		if (this.jButtonEdit == null) {
			this.jButtonEdit = new UFlatButton();
			this.jButtonEdit.setSmallIcon("pin_red");
			this.jButtonEdit.setToolTipText("Modifica");
			this.jButtonEdit.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					MyTextFieldMassimale.this.openDialog();
				}

			});
		}
		return this.jButtonEdit;
	}

	@Override
	protected void openDialog() {
		InpsLimiteimponibile limite = this.getLimiteimponibile();
		DialogMassimale diag = new DialogMassimale(this, limite);
		diag.showDialog();
		if(diag.isConfirmed()) {
			InpsLimiteimponibile limite2 = diag.getLimiteSelezionato();
			// The selection is read before dispose and stored after it; a null selection is passed
			// on to setLimiteimponibile as null.
			diag.dispose();
			this.setLimiteimponibile(limite2);
		}
	}

	@Override
	public void setEnabled(boolean b) {
		this.getJButtonEdit().setEnabled(b);
		this.getTextPane().setEnabled(b);
	}

	@Override
	public void updateButtons() {
	}
	
	public void setLimiteimponibile(InpsLimiteimponibile limite) {
		this.setDataObj(limite);
	}

	public InpsLimiteimponibile getLimiteimponibile() {
		InpsLimiteimponibile limite = null;
		IDataObject dataObj = this.getDataObj();
		if(dataObj != null) {
			// A data object of another type would throw ClassCastException here.
			limite = (InpsLimiteimponibile) dataObj;
		}
		return limite;
	}
	
}
