/*
 * Presents one Scadenza from the parent PanelScadenzario for viewing and editing: its code,
 * description and notes, which employer and which workers it applies to, and whether it falls
 * once, yearly or monthly on a given date. The constructor builds the whole form at once through
 * lazily created getters, so the employer and worker combos are filled by Impresa.getAllAttive and
 * Lavoratore.getAll at that moment. The parent drives the cycle: updateFields reads the parent's
 * current Scadenza, clears and re-enables the form, then selects radios and fills combos and
 * pickers to match. save writes the chosen values back to that same object, calls
 * CayennePoConnection.myCommit and asks the parent to refresh its table. In each of the three
 * bordered sections a ButtonGroup keeps the radios exclusive, and their listeners enable only the
 * input beside the chosen radio.
 */
package it.galrodor.paghe.gui.calendari.scadenzario;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Frequenza;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.Scadenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsQualifica1;
import it.galrodor.swing.components.comboboxes.ComboBoxLavoratore;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.input.MyTextFieldInteger;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.ButtonGroup;

import org.jdesktop.swingx.JXMonthView;

public class PanelScadenzaDett extends MyPanelDetail {

	/**
	 * Source of the Scadenza shown and edited here, and the panel whose table is refreshed after a
	 * save.
	 */
	private PanelScadenzario panelParent = null;

	/**
	 * Base title; updateFields appends " - " plus the Scadenza's toString, and clearFields
	 * restores this bare value.
	 */
	private static final String DEFAULT_TITLE = "Dettaglio scadenza";

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelDat;
	private MyPanelBase panelLav;
	private MyPanelBase panelConfig;
	private MyRadioButton radioButtonDat = null;
	private MyRadioButton radioButtonLavTipo = null;
	private MyRadioButton radioButtonLav;
	private MyRadioButton radioButtonLavTutti;
	private MyRadioButton radioButtonDatTutti;
	private MyRadioButton radioButtonConfigUnaTantum;
	private MyRadioButton radioButtonConfigFreqAnn;
	private MyRadioButton radioButtonConfigFreqMens;
	private ComboBoxImpresa comboBoxDat;
	private ComboBoxInpsQualifica1 comboLavTipo;
	private ComboBoxLavoratore comboBoxLav;
	private JXMonthView monthView;
	private MyTextField textFieldDesc;
	private MyTextFieldInteger textFieldCod;
	private MyTextPaneWithScroll textFieldNote;
	private MyDatePicker datePickerConfigUnaTantum;
	private MyDatePicker datePickerConfigFreqAnn;
	private MyDatePicker datePickerConfigFreqMens;
	/**
	 * Each group makes the radios of one section mutually exclusive: employer scope, worker scope,
	 * and deadline frequency.
	 */
	private final ButtonGroup buttonGroupDat = new ButtonGroup();
	private final ButtonGroup buttonGroupTipoLav = new ButtonGroup();
	private final ButtonGroup buttonGroupFreq = new ButtonGroup();

