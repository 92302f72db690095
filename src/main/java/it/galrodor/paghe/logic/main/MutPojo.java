/*
 * Holds an in-memory selection of Posizionesubordinato grouped by Impresa for one Mut record, and
 * writes that selection back to the database. The Mut constructor runs load, which copies the
 * period and the Titolaredati from the linked Dichiarazione. load also builds mapPosizioniSub from
 * the stored MutImpresa and MutLavoratore rows. The add and remove methods change only that map,
 * and nothing reaches the database until save deletes the stored rows for the Mut and recreates
 * them from the map. With the no-argument constructor there is no Mut, so save and clearDbEntities
 * do nothing.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Dichiarazione;
import it.galrodor.paghe.logic.paghe.Mut;
import it.galrodor.paghe.logic.paghe.MutImpresa;
import it.galrodor.paghe.logic.paghe.MutLavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.lang.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MutPojo extends PdfDataDocument {

	/**
	 * Filled only by addCantieri; it is a HashSet, so adding the same Cantiere twice keeps one
	 * entry.
	 */
	private Set<Cantiere> cantieri = new HashSet<Cantiere>();
	public int tot_denunce = 1;
	private Mut dbentity_mut;
	private Integer anno_comp;
	private Short mese_comp;
	private Integer anno_rif;
	private Short mese_rif;
	/**
	 * Central state: each Impresa maps to its positions in the order getMapPosSub read them. An
	 * Impresa with no workers can map to null, so callers of getPosizioniSub must expect null.
	 */
	private Map<Impresa, Set<Posizionesubordinato>> mapPosizioniSub = new HashMap<Impresa, Set<Posizionesubordinato>>();
	private Titolaredati titolaredati;

	public MutPojo() {
		super();
	}

	/**
	 * Rejects null because load reads the Mut straight away; docName is set before load runs.
	 */
	public MutPojo(Mut mut) {
		super();
		if (mut == null) {
			throw new IllegalArgumentException("Argomento nullo");
		}
		this.dbentity_mut = mut;
		this.setDocName("Mut");
		this.load();
	}

	protected void load() {
		Dichiarazione d = this.dbentity_mut.getToDichiarazione();
		this.dbentity_mut.getImprese();
		Dichiarazione dichiaraz = dbentity_mut.getToDichiarazione();
		this.anno_comp = dichiaraz.getAnno();
		this.mese_comp = dichiaraz.getMese();
		this.anno_rif = dichiaraz.getAnno();
		this.mese_rif = dichiaraz.getMese();
		// Replaces the empty map the field started with by one rebuilt from the stored rows.
		this.mapPosizioniSub = this.getMapPosSub(this.dbentity_mut);
		this.titolaredati = d.getToTitolaredati();
	}

	/**
	 * Returns null only for a null Mut. Several MutImpresa rows for the same Impresa share one
	 * set, because the existing value is fetched before that row's workers are added.
	 */
	private Map<Impresa, Set<Posizionesubordinato>> getMapPosSub(Mut mut) {
		Map<Impresa, Set<Posizionesubordinato>> mapPosizioniSub = null;
		if (mut != null) {
			int mese = mut.getMeseCompetenza();
			int anno = mut.getAnnoCompetenza();
			mapPosizioniSub = new HashMap<Impresa, Set<Posizionesubordinato>>();
			// GESTIONE IMPRESE
			List<MutImpresa> mut_impresa_list = mut.getMutImpresaArray();
			if (mut_impresa_list != null) {
				for (MutImpresa mut_impresa : mut_impresa_list) {
					Set<Posizionesubordinato> set; // pos.sub di ogni lavoratore (sul db puo' contenere anche pos. sub. di periodi precedenti)
					Impresa impresa = mut_impresa.getToImpresa_2();
					set = mapPosizioniSub.get(impresa);
					List<MutLavoratore> mut_lav_list = mut_impresa.getMutLavoratoreArray();
					// GESTIONE LAVORATORI
					if (mut_lav_list != null) {
						for (MutLavoratore mutLavoratore : mut_lav_list) {
							Lavoratore l = mutLavoratore.getToLavoratore();
							// Posiz.ne sub. relativa al lavoratore
							Posizionesubordinato pos_sub = Posizionesubordinato.getLast(l.getToSubordinato(), mese, anno);
							// The set is created lazily, so an Impresa whose MutImpresa has no
							// workers is put with a null value. LinkedHashSet keeps the order in
							// which the workers were read.
							if (set == null) {
								set = new LinkedHashSet<Posizionesubordinato>();
								set.add(pos_sub);
							} else {
								if (!set.contains(pos_sub)) {
									set.add(pos_sub);
								}
							}
						}
					}
					mapPosizioniSub.put(impresa, set);
				}
			}

		}
		return mapPosizioniSub;
	}

	/**
	 * Returns the map's live key view, so removing from it also drops that Impresa and its
	 * positions from the map. A new empty set comes back only when the map is null.
	 */
	public Set<Impresa> getImprese() {
		Set<Impresa> set = new HashSet<Impresa>();
		if (this.mapPosizioniSub != null) {
			set = this.mapPosizioniSub.keySet();
		}
		return set;
	}

	/**
	 * Adds the Impresa as a key of the map; does nothing when the map is null.
	 */
	public void addImpresa(Impresa impresa) {
		if (this.mapPosizioniSub != null) {
			MapUtils.addKeyToMap(this.mapPosizioniSub, impresa);
		}
	}

	public Integer getAnno() {
		Integer anno;
		anno = Consts.INTEGER_ZERO;
		return anno;
	}

	public Short getMese() {
		Short mese;
		mese = Consts.SHORT_ZERO;
		return mese;
	}

	public Titolaredati getTitolare() {
		Titolaredati titolare;
		// Falls back to the global default when load found no holder or load never ran.
		titolare = this.titolaredati != null ? this.titolaredati : Titolaredati.getPredefinitoGlobale();
		return titolare;
	}

	public void save() {
		// Order matters: the stored rows are deleted and committed first, then one MutImpresa per
		// key is fetched or created and gets its positions, then a second commit runs. With an
		// empty map a warning is shown, but the deletion is already committed, so the Mut is left
		// with no rows.
		if (this.dbentity_mut != null) {
			List<Posizionesubordinato> list_pos_sub = this.getAllPosSub();
			this.clearDbEntities();
			if (MapUtils.isNotEmpty(this.mapPosizioniSub)) {
				for (Map.Entry<Impresa, Set<Posizionesubordinato>> entry : this.mapPosizioniSub.entrySet()) {
					Impresa impresa = entry.getKey();
					Set<Posizionesubordinato> posizioni = entry.getValue();
					// risolvere per impresa
					MutImpresa mut_impresa = MutImpresa.getOrCreate(impresa, this.dbentity_mut);
					MutLavoratore.addListPosSub(mut_impresa, posizioni);
				}
			} else {
				String message = "Attenzione nessuna posizione selezionata";
				Global.showWarning(message);
			}
			Dichiarazione paghe = this.dbentity_mut.getToDichiarazione();
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Raccoglie in una lista tutte le posizioni subordinato presenti nella Map.
	 */
	private List<Posizionesubordinato> getAllPosSub() {
		// Returns null when the map is null and skips null or empty sets; a position filed under
		// two imprese appears twice in the list.
		List<Posizionesubordinato> list = null;
		if (this.mapPosizioniSub != null) {
			list = new ArrayList<Posizionesubordinato>();
			for (Map.Entry<Impresa, Set<Posizionesubordinato>> entry : this.mapPosizioniSub.entrySet()) {
				Set<Posizionesubordinato> set_sub = entry.getValue();
				if (ListUtils.isNotEmpty(set_sub)) {
					list.addAll(set_sub);
				}
			}
		}
		return list;
	}

	public void removeImprese(List<Impresa> list) {
		if (list != null) {
			for (Impresa impresa : list) {
				this.removeImpresa(impresa);
			}
		}
	}

	private void removeImpresa(Impresa impresa) {
		if (this.mapPosizioniSub != null) {
			MapUtils.removeKeyFromMap(this.mapPosizioniSub, impresa);
		}
	}
	
	/**
	 * Drops the whole entry and returns its set, which is null if the key was missing or was
	 * stored with null.
	 */
	private Set<Posizionesubordinato> removeSub(Impresa impresa) {
		Set<Posizionesubordinato> list = null;
		if (this.mapPosizioniSub != null) {
			list = this.mapPosizioniSub.remove(impresa);
		}
		return list;
	}

	/**
	 * Deletes the stored rows and commits at once, whatever the in-memory map holds.
	 */
	public void clearDbEntities() {
		if (this.dbentity_mut != null) {
			MutImpresa.clearAll(this.dbentity_mut);
			MutLavoratore.clearAll(this.dbentity_mut);
			CayennePoConnection.myCommit(0);
		}
	}

	public void addPosSub(List<Posizionesubordinato> list) {
		if (list != null) {
			for (Posizionesubordinato pos_sub : list) {
				// Each position is filed under its own Impresa, so one list can spread over
				// several keys.
				MapUtils.addToMap(this.mapPosizioniSub, pos_sub.getToImpresa_2(), pos_sub);
			}
		}
	}
	
	public void removeSub(List<Subordinato> list) {
		if (list != null) {
			for (Subordinato sub : list) {
				// The element type makes this call resolve to the private Subordinato overload,
				// not the Impresa one.
				this.removeSub(sub);
			}
		}
	}

	/**
	 * Toglie solo le posizioni del Subordinato dall'insieme della sua impresa.
	 */
	private void removeSub(Subordinato sub) {
		if (sub != null) {
			Impresa impresa = sub.getToImpresa_2();
			Set<Posizionesubordinato> posizioni = this.mapPosizioniSub.get(impresa);
			// An Impresa with no set has nothing to remove.
			if (posizioni != null) {
				posizioni.removeIf(pos_sub -> sub.getIdlavoratore().equals(pos_sub.getIdlavoratore()));
			}
		}
	}

	public Mut getDataObj() {
		return this.dbentity_mut;
	}

	public Set<Posizionesubordinato> getPosizioniSub(Impresa impresa) {
		Set<Posizionesubordinato> set = null;
		if (this.mapPosizioniSub != null) {
			set = this.mapPosizioniSub.get(impresa);
		}
		return set;
	}

	public void addImprese(List<Impresa> list) {
		if (this.mapPosizioniSub != null && list != null) {
			for (Impresa impresa : list) {
				MapUtils.addKeyToMap(this.mapPosizioniSub, impresa);
			}
		}
	}

	public void addCantieri(List<Cantiere> list) {
		if (list != null) {
			for (Cantiere cantiere : list) {
				this.cantieri.add(cantiere);
			}
		}
	}

	public void removePosSub(List<Posizionesubordinato> selezionati) {
		if (selezionati != null) {
			for (Posizionesubordinato pos_sub : selezionati) {
				this.removePosSub2(pos_sub);
			}
		}
	}

	private void removePosSub2(Posizionesubordinato pos_sub) {
		if (this.mapPosizioniSub != null) {
			// Each position is removed only from the set of its own Impresa.
			MapUtils.removeFromMap(this.mapPosizioniSub, pos_sub.getToImpresa_2(), pos_sub);
		}
	}

}
