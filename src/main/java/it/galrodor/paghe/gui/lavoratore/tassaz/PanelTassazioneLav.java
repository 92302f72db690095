/*
 * Abstract worker-position screen hosting four tax tabs and a save toolbar; subclasses supply the
 * selected position through getPosizioneLavSel, which every tab reads back through its parent
 * reference. A refresh clears all tabs, refills the two tabs that read fiscal positions directly,
 * and fills the two Irpef tabs only when the position has Irpef results. Saving hands the note to
 * the monthly tab, commits and then refreshes.
 */
package it.galrodor.paghe.gui.lavoratore.tassaz;

import it.galrodor.paghe.gui.lavoratore.MyPanelLavoratore;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.Session;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Mese;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.components.toolbar.MyToolBarSave;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class PanelTassazioneLav extends MyPanelLavoratore {

	public static final String DEFAULT_TITLE = "Tassazione";

	/**
	 * Tab positions. getTabbedPane inserts them in ascending order, so each index equals the tab
	 * count at the moment of insertion; changing a value means reordering the insertTab calls to
	 * match.
	 */
	private static final int TAB_INDEX_TASSAZ_ORDINARIA_MESE = 0;
	private static final int TAB_INDEX_REDDITO_IMPOSTA_SOST = 1;
	private static final int TAB_INDEX_ADD_IRPEF = 2;
	private static final int TAB_INDEX_CONGUAGLIO_ANNO_ORD = 3;

	private MyTabbedPane tabbedPane = null;
	private PanelTassazOrdinariaMese panelTassazOrdinariaMese = null;
	private PanelRedditoImpostaSost panelRedditoImpostaSost = null;
	private PanelAddIrpef panelAddIrpef = null;
	private PanelConguaglioAnnoOrd panelConguaglioAnnoOrd = null;

	private MyToolBarSave toolBar = null;

	public PanelTassazioneLav() {
		super();
		this.setTitle(DEFAULT_TITLE);
		this.addPanel(getTabbedPane());
		this.addPanelAsToolbar(getPanelToolbar());
	}

	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_TASSAZ_ORDINARIA_MESE, "Tassazione ordinaria mese",
					getPanelTassazOrdinariaMese());
			tabbedPane.insertTab(TAB_INDEX_REDDITO_IMPOSTA_SOST, "Reddito assoggettato a imposta sostitutiva",
					getPanelRedditoImpostaSost());
			tabbedPane.insertTab(TAB_INDEX_ADD_IRPEF, "Addizionale Irpef", getPanelAddIrpef());
			tabbedPane.insertTab(TAB_INDEX_CONGUAGLIO_ANNO_ORD, "Conguaglio annuo ordinario",
					getPanelConguaglioAnnoOrd());
		}
		return tabbedPane;
	}

	private PanelTassazOrdinariaMese getPanelTassazOrdinariaMese() {
		if (panelTassazOrdinariaMese == null) {
			panelTassazOrdinariaMese = new PanelTassazOrdinariaMese(this);
		}
		return panelTassazOrdinariaMese;
	}

	private PanelRedditoImpostaSost getPanelRedditoImpostaSost() {
		if (panelRedditoImpostaSost == null) {
			panelRedditoImpostaSost = new PanelRedditoImpostaSost(this);
		}
		return panelRedditoImpostaSost;
	}

	private PanelAddIrpef getPanelAddIrpef() {
		if (panelAddIrpef == null) {
			panelAddIrpef = new PanelAddIrpef(this);
		}
		return panelAddIrpef;
	}

	private PanelConguaglioAnnoOrd getPanelConguaglioAnnoOrd() {
		if (panelConguaglioAnnoOrd == null) {
			panelConguaglioAnnoOrd = new PanelConguaglioAnnoOrd(this);
		}
		return panelConguaglioAnnoOrd;
	}

	/**
	 * Clears first so every tab starts blank; tabs skipped below, for a never-calculated position
	 * or missing Irpef results, then show nothing instead of the previous selection's data.
	 */
	public void update() {
		this.clearFields();
		Irpef_Mese irpefMese = null;
		Irpef_Anno irpefAnno = null;
		Session session = Global.session;
		// Irpef results are fetched only for a position that has been calculated; otherwise both
		// stay null and neither Irpef tab is filled.
		if (!Session.isMaiCalcolato(this.getPosizioneLavSel())) {
			irpefMese = super.getIrpefMese();
			irpefAnno = super.getIrpefAnno();
		}
		getPanelTassazOrdinariaMese().updateFields();
		getPanelRedditoImpostaSost().updateFields();
		if (irpefMese != null) {
			getPanelAddIrpef().updateFields(irpefMese);
		}
		// The annual adjustment tab needs both the month and year results; a month result alone
		// fills only the additional Irpef tab.
		if (irpefMese != null && irpefAnno != null) {
			getPanelConguaglioAnnoOrd().updateFields(irpefMese, irpefAnno);
		}
	}

	@Override
	protected void clearFields() {
		getPanelTassazOrdinariaMese().clearFields();
		getPanelRedditoImpostaSost().clearFields();
		getPanelAddIrpef().clearFields();
		getPanelConguaglioAnnoOrd().clearFields();
	}

	/**
	 * Reads from the current selection on every call, so it follows a change of selection without
	 * caching; getMese works the same way.
	 */
	protected int getAnno() {
		return getPosizioneLavSel().getAnno();
	}

	@Override
	public abstract Posizionelavoratore getPosizioneLavSel();

	protected int getMese() {
		return getPosizioneLavSel().getMese();
	}

	@Override
	protected void save() {
		// Order matters: the base save runs, the monthly tab copies the note onto its fiscal
		// position, the commit persists pending changes, and update reloads every tab from the
		// stored state.
		super.save();
		getPanelTassazOrdinariaMese().save();
		CayennePoConnection.myCommit(0);
		update();
	}

	@Override
	protected boolean canContinue() {
		return true;
	}

	/**
	 * Created once, so the save listener is registered only once; each click runs this panel's
	 * save.
	 */
	@Override
	protected MyToolBarSave getToolBarLeft() {
		if (toolBar == null) {
			toolBar = new MyToolBarSave();
			toolBar.getButtonSave().addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					save();
				}
			});
		}
		return toolBar;
	}

	protected Posizionesubordinato getPosizioneSub() {
		return this.getPosizioneLavSel().getToPosizionesubordinato();
	}

}
