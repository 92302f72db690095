/*
 * Collects a day, month, optional year, comune and description for a patron-saint feast, and
 * exposes them through getters once confirm accepts the input. The constructor builds the center
 * panel, and the panel creates each widget through a lazy getter. The month combo refills the day
 * combo whenever it fires, and the province combo pushes its selection into the comune combo. The
 * "Festività mobile" checkbox enables the year combo, and unchecking it disables and resets the
 * combo again. confirm checks the comune, then day and month, and only on success copies the
 * values into fields and hides the dialog, so callers read them through the getters afterwards.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.swing.components.comboboxes.ComboBoxComune;
import it.galrodor.swing.components.comboboxes.ComboBoxProvincia;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogFestivita extends MyJDialog {

	private MyPanelBase panelCenter = null;
	private MyComboBoxMese comboBoxMese = null;
	private MyJComboBox comboBoxGiorno = null;
	private ComboBoxProvincia comboBoxProvincia = null;
	private ComboBoxComune comboBoxComune = null;
	private MyTextField textFieldDescrizione = null;

	/**
	 * Result fields stay null (anno stays 0) until a confirm passes validation, so the getters
	 * return only values that were checked, never the live widget state.
	 */
	private Short giorno = null;
	private Short mese = null;
	private int anno = 0;
	private String idComune = null;
	private String descrizione = null;
	private MyComboBoxAnno comboBoxAnno = null;

	/**
	 * addPanelCenter runs getPanelCenter, which creates comboBoxAnno through getComboBoxAnno, so
	 * the reset below acts on the same instance already placed in the panel.
	 */
	public DialogFestivita() {
		super();
		addPanelCenter(getPanelCenter());
		getComboBoxAnno().reset();
		setSize(700, 500);
		setDialogTitle("Inserimento festa del Patrono");
	}

	@Override
	public MyPanelBase getPanelCenter() {
		// Grid rows: 0 Provincia, 1 Comune, 2 Mese, 3 Giorno, 4 checkbox, 5 Anno, 6 Descrizione;
		// labels sit in column 0 and inputs in column 1.
		if (panelCenter == null) {
			GridBagConstraints gbc_labelComune = new GridBagConstraints();
			gbc_labelComune.gridx = 0;
			gbc_labelComune.insets = new Insets(5, 10, 5, 10);
			gbc_labelComune.anchor = GridBagConstraints.WEST;
			gbc_labelComune.gridy = 1;
			MyLabel labelComune = new MyLabel("Comune");
			GridBagConstraints gbc_labelProvincia = new GridBagConstraints();
			gbc_labelProvincia.gridx = 0;
			gbc_labelProvincia.anchor = GridBagConstraints.WEST;
			gbc_labelProvincia.insets = new Insets(10, 10, 5, 10);
			gbc_labelProvincia.gridy = 0;
			MyLabel labelProvincia = new MyLabel("Provincia");
			GridBagConstraints gbc_textFieldDescrizione = new GridBagConstraints();
			gbc_textFieldDescrizione.fill = GridBagConstraints.NONE;
			gbc_textFieldDescrizione.gridy = 6;
			gbc_textFieldDescrizione.weightx = 0.0;
			gbc_textFieldDescrizione.anchor = GridBagConstraints.WEST;
			gbc_textFieldDescrizione.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldDescrizione.gridx = 1;
			GridBagConstraints gbc_labelDescrizione = new GridBagConstraints();
			gbc_labelDescrizione.gridx = 0;
			gbc_labelDescrizione.insets = new Insets(5, 10, 10, 10);
			gbc_labelDescrizione.anchor = GridBagConstraints.WEST;
			gbc_labelDescrizione.gridy = 6;
			MyLabel labelDescrizione = new MyLabel("Descrizione");
			GridBagConstraints gbc_comboBoxComune = new GridBagConstraints();
			gbc_comboBoxComune.fill = GridBagConstraints.NONE;
			gbc_comboBoxComune.gridy = 1;
			gbc_comboBoxComune.weightx = 0.0;
			gbc_comboBoxComune.anchor = GridBagConstraints.WEST;
			gbc_comboBoxComune.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxComune.gridx = 1;
			GridBagConstraints gbc_comboBoxProvincia = new GridBagConstraints();
			gbc_comboBoxProvincia.fill = GridBagConstraints.NONE;
			gbc_comboBoxProvincia.gridy = 0;
			gbc_comboBoxProvincia.weightx = 0.0;
			gbc_comboBoxProvincia.anchor = GridBagConstraints.WEST;
			gbc_comboBoxProvincia.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxProvincia.gridx = 1;
			GridBagConstraints gbc_comboBoxGiorno = new GridBagConstraints();
			gbc_comboBoxGiorno.fill = GridBagConstraints.NONE;
			gbc_comboBoxGiorno.gridy = 3;
			gbc_comboBoxGiorno.weightx = 0.0;
			gbc_comboBoxGiorno.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxGiorno.anchor = GridBagConstraints.WEST;
			gbc_comboBoxGiorno.gridx = 1;
			GridBagConstraints gbc_comboBoxMese = new GridBagConstraints();
			gbc_comboBoxMese.fill = GridBagConstraints.NONE;
			gbc_comboBoxMese.gridy = 2;
			gbc_comboBoxMese.weightx = 0.0;
			gbc_comboBoxMese.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxMese.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMese.gridx = 1;
			// The grid position and insets given to this constructor are replaced just below, so
			// only the WEST anchor, NONE fill and zero weights take effect.
			GridBagConstraints gbc_labelGiorno = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0);
			gbc_labelGiorno.insets = new Insets(5, 10, 5, 10);
			gbc_labelGiorno.gridy = 3;
			gbc_labelGiorno.gridx = 0;
			// Position, insets and the CENTER anchor given here are all overwritten below, leaving
			// the label at column 0, row 2, anchored WEST.
			GridBagConstraints gbc_labelMese = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0);
			gbc_labelMese.insets = new Insets(5, 10, 5, 10);
			gbc_labelMese.gridx = 0;
			gbc_labelMese.gridy = 2;
			gbc_labelMese.anchor = GridBagConstraints.WEST;
			panelCenter = new MyPanelBase();
			MyLabel labelGiorno = new MyLabel("Giorno");
			panelCenter.setLayout(new GridBagLayout());
			MyLabel labelMese = new MyLabel("Mese");
			panelCenter.add(labelMese, gbc_labelMese);
			panelCenter.add(labelGiorno, gbc_labelGiorno);
			// getComboBoxMese runs fillGiorni, which creates and fills the day combo, so the day
			// combo already holds the days for the default month when it is added on the next
			// line.
			panelCenter.add(getComboBoxMese(), gbc_comboBoxMese);
			panelCenter.add(getComboBoxGiorno(), gbc_comboBoxGiorno);
			panelCenter.add(getComboBoxProvincia(), gbc_comboBoxProvincia);
			panelCenter.add(getComboBoxComune(), gbc_comboBoxComune);
			GridBagConstraints gbc_jComboBoxAnno = new GridBagConstraints();
			gbc_jComboBoxAnno.anchor = GridBagConstraints.WEST;
			gbc_jComboBoxAnno.insets = new Insets(5, 10, 5, 10);
			gbc_jComboBoxAnno.gridx = 1;
			gbc_jComboBoxAnno.gridy = 5;
			GridBagConstraints gbc_chckbxNewCheckBox = new GridBagConstraints();
			gbc_chckbxNewCheckBox.anchor = GridBagConstraints.WEST;
			gbc_chckbxNewCheckBox.insets = new Insets(5, 10, 5, 10);
			gbc_chckbxNewCheckBox.gridx = 0;
			gbc_chckbxNewCheckBox.gridy = 4;						
			MyCheckBox checkBoxFestMobile = new MyCheckBox("Festività mobile");										
			// Keeps the year combo in step with the checkbox; the combo starts disabled in
			// getComboBoxAnno, so a year can only be picked while the box is checked.
			checkBoxFestMobile.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {					
					if (checkBoxFestMobile.isSelected()) {
						getComboBoxAnno().setEnabled(true);
					} else {
						getComboBoxAnno().setEnabled(false);
						// Resetting on uncheck means confirm reads the reset year rather than one
						// picked while the box was checked.
						getComboBoxAnno().reset();
					}
				}
			});
			panelCenter.add(checkBoxFestMobile, gbc_chckbxNewCheckBox);
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.insets = new Insets(5, 10, 5, 10);
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.gridy = 5;
			MyLabel labelAnno = new MyLabel("Anno");
			panelCenter.add(labelAnno, gbc_labelAnno);
			panelCenter.add(getComboBoxAnno(), gbc_jComboBoxAnno);
			panelCenter.add(labelDescrizione, gbc_labelDescrizione);
			panelCenter.add(getTextFieldDescrizione(), gbc_textFieldDescrizione);										
			panelCenter.add(labelProvincia, gbc_labelProvincia);
			panelCenter.add(labelComune, gbc_labelComune);
		}
		return panelCenter;
	}
	
	private MyComboBoxAnno getComboBoxAnno() {
		if (comboBoxAnno == null) {
			comboBoxAnno = new MyComboBoxAnno();
			comboBoxAnno.setEnabled(false);
		}
		return comboBoxAnno;
	}

	/**
	 * setConfirmed(true) runs before validation, so the flag is already true when a warning is
	 * shown and the dialog stays open.
	 */
	@Override
	public void confirm() {
		setConfirmed(true);
		// Indices are zero-based, so March at index 2 gives mese 3; with no selection
		// getSelectedIndex is -1 and the value becomes 0, which the check below rejects.
		int mese = getComboBoxMese().getSelectedIndex() + 1;
		int giorno = getComboBoxGiorno().getSelectedIndex() + 1;
		// The field is read directly; it is never null here because the constructor created it
		// through getComboBoxAnno.
		int anno = comboBoxAnno.getAnnoSelezionato();
		String idcomune = null;
		String descrizione = getTextFieldDescrizione().getText();
		String e1 = "Specificare giorno e mese della festa del Patrono";
		String e2 = "Specificare un comune";
		Comune comune = getComboBoxComune().getComune();
		if (comune != null) {
			idcomune = comune.getCodcatastale();
		}
		// The comune is checked first, so when both the comune and the date are missing only the
		// comune warning appears.
		if (idcomune == null) {
			Global.showWarning(e2);
		} else if (giorno == 0 || mese == 0) {
			Global.showWarning(e1);
		} else {
			this.giorno = Conversion.intToShort(giorno);
			this.mese = Conversion.intToShort(mese);
			this.anno = anno;
			this.idComune = idcomune;
			this.descrizione = descrizione;
			// Only this branch hides the dialog; after either warning it stays open so the user
			// can correct the input and confirm again.
			this.setVisible(false);
		}
	}

	public Short getMese() {
		return this.mese;
	}

	public Short getGiorno() {
		return giorno;
	}

	public int getAnno() {
		return anno;
	}

	public String getCodComune() {
		return idComune;
	}

	public String getDescrizione() {
		return descrizione;
	}

	private MyComboBoxMese getComboBoxMese() {
		if (comboBoxMese == null) {
			comboBoxMese = new MyComboBoxMese();
			// The listener is registered before the first fill, so every later month change
			// rebuilds the day list.
			comboBoxMese.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					fillGiorni();
				}
			});
			fillGiorni();
		}
		return comboBoxMese;
	}

	/**
	 * removeAllItems comes first so the days of the previous month do not pile up, for example 31
	 * entries from January left in front of February's. The getComboBoxMese call inside does not
	 * recurse, because the field is already assigned when the initial fill runs.
	 */
	private void fillGiorni() {
		getComboBoxGiorno().removeAllItems();
		MyComboBoxMese.initComboMeseGiorno(getComboBoxMese(), getComboBoxGiorno());
	}

	private MyJComboBox getComboBoxGiorno() {
		if (comboBoxGiorno == null) {
			comboBoxGiorno = new MyJComboBox();
		}
		return comboBoxGiorno;
	}

	private ComboBoxProvincia getComboBoxProvincia() {
		if (comboBoxProvincia == null) {
			comboBoxProvincia = new ComboBoxProvincia();
			// Each province selection hands the province combo to the comune combo so the comune
			// list follows the chosen province.
			comboBoxProvincia.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getComboBoxComune().update(getComboBoxProvincia());
				}
			});
		}
		return comboBoxProvincia;
	}

	private ComboBoxComune getComboBoxComune() {
		if (comboBoxComune == null) {
			comboBoxComune = new ComboBoxComune();
			// Starts disabled; this class never enables it itself.
			comboBoxComune.setEnabled(false);
		}
		return comboBoxComune;
	}

	private MyTextField getTextFieldDescrizione() {
		if (textFieldDescrizione == null) {
			textFieldDescrizione = new MyTextField();
		}
		return textFieldDescrizione;
	}
}
