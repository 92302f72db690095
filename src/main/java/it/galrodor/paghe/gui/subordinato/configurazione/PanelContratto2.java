/*
 * Swing panel that edits part of an employee's configuration: two lists side by side, one for
 * individual contract items and one for specific allowances, each with its own amount field and
 * save button, plus a fund combo box below. Every list reads its rows from the worker profile that
 * the parent panel supplies. updateFields clears everything and reloads both lists and the combo
 * box. Selecting a row copies its values into the fields and unlocks editing. The add buttons open
 * a chooser dialog and get or create a profile row. The remove buttons delete the selected row and
 * reload the list from the profile. The per-list save buttons write the field values into the
 * selected row and commit, while save() writes only the fund choice.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Contrattoindennita;
import it.galrodor.paghe.logic.paghe.Contrattovoce;
import it.galrodor.paghe.logic.paghe.Profilocontrattindividuale;
import it.galrodor.paghe.logic.paghe.Profiloindennita;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.comboboxes.ComboBoxAlbocovip;
import it.galrodor.swing.components.dialogs.DialogContrattoindennita;
import it.galrodor.swing.components.dialogs.DialogContrattovoce;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.MyListPanelWithButtons;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Each child component is built by its getter on first call and then cached in a field. Getters
 * can therefore be called in any order, including from listeners, without creating a second
 * component.
 */
public class PanelContratto2 extends PanelLavConfig {

	private MyPanelBase panelCenter = null;

	private MyPanelBase panelFondo = null;
	
	/**
	 * Shared source of the subordinate, the worker profile and the contract detail. Every load,
	 * add and save in this panel reads from it, so it must already hold the current worker when
	 * updateFields is called.
	 */
	private PanelSubConfig panelParent = null;

	/**
	 * List of the worker's specific allowances. Its selection drives the allowance amount and
	 * quantity fields and the allowance save button.
	 */
	private MyListPanelWithButtons panelIndennSpec = null;

	/**
	 * List of individual contract items. Its selection drives the left-hand amount field and its
	 * save button.
	 */
	private MyListPanelWithButtons panelContrattIndiv = null;

	/**
	 * Amount for the selected contract item. It is editable only while a contract row is selected.
	 */
	private CurrencyFormattedTextField textFieldContrIndImporto = null;

	private CurrencyFormattedTextField textFieldIndSpecImporto = null;

	/**
	 * Quantity for the selected allowance. Only allowances carry a quantity, so the contract side
	 * has no matching field.
	 */
	private DecimalFormattedTextField textFieldIndSpecQuantita = null;
	
	/**
	 * Starts disabled and is enabled only by the contract list's selection listener, so it is
	 * never clicked with no row to write into.
	 */
	private MyButtonSalva buttonContrIndSalva = null;

	private MyButtonSalva buttonIndennSpecSalva = null;

