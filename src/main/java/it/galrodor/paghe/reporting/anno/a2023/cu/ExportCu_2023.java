/*
 * Writes the 2023 CU telematic file as fixed-width rows of 1898 columns, and every row ends with
 * "A" at column 1898. exportToFile sets the order: one A header, then for each company a B row, C
 * rows for ordinary sends with the CT frame, and for each person a D record through addRecordD
 * followed, except in annulment, by G rows. A Z trailer comes last and holds the row counts. The
 * row index and the per-type counters are instance fields shared by every writer, so rows must be
 * produced in this sequence. Variable-length code and value pairs spread over as many rows as
 * needed, 75 pairs per row.
 */
package it.galrodor.paghe.reporting.anno.a2023.cu;

import static it.galrodor.paghe.reporting.export.m770.AeFieldType.*;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2016.FirmatarioAe;
import it.galrodor.paghe.logic.anno.a2016.Incaricato;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey2;
import it.galrodor.paghe.logic.anno.a2023.Cu_2023;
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

/**
 * Esportazione del file telematico della CU (record A, B, C, D, G, Z).
 */
public class ExportCu_2023 extends ExportCu_2023_NonPos {

	/**
	 * Index of the row being written. Record A uses row 0, and every later writer increments it
	 * before writing, so no row is written twice.
	 */
	private int rowNumber = 0;

	/**
	 * Per-type row counters read by goRecordZ. A record split over several rows counts once per
	 * row, so 150 C pairs add 2 to tot_rec_c.
	 */
	private int tot_rec_b = 0;
	private int tot_rec_c = 0;
	private int tot_rec_d = 0;
	private int tot_rec_g = 0;
	private int tot_rec_h = 0;
	private int tot_rec_l = 0;

	/**
	 * The extension is set first because the file name is built from getExtension.
	 */
	public ExportCu_2023() {
		setExtension(".txt");
		this.setName("CU23");
		this.setFileNameWithoutPath("CU23" + this.getExtension());
	}

