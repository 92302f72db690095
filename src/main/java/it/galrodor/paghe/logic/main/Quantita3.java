/*
 * Holds a payroll quantity, a BigDecimal value with a unit code running from hours up to years,
 * bound to an employee position, and converts and combines such quantities. Conversion factors are
 * not fixed: each to* method builds its divisors (hours per month, days per week and so on) from
 * the position's contract coefficient, work schedule and part-time fraction, with separate rules
 * for vertical or mixed part-time and for mensilizzato versus effective positions. add, subtract
 * and diff convert the second operand into the first operand's unit through the instance
 * normalize, then combine the values and keep the first operand's position. Empty quantities (null
 * value, unit 0) act as neutral operands in add, subtract and sum.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.assenze.CalcoloAssenza;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.types.Consts;
import it.galrodor.util.date.CalendarConsts;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

public class Quantita3 extends Quantita0 {

	/**
	 * Source of every conversion factor; when null, the part-time checks and isEffetivo are false
	 * and getCoefficiente returns null, so most conversions fail on a null coefficient.
	 */
	protected Posizionesubordinato posSub = null;

	/**
	 * Protected so instances come from the factory methods, which set value, unit and position
	 * together.
	 */
	protected Quantita3() {
		super();
	}

	/**
	 * The only way to get an empty quantity, because factory never accepts unit 0.
	 */
	public static Quantita3 factoryEmpty() {
		Quantita3 q3 = null;
		q3 = new Quantita3();
		q3.posSub = null;
		q3.valore = null;
		q3.um = 0;
		return q3;
	}

	public static boolean isEmpty(final Quantita3 q3) {
		return q3 == null || q3.isEmpty();
	}

	public static boolean isNotEmpty(final Quantita3 q3) {
		return !isEmpty(q3);
	}

	/**
	 * Both conditions are needed: a quantity built by factory with a null value still has a
	 * positive unit and so counts as non-empty.
	 */
	public boolean isEmpty() {
		if (this.valore == null && this.um == 0) {
			return true;
		}
		return false;
	}

	public static Quantita3 factory(final Unitamisura um, final Posizionesubordinato posSub) {
		return factory(Consts.BD_ZERO, um.getIdunitamisura().shortValue(), posSub);
	}

	public static Quantita3 factory(final int idUm, final Posizionesubordinato posSub) {
		return factory(Consts.BD_ZERO, idUm, posSub);
	}

	/**
	 * Returns null, not an empty quantity, when idUm is zero or negative, so callers passing an
	 * unknown unit get null back.
	 */
	public static Quantita3 factory(final BigDecimal valore, final int idUm, final Posizionesubordinato posSub) {
		Quantita3 q3 = null;
		if (idUm > 0) {
			q3 = new Quantita3();
			q3.posSub = posSub;
			q3.valore = valore;
			q3.um = idUm;
		}
		return q3;
	}

	public Contrattocoefficiente getCoefficiente() {
		Contrattocoefficiente coeff = null;
		if (this.posSub != null) {
			coeff = this.posSub.getToContrattocoefficiente();
		}
		return coeff;
	}

	private Orario getOrario() {
		Orario orario = null;
		if (this.posSub != null) {
			orario = this.posSub.getOrario();
		}
		return orario;
	}

	private BigDecimal getPt() {
		BigDecimal pt = null;
		if (this.posSub != null) {
			pt = this.posSub.getParttimeorario();
		}
		return pt;
	}

	private boolean isPtH() {
		boolean b = false;
		if (this.posSub != null) {
			b = this.posSub.isPartTimeOrizzontale();
		}
		return b;
	}

	private boolean isPtM() {
		boolean b = false;
		if (this.posSub != null) {
			b = this.posSub.isParttimeMisto();
		}
		return b;
	}

	private boolean isPtV() {
		boolean b = false;
		if (this.posSub != null) {
			b = this.posSub.isParttimeVerticale();
		}
		return b;
	}

	private boolean isEffetivo() {
		boolean b = false;
		if (this.posSub != null) {
			b = !this.posSub.isMensilizzato();
		}
		return b;
	}

	private boolean isPt() {
		return isPtH() || isPtV() || isPtM();
	}

	/**
	 * When both operands are non-null, q2 is converted to q1's unit and the result uses q1's unit
	 * and position; a null q1 value yields null. If only q2 is null, q1 is returned unchanged; if
	 * only q1 is null, it throws.
	 */
	public static Quantita3 diff(final Quantita3 q1, Quantita3 q2) {
		Quantita3 q3 = null;
		int um;
		BigDecimal bd1; // Valore Quantita1
		BigDecimal bd2; // Valore Quantita2
		BigDecimal bd3; // Risultato
		if (q1 != null && q2 != null) {
			um = q1.um;
			q2 = q1.normalize(q2);
			bd1 = q1.valore;
			bd2 = q2.valore;
			if (bd1 != null) {
				bd3 = MathUtils.subtractWithNull(bd1, bd2);
				q3 = factory(bd3, um, q1.posSub);
			}
		} else {
			if (q2 != null) {
				throw new RuntimeException("Quantita3 diff(...): primo argomento nullo");
			}
			q3 = q1;
		}
		return q3;
	}

	/**
	 * Both non-empty: q2 is converted to q1's unit and the values are summed. Otherwise the
	 * non-empty side is returned as is, so add(empty, 3 ore) gives that same 3 ore object.
	 */
	public static Quantita3 add(final Quantita3 q1, Quantita3 q2) {
		Quantita3 q3 = null;
		int um;
		BigDecimal bd1; // Valore Quantita1
		BigDecimal bd2; // Valore Quantita2
		BigDecimal bd3; // Risultato
		if (isNotEmpty(q1) && isNotEmpty(q2)) {
			um = q1.um;
			q2 = q1.normalize(q2);
			bd1 = q1.valore;
			bd2 = q2.valore;
			if (bd1 != null) {
				bd3 = MathUtils.sumWithNull(bd1, bd2);
				q3 = factory(bd3, um, q1.posSub);
			}
		} else {
			if (isEmpty(q2)) {
				q3 = q1;
			} else {
				if (isEmpty(q1)) {
					q3 = q2;
				} else {
					throw new RuntimeException("Quantita3 add(...): primo argomento nullo");
				}
			}
		}
		return q3;
	}

	public static Quantita3 subtract(final Quantita3 q1, Quantita3 q2) {
		Quantita3 q3 = null;
		int um;
		BigDecimal bd1; // Valore Quantita1
		BigDecimal bd2; // Valore Quantita2
		BigDecimal bd3; // Risultato
		// Unlike diff, an empty first operand with a non-empty second returns the negation of q2;
		// for example empty minus 3 giorni gives -3 giorni.
		if (isNotEmpty(q1) && isNotEmpty(q2)) {
			um = q1.um;
			q2 = q1.normalize(q2);
			bd1 = q1.valore;
			bd2 = q2.valore;
			if (bd1 != null) {
				bd3 = MathUtils.subtractWithNull(bd1, bd2);
				q3 = factory(bd3, um, q1.posSub);
			}
		} else {
			if (isEmpty(q2)) {
				q3 = q1;
			} else {
				if (isEmpty(q1)) {
					q3 = factory(q2.valore == null ? null : q2.valore.negate(), q2.um, q2.posSub);
				} else {
					throw new RuntimeException("Quantita3 add(...): primo argomento nullo");
				}
			}
		}
		return q3;
	}

	/**
	 * Unit codes above 5 match no branch and return null; zero or negative codes throw.
	 */
	public static Quantita3 normalize(final Quantita3 q, final int idum) {
		Quantita3 qnt = null;
		if (idum > 0) {
			if (idum == 5) {
				qnt = q.toAnni();
			}
			if (idum == 4) {
				qnt = q.toMesi();
			}
			if (idum == 3) {
				qnt = q.toSettimane();
			}
			if (idum == 2) {
				qnt = q.toGiorni();
			}
			if (idum == 1) {
				qnt = q.toOre();
			}
		} else {
			throw new RuntimeException("Errore dimensionale durante normalizzatione");
		}
		return qnt;
	}

	@Deprecated
	/**
	 * Versione di normalize meno forte, che accetta di convertire a zero le quantita q1 
	 * di riferimento (essenzialmente this) con valore nullo.
	 */
	public Quantita3 normalize(final Quantita3 q) {
		// Converts q into this quantity's unit, but when this value is null it ignores q and
		// returns zero in this unit, so add, subtract and diff then combine with zero.
		Quantita3 qnt = null;
		int idum1 = this.um;
		BigDecimal bd; // Valore Quantita1
		if (idum1 > 0) {
			bd = this.valore;
			if (bd != null) {
				if (idum1 == 5) {
					qnt = q.toAnni();
				}
				if (idum1 == 4) {
					qnt = q.toMesi();
				}
				if (idum1 == 3) {
					qnt = q.toSettimane();
				}
				if (idum1 == 2) {
					qnt = q.toGiorni();
				}
				if (idum1 == 1) {
					qnt = q.toOre();
				}
			} else {
				qnt = factory(this.um, this.posSub);
			}
		} else {
			throw new RuntimeException("Errore dimensionale durante normalizzatione");
		}
		return qnt;
	}

	public Quantita3 toOre() {

		/*
		 * Converte in ore (um = 1) da:
		 * 5 = anni
		 * 4 = mesi
		 * 3 = settimane
		 * 2 = giorni
		 */
		Quantita3 q2 = null;
		BigDecimal bd2 = null;
		final BigDecimal bd = this.valore;
		// A null value skips conversion, but factory still returns a quantity in hours with a null
		// value rather than an empty one.
		if (bd != null) {
			final int um = this.um;

			if (um == 5) {
				// Years become hours through hours per month times MESI_ANNO, so part-time scaling
				// in getOreMese carries through.
				bd2 = bd.multiply(getOreAnno());
			}
			if (um == 4) {
				bd2 = bd.multiply(getOreMese());
			}
			if (um == 3) {
				bd2 = settToOre(bd);
			}
			if (um == 2) {
				bd2 = ggToHh(bd);
			}
			if (um == 1) {
				bd2 = bd;
			}
		}
		q2 = factory(bd2, 1, this.posSub);
		return q2;
	}

	/**
	 * Effective positions multiply by theoretical hours per day, for example 3 days at 8 hours
	 * gives 24 hours; other positions, including a null position, are delegated to CalcoloAssenza.
	 */
	private BigDecimal ggToHh(final BigDecimal gg) {
		BigDecimal hh = null;
		if (isEffetivo()) {
			hh = gg.multiply(getOreGiorno());
		} else {
			hh = CalcoloAssenza.calcHhTotMensilizzate(gg, this.posSub);
		}
		return hh;
	}

	public Quantita3 toGiorni() {
		/*
		 * Converte in giorni (um = 2) da:
		 * 5 = anni
		 * 4 = mesi
		 * 3 = settimane
		 * 1 = ore
		 */
		Quantita3 q2 = null;
		BigDecimal bd2 = null;
		final BigDecimal bd = this.valore;
		if (bd != null) {
			final int um = this.um;

			if (um == 5) {
				bd2 = bd.multiply(getGgAnno());
			}
			if (um == 4) {
				bd2 = bd.multiply(getGgMese());
			}
			if (um == 3) {
				bd2 = settToGiorni(bd);
			}
			if (um == 2) {
				bd2 = bd;
			}
			if (um == 1) {
				bd2 = hhToGg(bd);
			}
		}
		q2 = factory(bd2, 2, this.posSub);
		return q2;
	}

	/**
	 * For example 2 weeks with a 5-day week give 10 days; for vertical or mixed part-time the day
	 * count comes from the schedule.
	 */
	private BigDecimal settToGiorni(final BigDecimal settimane) {
		BigDecimal gg = null;
		final BigDecimal ggSett = getGgSettimana();
		gg = settimane.multiply(ggSett);
		return gg;
	}

	/**
	 * Dereferences the position and its coefficient directly, so it needs a non-null position with
	 * a coefficient; the result is weeks times weekly hours.
	 */
	private BigDecimal settToOre(final BigDecimal settimane) {
		final Contrattocoefficiente coeff = this.posSub.getToContrattocoefficiente();
		BigDecimal hh = null;
		final BigDecimal hhSett = getOreSettimana();
		getOreMese();
		coeff.getGiornisettimana();
		hh = MathUtils.multiplyWithNull(settimane, hhSett);
		return hh;
	}

	/**
	 * Divides by the contract's average daily hours for the part-time position, for example 16
	 * hours at 8 per day give 2 days; a divisor that is not above zero leaves the result null.
	 */
	private BigDecimal hhToGg(final BigDecimal hh) {
		BigDecimal gg = null;
		BigDecimal hhGiorno = null;
		hhGiorno = this.posSub.getToContrattocoefficiente().getOreMedieGgDaContrattoPt(this.posSub);
		if (MathUtils.isGreaterThanZero(hhGiorno)) {
			gg = MathUtils.divide(hh, hhGiorno);
		}
		return gg;
	}

	public Quantita3 toSettimane() {
		/*
		 * Converte in settimane (um = 3) da:
		 * 5 = anni
		 * 4 = mesi
		 * 2 = giorni
		 * 1 = ore
		 */
		Quantita3 q2 = null;
		BigDecimal bd2 = null;
		final BigDecimal bd = this.valore;
		if (bd != null) {
			final int um = this.um;
			if (um == 5) {
				bd2 = bd.multiply(getSettAnno());
			}
			if (um == 4) {
				bd2 = bd.multiply(getSettMese());
			}
			if (um == 3) {
				bd2 = bd;
			}
			if (um == 2) {
				// Division uses defaultContext so non-terminating results such as 7 days over a
				// 5-day week (1.4) or 10 over 3 are rounded instead of throwing.
				bd2 = bd.divide(getGgSettimana(), defaultContext);
			}
			if (um == 1) {
				bd2 = bd.divide(getOreSettimana(), defaultContext);
			}
		}
		q2 = factory(bd2, 3, this.posSub);
		return q2;
	}

	public Quantita3 toMesi() {
		/*
		 * Converte in mesi (um = 4) da:
		 * 5 = anni
		 * 3 = settimane
		 * 2 = giorni
		 * 1 = ore
		 */
		Quantita3 q2 = null;
		BigDecimal bd2 = null;
		final BigDecimal bd = this.valore;
		if (bd != null) {
			final int um = this.um;
			if (um == 5) {
				bd2 = bd.multiply(MESI_ANNO);
			}
			if (um == 4) {
				bd2 = bd;
			}
			if (um == 3) {
				// Weeks per month is itself derived as monthly hours over weekly hours, so this
				// depends on both getOreMese and getOreSettimana.
				bd2 = bd.divide(getSettMese(), defaultContext);
			}
			if (um == 2) {
				bd2 = bd.divide(getGgMese(), defaultContext);
			}
			if (um == 1) {
				bd2 = bd.divide(getOreMese(), defaultContext);
			}
		}
		q2 = factory(bd2, 4, this.posSub);
		return q2;
	}

	public Quantita3 toAnni() {
		/*
		 * Converte in anni (um = 5) da:
		 * 4 = mesi
		 * 3 = settimane
		 * 2 = giorni
		 * 1 = ore
		 */
		Quantita3 q2 = null;
		BigDecimal bd2 = null;
		final BigDecimal bd = this.valore;
		if (bd != null) {
			final int um = this.um;
			if (um == 5) {
				bd2 = bd;
			}
			if (um == 4) {
				// MESI_ANNO is the same factor toMesi multiplies by, so converting years to months
				// and back returns the starting value up to rounding.
				bd2 = bd.divide(MESI_ANNO, defaultContext);
			}
			if (um == 3) {
				bd2 = bd.divide(getSettAnno(), defaultContext);
			}
			if (um == 2) {
				bd2 = bd.divide(getGgAnno(), defaultContext);
			}
			if (um == 1) {
				bd2 = bd.divide(getOreAnno(), defaultContext);
			}
		}
		q2 = factory(bd2, 5, this.posSub);
		return q2;
	}

	protected BigDecimal getOreAnno() {
		// Moltiplico per 12 la quantità di ore medie mensili
		BigDecimal bd = getOreMese().multiply(MESI_ANNO);
		return bd;
	}

	protected BigDecimal getGgAnno() {
		// TODO Andrebbe fatta la somma dei giorni di ogni singolo mese
		BigDecimal bd = getGgMese().multiply(MESI_ANNO);
		return bd;
	}

	/**
	 * Scales the contract's monthly hours by the part-time fraction only for part-time positions,
	 * for example 160 hours at 0.5 give 80; full-time positions keep the contract value.
	 */
	protected BigDecimal getOreMese() {
		BigDecimal bd = null;
		bd = getCoefficiente().getOrario();
		if (isPt()) {
			bd = bd.multiply(getPt());
		}
		return bd;
	}

	/**
	 * Taken straight from the coefficient with the position passed in, so any part-time adjustment
	 * happens inside the coefficient.
	 */
	protected BigDecimal getOreGiorno() {
		final BigDecimal bd = getCoefficiente().getOreGiornoTeroichePerRetribuzionePt(this.posSub);
		return bd;
	}

	/**
	 * Horizontal part-time and full-time use the contract's days per week, since horizontal
	 * part-time keeps the same working days.
	 */
	protected BigDecimal getGgSettimana() {
		BigDecimal bd = null;
		if (!isPtV() && !isPtM()) {
			bd = getCoefficiente().getGiornisettimana();

		} else {
			// Caso PTV/PTM: giorni lavorativi effettivi dell'orario
			final int gg_sett_eff = this.getOrario().countGiorniDiLavoroSettimana(true);
			bd = new BigDecimal(gg_sett_eff);
		}
		return bd;
	}

	protected BigDecimal getGgMese() {
		BigDecimal bd = null;
		if (!isPtV() && !isPtM() && !isEffetivo()) {
			// Caso mensilizzati convenzionali
			bd = getCoefficiente().getGiornaliero();
		} else {
			// Caso Part-time verticale, misto o part-time orizzontale calcolato su base effettivo o mensilizzati reali
			bd = CalendarConsts.getMediaGgPerMese();
		}
		return bd;
	}

	/**
	 * Weekly hours from the contract are scaled whenever a part-time fraction is set, for example
	 * 40 at 0.5 give 20; without contract weekly hours it falls back to days per week times hours
	 * per day and throws when hours per day are also missing.
	 */
	protected BigDecimal getOreSettimana() {
		BigDecimal bd = getCoefficiente().getOresettimana();
		if (bd == null) {
			final BigDecimal hh_gg = getOreGiorno();
			if (hh_gg != null) {
				bd = getGgSettimana().multiply(hh_gg);
			} else {
				throw new RuntimeException("Errore di configurazione dei divisori mensili");
			}
		} else {
			if (getPt() != null) {
				bd = bd.multiply(getPt());
			}
		}
		return bd;
	}

	protected BigDecimal getSettAnno() {
		// TODO Andrebbe fatta la somma dei giorni di ogni singolo mese
		final BigDecimal sett_anno = getSettMese().multiply(MESI_ANNO);
		return sett_anno;
	}

	/**
	 * For example 160 monthly hours over 40 weekly hours give 4 weeks per month; a null weekly
	 * value leaves the result null and getSettAnno would then fail.
	 */
	protected BigDecimal getSettMese() {
		BigDecimal sett_mese = null;
		final BigDecimal hh_sett = getOreSettimana();
		if (hh_sett != null) {
			sett_mese = getOreMese().divide(hh_sett, defaultContext);
		}
		return sett_mese;
	}

	public static String toString(final Quantita3 q3) {
		String str = null;
		if (q3 != null) {
			str = q3.toString();
		}
		return str;
	}

	@Override
	public String toString() {
		final int idum = this.um;
		final BigDecimal bd = this.valore;
		// Prints the coefficient object itself, so the text depends on that class's toString and
		// shows null when there is no position.
		final String str = "Quantita: " + bd + " " + Unitamisura.toString(idum) + " (idcoeff = " + this.getCoefficiente() + ")";
		return str;
	}

	public boolean isGreaterThanZero() {
		boolean b = false;
		final BigDecimal bd = this.getValore();
		if (MathUtils.isGreaterThanZero(bd)) {
			b = true;
		}
		return b;
	}

	/**
	 * Folds the operands through add starting from null, so an empty array returns null, null or
	 * empty elements are skipped, and the result takes the unit and position of the first
	 * non-empty operand; for example sum(a, null, b) is add(a, b).
	 */
	public static Quantita3 sum(final Quantita3... qntumArray) {
		Quantita3 result = null;
		for (int i = 0; i < qntumArray.length; i++) {
			final Quantita3 qntum = qntumArray[i];
			result = add(result, qntum);
		}
		return result;
	}

}
