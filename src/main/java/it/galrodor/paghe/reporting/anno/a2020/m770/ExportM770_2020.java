/*
 * Builds a fixed-width 770 declaration file and writes it through the inherited save(). saveFile
 * first sets the file name and path, then writes one A header record. For each firm in the list it
 * writes a B record and its D records, then a Z trailer that carries the record counters. Each
 * record is a row numbered by the shared field i, and its fields are given as a start column and a
 * width up to column 1898. The record methods therefore rely on being called in this order on the
 * same instance.
 */
package it.galrodor.paghe.reporting.anno.a2020.m770;

import static it.galrodor.paghe.reporting.export.m770.AeFieldType.AN_NON_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.AN_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.CB_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.CF_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.CN_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.DATA_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.NU_POS;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.anno.a2016.FirmatarioAe;
import it.galrodor.paghe.logic.anno.a2016.Incaricato;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.reporting.export.m770.ValoriRecordD_770S;
import it.galrodor.paghe.reporting.export.m770.ValoriRecordI_770S;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;

import java.util.List;
import java.util.Map;

/**
 * @ingroup 770
 * @brief M770 (modello 770)
 */
public class ExportM770_2020 extends M770Pojo_2020 {

	/**
	 * Per-type record counters; recordZ writes them into its trailer fields.
	 */
	int num_record_b = 0;
	int num_record_d = 0;
	int num_record_e = 0;
	int num_record_i = 0;
	int num_record_j = 0;
	/**
	 * Current row index shared by every record method; recordA writes at its current value, and
	 * each later record increments it before writing.
	 */
	int i = 0;

	/**
	 * Default file name is the name plus ".770"; initSave replaces it with a per-firm name when it
	 * is given a list.
	 */
	public ExportM770_2020() {
		setExtension(".770");
		String name = "77O20";
		setName(name);
		setFileNameWithoutPath(name + this.getExtension());
	}

	@Override
	public void exportToFile() throws Exception {
		// true is passed through saveFile to getValoriNonPosizionaliRecordD, matching the message
		// below that paid amounts are taken as the amounts actually due.
		boolean auto = true;
		Global.showInfo("La procedura elaborerà il modello 770, indicando come importi versati le somme effettivamente dovute." + Consts.NEW_LINE
				+ "Diversamente qualora non siano state versate per intero gli importi dovuti, occorrerà modifcare i dati " + Consts.NEW_LINE + "con l'ausilio dle software 770Online dell'Agenzia delle Entrate");
		saveFile(auto);
	}

	/**
	 * Writes the header without incrementing i, so on a fresh instance it lands in row 0 and the
	 * first B record lands in row 1.
	 */
	private void recordA() {
		dummy2();
		// Columns are contiguous here, for example 1 plus 1 gives 2, 2 plus 14 gives 16, and 16
		// plus 5 gives 21.
		formatField(i, AN_POS, 1, 1, "A");
		/** Campo AN Filler */
		formatField(i, AN_POS, 2, 14, "");
		/** Campo AN Costante 770 */
		formatField(i, AN_POS, 16, 5, "770" + getTwoDigit());
		/** Campo NU Codice tipo fornitore */
		formatField(i, NU_POS, 21, 2, String.valueOf(id_tipo_fornitore_cu));
		/** Campo AN Codice Fiscale fornitore */
		formatField(i, AN_POS, 23, 16, this.cf_fornitore);
		/** Campo AN Spazi */
		formatField(i, AN_POS, 39, 483, "");
		/** Campo AN Nome del software */
		formatField(i, AN_POS, 530, 100, "Elaborato con PAYROLL DESK (payroll-desk.example)");
		/**
		 * Campo AN Filler
		 * TODO 770 verificare se questo campo rimane così, oppure "Impresa idImpresa" ha lo 0 davanti?
		 */
		formatField(i, AN_POS, 630, 1068, "");
		/** Campo AN Filler */
		formatField(i, AN_POS, 1698, 200, "");
		/** Campo AN ultimo carattere */
		formatField(i, AN_POS, 1898, 1, "A");
	}

