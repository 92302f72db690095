package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Parentela;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.Posizionefamiliare;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.CollectionUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.lang.SetUtils;
import it.galrodor.util.sql.firebird.FirebirdSQL;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Oggetto Parentela
 */
public class Parentela extends
        _Parentela {
    public static final int DETRAZIONE_COME_CONIUGE = 1;
    // Tipi di figlio per il calcolo delle detrazioni
    // (vedi getIrpefTipofiglio)
    public static final int FIGLIO_MINORE3ANNI = 1; //  0-3 anni non Disabile
    public static final int FIGLIO_MAGGIORE3ANNI = 2; //  da 3 in poi, non Disabile
    public static final int FIGLIO_NONDISABILE = 3;
    public static final int FIGLIO_DISABILEMINORE3ANNI = 4; //  0-3 anni Disabile
    public static final int FIGLIO_DISABILEMAGGIORE3ANNI = 5; //  da 3 in poi Disabile
    public static final int FIGLIO_DISABILE = 6;


    public static final String CONIUGE="3";
    public static final String FIGLI="8, 9, 10";
    public static final String ALTROFAMILIARE="2, 4, 5, 6, 7, 11";

    /**
     * Restituisce il rapporto di parentela tra un personafisica e un altro. Non è simmetrico: quindi è necessario
     * stabilire di quale rapporto di parentela si tratta (quello da pf1 a pf2).
     *
     * @param pf1 personafisica iniziale
     * @param pf2 personafisica finale
     *
     * @return rapporto di parentela da pf1 a pf2, null se non trovato.
     */

    static public Parentela getRapporto(Personafisica pf1, Personafisica pf2) {
        Parentela result = null;
        String query = getSelectOneWay(pf1, pf2);
        SQLTemplate rawSelect = new SQLTemplate(Parentela.class, query);
        List<Parentela> list = CayennePoConnection.performQuery(rawSelect);
        if (list != null && list.size() > 0) {
            // When the same pair has several rows, for example of different types, only the first
            // one returned by the database is used.
            result = list.get(0); // Per comodita ritorniamo il primo rapporto di parentela
            // trovato (assumiamo sia unico)
        }
        return result;
    }

    private static String getSelectOneWay(Personafisica pf1, Personafisica pf2) {
        Integer id1 = pf1.getIdanagrafica();
        Integer id2 = pf2.getIdanagrafica();
        // ... WHERE PARENTELA.IDANAGRAFICA1 = 12 AND PARENTELA.IDANAGRAFICA2 = 118
        String query = "SELECT * FROM PARENTELA WHERE PARENTELA.IDANAGRAFICA1 = " + id1 + " AND PARENTELA.IDANAGRAFICA2 = " + id2;
        return query;
    }

    /**
     * Vedi {@link Parentela#get(Personafisica, Personafisica)}
     */
    static public Parentela get(Lavoratore lavoratore, Personafisica pf2) {
        Parentela parentela = null;
        if (pf2 != null) {
            Personafisica pf1 = lavoratore.getToPersonafisica_2();
            parentela = Parentela.get(pf1, pf2);
        }
        return parentela;
    }

    static public Parentela get(Personafisica pf1, Personafisica pf2) {
        Parentela parentela = null;
        Integer idanagrafica1 = null;
        Integer idanagrafica2 = null;
        if (pf1 != null) {
            idanagrafica1 = pf1.getIdanagrafica();
        }
        if (pf2 != null) {
            idanagrafica2 = pf2.getIdanagrafica();
        }
        if (idanagrafica1 != null && idanagrafica2 != null) {
            parentela = Parentela.get(idanagrafica1, idanagrafica2);
        }
        return parentela;
    }

    static public Parentela get(Integer idanagrafica1, Integer idanagrafica2) {
        Parentela parentela = null;
        String query = "SELECT * FROM PARENTELA WHERE IDANAGRAFICA1 = " + idanagrafica1 + " AND IDANAGRAFICA2 = " + idanagrafica2;
        SQLTemplate rawSelect = new SQLTemplate(Parentela.class, query);
        List<Parentela> list = CayennePoConnection.performQuery(rawSelect);
        if (list != null && list.size() > 0) {
            parentela = list.get(0); // assumiamo sia unica ...
        }
        return parentela;
    }

    // ATTENZIONE!!! Quando si vogliono prelevare i familiari a carico, per sapere se un figlio e' ancora a carico
    // si parte da una data specifica

    static public List<Parentela> getFigli(Personafisica pf, int anno) {
        // This delegates to the overload that takes a year, which also requires ACARICO = 1 and a
        // dependency period overlapping the year.
        List<Parentela> list = Parentela.getFamiliariACarico(pf, anno, FIGLI); // Figli di tutti e tre i tipi a carico nell'anno
        return list;
    }

    static public List<Parentela> getFigli(Personafisica pf, TimeInterval ti) {
        List<Parentela> list = Parentela.getParenti(Parentela.FIGLI, pf, ti);
        // Order matters: the child treated as a spouse is removed first, then children not yet
        // born at the start of ti.
        list = escludoFiglioEquiparatoConiuge(list);
        list = escludoFiglioAncoraNonNato(list, ti);
        return list;
    }

    static public List<Parentela> getFigli(Personafisica pf) {
        List<Parentela> list = Parentela.getParenti(Parentela.FIGLI, pf);
        return list;
    }

    static public List<Parentela> getParenti(String tipi, Personafisica pf) {
        return getParenti(tipi, pf, null);
    }

    static public List<Parentela> getParenti(Personafisica pf) {
        return getParenti(null, pf, null);
    }

    private static List<Parentela> getParenti(String tipi, Personafisica pf, TimeInterval ti) {
        // Only rows where pf is in the first position are read. A null tipi means every
        // relationship type is included.
        String query = "SELECT * FROM PARENTELA WHERE IDANAGRAFICA1 = " + pf.getIdanagrafica();
        if (tipi != null) {
            query += " AND IDRAPPORTOPARENTELA IN (" + tipi + ")";
        }
        if (ti != null) {
            query = addRapporto(query, ti);
        }
        SQLTemplate rawSelect = new SQLTemplate(Parentela.class, query);
        List<Parentela> familiari = CayennePoConnection.performQuery(rawSelect);
        return familiari;
    }

    /**
     * @see #getParentiSimmetrici(Personafisica, TimeInterval, int)
     */
    static public List<Parentela> getParenti(int idrapporto, Personafisica pf, TimeInterval ti) {
        Integer idanagrafica = pf.getIdanagrafica();
        String query = "SELECT * FROM PARENTELA WHERE IDRAPPORTOPARENTELA = " + idrapporto + " AND IDANAGRAFICA1 = " + idanagrafica;
        if (ti != null) {
            query = addRapporto(query, ti);
        }
        SQLTemplate rawSelect = new SQLTemplate(Parentela.class, query);
        List<Parentela> list = CayennePoConnection.performQuery(rawSelect);
        return list;
    }

    /**
     * Restituisce una lista di records di parentela in cui pf e' il primo soggetto e il rapporto di parentela è di un
     * certo tipo. <br>
     * ATTENZIONE! Eventuali altri rapporti di parentela in cui pf e' il secondo soggetto vengono ignorati.
     *
     * @param pf PF di riferimento
     * @param ti timeInterval (compatibile con la tabella dei rapporti di parentela)
     * @param idrapporto tipo di idrapporto
     * @return lista dei records di parentela trovati
     */
    static public List<Parentela> getParentiSimmetrici(Personafisica pf, TimeInterval ti, int idrapporto) {
        List<Parentela> list = null;
        Integer idanagrafica = pf.getIdanagrafica();
        // Despite the name, this reads only rows where pf is in the first position. Rows in the
        // opposite direction are not merged in.
        String query = "SELECT * FROM PARENTELA WHERE IDRAPPORTOPARENTELA = " + idrapporto + " AND IDANAGRAFICA1 = " + idanagrafica;
        if (ti != null) {
            query = addRapporto(query, ti);
        }
        SQLTemplate rawSelect = new SQLTemplate(Parentela.class, query);
        list = CayennePoConnection.performQuery(rawSelect);

        return list;
    }

    /**
     * Restituisce una lista di records di parentela in cui pf e' il primo soggetto, il rapporto di parentela è di uno
     * dei tipi indicati e il periodo di carico comprende il mese indicato.
     *
     * @param pf pf di riferimento
     * @param tipi tipi di rapporto (separati da virgola), null per tutti
     * @param mese mese di riferimento
     * @param anno anno di riferimento
     * @return lista dei records di parentela a carico trovati
     * @see #getParenti(int, Personafisica, TimeInterval)
     */
    static private List<Parentela> getParentiACarico(Personafisica pf, String tipi, int mese, int anno) {
        Integer idanagrafica = pf.getIdanagrafica();
        String query = "SELECT * FROM PARENTELA WHERE " +
                "IDANAGRAFICA1 = " + idanagrafica;
        if (tipi != null) {
            query += " AND IDRAPPORTOPARENTELA IN (" + tipi + ")";
        }

        // IMPORTANTE: per sapere se un familiare e' ancora a carico si parte da una data specifica
        query += " AND ( EXTRACT(YEAR FROM ACARICODAL) < " + anno + " OR (EXTRACT(YEAR FROM ACARICODAL) = " + anno + " AND EXTRACT(MONTH FROM ACARICODAL) <= " + mese + ") )"
                + " AND ( EXTRACT(YEAR FROM ACARICOAL) > " + anno + " OR (EXTRACT(YEAR FROM ACARICOAL) = " + anno + " AND EXTRACT(MONTH FROM ACARICOAL) >= " + mese
                + ") OR ACARICOAL IS NULL"
                + " )";

        SQLTemplate rawSelect = new SQLTemplate(Parentela.class, query);
        List<Parentela> familiari = CayennePoConnection.performQuery(rawSelect);
        return familiari;
    }

    static public List<Parentela> getAltriFamiliari(Personafisica pf, TimeInterval ti) {
        List<Parentela> list = Parentela.getParenti(Parentela.ALTROFAMILIARE, pf, ti);
        return list;
    }

    static public List<Parentela> getAltriFamiliari(Personafisica pf) {
        List<Parentela> list = Parentela.getParenti(Parentela.ALTROFAMILIARE, pf);
        return list;
    }

    /**
     * Serve per calcolare le detrazioni fiscali per i figli. In base all'eta' del figlio e se disabile o meno, viene
     * attribuito un diverso tipo di figlio.
     *
     * @param d la data di riferimento
     * @return: 1 per figlio minore di 3 anni non disabile, 2 per figlio di almeno 3 anni non disabile, 4 per figlio
     *          minore di 3 anni disabile, 5 per figlio di almeno 3 anni disabile; throw se la parentela non e' di tipo
     *          8-9-10 (ossia i tre tipi di figlio)
     */
    public int getIrpefTipofiglio(Date d) {
        int tipo = 0;
        boolean b = this.isFiglio();
        if (b) {
            Personafisica pf = this.getToPersonafisica2();
            if (pf != null) {
                if (pf.isMinoreAnni(d, 3) && !pf.isDisabile()) {
                    tipo = FIGLIO_MINORE3ANNI;
                } else if (!pf.isMinoreAnni(d, 3) && !pf.isDisabile()) {
                    tipo = FIGLIO_MAGGIORE3ANNI;
                } else if (pf.isMinoreAnni(d, 3) && pf.isDisabile()) {
                    tipo = FIGLIO_DISABILEMINORE3ANNI;
                } else if (!pf.isMinoreAnni(d, 3) && pf.isDisabile()) {
                    tipo = FIGLIO_DISABILEMAGGIORE3ANNI;
                } else if (pf.isEta(d, 3) && pf.isDisabile()) { // a 3 anni si è gia oltre il terzo anno di età
                    tipo = FIGLIO_DISABILEMAGGIORE3ANNI;
                } else if (pf.isEta(d, 3) && !pf.isDisabile()) {
                    tipo = FIGLIO_MAGGIORE3ANNI; // a 3 anni si è gia oltre il terzo anno di età
                } else {
                    throw new RuntimeException("Situazione imprevista: tipo figlio sconosciuto");
                }
            }
        } else {
            throw new RuntimeException("Errore: rapporto parentela diverso da figlio");
        }
        return tipo;
    }

    public boolean isFiglio() {
        boolean b = false;
        Short idrapporto = getIdrapportoparentela();
        if (idrapporto != null) {
            int id = idrapporto;
            // i tre tipi di figlio (vedi FIGLI)
            if (id == 8) {
                b = true;
            } else if (id == 9) {
                b = true;
            } else if (id == 10) {
                b = true;
            }
        }
        return b;
    }

    public boolean isDisabile() {
        boolean b = false;
        Personafisica pf = getToPersonafisica2();
        if (pf != null) {
            b = pf.isDisabile();
        }
        return b;
    }

    /**
     * Restituisce i records di parentela tra pf e <b>tutti</b> i coniugi non separati legalmente in base al periodo di
     * riferimento.
     *
     * @param pf Personafisica di riferimento
     * @param ti TimeInterval di riferimento
     * @return records di parentela tra pf e <b>tutti</b> i coniugi <b>non</b> separati
     */
    static public List<Parentela> getConiugiNonSeparati(Personafisica pf, TimeInterval ti) {
        List<Parentela> list = Parentela.getParentiSimmetrici(pf, ti, 3);
        return list;
    }

    /**
     * Restituisce i records di parentela tra pf e <b>tutti</b> i coniugi sia separati sia non separati legalmente in base
     * al periodo di riferimento.
     *
     * @param pf Personafisica di riferimento
     * @param ti TimeInterval di riferimento
     * @return records di parentela tra pf e <b>tutti</b> i coniugi <b>separati e non</b>
     */
    static public List<Parentela> getConiugiAncheSeparato(Personafisica pf, TimeInterval ti) {
        List<Parentela> list1 = Parentela.getParentiSimmetrici(pf, ti, 3); // coniuge
        List<Parentela> list2 = Parentela.getParentiSimmetrici(pf, ti, 13); // coniuge separato
        // Spouse (3) and separated spouse (13) are combined, always with pf in the first position.
        List<Parentela> list3 = ListUtils.merge(list1, list2);
        return list3;
    }

    /**
     * Restituisce i records di parentela tra pf e <b>tutti</b> i coniugi sia separati sia non separati legalmente,
     * senza limiti di periodo.
     *
     * @param pf Personafisica di riferimento
     *
     * @return records di parentela tra pf e <b>tutti</b> i coniugi <b>separati e non</b>
     */
    static public List<Parentela> getConiugiAncheSeparato(Personafisica pf) {
        List<Parentela> list1 = Parentela.getParentiSimmetrici(pf, null, 3);
        List<Parentela> list2 = Parentela.getParentiSimmetrici(pf, null, 13);
        List<Parentela> list3 = ListUtils.merge(list1, list2);
        return list3;
    }

    /**
     *
     * Restituisce la lista abbinata di pf ricavate dalle parentele, prendendo come soggetto la PF2 di parentela.
     *
     * @param parentela parentela la cui PF2 e' il soggetto al quale appartengono le parentele
     * @param listParentela lista di record di parentela di soggetto
     *
     * @return lista di parenti abbinati ai records di parentela, null se parentela e' null
     */
    static public List<Personafisica> toPersonefisiche(Parentela parentela, List<Parentela> listParentela) {
        List<Personafisica> list = null;
        if (parentela != null) {
            Personafisica pf = parentela.getToPersonafisica2();
            list = toPersonefisiche(pf, listParentela);
        }
        return list;
    }

    /**
     * 
     * Restituisce la lista abbinata di pf ricavate dalle parentele. Vengono considerate solo le parentele in cui
     * soggetto e' parentela.PF1; per ciascuna viene restituita parentela.PF2. <br>
     * Esempio:<br>
     * 12 33 3 (12 coniugato con 33) <br>
     * 33 12 3 (33 coniugata con 12) <br>
     * 33 96 5 (33 cognato di 96) <br>
     * con soggetto 33 si ritornano 12 + 96<br>
     *
     * @param soggetto soggetto al quale appartengono le parentele
     * @param listParentela lista di record di parentela di soggetto
     *
     * @return lista di parenti abbinati ai records di parentela
     */
    static public List<Personafisica> toPersonefisiche(final Personafisica soggetto, List<Parentela> listParentela) {
        List<Personafisica> listPersone = null;
        if (soggetto != null && listParentela != null) {
            listPersone = new ArrayList<Personafisica>();
            for (Parentela pa : listParentela) {
                Personafisica pf1 = pa.getToPersonafisica1();
                Personafisica pf2 = pa.getToPersonafisica2();
                // Only rows where soggetto is in the first position contribute, and the second
                // person of each such row is returned. Rows where soggetto is second are ignored.
                if (pf1 != null && pf2 != null && soggetto.equals(pf1)) {
                    listPersone.add(pf2);
                }
            }
        }
        return listPersone;
    }

    /**
     * 
     * Restituisce la persona che la parentela lega a soggetto<br>
     *
     * @param soggetto soggetto al quale appartiene la parentela
     * @param parentela record di parentela di soggetto
     *
     * @return Personafisica: il parente ricavato dalla parentela, null se soggetto non fa parte della parentela
     */
    static public Personafisica toPersonafisica(final Personafisica soggetto, Parentela parentela) {
        Personafisica pf = null;
        if (parentela != null && soggetto != null) {
            Personafisica pf1 = parentela.getToPersonafisica1();
            Personafisica pf2 = parentela.getToPersonafisica2();
            if (pf1 != null && pf2 != null) {
                // This checks both directions. If soggetto is in neither position, or one side is
                // missing, the result is null.
                if (soggetto.equals(pf1)) {
                    pf = pf2;
                } else if (soggetto.equals(pf2)) {
                    pf = pf1;
                }
            }
        }
        return pf;
    }

    /**
     * Recupera l'elenco di pf come parenti di tipo idparentela di pf.
     *
     * @param idparentela tipo di rapporto di parentela
     * @param pf persona
     * @param ti timeInterval
     * @return lista di pf parenti di tipo idparentela di pf
     */
    static public List<Personafisica> getParentiAsPf(int idparentela, Personafisica pf, TimeInterval ti) {
        List<Parentela> parenti = Parentela.getParenti(idparentela, pf, ti);
        List<Personafisica> persone = Parentela.toPersonefisiche(pf, parenti);
        return persone;
    }

    /**
     * Restituisce l'oggetto Parentela di pf1 nel senso che pf1.PK = Parentela.IDANAGRAFICA1 con riferimento a pf2 (tutti
     * i rapporti con altri pf che non pf2 non verranno considerati). Se il rapporto di parentela non esiste viene
     * creato.
     *
     * @param pf1 pf da colonna IDANAGRAFICA1
     * @param pf2 pf da colonna IDANAGRAFICA2
     *
     * @return rapporto di parentela tra pf1 e pf2
     */
    static public Parentela getOrCreate(Personafisica pf1, Personafisica pf2, Rapportoparentela rp) {
        Parentela parentela = get(pf1, pf2, rp);
        if (parentela == null) {
            parentela = create(pf1, pf2, rp);
        }
        return parentela;
    }

    static public Parentela create(Personafisica pf1, Personafisica pf2, Rapportoparentela rp) {
        // Creating a row commits the whole DataContext, so any other pending changes are committed
        // too.
        Parentela parentela = CayennePoConnection.getDataContext().newObject(Parentela.class);
        parentela.setToPersonafisica1(pf1);
        parentela.setToPersonafisica2(pf2);
        parentela.setToRapportoParentela(rp);
        CayennePoConnection.myCommit(0);
        return parentela;
    }

    public static Parentela get(Personafisica pf1, Personafisica pf2, Rapportoparentela rp) {
        Parentela parentela = null;
        Short idrapporto = rp.getIdrapportoparentela();
        Integer idanagrafica1 = pf1.getIdanagrafica();
        Integer idanagrafica2 = pf2.getIdanagrafica();
        String query = "SELECT * FROM PARENTELA WHERE IDANAGRAFICA1 = " + idanagrafica1 + " AND IDANAGRAFICA2 = " + idanagrafica2 + " AND IDRAPPORTOPARENTELA = "
                + idrapporto;
        SQLTemplate rawSelect = new SQLTemplate(Parentela.class, query);
        List<Parentela> list = CayennePoConnection.performQuery(rawSelect);
        if (list != null && list.size() > 0) {
            parentela = list.get(0); // assumiamo parentela univoca
        }
        return parentela;
    }

    static public DbResults deleteAllForPf(Personafisica pf) {
        DbResults results = new DbResults();
        List<Parentela> prentele1 = pf.getParentelaArray1();
        List<Parentela> prentele2 = pf.getParentelaArray2();
        DbResults r1 = delete(prentele1);
        DbResults r2 = delete(prentele2);
        results.add(r1);
        results.add(r2);
        // The final commit runs only if every deletion succeeded. Each call to delete(Parentela)
        // has already committed its own row.
        if (results.isOk()) {
            results.add(CayennePoConnection.myCommit(0));
        }
        return results;
    }

    private static DbResults delete(List<Parentela> parentele) {
        DbResults results = new DbResults();
        if (parentele != null) {
            for (Parentela p : parentele) {
                DbResults r1 = delete(p);
                results.add(r1);
            }
        }
        return results;
    }

    static public DbResults delete(Parentela p) {
        DbResults results = new DbResults();
        if (p != null) {
            DbResults r1 = canDelete(p);
            results.add(r1);
            // canDelete always returns an empty result, so no deletion is ever blocked before
            // deleteObject.
            if (results.isOk()) {
                CayennePoConnection.getDataContext().deleteObject(p);
                results.add(CayennePoConnection.myCommit(0));
            }
        }
        return results;
    }

    private static DbResults canDelete(Parentela p) {
        DbResults results = new DbResults();
        return results;
    }

    /**
     * Restituisce tutti i rapporti di parentela coinvolti per la personafisica pf.
     */
    static public List<Parentela> getList(Personafisica pf) {
        List<Parentela> list = null;
        if (pf != null) {
            Integer idanag = pf.getIdanagrafica();
            String query = "SELECT * FROM PARENTELA WHERE (IDANAGRAFICA1 = " + idanag + " OR IDANAGRAFICA2 = " + idanag + ")";
            SQLTemplate rawSelect = new SQLTemplate(Parentela.class, query);
            list = CayennePoConnection.performQuery(rawSelect);
        }
        return list;
    }

    static public String getIdList(List<Parentela> parentele) {
        String str = null;
        if (parentele != null) {
            List<String> list = new ArrayList<String>();
            for (Parentela pa : parentele) {
                String s1 = "a) " + pa.getToPersonafisica1().getCognome() + " " + pa.getToPersonafisica1().getNome();
                String s2 = "b) " + pa.getToPersonafisica2().getCognome() + " " + pa.getToPersonafisica2().getNome();
                String s = "<" + s1 + " " + s2 + ">";
                list.add(s);
            }
            if (list.size() > 0) {
                // The list is joined with StringUtils.list2Csv, passing 10. With an empty input
                // the result stays null.
                str = StringUtils.list2Csv(list, 10);
            }
        }
        return str;
    }

    public static DbResults deleteFor(Personafisica pf1, Personafisica pf2) {
        DbResults r = null;
        Parentela parentela = Parentela.get(pf1, pf2);
        if (parentela != null) {
            r = Parentela.delete(parentela);
            // Only the row from pf1 to pf2 is removed. The row in the opposite direction, if there
            // is one, stays.
            CayennePoConnection.myCommit(0);
        }
        return r;
    }

    static public List<Parentela> getFamiliariACarico(Personafisica pf, TimeInterval ti) {
        List<Parentela> list = new ArrayList<Parentela>();
        if (ti != null) {
            // Type 13 is included here even though it is not part of ALTROFAMILIARE. Rows are
            // first filtered in SQL by relationship period, then in Java by the dependency period.
            List<Parentela> familiari = Parentela.getParenti("2, 13, 4, 5, 6, 7", pf, ti);
            if (familiari != null) {
                for (Parentela pa : familiari) {
                    if (pa.isACarico(ti)) {
                        list.add(pa);
                    }
                }
            }
        }
        return list;
    }

    public static List<Parentela> getConiugiACaricoAnno(Personafisica pf, int anno) {
        List<Parentela> list = null;
        TimeInterval ti = TimeInterval.factoryAnno(anno);
        list = Parentela.getConiugiACarico(pf, ti);
        return list;
    }

    /**
     * Restituisce le parentele relative a pf di categoria coniuge a carico nel periodo di riferimento, piu' l'eventuale
     * figlio equiparato al coniuge (Opzione = 1).
     *
     * @param pf persona di riferimento
     * @param ti periodo di validità della ricerca
     * @return lista delle parentele dei coniugi a carico
     */
    static public List<Parentela> getConiugiACarico(Personafisica pf, TimeInterval ti) {
        List<Parentela> list = new ArrayList<Parentela>();
        List<Parentela> familiari = Parentela.getParenti(CONIUGE, pf, ti);
        if (familiari != null && familiari.size() > 0) {
            for (Parentela pa : familiari) {
                if (pa.isACarico(ti)) {
                    list.add(pa);
                }
            }
        }

        // A child with Opzione = 1 is added after the dependent spouses. It is added only if its
        // own dependency period overlaps ti.
        Parentela pa = getFiglioEquiparatoConigue(pf, ti);
        if (pa != null && pa.isACarico(ti)) {
            list.add(pa);
        }
        return list;
    }

    /**
     * Il figlio che sostituisce il coniuge nei conteggi (Opzione = 1)
     *
     * @param pf la madre o il padre del figlio con parentela
     */
    private static Parentela getFiglioEquiparatoConigue(Personafisica pf, TimeInterval ti) {
        Parentela pa = null;
        List<Parentela> figli_eq_conigue = new ArrayList<Parentela>();
        List<Parentela> parenti = Parentela.getParenti(Parentela.FIGLI, pf, ti);
        if (parenti != null) {
            for (Parentela p : parenti) {
                Short opzione = p.getOpzione();
                // Only Opzione equal to 1 counts. A null Opzione means the child is not treated as
                // a spouse.
                if (opzione != null && opzione.intValue() == 1) {
                    figli_eq_conigue.add(p);
                }
            }
            pa = ListUtils.getFirst(figli_eq_conigue); // Si suppone sia unico ...
        }

        return pa;
    }

    private static List<Parentela> escludoFiglioEquiparatoConiuge(List<Parentela> figli) {
        List<Parentela> figli2 = new ArrayList<Parentela>();
        if (figli != null) {
            for (Parentela p : figli) {
                Short opzione = p.getOpzione();
                // This is the complement of the Opzione = 1 filter. Rows with a null Opzione are
                // kept as ordinary children.
                if (opzione == null || opzione.intValue() != 1) {
                    figli2.add(p);
                }
            }
        }
        return figli2;
    }

    private static List<Parentela> escludoFiglioAncoraNonNato(List<Parentela> figli, TimeInterval ti) {
        List<Parentela> figli2 = new ArrayList<Parentela>();
        if (figli != null) {
                for (Parentela p : figli) {
                    Personafisica figlioPf = p.getToPersonafisica2();
                    Date dataNasc = figlioPf.getNascitadata();
                    // With a null ti every child is excluded, so the list comes back empty. A
                    // child is kept only if their birth date falls before the start of ti, as
                    // judged by DateUtils.isDateAfter.
                    if (ti != null) {
                        boolean b = DateUtils.isDateAfter(ti.getCalStart(), dataNasc);
                        if (b) {
                            figli2.add(p);
                        }
                    }
                }
        }
        return figli2;
    }

    public boolean isACarico(Calendar cal_first, Calendar cal_last) {
        boolean b = false;
        Calendar cal_dal = getACaricoDalCal();
        Calendar _cal_al = getACaricoAlCal();
        // Two periods overlap when each one starts no later than the other ends. For example, a
        // dependency period from 15/03 to open-ended overlaps April 1–30, because 15/03 <= 30/04
        // and the year-9999 end date is >= 01/04.
        if ((cal_dal == null || cal_dal.compareTo(cal_last) <= 0) && (_cal_al == null || _cal_al.compareTo(cal_first) >= 0)) {
            b = true;
        }
        return b;
    }

    public boolean isACarico(TimeInterval ti) {
        Calendar cal_first = ti.getCalStart();
        Calendar cal_last = ti.getCalEnd();
        boolean b = isACarico(cal_first, cal_last);
        return b;
    }

    /**
     * 
     * Restituisce true se il periodo tra AcaricoDal (incluso) e AcaricoAl (incluso) interseca il mese indicato.
     * 
     */
    public boolean isACarico(int mese, int anno) {
        Calendar cal_first = DateUtils.getCalFirstDayOfMonth(mese, anno);
        Calendar cal_last = DateUtils.getCalLastDayOfMonth(mese, anno);
        boolean b = isACarico(cal_first, cal_last);
        return b;
    }

    /**
     * Restituisce l'estremo inclusivo della validità del record
     */
    private Calendar getACaricoDalCal() {
        Calendar cal_dal = null;
        Date dal = getAcaricodal();
        if (dal != null) {
            cal_dal = DateUtils.date2Calendar(dal);
        } else {
            // A missing start date becomes 31/12/1900, so the overlap test never sees a null
            // start. The later null check on cal_dal therefore never fires.
            cal_dal = DateUtils.createCal(31, 12, 1900); // data minima
        }
        return cal_dal;
    }

    /**
     * Restituisce l'estremo inclusivo della validità del record
     */
    private Calendar getACaricoAlCal() {
        Calendar cal_al = null;
        Date al = getAcaricoal();
        if (al != null) {
            cal_al = DateUtils.date2Calendar(al);
        } else {
            // A missing end date becomes 31/12/9999, which means the dependency has no end.
            // Because of this, callers always get a non-null end date.
            cal_al = DateUtils.createCal(31, 12, 9999); // data massima
        }
        return cal_al;
    }

    public Date getACaricoAlNormalized() {
        // This returns the stored end date, or 31/12/9999 when none is stored.
        return getACaricoAlCal().getTime();
    }

    /**
     * Restituisce {@code true} se il rapporto di parentela è di tipo coniuge, {@code false} altrimenti.
     *
     * @return {@code true} se il rapporto di parentela è di tipo coniugale, {@code false} altrimenti.
     */
    public boolean isConiuge() {
        boolean b = false;
        Short idrapporto = getIdrapportoparentela(); // Vedi CONIUGE
        if (idrapporto != null) {
            int id = idrapporto;
            if (id == 3) {
                b = true;
            }
        }
        return b;
    }

    public boolean isFiglioDisabile() {
        boolean b = false;
        boolean bFiglio = this.isFiglio();
        if (bFiglio) {
            b = this.isDisabile();
        }
        return b;
    }

    static public List<Parentela> getTuttiFamiliariACarico(Personafisica pf, int anno) {

        Integer idanagrafica = pf.getIdanagrafica();
        String query = "SELECT * FROM PARENTELA WHERE " + "IDANAGRAFICA1 = " + idanagrafica;

        // IMPORTANTE: a differenza della query standard getParentiACarico, qui mi
        // serve prendere tutti i dati dell'anno
        query += " AND ( EXTRACT(YEAR FROM ACARICODAL) < " + anno + " OR (EXTRACT(YEAR FROM ACARICODAL) = " + anno + ") )" + " AND ( EXTRACT(YEAR FROM ACARICOAL) > " + anno
                + " OR (EXTRACT(YEAR FROM ACARICOAL) = " + anno + ") OR ACARICOAL IS NULL" + " )";

        SQLTemplate rawSelect = new SQLTemplate(Parentela.class, query);
        List<Parentela> familiari = CayennePoConnection.performQuery(rawSelect);
        return familiari;
    }

    /**
     * Restituisce il numero di mesi di carico per un certo lavoratore nell'anno.
     */
    @Deprecated
    public int getMesiDiCaricoInAnnoPieno2(Lavoratore l, int anno) {
        int mesi = 0;

        /* parasubordinati e agricoltura usano Posizionefamiliare */
        if (!l.isParasubordinato() && !l.getToSubordinato().isAgricoltura()) {
            Date assunzData = l.getAssunzionedata();
            Calendar assunzCal = null;
            if (assunzData != null) {
                assunzCal = DateUtils.date2Calendar(assunzData);
            }

            Calendar cessazCal = null;
            Date cessazData = l.getCessazionedata();
            if (cessazData != null) {
                cessazCal = DateUtils.date2Calendar(cessazData);
            }

            Calendar cal_dal = this.getACaricoDalCal();
            // The start date is moved forward to the hiring date only when the hiring happened in
            // the year being computed. A hiring in an earlier year leaves the start date
            // unchanged.
            if (cal_dal != null && assunzCal != null && assunzCal.get(Calendar.YEAR) == anno) {
                if (cal_dal.before(assunzCal)) {
                    // Nel caso la data riportata sia antecedente all'assunzione, assumo la data di assunzione
                    // in modo da non impattare il calcolo dei mesi di carico validi in anno
                    cal_dal = assunzCal;
                }
            }

            // getACaricoAlCal never returns null, so the else branch below is never used. The
            // termination date is applied only through the clamp in the first branch.
            Calendar cal_al = this.getACaricoAlCal();
            if (cal_al != null) {
                // Se la data riportata e' successiva alla cessazione, assumo la
                // data cessazione
                // in modo da non impattare il calcolo dei mesi di carico validi in
                // anno
                if (cessazCal != null && cessazCal.get(Calendar.YEAR) == anno) {
                    if (cal_al.after(cessazCal)) {
                        cal_al = cessazCal;
                    }
                }
            } else {
                if (cessazCal != null && cessazCal.get(Calendar.YEAR) == anno) {
                    cal_al = cessazCal;
                }
            }

            mesi = getMesiValidiInAnno(anno, cal_dal, cal_al);

        } else {

            mesi = Posizionefamiliare.getMesiDiCaricoInAnnoPieno(l, getToPersonafisica2(), anno);

        }

        return mesi;
    }

    private static int getMesiValidiInAnno(int anno, Calendar calDal, Calendar calAl) {
        int mesi = 0;

        if (calDal != null) {

            if (calAl == null) {
                // An open end is clamped to the last day of December of the given year, so meseAl
                // becomes 12.
                calAl = DateUtils.getCalLastDayOfMonth(12, anno);
            }

            int annoDal = calDal.get(Calendar.YEAR);
            int annoAl = calAl.get(Calendar.YEAR);

            // If the period does not touch the given year at all, the result stays 0. A null
            // calDal also gives 0.
            if (annoDal <= anno && annoAl >= anno) {

                int meseDal = 1;
                int ggDal = 1;
                if (annoDal == anno) {
                    meseDal = calDal.get(Calendar.MONTH) + 1;
                    ggDal = calDal.get(Calendar.DAY_OF_MONTH);
                }

                int meseAl = 12;
                int ggAl = 31;
                if (annoAl == anno) {
                    meseAl = calAl.get(Calendar.MONTH) + 1;
                    ggAl = calAl.get(Calendar.DAY_OF_MONTH);
                }

                BigDecimal delta1 = Consts.BD_ZERO;
                BigDecimal delta2 = Consts.BD_ZERO;

                // This counts whole calendar months without looking at the days. For example,
                // 20/03 to 05/07 in the same year gives 7 - 3 + 1 = 5 months. The day values
                // ggDal/ggAl and delta1/delta2 are computed but do not affect the result.
                mesi = meseAl - meseDal + 1; // mesi inclusi tra meseDal e meseAl

            }

        }

        return mesi;
    }

    static public Parentela get(Lavoratore l, Integer idanagrafica2) {
        Parentela p = null;
        p = get(l.getIdanagrafica(), idanagrafica2);
        return p;
    }

    /**
     * Restituisce l'oggetto Parentela del coniuge a carico
     */
    public static Parentela getConiugeACarico(Personafisica pf, int anno) {
        Parentela coniuge = null;
        List<Parentela> parenti = getFamiliariACarico(pf, anno, CONIUGE);
        if (parenti != null && parenti.size() > 0) {
            coniuge = parenti.get(0);
        }
        return coniuge;
    }

    /**
     * Restituisce l'oggetto Parentela di un coniuge a carico (se esiste)
     */
    public static Parentela getConiugeACarico(Personafisica pf, TimeInterval ti) {
        Parentela coniuge = null;
        List<Parentela> parenti = getFamiliariACarico(pf, ti, CONIUGE);
        if (parenti != null && parenti.size() > 0) {
            coniuge = parenti.get(0);
        }
        return coniuge;
    }

    /**
     * Restituisce il figlio a carico che sostituisce il coniuge.
     *
     * @return l'oggetto Parentela relativo al tipo di carico "eq coniuge" altrimenti null
     */
    public static Parentela getFiglioACaricoEquiparatoConiuge(Personafisica pf, TimeInterval ti) {
        Parentela figlio = null; // può esistere al più uno solo
        Integer idanag = pf.getIdanagrafica();
        // Like the overload that takes a year, this overload filters on column OPZIONE. Both
        // compare against DETRAZIONE_COME_CONIUGE and return only the first row
        // found.
        String query = "SELECT * FROM PARENTELA WHERE IDANAGRAFICA1 = " + idanag + " AND IDRAPPORTOPARENTELA  IN (" + Parentela.FIGLI + ") AND OPZIONE = " + Parentela.DETRAZIONE_COME_CONIUGE;
        query = addCarico(query, ti);
        SQLTemplate rawSelect = new SQLTemplate(Parentela.class, query);
        List<Parentela> parenti = CayennePoConnection.performQuery(rawSelect);
        if (parenti != null && parenti.size() > 0) { // Si stabilisce che ne può esistere uno solo
            figlio = parenti.get(0);
        }
        return figlio;
    }

    /**
     * I figli a carico che sostituiscono il coniuge hanno attributo Opzione = 1.
     *
     * @return l'oggetto Parentela relativo al tipo di carico "eq coniuge" altrimenti null
     */
    public static Parentela getFiglioACaricoEquiparatoConiuge(Personafisica pf, int anno) {
        Parentela figlio = null; // può esistere al più uno solo
        Integer idanag = pf.getIdanagrafica();
        // Only the first match is returned. The code assumes at most one child is treated as a
        // spouse for each parent.
        String query = "SELECT * FROM PARENTELA WHERE IDANAGRAFICA1 = " + idanag + " AND IDRAPPORTOPARENTELA  IN (" + Parentela.FIGLI + ") AND OPZIONE = " + Parentela.DETRAZIONE_COME_CONIUGE;
        query = addCarico(query, TimeInterval.factoryAnno(anno));
        SQLTemplate rawSelect = new SQLTemplate(Parentela.class, query);
        List<Parentela> parenti = CayennePoConnection.performQuery(rawSelect);
        if (parenti != null && parenti.size() > 0) { // Si stabilisce che ne può esistere uno solo
            figlio = parenti.get(0);
        }
        return figlio;
    }

    public static List<Parentela> getFigliACaricoEsclusoQuelloEquiparatoConiuge(Personafisica padre, TimeInterval ti) {
        List<Parentela> figli = getFamiliariACarico(padre, ti, FIGLI);
        figli = escludoFiglioEquiparatoConiuge(figli);
        return figli;
    }

    public static List<Parentela> getFigliACaricoEsclusoQuelloEquiparatoConiuge(Personafisica padre, int anno) {
        List<Parentela> figli = getFamiliariACarico(padre, anno, FIGLI);
        figli = escludoFiglioEquiparatoConiuge(figli);
        return figli;
    }

    public static List<Parentela> getAltriFamiliariACarico(Personafisica pf, TimeInterval ti) {
        List<Parentela> parenti = getFamiliariACarico(pf, ti, ALTROFAMILIARE);
        return parenti;
    }

    public static List<Parentela> getAltriFamiliariACarico(Personafisica pf, int anno) {
        List<Parentela> parenti = getFamiliariACarico(pf, anno, ALTROFAMILIARE);
        return parenti;
    }

    public static List<Parentela> getFamiliariACarico(Personafisica pf, TimeInterval ti, String tipi) {
        Integer idanag = pf.getIdanagrafica();
        String query = "SELECT * FROM PARENTELA WHERE IDANAGRAFICA1 = " + idanag + " AND IDRAPPORTOPARENTELA  IN (" + tipi + ")";
        query = addCarico(query, ti);
        SQLTemplate rawSelect = new SQLTemplate(Parentela.class, query);
        List<Parentela> parenti = CayennePoConnection.performQuery(rawSelect);
        return parenti;
    }

    /**
     * DA SVECCHIARE 
     */
    public static List<Parentela> getFamiliariACarico(Personafisica pf, int anno, String tipi) {
        Integer idanag = pf.getIdanagrafica();
        // Il periodo AcaricoDal - AcaricoAl deve intersecare l'anno di elaborazione
        String query = "SELECT * FROM PARENTELA WHERE IDANAGRAFICA1 = " + idanag + " AND IDRAPPORTOPARENTELA  IN (" + tipi + ")";
        query = addCarico(query, TimeInterval.factoryAnno(anno));
        SQLTemplate rawSelect = new SQLTemplate(Parentela.class, query);
        List<Parentela> parenti = CayennePoConnection.performQuery(rawSelect);
        return parenti;
    }

    /**
     * This filters on the relationship period (RAPPORTODAL/RAPPORTOAL), not on the dependency
     * period. Use addCarico for the dependency period.
     */
    private static String addRapporto(String query, TimeInterval ti) {
        String query2 = query;
        if (ti != null) {

            Date d_start = ti.getDateStart();
            Date d_end = ti.getDateEnd();

            // Raffinamento: il rapporto di parentela risulta incluso se
            // almeno in parte incluso nell'intervallo di tempo ti
            // a condizione che la data rapportodal <= end e rapportoal >= start

            query2 += " AND ( ( RAPPORTODAL <= '" + FirebirdSQL.date2StringFirebird(d_end) + "') OR RAPPORTODAL IS NULL)";

            query2 += " AND ( ( RAPPORTOAL >= '" + FirebirdSQL.date2StringFirebird(d_start) + "') OR RAPPORTOAL IS NULL)";
        }
        return query2;
    }

    private static String addCarico(String query, TimeInterval ti) {
        String query2 = query;
        if (ti != null) {
            // Il periodo di carico deve intersecare l'intervallo ti

            Date d_start = ti.getDateStart();
            Date d_end = ti.getDateEnd();

            // Besides requiring the dates to overlap ti, the row must have ACARICO = 1. In both
            // date conditions a NULL bound counts as unbounded.
            query2 += " AND ACARICO = 1";
            query2 += " AND ( ( ACARICODAL <= '" + FirebirdSQL.date2StringFirebird(d_end) + "') OR ACARICODAL IS NULL)";

            query2 += " AND ( ( ACARICOAL >= '" + FirebirdSQL.date2StringFirebird(d_start) + "') OR ACARICOAL IS NULL)";
        }
        return query2;
    }

    /**
     *
     * Restituisce il numero dei componenti del nucleo familiare ai fini ANF (pf compreso).
     *
     * @param pf richiedente
     * @param ti timeInterval del contratto
     * @return Integer n > 0
     */
    public static Integer getNumComponentiNucleoAnf(Personafisica pf, TimeInterval ti) {
        Set<Personafisica> set = getComponentiNucleoAnf(pf, ti);
        int n = CollectionUtils.getSize(set);
        return n;
    }

    public static boolean isRichiedenteSoggettoAnf(Personafisica pf, TimeInterval ti) {
        boolean b = false;
        // The applicant counts only as a survivor's pension holder who is either an adult with a
        // disability or a minor.
        if (pf.isTitolarePensioneSuperstiti()) {
            if (pf.isMaggiorenne(ti) && pf.isDisabile()) {
                b = true; // maggiorenne disabile
            } else if (pf.isMinorenne(ti)) {
                b = true; // minore
            }
        }
        return b;
    }

    public static Set<Personafisica> getComponentiNucleoAnf(Personafisica pf, TimeInterval ti) {
        Set<Personafisica> set = new HashSet<Personafisica>();

        // The applicant is counted as a member, so the total is at least 1. Because this is a Set,
        // a person reached through more than one relationship is counted only once.
        set.add(pf);

        // Figli aventi diritto
        Set<Personafisica> figli = getFigliAventiDirittoAnf(pf, ti);

        // Coniugi non separati
        List<Personafisica> list2 = getConiugiNonSeparatiAsPf(pf, ti);

        // Fratelli o nipoti collaterali aventi diritto
        List<Personafisica> list3 = getFratelliONipotiCollateraliAnfAsPf(pf, ti);
            // Nipoti diretti a carico
            List<Personafisica> list4 = getNipotiDirettiMinoriACaricoAsPf(pf, ti);

        SetUtils.addAll(set, figli);
        SetUtils.addAll(set, list2);
        SetUtils.addAll(set, list3);
        SetUtils.addAll(set, list4);

        return set;
    }

    public static int getNumFigliAnf(Personafisica pf, TimeInterval ti) {
        int tot = 0;
        Set<Personafisica> set = getFigliAventiDirittoAnf(pf, ti);
        tot = ListUtils.getSize(set);
        return tot;
    }

    public static Set<Personafisica> getFigliAventiDirittoAnf(Personafisica pf, TimeInterval ti) {
        Set<Personafisica> set = new HashSet<Personafisica>();
        List<Personafisica> figli_minori = getFigliMinoriAsPf(pf, ti);
        List<Personafisica> figli_magg_inabili = getFigliMaggiorenniEDisabiliAsPf(pf, ti);
        List<Personafisica> figli_magg_studenti = getFigliMaggiorenniEStudentuAsPf(pf, ti);
        SetUtils.addAll(set, figli_minori);
        SetUtils.addAll(set, figli_magg_inabili);
        // Adult children who are students are added only when the family counts as large. The
        // helper also runs its own large-family check.
        boolean b = isNucleoNumeroso(pf, ti);
        if (b) {
            SetUtils.addAll(set, figli_magg_studenti);
        }

        return set;
    }

    @Deprecated
    private static List<Personafisica> getFigliMaggiorenniEStudentuAsPf(Personafisica pf, TimeInterval ti) {
        List<Personafisica> list2 = new ArrayList<Personafisica>();
        if (isAnfNucleoNumeroso(pf, ti)) {
            List<Personafisica> list = getFigliMaggiorenniAsPf(pf, ti);
            if (list != null) {
                for (Personafisica pf2 : list) {
                    // Solo studenti o apprendisti sotto i 21 anni e non coniugati
                    if (pf2.isMinore(ti, 21) && (pf2.isStudente() || pf2.isApprendista()) && !pf2.isConiugato(ti)) {
                        list2.add(pf2);
                    }
                }
            }
        }
        return list2;
    }

    private static boolean isAnfNucleoNumeroso(Personafisica padre, TimeInterval ti) {
        boolean b = false;
        List<Parentela> listParentela = getFigli(padre, ti);
        // Unlike isNucleoNumeroso, a single child under 26 is enough for this to return true.
        if (listParentela != null && ListUtils.getSize(listParentela) >= 4) {
            List<Personafisica> listPf = Parentela.toPersonefisiche(padre, listParentela);
            for (Personafisica figlio : listPf) {
                int eta = figlio.getEta(Personafisica.getStrategy(ti));
                // Age is computed with the strategy taken from ti.
                if (eta < 26) {
                    b = true;
                }
            }
        }
        return b;
    }

    public static List<Personafisica> getFigliMaggiorenniEDisabiliAsPf(Personafisica pf, TimeInterval ti) {
        List<Personafisica> list2 = new ArrayList<Personafisica>();
        List<Personafisica> figli = getFigliMaggiorenniAsPf(pf, ti);
        if (figli != null) {
            for (Personafisica figlio : figli) {
                // Adult children with a disability count only if they are not married during ti.
                if (figlio.isDisabile() && !figlio.isConiugato(ti)) { // Il disabile coniugato è escluso
                    list2.add(figlio);
                }
            }
        }
        return list2;
    }

    /**
     * Restituisce true se pf ha almeno 4 figli e tutti hanno meno di 26 anni.
     *
     * @return {@code true} se esiste un nucleo familiare numeroso, altrimenti {@code false}
     */
    public static boolean isNucleoNumeroso(Personafisica pf, TimeInterval ti) {
        boolean b = false;
        List<Personafisica> list = getFigliAsPf(pf, ti);
        // This returns true only if there are at least 4 children and every one is under 26. Fewer
        // than 4 children gives false.
        if (list != null && list.size() >= 4) {
            for (Personafisica pf2 : list) {
                b = true;
                if (pf2.isMinore(ti, 26) == false) {
                    return false;
                }
            }
        }
        return b;
    }

    private static List<Personafisica> getFigliMaggiorenniACaricoAsPf(Personafisica padre, TimeInterval ti) {
        List<Personafisica> list2 = new ArrayList<Personafisica>();
        List<Parentela> list = getFigliMaggiorenni(padre, ti);
        if (list != null) {
            for (Parentela pa : list) {
                if (pa.isACarico(ti)) {
                    Personafisica pf = Parentela.toPersonafisica(padre, pa);
                    list2.add(pf);
                }
            }
        }
        return list2;
    }

    public static List<Personafisica> getConiugiNonSeparatiAsPf(Personafisica pf, TimeInterval ti) {
        List<Parentela> listParenti = getConiugiNonSeparati(pf, ti);
        List<Personafisica> listConiugi = Parentela.toPersonefisiche(pf, listParenti);
        return listConiugi;
    }

    public static List<Personafisica> getFigliMaggioriUguali(Personafisica pf, TimeInterval ti, int anni) {
        List<Personafisica> list2 = new ArrayList<Personafisica>();
        List<Personafisica> list = Parentela.getFigliAsPf(pf, ti);
        if (list != null) {
            for (Personafisica pf2 : list) {
                if (pf2.isMaggioreUguale(ti, anni)) {
                    list2.add(pf2);
                }
            }
        }
        return list2;
    }

    public static List<Personafisica> getFigliMaggioriUgualiDisabili(Personafisica pf, TimeInterval ti, int anni) {
        List<Personafisica> list = Parentela.getFigliMaggioriUguali(pf, ti, anni);
        List<Personafisica> list2 = new ArrayList<Personafisica>();
        if (list != null) {
            for (Personafisica pf2 : list) {
                if (pf2.isDisabile()) {
                    list2.add(pf2);
                }
            }
        }
        return list2;
    }

    public static Integer getNumComponentiInabiliAnf(Personafisica pf, TimeInterval ti) {
        int figli_disabili = ListUtils.getSize(Parentela.getFigliDisabili(pf, ti));
        return figli_disabili;
    }

    public static Integer getNumConiugiAnf(Personafisica pf, TimeInterval ti) {

        List<Parentela> listParentela = Parentela.getConiugiNonSeparati(pf, ti);
        Set<Personafisica> listPersone = ListUtils.listToSet(Parentela.toPersonefisiche(pf, listParentela));
        // The applicant is included in the count, so with one non-separated spouse the result is
        // 2.
        listPersone.add(pf);

        int coniugi = ListUtils.getSize(listPersone);

        return coniugi;
    }

    public static List<Personafisica> getFigliMinoriAsPf(Personafisica pf, TimeInterval ti) {
        List<Personafisica> list2 = new ArrayList<Personafisica>();
        if (ti != null) {
            List<Personafisica> list = Parentela.getFigliAsPf(pf, ti);
            if (list != null) {
                for (Personafisica pf2 : list) {
                    if (pf2.isMinorenne(ti)) {
                        list2.add(pf2);
                    }
                }
            }
        }
        return list2;
    }

    @Deprecated
    static public Personafisica getPrimoConiugeAsPf(Personafisica pf) {
        Personafisica coniuge = null;
        List<Parentela> listParenti = Parentela.getConiugiAncheSeparato(pf);
        List<Personafisica> listConiugi = Parentela.toPersonefisiche(pf, listParenti);
        coniuge = ListUtils.getFirst(listConiugi);
        return coniuge;
    }

    @Deprecated
    public static Parentela getPrimoConiuge(Personafisica pf) {
        Parentela coniuge = null;

        List<Parentela> listParenti = getConiugiAncheSeparato(pf);

        coniuge = ListUtils.getFirst(listParenti);

        return coniuge;
    }

    static public List<Personafisica> getAltriFamiliariAsPf(Personafisica pf, TimeInterval ti) {                   
        List<Parentela> listParenti = getAltriFamiliari(pf, ti);
        List<Personafisica> listPersone = Parentela.toPersonefisiche(pf, listParenti);
        return listPersone;
    }

    static public List<Personafisica> getAltriFamiliariAsPf(Personafisica pf) {
        List<Parentela> listParenti = getAltriFamiliari(pf);
        List<Personafisica> listPersone = Parentela.toPersonefisiche(pf, listParenti);
        return listPersone;
    }

    static public List<Personafisica> getFigliAsPf(Personafisica padre, TimeInterval ti) {
        List<Parentela> listParenti = getFigli(padre, ti);
        List<Personafisica> listPersone = Parentela.toPersonefisiche(padre, listParenti);
        return listPersone;
    }

    static public List<Personafisica> getFigliAsPf(Personafisica genitore) {
        List<Parentela> listParenti = getFigli(genitore);
        List<Personafisica> listPersone = Parentela.toPersonefisiche(genitore, listParenti);
        return listPersone;
    }

    public static List<Personafisica> getFigliDisabili(Personafisica padre, TimeInterval ti) {
        List<Personafisica> list = getFigliAsPf(padre, ti);
        List<Personafisica> list2 = new ArrayList<Personafisica>();
        if (list != null) {
            for (Personafisica pf2 : list) {
                if (pf2.isDisabile()) {
                    list2.add(pf2);
                }
            }
        }
        return list2;
    }

    private static List<Personafisica> getNipotiDirettiAsPf(Personafisica pf, TimeInterval ti) {
        List<Personafisica> listPersone = getParentiAsPf(7, pf, ti);
        return listPersone;
    }

    public static List<Personafisica> getFratelliONipotiCollateraliAnfAsPf(Personafisica pf, TimeInterval ti) {
        List<Personafisica> list2 = new ArrayList<Personafisica>();
        Set<Personafisica> listPersone = getFratelliONipotiCollateraliMinoriODisabili(pf, ti);
        for (Personafisica pf2 : listPersone) {
                // Only siblings or collateral nephews/nieces who have lost both parents and
                // receive no survivor's pension are counted.
                if (pf2.isOrfanoEntrambiGenitori() && !pf2.isTitolarePensioneSuperstiti()) {
                list2.add(pf2);
            }
        }
        return list2;
    }

    public static Set<Personafisica> getFratelliONipotiCollateraliMinoriODisabili(Personafisica pf, TimeInterval ti) {
        Set<Personafisica> set2 = new HashSet<Personafisica>();
        Set<Personafisica> setPersone = getFratelliONipotiCollaterali(pf, ti);
        if (setPersone != null) {
            for (Personafisica pf2 : setPersone) {
                if (pf2.isMinorenne(ti) || pf2.isDisabile()) {
                    set2.add(pf2);
                }
            }
        }
        return set2;
    }

    @Deprecated
    public static List<Personafisica> getFigliMinoriDisabili(Personafisica pf, TimeInterval ti) {
        List<Personafisica> list2 = new ArrayList<Personafisica>();
        if (ti != null) {
            List<Personafisica> list = Parentela.getFigliAsPf(pf, ti);
            if (list != null) {
                for (Personafisica pf2 : list) {
                    if (pf2.isDisabile()) {
                        if (pf2.isMinorenne(ti)) {
                            list2.add(pf2);
                        }
                    }
                }
            }
        }
        return list2;
    }

    public static int countFigliDisabili(Personafisica pf, TimeInterval ti) {
        List<Personafisica> list = Parentela.getFigliDisabili(pf, ti);
        int n = ListUtils.getSize(list);
        return n;
    }

    public static int countFigliMaggiorenniDisabili(Personafisica pf, TimeInterval ti) {
        List<Personafisica> list = Parentela.getFigliMaggiorenniEDisabiliAsPf(pf, ti);
        return ListUtils.getSize(list);
    }

    public static List<Personafisica> getFigliMaggiorenniAsPf(Personafisica padre, TimeInterval ti) {
        List<Personafisica> list = Parentela.getFigliAsPf(padre, ti);
        List<Personafisica> list2 = new ArrayList<Personafisica>();
        // getFigliAsPf may return null when the parent is null; here the loop runs on the list
        // directly.
        for (Personafisica pf2 : list) {
            if (pf2.isMaggiorenne(ti)) {
                list2.add(pf2);
            }
        }
        return list2;
    }

    public static List<Parentela> getFigliMaggiorenni(Personafisica padre, TimeInterval ti) {
        List<Parentela> list2 = new ArrayList<Parentela>();
        List<Parentela> list = Parentela.getFigli(padre, ti);
        if (list != null) {
            for (Parentela pa : list) {
                Personafisica pf = Parentela.toPersonafisica(padre, pa);
                // toPersonafisica returns null when the parent is in neither position of the row,
                // and the age check follows without a null guard.
                if (pf.isMaggiorenne(ti)) {
                    list2.add(pa);
                }
            }
        }
        return list2;
    }

    public static List<Personafisica> getFigliMinoriUgualiDisabili(Personafisica pf, TimeInterval ti, int anni) {
        List<Personafisica> list2 = new ArrayList<Personafisica>();
        List<Personafisica> figli = Parentela.getFigliMinori(pf, ti, anni);
        if (figli != null) {
            for (Personafisica figlio : figli) {
                if (figlio.isDisabile()) {
                    list2.add(figlio);
                }
            }
        }
        return list2;
    }

    public static List<Personafisica> getFigliMinori(Personafisica pf, TimeInterval ti, int anni) {
        List<Personafisica> list2 = new ArrayList<Personafisica>();
        List<Personafisica> figli = Parentela.getFigliAsPf(pf, ti);
        if (figli != null) {
            for (Personafisica figlio : figli) {
                if (figlio.isMinore(ti, anni)) {
                    list2.add(figlio);
                }
            }
        }
        return list2;
    }

    public static Set<Personafisica> getFratelliONipotiCollaterali(Personafisica pf, TimeInterval ti) {
        int idparentela1 = 6; // idparentela_fratello
        int idparentela2 = 11; // idparentela_nipotecollaterale
        List<Personafisica> listPf1 = Parentela.getParentiAsPf(idparentela1, pf, ti);
        List<Personafisica> listPf2 = Parentela.getParentiAsPf(idparentela2, pf, ti);
        Set<Personafisica> set = new HashSet<Personafisica>();
        SetUtils.addAll(set, listPf1);
        SetUtils.addAll(set, listPf2);
        return set;
    }

    public static List<Personafisica> getFigliACaricoAsPf(Personafisica pf, TimeInterval ti) {
        List<Parentela> parenti = getFigliACaricoEsclusoQuelloEquiparatoConiuge(pf, ti);
        List<Personafisica> persone = Parentela.toPersonefisiche(pf, parenti);
        return persone;
    }

    public static int getNumConiugeACarico(Personafisica pf, TimeInterval ti) {
        List<Parentela> list = Parentela.getConiugiACarico(pf, ti);
        int n = ListUtils.getSize(list);
        return n;
    }

    public static int getNumFigliACarico(Personafisica pf, TimeInterval ti) {
        Set<Personafisica> set = Parentela.getFigliAventiDirittoAnf(pf, ti);
        int n = CollectionUtils.getSize(set);
        return n;
    }

    public static List<Personafisica> getNipotiDirettiMinoriACaricoAsPf(Personafisica zio, TimeInterval ti) {
        // Nessuna restrizione di età per gli ANF
        List<Parentela> parenti_a_carico = getNipotiDirettiACarico(zio, ti);
        List<Personafisica> pf_a_carico = Parentela.toPersonefisiche(zio, parenti_a_carico);
        return pf_a_carico;
    }

    private static List<Parentela> getNipotiDirettiACarico(Personafisica pf, TimeInterval ti) {
        List<Parentela> parenti_a_carico = new ArrayList<Parentela>();
        List<Parentela> parenti = getParenti(7, pf, ti);
        // getParenti returns whatever CayennePoConnection.performQuery gives, and this loop uses
        // the list without a null check.
        for (Parentela pa : parenti) {
            if (pa.isACarico(ti)) {
                parenti_a_carico.add(pa);
            }
        }
        return parenti_a_carico;
    }

    static public boolean hasConiugeOggi(Personafisica pf) {
        boolean b = false;
        Personafisica coniuge = Parentela.getPrimoConiugeAsPf(pf);
        if (coniuge != null) {
            b = true;
        }
        return b;
    }

    static public boolean hasFigliOggi(Personafisica pf) {
        boolean b = false;
        List<Parentela> figli = Parentela.getFigli(pf);
        if (ListUtils.isNotEmpty(figli)) {
            b = true;
        }
        return b;
    }

    static public boolean hasAltroFamiliareOggi(Personafisica pf) {
        boolean b = false;
        List<Parentela> altrifamiliari = Parentela.getAltriFamiliari(pf);
        if (ListUtils.isNotEmpty(altrifamiliari)) {
            b = true;
        }
        return b;
    }

    static public boolean hasConiugeACarico(Personafisica pf, int anno) {
        boolean b = false;
        List<Parentela> coniugi = Parentela.getConiugiACaricoAnno(pf, anno);
        if (ListUtils.isNotEmpty(coniugi)) {
            b = true;
        }
        return b;
    }

    static public boolean hasFigliACarico(Personafisica pf, int anno) {
        boolean b = false;
        List<Parentela> figli = Parentela.getFigliACaricoEsclusoQuelloEquiparatoConiuge(pf, anno);
        if (ListUtils.isNotEmpty(figli)) {
            b = true;
        }
        return b;
    }

    static public boolean hasAltroFamiliareACarico(Personafisica pf, int anno) {
        boolean b = false;
        List<Parentela> altrifamiliari = Parentela.getAltriFamiliariACarico(pf, anno);
        if (ListUtils.isNotEmpty(altrifamiliari)) {
            b = true;
        }
        return b;
    }

    public boolean isMinoreAnniTreAl3112(int anno) {
        boolean b = false;
        // This uses the age on 31/12 of the given year. It throws if the second person is missing.
        int eta = getToPersonafisica2().getEta(31, 12, anno);
        if (eta < 3) {
            b = true;
        }
        return b;
    }

    @Override
    public String toString() {
        // Attenzione: se manca una delle due persone chiama super.toString()
        String str = null;
        Personafisica pf1 = this.getToPersonafisica1();
        Personafisica pf2 = this.getToPersonafisica2();
        if (pf1 != null && pf2 != null) {
            String desc = "?";
            Rapportoparentela rapporto = this.getToRapportoParentela();
            if (rapporto != null) {
                desc = rapporto.getDescrizione();
            }
            str = "Parentela tra " + pf1.getCognomeNome() + " e " + pf2.getCognomeNome() + " (" + desc + ")";
        } else {
            // If one of the two people is missing, this falls back to the inherited description.
            str = super.toString();
        }
        return str;
    }

    /**
     * Se opzione == 1
     */
    public boolean isAsConiuge() {
        boolean b = false;
        Short s = this.getOpzione();
        if (s != null && s.intValue() == 1) {
            b = true;
        }
        return b;
    }

}
