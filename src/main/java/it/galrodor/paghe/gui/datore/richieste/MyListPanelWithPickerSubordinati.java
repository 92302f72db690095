/*
 * Abstract picker list of Subordinato that adds an "Auto" button to the toolbar; its click calls
 * auto(), which each subclass implements to fill the list. The typed getters and setter wrap the
 * generic list of the base class.
 */
package it.galrodor.paghe.gui.datore.richieste;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.swing.components.buttons.MyButtonAuto;
import it.galrodor.swing.element.MyListPanelWithPickerWoDo;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public abstract class MyListPanelWithPickerSubordinati extends MyListPanelWithPickerWoDo {

	private MyButtonAuto buttonAuto = null;

	public MyListPanelWithPickerSubordinati() {
		super(2);
	}

	@Override
	protected void initialize() {
		super.initialize();
		// The button is added after super.initialize has built the toolbar, then the button states
		// are refreshed.
		getJToolBar().addButton(getButtonAuto());
		updateButtons();
	}

	/**
	 * Returns null when nothing is selected; the cast assumes the list holds only Subordinato.
	 */
	public Subordinato getSubordinatoSel() {
		Subordinato lavoratore = null;
		IDataObject data_obj = getSelectedDataObj();
		if (data_obj != null) {
			lavoratore = (Subordinato) data_obj;
		}
		return lavoratore;
	}

	public void setSubordinati(List<Subordinato> lavoratori) {
		setList(lavoratori);
	}

	public List<Subordinato> getLavoratori() {
		List<Subordinato> list = getList();
		return list;
	}

	/*
	 * Bottone "Auto"
	 */
	private MyButtonAuto getButtonAuto() {
		if (buttonAuto == null) {
			buttonAuto = new MyButtonAuto("Auto");
			buttonAuto.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					auto();
				}
			});
		}
		return buttonAuto;
	}
	
	/*
	 * Azione da eseguire quando si clicca sul bottone "Auto"
	 */
	abstract protected void auto();

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
	}
}
