/*
 * Lays out the CIGS, Fis2022, alternative-fund and solidarity-fund panels in a two-by-two grid and
 * forwards every load and save to all four in the same order. A company-level save also removes
 * the company's overall wage-integration record once none of the four fund records remains.
 * Otherwise it can copy the current form onto one existing monthly return chosen by the user.
 * Saving a monthly return applies the same cleanup to that return's overall record.
 */
package it.galrodor.paghe.gui.datore.inps;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.DaCigs;
import it.galrodor.paghe.logic.paghe.DaFis;
import it.galrodor.paghe.logic.paghe.DaFondoalternativo;
import it.galrodor.paghe.logic.paghe.DaFondosol;
import it.galrodor.paghe.logic.paghe.DaIntegrazsalariale;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.Impresacigs;
import it.galrodor.paghe.logic.paghe.Impresafis;
import it.galrodor.paghe.logic.paghe.Impresafondoalternativo;
import it.galrodor.paghe.logic.paghe.Impresafondosol;
import it.galrodor.paghe.logic.paghe.Impresaintegrazsalariale;
import it.galrodor.swing.components.dialogs.DialogMeseAnno;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelIntegrazSalarialeConfig extends MyPanelBase {
	
	private PanelIntegrazSalarialeCigs panelCigs = null;
	private PanelIntegrazSalarialeFis2022 panelFis2022 = null;
	private PanelIntegrazSalarialeFondiAlt panelFondiAlt = null;
	private PanelIntegrazSalarialeFondiSol panelFondiSol = null;
	
	/**
	 * Row 0 holds the CIGS and Fis2022 panels, and row 1 holds the alternative-fund and
	 * solidarity-fund panels; each child fills its cell.
	 */
	public PanelIntegrazSalarialeConfig() {
		setLayout(new GridBagLayout());
		GridBagConstraints gbc_panelCigs = new GridBagConstraints();
		gbc_panelCigs.insets = new Insets(10, 10, 5, 10);
		gbc_panelCigs.fill = GridBagConstraints.BOTH;
		gbc_panelCigs.gridx = 0;
		gbc_panelCigs.gridy = 0;
		add(getPanelCigs(), gbc_panelCigs);
		GridBagConstraints gbc_panelFis2022 = new GridBagConstraints();
		gbc_panelFis2022.insets = new Insets(10, 10, 5, 10);
		gbc_panelFis2022.fill = GridBagConstraints.BOTH;
		gbc_panelFis2022.gridx = 1;
		gbc_panelFis2022.gridy = 0;
		add(getPanelFis2022(), gbc_panelFis2022);
		GridBagConstraints gbc_panelFondiAlt = new GridBagConstraints();
		gbc_panelFondiAlt.insets = new Insets(5, 10, 10, 10);
		gbc_panelFondiAlt.fill = GridBagConstraints.BOTH;
		gbc_panelFondiAlt.gridx = 0;
		gbc_panelFondiAlt.gridy = 1;
		add(getPanelFondiAlt(), gbc_panelFondiAlt);
		GridBagConstraints gbc_panelFondiSol = new GridBagConstraints();
		gbc_panelFondiSol.fill = GridBagConstraints.BOTH;
		gbc_panelFondiSol.insets = new Insets(5, 10, 10, 10);
		gbc_panelFondiSol.gridx = 1;
		gbc_panelFondiSol.gridy = 1;
		add(getPanelFondiSol(), gbc_panelFondiSol);
	}
	
	private PanelIntegrazSalarialeCigs getPanelCigs() {
		if (this.panelCigs == null) {
			this.panelCigs = new PanelIntegrazSalarialeCigs();
		}
		return this.panelCigs;
	}
	
	private PanelIntegrazSalarialeFis2022 getPanelFis2022() {
		if (this.panelFis2022 == null) {
			this.panelFis2022 = new PanelIntegrazSalarialeFis2022();
		}
		return this.panelFis2022;
	}
	
	private PanelIntegrazSalarialeFondiAlt getPanelFondiAlt() {
		if (this.panelFondiAlt == null) {
			this.panelFondiAlt = new PanelIntegrazSalarialeFondiAlt();
		}
		return this.panelFondiAlt;
	}
	
	private PanelIntegrazSalarialeFondiSol getPanelFondiSol() {
		if (this.panelFondiSol == null) {
			this.panelFondiSol = new PanelIntegrazSalarialeFondiSol();
		}
		return this.panelFondiSol;
	}
	
	/**
	 * Only the four sub-panels are refreshed; this panel holds no data of its own.
	 */
	public void updateFieldsConfig(Impresa impresa) {
		getPanelCigs().updateFieldsConfig(impresa);
		getPanelFis2022().updateFieldsConfig(impresa);
		getPanelFondiAlt().updateFieldsConfig(impresa);
		getPanelFondiSol().updateFieldsConfig(impresa);
	}
	
	/**
	 * Loads the four sub-panels from the records of one monthly return instead of the company.
	 */
	public void updateFieldsMese(Denunciaaziendale den) {
		getPanelCigs().updateFieldsMese(den);
		getPanelFis2022().updateFieldsMese(den);
		getPanelFondiAlt().updateFieldsMese(den);
		getPanelFondiSol().updateFieldsMese(den);
	}
	
	/**
	 * The four sub-panel saves run first because the check below reads the fund records after
	 * those saves.
	 */
	public void saveConfig(Impresa impresa) {
		getPanelCigs().saveConfig(impresa);
		getPanelFis2022().saveConfig(impresa);
		getPanelFondiAlt().saveConfig(impresa);
		getPanelFondiSol().saveConfig(impresa);
		// Senza alcuna integrazione configurata si rimuove anche il record complessivo
		if (Impresacigs.get(impresa) == null && Impresafis.get(impresa) == null && Impresafondoalternativo.get(impresa) == null && Impresafondosol.get(impresa) == null) {
			Impresaintegrazsalariale.delete(Impresaintegrazsalariale.get(impresa));
		} else {
			// The chosen month receives the values still in the form, passed through saveMese, not
			// values re-read from the records just saved.
			if (Global.showConfirm("Vuoi applicare la configurazione ad una mensilit\u00E0 gi\u00E0 esistente ?")) {
				DialogMeseAnno dialog = new DialogMeseAnno(false);
				dialog.showDialog();
				if (dialog.isConfirmed()) {
					int mese = dialog.getMese();
					int anno = dialog.getAnno();
					dialog.dispose();
					// Uses the first return found for that company, month and year. If none
					// exists, nothing is applied.
					Denunciaaziendale denAz = ListUtils.getFirst(Denunciaaziendale.getList(impresa, mese, anno));
					if (denAz != null) {
						saveMese(denAz);
					}
				}
			}
		}
	}
	
	/**
	 * Saves every sub-panel into the given return. It then deletes the return's overall
	 * wage-integration record when none of the four fund records for that return remains. Unlike
	 * saveConfig, it asks nothing and touches no other month.
	 */
	public void saveMese(Denunciaaziendale da) {
		getPanelCigs().saveMese(da);
		getPanelFis2022().saveMese(da);
		getPanelFondiAlt().saveMese(da);
		getPanelFondiSol().saveMese(da);
		if (DaCigs.get(da) == null && DaFis.get(da) == null && DaFondoalternativo.get(da) == null && DaFondosol.get(da) == null) {
			DaIntegrazsalariale.delete(DaIntegrazsalariale.get(da));
		}
	}
	
}
