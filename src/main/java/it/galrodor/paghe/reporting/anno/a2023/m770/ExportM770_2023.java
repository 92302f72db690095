package it.galrodor.paghe.reporting.anno.a2023.m770;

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

/**
 * La classe m770 serve ad esportare i dati del mod770
 * 
 */
public class ExportM770_2023 extends M770Pojo_2023 {
	
	/**
	 * Counts of records written per type. They are reported in record Z, which is why Z must be
	 * built last. The E and J counters are never incremented here and stay 0. Like i, they are
	 * never reset between saves.
	 */
	int num_record_b = 0; 
	int num_record_d = 0;
	int num_record_e = 0;
	int num_record_i = 0;
	int num_record_j = 0;
	
	/**
	 * Current record number. Every record builder except recordA first increments it, so A uses
	 * whatever value it has on entry and each later record gets the next number. It is never
	 * reset, so a second call to saveFile on the same object keeps counting from the last value.
	 */
	int i = 0;

	public ExportM770_2023() {
		super();
		setAnnoModello(2023);
		setExtension(".770");
		final String nameReport = "77023";
		setName(nameReport);
		setFileNameWithoutPath(nameReport + getExtension());
	}
	
	@Override
	public void exportToFile() throws InterruptedException {
		
		// In batch mode the F24 payment fields are always filled in automatically. Interactively,
		// the user is shown a notice and then asked to confirm.
		if (isBatchMode() == true){
			this.bF24FieldsAuto = true;
		} else {
			
			Global.showInfo("La procedura elaborerà il modello 770, indicando come importi versati le somme effettivamente dovute." + Consts.NEW_LINE + "Diversamente qualora non siano state versate per intero gli importi dovuti, occorrerà modifcare i dati " 
								+ Consts.NEW_LINE + "con l'ausilio del software 770Online dell'Agenzia delle Entrate");
			
			this.bF24FieldsAuto = Global.showConfirm("Vuoi compilare in automatico i campi riferiti alle quietanze del modello F24 ?"); 
			
		}
		
		// A true value is always passed here, whatever bF24FieldsAuto holds, so the D values are
		// requested with auto = true.
		this.saveFile(true);
		
	}

	/**
	 * ******************************************************************** 
	 * FORMATO RECORD A
	 * ******************************************************************** 
	 */
	private void recordA() {
		
		// Record A must come first and writes into the current value of i without incrementing it.
		dummy2();

		formatField(i, AeFieldType.AN_POS, 1, 1, "A");
		formatField(i, AeFieldType.AN_POS, 2, 14, "");
		// File type code: "770" followed by the two digits from getTwoDigit().
		formatField(i, AeFieldType.AN_POS, 16, 5, "770"+getTwoDigit()); 
		formatField(i, AeFieldType.NU_POS, 21, 2, String.valueOf(id_tipo_fornitore_cu)); 
		formatField(i, AeFieldType.AN_POS, 23, 16, cf_fornitore);
		formatField(i, AeFieldType.AN_POS, 39, 483, "");	
		int progressivo = 0;
		int invii = 0;
		formatField(i, AeFieldType.NU_POS, 522, 4, String.valueOf(progressivo)); // numero di quadro dichiarativo con lo stesso codice fornitore attribuito
		formatField(i, AeFieldType.NU_POS, 526, 4, String.valueOf(invii)); // progressivo di invio
		
		formatField(i, AeFieldType.AN_POS, 530, 100, "Elaborato con PAYROLL SUITE (payroll-suite.example)"); 
		formatField(i, AeFieldType.AN_POS, 630, 1068, ""); 
		formatField(i, AeFieldType.AN_POS, 1698, 200, ""); 
		formatField(i, AeFieldType.AN_POS, 1898, 1, "A");

	}

