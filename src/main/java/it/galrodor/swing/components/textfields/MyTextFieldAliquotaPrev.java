/*
 * A picker field made of a text pane followed by an edit button, holding its value as the base
 * class's data object. The button opens a dialog that receives this field and the current value.
 * openDialog reads nothing back after the dialog closes. updateButtons does nothing because there
 * is no button whose state depends on the value.
 */
package it.galrodor.swing.components.textfields;

import it.galrodor.paghe.logic.paghe.Aliquotaprevidenziale;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.DialogAliquotaPrev;
import it.galrodor.swing.element.MyTextAbstractPicker;
import it.galrodor.swing.element.Utils;
import it.galrodor.util.sql.data.IDataAware;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * TODO: nominare la classe in base al tipo di valore dell'attributo.
 *
 */
public class MyTextFieldAliquotaPrev extends MyTextAbstractPicker implements IDataAware {

	private UFlatButton polButton = null;
	
	public MyTextFieldAliquotaPrev() {
		this.initialize();
	}

	private void initialize() {
		
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(0);
		this.setLayout(flowLayout);

		this.add(this.getTextPane(), null);
		this.add(this.getJButtonEdit(), null);
		
		int width = 53;
		// The pane is sized first, and its resulting height is then used to size the button so the
		// two line up.
		Utils.initTextPaneSize(this.getTextPane(), width); 
		int h = this.getTextPane().getHeight();
		Utils.initButtonSize(this.getJButtonEdit(), h);

	}

	public UFlatButton getJButtonEdit() {
		if (this.polButton == null) {
			this.polButton = new UFlatButton();
			this.polButton.setSmallIcon("pin_red");
			this.polButton.setToolTipText("Modifica");
			this.polButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					MyTextFieldAliquotaPrev.this.openDialog();
				}

			});
		}
		return this.polButton;
	}

	@Override
	protected void openDialog() {
		DialogAliquotaPrev diag = new DialogAliquotaPrev(this, this.getAliquotaPrevidenziale());
		diag.showDialog();
	}

	@Override
	public void setEnabled(boolean b) {
		// Only the button and the text pane change state; super.setEnabled is not called.
		this.getJButtonEdit().setEnabled(b);
		this.getTextPane().setEnabled(b);
	}

	@Override
	public void updateButtons() {
	}
	
	public void setAliquotaPrevidenziale(Aliquotaprevidenziale aliquota) {
		this.setDataObj(aliquota);
	}

	public Aliquotaprevidenziale getAliquotaPrevidenziale() {
		Aliquotaprevidenziale aliquota = null;
		IDataObject dataObj = this.getDataObj();
		// A null data object gives null; a data object of any other type would throw
		// ClassCastException at this cast.
		if(dataObj != null) {
			aliquota = (Aliquotaprevidenziale) dataObj;
		}
		return aliquota;
	}
	
}
