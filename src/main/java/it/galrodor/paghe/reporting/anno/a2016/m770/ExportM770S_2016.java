package it.galrodor.paghe.reporting.anno.a2016.m770;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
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

/**
 * Every record ends with "A" at position 1898, and fields are addressed by a start position and a
 * width, so a field's start is the previous start plus its width (1 + 1 = 2, 2 + 14 = 16).
 */
public class ExportM770S_2016 extends M770SPojo_2016 {

	/**
	 * Number of B records written so far; recordZ copies it into the trailer. Only recordB
	 * increases it.
	 */
	int num_record_b = 0;

	int num_record_d = 0;

	/**
	 * Counts rows written by recordI; recordZ writes it even when it is still zero.
	 */
	int num_record_i = 0;

	/**
	 * Current row number shared by every formatField call; each record method except recordA
	 * increments it before writing its first field.
	 */
	int i = 0;

	/**
	 * Sets a default output name of "77S16" plus ".770"; initSave later replaces it with one that
	 * starts with the business's VAT number.
	 */
	public ExportM770S_2016() {
		super();
		setExtension(".770");
		final String nameReport = "77S16";
		setName(nameReport);
		setFileNameWithoutPath(nameReport + this.getExtension());
	}

	/**
	 * Asks the user whether values that would come from F24 payment receipts should be filled in
	 * automatically, and passes the answer to saveFile. That flag only affects how the D-record
	 * values are fetched.
	 */
	@Override
	public void exportToFile() throws InterruptedException {
		boolean autoFill = Global.showConfirm("Vuoi compilare in automatico anche i valori che dovrebbero essere desunti dalle quietanze F24 ?" + Consts.NEW_LINE
				+ "(E' consigliato rispondere no)");
		this.saveFile(autoFill);
	}

	/**
	 * Header record: type letter, the supply code built from "77S" plus getTwoDigit(), the
	 * supplier type and the supplier tax code. Everything else is blank filler apart from a fixed
	 * text at 530.
	 */
	private void recordA() {
		this.dummy2();
		this.formatField(i, AeFieldType.AN_POS, 1, 1, "A");
		this.formatField(i, AeFieldType.AN_POS, 2, 14, "");
		this.formatField(i, AeFieldType.AN_POS, 16, 5, "77S" + this.getTwoDigit());
		this.formatField(i, AeFieldType.NU_POS, 21, 2, String.valueOf(this.id_tipo_fornitore_cu));
		this.formatField(i, AeFieldType.AN_POS, 23, 16, this.cf_fornitore);
		this.formatField(i, AeFieldType.AN_POS, 39, 483, "");
		this.formatField(i, AeFieldType.AN_POS, 530, 100, "Elaborato con PAGHE OPEN (stipendi.example)");
		this.formatField(i, AeFieldType.AN_POS, 630, 1068, "");
		this.formatField(i, AeFieldType.AN_POS, 1698, 200, "");
		this.formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
	}

