/*
 * Builds a fixed-width 770 declaration file: every record is one row whose fields `formatField`
 * places by 1-based start column and width, and every record method writes "A" at column 1898.
 * `saveFile` drives the flow. `initSave` sets the intermediary, the file name and the directory.
 * Then `recordA` writes the header, and for each `impresa` `recordB` writes one frontispiece row
 * followed by its `recordD` rows. Finally `recordZ` writes the trailer and `save` writes the file.
 * All record methods share `rowNum` and the per-type counters, so the call order matters: the
 * header must come first and the trailer, which reports the counters, must come last.
 */
package it.galrodor.paghe.reporting.anno.a2017.m770;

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

public class ExportM770_2017 extends M770Pojo_2017 {

	/**
	 * Per-type record counters, incremented as each record is written and reported by `recordZ` in
	 * five 9-column numeric fields starting at columns 16, 25, 34, 43 and 52.
	 */
	int num_record_b = 0;
	int num_record_d = 0;
	int num_record_e = 0;
	int num_record_i = 0;
	int num_record_j = 0;

	/**
	 * Row index passed to every `formatField` call; `recordA` writes at row 0 without
	 * incrementing, and every later record increments it first, so the first B record lands on row
	 * 1.
	 */
	int rowNum = 0;

	public ExportM770_2017() {
		// Sets a default file name of name plus extension; `initSave` replaces it with a name
		// prefixed by the company's VAT number when a company list is given.
		setExtension(".770");

		String nameReport = "77O17";
		setName(nameReport);
		setFileNameWithoutPath(nameReport + getExtension());
	}

	@Override
	public void exportToFile() throws Exception {

		// The fixed `true` travels through `saveFile` into `recordD`, where it selects how
		// `getValoriNonPosizionaliRecordD` builds the code/value pairs.
		boolean auto = true;
		// The user sees this information message before anything is written; the export then runs
		// without further prompts.
		Global.showInfo("La procedura elaborerà il modello 770, indicando come importi versati le somme effettivamente dovute."
				+ Consts.NEW_LINE
				+ "Diversamente qualora non siano state versate per intero gli importi dovuti, occorrerà modifcare i dati "
				+ Consts.NEW_LINE + "con l'ausilio dle software 770Online dell'Agenzia delle Entrate");
		saveFile(auto);

	}

	/**
	 * Writes the header record on the current row, which is row 0 because `saveFile` calls this
	 * before any method that increments `rowNum`.
	 */
	private void recordA() {

		dummy2();

		// record A
		formatField(rowNum, AeFieldType.AN_POS, 1, 1, "A");
		formatField(rowNum, AeFieldType.AN_POS, 2, 14, "");
		// Supply code: "770" followed by the two digits from `getTwoDigit()`, filling the 5
		// columns from 16.
		formatField(rowNum, AeFieldType.AN_POS, 16, 5, "770" + getTwoDigit());
		formatField(rowNum, AeFieldType.NU_POS, 21, 2, String.valueOf(id_tipo_fornitore_cu));
		formatField(rowNum, AeFieldType.AN_POS, 23, 16, cf_fornitore);
		formatField(rowNum, AeFieldType.AN_POS, 39, 483, "");
		formatField(rowNum, AeFieldType.AN_POS, 530, 100, "Elaborato con GESTIONALE STIPENDI (gestionale-stipendi.example)");
		formatField(rowNum, AeFieldType.AN_POS, 630, 1068, "");
		formatField(rowNum, AeFieldType.AN_POS, 1698, 200, "");
		formatField(rowNum, AeFieldType.AN_POS, 1898, 1, "A");
	}

