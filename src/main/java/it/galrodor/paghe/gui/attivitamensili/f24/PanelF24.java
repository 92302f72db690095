/*
 * Builds a tabbed wizard for composing an F24 payment form. Each section panel is created lazily
 * and gets a reference back to this panel, so it can step between tabs and refresh the summary.
 * update() resets every section and reloads the taxpayer, archive and summary data, while
 * fromPojoToGui pushes an existing F24 into the section panels. exportEntratel wraps one F24 in an
 * F24Group, using the intermediary and taxpayer chosen on the Contribuente tab, writes the
 * Entratel file and then posts a usage statistic. The static lastF24Pojo and lastExport are shared
 * by every instance.
 */
package it.galrodor.paghe.gui.attivitamensili.f24;

import it.galrodor.common.logic.IExportable;
import it.galrodor.common.logic.f24.F24;
import it.galrodor.common.logic.f24.F24Group;
import it.galrodor.common.logic.f24.export.ExportF24;
import it.galrodor.common.logic.f24.export.ExportF24_2015_Entratel;
import it.galrodor.common.logic.f24.sub.Erario;
import it.galrodor.common.logic.f24.sub.F24Contribuente;
import it.galrodor.common.logic.f24.sub.F24Intermediario;
import it.galrodor.common.logic.f24.sub.F24Versantefirmatario;
import it.galrodor.common.logic.f24.sub.Imu;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.WebServicesGui;
import it.galrodor.paghe.logic.Crm;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.model.json.client.CrmStatClient;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.io.File;
import java.util.Iterator;

public class PanelF24 extends MyPanelWithTitle {

    /**
     * Read by the section tables, for example PanelInail.isCellEditable, to decide whether the
     * debit and credit amount columns can be edited.
     */
    public static final boolean GUI_IMPORTI_EDITABILI = true;

	/**
	 * These indices must match the insertTab calls in getTabbedPane. nextTab and prevTab move only
	 * within TAB_INDEX_FIRST..TAB_INDEX_LAST.
	 */
	public static final int TAB_INDEX_CONTRIBUENTE = 0;
    public static final int TAB_INDEX_ERARIO = 1;
    public static final int TAB_INDEX_INPS = 2;
    public static final int TAB_INDEX_REGIONI = 3;
    public static final int TAB_INDEX_TRIBUTI_LOCALI = 4;
    public static final int TAB_INDEX_RIEPILOGO = 5;
    public static final int TAB_INDEX_ARCHIVIO = 6;
    private static final int TAB_INDEX_FIRST = TAB_INDEX_CONTRIBUENTE;
    private static final int TAB_INDEX_LAST = TAB_INDEX_ARCHIVIO;

    private MyTabbedPane tabbedPane = null;

    private PanelContribuente panelContribuente = null;
    private PanelErario panelErario = null;
    private PanelInps panelInps = null;
    private PanelRegioni panelRegioni = null;
    private PanelTributiLocali panelTributiLocali = null; 
    private PanelInail panelInail = null;
    private PanelAltriEnti panelAltriEnti = null;
    private PanelRiepilogo panelRiepilogo = null;
    private PanelArchivioF24 panelArchivio = null;
    
	public boolean pojo2gui = false;
	public static F24 lastF24Pojo;
	/**
	 * isPerIntermediari casts this to ExportF24_2015_Entratel, so any other IExportable stored
	 * here makes that cast fail.
	 */
	public static IExportable lastExport = null;

    public PanelF24() {
        super();
        this.setTitle("F24");
        this.addPanel(getTabbedPane());
    }  

    /**
     * Built on first call and called from the constructor, so every panel that is inserted as a
     * tab exists once construction ends.
     */
    public MyTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new MyTabbedPane() {
				private static final long serialVersionUID = 1L;

				@Override
                public void onTabChanged() {
                    // Only the summary tab reacts to selection: it recomputes its figures, so
                    // edits made on the other tabs show up there.
                    int index = tabbedPane.getSelectedTabIndex();
                    switch (index) {
                        case TAB_INDEX_RIEPILOGO:
                        	getPanelRiepilogo().update();
                            break;
                    }
                }
            };

