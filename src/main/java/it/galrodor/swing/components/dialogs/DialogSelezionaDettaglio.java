/*
 * Lets the user pick a contract detail, either step by step through three linked combo boxes
 * (sector, then contract, then detail) or by typing a code under one of four radio-button filters
 * that fill the combos directly. A sector change reloads the contracts and clears the details. A
 * contract change reloads the details and fills in the sector when none is set. Every widget is
 * built once by a lazy getter and kept in its field, so handlers and layout code can ask for it in
 * any order. confirm closes the dialog only when a detail is chosen, and callers then read the
 * result through the three get...Selezionato methods.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.paghe.CnelContratto;
import it.galrodor.paghe.logic.paghe.CnelcontrattoInpscontratto;
import it.galrodor.paghe.logic.paghe.CoContratto;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattodettaglio;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsContratto;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsSettore;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ButtonGroup;

/**
 * Each widget field stays null until its getter first runs, so code should reach widgets through
 * the getters, never through the fields directly.
 */
public class DialogSelezionaDettaglio extends MyJDialog {

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelDett = null;
	private MyPanelBase panelFilter = null;
	private ComboBoxInpsSettore comboBoxSettore = null;
	private ComboBoxInpsContratto comboBoxContratto = null;
	private ComboBoxContrattodettaglio comboBoxDettaglio = null;

	private MyRadioButton radioButtonCodDett = null;
	private MyRadioButton radioButtonCodContratto = null;
	private MyRadioButton radioButtonCodCo = null;
	private MyRadioButton radioButtonCodCnel = null;

	private IntegerFormattedTextField textFieldCodDett = null;
	private MyTextField textFieldCodContratto = null;
	private MyTextField textFieldCodCo = null;
	private MyTextField textFieldCodCnel = null;

	private MyToolBar toolBarFilter = null;
	private UFlatButton buttonApplica = null;
	private UFlatButton buttonRimuovi = null;
	/**
	 * Created with the field, not lazily, because every radio-button getter adds its button to it.
	 * The group allows at most one filter choice at a time, and it starts with none selected.
	 */
	private ButtonGroup buttonGroup = new ButtonGroup();

	/**
	 * getPanelCenter builds the whole component tree before radioButtonSelected runs. No radio
	 * button is selected at that point, so all four code fields start read-only and both filter
	 * buttons start disabled.
	 */
	public DialogSelezionaDettaglio() {
		super();
		addPanelCenter(getPanelCenter());
		this.setSize(800, 700);
		this.setDialogTitle("Selezionare il dettaglio del contratto");
		radioButtonSelected();
	}

