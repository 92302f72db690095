/*
 * Extends a worker's pay period with the contract detail it was built for, and uses that detail to
 * find which holidays fall in the period and to count days by kind: Sundays, Saturdays, weekdays
 * and holiday-free working days. Most counts start from getDaysBetween and test each day against a
 * day of the week and against the holidays in force. That holiday set is loaded from Festivita
 * with the contract detail, the inherited sede and the period bounds. The holiday and working-day
 * results are cached in fields that are filled on first use and never reset, so the period and
 * detail must not change after the first query.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.lang.SetUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Ha la disDisponibilita' di un oggetto {@link Contrattodettaglio}
 */
public class TimeIntervalPagheDettaglio extends TimeIntervalPaghe implements ITimeInterval {
	/**
	 * Filled lazily by getAllFestivitaVigenti; while Festivita returns null it stays null and is
	 * fetched again on each call.
	 */
	private Set<Festivita> setFestivitaVigenti = null;
	private Set<Festivita> setPatrono = null;
	private List<Calendar> listGiorniFeriali = null;
	/**
	 * Contract detail passed to every Festivita lookup; it is also handed to the temporary
	 * interval built in the set-based getGiorni.
	 */
	protected Contrattodettaglio dettaglio = null;
	
	public TimeIntervalPagheDettaglio(Lavoratore l, Contrattodettaglio dettaglio, Calendar start, Calendar end) {
		super(l, start, end);
		this.dettaglio = dettaglio;
	}

	public TimeIntervalPagheDettaglio(Lavoratore l, Contrattodettaglio dettaglio, TimeInterval ti) {
		super(l, ti);
		this.dettaglio = dettaglio;
	}

	/**
	 * Takes only the worker and the start and end calendars from tip.
	 */
	public TimeIntervalPagheDettaglio(Contrattodettaglio dettaglio, TimeIntervalPaghe tip) {
		super(tip.getLavoratore(), tip.getCalStart(), tip.getCalEnd());
		this.dettaglio = dettaglio;
	}
	
	
	/**
	 * Not cached, unlike the other holiday sets: each call queries Festivita again for the period.
	 */
	public Set<Festivita> getAllFestivitaSoppresse() {
		Set<Festivita> listFestivitaSoppresse = Festivita.getAllSoppresse(this.getContrattodettaglio(), this.getDateStart(), this.getDateEnd());
		return listFestivitaSoppresse;
	}

	public Set<Festivita> getAllFestivitaVigenti() {
		if(setFestivitaVigenti==null) {
			setFestivitaVigenti = Festivita.getAllFestivitaVigenti(this.getContrattodettaglio(), sede, this.getDateStart(), this.getDateEnd());
		}
		return setFestivitaVigenti;
	}

	public Set<Festivita> getAllFestivitaPatrono() {
		if(setPatrono==null) {
			setPatrono = Festivita.getAllPatrono(this.getContrattodettaglio(), sede, this.getDateStart(), this.getDateEnd());
		}
		return setPatrono;
	}

	@Override
	public void logAll() {
		super.logAll();

		// Sundays and Saturdays are found by scanning every day, while the holiday figures come
		// from the cached set; suppressed holidays are counted only for subordinate workers and
		// stay 0 otherwise.
		List<Calendar> days = this.getDaysBetween();

		List<Calendar> domeniche = getGiorni(days, Calendar.SUNDAY);
		int gg_dom = 0;
		if(domeniche!=null) {
			gg_dom = domeniche.size();
		}

		List<Calendar> sabati = getGiorni(days, Calendar.SATURDAY);
		int gg_sab = 0;
		if(sabati!=null) {
			gg_sab = sabati.size();
		}
		int gg_fest_dom = this.countFestivitaVigentiOnSunday();
		int gg_fest_sab = this.countFestivitaVigentiOnSaturday();
		
		
		
		if(sabati!=null) {
			gg_sab = sabati.size();
		}

		Set<Festivita> festivitaVigenti = getAllFestivitaVigenti();
		int gg_fest_vigenti = 0;
		if(festivitaVigenti!=null) {
			gg_fest_vigenti = festivitaVigenti.size();
		}
		int gg_fest_sopp = 0;
		if(l.isSubordinato()) {
			gg_fest_sopp = this.countFestivitaSoppresse();
		}
		getLogger().logInfo("Periodo " + toString());

		getLogger().logInfo("Domeniche", gg_dom);
		getLogger().logInfo("Sabati", gg_sab);
		getLogger().logInfo("Festività vigenti", gg_fest_vigenti);
		getLogger().logInfo("Festività soppresse", gg_fest_sopp);
		getLogger().logInfo("Festività coincidenti con la domenica", gg_fest_dom);
		getLogger().logInfo("Festività coincidenti con il sabato", gg_fest_sab);
	}


