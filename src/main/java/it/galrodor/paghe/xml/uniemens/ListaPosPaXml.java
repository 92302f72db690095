/*
 * Builds the ListaPosPA part of a UniEMENS XML DOM for one declaring public entity. fillListPosPa
 * reads the header data from the entity's legal person and company and writes it first. It then
 * asks createHardCoded for the employee positions, grouped under a single entity key, and writes
 * one PosPA holding a D0_DenunciaIndividuale for each worker. Each declaration holds an
 * E0_PeriodoNelMese per period, with its job classification and the pension, social-security,
 * credit, ENPDEP and ENAM sections, then E1 fund entries and F1 amortisation entries. The private
 * helpers turn dates, Shorts and BigDecimals into the text written in the elements. XML order
 * follows the order of the appendChild calls, so the sequence of blocks fixes the output layout.
 */
package it.galrodor.paghe.xml.uniemens;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Entepubblico;
import it.galrodor.paghe.logic.anagrafica.Formagiuridica;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.PaAltroenteversante;
import it.galrodor.paghe.logic.paghe.PaAltroimporto;
import it.galrodor.paghe.logic.paghe.PaAltrotipooperazione;
import it.galrodor.paghe.logic.paghe.PaAmmortamento;
import it.galrodor.paghe.logic.paghe.PaContratto;
import it.galrodor.paghe.logic.paghe.PaFondopenscompl;
import it.galrodor.paghe.logic.paghe.PaGestcredito;
import it.galrodor.paghe.logic.paghe.PaGestenam;
import it.galrodor.paghe.logic.paghe.PaGestendep;
import it.galrodor.paghe.logic.paghe.PaGestione;
import it.galrodor.paghe.logic.paghe.PaGestpensionistica;
import it.galrodor.paghe.logic.paghe.PaGestpensrecupero;
import it.galrodor.paghe.logic.paghe.PaGestprevidenziale;
import it.galrodor.paghe.logic.paghe.PaInquadramento;
import it.galrodor.paghe.logic.paghe.PaPosizioneperiodo;
import it.galrodor.paghe.logic.paghe.PaPosizionesubordinato;
import it.galrodor.paghe.logic.paghe.PaQualifica;
import it.galrodor.paghe.logic.paghe.PaTipocontributoaltroente;
import it.galrodor.paghe.logic.paghe.PaTipogestione;
import it.galrodor.paghe.logic.paghe.PaTipomaggiorazione;
import it.galrodor.paghe.logic.paghe.PaTipooperazione;
import it.galrodor.paghe.logic.paghe.PaTipopianoammortamento;
import it.galrodor.paghe.logic.paghe.PaTiporecupero;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * All members are static and the class keeps no state. Every call builds its output only from its
 * arguments and from the records they lead to.
 */
public class ListaPosPaXml {

	/**
	 * checkNull writes this text in place of a missing value. A required element then still
	 * appears, and the gap shows up in its text.
	 */
	private static final String UNSET = "ERRORE: DATO MANCANTE";
	private static final Entepubblico NULL_NON_IMPLEMENTATO = null;
	private static final boolean FALSE_NON_IMPLEMENTATO = false;

	/**
	 * These codes are compared as strings with values taken from the job classification.
	 * tipo_impiego2 controls GiorniUtiliFiniPensionistici, and the three tipo_servizio codes
	 * control RetribVirtualeFiniPens.
	 */
	private static final String tipo_impiego2 = "2";
	private static final String tipo_servizio35 = "35";
	private static final String tipo_servizio44 = "44";
	private static final String tipo_servizio45 = "45";

	/**
	 * Returns the string unchanged, or the UNSET marker when it is null. An empty string is not
	 * null, so it passes through as is.
	 */
	private static String checkNull(String str) {
		if (str == null) {
			str = UNSET;
		}
		return str;
	}

	/**
	 * Numeric version of checkNull. A non-null value goes through String.valueOf, so a Short 7
	 * becomes "7" and an Integer 12 becomes "12". Null becomes the UNSET marker.
	 */
	private static String checkNull(Number n) {
		String str = null;
		if (n == null) {
			str = UNSET;
		} else {
			str = String.valueOf(n);
		}
		return str;
	}

