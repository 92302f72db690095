/*
 * Models one calendar day of an employment position and answers questions about it, such as
 * whether the day counts as worked or whether a holiday on it is paid. The constructor loads the
 * position's absences for that day once, and every later check reads that list, mostly testing
 * whether it is empty and which flags its absences carry.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class GiornoUniemens  {

	private Calendar cal = null;
	private Posizionesubordinato posSub;
	private List<Assenza> assenze = null;

	@Override
	public String toString() {
		return DateUtils.calendar2String(cal);
	}

	public GiornoUniemens(Posizionesubordinato posSub_, Calendar cal_) {
		cal = cal_;
		posSub = posSub_;
		assenze = Assenza.getAssenze(posSub_, cal);
	}

	private boolean isAssenze() {
		if (ListUtils.isNotEmpty(assenze)) {
			return true;
		}
		return false;
	}

	/**
	 * Counts the day as worked when attendance says so; for a monthly-paid position it also counts
	 * when the schedule gives the day zero hours and the day before was worked, e.g. a zero-hour
	 * Saturday after a worked Friday.
	 */
	public boolean isLavorato() {
		boolean b = false;
		Subordinato sub = posSub.getToSubordinato();

		if (Presenza.isGiornoLavorato(sub, cal)) {
			b = true;
		} else {
			if (posSub.isMensilizzato()) {
				Orario orario = posSub.getOrario();
				if (orario.isGiornoZeroOre(cal)) {
					// ORARIO SU 5 GIORNI
					Calendar cal_prec = DateUtils.getYesterday(cal);
					if (Presenza.isGiornoLavorato(sub, cal_prec)) {
						b = true;
					}
				}
			}
		}
		return b;
	}

	/**
	 * DEPRECATO: VEDI isFestivitaDaRetribuire()
	 */
	@Deprecated
	public boolean isFesitivitaACaricoDatoreDiLavoro() {
		boolean b = false;
		Tipocalcolo tipoCalcolo = posSub.getTipocalcolo();
		Set<Festivita> festivitavigenti = Festivita.getAllFestivitaVigenti(posSub.getToSubordinato(), posSub.getTimeInterval());
		boolean isFestivo = Festivita.isFestivo(cal, festivitavigenti);
		if (isFestivo) {
			Orario orario = posSub.getOrario();
			// Intermittent positions and positions without a schedule never get the holiday
			// charged to the employer.
			if (posSub.isIntermittente() || orario == null) {
				b = false;
			} else {
				// Clerks and monthly-paid positions are paid for the holiday outright, unless an
				// absence covers the day and dummy decides.
				if (posSub.getToInpsQualifica1().isImpiegato() || tipoCalcolo.isMensilizzato()) {
					if (isAssenze()) {
						b = dummy(festivitavigenti);
					} else {
						b = true;
					}
				} else if (tipoCalcolo.isEffettivo()) {
					Festivita festa = Festivita.getFestivita(cal, festivitavigenti);
					// On an hours-worked basis, a holiday that is not on one of the position's
					// working days returns false, except for domestic workers.
					if (festa == null || !festa.isCoincidenteConGiornoLavoro(posSub)) {
						if (!posSub.getToSubordinato().isLavDomestico()) {
							return b;
						}
					}
					if (isAssenze()) {
						b = dummy(festivitavigenti);
					} else {
						b = true;
					}
				} else {
					throw new RuntimeException("Situazione imprevista");
				}
			}
		}
		return b;
	}

	/**
	 * With an absence in a wage-supplement period the result depends on the element code the
	 * payslip chooses for that holiday and absence; otherwise the holiday is paid when any absence
	 * is flagged for paying it.
	 */
	private boolean dummy(Set<Festivita> festivitavigenti) {
		boolean b = false;
		if (isInPeriodoIntegrazioneSalariale(cal)) {
			Festivita festa = Festivita.getFestivita(cal, festivitavigenti);
			Assenza assenzaCig = this.getAssenzaConIntegrazioneSalariale();
			int idElem = Cedolino.getCodElementoPerFesitvitaInPeriodoIntegrazioneSalariale(festa, assenzaCig, null);
			if (idElem == 2503) {
				b = true;
			}
		} else {
			if (isFestivitaDaRetribuire(cal, assenze) ) {
				b = true;
			}
		}
		return b;
	}

	
	public boolean isInPeriodoIntegrazioneSalariale(Calendar cal) {
		boolean b = false;
		if (ListUtils.isNotEmpty(assenze)) {
			for (Assenza assenza : assenze) {
				b = assenza.isInPeriodoIntegrazioneSalariale();
				if (b) {
					break;
				}
			}
		}
		return b;
	}

	public static boolean isFestivitaDaRetribuire(Calendar cal, List<Assenza> assenze) {
		boolean b = false;
		if (ListUtils.isNotEmpty(assenze)) {
			for (Assenza assenza : assenze) {
				b = assenza.isFestivitaDaRetribuire();
				if (b) {
					break;
				}
			}
		}
		return b;
	}

	/**
	 * True when there are no absences or none of them carries figurative contributions.
	 */
	public boolean isNessunEventoConAccreditoFigurativo() {
		boolean b = true;
		if (isAssenze()) {
			for (Assenza assenza : assenze) {
				if (assenza.isContributiFigurativi()) {
					b = false;
					break;
				}
			}
		}
		return b;
	}

	public Calendar getCal() {
		return cal;
	}

	public List<Assenza> getAssenze() {
		return assenze;
	}

	/**
	 * First absence in a wage-supplement period, or null when none is.
	 */
	public Assenza getAssenzaConIntegrazioneSalariale() {
		Assenza result = null;
		if (isAssenze()) {
			for (Assenza assenza : assenze) {
				if (assenza.isInPeriodoIntegrazioneSalariale()) {
					result = assenza;
					break;
				}
			}
		}
		return result;
	}

}