	/**
	 * Places the filter panel in row 0 above the selection panel in row 1, in one grid column. The
	 * null check builds this only on the first call, so later calls return the same panel.
	 */
	@Override
	public MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			GridBagLayout gridBagLayout = new GridBagLayout();
			this.panelCenter.setLayout(gridBagLayout);
			{
				GridBagConstraints gbc_panelFilter = new GridBagConstraints();
				gbc_panelFilter.insets = new Insets(10, 10, 10, 10);
				gbc_panelFilter.fill = GridBagConstraints.BOTH;
				gbc_panelFilter.gridx = 0;
				gbc_panelFilter.gridy = 0;
				this.panelCenter.add(getPanelFilter(), gbc_panelFilter);
			}
			{
				GridBagConstraints gbc_panelDett = new GridBagConstraints();
				gbc_panelDett.fill = GridBagConstraints.BOTH;
				gbc_panelDett.insets = new Insets(10, 10, 10, 10);
				gbc_panelDett.gridx = 0;
				gbc_panelDett.gridy = 1;
				this.panelCenter.add(getPanelDett(), gbc_panelDett);
			}
		}
		return this.panelCenter;
	}

	@Override
	public void confirm() {
		if (getDettaglioSelezionato() == null) {
			Global.showWarning("Attrenzione, non è stato selezionato alcun dettaglio contrattuale", this);
		} else {
			this.setConfirmed(true);
			DialogSelezionaDettaglio.this.setVisible(false);
		}
	}

	/**
	 * Each of these three getters reads the current value straight from its combo. The result
	 * reflects whatever the cascade or the last filter set, and it can be null when nothing is
	 * chosen, which confirm checks for the detail.
	 */
	public InpsSettore getSettoreSelezionato() {
		return getComboBoxSettore().getInpsSettore();
	}

	public InpsContratto getContrattoSelezionato() {
		return getComboBoxContratto().getInpsContratto();
	}

	public Contrattodettaglio getDettaglioSelezionato() {
		return getComboBoxDettaglio().getContrattodettaglio();
	}

	private ComboBoxContrattodettaglio getComboBoxDettaglio() {
		if (this.comboBoxDettaglio == null) {
			this.comboBoxDettaglio = new ComboBoxContrattodettaglio();
			this.comboBoxDettaglio.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			});
		}
		return this.comboBoxDettaglio;
	}

	/**
	 * Picking a sector runs changedSettore, which rebuilds the contract list below it.
	 */
	private ComboBoxInpsSettore getComboBoxSettore() {
		if (this.comboBoxSettore == null) {
			this.comboBoxSettore = new ComboBoxInpsSettore();
			this.comboBoxSettore.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					changedSettore();
				}
			});
		}
		return this.comboBoxSettore;
	}

	/**
	 * Picking a contract runs changedContratto, which rebuilds the detail list below it.
	 */
	private ComboBoxInpsContratto getComboBoxContratto() {
		if (this.comboBoxContratto == null) {
			this.comboBoxContratto = new ComboBoxInpsContratto();
			this.comboBoxContratto.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					changedContratto();
				}
			});
		}
		return this.comboBoxContratto;
	}

	/**
	 * Carries a sector change downward. It loads the contracts for the new sector and enables the
	 * contract combo only when a sector is chosen. It then clears and disables the detail combo,
	 * since any earlier detail belonged to a contract that is no longer shown.
	 */
	private void changedSettore() {
		InpsSettore settore = getComboBoxSettore().getInpsSettore();
		getComboBoxContratto().load(InpsContratto.getAll(settore));
		getComboBoxContratto().setEnabled(settore != null);
		getComboBoxContratto().reset();
		getComboBoxDettaglio().setEnabled(false);
		getComboBoxDettaglio().reset();
	}

	private void changedContratto() {
		// Starts as an empty list, so clearing the contract loads no details instead of keeping
		// the previous ones.
		List<Contrattodettaglio> dettagli = new ArrayList<>();
		InpsContratto contratto = getComboBoxContratto().getInpsContratto();
		if (contratto != null) {
			dettagli = contratto.getContrattodettaglioArrayNoCache();
			// When a contract is reached with no sector set, as happens after applyFilters resets
			// the combos, the sector is filled with the contract's first sector. The same contract
			// is then set again, so the contract combo ends on it.
			if (getComboBoxSettore().getInpsSettore() == null) {
				getComboBoxSettore().setInpsSettore(contratto.getFirstContrattoSettore());
				getComboBoxContratto().setInpsContratto(contratto);
			}
		}
		// The detail combo is enabled only when a contract is chosen, and this step always leaves
		// no detail selected. A caller that wants a particular detail must select it after this
		// call, as the detail-code branch of applyFilters does.
		getComboBoxDettaglio().load(dettagli);
		getComboBoxDettaglio().setEnabled(contratto != null);
		getComboBoxDettaglio().reset();
	}

	/**
	 * Lays out the three label and combo pairs in rows 0 to 2, with labels in column 0 and combos
	 * in column 1, following the order of the cascade.
	 */
	private MyPanelBase getPanelDett() {
		if (this.panelDett == null) {
			this.panelDett = new MyPanelBase();
			GridBagLayout gridBagLayout_2 = new GridBagLayout();
			this.panelDett.setLayout(gridBagLayout_2);
			{
				MyLabel labelSettore = new MyLabel("Settore");
				GridBagConstraints gbc_labelSettore = new GridBagConstraints();
				gbc_labelSettore.anchor = GridBagConstraints.WEST;
				gbc_labelSettore.insets = new Insets(0, 0, 5, 5);
				gbc_labelSettore.gridx = 0;
				gbc_labelSettore.gridy = 0;
				this.panelDett.add(labelSettore, gbc_labelSettore);
			}
			{
				GridBagConstraints gbc_comboBoxSettore = new GridBagConstraints();
				gbc_comboBoxSettore.anchor = GridBagConstraints.WEST;
				gbc_comboBoxSettore.insets = new Insets(0, 0, 5, 0);
				gbc_comboBoxSettore.gridx = 1;
				gbc_comboBoxSettore.gridy = 0;
				this.panelDett.add(getComboBoxSettore(), gbc_comboBoxSettore);
			}
			{
				MyLabel labelContratto = new MyLabel("Contratto");
				GridBagConstraints gbc_labelContratto = new GridBagConstraints();
				gbc_labelContratto.anchor = GridBagConstraints.WEST;
				gbc_labelContratto.insets = new Insets(0, 0, 5, 5);
				gbc_labelContratto.gridx = 0;
				gbc_labelContratto.gridy = 1;
				this.panelDett.add(labelContratto, gbc_labelContratto);
			}
			{
				GridBagConstraints gbc_comboBoxContratto = new GridBagConstraints();
				gbc_comboBoxContratto.anchor = GridBagConstraints.WEST;
				gbc_comboBoxContratto.insets = new Insets(0, 0, 5, 0);
				gbc_comboBoxContratto.gridx = 1;
				gbc_comboBoxContratto.gridy = 1;
				this.panelDett.add(getComboBoxContratto(), gbc_comboBoxContratto);
			}
			{
				MyLabel labelDettaglio = new MyLabel("Dettaglio");
				GridBagConstraints gbc_labelDettaglio = new GridBagConstraints();
				gbc_labelDettaglio.anchor = GridBagConstraints.WEST;
				gbc_labelDettaglio.insets = new Insets(0, 0, 0, 5);
				gbc_labelDettaglio.gridx = 0;
				gbc_labelDettaglio.gridy = 2;
				this.panelDett.add(labelDettaglio, gbc_labelDettaglio);
			}
			{
				GridBagConstraints gbc_comboBoxDettaglio = new GridBagConstraints();
				gbc_comboBoxDettaglio.anchor = GridBagConstraints.WEST;
				gbc_comboBoxDettaglio.gridx = 1;
				gbc_comboBoxDettaglio.gridy = 2;
				this.panelDett.add(getComboBoxDettaglio(), gbc_comboBoxDettaglio);
			}
		}
		return this.panelDett;
	}

	/**
	 * Pairs each radio button in column 0 with its code field in column 1. Rows 0 to 3 hold
	 * contract, detail, Co and Cnel in that order. Row 4 puts the Applica and Rimuovi toolbar
	 * under the fields.
	 */
	private MyPanelBase getPanelFilter() {
		if (this.panelFilter == null) {
			this.panelFilter = new MyPanelBase();
			GridBagLayout gridBagLayout_1 = new GridBagLayout();
			this.panelFilter.setLayout(gridBagLayout_1);
			this.panelFilter.setBorderTitle("Filtri");
			{
				GridBagConstraints gbc_radioButtonCodContratto = new GridBagConstraints();
				gbc_radioButtonCodContratto.anchor = GridBagConstraints.WEST;
				gbc_radioButtonCodContratto.insets = new Insets(10, 10, 5, 10);
				gbc_radioButtonCodContratto.gridx = 0;
				gbc_radioButtonCodContratto.gridy = 0;
				this.panelFilter.add(getRadioButtonCodContratto(), gbc_radioButtonCodContratto);
			}
			{
				GridBagConstraints gbc_textFieldCodContratto = new GridBagConstraints();
				gbc_textFieldCodContratto.anchor = GridBagConstraints.WEST;
				gbc_textFieldCodContratto.insets = new Insets(10, 10, 5, 10);
				gbc_textFieldCodContratto.gridx = 1;
				gbc_textFieldCodContratto.gridy = 0;
				this.panelFilter.add(getTextFieldCodContratto(), gbc_textFieldCodContratto);
			}
			{
				GridBagConstraints gbc_radioButtonCodDett = new GridBagConstraints();
				gbc_radioButtonCodDett.anchor = GridBagConstraints.WEST;
				gbc_radioButtonCodDett.insets = new Insets(5, 10, 5, 10);
				gbc_radioButtonCodDett.gridx = 0;
				gbc_radioButtonCodDett.gridy = 1;
				this.panelFilter.add(getRadioButtonCodDett(), gbc_radioButtonCodDett);
			}
			{
				GridBagConstraints gbc_textFieldCodDett = new GridBagConstraints();
				gbc_textFieldCodDett.anchor = GridBagConstraints.WEST;
				gbc_textFieldCodDett.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldCodDett.gridx = 1;
				gbc_textFieldCodDett.gridy = 1;
				this.panelFilter.add(getTextFieldCodDett(), gbc_textFieldCodDett);
			}
			{
				GridBagConstraints gbc_radioButtonCodCo = new GridBagConstraints();
				gbc_radioButtonCodCo.anchor = GridBagConstraints.WEST;
				gbc_radioButtonCodCo.insets = new Insets(5, 10, 5, 10);
				gbc_radioButtonCodCo.gridx = 0;
				gbc_radioButtonCodCo.gridy = 2;
				this.panelFilter.add(getRadioButtonCodCo(), gbc_radioButtonCodCo);
			}
			{
				GridBagConstraints gbc_textFieldCodCo = new GridBagConstraints();
				gbc_textFieldCodCo.anchor = GridBagConstraints.WEST;
				gbc_textFieldCodCo.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldCodCo.gridx = 1;
				gbc_textFieldCodCo.gridy = 2;
				this.panelFilter.add(getTextFieldCodCo(), gbc_textFieldCodCo);
			}
			{
				GridBagConstraints gbc_radioButtonCodCnel = new GridBagConstraints();
				gbc_radioButtonCodCnel.anchor = GridBagConstraints.WEST;
				gbc_radioButtonCodCnel.insets = new Insets(5, 10, 5, 10);
				gbc_radioButtonCodCnel.gridx = 0;
				gbc_radioButtonCodCnel.gridy = 3;
				this.panelFilter.add(getRadioButtonCodCnel(), gbc_radioButtonCodCnel);
			}
			{
				GridBagConstraints gbc_textFieldCodCnel = new GridBagConstraints();
				gbc_textFieldCodCnel.anchor = GridBagConstraints.WEST;
				gbc_textFieldCodCnel.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldCodCnel.gridx = 1;
				gbc_textFieldCodCnel.gridy = 3;
				this.panelFilter.add(getTextFieldCodCnel(), gbc_textFieldCodCnel);
			}
			{
				GridBagConstraints gbc_toolBarFilter = new GridBagConstraints();
				gbc_toolBarFilter.insets = new Insets(5, 10, 10, 10);
				gbc_toolBarFilter.anchor = GridBagConstraints.WEST;
				gbc_toolBarFilter.gridx = 1;
				gbc_toolBarFilter.gridy = 4;
				this.panelFilter.add(getToolBarFilter(), gbc_toolBarFilter);
			}
		}
		return this.panelFilter;
	}

	/**
	 * Each radio getter adds its button to the shared group and calls radioButtonSelected on every
	 * click. Switching to another filter therefore always clears all four code fields.
	 */
	private MyRadioButton getRadioButtonCodDett() {
		if (this.radioButtonCodDett == null) {
			this.radioButtonCodDett = new MyRadioButton("Codice dettaglio");
			this.buttonGroup.add(this.radioButtonCodDett);
			this.radioButtonCodDett.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButtonSelected();
				}
			});
		}
		return this.radioButtonCodDett;
	}

	/**
	 * The detail code is read as an Integer through getInteger in applyFilters, while the other
	 * three codes are read as plain text.
	 */
	private IntegerFormattedTextField getTextFieldCodDett() {
		if (this.textFieldCodDett == null) {
			this.textFieldCodDett = new IntegerFormattedTextField();
		}
		return this.textFieldCodDett;
	}

	private MyRadioButton getRadioButtonCodContratto() {
		if (this.radioButtonCodContratto == null) {
			this.radioButtonCodContratto = new MyRadioButton("Codice contratto");
			this.buttonGroup.add(this.radioButtonCodContratto);
			this.radioButtonCodContratto.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButtonSelected();
				}
			});
		}
		return this.radioButtonCodContratto;
	}

	private MyTextField getTextFieldCodContratto() {
		if (this.textFieldCodContratto == null) {
			this.textFieldCodContratto = new MyTextField();
		}
		return this.textFieldCodContratto;
	}

	private MyRadioButton getRadioButtonCodCo() {
		if (this.radioButtonCodCo == null) {
			this.radioButtonCodCo = new MyRadioButton("Codice comunicazioni obbligatorie");
			this.buttonGroup.add(this.radioButtonCodCo);
			this.radioButtonCodCo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButtonSelected();
				}
			});
		}
		return this.radioButtonCodCo;
	}

	private MyTextField getTextFieldCodCo() {
		if (this.textFieldCodCo == null) {
			this.textFieldCodCo = new MyTextField();
		}
		return this.textFieldCodCo;
	}

	private MyRadioButton getRadioButtonCodCnel() {
		if (this.radioButtonCodCnel == null) {
			this.radioButtonCodCnel = new MyRadioButton("Codice Cnel");
			this.buttonGroup.add(this.radioButtonCodCnel);
			this.radioButtonCodCnel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButtonSelected();
				}
			});
		}
		return this.radioButtonCodCnel;
	}

	private MyTextField getTextFieldCodCnel() {
		if (this.textFieldCodCnel == null) {
			this.textFieldCodCnel = new MyTextField();
		}
		return this.textFieldCodCnel;
	}

	/**
	 * Holds both filter buttons, which radioButtonSelected always enables or disables together.
	 */
	private MyToolBar getToolBarFilter() {
		if (this.toolBarFilter == null) {
			this.toolBarFilter = new MyToolBar();
			this.toolBarFilter.addButton(getButtonApplica());
			this.toolBarFilter.addButton(getButtonRimuovi());
		}
		return this.toolBarFilter;
	}

	/**
	 * Runs applyFilters for whichever radio button is selected. It can only be clicked once some
	 * radio button is selected.
	 */
	private UFlatButton getButtonApplica() {
		if (this.buttonApplica == null) {
			this.buttonApplica = new UFlatButton("Applica");
			this.buttonApplica.setSmallIcon("check2");
			this.buttonApplica.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					applyFilters();
				}
			});
		}
		return this.buttonApplica;
	}

	/**
	 * Runs removeFilters, which clears the combos and code fields but leaves the radio selection
	 * as it is.
	 */
	private UFlatButton getButtonRimuovi() {
		if (this.buttonRimuovi == null) {
			this.buttonRimuovi = new UFlatButton("Rimuovi");
			this.buttonRimuovi.setSmallIcon("brush");
			this.buttonRimuovi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					removeFilters();
				}
			});
		}
		return this.buttonRimuovi;
	}

	/**
	 * Resets the filter area whenever the filter choice changes. All four fields are cleared, and
	 * only the field next to the selected radio button becomes editable. For example, choosing
	 * "Codice Cnel" makes textFieldCodCnel editable and locks the other three fields.
	 */
	private void radioButtonSelected() {
		getTextFieldCodDett().clear();
		getTextFieldCodContratto().clear();
		getTextFieldCodCo().clear();
		getTextFieldCodCnel().clear();
		boolean radioCodDettSelected = getRadioButtonCodDett().isSelected();
		getTextFieldCodDett().setEditable(radioCodDettSelected);
		boolean radioCodContrattoSelected = getRadioButtonCodContratto().isSelected();
		getTextFieldCodContratto().setEditable(radioCodContrattoSelected);
		boolean radioCodCoSelected = getRadioButtonCodCo().isSelected();
		getTextFieldCodCo().setEditable(radioCodCoSelected);
		boolean radioCodCnelSelected = getRadioButtonCodCnel().isSelected();
		getTextFieldCodCnel().setEditable(radioCodCnelSelected);
		boolean buttonsEnabled = false;
		if (radioCodDettSelected || radioCodContrattoSelected || radioCodCoSelected || radioCodCnelSelected) { // se
																												// e'
																												// stato
																												// selezionato
																												// un
																												// radiobutton
			buttonsEnabled = true;
		}
		getButtonApplica().setEnabled(buttonsEnabled);
		getButtonRimuovi().setEnabled(buttonsEnabled);
	}

	/**
	 * Clears all three combos first, so no earlier selection mixes with the result and
	 * changedContratto can fill the sector from the chosen contract when reset leaves none. Each
	 * branch then sets two flags that decide, at the end, which of the sector and contract combos
	 * stay editable.
	 */
	private void applyFilters() {
		getComboBoxSettore().reset();
		getComboBoxContratto().reset();
		getComboBoxDettaglio().reset();
		boolean bSettEnabled = false;
		boolean bContrEnabled = false;
		// Detail code: the contract of the first matching detail becomes the only entry in the
		// contract combo. changedContratto then loads that contract's details, and only after that
		// is the found detail selected, since changedContratto leaves no detail selected.
		if (getRadioButtonCodDett().isSelected()) {
			bSettEnabled = false;
			bContrEnabled = false;
			Integer iddettaglio = getTextFieldCodDett().getInteger();
			List<Contrattodettaglio> contrattoDettList = Contrattodettaglio.searchFromId(iddettaglio);
			// A null or empty list leaves the combos as reset; otherwise the first detail found
			// is used.
			if (contrattoDettList != null && !contrattoDettList.isEmpty()) {
				Contrattodettaglio dettaglio = ListUtils.getFirst(contrattoDettList);
				InpsContratto contratto = dettaglio.getToInpsContratto();
				getComboBoxContratto().load(Arrays.asList(new InpsContratto[] { contratto }));
				getComboBoxContratto().setSelectedItem(contratto);
				changedContratto();
				getComboBoxDettaglio().setSelectedItem(dettaglio);
			}
		} else if (getRadioButtonCodContratto().isSelected()) {
			bSettEnabled = false;
			bContrEnabled = false;
			// Contract code: all matches of the text are loaded into the contract combo and the
			// first is selected. The contract combo is then locked, so with several matches the
			// first one is used.
			List<InpsContratto> contratti = InpsContratto.searchFromId(getTextFieldCodContratto().getText());
			getComboBoxContratto().load(contratti);
			InpsContratto firstContratto = ListUtils.getFirst(contratti);
			getComboBoxContratto().setSelectedItem(firstContratto);
			changedContratto();
		} else if (getRadioButtonCodCo().isSelected()) {
			// Co code: the linked contract is set along with its first sector. This is the only
			// branch that leaves the contract combo enabled. If no record matches the code, the
			// combos stay as reset.
			bSettEnabled = false;
			bContrEnabled = true;
			CoContratto coContratto = CoContratto.getById(getTextFieldCodCo().getText());
			if (coContratto != null) {
				InpsContratto contratto = coContratto.getToInpsContratto();
				getComboBoxSettore().setInpsSettore(contratto.getFirstContrattoSettore());
				getComboBoxContratto().setInpsContratto(contratto);
				changedContratto();
			}
		} else if (getRadioButtonCodCnel().isSelected()) {
			bSettEnabled = false;
			bContrEnabled = false;
			// Cnel code: the valid contracts for the record are loaded and the first is selected.
			// No sector is set here, so changedContratto fills it in from that contract. If no
			// record matches, the combos stay as reset.
			CnelContratto cnelContratto = CnelContratto.get(getTextFieldCodCnel().getText());
			if (cnelContratto != null) {
				List<InpsContratto> contratti = CnelcontrattoInpscontratto.getValidContracts(cnelContratto);
				getComboBoxContratto().load(contratti);
				InpsContratto firstContratto = ListUtils.getFirst(contratti);
				getComboBoxContratto().setInpsContratto(firstContratto);
				changedContratto();
			}
		}
		// These run after the branch, so they override the enabling done inside changedContratto.
		// For example, after a detail-code filter the sector and contract combos end disabled,
		// while the detail combo is always enabled so the user can switch among the loaded
		// details.
		getComboBoxSettore().setEnabled(bSettEnabled);
		getComboBoxContratto().setEnabled(bContrEnabled);
		getComboBoxDettaglio().setEnabled(true);
	}

	/**
	 * Returns the selection area to its starting state: all combos and code fields are emptied,
	 * and only the sector combo is enabled, so the cascade starts again from the sector. The radio
	 * selection is not touched, so the field for the chosen filter stays editable.
	 */
	private void removeFilters() {
		getComboBoxSettore().reset();
		getComboBoxContratto().reset();
		getComboBoxDettaglio().reset();
		getTextFieldCodDett().clear();
		getTextFieldCodContratto().clear();
		getTextFieldCodCo().clear();
		getTextFieldCodCnel().clear();
		getComboBoxSettore().setEnabled(true);
		getComboBoxContratto().setEnabled(false);
		getComboBoxDettaglio().setEnabled(false);
	}

	@SuppressWarnings("unused")
	private void changedDettaglio() {
		Contrattodettaglio dett = getComboBoxDettaglio().getContrattodettaglio();
		if (dett != null && getComboBoxSettore().getInpsSettore() == null) {
			InpsContratto contratto = dett.getToInpsContratto();
			getComboBoxSettore().setInpsSettore(contratto.getFirstContrattoSettore());
			getComboBoxContratto().setInpsContratto(contratto);
			getComboBoxDettaglio().setContrattodettaglio(dett);
		}
	}

}