	/**
	 * Fund chosen for the worker profile. It is written back only by save().
	 */
	private ComboBoxAlbocovip comboBoxFondo = null;

	
	/**
	 * Calling getPanelCenter here builds the whole component tree at once, because that getter
	 * calls every other component getter.
	 */
	public PanelContratto2( PanelSubConfig panelParent) {
		super(1);
		this.panelParent = panelParent;
		this.setTitle("Contratto 2");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Grid layout: columns 0–1 hold the contract side and columns 2–3 the allowance side. Row 0
	 * holds the lists, row 1 the amounts, row 2 the allowance quantity only, row 3 the two save
	 * buttons, and row 4 the fund panel across all four columns.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {

			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			GridBagConstraints gbc_panelContrattIndiv = new GridBagConstraints();
			gbc_panelContrattIndiv.fill = GridBagConstraints.BOTH;
			gbc_panelContrattIndiv.gridwidth = 2;
			gbc_panelContrattIndiv.gridx = 0;
			gbc_panelContrattIndiv.ipadx = 0;
			gbc_panelContrattIndiv.insets = new Insets(10, 10, 5, 10);
			gbc_panelContrattIndiv.gridy = 0;
			panelCenter.add(getPanelContrattInd(), gbc_panelContrattIndiv);

			GridBagConstraints gbc_panelIndennSpec = new GridBagConstraints();
			gbc_panelIndennSpec.fill = GridBagConstraints.BOTH;
			// Internal padding of 50 pixels widens the allowance list beyond its preferred width.
			// The contract list gets none.
			gbc_panelIndennSpec.ipadx = 50;
			gbc_panelIndennSpec.gridwidth = 2;
			gbc_panelIndennSpec.insets = new Insets(10, 10, 5, 10);
			gbc_panelIndennSpec.gridx = 2;
			gbc_panelIndennSpec.gridy = 0;
			panelCenter.add(getPanelIndennSpec(), gbc_panelIndennSpec);

			MyLabel labelContrIndImporto = new MyLabel("Importo");
			GridBagConstraints gbcLabelContrIndImporto = new GridBagConstraints();
			gbcLabelContrIndImporto.anchor = GridBagConstraints.WEST;
			gbcLabelContrIndImporto.insets = new Insets(5, 10, 5, 10);
			gbcLabelContrIndImporto.gridx = 0;
			gbcLabelContrIndImporto.gridy = 1;
			panelCenter.add(labelContrIndImporto, gbcLabelContrIndImporto);

			GridBagConstraints gbcTextFieldContrIndImporto = new GridBagConstraints();
			gbcTextFieldContrIndImporto.fill = GridBagConstraints.HORIZONTAL;
			gbcTextFieldContrIndImporto.insets = new Insets(5, 10, 5, 10);
			gbcTextFieldContrIndImporto.gridx = 1;
			gbcTextFieldContrIndImporto.gridy = 1;
			panelCenter.add(getTextFieldContrIndImporto(), gbcTextFieldContrIndImporto);

			MyLabel labelIndSpecImporto = new MyLabel("Importo");
			GridBagConstraints gbcLabelIndSpecImporto = new GridBagConstraints();
			gbcLabelIndSpecImporto.anchor = GridBagConstraints.WEST;
			gbcLabelIndSpecImporto.insets = new Insets(5, 10, 5, 10);
			gbcLabelIndSpecImporto.gridx = 2;
			gbcLabelIndSpecImporto.gridy = 1;
			panelCenter.add(labelIndSpecImporto, gbcLabelIndSpecImporto);

			GridBagConstraints gbcTextFieldIndSpecImporto = new GridBagConstraints();
			gbcTextFieldIndSpecImporto.fill = GridBagConstraints.HORIZONTAL;
			gbcTextFieldIndSpecImporto.insets = new Insets(5, 10, 5, 10);
			gbcTextFieldIndSpecImporto.gridx = 3;
			gbcTextFieldIndSpecImporto.gridy = 1;
			panelCenter.add(getTextFieldIndSpecImporto(), gbcTextFieldIndSpecImporto);

			MyLabel labelIndSpecQuantita = new MyLabel("Quantità");
			GridBagConstraints gbcLabelIndSpecQuantita = new GridBagConstraints();
			gbcLabelIndSpecQuantita.anchor = GridBagConstraints.WEST;
			gbcLabelIndSpecQuantita.insets = new Insets(5, 10, 5, 10);
			gbcLabelIndSpecQuantita.gridx = 2;
			gbcLabelIndSpecQuantita.gridy = 2;
			panelCenter.add(labelIndSpecQuantita, gbcLabelIndSpecQuantita);

			GridBagConstraints gbcTextFieldIndSpecQnt = new GridBagConstraints();
			gbcTextFieldIndSpecQnt.fill = GridBagConstraints.HORIZONTAL;
			gbcTextFieldIndSpecQnt.insets = new Insets(5, 10, 5, 10);
			gbcTextFieldIndSpecQnt.gridx = 3;
			gbcTextFieldIndSpecQnt.gridy = 2;
			panelCenter.add(getTextFieldIndSpecQuantita(), gbcTextFieldIndSpecQnt);

			GridBagConstraints gbcBtnSalvaContrInd = new GridBagConstraints();
			gbcBtnSalvaContrInd.insets = new Insets(5, 10, 5, 10);
			gbcBtnSalvaContrInd.gridx = 1;
			gbcBtnSalvaContrInd.gridy = 3;
			panelCenter.add(getButtonContrIndSalva(), gbcBtnSalvaContrInd);

			GridBagConstraints gbcBtnSalvaIndennSpec = new GridBagConstraints();
			gbcBtnSalvaIndennSpec.insets = new Insets(5, 10, 5, 10);
			gbcBtnSalvaIndennSpec.gridx = 3;
			gbcBtnSalvaIndennSpec.gridy = 3;
			panelCenter.add(getButtonIndennSpecSalva(), gbcBtnSalvaIndennSpec);

			GridBagConstraints gbc_panelFondo = new GridBagConstraints();
			gbc_panelFondo.insets = new Insets(5, 10, 10, 5);
			// Spanning four columns stretches the fund panel under both the contract half and the
			// allowance half.
			gbc_panelFondo.gridwidth = 4;
			gbc_panelFondo.fill = GridBagConstraints.BOTH;
			gbc_panelFondo.gridx = 0;
			gbc_panelFondo.gridy = 4;
			panelCenter.add(getPanelFondo(), gbc_panelFondo);

		}
		return panelCenter;
	}