            tabbedPane.insertTab(TAB_INDEX_CONTRIBUENTE, "Contribuente", getPanelContribuente());
            tabbedPane.insertTab(TAB_INDEX_ERARIO, "Erario", getPanelErario());
            tabbedPane.insertTab(TAB_INDEX_INPS, "Inps", getPanelInps());
            tabbedPane.insertTab(TAB_INDEX_REGIONI, "Regioni", getPanelRegioni());
            tabbedPane.insertTab(TAB_INDEX_TRIBUTI_LOCALI, "Tributi locali", getPanelTributiLocali());
            tabbedPane.insertTab(TAB_INDEX_RIEPILOGO, "Riepilogo", getPanelRiepilogo());
            tabbedPane.insertTab(TAB_INDEX_ARCHIVIO, "Archivio", getPanelArchivio());            
            
            // Hides the four section tabs from Erario to Tributi locali. Contribuente, Riepilogo
            // and Archivio stay visible.
            setTabsAfterAutoEnabled(false);
        }
        return tabbedPane;
    }
 
	
	
    /**
     * The lazy getters below share one pattern: the first call creates the panel, passing this,
     * and later calls return the same instance. Only PanelArchivioF24 is created without the
     * back-reference.
     */
    public PanelContribuente getPanelContribuente() {
        if (panelContribuente == null) {
            panelContribuente = new PanelContribuente(this);
        }
        return panelContribuente;
    }

    private PanelErario getPanelErario() {
        if (panelErario == null) {
            panelErario = new PanelErario(this);
        }
        return panelErario;
    }

    private PanelInps getPanelInps() {
        if (panelInps == null) {
            panelInps = new PanelInps(this);
        }
        return panelInps;
    }

    private PanelRegioni getPanelRegioni() {
        if (panelRegioni == null) {
            panelRegioni = new PanelRegioni(this);
        }
        return panelRegioni;
    }
    
    private PanelTributiLocali getPanelTributiLocali() {
        if (panelTributiLocali == null) {
            panelTributiLocali = new PanelTributiLocali(this);
        }
        return panelTributiLocali;
    }
     
    private PanelInail getPanelInail() {
        if (panelInail == null) {
            panelInail = new PanelInail(this);
        }
        return panelInail;
    }
    
    private PanelAltriEnti getPanelAltriEnti() {
        if (panelAltriEnti == null) {
            panelAltriEnti = new PanelAltriEnti(this);
        }
        return panelAltriEnti;
    }
    
    public PanelRiepilogo getPanelRiepilogo() {
        if (panelRiepilogo == null) {
            panelRiepilogo = new PanelRiepilogo(this);
        }
        return panelRiepilogo;    	
    }

    public PanelArchivioF24 getPanelArchivio() {
        if (panelArchivio == null) {
        	panelArchivio = new PanelArchivioF24();
        }
        return panelArchivio;
    }
     
    /**
     * Fields are cleared before anything is reloaded, so values from the previous F24 cannot
     * survive. The employer is loaded before the taxpayer update, and the summary is refreshed
     * last.
     */
    public void update() {
    	this.clearFields();
        this.getTabbedPane().setSelectedIndex(0);
        this.getPanelContribuente().updateDatore();
        this.getPanelContribuente().update();
        this.getPanelArchivio().update();  	
        this.getPanelRiepilogo().update(); 
    }

    /**
     * Shows or hides, through Global.showTab, the section tabs between the taxpayer and the
     * summary. The summary and archive tabs are never affected by this.
     */
    public void setTabsAfterAutoEnabled(boolean enabled) {
        Global.showTab(getTabbedPane(), TAB_INDEX_ERARIO, enabled);
        Global.showTab(getTabbedPane(), TAB_INDEX_INPS, enabled);
        Global.showTab(getTabbedPane(), TAB_INDEX_REGIONI, enabled);
        Global.showTab(getTabbedPane(), TAB_INDEX_TRIBUTI_LOCALI, enabled);
    }
   
    public void goToArchivio() {
        this.getTabbedPane().setSelectedIndex(PanelF24.TAB_INDEX_ARCHIVIO);
	}
    
	/**
	 * The summary is filled last. PanelInail.updateFields also refreshes the summary itself,
	 * through updateFieldsRiepilogo.
	 */
	public void fromPojoToGui(F24 f24) {
		getPanelErario().updateFields(f24);
		getPanelInps().updateFields(f24);
		getPanelRegioni().updateFields(f24);
		getPanelTributiLocali().updateFields(f24);
		getPanelInail().updateFields(f24);
		getPanelAltriEnti().updateFields(f24);		
		getPanelRiepilogo().updateFields(f24);
	}

	public void clearFields() {
		getPanelContribuente().clearFields();
		getPanelInps().clearAll();
		getPanelErario().clearAll();
		getPanelRegioni().clearAll();
		// Tributi locali has no clearAll call here. Passing null empties its rows, and updateTot
		// then refreshes its totals.
		getPanelTributiLocali().updateFields(null);
		getPanelTributiLocali().updateTot();
		getPanelAltriEnti().clearAll();
		getPanelInail().clearAll();
		getPanelRiepilogo().clearAll();	
 	}
	
	/**
	 * For example, from the summary tab (5) this moves to the archive tab (6). At index 6 it does
	 * nothing.
	 */
	public void nextTab() { 
		int selIndex = getTabbedPane().getSelectedIndex();
		if (selIndex < TAB_INDEX_LAST){
			getTabbedPane().setSelectedIndex(selIndex + 1);
		}
	}
	
	public void prevTab() {
		int selIndex = getTabbedPane().getSelectedIndex();
		if (selIndex > TAB_INDEX_FIRST){		
			getTabbedPane().setSelectedIndex(selIndex - 1);
		}
	}
			
	
	/**
	 * Builds the Entratel export. A non-empty flagOrigine selects the layout for intermediaries,
	 * and formatoEntratel is stored on the group. The file name comes from the taxpayer and from
	 * the month and year of f24.versamento. A confirmation dialog may appear first, when negative
	 * debits exist.
	 */
	private ExportF24 export2(F24 f24, String flagOrigine, int formatoEntratel) {
		
		ExportF24_2015_Entratel entratel = new ExportF24_2015_Entratel();
		if(StringUtils.isNotEmpty(flagOrigine)) {
			entratel.tracciatoPerIntermediari = true;
		} else {
			entratel.tracciatoPerIntermediari = false;
		}
			
		F24Group group = new F24Group();
		group.setFlagOrigine(flagOrigine);
		group.add(f24);

		F24Intermediario mittente = getIntermediario();
		F24Contribuente contribuente = getContribuente();
		group.setIntermediario(mittente);
		
		group.formatoexport = formatoEntratel;
		int mese = f24.versamento.getMese();
		int anno = f24.versamento.getAnno();
		entratel.setFilename(contribuente, mese, anno);
		// askSkipNegativeDebits can show a dialog, so this step needs user input before the file
		// is written.
		entratel.setSkipNegativeDebits(this.askSkipNegativeDebits(f24));
		F24Versantefirmatario versanteFirmataio = f24.getVersantefirmatario();
		f24.setVersantefirmatario(versanteFirmataio);  
	
		// "Y": the account holder is the intermediary, "E": the taxpayer
		if(StringUtils.isNotEmpty(flagOrigine)) {
			// Any other non-empty value throws here, before the try block below. The exception
			// therefore reaches the caller instead of being shown as a warning.
			if(flagOrigine.equals("Y")){
				versanteFirmataio.setTitolareDelCc(mittente);
			} else if(flagOrigine.equals("E")) {
				versanteFirmataio.setTitolareDelCc(contribuente);
			} else {
				throw new RuntimeException("Flag origine deve essere valorizzato a E o Y");
			}
			versanteFirmataio.setFlagOrigine(flagOrigine);
		} else {
				// With no flag, the taxpayer is the account holder and no flagOrigine is set on
				// the signatory.
				versanteFirmataio.setTitolareDelCc(contribuente);
		}
		// The export is linked to the group and to the F24 before the file is written.
		entratel.setF24Group(group);
		f24.setExport(entratel);
		group.setExport(entratel);
		
		// An interruption restores the thread's interrupt flag, and any other failure is shown as
		// a warning and gives null, as no file was saved.
		try {
			entratel.exportToFile();
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Unlike the generic failure branch, this branch falls through and still returns the
			// export object.
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			e.printStackTrace();
			Global.showWarning(e.getMessage());
			return null;
		}

		return entratel; 
	}    
	   
	
    /**
     * Always uses Entratel format 1. The statistic is posted whenever the CRM API is active, even
     * when the export returned null.
     */
    public ExportF24 exportEntratel(F24 f24, String flagOrigine) { 
    	ExportF24 export = export2(f24, flagOrigine, 1);
    	if(Crm.isCrmApiActive()){
			CrmStatClient client = WebServicesGui.webServices.factoryStatsClient();
			client.post(24);
		}
    	return export;
	}     	
    
    /**
     * Looks for a negative debit first in f24.erario, then in f24.imu, stopping each loop at the
     * first one found. For example, Erario debits 100.00 and -20.00 lead to one question. A null
     * f24, or one with no negative debit in either list, returns false with no dialog.
     */
    private boolean askSkipNegativeDebits(F24 f24){
    	boolean skip = false;
    	boolean canAsk = false;
        if(f24 != null){
        	if(ListUtils.isNotEmpty(f24.erario)){
            	Iterator<Erario> iterator = f24.erario.iterator();
        		while (iterator.hasNext()) {
        			Erario erario = iterator.next();
        			Money impDebito = erario.getImportoDebito();
        			if(impDebito != null && impDebito.isLessThanZero()){
        				canAsk = true;
        				break;
        			}
        		}
        	}	             		
        	if(ListUtils.isNotEmpty(f24.imu)){
    			Iterator<Imu> iterator = f24.imu.iterator();
        		while (iterator.hasNext()) {
        			Imu imu = iterator.next();
        			Money impDebito = imu.getImportoDebito();
        			if(impDebito != null && impDebito.isLessThanZero()){
        				canAsk = true;
        				break;
        			}
        		}
        	}
        }
        if(canAsk){
    		skip = Global.showConfirm("Vuoi impostare a zero i valori negativi ?");
        }
        return skip;
    }
	    
	
    private F24Intermediario getIntermediario() {
		return this.getPanelContribuente().getIntermediario();
	}

	@SuppressWarnings("deprecation")
	private F24Contribuente getContribuente() {
		F24Contribuente contribuente = null;
		Impresa dataObj = this.getPanelContribuente().getContribuente();
		if(dataObj != null){
			contribuente = new F24Contribuente(dataObj);
		}
		return contribuente;
	}


	/**
	 * Uses the field directly. This is safe to call after construction, because getTabbedPane has
	 * already created the summary panel.
	 */
	public void setSelectedFile(File file) {
		panelRiepilogo.setSelectedFile(file);
	}


	/**
	 * Returns false when nothing has been exported yet. Otherwise it reports whether the last
	 * export used the layout for intermediaries.
	 */
	public boolean isPerIntermediari() {
		boolean out = false;
		if(lastExport != null) {
			ExportF24_2015_Entratel itf = (ExportF24_2015_Entratel) lastExport;
			out = itf.tracciatoPerIntermediari;
		}
		return out;	
	}
		
	
	/**
	 * Called by section panels such as PanelInail after they load an F24, so the summary tab
	 * follows their data.
	 */
	public void updateFieldsRiepilogo(F24 f24) {
		this.getPanelRiepilogo().updateFields(f24);
	}
}
