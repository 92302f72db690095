package it.galrodor.paghe.reporting.anno.a2020.cu;

import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2016.FirmatarioAe;
import it.galrodor.paghe.logic.anno.a2016.Incaricato;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey2;
import it.galrodor.paghe.logic.anno.a2020.Cu_2020;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.reporting.anno.a2020.A2020;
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
import java.util.logging.Logger;

public class ExportCu_2020 extends ExportCu_2020_NonPos {

	@SuppressWarnings("unused")
	private static final Logger LOGGER = Logger.getLogger(ExportCu_2020.class.getName());
	
	private int i = 0;
	
	// contatori record
	private int tot_rec_b = 0;
	private int tot_rec_c = 0;
	private int tot_rec_d = 0;
	private int tot_rec_g = 0;
	private int tot_rec_h = 0;
	private int tot_rec_l = 0;


	public ExportCu_2020() {
		super();
		this.setExtension(".txt");
		this.setName("CU" + A2020.anno_short);		
		this.setFileNameWithoutPath("CU" + A2020.anno_short + getExtension());
	}

	@Override
	public void exportToFile() throws InterruptedException {

		super.setImpresaCorrente(null);
		super.setLavoratoreCorrente(null);
		super.aborted = false;
		
		Cugruppo cuGruppo = getCuGruppo();
		goRecordA(cuGruppo);
		
		final List<Cuimpresa> cuImprese = cuGruppo.getCuImpresaArray();
		// Every Cuimpresa emits one B record before any C, D or G records. The Z trailer after the
		// loop reports the record counts accumulated here.
		if (cuImprese != null) {
			for (final Cuimpresa cuImpresa : cuImprese) {
				Sostituto sostituto = new Sostituto(cuImpresa);
				final Map<Personafisica, List<Culavoratore>> mapLavoratori = Culavoratore.getCuLavMap(cuImpresa);
				goRecordB(cuImpresa, mapLavoratori.size(), 0);
				// C records are written only for an ORDINARIA transmission that also has the CT
				// quadro. For SOSTITUZIONE and ANNULLAMENTO the user is only warned that
				// certifications without a progressivo are left out.
				if (isQuadroCt() && tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ORDINARIA) {
					goRecordC(sostituto, cuImpresa);
				} else {
					if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
						String msg = "Verrà elaborato un file telematico con le sole certificazione per le quali è stato indicato un progressivo" + Consts.NEW_LINE + "(vedi linguetta \"Dati Lavoro Dipendente)\"";
						Global.showWarning(msg); 
					} else if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
						String msg = "Verrà elaborato un file telematico con le sole certificazione per le quali è stato indicato un progressivo" + Consts.NEW_LINE + "(vedi linguetta \"Dati Lavoro Dipendente)\"";
						Global.showWarning(msg); 
					}
				}

				if (mapLavoratori != null) {
					// The certification number restarts at 1 for each Cuimpresa. It advances for
					// every worker, even when addRecordD returns false, so gaps can appear in the
					// numbering.
					int progressCert = 1;

					for (final Entry<Personafisica, List<Culavoratore>> entry : mapLavoratori.entrySet()) {
						final List<Culavoratore> listCuLavPerPf = entry.getValue();
						
						// This may ask the user a question. A positive answer sets aborted, and
						// the break only leaves this Cuimpresa's worker loop, so later companies
						// and goRecordZ still run.
						checkCulav(listCuLavPerPf);
						if (aborted) {
							break;
						}
												
						final Culavoratore firstCuLav = ListUtils.getFirst(listCuLavPerPf);
						setLavoratoreCorrente(firstCuLav.getLavoratore());
						final boolean bContinue = addRecordD(firstCuLav, progressCert);
						
						// An ANNULLAMENTO writes only D records for each worker, with no G
						// records.
						if (bContinue && tipoTrasmissione != Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
							goRecordG(sostituto, listCuLavPerPf, progressCert);
						}

						progressCert++;
					}
				}
			}
		}
		goRecordZ(cuGruppo);
	}
	
	/**
	 * After the user declines to stop once, continueWithWarnings suppresses every later prompt.
	 * After the user chooses to stop, aborted is set and the remaining entries are not checked.
	 */
	private void checkCulav(final List<Culavoratore> listCuLavPerPf) {
		for (final Culavoratore cuLav : listCuLavPerPf) {
			if (isCuLavOk(cuLav) || continueWithWarnings) {
				continue;
			}
			String question = "Attenzione: non è stata compilata la CU per alcuni lavoratori" + Consts.NEW_LINE
					+ "Verificare dal pannello \"Lavoratore\" di aver cliccato su \"Compila\".";
			question += Consts.NEW_LINE + "Vuoi interrompere la generazione della CU ?";
			if (it.galrodor.swing.beans.Global.showConfirm(question)) {
				aborted = true;
				break;
			} else {
				continueWithWarnings = true;
			}
		}
	}
	
	/**
	 * A worker counts as compiled only when record 8, taken from sections 1 to 18, has a non-empty
	 * value. Other sections are ignored, and if several records share id 8, the last one read
	 * wins. A null record list means the worker is not compiled.
	 */
	private boolean isCuLavOk(Culavoratore cuLav){
		final Map<Integer, String> map = new LinkedHashMap<Integer, String>();
		final List<Culavrecord> records = Culavrecord.getList(cuLav);
		if (records != null) {
			for (final Culavrecord record : records) {
				final int idsezione = record.getIdcusezione().intValue();
					if (idsezione >= 1 && idsezione <= 18) {
						map.put(record.getIdcurecord().intValue(), record.getValore());
					}
			}
		}
		
		String strDal = map.get(8);
		if (StringUtils.isNotEmpty(strDal)) {
			return true;
		}else {
			return false;
		}
	}
	
	@SuppressWarnings("unused")
	private void goRecordA(Cugruppo cuGruppo) {

		dummy2();
		int anno_mod = getAnnoModello();
		// The two-digit year comes from characters 2 to 4 of the model year, so 2020 gives "20"
		// and the prefix "CUR20". This assumes a four-digit year.
		String fornitura_anno = String.valueOf(anno_mod).substring(2, 4);

		// Record A is written at row i while i is still 0. Every later record increments i first,
		// so each record gets its own row.
		formatField(i, AeFieldType.AN_POS, 1, 1, "A"); 	// Campo: TIPO RECORD
		formatField(i, AeFieldType.AN_POS, 2, 14, ""); 	// Campo: FILLER (era PROT. INVIO BATCH)
		formatField(i, AeFieldType.AN_POS, 16, 5, "CUR" + fornitura_anno); // Campo: PREFISSO NOME
		formatField(i, AeFieldType.NU_POS, 21, 2, String.valueOf(id_tipo_fornitore_cu)); // Campo: TIPO FORNITORE
		formatField(i, AeFieldType.AN_POS, 23, 16, cf_fornitore); // cPr CF DEL FORNITORE
		// Filler lengths are written as end minus start, so this field covers positions 39 to 521:
		// 483 characters.
		formatField(i, AeFieldType.AN_POS, 39, 522 - 39, ""); 	// Campo: FILLER (era PROT. AVVISO COMPLASS).
		formatField(i, AeFieldType.AN_POS, 522, 4, "");   // Campo: ANNO D'IMPOSTA (era OBBLIGO PRESENTAZIONE DA PARTE DEL SOST. D'IMPOSTA)
		formatField(i, AeFieldType.AN_POS, 526, 4, "");   // Campo: ANNO D'IMPOSTA CORRETTO (era PROTOCOLLO DI RIFERIMENTO)
		formatField(i, AeFieldType.AN_POS, 530, 100, ""); // Campo: FILLER (era PROTOCOLLI DI RIFERIMENTO)
		formatField(i, AeFieldType.AN_POS, 630, 1698 - 630, "");  // Campo: FILLER (era: N DIPENDENTI/PENSIONATI)
		formatField(i, AeFieldType.AN_POS, 1698, 1898 - 1698, ""); // Campo: FILLER
		// Every record ends with "A" at position 1898, so each row is 1898 characters long.
		formatField(i, AeFieldType.AN_POS, 1898, 1898 - 1898 + 1, "A"); // Campo: TIPO RECORD // @TODO: In realtà è un indicatore di fine riga
	}

	private void goRecordB(Cuimpresa cu_impresa, int num_com_dip, int num_com_aut) {

		// Row index for this B record. One B is written per Cuimpresa.
		i++;

		final Incaricato incaricato = new Incaricato(cu_impresa);
		final Sostituto sostituto = new Sostituto(cu_impresa);
		final FirmatarioAe firmatario = new FirmatarioAe(cu_impresa);

		formatField(i, AeFieldType.AN_POS, 1, 1, "B"); 		// Campo: TIPO RECORD
		tot_rec_b++;
		formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva); 		// Campo: CODICE FISCALE DEL SOSTITUTO (in caso di ente non commerciale: C.F. O P.I.)
		formatField(i, AeFieldType.NU_POS, 18, 8, "1"); 		// Campo: PROGRESSIVO DELLA COMUNICAZIONE
		formatField(i, AeFieldType.AN_POS, 26, 1, ""); 		// Campo: FILLER (era VARIABILE COMM ENTI/SOC ESTERO)
		formatField(i, AeFieldType.AN_POS, 27, 8, ""); 		// Campo: DATA IMPEGNO TRASMISSIONE (era RISERVATO)
		formatField(i, AeFieldType.AN_POS, 35, 25, ""); 		// Campo: DOMANDA TELEMATICA
		String tipoProcSw = GalrodorApp.appinfo.getAppNameAndVersionShort();
		formatField(i, AeFieldType.AN_POS, 60, 14, tipoProcSw); 		// Campo: TIPO PRODOTTO SOFTWARE UTILIZZATO
		formatField(i, AeFieldType.AN_POS, 74, 16, "02037540412"); 	// Campo: CODICE FISCALE DEL PRODUTTORE DEL SOFTWARE
		formatField(i, AeFieldType.AN_POS, 90, 1, ""); 		// Campo: FILLER (vecchio COMUNE E-MAIL PEC OBBLIGATORI)
		String annullamento = "";
		if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO)
			annullamento = "1";		
		formatField(i, AeFieldType.CB_POS, 91, 1, annullamento); 		// Campo: CODICE ANNULLAMENTO
		String sostituzione = "";
		if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE)
			sostituzione = "1";		
		formatField(i, AeFieldType.CB_POS, 92, 1, sostituzione); 		// Campo: CODICE SOSTITUZIONE

		// A natural person fills surname and first name at positions 93 and 117. Anyone else gets
		// the name in the 60-character denomination field at 137 to 196, and the other field stays
		// blank.
		if (sostituto.isPersonaFisica()) {
			formatField(i, AeFieldType.AN_POS, 93, 24, sostituto.getCognomeODenominaz());	// Campo: COGNOME
			formatField(i, AeFieldType.AN_POS, 117, 20, sostituto.nome);	// Campo: NOME
		} else {
			formatField(i, AeFieldType.AN_POS, 137, 197 - 137, sostituto.getCognomeODenominaz()); // Campo: DENOMINAZIONE
		}

		formatField(i, AeFieldType.AN_POS, 197, 297 - 197, sostituto.email); 		// Campo: E-MAIL
		formatField(i, AeFieldType.AN_POS, 297, 309 - 297, sostituto.tel);       // Campo: TELEFONO
		formatField(i, AeFieldType.NU_POS, 309, 310 - 309, null); 		// Campo: CARICA SOSTITUTO		
		
		// The signer's data is written only for a legal person. Otherwise only the office code is
		// written, and the intermediary VAT field is blank.
		if (sostituto.isPersonaGiuridica()) {
			formatField(i, AeFieldType.CF_POS, 310, 16, firmatario.firm_cf);  // Campo: CODICE FISCALE FIRMATARIO
			formatField(i, AeFieldType.NU_POS, 326, 2, firmatario.firm_cod_carica); 	// Campo: CODICE CARICA FIRMATARIO
			formatField(i, AeFieldType.AN_POS, 328, 24, firmatario.firm_cogn); 	// Campo: COGNOME
			formatField(i, AeFieldType.AN_POS, 352, 20, firmatario.firm_nome); 	// Campo: NOME
			formatField(i, AeFieldType.CN_POS, 372, 11, firmatario.rappr_piva_ente_societa); 	// Campo: PARTITA IVA RAPPRESENTANTE INTERMEDIARIO
		}  else {
			formatField(i, AeFieldType.NU_POS, 326, 2, firmatario.firm_cod_carica); 	// Campo: CODICE CARICA FIRMATARIO
			formatField(i, AeFieldType.CN_POS, 372, 11, ""); 	// Campo: PARTITA IVA RAPPRESENTANTE INTERMEDIARIO
		}

		formatField(i, AeFieldType.NU_POS, 383, 19, ""); 	// Campo: FILLER (era NUMERO COMPL)
		// The number of communications is the count of distinct natural persons for this company,
		// not the count of Culavoratore rows.
		formatField(i, AeFieldType.NU_POS, 402, 8, String.valueOf(num_com_dip)); 	// Campo: NUMERO COMUNICAZIONE DEL DIPENDENTE
		formatField(i, AeFieldType.CB_POS, 410, 1, Conversion.toString(Conversion.toShort(isQuadroCt()))); // Campo: TIPOLOGIA QUADRO CT (era INVIA COMUNICAZIONE ALL'AGENZIA DELLE ENTRATE) 
		formatField(i, AeFieldType.CB_POS, 411, 1, "1"); 	// Campo: FILLER (era COMUNICAZIONE UTILIZZATA ED UTILIZZABILE PER SUCCESSIVO 730)
		formatField(i, AeFieldType.CF_POS, 412, 16, incaricato.incaricato_cf);								// Campo: CODICE FISCALE DELL'INCARICATO

		formatField(i, AeFieldType.NU_POS, 428, 1, incaricato.int_impegno); 	// Campo: INTERMEDIARIO DELL'IMPEGNO
		formatField(i, AeFieldType.DATA_POS, 429, 8, incaricato.getDataImpegnoAsString());   	// Campo: DATA DELL'IMPEGNO
		formatField(i, AeFieldType.CB_POS, 437, 1, "1"); 	// Campo: FILLER (era CASO PARTICOLARE)
		formatField(i, AeFieldType.AN_POS, 438, 1, "");  // Campo: FILLER (era da 438 a 453: DICHIARAZIONE D'INTENTO) e (era da 444 a 448: DICHIARAZIONE D'INTENTO BIS) e (da 449 a 452: DICHIARAZIONE D'INTENTO TER) e (da 453 a 453: DICHIARAZIONE D'INTENTO QUATER)
		formatField(i, AeFieldType.AN_POS, 439, 479-439, "");  // Campo: FILLER (era ELIMINAZIONE MOD 730 PRECOMPILATO)
		formatField(i, AeFieldType.AN_POS, 479, 481 - 479, ""); 	// Campo FILLER (prima era codice stato estero)
		formatField(i, AeFieldType.AN_POS, 481, 5, ""); // FILLER (prima era CAP)
		formatField(i, AeFieldType.AN_POS, 486, 35, ""); 	// Campo: FILLER (prima era CITTÀ ESTERA SEDE LEGALE)
		formatField(i, AeFieldType.AN_POS, 521, 6, ""); 		// Campo: FILLER (prima era UFF PROV INPS)
		formatField(i, AeFieldType.AN_POS, 527, 3, ""); 		// Campo: FILLER (prima era COD ATTIVITA INPS (4 char con zero finale))
		formatField(i, AeFieldType.AN_POS, 530, 538 - 530, ""); 	// Campo: FILLER (prima era DELEGA COMPLASS)
		formatField(i, AeFieldType.AN_POS, 538, 539 - 538, ""); 		// Campo: FILLER (prima era ANNULLAMENTO COMPLASS)
		formatField(i, AeFieldType.AN_POS, 539, 1844 - 539, "");
		formatField(i, AeFieldType.AN_POS, 1844, 20, ""); 	// Campo: FILLER (era CODICE FORNITURA)
		formatField(i, AeFieldType.AN_POS, 1864, 1871 - 1864, ""); 	// Campo: FILLER (era PARTITA IVA CACHE)
		formatField(i, AeFieldType.AN_POS, 1871, 1874 - 1871, ""); 	// Campo: FILLER (era COD STATO CACHE)
		formatField(i, AeFieldType.AN_POS, 1874, 1877 - 1874, ""); 	// Campo: FILLER (era PROVINCIA CACHE)
		formatField(i, AeFieldType.AN_POS, 1877, 1878 - 1877, ""); 	// Campo: FILLER
		formatField(i, AeFieldType.AN_POS, 1878, 1879 - 1878, ""); 	// Campo: FILLER
		formatField(i, AeFieldType.AN_POS, 1879, 1880 - 1879, ""); 	// Campo: FILLER
		formatField(i, AeFieldType.AN_POS, 1880, 1881 - 1880, ""); 	// Campo: FILLER
		formatField(i, AeFieldType.AN_POS, 1881, 1882 - 1881, ""); 	// Campo: FILLER
		formatField(i, AeFieldType.AN_POS, 1882, 1883 - 1882, ""); 	// Campo: FILLER
		formatField(i, AeFieldType.AN_POS, 1883, 1898 - 1883, ""); 	// Campo: FILLER
		formatField(i, AeFieldType.AN_POS, 1898, 1898 - 1898 + 1, "A"); 		// Campo: TIPO RECORD // @TODO: In realtà è un indicatore di fine riga																				
	}

	private void goRecordC(final Sostituto sostituto, final Cuimpresa cu_impresa) {

		setImpresaCorrente(cu_impresa.getImpresa());
		List<ValoriRecordC_CU> valori_non_posizionali = getRecordC(cu_impresa);
		if (valori_non_posizionali != null) {
			final int size = valori_non_posizionali.size();
			// Each row holds up to 75 code/value pairs, and the loop runs rows+1 times. With 150
			// values that gives 2 records. An empty list still writes one C record with only the
			// fixed fields. A null list writes none.
			final int rows = ( size - 1 ) / 75;
			for (int r=0; r<=rows; r++) {				
				i++;

				formatField(i, AeFieldType.AN_POS, 1, 1, "C"); 		// Campo: TIPO RECORD
				tot_rec_c++;
				formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva); 		// Campo: CODICE FISCALE
				formatField(i, AeFieldType.NU_POS, 18, 8, "1"); 		// Campo: PROGRESSIVO COMUNICAZIONE
				formatField(i, AeFieldType.AN_POS, 26, 42 - 26, ""); 	// Campo: FILLER (era PROTOCOLLO TELEMATICO)
				formatField(i, AeFieldType.AN_POS, 42, 8, ""); 	// Campo: DATA IMPEGNO TRASMISSIONE				
				formatField(i, AeFieldType.AN_POS, 50, 17, "");
				formatField(i, AeFieldType.AN_POS, 67, 6, "");
				formatField(i, AeFieldType.AN_POS, 73, 14, "");
				formatField(i, AeFieldType.AN_POS, 87, 1, ""); 	// Campo: FILLER (IDENTIFICATIVO METODO DI CALCOLO)
				formatField(i, AeFieldType.AN_POS, 88, 1, ""); 	// Campo: FILLER (prima era DESTINATARIO CERTIFICAZIONE)
				formatField(i, AeFieldType.AN_POS, 89, 1, ""); 	// Campo: FILLER (prima era OBBLIGO DI MARCA)

				// coppie
				int start = 90;
				for (int t=0; t<75; t++) {
					int index = t+r*75;
					// The start position advances only when a pair is written, so the pairs in the
					// last row are packed from position 90 with no gaps.
					if (size>index) {
						final ValoriRecordC_CU coppia = valori_non_posizionali.get(index);
						formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
						formatField(i, coppia.type,  start+8,  16, coppia.value);
						start += 8 + 16;
					}
				}

				formatField(i, AeFieldType.AN_POS, 1890, 8, ""); 	// Campo: PROGRESSIVO COMPLASS
				formatField(i, AeFieldType.AN_POS, 1898, 1898 - 1898 + 1, "A"); 	// Campo: TIPO RECORD // @TODO: In realtà è un indicatore di fine riga			

			}

		}
	}



	@Override
	protected void goRecordD(Culavoratore cuLav, int progressivoComunicazione) {

		final Cuimpresa cuImpresa = cuLav.getToCuImpresa();

		final Sostituto sostituto = new Sostituto(cuImpresa);
		
		// If the worker has no natural person, the percipient tax code stays null.
		String perc_cf = null;
		final Personafisica pf = cuLav.getToLavoratore().getToPersonafisica();
		if (pf != null) {
			perc_cf = pf.getCf();
		}	
	
		List<ValoriRecordD_CU> valori_non_posizionali = getRecordD(cuLav);
		
		if (valori_non_posizionali != null) {
			final int size = valori_non_posizionali.size();
			final int rows = ( size - 1 ) / 75;						
			
			// The same 75-pairs-per-row split as the C records: one D record per block of 75
			// pairs or part of it, and one for an empty list.
			for (int r=0; r<=rows; r++) {
				i++;
				formatField(i, AeFieldType.AN_POS, 1, 1, "D"); 		// Campo: TIPO RECORD
				tot_rec_d++;
				formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva); 	// Campo: CODICE FISCALE DEL SOSTITUTO D'IMPOSTA
				formatField(i, AeFieldType.NU_POS, 18, 8, "1"); 	// Campo: PROGRESSIVO DELLA COMUNICAZIONE
				formatField(i, AeFieldType.AN_POS, 26, 16, perc_cf); 	// Campo: CODICE FISCALE PERCIPIENTE
				formatField(i, AeFieldType.NU_POS, 42, 5, String.valueOf(progressivoComunicazione)); 	// Campo: PROGRESSIVO CERTIFICAZIONE
				// Both identifiers stay "0" for an ordinary transmission. For ANNULLAMENTO or
				// SOSTITUZIONE, each one takes the group's or worker's value only when that value
				// is not empty.
				String protocolloAe = "0";
				String progressivoAe = "0";
				if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO || tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
					String id1 = getCuGruppo().getIdannullamento();
					if (StringUtils.isNotEmpty(id1)) {
						protocolloAe = id1;
					}	
					String id2 =  cuLav.getProgressivoae();
					if (StringUtils.isNotEmpty(id2)) {
						progressivoAe = id2;
					}
				}
				
				formatField(i, AeFieldType.NU_POS, 47, 17, protocolloAe); 	// Campo: NUMERO PROGRESSIVO PROTOCOLLO AE
				formatField(i, AeFieldType.NU_POS, 64, 6, progressivoAe); 	// Campo: PROGRESSIVO NELL'INFORMAZIONE UNITARIA
				formatField(i, AeFieldType.AN_POS, 70, 14, ""); 	// Campo: FILLER (era NUMERO DI MATRICOLA INPS)
				
				
				// The type stays blank for an ordinary transmission. It is "S" for a replacement
				// and "A" for a cancellation.
				String strTipoTrasm = "";
				if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE)
					strTipoTrasm = "S";
				else if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO)
					strTipoTrasm = "A"; 
				formatField(i, AeFieldType.AN_POS, 84, 1, strTipoTrasm); 	// Campo: TIPOLOGIA DELLA TRASMISSIONE

				formatField(i, AeFieldType.AN_POS, 85, 4, ""); 		// Campo: FILLER
				formatField(i, AeFieldType.CB_POS, 89, 1, ""); 	// Campo: CODICE SOSTITUTO D'IMPOSTA NUOVO

				// coppie
				int start = 90;

				for (int t=0; t<75; t++) {
					int index = t+r*75;
					if (size>index) {
						final ValoriRecordD_CU coppia = valori_non_posizionali.get(index);
						formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
						formatField(i, coppia.type,  start+8,  16, coppia.value);
						start += 8 + 16;
					}
				}

				formatField(i, AeFieldType.AN_POS, 1890, 8, ""); 	// Campo: PROGRESSIVO COMPLASS
				formatField(i, AeFieldType.AN_POS, 1898, 1898 - 1898 + 1, "A"); 	// Campo: TIPO RECORD // @TODO: In realtà è un indicatore di fine riga
			}		
		}
	}

	/**
	 * All Culavoratore rows in the list belong to the same natural person. The first row supplies
	 * the percipient tax code that is stamped on every G record.
	 */
	private void goRecordG(Sostituto sostituto, List<Culavoratore> cuLavList, int progressivoCert) {

		final Map<Integer, List<ValoriRecordG_CU>> valori_non_posizionali_per_persona = creaExportCu(cuLavList);
		final Culavoratore cuLav = ListUtils.getFirst(cuLavList); // sono uguali tutti i cuLav
		final String cfPercipiente = cuLav.getToLavoratore().getToPersonafisica().getCf();
		dummy19(valori_non_posizionali_per_persona, progressivoCert, sostituto, cfPercipiente);
	}

	@SuppressWarnings("unused")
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
	 * Each map key becomes its own PROGRESSIVO COMUNICAZIONE. Each key writes at least one G
	 * record, plus one more record for every block of 75 pairs after the first.
	 */
	private void dummy19(Map<Integer, List<ValoriRecordG_CU>> valori_non_posizionali_per_cf, int progressivoCert, Sostituto sostituto, String cfPercipiente) {

		for (Entry<Integer, List<ValoriRecordG_CU>> entry : valori_non_posizionali_per_cf.entrySet()) {
			
			final Integer progvo = entry.getKey();
			final List<ValoriRecordG_CU> valori_non_posizionali_list = entry.getValue();
			int size = valori_non_posizionali_list.size();
			int rows = ( size - 1 ) / 75;
			for (int r=0; r<=rows; r++) {					
							
				i++;

				formatField(i, AeFieldType.AN_POS, 1, 1, "G"); 	// Campo: TIPO RECORD
				tot_rec_g++;
				formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);  	// Campo: CODICE FISCALE DEL SOSTITUTO D'IMPOSTA
				formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progvo)); 	// Campo: PROGRESSIVO COMUNICAZIONE
				formatField(i, AeFieldType.AN_POS, 26, 16, cfPercipiente); // Campo CODICE FISCALE PERCIPIENTE
				formatField(i, AeFieldType.NU_POS, 42, 5, String.valueOf(progressivoCert)); 	// Campo: PROGRESSIVO DELLE CERTIFICAZIONI
				formatField(i, AeFieldType.NU_POS, 47, 17, ""); 	// Campo: FILLER (era NUMERO PROGRESSIVO RISERVATO ALL'ACE)
				formatField(i, AeFieldType.NU_POS, 64, 6, ""); 	// Campo: FILLER (era PROGRESSIVO RISERVATO ALL'ACE)
				formatField(i, AeFieldType.AN_POS, 70, 14, ""); 	// Campo: FILLER (era DATI RISERVATI ALL'INPS)
				formatField(i, AeFieldType.AN_POS, 84, 1, ""); // Campo: FILLER (era TIPOLOGIA DELLA TRASMISSIONE)
				formatField(i, AeFieldType.AN_POS, 85, 4, ""); 	// Campo: FILLER (era CODICE SEDE)
				formatField(i, AeFieldType.NU_POS, 89, 1, ""); 	// Campo: FILLER (era FORNITURA ALL'AGZ PER RIPARTIZIONE QUOTA 5X1000)

				int start = 90;

				for (int t=0; t<75; t++) {
					int index = t+r*75;
					if (size>index) {
						final ValoriRecordG_CU coppia = valori_non_posizionali_list.get(index);
						formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
						formatField(i, coppia.type,  start+8,  16, coppia.value);
						start += 8 + 16;
					}
				}

				formatField(i, AeFieldType.AN_POS, 1890, 8, ""); 	// Campo: PROGRESSIVO COMPLASS
				formatField(i, AeFieldType.AN_POS, 1898, 1898 - 1898 + 1, "A"); 	// Campo: TIPO RECORD // @TODO: In realtà è un indicatore di fine riga
			}	
		}		
	}		
		
		/**
		 * Groups the CU values by record progressive, keeping the order in which each progressive
		 * first appears. Each value is filed by section: 1 to 18 go to part 1 and 22 to 27 go to
		 * part 2, and all other sections are dropped. Within one part, a later entry with the same
		 * record id and progressive overwrites the earlier one.
		 */
		private Map<Integer, List<ValoriRecordG_CU>> creaExportCu(List<Culavoratore> cuLavList) {
			
			final Cu_2020 cu = (Cu_2020) Cu_2020.factory(cuLavList, /*isParziale*/ false);
			
			cu.setBatchMode(isBatchMode());
			final Map<AeRecordKey, String> map = cu.createMap();
			final Map<AeRecordKey2, String> map2 = new LinkedHashMap<AeRecordKey2, String>();
			final Map<AeRecordKey2, String> map3 = new LinkedHashMap<AeRecordKey2, String>();
			final List<Integer> progressivi = new LinkedList<Integer>();
			
			for (final Entry<AeRecordKey, String> entry : map.entrySet()) {
				final AeRecordKey key = entry.getKey();
				final String value = entry.getValue();
				final int idSezione = key.idSezione;
				final int idRecord = key.idRecord;
				final int progressivoRecord = key.progressivoRecord;
				final AeRecordKey2 key2 = new AeRecordKey2(idRecord, progressivoRecord);
				// The list keeps each progressive only once, even when it comes from a section
				// that is later dropped. Such a progressive still gets an entry whose list
				// contains nothing from the dropped sections.
				if (!progressivi.contains(progressivoRecord)) {
					progressivi.add(progressivoRecord);
				}
					
				if (idSezione >= 1 && idSezione <= 18) {
					map2.put(key2, value);
				}
				if ( (idSezione >= 22 && idSezione <= 26 ) || 
						 (idSezione >= 27 && idSezione <= 27 ) ){
					map3.put(key2, value);
				}										
			}
										
			Map<Integer, List<ValoriRecordG_CU>> map5 = new LinkedHashMap<Integer, List<ValoriRecordG_CU>>();		
			for (Integer progressivo : progressivi) {
				final List<ValoriRecordG_CU> listParte1 = getRecordGparte1(map2, progressivo);
				final List<ValoriRecordG_CU> listParte2 = getRecordGparte2(map3, progressivo);
				// Part-1 pairs come before part-2 pairs within each progressive's list.
				final List<ValoriRecordG_CU> list = ListUtils.merge(listParte1, listParte2);
				map5.put(progressivo, list);
			}
			return map5;
			
		}
		
	private void goRecordZ(Cugruppo cuGruppo) {

		i++;

		formatField(i, AeFieldType.AN_POS, 1, 1, "Z"); 		// Campo: TIPO RECORD
		formatField(i, AeFieldType.AN_POS, 2, 14, ""); 		// Campo: FILLER
		// These totals count every B, C, D and G record written so far, including extra rows from
		// the 75-pair split. The H and L counters are never incremented in this class.
		formatField(i, AeFieldType.NU_POS, 16, 9, String.valueOf(tot_rec_b)); // Campo: NUMERO TOTALE RECORD 'B'
		formatField(i, AeFieldType.NU_POS, 25, 9, String.valueOf(tot_rec_c)); // Campo: NUMERO TOTALE RECORD 'C'
		formatField(i, AeFieldType.NU_POS, 34, 9, String.valueOf(tot_rec_d)); // Campo: NUMERO TOTALE RECORD 'D'
		formatField(i, AeFieldType.NU_POS, 43, 9, String.valueOf(tot_rec_g)); // Campo: NUMERO TOTALE RECORD 'G'
		formatField(i, AeFieldType.NU_POS, 52, 9, String.valueOf(tot_rec_h)); // Campo: NUMERO TOTALE RECORD 'H'
		formatField(i, AeFieldType.NU_POS, 61, 9, String.valueOf(tot_rec_l)); // Campo: NUMERO TOTALE RECORD 'L'
		formatField(i, AeFieldType.AN_POS, 70, 9, ""); 		// Campo: FILLER (vecchio NUMERO TOTALE RECORD 'M')
		formatField(i, AeFieldType.AN_POS, 79, 9, ""); 		// Campo: FILLER (vecchio NUMERO TOTALE RECORD 'N')
		formatField(i, AeFieldType.AN_POS, 88, 1898 - 88, ""); 		// Campo: FILLER
		formatField(i, AeFieldType.AN_POS, 1898, 1898 - 1898 + 1, "A"); 		// Campo: TIPO RECORD // @TODO: In realtà è un indicatore di fine riga
	}

}