	/**
	 * Writes one frontispiece record for the given company: withholding-agent identity,
	 * declaration type, signer, section flags and intermediary data. It increments `rowNum` and
	 * `num_record_b` before writing, so it must run after `recordA`.
	 */
	private void recordB(Impresa impresa) {

		Sostituto sostituto = new Sostituto(impresa, intermediario);
		
		getEventiEccez();

		// Per la compilazione di questi quadri occorre utilizzare
		// l'applicazione 770Online
		isQuadroSt();
		isQuadroSv();
		isQuadroSx();
		isQuadroSy();

		rowNum++;
		num_record_b++;

		// record B
		formatField(rowNum, AeFieldType.AN_POS, 1, 1, "B");
		formatField(rowNum, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva); // codfisc_sost

		formatField(rowNum, AeFieldType.NU_POS, 18, 8, "1"); // numero modulo

		String tipoProcSw = " PO";
		formatField(rowNum, AeFieldType.AN_POS, 26, 3, tipoProcSw);

		formatField(rowNum, AeFieldType.AN_POS, 29, 25, ""); // altri
																		// dati

		formatField(rowNum, AeFieldType.AN_POS, 54, 20, getIdDichiaraz()); // informazioni
																			// telematiche

		formatField(rowNum, AeFieldType.AN_POS, 74, 16, "02037540412"); // codice
																		// fornitura
		formatField(rowNum, AeFieldType.AN_POS, 90, 1, "0");

		// Both flags are rendered by `formatBoolean` into the single check-box columns 92
		// (corrective) and 94 (supplementary).
		boolean integrativa = isDichiarazioneIntegrativa();
		boolean correttiva = isDichiarazioneCorrettiva();
		formatField(rowNum, AeFieldType.NU_POS, 91, 1, String.valueOf(tipoSost)); // tipo
																					// sostituto
		formatField(rowNum, AeFieldType.CB_POS, 92, 1, formatBoolean(correttiva)); // dichiarazione_correttiva

		formatField(rowNum, AeFieldType.AN_POS, 93, 1, "");
		formatField(rowNum, AeFieldType.CB_POS, 94, 1, formatBoolean(integrativa));

		// A legal entity writes only its name in columns 139-198; a natural person instead fills
		// surname, first name, birth place, province, date and sex in columns 95-138 and 199-249,
		// leaving the other block unwritten.
		if (sostituto.isPersonaGiuridica()) {
			formatField(rowNum, AeFieldType.AN_POS, 139, 60, sostituto.denominaz);
		} else {
			formatField(rowNum, AeFieldType.AN_POS, 95, 24, sostituto.cognome);
			formatField(rowNum, AeFieldType.AN_POS, 119, 20, sostituto.nome);
			formatField(rowNum, AeFieldType.AN_POS, 199, 40, sostituto.nascita_comune_denom);
			formatField(rowNum, AeFieldType.AN_POS, 239, 2, sostituto.nascita_prov);
			formatField(rowNum, AeFieldType.DATA_POS, 241, 8, sostituto.nascita_data);
			formatField(rowNum, AeFieldType.AN_POS, 249, 1, sostituto.sesso);
		}

		formatField(rowNum, AeFieldType.AN_POS, 250, 10, "");

		formatField(rowNum, AeFieldType.NU_POS, 260, 2, "");
		formatField(rowNum, AeFieldType.AN_POS, 262, 1, "");

		formatField(rowNum, AeFieldType.AN_POS, 263, 6, sostituto.ateco);
		formatField(rowNum, AeFieldType.AN_POS, 269, 100, sostituto.email);
		formatField(rowNum, AeFieldType.AN_POS, 369, 12, sostituto.cell);

		formatField(rowNum, AeFieldType.AN_POS, 381, 79, "");

		// For a foreign resident, the 3-digit state code comes from the `Statoestero` agency id as
		// a string; for residents, columns 460-486 are not written.
		if (sostituto.isResidenteEstero()) {
			// specificare lo stato estero
			Statoestero stato = sostituto.getStatoEstero();
			String idStatoEstero = stato.getIdAgenziaEntrateAsString();

			formatField(rowNum, AeFieldType.NU_POS, 460, 3, idStatoEstero);
			formatField(rowNum, AeFieldType.AN_POS, 463, 24, "");
		}

		// This block tests `impresa` rather than `sostituto`, and fills the state, legal-nature
		// and situation codes in columns 487-490 followed by blank fields up to column 796.
		if (impresa.isPersonaGiuridica()) {

			formatField(rowNum, AeFieldType.NU_POS, 487, 1, sostituto.stato);

			formatField(rowNum, AeFieldType.NU_POS, 488, 2, sostituto.pg_natura_giuridica);

			formatField(rowNum, AeFieldType.AN_POS, 490, 1, sostituto.situazione);
			formatField(rowNum, AeFieldType.CN_POS, 491, 11, "");

			formatField(rowNum, AeFieldType.AN_POS, 502, 57, "");
			formatField(rowNum, AeFieldType.AN_POS, 559, 127, "");
			formatField(rowNum, AeFieldType.AN_POS, 686, 111, "");
		}

		// FIRMATARIO
		Personafisica firmatario_pf = this.getFirmatario();
		// `FirmatarioAe` combines the signing person with the withholding agent so the signer
		// fields below can be read as ready-made strings.
		FirmatarioAe firmatario = new FirmatarioAe(firmatario_pf, sostituto);

		// For a legal entity, the full signer block fills columns 797-1105, ending with the
		// represented entity's VAT number. Otherwise the signer tax code is left blank and only
		// the office code at column 813 is written.
		if (sostituto.isPersonaGiuridica()) {

			formatField(rowNum, AeFieldType.CF_POS, 797, 16, firmatario.firm_cf);
			formatField(rowNum, AeFieldType.NU_POS, 813, 2, firmatario.firm_cod_carica);
			
			formatField(rowNum, AeFieldType.DATA_POS, 815, 8, "");

			formatField(rowNum, AeFieldType.AN_POS, 823, 11, "");
			formatField(rowNum, AeFieldType.AN_POS, 834, 60, "");

			formatField(rowNum, AeFieldType.AN_POS, 894, 24, firmatario.firm_cogn);
			formatField(rowNum, AeFieldType.AN_POS, 918, 20, firmatario.firm_nome);
			formatField(rowNum, AeFieldType.AN_POS, 938, 1, firmatario.firm_sesso);
			formatField(rowNum, AeFieldType.DATA_POS, 939, 8, firmatario.firm_nascita_data);
			formatField(rowNum, AeFieldType.AN_POS, 947, 40, firmatario.comune_o_stato_nascita);
			formatField(rowNum, AeFieldType.AN_POS, 987, 2, firmatario.provincia_nascita);
			formatField(rowNum, AeFieldType.NU_POS, 989, 3, firmatario.residenza_estero_stato_cod);
			formatField(rowNum, AeFieldType.AN_POS, 992, 24, firmatario.firm_residenza_estero_provincia);
			formatField(rowNum, AeFieldType.AN_POS, 1016, 24, firmatario.firm_residenza_estero_local);
			formatField(rowNum, AeFieldType.AN_POS, 1040, 35, firmatario.firm_residenza_estero_indirizzo);
			
			formatField(rowNum, AeFieldType.AN_POS, 1075, 12, firmatario.firm_tel_cell);
			
			formatField(rowNum, AeFieldType.DATA_POS, 1087, 8, "");
			
			
			
			formatField(rowNum, AeFieldType.CN_POS, 1095, 11, firmatario.rappr_piva_ente_societa);
		} 
		else {

			formatField(rowNum, AeFieldType.CN_POS, 797, 16, "");
			formatField(rowNum, AeFieldType.NU_POS, 813, 2, firmatario.firm_cod_carica);
		}

		formatField(rowNum, AeFieldType.AN_POS, 1106, 8, "");
		formatField(rowNum, AeFieldType.AN_POS, 1114, 1, "");
		formatField(rowNum, AeFieldType.AN_POS, 1115, 63, "");

		boolean certificazioni_lavoro_dip = true;
		boolean certificazioni_lavoro_aut = false;

		String cf_restante_parte = "";

		// One check-box column per section, 1178 through 1196, in fixed order; each flag comes
		// from its `isQuadro...` method through `formatBoolean`.
		formatField(rowNum, AeFieldType.CB_POS, 1178, 1, formatBoolean(isQuadroSf()));
		formatField(rowNum, AeFieldType.CB_POS, 1179, 1, formatBoolean(isQuadroSg()));
		formatField(rowNum, AeFieldType.CB_POS, 1180, 1, formatBoolean(isQuadroSh()));
		formatField(rowNum, AeFieldType.CB_POS, 1181, 1, formatBoolean(isQuadroSi()));
		formatField(rowNum, AeFieldType.CB_POS, 1182, 1, formatBoolean(isQuadroSk()));
		formatField(rowNum, AeFieldType.CB_POS, 1183, 1, formatBoolean(isQuadroSl()));
		formatField(rowNum, AeFieldType.CB_POS, 1184, 1, formatBoolean(isQuadroSm()));
		formatField(rowNum, AeFieldType.CB_POS, 1185, 1, formatBoolean(isQuadroSo()));
		formatField(rowNum, AeFieldType.CB_POS, 1186, 1, formatBoolean(isQuadroSp()));
		formatField(rowNum, AeFieldType.CB_POS, 1187, 1, formatBoolean(isQuadroSq()));
		formatField(rowNum, AeFieldType.CB_POS, 1188, 1, formatBoolean(isQuadroSt()));
		formatField(rowNum, AeFieldType.CB_POS, 1189, 1, formatBoolean(isQuadroSv()));
		formatField(rowNum, AeFieldType.CB_POS, 1190, 1, formatBoolean(isQuadroSx()));
		formatField(rowNum, AeFieldType.CB_POS, 1191, 1, formatBoolean(isQuadroSy()));
		formatField(rowNum, AeFieldType.CB_POS, 1192, 1, formatBoolean(isQuadroSs()));
		formatField(rowNum, AeFieldType.CB_POS, 1193, 1, formatBoolean(isQuadroDi()));
		formatField(rowNum, AeFieldType.CB_POS, 1194, 1, formatBoolean(isQuadroDip()));
		formatField(rowNum, AeFieldType.CB_POS, 1195, 1, formatBoolean(isQuadroAut()));
		formatField(rowNum, AeFieldType.CB_POS, 1196, 1, formatBoolean(isQuadroAlt()));

		formatField(rowNum, AeFieldType.CB_POS, 1197, 1, "1");

		formatField(rowNum, AeFieldType.CB_POS, 1289, 1, "");
		formatField(rowNum, AeFieldType.AN_POS, 1290, 123, "");

		formatField(rowNum, AeFieldType.AN_POS, 1413, 24, "");
		formatField(rowNum, AeFieldType.AN_POS, 1437, 20, "");
		formatField(rowNum, AeFieldType.AN_POS, 1457, 40, "");
		formatField(rowNum, AeFieldType.NU_POS, 1497, 2, "0");
		formatField(rowNum, AeFieldType.AN_POS, 1499, 4, "");
		formatField(rowNum, AeFieldType.AN_POS, 1503, 5, "");
		formatField(rowNum, AeFieldType.AN_POS, 1508, 15, "");
		formatField(rowNum, AeFieldType.AN_POS, 1523, 35, "");
		formatField(rowNum, AeFieldType.AN_POS, 1558, 10, "");
		formatField(rowNum, AeFieldType.AN_POS, 1568, 35, "");
		formatField(rowNum, AeFieldType.AN_POS, 1603, 24, "");
		formatField(rowNum, AeFieldType.AN_POS, 1627, 3, "");
		formatField(rowNum, AeFieldType.AN_POS, 1630, 83, "");

		// The two intermediary telematic options at columns 1713 and 1714 are fixed to "1".
		String interm_avviso_telem = "1";
		String interm_ricez_telem = "1";

		formatField(rowNum, AeFieldType.AN_POS, 1713, 1, interm_avviso_telem);
		formatField(rowNum, AeFieldType.AN_POS, 1714, 1, interm_ricez_telem);

		// `Incaricato` supplies the intermediary's tax code, commitment code and the commitment
		// date formatted for the 8-column date field at 1737.
		Incaricato incaricato = new Incaricato(impresa, intermediario, getDataImpegno().getTime());
		formatField(rowNum, AeFieldType.CF_POS, 1715, 16, incaricato.incaricato_cf);

		formatField(rowNum, AeFieldType.NU_POS, 1731, 5, "");

		formatField(rowNum, AeFieldType.NU_POS, 1736, 1, incaricato.int_impegno); // int_impegno
		formatField(rowNum, AeFieldType.DATA_POS, 1737, 8, incaricato.getDataImpegnoAsString()); // data_impegno

		formatField(rowNum, AeFieldType.CB_POS, 1745, 1, "1");
		formatField(rowNum, AeFieldType.AN_POS, 1844, 20, "");
		formatField(rowNum, AeFieldType.AN_POS, 1864, 7, "");
		formatField(rowNum, AeFieldType.AN_POS, 1871, 3, "");
		formatField(rowNum, AeFieldType.AN_POS, 1874, 3, "");
		formatField(rowNum, AeFieldType.AN_POS, 1877, 1, "");
		formatField(rowNum, AeFieldType.AN_POS, 1878, 1, "");
		formatField(rowNum, AeFieldType.AN_POS, 1879, 1, "");
		formatField(rowNum, AeFieldType.AN_POS, 1880, 1, "");
		formatField(rowNum, AeFieldType.AN_POS, 1881, 1, "");
		formatField(rowNum, AeFieldType.AN_POS, 1882, 1, "");
		formatField(rowNum, AeFieldType.AN_POS, 1883, 15, "");

		formatField(rowNum, AeFieldType.AN_POS, 1898, 1, "A");
	}

