/*
 * Represents INPS collaborator rate codes per year. It lists them for all years, for one year or
 * for an inclusive range of years, and derives two facts from a row: whether its description marks
 * a reduced rate, and the code form sent in the Uniemens report.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsAliquotacollaboratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsAliquotacollaboratore extends _InpsAliquotacollaboratore implements IDataObject {

	/**
	 * Known rate codes. Codes ending in S are longer than four characters and get shortened by
	 * getIdinpsaliquotaUniemens.
	 */
	final public static String NON_SOGGETTO_A_CONTRIBUTI_INPS = "0000";

	final public static String A_2500S = "2500S"; // 2/5

	final public static String A_2400S = "2400S"; // 2/4
	
	final public static String A_0203S = "0203S"; // 0,2/0,3 + IVS aggiuntiva
	
	final public static String A_0203 = "0203"; // 0,2/0,3
	

	@Override
	public String toString() {
		return getIdinpsaliquota() + " - Anno " + getInpsaliquotaanno() + ": " + getDescrizione();
	}

	public static List<InpsAliquotacollaboratore> getAll() {
		// Sorts the newest year first, then by code ascending within each year.
		String query = "SELECT * FROM INPS_ALIQUOTACOLLABORATORE ORDER BY INPSALIQUOTAANNO DESC, IDINPSALIQUOTA ASC";
		SQLTemplate rawSelect = new SQLTemplate(InpsAliquotacollaboratore.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	public static List<InpsAliquotacollaboratore> getByAnno(int anno) {
		String query = "SELECT * FROM INPS_ALIQUOTACOLLABORATORE WHERE INPSALIQUOTAANNO = " + anno + " ORDER BY IDINPSALIQUOTA ASC";
		SQLTemplate rawSelect = new SQLTemplate(InpsAliquotacollaboratore.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	public static List<InpsAliquotacollaboratore> getByAnno(final int annoStart, final int annoEnd) {
		String query = "SELECT * FROM INPS_ALIQUOTACOLLABORATORE";
		// BETWEEN includes both ends, so 2020 to 2022 returns three years of rows.
		query += " WHERE INPSALIQUOTAANNO BETWEEN " + annoStart + " AND " + annoEnd;
		query += " ORDER BY INPSALIQUOTAANNO DESC, IDINPSALIQUOTA ASC";
		SQLTemplate rawSelect = new SQLTemplate(InpsAliquotacollaboratore.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}
	
	/**
	 * A row counts as reduced if its description contains "liquota ridotta", or if it mentions
	 * "titolari di pensione" without the negated phrase "non titolari di pensione". A null
	 * description gives false.
	 */
	public boolean isRidotta() {
		final String desc = this.getDescrizione();
		if (desc != null && (desc.indexOf("liquota ridotta") > -1 || (desc.indexOf("titolari di pensione") > -1 && desc.indexOf("non titolari di pensione") == -1))){
			return true;
		} else {
			return false;
		}
    }
	
	/**
	 * For example, "2500S" becomes "2500", while codes of four characters or fewer are returned
	 * unchanged.
	 */
	public String getIdinpsaliquotaUniemens() {		
		String idaliquota = super.getIdinpsaliquota();
		if (idaliquota != null && idaliquota.length() > 4){
			idaliquota = idaliquota.substring(0, 4); // Solo per la denuncia uniemens vengono usati solo i primi caratteri	
		}
		return idaliquota;
    }
	
}