	/**
	 * Creates the ListaPosPA element and appends it to rootElement. Every node is made with doc,
	 * and DOM requires doc to be the document that owns rootElement. A null ente_dichiarante only
	 * empties the header fields. When emens is non-null, however, createHardCoded dereferences the
	 * entity without a check.
	 */
	public static void fillListPosPa(Element rootElement, Document doc, Uniemens emens, Entepubblico ente_dichiarante) {
		// These locals live for the whole method. comune_sede_lav and cap_sede_lav are reset for
		// each worker, and part_time_perc and tipo_pt for each job classification, so values from
		// one record never reach the next.
		String cfrappfirm = null, cf_impresa_dich = null, comune_sede_lav = null, cap_sede_lav = null;
		String part_time_perc = null, tipo_pt = null;
		Entepubblico ente_versante_mef = null;
		Personagiuridica pg = null;
		Impresa impresa = null;
		String istat = null, cf_ente_versante_mef = null, progr_ente_versante_mef = null, progressivo=null;
		Short forma_giuridica = null;
		// Header values come through a chain of lookups: entity, then legal person, then company,
		// then legal form and legal representative. If any link is missing, the values below it
		// stay null.
		if (ente_dichiarante != null) {
			pg = ente_dichiarante.getToPersonagiuridica();
			if(pg != null) {
				cf_impresa_dich = pg.getCf();
				progressivo = ente_dichiarante.getProgressivo();
				// When the legal person exists but the entity has no progressive number, "00000"
				// is used. When the legal person is missing, progressivo stays null and PRGAZIENDA
				// gets the UNSET marker.
				if (progressivo == null) {
					progressivo = "00000";
				}
				impresa = Impresa.get(pg);
			}
			// impresa is set only inside the pg check above, so pg is known to be non-null here
			// when the legal representative is read.
			if(impresa != null) {
				istat = impresa.getIdateco(); 
				// The legal form record is optional. Only the Short id of that form is written.
				Formagiuridica forma_g_dich = impresa.getToFormagiuridica();
				if (forma_g_dich != null) {
					forma_giuridica = forma_g_dich.getIdformagiuridica();
				}
				Personafisica rapprentante_legale = pg.getToLegalerapp();
				if(rapprentante_legale != null) {
					cfrappfirm = rapprentante_legale.getCf();
				}
			}
		}
		
		
		// ListaPosPA is attached before its children are built, so every later appendChild on
		// elem_listpospa adds to the tree that is already in place.
		Element elem_listpospa = doc.createElement("ListaPosPA");
		rootElement.appendChild(elem_listpospa);

		Element elem_progr_az = doc.createElement("PRGAZIENDA");
		elem_listpospa.appendChild(elem_progr_az);
		// PRGAZIENDA and CFRappresentanteFirmatario are always written. When the value is missing,
		// the UNSET marker is written instead of leaving the element out.
		Text text_progr_az = doc.createTextNode(checkNull(progressivo));
		elem_progr_az.appendChild(text_progr_az);

		Element elem_cf_rapp = doc.createElement("CFRappresentanteFirmatario");
		elem_listpospa.appendChild(elem_cf_rapp);
		Text text_cf_rapp = doc.createTextNode(checkNull(cfrappfirm));
		elem_cf_rapp.appendChild(text_cf_rapp);

		// ISTAT and FormaGiuridica are optional. A missing activity code or legal form leaves the
		// element out entirely, with no placeholder.
		if (istat != null) {
			Element elem_istat = doc.createElement("ISTAT");
			elem_listpospa.appendChild(elem_istat);
			Text text_istat = doc.createTextNode(ExportEmensBase.formatAteco(istat));
			elem_istat.appendChild(text_istat);
		}

		if (forma_giuridica != null) {
			Element elem_forma = doc.createElement("FormaGiuridica");
			elem_listpospa.appendChild(elem_forma);
			Text text_forma = doc.createTextNode(formatShort(forma_giuridica));
			elem_forma.appendChild(text_forma);
		}

		if (StringUtils.isNotEmpty(cf_ente_versante_mef) && StringUtils.isNotEmpty(progr_ente_versante_mef)) {
			Element elem_ente_mef = doc.createElement("EnteVersanteMEF");
			elem_listpospa.appendChild(elem_ente_mef);

			Element elem_cf_az = doc.createElement("CFAzienda");
			elem_ente_mef.appendChild(elem_cf_az);
			Text text_cf_az = doc.createTextNode(checkNull(cf_ente_versante_mef));
			elem_cf_az.appendChild(text_cf_az);

			Element elem_prg_az = doc.createElement("PRGAZIENDA");
			elem_ente_mef.appendChild(elem_prg_az);
			Text text_prg_az = doc.createTextNode(checkNull(progr_ente_versante_mef));
			elem_prg_az.appendChild(text_prg_az);
		}
		// Keys are the entities that act as the service location of each PosPA, and values are the
		// positions declared under them. The empty map created here is replaced right away by the
		// result of createHardCoded.
		Map<Entepubblico, List<PaPosizionesubordinato>> mapDenunceIndividuali = new HashMap<>();

		mapDenunceIndividuali = createHardCoded(ente_dichiarante, emens);

		// Each map entry gives one PosPA. With the single key that createHardCoded puts in the
		// map, the HashMap iteration order cannot change the output.
		for (Map.Entry<Entepubblico, List<PaPosizionesubordinato>> entry : mapDenunceIndividuali.entrySet()) {
			Element elem_pos_pa = doc.createElement("PosPA");
			elem_listpospa.appendChild(elem_pos_pa);
			Entepubblico sede_servizio = entry.getKey();
			List<PaPosizionesubordinato> posizioniPaSub = entry.getValue();
			// A null list still leaves an empty PosPA element, because the element is appended
			// before this check.
			if (posizioniPaSub != null) {
				for (PaPosizionesubordinato posizionePaSub : posizioniPaSub) {
					Entepubblico ente_appartenenza = NULL_NON_IMPLEMENTATO;
					if ((ente_appartenenza != null) && (!ente_appartenenza.equals(ente_dichiarante))) {
						String cf_ente_app = null, rag_soc_app = null, progr_app = null, istat_app = null,
								forma_giuridica_app = null;
						progr_app = ente_appartenenza.getProgressivo();

						pg = ente_appartenenza.getToPersonagiuridica();
						if (pg != null) {
							Impresa impresa_app = Impresa.get(pg);
							istat_app = ExportEmensBase.formatAteco(impresa_app.getIdateco());
							Formagiuridica forma_g = impresa_app.getToFormagiuridica();
							if (forma_g != null) {
								forma_giuridica_app = forma_g.toString();
							}
							cf_ente_app = pg.getCf();
							rag_soc_app = pg.getRagionesociale();
						}

						Element elem_ente_app = doc.createElement("EnteAppartenenza");
						elem_pos_pa.appendChild(elem_ente_app);

						Element elem_cf_azienda = doc.createElement("CFAzienda");
						elem_ente_app.appendChild(elem_cf_azienda);
						Text text_cf_azienda = doc.createTextNode(checkNull(cf_ente_app));
						elem_cf_azienda.appendChild(text_cf_azienda);

						Element elem_pr_azienda = doc.createElement("PRGAZIENDA");
						elem_ente_app.appendChild(elem_pr_azienda);
						Text text_pr_azienda = doc.createTextNode(checkNull(progr_app));
						elem_pr_azienda.appendChild(text_pr_azienda);

						Element elem_istat = doc.createElement("ISTAT");
						elem_ente_app.appendChild(elem_istat);
						Text text_istat = doc.createTextNode(checkNull(istat_app));
						elem_istat.appendChild(text_istat);

						Element elem_rag_soc = doc.createElement("RagSocAzienda");
						elem_ente_app.appendChild(elem_rag_soc);
						Text text_rag_soc = doc.createTextNode(checkNull(rag_soc_app));
						elem_rag_soc.appendChild(text_rag_soc);

						Element elem_forma_giur = doc.createElement("FormaGiuridica");
						elem_ente_app.appendChild(elem_forma_giur);
						Text text_forma_giur = doc.createTextNode(checkNull(forma_giuridica_app));
						elem_forma_giur.appendChild(text_forma_giur);

						if ((sede_servizio != null) && (!sede_servizio.equals(ente_appartenenza))) {
							String cf_sede_servizio = null, progr_sede_servizio = null,
									id_mef_sede_servizio = null, denominazione_sede_servizio = null;
							cf_sede_servizio = sede_servizio.getToPersonagiuridica().getCf();

							progr_sede_servizio = sede_servizio.getProgressivo();

							id_mef_sede_servizio = sede_servizio.getIdmefspt();

							denominazione_sede_servizio = sede_servizio.getToPersonagiuridica().getRagionesociale();

							Element elem_sede = doc.createElement("SedeServizio");
							elem_pos_pa.appendChild(elem_sede);

							Element elem_cf_azienda2 = doc.createElement("CFAzienda");
							elem_sede.appendChild(elem_cf_azienda2);
							Text text_cf_azienda2 = doc.createTextNode(checkNull(cf_sede_servizio));
							elem_cf_azienda2.appendChild(text_cf_azienda2);

							Element elem_progr_az2 = doc.createElement("PRGAZIENDA");
							elem_sede.appendChild(elem_progr_az2);
							Text text_progr_az2 = doc.createTextNode(checkNull(progr_sede_servizio));
							elem_progr_az2.appendChild(text_progr_az2);

							if (id_mef_sede_servizio != null) {
								Element elem_cod = doc.createElement("IdMEF-SPT");
								elem_sede.appendChild(elem_cod);
								Text text_cod = doc.createTextNode(id_mef_sede_servizio);
								elem_cod.appendChild(text_cod);
							}

							Element elem_rag_soc2 = doc.createElement("RagSocAzienda");
							elem_sede.appendChild(elem_rag_soc2);
							Text text_rag_soc2 = doc.createTextNode(checkNull(denominazione_sede_servizio));
							elem_rag_soc2.appendChild(text_rag_soc2);
						}
					}
					// The Subordinato is dereferenced without a check below, so each position must
					// be linked to a worker.
					Subordinato sub = posizionePaSub.getToSubordinato();

					// These are cleared for each worker so that a worker whose work place has no
					// municipality or postcode does not inherit the previous worker's values.
					comune_sede_lav = null;
					cap_sede_lav = null;
					Sedeimpresa sede = posizionePaSub.getToSedeImpresa();
					if (sede != null) {
						Comune comune = sede.getToSedeComune();
						if (comune != null) {
							comune_sede_lav = comune.getCodcatastale();
						}
						cap_sede_lav = sede.getCap();
					}

					// One individual declaration is written per position. Its children are added
					// in the order worker identity, complementary pension data, work place,
					// periods, pension funds and amortisations.
					Element elem_den_in = doc.createElement("D0_DenunciaIndividuale");
					elem_pos_pa.appendChild(elem_den_in);

					Element elem_cf_lav = doc.createElement("CFLavoratore");
					elem_den_in.appendChild(elem_cf_lav);
					Text text_cf_lav = doc.createTextNode(checkNull(sub.getCf()));
					elem_cf_lav.appendChild(text_cf_lav);

					Element elem_cogn_lav = doc.createElement("Cognome");
					elem_den_in.appendChild(elem_cogn_lav);
					Text text_cogn_lav = doc.createTextNode(checkNull(sub.getCognome()));
					elem_cogn_lav.appendChild(text_cogn_lav);

					Element elem_nome_lav = doc.createElement("Nome");
					elem_den_in.appendChild(elem_nome_lav);
					Text text_nome_lav = doc.createTextNode(checkNull(sub.getNome()));
					elem_nome_lav.appendChild(text_nome_lav);

					String cod_tipo_iscr_fondo = null;

					// DatiPrevCompl is written only when an enrolment type is set.
					// cod_tipo_iscr_fondo is kept as a string because the social-security section
					// compares it with "1" later on.
					if (posizionePaSub.getIdtipoiscrfondoprevcompl() != null) {
						cod_tipo_iscr_fondo = String.valueOf(posizionePaSub.getIdtipoiscrfondoprevcompl());
						Element elem_prev = doc.createElement("DatiPrevCompl");
						elem_den_in.appendChild(elem_prev);
						// The silent-consent and TFR-option-day children are each optional.
						// CodTipoIscrFondoPrevCompl is always written inside DatiPrevCompl,
						// because that block runs only when the code exists.
						if (posizionePaSub.getSilenzioassenso() != null) {
							Element elem_silenzio = doc.createElement("SilenzioAssenso");
							elem_prev.appendChild(elem_silenzio);
							Text text_silenzio = doc.createTextNode(
									ExportEmensBase.formatYesNo(posizionePaSub.getSilenzioassenso()));
							elem_silenzio.appendChild(text_silenzio);
						}

						if (posizionePaSub.getGiornoopzionetfr() != null) {
							Element elem_giorno_opzione = doc.createElement("GiornoOpzioneTFR");
							elem_prev.appendChild(elem_giorno_opzione);
							Text text_giorno_opzione = doc
									.createTextNode(ExportEmensBase.formatDate(posizionePaSub.getGiornoopzionetfr(), ExportEmensBase.FORMAT_AAAA_MM_GG));
							elem_giorno_opzione.appendChild(text_giorno_opzione);
						}
						Element elem_fondo_p_compl = doc.createElement("CodTipoIscrFondoPrevCompl");
						elem_prev.appendChild(elem_fondo_p_compl);
						Text text_fondo_p_compl = doc.createTextNode(checkNull(cod_tipo_iscr_fondo));
						elem_fondo_p_compl.appendChild(text_fondo_p_compl);
					}

					// DatiSedeLavoro is always present. A work place without a municipality or a
					// postcode gives the UNSET marker in CodiceComune or CAP.
					Element elem_dati_sede = doc.createElement("DatiSedeLavoro");
					elem_den_in.appendChild(elem_dati_sede);

					Element elem_cod_comune = doc.createElement("CodiceComune");
					elem_dati_sede.appendChild(elem_cod_comune);
					Text text_cod_comune = doc.createTextNode(checkNull(comune_sede_lav));
					elem_cod_comune.appendChild(text_cod_comune);

					Element elem_cap = doc.createElement("CAP");
					elem_dati_sede.appendChild(elem_cap);
					Text text_cap = doc.createTextNode(checkNull(cap_sede_lav));
					elem_cap.appendChild(text_cap);

					// Each period of the position becomes one E0_PeriodoNelMese. Its scalar values
					// are formatted first and written after the Gestioni block, so they follow the
					// management sections in the output.
					List<PaPosizioneperiodo> posizioni_periodo = PaPosizioneperiodo.getList(posizionePaSub);
					if (posizioni_periodo != null) {
						for (PaPosizioneperiodo posizione_periodo : posizioni_periodo) {
							String codice_cessazione = null, numero_mens = null, retribuzione_teorica = null;
							String retribuzione_valutabile = null, fine_beneficio = null, str_al = null,
									str_dal = null;
							Short cod_cess = posizione_periodo.getIdpatipocessazione();
							codice_cessazione = formatShort(cod_cess);

							Short n_mens = posizione_periodo.getMensilita();
							numero_mens = formatShort(n_mens);

							// Only a retribution greater than zero is formatted. Zero or null
							// leaves retribuzione_teorica null, and the RetribTeoricaTabellareTFR
							// element is then left out. The valuable retribution below follows the
							// same rule.
							BigDecimal retrib_teorica = posizione_periodo.getRetribteoricatabtfr();
							if (MathUtils.isGreaterThanZero(retrib_teorica)) {
								retribuzione_teorica = ExportEmensBase.formatImportoConDec(retrib_teorica);
							}
							
							BigDecimal retrib_val = posizione_periodo.getRetribvalutabiletfr();
							if (MathUtils.isGreaterThanZero(retrib_val)) {
								retribuzione_valutabile = ExportEmensBase.formatImportoConDec(retrib_val);
							}

							// fine_beneficio is also checked in the pension section, where a
							// non-null date adds ContributoSospesoCalam, besides producing
							// DataFineBeneficioCalamita.
							Date fine_ben = posizione_periodo.getFinebeneficiocalamita();
							fine_beneficio = formatDate(fine_ben);

							// The period dates use the ExportEmensBase year-month-day format. If a
							// date is missing, GiornoInizio or GiornoFine gets the UNSET marker.
							Date al = posizione_periodo.getAl();
							str_al = ExportEmensBase.formatDate(al, ExportEmensBase.FORMAT_AAAA_MM_GG);

							Date dal = posizione_periodo.getDal();
							str_dal = ExportEmensBase.formatDate(dal, ExportEmensBase.FORMAT_AAAA_MM_GG);

							Element elem_ret_corr = doc.createElement("E0_PeriodoNelMese");
							elem_den_in.appendChild(elem_ret_corr);

							Element elem_giorno_inizio = doc.createElement("GiornoInizio");
							elem_ret_corr.appendChild(elem_giorno_inizio);
							Text text_giorno_inizio = doc.createTextNode(checkNull(str_dal));
							elem_giorno_inizio.appendChild(text_giorno_inizio);

							Element elem_giorno_fine = doc.createElement("GiornoFine");
							elem_ret_corr.appendChild(elem_giorno_fine);
							Text text_giorno_fine = doc.createTextNode(checkNull(str_al));
							elem_giorno_fine.appendChild(text_giorno_fine);

							// getHardCodedInquadramenti returns a list with at most one job
							// classification for the period, so this loop runs zero or one times.
							List<PaInquadramento> inquadramenti = getHardCodedInquadramenti(posizione_periodo);
							// These three are declared outside the classification loop because the
							// Gestioni section reads them after the loop. tipo_impiego and
							// fine_servizio are assigned only when the new value is non-null, and
							// tipo_servizio is overwritten each time.
							String tipo_impiego = null, tipo_servizio = null, fine_servizio = null;
							if (inquadramenti != null) {
								for (PaInquadramento paInquadramento : inquadramenti) {
									String perc_ret = null, aspettativa = null, orario_ridotto = null,
											orario_completo = null, servizio_altro_ente = null,
											dipendente_altro_ente = null, cf_altra_ammin = null,
											progr_altra_ammin = null, cf_dip_altra_amm = null,
											progr_dip_altra_amm = null;

									Short idtiposervizio_altra_amm = null, idtiposervizio_dip = null;
									
									// The base position is dereferenced without a check, so every
									// PA position must be linked to a Posizionesubordinato.
									Posizionesubordinato pos_sub = posizionePaSub.getToPosizionesubordinato();

									part_time_perc = null;
									tipo_pt = null;
									// For a part-time worker, the hours value goes through
									// formatPerc. For example, 0.5 gives 0.5 × 100 × 100 = 5000.
									// PartTimePA is written only when both this percentage and the
									// part-time code from the INPS qualification are present.
									if (pos_sub.isParttime()) {
										BigDecimal pt_h = pos_sub.getParttimeorario();
										part_time_perc = formatPerc(pt_h);
										InpsQualifica2 inps_qualifica = pos_sub.getToInpsQualifica2();
										if (inps_qualifica != null) {
											tipo_pt = inps_qualifica.getSiglaPartTime(true);
										}
									}

									tipo_servizio = paInquadramento.getIdtiposervizio();

									Short tipo_imp = paInquadramento.getIdtipoimpiego();
									if (tipo_imp != null) {
										tipo_impiego = tipo_imp.toString();
									}

									// The salary percentage is written only when it is greater
									// than zero, formatted by format1000. For example, 0.75 gives
									// 0.75 × 100 × 1000 = 75000. The leave percentage below
									// follows the same rule.
									BigDecimal ret = paInquadramento.getPercretribuzione();
									if (ret != null) {
										if (MathUtils.isGreaterThanZero(ret)) {
											perc_ret = format1000(ret);
										}
									}

									Short fine_serv = paInquadramento.getIdregimefineserv();
									if (fine_serv != null) {
										fine_servizio = fine_serv.toString();
									}

									BigDecimal asp = paInquadramento.getPercaspettativa();
									if (asp != null) {
										if (MathUtils.isGreaterThanZero(asp)) {
											aspettativa = format1000(asp);
										}
									}

									// Both weekly hour values are rounded to whole numbers by
									// formatOrario. OrarioSettimanalePersScolastico appears only
									// when both are non-null.
									BigDecimal orario_rid = paInquadramento.getOresettpersscuolar();
									orario_ridotto = formatOrario(orario_rid);

									BigDecimal orario_compl = paInquadramento.getOresettpersscuolac();
									orario_completo = formatOrario(orario_compl);

									// The two entity ids are turned into strings here and looked
									// up as entities below. The AltraAmministrazione block checks
									// only these strings, so an id whose entity is not found still
									// gives a block with UNSET markers for CF, PRG and service
									// type.
									Integer servizio_altro = paInquadramento.getIdservizioaltroente();
									if (servizio_altro != null) {
										servizio_altro_ente = String.valueOf(servizio_altro);
									}
									Integer dipendente_altro = paInquadramento.getIddipendaltroente();
									if (dipendente_altro != null) {
										dipendente_altro_ente = String.valueOf(dipendente_altro);
									}

									Entepubblico altra_ammin_presso = Entepubblico.get(paInquadramento.getIdservizioaltroente());
									Entepubblico altra_ammin_dip = Entepubblico.get(paInquadramento.getIddipendaltroente());

									if (altra_ammin_presso != null) {
										Personagiuridica pers_giur = altra_ammin_presso.getToPersonagiuridica();
										progr_altra_ammin = altra_ammin_presso.getProgressivo();
										if (pers_giur != null) {
											cf_altra_ammin = pers_giur.getCf();
										}
										
										// The service type for the other administration is read
										// only when that entity is found, and the same holds for
										// idtiposervizio_dip below.
										idtiposervizio_altra_amm = paInquadramento.getIdtiposervizioaltro1();
									}
									if (altra_ammin_dip != null) {
										Personagiuridica pers_giur = altra_ammin_dip.getToPersonagiuridica();
										if (pers_giur != null) {
											cf_dip_altra_amm = pers_giur.getCf();
										}
										progr_dip_altra_amm = altra_ammin_dip.getProgressivo();
										
										idtiposervizio_dip = paInquadramento.getIdtiposervizioaltro2();
									}
									
									// The child order of InquadramentoLavPA is TipoImpiego,
									// TipoServizio, PercRetribuzione, Contratto, Qualifica,
									// PartTimePA, school hours, RegimeFineServizio,
									// PercAspettativaL300_70 and AltraAmministrazione. Each is
									// skipped when its value is missing.
									Element elem_inq_lav = doc.createElement("InquadramentoLavPA");
									elem_ret_corr.appendChild(elem_inq_lav);

									if (tipo_impiego != null) {
										Element elem_tipo_impiego = doc.createElement("TipoImpiego");
										elem_inq_lav.appendChild(elem_tipo_impiego);
										Text text_tipo_impiego = doc.createTextNode(tipo_impiego);
										elem_tipo_impiego.appendChild(text_tipo_impiego);
									}

									if (tipo_servizio != null) {
										Element elem_tipo_servizio = doc.createElement("TipoServizio");
										elem_inq_lav.appendChild(elem_tipo_servizio);
										Text text_tipo_servizio = doc.createTextNode(tipo_servizio);
										elem_tipo_servizio.appendChild(text_tipo_servizio);
									}

									if (perc_ret != null) {
										Element elem_perc_retr = doc.createElement("PercRetribuzione");
										elem_inq_lav.appendChild(elem_perc_retr);
										Text text_perc_retr = doc.createTextNode(perc_ret);
										elem_perc_retr.appendChild(text_perc_retr);
									}

									// Contratto is added only when the qualification has a
									// contract. Qualifica is written whenever a qualification
									// exists, with the UNSET marker if its id is null.
									PaQualifica qualifica = paInquadramento.getToPaQualifica();
									if (qualifica != null) {
										PaContratto contratto = qualifica.getToPaContratto();
										if (contratto != null) {
											String id_contratto = contratto.getIdpacontratto();
											Element elem_contratto = doc.createElement("Contratto");
											elem_inq_lav.appendChild(elem_contratto);
											Text text_contratto = doc.createTextNode(id_contratto);
											elem_contratto.appendChild(text_contratto);
										}

										Element elem_qualifica = doc.createElement("Qualifica");
										elem_inq_lav.appendChild(elem_qualifica);
										Text text_qualifica = doc.createTextNode(checkNull(qualifica.getIdpaqualifica()));
										elem_qualifica.appendChild(text_qualifica);
									}

									if ((tipo_pt != null) && (part_time_perc != null)) {
										Element elem_part_time = doc.createElement("PartTimePA");
										elem_inq_lav.appendChild(elem_part_time);

										Element elem_tipo_part_time = doc.createElement("TipoPartTime");
										elem_part_time.appendChild(elem_tipo_part_time);
										Text text_tipo_part_time = doc.createTextNode(checkNull(tipo_pt));
										elem_tipo_part_time.appendChild(text_tipo_part_time);

										Element elem_perc_part_time = doc.createElement("PercPartTime");
										elem_part_time.appendChild(elem_perc_part_time);
										Text text_perc_part_time = doc.createTextNode(checkNull(part_time_perc));
										elem_perc_part_time.appendChild(text_perc_part_time);
									}

									if ((orario_ridotto != null) && (orario_completo != null)) {
										Element elem_or_sett = doc.createElement("OrarioSettimanalePersScolastico");
										elem_inq_lav.appendChild(elem_or_sett);

										Element elem_or_sett_ridotto = doc.createElement("OrarioSettimanaleRidotto");
										elem_or_sett.appendChild(elem_or_sett_ridotto);
										Text text_or_sett_ridotto = doc.createTextNode(checkNull(orario_ridotto));
										elem_or_sett_ridotto.appendChild(text_or_sett_ridotto);

										Element elem_or_sett_completo = doc.createElement("OrarioSettimanaleCompleto");
										elem_or_sett.appendChild(elem_or_sett_completo);
										Text text_or_sett_completo = doc.createTextNode(checkNull(orario_completo));
										elem_or_sett_completo.appendChild(text_or_sett_completo);
									}

									if (fine_servizio != null) {
										Element elem_regime_fine = doc.createElement("RegimeFineServizio");
										elem_inq_lav.appendChild(elem_regime_fine);
										Text text_regime_fine = doc.createTextNode(fine_servizio);
										elem_regime_fine.appendChild(text_regime_fine);
									}

									if (aspettativa != null) {
										Element elem_perc_asp = doc.createElement("PercAspettativaL300_70");
										elem_inq_lav.appendChild(elem_perc_asp);
										Text text_perc_asp = doc.createTextNode(aspettativa);
										elem_perc_asp.appendChild(text_perc_asp);
									}

									// AltraAmministrazione wraps two independent blocks.
									// ServizioPressoAltraAmministrazione nests CF and PRG inside
									// an Amministrazione element, while
									// DipendenteAltraAmministrazione holds them directly.
									if ((dipendente_altro_ente != null) || (servizio_altro_ente != null)) {
										Element elem_altra_amm = doc.createElement("AltraAmministrazione");
										elem_inq_lav.appendChild(elem_altra_amm);

										if (servizio_altro_ente != null) {
											Element elem_servizio_altra_amm = doc
													.createElement("ServizioPressoAltraAmministrazione");
											elem_altra_amm.appendChild(elem_servizio_altra_amm);

											Element elem_tipologia = doc.createElement("TipologiaServizio");
											elem_servizio_altra_amm.appendChild(elem_tipologia);
											Text text_tipologia = doc.createTextNode(checkNull(idtiposervizio_altra_amm));
											elem_tipologia.appendChild(text_tipologia);

											Element elem_amministraz = doc.createElement("Amministrazione");
											elem_servizio_altra_amm.appendChild(elem_amministraz);

											Element elem_cf_az2 = doc.createElement("CFAzienda");
											elem_amministraz.appendChild(elem_cf_az2);
											Text text_cf_az2 = doc.createTextNode(checkNull(cf_altra_ammin));
											elem_cf_az2.appendChild(text_cf_az2);

											Element elem_pr_azienda2 = doc.createElement("PRGAZIENDA");
											elem_amministraz.appendChild(elem_pr_azienda2);
											Text text_pr_azienda2 = doc.createTextNode(checkNull(progr_altra_ammin));
											elem_pr_azienda2.appendChild(text_pr_azienda2);
										}

										if (dipendente_altro_ente != null) {
											Element elem_dip_altra_amm = doc
													.createElement("DipendenteAltraAmministrazione");
											elem_altra_amm.appendChild(elem_dip_altra_amm);

											Element elem_tip = doc.createElement("TipologiaServizio");
											elem_dip_altra_amm.appendChild(elem_tip);
											Text text_tip = doc.createTextNode(checkNull(idtiposervizio_dip));
											elem_tip.appendChild(text_tip);

											Element elem_cf_az3 = doc.createElement("CFAzienda");
											elem_dip_altra_amm.appendChild(elem_cf_az3);
											Text text_cf_az3 = doc.createTextNode(checkNull(cf_dip_altra_amm));
											elem_cf_az3.appendChild(text_cf_az3);

											Element elem_pr_azienda3 = doc.createElement("PRGAZIENDA");
											elem_dip_altra_amm.appendChild(elem_pr_azienda3);
											Text text_pr_azienda3 = doc.createTextNode(checkNull(progr_dip_altra_amm));
											elem_pr_azienda3.appendChild(text_pr_azienda3);
										}
									}
								}
							}

							// Gestioni is written for every period, even when none of the five
							// lookups below finds a record. It is then an empty element.
							Element elem_gestioni = doc.createElement("Gestioni");
							elem_ret_corr.appendChild(elem_gestioni);

							String cod_gest_pens = null, imponibile_pensionistica = null,
									contributo_pensionistica = null, imp_ecc_mass_cred = null;
							BigDecimal imp_ecc_mass_pens = null, contrib1 = null, stipendio_tabellare = null, retr_anz = null,
									quota_datore = null, contrib = null;
							// The management record is found by period and by the set of pension
							// management types. When no pension-specific record exists, the whole
							// GestPensionistica block is left out.
							PaGestione gestione1 = PaGestione.get(posizione_periodo, PaTipogestione.getAllPensionistica());
							PaGestpensionistica gest_pens = PaGestpensionistica.get(gestione1);

							if (gest_pens != null) {
								Short gest = gestione1.getIdtipogestione();
								if (gest != null) {
									cod_gest_pens = gest.toString();
								}

								BigDecimal imp = gest_pens.getImponibile();
								if (imp != null) {
									imponibile_pensionistica = ExportEmensBase.formatImportoConDec(imp);
								}

								BigDecimal contr = gest_pens.getContributo();
								if (contr != null) {
									contributo_pensionistica = ExportEmensBase.formatImportoConDec(contr);
								}
								
								contrib1 = gest_pens.getContrib1perc();
								
								stipendio_tabellare = gest_pens.getStipendiotabellare();
								
								retr_anz = gest_pens.getRetribindivanzianita();
								
								quota_datore = gest_pens.getQuotadatorel16691();
								contrib = gest_pens.getContributol16691();

								imp_ecc_mass_pens = gest_pens.getImponibileeccmass();

								Element elem_pensionistica = doc.createElement("GestPensionistica");
								elem_gestioni.appendChild(elem_pensionistica);

								Element elem_cod_gest = doc.createElement("CodGestione");
								elem_pensionistica.appendChild(elem_cod_gest);
								Text text_cod_gest = doc.createTextNode(checkNull(cod_gest_pens));
								elem_cod_gest.appendChild(text_cod_gest);

								// Imponibile and Contributo are written as a pair, only when both
								// amounts were formatted and the management code is known.
								// CodGestione itself is always written, with the UNSET marker as
								// fallback.
								if ((imponibile_pensionistica != null) && (contributo_pensionistica != null)
										&& (cod_gest_pens != null)) {
									Element elem_imp = doc.createElement("Imponibile");
									elem_pensionistica.appendChild(elem_imp);
									Text text_imp = doc.createTextNode(checkNull(imponibile_pensionistica));
									elem_imp.appendChild(text_imp);

									Element elem_contr = doc.createElement("Contributo");
									elem_pensionistica.appendChild(elem_contr);
									Text text_contr = doc.createTextNode(checkNull(contributo_pensionistica));
									elem_contr.appendChild(text_contr);
								}
								if (imp_ecc_mass_pens != null) {
									Element elem_contr1 = doc.createElement("ImponibileEccMass");
									elem_pensionistica.appendChild(elem_contr1);
									Text text_contr1 = doc.createTextNode(ExportEmensBase.formatImportoConDec(imp_ecc_mass_pens));
									elem_contr1.appendChild(text_contr1);
								}								

								// Contrib1PerCento goes through formatPerc. For example, 0.01
								// gives 0.01 × 100 × 100 = 100.
								if (contrib1 != null) {
									Element elem_contr1 = doc.createElement("Contrib1PerCento");
									elem_pensionistica.appendChild(elem_contr1);
									Text text_contr1 = doc.createTextNode(formatPerc(contrib1));
									elem_contr1.appendChild(text_contr1);
								}

								// Flight allowance and the L.165/97 base increase are considered
								// only when the pension management code is "1". IndennitaVolo also
								// needs a non-null allowance code.
								if ((cod_gest_pens != null) && (cod_gest_pens.equals("1"))) {
									Short cod_ind_volo = gest_pens.getVolocodind();
									BigDecimal imp_ind_volo = gest_pens.getVoloimportoind();

									if (cod_ind_volo != null) {
										Element elem_ind = doc.createElement("IndennitaVolo");
										elem_pensionistica.appendChild(elem_ind);

										Subordinato subord = posizionePaSub.getToSubordinato();
										
										Element elem_cod_ind = doc.createElement("CodIndVolo");
										elem_ind.appendChild(elem_cod_ind);
										Text text_cod_ind = doc.createTextNode(formatShort(cod_ind_volo));
										elem_cod_ind.appendChild(text_cod_ind);

										Element elem_imp_ind = doc.createElement("ImportoIndVolo");
										elem_ind.appendChild(elem_imp_ind);
										Text text_imp_ind = doc
												.createTextNode(ExportEmensBase.formatImportoConDec(imp_ind_volo));
										elem_imp_ind.appendChild(text_imp_ind);
									}

									BigDecimal magg_base_pens = gest_pens.getMaggbasepensl16597();
									if (magg_base_pens != null) {
										Element elem_magg = doc.createElement("MaggiorazBasePensL165_97");
										elem_pensionistica.appendChild(elem_magg);
										Text text_magg = doc
												.createTextNode(ExportEmensBase.formatImportoConDec(magg_base_pens));
										elem_magg.appendChild(text_magg);
									}
								}

								// tipo_impiego is the value left by the classification loop. When
								// it equals "2", GiorniUtiliFiniPensionistici is written, and its
								// text comes from formatShort, which returns null for a missing
								// value.
								if ((tipo_impiego != null) && (tipo_impiego.equals(tipo_impiego2))) {
									Short giorni_utili = gest_pens.getGiorniutili();

									Element elem_giorni_pens = doc.createElement("GiorniUtiliFiniPensionistici");
									elem_pensionistica.appendChild(elem_giorni_pens);
									Text text_giorni_pens = doc.createTextNode(formatShort(giorni_utili));
									elem_giorni_pens.appendChild(text_giorni_pens);
								}

								// The virtual retribution is written when the service type from
								// the classification is "35", "44" or "45". No other code triggers
								// it.
								if ((tipo_servizio != null) && ((tipo_servizio.equals(tipo_servizio35))
										|| (tipo_servizio.equals(tipo_servizio44)) || (tipo_servizio.equals(tipo_servizio45)))) {
									BigDecimal retrib_virt = gest_pens.getRetribvirtuale();
									Element elem_retr_virt = doc.createElement("RetribVirtualeFiniPens");
									elem_pensionistica.appendChild(elem_retr_virt);
									Text text_retr_virt = doc
											.createTextNode(ExportEmensBase.formatImportoConDec(retrib_virt));
									elem_retr_virt.appendChild(text_retr_virt);
								}

								// The suspended calamity contribution depends on the period's
								// benefit-end date, formatted earlier, rather than on a field of
								// the pension record.
								if (fine_beneficio != null) {
									BigDecimal calam = gest_pens.getContribsospcalam();

									Element elem_contr_sosp = doc.createElement("ContributoSospesoCalam");
									elem_pensionistica.appendChild(elem_contr_sosp);
									Text text_contr_sosp = doc
											.createTextNode(ExportEmensBase.formatImportoConDec(calam));
									elem_contr_sosp.appendChild(text_contr_sosp);
								}

								// Up to three increases are read from fixed slots and written in
								// slot order. A slot is written only when both its type and its
								// day count are present, so slot 1 missing and slot 2 set gives a
								// single Maggiorazione.
								PaTipomaggiorazione tipomagg1 = gest_pens.getToPaTipoMaggioraz1();
								Short gest_magg1 = gest_pens.getMagggiorni1();
								PaTipomaggiorazione tipomagg2 = gest_pens.getToPaTipoMaggioraz2();
								Short gest_magg2 = gest_pens.getMagggiorni2();
								PaTipomaggiorazione tipomagg3 = gest_pens.getToPaTipoMaggioraz3();
								Short gest_magg3 = gest_pens.getMagggiorni3();

								if ((tipomagg1 != null) && (gest_magg1 != null)) {
									addMaggiorazione(doc, elem_pensionistica, tipomagg1, gest_magg1);
								}

								if ((tipomagg2 != null) && (gest_magg2 != null)) {
									addMaggiorazione(doc, elem_pensionistica, tipomagg2, gest_magg2);
								}

								if ((tipomagg3 != null) && (gest_magg3 != null)) {
									addMaggiorazione(doc, elem_pensionistica, tipomagg3, gest_magg3);
								}

								if (stipendio_tabellare != null) {
									Element elem_stip_tab = doc.createElement("StipendioTabellare");
									elem_pensionistica.appendChild(elem_stip_tab);
									Text text_stip_tab = doc
											.createTextNode(ExportEmensBase.formatImportoConDec(stipendio_tabellare));
									elem_stip_tab.appendChild(text_stip_tab);
								}
								
								if (retr_anz != null) {
									Element elem_retr_anz = doc.createElement("RetribIndivAnzianita");
									elem_pensionistica.appendChild(elem_retr_anz);
									Text text_retr_anz = doc
											.createTextNode(ExportEmensBase.formatImportoConDec(retr_anz));
									elem_retr_anz.appendChild(text_retr_anz);
								}
								// checkValue is true only when both amounts are non-null.
								// QuotaDatoreL166_91 and ContributoL166_91 are therefore written
								// together or not at all.
								if (checkValue(quota_datore, contrib)) {
									Element elem_quota_dat = doc.createElement("QuotaDatoreL166_91");
									elem_pensionistica.appendChild(elem_quota_dat);
									Text text_quota_dat = doc
											.createTextNode(ExportEmensBase.formatImportoConDec(quota_datore));
									elem_quota_dat.appendChild(text_quota_dat);

									Element elem_contrib = doc.createElement("ContributoL166_91");
									elem_pensionistica.appendChild(elem_contrib);
									Text text_contrib = doc.createTextNode(ExportEmensBase.formatImportoConDec(contrib));
									elem_contrib.appendChild(text_contrib);
								}

								// Each recovery item with a non-null amount gets its own
								// RecuperoSgravi element. Items without an amount are skipped, and
								// addRecuperoSgravi fills in the children.
								List<PaGestpensrecupero> recList = gest_pens.getPaGestpensrecuperoArray();
								if (ListUtils.isNotEmpty(recList)) {
									for (PaGestpensrecupero rec : recList) {
										BigDecimal importo = rec.getImporto();
										if (importo!=null) {
											Element elem_sgravi = doc.createElement("RecuperoSgravi");
											elem_pensionistica.appendChild(elem_sgravi);
											Integer anno = rec.getAnno();
											Short mese = rec.getMese();
											PaTiporecupero tipo = rec.getToPaTiporecupero();
											BigDecimal altroImp = rec.getAltroimponibile();
											addRecuperoSgravi(doc, elem_sgravi, importo, anno, mese, tipo, altroImp);
										}
									}
								}
							}

							String cod_gestione_prev = null, imponibileTfr = null, contributoTfr = null,
									imp_tfreccmass = null, imponibileTfs = null, contributoTfs = null, imp_tfse = null;
							BigDecimal contrib_sosp = null;

							// Same lookup pattern with the social-security types. The block below
							// runs only when a social-security record exists for the period.
							PaGestione gestione2 = PaGestione.get(posizione_periodo, PaTipogestione.getAllPrevidenza());
							PaGestprevidenziale gest_prev = PaGestprevidenziale.get(gestione2);

							if (gest_prev != null) {
								Short gest = gestione2.getIdtipogestione();
								if (gest != null) {
									cod_gestione_prev = gest.toString();
								}

								BigDecimal imp_TFse = gest_prev.getImponibiletfseccmass();
								imp_tfse = ExportEmensBase.formatImportoConDec(imp_TFse);

								BigDecimal imp_TFReccMass = gest_prev.getImponibiletfreccmass();
								imp_tfreccmass = ExportEmensBase.formatImportoConDec(imp_TFReccMass);

								BigDecimal imponibile_tfr = gest_prev.getImponibiletfr();
								imponibileTfr = ExportEmensBase.formatImportoConDec(imponibile_tfr);

								BigDecimal contributo_tfr = gest_prev.getContributotfr();
								contributoTfr = ExportEmensBase.formatImportoConDec(contributo_tfr);

								BigDecimal imponibile_tfs = gest_prev.getImponibiletfs();
								imponibileTfs = ExportEmensBase.formatImportoConDec(imponibile_tfs);

								BigDecimal contributo_tfs = gest_prev.getContributotfs();
								contributoTfs = ExportEmensBase.formatImportoConDec(contributo_tfs);

								contrib_sosp = gest_prev.getContributosospesoprev();

								Element elem_previdenz = doc.createElement("GestPrevidenziale");
								elem_gestioni.appendChild(elem_previdenz);

								// Unlike the pension block, a missing management code here leaves
								// CodGestione out instead of writing the UNSET marker.
								if (cod_gestione_prev != null) {
									Element elem_cod_gest = doc.createElement("CodGestione");
									elem_previdenz.appendChild(elem_cod_gest);
									Text text_cod_gest = doc.createTextNode(cod_gestione_prev);
									elem_cod_gest.appendChild(text_cod_gest);
								}

								// ImponibileTFR is written only when fine_servizio, taken from the
								// classification, is "1" or "2". ContributoTFR is nested under the
								// same check, so with fine_servizio "3" neither element appears.
								if ((imponibileTfr != null) && (fine_servizio != null)
										&& ((fine_servizio.equals("1")) || (fine_servizio.equals("2")))) {
									Element elem_imp_tfr = doc.createElement("ImponibileTFR");
									elem_previdenz.appendChild(elem_imp_tfr);
									Text text_imp_tfr = doc.createTextNode(imponibileTfr);
									elem_imp_tfr.appendChild(text_imp_tfr);

									if (contributoTfr != null) {
										Element elem_contr_tfr = doc.createElement("ContributoTFR");
										elem_previdenz.appendChild(elem_contr_tfr);
										Text text_contr_tfr = doc.createTextNode(contributoTfr);
										elem_contr_tfr.appendChild(text_contr_tfr);
									}
								}

								if (imp_tfreccmass != null) {
									Element elem_impTfre = doc.createElement("ImponibileTFREccMass");
									elem_previdenz.appendChild(elem_impTfre);
									Text text_impTfre = doc.createTextNode(imp_tfreccmass);
									elem_impTfre.appendChild(text_impTfre);
								}

								// ImponibileTFS is written when contributoTfs exists, or when the
								// enrolment code is "1" and fine_servizio is "2". ContributoTFS
								// also needs fine_servizio "3". For example, a contribution
								// present with fine_servizio "2" gives ImponibileTFS alone.
								if ((imponibileTfs != null)
										&& ((contributoTfs != null)
												|| (((cod_tipo_iscr_fondo != null) && (cod_tipo_iscr_fondo.equals("1")))
														&& ((fine_servizio != null) && (fine_servizio.equals("2")))))) {
									Element elem_imp_tfs = doc.createElement("ImponibileTFS");
									elem_previdenz.appendChild(elem_imp_tfs);
									Text text_imp_tfs = doc.createTextNode(imponibileTfs);
									elem_imp_tfs.appendChild(text_imp_tfs);

									if ((contributoTfs != null) && (fine_servizio != null) && (fine_servizio.equals("3"))) {
										Element elem_contr_tfs = doc.createElement("ContributoTFS");
										elem_previdenz.appendChild(elem_contr_tfs);
										Text text_contr_tfs = doc.createTextNode(contributoTfs);
										elem_contr_tfs.appendChild(text_contr_tfs);
									}
								}

								if (imp_tfse != null) {
									Element elem_imp_tfse = doc.createElement("ImponibileTFSEccMass");
									elem_previdenz.appendChild(elem_imp_tfse);
									Text text_imp_tfse = doc.createTextNode(imp_tfse);
									elem_imp_tfse.appendChild(text_imp_tfse);
								}

								if (contrib_sosp != null) {
									Element elem_c_prev_sosp = doc.createElement("ContributoSospesoPrev");
									elem_previdenz.appendChild(elem_c_prev_sosp);
									Text text_c_prev_sosp = doc
											.createTextNode(ExportEmensBase.formatImportoConDec(contrib_sosp));
									elem_c_prev_sosp.appendChild(text_c_prev_sosp);
								}
							}

							String imponibile_gest_credito = null, contributo_gest_credito = null, cod_gestione =null;

							BigDecimal imp_Ecc_Mass = null;

							// Credit management follows the same lookup pattern. CodGestione is
							// always written here, with the UNSET marker as fallback.
							PaGestione gestione3 = PaGestione.get(posizione_periodo, PaTipogestione.getAllCredito());
							PaGestcredito gest_credito = PaGestcredito.get(gestione3);

							if (gest_credito != null) {

								Short aderente = gest_credito.getAderentecreditodm452007();
								Short gest = gestione3.getIdtipogestione();
								if (gest != null) {
									cod_gestione = gest.toString();
								}

								BigDecimal imp_gest_credito = gest_credito.getImponibile();
								imponibile_gest_credito = ExportEmensBase.formatImportoConDec(imp_gest_credito);

								BigDecimal contr_gest_credito = gest_credito.getContributo();
								contributo_gest_credito = ExportEmensBase.formatImportoConDec(contr_gest_credito);

								imp_Ecc_Mass = gest_credito.getImponibileeccmass();
								imp_ecc_mass_cred = ExportEmensBase.formatImportoConDec(imp_Ecc_Mass);

								Element elem_credito = doc.createElement("GestCredito");
								elem_gestioni.appendChild(elem_credito);

								Element elem_cod_gestione = doc.createElement("CodGestione");
								elem_credito.appendChild(elem_cod_gestione);
								Text text_cod_gestione = doc.createTextNode(checkNull(cod_gestione));
								elem_cod_gestione.appendChild(text_cod_gestione);

								// The adherence flag is written only when it is greater than zero.
								// Zero or null leaves AderenteCredito45_2007 out.
								if ((aderente != null) && (aderente > 0)) {
									Element elem_ad_credito = doc.createElement("AderenteCredito45_2007");
									elem_credito.appendChild(elem_ad_credito);
									Text text_ad_credito = doc.createTextNode(String.valueOf(aderente));
									elem_ad_credito.appendChild(text_ad_credito);
								}

								// As in the pension block, Imponibile and Contributo appear
								// together only when both amounts and the management code are
								// present.
								if ((imponibile_gest_credito != null) && (contributo_gest_credito != null)
										&& (cod_gestione != null)) {
									Element elem_imp2 = doc.createElement("Imponibile");
									elem_credito.appendChild(elem_imp2);
									Text text_imp2 = doc.createTextNode(imponibile_gest_credito);
									elem_imp2.appendChild(text_imp2);

									Element elem_contrib2 = doc.createElement("Contributo");
									elem_credito.appendChild(elem_contrib2);
									Text text_contrib2 = doc.createTextNode(contributo_gest_credito);
									elem_contrib2.appendChild(text_contrib2);
								}

								if (imp_ecc_mass_cred != null) {
									Element elem_impEccMass = doc.createElement("ImponibileEccMass");
									elem_credito.appendChild(elem_impEccMass);
									Text text_impEccMass = doc.createTextNode(imp_ecc_mass_cred);
									elem_impEccMass.appendChild(text_impEccMass);
								}

								Object contr_sosp_cred = null;
								if (contr_sosp_cred != null) {
									Element elem_contrSospCred = doc.createElement("ContributoSospesoCred");
									elem_credito.appendChild(elem_contrSospCred);
									Text text_ContribSospCred = doc.createTextNode(contr_sosp_cred.toString());
									elem_contrSospCred.appendChild(text_ContribSospCred);
								}
							}

							// ENPDEP writes its code, taxable amount and contribution
							// unconditionally, and the UNSET marker fills any that are missing.
							String imponibile_enpdep = null, contributo_enpdep = null, cod_gestione_enpdep = null;

							PaGestione gestione4 = PaGestione.get(posizione_periodo, PaTipogestione.getAllEnpdep());
							PaGestendep gest_enpdep = PaGestendep.get(gestione4);

							if (gest_enpdep != null) {
								BigDecimal imp_enpdep = gest_enpdep.getImponibile();
								imponibile_enpdep = ExportEmensBase.formatImportoConDec(imp_enpdep);

								BigDecimal contr_enpdep = gest_enpdep.getContributo();
								contributo_enpdep = ExportEmensBase.formatImportoConDec(contr_enpdep);

								Short gest = gestione4.getIdtipogestione();
								if (gest != null) {
									cod_gestione_enpdep = gest.toString();
								}

								Element elem_enpdep = doc.createElement("ENPDEP");
								elem_gestioni.appendChild(elem_enpdep);

								Element elem_cod_gest = doc.createElement("CodGestione");
								elem_enpdep.appendChild(elem_cod_gest);
								Text text_cod_gest = doc.createTextNode(checkNull(cod_gestione_enpdep));
								elem_cod_gest.appendChild(text_cod_gest);

								Element elem_impo = doc.createElement("Imponibile");
								elem_enpdep.appendChild(elem_impo);
								Text text_impo = doc.createTextNode(checkNull(imponibile_enpdep));
								elem_impo.appendChild(text_impo);

								Element elem_contrib3 = doc.createElement("Contributo");
								elem_enpdep.appendChild(elem_contrib3);
								Text text_contrib3 = doc.createTextNode(checkNull(contributo_enpdep));
								elem_contrib3.appendChild(text_contrib3);

								Object contrib_sosp_enpdep = null;
								if (contrib_sosp_enpdep != null) {
									Element elem_contribSosp = doc.createElement("ContributoSospesoENPDEP");
									elem_enpdep.appendChild(elem_contribSosp);
									Text text_contribSosp = doc.createTextNode(checkNull(contrib_sosp_enpdep.toString()));
									elem_contribSosp.appendChild(text_contribSosp);
								}
							}

							String imponibile = null, contributo = null, cod_gestione_enam = null;

							// ENAM writes code, taxable amount and contribution without checking
							// them first, once a record exists for the period.
							PaGestione gestione5 = PaGestione.get(posizione_periodo, PaTipogestione.getAllEnam());
							PaGestenam gest_enam = PaGestenam.get(gestione5);

							if (gest_enam != null) {
								Short gest = gestione5.getIdtipogestione();
								if (gest != null) {
									cod_gestione_enam = gest.toString();
								}

								BigDecimal imp = gest_enam.getImponibile();
								imponibile = ExportEmensBase.formatImportoConDec(imp);

								BigDecimal contr = gest_enam.getContributo();
								contributo = ExportEmensBase.formatImportoConDec(contr);

								Element elem_enam = doc.createElement("ENAM");
								elem_gestioni.appendChild(elem_enam);

								Element elem_cod_gest = doc.createElement("CodGestione");
								elem_enam.appendChild(elem_cod_gest);
								Text text_cod_gest = doc.createTextNode(cod_gestione_enam);
								elem_cod_gest.appendChild(text_cod_gest);

								Element elem_impo = doc.createElement("Imponibile");
								elem_enam.appendChild(elem_impo);
								Text text_impo = doc.createTextNode(imponibile);
								elem_impo.appendChild(text_impo);

								Element elem_contrib = doc.createElement("Contributo");
								elem_enam.appendChild(elem_contrib);
								Text text_contrib = doc.createTextNode(contributo);
								elem_contrib.appendChild(text_contrib);
							}

							// These period fields are appended to E0 after Gestioni, so in the
							// output they follow the management sections. Each is left out when
							// its formatted value is null.
							if (codice_cessazione != null) {
								Element elem_cod_cess = doc.createElement("CodiceCessazione");
								elem_ret_corr.appendChild(elem_cod_cess);
								Text text_cod_cess = doc.createTextNode(codice_cessazione);
								elem_cod_cess.appendChild(text_cod_cess);
							}

							if (numero_mens != null) {
								Element elem_num_mens = doc.createElement("NumMensilita");
								elem_ret_corr.appendChild(elem_num_mens);
								Text text_num_mens = doc.createTextNode(numero_mens);
								elem_num_mens.appendChild(text_num_mens);
							}

							if (retribuzione_teorica != null) {
								Element elem_retr_teorica = doc.createElement("RetribTeoricaTabellareTFR");
								elem_ret_corr.appendChild(elem_retr_teorica);
								Text text_retr_teorica = doc.createTextNode(retribuzione_teorica);
								elem_retr_teorica.appendChild(text_retr_teorica);
							}
							
							if (retribuzione_valutabile != null) {
								Element elem_retr_val = doc.createElement("RetribValutabileTFR");
								elem_ret_corr.appendChild(elem_retr_val);
								Text text_retr_val = doc.createTextNode(retribuzione_valutabile);
								elem_retr_val.appendChild(text_retr_val);
							}

							if (fine_beneficio != null) {
								Element elem_calamita = doc.createElement("DataFineBeneficioCalamita");
								elem_ret_corr.appendChild(elem_calamita);
								Text text_calamita = doc.createTextNode(fine_beneficio);
								elem_calamita.appendChild(text_calamita);
							}

							// ConguaglioImponibile is written when the adjustment amount formats
							// to non-null. The pension and credit adjustment contributions inside
							// it are each optional.
							String importo_conguaglio = null;
							BigDecimal importo_cong = posizione_periodo.getCongimporto();
							importo_conguaglio = ExportEmensBase.formatImportoConDec(importo_cong);
							BigDecimal contrib_p = posizione_periodo.getCongcontribpens();
							BigDecimal contrib_cong = posizione_periodo.getCongcontribcred();
							if (importo_conguaglio != null) {
								Element elem_cong_imp = doc.createElement("ConguaglioImponibile");
								elem_ret_corr.appendChild(elem_cong_imp);

								if (importo_conguaglio != null) {
									Element elem_imp_cong = doc.createElement("ImportoCong");
									elem_cong_imp.appendChild(elem_imp_cong);
									Text text_imp_cong = doc.createTextNode(importo_conguaglio);
									elem_imp_cong.appendChild(text_imp_cong);
								}

								if (contrib_p != null) {
									Element elem_contr_pens = doc.createElement("ContribCongPens");
									elem_cong_imp.appendChild(elem_contr_pens);
									Text text_contr_pens = doc
											.createTextNode(ExportEmensBase.formatImportoConDec(contrib_p));
									elem_contr_pens.appendChild(text_contr_pens);
								}

								if (contrib_cong != null) {
									Element elem_contr_cred = doc.createElement("ContribCongCred");
									elem_cong_imp.appendChild(elem_contr_cred);
									Text text_contr_cred = doc
											.createTextNode(ExportEmensBase.formatImportoConDec(contrib_cong));
									elem_contr_cred.appendChild(text_contr_cred);
								}
							}

							// Each other paying entity linked to the period gives an
							// AltroEnteVersante with type, CF, PRG and amounts. When the entity
							// lookup fails, CF and PRG get the UNSET marker.
							List<PaAltroenteversante> altri_enti_versanti = PaAltroenteversante.getList(posizione_periodo);
							if (altri_enti_versanti != null) {
								for (PaAltroenteversante altro_ente_versante : altri_enti_versanti) {
									String cf_altro_ente = null, progr_altro_ente = null, imp = null, contr = null,
											tipoContr = null;

									PaTipocontributoaltroente tipo_contributo = altro_ente_versante.getToTipoContributoAltroEnte();
									if (tipo_contributo != null) {
										// The type id is kept as a string so it can be compared
										// with "5" below, where that value suppresses Imponibile.
										tipoContr = tipo_contributo.getIdtipocontributoaltroente().toString();
									}

									BigDecimal im = altro_ente_versante.getImponibile();
									imp = ExportEmensBase.formatImportoConDec(im);

									BigDecimal con = altro_ente_versante.getContributo();
									contr = ExportEmensBase.formatImportoConDec(con);

									Entepubblico altro_ente_ente = Entepubblico.get(altro_ente_versante.getIdente());

									if (altro_ente_ente != null) {
										progr_altro_ente = altro_ente_ente.getProgressivo();
										Personagiuridica pg_altro_ente = altro_ente_ente.getToPersonagiuridica();
										progr_altro_ente = altro_ente_ente.getProgressivo();
										if (pg_altro_ente != null) {
											cf_altro_ente = pg_altro_ente.getCf();
										}
									}
									Element elem_altro_ente_vers = doc.createElement("AltroEnteVersante");
									elem_ret_corr.appendChild(elem_altro_ente_vers);

									Element elem_tipo_contr = doc.createElement("TipoContributo");
									elem_altro_ente_vers.appendChild(elem_tipo_contr);
									Text text_tipo_contr = doc.createTextNode(checkNull(tipoContr));
									elem_tipo_contr.appendChild(text_tipo_contr);

									Element elem_cod_fisc = doc.createElement("CFAzienda");
									elem_altro_ente_vers.appendChild(elem_cod_fisc);
									Text text_cod_fisc = doc.createTextNode(checkNull(cf_altro_ente));
									elem_cod_fisc.appendChild(text_cod_fisc);

									Element elem_prog_az = doc.createElement("PRGAZIENDA");
									elem_altro_ente_vers.appendChild(elem_prog_az);
									Text text_prog_az = doc.createTextNode(checkNull(progr_altro_ente));
									elem_prog_az.appendChild(text_prog_az);

									// Con tipo contributo 5 l'imponibile non va valorizzato
									if (!"5".equals(tipoContr)) {
										Element elem_impo = doc.createElement("Imponibile");
										elem_altro_ente_vers.appendChild(elem_impo);
										Text text_impo = doc.createTextNode(imp);
										elem_impo.appendChild(text_impo);
									}

									Element elem_contr = doc.createElement("Contributo");
									elem_altro_ente_vers.appendChild(elem_contr);
									Text text_contr = doc.createTextNode(contr);
									elem_contr.appendChild(text_contr);
								}
							}
						}
					}
					// Each complementary pension fund of the position becomes an
					// E1_FondoPensioneCompl with a DatiPosContribIscritto child holding the fields
					// formatted below.
					List<PaFondopenscompl> fondi_compl = posizionePaSub.getFondoPensioneComplArray();
					if (fondi_compl != null) {
						for (PaFondopenscompl pens_e1 : fondi_compl) {
							String contr_non_dic = null, cod_fondo = null, comparto = null, data_sottoscrizione = null;
							String anno_mese_dec_contrib = null, inizio_periodo = null, fine_periodo = null;
							String aliquotaLav = null, aliquotaDat = null, perc_tfr = null, cessazione = null,
									codice_cessazione = null, codice_sospenzione = null;
							String retribuzione_sogg_contr = null, cong_fisc = null, contributo_lav = null,
									contributo_dat = null;
							String contributo_agg = null, quota_reintegrazione = null, quota_iscr_lav = null,
									quota_iscr_dat = null, versamento_tfr = null;
							String contributi_lav = null, contributi_dat = null;

							// The fund start date is used twice. It gives
							// AnnoMeseDecorrenzaContrib in year-month form through
							// ExportEmensBase, and DataInizioPeriodo in yyyy-MM-dd form through
							// the local formatDate.
							Date annomese = pens_e1.getDal();
							anno_mese_dec_contrib = ExportEmensBase.formatDate(annomese, ExportEmensBase.FORMAT_AAAA_MM);

							Short vers_non_dich = pens_e1.getContribversnondich();
							contr_non_dic = formatShort(vers_non_dich);

							Short fondo = pens_e1.getIdfondo();
							cod_fondo = formatShort(fondo);

							Short comp = pens_e1.getIdcomparto();
							comparto = formatShort(comp);

							Date sottoscriz = pens_e1.getSottoscrizione();
							data_sottoscrizione = formatDate(sottoscriz);

							Date inizio = pens_e1.getDal();
							inizio_periodo = formatDate(inizio);

							Date fine = pens_e1.getAl();
							fine_periodo = formatDate(fine);

							// The worker and employer rates and the TFR percentage go through
							// format1000. For example, a rate of 0.02 becomes 0.02 × 100 × 1000 =
							// 2000.
							BigDecimal aliquota_l = pens_e1.getAliquotalav();
							aliquotaLav = format1000(aliquota_l);

							BigDecimal aliquota_d = pens_e1.getAliquotadl();
							aliquotaDat = format1000(aliquota_d);

							BigDecimal tfr = pens_e1.getPerctfr();
							perc_tfr = format1000(tfr);

							Date cess = pens_e1.getCessazdata();
							cessazione = formatDate(cess);

							// Cessation and suspension codes are padded to three digits by
							// formatTipo. For example, 5 becomes "005".
							Short cod_cess = pens_e1.getIdtipocessazfondo();
							codice_cessazione = formatTipo(cod_cess);

							Short cod_sosp = pens_e1.getIdtiposospensfondo();
							codice_sospenzione = formatTipo(cod_sosp);

							BigDecimal retr_sogg = pens_e1.getRetribsoggacontrib();
							retribuzione_sogg_contr = ExportEmensBase.formatImportoConDec(retr_sogg);

							BigDecimal cong = pens_e1.getConguagliofiscale();
							cong_fisc = ExportEmensBase.formatImportoConDec(cong);

							BigDecimal contr_l = pens_e1.getContriblav();
							contributo_lav = ExportEmensBase.formatImportoConDec(contr_l);

							BigDecimal contr_d = pens_e1.getContribdl();
							contributo_dat = ExportEmensBase.formatImportoConDec(contr_d);

							BigDecimal contr_agg = pens_e1.getContribag();
							contributo_agg = ExportEmensBase.formatImportoConDec(contr_agg);

							BigDecimal reint = pens_e1.getQuotareintegrazione();
							quota_reintegrazione = ExportEmensBase.formatImportoConDec(reint);

							BigDecimal iscr_lav = pens_e1.getQuotaiscrizlav();
							quota_iscr_lav = ExportEmensBase.formatImportoConDec(iscr_lav);

							BigDecimal iscr_dat = pens_e1.getQuotaiscrizdl();
							quota_iscr_dat = ExportEmensBase.formatImportoConDec(iscr_dat);

							BigDecimal vers_tfr = pens_e1.getVerstfraprevcompl();
							versamento_tfr = ExportEmensBase.formatImportoConDec(vers_tfr);

							BigDecimal contr_lav = pens_e1.getContriblav();
							contributi_lav = ExportEmensBase.formatImportoConDec(contr_lav);

							BigDecimal contr_dat = pens_e1.getContribdl();
							contributi_dat = ExportEmensBase.formatImportoConDec(contr_dat);

							Element elem_fondo_pensione = doc.createElement("E1_FondoPensioneCompl");
							elem_den_in.appendChild(elem_fondo_pensione);

							Element elem_dati_pos_contr = doc.createElement("DatiPosContribIscritto");
							elem_fondo_pensione.appendChild(elem_dati_pos_contr);

							// ContribVersNonDich is an attribute of DatiPosContribIscritto, not a
							// child element. It is added only when the value is set.
							if (contr_non_dic != null) {
								Attr contr_non_dich = doc.createAttribute("ContribVersNonDich");
								elem_dati_pos_contr.setAttributeNode(contr_non_dich);
								Text text_contr_non_dich = doc.createTextNode(contr_non_dic);
								contr_non_dich.appendChild(text_contr_non_dich);
							}
							// CodFondo, DataInizioPeriodo and DataFinePeriodo are created
							// unconditionally, and their text comes from formatters that return
							// null for missing input.
							Element elem_cod_fondo = doc.createElement("CodFondo");
							elem_dati_pos_contr.appendChild(elem_cod_fondo);
							Text text_cod_fondo = doc.createTextNode(cod_fondo);
							elem_cod_fondo.appendChild(text_cod_fondo);

							if (comparto != null) {
								Element elem_comparto = doc.createElement("Comparto");
								elem_dati_pos_contr.appendChild(elem_comparto);
								Text text_comparto = doc.createTextNode(comparto);
								elem_comparto.appendChild(text_comparto);
							}

							if (data_sottoscrizione != null) {
								Element elem_data_sott = doc.createElement("DataSottoscrizioneDomanda");
								elem_dati_pos_contr.appendChild(elem_data_sott);
								Text text_data_sott = doc.createTextNode(data_sottoscrizione);
								elem_data_sott.appendChild(text_data_sott);
							}

							if (anno_mese_dec_contrib != null) {
								Element elem_am_dec_contrib = doc.createElement("AnnoMeseDecorrenzaContrib");
								elem_dati_pos_contr.appendChild(elem_am_dec_contrib);
								Text text_am_dec_contrib = doc.createTextNode(anno_mese_dec_contrib);
								elem_am_dec_contrib.appendChild(text_am_dec_contrib);
							}

							Element elem_data_in = doc.createElement("DataInizioPeriodo");
							elem_dati_pos_contr.appendChild(elem_data_in);
							Text text_data_in = doc.createTextNode(inizio_periodo);
							elem_data_in.appendChild(text_data_in);

							Element elem_data_fine = doc.createElement("DataFinePeriodo");
							elem_dati_pos_contr.appendChild(elem_data_fine);
							Text text_data_fine = doc.createTextNode(fine_periodo);
							elem_data_fine.appendChild(text_data_fine);

							// The rates and PercTFR are written only when the contribution-subject
							// retribution was formatted to a non-null value, so they always appear
							// together with RetribSoggettaAContrib.
							if (retribuzione_sogg_contr != null) {
								if (aliquotaLav != null) {
									Element elem_al_lav = doc.createElement("AliquotaLav");
									elem_dati_pos_contr.appendChild(elem_al_lav);
									Text text_al_lav = doc.createTextNode(aliquotaLav);
									elem_al_lav.appendChild(text_al_lav);
								}

								if (aliquotaDat != null) {
									Element elem_al_dat = doc.createElement("AliquotaDL");
									elem_dati_pos_contr.appendChild(elem_al_dat);
									Text text_al_dat = doc.createTextNode(aliquotaDat);
									elem_al_dat.appendChild(text_al_dat);
								}

								if (perc_tfr != null) {
									Element elem_p_tfr = doc.createElement("PercTFR");
									elem_dati_pos_contr.appendChild(elem_p_tfr);
									Text text_f_tfr = doc.createTextNode(perc_tfr);
									elem_p_tfr.appendChild(text_f_tfr);
								}
							}

							// Cessazione and DataCessazione are created only when the date is
							// present.
							// With a cessation date, CodCessazione is written only when both codes
							// exist. CodSospensione is written only when the suspension code
							// exists without a cessation code.
							if (cessazione != null) {
								Element elem_cessaz = doc.createElement("Cessazione");
								elem_dati_pos_contr.appendChild(elem_cessaz);

								Element elem_data_cess = doc.createElement("DataCessazione");
								elem_cessaz.appendChild(elem_data_cess);
								Text text_data_cess = doc.createTextNode(cessazione);
								elem_data_cess.appendChild(text_data_cess);

								if ((codice_cessazione != null) && (codice_sospenzione != null)) {
									Element elem_cod_cessaz = doc.createElement("CodCessazione");
									elem_cessaz.appendChild(elem_cod_cessaz);
									Text text_cod_cessaz = doc.createTextNode(codice_cessazione);
									elem_cod_cessaz.appendChild(text_cod_cessaz);
								} else {
									if ((codice_cessazione == null) && (codice_sospenzione != null)) {
										Element elem_cod_sosp = doc.createElement("CodSospensione");
										elem_cessaz.appendChild(elem_cod_sosp);
										Text text_cod_sosp = doc.createTextNode(codice_sospenzione);
										elem_cod_sosp.appendChild(text_cod_sosp);
									}
								}
							}

							if (retribuzione_sogg_contr != null) {
								Element elem_retr_contr = doc.createElement("RetribSoggettaAContrib");
								elem_dati_pos_contr.appendChild(elem_retr_contr);
								Text text_retr_contr = doc.createTextNode(retribuzione_sogg_contr);
								elem_retr_contr.appendChild(text_retr_contr);
							}

							if (cong_fisc != null) {
								Element elem_cong_fisc = doc.createElement("CongluaglioFiscale");
								elem_dati_pos_contr.appendChild(elem_cong_fisc);
								Text text_cong_fisc = doc.createTextNode(cong_fisc);
								elem_cong_fisc.appendChild(text_cong_fisc);
							}

							if (contributo_lav != null) {
								Element elem_contr_lav = doc.createElement("ContribLav");
								elem_dati_pos_contr.appendChild(elem_contr_lav);
								Text text_contr_lav = doc.createTextNode(contributo_lav);
								elem_contr_lav.appendChild(text_contr_lav);
							}

							if (contributo_dat != null) {
								Element elem_contr_dat = doc.createElement("ContribDL");
								elem_dati_pos_contr.appendChild(elem_contr_dat);
								Text text_contr_dat = doc.createTextNode(contributo_dat);
								elem_contr_dat.appendChild(text_contr_dat);
							}

							if (contributo_agg != null) {
								Element elem_contr_agg = doc.createElement("ContribAgg");
								elem_dati_pos_contr.appendChild(elem_contr_agg);
								Text text_contr_agg = doc.createTextNode(contributo_agg);
								elem_contr_agg.appendChild(text_contr_agg);
							}

							if (quota_reintegrazione != null) {
								Element elem_quota_reint = doc.createElement("QuotaReintegrazione");
								elem_dati_pos_contr.appendChild(elem_quota_reint);
								Text text_quota_reint = doc.createTextNode(quota_reintegrazione);
								elem_quota_reint.appendChild(text_quota_reint);
							}

							if (quota_iscr_lav != null) {
								Element elem_quota_isc_lav = doc.createElement("QuotaIscrizioneLav");
								elem_dati_pos_contr.appendChild(elem_quota_isc_lav);
								Text text_quota_isc_lav = doc.createTextNode(quota_iscr_lav);
								elem_quota_isc_lav.appendChild(text_quota_isc_lav);
							}

							if (quota_iscr_dat != null) {
								Element elem_quota_isc_dat = doc.createElement("QuotaIscrizioneDL");
								elem_dati_pos_contr.appendChild(elem_quota_isc_dat);
								Text text_quota_isc_dat = doc.createTextNode(quota_iscr_dat);
								elem_quota_isc_dat.appendChild(text_quota_isc_dat);
							}

							if (versamento_tfr != null) {
								Element elem_vers_tfr = doc.createElement("VersTFRAPrevCompl");
								elem_dati_pos_contr.appendChild(elem_vers_tfr);
								Text text_vers_tfr = doc.createTextNode(versamento_tfr);
								elem_vers_tfr.appendChild(text_vers_tfr);
							}
						}

						// Amortisation plans are read inside the fund-list check, so they are
						// written only when the fund list is non-null. Each plan becomes an
						// F1_Ammortamento appended to the individual declaration.
						List<PaAmmortamento> amm = posizionePaSub.getAmmortamentoComplArray();
						if (amm != null) {
							for (PaAmmortamento ammortamento :amm) {
								String codice_gestione = null, tipo_piano = null, data_inizio = null,
										data_scadenza = null;
								String progressivo_rata = null, data_ripristino = null, importo = null,
										tipo_operazione = null;
								String totale_rate = null, anno_mese_non_dich = null, data_anno_mese_rif = null;

								Short cod_g = ammortamento.getIdtipogestione();
								codice_gestione = formatShort(cod_g);

								PaTipopianoammortamento tipo_p = ammortamento.getToTipoPiano();
								if (tipo_p != null) {
									tipo_piano = tipo_p.toString();
								}

								// The linked worker position is dereferenced without a check. Its
								// year and month give AnnoMeseRif, built as a date and formatted
								// with FORMAT_AAAA_MM so that only year and month appear.
								Posizionelavoratore posLav = ammortamento.getToPosizioneLavoratore();

								Integer annorif = posLav.getAnno();
								Integer meserif = posLav.getMese();
								Date dateRif = DateUtils.getDataInizioMese(meserif, annorif);
								data_anno_mese_rif = ExportEmensBase.formatDate(dateRif, ExportEmensBase.FORMAT_AAAA_MM);

								Integer annonondich = ammortamento.getAnno();
								Short mesenondich = ammortamento.getMese();

								// The undeclared year and month of the plan become a date in the
								// same way. When the formatted result is non-null, it goes into
								// the AnnoMeseVersNonDich attribute.
								Date datenondich = DateUtils.getDataInizioMese(mesenondich, annonondich);
								anno_mese_non_dich = ExportEmensBase.formatDate(datenondich, ExportEmensBase.FORMAT_AAAA_MM);

								Date inizio = ammortamento.getDal();
								data_inizio = formatDate(inizio);

								Date scad = ammortamento.getScadenza();
								data_scadenza = formatDate(scad);

								Short rata = ammortamento.getRata();
								progressivo_rata = formatShort(rata);

								Date rip = ammortamento.getDataripristino();
								data_ripristino = formatDate(rip);

								BigDecimal imp = ammortamento.getImporto();
								importo = ExportEmensBase.formatImportoConDec(imp);

								PaTipooperazione tipo_op = ammortamento.getToTipoOperazione();
								if (tipo_op != null) {
									tipo_operazione = tipo_op.toString();
								}

								Short tot = ammortamento.getTotalerate();
								totale_rate = formatShort(tot);

								// Children of F1_Ammortamento follow this order: AnnoMeseRif,
								// CodGestione, TipoPiano, DataInizio, DataScadenza, optional
								// PrgRata and TotaleRate, optional DataRipristino, Importo,
								// TipoOperazione.
								Element elem_amm = doc.createElement("F1_Ammortamento");
								elem_den_in.appendChild(elem_amm);

								if (anno_mese_non_dich != null) {
									Attr anno_mese = doc.createAttribute("AnnoMeseVersNonDich");
									elem_amm.setAttributeNode(anno_mese);
									Text text_anno_mese = doc.createTextNode(anno_mese_non_dich);
									anno_mese.appendChild(text_anno_mese);
								}
								Element elem_am_rif = doc.createElement("AnnoMeseRif");
								elem_amm.appendChild(elem_am_rif);
								Text text_am_rif = doc.createTextNode(data_anno_mese_rif);
								elem_am_rif.appendChild(text_am_rif);

								Element elem_codice_gest = doc.createElement("CodGestione");
								elem_amm.appendChild(elem_codice_gest);
								Text text_codice_gest = doc.createTextNode(codice_gestione);
								elem_codice_gest.appendChild(text_codice_gest);

								Element elem_tipo_piano = doc.createElement("TipoPiano");
								elem_amm.appendChild(elem_tipo_piano);
								Text text_tipo_piano = doc.createTextNode(tipo_piano);
								elem_tipo_piano.appendChild(text_tipo_piano);

								Element elem_data_i = doc.createElement("DataInizio");
								elem_amm.appendChild(elem_data_i);
								Text text_data_i = doc.createTextNode(data_inizio);
								elem_data_i.appendChild(text_data_i);

								Element elem_data_scad = doc.createElement("DataScadenza");
								elem_amm.appendChild(elem_data_scad);
								Text text_data_scad = doc.createTextNode(data_scadenza);
								elem_data_scad.appendChild(text_data_scad);

								if (progressivo_rata != null) {
									Element elem_prg_rata = doc.createElement("PrgRata");
									elem_amm.appendChild(elem_prg_rata);
									Text text_prg_rata = doc.createTextNode(progressivo_rata);
									elem_prg_rata.appendChild(text_prg_rata);
								}

								if (totale_rate != null) {
									Element elem_tot_rate = doc.createElement("TotaleRate");
									elem_amm.appendChild(elem_tot_rate);
									Text text_tot_rate = doc.createTextNode(totale_rate);
									elem_tot_rate.appendChild(text_tot_rate);
								}

								if (data_ripristino != null) {
									Element elem_data_ripr = doc.createElement("DataRipristino");
									elem_amm.appendChild(elem_data_ripr);
									Text text_data_ripr = doc.createTextNode(data_ripristino);
									elem_data_ripr.appendChild(text_data_ripr);
								}

								Element elem_imp = doc.createElement("Importo");
								elem_amm.appendChild(elem_imp);
								Text text_imp = doc.createTextNode(importo);
								elem_imp.appendChild(text_imp);

								Element elem_tipo_op = doc.createElement("TipoOperazione");
								elem_amm.appendChild(elem_tipo_op);
								Text text_tipo_op = doc.createTextNode(tipo_operazione);
								elem_tipo_op.appendChild(text_tipo_op);

								Entepubblico altro_ente_v = NULL_NON_IMPLEMENTATO;

								if (altro_ente_v != null) {
									String progr_altro_ente_v = null, cf_altro_ente_v = null;
									progr_altro_ente_v = altro_ente_v.getProgressivo();

									Personagiuridica pg_altro_ente = altro_ente_v.getToPersonagiuridica();
									if (pg_altro_ente != null) {
										cf_altro_ente_v = pg_altro_ente.getCf();
									}

									Element elem_altro_ente = doc.createElement("AltroEnteVersante");
									elem_amm.appendChild(elem_altro_ente);

									Element elem_cod_fisc_a = doc.createElement("CFAzienda");
									elem_altro_ente.appendChild(elem_cod_fisc_a);
									Text text_cod_fisc_a = doc.createTextNode(checkNull(cf_altro_ente_v));
									elem_cod_fisc_a.appendChild(text_cod_fisc_a);

									Element elem_prg_a = doc.createElement("PRGAZIENDA");
									elem_altro_ente.appendChild(elem_prg_a);
									Text text_prg_a = doc.createTextNode(checkNull(progr_altro_ente_v));
									elem_prg_a.appendChild(text_prg_a);
								}
							}
						}
					}

					List<PaAltroimporto> altri_importi = null;
					if (altri_importi != null) {
						for (PaAltroimporto altro_importo : altri_importi) {
							PaAltrotipooperazione altrotipooperazione = null;
							Object o = null;
						}
					}

					List<Object> altri_imp_a_cong = null;
					if (altri_imp_a_cong != null) {
						for (Object altri_imp : altri_imp_a_cong) {
							String tip_cong = null, importo_cong = null;

							Element elem_altri_imp_a_con = doc.createElement("AltriImportiAConguaglio");
							elem_listpospa.appendChild(elem_altri_imp_a_con);

							Element elem_tip_cong = doc.createElement("TipologiaConguaglio");
							elem_altri_imp_a_con.appendChild(elem_tip_cong);
							Text text_tip_cong = doc.createTextNode(tip_cong);
							elem_tip_cong.appendChild(text_tip_cong);

							Element elem_importo_cong = doc.createElement("ImportoConguagliato");
							elem_altri_imp_a_con.appendChild(elem_importo_cong);
							Text text_importo_cong = doc.createTextNode(importo_cong);
							elem_importo_cong.appendChild(text_importo_cong);
						}
					}
				}
			}
		}
	}

