/*
 * Shows, for one company and one year, a three-row grid with a column per month: a header row of
 * month names, a row of icons fed by F24.exists and a row of icons fed by
 * Documento.isT24Archiviato. The constructor builds the grid once through the lazy getPanelCenter,
 * which also creates the 24 icon labels through their lazy getters and caches each in a field.
 * updateFields then reuses those same instances. It first resets every icon through clearFields.
 * When the company is present and the year is positive, it queries both methods for months 1 to 12
 * and lets setLabelIcon turn each boolean into a SUCCESS or ERROR icon.
 */
package it.galrodor.paghe.gui.datore.dichiarazioni;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.paghe.logic.paghe.F24;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.labels.MyLabelIcon;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Titled panel whose only content is the grid from getPanelCenter; callers refresh it through
 * updateFields, which is protected, so it can be reached from this package or a subclass.
 */
public class PanelF24 extends MyPanelWithTitle {
	
	/**
	 * Holds the grid container; it stays null until the first call to getPanelCenter, and that
	 * call also fills it, so it is never observed half built through the getter.
	 */
	private MyPanelBase panelCenter = null;
	
	/**
	 * Icon labels for the row at gridy 1, one per month from Gen (January, column 1) to Dic
	 * (December, column 12); each is created on first access by its getter and then reused.
	 */
	private MyLabelIcon labelF24ElabGen = null;
	private MyLabelIcon labelF24ElabFeb = null;
	private MyLabelIcon labelF24ElabMar = null;
	private MyLabelIcon labelF24ElabApr= null;
	private MyLabelIcon labelF24ElabMag = null;
	private MyLabelIcon labelF24ElabGiu = null;
	private MyLabelIcon labelF24ElabLug = null;
	private MyLabelIcon labelF24ElabAgo = null;
	private MyLabelIcon labelF24ElabSet = null;
	private MyLabelIcon labelF24ElabOtt = null;
	private MyLabelIcon labelF24ElabNov = null;
	private MyLabelIcon labelF24ElabDic = null;
	
	/**
	 * Icon labels for the row at gridy 2, with the same month-to-column order as the fields above;
	 * their getters are public, unlike those of the row above.
	 */
	private MyLabelIcon labelF24ArchGen = null;
	private MyLabelIcon labelF24ArchFeb = null;
	private MyLabelIcon labelF24ArchMar = null;
	private MyLabelIcon labelF24ArchApr= null;
	private MyLabelIcon labelF24ArchMag = null;
	private MyLabelIcon labelF24ArchGiu = null;
	private MyLabelIcon labelF24ArchLug = null;
	private MyLabelIcon labelF24ArchAgo = null;
	private MyLabelIcon labelF24ArchSet = null;
	private MyLabelIcon labelF24ArchOtt = null;
	private MyLabelIcon labelF24ArchNov = null;
	private MyLabelIcon labelF24ArchDic = null;

	
	/**
	 * Sets the title and adds the grid; since getPanelCenter calls every icon getter while laying
	 * out, all 24 labels already exist when the constructor returns, and the instances placed on
	 * screen are the ones updateFields later changes.
	 */
	public PanelF24() {
		this.setTitle("F24");
		this.addPanel( getPanelCenter() );
	}

