/*
 * Builds an in-memory view of a UNIEMENS declaration from its database entity; the constructor
 * calls load, which reads period, companies, data holder and type. Subordinate positions are
 * grouped by company INPS number and parasubordinate positions by company, each group in insertion
 * order. getTaskLength counts the positions across both maps, and callers can add companies,
 * remove parasubordinate positions or override the declaration type after loading.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.common.logic.DataSourceDocument;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Dichiarazione;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipouniemens;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In sostanza il documento EMENS (aka UNIEMENS).
 */

public class Emens extends DataSourceDocument {

	private Uniemens dbentity_uniemens = null;
	private int anno_comp = 0; // Anno di competenza
	private int mese_comp = 0; // Mese di competenza
	/**
	 * Filled in load from the same Dichiarazione year and month as the competence period.
	 */
	private int anno_rif = 0; // Anno di riferimento
	private int mese_rif = 0; // Mese di riferimento
	private Set<Impresa> imprese = new LinkedHashSet<Impresa>();
	/**
	 * Keyed by the worker's company INPS number, with PA_SENZA_MATRICOLA as key for ex-INPDAP
	 * companies whose positions have none.
	 */
	private HashMap<String, LinkedHashSet<Posizionesubordinato>> _mapPosizioniSub = new HashMap<String, LinkedHashSet<Posizionesubordinato>>();
	private HashMap<Impresa, LinkedHashSet<Posizioneparasubordinato>> mapPosizioniPara = new HashMap<Impresa, LinkedHashSet<Posizioneparasubordinato>>();
	private Titolaredati titolaredati = null;
	private Tipouniemens tipo_comp = null;
	public static final String PA_SENZA_MATRICOLA = "";
	public static final String MATRICOLA_INPS_ZERO = "0000000000";

	public int getTaskLength() {
		// Sums group sizes in both maps, for example groups of 3 and 2 subordinates plus one
		// company with 1 parasubordinate give 6.
		int total = 0;
		Collection<LinkedHashSet<Posizionesubordinato>> listOfPosizioniSub = this._mapPosizioniSub.values();
		for (Set<Posizionesubordinato> oneList : listOfPosizioniSub) {
			total = total + oneList.size();
		}
		Collection<LinkedHashSet<Posizioneparasubordinato>> listOfPosizioniPara = this.mapPosizioniPara.values();
		for (Set<Posizioneparasubordinato> oneList : listOfPosizioniPara) {
			total = total + oneList.size();
		}

		return total;
	}

	@Override
	public Uniemens getDataEntity() {
		return dbentity_uniemens;
	}

	private Set<Posizionesubordinato> getAllPosizioniSub(final Impresa impresa) {
		// Scans every group and matches by company id, so a position is found whatever INPS number
		// it was filed under.
		Set<Posizionesubordinato> list = null;
		if (this._mapPosizioniSub != null) {
			list = new LinkedHashSet<Posizionesubordinato>();
			for (Map.Entry<String, LinkedHashSet<Posizionesubordinato>> entry : this._mapPosizioniSub.entrySet()) {
				String matricola = entry.getKey();
				Set<Posizionesubordinato> set_pos_sub = entry.getValue();
				if (ListUtils.isNotEmpty(set_pos_sub)) {
					for (Posizionesubordinato pos_sub : set_pos_sub) {
						if (pos_sub.getToImpresa_2().getIdimpresa().equals(impresa.getIdimpresa())) {
							list.add(pos_sub);
						}
					}
				}
			}
		}
		return list;
	}

	public Emens(Uniemens uniemens) {
		// load runs inside the constructor, so the entity and its Dichiarazione must already be
		// present.
		this.dbentity_uniemens = uniemens;
		setDocName("Emens");
		load();
	}

	protected void load() {
		Dichiarazione d = this.dbentity_uniemens.getToDichiarazione();
		List<Impresa> imprese = this.dbentity_uniemens.getImprese();
		this.anno_comp = Conversion.toInt(d.getAnno());
		this.mese_comp = Conversion.toInt(d.getMese());
		this.anno_rif = Conversion.toInt(d.getAnno());
		this.mese_rif = Conversion.toInt(d.getMese());
		// Copying into a LinkedHashSet keeps the entity's order and drops repeated companies.
		this.imprese = new LinkedHashSet<Impresa>(imprese);
		this.titolaredati = d.getToTitolaredati();
		this.tipo_comp = this.dbentity_uniemens.getToTipoUniemens();
		List<Posizionesubordinato> posizioniSub = this.dbentity_uniemens.getPosizioniSub();
		if (ListUtils.isNotEmpty(posizioniSub)) {
			for (Posizionesubordinato pos_sub : posizioniSub) {
				addPosSub(pos_sub);
			}
		}
		List<Posizioneparasubordinato> posizioniPara = this.dbentity_uniemens._getPosizioniPara();
		if (ListUtils.isNotEmpty(posizioniPara)) {
			for (Posizioneparasubordinato pos_para : posizioniPara) {
				addPosPara(pos_para);
			}
		}
	}