	/**
	 * Writes one B record for the firm: the taxpayer's identity, the signer, the sections present,
	 * and the intermediary's commitment data.
	 */
	private void recordB(final Impresa impresa) {
		setImpresaCorrente(impresa);
		Sostituto sostituto = new Sostituto(impresa, this.intermediario);

		getEventiEccez();

		this.isQuadroSt();
		this.isQuadroSv();
		this.isQuadroSx();
		this.isQuadroSy();

		// The row is advanced and counted before any field is written, so the count in the Z
		// record matches the rows produced.
		i++;
		num_record_b++;
		formatField(i, AN_POS, 1, 1, "B");
		formatField(i, AN_POS, 2, 16, sostituto.cf_piva);
		int num_modulo = 1;
		// The B record always carries module number 1.
		formatField(i, NU_POS, 18, 8, "" + num_modulo);

		String tipoProcSw = " PO"; //TODO  DA implem
		/** Campo AN Tipo di procedura */
		formatField(i, AN_POS, 26, 3, tipoProcSw);

		formatField(i, AN_POS, 29, 25, "");
		/** Campo AN Identificativo della dichiarazione */
		formatField(i, AN_POS, 54, 20, this.getIdDichiaraz());

		formatField(i, AN_POS, 74, 16, "02037540412");

		formatField(i, AN_POS, 90, 1, "0"); //TODO  DA implem
		/**
		 * I campi 91-115 vengono valorizzati solo in caso di dichiarazione integrativa o
		 * correttiva
		 */
		boolean integrativa = this.isDichiarazioneIntegrativa();
		boolean correttiva = this.isDichiarazioneCorrettiva();
		// Protocol data and the two flags are written only for an integrative or corrective
		// return; otherwise columns 91 to 115 get no value from this method.
		if (integrativa || correttiva) {
			formatField(i, NU_POS, 91, 17, this.getProtocolloIdentificativoInvio());
			formatField(i, NU_POS, 108, 6, this.getProtocolloProgressivoAttribuito());
			// The corrective flag goes in column 114 and the integrative flag in column 115, both
			// as output of formatBoolean.
			formatField(i, CB_POS, 114, 1, formatBoolean(correttiva));
			formatField(i, CB_POS, 115, 1, formatBoolean(integrativa));
		}

		/** Campo AN Cognome oppure Denominazione */
		if (sostituto.isPersonaGiuridica()) {
			// A legal person fills only the name field at column 160 (width 60); a natural person
			// instead fills surname, first name, birthplace, birth date and sex in columns 116 to
			// 270.
			formatField(i, AN_POS, 160, 60, sostituto.denominaz);
		} else {
			formatField(i, AN_POS, 116, 24, sostituto.cognome); // Cognome (24 caratteri)
			formatField(i, AN_POS, 140, 20, sostituto.nome); // Nome (20 caratteri)
			formatField(i, AN_POS, 220, 40, sostituto.nascita_comune_denom); // Comune di nascita (40
																				// caratteri)
			formatField(i, AN_POS, 260, 2, sostituto.nascita_prov); // Provincia dove è avvenuta la
																	// nascita (2 caratteri)
			formatField(i, DATA_POS, 262, 8, sostituto.nascita_data); // Data di nascita (8 caratteri)
			formatField(i, AN_POS, 270, 1, sostituto.sesso);

		}
		/** Campo AN Filler */
		formatField(i, AN_POS, 271, 5, "");
		formatField(i, NU_POS, 276, 2, "");
		formatField(i, CB_POS, 278, 1, "");
		/** Campo AN Codice attività */
		formatField(i, AN_POS, 279, 6, sostituto.ateco);
		formatField(i, AN_POS, 285, 100, sostituto.email);
		formatField(i, AN_POS, 385, 12, sostituto.cell);
		formatField(i, AN_POS, 397, 79, "");

		/** RESIDENTI ALL'ESTERO */
		if (sostituto.isResidenteEstero()) {
			// For a taxpayer resident abroad, the country takes the tax-agency code of the foreign
			// state, written in three numeric columns.
			Statoestero stato = sostituto.getStatoEstero();
			String idStatoEstero = stato.getIdAgenziaEntrateAsString();
			formatField(i, NU_POS, 476, 3, idStatoEstero);
			formatField(i, AN_POS, 479, 24, "");
		}

		/** PERSONE NON FISICHE */
		if (impresa.isPersonaGiuridica()) {
			// This block of columns 503 to 796 depends on impresa.isPersonaGiuridica(), whereas
			// the name and signer blocks depend on sostituto.isPersonaGiuridica().
			formatField(i, NU_POS, 503, 1, sostituto.stato);
			/** Campo NU Codice natura giuridica */
			formatField(i, NU_POS, 504, 2, sostituto.pg_natura_giuridica);
			formatField(i, AN_POS, 506, 1, sostituto.situazione);
			formatField(i, CN_POS, 507, 11, "");
			formatField(i, AN_POS, 518, 41, "");
			formatField(i, AN_POS, 559, 127, "");
			formatField(i, AN_POS, 686, 111, "");
		}

		Personafisica firmatario_pf = this.getFirmatario();
		FirmatarioAe firmatario = new FirmatarioAe(firmatario_pf, sostituto);
		
		// The full signer block, columns 797 to 1105, is filled only for a legal person; otherwise
		// only an empty tax code and the office code are written.
		if (sostituto.isPersonaGiuridica()) {
			/** Campo CF Codice Fiscale del firmatario */
			formatField(i, CF_POS, 797, 16, firmatario.firm_cf);
			formatField(i, NU_POS, 813, 2, firmatario.firm_cod_carica);
			formatField(i, DATA_POS, 815, 8, "");
			formatField(i, AN_POS, 823, 11, "");
			formatField(i, AN_POS, 834, 60, "");
			formatField(i, AN_POS, 894, 24, firmatario.firm_cogn);
			formatField(i, AN_POS, 918, 20, firmatario.firm_nome);
			formatField(i, AN_POS, 938, 1, firmatario.firm_sesso);
			formatField(i, DATA_POS, 939, 8, firmatario.firm_nascita_data);
			formatField(i, AN_POS, 947, 40, firmatario.comune_o_stato_nascita);
			formatField(i, AN_POS, 987, 2, firmatario.provincia_nascita);
			formatField(i, NU_POS, 989, 3, firmatario.residenza_estero_stato_cod);
			formatField(i, AN_POS, 992, 24, firmatario.firm_residenza_estero_provincia);
			formatField(i, AN_POS, 1016, 24, firmatario.firm_residenza_estero_local);
			formatField(i, AN_POS, 1040, 35, firmatario.firm_residenza_estero_indirizzo);
			formatField(i, AN_POS, 1075, 12, firmatario.firm_tel_cell);

			formatField(i, DATA_POS, 1087, 8, "");
			formatField(i, CN_POS, 1095, 11, firmatario.rappr_piva_ente_societa);
		} else {
			formatField(i, CN_POS, 797, 16, "");
			formatField(i, NU_POS, 813, 2, firmatario.firm_cod_carica);
		}

		formatField(i, AN_POS, 1106, 8, "");
		formatField(i, AN_POS, 1114, 16, "");
		/** Campo NU Tipologia di invio */
		formatField(i, NU_POS, 1130, 1, this.getTipologiaInvio());
		formatField(i, CB_POS, 1131, 1, formatBoolean(this.isQuadroSf()));
		formatField(i, CB_POS, 1132, 1, formatBoolean(this.isQuadroSg()));
		formatField(i, CB_POS, 1133, 1, formatBoolean(this.isQuadroSh()));
		formatField(i, CB_POS, 1134, 1, formatBoolean(this.isQuadroSi()));
		formatField(i, CB_POS, 1135, 1, formatBoolean(this.isQuadroSk()));
		formatField(i, CB_POS, 1136, 1, formatBoolean(this.isQuadroSl()));
		formatField(i, CB_POS, 1137, 1, formatBoolean(this.isQuadroSm()));
		formatField(i, CB_POS, 1138, 1, formatBoolean(this.isQuadroSo()));
		formatField(i, CB_POS, 1139, 1, formatBoolean(this.isQuadroSp()));
		formatField(i, CB_POS, 1140, 1, formatBoolean(this.isQuadroSq()));
		formatField(i, CB_POS, 1141, 1, formatBoolean(this.isQuadroSt()));
		formatField(i, CB_POS, 1142, 1, formatBoolean(this.isQuadroSv()));
		formatField(i, CB_POS, 1143, 1, formatBoolean(this.isQuadroSx()));
		formatField(i, CB_POS, 1144, 1, formatBoolean(this.isQuadroSy()));
		formatField(i, CB_POS, 1145, 1, formatBoolean(this.isQuadroSs()));
		formatField(i, CB_POS, 1146, 1, formatBoolean(this.isQuadroDi()));
		// Column 1147 is always set to "1", independent of any section check.
		formatField(i, CB_POS, 1147, 1, "1");
		formatField(i, CB_POS, 1148, 1, "");
		formatField(i, CB_POS, 1149, 1, "");
		formatField(i, CB_POS, 1150, 1, "");
		formatField(i, CB_POS, 1151, 1, "");
		/** L'invio separato non è supportato */
		if (this.isInvioSeparato()) {
			formatField(i, CF_POS, 1152, 16, "");
			formatField(i, CB_POS, 1168, 1, "");
			formatField(i, CB_POS, 1169, 1, "");
			formatField(i, CB_POS, 1170, 1, "");
			formatField(i, CB_POS, 1171, 1, "");
			formatField(i, CB_POS, 1172, 1, "");
			formatField(i, CB_POS, 1173, 1, "");
			formatField(i, CF_POS, 1174, 16, "");
			formatField(i, CB_POS, 1190, 1, "");
			formatField(i, CB_POS, 1191, 1, "");
			formatField(i, CB_POS, 1192, 1, "");
			formatField(i, CB_POS, 1193, 1, "");
			formatField(i, CB_POS, 1194, 1, "");
			formatField(i, CB_POS, 1195, 1, "");
			formatField(i, AN_POS, 1196, 1, "");
			formatField(i, NU_POS, 1197, 1, "");
			throw new RuntimeException("NON IMPLEMENTATA");
		} else {
			boolean certificazioni_lavoro_dip = true;
			boolean certificazioni_lavoro_aut = false;
			String cf_restante_parte = "";
			// When the sending is not separate, column 1198 is always set to "1".
			formatField(i, CB_POS, 1198, 1, "1");
		}

		formatField(i, CB_POS, 1289, 1, "");
		formatField(i, AN_POS, 1290, 123, "");
		formatField(i, AN_POS, 1413, 24, "");
		formatField(i, AN_POS, 1437, 20, "");
		formatField(i, AN_POS, 1457, 40, "");
		formatField(i, NU_POS, 1497, 2, "0");

		formatField(i, AN_POS, 1499, 4, "");
		formatField(i, AN_POS, 1503, 5, "");
		formatField(i, AN_POS, 1508, 15, "");
		formatField(i, AN_POS, 1523, 35, "");
		formatField(i, AN_POS, 1558, 10, "");
		formatField(i, AN_POS, 1568, 35, "");
		formatField(i, AN_POS, 1603, 24, "");
		formatField(i, AN_POS, 1627, 3, "");
		formatField(i, AN_POS, 1630, 83, "");
		String interm_avviso_telem = "1";// TODO DA implem
		String interm_ricez_telem = "1";// TODO DA implem
		formatField(i, AN_POS, 1713, 1, interm_avviso_telem);
		formatField(i, AN_POS, 1714, 1, interm_ricez_telem);
		/** INCARICATO */
		Incaricato incaricato = new Incaricato(impresa, this.intermediario, this.getDataImpegno().getTime());
		formatField(i, CF_POS, 1715, 16, incaricato.incaricato_cf);
		formatField(i, NU_POS, 1731, 5, "");
		formatField(i, NU_POS, 1736, 1, incaricato.int_impegno);
		formatField(i, DATA_POS, 1737, 8, incaricato.getDataImpegnoAsString());
		// Column 1745 is always set to "1".
		formatField(i, CB_POS, 1745, 1, "1");

		formatField(i, AN_POS, 1844, 20, "");
		formatField(i, AN_POS, 1864, 7, "");
		formatField(i, AN_POS, 1871, 3, "");
		formatField(i, AN_POS, 1874, 3, "");
		formatField(i, AN_POS, 1877, 1, "");
		formatField(i, AN_POS, 1878, 1, "");
		formatField(i, AN_POS, 1879, 1, "");
		formatField(i, AN_POS, 1880, 1, "");
		formatField(i, AN_POS, 1881, 1, "");
		formatField(i, AN_POS, 1882, 1, "");
		formatField(i, AN_POS, 1883, 15, "");

		// Every record ends with "A" in column 1898, so each row is 1898 columns wide.
		formatField(i, AN_POS, 1898, 1, "A");
	}

