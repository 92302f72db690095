package it.galrodor.paghe.reporting.anno.a2022.cu;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2016.Intermediario;
import it.galrodor.paghe.logic.anno.a2016.Percipiente;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey2;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.reporting.anno.a2017.cu.AnnoMese;
import it.galrodor.paghe.reporting.export.cu.ExportCu;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordC_CU;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordD_CU;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordG_CU;
import it.galrodor.paghe.reporting.export.m770.AeFieldType;
import it.galrodor.paghe.reporting.export.m770.ValoreRecord;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Builds the field lists for the CU export, keyed by field codes whose first two letters pick the
 * record class ("CT" gives C, "DA" gives D, "DB"/"DC"/"DF"/"DN" give G). Each field becomes zero
 * or more ValoreRecord entries for the given module number.
 */
public abstract class ExportCu_2022_NonPos extends ExportCu {
	
	/**
	 * Package prefix joined to the simple record class name. The inherited addToRecord receives
	 * the full class name built this way, so renaming or moving the ValoriRecord classes breaks
	 * the export.
	 */
	static final String PREFIX = "it.galrodor.paghe.reporting.export.cu.";
	
	/**
	 * Family member blocks are coded "DB60" + counter + 3-character suffix. With counter 2 the
	 * prefix is "DB602", so field "DB602004" holds the child's codice fiscale. The spouse uses the
	 * fixed prefix "DB601".
	 */
	private static final String FAM_PREFIX = "DB60"; 
	
	final String nameReport = "CU22";

