/*
 * Parses text of the form "year" or "year/month" into two integers and returns each one back as
 * text, with 0 standing for any part that was not given.
 */
package it.galrodor.paghe.reporting.anno.a2017.cu;

import it.galrodor.util.string.StringUtils;

public class AnnoMese {

    int mese = 0;
    int anno = 0;

    public AnnoMese() {
    }

    /**
     * Takes the month first and then the year, the reverse of the order in which factory reads
     * them from the string.
     */
    public AnnoMese(int mese, int anno) {
        this.mese = mese;
        this.anno = anno;
    }

    /**
     * Splits on "/", so "2017" gives year 2017 with month 0 and "2017/3" gives year 2017 with
     * month 3; three or more parts throw, a non-numeric part makes Integer.valueOf throw, and a
     * value that StringUtils.isNotEmpty rejects leaves both at 0.
     */
    public static AnnoMese factory(String value) {
        AnnoMese annoMese = new AnnoMese();

        if (StringUtils.isNotEmpty(value)) {
            String[] array = value.split("/");
            if (array.length == 1) {
                int anno = Integer.valueOf(array[0]);
                annoMese.setAnno(anno);
            } else if (array.length == 2) {
                int anno = Integer.valueOf(array[0]);
                annoMese.setAnno(anno);
                int mese = Integer.valueOf(array[1]);
                annoMese.setMese(mese);
            } else {
                throw new RuntimeException("Situazione imprevista");
            }
        }

        return annoMese;

    }

    /**
     * An unset field comes back as "0", not as empty text.
     */
    public String getAnno() {
        return String.valueOf(anno);
    }

    public String getMese() {
        return String.valueOf(mese);
    }

    public void setAnno(int anno) {
        this.anno = anno;
    }

    public void setMese(int mese) {
        this.mese = mese;
    }
}
