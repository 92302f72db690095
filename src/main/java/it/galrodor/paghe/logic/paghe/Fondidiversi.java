/*
 * Keeps Fondidiversi rows attached to a Lavpenstrattenuta. Each row shares that record's
 * IDDATORETRIBUTIVO, carries a row number for that datum and links to a DrCausaletrattpens.
 * getOrCreate reads the first existing row through getList. Only when there is none does it build
 * a new row, which is committed at once. Deletion commits immediately.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Fondidiversi;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Fondidiversi extends _Fondidiversi {

	public static Fondidiversi getOrCreate(Lavpenstrattenuta trattPens, DrCausaletrattpens causale) {
		Fondidiversi fondiDiversi = get(trattPens);
		if (fondiDiversi == null) {
			// create returns null when either argument is null, so getOrCreate returns null too in
			// that case.
			fondiDiversi = create(trattPens, causale);
		}
		return fondiDiversi;
	}

	public static Fondidiversi create(Lavpenstrattenuta trattPens, DrCausaletrattpens causale) {
		Fondidiversi fondiDiversi = null;
		if ((trattPens != null) && (causale != null)) {
			// The row number comes from getMaxIdFromTable over the Fondidiversi rows sharing this
			// IdDatoretributivo, and is narrowed to Short below by Conversion.intToShort.
			int idFondiDiversi = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Fondidiversi", "IdFondiDiversi",
					"IdDatoretributivo", trattPens.getIddatoretributivo().intValue());
			fondiDiversi = CayennePoConnection.getDataContext().newObject(Fondidiversi.class);
			fondiDiversi.setIddatoretributivo(trattPens.getIddatoretributivo());
			fondiDiversi.setIdfondidiversi(Conversion.intToShort(idFondiDiversi));
			// Both the key columns and the two relationships are set before the single commit.
			fondiDiversi.setToLavPensTrattenuta(trattPens);
			fondiDiversi.setToDrCausaleTrattPens(causale);
			CayennePoConnection.myCommit(0);
		}
		return fondiDiversi;
	}

	public static List<Fondidiversi> getList(Lavpenstrattenuta trattPens) {
		List<Fondidiversi> list = null;
		if (trattPens != null) {
			Integer iddato = trattPens.getIddatoretributivo();
			String query = "SELECT * FROM FONDIDIVERSI WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(Fondidiversi.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public static Fondidiversi get(Lavpenstrattenuta trattPens) {
		// When several rows exist, the first one returned by the unordered query wins.
		return ListUtils.getFirst(getList(trattPens));
	}

	public static void delete(Fondidiversi fondiDiversi) {
		if (fondiDiversi != null && fondiDiversi.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(fondiDiversi);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

}
