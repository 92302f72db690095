/*
 * Manages authorized short-time work (CIG) records belonging to a company declaration
 * (Denunciaaziendale), each identified by the declaration id plus an id numbered within that
 * declaration, and matched by authorization number. Creating one also gets or creates the
 * declaration's Conguagliocig and links to it. Deleting one first removes its four detail records
 * (Cigord, Cigstraord, Solidarieta, Ciginderoga) and then the record itself, committing each step.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Cigautorizzata;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Cigautorizzata extends _Cigautorizzata implements IDataObject {

	@Override
	public String toString() {
		return getNumautorizzazione();
	}

	/**
	 * Each detail type's delete receives whatever its get returns for this authorization.
	 * canDelete returns true, so any non-null record is deleted. The result is the outcome of the
	 * final commit.
	 */
	public static boolean delete(Cigautorizzata cigAut) {
		boolean b = false;
		if (cigAut != null && Cigautorizzata.canDelete(cigAut)) {
			Cigord.delete(Cigord.get(cigAut));
			Cigstraord.delete(Cigstraord.get(cigAut));
			Solidarieta.delete(Solidarieta.get(cigAut));
			Ciginderoga.delete(Ciginderoga.get(cigAut));
			CayennePoConnection.getDataContext().deleteObject(cigAut);
			b = CayennePoConnection.myCommit(0);
		}
		return b;
	}

	private static boolean canDelete(Cigautorizzata cigautorizzata) {
		return true;
	}

	/**
	 * A null declaration yields null rather than an empty list.
	 */
	public static List<Cigautorizzata> getList(Denunciaaziendale denuncia) {
		List<Cigautorizzata> cigAutList = null;
		if (denuncia != null) {
			String query = "SELECT * FROM CIGAUTORIZZATA WHERE IDDENUNCIAAZIENDALE = " + denuncia.getIddenunciaaziendale();
			SQLTemplate selectQuery = new SQLTemplate(Cigautorizzata.class, query);
			cigAutList = CayennePoConnection.performQuery(selectQuery);
		}
		return cigAutList;
	}

	public static Cigautorizzata getOrCreate(Denunciaaziendale denuncia, String numAut) {
		Cigautorizzata cigAut = Cigautorizzata.get(denuncia, numAut);
		if (cigAut == null) {
			cigAut = create(denuncia, numAut);
		}
		return cigAut;
	}

	public static Cigautorizzata create(Denunciaaziendale denuncia, String numAut) {
		Cigautorizzata cigAut = null;
		if (denuncia != null && StringUtils.isNotEmpty(numAut)) {
			// The id is computed only over rows with the same IdDenunciaAziendale, so numbering
			// restarts for each declaration; the value goes from Integer to Short through
			// Global.integerToShort.
			Short id = Global.integerToShort(SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "CigAutorizzata", "IdCigAutorizzata", "IdDenunciaAziendale", denuncia.getIddenunciaaziendale().intValue()));
			// The Conguagliocig is obtained before the new object exists so the link can be set on
			// it straight away.
			Conguagliocig congCig = Conguagliocig.getOrCreate(denuncia);
			cigAut = CayennePoConnection.getDataContext().newObject(Cigautorizzata.class);
			cigAut.setIddenunciaaziendale(denuncia.getIddenunciaaziendale());
			cigAut.setIdcigautorizzata(Conversion.toShort(id.shortValue()));
			cigAut.setToConguagliocig(congCig);
			cigAut.setNumautorizzazione(numAut);
			// Commits immediately, so the record is stored by the time create returns.
			CayennePoConnection.myCommit(0);
		}
		return cigAut;
	}

	/**
	 * When several rows share the number, the first one returned is used.
	 */
	public static Cigautorizzata get(Denunciaaziendale denuncia, String numAut) {
		Cigautorizzata cigAut = null;
		List<Cigautorizzata> list = getList(denuncia, numAut);
		if (ListUtils.isNotEmpty(list)) {
			cigAut = ListUtils.getFirst(list);
		}
		return cigAut;
	}

	public static List<Cigautorizzata> getList(Denunciaaziendale denuncia, String numAut) {
		List<Cigautorizzata> list = null;
		if (denuncia != null && StringUtils.isNotEmpty(numAut)) {
			String query = "SELECT * FROM CIGAUTORIZZATA WHERE IDDENUNCIAAZIENDALE = " + denuncia.getIddenunciaaziendale();
			// The authorization number is passed as a bound parameter through #bind, while the
			// declaration id is joined into the text.
			query = query + " AND NUMAUTORIZZAZIONE = #bind($numAut)";
			SQLTemplate selectQuery = new SQLTemplate(Cigautorizzata.class, query);
			selectQuery.setParameters(Collections.singletonMap("numAut", numAut));
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Cancella tutti Cigautorizzata associati al Conguagliocig passato
	 * 
	 * @param conguaglioCig
	 */
	public static void deleteAll(Conguagliocig conguaglioCig) {
		// Selects by the conguaglio's declaration, so every authorization of that declaration is
		// removed, each with its own commit.
		List<Cigautorizzata> cigAutList = getList(conguaglioCig.getToDenunciaaziendale());
		if (ListUtils.isNotEmpty(cigAutList)) {
			for (Cigautorizzata cigAut : cigAutList) {
				delete(cigAut);
			}
		}
	}

	public static boolean exists(Denunciaaziendale denuncia, String numAut) {
		boolean b = false;
		Cigautorizzata cigAut = get(denuncia, numAut);
		if (cigAut != null) {
			b = true;
		}
		return b;
	}

	/**
	 * Returns rows whose number is null or the empty string; get cannot reach these, because
	 * getList needs a non-empty number.
	 */
	public static List<Cigautorizzata> getListSenzaAutorizzazione(Denunciaaziendale denuncia) {
		List<Cigautorizzata> list = null;
		if (denuncia != null) {
			String query = "SELECT * FROM CIGAUTORIZZATA WHERE IDDENUNCIAAZIENDALE = " + denuncia.getIddenunciaaziendale();
			query = query + " AND (NUMAUTORIZZAZIONE IS NULL OR NUMAUTORIZZAZIONE = '')";
			SQLTemplate selectQuery = new SQLTemplate(Cigautorizzata.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

}
