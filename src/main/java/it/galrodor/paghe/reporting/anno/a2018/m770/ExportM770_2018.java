/*
 * Writes the 770 declaration as fixed-width records for the current company. saveFile drives the
 * whole run: initSave picks the output name and folder, and recordA writes the header. Then each
 * company gets a B record and its D records, and recordZ closes with the record counts before
 * save() writes everything out. Every record writer fills positions through the inherited
 * formatField, keyed by the shared row index i. The counters and i live on the instance, so the Z
 * record can only be written after all other records.
 */
package it.galrodor.paghe.reporting.anno.a2018.m770;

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

public class ExportM770_2018 extends M770Pojo_2018 {
	
	int num_record_b = 0;
	int num_record_d = 0;
	int num_record_e = 0;
	int num_record_i = 0;
	int num_record_j = 0;
	
	/**
	 * Row index shared by every record writer. Record A is written at row 0, and each later record
	 * increments it first, so rows follow write order with no gaps.
	 */
	int i = 0;

	/**
	 * Sets the default output name 77O18.770 from the name and extension; initSave later replaces
	 * it with a name prefixed by the company's VAT number.
	 */
	public ExportM770_2018(){
		super();
		this.setExtension(".770");
		String nameReport = "77O18";
		this.setName(nameReport);
		this.setFileNameWithoutPath(nameReport + this.getExtension());
	}
	
	@Override
	public void exportToFile() throws Exception {
		boolean auto = true; // TODO
		Global.showInfo("La procedura elaborerà il modello 770, indicando come importi versati le somme effettivamente dovute." + Consts.NEW_LINE
				+ "Diversamente qualora non siano state versate per intero gli importi dovuti, occorrerà modifcare i dati "
				+ Consts.NEW_LINE + "con l'ausilio dle software 770Online dell'Agenzia delle Entrate");

		this.saveFile(auto);
	}

	/**
	 * Header record, always on row 0 because i is not incremented here. Position 16 gets "770"
	 * followed by getTwoDigit(), filling the five-character field.
	 */
	private void recordA() {
		this.dummy2();
		this.formatField(i, AeFieldType.AN_POS, 1, 1, "A");
		this.formatField(i, AeFieldType.AN_POS, 2, 14, "");
		this.formatField(i, AeFieldType.AN_POS, 16, 5, "770"+this.getTwoDigit());
		this.formatField(i, AeFieldType.NU_POS, 21, 2, String.valueOf(this.id_tipo_fornitore_cu));
		this.formatField(i, AeFieldType.AN_POS, 23, 16, this.cf_fornitore);
		this.formatField(i, AeFieldType.AN_POS, 39, 483, "");
		this.formatField(i, AeFieldType.AN_POS, 530, 100, a_disposizione_utente);
		this.formatField(i, AeFieldType.AN_POS, 630, 1068, "");
		this.formatField(i, AeFieldType.AN_POS, 1698, 200, ""); // Note inserite dall’utente
		this.formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
	}

