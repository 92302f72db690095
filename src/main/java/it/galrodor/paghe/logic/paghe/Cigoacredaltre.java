/*
 * Holds the "other" items of an ordinary CIG credit, attached to a Datoretributivo through
 * IdDatoRetributivo plus a short sub-id. Lists can be read by data id, through a Cigoacredito or
 * through a Datoretributivo, and a single item is found by data and causale. There are two
 * creation paths: add numbers the sub-id with SqlManager.getMaxIdFromTable, while getOrCreate uses
 * a fixed constant and links the item to the Cigoacredito and the causale. Each create, add or
 * delete commits through CayennePoConnection.myCommit.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Cigoacredaltre;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Cigoacredaltre extends _Cigoacredaltre {

	@Override
	public String toString() {
		String result = "Cig ordinaria a credito altre";
		result += " cod. " + getIddatoretributivo() + ", " + getIdcigoacredaltre();
		return result;
	}

	/**
	 * A null id yields null rather than an empty list; the other two getList overloads pass their
	 * id through to this one.
	 */
	public static List<Cigoacredaltre> getList(Integer idDato) {
		List<Cigoacredaltre> list = null;
		if (idDato != null) {
			String query = "SELECT * FROM CIGOACREDALTRE WHERE IDDATORETRIBUTIVO = " + idDato;
			SQLTemplate selectQuery = new SQLTemplate(Cigoacredaltre.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public static List<Cigoacredaltre> getList(Cigoacredito cigOrdCre) {
		List<Cigoacredaltre> list = null;
		if (cigOrdCre != null) {
			list = getList(cigOrdCre.getIddatoretributivo());
		}
		return list;
	}

	public static List<Cigoacredaltre> getList(Datoretributivo dato) {
		List<Cigoacredaltre> list = null;
		if (dato != null) {
			list = getList(dato.getIddatoretributivo());
		}
		return list;
	}

	public static Cigoacredaltre add(Datoretributivo dato) {
		Cigoacredaltre cigoCredAltre = null;
		if (dato != null) {
			Integer iddato = dato.getIddatoretributivo();
			// The maximum is taken only over rows with the same IdDatoRetributivo, so the sub-id
			// is numbered within each data record.
			int idcigoacredaltre = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "CigoACredAltre", "IdCigoACredAltre", "IdDatoRetributivo", iddato.intValue());
			cigoCredAltre = CayennePoConnection.getDataContext().newObject(Cigoacredaltre.class);
			cigoCredAltre.setIddatoretributivo(iddato);
			cigoCredAltre.setIdcigoacredaltre(Conversion.intToShort(idcigoacredaltre));
			CayennePoConnection.myCommit(0);
		}
		return cigoCredAltre;
	}

	public static void delete(Cigoacredaltre cigoCredAltre) {
		if (cigoCredAltre != null && cigoCredAltre.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(cigoCredAltre);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * n counts the items sent to delete, and each delete already commits. The value returned is
	 * whatever myCommit(0, n) reports for that count; an empty or null list returns 0.
	 */
	public static int deleteAll(List<Cigoacredaltre> list) {
		int n = 0;
		if (ListUtils.isNotEmpty(list)) {
			for (Cigoacredaltre element : list) {
				Cigoacredaltre.delete(element);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	private boolean canDelete() {
		return true;
	}

	public static int deleteAll(Cigoacredito cigoCredAltre) {
		int delCigoCredAltre = 0;
		if (cigoCredAltre != null) {
			// The list comes from the Cigoacredito's own relationship, not from a query.
			List<Cigoacredaltre> list = cigoCredAltre.getCigoACredAltreArray();
			delCigoCredAltre = Cigoacredaltre.deleteAll(list);
		}
		return delCigoCredAltre;
	}

	public static Cigoacredaltre get(Datoretributivo datoRetrib, DrCausalecongcigo causale) {
		Cigoacredaltre credAltre = null;
		if (datoRetrib != null && causale != null) {
			// The causale id is written into the SQL as a quoted text literal, while the data id
			// is written as a number.
			String query = "SELECT * FROM Cigoacredaltre WHERE IDDATORETRIBUTIVO = " + datoRetrib.getIddatoretributivo() + " AND IdCausalecongcigo = '" + causale.getIdcausalecongcigo() + "'";
			SQLTemplate selectQuery = new SQLTemplate(Cigoacredaltre.class, query);
			List<Cigoacredaltre> list = CayennePoConnection.performQuery(selectQuery);
			credAltre = ListUtils.getFirst(list);
		}
		return credAltre;
	}

	public static Cigoacredaltre getOrCreate(Datoretributivo datoRetrib, DrCausalecongcigo causale) {
		Cigoacredaltre credAltre = get(datoRetrib, causale);
		if (credAltre == null) {
			credAltre = create(datoRetrib, causale);
			// Commits only when a new item was made; an existing item is returned without a
			// commit.
			CayennePoConnection.myCommit(0);
		}
		return credAltre;
	}

	/**
	 * Returns null when the data record has no Cigoacredito, so getOrCreate can also return null.
	 */
	private static Cigoacredaltre create(Datoretributivo datoRetrib, DrCausalecongcigo causale) {
		Cigoacredaltre credAltre = null;
		if (datoRetrib != null) {
			Cigoacredito cigoCred = Cigoacredito.get(datoRetrib);
			if (cigoCred != null) {
				credAltre = CayennePoConnection.getDataContext().newObject(Cigoacredaltre.class);
				credAltre.setIddatoretributivo(datoRetrib.getIddatoretributivo());
				// Every item made on this path gets the same ID_NON_UTILIZZATO sub-id; get finds
				// them by data id and causale.
				credAltre.setIdcigoacredaltre(Consts.ID_NON_UTILIZZATO);
				credAltre.setToCigoACredito(cigoCred);
				credAltre.setToDrCausaleCongCigo(causale);
			}

		}
		return credAltre;
	}

}
