/*
 * Builds the 2019 certification records for one worker and writes each value into a numbered
 * section and record through the inherited createRecords(section, record, value, cuLav). clearData
 * replaces cuSingola with a fresh CuSingoloLav2019, and initData fills its period dates.
 * createRecords then calls fetchData, which reads the worker's fiscal position, payslip totals and
 * the INPS and TFR helper objects into cuSingola, and afterwards emits every field in section
 * order. cuSingola is null until clearData runs, so clearData must come before initData and
 * createRecords. clearData does not reset strAi, so initAI keeps appending to the same text on
 * this instance.
 */
package it.galrodor.paghe.logic.anno.a2019;

import it.galrodor.export.ExportTextFormat;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2022.ICuSingoloLav;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.m770.AeUtils;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Cuannotazione;
import it.galrodor.paghe.logic.paghe.Culavannotaz;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Profiloinail;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.UniemensPosizione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

public class Cu_2019 extends Cu {

	private static final Logger LOGGER = Logger.getLogger(Cu_2019.class.getName());

	/**
	 * Record numbers are passed as the second argument of createRecords, together with a section
	 * number.
	 */
	public static final int RECORD_ANNOTAZ = 1;
	public static final int RECORD_UNIEMENS_TUTTI1 = 7; // Sezione Inps gestione lavoratori dipendenti
	public static final int RECORD_UNIEMENS_ALCUNI1 = 8; // Sezione Inps gestione lavoratori dipendenti
	public static final int RECORD_UNIEMENS_TUTTI2 = 35; // Sezione EX Inpdap
	public static final int RECORD_UNIEMENS_ALCUNI2 = 36; // Sezione EX Inpdap
	public static final int RECORD_UNIEMENS_TUTTI3 = 47;
	public static final int RECORD_UNIEMENS_ALCUNI3 = 48;

	public static final int RECORD_PERIODO_820 = 820;
	public static final int RECORD_PERIODO_821 = 821;
	public static final int RECORD_PERIODO_822 = 822;
	public static final int RECORD_PERIODO_835 = 835;
	public static final int RECORD_PERIODO_836 = 836;
	public static final int RECORD_PERIODO_837 = 837;
	public static final int RECORD_PERIODO_857 = 857;
	public static final int RECORD_PERIODO_858 = 858;
	public static final int RECORD_PERIODO_859 = 859;
	public static final int RECORD_PERIODO_875 = 875;
	public static final int RECORD_PERIODO_883 = 883;

	public static final int RECORD_CLAUSOLA_896 = 896;
	public static final int RECORD_CLAUSOLA_897 = 897;

	public static final int RECORD_INAIL_DATA1 = 73;
	public static final int RECORD_INAIL_DATA2 = 74;

	public static final int RECORD_DATA_ISCRIZIONE_FONDO = 415;

	public static final int RECORD_DATA_INIZIO = 8;
	public static final int RECORD_DATA_FINE = 9;
	public static final int RECROD_TOTALE_IMP_SEZ_TFR = 893;
	public static final int RECORD_DATA_INIZIO_814 = 814;
	public static final int RECORD_DATA_FINE_815 = 815;

	public static final int RECORD_INPS = 2;
	public static final int RECORD_ALTRO = 3;
	public static final int RECORD_818 = 818;

	public static final int RECORD_10 = 10;

	public static final int RECORD_52 = 52;
	public static final int RECORD_53 = 53;
	public static final int RECORD_54 = 54;

	public static final int RECORD_123 = 123;
	public static final int RECORD_128 = 128;

	public static final int RECORD_323 = 323;
	public static final int RECORD_328 = 328;

	public static final int RECORD_444 = 444;

	public static final int RECORD_476 = 476;

	public static final int RECORD_612 = 612;
	public static final int RECORD_613 = 613;

	public static final int RECORD_706 = 706;
	public static final int RECORD_713 = 713;

	public static final int RECORD_D55 = 55;