	/**
	 * Builds the B record (frontispiece) for one business from a Sostituto and a FirmatarioAe.
	 * Both are derived from the business, the intermediary and the signer.
	 */
	private void recordB(Impresa impresa) {

		Sostituto sostituto = new Sostituto(impresa, this.intermediario);

		this.getEventiEccez();
		boolean casella_st = this.isQuadroSt();
		boolean casella_sv = this.isQuadroSv();
		boolean casella_sx = this.isQuadroSx();
		boolean casella_sy = this.isQuadroSy();

		// The row and the B counter are advanced together, so recordZ's B count always equals the
		// number of B rows.
		this.i++;
		this.num_record_b++;

		this.formatField(i, AeFieldType.AN_POS, 1, 1, "B");
		this.formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
		this.formatField(i, AeFieldType.NU_POS, 18, 8, "1");
		String tipoProcSw = " PO";
		this.formatField(i, AeFieldType.AN_POS, 26, 3, tipoProcSw);
		this.formatField(i, AeFieldType.AN_POS, 29, 25, "");
		this.formatField(i, AeFieldType.AN_POS, 54, 20, this.getIdDichiaraz());
		this.formatField(i, AeFieldType.AN_POS, 74, 16, "01234567890");
		this.formatField(i, AeFieldType.AN_POS, 90, 1, "0");
		boolean integrativa = this.isDichiarazioneIntegrativa();
		boolean correttiva = this.isDichiarazioneCorrettiva();
		this.formatField(i, AeFieldType.CB_POS, 91, 1, this.formatBoolean(correttiva));
		this.formatField(i, AeFieldType.AN_POS, 92, 1, "");
		this.formatField(i, AeFieldType.CB_POS, 93, 1, this.formatBoolean(integrativa));
		this.formatField(i, AeFieldType.NU_POS, 94, 1, "");

		// A legal entity fills only the 60-character name at 139. A natural person fills surname,
		// first name and birth details at 95 to 249 instead. The unused block is never written in
		// either case.
		if (sostituto.isPersonaGiuridica()) {
			this.formatField(i, AeFieldType.AN_POS, 139, 60, sostituto.denominaz);
		} else {
			this.formatField(i, AeFieldType.AN_POS, 95, 24, sostituto.cognome);
			this.formatField(i, AeFieldType.AN_POS, 119, 20, sostituto.nome);
			this.formatField(i, AeFieldType.AN_POS, 199, 40, sostituto.nascita_comune_denom);
			this.formatField(i, AeFieldType.AN_POS, 239, 2, sostituto.nascita_prov);
			this.formatField(i, AeFieldType.DATA_POS, 241, 8, sostituto.nascita_data);
			this.formatField(i, AeFieldType.AN_POS, 249, 1, sostituto.sesso);
		}

		this.formatField(i, AeFieldType.AN_POS, 250, 10, "");
		this.formatField(i, AeFieldType.NU_POS, 260, 2, "");
		this.formatField(i, AeFieldType.AN_POS, 262, 1, "");
		this.formatField(i, AeFieldType.AN_POS, 263, 6, sostituto.ateco);
		this.formatField(i, AeFieldType.AN_POS, 269, 100, sostituto.email);
		this.formatField(i, AeFieldType.AN_POS, 369, 12, sostituto.cell);
		this.formatField(i, AeFieldType.AN_POS, 381, 12, "");
		this.formatField(i, AeFieldType.AN_POS, 393, 40, "");
		this.formatField(i, AeFieldType.AN_POS, 433, 54, "");

		// This block checks impresa, not sostituto, and holds the legal entity's status, legal
		// nature and situation codes plus fillers up to position 796.
		if (impresa.isPersonaGiuridica()) {
			this.formatField(i, AeFieldType.NU_POS, 487, 1, sostituto.stato);
			this.formatField(i, AeFieldType.NU_POS, 488, 2, sostituto.pg_natura_giuridica);
			this.formatField(i, AeFieldType.AN_POS, 490, 1, sostituto.situazione);
			this.formatField(i, AeFieldType.CN_POS, 491, 11, ""); // società partecipante
			this.formatField(i, AeFieldType.AN_POS, 502, 57, ""); // fill
			this.formatField(i, AeFieldType.AN_POS, 559, 127, ""); // fill
			this.formatField(i, AeFieldType.AN_POS, 686, 111, ""); // fill
		}

		Personafisica firmatario_pf = this.getFirmatario();
		FirmatarioAe firmatario = new FirmatarioAe(firmatario_pf, sostituto);

		// A legal-entity declarant gets the signer's full identity, birth and foreign-residence
		// details at 797 to 1105. Otherwise the signer tax code is left blank and only the role
		// code at 813 is written.
		if (sostituto.isPersonaGiuridica()) {
			this.formatField(i, AeFieldType.CN_POS, 797, 16, firmatario.firm_cf); // c.f. firmatario
			this.formatField(i, AeFieldType.NU_POS, 813, 2, firmatario.firm_cod_carica); // da leggere da tabella modelli (tab cod_carica)
			this.formatField(i, AeFieldType.DATA_POS, 815, 8, ""); // data assunzione carica
			this.formatField(i, AeFieldType.AN_POS, 823, 11, "");
			this.formatField(i, AeFieldType.AN_POS, 834, 60, "");
			this.formatField(i, AeFieldType.AN_POS, 894, 24, firmatario.firm_cogn);
			this.formatField(i, AeFieldType.AN_POS, 918, 20, firmatario.firm_nome);
			this.formatField(i, AeFieldType.AN_POS, 938, 1, firmatario.firm_sesso);
			this.formatField(i, AeFieldType.DATA_POS, 939, 8, firmatario.firm_nascita_data);
			this.formatField(i, AeFieldType.AN_POS, 947, 40, firmatario.comune_o_stato_nascita);
			this.formatField(i, AeFieldType.AN_POS, 987, 2, firmatario.provincia_nascita);
			this.formatField(i, AeFieldType.NU_POS, 989, 3, firmatario.residenza_estero_stato_cod);
			this.formatField(i, AeFieldType.AN_POS, 992, 24, firmatario.firm_residenza_estero_provincia);
			this.formatField(i, AeFieldType.AN_POS, 1016, 24, firmatario.firm_residenza_estero_local);
			this.formatField(i, AeFieldType.AN_POS, 1040, 35, firmatario.firm_residenza_estero_indirizzo);
			this.formatField(i, AeFieldType.AN_POS, 1075, 12, firmatario.firm_tel_cell);
			this.formatField(i, AeFieldType.DATA_POS, 1087, 8, "");
			this.formatField(i, AeFieldType.CN_POS, 1095, 11, firmatario.rappr_piva_ente_societa);
		} else {
			this.formatField(i, AeFieldType.CN_POS, 797, 16, ""); // c.f. firmatario
			this.formatField(i, AeFieldType.NU_POS, 813, 2, firmatario.firm_cod_carica);
		}
		this.formatField(i, AeFieldType.AN_POS, 1106, 8, "");
		this.formatField(i, AeFieldType.AN_POS, 1114, 1, ""); // sostituto trasf. sede formale
		this.formatField(i, AeFieldType.AN_POS, 1115, 1, ""); // sostituto fusione - scissione

		// These flags are fixed here: employee-income certifications marked, self-employment ones
		// not, and no tax code for the remaining part.
		boolean certificazioni_lavoro_dip = true;
		boolean certificazioni_lavoro_aut = false;
		String cf_restante_parte = "";

		this.formatField(i, AeFieldType.AN_POS, 1116, 1, "");
		this.formatField(i, AeFieldType.CB_POS, 1117, 1, this.formatBoolean(certificazioni_lavoro_dip)); // certificazioni lavoro dipendente
		this.formatField(i, AeFieldType.CB_POS, 1118, 1, this.formatBoolean(certificazioni_lavoro_aut)); // certificazioni lavoro autonomo
		this.formatField(i, AeFieldType.AN_POS, 1119, 15, ""); // filler
		this.formatField(i, AeFieldType.CB_POS, 1134, 1, this.formatBoolean(casella_st)); // casella quadro ST
		this.formatField(i, AeFieldType.CB_POS, 1135, 1, this.formatBoolean(casella_sv)); // casella quadro SV
		this.formatField(i, AeFieldType.CB_POS, 1136, 1, this.formatBoolean(casella_sx)); // casella quadro SX
		this.formatField(i, AeFieldType.CB_POS, 1137, 1, this.formatBoolean(casella_sy)); // casella quadro SY
		this.formatField(i, AeFieldType.AN_POS, 1138, 1, "");
		this.formatField(i, AeFieldType.CN_POS, 1139, 16, cf_restante_parte);
		this.formatField(i, AeFieldType.AN_POS, 1155, 17, ""); // filler
		this.formatField(i, AeFieldType.AN_POS, 1172, 6, ""); // filler

		this.formatField(i, AeFieldType.AN_POS, 1178, 1, "");
		this.formatField(i, AeFieldType.AN_POS, 1179, 1, "");
		this.formatField(i, AeFieldType.AN_POS, 1180, 1, "");
		this.formatField(i, AeFieldType.AN_POS, 1181, 1, "");
		this.formatField(i, AeFieldType.AN_POS, 1182, 1, "");
		this.formatField(i, AeFieldType.AN_POS, 1183, 8, "");
		this.formatField(i, AeFieldType.AN_POS, 1191, 8, ""); // data termine

		String tipo_esercizio_dettaglio = "1";
		this.formatField(i, AeFieldType.CB_POS, 1199, 1, tipo_esercizio_dettaglio);

		this.formatField(i, AeFieldType.CB_POS, 1291, 1, "");
		this.formatField(i, AeFieldType.AN_POS, 1292, 123, ""); // fill

		// caselle relative alle fornitura rigua (file modalità con soggetti)
		this.formatField(i, AeFieldType.AN_POS, 1415, 24, "");
		this.formatField(i, AeFieldType.AN_POS, 1439, 20, "");
		this.formatField(i, AeFieldType.AN_POS, 1459, 40, "");
		this.formatField(i, AeFieldType.NU_POS, 1499, 2, "0");
		this.formatField(i, AeFieldType.AN_POS, 1501, 4, "");
		this.formatField(i, AeFieldType.AN_POS, 1505, 5, "");
		this.formatField(i, AeFieldType.AN_POS, 1510, 15, "");
		this.formatField(i, AeFieldType.AN_POS, 1525, 35, "");
		this.formatField(i, AeFieldType.AN_POS, 1560, 10, "");
		this.formatField(i, AeFieldType.AN_POS, 1570, 35, "");
		this.formatField(i, AeFieldType.AN_POS, 1605, 24, "");
		this.formatField(i, AeFieldType.AN_POS, 1629, 3, "");
		this.formatField(i, AeFieldType.AN_POS, 1632, 83, "");
		// fine caselle relative alle fornitura rigua (file modalità con soggetti)

		String interm_avviso_telem = "1";
		String interm_ricez_telem = "1";
		this.formatField(i, AeFieldType.AN_POS, 1715, 1, interm_avviso_telem); // casella avviso telematico (a mezzo pec)
		this.formatField(i, AeFieldType.AN_POS, 1716, 1, interm_ricez_telem); // casella Modalità di ricezione telematica

		// sezione riservata all'intermediario
		Incaricato incaricato = new Incaricato(impresa, this.intermediario, this.getDataImpegno().getTime());
		this.formatField(i, AeFieldType.CN_POS, 1717, 16, incaricato.incaricato_cf); // CF incaricato
		this.formatField(i, AeFieldType.NU_POS, 1733, 5, ""); // n. progr sost/intermediario
		this.formatField(i, AeFieldType.NU_POS, 1738, 1, incaricato.int_impegno); // impegno trasm dichiarazioni ?
		this.formatField(i, AeFieldType.DATA_POS, 1739, 8, incaricato.getDataImpegnoAsString()); // data impegno trasm dichiarazioni
		String flag_soggetto_non_operativo_completamente_ribaltato = "1";
		this.formatField(i, AeFieldType.CB_POS, 1747, 1, flag_soggetto_non_operativo_completamente_ribaltato); // flag_soggetto_non_operativo_completamente_ribaltato

		this.formatField(i, AeFieldType.AN_POS, 1844, 20, ""); // filler
		this.formatField(i, AeFieldType.AN_POS, 1864, 7, ""); // filler
		this.formatField(i, AeFieldType.AN_POS, 1871, 3, ""); // filler
		this.formatField(i, AeFieldType.AN_POS, 1874, 3, ""); // filler
		this.formatField(i, AeFieldType.AN_POS, 1877, 1, ""); // filler
		this.formatField(i, AeFieldType.AN_POS, 1878, 1, ""); // filler
		this.formatField(i, AeFieldType.AN_POS, 1879, 1, ""); // filler (soggetto esercita attività di riscossione dei tributi locali)
		this.formatField(i, AeFieldType.AN_POS, 1880, 1, ""); // possesso partita iva da parte di enti non commerciali di cui all'art 74 del tuir
		this.formatField(i, AeFieldType.AN_POS, 1881, 1, ""); // Enti filantropici che si avvalgono di soggetti terzi per la presentazione del modello 770
		this.formatField(i, AeFieldType.AN_POS, 1882, 1, ""); // dichiarazioni di redditi o irap 770 presentate da enti ecclesiastici in forma congiunta
		this.formatField(i, AeFieldType.AN_POS, 1883, 15, ""); // numero moduli presenti nella fornitura (ad uso dell'intermediario)

		this.formatField(i, AeFieldType.AN_POS, 1898, 1, "A");

	}

