/*
 * A numbered week of a year tied to a Datoretributivo, from which the position, the worker and the
 * subordinate are reached. It answers whether the week overlaps the worker's employment within the
 * dato's own dates, whether any day in it has presences, and whether any holiday in force falls in
 * it. Every lookup starts from the dato, so it must be set.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Assunzione;
import it.galrodor.paghe.logic.paghe.Cessazione;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.Week;
import it.galrodor.util.lang.ListUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class WeekDatoRetrib extends Week implements ITimeInterval {
	private Datoretributivo datoretributivo = null;

	public WeekDatoRetrib(Datoretributivo dato, int idweek, int anno) {
		super(idweek, anno);
		this.datoretributivo = dato;
	}

	@Override
	public Lavoratore getLavoratore() {
		Lavoratore l = getPosizioneSub().getToLavoratore();
		return l;
	}

	private Posizionesubordinato getPosizioneSub() {
		Posizionesubordinato po_sub = datoretributivo.getToPosizionesubordinato();
		return po_sub;
	}

	private Subordinato getSubordinato() {
		Subordinato sub = this.getPosizioneSub().getToSubordinato();
		return sub;
	}

	/**
	 * The week is first clipped to the dato's dal and al, then ruled out when a hiring date is
	 * after the clipped end or a termination date is before the clipped start. The worker's own
	 * dates are checked first, and the Assunzione and Cessazione records of the subordinate only
	 * if those pass. For example a Monday-to-Sunday week clipped to end on Wednesday is out when
	 * hiring is on Thursday.
	 */
	public boolean isInPeriodoDiValiditaContratto() {
		boolean b = true;
		Lavoratore l = getLavoratore();
		Subordinato sub = getSubordinato();

		Date data_assunzione_1 = l.getAssunzionedata();
		Date data_cessazione_1 = l.getCessazionedata();

		Calendar start = this.getCalStart();
		Calendar end = this.getCalEnd();
		
		start = normalizzaStart(start);
		end = normalizzaEnd(end);
		
		Calendar dal1 = DateUtils.date2Calendar(data_assunzione_1);
		Calendar al1 = null;
		if (data_cessazione_1 != null) {
			al1 = DateUtils.date2Calendar(data_cessazione_1);
		}

		// Each date that is present is checked on its own; a missing date sets no limit on its
		// side.
		if (dal1 != null && dal1.compareTo(end) > 0) {
			b = false;
		}
		if (al1 != null && al1.compareTo(start) < 0) {
			b = false;
		}
		if(b) {
			Assunzione assunzione = Assunzione.get(sub);
			Calendar dal2 = null;
			if (assunzione != null) {
				Date data_assunzione_2 = assunzione.getAssunzionedata();
				dal2 = DateUtils.date2Calendar(data_assunzione_2);
			}
			Cessazione cessazione = Cessazione.get(sub);
			Calendar al2 = null;
			if (cessazione != null) {
				Date data_cessazione_2 = cessazione.getCessazionedata();
				al2 = DateUtils.date2Calendar(data_cessazione_2);
			}
			if (dal2 != null && dal2.compareTo(end) > 0) {
				b = false;
			}
			if (al2 != null && al2.compareTo(start) < 0) {
				b = false;
			}
		}
		return b;
	}

	/**
	 * Moves the week end back to the dato's al when the week runs past it; an end already before
	 * al is left as is.
	 */
	private Calendar normalizzaEnd(Calendar end_of_week) {
		Calendar end_dato = DateUtils.date2Calendar(datoretributivo.getAl());
		if(end_of_week.compareTo(end_dato)>0) {
			end_of_week=end_dato;
		}
		return end_of_week;
	}

	private Calendar normalizzaStart(Calendar start_of_week) {
		Calendar start_dato = DateUtils.date2Calendar(datoretributivo.getDal());
		if(start_of_week.compareTo(start_dato)<0) {
			start_of_week=start_dato;
		}
		return start_of_week;
	}

	/**
	 * Stops at the first day for which Presenza.getPresenzeMix returns a non-empty list.
	 */
	public boolean isAlmenoUnGiornoLavorato() {
		boolean b = false;
		Lavoratore lav = getLavoratore();
		List<Calendar> days = getDaysBetween();
		if (days != null) {
			for (Calendar cal : days) {
				List<Presenza> presenze = Presenza.getPresenzeMix(lav, cal);
				if (ListUtils.isNotEmpty(presenze)) {
					b = true;
					break;
				}
			}
		}
		return b;
	}
	
	/**
	 * TODO ESAMINARE: forse va usato un insieme di festivita' che includa anche i patroni 
	 */
	public boolean isAlmentoUnaFesitivita() {
		boolean b = false;
		Subordinato sub = getSubordinato();
		// Only whether the set is empty matters, not which holidays it holds.
		Set<Festivita> set = Festivita.getAllFestivitaVigenti(sub, this);
		// Voglio sapere se c'e' almeno una festivita' (senza controllare di esattamente quale si tratti)
		if (ListUtils.isNotEmpty(set)) {
			b = true;
		}
		return b;
	}
	

	public boolean isNessunGiornoDiLavoro() {
		boolean b = !this.isAlmenoUnGiornoLavorato();
		return b;
	}
	
	/**
	 * Only delegates to Week; callers see it as deprecated.
	 */
	@Override
	@Deprecated
	public boolean isDateInRange(Calendar cal) {
		return super.isDateInRange(cal);
	}
}
