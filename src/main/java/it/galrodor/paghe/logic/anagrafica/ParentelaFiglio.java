package it.galrodor.paghe.logic.anagrafica;

import java.util.Date;

public class ParentelaFiglio extends Parentela implements Comparable<Parentela> {

	public ParentelaFiglio() {
		super();
	}

	/**
	 * Sorts by birth date, oldest first, with missing dates last; two missing dates compare equal.
	 * Example: 1990 before 2000, 2000 before null.
	 */
	@Override
	public int compareTo(Parentela pa) {
		int n = 0;
		Personafisica pf1 = this.getToPersonafisica2();
		Personafisica pf2 = pa.getToPersonafisica2();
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

}
