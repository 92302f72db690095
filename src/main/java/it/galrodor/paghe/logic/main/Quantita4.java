package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

/* 
 * E' composta da:
 *   1 valore (in funzione dell'unita' di misura principale)
 *   1 unita' di misura principale
 *   1 altra unita' di misura
 */
public class Quantita4 extends Quantita3 {

	public int um2 = 0;

	protected Quantita4() {
		// To enforce the static factory
	}

	/**
	 * An idum of zero or below gives null; an int outside the short range depends on how
	 * Conversion.intToShort handles it.
	 */
	public static Quantita4 factory(BigDecimal bd, int idum, int idum2, Posizionesubordinato posSub) {
		Quantita4 q2 = null;
		if (idum > 0) {
			q2 = Quantita4.factory(bd, Conversion.intToShort(idum), Conversion.intToShort(idum2), posSub);
		}
		return q2;
	}

	public static Quantita4 factory(BigDecimal valore, Short idum, Short idum2, Posizionesubordinato posSub) {
		Quantita4 q2 = null;
		// A null primary unit gives a null quantity rather than a quantity without units.
		if (idum != null) {
			q2 = new Quantita4();
			q2.setValore(valore);
			q2.setIdUm(idum);
			q2.setIdUm2(idum2);
			q2.posSub = posSub;
		}
		return q2;
	}

	private void setIdUm2(Short idum2) {
		// A null secondary unit defaults to a month; a zero passed explicitly is kept and means
		// the interval is not specified.
		if (idum2 == null) {
			this.um2 = 4; // Unita' di misura MESE
		} else {
			this.um2 = idum2; // um2 puo' contenere un ID di unita di misura, oppure 0 se l'intervallo della quantita non e' specificato
		}
	}

	private void setIdUm(Short idum) {
		this.um = idum;
	}

	private void setValore(BigDecimal valore) {
		this.valore = valore;
	}

	@Override
	public String toString() {
		String str = "";
		str += "valore: " + this.getValore();
		str += " um1: " + Unitamisura.toString(this.um);
		str += " um2: " + Unitamisura.toString(this.um2);
		str += " pos: " + this.posSub;
		return str;
	}

	public static Quantita4 diff(Quantita4 q1, Quantita4 q2) {
		Quantita4 q3 = null;
		if (q1 != null && q2 != null) {
			int idum1 = q1.um;
			int idum2 = q1.um2;
			// Brings q2 to q1's units so the two values can be subtracted as plain numbers; the
			// result keeps q1's units and posSub.
			q2 = q1.normalize(q2);
			BigDecimal bd1 = q1.valore;
			BigDecimal bd2 = q2.valore;
			BigDecimal bd3 = MathUtils.subtractWithNull(bd1, bd2);
			q3 = Quantita4.factory(bd3, idum1, idum2, q1.posSub);
		} else {
			// A null first argument with a non-null second one is an error; if both are null the
			// result is null, and a null second argument returns q1 itself, not a copy.
			if (q2 != null) {
				throw new RuntimeException("Quantita2 diff(...): primo argomento nullo");
			}
			q3 = q1;
		}
		return q3;
	}

	public static Quantita4 add(Quantita4 q1, Quantita4 q2) {
		Quantita4 q3 = null;
		if (q1 != null && q2 != null) {
			int idum1 = q1.um;
			int idum2 = q1.um2;
			// Same as diff: q2 is converted to q1's units first, and the sum carries q1's units
			// and posSub.
			q2 = q1.normalize(q2);
			BigDecimal bd1 = q1.valore;
			BigDecimal bd2 = q2.valore;
			BigDecimal bd3 = MathUtils.sumWithNull(bd1, bd2);
			q3 = Quantita4.factory(bd3, idum1, idum2, q1.posSub);
		} else {
			if (q2 != null) {
				throw new RuntimeException("Quantita2 add(...): primo argomento nullo");
			}
			q3 = q1;
		}
		return q3;
	}

