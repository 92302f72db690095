/*
 * Hosts the five import screens as tabs of one titled panel, building each sub-panel lazily on its
 * getter's first call and caching it in a field. One diagnostic panel is created on demand and
 * shared: the UniEmens panel receives it directly, it is shown as the last tab, and the UniLav,
 * Anf and Csv panels receive this container instead.
 */
package it.galrodor.paghe.gui.altro;

import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

@SuppressWarnings("serial")
public class PanelImportaDati extends MyPanelWithTitle {
	
	private MyTabbedPane tabbedPane = null;
	private PanelUniemens panelUniemens = null;
	private PanelUnilav panelUnilav = null;
	private PanelAnf panelAnf = null;
	private PanelCsv panelCsv = null;
	private PanelDiagnostica panelDiag = null;
	
	public PanelImportaDati(){
		initialize();
	}

	private void initialize() {
		setTitle("Importa dati");
		addPanel(getTabbedPane());
	}

	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.addTab("Importa da UniEmens", null, getPanelUniemens(), null);
			tabbedPane.addTab("Importa da UniLav", null, getPanelUnilav(), null);
			tabbedPane.addTab("Importa Anf", null, getPanelAnf(), null);			
			tabbedPane.addTab("Importa Csv", null, getPanelCsv(), null);
			tabbedPane.addTab("Diagnostica", null, getPanelDiag(), null);
		}
		return tabbedPane;
	}	
	
	public void goToDiagnostica(){
		// Index 4 is the Diagnostica tab only because getTabbedPane adds it fifth; reordering the
		// addTab calls changes which tab this selects.
		getTabbedPane().setSelectedIndex(4);
	}

	public PanelUniemens getPanelUniemens() {
		if(panelUniemens == null){
			// Going through getPanelDiag hands the UniEmens panel the same cached instance that
			// later appears as the Diagnostica tab.
			panelUniemens = new PanelUniemens(getPanelDiag());
		}
		return panelUniemens;
	}	
	
	public PanelUnilav getPanelUnilav() {
		if(panelUnilav == null){
			panelUnilav = new PanelUnilav(this);
		}
		return panelUnilav;
	}

	public PanelAnf getPanelAnf() {
		if(panelAnf == null){
			panelAnf = new PanelAnf(this);
		}
		return panelAnf;
	}

	public PanelCsv getPanelCsv() {
		if(panelCsv == null){
			panelCsv = new PanelCsv(this);
		}
		return panelCsv;
	}

	public PanelDiagnostica getPanelDiag() {
		if(panelDiag == null){
			panelDiag = new PanelDiagnostica();
		}
		return panelDiag;
	}
}
