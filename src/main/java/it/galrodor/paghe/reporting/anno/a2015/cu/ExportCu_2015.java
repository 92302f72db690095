package it.galrodor.paghe.reporting.anno.a2015.cu;

import it.galrodor.paghe.logic.anagrafica.Firmatario;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anno.a2016.Incaricato;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordC_CU;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordD_CU;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordG_CU;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordH_CU;
import it.galrodor.paghe.reporting.export.m770.AeFieldType;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.string.StringUtils;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes the CU fixed-width text file: one A record, then per company a B record, an optional C
 * record, then D, G and H records per worker, and a closing Z record. Every record spans positions
 * 1 to 1898 and ends with the constant "A" at 1898.
 */
public class ExportCu_2015 extends ExportCu_2015_NonPos {



	private static final Logger LOGGER = Logger.getLogger(ExportCu_2015.class.getName());

	/**
	 * Row index shared by all goRecord methods. Each record increments it before writing, so rows
	 * come out in call order, with A on row 0 and Z last.
	 */
	private int i = 0;
	private int j = 0;

	/**
	 * Running counts written into the Z record. They grow with every row emitted, so a C, D, G or
	 * H record split over several rows counts once per row.
	 */
	private int tot_rec_b = 0;
	private int tot_rec_c = 0;
	private int tot_rec_d = 0;
	private int tot_rec_g = 0;
	private int tot_rec_h = 0;

	/**
	 * Set by goRecordB and reused by the C, D, G and H records of the same company, so B must
	 * always be written before them.
	 */
	private String sost_cf;



	public ExportCu_2015() {
		super();
		this.setExtension(".txt");
		this.setName("CU15");
		this.setFileNameWithoutPath("CU15" + this.getExtension());
	}

