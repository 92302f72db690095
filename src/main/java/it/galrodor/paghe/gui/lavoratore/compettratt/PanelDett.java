/*
 * Swing detail panel that shows and edits the payslip element currently selected in a parent
 * PanelCompetenzeTrattenute. The constructor builds the widget tree through lazy getters, each
 * creating its component on first call and returning the same one afterwards. updateFields pulls
 * the parent's current CedolinoElemento, resets and locks every input, then refills values and
 * re-enables only what that element allows. save writes the inputs back to the same element,
 * commits, and asks the parent to refresh its table. The payroll-sheet combo also triggers that
 * refresh, so the parent both feeds this panel and is driven by it.
 */
package it.galrodor.paghe.gui.lavoratore.compettratt;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.components.comboboxes.ComboBoxTipofoglio;
import it.galrodor.swing.components.comboboxes.ComboBoxUnitamisura;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;
import javax.swing.JButton;

public class PanelDett extends MyPanelDetail {

	/**
	 * Parent panel that supplies the element shown here through getCedolinoElemento and is told to
	 * redraw through updateTable; it is dereferenced without a null check in updateFields, save
	 * and the combo listener, so it must be non-null.
	 */
	private PanelCompetenzeTrattenute panelParent=null;
	/**
	 * Title shown when no element is loaded; clearFields restores it and updateFields appends the
	 * element's text after " - ".
	 */
	private static final String DEFAULT_TITLE = "Dettaglio elemento retributivo";
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelValore = null;
	private MyPanelBase panelOpzioni = null;
	private MyPanelBase panelTipo = null;
	private MyPanelBase panelDett = null;
	private ComboBoxTipofoglio comboBoxFoglioPaga = null;
	private ComboBoxUnitamisura comboBoxUnitaMisura = null;
	private MyRadioButton radioButtonCompetenza = null;
	private MyRadioButton radioButtonTrattenuta = null;
	private MyRadioButton radioButtonFigurativo = null;
	private MyRadioButton radioButtonQuantita = null;
	private MyRadioButton radioButtonPercentuale = null;
	private MyCheckBox checkBoxRicorrente = null;
	private MyCheckBox checkBoxNonRicalcolare = null;
	private MyTextPaneWithScroll textAreaDesc = null;
	private MyTextPaneWithScroll textAreaNote = null;
	private MyCheckBox checkBoxUnitaMisura = null;
	private CurrencyFormattedTextField textFieldImporto = null;
	private DecimalFormattedTextField textFieldQuantita = null;
	private PercentFormattedTextField textFieldPercentuale = null;
	private JButton buttonCalcImporto = null;
	
	/**
	 * The parent reference is stored before any getter runs, because getComboBoxFoglioPaga
	 * registers a listener that reads panelParent when it fires.
	 */
	public PanelDett(PanelCompetenzeTrattenute panelParent) {
		super();
		this.panelParent=panelParent;
		setTitle(DEFAULT_TITLE);
		addPanel(getPanelCenter());
		// Two separate button groups: quantity versus percentage picks which value field is
		// active, and competenza/trattenuta/figurativo shows the element kind, so a choice in one
		// group never clears the other.
		ButtonGroup gp = new ButtonGroup();
		gp.add(getRadioButtonQuantita());
		gp.add(getRadioButtonPercentuale());
		ButtonGroup gp2 = new ButtonGroup();
		gp2.add(getRadioButtonCompetenza());
		gp2.add(getRadioButtonTrattenuta());
		gp2.add(getRadioButtonFigurativo());
	}