	/**
	 * Builds the grid only on the first call and returns the cached panel afterwards, so nothing
	 * is added twice. Column 0 holds the row captions and columns 1 to 12 hold the months; row 0
	 * is the header, row 1 the F24.exists icons, row 2 the archive icons. For example, "Maggio"
	 * sits at gridx 5 in row 0, and getLabelF24ElabMag and getLabelF24ArchMag sit at gridx 5 in
	 * rows 1 and 2, so a month's icons line up under its name only while these gridx values agree
	 * across the three rows.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			// GridBagLayout sizes each column to its widest cell, so a month name and the two
			// icons below it share one column width without any explicit sizes.
			GridBagLayout gbl_panelCenter = new GridBagLayout();	
			panelCenter.setLayout(gbl_panelCenter);
			// Etichette testata
			{
				// The header cells use a top inset of 10 and a bottom inset of 5, which spaces the
				// header from the panel edge and from the first icon row; the other eleven header
				// blocks repeat this pattern with gridx going up by one.
				MyLabel labelGen = new MyLabel("Gennaio") ;
				GridBagConstraints gbc_labelGen = new GridBagConstraints();
				gbc_labelGen.anchor = GridBagConstraints.WEST;
				gbc_labelGen.insets = new Insets(10, 10, 5, 10);
				gbc_labelGen.gridx = 1;
				gbc_labelGen.gridy = 0;
				panelCenter.add(labelGen, gbc_labelGen);
			}
			{
				MyLabel labelFeb = new MyLabel("Febbraio") ;
				GridBagConstraints gbc_labelFeb = new GridBagConstraints();
				gbc_labelFeb.anchor = GridBagConstraints.WEST;
				gbc_labelFeb.insets = new Insets(10, 10, 5, 10);
				gbc_labelFeb.gridx = 2;
				gbc_labelFeb.gridy = 0;
				panelCenter.add(labelFeb, gbc_labelFeb);
			}
			{
				MyLabel labelMar = new MyLabel("Marzo") ;
				GridBagConstraints gbc_labelMar = new GridBagConstraints();
				gbc_labelMar.anchor = GridBagConstraints.WEST;
				gbc_labelMar.insets = new Insets(10, 10, 5, 10);
				gbc_labelMar.gridx = 3;
				gbc_labelMar.gridy = 0;
				panelCenter.add(labelMar, gbc_labelMar);
			}
			{
				MyLabel labelApr = new MyLabel("Aprile") ;
				GridBagConstraints gbc_labelApr = new GridBagConstraints();
				gbc_labelApr.anchor = GridBagConstraints.WEST;
				gbc_labelApr.insets = new Insets(10, 10, 5, 10);
				gbc_labelApr.gridx = 4;
				gbc_labelApr.gridy = 0;
				panelCenter.add(labelApr, gbc_labelApr);
			}
			{
				MyLabel labelMag = new MyLabel("Maggio") ;
				GridBagConstraints gbc_labelMag = new GridBagConstraints();
				gbc_labelMag.anchor = GridBagConstraints.WEST;
				gbc_labelMag.insets = new Insets(10, 10, 5, 10);
				gbc_labelMag.gridx = 5;
				gbc_labelMag.gridy = 0;
				panelCenter.add(labelMag, gbc_labelMag);
			}
			{
				MyLabel labelGiu = new MyLabel("Giugno") ;
				GridBagConstraints gbc_labelGiu = new GridBagConstraints();
				gbc_labelGiu.anchor = GridBagConstraints.WEST;
				gbc_labelGiu.insets = new Insets(10, 10, 5, 10);
				gbc_labelGiu.gridx = 6;
				gbc_labelGiu.gridy = 0;
				panelCenter.add(labelGiu, gbc_labelGiu);
			}
			{
				MyLabel labelLug = new MyLabel("Luglio") ;
				GridBagConstraints gbc_labelLug = new GridBagConstraints();
				gbc_labelLug.anchor = GridBagConstraints.WEST;
				gbc_labelLug.insets = new Insets(10, 10, 5, 10);
				gbc_labelLug.gridx = 7;
				gbc_labelLug.gridy = 0;
				panelCenter.add(labelLug, gbc_labelLug);
			}
			{
				MyLabel labelAgo = new MyLabel("Agosto") ;
				GridBagConstraints gbc_labelAgo = new GridBagConstraints();
				gbc_labelAgo.anchor = GridBagConstraints.WEST;
				gbc_labelAgo.insets = new Insets(10, 10, 5, 10);
				gbc_labelAgo.gridx = 8;
				gbc_labelAgo.gridy = 0;
				panelCenter.add(labelAgo, gbc_labelAgo);
			}
			{
				MyLabel labelSet = new MyLabel("Settembre") ;
				GridBagConstraints gbc_labelSet = new GridBagConstraints();
				gbc_labelSet.anchor = GridBagConstraints.WEST;
				gbc_labelSet.insets = new Insets(10, 10, 5, 10);
				gbc_labelSet.gridx = 9;
				gbc_labelSet.gridy = 0;
				panelCenter.add(labelSet, gbc_labelSet);
			}
			{
				MyLabel labelOtt = new MyLabel("Ottobre") ;
				GridBagConstraints gbc_labelOtt = new GridBagConstraints();
				gbc_labelOtt.anchor = GridBagConstraints.WEST;
				gbc_labelOtt.insets = new Insets(10, 10, 5, 10);
				gbc_labelOtt.gridx = 10;
				gbc_labelOtt.gridy = 0;
				panelCenter.add(labelOtt, gbc_labelOtt);
			}
			{
				MyLabel labelNov = new MyLabel("Novembre") ;
				GridBagConstraints gbc_labelNov = new GridBagConstraints();
				gbc_labelNov.anchor = GridBagConstraints.WEST;
				gbc_labelNov.insets = new Insets(10, 10, 5, 10);
				gbc_labelNov.gridx = 11;
				gbc_labelNov.gridy = 0;
				panelCenter.add(labelNov, gbc_labelNov);
			}
			{
				MyLabel labelDic = new MyLabel("Dicembre") ;
				GridBagConstraints gbc_labelDic = new GridBagConstraints();
				gbc_labelDic.anchor = GridBagConstraints.WEST;
				gbc_labelDic.insets = new Insets(10, 10, 5, 10);
				gbc_labelDic.gridx = 12;
				gbc_labelDic.gridy = 0;
				panelCenter.add(labelDic, gbc_labelDic);
			}
			// F24 elaborati
			{
				MyLabel labelF24Elab = new MyLabel("F24 elaborato") ;
				GridBagConstraints gbc_labelF24Elab = new GridBagConstraints();
				gbc_labelF24Elab.anchor = GridBagConstraints.WEST;
				gbc_labelF24Elab.insets = new Insets(5, 10, 5, 10);
				gbc_labelF24Elab.gridx = 0;
				gbc_labelF24Elab.gridy = 1;		
				panelCenter.add(labelF24Elab, gbc_labelF24Elab);
			}
			{
				// The icon constraints set no anchor, so GridBagConstraints keeps its default
				// CENTER and each icon is centred under the month name, which is anchored WEST.
				GridBagConstraints gbc_labelF24ElabGen = new GridBagConstraints();
				gbc_labelF24ElabGen.insets = new Insets(5, 10, 5, 10);
				gbc_labelF24ElabGen.gridx = 1;
				gbc_labelF24ElabGen.gridy = 1;
				panelCenter.add(this.getLabelF24ElabGen() , gbc_labelF24ElabGen);
			}
			{			
				GridBagConstraints gbc_labelF24ElabFeb = new GridBagConstraints();
				gbc_labelF24ElabFeb.insets = new Insets(5, 10, 5, 10);
				gbc_labelF24ElabFeb.gridx = 2;
				gbc_labelF24ElabFeb.gridy = 1;	
				panelCenter.add(this.getLabelF24ElabFeb() , gbc_labelF24ElabFeb);
			}
			{
				GridBagConstraints gbc_labelF24ElabMar = new GridBagConstraints();
				gbc_labelF24ElabMar.insets = new Insets(5, 10, 5, 10);
				gbc_labelF24ElabMar.gridx = 3;
				gbc_labelF24ElabMar.gridy = 1;		
				panelCenter.add(this.getLabelF24ElabMar() , gbc_labelF24ElabMar);
			}
			{
				GridBagConstraints gbc_labelF24ElabApr = new GridBagConstraints();
				gbc_labelF24ElabApr.insets = new Insets(5, 10, 5, 10);
				gbc_labelF24ElabApr.gridx = 4;
				gbc_labelF24ElabApr.gridy = 1;
				panelCenter.add(this.getLabelF24ElabApr() , gbc_labelF24ElabApr);
			}
			{
				GridBagConstraints gbc_labelF24ElabMag = new GridBagConstraints();
				gbc_labelF24ElabMag.insets = new Insets(5, 10, 5, 10);
				gbc_labelF24ElabMag.gridx = 5;
				gbc_labelF24ElabMag.gridy = 1;
				panelCenter.add(this.getLabelF24ElabMag() , gbc_labelF24ElabMag);			
			}
			{
				GridBagConstraints gbc_labelF24ElabGiu = new GridBagConstraints();
				gbc_labelF24ElabGiu.insets = new Insets(5, 10, 5, 10);
				gbc_labelF24ElabGiu.gridx = 6;
				gbc_labelF24ElabGiu.gridy = 1;
				panelCenter.add(this.getLabelF24ElabGiu() , gbc_labelF24ElabGiu);
			}
			{
				GridBagConstraints gbc_labelF24ElabLug = new GridBagConstraints();
				gbc_labelF24ElabLug.insets = new Insets(5, 10, 5, 10);
				gbc_labelF24ElabLug.gridx = 7;
				gbc_labelF24ElabLug.gridy = 1;			
				panelCenter.add(this.getLabelF24ElabLug() , gbc_labelF24ElabLug);
			}
			{
				GridBagConstraints gbc_labelF24ElabAgo = new GridBagConstraints();
				gbc_labelF24ElabAgo.insets = new Insets(5, 10, 5, 10);
				gbc_labelF24ElabAgo.gridx = 8;
				gbc_labelF24ElabAgo.gridy = 1;			
				panelCenter.add(this.getLabelF24ElabAgo() , gbc_labelF24ElabAgo);
			}
			{
				GridBagConstraints gbc_labelF24ElabSet = new GridBagConstraints();
				gbc_labelF24ElabSet.insets = new Insets(5, 10, 5, 10);
				gbc_labelF24ElabSet.gridx = 9;
				gbc_labelF24ElabSet.gridy = 1;
				panelCenter.add(this.getLabelF24ElabSet() , gbc_labelF24ElabSet);
			}
			{
				GridBagConstraints gbc_labelF24ElabOtt = new GridBagConstraints();
				gbc_labelF24ElabOtt.insets = new Insets(5, 10, 5, 10);
				gbc_labelF24ElabOtt.gridx = 10;
				gbc_labelF24ElabOtt.gridy = 1;		
				panelCenter.add(this.getLabelF24ElabOtt() , gbc_labelF24ElabOtt);
			}
			{
				GridBagConstraints gbc_labelF24ElabNov = new GridBagConstraints();
				gbc_labelF24ElabNov.insets = new Insets(5, 10, 5, 10);
				gbc_labelF24ElabNov.gridx = 11;
				gbc_labelF24ElabNov.gridy = 1;
				panelCenter.add(this.getLabelF24ElabNov() , gbc_labelF24ElabNov);
			}
			{
				GridBagConstraints gbc_labelF24ElabDic = new GridBagConstraints();
				gbc_labelF24ElabDic.insets = new Insets(5, 10, 5, 10);
				gbc_labelF24ElabDic.gridx = 12;
				gbc_labelF24ElabDic.gridy = 1;			
				panelCenter.add(this.getLabelF24ElabDic() , gbc_labelF24ElabDic);		
			}
			// Archiviati
			{
				MyLabel labelF24Archiviato = new MyLabel("F24 archiviato") ;
				GridBagConstraints gbc_labelF24Archiviato = new GridBagConstraints();
				gbc_labelF24Archiviato.anchor = GridBagConstraints.WEST;
				gbc_labelF24Archiviato.insets = new Insets(5, 10, 10, 10);
				gbc_labelF24Archiviato.gridx = 0;
				gbc_labelF24Archiviato.gridy = 2;		
				panelCenter.add(labelF24Archiviato, gbc_labelF24Archiviato);
			}
			{
				// The cells in this row match the row above except for gridy 2 and the larger
				// bottom inset; changing a gridx here without changing it above would move only
				// one of a month's icons.
				GridBagConstraints gbc_labelF24ArchGen = new GridBagConstraints();
				gbc_labelF24ArchGen.insets = new Insets(5, 10, 10, 10);
				gbc_labelF24ArchGen.gridx = 1;
				gbc_labelF24ArchGen.gridy = 2;
				panelCenter.add(this.getLabelF24ArchGen() , gbc_labelF24ArchGen);
			}
			{			
				GridBagConstraints gbc_labelF24ArchFeb = new GridBagConstraints();
				gbc_labelF24ArchFeb.insets = new Insets(5, 10, 10, 10);
				gbc_labelF24ArchFeb.gridx = 2;
				gbc_labelF24ArchFeb.gridy = 2;	
				panelCenter.add(this.getLabelF24ArchFeb() , gbc_labelF24ArchFeb);
			}
			{
				GridBagConstraints gbc_labelF24ArchMar = new GridBagConstraints();
				gbc_labelF24ArchMar.insets = new Insets(5, 10, 10, 10);
				gbc_labelF24ArchMar.gridx = 3;
				gbc_labelF24ArchMar.gridy = 2;		
				panelCenter.add(this.getLabelF24ArchMar() , gbc_labelF24ArchMar);
			}
			{
				GridBagConstraints gbc_labelF24ArchApr = new GridBagConstraints();
				gbc_labelF24ArchApr.insets = new Insets(5, 10, 10, 10);
				gbc_labelF24ArchApr.gridx = 4;
				gbc_labelF24ArchApr.gridy = 2;
				panelCenter.add(this.getLabelF24ArchApr() , gbc_labelF24ArchApr);
			}
			{
				GridBagConstraints gbc_labelF24ArchMag = new GridBagConstraints();
				gbc_labelF24ArchMag.insets = new Insets(5, 10, 10, 10);
				gbc_labelF24ArchMag.gridx = 5;
				gbc_labelF24ArchMag.gridy = 2;
				panelCenter.add(this.getLabelF24ArchMag() , gbc_labelF24ArchMag);			
			}
			{
				GridBagConstraints gbc_labelF24ArchGiu = new GridBagConstraints();
				gbc_labelF24ArchGiu.insets = new Insets(5, 10, 10, 10);
				gbc_labelF24ArchGiu.gridx = 6;
				gbc_labelF24ArchGiu.gridy = 2;
				panelCenter.add(this.getLabelF24ArchGiu() , gbc_labelF24ArchGiu);
			}
			{
				GridBagConstraints gbc_labelF24ArchLug = new GridBagConstraints();
				gbc_labelF24ArchLug.insets = new Insets(5, 10, 10, 10);
				gbc_labelF24ArchLug.gridx = 7;
				gbc_labelF24ArchLug.gridy = 2;			
				panelCenter.add(this.getLabelF24ArchLug() , gbc_labelF24ArchLug);
			}
			{
				GridBagConstraints gbc_labelF24ArchAgo = new GridBagConstraints();
				gbc_labelF24ArchAgo.insets = new Insets(5, 10, 10, 10);
				gbc_labelF24ArchAgo.gridx = 8;
				gbc_labelF24ArchAgo.gridy = 2;			
				panelCenter.add(this.getLabelF24ArchAgo() , gbc_labelF24ArchAgo);
			}
			{
				GridBagConstraints gbc_labelF24ArchSet = new GridBagConstraints();
				gbc_labelF24ArchSet.insets = new Insets(5, 10, 10, 10);
				gbc_labelF24ArchSet.gridx = 9;
				gbc_labelF24ArchSet.gridy = 2;
				panelCenter.add(this.getLabelF24ArchSet() , gbc_labelF24ArchSet);
			}
			{
				GridBagConstraints gbc_labelF24ArchOtt = new GridBagConstraints();
				gbc_labelF24ArchOtt.insets = new Insets(5, 10, 10, 10);
				gbc_labelF24ArchOtt.gridx = 10;
				gbc_labelF24ArchOtt.gridy = 2;		
				panelCenter.add(this.getLabelF24ArchOtt() , gbc_labelF24ArchOtt);
			}
			{
				GridBagConstraints gbc_labelF24ArchNov = new GridBagConstraints();
				gbc_labelF24ArchNov.insets = new Insets(5, 10, 10, 10);
				gbc_labelF24ArchNov.gridx = 11;
				gbc_labelF24ArchNov.gridy = 2;
				panelCenter.add(this.getLabelF24ArchNov() , gbc_labelF24ArchNov);
			}
			{
				GridBagConstraints gbc_labelF24ArchDic = new GridBagConstraints();
				gbc_labelF24ArchDic.insets = new Insets(5, 10, 10, 10);
				gbc_labelF24ArchDic.gridx = 12;
				gbc_labelF24ArchDic.gridy = 2;			
				panelCenter.add(this.getLabelF24ArchDic() , gbc_labelF24ArchDic);		
			}
		}
		return panelCenter;
	}

	/**
	 * Lazy getter that creates the label on first call and returns the same instance afterwards;
	 * the layout code and updateFields must both use it rather than a new label, or the icon set
	 * during an update would not be the one on screen.
	 */
	private MyLabelIcon getLabelF24ElabGen() {
		if (labelF24ElabGen == null) {
			labelF24ElabGen = new MyLabelIcon();		
		}
		return labelF24ElabGen;
	}

