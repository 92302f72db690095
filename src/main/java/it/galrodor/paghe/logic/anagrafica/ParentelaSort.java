package it.galrodor.paghe.logic.anagrafica;

import java.util.Comparator;
import java.util.Date;

public class ParentelaSort {

	/**
	 * Same ordering as ParentelaFiglio.compareTo: ascending birth date with missing dates last.
	 * Keep both in step.
	 */
	public static final Comparator<Parentela> AGE_ORDER = new Comparator<Parentela>() {

		@Override
		public int compare(Parentela p1, Parentela p2) {
			int n = 0;
			Personafisica pf1 = p1.getToPersonafisica2();
			Personafisica pf2 = p2.getToPersonafisica2();
			Date d1 = pf1.getNascitadata();
			Date d2 = pf2.getNascitadata();
			if (d1 != null && d2 != null) {
				n = d1.compareTo(d2);
			} else if (d1 != null) {
				n = -1; // FIXME: i null alla fine considerando che è una collection ascendente
			} else if (d2 != null) { // FIXME: sarebbe meglio lanciare un'eccezione, almeno per quelli che passano per il controller
				n = 1;
			}
			return n;
		}

	};

}
