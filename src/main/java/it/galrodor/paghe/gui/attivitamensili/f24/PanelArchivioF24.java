package it.galrodor.paghe.gui.attivitamensili.f24;

import it.galrodor.paghe.gui.archivio.PanelArchivio;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.swing.element.combobox.MyJComboBoxDo;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Pannello degli F24 archiviati.
 *
 */
public class PanelArchivioF24 extends PanelArchivio {

	private MyJComboBoxDo<Impresa> comboBoxFilter = null;
	
//-----------------------------------------------------------------------
	public PanelArchivioF24() {
		super("Elenco F24 archiviati");
		// The company filter combo sits in the table title bar, so the list is always filtered by
		// the selected company.
		getPanelTable().getPanelTitle().addFilterComboBox("Impresa", getComboBoxFilter());
	}
	
//-----------------------------------------------------------------------
	/** CREA DINAMICAMENTE una ComboBox con il filtro per IMPRESA. */
	private MyJComboBoxDo<Impresa> getComboBoxFilter() {
		if (comboBoxFilter == null) {
			comboBoxFilter = new MyJComboBoxDo<Impresa>();
			// Any selection change in the combo reloads the table.
			comboBoxFilter.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateTable();
				}
			});
		}
		return comboBoxFilter;
	}

//-----------------------------------------------------------------------
	/** AGGIORNA la COMBOBOX e la TABELLA. */
	@Override
	public void update() {
		// Only active companies of the current session user are offered; reloading the combo may
		// fire its listener, and the table is then refreshed again right after.
		getComboBoxFilter().loadCombo(Impresa.getAllAttive(Global.session.getUtente()));
		updateTable();
	}

//-----------------------------------------------------------------------
	/** Aggiorna la TABELLA dei documenti archiviati relativi all'IMPRESA selezionata nella COMBOBOX. */
	@Override
	public void updateTable() {
		// 958: tipo documento degli F24
		getPanelTable().loadTable( Documento.getList(getImpresa(), 958));
	}

//-----------------------------------------------------------------------
	/** Restituisce l'IMPRESA selezionata nella COMBOBOX. */
	private Impresa getImpresa() {
		// Returns null when nothing is selected; Documento.getList then receives null as the
		// company.
		Impresa impresa = null;
		IDataObject obj = getComboBoxFilter().getSelectedDataObject();
		if (obj != null) {
			impresa = (Impresa) obj;
		}
		return impresa;
	}

//-----------------------------------------------------------------------
	/** Imposta e FISSA (non più modificabile) una IMPRESA nella COMBOBOX, poi aggiorna la TABELLA. */
	public void setImpresa(Impresa impresa) {
		// Fixes the company so the user cannot change it, then reloads for it.
		getComboBoxFilter().setSelectedObjectFixed(impresa);
		updateTable();
	}
//-----------------------------------------------------------------------


}