	/**
	 * True only when the sending type is exactly "2"; any other value, including an empty string,
	 * counts as not separate.
	 */
	private boolean isInvioSeparato() {
		if (this.getTipologiaInvio().equals("2")) {
			return true;
		}
		return false;
	}

	/***********************************************************************************************
	 * RECORD D
	 **********************************************************************************************/
	private void recordD(final Impresa impresa, boolean auto) throws Exception {
		// Writes D records holding code/value pairs, grouped by module number: each key of the map
		// is a module and its list holds that module's pairs.
		setImpresaCorrente(impresa);
		Sostituto sostituto = new Sostituto(impresa, this.intermediario);
		Map<Integer, List<ValoriRecordD_770S>> valori_non_posizionali_map = this.getValoriNonPosizionaliRecordD(auto);
		// A null map writes no D records and leaves num_record_d unchanged.
		if (valori_non_posizionali_map != null) {
			for (Map.Entry<Integer, List<ValoriRecordD_770S>> entry : valori_non_posizionali_map.entrySet()) {
				int progvo = entry.getKey();
				List<ValoriRecordD_770S> valori_non_posizionali_list = entry.getValue();
				int size = valori_non_posizionali_list.size();
				// al massimo 75 coppie codice/valore per record
				int rows = (size + 74) / 75;
				for (int row = 0; row < rows; row++) {
					i++;
					this.num_record_d++;
					formatField(i, AN_POS, 1, 1, "D");
					formatField(i, AN_POS, 2, 16, sostituto.cf_piva);
					// The map key is written as the module number, so every record for one key
					// repeats the same number.
					formatField(i, NU_POS, 18, 8, "" + progvo);
					formatField(i, AN_POS, 26, 3, "");
					formatField(i, AN_POS, 29, 25, "");
					formatField(i, AN_POS, 54, 20, this.getIdDichiaraz());
					// Same constant as in column 74 of the B record, so all records of one firm
					// carry it.
					formatField(i, AN_POS, 74, 16, "02037540412");
					// Each pair takes 8 columns for the code and 16 for the value, so 75 pairs
					// fill 90 + 75 × 24 = 1890, where the 8-column filler starts.
					int start = 90;
					for (int t = 0; t < 75; t++) {
						// Record row picks pairs row × 75 to row × 75 + 74; for 100 pairs, the
						// second record holds indexes 75 to 99 and stops there.
						int index = t + row * 75;
						if (size > index) {
							ValoriRecordD_770S coppia = valori_non_posizionali_list.get(index);
							formatField(i, AN_NON_POS, start, 8, coppia.cod);
							// The value uses the field type carried by the pair itself, unlike the
							// code, which is always non-positional alphanumeric.
							formatField(i, coppia.tipo, start + 8, 16, coppia.value);
							start = start + 8 + 16;
						}
					}
					formatField(i, AN_POS, 1890, 8, "");
					formatField(i, AN_POS, 1898, 1, "A");
				}
			}
		}
	}

