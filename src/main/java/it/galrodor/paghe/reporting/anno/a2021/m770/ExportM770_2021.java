/*
 * Builds the fixed-width 770 declaration file for the current impresa by filling numbered rows
 * with formatField calls, where each call takes the row index, field type, start position, length
 * and value. saveFile drives the run: initSave resets the current impresa and lavoratore, loads
 * intermediario and sets the file name and path. Then one A header row is written, followed by a B
 * row and any D rows per impresa, and a Z trailer. The shared row index i and the per-type
 * counters link these steps, so initSave must run first and recordZ must run after every counted
 * record.
 */
package it.galrodor.paghe.reporting.anno.a2021.m770;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.anno.a2016.FirmatarioAe;
import it.galrodor.paghe.logic.anno.a2016.Incaricato;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.reporting.export.m770.AeFieldType;
import it.galrodor.paghe.reporting.export.m770.ValoriRecordD_770S;
import it.galrodor.paghe.reporting.export.m770.ValoriRecordI_770S;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;

import java.util.List;
import java.util.Map;

public class ExportM770_2021 extends M770Pojo_2021 {

	int num_record_b = 0;
	int num_record_d = 0;
	int num_record_e = 0;
	int num_record_i = 0;
	int num_record_j = 0;
	/**
	 * Row that formatField writes to. It starts at 0, so recordA fills row 0 without moving it,
	 * and every other record method increments it before writing so that each record gets its own
	 * row.
	 */
	int i = 0; // Indice del record

	/**
	 * Sets the default name "77021.770" from the name plus the ".770" extension; initSave replaces
	 * it once a list of contribuenti is available.
	 */
	public ExportM770_2021() {
		this.setExtension(".770");
		String nameReport = "77021";
		this.setName(nameReport);
		this.setFileNameWithoutPath(nameReport + this.getExtension());
	}

	/**
	 * Shows a notice that amounts paid are taken as the amounts due, then runs saveFile with auto
	 * set to true; that flag only reaches recordD through getValoriNonPosizionaliRecordD.
	 */
	@Override
	public void exportToFile() throws Exception {
		boolean auto = true;

		Global.showInfo("La procedura elaborerà il modello 770, indicando come importi versati le somme effettivamente dovute."
				+ Consts.NEW_LINE + "Diversamente qualora non siano state versate per intero gli importi dovuti, occorrerà modifcare i dati "
				+ Consts.NEW_LINE + "con l'ausilio dle software 770Online dell'Agenzia delle Entrate");

		this.saveFile(auto);
	}

	/**
	 * Writes the header row at the current index without incrementing it. Every record here spans
	 * positions 1 to 1898 and ends with "A" at 1898.
	 */
	private void recordA() {

		dummy2();

		formatField(i, AeFieldType.AN_POS, 1, 1, "A");
		formatField(i, AeFieldType.AN_POS, 2, 14, "");
		// Five characters at position 16: "770" followed by the value from getTwoDigit.
		formatField(i, AeFieldType.AN_POS, 16, 5, "770" + this.getTwoDigit());
		formatField(i, AeFieldType.NU_POS, 21, 2, String.valueOf(id_tipo_fornitore_cu));
		formatField(i, AeFieldType.AN_POS, 23, 16, cf_fornitore);
		formatField(i, AeFieldType.AN_POS, 39, 483, "");
		formatField(i, AeFieldType.AN_POS, 530, 100, "Elaborato con PAGHE OPEN (software.example)");
		formatField(i, AeFieldType.AN_POS, 630, 1068, "");
		formatField(i, AeFieldType.AN_POS, 1698, 200, "");
		formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
	}

