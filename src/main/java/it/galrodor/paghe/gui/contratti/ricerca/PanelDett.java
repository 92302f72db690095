/*
 * Collects contract search parameters through six mutually exclusive radio buttons, each paired
 * with one input: a combo of CNEL contracts or a text field. The inputs are laid out in a
 * two-column grid. Choosing a radio button clears the text inputs and enables only the paired
 * input, so at most one criterion is active. Clicking the toolbar search button, or pressing Enter
 * in any text field, calls search(). search() runs the static lookup that matches the selected
 * mode and passes the resulting list to the parent panel's table.
 */
package it.galrodor.paghe.gui.contratti.ricerca;

import it.galrodor.paghe.logic.paghe.CnelContratto;
import it.galrodor.paghe.logic.paghe.CoContratto;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxCnelContratto;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * Detail panel whose only action is search; the parent passed to the constructor is where results
 * are shown.
 */
public class PanelDett extends MyPanelDetail {

	/**
	 * Set once in the constructor and read only in search(), which calls getPanelTable() on it, so
	 * it must not be null when a search runs.
	 */
	private PanelContrattoRicerca panelParent = null;
	private static final String DEFAULT_TITLE = "Parametri ricerca";
	private MyPanelBase panelCenter = null;
	private MyToolBar toolBar = null;
	private UFlatButton buttonSearch = null;
	/**
	 * Created at field initialization because every radio getter adds its button here on first
	 * creation; the group keeps at most one button selected, which the else-if chain in search()
	 * relies on.
	 */
	private ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton radioButtonContrattoCnel = null;
	private MyRadioButton radioButtonDescContratto = null;
	private MyRadioButton radioButtonCodContratto = null;
	private MyRadioButton radioButtonDescDettaglio = null;
	private MyRadioButton radioButtonCodDettaglio = null;
	private MyRadioButton radioButtonCodCo = null;
	private MyTextField textFieldCodContratto = null;
	private IntegerFormattedTextField textFieldCodDettaglio = null;
	private ComboBoxCnelContratto comboBoxContrattoCnel = null;
	private MyTextField textFieldDescContratto = null;
	private MyTextField textFieldDescDettaglio = null;
	private MyTextField textFieldCodCo = null;
	
