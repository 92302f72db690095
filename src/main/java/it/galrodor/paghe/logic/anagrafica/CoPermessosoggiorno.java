package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._CoPermessosoggiorno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CoPermessosoggiorno extends _CoPermessosoggiorno implements IDataObject {
	
	private static final long serialVersionUID = 1L;

	public CoPermessosoggiorno(){
		super();
	}	

	/**
	 * Il toString restituisce esattamente lo stesso valore di getDescrizione().
	 * Se non proprio strettamente necessario, è meglio NON  definire il toString() e usare quindi il toString della class Object.
	 * In pratica bisognerebbe definire il toString solo con classi che hanno più di un campo (ad esempio quando le usiamo dentro le ComboBox o le JList)
	 */
	@Override
	public String toString(){
		return this.getDescrizione();
	}	
	
	/**
	 * Returns every row, including ones whose VALIDOAL date has passed, unlike
	 * getAllSortedByDescrizione.
	 */
	public static List<CoPermessosoggiorno> getAllSortedById() {
		String query = "SELECT * FROM CO_PERMESSOSOGGIORNO ORDER BY IDPERMESSO"; 
		SQLTemplate selectQuery = new SQLTemplate(CoPermessosoggiorno.class, query);
		List<CoPermessosoggiorno> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * Keeps only rows still valid today: those with no end date, or with an end date after today.
	 * A row ending today is excluded because the test is strictly greater.
	 */
	public static List<CoPermessosoggiorno> getAllSortedByDescrizione() {
		Date today = DateUtils.getTodayDate();
		 // Firebird casts automatically valueAsString to a date
		String query = "SELECT * FROM CO_PERMESSOSOGGIORNO WHERE VALIDOAL IS NULL OR VALIDOAL > '" + FirebirdSQL.date2StringFirebird(today) + "' ORDER BY DESCRIZIONE";
		SQLTemplate selectQuery = new SQLTemplate(CoPermessosoggiorno.class, query);
		List<CoPermessosoggiorno> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public static List<CoPermessosoggiorno> getAll() {
		// getAll applies the same validity filter, so expired permits never appear through it.
		return getAllSortedByDescrizione();
	}
	
}
