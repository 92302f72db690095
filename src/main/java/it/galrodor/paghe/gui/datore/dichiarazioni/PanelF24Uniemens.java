/*
 * Shows a grid of status icons for one company (Impresa) and one year: thirteen columns (a row
 * title, then January to December) by four rows (month headers, then three icon rows). The
 * constructor builds the grid once through getPanelCenter, which adds the 36 icon labels through
 * lazy getters. Those getters share their fields with clearFields and updateFields, so layout and
 * updates always work on the same label instances. On each call, updateFields first blanks every
 * icon. Then, for a non-null company and a positive year, it asks F24.exists,
 * Documento.isT24Archiviato and UniemensImpresa.exists about each month and shows a success icon
 * for true and an error icon for false.
 */
package it.galrodor.paghe.gui.datore.dichiarazioni;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.paghe.logic.paghe.F24;
import it.galrodor.paghe.logic.paghe.UniemensImpresa;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.labels.MyLabelIcon;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

@SuppressWarnings("serial")
public class PanelF24Uniemens extends MyPanelWithTitle {
	
	/**
	 * Inner grid panel, created on first call to getPanelCenter and then reused, so its components
	 * are added only once.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * Row 1 of the grid: one icon per month, January to December, filled from F24.exists; the
	 * Gen..Dic suffix maps to month numbers 1..12 and grid columns 1..12.
	 */
	private MyLabelIcon labelF24ElabGen = null;
	private MyLabelIcon labelF24ElabFeb = null;
	private MyLabelIcon labelF24ElabMar = null;
	private MyLabelIcon labelF24ElabApr = null;
	private MyLabelIcon labelF24ElabMag = null;
	private MyLabelIcon labelF24ElabGiu = null;
	private MyLabelIcon labelF24ElabLug = null;
	private MyLabelIcon labelF24ElabAgo = null;
	private MyLabelIcon labelF24ElabSet = null;
	private MyLabelIcon labelF24ElabOtt = null;
	private MyLabelIcon labelF24ElabNov = null;
	private MyLabelIcon labelF24ElabDic = null;
	/**
	 * Row 2 of the grid: one icon per month, filled from Documento.isT24Archiviato with the same
	 * month-to-column mapping as the row above.
	 */
	private MyLabelIcon labelF24ArchGen = null;
	private MyLabelIcon labelF24ArchFeb = null;
	private MyLabelIcon labelF24ArchMar = null;
	private MyLabelIcon labelF24ArchApr = null;
	private MyLabelIcon labelF24ArchMag = null;
	private MyLabelIcon labelF24ArchGiu = null;
	private MyLabelIcon labelF24ArchLug = null;
	private MyLabelIcon labelF24ArchAgo = null;
	private MyLabelIcon labelF24ArchSet = null;
	private MyLabelIcon labelF24ArchOtt = null;
	private MyLabelIcon labelF24ArchNov = null;
	private MyLabelIcon labelF24ArchDic = null;
	/**
	 * Row 3 of the grid: one icon per month, filled from UniemensImpresa.exists; like the other
	 * icon fields it stays null until its getter first runs.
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
	 * Create the panel.
	 */
	public PanelF24Uniemens() {
		// Building the grid here means every icon label already exists and sits in the panel
		// before any code outside the constructor can call updateFields or clearFields.
		addPanel(getPanelCenter());
	}
	
