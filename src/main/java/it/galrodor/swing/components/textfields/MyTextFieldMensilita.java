/*
 * An integer picker field that cannot be typed into and shows getMensilita1000 from an assigned
 * coefficient, which is edited through a dialog.
 */
package it.galrodor.swing.components.textfields;

import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.dialogs.DialogMensilita;
import it.galrodor.swing.element.textfield.IntegerTextFieldWithPicker;

public class MyTextFieldMensilita extends IntegerTextFieldWithPicker {

	private Contrattocoefficiente coeff = null;

	public MyTextFieldMensilita(int x) {
		this.getJTextField().setSize(x);
		this.getJTextField().setEditable(false);
	}

	protected void openDialog() {
		// With no coefficient a warning is shown; with one, the dialog opens only if checkEditable
		// on its detail returns true, and otherwise nothing happens.
		if (this.coeff != null) {
			if (this.coeff.getToContrattodettaglio().checkEditable()) {
				DialogMensilita diag = new DialogMensilita(this);
				diag.setContrattocoefficiente(this.getContrattocoefficiente());
				diag.showDialog();
			}
		} else {
			Global.showWarning("Selezionare prima un coefficiente");
		}
	}
	
	public void setContrattocoefficiente(Contrattocoefficiente coeff) {
		this.coeff = coeff;
	}
	
	public Contrattocoefficiente getContrattocoefficiente() {
		return this.coeff;
	}
	
	public void updateField() {
		// Clearing first means a null coefficient leaves the field empty.
		this.clear();
		if(this.coeff != null) {
			Integer i = coeff.getMensilita1000();
			this.getJTextField().setInteger(i);
		}
	}

	@Override
	public void clear() {
		super.clear();
	}

}
