/*
 * Payslip calculation modes from TIPOCALCOLO. The four ids cross two choices, monthly-based or
 * effective and by days or by hours, and the is-predicates test one side of each, with toEnum
 * folding the days/hours split away for Mese. The static finders load a mode by id, pick the
 * default from the worker's INPS qualification, or map a UniEmens pay type back to a mode;
 * toFullString renders an id even when no row exists.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.paghe.auto._Tipocalcolo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Payslip calculation mode: 1 mensilizzato a giorni, 2 mensilizzato a ore, 3 effettivo a giorni,
 * 4 effettivo a ore (the ids the payslip code tests).
 */
public class Tipocalcolo extends _Tipocalcolo implements IDataObject {

	/**
	 * isMensilizzato and isEffettivo split these ids into 1-2 and 3-4; isAGiorni and isAOre split
	 * them into 1-3 and 2-4.
	 */
	public static final int MENSILIZZATO_GIORNI = 1;
	public static final int MENSILIZZATO_ORE = 2;
	public static final int EFFETTIVO_GIORNI = 3;
	public static final int EFFETTIVO_ORE = 4;

	@Override
	public String toString() {
		return getIdtipocalcolo() + " - " + getDescrizione();
	}

	public static Tipocalcolo get(int idtipocalcolo) {
		String query = "SELECT * FROM TIPOCALCOLO WHERE IDTIPOCALCOLO = #bind($id)";
		SQLTemplate select = new SQLTemplate(Tipocalcolo.class, query);
		select.setParameters(Collections.singletonMap("id", idtipocalcolo));
		List<Tipocalcolo> list = CayennePoConnection.performQuery(select);
		return ListUtils.getFirst(list);
	}

	public static List<Tipocalcolo> getAll() {
		String query = "SELECT * FROM TIPOCALCOLO ORDER BY IDTIPOCALCOLO";
		return CayennePoConnection.performQuery(new SQLTemplate(Tipocalcolo.class, query));
	}

	/**
	 * The modes allowed for INPS qualification Z: the effective ones.
	 */
	public static List<Tipocalcolo> getAllQualificaZ() {
		// Only ids 3 and 4 are pasted into the IN clause, so both monthly-based modes stay out of
		// the list.
		String query = "SELECT * FROM TIPOCALCOLO WHERE IDTIPOCALCOLO IN (" + EFFETTIVO_GIORNI + ", " + EFFETTIVO_ORE + ") ORDER BY IDTIPOCALCOLO";
		return CayennePoConnection.performQuery(new SQLTemplate(Tipocalcolo.class, query));
	}

	public static Tipocalcolo getDefault() {
		return get(MENSILIZZATO_GIORNI);
	}

	/**
	 * The mode that the worker's INPS qualification implies (type 3 for qualification Z), else
	 * the default.
	 */
	public static Tipocalcolo getDefaultper(Contrattodettaglio dettaglio, Subordinato sub) {
		// A missing worker or a worker without a first INPS qualification falls back to mode 1;
		// dettaglio plays no part in the choice.
		InpsQualifica1 q1 = (sub != null) ? sub.getToInpsQualifica1() : null;
		if (q1 == null) {
			return getDefault();
		}
		// The OTD/OTI check runs before the qualification's own default and overrides it with mode
		// 3.
		if (q1.isOtdOppureOti()) {
			return get(EFFETTIVO_GIORNI);
		}
		return q1.getTipoCalcoloDefault();
	}

	/**
	 * From the UniEmens TipoPaga code (M, G, H) as Uniemens.getCodTipoPaga writes it; null for
	 * any other code.
	 */
	public static Tipocalcolo getTipoCalcoloFromTipoPaga(String tipoPaga) {
		Tipocalcolo tipo = null;
		// M gives 1, G gives 3 and H gives 4; no code yields mode 2. The match is case-sensitive,
		// so lowercase codes and null return null.
		if ("M".equals(tipoPaga)) {
			tipo = get(MENSILIZZATO_GIORNI);
		} else if ("G".equals(tipoPaga)) {
			tipo = get(EFFETTIVO_GIORNI);
		} else if ("H".equals(tipoPaga)) {
			tipo = get(EFFETTIVO_ORE);
		}
		return tipo;
	}

	public static String toFullString(int idtipocalcolo) {
		Tipocalcolo tipo = get(idtipocalcolo);
		// Falls back to the bare number when no row has that id, e.g. 7 gives "7".
		return (tipo != null) ? tipo.toString() : String.valueOf(idtipocalcolo);
	}

	public static String toFullString(Short idtipocalcolo) {
		return (idtipocalcolo != null) ? toFullString(idtipocalcolo.intValue()) : "non impostato";
	}

	private int getId() {
		Short s = getIdtipocalcolo();
		// A null id becomes 0, which matches no constant: all four predicates return false and
		// toEnum then returns EFFETTIVO.
		return (s != null) ? s.intValue() : 0;
	}

	public boolean isMensilizzato() {
		return getId() == MENSILIZZATO_GIORNI || getId() == MENSILIZZATO_ORE;
	}

	public boolean isEffettivo() {
		return getId() == EFFETTIVO_GIORNI || getId() == EFFETTIVO_ORE;
	}

	public boolean isAGiorni() {
		return getId() == MENSILIZZATO_GIORNI || getId() == EFFETTIVO_GIORNI;
	}

	public boolean isAOre() {
		return getId() == MENSILIZZATO_ORE || getId() == EFFETTIVO_ORE;
	}

	public Mese.TipoCalcoloGgSolari toEnum() {
		// Modes 1 and 2 give MENSILIZZATO; 3, 4 and an unset id give EFFETTIVO.
		return isMensilizzato() ? Mese.TipoCalcoloGgSolari.MENSILIZZATO : Mese.TipoCalcoloGgSolari.EFFETTIVO;
	}

}