	/**
	 * Writes the D records for one company: for each module number (the map key), its code/value
	 * pairs are split into rows of at most 75 pairs. Nothing is written when the map is null, and
	 * a module with an empty list produces no rows.
	 */
	private void recordD(Impresa impresa, boolean auto) throws Exception {

		Sostituto sostituto = new Sostituto(impresa, intermediario);

		Map<Integer, List<ValoriRecordD_770S>> valori_non_posizionali_map = this
				.getValoriNonPosizionaliRecordD(auto);

		if (valori_non_posizionali_map != null) {

			for (Map.Entry<Integer, List<ValoriRecordD_770S>> entry : valori_non_posizionali_map.entrySet()) {

				// The map key is the module progressive and becomes the "numero modulo" field of
				// every row for that module.
				int progvo = entry.getKey();
				List<ValoriRecordD_770S> valori_non_posizionali_list = entry.getValue();

				int size = valori_non_posizionali_list.size();

				// 75 coppie codice/valore per record
				int rows = (size + 74) / 75;

				// Each row repeats the same header fields (record type, tax code, module,
				// telematic id, supply code), so the rows of one module differ only in their
				// pairs.
				for (int row = 0; row < rows; row++) {

					rowNum++;
					num_record_d++;

					formatField(rowNum, AeFieldType.AN_POS, 1, 1, "D");
					formatField(rowNum, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva); // codfisc_sost
					formatField(rowNum, AeFieldType.NU_POS, 18, 8, String.valueOf(progvo)); // numero
																							// modulo
					formatField(rowNum, AeFieldType.AN_POS, 26, 3, "");
					formatField(rowNum, AeFieldType.AN_POS, 29, 25, ""); // altri
																						// dati
					formatField(rowNum, AeFieldType.AN_POS, 54, 20, getIdDichiaraz()); // informazioni
																						// telematiche
					formatField(rowNum, AeFieldType.AN_POS, 74, 16, "02037540412"); // codice
																					// fornitura
					int start = 90;

					// `start` is reset for each row, and it advances only when a pair is actually
					// written, so the last row leaves unused columns after its final pair.
					for (int t = 0; t < 75; t++) {

						int index = t + (row * 75);

						if (size > index) {

							ValoriRecordD_770S coppia = valori_non_posizionali_list.get(index);

							// campo CODICE
							formatField(rowNum, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
							// campo VALORE
							formatField(rowNum, coppia.tipo, start + 8, 16, coppia.value);

							start = start + 8 + 16;
						}
					}

					formatField(rowNum, AeFieldType.AN_POS, 1890, 8, "");
					formatField(rowNum, AeFieldType.AN_POS, 1898, 1, "A");

				}
			}
		}
	}

	private void recordI(Impresa impresa) {
		int progr_modulo = 1;

		Sostituto sostituto = new Sostituto(impresa, intermediario);

		List<ValoriRecordI_770S> valori_non_posizionali = this.getValoriNonPosizionaliRecordI();

		if (valori_non_posizionali != null) {

			int size = valori_non_posizionali.size();
			// With 100 pairs, `rows` is 1 and the loop writes rows 0 and 1: the first holds pairs
			// 0-74, the second pairs 75-99.
			int rows = size / 75;

			for (int row = 0; row <= rows; row++) {
				rowNum++;
				num_record_i++;

				formatField(rowNum, AeFieldType.AN_POS, 1, 1, "I");
				formatField(rowNum, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva); // codfisc_sost
				formatField(rowNum, AeFieldType.NU_POS, 18, 8, String.valueOf(progr_modulo)); // numero
																								// modulo
				formatField(rowNum, AeFieldType.AN_POS, 26, 3, "");
				formatField(rowNum, AeFieldType.AN_POS, 29, 25, "");// altri
																				// dati
				formatField(rowNum, AeFieldType.AN_POS, 54, 20, getIdDichiaraz());// informazioni
																					// telematiche
				formatField(rowNum, AeFieldType.AN_POS, 74, 16, "02037540412"); // codice
																				// fornitura
				int start = 90;

				for (int t = 0; t < 75; t++) {
					int index = t + (row * 75);

					if (valori_non_posizionali.size() > index) {

						ValoriRecordI_770S coppia = valori_non_posizionali.get(index);
						formatField(rowNum, AeFieldType.AN_NON_POS, start, 8, coppia.cod); // codice
						formatField(rowNum, coppia.tipo, start + 8, 16, coppia.value); // valore
						start = start + 8 + 16;
					}
				}
				formatField(rowNum, AeFieldType.AN_POS, 1890, 8, "");
				formatField(rowNum, AeFieldType.AN_POS, 1898, 1, "A");
			}
		}
	}

	/**
	 * Writes the trailer on a new row with the five record counters. It must be the last record
	 * written, since the counts are read at this point.
	 */
	private void recordZ() {

		rowNum++;
		formatField(rowNum, AeFieldType.AN_POS, 1, 1, "Z");
		formatField(rowNum, AeFieldType.AN_POS, 2, 14, "");
		formatField(rowNum, AeFieldType.NU_POS, 16, 9, String.valueOf(num_record_b));
		formatField(rowNum, AeFieldType.NU_POS, 25, 9, String.valueOf(num_record_d));
		formatField(rowNum, AeFieldType.NU_POS, 34, 9, String.valueOf(num_record_e));
		formatField(rowNum, AeFieldType.NU_POS, 43, 9, String.valueOf(num_record_i));
		formatField(rowNum, AeFieldType.NU_POS, 52, 9, String.valueOf(num_record_j));
		formatField(rowNum, AeFieldType.AN_POS, 61, 9, "");
		formatField(rowNum, AeFieldType.AN_POS, 70, 1828, "");
		formatField(rowNum, AeFieldType.AN_POS, 1898, 1, "A");

	}

	/**
	 * Prepares the output: it loads the intermediary used by every record method, then sets the
	 * file name and target directory; it must run before any record is written.
	 */
	public void initSave(List<Impresa> contribuenti) {

		this.intermediario = getIntermediario();

		if (contribuenti != null) {
			// The file name takes the first company's VAT number, for example "12345678901_" +
			// name + extension. A null list keeps the name set by the constructor.
			Impresa impresa = contribuenti.get(0);
			String fileName = impresa.getPiva() + "_" + getName() + getExtension();
			setFileNameWithoutPath(fileName);
		}

		String path = Global.get770DirFullName();
		this.setPath(path);

	}

	/**
	 * Generates the whole file in order: header, then a B record followed by its D records for
	 * each company, then the trailer, and finally the disk write.
	 */
	public void saveFile(boolean auto) throws Exception {

		// The company list is built from `getImpresa()`, so the B/D loop below runs once for each
		// element that list holds.
		List<Impresa> contribuenti = ListUtils.createList(this.getImpresa()); // TODO
																				// gestisci
																				// la
																				// lista
																				// (non
																				// passato
																				// come
																				// param?)

		initSave(contribuenti);

		// Must come before the loop, because the header is written on row 0 and every later record
		// increments `rowNum` first.
		this.recordA();

		// Genera un unico modulo per tutti i committenti al quale e' un
		// sostituto.
		if (contribuenti != null) {

			for (Impresa impresa : contribuenti) {

				this.recordB(impresa);
				this.recordD(impresa, auto);

			}

		}

		// Written after every company's records, so the counters it reports include all B and D
		// rows.
		this.recordZ();

		// A failure while saving is printed and then passed on, so callers learn that the file
		// was not written.
		try {
			this.save();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

}
