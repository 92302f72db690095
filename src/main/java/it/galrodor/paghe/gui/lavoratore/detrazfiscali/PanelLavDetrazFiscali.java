/*
 * Shows a worker's tax deductions for the selected payroll month in five tabs: a summary,
 * work-income deductions, dependent spouse, children and other relatives, and the family unit. The
 * tab pane and its sub-panels are created lazily on first access, and the constructor builds them
 * all at once. update() clears the fields, reloads the deduction totals applied up to the month
 * and refreshes every tab from the month's and year's IRPEF figures. save() writes the inherited
 * data and the work-income tab, then calls update() so the tabs show the saved state.
 */
package it.galrodor.paghe.gui.lavoratore.detrazfiscali;

import it.galrodor.paghe.gui.lavoratore.MyPanelLavoratore;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.Session;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Mese;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.types.Money;

import java.util.List;

public abstract class PanelLavDetrazFiscali extends MyPanelLavoratore {

	static public final String DEFAULT_TITLE = "Detrazioni fiscali";
	
	/**
	 * Tab positions; the tabs are inserted in ascending index order, so each constant matches the
	 * position its tab ends up at.
	 */
	private static final int TAB_INDEX_RIEPILOGO = 0;

	private static final int TAB_INDEX_DETR_REDD_LAV = 1;

	private static final int TAB_INDEX_DETR_CONIUGE = 2;

	private static final int TAB_INDEX_DETR_FIGLI = 3;

	private static final int TAB_INDEX_NUCLEO_FAM = 4;
	
	private MyTabbedPane tabbedPane = null;
	
	private PanelRiepilogo panelRiepilogo = null;

	private PanelDetrazRedditoLav panelDetrReddLav = null;
	
	private PanelDetrazConiuge panelDetrConiuge = null;
	
	private PanelDetrazFigli panelDetrFigli = null;
	
	private PanelNucleoFam2 panelNucleoFam = null;
	
	/**
	 * Applied deduction totals for the current month, shared by the work-income and family tabs;
	 * null when the worker has no fiscal year record.
	 */
	private List<Object> values = null;
	
	/**
	 * This is the default constructor
	 */
	public PanelLavDetrazFiscali() {
		super();
		this.setTitle(DEFAULT_TITLE);
		this.addPanel(getTabbedPane());
		this.addPanelAsToolbar(getPanelToolbar());
	}

	/**
	 * Each sub-panel except the family-unit one gets this panel as its owner, so they can call
	 * back into it.
	 */
	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_RIEPILOGO, "Riepilogo detrazioni totali", getPanelRiepilogo());
			tabbedPane.insertTab(TAB_INDEX_DETR_REDD_LAV, "Detrazioni per reddito da lavoro", getPanelDetrReddLav());
			tabbedPane.insertTab(TAB_INDEX_DETR_CONIUGE, "Detrazione per il coniuge a carico", getPanelDetrConiuge());
			tabbedPane.insertTab(TAB_INDEX_DETR_FIGLI, "Detrazioni figli e familiari", getPanelDetrFigli());
			tabbedPane.insertTab(TAB_INDEX_NUCLEO_FAM, "Nucleo familiare", getPanelNucleoFam());
		}
		return tabbedPane;
	}

	private PanelRiepilogo getPanelRiepilogo() {		
		if(panelRiepilogo == null) {
			panelRiepilogo = new PanelRiepilogo(this);
		}		
		return panelRiepilogo;
	}
	
	private PanelDetrazRedditoLav getPanelDetrReddLav() {		
		if(panelDetrReddLav == null) {
			panelDetrReddLav = new PanelDetrazRedditoLav(this);
		}		
		return panelDetrReddLav;
	}
	
	
	private PanelDetrazConiuge getPanelDetrConiuge() {	
		if(panelDetrConiuge == null) {
			panelDetrConiuge = new PanelDetrazConiuge(this);
		}		
		return panelDetrConiuge;
	}

	private PanelDetrazFigli getPanelDetrFigli() {		
		if(panelDetrFigli == null) {
			panelDetrFigli = new PanelDetrazFigli(this);
		}		
		return panelDetrFigli;
	}
	private PanelNucleoFam2 getPanelNucleoFam() {		
		if(panelNucleoFam == null) {
			panelNucleoFam = new PanelNucleoFam2();
		}		
		return panelNucleoFam;
	}
	
	/**
	 * Requires a selected worker position, because month and year are read from it without a null
	 * check.
	 */
	public void update() {
		this.clearFields();
		
		Posizionefiscaledetraz pfd = getPosizionefiscaledetraz();
		int mese = this.getPosizioneLavSel().getMese();
		int anno = this.getPosizioneLavSel().getAnno();
		Posizionefiscaleanno pfa = Posizionefiscaleanno.get(this.getLavoratore(), anno);
		// Values are reloaded before the pfd check, so they are refreshed even when the tabs are
		// not.
		if(pfa!=null) {
			values = pfa.refetchDetrazioniApplicateTot(mese);
		} else {
			values = null;
		}
		if(pfd!=null) {
			Irpef_Mese irpefMese = null;
			Irpef_Anno irpefAnno = null;
			Session session = Global.session;
			// A position never calculated has no IRPEF figures yet, so both stay null and the tabs
			// are left cleared.
			if(!Session.isMaiCalcolato(this.getPosizioneLavSel())) { // Se il lavoratore è stato "calcolato" almeno 1 volta...
				irpefMese = super.getIrpefMese();
				irpefAnno = super.getIrpefAnno();
			} 
			if (irpefMese != null && irpefAnno != null){	
								
				// The projected yearly net IRPEF taxable income is the base passed to every
				// deduction tab.
				Money imponibileIrpefNettoAnno = irpefMese.getImponibileIrpefNettoAnnoPresunto();
				
				this.getPanelRiepilogo().updateFields();
				this.getPanelDetrReddLav().updateFields(this.values, imponibileIrpefNettoAnno, irpefAnno);
				this.getPanelDetrConiuge().updateFields(imponibileIrpefNettoAnno, irpefAnno);
				this.getPanelDetrFigli().updateDetrazioniFamiliari(this.values, imponibileIrpefNettoAnno, irpefAnno);
				this.getPanelNucleoFam().update(); // Refresh!
				
			}
		}
	}
	
	@Override
	protected void clearFields() {
		this.getPanelRiepilogo().clearFields();
		this.getPanelDetrReddLav().clearFields();
		this.getPanelDetrConiuge().clearFields();
		this.getPanelDetrFigli().clearFields();
	}

	@Override
	protected void save() {
		Posizionelavoratore posLav = this.getPosizioneLavSel();
		if(posLav!=null && posLav.checkEditable()) {
			super.save();	
			this.getPanelDetrReddLav().save();
			this.update();
		}
	}
	
	@Override
	protected boolean canContinue() {
		return true;
	}

	/**
	 * Only the spouse tab's fields follow this flag.
	 */
	public void setEnabledGui(boolean b) {
		this.getPanelDetrConiuge().enableFields(b);
	}
	
}