	/**
	 * @return numero di festivita' vigenti in periodi infrasettimanali
	 */
	public int countGiorniFestivitaAncheNonLavorativi() {
		int n = 0;
		// Gives the same figure as countFestivitaInfrasettimanali, since both take the size of the
		// list of holidays in force that fall on a weekday.
		List<Festivita> days = this.getAllFestivitaVigentiInfrasettimanali();
		if(days!=null) {
			n =  days.size();
		}
		return n;
	}


	/**
	 * A day is kept when it is neither a Sunday nor a holiday in force, so Saturdays count as
	 * working days; for example a Monday-to-Sunday week with a holiday on Wednesday yields 5 days.
	 * The list is built once and then returned as is.
	 */
	protected List<Calendar> getGiorniFeriali() {
		if(listGiorniFeriali==null) {
			listGiorniFeriali =  new ArrayList<Calendar>();
			List<Calendar> days =  this.getDaysBetween();
			boolean bSkip = false;
			for (Iterator<Calendar> iter = days.iterator(); iter.hasNext();) {
				bSkip = false;
				Calendar day = iter.next();
				if(day.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY) {
					bSkip = true;
				}
				if(this.isFestivo(day)) {
					bSkip = true;
				}
				if(!bSkip) {
					listGiorniFeriali.add(day);
				}
			}
		}
		return listGiorniFeriali;
	}

	/**
	 * @return il numero di giorni feriali (escluse le domeniche e le festività vigenti)
	 */
	public Integer countGiorniFeriali() {
		int n = 0;
		List<Calendar> days = this.getGiorniFeriali();
		if(days!=null) {
			n = days.size();
		}
		return n;
	}




	public boolean isFestivo(Calendar day) {
		 // Matching against the cached holiday set is delegated to Festivita.isFestivo.
		 boolean b = Festivita.isFestivo(day, this.getAllFestivitaVigenti());
		 return b;
	 }


	/**
	 * @return il numero di giorni in cui cadono le festivita' coincidenti sabato
	 */
	public int countFestivitaVigentiOnSaturday() {
		return countFestivitaVigentiOn(Calendar.SATURDAY);
	}

	/**
	 * @return il numero di giorni in cui cadono le festivita' coincidenti domenica
	 */
	public int countFestivitaVigentiOnSunday() {
		return countFestivitaVigentiOn(Calendar.SUNDAY);
	}


	public int countFestivitaVigentiOn(int day_of_week) {
		int n = 0;
		// A null list, returned when no holiday set is available, is counted as 0.
		List festivita = getAllFestivitaVigentiCadentiDi(day_of_week);
		if(festivita!=null) {
			n = festivita.size();
		}
		return n;
	}


	private List<Calendar> getAllFestivitaVigentiCadentiDi(int day_of_week) {
		List<Calendar> array = null;
		Set<Festivita> festivita = this.getAllFestivitaVigenti();
		if(festivita!=null) {
			array = new ArrayList<Calendar>();
			for (Iterator<Festivita> iter = festivita.iterator(); iter.hasNext();) {
				Festivita f = iter.next();
				// Each holiday is resolved to its calendar day for this period through
				// f.getCalendar(this) before its weekday is checked.
				Calendar cal2 = f.getCalendar(this);
				if(DateUtils.isGiorno(cal2, day_of_week)) {
					array.add(cal2);
				}
			}
		}
		return array;
	}

	public int countFestivitaVigentiSabDom() {
		int n = 0;
		// Saturday and Sunday holiday days are merged into one set before counting.
		Set<Calendar> festivita = this.getAllFestivitaVigentiSabDom();
		if(festivita!=null) {
			n = festivita.size();
		}
		return n;
	}

	public int countPatrono() {
		int n = 0;
		Set<Festivita> patronoList = this.getAllFestivitaPatrono();
		if(patronoList!=null) {
			n = patronoList.size();
		}
		return n;
	}

	/**
	 * Counts the given days that are not Sundays; with bIncludiFestivitaInfrasett false, holidays
	 * in force between the earliest and latest given day are also dropped.
	 */
	public int countGiorniEsclusaDomenica(List<Calendar> list, boolean bIncludiFestivitaInfrasett) {
		int n = 0;
		int[] array = new int[1];
		array[0] = Calendar.SUNDAY;
		// The list is turned into a TreeSet so the set-based getGiorni can read the earliest and
		// latest day from first and last.
		List<Calendar> days = getGiorni(ListUtils.toTreeSet(list), array, bIncludiFestivitaInfrasett);
		if(days!=null) {
			n = days.size();
		}
		return n;
	}

