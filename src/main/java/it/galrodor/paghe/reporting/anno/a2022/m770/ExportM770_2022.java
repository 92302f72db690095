package it.galrodor.paghe.reporting.anno.a2022.m770;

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
import java.util.Objects;

/**
 * Builds the 770 export file as fixed-width records of 1898 characters: one A header, then for
 * each company a B record and its D records, then a Z trailer with the record counts.
 */
public class ExportM770_2022 extends M770Pojo_2022{

	int num_record_b = 0;	
	int num_record_d = 0;
	int num_record_e = 0;
	int num_record_i = 0;
	int num_record_j = 0;
	
	int i = 0;
	
	/**
	 * The default file name is the report name plus the extension; in interactive mode initSave
	 * replaces it with one built from the company VAT number.
	 */
	public ExportM770_2022() {

		setAnnoModello(2022);
		setExtension(".770"); 
		String nameReport = "77022";
		setName(nameReport);
		setFileNameWithoutPath(nameReport + getExtension());
	}
	
	@Override
	public void exportToFile() throws InterruptedException {
		if(isBatchMode()){
			bF24FieldsAuto = true;
		}else{
			Global.showInfo("La procedura elaborerà il modello 770, indicando come importi versati le somme effettivamente dovute." + Consts.NEW_LINE + 
					"Diversamente qualora non siano state versate per intero gli importi dovuti, occorrerà modifcare i dati " + Consts.NEW_LINE + 
					"con l'ausilio del software 770Online dell'Agenzia delle Entrate");
			bF24FieldsAuto = Global.showConfirm("Vuoi compilare in automatico i campi riferiti alle quietanze del modello F24 ?");		 
		}
		saveFile(true);
	};
	
	
	private void recordA() {
		
		dummy2();
		
		// The header does not advance the row index, so it is written on whatever row i holds at
		// the start, and the first B record lands on the next row.
		formatField(i, AeFieldType.AN_POS, 1, 1, "A"); 
		formatField(i, AeFieldType.AN_POS, 2, 14, ""); // Codice fiscale e partita IVA soppressi. Sono valorizzati con SPAZI
		formatField(i, AeFieldType.AN_POS, 16, 5, "770" + getTwoDigit()); 
		
		// Tipo fornitore
		formatField(i, AeFieldType.NU_POS, 21, 2, String.valueOf(id_tipo_fornitore_cu)); 	
		
		// Indica il codice fiscale del produttore del programma
		formatField(i, AeFieldType.AN_POS, 23, 16, cf_fornitore); 
		
		formatField(i, AeFieldType.AN_POS, 39, 483, ""); // spazi
		formatField(i, AeFieldType.AN_POS, 530, 100, "Elaborato con PAGHE OPEN (vendor.example)"); 
		formatField(i, AeFieldType.AN_POS, 630, 1068, "");	
		formatField(i, AeFieldType.AN_POS, 1698, 200, "");	
		// Every record ends with "A" at position 1898, the last character of the fixed-width
		// layout.
		formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); //	CHIUDI_RECORD_PLACEHOLDER
	}

	
	/**
	 * Writes the frontispiece record for one company: identity data, previous-filing references,
	 * signatory, sections present and the intermediary commitment.
	 */
	private void recordB(Impresa impresa) {
		
		Sostituto sostituto = new Sostituto(impresa, intermediario);
		getEventiEccez();
		isQuadroSt();
		isQuadroSv();
		isQuadroSx();
		isQuadroSy();
		
		// Each B record takes a new row and is counted for the trailer totals in recordZ.
		i++;
		num_record_b ++;
		formatField(i, AeFieldType.AN_POS, 1, 1, "B");	
		formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
		
		// Numero progressivo assegnato al contribuente. Deve essere sempre “1”
		formatField(i, AeFieldType.NU_POS, 18, 8, "1");	
		
		// E’ valorizzato con “PO” o con “EC” a seconda del tipo di procedura in cui sono stati esposti i dati relativi al contribuente (procedura ordinaria o consenso alla compilazione della dichiarazione precompilata con l’assistenza del sostituto). Sono valorizzati spazi in caso di numero progressivo del contribuente diverso da “1”
		String tipoProcSw = " PO"; // spazi => PO = Procedura ordinaria; 
		formatField(i, AeFieldType.AN_POS, 26, 3, tipoProcSw); 
		
		// Telematico
		formatField(i, AeFieldType.AN_POS, 29, 25, "");
		
		formatField(i, AeFieldType.AN_POS, 54, 20, getIdDichiaraz());
		
		formatField(i, AeFieldType.AN_POS, 74, 16, "02037540412");
	
		// Il campo è valorizzato con “0” quando il contribuente è tenuto a presentare la dichiarazione, con “1” quando la dichiarazione è presentata su decesso del contribuente da parte di un erede, con “2” nel caso in cui la dichiarazione è presentata dal rappresentante fiscale di un soggetto non residente. Sono valorizzati SPAZI in caso di numero progressivo del contribuente diverso da “1”
		formatField(i, AeFieldType.AN_POS, 90, 1, "0"); 
		
		// Dati identificativi del modello inviato in precedenza, in caso di dichiarazione integrativa/correttiva
		boolean integrativa = isDichiarazioneIntegrativa();
		boolean correttiva  = isDichiarazioneCorrettiva();
		// The protocol numbers of the earlier filing are written only when the return is
		// corrective or supplementary; otherwise positions 91..115 stay untouched.
		if(integrativa || correttiva){
			formatField(i, AeFieldType.NU_POS, 91, 17, getProtocolloIdentificativoInvio() ); 
			formatField(i, AeFieldType.NU_POS, 108, 6, getProtocolloProgressivoAttribuito() ); 
			formatField(i, AeFieldType.CB_POS, 114, 1, formatBoolean(correttiva)); 
			formatField(i, AeFieldType.CB_POS, 115, 1, formatBoolean(integrativa));			
		}
		
		// Legal entities give only the company name; natural persons give surname, name and birth
		// data instead, never both.
		if(sostituto.isPersonaGiuridica()){
			formatField(i, AeFieldType.AN_POS, 160, 60, sostituto.denominaz); //  La denominazione non va riportata ripetutamente sia nella sez. Cognome e nella sez. Denominazione, bensì soltanto nella sez. Denominazione.
			
		}else{
			formatField(i, AeFieldType.AN_POS, 116, 24, sostituto.cognome);
			formatField(i, AeFieldType.AN_POS, 140, 20, sostituto.nome);
			formatField(i, AeFieldType.AN_POS, 220, 40, sostituto.nascita_comune_denom);
			formatField(i, AeFieldType.AN_POS, 260, 2, sostituto.nascita_prov);
			formatField(i, AeFieldType.DATA_POS, 262, 8, sostituto.nascita_data);
			formatField(i, AeFieldType.AN_POS, 270, 1, sostituto.sesso); 
		}
		
		formatField(i, AeFieldType.AN_POS, 271, 5, ""); // Codice univoco ufficio - Non più valorizzato. Sono valorizzati SPAZI
		
		// Campo non più valorizzato. Sono valorizzati SPAZI
		formatField(i, AeFieldType.NU_POS, 276, 2, ""); 
		
		// Indicato nel caso in cui si esercita l’opzione per i gruppi IVA
		formatField(i, AeFieldType.CB_POS, 278, 1, ""); 
		
		// Codice attività economica
		formatField(i, AeFieldType.AN_POS, 279, 6, sostituto.ateco); 
		formatField(i, AeFieldType.AN_POS, 285, 100, sostituto.email);
		formatField(i, AeFieldType.AN_POS, 385, 12, sostituto.cell);
		formatField(i, AeFieldType.AN_POS, 397, 79, "");	
		
		// Foreign state code and foreign tax id are written only for a substitute resident abroad;
		// getStatoEstero is called only on that path.
		if(sostituto.isResidenteEstero()){
			
			// Codice Servizi Telematici dello Stato di residenza (stati di nazionalità e fiscale). E’ obbligatorio solo se il sostituto d’imposta (quadro D si trova in una delle seguenti condizioni: è residente all’estero; si è trasferito all’estero; è deceduto all’estero
			Statoestero stato = sostituto.getStatoEstero();
			String idStatoEstero = stato.getIdAgenziaEntrateAsString();  // cod. st. estero
			formatField(i, AeFieldType.NU_POS, 476, 3, idStatoEstero); 
			
			formatField(i, AeFieldType.AN_POS, 479, 24, sostituto.getIdFiscaleEstero()); // id fiscale nel paese estero
		}
		
		// Status, legal nature and situation are written only when the company is a legal entity,
		// and positions 503..796 are left as spaces otherwise.
		if(impresa.isPersonaGiuridica()){

			//   0  Stato attivo
			//   1  Stato in liquidazione (voluntary procedure)
			//   2  Stato in liquidazione (altre procedure liquidatorie)
			formatField(i, AeFieldType.NU_POS, 503, 1, sostituto.stato); 

			// sostituto
			formatField(i, AeFieldType.NU_POS, 504, 2, sostituto.pg_natura_giuridica);
			
			formatField(i, AeFieldType.AN_POS, 506, 1, sostituto.situazione); 
	
			formatField(i, AeFieldType.CN_POS, 507, 11, ""); // deleted, era "col. comp. V dich. IVA 201X/5"	
			formatField(i, AeFieldType.AN_POS, 518, 41, ""); // deleted, era "modello dich. cong."
			formatField(i, AeFieldType.AN_POS, 559, 127, ""); // deleted	 Codice univoco ufficio
			formatField(i, AeFieldType.AN_POS, 686,111, ""); // deleted era Ultimo periodo di imposta
		}
		
		Personafisica firmatario_pf = getFirmatario();
		FirmatarioAe firmatario = new FirmatarioAe(firmatario_pf, sostituto); 
		
		// For a legal entity the full signatory block is written; otherwise only the office code
		// goes at 813 and the tax code at 797 is blank.
		if(sostituto.isPersonaGiuridica()){
			formatField(i, AeFieldType.CF_POS, 797, 16, firmatario.firm_cf); // codice fiscale
			formatField(i, AeFieldType.NU_POS, 813, 2, firmatario.firm_cod_carica);			
			formatField(i, AeFieldType.DATA_POS, 815, 8, "");	
			formatField(i, AeFieldType.AN_POS, 823, 11, ""); // Campo non più valorizzato. Sono valorizzati con SPAZI
			formatField(i, AeFieldType.AN_POS, 834, 60, ""); 
			formatField(i, AeFieldType.AN_POS, 894, 24, firmatario.firm_cogn); 
			formatField(i, AeFieldType.AN_POS, 918, 20, firmatario.firm_nome);
			formatField(i, AeFieldType.AN_POS, 938,  1, firmatario.firm_sesso);
			formatField(i, AeFieldType.DATA_POS, 939, 8, firmatario.firm_nascita_data); 
			
			// Comune o stato estero di nascita
			formatField(i, AeFieldType.AN_POS, 947, 40, firmatario.comune_o_stato_nascita); 
			formatField(i, AeFieldType.AN_POS, 987, 2,  firmatario.provincia_nascita); 
			
			// Stato Residenza
			formatField(i, AeFieldType.NU_POS, 989, 3, firmatario.residenza_estero_stato_cod); 
			formatField(i, AeFieldType.AN_POS, 992, 24, firmatario.firm_residenza_estero_provincia);
			formatField(i, AeFieldType.AN_POS, 1016, 24, firmatario.firm_residenza_estero_local);
			formatField(i, AeFieldType.AN_POS, 1040, 35, firmatario.firm_residenza_estero_indirizzo);
			formatField(i, AeFieldType.AN_POS, 1075, 12, firmatario.firm_tel_cell);			
			formatField(i, AeFieldType.DATA_POS, 1087, 8, ""); // NON IMPLEMENTATO	
			formatField(i, AeFieldType.CN_POS, 1095, 11, firmatario.rappr_piva_ente_societa); // Partita IVA_bis
			
		}else{
			formatField(i, AeFieldType.CN_POS, 797, 16, ""); // cod_fisc_rappr
			// 13  capogruppo di gruppi IVA
			// 14  rappresentante legale o negoziale di soggetto non residente (es. rappresentante fiscale)
			// 15  curatore fallimentare
			// 16  commissario liquidatore
			// 17  liquidatore volontario
			// 18  rappresentante fiscale in Italia di soggetto non residente
			// 19  incaricato alla trasmissione della dichiarazione
			formatField(i, AeFieldType.NU_POS, 813, 2, firmatario.firm_cod_carica); 
		}
		
		
		formatField(i, AeFieldType.AN_POS, 1106, 8, ""); // Indicare il numero di istanza nel caso in cui il contribuente si sia avvalso dell’assistenza di un intermediario. Sono valorizzati spazi in tutti gli altri casi.
		formatField(i, AeFieldType.AN_POS, 1114, 16, ""); // Indicare il codice fiscale del commercialista in qualità di firmatario della dichiarazione o di intermediario
		
		formatField(i, AeFieldType.NU_POS, 1130, 1, getTipologiaInvio());
		
		// Comp. quadro ...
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
		
		formatField(i, AeFieldType.CB_POS, 1147, 1, "1"); //	****** AD HOC ******  Comp. sezione prodotto software dichiarazione ******
		formatField(i, AeFieldType.CB_POS, 1148, 1, ""); // **** NON IMPLEMENTATO ****
		formatField(i, AeFieldType.CB_POS, 1149, 1, ""); // **** NON IMPLEMENTATO ****
		formatField(i, AeFieldType.CB_POS, 1150, 1, ""); // **** NON IMPLEMENTATO ****
		formatField(i, AeFieldType.CB_POS, 1151, 1, ""); // **** NON IMPLEMENTATO **** originaria
		
		
		// Sending type "2" marks a separate submission.
		if(isInvioSeparato()){
			// Il campo è valorizzato con “1” se il modello 770 è presentato separatamente quando è richiesto l’unico invio o entro 60 gg. dall’unico invio telematico e fuori dai casi di presentazione obbligatoria del modello 770 sottoscritto da più soggetti oppure successivamente quando è richiesto l’invio separato
			formatField(i, AeFieldType.CF_POS, 1152, 16, ""); // **** NON IMPLEMENTATO ****;
			formatField(i, AeFieldType.CB_POS, 1168, 1, ""); // **** NON IMPLEMENTATO ****
			formatField(i, AeFieldType.CB_POS, 1169, 1, ""); // **** NON IMPLEMENTATO ****
			formatField(i, AeFieldType.CB_POS, 1170, 1, ""); // **** NON IMPLEMENTATO ****
			formatField(i, AeFieldType.CB_POS, 1171, 1, ""); // **** NON IMPLEMENTATO ****
			formatField(i, AeFieldType.CB_POS, 1172, 1, ""); // **** NON IMPLEMENTATO ****
			formatField(i, AeFieldType.CB_POS, 1173, 1, ""); // **** NON IMPLEMENTATO ****
			formatField(i, AeFieldType.CF_POS, 1174, 16, ""); // **** NON IMPLEMENTATO ****
			formatField(i, AeFieldType.CB_POS, 1190, 1, ""); // **** NON IMPLEMENTATO ****
			formatField(i, AeFieldType.CB_POS, 1191, 1, ""); // **** NON IMPLEMENTATO ****
			formatField(i, AeFieldType.CB_POS, 1192, 1, ""); // **** NON IMPLEMENTATO ****
			formatField(i, AeFieldType.CB_POS, 1193, 1, ""); // **** NON IMPLEMENTATO ****
			formatField(i, AeFieldType.CB_POS, 1194, 1, ""); // **** NON IMPLEMENTATO ****
			formatField(i, AeFieldType.CB_POS, 1195, 1, ""); // **** NON IMPLEMENTATO ****
			formatField(i, AeFieldType.AN_POS, 1196, 1, ""); // **** NON IMPLEMENTATO ****
			formatField(i, AeFieldType.NU_POS, 1197, 1, ""); // **** NON IMPLEMENTATO ****
			
			throw new RuntimeException("NON IMPLEMENTATA");
		}		
		
		
		// ****** AD HOC ******
		// Il campo è valorizzato con “1” se il sostituto elenca i compensi corrisposti ai lavoratori autonomi (campi da 1 a 3 del rigo SQ1)
		boolean certificazioni_lavoro_dip = true;
		boolean certificazioni_lavoro_aut = false;
		
		String cf_restante_parte = ""; // Riempire se l’indicatore è valorizzato con “2”
		formatField(i, AeFieldType.CB_POS, 1198, 1, "1"); // ***** NON IMPLEMENTATO *****
		
		
		// Partita iva stato estero del periodo informativo
		formatField(i, AeFieldType.CB_POS, 1289, 1, ""); // **** NON IMPLEMENTATO ****
		
		formatField(i, AeFieldType.AN_POS, 1290, 123, ""); // **** NON IMPLEMENTATO ****
		formatField(i, AeFieldType.AN_POS, 1413, 24, ""); // **** NON IMPLEMENTATO ****
		formatField(i, AeFieldType.AN_POS, 1437, 20, ""); // **** NON IMPLEMENTATO ****
		formatField(i, AeFieldType.AN_POS, 1457, 40, ""); // **** NON IMPLEMENTATO ****
		formatField(i, AeFieldType.NU_POS, 1497, 2, "0"); // **** AD HOC NON IMPLEMENTATO ****	
		formatField(i, AeFieldType.AN_POS, 1499, 4, ""); // **** NON IMPLEMENTATO **** Sono valorizzati SPAZI. Il campo era relativo alla provincia di residenza
		formatField(i, AeFieldType.AN_POS, 1503, 5, ""); // **** NON IMPLEMENTATO **** C.A.P. di residenza
		formatField(i, AeFieldType.AN_POS, 1508, 15, ""); // **** NON IMPLEMENTATO ****
		formatField(i, AeFieldType.AN_POS, 1523, 35, ""); // **** NON IMPLEMENTATO ****
		formatField(i, AeFieldType.AN_POS, 1558, 10, ""); // **** NON IMPLEMENTATO **** elemento non più valorizzato
		formatField(i, AeFieldType.AN_POS, 1568, 35, ""); // **** NON IMPLEMENTATO ****
		formatField(i, AeFieldType.AN_POS, 1603, 24, ""); // **** NON IMPLEMENTATO ****
		formatField(i, AeFieldType.AN_POS, 1627, 3, ""); // **** NON IMPLEMENTATO **** Sono valorizzati SPAZI. Il campo era relativo alla provincia di residenza
		
		
		formatField(i, AeFieldType.AN_POS, 1630, 83, ""); // dati relativi ai professionisti intermediari, facoltativi - NON IMPLEMENTATO
		
		// se l’intermediario vuole/autorizza il sostituto a ricevere l’avviso
		String interm_avviso_telem = "1"; 
		
		// se l’intermediario vuole/autorizza il sostituto a ricevere la ricevuta telematica
		String interm_ricez_telem = "1"; 
		
		// Both intermediary flags are always "1" here.
		formatField(i, AeFieldType.AN_POS, 1713, 1, interm_avviso_telem); 
		formatField(i, AeFieldType.AN_POS, 1714, 1, interm_ricez_telem); 
		
		// Incaricato (cioè il delegato che ha svolto l’incarico di compilare/trasmettere la dichiarazione per conto dell’intermediario affidatario o del sostituto)
		Incaricato incaricato = new Incaricato(impresa, intermediario, getDataImpegno().getTime()); 

		formatField(i, AeFieldType.CF_POS, 1715, 16, incaricato.incaricato_cf);
		formatField(i, AeFieldType.NU_POS, 1731, 5, ""); // Campo non più valorizzato. Sono valorizzati spazi
		formatField(i, AeFieldType.NU_POS, 1736, 1, incaricato.int_impegno); // Il dato indica l’impegno ad inviare la dichiarazione
		formatField(i, AeFieldType.DATA_POS, 1737, 8, incaricato.getDataImpegnoAsString());
		// Always set to "1".
		formatField(i, AeFieldType.CB_POS, 1745, 1, "1"); // Flag di assoluta correttezza formale dei dati esposti nella dichiarazione
		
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
		
		formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); // Placeholder
	}

	private boolean isInvioSeparato(){
		if(getTipologiaInvio().equals("2")){
			return true;
		}
		return false;		
	}
	
	/**
	 * Writes the D records for one company, one group per progressive key of the map; a null map
	 * writes nothing.
	 */
	private void recordD(Impresa impresa, boolean auto) throws Exception {
	
		Sostituto sostituto = new Sostituto(impresa, intermediario);
		
		Map<Integer, List<ValoriRecordD_770S>> valori_non_posizionali_map = getValoriNonPosizionaliRecordD(auto);
		if (valori_non_posizionali_map != null) {
			for(Map.Entry<Integer, List<ValoriRecordD_770S>> entry : valori_non_posizionali_map.entrySet() ){
				// The map key becomes the progressive number at position 18 of every record in
				// that group.
				int progvo = entry.getKey();
				List<ValoriRecordD_770S> valori_non_posizionali_list = entry.getValue();	
				int size = valori_non_posizionali_list.size(); // 75 coppie per record
				int rows = (size + 74) / 75;				
				// Each D record holds up to 75 code/value pairs; with 100 pairs, rows = 174 / 75 =
				// 2, so the loop writes two records carrying 75 and 25 pairs, all with the same
				// progressive number.
				for(int row = 0 ; row < rows ; row += 1){
					// Every D record takes a new row and is counted in num_record_d for the
					// trailer.
					i++;
					num_record_d ++;
					formatField(i, AeFieldType.AN_POS, 1, 1, "D");	
					formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva); //  Dichiarante
					formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progvo)); // Progr.Vol
					formatField(i, AeFieldType.AN_POS, 26, 3, ""); // Tipo Proc.																		
					formatField(i, AeFieldType.AN_POS, 29, 25, ""); // Telematico					
					formatField(i, AeFieldType.AN_POS, 54, 20, getIdDichiaraz());					
					formatField(i, AeFieldType.AN_POS, 74, 16, "02037540412");				
					// Pairs are packed from position 90: 8 chars of code plus 16 of value, 24 per
					// pair, so 75 pairs fill 90..1889 and the fixed filler starts at 1890.
					int start = 90;
					for(int t = 0 ; t < 75 ; t += 1){
						int index = t + row * 75;
						// The last record of a group gets fewer pairs; the unused tail is left to
						// the filler written after the loop.
						if(size > index){
							ValoriRecordD_770S coppia = valori_non_posizionali_list.get(index);
							formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod);	
							formatField(i, coppia.tipo, start + 8, 16, coppia.value);
							start = start + 8 + 16;
						}
					}
					formatField(i, AeFieldType.AN_POS, 1890, 8, "");					
					formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); // Placeholder
				}
			}	
		}
	}
	
	
	private void recordI(Impresa impresa) {
		setImpresaCorrente(impresa);
		int progr_modulo = 1;
		
		Sostituto sostituto = new Sostituto(impresa, intermediario);
		
		List<ValoriRecordI_770S> valori_non_posizionali = getValoriNonPosizionaliRecordI();
		if (valori_non_posizionali != null) {
			int size = valori_non_posizionali.size(); // 75 coppie per record
			int rows = size / 75;				
			// Same split as the D records: 75 pairs per record, so 160 pairs give rows = 2 and
			// three records (75, 75, 10).
			for(int row = 0 ; row <= rows ; row += 1){
				i++;
				num_record_i ++;
				formatField(i, AeFieldType.AN_POS, 1, 1, "I");	
				formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva); //  Dichiarante
				formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progr_modulo)); // Progr.Vol
				formatField(i, AeFieldType.AN_POS, 26, 3, ""); // Tipo Proc.																		
				formatField(i, AeFieldType.AN_POS, 29, 25, ""); // Telematico					
				formatField(i, AeFieldType.AN_POS, 54, 20, getIdDichiaraz());					
				formatField(i, AeFieldType.AN_POS, 74, 16, "02037540412");				
				// Same layout as the D records: 24 chars per pair from 90, ending at 1889 when all
				// 75 slots are used.
				int start = 90;
				for(int t = 0 ; t < 75 ; t += 1){
					int index = t + row * 75;
					if(valori_non_posizionali.size() > index){
						ValoriRecordI_770S coppia = valori_non_posizionali.get(index);
						formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod);	
						formatField(i, coppia.tipo, start + 8, 16, coppia.value);
						start = start + 8 + 16;
					}
				}
				formatField(i, AeFieldType.AN_POS, 1890, 8, "");					
				formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); // Placeholder
			}
		}
	}
	
	private void recordZ() {
		
		i++;
		formatField(i, AeFieldType.AN_POS, 1, 1, "Z");	
		formatField(i, AeFieldType.AN_POS, 2, 14, "");	
		
		// The totals come from the counters incremented in recordB, recordD and recordI, so this
		// record must be written after all of them in saveFile.
		formatField(i, AeFieldType.NU_POS, 16, 9, String.valueOf(num_record_b));
		formatField(i, AeFieldType.NU_POS, 25, 9, String.valueOf(num_record_d));
		
	
		// E and J records are never written in this class, so these counters stay at 0.
		formatField(i, AeFieldType.NU_POS, 34, 9, String.valueOf(num_record_e));
		
		formatField(i, AeFieldType.NU_POS, 43, 9, String.valueOf(num_record_i));
		
		formatField(i, AeFieldType.NU_POS, 52, 9, String.valueOf(num_record_j));
		
		formatField(i, AeFieldType.AN_POS, 61, 9, "");
		formatField(i, AeFieldType.AN_POS, 70, 1828, "");
		formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); //	CHIUDI_RECORD_PLACEHOLDER
	}
	
	
	/**
	 * Clears the current company and worker and loads the intermediary before any record is built,
	 * since recordB, recordD and recordI read it.
	 */
	public void initSave(List<Impresa> contribuenti) {

		setImpresaCorrente(null);
		setLavoratoreCorrente(null);
		intermediario = getIntermediario();	
	
		// In batch mode the file name and path set elsewhere are kept.
		if(!isBatchMode()){
			// rigenera il nome del file
			if(contribuenti != null){
				// The file name uses only the first company's VAT number, so the list must not be
				// empty when it is not null.
				Impresa impresa = contribuenti.get(0);
				String fileName = impresa.getPiva() + "_" + getName() + getExtension();
				setFileNameWithoutPath(fileName);
			}
			String path = it.galrodor.swing.Global.get770DirFullName();
			setPath(path);
		}
	}
	
	
	/**
	 * The order A, then B and D per company, then Z, is required: the trailer counts what the
	 * earlier records added.
	 */
	public void saveFile(boolean auto) {		
		
		List<Impresa> contribuenti = ListUtils.createList(getImpresa());
		
		initSave(contribuenti);
		
		recordA();
		
		if (contribuenti != null) {
			for (Impresa impresa : contribuenti) {
							
				// The current company must be set before recordB so the inherited quadro and
				// declaration getters read this company's data.
				setImpresaCorrente(impresa);
				
				recordB(impresa);
				
				// A failure while building the D records is printed and passed on to the caller, so
				// no file is saved without them.
				try {
					recordD(impresa, auto);
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException("Errore: esportazione 770 non riuscita, il file non è stato salvato", e);
				}
			}	
		}
				
		recordZ();

		// A failure while saving is printed and passed on to the caller.
		try {
			save();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

}
