/*
 * Maps rows of the INPS_CODCONV table and looks them up with raw SQL templates run through
 * CayennePoConnection, keeping the first row returned. isCalcoloEnteBilatAutomatico passes the
 * code to InpsCodconvvalore.get together with a contract and a worker position, then checks
 * whether the value row found carries any figure.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsCodconv;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsCodconv extends _InpsCodconv implements IDataObject{

	public String getPk(){
		// The key is read from the object id snapshot only once the id is permanent, so an object
		// that has not been committed yet returns null.
		return getObjectId() != null && !getObjectId().isTemporary() ? (String)getObjectId().getIdSnapshot().get("IDCODCONV") : null;
	}

	public String toString(){
		return this.getIdcodconv() + " - " + this.getDescrizione();
	}

	public static List<InpsCodconv> getAll() {
		String query = "SELECT * FROM INPS_CODCONV ORDER BY IDCODCONV";
		SQLTemplate rawSelect = new SQLTemplate(InpsCodconv.class, query);
		List<InpsCodconv> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}	

	/**
	 * The id is passed as a bound parameter instead of being joined into the SQL; the first row
	 * returned is kept.
	 */
	public static InpsCodconv getFromId(String idEnteBilat) {
		InpsCodconv result = null;
		String queryString = "SELECT * FROM INPS_CODCONV WHERE IDCODCONV = #bind($id)";
		SQLTemplate rawSelect = new SQLTemplate(InpsCodconv.class, queryString);
		rawSelect.setParameters(Collections.singletonMap("id", idEnteBilat));
		List<InpsCodconv> list = CayennePoConnection.performQuery(rawSelect);
		result = ListUtils.getFirst(list);
		return result;
	}

	public static InpsCodconv getByF24CodConv(String f24CodConv) {
		InpsCodconv result = null;
		// Gli apici vengono raddoppiati per non alterare la query
		String queryString = "SELECT * FROM INPS_CODCONV WHERE F24CODCONV = '" + f24CodConv.toUpperCase().replace("'", "''") + "'";
		SQLTemplate rawSelect = new SQLTemplate(InpsCodconv.class, queryString);
		List<InpsCodconv> list = CayennePoConnection.performQuery(rawSelect);
		result = ListUtils.getFirst(list);
		return result;
	}

	/**
	 * Returns true when the matched value row has a percentage or an amount for either the
	 * employer (dat) or the worker (lav); when get finds no row, for example because posLav is
	 * null, the result is false.
	 */
	public boolean isCalcoloEnteBilatAutomatico(InpsContratto contratto, Posizionelavoratore posLav) {
		boolean hasPercentualeOImportoDat = false;
		boolean hasPercentualeOImportoLav = false;		
		InpsCodconvvalore codConvValore = InpsCodconvvalore.get(this, contratto, posLav);
		if(codConvValore != null){
			if(codConvValore.getPercdat() != null || codConvValore.getImportodat() != null){
				hasPercentualeOImportoDat = true;
			}
			if(codConvValore.getPerclav() != null || codConvValore.getImportolav() != null){
				hasPercentualeOImportoLav = true;
			}
		}
		return hasPercentualeOImportoDat || hasPercentualeOImportoLav;			
	}
	
}
