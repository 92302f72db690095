/*
 * Keeps, for one worker and one tax year, a stored record of IRPEF deductions and the worked and
 * pension days used to compute them. The monthly fetch methods sum the matching
 * Posizionefiscaledetraz period rows into cached in-memory totals, keyed by the requested month
 * and the record's year. The static methods find, create or delete the record by worker id and
 * year through the Cayenne data context and commit each change at once. The spettanti methods read
 * the record's own stored columns instead, so the two families of totals can differ.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.paghe.auto._Posizionefiscaleannodetraz;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Posizionefiscaleannodetraz extends _Posizionefiscaleannodetraz {
	
    /**
     * These three fields form the cache key checked by isCached: the totals are reused only while
     * fetched is true and the month and year both match the last fetchAll.
     */
    private boolean fetched = false;
    private int mese_cached = 0;
    private int anno_cached = 0;

    /**
     * The nine totals stay null until fetchAll or clear runs init, which sets each one to
     * Money.euro() before any summing.
     */
    private Money detrazioni2 = null; // altri familiari a carico
    private Money detrazioni3 = null; // coniuge
    private Money detrazioni4 = null; // figli
    private Money detrazioni5 = null; // spese e oneri
    private Money detrazioni6 = null; // altre detrazioni
    private Money detrazioni7 = null; // detrazioni periodo reddito lavoro dipendente
    private Money detrazioni8 = null; // detrazioni periodo reddito altro
    private Money detrazioni9 = null; // detrazioni famiglie numerose
    private Money detrazioni10 = null; // detrazioni ulteriori

    // quantita' di giorni di lavoro o pensione utilizzati per il calcolo delle detrazioni
    private Short gg_lavoro_anno = null;
    private Short gg_pensione_anno = null;

    public String toString() {
		String str = "Detrazioni per lavoratore cod. " + getIdlavoratore() + " anno " + getAnnoriferimento();
    	return str;
	}
    
    /**
     * Every fetch method follows this pattern: a different month or year re-reads and re-sums all
     * rows. Alternating between month 3 and month 12 therefore causes a full fetch on every call.
     */
    public Money fetchDetrazioneAltroFamiliareAnno(int mese) {
        if (!isCached(mese)) {
            fetchAll(mese);
        }
        return detrazioni2;
    }

    public Money fetchDetrazioneConiugeAnno(int mese) {
        if (!isCached(mese)) {
            fetchAll(mese);
        }
        return detrazioni3;
    }

    public Money fetchDetrazioneFigliAnno(int mese) {
        if (!isCached(mese)) {
            fetchAll(mese);
        }
        return detrazioni4;
    }

    public Money fetchDetrazioneOneriAnno(int mese) {
        if (!isCached(mese)) {
            fetchAll(mese);
        }
        return detrazioni5;
    }

    /**
     * Private because it is only read through fetchDetrazioneOneriEAltreAnno, which adds it to the
     * oneri total.
     */
    private Money fetchDetrazioneAltreAnno(int mese) {
        if (!isCached(mese)) {
            fetchAll(mese);
        }
        return detrazioni6;
    }

    public Money fetchDetrazioneUlterioreAnno(int mese) {
        if (!isCached(mese)) {
            fetchAll(mese);
        }
        return detrazioni10;
    }

    public Money fetchDetrazioneRedditoLavoroAnno(int mese) {
        if (!isCached(mese)) {
            fetchAll(mese);
        }
        return detrazioni7;
    }

    public Money fetchDetrazioneFamiglieNumAnno(int mese) {
        if (!isCached(mese)) {
            fetchAll(mese);
        }
        return detrazioni9;
    }

    public Money fetchDetrazioneRedditoAltroAnno(int mese) {
        if (!isCached(mese)) {
            fetchAll(mese);
        }
        return detrazioni8;
    }

    // Oneri + Altre
    public Money fetchDetrazioneOneriEAltreAnno(int mese) {
        Money m3 = null;
        // The second call finds the cache filled by the first, so only one fetchAll happens for
        // both values.
        Money m1 = fetchDetrazioneOneriAnno(mese);
        Money m2 = fetchDetrazioneAltreAnno(mese);
        m3 = Money.sumWithNull(new Money[] { m1, m2 });
        return m3;
    }

    public Short fetchGgLavoroAnno(int mese) {
        if (!isCached(mese)) {
            fetchAll(mese);
        }
        return gg_lavoro_anno;
    }

    public Short fetchGgPensioneAnno(int mese) {
        if (!isCached(mese)) {
            fetchAll(mese);
        }
        return gg_pensione_anno;
    }

    /**
     * The year is read from the record on each call, so changing annoriferimento invalidates the
     * cache. A fresh instance has fetched false, so a call with month 0 still fetches even though
     * the cached month and year are also 0.
     */
    private boolean isCached(int mese) {
        int anno = this.getAnnoriferimento().intValue();
        boolean b1 = false;
        boolean b2 = false;
        if (mese_cached == mese && anno_cached == anno) {
            b1 = true;
        }
        if (fetched) {
            b2 = true;
        }
        return b1 && b2;
    }

    private void fetchAll(int mese) {
        // The reset must come first. Otherwise a fetch for month 6 after one for month 5 would add
        // the new rows on top of the old totals and count the shared rows twice.
        this.init();
        // fetch di tutti i record legati al PosizioneFiscaleAnnoDetraz
        List<Posizionefiscaledetraz> situazioni = Posizionefiscaledetraz.getList(this, mese, true);
        if (situazioni != null) {
            for (Posizionefiscaledetraz detraz : situazioni) {
                if (detraz != null) {
                    // An exception is printed and the loop moves on to the next row. Fields of the
                    // failing row that were already added before the exception stay in the totals.
                    try {
                        Short gg_lavoro = detraz.getGglavoro();
                        Short gg_pensione = detraz.getGgpensione();
                        BigDecimal d2 = detraz.getDetrazaltrifamiliari();
                        BigDecimal d3 = detraz.getDetrazconiuge();
                        BigDecimal d4 = detraz.getDetrazfigli();
                        BigDecimal d5 = detraz.getDetrazoneri();
                        BigDecimal d6 = detraz.getDetrazaltre();
                        BigDecimal d7 = detraz.getDetrazredditolavoro();
                        BigDecimal d8 = detraz.getDetrazredditoaltro();
                        BigDecimal d9 = detraz.getDetrazfamiglianumerosa();
                        BigDecimal d10 = detraz.getDetrazulteriore();
                        // Money.euro converts each column's BigDecimal, and addWithNull
                        // accumulates it into the running total for that deduction type.
                        detrazioni2 = Money.addWithNull(detrazioni2, Money.euro(d2));
                        detrazioni3 = Money.addWithNull(detrazioni3, Money.euro(d3));
                        detrazioni4 = Money.addWithNull(detrazioni4, Money.euro(d4));
                        detrazioni5 = Money.addWithNull(detrazioni5, Money.euro(d5));
                        detrazioni6 = Money.addWithNull(detrazioni6, Money.euro(d6));
                        detrazioni7 = Money.addWithNull(detrazioni7, Money.euro(d7));
                        detrazioni8 = Money.addWithNull(detrazioni8, Money.euro(d8));
                        detrazioni9 = Money.addWithNull(detrazioni9, Money.euro(d9));
                        detrazioni10 = Money.addWithNull(detrazioni10, Money.euro(d10));
                        gg_lavoro_anno = MathUtils.addWithNull(gg_lavoro_anno, gg_lavoro);
                        gg_pensione_anno = MathUtils.addWithNull(gg_pensione_anno, gg_pensione);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The cache key is set even when no rows were found, so zero totals are served until the
        // month, the year or clear changes.
        fetched = true;
        mese_cached = mese;
        anno_cached = this.getAnnoriferimento().intValue();
    }

    /**
     * Looks the worker up by id on every call, with no caching.
     */
    public Lavoratore getToLavoratore() {
        Lavoratore l = Lavoratore.get(this.getIdlavoratore());
        return  l;
    }

	/**
	 * Call this after period rows change, so that the next fetch re-reads them instead of
	 * returning stale totals.
	 */
	public void clear() {
		fetched = false;
		mese_cached = 0;
		anno_cached = 0;
		this.init();
    }

    public void init() {
        detrazioni2 = Money.euro();
        detrazioni3 = Money.euro();
        detrazioni4 = Money.euro();
        detrazioni5 = Money.euro();
        detrazioni6 = Money.euro();
        detrazioni7 = Money.euro();
        detrazioni8 = Money.euro();
        detrazioni9 = Money.euro();
        detrazioni10 = Money.euro();
        gg_lavoro_anno = Consts.SHORT_ZERO;
        gg_pensione_anno = Consts.SHORT_ZERO;
    }


    /**
     * Returns null when the worker or the year is null. Otherwise it returns the existing record,
     * or a newly created and committed one.
     */
    public static Posizionefiscaleannodetraz getOrCreate(Lavoratore l, Integer anno) {
    	Posizionefiscaleannodetraz detraz = null;
        if (l != null && anno != null) {
        	detraz = Posizionefiscaleannodetraz.get(l, anno);
            if (detraz == null) {
            	detraz = Posizionefiscaleannodetraz.create(l, anno);
                CayennePoConnection.myCommit(0);
            }
        }
        return detraz;
	}

    /**
     * The new object is registered in the shared data context, given only the worker id and the
     * year, and committed straight away. All other columns are left unset.
     */
    public static Posizionefiscaleannodetraz create(Lavoratore l, Integer anno) {
    	Posizionefiscaleannodetraz detraz = null;
        if (l != null && anno != null) {
        	detraz = CayennePoConnection.getDataContext().newObject(Posizionefiscaleannodetraz.class);
            Integer idlavoratore = l.getIdlavoratore();
            detraz.setIdlavoratore(idlavoratore);
            detraz.setAnnoriferimento(anno);
            CayennePoConnection.myCommit(0);
        }
        return detraz;
	}

    public static void delete(Posizionefiscaleannodetraz detraz){
		// canDelete currently always returns true, so only a null argument prevents the delete and
		// commit.
		if(detraz != null && detraz.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(detraz);
			CayennePoConnection.myCommit(0);
		}
    }
    
    private boolean canDelete(){
    	return true;
    }
    
	public static Posizionefiscaleannodetraz get(Integer idlavoratore, Integer anno) {
		Posizionefiscaleannodetraz detraz = null;
        if (idlavoratore != null && anno != null) {
    		List list = null;
            // The query is built by concatenating the two Integer values. If several rows match,
            // only the first one returned is used.
            String query = "SELECT * FROM POSIZIONEFISCALEANNODETRAZ" +
                           " WHERE IDLAVORATORE = " + idlavoratore + 
                           " AND ANNORIFERIMENTO = " + anno;
            // Binding the template to this class makes Cayenne return the rows as
            // Posizionefiscaleannodetraz objects, which the cast below relies on.
            SQLTemplate rawSelect = new SQLTemplate(Posizionefiscaleannodetraz.class, query);
            list = CayennePoConnection.performQuery(rawSelect);
            if (list != null && list.size() > 0) {
                detraz = (Posizionefiscaleannodetraz) list.get(0);
            }
        }
        return detraz;
	}
	
	public static Posizionefiscaleannodetraz get(Lavoratore l, Integer anno) {
		Posizionefiscaleannodetraz detraz = null;
        if (l != null && anno != null) {
        	Integer idlavoratore = l.getIdlavoratore();
        	detraz = Posizionefiscaleannodetraz.get(idlavoratore, anno);
        }
        return detraz;
	}
	
	/**
	 * pfa must not be null, because its worker and year are read without a check.
	 */
	public static Posizionefiscaleannodetraz getOrCreate(Posizionefiscaleanno pfa) {
        Lavoratore l = pfa.getToLavoratore();
        Integer anno = pfa.getAnnoriferimento();
        Posizionefiscaleannodetraz detraz = getOrCreate(l, anno);
        return detraz;
	}
			
	public static Posizionefiscaleannodetraz get(Posizionefiscaleanno pfa) {
        Lavoratore l = pfa.getToLavoratore();
        Integer anno = pfa.getAnnoriferimento();
        Posizionefiscaleannodetraz detraz = get(l, anno);
        return detraz;
	}

	/**
	 * Does nothing and is kept only for existing callers.
	 */
	@Deprecated
	public void logAll(Posizionefiscale pos_fis, Posizionefiscaleannodetraz pfad) {
	}

    /**
     * Sums the stored family columns: other dependants, spouse and children.
     */
    private Money getDetrazioneFaimiliareSpettantiTot() {
    	Money detrazioni = null;
		BigDecimal bd1 = getDetrazaltrifamiliari();
		BigDecimal bd2 = getDetrazconiuge();
		BigDecimal bd3 = getDetrazfigli();
		List<Money> list = new ArrayList<Money>();
		list.add(Money.euro(bd1));
		list.add(Money.euro(bd2));
		list.add(Money.euro(bd3));
		detrazioni = Money.addWithNull(list);
		return detrazioni;
	}

	/**
	 * Resolves the deduction record through the same worker id and year as pfa and deletes it if
	 * one exists. A missing record is silently ignored.
	 */
	public static void delete(Posizionefiscaleanno pfa){
		if(pfa != null){
            Integer idlavoratore = pfa.getIdlavoratore();
            Integer anno = pfa.getAnnoriferimento();
            Posizionefiscaleannodetraz pfa_detraz = Posizionefiscaleannodetraz.get(idlavoratore, anno);
            if(pfa_detraz != null){
            	Posizionefiscaleannodetraz.delete(pfa_detraz);
            }
        }
	}
	
	/**
	 * Uses the totals fetched for month 12 and caps them at the gross tax. For example, 1500 of
	 * deductions against 1200 of irpef_lorda returns 1200, so the deductions never exceed the
	 * gross tax.
	 */
	public BigDecimal fetchTotDetrazioniApplicateEffToZero(BigDecimal irpef_lorda) {
        BigDecimal detraz = Money.toBigDecimal(this.fetchTotDetrazioniApplicateEff(12));
        detraz = MathUtils.min(detraz, irpef_lorda);
        return detraz;
	}

	/**
	 * Restituisce il totale delle detrazioni coniuge, altri familiari a carico, figli.
	 */
	public Money __getDetrazioneCarichiFamigliaSpettanti(){
		// Adds spouse and children first, then adds other dependants to that partial sum.
		BigDecimal bd1 = this.getDetrazconiuge();
		BigDecimal bd2 = this.getDetrazfigli();
		BigDecimal bd3 = this.getDetrazaltrifamiliari();
		Money m = Money.sumWithNull(new BigDecimal[]{bd1, bd2});
		m = Money.sumWithNull(new Money[]{m, Money.euro(bd3)});
		return m;
	}
	
	/**
	 * Both getters used here are overridden below to round to whole euro, so this sum is built
	 * from rounded values.
	 */
	public Money _getDetrazLavoroEPensioneSpettanti(){
		BigDecimal bd1 = this.getDetrazredditolavoro();
		BigDecimal bd2 = this.getDetrazredditoaltro();
		Money m = Money.sumWithNull(new BigDecimal[]{bd1, bd2});
		return m;
	}
	
	public Money _getDetrazioneOneriSpettanti(){
		BigDecimal bd1 = this.getDetrazoneri();
		Money m = Money.euro(bd1);
		return m;
	}
	
	/**
	 * Sums all nine stored deduction columns, with each null turned into zero before summing.
	 * Three of them, reddito altro, reddito lavoro and ulteriore, come from the rounding overrides
	 * below.
	 */
	public BigDecimal getDetrazSpettanti(){
		BigDecimal detrazioni = null;
		BigDecimal bd1 = this.getDetrazaltrifamiliari();
		BigDecimal bd2 = this.getDetrazconiuge();
		BigDecimal bd3 = this.getDetrazfigli();
		BigDecimal bd4 = this.getDetrazfamiglianumerosa();
		BigDecimal bd5 = this.getDetrazoneri(); // oneri.
		BigDecimal bd6 = this.getDetrazredditoaltro();
		BigDecimal bd7 = this.getDetrazredditolavoro();
		BigDecimal bd8 = this.getDetrazaltre(); // altre detrazioni
		BigDecimal bd9 = this.getDetrazulteriore();
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		list.add(Conversion.nullToZero(bd1));
		list.add(Conversion.nullToZero(bd2));
		list.add(Conversion.nullToZero(bd3));
		list.add(Conversion.nullToZero(bd4));
		list.add(Conversion.nullToZero(bd5));
		list.add(Conversion.nullToZero(bd6));
		list.add(Conversion.nullToZero(bd7));
		list.add(Conversion.nullToZero(bd8));
		list.add(Conversion.nullToZero(bd9));
		detrazioni = MathUtils.sumArray(list);
		return detrazioni;
	}
	
	/**
	 * There are eight entries, but m7 already merges oneri and altre, so all nine fetched totals
	 * are included. Each call shares the single cache filled by the first fetch.
	 */
	public Money fetchTotDetrazioniApplicateEff(int mese){
		Money tot = Money.euro();
		List<Money> list = new ArrayList<Money>();
		Money m2 = this.fetchDetrazioneRedditoLavoroAnno(mese);
		Money m3 = this.fetchDetrazioneRedditoAltroAnno(mese); 
		Money m4 = this.fetchDetrazioneConiugeAnno(mese);
		Money m5 = this.fetchDetrazioneFigliAnno(mese);
		Money m6 = this.fetchDetrazioneAltroFamiliareAnno(mese);
		Money m7 = this.fetchDetrazioneOneriEAltreAnno(mese);
		Money m8 = this.fetchDetrazioneFamiglieNumAnno(mese);
		Money m9 = this.fetchDetrazioneUlterioreAnno(mese);
		list.add(m2);
		list.add(m3);
		list.add(m4);
		list.add(m5);
		list.add(m6);
		list.add(m7);
		list.add(m8);
		list.add(m9);
		tot = Money.addWithNull(list);
		return tot;
	}
	
    /**
     * Uses month 12, the same month the capped total above uses.
     */
    public Short fetchGglavoroTotAndAddCustom() {
    	return fetchGglavoroTotAndAddCustom(12);
    }

    /**
     * Adds the days stored on the Posizionefiscaleannopagato record for the same worker and year
     * to the fetched days. For example, 200 fetched days plus 30 custom days gives 230.
     */
    public Short fetchGglavoroTotAndAddCustom(int mese) {
        Short gg_lavoro_irpef_eff = fetchGgLavoroAnno(mese);
        Short gg_lavoro_irpef_custom = null;
        Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(this.getPosisizonefiscaleanno());
        if(pfa_pagato != null){
        	gg_lavoro_irpef_custom = pfa_pagato.getGglavoro();
        }
		gg_lavoro_irpef_eff = MathUtils.sumWithNull(gg_lavoro_irpef_eff, gg_lavoro_irpef_custom); // add eff and custom
		return gg_lavoro_irpef_eff;
    }

    /**
     * This is the pension-day counterpart of the method above, and it draws on the same pagato
     * record.
     */
    public Short fetchGgPensioneTotAndAddCustom(int mese) {
        Short gg_pensione_irpef_eff = fetchGgPensioneAnno(mese);
        Short gg_pensione_irpef_custom = null;
        Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(this.getPosisizonefiscaleanno());
        if(pfa_pagato != null){
        	gg_pensione_irpef_custom = pfa_pagato.getGgpensione();
        }
		gg_pensione_irpef_eff = MathUtils.sumWithNull(gg_pensione_irpef_eff, gg_pensione_irpef_custom); // add eff and custom
		return gg_pensione_irpef_eff;
    }

    /**
     * Finds the yearly tax position of the same worker and year. The result may be null, which
     * Posizionefiscaleannopagato.get receives as is.
     */
    private Posizionefiscaleanno getPosisizonefiscaleanno() {
    	Lavoratore l = this.getToLavoratore();
        Integer anno = this.getAnnoriferimento();
        Posizionefiscaleanno pfa = Posizionefiscaleanno.get(l, anno);
        return pfa;
	}

	/**
	 * Reads the gglavoro column stored on the record itself, not the sum of the period rows. It
	 * returns null when sub is null, anno is not positive, or either lookup finds nothing.
	 */
	public static BigDecimal getGiorniIrpef(Subordinato sub, int anno){
		BigDecimal ggIrpefAnno = null;
		if(sub != null && anno > 0){
			Posizionefiscaleanno pfa = Posizionefiscaleanno.get(sub.getToLavoratore(), anno);
			if(pfa != null){
				Posizionefiscaleannodetraz detr = get(pfa);
				if(detr != null){
					Short ggLav = detr.getGglavoro();
					if(ggLav != null){
						ggIrpefAnno = Conversion.toBigDecimal(ggLav);
					}
				}
			}
		}
		return ggIrpefAnno;
	}
	
	/**
	 * These three getters round the stored value to euro via Irpef_Anno.roundAsEuro. Every caller,
	 * including getDetrazSpettanti, sees the rounded amount, while the other deduction getters
	 * return the stored value unchanged.
	 */
	public BigDecimal getDetrazredditoaltro() {
		return Irpef_Anno.roundAsEuro(super.getDetrazredditoaltro());
	}
	
	public BigDecimal getDetrazredditolavoro() {
		return Irpef_Anno.roundAsEuro(super.getDetrazredditolavoro());
	}

	public BigDecimal getDetrazulteriore() {
		return Irpef_Anno.roundAsEuro(super.getDetrazulteriore());
	}
		
}