	/**
	 * Record order matters: Z reports totals that are gathered while the earlier records are
	 * written, so it has to come last.
	 */
	@Override
	public void exportToFile() throws InterruptedException {
		// Recupero il record group  relativo all'impresa
		Cugruppo cuGruppo = this.getCuGruppo();
		// RECORD A: informazioni riguardanti il fornitore
		goRecordA(cuGruppo);
		List<Cuimpresa> cuImprese = cuGruppo.getCuImpresaArray();
		if (cuImprese != null) {
			for (Cuimpresa cuImpresa : cuImprese) {
				// The B record receives the full worker count, taken before any workers are
				// skipped for annulment or substitution.
				List<Culavoratore> cuLavoratori = Culavoratore.getOrderedList(cuImpresa);
				// RECORD B: informazioni riguardanti il datore di lavoro
				goRecordB(cuImpresa, cuLavoratori.size(), 0);
				if (isQuadroCt() == true) {
					// RECORD C: informazioni riguardanti il datore di lavoro
					goRecordC(cuImpresa);
				}
				// This null check comes after cuLavoratori.size() has already been called above,
				// so a null list would fail before reaching it.
				if (cuLavoratori != null) {
					int prg_com = 0;
					for (Culavoratore cuLav : cuLavoratori) {
						// The name comes from getLavoratoreCorrente(), not from cuLav, so the log
						// message may name a worker other than the one being checked.
						String cognomeNome = this.getLavoratoreCorrente().getCognomeNome();
						String progressivoAE = cuLav.getProgressivoae();
						// Annulment and substitution can only refer to workers already sent, so a
						// worker without an AE progressive number is left out of both.
						if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO && StringUtils.isEmpty(progressivoAE)) { // non è tra quelli inviati in originale
							LOGGER.log(Level.INFO, "Il lavoratore " + cognomeNome + " non verrà incluso nel flusso di " + tipoTrasmissione + " poichè non ha progressivo AE.");
							continue;
						}
						else if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE && StringUtils.isEmpty(progressivoAE)) {
							LOGGER.log(Level.INFO, "Il lavoratore " + cognomeNome + " non verrà incluso nel flusso di " + tipoTrasmissione + " poichè non ha progressivo AE.");
							continue;
						}
						else {
							LOGGER.log(Level.INFO, "Il lavoratore " + cognomeNome + " verrà incluso nel flusso di " + tipoTrasmissione + " con progressivo AE " + progressivoAE);
						}
						// Counted only for workers actually written, so the numbers 1, 2, 3 stay
						// gap-free even when workers are skipped.
						prg_com++;
						// RECORD D: informazioni riguardanti il percipiente
						goRecordD(cuLav, prg_com);
						// An annulment carries only the D record, with no G or H detail.
						if (tipoTrasmissione != Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
							// RECORD G: informazioni riguardanti il riepilogo degli oneri detratti, recuperati, rimborsati, rimborsi assicurativi
							goRecordG(cuLav, prg_com);
							if (isLavAut()) {
								// RECORD H: informazioni riguardanti il lavoro autonomo
								goRecordH(prg_com);
							}
						}
					}
				}
			}
		}
		// RECORD Z: informazioni riguardanti i totali
		goRecordZ(cuGruppo);
	}

	private void goRecordA(Cugruppo cuGruppo) {
		int anno_mod = this.getAnnoModello();
		// Keeps the last two digits of the year, e.g. 2015 gives "15" and the field reads "CUR15".
		// The year must have at least four digits or substring throws.
		String fornitura_anno = String.valueOf(anno_mod).substring(2, 4);
		// --------------Start-------------
		formatField(i, AeFieldType.AN_POS, 1, 1, "A"); // Costante “A”
		formatField(i, AeFieldType.AN_POS, 2, 14, ""); // Riservato
		formatField(i, AeFieldType.AN_POS, 16, 5, "CUR" + fornitura_anno); // fornitura CURaa
		formatField(i, AeFieldType.NU_POS, 21, 2, String.valueOf(id_tipo_fornitore_cu)); // Tipo fornitore
		formatField(i, AeFieldType.AN_POS, 23, 16, this.cf_fornitore); // Cod Fisc fornitore
		formatField(i, AeFieldType.AN_POS, 39, 483, ""); // Filler
		formatField(i, AeFieldType.AN_POS, 522, 4, ""); // Struttura intermediaria
		formatField(i, AeFieldType.AN_POS, 526, 4, ""); // Riservato
		formatField(i, AeFieldType.AN_POS, 530, 100, ""); // Riservato
		formatField(i, AeFieldType.AN_POS, 630, 1068, ""); // Riservato
		formatField(i, AeFieldType.AN_POS, 1698, 200, ""); // Riservato
		formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); // Costante “A“
	}

	/**
	 * num_com_aut is always 0 at the only call shown. Fields that belong to a natural or a legal
	 * person are written only for that kind of sostituto.
	 */
	private void goRecordB(Cuimpresa cu_impresa, int num_com_dip, int num_com_aut) {

		Personafisica firmatario;
		String firm_cf;
		String firm_cognome;
		String firm_cod_carica;
		String firm_nome;
		String firm_piva_ente_societa;
		Impresa sostituto;
		String sost_cognome;
		String sost_den;
		String sost_email;
		String sost_nome;
		String sost_tel;

		// All locals are reset on each call, but sost_cf is a field. If the sostituto is null, the
		// previous company's value stays in place.
		i++;
		// Flag per determinare l'obbligo di compilazione dei campi firmatario
		boolean firmatario_required = false;
		sost_nome = null;
		sost_cognome = null;
		sost_den = null;
		sost_email = null;
		sost_tel = null;
		firm_cf = null;
		firm_cognome = null;
		firm_cod_carica = null;
		firm_nome = null;
		firm_piva_ente_societa = null;

		sostituto = cu_impresa.getSostituto();
		// Sostituto
		if (sostituto != null) {
			if (sostituto.isPersonaGiuridica()) {
				firmatario_required = true;
				sost_cf = sostituto.getCfOrPiva();
				Personagiuridica pg_sost = sostituto.getToPersonagiuridica();
				sost_den = pg_sost.getRagionesociale();
				sost_email = pg_sost.getEmail();
				sost_tel = pg_sost.getTel();
				if (StringUtils.isEmpty(sost_tel)) {
					sost_tel = sostituto.getTelSedeDefault();
				}
				if (StringUtils.isEmpty(sost_email)) {
					sost_email = sostituto.getEmailSedeDefault();
				}
			}
			else if (sostituto.isPersonaFisica()) {
				sost_cf = sostituto.getCf();
				Personafisica pf_sost = sostituto.getToPersonafisica();
				sost_nome = pf_sost.getNome();
				sost_cognome = pf_sost.getCognome();
				sost_den = sostituto.getDenominazione();
				sost_email = pf_sost.getEmail();
				sost_tel = pf_sost.getTel();
				if (StringUtils.isEmpty(sost_tel)) {
					sost_tel = sostituto.getTelSedeDefault();
				}
				if (StringUtils.isEmpty(sost_email)) {
					sost_email = sostituto.getEmailSedeDefault();
				}
			}
		}

		// Firmatario
		firmatario = cu_impresa.getFirmatario();
		if (firmatario != null) {
			firm_cf = firmatario.getCf();
			firm_cognome = firmatario.getCognome();
			firm_nome = firmatario.getNome();
			// When a Firmatario record exists, its carica type takes priority, and the VAT number
			// is set to eleven zeros.
			Firmatario firmatario2 = Firmatario.get(firmatario);
			if (firmatario2 != null) {
				firm_piva_ente_societa = null;
				firm_cod_carica = String.valueOf(firmatario2.getIdtipocarica());
			}
			if (firm_piva_ente_societa == null) {
				firm_piva_ente_societa = "00000000000";
			}
			// With no stored carica, a legal representative of a company gets "1" and a
			// natural-person sostituto gets "0". A company signer who is not the legal
			// representative is left empty.
			if (StringUtils.isEmpty(firm_cod_carica)) {
				// A null sostituto together with a non-null firmatario would throw here.
				if (sostituto.isPersonaGiuridica()) {
					Personagiuridica pg = sostituto.getToPersonagiuridica();
					if (pg.isLegaleRapp(firmatario)) {
						firm_cod_carica = "1";
					}
				}
				else {
					firm_cod_carica = "0";
				}
			}
		}

		// --------------Start-------------
		Incaricato incaricato = new Incaricato(cu_impresa);
		formatField(i, AeFieldType.AN_POS, 1, 1, "B"); // Codice record
		tot_rec_b++;
		formatField(i, AeFieldType.AN_POS, 2, 16, sost_cf); // Cod.fisc.sostituto
		formatField(i, AeFieldType.NU_POS, 18, 8, "1"); // Nr.prog.modulo
		formatField(i, AeFieldType.AN_POS, 26, 1, ""); // Forma giurid. sostituto vuoto salvo che ci sia bisogno
		formatField(i, AeFieldType.AN_POS, 27, 8, ""); // Filler
		formatField(i, AeFieldType.AN_POS, 35, 25, ""); // Filler
		String tipoProcSw = GalrodorApp.appinfo.getAppNameAndVersionShort();
		formatField(i, AeFieldType.AN_POS, 60, 14, tipoProcSw); // Tipo procedura software
		formatField(i, AeFieldType.AN_POS, 74, 16, "01234567890"); // Cod.fisc.forn. soft.
		formatField(i, AeFieldType.AN_POS, 90, 1, ""); // Dica
		String annullamento = "";
		if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
			annullamento = "1";
		}
		formatField(i, AeFieldType.CB_POS, 91, 1, annullamento); // Annullamento
		String sostituzione = "";
		if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
			sostituzione = "1";
		}
		formatField(i, AeFieldType.CB_POS, 92, 1, sostituzione); // Sostituzione
		// From here on the sostituto must not be null, or this line throws.
		if (sostituto.isPersonaFisica()) {
			formatField(i, AeFieldType.AN_POS, 93, 24, sost_cognome); // Cognome sostituto
			formatField(i, AeFieldType.AN_POS, 117, 20, sost_nome); // Nome sostituto
		}
		else {
			formatField(i, AeFieldType.AN_POS, 137, 60, sost_den); // Denomin. sostituto
		}
		formatField(i, AeFieldType.AN_POS, 197, 100, sost_email); // eMail sostituto
		formatField(i, AeFieldType.AN_POS, 297, 12, sost_tel); // recapito telefonico sostituto
		formatField(i, AeFieldType.AN_POS, 309, 12, "");
		if (sostituto.isPersonaGiuridica()) {
			formatField(i, AeFieldType.AN_POS, 321, 16, firm_cf); // Cod.fisc. firmatario
		}
		formatField(i, AeFieldType.NU_POS, 337, 2, firm_cod_carica); // Causale carica firmatario
		if (sostituto.isPersonaGiuridica()) {
			formatField(i, AeFieldType.AN_POS, 339, 24, firm_cognome); // Cognome firmatario
			formatField(i, AeFieldType.AN_POS, 363, 20, firm_nome); // Nome firmatario
		}
		formatField(i, AeFieldType.CN_POS, 383, 11, firm_piva_ente_societa); // Partita IVA
		formatField(i, AeFieldType.NU_POS, 394, 8, String.valueOf(num_com_dip)); // Numero complessivo dipendenti
		formatField(i, AeFieldType.NU_POS, 402, 8, String.valueOf(num_com_aut)); // Numero complessivo autonomi
		formatField(i, AeFieldType.CB_POS, 410, 1, Conversion.toString(Conversion.toShort(isQuadroCt()))); // Quadro CT presente
		formatField(i, AeFieldType.CB_POS, 411, 1, "1"); // Dichiarazione del responsabile, dell’intermediario o del delegato
		formatField(i, AeFieldType.AN_POS, 412, 16, incaricato.incaricato_cf); // Cod.fisc. delegato
		formatField(i, AeFieldType.NU_POS, 428, 1, incaricato.int_impegno); // Intermed. impegno alla trasmissione
		formatField(i, AeFieldType.DATA_POS, 429, 8, incaricato.getDataImpegnoAsString()); // Data impegno
		formatField(i, AeFieldType.CB_POS, 437, 1, "1"); // Firma della dichiarazione
		formatField(i, AeFieldType.AN_POS, 438, 1, ""); // Firma digitale
		formatField(i, AeFieldType.AN_POS, 439, 40, ""); // Num.iscrizione Albo
		formatField(i, AeFieldType.AN_POS, 479, 2, ""); // Riservato
		formatField(i, AeFieldType.AN_POS, 481, 5, ""); // Anno
		formatField(i, AeFieldType.AN_POS, 486, 35, ""); // Filler
		formatField(i, AeFieldType.AN_POS, 521, 6, ""); // Filler
		formatField(i, AeFieldType.AN_POS, 527, 3, ""); // Filler
		formatField(i, AeFieldType.AN_POS, 530, 8, ""); // Filler
		formatField(i, AeFieldType.AN_POS, 538, 1, ""); // Filler
		formatField(i, AeFieldType.AN_POS, 539, 1305, ""); // Filler
		formatField(i, AeFieldType.AN_POS, 1844, 20, ""); // Numero protocollo
		formatField(i, AeFieldType.AN_POS, 1864, 7, ""); // Data entrata
		formatField(i, AeFieldType.AN_POS, 1871, 3, ""); // Scelte regionali
		formatField(i, AeFieldType.AN_POS, 1874, 3, ""); // Scelte comunali
		formatField(i, AeFieldType.AN_POS, 1877, 1, ""); // Casella A
		formatField(i, AeFieldType.AN_POS, 1878, 1, ""); // Filler
		formatField(i, AeFieldType.AN_POS, 1879, 1, ""); // Filler
		formatField(i, AeFieldType.AN_POS, 1880, 1, ""); // Filler
		formatField(i, AeFieldType.AN_POS, 1881, 1, ""); // Filler
		formatField(i, AeFieldType.AN_POS, 1882, 1, ""); // Filler
		formatField(i, AeFieldType.AN_POS, 1883, 15, ""); // Filler
		formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); // Costante “A”
	}

	/**
	 * Maps any non-empty text to "1" and null or empty text to "".
	 */
	private String to1orEmpty(String annullamento) {
		if(StringUtils.isEmpty(annullamento)) {
			return "";
		} else {
			return "1";
		}
	}
	
	/**
	 * Splits the list of non-positional pairs into rows of 75 at most. Each pair takes 24
	 * characters, 8 for the code and 16 for the value, starting at 90, so 75 pairs end at 1889,
	 * just before the filler at 1890.
	 */
	private void goRecordC(Cuimpresa cu_impresa) {
		List<ValoriRecordC_CU> valori_non_posizionali = this.getRecordC(cu_impresa);
		if (valori_non_posizionali != null) {
			int size = valori_non_posizionali.size();
			// Integer division of size-1 plus the <= loop bound always writes at least one row. Sizes
			// 0 to 75 give one row, 76 to 150 give two.
			int rows = (size - 1) / 75;
			for (int r = 0; r <= rows; r++) {
				i++;
				formatField(i, AeFieldType.AN_POS, 1, 1, "C"); // Codice record “C”
				tot_rec_c++;
				formatField(i, AeFieldType.AN_POS, 2, 16, sost_cf); // Cod.fisc.sostituto
				formatField(i, AeFieldType.NU_POS, 18, 8, "1"); // Nr.progress. Modulo
				formatField(i, AeFieldType.AN_POS, 26, 16, ""); // Cod.fisc. eredi
				formatField(i, AeFieldType.AN_POS, 42, 8, ""); // Filler
				formatField(i, AeFieldType.AN_POS, 50, 17, ""); // Filler
				formatField(i, AeFieldType.AN_POS, 67, 6, ""); // Filler
				formatField(i, AeFieldType.AN_POS, 73, 14, ""); // Filler
				formatField(i, AeFieldType.AN_POS, 87, 1, ""); // Eventi eccezionali
				formatField(i, AeFieldType.AN_POS, 88, 1, ""); // Filler
				formatField(i, AeFieldType.AN_POS, 89, 1, ""); // Filler
				int start = 90; // Posizione inizio prima coppia
				/* Numero max di colonne nel documento */
				for (int t = 0; t < 75; t++) {
					int index = t + (r * 75);
					// The last row is only partly filled, and unused slots are left to the filler.
					if (valori_non_posizionali.size() > index) {
						ValoriRecordC_CU coppia = valori_non_posizionali.get(index);
						formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod); // Cod. codice campo
						formatField(i, coppia.type, start + 8, 16, coppia.value); // Input codice campo
						start = start + 8 + 16;
					}
				}
				formatField(i, AeFieldType.AN_POS, 1890, 8, ""); // Filler
				formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); // Costante “A”
			}
		}
	}

	@Override
	protected void goRecordD(Culavoratore cuLav, int prg_com) {

		String perc_cf = null;
		Lavoratore perc = cuLav.getLavoratore();
		if (perc != null) {
			perc_cf = perc.getCf();
		}

		List<ValoriRecordD_CU> valori_non_posizionali = this.getRecordD(cuLav);
		if (valori_non_posizionali != null) {
			int size = valori_non_posizionali.size();
			int rows = (size - 1) / 75;
			for (int r = 0; r <= rows; r++) {
				i++;
				formatField(i, AeFieldType.AN_POS, 1, 1, "D"); // Costante “D”
				tot_rec_d++;
				formatField(i, AeFieldType.AN_POS, 2, 16, sost_cf); // Cod.fisc.sostituto
				formatField(i, AeFieldType.NU_POS, 18, 8, "1"); // Nr.progress. Modulo
				formatField(i, AeFieldType.AN_POS, 26, 16, perc_cf); // Cod.fisc.percipiente
				formatField(i, AeFieldType.NU_POS, 42, 5, String.valueOf(prg_com)); // Numero progressivo

				// The original protocol and progressive numbers are filled in only for annulment
				// and substitution. Otherwise, or when they are missing, they default to "0".
				String protocolloAe = "0"; // Numero progressivo comunicazione AE Protocollo Annullato
				String progressivoAe = "0"; // Numero progressivo percipiente AE Progressivo annullato
				if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO || tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
					String id1 = this.getCuGruppo().getIdannullamento();// Numero progressivo comunicazione AE Protocollo originale
					if (StringUtils.isNotEmpty(id1)) {
						protocolloAe = id1;
					}
					String id2 = cuLav.getProgressivoae();// Numero progressivo percipiente AE Progressivo originale
					if (StringUtils.isNotEmpty(id2)) {
						progressivoAe = id2;
					}
				}
				formatField(i, AeFieldType.NU_POS, 47, 17, protocolloAe); // Numero progressivo comunicazione AE Protocollo originale
				formatField(i, AeFieldType.NU_POS, 64, 6, progressivoAe); // Numero progressivo percipiente AE Progressivo originale
				formatField(i, AeFieldType.AN_POS, 70, 14, ""); // Filler
				String strTipoTrasm = "";
				if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
					strTipoTrasm = "S";
				}
				else if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
					strTipoTrasm = "A";
				}
				formatField(i, AeFieldType.AN_POS, 84, 1, strTipoTrasm); // Tipo intervento
				formatField(i, AeFieldType.AN_POS, 85, 4, ""); // Filler
				formatField(i, AeFieldType.CB_POS, 89, 1, ""); // Presenza di campi non posizionali relativi a eventi rilevanti ai fini IRPEF
				int start = 90; // Posizione inizio prima coppia
				/* Numero max di colonne nel documento */
				for (int t = 0; t < 75; t++) {
					int index = t + (r * 75);
					if (valori_non_posizionali.size() > index) {
						ValoriRecordD_CU coppia = valori_non_posizionali.get(index);
						formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod); // Cod. codice campo
						formatField(i, coppia.type, start + 8, 16, coppia.value); // Input codice campo
						start = start + 8 + 16;
					}
				}
				formatField(i, AeFieldType.AN_POS, 1890, 8, ""); // Filler
				formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); // Costante “A”
			}
		}
	}

	private void goRecordG(Culavoratore cuLav, int prg_com) {

		String perc_cf = null;
		cuLav.getImpresa();
		Lavoratore perc = cuLav.getLavoratore();
		if (perc != null) {
			perc_cf = perc.getCf();
		}

		List<ValoriRecordG_CU> valori_non_posizionali = this.getRecordG(cuLav);
		/*Numero progressivo record*/
		int prg = 0;
		if (valori_non_posizionali != null) {
			prg++;
			int size = valori_non_posizionali.size();
			int rows = (size - 1) / 75;
			for (int r = 0; r <= rows; r++) {
				i++;
				formatField(i, AeFieldType.AN_POS, 1, 1, "G"); // Codice record “G”
				tot_rec_g++;
				formatField(i, AeFieldType.AN_POS, 2, 16, sost_cf); // Cod.fisc.sostituto
				formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(prg)); // Nr.progress. Prog record
				formatField(i, AeFieldType.AN_POS, 26, 16, perc_cf); // Cod.fisc.percipiente
				formatField(i, AeFieldType.NU_POS, 42, 5, String.valueOf(prg_com)); // Numero progressivo
				formatField(i, AeFieldType.NU_POS, 47, 17, ""); // Numero progressivo comunicazione AE
				formatField(i, AeFieldType.NU_POS, 64, 6, ""); // Numero progressivo percipiente AE
				formatField(i, AeFieldType.AN_POS, 70, 14, ""); // Filler
				formatField(i, AeFieldType.AN_POS, 84, 1, ""); // Tipo intervento
				formatField(i, AeFieldType.AN_POS, 85, 4, ""); // Filler
				formatField(i, AeFieldType.NU_POS, 89, 1, ""); // Eventi eccezionali
				int start = 90; // Posizione inizio prima coppia
				/* Numero max di colonne nel documento */
				for (int t = 0; t < 75; t++) {
					int index = t + (r * 75);
					if (valori_non_posizionali.size() > index) {
						ValoriRecordG_CU coppia = valori_non_posizionali.get(index);
						formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod); // Cod. codice campo
						formatField(i, coppia.type, start + 8, 16, coppia.value); // Input codice campo
						start = start + 8 + 16;
					}
				}
				formatField(i, AeFieldType.AN_POS, 1890, 8, ""); // Filler
				formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); // Costante “A”
			}
		}
	}

	/**
	 * The percipient tax code is always null here, and getRecordH takes no worker, so H rows carry
	 * only the sostituto code and prg_com.
	 */
	private void goRecordH(int prg_com) {
		String perc_cf = null;// Cod.fisc.percipiente

		List<ValoriRecordH_CU> valori_non_posizionali = this.getRecordH();
		/*Numero progressivo record*/
		int prg = 0;
		if (valori_non_posizionali != null) {
			prg++;
			int size = valori_non_posizionali.size();
			int rows = (size - 1) / 75;
			for (int r = 0; r <= rows; r++) {
				i++;
				formatField(i, AeFieldType.AN_POS, 1, 1, "H"); // Codice record “H”
				tot_rec_h++;
				formatField(i, AeFieldType.AN_POS, 2, 16, sost_cf); // Cod.fisc.sostituto
				formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(prg)); // Nr.progress. Prog record
				formatField(i, AeFieldType.AN_POS, 26, 16, perc_cf); // Cod.fisc.percipiente
				formatField(i, AeFieldType.NU_POS, 42, 5, String.valueOf(prg_com)); // Numero progressivo
				formatField(i, AeFieldType.NU_POS, 47, 17, ""); // Numero progressivo comunicazione AE
				formatField(i, AeFieldType.NU_POS, 64, 6, ""); // Numero progressivo percipiente AE
				formatField(i, AeFieldType.AN_POS, 70, 14, ""); // Filler
				formatField(i, AeFieldType.AN_POS, 84, 1, ""); // Tipo intervento
				formatField(i, AeFieldType.AN_POS, 85, 4, ""); // Filler
				formatField(i, AeFieldType.NU_POS, 89, 1, ""); // Eventi eccezionali
				int start = 90; // Posizione inizio prima coppia
				/* Numero max di colonne nel documento */
				for (int t = 0; t < 75; t++) {
					int index = t + (r * 75);
					if (valori_non_posizionali.size() > index) {
						ValoriRecordH_CU coppia = valori_non_posizionali.get(index);
						formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod); // Cod. codice campo
						formatField(i, coppia.type, start + 8, 16, coppia.value); // Input codice campo
						start = start + 8 + 16;
					}
				}
				formatField(i, AeFieldType.AN_POS, 1890, 8, ""); // Filler
				formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); // Costante “A”
			}
		}
	}

	/**
	 * B, C, D, G and H are written from the counters. The T, R and S totals are left empty.
	 */
	private void goRecordZ(Cugruppo cuGroup) {

		i++;

		formatField(i, AeFieldType.AN_POS, 1, 1, "Z"); // Costante “Z”
		formatField(i, AeFieldType.AN_POS, 2, 14, ""); // Filler
		formatField(i, AeFieldType.NU_POS, 16, 9, String.valueOf(tot_rec_b)); // Numero totale dei record “B”
		formatField(i, AeFieldType.NU_POS, 25, 9, String.valueOf(tot_rec_c)); // Numero totale dei record “C”
		formatField(i, AeFieldType.NU_POS, 34, 9, String.valueOf(tot_rec_d)); // Numero totale dei record “D”
		formatField(i, AeFieldType.NU_POS, 43, 9, String.valueOf(tot_rec_g)); // Numero totale dei record “G”
		formatField(i, AeFieldType.NU_POS, 52, 9, String.valueOf(tot_rec_h)); // Numero totale dei record “H”
		formatField(i, AeFieldType.AN_POS, 61, 9, ""); // Numero totale dei record “T”
		formatField(i, AeFieldType.AN_POS, 70, 9, ""); // Numero totale dei record “R”
		formatField(i, AeFieldType.AN_POS, 79, 9, ""); // Numero totale dei record “S”
		formatField(i, AeFieldType.AN_POS, 88, 1810, ""); // Filler
		formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); // Costante “A”
	}

}
