/*
 * Shows up to three bilateral conventions side by side, each in its own Panel_ConvBilatEnte slot.
 * They belong to the Datoparticolare selected in the parent PanelDatoPart and to the Tipofoglio
 * chosen in the combo. Every combo change runs changedTipoFoglio, and so does updateFields after
 * putting the default Tipofoglio back. changedTipoFoglio reads the conventions again and stores
 * them in convBilat1 to convBilat3 in list order. save gives each slot its stored record and keeps
 * what the slot returns, so fields and slots stay paired by position.
 */
package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Convenzbilaterale;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.swing.components.comboboxes.ComboBoxTipofoglio;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class PanelConvBilat extends MyPanelWithSave {

	private PanelDatoPart panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelTipoFoglio = null;
	private MyPanelBase panelEnti = null;
	private Panel_ConvBilatEnte panelEnteBil1 = null;
	private Panel_ConvBilatEnte panelEnteBil2 = null;
	private Panel_ConvBilatEnte panelEnteBil3 = null;

	/**
	 * Record shown in slot 1, 2 or 3, or null when the list has fewer entries; reset by every
	 * reload and replaced by each save.
	 */
	private Convenzbilaterale convBilat1 = null;
	private Convenzbilaterale convBilat2 = null;
	private Convenzbilaterale convBilat3 = null;

	private ComboBoxTipofoglio comboBoxTipoFoglio = null;

	/**
	 * costruttore
	 * @param panelParentRef
	 */
	public PanelConvBilat(PanelDatoPart panelParentRef) {
		super();
		// Set before getPanelCenter builds the combo, whose listener reaches the parent through
		// changedTipoFoglio.
		this.panelParent = panelParentRef;
		this.setTitle("Convenzioni bilaterali");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Stacks the Tipofoglio row above the row of slots; the top row stretches horizontally, and
	 * the slots keep their preferred size, anchored to the left.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			GridBagConstraints gbc_panelTipoFoglio = new GridBagConstraints();
			gbc_panelTipoFoglio.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelTipoFoglio.insets = new Insets(10, 10, 5, 10);
			gbc_panelTipoFoglio.gridx = 0;
			gbc_panelTipoFoglio.gridy = 0;
			panelCenter.add(getPanelTipoFoglio(), gbc_panelTipoFoglio);

			GridBagConstraints gbc_panelEnti = new GridBagConstraints();
			gbc_panelEnti.insets = new Insets(5, 1, 1, 10);
			gbc_panelEnti.anchor = GridBagConstraints.WEST;
			gbc_panelEnti.gridx = 0;
			gbc_panelEnti.gridy = 1;
			panelCenter.add(getPanelEnti(), gbc_panelEnti);
		}
		return panelCenter;
	}
	
	private Panel_ConvBilatEnte getPanelEnteBil1() {
		if (panelEnteBil1 == null) {
			// The slots get a null owner, whereas the detail panel passes itself to its single
			// slot.
			panelEnteBil1 = new Panel_ConvBilatEnte(null);
		}
		return panelEnteBil1;
	}

	private Panel_ConvBilatEnte getPanelEnteBil2() {
		if (panelEnteBil2 == null) {
			panelEnteBil2 = new Panel_ConvBilatEnte(null);
		}
		return panelEnteBil2;
	}

	private Panel_ConvBilatEnte getPanelEnteBil3() {
		if (panelEnteBil3 == null) {
			panelEnteBil3 = new Panel_ConvBilatEnte(null);
		}
		return panelEnteBil3;
	}
	
	public void updateFields() {
		// changedTipoFoglio is also called directly, so the slots are reloaded even when the combo
		// already held the default or when setting it fires no event.
		this.getComboBoxTipoFoglio().setTipofoglio(Tipofoglio.getDefault());
		changedTipoFoglio();
	}

	public void save() {
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		if (posSub != null && posSub.checkEditable()) {
			// Per ogni ente va verificato eventuale UPDATE (se il Convbilat è != null) oppure se c'è stato un insert...
			convBilat1 = getPanelEnteBil1().save(convBilat1);
			convBilat2 = getPanelEnteBil2().save(convBilat2);
			convBilat3 = getPanelEnteBil3().save(convBilat3);
		}
	}

	/**
	 * Empties all three slots; used before every fill, so a slot given null shows no leftover
	 * values.
	 */
	private void clearFields() {
		getPanelEnteBil1().clearFields();
		getPanelEnteBil2().clearFields();
		getPanelEnteBil3().clearFields();
	}

	private ComboBoxTipofoglio getComboBoxTipoFoglio() {
		if (comboBoxTipoFoglio == null) {
			comboBoxTipoFoglio = new ComboBoxTipofoglio();
			comboBoxTipoFoglio.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Every selection change reloads all three slots for the newly chosen
					// Tipofoglio.
					changedTipoFoglio();
				}
			});
			comboBoxTipoFoglio.load(Tipofoglio.getAll(false));
		}
		return comboBoxTipoFoglio;
	}
	
	protected Tipofoglio getTipoFoglioSel() {
		return getComboBoxTipoFoglio().getTipofoglio();
	}

	private void changedTipoFoglio()  {
		// Cleared first, so a null Datoparticolare or Tipofoglio, or an empty result, leaves all
		// three slots empty.
		convBilat1 = null;
		convBilat2 = null;
		convBilat3 = null;
		Datoparticolare datoPart = panelParent.getDatoParticolareSelezionato(false);
		Tipofoglio tipoFoglio = this.getTipoFoglioSel();
		if (datoPart != null && tipoFoglio!= null ) {
			// The Tipofoglio id is narrowed to short for the lookup. Results go to the slots by
			// index: with two conventions, slot 1 gets element 0, slot 2 gets element 1 and slot 3
			// stays null.
			List<Convenzbilaterale> listConvbilat = Convenzbilaterale.getList(datoPart, tipoFoglio.getIdtipofoglio().shortValue());
			if (ListUtils.isNotEmpty(listConvbilat)) {
				if (listConvbilat.size()>0) {
					convBilat1 = listConvbilat.get(0);
				}
				if (listConvbilat.size()>1) {
					convBilat2 = listConvbilat.get(1);
				}
				if (listConvbilat.size()>2) {
					convBilat3 = listConvbilat.get(2);
				}
				// More than three conventions cannot be shown in three slots, so this fails
				// instead of hiding the extra ones; the first three are already assigned and shown
				// when it throws.
				if (listConvbilat.size()>3) {
					clearFields();
					getPanelEnteBil1().updateFields(convBilat1);
					getPanelEnteBil2().updateFields(convBilat2);
					getPanelEnteBil3().updateFields(convBilat3);
					throw new RuntimeException("Trovati più di 3 enti bilaterali per il tipo foglio " + tipoFoglio );
				}
			}
		}
		// Fill step shared by every path that does not throw; clearing before each updateFields
		// keeps a slot given null from showing the previous record.
		clearFields();
		getPanelEnteBil1().updateFields(convBilat1);
		getPanelEnteBil2().updateFields(convBilat2);
		getPanelEnteBil3().updateFields(convBilat3);
	}
	
	/**
	 * Label in column 1 and combo in column 2 of a single row, with a 5-pixel gap between them.
	 */
	private MyPanelBase getPanelTipoFoglio() {
		if (panelTipoFoglio == null) {
			panelTipoFoglio = new MyPanelBase();
			GridBagLayout gbl_panelTipoFoglio = new GridBagLayout();
			panelTipoFoglio.setLayout(gbl_panelTipoFoglio);
	
			MyLabel labelTipoFoglio = new MyLabel("Tipo foglio");
			GridBagConstraints gbc_labelTipoFoglio = new GridBagConstraints();
			gbc_labelTipoFoglio.anchor = GridBagConstraints.WEST;
			gbc_labelTipoFoglio.insets = new Insets(0, 0, 0, 5);
			gbc_labelTipoFoglio.gridx = 1;
			gbc_labelTipoFoglio.gridy = 0;
			panelTipoFoglio.add(labelTipoFoglio, gbc_labelTipoFoglio);
	
			GridBagConstraints gbc_comboBoxTipoFoglio = new GridBagConstraints();
			gbc_comboBoxTipoFoglio.anchor = GridBagConstraints.NORTHWEST;
			gbc_comboBoxTipoFoglio.gridx = 2;
			gbc_comboBoxTipoFoglio.gridy = 0;
			panelTipoFoglio.add(getComboBoxTipoFoglio(), gbc_comboBoxTipoFoglio);
		}
		return panelTipoFoglio;
	}

	/**
	 * The three slots sit in one row in columns 0 to 2, with 5 pixels to the right of the first
	 * two.
	 */
	private MyPanelBase getPanelEnti() {
		if (panelEnti  == null) {
			panelEnti  = new MyPanelBase();
			panelEnti.setLayout(new GridBagLayout());
	
			GridBagConstraints gbc_panelEnteBil1 = new GridBagConstraints();
			gbc_panelEnteBil1.insets = new Insets(0, 0, 0, 5);
			gbc_panelEnteBil1.gridx = 0;
			gbc_panelEnteBil1.gridy = 0;
			panelEnti.add(getPanelEnteBil1(), gbc_panelEnteBil1);
	
			GridBagConstraints gbc_panelEnteBil2 = new GridBagConstraints();
			gbc_panelEnteBil2.insets = new Insets(0, 0, 0, 5);
			gbc_panelEnteBil2.gridx = 1;
			gbc_panelEnteBil2.gridy = 0;
			panelEnti.add(getPanelEnteBil2(), gbc_panelEnteBil2);
	
			GridBagConstraints gbc_panelEnteBil3 = new GridBagConstraints();
			gbc_panelEnteBil3.gridx = 2;
			gbc_panelEnteBil3.gridy = 0;
			panelEnti.add(getPanelEnteBil3(), gbc_panelEnteBil3);
		}
		return panelEnti;
	}

}