	public int countGiorniEsclusiSabatoDomenica(List<Calendar> list, boolean bIncludiFestivitaInfrasett) {
		int n = 0;
		int[] array = new int[2];
		array[0] = Calendar.SATURDAY;
		array[1] = Calendar.SUNDAY;
		List<Calendar> days = getGiorni(ListUtils.toTreeSet(list), array, bIncludiFestivitaInfrasett);
		if(days!=null) {
			n = days.size();
		}
		return n;
	}

	/**
	 * Giorni dell'insieme dato, esclusi i giorni della settimana indicati
	 * ed eventualmente le festivita' vigenti nel periodo coperto dall'insieme
	 */
	private List<Calendar> getGiorni(TreeSet<Calendar> days, int[] giorni_sett_da_escludere, boolean bIncludiFesitiva) {
		List<Calendar> _listGiorniInfrasett = new ArrayList<Calendar>();
		Set<Festivita> festivitavigenti = null;
		// Holidays are looked up on a temporary interval spanning the given days, not on this
		// period, since the days may lie outside it; that interval has its own cache, so nothing
		// is reused across calls. With no days, or with holidays included, festivitavigenti stays
		// null and is not consulted.
		if(!bIncludiFesitiva && days!=null && !days.isEmpty()) {
			Calendar first_day = days.first();
			Calendar last_day = days.last();
			TimeIntervalPagheDettaglio tip = new TimeIntervalPagheDettaglio(l, dettaglio, first_day, last_day);
			festivitavigenti = tip.getAllFestivitaVigenti();
		}
		if(days!=null) {
			boolean bSkip = false;
			for (Calendar day : days) {
				bSkip = false;
				// Each listed weekday is compared in turn; for example with SATURDAY and SUNDAY a
				// Monday-to-Sunday week keeps 5 days, or 4 when a Wednesday holiday is also
				// excluded.
				for (int i = 0; i < giorni_sett_da_escludere.length; i++) {
					int id_day_of_week = giorni_sett_da_escludere[i];
					if(day.get(Calendar.DAY_OF_WEEK)==id_day_of_week) {
						bSkip = true;
					}
				}
				if(!bIncludiFesitiva) {
					boolean b2 = Festivita.isFestivo(day, festivitavigenti);
					if(b2) {
						bSkip = true;
					}
				}
				if(!bSkip) {
					_listGiorniInfrasett.add(day);
				}
			}
		}
		return _listGiorniInfrasett;
	}

	/**
	 * With bFesteComprese true holidays stay in the count, with false they are dropped; a
	 * Monday-to-Sunday week with a Wednesday holiday gives 6 and 5.
	 */
	public int countGiorniEsclusaDomenica(boolean bFesteComprese) {
		int n = 0;
		int[] array = new int[1];
		array[0] = Calendar.SUNDAY;
		List<Calendar> days = getGiorni(array, bFesteComprese);
		if(days!=null) {
			n = days.size();
		}
		return n;
	}

	public int countGiorniEsclusiSabatoDomenica(boolean bFesteComprese) {
		int n = 0;
		int[] array = new int[2];
		array[0] = Calendar.SATURDAY;
		array[1] = Calendar.SUNDAY;
		List<Calendar> days = getGiorni(array, bFesteComprese);
		if(days!=null) {
			n = days.size();
		}
		return n;
	}

	/**
	 * Giorni del periodo, esclusi i giorni della settimana indicati
	 * ed eventualmente le festivita' vigenti
	 */
	protected List<Calendar> getGiorni(int[] giorni_sett_da_escludere, boolean bIncludiFesitiva) {
		List<Calendar> result = new ArrayList<Calendar>();
		List<Calendar> days = this.getDaysBetween();
		Set<Festivita> festivitavigenti = null;
		// The holiday set is loaded only when holidays are to be excluded.
		if(!bIncludiFesitiva) {
			festivitavigenti = this.getAllFestivitaVigenti();
		}
		if(days!=null) {
			boolean bSkip = false;
			for (Calendar day : days) {
				bSkip = false;
				for (int i = 0; i < giorni_sett_da_escludere.length; i++) {
					int id_day_of_week = giorni_sett_da_escludere[i];
					if(day.get(Calendar.DAY_OF_WEEK)==id_day_of_week) {
						bSkip = true;
					}
				}
				if(!bIncludiFesitiva) {
					boolean b2 = Festivita.isFestivo(day, festivitavigenti);
					if(b2) {
						bSkip = true;
					}
				}
				if(!bSkip) {
					result.add(day);
				}
			}
		}
		return result;
	}

