/*
 * Cayenne data object for pay element types that holds the numeric type keys and static
 * classifiers grouping a key into categories. getMaggiorazioniEStraordinari loads the overtime and
 * surcharge rows from the database. isMaggiorazione2, isStraordinario2, isFondo and isBancaOre
 * test a Short key in memory without any query. The query's key set equals the keys accepted by
 * isStraordinario2 plus those accepted by isMaggiorazione2, minus TIPOELEMENTO_VIAGGIO.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tipoelementoretributivo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tipoelementoretributivo extends _Tipoelementoretributivo implements IDataObject {

	/**
	 * SU_NETTO and SU_LORDO are a separate pair of values, 1 and 2, below every type key, which
	 * start at 10.
	 */
	public static final int SU_NETTO = 1;
	public static final int SU_LORDO = 2;

	/**
	 * Type keys are not contiguous: for example 27 to 33 have no constant, and 45 and 62 are
	 * declared apart further down.
	 */
	public static final int TIPOELEMENTO_DESCRITT = 10;
	public static final int TIPOELEMENTO_RETRIB = 11;
	public static final int TIPOELEMENTO_MALATTIA = 14;
	public static final int TIPOELEMENTO_MATERNITA = 15;
	public static final int TIPOELEMENTO_INFORTUNIO = 16;
	public static final int TIPOELEMENTO_CIG = 17;
	public static final int TIPOELEMENTO_CONGEDOMATRIMONIALE = 18;
	public static final int TIPOELEMENTO_INDENNTRASF = 19;
	public static final int TIPOELEMENTO_ALTREASS = 20;
	public static final int TIPOELEMENTO_PERMESSI = 21;
	public static final int TIPOELEMENTO_FERIE  = 22;
	public static final int TIPOELEMENTO_ROL = 23;
	public static final int TIPOELEMENTO_ALTREASS_NONRETRIB = 24;
	public static final int TIPOELEMENTO_FESTIVITA_VIGENTI_E_SOPPRESSE = 25;
	public static final int TIPOELEMENTO_BANCA_ORE = 26;
	public static final int TIPOELEMENTO_RIPOSI = 34;
	public static final int TIPOELEMENTO_ALTREINDENN = 40;
	public static final int TIPOELEMENTO_ALTRIRIMBOR = 42;
	public static final int TIPOELEMENTO_STRAORD = 56; // COME DA PROGRAMMA ORARIO. NON TRATTABILE PER I LAVORATORI TU, TD
	public static final int TIPOELEMENTO_LAVNOTT = 57;
	public static final int TIPOELEMENTO_LAVDOM = 58;
	public static final int TIPOELEMENTO_LAVFEST = 59;
	public static final int TIPOELEMENTO_ALTREMAGG = 60;
	public static final int TIPOELEMENTO_LAVATURNI = 61;
	public static final int TIPOELEMENTO_INCENTIVI = 65;
	public static final int TIPOELEMENTO_ALTRICOMP = 70;
	public static final int TIPOELEMENTO_BENEFITS = 71;
	public static final int TIPOELEMENTO_VIAGGIO = 72;
	public static final int TIPOELEMENTO_VERSAMENTO_CASSA_EDILE = 75;
	public static final int TIPOELEMENTO_FONDI_PENSIONE = 77;
	public static final int TIPOELEMENTO_FONDI_DIRIGENTI_COMMERCIO = 78;
	public static final int TIPOELEMENTO_FONDI_DIRIGENTI_INDUSTRIA = 79;
	public static final int TIPOELEMENTO_FONDI_QUADRI = 80;
	public static final int TIPOELEMENTO_TRASPORTO = 85;
	public static final int TIPOELEMENTO_SERVIZI = 86;
	public static final int TIPOELEMENTO_TRASF_COMUNE = 89;
	public static final int TIPOELEMENTO_TRASF_ITA = 90;
	public static final int TIPOELEMENTO_TRASF_ESTERO = 91;
	public static final int TIPOELEMENTO_TRASF_ALTRO = 92;
	public static final int TIPOELEMENTO_ALTRO = 95;
	public static final int TIPOELEMENTO_730 = 97;

	/**
	 * Kept outside the sorted list. Key 62, declared just below, is treated as overtime by
	 * isStraordinario2 and by the maggiorazioni query.
	 */
	public static final int TIPOELEMENTO_TRATTENUTE = 45; 
	public static final int TIPOELEMENTO_STRAORD_CONTRATTUALIZ = 62; //Come dichiarazione volontaria del lavoratore (modello 730-4, rigo C2), si usa per i lavoratori TU, TD


    @Override
    public String toString() {
    	return getIdtipoelemento() + " - " + getDescrizione();
    }


	/**
	 * Builds the IN list by concatenating seven constants, so the SQL reads IN
	 * (56,62,57,58,59,61,60). There is no ORDER BY, so row order is left to the database.
	 */
	public static List<Tipoelementoretributivo> getMaggiorazioniEStraordinari() {
		String query = "SELECT * FROM TIPOELEMENTORETRIBUTIVO"
				+ " WHERE IDTIPOELEMENTO IN (" + TIPOELEMENTO_STRAORD + "," + TIPOELEMENTO_STRAORD_CONTRATTUALIZ + "," + TIPOELEMENTO_LAVNOTT + "," + TIPOELEMENTO_LAVDOM + "," + TIPOELEMENTO_LAVFEST + "," + TIPOELEMENTO_LAVATURNI + "," + TIPOELEMENTO_ALTREMAGG
				+ ")";
		SQLTemplate selectQuery = new SQLTemplate(Tipoelementoretributivo.class, query);
		List<Tipoelementoretributivo> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}


	/**
	 * Null yields false. True only for TIPOELEMENTO_LAVNOTT, LAVFEST, LAVATURNI, LAVDOM, ALTREMAGG
	 * and VIAGGIO. Key 72 is accepted here even though the maggiorazioni query leaves it out.
	 */
	public static boolean isMaggiorazione2(Short idTipo) {
		boolean result = false;
		if (idTipo != null) {
			// The Short is widened to int once, so every branch compares against the int
			// constants.
			final int idTipoInt = MathUtils.short2Int(idTipo);
			if (idTipoInt == Tipoelementoretributivo.TIPOELEMENTO_LAVNOTT) {
				result = true;
			} else if (idTipoInt == Tipoelementoretributivo.TIPOELEMENTO_LAVFEST) {
				result = true;
			} else if (idTipoInt == Tipoelementoretributivo.TIPOELEMENTO_LAVATURNI) {
				result = true;
			} else if (idTipoInt == Tipoelementoretributivo.TIPOELEMENTO_LAVDOM) {
				result = true;
			} else if (idTipoInt == Tipoelementoretributivo.TIPOELEMENTO_ALTREMAGG) {
				result = true;
			} else if (idTipoInt == Tipoelementoretributivo.TIPOELEMENTO_VIAGGIO) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Null yields false. Only 56 and 62 count, so 57 returns false here but true from
	 * isMaggiorazione2.
	 */
	public static boolean isStraordinario2(Short idtTipo) {
		boolean result = false;
		if (idtTipo != null) {
			final int idTipoInt = MathUtils.short2Int(idtTipo);
			if (idTipoInt == Tipoelementoretributivo.TIPOELEMENTO_STRAORD) {
				result = true;
			} else if (idTipoInt == Tipoelementoretributivo.TIPOELEMENTO_STRAORD_CONTRATTUALIZ) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Null yields false. The four fund keys are 77 to 80, so 78 returns true while 75 returns
	 * false.
	 */
	public static boolean isFondo(Short idTipo) {
		boolean result = false;
		if (idTipo != null) {
			final int idTipoInt = MathUtils.short2Int(idTipo);
			if (idTipoInt == Tipoelementoretributivo.TIPOELEMENTO_FONDI_PENSIONE) {
				result = true;
			} else if (idTipoInt == Tipoelementoretributivo.TIPOELEMENTO_FONDI_DIRIGENTI_COMMERCIO) {
				result = true;
			} else if (idTipoInt == Tipoelementoretributivo.TIPOELEMENTO_FONDI_DIRIGENTI_INDUSTRIA) {
				result = true;
			} else if (idTipoInt == Tipoelementoretributivo.TIPOELEMENTO_FONDI_QUADRI) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Unlike the other classifiers there is no null check, so the key must be non-null. Only 26
	 * returns true.
	 */
	public static boolean isBancaOre(final Short idtipoelemento) {
		return idtipoelemento.intValue() == TIPOELEMENTO_BANCA_ORE;
	}

}
