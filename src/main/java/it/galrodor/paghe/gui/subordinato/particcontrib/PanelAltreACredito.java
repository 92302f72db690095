/*
 * Edits up to two "altre a credito" amounts for the dato retributivo currently selected in the
 * separate dato-retributivo panel. The panel has two identical columns, each with a checkbox, a
 * causale combo and an amount field. updateFields fills the columns from the first two
 * Altreacredito records of that dato. Unchecking a column deletes its record at once. Changing a
 * checked column's causale reloads its amount. save writes each checked column through
 * Altreacredito.getOrCreate and commits, but only when the session's subordinate position is
 * editable.
 */
package it.galrodor.paghe.gui.subordinato.particcontrib;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Altreacredito;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausaleacredito;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxDrCausaleacredito;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;

public class PanelAltreACredito extends MyPanelWithSave {

	private MyPanelBase panelCenter = null;
	/**
	 * Widgets ending in 1 and in 2 form two parallel columns. Each pair of methods below treats
	 * its own column in the same way.
	 */
	private MyCheckBox checkBoxCausale1 = null;
	private MyCheckBox checkBoxCausale2 = null;
	private CurrencyFormattedTextField textFieldImporto1 = null;
	private CurrencyFormattedTextField textFieldImporto2 = null;
	private ComboBoxDrCausaleacredito comboBoxCausale1 = null;
	private ComboBoxDrCausaleacredito comboBoxCausale2 = null;

