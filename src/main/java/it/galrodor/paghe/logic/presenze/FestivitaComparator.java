/*
 * Orders Festivita objects chronologically by comparing the GregorianCalendar each returns for the
 * year given at construction.
 */
package it.galrodor.paghe.logic.presenze;

import java.util.Comparator;
import java.util.GregorianCalendar;

public class FestivitaComparator implements Comparator<Festivita> {
	
	private Integer default_anno = null;
	
	public FestivitaComparator(Integer default_anno) {
		this.default_anno = default_anno;
	}
	
	public int compare(Festivita festivita, Festivita anotherFestivita) throws ClassCastException {
        if (!(festivita instanceof Festivita) || !(anotherFestivita instanceof Festivita)) {
            throw new ClassCastException("A Festivita object expected.");
        }
        // Both dates are resolved with the same default_anno, so both holidays are placed in one
        // shared year. The instanceof check above fails only for null arguments, which throw
        // ClassCastException.
        GregorianCalendar cal = festivita.getCalendar(this.default_anno);
    	GregorianCalendar anotherCal = anotherFestivita.getCalendar(this.default_anno);
        return cal.compareTo(anotherCal);   	
    }

}
