/*
 * Maps INPS_SETTORE rows, keyed by an integer sector id, to persistent objects. It looks rows up
 * by primary key, by id, as the whole table, or as the sectors linked to a contract through
 * INPS_SETTORE_CONTRATTO. The int constants are sector ids. is() compares the row id with one of
 * them, and the isX helpers, isIn and isSettoreScuola all reduce to that integer comparison.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsSettore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

public class InpsSettore extends _InpsSettore implements IDataObject {
	public static final int COMMERCIO = 24;
	public static final int ORTOFRUTTICOLI = 68;
	public static final int EDILIZIA = 30;
	public static final int CREDITO = 27;
	public static final int ASSICURAZIONI = 10;
	public static final int TRIBUTARIO = 101;
	public static final int AGRICOLTURA = 5;
	public static final int TEATRI_INTRATTENIMENTO = 96;
	public static final int PA = 106;
	public static final int SCUOLE = 83;
	public static final int SANITA = 90;
	public static final int LEGNO_E_ARREDAMENTO = 56;
	public static final int ARREDAMENTO = 9;
	public static final int LAPIDEI = 53;
	public static final int TURISMO = 102;
	public static final int ALBERGHI = 6;
	public static final int PUBBLICI_ESERCIZI = 34;
	private static final int PESCA_MARITTIMA = 73;
	private static final int PESCA = 114;
	public static final int ARTIGIANATO = 119;



	/**
	 * Uses Cayenne's object-for-primary-key lookup on the shared data context with the entity name
	 * "InpsSettore", rather than a SQL template.
	 */
	public static InpsSettore objectFromPk(int pk) {
		return (InpsSettore) Cayenne.objectForPK(CayennePoConnection.getDataContext(), "InpsSettore", pk);		
	}

	public String toString() {
		return this.getIdinpssettore() + " - " + this.getDescrizione();
	}



	public static InpsSettore get(int idSettore){
		// The int id is written into the SQL as a quoted literal, e.g. 24 becomes '24'; only the
		// first row of the result is returned.
		String query = "SELECT * FROM INPS_SETTORE WHERE IDINPSSETTORE = '" + idSettore + "'";
		SQLTemplate selectQuery = new SQLTemplate(InpsSettore.class, query);
		@SuppressWarnings("unchecked")
		List<InpsSettore> list = (List<InpsSettore>) CayennePoConnection.performQuery(selectQuery);
		return ListUtils.getFirst(list);
	}

	public static List<InpsSettore> getAll() {
		String query = "SELECT * FROM INPS_SETTORE ORDER BY IDINPSSETTORE";
		SQLTemplate selectQuery = new SQLTemplate(InpsSettore.class, query);
		@SuppressWarnings("unchecked")
		List<InpsSettore> list = (List<InpsSettore>) CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * Joins the two tables on IDINPSSETTORE and keeps the rows linked to the contract's id; ORDER
	 * BY 1 sorts on the first column of INPS_SETTORE. The contract must be non-null because its id
	 * is read.
	 */
	public static List<InpsSettore> getList(InpsContratto contratto) {

		String query = "SELECT INPS_SETTORE.* FROM INPS_SETTORE, INPS_SETTORE_CONTRATTO";
		query += " WHERE INPS_SETTORE.IDINPSSETTORE = INPS_SETTORE_CONTRATTO.IDINPSSETTORE";
		query += " AND INPS_SETTORE_CONTRATTO.IDINPSCONTRATTO = '" + contratto.getIdinpscontratto() + "'";
		query += " ORDER BY 1";
		SQLTemplate selectQuery = new SQLTemplate(InpsSettore.class, query);
		@SuppressWarnings({ "unchecked" })
		List<InpsSettore> list = (List<InpsSettore>) CayennePoConnection.performQuery(selectQuery);
		return list;
	}



	/**
	 * Gives false for a list that ListUtils reports as empty, and stops at the first sector whose
	 * id equals idSettore, so duplicates in the list make no difference.
	 */
	public static boolean isIn(List<InpsSettore> settori, int idSettore) {
		boolean b = false;
		if(ListUtils.isNotEmpty(settori)){
			for (InpsSettore settore : settori) {
				if(settore.getIdinpssettore() == idSettore){
					b = true;
					break;
				}
			}
		}
		return b;
	}



	public boolean is(int id) {
		boolean b = this.getIdinpssettore() == id;
		return b;
	}



	/**
	 * Two ids count as fishing, PESCA (114) and PESCA_MARITTIMA (73); both are private, so callers
	 * test for them through this method.
	 */
	public boolean isPesca() {
		boolean b1 = this.is(PESCA);
		boolean b2 = this.is(PESCA_MARITTIMA);
		return b1 || b2;
	}



	public boolean isSettoreOrtofrutticolo() {
		return this.is(ORTOFRUTTICOLI);
	}



	public boolean isSettoreAssicurazioni() {
		return this.is(ASSICURAZIONI);
	}



	public boolean isSettoreCredito() {
		return this.is(CREDITO);
	}



	public boolean isSettoreTributario() {
		return this.is(TRIBUTARIO);
	}




	/**
	 * Static form of is(SCUOLE); the sector passed in must be non-null.
	 */
	public static boolean isSettoreScuola(InpsSettore settore) {
		return settore.is(SCUOLE);
	}

}
