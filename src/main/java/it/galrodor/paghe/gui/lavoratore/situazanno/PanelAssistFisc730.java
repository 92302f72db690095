/*
 * Swing panel that shows and edits a worker's 730 tax-assistance data for one year, split across
 * six tabs that each hold their own child panel. Each child panel is built once, on first access,
 * and receives this panel as its constructor argument. setAnno stores the year and calls
 * updateFields, which clears every tab and reloads it for that year. Save asks a dialog for a
 * starting month and a number of installments, then saves and reloads only the selected tab. Reset
 * deletes all M730anno data of the year's fiscal position once the user confirms, then reloads
 * every tab.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.M730anno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.swing.components.buttons.MyButtonAzzera;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.types.Consts;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelAssistFisc730 extends MyPanelWithTitle {
	
	/**
	 * These indices must match the order of the insertTab calls in getTabbedPane, because save
	 * compares getSelectedIndex against them; reordering the tabs without updating these constants
	 * would save the wrong panel.
	 */
	private static final int TAB_INDEX_IRPEF = 0;

	private static final int TAB_INDEX_IRPEF_ACCONTO = 1;

	private static final int TAB_INDEX_ADD_REG = 2;

	private static final int TAB_INDEX_ADD_COM = 3;

	private static final int TAB_INDEX_ADD_COM_ACCONTO = 4;

	private static final int TAB_INDEX_CED_SECCA = 5;

	private MyPanelBase panelCenter = null;

	private MyTabbedPane tabbedPane = null;
	
	private MyToolBar toolBar = null;

	private MyButtonSalva buttonSalva = null;

	private MyButtonAzzera buttonAzzera = null;	

	private UFlatButton buttonRiepilogo = null;

	private UFlatButton buttonStampa = null;

	private UFlatButton buttonVisualizza = null;

	/**
	 * Starts at 0 until setAnno is called; while it is not positive, getPosizioneFiscaleAnno
	 * returns null.
	 */
	private int anno = 0;

	private PanelAssist730FiscIrpef panelIrpef = null;
	
	private PanelAssistFisc730IrpefAcconto panelIrpefAcconto = null;
	
	private PanelAssistFisc730AddReg panelAddReg = null;

	private PanelAssistFisc730AddCom panelAddCom = null;
	
	private PanelAssistFisc730AddComAcconto panelAddComAcconto = null;

	private PanelAssistFisc730CedSecca panelCedSecca = null;

	private it.galrodor.swing.components.labels.MyLabel labelAnno = null;

	/**
	 * This is the default constructor
	 */
	public PanelAssistFisc730() {
		super();
		setTitle("Assistenza fiscale M730");
		addPanel(getPanelCenter());
		addToolbar(getToolBar());
	}

	/**
	 * The GridBag layout puts the year label in row 0 and the tabbed pane in row 1, wrapped in a
	 * BorderLayout container so it fills that container.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.insets = new Insets(0, 0, 5, 0);
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.gridy = 0;
			panelCenter.add(getLabelAnno(), gbc_labelAnno);
			MyPanelBase panelContainer = new MyPanelBase();
			panelContainer.setLayout(new BorderLayout());
			panelContainer.add(getTabbedPane(), BorderLayout.CENTER);
			GridBagConstraints gbc_tabbedPane = new GridBagConstraints();
			gbc_tabbedPane.gridx = 0;
			gbc_tabbedPane.gridy = 1;
			panelCenter.add(panelContainer, gbc_tabbedPane);
		}
		return panelCenter;
	}
	
	private it.galrodor.swing.components.labels.MyLabel getLabelAnno() {
		if (labelAnno == null) {
			labelAnno = new MyLabel("Anno");
			labelAnno.setFontTitle();
		}
		return labelAnno;
	}

	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			// The tabs are inserted in ascending index order, so each insertTab call appends at
			// the end and the final positions equal the TAB_INDEX constants.
			tabbedPane.insertTab(TAB_INDEX_IRPEF, "Irpef",
					getPanelIrpef());
			tabbedPane.insertTab(TAB_INDEX_IRPEF_ACCONTO, "Acconto Irpef",
					getPanelIrpefAcconto());			
			tabbedPane.insertTab(TAB_INDEX_ADD_REG, "Addizionale regionale",
					getPanelAddReg());
			tabbedPane.insertTab(TAB_INDEX_ADD_COM, "Addizionale comunale",
					getPanelAddCom());
			tabbedPane.insertTab(TAB_INDEX_ADD_COM_ACCONTO, "Acconto addizionale comunale",
					getPanelAddComAcconto());			
			tabbedPane.insertTab(TAB_INDEX_CED_SECCA, "Cedolare secca",
					getPanelCedSecca());
		}
		return tabbedPane;
	}	




	/**
	 * Save, reset and summary buttons are always added; the view and print buttons are added only
	 * when Config.isDebug() is true.
	 */
	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonSalva());
			toolBar.addButton(getButtonAzzera());
			toolBar.addButton(getButtonRiepilogo());
			if (Config.isDebug()) {
				toolBar.addButton(getButtonVisualizza());
				toolBar.addButton(getButtonStampa());
			}
		}
		return toolBar;
	}


	private MyButtonSalva getButtonSalva() {
		if (buttonSalva == null) {
			buttonSalva = new MyButtonSalva();
			buttonSalva.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					save();
				}
			});
		}
		return buttonSalva;
	}

	public MyButtonAzzera getButtonAzzera() {
		if (buttonAzzera == null) {
			buttonAzzera = new MyButtonAzzera();
			buttonAzzera.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					azzera();
				}
			});

		}
		return buttonAzzera;
	}	

	public UFlatButton getButtonRiepilogo() {
		if (buttonRiepilogo == null) {
			// The second argument is passed to UFlatButton together with the label text.
			buttonRiepilogo = new UFlatButton("Vai al riepilogo risultanze 730",
					"view_next");
			buttonRiepilogo
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							// Leaves this panel and opens the report of 730 result summaries
							// through Navigation.
							Navigation.goToReportRiepiloghiLav730();
						}
					});
		}
		return buttonRiepilogo;
	}

	public UFlatButton getButtonStampa() {
		if (buttonStampa == null) {
			buttonStampa = new UFlatButton("Stampa", "printer");
			buttonStampa
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {

						}
					});
		}
		return buttonStampa;
	}


	private UFlatButton getButtonVisualizza() {
		if (buttonVisualizza == null) {
			buttonVisualizza = new UFlatButton("Visualizza", "view");
			buttonVisualizza
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {

						}
					});
		}
		return buttonVisualizza;
	}

	private PanelAssist730FiscIrpef getPanelIrpef() {
		if (panelIrpef == null) {
			panelIrpef = new PanelAssist730FiscIrpef(this);
		}
		return panelIrpef;
	}	
	
	private PanelAssistFisc730IrpefAcconto getPanelIrpefAcconto() {
		if (panelIrpefAcconto == null) {
			panelIrpefAcconto = new PanelAssistFisc730IrpefAcconto(this);
		}
		return panelIrpefAcconto;
	}	
	
	private PanelAssistFisc730AddReg getPanelAddReg() {
		if (panelAddReg == null) {
			panelAddReg = new PanelAssistFisc730AddReg(this);
		}
		return panelAddReg;
	}

	private PanelAssistFisc730AddCom getPanelAddCom() {
		if (panelAddCom == null) {
			panelAddCom = new PanelAssistFisc730AddCom(this);
		}
		return panelAddCom;
	}
	
	private PanelAssistFisc730AddComAcconto getPanelAddComAcconto() {
		if (panelAddComAcconto == null) {
			panelAddComAcconto = new PanelAssistFisc730AddComAcconto(this);
		}
		return panelAddComAcconto;
	}	
	
	private PanelAssistFisc730CedSecca getPanelCedSecca() {
		if (panelCedSecca == null) {
			panelCedSecca = new PanelAssistFisc730CedSecca(this);
		}
		return panelCedSecca;
	}	
	
	/**
	 * Both storing the year and reloading happen here, so callers need only this call when the
	 * selected year changes.
	 */
	public void setAnno(int annoSel) {
		this.anno = annoSel;
		updateFields();
	}

	/**
	 * The AddReg, AddCom and AddComAcconto panels need both field sets, with the 0 variant first
	 * in each pair, for both clearing and updating. For example, with anno 2023 the label reads
	 * "Anno 2023" and every tab is reloaded for 2023.
	 */
	public void updateFields() {

		// Clearing first keeps no value from the previous year on screen when the new year loads
		// nothing for a field.
		clearFields();

		getLabelAnno().setText("Anno " + this.anno);

		getPanelIrpef().updateFields(this.anno);		
		getPanelIrpefAcconto().updateFields(this.anno);
		
		getPanelAddReg().updateFields0(this.anno);
		getPanelAddReg().updateFields(this.anno);

		getPanelAddCom().updateFields0(this.anno);
		getPanelAddCom().updateFields(this.anno);
		
		getPanelAddComAcconto().updateFields0(this.anno);
		getPanelAddComAcconto().updateFields(this.anno);
		
		getPanelCedSecca().updateFields(this.anno);

	}

	/**
	 * Uses the same pairing of 0-variant and plain calls as updateFields, so every field set of
	 * the three surcharge tabs is emptied.
	 */
	public void clearFields() {
		getPanelIrpef().clearFields();		
		getPanelIrpefAcconto().clearFields();
		
		getPanelAddReg().clearFields0();
		getPanelAddReg().clearFields();

		getPanelAddCom().clearFields0();
		getPanelAddCom().clearFields();

		getPanelAddComAcconto().clearFields0();
		getPanelAddComAcconto().clearFields();
		
		getPanelCedSecca().clearFields();
	}

	/**
	 * When the dialog is not confirmed, nothing is saved and no tab is reloaded.
	 */
	public void save() {
		DialogAssistFisc730Rateizzazione dialog = new DialogAssistFisc730Rateizzazione();
		dialog.showDialog();
		if (dialog.isConfirmed()) {
			// The start month and number of installments are read before dispose and passed
			// unchanged to the save method of the selected tab panel.
			int meseInizioSel = dialog.getMeseInizio();
			int numRateSel = dialog.getNumeroRate();
			dialog.dispose();

			// Only the currently selected tab is saved and reloaded
			int selectedIndex = getTabbedPane().getSelectedIndex();
			if (selectedIndex == TAB_INDEX_IRPEF) {
				getPanelIrpef().save(meseInizioSel, numRateSel);
				// After saving, the tab is cleared and reloaded for the same year, so it shows the
				// stored data; the other tabs keep what they showed.
				getPanelIrpef().clearFields();
				getPanelIrpef().updateFields(this.anno);
			} else if (selectedIndex == TAB_INDEX_IRPEF_ACCONTO) {
				getPanelIrpefAcconto().save(meseInizioSel, numRateSel);
				getPanelIrpefAcconto().clearFields();
				getPanelIrpefAcconto().updateFields(this.anno);
			} else if (selectedIndex == TAB_INDEX_ADD_REG) {
				getPanelAddReg().save(meseInizioSel, numRateSel);
				// This tab needs both field sets cleared and reloaded, in the same order
				// updateFields uses.
				getPanelAddReg().clearFields0();
				getPanelAddReg().clearFields();
				getPanelAddReg().updateFields0(this.anno);
				getPanelAddReg().updateFields(this.anno);
			} else if (selectedIndex == TAB_INDEX_ADD_COM) {
				getPanelAddCom().save(meseInizioSel, numRateSel);
				// Same clear-then-update sequence over both field sets as the regional surcharge
				// tab.
				getPanelAddCom().clearFields0();
				getPanelAddCom().clearFields();
				getPanelAddCom().updateFields0(this.anno);
				getPanelAddCom().updateFields(this.anno);
			} else if (selectedIndex == TAB_INDEX_ADD_COM_ACCONTO) {
				getPanelAddComAcconto().save(meseInizioSel, numRateSel);
				// Same clear-then-update sequence over both field sets as the other surcharge
				// tabs.
				getPanelAddComAcconto().clearFields0();
				getPanelAddComAcconto().clearFields();
				getPanelAddComAcconto().updateFields0(this.anno);
				getPanelAddComAcconto().updateFields(this.anno);
			} else if (selectedIndex == TAB_INDEX_CED_SECCA) {
				getPanelCedSecca().save(meseInizioSel, numRateSel);
				// Like the Irpef tabs, this tab has a single field set to clear and reload.
				getPanelCedSecca().clearFields();
				getPanelCedSecca().updateFields(this.anno);
			}
		}
	}

	/**
	 * The confirmation text names the current worker and year, so the user can see which data will
	 * be removed.
	 */
	private void azzera() {
		String msg = "Lavoratore: " + getLavoratore() + Consts.NEW_LINE;
		msg += "Anno: " + this.anno + Consts.NEW_LINE;
		msg += "Verranno eliminati i dati dell'assistenza fiscale 730"
				+ Consts.NEW_LINE;
		msg += "Continuare ?";
		if (Global.showConfirm(msg)) {
			// The fiscal position passed here is null when there is no current worker or the year
			// is not positive.
			M730anno.deleteAll(getPosizioneFiscaleAnno());
			// Every tab is reloaded, not only the selected one, because the deletion covers the
			// data of the whole year.
			updateFields();
		}
	}

	/**
	 * The worker comes from the global session rather than from a field of this panel, so it
	 * follows the session's current worker.
	 */
	protected Lavoratore getLavoratore() {
		return Global.session.getLavoratore();
	}

	/**
	 * Returns null when the session has no worker or the year is 0 or negative; otherwise the
	 * position is obtained through Posizionefiscaleanno.getOrCreate for that worker and year.
	 */
	public Posizionefiscaleanno getPosizioneFiscaleAnno() {
		Posizionefiscaleanno posFiscAnno = null;
		Lavoratore lav = getLavoratore();
		if (lav != null && this.anno > 0) {
			posFiscAnno = Posizionefiscaleanno.getOrCreate(lav,
					this.anno);
		}
		return posFiscAnno;
	}

}
