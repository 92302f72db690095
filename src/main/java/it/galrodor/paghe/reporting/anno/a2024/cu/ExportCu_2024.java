package it.galrodor.paghe.reporting.anno.a2024.cu;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2016.FirmatarioAe;
import it.galrodor.paghe.logic.anno.a2016.Incaricato;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey2;
import it.galrodor.paghe.logic.anno.a2024.Cu_2024;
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

public class ExportCu_2024 extends ExportCu_2024_NonPos {

	/**
	 * Shared record counter: every go/add method increments it before writing, so record A is
	 * written at 0 and each later record takes the next row.
	 */
	private int i = 0; // Rappresenta il numero del record del file (righe del file)

	private int tot_rec_b = 0;
	private int tot_rec_c = 0;
	private int tot_rec_d = 0;
	private int tot_rec_g = 0;
	private int tot_rec_h = 0;
	private int tot_rec_l = 0;

	public ExportCu_2024() {
		this.setExtension(".txt");
		this.setName("CU24");
		this.setFileNameWithoutPath("CU24" + this.getExtension());
	}

	private String getNameReport() {
		return "CU" + getFornituraAnno();
	}

	@Override
	public void exportToFile() throws InterruptedException {
		setImpresaCorrente(null);
		setLavoratoreCorrente(null);
		aborted = false;

		Cugruppo cuGruppo = this.getCuGruppo();
		this.goRecordA(cuGruppo);
		List<Cuimpresa> cuImprese = cuGruppo.getCuImpresaArray();
		if (cuImprese != null) {
			for (Cuimpresa cuImpresa : cuImprese) {
				setImpresaCorrente(cuImpresa.getImpresa());
				Sostituto sostituto = new Sostituto(cuImpresa); // TODO: spostare nel goRecordB
				Map<Personafisica, List<Culavoratore>> mapLavoratori = Culavoratore.getCuLavMap(cuImpresa); // FIXME:
																											// queste
																											// non
																											// sono
																											// solo
																											// solo
																											// salvate?
				this.goRecordB(cuImpresa, mapLavoratori.size(), 0); // FIXME: forzare l'inizio dei progressoveri a 1 in
																	// sostanziale
				if (this.isQuadroCt() && this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ORDINARIA) {
					this.goRecordC(sostituto, cuImpresa);
				} else if (this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
					String msg = "Verrà elaborato un file telematico con le sole certificazione per le quali è stato indicato un progressivo"
							+ Consts.NEW_LINE + "(vedi linguetta \"Dati Lavoro Dipendente)\"";
					Global.showWarning(msg);
				} else if (this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
					String msg = "Verrà elaborato un file telematico con le sole certificazione per le quali è stato indicato un progressivo"
							+ Consts.NEW_LINE + "(vedi linguetta \"Dati Lavoro Dipendente)\"";
					Global.showWarning(msg);
				}
				// This check comes after mapLavoratori.size() has already been called above, so a
				// null map fails there first.
				if (mapLavoratori != null) {
					// Certification progressive restarts at 1 for each company and is shared by
					// the D and G records of the same person, so both must receive the same value.
					int progressCert = 1;
					for (Map.Entry<Personafisica, List<Culavoratore>> entry : mapLavoratori.entrySet()) {
						List<Culavoratore> listCuLavPerPf = entry.getValue();
						this.checkCulav(listCuLavPerPf);
						// Stop at the first person whose check the user chose to abort; the
						// remaining people of this company get no records, but the loop over
						// companies continues and the Z record is still written.
						if (this.aborted) {
							break;
						}
						Culavoratore firstCuLav = ListUtils.getFirst(listCuLavPerPf);
						setLavoratoreCorrente(firstCuLav.getLavoratore());
						// G records are written only when the D step returns true, and never for a
						// cancellation, which sends D records alone.
						boolean bContinue = this.addRecordD(firstCuLav, progressCert);
						if (bContinue && this.tipoTrasmissione != Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
							this.goRecordG(sostituto, listCuLavPerPf, progressCert);
						}
						progressCert++;
					}
				}
			}
		}
		// goRecordZ
		this.goRecordZ(cuGruppo);
	}