	/**
	 * Same lazy pattern as the getter above, for the row-1 label placed at gridx 2.
	 */
	private MyLabelIcon getLabelF24ElabFeb() {
		if (labelF24ElabFeb == null) {
			labelF24ElabFeb = new MyLabelIcon();		
		}
		return labelF24ElabFeb;
	}

	private MyLabelIcon getLabelF24ElabMar() {
		if (labelF24ElabMar == null) {
			labelF24ElabMar = new MyLabelIcon();		
		}
		return labelF24ElabMar;
	}

	private MyLabelIcon getLabelF24ElabApr() {
		if (labelF24ElabApr == null) {
			labelF24ElabApr = new MyLabelIcon();		
		}
		return labelF24ElabApr;
	}

	private MyLabelIcon getLabelF24ElabMag() {
		if (labelF24ElabMag == null) {
			labelF24ElabMag = new MyLabelIcon();		
		}
		return labelF24ElabMag;
	}

	private MyLabelIcon getLabelF24ElabGiu() {
		if (labelF24ElabGiu == null) {
			labelF24ElabGiu = new MyLabelIcon();		
		}
		return labelF24ElabGiu;
	}

	private MyLabelIcon getLabelF24ElabLug() {
		if (labelF24ElabLug == null) {
			labelF24ElabLug = new MyLabelIcon();		
		}
		return labelF24ElabLug;
	}