	/**
	 * Writes the children of one RecuperoSgravi in the order AnnoRif, MeseRif, CodiceRecupero,
	 * AltroImponibile, Importo. tipo_rec and its id are dereferenced without a check, so the
	 * recovery type must exist.
	 */
	private static void addRecuperoSgravi(Document doc, Element elem_sgravi, BigDecimal rec, Integer anno, Short mese, PaTiporecupero tipo_rec, BigDecimal altroImp) {
		String cod = tipo_rec.getIdtiporecupero().toString();
		// Year and month are written only when greater than zero. A month of 0 or null therefore
		// leaves MeseRif out rather than writing "0".
		if (anno != null) {
			if (anno > 0) {
				Element childAnnoRif = doc.createElement("AnnoRif");
				elem_sgravi.appendChild(childAnnoRif);
				Text textAnnoRif = doc.createTextNode(String.valueOf(anno));
				childAnnoRif.appendChild(textAnnoRif);
			}
		}
		if (mese != null) {
			if (mese > 0) {
				Element childMeseRif = doc.createElement("MeseRif");
				elem_sgravi.appendChild(childMeseRif);
				Text textAnnoRif = doc.createTextNode(String.valueOf(mese));
				childMeseRif.appendChild(textAnnoRif);
			}
		}		
		Element elem_cod_recupero = doc.createElement("CodiceRecupero");
		elem_sgravi.appendChild(elem_cod_recupero);
		Text text_cod_recupero = doc.createTextNode(cod);
		elem_cod_recupero.appendChild(text_cod_recupero);
		// AltroImponibile is written only for a positive amount. The recovery amount itself is
		// always written, and the caller already ensures it is non-null.
		if( MathUtils.isGreaterThanZero(altroImp) ) {
			Element elem_altroImp = doc.createElement("AltroImponibile");
			elem_sgravi.appendChild(elem_altroImp);
			Text text_altroImp = doc.createTextNode(ExportEmensBase.formatImportoConDec(altroImp));
			elem_altroImp.appendChild(text_altroImp);	
		}
		Element elem_importo = doc.createElement("Importo");
		elem_sgravi.appendChild(elem_importo);
		Text text_importo = doc.createTextNode(ExportEmensBase.formatImportoConDec(rec));
		elem_importo.appendChild(text_importo);
	}

