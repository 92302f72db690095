/*
 * A wizard page of the 770 declaration screen that collects the model year, reference year,
 * company, signer, intermediary and situation. The constructor builds a two-column grid of labels
 * and combo boxes, adds a toolbar whose Continue button moves the owning screen to its summary
 * tab, and presets the years. update() reloads the active companies for the session user and then
 * rebuilds the dependent signer and intermediary choices. Continue and the summary tab are enabled
 * only while a company is selected. The public getters expose the selections, which PanelM770
 * reads when it fills the export.
 */
package it.galrodor.paghe.gui.dichiarazannuali.m770;

import it.galrodor.paghe.gui.dichiarazannuali.cu.PanelImpresa;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Firmatario;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.common.M770Statosocperiodoimposta;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.comboboxes.ComboBoxM770Statosocperiodoimposta;
import it.galrodor.swing.components.comboboxes.ComboBoxPersonafisica;
import it.galrodor.swing.components.comboboxes.ComboBoxTitolaredati;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolbarWizard;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.util.date.DateUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

public class PanelGenerale extends MyPanelWithTitle {

	/**
	 * Every component field is built lazily by its getter, which also attaches its listeners.
	 * Listeners are therefore registered once, however often the getter is called.
	 */
	private MyPanelBase panelCenter = null;
	private MyComboBoxAnno comboAnnoMod = null;
	private MyComboBoxAnno comboAnnoRif = null;
	private ComboBoxImpresa comboBoxContrib = null;
	private ComboBoxPersonafisica comboBoxFirmat = null;
	private ComboBoxTitolaredati comboBoxInterm = null;
	private ComboBoxM770Statosocperiodoimposta comboBoxSituaz = null;
	private MyToolbarWizard toolBarWizard = null;

	public PanelGenerale() {
		this.setTitle("Generale");
		this.addPanel(getPanelCenter());
		this.addToolbarAndNavBar(null, getToolBarWizard());
		// The years are set after the grid is built. initCombobox also sets the reference year
		// explicitly, so the result does not depend on whether setYear fires the model-year
		// listener.
		initCombobox();
	}

