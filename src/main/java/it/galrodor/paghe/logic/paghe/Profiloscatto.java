/*
 * Holds a worker's Profiloscatto row, keyed by the worker profile's IDPROFILO, and computes when
 * the next scatto is due and the total value of the scatti. Lookup, creation and deletion follow
 * the same pattern as the other profile classes, except that getOrCreate finds the existing row
 * through Lavoratore.getProfiloscatto rather than a query. The next date is the last scatto date
 * (or the hire date) moved forward by a number of months and taken as the first of that month. It
 * becomes null once numero reaches the maximum: the Contrattoscatto settings apply to ordinary
 * workers, and fixed values of 24 months and 7 scatti apply to domestic work.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Profiloscatto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Profiloscatto extends _Profiloscatto {

    public static final String DEFAULT = "default";
    public static final String LAVDOM = "lavdom";

    @Override
    public String toString() {
        Integer id = getIdprofilo();
        String str = "Profilo scatto (cod: " + id + ")";
        return str;
    }

    /**
     * Returns the first row for idprofilo, or null when idprofilo is null or nothing matches.
     */
    public static Profiloscatto get(final Integer idprofilo) {
        Profiloscatto pos_scatto = null;
        if (idprofilo != null) {
            List<Profiloscatto> list = null;
            final String query = "SELECT * FROM PROFILOSCATTO WHERE IDPROFILO = " + idprofilo;
            final SQLTemplate rawSelect = new SQLTemplate(Profiloscatto.class, query);
            list = CayennePoConnection.performQuery(rawSelect);
            if (list != null && list.size() > 0) {
                pos_scatto = list.get(0);
            }
        }
        return pos_scatto;
    }

    /**
     * Returns null when the worker profile has no Lavoratore, and nothing is created in that case.
     * The existing row is found through the Lavoratore's own relationship, not by IDPROFILO.
     */
    public static Profiloscatto getOrCreate(final Profilolavoratore profilo) {
        Profiloscatto pos_scatto = null;
        if (profilo != null) {
            Lavoratore l = profilo.getLavoratore();
            if (l != null) {
                pos_scatto = l.getProfiloscatto();
                if (pos_scatto == null) {
                    pos_scatto = Profiloscatto.create(profilo);
                    CayennePoConnection.myCommit(0);
                }
            }
        }
        return pos_scatto;
    }

    /**
     * This method is public and commits on its own. Only the IDPROFILO key is set here; numero,
     * valore and the dates are not touched.
     */
    public static Profiloscatto create(final Profilolavoratore profilo) {
        Profiloscatto prof_scatto = null;
        if (profilo != null) {
            Integer idprofilo = profilo.getIdprofilo();
            prof_scatto = CayennePoConnection.getDataContext().newObject(Profiloscatto.class);
            prof_scatto.setIdprofilo(idprofilo);
            CayennePoConnection.myCommit(0);
        }
        return prof_scatto;
    }

    private DbResults canDelete() {
        final DbResults results = new DbResults();
        return results;
    }

    /**
     * Marks the row deleted and commits only when canDelete's result is ok. A null profile returns
     * an empty DbResults.
     */
    public static DbResults delete(final Profiloscatto profilo) {
        DbResults results = new DbResults();
        if (profilo != null) {
            DbResults r = profilo.canDelete();
            if (r.isOk()) {
                CayennePoConnection.getDataContext().deleteObject(profilo);
                results.add(CayennePoConnection.myCommit(0));
            }
        }
        return results;
    }

    /**
     * Every row with the worker's IDPROFILO is deleted through deleteList. Each deletion commits
     * separately, and the per-row results are merged.
     */
    public static DbResults delete(final Lavoratore l) {
        DbResults results = new DbResults();
        if (l != null) {
            final String query = "SELECT * FROM PROFILOSCATTO WHERE IDPROFILO = " + l.getIdprofilo();
            final SQLTemplate rawSelect = new SQLTemplate(Profiloscatto.class, query);
            List<Profiloscatto> list = CayennePoConnection.performQuery(rawSelect);
            results = Profiloscatto.deleteList(list);

        }
        return results;
    }

    /**
     * The raw list is cast element by element, so it must contain only Profiloscatto objects. A
     * null list gives an empty DbResults.
     */
    private static DbResults deleteList(final List list) {
        DbResults results = new DbResults();
        if (list != null) {
            final Iterator iter = list.iterator();
            while (iter.hasNext()) {
                final Profiloscatto p = (Profiloscatto) iter.next();
                DbResults r = Profiloscatto.delete(p);
                results.add(r);
            }
        }
        return results;
    }

    /**
     * Returns null when lav is null, when no Contrattoscatto is linked, when its scattimesi is
     * unset, or when numero has reached the contract's scattinumero. Otherwise the result is the
     * last scatto date (or the hire date) moved by scattimesi through MeseAnno.addMesi, then taken
     * as the first day of that month.
     */
    public Date recalcDataProxScatto(final Lavoratore lav) {
        Date dateNext = null;
        if (lav != null) {
            Date dateLast = getDataultimoscatto();
            Contrattoscatto cs = getToContrattoscatto();
            if (cs != null) {
                Short scattimesi = cs.getScattimesi();
                if (scattimesi == null) {
                    // This path shows a UI warning during the calculation, and the result stays
                    // null.
                    Global.showWarning("Attenzione: La configurazione degli scatti in gestione contratti" + Consts.NEW_LINE + "risulta incompleta. Si consiglia di verificare.");
                } else {
                    // With no scatto recorded yet, the interval is counted from the hire date.
                    if (dateLast == null) {
                        dateLast = lav.getAssunzionedata();
                    }
                    MeseAnno meseAnno = MeseAnno.addMesi(dateLast, scattimesi);
                    if (meseAnno != null) {
                        dateNext = meseAnno.getDatePrimoDelMese();
                    }
                    // getToContrattodettaglio() is dereferenced without a check, so the
                    // Contrattoscatto must have a Contrattodettaglio.
                    final int maxScatti = Conversion.toInt(cs.getToContrattodettaglio().getScattinumero());
                    final int numScatti = Conversion.toInt(this.getNumero());
                    // The date is computed first and then cleared here, so reaching the maximum
                    // takes precedence. For example, scattinumero 6 with numero 6 returns null,
                    // while numero 5 keeps the date.
                    if (numScatti >= maxScatti) {
                        dateNext = null;
                    }
                }
            }
        }
        return dateNext;
    }

    /**
     * Applies the fixed domestic-work rule: it ignores any Contrattoscatto and shows no warning. A
     * null lav gives null.
     */
    public Date recalcDataProxScattoLavDom(final Lavoratore lav) {
        Date dateNext = null;
        if (lav != null) {
            Date dateLast = getDataultimoscatto();
            if (dateLast == null) {
                dateLast = lav.getAssunzionedata();
            }
            // Lavoro domestico: uno scatto ogni 24 mesi, fino a un massimo di 7 scatti
            final int scattimesi = 24;
            MeseAnno meseAnno = MeseAnno.addMesi(dateLast, scattimesi);
            if (meseAnno != null) {
                dateNext = meseAnno.getDatePrimoDelMese();
            }
            // With numero 7 or more the result is null, while numero 6 still gets a next date.
            final int maxScatti = 7;
            final int numScatti = Conversion.toInt(getNumero());
            if (numScatti >= maxScatti) {
                dateNext = null;
            }
        }
        return dateNext;
    }

    /**
     * The domestic-work total is num times the single valore, through MathUtils.multiplyWithNull;
     * no earlier-level total is added. The result is null whenever valore is unset, whatever num
     * is.
     */
    public BigDecimal __calcValoreTotLavDom(final Short num) {
        BigDecimal percTot = null;

        final BigDecimal valore = getValore();
        if (valore != null) {
            percTot = MathUtils.multiplyWithNull(Conversion.toBigDecimal(num), valore);
        }
        return percTot;
    }

    /**
     * The total is num times valore, plus valoretotprecliv when includiPrec is true. For example,
     * num 2, valore 10 and valoretotprecliv 30 give 50 with includiPrec and 20 without it.
     */
    public BigDecimal __calcValoreTotNoLavDom(final boolean includiPrec, final Short num) {
        BigDecimal valoreTot = null;
        final BigDecimal valore = getValore();
        BigDecimal valorePrec = getValoretotprecliv();
        // The result stays null only when there is no valore and valoretotprecliv is either unset
        // or not to be included.
        if (valore != null || (valorePrec != null && includiPrec)) {
            valoreTot = MathUtils.multiplyWithNull(Conversion.toBigDecimal(num), valore);
            if (includiPrec) {
                valoreTot = MathUtils.sumWithNull(valoreTot, valorePrec);
            }
        }
        return valoreTot;

    }

    /**
     * A null custom column counts as false, because of the default passed to Conversion.toBoolean.
     */
    public boolean isCustom() {
        return Conversion.toBoolean(getCustom(), false);
    }

}
