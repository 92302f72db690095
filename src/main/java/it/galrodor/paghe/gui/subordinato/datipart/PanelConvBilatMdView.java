/*
 * Shows the bilateral-body contribution rows of the open subordinate position as a master table
 * with a detail editor, and adds, deletes or saves rows on request. The constructor builds the
 * detail panel first, and the private getters then read month, year, code, sheet type and amounts
 * straight from it, so it must exist before any of them runs. addElement and save refuse any year
 * after the current one. updateTable reloads the table from the session position and runs after
 * each add and delete. The parent tab panel calls update each time this tab is selected.
 */
package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.Convenzbilaterale;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.InpsCodconv;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelConvenzbilaterale;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The Class PanelConvBilatMdView.
 *
 * BILATERALE MASTER DETAIL VIEW
 */
@SuppressWarnings("serial")
public class PanelConvBilatMdView extends MyMasterDetailPanel {
	
	/**
	 * Created once by getPanelDetail during construction; the field-reading helpers below
	 * dereference it directly instead of going through that getter.
	 */
	private PanelConvBilatDett panelDett = null;

	/**
	 * Parent tab panel, used only to obtain the data item that new rows are attached to.
	 */
	private PanelDatoPart panelParent;
	
	/**
	 * Base table title; update appends the session's company title to it.
	 */
	private static final String DEFAULT_BOTTOM_TITLE = "Contributi a enti bilaterale";

	/**
	 * Instantiates a new panel convenzione bilaterale.
	 *
	 * @param panelDatoPart the panel dato part
	 */
	public PanelConvBilatMdView(PanelDatoPart panelDatoPart) {
		super((MyDataViewTableModel) new ModelConvenzbilaterale());
		this.panelParent = panelDatoPart;
		// Must run before any helper that reads panelDett, since those helpers do not call
		// getPanelDetail themselves.
		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
	}

	/**
	 * Gets the panel detail.
	 *
	 * @return the panel detail
	 */
	private PanelConvBilatDett getPanelDetail() {
		if (panelDett == null) {
			panelDett = new PanelConvBilatDett(this);
		}
		return panelDett;
	}
	
	/**
	 * Gets the convenzbilaterale selez.
	 *
	 * @return the convenzbilaterale selez
	 */
	public Convenzbilaterale getConvenzbilateraleSelez() {
		Convenzbilaterale convenzbilaterale = null;
		IDataObject obj = getSelectedDataObject();
		if (obj != null) {
			// The cast holds because updateTable only ever loads the table with Convenzbilaterale
			// lists.
			convenzbilaterale = (Convenzbilaterale)obj;
		}
		return convenzbilaterale;
	}


	/**
	 * Adds the element.
	 */
	@Override
	public void addElement() {
		
		// The data item is looked up and created when the position has none yet, so the create
		// call below always receives one.
		Datoparticolare datoPart = panelParent.getDatoParticolareSelezionato(true);
		InpsCodconv codconv = getInpsCodConvSelezionato();
		Tipofoglio tipoFoglio = getTipoFoglioSel();
		int mese = getMeseSelezionato();
		int anno = getAnnoSelezionato();
		BigDecimal importo = getImportoInserito();
		BigDecimal importoLav = getImportoLavInserito();
		
		// A year equal to the current one passes; a year one above it is rejected with a warning
		// and nothing is written.
		if (anno <= DateUtils.getAnnoCorrente()) {
			Date periodo = DateUtils.getDataInizioMese(mese, anno);
			// Without a chosen code or sheet type the method does nothing and shows no message.
			if ((codconv != null) && (tipoFoglio != null)) {
				int idTipoFoglio =  tipoFoglio.getIdtipofoglio().intValue();
				// A row is identified by data item, code, sheet type id and the period built from
				// month and year, so a second add with the same four values takes the warning
				// branch instead of creating a duplicate.
				Convenzbilaterale convenzbilaterale = Convenzbilaterale.get(datoPart, codconv, idTipoFoglio, periodo);
				if (convenzbilaterale == null) {
					convenzbilaterale = Convenzbilaterale.create(
						datoPart, codconv, idTipoFoglio,
						periodo, importo, importoLav);
					CayennePoConnection.myCommit(0);
				} else {
					Global.showWarning("Impossibile completare l'operazione, elemento gi\u00e0 esistente");
				}
				CayennePoConnection.myCommit(0);
				updateTable();
			}
		} else {
			Global.showWarning("Anno futuro non valido");
		}		 	
	}
	
	private InpsCodconv getInpsCodConvSelezionato() {
		return panelDett.getInpsCodConvSelezionato();
	}

	/**
	 * @return il mese selezionato
	 */
	private int getMeseSelezionato() {
		return panelDett.getMeseSelezionato();
	}

	/**
	 * @return l'anno selezionato
	 */
	private int getAnnoSelezionato() {
		return panelDett.getAnnoSelezionato();
	}

	/**
	 * @return l'importo inserito
	 */
	private BigDecimal getImportoInserito() {
		return panelDett.getImportoInserito();
	}
	
	/**
	 * @return l'importo lavoratore inserito
	 */
	private BigDecimal getImportoLavInserito() {
		return panelDett.getImportoLavInserito();
	}

	/**
	 * Gets the tipo foglio sel.
	 *
	 * @return the tipo foglio sel
	 */
	private Tipofoglio getTipoFoglioSel() {
		return panelDett.getTipoFoglioSel();
	}
	
	

	/**
	 * Delete element.
	 */
	@Override
	public void deleteElement() {
		Convenzbilaterale convenzbilaterale = getConvenzbilateraleSelez();
		if (convenzbilaterale != null) {
			if (Global.showConfirm("Eliminare l'elemento selezionato ?")) {
				Convenzbilaterale.delete(convenzbilaterale);
				updateTable();				
			}
		}		
	}

	/**
	 * Update table.
	 */
	@Override
	public void updateTable() {
		List<Convenzbilaterale> list = new ArrayList<Convenzbilaterale>();
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		// With no open position the table is loaded with an empty list, so rows from a previous
		// position do not remain visible.
		if (posSub != null) {
			list = Convenzbilaterale.getList(posSub);
		}
		getPanelTable().loadTable(list);
	}

	/**
	 * Save.
	 */
	@Override
	public void save() {
		int anno = getAnnoSelezionato();
		// Same year rule as addElement; the detail panel performs the actual write.
		if (anno <= DateUtils.getAnnoCorrente()) {
			getPanelDetail().save();
		} else {
			Global.showWarning("Anno futuro non valido");
		}
	}
	
	/**
	 * Update.
	 */
	public void update() {
		// Clearing the detail first keeps values typed for another position from carrying over
		// into this one.
		panelDett.clearFields();
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE + Global.session.getTitleForImpresa());
		updateTable();
	}
	
	/**
	 * Reads the company from the session, not from the parent panel.
	 */
	protected Impresa getImpresaSelezionata() {
		return Global.session.getImpresaSelezionata();
	}
}
