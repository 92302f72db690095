/*
 * Writes a fixed-width CU telematic file whose records all end at column 1898 with an "A". The
 * file has one A record, then for each company a B record, optional C records, and for each person
 * D and G records, closed by one Z record holding per-type counts. Every writer places values with
 * formatField(row, type, startColumn, length, value) on the row held in rowCounter, which each
 * writer after A increments before writing. Code/value pair lists are split across rows at 75
 * pairs per row. The tot_rec_* counters are filled while writing and only read by goRecordZ, so Z
 * must come last.
 */
package it.galrodor.paghe.reporting.anno.a2025.cu;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2016.FirmatarioAe;
import it.galrodor.paghe.logic.anno.a2016.Incaricato;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey2;
import it.galrodor.paghe.logic.anno.a2025.Cu_2025;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordC_CU;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordD_CU;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordG_CU;
import it.galrodor.paghe.reporting.export.m770.AeFieldType;
import it.galrodor.swing.Global;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Adds the positional layout on top of the inherited non-positional value builders (getRecordC,
 * getRecordD, getRecordGparte1/2) and the shared transmission-type, batch and abort state.
 */
public class ExportCu_2025 extends ExportCu_2025_NonPos {

	private static final Logger LOGGER = Logger.getLogger(ExportCu_2025.class.getName());

	/**
	 * Index of the row being written: A uses row 0, the first B row 1, and so on; exportToFile
	 * does not reset it, so it starts at 0 only for a new instance.
	 */
	private int rowCounter = 0;
	/**
	 * Count of B rows written; goRecordZ prints this and the following counters as 9-digit numeric
	 * fields in a fixed order B, C, D, G, H, L.
	 */
	private int tot_rec_b = 0;
	private int tot_rec_c = 0;
	private int tot_rec_d = 0;
	private int tot_rec_g = 0;
	private int tot_rec_h = 0;
	private int tot_rec_l = 0;

	/**
	 * The extension is set before getExtension is read for the file name, giving the name "CU25"
	 * and the file "CU25.txt".
	 */
	public ExportCu_2025() {
		super();
		this.setExtension(".txt");
		this.setName("CU" + "25");
		this.setFileNameWithoutPath("CU" + "25" + this.getExtension());
	}

	@Override
	public void exportToFile() throws InterruptedException {
		// Clears the current company and worker and the abort flag so that a previous run's state
		// does not leak into warnings or the loop's abort test.
		super.setImpresaCorrente(null);
		super.setLavoratoreCorrente(null);
		super.aborted = false;

		final Cugruppo cuGruppo = super.getCuGruppo();
		// The A header is written on row 0 before any company so that every later writer can
		// increment rowCounter first.
		this.goRecordA(cuGruppo);

		final List<Cuimpresa> cuImprese = cuGruppo.getCuImpresaArray();
		if (cuImprese != null) {
			for (final Cuimpresa cuImpresa : cuImprese) {

				super.setImpresaCorrente(cuImpresa.getImpresa());
				final Sostituto sostituto = new Sostituto(cuImpresa);

				// Groups the company's CU worker entries by natural person, so a person with
				// several entries yields one D certification but G data built from all of the
				// entries.
				final Map<Personafisica, List<Culavoratore>> mapLavoratori = Culavoratore.getCuLavMap(cuImpresa);

				// The number of distinct persons goes into the B record as the count of employee
				// communications; the third argument is passed as zero.
				this.goRecordB(cuImpresa, mapLavoratori.size(), 0);

				// C records are produced only for an ordinary transmission with the CT section
				// enabled; replacement and cancellation instead show a warning, once per company,
				// since only certifications with a progressive number are meant to be sent.
				if (super.isQuadroCt() && super.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ORDINARIA) {
					this.goRecordC(sostituto, cuImpresa);
				} else if (super.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
					final String msg = "Verrà elaborato un file telematico con le sole certificazione per le quali è stato indicato un progressivo" + Consts.NEW_LINE + "(vedi linguetta \"Dati Lavoro Dipendente)\"";
					Global.showWarning(msg);
				} else if (super.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
					final String msg = "Verrà elaborato un file telematico con le sole certificazione per le quali è stato indicato un progressivo" + Consts.NEW_LINE + "(vedi linguetta \"Dati Lavoro Dipendente)\"";
					Global.showWarning(msg);
				}

				if (mapLavoratori != null) {
					// The certification progressive restarts at 1 for each company and rises by
					// one for every person processed, whether or not addRecordD lets G records
					// follow; three persons get 1, 2 and 3.
					int progressCert = 1;
					for (final Entry<Personafisica, List<Culavoratore>> entry : mapLavoratori.entrySet()) {
						final List<Culavoratore> listCuLavPerPf = entry.getValue();
						// checkCulav may set aborted; the break then leaves only this company's
						// person loop, and the outer loop and the final Z record still run.
						this.checkCulav(listCuLavPerPf);
						if (super.aborted) {
							break;
						}
						// The first entry of the person's list supplies the worker that becomes
						// current, used for messages, and the entry passed to the D record.
						final Culavoratore firstCuLav = ListUtils.getFirst(listCuLavPerPf);
						super.setLavoratoreCorrente(firstCuLav.getLavoratore());
						// The inherited addRecordD returns whether processing continues; G records
						// follow only when it returns true and the transmission is not a
						// cancellation, so cancellations consist of D records only.
						final boolean bContinue = this.addRecordD(firstCuLav, progressCert);
						if (bContinue && super.tipoTrasmissione != Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
							this.goRecordG(sostituto, listCuLavPerPf, progressCert);
						}
						progressCert++;
					}
				}
			}
		}
		// The trailer is written after all companies, including after an abort, so its counters
		// reflect exactly the rows produced.
		this.goRecordZ(cuGruppo);
	}

