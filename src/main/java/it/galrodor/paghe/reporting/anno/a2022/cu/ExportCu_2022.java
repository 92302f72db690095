/*
 * Writes the 2022 CU telematic file as fixed-width records, each addressed by a record index and
 * 1-based column and closed by "A" at column 1898. exportToFile fixes the order: one A header,
 * then for each company a B record, C records when the CT section applies to an ordinary
 * transmission, and for each person D records and, unless cancelling, G records, and finally one Z
 * trailer. C, D and G carry code/value pairs of 8+16 columns, 75 per record, spilling into further
 * records. The shared recordIndex and the per-type counters tie the writers together: each record
 * after A pre-increments the index, and Z reports the counts.
 */
package it.galrodor.paghe.reporting.anno.a2022.cu;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2016.FirmatarioAe;
import it.galrodor.paghe.logic.anno.a2016.Incaricato;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey2;
import it.galrodor.paghe.logic.anno.a2022.Cu_2022;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.reporting.anno.a2022.A2022;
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

/**
 * Overrides exportToFile and goRecordD of the base class; getRecordC, getRecordD,
 * getRecordGparte1/2, formatField and the transmission settings come from the class hierarchy.
 */
public class ExportCu_2022 extends ExportCu_2022_NonPos {

	/**
	 * Index of the record being written; A uses its initial value and every later writer
	 * increments it before writing, so records take consecutive indexes. exportToFile does not
	 * reset it, so the value carries across calls on the same instance.
	 */
	private int recordIndex = 0;
	
	/**
	 * Per-type counts of written records, read only by goRecordZ; like recordIndex they are not
	 * reset by exportToFile.
	 */
	private int tot_rec_b = 0;
	private int tot_rec_c = 0;
	private int tot_rec_d = 0;
	private int tot_rec_g = 0;
	private int tot_rec_h = 0;
	private int tot_rec_l = 0;
	
	public ExportCu_2022() {
		super();
		setExtension(".txt");
		setName("CU"+A2022.anno_short);
		// getExtension must follow setExtension here, giving the file name "CU22.txt" from the
		// two-digit year "22".
		setFileNameWithoutPath("CU"+A2022.anno_short + getExtension());	
	}

	@Override
	public void exportToFile() throws InterruptedException {

		// Clears the current company, the current worker and the abort flag before any record is
		// written.
		setImpresaCorrente(null);
		setLavoratoreCorrente(null);
		this.aborted = false;
		Cugruppo cuGruppo = getCuGruppo();
		// The header goes first and takes record index 0 on a fresh instance.
		goRecordA(cuGruppo);
		List<Cuimpresa> cuImprese = cuGruppo.getCuImpresaArray();
		if (cuImprese != null) {
			for (Cuimpresa cuImpresa: cuImprese) {
				setImpresaCorrente(cuImpresa.getImpresa());
				Sostituto sostituto = new Sostituto(cuImpresa);				
				// Groups the company's CU entries by person; the map size, the number of distinct
				// persons, becomes the CU count in the B record.
				Map<Personafisica, List<Culavoratore>> mapLavoratori = Culavoratore.getCuLavMap(cuImpresa);
				// RECORD B
				goRecordB(cuImpresa, mapLavoratori.size(), 0);
				// RECORD C
				if (this.isQuadroCt() && tipoTrasmissione==Cu.TIPO_TRASMISSIONE.ORDINARIA) {
					// C records are written only for the CT section of an ordinary transmission; a
					// replacement or cancellation skips them.
					goRecordC(sostituto, cuImpresa);
				} else {
					// Both replacement and cancellation show the same warning, once per company.
					if (tipoTrasmissione==Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
						final String msg = "Verrà elaborato un file telematico con le sole certificazione per le quali è stato indicato un progressivo" + Consts.NEW_LINE
								+ "(vedi linguetta \"Dati Lavoro Dipendente)\"";						
						Global.showWarning(msg);
					} else if (tipoTrasmissione==Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
						final String msg = "Verrà elaborato un file telematico con le sole certificazione per le quali è stato indicato un progressivo" + Consts.NEW_LINE
								+ "(vedi linguetta \"Dati Lavoro Dipendente)\"";						
						Global.showWarning(msg);
					}					
				}
				
				// PER OGNI DIPENDENTE NELLA CU
				if (mapLavoratori != null) {
					// The certificate number restarts at 1 for each company and rises by one per
					// person, so the third person of a company gets 3 in D and G.
					int progressCert = 1;
					for (Map.Entry<Personafisica, List<Culavoratore>> entry: mapLavoratori.entrySet()) {
						final List<Culavoratore> listCuLavPerPf = entry.getValue();
						checkCulav(listCuLavPerPf);
						// The break leaves only this company's loop. Because aborted stays set,
						// each later company still gets its B (and C) records but stops before its
						// first D record, and Z is still written.
						if (this.aborted) {
							break;
						}
						// The first entry of the person supplies the current worker and the D
						// data, while G uses the whole list.
						final Culavoratore firstCuLav = ListUtils.getFirst(listCuLavPerPf);
						setLavoratoreCorrente(firstCuLav.getLavoratore());
						// addRecordD comes from the base class; only a true result lets G records
						// follow.
						final boolean bContinue = addRecordD(firstCuLav, progressCert);
						if (bContinue && tipoTrasmissione!=Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) { // per gli annullamenti non si scrivono i record G
							goRecordG(sostituto, listCuLavPerPf, progressCert);
						}
						progressCert++;
					}
				}
			}
		}
		// The trailer is written even after an abort, with the counts reached so far.
		goRecordZ(cuGruppo);
	}

