/*
 * Lists the workers linked to one building site and lets the user add, edit or remove those links,
 * each with a start and end date. updateFields must be called first: it stores the site in a field
 * and reloads the table, and every later reload reads that field. Rows are CantiereCncelav
 * objects; selecting one enables the edit button. Adding and editing go through
 * DialogCantiereLavoratore, and changes reach the table only after the list is reloaded.
 */
package it.galrodor.paghe.gui.datore.cassaedile;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.anagrafica.CantiereCncelav;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonModifica;
import it.galrodor.swing.components.panels.MyPanelTable;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelCantiereCncelav;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

@SuppressWarnings("serial")
public class PanelCantieriLavoratori extends MyPanelTable {

	/**
	 * Site whose links are shown; set only by updateFields and read by updateTable to choose which
	 * rows to load.
	 */
	private Cantiere cantiere = null;	
	private static final String DEFAULT_TITLE = "Elenco lavoratori associati";
	private MyButtonModifica buttonModifica = null;

	public PanelCantieriLavoratori() {
		super((MyDataViewTableModel) new ModelCantiereCncelav());		
		// Changes are saved by the dialogs and the delete action, so the inherited save button
		// stays hidden.
		getButtonSalva().setVisible(false);  // Not used.
		
		getToolBar().addButton(getButtonModifica());
	}	
	
	public MyButtonModifica getButtonModifica(){
		// Built once, starting disabled; onSelect enables it only while a row is selected.
		if (buttonModifica==null){
			buttonModifica = new MyButtonModifica();
			buttonModifica.setEnabled(false);
			buttonModifica.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					editEntity();
				}
			});	
		}
		return buttonModifica;
	}
	
	public void onSelect(){
		super.onSelect();
		getButtonModifica().setEnabled(getCantiereCncelav()!=null);
	}
	
	/**
	 * Casts the selected row, so the table model must hold only CantiereCncelav objects; returns
	 * null when nothing is selected.
	 */
	public CantiereCncelav getCantiereCncelav(){
		CantiereCncelav lav = null;
		IDataObject obj = getSelectedDataObject();
		if (obj!=null){
			lav = (CantiereCncelav) obj;
		}
		return lav;
	}	
	
	@Override
	public void addElement() {
		DialogCantiereLavoratore dialog = new DialogCantiereLavoratore(null);
		dialog.showDialog();
		// Inputs are checked in order: worker, start date, end date, site. Only the first missing
		// one is reported, and the dialog then stays open.
		if (dialog.isConfirmed()){														
			Lavoratore lav = dialog.getComboBoxLav().getLavoratore();
			if (lav!=null){
				// The link stores the worker's Subordinato, not the Lavoratore itself.
				Subordinato sub = lav.getToSubordinato();
				Date dal = dialog.getDatePickerDal().getDate();
				if (dal!=null){
					Date al = dialog.getDatePickerAl().getDate();
					if (al!=null){
						// The site is read from the sites panel's current selection, not from the
						// field set by updateFields.
						Cantiere cantiere = Global.panelsManager.getJPanelImpresaEdilizia().getPanelCantieri().getCantiere();							
						if (cantiere!=null){
							// A non-null result means a matching link already exists, so a
							// duplicate is refused.
							CantiereCncelav cantiereLav = CantiereCncelav.getEuristico(cantiere, sub, dal, al);
							if (cantiereLav==null){
								cantiereLav = CantiereCncelav.create(cantiere, sub, dal, al);
								updateTable();
								dialog.dispose();
					        }else{
					        	Global.showError("Attenzione: elemento già esistente");
					        }
						}else{
							Global.showError("Attenzione: cantiere non selezionato");
						}
					}else{
						Global.showWarning("Attenzione: selezionare la data di fine");
					}
				}else{
					Global.showWarning("Attenzione: selezionare la data di inizio");
				}					
			}else{
				Global.showWarning("Attenzione: selezionare il lavoratore");
			}
		}
	}	
	
	@Override
	public void save(){	
		// Unused
	}
	
	@Override
	public void deleteElement() {		
		CantiereCncelav lav = getCantiereCncelav();
		if (lav!=null){
			CantiereCncelav.delete(lav);
			updateTable();
		}
	}
	
	public void editEntity() {
		DialogCantiereLavoratore dialog = new DialogCantiereLavoratore(getCantiereCncelav());
		dialog.showDialog();
		if (dialog.isConfirmed()){														
			Date dal = dialog.getDatePickerDal().getDate();
			if (dal!=null){
				Date al = dialog.getDatePickerAl().getDate();
				if (al!=null){					
					// The selection is read again after the dialog closes, and the new dates are
					// written onto that row before the commit.
					CantiereCncelav cant_cnce_lav = getCantiereCncelav();
					cant_cnce_lav.setDal(dal);
					cant_cnce_lav.setAl(al);					
					CayennePoConnection.myCommit(0);
					updateTable();
					dialog.dispose();										
				}else{
					Global.showWarning("Attenzione: selezionare la data di fine");
				}
			}else{
				Global.showWarning("Attenzione: selezionare la data di inizio");
			}					
		}	
	}
	
	private void updateTable(){		
		List<CantiereCncelav> list = CantiereCncelav.getAll(cantiere);
		loadTable(list);
	}
	
	/**
	 * Example: for a site whose toString is "Roma Nord" the title becomes "Elenco lavoratori
	 * associati - Roma Nord"; with null the plain title is kept and the list is still reloaded.
	 */
	public void updateFields(Cantiere cantiere){
		this.cantiere = cantiere; 
		String title = DEFAULT_TITLE;
		if (this.cantiere!=null){
			title += " - " + this.cantiere.toString();
		}
		setTitle(title);
		updateTable();
	}


}