	private void recordI(final Impresa impresa) {
		setImpresaCorrente(impresa);
		int progr_modulo = 1;
		Sostituto sostituto = new Sostituto(impresa, this.intermediario);
		List<ValoriRecordI_770S> valori_non_posizionali = this.getValoriNonPosizionaliRecordI();
		if (valori_non_posizionali != null) {
			int size = valori_non_posizionali.size();
			int rows = size / 75;
			for (int row = 0; row <= rows; row++) {
				i++;
				this.num_record_i++;
				formatField(i, AN_POS, 1, 1, "I");
				formatField(i, AN_POS, 2, 16, sostituto.cf_piva);
				formatField(i, NU_POS, 18, 8, "" + progr_modulo);
				formatField(i, AN_POS, 26, 3, "");
				formatField(i, AN_POS, 29, 25, "");
				formatField(i, AN_POS, 54, 20, this.getIdDichiaraz());
				formatField(i, AN_POS, 74, 16, "02037540412");
				int start = 90;
				for (int t = 0; t < 75; t++) {
					int index = t + row * 75;
					if (valori_non_posizionali.size() > index) {
						ValoriRecordI_770S coppia = valori_non_posizionali.get(index);
						formatField(i, AN_NON_POS, start, 8, coppia.cod);
						formatField(i, coppia.tipo, start + 8, 16, coppia.value);
						start = start + 8 + 16;
					}
				}
				formatField(i, AN_POS, 1890, 8, "");
				formatField(i, AN_POS, 1898, 1, "A");
			}
		}
	}

