/*
 * Shows two lists of compensating measures for the parent panel's current subordinate position:
 * credits in the left column, debits in the right, each with an add/delete toolbar underneath.
 * updateFields is called from outside. It enables the toolbars only when the position has a sector
 * whose isPesca check is false, then reloads both lists. Each add or delete handler reads the
 * position from the parent again, requires checkEditable, and reloads only the list it changed.
 * The credit and debit paths mirror each other with different entity and causal types, so a change
 * on one side usually needs the same change on the other.
 */
package it.galrodor.paghe.gui.subordinato.tfr;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.TfrCausalemcacred;
import it.galrodor.paghe.logic.paghe.TfrCausalemcadeb;
import it.galrodor.paghe.logic.paghe.TfrMiscompacredito;
import it.galrodor.paghe.logic.paghe.TfrMiscompadebito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

public class PanelMisureComp extends MyPanelWithTitle {

	/**
	 * Holds the panel that supplies the current position. Every update and action reads the
	 * position through it, so this panel keeps no position of its own.
	 */
	private PanelSubTfr panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyListPanel listPanelCred = null;
	private MyListPanel listPanelDeb = null;

	private MyToolBar toolBarCred = null;
	private MyToolBar toolBarDeb = null;
	private MyButtonRowAdd buttonAddCred = null;
	private MyButtonRowAdd buttonAddDeb = null;
	private MyButtonRowDelete buttonDelCred = null;
	private MyButtonRowDelete buttonDelDeb = null;

	/**
	 * Create the panel.
	 */
	public PanelMisureComp(PanelSubTfr panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle("Misure compensative");
		addPanel(getPanelCenter());
	}

	/**
	 * Builds a 2x2 grid once: both lists sit on row 0 and their toolbars on row 1, with credit in
	 * column 0 and debit in column 1. Later calls return the same instance.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			GridBagConstraints gbc_listPanelCred = new GridBagConstraints();
			gbc_listPanelCred.insets = new Insets(10, 10, 5, 10);
			gbc_listPanelCred.anchor = GridBagConstraints.WEST;
			gbc_listPanelCred.gridx = 0;
			gbc_listPanelCred.gridy = 0;
			panelCenter.add(getListPanelCred(), gbc_listPanelCred);

			GridBagConstraints gbc_listPanelDeb = new GridBagConstraints();
			gbc_listPanelDeb.insets = new Insets(10, 10, 5, 10);
			gbc_listPanelDeb.anchor = GridBagConstraints.WEST;
			gbc_listPanelDeb.gridx = 1;
			gbc_listPanelDeb.gridy = 0;
			panelCenter.add(getListPanelDeb(), gbc_listPanelDeb);

			GridBagConstraints gbc_toolBarCred = new GridBagConstraints();
			gbc_toolBarCred.anchor = GridBagConstraints.WEST;
			gbc_toolBarCred.insets = new Insets(5, 10, 10, 10);			
			gbc_toolBarCred.gridx = 0;
			gbc_toolBarCred.gridy = 1;
			panelCenter.add(getToolBarCred(), gbc_toolBarCred);

			GridBagConstraints gbc_toolBarDeb = new GridBagConstraints();
			gbc_toolBarDeb.anchor = GridBagConstraints.WEST;
			gbc_toolBarDeb.insets = new Insets(5, 10, 10, 10);
			gbc_toolBarDeb.gridx = 1;
			gbc_toolBarDeb.gridy = 1;
			panelCenter.add(getToolBarDeb(), gbc_toolBarDeb);

		}
		return panelCenter;
	}

	/**
	 * Created lazily, so the layout, the loaders and the selection helpers all share one list
	 * instance.
	 */
	private MyListPanel getListPanelCred() {
		if (listPanelCred == null) {
			listPanelCred = new MyListPanel();
			listPanelCred.setTitle("Misure compensative a credito");
			listPanelCred.setAllSize(400, 400);
		}
		return listPanelCred;
	}

