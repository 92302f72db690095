/*
 * Builds the 770 declaration as fixed-width text rows, each ending at position 1898 with "A", and
 * saves it under the 770 directory. saveFile drives the flow: initSave sets the file name, path
 * and intermediario, recordA writes the header, each company then gets one B record and its D
 * records, and one Z record closes the file with the record counts. Each record method writes its
 * fields through formatField into the row held in i, so rows follow call order. The counters that
 * recordZ reads are complete only after every B and D record has been written.
 */
package it.galrodor.paghe.reporting.anno.a2019.m770;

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
 * Holds the row cursor and the per-type record counters for one export, and inherits formatField,
 * save and the declaration data from M770Pojo_2019.
 */
public class ExportM770_2019 extends M770Pojo_2019 {

	/**
	 * Each counter is raised once per record of its type and written into the Z trailer, so it
	 * must count exactly the rows of that type.
	 */
	int num_record_b = 0;
	int num_record_d = 0;
	int num_record_e = 0;
	int num_record_i = 0;
	int num_record_j = 0;

	/**
	 * Row index shared by all record methods; recordA writes at its current value and every later
	 * record increments it first, so on a new instance the header is row 0 and the first B record
	 * is row 1.
	 */
	int i = 0;

	/**
	 * The default file name is "77O19.770" until initSave replaces it with the company-prefixed
	 * name.
	 */
	public ExportM770_2019() {
		super();
		this.setExtension(".770");
		String nameReport = "77O19";		
		this.setName(nameReport);
		this.setFileNameWithoutPath(nameReport + this.getExtension());
	}

	@Override
	public void exportToFile() throws Exception {
		// Passed on to recordD, which hands it to getValoriNonPosizionaliRecordD when it builds
		// the values.
		final boolean auto = true;
		// The message warns that the amounts reported as paid are the amounts due, and that
		// partial payments must be corrected afterwards in the Agenzia delle Entrate software.
		Global.showInfo("La procedura elaborerà il modello 770, indicando come importi versati le somme effettivamente dovute." + Consts.NEW_LINE + "Diversamente qualora non siano state versate per intero gli importi dovuti, occorrerà modifcare i dati " + Consts.NEW_LINE + "con l'ausilio dle software 770Online dell'Agenzia delle Entrate");
		this.saveFile(auto);		
	}

	/**
	 * Header record, written at row i without moving it, so it must be the first record written.
	 */
	private void recordA() {

		this.dummy2();

		/* 1-1   */ formatField(i, AN_POS, 1, 1, "A");
		/* 2-14  */ formatField(i, AN_POS, 2, 14, "");
		/* 16-5  */ formatField(i, AN_POS, 16, 5, "770" + this.getTwoDigit());
		/* 21-2  */ formatField(i, NU_POS, 21, 2, String.valueOf(this.id_tipo_fornitore_cu));
		/* 23-16 */ formatField(i, AN_POS, 23, 16, this.cf_fornitore);
		/* 39-483 */ formatField(i, AN_POS, 39, 483, "");
		/* 530-100 */ formatField(i, AN_POS, 530, 100, "Elaborato con PAGHE OPEN (software.example)");
		/* 630-1068 */ formatField(i, AN_POS, 630, 1068, "");
		/* 1698-200 */ formatField(i, AN_POS, 1698, 200, "");
		/* 1898-1 */ formatField(i, AN_POS, 1898, 1, "A");

	}

