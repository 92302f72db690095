/*
 * Groups a company's INAIL data in three lazily built tabs: position, PAT and tariff. update
 * passes one company to all three tabs. save writes only the position and tariff tabs, because the
 * PAT tab commits its own additions and deletions as they happen.
 */
package it.galrodor.paghe.gui.datore.posizioneinail;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.swing.components.panels.MyPanelWizard;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelDatoreInail extends MyPanelWizard {

	  private static final String DEFAULT_TITLE_TOP = "Posizione Inail";
	  
	  private MyTabbedPane tabbedPane = null;
	  private PanelPosizione panelPosizione = null;
	  private PanelPat panelPat = null;
	  private PanelTariffa panelTariffa = null;

	  public PanelDatoreInail() {
		    addPanel(getTabbedPane());
		    addToolbar(getToolBar());
	  }

	  private MyTabbedPane getTabbedPane() {
			if (tabbedPane == null) {
				tabbedPane = new MyTabbedPane();
				tabbedPane.addTab(DEFAULT_TITLE_TOP, getPanelPosizione());
				tabbedPane.addTab("Pat", getPanelPat());
				tabbedPane.addTab("Tariffa", getPanelTariffa());
			}
			return tabbedPane;
		}
		
		private PanelPosizione getPanelPosizione() {
			if (panelPosizione == null) {
				panelPosizione = new PanelPosizione();
			}
			return panelPosizione;
		}
		
		 public PanelPat getPanelPat() {
				if (panelPat == null) {
					panelPat = new PanelPat();
				}
				return panelPat;
			}
			
			/**
			 * Public because PanelPat calls getPanelTariffa().update on the INAIL panel after
			 * every PAT it adds or deletes, which keeps the tariff tab in step with the PAT list.
			 */
			public PanelTariffa getPanelTariffa() {
				if (panelTariffa == null) {
					panelTariffa = new PanelTariffa();
				}
				return panelTariffa;		
			}	
	  
	  public void update(Impresa impresa) {
		  updateFields(impresa);
		  getPanelPat().update(impresa);
		  getPanelTariffa().update(impresa);
	  }
	
	  public void save() {		
		  // save reads the company from the session rather than taking it as a parameter, so it
		  // acts on whatever company is selected at the time of saving.
		  Impresa impresa = getImpresa();		  
		  getPanelPosizione().save(impresa);
		  getPanelTariffa().save();
	}	  
	  
	private Impresa getImpresa() {
		return Global.session.getImpresaSelezionata();
	}		  
	  
    protected void updateFields(Impresa impresa) {	
		setTitle(DEFAULT_TITLE_TOP+Global.session.getTitleForImpresa());
		getPanelPosizione().updateFields(impresa);
	}
    
	protected void clearFields() {
	}
}
