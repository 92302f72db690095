/*
 * Represents an INPS event code and classifies it by its code. The string constants group the
 * codes, and each instance predicate compares getIdinpsevento() against one of these groups:
 * requested or authorised wage supplement, FIS, FSBA, hourly or daily parental leave, and codes
 * that need a motive. get loads an event by code through a Cayenne SQLTemplate with a bound
 * parameter. The static is(posSub, settimana) scans a position's absences for a week, and
 * isNumOreRequired combines several predicates with the worker type to decide whether hours must
 * be entered.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.cedolino.CopertureGiorno;
import it.galrodor.paghe.logic.paghe.auto._InpsEvento;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsEvento extends _InpsEvento implements IDataObject {

	/**
	 * MALATTIA and DONAZIONE are also listed in MOTIVO_RICHIESTO_ARRAY, so they count as codes
	 * that need a motive.
	 */
	public static final String MALATTIA = "MAL";
	public static final String DONAZIONE = "DON";
	public static final String MIDOLLO = "DMO";
	public static final String INFORTUNIO = "INF";

	public static final String MA0 = "MA0";
	public static final String MA1 = "MA1";
	public static final String MA2 = "MA2";
	public static final String MA3 = "MA3";
	public static final String MA4 = "MA4";
	public static final String MA5 = "MA5";
	public static final String MA6 = "MA6";
	public static final String MA7 = "MA7";
	public static final String MA8 = "MA8";

	public static final String MB0 = "MB0";
	public static final String MB1 = "MB1";
	public static final String MB2 = "MB2";
	public static final String MB3 = "MB3";
	public static final String MB4 = "MB4";
	public static final String MB5 = "MB5";
	public static final String MC1 = "MC1";

	public static final String MV2 = "MV2";
	public static final String MV3 = "MV3";
	public static final String MV4 = "MV4";
	public static final String MV5 = "MV5";
	public static final String MV6 = "MV6";
	public static final String MV7 = "MV7";
	public static final String MV8 = "MV8";
	public static final String MV9 = "MV9";
        
        public static final String PAP = "PAP";
        public static final String DVV = "DVV";
        public static final String DVO = "DVO";
        public static final String IDS = "IDS";
        
        public static final String SLR = "SLR";
        public static final String SOL = "SOL";
        
        public static final String COR = "COR";
        public static final String CSR = "CSR";
        public static final String CDR = "CDR";
        /**
         * Codes checked by isCigRichiesta. SLR belongs to this requested group, while the similar
         * SOL is in CIG_AUTORIZZATA_ARRAY.
         */
        public static final String[] CIG_RICHIESTA_ARRAY = { COR, CSR, CDR, SLR }; // CONTRATTO DI SOLIDARIETA', NON ANCORA AUTORIZZATO
       
        public static final String CGO = "CGO";
        public static final String CGS = "CGS";
        public static final String CGD = "CGD";
        public static final String[] CIG_AUTORIZZATA_ARRAY = { CGD, SOL, CGO, CGS  }; // CONTRATTO DI SOLIDARIETA' AUTORIZZATO  

	public static final String AOR = "AOR";
	public static final String ASO = "ASO";
	public static final String ASR = "ASR";
	public static final String AOA = "AOA";
	public static final String ASA = "ASA";

	public static final String MZ0 = "MZ0";
	public static final String MZ1 = "MZ1";
	public static final String MZ2 = "MZ2";
        
	public static final String PD0 = "PD0";
	public static final String PD1 = "PD1";
	public static final String PE0 = "PE0";
	public static final String PE1 = "PE1";
	public static final String PB0 = "PB0";
	public static final String PB1 = "PB1";
	public static final String TB0 = "TB0";
	public static final String TB1 = "TB1";
	public static final String PF1 = "PF1";

	public static final String PG0 = "PG0";
	public static final String PG1 = "PG1";
	public static final String PG2 = "PG2";
	public static final String PG3 = "PG3";
	public static final String PG4 = "PG4";
	public static final String PG5 = "PG5";

	public static final String MD1 = "MD1";
	public static final String QB5 = "QB5";
	public static final String RA1 = "RA1";
	public static final String TA1 = "TA1";
	public static final String XB3 = "XB3";
	public static final String YA1 = "YA1";
	public static final String YA2 = "YA2";

	/**
	 * Codes for which isMotivoRequired returns true. The lookup is a linear scan, so the order of
	 * entries has no effect.
	 */
	private static final String[] MOTIVO_RICHIESTO_ARRAY = { MV6, MV7, MV8, MV2, MV3, MV4, MV5, MV9,
			MB1, TA1, RA1, QB5, MD1, YA1, YA2, XB3, PF1, MA1, DONAZIONE, MALATTIA };

	@Override
	public String toString() {
		return getDescrizione() + " (" + getIdinpsevento() + ")";
	}

	/**
	 * Selects by primary key with the code bound as a parameter, and returns the first row of the
	 * result chosen by ListUtils.getFirst.
	 */
	public static InpsEvento get(String idEvento) {
		String query = "SELECT * FROM INPS_EVENTO WHERE IDINPSEVENTO = #bind($idEvento)";
		SQLTemplate rawSelect = new SQLTemplate(InpsEvento.class, query);
		rawSelect.setParameters(Collections.singletonMap("idEvento", idEvento));
		List<InpsEvento> list = CayennePoConnection.performQuery(rawSelect);
		return ListUtils.getFirst(list);
	}

	public boolean isAttivo() {
		return Conversion.toBoolean(getAttivo());
	}
        
	/**
	 * Only the codes AOR and ASO give true. A null code gives false.
	 */
	public boolean isFis() {
		boolean b = false;
		String idEvento = this.getIdinpsevento();
		if (idEvento != null) {
			if (idEvento.equals("AOR") || idEvento.equals("ASO")) {
				b = true;
			}
		}
		return b;
	}
        
	public boolean isCig() {
		return (this.isCigRichiesta() || this.isCigAutorizzata());
	}        
        
	/**
	 * Reloads the event from the database by its own code before checking it against AOA and ASA.
	 * A null code gives false without running a query.
	 */
	public boolean isFsba() {
		boolean b = false;
		String idEvento = getIdinpsevento();
		if (idEvento != null) {			
			InpsEvento evento = InpsEvento.get(idEvento);
			b = evento.is(AOA, ASA);			
		}
		return b;
	}

	
	/**
	 * Matches any code whose first two characters are "MB", such as MB0 through MB5.
	 */
	public boolean isRiconosciutoFigurativamente() {
		boolean b = false;
		String idEvento = getIdinpsevento();
		if (idEvento != null) {
			if (idEvento.substring(0, 2).equals("MB")) {
				b = true;
			}
		}
		return b;
	}        
    
	/**
	 * Linear search of CIG_AUTORIZZATA_ARRAY, with a null code giving false. For example, "SOL"
	 * gives true here, while "SLR" gives false here and true in isCigRichiesta.
	 */
	public boolean isCigAutorizzata() { // CONTRATTO DI SOLIDARIETA' AUTORIZZATO
		boolean b = false;
		String idEvento = getIdinpsevento();
		if (idEvento != null) {			
			int size = CIG_AUTORIZZATA_ARRAY.length;
			for (int i = 0; i < size; i++) {
				if (idEvento.equals(CIG_AUTORIZZATA_ARRAY[i])) {
					b = true;
					break;
				}
			}			
		}
		return b;
	}
        
	public boolean isCigRichiesta() { // CONTRATTO DI SOLIDARIETA', NON ANCORA AUTORIZZATO
		boolean b = false;
		String idevento = getIdinpsevento();
		if (idevento != null) {
			int size = CIG_RICHIESTA_ARRAY.length;
			for (int i = 0; i < size; i++) {
				if (idevento.equals(CIG_RICHIESTA_ARRAY[i])) {
                                    b = true;
                                    break;
				}
			}			
		}
		return b;
	}
        
	/**
	 * Returns true when the code equals any argument, and false when no arguments are passed. For
	 * example, is(AOA, ASA) on an event with code "ASA" stops at the second argument and returns
	 * true.
	 */
	public boolean is(String... args) {
		boolean b = false;
		for (String idEvento : args) {
			if (getIdinpsevento().equals(idEvento)) {
				b = true;
				break;
			}
		}
		return b;
	}

	/**
	 * True as soon as one absence in the list has the given absence type. An empty list gives
	 * false.
	 */
	public static boolean isStessoEvento(Short idTipoassenza, List<Assenza> assenzeNextDay) {
		boolean b = false;
		if (ListUtils.isNotEmpty(assenzeNextDay)) {
			for (Assenza assenza : assenzeNextDay) {
				if (assenza.getIdtipoassenza().equals(idTipoassenza)) {
					b = true;
					break;
				}
			}
		}
		return b;
	}

	/**
	 * Walks every Datoretributivo of the position and the absences in the week for each one. It
	 * returns true at the first absence that has an INPS event, passes the sickness and injury
	 * filters, and is not paid by INPS. If no absence qualifies, it returns false.
	 */
	public static boolean is(Posizionesubordinato posSub, TimeInterval settimana) {
		List<Datoretributivo> dati = posSub.getDatoretributivoArrayNoCache();
		for (Datoretributivo datoretributivo : dati) {
			List<Assenza> assenze = Assenza.getList(datoretributivo, settimana);
			if (ListUtils.isNotEmpty(assenze)) {
				for (Assenza assenza : assenze) {
					if (assenza.getToInpsEvento() != null) {
						// Absences that are not sickness pass this test directly. Sickness
						// absences pass only if they are not short sickness, not a short total
						// relapse, and not sickness without INPS indemnity.
						if (!assenza.isMalattia() || (!assenza.isMalInferiore7Gg() && !assenza.isRicadutaMinore7GiorniTot() && !CopertureGiorno.isMalattiaSenzaIndennitaInps(assenza))) {
							if (!assenza.isInfInferiore7Gg()) {
								if (!assenza.isPagamentoInps()) {									
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Indica se è necessario l'inserimento del numero di ore dell'evento di assenza in questione.
	 */
	public static boolean isNumOreRequired(InpsEvento inpsEvento, InpsTipolavoratore tipoLav) {
		// Each flag stays false when its input is null. With both inputs null the result is false,
		// and with only tipoLav given, only the sport or entertainment flag can make hours
		// required.
		boolean isCig = false;
		boolean sportSpett = false;
		boolean eventiAOre = false;
		boolean isAssegnoOrdinarioFis = false;
		if (inpsEvento!=null) {
			isCig = inpsEvento.isCig();
			// An event is hourly when its code is MA0 or MB0, or when it is in the hourly parental
			// leave list.
			eventiAOre = inpsEvento.is(MA0, MB0) || inpsEvento.isCongedoParentaleOrario();
			isAssegnoOrdinarioFis = inpsEvento.isFis();
		}
		if (tipoLav!=null) {
			sportSpett = tipoLav.isSportSpett();
		}		
		boolean required = isCig || isAssegnoOrdinarioFis ||  eventiAOre || sportSpett;
		return required;
	}

	/**
	 * True for any code in either the hourly list or the daily list.
	 */
	public boolean  isCongedoParentale(){
		return isCongedoParentaleGiornaliero() || isCongedoParentaleOrario();
	}

	/**
	 * Indica se l'evento è di tipo "Congedo Parentale a ore"
	 */
	public boolean  isCongedoParentaleOrario(){
			// These are the same codes returned by getCongedoParentaleOrarioCodici, so a change to
			// one list must also be made to the other.
			return is(PD0, PE0, PB0, TB0, PG0, PG2, PG4, MA0, MB0, MB1);
	}

	/**
	 * Arrays.asList returns a fixed-size list, so callers that try to add or remove elements get
	 * UnsupportedOperationException.
	 */
	public static List<String> getCongedoParentaleOrarioCodici (){
		return Arrays.asList(PD0, PE0, PB0, TB0, PG0, PG2, PG4, MA0, MB0, MB1);
	}

	/**
	 * Indica se l'evento è di tipo "Congedo Parentale a giorni"
	 */
	private boolean  isCongedoParentaleGiornaliero(){
		// Daily counterparts of the hourly codes, plus MA2, MA3 and MB4.
		return is(PD1, PE1, PB1, TB1, PG1, PG3, PG5, MA2, MA3, MB4);
	}

	/**
	 * True only when the copertura value converts to 1.
	 */
	public boolean isTipoCoperturaRequired() {
		return Conversion.toInt(getCopertura()) == 1;
	}
	
	/**
	 * Reads the code of the argument, not of this object, and returns true at the first match in
	 * MOTIVO_RICHIESTO_ARRAY.
	 */
	public boolean isMotivoRequired(InpsEvento inpsEvento) {
		String idInpsEvento = inpsEvento.getIdinpsevento();
		for (String inpsEventoMotivoRequired : MOTIVO_RICHIESTO_ARRAY) {
			if (idInpsEvento.equals(inpsEventoMotivoRequired)) {
				return true;
			}
		}
		return false;
	}

}
