/*
 * Shows a festivity retribution record in a text pane, with an edit button that opens
 * Panel_FestivitaSoppressaRetrib on the current data object. setContrattofestivita turns a
 * Contrattofestivitaretrib into a Contrattofestivitaretrib2 for the stored Tipofestivita and keeps
 * it as the data object. For that reason setTipofestivita has to come first if the right type is
 * to be used.
 */
package it.galrodor.paghe.gui.retribuzione;

import it.galrodor.paghe.logic.paghe.Contrattofestivitaretrib;
import it.galrodor.paghe.logic.paghe.Contrattofestivitaretrib2;
import it.galrodor.paghe.logic.presenze.Tipofestivita;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.element.MyTextAbstractPicker;
import it.galrodor.util.sql.data.IDataAware;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
public class MyTextFieldWithPickerFeste extends MyTextAbstractPicker implements IDataAware {

	private UFlatButton buttonEdit = null;
	private Tipofestivita tipo = null;

	public MyTextFieldWithPickerFeste() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(0);
		this.setLayout(flowLayout);
		this.add(getTextPane(), null);
		this.add(getJButtonEdit(), null);
	}

	/**
	 * This method initializes buttonEdit
	 * 
	 * @return UFlatButton
	 */
	private UFlatButton getJButtonEdit() {
		if (buttonEdit == null) {
			buttonEdit = new UFlatButton();
			buttonEdit.setSmallIcon("pin_red");
			buttonEdit.setToolTipText("Modifica");
			buttonEdit.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					openDialog();
				}
			});
		}
		return buttonEdit;
	}

	/**
	 * The dialog gets this picker and the current data object, which is null if no contract was
	 * set or a null one was passed.
	 */
	protected void openDialog() {
		Panel_FestivitaSoppressaRetrib diag = new Panel_FestivitaSoppressaRetrib(this, getDataObj());
		diag.showDialog();
		if (diag.isConfirmed()) {
			diag.dispose();
		}
	}

	@Override
	public void setEnabled(boolean b) {
		getJButtonEdit().setEnabled(b);
		getTextPane().setEnabled(b);
	}


	public void updateButtons() {
	}

	/**
	 * Returns the data object cast to Contrattofestivitaretrib2, or null when none is set.
	 */
	public Contrattofestivitaretrib2 getContrattofestivitaretrib2() {
		Contrattofestivitaretrib2 contrFestRetrib2 = null;
		IDataObject dataObj = getDataObj();
		if (dataObj != null) {
			contrFestRetrib2 = (Contrattofestivitaretrib2) dataObj;
		}
		return contrFestRetrib2;
	}

	/**
	 * A null contract clears the data object. Otherwise getOrCreate uses the tipo field as it is
	 * at this moment, so a later setTipofestivita does not change the record already stored.
	 */
	public void setContrattofestivita(Contrattofestivitaretrib contrFestRetrib) {
		Contrattofestivitaretrib2 contrFestRetrib2 = null;
		if (contrFestRetrib != null) {
			contrFestRetrib2 = Contrattofestivitaretrib2.getOrCreate(contrFestRetrib, tipo);
		}
		setDataObj(contrFestRetrib2);
	}


	public void setTipofestivita(Tipofestivita tipo) {
		this.tipo = tipo;
	}


	public Tipofestivita getTipofestivita() {
		return this.tipo;
	}

	/**
	 * Fixes the text pane at 200 wide by the given height through all four size properties, so the
	 * layout can neither stretch nor shrink it.
	 */
	public void setHeight(int height) {
		Dimension d = new Dimension(200, height);
		getTextPane().setMaximumSize(d);
		getTextPane().setMinimumSize(d);
		getTextPane().setPreferredSize(d);
		getTextPane().setSize(d);
	}

}
