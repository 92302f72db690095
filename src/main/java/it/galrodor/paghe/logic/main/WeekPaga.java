/*
 * A numbered week of a year tied to a Posizionesubordinato, used to ask whether the worker worked
 * in it, whether all its absences are paid directly by Inps and whether a given day falls in
 * holiday leave. Absences come from Assenze.getListPerEccesso for this week and presences from
 * Presenza.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.assenze.Assenze;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.Week;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * Periodo settimanale, che ha la disDisponibilita' di un oggetto {@link Posizionesubordinato}
 */
public class WeekPaga extends Week implements ITimeInterval {

	private Posizionesubordinato pos_sub = null;

	public WeekPaga(Posizionesubordinato pos_sub, int idweek, int year) {
		super(idweek, year);
		setPosizioneSub(pos_sub);
	}

	private void setPosizioneSub(Posizionesubordinato pos_sub) {
		this.pos_sub = pos_sub;
	}

	protected Posizionesubordinato getPosizioneSub() {
		return pos_sub;
	}
	
	@Override
	public Lavoratore getLavoratore() {
		Lavoratore l = pos_sub.getToLavoratore();
		return l;
	}

	private Subordinato getSubordinato() {
		Subordinato sub = pos_sub.getToSubordinato();
		return sub;
	}

	public boolean isAlmenoUnGiornoLavorato() {
		boolean b = false;
		Lavoratore lav = getLavoratore();
		Subordinato sub = lav.getToSubordinato();
		List<Calendar> days = getDaysBetween();
		if (days != null) {
			for (Calendar cal : days) {
				if(Presenza.isGiornoLavorato(sub, cal)) {
					b = true;
					break;
				}  else {
					// For a mensilizzato worker a day the timetable sets at zero hours counts as
					// worked when the previous day was worked, so a zero-hour Monday counts when
					// the Sunday before, even one in the previous week, was worked.
					if(pos_sub.isMensilizzato()) {
						Orario orario = pos_sub.getOrario();
						if(orario.isGiornoZeroOre(cal)) {
							// Per i mensilizzati un giorno a zero ore conta se il giorno precedente e' lavorato
							Calendar cal_prec = DateUtils.getYesterday(cal);
							if(Presenza.isGiornoLavorato(sub, cal_prec)) {
								b = true;
								break;								
							}
						}
					}
				}
			}
		}
		return b;
	}

	/**
	 * Vero se tutte le assenze della settimana sono a pagamento diretto Inps
	 * e non risultano ore di presenza
	 */
	public boolean isTuttaAPagamentoDirettoInps() {
		// True only when there is at least one absence, every absence is paid by Inps and the
		// presence hours for the week are zero; two Inps absences with zero hours give true, while
		// an empty list gives false because n stays 0.
		boolean b = false;
		List<Assenza> assenze = Assenze.getListPerEccesso(this);
		if(assenze!=null) {
			int n = 0;
			for (Assenza assenza : assenze) {
				if(assenza.isPagamentoInps()) {
					n++;
				}
			}
			if(n>0) {
				if(n==assenze.size()) {
					Subordinato subordinato = this.getLavoratore().getToSubordinato();
					BigDecimal hhRetribSett = Presenza.countOrePresenze(this, subordinato);
					if(MathUtils.isZero(hhRetribSett)) {
						b = true;
					}
				}
			}
		}
		return b;
	}
	
	public boolean isInPeriodoDiFerie(Calendar day) {
		// Considera solo le assenze di tipo "ferie"
		boolean b = false;
		// Only absences whose type isFerie are checked, and the loop stops at the first one
		// covering the day.
		List<Assenza> assenze = Assenze.getListPerEccesso(this);
		if(assenze!=null) {
			for (Assenza assenza : assenze) {
				Tipoassenza tipo = assenza.getToTipoassenza();
				if(tipo.isFerie()) {
					if(assenza.isGiornoAssenza(day)) {
						b = true;
						break;
					}	
				}
			}
		}
		return b;
	}
}
