/*
 * Turns one hours line from the API into a local day record for an employee position on a given
 * date. The line's external code is resolved to a local hour type. A Contrattomaggiorazione yields
 * a Presenza with its hours set, a Tipoassenza yields an Assenza, and a missing or other type
 * yields null. Leave days of the same type are merged: when an Assenza of that type ends the day
 * before, its end date moves forward instead of a new leave being created. The caller completes
 * the returned record and commits it.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.AttendanceHours;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.paghe.logic.presenze.Presenza;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public class AttendanceHoursMapper {

    /**
     * Returns Object because the result is either a Presenza or an Assenza, so callers must check
     * its type. Null means the code matched no handled hour type.
     */
    public static Object toOreGiornata(Posizionesubordinato posizioneSubordinato,
                                                                     Date date, AttendanceHours attendanceHour) {
        String code = attendanceHour.getExternalCode();
        Object giornata = null;
        Object tipoOre = HourTypeMapper.toTipoOre(posizioneSubordinato, code);
        if (tipoOre != null) {
            if (tipoOre instanceof Contrattomaggiorazione) {
                giornata = handleAttendance(posizioneSubordinato, date, attendanceHour, tipoOre);
            } else if (tipoOre instanceof Tipoassenza) {
                giornata = handleLeave(posizioneSubordinato, date, attendanceHour, tipoOre);
            }
        }
        return giornata;
    }

    private static Object handleLeave(Posizionesubordinato posizioneSubordinato, Date date, AttendanceHours attendanceHour, Object tipoOre) {
        Object giornata = null;
        Tipoassenza tipoAssenza = (Tipoassenza) tipoOre;
        short idTipoAssenza = tipoAssenza.getIdtipoassenza();
        // The lookup runs before anything is created, so a run of daily leave lines extends one
        // Assenza. For example, a leave ending on the 4th followed by a line dated the 5th now
        // ends on the 5th.
        Assenza assenzaPrecedente = getPreviousLeave(posizioneSubordinato, date, tipoAssenza);
        BigDecimal ore = attendanceHour.getHours();
        if (assenzaPrecedente != null) {
            // Aggiungo la giornata ad un'assenza già esistente
            setPreviousLeave(date, assenzaPrecedente, ore);
            giornata = assenzaPrecedente;
        } else {
            // Creo una nuova assenza
            Assenza assenza = newLeave(posizioneSubordinato, date, tipoAssenza, idTipoAssenza, ore);
            giornata = assenza;
        }
        return giornata;
    }

    private static Assenza newLeave(Posizionesubordinato posizioneSubordinato, Date date, Tipoassenza tipoAssenza, short idTipoAssenza, BigDecimal ore) {
        // The start and end are both the given date, so a new leave covers a single day until a
        // line for the following day extends it.
        Assenza assenza = Assenza.getOrCreate(posizioneSubordinato, date, date, tipoAssenza, idTipoAssenza);
        if(ore!=null){
            BigDecimal maxHours = BigDecimal.valueOf(8);
            // At 8 hours or more the total is left as getOrCreate returned it. For example, 4
            // hours sets oretot to 4, while 8 leaves it unchanged.
            if(ore.compareTo(maxHours)<0){
                // Le ore di assenza si impostano solo se sono meno di 8
                assenza.setOretot(ore);
            }
        }
        return assenza;
    }

    private static void setPreviousLeave(Date date, Assenza assenzaPrecedente, BigDecimal ore) {
        // The end date moves even when the hours are null or 8 or more, so full days still
        // lengthen the leave.
        assenzaPrecedente.setGiornoal(date);
        if(ore!=null){
            BigDecimal maxHours = BigDecimal.valueOf(8);
            // Partial days add up: an existing total of 3 plus a line of 4 gives 7, while a line
            // of 8 adds nothing.
            if(ore.compareTo(maxHours)<0){
                BigDecimal oreEsistenti = assenzaPrecedente.getOretot();
                if(oreEsistenti!=null){
                    assenzaPrecedente.setOretot(oreEsistenti.add(ore));
                }else{
                    assenzaPrecedente.setOretot(ore);
                }
            }
        }
    }

    private static Assenza getPreviousLeave(Posizionesubordinato posizioneSubordinato, Date date, Tipoassenza tipoAssenza) {
        Assenza assenzaPrecedente = null;
        if(posizioneSubordinato.getAssenzaArray()!=null) {
            // Takes the first leave in the array's iteration order that has an equal Tipoassenza
            // and ends exactly one calendar day before the date.
            for (Iterator iterator = posizioneSubordinato.getAssenzaArray().iterator(); iterator.hasNext(); ) {
                Assenza assenza = (Assenza) iterator.next();
                if (assenza.getToTipoassenza() != null) {
                    if (assenza.getToTipoassenza().equals(tipoAssenza)) {
                        if (isYesterday(assenza.getGiornoal(), date)) {
                            assenzaPrecedente = assenza;
                            break;
                        }
                    }
                }
            }
        }
        return assenzaPrecedente;
    }

    private static Object handleAttendance(Posizionesubordinato posizioneSubordinato, Date date, AttendanceHours attendanceHour, Object tipoOre) {
        Object giornata;
        Contrattomaggiorazione contrattoMaggiorazione = (Contrattomaggiorazione) tipoOre;
        Presenza presenza = newAttendance(posizioneSubordinato, date, attendanceHour, contrattoMaggiorazione);
        giornata = presenza;
        return giornata;
    }

    private static Presenza newAttendance(Posizionesubordinato posizioneSubordinato, Date date, AttendanceHours attendanceHour, Contrattomaggiorazione contrattoMaggiorazione) {
        // The hours replace any value already on the returned Presenza, whereas partial leave
        // hours are added to the existing total.
        Presenza presenza = Presenza.getOrCreate(posizioneSubordinato, date, contrattoMaggiorazione);
        BigDecimal ore = attendanceHour.getHours();
        presenza.setOre(ore);
        return presenza;
    }

    /**
     * Steps the reference date back one day with Calendar, then compares year and day-of-year, so
     * month and year boundaries work: a leave ending on 31 December matches a reference of 1
     * January. The time of day is ignored, and the default time zone is used.
     */
    private static boolean isYesterday(Date dateToCheck, Date referenceDate) {
        if (dateToCheck == null || referenceDate == null) {
            return false;
        }
        Calendar calToCheck = Calendar.getInstance();
        calToCheck.setTime(dateToCheck);
        Calendar calReference = Calendar.getInstance();
        calReference.setTime(referenceDate);
        calReference.add(Calendar.DATE, -1);
        return calToCheck.get(Calendar.YEAR) == calReference.get(Calendar.YEAR) &&
                calToCheck.get(Calendar.DAY_OF_YEAR) == calReference.get(Calendar.DAY_OF_YEAR);
    }

}