	private MyLabelIcon getLabelF24ElabAgo() {
		if (labelF24ElabAgo == null) {
			labelF24ElabAgo = new MyLabelIcon();		
		}
		return labelF24ElabAgo;
	}

	private MyLabelIcon getLabelF24ElabSet() {
		if (labelF24ElabSet == null) {
			labelF24ElabSet = new MyLabelIcon();		
		}
		return labelF24ElabSet;
	}

	private MyLabelIcon getLabelF24ElabOtt() {
		if (labelF24ElabOtt == null) {
			labelF24ElabOtt = new MyLabelIcon();		
		}
		return labelF24ElabOtt;
	}

	private MyLabelIcon getLabelF24ElabNov() {
		if (labelF24ElabNov == null) {
			labelF24ElabNov = new MyLabelIcon();		
		}
		return labelF24ElabNov;
	}

	/**
	 * Last of the row-1 getters, for the label at gridx 12; like the other eleven it is private,
	 * so only this class reads or changes that row.
	 */
	private MyLabelIcon getLabelF24ElabDic() {
		if (labelF24ElabDic == null) {
			labelF24ElabDic = new MyLabelIcon();		
		}
		return labelF24ElabDic;
	}

	/**
	 * Public lazy getter for the row-2 label at gridx 1; callers outside the class receive the
	 * same instance that is shown in the grid and updated by updateFields.
	 */
	public MyLabelIcon getLabelF24ArchGen() {
		if (labelF24ArchGen == null) {
			labelF24ArchGen = new MyLabelIcon();		
		}
		return labelF24ArchGen;
	}

