/*
 * Lets the user pick an Istat Ateco code through three linked combo boxes: category, subcategory,
 * then code. A change in a higher combo resets every combo below it and reloads the next one from
 * the chosen value. The constructor builds the panel, then pre-fills all three combos when it is
 * given an existing code. The caller reads the result with getAtecoSel.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.anagrafica.IstatAteco;
import it.galrodor.paghe.logic.anagrafica.IstatAtecocategoria1;
import it.galrodor.paghe.logic.anagrafica.IstatAtecocategoria2;
import it.galrodor.swing.components.comboboxes.ComboBoxIstatAteco;
import it.galrodor.swing.components.comboboxes.ComboBoxIstatAtecocategoria1;
import it.galrodor.swing.components.comboboxes.ComboBoxIstatAtecocategoria2;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class DialogAteco extends MyJDialog {

	private MyPanelBase panelCenter = null;
	private ComboBoxIstatAtecocategoria2 comboBoxCat = null;
	private ComboBoxIstatAtecocategoria1 comboBoxSottoCat = null;
	private ComboBoxIstatAteco comboBoxAteco = null;

	/**
	 * ateco may be null; the combos are then left as they are after being built.
	 */
	public DialogAteco(IstatAteco ateco) {
		addPanelCenter(this.getPanelCenter());
		setSize(465, 364);
		setDialogTitle("Specificare il codice di attività economica Istat");
		this.updateGui(ateco);
	}

	@Override
	public MyPanelBase getPanelCenter() {
		// The panel and its children are built only on the first call; later calls return the same
		// instance.
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());

			// Labels go in column 0 and combos in column 1, on rows 0 to 2; the first row has a
			// larger top inset and the last row a larger bottom inset.
			GridBagConstraints gbc_labelCat = new GridBagConstraints();
			gbc_labelCat.anchor = GridBagConstraints.WEST;
			gbc_labelCat.insets = new Insets(10, 10, 5, 10);
			gbc_labelCat.gridx = 0;
			gbc_labelCat.gridy = 0;
			MyLabel labelCat = new MyLabel("Categoria");
			this.panelCenter.add(labelCat, gbc_labelCat);

			GridBagConstraints gbc_comboBoxCat = new GridBagConstraints();
			gbc_comboBoxCat.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCat.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxCat.gridx = 1;
			gbc_comboBoxCat.gridy = 0;
			// Going through the getter creates the combo and attaches its listener if it does not
			// exist yet.
			this.panelCenter.add(this.getComboBoxCat(), gbc_comboBoxCat);

			GridBagConstraints gbc_labelSottoCat = new GridBagConstraints();
			gbc_labelSottoCat.anchor = GridBagConstraints.WEST;
			gbc_labelSottoCat.gridx = 0;
			gbc_labelSottoCat.gridy = 1;
			gbc_labelSottoCat.insets = new Insets(5, 10, 5, 10);
			MyLabel labelSottoCat = new MyLabel("Sottocategoria");
			this.panelCenter.add(labelSottoCat, gbc_labelSottoCat);

			GridBagConstraints gbc_comboBoxSottoCat = new GridBagConstraints();
			gbc_comboBoxSottoCat.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSottoCat.gridy = 1;
			gbc_comboBoxSottoCat.weightx = 0.0D;
			gbc_comboBoxSottoCat.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxSottoCat.gridx = 1;
			this.panelCenter.add(this.getComboBoxSottoCat(), gbc_comboBoxSottoCat);

			GridBagConstraints gbc_labelAteco = new GridBagConstraints();
			gbc_labelAteco.anchor = GridBagConstraints.WEST;
			gbc_labelAteco.gridx = 0;
			gbc_labelAteco.insets = new Insets(5, 10, 10, 10);
			gbc_labelAteco.gridy = 2;
			MyLabel labelAteco = new MyLabel("Ateco");
			this.panelCenter.add(labelAteco, gbc_labelAteco);

			GridBagConstraints gbc_comboBoxAteco = new GridBagConstraints();
			gbc_comboBoxAteco.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxAteco.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAteco.gridx = 1;
			gbc_comboBoxAteco.gridy = 2;
			this.panelCenter.add(this.getComboBoxAteco(), gbc_comboBoxAteco);
		}
		return this.panelCenter;
	}

	private ComboBoxIstatAtecocategoria2 getComboBoxCat() {
		if (this.comboBoxCat == null) {
			this.comboBoxCat = new ComboBoxIstatAtecocategoria2();
			// Whenever the category changes, both lower combos are emptied first, so no
			// subcategory or code from the previous category survives. Only then is the
			// subcategory list for the new category loaded.
			this.comboBoxCat.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					DialogAteco.this.getComboBoxSottoCat().reset();
					DialogAteco.this.getComboBoxAteco().reset();
					IstatAtecocategoria2 cat2 = DialogAteco.this.getCategoriaSel();
					// getCategoriaSel reads the category combo as it stands after the change, so
					// the list matches the new selection.
					List<IstatAtecocategoria1> list = IstatAtecocategoria1.getAllForCategoria2(cat2, 2025);
					DialogAteco.this.getComboBoxSottoCat().load(list);
				}
			});
		}
		return this.comboBoxCat;
	}

	private ComboBoxIstatAtecocategoria1 getComboBoxSottoCat() {
		if (this.comboBoxSottoCat == null) {
			this.comboBoxSottoCat = new ComboBoxIstatAtecocategoria1();
			// A subcategory change resets and reloads only the code combo; the category combo is
			// left untouched.
			this.comboBoxSottoCat.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					DialogAteco.this.getComboBoxAteco().reset();
					IstatAtecocategoria1 cat1 = DialogAteco.this.getSottoCatSel();
					List<IstatAteco> list = IstatAteco.getAllForCategoria1(cat1, 2025, false);
					DialogAteco.this.getComboBoxAteco().load(list);
				}
			});
		}
		return this.comboBoxSottoCat;
	}

	private ComboBoxIstatAteco getComboBoxAteco() {
		if (this.comboBoxAteco == null) {
			this.comboBoxAteco = new ComboBoxIstatAteco();
		}
		return this.comboBoxAteco;
	}

	/**
	 * Resets the combos from the top down: category, subcategory, code.
	 */
	public void clear() {
		this.getComboBoxCat().reset();
		this.getComboBoxSottoCat().reset();
		this.getComboBoxAteco().reset();
	}

	/**
	 * Does nothing for a null argument. Otherwise it walks up from the code to its subcategory and
	 * category, then sets the combos in that same top-down order, the same direction in which the
	 * listeners reset lower combos.
	 */
	private void updateGui(IstatAteco ateco) {
		if (ateco != null) {
			this.clear();
			IstatAtecocategoria1 cat1 = ateco.getToCategoria1();
			// The subcategory returned by getToCategoria1 is dereferenced without a null check.
			IstatAtecocategoria2 cat2 = cat1.getToCategoria2();
			this.getComboBoxCat().setIstatAtecocategoria2(cat2);
			this.getComboBoxSottoCat().setIstatAtecocategoria1(cat1);
			this.getComboBoxAteco().setIstatAteco(ateco);
		}
	}

	private IstatAtecocategoria2 getCategoriaSel() {
		return this.getComboBoxCat().getIstatAtecocategoria2();
	}

	private IstatAtecocategoria1 getSottoCatSel() {
		return this.getComboBoxSottoCat().getIstatAtecocategoria1();
	}

	/**
	 * Reads the value straight from the code combo, so it reflects the current selection at the
	 * moment of the call.
	 */
	public IstatAteco getAtecoSel() {
		return this.getComboBoxAteco().getIstatAteco();
	}
}
