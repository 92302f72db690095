/*
 * Lists the payslips (Cedolino) for a chosen data holder and year in a master/detail panel and
 * lets the user annul the selected one. update() fills the year and holder filters and starts a
 * refresh. Each refresh, whether from update, a filter change, the refresh button or an annulment,
 * runs as a background Task that hands updateTable to the event thread. updateTable reloads the
 * rows and then rebuilds the row sorter. Adding is disabled, the delete button is relabelled to
 * annul, and saving is passed on to the detail panel.
 */
package it.galrodor.paghe.gui.attivitamensili.numerazione;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.Numerazioneunica;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.combobox.MyJComboBoxDo;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.element.reloaded.GalrodorEntityTable;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.model.ModelCedolinoNumerazione;
import it.galrodor.types.Consts;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class PanelNumerazione extends MyMasterDetailPanel {
	
	private PanelNumerazioneDett panelDett = null;

	private static final String DEFAULT_BOTTOM_TITLE = "Cedolini";

	private MyJComboBoxDo<Titolaredati> comboBoxTitolare = null;
	
	private MyComboBoxAnno comboBoxAnno = null;
	
	private UFlatButton buttonFiltra = null;

	public PanelNumerazione() {
		super((MyDataViewTableModel) new ModelCedolinoNumerazione());
		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
		getPanelTable().getButtonAggiungi().setVisible(false);
		getPanelTable().getButtonElimina().setText("Annulla");
		getPanelTable().getPanelTitle().addFilterComboBox("Titolare dati", getComboBoxTitolare());
		getPanelTable().getPanelTitle().addFilterComboBox("Anno", getComboBoxAnno(), getButtonFiltra());
	}
	
	/**
	 * Inizializza l'ordinamento dei dati nella JTable
	 * 
	 */
	private void initTableSorter() {
		// Only column 6 can be sorted; columns 0–5 and 7–8 cannot. The sorter is built on the
		// table's current model, so it has to be created again after each load, which updateTable
		// does.
		GalrodorEntityTable table = getPanelTable().getTable();
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(table.getModel());
		// Disable sorting on choosen columns
		int col = -1;
		sorter.setSortable(++col, false);
		sorter.setSortable(++col, false);
		sorter.setSortable(++col, false);
		sorter.setSortable(++col, false);
		sorter.setSortable(++col, false);
		sorter.setSortable(++col, false);
		sorter.setSortable(++col, true);
		sorter.setSortable(++col, false);
		sorter.setSortable(++col, false);
		table.setRowSorter(sorter);
	}
	
	private PanelNumerazioneDett getPanelDetail() {
		if (panelDett == null) {
			// The detail panel gets a reference back to this panel.
			panelDett = new PanelNumerazioneDett(this);
		}
		return panelDett;
	}
	
	private MyJComboBoxDo<Titolaredati> getComboBoxTitolare() {
		if (comboBoxTitolare == null) {
			comboBoxTitolare = new MyJComboBoxDo<Titolaredati>();
			// Changing the selected holder reloads the table in the background.
			comboBoxTitolare.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					GalrodorApp.runtTask(actionUpdateTable());
				}
			});
		}
		return comboBoxTitolare;
	}
	
	private MyComboBoxAnno getComboBoxAnno() {
		if (comboBoxAnno == null) {
			comboBoxAnno = new MyComboBoxAnno();
			comboBoxAnno.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					GalrodorApp.runtTask(actionUpdateTable());
				}
			});
		}
		return comboBoxAnno;
	}
	
	private UFlatButton getButtonFiltra() {
		if (buttonFiltra == null) {
			buttonFiltra = new UFlatButton();
			buttonFiltra.setSmallIcon("redo");
			buttonFiltra.setToolTipText("Aggiorna");
			buttonFiltra.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					GalrodorApp.runtTask(actionUpdateTable());			
				}
			});
		}
		return buttonFiltra;
	}

	public Cedolino getCedolino() {
		// Returns null when nothing is selected; the cast relies on the table model holding
		// Cedolino objects.
		Cedolino ced = null;
		IDataObject obj = getSelectedDataObject();
		if (obj != null) {
			ced = (Cedolino)obj;
		}
		return ced;
	}

	public void setCedolino(Cedolino ced) {
		setSelectedDataObject(ced);
	}

	@Override
	public void addElement() {
		// L'utente non può aggiungere elementi in questa tabella: il pulsante "Aggiungi" è nascosto
	}
		
	@Override
	public void deleteElement() {
		Cedolino cedolino = getCedolino();
		if (cedolino != null) {
			String str = "Annullare il cedolino selezionato ?";
			str = str + Consts.NEW_LINE + "[ " + cedolino.toString() + " ]";
			if (Global.showConfirm(str)) {								
				// The annulment is committed before the holder question, so declining that
				// question still leaves the payslip annulled.
				Numerazioneunica.annulla(cedolino);					
				CayennePoConnection.myCommit(0);
				Posizionelavoratore pos = cedolino.getToPosizionelavoratore();
				Titolaredati titolareAssociatoAllaPos = pos.getToTitolaredati();
				Titolaredati titolareAssociatoAllImpresa = pos.getToImpresa().getToTitolaredati();
				// Il titolare della posizione differisce da quello dell'impresa
				if (titolareAssociatoAllaPos != null && (titolareAssociatoAllaPos.getIdtitolaredati() != titolareAssociatoAllImpresa.getIdtitolaredati())) {
					String str2 = "Vuoi associare la busta paga al titolare dati " + titolareAssociatoAllImpresa.toString() + " ?";
					if (it.galrodor.swing.beans.Global.showConfirm(str2)) {
						pos.setToTitolaredati(titolareAssociatoAllImpresa);
						CayennePoConnection.myCommit(0);
					}
				}
				// The refresh runs whether or not the holder was reassigned.
				GalrodorApp.runtTask(actionUpdateTable());
			}
		}
	}

	@Override
	public void updateTable() {
		int anno = getComboBoxAnno().getAnnoSelezionato(); // Controllare se è meglio il "getAnnoSelezionato" o "getAnnoCedolini"/get"AnnoProtocollo"
		// The holder comes from getTitolare and can be null when the combo has no selection.
		this.getPanelTable().loadTable(Cedolino.getAll(getTitolare(), anno));
		initTableSorter();
	}
	
	@Override
	public void save() {
		getPanelDetail().save();
	}

	public void update() {
		// The filters are set before the background refresh starts, so the first load uses the
		// current year and the first holder.
		this.getComboBoxAnno().selectCurrentYear();
		this.getComboBoxTitolare().loadCombo(Titolaredati.getAll());
		this.getComboBoxTitolare().selectFirst();
		GalrodorApp.runtTask(actionUpdateTable());
	}

	protected Titolaredati getTitolare() {
		Titolaredati titolare = null;
		IDataObject obj = getComboBoxTitolare().getSelectedDataObject();
		if(obj != null) {
			titolare = (Titolaredati)obj;
		}
		return titolare;
	}
	
	@Action
	public Task actionUpdateTable() { // Deve stare in un'interfaccia ?
		// Each call returns a new Task, because a Task instance runs only once.
		return new BackgroundTaskApplyFilters();
	}
	
	private class BackgroundTaskApplyFilters extends Task<Object, Void> {
		public BackgroundTaskApplyFilters() {
			super(GalrodorApp.getApp());
		}
		@Override
		protected Object doInBackground() throws Exception {
			// doInBackground runs off the event thread, and invokeAndWait blocks it until
			// updateTable finishes; so succeeded, which clears the status message, runs only after
			// the load.
			GalrodorApp.printOnStatusBar("Caricamento dati in corso...");
			// Loading the table and resetting the sorter run on the event thread.
			javax.swing.SwingUtilities.invokeAndWait(() -> updateTable());
			return null; // Object result
		}
		@Override
		protected void succeeded(Object result) {
			GalrodorApp.printOnStatusBar("");
		}
	}
	
}