	/**
	 * One shared listener attached to all five text fields; as a field initializer it exists
	 * before the constructor body runs the getters that attach it.
	 */
	private KeyListener enterListener = new KeyAdapter() {
		@Override
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				try{  
					// Only in code-detail mode, the typed text is parsed and stored with
					// setInteger, because search() reads that field through getInteger rather than
					// getText; for example typing 42 stores 42 before the lookup.
					if(radioButtonCodDettaglio.isSelected()){
						textFieldCodDettaglio.setInteger(Integer.parseInt(textFieldCodDettaglio.getText()));		
					}
		        }catch(NumberFormatException nfe){  
		           // non-numeric input: search with the field's current value
		        }
				// Runs for every Enter press, including when the parse above threw, so a
				// non-numeric code still searches with whatever integer the field holds.
				search();
			}
		}
	};

	/**
	 * Building the center panel and toolbar first creates every radio button and input through the
	 * lazy getters. setSelected does not fire an ActionEvent in Swing, so radioButtonSelected() is
	 * called explicitly to apply the initial enabled state. The result is that only the CNEL combo
	 * is enabled on open.
	 */
	public PanelDett(PanelContrattoRicerca panelParent) {
		this.panelParent = panelParent;
		this.setTitle(DEFAULT_TITLE);
		this.addPanel(getPanelCenter());
		this.addToolbar(getToolBar());
		getRadioButtonContrattoCnel().setSelected(true);
		radioButtonSelected();
	}

	/**
	 * Lazily builds the grid: column 0 holds each radio button and column 1 its input, rows 0 to 5
	 * in the same order as the modes. Rows use 5 px vertical insets, except the first row gets a
	 * 10 px top inset and the last row a 10 px bottom inset, giving the block an outer margin.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			GridBagConstraints gbc_radioButtonContrattoCnel = new GridBagConstraints();
			gbc_radioButtonContrattoCnel.anchor = GridBagConstraints.WEST;
			gbc_radioButtonContrattoCnel.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonContrattoCnel.gridx = 0;
			gbc_radioButtonContrattoCnel.gridy = 0;
			panelCenter.add(getRadioButtonContrattoCnel(), gbc_radioButtonContrattoCnel);
			GridBagConstraints gbc_comboBoxContrattoCnel = new GridBagConstraints();
			gbc_comboBoxContrattoCnel.anchor = GridBagConstraints.WEST;
			gbc_comboBoxContrattoCnel.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxContrattoCnel.gridx = 1;
			gbc_comboBoxContrattoCnel.gridy = 0;
			panelCenter.add(getComboBoxContrattoCnel(), gbc_comboBoxContrattoCnel);
			GridBagConstraints gbc_radioButtonCodContratto = new GridBagConstraints();
			gbc_radioButtonCodContratto.anchor = GridBagConstraints.WEST;
			gbc_radioButtonCodContratto.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonCodContratto.gridx = 0;
			gbc_radioButtonCodContratto.gridy = 1;
			panelCenter.add(getRadioButtonCodContratto(), gbc_radioButtonCodContratto);
			GridBagConstraints gbc_textFieldCodContratto = new GridBagConstraints();
			gbc_textFieldCodContratto.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodContratto.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCodContratto.gridx = 1;
			gbc_textFieldCodContratto.gridy = 1;
			panelCenter.add(getTextFieldCodContratto(), gbc_textFieldCodContratto);
			GridBagConstraints gbc_radioButtonDescContratto = new GridBagConstraints();
			gbc_radioButtonDescContratto.anchor = GridBagConstraints.WEST;
			gbc_radioButtonDescContratto.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonDescContratto.gridx = 0;
			gbc_radioButtonDescContratto.gridy = 2;
			panelCenter.add(getRadioButtonDescContratto(), gbc_radioButtonDescContratto);
			GridBagConstraints gbc_textFieldDescContratto = new GridBagConstraints();
			gbc_textFieldDescContratto.anchor = GridBagConstraints.WEST;
			gbc_textFieldDescContratto.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDescContratto.gridx = 1;
			gbc_textFieldDescContratto.gridy = 2;
			panelCenter.add(getTextFieldDescContratto(), gbc_textFieldDescContratto);
			GridBagConstraints gbc_radioButtonCodDettaglio = new GridBagConstraints();
			gbc_radioButtonCodDettaglio.anchor = GridBagConstraints.WEST;
			gbc_radioButtonCodDettaglio.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonCodDettaglio.gridx = 0;
			gbc_radioButtonCodDettaglio.gridy = 3;
			panelCenter.add(getRadioButtonCodDettaglio(), gbc_radioButtonCodDettaglio);
			GridBagConstraints gbc_textFieldCodDettaglio = new GridBagConstraints();
			gbc_textFieldCodDettaglio.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodDettaglio.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCodDettaglio.gridx = 1;
			gbc_textFieldCodDettaglio.gridy = 3;
			panelCenter.add(getTextFieldCodDettaglio(), gbc_textFieldCodDettaglio);
			GridBagConstraints gbc_radioButtonDescDettaglio = new GridBagConstraints();
			gbc_radioButtonDescDettaglio.anchor = GridBagConstraints.WEST;
			gbc_radioButtonDescDettaglio.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonDescDettaglio.gridx = 0;
			gbc_radioButtonDescDettaglio.gridy = 4;
			panelCenter.add(getRadioButtonDescDettaglio(), gbc_radioButtonDescDettaglio);
			GridBagConstraints gbc_textFieldDescDettaglio = new GridBagConstraints();
			gbc_textFieldDescDettaglio.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDescDettaglio.anchor = GridBagConstraints.WEST;
			gbc_textFieldDescDettaglio.gridx = 1;
			gbc_textFieldDescDettaglio.gridy = 4;
			panelCenter.add(getTextFieldDescDettaglio(), gbc_textFieldDescDettaglio);
			GridBagConstraints gbc_radioButtonCodCo = new GridBagConstraints();
			gbc_radioButtonCodCo.anchor = GridBagConstraints.WEST;
			gbc_radioButtonCodCo.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonCodCo.gridx = 0;
			gbc_radioButtonCodCo.gridy = 5;
			panelCenter.add(getRadioButtonCodCo(), gbc_radioButtonCodCo);
			GridBagConstraints gbc_textFieldCodCo = new GridBagConstraints();
			gbc_textFieldCodCo.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodCo.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldCodCo.gridx = 1;
			gbc_textFieldCodCo.gridy = 5;
			panelCenter.add(getTextFieldCodCo(), gbc_textFieldCodCo);
		}
		return panelCenter;
	}

	/**
	 * Created once; the search button is its only control.
	 */
	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonSearch());
		}
		return toolBar;
	}

	/**
	 * The button's listener calls the same search() as the Enter key, so both paths use identical
	 * mode selection.
	 */
	private UFlatButton getButtonSearch() {
		if (buttonSearch == null) {
			buttonSearch = new UFlatButton("Ricerca", "view");
			buttonSearch.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					search();
				}
			});
		}
		return buttonSearch;
	}

	/**
	 * Unlike the other five, this one is a plain JRadioButton; like them, its listener refreshes
	 * the enabled inputs and it joins the group only on first creation, so repeated getter calls
	 * never add it twice.
	 */
	private JRadioButton getRadioButtonContrattoCnel() {
		if(radioButtonContrattoCnel==null){
			radioButtonContrattoCnel = new JRadioButton("Contratto CNEL");
			radioButtonContrattoCnel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButtonSelected();
				}
			});
			buttonGroup.add(radioButtonContrattoCnel);
		}
		return radioButtonContrattoCnel;
	}

	private MyRadioButton getRadioButtonDescContratto() {
		if(radioButtonDescContratto==null){
			radioButtonDescContratto = new MyRadioButton("Descrizione contratto");
			radioButtonDescContratto.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButtonSelected();
				}
			});
			buttonGroup.add(radioButtonDescContratto);
		}
		return radioButtonDescContratto;
	}

	private MyRadioButton getRadioButtonCodContratto() {
		if(radioButtonCodContratto==null){
			radioButtonCodContratto = new MyRadioButton("Codice contratto");
			radioButtonCodContratto.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButtonSelected();
				}
			});
			buttonGroup.add(radioButtonCodContratto);
		}
		return radioButtonCodContratto;
	}

	private MyRadioButton getRadioButtonDescDettaglio() {
		if(radioButtonDescDettaglio==null){
			radioButtonDescDettaglio = new MyRadioButton("Descrizione dettaglio");
			radioButtonDescDettaglio.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButtonSelected();
				}
			});
			buttonGroup.add(radioButtonDescDettaglio);
		}
		return radioButtonDescDettaglio;
	}

	private MyRadioButton getRadioButtonCodDettaglio() {
		if(radioButtonCodDettaglio==null){
			radioButtonCodDettaglio = new MyRadioButton("Codice dettaglio");
			radioButtonCodDettaglio.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButtonSelected();
				}
			});
			buttonGroup.add(radioButtonCodDettaglio);
		}
		return radioButtonCodDettaglio;
	}
	
	private MyRadioButton getRadioButtonCodCo() {
		if(radioButtonCodCo==null){
			radioButtonCodCo = new MyRadioButton("Codice comunicazioni obbligatorie");
			radioButtonCodCo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButtonSelected();
				}
			});
			buttonGroup.add(radioButtonCodCo);
		}
		return radioButtonCodCo;
	}

	/**
	 * Loads every CnelContratto once, when the combo is first created during construction; later
	 * searches read its current selection and never reload it.
	 */
	private ComboBoxCnelContratto getComboBoxContrattoCnel() {
		if (comboBoxContrattoCnel == null) {
			comboBoxContrattoCnel = new ComboBoxCnelContratto();
			List<CnelContratto> loadData = 	CnelContratto.getAll();
			comboBoxContrattoCnel.load(loadData);
		}
		return comboBoxContrattoCnel;
	}

	/**
	 * The Enter listener is added only here at creation, so the field never gets duplicate
	 * listeners from repeated getter calls.
	 */
	private MyTextField getTextFieldDescDettaglio() {
		if (textFieldDescDettaglio == null) {
			textFieldDescDettaglio = new MyTextField();
			textFieldDescDettaglio.addKeyListener(this.enterListener);
		}
		return textFieldDescDettaglio;
	}

	private MyTextField getTextFieldCodContratto() {
		if(textFieldCodContratto==null){
			textFieldCodContratto = new MyTextField();
			textFieldCodContratto.addKeyListener(this.enterListener);
		}
		return textFieldCodContratto;
	}

	private MyTextField getTextFieldDescContratto() {
		if(textFieldDescContratto==null){
			textFieldDescContratto = new MyTextField();
			textFieldDescContratto.addKeyListener(this.enterListener);
		}
		return textFieldDescContratto;
	}

	/**
	 * An integer-formatted field because Contrattodettaglio.searchFromId takes the value from
	 * getInteger; the shared Enter listener updates that value from the text before searching.
	 */
	private IntegerFormattedTextField getTextFieldCodDettaglio() {
		if(textFieldCodDettaglio==null){
			textFieldCodDettaglio = new IntegerFormattedTextField();
			textFieldCodDettaglio.addKeyListener(this.enterListener);
		}
		return textFieldCodDettaglio;
	}
	
	private MyTextField getTextFieldCodCo() {
		if(textFieldCodCo==null){
			textFieldCodCo = new MyTextField();
			textFieldCodCo.addKeyListener(this.enterListener);
		}
		return textFieldCodCo;
	}

	/**
	 * Called on every radio click and once from the constructor. The text inputs are cleared
	 * first, so values typed under the previous mode are not carried over. Each input is then
	 * enabled exactly when its own radio button is selected. For example, picking "Codice
	 * dettaglio" empties the five text fields and leaves only the integer field editable.
	 */
	protected void radioButtonSelected() {
		clearFields();
		getComboBoxContrattoCnel().setEnabled(getRadioButtonContrattoCnel().isSelected());
		getTextFieldDescDettaglio().setEnabled(getRadioButtonDescDettaglio().isSelected());
		getTextFieldCodDettaglio().setEnabled(getRadioButtonCodDettaglio().isSelected());
		getTextFieldDescContratto().setEnabled(getRadioButtonDescContratto().isSelected());
		getTextFieldCodContratto().setEnabled(getRadioButtonCodContratto().isSelected());
		getTextFieldCodCo().setEnabled(getRadioButtonCodCo().isSelected());
	}

	/**
	 * Clears the five text inputs but leaves the combo's selection unchanged, then restores the
	 * default title.
	 */
	protected void clearFields() {
		getTextFieldDescDettaglio().clear();
		getTextFieldCodDettaglio().clear();
		getTextFieldDescContratto().clear();
		getTextFieldCodContratto().clear();
		getTextFieldCodCo().clear();
		setTitle(DEFAULT_TITLE);
	}

	protected void enableFields(boolean b) {
	}

	@Override
	public void updateFields() {
	}

	@Override
	public void save() {
	}

	/**
	 * The first selected radio in a fixed order picks the lookup, and the group ensures only one
	 * is selected. The list is raw because branches return different element types: contract
	 * details, INPS contracts, or a CoContratto. The list stays null if no branch assigns it.
	 */
	private void search() {
		List dataObjectList = null;
		if (getRadioButtonContrattoCnel().isSelected()) {
			// Uses whichever CNEL contract is currently selected in the combo to fetch all its
			// detail rows.
			CnelContratto contratto = getComboBoxContrattoCnel().getCnelContratto();
			dataObjectList = Contrattodettaglio.getAllFromCnelContratto(contratto);
		} else if (getRadioButtonCodContratto().isSelected()) {
			// Contract code and description searches pass the raw text, so an empty field sends an
			// empty string to the lookup.
			dataObjectList = InpsContratto.searchFromId(getTextFieldCodContratto().getText());
		} else if (getRadioButtonDescContratto().isSelected()) {
			dataObjectList = InpsContratto.searchFromDescrizione(getTextFieldDescContratto().getText());
		} else if (getRadioButtonCodDettaglio().isSelected()) {
			// Uses the integer held by the field, which the Enter listener refreshes from the
			// text; a click on the search button uses the stored value as is.
			dataObjectList = Contrattodettaglio.searchFromId(getTextFieldCodDettaglio().getInteger());
		} else if (getRadioButtonDescDettaglio().isSelected()) {
			dataObjectList = Contrattodettaglio.searchFromDescrizione(getTextFieldDescDettaglio().getText());
		} else if (getRadioButtonCodCo().isSelected()) {
			// A single lookup by exact code; a found record is wrapped in a one-element list so
			// the table receives the same List shape as the other modes.
			CoContratto coContratto = CoContratto.getById(getTextFieldCodCo().getText());
			// When no record matches, dataObjectList stays null and null is what reaches
			// loadTable.
			if(coContratto!=null){
				dataObjectList = new ArrayList<CoContratto>();
				dataObjectList.add(coContratto);
			}
		}
		// Every path ends here, so the table is reloaded on each search, including with null when
		// the lookup finds nothing.
		panelParent.getPanelTable().loadTable(dataObjectList);
	}

}
