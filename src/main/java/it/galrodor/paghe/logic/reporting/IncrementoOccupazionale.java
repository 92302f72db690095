/*
 * Computes, for a company and a month, a weighted count of computable employees and compares it
 * with their average over twelve earlier months. calc resets the counters, builds a map from each
 * computable worker to their quota for the month, and tallies part-time, full-time, permanent and
 * fixed-term workers. It then sets quotaOccupatiMese, mediaOccupati and incremento. The two
 * setStrategy overloads must be called before calc to change which twelve months are averaged and
 * whether fixed-term workers count. Months found empty while averaging pile up in errors, which
 * getErrorMsg turns into a warning; nothing clears that list, so repeated calc calls keep adding
 * to it.
 */
package it.galrodor.paghe.logic.reporting;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.types.Consts;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class IncrementoOccupazionale {
	
	/**
	 * Months whose occupancy total was zero during averaging, kept across every calc call on this
	 * instance; the same month may appear more than once.
	 */
	private List<MeseAnno> errors = new ArrayList<MeseAnno>();
	
	public enum MEDIA_TYPE {
		MESI_12_PREC, ANNO_SOLARE_PREC;
	}

	public enum LAV_TYPE {
		INCLUDI_TEMPO_DETERMINATO, ESCLUDI_TEMPO_DETERMINATO;
	}

	private MEDIA_TYPE strategy = MEDIA_TYPE.MESI_12_PREC;
	private LAV_TYPE strategy2 = LAV_TYPE.INCLUDI_TEMPO_DETERMINATO;
	private Impresa impresa = null;
	private BigDecimal mediaOccupati = null;
	private BigDecimal quotaOccupatiMese = null;
	private BigDecimal incremento = null; // quotaOccupatiMese - mediaOccupati;
	private int lavoratoriOccupatiMese = 0;
	private int lavoratoriOccupatiPt = 0;
	private int lavoratoriOccupatiFt = 0;
	private int lavoratoriOccupatiTempoIndet = 0;
	private int lavoratoriOccupatiTempoDet = 0;

	public IncrementoOccupazionale(final Impresa impresa) {
		this.impresa = impresa;
	}

	public void setStrategy(final MEDIA_TYPE stategy) {
		this.strategy = stategy;
	}

	public void setStrategy(final LAV_TYPE stategy) {
		this.strategy2 = stategy;
	}

	public BigDecimal getMediaOccupati() {
		return mediaOccupati;
	}

	public BigDecimal getQuotaOccupatiMese() {
		return quotaOccupatiMese;
	}

	public BigDecimal getIncremento() {
		return incremento;
	}

	/**
	 * The counters are reset first because they are only ever incremented, so a second call would
	 * otherwise add to the previous month's totals.
	 */
	public void calc(final MeseAnno meseAnno) {
		this.lavoratoriOccupatiMese = 0;
		this.lavoratoriOccupatiPt = 0;
		this.lavoratoriOccupatiFt = 0;
		this.lavoratoriOccupatiTempoIndet = 0;
		this.lavoratoriOccupatiTempoDet = 0;
		final Map<Lavoratore, BigDecimal> map = buildOccupatiMese(meseAnno);
		// This counts only computable workers, so under ESCLUDI_TEMPO_DETERMINATO fixed-term
		// workers are left out and lavoratoriOccupatiTempoDet stays 0.
		this.lavoratoriOccupatiMese = map.size();
		// Analizzo il tipo di forza lavoro
		Set<Entry<Lavoratore, BigDecimal>> set = map.entrySet();
		for (Entry<Lavoratore, BigDecimal> entry : set) {
			Lavoratore lav = entry.getKey();
			if (lav.isSubordinato()) {
				Subordinato sub = lav.getToSubordinato();
				// A subordinate flagged neither part-time nor full-time lands in neither counter,
				// so Pt plus Ft can be less than lavoratoriOccupatiMese; the same holds for the
				// permanent and fixed-term pair.
				if (sub.isPartTime()) {
					lavoratoriOccupatiPt++;
				} else {
					if (sub.isFullTime()) {
						lavoratoriOccupatiFt++;
					}
				}
				if (sub.isTempoIndeterminato()) {
					lavoratoriOccupatiTempoIndet++;
				} else {
					if (sub.isTempoDeterminato()) {
						lavoratoriOccupatiTempoDet++;
					}
				}
			}
		}
		this.quotaOccupatiMese = calcOccupati(meseAnno);
		this.mediaOccupati = calcMediaOccupatiDa(meseAnno);
		// incremento is positive when the month's weighted headcount exceeds the twelve-month
		// average.
		this.incremento = MathUtils.subtractWithNull(new BigDecimal[]{this.quotaOccupatiMese, this.mediaOccupati});
	}

	public int getLavoratoriOccupatiMese() {
		return lavoratoriOccupatiMese;
	}

	public int getLavoratoriOccupatiPt() {
		return lavoratoriOccupatiPt;
	}

	public int getLavoratoriOccupatiFt() {
		return lavoratoriOccupatiFt;
	}

	public int getLavoratoriOccupatiTempoIndet() {
		return lavoratoriOccupatiTempoIndet;
	}

	public int getLavoratoriOccupatiTempoDet() {
		return lavoratoriOccupatiTempoDet;
	}

	private BigDecimal calcMediaOccupatiDa(final MeseAnno meseAnno) {
		BigDecimal mediaOccupatiAsBd;
		List<MeseAnno> meseAnnoList = null;
		if (strategy == MEDIA_TYPE.MESI_12_PREC) {
			meseAnnoList = meseAnno.getListPrevious(12);
		} else {
			if (strategy == MEDIA_TYPE.ANNO_SOLARE_PREC) {
				// i 12 mesi che precedono gennaio dell'anno indicato
				meseAnnoList = new MeseAnno(1, meseAnno.anno).getListPrevious(12);
			} else {
				// Only reached when strategy is null, since both enum values are handled above.
				throw new RuntimeException("Strategia non valido");
			}
		}
		BigDecimal occupatiTot = Consts.BD_ZERO;
		int mesiTot=0;
		for (final MeseAnno meseAnnoPrec : meseAnnoList) {
			final BigDecimal occupati = calcOccupati(meseAnnoPrec);
			// A skipped month still counts in the divisor once an earlier month in the list has
			// been counted, while empty months before the first valid one are ignored. Example in
			// list order: empty, 10, empty, 10 gives mesiTot 3 and average 20/3, not 10.
			if (MathUtils.isZero(occupati)) { // Esistono dei mesi senza buste
				// paga generate
				this.errors.add(meseAnnoPrec); // errore
				if (mesiTot > 0) {
					mesiTot++;
				}
				continue;
			}
			occupatiTot = MathUtils.sumWithNull(new BigDecimal[]{occupatiTot, occupati});
			mesiTot++;
		}
		// mesiTot is 0 when every month was skipped; the result then depends on how
		// MathUtils.divide handles a zero divisor.
		mediaOccupatiAsBd = MathUtils.divide(occupatiTot, new BigDecimal(mesiTot));
		return mediaOccupatiAsBd;
	}

	/**
	 * Sums the per-worker quotas for the month; it returns null when no computable worker is in
	 * force, because the loop never runs.
	 */
	private BigDecimal calcOccupati(final MeseAnno meseAnno) {
		BigDecimal quotaOccupatiMese = null;
		Map<Lavoratore, BigDecimal> mapOccupatiMese = buildOccupatiMese(meseAnno);
		Set<Entry<Lavoratore, BigDecimal>> set = mapOccupatiMese.entrySet();
		for (Entry<Lavoratore, BigDecimal> entry : set) {
			final BigDecimal occupati = entry.getValue();
			quotaOccupatiMese = MathUtils.sumWithNull(new BigDecimal[]{quotaOccupatiMese, occupati});
		}
		return quotaOccupatiMese;
	}

	/**
	 * Only workers that pass isComputabile are included, and each is paired with calcQuota; a
	 * later equal key replaces the earlier quota.
	 */
	private Map<Lavoratore, BigDecimal> buildOccupatiMese(final MeseAnno meseAnno) {
		Map<Lavoratore, BigDecimal> lavoratoriComputabili = new HashMap<Lavoratore, BigDecimal>();
		final List<Lavoratore> lavoratori = this.impresa.getLavoratoriInForzaPerMese(meseAnno.mese, meseAnno.anno);
		for (final Lavoratore lavoratore : lavoratori) {
			if (isComputabile(lavoratore)) {
				Subordinato sub = lavoratore.getToSubordinato();
				BigDecimal quota = calcQuota(sub, meseAnno);
				lavoratoriComputabili.put(lavoratore, quota);
			}
		}
		return lavoratoriComputabili;
	}

	/**
	 * The quota is the part-time value of the last position for the month, or 1 when that field is
	 * null, or null when no position exists. Example: values 0.5, null and null give a month total
	 * of 0.5 + 1 + 1 = 2.5.
	 */
	private BigDecimal calcQuota(Subordinato sub, final MeseAnno meseAnno) {
		BigDecimal quota = null;
		Posizionesubordinato posSub = Posizionesubordinato.getLast(sub, meseAnno.mese, meseAnno.anno);
		if (posSub != null) {
			BigDecimal pto = posSub.getParttimeorario();
			if (pto != null) {
				quota = pto;
			} else {
				quota = Consts.BD_UNO;
			}
		}
		return quota;
	}

	/**
	 * Permanent workers always count, fixed-term workers only under INCLUDI_TEMPO_DETERMINATO, and
	 * non-subordinates never.
	 */
	private boolean isComputabile(Lavoratore lavoratore) {
		if (lavoratore.isSubordinato()) {
			Subordinato sub = lavoratore.getToSubordinato();
			if (sub.isTempoIndeterminato()) {
				return true;
			} else {
				if (sub.isTempoDeterminato() && strategy2 == LAV_TYPE.INCLUDI_TEMPO_DETERMINATO) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns null when no empty month has been recorded; otherwise it lists every recorded month,
	 * duplicates included.
	 */
	public String getErrorMsg(){
		String errorMsg = null;
		if (ListUtils.getSize(this.errors) > 0) { 
			errorMsg = "Attenzione: non risultano buste paga elaborate per l'azienda, nei mesi di " + listToString(this.errors) + "." + Consts.NEW_LINE + "Verificare il calcolo della media occupazionale.";
		}
		return errorMsg;
	}

	private String listToString(final List<MeseAnno> errors) {
		String str = "";
		for (MeseAnno meseAnno : errors) {
			// Adds the separator before every element except the first, so "a, b, c" has no
			// trailing comma.
			if (str != "") {
				str += ", ";
			}
			str += meseAnno.toShortString();
		}
		return str;
	}
	
	private static int roundDecimalToUnitUp(BigDecimal bd){
		BigDecimal result = bd.setScale(0, RoundingMode.UP);
		return result.intValue();
	}

}