	/**
	 * Frontispiece record, one per company. Only an ordinary declaration whose sending type is not
	 * "2" completes. An integrative or corrective declaration, or a separate sending, writes a few
	 * fields and then throws RuntimeException, which ends the export.
	 */
	private void recordB(Impresa impresa) {
		
		this.setImpresaCorrente(impresa);
		
		Sostituto sostituto = new Sostituto(impresa, this.intermediario);
		
		int eventiEccezionali = this.getEventiEccez();
		boolean st_aggiornato = this.isQuadroSt();
		boolean sv_aggiornato = this.isQuadroSv();
		boolean sx_aggiornato = this.isQuadroSx();
		boolean sy_aggiornato = this.isQuadroSy();
	
		// Claims the next row and counts it before any field is written, so the Z total matches
		// the rows used.
		i++;
		num_record_b++;
		this.formatField(i, AeFieldType.AN_POS, 1, 1, "B");
		this.formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
		this.formatField(i, AeFieldType.NU_POS, 18, 8, "1");
		String tipoProcSw = " PO"; // da verificare
		this.formatField(i, AeFieldType.AN_POS, 26, 3, tipoProcSw);
		this.formatField(i, AeFieldType.AN_POS, 29, 25, "");
		this.formatField(i, AeFieldType.AN_POS, 54, 20, this.getIdDichiaraz());
		this.formatField(i, AeFieldType.AN_POS, 74, 16, "02037540412");
		this.formatField(i, AeFieldType.AN_POS, 90, 1, "0"); // dichiarazione autonoma per soggetti minorenni
		boolean integrativa = this.isDichiarazioneIntegrativa();
		boolean correttiva = this.isDichiarazioneCorrettiva();
		if (!integrativa && !correttiva) {
			// A legal entity gets its company name at 160. A natural person instead gets surname,
			// name, birth place, province, date and sex across 116-270, so only one of the two
			// blocks is filled.
			if (sostituto.isPersonaGiuridica()) {
				this.formatField(i, AeFieldType.AN_POS, 160, 60, sostituto.denominaz);
			} else {
				this.formatField(i, AeFieldType.AN_POS, 116, 24, sostituto.cognome);
				this.formatField(i, AeFieldType.AN_POS, 140, 20, sostituto.nome);
				this.formatField(i, AeFieldType.AN_POS, 220, 40, sostituto.nascita_comune_denom);
				this.formatField(i, AeFieldType.AN_POS, 260, 2, sostituto.nascita_prov);
				this.formatField(i, AeFieldType.DATA_POS, 262, 8, sostituto.nascita_data);
				this.formatField(i, AeFieldType.AN_POS, 270, 1, sostituto.sesso);
			}
			this.formatField(i, AeFieldType.AN_POS, 271, 5, ""); // partita iva ccaa intermediario
			this.formatField(i, AeFieldType.NU_POS, 276, 2, ""); // Numero I.C.I utenze elettriche TODO
			this.formatField(i, AeFieldType.AN_POS, 278, 1, ""); // Tipologia struttura contabile sostituto d’imposta
			this.formatField(i, AeFieldType.AN_POS, 279, 6, sostituto.ateco);
			this.formatField(i, AeFieldType.AN_POS, 285, 100, sostituto.email);
			this.formatField(i, AeFieldType.AN_POS, 385, 12, sostituto.cell);
			this.formatField(i, AeFieldType.AN_POS, 397, 79, ""); // campi riservati
			// Foreign residents get the agency state code at 476, while the state name stays
			// blank. getStatoEstero() must return a state here, because its id is read without a
			// null check.
			if (sostituto.isResidenteEstero()) {
				Statoestero stato = sostituto.getStatoEstero();
				String idStatoEstero = stato.getIdAgenziaEntrateAsString();
				this.formatField(i, AeFieldType.NU_POS, 476, 3, idStatoEstero);
				this.formatField(i, AeFieldType.AN_POS, 479, 24, ""); // Stato estero denominazione
			}
			// This test checks the company itself rather than the substitute built from it. It
			// fills the state, legal nature and extraordinary-situation codes at 503-506 and
			// leaves the reference fields after them blank.
			if (impresa.isPersonaGiuridica()) {
				this.formatField(i, AeFieldType.NU_POS, 503, 1, sostituto.stato); // codice 1 = "sostituto attivo"
				this.formatField(i, AeFieldType.NU_POS, 504, 2, sostituto.pg_natura_giuridica);
				this.formatField(i, AeFieldType.AN_POS, 506, 1, sostituto.situazione); // rappresenta una situazione straordinaria su un sostituto di imposta.
				this.formatField(i, AeFieldType.CN_POS, 507, 11, ""); // Partita iva del sostituto incorporante / scisso beneficiario
				this.formatField(i, AeFieldType.AN_POS, 518, 41, ""); // Codice fiscale del sostituto incorporante / scisso beneficiario
				this.formatField(i, AeFieldType.AN_POS, 559, 127, ""); // Codice fiscale del sostituto conferente
				this.formatField(i, AeFieldType.AN_POS, 686, 111, ""); // Codice fiscale del sostituto destinatario del conferimento
			}
			// The signer is built from the configured signer and the substitute. A legal entity
			// fills the whole signer block from 797 to 1095, while a natural person gets only a
			// blank tax code and the office code.
			Personafisica firmatario_pf = this.getFirmatario();
			FirmatarioAe firmatario = new FirmatarioAe(firmatario_pf, sostituto);
			if (sostituto.isPersonaGiuridica()) { // Da riempire solo se si tratta di persona giuridica 
				this.formatField(i, AeFieldType.CF_POS, 797, 16, firmatario.firm_cf);
				this.formatField(i, AeFieldType.NU_POS, 813, 2, firmatario.firm_cod_carica); // 07 = Liquidatore
				this.formatField(i, AeFieldType.DATA_POS, 815, 8, ""); // Data carica
				this.formatField(i, AeFieldType.AN_POS, 823, 11, ""); // Codice fiscale dichiarante
				this.formatField(i, AeFieldType.AN_POS, 834, 60, ""); // Denominazione sede legale
				this.formatField(i, AeFieldType.AN_POS, 894, 24, firmatario.firm_cogn);
				this.formatField(i, AeFieldType.AN_POS, 918, 20, firmatario.firm_nome);
				this.formatField(i, AeFieldType.AN_POS, 938, 1, firmatario.firm_sesso);
				this.formatField(i, AeFieldType.DATA_POS, 939, 8, firmatario.firm_nascita_data);
				this.formatField(i, AeFieldType.AN_POS, 947, 40, firmatario.comune_o_stato_nascita);
				this.formatField(i, AeFieldType.AN_POS, 987, 2, firmatario.provincia_nascita);
				this.formatField(i, AeFieldType.NU_POS, 989, 3, firmatario.residenza_estero_stato_cod); // IAE (Identificativo Dell'Agenzia Delle Entrate)
				this.formatField(i, AeFieldType.AN_POS, 992, 24, firmatario.firm_residenza_estero_provincia);
				this.formatField(i, AeFieldType.AN_POS, 1016, 24, firmatario.firm_residenza_estero_local);
				this.formatField(i, AeFieldType.AN_POS, 1040, 35, firmatario.firm_residenza_estero_indirizzo);
				this.formatField(i, AeFieldType.AN_POS, 1075, 12, firmatario.firm_tel_cell);
				this.formatField(i, AeFieldType.DATA_POS, 1087, 8, ""); // Data impegno a trasmettere telematicamente 
				this.formatField(i, AeFieldType.CN_POS, 1095, 11, firmatario.rappr_piva_ente_societa);
			} else {
				this.formatField(i, AeFieldType.CN_POS, 797, 16, ""); // Dati e firma del responsabile
				this.formatField(i, AeFieldType.NU_POS, 813, 2, firmatario.firm_cod_carica); // 07 = Liquidatore
			}
			this.formatField(i, AeFieldType.AN_POS, 1106, 8, ""); // Firma dell'intermediario (DM 31/12/1992) TODO
			this.formatField(i, AeFieldType.AN_POS, 1114, 16, "");
			this.formatField(i, AeFieldType.NU_POS, 1130, 1, this.getTipologiaInvio());
			// One checkbox per section from 1131 to 1146, each set by formatBoolean from the
			// matching isQuadro flag; 1147 is fixed to "1" and 1148-1151 stay blank.
			this.formatField(i, AeFieldType.CB_POS, 1131, 1, this.formatBoolean(this.isQuadroSf()));
			this.formatField(i, AeFieldType.CB_POS, 1132, 1, this.formatBoolean(this.isQuadroSg()));
			this.formatField(i, AeFieldType.CB_POS, 1133, 1, this.formatBoolean(this.isQuadroSh()));
			this.formatField(i, AeFieldType.CB_POS, 1134, 1, this.formatBoolean(this.isQuadroSi()));
			this.formatField(i, AeFieldType.CB_POS, 1135, 1, this.formatBoolean(this.isQuadroSk()));
			this.formatField(i, AeFieldType.CB_POS, 1136, 1, this.formatBoolean(this.isQuadroSl()));
			this.formatField(i, AeFieldType.CB_POS, 1137, 1, this.formatBoolean(this.isQuadroSm()));
			this.formatField(i, AeFieldType.CB_POS, 1138, 1, this.formatBoolean(this.isQuadroSo()));
			this.formatField(i, AeFieldType.CB_POS, 1139, 1, this.formatBoolean(this.isQuadroSp()));
			this.formatField(i, AeFieldType.CB_POS, 1140, 1, this.formatBoolean(this.isQuadroSq()));
			this.formatField(i, AeFieldType.CB_POS, 1141, 1, this.formatBoolean(this.isQuadroSt()));
			this.formatField(i, AeFieldType.CB_POS, 1142, 1, this.formatBoolean(this.isQuadroSv()));
			this.formatField(i, AeFieldType.CB_POS, 1143, 1, this.formatBoolean(this.isQuadroSx()));
			this.formatField(i, AeFieldType.CB_POS, 1144, 1, this.formatBoolean(this.isQuadroSy()));
			this.formatField(i, AeFieldType.CB_POS, 1145, 1, this.formatBoolean(this.isQuadroSs()));
			this.formatField(i, AeFieldType.CB_POS, 1146, 1, this.formatBoolean(this.isQuadroDi()));
			this.formatField(i, AeFieldType.CB_POS, 1147, 1, "1");
			this.formatField(i, AeFieldType.CB_POS, 1148, 1, "");
			this.formatField(i, AeFieldType.CB_POS, 1149, 1, "");
			this.formatField(i, AeFieldType.CB_POS, 1150, 1, "");
			this.formatField(i, AeFieldType.CB_POS, 1151, 1, "");
			// A separate sending (type "2") fills the blank shared-sending fields and then throws,
			// so only the single-sending branch produces a finished record.
			if (this.isInvioSeparato()) {
				this.formatField(i, AeFieldType.CF_POS, 1152, 16, ""); // Codice fiscale altri sostituti (pari 129/476)
				this.formatField(i, AeFieldType.CB_POS, 1168, 1, ""); // Flag ST (pari 129/476)
				this.formatField(i, AeFieldType.CB_POS, 1169, 1, ""); // Flag SV (pari 129/476)
				this.formatField(i, AeFieldType.CB_POS, 1170, 1, ""); // Flag SX (pari 129/476)
				this.formatField(i, AeFieldType.CB_POS, 1171, 1, ""); // Flag SY (pari 129/476)
				this.formatField(i, AeFieldType.CB_POS, 1172, 1, ""); // Flag SI (pari 129/476)
				this.formatField(i, AeFieldType.CF_POS, 1173, 16, "");
				this.formatField(i, AeFieldType.CB_POS, 1189, 1, "");
				this.formatField(i, AeFieldType.CB_POS, 1190, 1, "");
				this.formatField(i, AeFieldType.CB_POS, 1191, 1, "");
				this.formatField(i, AeFieldType.CB_POS, 1192, 1, "");
				this.formatField(i, AeFieldType.CB_POS, 1193, 1, "");
				this.formatField(i, AeFieldType.AN_POS, 1194, 1, "");
				this.formatField(i, AeFieldType.AN_POS, 1195, 1, "");
				this.formatField(i, AeFieldType.NU_POS, 1196, 1, "");
				throw new RuntimeException("NON IMPLEMENTATA");
			} else {
				boolean certificazioni_lavoro_dip = true; // valori di default
				boolean certificazioni_lavoro_aut = false;
				String cf_restante_parte = "";
				this.formatField(i, AeFieldType.CB_POS, 1197, 1, "1"); // l'importo è quello dovuto dal sostituto 
				this.formatField(i, AeFieldType.CB_POS, 1289, 1, "");
				this.formatField(i, AeFieldType.AN_POS, 1290, 123, "");
				this.formatField(i, AeFieldType.AN_POS, 1413, 24, "");
				this.formatField(i, AeFieldType.AN_POS, 1437, 20, "");
				this.formatField(i, AeFieldType.AN_POS, 1457, 40, "");
				this.formatField(i, AeFieldType.NU_POS, 1497, 2, "0");
				this.formatField(i, AeFieldType.AN_POS, 1499, 4, ""); // codice comunicazione variazioni dati anagrafici 
				this.formatField(i, AeFieldType.AN_POS, 1503, 5, ""); // numero protocollo comunicazione variazioni dati anagrafici
				this.formatField(i, AeFieldType.AN_POS, 1508, 15, ""); // Codice catastale Comune Residenza
				this.formatField(i, AeFieldType.AN_POS, 1523, 35, ""); // Indirizzo residenza
				this.formatField(i, AeFieldType.AN_POS, 1558, 10, "");
				this.formatField(i, AeFieldType.AN_POS, 1568, 35, "");
				this.formatField(i, AeFieldType.AN_POS, 1603, 24, "");
				this.formatField(i, AeFieldType.AN_POS, 1627, 3, "");
				this.formatField(i, AeFieldType.AN_POS, 1630, 83, ""); // campi riservati
				String interm_avviso_telem = "1";
				String interm_ricez_telem = "1";
				this.formatField(i, AeFieldType.AN_POS, 1713, 1, interm_avviso_telem);
				this.formatField(i, AeFieldType.AN_POS, 1714, 1, interm_ricez_telem);
				// getDataImpegno() must not be null, since getTime() is read from it to build the
				// engagement data; Incaricato then supplies the date formatted for 1737.
				Incaricato incaricato = new Incaricato(impresa, this.intermediario, this.getDataImpegno().getTime());
				this.formatField(i, AeFieldType.CF_POS, 1715, 16, incaricato.incaricato_cf); // codice fiscale incaricato
				this.formatField(i, AeFieldType.NU_POS, 1731, 5, "");
				this.formatField(i, AeFieldType.NU_POS, 1736, 1, incaricato.int_impegno); // Impegno a trasmettere
				this.formatField(i, AeFieldType.DATA_POS, 1737, 8, incaricato.getDataImpegnoAsString());
				this.formatField(i, AeFieldType.CB_POS, 1745, 1, "1"); // Impegno a inviare avviso telematico di ricezione della dichiarazione
				this.formatField(i, AeFieldType.AN_POS, 1844, 20, ""); // Id file telematico (vedere "specifiche tecniche")
				this.formatField(i, AeFieldType.AN_POS, 1864, 7, "");
				this.formatField(i, AeFieldType.AN_POS, 1871, 3, "");
				this.formatField(i, AeFieldType.AN_POS, 1874, 3, "");
				this.formatField(i, AeFieldType.AN_POS, 1877, 1, "");
				this.formatField(i, AeFieldType.AN_POS, 1878, 1, "");
				this.formatField(i, AeFieldType.AN_POS, 1879, 1, "");
				this.formatField(i, AeFieldType.AN_POS, 1880, 1, "");
				this.formatField(i, AeFieldType.AN_POS, 1881, 1, "");
				this.formatField(i, AeFieldType.AN_POS, 1882, 1, "");
				this.formatField(i, AeFieldType.AN_POS, 1883, 15, "");
				this.formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
			}
		} else {
			// Integrative or corrective case: only the two checkboxes get values, the references
			// to the original declaration stay blank, and the export stops with RuntimeException.
			this.formatField(i, AeFieldType.NU_POS, 91, 17, ""); // Progressivo unificato dichiarazione originaria
			this.formatField(i, AeFieldType.NU_POS, 108, 6, ""); // Numero progressivo sostituto nella precedente dichiarazione
			this.formatField(i, AeFieldType.CB_POS, 114, 1, this.formatBoolean(correttiva)); // Dichiarazione correttiva
			this.formatField(i, AeFieldType.CB_POS, 115, 1, this.formatBoolean(integrativa)); // Dichiarazione integrativa
			throw new RuntimeException("NON IMPLEMENTATA");
		}
	}
	
