/*
 * Lets the user choose how the Rmg for a new absence is calculated: standard, on the current
 * month, or with a custom amount. The three radio buttons share one ButtonGroup, so only one of
 * them is selected, and the panel starts with standard selected. Each button's listener runs
 * updateRadio, which clears the currency field and enables it only for the custom choice. Callers
 * read the choice through isCalcoloRmgSuMeseCorrente and isCalcoloRmgCustom. Standard is implied
 * when both return false.
 */
package it.galrodor.paghe.gui.subordinato.assenze;

import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

@SuppressWarnings("serial")
public class PanelNuovaAssenzaRmg extends MyPanelBase {

	private MyCheckBox checkBoxCalcoloRmgMeseCorr = null;
	private Window parent = null;

	private JRadioButton rdbtnDefault = new JRadioButton("Standard");
	private JRadioButton rdbtnCurrent = new JRadioButton("Su mese corrente");
	private JRadioButton rdbtnCustom = new JRadioButton("Rmg personalizzato");
	/**
	 * The group keeps the three buttons mutually exclusive, so selecting one deselects the others.
	 */
	ButtonGroup bg = new ButtonGroup();
	private final CurrencyFormattedTextField textField = new CurrencyFormattedTextField();

	public PanelNuovaAssenzaRmg(Window parent) {
		this.parent = parent;

		// The group and the default selection are set before the listeners are added. setSelected
		// fires no action event, so updateRadio does not run at start-up.
		initRadioGroup();
		rdbtnDefault.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				updateRadio();
			}
		});
		rdbtnCurrent.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				updateRadio();
			}
		});
		rdbtnCustom.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				updateRadio();
			}
		});


		//GridBagLayout
		GridBagLayout gridBagLayoutRoot = new GridBagLayout();
        gridBagLayoutRoot.columnWeights = new double[]{0.0, 1.0}; // si crea il panel di opzioni che resta a sx, la sx del root panel resta vuota
		
		GridBagLayout gridBagLayoutChild = new GridBagLayout();
		gridBagLayoutChild.columnWeights = new double[]{0.0, 0.0, 0.0};

		// Costruzione
		setLayout(gridBagLayoutRoot);
		JPanel panel = new JPanel();
		panel.setLayout(gridBagLayoutChild);
		// The options panel goes into root column 1, which has weight 1.0 and fill BOTH. It
		// therefore takes all extra width, while column 0 stays empty.
		GridBagConstraints gbc_panel_root = new GridBagConstraints();
		gbc_panel_root.insets = new Insets(0, 0, 5, 0);
		gbc_panel_root.fill = GridBagConstraints.BOTH;
		gbc_panel_root.gridx = 1; // last
		gbc_panel_root.gridy = 0;

		// Riga 1
		GridBagConstraints gbc_rdbtnDefault = new GridBagConstraints();
		gbc_rdbtnDefault.anchor = GridBagConstraints.WEST;
		gbc_rdbtnDefault.insets = new Insets(0, 0, 5, 5);
		// The buttons sit in column 1, rows 1 to 3, of the inner panel. Column 0 and row 0 hold
		// nothing, so GridBagLayout gives them no size.
		gbc_rdbtnDefault.gridx = 1;
		gbc_rdbtnDefault.gridy = 1;
		panel.add(rdbtnDefault, gbc_rdbtnDefault);


		// Riga 2
		GridBagConstraints gbc_rdbtnCurrent = new GridBagConstraints();
		gbc_rdbtnCurrent.anchor = GridBagConstraints.WEST;
		gbc_rdbtnCurrent.insets = new Insets(0, 0, 5, 5);
		gbc_rdbtnCurrent.gridx = 1;
		gbc_rdbtnCurrent.gridy = 2;
		panel.add(rdbtnCurrent, gbc_rdbtnCurrent);


		// Riga 3
		GridBagConstraints gbc_rdbtnCustom = new GridBagConstraints();
		gbc_rdbtnCustom.anchor = GridBagConstraints.WEST;
		gbc_rdbtnCustom.insets = new Insets(0, 0, 0, 10);
		gbc_rdbtnCustom.gridx = 1;
		gbc_rdbtnCustom.gridy = 3;
		panel.add(rdbtnCustom, gbc_rdbtnCustom);
		add(panel, gbc_panel_root);

		// Riga 3 di nuovo
		GridBagConstraints gbc_textField_1 = new GridBagConstraints();
		gbc_textField_1.insets = new Insets(0, 0, 0, 5);
		gbc_textField_1.fill = GridBagConstraints.HORIZONTAL;
		// Column 2 of row 3 places the amount field to the right of the custom button.
		gbc_textField_1.gridx = 2;
		gbc_textField_1.gridy = 3;
		// The field starts disabled to match the standard default, since updateRadio has not run
		// yet.
		textField.setEnabled(false);
		panel.add(textField, gbc_textField_1);
	}

	private void initRadioGroup() {
		bg.add(rdbtnDefault);
		bg.add(rdbtnCurrent);
		bg.add(rdbtnCustom);
		rdbtnDefault.setSelected(true); // initialization
	}

	/**
	 * The field is cleared on every click, even a repeat click on custom. For example, typing 120
	 * under custom and then clicking standard clears and disables the field. Clicking custom again
	 * gives an empty field that is enabled.
	 */
	protected void updateRadio() {
		textField.clear();
		boolean defa = rdbtnDefault.isSelected();
		boolean current = rdbtnCurrent.isSelected();
		boolean custom = rdbtnCustom.isSelected();
		if (custom) {
			textField.setEnabled(true);
		} else {
			textField.setEnabled(false);
		}
	}

	/**
	 * Standard has no getter. It is implied when this method and isCalcoloRmgCustom both return
	 * false.
	 */
	public boolean isCalcoloRmgSuMeseCorrente() {
		return rdbtnCurrent.isSelected();
	}

	public boolean isCalcoloRmgCustom() {
		return rdbtnCustom.isSelected();
	}

	public void save() {
		boolean defa = rdbtnDefault.isSelected(); 
		boolean current = rdbtnCurrent.isSelected();
		boolean customVal = rdbtnCustom.isSelected();
		
		Assenzainps assenzaInps = null;
		assenzaInps.setOpzionermg(null);
	}
}