	/**
	 * Asks the user once about uncompiled entries: answering yes sets aborted and stops the scan,
	 * answering no sets continueWithWarnings, an inherited flag that suppresses the question for
	 * every later entry of every person in this run.
	 */
	private void checkCulav(final List<Culavoratore> listCuLavPerPf) {
		for (final Culavoratore cuLav : listCuLavPerPf) {
			if (!this.isCuLavOk(cuLav)) {
				if (!super.continueWithWarnings) {
					String question = "Attenzione: non è stata compilata la CU per alcuni lavoratori" + Consts.NEW_LINE + "Verificare dal pannello \"Lavoratore\" di aver cliccato su \"Compila\".";
					question += Consts.NEW_LINE + "Vuoi interrompere la generazione della CU ?";
					if (it.galrodor.swing.beans.Global.showConfirm(question)) {
						super.aborted = true;
						break;
					} else {
						super.continueWithWarnings = true;
					}
				}
			}
		}
	}

	/**
	 * An entry counts as compiled when, among its records in sections 1 to 19, record id 8 has a
	 * non-empty value; a later record with the same id overwrites an earlier one, and a null
	 * record list gives an empty map and so false.
	 */
	private boolean isCuLavOk(final Culavoratore cuLav) {
		final Map<Integer, String> map = new LinkedHashMap<Integer, String>();
		final List<Culavrecord> records = Culavrecord.getList(cuLav);
		if (records != null) {
			for (final Culavrecord record : records) {
				final int idsezione = record.getIdcusezione().intValue();
				if ((idsezione >= 1) && (idsezione <= 19)) {
					map.put(record.getIdcurecord().intValue(), record.getValore());
				}
			}
		}
		final String strDal = map.get(8);
		if (StringUtils.isNotEmpty(strDal)) {
			return true;
		}
		return false;
	}

	private void goRecordA(final Cugruppo cuGruppo) {
		this.dummy2();
		final int anno_mod = super.getAnnoModello();
		// Takes the last two digits of a four-digit model year, so 2025 gives "25" and the supply
		// code "CUR25"; a year with fewer than four digits would make substring throw.
		final String fornitura_anno = String.valueOf(anno_mod).substring(2, 4);
		// Each field starts where the previous one ends, for example 16 + 5 = 21 and 23 + 16 = 39,
		// so the fields tile the row from column 1 to column 1898 without gaps.
		this.formatField(rowCounter, AeFieldType.AN_POS, 1, 1, "A"); // Codice Record A (Frontespizio)
		this.formatField(rowCounter, AeFieldType.AN_POS, 2, 14, ""); // LIBERO
		this.formatField(rowCounter, AeFieldType.AN_POS, 16, 5, "CUR" + fornitura_anno); // CODICE FORNITURA (costante “CUR”
																							// seguita dall'
																							// anno di riferimento della fornitura)
		this.formatField(rowCounter, AeFieldType.NU_POS, 21, 2, String.valueOf(id_tipo_fornitore_cu)); // CODICE TIPO FORNITORE:
		this.formatField(rowCounter, AeFieldType.AN_POS, 23, 16, cf_fornitore); // CODICE FISCALE FORNITORE
		this.formatField(rowCounter, AeFieldType.AN_POS, 39, 483, ""); // LIBERO
		this.formatField(rowCounter, AeFieldType.AN_POS, 522, 4, ""); // FILLER
		this.formatField(rowCounter, AeFieldType.AN_POS, 526, 4, ""); // FILLER
		this.formatField(rowCounter, AeFieldType.AN_POS, 530, 100, ""); // CODICE FISCALE ENTE CONTROLLANTE
		this.formatField(rowCounter, AeFieldType.AN_POS, 630, 1068, ""); // LIBERO
		this.formatField(rowCounter, AeFieldType.AN_POS, 1698, 200, "");
		this.formatField(rowCounter, AeFieldType.AN_POS, 1898, 1, "A");

	}