	/**
	 * Returns true only when both values are non-null. When either or both are null, the result
	 * stays false.
	 */
	private static boolean checkValue(BigDecimal bd1, BigDecimal bd2) {
		boolean b=false;
		if ( (bd1!=null) && (bd2!=null) ) {
			b=true;
		}
		else if (((bd1!=null) && (bd2==null)) || ((bd1==null) && (bd2!=null))) {
			b=false;
		}
		return b;
	}

	/**
	 * Writes one Maggiorazione holding the type's toString text as the code and the day count.
	 * maggiorni is dereferenced without a check, so callers pass it only after their own null
	 * test.
	 */
	private static void addMaggiorazione(Document doc, Element elem_pensionistica, PaTipomaggiorazione tipomagg,
			Short maggiorni) {
		String cod = tipomagg.toString();
		Element elem_maggioraz = doc.createElement("Maggiorazione");
		elem_pensionistica.appendChild(elem_maggioraz);

		Element elem_cod_maggioraz = doc.createElement("CodMaggiorazione");
		elem_maggioraz.appendChild(elem_cod_maggioraz);
		Text text_cod_maggioraz = doc.createTextNode(checkNull(cod));
		elem_cod_maggioraz.appendChild(text_cod_maggioraz);

		Element elem_giorni_maggioraz = doc.createElement("GiorniMaggiorazione");
		elem_maggioraz.appendChild(elem_giorni_maggioraz);
		Text text_giorni_maggioraz = doc.createTextNode(maggiorni.toString());
		elem_giorni_maggioraz.appendChild(text_giorni_maggioraz);
	}