	/**
	 * Returns q2 expressed in this quantity's primary and secondary units, or null when q2 is null
	 * or the primary unit is not positive.
	 */
	protected Quantita4 normalize(Quantita4 q2) {
		/*
		 * Prima porto i valori alla stessa misura principale.
		 * Poi, porto i valori alla stessa misura secondaria.
		 */
		Quantita4 q4 = null;
		if (q2 != null) {
			Quantita4 q3 = this.normalize1(q2); // Porto il valore di questa misura ad un'altra unita di misura
			// The secondary step reads this.um2 and converts q3, the copy already in this primary
			// unit, so both conversions are carried into q4.
			q4 = this.normalize2(q3);
		}
		return q4;
	}

	// Porto il valore di questa misura ad un'altra unita di misura
	protected Quantita4 normalize1(Quantita4 q) {
		Quantita4 qnt = null;
		int idum = this.um;
		if (q != null && idum > 0) {
			qnt = q.to1(idum);
		}
		return qnt;
	}

	private Quantita4 to1(int idum) {
		Quantita4 qnt = null;
		if (idum == 5) {
			qnt = Quantita4.factory(this.toAnni().getValore(), 5, this.um2, this.posSub);
		}
		if (idum == 4) {
			qnt = Quantita4.factory(this.toMesi().getValore(), 4, this.um2, this.posSub);
		}
		if (idum == 3) {
			qnt = this.toSettimane();
		}
		if (idum == 2) {
			qnt = this.toGiorni();
		}
		if (idum == 1) {
			qnt = this.toOre();
		}
		return qnt;
	}

	// proxy
	protected Quantita4 normalize2(Quantita4 q) {
		Quantita4 qnt = null;
		int idum2 = this.um2; // um e' un int
		if (q != null) {
			qnt = q.to2(idum2);
		}
		return qnt;
	}

		enum TipoConversione {
			DENOMINATORE, NUMERATORE
		};

	/**
	 * Converts the secondary (time-interval) unit, keeping the primary unit; an id of zero or
	 * below gives null.
	 */
	private Quantita4 to2(int idum2) {
		Quantita4 qnt = null;
		if (idum2 > 0) {
			// Io: ho unitamisura1 * unitamisura2. Es: euro/mese * 3 anni
			// Esempio: 124/mese * 2 anni
			// -> 124 euro/mese * 2 anni * MESI_ANNO mesi/anno
			// -> 124 euro/mese * 24 mesi
			// -> 124 euro * 24
			if (idum2 == 5) {
				qnt = this.toAnni2(TipoConversione.DENOMINATORE);
			}
			if (idum2 == 4) {
				qnt = this.toMesi2(TipoConversione.DENOMINATORE);
			}
			if (idum2 == 3) {
				qnt = this.toSettimane2(TipoConversione.DENOMINATORE);
			}
			if (idum2 == 2) {
				qnt = this.toGiorni2(TipoConversione.DENOMINATORE);
			}
			if (idum2 == 1) {
				qnt = this.toOre2(TipoConversione.DENOMINATORE);
			}
		}

		return qnt;
	}

	/**
	 * The value is a rate per um2, so moving to a smaller interval divides: 160 per month with 160
	 * hours a month gives 1 per hour.
	 */
	private Quantita4 toOre2(TipoConversione denominatore) {
		BigDecimal bd2 = null;
		Quantita4 q2 = null;
		BigDecimal bd = this.valore;
		BigDecimal d = null;
		if (bd == null) {
			bd = Consts.BD_ZERO;
		}
		// Se l'unita temporale è espressa in ANNI, moltiplico per i MESI_ANNO
		if (this.um2 == 5) {
			// A year holds MESI_ANNO months, so hours per year are hours per month times
			// MESI_ANNO.
			d = this.getOreMese().multiply(Quantita3.MESI_ANNO);
		}
		// Se l'unita temporale è espressa in MESI
		if (this.um2 == 4 || this.um2 == 0) {
			d = this.getOreMese();
		}
		// Se l'unita temporale è espressa in SETTIMANE
		if (this.um2 == 3) {
			d = this.getOreSettimana();
		}

		// Se l'unita temporale è espressa in GIORNI
		if (this.um2 == 2) {
			d = this.getOreGiorno();
		}
		// Se l'unita temporale è espressa in ORE
		if (this.um2 == 1) {
			d = it.galrodor.swing.Consts.UNO;
		}

		// If um2 is outside 0 to 5, d stays null and the division throws.
		bd2 = bd.divide(d, Quantita0.defaultContext);
		q2 = Quantita4.factory(bd2, this.um, 1, this.posSub);
		return q2;
	}

