/*
 * Looks up rows of the M730TIPO table by numeric type id and, for one loaded type, works out the
 * allowed start month and the maximum number of monthly instalments. Each named shortcut passes
 * one id constant to get, and getAll returns every row. getMeseStart clamps a requested start
 * month into the window of the type's group. getMaxNumeroRate counts the months left from that
 * start, so a month returned by getMeseStart is always accepted by getMaxNumeroRate.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._M730tipo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class M730tipo extends _M730tipo {

	/**
	 * These ids are matched against the IDTIPO column. The groups in getMeseStart and
	 * getMaxNumeroRate are built from them, and any other id, such as IRPEF, ADDIZ_REG, ADDIZ_COM,
	 * CEDOLARE_SECCA_CREDITO or ADDIZ_COM_ACCONTO, falls in the default group.
	 */
	public static final int IRPEF = 1;
	public static final int ADDIZ_REG = 2;
	public static final int ADDIZ_COM = 3;
	public static final int CEDOLARE_SECCA_1_RATA_ACCONTO = 5;
	public static final int CEDOLARE_SECCA_2_RATA_ACCONTO = 6;
	public static final int CEDOLARE_SECCA_CREDITO = 11;
	public static final int CEDOLARE_SECCA_SALDO = 7;
	public static final int IRPEF_1_RATA_ACCONTO = 8;
	public static final int IRPEF_2_RATA_ACCONTO = 9;
	public static final int ADDIZ_COM_ACCONTO = 10;

	/**
	 * @param idTipo
	 *            identifica i tipi di informazione ammessi.
	 */
	public static M730tipo get(int idTipo) { // TODO: ottimizzare
		M730tipo m730tipo = null;
		// A zero or negative id skips the query and returns null.
		if (idTipo > 0) {
			String query = "SELECT * FROM M730TIPO WHERE IDTIPO = " + idTipo;
			SQLTemplate selectQuery = new SQLTemplate(M730tipo.class, query);
			List<M730tipo> list = CayennePoConnection.performQuery(selectQuery);
			m730tipo = ListUtils.getFirst(list); // Restituisce comunque il primo elemento trovato (anche se sarebbe più corretto lanciare un'eccezione in caso di più oggetti trovati).
		}
		return m730tipo;
	}

	public static M730tipo getIrpef() {
		return M730tipo.get(IRPEF);
	}

	public static M730tipo getAddizReg() {
		return M730tipo.get(ADDIZ_REG);
	}

	public static M730tipo getAddizCom() {
		return M730tipo.get(ADDIZ_COM);
	}

	public static M730tipo getCedolareSecca1RataAcc() {
		return M730tipo.get(CEDOLARE_SECCA_1_RATA_ACCONTO);
	}

	public static M730tipo getCedolareSecca2RataAcc() {
		return M730tipo.get(CEDOLARE_SECCA_2_RATA_ACCONTO);
	}

	public static M730tipo getCedolareSeccaCredito() {
		return M730tipo.get(CEDOLARE_SECCA_CREDITO);
	}

	public static M730tipo getCedolareSeccaSaldo() {
		return M730tipo.get(CEDOLARE_SECCA_SALDO);
	}

	public static M730tipo getIrpef1RataAcc() {
		return M730tipo.get(IRPEF_1_RATA_ACCONTO);
	}

	public static M730tipo getIrpef2RataAcc() {
		return M730tipo.get(IRPEF_2_RATA_ACCONTO);
	}

	public static M730tipo getAddizComAcc() {
		return M730tipo.get(ADDIZ_COM_ACCONTO);
	}

	public static List<M730tipo> getAll() {
		M730tipo m730tipo = null;
		String query = "SELECT * FROM M730TIPO";
		SQLTemplate selectQuery = new SQLTemplate(M730tipo.class, query);
		List<M730tipo> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * Returns 0 when the start month is outside the type's window, because checkRangeValidity
	 * throws and the catch swallows it. The first group allows months 7 to 10, so a start of 8
	 * gives 4+7-8 = 3. The second group allows only 11, which gives 1. Other types need a start of
	 * at least 7, so 7 gives 5 and 11 gives 1.
	 */
	public int getMaxNumeroRate(int meseInizioRateiz) {
		int maxRate = 0;
		try {
			int idTipo = this.getIdtipo();
			if ((idTipo == M730tipo.IRPEF_1_RATA_ACCONTO) || (idTipo == M730tipo.CEDOLARE_SECCA_SALDO) || (idTipo == M730tipo.CEDOLARE_SECCA_1_RATA_ACCONTO)) {
				checkRangeValidity(meseInizioRateiz >= 7);
				checkRangeValidity(meseInizioRateiz <= 10);
				int maxRateAssoluto = 4;
				maxRate = maxRateAssoluto + 7 - meseInizioRateiz;
			} else if ((idTipo == M730tipo.CEDOLARE_SECCA_2_RATA_ACCONTO) || (idTipo == M730tipo.IRPEF_2_RATA_ACCONTO)) {
				checkRangeValidity(meseInizioRateiz == 11);
				int maxRateAssoluto = 1;
				maxRate = maxRateAssoluto + 11 - meseInizioRateiz;
			} else {
				checkRangeValidity(meseInizioRateiz >= 7);
				int maxRateAssoluto = 5;
				maxRate = maxRateAssoluto + 7 - meseInizioRateiz;
			}
			// SE IDTIPO E' IRPEF oppure ADDIZIONE COMUNALE: maxRate = 7-meseInizio+5 // funziona solo se meseInizio>=7
			// SE IDTIPO E' IRPEF_2_RATA_ACCONTO: maxRate = 1// si presuppone che meseInizioRateiz sia sempre 11
		} catch (Exception e) {
			// Range non valido
		}
		return maxRate;
	}

	/**
	 * Turns a failed range condition into an exception, so getMaxNumeroRate abandons the
	 * computation in one place.
	 */
	private void checkRangeValidity(boolean b) throws Exception {
		if (!b) {
			throw new Exception("Range non valido");
		}
	}

	/**
	 * Maps a requested start month into the window of this type's group: 7 to 10, only 11, or 7 to
	 * 11 for every other type. For IRPEF_1_RATA_ACCONTO a request of 5 becomes 7 and a request of
	 * 12 becomes 10.
	 */
	public int getMeseStart(int meseRataStartUtente) {
		int mese = 0;
		int idTipo = this.getIdtipo();
		if ((idTipo == M730tipo.IRPEF_1_RATA_ACCONTO) || (idTipo == M730tipo.CEDOLARE_SECCA_SALDO) || (idTipo == M730tipo.CEDOLARE_SECCA_1_RATA_ACCONTO)) {
			int meseStart = 7;
			int meseEnd = 10;
			mese = chooseMese(meseRataStartUtente, meseStart, meseEnd);
		} else if ((idTipo == M730tipo.CEDOLARE_SECCA_2_RATA_ACCONTO) || (idTipo == M730tipo.IRPEF_2_RATA_ACCONTO)) {
			int meseStart = 11;
			int meseEnd = 11;
			mese = chooseMese(meseRataStartUtente, meseStart, meseEnd);
		} else {
			int meseStart = 7;
			int meseEnd = 11;
			mese = chooseMese(meseRataStartUtente, meseStart, meseEnd);
		}
		return mese;
	}

	/**
	 * Clamps the request into [meseStart, meseEnd]. When the two bounds are equal, every input
	 * returns that month.
	 */
	private int chooseMese(int meseRataStartUtente, int meseStart, int meseEnd) {
		if (meseRataStartUtente < meseStart) {
			return meseStart;
		} else if (meseRataStartUtente > meseEnd) {
			return meseEnd;
		} else {
			return meseRataStartUtente;
		}
	}

}
