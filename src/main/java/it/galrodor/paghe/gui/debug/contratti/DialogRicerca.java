/*
 * Provides a dialog for looking up contract details by one of five criteria and showing the
 * matches in a table. The constructor builds a two-row layout with the filters above and the
 * results below. It loads every detail from Contrattodettaglio.getAllFromCnel into a cache,
 * selects the free-text option and applies the field states through changedOption. Each radio
 * button shares one ButtonGroup, and its action listener calls changedOption, which clears every
 * input and enables only the input paired with the selected option. The search button runs search,
 * which either filters the cache in memory or asks Contrattodettaglio for a lookup, then hands the
 * list to the table; the caller reads the chosen row through getContrattoDettaglio.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.paghe.CnelContratto;
import it.galrodor.paghe.logic.paghe.CnelSettore;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxCnelContratto;
import it.galrodor.swing.components.comboboxes.ComboBoxCnelSettore;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.dataview.MyDataObjectPanelTableWithSearch;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.model.ModelContrattodettaglio;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;

public class DialogRicerca extends MyJDialog {

	/**
	 * Every radio getter adds its button here, so selecting one option deselects the others;
	 * search relies on this to take exactly one branch.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelFiltri = null;
	private ComboBoxCnelSettore comboBoxSettore = null;
	private ComboBoxCnelContratto comboBoxContratto = null;
	private MyRadioButton radioButtonTestoLibero = null;
	private MyRadioButton radioButtonContraente = null;
	private MyRadioButton radioButtonCodDett = null;
	private MyRadioButton radioButtonSettore = null;
	private MyRadioButton radioButtonContratto = null;
	private MyTextField textFieldTestoLibero = null;
	private MyTextField textFieldContraente = null;
	private IntegerFormattedTextField textFieldCodDett = null;
	private MyDataObjectPanelTableWithSearch panelRisultati = null;
	private UFlatButton buttonSearch = null;
	/**
	 * Filled once by initCache in the constructor and not reloaded by any method here, so
	 * free-text searches only see details that existed when the dialog opened.
	 */
	private List<Contrattodettaglio> dettagliAllCache = null;

	/**
	 * The order matters: the cache must exist before any search can run, and the free-text radio
	 * is selected before changedOption so that its text field ends up as the only enabled input.
	 */
	public DialogRicerca() {
		super();
		this.addPanelCenter(this.getPanelCenter());
		this.setSize(1200, 800);
		this.setDialogTitle("Ricerca");
		this.initCache();
		this.getRadioButtonTestoLibero().setSelected(true);
		this.changedOption();
	}

	/**
	 * Built lazily on first call. A row weight of 0 keeps the filter row at its preferred height,
	 * while the weight of 1 gives row 1 all extra height, so the result table absorbs any resizing
	 * of the 1200x800 dialog.
	 */
	@Override
	public MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			gbl_panelCenter.rowWeights = new double[] { 0.0, 1.0 };
			gbl_panelCenter.columnWeights = new double[] { 1.0 };
			this.panelCenter.setLayout(gbl_panelCenter);
			GridBagConstraints gbc_panelFiltri = new GridBagConstraints();
			gbc_panelFiltri.insets = new Insets(10, 10, 10, 10);
			gbc_panelFiltri.fill = GridBagConstraints.BOTH;
			gbc_panelFiltri.gridx = 0;
			gbc_panelFiltri.gridy = 0;
			this.panelCenter.add(this.getPanelFiltri(), gbc_panelFiltri);
			GridBagConstraints gbc_panelRisultati = new GridBagConstraints();
			gbc_panelRisultati.fill = GridBagConstraints.BOTH;
			gbc_panelRisultati.gridx = 0;
			gbc_panelRisultati.gridy = 1;
			this.panelCenter.add(this.getPanelRisultati(), gbc_panelRisultati);
		}
		return this.panelCenter;
	}

	/**
	 * Lays out five option rows (0 to 4), each with a radio in column 0 and its input in column 1.
	 * The search button sits in row 5 of column 1 so it lines up under the inputs. Only the first
	 * row gets a 10 px top inset and only the button gets a 10 px bottom inset, framing the block.
	 */
	private MyPanelBase getPanelFiltri() {
		if (this.panelFiltri == null) {
			this.panelFiltri = new MyPanelBase();
			this.panelFiltri.setLayout(new GridBagLayout());

			GridBagConstraints gbc_radioButtonTestoLibero = new GridBagConstraints();
			gbc_radioButtonTestoLibero.anchor = GridBagConstraints.WEST;
			gbc_radioButtonTestoLibero.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonTestoLibero.gridx = 0;
			gbc_radioButtonTestoLibero.gridy = 0;
			this.panelFiltri.add(this.getRadioButtonTestoLibero(), gbc_radioButtonTestoLibero);
			GridBagConstraints gbc_textFieldTestoLibero = new GridBagConstraints();
			gbc_textFieldTestoLibero.anchor = GridBagConstraints.WEST;
			gbc_textFieldTestoLibero.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldTestoLibero.gridx = 1;
			gbc_textFieldTestoLibero.gridy = 0;
			this.panelFiltri.add(this.getTextFieldTestoLibero(), gbc_textFieldTestoLibero);
			GridBagConstraints gbc_radioButtonContraente = new GridBagConstraints();
			gbc_radioButtonContraente.anchor = GridBagConstraints.WEST;
			gbc_radioButtonContraente.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonContraente.gridx = 0;
			gbc_radioButtonContraente.gridy = 1;
			this.panelFiltri.add(this.getRadioButtonContraente(), gbc_radioButtonContraente);
			GridBagConstraints gbc_textFieldContraente = new GridBagConstraints();
			gbc_textFieldContraente.anchor = GridBagConstraints.WEST;
			gbc_textFieldContraente.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContraente.gridx = 1;
			gbc_textFieldContraente.gridy = 1;
			this.panelFiltri.add(this.getTextFieldContraente(), gbc_textFieldContraente);
			GridBagConstraints gbc_radioButtonCodDett = new GridBagConstraints();
			gbc_radioButtonCodDett.anchor = GridBagConstraints.WEST;
			gbc_radioButtonCodDett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonCodDett.gridx = 0;
			gbc_radioButtonCodDett.gridy = 2;
			this.panelFiltri.add(this.getRadioButtonCodDett(), gbc_radioButtonCodDett);
			GridBagConstraints gbc_textFieldCodDett = new GridBagConstraints();
			gbc_textFieldCodDett.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodDett.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCodDett.gridx = 1;
			gbc_textFieldCodDett.gridy = 2;
			this.panelFiltri.add(this.getTextFieldCodDett(), gbc_textFieldCodDett);
			GridBagConstraints gbc_radioButtonSettore = new GridBagConstraints();
			gbc_radioButtonSettore.anchor = GridBagConstraints.WEST;
			gbc_radioButtonSettore.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonSettore.gridx = 0;
			gbc_radioButtonSettore.gridy = 3;
			this.panelFiltri.add(this.getRadioButtonSettore(), gbc_radioButtonSettore);
			GridBagConstraints gbc_comboBoxSettore = new GridBagConstraints();
			gbc_comboBoxSettore.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSettore.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxSettore.gridx = 1;
			gbc_comboBoxSettore.gridy = 3;
			this.panelFiltri.add(this.getComboBoxSettore(), gbc_comboBoxSettore);
			GridBagConstraints gbc_radioButtonContratto = new GridBagConstraints();
			gbc_radioButtonContratto.anchor = GridBagConstraints.WEST;
			gbc_radioButtonContratto.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonContratto.gridx = 0;
			gbc_radioButtonContratto.gridy = 4;
			this.panelFiltri.add(this.getRadioButtonContratto(), gbc_radioButtonContratto);
			GridBagConstraints gbc_comboBoxContratto = new GridBagConstraints();
			gbc_comboBoxContratto.anchor = GridBagConstraints.WEST;
			gbc_comboBoxContratto.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxContratto.gridx = 1;
			gbc_comboBoxContratto.gridy = 4;
			this.panelFiltri.add(this.getComboBoxContratto(), gbc_comboBoxContratto);
			GridBagConstraints gbc_buttonSearch = new GridBagConstraints();
			gbc_buttonSearch.insets = new Insets(5, 10, 10, 10);
			gbc_buttonSearch.anchor = GridBagConstraints.WEST;
			gbc_buttonSearch.gridx = 1;
			gbc_buttonSearch.gridy = 5;
			this.panelFiltri.add(this.getButtonSearch(), gbc_buttonSearch);
		}
		return this.panelFiltri;
	}

	/**
	 * The table panel's own search box is hidden because filtering is driven by this dialog's
	 * criteria. The initial "Risultati" title is replaced by a match count after each search.
	 */
	private MyDataObjectPanelTableWithSearch getPanelRisultati() {
		if (this.panelRisultati == null) {
			this.panelRisultati = new MyDataObjectPanelTableWithSearch(new ModelContrattodettaglio());
			this.panelRisultati.hideSearch();
			this.panelRisultati.setTitle("Risultati");
		}
		return this.panelRisultati;
	}


	/**
	 * The click listener is attached once, at lazy creation, so repeated getter calls never stack
	 * duplicate search handlers.
	 */
	private UFlatButton getButtonSearch() {
		if (this.buttonSearch == null) {
			this.buttonSearch = new UFlatButton("Ricerca", "view");
			this.buttonSearch.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					search();
				}
			});
		}
		return this.buttonSearch;
	}

	/**
	 * Creating the button lazily ensures it is registered in the ButtonGroup and given its
	 * listener exactly once. The other four radio getters follow the same pattern.
	 */
	private MyRadioButton getRadioButtonTestoLibero() {
		if (this.radioButtonTestoLibero == null) {
			this.radioButtonTestoLibero = new MyRadioButton("Testo libero");
			this.radioButtonTestoLibero.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedOption();
				}
			});
			this.buttonGroup.add(this.radioButtonTestoLibero);
		}
		return this.radioButtonTestoLibero;
	}

	private MyTextField getTextFieldTestoLibero() {
		if (this.textFieldTestoLibero == null) {
			this.textFieldTestoLibero = new MyTextField();
		}
		return this.textFieldTestoLibero;
	}

	private MyRadioButton getRadioButtonContraente() {
		if (this.radioButtonContraente == null) {
			this.radioButtonContraente = new MyRadioButton("Contraente");
			this.radioButtonContraente.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedOption();
				}
			});
			this.buttonGroup.add(this.radioButtonContraente);
		}
		return this.radioButtonContraente;
	}

	private MyTextField getTextFieldContraente() {
		if (this.textFieldContraente == null) {
			this.textFieldContraente = new MyTextField();
		}
		return this.textFieldContraente;
	}

	private MyRadioButton getRadioButtonCodDett() {
		if (this.radioButtonCodDett == null) {
			this.radioButtonCodDett = new MyRadioButton("Codice dettaglio");
			this.radioButtonCodDett.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedOption();
				}
			});
			this.buttonGroup.add(this.radioButtonCodDett);
		}
		return this.radioButtonCodDett;
	}

	/**
	 * Uses an integer-formatted field because search reads it through getInteger and passes the
	 * value to an id lookup.
	 */
	private IntegerFormattedTextField getTextFieldCodDett() {
		if (this.textFieldCodDett == null) {
			this.textFieldCodDett = new IntegerFormattedTextField();
		}
		return this.textFieldCodDett;
	}
	
	private MyRadioButton getRadioButtonSettore() {
		if (this.radioButtonSettore == null) {
			this.radioButtonSettore = new MyRadioButton("Settore");
			this.radioButtonSettore.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedOption();
				}
			});
			this.buttonGroup.add(this.radioButtonSettore);
		}
		return this.radioButtonSettore;
	}
	
	private ComboBoxCnelSettore getComboBoxSettore() {
		if (this.comboBoxSettore == null) {
			this.comboBoxSettore = new ComboBoxCnelSettore();			
		}
		return this.comboBoxSettore;
	}

	private MyRadioButton getRadioButtonContratto() {
		if (this.radioButtonContratto == null) {
			this.radioButtonContratto = new MyRadioButton("Contratto");
			this.radioButtonContratto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedOption();
				}
			});
			this.buttonGroup.add(this.radioButtonContratto);
		}
		return this.radioButtonContratto;
	}
	
	/**
	 * Filled with every CnelContratto when first created. changedOption calls reset on it and
	 * search reads the current choice through getCnelContratto.
	 */
	private ComboBoxCnelContratto getComboBoxContratto() {
		if (this.comboBoxContratto == null) {
			this.comboBoxContratto = new ComboBoxCnelContratto();
			this.comboBoxContratto.load(CnelContratto.getAll());
		}
		return this.comboBoxContratto;
	}

	/**
	 * Clears all five inputs before adjusting enabled states, so switching options discards
	 * whatever was typed. For example, entering "ABC" under Contraente, switching to Settore and
	 * switching back leaves that field empty.
	 */
	private void changedOption() {
		this.getTextFieldTestoLibero().clear();
		this.getTextFieldContraente().clear();
		this.getTextFieldCodDett().clear();
		this.getComboBoxSettore().reset();
		this.getComboBoxContratto().reset();
		// Each input is enabled only while its paired radio is selected, so at most one input is
		// editable at a time.
		this.getTextFieldTestoLibero().setEnabled(this.getRadioButtonTestoLibero().isSelected());
		this.getTextFieldContraente().setEnabled(this.getRadioButtonContraente().isSelected());
		this.getTextFieldCodDett().setEnabled(this.getRadioButtonCodDett().isSelected());
		this.getComboBoxSettore().setEnabled(this.getRadioButtonSettore().isSelected());
		this.getComboBoxContratto().setEnabled(this.getRadioButtonContratto().isSelected());
	}

	/**
	 * Builds the result list from the selected option and pushes it to the table. The branches are
	 * tested in the same order as the rows. If no radio were selected, results would stay the
	 * fresh empty list and the title would report 0.
	 */
	private void search() {
		List<Contrattodettaglio> results = new ArrayList<Contrattodettaglio>();
		if (this.getRadioButtonTestoLibero().isSelected()) {
			String searchText = this.getTextFieldTestoLibero().getText();
			// A non-empty text keeps each cached detail whose toString contains the text. With
			// text "12" and three details whose strings include it, three rows are shown.
			if (StringUtils.isNotEmpty(searchText)) {
				for (Contrattodettaglio dett : this.dettagliAllCache) {
					String dettStr = dett.toString();
					if (StringUtils.contains(dettStr, searchText)) {
						results.add(dett);
					}
				}
			} else {
				// An empty text shows the whole cache. The table then receives the cache list
				// itself rather than a new list.
				results = this.dettagliAllCache;				
			}
		} else if (this.getRadioButtonContraente().isSelected()) {
			String searchText = this.getTextFieldContraente().getText();
			// The text goes to the lookup as typed, including when empty; how an empty value is
			// handled is left to Contrattodettaglio.
			results = Contrattodettaglio.getAllFromCnelContraenti(searchText);
		} else if (this.getRadioButtonCodDett().isSelected()) {
			Integer codDett = this.getTextFieldCodDett().getInteger();
			// The integer from the field is passed straight to searchFromId. That lookup returns a
			// list, so the table shape stays the same as in the other branches.
			results = Contrattodettaglio.searchFromId(codDett);				
		} else if (this.getRadioButtonSettore().isSelected()) {
			// The combo's current settore, whatever reset left selected if the user picked
			// nothing, is the only filter applied here.
			CnelSettore settore = this.getComboBoxSettore().getCnelSettore();
			results = Contrattodettaglio.getAllFromCnelSettore(settore);
		} else if (this.getRadioButtonContratto().isSelected()) {
			CnelContratto contratto = this.getComboBoxContratto().getCnelContratto();
			results = Contrattodettaglio.getAllFromCnelContratto(contratto);
		}
		// The title shows the number of rows found, for example "Dettagli trovati: 3" for three
		// matches. It is set before the rows so both reflect the same list.
		this.getPanelRisultati().setTitle("Dettagli trovati: "+ListUtils.getSize(results));
		this.getPanelRisultati().setDefaultItems(results);
	}

	/**
	 * Loads every detail once. This list is the only data source for free-text searches.
	 */
	private void initCache() {
		this.dettagliAllCache = Contrattodettaglio.getAllFromCnel();
	}

	/**
	 * Returns null when no row is selected. The cast holds because every list passed to
	 * setDefaultItems in this class contains only Contrattodettaglio objects.
	 */
	public Contrattodettaglio getContrattoDettaglio() {
		Contrattodettaglio dett = null;
		IDataObject obj = this.getPanelRisultati().getSelectedEntity();
		if (obj != null) {
			dett = (Contrattodettaglio) obj;
		}
		return dett;
	}

}
