/*
 * Shows, for one Impresa and year, a two-row grid of twelve month columns, where each icon reports
 * whether UniemensImpresa.exists finds a record for that month. Row 0 carries the month names; row
 * 1 carries a caption followed by one MyLabelIcon per month. updateFields is the entry point: it
 * clears all twelve icons, then queries months 1 to 12 only for a non-null Impresa and a positive
 * year. It sets a success or error icon for each month through setLabelIcon. The per-month getters
 * return the same instances placed in the grid, so later updates change the visible cells.
 */
package it.galrodor.paghe.gui.datore.dichiarazioni;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.UniemensImpresa;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.labels.MyLabelIcon;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Questo panel espone, per ogni mese dell'anno, se l'UniEmens dell'impresa esiste
 */
public class PanelUniemens extends MyPanelWithTitle
{
	private MyPanelBase panelCenter = null;
	/**
	 * There is one icon label per month, January to December in field order. Each sits in row 1 at
	 * the column equal to its month number, and is the only handle updateFields uses to change
	 * that month's status.
	 */
	private MyLabelIcon labelUniElabGen = null;
	private MyLabelIcon labelUniElabFeb = null;
	private MyLabelIcon labelUniElabMar = null;
	private MyLabelIcon labelUniElabApr = null;
	private MyLabelIcon labelUniElabMag = null;
	private MyLabelIcon labelUniElabGiu = null;
	private MyLabelIcon labelUniElabLug = null;
	private MyLabelIcon labelUniElabAgo = null;
	private MyLabelIcon labelUniElabSet = null;
	private MyLabelIcon labelUniElabOtt = null;
	private MyLabelIcon labelUniElabNov = null;
	private MyLabelIcon labelUniElabDic = null;
	
