/*
 * Working-hours schedule rows from INPS_ORARIO, each holding weekly hours, working days, a code
 * and the hours for every weekday. getAll loads every row with no filter. get maps a
 * java.util.Calendar day-of-week constant to the matching daily field, so callers can read the
 * hours for any date's weekday.
 */
package it.galrodor.paghe.logic.presenze;

import it.galrodor.paghe.logic.presenze.auto._InpsOrario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsOrario extends _InpsOrario implements IDataObject {

    public static List<InpsOrario> getAll(){
    	String query = "SELECT * FROM INPS_ORARIO";
    	@SuppressWarnings("unchecked")
		SQLTemplate rawSelect = new SQLTemplate(InpsOrario.class, query);
    	@SuppressWarnings("unchecked")
    	List<InpsOrario> list = (List<InpsOrario>) CayennePoConnection.performQuery(rawSelect);
    	return list;
    }

	/**
	 * Builds a two-line summary: weekly hours, days and code, then one letter-prefixed value per
	 * day from Monday to Sunday. The letter M appears twice, for Tuesday and Wednesday.
	 */
	public String toString() {
		String str = "Ore sett. " + super.getOresett(); 
		str += " - giorni " + super.getGiornilav();
		str += " - cod. " + super.getCodice();
		str += " " + Consts.NEW_LINE;
		str += "L" + super.getLun();
		str += " M" + super.getMar();
		str += " M" + super.getMer();
		str += " G" + super.getGio();
		str += " V" + super.getVen();
		str += " S" + super.getSab();
		str += " D" + super.getDom();
        return str;
	}

	/**
	 * dayOfWeek must be a Calendar constant from SUNDAY (1) to SATURDAY (7), e.g. Calendar.MONDAY
	 * returns getLun(). Any other value, such as 0 or 8, throws IllegalArgumentException.
	 */
	public BigDecimal get(int dayOfWeek) 
    {
    	BigDecimal hh = null;
        switch (dayOfWeek)
        {
            case Calendar.SUNDAY:    hh = super.getDom(); break;
            case Calendar.MONDAY:    hh = super.getLun(); break;
            case Calendar.TUESDAY:   hh = super.getMar(); break;
            case Calendar.WEDNESDAY: hh = super.getMer(); break;
            case Calendar.THURSDAY:  hh = super.getGio(); break;
            case Calendar.FRIDAY:    hh = super.getVen(); break;
            case Calendar.SATURDAY:  hh = super.getSab(); break;
            default:
            	throw new IllegalArgumentException("Argomento non valido: " + dayOfWeek);
        }
        return hh;
    }

}
