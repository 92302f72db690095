/*
 * Builds a three-row form for entering one day's attendance: a month calendar for the day, a combo
 * of contract surcharge types, and a quantity field. The combo is filled from the position
 * currently held in Global.session. Choosing a type enables unit changes on the quantity field
 * only for ordinary or agile work. Each component is created on the first call to its getter and
 * reused afterwards, so the constructor's calls build the rows in order.
 */
package it.galrodor.paghe.gui.subordinato.presenze;

import it.galrodor.paghe.gui.retribuzione.MyTextFieldUmPerPresenza;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattomaggiorazione;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jdesktop.swingx.JXMonthView;

public class PanelNuovaPresenzaGiornata extends MyPanelBase {

	/**
	 * Each of these stays null until its getter first builds the component, so read them only
	 * through the getters.
	 */
	private ComboBoxContrattomaggiorazione comboBoxTipo = null;
	private JXMonthView monthViewGiorno = null;
	private MyTextFieldUmPerPresenza textFieldQuantita = null;

	/**
	 * Create the panel.
	 */
	public PanelNuovaPresenzaGiornata() {
		setLayout(new GridBagLayout());
		
		MyLabel labelGiorno = new MyLabel("Giorno");
		GridBagConstraints gbc_labelGiorno = new GridBagConstraints();
		gbc_labelGiorno.anchor = GridBagConstraints.WEST;
		// The first row gets a top inset of 10, the last row a bottom inset of 10, and all other
		// sides 5 vertically, which gives the form a 10-pixel outer margin.
		gbc_labelGiorno.insets = new Insets(10, 10, 5, 10);
		gbc_labelGiorno.gridx = 0;
		gbc_labelGiorno.gridy = 0;
		add(labelGiorno, gbc_labelGiorno);
		GridBagConstraints gbc_monthViewGiorno = new GridBagConstraints();
		gbc_monthViewGiorno.anchor = GridBagConstraints.WEST;
		gbc_monthViewGiorno.insets = new Insets(10, 10, 5, 10);
		gbc_monthViewGiorno.gridx = 1;
		gbc_monthViewGiorno.gridy = 0;
		add(getMonthViewGiorno(), gbc_monthViewGiorno);
		
		MyLabel labelTipo = new MyLabel("Tipo");
		GridBagConstraints gbc_labelTipo = new GridBagConstraints();
		gbc_labelTipo.anchor = GridBagConstraints.WEST;
		gbc_labelTipo.insets = new Insets(5, 10, 5, 10);
		gbc_labelTipo.gridx = 0;
		gbc_labelTipo.gridy = 1;
		add(labelTipo, gbc_labelTipo);
		GridBagConstraints gbc_comboBoxTipo = new GridBagConstraints();
		gbc_comboBoxTipo.anchor = GridBagConstraints.WEST;
		gbc_comboBoxTipo.insets = new Insets(5, 10, 5, 10);
		gbc_comboBoxTipo.gridx = 1;
		gbc_comboBoxTipo.gridy = 1;
		add(getComboBoxTipo(), gbc_comboBoxTipo);

		MyLabel labelQuantita = new MyLabel("Quantità");
		GridBagConstraints gbc_labelQuantita = new GridBagConstraints();
		gbc_labelQuantita.anchor = GridBagConstraints.WEST;
		gbc_labelQuantita.insets = new Insets(5, 10, 10, 10);
		gbc_labelQuantita.gridx = 0;
		gbc_labelQuantita.gridy = 2;
		add(labelQuantita, gbc_labelQuantita);
		GridBagConstraints gbc_textFieldQuantita = new GridBagConstraints();
		gbc_textFieldQuantita.insets = new Insets(5, 10, 10, 10);
		gbc_textFieldQuantita.anchor = GridBagConstraints.WEST;
		gbc_textFieldQuantita.gridx = 1;
		gbc_textFieldQuantita.gridy = 2;
		add(getTextFieldQuantita(), gbc_textFieldQuantita);

	}

	/**
	 * Returns the surcharge selected in the combo, which may be null when nothing is selected.
	 */
	public Contrattomaggiorazione getTipo() {
		return getComboBoxTipo().getContrattomaggiorazione();
	}
	
	/**
	 * True only when a type is selected and its surcharge id counts as ordinary or agile work;
	 * with no selection it stays false.
	 */
	protected boolean isTipoOrdinariaOAgile() {
		boolean b = false;
		Contrattomaggiorazione cMagg = getTipo();
		if (cMagg != null
				&& Contrattomaggiorazione.isLavoroOrdinarioOAgile(cMagg
						.getIdmaggiorazione())) {
			b = true;
		}
		return b;
	}	
	
	public ComboBoxContrattomaggiorazione getComboBoxTipo() {
		if (comboBoxTipo == null) {
			comboBoxTipo = new ComboBoxContrattomaggiorazione();
			// Registered before load and selectFirst so that any action event those calls fire
			// already sets the quantity field's unit mode. getTextFieldQuantita creates the field
			// here if it does not exist yet.
			comboBoxTipo.addActionListener(new ActionListener() {
				@Override
			    public void actionPerformed(ActionEvent e) {
					// Cambia il comportamento del campo quantita in funzione del tipo selezionato
					getTextFieldQuantita().setCanChangeUm(isTipoOrdinariaOAgile());
				}
		     });
			// The list depends on the session's position at the moment of this first call; because
			// the combo is cached, later session changes do not reload it.
			comboBoxTipo.load(Contrattomaggiorazione.getListForCombo(Global.session.getPosizioneSub()));
			comboBoxTipo.selectFirst();
		}
		return comboBoxTipo;
	}

	public JXMonthView getMonthViewGiorno() {
		if (monthViewGiorno == null) {
			monthViewGiorno = new JXMonthView();
		}
		return monthViewGiorno;
	}

	public MyTextFieldUmPerPresenza getTextFieldQuantita() {
		if (textFieldQuantita == null) {
			textFieldQuantita = new MyTextFieldUmPerPresenza();
		}
		return textFieldQuantita;
	}
		
}
