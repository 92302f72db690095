/*
 * Gathers the INPS (social security) settings of the session's subordinate position into five
 * tabs, with a save toolbar on the left and a wizard toolbar on the right. update clears the tabs,
 * selects the first one and then asks each tab panel to reload. The save button hands the position
 * to the general, additional-rates and parental-leave tabs, but only when the position exists and
 * is editable. The continue button moves on to the INAIL page.
 */
package it.galrodor.paghe.gui.subordinato.inps;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.components.toolbar.MyToolBarSave;
import it.galrodor.swing.components.toolbar.MyToolbarWizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelSubInps extends MyPanelWithTitle {

	/**
	 * The tabs are inserted in this order, so each constant is also the tab's position. Adding a
	 * tab means shifting the constants that follow it.
	 */
	private static final int TAB_INDEX_GENERALE = 0;
	private static final int TAB_INDEX_ALIQUOTE_ADDIZ = 1;
	private static final int TAB_INDEX_CONGEDO_PARENTALE = 2;
	private static final int TAB_INDEX_MINIMALI = 3;
	private static final int TAB_INDEX_ALTRO = 4;

	private MyTabbedPane tabbedPane = null;

	private MyToolBarSave toolBarLeft = null;
	private MyToolbarWizard toolBarRight = null;

	private PanelGenerale panelGenerale = null;
	private PanelAliquoteAddiz panelAliquoteAddiz = null;
	private PanelCongedoParentale panelCongedoParentale = null;
	private PanelMinimali panelMinimali = null;
	private PanelAltro panelAltro = null;

	public PanelSubInps() {
		setTitle("Posizione previdenziale Inps");
		addPanel(getTabbedPane());
		addToolbarAndNavBar(getToolBarLeft(), getToolBarRight());
	}

	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_GENERALE, "Generale", getPanelGenerale());
			tabbedPane.insertTab(TAB_INDEX_ALIQUOTE_ADDIZ, "Aliquote addizionali", getPanelAliquoteAddiz());
			tabbedPane.insertTab(TAB_INDEX_CONGEDO_PARENTALE, "Congedo parentale", getPanelCongedoParentale());
			tabbedPane.insertTab(TAB_INDEX_MINIMALI, "Minimali contributivi", getPanelMinimali());
			tabbedPane.insertTab(TAB_INDEX_ALTRO, "Altro", getPanelAltro());
		}
		return tabbedPane;
	}

	private PanelGenerale getPanelGenerale() {
		if (panelGenerale == null) {
			panelGenerale = new PanelGenerale();
		}
		return panelGenerale;
	}

	private PanelAliquoteAddiz getPanelAliquoteAddiz() {
		if (panelAliquoteAddiz == null) {
			panelAliquoteAddiz = new PanelAliquoteAddiz();
		}
		return panelAliquoteAddiz;
	}

	private PanelCongedoParentale getPanelCongedoParentale() {
		if (panelCongedoParentale == null) {
			panelCongedoParentale = new PanelCongedoParentale();
		}
		return panelCongedoParentale;
	}

	private PanelMinimali getPanelMinimali() {
		if (panelMinimali == null) {
			panelMinimali = new PanelMinimali();
		}
		return panelMinimali;
	}

	private PanelAltro getPanelAltro() {
		if (panelAltro == null) {
			panelAltro = new PanelAltro();
		}
		return panelAltro;
	}

	private MyToolBarSave getToolBarLeft() {
		if (toolBarLeft == null) {
			toolBarLeft = new MyToolBarSave();
			toolBarLeft.getButtonSave().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					save();
				}
			});
		}
		return toolBarLeft;
	}

	private MyToolbarWizard getToolBarRight() {
		if (toolBarRight == null) {
			toolBarRight = new MyToolbarWizard();
			toolBarRight.getButtonContinua().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					goNext();
				}
			});
		}
		return toolBarRight;
	}

	/**
	 * The panels reload only after the first tab has been selected. The general and
	 * additional-rates tabs refresh without being given the position, while the other three
	 * receive it.
	 */
	public void update() {
		setTitle("Inps" + Global.session.getTitleForPosizioneSubordinato());
		// Only three panels are cleared here. The parental-leave panel clears itself inside its
		// own updateFields.
		clearFields(); // Per sicurezza
		getTabbedPane().setSelectedTab(TAB_INDEX_GENERALE);
		Posizionesubordinato posSub = getPosizionesSub();

		getPanelGenerale().updateAfterRecalc();
		getPanelAliquoteAddiz().update();
		getPanelCongedoParentale().updateFields(posSub);
		getPanelMinimali().updateFields(posSub);
		getPanelAltro().updateFields(posSub);
	}

	private void clearFields() {
		getPanelGenerale().clearFields();
		getPanelMinimali().clearFields();
		getPanelAltro().clearFields();
	}

	private void goNext() {
		Navigation.goToSubInail();
	}

	/**
	 * A missing position, or one whose checkEditable is false, saves nothing and shows no message
	 * from here. The minimum-contributions and other tabs are not saved.
	 */
	private void save() {
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		if (posSub != null && posSub.checkEditable()) {
			getPanelGenerale().save(posSub);
			getPanelAliquoteAddiz().save(posSub);
			getPanelCongedoParentale().save(posSub);
		}
	}

	/**
	 * Reads the same session value that save reads directly, so update and save always act on the
	 * same position.
	 */
	private Posizionesubordinato getPosizionesSub() {
		return Global.session.getPosizioneSub();
	}

}