	/**
	 * Section numbers are passed as the first argument of createRecords.
	 */
	public static final int SEZ_DATIFISCALI = 1;
	private static final int SEZIONE_2 = 2;
	private static final int SEZIONE_3 = 3;
	public static final int SEZ_ASSIST_FISC_SOSP = 5;
	public static final int SEZ_ASSIST_730_CON = 6;
	public static final int SEZ_DETRAZ_E_CREDITI = 8;
	public static final int SEZ_PREV_COMP = 9;
	public static final int SEZ_ONERI_DEDUCIBILI = 10;
	public static final int SEZ_ALTRIDATI = 11;
	public static final int SEZ_REDDITI_ASSOGGETTATI = 12;
	public static final int SEZ_COMPENSI_ANNI_PREC = 13;
	public static final int SEZ_DATI_CONGUAGLI = 14;
	private static final int SEZIONE_15 = 15;
	public static final int SEZ_RIMBORSI_DI_BENI = 18;
	public static final int SEZ_INPS1 = 19;
	public static final int SEZ_INPS2 = 20;
	public static final int SEZ_INPS3 = 21;
	public static final int SEZIONE_INAIL = 23;
	public static final int SEZ_TFR = 24;

	public static final int SEZIONE_ANNOTAZ = 25;

	public static final int SEZ_CERT_LAV_AUTONOMO_START = 26;
	public static final int SEZ_CERT_LAV_AUTONOMO_END = 33;

	public static final int SEZ__CREDITI_730 = 34;
	public static final int SEZ_ACCONTI_730 = 35;
	public static final int SEZ_CREDITI_CONIUGE_730 = 36;
	public static final int SEZ_ACCONTI_CONIUGE_730 = 37;

	/**
	 * Holds the values for the worker being processed. clearData replaces it, fetchData and
	 * initData fill it, and createRecords reads it back.
	 */
	public CuSingoloLav2019 cuSingola = null;

	/**
	 * Annotation text built up by initAI and saved as the worker's annotation. It is seeded with
	 * the prefix only while empty, and clearData leaves it untouched.
	 */
	public String strAi = null;

	@Override
	public String toString() {
		return "CU 2019";
	}

	@Override
	protected void initData(final Culavoratore culav) {
		Lavoratore lav = culav.getLavoratore();
		initPagina1(lav);
		// This is the hire date as stored, not clipped to the year, and it is written
		// unconditionally as record 2-8.
		cuSingola.data_dal_assoluta = lav.getAssunzionedata();
		cuSingola.assunto_in_anno_dal = cuSingola.data_dal_in_anno = AeUtils.getDataDal(lav, getAnnoDenuncia());
		cuSingola.cessato_in_anno_al = cuSingola.data_al_in_anno = AeUtils.getDataAl(lav, getAnnoDenuncia());
		if (cuSingola.data_dal_in_anno == null) {
			cuSingola.data_dal_in_anno = DateUtils.getFirstDayOfTheYearDate(getAnnoDenuncia());
		}
		if (cuSingola.data_al_in_anno == null) {
			cuSingola.data_al_in_anno = DateUtils.getLastDayOfTheYearDate(getAnnoDenuncia());
		}
	}

