/*
 * Represents a calendar month as a 1-based month number plus a year. Through DateUtils it gives
 * the first and last day of that month. It also supports month arithmetic, chronological ordering
 * and lists of consecutive months. When the month is zero or less, the day-boundary getters return
 * null. The fields are public and can be changed after construction, which changes how the object
 * compares.
 */
package it.galrodor.util.date;

import it.galrodor.types.Month;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MeseAnno implements Comparable<MeseAnno> {

	public int mese = 0;
	public int anno = 0;

	public MeseAnno(int mese, int anno){
		this.mese = mese;
		this.anno = anno;
	}
	
	public MeseAnno(Date date){
	    Calendar cal = DateUtils.date2Calendar(date);
	    this.anno = cal.get(Calendar.YEAR);
	    // Calendar counts months from 0, so one is added to store January as 1.
	    this.mese = cal.get(Calendar.MONTH) + 1;
	}
	
	public int getMese(){
		return this.mese;
	}
	
	public int getAnno(){
		return this.anno;
	}

	public Date getDateUltimoDelMese(){
		Date d = null;
		if( this.mese > 0 ){
			Calendar c = DateUtils.getCalLastDayOfMonth(this.mese, this.anno);
			d = c.getTime();
		}
		return d;
	}

	/**
	 * Returns null for a null date. floorDiv and floorMod keep the month in 1..12 even for
	 * negative deltas. For example, March minus 5 gives totale 2 - 5 = -3; floorDiv gives -1 year
	 * and floorMod gives 9, so the result is October of the previous year.
	 */
	public static MeseAnno addMesi(Date d, int delta_mesi ) {
		MeseAnno meseanno = null;
		if( d != null ){
			Calendar c = DateUtils.date2Calendar(d);
			int anno = c.get(Calendar.YEAR);
			int mese = (c.get(Calendar.MONTH) + 1);
			// Mesi contati da zero, per riportare il risultato nell'intervallo 1..12
			int totale = mese - 1 + delta_mesi;
			int anno2 = anno + Math.floorDiv(totale, 12);
			int mese2 = Math.floorMod(totale, 12) + 1;
			meseanno = new MeseAnno(mese2, anno2);
		}
		return meseanno;

	}

	public Date getDatePrimoDelMese(){
		Date d = null;
		if( this.mese > 0 ){
			Calendar c = DateUtils.getCalFirstDayOfMonth(this.mese, this.anno);
			d = c.getTime();
		}
		return d;
	}

	public Calendar getCalPrimoDelMese(){
		Calendar c = null;
		if( this.mese > 0 ){
			c = DateUtils.getCalFirstDayOfMonth(this.mese, this.anno);
		}
		return c;
	}

	public Calendar getCalUltimoDelMese(){
		Calendar c = null;
		if( this.mese > 0 ){
			c = DateUtils.getCalLastDayOfMonth(this.mese, this.anno);
		}
		return c;
	}

	/**
	 * Orders by year first and then by month, so 12/2023 sorts before 1/2024.
	 */
	@Override
	public int compareTo(MeseAnno meseAnno) {

		int mese2 = meseAnno.mese;
		int anno2 = meseAnno.anno;
		if( this.anno > anno2 ) {
			return 1;
		}
		if( this.anno < anno2 ) {
			return -1;
		}
		else{ // Anni uguali
			if( this.mese == mese2 ) {
			    return 0;
			}
			if( this.mese > mese2 ) {
				return 1;
			}
			else{
				return -1;
			}
		}
	}

	/**
	 * Produce una lista dei mesi precedenti.
	 */
	public List<MeseAnno> getListPrevious(int mesiDaSottrarre){
		// Turns each Month returned by DateUtils.getMonthsBetween into a MeseAnno, using that
		// Month's start date. If ListUtils.isNotEmpty rejects the result, an empty list is
		// returned.
		List<MeseAnno> list = new ArrayList<>();
		Calendar da = DateUtils.monthSubtract(this.mese, this.anno, mesiDaSottrarre);
		Calendar a = DateUtils.getPreviuosDay(DateUtils.createCal(1, this.mese, this.anno));
	    List<Month> mesi = DateUtils.getMonthsBetween(da, a);	    
	    if( ListUtils.isNotEmpty(mesi) ){
	    	for( Month mese : mesi ) {
	    		final Calendar dataMese = mese.getCalStart();
	    		list.add(new MeseAnno(DateUtils.getMese(dataMese), DateUtils.getAnno(dataMese)));
	    	}
	    }
	    return list;
	}
	
	public String toShortString(){
	    return this.mese + "/" + this.anno;
	}
	
    /**
     * Walks month by month from the start's month to the end's month, inclusive, and ignores the
     * day within each month. For example, November 2023 to February 2024 gives 11/2023, 12/2023,
     * 1/2024 and 2/2024. The start month is always added. The loop stops only on an exact
     * month-and-year match, so the end must not fall before the start.
     */
    public static List<MeseAnno> listFactory(TimeInterval ti){
    	List<MeseAnno> list = new ArrayList<>();
    	final Calendar calStart = ti.getCalStart();
    	final Calendar calEnd = ti.getCalEnd();
        final int annoEnd = calEnd.get(Calendar.YEAR);
        final int meseEnd = ( calEnd.get(Calendar.MONTH) + 1);
        
    	// The start is cloned so that stepping forward month by month does not change the
    	// interval's own bound.
    	Calendar calTemp = (Calendar) calStart.clone();
    	boolean loopAgain = true;
    	while( loopAgain ){
			final int _anno = calTemp.get(Calendar.YEAR);
			final int _mese = ( calTemp.get(Calendar.MONTH) + 1);
			MeseAnno meseAnno = new MeseAnno(_mese, _anno);
			list.add(meseAnno);
			loopAgain = !( (meseEnd == _mese) && (annoEnd == _anno) );
			calTemp.add(Calendar.MONTH, 1);
    	}
    	return list;
    }

}