	/**
	 * Informazioni relative al soggetto Sostituto (datore di lavoro)
	 * 
	 * @param impresa
	 */
	private void recordB(Impresa impresa) {
		this.setImpresaCorrente(impresa);

		Sostituto sostituto = new Sostituto(impresa, this.intermediario);

		getEventiEccez();
		isQuadroSt();
		isQuadroSv();
		isQuadroSx();
		isQuadroSy();

		// The row advances before any field is written, so the B record never overwrites the
		// header or an earlier company's rows.
		i++;
		num_record_b++;
		/* 1-1 */ formatField(i, AN_POS, 1, 1, "B");
		/* 2-16 */ formatField(i, AN_POS, 2, 16, sostituto.cf_piva);
		/* 18-8 */ formatField(i, NU_POS, 18, 8, "1");
		// The three-character literal, leading space included, fills field 26-3 exactly.
		String tipoProcSw = " PO";
		/* 26-3 */ formatField(i, AN_POS, 26, 3, tipoProcSw);
		/* 29-25 */ formatField(i, AN_POS, 29, 25, "");

		/* 54-20 */ formatField(i, AN_POS, 54, 20, this.getIdDichiaraz());

		/* 74-16 */ formatField(i, AN_POS, 74, 16, "00000000000");
		/* 90-1 */ formatField(i, AN_POS, 90, 1, "0");
		final boolean integrativa = this.isDichiarazioneIntegrativa();
		final boolean correttiva = this.isDichiarazioneCorrettiva();

		if (integrativa || correttiva) {
			/* 91-17 */ formatField(i, NU_POS, 91, 17, "");
			/* 108-6 */ formatField(i, NU_POS, 108, 6, "");
			/* 114-1 */ formatField(i, CB_POS, 114, 1, this.formatBoolean(correttiva));
			/* 115-1 */ formatField(i, CB_POS, 115, 1, this.formatBoolean(integrativa));
			throw new RuntimeException("NON IMPLEMENTATA"); // TODO: implementare!
		} else {
			// A legal person gets only the name field 160-60, while a natural person gets surname,
			// first name and birth data in 116-270 instead.
			if (sostituto.isPersonaGiuridica()) {
				/* 160-60 */ formatField(i, AN_POS, 160, 60, sostituto.denominaz);
			} else {
				/* 116-24 */ formatField(i, AN_POS, 116, 24, sostituto.cognome);
				/* 140-20 */ formatField(i, AN_POS, 140, 20, sostituto.nome);
				/* 220-40 */ formatField(i, AN_POS, 220, 40, sostituto.nascita_comune_denom);
				/* 260-2 */ formatField(i, AN_POS, 260, 2, sostituto.nascita_prov);
				/* 262-8 */ formatField(i, DATA_POS, 262, 8, sostituto.nascita_data);
				/* 270-1 */ formatField(i, AN_POS, 270, 1, sostituto.sesso);
			}
			/* 271-5 */ formatField(i, AN_POS, 271, 5, "");
			/* 276-2 */ formatField(i, NU_POS, 276, 2, "");
			/* 278-1 */ formatField(i, CB_POS, 278, 1, "");
			/* 279-6 */ formatField(i, AN_POS, 279, 6, sostituto.ateco);
			/* 285-100 */ formatField(i, AN_POS, 285, 100, sostituto.email);
			/* 385-12 */ formatField(i, AN_POS, 385, 12, sostituto.cell);
			/* 397-79 */ formatField(i, AN_POS, 397, 79, "");
			// The foreign state code in 476-3 is written only for a sostituto resident abroad.
			if (sostituto.isResidenteEstero()) {
				Statoestero stato = sostituto.getStatoEstero();
				String idStatoEstero = stato.getIdAgenziaEntrateAsString();
				/* 476-3 */ formatField(i, NU_POS, 476, 3, idStatoEstero);
				/* 479-24 */ formatField(i, AN_POS, 479, 24, "");
			}
			if (impresa.isPersonaGiuridica()) {
				/* 503-1 */ formatField(i, NU_POS, 503, 1, sostituto.stato);
				/* 504-2 */ formatField(i, NU_POS, 504, 2, sostituto.pg_natura_giuridica);
				/* 506-1 */ formatField(i, AN_POS, 506, 1, sostituto.situazione);
				/* 507-11 */ formatField(i, CN_POS, 507, 11, "");
				/* 518-41 */ formatField(i, AN_POS, 518, 41, ""); // FIXME eliminare?
				/* 559-127 */ formatField(i, AN_POS, 559, 127, "");
				/* 686-111 */ formatField(i, AN_POS, 686, 111, "");
			}
			// The signer is built from the firmatario person together with the sostituto, which
			// supply its tax code, role code and personal data.
			final Personafisica firmatario_pf = this.getFirmatario();
			final FirmatarioAe firmatario = new FirmatarioAe(firmatario_pf, sostituto);

			// A legal person's record carries the signer's full data in 797-1106, while otherwise
			// the signer tax code field is left blank and only the role code is written.
			if (sostituto.isPersonaGiuridica()) {
				/* 797-16 */ formatField(i, CF_POS, 797, 16, firmatario.firm_cf);
				/* 813-2 */ formatField(i, NU_POS, 813, 2, firmatario.firm_cod_carica);
				/* 815-8 */ formatField(i, DATA_POS, 815, 8, "");
				/* 823-11 */ formatField(i, AN_POS, 823, 11, "");
				/* 834-60 */ formatField(i, AN_POS, 834, 60, "");
				/* 894-24 */ formatField(i, AN_POS, 894, 24, firmatario.firm_cogn);
				/* 918-20 */ formatField(i, AN_POS, 918, 20, firmatario.firm_nome);
				/* 938-1 */ formatField(i, AN_POS, 938, 1, firmatario.firm_sesso);
				/* 939-8 */ formatField(i, DATA_POS, 939, 8, firmatario.firm_nascita_data);
				/* 947-40 */ formatField(i, AN_POS, 947, 40, firmatario.comune_o_stato_nascita);
				/* 987-2 */ formatField(i, AN_POS, 987, 2, firmatario.provincia_nascita);
				/* 989-3 */ formatField(i, NU_POS, 989, 3, firmatario.residenza_estero_stato_cod);
				/* 992-24 */ formatField(i, AN_POS, 992, 24, firmatario.firm_residenza_estero_provincia);
				/* 1016-24 */ formatField(i, AN_POS, 1016, 24, firmatario.firm_residenza_estero_local);
				/* 1040-35 */ formatField(i, AN_POS, 1040, 35, firmatario.firm_residenza_estero_indirizzo);
				/* 1075-12 */ formatField(i, AN_POS, 1075, 12, firmatario.firm_tel_cell);
				/* 1087-8 */ formatField(i, DATA_POS, 1087, 8, "");
				/* 1095-11 */ formatField(i, CN_POS, 1095, 11, firmatario.rappr_piva_ente_societa);
			} else {
				/* 797-16 */ formatField(i, CN_POS, 797, 16, "");
				/* 813-2 */ formatField(i, NU_POS, 813, 2, firmatario.firm_cod_carica);
			}

			/* 1106-8 */ formatField(i, AN_POS, 1106, 8, "");
			/* 1114-16 */ formatField(i, AN_POS, 1114, 16, "");
			/* 1130-1 */ formatField(i, NU_POS, 1130, 1, this.getTipologiaInvio());
			/* 1131-1 */ formatField(i, CB_POS, 1131, 1, this.formatBoolean(this.isQuadroSf()));
			/* 1132-1 */ formatField(i, CB_POS, 1132, 1, this.formatBoolean(this.isQuadroSg()));
			/* 1133-1 */ formatField(i, CB_POS, 1133, 1, this.formatBoolean(this.isQuadroSh()));
			/* 1134-1 */ formatField(i, CB_POS, 1134, 1, this.formatBoolean(this.isQuadroSi()));
			/* 1135-1 */ formatField(i, CB_POS, 1135, 1, this.formatBoolean(this.isQuadroSk()));
			/* 1136-1 */ formatField(i, CB_POS, 1136, 1, this.formatBoolean(this.isQuadroSl()));
			/* 1137-1 */ formatField(i, CB_POS, 1137, 1, this.formatBoolean(this.isQuadroSm()));
			/* 1138-1 */ formatField(i, CB_POS, 1138, 1, this.formatBoolean(this.isQuadroSo()));
			/* 1139-1 */ formatField(i, CB_POS, 1139, 1, this.formatBoolean(this.isQuadroSp()));
			/* 1140-1 */ formatField(i, CB_POS, 1140, 1, this.formatBoolean(this.isQuadroSq()));
			/* 1141-1 */ formatField(i, CB_POS, 1141, 1, this.formatBoolean(this.isQuadroSt()));
			/* 1142-1 */ formatField(i, CB_POS, 1142, 1, this.formatBoolean(this.isQuadroSv()));
			/* 1143-1 */ formatField(i, CB_POS, 1143, 1, this.formatBoolean(this.isQuadroSx()));
			/* 1144-1 */ formatField(i, CB_POS, 1144, 1, this.formatBoolean(this.isQuadroSy()));
			/* 1145-1 */ formatField(i, CB_POS, 1145, 1, this.formatBoolean(this.isQuadroSs()));
			/* 1146-1 */ formatField(i, CB_POS, 1146, 1, this.formatBoolean(this.isQuadroDi()));
			/* 1147-1 */ formatField(i, CB_POS, 1147, 1, "1");
			/* 1148-1 */ formatField(i, CB_POS, 1148, 1, "");
			/* 1149-1 */ formatField(i, CB_POS, 1149, 1, "");
			/* 1150-1 */ formatField(i, CB_POS, 1150, 1, "");
			/* 1151-1 */ formatField(i, CB_POS, 1151, 1, "");

			// With the send type taken from getTipologiaInvio(), the value "2" chooses this branch
			// and any other value chooses the single-send branch.
			if (this.isInvioSeparato()) {
				/* 1152-16 */ formatField(i, CF_POS, 1152, 16, "");
				/* 1168-1 */ formatField(i, CB_POS, 1168, 1, "");
				/* 1169-1 */ formatField(i, CB_POS, 1169, 1, "");
				/* 1170-1 */ formatField(i, CB_POS, 1170, 1, "");
				/* 1171-1 */ formatField(i, CB_POS, 1171, 1, "");
				/* 1172-1 */ formatField(i, CB_POS, 1172, 1, "");
				/* 1173-1 */ formatField(i, CB_POS, 1173, 1, "");
				/* 1174-16 */ formatField(i, CF_POS, 1174, 16, "");
				/* 1190-1 */ formatField(i, CB_POS, 1190, 1, "");
				/* 1191-1 */ formatField(i, CB_POS, 1191, 1, "");
				/* 1192-1 */ formatField(i, CB_POS, 1192, 1, "");
				/* 1193-1 */ formatField(i, CB_POS, 1193, 1, "");
				/* 1194-1 */ formatField(i, CB_POS, 1194, 1, "");
				/* 1195-1 */ formatField(i, CB_POS, 1195, 1, "");
				/* 1196-1 */ formatField(i, AN_POS, 1196, 1, "");
				/* 1197-1 */ formatField(i, NU_POS, 1197, 1, "");
				throw new RuntimeException("NON IMPLEMENTATA"); // TODO: implementare!
			} else {
				// Fixed at true, so position 1198 always receives "1" in the single-send branch.
				boolean certificazioni_lavoro_dip = true;
				boolean certificazioni_lavoro_aut = false;
				final String cf_restante_parte = ""; // FIXME: disabilitato!
				/* 1198-1 */ formatField(i, CB_POS, 1198, 1, certificazioni_lavoro_dip ? "1" : "0");
				/* 1289-1 */ formatField(i, CB_POS, 1289, 1, "");
				/* 1290-123 */ formatField(i, AN_POS, 1290, 123, "");
				/* 1413-24 */ formatField(i, AN_POS, 1413, 24, "");
				/* 1437-20 */ formatField(i, AN_POS, 1437, 20, "");
				/* 1457-40 */ formatField(i, AN_POS, 1457, 40, "");
				/* 1497-2 */ formatField(i, NU_POS, 1497, 2, "0");
				/* 1499-4 */ formatField(i, AN_POS, 1499, 4, "");
				/* 1503-5 */ formatField(i, AN_POS, 1503, 5, "");
				/* 1508-15 */ formatField(i, AN_POS, 1508, 15, "");
				/* 1523-35 */ formatField(i, AN_POS, 1523, 35, "");
				/* 1558-10 */ formatField(i, AN_POS, 1558, 10, "");
				/* 1568-35 */ formatField(i, AN_POS, 1568, 35, "");
				/* 1603-24 */ formatField(i, AN_POS, 1603, 24, "");
				/* 1627-3 */ formatField(i, AN_POS, 1627, 3, "");
				/* 1630-83 */ formatField(i, AN_POS, 1630, 83, "");
				// Both intermediary flags are written as "1" at positions 1713 and 1714.
				String interm_avviso_telem = "1";
				String interm_ricez_telem = "1";
				/* 1713-1 */ formatField(i, AN_POS, 1713, 1, interm_avviso_telem);
				/* 1714-1 */ formatField(i, AN_POS, 1714, 1, interm_ricez_telem);
				// getDataImpegno() must return a value here, because getTime() is called on it to
				// give the commitment date written at 1737-8.
				Incaricato incaricato = new Incaricato(impresa, this.intermediario, this.getDataImpegno().getTime());
				/* 1715-16 */ formatField(i, CF_POS, 1715, 16, incaricato.incaricato_cf);
				/* 1731-5 */ formatField(i, NU_POS, 1731, 5, "");
				/* 1736-1 */ formatField(i, NU_POS, 1736, 1, incaricato.int_impegno);
				/* 1737-8 */ formatField(i, DATA_POS, 1737, 8, incaricato.getDataImpegnoAsString());
				/* 1745-1 */ formatField(i, CB_POS, 1745, 1, "1");
				/* 1844-20 */ formatField(i, AN_POS, 1844, 20, "");
				/* 1864-7 */ formatField(i, AN_POS, 1864, 7, "");
				/* 1871-3 */ formatField(i, AN_POS, 1871, 3, "");
				/* 1874-3 */ formatField(i, AN_POS, 1874, 3, "");
				/* 1877-1 */ formatField(i, AN_POS, 1877, 1, "");
				/* 1878-1 */ formatField(i, AN_POS, 1878, 1, "");
				/* 1879-1 */ formatField(i, AN_POS, 1879, 1, "");
				/* 1880-1 */ formatField(i, AN_POS, 1880, 1, "");
				/* 1881-1 */ formatField(i, AN_POS, 1881, 1, "");
				/* 1882-1 */ formatField(i, AN_POS, 1882, 1, "");
				/* 1883-15 */ formatField(i, AN_POS, 1883, 15, "");
				/* 1898-1 */ formatField(i, AN_POS, 1898, 1, "A");
			}
		}
	}