	/**
	 * Left-pads a code to three characters. For example, 5 becomes "005", 12 becomes "012", and
	 * 123 stays "123". Null input gives null.
	 */
	private static String formatTipo(Short s) {
		String str = null;
		if (s != null) {
			str = String.valueOf(s);
			if (str.length() == 1) {
				str = "00" + str;
			} else {
				if (str.length() == 2) {
					str = "0" + str;
				}
			}
		}
		return str;
	}

	/**
	 * Formats as yyyy-MM-dd, or returns null for a null date. A new SimpleDateFormat is built on
	 * each call, so no formatter instance is shared between calls.
	 */
	private static String formatDate(Date d) {
		String str = null;
		if (d != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			str = sdf.format(d);
		}
		return str;
	}

	/**
	 * Null-tolerant toString. Callers rely on the null result to leave optional elements out.
	 */
	private static String formatShort(Short s) {
		String str = null;
		if (s != null) {
			str = s.toString();
		}
		return str;
	}

	/**
	 * Converts the hours with MathUtils.roundToUnit_ into an int and returns it as text, or
	 * returns null when the value is missing.
	 */
	private static String formatOrario(BigDecimal bd) {
		String orario = null;
		if (bd != null) {
			int ora = MathUtils.roundToUnit_(bd);
			orario = String.valueOf(ora);
		}
		return orario;
	}