	private MyToolbarWizard getToolBarWizard() {
		if (toolBarWizard == null) {
			toolBarWizard = new MyToolbarWizard();
			// Continue only switches tabs. It can be pressed only when updateButtonsAndTab has
			// enabled it, which happens only with a company selected.
			toolBarWizard.getButtonContinua().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					goNext();
				}
			});
		}
		return toolBarWizard;
	}

	protected void goNext() {
		// The owning screen is reached through Global.panelsManager rather than a held reference,
		// so it must already be registered there.
		Global.panelsManager.getJPanelM770s().goTo(PanelM770.TAB_INDEX_RIEPILOGO);
	}

	protected MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_jPanel = new GridBagLayout();
			// The layout puts labels in column 0 and fields in column 1, one row per field (rows 0
			// to 5). Only the first row gets a top inset of 10 and only the last a bottom inset of
			// 10; the rest use 5. Every field keeps weightx 0, so no column stretches.
			panelCenter.setLayout(gbl_jPanel);
			
			
			{
				GridBagConstraints gbc_labelAnnoMod = new GridBagConstraints();
				gbc_labelAnnoMod.gridx = 0;
				gbc_labelAnnoMod.insets = new Insets(10, 10, 5, 10);
				gbc_labelAnnoMod.anchor = GridBagConstraints.WEST;
				gbc_labelAnnoMod.gridy = 0;
				MyLabel labelAnnoMod = new MyLabel("Anno modello");
				panelCenter.add(labelAnnoMod, gbc_labelAnnoMod);
			}


			{
				GridBagConstraints gbc_comboAnnoMod = new GridBagConstraints();
				gbc_comboAnnoMod.anchor = GridBagConstraints.WEST;
				gbc_comboAnnoMod.gridy = 0;
				gbc_comboAnnoMod.weightx = 0.0D;
				gbc_comboAnnoMod.insets = new Insets(10, 10, 5, 10);
				gbc_comboAnnoMod.gridx = 1;
				panelCenter.add(getComboAnnoMod(), gbc_comboAnnoMod);
			}
			
			{
				GridBagConstraints gbc_labelAnnoRif = new GridBagConstraints();
				gbc_labelAnnoRif.anchor = GridBagConstraints.WEST;
				gbc_labelAnnoRif.gridx = 0;
				gbc_labelAnnoRif.insets = new Insets(5, 10, 5, 10);
				gbc_labelAnnoRif.gridy = 1;
				MyLabel labelAnnoRif = new MyLabel("Anno riferimento");
				panelCenter.add(labelAnnoRif, gbc_labelAnnoRif);
			}	
			
			{

				GridBagConstraints gbc_comboAnnoRif = new GridBagConstraints();
				gbc_comboAnnoRif.anchor = GridBagConstraints.WEST;
				gbc_comboAnnoRif.gridy = 1;
				gbc_comboAnnoRif.weightx = 0.0D;
				gbc_comboAnnoRif.insets = new Insets(5, 10, 5, 10);
				gbc_comboAnnoRif.gridx = 1;
				panelCenter.add(getComboAnnoRif(), gbc_comboAnnoRif);
				
			}
			
			
			
			{
				GridBagConstraints gbc_labelContrib = new GridBagConstraints();
				gbc_labelContrib.gridx = 0;
				gbc_labelContrib.gridy = 2;
				gbc_labelContrib.insets = new Insets(5, 10, 5, 10);
				gbc_labelContrib.anchor = GridBagConstraints.WEST;
				MyLabel labelContrib = new MyLabel("Contribuente");
				panelCenter.add(labelContrib, gbc_labelContrib);
			}

			{
				GridBagConstraints gbc_comboBoxContrib = new GridBagConstraints();
				gbc_comboBoxContrib.anchor = GridBagConstraints.WEST;
				gbc_comboBoxContrib.gridy = 2;
				gbc_comboBoxContrib.weightx = 0.0D;
				gbc_comboBoxContrib.insets = new Insets(5, 10, 5, 10);
				gbc_comboBoxContrib.gridx = 1;
				panelCenter.add(getComboBoxContrib(), gbc_comboBoxContrib);
			}
			
			
			{
				GridBagConstraints gbc_labelFirmat = new GridBagConstraints();
				gbc_labelFirmat.gridx = 0;
				gbc_labelFirmat.anchor = GridBagConstraints.WEST;
				gbc_labelFirmat.insets = new Insets(5, 10, 5, 10);
				gbc_labelFirmat.gridy = 3;
				// The HTML markup splits this longer label over two lines.
				MyLabel labelFirmat = new MyLabel("<html>Legale rappresentante<br>o firmatario</html>");
				panelCenter.add(labelFirmat, gbc_labelFirmat);
			}
			
			{
				GridBagConstraints gbc_comboBoxFirmat = new GridBagConstraints();
				gbc_comboBoxFirmat.fill = GridBagConstraints.NONE;
				gbc_comboBoxFirmat.gridy = 3;
				gbc_comboBoxFirmat.weightx = 0.0D;
				gbc_comboBoxFirmat.anchor = GridBagConstraints.WEST;
				gbc_comboBoxFirmat.insets = new Insets(5, 10, 5, 10);
				gbc_comboBoxFirmat.gridx = 1;
				panelCenter.add(getComboBoxFirmat(), gbc_comboBoxFirmat);
			}	
			
			
			{
				GridBagConstraints gbc_labelInterm = new GridBagConstraints();
				gbc_labelInterm.anchor = GridBagConstraints.WEST;
				gbc_labelInterm.insets = new Insets(5, 10, 5, 10);
				gbc_labelInterm.gridx = 0;
				gbc_labelInterm.gridy = 4;
				MyLabel labelInterm = new MyLabel("Intermediario");
				panelCenter.add(labelInterm, gbc_labelInterm);
			}

			{
				GridBagConstraints gbc_comboBoxInterm = new GridBagConstraints();
				gbc_comboBoxInterm.anchor = GridBagConstraints.WEST;
				gbc_comboBoxInterm.insets = new Insets(5, 10, 5, 10);
				gbc_comboBoxInterm.gridx = 1;
				gbc_comboBoxInterm.gridy = 4;
				panelCenter.add(getComboBoxInterm(), gbc_comboBoxInterm);
			}
			
			{
				GridBagConstraints gbc_labelSituaz = new GridBagConstraints();
				gbc_labelSituaz.anchor = GridBagConstraints.WEST;
				gbc_labelSituaz.insets = new Insets(5, 10, 10, 10);
				gbc_labelSituaz.gridx = 0;
				gbc_labelSituaz.gridy = 5;
				MyLabel labelSituaz = new MyLabel("Situazione");
				panelCenter.add(labelSituaz, gbc_labelSituaz);
			}	
			
			{
				GridBagConstraints gbc_comboBoxSituaz = new GridBagConstraints();
				gbc_comboBoxSituaz.anchor = GridBagConstraints.WEST;
				gbc_comboBoxSituaz.insets = new Insets(5, 10, 10, 10);
				gbc_comboBoxSituaz.gridx = 1;
				gbc_comboBoxSituaz.gridy = 5;
				panelCenter.add(getComboBoxSituaz(), gbc_comboBoxSituaz);
			}
			
			
		}
		return panelCenter;
	}

	public void update() {
		// The previous selection is kept if there is one. Otherwise the company selected in the
		// session is used, for example on the first visit when the combo is still empty.
		this.getComboBoxContrib().setEnabled(true);
		Impresa impresa = getImpresaSel();
		if (impresa == null) {
			impresa = Global.session.getImpresaSelezionata();
		}
		// Signer and intermediary are enabled only when some company is known, before the list is
		// reloaded.
		enableFieldsUser(impresa != null);
		getComboBoxContrib().load(Impresa.getAllAttive(Global.session.getUtente()));
		getComboBoxContrib().setImpresa(impresa);
		// This explicit call refreshes the dependent fields and buttons whether or not setImpresa
		// fires the combo's listener. If the listener does fire, the repeat is harmless because
		// updateFieldsAfterSel clears before it loads.
		updateFieldsAfterSel();
	}

	/**
	 * Only the signer and intermediary are toggled; the years and situation stay as they are.
	 */
	private void enableFieldsUser(boolean enabled) {
		getComboBoxInterm().setEnabled(enabled);
		getComboBoxFirmat().setEnabled(enabled);
	}

	private void clearFieldsUser() {
		getComboBoxInterm().clear2();
		getComboBoxFirmat().clear2();
	}
	
	private Impresa getImpresaSel() {
		return this.getComboBoxContrib().getImpresa();
	}
	
	private void initCombobox() {
		// The reference year defaults to the year before the model year. For example, a current
		// year of 2025 gives model 2025 and reference 2024.
		int anno = DateUtils.getAnnoCorrente();
		this.getComboAnnoMod().setYear(anno);
		this.getComboAnnoRif().setYear(anno - 1);
	}
	
	private void updateButtonsAndTab() {
		JButton buttonContinue = this.getToolBarWizard().getButtonContinua();
		boolean enabled = false;
		// Continue, and the summary tab, are enabled exactly when a company is selected.
		if (getImpresa() != null) {
			enabled = true;
		}
		buttonContinue.setEnabled(enabled);
		// PanelM770 runs update() while it builds its tabs, before it is registered; its Riepilogo
		// tab then starts disabled, and getJPanelM770s() would build it once more.
		if (Global.panelsManager.jPanelM770s != null) {
			Global.panelsManager.getJPanelM770s().showTab(PanelM770.TAB_INDEX_RIEPILOGO, enabled);
		}
	}

	private MyComboBoxAnno getComboAnnoMod() {
		if (comboAnnoMod == null) {
			comboAnnoMod = new MyComboBoxAnno(200, 1, 0);
			comboAnnoMod.setEnabled(true);
			// This keeps the reference year at the model year minus one, so choosing 2024 sets
			// 2023. The reference combo is disabled, so this is the only way it changes.
			comboAnnoMod.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					int anno = getAnnoModelloSel();
					getComboAnnoRif().setYear(anno - 1);
				}
			});
		}
		return comboAnnoMod;
	}

	private ComboBoxImpresa getComboBoxContrib() {
		if (comboBoxContrib == null) {
			comboBoxContrib = new ComboBoxImpresa();
			// Every change of company rebuilds the signer and intermediary lists and the button
			// state.
			comboBoxContrib.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateFieldsAfterSel();
				}
			});
		}
		return comboBoxContrib;
	}

	/**
	 * Rebuilds the signer and intermediary choices for the selected company. Both are cleared
	 * first, so with no company both stay empty. The buttons and tab are updated in either case.
	 */
	protected void updateFieldsAfterSel() {
		Impresa impresa = getImpresa();
		this.clearFieldsUser();
		if (impresa != null) {
			List<Personafisica> firmatari = new ArrayList<Personafisica>();
			Personafisica firmatarioPf = null;
			// An individual company signs as its own person. A legal entity uses the person of its
			// configured signer and falls back to its legal representative when none is set.
			if (impresa.isPersonaFisica()) {
				firmatarioPf = impresa.getToPersonafisica();
			} else {
				Firmatario firmatario = impresa.getToPersonagiuridica().getToFirmatario();
				if (firmatario != null) {
					firmatarioPf = firmatario.getToPersonaFisica();
				} else {
					firmatarioPf = impresa.getLegaleRappr();
				}
			}
			// The signer list always holds this single entry. selectFirst then makes it the
			// selection without any user action.
			firmatari.add(firmatarioPf);
			this.getComboBoxFirmat().load(firmatari);
			this.getComboBoxFirmat().selectFirst();

			// All intermediaries are offered regardless of the company.
			List<Titolaredati> intermediari = Titolaredati.getAll();
			this.getComboBoxInterm().load(intermediari);
			Titolaredati intermediario = Titolaredati.getTitolaredatiOrDefault(impresa);
			// The company's intermediary, or the default one, is preselected only when it does not
			// coincide with the substitute. Otherwise no selection is made after the reload.
			if (PanelImpresa.isIntermediarioCoincidenteConSostituto(impresa, null) == false) {
				this.getComboBoxInterm().setSelectedItem(intermediario);
			}
		}
		// This runs with no company as well, so Continue and the summary tab get disabled.
		updateButtonsAndTab();
	}

	/**
	 * These getters are what PanelM770 reads when building the export.
	 */
	public int getAnnoModelloSel() {
		return getComboAnnoMod().getAnnoSelezionato();
	}

	public int getAnnoRiferimentoSel() {
		return getComboAnnoRif().getAnnoSelezionato();
	}

	public Impresa getImpresa() {
		return this.getComboBoxContrib().getImpresa();
	}

	protected void openExtApp() {
		Global.showWarning("Errore: nessuna operazione specificata.");
	}

	protected MyComboBoxAnno getComboAnnoRif() {
		if (comboAnnoRif == null) {
			// The reference year is read-only for the user and follows the model year.
			comboAnnoRif = new MyComboBoxAnno(200);
			comboAnnoRif.setEnabled(false);
		}
		return comboAnnoRif;
	}

	protected ComboBoxPersonafisica getComboBoxFirmat() {
		if (comboBoxFirmat == null) {
			comboBoxFirmat = new ComboBoxPersonafisica();
			comboBoxFirmat.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
				}
			});
		}
		return comboBoxFirmat;
	}

	private ComboBoxTitolaredati getComboBoxInterm() {
		if (comboBoxInterm == null) {
			comboBoxInterm = new ComboBoxTitolaredati();
			comboBoxInterm.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
				}
			});
		}
		return comboBoxInterm;
	}

	private ComboBoxM770Statosocperiodoimposta getComboBoxSituaz() {
		if (comboBoxSituaz == null) {
			comboBoxSituaz = new ComboBoxM770Statosocperiodoimposta();
			// The situation defaults to the last entry of the list.
			comboBoxSituaz.selectLast();
		}
		return comboBoxSituaz;
	}

	public Titolaredati getIntermediarioSel() {
		return getComboBoxInterm().getTitolaredati();
	}

	public Personafisica getFirmatarioSel() {
		return getComboBoxFirmat().getPersonafisica();
	}

	public M770Statosocperiodoimposta getSituazioneSel() {
		return getComboBoxSituaz().getM770Statosocperiodoimposta();
	}

}
