/*
 * Stores the value a Culavoratore has for one Curecord, keyed by the worker's four columns plus
 * the record's year, section id and record id. get, create and getOrCreate follow the same pattern
 * as Culavannotaz, and create leaves the commit to the caller. getList reads a worker's rows
 * sorted by section and record, optionally for one section only, and filtertList and Culavoratore
 * build on it. Rows are deleted either one object at a time with a commit each, or by a single
 * DELETE statement for a whole worker.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.common.logic.cu.parser.StringParser;
import it.galrodor.paghe.logic.paghe.auto._Culavrecord;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Culavrecord extends _Culavrecord implements IDataObject {

	/**
	 * Returns null if either argument is null. A newly created row is not committed here.
	 */
	public static Culavrecord getOrCreate(Culavoratore cuLav, Curecord cuRecord) {
		Culavrecord cuLavRec = null;
		if (cuLav != null && cuRecord != null) {
			cuLavRec = get(cuLav, cuRecord);
			if (cuLavRec == null) {
				cuLavRec = create(cuLav, cuRecord);
			}
		}
		return cuLavRec;
	}

	/**
	 * Both arguments must be non-null. The section id is copied along with the record id because
	 * both columns belong to the key that get searches on.
	 */
	public static Culavrecord create(Culavoratore cuLav, Curecord cuRecord) {
		Culavrecord cuLavRecord = CayennePoConnection.getDataContext().newObject(Culavrecord.class);
		Integer annoDenuncia = cuLav.getAnno();
		Integer idcugruppo = cuLav.getIdcugruppo();
		Integer idimpresa = cuLav.getIdimpresa();
		Integer idlavoratore = cuLav.getIdlavoratore();
		Integer annocurecord = cuRecord.getAnno();
		Short idcusezione = cuRecord.getIdcusezione();
		Short idcurecord = cuRecord.getIdcurecord();
		cuLavRecord.setAnno(annoDenuncia);
		cuLavRecord.setIdcugruppo(idcugruppo);
		cuLavRecord.setIdImpresa(idimpresa);
		cuLavRecord.setIdlavoratore(idlavoratore);
		cuLavRecord.setToCuLavoratore(cuLav); // per commettere ci vuole almeno uno dei due: o il tocuLav o l'anno etc.
		cuLavRecord.setAnnocurecord(annocurecord);
		cuLavRecord.setIdcurecord(idcurecord);
		cuLavRecord.setIdcusezione(idcusezione);
		cuLavRecord.setToCuRecord(cuRecord); // per commettere ci vuole almeno uno dei due: o il tocuRecord o l'anno etc.
		return cuLavRecord;
	}

	public static Culavrecord get(Culavoratore cuLav, Curecord cuRecord) {
		Culavrecord cuLavRecord = null;
		Integer anno_denuncia = cuLav.getAnno();
		Integer idcugruppo = cuLav.getIdcugruppo();
		Integer idimpresa = cuLav.getIdimpresa();
		Integer idlavoratore = cuLav.getIdlavoratore();
		Short idcurecord = cuRecord.getIdcurecord();
		Short idcusezione = cuRecord.getIdcusezione();
		Integer annocurecord = cuRecord.getAnno();
		// All seven key values are written straight into the SQL text.
		String query = "SELECT * FROM CULAVRECORD WHERE ANNO = " + anno_denuncia + " AND IDCUGRUPPO = " + idcugruppo + " AND IDIMPRESA = " + idimpresa + " AND IDLAVORATORE = " + idlavoratore
				+ " AND ANNOCURECORD = " + annocurecord + " AND IDCUSEZIONE = " + idcusezione + " AND IDCURECORD = " + idcurecord;
		SQLTemplate selectQuery = new SQLTemplate(Culavrecord.class, query);
		List<Culavrecord> list = CayennePoConnection.performQuery(selectQuery);
		cuLavRecord = ListUtils.getFirst(list);
		return cuLavRecord;
	}

	/**
	 * For each Curecord in the given order, adds the worker's rows with the same section id and
	 * record id, so a record with no row adds nothing. Example: records [(1,2),(1,5)] against rows
	 * (1,5) and (1,2) yield [row(1,2), row(1,5)]. The ids are compared through intValue because ==
	 * on two Short objects compares references, and the record year is not compared. records must
	 * be non-null when the worker has rows.
	 */
	public static List<Culavrecord> filtertList(Culavoratore cuLav, List<Curecord> records) {
		List<Culavrecord> results = new ArrayList<Culavrecord>();
		List<Culavrecord> list = getList(cuLav);
		if (list != null) {
			for (Curecord cuRecord : records) {
				for (Culavrecord cuLavRec : list) {
					if (cuLavRec.getIdcusezione().intValue() == cuRecord.getIdcusezione().intValue()
							&& cuLavRec.getIdcurecord().intValue() == cuRecord.getIdcurecord().intValue()) {
						results.add(cuLavRec);
					}
				}
			}
		}
		return results;
	}
	
	/**
	 * Works like the two-argument form with no section filter.
	 */
	public static List<Culavrecord> getList(Culavoratore cuLav) {
		return getList(cuLav, null);
	}

	public static List<Culavrecord> getList(Culavoratore cuLav, Curecordsezione cuSezione) {
		List<Culavrecord> list = null;
		if (cuLav != null) {
			Integer anno_denuncia = cuLav.getAnno();
			Integer idcugruppo = cuLav.getIdcugruppo();
			Integer idimpresa = cuLav.getIdimpresa();
			Integer idlavoratore = cuLav.getIdlavoratore();
			String query = "SELECT * FROM CULAVRECORD WHERE ANNO = " + anno_denuncia + " AND IDCUGRUPPO = " + idcugruppo + " AND IDIMPRESA = " + idimpresa + " AND IDLAVORATORE = " + idlavoratore;
			// A null section returns rows of every section; otherwise only rows with that
			// IDCUSEZIONE.
			if (cuSezione != null) {
				query += " AND IDCUSEZIONE = " + cuSezione.getIdcusezione();
			}
			query += " ORDER BY IDCUSEZIONE, IDCURECORD";

			SQLTemplate selectQuery = new SQLTemplate(Culavrecord.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Commits immediately, so deleting n rows one by one costs n commits. The argument must be
	 * non-null.
	 */
	public static void delete(Culavrecord cuLavRecord) {
		CayennePoConnection.getDataContext().deleteObject(cuLavRecord);
		CayennePoConnection.myCommit(0);
	}

	@Override
	public String toString() {
		String str = "" + getValore() + " - " + getToCuRecordSezione() + " - " + getToCuRecord() + " - " + getToCuLavoratore();
		return str;
	}

	public static void deleteAll(List<Culavrecord> cuLavRecordList) {
		if (cuLavRecordList != null) {
			for (Culavrecord culavrecod : cuLavRecordList) {
				delete(culavrecod);
			}
		}
	}

	/**
	 * Deletes every row of the worker with one SQL statement. firstUpdateCount gives the
	 * affected-row counts of the first update result, and the result is null when cuLav is null.
	 */
	public static int[] deleteAll(Culavoratore cuLav) {
		int[] deleteCounts = null;
		if (cuLav != null) {
			Integer anno = cuLav.getAnno();
			Integer idcugruppo = cuLav.getIdcugruppo();
			Integer idimpresa = cuLav.getIdimpresa();
			Integer idlavoratore = cuLav.getIdlavoratore();
			String query = "DELETE FROM CULAVRECORD WHERE ANNO = " + anno + " AND IDCUGRUPPO = " + idcugruppo + " AND IDIMPRESA = " + idimpresa + " AND IDLAVORATORE = " + idlavoratore;
			SQLTemplate deleteQuery = new SQLTemplate(Culavrecord.class, query);
			deleteCounts = CayennePoConnection.getDataContext().performGenericQuery(deleteQuery).firstUpdateCount();
			CayennePoConnection.myCommit(0);
		}
		return deleteCounts;
	}

	/**
	 * Same end state as deleteAll(Culavoratore), but it loads the rows first and deletes them one
	 * object and one commit at a time.
	 */
	public static void deleteAllSlow(Culavoratore cuLav) {
		if (cuLav != null) {
			List<Culavrecord> cuLavRecordList = cuLav.getCuLavRecordArrayNoCache();
			if (cuLavRecordList != null) {
				for (Culavrecord culavrecod : cuLavRecordList) {
					delete(culavrecod);
				}
			}
		}
	}

	/**
	 * Goes through the Curecord relationship, so toCuRecord must be set; toString depends on this
	 * too.
	 */
	public Curecordsezione getToCuRecordSezione() {
		return getToCuRecord().getToCuRecordSezione();
	}

	/**
	 * A null row or a null valore both give Consts.BD_ZERO. Any other text is converted by
	 * StringParser.toBigDecimalEasy.
	 */
	public static BigDecimal getValoreAsBd(Culavrecord cuLavRecord) {
		BigDecimal bd = Consts.BD_ZERO;
		if (cuLavRecord != null) {
			String valore = cuLavRecord.getValore();
			if (valore != null) {
				bd = StringParser.toBigDecimalEasy(valore);
			}
		}
		return bd;
	}
}