	/**
	 * Wraps the period's single job classification in a list. When there is none, the list is
	 * empty, never null, so the caller's loop just does not run.
	 */
	private static List<PaInquadramento> getHardCodedInquadramenti(PaPosizioneperiodo posizione_periodo) {
		List<PaInquadramento> list = new ArrayList<>();
		PaInquadramento inquadramento = PaInquadramento.get(posizione_periodo);
		if (inquadramento != null) {
			list.add(inquadramento);
		}
		return list;
	}

	/**
	 * Collects the PA positions to declare. Returns an empty map when emens is null, so no PosPA
	 * is written. Otherwise it returns one entry keyed by the declaring entity.
	 */
	private static Map<Entepubblico, List<PaPosizionesubordinato>> createHardCoded(Entepubblico ente_dichiarante, Uniemens emens) {
		Map<Entepubblico, List<PaPosizionesubordinato>> mapDenunceIndividuali = new HashMap<>();
		if (emens != null) {
			List<PaPosizionesubordinato> list_pos_pa = new ArrayList<>();
			// The declaring entity and its legal person are dereferenced without checks, so this
			// path needs both to be non-null.
			Impresa impresa = ente_dichiarante.getToPersonagiuridica().getToImpresa();

			Set<Posizionesubordinato> pos_sub_list = emens.getPosizioniSubFromPojo(impresa);

			for (Posizionesubordinato pos_sub : pos_sub_list) {
				// Only positions whose first other-security record, as chosen by getFirst with
				// argument 1, has social-security entity id 3 are kept. getOrCreate then returns
				// the matching PA position for each.
				Posizioneprevidenzialealtro posPrevAltro = Posizioneprevidenzialealtro.getFirst(pos_sub.getToPosizionelavoratore(), 1);
				if (posPrevAltro != null) {
					if (posPrevAltro.getIdenteprevidenziale() == 3) {
						PaPosizionesubordinato pa_pos_sub = PaPosizionesubordinato.getOrCreate(pos_sub);
						list_pos_pa.add(pa_pos_sub);
					}
				}
			}
			// Every collected position goes under the declaring entity, which fillListPosPa then
			// uses as the service location of the single PosPA.
			mapDenunceIndividuali.put(ente_dichiarante, list_pos_pa);
		}
		return mapDenunceIndividuali;
	}

	/**
	 * Multiplies by 100 twice and rounds through MathUtils.roundToUnit_. For example, 0.5 gives
	 * 5000 and 0.755 gives 7550. Null input gives null.
	 */
	private static String formatPerc(BigDecimal perc) {
		String ris = null;
		if (perc != null) {
			BigDecimal bd = perc.multiply(new BigDecimal("100"));
			bd = bd.multiply(new BigDecimal("100"));
			int n = MathUtils.roundToUnit_(bd);
			ris = String.valueOf(n);
		}
		return ris;
	}

	/**
	 * Multiplies by 100 and then by 1000 before rounding, so the text carries three more decimal
	 * places than a plain percentage. For example, 0.75 gives 75000.
	 */
	private static String format1000(BigDecimal perc) {
		String ris = null;
		if (perc != null) {
			BigDecimal bd = perc.multiply(new BigDecimal("100"));
			bd = bd.multiply(new BigDecimal("1000"));
			int n = MathUtils.roundToUnit_(bd);
			ris = String.valueOf(n);
		}
		return ris;
	}
}
