/*
 * Adds arithmetic and unit conversion to Quantita0 for time quantities. Each toXxx method converts
 * from the current unit with fixed factors: 24 hours a day, 7 days a week, and 365 days or 12
 * months a year. Multiplications stay exact, while divisions round to four significant digits. add
 * and diff first bring the second operand into the first operand's unit through normalize, and sum
 * folds add over its arguments.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.types.Consts;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

public class Quantita1 extends Quantita0 {

	public Quantita1(BigDecimal valore, int um) {
		this.valore = valore;
		this.um = um;
	}

	/**
	 * With a null unit nothing is set, so valore stays null and um stays INDEFINITA, which isEmpty
	 * treats as empty; add relies on this for its empty result.
	 */
	public Quantita1(BigDecimal valore, Short um) {
		if (um != null) {
			this.valore = valore;
			this.um = um.intValue();
		}
	}
	
	public Quantita1(int valore, int um) {
		if (valore == 0) {
			this.valore = Consts.BD_ZERO;
		} else {
			this.valore = new BigDecimal(valore);
		}
		this.um = um;
	}
	
	/**
	 * The result is in a's unit: with a = 2 GIORNI and b = 12 ORE, b becomes 0.5 GIORNI and the
	 * result is 1.5 GIORNI. An empty a gives b negated, or null when b is also null or empty. An
	 * empty b returns a itself, not a copy.
	 */
	public static Quantita1 diff(Quantita1 a, Quantita1 b) {
		Quantita1 q1 = null;
		if (a==null || a.isEmpty()){
			q1 = (b == null) ? null : Quantita1.negate(b);
		} else if (b==null || b.isEmpty()) {
			q1 = a;
		} else {
			b = a.normalize(b);
			q1 = new Quantita1(MathUtils.subtractWithNull(a.valore, b.valore), a.um);
		}
		return q1;
	}

	/**
	 * Two nulls give an empty quantity, not null. A null or empty side returns the other operand
	 * itself, which may be null. Otherwise 1 GIORNI plus 36 ORE gives 1 + 1.5 = 2.5 GIORNI.
	 */
	public static Quantita1 add(Quantita1 a, Quantita1 b) {
		Quantita1 q1 = null;
		if (a==null && b==null) {
			q1 = new Quantita1(null, null);
		} else if (a==null || a.isEmpty()){
			q1 = b;
		} else if (b==null || b.isEmpty()) {
			q1 = a;
		} else {
			b = a.normalize(b);
			q1 = new Quantita1(MathUtils.sumWithNull(a.valore, b.valore), a.um);
		}
		return q1;
	}

	/**
	 * A null value with a non-zero unit is not empty, and neither is unit 0 with a value.
	 */
	private boolean isEmpty() {
		return (this.um == 0 && this.valore == null);
	}

	public boolean isGreaterThanZero() {
		if (this.isEmpty()) {
			return false;
		} else {
			return MathUtils.isGreaterThanZero(this.valore);
		}
	}

	/**
	 * A unit with no branch here, such as SCALARE, gives a null value that still carries unit ORE.
	 * For example, 2 SETTIMANE becomes 2 × 7 × 24 = 336 ORE.
	 */
	public Quantita1 toOre() {
		Quantita1 q1 = null;
		BigDecimal bd2 = null;
		BigDecimal bd = this.valore;
		if (bd != null) {
			int um = this.um;
			if (um == Quantita1.ANNI)
				bd2 = bd.multiply(this.getOreAnno());
			if (um == Quantita1.MESI)
				bd2 = bd.multiply(getOreMese());
			if (um == Quantita1.SETTIMANE)
				bd2 = bd.multiply(getOreSettimana());
			if (um == Quantita1.GIORNI)
				bd2 = bd.multiply(getOreGiorno());
			if (um == Quantita1.ORE)
				bd2 = bd;
		}
		q1 = new Quantita1(bd2, ORE);
		return q1;
	}

	/**
	 * The branches are separate ifs, but the codes differ, so at most one applies. For example, 36
	 * ORE becomes 36 / 24 = 1.5 GIORNI.
	 */
	public Quantita1 toGiorni() {
		Quantita1 q1 = null;
		BigDecimal bd2 = null;
		BigDecimal bd = this.valore;
		if (bd != null) {
			int um = this.um;
			if (um == Quantita0.ANNI)
				bd2 = bd.multiply(this.getGgAnno());
			if (um == Quantita0.MESI)
				bd2 = bd.multiply(getGgMese());
			if (um == Quantita0.SETTIMANE)
				bd2 = bd.multiply(this.getGgSettimana());
			if (um == Quantita0.GIORNI)
				bd2 = bd;
			if (um == Quantita0.ORE)
				bd2 = bd.divide(this.getOreGiorno(), defaultContext);
		}
		q1 = new Quantita1(bd2, GIORNI);
		return q1;
	}
	
	public Quantita1 toSettimane() {
		Quantita1 q1 = null;
		BigDecimal bd2 = null;
		BigDecimal bd = this.valore;
		if (bd != null) {
			int um = this.um;
			if (um == Quantita0.ANNI)
				bd2 = bd.multiply(getSettimaneAnno());
			if (um == Quantita0.MESI)
				bd2 = bd.multiply(getSettimaneMese());
			if (um == Quantita0.SETTIMANE)
				bd2 = bd;
			if (um == Quantita0.GIORNI)
				bd2 = bd.divide(this.getGgSettimana(), defaultContext);
			if (um == Quantita0.ORE)
				bd2 = bd.divide(this.getOreSettimana(), defaultContext);
		}
		q1 = new Quantita1(bd2, SETTIMANE);
		return q1;
	}
	
	public Quantita1 toMesi() {
		Quantita1 q1 = null;
		BigDecimal bd2 = null;
		BigDecimal bd = this.valore;
		if (bd != null) {
			int um = this.um;
			if (um == Quantita1.ANNI)
				bd2 = bd.multiply(this.getMesiAnno());
			if (um == Quantita1.MESI)
				bd2 = bd;
			if (um == Quantita1.SETTIMANE)
				bd2 = bd.divide(this.getSettimaneMese(), defaultContext);
			if (um == Quantita1.GIORNI)
				bd2 = bd.divide(this.getGgMese(), defaultContext);
			if (um == Quantita1.ORE)
				bd2 = bd.divide(this.getOreMese(), defaultContext);
		}
		q1 = new Quantita1(bd2, MESI);
		return q1;
	}
	
	/**
	 * For example, 6 MESI becomes 6 / 12 = 0.5 ANNI; hours use 365 × 24 = 8760 per year.
	 */
	public Quantita1 toAnni() {
		Quantita1 q1 = null;
		BigDecimal bd2 = null;
		BigDecimal bd = this.valore;
		if (bd != null) {
			int um = this.um;
			if (um == Quantita1.ANNI)
				bd2 = bd;
			if (um == Quantita1.MESI)
				bd2 = bd.divide(this.getMesiAnno(), defaultContext);
			if (um == Quantita1.SETTIMANE)
				bd2 = bd.divide(this.getSettimaneAnno(), defaultContext);
			if (um == Quantita1.GIORNI)
				bd2 = bd.divide(this.getGgAnno(), defaultContext);
			if (um == Quantita1.ORE)
				bd2 = bd.divide(this.getOreAnno(), defaultContext);
		}
		q1 = new Quantita1(bd2, ANNI);
		return q1;
	}
	
	protected BigDecimal getOreGiorno() {
		BigDecimal bd = new BigDecimal("24");
		return bd;
	}

	protected BigDecimal getGgSettimana() {
		BigDecimal bd = new BigDecimal("7");
		return bd;
	}

	/**
	 * The 365 / 12 split uses MathUtils.divide, so its precision is set there, not by
	 * defaultContext.
	 */
	protected BigDecimal getGgMese() { // Rappresentiamo i mesi come frazioni di anni.
		BigDecimal bd = MathUtils.divide(getGgAnno(), getMesiAnno());
		return bd;
	}
	
	protected BigDecimal getOreAnno() {
		BigDecimal bd = getGgAnno().multiply(this.getOreGiorno());
		return bd;
	}

	protected BigDecimal getOreMese() {
		BigDecimal bd = this.getGgMese().multiply(this.getOreGiorno());
		return bd;
	}
	
	protected BigDecimal getOreSettimana() {
		BigDecimal bd = getGgSettimana().multiply(this.getOreGiorno());
		return bd;
	}
	
	/**
	 * The result is rounded to four significant digits here, so getSettimaneAnno is twelve times
	 * this rounded value rather than 365 / 7.
	 */
	protected BigDecimal getSettimaneMese() {
		BigDecimal bd = this.getGgMese().divide(getGgSettimana(), Quantita1.defaultContext);
		return bd;
	}
	
	protected BigDecimal getSettimaneAnno() {
		BigDecimal bd = getSettimaneMese().multiply(Quantita1.getMesiAnno());
		return bd;
	}
	
	protected static BigDecimal getMesiAnno() {
		BigDecimal bd = new BigDecimal("12");
		return bd;
	}
	
	protected static BigDecimal getGgAnno() {
		BigDecimal bd = new BigDecimal("365");
		return bd;
	}
	
	private static Quantita1 toGiorni(Quantita1 q) {
		Quantita1 q2 = null;
		if (q != null) {
			q2 = q.toGiorni();
		}
		return q2;
	}

	private static Quantita1 toOre(Quantita1 q) {
		Quantita1 q2 = null;
		if (q != null) {
			q2 = q.toOre();
		}
		return q2;
	}

	/**
	 * Throws when this has no dimensional unit (um 0 or below). SCALARE takes q as it is when q is
	 * SCALARE too, else it returns null.
	 */
	protected Quantita1 normalize(Quantita1 q) { // converte un'altra quantità nel sistema delle stesse unità di misura di this
		// q is not null-checked, and add and diff call this only with non-null, non-empty
		// operands. A SCALARE q converted to a time unit comes back with a null value.
		Quantita1 qnt = null;
		int idum = this.um;
		if (idum>0) {
			if (idum == Quantita1.ANNI)
				qnt = q.toAnni();
			if (idum == Quantita1.MESI)
				qnt = q.toMesi();
			if (idum == Quantita1.SETTIMANE)
				qnt = q.toSettimane();
			if (idum == Quantita1.GIORNI)
				qnt = q.toGiorni();
			if (idum == Quantita1.ORE)
				qnt = q.toOre();
			if (idum == Quantita1.SCALARE && q.um == Quantita1.SCALARE)
				qnt = q;
		} else {
			throw new RuntimeException("Errore dimensionale durante normalizzatione");
		}
		return qnt;
	}

	/**
	 * An empty q gives null rather than a zero quantity.
	 */
	private static Quantita1 negate(Quantita1 q) {
		Quantita1 result = null;
		if (!q.isEmpty()) {
			result = new Quantita1(MathUtils.negate(q.valore), q.um);
		}
		return result;
	}

	@Override
	public String toString() {
		String v = null;
		if (this.valore == null) {
			v = "0";
		} else {
			v = String.valueOf(this.valore);
		}
		String str = v + " " + Unitamisura.toString(this.um);
		return str;
	}

	/**
	 * Starts from null, so the first add returns the first argument itself. With no arguments the
	 * result is null, and otherwise it takes the unit of the first non-empty operand.
	 */
	public static Quantita1 sum(Quantita1... qntumArray) {
		Quantita1 result = null;
		for (int i = 0; i < qntumArray.length; i++) {
			Quantita1 qntum = qntumArray[i];
			result = Quantita1.add(result, qntum);
		}
		return result;
	}

}
