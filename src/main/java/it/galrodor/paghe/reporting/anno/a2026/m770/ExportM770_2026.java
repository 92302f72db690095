/*
 * Builds the fixed-width 770 supply file as a series of records that all end with "A" at position
 * 1898. saveFile drives the flow: initSave prepares the intermediary, file name and path; recordA
 * writes the header; each impresa gets one B record and its D records; recordZ writes the trailer;
 * then save writes the file. Every record method writes into the record index held in the shared
 * field i, and the num_record_* counters collect the totals that recordZ reports. recordZ must
 * therefore run after every B and D record has been written. Field positions are 1-based and run
 * end to end: for example, the field at 2 with length 14 ends where the field at 16 begins.
 */
package it.galrodor.paghe.reporting.anno.a2026.m770;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.anno.a2016.FirmatarioAe;
import it.galrodor.paghe.logic.anno.a2016.Incaricato;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.reporting.export.m770.AeFieldType;
import it.galrodor.paghe.reporting.export.m770.ValoriRecordD_770S;
import it.galrodor.paghe.reporting.export.m770.ValoriRecordI_770S;
import it.galrodor.swing.beans.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;

import java.util.List;
import java.util.Map;

public class ExportM770_2026 extends M770Pojo_2026 {

	/**
	 * Per-type record counters. The record methods increase them, and recordZ writes them into the
	 * trailer as 9-digit numbers.
	 */
	int num_record_b = 0;
	int num_record_d = 0;
	int num_record_e = 0;
	int num_record_i = 0;
	int num_record_j = 0;
	
	/**
	 * Index of the record being written, shared by every record method. recordA writes at the
	 * current value without increasing it, while every later record method increases it first.
	 */
	int i = 0;

