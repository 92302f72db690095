/*
 * Edits the thirteenth and fourteenth extra-month settings of the contract detail held by the
 * parent panel. Each of the two rows has a main check box. That box enables a month combo and a
 * day check box, and the day check box in turn enables a day combo. The changed* handlers keep
 * this cascade in step. update() resets every control and then reloads them from the detail.
 * save() turns the selections back into 1-based month and day values, or nulls for unchecked rows,
 * and commits them.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
public class PanelMensAgg extends MyPanelWithSave {


	/**
	 * Source of the contract detail read by update() and save(). It is asked again on each call,
	 * so the panel keeps no detail of its own.
	 */
	private PanelDebugContratto panelParent = null;
	private MyPanelBase panelCenter = null;
	/**
	 * Day check boxes gate the day combos of their row and are enabled only while the row's main
	 * box is selected.
	 */
	private MyCheckBox checkBoxTredGiorno = null;
	private MyCheckBox checkBoxQuattGiorno = null;
	private MyCheckBox checkBoxTred = null;
	private MyCheckBox checkBoxQuatt = null;
	/**
	 * Day combos are filled by DateUtils.fillDays. update() and save() treat a selected index as
	 * the day minus one.
	 */
	private MyJComboBox comboBoxTredGiorno = null;
	private MyJComboBox comboBoxQuattGiorno = null;
	/**
	 * Month combos are written through setMese in update(), while save() reads the month as the
	 * selected index plus one.
	 */
	private MyComboBoxMese comboBoxTredMese = null;
	private MyComboBoxMese comboBoxQuattMese = null;

	/**
	 * Create the panel.
	 */
	public PanelMensAgg(PanelDebugContratto panelParent) {
		// The parent is stored before the center panel is built, since every later read of the
		// detail goes through it.
		this.panelParent = panelParent;
		setTitle("Mensilità aggiuntive");
		addPanel(getPanelCenter());
	}

	/**
	 * Builds the grid lazily on first call. Row 0 holds the thirteenth-month controls and row 1
	 * the fourteenth. Each row runs main check box, "Mese" label, month combo, day check box, day
	 * combo across columns 0 to 4.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_checkBoxTred = new GridBagConstraints();
			gbc_checkBoxTred.gridx = 0;
			gbc_checkBoxTred.anchor = GridBagConstraints.WEST;
			gbc_checkBoxTred.insets = new Insets(05, 10, 05, 10);
			gbc_checkBoxTred.gridy = 0;
			panelCenter.add(getCheckBoxTred(), gbc_checkBoxTred);
			MyLabel labelTredMese = new MyLabel("Mese");
			GridBagConstraints gbc_labelTredMese = new GridBagConstraints();
			gbc_labelTredMese.gridx = 1;
			gbc_labelTredMese.insets = new Insets(05, 10, 05, 10);
			gbc_labelTredMese.anchor = GridBagConstraints.WEST;
			gbc_labelTredMese.gridy = 0;
			panelCenter.add(labelTredMese, gbc_labelTredMese);
			GridBagConstraints gbc_comboBoxTredMese = new GridBagConstraints();
			gbc_comboBoxTredMese.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTredMese.fill = GridBagConstraints.NONE;
			gbc_comboBoxTredMese.gridy = 0;
			gbc_comboBoxTredMese.weightx = 0;
			gbc_comboBoxTredMese.insets = new Insets(05, 10, 05, 10);
			gbc_comboBoxTredMese.gridx = 2;
			panelCenter.add(getComboBoxTredMese(), gbc_comboBoxTredMese);
			GridBagConstraints gbc_comboBoxTredGiorno = new GridBagConstraints();
			gbc_comboBoxTredGiorno.fill = GridBagConstraints.NONE;
			gbc_comboBoxTredGiorno.gridy = 0;
			gbc_comboBoxTredGiorno.weightx = 0;
			gbc_comboBoxTredGiorno.insets = new Insets(05, 10, 05, 10);
			gbc_comboBoxTredGiorno.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTredGiorno.gridx = 4;
			// The day combo is added before its check box, but the gridx values 4 and 3 set the
			// column order, not the add order.
			panelCenter.add(getComboBoxTredGiorno(), gbc_comboBoxTredGiorno);
			GridBagConstraints gbc_checkBoxTredGiorno = new GridBagConstraints();
			gbc_checkBoxTredGiorno.anchor = GridBagConstraints.WEST;
			gbc_checkBoxTredGiorno.gridx = 3;
			gbc_checkBoxTredGiorno.insets = new Insets(05, 10, 05, 10);
			gbc_checkBoxTredGiorno.gridy = 0;
			panelCenter.add(getCheckBoxTredGiorno(), gbc_checkBoxTredGiorno);
			GridBagConstraints gbc_checkBoxQuatt = new GridBagConstraints();
			gbc_checkBoxQuatt.gridx = 0;
			gbc_checkBoxQuatt.anchor = GridBagConstraints.WEST;
			// The second row uses a zero bottom inset, so only the first row has 5 pixels of space
			// below it.
			gbc_checkBoxQuatt.insets = new Insets(05, 10, 0, 10);
			gbc_checkBoxQuatt.gridy = 1;
			panelCenter.add(getCheckBoxQuatt(), gbc_checkBoxQuatt);
			MyLabel labelQuattMese = new MyLabel("Mese");
			GridBagConstraints gbc_labelQuattMese = new GridBagConstraints();
			gbc_labelQuattMese.gridx = 1;
			gbc_labelQuattMese.insets = new Insets(05, 10, 0, 10);
			gbc_labelQuattMese.anchor = GridBagConstraints.WEST;
			gbc_labelQuattMese.gridy = 1;
			panelCenter.add(labelQuattMese, gbc_labelQuattMese);
			GridBagConstraints gbc_comboBoxQuattMese = new GridBagConstraints();
			gbc_comboBoxQuattMese.anchor = GridBagConstraints.WEST;
			gbc_comboBoxQuattMese.fill = GridBagConstraints.NONE;
			gbc_comboBoxQuattMese.gridy = 1;
			gbc_comboBoxQuattMese.weightx = 0;
			gbc_comboBoxQuattMese.insets = new Insets(05, 10, 0, 10);
			gbc_comboBoxQuattMese.gridx = 2;
			panelCenter.add(getComboBoxQuattMese(), gbc_comboBoxQuattMese);
			GridBagConstraints gbc_checkBoxQuattGiorno = new GridBagConstraints();
			gbc_checkBoxQuattGiorno.anchor = GridBagConstraints.WEST;
			gbc_checkBoxQuattGiorno.gridx = 3;
			gbc_checkBoxQuattGiorno.insets = new Insets(05, 10, 0, 10);
			gbc_checkBoxQuattGiorno.gridy = 1;
			panelCenter.add(getCheckBoxQuattGiorno(), gbc_checkBoxQuattGiorno);
			GridBagConstraints gbc_comboBoxQuattGiorno = new GridBagConstraints();
			gbc_comboBoxQuattGiorno.fill = GridBagConstraints.NONE;
			gbc_comboBoxQuattGiorno.gridy = 1;
			gbc_comboBoxQuattGiorno.weightx = 0;
			gbc_comboBoxQuattGiorno.insets = new Insets(05, 10, 0, 10);
			gbc_comboBoxQuattGiorno.anchor = GridBagConstraints.WEST;
			gbc_comboBoxQuattGiorno.gridx = 4;
			panelCenter.add(getComboBoxQuattGiorno(), gbc_comboBoxQuattGiorno);
		}
		return panelCenter;
	}

	private MyJComboBox getComboBoxTredGiorno() {
		if (comboBoxTredGiorno == null) {
			comboBoxTredGiorno = new MyJComboBox();
			// The combo is filled once, at creation; later resets and selections work on this
			// fixed list of days.
			DateUtils.fillDays(comboBoxTredGiorno);
		}
		return comboBoxTredGiorno;
	}

	private MyJComboBox getComboBoxQuattGiorno() {
		if (comboBoxQuattGiorno == null) {
			comboBoxQuattGiorno = new MyJComboBox();
			DateUtils.fillDays(comboBoxQuattGiorno);
		}
		return comboBoxQuattGiorno;
	}

	private MyCheckBox getCheckBoxTredGiorno() {
		if (checkBoxTredGiorno == null) {
			checkBoxTredGiorno = new MyCheckBox("Giorno");
			checkBoxTredGiorno.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBoxTredGiorno();
				}
			});
		}
		return checkBoxTredGiorno;
	}

	private MyCheckBox getCheckBoxQuattGiorno() {
		if (checkBoxQuattGiorno == null) {
			checkBoxQuattGiorno = new MyCheckBox("Giorno");
			checkBoxQuattGiorno.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBoxQuattGiorno();
				}
			});
		}
		return checkBoxQuattGiorno;
	}

	private MyCheckBox getCheckBoxTred() {
		if (checkBoxTred == null) {
			checkBoxTred = new MyCheckBox("Tredicesima");
			checkBoxTred.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBoxTred();
				}
			});
		}
		return checkBoxTred;
	}

	private MyCheckBox getCheckBoxQuatt() {
		if (checkBoxQuatt == null) {
			checkBoxQuatt = new MyCheckBox("Quattordicesima");
			checkBoxQuatt.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBoxQuatt();
				}
			});
		}
		return checkBoxQuatt;
	}

	private MyComboBoxMese getComboBoxTredMese() {
		if (comboBoxTredMese == null) {
			comboBoxTredMese = new MyComboBoxMese();
		}
		return comboBoxTredMese;
	}

	private MyComboBoxMese getComboBoxQuattMese() {
		if (comboBoxQuattMese == null) {
			comboBoxQuattMese = new MyComboBoxMese();
		}
		return comboBoxQuattMese;
	}

	/**
	 * Applies the thirteenth-row cascade. The main box enables the month combo and the day check
	 * box, then changedCheckBoxTredGiorno() sets the day combo from the day box's own selection.
	 */
	protected void changedCheckBoxTred() {
		boolean selected = getCheckBoxTred().isSelected();
		getComboBoxTredMese().setEnabled(selected);
		getCheckBoxTredGiorno().setEnabled(selected);
		// Called here so the day combo is re-evaluated whenever the row is toggled, not only when
		// the day box itself is clicked.
		changedCheckBoxTredGiorno();

	}

	/**
	 * Enables the day combo from the day box's selection alone; the main box is not consulted.
	 */
	protected void changedCheckBoxTredGiorno() {
		getComboBoxTredGiorno().setEnabled(getCheckBoxTredGiorno().isSelected());
	}

	/**
	 * Same cascade as changedCheckBoxTred(), for the fourteenth row.
	 */
	protected void changedCheckBoxQuatt() {
		boolean selected = getCheckBoxQuatt().isSelected();
		getComboBoxQuattMese().setEnabled(selected);
		getCheckBoxQuattGiorno().setEnabled(selected);
		changedCheckBoxQuattGiorno();
	}

	protected void changedCheckBoxQuattGiorno() {
		getComboBoxQuattGiorno().setEnabled(getCheckBoxQuattGiorno().isSelected());
	}

	/**
	 * Resets all eight controls, then runs both main handlers. With every box unselected, the
	 * month combos, day boxes and day combos all end up disabled.
	 */
	private void clearFields() {
		getComboBoxTredMese().reset();
		getComboBoxQuattMese().reset();
		getComboBoxTredGiorno().reset();
		getComboBoxQuattGiorno().reset();
		getCheckBoxTred().setSelected(false);
		getCheckBoxQuatt().setSelected(false);
		getCheckBoxTredGiorno().setSelected(false);
		getCheckBoxQuattGiorno().setSelected(false);
		changedCheckBoxTred();
		changedCheckBoxQuatt();
	}

	/**
	 * Touches only the two main check boxes and the save button; the dependent controls get their
	 * state from the change handlers.
	 */
	private void enableFields(boolean enabled) {
		getCheckBoxTred().setEnabled(enabled);
		getCheckBoxQuatt().setEnabled(enabled);
		getButtonSalva().setEnabled(enabled);
	}

	/**
	 * Reloads the panel. clearFields() runs first, so a null detail leaves every control unchecked
	 * and disabled. Each row is then filled only if its month is stored.
	 */
	protected void update() {
		clearFields();
		Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		enableFields(dettaglio != null);
		if (dettaglio != null) {
			Short m13 = dettaglio.getTredicesimamese();
			if (m13 != null) {
				getComboBoxTredMese().setMese(m13);
				Short m13g = dettaglio.getTredicesimagiorno();
				if (m13g != null) {
					// The stored day is 1-based and the combo 0-based, so a stored day of 15
					// selects index 14. A stored day of 1 gives index 0, which the check skips,
					// leaving the combo as reset() left it.
					int indexTredGg = m13g - 1;
					if (indexTredGg > 0) {
						getComboBoxTredGiorno().setSelectedIndex(indexTredGg);
					}
				}
				// The day box is selected whenever a day is stored, even when no index was set
				// above.
				getCheckBoxTredGiorno().setSelected(m13g != null);
			}
			// The selection is set before the handler runs, because the handler reads isSelected()
			// to enable the row's controls.
			getCheckBoxTred().setSelected(m13 != null);
			changedCheckBoxTred();
			Short m14 = dettaglio.getQuattordicesimamese();
			if (m14 != null) {
				getComboBoxQuattMese().setMese(m14);
				Short m14g = dettaglio.getQuattordicesimagiorno();
				if (m14g != null) {
					int indexQuattGg = m14g - 1;
					if (indexQuattGg > 0) {
						getComboBoxQuattGiorno().setSelectedIndex(indexQuattGg);
					}
				}
				getCheckBoxQuattGiorno().setSelected(m14g != null);
			}
			getCheckBoxQuatt().setSelected(m14 != null);
			changedCheckBoxQuatt();
		}
	}

	
	@Override
	protected void save() {
		Contrattodettaglio dett = panelParent.getContrattoDettaglio();
		// Nothing is written unless a detail is present and checkEditable() accepts it; otherwise
		// the controls' state is dropped.
		if ( (dett != null) && (dett.checkEditable() ) ) {
			// An unchecked row saves null for both month and day, clearing any value stored
			// before. A checked row whose day box is off saves a month with a null day.
			Short m13 = null;
			Short m13g = null;
			if (getCheckBoxTred().isSelected()) {
				// Month index 0 becomes month 1, and index 5 becomes month 6.
				m13 = Conversion.intToShort(getComboBoxTredMese().getSelectedIndex() + 1); // 1 based
				if (getCheckBoxTredGiorno().isSelected()) {
					int index13g = getComboBoxTredGiorno().getSelectedIndex();
					m13g = Conversion.intToShort(index13g + 1); // 1 based
				}
			}
			dett.setTredicesimamese(m13);
			dett.setTredicesimagiorno(m13g);
			Short m14g = null;
			Short m14 = null;
			if (getCheckBoxQuatt().isSelected()) {
				m14 = Conversion.intToShort(getComboBoxQuattMese().getSelectedIndex() + 1); // 1 based
				if (getCheckBoxQuattGiorno().isSelected()) {
					int index14g = getComboBoxQuattGiorno().getSelectedIndex();
					m14g = Conversion.intToShort(index14g + 1); // 1 based
				}
			}
			dett.setQuattordicesimamese(m14);
			dett.setQuattordicesimagiorno(m14g);
			// Commits with argument 0 once all four setters have run.
			CayennePoConnection.myCommit(0);
		}
	}
}