	private void checkCulav(List<Culavoratore> listCuLavPerPf) {
		for (Culavoratore cuLav : listCuLavPerPf) {
			if (!this.isCuLavOk(cuLav)) {
				// The question is asked once per export: after the first "no",
				// continueWithWarnings is set and later incomplete workers pass silently.
				if (!this.continueWithWarnings) { // <--- alert
					String question = "Attenzione: non è stata compilata la CU per alcuni lavoratori" + Consts.NEW_LINE
							+ "Verificare dal pannello \"Lavoratore\" di aver cliccato su \"Compila\".";
					question += Consts.NEW_LINE + "Vuoi interrompere la generazione della CU ?";
					if (it.galrodor.swing.beans.Global.showConfirm(question)) {
						this.aborted = true;
						break;
					}
					this.continueWithWarnings = true;
				}
			}
		}
	}

	private boolean isCuLavOk(Culavoratore cuLav) {
		Map<Integer, String> map = new LinkedHashMap<Integer, String>();
		List<Culavrecord> records = Culavrecord.getList(cuLav);
		if (records != null) {
			for (Culavrecord record : records) {
				int idsezione = record.getIdcusezione();
				// Only sections 1 to 19 take part in the completeness check; other section ids are
				// ignored.
				if (idsezione >= 1 && idsezione <= 19) { // Scarto le sezioni esportazione on-line e altre chiavi di lavstipe.
					map.put(record.getIdcurecord().intValue(), record.getValore());
				}
			}
		}
		// Fisso punti di sgancio sulla base di campi obbligatori
		String strDal = map.get(8);
		if (StringUtils.isNotEmpty(strDal)) {
			return true;
		}
		return false;
	}

	private void goRecordA(Cugruppo cuGroup) {
		this.dummy2();
		// ogni stringa viene formattata con il suo tipo e la formattatura imposta nel file dbf ti CU
		this.formatField(i, AeFieldType.AN_POS, 1, 1, "A");
		this.formatField(i, AeFieldType.AN_POS, 2, 14, ""); // uso futuro
		this.formatField(i, AeFieldType.AN_POS, 16, 5, "CUR" + this.getFornituraAnno());
		this.formatField(i, AeFieldType.NU_POS, 21, 2, String.valueOf(this.id_tipo_fornitore_cu));
		this.formatField(i, AeFieldType.AN_POS, 23, 16, this.cf_fornitore);
		this.formatField(i, AeFieldType.AN_POS, 39, 483, ""); // uso futuro
		this.formatField(i, AeFieldType.AN_POS, 522, 4, "");// uso futuro
		this.formatField(i, AeFieldType.AN_POS, 526, 4, "");// uso futuro
		this.formatField(i, AeFieldType.AN_POS, 530, 100, "");// campo libero Software house
		this.formatField(i, AeFieldType.AN_POS, 630, 1068, "");// uso futuro
		this.formatField(i, AeFieldType.AN_POS, 1698, 200, "");// campo libero Codifica specifica intermediario
		this.formatField(i, AeFieldType.AN_POS, 1898, 1, "A");// progressivo record Alla fine del file sarà uguale al numero totale di righe
	}