	private void goRecordB(final Cuimpresa cu_impresa, final int num_com_dip, final int num_com_aut) {
		// Moves to a new row before writing and counts it in tot_rec_b; each company produces
		// exactly one B row.
		this.rowCounter++;
		final Incaricato incaricato = new Incaricato(cu_impresa);
		final Sostituto sostituto = new Sostituto(cu_impresa);
		final FirmatarioAe firmatario = new FirmatarioAe(cu_impresa);

		this.formatField(rowCounter, AeFieldType.AN_POS, 1, 1, "B"); // Codice Record B (Frontespizio)
		this.tot_rec_b++;
		this.formatField(rowCounter, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva); // Codice Fiscale del Sostituto
		// The module progressive is fixed at 1 here, as in the C and D rows, while G rows use the
		// per-form progressive from the CU map.
		this.formatField(rowCounter, AeFieldType.NU_POS, 18, 8, "1"); // Progressivo modulo
		this.formatField(rowCounter, AeFieldType.AN_POS, 26, 1, ""); // IN BIANCO
		this.formatField(rowCounter, AeFieldType.AN_POS, 27, 8, ""); // IN BIANCO
		this.formatField(rowCounter, AeFieldType.AN_POS, 35, 25, ""); // IN BIANCO

		// Controllare il Tipo Procedura
		final String tipoProcSw = GalrodorApp.appinfo.getAppNameAndVersionShort();
		// The software name and version come from the running application and are placed in a
		// 14-character field.
		this.formatField(rowCounter, AeFieldType.AN_POS, 60, 14, tipoProcSw); // TIPO PROCEDURA SOFTWARE DI PRODUZIONE E
																				// VERSIONE.
		final String cfOdc = "02037540412"; // Controllare se va bene lasciarlo fisso
		this.formatField(rowCounter, AeFieldType.AN_POS, 74, 16, cfOdc); // CODICE FISCALE ODC PER SOFTWARE DI PRODUZIONE
		this.formatField(rowCounter, AeFieldType.AN_POS, 90, 1, ""); // CAMPO COMPILATO DALL’INTERMEDIARIO(OBBLIGATORIAMENTE
																		// BLANK)

		String annullamento = "";
		// Only one transmission type is active, so at most one of the cancellation and replacement
		// flags in columns 91 and 92 is set to "1".
		if (super.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
			annullamento = "1";
		}
		this.formatField(rowCounter, AeFieldType.CB_POS, 91, 1, annullamento); // ANNULLAMENTO:

		String sostituzione = "";
		if (super.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
			sostituzione = "1";
		}
		this.formatField(rowCounter, AeFieldType.CB_POS, 92, 1, sostituzione); // SOSTITUZIONE DELLE SOLE CERTIFICAZIONI PER
																				// LE QUALI E' INDICATO IL PROGRESSIVO

		if (sostituto.isPersonaFisica()) {
			// A natural-person substitute fills the surname (93-116) and first name (117-136)
			// fields; otherwise only the 60-character denomination field at 137 is written, passed
			// through escapeString2.
			this.formatField(rowCounter, AeFieldType.AN_POS, 93, 24, sostituto.getCognomeODenominaz());
			this.formatField(rowCounter, AeFieldType.AN_POS, 117, 20, sostituto.nome);
		} else {
			this.formatField(rowCounter, AeFieldType.AN_POS, 137, 60, escapeString2(sostituto.getCognomeODenominaz()));
		}

		this.formatField(rowCounter, AeFieldType.AN_POS, 197, 100, sostituto.email); // Indirizzo di posta elettronica
		this.formatField(rowCounter, AeFieldType.AN_POS, 297, 12, sostituto.tel); // Numero telefonico

		this.formatField(rowCounter, AeFieldType.NU_POS, 309, 2, null); // IN BIANCO
		if (sostituto.isPersonaGiuridica()) {

			// Signer fields are filled only for a legal-person substitute; for others only the
			// office code is written and the VAT field is blank, while columns 311 to 326 and 329
			// to 372 are not written in that branch.
			this.formatField(rowCounter, AeFieldType.CF_POS, 311, 16, firmatario.firm_cf); // CODICE FISCALE DEL SOGGETTO
																							// DICHIARANTE
			this.formatField(rowCounter, AeFieldType.NU_POS, 327, 2, firmatario.firm_cod_carica); // CODICE CARICA DEL
																									// S.D.
			this.formatField(rowCounter, AeFieldType.AN_POS, 329, 24, firmatario.firm_cogn); // COGNOME DEL S.D./DENOMINAZIONE
																								// SOC./ENTE/ASSOCIAZIONE
			this.formatField(rowCounter, AeFieldType.AN_POS, 353, 20, firmatario.firm_nome); // NOME DEL S.D.
			this.formatField(rowCounter, AeFieldType.CN_POS, 373, 11, firmatario.rappr_piva_ente_societa); // PARTITA IVA
																											// ENTE/SOCIETA'/ASS.
		} else {

			this.formatField(rowCounter, AeFieldType.NU_POS, 327, 2, firmatario.firm_cod_carica); // CODICE CARICA DEL S.D.
			this.formatField(rowCounter, AeFieldType.CN_POS, 373, 11, ""); // PARTITA IVA ENTE/SOCIETA'/ASS.
		}

		this.formatField(rowCounter, AeFieldType.NU_POS, 384, 18, ""); // RIFERIMENTO TELEMATICO

		// Receives the count of distinct persons computed in exportToFile, not the number of D or
		// G rows.
		this.formatField(rowCounter, AeFieldType.NU_POS, 402, 8, String.valueOf(num_com_dip)); // NUMERO DI COMUNICAZIONI
																								// RELATIVE AI LAV.
																								// DIPENDENTI - Verificare
																								// come ottenere questo
																								// dato

		this.formatField(rowCounter, AeFieldType.CB_POS, 410, 1, Conversion.toString(Conversion.toShort(super.isQuadroCt()))); // PRESENZA
																																// QUADRO
																																// C.T.

		this.formatField(rowCounter, AeFieldType.CB_POS, 411, 1, "1"); // CHECK IDENTIFICATIVO TIPO SOGGETTO -
																		// Controllare se qui ci va un 1 fisso

		if (!super.tipo_fornitore.equals(AeUtils.TIPO_FORNITORE.SOSTITUTO)) {
			// When the supplier type is not the substitute itself, the intermediary's tax code,
			// commitment flag and date are written and the bookkeeping flag is "1"; otherwise the
			// commitment fields are zero-filled and the flag is "0".
			this.formatField(rowCounter, AeFieldType.CF_POS, 412, 16, incaricato.incaricato_cf); // CODICE FISCALE INCARICATO
																									// ALLA PRESENTAZIONE
			this.formatField(rowCounter, AeFieldType.NU_POS, 428, 1, incaricato.int_impegno); // CHECK IMPEGNO
																								// PRESENTAZIONE
			this.formatField(rowCounter, AeFieldType.DATA_POS, 429, 8, incaricato.getDataImpegnoAsString()); // DATA IMPEGNO
																											// ALLA
																											// PRESENTAZIONE:
			this.formatField(rowCounter, AeFieldType.CB_POS, 437, 1, "1"); // SOGGETTO OBBLIGATO ALLA TENUTA SCRITTURE
																			// CONTABILI
		} else {
			this.formatField(rowCounter, AeFieldType.NU_POS, 428, 1, "0"); // CHECK IMPEGNO PRESENTAZIONE
			this.formatField(rowCounter, AeFieldType.DATA_POS, 429, 8, "00000000"); // DATA IMPEGNO ALLA PRESENTAZIONE:
			this.formatField(rowCounter, AeFieldType.CB_POS, 437, 1, "0"); // SOGGETTO OBBLIGATO ALLA TENUTA SCRITT. CONT.
		}
		this.formatField(rowCounter, AeFieldType.AN_POS, 438, 1, ""); // SEGNO N. DI COMUNICAZ. RELATIVE A PERC. CON
																		// REDDITO INTERAMENTE ASSOGGETTATO A TASSAZIONE
																		// SEPARATA O ESENTE - Verificare come ottenere
																		// questo dato
		this.formatField(rowCounter, AeFieldType.AN_POS, 439, 40, ""); // SEGNI N. TOT. E IMP. EX LEGGE N. 356 DEL 9
																		// DICEMBRE 1995 - DA LASCIARE BLANK
		this.formatField(rowCounter, AeFieldType.AN_POS, 479, 2, ""); // DATA COMPILAZIONE FRONTESPIZIO - LASCIARE
																		// INDICAZIONI ANY
		this.formatField(rowCounter, AeFieldType.AN_POS, 481, 5, ""); // TOTALE FIRMA SOSTITUTO - DA LASCIARE IN BIANCO
		this.formatField(rowCounter, AeFieldType.AN_POS, 486, 35, ""); // FILLER
		this.formatField(rowCounter, AeFieldType.AN_POS, 521, 6, ""); // FILLER
		this.formatField(rowCounter, AeFieldType.CB_POS, 527, 1, ""); // IMPEGNO A PRESENTARE IL PPSOS
		this.formatField(rowCounter, AeFieldType.AN_POS, 528, 11, ""); // VALORE DA NON ESPORTARE
		this.formatField(rowCounter, AeFieldType.AN_POS, 539, 16, ""); // VALORE DA NON ESPORTARE
		this.formatField(rowCounter, AeFieldType.AN_POS, 555, 1289, ""); // FILLER
		this.formatField(rowCounter, AeFieldType.AN_POS, 1844, 20, ""); // INDICATORE DI FILE
		this.formatField(rowCounter, AeFieldType.AN_POS, 1864, 7, ""); // IDENTIFICATIVO DELLA COMUNICAZIONE
		this.formatField(rowCounter, AeFieldType.AN_POS, 1871, 3, ""); // IDENTIFICATIVO DELLA FORNITURA
		this.formatField(rowCounter, AeFieldType.AN_POS, 1874, 3, ""); // STORNO COMUNICAZIONE DI FORNITURE PRECEDENTI
		this.formatField(rowCounter, AeFieldType.AN_POS, 1877, 1, ""); // SOGGETTO  ESTERO
		this.formatField(rowCounter, AeFieldType.AN_POS, 1878, 1, ""); // SOTTOSCRIZIONE PREVENTIVA COMUNICAZIONE
		this.formatField(rowCounter, AeFieldType.AN_POS, 1879, 1, ""); // FORMA GIURIDICA DEL SOGGETTO  ESTERO
		this.formatField(rowCounter, AeFieldType.AN_POS, 1880, 1, ""); // FIRMA SOGGETTO ESTERO
		this.formatField(rowCounter, AeFieldType.AN_POS, 1881, 1, ""); // TIPO SOGGETTO ESTERO
		this.formatField(rowCounter, AeFieldType.AN_POS, 1882, 1, ""); // QUALIFICA
		this.formatField(rowCounter, AeFieldType.AN_POS, 1883, 15, ""); // FILLER
		// The constant "A" in column 1898 closes every record type written by this class.
		this.formatField(rowCounter, AeFieldType.AN_POS, 1898, 1, "A");
	}