	/**
	 * Builds the C record (CT fields) from the company's CU data. Contacts are written only when
	 * present. Section A and section B are mutually exclusive, and section A wins when both checks
	 * hold.
	 */
	public List<ValoriRecordC_CU> getRecordC(Cuimpresa cuImpresa) {

		// Record C always uses module number 1, since there is only one per company.
		final int prog = 1;
		
		// Sostituto and Intermediario are both built from the same Cuimpresa. The intermediary is
		// read only in section B.
		Sostituto sostituto = new Sostituto(cuImpresa);
		Intermediario intermediario = new Intermediario(cuImpresa);

		List<ValoriRecordC_CU> list = new ArrayList<ValoriRecordC_CU>();
		addToRecord("CT001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, list, prog);
		if (StringUtils.isNotEmpty(sostituto.cell)) {
			addToRecord("CT001002", sostituto.cell, AeFieldType.AN_NON_POS, list, prog);
		}

		if (StringUtils.isNotEmpty(sostituto.email)) {
			addToRecord("CT001003", sostituto.email, AeFieldType.AN_NON_POS, list, prog);
		}

		// With no CT quadro only CT001001-CT001003 are written.
		if (this.isQuadroCt()) { // Il quadro CT è presente
			if (isQuadroCtSezA()) { // Sezione	A
				addToRecord("CT002001", String.valueOf(Conversion.toShort(sostituto.abilitato_fisconline)), AeFieldType.CB_NON_POS, list, prog);
				if (StringUtils.isNotEmpty(sostituto.sede_entratel)) {
					addToRecord("CT002002", sostituto.sede_entratel, AeFieldType.AN_NON_POS, list, prog);
				}
			} else if (isQuadroCtSezB()) { // Sezione B
				addToRecord("CT003001", intermediario.interm_cf, AeFieldType.CF_NON_POS, list, prog);
				addToRecord("CT003002", intermediario.sede_entratel, AeFieldType.AN_NON_POS, list, prog);
				if (StringUtils.isNotEmpty(intermediario.interm_cell)) {
					addToRecord("CT003003", intermediario.interm_cell, AeFieldType.AN_NON_POS, list, prog);
				}
				if (StringUtils.isNotEmpty(intermediario.interm_email)) {
					addToRecord("CT003004", intermediario.interm_email, AeFieldType.AN_NON_POS, list, prog);
				}
				// The declaration checkbox is always set to "1" whenever section B is written.
				addToRecord("CT003005", "1", AeFieldType.CB_NON_POS, list, prog); // Dichiara di essere
			}
		}

		return list;
	}

	/**
	 * Builds the D record (DA fields) for one worker. It covers the withholding agent, then the
	 * recipient, then the commitment date. The module number is fixed at 1.
	 */
	public List<ValoriRecordD_CU> getRecordD(Culavoratore cuLav) {

		final int progr = 1;
		
		// The CU company and the worker come from the worker's CU row. The first field is built
		// from the company, not from this exporter.
		Cuimpresa cuImpresa = cuLav.getToCuImpresa();
		Lavoratore lav = cuLav.getToLavoratore();
		Sostituto sostituto = new Sostituto(cuImpresa);
		Impresa datore = cuImpresa.getImpresa();
		// Percipiente is built for the reference year. Residence data "al 01/01" therefore belongs
		// to that year.
		Percipiente percipiente = new Percipiente(lav, this.getAnnoRiferimento());

		List<ValoriRecordD_CU> list = new ArrayList<ValoriRecordD_CU>();
		addToRecord("DA001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, list, progr);
		addToRecord("DA001002", sostituto.getCognomeODenominaz(), AeFieldType.AN_NON_POS, list, progr);
		// Only a natural-person employer has a first name. Otherwise DA001002 holds the company
		// name alone.
		if (datore.isPersonaFisica()) {
			addToRecord("DA001003", sostituto.nome, AeFieldType.AN_NON_POS, list, progr);
		}

		addToRecord("DA001004", sostituto.indirizzo_comune, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA001005", sostituto.indirizzo_prov, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA001006", sostituto.indirizzo_cap, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA001007", sostituto.indirizzo_via, AeFieldType.AN_NON_POS, list, progr);

		if (StringUtils.isNotEmpty(sostituto.tel)) {
			addToRecord("DA001008", sostituto.tel, AeFieldType.AN_NON_POS, list, progr);
		}

		if (StringUtils.isNotEmpty(sostituto.email)) {
			addToRecord("DA001009", sostituto.email, AeFieldType.AN_NON_POS, list, progr);
		}

		addToRecord("DA001010", sostituto.ateco, AeFieldType.AN_NON_POS, list, progr);
		// EMPTY fields are still added on purpose, so the record carries the field with no value
		// instead of leaving it out.
		addToRecord("DA001011", EMPTY, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA001012", EMPTY, AeFieldType.CN_NON_POS, list, progr);

		// QUADRO DA - DATI PERCEPIENTE

		addToRecord("DA002001", percipiente.cf, AeFieldType.CF_NON_POS, list, progr);
		addToRecord("DA002002", percipiente.cognome, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA002003", percipiente.nome, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA002004", percipiente.sesso, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA002005", percipiente.lav_nascita, AeFieldType.DATA_NON_POS, list, progr);
		addToRecord("DA002006", percipiente.nascita_com, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA002007", percipiente.nascita_prov, AeFieldType.AN_NON_POS, list, progr);

		addToRecord("DA002008", EMPTY, AeFieldType.AN_NON_POS, list, progr); // Stato di nascita NO
		addToRecord("DA002009", EMPTY, AeFieldType.AN_NON_POS, list, progr); // Frazione di nascita NO
		addToRecord("DA002010", EMPTY, AeFieldType.NU_NON_POS, list, progr); // Provincia Tribunale NO
		addToRecord("DA002011", EMPTY, AeFieldType.NU_NON_POS, list, progr); // Numero iscrizione NO

		// Residenza anagrafica (o rif.)
		addToRecord("DA002020", percipiente.lav_rif_com, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA002021", percipiente.lav_rif_prov, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA002022", percipiente.lav_rif_cod_com, AeFieldType.AN_NON_POS, list, progr);

		// Comune in cui richiede l'applicazione delle detrazioni
		if (percipiente.lav_rif_comune_fuso != null) {
			// Written only if a merged-municipality code is set. Null leaves the field out.
			addToRecord("DA002023", percipiente.lav_rif_comune_fuso, AeFieldType.AN_NON_POS, list, progr);
		}

		// Dati indirizzo della residenza al 01/01
		if (percipiente.lav_cod_cat_dom_0101 != null) {
			addToRecord("DA002024", percipiente.lav_com_dom_0101, AeFieldType.AN_NON_POS, list, progr);
			addToRecord("DA002025", percipiente.lav_prov_dom_0101, AeFieldType.AN_NON_POS, list, progr);
			addToRecord("DA002026", percipiente.lav_cod_cat_dom_0101, AeFieldType.AN_NON_POS, list, progr);
			if (percipiente.lav_com_fuso_dom_0101 != null) {
				addToRecord("DA002027", percipiente.lav_com_fuso_dom_0101, AeFieldType.AN_NON_POS, list, progr);
			}
		}

		// P.I.
		addToRecord("DA002030", EMPTY, AeFieldType.CF_NON_POS, list, progr); // N.B. Potrebbe essere aggiunto controllo di correttezza della P.IVA

		// IBAN
		addToRecord("DA002040", EMPTY, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA002041", EMPTY, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA002042", EMPTY, AeFieldType.AN_NON_POS, list, progr);

		// Paese
		addToRecord("DA002043", EMPTY, AeFieldType.CB_NON_POS, list, progr);

		// Prov
		addToRecord("DA002044", EMPTY, AeFieldType.N3_NON_POS, list, progr);
		
		// Commitment date comes from the CU group. A null group or null date depends on what
		// DateUtils.date2String does.
		Date d = cuImpresa.getToCuGruppo().getDataimpegno(); 
		addToRecord("DA003001", DateUtils.date2String(d), AeFieldType.DATA_NON_POS, list, progr); 
		// The checkbox is always written as "1".
		addToRecord("DA003002", "1", AeFieldType.CB_NON_POS, list, progr); /* SEMPRE 1 */

		return list;
	}

	/**
	 * Builds the first part of the G record: the DB incomes and withholdings, the family
	 * dependants, large families and the final DB blocks. Numeric ids are keys into map together
	 * with progr, and missing keys pass null on as the value.
	 */
	public List<ValoriRecordG_CU> getRecordGparte1(Map<AeRecordKey2, String> map, int progr) {
		
		List<ValoriRecordG_CU> listG = new LinkedList<ValoriRecordG_CU>();
		
			addToRecord("DB001001", 1, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito Assimilato DIVERSO dal TFR
			addToRecord("DB001002", 2, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito arr. causa lav. altri dat
			addToRecord("DB001003", 3, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito differito (CO.CO.CO)
			addToRecord("DB001004", 4, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito compl. a TI
			addToRecord("DB001005", 5, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito TD

			AeRecordKey2 key6 = new AeRecordKey2(6, progr); // Arretr. IRPEF RigaM
			// DB001006 and DB001007 are written only when the map holds a value. An empty string
			// counts as missing.
			if (StringUtils.isNotEmpty(map.get(key6))) { 	// Solo se valorizzata è stato inserito un reddito in Q.D
				addToRecord("DB001006", 6, AeFieldType.N3_NON_POS, map, listG, progr); // Arretr. IRPEF RigaM
			}
			AeRecordKey2 key7 = new AeRecordKey2(7, progr); // Arretr. IRPEF RigaM
			if (StringUtils.isNotEmpty(map.get(key7))) { // Solo se valorizzata è stato inserito un reddito in Q.D
				addToRecord("DB001007", 7, AeFieldType.N3_NON_POS, map, listG, progr); // Arretr. IRPEF RigaM
			}
			// Fare una controllo preventivo sui totali
			int totGg = Conversion.stringToInteger(map.get(key6)) + Conversion.stringToInteger(map.get(key7));
			if (totGg > 365) {
				showErrorRecordG("La somma dei campi DB001006 e DB001007 vale " + totGg + Consts.NEW_LINE + "I giorni di detrazione non devono superare i 365.");
			}

			addToRecord("DB001008", 8, AeFieldType.DATA_NON_POS, map, listG, progr); // Data inizio rapporto
			AeRecordKey2 key9 = new AeRecordKey2(9, progr); // Data fine rapporto
			// End date written only if present, so an open relationship has no DB001009.
			if (StringUtils.isNotEmpty(map.get(key9))) {
				addToRecord("DB001009", 9, AeFieldType.DATA_NON_POS, map, listG, progr); // Data fine rapporto
			}
			addToRecord("DB001010", 10, AeFieldType.CB_NON_POS, map, listG, progr); // Post fisso
			addToRecord("DB001011", 11, AeFieldType.NU_NON_POS, map, listG, progr); // giorni fuori busta
			addToRecord("DB001012", 12, AeFieldType.VP_NON_POS, map, listG, progr); // Indennita' di mobilita'

			AeRecordKey2 key13 = new AeRecordKey2(13, progr);
			// Mobility-allowance days are written only if valued, like DB001006/7.
			if (StringUtils.isNotEmpty(map.get(key13))) {
				addToRecord("DB001013", 13, AeFieldType.N3_NON_POS, map, listG, progr); // Indennita' di mobilita' ggRig. 13
			}

			AeRecordKey2 key14 = new AeRecordKey2(14, progr);
			if (StringUtils.isNotEmpty( map.get(key14) )) {
				addToRecord("DB001014", 14, AeFieldType.N3_NON_POS, map, listG, progr); // Indennita' di mobilita' ggRig. 14
			}

			addToRecord("DB001021", 21, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dell'addetto ai servizi domestici e familiari
			addToRecord("DB001022", 22, AeFieldType.VP_NON_POS, map, listG, progr); // Ritenute i.r.p.e.f.
			addToRecord("DB001023", 23, AeFieldType.VP_NON_POS, map, listG, progr); // Ritenute i.r.p.e.f. addetto ai serv. domestici e familari
			addToRecord("DB001024", 24, AeFieldType.VP_NON_POS, map, listG, progr); // Detrazioni per carichi di famiglia
			addToRecord("DB001025", 25, AeFieldType.VP_NON_POS, map, listG, progr); // Detraz. lav. dip.e assimil.
			addToRecord("DB001026", 26, AeFieldType.VP_NON_POS, map, listG, progr); // Altre detrazioni (capienza imposta)
			addToRecord("DB001027", 27, AeFieldType.VP_NON_POS, map, listG, progr); // Detrazioni LAVORO DIPENDENTE RigaM
			addToRecord("DB001028", 28, AeFieldType.VP_NON_POS, map, listG, progr); // Trattamento integrativo
			addToRecord("DB001029", 29, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito di 2° cat. 21 o 22 (trattam. integrativo)
			addToRecord("DB001030", 30, AeFieldType.VP_NON_POS, map, listG, progr); // Imposta su redditi 21 o 22
			addToRecord("DB001031", 31, AeFieldType.VP_NON_POS, map, listG, progr); // Trattamento integrativo spettante
			addToRecord("DB001032", 32, AeFieldType.VP_NON_POS, map, listG, progr); // Trattamento integrativo da conguaglio
			addToRecord("DB001033", 33, AeFieldType.VP_NON_POS, map, listG, progr); // Rit. addizionale comunale TRATT. INT. Riga T
			addToRecord("DB001034", 34, AeFieldType.VP_NON_POS, map, listG, progr); // Rit. add. comunale - ISC

			addToRecord("DB001035", 35, AeFieldType.VP_NON_POS, map, listG, progr); // Rit.addizionale regionale TRATT. REG. Riga U;
			addToRecord("DB001036", 36, AeFieldType.VP_NON_POS, map, listG, progr); // Rit.add. regionale - Riga V

			// Remunerazioni di gruppo rami Esteri
			addToRecord("DB001051", 51, AeFieldType.AN_NON_POS, map, listG, progr); // Codice regione estera
			addToRecord("DB001052", 52, AeFieldType.CB_NON_POS, map, listG, progr); // Costituzione
			addToRecord("DB001053", 53, AeFieldType.CB_NON_POS, map, listG, progr); // Cessazione
			addToRecord("DB001054", 54, AeFieldType.NU_NON_POS, map, listG, progr); // Numero mese di competenza
			addToRecord("DB001055", 55, AeFieldType.NU_NON_POS, map, listG, progr); // Anno di competenza
			addToRecord("DB001061", 61, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito di lavoro dipendente
			addToRecord("DB001062", 62, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito di lav. dip. addetto servizi dom.
			addToRecord("DB001063", 63, AeFieldType.VP_NON_POS, map, listG, progr); // Ritenute i.r.p.e.f.
			addToRecord("DB001064", 64, AeFieldType.VP_NON_POS, map, listG, progr); // Ritenute i.r.p.e.f. addetto serv. dom.

			addToRecord("DB001071", 71, AeFieldType.VP_NON_POS, map, listG, progr); // Imposta sost. 15%
			addToRecord("DB001072", 72, AeFieldType.VP_NON_POS, map, listG, progr); // Indennità estera
			addToRecord("DB001073", 73, AeFieldType.VP_NON_POS, map, listG, progr); // Indennità estera gg/rig. 73
			addToRecord("DB001074", 74, AeFieldType.VP_NON_POS, map, listG, progr); // Indennità estera gg /rig. 74
			addToRecord("DB001075", 75, AeFieldType.N2_NON_POS, map, listG, progr); // Cod. stato estero

			addToRecord("DB001081", 81, AeFieldType.VP_NON_POS, map, listG, progr); // Redd esente da ritenute e assoggettato a imposta sost. nel Paese estero
			addToRecord("DB001082", 82, AeFieldType.VP_NON_POS, map, listG, progr); // Redd esente da ritenute e assoggettato a imposta sost. (Bolzano)
			addToRecord("DB001083", 83, AeFieldType.VP_NON_POS, map, listG, progr); // Redd esente da ritenute e assoggettato a imposta sost. (Bolzano)
			addToRecord("DB001084", 84, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito soggetto a tassazione ordinaria
			addToRecord("DB001085", 85, AeFieldType.AN_NON_POS, map, listG, progr); // Cod. naz,

			addToRecord("DB001091", 91, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito detass. TFR
			addToRecord("DB001092", 92, AeFieldType.VP_NON_POS, map, listG, progr); // Ritenute i.r.p.e.f. applicate su tale reddito
			addToRecord("DB001093", 93, AeFieldType.VP_NON_POS, map, listG, progr); // Altro (Art. 21 o 22)
			addToRecord("DB001094", 94, AeFieldType.VP_NON_POS, map, listG, progr); // Ritenute i.r.p.e.f. applicate

			addToRecord("DB001101", 101, AeFieldType.VP_NON_POS, map, listG, progr); // Ammontare dei contributi esenti - limitatamente ai rami esteri dell'UE
			addToRecord("DB001102", 102, AeFieldType.VP_NON_POS, map, listG, progr); // Ammontare dei contributi esenti - limitatamente ai rami esteri di Bolzano

			addToRecord("DB001106", 106, AeFieldType.VP_NON_POS, map, listG, progr); // Ammontare dei contributi esenti - DATORE ESTERO
			addToRecord("DB001107", 107, AeFieldType.VP_NON_POS, map, listG, progr); // Ammont. dei contributi esenti - DATORE ESTERO - Bolzano

			addToRecord("DB001111", 111, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti lavoratore
			addToRecord("DB001112", 112, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi esenti (art.51 TUIR)
			addToRecord("DB001121", 121, AeFieldType.VP_NON_POS, map, listG, progr); // Ritenute i.r.p.e.f. sospese
			addToRecord("DB001122", 122, AeFieldType.VP_NON_POS, map, listG, progr); // Ritenute i.r.p.e.f. sospese
			addToRecord("DB001123", 123, AeFieldType.CB_NON_POS, map, listG, progr); // Ritenute i.r.p.e.f. sospese
			addToRecord("DB001124", 124, AeFieldType.VP_NON_POS, map, listG, progr); // "ExtraReddito Riga124"
			addToRecord("DB001125", 125, AeFieldType.AN_NON_POS, map, listG, progr); // Cod. stato estero
			addToRecord("DB001126", 126, AeFieldType.VP_NON_POS, map, listG, progr); // Ritenute i.r.p.e.f. applicate all'estero
			addToRecord("DB001127", 127, AeFieldType.VP_NON_POS, map, listG, progr); // Ritenute i.r.p.e.f. estere lavoratori transfrontalieri
			addToRecord("DB001128", 128, AeFieldType.CB_NON_POS, map, listG, progr); // Ritenute i.r.p.e.f. estere lavoratori transfrontalieri

			addToRecord("DB001131", 131, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi TRATT. INT.
			addToRecord("DB001132", 132, AeFieldType.VP_NON_POS, map, listG, progr); // Addizionale comunale
			addToRecord("DB001133", 133, AeFieldType.VP_NON_POS, map, listG, progr); // Addizionale regionale rigaP

			addToRecord("DB001141", 141, AeFieldType.VP_NON_POS, map, listG, progr); // Detrazioni per ult. dip. a T.D. e altri dat
			addToRecord("DB001142", 142, AeFieldType.VP_NON_POS, map, listG, progr); // Oneri detr. 36%,41%,50%,55%,65%,75,85
			addToRecord("DB001143", 143, AeFieldType.VP_NON_POS, map, listG, progr); // Altre dettrazioni RigaS143

			addToRecord("DB001151", 151, AeFieldType.VP_NON_POS, map, listG, progr); // Bonus IRPEF elaborato dal sostituto
			addToRecord("DB001152", 152, AeFieldType.VP_NON_POS, map, listG, progr); // Bonus IRPEF ricevuto da c/inps di anni prec.
			addToRecord("DB001153", 153, AeFieldType.VP_NON_POS, map, listG, progr); // Bonus effettivamente spettante nell'anno
			addToRecord("DB001161", 161, AeFieldType.VP_NON_POS, map, listG, progr); // Bonus fiscalecorrisp. al 5%; ASPI Mini ASpI
			addToRecord("DB001162", 162, AeFieldType.VP_NON_POS, map, listG, progr); // Bonus fiscale corrisp. al 5%; altri redditi
			addToRecord("DB001163", 163, AeFieldType.VP_NON_POS, map, listG, progr); // Bonus fiscale non spettante - rigaX
			addToRecord("DB001164", 164, AeFieldType.VP_NON_POS, map, listG, progr); // Recupero reddito bonus IRPEF
			addToRecord("DB001165", 165, AeFieldType.VP_NON_POS, map, listG, progr); // Recupero bonus IRPEF
			addToRecord("DB001166", 166, AeFieldType.VP_NON_POS, map, listG, progr); // Bonus integrativo comunicato dal sostituto
			addToRecord("DB001167", 167, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito riga M trasformato da T.D.aT.I.

			addToRecord("DB001261", 261, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito contributivamente rilevante FIS
			addToRecord("DB001262", 262, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi FIS
			addToRecord("DB001263", 263, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute fiscali rigaAC.
			addToRecord("DB001264", 264, AeFieldType.VP_NON_POS, map, listG, progr); // Altre trattenute

			addToRecord("DB001271", 271, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito contributivamente rilevante FS
			addToRecord("DB001272", 272, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi FS
			addToRecord("DB001273", 273, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute fiscali AAI-31
			addToRecord("DB001274", 274, AeFieldType.VP_NON_POS, map, listG, progr); // Altre trattenute
			addToRecord("DB001275", 275, AeFieldType.N2_NON_POS, map, listG, progr); // Tipo prestazione

			addToRecord("DB001281", 281, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito contributivamente rilevante contratti di solidarieta'
			addToRecord("DB001282", 282, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi F.S. dovuti su contratti di solidarieta'
			addToRecord("DB001283", 283, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute fiscali
			addToRecord("DB001284", 284, AeFieldType.VP_NON_POS, map, listG, progr); // Altre trattenute
			addToRecord("DB001285", 285, AeFieldType.AN_NON_POS, map, listG, progr); // Cod. stato

			addToRecord("DB001291", 291, AeFieldType.VP_NON_POS, map, listG, progr); // Redditi contributivamente rilevanti iscritti in ES
			addToRecord("DB001292", 292, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi INPDAP relativi ai redditi iscritti in ES
			addToRecord("DB001293", 293, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute fiscali RigaM
			addToRecord("DB001294", 294, AeFieldType.VP_NON_POS, map, listG, progr); // Altre trattenute (Rig. N) MM vers. recurrent

			addToRecord("DB001301", 301, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito contributivamente rilevante INPS
			addToRecord("DB001302", 302, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi IVS
			addToRecord("DB001306", 306, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito contributivamente RilevanteES
			addToRecord("DB001307", 307, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti

			addToRecord("DB001311", 311, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito contributivamente rilevante FPLD
			// Contributi FPLD

			addToRecord("DB001312", 312, AeFieldType.VP_NON_POS, map, listG, progr);

			addToRecord("DB001321", 321, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito imponibile (Rigel31)
			addToRecord("DB001322", 322, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti la lav. (Rigel32)
			addToRecord("DB001323", 323, AeFieldType.CB_NON_POS, map, listG, progr); // Presente in altra struttura
			addToRecord("DB001324", 324, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute fiscali
			addToRecord("DB001325", 325, AeFieldType.AN_NON_POS, map, listG, progr); // Cod. stato estero
			addToRecord("DB001326", 326, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute
			addToRecord("DB001327", 327, AeFieldType.VP_NON_POS, map, listG, progr); // Altre trattenute
			addToRecord("DB001328", 328, AeFieldType.CB_NON_POS, map, listG, progr); // Presenza altra struttura dove dichiara stesso reddito

			addToRecord("DB001331", 331, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito cont. rigaE33 lavoro DO cittadini ES dist
			addToRecord("DB001332", 332, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi INPS lav. domestico
			addToRecord("DB001333", 333, AeFieldType.VP_NON_POS, map, listG, progr); // Altre trattenute

			addToRecord("DB001341", 341, AeFieldType.NU_NON_POS, map, listG, progr); // 1.Tipologia evento
			addToRecord("DB001342", 342, AeFieldType.VP_NON_POS, map, listG, progr); // 1.Remunerazione
			addToRecord("DB001343", 343, AeFieldType.NU_NON_POS, map, listG, progr); // 2.Tipologia
			addToRecord("DB001344", 344, AeFieldType.VP_NON_POS, map, listG, progr); // 2.Remunerazion
			addToRecord("DB001345", 345, AeFieldType.NU_NON_POS, map, listG, progr); // 3.Tipologia
			addToRecord("DB001346", 346, AeFieldType.VP_NON_POS, map, listG, progr); // 3.Remunerazion
			addToRecord("DB001347", 347, AeFieldType.NU_NON_POS, map, listG, progr); // 4.Tipologia
			addToRecord("DB001348", 348, AeFieldType.VP_NON_POS, map, listG, progr); // 4.Remunerazion
			addToRecord("DB001349", 349, AeFieldType.NU_NON_POS, map, listG, progr); // 5.Tipologia
			addToRecord("DB001350", 350, AeFieldType.VP_NON_POS, map, listG, progr); // 5.Remunerazion
			addToRecord("DB001351", 351, AeFieldType.NU_NON_POS, map, listG, progr); // 6.Tipologia
			addToRecord("DB001352", 352, AeFieldType.VP_NON_POS, map, listG, progr); // 6.Remunerazion

			addToRecord("DB001361", 361, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito VG
			addToRecord("DB001362", 362, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito VG
			addToRecord("DB001363", 363, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito VG
			addToRecord("DB001364", 364, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito VG
			addToRecord("DB001365", 365, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito VG
			addToRecord("DB001366", 366, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito VG
			addToRecord("DB001367", 367, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito VG
			addToRecord("DB001368", 368, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito VG
			addToRecord("DB001369", 369, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito VG
			addToRecord("DB001370", 370, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito VG
			addToRecord("DB001371", 371, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito VG
			addToRecord("DB001372", 372, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito VG
			addToRecord("DB001373", 373, AeFieldType.VP_NON_POS, map, listG, progr); // Indennità FA divir.da sogg. assistiti
			addToRecord("DB001374", 374, AeFieldType.VP_NON_POS, map, listG, progr); // Indennità che compete direttamente

			addToRecord("DB001375", 375, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito VG
			addToRecord("DB001376", 376, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito VG
			addToRecord("DB001377", 377, AeFieldType.N3_NON_POS, map, listG, progr); // N° gg Indennità VG
			addToRecord("DB001378", 378, AeFieldType.ANNO_NON_POS, map, listG, progr); // Anno
			addToRecord("DB001379", 379, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito TVG
			addToRecord("DB001380", 380, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito TVG
			addToRecord("DB001381", 381, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito TVG
			addToRecord("DB001382", 382, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito TVG
			addToRecord("DB001383", 383, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito TVG
			addToRecord("DB001384", 384, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito TVG
			addToRecord("DB001385", 385, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito VG

			addToRecord("DB001390", 390, AeFieldType.NU_NON_POS, map, listG, progr); // N. settimane figurative
			addToRecord("DB001391", 391, AeFieldType.VP_NON_POS, map, listG, progr); // ContributI LC1 - 1ª tipologia
			addToRecord("DB001392", 392, AeFieldType.VP_NON_POS, map, listG, progr); // ContributI LC2 - 2ª tipologia
			addToRecord("DB001393", 393, AeFieldType.VP_NON_POS, map, listG, progr); // ContributI LC3 - 3ª tipologia
			addToRecord("DB001394", 394, AeFieldType.VP_NON_POS, map, listG, progr); // ContributI LC4 - 4ª tipologia
			addToRecord("DB001395", 395, AeFieldType.VP_NON_POS, map, listG, progr); // ContributI LC5 - 5ª tipologia

			addToRecord("DB001397", 397, AeFieldType.NU_NON_POS, map, listG, progr); // N. settimane spettanti
			addToRecord("DB001398", 398, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzion convenzionale
			addToRecord("DB001399", 399, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute IVS
			addToRecord("DB001400", 400, AeFieldType.VP_NON_POS, map, listG, progr); // Prestazioni FIS - Prestazione spettante
			addToRecord("DB001403", 403, AeFieldType.CF_NON_POS, map, listG, progr); // CFISC PERC SECUR. SOC.

			addToRecord("DB001411", 411, AeFieldType.NU_NON_POS, map, listG, progr); // Anno
			addToRecord("DB001412", 412, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti al F.S.
			addToRecord("DB001413", 413, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito contributivamente rilevante
			addToRecord("DB001415", 415, AeFieldType.DATA_NON_POS, map, listG, progr); // Data di decorrenza
			addToRecord("DB001416", 416, AeFieldType.VP_NON_POS, map, listG, progr); // nr. FLO
			addToRecord("DB001417", 417, AeFieldType.VP_NON_POS, map, listG, progr); // nr. DOM
			addToRecord("DB001418", 418, AeFieldType.VP_NON_POS, map, listG, progr); // nr. 3° GG
			addToRecord("DB001419", 419, AeFieldType.VP_NON_POS, map, listG, progr); // nr. 4° GG
			addToRecord("DB001420", 420, AeFieldType.NU_NON_POS, map, listG, progr); // Redd. imp.
			addToRecord("DB001421", 421, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi accantonati
			addToRecord("DB001422", 422, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni convenzionali - prestazioni
			addToRecord("DB001423", 423, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti
			addToRecord("DB001424", 424, AeFieldType.CF_NON_POS, map, listG, progr); // CF Altra PA
			addToRecord("DB001425", 425, AeFieldType.CF_NON_POS, map, listG, progr); // CF PA Riga421
			addToRecord("DB001426", 426, AeFieldType.CF_NON_POS, map, listG, progr); // CF PA
			addToRecord("DB001427", 427, AeFieldType.CF_NON_POS, map, listG, progr); // Pag. contrib. e trattenute da altra PA - Rigaas21

			addToRecord("DB001431", 431, AeFieldType.VP_NON_POS, map, listG, progr); // retribuzioni convenzionali
			addToRecord("DB001432", 432, AeFieldType.NU_NON_POS, map, listG, progr); // Contributi dovuti

			addToRecord("DB001433", 433, AeFieldType.VP_NON_POS, map, listG, progr); // Tipol contr. 341 - Importo 342
			addToRecord("DB001434", 434, AeFieldType.NU_NON_POS, map, listG, progr); // Tipol contr. 343 - Importo 344
			addToRecord("DB001435", 435, AeFieldType.VP_NON_POS, map, listG, progr); // Tipol contr. 345 - Importo 346
			addToRecord("DB001436", 436, AeFieldType.NU_NON_POS, map, listG, progr); // Tipol contr. 347 - Importo 348
			addToRecord("DB001437", 437, AeFieldType.VP_NON_POS, map, listG, progr); // Tipol contr. 349 - Importo 440

			addToRecord("DB001438", 438, AeFieldType.VP_NON_POS, map, listG, progr); // Retrib. convenz. - prest.
			addToRecord("DB001439", 439, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti
			addToRecord("DB001440", 440, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi accantonati

			addToRecord("DB001441", 441, AeFieldType.VP_NON_POS, map, listG, progr); // Assoicaz. sindacali
			addToRecord("DB001442", 442, AeFieldType.VP_NON_POS, map, listG, progr); // Altra contribuzione
			addToRecord("DB001443", 443, AeFieldType.CF_NON_POS, map, listG, progr); // Codice fiscale percipiente

			addToRecord("DB001444", 444, AeFieldType.CB_NON_POS, map, listG, progr);

			addToRecord("DB001455", 455, AeFieldType.VP_NON_POS, map, listG, progr); // contributi al FIS
			addToRecord("DB001456", 456, AeFieldType.VP_NON_POS, map, listG, progr); // reddito contributivamente rilevante

			addToRecord("DB001457", 457, AeFieldType.VP_NON_POS, map, listG, progr); // contributi versati all'ENPAP
			addToRecord("DB001458", 458, AeFieldType.N3_NON_POS, map, listG, progr); // ENPAP Codice ente gestore
			addToRecord("DB001459", 459, AeFieldType.VP_NON_POS, map, listG, progr); // reddito contributivamente rilevante

			addToRecord("DB001461", 461, AeFieldType.N3_NON_POS, map, listG, progr); // Codice ente gestore
			addToRecord("DB001462", 462, AeFieldType.NU_NON_POS, map, listG, progr); // nr. Mensilità
			addToRecord("DB001463", 463, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti
			addToRecord("DB001464", 464, AeFieldType.NU_NON_POS, map, listG, progr); // nr. Mensilità
			addToRecord("DB001465", 465, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi versati
			addToRecord("DB001466", 466, AeFieldType.ANNO_NON_POS, map, listG, progr); // riferimento
			addToRecord("DB001467", 467, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni convenzionali - prestazioni
			addToRecord("DB001468", 468, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti
			addToRecord("DB001469", 469, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi accantonati
			addToRecord("DB001470", 470, AeFieldType.VP_NON_POS, map, listG, progr); // Totale contributi rettificati
			addToRecord("DB001471", 471, AeFieldType.VP_NON_POS, map, listG, progr); // Altra contribuzione
			addToRecord("DB001472", 472, AeFieldType.CB_NON_POS, map, listG, progr); // presenza fondi di previdenza integrativa 41
			addToRecord("DB001473", 473, AeFieldType.AN_NON_POS, map, listG, progr); // Cod. ente gestore
			addToRecord("DB001474", 474, AeFieldType.VP_NON_POS, map, listG, progr); // retribuzione convenzionale
			addToRecord("DB001475", 475, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti
			addToRecord("DB001476", 476, AeFieldType.VP_NON_POS, map, listG, progr); // Presenza dei contributi previdenza integrativa (altrove)

			addToRecord("DB001481", 481, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni convenz.
			addToRecord("DB001482", 482, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti
			addToRecord("DB001483", 483, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi accantonati
			addToRecord("DB001484", 484, AeFieldType.NU_NON_POS, map, listG, progr); // nr Mensilità
			addToRecord("DB001485", 485, AeFieldType.VP_NON_POS, map, listG, progr); // ContributI arr. Dovuti
			addToRecord("DB001486", 486, AeFieldType.AN_NON_POS, map, listG, progr); // Ente previd. Prec.
			addToRecord("DB001487", 487, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni conv.
			addToRecord("DB001488", 488, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti
			// A89/B89 are written with an empty value and no map lookup, so this field pair is
			// always blank.
			addToRecord("DB001A89", "", AeFieldType.NU_NON_POS, listG, progr); // Contributi dovuti (Ritenuta) NO Riga AF
			addToRecord("DB001B89", "", AeFieldType.N2_NON_POS, listG, progr); // Mese
			addToRecord("DB001490", 490, AeFieldType.PC_NON_POS, map, listG, progr); // aliquota di rendimento
			addToRecord("DB001491", 491, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi RigaAH dovuti
			addToRecord("DB001492", 492, AeFieldType.N3_NON_POS, map, listG, progr); // Codice Ente gestore
			addToRecord("DB001493", 493, AeFieldType.DATA_NON_POS, map, listG, progr); // Data
			addToRecord("DB001494", 494, AeFieldType.DATA_NON_POS, map, listG, progr); // Data
			addToRecord("DB001495", 495, AeFieldType.CF_NON_POS, map, listG, progr); // codice Ente gestore
			addToRecord("DB001496", 496, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi
			addToRecord("DB001497", 497, AeFieldType.VP_NON_POS, map, listG, progr); // Redditi
			addToRecord("DB001498", 498, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi
			addToRecord("DB001499", 499, AeFieldType.VP_NON_POS, map, listG, progr); // RE0ABV
			addToRecord("DB001500", 500, AeFieldType.VP_NON_POS, map, listG, progr); // RE0LOR
			addToRecord("DB001501", 501, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti
			addToRecord("DB001511", 511, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni convenz.
			addToRecord("DB001512", 512, AeFieldType.VP_NON_POS, map, listG, progr); // contributi dovuti risc
			addToRecord("DB001513", 513, AeFieldType.VP_NON_POS, map, listG, progr); // contributi dovuti
			addToRecord("DB001514", 514, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzione convenz.
			addToRecord("DB001515", 515, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti corrisposti
			addToRecord("DB001516", 516, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi accantonati

			addToRecord("DB001519", 519, AeFieldType.ANNO_NON_POS, map, listG, progr); // Anno di competenza
			addToRecord("DB001520", 520, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni convenz.
			addToRecord("DB001521", 521, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti corrisposti
			addToRecord("DB001522", 522, AeFieldType.VP_NON_POS, map, listG, progr); // Altra contribuzione
			addToRecord("DB001523", 523, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzione conv.
			addToRecord("DB001524", 524, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti corrisposti
			addToRecord("DB001525", 525, AeFieldType.ANNO_NON_POS, map, listG, progr); // Anno di competenza
			addToRecord("DB001526", 526, AeFieldType.CF_NON_POS, map, listG, progr); // Codice ente di previdenza
			addToRecord("DB001531", 531, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito contributivamente rilevante contributo prestazioni agff
			addToRecord("DB001532", 532, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito contributivamente rilevante contributi personali
			addToRecord("DB001533", 533, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi personali
			addToRecord("DB001534", 534, AeFieldType.VP_NON_POS, map, listG, progr); // Contribuzione complementare
			addToRecord("DB001535", 535, AeFieldType.VP_NON_POS, map, listG, progr); // Altra contribuzione
			addToRecord("DB001536", 536, AeFieldType.CF_NON_POS, map, listG, progr); // codice fiscale percipiente dei conceduti AGFF
			addToRecord("DB001537", 537, AeFieldType.NU_NON_POS, map, listG, progr); // percentuale ripartizione conceduti

			addToRecord("DB001538", 538, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito contributivamente rilevante contributo prestazioni agff
			addToRecord("DB001539", 539, AeFieldType.VP_NON_POS, map, listG, progr); // Reddito contributivamente rilevante contributi personali
			addToRecord("DB001540", 540, AeFieldType.VP_NON_POS, map, listG, progr); // Appartenenza ad agff

			addToRecord("DB001541", 541, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni convenz.
			addToRecord("DB001542", 542, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti
			addToRecord("DB001543", 543, AeFieldType.VP_NON_POS, map, listG, progr); // Sanzioni
			addToRecord("DB001544", 544, AeFieldType.VP_NON_POS, map, listG, progr); // Altra contribuzione
			addToRecord("DB001545", 545, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni convenz.
			addToRecord("DB001546", 546, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti
			addToRecord("DB001547", 547, AeFieldType.VP_NON_POS, map, listG, progr); // Sanzioni
			addToRecord("DB001548", 548, AeFieldType.VP_NON_POS, map, listG, progr); // Altra contribuzione
			addToRecord("DB001549", 549, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzione con contributi c.basso
			addToRecord("DB001550", 550, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti

			addToRecord("DB001551", 551, AeFieldType.NU_NON_POS, map, listG, progr); // N.Mensilità 1
			addToRecord("DB001552", 552, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi mensilità 1
			addToRecord("DB001553", 553, AeFieldType.NU_NON_POS, map, listG, progr); // N.Mensilità 2
			addToRecord("DB001554", 554, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi mensilità 2

			addToRecord("DB001561", 561, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni convenz.
			addToRecord("DB001562", 562, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti
			addToRecord("DB001563", 563, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi accantonati
			addToRecord("DB001564", 564, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni conv.
			addToRecord("DB001565", 565, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti corrisposti
			addToRecord("DB001566", 566, AeFieldType.VP_NON_POS, map, listG, progr); // Altra contribuzione

			addToRecord("DB001571", 571, AeFieldType.N1_NON_POS, map, listG, progr); // Valore 1 Classe contributiva DIVERSO da 0 e da B
			addToRecord("DB001572", 572, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni convenz.
			addToRecord("DB001573", 573, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti
			addToRecord("DB001574", 574, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi accantonati
			addToRecord("DB001575", 575, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi corrisposti
			addToRecord("DB001576", 576, AeFieldType.VP_NON_POS, map, listG, progr); // Altra contribuzione
			addToRecord("DB001577", 577, AeFieldType.NU_NON_POS, map, listG, progr); // Valore 2 Classe contributiva DIVERSO da 0 e da B
			addToRecord("DB001578", 578, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni convenz.
			addToRecord("DB001579", 579, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti
			addToRecord("DB001580", 580, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi accantonati
			addToRecord("DB001581", 581, AeFieldType.N1_NON_POS, map, listG, progr); // Aliquota contributiva ordinaria

			addToRecord("DB001591", 591, AeFieldType.N1_NON_POS, map, listG, progr); // Classe contributiva di appartenenza (NON VOLONTARIA)
			addToRecord("DB001592", 592, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni convenz.
			addToRecord("DB001593", 593, AeFieldType.VP_NON_POS, map, listG, progr); // contributi dovuti per trattamenti diretti
			addToRecord("DB001594", 594, AeFieldType.VP_NON_POS, map, listG, progr); // contributi dovuti per lavoro domestico
			addToRecord("DB001595", 595, AeFieldType.CF_NON_POS, map, listG, progr); // codice fiscale associazione
			addToRecord("DB001596", 596, AeFieldType.NU_NON_POS, map, listG, progr); // Classe contributiva cui è stata riconosciuta la valorizzazione su RE1591
			addToRecord("DB001597", 597, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni convenz.
			addToRecord("DB001598", 598, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti
			addToRecord("DB001599", 599, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi accantonati
			addToRecord("DB001600", 600, AeFieldType.VP_NON_POS, map, listG, progr); // retribuzioni convenzionali
			addToRecord("DB001601", 601, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti

			addToRecord("DB001611", 611, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni convenz.
			addToRecord("DB001612", 612, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti
			addToRecord("DB001613", 613, AeFieldType.CF_NON_POS, map, listG, progr); // codice fiscale ente previdenziale
			addToRecord("DB001614", 614, AeFieldType.N1_NON_POS, map, listG, progr); // Riduzioni contributive applicate
			addToRecord("DB001615", 615, AeFieldType.VP_NON_POS, map, listG, progr); // RErogate ai percipienti
			addToRecord("DB001616", 616, AeFieldType.VP_NON_POS, map, listG, progr); // Totale contributi dovuti
			addToRecord("DB001617", 617, AeFieldType.VP_NON_POS, map, listG, progr); // Totale reddito imponibile mese
			addToRecord("DB001618", 618, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi dovuti
			addToRecord("DB001619", 619, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi accantonati
			addToRecord("DB001620", 620, AeFieldType.VP_NON_POS, map, listG, progr); // Altra contribuzione

			addToRecord("DB001631", 631, AeFieldType.VP_NON_POS, map, listG, progr); // RE0493
			addToRecord("DB001632", 632, AeFieldType.VP_NON_POS, map, listG, progr); // RE0494

			addToRecord("DB001641", 641, AeFieldType.CF_NON_POS, map, listG, progr); // RE0495
			addToRecord("DB001642", 642, AeFieldType.CB_NON_POS, map, listG, progr); // RE0496 RE0496
			addToRecord("DB001643", 643, AeFieldType.CB_NON_POS, map, listG, progr); // RE0497

			// 810/a - Detrazioni per carichi familiari
			Lavoratore l = this.getLavoratoreCorrente();
			Personafisica pf = l.getToPersonafisica();
			int annoDenuncia = getCuGruppo().getAnno();
			List<Parentela> altriFamigliari = Parentela.getAltriFamiliariACarico(pf, annoDenuncia);
			List<Parentela> figli = Parentela.getFigli(pf, annoDenuncia);
			Parentela coniuge = Parentela.getPrimoConiuge(pf);
			// Spouse: months are counted across every percentage and month entry. The percentage
			// is not written for the spouse.
			if (coniuge != null) {
				Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapConiuge = Lavoratore.createMapFamiliarePerAnnoOld(l, coniuge, annoDenuncia);
				for (Map.Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapConiuge.entrySet()) {
					Personafisica coniugeAsPf = entry.getKey();
					Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
					// Each month entry counts as one month. For example, a map with 50% for months
					// 1-6 and 100% for 7-12 gives 12.
					int mesiConiuge = 0;
					for (Map.Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
						BigDecimal percDetraz = entry2.getKey();
						Map<Integer, Boolean> map3 = entry2.getValue();
						for (Map.Entry<Integer, Boolean> entry3 : map3.entrySet()) {
							Integer mese = entry3.getKey();
							mesiConiuge++;
						}
					}
					fillConiuge(coniugeAsPf, mesiConiuge, listG, progr);
				}
			}
			// Children start at block 2, so the first child gets prefix "DB602". Each distinct
			// detraction percentage of a child takes its own block, so one child can use two
			// blocks.
			int prog_famigliari = 2;
			if (ListUtils.isNotEmpty(figli)) {
				for (Parentela figlio : figli) {
					Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapFiglio = Lavoratore.createMapFamiliarePerAnnoOld(l, figlio, annoDenuncia);
					for (Map.Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapFiglio.entrySet()) {
						Personafisica figlioAsPf = entry.getKey();
						Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
						for (Map.Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
							BigDecimal percDetraz = entry2.getKey();
							Map<Integer, Boolean> map3 = entry2.getValue();
							int mesiFiglio = 0;
							int mesiInfAnni3 = 0;
							for (Map.Entry<Integer, Boolean> entry3 : map3.entrySet()) {
								Integer mese = entry3.getKey();
								mesiFiglio++;
								Boolean infAnni3 = entry3.getValue();
								// Unboxes the Boolean. A null value in the month map throws here.
								if (infAnni3) {
									mesiInfAnni3++;
								}
							}
							final String prefix = FAM_PREFIX + prog_famigliari;
							fillFiglio(l, figlioAsPf, prefix, percDetraz, mesiFiglio, mesiInfAnni3, listG, progr);
							prog_famigliari++;
						}
					}
				}
			}
			// If there are no children, other dependants start at block 3 instead of 2. Block 2
			// stays for children only.
			if (prog_famigliari == 2) {
				prog_famigliari = 3;
			}
			// Other dependants continue the same counter after the children. For example, 2
			// children with one percentage each use blocks 2 and 3, so the next dependant gets
			// block 4.
			if (ListUtils.isNotEmpty(altriFamigliari)) {
				for (Parentela altroFamigliare : altriFamigliari) {
					Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapFamigliare = Lavoratore.createMapFamiliarePerAnnoOld(l, altroFamigliare, annoDenuncia);
					for (Map.Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapFamigliare.entrySet()) {
						Personafisica familiareAsPf = entry.getKey();
						Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
						for (Map.Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
							BigDecimal percDetraz = entry2.getKey();
							Map<Integer, Boolean> map3 = entry2.getValue();
							int mesiFamiliare = 0;
							int mesiInfAnni3 = 0;
							for (Map.Entry<Integer, Boolean> entry3 : map3.entrySet()) {
								Integer mese = entry3.getKey();
								mesiFamiliare++;
								Boolean infAnni3 = entry3.getValue();
								if (infAnni3) {
									mesiInfAnni3++;
								}
							}
							final String prefix = FAM_PREFIX + prog_famigliari;
							fillAltriFamigliari(familiareAsPf, prefix, percDetraz, mesiFamiliare, mesiInfAnni3, listG, progr);
							prog_famigliari++;
						}
					}
				}
			}

			// 811 - Detrazioni per famiglie numerose
			if (pf.isFamigliaNumerosa(annoDenuncia)) {
				BigDecimal perc_famiglia_num = Consts.BD_CENTO_PER_CENTO;
				if (perc_famiglia_num != null) {
					// The fraction is scaled by CENTO before formatting, for example 1 × 100 gives
					// "100".
					String strFamNum = toString(perc_famiglia_num.multiply(it.galrodor.paghe.logic.Consts.CENTO));
					addToRecord("DB610001", strFamNum, AeFieldType.PC_NON_POS, listG, progr);
				}
			}

			addToRecord("DB001701", 701, AeFieldType.NU_NON_POS, map, listG, progr); // Totale assegno familiare
			addToRecord("DB001702", 702, AeFieldType.NU_NON_POS, map, listG, progr); // Giorni LSU
			addToRecord("DB001703", 703, AeFieldType.NU_NON_POS, map, listG, progr); // Giorni disoccupazione
			addToRecord("DB001704", 704, AeFieldType.VP_NON_POS, map, listG, progr); // Totale assegni
			addToRecord("DB001705", 705, AeFieldType.CF_NON_POS, map, listG, progr); // C.f. percipiente
			addToRecord("DB001706", 706, AeFieldType.CB_NON_POS, map, listG, progr); // Alt.

			addToRecord("DB001707", 707, AeFieldType.CF_NON_POS, map, listG, progr); // C.fisc. PERC SEC
			addToRecord("DB001708", 708, AeFieldType.NU_NON_POS, map, listG, progr); // Colonna 3
			addToRecord("DB001709", 709, AeFieldType.NU_NON_POS, map, listG, progr); // Colonna 4
			addToRecord("DB001710", 710, AeFieldType.NU_NON_POS, map, listG, progr); // Colonna 5

			addToRecord("DB001711", 711, AeFieldType.VP_NON_POS, map, listG, progr); // rev
			addToRecord("DB001712", 712, AeFieldType.CF_NON_POS, map, listG, progr); // codice fiscale percipiente
			addToRecord("DB001713", 713, AeFieldType.CB_NON_POS, map, listG, progr); // Prestazione

			addToRecord("DB001741", 741, AeFieldType.NU_NON_POS, map, listG, progr); // Colonna 1
			addToRecord("DB001742", 742, AeFieldType.VP_NON_POS, map, listG, progr); // Colonna 2
			addToRecord("DB001743", 743, AeFieldType.NU_NON_POS, map, listG, progr); // Colonna 3
			addToRecord("DB001744", 744, AeFieldType.VP_NON_POS, map, listG, progr); // Colonna 4
			addToRecord("DB001745", 745, AeFieldType.NU_NON_POS, map, listG, progr); // Colonna 5
			addToRecord("DB001746", 746, AeFieldType.VP_NON_POS, map, listG, progr); // Colonna 6

			addToRecord("DB001761", 761, AeFieldType.VP_NON_POS, map, listG, progr); // Imposta sost. dovuta a titolo di definitività
			addToRecord("DB001762", 762, AeFieldType.VP_NON_POS, map, listG, progr); // Imposta sost. comunicata dai datori di lavoro
			addToRecord("DB001763", 763, AeFieldType.VP_NON_POS, map, listG, progr); // Imposta sost. dovuta
			addToRecord("DB001764", 764, AeFieldType.VP_NON_POS, map, listG, progr); // Imposta sost. trattenuta
			addToRecord("DB001765", 765, AeFieldType.VP_NON_POS, map, listG, progr); // Imposta sost. dovuta
			addToRecord("DB001766", 766, AeFieldType.VP_NON_POS, map, listG, progr); // Sgravio contributivo comunicato dall'inps

			addToRecord("DB001771", 771, AeFieldType.VP_NON_POS, map, listG, progr); // Red lav dip.periodo 1 nov - 31 dic
			addToRecord("DB001772", 772, AeFieldType.VP_NON_POS, map, listG, progr); // Imposta sostitutiva
			addToRecord("DB001773", 773, AeFieldType.VP_NON_POS, map, listG, progr); // rigaBD772
			addToRecord("DB001774", 774, AeFieldType.VP_NON_POS, map, listG, progr); // rigaBD773
			addToRecord("DB001775", 775, AeFieldType.VP_NON_POS, map, listG, progr); // rigaBD774

			return listG;
	}

	/**
	 * Writes one other-dependant block. The type letter is "A" and the codice fiscale goes through
	 * the AN type, unlike the CF type used for children and spouse.
	 */
	private void fillAltriFamigliari(Personafisica familiareAsPf, final String prefix, BigDecimal percDetraz, 
			int mesiACarico, int mesiInfAnni3, List<ValoriRecordG_CU> listG, int progr) {
		
		String parente_cf = familiareAsPf.getCf();
		addToRecord(prefix + "001", "A", AeFieldType.AN_NON_POS, listG, progr);
		addToRecord(prefix + "004", parente_cf, AeFieldType.AN_NON_POS, listG, progr);
		addToRecord(prefix + "005", String.valueOf(mesiACarico), AeFieldType.N2_NON_POS, listG, progr);
		addToRecord(prefix + "006", String.valueOf(mesiInfAnni3), AeFieldType.N2_NON_POS, listG, progr);
		// The percentage is a fraction scaled to a percent, for example 0.5 × 100 gives 50.
		String strDetraz = toString(percDetraz.multiply(it.galrodor.paghe.logic.Consts.CENTO));
		addToRecord(prefix + "A07", strDetraz, AeFieldType.PC_NON_POS, listG, progr);
	}
	
	/**
	 * Writes one child block: "F", or "D" when disabled. Months, months under 3 years and
	 * percentage follow.
	 */
	private void fillFiglio(Lavoratore l, Personafisica figlioAsPf, final String prefix, BigDecimal percDetraz, 
			int mesiACarico, int mesiInfAnni3, List<ValoriRecordG_CU> listG, int progr) {
		
		String figlio_sigla = "F";
		if (figlioAsPf.isDisabile()) {
			figlio_sigla = "D";
		}
		String figlio_cf = figlioAsPf.getCf();
		// Always empty, so the else branch with B07 never runs and A07 is always written.
		String figlio_come_coniuge = "";
		addToRecord(prefix + "001", figlio_sigla, AeFieldType.AN_NON_POS, listG, progr);
		addToRecord(prefix + "004", figlio_cf, AeFieldType.CF_NON_POS, listG, progr);
		addToRecord(prefix + "005", String.valueOf(mesiACarico), AeFieldType.N2_NON_POS, listG, progr);
		addToRecord(prefix + "006", String.valueOf(mesiInfAnni3), AeFieldType.N2_NON_POS, listG, progr);
		if (!figlio_come_coniuge.equals("C")) {
			String strDetraz = toString(percDetraz.multiply(it.galrodor.paghe.logic.Consts.CENTO));
			addToRecord(prefix + "A07", strDetraz, AeFieldType.PC_NON_POS, listG, progr);
		} else {
			addToRecord(prefix + "B07", figlio_come_coniuge, AeFieldType.AN_NON_POS, listG, progr);
		}
		Personafisica pf = l.getToPersonafisica();
		// Field 008 is set only when the worker is single after annulment in the reference year
		// and the percentage equals UNO. equals on BigDecimal also compares scale, so 1.00 does
		// not match 1.
		if (pf.isCelibeNubileDopoAnnullamento(getAnnoRiferimento()) && percDetraz.equals(it.galrodor.swing.Consts.UNO)) {
			addToRecord(prefix + "008", "1", AeFieldType.CB_NON_POS, listG, progr);
		}
	}
	
	/**
	 * Spouse block: fixed prefix "DB601", a checkbox of "1", the codice fiscale and the months.
	 */
	private void fillConiuge(Personafisica coniugeAsPf, int mesiACarico, List<ValoriRecordG_CU> listResults, int progr) {
		final String prefix = "DB601"; // CONIUGE
		String cf_coniuge = coniugeAsPf.getCf();
		addToRecord(prefix + "001", "1", AeFieldType.CB_NON_POS, listResults, progr);
		addToRecord(prefix + "004", cf_coniuge, AeFieldType.CF_NON_POS, listResults, progr);
		addToRecord(prefix + "005", String.valueOf(mesiACarico), AeFieldType.N2_NON_POS, listResults, progr);
	}
	
	/**
	 * Builds the second part of G (DC, DF and DN fields). Any exception stops the remaining
	 * fields, sets the exception flag and still returns the partial list.
	 */
	public List<ValoriRecordG_CU> getRecordGparte2(Map<AeRecordKey2, String> map, int progr) {

		List<ValoriRecordG_CU> listG = new LinkedList<ValoriRecordG_CU>();

		try {

			// DC001001	Acconti	N10
			addToRecord("DC001001", 1, AeFieldType.N10_NON_POS, map, listG, progr);
			
			// DC001002	Indicatore di conguaglio	CB
			addToRecord("DC001002", 2, AeFieldType.CB_NON_POS, map, listG, progr);
			
			// DC001003	Indicatore di conguaglio da prec. CU non presente	CB
			addToRecord("DC001003", 3, AeFieldType.CB_NON_POS, map, listG, progr);

			addToRecord("DC001004", 4, AeFieldType.VP_NON_POS, map, listG, progr); // Prezzo fisso
			addToRecord("DC001005", 5, AeFieldType.VP_NON_POS, map, listG, progr); // Prezzo variabile
			addToRecord("DC001006", 6, AeFieldType.VP_NON_POS, map, listG, progr); // Eccedenza

			// DC001007	Addizionale regionale (prezzo fisso)	CB
			addToRecord("DC001007", 7, AeFieldType.CB_NON_POS, map, listG, progr); 

			// DC001008	Aliquota addizionale regionale al 31 dicembre dell'anno di imposta	CB12
			addToRecord("DC001008", 8, AeFieldType.CB12_NON_POS, map, listG, progr);
			addToRecord("DC001009", 9, AeFieldType.CN_NON_POS, map, listG, progr);

			addToRecord("DC001010", 10, AeFieldType.AN_NON_POS, map, listG, progr); // comunali
			addToRecord("DC001011", 11, AeFieldType.AN_NON_POS, map, listG, progr); // Codice IstatComunale  
			addToRecord("DC001012", 12, AeFieldType.NU_NON_POS, map, listG, progr);

			addToRecord("DC001A13", 13, AeFieldType.NU_NON_POS, map, listG, progr);
			// Fixed id 13999 is used as the map key for the B part of field 13.
			addToRecord("DC001B13", 13999, AeFieldType.NU_NON_POS, map, listG, progr);
			addToRecord("DC001014", 14, AeFieldType.NU_NON_POS, map, listG, progr);
			addToRecord("DC001015", 15, AeFieldType.NU_NON_POS, map, listG, progr);
			addToRecord("DC001016", 16, AeFieldType.NU_NON_POS, map, listG, progr);
			addToRecord("DC001017", 17, AeFieldType.ANNO_NON_POS, map, listG, progr);

			addToRecord("DC001018", 18, AeFieldType.VN_NON_POS, map, listG, progr); 
			addToRecord("DC001019", 19, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001020", 20, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001021", 21, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001022", 22, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001023", 23, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001024", 24, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001025", 25, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001026", 26, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001027", 27, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001028", 28, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001029", 29, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001030", 30, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001031", 31, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001032", 32, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001033", 33, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001034", 34, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001035", 35, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001036", 36, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001037", 37, AeFieldType.CB_NON_POS, map, listG, progr); // Prezzo fisso regionale
			addToRecord("DC001038", 38, AeFieldType.CB12_NON_POS, map, listG, progr); // Aliquota prev fisso regionale

			// Regione prezzo fisso

			addToRecord("DC001039", 39, AeFieldType.CF_NON_POS, map, listG, progr);
			addToRecord("DC001040", 40, AeFieldType.CB12_NON_POS, map, listG, progr); // Prezzo variabile
			addToRecord("DC001041", 41, AeFieldType.CF_NON_POS, map, listG, progr);
			addToRecord("DC001042", 42, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001043", 43, AeFieldType.CF_NON_POS, map, listG, progr); // Codice Fisc.
			addToRecord("DC001044", 44, AeFieldType.CB12_NON_POS, map, listG, progr); // Aliquota % addiz

			addToRecord("DC001045", 45, AeFieldType.VN_NON_POS, map, listG, progr); // Addiz
			addToRecord("DC001046", 46, AeFieldType.VN_NON_POS, map, listG, progr); // addiz
			addToRecord("DC001047", 47, AeFieldType.VN_NON_POS, map, listG, progr);
			addToRecord("DC001048", 48, AeFieldType.VN_NON_POS, map, listG, progr); // Comunale
			addToRecord("DC001049", 49, AeFieldType.CB_NON_POS, map, listG, progr); // Acconto di
			addToRecord("DC001050", 50, AeFieldType.CB12_NON_POS, map, listG, progr); // TOMBOLA
			addToRecord("DC001051", 51, AeFieldType.AN_NON_POS, map, listG, progr); // Altre indicaz
			addToRecord("DC001052", 52, AeFieldType.CF_NON_POS, map, listG, progr); // Codice Fisc.

			// Gestione records CS onerosi

			addToRecord("DC001053", 53, AeFieldType.D6_NON_POS, map, listG, progr); // % addizionale abb
			addToRecord("DC001054", 54, AeFieldType.D6_NON_POS, map, listG, progr); // % riserva regione
			addToRecord("DC001055", 55, AeFieldType.VN_NON_POS, map, listG, progr); // Importo riserva Regione condizionato
			addToRecord("DC001056", 56, AeFieldType.CN_NON_POS, map, listG, progr); // CODICE id 47 ok corrispondente pluridepositario
			addToRecord("DC001057", 57, AeFieldType.AN_NON_POS, map, listG, progr); // Tipologia
			addToRecord("DC001058", 58, AeFieldType.AN_NON_POS, map, listG, progr);
			addToRecord("DC001059", 59, AeFieldType.AN_NON_POS, map, listG, progr); // Aliquota imposta
			addToRecord("DC001060", 60, AeFieldType.VN_NON_POS, map, listG, progr); // Importo Acconto
			addToRecord("DC001061", 61, AeFieldType.VN_NON_POS, map, listG, progr); // Importo CS40 previsto
			addToRecord("DC001062", 62, AeFieldType.VN_NON_POS, map, listG, progr); // Importo CS90
			addToRecord("DC001063", 63, AeFieldType.VN_NON_POS, map, listG, progr); // importo cs60
			addToRecord("DC001064", 64, AeFieldType.CB_NON_POS, map, listG, progr); // Addiz

			// Incremento % rendita (prezzo variabile) ref. id = DC001071 per i quadri CS

			addToRecord("DC001065", 65, AeFieldType.VN_NON_POS, map, listG, progr); // Importo CS01
			addToRecord("DC001071", 71, AeFieldType.AN_NON_POS, map, listG, progr); 
			addToRecord("DC001072", 72, AeFieldType.N11_NON_POS, map, listG, progr);
			// DC001073 and DC001074 are written only if valued.
			AeRecordKey2 key73 = new AeRecordKey2(73, progr);
			if (StringUtils.isNotEmpty( map.get(key73))) {
				addToRecord("DC001073", 73, AeFieldType.D4_NON_POS, map, listG, progr); // Tipologia 2 ok
			}
			AeRecordKey2 key74 = new AeRecordKey2(74, progr);
			if (StringUtils.isNotEmpty( map.get(key74))) {
				addToRecord("DC001074", 74, AeFieldType.D4_NON_POS, map, listG, progr); // valore imposta
			}
			addToRecord("DC001075", 75, AeFieldType.AN_NON_POS, map, listG, progr); // Tipologia
			addToRecord("DC001076", 76, AeFieldType.CB_NON_POS, map, listG, progr); // Camera commercio

			// QUADRO DF (dettaglio CT/CS)

			addToRecord("DF001801", 801, AeFieldType.VP_NON_POS, map, listG, progr); // Imponibile IVS
			addToRecord("DF001802", 802, AeFieldType.VP_NON_POS, map, listG, progr); // Contributo IVS
			addToRecord("DF001803", 803, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi di solidarietà
			addToRecord("DF001804", 804, AeFieldType.VP_NON_POS, map, listG, progr); // Contributo FSV
			addToRecord("DF001805", 805, AeFieldType.VP_NON_POS, map, listG, progr); // Contributo FNT
			addToRecord("DF001806", 806, AeFieldType.VP_NON_POS, map, listG, progr); // Contributo FSA
			addToRecord("DF001807", 807, AeFieldType.VP_NON_POS, map, listG, progr); // Contributo addizionale
			addToRecord("DF001808", 808, AeFieldType.PC_NON_POS, map, listG, progr); // Aliquota addizionale
			addToRecord("DF001809", 809, AeFieldType.VP_NON_POS, map, listG, progr); // C.ridotto CUAF
			addToRecord("DF001810", 810, AeFieldType.VP_NON_POS, map, listG, progr); // C.Intero CUAF
			addToRecord("DF001811", 811, AeFieldType.VP_NON_POS, map, listG, progr); // C.ridotto altri Esoneri a favore di lavoratori specifici
			addToRecord("DF001812", 812, AeFieldType.VP_NON_POS, map, listG, progr); // Sgravi/Esoneri altre def contributive
			addToRecord("DF001813", 813, AeFieldType.VP_NON_POS, map, listG, progr); // Conguaglio
			addToRecord("DF001814", 814, AeFieldType.DATA_NON_POS, map, listG, progr); // Data inizio contratto di solidarietà
			addToRecord("DF001815", 815, AeFieldType.DATA_NON_POS, map, listG, progr); // Data fine contratto di solidarietà
			addToRecord("DF001816", 816, AeFieldType.VP_NON_POS, map, listG, progr); // C. c. solidarietà dovuta

			addToRecord("DF001817", 817, AeFieldType.NU_NON_POS, map, listG, progr); // FIS. Num mensilità lavoro
			addToRecord("DF001818", 818, AeFieldType.CB_NON_POS, map, listG, progr); // FIS Presenza contratto di lavoro a tempo parziale
			addToRecord("DF001819", 819, AeFieldType.CF_NON_POS, map, listG, progr); // FIS. Cofice fisc. Fondo pensione

			AeRecordKey2 key820 = new AeRecordKey2(820, progr); // Riduzioni contributive
			// Year-month fields: AnnoMese.factory gives null when it cannot produce a value, and
			// then both A and B are omitted. Otherwise the year goes in A and the month in B.
			AnnoMese r820 = AnnoMese.factory(map.get(key820));
			if (r820 != null) {
				addToRecord("DF001A20", r820.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
				addToRecord("DF001B20", r820.getMese(), AeFieldType.N2_NON_POS, listG, progr);
			}

			AeRecordKey2 key821 = new AeRecordKey2(821, progr); // Riduzioni contributive
			AnnoMese r821 = AnnoMese.factory(map.get(key821));
			if (r821 != null) {
				addToRecord("DF001A21", r821.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
				addToRecord("DF001B21", r821.getMese(), AeFieldType.N2_NON_POS, listG, progr);
			}

			AeRecordKey2 key822 = new AeRecordKey2(822, progr); // Riduzioni contributive
			AnnoMese r822 = AnnoMese.factory(map.get(key822));
			if (r822 != null) {
				addToRecord("DF001A22", r822.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
				addToRecord("DF001B22", r822.getMese(), AeFieldType.N2_NON_POS, listG, progr);
			}

			addToRecord("DF001823", 823, AeFieldType.PC_NON_POS, map, listG, progr); // FIS/FSA Aliquota
			addToRecord("DF001824", 824, AeFieldType.VP_NON_POS, map, listG, progr); // FIS/FAS Imponibile
			addToRecord("DF001825", 825, AeFieldType.AN_NON_POS, map, listG, progr); // FIS/FSA Cod. Azienda
			addToRecord("DF001826", 826, AeFieldType.NU_NON_POS, map, listG, progr); // FIS/FSA Mesi Interi
			addToRecord("DF001827", 827, AeFieldType.NU_NON_POS, map, listG, progr); // FIS/FSA Giorni sospesi

			addToRecord("DF001828", 828, AeFieldType.VP_NON_POS, map, listG, progr); // FIS/FSA Retr
			addToRecord("DF001829", 829, AeFieldType.ANNO_NON_POS, map, listG, progr); // FIS/FSA Anno
			addToRecord("DF001830", 830, AeFieldType.VP_NON_POS, map, listG, progr); // FIS/FSA Gen
			addToRecord("DF001831", 831, AeFieldType.AN_NON_POS, map, listG, progr); // FIS/FSA Cod. Az
			addToRecord("DF001832", 832, AeFieldType.VP_NON_POS, map, listG, progr); // FIS/FSA Retr
			addToRecord("DF001833", 833, AeFieldType.ANNO_NON_POS, map, listG, progr); // FIS/FSA Anno

			addToRecord("DF001834", 834, AeFieldType.CF_NON_POS, map, listG, progr); // FIS Cod. Fisc.

			AeRecordKey2 key835 = new AeRecordKey2(835, progr); // FIS Periodo
			AnnoMese r835 = AnnoMese.factory(map.get(key835));
			if (r835 != null) {
				addToRecord("DF001A35", r835.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
				addToRecord("DF001B35", r835.getMese(), AeFieldType.N2_NON_POS, listG, progr);
			}
			AeRecordKey2 key836 = new AeRecordKey2(836, progr); // FIS Periodo
			AnnoMese r836 = AnnoMese.factory(map.get(key836));
			if (r836 != null) {
				addToRecord("DF001A36", r836.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
				addToRecord("DF001B36", r836.getMese(), AeFieldType.N2_NON_POS, listG, progr);
			}
			AeRecordKey2 key837 = new AeRecordKey2(837, progr); // FIS Periodo
			AnnoMese r837 = AnnoMese.factory(map.get(key837));
			if (r837 != null) {
				addToRecord("DF001A37", r837.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
				addToRecord("DF001B37", r837.getMese(), AeFieldType.N2_NON_POS, listG, progr);
			}

			addToRecord("DF001838", 838, AeFieldType.PC_NON_POS, map, listG, progr); // FISR/FAS Aliquota
			addToRecord("DF001839", 839, AeFieldType.VP_NON_POS, map, listG, progr); // FISR/FAS Retribu
			addToRecord("DF001840", 840, AeFieldType.VP_NON_POS, map, listG, progr); // FISR/FSA Contributi
			addToRecord("DF001841", 841, AeFieldType.AN_NON_POS, map, listG, progr); // FISR/FAS Cod. Az
			addToRecord("DF001842", 842, AeFieldType.NU_NON_POS, map, listG, progr); // FISR/FSA Mesi Int
			addToRecord("DF001843", 843, AeFieldType.NU_NON_POS, map, listG, progr); // FISR/FSA Gg sosp

			addToRecord("DF001844", 844, AeFieldType.VP_NON_POS, map, listG, progr); // FISR/FAS Retr
			addToRecord("DF001845", 845, AeFieldType.ANNO_NON_POS, map, listG, progr); // FISR/FAS Anno Gen
			addToRecord("DF001846", 846, AeFieldType.VP_NON_POS, map, listG, progr); // FISR/FAS Contri
			addToRecord("DF001847", 847, AeFieldType.PC_NON_POS, map, listG, progr); // FISR Aliquota

			addToRecord("DF001848", 848, AeFieldType.VP_NON_POS, map, listG, progr); // FEST Retribuzioni
			addToRecord("DF001849", 849, AeFieldType.VP_NON_POS, map, listG, progr); // FEST Contributi
			addToRecord("DF001850", 850, AeFieldType.AN_NON_POS, map, listG, progr); // FEST Cod. Azienda
			addToRecord("DF001851", 851, AeFieldType.VP_NON_POS, map, listG, progr); // FEST Retribuzioni
			addToRecord("DF001852", 852, AeFieldType.ANNO_NON_POS, map, listG, progr); // FEST Anno gener
			addToRecord("DF001853", 853, AeFieldType.CF_NON_POS, map, listG, progr); // FIS CF Fondo
			addToRecord("DF001854", 854, AeFieldType.CB_NON_POS, map, listG, progr); // FIS. pensionabile
			addToRecord("DF001855", 855, AeFieldType.CB_NON_POS, map, listG, progr); // FIS Aliquota 1^ circolare
			addToRecord("DF001856", 856, AeFieldType.CF_NON_POS, map, listG, progr); // FIS Cod. fisc Fondo

			AeRecordKey2 key857 = new AeRecordKey2(857, progr); // VOLOT Fondo volontario
			AnnoMese r857 = AnnoMese.factory(map.get(key857));
			if (r857 != null) {
				addToRecord("DF001A57", r857.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
				addToRecord("DF001B57", r857.getMese(), AeFieldType.N2_NON_POS, listG, progr);
			}
			AeRecordKey2 key858 = new AeRecordKey2(858, progr); // VOLOT Fondo volontario
			AnnoMese r858 = AnnoMese.factory(map.get(key858));
			if (r858 != null) {
				addToRecord("DF001A58", r858.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
				addToRecord("DF001B58", r858.getMese(), AeFieldType.N2_NON_POS, listG, progr);
			}
			AeRecordKey2 key859 = new AeRecordKey2(859, progr); // VOLOT Fondo volontario
			AnnoMese r859 = AnnoMese.factory(map.get(key859));
			if (r859 != null) {
				addToRecord("DF001A59", r859.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
				addToRecord("DF001B59", r859.getMese(), AeFieldType.N2_NON_POS, listG, progr);
			}

			addToRecord("DF001860", 860, AeFieldType.PC_NON_POS, map, listG, progr); // FISV/FAS Aliquota

			addToRecord("DF001861", 861, AeFieldType.VP_NON_POS, map, listG, progr); // FISV/FAS Retrib
			addToRecord("DF001862", 862, AeFieldType.VP_NON_POS, map, listG, progr); // FISV/FSA Contributi

			addToRecord("DF001863", 863, AeFieldType.AN_NON_POS, map, listG, progr); // FISV/FAS Cod. Ane

			addToRecord("DF001864", 864, AeFieldType.NU_NON_POS, map, listG, progr); // FISV/FSA Mesi In
			addToRecord("DF001865", 865, AeFieldType.NU_NON_POS, map, listG, progr); // FISV/FSA Gg sosp

			addToRecord("DF001866", 866, AeFieldType.VP_NON_POS, map, listG, progr); // FISV/FAS Retr
			addToRecord("DF001867", 867, AeFieldType.ANNO_NON_POS, map, listG, progr); // FISV/FAS Anno Gen
			addToRecord("DF001868", 868, AeFieldType.VP_NON_POS, map, listG, progr); // FISV/FAS Contri

			addToRecord("DF001869", 869, AeFieldType.VP_NON_POS, map, listG, progr); // FISTE Retr

			addToRecord("DF001870", 870, AeFieldType.AN_NON_POS, map, listG, progr); // FISTE Cod. Azie
			addToRecord("DF001871", 871, AeFieldType.VP_NON_POS, map, listG, progr); // FISTE Retr
			addToRecord("DF001872", 872, AeFieldType.ANNO_NON_POS, map, listG, progr); // FISTE Anno Gen

			addToRecord("DF001873", 873, AeFieldType.CF_NON_POS, map, listG, progr); // FONTE CF Fondo pe
			addToRecord("DF001874", 874, AeFieldType.NU_NON_POS, map, listG, progr); // FONTE Mensilità

			AeRecordKey2 key875 = new AeRecordKey2(875, progr); // FONTE perio
			AnnoMese r875 = AnnoMese.factory(map.get(key875));
			if (r875 != null) {
				addToRecord("DF001A75", r875.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
				addToRecord("DF001B75", r875.getMese(), AeFieldType.N2_NON_POS, listG, progr);
			}

			addToRecord("DF001876", 876, AeFieldType.VP_NON_POS, map, listG, progr); // FONTE Cont
			addToRecord("DF001877", 877, AeFieldType.AN_NON_POS, map, listG, progr); // FONTE Cod. Azi
			addToRecord("DF001878", 878, AeFieldType.VP_NON_POS, map, listG, progr); // FONTE Cont
			addToRecord("DF001879", 879, AeFieldType.ANNO_NON_POS, map, listG, progr); // FONTE Anno gene

			addToRecord("DF001880", 880, AeFieldType.CF_NON_POS, map, listG, progr); // FONTE Cod. fondo

			addToRecord("DF001881", 881, AeFieldType.NU_NON_POS, map, listG, progr); // FONTE Mensilità

			addToRecord("DF001882", 882, AeFieldType.VP_NON_POS, map, listG, progr); // FONTE Cont

			AeRecordKey2 key883 = new AeRecordKey2(883, progr); // FONTE Prima circ
			AnnoMese r883 = AnnoMese.factory(map.get(key883));
			if (r883 != null) {
				addToRecord("DF001A83", r883.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
				addToRecord("DF001B83", r883.getMese(), AeFieldType.N2_NON_POS, listG, progr);
			}

			addToRecord("DF001884", 884, AeFieldType.VP_NON_POS, map, listG, progr); // FASTE Retr
			addToRecord("DF001885", 885, AeFieldType.AN_NON_POS, map, listG, progr); // FASTE Cod. Azi
			addToRecord("DF001886", 886, AeFieldType.VP_NON_POS, map, listG, progr); // FASTE Cont

			addToRecord("DF001887", 887, AeFieldType.ANNO_NON_POS, map, listG, progr); // FASTE Anno gene

			addToRecord("DF001888", 888, AeFieldType.VP_NON_POS, map, listG, progr); // Indennità TFR

			addToRecord("DF001889", 889, AeFieldType.CB_NON_POS, map, listG, progr); // Presenza fondo
			addToRecord("DF001890", 890, AeFieldType.VP_NON_POS, map, listG, progr); // Retr Fondo

			addToRecord("DF001891", 891, AeFieldType.PC_NON_POS, map, listG, progr); // Fondo al

			addToRecord("DF001892", 892, AeFieldType.VP_NON_POS, map, listG, progr); // Altra

			addToRecord("DF001893", 893, AeFieldType.VP_NON_POS, map, listG, progr); // Fondo al

			addToRecord("DF001894", 894, AeFieldType.VP_NON_POS, map, listG, progr); // FASAS Contributi
			addToRecord("DF001895", 895, AeFieldType.CB_NON_POS, map, listG, progr); // FASAS Scelta tem

			// Fields 896 and 897 each hold "aliquota/clausola" in one string, for example "2/X"
			// gives A96 = "2" and B96 = "X". Any other number of parts writes nothing.
			AeRecordKey2 key896 = new AeRecordKey2(896, progr); // FASAS Aliquota
			String str896 = map.get(key896);
			AeRecordKey2 key897 = new AeRecordKey2(897, progr); // FAFC Aliquota
			String str897 = map.get(key897);

			// Riga d Possono essere valorizzati entrambi
			String aliquota1 = "";
			String clausola1 = "";

			String aliquota2 = "";
			String clausola2 = "";
			if (!StringUtils.isEmpty(str896)) {
				String[] array = str896.split("/");
				if (array.length == 2) {
					aliquota1 = array[0];
					clausola1 = array[1];
					addToRecord("DF001A96", aliquota1, AeFieldType.PC_NON_POS, listG, progr);
					addToRecord("DF001B96", clausola1, AeFieldType.AN_NON_POS, listG, progr);
				}
			}
			if (!StringUtils.isEmpty(str897)) {
				String[] array = str897.split("/");
				if (array.length == 2) {
					aliquota2 = array[0];
					clausola2 = array[1];
					addToRecord("DF001A97", aliquota2, AeFieldType.PC_NON_POS, listG, progr);
					addToRecord("DF001B97", clausola2, AeFieldType.AN_NON_POS, listG, progr);
				}
			}

			addToRecord("DF001898", 898, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni
			addToRecord("DF001899", 899, AeFieldType.VP_NON_POS, map, listG, progr); // Contributo
			addToRecord("DF001900", 900, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni RE1298 Fondo Est
			addToRecord("DF001901", 901, AeFieldType.VP_NON_POS, map, listG, progr); // Contributo
			addToRecord("DF001902", 902, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni RE0902 ENPIA Enti locali
			addToRecord("DF001903", 903, AeFieldType.VP_NON_POS, map, listG, progr); // Contributo
			addToRecord("DF001904", 904, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni RE0913 Fondo Medici
			addToRecord("DF001905", 905, AeFieldType.VP_NON_POS, map, listG, progr); // Contributo

			addToRecord("DF001906", 906, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni RE0913 Fondo Medici
			addToRecord("DF001907", 907, AeFieldType.VP_NON_POS, map, listG, progr); // Contributo
			addToRecord("DF001908", 908, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni RE0914 Fondo SpecialistI
			addToRecord("DF001909", 909, AeFieldType.VP_NON_POS, map, listG, progr); // Contributo
			addToRecord("DF001910", 910, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni RE0914 Fondo SpecialistI
			addToRecord("DF001911", 911, AeFieldType.VP_NON_POS, map, listG, progr); // Contributo
			addToRecord("DF001912", 912, AeFieldType.AN_NON_POS, map, listG, progr); // Cod.
			addToRecord("DF001913", 913, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni RE0915

			addToRecord("DF001914", 914, AeFieldType.VP_NON_POS, map, listG, progr); // Contributo
			addToRecord("DF001915", 915, AeFieldType.CF_NON_POS, map, listG, progr); // Codice
			addToRecord("DF001916", 916, AeFieldType.CF_NON_POS, map, listG, progr); // Codice

			addToRecord("DF001917", 917, AeFieldType.PC_NON_POS, map, listG, progr); // Aliquota 5%

			addToRecord("DF001920", 920, AeFieldType.VP_NON_POS, map, listG, progr); // Rendimenti nuovo rapporto

			// Fine Q.DF

			// QUADRO DN

			addToRecord("DN001001", 1001, AeFieldType.AN_NON_POS, map, listG, progr); // Cod. fis dip
			addToRecord("DN001002", 1002, AeFieldType.AN_NON_POS, map, listG, progr); //Data inizio
			addToRecord("DN001003", 1003, AeFieldType.AN_NON_POS, map, listG, progr); // Data fine
			addToRecord("DN001004", 1004, AeFieldType.AN_NON_POS, map, listG, progr); // Cod. ente dip
			addToRecord("DN001005", 1005, AeFieldType.AN_NON_POS, map, listG, progr); // Tipo rapporto dip
			addToRecord("DN001006", 1006, AeFieldType.AN_NON_POS, map, listG, progr); // Tipo rapporto dip
			addToRecord("DN001007", 1007, AeFieldType.AN_NON_POS, map, listG, progr); // Num settimane

			addToRecord("DN001008", 1008, AeFieldType.AN_NON_POS, map, listG, progr); // Retribuzioni

			addToRecord("DN001009", 1009, AeFieldType.AN_NON_POS, map, listG, progr); // INPS dovuto al mese
			addToRecord("DN001010", 1010, AeFieldType.AN_NON_POS, map, listG, progr); // INPS mens Ritarf
			addToRecord("DN001011", 1011, AeFieldType.AN_NON_POS, map, listG, progr); // Esente da assic
			addToRecord("DN001012", 1012, AeFieldType.AN_NON_POS, map, listG, progr); // Num mens contr
			addToRecord("DN001013", 1013, AeFieldType.AN_NON_POS, map, listG, progr); // Riduz contr

			addToRecord("DN001014", 1014, AeFieldType.AN_NON_POS, map, listG, progr); // Ali
			addToRecord("DN001015", 1015, AeFieldType.AN_NON_POS, map, listG, progr); // Retribuzi
			addToRecord("DN001016", 1016, AeFieldType.AN_NON_POS, map, listG, progr); // INPS gen

			addToRecord("DN001017", 1017, AeFieldType.AN_NON_POS, map, listG, progr); // Num mens p Ritarf
			addToRecord("DN001018", 1018, AeFieldType.AN_NON_POS, map, listG, progr); // Esente da assic

			addToRecord("DN001019", 1019, AeFieldType.AN_NON_POS, map, listG, progr); // Esente da assic
			addToRecord("DN001020", 1020, AeFieldType.AN_NON_POS, map, listG, progr); // Num mens contr

			addToRecord("DN001021", 1021, AeFieldType.AN_NON_POS, map, listG, progr); // Riduz contribut
			addToRecord("DN001022", 1022, AeFieldType.AN_NON_POS, map, listG, progr); // Ali

			addToRecord("DN001023", 1023, AeFieldType.AN_NON_POS, map, listG, progr); // Retribuzi
			addToRecord("DN001024", 1024, AeFieldType.AN_NON_POS, map, listG, progr); // INPS gen

			addToRecord("DN001025", 1025, AeFieldType.AN_NON_POS, map, listG, progr); // Num mens p Ritarf
			addToRecord("DN001026", 1026, AeFieldType.AN_NON_POS, map, listG, progr); // Esente da assic
			addToRecord("DN001027", 1027, AeFieldType.AN_NON_POS, map, listG, progr); // Num mens contr
			addToRecord("DN001028", 1028, AeFieldType.AN_NON_POS, map, listG, progr); // Riduz contribut
			addToRecord("DN001029", 1029, AeFieldType.AN_NON_POS, map, listG, progr); // Ali
			addToRecord("DN001030", 1030, AeFieldType.AN_NON_POS, map, listG, progr); // Retribuzi
			addToRecord("DN001031", 1031, AeFieldType.AN_NON_POS, map, listG, progr); // INPS gen

			addToRecord("DN001032", 1032, AeFieldType.AN_NON_POS, map, listG, progr); // Num mens
			addToRecord("DN001033", 1033, AeFieldType.AN_NON_POS, map, listG, progr); // Num mens p Ritarf

			addToRecord("DN001034", 1034, AeFieldType.AN_NON_POS, map, listG, progr); // Esente da assic
			addToRecord("DN001035", 1035, AeFieldType.AN_NON_POS, map, listG, progr); // Num mens contr

			addToRecord("DN001036", 1036, AeFieldType.AN_NON_POS, map, listG, progr); // Riduz contribut
			addToRecord("DN001037", 1037, AeFieldType.AN_NON_POS, map, listG, progr); // Ali

			addToRecord("DN001038", 1038, AeFieldType.AN_NON_POS, map, listG, progr); // Retribuzi
			addToRecord("DN001039", 1039, AeFieldType.AN_NON_POS, map, listG, progr); // INPS gen

			addToRecord("DN001040", 1040, AeFieldType.AN_NON_POS, map, listG, progr); // Num mens p Ritarf
			addToRecord("DN001041", 1041, AeFieldType.AN_NON_POS, map, listG, progr); // Esente da assic

			// DATI REDDITI PENSIONE

			addToRecord("DN001042", 1042, AeFieldType.AN_NON_POS, map, listG, progr); // Esente da assic
			addToRecord("DN001043", 1043, AeFieldType.AN_NON_POS, map, listG, progr); // Num mens contr
			addToRecord("DN001044", 1044, AeFieldType.AN_NON_POS, map, listG, progr); // Riduz contribut
			addToRecord("DN001045", 1045, AeFieldType.AN_NON_POS, map, listG, progr); // Ali
			addToRecord("DN001046", 1046, AeFieldType.AN_NON_POS, map, listG, progr); // Retribuzi
			addToRecord("DN001047", 1047, AeFieldType.AN_NON_POS, map, listG, progr); // INPS gen
			addToRecord("DN001048", 1048, AeFieldType.AN_NON_POS, map, listG, progr); // Num mens p Ritarf

			// DATI REDDITIO ALTRI REDDITI
			addToRecord("DN001049", 1049, AeFieldType.AN_NON_POS, map, listG, progr); // Num mens p Ritarf
			addToRecord("DN001050", 1050, AeFieldType.AN_NON_POS, map, listG, progr); // Esente da assic

			addToRecord("DN001051", 1051, AeFieldType.AN_NON_POS, map, listG, progr); // Esente da assic
			addToRecord("DN001052", 1052, AeFieldType.AN_NON_POS, map, listG, progr); // Num mens contr

			addToRecord("DN001053", 1053, AeFieldType.AN_NON_POS, map, listG, progr); // Riduz contribut
			addToRecord("DN001054", 1054, AeFieldType.AN_NON_POS, map, listG, progr); // Ali

			addToRecord("DN001055", 1055, AeFieldType.AN_NON_POS, map, listG, progr); // Retribuzi

		} catch (Exception e) {
			exception = true;
			e.printStackTrace();
		}

		return listG;
	}

	/**
	 * Looks up the value by (idRecord, progr). A missing key passes a null value on.
	 */
	private <T extends ValoreRecord> void addToRecord(String codExportRecord, int idRecord, AeFieldType fieldType, Map<AeRecordKey2, String> mapData, List<T> listResults, int filterProgressivo) {
		AeRecordKey2 key = new AeRecordKey2(idRecord, filterProgressivo);
		addToRecord(codExportRecord, mapData.get(key), fieldType, listResults, filterProgressivo);
	}

	/**
	 * Picks the record class from the first two letters of the code. A code shorter than 2
	 * characters throws from substring, and an unknown prefix throws a RuntimeException. The
	 * resulting entries are appended to list.
	 */
	private static <T> void addToRecord(String string, String value, AeFieldType type, List<T> list, int progressivoModulo) {
		String classname = null;
		final String record_id = string.substring(0, 2); // ex CT
		if (record_id.equals("CT")) {
			classname = "ValoriRecordC_CU";
		} else if (record_id.equals("DA")) {
			classname = "ValoriRecordD_CU";
		} else if (record_id.equals("DB") || record_id.equals("DC") || record_id.equals("DF") || record_id.equals("DN")) {
			classname = "ValoriRecordG_CU";
		} else if (record_id.equals("AU")) {
			classname = "ValoriRecordH_CU";
		} else {
			throw new RuntimeException("Error");
		}
		// The inherited overload builds the entries by class name. Their number depends on that
		// method.
		List<T> list2 = addToRecord(string, value, type, PREFIX + classname, progressivoModulo);
		list.addAll(list2);
	}
}
