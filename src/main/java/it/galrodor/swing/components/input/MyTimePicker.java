/*
 * Spinner over a SpinnerDateModel that shows only the time of its Date value, through a
 * SimpleDateFormat pattern. It shows hours and minutes by default, or adds seconds with
 * FORMAT_LONG. It starts at the current time, and getHours and getMinutes read the value back
 * through a Calendar.
 */
package it.galrodor.swing.components.input;

import it.galrodor.util.date.DateUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class MyTimePicker extends JSpinner implements Serializable {

    public static final String FORMAT_SHORT = "HH:mm";

    public static final String FORMAT_LONG = "HH:mm:ss";

    public MyTimePicker() {
        super(new SpinnerDateModel());
        initialize(FORMAT_SHORT);
    }

    public MyTimePicker(String format) {
        super(new SpinnerDateModel());
        initialize(format);
    }

    private void initialize(String format) {

        DateEditor timeEditor = new DateEditor(this, format);
        setEditor(timeEditor);
        // The value keeps the full current date and time; the pattern decides which part is shown.
        setValue(new Date());

    }

    /**
     * 
     * @return java.util.Date|null La data campionata oppure <b>null</b>
     *
     */
    private Date getDate() {
        Date d = null;
        Object obj = getValue();
        if (obj != null) {
            // The cast holds because a SpinnerDateModel only accepts Date values.
            d = (Date) obj;
        }
        return d;
    }

    /**
     * 
     * @return java.util.Calendar|null <br />
     * Il calendario campionato oppure <b>null</b>
     */
    private Calendar getCalendar() {
        Calendar c = null;
        Date d = getDate();
        if (d != null) {

            c = DateUtils.date2Calendar(d);
        }
        return c;
    }

    /**
     * 
     * @return <b>int</b> <br />
     * Il valore orario campionato
     */
    public int getHours() {
        int hours = 0;
        Calendar c = getCalendar();
        // HOUR_OF_DAY gives 0 to 23, so a value of 14:30 yields 14.
        hours = c.get(Calendar.HOUR_OF_DAY);
        return hours;
    }

    /**
     * 
     * @return <b>int</b> <br />
     * I minuti campionati
     */
    public int getMinutes() {
        int minutes = 0;
        Calendar c = getCalendar();
        // A value of 14:30 yields 30; seconds are never read.
        minutes = c.get(Calendar.MINUTE);
        return minutes;
    }

}