	/**
	 * Lays out a 3-column grid: the detail block fills row 0 across all three columns, and row 1
	 * holds Tipo, Valore and Opzioni in columns 0, 1 and 2. The order of the add calls does not
	 * matter because each call carries its own gridx/gridy.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagConstraints gbc_panelTipo = new GridBagConstraints();
			gbc_panelTipo.fill = GridBagConstraints.BOTH;
			gbc_panelTipo.gridx = 0;
			gbc_panelTipo.insets = new Insets(5, 10, 10, 10);
			gbc_panelTipo.gridy = 1;
			GridBagConstraints gbc_panelOpzioni = new GridBagConstraints();
			gbc_panelOpzioni.fill = GridBagConstraints.BOTH;
			gbc_panelOpzioni.insets = new Insets(5, 10, 10, 10);
			gbc_panelOpzioni.gridx = 2;
			gbc_panelOpzioni.gridy = 1;
			GridBagConstraints gbc_panelValore = new GridBagConstraints();
			gbc_panelValore.anchor = GridBagConstraints.WEST;
			gbc_panelValore.insets = new Insets(5, 10, 10, 10);
			gbc_panelValore.gridx = 1;
			gbc_panelValore.gridy = 1;
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelDett = new GridBagConstraints();
			gbc_panelDett.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelDett.gridwidth = 3;
			gbc_panelDett.insets = new Insets(10, 10, 5, 10);
			gbc_panelDett.gridx = 0;
			gbc_panelDett.gridy = 0;
			panelCenter.add(getPanelDett(), gbc_panelDett);
			panelCenter.add(getPanelValore(), gbc_panelValore);
			panelCenter.add(getPanelOpzioni(), gbc_panelOpzioni);
			panelCenter.add(getPanelTipo(), gbc_panelTipo);
		}
		return panelCenter;
	}

	/**
	 * Two-row grid: row 0 has the payroll-sheet label and combo; row 1 has description and notes
	 * side by side in columns 0 to 3, with the notes pane filling vertically.
	 */
	private MyPanelBase getPanelDett() {
		if (panelDett == null) {
			panelDett = new MyPanelBase();
			panelDett.setLayout(new GridBagLayout());
			MyLabel labelFoglioPaga = new MyLabel("Foglio paga");
			GridBagConstraints gbc_labelFoglioPaga = new GridBagConstraints();
			gbc_labelFoglioPaga.anchor = GridBagConstraints.WEST;
			gbc_labelFoglioPaga.insets = new Insets(10, 10, 5, 10);
			gbc_labelFoglioPaga.gridx = 0;
			gbc_labelFoglioPaga.gridy = 0;
			panelDett.add(labelFoglioPaga, gbc_labelFoglioPaga);
			GridBagConstraints gbc_comboBoxFoglioPaga = new GridBagConstraints();
			gbc_comboBoxFoglioPaga.anchor = GridBagConstraints.WEST;
			gbc_comboBoxFoglioPaga.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxFoglioPaga.gridx = 1;
			gbc_comboBoxFoglioPaga.gridy = 0;
			panelDett.add(getComboBoxFoglioPaga(), gbc_comboBoxFoglioPaga);
			MyLabel labelDesc = new MyLabel("Descrizione");
			GridBagConstraints gbc_labelDesc = new GridBagConstraints();
			gbc_labelDesc.anchor = GridBagConstraints.WEST;
			gbc_labelDesc.insets = new Insets(5, 10, 10, 10);
			gbc_labelDesc.gridx = 0;
			gbc_labelDesc.gridy = 1;
			panelDett.add(labelDesc, gbc_labelDesc);
			GridBagConstraints gbc_textAreaDesc = new GridBagConstraints();
			gbc_textAreaDesc.anchor = GridBagConstraints.WEST;
			gbc_textAreaDesc.insets = new Insets(5, 10, 10, 10);
			gbc_textAreaDesc.gridx = 1;
			gbc_textAreaDesc.gridy = 1;
			panelDett.add(getTextAreaDesc(), gbc_textAreaDesc);
			MyLabel labelNote = new MyLabel("Note");
			GridBagConstraints gbc_labelNote = new GridBagConstraints();
			gbc_labelNote.anchor = GridBagConstraints.WEST;
			gbc_labelNote.insets = new Insets(5, 10, 10, 10);
			gbc_labelNote.gridx = 2;
			gbc_labelNote.gridy = 1;
			panelDett.add(labelNote, gbc_labelNote);
			GridBagConstraints gbc_textAreaNote = new GridBagConstraints();
			gbc_textAreaNote.anchor = GridBagConstraints.WEST;
			gbc_textAreaNote.fill = GridBagConstraints.VERTICAL;
			gbc_textAreaNote.insets = new Insets(5, 10, 10, 10);
			gbc_textAreaNote.gridx = 3;
			gbc_textAreaNote.gridy = 1;
			panelDett.add(getTextAreaNote(), gbc_textAreaNote);
		}
		return panelDett;
	}

