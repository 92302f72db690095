/*
 * Hosts the CIG area for a subordinate position: one tab holds the CIG detail panel, a second
 * holds PanelDatiStat, and a toolbar holds save and delete buttons. updateFields sets the title
 * from the session, clears both tabs and then refreshes them. The buttons route to save and
 * delete, which act only when the session's position exists and checkEditable returns true. Save
 * writes the statistical tab and then calls CayennePoConnection.myCommit(0). Delete asks for
 * confirmation, removes the Gestionecig and Eventocig data and empties both tabs.
 */
package it.galrodor.paghe.gui.subordinato.cig;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Eventocig;
import it.galrodor.paghe.logic.paghe.Gestionecig;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonElimina;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.components.toolbar.MyToolBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelSubCig extends MyPanelWithTitle {

    private static final String DEFAULT_TITLE = "Cig";
    /**
     * These are the indices passed to insertTab, and the tabs are inserted in this order so that
     * tab 0 exists before tab 1 is placed after it.
     */
    private static final int TAB_INDEX_CIG = 0;
    private static final int TAB_INDEX_DATI_STAT = 1;

    private MyTabbedPane tabbedPane = null;
    private PanelCigDett panelCig = null;
    private PanelDatiStat panelDatiStat = null;
    private MyToolBar toolBar = null;
    private MyButtonSalva buttonSalva = null;
    private MyButtonElimina buttonElimina = null;

    public PanelSubCig() {
        addPanel(getTabbedPane());
        addToolbar(getToolBar());
    }

    private MyTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new MyTabbedPane();
            tabbedPane.insertTab(TAB_INDEX_CIG, DEFAULT_TITLE, getPanelCig());
            tabbedPane.insertTab(TAB_INDEX_DATI_STAT, "Dati statistici", getPanelDatiStat());
        }
        return tabbedPane;
    }

    private PanelCigDett getPanelCig() {
        if (panelCig == null) {
            panelCig = new PanelCigDett();
        }
        return panelCig;
    }

    private PanelDatiStat getPanelDatiStat() {
        if (panelDatiStat == null) {
            panelDatiStat = new PanelDatiStat();
        }
        return panelDatiStat;
    }

    /**
     * The title is "Cig" followed by the session's subordinate-position title. Clearing before
     * refreshing means a tab with no data shows empty fields rather than the previous position's
     * values.
     */
    public void updateFields() {
    	setTitle(DEFAULT_TITLE + Global.session.getTitleForPosizioneSubordinato());
        clearFields();
        getPanelCig().updateFields();
    	getPanelDatiStat().updateFields();   
    }    
    
    private void clearFields() {
        getPanelCig().clearFields();
        getPanelDatiStat().clearFields();
    }

    /**
     * Only the statistical tab is written before the commit. Without a position, or when
     * checkEditable returns false, nothing is saved or committed.
     */
    private void save() {
    	Posizionesubordinato posSub = getPosizioneSub();
        if (posSub != null && posSub.checkEditable() ) {
            getPanelDatiStat().save();
            CayennePoConnection.myCommit(0);
        }
    }

    /**
     * Gestionecig rows are deleted by position, and Eventocig rows by the dato retributivo
     * currently selected in Global.panelsManager. PanelDatiStat takes its dato retributivo from
     * Global.session instead.
     */
    private void delete() {
    	Posizionesubordinato posSub = getPosizioneSub();
        if (posSub != null && posSub.checkEditable() ) {
            if (Global.showConfirm("Confermi l'eliminazione della CIG ?")) {
                Gestionecig.deleteAll(getPosizioneSub());
                Eventocig.deleteAll(this.getDatoRetributivo());
                clearFields();
            }
        }
    }

	/**
	 * This reads the selection in the dato retributivo panel, not the session value that
	 * PanelDatiStat uses.
	 */
	private Datoretributivo getDatoRetributivo() {
    	return Global.panelsManager.getJPanelDatoRetributivo().getDatoRetributivoSelezionato();
    }

    protected MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonSalva());
			toolBar.addButton(getButtonElimina());
		}
		return toolBar;
    }

    private MyButtonSalva getButtonSalva() {
        if (buttonSalva == null) {
        	buttonSalva = new MyButtonSalva();
        	buttonSalva.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent arg0) {
                    save();
                }
            });
        }
        return buttonSalva;
    }


    public MyButtonElimina getButtonElimina() {
        if (buttonElimina == null) {
        	buttonElimina = new MyButtonElimina();
        	buttonElimina.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent arg0) {
                    delete();
                }
            });
        }
        return buttonElimina;
    }

    
	private Posizionesubordinato getPosizioneSub() {
			return Global.session.getPosizioneSub();
	}	
    

}
