/*
 * Resolves a text hour code into a local hour-type object, either a Contrattomaggiorazione for the
 * employee's contract detail or a Tipoassenza. Three static code lists decide the branch. The
 * absence list is loaded from Tipoassenza when the class initialises, and it is tested before the
 * presence and surcharge lists, so a code found there is always handled as an absence. A presence
 * or surcharge code only leads to a lookup when it also has an entry in the description map. The
 * result is typed Object, so callers must check its runtime class.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.HourType;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.util.lang.ListUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class HourTypeMapper {

	// Costanti per cod. maggiorazione
	private static final String FST = "FST"; // festivo
	private static final String LVN = "LVN"; // lavoro notturno
	private static final String OVF = "OVF";
	private static final String PRM = "PRM";
	private static final String RPD = "RPD";
	private static final String RPN = "RPN";
	private static final String TRE = "TRE";
	private static final String TRN = "TRN";
	/**
	 * Being in this list is not enough on its own: toTipoOre also needs a description in
	 * mappaCodiciDescrizioni before it looks anything up.
	 */
	private static final List<String> codiciMaggiorazione = ListUtils.factory(FST, LVN, OVF, PRM, RPD, RPN, TRE, TRN);

	// Costanti per cod. presenza
	private static final String ORD = "ORD"; // ordinario
	private static final String ABO = "ABO"; // banca ore
	private static final String ABF = "ABF";
	private static final String STR = "STR"; // straordinario
	private static final String STN = "STN";
	private static final String STT = "STT";
	private static final String LVS = "LVS"; // lavoro supplementare
	private static final String AGL = "AGL";
	private static final List<String> codiciPresenza = ListUtils.factory(ORD, ABO, ABF, STR, STN, STT, LVS, AGL);

	// Costanti per cod. assenza
	private static List<String> codiciAssenza = Tipoassenza.getAllCodes();

	// Descrizione tipo maggiorazione
	private static final String BANCA_ORE = "Banca ore";
	private static final String FESTIVO = "Festivo";
	private static final String NOTTURNO = "Lavoro notturno";
	private static final String STRAORDINARIO = "Straordinario";
	private static final String SUPPLEMENTARE = "Supplementare";

	/**
	 * Only ABO, STR, LVS, FST and LVN have descriptions. Other listed codes, for example OVF or
	 * STN, find no description in toTipoOre and leave the result null. The map is wrapped
	 * unmodifiable once filled.
	 */
	private static final Map<String, String> mappaCodiciDescrizioni;
	static {
		final Map<String, String> tempMap = new HashMap<String, String>();
		tempMap.put(ABO, BANCA_ORE);
		tempMap.put(STR, STRAORDINARIO);
		tempMap.put(LVS, SUPPLEMENTARE);
		tempMap.put(FST, FESTIVO);
		tempMap.put(LVN, NOTTURNO);
		mappaCodiciDescrizioni = Collections.unmodifiableMap(tempMap);
	}
	
	
	/**
	 * Returns null when code is null or empty, when the position has no subordinato, or when no
	 * record matches. posizioneSubordinato must be non-null once code is non-empty. Example: "str"
	 * becomes "STR", is in the presence list and maps to "Straordinario". If it is not also an
	 * absence code, the result is Contrattomaggiorazione.getByDescrizione(contract detail id,
	 * "Straordinario").
	 */
	public static Object toTipoOre(Posizionesubordinato posizioneSubordinato, String code) {
		Object tipoOre = null;
		Contrattomaggiorazione contrattoMaggiorazione = null;
		Tipoassenza tipoAssenza = null;

		if (StringUtils.isNotEmpty(code)) {
			Subordinato subordinato = posizioneSubordinato.getToSubordinato();
			if (subordinato != null) {
				int contrattoDettaglio = subordinato.getIdcontrattodettaglio();
				// Upper-casing makes the comparisons case-insensitive; the code lists hold
				// upper-case codes.
				code = code.toUpperCase();
				
				// ORD skips every list and maps to the record at (-1, -1), which does not depend
				// on the employee's contract detail.
				if (code.equals(ORD)) {
					contrattoMaggiorazione = Contrattomaggiorazione.get(-1, -1);
					tipoOre = contrattoMaggiorazione;
				} else {
					boolean isAssenza = ListUtils.isElementInArray(codiciAssenza, code);
					if (!isAssenza) {
						boolean isPresenza = ListUtils.isElementInArray(codiciPresenza, code);
						boolean isMaggiorazione = ListUtils.isElementInArray(codiciMaggiorazione, code);
						if (isPresenza || isMaggiorazione) {
							String descrizione = mappaCodiciDescrizioni.get(code);
							if (descrizione != null) {
								contrattoMaggiorazione = Contrattomaggiorazione.getByDescrizione(contrattoDettaglio, descrizione);
								tipoOre = contrattoMaggiorazione;
							} 
						}
					} else {
						// Absence codes are looked up first as an INPS event and then, if that
						// gives null, as a causale.
						tipoAssenza = (Tipoassenza.getForInpsEvento(code) != null) ? Tipoassenza.getForInpsEvento(code) : Tipoassenza.getForCausale(code);
						if (tipoAssenza != null) {
							tipoOre = tipoAssenza;
						}
					}
				}
			}
		}
		return tipoOre;
	}

	public static HourType toHourType(Contrattomaggiorazione maggiorazione) {
		HourType hourType = new HourType();
		return hourType;
	}
}
