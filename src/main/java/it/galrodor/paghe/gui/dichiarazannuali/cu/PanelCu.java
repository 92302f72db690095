/*
 * Top-level certificazione unica screen: a tabbed pane hosting seven child panels, covering
 * company and worker selection, record data, annotations, printing, telematic output and
 * diagnostics. Each child panel is created lazily with this panel as its parent. Children read the
 * current selection back through getCuImpresaSel, getIntermediarioSel and getCuLavSel, which
 * delegate to the company and worker panels. Switching tabs refreshes the panel being shown, and
 * goTo lets children move between tabs like a wizard.
 */
package it.galrodor.paghe.gui.dichiarazannuali.cu;

import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelCu extends MyPanelWithTitle {
	
	/**
	 * Positions of the tabs. They must match the insertion order in getTabbedPane, since
	 * onTabChanged, showTab and goTo all address tabs by these numbers.
	 */
	public static final int TAB_INDEX_IMPRESA         = 0;
	public static final int TAB_INDEX_LAVORATORE      = 1;
	public static final int TAB_INDEX_DATI_LAV_DIP    = 2;
	public static final int TAB_INDEX_ANNOTAZIONI     = 3;
	public static final int TAB_INDEX_STAMPA          = 4;
	public static final int TAB_INDEX_TELEMATICO      = 5;
	public static final int TAB_INDEX_DIAGNOSTICA     = 6;		
		
	private MyTabbedPane tabbedPane=null;
	
	private PanelImpresa panelImpresa=null;
	private PanelLavoratore panelLavoratore=null;
	private PanelStampa panelStampa=null;
	private PanelTelematico panelTelematico=null;
	private PanelDatiLavDip panelDatiLavoroDip=null;
	private PanelAnnotaz panelAnnotaz=null;
	private PanelDiagnostica panelDiagnostica=null;
	  
	public PanelCu() {
        super();
        setTitle("Certificazione unica");
        addPanel(getTabbedPane());
    }

	private MyTabbedPane getTabbedPane() {
        if (tabbedPane == null){
            tabbedPane = new MyTabbedPane(){

				// Refreshes only the newly selected panel, so it reflects selections made on
				// earlier tabs. The diagnostics tab has no case and is not refreshed.
				@Override
				public void onTabChanged() {
					int index = PanelCu.this.tabbedPane.getSelectedTabIndex();					
					switch (index) {
					case TAB_INDEX_IMPRESA:	
						getPanelImpresa().update();
						break;
					case TAB_INDEX_LAVORATORE:	
						getPanelLavoratore().update();
						break;
					case TAB_INDEX_DATI_LAV_DIP:	
						getPanelDatiLavoroDip().update();
						break;
					case TAB_INDEX_ANNOTAZIONI:	
						getPanelAnnotaz().update();
						break;
					case TAB_INDEX_STAMPA:	
						getPanelStampa().update();
						break;
					case TAB_INDEX_TELEMATICO:	
						getPanelTelematico().update();
						break;
					}					
				}
            	
            };
            
            // Tabs are inserted in ascending constant order, so each panel lands at the position
            // its constant names.
            tabbedPane.insertTab(TAB_INDEX_IMPRESA, "Impresa", getPanelImpresa());
            tabbedPane.insertTab(TAB_INDEX_LAVORATORE, "Lavoratore", getPanelLavoratore());                     
            tabbedPane.insertTab(TAB_INDEX_DATI_LAV_DIP, "Dati lavoro dipendente", getPanelDatiLavoroDip());
            tabbedPane.insertTab(TAB_INDEX_ANNOTAZIONI, "Annotazioni", getPanelAnnotaz());
            tabbedPane.insertTab(TAB_INDEX_STAMPA, "Stampa per percipiente", getPanelStampa());
            tabbedPane.insertTab(TAB_INDEX_TELEMATICO, "Telematico e stampa per sostituto", getPanelTelematico());
            tabbedPane.insertTab(TAB_INDEX_DIAGNOSTICA, "Diagnostica", getPanelDiagnostica());
        }
        return tabbedPane;
    }
	
	protected PanelDiagnostica getPanelDiagnostica () {
        if (panelDiagnostica == null){
        	panelDiagnostica = new PanelDiagnostica();
        }
        return panelDiagnostica;
    }	
	
	/**
	 * Child panels get this panel as parent so they can reach the shared selections and
	 * navigation.
	 */
	public PanelStampa getPanelStampa() {
		if (panelStampa == null) {
			panelStampa = new PanelStampa(this);
		}
		return panelStampa;
	}

	public PanelTelematico getPanelTelematico() {
		if (panelTelematico == null) {
			panelTelematico = new PanelTelematico(this);
		}
		return panelTelematico;
	}

	public PanelLavoratore getPanelLavoratore() {
		if (panelLavoratore == null) {
			panelLavoratore = new PanelLavoratore(this);
		}
		return panelLavoratore;
	}

	public PanelDatiLavDip getPanelDatiLavoroDip() {
		if (panelDatiLavoroDip == null) {
			panelDatiLavoroDip = new PanelDatiLavDip(this);
		}
		return panelDatiLavoroDip;
	}

	public PanelAnnotaz getPanelAnnotaz() {
		if (panelAnnotaz == null) {
			panelAnnotaz = new PanelAnnotaz(this);
		}
		return panelAnnotaz;
	}

	public PanelImpresa getPanelImpresa() {
		if (panelImpresa == null) {
			panelImpresa = new PanelImpresa(this);
		}
		return panelImpresa;
	}	
	
	/**
	 * Forwards only indexes within the current tab count. With seven tabs, index 6 passes (7 >= 7)
	 * and index 7 is ignored.
	 */
	public void showTab(int tabIndex, boolean b) {
		if (getTabbedPane().getTabCount() >= tabIndex + 1) {
			Global.showTab(getTabbedPane(), tabIndex, b);
		}
	}

	/**
	 * Returns to the first tab and refreshes the company panel explicitly, so the refresh does not
	 * depend on the tab-change hook firing.
	 */
	public void update() {
		getTabbedPane().setSelectedIndex(0);
		getPanelImpresa().update();
	}	
	
	public void goTo(int tabIndex) {
		getTabbedPane().setSelectedTab(tabIndex);		
	}
	
	public Cuimpresa getCuImpresaSel() {
		return getPanelImpresa().getCuImpresa();
	}
	
	public Titolaredati getIntermediarioSel() {
		return getPanelImpresa().getIntermediarioSel();
	}	
	
	/**
	 * The worker chosen on the worker tab; PanelDatiLavDip lists this worker's records.
	 */
	public Culavoratore getCuLavSel() {
		return getPanelLavoratore().getCulavoratore();
	}	

}
