/*
 * Lets the user view, create, change or remove a per-year record (Impresafisold) for the session's
 * selected company. The record holds a rate and appears on screen as the "Attivo" checkbox.
 * Choosing a year runs changedAnno, which shows that year's December headcount and loads the
 * record. Loading the record ticks the box and fills and enables the rate when a record exists.
 * Toggling the box only enables the rate field. Nothing is stored until save, which creates or
 * updates the record and commits, or deletes it when the box is unticked, then reloads via
 * changedAnno.
 */
package it.galrodor.paghe.gui.datore.dettaglio;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.Impresafisold;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextFieldInteger;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWizard;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelProfiloContributivo extends MyPanelWizard {

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelFis = null;
	/**
	 * Its action listener runs changedAnno, so every year selection reloads the headcount,
	 * checkbox and rate.
	 */
	private MyComboBoxAnno comboBoxAnno = null;
	/**
	 * Ticked means a record should exist for the selected year; save uses this state to choose
	 * between create/update and delete.
	 */
	private MyCheckBox checkBoxAttivo = null;
	/**
	 * Display-only; changedAnno fills it with the headcount for month 12 of the selected year.
	 */
	private MyTextFieldInteger textFieldDimAz = null;
	private PercentFormattedTextField textFieldAliquota = null;

	public PanelProfiloContributivo() {
		super();
		setTitle("Profilo contributivo");
		addPanel(getPanelCenter());
		addToolbar(getToolBar());
	}

	/**
	 * This method initializes panelCenter
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gridBagLayout = new GridBagLayout();
			panelCenter.setLayout(gridBagLayout);

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(10, 1, 10, 10);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			panelCenter.add(getPanelFis(), gridBagConstraints3);

		}
		return panelCenter;
	}

	/**
	 * This method initializes PanelFis
	 */
	private MyPanelBase getPanelFis() {
		// Two columns: labels in column 0, inputs in column 1. The rows are year, size, the
		// checkbox (no label, column 1) and rate.
		if (panelFis == null) {
			panelFis = new MyPanelBase();
			panelFis.setBorderTitle("Fondo integrazione salariale");
			panelFis.setLayout(new GridBagLayout());

			MyLabel labelAnno = new MyLabel("Anno");
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(10, 10, 5, 10);
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			panelFis.add(labelAnno, gridBagConstraints14);

			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.insets = new Insets(10, 10, 5, 10);
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 0;
			panelFis.add(getComboBoxAnno(), gridBagConstraints15);

			MyLabel labelDimAz = new MyLabel("Dimensione aziendale");
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 1;
			panelFis.add(labelDimAz, gridBagConstraints16);

			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.gridy = 1;
			panelFis.add(getTextFieldDimAz(), gridBagConstraints17);

			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.gridy = 2;
			panelFis.add(getCheckBoxAttivo(), gridBagConstraints19);

			MyLabel labelAliquota = new MyLabel("Aliquota");
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.insets = new Insets(5, 10, 10, 10);
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 3;
			panelFis.add(labelAliquota, gridBagConstraints18);

			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.insets = new Insets(5, 10, 10, 10);
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.gridy = 3;
			panelFis.add(getTextFieldAliquota(), gridBagConstraints20);

		}
		return panelFis;
	}

	/**
	 * This method initializes comboBoxAnno
	 */
	private MyComboBoxAnno getComboBoxAnno() {
		if (comboBoxAnno == null) {
			comboBoxAnno = new MyComboBoxAnno();
			comboBoxAnno.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					changedAnno();
				}
			});
		}
		return comboBoxAnno;
	}

	/**
	 * This method initializes checkBoxAttivo
	 */
	private MyCheckBox getCheckBoxAttivo() {
		if (checkBoxAttivo == null) {
			checkBoxAttivo = new MyCheckBox("Attivo");
			// Toggling only enables or disables the rate field; the record is created or deleted
			// only when save runs.
			checkBoxAttivo.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					changedAttivo();
				}
			});
		}
		return checkBoxAttivo;
	}

	/**
	 * This method initializes textFieldDimAz
	 */
	private MyTextFieldInteger getTextFieldDimAz() {
		if (textFieldDimAz == null) {
			textFieldDimAz = new MyTextFieldInteger();
			textFieldDimAz.setEditable(false);
			textFieldDimAz.setToolTipText("Numero lavoratori in forza a dicembre");
		}
		return textFieldDimAz;
	}

	/**
	 * This method initializes textFieldAliquota
	 */
	private PercentFormattedTextField getTextFieldAliquota() {
		if (textFieldAliquota == null) {
			textFieldAliquota = new PercentFormattedTextField();
		}
		return textFieldAliquota;
	}

	/**
	 * clearFields resets the fields and selects the current year, then changedAnno loads that
	 * year's values.
	 */
	public void update() {
		clearFields();
		changedAnno();
	}

	public void save() {
		final int anno = getComboBoxAnno().getAnnoSelezionato();
		final Impresa impresa = getImpresa();

		// When ticked, getOrCreate returns the year's existing or new record, and the rate is
		// written and committed with myCommit(0). A null result stores nothing.
		if (getCheckBoxAttivo().isSelected()) {
			final Impresafisold impresaFis = Impresafisold.getOrCreate(impresa, anno);
			if (impresaFis != null) {
				impresaFis.setAliquota(getTextFieldAliquota().getBigDecimal());
				CayennePoConnection.myCommit(0);
			}
		}
		else {
			// When unticked, the selected year's record is looked up and passed to delete.
			Impresafisold.delete(Impresafisold.get(impresa, anno));
		}
		// Reloading afterwards makes the checkbox and rate show what is now stored rather than
		// what was typed.
		changedAnno();
	}

	private Impresa getImpresa() {
		return Global.session.getImpresaSelezionata();
	}

	public void clearFields() {
		getTextFieldAliquota().clear();
		getTextFieldDimAz().clear();
		getCheckBoxAttivo().setSelected(false);
		getComboBoxAnno().selectCurrentYear();
	}

	/**
	 * Only the rate field depends on whether a record exists; the size field is always read-only.
	 */
	private void enableFields(final boolean b) {
		getTextFieldAliquota().setEnabled(b);
	}

	private void changedAnno() {
		final int anno = getComboBoxAnno().getAnnoSelezionato();
		final Impresa impresa = getImpresa();
		// With no selected company, the headcount step is skipped and the size field keeps its
		// current content.
		if (impresa != null) {
			// company size is the headcount in December of the selected year
			final int mese = 12;
			final int dimAz = impresa.getNumLavoratori(mese, anno);
			getTextFieldDimAz().setInteger(dimAz);
		}

		// Whether the record exists sets three things together: whether the rate is enabled,
		// whether the box is ticked, and whether a rate value is shown.
		final Impresafisold impresaFis = Impresafisold.get(impresa, anno);
		enableFields(impresaFis != null);

		getCheckBoxAttivo().setSelected((impresaFis != null));

		// Cleared first, so a year without a record shows an empty rate instead of the previously
		// viewed year's value.
		getTextFieldAliquota().clear();
		if (impresaFis != null) {
			getTextFieldAliquota().setBigDecimal(impresaFis.getAliquota());
		}

	}

	private void changedAttivo() {
		final boolean attivo = getCheckBoxAttivo().isSelected();
		getTextFieldAliquota().setEnabled(attivo);
	}

}
