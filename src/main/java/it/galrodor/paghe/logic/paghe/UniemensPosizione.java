/*
 * Records which worker positions (Posizionelavoratore) take part in an Uniemens declaration, one
 * UNIEMENS_POSIZIONE row per IDDICHIARAZIONE and IDPOSIZIONE. Adding goes through getOrCreate,
 * which looks the pair up and otherwise creates a row with regularization type "00". Each create
 * and delete commits at once. A position counts as subordinate or parasubordinate when a row with
 * its id exists in POSIZIONESUBORDINATO or POSIZIONEPARASUBORDINATO. Further lookups find rows by
 * INPS matricola, or by worker, month and year through declarations of type TIPO_UNIEMENS.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.SedeimpresaCodinpslav;
import it.galrodor.paghe.logic.paghe.auto._UniemensPosizione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class UniemensPosizione extends _UniemensPosizione {

	@Override
	public String toString() {
		// Declaration 7 and position 30 give "Uniemens Posizione dichiarazione 7, posizione lav
		// 30".
		String result = "Uniemens Posizione";
		result += " dichiarazione " + getIddichiarazione() + ", posizione lav "
				+ getIdposizione();
		return result;
	}

	private boolean canDelete() {
		// TODO verificare i vincoli
		return true;
	}

	/**
	 * Returns the first row for the declaration and position pair, or null when nothing matches or
	 * either argument is null.
	 */
	public static UniemensPosizione get(final Uniemens uniemens,
			Posizionelavoratore posLav) {
		UniemensPosizione uniemensPos = null;
		if (posLav != null && uniemens != null) {
			final Integer idpos = posLav.getIdposizione();
			final String query = "SELECT * FROM UNIEMENS_POSIZIONE WHERE IDPOSIZIONE = "
					+ idpos
					+ " AND IDDICHIARAZIONE = "
					+ uniemens.getIddichiarazione();
			SQLTemplate selectQuery = new SQLTemplate(UniemensPosizione.class,
					query);
			List<UniemensPosizione> list = CayennePoConnection
					.performQuery(selectQuery);
			if (ListUtils.isNotEmpty(list)) {
				uniemensPos = list.get(0);
			}
		}
		return uniemensPos;
	}

	/**
	 * Finds the subordinate record sharing this row's position id; getToPosPara below does the
	 * same against the parasubordinate table.
	 */
	public Posizionesubordinato getToPosSub() {
		Posizionesubordinato pos_sub = null;
		final Integer idpos = getIdposizione();
		final String query = "SELECT * FROM POSIZIONESUBORDINATO WHERE IDPOSIZIONE = "
				+ idpos;
		SQLTemplate selectQuery = new SQLTemplate(
				Posizionesubordinato.class, query);
		List<Posizionesubordinato> list = CayennePoConnection
				.performQuery(selectQuery);
		pos_sub = ListUtils.getFirst(list);
		return pos_sub;
	}

	public Posizioneparasubordinato getToPosPara() {
		Posizioneparasubordinato pos_para = null;
		final Integer idpos = getIdposizione();
		final String query = "SELECT * FROM POSIZIONEPARASUBORDINATO WHERE IDPOSIZIONE = "
				+ idpos;
		SQLTemplate selectQuery = new SQLTemplate(
				Posizioneparasubordinato.class, query);
		List<Posizioneparasubordinato> list = CayennePoConnection
				.performQuery(selectQuery);
		pos_para = ListUtils.getFirst(list);
		return pos_para;
	}

	/**
	 * True exactly when getToPosSub finds a row, so each call runs one query.
	 */
	public boolean isSub() {
		boolean b = false;
		Posizionesubordinato pos_sub = getToPosSub();
		if (pos_sub != null) {
			b = true;
		}
		return b;
	}

	public boolean isPara() {
		boolean b = false;
		Posizioneparasubordinato pos_para = getToPosPara();
		if (pos_para != null) {
			b = true;
		}
		return b;
	}

	/**
	 * n counts each row visited and is then replaced by the result of myCommit(0, n); a null or
	 * empty list returns 0 without a commit.
	 */
	public static int clear(Uniemens uniemens) {
		int n = 0;

		List<UniemensPosizione> list = getList(uniemens);
		if (ListUtils.isNotEmpty(list)) {
			for (UniemensPosizione uniemensPosizione : list) {
				delete(uniemensPosizione);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	/**
	 * Null declaration gives null rather than an empty list.
	 */
	public static List<UniemensPosizione> getList(Uniemens uniemens) {
		List<UniemensPosizione> list = null;
		if (uniemens != null) {
			String query = "SELECT * FROM UNIEMENS_POSIZIONE WHERE IDDICHIARAZIONE = "
					+ uniemens.getIddichiarazione();
			SQLTemplate selectQuery = new SQLTemplate(UniemensPosizione.class,
					query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * n counts every element, whether its row existed or was created now; no commit is needed here
	 * because create commits each new row. Elements must be non-null, since a method is called on
	 * each.
	 */
	public static int addListPara(Uniemens uniemens,
			List<Posizioneparasubordinato> posizioni_para) {
		int n = 0;

		if (ListUtils.isNotEmpty(posizioni_para)) {
			for (Posizioneparasubordinato pos_para : posizioni_para) {
				getOrCreate(uniemens, pos_para.getToPosizionelavoratore());
				n++;
			}
		}

		return n;
	}

	public static int addListSub(Uniemens uniemens,
			List<Posizionesubordinato> posizioni_sub) {

		int n = 0;

		if (ListUtils.isNotEmpty(posizioni_sub)) {

			for (Posizionesubordinato pos_sub : posizioni_sub) {

				// TODO In realtà dovrebbe essere tutto sulla matricola del lavoratore, non della posizione
				String matricola = pos_sub.getMatricolaAziendale();
				// A missing matricola only raises a warning; the position is still added below.
				if (StringUtils.isEmpty(matricola)) {
					Global.showWarning("Posizione " + pos_sub.toString() + " creata senza matricola Inps");
				}

				getOrCreate(uniemens, pos_sub.getToPosizionelavoratore());
				n++;

			}
		}
		return n;
	}

	/**
	 * Looking the pair up first keeps a second row for the same declaration and position from
	 * being created here.
	 */
	private static UniemensPosizione getOrCreate(final Uniemens uniemens,
			Posizionelavoratore posLav) {
		UniemensPosizione uniemensPos = null;
		if (uniemens != null && posLav != null) {
			uniemensPos = UniemensPosizione.get(uniemens, posLav);
			if (uniemensPos == null) {
				uniemensPos = create(uniemens, posLav);
			}
		}
		return uniemensPos;
	}

	/**
	 * Both arguments must be non-null, as getOrCreate ensures; the row is linked to the
	 * declaration and the worker position and committed before returning.
	 */
	private static UniemensPosizione create(final Uniemens uniemens,
			Posizionelavoratore posLav) {
		UniemensPosizione uniemensPos = null;
		final Integer idposizione = posLav.getIdposizione();
		final Integer iddichiarazione = uniemens.getIddichiarazione();
		uniemensPos = CayennePoConnection
				.getDataContext().newObject(UniemensPosizione.class);
		uniemensPos.setIdposizione(idposizione);
		uniemens.setIddichiarazione(iddichiarazione);
		uniemensPos.setToUniemens(uniemens);
		uniemensPos.setToPosizioneLAvoratore(posLav);
		// Type id and relationship are both set to the same "00" code.
		uniemensPos.setIdtiporegolarizzaz("00");
		uniemensPos.setToTiporegolarizzaz(InpsTiporegolarizzaz.get("00"));
		CayennePoConnection.myCommit(0);

		return uniemensPos;
	}

	/**
	 * The matricola goes through escapeMatricola before being put inside quotes; a null
	 * declaration or empty matricola returns null without querying.
	 */
	public static List<UniemensPosizione> getList(Uniemens uniemens,
			String matricolainps) {
		List<UniemensPosizione> list = null;
		if (uniemens != null && StringUtils.isNotEmpty(matricolainps)) {
			matricolainps = SedeimpresaCodinpslav.escapeMatricola(matricolainps);
			String query = "SELECT UNIEMENS_POSIZIONE.* FROM UNIEMENS_POSIZIONE, POSIZIONELAVORATORE WHERE UNIEMENS_POSIZIONE.IDDICHIARAZIONE = "
					+ uniemens.getIddichiarazione()
					+ " AND POSIZIONELAVORATORE.IDPOSIZIONE = UNIEMENS_POSIZIONE.IDPOSIZIONE AND POSIZIONELAVORATORE.MATRICOLAINPS = '"
					+ matricolainps + "'";
			SQLTemplate selectQuery = new SQLTemplate(UniemensPosizione.class,
					query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * True when get returns at least one row.
	 */
	public static boolean exists(Lavoratore lav, int mese, int anno) {

		boolean b = false;

		List<UniemensPosizione> list = get(lav, mese, anno);

		int n = ListUtils.getSize(list);

		if (n > 0) {
			b = true;
		}

		return b;
	}

	/**
	 * Works in two steps: first the worker's positions for the period come from
	 * Posizionelavoratore.getList, then their ids, joined into a CSV, select rows of TIPO_UNIEMENS
	 * declarations in that year. The year filter is always applied, while a month of zero or less
	 * drops the month filter.
	 */
	private static List<UniemensPosizione> get(Lavoratore lav, int mese, int anno) {

		List<UniemensPosizione> list = null;

		if (lav != null) {

			// Cerca le posizioni associate al lavoratore
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getList(lav, mese, anno);

			// No positions for the worker means no query and a null result.
			if (ListUtils.isNotEmpty(posizioni)) {

				final List<Integer> id_list = Posizionelavoratore.listToIdList(posizioni);
				final String idpos_csv = StringUtils.list2Csv(id_list);

				String query = "SELECT UNIEMENS_POSIZIONE.* FROM UNIEMENS_POSIZIONE, DICHIARAZIONE WHERE UNIEMENS_POSIZIONE.IDDICHIARAZIONE = DICHIARAZIONE.IDDICHIARAZIONE AND DICHIARAZIONE.IDTIPODICHIARAZIONE = " + Tipodichiarazione.TIPO_UNIEMENS + " AND DICHIARAZIONE.ANNO = " + anno;
				if (mese > 0) {
					query += " AND DICHIARAZIONE.MESE = " + mese;
				}
				query += " AND IDPOSIZIONE IN (" + idpos_csv + ")";

				SQLTemplate selectQuery = new SQLTemplate(UniemensPosizione.class, query);

				list = CayennePoConnection.performQuery(selectQuery);
			}
		}

		return list;
	}

	/**
	 * When no row matches, delete receives null and does nothing.
	 */
	public static void delete(Uniemens uniemens, Posizionelavoratore posLav) {
		UniemensPosizione uniemensPos = UniemensPosizione.get(uniemens,
				posLav);
		delete(uniemensPos);
	}

	public static void delete(UniemensPosizione uniemensPosizione) {
		if (uniemensPosizione != null && uniemensPosizione.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(
					uniemensPosizione);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Deletes every row of the declaration, each with its own commit, with no count.
	 */
	public static void delete(Uniemens uniemens) {

		List<UniemensPosizione> list = getList(uniemens);
		if (list != null) {
			for (UniemensPosizione uniemensPosizione : list) {
				UniemensPosizione.delete(uniemensPosizione);
			}
		}
	}

	/**
	 * Matches the position in any declaration and returns the first row.
	 */
	private static UniemensPosizione get(Posizionelavoratore posLav) {
		UniemensPosizione uniemensPos = null;
		if (posLav != null) {
			String query = "SELECT UNIEMENS_POSIZIONE.* FROM UNIEMENS_POSIZIONE WHERE IDPOSIZIONE = " + posLav.getIdposizione();
			SQLTemplate selectQuery = new SQLTemplate(UniemensPosizione.class, query);
			List<UniemensPosizione> list = CayennePoConnection.performQuery(selectQuery);
			uniemensPos = ListUtils.getFirst(list);
		}
		return uniemensPos;
	}

	public static boolean exists(Posizionelavoratore posLav) {
		boolean b = false;
		// True if the position appears in at least one declaration, whichever it is.
		UniemensPosizione uniemensPos = get(posLav);
		if (uniemensPos != null) { // todo: anzi, secondo me bisogna scegliere
									// la dichiarazione attiva
			b = true;
		}
		return b;
	}

}