	/**
	 * Lays out the grid once, guarded by the null check, and returns the cached panel afterwards.
	 * Column 0 holds the row titles and columns 1 to 12 hold the months. Row 0 holds the month
	 * headers, and rows 1 to 3 hold the F24, archive and UniEmens icons. Each cell gets its own
	 * GridBagConstraints object, because add reads the constraints when it is called. Changing a
	 * gridx or gridy here moves a cell without changing which month's data updateFields puts in
	 * it.
	 */
	private MyPanelBase getPanelCenter() {
		// The null check keeps a second call from adding the same labels again, which would reset
		// their constraints and rebuild nothing new.
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			// GridBagLayout places each child by the gridx/gridy in its constraints. Columns and
			// rows size to their widest and tallest cells, so the month headers and icons line up
			// in shared columns.
			this.panelCenter.setLayout(new GridBagLayout());
			// Header row (gridy 0) starts at gridx 1, leaving the top-left cell empty above the
			// column of row titles.
			MyLabel labelGen = new MyLabel("Gennaio");
			GridBagConstraints gbc_labelGen = new GridBagConstraints();
			gbc_labelGen.anchor = GridBagConstraints.WEST;
			// Insets are top, left, bottom, right; the header row gets a 10-pixel top margin and
			// only 5 below, so the gap between it and row 1 is 5 + 5 = 10 pixels.
			gbc_labelGen.insets = new Insets(10, 10, 5, 10);
			gbc_labelGen.gridx = 1;
			gbc_labelGen.gridy = 0;
			this.panelCenter.add(labelGen, gbc_labelGen);
			// Each header's gridx equals its month number, e.g. Febbraio at gridx 2 sits above the
			// icons that updateFields fills with month 2.
			MyLabel labelFeb = new MyLabel("Febbraio");
			GridBagConstraints gbc_labelFeb = new GridBagConstraints();
			gbc_labelFeb.anchor = GridBagConstraints.WEST;
			gbc_labelFeb.insets = new Insets(10, 10, 5, 10);
			gbc_labelFeb.gridx = 2;
			gbc_labelFeb.gridy = 0;
			this.panelCenter.add(labelFeb, gbc_labelFeb);
			MyLabel labelMar = new MyLabel("Marzo");
			GridBagConstraints gbc_labelMar = new GridBagConstraints();
			gbc_labelMar.anchor = GridBagConstraints.WEST;
			gbc_labelMar.insets = new Insets(10, 10, 5, 10);
			gbc_labelMar.gridx = 3;
			gbc_labelMar.gridy = 0;
			this.panelCenter.add(labelMar, gbc_labelMar);
			MyLabel labelApr = new MyLabel("Aprile");
			GridBagConstraints gbc_labelApr = new GridBagConstraints();
			gbc_labelApr.anchor = GridBagConstraints.WEST;
			gbc_labelApr.insets = new Insets(10, 10, 5, 10);
			gbc_labelApr.gridx = 4;
			gbc_labelApr.gridy = 0;
			this.panelCenter.add(labelApr, gbc_labelApr);
			MyLabel labelMag = new MyLabel("Maggio");
			GridBagConstraints gbc_labelMag = new GridBagConstraints();
			gbc_labelMag.anchor = GridBagConstraints.WEST;
			gbc_labelMag.insets = new Insets(10, 10, 5, 10);
			gbc_labelMag.gridx = 5;
			gbc_labelMag.gridy = 0;
			this.panelCenter.add(labelMag, gbc_labelMag);
			MyLabel labelGiu = new MyLabel("Giugno");
			GridBagConstraints gbc_labelGiu = new GridBagConstraints();
			gbc_labelGiu.anchor = GridBagConstraints.WEST;
			gbc_labelGiu.insets = new Insets(10, 10, 5, 10);
			gbc_labelGiu.gridx = 6;
			gbc_labelGiu.gridy = 0;
			this.panelCenter.add(labelGiu, gbc_labelGiu);
			MyLabel labelLug = new MyLabel("Luglio");
			GridBagConstraints gbc_labelLug = new GridBagConstraints();
			gbc_labelLug.anchor = GridBagConstraints.WEST;
			gbc_labelLug.insets = new Insets(10, 10, 5, 10);
			gbc_labelLug.gridx = 7;
			gbc_labelLug.gridy = 0;
			this.panelCenter.add(labelLug, gbc_labelLug);
			MyLabel labelAgo = new MyLabel("Agosto");
			GridBagConstraints gbc_labelAgo = new GridBagConstraints();
			gbc_labelAgo.anchor = GridBagConstraints.WEST;
			gbc_labelAgo.insets = new Insets(10, 10, 5, 10);
			gbc_labelAgo.gridx = 8;
			gbc_labelAgo.gridy = 0;
			this.panelCenter.add(labelAgo, gbc_labelAgo);
			MyLabel labelSet = new MyLabel("Settembre");
			GridBagConstraints gbc_labelSet = new GridBagConstraints();
			gbc_labelSet.anchor = GridBagConstraints.WEST;
			gbc_labelSet.insets = new Insets(10, 10, 5, 10);
			gbc_labelSet.gridx = 9;
			gbc_labelSet.gridy = 0;
			this.panelCenter.add(labelSet, gbc_labelSet);
			MyLabel labelOtt = new MyLabel("Ottobre");
			GridBagConstraints gbc_labelOtt = new GridBagConstraints();
			gbc_labelOtt.anchor = GridBagConstraints.WEST;
			gbc_labelOtt.insets = new Insets(10, 10, 5, 10);
			gbc_labelOtt.gridx = 10;
			gbc_labelOtt.gridy = 0;
			this.panelCenter.add(labelOtt, gbc_labelOtt);
			MyLabel labelNov = new MyLabel("Novembre");
			GridBagConstraints gbc_labelNov = new GridBagConstraints();
			gbc_labelNov.anchor = GridBagConstraints.WEST;
			gbc_labelNov.insets = new Insets(10, 10, 5, 10);
			gbc_labelNov.gridx = 11;
			gbc_labelNov.gridy = 0;
			this.panelCenter.add(labelNov, gbc_labelNov);
			// Dicembre at gridx 12 is the last column; every icon row also ends at gridx 12.
			MyLabel labelDic = new MyLabel("Dicembre");
			GridBagConstraints gbc_labelDic = new GridBagConstraints();
			gbc_labelDic.anchor = GridBagConstraints.WEST;
			gbc_labelDic.insets = new Insets(10, 10, 5, 10);
			gbc_labelDic.gridx = 12;
			gbc_labelDic.gridy = 0;
			this.panelCenter.add(labelDic, gbc_labelDic);
			// Row title for row 1, in column 0 and anchored west so titles of different lengths
			// align on the left edge of the column.
			MyLabel labelF24Elab = new MyLabel("F24 elaborato");
			GridBagConstraints gbc_labelF24Elab = new GridBagConstraints();
			gbc_labelF24Elab.anchor = GridBagConstraints.WEST;
			// Row 1 uses 5-pixel top and bottom insets, keeping it evenly spaced between the
			// header row and the archive row.
			gbc_labelF24Elab.insets = new Insets(5, 10, 5, 10);
			gbc_labelF24Elab.gridx = 0;
			gbc_labelF24Elab.gridy = 1;
			this.panelCenter.add(labelF24Elab, gbc_labelF24Elab);
			// Icon cells set no anchor, so GridBagConstraints keeps its default CENTER and each
			// icon is centred under its month header.
			GridBagConstraints gbc_labelF24ElabGen = new GridBagConstraints();
			gbc_labelF24ElabGen.insets = new Insets(5, 10, 5, 10);
			gbc_labelF24ElabGen.gridx = 1;
			gbc_labelF24ElabGen.gridy = 1;
			// The getter creates the label on this first call, and later calls from clearFields
			// and updateFields return this same instance.
			this.panelCenter.add(getLabelF24ElabGen(), gbc_labelF24ElabGen);
			GridBagConstraints gbc_labelF24ElabFeb = new GridBagConstraints();
			gbc_labelF24ElabFeb.insets = new Insets(5, 10, 5, 10);
			gbc_labelF24ElabFeb.gridx = 2;
			gbc_labelF24ElabFeb.gridy = 1;
			this.panelCenter.add(getLabelF24ElabFeb(), gbc_labelF24ElabFeb);
			GridBagConstraints gbc_labelF24ElabMar = new GridBagConstraints();
			gbc_labelF24ElabMar.insets = new Insets(5, 10, 5, 10);
			gbc_labelF24ElabMar.gridx = 3;
			gbc_labelF24ElabMar.gridy = 1;
			this.panelCenter.add(getLabelF24ElabMar(), gbc_labelF24ElabMar);
			GridBagConstraints gbc_labelF24ElabApr = new GridBagConstraints();
			gbc_labelF24ElabApr.insets = new Insets(5, 10, 5, 10);
			gbc_labelF24ElabApr.gridx = 4;
			gbc_labelF24ElabApr.gridy = 1;
			this.panelCenter.add(getLabelF24ElabApr(), gbc_labelF24ElabApr);
			GridBagConstraints gbc_labelF24ElabMag = new GridBagConstraints();
			gbc_labelF24ElabMag.insets = new Insets(5, 10, 5, 10);
			gbc_labelF24ElabMag.gridx = 5;
			gbc_labelF24ElabMag.gridy = 1;
			this.panelCenter.add(getLabelF24ElabMag(), gbc_labelF24ElabMag);
			GridBagConstraints gbc_labelF24ElabGiu = new GridBagConstraints();
			gbc_labelF24ElabGiu.insets = new Insets(5, 10, 5, 10);
			gbc_labelF24ElabGiu.gridx = 6;
			gbc_labelF24ElabGiu.gridy = 1;
			this.panelCenter.add(getLabelF24ElabGiu(), gbc_labelF24ElabGiu);
			GridBagConstraints gbc_labelF24ElabLug = new GridBagConstraints();
			gbc_labelF24ElabLug.insets = new Insets(5, 10, 5, 10);
			gbc_labelF24ElabLug.gridx = 7;
			gbc_labelF24ElabLug.gridy = 1;
			this.panelCenter.add(getLabelF24ElabLug(), gbc_labelF24ElabLug);
			GridBagConstraints gbc_labelF24ElabAgo = new GridBagConstraints();
			gbc_labelF24ElabAgo.insets = new Insets(5, 10, 5, 10);
			gbc_labelF24ElabAgo.gridx = 8;
			gbc_labelF24ElabAgo.gridy = 1;
			this.panelCenter.add(getLabelF24ElabAgo(), gbc_labelF24ElabAgo);
			GridBagConstraints gbc_labelF24ElabSet = new GridBagConstraints();
			gbc_labelF24ElabSet.insets = new Insets(5, 10, 5, 10);
			gbc_labelF24ElabSet.gridx = 9;
			gbc_labelF24ElabSet.gridy = 1;
			this.panelCenter.add(getLabelF24ElabSet(), gbc_labelF24ElabSet);
			GridBagConstraints gbc_labelF24ElabOtt = new GridBagConstraints();
			gbc_labelF24ElabOtt.insets = new Insets(5, 10, 5, 10);
			gbc_labelF24ElabOtt.gridx = 10;
			gbc_labelF24ElabOtt.gridy = 1;
			this.panelCenter.add(getLabelF24ElabOtt(), gbc_labelF24ElabOtt);
			GridBagConstraints gbc_labelF24ElabNov = new GridBagConstraints();
			gbc_labelF24ElabNov.insets = new Insets(5, 10, 5, 10);
			gbc_labelF24ElabNov.gridx = 11;
			gbc_labelF24ElabNov.gridy = 1;
			this.panelCenter.add(getLabelF24ElabNov(), gbc_labelF24ElabNov);
			GridBagConstraints gbc_labelF24ElabDic = new GridBagConstraints();
			gbc_labelF24ElabDic.insets = new Insets(5, 10, 5, 10);
			gbc_labelF24ElabDic.gridx = 12;
			gbc_labelF24ElabDic.gridy = 1;
			// After this add, row 1 holds all twelve F24 icons in columns 1 to 12.
			this.panelCenter.add(getLabelF24ElabDic(), gbc_labelF24ElabDic);
			// Row title for row 2, the archive status row.
			MyLabel labelF24Archiviato = new MyLabel("F24 archiviato");
			GridBagConstraints gbc_labelF24Archiviato = new GridBagConstraints();
			gbc_labelF24Archiviato.anchor = GridBagConstraints.WEST;
			// Rows 2 and 3 both use a 10-pixel bottom inset, so the gap between them is 10 + 5 =
			// 15 pixels, wider than the 10-pixel gap between rows 0, 1 and 2.
			gbc_labelF24Archiviato.insets = new Insets(5, 10, 10, 10);
			gbc_labelF24Archiviato.gridx = 0;
			gbc_labelF24Archiviato.gridy = 2;
			this.panelCenter.add(labelF24Archiviato, gbc_labelF24Archiviato);
			GridBagConstraints gbc_labelF24ArchGen = new GridBagConstraints();
			gbc_labelF24ArchGen.insets = new Insets(5, 10, 10, 10);
			gbc_labelF24ArchGen.gridx = 1;
			gbc_labelF24ArchGen.gridy = 2;
			// Archive icons use the public getters; the order of cells here mirrors the F24 row,
			// one month per column.
			this.panelCenter.add(getLabelF24ArchGen(), gbc_labelF24ArchGen);
			GridBagConstraints gbc_labelF24ArchFeb = new GridBagConstraints();
			gbc_labelF24ArchFeb.insets = new Insets(5, 10, 10, 10);
			gbc_labelF24ArchFeb.gridx = 2;
			gbc_labelF24ArchFeb.gridy = 2;
			this.panelCenter.add(getLabelF24ArchFeb(), gbc_labelF24ArchFeb);
			GridBagConstraints gbc_labelF24ArchMar = new GridBagConstraints();
			gbc_labelF24ArchMar.insets = new Insets(5, 10, 10, 10);
			gbc_labelF24ArchMar.gridx = 3;
			gbc_labelF24ArchMar.gridy = 2;
			this.panelCenter.add(getLabelF24ArchMar(), gbc_labelF24ArchMar);
			GridBagConstraints gbc_labelF24ArchApr = new GridBagConstraints();
			gbc_labelF24ArchApr.insets = new Insets(5, 10, 10, 10);
			gbc_labelF24ArchApr.gridx = 4;
			gbc_labelF24ArchApr.gridy = 2;
			this.panelCenter.add(getLabelF24ArchApr(), gbc_labelF24ArchApr);
			GridBagConstraints gbc_labelF24ArchMag = new GridBagConstraints();
			gbc_labelF24ArchMag.insets = new Insets(5, 10, 10, 10);
			gbc_labelF24ArchMag.gridx = 5;
			gbc_labelF24ArchMag.gridy = 2;
			this.panelCenter.add(getLabelF24ArchMag(), gbc_labelF24ArchMag);
			GridBagConstraints gbc_labelF24ArchGiu = new GridBagConstraints();
			gbc_labelF24ArchGiu.insets = new Insets(5, 10, 10, 10);
			gbc_labelF24ArchGiu.gridx = 6;
			gbc_labelF24ArchGiu.gridy = 2;
			this.panelCenter.add(getLabelF24ArchGiu(), gbc_labelF24ArchGiu);
			GridBagConstraints gbc_labelF24ArchLug = new GridBagConstraints();
			gbc_labelF24ArchLug.insets = new Insets(5, 10, 10, 10);
			gbc_labelF24ArchLug.gridx = 7;
			gbc_labelF24ArchLug.gridy = 2;
			this.panelCenter.add(getLabelF24ArchLug(), gbc_labelF24ArchLug);
			GridBagConstraints gbc_labelF24ArchAgo = new GridBagConstraints();
			gbc_labelF24ArchAgo.insets = new Insets(5, 10, 10, 10);
			gbc_labelF24ArchAgo.gridx = 8;
			gbc_labelF24ArchAgo.gridy = 2;
			this.panelCenter.add(getLabelF24ArchAgo(), gbc_labelF24ArchAgo);
			GridBagConstraints gbc_labelF24ArchSet = new GridBagConstraints();
			gbc_labelF24ArchSet.insets = new Insets(5, 10, 10, 10);
			gbc_labelF24ArchSet.gridx = 9;
			gbc_labelF24ArchSet.gridy = 2;
			this.panelCenter.add(getLabelF24ArchSet(), gbc_labelF24ArchSet);
			GridBagConstraints gbc_labelF24ArchOtt = new GridBagConstraints();
			gbc_labelF24ArchOtt.insets = new Insets(5, 10, 10, 10);
			gbc_labelF24ArchOtt.gridx = 10;
			gbc_labelF24ArchOtt.gridy = 2;
			this.panelCenter.add(getLabelF24ArchOtt(), gbc_labelF24ArchOtt);
			GridBagConstraints gbc_labelF24ArchNov = new GridBagConstraints();
			gbc_labelF24ArchNov.insets = new Insets(5, 10, 10, 10);
			gbc_labelF24ArchNov.gridx = 11;
			gbc_labelF24ArchNov.gridy = 2;
			this.panelCenter.add(getLabelF24ArchNov(), gbc_labelF24ArchNov);
			GridBagConstraints gbc_labelF24ArchDic = new GridBagConstraints();
			gbc_labelF24ArchDic.insets = new Insets(5, 10, 10, 10);
			gbc_labelF24ArchDic.gridx = 12;
			gbc_labelF24ArchDic.gridy = 2;
			this.panelCenter.add(getLabelF24ArchDic(), gbc_labelF24ArchDic);
			// Row title for row 3, the UniEmens row, added after the archive row so it sits at
			// gridy 3.
			MyLabel labelUniElab = new MyLabel("UniEmens elaborato");
			GridBagConstraints gbc_labelUniElab = new GridBagConstraints();
			gbc_labelUniElab.anchor = GridBagConstraints.WEST;
			// Insets match the archive row, which keeps the bottom two rows spaced alike.
			gbc_labelUniElab.insets = new Insets(5, 10, 10, 10);
			gbc_labelUniElab.gridx = 0;
			gbc_labelUniElab.gridy = 3;
			this.panelCenter.add(labelUniElab, gbc_labelUniElab);
			// UniEmens icons take gridx 1 to 12, so each column lines up with its month header.
			GridBagConstraints gbc_labelUniElabGen = new GridBagConstraints();
			gbc_labelUniElabGen.insets = new Insets(5, 10, 10, 10);
			gbc_labelUniElabGen.gridx = 1;
			gbc_labelUniElabGen.gridy = 3;
			this.panelCenter.add(getLabelUniElabGen(), gbc_labelUniElabGen);
			GridBagConstraints gbc_labelUniElabFeb = new GridBagConstraints();
			gbc_labelUniElabFeb.insets = new Insets(5, 10, 10, 10);
			gbc_labelUniElabFeb.gridx = 2;
			gbc_labelUniElabFeb.gridy = 3;
			this.panelCenter.add(getLabelUniElabFeb(), gbc_labelUniElabFeb);
			GridBagConstraints gbc_labelUniElabMar = new GridBagConstraints();
			gbc_labelUniElabMar.insets = new Insets(5, 10, 10, 10);
			gbc_labelUniElabMar.gridx = 3;
			gbc_labelUniElabMar.gridy = 3;
			this.panelCenter.add(getLabelUniElabMar(), gbc_labelUniElabMar);
			GridBagConstraints gbc_labelUniElabApr = new GridBagConstraints();
			gbc_labelUniElabApr.insets = new Insets(5, 10, 10, 10);
			gbc_labelUniElabApr.gridx = 4;
			gbc_labelUniElabApr.gridy = 3;
			this.panelCenter.add(getLabelUniElabApr(), gbc_labelUniElabApr);
			GridBagConstraints gbc_labelUniElabMag = new GridBagConstraints();
			gbc_labelUniElabMag.insets = new Insets(5, 10, 10, 10);
			gbc_labelUniElabMag.gridx = 5;
			gbc_labelUniElabMag.gridy = 3;
			this.panelCenter.add(getLabelUniElabMag(), gbc_labelUniElabMag);
			GridBagConstraints gbc_labelUniElabGiu = new GridBagConstraints();
			gbc_labelUniElabGiu.insets = new Insets(5, 10, 10, 10);
			gbc_labelUniElabGiu.gridx = 6;
			gbc_labelUniElabGiu.gridy = 3;
			this.panelCenter.add(getLabelUniElabGiu(), gbc_labelUniElabGiu);
			GridBagConstraints gbc_labelUniElabLug = new GridBagConstraints();
			gbc_labelUniElabLug.insets = new Insets(5, 10, 10, 10);
			gbc_labelUniElabLug.gridx = 7;
			gbc_labelUniElabLug.gridy = 3;
			this.panelCenter.add(getLabelUniElabLug(), gbc_labelUniElabLug);
			GridBagConstraints gbc_labelUniElabAgo = new GridBagConstraints();
			gbc_labelUniElabAgo.insets = new Insets(5, 10, 10, 10);
			gbc_labelUniElabAgo.gridx = 8;
			gbc_labelUniElabAgo.gridy = 3;
			this.panelCenter.add(getLabelUniElabAgo(), gbc_labelUniElabAgo);
			GridBagConstraints gbc_labelUniElabSet = new GridBagConstraints();
			gbc_labelUniElabSet.insets = new Insets(5, 10, 10, 10);
			gbc_labelUniElabSet.gridx = 9;
			gbc_labelUniElabSet.gridy = 3;
			this.panelCenter.add(getLabelUniElabSet(), gbc_labelUniElabSet);
			GridBagConstraints gbc_labelUniElabOtt = new GridBagConstraints();
			gbc_labelUniElabOtt.insets = new Insets(5, 10, 10, 10);
			gbc_labelUniElabOtt.gridx = 10;
			gbc_labelUniElabOtt.gridy = 3;
			this.panelCenter.add(getLabelUniElabOtt(), gbc_labelUniElabOtt);
			GridBagConstraints gbc_labelUniElabNov = new GridBagConstraints();
			gbc_labelUniElabNov.insets = new Insets(5, 10, 10, 10);
			gbc_labelUniElabNov.gridx = 11;
			gbc_labelUniElabNov.gridy = 3;
			this.panelCenter.add(getLabelUniElabNov(), gbc_labelUniElabNov);
			GridBagConstraints gbc_labelUniElabDic = new GridBagConstraints();
			gbc_labelUniElabDic.insets = new Insets(5, 10, 10, 10);
			gbc_labelUniElabDic.gridx = 12;
			gbc_labelUniElabDic.gridy = 3;
			// Last cell added; the grid now has 12 headers, 3 row titles and 36 icon labels.
			this.panelCenter.add(getLabelUniElabDic(), gbc_labelUniElabDic);
		}
		// Returns the cached panel; after the first call this is the only statement that runs.
		return this.panelCenter;
	}
	
	/**
	 * Lazy getter: creates the icon label on first use and returns the same instance on every
	 * later call, so it never returns null. The other 35 getters follow the same pattern, one per
	 * field.
	 */
	private MyLabelIcon getLabelF24ElabGen() {
		if (this.labelF24ElabGen == null) {
			this.labelF24ElabGen = new MyLabelIcon();
		}
		return labelF24ElabGen;
	}
	private MyLabelIcon getLabelF24ElabFeb() {
		if (this.labelF24ElabFeb == null) {
			this.labelF24ElabFeb = new MyLabelIcon();
		}
		return labelF24ElabFeb;
	}
	private MyLabelIcon getLabelF24ElabMar() {
		if (this.labelF24ElabMar == null) {
			this.labelF24ElabMar = new MyLabelIcon();
		}
		return labelF24ElabMar;
	}
	private MyLabelIcon getLabelF24ElabApr() {
		if (this.labelF24ElabApr == null) {
			this.labelF24ElabApr = new MyLabelIcon();
		}
		return labelF24ElabApr;
	}
	private MyLabelIcon getLabelF24ElabMag() {
		if (this.labelF24ElabMag == null) {
			this.labelF24ElabMag = new MyLabelIcon();
		}
		return labelF24ElabMag;
	}
	private MyLabelIcon getLabelF24ElabGiu() {
		if (this.labelF24ElabGiu == null) {
			this.labelF24ElabGiu = new MyLabelIcon();
		}
		return labelF24ElabGiu;
	}
	private MyLabelIcon getLabelF24ElabLug() {
		if (this.labelF24ElabLug == null) {
			this.labelF24ElabLug = new MyLabelIcon();
		}
		return labelF24ElabLug;
	}
	private MyLabelIcon getLabelF24ElabAgo() {
		if (this.labelF24ElabAgo == null) {
			this.labelF24ElabAgo = new MyLabelIcon();
		}
		return labelF24ElabAgo;
	}
	private MyLabelIcon getLabelF24ElabSet() {
		if (this.labelF24ElabSet == null) {
			this.labelF24ElabSet = new MyLabelIcon();
		}
		return labelF24ElabSet;
	}
	private MyLabelIcon getLabelF24ElabOtt() {
		if (this.labelF24ElabOtt == null) {
			this.labelF24ElabOtt = new MyLabelIcon();
		}
		return labelF24ElabOtt;
	}
	private MyLabelIcon getLabelF24ElabNov() {
		if (this.labelF24ElabNov == null) {
			this.labelF24ElabNov = new MyLabelIcon();
		}
		return labelF24ElabNov;
	}
	private MyLabelIcon getLabelF24ElabDic() {
		if (this.labelF24ElabDic == null) {
			this.labelF24ElabDic = new MyLabelIcon();
		}
		return labelF24ElabDic;
	}
	/**
	 * The archive-row getters are public, unlike the F24 and UniEmens getters, so code outside
	 * this class can reach these twelve labels directly.
	 */
	public MyLabelIcon getLabelF24ArchGen() {
		if (this.labelF24ArchGen == null) {
			this.labelF24ArchGen = new MyLabelIcon();
		}
		return labelF24ArchGen;
	}
	public MyLabelIcon getLabelF24ArchFeb() {
		if (this.labelF24ArchFeb == null) {
			this.labelF24ArchFeb = new MyLabelIcon();
		}
		return labelF24ArchFeb;
	}
	public MyLabelIcon getLabelF24ArchMar() {
		if (this.labelF24ArchMar == null) {
			this.labelF24ArchMar = new MyLabelIcon();
		}
		return labelF24ArchMar;
	}
	public MyLabelIcon getLabelF24ArchApr() {
		if (this.labelF24ArchApr == null) {
			this.labelF24ArchApr = new MyLabelIcon();
		}
		return labelF24ArchApr;
	}
	public MyLabelIcon getLabelF24ArchMag() {
		if (this.labelF24ArchMag == null) {
			this.labelF24ArchMag = new MyLabelIcon();
		}
		return labelF24ArchMag;
	}
	public MyLabelIcon getLabelF24ArchGiu() {
		if (this.labelF24ArchGiu == null) {
			this.labelF24ArchGiu = new MyLabelIcon();
		}
		return labelF24ArchGiu;
	}
	public MyLabelIcon getLabelF24ArchLug() {
		if (this.labelF24ArchLug == null) {
			this.labelF24ArchLug = new MyLabelIcon();
		}
		return labelF24ArchLug;
	}
	public MyLabelIcon getLabelF24ArchAgo() {
		if (this.labelF24ArchAgo == null) {
			this.labelF24ArchAgo = new MyLabelIcon();
		}
		return labelF24ArchAgo;
	}
	public MyLabelIcon getLabelF24ArchSet() {
		if (this.labelF24ArchSet == null) {
			this.labelF24ArchSet = new MyLabelIcon();
		}
		return labelF24ArchSet;
	}
	public MyLabelIcon getLabelF24ArchOtt() {
		if (this.labelF24ArchOtt == null) {
			this.labelF24ArchOtt = new MyLabelIcon();
		}
		return labelF24ArchOtt;
	}
	public MyLabelIcon getLabelF24ArchNov() {
		if (this.labelF24ArchNov == null) {
			this.labelF24ArchNov = new MyLabelIcon();
		}
		return labelF24ArchNov;
	}
	/**
	 * December archive label, column 12 of row 2.
	 */
	public MyLabelIcon getLabelF24ArchDic() {
		if (this.labelF24ArchDic == null) {
			this.labelF24ArchDic = new MyLabelIcon();
		}
		return labelF24ArchDic;
	}
	/**
	 * UniEmens getters are private again and are reached only through layout, clearFields and
	 * updateFields.
	 */
	private MyLabelIcon getLabelUniElabGen() {
		if (this.labelUniElabGen == null) {
			this.labelUniElabGen = new MyLabelIcon();
		}
		return labelUniElabGen;
	}
	private MyLabelIcon getLabelUniElabFeb() {
		if (this.labelUniElabFeb == null) {
			this.labelUniElabFeb = new MyLabelIcon();
		}
		return labelUniElabFeb;
	}
	private MyLabelIcon getLabelUniElabMar() {
		if (this.labelUniElabMar == null) {
			this.labelUniElabMar = new MyLabelIcon();
		}
		return labelUniElabMar;
	}
	private MyLabelIcon getLabelUniElabApr() {
		if (this.labelUniElabApr == null) {
			this.labelUniElabApr = new MyLabelIcon();
		}
		return labelUniElabApr;
	}
	private MyLabelIcon getLabelUniElabMag() {
		if (this.labelUniElabMag == null) {
			this.labelUniElabMag = new MyLabelIcon();
		}
		return labelUniElabMag;
	}
	private MyLabelIcon getLabelUniElabGiu() {
		if (this.labelUniElabGiu == null) {
			this.labelUniElabGiu = new MyLabelIcon();
		}
		return labelUniElabGiu;
	}
	private MyLabelIcon getLabelUniElabLug() {
		if (this.labelUniElabLug == null) {
			this.labelUniElabLug = new MyLabelIcon();
		}
		return labelUniElabLug;
	}
	private MyLabelIcon getLabelUniElabAgo() {
		if (this.labelUniElabAgo == null) {
			this.labelUniElabAgo = new MyLabelIcon();
		}
		return labelUniElabAgo;
	}
	private MyLabelIcon getLabelUniElabSet() {
		if (this.labelUniElabSet == null) {
			this.labelUniElabSet = new MyLabelIcon();
		}
		return labelUniElabSet;
	}
	private MyLabelIcon getLabelUniElabOtt() {
		if (this.labelUniElabOtt == null) {
			this.labelUniElabOtt = new MyLabelIcon();
		}
		return labelUniElabOtt;
	}
	private MyLabelIcon getLabelUniElabNov() {
		if (this.labelUniElabNov == null) {
			this.labelUniElabNov = new MyLabelIcon();
		}
		return labelUniElabNov;
	}
	/**
	 * Last lazy getter; its label sits in column 12 of row 3.
	 */
	private MyLabelIcon getLabelUniElabDic() {
		if (this.labelUniElabDic == null) {
			this.labelUniElabDic = new MyLabelIcon();
		}
		return labelUniElabDic;
	}

	/**
	 * Calls clear on each of the 36 icon labels so no icon from a previous company or year stays
	 * visible. It runs through the getters, so it still works on the labels placed in the grid.
	 */
	private void clearFields() {
		// Clearing row by row and month by month in the same order as the fields keeps any missing
		// label easy to spot when one is added or removed.
		this.getLabelF24ElabGen().clear();
		this.getLabelF24ElabFeb().clear();
		this.getLabelF24ElabMar().clear();
		this.getLabelF24ElabApr().clear();
		this.getLabelF24ElabMag().clear();
		this.getLabelF24ElabGiu().clear();
		this.getLabelF24ElabLug().clear();
		this.getLabelF24ElabAgo().clear();
		this.getLabelF24ElabSet().clear();
		this.getLabelF24ElabOtt().clear();
		this.getLabelF24ElabNov().clear();
		this.getLabelF24ElabDic().clear();
		// Archive row cleared through the public getters, the same instances held in the grid.
		this.getLabelF24ArchGen().clear();
		this.getLabelF24ArchFeb().clear();
		this.getLabelF24ArchMar().clear();
		this.getLabelF24ArchApr().clear();
		this.getLabelF24ArchMag().clear();
		this.getLabelF24ArchGiu().clear();
		this.getLabelF24ArchLug().clear();
		this.getLabelF24ArchAgo().clear();
		this.getLabelF24ArchSet().clear();
		this.getLabelF24ArchOtt().clear();
		this.getLabelF24ArchNov().clear();
		this.getLabelF24ArchDic().clear();
		// UniEmens row cleared last; after this every label is blank until setLabelIcon gives it
		// an icon.
		this.getLabelUniElabGen().clear();
		this.getLabelUniElabFeb().clear();
		this.getLabelUniElabMar().clear();
		this.getLabelUniElabApr().clear();
		this.getLabelUniElabMag().clear();
		this.getLabelUniElabGiu().clear();
		this.getLabelUniElabLug().clear();
		this.getLabelUniElabAgo().clear();
		this.getLabelUniElabSet().clear();
		this.getLabelUniElabOtt().clear();
		this.getLabelUniElabNov().clear();
		this.getLabelUniElabDic().clear();
	}

	/**
	 * Refreshes all icons for the given company and year. The grid is always cleared first. If
	 * impresa is null or anno is zero or negative, no lookup runs and all 36 labels stay blank,
	 * which differs from a false lookup: a false result shows the error icon. For a valid pair,
	 * the method makes 36 lookups, 12 per row.
	 */
	protected void updateFields(Impresa impresa, int anno) {
		// Clearing before the guard means a call with no company or an invalid year still wipes
		// the icons left from an earlier call.
		clearFields();
		// Both conditions must hold; for example, anno = 0 with a valid company leaves the whole
		// grid blank rather than showing twelve error icons per row.
		if (impresa != null && anno > 0) {
			// Month numbers run 1 for January to 12 for December and match the label's grid
			// column; for example, month 3 fills getLabelF24ElabMar, which the layout placed at
			// gridx 3.
			this.setLabelIcon(this.getLabelF24ElabGen(), F24.exists(impresa, 1, anno));
			this.setLabelIcon(this.getLabelF24ElabFeb(), F24.exists(impresa, 2, anno));
			this.setLabelIcon(this.getLabelF24ElabMar(), F24.exists(impresa, 3, anno));
			this.setLabelIcon(this.getLabelF24ElabApr(), F24.exists(impresa, 4, anno));
			this.setLabelIcon(this.getLabelF24ElabMag(), F24.exists(impresa, 5, anno));
			this.setLabelIcon(this.getLabelF24ElabGiu(), F24.exists(impresa, 6, anno));
			this.setLabelIcon(this.getLabelF24ElabLug(), F24.exists(impresa, 7, anno));
			this.setLabelIcon(this.getLabelF24ElabAgo(), F24.exists(impresa, 8, anno));
			this.setLabelIcon(this.getLabelF24ElabSet(), F24.exists(impresa, 9, anno));
			this.setLabelIcon(this.getLabelF24ElabOtt(), F24.exists(impresa, 10, anno));
			this.setLabelIcon(this.getLabelF24ElabNov(), F24.exists(impresa, 11, anno));
			this.setLabelIcon(this.getLabelF24ElabDic(), F24.exists(impresa, 12, anno));
			// Archive row: the answer from Documento.isT24Archiviato for each month sets that
			// month's icon in row 2.
			this.setLabelIcon(this.getLabelF24ArchGen(), Documento.isT24Archiviato(impresa, 1, anno));
			this.setLabelIcon(this.getLabelF24ArchFeb(), Documento.isT24Archiviato(impresa, 2, anno));
			this.setLabelIcon(this.getLabelF24ArchMar(), Documento.isT24Archiviato(impresa, 3, anno));
			this.setLabelIcon(this.getLabelF24ArchApr(), Documento.isT24Archiviato(impresa, 4, anno));
			this.setLabelIcon(this.getLabelF24ArchMag(), Documento.isT24Archiviato(impresa, 5, anno));
			this.setLabelIcon(this.getLabelF24ArchGiu(), Documento.isT24Archiviato(impresa, 6, anno));
			this.setLabelIcon(this.getLabelF24ArchLug(), Documento.isT24Archiviato(impresa, 7, anno));
			this.setLabelIcon(this.getLabelF24ArchAgo(), Documento.isT24Archiviato(impresa, 8, anno));
			this.setLabelIcon(this.getLabelF24ArchSet(), Documento.isT24Archiviato(impresa, 9, anno));
			this.setLabelIcon(this.getLabelF24ArchOtt(), Documento.isT24Archiviato(impresa, 10, anno));
			this.setLabelIcon(this.getLabelF24ArchNov(), Documento.isT24Archiviato(impresa, 11, anno));
			this.setLabelIcon(this.getLabelF24ArchDic(), Documento.isT24Archiviato(impresa, 12, anno));
			// UniEmens row: UniemensImpresa.exists with the same company, month and year fills row
			// 3 in column order.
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
			// Last lookup; if any of the 36 calls throws, the labels after it keep the blank state
			// left by clearFields.
			this.setLabelIcon(this.getLabelUniElabDic(), UniemensImpresa.exists(impresa, 12, anno));
		}
	}
	/**
	 * Maps a lookup result to an icon: true gives SUCCESS, false gives ERROR, so after
	 * updateFields each month shows exactly one of the two icons per row.
	 */
	private void setLabelIcon(MyLabelIcon label, boolean b) {
		// Null labels are skipped; the getters used by updateFields never return null, so in
		// practice every call sets an icon.
		if (label != null) {
			// ERROR is the starting value, so any false result leaves it in place.
			MyLabelIcon.ICON icon = MyLabelIcon.ICON.ERROR;
			if (b) {
				icon = MyLabelIcon.ICON.SUCCESS;
			}
			// Sets the chosen icon on the label.
			label.setIconImage(icon);
		}
	}

}