	/**
	 * Fills cuSingola from the fiscal position of anno_denuncia and of the next year, from payslip
	 * totals, and from newly built CuInps_2019 and CuTfr_2019 objects. createRecords calls it
	 * first, and it also writes the AI annotation through initAI.
	 */
	public void fetchData(final Culavoratore cuLav) {
		Lavoratore lav = cuLav.getLavoratore();

		// Only adds a message for the user; no field is filled here.
		if (isIncapiente()) {
			addMsg("E' stata rilevata un'incapienza in sede di conguaglio: compilare i campi 201 e 203");
		}

		Posizionefiscaleanno pos_fisc_anno = Posizionefiscaleanno.getOrCreate(lav, Integer.valueOf(anno_denuncia));
		// Almost every field, plus cuInps and cuTfr, is assigned only inside this block, so
		// without a fiscal position they keep their initial values.
		if (pos_fisc_anno != null) {
			Posizionefiscaleannodetraz pos_fisc_anno_detraz = Posizionefiscaleannodetraz.getOrCreate(pos_fisc_anno);
			BigDecimal reddito = pos_fisc_anno.getImponibileIrpefNetto();
			// The same taxable amount goes to b1 or b2 depending on the contract type flags; if
			// neither flag is set, both stay unassigned.
			if (lav.isTempoIndeterminato()) {
				cuSingola.b1 = reddito;
			}
			if (lav.isTempoDeterminato()) {
				cuSingola.b2 = reddito;
			}
			// initAI also stores and commits the annotation, so it writes to the database during
			// this fetch.
			initAI(cuLav, reddito);

			if (pos_fisc_anno_detraz != null) {
				cuSingola.b6 = pos_fisc_anno_detraz.fetchGglavoroTotAndAddCustom();
				// A total of 366 days is stored as 365, for example for a worker employed for a
				// whole leap year.
				if (cuSingola.b6.shortValue() == 366) {
					cuSingola.b6 = 365;
				}
				// A zero pension-day count becomes null instead of 0.
				cuSingola.b7 = toNullIfZero(pos_fisc_anno_detraz.getGgpensione());
			}
			if (cuSingola.cessato_in_anno_al == null) {
				// Flag set only when there is no cessation date inside the year.
				cuSingola.b10 = "1";
			}
			// With more than one worker entry in getCuLavoratori, b11 is "1". Otherwise a
			// subordinate with at least one special period gets "4", and any other worker leaves
			// b11 null.
			if (getCuLavoratori().size() > 1) {
				cuSingola.b11 = "1";
			} else {
				if (lav.isSubordinato()) {
					if (Irpef_2007_Mese.isAlmenoUnPeriodoParticolare(lav.getToSubordinato(), getAnnoDenuncia())) {
						cuSingola.b11 = "4";
					}
				}
			}
			BigDecimal irpef_netta = pos_fisc_anno.getImpostanettaDovuta();
			// A negative net tax is reported as zero.
			cuSingola.b21 = AeUtils.toPositiveOrZero(irpef_netta);
			cuSingola.b22 = pos_fisc_anno._getAddizregionale();
			// Importo dell'addizionale comunale: saldo + acconto
			List<Money> list2 = Irpef_Anno._getPagatoDuranteAnno(pos_fisc_anno, 12);
			// Positions 2 and 3 of the list returned for month 12 are read as the municipal
			// advance and balance paid, so this depends on the order that _getPagatoDuranteAnno
			// returns.
			Money addiz_com_anticipo_pagata = list2.get(2);
			Money addiz_com_saldo_pagata = list2.get(3);
			cuSingola.b25 = Money.toBigDecimal(addiz_com_saldo_pagata);
			cuSingola.b26 = Money.toBigDecimal(addiz_com_anticipo_pagata);

			cuSingola.b27 = pos_fisc_anno._getAddizcomunaleSaldoResiduo();
			// The advance due for the next year comes from that year's position, fetched or
			// created here.
			Posizionefiscaleanno pos_fisc_anno_succ = Posizionefiscaleanno.getOrCreate(lav,
					Integer.valueOf(anno_denuncia + 1));
			if (pos_fisc_anno_succ != null) {
				cuSingola.b29 = pos_fisc_anno_succ._getAddizcomunaleAnticipoDovuto();
			}
			if (pos_fisc_anno != null) {
				cuSingola.b361 = pos_fisc_anno.getImpostalordaDovuta();
				cuSingola.b362 = Money.toBigDecimal(pos_fisc_anno_detraz.__getDetrazioneCarichiFamigliaSpettanti());
				cuSingola.b363 = pos_fisc_anno_detraz.getDetrazfamiglianumerosa();
				cuSingola.b367 = Money.toBigDecimal(pos_fisc_anno_detraz._getDetrazLavoroEPensioneSpettanti());
				cuSingola.b368 = Money.toBigDecimal(pos_fisc_anno_detraz._getDetrazioneOneriSpettanti());
				cuSingola.b373 = pos_fisc_anno_detraz.getDetrazSpettanti();
			}
			// Importo erogato (voci 1121 e 1129) al netto della voce 4512; se negativo diventa trattenuto
			Posizionefiscaleanno pfa = Posizionefiscaleanno.getOrCreate(lav, Integer.valueOf(anno_denuncia));
			final Money erogato1 = CedolinoElemento.getTot(pfa, 1, 12, 1121, false);
			final Money erogato2 = CedolinoElemento.getTot(pfa, 1, 12, 1129, false);
			final Money debito = CedolinoElemento.getTot(pfa, 1, 12, 4512, false);
			// sumWithNull and subtractWithNull combine totals that may be null. For example, 1121
			// = 80, 1129 = 20 and 4512 = 150 give -50, so erogato becomes zero and trattenuto
			// keeps -50.
			Money erogato = Money.sumWithNull(erogato1, erogato2).subtractWithNull(debito);
			Money trattenuto = null;
			if (Money.isLessThanZero(erogato)) {
				trattenuto = erogato;
				erogato = Money.ZERO_EURO;
			}
			// Following the example above, b392 is 0 and b394 is -50; the withheld amount keeps
			// its negative sign.
			cuSingola.b392 = Money.toBigDecimal(erogato);
			// Record 393 is always cleared here.
			cuSingola.b393 = null;
			if (trattenuto != null) {
				cuSingola.b394 = Money.toBigDecimal(trattenuto);
			}

			// cuInps is built for every worker, cuTfr only for subordinate workers. createRecords
			// reads both objects afterwards.
			cuSingola.cuInps = new CuInps_2019(cuLav);
			cuSingola.cuInps.crea();
			if (lav.isSubordinato()) {
				cuSingola.cuTfr = new CuTfr_2019(this, cuLav);
				cuSingola.cuTfr.crea();
			}
		}
		// Caps total deductions at gross tax, so b361 = 1000 and b373 = 1200 gives b373 = 1000.
		// This runs even without a fiscal position, so both null checks are needed.
		if (cuSingola.b373 != null && cuSingola.b361 != null && cuSingola.b373.compareTo(cuSingola.b361) > 0) {
			cuSingola.b373 = cuSingola.b361;
		}
		// b391 is "1" only when b392 is above zero; with the example above (b392 = 0) it is "2".
		String strRenzi = "2"; 
		if(MathUtils.isGreaterThanZero(cuSingola.b392)) {
			strRenzi = "1";
		}
		cuSingola.b391 = strRenzi;
	}

