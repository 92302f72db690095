package it.galrodor.paghe.gui.anagrafica;

import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.dialogs.DialogParente;
import it.galrodor.swing.element.cayenne.MyListPanelWithButtons2;
import it.galrodor.swing.element.dataview.MyDataViewListModel;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("rawtypes")
public abstract class MyListPanelWithButtons2Pf extends MyListPanelWithButtons2 {

	private DialogParente.TIPO_PARENTELA tipo;
	
	/**
	 * Il metodo aggiorna la lista visualizzata in funzione dei dati in database. Non deve essere usato se vuoi
	 * aggiungere elementi alla lista (viene richiamato dai gestori degli eventi dei pulsanti new/edit/remove)
	 * */
	protected abstract void updateListView();
	
	public MyListPanelWithButtons2Pf() {
		initialize();
	}

	@Override
	protected void initialize() {
		super.initialize();
		getJList().getJList().addListSelectionListener(new MyListSelectionListener());
	}
	
	/** Associa le azioni ai pulsanti Nuovo, Modifica, Rimuovi 
	 * @param tipo tipo di parentela usato dalla finestra di dialogo */
	public void bindsAction(DialogParente.TIPO_PARENTELA tipo) {
		this.tipo = tipo;
		// Each action is followed by updateListView so the list is reloaded from the database
		// after the dialog or deletion.
		ActionListener listenerAdd = new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				addPf();
				updateListView();
			}
		};
		ActionListener listenerEdit = new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				editPf();
				updateListView();
			}
		};
		ActionListener listenerDel = new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				deletePf();
				updateListView();
			}
		};
		getJButtonAdd().addActionListener(listenerAdd);
		getJButtonEdit().addActionListener(listenerEdit);
		getJButtonRemove().addActionListener(listenerDel);
	}
	
	protected void editPf() {
		IDataObject dataObj = getSelectedDataObj();
		if (dataObj == null) {
			it.galrodor.swing.Global.showInfo("Nessun elemento selezionato", this);
		} else {
			openDialogFamiliare(tipo, dataObj);
		}
	}

	protected void addPf() {
		// Passing null opens the dialog empty; pf is the member saved there, or null.
		Personafisica pf = openDialogFamiliare(tipo, null);
		if (pf != null) {
			addDataObject(pf);
		}
	}

	protected void deletePf() {
		IDataObject dataObj = getSelectedDataObj();
		if (dataObj != null) {
			Personafisica pf = (Personafisica) dataObj;
			// The item leaves the list before deletePfAndParentela runs on the selected person and
			// the relative.
			removeDataObject(dataObj);
			Personafisica.deletePfAndParentela(getPersonafisicaSel(), pf);
		}
	}

	/**
	 * Returns the family member saved in the dialog, or else the object that was passed in, cast to
	 * Personafisica, or null.
	 */
	public static Personafisica openDialogFamiliare(DialogParente.TIPO_PARENTELA tipo, IDataObject dataObj) {
		Personafisica pf2 = null;
		if (dataObj != null) {
			pf2 = (Personafisica) dataObj;
		}
		DialogParente dialog = new DialogParente();
		dialog.setTipo(tipo);
		dialog.updateFields(pf2);
		dialog.showDialog();
		return dialog.getPersonafisica() != null ? dialog.getPersonafisica() : pf2;
	}

	private static Personafisica getPersonafisicaSel() {
		return it.galrodor.paghe.legacy.Global.panelsManager.getJPanelPersoneFisiche().getPersonafisica();
	}

	/**
	 * Refreshes the tooltip and button states once a selection change is complete; intermediate
	 * events while adjusting are ignored.
	 */
	class MyListSelectionListener implements ListSelectionListener {

		@Override
		public void valueChanged(final ListSelectionEvent evt) {
			if (evt.getValueIsAdjusting()) {
				// The user is still manipulating the selection.
			} else {
				// The user has finished manipulating the selection.
				JList list = (JList) evt.getSource();
				ListModel model = list.getModel();
				// Assumes the list always uses a MyDataViewListModel; any other model type throws
				// ClassCastException here.
				MyDataViewListModel doListModel = (MyDataViewListModel) model;
				if (doListModel != null) {
					int index = list.getSelectedIndex();
					IDataObject dataObj = null;
					if (index > -1) {
						dataObj = doListModel.getDataObject(index);
					}
					if (dataObj != null) {
						String str = dataObj.toString();
						// The tooltip shows the text and its length, e.g. "Rossi" gives "Rossi
						// (lunghezza = 5)"; with no selection the previous tooltip is kept.
						setToolTipText(str + " (lunghezza = " + str.length() + ")");
					}
				}
				// Runs for every completed selection change, including a cleared one, so the edit
				// and remove buttons follow the current selection.
				updateButtons();
			}
		}
	}

}