	/**
	 * Value section: row 0 amount field plus the calculator button, row 1 the unit checkbox and
	 * combo, rows 2 and 3 the quantity and percentage radios each beside its own field. The fields
	 * use fill NONE and weight 0, so they keep their preferred width instead of stretching.
	 */
	private MyPanelBase getPanelValore() {
		if (panelValore == null) {
			panelValore = new MyPanelBase();
			panelValore.setLayout(new GridBagLayout());
			panelValore.setBorderTitle("Valore");
			MyLabel labelImporto = new MyLabel("Importo");
			GridBagConstraints gbc_labelImporto = new GridBagConstraints();
			gbc_labelImporto.anchor = GridBagConstraints.WEST;
			gbc_labelImporto.gridx = 0;
			gbc_labelImporto.gridy = 0;
			gbc_labelImporto.insets = new Insets(10, 10, 5, 10);
			panelValore.add(labelImporto, gbc_labelImporto);
			GridBagConstraints gbc_textFieldImporto = new GridBagConstraints();
			gbc_textFieldImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldImporto.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldImporto.gridx = 1;
			gbc_textFieldImporto.gridy = 0;
			gbc_textFieldImporto.weightx = 0;
			gbc_textFieldImporto.fill = GridBagConstraints.NONE;
			panelValore.add(getTextFieldImporto(), gbc_textFieldImporto);
			GridBagConstraints gbc_buttonCalcImporto = new GridBagConstraints();
			gbc_buttonCalcImporto.anchor = GridBagConstraints.WEST;
			gbc_buttonCalcImporto.insets = new Insets(10, 10, 5, 10);
			gbc_buttonCalcImporto.gridx = 2;
			gbc_buttonCalcImporto.gridy = 0;
			panelValore.add(getButtonCalcImporto(), gbc_buttonCalcImporto);
			GridBagConstraints gbc_checkBoxUnitaMisura = new GridBagConstraints();
			gbc_checkBoxUnitaMisura.anchor = GridBagConstraints.WEST;
			gbc_checkBoxUnitaMisura.gridx = 0;
			gbc_checkBoxUnitaMisura.gridy = 1;
			gbc_checkBoxUnitaMisura.insets = new Insets(5, 10, 5, 10);
			panelValore.add(getCheckBoxUnitaMisura(), gbc_checkBoxUnitaMisura);
			GridBagConstraints gbc_comboBoxUnitaMisura = new GridBagConstraints();
			gbc_comboBoxUnitaMisura.anchor = GridBagConstraints.WEST;
			gbc_comboBoxUnitaMisura.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxUnitaMisura.gridx = 1;
			gbc_comboBoxUnitaMisura.gridy = 1;
			gbc_comboBoxUnitaMisura.weightx = 0;
			gbc_comboBoxUnitaMisura.fill = GridBagConstraints.NONE;
			panelValore.add(getComboBoxUnitaMisura(),
					gbc_comboBoxUnitaMisura);
			GridBagConstraints gbc_radioButtonQuantita = new GridBagConstraints();
			gbc_radioButtonQuantita.anchor = GridBagConstraints.WEST;
			gbc_radioButtonQuantita.gridx = 0;
			gbc_radioButtonQuantita.gridy = 2;
			gbc_radioButtonQuantita.insets = new Insets(5, 10, 5, 10);
			panelValore.add(getRadioButtonQuantita(),
					gbc_radioButtonQuantita);
			GridBagConstraints gbc_textFieldQuantita = new GridBagConstraints();
			gbc_textFieldQuantita.anchor = GridBagConstraints.WEST;
			gbc_textFieldQuantita.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldQuantita.gridx = 1;
			gbc_textFieldQuantita.gridy = 2;
			gbc_textFieldQuantita.weightx = 0;
			gbc_textFieldQuantita.fill = GridBagConstraints.NONE;
			panelValore.add(getTextFieldQuantita(),
					gbc_textFieldQuantita);
			GridBagConstraints gbc_radioButtonPercentuale = new GridBagConstraints();
			gbc_radioButtonPercentuale.anchor = GridBagConstraints.WEST;
			gbc_radioButtonPercentuale.gridx = 0;
			gbc_radioButtonPercentuale.gridy = 3;
			gbc_radioButtonPercentuale.insets = new Insets(5, 10, 10, 10);
			panelValore.add(getRadioButtonPercentuale(),
					gbc_radioButtonPercentuale);
			GridBagConstraints gbc_textFieldPercentuale = new GridBagConstraints();
			gbc_textFieldPercentuale.anchor = GridBagConstraints.WEST;
			gbc_textFieldPercentuale.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldPercentuale.gridx = 1;
			gbc_textFieldPercentuale.gridy = 3;
			gbc_textFieldPercentuale.weightx = 0;
			gbc_textFieldPercentuale.fill = GridBagConstraints.NONE;
			panelValore.add(getTextFieldPercentuale(),
					gbc_textFieldPercentuale);
		}
		return panelValore;
	}