	/**
	 * Moving to a larger interval multiplies instead: 10 per hour with 8 hours a day gives 80 per
	 * day.
	 */
	private Quantita4 toGiorni2(TipoConversione denominatore) {
		Quantita4 q2 = null;
		try {
			BigDecimal bd2 = null;
			BigDecimal bd = this.valore;
			BigDecimal d = null;
			BigDecimal m = null;
			if (bd == null) {
				bd = Consts.BD_ZERO;
			}
			// Se l'unita temporale è espressa in anni
			if (this.um2 == 5) {
				d = this.getGgMese().multiply(Quantita3.MESI_ANNO);
			}
			// Se l'unita temporale è espressa in mesi
			if (this.um2 == 4 || this.um2 == 0) {
				d = this.getGgMese();
			}
			// Se l'unita temporale è espressa in settimane
			if (this.um2 == 3) {
				d = this.getGgSettimana();
			}
			// Se l'unita temporale è espressa in giorni
			if (this.um2 == 2) {
				d = it.galrodor.swing.Consts.UNO;
			}

			// Se l'unita temporale è espressa in ore
			if (this.um2 == 1) {
				m = this.getOreGiorno();
			}

			// The divisor is set only for year, month, week and day; the hour case falls through
			// to the multiplier.
			if (d != null) {
				bd2 = bd.divide(d, Quantita0.defaultContext);
			} else {
				bd2 = bd.multiply(m);
			}

			q2 = Quantita4.factory(bd2, this.um, 2, this.posSub);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return q2;
	}

	private Quantita4 toSettimane2(TipoConversione denominatore) {
		BigDecimal bd2 = null;
		Quantita4 q2 = null;
		BigDecimal bd = this.valore;
		BigDecimal d = null;
		BigDecimal m = null;
		if (bd == null) {
			bd = Consts.BD_ZERO;
		}
		// Se l'unita temporale è espressa in anni
		if (this.um2 == 5) {
			d = this.getSettAnno();
		}
		// Se l'unita temporale è espressa in mesi
		if (this.um2 == 4 || this.um2 == 0) {
			d = this.getSettMese();
		}
		// Se l'unita temporale è espressa in settimane
		if (this.um2 == 3) {
			m = it.galrodor.swing.Consts.UNO;
		}

		// Se l'unita temporale è espressa in giorni
		if (this.um2 == 2) {
			m = this.getGgSettimana();
		}
		// Se l'unita temporale è espressa in ore
		if (this.um2 == 1) {
			m = this.getOreSettimana();
		}

		// For week and smaller intervals the value is multiplied, for month and year it is
		// divided: 40 per month with 4 weeks a month gives 10 per week.
		if (d != null) {
			bd2 = bd.divide(d, Quantita0.defaultContext);
		} else {
			bd2 = bd.multiply(m);
		}

		q2 = Quantita4.factory(bd2, this.um, 3, this.posSub);
		return q2;
	}

	private Quantita4 toMesi2(TipoConversione denominatore) {
		BigDecimal bd2 = null;
		Quantita4 q2 = null;
		BigDecimal bd = this.valore;
		BigDecimal d = null;
		BigDecimal m = null;
		if (bd == null) {
			bd = Consts.BD_ZERO;
		}
		// Se l'unita temporale è espressa in anni
		if (this.um2 == 5) {
			d = Quantita3.MESI_ANNO;
		}
		// Se l'unita temporale è espressa in mesi
		if (this.um2 == 4 || this.um2 == 0) {
			d = it.galrodor.swing.Consts.UNO;
		}
		// Se l'unita temporale è espressa in settimane
		if (this.um2 == 3) {
			m = this.getSettMese();
		}

		// Se l'unita temporale è espressa in giorni
		if (this.um2 == 2) {
			m = this.getGgMese();
		}
		// Se l'unita temporale è espressa in ore
		if (this.um2 == 1) {
			m = this.getOreMese();
		}

		// 1200 per year with MESI_ANNO equal to 12 gives 100 per month; 25 per week with 4 weeks a
		// month gives 100 per month.
		if (d != null) {
			bd2 = bd.divide(d, Quantita0.defaultContext);
		} else {
			bd2 = bd.multiply(m);
		}

		q2 = Quantita4.factory(bd2, this.um, 4, this.posSub);
		return q2;
	}

	/**
	 * Every interval is smaller than or equal to a year, so only multiplication is needed; an
	 * unknown um2 leaves the value null.
	 */
	private Quantita4 toAnni2(TipoConversione denominatore) {
		BigDecimal bd2 = null;
		Quantita4 q2 = null;
		BigDecimal bd = this.valore;
		BigDecimal m = null;
		if (bd == null) {
			bd = Consts.BD_ZERO;
		}
		// Se l'unita temporale è espressa in anni
		if (this.um2 == 5) {
			m = it.galrodor.swing.Consts.UNO;
		}
		// Se l'unita temporale è espressa in mesi
		if (this.um2 == 4 || this.um2 == 0) {
			m = Quantita3.MESI_ANNO;
		}
		// Se l'unita temporale è espressa in settimane
		if (this.um2 == 3) {
			m = this.getSettAnno();
		}

		// Se l'unita temporale è espressa in giorni
		if (this.um2 == 2) {
			m = this.getGgAnno();
		}
		// Se l'unita temporale è espressa in ore
		if (this.um2 == 1) {
			m = this.getOreAnno();
		}

		if (m != null) {
			bd2 = bd.multiply(m);
		}

		q2 = Quantita4.factory(bd2, this.um, 5, this.posSub);
		return q2;
	}

	@Override
	public Quantita4 toOre() {
		Quantita4 q2 = null;
		BigDecimal bd2 = null;
		BigDecimal bd = this.valore;
		BigDecimal m = null;
		if (bd == null) {
			bd = Consts.BD_ZERO;
		}
		// Se l'unita temporale è espressa in anni
		if (this.um == 5) {
			m = this.getOreAnno();
		}
		// Se l'unita temporale è espressa in mesi
		if (this.um == 4 || this.um == 0) {
			m = this.getOreMese();
		}
		// Se l'unita temporale è espressa in settimane
		if (this.um == 3) {
			m = this.getOreSettimana();
		}
		// Se l'unita temporale è espressa in giorni
		if (this.um == 2) {
			m = this.getOreGiorno();
		}
		// Se l'unita temporale è espressa in ore
		if (this.um == 1) {
			m = it.galrodor.swing.Consts.UNO;
		}
		if (m != null) {
			bd2 = bd.multiply(m);
		}
		q2 = Quantita4.factory(bd2, 1, this.um2, this.posSub);
		return q2;
	}

	@Override
	public Quantita4 toGiorni() {
		Quantita4 q2 = null;
		BigDecimal bd2 = null;
		BigDecimal bd = this.valore;
		BigDecimal m = null;
		if (bd == null) {
			bd = Consts.BD_ZERO;
		}
		// Se l'unita temporale è espressa in anni
		if (this.um == 5) {
			m = this.getGgAnno();
		}
		// Se l'unita temporale è espressa in mesi
		if (this.um == 4 || this.um == 0) {
			m = this.getGgMese();
		}
		// Se l'unita temporale è espressa in settimane
		if (this.um == 3) {
			m = this.getGgSettimana();
		}
		// Se l'unita temporale è espressa in giorni
		if (this.um == 2) {
			m = it.galrodor.swing.Consts.UNO;
		}
		// Se l'unita temporale è espressa in ore
		if (this.um == 1) {
			// One hour is 1/getOreGiorno() of a day, so 16 hours with 8 hours a day gives 2 days.
			m = it.galrodor.swing.Consts.UNO.divide(this.getOreGiorno(), Quantita0.defaultContext);
		}
		// Unlike toOre, an unknown um leaves m null and the multiplication throws.
		bd2 = bd.multiply(m);
		q2 = Quantita4.factory(bd2, 2, this.um2, this.posSub);
		return q2;
	}

	@Override
	public Quantita4 toSettimane() {
		Quantita4 q2 = null;
		BigDecimal bd2 = null;
		BigDecimal bd = this.valore;
		BigDecimal m = null;
		BigDecimal d = null;
		if (bd == null) {
			bd = Consts.BD_ZERO;
		}
		// Se l'unita temporale è espressa in anni
		if (this.um == 5) {
			m = this.getSettAnno();
			bd2 = bd.multiply(m);
		}
		// Se l'unita temporale è espressa in mesi
		if (this.um == 4 || this.um == 0) {
			m = this.getSettMese();
			bd2 = bd.multiply(m);
		}
		// Se l'unita temporale è espressa in settimane
		if (this.um == 3) {
			m = it.galrodor.swing.Consts.UNO;
			bd2 = bd.multiply(m);
		}
		// Se l'unita temporale è espressa in giorni
		if (this.um == 2) {
			// Days and hours are smaller than a week, so they divide: 10 days with 5 days a week
			// gives 2 weeks.
			d = this.getGgSettimana();
			bd2 = bd.divide(d, Quantita0.defaultContext);
		}
		// Se l'unita temporale è espressa in ore
		if (this.um == 1) {
			d = this.getOreSettimana();
			bd2 = bd.divide(d, Quantita0.defaultContext);
		}
		q2 = Quantita4.factory(bd2, 3, this.um2, this.posSub);
		return q2;
	}

	/**
	 * Two nulls, or a single null, count as matching units; otherwise both um and um2 must be
	 * equal.
	 */
	public static boolean isSameUm(Quantita4 q1, Quantita4 q2) {
		boolean b = false;
		if (q1 != null && q2 != null) {
			int um1a = q1.um;
			int um1b = q2.um;
			if (um1a == um1b) {
				int um2a = q1.um2;
				int um2b = q2.um2;
				if (um2a == um2b) {
					b = true;
				}
			}
		} else {
			b = true;
		}
		return b;
	}

	public Quantita4 to(int id_um1, int id_um2) {
		Quantita4 qnt = null;
		qnt = this.to1(id_um1);
		if (qnt != null) {
			qnt = qnt.to2(id_um2);
		}
		// Applies the primary conversion first and the secondary one second.
		return qnt;
	}

	public BigDecimal toOreAnno() {
		// Throws a NullPointerException when the conversion chain returns null, for example for an
		// unknown unit id.
		Quantita4 q4 = to(1, 5); // 5 = Anno (1 = ore)
		return q4.getValore();
	}

	public BigDecimal toGiorniAnno() {
		Quantita4 q4 = to(2, 5); // 2 = giorni
		return q4.getValore();
	}

	/**
	 * Null arguments are skipped; if every argument is null, or none are passed, the result is
	 * null rather than a zero quantity.
	 */
	public static Quantita4 sum(Quantita4... args) {
		Quantita4 q4Result = null;
		BigDecimal result = Consts.BD_ZERO;
		int countNull = 0;
		for (Quantita4 q : args) {
			if (q == null) {
				countNull++;
			}
		}
		if (args.length != countNull) {
		  int um = -1;
		  int um2 = -1;
		  Posizionesubordinato posSub = null;
		  // The first non-null argument fixes the units and posSub of the result; every later
		  // value with different units is converted to those units before being added.
		  for (Quantita4 q : args) {
		  	if(q!=null){
    			if(um == -1){
    				um = q.um;
    				um2 = q.um2;
    				posSub = q.posSub;
    			}
    			int _um = q.um;
    			int _um2 = q.um2;
    			if (um==_um && um2==_um2){
    				result = MathUtils.sumWithNull(result, q.getValore());
    			} else {
    			  Quantita4 q2 = q.to(um, um2);
    			  result = MathUtils.sumWithNull(result, q2.getValore());
    			}
		  	}
		  }
		  q4Result = Quantita4.factory(result, um, um2, posSub);
		}
		return q4Result;
	}
}
