/*
 * Finds or creates 5x1000 destination rows, each identified by a fiscal code or VAT number plus a
 * destination type id. getOrCreate asks exist, which itself runs get, and then either creates and
 * commits a new row or runs get a second time to return the existing one. Every lookup is a raw
 * SQLTemplate run through CayennePoConnection.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._AeDestinazione5m;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class AeDestinazione5m extends _AeDestinazione5m {

	@Override
	public String toString() {
		String cf = getIddestinazione5m();
		Short idTipo = getIdaetipodestinazione();
		return("Destinazione 5x1000 (cf: " + cf + " tipo: " + idTipo + ")");
	}

	/**
	 * A null tipo returns null and never touches the database; the type id is narrowed through
	 * shortValue before both lookups.
	 */
	public static AeDestinazione5m getOrCreate(String cfPiva, AeTipodestinazione5m tipo) {
		AeDestinazione5m dest = null;
		if (tipo != null) {
			int idTipo = tipo.getIdaetipodestinazione().shortValue();
			if (!exist(cfPiva, idTipo)) {
				dest = create(cfPiva, tipo);
			} else {
				dest = get(cfPiva, idTipo);
			}
		}
		return dest;
	}

	public static boolean exist(String cfPiva, int idtipo) {
		boolean b = false;
		AeDestinazione5m dest = get(cfPiva, idtipo);
		if (dest != null) {
			b = true;
		}
		return b;
	}

	/**
	 * cfPiva is bound as a #bind parameter, while idTipo is appended as an integer literal; the
	 * result is the first row as given by ListUtils.getFirst.
	 */
	public static AeDestinazione5m get(String cfPiva, int idTipo) {
		String query = "SELECT * FROM AE_DESTINAZIONE5M";
		query = query + " WHERE IDDESTINAZIONE5M = #bind($cfPiva)";
		query = query + " AND IDAETIPODESTINAZIONE = " + idTipo; 
		SQLTemplate rawSelect = new SQLTemplate(AeDestinazione5m.class, query);
		rawSelect.setParameters(Collections.singletonMap("cfPiva", cfPiva));
		List<AeDestinazione5m> list = CayennePoConnection.performQuery(rawSelect);
		return ListUtils.getFirst(list);
	}

	/**
	 * Sets both the type id column and the relationship to tipoDest, then commits at once, so the
	 * row is already persisted when returned; a null tipoDest gives null.
	 */
	public static AeDestinazione5m create(String cfPiva, AeTipodestinazione5m tipoDest) {
		AeDestinazione5m dest = null;
		if (tipoDest != null) {
			dest = CayennePoConnection.getDataContext().newObject(AeDestinazione5m.class);
			dest.setIdaetipodestinazione(Conversion.intToShort(tipoDest.getIdaetipodestinazione()));
			dest.setIddestinazione5m(cfPiva);
			dest.setToTipoDestinazione5M(tipoDest);
			CayennePoConnection.myCommit(0);
		}
		return(dest);
	}
}
