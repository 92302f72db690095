/*
 * Lets the user manage the tariff items (voci) attached to each PAT of the company selected in the
 * session. The left list holds that company's PATs and is filled by update(). Selecting a PAT
 * reloads the right list of voci through updateListVoci, and selecting a voce fills the detail
 * panel below. Add and Remove act on whichever PAT is selected: they persist or remove a
 * SedeimpresapatVoce and then reload the voci list. Every reload first clears the detail panel, so
 * it never shows a voce from a previous selection.
 */
package it.galrodor.paghe.gui.datore.posizioneinail;

import it.galrodor.paghe.gui.inail.Dialog_InailVoceTariffa;
import it.galrodor.paghe.gui.inail.Panel_Inail_PolizzaDipendenti;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.ImpresaPat;
import it.galrodor.paghe.logic.anagrafica.SedeimpresaPat;
import it.galrodor.paghe.logic.anagrafica.SedeimpresapatVoce;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.swing.element.MyListPanelWithButtons;
import it.galrodor.swing.element.dataview.MyDataViewListModel;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelTariffa extends MyPanelWithTitle{

	private MyPanelBase panelCenter = null;

	/**
	 * List of voci for the selected PAT; its Add and Remove buttons are wired in bindsAction, and
	 * its selection listener drives the detail panel.
	 */
	private MyListPanelWithButtons panelElencoVoci = null;
	private Panel_Inail_PolizzaDipendenti panelDett = null;
	/**
	 * List of the company's PATs; its selection listener (MyListSelectionListener2) reloads the
	 * voci list each time the selection settles.
	 */
	private MyListPanel panelElencoPat = null;
	

	/**
	 * Create the panel.
	 */
	public PanelTariffa() {	
		setTitle("Tariffa");
		addPanel(getPanelCenter());
		// Listeners are attached once here; calling bindsAction again would register second
		// listeners, so each click would run add or delete twice.
		bindsAction(0);		
	}
	
	
	public void bindsAction(int tipo) {
		ActionListener listenerAdd = new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				add();
			}
		};
		ActionListener listenerDel = new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				delete();
			}
		};
		
		getPanelElencoVoci().getJButtonAdd().addActionListener(listenerAdd);
		getPanelElencoVoci().getJButtonRemove().addActionListener(listenerDel);
	}
	
	/**
	 * Asks for a voce code in a dialog and, if confirmed and not null, creates it under the
	 * selected PAT unless that PAT already has the same code. The new row is committed and the
	 * list reloaded; a cancelled dialog does nothing.
	 */
	protected void add() {
		Dialog_InailVoceTariffa request = new Dialog_InailVoceTariffa();
		request.showDialog();
		if(request.isConfirmed()) {
			String v = request.getVoce() ;
			request.dispose() ;
			if(v!=null) {
				ImpresaPat impresaPat = getPatSelezionata();
				if (! SedeimpresapatVoce.exist(impresaPat, v)) {
					// The new voce takes the site id from the SedeimpresaPat record of the same
					// PAT, so voce and PAT point to the same site.
					SedeimpresaPat sedeImpresaPat = SedeimpresaPat.get(impresaPat);
					short idSedeImpresa = sedeImpresaPat.getIdsedeimpresa();
					SedeimpresapatVoce sedeimpresapatVoce = SedeimpresapatVoce.create(impresaPat, v);
					sedeimpresapatVoce.setIdsedeimpresa(idSedeImpresa);
					// The commit happens before afterAdd so that the reload reads the new row back
					// from the store.
					CayennePoConnection.myCommit(0);
					afterAdd();
				} else {
					Global.showWarning("Elemento già esistente");
				}
			} else {
				Global.showWarning("Nessun valore specificato") ;
			}
		} 
	}
	
	
	/**
	 * Returns null when no PAT is selected; the cast relies on the PAT list being loaded only with
	 * ImpresaPat objects in updateListPat.
	 */
	private ImpresaPat getPatSelezionata() {
		ImpresaPat impresaPat = null;
		IDataObject dataObj =getPanelElencoPat().getSelectedDataObj();
		if(dataObj!=null) {
			impresaPat = (ImpresaPat) dataObj;
		}
		return impresaPat;
	}

	/**
	 * The voci list is cleared first, so it ends up empty when there is no session company or the
	 * lookup returns null, rather than keeping the previous PAT's items.
	 */
	protected void loadListForPat(ImpresaPat impresaPat) {
		List<SedeimpresapatVoce> listSedeimpresapatVoci = null;
		getPanelElencoVoci().clear();
		Impresa impresa = getImpresa();
		if(impresa!=null) {
			listSedeimpresapatVoci = SedeimpresapatVoce.get(impresaPat);
			if(listSedeimpresapatVoci!=null) {
				getPanelElencoVoci().loadData(listSedeimpresapatVoci);
			}
		}
	}
	
	/**
	 * Row 0 holds the two lists side by side, filling their cell; row 1 holds the detail panel
	 * anchored to the left.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			GridBagConstraints gbc_panelDett = new GridBagConstraints();
			gbc_panelDett.anchor = GridBagConstraints.WEST;
			gbc_panelDett.gridx = 0;
			gbc_panelDett.insets = new Insets(10, 10, 0, 10);
			gbc_panelDett.gridy = 1;
			GridBagConstraints gbc_panelElenco = new GridBagConstraints();
			gbc_panelElenco.fill = GridBagConstraints.BOTH;
			gbc_panelElenco.insets = new Insets(10, 10, 5, 10);
			gbc_panelElenco.gridx = 0;
			gbc_panelElenco.gridy = 0;
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(getPanelElenco(), gbc_panelElenco);
			panelCenter.add(getPanelDett(), gbc_panelDett);
		}
		return panelCenter;
	}

	private MyListPanelWithButtons getPanelElencoVoci() {
		if (panelElencoVoci == null) {
			panelElencoVoci = new MyListPanelWithButtons();
			panelElencoVoci.setTitle("Elenco Voci Tariffa");
			panelElencoVoci.hideButtonClear();
			panelElencoVoci.getJList().getJList().addListSelectionListener(new MyListSelectionListener()); // gestione della selezione di un elemento della lista
			panelElencoVoci.setAllSize(100, 100);
		}
		return panelElencoVoci;
	}

	private Panel_Inail_PolizzaDipendenti getPanelDett() {
		if (panelDett == null) {
			panelDett = new Panel_Inail_PolizzaDipendenti();
		}
		return panelDett;
	}
	
	/**
	 * Removes the selected voce from the view and then from the store. The list is re-read even
	 * when nothing was selected, which also refreshes the buttons.
	 */
	protected void delete() {
		IDataObject dataObj = getPanelElencoVoci().getSelectedDataObj();
		if (dataObj != null) {
			SedeimpresapatVoce voce = (SedeimpresapatVoce) dataObj;
			getPanelElencoVoci().removeDataObject(dataObj);
			SedeimpresapatVoce.delete(voce);			
		}
		afterDelete();		
	}
	
	public void save() {
	}
	
	private void afterAdd() {
		updateListVoci();
	}
	
	private void afterDelete() {
		updateListVoci();
	}
	
	/**
	 * Reloads the PATs of the session company. The PAT list and the detail fields are enabled only
	 * when the company has at least one PAT; a null or empty list disables both.
	 */
	private void updateListPat() {
		clearFields();
		Impresa impresa = this.getImpresa();
		List<ImpresaPat> list = ImpresaPat.getByImpresa(impresa);
		getPanelElencoPat().loadData(list);
		boolean b = false;
		if(list!=null && list.size()>0) {
			b=true;
		}		
		getPanelElencoPat().setEnabled(b);
		getPanelDett().enableSomeFields(b);
	}

	/**
	 * The selected PAT is read before anything is cleared, and buttons are refreshed last so they
	 * match the freshly loaded list.
	 */
	private void updateListVoci(){
		ImpresaPat impresaPat = getPatSelezionata();
		clearFields();
		loadListForPat(impresaPat);
		updateButtons();
	}
	
	/**
	 * The company is re-read from the session through getImpresa, not taken from the argument;
	 * clearFields is repeated after the PAT reload.
	 */
	public void update(Impresa impresa) {
		updateListPat();
		clearFields();
	}
	
	private Impresa getImpresa() {
		Impresa impresa = Global.session.getImpresaSelezionata();
		return impresa;
	}

	/**
	 * Handles selection in the voci list: it ignores adjusting events, clears the detail panel,
	 * then fills it from the selected row. It also sets the panel tooltip to the item's text and
	 * length.
	 */
	class MyListSelectionListener implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent evt) {
			if (evt.getValueIsAdjusting() == false) {
				JList list = (JList) evt.getSource();
				MyDataViewListModel doListModel = (MyDataViewListModel) list.getModel();
				clearFields();
				if (doListModel != null) {
					list.getSelectedValues();
					int selectedRow = list.getSelectedIndex();
					list.getModel();
					IDataObject dataObj = null;
					// getSelectedIndex gives -1 when nothing is selected; updateFields(null) then
					// leaves the detail panel cleared.
					if (selectedRow > -1) {
						dataObj = doListModel.getDataObject(selectedRow);
					}
					updateFields(dataObj);
					if (dataObj != null) {
						String str = dataObj.toString();
						// For an item whose text is "ABC" the tooltip reads "ABC (lunghezza = 3)".
						setToolTipText(str + " (lunghezza = " + str.length() + ")");
					}
				}
			}
		}
	}

	/**
	 * Handles selection in the PAT list by reloading the voci of the newly selected PAT.
	 */
	class MyListSelectionListener2 implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent evt) {
			if (evt.getValueIsAdjusting() == false) {
				JList list = (JList) evt.getSource();
				MyDataViewListModel doListModel = (MyDataViewListModel) list.getModel();
				clearFields();
				if (doListModel != null) {
					list.getSelectedValues();
					int selectedRow = list.getSelectedIndex();
					ListModel model = list.getModel();
					MyDataViewListModel doModel = (MyDataViewListModel) model;
					IDataObject dataObj = null;
					if (selectedRow > -1) {
						dataObj = doModel.getDataObject(selectedRow);
					}
					// updateListVoci reads the selection again through getPatSelezionata rather
					// than using dataObj.
					updateListVoci();
					if (dataObj != null) {
						String str = dataObj.toString();
						setToolTipText(str + " (lunghezza = " + str.length() + ")");
					}
				}
			}
		}
	}
	
	public void updateButtons() {
		// Uses the field directly; it is already built because the constructor creates the whole
		// layout through getPanelCenter.
		panelElencoVoci.updateButtons();
	}
	
	/**
	 * The cast assumes the object comes from the voci list, which is the only caller through its
	 * selection listener.
	 */
	public void updateFields(IDataObject dataObj) {
		clearFields();
		if(dataObj!=null) {
			SedeimpresapatVoce voce = (SedeimpresapatVoce) dataObj;
			getPanelDett().updateFields(voce);
		}
	}
	
	private void clearFields() {
		getPanelDett().clearFields();		
	}
	
	public void enableSomeFields(boolean b) {
		getPanelDett().enableSomeFields(b);		
	}

	private MyListPanel getPanelElencoPat() {
		if (panelElencoPat == null) {
			panelElencoPat = new MyListPanel();
			panelElencoPat.setTitle("Elenco Pat");
			panelElencoPat.setAllSize(100, 100);
			panelElencoPat.getJList().getJList().addListSelectionListener(new MyListSelectionListener2());
		}
		return panelElencoPat;
	}
	
	private MyPanelBase panelElenco;

	private MyPanelBase getPanelElenco() {
		if (panelElenco == null) {
			panelElenco = new MyPanelBase();
			GridBagLayout gbl_panelElenco = new GridBagLayout();
			gbl_panelElenco.columnWidths = new int[]{0, 0, 0};
			gbl_panelElenco.rowHeights = new int[]{0, 0};
			// Both list columns have weight 1.0, so they split the extra width equally.
			gbl_panelElenco.columnWeights = new double[]{1.0, 1.0, Double.MIN_VALUE};
			gbl_panelElenco.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			panelElenco.setLayout(gbl_panelElenco);
			GridBagConstraints gbc_panelElencoPat = new GridBagConstraints();
			gbc_panelElencoPat.fill = GridBagConstraints.BOTH;
			gbc_panelElencoPat.insets = new Insets(0, 0, 0, 5);
			gbc_panelElencoPat.gridx = 0;
			gbc_panelElencoPat.gridy = 0;
			panelElenco.add(getPanelElencoPat(), gbc_panelElencoPat);
			GridBagConstraints gbc_panelElencoVoci = new GridBagConstraints();
			gbc_panelElencoVoci.fill = GridBagConstraints.BOTH;
			gbc_panelElencoVoci.gridx = 1;
			gbc_panelElencoVoci.gridy = 0;
			panelElenco.add(getPanelElencoVoci(), gbc_panelElencoVoci);
		}
		return panelElenco;
	}
}