	/**
	 * True only when getTipologiaInvio() is exactly "2". Because equals is called on its result, a
	 * null sending type throws NullPointerException.
	 */
	private boolean isInvioSeparato() {
		if (getTipologiaInvio().equals("2")){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Writes the D records for one company from a map of module number to value pairs, fetched
	 * according to auto. A null map writes nothing, and an empty list writes no record for its
	 * key.
	 */
	private void recordD(Impresa impresa, boolean auto) throws Exception {

		this.setImpresaCorrente(impresa);

		Sostituto sostituto = new Sostituto(impresa, this.intermediario);

		Map<Integer, List<ValoriRecordD_770S>> valori_non_posizionali_map = this.getValoriNonPosizionaliRecordD(auto);

		if (valori_non_posizionali_map != null){
			for (Map.Entry<Integer, List<ValoriRecordD_770S>> entry : valori_non_posizionali_map.entrySet()) {	
			    int progvo = entry.getKey();
			    List<ValoriRecordD_770S> valori_non_posizionali_list = entry.getValue();			
				int size = valori_non_posizionali_list.size(); // Num. elementi
				// Ceiling division, where adding 74 rounds up; for example, 76 values give
				// (76+74)/75 = 2.
				int rows = (size + 74) / 75;
				// The loop runs once for every 75 values or part of them, so 150 values give two
				// records; 0 values give none.
				for (int row = 0; row < rows; row++){
					i++;
					num_record_d++;
					this.formatField(i, AeFieldType.AN_POS, 1, 1, "D");				
					this.formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);					
					// Every chunk of one list repeats the same module number, so 150 values under
					// key 3 give two D records, both marked 3.
					this.formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progvo));
					this.formatField(i, AeFieldType.AN_POS, 26, 3, "");
					this.formatField(i, AeFieldType.AN_POS, 29, 25, "");					
					this.formatField(i, AeFieldType.AN_POS, 54, 20, this.getIdDichiaraz());
					this.formatField(i, AeFieldType.AN_POS, 74, 16, "02037540412");					
					// Pairs are packed from 90 in 24-character slots, 8 for the code and 16 for
					// the value. Slot t starts at 90+24t, so the 75th slot ends at 1889, just
					// before the field at 1890.
					int start = 90;
					for (int t=0; t<75; t++){
						// Maps the slot to the list: in the second record (row 1), slot 0 takes
						// value 75. Slots past the end of the list are not written, so the last
						// record of 80 values fills only slots 0-4, up to position 209.
						int index = t + row*75;
						if (size > index){
							ValoriRecordD_770S coppia = valori_non_posizionali_list.get(index);
							this.formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod); // Id
							// The value's field type comes from the pair itself, while the code
							// always uses AN_NON_POS.
							this.formatField(i, coppia.tipo, start+8, 16, coppia.value); // Valore
							int field_len = 8 + 16;
							start = start + field_len; // prossima posizione
						}
					}
					this.formatField(i, AeFieldType.AN_POS, 1890, 8, ""); // Data riferimento certificazione (anno o periodo, se "CO" ,"CS" o "SO")
					this.formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
				}
			}
		}
	}

	private void recordI(Impresa impresa) {
		
		this.setImpresaCorrente(impresa);
		int progr_modulo = 1;
		Sostituto sostituto = new Sostituto(impresa, this.intermediario);
		List<ValoriRecordI_770S> valori_non_posizionali = this.getValoriNonPosizionaliRecordI();
		if (valori_non_posizionali != null) {
			int size = valori_non_posizionali.size(); // Num. elementi
			// The loop runs rows+1 times. So 0 values still give one record with only header
			// fields, 75 values give two records with no pairs in the second, and 80 values give
			// two.
			int rows = size / 75;
			for (int row=0; row <= rows; row++){
				i++;
				num_record_i++;
				this.formatField(i, AeFieldType.AN_POS, 1, 1, "I");
				this.formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
				this.formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progr_modulo));
				this.formatField(i, AeFieldType.AN_POS, 26, 3, "");
				this.formatField(i, AeFieldType.AN_POS, 29, 25, "");
				this.formatField(i, AeFieldType.AN_POS, 54, 20, this.getIdDichiaraz());
				this.formatField(i, AeFieldType.AN_POS, 74, 16, "02037540412");
				int start = 90;
				for (int t=0; t<75; t++){
					int index = t + row*75;
					if (valori_non_posizionali.size() > index){
						ValoriRecordI_770S coppia = valori_non_posizionali.get(index);
						this.formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
						this.formatField(i, coppia.tipo, start+8, 16, coppia.value);
						int field_len = 8 + 16;
						start = start + field_len; // prossima posizione
					} 
				}
				this.formatField(i, AeFieldType.AN_POS, 1890, 8, ""); // Data riferimento certificazione (anno o periodo, se "CO" ,"CS" o "SO")
				this.formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); // Identificativo record nella quarta pagina del 770/S
			}
		}
	}

	/**
	 * Trailer record on the next row, carrying the five record counters as 9-digit numeric fields.
	 * It must come after every other record so the counts are final.
	 */
	private void recordZ() {	
		i++;
		this.formatField(i, AeFieldType.AN_POS, 1, 1, "Z");
		this.formatField(i, AeFieldType.AN_POS, 2, 14, "");
		this.formatField(i, AeFieldType.NU_POS, 16, 9, String.valueOf(this.num_record_b));
		this.formatField(i, AeFieldType.NU_POS, 25, 9, String.valueOf(this.num_record_d));
		this.formatField(i, AeFieldType.NU_POS, 34, 9, String.valueOf(this.num_record_e));
		this.formatField(i, AeFieldType.NU_POS, 43, 9, String.valueOf(this.num_record_i));
		this.formatField(i, AeFieldType.NU_POS, 52, 9, String.valueOf(this.num_record_j));
		this.formatField(i, AeFieldType.AN_POS, 61, 9, "");
		this.formatField(i, AeFieldType.AN_POS, 70, 1828, "");
		this.formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
	}

	public void initSave(List<Impresa> contribuenti){

		this.setImpresaCorrente(null);
		this.setLavoratoreCorrente(null);
		this.intermediario = this.getIntermediario();
		if (contribuenti != null){
			Impresa impresa = contribuenti.get(0);
			String fileName = impresa.getPiva() + "_" + this.getName() + this.getExtension();
			this.setFileNameWithoutPath(fileName);
		}
		String path = Global.get770DirFullName();
		this.setPath(path);
	}	

	/**
	 * Runs the export in the required order: setup, header A, then B followed by D for each
	 * company, trailer Z, and save. Neither i nor the counters are reset here, so a second call on
	 * the same object continues from the first call's values.
	 */
	public void saveFile(boolean auto) throws Exception {
		List<Impresa> contribuenti = ListUtils.createList(this.getImpresa());
		this.initSave(contribuenti);
		this.recordA();
		if (contribuenti != null){
			for (Impresa impresa : contribuenti) {			
				this.setImpresaCorrente(impresa);					
				this.recordB(impresa);
				this.recordD(impresa, auto);
			}
		}
		this.recordZ();
		// Failures while saving are printed and passed on to the caller.
		try {
			this.save();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}		
	
}
