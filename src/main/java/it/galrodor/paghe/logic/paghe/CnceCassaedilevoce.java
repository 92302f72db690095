package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceCassaedilevoce;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Sono le voci per le Casse Edili che si configurano dalle Tabelle CCNL Specifiche.
 */
public class CnceCassaedilevoce extends _CnceCassaedilevoce {

	private static final long serialVersionUID = 1L;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code>APE</code>.
	 */
	public static final int APE = 1;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code>ISTRPROF</code>.
	 */
	public static final int ISTRPROF = 2;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code>ADESCONTRATNAZ</code>.
	 */
	public static final int ADESCONTRATNAZ = 3;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code>ADESCONTRATTER</code>.
	 */
	public static final int ADESCONTRATTER = 4;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code>PREVSOC</code>.
	 */
	public static final int PREVSOC = 5;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code>FONDOSIC</code>.
	 */
	public static final int FONDOSIC = 6;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code>VESTIARIO</code>.
	 */
	public static final int VESTIARIO = 7;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code>LAVUSURANTI</code>.
	 */
	public static final int LAVUSURANTI = 8;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code>PREVEDIIMPRESA</code>.
	 */
	public static final int PREVEDIIMPRESA = 9;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code>PREVEDIOPERAI</code>.
	 */
	public static final int PREVEDIOPERAI = 10;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code>FONDOREG</code>.
	 */
	public static final int FONDOREG = 11;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code>FONDONORMA</code>.
	 */
	public static final int FONDONORMA = 12;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code> FONDORLST</code>.
	 */
	public static final int FONDORLST = 13;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code> SCUOLA</code>.
	 */
	public static final int SCUOLA = 14;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code> FONDOINCOCC</code>.
	 */
	public static final int FONDOINCOCC = 15;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code> FONDOPREPENS</code>.
	 */
	public static final int FONDOPREPENS = 16;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code> FONDOSANITARIOOPERAI</code>.
	 */
	public static final int FONDOSANITARIOOPERAI = 17;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code> FONDOSANITARIOIMPIEGATI</code>.
	 */
	public static final int FONDOSANITARIOIMPIEGATI = 18;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code> ANCEPROVINCIALE</code>.
	 */
	public static final int ANCEPROVINCIALE = 19;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code> ANCENAZIONALE</code>.
	 */
	public static final int ANCENAZIONALE = 20;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code> FONDOTERRQUALIFSETT</code>.
	 */
	public static final int FONDOTERRQUALIFSETT = 21;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code> CONTRIBSTRAORDINARIO</code>.
	 */
	public static final int CONTRIBSTRAORDINARIO = 22;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code> INTEGMALINF</code>.
	 */
	public static final int INTEGMALINF = 23;

	/**
	 * Codice assegnato per {@link #getIdcassaedilevoce()} relativo a <code> QUOTASVILTERR</code>.
	 */
	public static final int QUOTASVILTERR = 24;

	/**
	 * Ids of zero or less skip the query and return null; otherwise returns the first matching row
	 * or null.
	 */
	public static CnceCassaedilevoce get(int id) {
		List<CnceCassaedilevoce> list = null;
		if (id > 0) {
			String query = "SELECT * FROM Cnce_CassaEdileVoce WHERE IDCASSAEDILEVOCE = " + id;
			SQLTemplate selectQuery = new SQLTemplate(CnceCassaedilevoce.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return ListUtils.getFirst(list);
	}

}
