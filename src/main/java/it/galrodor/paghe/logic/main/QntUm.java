/*
 * Pairs a quantity with a numeric unit id; the no-argument factory gives zero with unit 9, the
 * same code as Quantita0.SCALARE.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class QntUm {
	public BigDecimal qnt;
	public int idum;
	
	public static QntUm factory(BigDecimal qnt, int idum) {
		QntUm qntum = new QntUm();
		qntum.qnt = qnt;
		qntum.idum = idum;
		return qntum;
	}

	public static QntUm factory() {
		QntUm qntum = new QntUm();
		qntum.qnt = Consts.BD_ZERO;
		qntum.idum = 9; // scalare
		return qntum;
	}

}
