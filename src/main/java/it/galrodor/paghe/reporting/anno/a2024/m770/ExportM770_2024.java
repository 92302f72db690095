/*
 * Builds the fixed-width 770 declaration file and saves it. saveFile first calls initSave to reset
 * the current company and worker and pick the file name and folder. It then writes an A header, a
 * B record and D records for each company from getImpresa, and a closing Z record. The record
 * methods share the row index i and the record counters, so they must run in this order: the Z
 * record can only copy the counters once every B and D record has been written. Every record
 * method writes "A" at position 1898 as its last field.
 */
package it.galrodor.paghe.reporting.anno.a2024.m770;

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

public class ExportM770_2024 extends M770Pojo_2024 {

	 /**
	  * Each B or D record written adds one here, and recordI adds to num_record_i. recordZ copies
	  * all five counters into its totals fields, so they must be final before it runs.
	  */
	 int num_record_b=0;
	 int num_record_d=0;
	 int num_record_e=0;
	 int num_record_i=0;
	 int num_record_j=0;
	
	 /**
	  * Row index shared by all record methods. recordA writes at the current value, which is 0 on
	  * a fresh object. Every later record increments i before writing, so each record gets its own
	  * row.
	  */
	 int i = 0;

	/**
	 * With these settings the default file name is "77024.770". In non-batch mode initSave may
	 * replace it with a name that starts with the first company's partita IVA.
	 */
	public ExportM770_2024() {
		this.setAnnoModello(2024);	
		this.setExtension(".770");
		String nameReport = "77024";
		this.setName(nameReport);
		this.setFileNameWithoutPath(nameReport + this.getExtension());
	}
	
	@Override
	public void exportToFile() throws InterruptedException {
		if(this.isBatchMode()){
			bF24FieldsAuto = true;
		}else{
		Global.showInfo("La procedura elaborerà il modello 770, indicando come importi versati le somme effettivamente dovute."
				+ Consts.NEW_LINE
				+ "Diversamente qualora non siano state versate per intero gli importi dovuti, occorrerà modifcare i dati "
				+ Consts.NEW_LINE
				+ "con l'ausilio del software 770Online dell'Agenzia delle Entrate");
		bF24FieldsAuto = Global.showConfirm("Vuoi compilare in automatico i campi riferiti alle quietanze del modello F24 ?");
		}
		this.saveFile(true);
	}
	

	/**
	 * Writes the header at the current i without incrementing it, so it must be the first record
	 * written. The supplier type id and cf_fornitore fill positions 21 and 23.
	 */
	private void recordA() {		
		dummy2();
		formatField(i, AeFieldType.AN_POS, 1, 1, "A");
		formatField(i, AeFieldType.AN_POS, 2, 14, "");
		// A five-column field: "770" followed by whatever getTwoDigit returns.
		formatField(i, AeFieldType.AN_POS, 16, 5, "770"+ this.getTwoDigit());
		formatField(i, AeFieldType.NU_POS, 21, 2, String.valueOf(this.id_tipo_fornitore_cu));
		formatField(i, AeFieldType.AN_POS, 23, 16, cf_fornitore);
		formatField(i, AeFieldType.AN_POS, 39, 483, "");			
		// The progressive and send counters are fixed at zero, so positions 522 and 526 always
		// carry 0.
		int progressivo = 0;
		int invii = 0;
		formatField(i, AeFieldType.NU_POS, 522, 4, String.valueOf(progressivo));	
		formatField(i, AeFieldType.NU_POS, 526, 4, String.valueOf(invii));	
		formatField(i, AeFieldType.AN_POS, 530, 100, "Elaborato con SOFTWARE CEDOLINI (cedolini.example)");
		formatField(i, AeFieldType.AN_POS, 630, 1068, "");		
		formatField(i, AeFieldType.AN_POS, 1698, 200, "");
		formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
	}

