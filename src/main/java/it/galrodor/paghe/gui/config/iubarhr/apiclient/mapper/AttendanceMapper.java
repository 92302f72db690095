/*
 * Maps between the API's Attendance and the local Presenza and Assenza records. Inbound, each
 * hours line of one attendance day goes through AttendanceHoursMapper. The resulting record gets
 * the id of the position's first Datoretributivo, and a commit follows every line. Outbound, a
 * list of Presenza records is folded into one Attendance whose hours list gains one HourEntry per
 * record.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Attendance;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.AttendanceHours;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.HourEntry;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

public class AttendanceMapper {

    public static void toGiornata(Attendance attendance, Posizionesubordinato posizioneSubordinato, AttendanceHours[] attendanceHours){
        Object giornata;
        LocalDate attendanceDate = attendance.getAttendanceDate();
        // The date is converted once and shared by every line, so all the lines land on the
        // attendance's day.
        Date date = DateUtils.getDate( attendanceDate );
        for(AttendanceHours attendanceHour : attendanceHours){
            giornata = AttendanceHoursMapper.toOreGiornata(posizioneSubordinato, date, attendanceHour);
            if(giornata instanceof Presenza){
                Presenza presenza = (Presenza)giornata;
                setPresenza(attendance, posizioneSubordinato, presenza);
            }else if(giornata instanceof Assenza){
                Assenza assenza = (Assenza)giornata;
                setAssenza(attendance, posizioneSubordinato, assenza);
            }
            // The commit runs inside the loop, once per line, including lines whose code matched
            // no hour type.
            CayennePoConnection.myCommit(0);
        }
    }

    private static void setPresenza(Attendance attendance, Posizionesubordinato posizioneSubordinato, Presenza presenza) {
        Datoretributivo datoRetributivo = posizioneSubordinato.getFirstDatoRetributivo();
        // When the position has no Datoretributivo, the record keeps whatever id it already had.
        if(datoRetributivo!=null) {
            int idDatoRetributivo = datoRetributivo.getIddatoretributivo();
            presenza.setIddatoretributivo(idDatoRetributivo);
        }
    }

    private static void setAssenza(Attendance attendance, Posizionesubordinato posizioneSubordinato, Assenza assenza) {
        Datoretributivo datoRetributivo = posizioneSubordinato.getFirstDatoRetributivo();
        if(datoRetributivo!=null) {
            int idDatoRetributivo = datoRetributivo.getIddatoretributivo();
            assenza.setIddatoretributivo(idDatoRetributivo);
        }
    }

    /**
     * Each record overwrites the date and timestamps, so the result carries the date of the last
     * Presenza in the list. An empty list returns the Attendance without any setter having been
     * called.
     */
    public static Attendance toAttendance(List<Presenza> listPresenze) {
        Attendance attendance = new Attendance();
        for(Presenza presenza: listPresenze){
            setAttendance(presenza, attendance);
        }
        return attendance;
    }

    private static void setAttendance(Presenza presenza, Attendance attendance) {
        Instant now = Instant.now();
        Date data = presenza.getData();
        HourEntry hourEntry = HourEntryMapper.toHourEntry(presenza);
        // This appends to the list the Attendance already holds, so getHours must not return null.
        // Setting the list back afterwards passes the same list.
        List<HourEntry> hours = attendance.getHours();
        LocalDate attendanceDate = DateUtils.getLocalDate(data);
        hours.add(hourEntry);
        attendance.setAttendanceDate(attendanceDate);
        attendance.setHours(hours);
        attendance.setCreatedAt(now);
        attendance.setUpdatedAt(now);
    }
}