	/**
	 * Same lazy pattern, for the row-2 label at gridx 2.
	 */
	public MyLabelIcon getLabelF24ArchFeb() {
		if (labelF24ArchFeb == null) {
			labelF24ArchFeb = new MyLabelIcon();		
		}
		return labelF24ArchFeb;
	}

	public MyLabelIcon getLabelF24ArchMar() {
		if (labelF24ArchMar == null) {
			labelF24ArchMar = new MyLabelIcon();		
		}
		return labelF24ArchMar;
	}

	public MyLabelIcon getLabelF24ArchApr() {
		if (labelF24ArchApr == null) {
			labelF24ArchApr = new MyLabelIcon();		
		}
		return labelF24ArchApr;
	}

	public MyLabelIcon getLabelF24ArchMag() {
		if (labelF24ArchMag == null) {
			labelF24ArchMag = new MyLabelIcon();		
		}
		return labelF24ArchMag;
	}

	public MyLabelIcon getLabelF24ArchGiu() {
		if (labelF24ArchGiu == null) {
			labelF24ArchGiu = new MyLabelIcon();		
		}
		return labelF24ArchGiu;
	}

	public MyLabelIcon getLabelF24ArchLug() {
		if (labelF24ArchLug == null) {
			labelF24ArchLug = new MyLabelIcon();		
		}
		return labelF24ArchLug;
	}