	/**
	 * The constructor builds the whole layout, so every icon label is already in the component
	 * tree before any updateFields call.
	 */
	public PanelUniemens() {
		setTitle("UniEmens");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Built once and cached. Here gridx equals the month number (January 1 through December 12),
	 * which leaves column 0 for the caption in row 1 and empty in row 0. A header and its icon
	 * must share the same gridx, or the status shows under the wrong month.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			{
				// Header cells use insets of 10 top and 5 bottom, while icon cells use 5 top and
				// 10 bottom. The two rows are therefore 5 + 5 = 10 pixels apart, and the outer
				// edges keep 10.
				MyLabel labelGen = new MyLabel("Gennaio");
				GridBagConstraints gbc_labelGen = new GridBagConstraints();
				gbc_labelGen.anchor = GridBagConstraints.WEST;
				gbc_labelGen.insets = new Insets(10, 10, 5, 10);
				gbc_labelGen.gridx = 1;
				gbc_labelGen.gridy = 0;
				panelCenter.add(labelGen, gbc_labelGen);
			}
			{
				MyLabel labelFeb = new MyLabel("Febbraio");
				GridBagConstraints gbc_labelFeb = new GridBagConstraints();
				gbc_labelFeb.anchor = GridBagConstraints.WEST;
				gbc_labelFeb.insets = new Insets(10, 10, 5, 10);
				gbc_labelFeb.gridx = 2;
				gbc_labelFeb.gridy = 0;
				panelCenter.add(labelFeb, gbc_labelFeb);
			}
			{
				MyLabel labelMar = new MyLabel("Marzo");
				GridBagConstraints gbc_labelMar = new GridBagConstraints();
				gbc_labelMar.anchor = GridBagConstraints.WEST;
				gbc_labelMar.insets = new Insets(10, 10, 5, 10);
				gbc_labelMar.gridx = 3;
				gbc_labelMar.gridy = 0;
				panelCenter.add(labelMar, gbc_labelMar);
			}
			{
				MyLabel labelApr = new MyLabel("Aprile");
				GridBagConstraints gbc_labelApr = new GridBagConstraints();
				gbc_labelApr.anchor = GridBagConstraints.WEST;
				gbc_labelApr.insets = new Insets(10, 10, 5, 10);
				gbc_labelApr.gridx = 4;
				gbc_labelApr.gridy = 0;
				panelCenter.add(labelApr, gbc_labelApr);
			}
			{
				MyLabel labelMag = new MyLabel("Maggio");
				GridBagConstraints gbc_labelMag = new GridBagConstraints();
				gbc_labelMag.anchor = GridBagConstraints.WEST;
				gbc_labelMag.insets = new Insets(10, 10, 5, 10);
				gbc_labelMag.gridx = 5;
				gbc_labelMag.gridy = 0;
				panelCenter.add(labelMag, gbc_labelMag);
			}
			{
				MyLabel labelGiu = new MyLabel("Giugno");
				GridBagConstraints gbc_labelGiu = new GridBagConstraints();
				gbc_labelGiu.anchor = GridBagConstraints.WEST;
				gbc_labelGiu.insets = new Insets(10, 10, 5, 10);
				gbc_labelGiu.gridx = 6;
				gbc_labelGiu.gridy = 0;
				panelCenter.add(labelGiu, gbc_labelGiu);
			}
			{
				MyLabel labelLug = new MyLabel("Luglio");
				GridBagConstraints gbc_labelLug = new GridBagConstraints();
				gbc_labelLug.anchor = GridBagConstraints.WEST;
				gbc_labelLug.insets = new Insets(10, 10, 5, 10);
				gbc_labelLug.gridx = 7;
				gbc_labelLug.gridy = 0;
				panelCenter.add(labelLug, gbc_labelLug);
			}
			{
				MyLabel labelAgo = new MyLabel("Agosto");
				GridBagConstraints gbc_labelAgo = new GridBagConstraints();
				gbc_labelAgo.anchor = GridBagConstraints.WEST;
				gbc_labelAgo.insets = new Insets(10, 10, 5, 10);
				gbc_labelAgo.gridx = 8;
				gbc_labelAgo.gridy = 0;
				panelCenter.add(labelAgo, gbc_labelAgo);
			}
			{
				MyLabel labelSet = new MyLabel("Settembre");
				GridBagConstraints gbc_labelSet = new GridBagConstraints();
				gbc_labelSet.anchor = GridBagConstraints.WEST;
				gbc_labelSet.insets = new Insets(10, 10, 5, 10);
				gbc_labelSet.gridx = 9;
				gbc_labelSet.gridy = 0;
				panelCenter.add(labelSet, gbc_labelSet);
			}
			{
				MyLabel labelOtt = new MyLabel("Ottobre");
				GridBagConstraints gbc_labelOtt = new GridBagConstraints();
				gbc_labelOtt.anchor = GridBagConstraints.WEST;
				gbc_labelOtt.insets = new Insets(10, 10, 5, 10);
				gbc_labelOtt.gridx = 10;
				gbc_labelOtt.gridy = 0;
				panelCenter.add(labelOtt, gbc_labelOtt);
			}
			{
				MyLabel labelNov = new MyLabel("Novembre");
				GridBagConstraints gbc_labelNov = new GridBagConstraints();
				gbc_labelNov.anchor = GridBagConstraints.WEST;
				gbc_labelNov.insets = new Insets(10, 10, 5, 10);
				gbc_labelNov.gridx = 11;
				gbc_labelNov.gridy = 0;
				panelCenter.add(labelNov, gbc_labelNov);
			}
			{
				MyLabel labelDic = new MyLabel("Dicembre");
				GridBagConstraints gbc_labelDic = new GridBagConstraints();
				gbc_labelDic.anchor = GridBagConstraints.WEST;
				gbc_labelDic.insets = new Insets(10, 10, 5, 10);
				gbc_labelDic.gridx = 12;
				gbc_labelDic.gridy = 0;
				panelCenter.add(labelDic, gbc_labelDic);
			}
			{
				// The caption is the only cell in column 0 and is anchored WEST like the month
				// names, so it lines up on the left of the icon row.
				MyLabel labelUniElab = new MyLabel("UniEmens elaborato");
				GridBagConstraints gbc_labelUniElab = new GridBagConstraints();
				gbc_labelUniElab.anchor = GridBagConstraints.WEST;
				gbc_labelUniElab.insets = new Insets(5, 10, 10, 10);
				gbc_labelUniElab.gridx = 0;
				gbc_labelUniElab.gridy = 1;
				panelCenter.add(labelUniElab, gbc_labelUniElab);
			}
			{
				// Icon cells set no anchor, so the GridBagConstraints default CENTER applies and
				// each icon sits centered in its column below its WEST-anchored month name.
				GridBagConstraints gbc_labelUniElabGen = new GridBagConstraints();
				gbc_labelUniElabGen.insets = new Insets(5, 10, 10, 10);
				gbc_labelUniElabGen.gridx = 1;
				gbc_labelUniElabGen.gridy = 1;
				panelCenter.add(getLabelUniElabGen(), gbc_labelUniElabGen);
			}
			{
				GridBagConstraints gbc_labelUniElabFeb = new GridBagConstraints();
				gbc_labelUniElabFeb.insets = new Insets(5, 10, 10, 10);
				gbc_labelUniElabFeb.gridx = 2;
				gbc_labelUniElabFeb.gridy = 1;
				panelCenter.add(getLabelUniElabFeb(), gbc_labelUniElabFeb);
			}
			{
				GridBagConstraints gbc_labelUniElabMar = new GridBagConstraints();
				gbc_labelUniElabMar.insets = new Insets(5, 10, 10, 10);
				gbc_labelUniElabMar.gridx = 3;
				gbc_labelUniElabMar.gridy = 1;
				panelCenter.add(getLabelUniElabMar(), gbc_labelUniElabMar);
			}
			{
				GridBagConstraints gbc_labelUniElabApr = new GridBagConstraints();
				gbc_labelUniElabApr.insets = new Insets(5, 10, 10, 10);
				gbc_labelUniElabApr.gridx = 4;
				gbc_labelUniElabApr.gridy = 1;
				panelCenter.add(getLabelUniElabApr(), gbc_labelUniElabApr);
			}
			{
				GridBagConstraints gbc_labelUniElabMag = new GridBagConstraints();
				gbc_labelUniElabMag.insets = new Insets(5, 10, 10, 10);
				gbc_labelUniElabMag.gridx = 5;
				gbc_labelUniElabMag.gridy = 1;
				panelCenter.add(getLabelUniElabMag(), gbc_labelUniElabMag);
			}
			{
				GridBagConstraints gbc_labelUniElabGiu = new GridBagConstraints();
				gbc_labelUniElabGiu.insets = new Insets(5, 10, 10, 10);
				gbc_labelUniElabGiu.gridx = 6;
				gbc_labelUniElabGiu.gridy = 1;
				panelCenter.add(getLabelUniElabGiu(), gbc_labelUniElabGiu);
			}
			{
				GridBagConstraints gbc_labelUniElabLug = new GridBagConstraints();
				gbc_labelUniElabLug.insets = new Insets(5, 10, 10, 10);
				gbc_labelUniElabLug.gridx = 7;
				gbc_labelUniElabLug.gridy = 1;
				panelCenter.add(getLabelUniElabLug(), gbc_labelUniElabLug);
			}
			{
				GridBagConstraints gbc_labelUniElabAgo = new GridBagConstraints();
				gbc_labelUniElabAgo.insets = new Insets(5, 10, 10, 10);
				gbc_labelUniElabAgo.gridx = 8;
				gbc_labelUniElabAgo.gridy = 1;
				panelCenter.add(getLabelUniElabAgo(), gbc_labelUniElabAgo);
			}
			{
				GridBagConstraints gbc_labelUniElabSet = new GridBagConstraints();
				gbc_labelUniElabSet.insets = new Insets(5, 10, 10, 10);
				gbc_labelUniElabSet.gridx = 9;
				gbc_labelUniElabSet.gridy = 1;
				panelCenter.add(getLabelUniElabSet(), gbc_labelUniElabSet);
			}
			{
				GridBagConstraints gbc_labelUniElabOtt = new GridBagConstraints();
				gbc_labelUniElabOtt.insets = new Insets(5, 10, 10, 10);
				gbc_labelUniElabOtt.gridx = 10;
				gbc_labelUniElabOtt.gridy = 1;
				panelCenter.add(getLabelUniElabOtt(), gbc_labelUniElabOtt);
			}
			{
				GridBagConstraints gbc_labelUniElabNov = new GridBagConstraints();
				gbc_labelUniElabNov.insets = new Insets(5, 10, 10, 10);
				gbc_labelUniElabNov.gridx = 11;
				gbc_labelUniElabNov.gridy = 1;
				panelCenter.add(getLabelUniElabNov(), gbc_labelUniElabNov);
			}
			{
				GridBagConstraints gbc_labelUniElabDic = new GridBagConstraints();
				gbc_labelUniElabDic.insets = new Insets(5, 10, 10, 10);
				gbc_labelUniElabDic.gridx = 12;
				gbc_labelUniElabDic.gridy = 1;
				panelCenter.add(getLabelUniElabDic(), gbc_labelUniElabDic);
			}
		}
		return panelCenter;
	}

	/**
	 * Each getter creates its label on the first call and returns the same instance afterwards.
	 * This ensures that clearFields and updateFields act on the labels already in the grid, not on
	 * new labels that were never added.
	 */
	private MyLabelIcon getLabelUniElabGen() {
		if (labelUniElabGen == null) {
			labelUniElabGen = new MyLabelIcon();
		}
		return labelUniElabGen;
	}

	private MyLabelIcon getLabelUniElabFeb() {
		if (labelUniElabFeb == null) {
			labelUniElabFeb = new MyLabelIcon();
		}
		return labelUniElabFeb;
	}

	private MyLabelIcon getLabelUniElabMar() {
		if (labelUniElabMar == null) {
			labelUniElabMar = new MyLabelIcon();
		}
		return labelUniElabMar;
	}

	private MyLabelIcon getLabelUniElabApr() {
		if (labelUniElabApr == null) {
			labelUniElabApr = new MyLabelIcon();
		}
		return labelUniElabApr;
	}

	private MyLabelIcon getLabelUniElabMag() {
		if (labelUniElabMag == null) {
			labelUniElabMag = new MyLabelIcon();
		}
		return labelUniElabMag;
	}

	private MyLabelIcon getLabelUniElabGiu() {
		if (labelUniElabGiu == null) {
			labelUniElabGiu = new MyLabelIcon();
		}
		return labelUniElabGiu;
	}

	private MyLabelIcon getLabelUniElabLug() {
		if (labelUniElabLug == null) {
			labelUniElabLug = new MyLabelIcon();
		}
		return labelUniElabLug;
	}

	private MyLabelIcon getLabelUniElabAgo() {
		if (labelUniElabAgo == null) {
			labelUniElabAgo = new MyLabelIcon();
		}
		return labelUniElabAgo;
	}

	private MyLabelIcon getLabelUniElabSet() {
		if (labelUniElabSet == null) {
			labelUniElabSet = new MyLabelIcon();
		}
		return labelUniElabSet;
	}

	private MyLabelIcon getLabelUniElabOtt() {
		if (labelUniElabOtt == null) {
			labelUniElabOtt = new MyLabelIcon();
		}
		return labelUniElabOtt;
	}

	private MyLabelIcon getLabelUniElabNov() {
		if (labelUniElabNov == null) {
			labelUniElabNov = new MyLabelIcon();
		}
		return labelUniElabNov;
	}

	private MyLabelIcon getLabelUniElabDic() {
		if (labelUniElabDic == null) {
			labelUniElabDic = new MyLabelIcon();
		}
		return labelUniElabDic;
	}

	/**
	 * Calls clear on all twelve icon labels so that no status from a previous Impresa or year
	 * survives. updateFields depends on this when it skips the lookups for invalid input.
	 */
	private void clearFields()
	{
		getLabelUniElabGen().clear();
		getLabelUniElabFeb().clear();
		getLabelUniElabMar().clear();
		getLabelUniElabApr().clear();
		getLabelUniElabMag().clear();
		getLabelUniElabGiu().clear();
		getLabelUniElabLug().clear();
		getLabelUniElabAgo().clear();
		getLabelUniElabSet().clear();
		getLabelUniElabOtt().clear();
		getLabelUniElabNov().clear();
		getLabelUniElabDic().clear();
	}
	
	/**
	 * Clearing comes first, so with a null Impresa or a year of 0 or less the panel ends with all
	 * twelve cells cleared instead of showing stale icons. For valid input it makes twelve
	 * separate exists lookups, months 1 through 12, each with the same Impresa and year.
	 */
	protected void updateFields(Impresa impresa, int anno) 
	{
		this.clearFields();
		if (impresa!=null && anno>0) 
		{
			// Months are 1-based here: month 1 goes to labelUniElabGen, which sits in column 1
			// under "Gennaio".
			this.setLabelIcon(this.getLabelUniElabGen(), UniemensImpresa.exists(impresa, 1, anno));
			this.setLabelIcon(this.getLabelUniElabFeb(), UniemensImpresa.exists(impresa, 2, anno));
			this.setLabelIcon(this.getLabelUniElabMar(), UniemensImpresa.exists(impresa, 3, anno));
			this.setLabelIcon(this.getLabelUniElabApr(), UniemensImpresa.exists(impresa, 4, anno));
			this.setLabelIcon(this.getLabelUniElabMag(), UniemensImpresa.exists(impresa, 5, anno));
			this.setLabelIcon(this.getLabelUniElabGiu(), UniemensImpresa.exists(impresa, 6, anno));
			this.setLabelIcon(this.getLabelUniElabLug(), UniemensImpresa.exists(impresa, 7, anno));
			this.setLabelIcon(this.getLabelUniElabAgo(), UniemensImpresa.exists(impresa, 8, anno));
			this.setLabelIcon(this.getLabelUniElabSet(), UniemensImpresa.exists(impresa, 9, anno));
			this.setLabelIcon(this.getLabelUniElabOtt(), UniemensImpresa.exists(impresa, 10, anno));
			this.setLabelIcon(this.getLabelUniElabNov(), UniemensImpresa.exists(impresa, 11, anno));
			// For example, if only the March record exists for the chosen year, exists is true
			// only for month 3. The Marzo cell gets SUCCESS and the other eleven get ERROR.
			this.setLabelIcon(this.getLabelUniElabDic(), UniemensImpresa.exists(impresa, 12, anno));
		}			
	}

	/**
	 * Maps the boolean from exists to one of two icons: true gives SUCCESS and false gives ERROR.
	 * There is no third state, so after a valid update every cell shows one of the two.
	 */
	private void setLabelIcon(MyLabelIcon label, boolean exists)
	{
		// A null label is skipped. The getters always assign before returning, so their results
		// never reach this branch.
		if (label!=null)
		{
			// ERROR is the starting value and is replaced only when exists is true.
			MyLabelIcon.ICON icon = MyLabelIcon.ICON.ERROR;
			if (exists)
			{
				icon = MyLabelIcon.ICON.SUCCESS;
			}
			
			label.setIconImage(icon);
		}
	}
}