	/**
	 * ******************************************************************** 
	 * FORMATO RECORD B
	 * ******************************************************************** 
	 */
	private void recordB(Impresa impresa) {
		
		Sostituto sostituto = new Sostituto(impresa, intermediario); 
		
		int eventiEccez = getEventiEccez();
		boolean isQuadroSt = isQuadroSt();
		boolean isQuadroSv = isQuadroSv();
		boolean isQuadroSx = isQuadroSx();
		boolean isQuadroSy = isQuadroSy();
		
		boolean integrativa = isDichiarazioneIntegrativa();
		boolean correttiva = isDichiarazioneCorrettiva();
		
		// Protocol ID and assigned number are taken only for corrective or supplementary returns.
		// Otherwise the numeric fields get "0".
		String idInvio = "0";
		if ( integrativa == true || correttiva == true){
			idInvio = getProtocolloIdentificativoInvio();
		} 		
		
		String idProgrAttribuito = "0";		
		if ( integrativa == true || correttiva == true){
			idProgrAttribuito = this.getProtocolloProgressivoAttribuito();
		} 			
		
		// Move to a new record before writing any field. The B record is always numbered 1 in
		// positions 18-25, however many companies are exported.
		i++;
		num_record_b++;
		formatField(i, AeFieldType.AN_POS, 1, 1, "B");
		formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
		formatField(i, AeFieldType.NU_POS, 18, 8, "1"); // numero progressivo del record
		
		String tipoProcSw = "PO";
		formatField(i, AeFieldType.AN_POS, 26, 3, tipoProcSw); 
		
		formatField(i, AeFieldType.AN_POS, 29, 25, "");
		formatField(i, AeFieldType.AN_POS, 54, 20, getIdDichiaraz()); 
		formatField(i, AeFieldType.AN_POS, 74, 16, "01234567890"); // codice fiscale del produttore software 
		formatField(i, AeFieldType.AN_POS, 90, 1, "0"); // tipo invio (effettuato tramite il sistema informatico interno dell'Agenzia delle Entrate)
		formatField(i, AeFieldType.NU_POS, 91, 17, idInvio); // protocollo identificativo dell'invio	
		formatField(i, AeFieldType.NU_POS, 108, 6, idProgrAttribuito); // numero progressivo attribuito 
		formatField(i, AeFieldType.CB_POS, 114, 1, formatBoolean(correttiva)); 
		formatField(i, AeFieldType.CB_POS, 115, 1, formatBoolean(integrativa)); 

		if (sostituto.isPersonaGiuridica() ) { 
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
		final String idStatoEstero; /* Stato estero di domicilio in codice**/
		String idStatoEsteroTmp = null;
		Statoestero stato = sostituto.getStatoEstero();
		// No foreign state code is written when the state is missing or is Italy. The null value
		// makes the field fall back to "000".
		if (stato == null || stato.isItalia()) {
			// lascio null
		} else {
			idStatoEsteroTmp = stato.getIdAgenziaEntrateAsString();
		}
		idStatoEstero = idStatoEsteroTmp;
		formatField(i, AeFieldType.NU_POS, 476, 3, idStatoEstero, "000"); // Stato estero di domicilio in codice (Vedi tabella 3 appendice - Tabelle)
		// The foreign tax ID is written only for a non-resident withholding agent. Otherwise
		// positions 479-502 are not written here.
		if (sostituto.isResidenteEstero() ) { 
			formatField(i, AeFieldType.AN_POS, 479, 24, sostituto.getIdFiscaleEstero()); // Identificativo fiscale estero del percipiente (Partita IVA o altro codice fiscale estero)	
	    }
		// Positions 503-796 are filled only for a legal entity. The test is on impresa here, while
		// the name and signer blocks test sostituto.
		if (impresa.isPersonaGiuridica() ) {
			formatField(i, AeFieldType.NU_POS, 503, 1, sostituto.stato); // stato della liquidazione 
			formatField(i, AeFieldType.NU_POS, 504, 2, sostituto.pg_natura_giuridica); 
			formatField(i, AeFieldType.AN_POS, 506, 1, sostituto.situazione);
			formatField(i, AeFieldType.CN_POS, 507, 11, ""); 
			formatField(i, AeFieldType.AN_POS, 518, 41, ""); // campi riservati 
			formatField(i, AeFieldType.AN_POS, 559, 127, ""); 
			formatField(i, AeFieldType.AN_POS, 686, 111, "");
		}
		Personafisica firmatario_pf = getFirmatario();                                
		FirmatarioAe  firmatario = new FirmatarioAe(firmatario_pf, sostituto);			
		// A legal entity writes the full signer block from 797 to 1105. Otherwise only the tax
		// code is blanked and the role code is written.
		if (sostituto.isPersonaGiuridica() ) { 
			formatField(i, AeFieldType.CF_POS, 797, 16, firmatario.firm_cf);
			formatField(i, AeFieldType.NU_POS, 813, 2, firmatario.firm_cod_carica); // codice carica
			formatField(i, AeFieldType.DATA_POS, 815, 8, ""); // data inizio carica
			formatField(i, AeFieldType.AN_POS, 823, 11, ""); 
			formatField(i, AeFieldType.AN_POS, 834, 60, ""); // denominazione organo collegiale
			formatField(i, AeFieldType.AN_POS, 894, 24, firmatario.firm_cogn); 
			formatField(i, AeFieldType.AN_POS, 918, 20, firmatario.firm_nome);
			formatField(i, AeFieldType.AN_POS, 938, 1, firmatario.firm_sesso); 
			formatField(i, AeFieldType.DATA_POS, 939, 8, firmatario.firm_nascita_data);
			formatField(i, AeFieldType.AN_POS, 947, 40, firmatario.comune_o_stato_nascita); // comune o stato estero di nascita
			formatField(i, AeFieldType.AN_POS, 987, 2, firmatario.provincia_nascita); 
			formatField(i, AeFieldType.NU_POS, 989, 3, firmatario.residenza_estero_stato_cod); // stato estero di residenza
			formatField(i, AeFieldType.AN_POS, 992, 24, firmatario.firm_residenza_estero_provincia); 
			formatField(i, AeFieldType.AN_POS, 1016, 24, firmatario.firm_residenza_estero_local);
			formatField(i, AeFieldType.AN_POS, 1040, 35, firmatario.firm_residenza_estero_indirizzo); 
			formatField(i, AeFieldType.AN_POS, 1075, 12, firmatario.firm_tel_cell);  // telefono-cellulare del firmatario
			formatField(i, AeFieldType.DATA_POS, 1087, 8, ""); // campi riservati
			formatField(i, AeFieldType.CN_POS, 1095, 11, firmatario.rappr_piva_ente_societa); // partita IVA dell'ente o società rappresentata
		   } else {
			formatField(i, AeFieldType.CN_POS, 797, 16, ""); 
			formatField(i, AeFieldType.NU_POS, 813, 2, firmatario.firm_cod_carica);
		}

		formatField(i, AeFieldType.AN_POS, 1106, 8, ""); // 1106	1113 	Visto di conformità 
		formatField(i, AeFieldType.AN_POS, 1114, 16, ""); // 1114	1129 	Codice soggetto che prestata l'assistenza

		formatField(i, AeFieldType.NU_POS, 1130, 1, getTipologiaInvio()); // tipologia invio (ordinario separato, special separato, cumulativo)
		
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
		
		formatField(i, AeFieldType.CB_POS, 1146, 1, formatBoolean(isQuadroDi())); // quadro DI (solo se il 770S è cumulativo)
		
		formatField(i, AeFieldType.CB_POS, 1147, 1, "1"); // 1147	1147 	Presenza del quadro riservato al contribuente
		formatField(i, AeFieldType.CB_POS, 1148, 1, ""); // 1148	1148 	Sezione I, casella 1 (add. reg. - dich+acc) 
		formatField(i, AeFieldType.CB_POS, 1149, 1, ""); // 1149	1149 	Sezione I, casella 1 (add. reg. - dich. separata)
		formatField(i, AeFieldType.CB_POS, 1150, 1, ""); // 1150	1150 	Sezione I, casella 2 (add. com. - dich+acc) 
		formatField(i, AeFieldType.CB_POS, 1151, 1, ""); // 1151	1151 	Sezione I, casella 2 (add. com. - dich. separata)
		formatField(i, AeFieldType.CF_POS, 1152, 16, ""); // 1152	1167 	Sezione I, casella 3 , codice comune attribuito da Agenzia delle Entrate
		formatField(i, AeFieldType.CB_POS, 1168, 1, "", "0"); // 1168	1168 	Sezione II, casella 4 - Sezione III, casella 1
		formatField(i, AeFieldType.CB_POS, 1169, 1, ""); // 1169	1169 	Sezione II, casella 5 - Sezione III, casella 2
		formatField(i, AeFieldType.CB_POS, 1170, 1, ""); // 1170	1170 	Sezione II, casella 6 - Sezione III, casella 3
		formatField(i, AeFieldType.CB_POS, 1171, 1, ""); // 1171	1171 	Sezione II, casella 7 - Sezione III, casella 4
		formatField(i, AeFieldType.CB_POS, 1172, 1, ""); // 1172	1172 	Sezione II, casella 8 - Sezione III, casella 5
		formatField(i, AeFieldType.CB_POS, 1173, 1, ""); // 1173	1173 	Sezione II, casella 9 - Sezione III, casella 6
		formatField(i, AeFieldType.CF_POS, 1174, 16, ""); // 1174	1189 	Sezione II, casella 10 - codice comune attribuito da Agenzia delle Entrate
		formatField(i, AeFieldType.CB_POS, 1190, 1, ""); // 1190	1190 	Sezione II, casella 11 - Sezione III, casella 7
		formatField(i, AeFieldType.CB_POS, 1191, 1, "");	// 1191	1191 	Sezione IV, casella 18
		formatField(i, AeFieldType.CB_POS, 1192, 1, ""); // 1192	1192 	Sezione IV, casella 19
		formatField(i, AeFieldType.CB_POS, 1193, 1, ""); // 1193	1193 	Sezione IV, casella 20
		formatField(i, AeFieldType.CB_POS, 1194, 1, ""); // 1194	1194 	Sezione IV, casella 21
		formatField(i, AeFieldType.CB_POS, 1195, 1, ""); // 1195	1195 	Sezione V, casella 24
		formatField(i, AeFieldType.AN_POS, 1196, 1, "", "0"); // 1196	1196 	Sezione VI, casella 27 (parte intera)
		formatField(i, AeFieldType.NU_POS, 1197, 1, ""); // 1197	1197 	Sezione VI, casella 27 (parte decimale)
		

		boolean certificazioni_lavoro_dip = true;
		boolean certificazioni_lavoro_aut = false;
		String cf_restante_parte = "";
   
				// Box 28 is always set to "1", and the tax code for the remaining part is left
				// blank. The local variables above it are not used.
				formatField(i, AeFieldType.CB_POS, 1198, 1, "1"); // 1198	1198 	Sez. VII casella 28
				formatField(i, AeFieldType.CF_POS, 1199, 16, "");


		formatField(i, AeFieldType.NU_POS, 1215, 1, "", "0"); // 1215	1215 	Terzo responsabile (codice fiscale)	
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
		formatField(i, AeFieldType.NU_POS, 1287, 1, ""); // campo riservato 
		formatField(i, AeFieldType.CB_POS, 1288, 1, "");
		formatField(i, AeFieldType.CB_POS, 1289, 1, "");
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
		formatField(i, AeFieldType.AN_POS, 1627, 3, ""); // campi riservati
		formatField(i, AeFieldType.AN_POS, 1630, 83, "");
		
		String interm_avviso_telem = "1"; // rappresenta la presa visione dell'avviso telematico
		String interm_ricez_telem = "1"; // rappresenta la ricezione telematica
		
		formatField(i, AeFieldType.AN_POS, 1713, 1, interm_avviso_telem); 
		formatField(i, AeFieldType.AN_POS, 1714, 1, interm_ricez_telem); 

		// The date of commitment to transmit comes from getDataImpegno(). That call must not
		// return null here, or getTime() fails.
		Incaricato incaricato = new Incaricato(impresa, intermediario, getDataImpegno().getTime());

		formatField(i, AeFieldType.CF_POS, 1715, 16, incaricato.incaricato_cf);
		formatField(i, AeFieldType.NU_POS, 1731, 5, ""); // numero  del C.A.F di iscrizione
		formatField(i, AeFieldType.NU_POS, 1736, 1, incaricato.int_impegno); // impegno alla trasmissione
		formatField(i, AeFieldType.DATA_POS, 1737, 8, incaricato.getDataImpegnoAsString()); // data dell'impegno all'invio
		formatField(i, AeFieldType.CB_POS, 1745, 1, "1");   // 1 = dichiarazione firmata dall'intermediario incaricato della trasmissione
		formatField(i, AeFieldType.CF_POS, 1746, 16, ""); // tale cf è vuoto
		formatField(i, AeFieldType.CN_POS, 1762, 11, ""); // tale cf è vuoto
		formatField(i, AeFieldType.CF_POS, 1773, 16, ""); // tale cf è vuoto
		formatField(i, AeFieldType.CB_POS, 1789, 1, "");
		formatField(i, AeFieldType.AN_POS, 1790, 16, "");
		formatField(i, AeFieldType.AN_POS, 1806, 1, "");
		formatField(i, AeFieldType.AN_POS, 1807, 1, ""); 
		formatField(i, AeFieldType.AN_POS, 1808, 7, ""); // campi riservati (da 1808 a 1897) 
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

	private boolean isInvioSeparato() {
		// True only when the transmission type code is exactly "2".
		if (getTipologiaInvio().equals("2")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	************************************************************************ 
	* FORMATO RECORD D
	************************************************************************ 
	*/
	private void recordD(Impresa impresa, boolean auto) throws Exception {
		
		Sostituto sostituto = new Sostituto(impresa, intermediario); 

		Map<Integer, List<ValoriRecordD_770S>> valori_non_posizionali_map = getValoriNonPosizionaliRecordD(auto);

		if (valori_non_posizionali_map != null){

	        for (Map.Entry<Integer, List<ValoriRecordD_770S>> entry : valori_non_posizionali_map.entrySet()) {
	        	
		    	int progvo = entry.getKey();
		    	
		    	List<ValoriRecordD_770S> valori_non_posizionali_list = entry.getValue();
	
				int size = valori_non_posizionali_list.size();
				// Each D record holds at most 75 code/value pairs, so the list is split into one
				// record for every 75 pairs or part of them. With 150 pairs this gives two
				// records; with 0 pairs none.
				int rows = (size + 74)/75;
				int row = 0;
				for (row = 0; row<rows; row++){	
					
					i++;
					num_record_d++;
					
					formatField(i, AeFieldType.AN_POS, 1, 1, "D");
					formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
					formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progvo)); 
					formatField(i, AeFieldType.AN_POS, 26, 3, ""); 
					formatField(i, AeFieldType.AN_POS, 29, 25, "");
					formatField(i, AeFieldType.AN_POS, 54, 20, getIdDichiaraz());
					formatField(i, AeFieldType.AN_POS, 74, 16, "01234567890"); // codice fiscale del produttore software 
					
					ValoriRecordD_770S coppia;
					int start = 90;
					int t = 0;
					for (t = 0; t<75; t++){
						
						// The index walks the flat list in blocks of 75: record 0 takes pairs 0-74
						// and record 1 takes 75-149. Past the end of the list the slot is skipped
						// and start stays where it is.
						int index = t + (row*75);
						
						if (size > index){
							coppia = valori_non_posizionali_list.get(index);
							formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod); // cod
							// The value is written with the type carried by the pair rather than a
							// fixed type, so each code decides how its value is formatted.
							formatField(i, coppia.tipo, start + 8, 16, coppia.value); // value
							// Each pair takes 24 characters (8 for the code, 16 for the value). 75
							// pairs starting at 90 end at 90 + 75*24 - 1 = 1889, just before the
							// filler at 1890.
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

		this.setImpresaCorrente(impresa); // imposto il vincolo fra il dipendente e l'impresa corrente
		
		int progr_modulo = 1;

		Sostituto sostituto = new Sostituto(impresa, intermediario); 

        List<ValoriRecordI_770S> valori_non_posizionali = this.getValoriNonPosizionaliRecordI();

		if (valori_non_posizionali != null){
			
				int size = valori_non_posizionali.size();
				int rows = size/75;
				int row = 0;
				for (row = 0; row<=rows; row++){	
					
					i++;
					num_record_i++;
					
					formatField(i, AeFieldType.AN_POS, 1, 1, "I");
					formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva); 
					formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progr_modulo)); // 18	25 	Numero progressivo del modulo - codice funzionale 770S durante l'invio separato
					formatField(i, AeFieldType.AN_POS, 26, 3, ""); // 26	28 	Programma dell'invio 
					formatField(i, AeFieldType.AN_POS, 29, 25, ""); // 29	53 	Nome file da trasmettere (non utilizzato)
					formatField(i, AeFieldType.AN_POS, 54, 20, this.getIdDichiaraz());	// 54	73 Identificativo produttore della dichiarazione
					formatField(i, AeFieldType.AN_POS, 74, 16, "01234567890"); // codice fiscale del produttore software 
				
					ValoriRecordI_770S coppia;
					int start = 90;
					int t = 0;
					for (t = 0; t<75; t++){
						
						int index = t + (row*75);
						
						if (valori_non_posizionali.size() > index){
							coppia = valori_non_posizionali.get(index);
							formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod); // cod
							formatField(i, coppia.tipo, start + 8, 16, coppia.value); // value
							start = start + 8 + 16;
						}
						
					}
					
					formatField(i, AeFieldType.AN_POS, 1890, 8, ""); // da 1890 a 1897, spazi
					formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
					
				}		    	

		}

	}
	
	/**
	************************************************************************ 
	* FORMATO RECORD Z
	************************************************************************ 
	*/
	private void recordZ() {
		
		i++;
		formatField(i, AeFieldType.AN_POS, 1, 1, "Z");
		formatField(i, AeFieldType.AN_POS, 2, 14, "");
		// Totals from the counters above, 9 digits each. These must match the records actually
		// written before Z.
		formatField(i, AeFieldType.NU_POS, 16, 9, String.valueOf(num_record_b)); 
		formatField(i, AeFieldType.NU_POS, 25, 9, String.valueOf(num_record_d));
		formatField(i, AeFieldType.NU_POS, 34, 9, String.valueOf(num_record_e));
		formatField(i, AeFieldType.NU_POS, 43, 9, String.valueOf(num_record_i));
		formatField(i, AeFieldType.NU_POS, 52, 9, String.valueOf(num_record_j));
		formatField(i, AeFieldType.AN_POS, 61, 9, "");
		formatField(i, AeFieldType.AN_POS, 70, 1828, "");
		formatField(i, AeFieldType.AN_POS, 1898, 1, "A");

	}
	
	
	
	
	public void initSave(List<Impresa> contribuenti) {
		
		// Clear the current company and worker before a new export so no link from a previous run
		// is reused.
		this.setImpresaCorrente(null);
		this.setLavoratoreCorrente(null);
		
		intermediario = getIntermediario();

		if (!isBatchMode()) {
			// Se sono in modalità interattiva allora devo definire possibilmente il nome del file con estensione e absolute path
			if (contribuenti != null) {
				// Only the first company names the file, as VAT number_name.extension. A non-null
				// but empty list fails on get(0).
				Impresa impresa = contribuenti.get(0);
				String fileName = impresa.getPiva() + "_" + getName() + getExtension();
				setFileNameWithoutPath(fileName);
			}
			// Only in interactive mode is the output directory set. In batch mode the path and
			// file name already set are kept.
			String path = it.galrodor.swing.Global.get770DirFullName(); 
			setPath(path);
		}
	}	
	
	public void saveFile(boolean auto) {		 

		// The list is built from the single company returned by getImpresa(), so the loop below
		// normally writes a single B/D group.
		List<Impresa> contribuenti = ListUtils.createList(this.getImpresa());
		initSave(contribuenti);

		// Record order is fixed: A, then for each company B followed by its D records, then Z with
		// the totals.
		recordA();
		
		if (contribuenti != null) {
			for (Impresa impresa : contribuenti) {
				this.setImpresaCorrente(impresa);
				recordB(impresa);
				try {									
					// A failure in the D records is printed and passed on to the caller, before Z
					// and save(), so no file is saved.
					recordD(impresa, auto);				
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException("Errore: esportazione 770 non riuscita, il file non è stato salvato", e);
				}	
			}
		}

		recordZ();
		
		try {									
			// Errors while writing the file are printed and passed on to the caller.
			save();				
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}				
	
	}




}
