/*
 * A master-detail panel for the selected company's sites. The table lists its Sedeimpresa rows,
 * PanelSediDett edits the selected one, and save() delegates to that detail panel. addElement and
 * deleteElement change stored data, refresh the navigation buttons for the company, and reload the
 * table. Every lookup goes through the session's selected company. Without one, addElement does
 * nothing and updateTable loads a null list.
 */
package it.galrodor.paghe.gui.datore.sedi;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.anagrafica.Tipoindirizzo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelSedeimpresa;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class PanelDatoreSedi extends MyMasterDetailPanel {

	// PANEL
	private PanelSediDett panelDett = null;

	private static final String DEFAULT_BOTTOM_TITLE = "Elenco sedi";

	public PanelDatoreSedi() {
		super((MyDataViewTableModel) new ModelSedeimpresa());
		this.addPanelDetail(getPanelDetail());
		this.getPanelTable().setTitle(PanelDatoreSedi.DEFAULT_BOTTOM_TITLE);
	}

	private PanelSediDett getPanelDetail() {
		if (this.panelDett == null) {
			// The detail panel is given this panel at construction and created only once.
			this.panelDett = new PanelSediDett(this);
		}
		return this.panelDett;
	}

	/**
	 * Returns the selected table row cast to Sedeimpresa, or null when no row is selected. The
	 * cast relies on updateTable loading only sites.
	 */
	public Sedeimpresa getSedeimpresa() {
		Sedeimpresa sede = null;
		IDataObject obj = this.getSelectedDataObject();
		if (obj != null) {
			sede = (Sedeimpresa) obj;
		}
		return sede;
	}

	public void setSedeimpresa(Sedeimpresa sede) {
		this.setSelectedDataObject(sede);
	}

	@Override
	public void addElement() {
		Impresa impresa = this.getImpresaSelezionata();
		if (impresa != null) {
			// The existing sites are read before create, so the new site is not counted. Example:
			// 0 existing sites means this is the first one, named "Sede aziendale"; 1 existing
			// site means it is named "Nuova sede".
			boolean bFirst = false;
			List<Sedeimpresa> list_esistenti = Sedeimpresa.getAll(impresa);
			if (ListUtils.isEmpty(list_esistenti)) {
				bFirst = true;
			}
			Sedeimpresa sede = Sedeimpresa.create(impresa);
			if (bFirst) { // se e` la prima assegno automaticamente l'indirizzo della persona fisica/giuridica ad essa associata
				sede.setDescrizione("Sede aziendale");
				// essendo la prima copio cap, comune e stato dall'indirizzo della sede legale o di residenza
				Indirizzo indirizzoDefault = null;
				if (impresa.isPersonaGiuridica()) {
					Personagiuridica pg = impresa.getToPersonagiuridica();
					indirizzoDefault = pg.getToIndirizzosedelegale();
				} else if (impresa.isPersonaFisica()) {
					Personafisica pf = impresa.getToPersonafisica();
					indirizzoDefault = pf.getToIndirizzoresidenza();
				}
				// If the company is neither kind, or its address is null, the first site keeps
				// whatever address create gave it.
				if (indirizzoDefault != null) {
					Indirizzo indirizzoSede = sede.getToIndirizzo();
					// A new Indirizzo gets its type from Tipoindirizzo.get(9). Only cap, comune
					// and foreign state are copied; other fields stay as created.
					if (indirizzoSede == null) {
						indirizzoSede = Indirizzo.create();
						final Tipoindirizzo tipoIndirizzo = Tipoindirizzo.get(9); // TODO HARD-CODED
						indirizzoSede.setToTipoindirizzo(tipoIndirizzo);
					}
					final String cap = indirizzoDefault.getCap();
					final Comune comune = indirizzoDefault.getToComune();
					final Statoestero stato = indirizzoDefault.getToStatoestero();
					indirizzoSede.setCap(cap);
					indirizzoSede.setToComune(comune);
					indirizzoSede.setToStatoestero(stato);
					sede.setToIndirizzo(indirizzoSede);
				}
			} else {
				sede.setDescrizione("Nuova sede");
			}
			// The commit comes before the button refresh and the table reload, which then read the
			// saved state. The new site is selected last, after the reload has replaced the rows.
			CayennePoConnection.myCommit(0);
			Navigation.getOutlookBar().enableButtonsImpresa98(impresa);
			this.updateTable();
			this.setSedeimpresa(sede);
		}
	}

	@Override
	public void deleteElement() {
		Sedeimpresa sede = this.getSedeimpresa();
		if (sede != null) {
			if (Global.showConfirm("Eliminare la sede selezionata ?")) {
				// The company is read before deletion so the navigation buttons can be refreshed
				// for it afterwards.
				Impresa impresa = this.getImpresaSelezionata();
				Sedeimpresa.delete(sede);
				Navigation.getOutlookBar().enableButtonsImpresa98(impresa);
				this.updateTable();
			}
		}
	}

	@Override
	public void updateTable() {
		List<Sedeimpresa> list = null;
		Impresa impresa = this.getImpresaSelezionata();
		if (impresa != null) {
			// The NoCache fetch picks up sites that were just added or deleted.
			list = impresa.getSedeimpresaArrayNoCache();
		}
		this.getPanelTable().loadTable(list);
	}

	@Override
	public void save() {
		this.getPanelDetail().save();
	}

	/**
	 * Updates the table title with the session's company suffix, then reloads the rows for the
	 * current company.
	 */
	public void update() {
		this.getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE + Global.session.getTitleForImpresa());
		this.updateTable();
	}

	protected Impresa getImpresaSelezionata() {
		return Global.session.getImpresaSelezionata();
	}

}