	public PanelAltreACredito() {
		super();
		this.setTitle("Altri contributi a credito");
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * Lazily builds two sub-panels side by side in row 0 of the outer grid. Each sub-panel holds
	 * its checkbox and causale combo on its top row and an "Importo" label with the amount field
	 * beneath them.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();

			GridBagLayout gbl_panelCenter = new GridBagLayout();
			this.panelCenter.setLayout(gbl_panelCenter);

			MyPanelBase panel1 = new MyPanelBase();
			GridBagConstraints gbc_panel1 = new GridBagConstraints();
			gbc_panel1.anchor = GridBagConstraints.WEST;
			gbc_panel1.insets = new Insets(10, 10, 10, 10);
			gbc_panel1.gridx = 0;
			gbc_panel1.gridy = 0;
			this.panelCenter.add(panel1, gbc_panel1);

			GridBagLayout gbl_panel1 = new GridBagLayout();
			panel1.setLayout(gbl_panel1);

			GridBagConstraints gbc_checkBoxCausale1 = new GridBagConstraints();
			gbc_checkBoxCausale1.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCausale1.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxCausale1.gridx = 0;
			gbc_checkBoxCausale1.gridy = 0;
			panel1.add(this.getCheckBoxCausale1(), gbc_checkBoxCausale1);

			GridBagConstraints gbc_comboBoxCausale1 = new GridBagConstraints();
			gbc_comboBoxCausale1.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCausale1.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxCausale1.gridx = 1;
			gbc_comboBoxCausale1.gridy = 0;
			panel1.add(this.getComboBoxCausale1(), gbc_comboBoxCausale1);

			MyLabel labelImporto1 = new MyLabel("Importo");
			GridBagConstraints gbc_labelImporto1 = new GridBagConstraints();
			gbc_labelImporto1.anchor = GridBagConstraints.WEST;
			gbc_labelImporto1.insets = new Insets(10, 10, 10, 10);
			gbc_labelImporto1.gridx = 0;
			gbc_labelImporto1.gridy = 1;
			panel1.add(labelImporto1, gbc_labelImporto1);

			GridBagConstraints gbc_textFieldImporto1 = new GridBagConstraints();
			gbc_textFieldImporto1.anchor = GridBagConstraints.WEST;
			gbc_textFieldImporto1.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldImporto1.gridx = 1;
			gbc_textFieldImporto1.gridy = 1;
			panel1.add(this.getTextFieldImporto1(), gbc_textFieldImporto1);

			MyPanelBase panel2 = new MyPanelBase();
			GridBagConstraints gbc_panel2 = new GridBagConstraints();
			gbc_panel2.anchor = GridBagConstraints.WEST;
			gbc_panel2.insets = new Insets(10, 10, 10, 10);
			gbc_panel2.gridx = 1;
			gbc_panel2.gridy = 0;
			this.panelCenter.add(panel2, gbc_panel2);

			GridBagLayout gbl_panel2 = new GridBagLayout();
			panel2.setLayout(gbl_panel2);

			GridBagConstraints gbc_checkBoxCausale2 = new GridBagConstraints();
			gbc_checkBoxCausale2.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCausale2.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxCausale2.gridx = 0;
			gbc_checkBoxCausale2.gridy = 0;
			panel2.add(this.getCheckBoxCausale2(), gbc_checkBoxCausale2);

			GridBagConstraints gbc_comboBoxCausale2 = new GridBagConstraints();
			gbc_comboBoxCausale2.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCausale2.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxCausale2.gridx = 1;
			gbc_comboBoxCausale2.gridy = 0;
			panel2.add(this.getComboBoxCausale2(), gbc_comboBoxCausale2);

			MyLabel labelImporto2 = new MyLabel("Importo");
			GridBagConstraints gbc_labelImporto2 = new GridBagConstraints();
			gbc_labelImporto2.anchor = GridBagConstraints.WEST;
			gbc_labelImporto2.insets = new Insets(5, 10, 10, 10);
			gbc_labelImporto2.gridx = 0;
			gbc_labelImporto2.gridy = 1;
			panel2.add(labelImporto2, gbc_labelImporto2);

			GridBagConstraints gbc_textFieldImporto2 = new GridBagConstraints();
			gbc_textFieldImporto2.anchor = GridBagConstraints.WEST;
			gbc_textFieldImporto2.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldImporto2.gridx = 1;
			gbc_textFieldImporto2.gridy = 1;
			panel2.add(this.getTextFieldImporto2(), gbc_textFieldImporto2);

		}
		return panelCenter;
	}

	private MyCheckBox getCheckBoxCausale1() {
		if (this.checkBoxCausale1 == null) {
			this.checkBoxCausale1 = new MyCheckBox("Causale");
			// Unchecking deletes the stored record for the selected dato and the current causale
			// right away, independently of save(). The causale is read before the combo is reset,
			// because resetting clears the selection it comes from. In both directions the combo
			// and amount are then enabled or disabled to match the checkbox.
			this.checkBoxCausale1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (!PanelAltreACredito.this.getCheckBoxCausale1().isSelected()) {
						Datoretributivo dato = PanelAltreACredito.this.getDatoRetributivoSelezionato();
						DrCausaleacredito cauale = PanelAltreACredito.this.getCausaleSel1();
						Altreacredito.delete(Altreacredito.get(dato, cauale));
						PanelAltreACredito.this.getComboBoxCausale1().reset();
					}
					PanelAltreACredito.this.enableFieldsDet1(PanelAltreACredito.this.getCheckBoxCausale1().isSelected());
				}
			});
		}
		return checkBoxCausale1;
	}

	private MyCheckBox getCheckBoxCausale2() {
		if (this.checkBoxCausale2 == null) {
			this.checkBoxCausale2 = new MyCheckBox("Causale");
			// Same behaviour as column 1's checkbox, applied to column 2's record and widgets.
			this.checkBoxCausale2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (!PanelAltreACredito.this.getCheckBoxCausale2().isSelected()) {
						Datoretributivo dato = PanelAltreACredito.this.getDatoRetributivoSelezionato();
						DrCausaleacredito cauale = PanelAltreACredito.this.getCausaleSel2();
						Altreacredito.delete(Altreacredito.get(dato, cauale));
						PanelAltreACredito.this.getComboBoxCausale2().reset();
					}
					PanelAltreACredito.this.enableFieldsDet2(PanelAltreACredito.this.getCheckBoxCausale2().isSelected());
				}
			});
		}
		return checkBoxCausale2;
	}

	private CurrencyFormattedTextField getTextFieldImporto1() {
		if (this.textFieldImporto1 == null) {
			this.textFieldImporto1 = new CurrencyFormattedTextField();
		}
		return textFieldImporto1;
	}

	private CurrencyFormattedTextField getTextFieldImporto2() {
		if (this.textFieldImporto2 == null) {
			this.textFieldImporto2 = new CurrencyFormattedTextField();
			this.textFieldImporto2.setToolTipText("importi messi a debito, per causali diverse");
		}
		return textFieldImporto2;
	}

	private ComboBoxDrCausaleacredito getComboBoxCausale1() {
		if (this.comboBoxCausale1 == null) {
			this.comboBoxCausale1 = new ComboBoxDrCausaleacredito();
			// Reloads the amount only while the column is checked, so changing the combo in an
			// unchecked column does not touch the fields.
			this.comboBoxCausale1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (PanelAltreACredito.this.getCheckBoxCausale1().isSelected()) {
						PanelAltreACredito.this.updateFields1();
					}
				}
			});
		}		
		return comboBoxCausale1;
	}

	private ComboBoxDrCausaleacredito getComboBoxCausale2() {
		if (this.comboBoxCausale2 == null) {
			this.comboBoxCausale2 = new ComboBoxDrCausaleacredito();
			this.comboBoxCausale2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (PanelAltreACredito.this.getCheckBoxCausale2().isSelected()) {
						PanelAltreACredito.this.updateFields2();
					}
				}
			});
		}
		return comboBoxCausale2;
	}

	/**
	 * Returns 0 when no dato retributivo is selected. Otherwise it returns the year of the
	 * posizione lavoratore linked to the selected dato.
	 */
	protected int getAnno() {
		int anno = 0;
		Datoretributivo datoRetrib = this.getDatoRetributivoSelezionato();
		if (datoRetrib != null) {
			anno = datoRetrib.getToPosizionelavoratore().getAnno();
		}
		return anno;
	}

	protected DrCausaleacredito getCausaleSel1() {
		return this.getComboBoxCausale1().getDrCausaleacredito();
	}

	protected DrCausaleacredito getCausaleSel2() {
		return this.getComboBoxCausale2().getDrCausaleacredito();
	}

	/**
	 * A null record leaves the amount field unchanged, so callers clear the field first when they
	 * need it empty.
	 */
	public void updateFieldsDett1(Altreacredito altre) {
		if (altre != null) {
			this.getTextFieldImporto1().setBigDecimal(altre.getImportoacredito());
		}
	}

	public void updateFieldsDett2(Altreacredito altre) {
		if (altre != null) {
			this.getTextFieldImporto2().setBigDecimal(altre.getImportoacredito());
		}
	}

	/**
	 * The amount is cleared first. If a record exists for the selected dato and the chosen
	 * causale, the checkbox is ticked and its amount shown. The amount field's enabled state is
	 * then set from the causale whether or not a record was found. With no dato selected, only the
	 * clearing happens.
	 */
	public void updateFields1() {
		this.clearFieldsDett1();
		Datoretributivo datoRetrib = this.getDatoRetributivoSelezionato(); // sincronizzato sul dato retributivo selezionato
		if (datoRetrib != null) {
			DrCausaleacredito causale = this.getCausaleSel1();
			Altreacredito credito = Altreacredito.get(datoRetrib, causale);
			if (credito != null) {
				this.getCheckBoxCausale1().setSelected(true);
				this.updateFieldsDett1(credito);
			}
			this.updateGuiPerCalcoloAutomatico1(causale);
		}
	}

	/**
	 * Column 2 counterpart of updateFields1, with the same order of steps.
	 */
	public void updateFields2() {
		this.clearFieldsDett2();
		Datoretributivo datoRetrib = this.getDatoRetributivoSelezionato();
		if (datoRetrib != null) {
			DrCausaleacredito causale = this.getCausaleSel2();
			Altreacredito credito = Altreacredito.get(datoRetrib, causale);
			if (credito != null) {
				this.getCheckBoxCausale2().setSelected(true);
				this.updateFieldsDett2(credito);
			}
			this.updateGuiPerCalcoloAutomatico2(causale);
		}
	}

	private void clearFieldsDett1() {
		this.getTextFieldImporto1().clear();
	}

	private void clearFieldsDett2() {
		this.getTextFieldImporto2().clear();
	}

	/**
	 * Reads the selection from the dato-retributivo panel through Global.panelsManager. Callers
	 * treat a null result as "nothing selected" and skip their work.
	 */
	public Datoretributivo getDatoRetributivoSelezionato() {
		return Global.panelsManager.getJPanelDatoRetributivo().getDatoRetributivoSelezionato();
	}

	/**
	 * Does nothing unless a dato is selected, a subordinate position exists, that position reports
	 * itself editable, and a causale is given. Each successful call commits immediately, so column
	 * 1 is committed before column 2 is processed.
	 */
	private void save(DrCausaleacredito causale, BigDecimal importo) {
		Datoretributivo datoRetrib = this.getDatoRetributivoSelezionato();
		Posizionesubordinato posSub = this.getPosizionesSub();
		if (datoRetrib != null && posSub != null && posSub.checkEditable()) {
			Altreacredito altre = null;
			if (causale != null) {
				altre = Altreacredito.getOrCreate(datoRetrib, causale);
				altre.setImportoacredito(importo);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	@Override
	public void save() {
		if (this.getCheckBoxCausale1().isSelected()) {
			DrCausaleacredito causale = this.getCausaleSel1();
			if (causale != null) {
				BigDecimal importo = this.getTextFieldImporto1().getBigDecimal();
				this.save(causale, importo);
			} else {
				Global.showWarning("Attenzione: selezionare la causale");
			}
		}
		if (this.getCheckBoxCausale2().isSelected()) {
			DrCausaleacredito causale = this.getCausaleSel2();
			if (causale != null) {
				BigDecimal importo = this.getTextFieldImporto2().getBigDecimal();
				this.save(causale, importo);
			} else {
				Global.showWarning("Attenzione: selezionare la causale");
			}
		}
	}

	/**
	 * Disables the amount field when Cedolino reports automatic calculation for the causale, and
	 * enables it otherwise.
	 */
	private void updateGuiPerCalcoloAutomatico1(DrCausaleacredito causale) {
		boolean b = true;
		if (Cedolino.isCalcoloAltreACreditoAutomatico(causale)) {
			b = false;
		}
		this.getTextFieldImporto1().setEnabled(b);
	}

	private void updateGuiPerCalcoloAutomatico2(DrCausaleacredito causale) {
		boolean b = true;
		if (Cedolino.isCalcoloAltreACreditoAutomatico(causale)) {
			b = false;
		}
		this.getTextFieldImporto2().setEnabled(b);
	}

	/**
	 * Unticks both checkboxes, resets both combos and empties both amounts. The enabled state of
	 * the widgets is left as it was.
	 */
	public void clearFields() {
		this.getCheckBoxCausale1().setSelected(false);
		this.getCheckBoxCausale2().setSelected(false);
		this.getComboBoxCausale1().reset();
		this.getComboBoxCausale2().reset();
		this.clearFieldsDett1();
		this.clearFieldsDett2();
	}

	/**
	 * Enables or disables the causale combo and the amount together. enableFieldsDet1b touches
	 * only the amount.
	 */
	public void enableFieldsDet1(boolean b) {
		this.getComboBoxCausale1().setEnabled(b);
		this.enableFieldsDet1b(b);
	}

	public void enableFieldsDet1b(boolean b) {
		this.getTextFieldImporto1().setEnabled(b);
	}

	/**
	 * Column 2 counterpart of enableFieldsDet1.
	 */
	public void enableFieldsDet2(boolean b) {
		this.getComboBoxCausale2().setEnabled(b);
		this.enableFieldsDet2b(b);
	}

	public void enableFieldsDet2b(boolean b) {
		this.getTextFieldImporto2().setEnabled(b);
	}

	public void enableFields(boolean b) {
		this.enableFieldsDet1(b);
		this.enableFieldsDet2(b);
	}

	/**
	 * Resets and disables both columns, then fills them from the list for the selected dato: entry
	 * 0 goes to column 1 and entry 1 to column 2. A column is enabled, ticked and loaded only when
	 * ListUtils.get returns a non-null record for its index. Otherwise it stays cleared and
	 * disabled. Entries after the second are not shown.
	 */
	public void updateFields() {
		this.clearFields();

		// disabilita tutti i campi 
		this.enableFieldsDet1(false);
		this.enableFieldsDet2(false); 
		
		Datoretributivo datoRetrib = this.getDatoRetributivoSelezionato(); // sincronizzato sul dato retributivo selezionato
		if (datoRetrib != null) {
			List<Altreacredito> list = Altreacredito.getList(datoRetrib);
			if (ListUtils.isNotEmpty(list)) {
				Altreacredito altre1 = ListUtils.get(list, 0);
				if (altre1 != null) {
					this.enableFieldsDet1(true);
					this.getCheckBoxCausale1().setSelected(true);
					DrCausaleacredito causale = altre1.getToDrCausaleACredito();
					this.getComboBoxCausale1().setDrCausaleacredito(causale);
					this.updateFieldsDett1(altre1);
				}
				Altreacredito altre2 = ListUtils.get(list, 1);
				if (altre2 != null) {
					this.enableFieldsDet2(true);
					this.getCheckBoxCausale2().setSelected(true);
					DrCausaleacredito causale = altre2.getToDrCausaleACredito();
					this.getComboBoxCausale2().setDrCausaleacredito(causale);
					this.updateFieldsDett2(altre2);
				}
				if (list.size() > 2) {
				}
			}
		}
	}

	/**
	 * Supplies the subordinate position from Global.session, which save checks for editability
	 * before writing.
	 */
	private Posizionesubordinato getPosizionesSub() {
		return Global.session.getPosizioneSub();
	}

}