	/**
	 * Writes one B row describing the sostituto, its signatory, the quadri flags and the
	 * incaricato. It relies on intermediario already being loaded by initSave.
	 */
	private void recordB(Impresa impresa) {

		this.setImpresaCorrente(impresa); // Necessario in quanto i dati dell'impresa vengono presi direttamente da superclassi
											// di questa classe

		Sostituto sostituto = new Sostituto(impresa, intermediario);

		getEventiEccez();
		isQuadroSt();
		isQuadroSv();
		isQuadroSx();
		isQuadroSy();

		/**************************************************************************************************************************
		 ************************************************************************************************************************** 
		 * RECORD B
		 * 
		 * **************************************************************************************************************************
		 *************************************************************************************************************************/

		i++;
		// Counted so that recordZ can report the number of B rows.
		num_record_b++;
		formatField(i, AeFieldType.AN_POS, 1, 1, "B");
		formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
		formatField(i, AeFieldType.NU_POS, 18, 8, "1");
		String tipoProcSw = " PO";
		formatField(i, AeFieldType.AN_POS, 26, 3, tipoProcSw);
		formatField(i, AeFieldType.AN_POS, 29, 25, "");
		formatField(i, AeFieldType.AN_POS, 54, 20, this.getIdDichiaraz());
		formatField(i, AeFieldType.AN_POS, 74, 16, "02037540412");

		formatField(i, AeFieldType.AN_POS, 90, 1, "0"); // 0:dichiarazione ordinaria

		boolean integrativa = this.isDichiarazioneIntegrativa();
		boolean correttiva = this.isDichiarazioneCorrettiva();
		// The protocol number of the earlier submission and the correttiva and integrativa boxes
		// are filled only when one of these flags is set; otherwise positions 91 to 115 are left
		// unwritten.
		if (integrativa || correttiva) {

			formatField(i, AeFieldType.NU_POS, 91, 17, this.getProtocolloIdentificativoInvio());
			formatField(i, AeFieldType.NU_POS, 108, 6, this.getProtocolloProgressivoAttribuito());
			formatField(i, AeFieldType.CB_POS, 114, 1, formatBoolean(correttiva));
			formatField(i, AeFieldType.CB_POS, 115, 1, formatBoolean(integrativa));
		}

		// The two layouts use separate ranges: a legal person fills only the 60-character
		// denomination at 160, while a natural person fills surname at 116, first name at 140 and
		// birth data from 220 to 270.
		if (sostituto.isPersonaGiuridica()) {
			formatField(i, AeFieldType.AN_POS, 160, 60, sostituto.denominaz);
		} else {
			formatField(i, AeFieldType.AN_POS, 116, 24, sostituto.cognome);
			formatField(i, AeFieldType.AN_POS, 140, 20, sostituto.nome);
			formatField(i, AeFieldType.AN_POS, 220, 40, sostituto.nascita_comune_denom);
			formatField(i, AeFieldType.AN_POS, 260, 2, sostituto.nascita_prov);
			formatField(i, AeFieldType.DATA_POS, 262, 8, sostituto.nascita_data);
			formatField(i, AeFieldType.AN_POS, 270, 1, sostituto.sesso);
		}

		formatField(i, AeFieldType.AN_POS, 271, 5, ""); // ID CAMERA COM.ECZIA (solo se pf)
		formatField(i, AeFieldType.NU_POS, 276, 2, ""); // cod.provvedim.primario
		formatField(i, AeFieldType.CB_POS, 278, 1, ""); // Provvedim.supplettivo
		formatField(i, AeFieldType.AN_POS, 279, 6, sostituto.ateco); // codice ateco

		formatField(i, AeFieldType.AN_POS, 285, 100, sostituto.email); // mail

		formatField(i, AeFieldType.AN_POS, 385, 12, sostituto.cell); // cell

		formatField(i, AeFieldType.AN_POS, 397, 79, "");
		// The foreign state code and the foreign tax id are written only for a sostituto resident
		// abroad.
		if (sostituto.isResidenteEstero()) {
			Statoestero stato = sostituto.getStatoEstero();
			String idStatoEstero = stato.getIdAgenziaEntrateAsString();
			formatField(i, AeFieldType.NU_POS, 476, 3, idStatoEstero);
			formatField(i, AeFieldType.AN_POS, 479, 24, sostituto.getIdFiscaleEstero());
		}

		// This branch tests the impresa rather than the sostituto. It writes state, legal nature
		// and situation and then blanks positions 507 to 796.
		if (impresa.isPersonaGiuridica()) {
			formatField(i, AeFieldType.NU_POS, 503, 1, sostituto.stato);
			formatField(i, AeFieldType.NU_POS, 504, 2, sostituto.pg_natura_giuridica);
			formatField(i, AeFieldType.AN_POS, 506, 1, sostituto.situazione);
			formatField(i, AeFieldType.CN_POS, 507, 11, "");
			formatField(i, AeFieldType.AN_POS, 518, 41, "");
			formatField(i, AeFieldType.AN_POS, 559, 127, "");
			formatField(i, AeFieldType.AN_POS, 686, 111, "");
		}

		Personafisica firmatario_pf = this.getFirmatario();
		FirmatarioAe firmatario = new FirmatarioAe(firmatario_pf, sostituto);

		// A legal-person sostituto gets the full signatory block from 797 to 1105; otherwise only
		// an empty fiscal code and the signatory's role code are written.
		if (sostituto.isPersonaGiuridica()) {
			formatField(i, AeFieldType.CF_POS, 797, 16, firmatario.firm_cf);
			formatField(i, AeFieldType.NU_POS, 813, 2, firmatario.firm_cod_carica);
			formatField(i, AeFieldType.DATA_POS, 815, 8, ""); // Data del verbale
			formatField(i, AeFieldType.AN_POS, 823, 11, ""); // Numero codice repertorio
			formatField(i, AeFieldType.AN_POS, 834, 60, ""); // Denominazione ufficio registro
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
			formatField(i, AeFieldType.DATA_POS, 1087, 8, ""); // Data di effetto della nomina, se assegnata da
																		// estero
			formatField(i, AeFieldType.CN_POS, 1095, 11, firmatario.rappr_piva_ente_societa);
		} else {
			formatField(i, AeFieldType.CN_POS, 797, 16, "");
			formatField(i, AeFieldType.NU_POS, 813, 2, firmatario.firm_cod_carica);
			// TODO: TUTTO IL RESTO?
		}
		formatField(i, AeFieldType.AN_POS, 1106, 8, ""); // Codice fiscale intermediario
		formatField(i, AeFieldType.AN_POS, 1114, 16, ""); // codice fiscale soggetto che interm.incaricato
		formatField(i, AeFieldType.NU_POS, 1130, 1, this.getTipologiaInvio()); // T:telem.diretto 1:telem.interm S:soc.ridotta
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

		formatField(i, AeFieldType.CB_POS, 1147, 1, "1"); // spazio opzionale, se vera, prende X
		formatField(i, AeFieldType.CB_POS, 1148, 1, ""); // CB SPAZIO Blocco opzionale
		formatField(i, AeFieldType.CB_POS, 1149, 1, ""); // CB Compilazione separata CUD
		formatField(i, AeFieldType.CB_POS, 1150, 1, ""); // CB Invio informatico CUD
		formatField(i, AeFieldType.CB_POS, 1151, 1, ""); // CB firma commercialista su invio separato CUD

		// True only when getTipologiaInvio returns "2".
		if (isInvioSeparato()) {

			formatField(i, AeFieldType.CF_POS, 1152, 16, ""); // Riservato cod. fisc. e/o numero id fiscale e/o carica dei
															// soggetti che
			// compilano separatamente i dati CUD

			formatField(i, AeFieldType.CB_POS, 1168, 1, ""); // Casella di firma  Riservato
			formatField(i, AeFieldType.CB_POS, 1169, 1, ""); // Casella di firma
			formatField(i, AeFieldType.CB_POS, 1170, 1, ""); // Casella di firma
			formatField(i, AeFieldType.CB_POS, 1171, 1, ""); // Casella di firma
			formatField(i, AeFieldType.CB_POS, 1172, 1, ""); // Casella di firma
			formatField(i, AeFieldType.CB_POS, 1173, 1, ""); // Casella di firma
			formatField(i, AeFieldType.CF_POS, 1174, 16, ""); // Codice fiscale dichiarante (se diverso dal sostituto):
			formatField(i, AeFieldType.CB_POS, 1190, 1, ""); // Firma Riservato
			formatField(i, AeFieldType.CB_POS, 1191, 1, ""); // Firma Riservato
			formatField(i, AeFieldType.CB_POS, 1192, 1, ""); // Firma Riservato
			formatField(i, AeFieldType.CB_POS, 1193, 1, ""); // Firma Riservato
			formatField(i, AeFieldType.CB_POS, 1194, 1, ""); // Firma Riservato
			formatField(i, AeFieldType.CB_POS, 1195, 1, ""); // Firma Riservato
			formatField(i, AeFieldType.AN_POS, 1196, 1, ""); // Firma Riservato
			formatField(i, AeFieldType.NU_POS, 1197, 1, ""); // Firma Riservato

			// Reaching this point stops the whole export, because the exception propagates through
			// saveFile before the file is saved.
			throw new RuntimeException("NON IMPLEMENTATA");
		}

		boolean certificazioni_lavoro_dip = true;
		boolean certificazioni_lavoro_aut = false;
		String cf_restante_parte = "";

		formatField(i, AeFieldType.CB_POS, 1198, 1, "1"); // va sempre messo anche se non
														// c'è la dichiarazione separata
		formatField(i, AeFieldType.CB_POS, 1289, 1, ""); // Dichiarazione separata postuma
		formatField(i, AeFieldType.AN_POS, 1290, 123, ""); // Dichiar. separata: residuo 1442
		formatField(i, AeFieldType.AN_POS, 1413, 24, ""); // 1459-1462 CF
		formatField(i, AeFieldType.AN_POS, 1437, 20, ""); // invio informatico: n? protocollo

		// invio informatico: data protocollo
		formatField(i, AeFieldType.AN_POS, 1457, 40, ""); // invio informatico: data protocollo

		formatField(i, AeFieldType.NU_POS, 1497, 2, "0");

		formatField(i, AeFieldType.AN_POS, 1499, 4, ""); // CAF
		formatField(i, AeFieldType.AN_POS, 1503, 5, ""); // CAF
		formatField(i, AeFieldType.AN_POS, 1508, 15, ""); // CAF

		// BLOCCO RISERVATO
		formatField(i, AeFieldType.AN_POS, 1523, 35, "");
		formatField(i, AeFieldType.AN_POS, 1558, 10, "");
		formatField(i, AeFieldType.AN_POS, 1568, 35, "");
		formatField(i, AeFieldType.AN_POS, 1603, 24, "");
		formatField(i, AeFieldType.AN_POS, 1627, 3, "");
		formatField(i, AeFieldType.AN_POS, 1630, 83, "");

		// 213 .060 - intermediario comunica la propria volontà di ricevere ricevute telematica
		String interm_avviso_telem = "1";
		// 213 .070 - 0 = Nell'anno precedente non erano stati trasmessi modelli
		// 1 = Attesta la volontà di ricevere le ricevute
		String interm_ricez_telem = "1";
		formatField(i, AeFieldType.AN_POS, 1713, 1, interm_avviso_telem); // avvenuta attivazione del servizio
		formatField(i, AeFieldType.AN_POS, 1714, 1, interm_ricez_telem);

		// The incaricato's fiscal code, the impegno flag and the impegno date at 1715 to 1744 all
		// come from this object, which is built from the impresa, intermediario and the impegno
		// date.
		Incaricato incaricato = new Incaricato(impresa, intermediario, this.getDataImpegno().getTime());

		formatField(i, AeFieldType.CF_POS, 1715, 16, incaricato.incaricato_cf);
		formatField(i, AeFieldType.NU_POS, 1731, 5, ""); // Numero iscrizione albo/ordine/elenco/abilitazione
		formatField(i, AeFieldType.NU_POS, 1736, 1, incaricato.int_impegno); // Intermediario non impegnato
		formatField(i, AeFieldType.DATA_POS, 1737, 8, incaricato.getDataImpegnoAsString());
		formatField(i, AeFieldType.CB_POS, 1745, 1, "1"); // 0 = appositamente delegati

		formatField(i, AeFieldType.AN_POS, 1844, 20, ""); // Impegno a trasmettere la dichiarazione in via telematica
		formatField(i, AeFieldType.AN_POS, 1864, 7, "");

		// BLOCCO RISERVATO AID
		formatField(i, AeFieldType.AN_POS, 1871, 3, "");
		formatField(i, AeFieldType.AN_POS, 1874, 3, "");
		formatField(i, AeFieldType.AN_POS, 1877, 1, "");
		formatField(i, AeFieldType.AN_POS, 1878, 1, "");
		formatField(i, AeFieldType.AN_POS, 1879, 1, "");
		formatField(i, AeFieldType.AN_POS, 1880, 1, "");
		formatField(i, AeFieldType.AN_POS, 1881, 1, "");
		formatField(i, AeFieldType.AN_POS, 1882, 1, "");
		formatField(i, AeFieldType.AN_POS, 1883, 15, "");

		// Closing marker at the last position, the same as in every other record.
		formatField(i, AeFieldType.AN_POS, 1898, 1, "A");

	}

