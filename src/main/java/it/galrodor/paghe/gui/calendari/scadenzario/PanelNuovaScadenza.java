/*
 * Builds the entry form for a new deadline: a description, notes, which employers it applies to,
 * which workers it applies to, and whether it recurs. Each of the three choices is a radio group.
 * Each radio's action listener enables the input that belongs to it and disables the group's other
 * inputs, so only the active choice's combo box or date picker can be edited. The constructor
 * builds the layout and loads the employer and worker lists once. After that, callers read the
 * selection through the getters, which return live widget state with no validation.
 */
package it.galrodor.paghe.gui.calendari.scadenzario;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsQualifica1;
import it.galrodor.swing.components.comboboxes.ComboBoxLavoratore;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.ButtonGroup;

public class PanelNuovaScadenza extends MyPanelBase {

	/**
	 * Each group makes its radios mutually exclusive. Employers has two radios, workers and
	 * deadlines have three each, so exactly one option per group is selected at any time.
	 */
	private final ButtonGroup buttonGroupDatori = new ButtonGroup();
	private final ButtonGroup buttonGroupScadenze = new ButtonGroup();
	private final ButtonGroup buttonGroupLavoratori = new ButtonGroup();

	/**
	 * These radios are fields, not locals, because both the listeners and the public getters read
	 * their selection state.
	 */
	private MyRadioButton radioDatore;
	private MyRadioButton radioTuttiLav;
	private MyRadioButton radioLav;
	private MyRadioButton radioUnaTantum;
	private MyRadioButton radioFreqAnn;
	private MyRadioButton radioScadMens; 
	private MyRadioButton radioLavTipo;
	private MyRadioButton radioTuttiDatori;
	
	/**
	 * The listeners read these fields when an event fires, not when the listener is created.
	 * Several listeners are built before the field they touch is assigned further down the
	 * constructor, so every field must be assigned before the panel is shown.
	 */
	private ComboBoxImpresa comboBoxImpresa;
	private ComboBoxLavoratore comboBoxLavoratore;
	private MyTextField fieldDesc;
	
	private ComboBoxInpsQualifica1 comboTipoLav;
	private MyDatePicker pickerUnaTantum;
	private MyDatePicker pickerFrequenzaAnnuale;
	private MyDatePicker pickerFrequenzaMensile;
	private MyTextPaneWithScroll fieldNote;

