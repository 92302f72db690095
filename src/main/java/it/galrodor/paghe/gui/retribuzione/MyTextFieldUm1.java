/*
 * Joins a decimal text field and a unit-of-measure combo box in one panel, so callers read and
 * write a quantity as a value plus a unit. getQuantita merges both into a Quantita1. The combo can
 * be narrowed to the Unitamisura.getOregiorni list, and callers can listen to it. Enabling or
 * disabling the panel clears both parts, so values must be set after setEnabled.
 */
package it.galrodor.paghe.gui.retribuzione;

import it.galrodor.paghe.logic.main.Quantita1;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.swing.components.comboboxes.ComboBoxUnitamisura;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField2;
import it.galrodor.util.math.MathUtils;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.math.BigDecimal;
import java.util.List;

@SuppressWarnings("serial")
public class MyTextFieldUm1 extends MyPanelBase {
	
	private ComboBoxUnitamisura comboBoxUm = null;
	private DecimalFormattedTextField2 textFieldPermessi = null;

	public MyTextFieldUm1() {
		setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		add(getTextFieldPermessi(), null);
		add(getComboBoxUm(), null);
	}

	private ComboBoxUnitamisura getComboBoxUm() {
		if (comboBoxUm == null) {
			comboBoxUm = new ComboBoxUnitamisura();
			// Made 30 narrower than its default width so it fits beside the text field in the
			// gapless centered flow layout.
			comboBoxUm.setComboWidth(comboBoxUm.getComboWidth()-30);
		}
		return comboBoxUm;
	}

	protected DecimalFormattedTextField2 getTextFieldPermessi() {
		if (textFieldPermessi == null) {
			textFieldPermessi = new DecimalFormattedTextField2();
			textFieldPermessi.setSize(30);
		}
		return textFieldPermessi;
	}

	/**
	 * Clears the value and resets the unit before changing the state, so toggling the panel always
	 * drops its current contents.
	 */
	@Override
	public void setEnabled(boolean b) {
		clear();
		getTextFieldPermessi().setEnabled(b);
		getComboBoxUm().setEnabled(b);
	}

	public void clear() {
		getTextFieldPermessi().clear();
		getComboBoxUm().reset();
	}
	
	/**
	 * Unlike clear, keeps the selected unit; clearAndfirst instead moves the combo to its first
	 * entry.
	 */
	public void clearValue() {
		getTextFieldPermessi().clear();
	}
	
	public void clearAndfirst() {
		getTextFieldPermessi().clear();
		getComboBoxUm().selectFirst();
	}
	
	

	public Unitamisura getUnitamisuraSelezionata() {
		return getComboBoxUm().getUnitamisura();
	}

	public BigDecimal getBigDecimal() {
		return getTextFieldPermessi().getBigDecimal();
	}

	public void setBigDecimal(BigDecimal bd) {
		getTextFieldPermessi().setBigDecimal(bd);
	}

	public void setUnitaMisuraSelezionata(Unitamisura um) {
		getComboBoxUm().setUnitamisura(um);
	}

	public void setIdUnitaMisuraSelezionata(int idunitamisura) {
		Unitamisura um = Unitamisura.get(idunitamisura);
		setUnitaMisuraSelezionata(um);
	}

	/**
	 * Returns null when no unit is selected, even if a value was typed; otherwise the Short unit
	 * id is turned into an int and paired with the typed value.
	 */
	public Quantita1 getQuantita() {
		Quantita1 quantita = null;
		BigDecimal valore = getBigDecimal();
		Unitamisura unitaMisura = getUnitamisuraSelezionata();
		if (unitaMisura != null) {
			Short idUnitaMisura = unitaMisura.getIdunitamisura();
			int um = MathUtils.short2Int(idUnitaMisura);
			quantita = new Quantita1(valore, um);
		}
		return quantita;
	}

	public void setOnlyGiorniEOre() {
		List<Unitamisura> list = Unitamisura.getOregiorni();
		getComboBoxUm().load(list);
	}

	public void addActionListener(ActionListener listener) {
		getComboBoxUm().addActionListener(listener);
	}

	public void setEditable(boolean b) {
		getTextFieldPermessi().setEditable(b);
	}

	/**
	 * Returns 0 when no unit is selected; otherwise it returns the Short id widened to int.
	 */
	public int getIdUnitaSelezionata() {
		int id = 0;
		Unitamisura um = getUnitamisuraSelezionata();
		if (um != null) {
			id = um.getIdunitamisura().shortValue();
		}
		return id;
	}

	public void setComboEnabled(boolean b) {
		getComboBoxUm().setEnabled(b);
	}

	/**
	 * The listener is attached to the text field only, not to the combo or the panel.
	 */
	public void addFocusListener2(FocusAdapter adapter) {
		getTextFieldPermessi().addFocusListener(adapter);
	}

	public ComboBoxUnitamisura getCombo() {
		return getComboBoxUm();
	}
}