	/**
	 * Separate sending is recognised only by the exact code "2" from getTipologiaInvio.
	 */
	private boolean isInvioSeparato() {

		if (getTipologiaInvio().equals("2")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Writes D rows from the non-positional code and value pairs. Each map key becomes the module
	 * progressive at position 18, and each key gets its own run of rows. A null map writes
	 * nothing.
	 */
	private void recordD(Impresa impresa, boolean auto) throws Exception {

		setImpresaCorrente(impresa);
		Sostituto sostituto = new Sostituto(impresa, intermediario);

		Map<Integer, List<ValoriRecordD_770S>> valori_non_posizionali_map = getValoriNonPosizionaliRecordD(auto);
		if (valori_non_posizionali_map != null) {
			for (Map.Entry<Integer, List<ValoriRecordD_770S>> entry : valori_non_posizionali_map.entrySet()) {
				int progvo = entry.getKey();

				List<ValoriRecordD_770S> valori_non_posizionali_list = entry.getValue();

				// num record agg.
				int size = valori_non_posizionali_list.size();
				// Creates one record for every 75 pairs or part of them, so 150 pairs yield two
				// records and an empty list none.
				int rows = (size + 74) / 75;
				// Each row repeats the header fields at 1 to 89, holds up to 75 pairs from
				// position 90 and ends with filler at 1890 and "A" at 1898.
				for (int row = 0; row < rows; row++) {
					i++;
					num_record_d++;
					formatField(i, AeFieldType.AN_POS, 1, 1, "D");
					formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
					formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progvo));
					formatField(i, AeFieldType.AN_POS, 26, 3, "");
					formatField(i, AeFieldType.AN_POS, 29, 25, "");
					formatField(i, AeFieldType.AN_POS, 54, 20,  this.getIdDichiaraz());
					formatField(i, AeFieldType.AN_POS, 74, 16, "02037540412");
					// Each pair takes 8 characters for the code and 16 for the value, so pair t
					// starts at 90 + 24t. The 75th pair (t = 74) starts at 1866 and ends at 1889,
					// just before the filler at 1890.
					int start = 90;
					for (int t = 0; t < 75; t++) {
						int index = t + row * 75;
						// On the last row of a list whose size is not a multiple of 75, slots past
						// the end are skipped and start stops advancing. For example, 80 pairs
						// leave 5 on the second row, occupying positions 90 to 209.
						if (size > index) {
							ValoriRecordD_770S coppia = valori_non_posizionali_list.get(index);
							formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
							formatField(i, coppia.tipo, start + 8, 16, coppia.value);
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
		this.setImpresaCorrente(impresa);
		int progr_modulo = 1;
		Sostituto sostituto = new Sostituto(impresa, intermediario);
		List<ValoriRecordI_770S> valori_non_posizionali = this.getValoriNonPosizionaliRecordI();
		if (valori_non_posizionali != null) {
			int size = valori_non_posizionali.size();
			// Integer division plus the inclusive loop below gives size / 75 + 1 rows. For
			// example, 80 pairs give two rows, the second holding pairs 75 to 79, and an empty
			// list still yields one row with only the header fields.
			int rows = size / 75;
			for (int row = 0; row <= rows; row++) {
				i++;
				num_record_i++;
				formatField(i, AeFieldType.AN_POS, 1, 1, "I");
				formatField(i, AeFieldType.AN_POS, 2, 16,  sostituto.cf_piva);
				formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progr_modulo));
				formatField(i, AeFieldType.AN_POS, 26, 3, "");
				formatField(i, AeFieldType.AN_POS, 29, 25,  "");
				formatField(i, AeFieldType.AN_POS, 54, 20,  this.getIdDichiaraz());
				formatField(i, AeFieldType.AN_POS, 74, 16,  "02037540412");
				int start = 90;
				for (int t = 0; t < 75; t++) {
					int index = t + row * 75;
					if (valori_non_posizionali.size() > index) {
						ValoriRecordI_770S coppia = valori_non_posizionali.get(index);
						formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
						formatField(i, coppia.tipo, start + 8, 16, coppia.value);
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
		// Each count is a 9-digit numeric field at 16, 25, 34, 43 and 52, in the order B, D, E, I,
		// J.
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
	 * Clears the current impresa and lavoratore so that no earlier selection carries into this
	 * run, and loads intermediario, which the Sostituto objects in recordB and recordD read.
	 */
	public void initSave(List<Impresa> contribuenti) {
		this.setImpresaCorrente(null);
		this.setLavoratoreCorrente(null);
		this.intermediario = this.getIntermediario();
		if (contribuenti != null) {
			// A non-null list must hold at least one impresa, since the first one names the file.
			// For example, a partita IVA P gives "P_77021.770"; with a null list the name set by
			// the constructor stays.
			Impresa impresa = contribuenti.get(0);
			String fileName = impresa.getPiva()  + "_" + this.getName() + this.getExtension();
			this.setFileNameWithoutPath(fileName);
		}
		// The output directory always comes from Global, whether or not a list was given.
		String path = Global.get770DirFullName();
		setPath(path);
	}

	/**
	 * Runs the whole export in a fixed order: set up the save, write header A, write B and D rows
	 * for each impresa, write trailer Z, then save the file.
	 */
	public void saveFile(boolean auto) throws Exception {
		// The list is built from the single impresa returned by getImpresa, so the loop below
		// handles one contribuente.
		List<Impresa> contribuenti = ListUtils.createList(this.getImpresa());

		this.initSave(contribuenti);

		// Header A is written at row 0 before the loop, so B rows start at row 1.
		recordA();
		if (contribuenti != null) {
			for (Impresa impresa : contribuenti) {
				setImpresaCorrente(impresa);
				recordB(impresa);
				recordD(impresa, auto);
			}
		}

		// The trailer is written only after the loop, so its B and D totals include every impresa.
		recordZ();
		// A save failure is printed and rethrown, so the caller sees it.
		try {
			this.save();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}


}