	/**
	 * Relies on the inherited getDaysFromList to pick the holiday days falling on Saturday and on
	 * Sunday; the merged set is what countFestivitaVigentiSabDom counts.
	 */
	public Set<Calendar> getAllFestivitaVigentiSabDom() {
		Set<Festivita> festivita = this.getAllFestivitaVigenti();
		List<Calendar> list2 = getDaysFromList(festivita, Calendar.SATURDAY);
		List<Calendar> list3 = getDaysFromList(festivita, Calendar.SUNDAY);
		Set<Calendar> set = SetUtils.merge(list2, list3);
		return set;
	}

	public int countFestivitaVigenti() {
		int n = 0;
		Set<Festivita> setFestivita = this.getAllFestivitaVigenti();
		if(setFestivita!=null) {
			n = setFestivita.size();
		}
		return n;
	}

	public int countFestivitaInfrasettimanali() {
		int size = 0;
		List list = getAllFestivitaVigentiInfrasettimanali();
		if(list!=null) {
			size = list.size();
		}
		return size;
	}


	protected List<Festivita> getAllFestivitaVigentiInfrasettimanali() {
		List<Festivita> array = new ArrayList<Festivita>();
		Set<Festivita> set = getAllFestivitaVigenti();
		if(set!=null) {
			for (Iterator<Festivita> iter = set.iterator(); iter.hasNext();) {
				Festivita f = iter.next();
				// A holiday is kept when its day in this period satisfies
				// DateUtils.isInfrasettimanale; the list holds the Festivita objects, not their
				// days.
				Calendar day =  f.getCalendar(this);
				boolean b = DateUtils.isInfrasettimanale(day);
				if(b) {
					array.add(f);
				}
			}
		}
		return array;
	}

	/**
	 * Queries Festivita again on each call through getAllFestivitaSoppresse.
	 */
	protected int countFestivitaSoppresse() {
		int n = 0;
		Set<Festivita> festivita = getAllFestivitaSoppresse();
		if(festivita!=null) {
			n = festivita.size();
		}
		return n;
	}


	protected Contrattodettaglio getContrattodettaglio() {
		return dettaglio;
	}

	/**
	 * Il calcolo dei giorni Inps ha senso solo per lavoratori subordinati
	 * @param bOperaio true se operaio, false se impiegato
	 * @return i giorni che hanno effetto sull'Inps
	 */
	public Set<Calendar> getGiorniInps(boolean bOperaio) {
		// The TreeSet keeps the returned days in calendar order; a worker without a Subordinato
		// gets an empty set.
		Set<Calendar> gginps = new TreeSet<Calendar>();
		Subordinato sub = this.getLavoratore().getToSubordinato();
		if(sub!=null) {
			// ferie goduteInps = ggXx+ (ggDomenica) + (ggFestività vigenti coincidenti con domenica); 
			// Tutte le festivita' vigenti, esclusa solo la domenica in periodi feriali.
			// Nella pratica devo escludere le domeniche, e i giorni festivi se sono cadenti di domenica.
			// i giorni domenicali sono tutte le domeniche, + TUTTE le festivita' vigenti. (Si puo' fare unione aritmetica e evitare doppi conteggi facendo due cicli.)

			// Quindi in pratica esco se c'e' un giorno festivo o domenicale.
			List<Calendar> days = this.getDaysBetween();
			if(days!=null) {
				for (Iterator<Calendar> iter = days.iterator(); iter.hasNext();) {
					Calendar day = iter.next();

					boolean skip = false;
					// For an operaio both Sundays and holidays in force are left out; a week with
					// holidays on Wednesday and Sunday yields 5 days.
					if(bOperaio) {
						if (DateUtils.isGiorno(day, Calendar.SUNDAY)) {
							skip = true;
						} else if(this.isFestivo(day)) {
							skip = true;
						}
					} else { // Impiegato
						// For an impiegato only a holiday that falls on a Sunday is left out, so a
						// plain Sunday and a weekday holiday both stay; the same week yields 6
						// days.
						if(this.isFestivo(day) && DateUtils.isGiorno(day, Calendar.SUNDAY)) {  // Le domeniche vengono conteggiate                  
							skip = true;
						}
						//OVVERO se: DOMENICALI + FEST SAB - FEST DOM
					}
					if(!skip) {
						gginps.add(day);
					}
				}
			}
		} else {
			String s = "Il calcolo dei giorni Inps ha senso solo per lavoratori subordinati";
		}
		return gginps;
	}
}