	/**
	 * Calling getPanelCenter here creates every child component right away, since each getter
	 * builds its own sub-tree on first call.
	 */
	public PanelScadenzaDett(PanelScadenzario panelParent) {
		super();
		this.panelParent = panelParent;
		this.setTitle(DEFAULT_TITLE);
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * The grid has four columns: row 0 holds code label and field, then description label and
	 * field; row 1 holds the notes in columns 2–3; row 2 holds the employer and worker panels,
	 * each two columns wide; row 3 holds the configuration panel and the month view. Position
	 * comes from gridx and gridy, so the order of the add calls does not change the layout.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_labelNote = new GridBagConstraints();
			gbc_labelNote.gridx = 2;
			gbc_labelNote.anchor = GridBagConstraints.WEST;
			gbc_labelNote.insets = new Insets(5, 10, 5, 10);
			gbc_labelNote.gridy = 1;
			MyLabel labelNote = new MyLabel();
			labelNote.setText("Note");
			GridBagConstraints gbc_textFieldNote = new GridBagConstraints();
			gbc_textFieldNote.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldNote.fill = GridBagConstraints.NONE;
			gbc_textFieldNote.gridy = 1;
			gbc_textFieldNote.weightx = 0.0D;
			gbc_textFieldNote.anchor = GridBagConstraints.WEST;
			gbc_textFieldNote.gridx = 3;
			GridBagConstraints gbc_labelCod = new GridBagConstraints();
			gbc_labelCod.gridx = 0;
			gbc_labelCod.anchor = GridBagConstraints.WEST;
			gbc_labelCod.insets = new Insets(10, 10, 5, 10);
			gbc_labelCod.gridy = 0;
			GridBagConstraints gbc_labelDesc = new GridBagConstraints();
			gbc_labelDesc.gridy = 0;
			gbc_labelDesc.gridx = 2;
			gbc_labelDesc.anchor = GridBagConstraints.WEST;
			gbc_labelDesc.insets = new Insets(10, 10, 5, 10);
			GridBagConstraints gbc_textFieldCod = new GridBagConstraints();
			gbc_textFieldCod.fill = GridBagConstraints.NONE;
			gbc_textFieldCod.gridx = 1;
			gbc_textFieldCod.gridy = 0;
			gbc_textFieldCod.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCod.anchor = GridBagConstraints.WEST;
			gbc_textFieldCod.weightx = 0.0D;
			GridBagConstraints gbc_textFieldDesc = new GridBagConstraints();
			gbc_textFieldDesc.fill = GridBagConstraints.NONE;
			gbc_textFieldDesc.gridx = 3;
			gbc_textFieldDesc.gridy = 0;
			gbc_textFieldDesc.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldDesc.anchor = GridBagConstraints.WEST;
			gbc_textFieldDesc.weightx = 0.0D;
			MyLabel labelCod = new MyLabel();
			labelCod.setText("Codice scadenza");
			MyLabel labelDesc = new MyLabel();
			labelDesc.setText("Descrizione");
			panelCenter.add(labelDesc, gbc_labelDesc);
			GridBagConstraints gbc_panelDat = new GridBagConstraints();
			gbc_panelDat.anchor = GridBagConstraints.WEST;
			gbc_panelDat.gridwidth = 2;
			gbc_panelDat.insets = new Insets(5, 10, 5, 10);
			gbc_panelDat.gridx = 0;
			gbc_panelDat.gridy = 2;
			panelCenter.add(this.getPanelDat(), gbc_panelDat);
			panelCenter.add(this.getTextFieldDesc(), gbc_textFieldDesc);
			panelCenter.add(this.getTextFieldCod(), gbc_textFieldCod);
			GridBagConstraints gbc_panelLav = new GridBagConstraints();
			gbc_panelLav.anchor = GridBagConstraints.WEST;
			gbc_panelLav.gridwidth = 2;
			gbc_panelLav.insets = new Insets(5, 10, 5, 10);
			gbc_panelLav.gridx = 2;
			gbc_panelLav.gridy = 2;
			panelCenter.add(this.getPanelLav(), gbc_panelLav);
			GridBagConstraints gbc_panelConfig = new GridBagConstraints();
			gbc_panelConfig.anchor = GridBagConstraints.WEST;
			gbc_panelConfig.gridwidth = 2;
			gbc_panelConfig.insets = new Insets(5, 10, 10, 10);
			gbc_panelConfig.gridx = 0;
			gbc_panelConfig.gridy = 3;
			panelCenter.add(this.getPanelConfig(), gbc_panelConfig);
			panelCenter.add(labelCod, gbc_labelCod);
			panelCenter.add(this.getTextFieldNote(), gbc_textFieldNote);
			panelCenter.add(labelNote, gbc_labelNote);
			GridBagConstraints gbc_monthView = new GridBagConstraints();
			gbc_monthView.insets = new Insets(5, 10, 10, 10);
			gbc_monthView.anchor = GridBagConstraints.WEST;
			gbc_monthView.gridx = 2;
			gbc_monthView.gridy = 3;
			panelCenter.add(this.getMonthView(), gbc_monthView);
		}
		return panelCenter;
	}

	/**
	 * The two radios share buttonGroupDat; the combo sits in column 1 beside the radio that
	 * enables it.
	 */
	private MyPanelBase getPanelDat() {
		if (panelDat == null) {
			panelDat = new MyPanelBase();
			panelDat.setBorderTitle("Datore");
			panelDat.setLayout(new GridBagLayout());
			GridBagConstraints gbc_radioButtonDatTutti = new GridBagConstraints();
			gbc_radioButtonDatTutti.anchor = GridBagConstraints.WEST;
			gbc_radioButtonDatTutti.insets = new Insets(10, 10, 10, 10);
			gbc_radioButtonDatTutti.gridx = 0;
			gbc_radioButtonDatTutti.gridy = 0;
			panelDat.add(this.getRadioButtonDatTutti(), gbc_radioButtonDatTutti);
			GridBagConstraints gbc_radioButtonDat = new GridBagConstraints();
			gbc_radioButtonDat.anchor = GridBagConstraints.WEST;
			gbc_radioButtonDat.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonDat.gridx = 0;
			gbc_radioButtonDat.gridy = 1;
			panelDat.add(this.getRadioButtonDat(), gbc_radioButtonDat);
			GridBagConstraints gbc_comboBoxDat = new GridBagConstraints();
			gbc_comboBoxDat.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxDat.anchor = GridBagConstraints.WEST;
			gbc_comboBoxDat.gridx = 1;
			gbc_comboBoxDat.gridy = 1;
			panelDat.add(this.getComboBoxDat(), gbc_comboBoxDat);
		}
		return panelDat;
	}

	/**
	 * Three rows, one per worker scope: all workers, a worker type chosen in comboLavTipo, or a
	 * single worker chosen in comboBoxLav.
	 */
	private MyPanelBase getPanelLav() {
		if (panelLav == null) {
			panelLav = new MyPanelBase();
			panelLav.setBorderTitle("Lavoratore");
			panelLav.setLayout(new GridBagLayout());

			GridBagConstraints gbc_radioButtonLavTutti = new GridBagConstraints();
			gbc_radioButtonLavTutti.anchor = GridBagConstraints.WEST;
			gbc_radioButtonLavTutti.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonLavTutti.gridx = 0;
			gbc_radioButtonLavTutti.gridy = 0;
			panelLav.add(this.getRadioButtonLavTutti(), gbc_radioButtonLavTutti);

			GridBagConstraints gbc_radioButtonLavTipo = new GridBagConstraints();
			gbc_radioButtonLavTipo.anchor = GridBagConstraints.WEST;
			gbc_radioButtonLavTipo.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonLavTipo.gridx = 0;
			gbc_radioButtonLavTipo.gridy = 1;
			panelLav.add(this.getRadioButtonLavTipo(), gbc_radioButtonLavTipo);

			GridBagConstraints gbc_comboLavTipo = new GridBagConstraints();
			gbc_comboLavTipo.anchor = GridBagConstraints.WEST;
			gbc_comboLavTipo.insets = new Insets(5, 10, 5, 10);
			gbc_comboLavTipo.gridx = 1;
			gbc_comboLavTipo.gridy = 1;
			panelLav.add(this.getComboLavTipo(), gbc_comboLavTipo);

			GridBagConstraints gbc_radioButtonLav = new GridBagConstraints();
			gbc_radioButtonLav.anchor = GridBagConstraints.WEST;
			gbc_radioButtonLav.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonLav.gridx = 0;
			gbc_radioButtonLav.gridy = 2;
			panelLav.add(this.getRadioButtonLav(), gbc_radioButtonLav);

			GridBagConstraints gbc_comboBoxLav = new GridBagConstraints();
			gbc_comboBoxLav.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxLav.anchor = GridBagConstraints.WEST;
			gbc_comboBoxLav.gridx = 1;
			gbc_comboBoxLav.gridy = 2;

			panelLav.add(this.getComboBoxLav(), gbc_comboBoxLav);
		}
		return panelLav;
	}

	/**
	 * Each frequency radio has its own date picker in the next column, and its listener enables
	 * only that picker.
	 */
	private MyPanelBase getPanelConfig() {
		if (panelConfig == null) {
			panelConfig = new MyPanelBase();
			panelConfig.setBorderTitle("Configurazione");
			panelConfig.setLayout(new GridBagLayout());

			GridBagConstraints gbc_radioButtonConfigUnaTantum = new GridBagConstraints();
			gbc_radioButtonConfigUnaTantum.anchor = GridBagConstraints.WEST;
			gbc_radioButtonConfigUnaTantum.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonConfigUnaTantum.gridx = 0;
			gbc_radioButtonConfigUnaTantum.gridy = 0;
			panelConfig.add(this.getRadioButtonConfigUnaTantum(), gbc_radioButtonConfigUnaTantum);

			GridBagConstraints gbc_datePickerConfigUnaTantum = new GridBagConstraints();
			gbc_datePickerConfigUnaTantum.anchor = GridBagConstraints.WEST;
			gbc_datePickerConfigUnaTantum.insets = new Insets(10, 10, 5, 10);
			gbc_datePickerConfigUnaTantum.gridx = 1;
			gbc_datePickerConfigUnaTantum.gridy = 0;
			panelConfig.add(this.getDatePickerConfigUnaTantum(), gbc_datePickerConfigUnaTantum);

			GridBagConstraints gbc_radioButtonConfigFreqAnn = new GridBagConstraints();
			gbc_radioButtonConfigFreqAnn.anchor = GridBagConstraints.WEST;
			gbc_radioButtonConfigFreqAnn.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonConfigFreqAnn.gridx = 0;
			gbc_radioButtonConfigFreqAnn.gridy = 1;
			panelConfig.add(this.getRadioButtonConfigFreqAnn(), gbc_radioButtonConfigFreqAnn);

			GridBagConstraints gbc_datePickerConfigFreqAnn = new GridBagConstraints();
			gbc_datePickerConfigFreqAnn.anchor = GridBagConstraints.WEST;
			gbc_datePickerConfigFreqAnn.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerConfigFreqAnn.gridx = 1;
			gbc_datePickerConfigFreqAnn.gridy = 1;
			panelConfig.add(this.getDatePickerConfigFreqAnn(), gbc_datePickerConfigFreqAnn);

			GridBagConstraints gbc_radioButtonConfigFreqMens = new GridBagConstraints();
			gbc_radioButtonConfigFreqMens.anchor = GridBagConstraints.WEST;
			gbc_radioButtonConfigFreqMens.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonConfigFreqMens.gridx = 0;
			gbc_radioButtonConfigFreqMens.gridy = 2;
			panelConfig.add(this.getRadioButtonConfigFreqMens(), gbc_radioButtonConfigFreqMens);

			GridBagConstraints gbc_datePickerConfigFreqMens = new GridBagConstraints();
			gbc_datePickerConfigFreqMens.anchor = GridBagConstraints.WEST;
			gbc_datePickerConfigFreqMens.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerConfigFreqMens.gridx = 1;
			gbc_datePickerConfigFreqMens.gridy = 2;
			panelConfig.add(this.getDatePickerConfigFreqMens(), gbc_datePickerConfigFreqMens);
		}
		return panelConfig;
	}

	/**
	 * Each getter creates its component on first call and returns the same instance afterwards, so
	 * listeners call getters rather than fields and work whatever the creation order.
	 */
	private MyTextField getTextFieldDesc() {
		if (textFieldDesc == null) {
			textFieldDesc = new MyTextField();
		}
		return textFieldDesc;
	}

	/**
	 * The code is shown read-only: it is not editable here, enableFields never touches it, and
	 * save never reads it back.
	 */
	private MyTextFieldInteger getTextFieldCod() {
		if (textFieldCod == null) {
			textFieldCod = new MyTextFieldInteger();
			textFieldCod.setEditable(false);
		}
		return textFieldCod;
	}

	private MyTextPaneWithScroll getTextFieldNote() {
		if (textFieldNote == null) {
			textFieldNote = new MyTextPaneWithScroll();
		}
		return textFieldNote;
	}

	/**
	 * Traversable lets the user page through months; the view only shows the deadline date, as
	 * save never reads from it.
	 */
	private JXMonthView getMonthView() {
		if (monthView == null) {
			monthView = new JXMonthView();
			monthView.setTraversable(true);
		}
		return monthView;
	}

	/**
	 * Choosing "all employers" only disables the combo and keeps its value; save ignores the combo
	 * while this radio is selected.
	 */
	private MyRadioButton getRadioButtonDatTutti() {
		if (radioButtonDatTutti == null) {
			radioButtonDatTutti = new MyRadioButton();
			radioButtonDatTutti.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getRadioButtonDatTutti().isSelected()) {
						getComboBoxDat().setEnabled(false);
					}
				}
			});
			buttonGroupDat.add(radioButtonDatTutti);
			radioButtonDatTutti.setText("Valida per tutti i datori di lavoro");
		}
		return radioButtonDatTutti;
	}

	private MyRadioButton getRadioButtonDat() {
		if (radioButtonDat == null) {
			radioButtonDat = new MyRadioButton();
			radioButtonDat.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getRadioButtonDat().isSelected()) {
						getComboBoxDat().setEnabled(true);
					}
				}
			});
			buttonGroupDat.add(radioButtonDat);
			radioButtonDat.setText("Valida solo per il datore (selezionare)");
		}
		return radioButtonDat;
	}

	/**
	 * The list of employers is loaded once, for the session's current user, when the combo is
	 * first created; later changes are not picked up by this instance.
	 */
	private ComboBoxImpresa getComboBoxDat() {
		if (comboBoxDat == null) {
			comboBoxDat = new ComboBoxImpresa();
			comboBoxDat.setEnabled(false);
			comboBoxDat.load(Impresa.getAllAttive(Global.session.getUtente()));
		}
		return comboBoxDat;
	}

	/**
	 * Each of the three worker-scope listeners sets both combos, so after a click at most one of
	 * them is enabled.
	 */
	private MyRadioButton getRadioButtonLavTutti() {
		if (radioButtonLavTutti == null) {
			radioButtonLavTutti = new MyRadioButton();
			radioButtonLavTutti.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getRadioButtonLavTutti().isSelected()) {
						getComboLavTipo().setEnabled(false);
						getComboBoxLav().setEnabled(false);
					}
				}
			});
			buttonGroupTipoLav.add(radioButtonLavTutti);
			radioButtonLavTutti.setText("Valida per tutti i lavoratori");
		}
		return radioButtonLavTutti;
	}

	private MyRadioButton getRadioButtonLavTipo() {
		if (radioButtonLavTipo == null) {
			radioButtonLavTipo = new MyRadioButton();
			radioButtonLavTipo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getRadioButtonLavTipo().isSelected()) {
						getComboLavTipo().setEnabled(true);
						getComboBoxLav().setEnabled(false);
					}
				}
			});
			buttonGroupTipoLav.add(radioButtonLavTipo);
			radioButtonLavTipo.setText("Valida solo per i lavoratori di tipo (selezionare)");
		}
		return radioButtonLavTipo;
	}

	private ComboBoxInpsQualifica1 getComboLavTipo() {
		if (comboLavTipo == null) {
			comboLavTipo = new ComboBoxInpsQualifica1();
			comboLavTipo.setEnabled(false);
		}
		return comboLavTipo;
	}

	private MyRadioButton getRadioButtonLav() {
		if (radioButtonLav == null) {
			radioButtonLav = new MyRadioButton();
			radioButtonLav.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getRadioButtonLav().isSelected()) {
						getComboLavTipo().setEnabled(false);
						getComboBoxLav().setEnabled(true);
					}
				}
			});
			buttonGroupTipoLav.add(radioButtonLav);
			radioButtonLav.setText("Valida solo per (selezionare)");
		}
		return radioButtonLav;
	}

	/**
	 * All workers are loaded once at creation, like the employer combo.
	 */
	private ComboBoxLavoratore getComboBoxLav() {
		if (comboBoxLav == null) {
			comboBoxLav = new ComboBoxLavoratore();
			comboBoxLav.setEnabled(false);
			comboBoxLav.load(Lavoratore.getAll());
		}
		return comboBoxLav;
	}

	/**
	 * The three frequency listeners each set all three pickers, leaving only the picker beside the
	 * chosen radio enabled.
	 */
	private MyRadioButton getRadioButtonConfigUnaTantum() {
		if (radioButtonConfigUnaTantum == null) {
			radioButtonConfigUnaTantum = new MyRadioButton();
			radioButtonConfigUnaTantum.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getRadioButtonConfigUnaTantum().isSelected()) {
						getDatePickerConfigUnaTantum().setEnabled(true);
						getDatePickerConfigFreqAnn().setEnabled(false);
						getDatePickerConfigFreqMens().setEnabled(false);
					}
				}
			});
			buttonGroupFreq.add(radioButtonConfigUnaTantum);
			radioButtonConfigUnaTantum.setText("Scadenza una tantum (indicare la data)");
		}
		return radioButtonConfigUnaTantum;
	}

	/**
	 * All three pickers start disabled and are enabled by their radio's listener or by
	 * updateFields.
	 */
	private MyDatePicker getDatePickerConfigUnaTantum() {
		if (datePickerConfigUnaTantum == null) {
			datePickerConfigUnaTantum = new MyDatePicker(MyDatePicker.NAVIGABILE);
			datePickerConfigUnaTantum.setEnabled(false);
		}
		return datePickerConfigUnaTantum;
	}

	private MyRadioButton getRadioButtonConfigFreqAnn() {
		if (radioButtonConfigFreqAnn == null) {
			radioButtonConfigFreqAnn = new MyRadioButton();
			radioButtonConfigFreqAnn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getRadioButtonConfigFreqAnn().isSelected()) {
						getDatePickerConfigUnaTantum().setEnabled(false);
						getDatePickerConfigFreqAnn().setEnabled(true);
						getDatePickerConfigFreqMens().setEnabled(false);
					}
				}
			});
			buttonGroupFreq.add(radioButtonConfigFreqAnn);
			radioButtonConfigFreqAnn.setText("Scadenza con frequenza annuale (indicare la data)");
		}
		return radioButtonConfigFreqAnn;
	}

	private MyDatePicker getDatePickerConfigFreqAnn() {
		if (datePickerConfigFreqAnn == null) {
			datePickerConfigFreqAnn = new MyDatePicker(MyDatePicker.NAVIGABILE);
			datePickerConfigFreqAnn.setEnabled(false);
		}
		return datePickerConfigFreqAnn;
	}

	private MyRadioButton getRadioButtonConfigFreqMens() {
		if (radioButtonConfigFreqMens == null) {
			radioButtonConfigFreqMens = new MyRadioButton();
			radioButtonConfigFreqMens.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getRadioButtonConfigFreqMens().isSelected()) {
						getDatePickerConfigUnaTantum().setEnabled(false);
						getDatePickerConfigFreqAnn().setEnabled(false);
						getDatePickerConfigFreqMens().setEnabled(true);
					}
				}
			});
			buttonGroupFreq.add(radioButtonConfigFreqMens);
			radioButtonConfigFreqMens.setText("Scadenza con frequenza mensile (indicare il mese)");
		}
		return radioButtonConfigFreqMens;
	}

	private MyDatePicker getDatePickerConfigFreqMens() {
		if (datePickerConfigFreqMens == null) {
			datePickerConfigFreqMens = new MyDatePicker(MyDatePicker.NAVIGABILE);
			datePickerConfigFreqMens.setEnabled(false);
		}
		return datePickerConfigFreqMens;
	}

	/**
	 * Resets every input to empty and unselected and restores the default title. Each button
	 * group's selection is cleared, so no group is left with a selection.
	 */
	protected void clearFields() {
		this.getTextFieldCod().clear();
		this.getTextFieldDesc().clear();
		this.getTextFieldNote().clear();
		this.getRadioButtonDat().setSelected(false);
		this.getRadioButtonDatTutti().setSelected(false);
		this.getRadioButtonLavTutti().setSelected(false);
		this.getRadioButtonLav().setSelected(false);
		this.getRadioButtonLavTipo().setSelected(false);
		this.getRadioButtonConfigUnaTantum().setSelected(false);
		this.getRadioButtonConfigFreqAnn().setSelected(false);
		this.getRadioButtonConfigFreqMens().setSelected(false);
		// In Swing a button inside a ButtonGroup normally cannot be switched off by
		// setSelected(false), so clearing the groups is what actually leaves each section with no
		// selection.
		this.buttonGroupDat.clearSelection();
		this.buttonGroupTipoLav.clearSelection();
		this.buttonGroupFreq.clearSelection();
		this.getComboBoxDat().reset();
		this.getComboBoxLav().reset();
		this.getDatePickerConfigUnaTantum().setDate(null);
		this.getDatePickerConfigFreqMens().setDate(null);
		this.getDatePickerConfigFreqAnn().setDate(null);
		this.getComboLavTipo().reset();
		this.getMonthView().setSelectionDate(null);
		this.setTitle(DEFAULT_TITLE);
	}

	/**
	 * Enabling with true turns on every combo and picker regardless of the selected radios;
	 * callers that want only the chosen input enabled, as updateFields does, must disable the
	 * others afterwards. The code field is left out on purpose of this method, so it keeps its
	 * read-only state.
	 */
	protected void enableFields(boolean b) {
		this.getTextFieldDesc().setEnabled(b);
		this.getTextFieldNote().setEnabled(b);
		this.getRadioButtonDat().setEnabled(b);
		this.getRadioButtonDatTutti().setEnabled(b);
		this.getRadioButtonLavTutti().setEnabled(b);
		this.getRadioButtonLav().setEnabled(b);
		this.getRadioButtonLavTipo().setEnabled(b);
		this.getRadioButtonConfigUnaTantum().setEnabled(b);
		this.getRadioButtonConfigFreqAnn().setEnabled(b);
		this.getRadioButtonConfigFreqMens().setEnabled(b);
		this.getComboBoxDat().setEnabled(b);
		this.getComboBoxLav().setEnabled(b);
		this.getDatePickerConfigUnaTantum().setEnabled(b);
		this.getDatePickerConfigFreqMens().setEnabled(b);
		this.getDatePickerConfigFreqAnn().setEnabled(b);
		this.getComboLavTipo().setEnabled(b);
		this.getMonthView().setEnabled(b);
	}

	@Override
	public void updateFields() {
		// A null Scadenza means nothing is selected in the parent; the form is then left cleared,
		// fully disabled and with the default title.
		Scadenza scad = panelParent.getScadenza();
		// Clearing must come before enabling and filling, so no value or selection from the
		// previously shown Scadenza survives into this one.
		this.clearFields();
		this.enableFields(scad != null);
		if (scad != null) {
			this.setTitle(DEFAULT_TITLE + " - " + scad.toString());
			this.getTextFieldCod().setInteger(scad.getIdscadenza());
			this.getTextFieldDesc().setText(scad.getDescrizione());
			this.getTextFieldNote().setText(scad.getNote());
			// An employer present selects the single-employer radio and shows it in the combo,
			// which stays enabled from enableFields; none selects "all employers" and disables the
			// combo, doing by hand what that radio's listener does on a click.
			Impresa impresa = scad.getToImpresa_2();
			if (impresa != null) {
				this.getRadioButtonDat().setSelected(true);
				this.getComboBoxDat().setImpresa(impresa);
			} else {
				this.getRadioButtonDatTutti().setSelected(true);
				this.getComboBoxDat().reset();
				this.getComboBoxDat().setEnabled(false);
			}
			// A worker id takes precedence over a worker type: if both are set, only the
			// single-worker radio is chosen. If the id no longer resolves through Lavoratore.get
			// or InpsQualifica1.get, no radio in this section is selected and both combos stay
			// enabled from enableFields.
			Integer id_lav = scad.getIdlavoratore();
			String id_tipo_lav = scad.getIdinpsqualifica1();
			if (id_lav != null) {
				Lavoratore lav = Lavoratore.get(id_lav);
				if (lav != null) {
					this.getRadioButtonLav().setSelected(true);
					this.getComboBoxLav().setLavoratore(lav);
					this.getComboLavTipo().reset();
					this.getComboLavTipo().setEnabled(false);
				}
			} else if (id_tipo_lav != null) {
				InpsQualifica1 tipo_lav = InpsQualifica1.get(id_tipo_lav);
				if (tipo_lav != null) {
					this.getRadioButtonLavTipo().setSelected(true);
					this.getComboLavTipo().setInpsQualifica1(tipo_lav);
					this.getComboBoxLav().reset();
					this.getComboBoxLav().setEnabled(false);
				}
			} else {
				this.getRadioButtonLavTutti().setSelected(true);
				this.getComboBoxLav().reset();
				this.getComboBoxLav().setEnabled(false);
				this.getComboLavTipo().reset();
				this.getComboLavTipo().setEnabled(false);
			}
			// With no date the frequency section is left with no radio selected, all three pickers
			// empty but enabled, and the month view empty.
			Date data_scadenza = scad.getDatascadenza();
			if (data_scadenza != null) {
				// A missing frequency is read as a one-time deadline; a frequency is decoded by
				// its id below.
				Frequenza freq = scad.getToFrequenza();
				if (freq != null) {
					// An id other than the two handled below leaves no frequency radio selected
					// and all three pickers empty and enabled, while the month view still shows
					// the date.
					Short id_freq = freq.getIdfrequenza();
					if (id_freq != null) {
						// 4 = mensile, 5 = annuale
						if (id_freq == 4) {
							// Example: a Scadenza with frequency id 4 and date D ends with the
							// monthly radio selected, only the monthly picker holding D and
							// enabled, and the month view selecting D.
							this.getRadioButtonConfigFreqMens().setSelected(true);
							this.getRadioButtonConfigFreqAnn().setSelected(false);
							this.getRadioButtonConfigUnaTantum().setSelected(false);
							this.getDatePickerConfigFreqMens().setDate(data_scadenza);
							this.getDatePickerConfigFreqMens().setEnabled(true);
							this.getDatePickerConfigFreqAnn().setDate(null);
							this.getDatePickerConfigFreqAnn().setEnabled(false);
							this.getDatePickerConfigUnaTantum().setDate(null);
							this.getDatePickerConfigUnaTantum().setEnabled(false);
						} else if (id_freq == 5) {
							this.getRadioButtonConfigFreqAnn().setSelected(true);
							this.getRadioButtonConfigFreqMens().setSelected(false);
							this.getRadioButtonConfigUnaTantum().setSelected(false);
							this.getDatePickerConfigFreqAnn().setDate(data_scadenza);
							this.getDatePickerConfigFreqAnn().setEnabled(true);
							this.getDatePickerConfigFreqMens().setDate(null);
							this.getDatePickerConfigFreqMens().setEnabled(false);
							this.getDatePickerConfigUnaTantum().setDate(null);
							this.getDatePickerConfigUnaTantum().setEnabled(false);
						}
					}
				} else {
					// The one-time picker receives the date and is the only picker left enabled,
					// mirroring what the one-time radio's listener does on a click.
					this.getRadioButtonConfigUnaTantum().setSelected(true);
					this.getRadioButtonConfigFreqMens().setSelected(false);
					this.getRadioButtonConfigUnaTantum().setSelected(false);
					this.getDatePickerConfigUnaTantum().setDate(data_scadenza);
					this.getDatePickerConfigUnaTantum().setEnabled(true);
					this.getDatePickerConfigFreqMens().setDate(null);
					this.getDatePickerConfigFreqMens().setEnabled(false);
					this.getDatePickerConfigFreqAnn().setDate(null);
					this.getDatePickerConfigFreqAnn().setEnabled(false);
				}
				// Runs for every Scadenza with a non-null date, whichever frequency branch was
				// taken.
				this.getMonthView().setSelectionDate(data_scadenza);
			}
		}
	}

	@Override
	public void save() {
		// Writes into the same object updateFields displayed; with no current Scadenza nothing is
		// written, committed or refreshed.
		Scadenza scad = panelParent.getScadenza();
		if (scad != null) {
			scad.setDescrizione(getTextFieldDesc().getText());
			scad.setNote(getTextFieldNote().getText());
			// With the single-employer radio chosen but the combo empty, the stored employer is
			// left unchanged; if neither radio is selected the employer is also untouched.
			if (getRadioButtonDatTutti().isSelected()) {
				scad.setToImpresa(null);
			} else if (getRadioButtonDat().isSelected()) {
				Impresa impresa = getComboBoxDat().getImpresa();
				if (impresa != null) {
					scad.setToImpresa(impresa);
				}
			}
			// "All workers" clears both the worker id and the worker type. Choosing a type clears
			// the worker id and stores the type's id, but only when the combo has a value.
			// Choosing a single worker sets only the worker id, and only when one is selected and
			// has a non-null id.
			if (getRadioButtonLavTutti().isSelected()) {
				scad.setIdlavoratore(null);
				scad.setIdinpsqualifica1(null);
			} else if (getRadioButtonLavTipo().isSelected()) {
				InpsQualifica1 tipo_lav = getComboLavTipo().getInpsQualifica1();
				if (tipo_lav != null) {
					scad.setIdlavoratore(null);
					scad.setIdinpsqualifica1(tipo_lav.getIdinpsqualifica1());
				}
			} else if (getRadioButtonLav().isSelected()) {
				Lavoratore lav = getComboBoxLav().getLavoratore();
				if (lav != null) {
					Integer id = lav.getIdlavoratore();
					if (id != null) {
						scad.setIdlavoratore(id);
					}
				}
			}
			// The frequency ids written here match those decoded in updateFields: 5 for annual and
			// 4 for monthly, while one-time stores no frequency. Example: annual radio with date D
			// stores D and Frequenza.getById(5), and reloading shows the annual radio with D. With
			// no radio selected, date and frequency keep their previous values.
			if (getRadioButtonConfigUnaTantum().isSelected()) {
				scad.setDatascadenza(getDatePickerConfigUnaTantum().getDate());
				scad.setToFrequenza(null);
			} else if (getRadioButtonConfigFreqAnn().isSelected()) {
				scad.setDatascadenza(getDatePickerConfigFreqAnn().getDate());
				scad.setToFrequenza(Frequenza.getById(5));
			} else if (getRadioButtonConfigFreqMens().isSelected()) {
				scad.setDatascadenza(getDatePickerConfigFreqMens().getDate());
				scad.setToFrequenza(Frequenza.getById(4));
			}
			// The commit runs before updateTable, so the parent's table is rebuilt after the
			// changed values have been committed.
			CayennePoConnection.myCommit(0);
			panelParent.updateTable();
		}
	}

}