	public String getDescription() {
		return "emens";
	}


	public int getMeseCompetenza() {
		return this.mese_comp;
	}

	public int getAnnoCompetenza() {
		return this.anno_comp;
	}
	
	public int getMeseRiferimento() {
		return this.mese_rif;
	}

	public int getAnnoRiferimento() {
		return this.anno_rif;
	}

	public Set<Impresa> getImprese() {
		return this.imprese;
	}

	public Set<Posizionesubordinato> getPosizioniSub(final String matricola) {
		Set<Posizionesubordinato> set = null;
		// Returns null when no group exists for that INPS number.
		set = this._mapPosizioniSub.get(matricola);
		return set;
	}

	private void addPosPara(Posizioneparasubordinato pos_para) {
		if (pos_para != null) {
			Posizionelavoratore pos_lav = pos_para.getToPosizionelavoratore();
			Impresa impresa = pos_lav.getToImpresa_2();
			// The map entry is stored even if nothing is added, so a company with only internship
			// positions ends up with an empty set.
			LinkedHashSet<Posizioneparasubordinato> posizioni = this.mapPosizioniPara.get(impresa);
			if (posizioni == null) {
				posizioni = new LinkedHashSet<Posizioneparasubordinato>();
			}
			if (posizioni != null) {
				if (!posizioni.contains(pos_para)) {
					if(!pos_para.isTirocinio()) {
						posizioni.add(pos_para);
					}
				}
			}
			this.mapPosizioniPara.put(impresa, posizioni);
		}
	}

	public boolean removePosPara(List<Posizioneparasubordinato> list) {
		// Returns true only if every removal succeeded. A null list, or a position whose company
		// has no group, counts as success.
		boolean b01 = true;
		if (list != null) {
			for (Posizioneparasubordinato pos_para : list) {
				boolean b02 = _removePosPara(pos_para);
				b01 = b01 && b02;
			}
		}
		return b01;
	}

	private boolean _removePosPara(Posizioneparasubordinato pos_para) {
		boolean b = true;
		if (pos_para != null) {
			Posizionelavoratore pos_lav = pos_para.getToPosizionelavoratore();
			Impresa impresa = pos_lav.getToImpresa_2();
			LinkedHashSet<Posizioneparasubordinato> posizioni = this.mapPosizioniPara.get(impresa);
			if (posizioni != null) {
				boolean b2 = posizioni.remove(pos_para);
				b = b && b2;
				this.mapPosizioniPara.put(impresa, posizioni);
			}
		}
		return b;
	}

	private void addPosSub(Posizionesubordinato pos_sub) {
		if (pos_sub != null) {
			Posizionelavoratore pos_lav = pos_sub.getToPosizionelavoratore();
			String matricola = pos_lav.getMatricolaaziendale();
			// A missing or all-zero INPS number is mapped to PA_SENZA_MATRICOLA only for ex-INPDAP
			// companies. Otherwise a missing one triggers a warning, and the position is not
			// stored, since only non-null keys are put.
			if ((matricola == null || matricola.equals(MATRICOLA_INPS_ZERO)) && pos_sub.getToImpresa_2().isGestioneExInpdap()) {
				matricola = PA_SENZA_MATRICOLA;
			} else {
				if (matricola == null) {
					Global.showWarning("Matricola Inps assente per il lavoratore" + Consts.NEW_LINE + pos_lav.getToLavoratore().getCognomeNome());
				}
			}
			LinkedHashSet<Posizionesubordinato> posizioni = this._mapPosizioniSub.get(matricola);
			if (posizioni == null) {
				posizioni = new LinkedHashSet<Posizionesubordinato>();
			}
			posizioni.add(pos_sub);
			if (matricola != null && ListUtils.isNotEmpty(posizioni)) {
				this._mapPosizioniSub.put(matricola, posizioni);
			}
		}
	}

	public void addImprese(List<Impresa> list) {
		// Companies already present are not added twice, because the field is a set.
		if (list != null) {
			for (Impresa impresa : list) {
				this.imprese.add(impresa);
			}
		}
	}

	public Titolaredati getTitolaredati() {
		return titolaredati;
	}

	public Dichiarazione getDichiarazione() {
		Dichiarazione d = this.dbentity_uniemens.getToDichiarazione();
		return d;
	}

	public void setTipoUniemens(Tipouniemens tipo) {
		// Overrides the type read from the entity in load.
		this.tipo_comp = tipo;
	}
}
