/*
 * Manages Culavoratore rows, each tying one Lavoratore to one Cuimpresa through the composite key
 * ANNO, IDCUGRUPPO, IDIMPRESA, IDLAVORATORE. Static finders build SQLTemplate queries from those
 * key values and run them through CayennePoConnection. getOrCreate pairs get with a create that
 * commits at once. Child Culavrecord and Culavannotaz rows are read through NoCache helpers that
 * query by the same four keys, and delete removes those children before the worker row. The name
 * and date getters reload the Lavoratore by id on every call and return an empty string when it is
 * missing.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.paghe.auto._Culavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

public class Culavoratore extends _Culavoratore implements IDataObject {

    /**
     * Holds the last Lavoratore loaded by getLavoratoreFromChache; every call reloads it, so the
     * value is overwritten rather than reused.
     */
    private Lavoratore lav;

    /**
     * Returns null if either argument is null. Otherwise it finds the row for this company and
     * worker, or creates and commits a new one.
     */
    public static Culavoratore getOrCreate(Cuimpresa cu_impresa, Lavoratore l) {
    	Culavoratore cuLav = null;
    	if (cu_impresa != null && l != null) {
    		cuLav = Culavoratore.get(cu_impresa, l);
    		if (cuLav == null) {
    			cuLav = create(cu_impresa, l);
    		}
    	}
    	return cuLav;
    }
    
    /**
     * Loads all rows of cuImpresa ordered by IDLAVORATORE and keeps those whose Lavoratore points
     * to pf. This lists, in order, a natural person who has several Lavoratore records. cuImpresa
     * must be non-null.
     */
    public static List<Culavoratore> getCuLavoratoreOrderedList(Personafisica pf, Cuimpresa cuImpresa) {
        List<Culavoratore> list = new ArrayList<Culavoratore>();
        Integer anno_denuncia = cuImpresa.getAnno();
        Integer idcugruppo = cuImpresa.getIdcugruppo();
        Integer idimpresa = cuImpresa.getIdimpresa();
        String query = "SELECT * FROM CULAVORATORE WHERE ANNO = " + anno_denuncia + " AND IDCUGRUPPO = " + idcugruppo + " AND IDIMPRESA = " + idimpresa + " ORDER BY IDLAVORATORE";
        SQLTemplate selectQuery = new SQLTemplate(Culavoratore.class, query);
        List<Culavoratore> list2 = CayennePoConnection.performQuery(selectQuery);
        // Each row costs one Lavoratore lookup by id, through getLavoratore.
        for (Culavoratore cuLav : list2) {
            Lavoratore lav = cuLav.getLavoratore();
            Personafisica _pf = lav.getToPersonafisica_2();
            if (_pf.equals(pf)) {
                list.add(cuLav);
            }
        }
        return list;
    }

    /**
     * Copies the key values from cuImpresa and also sets the relationship, so the columns and the
     * relationship agree before the commit. Unlike the create methods of Culavrecord and
     * Culavannotaz, this one commits before returning.
     */
    private static Culavoratore create(Cuimpresa cuImpresa, Lavoratore l) {
        Culavoratore cuLav = CayennePoConnection.getDataContext().newObject(Culavoratore.class); // faccio normalmente la insert ma a
        // differenza che per i Lavoratore.class,
        // commetto subito perche' mi serve subito
        // il pk della riga appena creata
        Integer annoDenuncia = cuImpresa.getAnno();
        Integer idcugruppo = cuImpresa.getIdcugruppo();
        Integer idimpresa = cuImpresa.getIdimpresa();
        Integer idlavoratore = l.getIdlavoratore();
        cuLav.setAnno(annoDenuncia);
        cuLav.setToCuImpresa(cuImpresa);
        cuLav.setIdcugruppo(idcugruppo);
        cuLav.setIdimpresa(idimpresa);
        cuLav.setIdlavoratore(idlavoratore);
        cuLav.setToLavoratore(l); // per commettere ci vuole almeno uno dei due: o il
        // tolavoratore o l'anno etc.
        CayennePoConnection.myCommit(0);
        return cuLav;
    }

    /**
     * Ritorna l'indice del lavoratore nella lista dei lavoratori legati all'impresa
     *
     * @return ritorna l'indice del lavoratore in base a 1!
     */
    @Deprecated
    public int getModelloIndex() {
        // Example: if this row is third in the list returned for its Cuimpresa, indexOf gives 2
        // and the method returns 3. A row not in the list gives -1 + 1 = 0, the same as a null
        // list. The list query has no ORDER BY, so the position follows the order the database
        // returns.
        int index = 0;
        List<Culavoratore> list = getOrderedList(getToCuImpresa());
        if (list != null) {
            index = list.indexOf(this) + 1;
        }
        return index;
    }

    /**
     * Both arguments must be non-null. getOrCreate reads a null result here as not found.
     */
    public static Culavoratore get(Cuimpresa cu_impresa, Lavoratore l) {
    	Culavoratore cuLav = null;
    	Integer anno_denuncia = cu_impresa.getAnno();
    	Integer idcugruppo = cu_impresa.getIdcugruppo();
    	Integer idimpresa = cu_impresa.getIdimpresa();
    	Integer idlavoratore = l.getIdlavoratore();
    	String query = "SELECT * FROM CULAVORATORE WHERE ANNO = " + anno_denuncia + " AND IDCUGRUPPO = " + idcugruppo + " AND IDIMPRESA = " + idimpresa + " AND IDLAVORATORE = " + idlavoratore;
    	SQLTemplate selectQuery = new SQLTemplate(Culavoratore.class, query);
    	List<Culavoratore> list = CayennePoConnection.performQuery(selectQuery);
    	cuLav = ListUtils.getFirst(list);
    	return cuLav;
    }

    /**
     * Ritorna la lista dei lavoratori del modello Cu
     *
     * @param cuImpresa modello Cu
     * @return list
     */
    public static List<Culavoratore> getOrderedList(Cuimpresa cuImpresa) {
        List<Culavoratore> list = null;
        if (cuImpresa != null) {
            // This empty LinkedList is replaced by the query result below, so the method returns
            // whatever performQuery returns.
            list = new LinkedList<Culavoratore>();
            Integer anno_denuncia = cuImpresa.getAnno();
            Integer idcugruppo = cuImpresa.getIdcugruppo();
            Integer idimpresa = cuImpresa.getIdimpresa();
            // There is no ORDER BY here, unlike getCuLavoratoreOrderedList, so the row order comes
            // from the database.
            String query = "SELECT * FROM CULAVORATORE WHERE ANNO = " + anno_denuncia + " AND IDCUGRUPPO = " + idcugruppo + " AND IDIMPRESA = " + idimpresa;
            SQLTemplate selectQuery = new SQLTemplate(Culavoratore.class, query);
            list = CayennePoConnection.performQuery(selectQuery);
        }
        return list;
    }

    /**
     * Looks up the Impresa by the stored id on every call instead of following a relationship; a
     * null id gives null.
     */
    public Impresa getImpresa() {
        Impresa impresa = null;
        Integer idImpresa = this.getIdimpresa();
        if (idImpresa != null) {
            impresa = Impresa.get(idImpresa);
        }
        return impresa;
    }

    /**
     * Looks up the Lavoratore by the stored id on every call; a null id gives null. Most accessors
     * below rely on this lookup.
     */
    public Lavoratore getLavoratore() {
        Lavoratore lavoratore = null;
        Integer idLavoratore = this.getIdlavoratore();
        if (idLavoratore != null) {
            lavoratore = Lavoratore.get(idLavoratore);
        }
        return lavoratore;
    }

    /**
     * Children go first. Record and annotation rows are deleted and committed before the worker
     * row, so the worker row is removed only after its dependents. The child lists come from the
     * relationship getters, not from the NoCache queries. cuLavoratore must be non-null.
     */
    public static void delete(Culavoratore cuLavoratore) {
        List<Culavrecord> cuLavRecordList = cuLavoratore.getCuLavRecordArray();
        List<Culavannotaz> cuLavAnnotazList = cuLavoratore.getCuLavAnnotazArray();
        Culavrecord.deleteAll(cuLavRecordList);
        Culavannotaz.deleteAll(cuLavAnnotazList);
        CayennePoConnection.myCommit(0);
        CayennePoConnection.getDataContext().deleteObject(cuLavoratore);
        CayennePoConnection.myCommit(0);
    }

    public static void deleteAll(List<Culavoratore> cuLavoratoriList) {
        if (cuLavoratoriList != null) {
            for (Culavoratore culavoratore : cuLavoratoriList) {
                delete(culavoratore);
            }
        }
    }

    /**
     * Queries the database each time through getCuLavRecordArrayNoCache and is true only when that
     * list has at least one element.
     */
    public boolean hasRecords() {
        boolean b = false;
        List<Culavrecord> list = this.getCuLavRecordArrayNoCache();
        if (ListUtils.isNotEmpty(list)) {
            b = true;
        }
        return b;
    }

    /**
     * Runs a fresh query ordered by IDCUSEZIONE, IDCURECORD instead of reading the relationship.
     */
    public List<Culavrecord> getCuLavRecordArrayNoCache() {
        List<Culavrecord> list = Culavrecord.getList(this);
        return list;
    }

    public List<Culavannotaz> getCuLavAnnotazArrayNoCache() {
        List<Culavannotaz> list = Culavannotaz.getList(this);
        return list;
    }

    /**
     * Collects the rows, under this row's ANNO, IDCUGRUPPO and IDIMPRESA, of every Lavoratore that
     * the company lists for the same Personafisica, with one query per Lavoratore. Lavoratore
     * records that have no row here are skipped, and the result keeps the order of getLavoratori.
     */
    public static List<Culavoratore> getOrderedList(Culavoratore cuLav) {
        List<Culavoratore> list = new ArrayList<Culavoratore>();
        if (cuLav != null) {
            Lavoratore lav = cuLav.getLavoratore();
            Personafisica pf = lav.getToPersonafisica_2();
            // Unboxed to int here, so a null ANNO would throw before any query runs.
            int annoRif = cuLav.getAnno();
            Impresa impresa = lav.getToImpresa_2();
            Integer anno_denuncia = cuLav.getAnno();
            Integer idcugruppo = cuLav.getIdcugruppo();
            Integer idimpresa = cuLav.getIdimpresa();
            List<Lavoratore> lavoratori = null;
            // When isParasubordinato is true, the year passed to getLavoratori is 0; otherwise it
            // is the row's ANNO.
            if (lav.isParasubordinato()) {
                lavoratori = impresa.getLavoratori(pf, 0);
            } else {
                lavoratori = impresa.getLavoratori(pf, annoRif);
            }
            if (lavoratori != null) {
                for (Lavoratore lavoratore : lavoratori) {
                    Integer idLav = lavoratore.getIdlavoratore();
                    String query = "SELECT * FROM CULAVORATORE WHERE ANNO = " + anno_denuncia + " AND IDCUGRUPPO = " + idcugruppo + " AND IDIMPRESA = " + idimpresa + " AND IDLAVORATORE = "
                            + idLav;
                    SQLTemplate selectQuery = new SQLTemplate(Culavoratore.class, query);
                    List<Culavoratore> result = CayennePoConnection.performQuery(selectQuery);
                    Culavoratore record = ListUtils.getFirst(result);
                    if (record != null) {
                        list.add(record);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Groups the company's rows by the Lavoratore's Personafisica. LinkedHashMap keeps the persons
     * in the order their first row appears in the unsorted query result. Example: rows A(pf1),
     * B(pf2), C(pf1) give {pf1=[A, C], pf2=[B]}.
     */
    public static Map<Personafisica, List<Culavoratore>> getCuLavMap(Cuimpresa cuImpresa) {
        Map<Personafisica, List<Culavoratore>> mapPersoneCuLavList = new LinkedHashMap<Personafisica, List<Culavoratore>>();
        List<Culavoratore> list = Culavoratore.getOrderedList(cuImpresa);
        if (list != null) {
            for (Culavoratore cuLav : list) {
                Lavoratore lav = cuLav.getLavoratore();
                Personafisica pf = lav.getToPersonafisica_2();
                List<Culavoratore> cuLavList = mapPersoneCuLavList.get(pf);
                if (cuLavList == null) {
                    cuLavList = new ArrayList<Culavoratore>();
                }
                cuLavList.add(cuLav);
                // put also runs for an existing key, where it stores the same list again.
                mapPersoneCuLavList.put(pf, cuLavList);
            }
        }
        return mapPersoneCuLavList;
    }

    /**
     *
     * @return se c'e' una riga torna l'anno altrimenti ritorna 0
     */
    public int getAnnoModello() {
        // Reads ANNOCURECORD from the first child record. Because of the query's ORDER BY, that is
        // the record with the lowest IDCUSEZIONE, then the lowest IDCURECORD.
        int annoMod = 0;
        Culavrecord cuLavRecord = ListUtils.getFirst(Culavrecord.getList(this));
        if (cuLavRecord != null) {
            annoMod = cuLavRecord.getAnnocurecord();
        }
        return annoMod;
    }

    /**
     * Calls getLavoratore on every invocation and stores the result in lav, so each getter below
     * runs its own lookup.
     */
    private Lavoratore getLavoratoreFromChache() {
        lav = getLavoratore();
        return lav;
    }

    public String getCognome() {
        String str = "";
        Lavoratore lav = getLavoratoreFromChache();
        if (lav != null) {
            str = lav.getCognome();
        }
        return str;
    }

    public String getNome() {
        String str = "";
        Lavoratore lav = getLavoratoreFromChache();
        if (lav != null) {
            str = lav.getNome();
        }
        return str;
    }

    public String getCf() {
        String str = "";
        Lavoratore lav = getLavoratoreFromChache();
        if (lav != null) {
            str = lav.getCf();
        }
        return str;
    }

    public String getStrDataAssunzione() {
        String str = "";
        Lavoratore lav = getLavoratoreFromChache();
        if (lav != null) {
            str = lav.getStrDataAssunzione();
        }
        return str;
    }

    public String getStrDataCessazione() {
        String str = "";
        Lavoratore lav = getLavoratoreFromChache();
        if (lav != null) {
            str = lav.getStrDataCessazione();
        }
        return str;
    }

    @Override
    public String toString() {
        String str = "";
        Lavoratore lav = getLavoratoreFromChache();
        if (lav != null) {
            str = lav.getToPersonafisica_2().toString();
            str += " - Assunzione: " + getStrDataAssunzione();
        }
        return str;

    }
}
