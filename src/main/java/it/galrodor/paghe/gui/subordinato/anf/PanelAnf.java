/*
 * Hosts the family-allowance step for the session's subordinate position as four tabs: situation,
 * credit, debit and T4. The save button writes the situation and T4 tabs when the position is
 * editable. The continue button checks the situation tab and then moves to the competences step.
 * update() refreshes the title and every tab from the session, and the constructor builds the tabs
 * and toolbars eagerly.
 */
package it.galrodor.paghe.gui.subordinato.anf;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profiloanf;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.components.toolbar.MyToolBarSave;
import it.galrodor.swing.components.toolbar.MyToolbarWizard;
import it.galrodor.types.Consts;

public class PanelAnf extends MyPanelWithTitle {

	/**
	 * These are the tab positions; the tabs are inserted in ascending order, so each index equals
	 * the tab count at the moment of insertion.
	 */
	private static final int TAB_INDEX_SITUAZIONE = 0;
	private static final int TAB_INDEX_CREDITO = 1;
	private static final int TAB_INDEX_DEBITO = 2;
	private static final int TAB_INDEX_T4 = 3;
	private static final String TOP_TITLE = "Assegno nucleo familiare";

	private MyTabbedPane tabbedPane = null;
	private PanelSituazione panelSituazione = null;
	private PanelCredito panelCredito = null;
	private PanelDebito panelDebito = null;
	private PanelT4 panelT4 = null;
	private MyToolBarSave toolBarLeft = null;
	private MyToolbarWizard toolBarRight = null;

	public PanelAnf() {
		super();
		this.setTitle(TOP_TITLE);
		addPanel(getTabbedPane());
		// The save toolbar goes on the left, and the wizard toolbar, whose Continua button drives
		// goNext(), goes on the right.
		addToolbarAndNavBar(getToolBarLeft(), getToolBarRight());
	}

	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_SITUAZIONE, "Situazione", getPanelSituazione());
			tabbedPane.insertTab(TAB_INDEX_CREDITO, "Anf a credito", getPanelCredito());
			tabbedPane.insertTab(TAB_INDEX_DEBITO, "Anf a debito", getPanelDebito());
			tabbedPane.insertTab(TAB_INDEX_T4, "Anf T4", getPanelT4());
		}
		return tabbedPane;
	}

	private PanelSituazione getPanelSituazione() {
		if (panelSituazione == null) {
			panelSituazione = new PanelSituazione();
		}
		return panelSituazione;
	}

	public PanelCredito getPanelCredito() {
		if (panelCredito == null) {
			panelCredito = new PanelCredito();
		}
		return panelCredito;
	}

	private PanelDebito getPanelDebito() {
		if (panelDebito == null) {
			panelDebito = new PanelDebito();
		}
		return panelDebito;
	}

	private PanelT4 getPanelT4() {
		if (panelT4 == null) {
			panelT4 = new PanelT4();
		}
		return panelT4;
	}

	private MyToolBarSave getToolBarLeft() {
		if (toolBarLeft == null) {
			toolBarLeft = new MyToolBarSave();
			// The listener is attached only when the toolbar is first created, so repeated getter
			// calls do not stack listeners.
			toolBarLeft.getButtonSave().addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					save();
				}
			});
		}
		return toolBarLeft;
	}

	private MyToolbarWizard getToolBarRight() {
		if (toolBarRight == null) {
			toolBarRight = new MyToolbarWizard();
			toolBarRight.getButtonContinua().addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					goNext();
				}
			});
		}
		return toolBarRight;
	}

	protected void goNext() {
		boolean bContinue = true;
		// The consistency check runs only when the entitlement box on the situation tab is ticked;
		// otherwise the step always continues.
		boolean isSoggettoAnf = isSoggettoAnfFromGui();
		if (isSoggettoAnf) {
			String errorMsg = getPanelSituazione().checkEuristica();
			// A non-null message means an inconsistency was detected; if the user declines the
			// confirm, they stay on this step.
			if (errorMsg != null) {
				String message = errorMsg + Consts.NEW_LINE + "Rilevata incongruenza nei dati. " + Consts.NEW_LINE + "Continuare comunque ?";
				// This Global is the imported Swing helper, while the session comes from the
				// legacy Global, which is named in full to avoid the clash.
				boolean bConfirm = Global.showConfirm(message);
				if (!bConfirm) {
					bContinue = false;
				}
			}
		}
		if (bContinue) {
			Navigation.goToSubCompetenze();
		}
	}

	public void update() {
		this.setTitle(TOP_TITLE + it.galrodor.paghe.legacy.Global.session.getTitleForPosizioneSubordinato());
		// Every tab reloads from the session, including the credit and debit tabs, which save()
		// never writes.
		this.getPanelSituazione().update();
		this.getPanelCredito().update();
		this.getPanelDebito().update();
		this.getPanelT4().update();
	}

	public void save() {
		final Posizionesubordinato posSub = it.galrodor.paghe.legacy.Global.session.getPosizioneSub();
		// Does nothing when there is no current position or when checkEditable() rejects it; only
		// the situation and T4 tabs are saved.
		if (posSub != null && posSub.checkEditable()) {
			this.getPanelSituazione().save();
			this.getPanelT4().save();
		}
	}

	public Profiloanf getProfiloAnf() {
		Profilolavoratore profLav = this.getLavoratore().getToProfilolavoratore();
		return Profiloanf.get(profLav);
	}

	private Lavoratore getLavoratore() {
		return it.galrodor.paghe.legacy.Global.session.getLavoratore();
	}

	public boolean isSoggettoAnfFromGui() {
		// Reads the GUI state rather than stored data, so a tick on the situation tab counts even
		// before it is saved.
		boolean result = this.getPanelSituazione().getCheckBoxDiritto().isSelected();
		return result;
	}
}
