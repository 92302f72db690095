package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tipocalcolomalattia1;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Persistent lookup row for a sickness calculation method; the TIPO_ constants are the
 * IDTIPOMALATTIA1 values the code tests against, so they must match the table rows.
 */
public class Tipocalcolomalattia1 extends _Tipocalcolomalattia1 implements IDataObject {

	//****************************************************************
	// ATTENZIONE: cosa significa Tipo?
	//    Tipo / ID == indica il campo da trattare (Indennizzo / Prognosi)
	//    Tipo / Tipologia == indica il metodo di trattamento del dato (capienza / inps / tutto)
    //****************************************************************

	public static final int TIPO_0 = 0;

	// METODI DI TRATTAMENTO
    // Il dato da trattare (Indennizzo / Prognosi)
    // viene compensato con le indennita' INPS relative
	public static final int TIPO_1 = 1;
    public static final int TIPO_5 = 5;

    // Tipo 6:
    // Il dato da trattare (Indennizzo / Prognosi)
    // non viene compensato con le indennita' INPS relative
    // ma potrebbero comunque
    // Potrebbe comunque essere trasferito parzialmente in fruizione
	public static final int TIPO_6 = 6;

    // Il dato da trattare (Indennizzo / Prognosi)
    // viene trasferito completamente in fruizione
    // Il legislatore ha stabilito che non viene colpito dal carenza
	public static final int TIPO_10 = 10;

    // Il dato da trattare (Indennizzo / Prognosi)
    // viene trasferito completamente in fruizione
    // detraendo il carenza
	public static final int TIPO_20 = 20;
	public static final int TIPO_21 = 21;
	public static final int TIPO_22 = 22;
	public static final int TIPO_23 = 23;
	public static final int TIPO_24 = 24;
	public static final int TIPO_25 = 25;
	public static final int TIPO_26 = 26;

    // Tipo 35:
    // Il dato da trattare (Indennizzo / Prognosi)
    // viene compensato con le indennita' INPS relative
    // quindi si colloca nella categoria del Tipo 1.
    // Ma in piu', il carenza viene detratto
    // unicamente nel caso in cui il trattamento economico
    // sia determinato per anzianita'
	public static final int TIPO_35 = 35;

	public static final int TIPO_40 = 40;

    // Tipo 41:
    // Il dato da trattare (Indennizzo / Prognosi)
    // viene trasferito in fruizione nei periodi in cui il datore di lavoro dovrebbe
    // versare l''indennita'' per conto dell''INPS, che per? non sono stati pagati
    // quindi si colloca anche nella categoria del Tipo 1.
    // Nei periodi in cui l''INPS non paga l''indennita'' s? sul rilevamento
    // presenze e viene versato il trattamento economico corrispondentte
	public static final int TIPO_41 = 41;

	// Tipo 42 = come Tipo 41
	// ma non e' prevista l''esenzione del carenza.
	public static final int TIPO_42 = 42;

	public static final int TIPO_50 = 50;

    // Tipo 55:
    // Il dato da trattare (Indennizzo / Prognosi)
    // viene compensato con le indennita'
    // come nel tipo 1 LA PRIMA VOLTA.
    // Se le indennita' INPS vengono pagate
    // dal secondo giorno, nelle giornate
    // in cui non possono essere percepite dal lavoratore,
    // viene trasferito in fruizione
	public static final int TIPO_55 = 55;

	public static final int TIPO_60 = 60;

    // Tipo 61:
    // Il dato da trattare Indennizzo
    // viene completamente trasferito
    // in fruizione compresi i giorni di carenza
	public static final int TIPO_61 = 61;

	public static final int TIPO_65 = 65;
	public static final int TIPO_70 = 70;

    // Tipo 80:
    // Il dato da trattare Indennizzo
    // viene completamente trasferito
    // in fruizione compresi i giorni di carenza
    // solo se e' prognosi
	public static final int TIPO_80 = 80;

	public static final int TIPO_90 = 90;

    // Tipo 100:
    // Il dato da trattare Prognosi
    // viene completamente trasferito
    // in fruizione compresi i giorni di carenza
	public static final int TIPO_100 = 100;

	public static final int TIPO_110 = 110;

    /**
     * Rows come back sorted by IDTIPOMALATTIA1, so list order follows the numeric codes.
     */
    public static List<Tipocalcolomalattia1> getAll() {
		String query = "SELECT * FROM TIPOCALCOLOMALATTIA1 ORDER BY IDTIPOMALATTIA1";
		SQLTemplate selectQuery = new SQLTemplate(Tipocalcolomalattia1.class, query);
		return CayennePoConnection.performQuery(selectQuery);
    }

	@Override
	public String toString() {
		// Builds "id - descrizione (descrizione2)"; a null field shows as the text "null".
		return getIdtipomalattia1() + " - " + getDescrizione() + " (" + getDescrizione2() + ")";
	}

	/**
	 * True only for code TIPO_0, the manual handling case.
	 */
	public boolean isGestioneManuale() {
		boolean result = false;
    	int id = Conversion.toInt(getIdtipomalattia1());
    	if (id == Tipocalcolomalattia1.TIPO_0) {
    		result = true;
    	}
		return result;
	}

	/**
	 * True only for codes 6, 80 and 110; every other code, including 0, counts as handled with
	 * INPS indemnity.
	 */
	public boolean isGestioneSenzaIndennitaInps() {
		boolean result = false;
    	int id = Conversion.toInt(getIdtipomalattia1());
    	if (id == Tipocalcolomalattia1.TIPO_6 || id == Tipocalcolomalattia1.TIPO_110 || id == Tipocalcolomalattia1.TIPO_80) {
    		result = true;
    	}
		return result;
	}

    /**
     * The id is concatenated straight into the SQL; returns the first matching row, or whatever
     * ListUtils.getFirst gives for an empty list.
     */
    public static Tipocalcolomalattia1 get(int id) {
    	String query = "SELECT * FROM TIPOCALCOLOMALATTIA1 WHERE IDTIPOMALATTIA1 = " + id;
    	SQLTemplate selectQuery = new SQLTemplate(Tipocalcolomalattia1.class, query);
    	List<Tipocalcolomalattia1> list = CayennePoConnection.performQuery(selectQuery);
    	return ListUtils.getFirst(list);
    }

	/**
	 * True only for code TIPO_100.
	 */
	public boolean isEdilizia() {
		boolean result = false;
    	int id = Conversion.toInt(getIdtipomalattia1());
    	if (id == Tipocalcolomalattia1.TIPO_100) {
    		result = true;
    	}
		return result;
	}
}