	/**
	 * Create the panel.
	 */
	public PanelNuovaScadenza() {
		// The trailing column and row have weight Double.MIN_VALUE, which is tiny but positive.
		// With every other weight at 0.0, they receive all the extra space, so the used cells stay
		// packed at the top-left when the panel grows.
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] {0, 0, 0, 0};
		gridBagLayout.rowHeights = new int[] {0, 0, 0, 0, 0};
		gridBagLayout.columnWeights = new double[] {0.0, 0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		// Description and notes sit in rows 0 and 1, columns 1–2, leaving column 0 empty there.
		// Column 0 holds the employer and deadline panels in rows 2 and 3.
		MyLabel labelDescrizione = new MyLabel();
		labelDescrizione.setText("Descrizione");
		GridBagConstraints gbcDescrizione = new GridBagConstraints();
		gbcDescrizione.anchor = GridBagConstraints.WEST;
		gbcDescrizione.insets = new Insets(10, 10, 5, 10);
		gbcDescrizione.gridx = 1;
		gbcDescrizione.gridy = 0;
		add(labelDescrizione, gbcDescrizione);
		
		fieldDesc = new MyTextField();
		GridBagConstraints gbcFieldDesc = new GridBagConstraints();
		gbcFieldDesc.anchor = GridBagConstraints.WEST;
		gbcFieldDesc.insets = new Insets(10, 10, 5, 10);
		gbcFieldDesc.gridx = 2;
		gbcFieldDesc.gridy = 0;
		add(fieldDesc, gbcFieldDesc);
		
		MyLabel labelNote = new MyLabel();
		labelNote.setText("Note");
		GridBagConstraints gbcLabelNote = new GridBagConstraints();
		gbcLabelNote.anchor = GridBagConstraints.WEST;
		gbcLabelNote.insets = new Insets(5, 10, 5, 10);
		gbcLabelNote.gridx = 1;
		gbcLabelNote.gridy = 1;
		add(labelNote, gbcLabelNote);
		
		fieldNote = new MyTextPaneWithScroll();
		GridBagConstraints gbcFieldNote = new GridBagConstraints();
		gbcFieldNote.anchor = GridBagConstraints.WEST;
		gbcFieldNote.insets = new Insets(5, 10, 5, 10);
		gbcFieldNote.gridx = 2;
		gbcFieldNote.gridy = 1;
		add(fieldNote, gbcFieldNote);
		
		// The employer box goes in column 0 of row 2, the worker box in columns 1–2 of the same
		// row, and the deadline box in column 0 of row 3.
		MyPanelBase panelDatore = new MyPanelBase();
		panelDatore.setBorderTitle("Datore");
		GridBagConstraints gbcPanelDatore = new GridBagConstraints();
		gbcPanelDatore.anchor = GridBagConstraints.WEST;
		gbcPanelDatore.insets = new Insets(5, 10, 5, 10);
		gbcPanelDatore.gridx = 0;
		gbcPanelDatore.gridy = 2;
		add(panelDatore, gbcPanelDatore);
		GridBagLayout gridBagLayout_1 = new GridBagLayout();
		gridBagLayout_1.columnWidths = new int[] {0, 0, 0};
		gridBagLayout_1.rowHeights = new int[] {0, 0, 0};
		gridBagLayout_1.columnWeights = new double[] {0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout_1.rowWeights = new double[] {0.0, 0.0, Double.MIN_VALUE};
		panelDatore.setLayout(gridBagLayout_1);
		
		radioTuttiDatori = new MyRadioButton();
		// setSelected does not fire an ActionEvent, so this listener does not run for the default
		// choice. The matching initial state comes from the explicit setEnabled(false) on the
		// employer combo further down.
		radioTuttiDatori.setSelected(true);
		radioTuttiDatori.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The check is needed because only the clicked radio receives the event; the
				// ButtonGroup deselects the other one silently. The employer group has one
				// dependent combo, so each listener toggles just that combo.
				if (radioTuttiDatori.isSelected()) {
					comboBoxImpresa.setEnabled(false);
				}
			}
		});
		buttonGroupDatori.add(radioTuttiDatori);
		radioTuttiDatori.setText("Valida per tutti i datori di lavoro");
		GridBagConstraints gbcRadioTuttiDatori = new GridBagConstraints();
		gbcRadioTuttiDatori.anchor = GridBagConstraints.WEST;
		gbcRadioTuttiDatori.insets = new Insets(10, 10, 5, 10);
		gbcRadioTuttiDatori.gridx = 0;
		gbcRadioTuttiDatori.gridy = 0;
		panelDatore.add(radioTuttiDatori, gbcRadioTuttiDatori);
		
		radioDatore = new MyRadioButton();
		radioDatore.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (radioDatore.isSelected()) {
					comboBoxImpresa.setEnabled(true);
				}
			}
		});
		buttonGroupDatori.add(radioDatore);
		radioDatore.setText("Valida solo per il datore (selezionare)");
		GridBagConstraints gbcRadioDatore = new GridBagConstraints();
		gbcRadioDatore.anchor = GridBagConstraints.WEST;
		gbcRadioDatore.insets = new Insets(5, 10, 10, 10);
		gbcRadioDatore.gridx = 0;
		gbcRadioDatore.gridy = 1;
		panelDatore.add(radioDatore, gbcRadioDatore);
		
		comboBoxImpresa = new ComboBoxImpresa();
		comboBoxImpresa.setEnabled(false);
		// The employer list contains the active employers for the session's current user, so
		// Global.session must already hold a user when this panel is built. The list is loaded
		// only here and does not refresh while the panel lives.
		comboBoxImpresa.load(Impresa.getAllAttive(Global.session.getUtente()));
		GridBagConstraints gbcComboBoxImpresa = new GridBagConstraints();
		gbcComboBoxImpresa.insets = new Insets(5, 10, 10, 10);
		gbcComboBoxImpresa.anchor = GridBagConstraints.WEST;
		gbcComboBoxImpresa.gridx = 1;
		gbcComboBoxImpresa.gridy = 1;
		panelDatore.add(comboBoxImpresa, gbcComboBoxImpresa);
		
		MyPanelBase panelLavoratore = new MyPanelBase();
		panelLavoratore.setBorderTitle("Lavoratore");
		GridBagConstraints gbcPanelLavoratore = new GridBagConstraints();
		gbcPanelLavoratore.anchor = GridBagConstraints.WEST;
		gbcPanelLavoratore.insets = new Insets(5, 10, 5, 10);
		gbcPanelLavoratore.gridwidth = 2;
		gbcPanelLavoratore.gridx = 1;
		gbcPanelLavoratore.gridy = 2;
		add(panelLavoratore, gbcPanelLavoratore);
		GridBagLayout gridBagLayout_2 = new GridBagLayout();
		gridBagLayout_2.columnWidths = new int[] {0, 0, 0};
		gridBagLayout_2.rowHeights = new int[] {0, 0, 0, 0};
		gridBagLayout_2.columnWeights = new double[] {0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout_2.rowWeights = new double[] {0.0, 0.0, 0.0, Double.MIN_VALUE};
		panelLavoratore.setLayout(gridBagLayout_2);
		
		// This radio is created before the "all workers" radio but shown in row 1 below it.
		// Position comes from gridy, not from creation order. The group membership is added after
		// the "all workers" radio.
		radioLavTipo = new MyRadioButton();
		radioLavTipo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (radioLavTipo.isSelected()) {
					comboTipoLav.setEnabled(true);
					comboBoxLavoratore.setEnabled(false);
				}
			}
		});
		
		radioTuttiLav = new MyRadioButton();
		radioTuttiLav.setSelected(true);
		// The worker group controls two combos, so every listener in it sets both. Otherwise a
		// combo enabled by an earlier choice would stay editable. For example, "by type" followed
		// by "all workers" disables both the type and worker combos.
		radioTuttiLav.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (radioTuttiLav.isSelected()) {
					comboTipoLav.setEnabled(false);
					comboBoxLavoratore.setEnabled(false);
				}
			}
		});
		buttonGroupLavoratori.add(radioTuttiLav);
		radioTuttiLav.setText("Valida per tutti i lavoratori");
		GridBagConstraints gbcRadioTuttiLav = new GridBagConstraints();
		gbcRadioTuttiLav.anchor = GridBagConstraints.WEST;
		gbcRadioTuttiLav.insets = new Insets(10, 10, 5, 10);
		gbcRadioTuttiLav.gridx = 0;
		gbcRadioTuttiLav.gridy = 0;
		panelLavoratore.add(radioTuttiLav, gbcRadioTuttiLav);
		buttonGroupLavoratori.add(radioLavTipo);
		
		radioLavTipo.setText("Valida solo per i lavoratori di tipo (selezionare)");
		GridBagConstraints gbcRadioLavTipo = new GridBagConstraints();
		gbcRadioLavTipo.anchor = GridBagConstraints.WEST;
		gbcRadioLavTipo.insets = new Insets(5, 10, 5, 10);
		gbcRadioLavTipo.gridx = 0;
		gbcRadioLavTipo.gridy = 1;
		panelLavoratore.add(radioLavTipo, gbcRadioLavTipo);
		
		comboTipoLav = new ComboBoxInpsQualifica1();
		// Both worker-side combos start disabled to match the default "all workers" selection.
		// Only the listeners re-enable them.
		comboTipoLav.setEnabled(false);
		GridBagConstraints gbcComboTipoLav = new GridBagConstraints();
		gbcComboTipoLav.anchor = GridBagConstraints.WEST;
		gbcComboTipoLav.insets = new Insets(5, 10, 5, 10);
		gbcComboTipoLav.gridx = 1;
		gbcComboTipoLav.gridy = 1;
		panelLavoratore.add(comboTipoLav, gbcComboTipoLav);
		
		radioLav = new MyRadioButton();
		radioLav.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (radioLav.isSelected()) {
					comboBoxLavoratore.setEnabled(true);
					comboTipoLav.setEnabled(false);
				}
			}
		});
		buttonGroupLavoratori.add(radioLav);
		radioLav.setText("Valida solo per (selezionare)");
		GridBagConstraints gbcRadioLav = new GridBagConstraints();
		gbcRadioLav.anchor = GridBagConstraints.WEST;
		gbcRadioLav.insets = new Insets(5, 10, 10, 10);
		gbcRadioLav.gridx = 0;
		gbcRadioLav.gridy = 2;
		panelLavoratore.add(radioLav, gbcRadioLav);
		
		comboBoxLavoratore = new ComboBoxLavoratore();
		comboBoxLavoratore.setEnabled(false);
		// Every worker from Lavoratore.getAll() is loaded, independent of the employer chosen
		// above. Picking an employer does not narrow this list.
		comboBoxLavoratore.load( Lavoratore.getAll() );
		GridBagConstraints gbcComboBoxLavoratore = new GridBagConstraints();
		gbcComboBoxLavoratore.insets = new Insets(5, 10, 10, 10);
		gbcComboBoxLavoratore.anchor = GridBagConstraints.WEST;
		gbcComboBoxLavoratore.gridx = 1;
		gbcComboBoxLavoratore.gridy = 2;
		panelLavoratore.add(comboBoxLavoratore, gbcComboBoxLavoratore);
		
		MyPanelBase panelScadenze = new MyPanelBase();
		panelScadenze.setBorderTitle("Scadenze");
		GridBagConstraints gbcPanelScadenze = new GridBagConstraints();
		gbcPanelScadenze.anchor = GridBagConstraints.WEST;
		gbcPanelScadenze.insets = new Insets(5, 10, 10, 10);
		gbcPanelScadenze.gridx = 0;
		gbcPanelScadenze.gridy = 3;
		add(panelScadenze, gbcPanelScadenze);
		GridBagLayout gridBagLayout_3 = new GridBagLayout();
		gridBagLayout_3.columnWidths = new int[] {0, 0, 0};
		gridBagLayout_3.rowHeights = new int[] {0, 0, 0, 0};
		gridBagLayout_3.columnWeights = new double[] {0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout_3.rowWeights = new double[] {0.0, 0.0, 0.0, Double.MIN_VALUE};
		panelScadenze.setLayout(gridBagLayout_3);
		
		radioUnaTantum = new MyRadioButton();
		// One-time is the default deadline type. Its picker is the only one left without
		// setEnabled(false), while the yearly and monthly pickers are disabled explicitly below.
		radioUnaTantum.setSelected(true);
		radioUnaTantum.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each deadline listener sets all three pickers, so switching between any two
				// options never leaves two pickers enabled.
				if (radioUnaTantum.isSelected()) {
					pickerUnaTantum.setEnabled(true);
					pickerFrequenzaAnnuale.setEnabled(false);
					pickerFrequenzaMensile.setEnabled(false);
				}
			}
		});
		buttonGroupScadenze.add(radioUnaTantum);
		radioUnaTantum.setText("Scadenza una tantum (indicare la data)");
		GridBagConstraints gbcRadioUnaTantum = new GridBagConstraints();
		gbcRadioUnaTantum.anchor = GridBagConstraints.WEST;
		gbcRadioUnaTantum.insets = new Insets(10, 10, 5, 10);
		gbcRadioUnaTantum.gridx = 0;
		gbcRadioUnaTantum.gridy = 0;
		panelScadenze.add(radioUnaTantum, gbcRadioUnaTantum);
		
		pickerUnaTantum = new MyDatePicker(MyDatePicker.NAVIGABILE);
		// The date can also be typed into this picker's text editor, besides being chosen from the
		// calendar.
		pickerUnaTantum.getEditor().setEditable(true);
		GridBagConstraints gbcPickerUnaTantum = new GridBagConstraints();
		gbcPickerUnaTantum.anchor = GridBagConstraints.WEST;
		gbcPickerUnaTantum.insets = new Insets(10, 10, 5, 10);
		gbcPickerUnaTantum.gridx = 1;
		gbcPickerUnaTantum.gridy = 0;
		panelScadenze.add(pickerUnaTantum, gbcPickerUnaTantum);
		
		radioFreqAnn = new MyRadioButton();
		radioFreqAnn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (radioFreqAnn.isSelected()) {
					pickerUnaTantum.setEnabled(false);
					pickerFrequenzaAnnuale.setEnabled(true);
					pickerFrequenzaMensile.setEnabled(false);
				}
			}
		});
		buttonGroupScadenze.add(radioFreqAnn);
		radioFreqAnn.setText("Scadenza con frequenza annuale (indicare la data)");
		GridBagConstraints gbcRadioFreqAnn = new GridBagConstraints();
		gbcRadioFreqAnn.anchor = GridBagConstraints.WEST;
		gbcRadioFreqAnn.insets = new Insets(5, 10, 5, 10);
		gbcRadioFreqAnn.gridx = 0;
		gbcRadioFreqAnn.gridy = 1;
		panelScadenze.add(radioFreqAnn, gbcRadioFreqAnn);
		
		pickerFrequenzaAnnuale = new MyDatePicker(MyDatePicker.NAVIGABILE);
		pickerFrequenzaAnnuale.setEnabled(false);
		GridBagConstraints gbcPickerFrequenzaAnnuale = new GridBagConstraints();
		gbcPickerFrequenzaAnnuale.anchor = GridBagConstraints.WEST;
		gbcPickerFrequenzaAnnuale.insets = new Insets(5, 10, 5, 10);
		gbcPickerFrequenzaAnnuale.gridx = 1;
		gbcPickerFrequenzaAnnuale.gridy = 1;
		panelScadenze.add(pickerFrequenzaAnnuale, gbcPickerFrequenzaAnnuale);
		
		radioScadMens = new MyRadioButton();
		radioScadMens.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (radioScadMens.isSelected()) {
					pickerUnaTantum.setEnabled(false);
					pickerFrequenzaAnnuale.setEnabled(false);
					pickerFrequenzaMensile.setEnabled(true);
				}
			}
		});
		buttonGroupScadenze.add(radioScadMens);
		radioScadMens.setText("Scadenza con frequenza mensile (indicare il mese)");
		GridBagConstraints gbcRadioScadMens = new GridBagConstraints();
		gbcRadioScadMens.anchor = GridBagConstraints.WEST;
		gbcRadioScadMens.insets = new Insets(5, 10, 10, 10);
		gbcRadioScadMens.gridx = 0;
		gbcRadioScadMens.gridy = 2;
		panelScadenze.add(radioScadMens, gbcRadioScadMens);
		
		pickerFrequenzaMensile = new MyDatePicker(MyDatePicker.NAVIGABILE);
		pickerFrequenzaMensile.setEnabled(false);
		GridBagConstraints gbcPickerFrequenzaMensile = new GridBagConstraints();
		gbcPickerFrequenzaMensile.anchor = GridBagConstraints.WEST;
		gbcPickerFrequenzaMensile.insets = new Insets(5, 10, 10, 10);
		gbcPickerFrequenzaMensile.gridx = 1;
		gbcPickerFrequenzaMensile.gridy = 2;
		panelScadenze.add(pickerFrequenzaMensile, gbcPickerFrequenzaMensile);
	}
	
	/**
	 * These getters read widget state at call time. Value getters return the combo or picker
	 * content whatever radio is selected, so callers check the matching is… method first.
	 */
	public boolean isTuttiDatori() {
		return this.radioTuttiDatori.isSelected();
	}
	
	public boolean isSingoloDatore() {
		return this.radioDatore.isSelected();
	}
	
	/**
	 * Returns the combo's current selection even when "all employers" is chosen, so read it only
	 * after isSingoloDatore returns true.
	 */
	public Impresa getImpresa() {
		return this.comboBoxImpresa.getImpresa();
	}
	
	public boolean isTuttiLavoratori() {
		return this.radioTuttiLav.isSelected();
	}
	
	public boolean isLavSoloTipo() {
		return this.radioLavTipo.isSelected();
	}
	
	public boolean isSingoloLavoratore() {
		return this.radioLav.isSelected();
	}
	
	/**
	 * Meaningful only when isLavSoloTipo is true; otherwise it returns whatever the disabled combo
	 * still shows.
	 */
	public InpsQualifica1 getTipoLavoratore() {
		return this.comboTipoLav.getInpsQualifica1();
	}
	
	public Lavoratore getLavoratore() {
		return this.comboBoxLavoratore.getLavoratore();
	}
	
	public boolean isUnaTantum() {
		return this.radioUnaTantum.isSelected();
	}
	
	/**
	 * The three date getters each read their own picker. Only the one matching isUnaTantum,
	 * isAnnuale or isMensile reflects the user's active choice.
	 */
	public Date getUnaTantumDate() {
		return this.pickerUnaTantum.getDate();
	}
	
	public boolean isAnnuale() {
		return this.radioFreqAnn.isSelected();
	}
	
	public Date getAnnualeDate() {
		return this.pickerFrequenzaAnnuale.getDate();
	}
	
	public boolean isMensile() {
		return this.radioScadMens.isSelected();
	}
	
	public Date getMensileDate() {
		return this.pickerFrequenzaMensile.getDate();
	}
	
	/**
	 * Returns the raw field text, untrimmed and unchecked; an empty description is passed through
	 * as is.
	 */
	public String getDesc() {
		return this.fieldDesc.getText();
	}
	
	public String getNote() {
		return this.fieldNote.getText();
	}
	
}
