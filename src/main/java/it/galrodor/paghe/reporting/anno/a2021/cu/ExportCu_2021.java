/*
 * Writes the yearly CU certification as a fixed-width text file, in which every row runs from
 * position 1 to 1898 and closes with "A" at 1898. exportToFile sets the order: a single A header
 * row, then for each firm a B row, C rows when the CT section applies to an ordinary transmission,
 * and for each person D rows followed by G rows. A final Z row reports the per-type row counts.
 * All record writers share the row counter i, and C, D and G rows each pack up to 75 code/value
 * pairs.
 */
package it.galrodor.paghe.reporting.anno.a2021.cu;

import static it.galrodor.paghe.reporting.export.m770.AeFieldType.AN_NON_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.AN_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.CB_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.CF_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.CN_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.DATA_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.NU_POS;

import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2016.FirmatarioAe;
import it.galrodor.paghe.logic.anno.a2016.Incaricato;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey2;
import it.galrodor.paghe.logic.anno.a2021.Cu_2021;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordC_CU;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordD_CU;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordG_CU;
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
 * Esportazione telematica della CU in formato posizionale
 */
public class ExportCu_2021 extends ExportCu_2021_NonPos {

	/**
	 * Row that formatField writes to. A uses row 0, and every later record method increments it
	 * first, so the first B lands on row 1.
	 */
	private int i = 0;
	/**
	 * Per-type row counters, incremented once per written row and reported in the Z row.
	 */
	private int tot_rec_b = 0;
	private int tot_rec_c = 0;
	private int tot_rec_d = 0;
	private int tot_rec_g = 0;
	private int tot_rec_h = 0;
	private int tot_rec_l = 0;

	public ExportCu_2021() {
		super();
		this.setExtension(".txt");
		this.setName("CU21");
		// With the extension set above, the output file name becomes CU21.txt.
		this.setFileNameWithoutPath("CU21" + this.getExtension());
	}

	@Override
	public void exportToFile() throws InterruptedException {

		// Clears the current firm, the current worker and the abort flag before a run, because
		// checkCulav may set aborted during the loop.
		super.setImpresaCorrente(null);
		super.setLavoratoreCorrente(null);
		super.aborted = false;

		Cugruppo cuGruppo = this.getCuGruppo();

		this.goRecordA(cuGruppo);

		List<Cuimpresa> cuImprese = cuGruppo.getCuImpresaArray();
		if (cuImprese != null) { // non dovrebbe essere mai null

			for (Cuimpresa cuImpresa : cuImprese) {

				// Sostituto: dati dichirazione anagrafica e fiscali
				// incaricato
				Sostituto sostituto = new Sostituto(cuImpresa);

				Map<Personafisica, List<Culavoratore>> mapLavoratori = Culavoratore.getCuLavMap(cuImpresa);

				// B receives the number of person keys, not the number of CU entries, because
				// entries for the same person share one key.
				int num_com_dip = mapLavoratori.size();
				int num_com_aut = 0;
				this.goRecordB(cuImpresa, num_com_dip, num_com_aut);

				// C rows are produced only for the CT section on an ordinary transmission.
				// Replacement and cancellation instead warn that only certifications with a
				// progressive will be produced.
				if (this.isQuadroCt() && this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ORDINARIA) {
					this.goRecordC(sostituto, cuImpresa);
				} else {
					if (this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
						String msg = "Verrà elaborato un file telematico con le sole certificazione per le quali è stato indicato un progressivo" + Consts.NEW_LINE + "(vedi linguetta \"Dati Lavoro Dipendente)\"";
						Global.showWarning(msg);						
					} else 	if (this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
						String msg = "Verrà elaborato un file telematico con le sole certificazione per le quali è stato indicato un progressivo" + Consts.NEW_LINE + "(vedi linguetta \"Dati Lavoro Dipendente)\"";
						Global.showWarning(msg);
					}
				}

				if (mapLavoratori != null) {
					// Certification progressive restarts at 1 for each firm and is passed to both
					// the D and G rows of a person, so the third person of a firm gets 3.
					int progressCert = 1;
					for (Map.Entry<Personafisica, List<Culavoratore>> entry : mapLavoratori.entrySet()) {
						List<Culavoratore> listCuLavPerPf = entry.getValue();

						this.checkCulav(listCuLavPerPf);

						// Once aborted is set it stays set, so each later firm still gets its B
						// (and C) rows but its person loop stops at the first entry. Z is still
						// written.
						if (aborted) {
							break;
						}

						Culavoratore firstCuLav = ListUtils.getFirst(listCuLavPerPf);
						this.setLavoratoreCorrente(firstCuLav.getLavoratore());
						boolean bContinue = addRecordD(firstCuLav, progressCert);

						// il record G va messo dopo il record d
						if (bContinue && this.tipoTrasmissione != Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
							// G rows need a true result from addRecordD and a transmission type
							// other than cancellation, so cancellation files carry only D rows for
							// each person.
							this.goRecordG(sostituto, listCuLavPerPf, progressCert);
						}

						progressCert++;

					}
				}

			}

		}

		// Z comes last so that its counters include every B, C, D and G row written above.
		this.goRecordZ(cuGruppo);
		
	}