	/**
	 * Wires the allowance list's selection listener and its add and remove buttons. No clear
	 * button is shown because clearFields clears the list through code instead.
	 */
	private MyListPanelWithButtons getPanelIndennSpec() {
		if (panelIndennSpec == null) {
			panelIndennSpec = new MyListPanelWithButtons();
			panelIndennSpec.setTitle("Indennità specifiche");
			panelIndennSpec.hideButtonClear();
			panelIndennSpec.getJList().getJList().addListSelectionListener(new IndennSpecListSelectionListener());
			
			panelIndennSpec.getJButtonAdd().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					selectIndennSpec();
				}
			});
			
			panelIndennSpec.getJButtonRemove().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					deleteIndennSpec();
				}
			});
		
		}
		return panelIndennSpec;
	}
	
	/**
	 * Keeps the allowance fields, save button and remove button in step with the selection. All of
	 * them are enabled only while a row is selected, so nothing can be edited or saved without a
	 * target row.
	 */
	class IndennSpecListSelectionListener implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent evt) {
			// Events fired while the selection is still changing are skipped, so the fields are
			// filled once per finished selection.
			if (!evt.getValueIsAdjusting()) {
				JList list = (JList) evt.getSource();
				Object[] selected = list.getSelectedValues();
				
				boolean isSelected = false;
				
				if (selected != null && selected.length > 0) {
					isSelected = true;
					
					// The row object comes from the panel's own selected data object rather than
					// from the selected array. If that is null, the fields keep their previous
					// values even though they are unlocked.
					Profiloindennita profiloIndenn= getProfiloIndennitaSel();
					if (profiloIndenn != null) {
						getTextFieldIndSpecImporto().setBigDecimal(profiloIndenn.getImporto());
						getTextFieldIndSpecQuantita().setBigDecimal(profiloIndenn.getQuantita());
					}
				
				} else {
					isSelected = false;
					getTextFieldIndSpecQuantita().clear();
					getTextFieldIndSpecImporto().clear();
				}	
				
				getButtonIndennSpecSalva().setEnabled(isSelected);
				getPanelIndennSpec().getJButtonRemove().setEnabled(isSelected);
				
				getTextFieldIndSpecQuantita().setEditable(isSelected);
				getTextFieldIndSpecImporto().setEditable(isSelected);
			}
		}
	}
	
	/**
	 * The dialog offers the allowances defined for the parent's contract detail. On confirm, the
	 * chosen allowance becomes a profile row unless that row is already listed.
	 */
	private void selectIndennSpec() {
		List<Contrattoindennita> doList = Contrattoindennita.getList(this.panelParent.getContrattodettaglio());
		DialogContrattoindennita dialog = new DialogContrattoindennita(doList);
		dialog.showDialog();
		if (dialog.isConfirmed()) {
			Contrattoindennita ind = dialog.getIndennitaSelezionata();
			if (ind != null) {
				// getOrCreate can return an existing row for this profile and allowance. That row is
				// already in the list and keeps its saved amount; only a new row takes the contract
				// default.
				List<Profiloindennita> esistenti = Profiloindennita.getList(this.panelParent.getProfiloLavoratore());
				Profiloindennita profiloInd = Profiloindennita.getOrCreate(this.panelParent.getProfiloLavoratore(), ind);
				if (!esistenti.contains(profiloInd)) {
					profiloInd.setImporto(ind.getImporto());
					// The row is added to the list without reloading from the database. The new
					// profile is only written on the next commit.
					getPanelIndennSpec().addDataObject(profiloInd);
				}
				
			}
			// After an add the list may have no selection, so the remove button is switched off
			// explicitly. The selection listener turns it back on when a row is picked.
			getPanelIndennSpec().updateButtons();
			getPanelIndennSpec().getJButtonRemove().setEnabled(false);
			dialog.dispose();
		}
	
	}
	
	/**
	 * With nothing selected, nothing is deleted but the list is still reloaded. Either way the
	 * list afterwards shows what Profiloindennita.getList returns for the profile.
	 */
	private void deleteIndennSpec() {
		Profiloindennita ind = getProfiloIndennitaSel();
		if (ind != null) {
			Profiloindennita.delete(ind);
		}
		reloadListIndennSpec();
	}

	/**
	 * Replaces the list contents with the profile's current allowance rows and leaves the remove
	 * button off until a new selection is made.
	 */
	private void reloadListIndennSpec() {
		List<Profiloindennita> list = Profiloindennita.getList(this.panelParent.getProfiloLavoratore());
		getPanelIndennSpec().loadData(list);
		getPanelIndennSpec().updateButtons();
		getPanelIndennSpec().getJButtonRemove().setEnabled(false);	
	
	}
	
	/**
	 * Same wiring as the allowance list, but for individual contract items.
	 */
	private MyListPanelWithButtons getPanelContrattInd() {
		if (panelContrattIndiv == null) {
			panelContrattIndiv = new MyListPanelWithButtons();
			panelContrattIndiv.setTitle("Contrattazione individuale");
			panelContrattIndiv.hideButtonClear();
			panelContrattIndiv.getJList().getJList().addListSelectionListener(new ContrattIndListSelectionListener());
			
			panelContrattIndiv.getJButtonAdd().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					selectContrattInd();
				}
			});
			
			panelContrattIndiv.getJButtonRemove().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					deleteContrattInd();
				}
			});
		
		}
		return panelContrattIndiv;
	}
	
	/**
	 * Mirror of the allowance listener with a single amount field. For example, selecting a row
	 * whose amount is 120.00 shows 120.00 in the field and enables both its save button and the
	 * remove button.
	 */
	class ContrattIndListSelectionListener implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent evt) {
			if (!evt.getValueIsAdjusting()) {
				JList list = (JList) evt.getSource();
				Object[] selected = list.getSelectedValues();
				boolean isSelected = false;
				if (selected != null && selected.length > 0) {
					isSelected = true;
					Profilocontrattindividuale profiloContrattInd = getProfilocontrattindividualeSel();
					if (profiloContrattInd != null) {
						BigDecimal importo = profiloContrattInd.getImporto();
						getTextFieldContrIndImporto().setBigDecimal(importo);
					}
				} else {
					isSelected = false;
					getTextFieldContrIndImporto().clear();
				}
				getButtonContrIndSalva().setEnabled(isSelected);
				getPanelContrattInd().getJButtonRemove().setEnabled(isSelected);
				getTextFieldContrIndImporto().setEditable(isSelected);
			}
		}
	}
	
	/**
	 * Unlike the allowance dialog, the choices here come from
	 * Contrattovoce.getAllSecondoTerzoLivello and not from the parent's contract detail.
	 */
	private void selectContrattInd() {
		List<Contrattovoce> list = Contrattovoce.getAllSecondoTerzoLivello();
		DialogContrattovoce dialog = new DialogContrattovoce(list);
		dialog.showDialog();
		if (dialog.isConfirmed()) {
			dialog.dispose();
			Contrattovoce voce = dialog.getVoceSelezionata();
			if (voce != null) {
				// Unlike the allowances, no amount is copied from the item. The amount stays
				// whatever getOrCreate gives until it is edited and saved. A row already in the
				// list is not added again.
				List<Profilocontrattindividuale> esistenti = Profilocontrattindividuale.getList(this.panelParent.getProfiloLavoratore());
				Profilocontrattindividuale profiloIndivid = Profilocontrattindividuale.getOrCreate(this.panelParent.getProfiloLavoratore(), voce);
				if (!esistenti.contains(profiloIndivid)) {
					getPanelContrattInd().addDataObject(profiloIndivid);
				}
			}
			getPanelContrattInd().updateButtons();
			getPanelContrattInd().getJButtonRemove().setEnabled(false);
			dialog.dispose();
		}
	}
	
	
	/**
	 * Deletes the selected contract row if there is one, then always reloads the list from the
	 * profile.
	 */
	private void deleteContrattInd() {
		Profilocontrattindividuale profiloContrInd = getProfilocontrattindividualeSel();
		if (profiloContrInd != null) {
			Profilocontrattindividuale.delete(profiloContrInd);
		}
		reloadJListContrattInd();
	}

	private void reloadJListContrattInd() {
		List<Profilocontrattindividuale> list = Profilocontrattindividuale.getList(this.panelParent.getProfiloLavoratore());
		getPanelContrattInd().loadData(list);
		getPanelContrattInd().updateButtons();
		getPanelContrattInd().getJButtonRemove().setEnabled(false);
	
	}
	
	/**
	 * Clears both lists, the allowance amount field and the fund combo box.
	 */
	public void clearFields() {
		getPanelContrattInd().clear();
	
		getPanelIndennSpec().clear();
		getTextFieldIndSpecImporto().clear();
	
		getComboBoxFondo().reset();

	}

	// Ricarica i campi a partire dal subordinato e dal suo profilo lavoratore
	public void updateFields() {
		// Clearing first means that when there is no subordinate, the panel stays empty instead of
		// showing the previous worker's data.
		this.clearFields();
		Subordinato sub = this.panelParent.getSubordinato();
		if (sub != null) {
			Profilolavoratore profLav = sub.getToProfilolavoratore();
			if (profLav != null) {
			
				// When the subordinate has no profile the combo box stays reset, but the lists are
				// still reloaded from the parent's getProfiloLavoratore.
				getComboBoxFondo().setAlbocovip(profLav.getToFormaprevcompl());
		
			}
			// Indennità specifiche
			reloadListIndennSpec();
			// Contrattazione individuale
			reloadJListContrattInd();
		}
	}
	
	/**
	 * Returns null when nothing is selected. Otherwise it casts the selected object, which holds
	 * only because this list is filled with Profilocontrattindividuale rows.
	 */
	private Profilocontrattindividuale getProfilocontrattindividualeSel() {
		Profilocontrattindividuale profiloContrattInd = null;
		IDataObject dataObj = getPanelContrattInd().getJList().getSelectedDataObject();
		if (dataObj != null) {
			profiloContrattInd = (Profilocontrattindividuale) dataObj;
		}
		return profiloContrattInd;
	}

	/**
	 * Same as the contract version, relying on the allowance list holding only Profiloindennita
	 * rows.
	 */
	private Profiloindennita getProfiloIndennitaSel() {
		Profiloindennita profiloIndenn = null;
		IDataObject dataObj = getPanelIndennSpec().getJList().getSelectedDataObject();
		if (dataObj != null) {
			profiloIndenn = (Profiloindennita) dataObj;
		}
		return profiloIndenn;
	}
	
	/**
	 * Starts read-only and becomes editable only through the contract list's selection listener.
	 */
	private CurrencyFormattedTextField getTextFieldContrIndImporto() {
		if (textFieldContrIndImporto == null) {
			textFieldContrIndImporto = new CurrencyFormattedTextField();
			textFieldContrIndImporto.setEditable(false);
		}
		return textFieldContrIndImporto;
	}


	private MyButtonSalva getButtonContrIndSalva() {
		if (buttonContrIndSalva == null) {
			buttonContrIndSalva = new MyButtonSalva();
			buttonContrIndSalva.setEnabled(false);
			buttonContrIndSalva.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					saveContrInd();
				}
			});
		}
		return buttonContrIndSalva;
	}

	/**
	 * Writes the field value into the selected row, then commits. For example, after changing
	 * 120.00 to 150.00 and clicking save, the row gets 150.00 before
	 * CayennePoConnection.myCommit(0) is called. With nothing selected, nothing happens.
	 */
	private void saveContrInd() {
		Profilocontrattindividuale profiloIndivid = getProfilocontrattindividualeSel();
		if (profiloIndivid != null) {
			profiloIndivid.setImporto(getTextFieldContrIndImporto().getBigDecimal());
			CayennePoConnection.myCommit(0);
		}
	}
	
	/**
	 * Writes both quantity and amount from the fields into the selected allowance before one
	 * commit. A row added by selectIndennSpec is first written at a commit such as this one.
	 */
	private void saveIndennSpec() {
		Profiloindennita profiloIndennita = getProfiloIndennitaSel();
		if (profiloIndennita != null) {
			profiloIndennita.setQuantita(getTextFieldIndSpecQuantita().getBigDecimal());
			profiloIndennita.setImporto(getTextFieldIndSpecImporto().getBigDecimal());
		
			CayennePoConnection.myCommit(0);
		}
	}


	private CurrencyFormattedTextField getTextFieldIndSpecImporto() {
		if (textFieldIndSpecImporto == null) {
			textFieldIndSpecImporto = new CurrencyFormattedTextField();
			textFieldIndSpecImporto.setEditable(false);
		}
		return textFieldIndSpecImporto;
	}


	private MyButtonSalva getButtonIndennSpecSalva() {
		if (buttonIndennSpecSalva == null) {
			buttonIndennSpecSalva = new MyButtonSalva();
			buttonIndennSpecSalva.setEnabled(false);
			buttonIndennSpecSalva.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					saveIndennSpec();
				}
			});
		}
		return buttonIndennSpecSalva;
	}

	/**
	 * Decimal rather than currency field, because the quantity is a plain number. Like the
	 * amounts, it starts read-only.
	 */
	private DecimalFormattedTextField getTextFieldIndSpecQuantita() {
		if (textFieldIndSpecQuantita == null) {
			textFieldIndSpecQuantita = new DecimalFormattedTextField();
			textFieldIndSpecQuantita.setEditable(false);
		}
		return textFieldIndSpecQuantita;
	}

	
	/**
	 * Bordered sub-panel holding a label and the fund combo box in a single row, placed at the
	 * bottom of the centre grid.
	 */
	private MyPanelBase getPanelFondo() {
		if (panelFondo == null) {

			panelFondo = new MyPanelBase();
			panelFondo.setLayout(new GridBagLayout());
			
			panelFondo.setBorderTitle("Fondo");

			MyLabel labelContribContr = new MyLabel("Contributo contrattuale");
			GridBagConstraints gbc_labelContribContr = new GridBagConstraints();
			gbc_labelContribContr.insets = new Insets(10, 10, 10, 1);
			gbc_labelContribContr.anchor = GridBagConstraints.WEST;
			gbc_labelContribContr.gridx = 0;
			gbc_labelContribContr.gridy = 0;
			panelFondo.add(labelContribContr, gbc_labelContribContr);

			GridBagConstraints gbc_comboBoxFondo = new GridBagConstraints();
			gbc_comboBoxFondo.anchor = GridBagConstraints.WEST;
			gbc_comboBoxFondo.insets = new Insets(10, 10, 10, 1);
			gbc_comboBoxFondo.gridx = 1;
			gbc_comboBoxFondo.gridy = 0;
			panelFondo.add(getComboBoxFondo(), gbc_comboBoxFondo);

		}
		return panelFondo;
	}

	private ComboBoxAlbocovip getComboBoxFondo() {
		if (comboBoxFondo == null) {
			comboBoxFondo = new ComboBoxAlbocovip();
		}
		return comboBoxFondo;
	}

	
	@Override
	public void save() {
		Subordinato sub = this.panelParent.getSubordinato();
		if (sub != null) {
			Profilolavoratore profLav = sub.getToProfilolavoratore();
			if (profLav != null) {
				profLav.setToFormaprevcompl(getComboBoxFondo().getAlbocovip());
				CayennePoConnection.myCommit(0);
			}
		}
	}

}
