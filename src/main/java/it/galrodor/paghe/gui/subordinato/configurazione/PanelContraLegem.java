/*
 * Swing panel that shows and edits per-worker payroll options held in the parent panel's worker
 * profile: five checkboxes plus a combo box choosing how the TFR in the pay slip is computed.
 * Widgets are built lazily by cached getters and laid out in two titled groups stacked by
 * getPanelCenter. updateFields resets every widget through clearFields, then copies flags from the
 * profile. save writes the widgets back into the same profile through Profiloconfig. Both read the
 * profile from panelParent at call time, so the parent must hold the current worker before either
 * runs.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Profiloconfig;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloopzione;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.combobox.MyJComboBoxWithClear;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;

public class PanelContraLegem extends PanelLavConfig {

	/**
	 * Supplies the Subordinato and Profilolavoratore read on every updateFields and save; it is
	 * set once by the constructor and used without a null check.
	 */
	private PanelSubConfig panelParent = null;
	private MyPanelBase panelCenter = null;
	
	private MyPanelBase panelInBusta = null;
	
	private MyPanelBase panelTfr = null;
	private MyCheckBox checkBoxTfrNoDetraz = null;
	private MyCheckBox checkBoxRateoFeriePermessi = null;
	private MyCheckBox checkBoxRateoFestivita = null;
	/**
	 * Positions 0 and 1 of its items are the indexes updateFields writes and save reads; an empty
	 * selection (index -1) is saved as the deactivated option.
	 */
	private MyJComboBoxWithClear comboBoxTipoCalcoloTfrInBusta = null;

	private MyCheckBox checkBoxNoArrot;
	private MyCheckBox checkBoxTassazOrd;
	
	public PanelContraLegem(final PanelSubConfig panelParent) {
		super(1);
		this.panelParent = panelParent;
		setTitle("Contra legem");

		// Building the center panel here creates every widget through the lazy getters, so later
		// calls reuse the same instances.
		addPanel(getPanelCenter());

	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gridBagLayout = new GridBagLayout();
			panelCenter.setLayout(gridBagLayout);
			
			// In busta
			GridBagConstraints gbc_panelInBusta = new GridBagConstraints();
			gbc_panelInBusta.insets = new Insets(0, 5, 0, 5);
			gbc_panelInBusta.fill = GridBagConstraints.BOTH;
			gbc_panelInBusta.gridx = 0;
			gbc_panelInBusta.gridy = 0;
			// The "In busta" group takes row 0 and the Tfr group row 1, both filling their cells.
			panelCenter.add(getPanelInBusta(), gbc_panelInBusta);
			
			// Tfr
			GridBagConstraints gbc_panelTfr = new GridBagConstraints();
			gbc_panelTfr.insets = new Insets(0, 5, 0, 5);
			gbc_panelTfr.fill = GridBagConstraints.BOTH;
			gbc_panelTfr.gridx = 0;
			gbc_panelTfr.gridy = 1;
			panelCenter.add(getPanelTfr(), gbc_panelTfr);
		}
		return panelCenter;
	}
	
	/**
	 * Pannello Tfr
	 * @return myPanelBase
	 */
	private MyPanelBase getPanelTfr() {
		if (panelTfr == null) {
			panelTfr = new MyPanelBase();
			panelTfr.setBorderTitle("Tfr");
			GridBagLayout gridBagLayout_tfr = new GridBagLayout();
			panelTfr.setLayout(gridBagLayout_tfr);

			MyLabel labelRateoTfr = new MyLabel("Rateo TFR");
			GridBagConstraints gbc_labelRateoTfr = new GridBagConstraints();
			gbc_labelRateoTfr.gridwidth = 1;
			gbc_labelRateoTfr.anchor = GridBagConstraints.WEST;
			gbc_labelRateoTfr.insets = new Insets(5, 10, 10, 10);
			gbc_labelRateoTfr.gridx = 0;
			gbc_labelRateoTfr.gridy = 0;
			panelTfr.add(labelRateoTfr, gbc_labelRateoTfr);
			
			GridBagConstraints gbc_comboBoxTipoCalcoloTfrInBusta = new GridBagConstraints();
			gbc_comboBoxTipoCalcoloTfrInBusta.gridwidth = 2;
			gbc_comboBoxTipoCalcoloTfrInBusta.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoCalcoloTfrInBusta.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxTipoCalcoloTfrInBusta.gridx = 1;
			gbc_comboBoxTipoCalcoloTfrInBusta.gridy = 0;
			// The combo spans two columns to the right of its label on the first row; the
			// no-deduction checkbox below spans all three columns.
			panelTfr.add(getComboBoxTipoCalcoloTfrInBusta(), gbc_comboBoxTipoCalcoloTfrInBusta);
			
			GridBagConstraints gbc_checkBoxNoDetraz = new GridBagConstraints();
			gbc_checkBoxNoDetraz.gridwidth = 3;
			gbc_checkBoxNoDetraz.anchor = GridBagConstraints.WEST;
			gbc_checkBoxNoDetraz.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxNoDetraz.gridx = 0;
			gbc_checkBoxNoDetraz.gridy = 1;
			panelTfr.add(getCheckBoxTfrNoDetraz(), gbc_checkBoxNoDetraz);
		}
		return panelTfr;
	}

	private MyPanelBase getPanelInBusta() {
		if (panelInBusta == null) {
			panelInBusta = new MyPanelBase();
			panelInBusta.setBorderTitle("In busta");
			GridBagLayout gridBagLayout_inbusta = new GridBagLayout();
			panelInBusta.setLayout(gridBagLayout_inbusta);
			
			GridBagConstraints gbc_checkBoxRateoFeriePermessi = new GridBagConstraints();
			gbc_checkBoxRateoFeriePermessi.gridwidth = 3;
			gbc_checkBoxRateoFeriePermessi.anchor = GridBagConstraints.WEST;
			gbc_checkBoxRateoFeriePermessi.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxRateoFeriePermessi.gridx = 0;
			gbc_checkBoxRateoFeriePermessi.gridy = 0;
			panelInBusta.add(getCheckBoxRateoFeriePermessi(), gbc_checkBoxRateoFeriePermessi);
			
			GridBagConstraints gbc_checkBoxRateoFestivita = new GridBagConstraints();
			gbc_checkBoxRateoFestivita.gridwidth = 3;
			gbc_checkBoxRateoFestivita.anchor = GridBagConstraints.WEST;
			gbc_checkBoxRateoFestivita.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxRateoFestivita.gridx = 0;
			gbc_checkBoxRateoFestivita.gridy = 1;
			panelInBusta.add(getCheckBoxRateoFestivita(), gbc_checkBoxRateoFestivita);
			
			GridBagConstraints gbc_checkBoxNoArrot = new GridBagConstraints();
			gbc_checkBoxNoArrot.gridwidth = 3;
			gbc_checkBoxNoArrot.anchor = GridBagConstraints.WEST;
			gbc_checkBoxNoArrot.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxNoArrot.gridx = 0;
			gbc_checkBoxNoArrot.gridy = 2;
			panelInBusta.add(getCheckBoxNoArrot(), gbc_checkBoxNoArrot);
			
			GridBagConstraints gbc_checkBoxTassazOrd = new GridBagConstraints();
			gbc_checkBoxTassazOrd.gridx = 2;
			gbc_checkBoxTassazOrd.gridy = 3;
			// Unlike the rows above, this checkbox sets only its cell, so it keeps the default
			// centered anchor and zero insets in column 2 of row 3.
			panelInBusta.add(getCheckBoxTassazOrd(), gbc_checkBoxTassazOrd);
		}
		return panelInBusta;
	}

	private MyCheckBox getCheckBoxTfrNoDetraz() {
		// Like the other getters, this creates the widget on first call and returns the cached one
		// afterwards, so clearFields and save act on the same instance placed in the layout.
		if (checkBoxTfrNoDetraz == null) {
			checkBoxTfrNoDetraz = new MyCheckBox("Non calcolare detrazioni su Tfr");
		}
		return checkBoxTfrNoDetraz;
	}

	private MyCheckBox getCheckBoxRateoFeriePermessi() {
		if (checkBoxRateoFeriePermessi == null) {
			checkBoxRateoFeriePermessi = new MyCheckBox("Rateo ferie e permessi");
		}
		return checkBoxRateoFeriePermessi;
	}

	private MyCheckBox getCheckBoxRateoFestivita() {
		if (checkBoxRateoFestivita == null) {
			checkBoxRateoFestivita = new MyCheckBox("Rateo festività");
		}
		return checkBoxRateoFestivita;
	}
	
	private MyCheckBox getCheckBoxTassazOrd() {
		if (checkBoxTassazOrd == null) {
			checkBoxTassazOrd = new MyCheckBox("Tassazione ordinaria");
			checkBoxTassazOrd.setToolTipText("Se non selezionato, al rateo tfr in busta paga sarà applicata la tassazione separata");
		}
		return checkBoxTassazOrd;
	}
	
	private MyCheckBox getCheckBoxNoArrot() {
		if (checkBoxNoArrot == null) {
			checkBoxNoArrot = new MyCheckBox("Non arrotondare il netto in busta paga");
		}
		return checkBoxNoArrot;
	}

	/**
	 * Returns every widget to its empty state: checkboxes unchecked, combo disabled and reset.
	 * updateFields calls this first so a missing profile leaves the panel blank rather than
	 * showing the previous worker's values.
	 */
	private void clearFields() {
		getCheckBoxTfrNoDetraz().setSelected(false);
		getCheckBoxRateoFeriePermessi().setSelected(false);
		getCheckBoxRateoFestivita().setSelected(false);
		getCheckBoxNoArrot().setSelected(false);
		getCheckBoxTassazOrd().setSelected(false);
		getComboBoxTipoCalcoloTfrInBusta().setEnabled(false);
		getComboBoxTipoCalcoloTfrInBusta().reset();
	}
	
	/**
	 * Widgets keep their last values until this runs again with the parent's current worker and
	 * profile.
	 */
	public void updateFields() {
		clearFields();
		// The combo becomes editable only when a Subordinato exists and its isTfrInBustaPrevisto
		// returns false; with no worker it stays disabled.
		boolean tfrBustaEnabled = false;
		Subordinato sub = panelParent.getSubordinato();
		if (sub != null) {
			if (!sub.isTfrInBustaPrevisto()) {
				tfrBustaEnabled = true;
			}
		}
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		if (profiloLav != null) {
			getCheckBoxTfrNoDetraz().setSelected(profiloLav.isTfrNoDetraz());
			getCheckBoxRateoFeriePermessi().setSelected(profiloLav.isRateoFeriePermessiInBusta());
			getCheckBoxRateoFestivita().setSelected(profiloLav.isRateoFestivitaInBusta());
			getCheckBoxNoArrot().setSelected(profiloLav.isNoArrotondamentoNettoBustaPaga());
			getCheckBoxTassazOrd().setSelected(profiloLav.isTfrInBustaATassazioneOrdinaria());
			// Enabling happens only inside this branch, so without a profile the combo stays
			// disabled even when the worker check passed.
			getComboBoxTipoCalcoloTfrInBusta().setEnabled(tfrBustaEnabled);
			// Maps the profile's TFR mode to a combo position: automatic gives 0, always monthly
			// gives 1, anything else keeps -1. Automatic is tested first, so if both flags were
			// true index 0 wins.
			int index = -1;
			if(profiloLav.isTfrInBustaCalcoloAutomatico()) {
				index = 0;
			} else if(profiloLav.isTfrInBustaCalcoloSempreMensilizzato()) {
				index = 1;
			}
			getComboBoxTipoCalcoloTfrInBusta().setSelectedIndex(index);
		}
	}

	@Override
	public void save() {
		// Does nothing when the parent has no profile; otherwise copies widget state into that
		// profile object.
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		if (profiloLav != null) {
			// A disabled combo is skipped entirely, leaving the profile's stored TFR option
			// unchanged.
			if(getComboBoxTipoCalcoloTfrInBusta().isEnabled()) {
				int index = getComboBoxTipoCalcoloTfrInBusta().getSelectedIndex();
				// Example: selecting "Mensilizzato" gives index 1 and saves SEMPRE_MENSILIZZATO; a
				// cleared combo returns -1 and falls through to DISATTIVATO.
				if(index == 0) {
					Profiloconfig.setOpzioneTfrInBusta(profiloLav, Profiloopzione.OPTIONS_TFR_IN_BUSTA.CALCOLO_AUTOMATICO);
				} else if(index == 1 ) {
					Profiloconfig.setOpzioneTfrInBusta(profiloLav, Profiloopzione.OPTIONS_TFR_IN_BUSTA.SEMPRE_MENSILIZZATO);
				} else {
					Profiloconfig.setOpzioneTfrInBusta(profiloLav, Profiloopzione.OPTIONS_TFR_IN_BUSTA.DISATTIVATO);
				}
			}
			// codici delle opzioni del profilo lavoratore
			boolean optionTfrNoDetraz = getCheckBoxTfrNoDetraz().isSelected();
			// Unlike the TFR mode, these five flags are written on every save whatever the combo's
			// state, each under its own numeric option code, so an unchecked box is saved as false
			// rather than skipped.
			Profiloconfig.setOpzioneEnabled(profiloLav, 113, optionTfrNoDetraz);
			boolean optionFeriePermInBusta = getCheckBoxRateoFeriePermessi().isSelected();
			Profiloconfig.setOpzioneEnabled(profiloLav, 109, optionFeriePermInBusta);
			boolean optionFestBusta = getCheckBoxRateoFestivita().isSelected();
			Profiloconfig.setOpzioneEnabled(profiloLav, 110, optionFestBusta);
			boolean optionNoArrot = getCheckBoxNoArrot().isSelected();
			Profiloconfig.setOpzioneEnabled(profiloLav, 111, optionNoArrot);
			boolean optionTassazOrd = getCheckBoxTassazOrd().isSelected();
			Profiloconfig.setOpzioneEnabled(profiloLav, 103, optionTassazOrd);
		}
	}

	private MyJComboBoxWithClear getComboBoxTipoCalcoloTfrInBusta() {
		if (comboBoxTipoCalcoloTfrInBusta == null) {
			comboBoxTipoCalcoloTfrInBusta = new MyJComboBoxWithClear(MyJComboBoxWithClear.HEIGHT_S);
			// Item order fixes the index mapping shared by updateFields and save; reordering or
			// inserting items would change which mode each position saves.
			comboBoxTipoCalcoloTfrInBusta.setModel(new DefaultComboBoxModel<String>(new String[]{"Automatico", "Mensilizzato"}));
		}
		return comboBoxTipoCalcoloTfrInBusta;
	}
	
	
}
