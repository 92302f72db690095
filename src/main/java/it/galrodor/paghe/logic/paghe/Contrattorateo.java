/*
 * Stores and manages the rate records of a contract detail. Each record can be tied to a
 * coefficient and a worker type, and it owns value rows, one per kind of rate. New records get an
 * id that is unique only within their detail, allocated from START_ID upward, and they are
 * committed at once. Lookups run raw SQL through Cayenne SQLTemplate against the shared data
 * context. Deletion first checks the read-only range and any subordinate positions that use the
 * record, then updates dependents, removes the value rows and the record, and commits. Each typed
 * setter and deleter addresses its value row by a fixed type number, and the setters share the
 * setRateo helpers.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Contrattorateo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.cayenne.DataObjectListUtils;
import it.galrodor.util.sql.cayenne.DbResult;
import it.galrodor.util.sql.cayenne.DbResults0;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Ids below START_ID mark predefined records, which cannot be deleted.
 */
public class Contrattorateo extends _Contrattorateo implements IDataObject {
	
	/**
	 * Boundary between predefined and user-created rate ids: getNewId starts its search here, and
	 * isReadOnly treats ids from 0 up to this value as predefined.
	 */
	private static final int START_ID = 20;

	/**
	 * Builds the record in the shared data context, copies the coefficient id only when one is
	 * given, allocates the id, links the worker type and detail, then commits. On any exception it
	 * prints the trace and returns whatever was built so far, which is null if newObject itself
	 * failed.
	 */
	static public Contrattorateo create(Contrattodettaglio dettaglio, Contrattocoefficiente _coeff, Tipolavoratore2 tipolav2) {
		Contrattorateo rateo = null;
		try {
			rateo = CayennePoConnection.getDataContext().newObject(Contrattorateo.class);
			if (_coeff != null) {
				Short idcoefficiente = _coeff.getIdcoefficiente();		
				rateo.setIdcoefficiente(idcoefficiente);
			}
			Integer idrateo = Contrattorateo.getNewId(dettaglio);
			// The setter takes a Short, so the allocated Integer is narrowed with shortValue and
			// must stay within the short range.
			rateo.setIdrateo(idrateo.shortValue());
			rateo.setToTipolavoratore2(tipolav2);
			rateo.setToContrattodettaglio(dettaglio);
			// Flushing here puts the row in the database, so a following getNewId call on the same
			// detail takes it into account.
			CayennePoConnection.myCommit(0); // commit flush
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rateo;
	}

	/**
	 * Asks SqlManager for the IdRateo to use among the Contrattorateo rows that share this
	 * detail's IdContrattodettaglio, searching from START_ID, on the payroll database file named
	 * in Config. Ids therefore repeat across details, and the key is the pair (detail, rate id).
	 */
	private static Integer getNewId(Contrattodettaglio dettaglio) {
		Integer id = null;
		int n = START_ID;
		Integer idcontrattodettaglio = dettaglio.getIdcontrattodettaglio();
		id = SqlManager.getMaxIdFromTableStartAt(n, it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Contrattorateo", "IdRateo",
				"IdContrattodettaglio", idcontrattodettaglio.intValue());
		return id;
	}
	
	/**
	 * Returns the first row the query yields for the detail and worker type, in whatever order the
	 * database gives. When the list is null or empty, it creates a new record with no coefficient.
	 */
	static public Contrattorateo getOrCreate(Contrattodettaglio dettaglio, Tipolavoratore2 tipolav2) {
		Contrattorateo rateo = null;
		List<Contrattorateo> list = Contrattorateo.getList(dettaglio, tipolav2);
		if ((list != null) && (list.size() > 0)) {
			rateo = list.get(0);
		}
		if (rateo == null) {
			rateo = Contrattorateo.create(dettaglio, null, tipolav2);
		}
		return rateo;
	}

	/**
	 * Restricts to the coefficient's own detail plus its id. Returns null when coeff is null, and
	 * the coefficient must have a detail.
	 */
	static public List<Contrattorateo> getList(Contrattocoefficiente coeff) {
		List<Contrattorateo> list = null;
		if (coeff != null) {
			Contrattodettaglio dettaglio = coeff.getToContrattodettaglio();
			Short idcoeff = coeff.getIdcoefficiente();
			Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
			String query = "SELECT * FROM CONTRATTORATEO WHERE IDCONTRATTODETTAGLIO = " + iddettaglio + " AND IDCOEFFICIENTE = " + idcoeff;
			SQLTemplate rawSelect = new SQLTemplate(Contrattorateo.class, query);
			list = ((List<Contrattorateo>) CayennePoConnection.performQuery(rawSelect));
		}
		return list;
	}

	/**
	 * Torna i ratei del dettaglio del coefficiente, per coefficiente e tipo lavoratore
	 * @param coeff
	 * @param tipolav2
	 * @return
	 */
	@Deprecated
	static public List getList(Contrattocoefficiente coeff, Tipolavoratore2 tipolav2) {
		// Only coeff is null-checked, so tipolav2 must be non-null or reading its id fails.
		List list = null;
		if (coeff != null) {
			Contrattodettaglio dettaglio = coeff.getToContrattodettaglio();
			Short idcoeff = coeff.getIdcoefficiente();
			Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
			Short idtipolav2 = tipolav2.getIdtipolavoratore2();
			String query = "SELECT * FROM CONTRATTORATEO WHERE IDCONTRATTODETTAGLIO = " + iddettaglio + " AND IDCOEFFICIENTE = " + idcoeff + " AND IDTIPOLAVORATORE2 = " + idtipolav2;
			SQLTemplate rawSelect = new SQLTemplate(Contrattorateo.class, query);
			list = CayennePoConnection.performQuery(rawSelect);			
		}
		return list;
	}

	/**
	 * Torna i ratei del dettaglio per tipo lavoratore
	 * @param dettaglio
	 * @param tipolav2
	 * @return
	 */
	@Deprecated
	static public List<Contrattorateo> getList(Contrattodettaglio dettaglio, Tipolavoratore2 tipolav2) {
		// Returns null, not an empty list, when either argument is null; getOrCreate handles this
		// by checking for null before checking size.
		List<Contrattorateo> list = null;
		if ((dettaglio != null) && (tipolav2 != null)) {
			Short idtipolav2 = tipolav2.getIdtipolavoratore2();
			Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
			String query = "SELECT * FROM CONTRATTORATEO WHERE IDCONTRATTODETTAGLIO = " + iddettaglio + " AND IDTIPOLAVORATORE2 = " + idtipolav2;
			SQLTemplate rawSelect = new SQLTemplate(Contrattorateo.class, query);
			list = CayennePoConnection.performQuery(rawSelect);			
		}
		return list;
	}

	/**
	 * Torna l'elenco dei Ratei per dettaglio, evt. solo quelli generali (senza riferimento ai coefficienti)
	 * @param dettaglio
	 * @param solo_coeff_null true per tornare solo quelli generali (senza riferimento ai coefficienti, e quindi, senza risultato), false per tornarli tutti
	 * @return
	 */
	@Deprecated
	static public List<Contrattorateo> getList(Contrattodettaglio dettaglio, boolean solo_coeff_null) {
		List<Contrattorateo> list = null;
		if (dettaglio != null) {
			Integer iddettaglio = dettaglio.getIdcontrattodettaglio(); 
			String query = "SELECT * FROM CONTRATTORATEO WHERE IDCONTRATTODETTAGLIO = " + iddettaglio;
			if (solo_coeff_null == true) {
				query += " AND IDCOEFFICIENTE IS NULL"; // far tornare solo i coeff. generali
			}
			SQLTemplate rawSelect = new SQLTemplate(Contrattorateo.class, query);
			list = CayennePoConnection.performQuery(rawSelect);			
		}
		return list;
	}

	/**
	 * Runs canDelete first and goes on only when every result is ok. It then updates dependent
	 * worker profiles and subordinate positions while the record still exists, deletes its value
	 * rows, deletes the record and commits. Every partial result, the commit's included, is merged
	 * into the returned DbResults; a null rateo gives an empty one.
	 */
	public static DbResults delete(Contrattorateo rateo) {
		DbResults results = new DbResults();
		if (rateo != null) {
			DbResults r = canDelete(rateo);
			results.add(r);
			if (results.isOk()) {
				Contrattodettaglio.aggiornaProfilolavOnDelete(rateo);
				Contrattodettaglio.aggiornaPosizioneSubOnDelete(rateo);
				// Value rows come from a direct query rather than the relationship, so rows not
				// yet loaded into the context are removed too.
				List<Contrattorateovalore> list = rateo.getContrattorateovaloreArrayNoCache();
				DbResults0 r2 = CayennePoConnection.deleteObjects(list);
				results.add(r2);
				CayennePoConnection.getDataContext().deleteObject(rateo);
				results.add(CayennePoConnection.myCommit(0));				
			}			
		}
		return results;
	}

	/**
	 * Matches on both detail id and rate id, because the same rate id appears in several details.
	 */
	private List<Contrattorateovalore> getContrattorateovaloreArrayNoCache() {
		List<Contrattorateovalore> list = null;
		Integer iddettaglio = this.getIdcontrattodettaglio();
		Short idrateo = this.getIdrateo();
		String query = "SELECT * FROM CONTRATTORATEOVALORE WHERE IDCONTRATTODETTAGLIO = " + iddettaglio + " AND IDRATEO = " + idrateo;
		SQLTemplate rawSelect = new SQLTemplate(Contrattorateovalore.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Rejects predefined records through isReadOnly. Otherwise it searches for subordinate
	 * positions that use this rate id in this detail and, if any exist, adds one failing result
	 * whose message lists their ids after a line break. Example: rate 25 of detail 3 used by two
	 * positions gives a single false result naming both.
	 */
	private static DbResults canDelete(Contrattorateo rateo) {
		DbResults results = new DbResults();
		if (rateo != null) {
			results.addReadOnly(rateo.isReadOnly());
			if (results.isOk()) {
				Short idrateo = rateo.getIdrateo(); 
				Integer iddettaglio = rateo.getIdcontrattodettaglio(); 
				String query1 = "SELECT * FROM POSIZIONESUBORDINATO WHERE IDRATEO = " + idrateo + " AND IDCONTRATTODETTAGLIO = " + iddettaglio;
				SQLTemplate rawSelect1 = new SQLTemplate(Posizionesubordinato.class, query1);
				List<Posizionesubordinato> list1 = CayennePoConnection.performQuery(rawSelect1);
				boolean b1 = DataObjectListUtils.isNotEmpty(list1);
				if (b1) {
					String str = "l'elemento è utilizzato nelle seguenti posizioni di lavoro:";
					str += Consts.NEW_LINE + Posizionesubordinato.getIdPosFromPosListForQuery(list1);
					DbResult r = new DbResult(false, str);
					results.add(r);
				}
			}
		}
		return results;
	}
	
	/**
	 * Read-only means the id lies between 0 and START_ID as MathUtils.isInRange judges the bounds.
	 * With START_ID 20, id 5 is read-only and id 21 is not.
	 */
	private boolean isReadOnly() {
		// True per gli idrateo predefiniti
		boolean b = MathUtils.isInRange(this.getIdrateo().shortValue(), 0, START_ID);
		return b;
	}

	@Override
	public String toString() {
		String strTarget = ""; 
		Contrattocoefficiente coeff = this.getToContrattocoefficiente();
		if (coeff != null) {
			strTarget += " coefficiente " + coeff.getDescrizione2() + ")";
		}
		return this.getIdrateo() + " - " + strTarget;
	}

	/**
	 * True only when the query returns exactly one row; zero rows, several rows or a null list all
	 * give false.
	 */
	private static boolean exist(Contrattocoefficiente coeff, Tipolavoratore2 tipolav2) {
		boolean b = false;
		List<Contrattorateo> list = Contrattorateo.getList(coeff, tipolav2);
		if (list != null) {
			if (list.size() == 1) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Empty when no coefficient is linked. The worker-type line is appended only inside the
	 * coefficient branch, so a record with a worker type but no coefficient still describes as
	 * empty.
	 */
	public String getDescRiferimento() {
		String str = "";
		Contrattocoefficiente coeff = this.getToContrattocoefficiente();
		if (coeff != null) {
			str = "coeff. " + coeff.toString();
			Tipolavoratore2 tipolav2 = this.getToTipolavoratore2();
			if (tipolav2 != null) {
				str += Consts.NEW_LINE + "tipo lav. " + tipolav2.toString(); 
			}
		}
		return str;
	}

    /**
     * Value type 4 is the same one set by setRateofestivita and removed by delRateofestivita.
     */
    public Contrattorateovalore getRateofestivita() {
    	Contrattorateovalore rateovalore = Contrattorateovalore.get(this, 4);
		return rateovalore;
    }

	/**
	 * Assegna il rateo (per UM1 e UM2)
	 * @param bd
	 * @param idunitamisura1
	 * @param idunitamisura2
	 */
	private static void setRateo(Contrattorateovalore rateovalore, BigDecimal bd, Short idunitamisura1, Short idunitamisura2) {
		if (idunitamisura1 != null) {
			rateovalore.setValore(bd);
			rateovalore.setIdunitamisura1(idunitamisura1);
			if (idunitamisura2 == null) {
				idunitamisura2 = 4; // tutti gli orari dovrebbero avere giorni
			}
			rateovalore.setIdunitamisura2(idunitamisura2);
		}		
	}

	/**
	 * Assegna il rateo (per UM1 e UM2)
	 * @param bd
	 * @param um1
	 * @param um2
	 */
	private static void setRateo(Contrattorateovalore rateovalore, BigDecimal bd, Unitamisura um1, Unitamisura um2) {
		// Same rule as the Short overload, but the ids are read from the Unitamisura objects;
		// nothing is written when um1 is null.
		if (um1 != null) {
			Short idunitamisura = um1.getIdunitamisura();
			rateovalore.setValore(bd);
			rateovalore.setIdunitamisura1(idunitamisura);
			Short idunitamisura2 = null;
			if (um2 == null) {
				idunitamisura2 = (short) 4; // tutti gli orari dovrebbero avere giorni
			} else {
				idunitamisura2 = um2.getIdunitamisura();
			}
			rateovalore.setIdunitamisura2(idunitamisura2);
		}		
	}

	/**
	 * Each set/del pair works on one value row chosen by a fixed type number: 1 ferie, 2 permessi,
	 * 3 rol, 4 festivita, 5 bancaore, 6 flessibilita, 7 tredicesima. The setters ignore calls
	 * whose first unit is null, and they also pass that unit to getOrCreate.
	 */
	public void setRateobancaore(BigDecimal bd, Unitamisura um, Unitamisura um2) {
		if (um != null) {
			Contrattorateovalore rateovalore = Contrattorateovalore.getOrCreate(this, 5, um);
			setRateo(rateovalore, bd, um, um2);
		}		
	}
	
	public void delRateobancaore() {
		// delete receives whatever get returns, including a null when no type-5 row exists.
		Contrattorateovalore rateovalore = Contrattorateovalore.get(this, 5);
		Contrattorateovalore.delete(rateovalore);
	}

	public void setRateoflessibilita(BigDecimal bd, Unitamisura um, Unitamisura um2) {
		if (um != null) {
			Contrattorateovalore rateovalore = Contrattorateovalore.getOrCreate(this, 6, um);
			setRateo(rateovalore, bd, um, um2);
		}		
	}

	public void delRateoflessibilita() {
		Contrattorateovalore rateovalore = Contrattorateovalore.get(this, 6);
		Contrattorateovalore.delete(rateovalore);
	}

	public void setRateopermessi(BigDecimal bd, Unitamisura um, Unitamisura um2) {
		if (um != null) {
			Contrattorateovalore rateovalore = Contrattorateovalore.getOrCreate(this, 2, um);
			setRateo(rateovalore, bd, um, um2);
		}		
	}

	/**
	 * Resolves the unit object only for getOrCreate, then writes through the Short overload of
	 * setRateo, so the raw ids given by the caller are stored.
	 */
	public void setRateopermessi(BigDecimal bd, Short idunitamisura1, Short idunitamisura2) {
		if (idunitamisura1 != null) {
			Unitamisura um = Unitamisura.get(idunitamisura1.shortValue());
			Contrattorateovalore rateovalore = Contrattorateovalore.getOrCreate(this, 2, um);
			setRateo(rateovalore, bd, idunitamisura1, idunitamisura2);
		}		
	}

	public void delRateopermess() {
		Contrattorateovalore rateovalore = Contrattorateovalore.get(this, 2);
		Contrattorateovalore.delete(rateovalore);
	}

	/**
	 * Only this overload also links a seniority bracket. The Short overload leaves any link
	 * already on an existing row unchanged.
	 */
	public void setRateoferie(BigDecimal bd, Unitamisura um, Unitamisura um2, Contrattoanzianita anzianita) {
		if (um != null) {
			Contrattorateovalore rateovalore = Contrattorateovalore.getOrCreate(this, 1, um);
			setRateo(rateovalore, bd, um, um2);
			rateovalore.setToContrattoanzianita(anzianita);
		}		
	}

	/**
	 * Calls with a null first unit id are ignored, as in the other Short overloads.
	 */
	public void setRateoferie(BigDecimal bd, Short idunitamisura1, Short idunitamisura2) {
		if (idunitamisura1 != null) {
			Unitamisura um = Unitamisura.get(idunitamisura1.shortValue());
			Contrattorateovalore rateovalore = Contrattorateovalore.getOrCreate(this, 1, um);
			setRateo(rateovalore, bd, idunitamisura1, idunitamisura2);
		}		
	}

	public void delRateoferie() {
		Contrattorateovalore rateovalore = Contrattorateovalore.get(this, 1);
		Contrattorateovalore.delete(rateovalore);
	}

	/**
	 * Type 3; the same null rule and default second unit apply as for the other kinds.
	 */
	public void setRateorol(BigDecimal bd, Unitamisura um1, Unitamisura um2) {
		if (um1 != null) {
			Contrattorateovalore rateovalore = Contrattorateovalore.getOrCreate(this, 3, um1);
			setRateo(rateovalore, bd, um1, um2);
		}		
	}

	public void setRateorol(BigDecimal bd, Short idunitamisura1, Short idunitamisura2) {
		if (idunitamisura1 != null) {
			Unitamisura um1 = Unitamisura.get(idunitamisura1.shortValue());
			Contrattorateovalore rateovalore = Contrattorateovalore.getOrCreate(this, 3, um1);
			setRateo(rateovalore, bd, idunitamisura1, idunitamisura2);
		}		
	}

	public void delRateorol() {
		Contrattorateovalore rateovalore = Contrattorateovalore.get(this, 3);
		Contrattorateovalore.delete(rateovalore);
	}

	/**
	 * Type 4, the same row that getRateofestivita reads.
	 */
	public void setRateofestivita(BigDecimal bd, Unitamisura um1, Unitamisura um2) {
		if (um1 != null) {
			Contrattorateovalore rateovalore = Contrattorateovalore.getOrCreate(this, 4, um1);
			setRateo(rateovalore, bd, um1, um2);
		}		
	}

	public void setRateofestivita(BigDecimal bd, Short idunitamisura1, Short idunitamisura2) {
		if (idunitamisura1 != null) {
			Unitamisura um1 = Unitamisura.get(idunitamisura1.shortValue());
			Contrattorateovalore rateovalore = Contrattorateovalore.getOrCreate(this, 4, um1);
			setRateo(rateovalore, bd, idunitamisura1, idunitamisura2);
		}		
	}

	public void delRateofestivita() {
		Contrattorateovalore rateovalore = Contrattorateovalore.get(this, 4);
		Contrattorateovalore.delete(rateovalore);
	}

	/**
	 * Type 7; value and units are written as in the other typed setters.
	 */
	public void setRateotredicesima(BigDecimal bd, Unitamisura um1, Unitamisura um2) {
		if (um1 != null) {
			Contrattorateovalore rateovalore = Contrattorateovalore.getOrCreate(this, 7, um1);
			setRateo(rateovalore, bd, um1, um2);
		}		
	}

	public void setRateotredicesima(BigDecimal bd, Short idunitamisura1, Short idunitamisura2) {
		if (idunitamisura1 != null) {
			Unitamisura um1 = Unitamisura.get(idunitamisura1.shortValue());
			Contrattorateovalore rateovalore = Contrattorateovalore.getOrCreate(this, 7, um1);
			setRateo(rateovalore, bd, idunitamisura1, idunitamisura2);
		}		
	}

	public void delRateotredicesima() {
		Contrattorateovalore rateovalore = Contrattorateovalore.get(this, 7);
		Contrattorateovalore.delete(rateovalore);
	}

	/**
	 * The count comes from the parent detail, so every record of the same detail returns the same
	 * number.
	 */
	public int getGiorniExFestivita() {	
		Contrattodettaglio dettaglio = this.getToContrattodettaglio();
		int n = ContrattoFestivita.countExFestivita(dettaglio);
		return n;
	}

	/**
	 * Deletes each record on its own, with its own checks and commit; a record that fails its
	 * checks does not stop the rest, and all results are merged.
	 */
	public static DbResults deleteList(List<Contrattorateo> ratei) {
		DbResults results = new DbResults();
		if (ratei != null) {
			Iterator iter = ratei.iterator();
			while (iter.hasNext()) {
				Contrattorateo cr = (Contrattorateo) iter.next();
			    DbResults r = Contrattorateo.delete(cr);
			    results.add(r);
			}
		}
		return results;
	}
	
	/**
	 * Deep-copies this record onto another detail and then copies each value row to point at the
	 * copy. Returns null when the target detail is null or the first copy or commit throws. A
	 * failing value-row copy only prints its trace, and the loop goes on to commit the next one.
	 */
	public Contrattorateo copy(Contrattodettaglio dettaglio_new) {
		Contrattorateo new_elem = null;
		if (dettaglio_new != null) {
			int records = 0;
			Contrattodettaglio dettaglio_target = this.getToContrattodettaglio();
			Integer idcontrattodettaglio_new = dettaglio_new.getIdcontrattodettaglio();
			try {
	            // deepCopy keeps the rate id, so the copy has the same IdRateo as its source; it
	            // can only be unique if the target detail does not already use it.
	            new_elem = (Contrattorateo) DataObjectListUtils.deepCopy(this);
	            new_elem.setIdcontrattodettaglio(idcontrattodettaglio_new);
				new_elem.setToContrattodettaglio(dettaglio_new);
				CayennePoConnection.myCommit(0); 
			} catch (Exception e1) {
				e1.printStackTrace();
				return null;
			}
			Short idrateo = this.getIdrateo();

			List list1 = this.getContrattorateovaloreArrayNoCache();
			if (list1 != null) {
				Iterator iter1 = list1.iterator();
				while (iter1.hasNext()) {
					Contrattorateovalore element = (Contrattorateovalore) iter1.next(); 
				    Contrattorateovalore new_elem2 = null;
				    try {
						new_elem2 = (Contrattorateovalore) DataObjectListUtils.deepCopy(element);
						// The source rate id is reused here, and it equals the copy's id because
						// deepCopy kept it.
						new_elem2.setIdrateo(idrateo);
						new_elem2.setToContrattorateo(new_elem);
					} catch (Exception e) {
						e.printStackTrace();
					} 
				    CayennePoConnection.myCommit(0); // commit a ogni record, flush
				    records++;
				}
			}
		}
		return new_elem;
	}

	/**
	 * Unlike copy, this allocates a fresh rate id in the new detail through create, without a
	 * coefficient, and then clones each value row via Contrattorateovalore.clone. rateo_source
	 * must be non-null. Value rows are read through the relationship getter, not a direct query.
	 */
	public static Contrattorateo clone(Contrattodettaglio dettaglio_new, Contrattorateo rateo_source) {
		Tipolavoratore2 tipolav2 = rateo_source.getToTipolavoratore2();
		Contrattorateo rateo = Contrattorateo.create(dettaglio_new, null, tipolav2);
		CayennePoConnection.myCommit(0);
		List<Contrattorateovalore> ratei = rateo_source.getContrattorateovaloreArray();
		if (ratei != null) {
			for (Contrattorateovalore contrattorateovalore : ratei) {
				Contrattorateovalore.clone(rateo, contrattorateovalore);
			}
		}
		return rateo;
	}

	/**
	 * All records of the detail, coefficient or not; null for a null detail.
	 */
	public static List<Contrattorateo> getList(Contrattodettaglio dettaglio) {
		List<Contrattorateo> list = null;
		if (dettaglio != null) {
			Integer idettaglio = dettaglio.getIdcontrattodettaglio();
			String queryString1 = "SELECT * FROM CONTRATTORATEO WHERE IDCONTRATTODETTAGLIO = " + idettaglio;
			SQLTemplate rawSelect = new SQLTemplate(Contrattorateo.class, queryString1);
			list = (List<Contrattorateo>) CayennePoConnection.performQuery(rawSelect);
		}
	    return list;		
	}
	
    /**
     * Looks up a single record by the pair (detail id, rate id), taking the first row through
     * ListUtils.getFirst.
     */
    public static Contrattorateo get(Integer iddettaglio, Short idrateo) {
		Contrattorateo rateo = null;
		String query = "SELECT * FROM CONTRATTORATEO WHERE IDCONTRATTODETTAGLIO = " + iddettaglio + " AND IDRATEO = " + idrateo;
		SQLTemplate rawSelect = new SQLTemplate(Contrattorateo.class, query);
		List<Contrattorateo> list = CayennePoConnection.performQuery(rawSelect);
		rateo = ListUtils.getFirst(list);
	    return rateo;		
	}

}
