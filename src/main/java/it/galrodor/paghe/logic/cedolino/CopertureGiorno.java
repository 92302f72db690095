/*
 * Assigns a coverage code to every day of one Posizionesubordinato's pay interval, then turns
 * those codes into an INPS paid-day count and a coverage code per week. getCopertureGiorno builds
 * the day map lazily on first call, through calcTipoCoperturaGiorn. That same pass fills the sets
 * of rest and zero-hour days that the counting strategies read later, so those sets hold data only
 * once the map exists. calcGiorniRetribuitiInps picks one of three strategies from the position's
 * traits and subtracts counts of each code from a maximum. calcCopertureSett folds the daily codes
 * into one code per week, and the orario read at construction drives most rest-day and hour
 * checks.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.GiornoUniemens;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Tipocalcolomalattia1;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.WeekUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CopertureGiorno {

	private final Logger LOGGER = Logger.getLogger(CopertureGiorno.class.getName());
	/**
	 * Position whose days are classified; every helper reads its intervals, absences and contract
	 * flags.
	 */
	private Posizionesubordinato posSub = null;
	/**
	 * Per-day cache, null until getCopertureGiorno triggers calcTipoCoperturaGiorn; after that it
	 * is a TreeMap ordered by date.
	 */
	public Map<Calendar, CoperturaGiorno> _copertureGiorno = null;
	/**
	 * This and the five sets below stay null until calcTipoCoperturaGiorn runs; they are replaced
	 * all at once at the end of that method, never filled piecemeal.
	 */
	private Set<Calendar> giorniDiRiposoLavorati = null;
	private Set<Calendar> giorniDiRiposoNonLavorati = null;
	private Set<Calendar> giorniZeroOreLavorati = null;
	private Set<Calendar> giorniZeroOreNonLavorati = null;
	private Set<Calendar> giorniZeroOreNonRetribuiti = null;
	private Set<Calendar> giorniZeroOreNessunoOAnnullamento = null;
	/**
	 * Copied from the position once in the constructor; a null orario switches rest and zero-hour
	 * detection to plain Sunday and Saturday and sends the day count to strategy 1.
	 */
	private Orario orario;

	public CopertureGiorno(Posizionesubordinato posSub) {
		this.posSub = posSub;
		this.orario = this.posSub.getOrario();
	}

	// Elaborazione copertura per ciascun giorno del periodo
	private void calcTipoCoperturaGiorn() {
		// Filled in the order of getDaysBetween, then copied into a TreeMap before being
		// published.
		Map<Calendar, CoperturaGiorno> copertureGiorno = new LinkedHashMap<Calendar, CoperturaGiorno>();
		TimeIntervalPaghe tip = posSub.getTimeIntervalPaghe();
		List<Calendar> days = tip.getDaysBetween();
		// Same object as the field; the local name shadows it for the rest of the loop.
		Posizionesubordinato posSub = this.posSub;
		Subordinato sub = posSub.getToSubordinato();
		boolean isIntermittente = posSub.isIntermittente();
		boolean ptv = posSub.isParttimeVerticale();
		boolean ptm = posSub.isParttimeMisto();
		// Absences grouped by day; a missing key gives a null list, which every is* helper below
		// treats as no absence.
		Map<Calendar, List<Assenza>> mapAssenze = Assenza.getMap(posSub);
		Set<Calendar> giorniDiRiposoLavorati = new HashSet<Calendar>();
		Set<Calendar> giorniDiRiposoNonLavorati = new HashSet<Calendar>();
		Set<Calendar> giorniZeroOreNessunoOAnnullamento = new HashSet<Calendar>();
		Set<Calendar> giorniZeroOreLavorati = new HashSet<Calendar>();
		Set<Calendar> giorniZeroOreNonLavorati = new HashSet<Calendar>();
		Set<Calendar> giorniZeroOreNonRetribuiti = new HashSet<Calendar>();
		// Computed once: when the orario declares a rest day (or zero-hour day), plain Sundays (or
		// Saturdays) no longer count as such by default, as the bSunday and bSaturday expressions
		// show.
		boolean haGiornoDiRiposoContratuale = this.haGiornoDiRiposo();
		boolean haGiornoDiZeroOreContratuale = this.haGiornoZeroOre();
		Datoretributivo datoRetrib = posSub.getFirstDatoRetributivo();
		InpsTipolavoratore tipoLav = datoRetrib.getToInpsTipolavoratore();
		// Defaults to false when the first dato retributivo has no INPS worker type; it later
		// keeps non-worked rest days at "0" and changes the carenza branch.
		boolean sportSpett = false;
		if (tipoLav != null) {
			sportSpett = tipoLav.isSportSpett();
		}
		for (Calendar day : days) {
			List<Assenza> assenze = mapAssenze.get(day);
			CoperturaGiorno coperturaGiorno = new CoperturaGiorno();
			String idCopertura = null;
			day.get(Calendar.DAY_OF_MONTH);
			// Days inside the pay interval go through the full classification; the else branch at
			// the bottom handles the rest.
			if (isPrevistaRetribuzione(day)) {
				// Assenze
				boolean isEventoTutelato = isEventoTutelato(assenze, day);
				boolean bLavorato = Presenza.isGiornoLavorato(sub, day);
				coperturaGiorno.setLavorato(bLavorato);
				// Il giorno è di riposo per contratto?
				boolean bSunday = isGiornoDiRiposoContratuale(posSub, day) || (orario == null && DateUtils.isSunday(day)) || (!haGiornoDiRiposoContratuale && DateUtils.isSunday(day));
				// Same rule for zero-hour days and Saturday. A day can be both bSunday and
				// bSaturday, but the else-if branches below file it only in the rest-day sets.
				boolean bSaturday = isGiornoZeroOreContratuale(posSub, day) || (orario == null && DateUtils.isSaturday(day)) || (!haGiornoDiZeroOreContratuale && DateUtils.isSaturday(day));

				// Cerca la presenza
				if (bLavorato) {
					if (bSunday) {
						giorniDiRiposoLavorati.add(day);
					} else if (bSaturday) {
						giorniZeroOreLavorati.add(day);
					}
					// Worked day with a protected event gets "2", unless every absence that day is
					// paid directly by INPS, which makes it "X".
					if (isEventoTutelato) {
						idCopertura = "2";
						if (isAllPagDiretto(assenze)) {
							idCopertura = "X";
						}
					} else {
						idCopertura = "X";
					}
				} else {
					if (bSunday) {
						giorniDiRiposoNonLavorati.add(day);
					} else if (bSaturday) {
						giorniZeroOreNonLavorati.add(day);
					}
					// Full classification applies to non part-time positions, to rest and
					// zero-hour days, and to part-time days with scheduled hours; part-time days
					// with no hours fall to the final else.
					if (!(ptm || ptv) || bSaturday || bSunday || isPresenzaPrevista(posSub, day)) {
						if (bSunday) {
							// A non-worked rest day starts at "0" and is raised to "1" only by a
							// protected event for a non sportSpett worker.
							idCopertura = "0";
							if (isEventoTutelato && !sportSpett) {
								if (isAllPagDiretto(assenze)) {
									idCopertura = "0";
								} else if (isGiornoDopoEventoAncora(day, mapAssenze)) {
									idCopertura = "1";
									if (isMalattia(assenze, day)) {
										idCopertura = "0";
									}
								} else {
									// Se la settimana è composta da un solo
									// giorno lavorativo, lo assimilo a un caso
									// di settimana corta
									if (isSettimanaDuUnSoloGiorno(day)) {
										idCopertura = "1";
									} else if (orario != null && orario.getGiornoRiposo() != Calendar.SUNDAY) {
										idCopertura = "1"; // es. se il giorno
															// di riposo
															// contrattuale è il
															// sabato (anziche
															// la domenica),
															// allora se cade un
															// evento che
															// impatta sulla
															// domenica devo
															// rimettere uno zero
															// ore
									}
								}
							}
						} else if (isEventoTutelato && isAllPagDiretto(assenze)) {
							// From here on the day is not a rest day.
							idCopertura = "0";
						} else if (isEventoTutelato) {
							// The checks below run in sequence and each one overwrites the last,
							// so the last match wins. Example: an integrated malattia on a
							// zero-hour Saturday with integration set to zero goes 1, then 2, then
							// 0, and ends at 1.
							idCopertura = "1";
							if (isIntegratoDaDatore(assenze, day)) {
								idCopertura = "2";
								if (isMalattia(assenze, day) && bSaturday) {
									// per il sabato va tolto lo zero ore
									// perchè il lavoratore non lavora ma non
									// deve neppure avere l'ombra della riduzione
									idCopertura = "0";
								}
								if (isMalattiaSenzaIndennita(assenze, day)) {
									idCopertura = "X";
								}
								if (isIndennitaSuperioreAIntegrazioneOIntegrazioneNonDovuta(assenze, day)) {
									idCopertura = "1";
								}
							}
							// gestione della malattia + permesso retribuito non
							// rilevato su presenze
							if (!posSub.isIntermittente() && isEventoDiTipoOrario(day, assenze)) {
								if (isAltroPermessoRetribuito(day, assenze)) {
									idCopertura = "2";
								}
							}
						} else if (isFestivitaACaricoDatoreDiLavoro(posSub, day)) {
							idCopertura = "X";// festività a carico del datore
												// di lavoro
						} else if (!isPeriodoCarenza(day, assenze) && !isAssenzaRetribuita(assenze)) {
							// quando sono assente tutto il giorno per
							// un'assenza non tutelata (es permessi 104 o
							// assenza ingiustificata)
							if (isGiornoZeroOreContratuale(posSub, day) && ListUtils.isEmpty(assenze)) {
								if (isIntermittente && !bLavorato) {
									idCopertura = null;
								} else {
									idCopertura = "X"; // siamo in un giorno
														// lungo se non ci sono
														// riposi per cui si
														// lavora sempre fino
														// all'ultimo giorno, e
														// quando cade un
														// evento non tutelato
														// a questo giorno non
														// si mette lo zero ore
														// ma si lascia X
								}
							} else {
								// Intermittent positions keep the initial null here, so the day is
								// counted under no code.
								if (!isIntermittente) {
									idCopertura = "0";
								}
							}
						} else {
							idCopertura = "X";// periodo di carenza, oppure
												// retribuita dal datore di
												// lavoro
							if (sportSpett) {
								// Possibile situazione di sportivo professionista con
								// ricaduta di malattia
								if (isMalattia(assenze, day)) {
									idCopertura = "2";
								}
							}
							if (isMalattia(assenze, day)) {
								idCopertura = "0";
							}
						}
					} else {
						// part-time non lavorato in un giorno senza
						// presenze previste
						idCopertura = "0";
						// A scheduled-off part-time weekday with no absence gets "D"; one with an
						// absence keeps "0".
						if (!bSunday && !bSaturday && (assenze == null || assenze.size() == 0)) {
							idCopertura = "D";
						}
					}
				}
				// These identity comparisons work because idCopertura only ever receives string
				// literals or null. A non-retributed Saturday whose code is not "1" and that has
				// no absence also goes into giorniZeroOreNessunoOAnnullamento.
				if (bSaturday && idCopertura != "X" && idCopertura != "2") {
					giorniZeroOreNonRetribuiti.add(day);
					if (idCopertura != "1") {
						List<Assenza> listAsseneNelGiorno = mapAssenze.get(day);
						if (listAsseneNelGiorno == null || listAsseneNelGiorno.size() == 0) {
							giorniZeroOreNessunoOAnnullamento.add(day);
						}
					}
				}
			} else {
				// non previsti
				if (isIntermittente) {
					// Intermittent days outside the interval get "X" only when
					// isIndennitaDisponibilita reports an availability allowance; otherwise they
					// get null and are counted under no code.
					if (isIndennitaDisponibilita(day)) {
						idCopertura = "X";
						coperturaGiorno.setLavorato(false);
					} else {
						idCopertura = null;
					}
				} else {
					// Non-intermittent days outside the interval always count as "0".
					idCopertura = "0";
				}
			}
			coperturaGiorno.setIdTipoCopertura(idCopertura);
			copertureGiorno.put(day, coperturaGiorno);
		}
		// TreeMap orders and looks up keys through Calendar.compareTo, which compares instants. A
		// later get must therefore use a Calendar at the same instant, not just the same date.
		TreeMap<Calendar, CoperturaGiorno> sorted = new TreeMap<Calendar, CoperturaGiorno>();
		sorted.putAll(copertureGiorno);
		this._copertureGiorno = sorted;
		this.giorniDiRiposoLavorati = giorniDiRiposoLavorati;
		this.giorniDiRiposoNonLavorati = giorniDiRiposoNonLavorati;
		this.giorniZeroOreLavorati = giorniZeroOreLavorati;
		this.giorniZeroOreNonLavorati = giorniZeroOreNonLavorati;
		this.giorniZeroOreNonRetribuiti = giorniZeroOreNonRetribuiti;
		this.giorniZeroOreNessunoOAnnullamento = giorniZeroOreNessunoOAnnullamento;
	}

	/**
	 * Returns true when the day after carries at least one absence linked to an INPS event. On the
	 * last day of the month the next day falls in another month, so the result is false.
	 */
	private boolean isGiornoDopoEventoAncora(Calendar day, Map<Calendar, List<Assenza>> mapAssenze) {
		/*
		 * cerca nella collezione mapAssenze se esiste un evento
		 * nel giorno successivo a quello di input
		 */
		boolean isGiornoDopoEvento = false;
		Calendar tomorrow = DateUtils.getTomorrow(day);
		if (DateUtils.isSameMonthAndYear(day, tomorrow) && mapAssenze != null) {
			List<Assenza> assenze = mapAssenze.get(tomorrow);
			if (assenze != null) {
				Iterator<Assenza> i = assenze.iterator();
				while (i.hasNext()) {
					Assenza assenza = i.next();
					if (assenza.getToInpsEvento() != null) {
						isGiornoDopoEvento = true;
						break;
					}
				}
			}
		}
		return isGiornoDopoEvento;

	}

	/**
	 * True when the week of the month that contains the day, as built by
	 * TimeInterval.factoryWeekNelMese, spans exactly one day. The month is shifted by one because
	 * Calendar.MONTH starts at zero.
	 */
	private boolean isSettimanaDuUnSoloGiorno(Calendar day) {
		int idSettimana = WeekUtils.getIdWeek(day);
		int anno = day.get(Calendar.YEAR);
		int mese = day.get(Calendar.MONTH) + 1;
		TimeInterval week = TimeInterval.factoryWeekNelMese(anno, mese, idSettimana);
		int days = week.countDaysBetween();
		return days == 1;
	}

	/**
	 * True at the first absence flagged as malattia; a null or empty list gives false.
	 */
	private boolean isMalattia(List<Assenza> assenze, Calendar day) {
		boolean result = false;
		if (assenze != null) {
			Iterator<Assenza> i = assenze.iterator();
			while (i.hasNext()) {
				Assenza assenza = i.next();
				if (assenza.isMalattia()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Checks the calculation type on the profile reached through each malattia absence's own
	 * position; only the identifiers 6, 110 and 80 make it true.
	 */
	private boolean isMalattiaSenzaIndennita(List<Assenza> assenze, Calendar day) {
		boolean result = false;
		if (assenze != null) {
			Iterator<Assenza> i = assenze.iterator();
			while (i.hasNext()) {
				Assenza assenza = i.next();
				if (assenza.isMalattia()) {
					Profilolavoratore profiloLav = assenza.getToPosizionesubordinato().getToPosizionelavoratore().getToProfilolavoratore();
					Tipocalcolomalattia1 tipoCalcMalattia1 = profiloLav.getToTipoCalcMalattia1();
					int id = tipoCalcMalattia1.getIdtipomalattia1().intValue();
					if (id == 6 || id == 110 || id == 80) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * True when a malattia absence has integration marked as not due on relapse, or integration
	 * set to zero; this pushes an integrated day back to "1".
	 */
	private boolean isIndennitaSuperioreAIntegrazioneOIntegrazioneNonDovuta(List<Assenza> assenze, Calendar day) {
		boolean result = false;
		if (assenze != null) {
			Iterator<Assenza> i = assenze.iterator();
			while (i.hasNext()) {
				Assenza assenza = i.next();
				if (assenza.isMalattia()) {
					if (assenza.isFlagIntegrazioneMalNnoDovutaSuRicaduta() || assenza.isConIntegrazioneAZero()) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Carenza means the first 3 days of a malattia, Mv6 or Mv8 event, unless it is a relapse over
	 * 3 total days, or the first 4 days of an infortunio. Any matching absence is enough.
	 */
	private boolean isPeriodoCarenza(Calendar day, List<Assenza> assenze) {
		boolean result = false;
		if (assenze != null) {
			Iterator<Assenza> i = assenze.iterator();
			while (i.hasNext()) {
				Assenza assenza = i.next();
				if (assenza.isMalattia() || assenza.getToTipoassenza().isMv6() || assenza.getToTipoassenza().isMv8()) {
					if (assenza.isInTheFirstDays(day, 3) && !assenza.isRicadutaEMaggioreGiorniTot(3)) {
						result = true;
						break;
					}
				} else {
					if (assenza.isInfortunio()) {
						if (assenza.isInTheFirstDays(day, 4)) {
							result = true;
							break;
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Delegates to GiornoUniemens, built fresh for each day.
	 */
	private boolean isFestivitaACaricoDatoreDiLavoro(Posizionesubordinato posSub, Calendar day) {
		GiornoUniemens giornoUniemens = new GiornoUniemens(posSub, day);
		boolean result = false;		
		if (giornoUniemens.isFesitivitaACaricoDatoreDiLavoro()) {
			result = true;
		}
		return result;
	}

	/**
	 * Without an orario no day is a contractual rest day; the caller then falls back to the Sunday
	 * test.
	 */
	private boolean isGiornoDiRiposoContratuale(Posizionesubordinato posSub, Calendar day) {
		boolean result = false;
		if (orario != null) {
			result = orario.isGiornoRiposo(day);
		}
		return result;
	}

	private boolean isGiornoZeroOreContratuale(Posizionesubordinato posSub, Calendar day) {
		boolean result = false;
		if (orario != null) {
			result = orario.isGiornoZeroOre(day);
		}
		return result;
	}

	/**
	 * A day counts as scheduled only when the orario gives it more than zero hours; with no orario
	 * the result is false.
	 */
	private boolean isPresenzaPrevista(Posizionesubordinato posSub, Calendar day) {
		boolean result = false;
		if (orario != null) {
			BigDecimal hh = orario.getOreGiorno(day);
			if (MathUtils.isGreaterThanZero(hh)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Verifica se tra le assenze del giorno c'è almeno un permesso retribuito.
	 * @param day
	 * @param assenze
	 * @return
	 */
	private boolean isAltroPermessoRetribuito(Calendar day, List<Assenza> assenze) {
		boolean result = false;
		if (assenze != null) {
			Iterator<Assenza> i = assenze.iterator();
			while (i.hasNext()) {
				Assenza assenza = i.next();
				if (assenza.isPermessoRetribuito()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * True as soon as any absence of the day is paid; a null list gives false.
	 */
	private boolean isAssenzaRetribuita(List<Assenza> assenze) {
		boolean result = false;
		if (assenze != null) {
			Iterator<Assenza> i = assenze.iterator();
			while (i.hasNext()) {
				Assenza assenza = i.next();
				if (assenza.isAssenzaRetribuita()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Counts absences paid directly by INPS and compares the count with the list size. Example:
	 * two absences with one paid by INPS give 1 ≠ 2, so false. An empty list gives 0 == 0, so
	 * true; a null list gives false.
	 */
	private boolean isAllPagDiretto(List<Assenza> assenze) {
		boolean result = false;
		int n = 0;
		if (assenze != null) {
			Iterator<Assenza> i = assenze.iterator();
			while (i.hasNext()) {
				Assenza assenza = i.next();
				if (assenza.isPagamentoInps()) {
					n++;
				}
			}
			if (n == assenze.size()) {
				result = true;
			}
		}
		return result;
	}

	// La malattia non è tutelata per i primi 3 giorni di evento,
	// l'infortunio per i primi 4
	private boolean isEventoTutelato(List<Assenza> assenze, Calendar day) {
		// Absences without a type or without an INPS event id never count. The first absence that
		// qualifies ends the loop with true.
		boolean result = false;
		if (assenze != null) {
			Iterator<Assenza> i = assenze.iterator();
			while (i.hasNext()) {
				Assenza assenza = i.next();
				if (assenza.getToTipoassenza() != null) {
					boolean bTipo = (assenza.isMalattia() || assenza.getToTipoassenza().isMv6() || assenza.getToTipoassenza().isMv8()) && !assenza.isInferiore7Gg() ? true : false;
					String id = assenza.getToTipoassenza().getIdinpsevento();
					if (id != null) {
						// Covid or malattia events shorter than 7 days are protected only when
						// they are a relapse exceeding 7 total days.
						if (assenza.isCovidInferiore7Gg()) {
							if (assenza.isRicadutaEMaggiore7GiorniTot()) {
								result = true;
								break;
							}
						} else if (assenza.isMalInferiore7Gg()) {
							if (assenza.isRicadutaEMaggiore7GiorniTot()) {
								result = true;
								break;
							}
						} else {
							if (bTipo) {
								Calendar dal = assenza.getCalInizioAssolutoEvento();
								int elapsedDays = DateUtils.getElapsedDays(dal, day);
								// A malattia with no INPS indemnity is skipped with continue, so
								// the relapse and Mv8 checks below never run for it.
								if (isMalattiaSenzaIndennitaInps(assenza)) {
									continue; // Tanto quelle a ZERO indennita' sono parte del regime non tutelato
								} else {
									// Caso normale
									if (elapsedDays > 3) {
										result = true;
										break;
									}
								}
								if (assenza.isRicadutaEMaggiore7GiorniTot()) {
									result = true;
									break;
								}
								if (assenza.getToTipoassenza().isMv8()) {
									result = true;
									break;
								}
							} else {
								// Infortuni shorter than 7 days are skipped; a longer infortunio
								// needs more than 4 elapsed days. Any other INPS event type is
								// protected at once.
								if (assenza.isInfInferiore7Gg()) {
									continue;
								}
								if (assenza.isInfortunio() && !assenza.isInfInferiore7Gg()) {
									Calendar dal = assenza.getCalInizioAssolutoEvento();
									int elapsedDays = DateUtils.getElapsedDays(dal, day);
									if (elapsedDays > 4) {
										result = true;
										break;
									}
								} else {
									result = true;
									break;
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Follows the absence's position to the worker's profile and asks its malattia calculation
	 * type whether it is managed without an INPS indemnity.
	 */
	public static boolean isMalattiaSenzaIndennitaInps(Assenza assenza) {
		Lavoratore lav = assenza.getToPosizionesubordinato().getToLavoratore();
		Tipocalcolomalattia1 tipoCalcMalattia1 = lav.getToProfilolavoratore().getToTipoCalcMalattia1();
		return tipoCalcMalattia1.isGestioneSenzaIndennitaInps();
	}

	/**
	 * True when any absence of the day is measured in hours rather than whole days.
	 */
	private boolean isEventoDiTipoOrario(Calendar day, List<Assenza> assenze) {
		boolean result = false;
		if (assenze != null) {
			Iterator<Assenza> i = assenze.iterator();
			while (i.hasNext()) {
				Assenza assenza = i.next();
				if (assenza.isEventoDiTipoOrario()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * True when any absence is at least partly integrated by the employer; used to lift a
	 * protected day from "1" to "2".
	 */
	private boolean isIntegratoDaDatore(List<Assenza> assenze, Calendar day) {
		boolean result = false;
		if (assenze != null) {
			Iterator<Assenza> i = assenze.iterator();
			while (i.hasNext()) {
				Assenza assenza = i.next();
				if (assenza.isAncheParzialmenteIntegrata()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	

	public int calcGiorniRetribuitiInps() {
		/*
		 * ----------------- STRATEGIA 1 -------------------------------------
		 * Per intermittenti o posizioni senza orario.
		 * ----------------- STRATEGIA 2a ------------------------------------
		 * Massimo di 26 gg, oppure, se nello stesso mese sono presenti più
		 * posizioni, i giorni del periodo paghe meno i giorni di riposo.
		 * ----------------- STRATEGIA 2b ------------------------------------
		 * Se un solo giorno lavorato, assunzione o cessazione in corso di mese
		 * oppure part-time basso: massimo pari ai giorni del periodo
		 * contrattuale meno i giorni di riposo.
		 * ----------------- STRATEGIA 3 -------------------------------------
		 * Calcolo finale comune alla 2a e alla 2b.
		 * In debug la differenza tra calcStrategia2a() e calcStrategia2b()
		 * viene loggata in modalità SEVERE.
		 */
		int ggRetrib = 0;
		// Read first so the rest-day and zero-hour sets that calcStrategia3 uses are filled before
		// any strategy runs.
		final Map<Calendar, CoperturaGiorno> copertureGiorno = getCopertureGiorno();
		final BigDecimal pt = posSub.getParttimeorario();
		// A position with no orario is handled like an intermittent one.
		final boolean bIntermittente = (posSub.isIntermittente() || orario == null);
		boolean solo1GgLavorato = false;
		final int ggLav = posSub.countGgDaPresenze();
		if (ggLav == 1) {
			solo1GgLavorato = true;
		}
		// A part-time ratio at or below 0.20 counts as low, so exactly 0.20 selects strategy 2b.
		final boolean bPtBasso = pt.compareTo(new BigDecimal("0.20")) <= 0 ? true : false;
		final boolean bInizioFineRapporto = posSub.isAssuntoInCorsoDiMese() || posSub.isCessatoInCorsoDiMese();
		// The intermittent test wins over all others; only then do a single worked day, a hire or
		// termination during the month, or a low part-time select 2b.
		if (bIntermittente) {
			ggRetrib = calcStrategia1(copertureGiorno, bIntermittente);
		} 
		else if (solo1GgLavorato || bInizioFineRapporto || bPtBasso) {
			ggRetrib = calcStrategia2b(copertureGiorno);								
		} 
		else {
			ggRetrib = calcStrategia2a(copertureGiorno);
		}
		// Both strategies run again in debug mode only so that their results can be compared in
		// the log; the value returned is not affected.
		if (Config.isDebug()) {
			// TODO spostare questi controlli in un applicazione standalone diversa dal ciclo paghe
			int ggRetribB = calcStrategia2b(copertureGiorno);
			int ggRetribA = calcStrategia2a(copertureGiorno);			
			if (ggRetribA != ggRetribB) {
				LOGGER.log(Level.SEVERE, "diff tra calcStrategia2a() e calcStrategia2b() per  " + posSub);
				LOGGER.log(Level.SEVERE, "calcStrategia2a() : " + ggRetribA);
				LOGGER.log(Level.SEVERE, "calcStrategia2b() : " + ggRetribB);
			}			
		}		
		return ggRetrib;
	}

	/**
	 * Uses the maximum from getGGMax: 26, or the calendar-day bound when the worker has several
	 * positions in the month.
	 */
	private int calcStrategia2a(Map<Calendar, CoperturaGiorno> copertureGiorno) {
		int max = getGGMax();
		return calcStrategia3(copertureGiorno, max);
	}

	private int calcStrategia2b(Map<Calendar, CoperturaGiorno> copertureGiorno) {
		// The maximum is the days of the contract interval minus the rest days of the pay
		// interval. Example: 15 contract days with 2 rest days give 13.
		int ggPeriodoContrattuale = posSub.getTimeInterval().countDaysBetween();
		
		// Giorni di riposo nel periodo paghe
		int ggRiposo = posSub.getTimeIntervalPaghe().countGiorniDiRiposo(orario);
		
		LOGGER.log(Level.INFO, "Verificare se " + ggRiposo + " == " + giorniDiRiposoNonLavorati);
		
		return calcStrategia3(copertureGiorno, ggPeriodoContrattuale - ggRiposo);
	}

	/**
	 * Starts from ggMax and subtracts the days coded "0", "1" and "D". Example: max 26, with six
	 * "0" days of which four are non-worked rest days, so 2 are subtracted, plus one "1", gives
	 * 23.
	 */
	private int calcStrategia3(Map<Calendar, CoperturaGiorno> copertureGiorno, int ggMax) {
		LOGGER.log(Level.FINE, "calcStrategia3() per  " + posSub);
		int ggRetrib = ggMax;		
		/*
		 * I giorni di riposo non lavorati, già esclusi dal massimo,
		 * non vanno tolti una seconda volta tra gli zero ore.
		 */
		int ggRiposo = ListUtils.getSize(this.giorniDiRiposoNonLavorati);
		
		
		// ---------------- Toglieri giorni parz retribuiti ------------------
		int parzRetrib = countTipoCopertura(copertureGiorno, "2", false);
		
		// ---------------- Toglieri giorni zero ore -------------------------
		int zeroOre = countTipoCopertura(copertureGiorno, "0", null);
		// Non-worked rest days are subtracted from the "0" count on the assumption that they carry
		// code "0"; otherwise they would be removed twice.
		zeroOre -= ggRiposo;

		// ---------------- Toglieri giorni non retribuiti --------------------------------
		int nonRetrib = countTipoCopertura(copertureGiorno, "1", null);
		
		// ---------------- Toglieri giorni totalmente non lavorativi-------------------------------
		int totNonLavorativo = countTipoCopertura(copertureGiorno, "D", null);
	
		// Sottrai zero ore, non retribuiti, totalmente non lavorativi
		ggRetrib -= zeroOre;
		ggRetrib -= nonRetrib;
		ggRetrib -= totNonLavorativo;
		
		// Sottrai parziali
		if (InpsTipolavoratore.isSportSpett(posSub)) {
			ggRetrib -= parzRetrib;
		} 
		if (!InpsTipolavoratore.isSportSpett(posSub)) {
			posSub.getMeseriferimento().shortValue();
			if (ggRetrib < 0) {
				LOGGER.log(Level.WARNING, "ggRetrib: " + ggRetrib + " < 0");	
				ggRetrib = 0;
			}
			else {				
				if (ggRetrib > 26) {
					LOGGER.log(Level.WARNING, "ggRetrib: " + ggRetrib + " > 26");
					ggRetrib = 26;
				}
			}
		}
	
		return ggRetrib;
	}

	/**
	 * Counts every "X" day plus "2" days actually worked, then caps the total at 26. The orario
	 * branch only logs the zero-hour and rest weekdays.
	 */
	private int calcStrategia1(Map<Calendar, CoperturaGiorno> copertureGiorno, boolean intermittente) {
		boolean rendiMensilizzatoIlCalcoloEffettivo = false;
		int ggRetrib = 0;
		boolean addGgZeroOre = false;
		int nX = countTipoCopertura(copertureGiorno, "X", null);
		int nParz = countTipoCopertura(copertureGiorno, "2", true);
		ggRetrib = nX + nParz;		
		// Se il giorno di riposo contrattuale non sovrappone il giorno di riposo pagato aggiuntivo,
		// le domeniche sono effettivamente pagate ed occorre quindi aggiungerle
		if (orario != null) {
			int gZeroOre = orario.getGiornoZeroOre();
			int gRiposo = orario.getGiornoRiposo();
			LOGGER.log(Level.WARNING, "Giorno zero ore: " + DateUtils.dayOfWeekToString(gZeroOre));
			LOGGER.log(Level.WARNING, "Giorno riposo: " + DateUtils.dayOfWeekToString(gRiposo));
		}
		else {
			addGgZeroOre = false;
		}
		// giorniZeroOreNessunoOAnnullamento is added only when addGgZeroOre is true.
		if (addGgZeroOre) {
			ggRetrib += ListUtils.getSize(this.giorniZeroOreNessunoOAnnullamento);
		} else {
			LOGGER.log(Level.WARNING, "Giorno riposo coincidente con giorno zero ore");
		}
		
		if (ggRetrib > 26) {
			LOGGER.log(Level.WARNING, "ggRetrib: " + ggRetrib + " > 26");
			ggRetrib = 26;
		}
		return ggRetrib;
	}

	/**
	 * With an orario and a non-intermittent position, counts the orario's rest days in the pay
	 * interval; otherwise counts Sundays.
	 */
	private int getGgDiRiposoSolari() {	
		if (orario != null && !posSub.isIntermittente()) {
			return posSub.getTimeIntervalPaghe().countGiorniDiRiposo(orario);
		}
		return posSub.getTimeIntervalPaghe().countSundays();
	}

	/**
	 * True without an orario, or when the orario sets a rest weekday (id above zero).
	 */
	private boolean haGiornoDiRiposoOppureNonHaOrario() {
		if (orario == null) {
			return true;
		}
		int idGiorno = orario.getGiornoRiposo();
		if (idGiorno > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns false when there is no orario, giving the same result as haGiornoDiRiposo.
	 */
	private boolean haGiornoDiRiposoOppureSenzaOrario() {
		if (orario != null) {
			int idGiorno = orario.getGiornoRiposo();
			if (idGiorno > 0) {
				return true;
			}
		}
		return false;
	}

	private boolean haGiornoDiRiposo() {		
		if (orario != null) {
			int idGiorno = orario.getGiornoRiposo();
			if (idGiorno > 0) {
				return true;
			}
		}		
		return false;
	}	
	
	/**
	 * True only when an orario exists and sets a zero-hour weekday.
	 */
	private boolean haGiornoZeroOre() {
		if (orario != null) {
			int idGiorno = orario.getGiornoZeroOre();
			if (idGiorno > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Restituisce il numero massimo di giorni retribuibili: 26, oppure, se per lo stesso mese
	 * sono presenti più posizioni, i giorni del periodo paghe meno i giorni di riposo solari.
	 * @return
	 */
	private int getGGMax() {
		int ggMax = 26;
		// Positions of the same worker for the reference month and year. More than one replaces 26
		// with the calendar days of this pay interval minus its solar rest days; for example 15
		// days with 2 Sundays give 13.
		final List<Posizionelavoratore> posizioni = Posizionelavoratore.getList(posSub.getToLavoratore(), posSub.getMeseriferimento(), posSub.getAnnoriferimento());
		int countPos = ListUtils.getSize(posizioni);
		if (countPos > 1) {
			LOGGER.log(Level.WARNING, "Per lo stesso mese sono presenti " + countPos + " posizioni differenti");
			TimeIntervalPaghe ti = this.posSub.getTimeIntervalPaghe();
			int n = ti.countCalendarDays();
			int ggDiRiposoSolari = getGgDiRiposoSolari();
			ggMax = n - ggDiRiposoSolari;
		}
		return ggMax;
	}

	/**
	 * lavorato works as a three-state filter: null counts every day with the code, true only days
	 * with a recorded presence, false only days without one. Days with a null code are never
	 * counted.
	 */
	private int countTipoCopertura(Map<Calendar, CoperturaGiorno> copertureGiorno, String idTipoCopertura, Boolean lavorato) {
		int n = 0;
		if (orario == null) {
			LOGGER.log(Level.WARNING, "Orario è null per la posizione " + posSub);
		}
		for (Map.Entry<Calendar, CoperturaGiorno> entry : copertureGiorno.entrySet()) {
			boolean bContinue = false;
			CoperturaGiorno copertura = entry.getValue();
			String _idTipoCopertura = copertura.getIdTipoCopertura();
			if (_idTipoCopertura != null) {
				if (_idTipoCopertura.equals(idTipoCopertura)) {
					Calendar day = entry.getKey();
					bContinue = true;
					if (bContinue) {
						Subordinato sub = posSub.getToSubordinato();
						if (lavorato == null) {
							n++;
						} else  if (lavorato) {
							if (Presenza.isGiornoLavorato(sub, day)) {
								n++;
							}
						} else if (!lavorato && !Presenza.isGiornoLavorato(sub, day)) {
							n++;
						}
					}
				}
			}
		}
		return n;
	}

	/**
	 * Returns the INPS paid days already stored on the dato retributivo, converted from Short;
	 * nothing from the day map is used.
	 */
	public int calcGiorniContribuiti(Datoretributivo datoRetrib) {
		Short ggRetrib = datoRetrib.getGiorniretribinps();
		int ggContrib = Conversion.toInt(ggRetrib);
		return ggContrib;
	}

	/*
	 * ordine => [ggCompresiGgRiposo, ggSenzaGgRiposo] TODO IN disuso ?
	 */
	private List<Integer> getGgMalattiaMesePrecSeACavallo() {
		// Result order: index 0 counts sick days including rest days, index 1 excludes rest days
		// per the previous position's orario.
		List<Integer> list = new ArrayList<Integer>();
		int ggCompresiGgRiposo = 0;
		int ggSenzaGgRiposo = 0;
		Posizionesubordinato posSubPrec = this.posSub.getPrevious();
		if (posSubPrec != null) {
			Orario orario = posSubPrec.getOrario();
			int mese = posSubPrec.getMeseriferimento();
			TimeIntervalPaghe tiMese = posSubPrec.getTimeIntervalPaghe();
			Calendar calFineMese = tiMese.getCalEnd();
			Calendar cal = (Calendar) calFineMese.clone();
			boolean bContinue = true;
			// Walks backward from the end of the previous pay interval and stops at the first day
			// without a malattia, Mv6 or Mv8 absence, or on leaving that month. Example: the last
			// three days sick, one of them a rest day, gives [3, 2].
			while (bContinue) {
				int _mese = cal.get(Calendar.MONTH) + 1;
				if (_mese != mese) {
					bContinue = false;
					break;
				}
				List<Assenza> assenze = Assenza.getList(posSubPrec, cal);
				boolean b2 = false;
				if (assenze != null) {
					for (Assenza assenza : assenze) {
						if (assenza.isMalattia() || assenza.getToTipoassenza().isMv6() || assenza.getToTipoassenza().isMv8()) {
							b2 = true;
							ggCompresiGgRiposo++;
							if (!orario.isGiornoRiposo(cal)) {
								ggSenzaGgRiposo++;
							}
							// Moving the date happens only when a matching absence is found; the
							// loop then ends through bContinue = false.
							cal.add(Calendar.DAY_OF_MONTH, -1);
							break;
						}
					}
				}
				bContinue = b2;
			}
		}
		list.add(ggCompresiGgRiposo);
		list.add(ggSenzaGgRiposo);
		return list;
	}

	/**
	 * True when the day falls inside the position's pay interval.
	 */
	private boolean isPrevistaRetribuzione(Calendar day) {
		TimeIntervalPaghe ti = posSub.getTimeIntervalPaghe();
		return ti.isDateInRange(day);
	}

	/**
	 * La chiave è l'intervallo della settimana, il valore è l'ID del tipo di copertura
	 * 
	 * @return
	 */
	public Map<TimeInterval, String> calcCopertureSett() {
		Map<TimeInterval, String> copertureSett = new LinkedHashMap<TimeInterval, String>();
		TimeIntervalPaghe ti = posSub.getTimeIntervalPaghe();
		List<TimeInterval> settimane = ti.splitInWeeks();
		Map<Calendar, CoperturaGiorno> copertureGiorno = getCopertureGiorno();
		for (TimeInterval settimana : settimane) {
			// Each counter matches one daily code: X to totretrib, 0 or null to nessuna, 1 to
			// nonretrib, 2 to parzretrib, D to totnonlavorativo.
			int parzretrib = 0;
			int nonretrib = 0;
			int nessuna = 0;
			int totretrib = 0;
			int totnonlavorativo = 0;
			String tipoCoperturaSett = null;
			List<Calendar> giorni = settimana.getDaysBetween();
			for (Calendar giorno : giorni) {
				// Lookup relies on the TreeMap comparing instants; a week day not present in the
				// map gives null and the next line throws.
				CoperturaGiorno coperturaGiorno = copertureGiorno.get(giorno);
				String idTipocopertura = coperturaGiorno.getIdTipoCopertura();
				if (idTipocopertura == null) {
					nessuna++;
				}else {
						switch (idTipocopertura) {
							case "X": {
								totretrib++;
								break;
							}
							case "0": {
								nessuna++;
								break;
							}
							case "1": {
								nonretrib++;
								break;
							}
							case "2": {
								parzretrib++;
								break;
							}                
							case "D": {
								totnonlavorativo++;
								break;
							}
						} 
					}
			}
			int daysInWeek = settimana.countDaysBetween();
			// The checks run in priority order. Example: a 7-day week with five "X" and two "0"
			// days passes every test down to the last: 5 < 6, so it becomes "2" when InpsEvento.is
			// reports an event in the week, otherwise "X".
			if (daysInWeek == nessuna) {
				tipoCoperturaSett = "0";
			} else if (parzretrib > 0) {
				tipoCoperturaSett = "2";
			} else if (daysInWeek == nonretrib) {
				tipoCoperturaSett = "1";
			} else if (nonretrib > 0 && totretrib > 0) {
				tipoCoperturaSett = "2";
			}else if (totretrib == 0 && parzretrib == 0 && totnonlavorativo > 0) {
				tipoCoperturaSett ="D";
			} else if (nonretrib > 0 && nessuna > 0) {
				tipoCoperturaSett = "1";
			} else if (totretrib > 0 && (totretrib < (daysInWeek - 1)) && InpsEvento.is(posSub, settimana)) {
				tipoCoperturaSett = "2";
			} else {
				tipoCoperturaSett = "X";
			}
			copertureSett.put(settimana, tipoCoperturaSett);
		}
		return copertureSett;
	}

	/**
	 * Computes on first call only; later calls return the same map even if the position's data has
	 * changed.
	 */
	public Map<Calendar, CoperturaGiorno> getCopertureGiorno() {
		if (this._copertureGiorno == null) {
			calcTipoCoperturaGiorn();
		}
		return this._copertureGiorno;
	}
	
	/**
	 * 
	 * @param ggRetrib
	 * @return
	 */
	private int toMensilizzato(int ggRetrib) {
		// Intervals under 15 days return the count unchanged.
		if (posSub.getTimeInterval().countDaysBetween() < 15 ) {
			// Con un intervallo cosi breve è troppo impattato da casi patologici.
			return ggRetrib;
		}

		if (haGiornoDiRiposoOppureNonHaOrario()) {
			Short mese = posSub.getMeseriferimento();
			Integer anno = posSub.getAnnoriferimento();
			int daysInMonth = DateUtils.getLastDayOfTheMonthNumber(mese, anno);
			int ggDiRiposoSolari = getGgDiRiposoSolari();			
			// Adjusts the count toward a month-based value. Example: a 31-day month with 6 solar
			// rest days and fewer than 6 worked rest days adds one day; 31 days with 4 rest days
			// and fewer than 4 worked removes one.
			if (ggDiRiposoSolari == 5 && daysInMonth == 30 && ListUtils.getSize(giorniDiRiposoLavorati) < 5) {
				ggRetrib++;				
			} 
			else if (ggDiRiposoSolari == 6 && daysInMonth == 31 && ListUtils.getSize(giorniDiRiposoLavorati) < 6) {
				ggRetrib++;
				
			} 
			else if (ggDiRiposoSolari == 4 &&  daysInMonth == 31 && ListUtils.getSize(giorniDiRiposoLavorati) < 4) { 
				ggRetrib--;
			}
			// February has its own adjustments: 28 days with 4 rest days, or 29 with 5, add two;
			// 29 with 4 adds one.
			if (mese.shortValue() == 2) {
				if ((daysInMonth == 28 && ggDiRiposoSolari == 4) || (daysInMonth == 29 && ggDiRiposoSolari == 5)) {
					ggRetrib = ggRetrib+2 ;
				} 
				else if (daysInMonth == 29 && ggDiRiposoSolari == 4) {
					ggRetrib++;
				}
			}			
		}	
		return ggRetrib;
	}
	
	/**
	 * Corregge il numero massimo di giorni in base ai giorni del mese e ai giorni di riposo solari.
	 * @param ggMax
	 * @return
	 */
	private int fixMensilizzato(int ggMax) {
		// Replaces ggMax by the month's days and solar rest days: 30 days with 5 rest days give
		// 25, 31 with 4 give 27, and 31 with 6 give 25. Any other combination goes to the February
		// check.
		int mese = posSub.getMeseriferimento();			
		int ggMaxmese = DateUtils.getLastDayOfTheMonthNumber(mese, posSub.getAnnoriferimento());
		int ggDiRiposoSolari = getGgDiRiposoSolari();
		if (ggDiRiposoSolari == 5 && ggMaxmese == 30) {
			ggMax = 25;
		} 
		else if (ggDiRiposoSolari == 4 && ggMaxmese == 31) {			
			ggMax = 27;
		} 
		else if (ggDiRiposoSolari == 6 && ggMaxmese == 31) {
			ggMax = 25;
		}	
		else {
			ggMax = fixFebbraioMensilizzato(ggMax);
		}
		return ggMax;
	}
	
	/**
	 * Corregge il numero massimo di giorni per il mese di febbraio.
	 * @param ggMax
	 * @return
	 */
	private int fixFebbraioMensilizzato(int ggMax) {
		int mese = posSub.getMeseriferimento();
		int ggMaxmese = DateUtils.getLastDayOfTheMonthNumber(mese, posSub.getAnnoriferimento());
		int ggDiRiposoSolari = getGgDiRiposoSolari();
		// Outside February, or for combinations not listed, ggMax is returned unchanged. Example:
		// 29 days with 4 rest days give 25.
		if (mese == 2) {			
			if ((ggMaxmese == 28 && ggDiRiposoSolari == 4) || ggMaxmese == 29 && ggDiRiposoSolari == 5) {
				ggMax = 24;
			} 
			else if (ggMaxmese == 29 && ggDiRiposoSolari == 4){
				ggMax = 25;
			}
		}
		return ggMax;
	}

	/**
	 * Returns false for every day, so intermittent days outside the pay interval get a null code.
	 */
	private boolean isIndennitaDisponibilita(Calendar day) {
		// Da implementare
		return false;
	}

}