	/**
	 * Builds a twelve-character month mask, one character per month from January, holding '0' when
	 * a UniEmens position exists for that month. For example, positions only from January to June
	 * give "000000111111".
	 */
	private void initUniemens(final Culavoratore cuLav) {
		Lavoratore lav = cuLav.getLavoratore();
		int progressivoModulo = 1;
		String esclusioneMesi = "";
		for (int mese = 1; mese <= 12; mese++) {
			// 0 se nel mese c'è UNIEMENS, 1 altrimenti
			String flag = "1";
			boolean bUniemens = UniemensPosizione.exists(lav, mese, anno_denuncia);
			if (bUniemens) {
				flag = "0";
			}
			esclusioneMesi = esclusioneMesi + flag;
		}
		// A mask of twelve zeros means every month has a position, so the "all months" records get
		// "1". Any other mask is written as-is into the "some months" records.
		if (!esclusioneMesi.equals("000000000000") && !esclusioneMesi.equals("0")) {
			// Subordinates use INPS section 1, with section 2 added when the employer is under
			// ex-INPDAP management. All other workers use INPS section 3.
			if (lav.isSubordinato()) {
				String c8 = esclusioneMesi;
				createRecords(SEZ_INPS1, RECORD_UNIEMENS_ALCUNI1, c8, cuLav); // 19-8
				if (lav.getToImpresa_2().isGestioneExInpdap()) {
					String c36 = esclusioneMesi;
					createRecords(SEZ_INPS2, RECORD_UNIEMENS_ALCUNI2, c36, cuLav); // 20-36
				}
			} else {
				String c48 = esclusioneMesi;
				createRecords(SEZ_INPS3, RECORD_UNIEMENS_ALCUNI3, c48, cuLav);
			}
		} else {
			if (lav.isSubordinato()) {
				String c7 = "1";
				createRecords(SEZ_INPS1, RECORD_UNIEMENS_TUTTI1, c7, cuLav); // 19-7
				if (lav.getToImpresa_2().isGestioneExInpdap()) {
					String c35 = "1";
					createRecords(SEZ_INPS2, RECORD_UNIEMENS_TUTTI2, c35, cuLav); // 20-35
				}
			} else {
				String c47 = "1";
				createRecords(SEZ_INPS3, RECORD_UNIEMENS_TUTTI3, c47, cuLav);
			}
		}
	}

