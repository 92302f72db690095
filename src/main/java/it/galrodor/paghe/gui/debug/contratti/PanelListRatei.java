/*
 * Lists the ratei of one contract detail in a single-selection panel with add, edit and delete
 * buttons. It uses an update, reload and onChange cycle: update sets the Contrattodettaglio,
 * enables Add and reloads through Contrattorateo.getList, and onChange sets Edit and Delete from
 * the selection. Add and edit open a DialogRateo for the detail, then for each of seven accrual
 * kinds either set it from the dialog value or delete it when the value is missing, and commit
 * once at the end. Delete removes the selected record, and every action needs a detail whose
 * checkEditable returns true.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.paghe.Contrattoanzianita;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.paghe.logic.paghe.Unitamisura;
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

public class PanelListRatei extends MyListPanel {
	
	private MyToolBar toolBar = null;	
	private MyButtonRowAdd buttonAdd = null;
	private MyButtonModifica buttonEdit = null;
	private MyButtonRowDelete buttonDel = null;	
	/**
	 * Detail whose ratei are listed; it is null until update runs, and while it is null the add,
	 * edit and delete actions do nothing.
	 */
	private Contrattodettaglio dettaglio = null;

	public PanelListRatei() {
		super();
		// The listener keeps Edit and Delete in step with the selection, and single selection
		// means getRateoSel always refers to one row.
		this.getJList().getJList().addListSelectionListener(new SelListener());
		this.getJList().getJList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setTitle("Ratei");
		this.setAllSize(300,300);		
		this.addToolbar(this.getToolBar());
	}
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
					addRateo();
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
					editRateo();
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
					delRateo();
				}
			});
		}
		return buttonDel;
	}
	/**
	 * Adds a rateo using the coefficient and worker type picked in the dialog; these two are fixed
	 * at creation, because edit does not read them.
	 */
	private void addRateo() {
		if (dettaglio != null && dettaglio.checkEditable()) {
			DialogRateo dialog = new DialogRateo(dettaglio);
			dialog.showDialog();
			if (dialog.isConfirmed()) {				
				// umAltriRatei is the one unit shared by every accrual except ferie, which has its
				// own unit ferieUm.
				Unitamisura umAltriRatei = dialog.getAltriRateiUnitaMisura();
				Unitamisura ferieUm = dialog.getFerieUnitaMisura();
				BigDecimal ferieMat = dialog.getFerieUnitaMaturazione();				
				BigDecimal rolMat = dialog.getRolMaturazione();				
				BigDecimal festSoppMat = dialog.getFestSoppMaturazione();				
				BigDecimal permessiMat = dialog.getPermessiMaturazione();				
				BigDecimal bancaOreMat = dialog.getBancaOreMaturazione();
				BigDecimal flessMat = dialog.getFlessMaturazione();
				BigDecimal mensAggMat = dialog.getMensAggMaturazione();
				Contrattoanzianita anzianita = dialog.getAnzianitaSelezionata();
				Tipolavoratore2 tipolav2 = dialog.getTipolavoratore2();
				Contrattocoefficiente coeff = dialog.getContrattoCoefficiente();
				dialog.dispose();
				// When create returns null nothing is set or committed, yet reload still runs so
				// the list and buttons match the stored data.
				Contrattorateo contrRateo = Contrattorateo.create(dettaglio, coeff, tipolav2);
				if (contrRateo != null) {	// controllo di sicurezza
					// Ferie needs both a maturation value and a unit; if either is null the ferie
					// accrual is removed. It is also the only accrual that receives the selected
					// anzianita.
					if (ferieUm != null && ferieMat != null) {
						contrRateo.setRateoferie(ferieMat, ferieUm, null, anzianita);
					} else {
						contrRateo.delRateoferie();
					}
					// Each remaining accrual follows one rule: a non-null value sets it with
					// umAltriRatei and a null value deletes it, so clearing a field in the dialog
					// removes that accrual. For example, rolMat 0.5 stores ROL with umAltriRatei,
					// while rolMat null calls delRateorol.
					if (rolMat != null) {
						contrRateo.setRateorol(rolMat, umAltriRatei, null);
					} else {
						contrRateo.delRateorol();
					}
					if (festSoppMat != null) {
						contrRateo.setRateofestivita(festSoppMat, umAltriRatei, null);
					} else {
						contrRateo.delRateofestivita();
					}
					if (permessiMat != null) {
						contrRateo.setRateopermessi(permessiMat, umAltriRatei, null);
					} else {
						contrRateo.delRateopermess();
					}
					if (bancaOreMat != null) {
						contrRateo.setRateobancaore(bancaOreMat, umAltriRatei, null);
					} else {
						contrRateo.delRateobancaore();
					}
					if (flessMat != null) {
						contrRateo.setRateoflessibilita(flessMat, umAltriRatei, null);
					} else {
						contrRateo.delRateoflessibilita();
					}
					if (mensAggMat != null) {
						contrRateo.setRateotredicesima(mensAggMat, umAltriRatei, null);
					} else {
						contrRateo.delRateotredicesima();
					}
					// A single commit stores the created record together with all seven set or
					// delete calls.
					CayennePoConnection.myCommit(0);
				}
				reload();
			}
		}
	}
	/**
	 * Edits the selected rateo in place: the dialog is opened with both the detail and the record,
	 * and the same set-or-delete rule is applied to all seven accruals.
	 */
	private void editRateo() {
		Contrattorateo contrRateo = getRateoSel();
		if (contrRateo != null  &&  dettaglio != null  &&  dettaglio.checkEditable()) {
			DialogRateo dialog = new DialogRateo(dettaglio, contrRateo);
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				Unitamisura umAltriRatei = dialog.getAltriRateiUnitaMisura();
				Unitamisura ferieUm = dialog.getFerieUnitaMisura();
				BigDecimal ferieMat = dialog.getFerieUnitaMaturazione();				
				BigDecimal rolMat = dialog.getRolMaturazione();				
				BigDecimal festSoppMat = dialog.getFestSoppMaturazione();				
				BigDecimal permessiMat = dialog.getPermessiMaturazione();				
				BigDecimal bancaOreMat = dialog.getBancaOreMaturazione();
				BigDecimal flessMat = dialog.getFlessMaturazione();
				BigDecimal mensAggMat = dialog.getMensAggMaturazione();
				Contrattoanzianita anzianita = dialog.getAnzianitaSelezionata();
				dialog.dispose();
				// As in add, ferie is kept only when both its unit and its value are present,
				// otherwise it is deleted.
				if (ferieUm != null && ferieMat != null) {
					contrRateo.setRateoferie(ferieMat, ferieUm, null, anzianita);
				} else {
					contrRateo.delRateoferie();
				}
				if (rolMat != null) {
					contrRateo.setRateorol(rolMat, umAltriRatei, null);
				} else {
					contrRateo.delRateorol();
				}
				if (festSoppMat != null) {
					contrRateo.setRateofestivita(festSoppMat, umAltriRatei, null);
				} else {
					contrRateo.delRateofestivita();
				}
				if (permessiMat != null) {
					contrRateo.setRateopermessi(permessiMat, umAltriRatei, null);
				} else {
					contrRateo.delRateopermess();
				}
				if (bancaOreMat != null) {
					contrRateo.setRateobancaore(bancaOreMat, umAltriRatei, null);
				} else {
					contrRateo.delRateobancaore();
				}
				if (flessMat != null) {
					contrRateo.setRateoflessibilita(flessMat, umAltriRatei, null);
				} else {
					contrRateo.delRateoflessibilita();
				}
				if (mensAggMat != null) {
					contrRateo.setRateotredicesima(mensAggMat, umAltriRatei, null);
				} else {
					contrRateo.delRateotredicesima();
				}
				/*
					ad oggi non so valorizzare il campo idtipolavoratore, ma posso solo leggerlo.
					quindi non ho idee su come possa essere utilizzato
					*/
				CayennePoConnection.myCommit(0);
				// Reload replaces the list contents, so onChange recomputes Edit and Delete for
				// the new selection.
				reload();
			}
		}
	}
	/**
	 * Deletes the selected rateo without asking for confirmation, then reloads so the row
	 * disappears and the buttons are recomputed.
	 */
	private void delRateo() {		
		Contrattorateo contrScatto = getRateoSel();
		if (contrScatto != null && dettaglio != null && dettaglio.checkEditable()) {
			Contrattorateo.delete(contrScatto);
			reload();
		}
	}
	/**
	 * Returns the selected object cast to Contrattorateo, or null when no row is selected; the
	 * cast relies on reload being the only source of list items.
	 */
	private Contrattorateo getRateoSel() {
		Contrattorateo rateo = null;
		IDataObject obj = this.getSelectedDataObj();
		if (obj != null) {
			rateo = (Contrattorateo)obj;
		}
		return rateo;		
	}
	/**
	 * Called by the owner when the detail changes: Add is enabled only for a non-null detail, and
	 * the list is refreshed for it.
	 */
	protected void update(Contrattodettaglio dettaglio) {
		this.dettaglio = dettaglio;
		getButtonAdd().setEnabled(this.dettaglio != null);
		reload();		
	}	
	private void reload() {
		loadData(Contrattorateo.getList(this.dettaglio));
		onChange();
	}
	class SelListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent evt) {
			// Intermediate events fired while the user is still changing the selection are
			// ignored, so onChange runs once per completed change.
			if (!evt.getValueIsAdjusting()) {
				onChange();
			}			
		}
	}
	/**
	 * Edit and Delete are enabled only while a row is selected; Add depends on the detail and is
	 * set in update.
	 */
	private void onChange() {
		boolean b = getRateoSel() != null;
		getButtonEdit().setEnabled(b);
		getButtonDel().setEnabled(b);
	}
}