	/**
	 * Creazione Quadro C. T. Record C da ripetere illimitatamente
	 * 
	 */
	private void goRecordC(final Sostituto sostituto, final Cuimpresa cu_impresa) {
		// Splits the pairs into rows of 75 using (size - 1) / 75 as the last row index: 160 pairs
		// give rows 0 to 2 with 75, 75 and 10 pairs, 75 give one row, and an empty list gives
		// (-1)/75 = 0, i.e. one C row with no pairs.
		final List<ValoriRecordC_CU> valori_non_posizionali = super.getRecordC(cu_impresa);
		if (valori_non_posizionali != null) {
			final int size = valori_non_posizionali.size();
			final int rows = (size - 1) / 75;
			for (int r = 0; r <= rows; r++) {
				this.rowCounter++;
				this.formatField(rowCounter, AeFieldType.AN_POS, 1, 1, "C"); // Codice Record C (Quadro C)
				this.tot_rec_c++;
				this.formatField(rowCounter, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva); // CODICE FISCALE/PARTITA IVA
																							// DEL SOSTITUTO
				this.formatField(rowCounter, AeFieldType.NU_POS, 18, 8, "1"); // PROGRESSIVO MODULO
				this.formatField(rowCounter, AeFieldType.AN_POS, 26, 16, ""); // RISERVATO INPS
				this.formatField(rowCounter, AeFieldType.AN_POS, 42, 8, "");
				this.formatField(rowCounter, AeFieldType.AN_POS, 50, 17, ""); // CODICE DELL'ISTITUTO PREVIDENZIALE
				this.formatField(rowCounter, AeFieldType.AN_POS, 67, 6, "");
				this.formatField(rowCounter, AeFieldType.AN_POS, 73, 14, "");
				this.formatField(rowCounter, AeFieldType.AN_POS, 87, 1, ""); // SEGNO CONTABILE TOTALE
				this.formatField(rowCounter, AeFieldType.AN_POS, 88, 1, ""); // SEGNO CONTABILE INTERESSI
				this.formatField(rowCounter, AeFieldType.AN_POS, 89, 1, ""); // DESTINAZIONE QUOTA 5 PER MILLE
				// Each pair takes an 8-character code and a 16-character value, so 75 pairs cover
				// 75 x 24 = 1800 columns from 90 to 1889, ending exactly where the 8-character
				// field at 1890 begins.
				int start = 90;
				for (int t = 0; t < 75; t++) {
					final int index = t + (r * 75);
					// On the last row fewer than 75 pairs may remain; start advances only for
					// pairs actually written, so the unused tail of the pair area is left
					// unwritten.
					if (size > index) {
						final ValoriRecordC_CU coppia = valori_non_posizionali.get(index);
						this.formatField(rowCounter, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
						// The value's field type comes from the pair itself, while the code is
						// always written as non-positional alphanumeric.
						this.formatField(rowCounter, coppia.type, start + 8, 16, coppia.value);
						start = start + 8 + 16;
					}
				}
				this.formatField(rowCounter, AeFieldType.AN_POS, 1890, 8, ""); // Progressivo LAVORATORE
				this.formatField(rowCounter, AeFieldType.AN_POS, 1898, 1, "A");
			}
		}
	}

	@Override
	protected void goRecordD(final Culavoratore cuLav, final int progressivoComunicazione) {

		final Cuimpresa cuImpresa = cuLav.getToCuImpresa();
		final Sostituto sostituto = new Sostituto(cuImpresa);
		final Personafisica pf = cuLav.getLavoratore().getToPersonafisica();
		// The person's tax code stays null, and is passed as such to formatField, when the worker
		// has no linked natural person.
		String perc_cf = null;
		if (pf != null) {
			perc_cf = pf.getCf();
		}
		final List<ValoriRecordD_CU> valori_non_posizionali = super.getRecordD(cuLav);
		if (valori_non_posizionali != null) {
			final int size = valori_non_posizionali.size();
			final int rows = (size - 1) / 75;
			for (int r = 0; r <= rows; r++) {
				this.rowCounter++;
				super.formatField(rowCounter, AeFieldType.AN_POS, 1, 1, "D"); // Codice Record D (Quadro C)
				this.tot_rec_d++;
				super.formatField(rowCounter, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva); // CODICE FISCALE/PARTITA IVA
																								// DEL SOSTITUTO
				super.formatField(rowCounter, AeFieldType.NU_POS, 18, 8, "1"); // PROGRESSIVO MODULO
				super.formatField(rowCounter, AeFieldType.AN_POS, 26, 16, perc_cf); // CODICE FISCALE DEL PERCIPIENTE
				super.formatField(rowCounter, AeFieldType.NU_POS, 42, 5, String.valueOf(progressivoComunicazione)); // PROGRESSIVO COMUNICAZIONI
				// Both identifiers default to "0" and are replaced only for cancellation or
				// replacement, each only when the group's cancellation id or the entry's
				// progressive is non-empty.
				String protocolloAe = "0"; // Protocollo annullamento
				String progressivoAe = "0"; // Progressivo annullamento
				if ((tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) || (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE)) {
					final String id1 = this.getCuGruppo().getIdannullamento();
					if (StringUtils.isNotEmpty(id1)) {
						protocolloAe = id1;
					}
					final String id2 = cuLav.getProgressivoae();
					if (StringUtils.isNotEmpty(id2)) {
						progressivoAe = id2;
					}
				}

				super.formatField(rowCounter, AeFieldType.NU_POS, 47, 17, protocolloAe); // PROTOCOLLO COMUNICAZIONI A.E.
																							// DI CUI SI CHIEDE
																							// L'ANNULLAMENTO
				super.formatField(rowCounter, AeFieldType.NU_POS, 64, 6, progressivoAe); // PROGRESSIVO COMUNICAZIONI A.E.
																							// DI CUI SI CHIEDE
																							// L'ANNULLAMENTO

				super.formatField(rowCounter, AeFieldType.AN_POS, 70, 14, "");
				// The type letter is "S" for replacement, "A" for cancellation and blank for an
				// ordinary transmission.
				String strTipoTrasm = "";
				if (super.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
					strTipoTrasm = "S";
				} else if (super.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
					strTipoTrasm = "A";
				}
				super.formatField(rowCounter, AeFieldType.AN_POS, 84, 1, strTipoTrasm); // TIPO TRASMISSIONE
				super.formatField(rowCounter, AeFieldType.AN_POS, 85, 4, ""); // Filler
				super.formatField(rowCounter, AeFieldType.CB_POS, 89, 1, ""); // Segno CONTABILE DI CONCILIAZIONE 730
				// Same 75-pairs-per-row layout as the C rows, from column 90 to 1889 in steps of 8
				// + 16 columns.
				int start = 90;
				for (int t = 0; t < 75; t++) {
					final int index = t + (r * 75);
					if (size > index) {
						final ValoriRecordD_CU coppia = valori_non_posizionali.get(index);
						super.formatField(rowCounter, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
						super.formatField(rowCounter, coppia.type, start + 8, 16, coppia.value);
						start = start + 8 + 16;
					}
				}
				super.formatField(rowCounter, AeFieldType.AN_POS, 1890, 8, ""); // PROGRESSIVO TOTALE DEL LAVORATORE
				super.formatField(rowCounter, AeFieldType.AN_POS, 1898, 1, "A");
			}
		}
	}

	/**
	 * Builds the G pairs from all of the person's entries, grouped by form progressive, and takes
	 * the tax code from the first entry's natural person.
	 */
	private void goRecordG(final Sostituto sostituto, final List<Culavoratore> cuLavList, final int progressivoCert) {
		final Map<Integer, List<ValoriRecordG_CU>> valori_non_posizionali_per_persona = this.creaExportCu(cuLavList);
		final Culavoratore cuLav = ListUtils.getFirst(cuLavList);
		final String cfPercipiente = cuLav.getLavoratore().getToPersonafisica().getCf();
		this.writeRecordsG(valori_non_posizionali_per_persona, progressivoCert, sostituto, cfPercipiente);
	}

	/**
	 * Returns the first record whose code equals the given one's, or null for a null list or no
	 * match; each code in the list must be non-null since equals is called on it.
	 */
	private ValoriRecordG_CU searchSameCod(final List<ValoriRecordG_CU> records, final ValoriRecordG_CU recodG) {
		if (records != null) {
			for (final ValoriRecordG_CU _record : records) {
				if (_record.cod.equals(recodG.cod)) {
					return _record;
				}
			}
		}
		return null;
	}

	/**
	 * Writes one group of G rows per form progressive, in the map's insertion order; the
	 * progressive goes in the module field at column 18 and each group is split at 75 pairs per
	 * row like C and D.
	 */
	private void writeRecordsG(final Map<Integer, List<ValoriRecordG_CU>> valori_non_posizionali_per_cf, final int progressivoCert, final Sostituto sostituto, final String cfPercipiente) {
		for (final Entry<Integer, List<ValoriRecordG_CU>> entry : valori_non_posizionali_per_cf.entrySet()) {
			final Integer progvo = entry.getKey();
			final List<ValoriRecordG_CU> valori_non_posizionali_list = entry.getValue();
			final int size = valori_non_posizionali_list.size();

			final int rows = (size - 1) / 75;
			for (int r = 0; r <= rows; r++) {
				this.rowCounter++;
				this.formatField(rowCounter, AeFieldType.AN_POS, 1, 1, "G"); // Codice Record G (Quadro C)
				this.tot_rec_g++;
				this.formatField(rowCounter, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva); // CODICE FISCALE/PARTITA IVA
																							// DEL SOSTITUTO
				this.formatField(rowCounter, AeFieldType.NU_POS, 18, 8, String.valueOf(progvo));
				this.formatField(rowCounter, AeFieldType.AN_POS, 26, 16, cfPercipiente);
				this.formatField(rowCounter, AeFieldType.NU_POS, 42, 5, String.valueOf(progressivoCert));
				this.formatField(rowCounter, AeFieldType.NU_POS, 47, 17, "");
				this.formatField(rowCounter, AeFieldType.NU_POS, 64, 6, "");
				this.formatField(rowCounter, AeFieldType.AN_POS, 70, 14, "");
				this.formatField(rowCounter, AeFieldType.AN_POS, 84, 1, ""); // TIPO TRASMISSIONE CERTIFICAZIONI SOSTITUITE
				this.formatField(rowCounter, AeFieldType.AN_POS, 85, 4, "");
				this.formatField(rowCounter, AeFieldType.NU_POS, 89, 1, "");
				int start = 90;
				for (int t = 0; t < 75; t++) {
					final int index = t + (r * 75);
					if (size > index) {
						final ValoriRecordG_CU coppia = valori_non_posizionali_list.get(index);
						this.formatField(rowCounter, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
						// Values longer than 10 characters are only logged, with the current
						// worker's surname, and are still written into the 16-character field;
						// this relies on exportToFile having set the current worker.
						if ((coppia.value != null) && (coppia.value.length() > 10)) {
							final String msg = "lav: " + this.getLavoratoreCorrente().getCognome() + " valore : " + coppia.value + " cod : " + coppia.cod;
							LOGGER.log(Level.WARNING, msg);
						}
						this.formatField(rowCounter, coppia.type, start + 8, 16, coppia.value);
						start = start + 8 + 16;
					}
				}
				this.formatField(rowCounter, AeFieldType.AN_POS, 1890, 8, "");
				this.formatField(rowCounter, AeFieldType.AN_POS, 1898, 1, "A");
			}
		}
	}

	private Map<Integer, List<ValoriRecordG_CU>> creaExportCu(final List<Culavoratore> cuLavList) {
		// Builds a 2025 CU from the person's entries with the same batch mode as this export, so
		// createMap yields values keyed by section, record and form progressive.
		final Cu_2025 cu = (Cu_2025) Cu_2025.factory(cuLavList, false);
		cu.setBatchMode(super.isBatchMode());
		final Map<AeRecordKey, String> map = cu.createMap();

		// Separo i valori in due parti: sezioni da 1 a 24 (Parte 1) e sezioni da 26 a 34 (Parte 2).
		final Map<AeRecordKey2, String> mapSezioniParte1 = new LinkedHashMap<AeRecordKey2, String>();
		final Map<AeRecordKey2, String> mapSezioniParte2 = new LinkedHashMap<AeRecordKey2, String>();

		// Holds each distinct progressive in order of first appearance, which fixes the order of G
		// groups; contains on the LinkedList is a linear scan.
		final List<Integer> progressivi = new LinkedList<Integer>();

		// Traduco le chiavi, da AERecordKey ad AERecordKey2
		for (final Entry<AeRecordKey, String> entry : map.entrySet()) {
			final AeRecordKey key = entry.getKey();
			final String value = entry.getValue();
			final int idSezione = key.idSezione;
			final int idRecord = key.idRecord;
			final int progressivoRecord = key.progressivoRecord;
			// The new key drops the section, so within one part two values with the same record id
			// and progressive from different sections collide, and the later one in map order
			// replaces the earlier.
			final AeRecordKey2 key2 = new AeRecordKey2(idRecord, progressivoRecord);

			// Progressives are collected before the section filter, so a progressive whose values
			// fall only in section 25 or outside 1 to 34 still gets an entry in the result.
			if (!progressivi.contains(progressivoRecord)) {
				progressivi.add(progressivoRecord);
			}

			if ((idSezione >= 1) && (idSezione <= 24)) {
				mapSezioniParte1.put(key2, value);
			}
			// Together the two tests cover sections 26 to 34; section 25 goes into neither part.
			if (((idSezione >= 26) && (idSezione <= 33)) || (idSezione == 34)) {
				mapSezioniParte2.put(key2, value);
			}
		}

		final Map<Integer, List<ValoriRecordG_CU>> mapPerProgressivo = new LinkedHashMap<Integer, List<ValoriRecordG_CU>>();

		// For each progressive, part 1 values precede part 2 values in the merged list, e.g.
		// progressives [1, 2] give two map entries, each written as its own G group.
		for (final Integer progressivo : progressivi) {

			final List<ValoriRecordG_CU> listParte1 = this.getRecordGparte1(mapSezioniParte1, progressivo);
			final List<ValoriRecordG_CU> listParte2 = this.getRecordGparte2(mapSezioniParte2, progressivo);
			final List<ValoriRecordG_CU> list = ListUtils.merge(listParte1, listParte2);

			mapPerProgressivo.put(progressivo, list);
		}
		return mapPerProgressivo;
	}

	private void goRecordZ(final Cugruppo cuGroup) {
		// The trailer takes the next row after the last B, C, D or G row written.
		this.rowCounter++;
		this.formatField(rowCounter, AeFieldType.AN_POS, 1, 1, "Z");
		this.formatField(rowCounter, AeFieldType.AN_POS, 2, 14, "");
		// Counts are written as 9-digit numeric fields from column 16 in steps of 9, for B, C, D,
		// G, H and L, up to column 69.
		this.formatField(rowCounter, AeFieldType.NU_POS, 16, 9, String.valueOf(this.tot_rec_b));
		this.formatField(rowCounter, AeFieldType.NU_POS, 25, 9, String.valueOf(this.tot_rec_c));
		this.formatField(rowCounter, AeFieldType.NU_POS, 34, 9, String.valueOf(this.tot_rec_d));
		this.formatField(rowCounter, AeFieldType.NU_POS, 43, 9, String.valueOf(this.tot_rec_g));
		this.formatField(rowCounter, AeFieldType.NU_POS, 52, 9, String.valueOf(this.tot_rec_h));
		this.formatField(rowCounter, AeFieldType.NU_POS, 61, 9, String.valueOf(this.tot_rec_l));
		this.formatField(rowCounter, AeFieldType.AN_POS, 70, 9, "");
		this.formatField(rowCounter, AeFieldType.AN_POS, 79, 9, "");
		this.formatField(rowCounter, AeFieldType.AN_POS, 88, 1810, "");
		this.formatField(rowCounter, AeFieldType.AN_POS, 1898, 1, "A");
	}

}