	/**
	 * Scans a person's entries. An incomplete entry triggers a confirm dialog only while
	 * continueWithWarnings is false. Answering yes sets aborted and stops the scan; answering no
	 * sets continueWithWarnings, which silences the question for all later incomplete entries.
	 */
	private void checkCulav(List<Culavoratore> listCuLavPerPf) {
		for (Culavoratore cuLav : listCuLavPerPf) {
			if (this.isCuLavOk(cuLav)) {
				continue;
			} else {
				if (this.continueWithWarnings) {
					continue;
				}
				String question = "Attenzione: non è stata compilata la CU per alcuni lavoratori" + Consts.NEW_LINE + "Verificare dal pannello \"Lavoratore\" di aver cliccato su \"Compila\".";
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

	/**
	 * Collects values from sections 1 to 18, keyed by record id, with later records replacing
	 * earlier ones for the same id. The entry counts as filled only if record id 8 has a non-empty
	 * value.
	 */
	private boolean isCuLavOk(Culavoratore cuLav) {
		Map<Integer, String> map = new LinkedHashMap<Integer, String>();
		List<Culavrecord> records = Culavrecord.getList(cuLav);
		if (records != null) {
			for (Culavrecord record : records) {
				int idsezione = record.getIdcusezione().intValue();
				if (idsezione >= 1 && idsezione <= 18) { // Solo i quadri (da A a I)
					map.put(record.getIdcurecord().intValue(), record.getValore());
				}
			}
		}
		String strDal = map.get(8);
		if (StringUtils.isNotEmpty(strDal)) {
			return true;
		}
		return false;
	}

	/**
	 * Record di testa
	 */
	private void goRecordA(Cugruppo cuGruppo) {

		dummy2();

		int anno = getAnnoModello();
		// Takes the last two digits of the model year, e.g. 2021 gives "21" and thus "CUR21" at
		// position 16.
		String fornitura_anno = String.valueOf(anno).substring(2, 4);
		formatField(i, AN_POS, 1, 1, "A"); // tipo record
		formatField(i, AN_POS, 2, 14, ""); // codice assunto dal sistema
		formatField(i, AN_POS, 16, 5, "CUR" + fornitura_anno); // identificativo del tip flusso

		// dati del fornitore
		formatField(i, NU_POS, 21, 2, String.valueOf(id_tipo_fornitore_cu));
		formatField(i, AN_POS, 23, 16, cf_fornitore);
		formatField(i, AN_POS, 39, 483, "");

		// campi vuoti
		formatField(i, AN_POS, 522, 4, "");
		formatField(i, AN_POS, 526, 4, "");
		formatField(i, AN_POS, 530, 100, "");

		formatField(i, AN_POS, 630, 1068, ""); // campi vuoti
		formatField(i, AN_POS, 1698, 200, ""); // riservato

		// Fields tile the row without gaps (39+483=522, 530+100=630, 630+1068=1698,
		// 1698+200=1898), leaving position 1898 for the closing "A".
		formatField(i, AN_POS, 1898, 1, "A");
	}

	/**
	 * Record per l'impresa (sostituto)
	 */
	private void goRecordB(Cuimpresa cu_impresa, int num_com_dip, int num_com_aut) {

		i++;

		Incaricato incaricato = new Incaricato(cu_impresa);
		Sostituto sostituto = new Sostituto(cu_impresa);
		FirmatarioAe firmatario = new FirmatarioAe(cu_impresa);

		formatField(i, AN_POS, 1, 1, "B"); // tipo record
		tot_rec_b++;
		formatField(i, AN_POS, 2, 16, sostituto.cf_piva); // codice fiscale
		// Sostituto progressive is fixed at 1 in the B, C and D rows, whereas G rows use the
		// progressive keys built by creaExportCu.
		formatField(i, NU_POS, 18, 8, "1"); // progressivo sostituto
		formatField(i, AN_POS, 26, 1, "");
		formatField(i, AN_POS, 27, 8, "");
		formatField(i, AN_POS, 35, 25, "");

		String tipoProcSw = GalrodorApp.appinfo.getAppNameAndVersionShort();
		formatField(i, AN_POS, 60, 14, tipoProcSw); // codice applicativo per tipo di procedura software
		formatField(i, AN_POS, 74, 16, "02037540412"); // identificativo del tipo di software

		formatField(i, AN_POS, 90, 1, "");
		
		// Positions 91 and 92 are flags: at most one gets "1", depending on tipoTrasmissione, and
		// an ordinary transmission leaves both blank.
		String annullamento = "";
		if (this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
			annullamento = "1";
		}
		formatField(i, CB_POS, 91, 1, annullamento); // 1 opzione annullamento
		
		String sostituzione = "";
		if (this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
			sostituzione = "1";
		}
		formatField(i, CB_POS, 92, 1, sostituzione); // 2 opzione sostituzione

		// A natural person fills surname and name at 93 and 117; otherwise the same getter
		// supplies the company name at 137.
		if (sostituto.isPersonaFisica()) {
			// Dati Personali
			formatField(i, AN_POS, 93, 24, sostituto.getCognomeODenominaz()); // cognome
			formatField(i, AN_POS, 117, 20, sostituto.nome); // nome
		} else {
			formatField(i, AN_POS, 137, 60, sostituto.getCognomeODenominaz()); // denominazione
		}

		// indirizzo email e telefono
		formatField(i, AN_POS, 197, 100, sostituto.email); // email
		formatField(i, AN_POS, 297, 12, sostituto.tel); // telefono

		// dati sostituto di imposta
		formatField(i, NU_POS, 309, 2, null);
		// Signatory CF, names and VAT number are written only for legal persons; otherwise just
		// the role code at 327 is written and the VAT field is blanked.
		if (sostituto.isPersonaGiuridica()) {
			formatField(i, CF_POS, 311, 16, firmatario.firm_cf); // codice fiscale rappresentate firmatario
			formatField(i, NU_POS, 327, 2, firmatario.firm_cod_carica); // codice carica
			formatField(i, AN_POS, 329, 24, firmatario.firm_cogn); // cognome
			formatField(i, AN_POS, 353, 20, firmatario.firm_nome); // nome
			formatField(i, CN_POS, 373, 11, firmatario.rappr_piva_ente_societa); // partita
																					// iva
		} else {
			formatField(i, NU_POS, 327, 2, firmatario.firm_cod_carica); // codice carica
			formatField(i, CN_POS, 373, 11, ""); // partita iva
		}

		formatField(i, NU_POS, 384, 18, "");
		formatField(i, NU_POS, 402, 8, String.valueOf(num_com_dip)); // numero delle certificazioni dei lavoratori
		// The CT flag is the boolean from isQuadroCt, converted to a short and then to a string.
		formatField(i, CB_POS, 410, 1, Conversion.toString(Conversion.toShort(isQuadroCt()))); // presenza quadro CT
		formatField(i, CB_POS, 411, 1, "1"); // sempre a "1"

		formatField(i, CF_POS, 412, 16, incaricato.incaricato_cf); // CF incaricato
		formatField(i, NU_POS, 428, 1, incaricato.int_impegno); // Intermediario
		formatField(i, DATA_POS, 429, 8, incaricato.getDataImpegnoAsString()); // data impegno

		formatField(i, CB_POS, 437, 1, "1"); // sempre a "1"
		formatField(i, AN_POS, 438, 1, "");
		formatField(i, AN_POS, 439, 40, "");
		formatField(i, AN_POS, 479, 2, "");
		formatField(i, AN_POS, 481, 5, "");
		formatField(i, AN_POS, 486, 35, "");

		formatField(i, AN_POS, 521, 6, "");
		formatField(i, AN_POS, 527, 3, "");
		formatField(i, AN_POS, 530, 8, "");
		formatField(i, AN_POS, 538, 1, "");
		// 539+1305=1844, where the next block of blank fields starts.
		formatField(i, AN_POS, 539, 1305, ""); // campi vuoti

		formatField(i, AN_POS, 1844, 20, "");
		formatField(i, AN_POS, 1864, 7, "");
		formatField(i, AN_POS, 1871, 3, "");
		formatField(i, AN_POS, 1874, 3, "");
		formatField(i, AN_POS, 1877, 1, "");
		formatField(i, AN_POS, 1878, 1, "");
		formatField(i, AN_POS, 1879, 1, "");
		formatField(i, AN_POS, 1880, 1, "");
		formatField(i, AN_POS, 1881, 1, "");
		formatField(i, AN_POS, 1882, 1, "");
		formatField(i, AN_POS, 1883, 15, "");

		formatField(i, AN_POS, 1898, 1, "A");

	}

	/**
	 * Record di tipo C
	 */
	private void goRecordC(Sostituto sostituto, Cuimpresa cu_impresa) {

		this.setImpresaCorrente(cu_impresa.getImpresa());
		
		List<ValoriRecordC_CU> valori_non_posizionali = this.getRecordC(cu_impresa);
		if (valori_non_posizionali != null) {
			// Creazione sequenziale dei record di tipo C, 75 coppie codice/valore per riga
			int size = valori_non_posizionali.size();
			// Row count comes from integer division: 75 pairs give (74)/75=0, i.e. one row; 76
			// give 1, i.e. two rows. An empty list gives -1/75=0 in Java, so one row with no pairs
			// is still written.
			int rows = (size - 1) / 75;
			for (int r = 0; r <= rows; r++) {
				i++; // nuova riga
				formatField(i, AN_POS, 1, 1, "C"); // tipo record
				tot_rec_c++;
				formatField(i, AN_POS, 2, 16, sostituto.cf_piva); // codice
																	// fiscale
				formatField(i, NU_POS, 18, 8, "1"); // codice progressivo del
													// sostituto
				formatField(i, AN_POS, 26, 16, "");
				formatField(i, AN_POS, 42, 8, ""); // campo vuoto
				formatField(i, AN_POS, 50, 17, "");
				formatField(i, AN_POS, 67, 6, "");
				formatField(i, AN_POS, 73, 14, ""); // campo vuoto
				formatField(i, AN_POS, 87, 1, ""); // campo vuoto
				formatField(i, AN_POS, 88, 1, "");
				formatField(i, AN_POS, 89, 1, ""); // campo vuoto
				// Each pair takes 8 chars of code and 16 of value, so 75 pairs fill positions 90
				// to 1889 (90+75*24=1890), right up to the reserved field. On a partial last row,
				// the missing slots get no formatField call.
				int start = 90;
				for (int t = 0; t < 75; t++) {
					int index = t + r * 75;
					if (size > index) {

						ValoriRecordC_CU coppia = valori_non_posizionali.get(index);

						formatField(i, AN_NON_POS, start, 8, coppia.cod); // codice
						// The value uses the field type carried by each pair, while the code is
						// always non-positional alphanumeric.
						formatField(i, coppia.type, start + 8, 16, coppia.value); // valore

						start += 8 + 16;
					}
				}
				formatField(i, AN_POS, 1890, 8, ""); // riservato
				formatField(i, AN_POS, 1898, 1, "A");
			}
		}
	}

	@Override
	protected void goRecordD(Culavoratore cuLav, int progressivoComunicazione) {

		Cuimpresa cuImpresa = cuLav.getToCuImpresa();
		
		Sostituto sostituto = new Sostituto(cuImpresa);
		Personafisica pf = cuLav.getToLavoratore().getToPersonafisica();
		// Stays null when the worker has no Personafisica, and that null is passed to the
		// percipiente field.
		String perc_cf = null;
		if (pf != null) {
			perc_cf = pf.getCf();
		}
		List<ValoriRecordD_CU> valori_non_posizionali = this.getRecordD(cuLav);
		if (valori_non_posizionali != null) {
			// Creazione sequenziale dei record (di tipo D) contenente i valori
			// della certificazione del percipiente, 75 coppie codice/valore per riga
			int size = valori_non_posizionali.size();
			int rows = (size - 1) / 75;
			for (int r = 0; r <= rows; r++) {
				i++;
				formatField(i, AN_POS, 1, 1, "D");
				tot_rec_d++;
				formatField(i, AN_POS, 2, 16, sostituto.cf_piva); // codice
																	// fiscale
				formatField(i, NU_POS, 18, 8, "1"); // codice progressivo del
													// sostituto
				formatField(i, AN_POS, 26, 16, perc_cf); // codice fiscale
															// percipiente
				formatField(i, NU_POS, 42, 5, String.valueOf(progressivoComunicazione)); // progressivo certificazione
				
				// Protocol and progressive default to "0". They take the group's cancellation id
				// and the entry's progressivoae only on replacement or cancellation, and only when
				// those are non-empty.
				String protocolloAe = "0";
				String progressivoAe = "0";
				if(this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO || this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
					String id1 = this.getCuGruppo().getIdannullamento();
					if(StringUtils.isNotEmpty(id1)) {
						protocolloAe = id1;
					}
					String id2 = cuLav.getProgressivoae();
					if(StringUtils.isNotEmpty(id2)) {
						progressivoAe = id2;
					}
				}

				formatField(i, NU_POS, 47, 17, protocolloAe); // protocollo della comunicazione da sostituire/annullare
				formatField(i, NU_POS, 64, 6, progressivoAe); // progressivo della comunicazione da sostituire/annullare
				formatField(i, AN_POS, 70, 14, ""); // campo vuoto
				// Operation letter is "S" for replacement, "A" for cancellation, and blank for an
				// ordinary transmission.
				String strTipoTrasm = "";
				if(this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
					strTipoTrasm = "S";
				} else if(this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
					strTipoTrasm = "A";
				}
				formatField(i, AN_POS, 84, 1, strTipoTrasm); // tipo operazione (S = sostituzione, A = annullamento)
				formatField(i, AN_POS, 85, 4, ""); // riservato
				formatField(i, CB_POS, 89, 1, ""); // riservato centro
				int start = 90;
				for (int t = 0; t < 75; t++) {
					int index = t + r * 75;
					if (size > index) {

						ValoriRecordD_CU coppia = valori_non_posizionali.get(index);

						formatField(i, AN_NON_POS, start, 8, coppia.cod); // codice
						formatField(i, coppia.type, start + 8, 16, coppia.value); // valore

						start += 8 + 16;
					}
				}
				formatField(i, AN_POS, 1890, 8, ""); // riservato
				formatField(i, AN_POS, 1898, 1, "A");
			}
		}
	}

	/**
	 * Record di tipo G del percipiente, uno o più per ogni progressivo
	 */
	private void goRecordG(Sostituto sostituto, List<Culavoratore> cuLavList, int progressivoCert) {
		// Values are computed over all of the person's entries together, while the percipiente CF
		// is taken from the first entry only.
		Map<Integer, List<ValoriRecordG_CU>> valori_non_posizionali_per_persona = this.creaExportCu(cuLavList);

		Culavoratore cuLav = ListUtils.getFirst(cuLavList);
		String cfPercipiente = cuLav.getToLavoratore().getToPersonafisica().getCf();

		this.writeRecordsG(valori_non_posizionali_per_persona, progressivoCert, sostituto, cfPercipiente);
	}

	/**
	 * Returns the first record whose cod equals that of recodG, or null when the list is null or
	 * nothing matches.
	 */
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

	private void writeRecordsG(Map<Integer, List<ValoriRecordG_CU>> valori_non_posizionali_per_cf, int progressivoCert, Sostituto sostituto, String cfPercipiente) {

		for (Map.Entry<Integer, List<ValoriRecordG_CU>> entry : valori_non_posizionali_per_cf.entrySet()) {
			Integer progvo = entry.getKey();
			List<ValoriRecordG_CU> valori_non_posizionali_list = entry.getValue();

			int size = valori_non_posizionali_list.size();
			// Each progressive key gets its own run of rows, split at 75 pairs per row in the same
			// way as the C and D rows.
			int rows = (size - 1) / 75;
			for (int r = 0; r <= rows; r++) {
				i++;
				formatField(i, AN_POS, 1, 1, "G"); // tipo record
				tot_rec_g++;
				formatField(i, AN_POS, 2, 16, sostituto.cf_piva); // codice
																	// fiscale
				formatField(i, NU_POS, 18, 8, String.valueOf(progvo)); // progressivo
				formatField(i, AN_POS, 26, 16, cfPercipiente); // codice fiscale
																// percipiente
				formatField(i, NU_POS, 42, 5, String.valueOf(progressivoCert)); // progressivo
																							// certificazione

				formatField(i, NU_POS, 47, 17, "");
				formatField(i, NU_POS, 64, 6, "");
				formatField(i, AN_POS, 70, 14, ""); // campo vuoto
				formatField(i, AN_POS, 84, 1, "");
				formatField(i, AN_POS, 85, 4, ""); // riservato
				formatField(i, NU_POS, 89, 1, ""); // riservato centro
				int start = 90;
				for (int t = 0; t < 75; t++) {
					int index = t + r * 75;
					if (size > index) {
						ValoriRecordG_CU coppia = valori_non_posizionali_list.get(index);

						formatField(i, AN_NON_POS, start, 8, coppia.cod); // codice
						formatField(i, coppia.type, start + 8, 16, coppia.value); // valore

						start += 8 + 16;
					}
				}
				formatField(i, AN_POS, 1890, 8, ""); // riservato
				formatField(i, AN_POS, 1898, 1, "A");
			}
		}
	}
	
	/**
	 * Crea la mappa progressivo -> valori dei record G
	 */
	private Map<Integer, List<ValoriRecordG_CU>> creaExportCu(List<Culavoratore> cuLavArray) {

		// Builds a Cu_2021 from the person's entries and copies the batch mode before asking it
		// for the value map keyed by section, record and progressive.
		Cu_2021 cu = (Cu_2021) Cu_2021.factory(cuLavArray, false);
		cu.setBatchMode(this.isBatchMode());
		Map<AeRecordKey, String> map = cu.createMap();

		Map<AeRecordKey2, String> map2 = new LinkedHashMap<AeRecordKey2, String>();
		Map<AeRecordKey2, String> map3 = new LinkedHashMap<AeRecordKey2, String>();
		List<Integer> progressivi = new LinkedList<Integer>();
		
		for (Map.Entry<AeRecordKey, String> entry : map.entrySet()) {
			AeRecordKey key = entry.getKey();
			String value = entry.getValue();

			int idSezione = key.idSezione;
			int idRecord = key.idRecord;
			int progressivoRecord = key.progressivoRecord;

			// The section is dropped from the key, so a later value with the same record id and
			// progressive in the same target map replaces an earlier one.
			AeRecordKey2 key2 = new AeRecordKey2(idRecord, progressivoRecord);
			 
			// Collects distinct progressives in first-seen order, including those that appear only
			// in sections outside both ranges below; such a progressive still gets an entry in the
			// result.
			if (!progressivi.contains(progressivoRecord)) {
				progressivi.add(progressivoRecord);
			}

			// Sections 1 to 18 feed the first part of the G values; sections 22 to 28 feed the
			// second part.
			if (idSezione >= 1 && idSezione <= 18) {
				map2.put(key2, value);
			}
			
			if ( (idSezione >= 22 && idSezione <= 27) || (idSezione >= 28 && idSezione <= 28) ) {
				map3.put(key2, value);
			}
			
		}

		Map<Integer, List<ValoriRecordG_CU>> map5 = new LinkedHashMap<Integer, List<ValoriRecordG_CU>>();
		// For each progressive, getRecordGparte1 and getRecordGparte2 build the two parts, which
		// are merged into one list in progressive order, matching the order of the G rows.
		for (Integer progressivo : progressivi) {
			
			List<ValoriRecordG_CU> listParte1 = getRecordGparte1(map2, progressivo);
			List<ValoriRecordG_CU> listParte2 = getRecordGparte2(map3, progressivo);
			
			List<ValoriRecordG_CU> list = ListUtils.merge(listParte1, listParte2);
			
			map5.put(progressivo, list);
		}
				
		return map5;
	}

	/**
	 * Record di coda
	 */
	private void goRecordZ(Cugruppo cuGroup) {
		i++;
		formatField(i, AN_POS, 1, 1, "Z"); // tipo record

		formatField(i, AN_POS, 2, 14, ""); // campo vuoto
		formatField(i, NU_POS, 16, 9, String.valueOf(tot_rec_b)); // numero record B
		formatField(i, NU_POS, 25, 9, String.valueOf(tot_rec_c)); // numero record C
		formatField(i, NU_POS, 34, 9, String.valueOf(tot_rec_d)); // numero record D
		formatField(i, NU_POS, 43, 9, String.valueOf(tot_rec_g)); // numero record G
		formatField(i, NU_POS, 52, 9, String.valueOf(tot_rec_h)); // numero record H
		formatField(i, NU_POS, 61, 9, String.valueOf(tot_rec_l)); // numero record L
		formatField(i, AN_POS, 70, 9, "");
		formatField(i, AN_POS, 79, 9, "");

		// 88+1810=1898, so the blanks reach the final position, which is then overwritten by the
		// closing "A".
		formatField(i, AN_POS, 88, 1810, ""); // campi vuoti

		formatField(i, AN_POS, 1898, 1, "A");
	}

}
