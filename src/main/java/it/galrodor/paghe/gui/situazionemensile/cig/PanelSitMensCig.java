/*
 * Swing panel for viewing and editing the monthly Cassa integrazione guadagni data of the
 * session's current company declaration, one authorization number at a time. A combo box in a
 * filter row picks the Cigautorizzata, and each change clears and refills the four tab panels from
 * that record. The combo's add and delete buttons create or remove records and then call update(),
 * which purges records without an authorization and reloads the combo. Saving asks every tab panel
 * to save, commits once through CayennePoConnection, then reloads the tabs from the selected
 * record. All components are created lazily by their getters, and the selection is read from the
 * combo on each use rather than cached.
 */
package it.galrodor.paghe.gui.situazionemensile.cig;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Cigautorizzata;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelCigautorizzata;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;

public class PanelSitMensCig extends MyPanelWithTitle {

	private final String TOP_TITLE = "Cassa integrazione guadagni";
	
	/**
	 * Each index is used as the insertion position in getTabbedPane, so these values must stay 0
	 * to 3 with no gaps.
	 */
	private final int TAB_INDEX_CIG_ORD = 0;
	private final int TAB_INDEX_CIG_STRAORD = 1;
	private final int TAB_INDEX_CIG_DER = 2;
	private final int TAB_INDEX_FONDI_SOL = 3;
	
	private MyTabbedPane tabbedPane = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelFilter = null;
	private MyToolBar toolBar= null;
	private MyButtonSalva buttonSave = null;
	private PanelOrdinaria panelOrdinaria = null;
	private PanelStraord panelStraord = null;
	private PanelDeroga panelDeroga = null;
	private PanelFondiSol panelFondiSol = null;
    private ComboBoxAddDelCigautorizzata comboBoxNumAut = null;

	/**
	 * Builds only the layout and toolbar; no data is loaded until update() is called.
	 */
	public PanelSitMensCig() {
		super();
		setTitle(TOP_TITLE);
		addPanel(getPanelCenter());
		this.addToolbar(getToolBar());
	}
	/**
	 * Every getter here creates its component on first call and returns the same instance
	 * afterwards, so listeners and child panels are wired exactly once.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new BorderLayout());
			this.panelCenter.add(getPanelFilter(), BorderLayout.NORTH);
			this.panelCenter.add(getTabbedPane(), BorderLayout.CENTER);
		}
		return this.panelCenter;
	}

	private MyPanelBase getPanelFilter() {
		if (this.panelFilter == null) {
			this.panelFilter = new MyPanelBase();
			this.panelFilter.setLayout(new GridBagLayout());
			{
				GridBagConstraints gbc_labelNumAut = new GridBagConstraints();
				gbc_labelNumAut.insets = new Insets(20, 0, 20, 5);
				gbc_labelNumAut.anchor = GridBagConstraints.WEST;
				gbc_labelNumAut.gridx = 0;
				gbc_labelNumAut.gridy = 0;
				MyLabel labelNumAut = new MyLabel("Numero autorizzazione");
				this.panelFilter.add(labelNumAut, gbc_labelNumAut);
			}

			{
				GridBagConstraints gbc_comboBoxNumAut = new GridBagConstraints();
				gbc_comboBoxNumAut.insets = new Insets(20, 10, 20, 0);
				gbc_comboBoxNumAut.anchor = GridBagConstraints.WEST;
				gbc_comboBoxNumAut.gridx = 1;
				gbc_comboBoxNumAut.gridy = 0;
				this.panelFilter.add(getComboBoxNumAut(), gbc_comboBoxNumAut);
			}
		}
		return this.panelFilter;
	}
	
	/**
	 * Tabs are inserted in ascending index order, so each insertTab appends at the end and no
	 * earlier tab is shifted away from its constant.
	 */
	private MyTabbedPane getTabbedPane() {
		if (this.tabbedPane == null) {
			this.tabbedPane = new MyTabbedPane();
			this.tabbedPane.insertTab(TAB_INDEX_CIG_ORD, "Cig ordinaria",  getPanelOrdinaria());
			this.tabbedPane.insertTab(TAB_INDEX_CIG_STRAORD, "Cig straordinaria", getPanelStaord());
			this.tabbedPane.insertTab(TAB_INDEX_CIG_DER, "Cig in deroga", getPanelDeroga());
			this.tabbedPane.insertTab(TAB_INDEX_FONDI_SOL, "Fondi di solidarietà", getPanelFondiSol()); 
			
		}
		return this.tabbedPane;
	}

	private PanelOrdinaria getPanelOrdinaria() {
		if (this.panelOrdinaria == null) {
			this.panelOrdinaria = new PanelOrdinaria();
		}
		return this.panelOrdinaria;
	}

	private PanelStraord getPanelStaord() {
		if (this.panelStraord == null) {
			this.panelStraord = new PanelStraord();
		}
		return this.panelStraord;
	}

	private PanelDeroga getPanelDeroga() {
		if (this.panelDeroga == null) {
			this.panelDeroga = new PanelDeroga();
		}
		return this.panelDeroga;
	}