	/**
	 * Asks the user at most once per run of answers: answering "no" sets continueWithWarnings, so
	 * later incomplete CUs are passed over silently, while "yes" sets aborted and stops the scan.
	 */
	private void checkCulav(List<Culavoratore> listCuLavPerPf) {
		for (Culavoratore cuLav: listCuLavPerPf) {
			if (!isCuLavOk(cuLav)) {
				if (!this.continueWithWarnings) {					
					String question = "Attenzione: non è stata compilata la CU per alcuni lavoratori" + Consts.NEW_LINE
							+ "Verificare dal pannello \"Lavoratore\" di aver cliccato su \"Compila\".";
					question += Consts.NEW_LINE + "Vuoi interrompere la generazione della CU ?";
					if (it.galrodor.swing.beans.Global.showConfirm(question)) {
						this.aborted = true;
						break;
					} else {
						this.continueWithWarnings = true;
					}
				}				
			}
		}
	}

	/*
	 * Dato l'oggetto Culavoratore, verifica che ne sia stato compilato almeno il campo dal (record 8)
	 * sui CURecord compresi nelle sezioni da 1 a 18 
	 * @param cuLav Un Culavoratore, ossia la CU di un dipendente 
	 * @return true se la CU è completa, altrimenti false
	 */
	private boolean isCuLavOk(Culavoratore cuLav) {
		// Keyed by record id alone, so if two records of sections 1-18 share an id, the later one
		// in list order wins.
		final Map<Integer, String> map = new LinkedHashMap<>();
		final List<Culavrecord> records = Culavrecord.getList(cuLav);
		if (records != null) {			
			for (Culavrecord record: records) {
				int idsezione = record.getIdcusezione().intValue();				
				if (idsezione>=1 && idsezione<=18) {
					map.put(record.getIdcurecord().intValue(), record.getValore());
				}
			}
		}
		// A missing or empty value for record 8 means the CU was not compiled, and the method
		// returns false.
		final String strDal = map.get(8); 
		if (StringUtils.isNotEmpty(strDal)) {
			// almeno il campo dal è stato compilato
			return true; // bContinua
		} else { 
			// manca la compilazione
			return false; // bContinua
		}
	}

