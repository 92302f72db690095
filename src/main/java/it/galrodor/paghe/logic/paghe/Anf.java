/*
 * Manages the single Anf record of a Posizionesubordinato and totals ANF credit and debit amounts
 * across the position's dati retributivi. Lookup goes through the position's getToAnf
 * relationship; create seeds the family income from the worker's Profiloanf and copies it into the
 * Posizionefiscaleanno for the position's reference year. The totals walk
 * getDatoretributivoArrayNoCache, adding Anfacredito allowances and maggiorazioni, Anfadebito
 * restitutions and DrCausalecontribagg amounts of the recovery or restitution types.
 * delete(Datoretributivo) uses canDelete and canDelete2 to decide whether to remove the dato's
 * Gestioneanf and then the whole Anf.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Anf;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

public class Anf extends _Anf {

    public static final int ANF_ANNI_21 = 21;

    /**
     * Gives the same result as get(Posizionesubordinato): null for a null position, otherwise the
     * related Anf.
     */
    public static Anf getAnf(Posizionesubordinato posSub) {
        Anf anf = null;
        if (posSub != null) {
            anf = posSub.getToAnf();
        }
        return anf;
    }

    public static Anf getOrCreate(Posizionesubordinato posSub) {
        // The existing Anf is reused, so a position gets at most one Anf through this path.
        Anf anf = get(posSub);
        if (anf == null) {
            anf = create(posSub);
        }
        return anf;
    }

    private static Anf create(Posizionesubordinato posSub) {
        Anf anf = null;
        if (posSub != null) {
            // il reddito familiare viene preso dal profilo ANF del lavoratore
            Profiloanf profiloAnf = Profiloanf.get(posSub.getToLavoratore());
            // Precondition: the worker must have a Profiloanf, because its income is read here
            // with no null check.
            BigDecimal reddito = profiloAnf.getRedditofamiliare();
            anf = CayennePoConnection.getDataContext().newObject(Anf.class);
            anf.setToPosizionesubordinato(posSub);
            anf.setRedditofamiliare(reddito);
            // The same income is written to the worker's Posizionefiscaleanno for the position's
            // year, which is created if missing, so both records start equal; the single commit
            // below saves both.
            Posizionefiscaleanno.getOrCreate(posSub.getToLavoratore(), posSub.getAnnoriferimento()).setRedditofamiliare(reddito);
            CayennePoConnection.myCommit(0);
        }
        return anf;
    }

    public static void delete(Anf anf) {
        if (anf != null) {
            if (anf.canDelete()) {
                CayennePoConnection.getDataContext().deleteObject(anf);
                CayennePoConnection.myCommit(0);
            }
        }
    }

    private boolean canDelete() {
        return true;
    }

    /**
     * Removes the position's Anf if it has one; a position without an Anf is a no-op because
     * delete(Anf) ignores null.
     */
    public static void delete(Posizionesubordinato posSub) {
        if (posSub != null) {
            delete(posSub.getToAnf());
        }
    }

    public static void delete(Posizionelavoratore posLav) {
        if (posLav != null) {
            Anf anf = get(posLav);
            delete(anf);
        }
    }

    public static Anf get(Posizionesubordinato posSsub) {
        Anf anf = null;
        if (posSsub != null) {
            anf = posSsub.getToAnf();
        }
        return anf;
    }

    /**
     * Resolves through the worker position's subordinate position, so a missing link at either
     * level gives null.
     */
    public static Anf get(Posizionelavoratore posLav) {
        Anf anf = null;
        if (posLav != null) {
            anf = get(posLav.getToPosizionesubordinato());
        }
        return anf;
    }

    public BigDecimal getTotACreditoAltro() {
        BigDecimal tot = null;
        // Requires getToPosizionesubordinato to be set; the total covers every dato of the
        // position, and only contribagg entries whose type is in getListRecuperoAnf are added.
        List<Datoretributivo> datoRetribList = getToPosizionesubordinato().getDatoretributivoArrayNoCache();
        for (Datoretributivo datoRetrib : datoRetribList) {
            List<DrCausalecontribagg> list = DrCausalecontribagg.getAll(datoRetrib, DrTipocausalecontribagg.getListRecuperoAnf());
            if (ListUtils.isNotEmpty(list)) {
                for (DrCausalecontribagg altroCred : list) {
                    BigDecimal importo = altroCred.getImportoannomeserif();
                    tot = MathUtils.sumWithNull(tot, importo);
                }
            }
        }
        return tot;
    }

    public BigDecimal getTotACredito() {
        // The credit total is allowances without maggiorazioni plus maggiorazioni, e.g. 120.00 +
        // 30.00 = 150.00.
        return MathUtils.sumWithNull(getTotACreditoSenzaMagg(), getTotMaggCredito());
    }

    public BigDecimal getTotACreditoSenzaMagg() {
        BigDecimal tot = null;
        List<Datoretributivo> datoRetribList = getToPosizionesubordinato().getDatoretributivoArrayNoCache();
        for (Datoretributivo datoRetrib : datoRetribList) {
            // Each dato contributes at most one Anfacredito; dati without one add nothing.
            Anfacredito anfCredito = Anfacredito.get(datoRetrib);
            if (anfCredito != null) {
                BigDecimal assegni = anfCredito.getAssegnicorrenti();
                tot = MathUtils.sumWithNull(tot, assegni);
            }
        }
        return tot;
    }

    /***
     * totale delle maggiorazioni a credito
     */
    public BigDecimal getTotMaggCredito() {
        BigDecimal tot = null;
        List<Datoretributivo> datoRetribList = getToPosizionesubordinato().getDatoretributivoArrayNoCache();
        for (Datoretributivo datoRetrib : datoRetribList) {
            Anfacredito anfCredito = Anfacredito.get(datoRetrib);
            if (anfCredito != null) {
                BigDecimal assegni = anfCredito.getMaggiorazione();
                tot = MathUtils.sumWithNull(tot, assegni);
            }
        }
        return tot;
    }

    public BigDecimal getTotADebito() {
        BigDecimal tot = null;
        List<Datoretributivo> datoRetribList = getToPosizionesubordinato().getDatoretributivoArrayNoCache();
        for (Datoretributivo datoRetrib : datoRetribList) {
            Anfadebito anfDebito = Anfadebito.get(datoRetrib);
            if (anfDebito != null) {
                // Only the first Anfadebito of the dato is counted, because Anfadebito.get returns
                // the first row of the list.
                BigDecimal assegni = anfDebito.getImportorestituzioneanf();
                tot = MathUtils.sumWithNull(tot, assegni);
            }
            // Restitution-type contribagg amounts are added to the same total, so both sources of
            // debit end up in one figure.
            List<DrCausalecontribagg> list = DrCausalecontribagg.getAll(datoRetrib, DrTipocausalecontribagg.getListRestituzioneAnf());
            if (ListUtils.isNotEmpty(list)) {
                for (DrCausalecontribagg deb : list) {
                    BigDecimal importo = deb.getImportoannomeserif();
                    tot = MathUtils.sumWithNull(tot, importo);
                }
            }
        }
        return tot;
    }

    /***
     * 
     * @param dato
     */
    public static void delete(Datoretributivo dato) {
        // Runs two separate checks: the dato's Gestioneanf goes only when the dato has neither ANF
        // debit nor ANF credit, and the position's Anf goes only when no other dato of the
        // position holds ANF credit. The final commit runs even if neither deletion took place.
        if (dato != null) {
            if (canDelete(dato)) {
                Gestioneanf.delete(dato);
            }
            Posizionesubordinato posSub = dato.getToPosizionesubordinato();
            if (canDelete2(dato)) {
                delete(posSub);
            }
            CayennePoConnection.myCommit(0);
        }
    }

    /***
     * 
     * @param datoRetrib
     * @return true se non ho altri dati come questo con anf a credito
     */
    public static boolean canDelete2(Datoretributivo datoRetrib) {
        boolean b = true;
        // Dereferences the position directly, so datoRetrib and its position must be non-null.
        List<Datoretributivo> datoRetribList = datoRetrib.getToPosizionesubordinato().getDatoretributivoArrayNoCache();
        if (ListUtils.isNotEmpty(datoRetribList)) {
            for (Datoretributivo _dato : datoRetribList) {
                // intValue compares the two Integer ids by value; the dato being checked is
                // skipped.
                if (_dato.getIddatoretributivo().intValue() != datoRetrib.getIddatoretributivo().intValue()) {
                    Anfacredito anfCredito = Anfacredito.get(_dato);
                    if (anfCredito != null) {
                        // The first other dato with an Anfacredito settles the answer, so the loop
                        // stops there; an empty list, or one holding only this dato, leaves true.
                        b = false;
                        break;
                    }
                }
            }
        }
        return b;
    }

    /***
     * 
     * @param dato
     * @return true se il dato non ha né anf a debito né anf a credito
     */
    public static boolean canDelete(Datoretributivo dato) {
        boolean b = true;
        // Both lookups always run, even when the first already found a record; the result is true
        // only when both come back null.
        Anfadebito anfDebito = Anfadebito.get(dato);
        if (anfDebito != null) {
            b = false;
        }
        Anfacredito anfCredito = Anfacredito.get(dato);
        if (anfCredito != null) {
            b = false;
        }
        return b;
    }

}
