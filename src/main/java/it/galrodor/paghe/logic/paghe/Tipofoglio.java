/*
 * Cayenne data object for TIPOFOGLIO rows that provides numeric type keys, primary-key lookups
 * through the shared data context, a filtered list query and predicates on the instance's key.
 * get, getDefault and toString(int) all go through objectFromPk. getAll instead builds raw SQL
 * whose filter depends on bParasub.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tipofoglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

public class Tipofoglio extends _Tipofoglio  implements IDataObject {

	/**
	 * TUTTE_LE_TIPOLOGIE (-1) and SCONOSCIUTO (0) are at or below zero, so the IDTIPOFOGLIO > 0
	 * filter in getAll never returns them.
	 */
	public final static int TUTTE_LE_TIPOLOGIE = -1;
	public final static int SCONOSCIUTO = 0;
	public final static int ID_RETRIBUZIONEMENSILE = 1;		// Usato come Default perchè il foglio paga è di default IDTIPOFOGLIO = 1
	public final static int RETRIBUZIONE_ULTRAMENSILE = 2;
	public final static int IRPEF_CONGUAGLIO = 6;
	public final static int TFR_ANTICIPO = 11;				// TFR Advance
	public final static int TFR_LIQUIDAZIONE = 12;			// TFR Liquidation
	
	public final static int CIG = 15;						// Cassa Integrazione Guadagni

	public static final int PARASUB_CC_1 = 21; // DIC_QUADRO=2 E Con DIC_SCELTA_CONG!=0
	public static final int PARASUB_CC_2 = 22; // DIC_QUADRO=3 Con DIC_SCELTA_CONG=1
	public static final int PARASUB_CC_3 = 23; // DIC_QUADRO=3 Con DIC_SCELTA_CONG=2

	public static final int GALRODOR_HR_CERTIFICAZIONE_UNICA = 31; // Creati nel foglio paga per emettere le certificazioni Uniche
	public static final int GALRODOR_HR_F24 = 32; 					// Creati nel foglio paga per emettere i F24
	public static final int GALRODOR_HR_SEPA = 33; 				// Creati nel foglio paga per emettere i Sepa

	@Override
	public String toString() {
		return getDescrizione();
	}

	public static Tipofoglio get(int idTipo) {
		return objectFromPk(idTipo);
	}

	/**
	 * With bParasub false, every positive key except 22 and 23 is returned. With true, only 1, 22
	 * and 23 are returned, so 21 appears only in the first list. No ORDER BY is given.
	 */
	public static List<Tipofoglio> getAll(boolean bParasub) {
		String query = "SELECT * FROM TIPOFOGLIO WHERE IDTIPOFOGLIO > " + SCONOSCIUTO;
		if (!bParasub) {
			query += " AND IDTIPOFOGLIO NOT IN (" + Tipofoglio.PARASUB_CC_2 + ", " + Tipofoglio.PARASUB_CC_3 + ")";
		} else {
			query += " AND IDTIPOFOGLIO IN (" + Tipofoglio.ID_RETRIBUZIONEMENSILE + ", " + Tipofoglio.PARASUB_CC_2 + ", " + Tipofoglio.PARASUB_CC_3 + ")";
		}
		SQLTemplate selectQuery = new SQLTemplate(Tipofoglio.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}

    public enum RetribAgg {
        TREDICESIMA, QUATTORDICESIMA;
    }

    private static Tipofoglio objectFromPk(int pk) {
		// Resolves the row by entity name and primary key in the shared data context, then casts
		// the result.
		return (Tipofoglio) Cayenne.objectForPK(CayennePoConnection.getDataContext(), "Tipofoglio", pk);
    }

	public static Tipofoglio getDefault() {
		return objectFromPk(ID_RETRIBUZIONEMENSILE);
	}

	/**
	 * Returns "n.d." when get finds no row for the key. Otherwise it returns the description
	 * through toString.
	 */
	public static String toString(final int idTipo) {
		String result = "n.d.";
		final Tipofoglio tipo = Tipofoglio.get(idTipo);
		if (tipo != null) {
			result = tipo.toString();
		}
		return result;
	}

	/**
	 * Both 1 and the unknown key 0 count as ordinary. The key is unboxed, so the column must be
	 * set.
	 */
	public boolean isFoglioPagaOrdinario() {
		boolean result = false;
		Short idTipo = this.getIdtipofoglio();
		if (idTipo.shortValue() == Tipofoglio.ID_RETRIBUZIONEMENSILE) {
			result = true;
		} else if (idTipo.shortValue() == Tipofoglio.SCONOSCIUTO) {
			result = true;
		}
		return result;
	}

	/**
	 * True for both TFR keys, 11 and 12. Any other key returns false.
	 */
	public boolean isFoglioTfr() {
		boolean result = false;
		final Short idTipo = this.getIdtipofoglio();
		if (idTipo.shortValue() == Tipofoglio.TFR_LIQUIDAZIONE) {
			result = true;
		} else if (idTipo.shortValue() == Tipofoglio.TFR_ANTICIPO) {
			result = true;
		}
		return result;
	}

	/**
	 * Only key 2 qualifies. The column is unboxed, so it must be non-null.
	 */
	public boolean isRetribuzioneUltraMensile() {
		boolean result = false;
		if (this.getIdtipofoglio().shortValue() == Tipofoglio.RETRIBUZIONE_ULTRAMENSILE) {
			result = true;
		}
		return result;
	}


}
