/*
 * Shows the maggiorazioni of one contract detail in a single-selection list with add, edit and
 * delete toolbar buttons. The owner calls update to set the Contrattodettaglio, which enables Add
 * and reloads the list. Every change goes through reload, which loads
 * Contrattomaggiorazione.getList for that detail and then recomputes the button state through
 * onChange. Add and edit open a DialogMaggiorazione, copy its seven values onto a new or selected
 * record and commit, while delete removes the selected record. All three act only when dettaglio
 * is set and its checkEditable returns true.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Tipoelementoretributivo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonModifica;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelListMaggiorazioni extends MyListPanel {
	
	private MyToolBar toolBar = null;	
	private MyButtonRowAdd buttonAdd = null;
	private MyButtonModifica buttonEdit = null;
	private MyButtonRowDelete buttonDel = null;	
	/**
	 * Detail whose maggiorazioni are listed; it is null until update is called, and while it is
	 * null every add, edit and delete action does nothing.
	 */
	private Contrattodettaglio dettaglio = null;

	public PanelListMaggiorazioni() {
		super();
		// Selection changes drive onChange so Edit and Delete follow the selected row, and single
		// selection keeps getMaggiorazioneSel to one object.
		this.getJList().getJList().addListSelectionListener(new SelListener());
		this.getJList().getJList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setTitle("Maggiorazioni");
		this.setAllSize(300,300);		
		this.addToolbar(this.getToolBar());
	}
	/**
	 * Created on first call and cached, so the constructor and later callers share one toolbar
	 * holding the same three buttons.
	 */
	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonAdd());
			toolBar.addButton(getButtonEdit());
			toolBar.addButton(getButtonDel());
		}
		return toolBar;
	}
	private MyButtonRowAdd getButtonAdd() {
		if (buttonAdd == null) {
			buttonAdd = new MyButtonRowAdd();
			buttonAdd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addMaggiorazione();
				}
			});
		}
		return buttonAdd;
	}	
	private MyButtonModifica getButtonEdit() {
		if (buttonEdit == null) {
			buttonEdit = new MyButtonModifica();
			buttonEdit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					editMaggiorazione();
				}
			});
		}
		return buttonEdit;
	}
	private MyButtonRowDelete getButtonDel() {
		if (buttonDel == null) {
			buttonDel = new MyButtonRowDelete();
			buttonDel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					delMaggiorazione();
				}
			});
		}
		return buttonDel;
	}
	/**
	 * A record is created only after the dialog is confirmed; cancelling leaves both the database
	 * and the list untouched.
	 */
	private void addMaggiorazione() {
		if (dettaglio != null && dettaglio.checkEditable()) {
			DialogMaggiorazione dialog = new DialogMaggiorazione();
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				// All values are read from the dialog before dispose is called, and only then
				// applied to the record.
				String desc = dialog.getDescrizione(); 
				BigDecimal magg = dialog.getMaggiorazione(); 
				Tipoelementoretributivo tipo = dialog.getTipoElemento(); 
				Short idTipolavoratore = dialog.getIdTipoLavoratore2();
				BigDecimal limiteOreMese = dialog.getLimiteOreMese(); 
				BigDecimal limiteOreSett = dialog.getLimiteOreSettimana(); 
				BigDecimal limiteOreGiorno = dialog.getLimiteOreGiorno(); 
				dialog.dispose();
				// create already receives tipo, and setToTipoelementoretributivo below sets the
				// same value again.
				Contrattomaggiorazione contrMagg = Contrattomaggiorazione.create(dettaglio, tipo);
				contrMagg.setDescrizione(desc);
				contrMagg.setMaggiorazione(magg);
				contrMagg.setToTipoelementoretributivo(tipo);
				contrMagg.setIdtipolavoratore2(idTipolavoratore);
				contrMagg.setLimiteoremese(limiteOreMese);
				contrMagg.setLimiteoresettimana(limiteOreSett);
				contrMagg.setLimiteoregiorno(limiteOreGiorno);
				// Commit first, then reload, so the list shows the stored state and the buttons
				// are recomputed.
				CayennePoConnection.myCommit(0);
				reload();
			}
		}
	}
	/**
	 * Same flow as add, but the dialog is built from the selected record and the values are
	 * written onto it, so no new object is created.
	 */
	private void editMaggiorazione() {
		Contrattomaggiorazione	contrMagg = getMaggiorazioneSel();
		if (contrMagg != null  && dettaglio != null  && dettaglio.checkEditable()) {
			DialogMaggiorazione dialog = new DialogMaggiorazione(contrMagg);
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				String desc = dialog.getDescrizione(); 
				BigDecimal magg = dialog.getMaggiorazione(); 
				Tipoelementoretributivo tipo = dialog.getTipoElemento();
				Short idTipolavoratore = dialog.getIdTipoLavoratore2();
				BigDecimal limiteOreMese = dialog.getLimiteOreMese(); 
				BigDecimal limiteOreSett = dialog.getLimiteOreSettimana(); 
				BigDecimal limiteOreGiorno = dialog.getLimiteOreGiorno(); 
				dialog.dispose();
				contrMagg.setDescrizione(desc);
				contrMagg.setMaggiorazione(magg);
				contrMagg.setToTipoelementoretributivo(tipo);
				contrMagg.setIdtipolavoratore2(idTipolavoratore);
				contrMagg.setLimiteoremese(limiteOreMese);
				contrMagg.setLimiteoresettimana(limiteOreSett);
				contrMagg.setLimiteoregiorno(limiteOreGiorno);
				CayennePoConnection.myCommit(0);
				reload();
			}
		}
	}
	/**
	 * Removes the selected record without asking for confirmation and then reloads the list.
	 */
	private void delMaggiorazione() {		
		Contrattomaggiorazione contrScatto = getMaggiorazioneSel();
		if (contrScatto != null && dettaglio != null && dettaglio.checkEditable()) {
			Contrattomaggiorazione.delete(contrScatto);
			reload();
		}
	}
	/**
	 * Returns the selected list object cast to Contrattomaggiorazione, or null when nothing is
	 * selected; the cast relies on the list being filled only by reload.
	 */
	private Contrattomaggiorazione getMaggiorazioneSel() {
		Contrattomaggiorazione magg = null;
		IDataObject obj = this.getSelectedDataObj();
		if (obj != null) {
			magg = (Contrattomaggiorazione)obj;
		}
		return magg;		
	}
	/**
	 * Entry point for the owner: switching detail enables Add only for a non-null detail and
	 * refreshes the list.
	 */
	protected void update(Contrattodettaglio dettaglio) {
		this.dettaglio = dettaglio;
		getButtonAdd().setEnabled(this.dettaglio != null);
		reload();		
	}	
	private void reload() {
		loadData(Contrattomaggiorazione.getList(this.dettaglio));
		onChange();
	}
	class SelListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent evt) {
			// Intermediate events fired while the selection is still moving are skipped, so the
			// buttons update once per finished change.
			if (!evt.getValueIsAdjusting()) {
				onChange();
			}			
		}
	}
	/**
	 * Edit and Delete are enabled only while a row is selected; Add is handled separately in
	 * update.
	 */
	private void onChange() {
		boolean b = getMaggiorazioneSel() != null;
		getButtonEdit().setEnabled(b);
		getButtonDel().setEnabled(b);
	}
}
