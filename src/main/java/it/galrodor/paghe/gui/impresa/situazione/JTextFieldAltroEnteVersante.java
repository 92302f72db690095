/*
 * A centred flow row with an "Altro ente versante" check box, a read-only text field and Aggiungi
 * and Elimina buttons. Each control's action only calls a protected hook, checkEvent, addElem or
 * delElem, and those hooks are empty here, so any behaviour must come from a subclass that
 * overrides them.
 */
package it.galrodor.paghe.gui.impresa.situazione;

import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.JButton;

public class JTextFieldAltroEnteVersante extends MyPanelBase implements Serializable{

	private MyTextField textField = null;

	/**
	 * This is the default constructor
	 */
	public JTextFieldAltroEnteVersante() {
		super();
		setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		MyCheckBox chckbx = new MyCheckBox("Altro ente versante");
		chckbx.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				checkEvent();
			}
		});
		add(chckbx);
		textField = new MyTextField();
		// Not editable, so its text can change only through code, not by typing.
		textField.setEditable(false);
		add(textField);
		JButton btnAdd = new JButton("Aggiungi");
		btnAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addElem();
			}
		});
		add(btnAdd);
		JButton btnDel = new JButton("Elimina");
		btnDel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				delElem();
			}
		});
		add(btnDel);
	}

	/**
	 * Empty hook called on every click of the check box; addElem and delElem serve the two buttons
	 * in the same way.
	 */
	protected void checkEvent() {
	}

	protected void addElem() {
	}

	protected void delElem() {
	}

}
