/*
 * Manages DMAG declarations. Each one is a Dmag row paired with a Dichiarazione of type
 * Tipodichiarazione.TIPO_DMAG, whose author is a Titolaredati and which holds the month and year.
 * Creation builds the Dichiarazione first and then a Dmag that shares its IDDICHIARAZIONE. Lookups
 * join DMAG to DICHIARAZIONE with raw SQL, adding DMAG_IMPRESA when filtering by Impresa. Deletion
 * runs in reverse: the DmagImpresa links, then the Dmag, then its Dichiarazione. In the list
 * queries, a month of 0 means any month.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.auto._Dmag;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Dmag extends _Dmag implements IDataObject {

    @Override
    public String toString() {
        String str = null;
        // Month and year come from the linked Dichiarazione and print as 0 when no Dichiarazione
        // is linked.
        str = "Dmag mese " + getMese() + " anno " + getAnno() + " (cod. " + getIddichiarazione() + ")";
        return str;
    }

    /**
     * Month and year are set after the inner create has already committed, so they are stored only
     * by a later commit, such as the one in getDmagOrCreate. The month is narrowed to short
     * through Conversion.toShort. Returns null when t is null.
     */
    public static Dmag create(Titolaredati t, int mese, int anno) {
        Dmag dmag = null;
        if (t != null) {
            dmag = create(t);
            Dichiarazione dic = dmag.getToDichiarazione();
            dic.setAnno(anno);
            dic.setMese(Conversion.toShort(mese));
        }
        return dmag;
    }

    /**
     * The subject id passed to Dichiarazione.create is null. The Dichiarazione must exist first so
     * that its id can be copied into the Dmag key column along with the relationship.
     */
    private static Dmag create(Titolaredati t) {
        Dmag dmag = null;
        Integer idtipo = Tipodichiarazione.TIPO_DMAG;
        Integer idautore = t.getIdtitolaredati();
        Integer idsogg = null;
        Dichiarazione d = Dichiarazione.create(idautore, idsogg, idtipo.intValue());
        Integer iddichiarazione = d.getIddichiarazione();
        dmag = CayennePoConnection.getDataContext().newObject(Dmag.class);
        dmag.setToDichiarazione(d);
        dmag.setIddichiarazione(iddichiarazione);
        CayennePoConnection.myCommit(0);
        return dmag;
    }

    /**
     * Each delete commits on its own. The count returned is whatever myCommit(0, n) gives back,
     * where n is the number of list elements visited.
     */
    public static int deleteAll(List<Dmag> list) {
        int n = 0;
        if (list != null) {
            for (Dmag dmag : list) {
                delete(dmag);
                n++;
            }
            n = CayennePoConnection.myCommit(0, n);
        }
        return n;
    }

    public static int deleteAll(Titolaredati t) {
        int n = 0;
        List<Dmag> list = getList(t);
        n = deleteAll(list);
        return n;
    }

    /**
     * Returns every DMAG declaration by this author, for any period and in no set order. Returns
     * null when t is null.
     */
    public static List<Dmag> getList(Titolaredati t) {
        List<Dmag> list = null;
        if (t != null) {
            Integer idtitolare = t.getIdtitolaredati();
            String query = "SELECT DMAG.* FROM DICHIARAZIONE, DMAG WHERE DICHIARAZIONE.IDDICHIARAZIONE = DMAG.IDDICHIARAZIONE AND DICHIARAZIONE.IDTIPODICHIARAZIONE = " + Tipodichiarazione.TIPO_DMAG + " AND DICHIARAZIONE.IDAUTORE = " + idtitolare;
            SQLTemplate selectQuery = new SQLTemplate(Dmag.class, query);
            list = (List) CayennePoConnection.performQuery(selectQuery);
        }
        return list;
    }

    /**
     * The list is ordered by year and month, so with mese 0 this returns the earliest month of the
     * year.
     */
    public static Dmag getDmag(Titolaredati t, int mese, int anno) {
        List<Dmag> list = getDmagList(t, mese, anno);
        Dmag dmag = ListUtils.getFirst(list);
        return dmag;
    }

    // mese 0: nessun filtro sul mese
    public static Dmag getDmag0(Titolaredati t, int anno) {
        // Passing 0 drops the month filter, and the ordering by month makes the first element the
        // earliest month found in that year.
        List<Dmag> list = getDmagList(t, 0, anno);
        Dmag dmag = ListUtils.getFirst(list);
        return dmag;
    }
    
    /**
     * The Impresa query has no ORDER BY, so which of several matches comes first depends on the
     * database.
     */
    public static Dmag getFirst(Impresa impresa, int mese, int anno) {
        Dmag dmag = ListUtils.getFirst(getDmagList(impresa, mese, anno));
        return dmag;
    }

    /**
     * The month filter is added only when mese is greater than 0. For example, mese 3 appends "AND
     * DICHIARAZIONE.MESE = 3", while mese 0 or a negative value returns all months of the year,
     * sorted by month.
     */
    public static List<Dmag> getDmagList(Titolaredati t, int mese, int anno) {
        List<Dmag> list = null;
        if (t != null) {
            Integer idtitolare = t.getIdtitolaredati();
            String query = "SELECT DMAG.* FROM DICHIARAZIONE, DMAG WHERE DICHIARAZIONE.IDDICHIARAZIONE = DMAG.IDDICHIARAZIONE AND DICHIARAZIONE.IDTIPODICHIARAZIONE = " + Tipodichiarazione.TIPO_DMAG + " AND DICHIARAZIONE.IDAUTORE = " + idtitolare + " AND DICHIARAZIONE.ANNO = " + anno;
            if (mese > 0) {
                query += " AND DICHIARAZIONE.MESE = " + mese;
            }
            query += " ORDER BY DICHIARAZIONE.ANNO, DICHIARAZIONE.MESE";
            SQLTemplate selectQuery = new SQLTemplate(Dmag.class, query);
            list = (List<Dmag>) CayennePoConnection.performQuery(selectQuery);
        }
        return list;
    }

    /**
     * Matches through the DMAG_IMPRESA link rows for the company and does not filter by author. A
     * month filter is added only when mese is greater than 0.
     */
    public static List<Dmag> getDmagList(Impresa impresa, int mese, int anno) {
        List<Dmag> list = null;
        if (impresa != null) {
            String query = "SELECT DMAG.* FROM DICHIARAZIONE, DMAG, DMAG_IMPRESA WHERE DICHIARAZIONE.IDDICHIARAZIONE = DMAG.IDDICHIARAZIONE AND DMAG_IMPRESA.IDDICHIARAZIONE =  DMAG.IDDICHIARAZIONE AND DICHIARAZIONE.IDTIPODICHIARAZIONE = " + Tipodichiarazione.TIPO_DMAG + " AND DICHIARAZIONE.ANNO = " + anno + " AND DMAG_IMPRESA.IDIMPRESA = " + impresa.getIdimpresa();
            if (mese > 0) {
                query += " AND DICHIARAZIONE.MESE = " + mese;
            }
            SQLTemplate selectQuery = new SQLTemplate(Dmag.class, query);
            list = (List<Dmag>) CayennePoConnection.performQuery(selectQuery);
        }
        return list;
    }

    /**
     * create commits before the month and year are set on the Dichiarazione. This second commit is
     * what stores them.
     */
    public static Dmag getDmagOrCreate(Titolaredati t, int mese, int anno) {
        Dmag dmag = null;
        if (t != null) {
            dmag = getDmag(t, mese, anno);
            if (dmag == null) {
                dmag = create(t, mese, anno);
                CayennePoConnection.myCommit(0);
            }
        }
        return dmag;
    }

    /**
     * Takes the last month of the list that DateUtils gives for the quarter. For example, a list
     * 4, 5, 6 yields 6.
     */
    public static Integer getUltimoMeseTrimestre(int trimestre) {
        List<Integer> list = DateUtils.trimestreToMesiList(trimestre);
        Integer ultimoMeseTrimestre = ListUtils.getLast(list);
        return ultimoMeseTrimestre;
    }
    
    /**
     * The Dichiarazione is read before the Dmag is deleted, while it can still be reached. It is
     * removed only after the Dmag deletion commits, so the children go first.
     */
    public static void delete(Dmag dmag) {
        if (dmag != null) {
            if (dmag.canDelete()) {
                Dichiarazione d = dmag.getToDichiarazione();
                DmagImpresa.deleteAll(dmag);
                CayennePoConnection.getDataContext().deleteObject(dmag);
                CayennePoConnection.myCommit(0);
                Dichiarazione.delete(d);
            }
        }
    }

    private boolean canDelete() {
        return true;
    }

    /**
     * Returns null when DmagImpresa.getAll returns null. Unlike getSubordinati, it keeps null
     * Impresa entries.
     */
    public List<Impresa> getImprese() {
        List<Impresa> list2 = null;
        List<DmagImpresa> list = DmagImpresa.getAll(this);
        if (list != null) {
            list2 = new ArrayList<Impresa>();
            for (DmagImpresa dmag_imp : list) {
                Impresa impresa = dmag_imp.getToImpresa_2();
                list2.add(impresa);
            }
        }
        return list2;
    }
    
    public Titolaredati getTitolaredati() {
        Titolaredati t = this.getToDichiarazione().getToTitolaredati();
        return t;
    }


    /**
     * Counts through the relationship array, not through a query. The count comes from
     * ListUtils.getSize.
     */
    public int countImprese() {
        List<DmagImpresa> imprese = this.getDmagImpresaArray();
        int n = ListUtils.getSize(imprese);
        return n;
    }

    /**
     * Skips links that have no Subordinato. Returns null when DmagLavoratore.getList returns null.
     */
    public List<Subordinato> getSubordinati() {
        List<Subordinato> list2 = null;
        List<DmagLavoratore> list = DmagLavoratore.getList(this);
        if (list != null) {
            list2 = new ArrayList<Subordinato>();
            for (DmagLavoratore dmag_lav : list) {
                Subordinato sub = dmag_lav.getToSubordinato();
                if (sub != null) {
                    list2.add(sub);
                }
            }
        }
        return list2;
    }

    /**
     * Returns 0 when no Dichiarazione is linked.
     */
    public int getAnno() {
        int anno = 0;
        Dichiarazione dic = this.getToDichiarazione();
        if (dic != null) {
            anno = Conversion.toInt(dic.getAnno());
        }
        return anno;
    }


    /**
     * Returns 0 when no Dichiarazione is linked, the same value the list queries treat as any
     * month.
     */
    public int getMese() {
        int mese = 0;
        Dichiarazione dic = this.getToDichiarazione();
        if (dic != null) {
            mese = Conversion.toInt(dic.getMese());
        }
        return mese;
    }

    
    /**
     * Deletes every Dmag linked to the company. Each one goes with all of its DmagImpresa links
     * and its Dichiarazione, so a Dmag shared with other companies is removed for them too.
     */
    public static void deleteAll(Impresa impresa) {
        List<DmagImpresa> dmagImpresaList = DmagImpresa.getAllDmagImpresa(impresa);
        if (dmagImpresaList != null) {
            for (DmagImpresa dmagImpresa : dmagImpresaList) {
                Dmag.delete(dmagImpresa.getToDmag());
            }
    	}
    }

}