	/**
	 * The B record's number of certifications is the count of distinct persons, not of worker
	 * rows, since the map is keyed by Personafisica.
	 */
	private void goRecordB(Cuimpresa cu_impresa, int num_com_dip, int num_com_aut) {
		i++;
		Incaricato incaricato = new Incaricato(cu_impresa);
		// Nel programma faccio la distinzione sulla fornitura in base a chi effettua la trasmissione (o il Sostituto (impresa)
		// o l'incaricato):
		Sostituto sostituto = new Sostituto(cu_impresa);
		FirmatarioAe firmatario = new FirmatarioAe(cu_impresa);
		// Noi facciamo sempre fornitura individuale
		this.formatField(i, AeFieldType.AN_POS, 1, 1, "B");
		this.tot_rec_b++;
		this.formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
		this.formatField(i, AeFieldType.NU_POS, 18, 8, "1");
		this.formatField(i, AeFieldType.AN_POS, 26, 1, "");
		this.formatField(i, AeFieldType.AN_POS, 27, 8, ""); // dataCamereCompensazione solo per soggetti Tipo=99 "Altro"
		this.formatField(i, AeFieldType.AN_POS, 35, 25, ""); // protocollazione (n.telematico)

		String tipoProcSw = GalrodorApp.appinfo.getAppNameAndVersionShort();
		this.formatField(i, AeFieldType.AN_POS, 60, 14, tipoProcSw); // tipoProcSw,
		this.formatField(i, AeFieldType.AN_POS, 74, 16, "00000000000"); // a carico di chi ? (questo è il codice del ns programma)
		this.formatField(i, AeFieldType.AN_POS, 90, 1, ""); // tipoTenutaCAF
		String annullamento = "";
		// Columns 91 and 92 are mutually exclusive flags, set to "1" only for cancellation and
		// replacement respectively.
		if (this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
			annullamento = "1";
		}
		this.formatField(i, AeFieldType.CB_POS, 91, 1, annullamento);
		String sostituzione = "";
		if (this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
			sostituzione = "1";
		}
		this.formatField(i, AeFieldType.CB_POS, 92, 1, sostituzione);
		if (sostituto.isPersonaFisica()) {
			this.formatField(i, AeFieldType.AN_POS, 93, 24, sostituto.getCognomeODenominaz());
			this.formatField(i, AeFieldType.AN_POS, 117, 20, sostituto.nome);
		} else {
			this.formatField(i, AeFieldType.AN_POS, 137, 60, sostituto.getCognomeODenominaz()); // denominazione
		}
		this.formatField(i, AeFieldType.AN_POS, 197, 100, sostituto.email);
		this.formatField(i, AeFieldType.AN_POS, 297, 12, sostituto.tel);
		this.formatField(i, AeFieldType.NU_POS, 309, 2, null); // prefisso tel. forzato a stringa vuota
		// For a legal person, the signatory's details fill columns 311 to 383; otherwise only the
		// role code is written and the company VAT field is left blank.
		if (sostituto.isPersonaGiuridica()) { // <-- non solo persona giuridica, anche ENTE
			this.formatField(i, AeFieldType.CF_POS, 311, 16, firmatario.firm_cf);
			this.formatField(i, AeFieldType.NU_POS, 327, 2, firmatario.firm_cod_carica);
			this.formatField(i, AeFieldType.AN_POS, 329, 24, firmatario.firm_cogn);
			this.formatField(i, AeFieldType.AN_POS, 353, 20, firmatario.firm_nome);
			this.formatField(i, AeFieldType.CN_POS, 373, 11, firmatario.rappr_piva_ente_societa);
		} else {
			this.formatField(i, AeFieldType.NU_POS, 327, 2, firmatario.firm_cod_carica);
			this.formatField(i, AeFieldType.CN_POS, 373, 11, "");
		}
		this.formatField(i, AeFieldType.NU_POS, 384, 18, ""); // telefax
		this.formatField(i, AeFieldType.NU_POS, 402, 8, String.valueOf(num_com_dip));
		this.formatField(i, AeFieldType.CB_POS, 410, 1, Conversion.toString(Conversion.toShort(this.isQuadroCt())));
		this.formatField(i, AeFieldType.CB_POS, 411, 1, "1"); // tipo invio trattamenti integrativi. (Vanno sempre invati).
		// When the supplier is not the withholding agent itself, the intermediary's tax code,
		// commitment and date are written; otherwise fixed zero values are written.
		if (!this.tipo_fornitore.equals(AeUtils.TIPO_FORNITORE.SOSTITUTO)) {
			this.formatField(i, AeFieldType.CF_POS, 412, 16, incaricato.incaricato_cf);
			this.formatField(i, AeFieldType.NU_POS, 428, 1, incaricato.int_impegno);
			this.formatField(i, AeFieldType.DATA_POS, 429, 8, incaricato.getDataImpegnoAsString());
			this.formatField(i, AeFieldType.CB_POS, 437, 1, "1");
		} else { // "Invio con modalità ordinarie"; utilizzato per forzare sia i dati relativi
					// all'incaricato della trasmissione sfiano ignorati.
			this.formatField(i, AeFieldType.NU_POS, 428, 1, "0");
			this.formatField(i, AeFieldType.DATA_POS, 429, 8, "00000000");
			this.formatField(i, AeFieldType.CB_POS, 437, 1, "0");
		}
		// TODO: tip_ente_sogge ??? Facoltativo, da inviare solo per i soggetti che non
		// rientrano nelle categorie da 1 a 8 fra quelli evidenziati nell’elenco non
		// compilare
		this.formatField(i, AeFieldType.AN_POS, 438, 1, "");// <-- inspiegabilmente lo spazio di una colonna
		this.formatField(i, AeFieldType.AN_POS, 439, 40, "");
		this.formatField(i, AeFieldType.AN_POS, 479, 2, "");
		this.formatField(i, AeFieldType.AN_POS, 481, 5, "");
		this.formatField(i, AeFieldType.AN_POS, 486, 35, "");
		this.formatField(i, AeFieldType.AN_POS, 521, 6, "");
		this.formatField(i, AeFieldType.CB_POS, 527, 1, "");
		this.formatField(i, AeFieldType.AN_POS, 528, 11, "");
		this.formatField(i, AeFieldType.AN_POS, 539, 16, "");
		this.formatField(i, AeFieldType.AN_POS, 555, 1289, "");
		this.formatField(i, AeFieldType.AN_POS, 1844, 20, "");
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

	private void goRecordC(Sostituto sostituto, Cuimpresa cu_impresa) {
		List<ValoriRecordC_CU> valori_non_posizionali = this.getRecordC(cu_impresa);
		if (valori_non_posizionali != null) {
			int size = valori_non_posizionali.size();
			// Integer division of size-1 gives the number of 75-pair rows after the first; the loop
			// writes rows + 1 records, so 150 pairs give 2 C records, and an empty list still
			// gives one record.
			int rows = (size - 1) / 75; // Es. 342/75 = 4
			for (int r = 0; r <= rows; r++) { // Scrivo rows + 1 righe (Es. 5 righe)
				i++;
				this.formatField(i, AeFieldType.AN_POS, 1, 1, "C");
				this.tot_rec_c++;
				this.formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva); // Stesso codice fiscale dell’attestazione di versamento
				this.formatField(i, AeFieldType.NU_POS, 18, 8, "1");
				this.formatField(i, AeFieldType.AN_POS, 26, 16, "");
				this.formatField(i, AeFieldType.AN_POS, 42, 8, ""); // solo con sostituzione parziale
				this.formatField(i, AeFieldType.AN_POS, 50, 17, "");
				this.formatField(i, AeFieldType.AN_POS, 67, 6, "");
				this.formatField(i, AeFieldType.AN_POS, 73, 14, "");
				this.formatField(i, AeFieldType.AN_POS, 87, 1, "");
				this.formatField(i, AeFieldType.AN_POS, 88, 1, "");
				this.formatField(i, AeFieldType.AN_POS, 89, 1, "");

				int start = 90;
				// Each pair takes 8 + 16 = 24 characters starting at column 90, so 75 pairs fill
				// columns 90 to 1889, just before the reserved field at 1890.
				for (int t = 0; t < 75; t++) {
					int index = t + r * 75;
					if (size > index) {
						ValoriRecordC_CU coppia = valori_non_posizionali.get(index);
						this.formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod); // Codice del campo (Nome record formattato con 8 spazi)
						this.formatField(i, coppia.type, start + 8, 16, coppia.value); // Valore
						start = start + 8 + 16;
					}
				}
				this.formatField(i, AeFieldType.AN_POS, 1890, 8, ""); // uso futuro
				this.formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); // progressivo record. Alla fine del file sarà uguale al numero totale di righe
			}
		}
	}

	@Override
	protected void goRecordD(Culavoratore cuLav, int progressivoComunicazione) {
		Cuimpresa cuImpresa = cuLav.getToCuImpresa();
		Sostituto sostituto = new Sostituto(cuImpresa);
		Personafisica pf = cuLav.getLavoratore().getToPersonafisica();
		String perc_cf = null;
		if (pf != null) {
			perc_cf = pf.getCf();
		}
		List<ValoriRecordD_CU> valori_non_posizionali = this.getRecordD(cuLav);
		if (valori_non_posizionali != null) {
			int size = valori_non_posizionali.size();
			// Same split as the C records: 75 pairs per D record, rows + 1 records written, so
			// exactly 75 pairs give one D record.
			int rows = (size - 1) / 75;
			for (int r = 0; r <= rows; r++) {
				i++;
				this.formatField(i, AeFieldType.AN_POS, 1, 1, "D");
				this.tot_rec_d++;
				this.formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
				this.formatField(i, AeFieldType.NU_POS, 18, 8, "1");
				this.formatField(i, AeFieldType.AN_POS, 26, 16, perc_cf);
				this.formatField(i, AeFieldType.NU_POS, 42, 5, String.valueOf(progressivoComunicazione)); // progressivo nell'ambito della stessa impresa.
				String protocolloAe = "0";
				String progressivoAe = "0";
				// Only replacement and cancellation carry a reference protocol and progressive;
				// each falls back to "0" when empty.
				if (this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO || this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
					String id1 = this.getCuGruppo().getIdannullamento();
					if (StringUtils.isNotEmpty(id1)) {
						protocolloAe = id1;
					}
					String id2 = cuLav.getProgressivoae();
					if (StringUtils.isNotEmpty(id2)) {
						progressivoAe = id2;
					}
				}
				this.formatField(i, AeFieldType.NU_POS, 47, 17, protocolloAe); // Protocollo Agenzia EntrateDati di riferimento della Certificazione oggetto dellannullamento o della sostituzione
				this.formatField(i, AeFieldType.NU_POS, 64, 6, progressivoAe); // Progressivo telematico
				this.formatField(i, AeFieldType.AN_POS, 70, 14, ""); // uso futuro
				String strTipoTrasm = ""; // Tipo trasmissione
				if (this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
					strTipoTrasm = "S";
				} else if (this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
					strTipoTrasm = "A";
				}
				this.formatField(i, AeFieldType.AN_POS, 84, 1, strTipoTrasm);
				this.formatField(i, AeFieldType.AN_POS, 85, 4, ""); // uso futuro
				this.formatField(i, AeFieldType.CB_POS, 89, 1, ""); // uso futuro
				int start = 90;
				for (int t = 0; t < 75; t++) {
					int index = t + r * 75;
					if (size > index) {
						ValoriRecordD_CU coppia = valori_non_posizionali.get(index);
						this.formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
						this.formatField(i, coppia.type, start + 8, 16, coppia.value);
						start = start + 8 + 16;
					}
				}
				this.formatField(i, AeFieldType.AN_POS, 1890, 8, ""); // uso futuro
				this.formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); // progressivo record Alla fine del file sarà uguale al numero totale di righe
			}
		}
	}

	private void goRecordG(Sostituto sostituto, List<Culavoratore> cuLavList, int progressivoCert) {
		Map<Integer, List<ValoriRecordG_CU>> valori_non_posizionali_per_persona = this.creaExportCu(cuLavList);
		Culavoratore cuLav = ListUtils.getFirst(cuLavList);
		// Percipient tax code is taken from the first worker of the list, since all entries in the
		// list belong to the same person; an empty list or a missing person fails here.
		String cfPercipiente = cuLav.getLavoratore().getToPersonafisica().getCf();
		this.dummy19(valori_non_posizionali_per_persona, progressivoCert, sostituto, cfPercipiente);
	}

	/**
	 * Returns the first record with the same code, or null when the list is null or has no match.
	 */
	private ValoriRecordG_CU searchSameCod(List<ValoriRecordG_CU> records, ValoriRecordG_CU recodG) { // FIXME: duplicato
		if (records != null) {
			for (ValoriRecordG_CU _record : records) {
				if (_record.cod.equals(recodG.cod)) {
					return _record;
				}
			}
		}
		return null;
	}

	private void dummy19(Map<Integer, List<ValoriRecordG_CU>> valori_non_posizionali_per_cf, int progressivoCert, Sostituto sostituto,
			String cfPercipiente) {
		for (Map.Entry<Integer, List<ValoriRecordG_CU>> entry : valori_non_posizionali_per_cf.entrySet()) {
			Integer progvo = entry.getKey();
			List<ValoriRecordG_CU> valori_non_posizionali_list = entry.getValue();
			int size = valori_non_posizionali_list.size();
			// Same split as C and D: rows + 1 G records per progressive, 75 pairs each, for
			// example 343 pairs give 5 records.
			int rows = (size - 1) / 75; // "Se la divisione tra due numeri interi restituisce un risultato maggiore
											// di 1, il risultato verrà automaticamente
											// arrotondato per difetto: (Es: 91/12 = 7)
			for (int r = 0; r <= rows; r++) {
				i++;
				this.formatField(i, AeFieldType.AN_POS, 1, 1, "G");
				this.tot_rec_g++;
				this.formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva); // Stesso codice fiscale dell’attestazione di versamento
				// Column 18 holds the record progressive taken from the map key, not a fixed "1"
				// as in the B, C and D records.
				this.formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progvo)); // Sequenziale nellambito del CF
				this.formatField(i, AeFieldType.AN_POS, 26, 16, cfPercipiente); // CF percipiente
				this.formatField(i, AeFieldType.NU_POS, 42, 5, String.valueOf(progressivoCert)); // FIXME: progressivoCert?
				this.formatField(i, AeFieldType.NU_POS, 47, 17, "");
				this.formatField(i, AeFieldType.NU_POS, 64, 6, "");
				this.formatField(i, AeFieldType.AN_POS, 70, 14, "");
				this.formatField(i, AeFieldType.AN_POS, 84, 1, "");
				this.formatField(i, AeFieldType.AN_POS, 85, 4, "");
				this.formatField(i, AeFieldType.NU_POS, 89, 1, "");
				int start = 90;
				for (int t = 0; t < 75; t++) {
					int index = t + r * 75;
					if (size > index) {
						ValoriRecordG_CU coppia = valori_non_posizionali_list.get(index);
						this.formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
						this.formatField(i, coppia.type, start + 8, 16, coppia.value);
						start = start + 8 + 16;
					}
				}
				this.formatField(i, AeFieldType.AN_POS, 1890, 8, "");
				this.formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
			}
		}
	}

	/**
	 * Groups the values by record progressive, in order of first appearance: sections 1 to 23 form
	 * part 1 and sections 24 to 32 form part 2, and the two parts are merged per progressive.
	 */
	private Map<Integer, List<ValoriRecordG_CU>> creaExportCu(List<Culavoratore> cuLavList) { // FIXME: funzione identica a
																								// ExportCU per i campi 1-23
		Cu_2024 cu = (Cu_2024) Cu_2024.factory(cuLavList, false);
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
			AeRecordKey2 key2 = new AeRecordKey2(idRecord, progressivoRecord);
			// The list keeps progressives unique and in insertion order, so the G records follow
			// the order of the source map.
			if (!progressivi.contains(progressivoRecord)) {
				progressivi.add(progressivoRecord);
			}
			if (idSezione >= 1 && idSezione <= 23) { // Sezioni A_01 ... A_18, B_02, B_03, B_07, B_10 
				map2.put(key2, value);
			}
			if ((idSezione >= 24 && idSezione <= 31) || (idSezione == 32)) { // RedditiExtra // FIXME: V_03 ???
				map3.put(key2, value);
			}
		}
		Map<Integer, List<ValoriRecordG_CU>> map5 = new LinkedHashMap<Integer, List<ValoriRecordG_CU>>();
		for (Integer progressivo : progressivi) {
			List<ValoriRecordG_CU> listParte1 = this.getRecordGparte1(map2, progressivo);
			List<ValoriRecordG_CU> listParte2 = this.getRecordGparte2(map3, progressivo);
			List<ValoriRecordG_CU> list = ListUtils.merge(listParte1, listParte2);
			map5.put(progressivo, list);
		}
		return map5;
	}

	/**
	 * Totals come from the counters incremented in each go method; the H and L counters are never
	 * incremented here, so they are always written as 0.
	 */
	private void goRecordZ(Cugruppo cuGroup) {
		i++;
		this.formatField(i, AeFieldType.AN_POS, 1, 1, "Z");
		this.formatField(i, AeFieldType.AN_POS, 2, 14, ""); // usi futuri
		this.formatField(i, AeFieldType.NU_POS, 16, 9, String.valueOf(this.tot_rec_b)); // Totale record B presenti nel file
		this.formatField(i, AeFieldType.NU_POS, 25, 9, String.valueOf(this.tot_rec_c)); // Totale record C presenti nel file
		this.formatField(i, AeFieldType.NU_POS, 34, 9, String.valueOf(this.tot_rec_d)); // Totale record D presenti nel file
		this.formatField(i, AeFieldType.NU_POS, 43, 9, String.valueOf(this.tot_rec_g)); // Totale record G presenti nel file
		this.formatField(i, AeFieldType.NU_POS, 52, 9, String.valueOf(this.tot_rec_h)); // Totale record H presenti nel file
		this.formatField(i, AeFieldType.NU_POS, 61, 9, String.valueOf(this.tot_rec_l)); // Totale record L presenti nel file
		this.formatField(i, AeFieldType.AN_POS, 70, 9, ""); // Usi futuri
		this.formatField(i, AeFieldType.AN_POS, 79, 9, ""); // Usi futuri
		this.formatField(i, AeFieldType.AN_POS, 88, 1810, ""); // Usi futuri
		this.formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); // progressivo record (1 x B (x ogni impresa !) + 1 x Z (x ogni impresa !)
	}

}