	/**
	 * Writes one B record for the company. Sostituto is built from the company and the cached
	 * intermediario, so initSave must have set that field first.
	 */
	private void recordB(final Impresa impresa) {		
		Sostituto sostituto = new Sostituto(impresa, intermediario);
		
		this.getEventiEccez();
		this.isQuadroSt();
		this.isQuadroSv();
		this.isQuadroSx();
		this.isQuadroSy();

		boolean integrativa = this.isDichiarazioneIntegrativa();
		boolean correttiva = this.isDichiarazioneCorrettiva();

		// Both protocol fields stay "0" for an ordinary return. They are read from the getters
		// only when the return is integrativa or correttiva: with correttiva true, for example,
		// positions 91 and 108 get the two protocol values.
		String idInvio = "0";
		if (integrativa || correttiva) {
			idInvio = this.getProtocolloIdentificativoInvio();
		}
		String idProgrAttribuito = "0";
		if (integrativa || correttiva) {
			idProgrAttribuito = this.getProtocolloProgressivoAttribuito();
		}
		
		i++;
		num_record_b++;
		formatField(i, AeFieldType.AN_POS, 1, 1, "B");
		formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
		formatField(i, AeFieldType.NU_POS, 18, 8, "1");
		String tipoProcSw = "PO";
		formatField(i, AeFieldType.AN_POS, 26, 3, tipoProcSw);
		formatField(i, AeFieldType.AN_POS, 29, 25, "");
		formatField(i, AeFieldType.AN_POS, 54, 20, this.getIdDichiaraz());
		formatField(i, AeFieldType.AN_POS, 74, 16, "02037540412");
		formatField(i, AeFieldType.AN_POS, 90, 1, "0");
		formatField(i, AeFieldType.NU_POS, 91, 17, idInvio);
		formatField(i, AeFieldType.NU_POS, 108, 6, idProgrAttribuito);
		formatField(i, AeFieldType.CB_POS, 114, 1, formatBoolean(correttiva));
		formatField(i, AeFieldType.CB_POS, 115, 1, formatBoolean(integrativa));

		// A legal person fills only the 60-column name at 160. Anyone else fills surname, first
		// name and birthplace at 116, 140 and 220. Birth province, date and sex below are written
		// in both cases.
		if (sostituto.isPersonaGiuridica()) {
			formatField(i, AeFieldType.AN_POS, 160, 60, sostituto.denominaz);
		} else {
			formatField(i, AeFieldType.AN_POS, 116, 24, sostituto.cognome);
			formatField(i, AeFieldType.AN_POS, 140, 20, sostituto.nome);
			formatField(i, AeFieldType.AN_POS, 220, 40, sostituto.nascita_comune_denom);
		}
		formatField(i, AeFieldType.AN_POS, 260, 2, sostituto.nascita_prov);
		formatField(i, AeFieldType.DATA_POS, 262, 8, sostituto.nascita_data,"00000000");
		formatField(i, AeFieldType.AN_POS, 270, 1, sostituto.sesso);
		formatField(i, AeFieldType.AN_POS, 271, 5, "");
		formatField(i, AeFieldType.NU_POS, 276, 2, "");
		formatField(i, AeFieldType.CB_POS, 278, 1, "");
		formatField(i, AeFieldType.AN_POS, 279, 6, sostituto.ateco);
		formatField(i, AeFieldType.AN_POS, 285, 100, sostituto.email);
		formatField(i, AeFieldType.AN_POS, 385, 12, sostituto.cell);
		formatField(i, AeFieldType.AN_POS, 397, 79, "");
		
		// idStatoEstero stays null when the state is missing or is Italy. The call at 476 then
		// passes "000" as its extra argument.
		String idStatoEstero = null;
		Statoestero stato = sostituto.getStatoEstero();
		if(stato != null){
			if(!stato.isItalia()){
				idStatoEstero = stato.getIdAgenziaEntrateAsString();
			}					
		}
		formatField(i, AeFieldType.NU_POS, 476, 3, idStatoEstero, "000");
		// The foreign tax id at 479 is written only for a sostituto resident abroad; otherwise
		// that position is left unwritten here.
		if(sostituto.isResidenteEstero()){
			formatField(i, AeFieldType.AN_POS, 479, 24, sostituto.getIdFiscaleEstero());
		}
		// This block checks the Impresa itself, not the Sostituto built from it.
		if (impresa.isPersonaGiuridica()) {
			formatField(i, AeFieldType.NU_POS, 503, 1, sostituto.stato);
			formatField(i, AeFieldType.NU_POS, 504, 2, sostituto.pg_natura_giuridica);
			formatField(i, AeFieldType.AN_POS, 506, 1, sostituto.situazione);
			formatField(i, AeFieldType.CN_POS, 507, 11, "");
			formatField(i, AeFieldType.AN_POS, 518, 41, "");
			formatField(i, AeFieldType.AN_POS, 559, 127, "");
			formatField(i, AeFieldType.AN_POS, 686, 111, "");
		}
		

		Personafisica firmatario_pf = getFirmatario();
		FirmatarioAe firmatario = new FirmatarioAe(firmatario_pf, sostituto);
		// The full signer block (tax code, name, birth data, residence abroad, phone, company VAT)
		// is filled only for a legal-person sostituto. Otherwise position 797 is blank and only
		// the office code at 813 is written.
		if (sostituto.isPersonaGiuridica()) {
			formatField(i, AeFieldType.CF_POS, 797, 16, firmatario.firm_cf);
			formatField(i, AeFieldType.NU_POS, 813, 2, firmatario.firm_cod_carica); 
			formatField(i, AeFieldType.DATA_POS, 815, 8, "");
			formatField(i, AeFieldType.AN_POS, 823, 11, "");
			formatField(i, AeFieldType.AN_POS, 834, 60, "");
			formatField(i, AeFieldType.AN_POS, 894, 24, firmatario.firm_cogn);
			formatField(i, AeFieldType.AN_POS, 918, 20, firmatario.firm_nome);
			formatField(i, AeFieldType.AN_POS, 938, 1, firmatario.firm_sesso);
			formatField(i, AeFieldType.DATA_POS, 939, 8, firmatario.firm_nascita_data);
			formatField(i, AeFieldType.AN_POS, 947, 40, firmatario.comune_o_stato_nascita);
			formatField(i, AeFieldType.AN_POS, 987, 2, firmatario.provincia_nascita);
			formatField(i, AeFieldType.NU_POS, 989, 3, firmatario.residenza_estero_stato_cod);
			formatField(i, AeFieldType.AN_POS, 992, 24, firmatario.firm_residenza_estero_provincia);
			formatField(i, AeFieldType.AN_POS, 1016, 24, firmatario.firm_residenza_estero_local);
			formatField(i, AeFieldType.AN_POS, 1040, 35, firmatario.firm_residenza_estero_indirizzo);
			formatField(i, AeFieldType.AN_POS, 1075, 12, firmatario.firm_tel_cell );
			formatField(i, AeFieldType.DATA_POS, 1087, 8, "");
			formatField(i, AeFieldType.CN_POS, 1095, 11, firmatario.rappr_piva_ente_societa);
		} else {
			formatField(i, AeFieldType.CN_POS, 797, 16, "");
			formatField(i, AeFieldType.NU_POS, 813, 2, firmatario.firm_cod_carica);
		}

		formatField(i, AeFieldType.AN_POS, 1106, 8, "");
		formatField(i, AeFieldType.AN_POS, 1114, 16, "");

		// The return type goes at 1130. The single-column flags 1131 to 1146 come from the
		// isQuadro getters through formatBoolean, and 1147 is always "1".
		formatField(i, AeFieldType.NU_POS, 1130, 1, this.getTipologiaInvio());
		formatField(i, AeFieldType.CB_POS, 1131, 1, formatBoolean(this.isQuadroSf()));
		formatField(i, AeFieldType.CB_POS, 1132, 1, formatBoolean(this.isQuadroSg()));
		formatField(i, AeFieldType.CB_POS, 1133, 1, formatBoolean(this.isQuadroSh()));
		formatField(i, AeFieldType.CB_POS, 1134, 1, formatBoolean(this.isQuadroSi()));
		formatField(i, AeFieldType.CB_POS, 1135, 1, formatBoolean(this.isQuadroSk()));
		formatField(i, AeFieldType.CB_POS, 1136, 1, formatBoolean(this.isQuadroSl()));
		formatField(i, AeFieldType.CB_POS, 1137, 1, formatBoolean(this.isQuadroSm()));
		formatField(i, AeFieldType.CB_POS, 1138, 1, formatBoolean(this.isQuadroSo()));
		formatField(i, AeFieldType.CB_POS, 1139, 1, formatBoolean(this.isQuadroSp()));
		formatField(i, AeFieldType.CB_POS, 1140, 1, formatBoolean(this.isQuadroSq()));
		formatField(i, AeFieldType.CB_POS, 1141, 1, formatBoolean(this.isQuadroSt()));
		formatField(i, AeFieldType.CB_POS, 1142, 1, formatBoolean(this.isQuadroSv()));
		formatField(i, AeFieldType.CB_POS, 1143, 1, formatBoolean(this.isQuadroSx()));
		formatField(i, AeFieldType.CB_POS, 1144, 1, formatBoolean(this.isQuadroSy()));
		formatField(i, AeFieldType.CB_POS, 1145, 1, formatBoolean(this.isQuadroSs()));
		formatField(i, AeFieldType.CB_POS, 1146, 1, formatBoolean(this.isQuadroDi()));
		formatField(i, AeFieldType.CB_POS, 1147, 1, "1");
		
		formatField(i, AeFieldType.CB_POS, 1148, 1, "");
	
		formatField(i, AeFieldType.CB_POS, 1149, 1, "");	
		formatField(i, AeFieldType.CB_POS, 1150, 1, "");		
		formatField(i, AeFieldType.CB_POS, 1151, 1, "");		
		formatField(i, AeFieldType.CF_POS, 1152, 16, "");

		formatField(i, AeFieldType.CB_POS, 1168, 1, "",("0"));
		formatField(i, AeFieldType.CB_POS, 1169, 1,"");
		formatField(i, AeFieldType.CB_POS, 1170, 1, "");
		formatField(i, AeFieldType.CB_POS, 1171, 1, "");
		formatField(i, AeFieldType.CB_POS, 1172, 1, "");
		formatField(i, AeFieldType.CB_POS, 1173, 1, "");
		formatField(i, AeFieldType.CF_POS, 1174, 16, "");

		formatField(i, AeFieldType.CB_POS, 1190, 1, "");
		formatField(i, AeFieldType.CB_POS, 1191, 1, "");
		formatField(i, AeFieldType.CB_POS, 1192, 1, "");
		formatField(i, AeFieldType.CB_POS, 1193, 1, "");
		formatField(i, AeFieldType.CB_POS, 1194, 1, "");
		formatField(i, AeFieldType.CB_POS, 1195, 1, "");
		formatField(i, AeFieldType.AN_POS, 1196, 1, "",("0"));
		formatField(i, AeFieldType.NU_POS, 1197, 1, "");

		boolean certificazioni_lavoro_dip = true; 	
		boolean certificazioni_lavoro_aut = false;	
		String cf_restante_parte = ""; 				
		
		formatField(i, AeFieldType.CB_POS, 1198, 1, "1");
		formatField(i, AeFieldType.CF_POS, 1199, 16, "");
		formatField(i, AeFieldType.NU_POS, 1215, 1, "",("0"));
		formatField(i, AeFieldType.CB_POS, 1216, 1,"");
		formatField(i, AeFieldType.CF_POS, 1217, 16, "");

		formatField(i, AeFieldType.NU_POS, 1233, 1, "");
		formatField(i, AeFieldType.CB_POS, 1234, 1,"");
		formatField(i, AeFieldType.CF_POS, 1235, 16, "");

		formatField(i, AeFieldType.NU_POS, 1251, 1, "");
		formatField(i, AeFieldType.CB_POS, 1252, 1,"");
		formatField(i, AeFieldType.CF_POS, 1253, 16, "");

		formatField(i, AeFieldType.NU_POS, 1269, 1, "");
		formatField(i, AeFieldType.CB_POS, 1270, 1,"");
		formatField(i, AeFieldType.CF_POS, 1271, 16, "");

		formatField(i, AeFieldType.NU_POS, 1287, 1, "");
		formatField(i, AeFieldType.CB_POS, 1288, 1,"");
		formatField(i, AeFieldType.CB_POS, 1289, 1,"");
		formatField(i, AeFieldType.AN_POS, 1290, 123, "");

		formatField(i, AeFieldType.AN_POS, 1413, 24, "");
		formatField(i, AeFieldType.AN_POS, 1437, 20, "");
		formatField(i, AeFieldType.AN_POS, 1457, 40, "");
		formatField(i, AeFieldType.NU_POS, 1497, 2, ("0"));
		formatField(i, AeFieldType.AN_POS, 1499, 4, "");
		formatField(i, AeFieldType.AN_POS, 1503, 5, "");
		formatField(i, AeFieldType.AN_POS, 1508, 15, "");
		formatField(i, AeFieldType.AN_POS, 1523, 35, "");
		formatField(i, AeFieldType.AN_POS, 1558, 10, "");
		formatField(i, AeFieldType.AN_POS, 1568, 35, "");
		formatField(i, AeFieldType.AN_POS, 1603, 24, "");
		formatField(i, AeFieldType.AN_POS, 1627, 3, "");
		formatField(i, AeFieldType.AN_POS, 1630, 83, "");

		// Both intermediary telematic flags are fixed at "1".
		String interm_avviso_telem = "1"; 
		String interm_ricez_telem = "1"; 
		formatField(i, AeFieldType.AN_POS, 1713, 1, interm_avviso_telem);
		formatField(i, AeFieldType.AN_POS, 1714, 1, interm_ricez_telem);
		
		// The Incaricato receives the commitment date as milliseconds. Its formatted date fills
		// the eight-column date field at 1737.
		Incaricato incaricato = new Incaricato(impresa, intermediario, this.getDataImpegno().getTime());
		formatField(i, AeFieldType.CF_POS, 1715, 16, incaricato.incaricato_cf);
		formatField(i, AeFieldType.NU_POS, 1731, 5, "");
		formatField(i, AeFieldType.NU_POS, 1736, 1, incaricato.int_impegno);
		
		formatField(i, AeFieldType.DATA_POS, 1737, 8, incaricato.getDataImpegnoAsString());
		
		formatField(i, AeFieldType.CB_POS, 1745, 1, "1");
		formatField(i, AeFieldType.CF_POS, 1746, 16, "");
		formatField(i, AeFieldType.CN_POS, 1762, 11, "");
		formatField(i, AeFieldType.CF_POS, 1773, 16, "");
		formatField(i, AeFieldType.CB_POS, 1789, 1, "");
		formatField(i, AeFieldType.AN_POS, 1790, 16, "");
		formatField(i, AeFieldType.AN_POS, 1806, 1, "");
		formatField(i, AeFieldType.AN_POS, 1807, 1, "");
		formatField(i, AeFieldType.AN_POS, 1808, 7, "");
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

	/**
	 * True only when getTipologiaInvio returns exactly "2". The equals call is made on the
	 * returned value, so a null there would throw.
	 */
	private boolean isInvioSeparato(){
		if(this.getTipologiaInvio().equals("2")){
			return true;
		}
		return false;
	}

	/**
	 * Writes D records from a map of module number to code/value pairs. A null map writes nothing.
	 * Each map entry produces its own group of records, all carrying that entry's key at position
	 * 18. Exceptions from reading the values are passed to saveFile.
	 */
	private void recordD(final Impresa impresa, final boolean auto) throws Exception {

		Sostituto sostituto = new Sostituto(impresa, intermediario);
		
		Map<Integer, List<ValoriRecordD_770S>> valori_non_posizionali_map = this.getValoriNonPosizionaliRecordD(auto);
		if(valori_non_posizionali_map != null){
			for (Map.Entry<Integer, List<ValoriRecordD_770S>> entry : valori_non_posizionali_map.entrySet()) {
				int progvo = entry.getKey().intValue();
				List<ValoriRecordD_770S> valori_non_posizionali_list = entry.getValue(); 		
				int size = valori_non_posizionali_list.size();
			    // The loop below runs once for every 75 pairs or part of them, so an empty list
			    // gets no D record. For example, 80 pairs give rows = 2, so two records are
			    // written: pairs 0–74, then pairs 75–79.
			    int rows = (size + 74) / 75;			    
				for(int row = 0; row < rows; row++){
					i++;
					num_record_d++;
					
					formatField(i, AeFieldType.AN_POS, 1, 1, "D");
					formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
					formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progvo));
					formatField(i, AeFieldType.AN_POS, 26, 3, "");
					formatField(i, AeFieldType.AN_POS, 29, 25, "");
					formatField(i, AeFieldType.AN_POS, 54, 20, this.getIdDichiaraz());
					formatField(i, AeFieldType.AN_POS, 74, 16, "02037540412");

					// Each pair takes 24 columns, 8 for the code and 16 for the value, starting at
					// 90. A full row of 75 pairs therefore ends at 90 + 75 × 24 = 1890, where the
					// blank 8-column field and the closing "A" at 1898 follow.
					int start = 90;
					for(int t = 0; t < 75; t++ ){
						// Row r reads pairs r×75 to r×75+74. In the last, partial row the size
						// check skips missing indexes, and start only advances when a pair is
						// written.
						int index = t + (row*75);
						if(size > index){
							ValoriRecordD_770S coppia = valori_non_posizionali_list.get(index);
							formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
							// The value is formatted with the pair's own field type, not a fixed
							// one, so each value can be laid out differently.
							formatField(i, coppia.tipo, start + 8, 16, coppia.value);
							start += 8 + 16;
						}
					}
					formatField(i, AeFieldType.AN_POS, 1890, 8, "");
					formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
				}
			}			
		}
	}
	
	private void recordI(final Impresa impresa) {
		this.setImpresaCorrente(impresa);
		int progr_modulo = 1;
		
		Sostituto sostituto = new Sostituto(impresa, intermediario);
		
		List<ValoriRecordI_770S> valori_non_posizionali = getValoriNonPosizionaliRecordI();
		if(valori_non_posizionali != null){
			int size = valori_non_posizionali.size();
		    // The loop runs rows + 1 times. For example, 80 pairs give rows = 1, so two records
		    // are written: pairs 0–74, then 75–79. An empty list still writes one record that
		    // holds only the header fields.
		    int rows = size / 75;
			for(int row = 0; row <= rows; row++){
				i++;
				num_record_i++;
				
				formatField(i, AeFieldType.AN_POS, 1, 1, "I");
				formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);	
				formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progr_modulo));	
				formatField(i, AeFieldType.AN_POS, 26, 3, "");
				formatField(i, AeFieldType.AN_POS, 29, 25, "");
				formatField(i, AeFieldType.AN_POS, 54, 20, this.getIdDichiaraz());
				formatField(i, AeFieldType.AN_POS, 74, 16,"02037540412");

				int start = 90;
				for(int t = 0; t < 75; t++ ){
					int index = t + (row*75);
					if(valori_non_posizionali.size() > index){
						ValoriRecordI_770S coppia = valori_non_posizionali.get(index);	
						formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
						formatField(i, coppia.tipo, start + 8, 16, coppia.value);
						start += 8 + 16;
					}
				}
				formatField(i, AeFieldType.AN_POS, 1890, 8, "");
				formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
			}
		}	
	}

	/**
	 * Writes the trailer on a new row. It does not increment any counter. It writes the five
	 * totals as nine-digit numbers at 16, 25, 34, 43 and 52.
	 */
	private void recordZ() {
		i++;
		formatField(i, AeFieldType.AN_POS, 1, 1, "Z");
		formatField(i, AeFieldType.AN_POS, 2, 14, "");
		formatField(i, AeFieldType.NU_POS, 16, 9, String.valueOf(num_record_b));		
		formatField(i, AeFieldType.NU_POS, 25, 9, String.valueOf(num_record_d));	
		formatField(i, AeFieldType.NU_POS, 34, 9, String.valueOf(num_record_e));	
		formatField(i, AeFieldType.NU_POS, 43, 9, String.valueOf(num_record_i));	
		formatField(i, AeFieldType.NU_POS, 52, 9, String.valueOf(num_record_j));	
		formatField(i, AeFieldType.AN_POS, 61, 9, "");	
		formatField(i, AeFieldType.AN_POS, 70, 1828, "");
		formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
	}

	/**
	 * Resets the current company and worker and caches the intermediario that every Sostituto
	 * built later depends on. In batch mode the file name and path are left as they are. Otherwise
	 * the name becomes the first company's partita IVA plus "_77024.770", and the path is the 770
	 * folder.
	 */
	public void initSave(final List<Impresa> contribuenti) {
		this.setImpresaCorrente(null);
		this.setLavoratoreCorrente(null);
		this.intermediario = this.getIntermediario();
		
		if(!this.isBatchMode()){
			if (contribuenti != null) {
				// Only the first company names the file, even if the list holds more.
				Impresa impresa = contribuenti.get(0);
				 String fileName = impresa.getPiva() + '_' + this.getName() +this.getExtension();
				this.setFileNameWithoutPath(fileName);
			}
			String path = it.galrodor.swing.Global.get770DirFullName(); 
			this.setPath(path);		
		}
	}

	/**
	 * The auto argument is passed on to recordD, which uses it to fetch the pair values.
	 */
	public void saveFile(final boolean auto) {
		final List<Impresa> contribuenti = ListUtils.createList(this.getImpresa());
		this.initSave(contribuenti);

		// Record tipo A, di testa
		this.recordA();

		if (contribuenti != null) {
			for (Impresa impresa : contribuenti) {
				// The company is made current before its records are written, so the getters used
				// by recordB and recordD read this company's data.
				this.setImpresaCorrente(impresa);

				// Record tipo B del contribuente
				this.recordB(impresa);

				// Record tipo D con i valori non posizionali
				try {
					this.recordD(impresa, auto);
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException("Errore: esportazione 770 non riuscita, il file non è stato salvato", e);
				}
			}
		}
		
		// Record tipo Z, di coda con i totali dei record
		this.recordZ();

		// A save failure is printed and rethrown, so callers learn that the file was not
		// written.
		try {
			this.save();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}
	
}
