/*
 * Edits an ISTAT education title through four chained combo boxes, A to D, one per hierarchy level
 * from 1 to 4. A is filled with the level-1 list when it is created. Each change in A, B or C
 * resets the combos below it and loads the children of the new choice into the next combo. The
 * constructor either fills the combos from an existing title or leaves only A enabled. On confirm
 * the deepest chosen entry becomes the result, is passed to the parent component and the dialog
 * closes.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.anagrafica.IstatTitolostudio;
import it.galrodor.swing.components.comboboxes.ComboBoxIstatTitolostudio;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.sql.data.IDataAware;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

@SuppressWarnings("serial")
public class DialogTitoloStudio extends MyJDialog {

	/**
	 * Receives the chosen title through setDataObj in confirm; may be null, in which case the
	 * result is only readable through getIndirizzo.
	 */
	private IDataAware parentComponent = null;
	
	/**
	 * The title being edited: its starting value drives updateGui, updateDataObject replaces it on
	 * confirm, and getIndirizzo returns it.
	 */
	private IstatTitolostudio titoloStudio = null;

	private MyPanelBase panelCenter = null;
	
	/**
	 * Combos for levels 1 to 4; each is created lazily by its getter, which also wires its change
	 * handler.
	 */
	private ComboBoxIstatTitolostudio comboBoxIstatTitoloStudioA = null, comboBoxIstatTitoloStudioB = null, comboBoxIstatTitoloStudioC = null, comboBoxIstatTitoloStudioD = null;
	
	public DialogTitoloStudio(IDataAware parentComponent, IstatTitolostudio titoloStudio) {
		this.parentComponent = parentComponent;
		this.titoloStudio = titoloStudio;
		// Building the panel goes through the combo getters, so all four combos exist before the
		// enable calls below run.
		addPanelCenter(getPanelCenter());
		setSize(600, 550);
		String title = "Titolo di studio";
		setDialogTitle(title);
		// With no starting title only A is usable; B, C and D wait until a choice above them
		// enables them.
		if (this.titoloStudio != null) {
			updateGui();
		} else {
			getComboBoxIstatTitoloStudioB().setEnabled(false);
			getComboBoxIstatTitoloStudioC().setEnabled(false);
			getComboBoxIstatTitoloStudioD().setEnabled(false);
		}
	}
	

	
	@Override
	public MyPanelBase getPanelCenter() {
		// Built once and cached; labels a to d sit in column 0 and their combos in column 1, on
		// rows 0 to 3.
		if (panelCenter == null) {
			GridBagConstraints gbc_comboBoxIstatTitoloStudioD = new GridBagConstraints();
			gbc_comboBoxIstatTitoloStudioD.anchor = GridBagConstraints.WEST;
			gbc_comboBoxIstatTitoloStudioD.insets = new Insets(5, 0, 0, 0);
			gbc_comboBoxIstatTitoloStudioD.gridx = 1;
			gbc_comboBoxIstatTitoloStudioD.gridy = 3;
			gbc_comboBoxIstatTitoloStudioD.weightx = 0.0D;
			gbc_comboBoxIstatTitoloStudioD.fill = GridBagConstraints.NONE;
			
			GridBagConstraints gbc_comboBoxIstatTitoloStudioC = new GridBagConstraints();
			gbc_comboBoxIstatTitoloStudioC.anchor = GridBagConstraints.WEST;
			gbc_comboBoxIstatTitoloStudioC.insets = new Insets(5, 0, 5, 0);
			gbc_comboBoxIstatTitoloStudioC.gridx = 1;
			gbc_comboBoxIstatTitoloStudioC.gridy = 2;
			gbc_comboBoxIstatTitoloStudioC.weightx = 0.0D;
			gbc_comboBoxIstatTitoloStudioC.fill = GridBagConstraints.NONE;

			GridBagConstraints gbc_labelTitoloC = new GridBagConstraints();
			gbc_labelTitoloC.anchor = GridBagConstraints.WEST;
			gbc_labelTitoloC.gridx = 0;
			gbc_labelTitoloC.gridy = 2;
			gbc_labelTitoloC.insets = new Insets(5, 0, 5, 10);
			MyLabel labelTitoloC = new MyLabel("Titolo di studio (c)");
			
			GridBagConstraints gbc_comboBoxIstatTitoloStudioB = new GridBagConstraints();
			gbc_comboBoxIstatTitoloStudioB.anchor = GridBagConstraints.WEST;
			gbc_comboBoxIstatTitoloStudioB.insets = new Insets(5, 0, 5, 0);
			gbc_comboBoxIstatTitoloStudioB.gridx = 1;
			gbc_comboBoxIstatTitoloStudioB.gridy = 1;
			gbc_comboBoxIstatTitoloStudioB.weightx = 0.0D;
			gbc_comboBoxIstatTitoloStudioB.fill = GridBagConstraints.NONE;

			GridBagConstraints gbc_labelTitoloB = new GridBagConstraints();
			gbc_labelTitoloB.anchor = GridBagConstraints.WEST;
			gbc_labelTitoloB.gridx = 0;
			gbc_labelTitoloB.gridy = 1;
			gbc_labelTitoloB.insets = new Insets(5, 0, 5, 10);
			MyLabel labelTitoloB = new MyLabel("Titolo di studio (b)");
			
			GridBagConstraints gbc_comboBoxIstatTitoloStudioA = new GridBagConstraints();			
			gbc_comboBoxIstatTitoloStudioA.anchor = GridBagConstraints.WEST;
			gbc_comboBoxIstatTitoloStudioA.insets = new Insets(5, 0, 5, 0);
			gbc_comboBoxIstatTitoloStudioA.gridx = 1;
			gbc_comboBoxIstatTitoloStudioA.gridy = 0;
			gbc_comboBoxIstatTitoloStudioA.weightx = 0.0D;
			gbc_comboBoxIstatTitoloStudioA.fill = GridBagConstraints.NONE;

			GridBagConstraints gbc_labelTitoloA = new GridBagConstraints();
			gbc_labelTitoloA.anchor = GridBagConstraints.WEST;
			gbc_labelTitoloA.gridx = 0;
			gbc_labelTitoloA.gridy = 0;
			gbc_labelTitoloA.insets = new Insets(5, 0, 5, 10);
			MyLabel labelTitoloA = new MyLabel("Titolo di studio (a)");
			
			// Only some of this constructor's values survive: the lines below overwrite insets,
			// gridy and gridx, placing label D at column 0, row 3.
			GridBagConstraints gbc_labelTitoloD = new GridBagConstraints(3, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 5, 10), 0, 0);
			gbc_labelTitoloD.insets = new Insets(5, 0, 0, 10);
			gbc_labelTitoloD.gridy = 3;
			gbc_labelTitoloD.gridx = 0;
			MyLabel labelTitoloD = new MyLabel("Titolo di studio (d)");

			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(labelTitoloD, gbc_labelTitoloD);
			panelCenter.add(labelTitoloA, gbc_labelTitoloA);
			panelCenter.add(getComboBoxIstatTitoloStudioA(), gbc_comboBoxIstatTitoloStudioA);
			panelCenter.add(labelTitoloB, gbc_labelTitoloB);
			panelCenter.add(getComboBoxIstatTitoloStudioB(), gbc_comboBoxIstatTitoloStudioB);
			panelCenter.add(labelTitoloC, gbc_labelTitoloC);
			panelCenter.add(getComboBoxIstatTitoloStudioC(), gbc_comboBoxIstatTitoloStudioC);
			panelCenter.add(getComboBoxIstatTitoloStudioD(), gbc_comboBoxIstatTitoloStudioD);
			
		}
		return panelCenter;
	}

	/**
	 * Resets only combo A; B, C and D are left as they are.
	 */
	public void clear() {
		getComboBoxIstatTitoloStudioA().reset();
	}
	
	private void updateGui() {
		clear();
		disableSomeFields();
		
		if (titoloStudio != null) {
			
			// The deepest filled level is tested first. A title with Liv4 set puts its ancestors
			// getToLiv1, getToLiv2 and getToLiv3 into A, B and C and itself into D. If only Liv1
			// and Liv2 are set, A gets getToLiv1 and B the title itself, while C and D stay
			// disabled from disableSomeFields.
			if (StringUtils.isNotEmpty(titoloStudio.getLiv4())) {
				getComboBoxIstatTitoloStudioB().setEnabled(true);
				getComboBoxIstatTitoloStudioC().setEnabled(true);
				getComboBoxIstatTitoloStudioD().setEnabled(true);
				
				// The combos are filled from the top level down, the same order in which the
				// change handlers reset and reload each lower combo.
				getComboBoxIstatTitoloStudioA().setIstatTitolostudio(titoloStudio.getToLiv1());
				getComboBoxIstatTitoloStudioB().setIstatTitolostudio(titoloStudio.getToLiv2());
				getComboBoxIstatTitoloStudioC().setIstatTitolostudio(titoloStudio.getToLiv3());
				getComboBoxIstatTitoloStudioD().setIstatTitolostudio(titoloStudio);
			} else if (StringUtils.isNotEmpty(titoloStudio.getLiv3())){
				getComboBoxIstatTitoloStudioB().setEnabled(true);
				getComboBoxIstatTitoloStudioC().setEnabled(true);
				
				getComboBoxIstatTitoloStudioA().setIstatTitolostudio(titoloStudio.getToLiv1());
				getComboBoxIstatTitoloStudioB().setIstatTitolostudio(titoloStudio.getToLiv2());
				getComboBoxIstatTitoloStudioC().setIstatTitolostudio(titoloStudio);
			} else if (StringUtils.isNotEmpty(titoloStudio.getLiv2())){
				getComboBoxIstatTitoloStudioB().setEnabled(true);
				
				getComboBoxIstatTitoloStudioA().setIstatTitolostudio(titoloStudio.getToLiv1());
				getComboBoxIstatTitoloStudioB().setIstatTitolostudio(titoloStudio);
			} else if (StringUtils.isNotEmpty(titoloStudio.getLiv1())){
				getComboBoxIstatTitoloStudioA().setIstatTitolostudio(titoloStudio);
			}

		}
		
	}

	/**
	 * Disables B, C and D and leaves A untouched.
	 */
	protected void disableSomeFields() {
		boolean enabled = false;
		getComboBoxIstatTitoloStudioB().setEnabled(enabled);
		getComboBoxIstatTitoloStudioC().setEnabled(enabled);
		getComboBoxIstatTitoloStudioD().setEnabled(enabled);
	}

	/**
	 * Passing true enables only A, because B, C and D need a choice above them and are enabled
	 * only by the change handlers or updateGui; passing false disables all four.
	 */
	protected void enableSomeFields(boolean enabled) {
		getComboBoxIstatTitoloStudioA().setEnabled(enabled);
		if (!enabled) {
			getComboBoxIstatTitoloStudioB().setEnabled(enabled);
			getComboBoxIstatTitoloStudioC().setEnabled(enabled);
			getComboBoxIstatTitoloStudioD().setEnabled(enabled);
		}
	}

	@Override
	public void confirm() {
		// Nothing is checked here: if no combo has a value, the starting title, possibly null, is
		// what gets passed to the parent.
		setConfirmed(true);
		if (titoloStudio == null) {
		}
		updateDataObject();
		if (parentComponent != null)  {
			parentComponent.setDataObj(titoloStudio);
		}
		// The dialog is disposed only after the parent has been updated; getIndirizzo still
		// returns the chosen title afterwards.
		dispose();
	}

	/**
	 * The deepest non-null combo wins. For example, if D is empty and C holds a level-3 entry,
	 * that entry becomes the result even when A and B also have values. If all four are empty,
	 * titoloStudio keeps its previous value.
	 */
	private void updateDataObject() {
		if (getComboBoxIstatTitoloStudioD().getIstatTitolostudio() != null) {
			titoloStudio = getComboBoxIstatTitoloStudioD().getIstatTitolostudio();
		} else if (getComboBoxIstatTitoloStudioC().getIstatTitolostudio() != null) {
			titoloStudio = getComboBoxIstatTitoloStudioC().getIstatTitolostudio();
		} else if (getComboBoxIstatTitoloStudioB().getIstatTitolostudio() != null) {
			titoloStudio = getComboBoxIstatTitoloStudioB().getIstatTitolostudio();
		} else if (getComboBoxIstatTitoloStudioA().getIstatTitolostudio() != null) {
			titoloStudio = getComboBoxIstatTitoloStudioA().getIstatTitolostudio();
		}
	}

	public IstatTitolostudio getIndirizzo() {
		return this.titoloStudio;
	}

	/**
	 * Only replaces the stored title; the combos are not refreshed to match it.
	 */
	public void setIndirizzo(IstatTitolostudio titolostudio) {
		this.titoloStudio = titolostudio;
	}
	
	private ComboBoxIstatTitolostudio getComboBoxIstatTitoloStudioA() {
		if (comboBoxIstatTitoloStudioA == null) {
			comboBoxIstatTitoloStudioA = new ComboBoxIstatTitolostudio();
			comboBoxIstatTitoloStudioA.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							changedComboA();
						}
					});
			// Only A loads its items when created; the lists of B, C and D come from
			// changedComboA, changedComboB and changedComboC.
			comboBoxIstatTitoloStudioA.load(IstatTitolostudio.getListLivello1());
		}
		return comboBoxIstatTitoloStudioA;
	}
	
	/**
	 * Any change in A clears B, C and D and disables them, so no stale lower choice can survive
	 * under a new level-1 entry. B is then enabled only if the new entry has level-2 children, but
	 * its list is loaded whatever the list size.
	 */
	protected void changedComboA() {
		getComboBoxIstatTitoloStudioB().reset();
		getComboBoxIstatTitoloStudioC().reset();
		getComboBoxIstatTitoloStudioD().reset();
		getComboBoxIstatTitoloStudioB().setEnabled(false);
		getComboBoxIstatTitoloStudioC().setEnabled(false);
		getComboBoxIstatTitoloStudioD().setEnabled(false);
		IstatTitolostudio cat = getComboBoxIstatTitoloStudioA().getIstatTitolostudio();
		if (cat != null) {
			List<IstatTitolostudio> doList = IstatTitolostudio.getListLivello2(cat);
			if (doList != null && doList.size() > 0)
				getComboBoxIstatTitoloStudioB().setEnabled(true);
			getComboBoxIstatTitoloStudioB().load(doList);
		}
	}
	
	private ComboBoxIstatTitolostudio getComboBoxIstatTitoloStudioB() {
		if (comboBoxIstatTitoloStudioB == null) {
			comboBoxIstatTitoloStudioB = new ComboBoxIstatTitolostudio();
			comboBoxIstatTitoloStudioB.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							changedComboB();
						}
					});
		}
		return comboBoxIstatTitoloStudioB;
	}
	
	/**
	 * Unlike changedComboA, C and D are reset but not disabled first. With no B choice they keep
	 * their current enabled state. With a choice, C's enabled state follows whether level-3
	 * children exist, and D's state is left as it was.
	 */
	protected void changedComboB() {
		getComboBoxIstatTitoloStudioC().reset();
		getComboBoxIstatTitoloStudioD().reset();
		IstatTitolostudio cat = getComboBoxIstatTitoloStudioB().getIstatTitolostudio();
		if (cat != null) {
			List<IstatTitolostudio> doList = IstatTitolostudio.getListLivello3(cat);
			boolean enabled = false;
			if (doList != null && doList.size() > 0)
				enabled = true;
			getComboBoxIstatTitoloStudioC().setEnabled(enabled);
			getComboBoxIstatTitoloStudioC().load(doList);
		}
	}
	
	private ComboBoxIstatTitolostudio getComboBoxIstatTitoloStudioC() {
		if (comboBoxIstatTitoloStudioC == null) {
			comboBoxIstatTitoloStudioC = new ComboBoxIstatTitolostudio();
			comboBoxIstatTitoloStudioC.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							changedComboC();
						}
					});
		}
		return comboBoxIstatTitoloStudioC;
	}
	
	/**
	 * Same pattern one level down: D is reset, then enabled and loaded from the level-4 children
	 * of the C choice.
	 */
	protected void changedComboC() {
		getComboBoxIstatTitoloStudioD().reset();
		IstatTitolostudio cat = getComboBoxIstatTitoloStudioC().getIstatTitolostudio();
		if (cat != null) {
			List<IstatTitolostudio> doList = IstatTitolostudio.getListLivello4(cat);
			boolean enabled = false;
			if (doList != null && doList.size() > 0)
				enabled = true;
			getComboBoxIstatTitoloStudioD().setEnabled(enabled);
			getComboBoxIstatTitoloStudioD().load(doList);
		}	
	}

	/**
	 * D has no change handler because no level lies below it.
	 */
	private ComboBoxIstatTitolostudio getComboBoxIstatTitoloStudioD() {
		if (comboBoxIstatTitoloStudioD == null) {
			comboBoxIstatTitoloStudioD = new ComboBoxIstatTitolostudio();
		}
		return comboBoxIstatTitoloStudioD;
	}
	


	
	
}
