/*
 * Computes yearly staff figures for an enterprise: day totals in the A01 to A03 and A12 fields,
 * and worker counts in the A04 to A11 fields, over the workers in force in the given year. The
 * constructor loads those workers and runs init, which puts each worker into at most one of A03,
 * A02, A04, A01 or A05 and fills the five cached totals. The getters for A06 to A12 compute their
 * values on each call from the same worker list and year. Totals are BigDecimal and start out
 * null, so a category with no contributing worker reads back as null.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.isa;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsAttivita;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IsaDataPersonale {

	private static final Logger LOGGER = Logger.getLogger(IsaDataPersonale.class.getName());

	private Impresa impresa = null;
	private List<Lavoratore> lavoratori = null;

	private int anno = 0;

	private BigDecimal a01 = null;
	private BigDecimal a02 = null;
	private BigDecimal a03 = null;
	private BigDecimal a04 = null;
	private BigDecimal a05 = null;

	public IsaDataPersonale(Impresa impresa, int anno) {
		this.impresa = impresa;
		this.anno = anno;
		// Runs before init because every calc method reads the year and init walks this list.
		this.lavoratori = this.impresa.getLavoratoriInForzaPerAnno(this.anno);
		init();
	}

	// Assigns each worker to the first matching category (A03, A02, A04), then A01 / A05 for the rest
	private void init() {
		// Concurrent key sets let the later loops remove the worker they are visiting while
		// iterating, without a ConcurrentModificationException.
		Set<Lavoratore> lavoratoriA01 = ConcurrentHashMap.newKeySet();
		Set<Lavoratore> lavoratoriA05 = ConcurrentHashMap.newKeySet();

		if (ListUtils.isNotEmpty(this.lavoratori)) {
			int numLav = this.lavoratori.size();
			// Counts workers that produced a positive value in some category; compared with the
			// list size at the end to log how many were left out.
			int numLavGerstiti = 0;
			for (Lavoratore lav : this.lavoratori) {
				boolean stop = false;
				// Only subordinates get the apprenticeship check; a subordinate with no
				// apprenticeship days is parked as an A01 candidate but still gets the A02 check.
				if (lav.isSubordinato()) {
					BigDecimal lavA03 = calcA03(lav.getToSubordinato());
					if (MathUtils.isGreaterThanZero(lavA03)) {
						this.a03 = MathUtils.sumWithNull(this.a03, lavA03);
						numLavGerstiti++;
						stop = true;
					} else {
						lavoratoriA01.add(lav);
					}
				}
				if (!stop) {
					BigDecimal lavA02 = calcA02(lav);
					if (MathUtils.isGreaterThanZero(lavA02)) {
						this.a02 = MathUtils.sumWithNull(this.a02, lavA02);
						numLavGerstiti++;
						stop = true;
						// A02 takes precedence over A01, so a worker parked earlier is withdrawn
						// again.
						if (lavoratoriA01.contains(lav)) {
							lavoratoriA01.remove(lav);
						}
					} else {
						// Any worker with no A02 days lands here, parasubordinates included, so a
						// parasubordinate can sit in both candidate sets.
						lavoratoriA01.add(lav);
					}
				}
				if (!stop) {
					if (lav.isParasubordinato()) {
						BigDecimal lavA04 = calcA04(lav);
						if (MathUtils.isGreaterThanZero(lavA04)) {
							this.a04 = MathUtils.sumWithNull(this.a04, lavA04);
							numLavGerstiti++;
							stop = true;
						} else {
							// Parasubordinates not counted in A04 wait for the A05 pass.
							lavoratoriA05.add(lav);
						}
					}
				}
			}
			if (ListUtils.isNotEmpty(lavoratoriA01)) {
				// A01 values are summed even when null or zero; only workers with a positive value
				// leave the set, so what remains is the unplaced subordinate group reported below.
				for (Lavoratore lav : lavoratoriA01) {
					BigDecimal lavA01 = calcA01(lav);
					this.a01 = MathUtils.sumWithNull(this.a01, lavA01);
					if (MathUtils.isGreaterThanZero(lavA01)) {
						numLavGerstiti++;
						lavoratoriA01.remove(lav);
					}
				}
			}
			if (ListUtils.isNotEmpty(lavoratoriA05)) {
				// Any parasubordinate returns one, so in practice the set empties unless the
				// worker has no parasubordinate record.
				for (Lavoratore lav : lavoratoriA05) {
					BigDecimal lavA05 = calcA05(lav);
					this.a05 = MathUtils.sumWithNull(this.a05, lavA05);
					if (MathUtils.isGreaterThanZero(lavA05)) {
						numLavGerstiti++;
						lavoratoriA05.remove(lav);
					}
				}
			}
			if (ListUtils.isNotEmpty(lavoratoriA01)) {
				LOGGER.log(Level.WARNING, "Lavoratori (sub ?) non gestiti dal codice : " + ListUtils.getSize(lavoratoriA01));
			}
			if (ListUtils.isNotEmpty(lavoratoriA05)) {
				LOGGER.log(Level.WARNING, "Lavoratori (para ?) non gestiti dal codice : " + ListUtils.getSize(lavoratoriA05));
			}
			if (numLavGerstiti != numLav) {
				LOGGER.log(Level.WARNING, "Lavoratori gestiti:  dal codice : " + numLavGerstiti + " / " + numLav);
			}
		}
	}

	private BigDecimal calcA01(Lavoratore lav) {
		// Only subordinates with a full-time second qualification contribute; everyone else
		// returns null and stays an A01 candidate.
		BigDecimal a01 = null;
		Subordinato sub = lav.getToSubordinato();
		if (sub != null) {
			InpsQualifica2 q2 = sub.getToInpsQualifica2();
			if (q2 == null) {
				// Shows a UI warning naming the worker and skips them, so the worker remains in
				// the A01 set and is counted in the logged warnings.
				Global.showWarning("Impossibile includere il lavoratore senza qualifica2 : " + lav.getCognomeNome());
				return null;
			}

			if (q2.isFullTime()) {
				// Sums paid days over every remuneration record of every subordinate position in
				// the year, e.g. records of 26 and 24 days give 50.
				List<Posizionesubordinato> posSubList = Posizionesubordinato.getAll(sub, 0, this.anno);
				if (ListUtils.isNotEmpty(posSubList)) {
					for (Posizionesubordinato posSub : posSubList) {
						List<Datoretributivo> datoRetribList = posSub.getDatoretributivoArrayNoCache();
						if (ListUtils.isNotEmpty(datoRetribList)) {
							for (Datoretributivo datoRetrib : datoRetribList) {
								BigDecimal giorni = datoRetrib.getGiorniretribuiti();
								a01 = MathUtils.sumWithNull(a01, giorni);
							}
						}
					}
				}
			}
		}
		return a01;
	}

	private BigDecimal calcA02(Lavoratore lav) {
		BigDecimal a02 = null;
		// Walks all positions of the worker in the year, subordinate or parasubordinate, and picks
		// a day rule per position and record.
		List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(lav, 0, this.anno);
		if (ListUtils.isNotEmpty(posLavList)) {
			for (Posizionelavoratore posLav : posLavList) {
				List<Datoretributivo> datoRetribList = posLav.getDatoretributivoArrayNoCache();
				if (ListUtils.isNotEmpty(datoRetribList)) {
					BigDecimal gg = null;
					Subordinato sub = null;
					Parasubordinato para = null;
					InpsQualifica3 q3 = null;
					InpsTipocontribuzione tipoContrib = null;
					Posizionesubordinato posSub = null;
					Posizioneparasubordinato posPara = null;
					boolean isSub = false;

					// The qualification and contribution type exist only on the subordinate side,
					// so for parasubordinate positions only the parasubordinate record is set and
					// the contribution-type branches below stay off.
					if (posLav.isSub()) {
						sub = posLav.getToPosizionesubordinato().getToSubordinato();
						q3 = sub.getToInpsQualifica3();
						posSub = posLav.getToPosizionesubordinato();
						tipoContrib = posSub.getToInpsTipocontribuzione();
						isSub = true;
					} else {
						if (posLav.isPara()) {
							posPara = posLav.getToPosizioneparasubordinato();
							para = posPara.getToParasubordinato();
						}
					}

					for (Datoretributivo datoRetrib : datoRetribList) {
						// Reset per record so a value from one record never leaks into the next.
						gg = null;
						// Part-time / intermittent: 6 days for each INPS week
						if (isSub && (posSub.isParttime() || posSub.isIntermittente())) {
							gg = MathUtils.multiplyWithNull(datoRetrib.getSettimaneinps(), new BigDecimal(6));
						} else {
							// Full-time subordinates count only when fixed-term or under an
							// insertion contract; otherwise gg stays null and may still be filled
							// by the hour rules.
							if ((q3 != null && q3.isTempoDeterminato()) || (tipoContrib != null && tipoContrib.isContrattoDiInserimento())) {
								gg = datoRetrib.getGiorniretribuiti();
							}
						}

						// Hour-based cases: 8 hours per day
						if (gg == null && tipoContrib != null && tipoContrib.isSomministrazione()) {
							BigDecimal oreLavOrd = datoRetrib.getOrelavord();
							if (oreLavOrd != null) {
								// For example 40 ordinary hours give 5 days; records without hours
								// add nothing.
								gg = MathUtils.divide(oreLavOrd, 8);
							}
						}

						// Parasubordinate occasional work under this rule is converted from hours
						// the same way as agency work.
						if (gg == null && para != null && para.isPrestazOccasionaleArt54Dl50Del2017()) {
							BigDecimal oreLavOrd = datoRetrib.getOrelavord();
							if (oreLavOrd != null) {
								gg = MathUtils.divide(oreLavOrd, 8);
							}
						}

						// A record whose rules all failed adds nothing, so a worker with no
						// matching record gets null and falls to the next category.
						a02 = MathUtils.sumWithNull(a02, gg);
					}
				}
			}
		}
		return a02;
	}

	private BigDecimal calcA03(Subordinato sub) {
		BigDecimal a03 = null;
		// Only positions whose contribution type marks apprenticeship contribute.
		List<Posizionesubordinato> posizioni = Posizionesubordinato.getList(sub, this.anno);
		if (ListUtils.isNotEmpty(posizioni)) {
			for (Posizionesubordinato posSub : posizioni) {
				if (posSub.getToInpsTipocontribuzione().isApprendistatoPerTipoContrib()) {
					boolean isRetribAGiorni = posSub.isAGiorni();
					boolean isPt = posSub.isParttime();

					List<Datoretributivo> dati = posSub.getDatoretributivoArrayNoCache();
					for (Datoretributivo datoretributivo : dati) {
						BigDecimal ggRetrib = null;
						// Full-time day-paid apprentices use the INPS paid days directly;
						// part-time or non-day-paid ones are converted from weeks, e.g. 52 weeks
						// give 312 days.
						if (isRetribAGiorni && !isPt) {
							Short gg = datoretributivo.getGiorniretribinps();
							ggRetrib = Conversion.toBigDecimal(gg);
						} else {
							BigDecimal settUtil = datoretributivo.getSettimaneinps();
							ggRetrib = MathUtils.multiplyWithNull(settUtil, new BigDecimal("6"));
						}
						a03 = MathUtils.sumWithNull(a03, ggRetrib);
					}
				}
			}
		}
		return a03;
	}

	private BigDecimal calcA04(Lavoratore lav) {
		BigDecimal a04 = null;
		Parasubordinato para = lav.getToParasubordinato();
		if (para != null) {
			if (para.isCoCoCo() || para.isPrestazOccasionaleArt61Dl276Del2003()) {
				// One unit per qualifying worker, so A04 is a head count, not days.
				a04 = BigDecimal.ONE;
			}
		}
		return a04;
	}

	private BigDecimal calcA05(Lavoratore lav) {
		BigDecimal a05 = null;
		Parasubordinato para = lav.getToParasubordinato();
		if (para != null) {
			// Fallback head count for every parasubordinate not counted in A04.
			a05 = BigDecimal.ONE;
		}
		return a05;
	}

	public BigDecimal getA01NumGiornate() {
		return this.a01;
	}

	public BigDecimal getA02NumGiornate() {
		return this.a02;
	}

	public BigDecimal getA03NumGiornate() {
		return this.a03;
	}

	public BigDecimal getA04Num() {
		return this.a04;
	}

	public BigDecimal getA05Num() {
		return this.a05;
	}

	public int getA06Num() {
		// Stays zero unless the enterprise is an individual one, since the relatives come from the
		// owner's natural-person record.
		int a06 = 0;
		if (this.impresa.isImpresaIndividuale()) {
			Personafisica pf = this.impresa.getToPersonafisica();
			// Relatives returned for code "3" are the group this count uses; A07 takes the rest.
			List<Parentela> coniugi = Parentela.getParenti("3", pf);
			List<Lavoratore> list = getLavoratoriFamiliari(coniugi);
			a06 = list.size();
		}
		return a06;
	}

	public int getA07Num() {
		int a07 = 0;
		if (this.impresa.isImpresaIndividuale()) {
			Personafisica pf = this.impresa.getToPersonafisica();
			List<Parentela> tuttiIFamiliari = Parentela.getParenti(pf);
			List<Parentela> coniugi = Parentela.getParenti("3", pf);
			// Removes the code "3" relatives from all relatives so A06 and A07 never count the
			// same relative.
			List<Parentela> AltriFamiliari = ListUtils.differ(tuttiIFamiliari, coniugi);
			List<Lavoratore> list = getLavoratoriFamiliari(AltriFamiliari);
			a07 = ListUtils.getSize(list);
		}
		return a07;
	}

	/**
	 * Matches workers to relatives by tax code ignoring case; the break adds each worker at most
	 * once even if several relatives share the code.
	 */
	private List<Lavoratore> getLavoratoriFamiliari(List<Parentela> altriFamiliari) {
		List<Lavoratore> lavoratoriFiltered = new ArrayList<>();
		if (ListUtils.isNotEmpty(this.lavoratori)) {
			for (Lavoratore lav : this.lavoratori) {
				Personafisica pf = lav.getToPersonafisica();
				for (Parentela parentela : altriFamiliari) {
					Personafisica pf2 = parentela.getToPersonafisica2();
					if (pf.getCf().equalsIgnoreCase(pf2.getCf())) {
						lavoratoriFiltered.add(lav);
						break;
					}
				}
			}
		}
		return lavoratoriFiltered;
	}

	public int getA08Num() {
		// Counts parasubordinates whose last position in the year has relationship type "13".
		return countByTipoRapporto(InpsTiporapporto.get("13"));
	}

	private int countByTipoRapporto(InpsTiporapporto tipoRapp) {
		int result = 0;
		if (ListUtils.isNotEmpty(this.lavoratori)) {
			for (Lavoratore lav : this.lavoratori) {
				Parasubordinato para = lav.getToParasubordinato();
				if (para != null) {
					// Only the last parasubordinate position of the year decides; workers without
					// one are skipped.
					Posizioneparasubordinato posPara = Posizioneparasubordinato.getLast(lav, this.anno);
					if (posPara != null) {
						InpsTiporapporto posTipoRapp = posPara.getToInpsTiporapporto();
						if (posTipoRapp != null) {
							// Types are compared by their identifiers, ignoring case.
							if (posTipoRapp.getIdinpstiporapporto().equalsIgnoreCase(tipoRapp.getIdinpstiporapporto())) {
								result++;
							}
						}
					}
				}
			}
		}
		return result;
	}

	public int getA09Num() {
		// Same count as A08 for relationship type "1A".
		return countByTipoRapporto(InpsTiporapporto.get("1A"));
	}

	public int getA10Num() {
		int a10 = 0;
		if (ListUtils.isNotEmpty(this.lavoratori)) {
			for (Lavoratore lav : this.lavoratori) {
				Parasubordinato para = lav.getToParasubordinato();
				if (para != null) {
					// Counts parasubordinates whose activity is flagged as worker-member; missing
					// activity counts as no.
					InpsAttivita attivita = para.getToInpsAttivita();
					if (attivita != null) {
						if (attivita.isSocioLavoratore()) {
							a10++;
						}
					}
				}
			}
		}
		return a10;
	}

	public int getA11Num() {
		int a11 = 0;
		if (ListUtils.isNotEmpty(this.lavoratori)) {
			for (Lavoratore lav : this.lavoratori) {
				Parasubordinato para = lav.getToParasubordinato();
				if (para != null) {
					// Uses the relationship type on the parasubordinate record itself, not on its
					// positions as A08 and A09 do.
					InpsTiporapporto tipoRapporto = para.getToInpsTiporapporto();
					if (tipoRapporto != null) {
						if (tipoRapporto.isAmministratore()) {
							a11++;
						}
					}
				}
			}
		}
		return a11;
	}

	public BigDecimal getA12NumGiornate() {
		// Starts at zero, so unlike A01 to A05 this total is never null, even with no workers.
		BigDecimal ggAssenazaTot = Consts.BD_ZERO;
		if (ListUtils.isNotEmpty(this.lavoratori)) {
			// Absences are fetched only inside the calendar year of the report.
			TimeInterval tiAnno = TimeInterval.factoryAnno(this.anno);
			for (Lavoratore lav : this.lavoratori) {
				Subordinato sub = lav.getToSubordinato();
				if (sub != null) {
					List<Assenza> assenze = Assenza.getList(sub, tiAnno);
					if (assenze != null) {
						for (Assenza assenza : assenze) {
							// Only CIG and FIS absences are summed; all other absence kinds are
							// ignored.
							if (assenza.isCig() || assenza.isFis()) {
								BigDecimal ggAssenaza = assenza.getGiornitotOrCalcEffettivi();
								ggAssenazaTot = MathUtils.sumWithNull(ggAssenazaTot, ggAssenaza);
							}
						}
					}
				}
			}
		}
		return ggAssenazaTot;
	}
}