	private PanelFondiSol getPanelFondiSol() {
		if (this.panelFondiSol == null) {
			this.panelFondiSol = new PanelFondiSol();
		}
		return this.panelFondiSol;
	}

	
	
	
	protected MyToolBar getToolBar() {
		if (this.toolBar == null) {
			this.toolBar = new MyToolBar();
			this.toolBar.addButton(getButtonSave());
		}
		return this.toolBar;
	}
	private MyButtonSalva getButtonSave() {
		if (this.buttonSave == null) {
			this.buttonSave = new MyButtonSalva();
			// The button starts disabled, and only changedCigAutorizzata enables it, when the
			// combo holds a selection.
			this.buttonSave.setEnabled(false);
			this.buttonSave.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					save();
				}
			});
		}
		return this.buttonSave;
	}
	/**
	 * All four panels save before a single commit, so the changes from every tab are committed
	 * together in one call.
	 */
	private void save() {
		getPanelOrdinaria().save();
		getPanelStaord().save();
		getPanelDeroga().save();
		getPanelFondiSol().save();
		CayennePoConnection.myCommit(0);
		// The selection is read again after the commit so that the tabs are refilled from the
		// current combo item.
		Cigautorizzata cigAut = getCigautorizzataSel();
		getPanelOrdinaria().updateFields(cigAut); // Ricarica i campi dopo il commit
		getPanelStaord().updateFields(cigAut);
		getPanelDeroga().updateFields(cigAut);
		getPanelFondiSol().updateFields(cigAut);
	}
	private ComboBoxAddDelCigautorizzata getComboBoxNumAut() {
		if (this.comboBoxNumAut == null) {
			this.comboBoxNumAut = new ComboBoxAddDelCigautorizzata();
			this.comboBoxNumAut.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	changedCigAutorizzata();
                }
            });
			this.comboBoxNumAut.getButtonAdd().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	addCigAutorizzata();
                }
            });
			this.comboBoxNumAut.getButtonDel().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	delCigAutorizzata();
                }
            });
		}
		return this.comboBoxNumAut;
	}
	

	public void update() {
		// The title is rebuilt from the current declaration on every call, so a change of company
		// in the session is reflected here.
		setTitle(TOP_TITLE + Global.session.getTitleForImpresa(getDenunciaAziendale()));
		clearFields();
		// Elimina dal DB i record della tabella 'cigautorizzata' che sono senza autorizzazione
		final List<Cigautorizzata> listToDelete = Cigautorizzata.getListSenzaAutorizzazione(getDenunciaAziendale());
		if (ListUtils.isNotEmpty(listToDelete)) {
			for (Cigautorizzata cigAutDel: listToDelete) {
				Cigautorizzata.delete(cigAutDel);
			}
		}
		// The combo is reset before loading, so entries from a previous declaration or a deleted
		// record do not remain next to the new list.
		getComboBoxNumAut().reset();
	    getComboBoxNumAut().load(Cigautorizzata.getList(getDenunciaAziendale()));
	}
	
	private void clearFields() {
		getPanelOrdinaria().clearFields();
		getPanelStaord().clearFields();
		getPanelDeroga().clearFields();
		getPanelFondiSol().clearFields();
	}
	
	/**
	 * Clearing first means a null selection leaves every tab empty, with save disabled, before
	 * updateFields runs with null.
	 */
	private void changedCigAutorizzata() {
		clearFields();
		final Cigautorizzata cigAut = getCigautorizzataSel();
		getButtonSave().setEnabled(cigAut != null);
		getPanelOrdinaria().updateFields(cigAut);
		getPanelStaord().updateFields(cigAut);
		getPanelDeroga().updateFields(cigAut);
		getPanelFondiSol().updateFields(cigAut);
	}

	/**
	 * Reached from the combo's add button; nothing happens unless a non-empty number is entered in
	 * the dialog.
	 */
	private void addCigAutorizzata() {
		Global.resetButtonsColor();
		final String msg = "Numero autorizzazione"; 
		String numAut = JOptionPane.showInputDialog(null, msg, "Nuova autorizzazione", JOptionPane.QUESTION_MESSAGE);
		if (StringUtils.isNotEmpty(numAut)) {
			// Duplicates are checked within the current declaration only; for example, entering a
			// number that already exists shows a warning and creates nothing.
			final boolean alreadyExists = Cigautorizzata.exists(getDenunciaAziendale(), numAut);
			if (alreadyExists) {
				final String warning = "Autorizzazione con numero '" + numAut + "' già presente";
				Global.showWarning(warning);
			}
			else
			{
				// A null result from create is treated as failure and leaves the panel unchanged,
				// without any message.
				final Cigautorizzata cigAut = Cigautorizzata.create(getDenunciaAziendale(), numAut);
				if (cigAut != null) {
					// update() must run before the selection is set, because reset and load
					// replace the combo's entries and would drop the new record.
					update();
					getComboBoxNumAut().setCigautorizzata(cigAut);
				}
			}
		}
	}
	
	/**
	 * Reached from the combo's delete button; it needs a selection and the user's confirmation
	 * before deleting.
	 */
	private void delCigAutorizzata() {
		final Cigautorizzata cigAut = getCigautorizzataSel();
		if (cigAut != null) {			
			final String msg = "Eliminare i dati dell'autorizzazione numero '" + cigAut.getNumautorizzazione() + "' ?";
			if (Global.showConfirm(msg)) {			
				// On success, update() reloads the combo without the deleted record; on failure
				// the list is left as it was and an error is shown.
				if (Cigautorizzata.delete(cigAut)) {
					update();
				}
				else
				{
					Global.showError("Eliminazione non riuscita");
				}
			}
		}
		else
		{
			Global.showWarning("Selezionare l'elemento da eliminare");
		}
	}
	

	/**
	 * Always returns the combo's current item, which is null when nothing is selected.
	 */
	private Cigautorizzata getCigautorizzataSel() {
		return getComboBoxNumAut().getCigautorizzata();
	}
	
	/**
	 * Reads the declaration from the global session on each call, so every caller sees the
	 * session's value at that moment.
	 */
	private Denunciaaziendale getDenunciaAziendale() {
		return Global.session.getDenunciaAz();
	}
}