	/**
	 * Takes the model year from the class name's last four characters, so "ExportM770_2026" gives
	 * 2026. A class name that does not end in four digits makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public ExportM770_2026() {
		// Ricavo l'anno del modello dal nome della classe
		String className = getClass().getSimpleName();
		String lastFourChars = className.substring(className.length() - 4);
		setAnnoModello(Integer.valueOf(lastFourChars));
		// Imposto l'estensione del file
		setExtension(".770");
		// Imposto le altre definizioni del file
		String nameReport = ("770" + getFornituraAnno());
		// The default name is "770" followed by getFornituraAnno(), and the file name adds the
		// ".770" extension. initSave can later replace the file name.
		setName(nameReport);
		setFileNameWithoutPath(nameReport + getExtension());
	}

	@Override
	public void exportToFile() throws InterruptedException {
		// Batch mode asks nothing and fills the F24 receipt fields automatically. Interactive mode
		// shows the notice and lets the user decide through a yes/no confirmation.
		if (isBatchMode()) {
			bF24FieldsAuto = true;
		} else {
			Global.showInfo("La procedura elaborerà il modello 770, indicando come importi versati le somme effettivamente dovute." + Consts.NEW_LINE
							+ "Diversamente qualora non siano state versate per intero gli importi dovuti, occorrerà modifcare i dati " + Consts.NEW_LINE
							+ "con l'ausilio del software 770Online dell'Agenzia delle Entrate");
			bF24FieldsAuto = Global.showConfirm("Vuoi compilare in automatico i campi riferiti alle quietanze del modello F24 ?");
		}
		// auto is always true: the amounts due are written as paid, as the notice says. The user's
		// choice or the batch default is kept in bF24FieldsAuto, which the D values read.
		saveFile(true);
	}

	// FIRST RECORD - variabili in minuscolo - costanti in maiuscolo.
	private void recordA() {
		// Writes at the current i without increasing it, so on a fresh instance the header takes
		// index 0 and the first B record takes index 1.
		dummy2();
		formatField(i, AeFieldType.AN_POS, 1, 1, "A");
		formatField(i, AeFieldType.AN_POS, 2, 14, "");
		formatField(i, AeFieldType.AN_POS, 16, 5, "770" + getTwoDigit());
		// Supplier type and tax code come from the inherited fields id_tipo_fornitore_cu and
		// cf_fornitore.
		formatField(i, AeFieldType.NU_POS, 21, 2, String.valueOf(id_tipo_fornitore_cu));
		formatField(i, AeFieldType.AN_POS, 23, 16, cf_fornitore);
		formatField(i, AeFieldType.AN_POS, 39, 483, "");
		int progressivo = 0;
		int invii = 0;
		// Both the progressive and the number of sends are written as the constant 0 in 4-digit
		// numeric fields.
		formatField(i, AeFieldType.NU_POS, 522, 4, String.valueOf(progressivo));
		formatField(i, AeFieldType.NU_POS, 526, 4, String.valueOf(invii));
		formatField(i, AeFieldType.AN_POS, 530, 100, "Elaborato con PAGHE OPEN (gestionale.example)");
		formatField(i, AeFieldType.AN_POS, 630, 1068, "");
		formatField(i, AeFieldType.AN_POS, 1698, 200, "");
		formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
	}

	private void recordB(Impresa impresa) {
		Sostituto sostituto = new Sostituto(impresa, intermediario);
		getEventiEccez();

		isQuadroSt();
		isQuadroSv();
		isQuadroSx();
		isQuadroSy();

		boolean integrativa = isDichiarazioneIntegrativa();
		boolean correttiva = isDichiarazioneCorrettiva();
		
		// Both protocol values default to "0" and are read only for a supplementary or corrective
		// return, which refers back to an earlier submission.
		String idInvio= "0";
		if(integrativa || correttiva) {
			idInvio = getProtocolloIdentificativoInvio();
		}
		
		String idProgrAttribuito = "0";
		if(integrativa || correttiva) {
			idProgrAttribuito = getProtocolloProgressivoAttribuito();
		}
		
		// Moves to a new record index and counts the B record before any field is written, so
		// recordZ's B total matches the number of B records.
		i++;
		num_record_b++;
		formatField(i, AeFieldType.AN_POS, 1, 1, "B");
		formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
		// The module number in the B record is always "1".
		formatField(i, AeFieldType.NU_POS, 18, 8, "1");
		String tipoProcSw = "PO";
		formatField(i, AeFieldType.AN_POS, 26, 3, tipoProcSw);
		formatField(i, AeFieldType.AN_POS, 29, 25, "");
		formatField(i, AeFieldType.AN_POS, 54, 20, getIdDichiaraz());
		formatField(i, AeFieldType.AN_POS, 74, 16, "02037540412");
		formatField(i, AeFieldType.AN_POS, 90, 1, "0");
		formatField(i, AeFieldType.NU_POS, 91, 17, idInvio);
		formatField(i, AeFieldType.NU_POS, 108, 6, idProgrAttribuito);
		formatField(i, AeFieldType.CB_POS, 114, 1, formatBoolean(correttiva));
		formatField(i, AeFieldType.CB_POS, 115, 1, formatBoolean(integrativa));

		// A legal person fills only the company name at 160. A natural person fills surname at
		// 116, first name at 140 and birth municipality at 220 instead.
		if (sostituto.isPersonaGiuridica()) {
			formatField(i, AeFieldType.AN_POS, 160, 60, sostituto.denominaz);
		} else {
			formatField(i, AeFieldType.AN_POS, 116, 24, sostituto.cognome);
			formatField(i, AeFieldType.AN_POS, 140, 20, sostituto.nome);
			formatField(i, AeFieldType.AN_POS, 220, 40, sostituto.nascita_comune_denom);
		}

		formatField(i, AeFieldType.AN_POS, 260, 2, sostituto.nascita_prov);
		formatField(i, AeFieldType.DATA_POS, 262, 8, sostituto.nascita_data, "00000000");
		formatField(i, AeFieldType.AN_POS, 270, 1, sostituto.sesso);
		formatField(i, AeFieldType.AN_POS, 271, 5, "");
		formatField(i, AeFieldType.NU_POS, 276, 2, "");
		formatField(i, AeFieldType.CB_POS, 278, 1, "");
		formatField(i, AeFieldType.AN_POS, 279, 6, sostituto.ateco);
		formatField(i, AeFieldType.AN_POS, 285, 100, sostituto.email);
		formatField(i, AeFieldType.AN_POS, 385, 12, sostituto.cell);
		formatField(i, AeFieldType.AN_POS, 397, 79, "");
		// Stays null when there is no state or the state is Italy. The field is then formatted
		// from null, with "000" passed as the extra argument.
		String idStatoEstero = null;
		Statoestero stato = sostituto.getStatoEstero();
		if (stato != null && !stato.isItalia()) {
			idStatoEstero = stato.getIdAgenziaEntrateAsString();
		}
		formatField(i, AeFieldType.NU_POS, 476, 3, idStatoEstero, "000");
		// The foreign tax id is written only for a non-resident substitute.
		if (sostituto.isResidenteEstero()) {
			formatField(i, AeFieldType.AN_POS, 479, 24, sostituto.getIdFiscaleEstero());
		}

		// This branch checks impresa, not sostituto. For a legal person it writes the state, legal
		// nature and situation codes and blanks the area up to 796. Otherwise only the numeric and
		// number-coded fields are written with null.
		if (impresa.isPersonaGiuridica()) {
			formatField(i, AeFieldType.NU_POS, 503, 1, sostituto.stato);
			formatField(i, AeFieldType.NU_POS, 504, 2, sostituto.pg_natura_giuridica);
			formatField(i, AeFieldType.NU_POS, 506, 1, sostituto.situazione);
			formatField(i, AeFieldType.CN_POS, 507, 11, "");
			formatField(i, AeFieldType.AN_POS, 518, 41, "");
			formatField(i, AeFieldType.AN_POS, 559, 127, "");
			formatField(i, AeFieldType.AN_POS, 686, 111, "");
		} else {
			formatField(i, AeFieldType.NU_POS, 503, 1, null);
			formatField(i, AeFieldType.NU_POS, 504, 2, null);
			formatField(i, AeFieldType.NU_POS, 506, 1, null);
			formatField(i, AeFieldType.CN_POS, 507, 11, null);
		}

		Personafisica firmatario_pf = getFirmatario();
		// The signer's data is derived from the chosen Personafisica together with the substitute.
		FirmatarioAe firmatario = new FirmatarioAe(firmatario_pf, sostituto);

		// Signer fields from 797 to 1105 are filled only for a legal person. Otherwise only the
		// numeric, date and number-coded positions are written with null.
		if (sostituto.isPersonaGiuridica()) {
			formatField(i, AeFieldType.CF_POS, 797, 16, firmatario.firm_cf);
			formatField(i, AeFieldType.NU_POS, 813, 2, firmatario.firm_cod_carica);
			formatField(i, AeFieldType.DATA_POS, 815, 8, "");
			formatField(i, AeFieldType.AN_POS, 823, 11, "");
			formatField(i, AeFieldType.AN_POS, 834, 60, "");
			formatField(i, AeFieldType.AN_POS, 894, 24, firmatario.firm_cogn);
			formatField(i, AeFieldType.AN_POS, 918, 20, firmatario.firm_nome);
			formatField(i, AeFieldType.AN_POS, 938, 1, firmatario.firm_sesso);
			formatField(i, AeFieldType.DATA_POS, 939, 8, firmatario.firm_nascita_data);
			formatField(i, AeFieldType.AN_POS, 947, 40, firmatario.comune_o_stato_nascita);
			formatField(i, AeFieldType.AN_POS, 987, 2, firmatario.provincia_nascita);
			formatField(i, AeFieldType.NU_POS, 989, 3, firmatario.residenza_estero_stato_cod);
			formatField(i, AeFieldType.AN_POS, 992, 24, firmatario.firm_residenza_estero_provincia);
			formatField(i, AeFieldType.AN_POS, 1016, 24, firmatario.firm_residenza_estero_local);
			formatField(i, AeFieldType.AN_POS, 1040, 35, firmatario.firm_residenza_estero_indirizzo);
			formatField(i, AeFieldType.AN_POS, 1075, 12, firmatario.firm_tel_cell);
			formatField(i, AeFieldType.DATA_POS, 1087, 8, "");
			formatField(i, AeFieldType.CN_POS, 1095, 11, firmatario.rappr_piva_ente_societa);
		} else {
			formatField(i, AeFieldType.NU_POS, 813, 2, null);
			formatField(i, AeFieldType.DATA_POS, 815, 8, null);
			formatField(i, AeFieldType.DATA_POS, 939, 8, null);
			formatField(i, AeFieldType.NU_POS, 989, 3, null);
			formatField(i, AeFieldType.DATA_POS, 1087, 8, null);
			formatField(i, AeFieldType.CN_POS, 1095, 11, null);
		}

		formatField(i, AeFieldType.AN_POS, 1106, 8, "");
		formatField(i, AeFieldType.AN_POS, 1114, 16, "");
		// The send type code also decides isInvioSeparato below.
		formatField(i, AeFieldType.NU_POS, 1130, 1, getTipologiaInvio());
		// One flag for each quadro, from SF to DI, at positions 1131 to 1146, each taken from the
		// matching isQuadro check.
		formatField(i, AeFieldType.CB_POS, 1131, 1, formatBoolean(isQuadroSf()));
		formatField(i, AeFieldType.CB_POS, 1132, 1, formatBoolean(isQuadroSg()));
		formatField(i, AeFieldType.CB_POS, 1133, 1, formatBoolean(isQuadroSh()));
		formatField(i, AeFieldType.CB_POS, 1134, 1, formatBoolean(isQuadroSi()));
		formatField(i, AeFieldType.CB_POS, 1135, 1, formatBoolean(isQuadroSk()));
		formatField(i, AeFieldType.CB_POS, 1136, 1, formatBoolean(isQuadroSl()));
		formatField(i, AeFieldType.CB_POS, 1137, 1, formatBoolean(isQuadroSm()));
		formatField(i, AeFieldType.CB_POS, 1138, 1, formatBoolean(isQuadroSo()));
		formatField(i, AeFieldType.CB_POS, 1139, 1, formatBoolean(isQuadroSp()));
		formatField(i, AeFieldType.CB_POS, 1140, 1, formatBoolean(isQuadroSq()));
		formatField(i, AeFieldType.CB_POS, 1141, 1, formatBoolean(isQuadroSt()));
		formatField(i, AeFieldType.CB_POS, 1142, 1, formatBoolean(isQuadroSv()));
		formatField(i, AeFieldType.CB_POS, 1143, 1, formatBoolean(isQuadroSx()));
		formatField(i, AeFieldType.CB_POS, 1144, 1, formatBoolean(isQuadroSy()));
		formatField(i, AeFieldType.CB_POS, 1145, 1, formatBoolean(isQuadroSs()));
		formatField(i, AeFieldType.CB_POS, 1146, 1, formatBoolean(isQuadroDi()));
		formatField(i, AeFieldType.CB_POS, 1147, 1, "1");
		formatField(i, AeFieldType.CB_POS, 1148, 1, "");
		formatField(i, AeFieldType.CB_POS, 1149, 1, "");
		formatField(i, AeFieldType.CB_POS, 1150, 1, "");
		formatField(i, AeFieldType.CB_POS, 1151, 1, "");
		formatField(i, AeFieldType.CF_POS, 1152, 16, "");
		formatField(i, AeFieldType.CB_POS, 1168, 1, "", "0");
		formatField(i, AeFieldType.CB_POS, 1169, 1, "");
		formatField(i, AeFieldType.CB_POS, 1170, 1, "");
		formatField(i, AeFieldType.CB_POS, 1171, 1, "");
		formatField(i, AeFieldType.CB_POS, 1172, 1, "");
		formatField(i, AeFieldType.CB_POS, 1173, 1, "");
		formatField(i, AeFieldType.CF_POS, 1174, 16, "");
		formatField(i, AeFieldType.CB_POS, 1190, 1, "");
		formatField(i, AeFieldType.CB_POS, 1191, 1, "");
		formatField(i, AeFieldType.CB_POS, 1192, 1, "");
		formatField(i, AeFieldType.CB_POS, 1193, 1, "");
		formatField(i, AeFieldType.CB_POS, 1194, 1, "");
		formatField(i, AeFieldType.CB_POS, 1195, 1, "");
		formatField(i, AeFieldType.AN_POS, 1196, 1, "", "0");
		formatField(i, AeFieldType.NU_POS, 1197, 1, "");

		boolean certificazioni_lavoro_dip = true;
		boolean certificazioni_lavoro_aut = false;
		String cf_restante_parte = "";

		// The flag at 1198 is always set to "1", and the following tax-code and flag slots are
		// left blank.
		formatField(i, AeFieldType.CB_POS, 1198, 1, "1");
		formatField(i, AeFieldType.CF_POS, 1199, 16, "");
		formatField(i, AeFieldType.NU_POS, 1215, 1, "");
		formatField(i, AeFieldType.CB_POS, 1216, 1, "");
		formatField(i, AeFieldType.CF_POS, 1217, 16, "");
		formatField(i, AeFieldType.NU_POS, 1233, 1, "");
		formatField(i, AeFieldType.CB_POS, 1234, 1, "");
		formatField(i, AeFieldType.CF_POS, 1235, 16, "");
		formatField(i, AeFieldType.NU_POS, 1251, 1, "");
		formatField(i, AeFieldType.CB_POS, 1252, 1, "");
		formatField(i, AeFieldType.CF_POS, 1253, 16, "");
		formatField(i, AeFieldType.NU_POS, 1269, 1, "");
		formatField(i, AeFieldType.CB_POS, 1270, 1, "");
		formatField(i, AeFieldType.CF_POS, 1271, 16, "");
		formatField(i, AeFieldType.NU_POS, 1287, 1, "");
		formatField(i, AeFieldType.CB_POS, 1288, 1, "");
		formatField(i, AeFieldType.CB_POS, 1289, 1, ""); // "S" SOGGETTO CON CONTRIBUENTI DELEGATI IN CONVENZIONE
		formatField(i, AeFieldType.AN_POS, 1290, 123, "");
		formatField(i, AeFieldType.AN_POS, 1413, 24, "");
		formatField(i, AeFieldType.AN_POS, 1437, 20, "");
		formatField(i, AeFieldType.AN_POS, 1457, 40, "");
		formatField(i, AeFieldType.NU_POS, 1497, 2, "0");
		formatField(i, AeFieldType.AN_POS, 1499, 4, "");
		formatField(i, AeFieldType.AN_POS, 1503, 5, "");
		formatField(i, AeFieldType.AN_POS, 1508, 15, "");
		formatField(i, AeFieldType.AN_POS, 1523, 35, "");
		formatField(i, AeFieldType.AN_POS, 1558, 10, "");
		formatField(i, AeFieldType.AN_POS, 1568, 35, "");
		formatField(i, AeFieldType.AN_POS, 1603, 24, "");
		formatField(i, AeFieldType.AN_POS, 1627, 3, "");
		formatField(i, AeFieldType.AN_POS, 1630, 83, "");
		// Both intermediary flags for telematic notice and receipt are fixed at "1".
		String interm_avviso_telem = "1";
		String interm_ricez_telem = "1";
		formatField(i, AeFieldType.AN_POS, 1713, 1, interm_avviso_telem);
		formatField(i, AeFieldType.AN_POS, 1714, 1, interm_ricez_telem);

		// The engagement date is passed to Incaricato as epoch milliseconds. The intermediary's
		// tax code, engagement code and formatted date then fill 1715 to 1744.
		Incaricato incaricato = new Incaricato(impresa, intermediario, getDataImpegno().getTime());

		formatField(i, AeFieldType.CF_POS, 1715, 16, incaricato.incaricato_cf);
		formatField(i, AeFieldType.NU_POS, 1731, 5, "");
		formatField(i, AeFieldType.NU_POS, 1736, 1, incaricato.int_impegno);
		formatField(i, AeFieldType.DATA_POS, 1737, 8, incaricato.getDataImpegnoAsString()); // data
																						// impegno
		formatField(i, AeFieldType.CB_POS, 1745, 1, "1");
		formatField(i, AeFieldType.CF_POS, 1746, 16, "");
		formatField(i, AeFieldType.CN_POS, 1762, 11, "");
		formatField(i, AeFieldType.CF_POS, 1773, 16, "");
		formatField(i, AeFieldType.CB_POS, 1789, 1, "");
		formatField(i, AeFieldType.AN_POS, 1790, 16, "");
		formatField(i, AeFieldType.AN_POS, 1806, 1, "");
		formatField(i, AeFieldType.AN_POS, 1807, 1, "");
		formatField(i, AeFieldType.AN_POS, 1808, 7, "");
		formatField(i, AeFieldType.AN_POS, 1815, 29, "");
		formatField(i, AeFieldType.AN_POS, 1844, 20, "");
		formatField(i, AeFieldType.AN_POS, 1864, 7, "");
		formatField(i, AeFieldType.AN_POS, 1871, 3, "");
		formatField(i, AeFieldType.AN_POS, 1874, 3, "");
		formatField(i, AeFieldType.AN_POS, 1877, 1, "");
		formatField(i, AeFieldType.AN_POS, 1878, 1, "");
		formatField(i, AeFieldType.AN_POS, 1879, 1, "");
		formatField(i, AeFieldType.AN_POS, 1880, 1, "");
		formatField(i, AeFieldType.AN_POS, 1881, 1, "");
		formatField(i, AeFieldType.AN_POS, 1882, 1, "");
		formatField(i, AeFieldType.AN_POS, 1883, 15, "");
		formatField(i, AeFieldType.AN_POS, 1898, 1, "A");

	}

	/**
	 * Returns true only when getTipologiaInvio() is exactly "2".
	 */
	private boolean isInvioSeparato() {
		if (getTipologiaInvio().equals("2")) { // 2 Invio separato (non integrato
			// con modd. appartenenti a diverse
			// forniture)
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Writes the D records of one impresa. Each map key is a progressive module number, and its
	 * list holds the code/value pairs for that module. A null map writes nothing.
	 */
	private void recordD(Impresa impresa, boolean auto) throws Exception {
		Sostituto sostituto = new Sostituto(impresa, intermediario);
		Map<Integer, List<ValoriRecordD_770S>> valori_non_posizionali_map = getValoriNonPosizionaliRecordD(auto); // chiave è il numero progressivo
		if (valori_non_posizionali_map != null) {
			for (Map.Entry<Integer, List<ValoriRecordD_770S>> entry : valori_non_posizionali_map.entrySet()) {
				// All D records made from one key carry the same progressive at 18. With 80 pairs,
				// both records have the same number.
				int progvo = entry.getKey();
				List<ValoriRecordD_770S> valori_non_posizionali_list = entry.getValue();
				int size = valori_non_posizionali_list.size();
				// The division rounds up, so one record is written for every 75 pairs or part of
				// them, and none for an empty list. For example, 80 pairs give rows = 2, so two D
				// records: the first holds 75 pairs and the second holds 5.
				int rows = (size + 74) / 75;
				// Each pass writes one D record with the same header fields as the B record:
				// substitute code, progressive, declaration id and the fixed code at 74.
				for (int row = 0; row < rows; row++) { // permette di estrarre le righe del record D. Quando usciamo
														// dal ciclo stiamo affrontando un nuovo record D
					i++;
					num_record_d++;
					formatField(i, AeFieldType.AN_POS, 1, 1, "D");
					formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
					formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progvo));
					formatField(i, AeFieldType.AN_POS, 26, 3, "");
					formatField(i, AeFieldType.AN_POS, 29, 25, "");
					formatField(i, AeFieldType.AN_POS, 54, 20, getIdDichiaraz());
					formatField(i, AeFieldType.AN_POS, 74, 16, "02037540412");
					// The pair area starts at 90. Each pair takes 8 characters for the code and 16
					// for the value, so 75 pairs fill 90 + 75 × 24 = 1890, exactly where the
					// 8-character filler begins.
					int start = 90; // ad ogni for l'oggetto start parte dalla
									// primissima posizione del record D
					for (int t = 0; t < 75; t++) { // in questa riga del record D sono presenti 75 coppie di valori
						// For example, row 1 and t 4 give index 79, the 80th pair in the list.
						int index = t + row * 75; // index è un indice che, al variare di t e di row, permette di
													// estrarre dalla lista le singole coppie di valori
						if (size > index) {
							ValoriRecordD_770S coppia = valori_non_posizionali_list.get(index);
							formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod); // inserisce il valore
																							// testuale del codice
																							// della coppia
							formatField(i, coppia.tipo, start + 8, 16, coppia.value); // inserisce l'importo
							// start advances only after a pair is written, so slots past the end
							// of the list get no fields.
							start = start + 8 + 16;
						}
					}
					formatField(i, AeFieldType.AN_POS, 1890, 8, "");
					formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
				}
			}
		}
	}

	private void recordI(Impresa impresa) {
		setImpresaCorrente(impresa);
		int progr_modulo = 1; // TODO da valutare in caso di associazione di piu' moduli identici, cioe'
								// se e' possibile avere per la stessa impresa due record I
		Sostituto sostituto = new Sostituto(impresa, intermediario);
		List<ValoriRecordI_770S> valori_non_posizionali = getValoriNonPosizionaliRecordI();
		if (valori_non_posizionali != null) {
			int size = valori_non_posizionali.size();
			int rows = size / 75;
			for (int row = 0; row <= rows; row++) { // permette di estrarre le righe del record I. Quando usciamo dal ciclo stiamo affrontando un nuovo record I
				i++;
				num_record_i++;
				formatField(i, AeFieldType.AN_POS, 1, 1, "I");
				formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
				formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progr_modulo));
				formatField(i, AeFieldType.AN_POS, 26, 3, "");
				formatField(i, AeFieldType.AN_POS, 29, 25, "");
				formatField(i, AeFieldType.AN_POS, 54, 20, getIdDichiaraz());
				formatField(i, AeFieldType.AN_POS, 74, 16, "02037540412");
				int start = 90; // ad ogni for l'oggetto start parte dalla primissima posizione del record I
				for (int t = 0; t < 75; t++) { // in questa riga del record I sono presenti 75 coppie di valori
					int index = t + row * 75; // index è un indice che, al variare di t e di row, permette di estrarre dalla lista le singole coppie di valori
					// Pairs past the end of the list are skipped, so the last record holds only
					// the remainder. With 80 pairs, the second record holds 5.
					if (valori_non_posizionali.size() > index) {
						ValoriRecordI_770S coppia = valori_non_posizionali.get(index);
						formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod); // inserisce il valore testuale del codice della coppia
						formatField(i, coppia.tipo, start + 8, 16, coppia.value); // inserisce l'importo
						start = start + 8 + 16;
					}
				}
				formatField(i, AeFieldType.AN_POS, 1890, 8, "");
				formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
			}
		}
	}

	private void recordZ() {
		i++;
		formatField(i, AeFieldType.AN_POS, 1, 1, "Z");
		formatField(i, AeFieldType.AN_POS, 2, 14, "");
		formatField(i, AeFieldType.NU_POS, 16, 9, String.valueOf(num_record_b));
		formatField(i, AeFieldType.NU_POS, 25, 9, String.valueOf(num_record_d));
		formatField(i, AeFieldType.NU_POS, 34, 9, String.valueOf(num_record_e));
		formatField(i, AeFieldType.NU_POS, 43, 9, String.valueOf(num_record_i));
		formatField(i, AeFieldType.NU_POS, 52, 9, String.valueOf(num_record_j));
		formatField(i, AeFieldType.AN_POS, 61, 9, "");
		formatField(i, AeFieldType.AN_POS, 70, 1828, "");
		formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
	}

	/**
	 * Clears the current impresa and worker, and loads the intermediary that recordB and recordD
	 * pass to every Sostituto. It must run before any record is built.
	 */
	public void initSave(List<Impresa> contribuenti) {
		setImpresaCorrente(null);
		setLavoratoreCorrente(null);
		this.intermediario = getIntermediario();
		// In batch mode, the file name and path set earlier stay unchanged.
		if (!isBatchMode()) {
			if (contribuenti != null) {
				// The file name comes from the first impresa's VAT number, giving "<piva>_" + name
				// + ".770".
				Impresa impresa = contribuenti.get(0);
				String fileName = impresa.getPiva() + "_" + getName() + getExtension();
				setFileNameWithoutPath(fileName);
			}
			// The output folder is always the configured 770 directory.
			String path = it.galrodor.swing.Global.get770DirFullName();
			setPath(path);
		}
	}

	/**
	 * Builds the whole file in order: A, then B and D for each impresa, then Z, then the save. The
	 * auto flag is passed through to the D values.
	 */
	public void saveFile(boolean auto) {
		// The list of taxpayers is built from getImpresa(). A null list skips the loop and writes
		// only A and Z.
		List<Impresa> contribuenti = ListUtils.createList(getImpresa());
		this.initSave(contribuenti);
		this.recordA(); // fuori dal ciclo
		if (contribuenti != null) {
			for (Impresa impresa : contribuenti) {
				// The current impresa is set before its B record so that the inherited getters
				// used while building B and D see this taxpayer.
				setImpresaCorrente(impresa);
				this.recordB(impresa); // dentro il ciclo
				// If D records fail, the error is printed and passed on to the caller, so no file
				// is saved without them.
				try {
					this.recordD(impresa, auto);
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException("Errore: esportazione 770 non riuscita, il file non è stato salvato", e);
				}
			}
		}
		// Runs after the loop so the counters it writes include every B and D record.
		this.recordZ(); // fuori dal ciclo
		try {
			// A failure while writing is printed and rethrown unchecked, wrapping the original
			// exception.
			this.save();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