	@Override
	public void createRecords(final Culavoratore cuLav) {
		Lavoratore lav = cuLav.getLavoratore();
		fetchData(cuLav);
		fetchAltro(lav);
		if (isPrevistaCompilazioneInps(lav)) {
			initUniemens(cuLav);
		}
		// RECORD_ANNOTAZ also serves as the section number here, so b1 lands in section 1, record
		// 1, and b2 in section 1, record 2.
		createRecords(RECORD_ANNOTAZ, RECORD_ANNOTAZ, cuSingola.b1, cuLav);
		createRecords(RECORD_ANNOTAZ, 2, cuSingola.b2, cuLav);
		
		createRecords(2, 6, cuSingola.b6, cuLav);
		createRecords(2, 7, cuSingola.b7, cuLav);
		createRecords(2, 8, cuSingola.data_dal_assoluta, cuLav);
		// Only workers who left during the year get a cessation date record.
		if (cuSingola.cessato_in_anno_al != null) {
			createRecords(2, 9, cuSingola.cessato_in_anno_al, cuLav);
		}
		createRecords(2, 10, cuSingola.b10, cuLav);
		createRecords(2, 11, cuSingola.b11, cuLav);
		createRecords(3, 21, cuSingola.b21, cuLav);
		createRecords(3, 22, cuSingola.b22, cuLav);
		createRecords(3, 25, cuSingola.b25, cuLav);
		createRecords(3, 26, cuSingola.b26, cuLav);
		createRecords(3, 27, cuSingola.b27, cuLav);
		createRecords(3, 29, cuSingola.b29, cuLav);
		createRecords(8, 361, cuSingola.b361, cuLav);
		createRecords(8, 362, cuSingola.b362, cuLav);
		createRecords(8, 363, cuSingola.b363, cuLav);
		createRecords(8, 367, cuSingola.b367, cuLav);
		createRecords(8, 368, cuSingola.b368, cuLav);
		createRecords(8, 373, cuSingola.b373, cuLav);
		createRecords(8, 391, cuSingola.b391, cuLav);
		createRecords(8, 392, cuSingola.b392, cuLav);
		createRecords(8, 393, cuSingola.b393, cuLav);
		createRecords(8, 394, cuSingola.b394, cuLav);

		// This class assigns none of the section 9 and section 15 fields; whatever
		// CuSingoloLav2019 or earlier calls leave in them is written.
		createRecords(9, 411, cuSingola.b411, cuLav);
		createRecords(9, 412, cuSingola.b412, cuLav);
		createRecords(9, 413, cuSingola.b413, cuLav);
		createRecords(9, RECORD_DATA_ISCRIZIONE_FONDO, cuSingola.b415, cuLav);
		createRecords(9, 416, cuSingola.b416, cuLav);
		createRecords(9, 417, cuSingola.b417, cuLav);
		createRecords(9, 418, cuSingola.b418, cuLav);
		createRecords(9, 419, cuSingola.b419, cuLav);
		createRecords(9, 420, cuSingola.b420, cuLav);
		// ################################ FINE Sezione 9 ################################
		// ################################ Sezione 15 ################################
		createRecords(SEZIONE_15, 571, cuSingola.b571, cuLav);
		createRecords(SEZIONE_15, 572, cuSingola.b572, cuLav);
		createRecords(SEZIONE_15, 573, cuSingola.b573, cuLav);
		createRecords(SEZIONE_15, 574, cuSingola.b574, cuLav);
		createRecords(SEZIONE_15, 575, cuSingola.b575, cuLav);
		createRecords(SEZIONE_15, 576, cuSingola.b576, cuLav);
		createRecords(SEZIONE_15, 577, cuSingola.b577, cuLav);
		createRecords(SEZIONE_15, 578, cuSingola.b578, cuLav);
		createRecords(SEZIONE_15, 579, cuSingola.b579, cuLav);

		createRecords(SEZIONE_15, 581, cuSingola.b581, cuLav);
		createRecords(SEZIONE_15, 582, cuSingola.b582, cuLav);
		createRecords(SEZIONE_15, 583, cuSingola.b583, cuLav);

		// Built in fetchData inside the fiscal-position block.
		CuInps_2019 _cuInps = cuSingola.cuInps;
		// ################################  sezione 1 INPS ################################
		if (lav.isSubordinato()) {
			if (isPrevistaCompilazioneInps(lav)) {
				createRecords(SEZ_INPS1, 1, _cuInps.c1, cuLav);
				// c2 and c3 are wrapped in Boolean before being passed on.
				createRecords(SEZ_INPS1, 2, Boolean.valueOf(_cuInps.c2), cuLav);
				createRecords(SEZ_INPS1, 3, Boolean.valueOf(_cuInps.c3), cuLav);
				createRecords(SEZ_INPS1, 4, _cuInps.c4, cuLav);
				createRecords(SEZ_INPS1, 5, _cuInps.c5, cuLav);
				createRecords(SEZ_INPS1, 6, _cuInps.c6, cuLav);
			}
		} else { // Parasubordinati
			createRecords(SEZ_INPS3, 43, _cuInps.c43, cuLav);
			createRecords(SEZ_INPS3, 44, _cuInps.c44, cuLav);
			createRecords(SEZ_INPS3, 45, _cuInps.c45, cuLav);
			createRecords(SEZ_INPS3, 46, _cuInps.c46, cuLav);
			createRecords(SEZ_INPS3, 49, _cuInps.c49, cuLav);
		}
		// ################################ FINE Sezione 1 INPS ################################
		// ################################  sezione 2 INPS ################################
		createRecords(SEZ_INPS2, 9, _cuInps.c9, cuLav);
		createRecords(SEZ_INPS2, 10, _cuInps.c10, cuLav);
		createRecords(SEZ_INPS2, 11, _cuInps.c11, cuLav);
		createRecords(SEZ_INPS2, 12, _cuInps.c12, cuLav);
		createRecords(SEZ_INPS2, 13, _cuInps.c13, cuLav);
		createRecords(SEZ_INPS2, 14, _cuInps.c14, cuLav);
		createRecords(SEZ_INPS2, 15, _cuInps.c15, cuLav);
		createRecords(SEZ_INPS2, 16, _cuInps.c16, cuLav);
		createRecords(SEZ_INPS2, 17, _cuInps.c17, cuLav);
		createRecords(SEZ_INPS2, 18, _cuInps.c18, cuLav);
		createRecords(SEZ_INPS2, 19, _cuInps.c19, cuLav);
		createRecords(SEZ_INPS2, 20, _cuInps.c20, cuLav);
		createRecords(SEZ_INPS2, 21, _cuInps.c21, cuLav);
		createRecords(SEZ_INPS2, 22, _cuInps.c22, cuLav);
		createRecords(SEZ_INPS2, 23, _cuInps.c23, cuLav);
		createRecords(SEZ_INPS2, 24, _cuInps.c24, cuLav);
		createRecords(SEZ_INPS2, 25, _cuInps.c25, cuLav);
		createRecords(SEZ_INPS2, 26, _cuInps.c26, cuLav);
		createRecords(SEZ_INPS2, 27, _cuInps.c27, cuLav);
		createRecords(SEZ_INPS2, 28, _cuInps.c28, cuLav);
		createRecords(SEZ_INPS2, 29, _cuInps.c29, cuLav);
		createRecords(SEZ_INPS2, 30, _cuInps.c30, cuLav);
		createRecords(SEZ_INPS2, 31, _cuInps.c31, cuLav);
		createRecords(SEZ_INPS2, 32, _cuInps.c32, cuLav);
		createRecords(SEZ_INPS2, 33, _cuInps.c33, cuLav);
		createRecords(SEZ_INPS2, 34, _cuInps.c34, cuLav);
		// ################################ FINE Sezione 2 INPS ################################
		// ################################ INAIL ################################
		if (isPrevistaCompilazioneInail(lav)) {
			createInail(cuLav);
		}
		// ################################ FINE INAIL ################################
		// ################################ TFR ################################
		CuTfr_2019 _cuTfr = cuSingola.cuTfr;
		// cuTfr exists only for subordinates with a fiscal position, and this return ends the
		// method for everyone else. Any record added after the TFR block would therefore be
		// skipped for them.
		if (_cuTfr == null) {
			return;
		}
		createRecords(SEZ_TFR, 801, _cuTfr.c801, cuLav);
		createRecords(SEZ_TFR, 802, _cuTfr.c802, cuLav);
		createRecords(SEZ_TFR, 803, _cuTfr.c803, cuLav);
		createRecords(SEZ_TFR, 804, _cuTfr.c804, cuLav);
		createRecords(SEZ_TFR, 805, _cuTfr.c805, cuLav);
		createRecords(SEZ_TFR, 806, _cuTfr.c806, cuLav);
		createRecords(SEZ_TFR, 807, _cuTfr.c807, cuLav);
		createRecords(SEZ_TFR, 808, _cuTfr.c808, cuLav);
		createRecords(SEZ_TFR, 809, _cuTfr.c809, cuLav);
		createRecords(SEZ_TFR, 810, _cuTfr.c810, cuLav);
		createRecords(SEZ_TFR, 811, _cuTfr.c811, cuLav);
		createRecords(SEZ_TFR, 812, _cuTfr.c812, cuLav);
		createRecords(SEZ_TFR, 813, _cuTfr.c813, cuLav);
		createRecords(SEZ_TFR, RECORD_DATA_INIZIO_814, _cuTfr.c814, cuLav);
		createRecords(SEZ_TFR, RECORD_DATA_FINE_815, _cuTfr.c815, cuLav);
		// c818 is boxed to Integer before being passed on.
		createRecords(SEZ_TFR, RECORD_818, Integer.valueOf(_cuTfr.c818), cuLav);
		createRecords(SEZ_TFR, 905, _cuTfr.c905, cuLav);
		createRecords(SEZ_TFR, 920, _cuTfr.c920, cuLav);
		// ################################ FINE TFR ################################
	}

