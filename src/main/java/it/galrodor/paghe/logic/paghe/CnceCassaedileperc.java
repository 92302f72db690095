package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceCassaedileperc;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Persistent entity for one construction fund rate, keyed by fund id and charge type (DATORE or
 * LAVORATORE).
 */
public class CnceCassaedileperc extends _CnceCassaedileperc {

	/** Percentuale sulla retribuzione a carico del datore di lavoro */
	public static final int DATORE = 1;

	/** Percentuale sulla retribuzione a carico del lavoratore */
	public static final int LAVORATORE = 2;

	@Override
	public String toString() {
		String per = " -";
		// A missing charge type is shown as an error; unknown codes keep the dash.
		if (this.getIdcarico() == null) {
			per = " [ERRORE]";
		} else if (this.getIdcarico().intValue() == DATORE) {
			per = " datore";
		} else if (this.getIdcarico().intValue() == LAVORATORE) {
			per = " lavoratore";
		}
		String str = "Tabella Cassa Edile" + per + " (cod. " + getIdcassaedile() + ")";
		return str;
	}

	/**
	 * Cerca nel database la percentuale per <code>cassa_config</code> con <code>idcarico</code>.
	 * 
	 * @param cassa_config
	 * @param idcarico
	 * @return <code>null</code> solo in caso di errore.
	 */
	public static CnceCassaedileperc get(CnceCassaedileconfig cassa_config, int idcarico) {
		CnceCassaedileperc cassa_perc = null;
		if (cassa_config != null) {
			String query = "SELECT * FROM CNCE_CASSAEDILEPERC WHERE IDCASSAEDILE = '" + cassa_config.getIdcassaedile() + "' AND IDCARICO = " + idcarico;
			SQLTemplate selectQuery = new SQLTemplate(CnceCassaedileperc.class, query);
			List<CnceCassaedileperc> list = CayennePoConnection.performQuery(selectQuery);
			cassa_perc = ListUtils.getFirst(list);
		}
		return cassa_perc;
	}

	/**
	 * Cerca nel database la percentuale per <code>cassa_config</code> con <code>idcarico</code>. Se
	 * non la trova la crea.
	 * 
	 * @param cassa_config
	 * @param idcarico
	 * @return <code>null</code> solo in caso di errore.
	 */
	public static CnceCassaedileperc getOrCreate(CnceCassaedileconfig cassa_config, int idcarico) {
		CnceCassaedileperc cassa_perc = null;
		if (cassa_config != null) {
			cassa_perc = CnceCassaedileperc.get(cassa_config, idcarico);
			if (cassa_perc == null) {
				cassa_perc = CnceCassaedileperc.create(cassa_config, idcarico);
				CayennePoConnection.myCommit(0);
			}
		}
		return cassa_perc;
	}

	/**
	 * Crea la percentuale per datore di lavoro o lavoratore.
	 * 
	 * @param cassa_config
	 * @param idcarico
	 * @return <code>null</code> solo in caso di errore.
	 */
	private static CnceCassaedileperc create(CnceCassaedileconfig cassa_config, int idcarico) {
		CnceCassaedileperc cassa_perc = null;
		if (cassa_config != null) {
			cassa_perc = CayennePoConnection.getDataContext().newObject(CnceCassaedileperc.class);
			cassa_perc.setIdcassaedile(cassa_config.getIdcassaedile()); // FK ed PK
			// The charge type is stored as a short, so values outside the short range cannot be
			// held.
			cassa_perc.setIdcarico(Conversion.toShort(idcarico)); // PK
			cassa_perc.setToCassaEdileConfig(cassa_config);
		}
		return cassa_perc;
	}
}