	/**
	 * Writes the D records for one business. The map groups code/value pairs by module number, and
	 * each group becomes one or more D rows that carry that module number at position 18.
	 */
	private void recordD(Impresa impresa, boolean auto) {

		Sostituto sostituto = new Sostituto(impresa, this.intermediario);

		Map<Integer, List<ValoriRecordD_770S>> valori_non_posizionali_map = this.getValoriNonPosizionaliRecordD(auto);

		// A null map writes no D rows, so the trailer's D count stays unchanged for this business.
		if (valori_non_posizionali_map != null) {

			for (Map.Entry<Integer, List<ValoriRecordD_770S>> entry : valori_non_posizionali_map.entrySet()) {

				int progvo = entry.getKey();
				List<ValoriRecordD_770S> valori_non_posizionali_list = entry.getValue();

				int size = valori_non_posizionali_list.size();
				// 75 coppie per record; almeno un record anche se vuoto
				int rows = (size - 1) / 75;
				// Integer division truncates toward zero, so rows is the index of the last row.
				// Size 0 gives (0-1)/75 = 0, one empty row. Size 75 gives 74/75 = 0, one row. Size
				// 76 gives 75/75 = 1, two rows, and the second holds only the pair at index 75.
				for (int row = 0; row <= rows; row++) {

					this.i++;
					this.num_record_d++;
					this.formatField(i, AeFieldType.AN_POS, 1, 1, "D");
					this.formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
					this.formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progvo));
					this.formatField(i, AeFieldType.AN_POS, 26, 3, "");
					this.formatField(i, AeFieldType.AN_POS, 29, 1, "");
					this.formatField(i, AeFieldType.AN_POS, 30, 24, "");
					this.formatField(i, AeFieldType.AN_POS, 54, 20, this.getIdDichiaraz());
					this.formatField(i, AeFieldType.AN_POS, 74, 16, "01234567890");

					// Each pair takes 8 characters for the code and 16 for the value. With 75
					// pairs the last one ends at 90 + 75 * 24 = 1890, where the filler starts.
					int start = 90;

					for (int t = 0; t < 75; t++) {

						int index = t + row * 75;
						// On a partly filled last row the loop skips missing indexes, and start
						// stops advancing. The rest of the pair area stays unwritten up to the
						// filler at 1890.
						if (size > index) {
							ValoriRecordD_770S coppia = valori_non_posizionali_list.get(index);
							this.formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
							// The value's field type comes from each pair, not from this method,
							// so numbers and text can be formatted differently within one row.
							this.formatField(i, coppia.tipo, start + 8, 16, coppia.value);
							start += 8 + 16;
						}
					}

					this.formatField(i, AeFieldType.AN_POS, 1890, 8, "");
					this.formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
				}
			}
		}
	}

	private void recordI(Impresa impresa) {

		int progr_modulo = 1;

		Sostituto sostituto = new Sostituto(impresa, this.intermediario);

		List<ValoriRecordI_770S> valori_non_posizionali = this.getValoriNonPosizionaliRecordI();

		if (valori_non_posizionali != null) {

			int size = valori_non_posizionali.size();
			// 75 coppie per record; almeno un record anche se vuoto
			int rows = (size - 1) / 75;
			for (int row = 0; row <= rows; row++) {

				this.i++;
				this.num_record_i++;
				this.formatField(i, AeFieldType.AN_POS, 1, 1, "I");
				this.formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
				this.formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progr_modulo));
				this.formatField(i, AeFieldType.AN_POS, 26, 3, "");
				this.formatField(i, AeFieldType.AN_POS, 29, 1, "");
				this.formatField(i, AeFieldType.AN_POS, 30, 24, "");
				this.formatField(i, AeFieldType.AN_POS, 54, 20, this.getIdDichiaraz());
				this.formatField(i, AeFieldType.AN_POS, 74, 16, "01234567890");

				int start = 90;

				for (int t = 0; t < 75; t++) {

					int index = t + row * 75;

					if (valori_non_posizionali.size() > index) {
						ValoriRecordI_770S coppia = valori_non_posizionali.get(index);
						this.formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
						this.formatField(i, coppia.tipo, start + 8, 16, coppia.value);
						start += 8 + 16;
					}
				}

				this.formatField(i, AeFieldType.AN_POS, 1890, 8, "");
				this.formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
			}
		}
	}

	private void recordZ() {
		this.i++;
		this.formatField(i, AeFieldType.AN_POS, 1, 1, "Z");
		this.formatField(i, AeFieldType.AN_POS, 2, 14, "");
		this.formatField(i, AeFieldType.NU_POS, 16, 9, String.valueOf(this.num_record_b));
		this.formatField(i, AeFieldType.NU_POS, 25, 9, String.valueOf(this.num_record_d));
		this.formatField(i, AeFieldType.NU_POS, 34, 9, String.valueOf(this.num_record_i));
		this.formatField(i, AeFieldType.AN_POS, 43, 1855, "");
		this.formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
	}

	/**
	 * The list's first business gives the file name, for example VAT number 123 gives
	 * "123_77S16.770". A non-null but empty list would throw IndexOutOfBoundsException on get(0).
	 * A null list keeps the constructor's default name.
	 */
	public void initSave(List<Impresa> contribuenti) {
		this.intermediario = getIntermediario();

		if (contribuenti != null) {
			Impresa impresa = contribuenti.get(0);
			String fileName = impresa.getPiva() + "_" + this.getName() + this.getExtension();
			this.setFileNameWithoutPath(fileName);
		}

		// The output directory always comes from the application's 770 directory setting, whatever
		// the list holds.
		String path = it.galrodor.swing.Global.get770DirFullName();

		this.setPath(path);
	}

	/**
	 * Exports the single business returned by getImpresa(). The auto flag is passed only to the
	 * D-record step.
	 */
	public void saveFile(boolean auto) {

		List<Impresa> contribuenti = ListUtils.createList(getImpresa());

		this.initSave(contribuenti);

		// The header is written at the starting row before any B row increments i, so it stays
		// first in the file.
		this.recordA();

		// B is written before D for each business, so each business's frontispiece comes before
		// its D rows.
		if (contribuenti != null) {
			for (Impresa impresa : contribuenti) {
				this.recordB(impresa);
				this.recordD(impresa, auto);
			}
		}

		// The trailer is written last so its counts include every B and D row written above.
		this.recordZ();

		// A failed save is printed to the stack trace and passed on, so the caller receives the error.
		try {
			this.save();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

}
