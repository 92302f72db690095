/*
 * An address picker field: a text pane, an edit button that opens an address dialog with the
 * current value, and a clear button. The clear button first runs the subclass hook
 * clearIndirizzoComuneProvinciaCap and then clear on this field. updateButtons enables the clear
 * button only while a data object is set. setEnabled affects the edit button and the text pane,
 * and leaves the clear button to updateButtons.
 */
package it.galrodor.swing.components.textfields;

import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.DialogIndirizzo;
import it.galrodor.swing.element.MyTextAbstractPicker;
import it.galrodor.swing.element.Utils;
import it.galrodor.util.sql.data.IDataAware;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class MyTextFieldIndirizzo extends MyTextAbstractPicker implements IDataAware {

	private UFlatButton buttonEdit = null;
	private UFlatButton buttonClean = null;

	public MyTextFieldIndirizzo() {
		this.initialize();
	}

	private void initialize() {
		
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(0);
		this.setLayout(flowLayout);

		this.add(this.getTextPane(), null);
		this.add(this.getButtonEdit(), null);
		this.add(this.getButtonClean(), null);
		
		int width = 53;
		Utils.initTextPaneSize(this.getTextPane(), width); 
		int h = this.getTextPane().getHeight();
		// Both buttons take the pane height measured after initTextPaneSize, so all three parts
		// share one height.
		Utils.initButtonSize(this.getButtonEdit(),h);
		Utils.initButtonSize(this.getButtonClean(),h);
	}

	public UFlatButton getButtonEdit() {
		if (this.buttonEdit == null) {
			this.buttonEdit = new UFlatButton();
			this.buttonEdit.setSmallIcon("pin_red");
			this.buttonEdit.setToolTipText("Modifica");
			this.buttonEdit.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					MyTextFieldIndirizzo.this.openDialog();
				}

			});
		}
		return this.buttonEdit;
	}

	public UFlatButton getButtonClean() {
		if (this.buttonClean == null) {
			this.buttonClean = new UFlatButton();
			this.buttonClean.setSmallIcon("brush");
			this.buttonClean.setToolTipText("Azzera");
			this.buttonClean.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The subclass hook runs before the base clear resets this field.
					MyTextFieldIndirizzo.this.clearIndirizzoComuneProvinciaCap();
					MyTextFieldIndirizzo.this.clear();
				}

			});
		}
		return this.buttonClean;
	}

	protected abstract void clearIndirizzoComuneProvinciaCap();

	protected void openDialog() {
		DialogIndirizzo diag = new DialogIndirizzo(this, this.getIndirizzo());
		diag.showDialog();
	}

	@Override
	public void setEnabled(boolean b) {
		// The clear button is not touched here; its state comes only from updateButtons.
		this.getButtonEdit().setEnabled(b);
		this.getTextPane().setEnabled(b);
	}

	@Override
	public void updateButtons() {
		boolean b = false;
		if (this.getDataObj() != null) { // QUI CI VA getDataObject() SENZA IL CAST
			b = true;
		}
		this.getButtonClean().setEnabled(b);
	}
	
	public void setIndirizzo(Indirizzo indirizzo) {
		this.setDataObj(indirizzo);
	}

	public Indirizzo getIndirizzo() {
		Indirizzo indirizzo = null;
		IDataObject dataObj = this.getDataObj();
		if(dataObj != null) {
			// A null data object gives null; a non-Indirizzo data object would throw
			// ClassCastException.
			indirizzo = (Indirizzo) dataObj;
		}
		return indirizzo;
	}
	
}