	/**
	 * Writes the INAIL records 71-75: qualification code, cleaned PAT, in-year hire and cessation
	 * dates when present, and the cadastral code of the work municipality.
	 */
	private void createInail(final Culavoratore cuLav) {
		Lavoratore lav = cuLav.getLavoratore();
		Profilolavoratore profiloLav = lav.getToProfilolavoratore();
		Profiloinail profiloInail = Profiloinail.getOrCreate(profiloLav);
		String c71 = profiloInail.getIdinailqualificacu();
		createRecords(SEZIONE_INAIL, 71, c71, cuLav);
		String inailPat = lav.getInailcod();
		inailPat = ExportTextFormat.clean(inailPat);
		// A PAT whose length is not 11 only shows a warning and is still written; a null PAT shows
		// no warning.
		if (inailPat != null && inailPat.length() != 11) {
			String str = "Pat errata per il lavoratore " + lav + Consts.NEW_LINE + "Il valore deve avere lunghezza " + 11 + " (9 caratteri + 2 di controllo).";
			Global.showWarning(str);
		}
		createRecords(SEZIONE_INAIL, 72, inailPat, cuLav);
		// Dates come from initData, so records 73 and 74 appear only for a hire or cessation
		// inside the year.
		if (cuSingola.assunto_in_anno_dal != null) {
			createRecords(SEZIONE_INAIL, RECORD_INAIL_DATA1, cuSingola.assunto_in_anno_dal, cuLav);
		}
		if (cuSingola.cessato_in_anno_al != null) {
			createRecords(SEZIONE_INAIL, RECORD_INAIL_DATA2, cuSingola.cessato_in_anno_al, cuLav);
		}
		final Comune comune = Comune.getFromId(lav.getIdcomunedilavoro());
		String inailCodComune = Comune.getCodCatastale(comune);
		createRecords(SEZIONE_INAIL, 75, inailCodComune, cuLav);
	}