	/**
	 * Option checkboxes stacked in one column: "non ricalcolare" at row 0 and "ricorrente" at row
	 * 1. Their constraints are built before the panel exists, which is harmless because they only
	 * hold values.
	 */
	private MyPanelBase getPanelOpzioni() {
		if (panelOpzioni == null) {
			GridBagConstraints gbc_checkBoxNonRicalcolare = new GridBagConstraints();
			gbc_checkBoxNonRicalcolare.gridx = 0;
			gbc_checkBoxNonRicalcolare.anchor = GridBagConstraints.WEST;
			gbc_checkBoxNonRicalcolare.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxNonRicalcolare.gridy = 0;
			GridBagConstraints gbc_checkBoxRicorrente = new GridBagConstraints();
			gbc_checkBoxRicorrente.anchor = GridBagConstraints.WEST;
			gbc_checkBoxRicorrente.gridx = 0;
			gbc_checkBoxRicorrente.gridy = 1;
			gbc_checkBoxRicorrente.insets = new Insets(5, 10, 10, 10);
			panelOpzioni = new MyPanelBase();
			panelOpzioni.setLayout(new GridBagLayout());
			panelOpzioni.setBorderTitle("Opzioni");
			panelOpzioni.add(getCheckBoxRicorrente(),
					gbc_checkBoxRicorrente);
			panelOpzioni.add(getCheckBoxNonRicalcolare(),
					gbc_checkBoxNonRicalcolare);
		}
		return panelOpzioni;
	}

	/**
	 * Kind radios stacked competenza, trattenuta, figurativo from top to bottom; they are
	 * display-only and updateTipo selects them.
	 */
	private MyPanelBase getPanelTipo() {
		if (panelTipo == null) {
			GridBagConstraints gbc_radioButtonFigurativo = new GridBagConstraints();
			gbc_radioButtonFigurativo.gridx = 0;
			gbc_radioButtonFigurativo.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonFigurativo.anchor = GridBagConstraints.WEST;
			gbc_radioButtonFigurativo.gridy = 2;
			GridBagConstraints gbc_radioButtonTrattenuta = new GridBagConstraints();
			gbc_radioButtonTrattenuta.gridx = 0;
			gbc_radioButtonTrattenuta.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonTrattenuta.anchor = GridBagConstraints.WEST;
			gbc_radioButtonTrattenuta.gridy = 1;
			GridBagConstraints gbc_radioButtonCompetenza = new GridBagConstraints();
			gbc_radioButtonCompetenza.gridx = 0;
			gbc_radioButtonCompetenza.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonCompetenza.anchor = GridBagConstraints.WEST;
			gbc_radioButtonCompetenza.gridy = 0;
			panelTipo = new MyPanelBase();
			panelTipo.setLayout(new GridBagLayout());
			panelTipo.setBorderTitle("Tipo");
			panelTipo.add(getRadioButtonCompetenza(),
					gbc_radioButtonCompetenza);
			panelTipo.add(getRadioButtonTrattenuta(),
					gbc_radioButtonTrattenuta);
			panelTipo.add(getRadioButtonFigurativo(),
					gbc_radioButtonFigurativo);
		}
		return panelTipo;
	}

	private MyTextPaneWithScroll getTextAreaNote() {
		if (textAreaNote == null) {
			textAreaNote = new MyTextPaneWithScroll();
		}
		return textAreaNote;
	}