	/**
	 * The trailer is written after all B and D records, so the counters it copies are final for
	 * this file.
	 */
	private void recordZ() {
		i++;
		formatField(i, AN_POS, 1, 1, "Z");
		formatField(i, AN_POS, 2, 14, "");
		formatField(i, NU_POS, 16, 9, String.valueOf(num_record_b));
		formatField(i, NU_POS, 25, 9, String.valueOf(num_record_d));
		formatField(i, NU_POS, 34, 9, String.valueOf(num_record_e));
		formatField(i, NU_POS, 43, 9, String.valueOf(num_record_i));
		formatField(i, NU_POS, 52, 9, String.valueOf(num_record_j));
		formatField(i, AN_POS, 61, 9, "");
		formatField(i, AN_POS, 70, 1828, "");
		formatField(i, AN_POS, 1898, 1, "A");
	}

	/**
	 * Resets the current firm and worker and loads the intermediary that recordB and recordD pass
	 * to Sostituto and Incaricato.
	 */
	public void initSave(List<Impresa> contribuenti) {
		setImpresaCorrente(null);
		setLavoratoreCorrente(null);
		this.intermediario = getIntermediario();
		if (contribuenti != null) {
			// A non-null list must hold at least one firm; its VAT number names the file, for
			// example VAT number + "_77O20.770".
			Impresa impresa = contribuenti.get(0);
			String fileName = impresa.getPiva() + "_" + this.getName() + this.getExtension();
			setFileNameWithoutPath(fileName);
		}
		// The output directory is always taken from Global, whether or not a list was given.
		String path = Global.get770DirFullName();
		setPath(path);
	}

	public void saveFile(boolean auto) throws Exception {
		// The list built from getImpresa() drives both the file name in initSave and the loop
		// below.
		List<Impresa> contribuenti = ListUtils.createList(getImpresa());
		// Must run before recordA so that name, path and intermediary are set before any record is
		// built.
		initSave(contribuenti);
		recordA();
		if (contribuenti != null) {
			for (Impresa impresa : contribuenti) {
				// The current firm is set here and again inside recordB and recordD, since each of
				// those methods sets it for itself.
				setImpresaCorrente(impresa);
				recordB(impresa);
				recordD(impresa, auto);
			}
		}
		recordZ();
		// A failed save is printed and passed on, so the caller is told the file was not written.
		try {
			// The file is written only after the Z trailer, so the A, B, D and Z rows are all
			// present when save() runs.
			save();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