	private void initAI(final Culavoratore cuLav, final BigDecimal reddito) {
		// Appends one block per call to strAi: the period, then qualifications for subordinates or
		// the relationship type for parasubordinates, then the amount. The whole text is saved
		// into the "AI" annotation of the worker and committed.
		String aiTextPrefix = "Informazioni relative al reddito/i certificato/i:";
		if(StringUtils.isEmpty(strAi)) {
			strAi = aiTextPrefix + Consts.NEW_LINE;
		}		
		String para_tipo_rapporto = "";
		String sub_q1 = "";
		String sub_q3 = "";
		Lavoratore l = cuLav.getLavoratore();
		if (l.isSubordinato()) {
			Subordinato sub = l.getToSubordinato();
			sub_q1 = sub.getToInpsQualifica1().getDescrizione(); 
			sub_q3 = sub.getToInpsQualifica3().getDescrizione();
		} else {
			if (l.isParasubordinato()) {
				Parasubordinato para = l.getToParasubordinato();
				para_tipo_rapporto = para.getToInpsTiporapporto().getDescrizione(); 
			} else {
				// Workers that are neither subordinate nor parasubordinate stop the whole CU build
				// with this exception.
				throw new RuntimeException("Situazione imprevista: il lavoratore non è nè subordinato nè parasubordinato");
			}
		}
		Date dal = l.getAssunzionedata();
		// Dates outside the declaration year are clipped. For example, a 2017 hire reported for
		// 2019 shows 1 January 2019, and no cessation date gives 31 December 2019.
		if (dal == null || DateUtils.getYear(dal).intValue() != getAnnoDenuncia()) {
			dal = DateUtils.getFirstDayOfTheYearDate(getAnnoDenuncia());
		}
		Date al = l.getCessazionedata();
		if (al == null || DateUtils.getYear(al).intValue() != getAnnoDenuncia()) {
			al = DateUtils.getLastDayOfTheYearDate(getAnnoDenuncia());
		}
		String dalStr = DateUtils.date2String(dal);
		String alStr = DateUtils.date2String(al);
		strAi += "";
		strAi += "Periodo di lavoro ";
		strAi += "dal " + dalStr + " al " + alStr + Consts.NEW_LINE;
		if (l.isSubordinato()) {
			strAi += "";
			strAi += "Qualifica: \"" + sub_q1 + "\", " + "\"" + sub_q3 + "\"" + Consts.NEW_LINE;
		} else {
			strAi += "";
			strAi += "Tipologia: \"" + para_tipo_rapporto + "\"" + Consts.NEW_LINE;
		}
		strAi += "";
		// The amount is concatenated with BigDecimal's own string form, so it keeps whatever scale
		// it was stored with.
		strAi += "Importo: EUR " + reddito + Consts.NEW_LINE;
		final Cuannotazione annotaz = Cuannotazione.get(getAnnoModello(), "AI");
		// getOrCreate reuses the worker's existing annotation row, and setAnnotazione overwrites
		// its text with the full accumulated strAi.
		final Culavannotaz cu_lav_ann = Culavannotaz.getOrCreate(cuLav, annotaz);
		cu_lav_ann.setAnnotazione(strAi);
		// Commits right away, so the annotation is saved even if record creation later fails.
		CayennePoConnection.myCommit(0);
	}

	@Override
	protected void clearData(final Culavoratore culav) {
		cuSingola = new CuSingoloLav2019();
	}

	@Override
	protected ICuSingoloLav getCuSingola() {
		return this.cuSingola;
	}
}