	/**
	 * The description pane is disabled because it only mirrors the selected element's text, which
	 * updateFields sets, and save never reads it.
	 */
	private MyTextPaneWithScroll getTextAreaDesc() {
		if (textAreaDesc == null) {
			textAreaDesc = new MyTextPaneWithScroll();
			textAreaDesc.setEnabled(false);
		}
		return textAreaDesc;
	}

	/**
	 * Public so the parent can read or set the sheet type. Each action event from the combo makes
	 * the parent rebuild its table, so changing the sheet changes which rows are listed there.
	 */
	public ComboBoxTipofoglio getComboBoxFoglioPaga() {
		if (comboBoxFoglioPaga == null) {
			comboBoxFoglioPaga = new ComboBoxTipofoglio();
			comboBoxFoglioPaga
					.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							panelParent.updateTable();
						}
					});
		}
		return comboBoxFoglioPaga;
	}

	/**
	 * Both value radios run the same handler, so whichever the user picks, the matching field is
	 * enabled and the other is disabled.
	 */
	private MyRadioButton getRadioButtonQuantita() {
		if (radioButtonQuantita == null) {
			radioButtonQuantita = new MyRadioButton("Quantit\u00e0");
			radioButtonQuantita
					.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							enableTextFieldAfterRadioSelection();
						}
					});
		}
		return radioButtonQuantita;
	}

	private MyRadioButton getRadioButtonPercentuale() {
		if (radioButtonPercentuale == null) {
			radioButtonPercentuale = new MyRadioButton("Percentuale");
			radioButtonPercentuale
					.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							enableTextFieldAfterRadioSelection();
						}
					});
		}
		return radioButtonPercentuale;
	}

	/**
	 * Opens a calculation dialog seeded with the worker position and pay datum held by the global
	 * session. After showDialog returns, a confirmed result overwrites both the amount field and
	 * the unit combo. It does not tick the unit checkbox, so save keeps the chosen unit only if
	 * that checkbox is already selected.
	 */
	private JButton getButtonCalcImporto() {
		if (buttonCalcImporto == null) {
			buttonCalcImporto = new JButton();
			buttonCalcImporto.setIcon(IconsManager.getImageSmall("calculator"));
			buttonCalcImporto.setToolTipText("Calcola");
			buttonCalcImporto.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Posizionesubordinato posSub = Global.session.getPosizioneSub();
					Datoretributivo dato = Global.session.getDatoretributivo();
					DialogCalcImportoElemento dialog = new DialogCalcImportoElemento(posSub,dato);
					dialog.showDialog();
					if (dialog.isConfirmed()) {
						PanelDett.this.getTextFieldImporto().setBigDecimal(dialog.getImporto());
						PanelDett.this.getComboBoxUnitaMisura().setUnitamisura(dialog.getUnitaMisura());						
						dialog.dispose();
					}
				}
			});
		}
		return buttonCalcImporto;
	}

	private CurrencyFormattedTextField getTextFieldImporto() {
		if (textFieldImporto == null) {
			textFieldImporto = new CurrencyFormattedTextField();
		}
		return textFieldImporto;
	}

	private MyCheckBox getCheckBoxUnitaMisura() {
		if (checkBoxUnitaMisura == null) {
			checkBoxUnitaMisura = new MyCheckBox("Unita misura");
			checkBoxUnitaMisura
					.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							checkBoxUmChanged();
						}
					});
		}
		return checkBoxUnitaMisura;
	}

	/**
	 * The unit combo is enabled only when its checkbox is both enabled and ticked; a disabled
	 * checkbox keeps the combo locked even if it still shows as ticked. This runs from the
	 * checkbox listener and is also called directly after programmatic changes, because
	 * setSelected does not fire action listeners.
	 */
	private void checkBoxUmChanged() {
		boolean comboEnabled = false;
		if (getCheckBoxUnitaMisura().isEnabled()) {
			comboEnabled = getCheckBoxUnitaMisura().isSelected();
		}
		getComboBoxUnitaMisura().setEnabled(comboEnabled);
	}

	private ComboBoxUnitamisura getComboBoxUnitaMisura() {
		if (comboBoxUnitaMisura == null) {
			comboBoxUnitaMisura = new ComboBoxUnitamisura();
		}
		return comboBoxUnitaMisura;
	}

	private DecimalFormattedTextField getTextFieldQuantita() {
		if (textFieldQuantita == null) {
			textFieldQuantita = new DecimalFormattedTextField();
		}
		return textFieldQuantita;
	}

	private PercentFormattedTextField getTextFieldPercentuale() {
		if (textFieldPercentuale == null) {
			textFieldPercentuale = new PercentFormattedTextField();
		}
		return textFieldPercentuale;
	}

	private MyCheckBox getCheckBoxRicorrente() {
		if (checkBoxRicorrente == null) {
			checkBoxRicorrente = new MyCheckBox("Elemento ricorrente");
		}
		return checkBoxRicorrente;
	}

	/**
	 * Read-only flag: it stays disabled, updateTipo only mirrors the element's isNonrecalc value
	 * into it, and save never writes it back.
	 */
	private MyCheckBox getCheckBoxNonRicalcolare() {
		if (checkBoxNonRicalcolare == null) {
			checkBoxNonRicalcolare = new MyCheckBox("Non ricalcolare");
			checkBoxNonRicalcolare.setToolTipText("Questo valore \u00e8 di sola lettura, non \u00e8 possibile modificarlo");
			checkBoxNonRicalcolare.setEnabled(false);
		}
		return checkBoxNonRicalcolare;
	}

	/**
	 * The three kind radios are created disabled, so the user cannot change the element kind from
	 * this panel.
	 */
	private MyRadioButton getRadioButtonCompetenza() {
		if (radioButtonCompetenza == null) {
			radioButtonCompetenza = new MyRadioButton("Competenza");
			radioButtonCompetenza.setEnabled(false);
		}
		return radioButtonCompetenza;
	}

	private MyRadioButton getRadioButtonTrattenuta() {
		if (radioButtonTrattenuta == null) {
			radioButtonTrattenuta = new MyRadioButton("Trattenuta");
			radioButtonTrattenuta.setEnabled(false);
		}
		return radioButtonTrattenuta;
	}

	private MyRadioButton getRadioButtonFigurativo() {
		if (radioButtonFigurativo == null) {
			radioButtonFigurativo = new MyRadioButton("Figurativo");
			radioButtonFigurativo.setEnabled(false);
		}
		return radioButtonFigurativo;
	}

	/**
	 * Works out which value field is editable from the radio state. If both radios are disabled,
	 * or neither is selected, both fields end up disabled. Example: with the radios enabled and
	 * Percentuale selected, the quantity field is disabled and the percentage field enabled. It
	 * must run after enableFieldsForElementoRetributivo, since that method sets the radios'
	 * enabled state that this one checks.
	 */
	private void enableTextFieldAfterRadioSelection() {
		boolean bEnabledQnt = false;
		boolean bEnabledPerc=false;
		if (getRadioButtonQuantita().isEnabled() || getRadioButtonPercentuale().isEnabled()){
			if (getRadioButtonQuantita().isSelected()){
				bEnabledQnt=true;
				bEnabledPerc=false;
			}
			else if (getRadioButtonPercentuale().isSelected()) {
				bEnabledQnt=false;
				bEnabledPerc=true;
			}
		}
		getTextFieldQuantita().setEnabled(bEnabledQnt);
		getTextFieldPercentuale().setEnabled(bEnabledPerc);
	}

	// Tipologia foglio paga

	public Tipofoglio getTipofoglio() {
		// Returns whatever the combo currently holds, which may be null when nothing is selected.
		return getComboBoxFoglioPaga().getTipofoglio();
	}
	
	public int getIdTipofoglio() {
		// Falls back to 1 when no sheet type is selected; otherwise the short id is widened
		// through Conversion.toInt.
		int idTipoFoglio = 1;
		Short s=null;
		Tipofoglio tipo= getTipofoglio();
		if (tipo!=null) {
			s = tipo.getIdtipofoglio();
			idTipoFoglio = Conversion.toInt(s);
		}
		return idTipoFoglio;
	}	

	// Caratteristiche elemento retributivo nel foglio paga

	private Short getRicorrente() {
		// A disabled recurring checkbox counts as not recurring whatever its tick state, so an
		// auto-calculated element is saved with the false value converted by Conversion.toShort.
		boolean b = false;
		if (getCheckBoxRicorrente().isEnabled()){
			b = getCheckBoxRicorrente().isSelected();
		}
		return Conversion.toShort(b);
	}

	/**
	 * Abilita i campi di editing secondo la tipologia dell'elemento correntemente selezionato.
	 * 
	 * @param cedElem elemento del cedolino correntemente selezionato.
	 */
	private void enableFieldsForElementoRetributivo(CedolinoElemento cedElem) {
		// For a null element, bCalcAuto stays false, so the value inputs are enabled while the
		// notes pane is disabled. For an element flagged as calculated, the amount, quantity,
		// percentage, value radios, recurring and unit checkboxes and calculator button are all
		// locked, but the notes pane stays editable.
		boolean bCalcAuto = false;
		boolean bRicorr = false;
		if (cedElem != null) {
			bCalcAuto = cedElem.isCalcolato();
			bRicorr = cedElem.isRicorrente();
		}			
		getTextAreaNote().setEnabled(cedElem != null);
		getTextFieldImporto().setEnabled(!bCalcAuto);
		getTextFieldQuantita().setEnabled(!bCalcAuto);
		getTextFieldPercentuale().setEnabled(!bCalcAuto);
		getRadioButtonQuantita().setEnabled(!bCalcAuto);
		getRadioButtonPercentuale().setEnabled(!bCalcAuto);
		getCheckBoxRicorrente().setEnabled(!bCalcAuto);
		getCheckBoxUnitaMisura().setEnabled(!bCalcAuto);
		getButtonCalcImporto().setEnabled(!bCalcAuto);
	}

	/**
	 * Kind precedence: a trattenuta element type wins over the figurativo flag, and anything else
	 * shows as competenza. cedElem and its related element and type must be non-null; updateFields
	 * calls this only inside its null check. The recurring box is ticked when either this payslip
	 * entry or its base element is marked recurring.
	 */
	private void updateTipo(CedolinoElemento cedElem) {
		if (cedElem.getToTipoelementoretributivo2().isTrattenuta()) {
			getRadioButtonTrattenuta().setSelected(true);
		} else if (cedElem.isFigurativo()) {
			getRadioButtonFigurativo().setSelected(true);
		} else {
			getRadioButtonCompetenza().setSelected(true);
		}		
		getCheckBoxRicorrente().setSelected( cedElem.isRicorrente() || cedElem.getToElementoretributivo().isRicorrente());
		getCheckBoxNonRicalcolare().setSelected(cedElem.isNonrecalc());
	}

	/**
	 * Resets values and selections only; enabled states are left to disableAllFields and the
	 * enabling methods that updateFields calls afterwards.
	 */
	protected void clearFields() {
		getTextAreaDesc().clear();
		getTextFieldPercentuale().clear();
		getTextFieldQuantita().clear();
		getTextFieldImporto().clear();
		getTextAreaNote().clear();
		getCheckBoxUnitaMisura().setSelected(false);
		getCheckBoxNonRicalcolare().setSelected(false);
		getCheckBoxRicorrente().setSelected(false);
		getRadioButtonCompetenza().setSelected(true);
		getRadioButtonTrattenuta().setSelected(false);
		getRadioButtonFigurativo().setSelected(false);
		getRadioButtonQuantita().setSelected(false);
		getRadioButtonPercentuale().setSelected(false);
		setTitle(DEFAULT_TITLE);
	}

	@SuppressWarnings("unused")
	private void enableFields(boolean b) {
	}

	/**
	 * Unselects the value radios and disables every user-editable input, leaving updateFields to
	 * re-enable what the loaded element allows; with no element selected the panel stays fully
	 * locked.
	 */
	protected void disableAllFields() {
		boolean b = false;
		getRadioButtonQuantita().setSelected(b);
		getRadioButtonPercentuale().setSelected(b);
		getTextFieldQuantita().setEnabled(b);
		getTextFieldPercentuale().setEnabled(b);
		getTextAreaNote().setEnabled(b);
		getTextFieldImporto().setEnabled(b);
		getTextFieldQuantita().setEnabled(b);
		getTextFieldPercentuale().setEnabled(b);
		getRadioButtonQuantita().setEnabled(b);
		getRadioButtonPercentuale().setEnabled(b);
		getCheckBoxRicorrente().setEnabled(b);
		getCheckBoxUnitaMisura().setEnabled(b);
		getButtonCalcImporto().setEnabled(b);	
	}

	@Override
	public void updateFields() {
		// Order matters: clear, then lock, then fill and unlock. A null element therefore leaves
		// an empty, fully disabled panel showing the default title.
		CedolinoElemento cedElem = this.panelParent.getCedolinoElemento();
		clearFields();
		disableAllFields();
		if (cedElem != null) {
			setTitle(DEFAULT_TITLE + " - " + cedElem.toString());
			Elementoretributivo elem = cedElem.getToElementoretributivo();
			getTextAreaDesc().setText(elem.toString());
			enableFieldsForElementoRetributivo(cedElem);			
			BigDecimal importo = cedElem.getImporto();
			BigDecimal quantita = cedElem.getQuantita();
			BigDecimal percentuale = cedElem.getPercentuale();
			Unitamisura unitaMisura = cedElem.getToUnitamisura();
			String note = cedElem.getNote();
			// Values are written into the fields first and the radios are chosen afterwards, so
			// the disabled field of the pair still shows its stored value.
			getTextFieldImporto().setBigDecimal(importo);
			getTextFieldQuantita().setBigDecimal(quantita);
			getTextFieldPercentuale().setBigDecimal(percentuale);
			getComboBoxUnitaMisura().setUnitamisura(unitaMisura);
			getTextAreaNote().setText(note);
			// Quantity takes priority: if both quantity and percentage are stored, the Quantità
			// radio is selected; if neither is, no radio is selected and both fields end up
			// disabled.
			if (quantita!=null){
				getRadioButtonQuantita().setSelected(true);
			}
			else if (percentuale!=null){
				getRadioButtonPercentuale().setSelected(true);
			}
			// Called explicitly because the setSelected calls above do not fire the radios' action
			// listeners.
			enableTextFieldAfterRadioSelection();
			Short idtipofoglio = cedElem.getIdtipofoglio();
			Tipofoglio.get(idtipofoglio.shortValue());
			// An element whose unit id equals 9 leaves the unit checkbox unticked, matching save,
			// which stores unit 9 when no unit is chosen; the unit id must be non-null here.
			boolean checkBoxUmSelected = cedElem.getIdunitamisura().shortValue() != 9;
			getCheckBoxUnitaMisura().setSelected(checkBoxUmSelected);
			// Re-derives the combo's enabled state from the checkbox just set, since setSelected
			// raises no action event.
			checkBoxUmChanged();
			updateTipo(cedElem);
		}
	}

	/**
	 * Writes the inputs back into the parent's current element and commits; with no element
	 * selected nothing happens.
	 */
	@Override
	public void save() {
		CedolinoElemento cedElem = this.panelParent.getCedolinoElemento();
		if (cedElem != null) {
			BigDecimal quantita = getTextFieldQuantita().getBigDecimal();
			BigDecimal percentuale = getTextFieldPercentuale().getBigDecimal();
			String note = getTextAreaNote().getText();
			Unitamisura um = null;
			// The unit combo is read only when its checkbox is ticked; an unticked box or an empty
			// combo both fall back to unit 9, so um is never null when it is stored.
			if (getCheckBoxUnitaMisura().isSelected()) {
				um = getComboBoxUnitaMisura().getUnitamisura();
			}
			if (um == null) {
				um = Unitamisura.get(9);
			}
			// Only the selected value kind is stored and the other is nulled, which keeps the
			// one-of-two rule that updateFields relies on. With no radio selected, both stored
			// values stay as they were.
			if (getRadioButtonQuantita().isSelected()) {
				cedElem.setQuantita(quantita);
				cedElem.setPercentuale(null);
			} else if (getRadioButtonPercentuale().isSelected()) {
				cedElem.setQuantita(null);
				cedElem.setPercentuale(percentuale);
			}
			cedElem.setImporto(getTextFieldImporto().getBigDecimal());
			cedElem.setRicorrente(getRicorrente());	
			// Both the related unit object and its numeric id are set, so the two stay consistent.
			cedElem.setToUnitamisura(um);
			cedElem.setIdunitamisura(um.getIdunitamisura());
			cedElem.setNote(note);
			// The parent table is refreshed after the commit so that it lists the saved values.
			CayennePoConnection.myCommit(0);
			this.panelParent.updateTable();
		}
	}

}
