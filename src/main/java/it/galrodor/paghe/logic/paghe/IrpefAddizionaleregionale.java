/*
 * Maps regional IRPEF surcharge bands, keyed by year and IDREGIONE, and provides the queries and
 * display helpers around them. getAll is the one query builder: it binds the region id, can keep
 * only the band that contains an income, and sorts by SCAGLIONEDA. getList, getAliquotaPerFascia
 * and getFirst all delegate to it. getRegioneAddizionale chooses the Regione for a worker, and the
 * formatting methods turn result lists into text.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.IDoDeletable;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.paghe.auto._IrpefAddizionaleregionale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class IrpefAddizionaleregionale extends _IrpefAddizionaleregionale implements IDoDeletable, IDataObject {

    
    @Override
    public String toString() {
        String text = "";
        BigDecimal aliquota = getAliquota();
        // The related Regione must be present, because its description is read with no null check.
        String regione = getToRegione().getDescrizione();
        text = "Addizionale regionale per " + regione;
        if (aliquota != null) {
            text += " (" + Percentage.formatAsString(aliquota) + ")";
        }
        return text;
    }

    /**
     * A null regione skips the query and returns null; a null reddito returns every band of the
     * year.
     */
    public static List<IrpefAddizionaleregionale> getAll(Regione regione, BigDecimal reddito, int anno) {
        List<IrpefAddizionaleregionale> list = null;
        String queryString = null;
        if (regione != null) {
            String idregione = regione.getIdregione();
            queryString = "SELECT * FROM IRPEF_ADDIZIONALEREGIONALE WHERE ANNO = " + anno + " AND IDREGIONE = #bind($idregione)";
            if (reddito != null) {
                // Uses the same band test as the municipal table: the income lies in
                // SCAGLIONEDA–SCAGLIONEA, or in an open-ended top band, or the row has no bounds
                // at all.
                queryString += " AND ( (SCAGLIONEDA <= " + reddito + " AND SCAGLIONEA >= " + reddito + ") OR (SCAGLIONEDA <= " + reddito + " AND SCAGLIONEA IS NULL) OR (SCAGLIONEDA IS NULL AND SCAGLIONEA IS NULL) )";
            }
            queryString += " ORDER BY SCAGLIONEDA";
            SQLTemplate rawSelect = new SQLTemplate(IrpefAddizionaleregionale.class, queryString);
            rawSelect.setParameters(Collections.singletonMap("idregione", idregione));
            list = CayennePoConnection.performQuery(rawSelect);
        }
        return list;
    }

    /**
     * The worker only has to be non-null; it takes no part in the query, which is getAll with no
     * income filter.
     */
    public static List<IrpefAddizionaleregionale> getList(Lavoratore lavoratore, Regione regione, int anno) {
        List<IrpefAddizionaleregionale> list = null;
        if (lavoratore != null && regione != null) {
            list = getAll(regione, null, anno);
        }
        return list;
    }

    /**
     * Takes the region id from the worker's fiscal position for anno through
     * getAddizIdregione3112Or0101. Falls back to the residence region when there is no position or
     * the id matches no Regione.
     */
    public static Regione getRegioneAddizionale(Lavoratore lavoratore, int anno) {
        Regione regione = null;
        Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lavoratore, anno);
        if (pfa != null) {
            regione = Regione.getFromId(pfa.getAddizIdregione3112Or0101());
            if (regione == null) {
                regione = lavoratore.getToPersonafisica_2().getToResidenzaRegione();
            }
        } else {
            regione = lavoratore.getToPersonafisica_2().getToResidenzaRegione();
        }
        return regione;
    }

    public boolean canDelete() {
        return false;
    }

    /**
     * Gives one formatted aliquota per band, in list order; a null list gives an empty list.
     */
    public static List<String> formatAsString(List<IrpefAddizionaleregionale> aliquote) {
        List<String> list = new ArrayList<String>();
        if (aliquote != null) {
            for (IrpefAddizionaleregionale addiz : aliquote) {
                BigDecimal bd = addiz.getAliquota();
                String text = Percentage.formatAsString(bd);
                list.add(text);
            }
        }
        return list;
    }

    /**
     * Returns the first band that matches the income in SCAGLIONEDA order; with a null reddito
     * this is just the first band of the year.
     */
    public static IrpefAddizionaleregionale getAliquotaPerFascia(Regione regione, BigDecimal reddito, int anno) {
        List<IrpefAddizionaleregionale> list = getAll(regione, reddito, anno);
        IrpefAddizionaleregionale addiz = ListUtils.getFirst(list);
        return addiz;
    }

    /**
     * Joins the rates with " - " and returns "n.d." for a null or empty list; a first value of
     * "n.d." or empty is replaced, not joined.
     */
    public static String listToString(List<IrpefAddizionaleregionale> list) {
        String txt = "n.d.";
        if (list != null) {
            for (IrpefAddizionaleregionale addiz : list) {
                BigDecimal bd = addiz.getAliquota();
                if (txt == null || txt.equals("") || txt.equals("n.d.")) {
                    txt = Percentage.formatAsString(bd);
                } else {
                    txt += " - " + Percentage.formatAsString(bd);
                }
            }
        }
        return txt;
    }

    /**
     * Returns the first band of the year, whatever the income.
     */
    public static IrpefAddizionaleregionale getFirst(Regione regione, int anno) {
        IrpefAddizionaleregionale irpef_regione = getAliquotaPerFascia(regione, null, anno);
        return irpef_regione;
    }

    /**
     * Describes each band as "da X a Y : aliquota Z", leaving out " a Y" when the band has no
     * upper bound.
     */
    public static List<String> formatAsString2(List<IrpefAddizionaleregionale> aliquote) {
        List<String> list = new ArrayList<String>();
        if (aliquote != null) {
            for (IrpefAddizionaleregionale addiz : aliquote) {
                addiz.getToRegione();
                BigDecimal bd = addiz.getAliquota();
                BigDecimal from = addiz.getScaglioneda();
                BigDecimal to = addiz.getScaglionea();
                String text = "da " + Money.formatAsStringDefaultEmpty(from);
                if (to != null) {
                    text += " a " + Money.formatAsStringDefaultEmpty(to);
                }
                text += " : aliquota " + Percentage.formatAsString(bd);
                list.add(text);
            }
        }
        return list;
    }

}
