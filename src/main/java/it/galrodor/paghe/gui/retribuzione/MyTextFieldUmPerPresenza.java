/*
 * Limits the units to the getOregiorni list and starts on unit id 1, then keeps the text field in
 * step with the unit. Id 1 enables the field, id 2 disables and clears it, and any other id leaves
 * it as it is. setCanChangeUm also resets the unit to id 1.
 */
package it.galrodor.paghe.gui.retribuzione;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
public class MyTextFieldUmPerPresenza extends MyTextFieldUm1 {

	public MyTextFieldUmPerPresenza() {
		super();
		setOnlyGiorniEOre();
		setIdUnitaMisuraSelezionata(1);
		getCombo().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
	}

	protected void refresh() {
		int idum = getIdUnitaSelezionata();
		if (idum == 1) {
			getTextFieldPermessi().setEnabled(true);
		} else if (idum == 2) {
			getTextFieldPermessi().setEnabled(false);
			getTextFieldPermessi().clear();
		}
	}

	public void setCanChangeUm(boolean b) {
		getCombo().setEnabled(b);
		setIdUnitaMisuraSelezionata(1);
	}
}