	private MyListPanel getListPanelDeb() {
		if (listPanelDeb == null) {
			listPanelDeb = new MyListPanel();
			listPanelDeb.setTitle("Misure compensative a debito");
			listPanelDeb.setAllSize(400, 400);
		}
		return listPanelDeb;
	}

	/**
	 * Adds the buttons through their own getters, so each listener is attached only once however
	 * often the toolbar is requested.
	 */
	private MyToolBar getToolBarCred() {
		if (toolBarCred == null) {
			toolBarCred = new MyToolBar();
			toolBarCred.addButton(getButtonAddCred());
			toolBarCred.addButton(getButtonDelCred());
		}
		return toolBarCred;
	}

	private MyToolBar getToolBarDeb() {
		if (toolBarDeb == null) {
			toolBarDeb = new MyToolBar();
			toolBarDeb.addButton(getButtonAddDeb());
			toolBarDeb.addButton(getButtonDelDeb());
		}
		return toolBarDeb;
	}

	/**
	 * The click handler only forwards to addCredito, where all the checks are made.
	 */
	private MyButtonRowAdd getButtonAddCred() {
		if (buttonAddCred == null) {
			buttonAddCred = new MyButtonRowAdd();
			buttonAddCred.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addCredito();
				}
			});
		}
		return buttonAddCred;
	}

	private MyButtonRowAdd getButtonAddDeb() {
		if (buttonAddDeb == null) {
			buttonAddDeb = new MyButtonRowAdd();
			buttonAddDeb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addDebito();
				}
			});
		}
		return buttonAddDeb;
	}

	private MyButtonRowDelete getButtonDelCred() {
		if (buttonDelCred == null) {
			buttonDelCred = new MyButtonRowDelete();
			buttonDelCred.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					delCredito();
				}
			});
		}
		return buttonDelCred;
	}

	private MyButtonRowDelete getButtonDelDeb() {
		if (buttonDelDeb == null) {
			buttonDelDeb = new MyButtonRowDelete();
			buttonDelDeb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					delDebito();
				}
			});
		}
		return buttonDelDeb;
	}

	/**
	 * The buttons stay disabled when there is no position, no sector, or isPesca is true. In that
	 * case the lists are still reloaded, even when the position is null.
	 */
	protected void updateFields() {
		boolean buttonsEnabled = false;
		Posizionesubordinato posSub = panelParent.getPosizioneSub();
		if (posSub != null) {
			InpsSettore settore = posSub.getToInpsSettore();
			if (settore != null && !settore.isPesca()) {
				buttonsEnabled = true;
			}
		}
		getToolBarCred().setButtonsEnabled(buttonsEnabled);
		getToolBarDeb().setButtonsEnabled(buttonsEnabled);
		loadCrediti();
		loadDebiti();
	}

	/**
	 * Replaces the credit list contents with the rows returned for the current position.
	 */
	private void loadCrediti() {
		getListPanelCred().loadData(TfrMiscompacredito.getList(panelParent.getPosizioneSub()));
	}

	private void loadDebiti() {
		getListPanelDeb().loadData(TfrMiscompadebito.getList(panelParent.getPosizioneSub()));
	}

	/**
	 * Reads the position at click time. Nothing happens unless it exists and checkEditable passes,
	 * and a cancelled dialog also changes nothing.
	 */
	private void addCredito() {
		Posizionesubordinato posSub = panelParent.getPosizioneSub();
		if (posSub != null && posSub.checkEditable()) {
			DialogAddMisuraCredito dialog = new DialogAddMisuraCredito();
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				TfrCausalemcacred causale = dialog.getCausale();
				BigDecimal importo = dialog.getImporto();
				// Copies the causal and amount out before dispose, so the checks below don't
				// depend on the dialog.
				dialog.dispose();
				// Controllo dati inseriti
				if (causale == null || importo == null) {
					// A missing causal or amount only shows a warning; no row is created and no
					// commit is issued.
					Global.showWarning("Selezionare causale e/o importo");
				} else {
					// Controllo se la causale esiste gia'
					if (TfrMiscompacredito.get(posSub, causale) == null) {
						// Inserimento misura compensativa
						TfrMiscompacredito misCompCred = TfrMiscompacredito.getOrCreate(posSub, causale);
						// The new row gets the dialog's amount. The commit and reload that follow
						// run only on this branch.
						misCompCred.setImporto(importo);
						// Aggiorno database
						CayennePoConnection.myCommit(0);
						// Aggiorno la vista
						loadCrediti();
					} else {
						// A causal may appear once per position. A repeat is caught by the get
						// lookup before getOrCreate runs, so an existing amount is never replaced
						// through this dialog.
						Global.showWarning("Causale già inserita");
					}
				}
			}		
		}
	}

	/**
	 * Debit counterpart of addCredito with the same rules: editable position, confirmed dialog,
	 * both values present, and no existing row for the causal.
	 */
	private void addDebito() {
		Posizionesubordinato posSub = panelParent.getPosizioneSub();
		if (posSub != null && posSub.checkEditable()) {
			DialogAddMisuraDebito dialog = new DialogAddMisuraDebito();
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				TfrCausalemcadeb causale = dialog.getCausale();
				BigDecimal importo = dialog.getImporto();
				dialog.dispose();
				// Controllo dati inseriti
				if (causale == null || importo == null) {
					Global.showWarning("Selezionare causale e/o importo");
				} else {
					// Controllo se la causale esiste gia'
					if (TfrMiscompadebito.get(posSub, causale) == null) {
						// Inserimento misura compensativa
						TfrMiscompadebito misCompDeb = TfrMiscompadebito.getOrCreate(posSub, causale);
						misCompDeb.setImporto(importo);
						// Aggiorno database
						CayennePoConnection.myCommit(0);
						// Aggiorno la vista
						loadDebiti();
					} else {
						Global.showWarning("Causale già inserita");
					}
				}
			}
		}
	}

	/**
	 * Needs an editable position, a selected row and the user's confirmation. It then deletes the
	 * row and refreshes only the credit list.
	 */
	private void delCredito() {
		Posizionesubordinato posSub = panelParent.getPosizioneSub();
		if (posSub != null && posSub.checkEditable()) {
			TfrMiscompacredito misCompCred = getCreditoSel();
			if (misCompCred != null) {
				if (Global.showConfirm("Eliminare l'elemento selezionato ?")) {
					// Elimino misura compensativa
					TfrMiscompacredito.delete(misCompCred);
					// Aggiorno la vista
					loadCrediti();
				}
			}
		}
	}

	/**
	 * Debit counterpart of delCredito; without a selection it returns silently.
	 */
	private void delDebito() {
		Posizionesubordinato posSub = panelParent.getPosizioneSub();
		if (posSub != null && posSub.checkEditable()) {
			TfrMiscompadebito misCompDeb = getDebitoSel();
			if (misCompDeb != null) {
				if (Global.showConfirm("Eliminare l'elemento selezionato ?")) {
					// Elimino misura compensativa
					TfrMiscompadebito.delete(misCompDeb);
					// Aggiorno la vista
					loadDebiti();
				}
			}
		}
	}

	/**
	 * Returns null when nothing is selected. Otherwise it casts the selection, relying on the
	 * credit list holding only the rows loaded by loadCrediti.
	 */
	private TfrMiscompacredito getCreditoSel() {
		TfrMiscompacredito rec = null;
		IDataObject obj = getListPanelCred().getSelectedDataObj();
		if (obj != null) {
			rec = (TfrMiscompacredito)obj;
		}	
		return rec;
	}
	
	private TfrMiscompadebito getDebitoSel() {
		TfrMiscompadebito rec = null;
		IDataObject obj = getListPanelDeb().getSelectedDataObj();
		if (obj != null) {
			rec = (TfrMiscompadebito)obj;
		}	
		return rec;
	}
	
}
