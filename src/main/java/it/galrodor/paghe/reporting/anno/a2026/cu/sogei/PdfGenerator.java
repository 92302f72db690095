/*
 * Base for the PDF generators: it shares one Courier font, splits a Date into padded day, month
 * and year strings, and builds per-run temp file paths. Set uuid before calling getTempFileName,
 * which throws while uuid is empty.
 */
package it.galrodor.paghe.reporting.anno.a2026.cu.sogei;

import it.galrodor.paghe.logic.Global;
import it.galrodor.util.string.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

public abstract class PdfGenerator {
	
    public static final PDType1Font COURIER_FONT = new PDType1Font(Standard14Fonts.FontName.COURIER);

	public String uuid = "";
	
	public static String getGg(final Date date) {
        // A fresh formatter on each call means no SimpleDateFormat state is shared across threads;
        // for 5 March this returns "05".
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return sdf.format(date);
    }
    
    public static String getMm(final Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        return sdf.format(date);
    }
    
    public static String getYyyy(final Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(date);
    }

    public String getTempFileName(String prefix) {
    	if(StringUtils.isEmpty(uuid)) {
    		throw new RuntimeException("Uuid non specificato");
    	}
        // With prefix "DB" and uuid "a1" the path is <tempdir>/DB_a1.tmp, which is the .tmp
        // extension that PdfUtils.manutenzione counts in the same folder.
        String filename = Global.getTempDirFullName() + File.separator + prefix + "_" + uuid + ".tmp";
        return filename;
    }


}
