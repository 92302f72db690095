/*
 * Reads units of measure from UNITAMISURA and names their ids with int constants. List getters
 * return fixed sets of ids, ordered by id. The isX checks compare this row's id with those
 * constants' values. The static toString methods turn an id into a long or short label.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Unitamisura;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

public class Unitamisura extends _Unitamisura implements IDataObject {
	
	/**
	 * These ids are the ones used by the list queries, the isX checks and the label switches.
	 */
	public static final int NON_SPECIFICATO = 0;  
	public static final int ORE = 1;  
	public static final int GIORNI = 2;  
	public static final int SETTIMANE = 3;  		
	public static final int MESI = 4;  
	public static final int ANNO = 5;
	public static final int SCALARE = 9;

	public static List<Unitamisura> getAll() {
		// Ids 1 to 5 and 8, in id order; getFirst and getDefault take the first of these, so the
		// lowest id present.
		String query = "SELECT * FROM UNITAMISURA WHERE IDUNITAMISURA IN (1, 2, 3, 4, 5, 8) ORDER BY IDUNITAMISURA";
		SQLTemplate selectQuery = new SQLTemplate(Unitamisura.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}	

	/**
	 * Hours, days and months, matching ORE, GIORNI and MESI.
	 */
	public static List<Unitamisura> getOregiorniMese() {
		String query = "SELECT * FROM UNITAMISURA WHERE IDUNITAMISURA IN (1, 2, 4) ORDER BY IDUNITAMISURA";
		SQLTemplate selectQuery = new SQLTemplate(Unitamisura.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}
	
	/**
	 * Hours and days only, matching ORE and GIORNI.
	 */
	public static List<Unitamisura> getOregiorni() {
		String query = "SELECT * FROM UNITAMISURA WHERE IDUNITAMISURA IN (1, 2) ORDER BY IDUNITAMISURA";
		SQLTemplate selectQuery = new SQLTemplate(Unitamisura.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}

	@Override
	public String toString() {
		return getDescrizione();
	}

	public static Unitamisura objectFromPk(int pk) {
		// Loads by primary key through Cayenne.objectForPK on the shared context under the entity
		// name "Unitamisura", unlike get below, which runs a SQL query.
		return (Unitamisura) Cayenne.objectForPK(CayennePoConnection.getDataContext(), "Unitamisura", pk);
	}

	public static Unitamisura get(int idUm) {
		final String query = "SELECT * FROM UNITAMISURA WHERE IDUNITAMISURA = " + idUm;
		SQLTemplate selectQuery = new SQLTemplate(Unitamisura.class, query);
		List<Unitamisura> list = CayennePoConnection.performQuery(selectQuery);
		return ListUtils.getFirst(list);
	}	

	public static Unitamisura getFirst() {
		java.util.List<Unitamisura> list = getAll();
		return ListUtils.getFirst(list);
	}

	/**
	 * The default is whatever getFirst returns.
	 */
	public static Unitamisura getDefault() {
		return getFirst();
	}

	public boolean isOrario() {
		boolean b = false;
		// The Short id is unboxed, so the id must be non-null; 1 is the ORE value, and the checks
		// below use ANNO, GIORNI, MESI and SETTIMANE the same way.
		final Short id = this.getIdunitamisura();
		if (id.intValue() == 1) {
			b = true;
		}
		return b;
	}

	public boolean isAnnuale() {
		boolean b = false;
		final Short id = this.getIdunitamisura();
		if (id.intValue() == 5) {
			b = true;
		}
		return b;
	}
	
	public boolean isGiornaliero() {
		boolean b = false;
		final Short id = this.getIdunitamisura();
		if (id.intValue() == 2) {
			b = true;
		}
		return b;
	}
	
	public boolean isMensile() {
		boolean b = false;
		final Short id = this.getIdunitamisura();
		if (id.intValue() == 4) {
			b = true;
		}
		return b;
	}
	
	public boolean isSettimanale() {
		boolean b = false;
		final Short id = this.getIdunitamisura();
		if (id.intValue() == 3) {
			b = true;
		}
		return b;
	}

	/**
	 * An id outside the listed constants, such as 7, leaves str as null.
	 */
	public static String toString(int idum) {
		String str = null;
		switch (idum) {
		case NON_SPECIFICATO:
			str = "NON_SPECIFICATO";
			break;
		case ORE:
			str = "ore";
			break;
		case GIORNI:
			str = "giorni";
			break;
		case SETTIMANE:
			str = "settimane";
			break;
		case MESI:
			str = "mesi";
			break;
		case ANNO:
			str = "anni";
			break;
		case SCALARE:
			str = "scalare";
			break;
		}
		return str;
	}

	public static String toStringShort(Short idum) { // TODO unire questo metodo con il precedente
		String str = null;
		// Switching on a Short unboxes it, so a null argument throws NullPointerException; SCALARE
		// maps to an empty string and unlisted ids to null.
		switch (idum) {
		case NON_SPECIFICATO:
			str = "??";
			break;
		case ORE:
			str = "hh";
			break;
		case GIORNI:
			str = "gg";
			break;
		case SETTIMANE:
			str = "ss";
			break;
		case MESI:
			str = "mm";
			break;
		case ANNO:
			str = "aa";
			break;
		case SCALARE:
			str = "";
			break;
		}
		return str;
	}
}
