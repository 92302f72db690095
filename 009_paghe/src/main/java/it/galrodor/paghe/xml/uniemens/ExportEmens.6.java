package it.galrodor.paghe.xml.uniemens;

import it.galrodor.common.logic.IExportable;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.TfrContribimppreg;
import it.galrodor.paghe.logic.paghe.TfrContribuzione;
import it.galrodor.paghe.logic.paghe.TfrDestinazione;
import it.galrodor.paghe.logic.paghe.TfrFondinps;
import it.galrodor.paghe.logic.paghe.TfrIscrizioneprevcompl;
import it.galrodor.paghe.logic.paghe.TfrIscrizioneprevobbl;
import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.paghe.logic.paghe.TfrMesetesoreria;
import it.galrodor.paghe.logic.paghe.TfrMiscompacredito;
import it.galrodor.paghe.logic.paghe.TfrMiscompadebito;
import it.galrodor.paghe.logic.paghe.TfrMisurecompensative;
import it.galrodor.paghe.logic.paghe.TfrPrestazione;
import it.galrodor.paghe.logic.paghe.TfrSceltadestinazione;
import it.galrodor.paghe.logic.paghe.TfrTipoquota;
import it.galrodor.paghe.logic.paghe.TfrTiposcelta;
import it.galrodor.types.Consts;
import it.galrodor.types.SimpleResult;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class ExportEmens extends ExportEmensBase implements IExportable {

	private static final Logger LOGGER = Logger.getLogger(ExportEmens.class
			.getName());

	private Document doc = null;

	/**
	 * Builds one MeseTFR under GestioneTFR: the TFR base, then optional previdenza complementare
	 * base, treasury, FONDINPS and compensating measures, in that order. A null month adds
	 * nothing.
	 */
	private void creaMeseTfr(TfrMese tfr_mese, Element childGestioneTfr) {

		if (tfr_mese != null) {
			Element childMeseTFR = doc.createElement("MeseTFR");
			childGestioneTfr.appendChild(childMeseTFR);

			Element childBaseCalcoloTfr = doc.createElement("BaseCalcoloTFR");
			childMeseTFR.appendChild(childBaseCalcoloTfr);
			Text textBaseCalcoloTfr = createTextNode(doc,
					formatImportoConDec(tfr_mese.getBasecalcolo(), true));
			appendChild(childBaseCalcoloTfr, textBaseCalcoloTfr);

			BigDecimal base_prev_compl = tfr_mese.getBasecalcoloprevcompl();
			// BaseCalcoloPrevCompl is omitted when null, zero or negative, while BaseCalcoloTFR
			// above is always written, with the extra true flag on formatImportoConDec.
			if (base_prev_compl != null && MathUtils.isGreaterThanZero(base_prev_compl)) {
				Element childBaseCalcolo = doc.createElement("BaseCalcoloPrevCompl");
				childMeseTFR.appendChild(childBaseCalcolo);
				Text textBaseCalcolo = createTextNode(doc, formatImportoConDec(base_prev_compl));
				appendChild(childBaseCalcolo, textBaseCalcolo);
			}

			// Verifica della presenza di contribuzione o prestazione del fondo tesoreria
			TfrMesetesoreria tfr_mesetesor = tfr_mese.getToTfrMesetesoreria();
			if (tfr_mesetesor != null) {
				TfrContribuzione tfr_contribuz = tfr_mesetesor.getToTfrContribuzione();
				TfrPrestazione tfr_prestazione = tfr_mesetesor.getToTfrPrestazione();
				// MeseTesoreria is created only if at least one of contribution or benefit exists,
				// so it is never empty. Each helper below re-reads the same data and adds its own
				// part only when present, Contribuzione first and Prestazione second.
				if (tfr_contribuz != null || tfr_prestazione != null) {
					Element childMeseTesoreria = doc.createElement("MeseTesoreria");
					childMeseTFR.appendChild(childMeseTesoreria);

					addContribuzione(tfr_mese, childMeseTesoreria);
					addPrestazione(tfr_mese, childMeseTesoreria);

				}
			}

			// Verifica della presenza dei dati FONDINPS
			TfrFondinps tfr_mesefondinps = tfr_mese.getToTfrFondinps();
			if (tfr_mesefondinps != null) {
				BigDecimal imp_corr = tfr_mesefondinps.getImportocorrente();
				BigDecimal imp_preg = tfr_mesefondinps.getImportopregresso();
				// MeseFONDINPS is created only when both amounts are non-null, so the inner null
				// checks below always pass and both children are always written together.
				if (imp_corr != null && imp_preg != null) {

					Element childMeseFondinps = doc.createElement("MeseFONDINPS");
					childMeseTFR.appendChild(childMeseFondinps);

					if (imp_corr != null) {
						Element childImportoCorr = doc.createElement("ImportoCorrente");
						childMeseFondinps.appendChild(childImportoCorr);
						Text textImportoCorr = createTextNode(doc, formatImportoConDec(imp_corr));
						appendChild(childImportoCorr, textImportoCorr);
					}

					if (imp_preg != null) {
						Element childImportoPreg = doc.createElement("ImportoPregresso");
						childMeseFondinps.appendChild(childImportoPreg);
						Text textImportoPreg = createTextNode(doc, formatImportoConDec(imp_preg));
						appendChild(childImportoPreg, textImportoPreg);
					}
				}
			}

			// misure compensative
			TfrMisurecompensative mis_comp = TfrMisurecompensative.get(tfr_mese);
			// MisureCompensative is appended whenever the object exists, even if both lists are
			// empty, and then it has no children.
			if (mis_comp != null) {
				Element childMisureCompensative = doc.createElement("MisureCompensative");
				childMeseTFR.appendChild(childMisureCompensative);

				List<TfrMiscompadebito> list1 = mis_comp.getTfrMisCompADebitoArray();
				if (ListUtils.isNotEmpty(list1)) {
					// One MisCompADebito per debit entry, in list order; debit entries are always
					// written before credit entries inside MisureCompensative.
					for (TfrMiscompadebito mis_comp_deb : list1) {
						Element childMisCompADebito = doc.createElement("MisCompADebito");
						childMisureCompensative.appendChild(childMisCompADebito);

						Element childCausaleMCADeb = doc.createElement("CausaleMCADeb");
						childMisCompADebito.appendChild(childCausaleMCADeb);
						Text textCausaleMCADeb = createTextNode(doc, mis_comp_deb.getIdcausalemcadeb());
						appendChild(childCausaleMCADeb, textCausaleMCADeb);

						Element childImportoMCADeb = doc.createElement("ImportoMCADeb");
						childMisCompADebito.appendChild(childImportoMCADeb);
						Text textImportoMCADeb = createTextNode(doc,
								formatImportoConDec(mis_comp_deb.getImporto()));
						appendChild(childImportoMCADeb, textImportoMCADeb);

					}
				}
				List<TfrMiscompacredito> list2 = mis_comp.getTfrMisCompACreditoArray();
				if (ListUtils.isNotEmpty(list2)) {
					for (TfrMiscompacredito mis_comp_cred : list2) {

						Element childMisCompACredito = doc.createElement("MisCompACredito");
						childMisureCompensative.appendChild(childMisCompACredito);

						Element childCausaleMCACred = doc.createElement("CausaleMCACred");
						childMisCompACredito.appendChild(childCausaleMCACred);
						Text textCausaleMCACred = createTextNode(doc, mis_comp_cred.getIdcausalemcacred());
						appendChild(childCausaleMCACred, textCausaleMCACred);

						Element childImportoMCACred = doc.createElement("ImportoMCACred");
						childMisCompACredito.appendChild(childImportoMCACred);
						Text textImportoMCACred = createTextNode(doc,
								formatImportoConDec(mis_comp_cred.getImporto()));
						appendChild(childImportoMCACred, textImportoMCACred);

					}
				}
			}

		}

	}

	/**
	 * Adds Prestazione under MeseTesoreria, with each amount element written only when its value
	 * is non-null.
	 */
	private void addPrestazione(TfrMese tfr_mese, Element childMeseTesoreria) {
		if (tfr_mese != null) {

			TfrMesetesoreria tfr_mesetesor = tfr_mese.getToTfrMesetesoreria();
			if (tfr_mesetesor != null) {
				TfrPrestazione tfr_prestazione = tfr_mesetesor.getToTfrPrestazione();
				if (tfr_prestazione != null) {
					Element childPrestazione = doc.createElement("Prestazione");
					childMeseTesoreria.appendChild(childPrestazione);

					if (tfr_prestazione.getImportoliquidazione() != null) {
						Element childImportoLiq = doc.createElement("ImportoLiquidazione");
						childPrestazione.appendChild(childImportoLiq);

						Text textPrestazImpLiq = createTextNode(doc,
								formatImportoConDec(tfr_prestazione.getImportoliquidazione()));
						appendChild(childImportoLiq, textPrestazImpLiq);

					}

					if (tfr_prestazione.getImportoanticipazione() != null) {
						Element childImportoAnt = doc.createElement("ImportoAnticipazione");
						childPrestazione.appendChild(childImportoAnt);

						Text textPrestazImpAnt = createTextNode(doc,
								formatImportoConDec(tfr_prestazione.getImportoanticipazione()));
						appendChild(childImportoAnt, textPrestazImpAnt);

					}

					if (tfr_prestazione.getRecuperocontribuzione() != null) {
						Element childRecuperoContrib = doc.createElement("RecuperoContribuzione");
						childPrestazione.appendChild(childRecuperoContrib);

						Text textPrestazRecup = createTextNode(doc,
								formatImportoConDec(tfr_prestazione.getRecuperocontribuzione()));
						appendChild(childRecuperoContrib, textPrestazRecup);

					}

					if (tfr_prestazione.getImpostasostitutiva() != null) {
						Element childImpostatSost = doc.createElement("ImpostaSostitutiva");
						childPrestazione.appendChild(childImpostatSost);

						Text textPrestazImpSos = createTextNode(doc,
								formatImportoConDec(tfr_prestazione.getImpostasostitutiva()));
						appendChild(childImpostatSost, textPrestazImpSos);

					}

				}
			}

		}
	}

	private void addContribuzione(TfrMese tfr_mese, Node childMeseTesoreria) {
		if (tfr_mese != null) {
			// Aggiunge la parte di contribuzione
			TfrMesetesoreria tfr_mesetesor = tfr_mese.getToTfrMesetesoreria();
			if (tfr_mesetesor != null) {
				TfrContribuzione tfr_contribuz = tfr_mesetesor.getToTfrContribuzione();
				// With no contribution nothing is appended, so an empty Contribuzione element is
				// never produced.
				if (tfr_contribuz == null) {
					return;
				}

				Element childContribuzione = doc.createElement("Contribuzione");
				childMeseTesoreria.appendChild(childContribuzione);

				BigDecimal importo_corrente = tfr_contribuz.getImportocorrente();
				if (importo_corrente != null) {
					Element childContribImportoCor = doc.createElement("ImportoCorrente");
					childContribuzione.appendChild(childContribImportoCor);
					Text textContribImportoCor = createTextNode(doc,
							formatImportoConDec(importo_corrente));
					appendChild(childContribImportoCor, textContribImportoCor);
				}

				List<TfrContribimppreg> list = TfrContribimppreg.getList(tfr_contribuz);
				if (ListUtils.isNotEmpty(list)) {
					for (TfrContribimppreg importo_pregresso : list) {
						// Null entries in the list are skipped. Each remaining one becomes its own
						// ImportoPregresso element, in list order, with the type as attribute and
						// AnnoMeseDal only when a start date exists.
						if (importo_pregresso != null) {
							BigDecimal importo = importo_pregresso.getImportopregresso();
							Element childContribImportoPreg = doc.createElement("ImportoPregresso");
							childContribuzione.appendChild(childContribImportoPreg);
							// This uses doc.createTextNode and appendChild directly instead of the
							// createTextNode/appendChild helpers used everywhere else in the
							// class.
							Text textContribImportoPreg = doc
									.createTextNode(formatImportoConDec(importo));
							childContribImportoPreg.appendChild(textContribImportoPreg);
							childContribImportoPreg.setAttribute("TipoImpPregCMT",
									importo_pregresso.getIdtipoimppregcmt());
							Date dal = importo_pregresso.getDal();
							if (dal != null) {
								childContribImportoPreg.setAttribute("AnnoMeseDal", formatDate(dal, 4));
							}
						}
					}
				}

				if (tfr_contribuz.getRestituzioneimpostasost() != null) {
					Element childRestituzioneImpostaSost = doc.createElement("RestituzioneImpostaSost");
					childContribuzione.appendChild(childRestituzioneImpostaSost);
					Text textRestituzioneImpostaSost = createTextNode(doc,
							formatImportoConDec(tfr_contribuz.getRestituzioneimpostasost()));
					appendChild(childRestituzioneImpostaSost, textRestituzioneImpostaSost);
				}

				Posizionesubordinato pos_sub = tfr_mese.getToPosizionesubordinato();
				// Rivalutazione is written only when isMeseCompetenza(2) holds or the position is
				// a cessation; in every other month the value is ignored even if set. pos_sub is
				// dereferenced without a check, so a TfrMese with no position throws here.
				if (pos_sub.isMeseCompetenza(2) || pos_sub.isCessazione()) {
					if (tfr_contribuz.getRivalutazione() != null) {
						Element childcontribRivalutaz = doc.createElement("Rivalutazione");
						childContribuzione.appendChild(childcontribRivalutaz);
						Text textcontribRivalutaz = createTextNode(doc,
								formatImportoConDec(tfr_contribuz.getRivalutazione()));
						appendChild(childcontribRivalutaz, textcontribRivalutaz);
					}
				}

			}
		}

	}

	/*
	 * Crea la struttura dei record mensili della base di calcolo del credito
	 * (RecBaseCalcCredito2012), senza valorizzarne gli importi.
	 */
	private void creaRecImportiMensili(Element childGestioneTfr) {
		LOGGER.info("creaRecImportiMensili()");

		Element childRec = doc.createElement("RecBaseCalcCredito2012");
		childGestioneTfr.appendChild(childRec);

		Element childRecMensile = doc.createElement("RecMensileBC");
		childRec.appendChild(childRecMensile);
		// The IdMese attribute is set to an empty value; the record holds only the empty structure
		// for one month.
		childRecMensile.setAttribute("IdMese", "");

		Element childRecMensileBCTFR = doc.createElement("RecMensileBCTFR");
		childRecMensile.appendChild(childRecMensileBCTFR);

		Element childRecMensileBCPrevCompl = doc.createElement("RecMensileBCPrevCompl");
		childRecMensile.appendChild(childRecMensileBCPrevCompl);

	}

	/**
	 * Builds DestinazioneTFR: deletion flag, choice type and date, optional worker profile, then
	 * the SceltaDest section whose content depends on the complementary enrolment code.
	 */
	private void creaDestinazioneTfr(Posizionesubordinato pos_sub, TfrDestinazione tfr_dest,
			Element childGestioneTfr) {

		if (tfr_dest == null) {
			String msg = "Non è stata specificata alcuna scelta di destinazione TFR per "
					+ pos_sub.getToLavoratore().getCognomeNome();
			// In batch mode the missing choice is only logged, so no dialog blocks unattended
			// runs. Either way the employee simply gets no DestinazioneTFR element.
			if (isBatchMode()) {
				LOGGER.warning(msg);
			}else{
				Global.showWarning(msg);
			}
		} else {

			Element childDestinazioneTfr = doc.createElement("DestinazioneTFR");
			childGestioneTfr.appendChild(childDestinazioneTfr);

			// attributo
			if (tfr_dest.getRettifica() != null && Conversion.toBoolean(tfr_dest.getRettifica())) {
				// Besides marking the element for deletion, this changes the passed entity by
				// setting its cancellation request date to today, so exporting has a side effect
				// on tfr_dest.
				childDestinazioneTfr.setAttribute("Elimina", "S");
				tfr_dest.setDatarichiestacancellazione(DateUtils.getTodayDate());
			}

			TfrTiposcelta tfrtiposcelta = tfr_dest.getToTfrTiposcelta();
			// The choice type is dereferenced without a check, so every destination must have one.
			// idtiposcelta itself may be null, and then the ProfiloLav step is skipped.
			String idtiposcelta = tfrtiposcelta.getIdtiposcelta();

			Element childTipoScelta = doc.createElement("TipoScelta");
			childDestinazioneTfr.appendChild(childTipoScelta);
			Text textTipoScelta = createTextNode(doc, idtiposcelta);
			appendChild(childTipoScelta, textTipoScelta);

			Element childDataScelta = doc.createElement("DataScelta");
			childDestinazioneTfr.appendChild(childDataScelta);
			Text textDataScelta = createTextNode(doc, formatDate(tfr_dest.getDatascelta(), 6));
			appendChild(childDataScelta, textDataScelta);

			// terza parte
			String idtipo_iscrizcomp = null;

			// profilo lavorativo
			TfrIscrizioneprevobbl iscriz = tfr_dest.getToTfrIscrizioneObbl();

			if (idtiposcelta != null) {
				// The ProfiloLav block is built only when check5 reports false; when it reports
				// true its text is shown as a warning and idtipo_iscrizcomp stays null, which
				// later selects SceltaTFR only.
				SimpleResult _se = check5(pos_sub, iscriz, idtiposcelta);
				if (!_se.isTrue()) {
					TfrIscrizioneprevcompl iscr_comp = tfr_dest.getToTfrIscrizioneCompl();
					// Only scelta types "T1" and "T2" carry ProfiloLav. iscriz and iscr_comp are
					// dereferenced without checks, so both must be set for these types.
					if (idtiposcelta.equals("T1") || idtiposcelta.equals("T2")) {

						Element childProfiloLav = doc.createElement("ProfiloLav");
						childDestinazioneTfr.appendChild(childProfiloLav);

						Element childIscrizPrevObbl = doc.createElement("IscrizPrevObbl");
						childProfiloLav.appendChild(childIscrizPrevObbl);
						Text textIscrizPrevObbl = createTextNode(doc, iscriz.getIdprevobbl());
						appendChild(childIscrizPrevObbl, textIscrizPrevObbl);

						idtipo_iscrizcomp = iscr_comp.getIdprevcompl();
						Element childIscrizPrevCompl = doc.createElement("IscrizPrevCompl");
						childProfiloLav.appendChild(childIscrizPrevCompl);
						Text textIscrizPrevCompl = createTextNode(doc, idtipo_iscrizcomp);
						appendChild(childIscrizPrevCompl, textIscrizPrevCompl);
					}
				} else {
					Global.showWarning(_se.getText());
				}
			}

			TfrSceltadestinazione tfr_scelta = TfrSceltadestinazione.get(tfr_dest);
			// Without a destination choice, DestinazioneTFR is still kept with TipoScelta and
			// DataScelta but has no SceltaDest, and a warning is shown.
			if (tfr_scelta == null) {
				Global.showWarning("Destinazione TFR - Fondo tesoreria e/o previdenza complementare non valorizzati per "
						+ pos_sub.getToLavoratore().getCognomeNome());
			} else {
				TfrTipoquota tfr_tipoquota = tfr_scelta.getToTfrTipoquota();

				Element childSceltaDest = doc.createElement("SceltaDest");
				childDestinazioneTfr.appendChild(childSceltaDest);

				// b1: esporta SceltaTFR, b2: esporta SceltaPrevCompl,
				// in base al tipo di iscrizione alla previdenza complementare
				boolean b1 = false;
				boolean b2 = false;
				// Routing between SceltaTFR (b1) and SceltaPrevCompl (b2): "NO" exports only
				// SceltaTFR, "S1" only SceltaPrevCompl, any other code both. It stays null when no
				// ProfiloLav was written, and then only SceltaTFR is exported.
				if (idtipo_iscrizcomp != null) {
					if (idtipo_iscrizcomp.equals("NO"))
						b1 = true;
					else if (idtipo_iscrizcomp.equals("S1"))
						b2 = true;
					else {
						// -- esporto tutto
						b1 = true;
						b2 = true;
					}
				} else {
					b1 = true;
				}

				if (b1) {
					Element chidlSceltaTfr = doc.createElement("SceltaTFR");
					childSceltaDest.appendChild(chidlSceltaTfr);

					// If the treasury fund is missing, SceltaTFR stays in the output with no
					// children and only a warning is shown.
					if (tfr_scelta.getToTfrFondotesoreria() != null) {

						Element childFondoTes = doc.createElement("FondoTesoreria");
						chidlSceltaTfr.appendChild(childFondoTes);
						Text textFondoTes = createTextNode(doc, formatYesNoLong(tfr_scelta
								.getToTfrFondotesoreria().getIdfondotesoreria()));
						appendChild(childFondoTes, textFondoTes);

					} else {
						Global.showWarning("Nella configurazione del TFR per "
								+ pos_sub.getToLavoratore().getCognomeNome()
								+ " sono assenti informazioni circa il FondoTesoreria."
								+ Consts.NEW_LINE + "(tipo iscrizione " + idtipo_iscrizcomp
								+ ")");
					}
				}

				if (b2) {
					Element childSceltaPrevCompl = doc.createElement("SceltaPrevCompl");
					childSceltaDest.appendChild(childSceltaPrevCompl);

					Date data_adesione = tfr_scelta.getDataadesione();
					// DataAdesione is optional, while FormaPrevCompl, TipoQuotaPrevCompl and
					// MisuraPercPrevCompl are always written when b2 holds. That needs albocovip
					// and tfr_tipoquota to be non-null.
					if (data_adesione != null) {
						Element childSceltaPrevComplData = doc.createElement("DataAdesione");
						childSceltaPrevCompl.appendChild(childSceltaPrevComplData);
						Text textSceltaPrevComplData = createTextNode(doc, formatDate(
								data_adesione, 6));
						appendChild(childSceltaPrevComplData, textSceltaPrevComplData);
					}

					Element childFormaPrevCompl = doc.createElement("FormaPrevCompl");
					childSceltaPrevCompl.appendChild(childFormaPrevCompl);
					Albocovip albocovip = tfr_scelta.getToAlbocovip();
					Text textFormaPrevCompl = createTextNode(doc,
							formatNumber(albocovip.getIdformaprevcompl()));
					appendChild(childFormaPrevCompl, textFormaPrevCompl);

					Element childTipoQuotaPrevCompl = doc.createElement("TipoQuotaPrevCompl");
					childSceltaPrevCompl.appendChild(childTipoQuotaPrevCompl);
					Text textTipoQuotaPrevCompl = createTextNode(doc,
							tfr_tipoquota.getIdtipoquotaprevcompl());
					appendChild(childTipoQuotaPrevCompl, textTipoQuotaPrevCompl);

					Element childMisuraPrevCompl = doc.createElement("MisuraPercPrevCompl");
					childSceltaPrevCompl.appendChild(childMisuraPrevCompl);
					String perc = "";
					// For quota type "QFIS" the percentage is written as zero whatever
					// getMisurapercprevcompl holds; any other type is scaled by
					// formatNumberAs10000. getIdtipoquotaprevcompl must not be null here, or
					// equals throws.
					if (tfr_tipoquota.getIdtipoquotaprevcompl().equals("QFIS")) {
						perc = String.valueOf(Consts.INTEGER_ZERO);
					} else {
						perc = formatNumberAs10000(tfr_scelta.getMisurapercprevcompl());
					}
					Text textMisuraPrevCompl = createTextNode(doc, perc);

					appendChild(childMisuraPrevCompl, textMisuraPrevCompl);

				}

			}

		}

	}

}