	public MyLabelIcon getLabelF24ArchAgo() {
		if (labelF24ArchAgo == null) {
			labelF24ArchAgo = new MyLabelIcon();		
		}
		return labelF24ArchAgo;
	}

	public MyLabelIcon getLabelF24ArchSet() {
		if (labelF24ArchSet == null) {
			labelF24ArchSet = new MyLabelIcon();		
		}
		return labelF24ArchSet;
	}

	public MyLabelIcon getLabelF24ArchOtt() {
		if (labelF24ArchOtt == null) {
			labelF24ArchOtt = new MyLabelIcon();		
		}
		return labelF24ArchOtt;
	}

	public MyLabelIcon getLabelF24ArchNov() {
		if (labelF24ArchNov == null) {
			labelF24ArchNov = new MyLabelIcon();		
		}
		return labelF24ArchNov;
	}

	/**
	 * Last of the row-2 getters, for the label at gridx 12.
	 */
	public MyLabelIcon getLabelF24ArchDic() {
		if (labelF24ArchDic == null) {
			labelF24ArchDic = new MyLabelIcon();		
		}
		return labelF24ArchDic;
	}

	
	/**
	 * Resets all 24 icon labels through their getters, so a label would be created here if it did
	 * not exist yet; in practice the constructor has already created every one. What clear does to
	 * a label is decided by MyLabelIcon.
	 */
	private void clearFields() {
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
	}	
	
