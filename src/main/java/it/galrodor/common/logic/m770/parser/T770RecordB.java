/*
 * Wraps one fixed-width type-B row. Each getter slices the row by 1-based position and length
 * through getValore, trims the slice and returns it as raw text, with no parsing or validation.
 * Repeated groups come back together: getCaselleQuadri maps sixteen box labels to single
 * characters, and three list methods each return five parallel entries, one per signatory block. A
 * getter throws StringIndexOutOfBoundsException when the row ends before its slice.
 */
package it.galrodor.common.logic.m770.parser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class T770RecordB extends T770Record {	
	
	public T770RecordB(String contenuto) {
		// The row is kept as given; its length is checked only indirectly, when a getter's
		// substring runs past the end.
		this.contenuto = contenuto;
	}
	
	public String getCodiceFiscaleSoggettoDichiarante() {
		// Starts at 2 because position 1 holds the record-type letter the parser dispatched on; it
		// reads 16 characters, positions 2-17.
		return getValore(2, 16);
	}
	
	public String getProgressivoModulo() {
		// Kept as text, so leading zeros survive; trimming strips only surrounding whitespace.
		return getValore(18, 8);
	}
	
	public String getSpazioDispozioneUtente() {
		return getValore(26, 3);
	}
	
	public String getIdentificazioneDichiarazione() {
		return getValore(54, 20);
	}
	
	public String getIdentificativoProduttoreSoftware() {
		return getValore(74, 16);
	}
	
	public String getFlagConfermaDichiarazione() {
		// A blank one-character field trims to the empty string, not null.
		return getValore(90, 1);
	}
	
	public String getIdentificativoInvio() {
		return getValore(91, 17);
	}
	
	public String getProgressivoServizioTelematico() {
		return getValore(108, 6);
	}
	
	public String getDichiarazioneCorrettivaTermini() {
		return getValore(114, 1);
	}
	
	public String getDichiarazioneIntegrativa() {
		return getValore(115, 1);
	}
	
	public String getCognomeSostituto() {
		return getValore(116, 24);
	}
	
	public String getNomeSostituto() {
		return getValore(140, 20);
	}
	
	public String getDenominazioneSostituto() {
		return getValore(160, 60);
	}
	
	public String getComuneNascitaSostituto() {
		return getValore(220, 40);
	}
	
	public String getProvinciaNascitaSostituto() {
		return getValore(260, 2);
	}
	
	public String getDataNascitaSostituto() {
		// Returns the eight raw characters at positions 262-269, without checking that they form a
		// date.
		return getValore(262, 8); // TODO: conversione in formato data yyyy-mm-dd ???
	}
	
	public String getSessoSostituto() {
		return getValore(270, 1);
	}

	public String getEventiEccezionali() {
		return getValore(276, 2);
	}
	
	public String getCasellaCasiParticolari() {
		return getValore(278, 1);
	}

	public String getCodiceAttivitaEconomica() {
		return getValore(279, 6);
	}
	
	public String getIndirizzoPostaElettronicaOrPEC() {
		// Trailing space padding is trimmed, so a 20-character address in this 100-character slot
		// returns just those 20 characters.
		return getValore(285, 100);
	}
	
	public String getTelefonoOrFax() {
		return getValore(385, 12);
	}
	
	public String getCodicePaeseEstero() {
		return getValore(476, 3);
	}
	
	public String getNumeroIdentificativoFiscaleEstero() {
		return getValore(479, 24);
	}
	
	public String getStato() {
		return getValore(503, 1);
	}
	
	public String getNaturaGiuridica() {
		return getValore(504, 2);
	}
	
	public String getSituazione() {
		return getValore(506, 1);
	}
	
	public String getCodiceFiscaleDicasteroAppartenenza() {
		return getValore(507, 11);
	}
	
	public String getCodiceFiscaleRappresentante() {
		return getValore(797, 16);
	}
	
	public String getCodiceCaricaRappresentante() {
		return getValore(813, 2);
	}
	
	public String getDataCaricaRappresentante() {
		return getValore(815, 8);
	}
	
	public String getCognomeRappresentante() {
		return getValore(894, 24);
	}
	
	public String getNomeRappresentante() {
		return getValore(918, 20);
	}
	
	public String getSessoRappresentante() {
		return getValore(938, 1);
	}
	
	public String getDataNascitaRappresentante() {
		// Same raw eight-character form as the declarant's birth date.
		return getValore(939, 8);
	}
	
	public String getComuneOrStatoEsteroNascitaRappresentante() {
		return getValore(947, 40);
	}
	
	public String getSiglaProvinciaNascitaRappresentante() {
		return getValore(987, 2);
	}
	
	public String getCodiceStatoEstero() {
		return getValore(989, 3);
	}
	
	public String getStatoFederatoProvinciaContea() {
		return getValore(992, 24);
	}
	
	public String getLocalitaResidenzaRappresentante() {
		return getValore(1016, 24);
	}
	
	public String getIndirizzoEstero() {
		return getValore(1040, 35);
	}
	
	public String getCellulareRappresentante() {
		return getValore(1075, 12);
	}
	
	public String getDataAperturaFallimento() {
		return getValore(1087, 8);
	}
	
	public String getCodiceFiscaleSocietaOrEnteDichiarante() {
		return getValore(1095, 11);
	}
	
	public String getTipologiaInvio() {
		return getValore(1130, 1);
	}
	
	public Map<String, String> getCaselleQuadri() {
		
		// A LinkedHashMap keeps insertion order, so iteration yields SF first and DI last,
		// matching positions 1131 to 1146.
		Map<String, String> quadri = new LinkedHashMap<>();
		
		// Each key reads one consecutive position, and a fresh map is built per call, so edits by
		// the caller never reach the record.
		quadri.put("SF", getValore(1131, 1));quadri.put("SG", getValore(1132, 1));
		quadri.put("SH", getValore(1133, 1));quadri.put("SI", getValore(1134, 1));
		quadri.put("SK", getValore(1135, 1));quadri.put("SL", getValore(1136, 1));
		quadri.put("SM", getValore(1137, 1));quadri.put("SO", getValore(1138, 1));
		quadri.put("SP", getValore(1139, 1));quadri.put("SQ", getValore(1140, 1));
		quadri.put("ST", getValore(1141, 1));quadri.put("SV", getValore(1142, 1));
		quadri.put("SX", getValore(1143, 1));quadri.put("SY", getValore(1144, 1));
		quadri.put("SS", getValore(1145, 1));quadri.put("DI", getValore(1146, 1));
		
		return quadri;
		
	}
	
	public String getCasellaDipendenteRitenuteOperate() {
		return getValore(1147, 1);
	}
	
	public String getCasellaAutonomoRitenuteOperate() {
		return getValore(1148, 1);
	}
	
	public String getCasellaCapitaliRitenuteOperate() {
		return getValore(1149, 1);
	}
	
	public String getCasellaLocazioniBreviRitenuteOperate() {
		return getValore(1150, 1);
	}
	
	public String getCasellaAltreRitenuteRitenuteOperate() {
		return getValore(1151, 1);
	}
	
	public String getCodiceFiscaleAltroIncaricato1() {
		// The first helper's block is 22 characters: this 16-character code at 1152-1167, then its
		// six boxes at 1168-1173.
		return getValore(1152, 16);
	}
	
	public String getCodiceFiscaleAltroIncaricato2() {
		// The second block repeats the layout 22 positions later: 1152 + 22 = 1174 for the code,
		// with boxes at 1190-1195.
		return getValore(1174, 16);
	}
	
	public String getCasellaSostitutoGestioneSeparata1() {
		// Suffix 1 or 2 picks the block; the same box sits 22 positions apart, as 1168 and 1190
		// show here.
		return getValore(1168, 1);
	}
	
	public String getCasellaSostitutoGestioneSeparata2() {
		return getValore(1190, 1);
	}
	
	public String getCasellaDipendenteGestioneSeparata1() {
		return getValore(1169, 1);
	}
	
	public String getCasellaDipendenteGestioneSeparata2() {
		return getValore(1191, 1);
	}
	
	public String getCasellaAutonomoGestioneSeparata1() {
		return getValore(1170, 1);
	}
	
	public String getCasellaAutonomoGestioneSeparata2() {
		return getValore(1192, 1);
	}
	
	public String getCasellaCapitaliGestioneSeparata1() {
		return getValore(1171, 1);
	}
	
	public String getCasellaCapitaliGestioneSeparata2() {
		return getValore(1193, 1);
	}
	
	public String getCasellaLocazioniBreviGestioneSeparata1() {
		return getValore(1172, 1);
	}
	
	public String getCasellaLocazioniBreviGestioneSeparata2() {
		return getValore(1194, 1);
	}
	
	public String getCasellaAltreRitenuteGestioneSeparata1() {
		return getValore(1173, 1);
	}
	
	public String getCasellaAltreRitenuteGestioneSeparata2() {
		return getValore(1195, 1);
	}
	
	public String getCasellaIncaricatoGestioneSeparata() {
		return getValore(1196, 1);
	}
	
	public String getCasiNonTrasmissioneQuadri() {
		return getValore(1197, 1);
	}
	
	/*
	 * 1198-1215
	 */
	public List<String> getFirmeDichiaranti() {
		// Signatory blocks are 18 characters wide: a signature box, a 16-character code, then a
		// one-character subject flag, so block 0 spans 1198-1215.
		List<String> firmeDichiaranti = new ArrayList<>();
		
		// Block starts advance by 18: 1198, 1216, 1234, 1252, 1270.
		firmeDichiaranti.add(getValore(1198, 1));
		firmeDichiaranti.add(getValore(1216, 1));
		firmeDichiaranti.add(getValore(1234, 1));
		firmeDichiaranti.add(getValore(1252, 1));
		firmeDichiaranti.add(getValore(1270, 1));
		return firmeDichiaranti;
	}
	
	public List<String> getCodiciFiscaliDichiaranti() {
		// Each code starts one position after its signature box, for example 1216 + 1 = 1217 for
		// block 1.
		List<String> codiciFiscali = new ArrayList<>();
		codiciFiscali.add(getValore(1199, 16));
		codiciFiscali.add(getValore(1217, 16));
		codiciFiscali.add(getValore(1235, 16));
		codiciFiscali.add(getValore(1253, 16));
		codiciFiscali.add(getValore(1271, 16));
		return codiciFiscali;
	}
	
	public List<String> getSoggettiDichiaranti() {
		// The subject flag is the block's last position, start + 17: 1198 + 17 = 1215.
		List<String> soggetti = new ArrayList<>();
		soggetti.add(getValore(1215, 1));
		soggetti.add(getValore(1233, 1));
		soggetti.add(getValore(1251, 1));
		soggetti.add(getValore(1269, 1));
		soggetti.add(getValore(1287, 1));
		// All three lists always hold five entries in block order, so the same index refers to the
		// same signatory; an empty block yields empty strings.
		return soggetti;
	}
	
	public String getCasellaAttestazione() {
		return getValore(1289, 1);
	}
	
	public String getSituazioniParticolariCodice() {
		return getValore(1497, 2);
	}
	
	
	public String getInvioAvvisoTelematicoIntermediario() {
		return getValore(1713, 1);
	}
	
	
	public String getRicezioneAvvisoTelematico() {
		return getValore(1714, 1);
	}
	public String getCodiceFiscaleIncaricato() {
		return getValore(1715, 16);
	}
	
	public String getImpegnoTrasmettereTelematicamente() {
		// Commitment fields are adjacent: the flag at 1736, the raw date at 1737-1744, the
		// signature at 1745.
		return getValore(1736, 1);
	}
	
	public String getDataImpegno() {
		return getValore(1737, 8);
	}
	
	public String getFirmaIncaricatoImpegno() {
		return getValore(1745, 1);
	}
	
	/**
	 * Codice fiscale del responsabile del CAF
	 */
	public String getCodiceFiscaleResponsabileCAF() {
		// Reads positions 1746-1761; the CAF's 11-character code starts right after, at 1762.
		return getValore(1746, 16);
	}
	
	/**
	 * Codice fiscale del CAF
	 */
	public String getCodiceFiscaleCAF() {
		// Eleven characters, 1762-1772, ending just before the professional's code at 1773.
		return getValore(1762, 11);
	}
	
	public String getCodiceFiscaleProfessionista() {
		return getValore(1773, 16);
	}
	
	public String getFirmaVistoConformita() {
		return getValore(1789, 1);
	}
	
	
	public String getSpazioRiservatoServizioTelematico() {
		// Same name as in T770RecordA but a different slice, 1844-1863, so this getter needs a row
		// of at least 1863 characters.
		return getValore(1844, 20);
	}
}