	/*
	 * Record A: testata della fornitura
	 */
	private void goRecordA(Cugruppo cuGruppo) {
		dummy2();
		final int anno_mod = this.getAnnoModello();
		// Takes the third and fourth digits of the model year, so 2022 gives "22" and the supply
		// type "CUR22"; a year shorter than four characters would throw.
		String fornitura_anno = String.valueOf(anno_mod).substring(2, 4);
		// recordIndex is not incremented here, unlike every other writer, so A keeps the starting
		// index.
		formatField(this.recordIndex, AeFieldType.AN_POS,  1,   1, "A"); // tipoRecord
		formatField(this.recordIndex, AeFieldType.AN_POS,   2, 14, ""); // IdFornitura = "N° che distingue"
		formatField(this.recordIndex, AeFieldType.AN_POS,  16, 5, "CUR"+ fornitura_anno); // Tipo fornitura
		formatField(this.recordIndex, AeFieldType.NU_POS, 21, 2, String.valueOf(id_tipo_fornitore_cu)); // Tipo fornitore
		formatField(this.recordIndex, AeFieldType.AN_POS,  23, 16, cf_fornitore); // Codice fiscale fornitore
		formatField(this.recordIndex, AeFieldType.AN_POS,  39, 483, ""); // Spazi
		formatField(this.recordIndex, AeFieldType.AN_POS,  522, 4, ""); // Spazi
		formatField(this.recordIndex, AeFieldType.AN_POS,  526, 4, ""); // Spazi
		formatField(this.recordIndex, AeFieldType.AN_POS,  530, 100, ""); // Spazi
		formatField(this.recordIndex, AeFieldType.AN_POS,  630, 1068, ""); // Spazi
		formatField(this.recordIndex, AeFieldType.AN_POS,  1698, 200, ""); // Spazi
		// Every record type closes with "A" at column 1898, making each record 1898 columns long.
		formatField(this.recordIndex, AeFieldType.AN_POS,  1898, 1, "A"); // tipoRecord
	}
	