	/**
	 * Always clears first, so a null company or a non-positive year leaves the grid blank instead
	 * of showing the previous company's icons. For example, with anno = 0 the 24 labels are
	 * cleared and neither F24.exists nor Documento.isT24Archiviato is called. With a valid company
	 * and year, each month number from 1 (Gennaio) to 12 (Dicembre) is passed along with the same
	 * company and year.
	 */
	protected void updateFields(Impresa impresa, int anno) {
		this.clearFields();
		if (impresa!=null && anno>0) {
			// One F24.exists call per month, 12 in all, each result passed straight to
			// setLabelIcon for the label in the matching column; the month argument must match the
			// label's column, for example 5 for getLabelF24ElabMag at gridx 5.
			this.setLabelIcon(this.getLabelF24ElabGen() , F24.exists(impresa, 1, anno));
			this.setLabelIcon(this.getLabelF24ElabFeb() , F24.exists(impresa, 2, anno));
			this.setLabelIcon(this.getLabelF24ElabMar() , F24.exists(impresa, 3, anno));
			this.setLabelIcon(this.getLabelF24ElabApr() , F24.exists(impresa, 4, anno));
			this.setLabelIcon(this.getLabelF24ElabMag() , F24.exists(impresa, 5, anno));
			this.setLabelIcon(this.getLabelF24ElabGiu() , F24.exists(impresa, 6, anno));
			this.setLabelIcon(this.getLabelF24ElabLug() , F24.exists(impresa, 7, anno));
			this.setLabelIcon(this.getLabelF24ElabAgo() , F24.exists(impresa, 8, anno));
			this.setLabelIcon(this.getLabelF24ElabSet() , F24.exists(impresa, 9, anno));
			this.setLabelIcon(this.getLabelF24ElabOtt() , F24.exists(impresa, 10, anno));
			this.setLabelIcon(this.getLabelF24ElabNov() , F24.exists(impresa, 11, anno));
			this.setLabelIcon(this.getLabelF24ElabDic() , F24.exists(impresa, 12, anno));
			
			
			// The same pattern for row 2 with Documento.isT24Archiviato, another 12 calls, so a
			// full update makes 24 queries for one company and one year.
			this.setLabelIcon(this.getLabelF24ArchGen() , Documento.isT24Archiviato(impresa, 1, anno));
			this.setLabelIcon(this.getLabelF24ArchFeb() , Documento.isT24Archiviato(impresa, 2, anno));
			this.setLabelIcon(this.getLabelF24ArchMar() , Documento.isT24Archiviato(impresa, 3, anno));
			this.setLabelIcon(this.getLabelF24ArchApr() , Documento.isT24Archiviato(impresa, 4, anno));
			this.setLabelIcon(this.getLabelF24ArchMag() , Documento.isT24Archiviato(impresa, 5, anno));
			this.setLabelIcon(this.getLabelF24ArchGiu() , Documento.isT24Archiviato(impresa, 6, anno));
			this.setLabelIcon(this.getLabelF24ArchLug() , Documento.isT24Archiviato(impresa, 7, anno));
			this.setLabelIcon(this.getLabelF24ArchAgo() , Documento.isT24Archiviato(impresa, 8, anno));		
			this.setLabelIcon(this.getLabelF24ArchSet() , Documento.isT24Archiviato(impresa, 9, anno));
			this.setLabelIcon(this.getLabelF24ArchOtt() , Documento.isT24Archiviato(impresa, 10, anno));
			this.setLabelIcon(this.getLabelF24ArchNov() , Documento.isT24Archiviato(impresa, 11, anno));
			this.setLabelIcon(this.getLabelF24ArchDic() , Documento.isT24Archiviato(impresa, 12, anno));
			
		}
	}

	/**
	 * Turns a boolean into one of two icons: true gives SUCCESS and false gives ERROR, so after an
	 * update every label shows one of the two and none is left blank. A null label is skipped
	 * without error.
	 */
	private void setLabelIcon(MyLabelIcon label, boolean b) {
		if (label!=null) {
			// Starts from ERROR and switches to SUCCESS only when b is true; for example, a false
			// result for March leaves ERROR on the label at gridx 3.
			MyLabelIcon.ICON icon = MyLabelIcon.ICON.ERROR;		
			if(b) {
				icon = MyLabelIcon.ICON.SUCCESS; 
			}
			label.setIconImage(icon);
		}
	}
	
	

}