	/**
	 * Returns true only when getTipologiaInvio() equals "2", and equals is called on that result,
	 * so it must not be null.
	 */
	private boolean isInvioSeparato() {
		if (this.getTipologiaInvio().equals("2")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Writes the D records for one company, one group for each module number in the map, with each
	 * record holding up to 75 code/value pairs.
	 */
	private void recordD(Impresa impresa, boolean auto) throws Exception {
		this.setImpresaCorrente(impresa);
		Sostituto sostituto = new Sostituto(impresa, this.intermediario);
		Map<Integer, List<ValoriRecordD_770S>> valori_non_posizionali_map = this.getValoriNonPosizionaliRecordD(auto);
		// When the map is null no D record is written and num_record_d stays unchanged.
		if (valori_non_posizionali_map != null) {
			for (Map.Entry<Integer, List<ValoriRecordD_770S>> entry : valori_non_posizionali_map.entrySet()) {
				// The map key becomes the module number in field 18-8 of every record in the
				// group.
				final int progvo = entry.getKey();
				List<ValoriRecordD_770S> valori_non_posizionali_list = entry.getValue();
				int size = valori_non_posizionali_list.size();
				int rows = 75;
				// One record for every 75 pairs or part of them: with 75 pairs it writes 1
				// record, with 0 pairs none. num_record_d counts these records.
				for (int row = 0; row < (size + rows - 1) / rows; row++) {
					i++;
					num_record_d++;
					/* 1-1 */ formatField(i, AN_POS, 1, 1, "D");
					/* 2-16 */ formatField(i, AN_POS, 2, 16, sostituto.cf_piva);
					/* 18-8 */ formatField(i, NU_POS, 18, 8, String.valueOf(progvo));
					/* 26-3 */ formatField(i, AN_POS, 26, 3, "");
					/* 29-25 */ formatField(i, AN_POS, 29, 25, "");
					/* 54-20 */ formatField(i, AN_POS, 54, 20, this.getIdDichiaraz());
					/* 74-16 */ formatField(i, AN_POS, 74, 16, "00000000000");
					// Each pair takes 8 characters of code followed by 16 of value, so slot t
					// starts at 90 + 24t and the last of 75 slots fills 1866-1889.
					int start = 90;
					for (int t = 0; t < rows; t++) {
						// This maps the record and slot to the list position: the second record
						// (row 1), slot 9, reads index 84.
						int index = t + (row * rows);
						// The last record of a group stops writing pairs when the list runs out;
						// with 160 pairs the third record holds indexes 150-159, and its other
						// slots from position 330 onward are not written.
						if (size > index) {
							ValoriRecordD_770S coppia = valori_non_posizionali_list.get(index);
							// Valore stringa o numerico
							formatField(i, AN_NON_POS, start, 8, coppia.cod);
							// The code is always written as a non-positional alphanumeric field,
							// while the value uses the field type carried by the pair itself.
							formatField(i, coppia.tipo, start + 8, 16, coppia.value);
							start = start + 8 + 16;
						}
					}
					// The 8-character filler sits directly after the 75th slot and ends just
					// before the closing "A".
					formatField(i, AN_POS, 1890 /* 90 + 75 * (8 + 16) */, 8, "");
					/* 1898-1 */ formatField(i, AN_POS, 1898, 1, "A");
				}
			}
		}
	}

	private void recordI(Impresa impresa) {
		this.setImpresaCorrente(impresa);

		final int progr_modulo = 1;
		Sostituto sostituto = new Sostituto(impresa, this.intermediario);
		final List<ValoriRecordI_770S> valori_non_posizionali = this.getValoriNonPosizionaliRecordI();
		if (valori_non_posizionali != null) {
			int size = valori_non_posizionali.size();
			int rows = 75;
			// The loop bound is size / rows inclusive, so 0 pairs give one record with no pairs,
			// 75 pairs give two records with the second empty, and 80 pairs give two records.
			for (int row = 0; row <= (size / rows); row++) {
				i++;
				num_record_i++;
				/* 1-1 */ formatField(i, AN_POS, 1, 1, "I");
				/* 2-16 */ formatField(i, AN_POS, 2, 16, sostituto.cf_piva);
				/* 18-8 */ formatField(i, NU_POS, 18, 8, String.valueOf(progr_modulo));
				/* 26-3 */ formatField(i, AN_POS, 26, 3, "");
				/* 29-25 */ formatField(i, AN_POS, 29, 25, "");
				/* 54-20 */ formatField(i, AN_POS, 54, 20, this.getIdDichiaraz());
				/* 74-16 */ formatField(i, AN_POS, 74, 16, "00000000000");
				int start = 90;
				for (int t = 0; t < rows; t++) {
					int index = t + (row * rows);
					if (valori_non_posizionali.size() > index) {
						ValoriRecordI_770S coppia = valori_non_posizionali.get(index);
						// Valore stringa o numerico
						formatField(i, AN_NON_POS, start, 8, coppia.cod);
						formatField(i, coppia.tipo, start + 8, 16, coppia.value);
						start = start + 8 + 16;
					}
				}
				formatField(i, AN_POS, 1890 /* 90 + 75 * (8 + 16) */, 8, "");
				/* 1898-1 */ formatField(i, AN_POS, 1898, 1, "A");
			}
		}
	}

	private void recordZ() {
		i++;
		/* 1-1 */ formatField(i, AN_POS, 1, 1, "Z");
		/* 2-14 */ formatField(i, AN_POS, 2, 14, "");
		/* 16-9 */ formatField(i, NU_POS, 16, 9, String.valueOf(num_record_b));
		/* 25-9 */ formatField(i, NU_POS, 25, 9, String.valueOf(num_record_d));
		/* 34-9 */ formatField(i, NU_POS, 34, 9, String.valueOf(num_record_e));
		/* 43-9 */ formatField(i, NU_POS, 43, 9, String.valueOf(num_record_i));
		/* 52-9 */ formatField(i, NU_POS, 52, 9, String.valueOf(num_record_j));
		/* 61-9 */ formatField(i, AN_POS, 61, 9, "");
		/* 70-1828 */ formatField(i, AN_POS, 70, 1828, "");
		/* 1898-1 */ formatField(i, AN_POS, 1898, 1, "A");
	}

	/**
	 * Clears the current company and worker, then loads intermediario, which recordB and recordD
	 * pass to every Sostituto, so this must run before either of them.
	 */
	public void initSave(List<Impresa> contribuenti) {
		this.setImpresaCorrente(null);
		this.setLavoratoreCorrente(null);
		this.intermediario = this.getIntermediario();
		// The file name comes from the first company only: a VAT number of 01234567890 gives
		// "01234567890_77O19.770", and an empty list makes get(0) throw.
		if (contribuenti != null) {
			Impresa impresa = contribuenti.get(0);
			String fileName = impresa.getPiva() + "_" + this.getName() + this.getExtension();
			this.setFileNameWithoutPath(fileName);
		}		
		// The output directory is read from Global each time a save begins.
		String path = Global.get770DirFullName(); // TODO: rendere non statica
		this.setPath(path);
	}

	/**
	 * The call order sets the file layout: header first, then one B record followed by its D
	 * records for each company, then the single trailer.
	 */
	public void saveFile(boolean auto) throws Exception {
		// The list is built from the one company returned by getImpresa().
		List<Impresa> contribuenti = ListUtils.createList(this.getImpresa());
		this.initSave(contribuenti);
		this.recordA();
		if (contribuenti != null) {
			for (Impresa impresa : contribuenti) {
				// The current company is set again inside recordB and recordD, so each of them
				// reads data for the company it is writing.
				this.setImpresaCorrente(impresa);
				this.recordB(impresa);
				this.recordD(impresa, auto);
			}
		}
		this.recordZ(); // un solo record Z, in coda a tutti i contribuenti
		// An error while saving is printed and passed on to the caller.
		try {
			// The file is written only after the trailer, so the record counts in the Z row are
			// final when saved.
			this.save();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