	/*
	 * Record B: dati del sostituto, del firmatario e dell'incaricato
	 */
	private void goRecordB(Cuimpresa cu_impresa, int num_com_dip, int num_com_aut) {
		// Pre-increment gives the B record the index after the previous record.
		recordIndex++;
		Incaricato incaricato = new Incaricato(cu_impresa);
		Sostituto sostituto = new Sostituto(cu_impresa);
		FirmatarioAe firmatario = new FirmatarioAe(cu_impresa);
		 // tipo Record = B 
		formatField(this.recordIndex,   AeFieldType.AN_POS,   1,  1, "B"); tot_rec_b++;
		// tot_rec_b was raised on the line above, so each B record counts once toward the Z
		// trailer.
		formatField(this.recordIndex,   AeFieldType.AN_POS,   2, 16, sostituto.cf_piva); // Codice fiscale del sostituto
		formatField(this.recordIndex,   AeFieldType.NU_POS,  18,  8, "1"); // Progressivo degli altri sostituti
		formatField(this.recordIndex,   AeFieldType.AN_POS,  26, 1, "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  27, 8, "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  35, 25, "");
		String tipoProcSw = GalrodorApp.appinfo.getAppNameAndVersionShort(); 
		formatField(this.recordIndex,   AeFieldType.AN_POS,  60, 14, tipoProcSw); // Tipo procedura software
		formatField(this.recordIndex,   AeFieldType.AN_POS,  74, 16, "01234567890"); // Codice fornitore
		formatField(this.recordIndex,   AeFieldType.AN_POS,  90, 1, "");
		// Only one transmission type is set, so at most one of the annulment and replacement flags
		// is "1"; an ordinary transmission leaves both empty.
		String annullamento = "";
		if (this.tipoTrasmissione==Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
			annullamento = "1";
		}		
		formatField(this.recordIndex,   AeFieldType.CB_POS,  91, 1, annullamento); // Annullamento
		String sostituzione = "";
		if (this.tipoTrasmissione==Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
			sostituzione = "1";
		}
		formatField(this.recordIndex,   AeFieldType.CB_POS,  92, 1, sostituzione); // Sostituzione		
		// A natural-person substitute gets surname and first name in columns 93-136; any other
		// gets the same getter's value as company name at column 137.
		if (sostituto.isPersonaFisica()) {
			formatField(this.recordIndex, AeFieldType.AN_POS,  93, 24, sostituto.getCognomeODenominaz()); // Cognome
			formatField(this.recordIndex, AeFieldType.AN_POS,  117,20, sostituto.nome); // Nome
		} else {
			formatField(this.recordIndex, AeFieldType.AN_POS,  137,60, sostituto.getCognomeODenominaz()); // Denominazione
		}
		formatField(this.recordIndex,   AeFieldType.AN_POS,  197,100, sostituto.email); // E-mail
		formatField(this.recordIndex,   AeFieldType.AN_POS,  297,12, sostituto.tel); // Telefono
		formatField(this.recordIndex,   AeFieldType.NU_POS,  309,2, null);
		// For a legal person the signer's tax code, role, name and company VAT number are written;
		// otherwise only the role code is set and column 373 is blanked.
		if (sostituto.isPersonaGiuridica()) {	
			formatField(this.recordIndex,   AeFieldType.CF_POS,  311,16, firmatario.firm_cf);
			formatField(this.recordIndex,   AeFieldType.NU_POS,  327,2, firmatario.firm_cod_carica);
			formatField(this.recordIndex,   AeFieldType.AN_POS,  329,24, firmatario.firm_cogn);
			formatField(this.recordIndex,   AeFieldType.AN_POS,  353,20, firmatario.firm_nome);
			formatField(this.recordIndex,   AeFieldType.CN_POS,  373,11, firmatario.rappr_piva_ente_societa);
		} else {
			formatField(this.recordIndex,   AeFieldType.NU_POS,  327,2, firmatario.firm_cod_carica);
			formatField(this.recordIndex,   AeFieldType.CN_POS,  373,11, "");
		}
		formatField(this.recordIndex,   AeFieldType.NU_POS,  384,18, "");
		// Distinct persons of the company, as counted by exportToFile.
		formatField(this.recordIndex,   AeFieldType.NU_POS,  402,8, String.valueOf(num_com_dip)); // Numero dei quadri CU
		// This flag follows isQuadroCt alone, although exportToFile writes C records only for
		// ordinary transmissions.
		formatField(this.recordIndex,   AeFieldType.CB_POS,  410,1, Conversion.toString(Conversion.toShort(this.isQuadroCt()))); // Quadro ct
		formatField(this.recordIndex,   AeFieldType.CB_POS,  411,1, "1"); // Compilazione da parte  del sostituto
		// Intermediary data is filled only when the supplier is not the substitute itself;
		// otherwise commitment, date and signature get zeros.
		if (!tipo_fornitore.equals(AeUtils.TIPO_FORNITORE.SOSTITUTO)) {
			formatField(this.recordIndex,   AeFieldType.CF_POS,  412,  16, incaricato.incaricato_cf   ); // Codice fiscale dell’incaricato
			formatField(this.recordIndex,   AeFieldType.NU_POS,  428,  1,  incaricato.int_impegno     ); // Impegno a trasmettere in via telematica per conto del sostituto
			formatField(this.recordIndex,   AeFieldType.DATA_POS,429,  8,  incaricato.getDataImpegnoAsString()); // Data dell’impegno
			formatField(this.recordIndex,   AeFieldType.CB_POS,  437,  1,  "1");	// Firma della dichiarazione		
		} else {
			formatField(this.recordIndex,   AeFieldType.NU_POS,  428,  1,  "0"); // Impegno a trasmettere in via telematica per conto del sostituto
			formatField(this.recordIndex,   AeFieldType.DATA_POS,429,  8,  "00000000"); // Data dell’impegno
			formatField(this.recordIndex,   AeFieldType.CB_POS,  437,  1,  "0");	// Firma della dichiarazione			
		}
		formatField(this.recordIndex,   AeFieldType.AN_POS,  438,  1,  "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  439,  40, "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  479,  2,  "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  481,  5,  "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  486,  35, "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  521,  6,  "");
		formatField(this.recordIndex,   AeFieldType.CB_POS,  527,  1,  "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  528,  11, "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  539,  16, "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  555,  1289, "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  1844, 20, "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  1864, 7,  "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  1871, 3,  "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  1874, 3,  "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  1877, 1,  "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  1878, 1,  "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  1879, 1,  "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  1880, 1,  "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  1881, 1,  "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  1882, 1,  "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  1883, 15, "");
		formatField(this.recordIndex,   AeFieldType.AN_POS,  1898,  1, "A"); // Tipo Record
	}
	

	private void goRecordC(Sostituto sostituto, Cuimpresa cu_impresa) {
		// A null list writes no C record at all, while an empty list still writes one record with
		// no pairs.
		List<ValoriRecordC_CU> valori_non_posizionali = this.getRecordC(cu_impresa);
		if (valori_non_posizionali!=null) {
			final int size = valori_non_posizionali.size();
			// Integer division of size-1 plus the inclusive loop below writes one record per 75
			// items or part of them, and an empty list still gets one record.
			int rows = (size - 1) / 75; 
			for (int r=0; r<=rows; r++) {
				recordIndex++;
				formatField(this.recordIndex,   AeFieldType.AN_POS,    1,   1, "C"); tot_rec_c++;
				formatField(this.recordIndex,   AeFieldType.AN_POS,    2,  16, sostituto.cf_piva); 
				formatField(this.recordIndex,   AeFieldType.NU_POS,   18,   8, "1");
				formatField(this.recordIndex,   AeFieldType.AN_POS,   26,  16, "");
				formatField(this.recordIndex,   AeFieldType.AN_POS,   42,   8, "");
				formatField(this.recordIndex,   AeFieldType.AN_POS,   50,  17, "");
				formatField(this.recordIndex,   AeFieldType.AN_POS,   67,   6, "");
				formatField(this.recordIndex,   AeFieldType.AN_POS,   73,  14, "");
				formatField(this.recordIndex,   AeFieldType.AN_POS,   87,   1, "");
				formatField(this.recordIndex,   AeFieldType.AN_POS,   88,   1, "");
				formatField(this.recordIndex,   AeFieldType.AN_POS,   89,   1, "");
				// Pairs start at column 90 and take 24 columns each; 75 pairs end at 90 + 75 × 24
				// = 1890, where the filler begins.
				int start = 90;												
				for (int t=0; t<75; t++) {
					int index = t + (r*75);
					// Only the last record can be partial: with 160 items, rows is 2 and the
					// records carry 75, 75 and 10 pairs.
					if (size > index) {
						ValoriRecordC_CU coppia = valori_non_posizionali.get(index); 
						formatField(this.recordIndex, AeFieldType.AN_NON_POS, start,    8, coppia.cod);
						formatField(this.recordIndex,           coppia.type, start+8, 16, coppia.value);
						start += (8+16);															
					}
				}
				formatField(this.recordIndex,   AeFieldType.AN_POS,   1890,   8, "");
				formatField(this.recordIndex,   AeFieldType.AN_POS,  1898,    1, "A");	
			}					
		}		
	}
	
	@Override
	protected void goRecordD(Culavoratore cuLav, int progressivoCertificazione) {
		Cuimpresa cuImpresa = cuLav.getToCuImpresa();
		Sostituto sostituto = new Sostituto(cuImpresa);
		Personafisica pf = cuLav.getToLavoratore().getToPersonafisica();
		// Stays null when the worker has no natural person attached, and is then passed unchanged
		// to the tax code field.
		String perc_cf = null;
		if (pf!=null) {
			perc_cf = pf.getCf();
		}		
		List<ValoriRecordD_CU> valori_non_posizionali = this.getRecordD(cuLav);
		if (valori_non_posizionali!=null) {			
			final int size = valori_non_posizionali.size();
			int rows = (size - 1) / 75;
			for (int r=0; r<=rows; r++) {
				recordIndex++;
				formatField(this.recordIndex,   AeFieldType.AN_POS,    1,   1, "D"); tot_rec_d++;
				formatField(this.recordIndex, AeFieldType.AN_POS,   2, 16, sostituto.cf_piva); // Codice fiscale del sostituto
				formatField(this.recordIndex, AeFieldType.NU_POS,  18,  8, "1"); // Progressivo degli altri sostituti
				formatField(this.recordIndex, AeFieldType.AN_POS,  26, 16, perc_cf); // Codice fiscale del percipiente
				formatField(this.recordIndex, AeFieldType.NU_POS,  42,  5, String.valueOf(progressivoCertificazione)); // Progressivo certificazione
				String protocollo_annullamento_sostituzione="0"; // in caso di annullamento o sostituzione occorre riportare il protocollo già utilizzato per l'invio telematico
				String progressivo_annullamento_sostituzione="0"; // in caso di annullamento o sostituzione occorre riportare il progressivo già utilizzato per l'invio telematico
				// For annulment or replacement, the group's protocol and the worker's earlier
				// progressive replace "0", unless they are empty.
				if (this.tipoTrasmissione==Cu.TIPO_TRASMISSIONE.ANNULLAMENTO || this.tipoTrasmissione==Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
					String id = getCuGruppo().getIdannullamento();
					if (StringUtils.isNotEmpty(id)) {
						protocollo_annullamento_sostituzione = id;
					}
					id = cuLav.getProgressivoae();
					if (StringUtils.isNotEmpty(id)) {
						progressivo_annullamento_sostituzione = id;
					}
				}
				formatField(this.recordIndex, AeFieldType.NU_POS,  47, 17, protocollo_annullamento_sostituzione);
				formatField(this.recordIndex, AeFieldType.NU_POS,  64,  6, progressivo_annullamento_sostituzione);
				formatField(this.recordIndex, AeFieldType.AN_POS,  70, 14, ""); // Spazi
				// "S" marks replacement, "A" annulment, and an ordinary transmission leaves the
				// column blank.
				String strTipoTrasm = ""; 
				if (this.tipoTrasmissione==Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
					strTipoTrasm = "S"; 
				} else if (this.tipoTrasmissione==Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
					strTipoTrasm = "A"; 
				}
				formatField(this.recordIndex, AeFieldType.AN_POS,  84,  1, strTipoTrasm); // Tipo di trasmissione 				
				formatField(this.recordIndex, AeFieldType.AN_POS,  85,  4, ""); // Progressivo comunicazione nell'ambito della certificazione annuale
				formatField(this.recordIndex, AeFieldType.CB_POS,  89,  1, ""); // Indicare 1 in caso di sole operazioni straordinarie intervenute nell'anno di riferimento
				// Same pair layout as the C records, from column 90 up to 1890.
				int start = 90;							
				for (int t=0; t<75; t++) {
					int index = t + (r*75);
					if (size > index) {
						ValoriRecordD_CU coppia = valori_non_posizionali.get(index); 
						formatField(this.recordIndex, AeFieldType.AN_NON_POS, start,    8, coppia.cod);
						formatField(this.recordIndex,           coppia.type, start+8, 16, coppia.value);
						start += (8+16);															
					}
				}
				formatField(this.recordIndex,   AeFieldType.AN_POS,   1890,   8, "");
				formatField(this.recordIndex,   AeFieldType.AN_POS,  1898,    1, "A");						
			}
		}
	}
	
	/**
	 * Builds the person's pairs grouped by progressive number and writes them as G records under
	 * the given certificate number.
	 */
	private void goRecordG(Sostituto sostituto, List<Culavoratore> cuLavList, int progressivoCert) {
		Map<Integer, List<ValoriRecordG_CU>> valori_non_posizionali_per_persona = this.creaExportCu(cuLavList);
		final Culavoratore cuLav = ListUtils.getFirst(cuLavList);
		// The percipient tax code is taken from the first entry only; all entries in the list
		// belong to the same person by the grouping in exportToFile.
		final String cfPercipiente = cuLav.getToLavoratore().getToPersonafisica().getCf();
		writeRecordG(valori_non_posizionali_per_persona, progressivoCert, sostituto, cfPercipiente);
	}	
	
	 /**
	  * Returns the first record whose code equals that of recodG, or null when the list is null or
	  * has no match.
	  */
	 private ValoriRecordG_CU searchSameCod(List<ValoriRecordG_CU> records, ValoriRecordG_CU recodG) {
		 if (records!=null) {
			 for (ValoriRecordG_CU _record: records) {
				 if (_record.cod.equals(recodG.cod)) {
					 return _record;
				 }
			 }
		 }
		 return null;
	 }
	
	/**
	 * Writes one group of G records per progressive key, in the map's insertion order; each group
	 * is split into records of 75 pairs like C and D.
	 */
	private void writeRecordG(Map<Integer, List<ValoriRecordG_CU>> valori_non_posizionali_per_cf, int progressivoCert, Sostituto sostituto, String cf_percipiente) {		
		for (Map.Entry<Integer, List<ValoriRecordG_CU>> entry: valori_non_posizionali_per_cf.entrySet()) {			
				Integer progvo = entry.getKey();
				List<ValoriRecordG_CU> valori_non_posizionali_list = entry.getValue();
				final int size = valori_non_posizionali_list.size();
				// An empty list still yields one G record with no pairs, since (0 - 1) / 75 is 0
				// in Java.
				int rows = (size - 1) / 75;
				for (int r=0; r<=rows; r++) {
					recordIndex++;
					formatField(this.recordIndex,   AeFieldType.AN_POS,    1,   1, "G"); tot_rec_g++;
					formatField(this.recordIndex,   AeFieldType.AN_POS,    2, 16, sostituto.cf_piva); 
					// Unlike C and D, which always write "1", column 18 carries the progressive
					// number of this group.
					formatField(this.recordIndex,   AeFieldType.NU_POS,   18,  8, String.valueOf(progvo));
					formatField(this.recordIndex,   AeFieldType.AN_POS,   26, 16, cf_percipiente);
					formatField(this.recordIndex,   AeFieldType.NU_POS,   42,  5, String.valueOf(progressivoCert));
					formatField(this.recordIndex,   AeFieldType.NU_POS,   47, 17, ""); // in caso di annullamento o sostituzione occorre riportare il protocollo già utilizzato per l'invio telematico
					formatField(this.recordIndex,   AeFieldType.NU_POS,   64,  6, "");
					formatField(this.recordIndex,   AeFieldType.AN_POS,   70, 14, ""); // Spazi
					formatField(this.recordIndex,   AeFieldType.AN_POS,   84,  1, ""); // Spazi
					formatField(this.recordIndex,   AeFieldType.AN_POS,   85,  4, ""); // Spazi
					formatField(this.recordIndex,   AeFieldType.NU_POS,   89,  1, ""); // Indicare 1 in caso di sole operazioni straordinarie intervenute nell'anno di riferimento															
					int start = 90;
					for (int t=0; t<75; t++) {
						int index = t + (r*75);
						if (size > index) {
							ValoriRecordG_CU coppia = valori_non_posizionali_list.get(index); 
							formatField(this.recordIndex, AeFieldType.AN_NON_POS, start,    8, coppia.cod);
							formatField(this.recordIndex,           coppia.type, start+8, 16, coppia.value);
							start += (8+16);												
						}
					}
					formatField(this.recordIndex,   AeFieldType.AN_POS,   1890,   8, "");
					formatField(this.recordIndex,   AeFieldType.AN_POS,  1898,    1, "A");						
				}
			
		}
	}

	/**
	 * Builds the CU for the person's entries and splits its values by progressive number into one
	 * ordered list of G pairs each.
	 */
	private Map<Integer, List<ValoriRecordG_CU>>  creaExportCu(List<Culavoratore> cuLavList) {
	
		Cu_2022 cu = (Cu_2022) Cu_2022.factory(cuLavList, false);
		cu.setBatchMode(this.isBatchMode());
		Map<AeRecordKey, String> map = cu.createMap();
		Map<AeRecordKey2, String> map2 = new LinkedHashMap<AeRecordKey2, String>();
		Map<AeRecordKey2, String> map3 = new LinkedHashMap<AeRecordKey2, String>();
		List<Integer> progressivi = new LinkedList<Integer>();
		for (Map.Entry<AeRecordKey, String> entry: map.entrySet()) {
			AeRecordKey key = entry.getKey();
			String value = entry.getValue();
			int idSezione = key.idSezione;
			int idRecord = key.idRecord;
			int progressivoRecord = key.progressivoRecord;
			// The second key drops the section, so within one of the two ranges two sections with
			// the same record id and progressive collapse into one entry, the later value winning.
			AeRecordKey2 key2 = new AeRecordKey2(idRecord, progressivoRecord);
			// Collects progressives in first-seen order, and also for keys whose section lies
			// outside both ranges below.
			if (!progressivi.contains(progressivoRecord)) {
				progressivi.add(progressivoRecord);
			}			
			if (idSezione>=1 && idSezione<=18) {
				map2.put(key2, value);
			}				
			// Together the two tests select sections 22 to 28.
			if (idSezione>=22 && idSezione<=27 || idSezione>=28 && idSezione<=28) {
				map3.put(key2, value);
			}				
		}
		Map<Integer, List<ValoriRecordG_CU>> map5 = new LinkedHashMap<Integer, List<ValoriRecordG_CU>>();
		// Each progressive gets the values of sections 1-18 followed by those of sections 22-28.
		for (Integer progressivo: progressivi) {
			List<ValoriRecordG_CU> listParte1 = getRecordGparte1(map2, progressivo);
			List<ValoriRecordG_CU> listParte2 = getRecordGparte2(map3, progressivo);
			List<ValoriRecordG_CU> list = ListUtils.merge(listParte1, listParte2);
			map5.put(progressivo, list);
		}
		return map5;
	}
	
	/*
	 * Record Z: coda della fornitura con i totali dei record scritti
	 */
	private void goRecordZ(Cugruppo cuGroup) {
		// Closes the file, one index after the last record written.
		recordIndex++;
		formatField(this.recordIndex,   AeFieldType.AN_POS,    1,    1,  "Z"); // Tipo record
		formatField(this.recordIndex,   AeFieldType.AN_POS,    2,    14, ""); // Spazi
		// The A header and the Z trailer itself are not counted.
		formatField(this.recordIndex,   AeFieldType.NU_POS,   16,    9,  String.valueOf(this.tot_rec_b)); // Numero record B
		formatField(this.recordIndex,   AeFieldType.NU_POS,   25,    9,  String.valueOf(this.tot_rec_c)); // Numero record C
		formatField(this.recordIndex,   AeFieldType.NU_POS,   34,    9,  String.valueOf(this.tot_rec_d)); // Numero record D
		formatField(this.recordIndex,   AeFieldType.NU_POS,   43,    9,  String.valueOf(this.tot_rec_g)); // Numero record G
		// Nothing in this class increments tot_rec_h or tot_rec_l, so their totals stay 0.
		formatField(this.recordIndex,   AeFieldType.NU_POS,   52,    9,  String.valueOf(this.tot_rec_h)); // Numero record H
		formatField(this.recordIndex,   AeFieldType.NU_POS,   61,    9,  String.valueOf(this.tot_rec_l)); // Numero record L
		formatField(this.recordIndex,   AeFieldType.AN_POS,   70,    9,  ""); // Spazi
		formatField(this.recordIndex,   AeFieldType.AN_POS,   79,    9,  ""); // Spazi
		formatField(this.recordIndex,   AeFieldType.AN_POS,   88,    1810, ""); // Spazi
		formatField(this.recordIndex,   AeFieldType.AN_POS,  1898,      1, "A"); // Tipo record
	}

}
