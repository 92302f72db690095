/*
 * A picker pairs a text pane with one button that opens a DialogTitoloStudio for the
 * IstatTitolostudio held as this component's data object. The button is built lazily and reused.
 * setTitolostudio stores the value through setDataObj, and getTitoloStudio reads it back.
 */
package it.galrodor.swing.components.textfields;

import it.galrodor.paghe.logic.anagrafica.IstatTitolostudio;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.DialogTitoloStudio;
import it.galrodor.swing.element.MyTextAbstractPicker;
import it.galrodor.swing.element.Utils;
import it.galrodor.util.sql.data.IDataAware;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MyTextFieldTitoloStudio extends MyTextAbstractPicker implements IDataAware {

	private UFlatButton jButtonEdit;
	
	public MyTextFieldTitoloStudio() {
		super();
		this.jButtonEdit = null;
		initialize();
	}

	private void initialize() {
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(0);
		setLayout(flowLayout);
		this.add(getTextPane(), null);
		this.add(getJButtonEdit(), null);
		Utils.initTextPaneSize(getTextPane(), 53);
		// The height is read after initTextPaneSize, so the button is sized to match the text
		// pane.
		int h = getTextPane().getHeight();
		Utils.initButtonSize(getJButtonEdit(), h);
	}

	public UFlatButton getJButtonEdit() {
		if (this.jButtonEdit == null) {
			this.jButtonEdit = new UFlatButton();
			this.jButtonEdit.setSmallIcon("pin_red");
			this.jButtonEdit.setToolTipText("Modifica");
			this.jButtonEdit.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					openDialog();
				}
			});
		}
		return this.jButtonEdit;
	}
	
	protected void openDialog() {
		// The dialog receives the current value, which is null when nothing has been set.
		DialogTitoloStudio diag = new DialogTitoloStudio(this, getTitoloStudio());
		diag.showDialog();
	}

	@Override
	public void setEnabled(boolean b) {
		// Only the two children are toggled; super.setEnabled is not called, so the container's
		// own enabled flag is unchanged.
		getJButtonEdit().setEnabled(b);
		getTextPane().setEnabled(b);
	}

	public void updateButtons() {
	}

	public void setTitolostudio(IstatTitolostudio titolostudio) {
		setDataObj(titolostudio);
	}

	public IstatTitolostudio getTitoloStudio() {
		IstatTitolostudio titolostudio = null;
		IDataObject dataObj = getDataObj();
		if(dataObj!=null) {
			// A data object of any other type makes this cast throw ClassCastException.
			titolostudio = (IstatTitolostudio) dataObj;
		}
		return titolostudio;
	}	
}
