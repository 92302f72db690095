/*
 * Lists holiday records in a table, lets the user add patronal holidays through a dialog and
 * delete the selected one. Each change goes through the Festivita data layer, and the table is
 * then reloaded in full from Festivita.getAll(). Saving is never offered: the save button is
 * hidden and save() does nothing.
 */
package it.galrodor.paghe.gui.calendari.festivita;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.dialogs.DialogFestivita;
import it.galrodor.swing.components.panels.MyPanelTable;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelFestivita;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.sql.data.IDataObject;

public class PanelFestivitaElenco extends MyPanelTable {

	public PanelFestivitaElenco() {
		super((MyDataViewTableModel) new ModelFestivita());
		setTitle("Elenco festività");
		getButtonSalva().setVisible(false);
	}

	/**
	 * Returns the selected row cast to Festivita, or null when no row is selected.
	 */
	public Festivita getFestivita() {
		Festivita fest = null;
		IDataObject obj = getSelectedDataObject();
		if (obj != null)
			fest = (Festivita) obj;
		return fest;
	}

	public void update() {
		updateTable();
	}

	private void updateTable() {
		loadTable(Festivita.getAll());
	}

	@Override
	public void addElement() {
		// All dialog values are read before the dialog is disposed. Nothing is stored unless both
		// day and month are set, and an existing holiday with the same day, month and municipality
		// is left untouched, though the table is still reloaded.
		if (Global.showConfirm("E' possibile aggiungere solo festività patronali" + Consts.NEW_LINE + "Vuoi continuare ?")) {
			DialogFestivita dialog = new DialogFestivita();
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				Short giorno = dialog.getGiorno();
				Short mese = dialog.getMese();
				int anno = dialog.getAnno();
				String codcomune = dialog.getCodComune();
				String descrizione = dialog.getDescrizione();
				dialog.dispose();
				if (giorno != null && mese != null) {
					String idcomune = Comune.codCatastaleToId(codcomune);
					boolean exists = Festivita.exist(giorno, mese, idcomune);
					if (!exists) {
						Festivita fest = Festivita.create(true);
						fest.setIdcalendario(Festivita.IDCALENDARIO_DEFAULT);
						// The year starts as null and is set only when positive, so a year of 0
						// from the dialog stores a holiday with no year.
						fest.setAnno(null);
						fest.setGiorno(giorno);
						fest.setMese(mese);
						if (anno > 0)
							fest.setAnno(anno);
						fest.setIdcomune(idcomune);
						fest.setDescrizione(descrizione);
						fest.setPeriodica(Consts.SHORT_TRUE);
						fest.setIdtipofestivita(Conversion.intToShort(100));
						CayennePoConnection.myCommit(0);
					}
					updateTable();
				}
			}
		}
	}

	@Override
	public void deleteElement() {
		Festivita fest = getFestivita();
		if (fest != null) {
			if (Global.showConfirm("Eliminare la festività selezionata ?")) {
				// Deleting needs both the user's confirmation and Festivita.canDelete; if
				// canDelete refuses, a warning is shown and the table is not reloaded.
				if (Festivita.canDelete(fest)) {
					Festivita.delete(fest);
					updateTable();
				} else
					Global.showWarning("Questa festività non può essere rimossa");
			}
		}
	}

	@Override
	public void save() {
	}		
	
}