	/**
	 * Walks the group once: the A header first, then company by company, and Z last because it
	 * reads the counters that every earlier writer has increased.
	 */
	@Override
	public void exportToFile() throws InterruptedException {
		this.setImpresaCorrente(null); // just in case
		this.setLavoratoreCorrente(null);
		// Clearing aborted stops an abort from a previous run from ending this export at its first
		// person.
		aborted = false;
		final Cugruppo cuGruppo = this.getCuGruppo();
		goRecordA(cuGruppo);
		final List<Cuimpresa> cuImprese = cuGruppo.getCuImpresaArray();
		if (cuImprese != null) {
			for (Cuimpresa cuImpresa : cuImprese) {
				this.setImpresaCorrente(cuImpresa.getImpresa());
				// One Sostituto per company is shared by the C and G writers, while goRecordB
				// builds its own.
				final Sostituto sostituto = new Sostituto(cuImpresa);
			    // Each key is a person and its value is all of that person's Culavoratore entries.
			    // The map size is passed to record B as the number of certifications.
			    final Map<Personafisica, List<Culavoratore>> mapLavoratori = Culavoratore.getCuLavMap(cuImpresa);
				goRecordB(cuImpresa, mapLavoratori.size(), 0);
				// C rows are written only for ordinary sends with the CT frame. Replacement and
				// annulment sends instead warn that only certifications with a progressive are
				// processed.
				if(this.isQuadroCt() && tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ORDINARIA) {
					goRecordC(sostituto, cuImpresa);
				} else if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
		        	String msg = "Verrà elaborato un file telematico con le sole certificazione per le quali è stato indicato un progressivo" + Consts.NEW_LINE + "(vedi linguetta \"Dati Lavoro Dipendente)\"";
		        	Global.showWarning(msg);
				} else if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
		        	String msg = "Verrà elaborato un file telematico con le sole certificazione per le quali è stato indicato un progressivo" + Consts.NEW_LINE + "(vedi linguetta \"Dati Lavoro Dipendente)\"";
		        	Global.showWarning(msg);
				}
				if (mapLavoratori != null) {
					// The certification progressive restarts at 1 for each company, and a person's
					// D and G rows share it. It advances even when addRecordD returns false, so
					// three persons always get 1, 2 and 3.
					int progressCert = 1;
					// (Genera i RECORD D)
					for (Map.Entry<Personafisica, List<Culavoratore>> entry : mapLavoratori.entrySet()) { // Per ciascun Culavoratore = una riga di record_d					
						// Se Culavoratore non ha stampato nemmeno un culavrecord e' inutile che continui.
						final List<Culavoratore> listCuLavPerPf = entry.getValue();
						// This may ask the user a question. A confirmed stop sets aborted, and the
						// break leaves this company's person loop before anything is written for
						// that person.
						this.checkCulav(listCuLavPerPf);
						if (aborted) {
							break;
						}
						// The first Culavoratore supplies the worker for the D record, so each
						// list in the map must be non-empty.
						Culavoratore firstCuLav = ListUtils.getFirst(listCuLavPerPf);
						this.setLavoratoreCorrente(firstCuLav.getLavoratore());
						boolean bContinue = addRecordD(firstCuLav, progressCert); // Aggiunge riga al file sul disco										
						if (bContinue) {
							// Annulment sends carry only D data and no G rows.
							if (tipoTrasmissione != Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
								// Un singolo record_g per Personafisica deve contenere i dati di tutti i Culavoratore relativi a tale Personafisica.
								goRecordG(sostituto, listCuLavPerPf, progressCert);
							}
						}
						++progressCert;
					}
				}
			}
		}
		// The trailer is written even after an abort, with the counts reached so far.
		goRecordZ(cuGruppo);
	}

	/**
	 * The user is asked only while continueWithWarnings is false. Answering no sets it, so later
	 * uncompiled entries pass silently. Answering yes sets aborted and stops the scan.
	 */
	private void checkCulav(List<Culavoratore> listCuLavPerPf) {
		for(Culavoratore cuLav : listCuLavPerPf) {
			if (!isCuLavOk(cuLav)) {
				if (!continueWithWarnings) {
					String question = "Attenzione: non è stata compilata la CU per alcuni lavoratori" + Consts.NEW_LINE + "Verificare dal pannello \"Lavoratore\" di aver cliccato su \"Compila\".";
					question += Consts.NEW_LINE + "Vuoi interrompere la generazione della CU ?";
					if (it.galrodor.swing.beans.Global.showConfirm(question)) {
						aborted = true;
						break;
					} else {
						continueWithWarnings = true;
					}
				}
			}			
		}
	}
			
	/**
	 * La CU del lavoratore risulta compilata se il record 8 delle sezioni 1-18 ha un valore.
	 */
	private boolean isCuLavOk(Culavoratore cuLav) {
		// The map holds section 1 to 18 values keyed only by record id. If record 8 appears in
		// sections 2 and 5, whichever row comes later in the list overwrites the other and decides
		// the result.
		boolean res = false;
        Map<Integer, String> map = new LinkedHashMap<Integer, String>();
        List<Culavrecord> rows = Culavrecord.getList(cuLav);
        if (rows != null) {
            for(Culavrecord row : rows)  { 
            	int idsezione = row.getIdcusezione().intValue();
            	if (idsezione >= 1 && idsezione <= 18) {
            		map.put(row.getIdcurecord().intValue(), row.getValore());
            	}
            }
        }
        // If record 8 is absent or empty, res stays false and the CU counts as not compiled.
        String strDal = map.get(8);
        if (StringUtils.isNotEmpty(strDal)) {
		    res = true;
        }
        return res;
	}		    
	
	/**
	 * Header row at rowNumber 0, with no increment. The fields are contiguous, for example
	 * 23+16=39 and 39+483=522, up to a filler ending at 1897 before the closing "A".
	 */
	private void goRecordA(Cugruppo cuGruppo) {
		dummy2();
		final int anno_mod = getAnnoModello();
		// Takes the last two digits of the model year, so 2023 gives "23" and the model code
		// "CUR23". This needs a year with at least four digits.
		final String fornitura_anno = String.valueOf(anno_mod).substring(2, 4);
		formatField(rowNumber, AN_POS, 1, 1, "A");
		formatField(rowNumber, AN_POS, 2, 14, "");
		formatField(rowNumber, AN_POS, 16, 5, "CUR" + fornitura_anno); // modello di certificazione
		formatField(rowNumber, NU_POS, 21, 2, String.valueOf(id_tipo_fornitore_cu));
		formatField(rowNumber, AN_POS, 23, 16, cf_fornitore); // cod. fiscale dichiarante
		formatField(rowNumber, AN_POS, 39, 483, "");
		formatField(rowNumber, AN_POS, 522, 4, "");
		formatField(rowNumber, AN_POS, 526, 4, "");
		formatField(rowNumber, AN_POS, 530, 100, "");
		formatField(rowNumber, AN_POS, 630, 1068, "");
		formatField(rowNumber, AN_POS, 1698, 200, "");
		formatField(rowNumber, AN_POS, 1898, 1, "A");
	}

	/**
	 * num_com_dip goes to column 402 as the count of certifications.
	 */
	private void goRecordB(Cuimpresa cu_impresa, int num_com_dip, int num_com_aut) {
		rowNumber++;
		final Incaricato incaricato = new Incaricato(cu_impresa);
		final Sostituto sostituto = new Sostituto(cu_impresa);
		final FirmatarioAe firmatario = new FirmatarioAe(cu_impresa);

		formatField(rowNumber, AN_POS, 1, 1, "B");
		tot_rec_b++;
		formatField(rowNumber, AN_POS, 2, 16, sostituto.cf_piva);
		formatField(rowNumber, NU_POS, 18, 8, "1"); // progr sost ma tanto e' 1/1 //TODO gestirlo come argomento?
		formatField(rowNumber, AN_POS, 26, 1, "");
		formatField(rowNumber, AN_POS, 27, 8, "");
		formatField(rowNumber, AN_POS, 35, 25, "");

		String tipoProcSw = GalrodorApp.appinfo.getAppNameAndVersionShort();
		formatField(rowNumber, AN_POS, 60, 14, tipoProcSw);
		formatField(rowNumber, AN_POS, 74, 16, "01234567890");
		formatField(rowNumber, AN_POS, 90, 1, "");
		String annullamento = "";
		// Columns 91 and 92 are separate flags. Annulment writes "1" in the first, replacement
		// writes "1" in the second, and an ordinary send leaves both blank.
		if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
			annullamento = "1";
		}
		formatField(rowNumber, AeFieldType.CB_POS, 91, 1, annullamento);
		String sostituzione = "";
		if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
			sostituzione = "1";
		}		
		formatField(rowNumber, AeFieldType.CB_POS, 92, 1, sostituzione); // sostituzione delle precedenti comunicazioni
		// A natural person fills surname (width 24) at 93 and name (width 20) at 117. Any other
		// withholder fills the 60-wide denomination at 137, leaving the other block unwritten.
		if (sostituto.isPersonaFisica()) {			
			formatField(rowNumber, AN_POS, 93, 24, sostituto.getCognomeODenominaz());
			formatField(rowNumber, AN_POS, 117, 20, sostituto.nome);
		} else {
			formatField(rowNumber, AN_POS, 137, 60, sostituto.getCognomeODenominaz());
		}
		formatField(rowNumber, AN_POS, 197, 100, sostituto.email);
		formatField(rowNumber, AN_POS, 297, 12, sostituto.tel);		
		formatField(rowNumber, NU_POS, 309, 2, null);
		// Signer identity and company VAT are written only for legal persons. Otherwise only the
		// office code and a blank VAT field go out.
		if (sostituto.isPersonaGiuridica()) { // Sostituto Giuridico
			formatField(rowNumber, CF_POS, 311, 16, firmatario.firm_cf); // Compilare solo in caso di firmatario
			formatField(rowNumber, NU_POS, 327, 2, firmatario.firm_cod_carica); // Compilare solo in caso di firmatario 
			formatField(rowNumber, AN_POS, 329, 24, firmatario.firm_cogn); // Compilare solo in caso di firmatario
			formatField(rowNumber, AN_POS, 353, 20, firmatario.firm_nome);// Compilare solo in caso di firmatario
			formatField(rowNumber, CN_POS, 373, 11, firmatario.rappr_piva_ente_societa);
		} else { // Sostituto fisico
			formatField(rowNumber, NU_POS, 327, 2, firmatario.firm_cod_carica); // Compilare solo in caso di firmatario
			formatField(rowNumber, CN_POS, 373, 11, ""); // rappr_piva_ente_societa
		}
		formatField(rowNumber, NU_POS, 384, 18, "");
		formatField(rowNumber, NU_POS, 402, 8, String.valueOf(num_com_dip));
		// The CT frame flag comes from isQuadroCt converted to a short. The same flag decides in
		// exportToFile whether C rows follow for ordinary sends.
		formatField(rowNumber, CB_POS, 410, 1, Conversion.toString(Conversion.toShort(isQuadroCt())));
		formatField(rowNumber, CB_POS, 411, 1, "1");
		// Any supplier type other than SOSTITUTO is treated as an intermediary and fills its CF,
		// commitment and commitment date. A withholder writes "0", an all-zero date and "0".
		if (!tipo_fornitore.equals(AeUtils.TIPO_FORNITORE.SOSTITUTO)) { // incaricato
			formatField(rowNumber, CF_POS, 412, 16, incaricato.incaricato_cf);
			formatField(rowNumber, NU_POS, 428, 1, incaricato.int_impegno);
			formatField(rowNumber, DATA_POS, 429, 8, incaricato.getDataImpegnoAsString());
			formatField(rowNumber, CB_POS, 437, 1, "1");
		} else { // Sostituto
			formatField(rowNumber, NU_POS, 428, 1, "0");
			formatField(rowNumber, DATA_POS, 429, 8, "00000000"); // mandatory
			formatField(rowNumber, CB_POS, 437, 1, "0");
		}
		formatField(rowNumber, AN_POS, 438, 1, "");
		formatField(rowNumber, AN_POS, 439, 40, "");
		formatField(rowNumber, AN_POS, 479, 2, "");
		formatField(rowNumber, AN_POS, 481, 5, "");
		formatField(rowNumber, AN_POS, 486, 35, "");
		formatField(rowNumber, AN_POS, 521, 6, "");
		formatField(rowNumber, CB_POS, 527, 1, "");
		formatField(rowNumber, AN_POS, 528, 11, "");
		formatField(rowNumber, AN_POS, 539, 16, "");
		formatField(rowNumber, AN_POS, 555, 1289, "");
		formatField(rowNumber, AN_POS, 1844, 20, "");
		formatField(rowNumber, AN_POS, 1864, 7, "");
		formatField(rowNumber, AN_POS, 1871, 3, ""); // prov_ufficio_Ae
		formatField(rowNumber, AN_POS, 1874, 3, "");
		formatField(rowNumber, AN_POS, 1877, 1, "");		
		formatField(rowNumber, AN_POS, 1878, 1, "");
		formatField(rowNumber, AN_POS, 1879, 1, "");
		formatField(rowNumber, AN_POS, 1880, 1, "");
		formatField(rowNumber, AN_POS, 1881, 1, "");
		formatField(rowNumber, AN_POS, 1882, 1, "");
		formatField(rowNumber, AN_POS, 1883, 15, "");
		formatField(rowNumber, AN_POS, 1898, 1, "A");
	}

	/**
	 * Writes nothing if getRecordC returns null. Otherwise each row repeats the withholder header
	 * before its share of pairs.
	 */
	private void goRecordC(Sostituto sostituto, Cuimpresa cu_impresa) {
		List<ValoriRecordC_CU> valori_non_posizionali = getRecordC(cu_impresa);
		if (valori_non_posizionali != null) {
			final int size = valori_non_posizionali.size();
			final int maxRowSize = 75;
			// Each row holds up to 75 code and value pairs, and pair fields take 8+16 characters
			// starting at 90, so 75 pairs end at 1889 before the filler at 1890. With 150 pairs,
			// rows is 1 and r runs 0..1, so two full rows are written. With an empty list
			// one row with only the header is still written.
			final int rows = (size - 1) / maxRowSize;
			for (int r = 0; r <= rows; r++) {
				rowNumber++;
				formatField(rowNumber, AN_POS, 1, 1, "C");
				tot_rec_c++;
				formatField(rowNumber, AN_POS, 2, 16, sostituto.cf_piva);
				formatField(rowNumber, NU_POS, 18, 8, "1");
				formatField(rowNumber, AN_POS, 26, 16, "");
				formatField(rowNumber, AN_POS, 42, 8, "");
				formatField(rowNumber, AN_POS, 50, 17, "");
				formatField(rowNumber, AN_POS, 67, 6, "");
				formatField(rowNumber, AN_POS, 73, 14, "");
				formatField(rowNumber, AN_POS, 87, 1, "");
				formatField(rowNumber, AN_POS, 88, 1, "");
				formatField(rowNumber, AN_POS, 89, 1, "");
				int start = 90;
				// Each row r holds pairs 75r to 75r+74. With 80 pairs, row 0 gets 0 to 74 and row
				// 1 gets 75 to 79 while the loop skips the rest. start moves by 24 only for
				// written pairs, so later columns up to 1889 are not set here.
				for (int t = 0; t < maxRowSize; t++) {
					final int index = t + r * maxRowSize;
					if (size > index) {
						ValoriRecordC_CU coppia = valori_non_posizionali.get(index);
						// The code is written as non-positional text, and the value uses the field
						// type carried by the pair.
						formatField(rowNumber, AN_NON_POS, start, 8, coppia.cod);
						formatField(rowNumber, coppia.type, start + 8, 16, coppia.value);
						start = start + 8 + 16;
					}
				}
				formatField(rowNumber, AN_POS, 1890, 8, "");
				formatField(rowNumber, AN_POS, 1898, 1, "A");
			}
		}
	}

	/**
	 * Writes the D rows for one Culavoratore and repeats the header on each continuation row. The
	 * percipient CF stays null when the worker has no Personafisica.
	 */
	@Override
	protected void goRecordD(Culavoratore cuLav, final int progressivoComunicazione) {		
		Cuimpresa cuImpresa = cuLav.getToCuImpresa();
		final Sostituto sostituto = new Sostituto(cuImpresa);
		Personafisica pf = cuLav.getLavoratore().getToPersonafisica();
		String perc_cf = null;
		if (pf != null) {
			perc_cf = pf.getCf();
		}		
		List<ValoriRecordD_CU> valori_non_posizionali = getRecordD(cuLav);
		if (valori_non_posizionali != null) {
			final int size = valori_non_posizionali.size();
			final int maxRowSize = 75;
			final int rows = (size - 1) / maxRowSize;
			for (int r = 0; r <= rows; r++) {
				rowNumber++;
				formatField(rowNumber, AN_POS, 1, 1, "D");
				tot_rec_d++;
				formatField(rowNumber, AN_POS, 2, 16, sostituto.cf_piva);
				formatField(rowNumber, NU_POS, 18, 8, "1");
				formatField(rowNumber, AN_POS, 26, 16, perc_cf);
				formatField(rowNumber, NU_POS, 42, 5, String.valueOf(progressivoComunicazione));
				// Protocol and progressive default to "0" for ordinary sends. For replacement or
				// annulment they take the group's annulment id and this entry's progressive when
				// those are non-empty.
				String protocolloAe = "0";
				String progressivoAe = "0";
				if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO
						|| tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
					String id1 = getCuGruppo().getIdannullamento();
					if (StringUtils.isNotEmpty(id1)) {
						protocolloAe = id1;
					}
					String id2 = cuLav.getProgressivoae();
					if (StringUtils.isNotEmpty(id2)) {
						progressivoAe = id2;
					}
				}				
				formatField(rowNumber, NU_POS, 47, 17, protocolloAe);
				formatField(rowNumber, NU_POS, 64, 6, progressivoAe);
				formatField(rowNumber, AN_POS, 70, 14, "");
				String strTipoTrasm = "";
				if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
					strTipoTrasm = "S";
				} else if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
					strTipoTrasm = "A";
				}
				// "S" marks replacement, "A" marks annulment, and ordinary sends leave the field
				// blank.
				formatField(rowNumber, AN_POS, 84, 1, strTipoTrasm);
				formatField(rowNumber, AN_POS, 85, 4, "");				
				formatField(rowNumber, CB_POS, 89, 1, "");				
				int start = 90;
				for (int t = 0; t < maxRowSize; t++) {
					final int index = t + r * maxRowSize;
					if (size > index) {
						ValoriRecordD_CU coppia = valori_non_posizionali.get(index);
						formatField(rowNumber, AN_NON_POS, start, 8, coppia.cod);
						formatField(rowNumber, coppia.type, start + 8, 16, coppia.value);
						start = start + 8 + 16;
					}
				}
				formatField(rowNumber, AN_POS, 1890, 8, "");
				formatField(rowNumber, AN_POS, 1898, 1, "A");
			}
		}
	}
	
	/**
	 * Builds the per-progressive pair lists from all of the person's entries, then writes them.
	 * The percipient CF comes from the first entry, which must have a Personafisica.
	 */
	private void goRecordG(Sostituto sostituto, List<Culavoratore> cuLavList, final int progressivoCert) {		
		Map<Integer, List<ValoriRecordG_CU>> valori_non_posizionali_per_persona = creaExportCu(cuLavList);
		Culavoratore cuLav = ListUtils.getFirst(cuLavList);
		String cfPercipiente = cuLav.getLavoratore().getToPersonafisica().getCf();
		goRecordGs(valori_non_posizionali_per_persona, progressivoCert, sostituto, cfPercipiente);
	}
	
	private ValoriRecordG_CU searchSameCod(List<ValoriRecordG_CU> records, ValoriRecordG_CU recodG) {
		if (records != null) {
			for (ValoriRecordG_CU _record : records) {
				if (_record.cod.equals(recodG.cod)) {
					return _record;
				}
			}
		}
		return null;
	}

	/**
	 * Writes one group of G rows for each progressive key, in map order. Unlike B, C and D, column
	 * 18 carries the key instead of "1". Column 42 repeats the certification progressive used by
	 * the matching D rows.
	 */
	private void goRecordGs(Map<Integer, List<ValoriRecordG_CU>> valori_non_posizionali_per_cf, final int progressivoCert, Sostituto sostituto, String cfPercipiente) {
		for (Map.Entry<Integer, List<ValoriRecordG_CU>> entry : valori_non_posizionali_per_cf.entrySet()) {
			Integer progvo = entry.getKey();
			List<ValoriRecordG_CU> valori_non_posizionali_list = entry.getValue();
			final int size = valori_non_posizionali_list.size();			
			final int maxRowSize = 75;
			// For an empty list, (0-1)/75 is 0 under Java integer division, so one G row with only
			// the header is still written.
			final int rows = (size - 1) / maxRowSize;
			for (int r = 0; r <= rows; r++) {
				rowNumber++;
				formatField(rowNumber, AN_POS, 1, 1, "G");
				tot_rec_g++;
				formatField(rowNumber, AN_POS, 2, 16, sostituto.cf_piva);
				formatField(rowNumber, NU_POS, 18, 8, String.valueOf(progvo));
				formatField(rowNumber, AN_POS, 26, 16, cfPercipiente);
				formatField(rowNumber, NU_POS, 42, 5, String.valueOf(progressivoCert));
				formatField(rowNumber, NU_POS, 47, 17, "");
				formatField(rowNumber, NU_POS, 64, 6, "");
				formatField(rowNumber, AN_POS, 70, 14, "");
				formatField(rowNumber, AN_POS, 84, 1, "");
				formatField(rowNumber, AN_POS, 85, 4, "");				
				formatField(rowNumber, NU_POS, 89, 1, "");
				int start = 90;
				for (int t = 0; t < maxRowSize; t++) {
					final int index = t + r * maxRowSize;
					if (size > index) {
						ValoriRecordG_CU coppia = valori_non_posizionali_list.get(index);
						formatField(rowNumber, AN_NON_POS, start, 8, coppia.cod);
						formatField(rowNumber, coppia.type, start + 8, 16, coppia.value);
						start = start + 8 + 16;
					}
				}
				formatField(rowNumber, AN_POS, 1890, 8, "");
				formatField(rowNumber, AN_POS, 1898, 1, "A");
			}
		}
	}

	/**
	 * Builds the CU data for the person's entries with this export's batch mode, then regroups its
	 * field map by progressive into G pair lists.
	 */
	private Map<Integer, List<ValoriRecordG_CU>> creaExportCu(List<Culavoratore> cuLavList) {
		final Cu_2023 cu = (Cu_2023) Cu_2023.factory(cuLavList, false);
		cu.setBatchMode(this.isBatchMode());
		Map<AeRecordKey, String> map = cu.createMap();
		Map<AeRecordKey2, String> map2 = new LinkedHashMap<AeRecordKey2, String>();
		Map<AeRecordKey2, String> map3 = new LinkedHashMap<AeRecordKey2, String>();		
		List<Integer> progressivi = new LinkedList<Integer>();
		for (Map.Entry<AeRecordKey, String> entry : map.entrySet()) { // Per ciascuna posizione dei campi delle specifiche PDF
			final AeRecordKey key = entry.getKey();
			final String value = entry.getValue();
			int idSezione = key.idSezione;
			int idRecord = key.idRecord;
			int progressivoRecord = key.progressivoRecord; // Progressivo controcertificazione
			// The new key drops the section id. The same record and progressive from different
			// sections therefore collide, and the later entry wins.
			AeRecordKey2 key2 = new AeRecordKey2(idRecord, progressivoRecord);
			// progressivi keeps each distinct progressive once, in first-seen order.
			if (!progressivi.contains(progressivoRecord)) {
				progressivi.add(progressivoRecord);
			}
			if (idSezione >= 1 && idSezione <= 18) {
				map2.put(key2, value); 
			}
			// Sections 22 to 28 go to the second part; the second range covers section 28 alone.
			if ((idSezione >= 22 && idSezione <= 27) || (idSezione >= 28 && idSezione <= 28)) {
				map3.put(key2, value);
			}
		}
		// A LinkedHashMap keeps progressives in first-seen order, which sets the order of the G
		// row groups.
		final Map<Integer, List<ValoriRecordG_CU>> map5 = new LinkedHashMap<Integer, List<ValoriRecordG_CU>>();
		// gestione della controcertificazione
		for (Integer progressivo : progressivi) {
			List<ValoriRecordG_CU> listParte1 = getRecordGparte1(map2, progressivo);
			List<ValoriRecordG_CU> listParte2 = getRecordGparte2(map3, progressivo);
			// Part one, from sections 1 to 18, comes before part two, from sections 22 to 28, in
			// each merged list.
			List<ValoriRecordG_CU> list = ListUtils.merge(listParte1, listParte2);
			map5.put(progressivo, list);
		}
		return map5;
	}

	/**
	 * Trailer row with 9-digit counters from column 16 onward. Three B rows, for example, give "3"
	 * in the numeric field at columns 16 to 24.
	 */
	private void goRecordZ(Cugruppo cuGroup) {
		rowNumber++;
		formatField(rowNumber, AN_POS, 1, 1, "Z");
		formatField(rowNumber, AN_POS, 2, 14, "");
		formatField(rowNumber, NU_POS, 16, 9, String.valueOf(tot_rec_b));
		formatField(rowNumber, NU_POS, 25, 9, String.valueOf(tot_rec_c));
		formatField(rowNumber, NU_POS, 34, 9, String.valueOf(tot_rec_d));
		formatField(rowNumber, NU_POS, 43, 9, String.valueOf(tot_rec_g));
		formatField(rowNumber, NU_POS, 52, 9, String.valueOf(tot_rec_h));
		formatField(rowNumber, NU_POS, 61, 9, String.valueOf(tot_rec_l));
		formatField(rowNumber, AN_POS, 70, 9, ""); // Numero record 'R'
		formatField(rowNumber, AN_POS, 79, 9, "");
		formatField(rowNumber, AN_POS, 88, 1810, "");
		formatField(rowNumber, AN_POS, 1898, 1, "A");
	}
}
