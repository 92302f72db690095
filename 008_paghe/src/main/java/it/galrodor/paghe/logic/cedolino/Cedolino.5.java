package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.ConfigImpresa;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.IstatFoi;
import it.galrodor.paghe.logic.paghe.M730anno;
import it.galrodor.paghe.logic.paghe.M730mese;
import it.galrodor.paghe.logic.paghe.M730tipo;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.TfrDestinazione;
import it.galrodor.paghe.logic.paghe.TfrTiposcelta;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

public class Cedolino extends CedolinoPresenze {

	private static final Logger LOGGER = Logger.getLogger(Cedolino.class.getName());

	private int optionTfr = -1;


	/**
	 * For each of the separately taxed items 1136, 8808, 1175, 1176 and 1106, only the first
	 * element found is taxed at the average rate, and the result is added to the taxable item 1015
	 * and the tax item 4511. When the rate is null, nothing is posted.
	 */
	private void liquidaVociTassazioneSeparata(final BigDecimal aliquota_media) {

		Posizionelavoratore posLav = this.getPosizioneSub()
				.getToPosizionelavoratore();

		int idTipoFoglio = this.getIdTipoFoglio();

		int vocePerImponibile = 1015;
		int vocePerImposta = 4511;

		if (aliquota_media != null) {

			List<CedolinoElemento> list1 = CedolinoElemento.get(posLav, 1136,
					idTipoFoglio);
			if (ListUtils.isNotEmpty(list1)) {
				check2(list1);
				CedolinoElemento elem1136 = ListUtils.getFirst(list1);
				if (elem1136 != null) {
					calcTs(elem1136, aliquota_media, vocePerImponibile,
							vocePerImposta);
				}
			}

			List<CedolinoElemento> list2 = CedolinoElemento.get(posLav, 8808,
					idTipoFoglio);
			if (ListUtils.isNotEmpty(list2)) {
				check2(list2);
				CedolinoElemento elem8808 = ListUtils.getFirst(list2);
				if (elem8808 != null) {
					calcTs(elem8808, aliquota_media, vocePerImponibile,
							vocePerImposta);
				}
			}

			List<CedolinoElemento> list3 = CedolinoElemento.get(posLav, 1175,
					idTipoFoglio);
			if (ListUtils.isNotEmpty(list3)) {
				CedolinoElemento elem1175 = ListUtils.getFirst(list3);
				check2(list3);
				if (elem1175 != null) {
					calcTs(elem1175, aliquota_media, vocePerImponibile,
							vocePerImposta);
				}
			}

			List<CedolinoElemento> list4 = CedolinoElemento.get(posLav, 1176,
					idTipoFoglio);
			if (ListUtils.isNotEmpty(list4)) {
				CedolinoElemento elem1176 = ListUtils.getFirst(list4);
				check2(list4);
				if (elem1176 != null) {
					calcTs(elem1176, aliquota_media, vocePerImponibile,
							vocePerImposta);
				}
			}

			List<CedolinoElemento> list5 = CedolinoElemento.get(posLav, 1106,
					idTipoFoglio);
			if (ListUtils.isNotEmpty(list5)) {
				CedolinoElemento elem1106 = ListUtils.getFirst(list5);
				check2(list5);
				if (elem1106 != null) {
					calcTs(elem1106, aliquota_media, vocePerImponibile,
							vocePerImposta);
				}
			}
		}
	}

	/**
	 * Logs an error when more than one element of the same item exists, because only the first one
	 * in the list is processed.
	 */
	private void check2(List<CedolinoElemento> list) {
		if (list.size() > 1) {
			String msg = "Questo metodo potrebbe non gestire correttamente più voci a tassazione separata, dello stesso tipo. Infatti i valori potrebbero essere sovrascritti ad ogni ciclo del loop. Verificare la correttezza del calcolo.";
			LOGGER.severe(msg);
		}
	}

	/**
	 * @param aliquota
	 *            L'aliquota (0 < aliquota <= 1)
	 */
	private void calcTs(final CedolinoElemento elem,
			final BigDecimal aliquota, int voceImponibile, int voceTassaz) {
		calcTs(elem, aliquota, voceImponibile, voceTassaz, true);
	}

	/**
	 * @param changeDescription
	 *            Se false non inserisce la voce imponibile e non modifica le
	 *            note degli elementi contabili
	 */
	private void calcTs(final CedolinoElemento elem, final BigDecimal aliquota, final int voceImponibile, final int voceTassaz, boolean changeDescription) {

		BigDecimal valore = elem.getTotAsBd();

		// ===================================
		// Scorporo i contributi
		// ===================================
		Money contibuti = Money.euro();
		if (elem.isImpInps()) {
			contibuti = this.getInps().calcContributiCaricoLavoratore(Money.euro(valore));
		}

		// The taxable amount is the gross value net of the employee's INPS contributions, and only
		// for elements subject to INPS. For example, a value of 1000 with 91.90 in contributions
		// and a rate of 0.23 gives a taxable amount of 908.10 and a tax of about 208.86.
		BigDecimal imponibile = valore.subtract(Money.getValue(contibuti));

		// ===================================
		// Inserisco la voce imponibile
		// ===================================
		if (changeDescription) {
			sumCedolinoElemento(Money.euro(imponibile), this.getIdTipoFoglio(), voceImponibile);
		}

		// ===================================
		// Inserisco la voce tassabile
		// ===================================
		BigDecimal trattenuta = imponibile.multiply(aliquota);

		// sumCedolinoElemento accumulates into the item, so several separately taxed elements add
		// up to the same 4511 item.
		CedolinoElemento cedElemperTrattenuta = sumCedolinoElemento(Money.euro(trattenuta), this.getIdTipoFoglio(), voceTassaz);

		// ===================================
		// Inserisco le note
		// ===================================
		String note = Percentage.formatAsString(aliquota);

		if (changeDescription) {
			cedElemperTrattenuta.setNote(note);
			elem.setNote(note);
		}

		CayennePoConnection.myCommit(0);

	}

	public void initOpzioneCalcolaTfr() {
		TfrFondo tfrFondo = this.getTfr();
		// The setting is reset on every call, so a value chosen in an earlier calculation never
		// survives if the conditions no longer hold.
		tfrFondo.setLiquidaSaldo(0); // Reset
		if (isTfrFineRapportoLiquidatoSuQuestoFoglio(false)) {
			tfrFondo.setLiquidaSaldo(this.getIdTipoFoglio());
		} else if (isTfrLiquidato()) {
			int idtipofoglio = getIdFoglioLiquidazioneTfr();
			// A value of 0 means no sheet holds item 3240, and in that case the setting stays
			// reset.
			if (idtipofoglio > 0) {
				tfrFondo.setLiquidaSaldo(idtipofoglio);
			}
		} else {
			boolean nonLiquidazioneDopoCessazione = (isCedolinoFineRapportoOSuccessivo() && !isLiquidazioneTfrPresenteInAltriMeseiDal());
			if (nonLiquidazioneDopoCessazione) {
				Calendar calCess = this.getLavoratore().getCalCessazione();
				IstatFoi istat = IstatFoi.getLastFor(calCess);
				istat.getAnno().intValue();
				int meseIstat = istat.getMese();

				String msg = "Verrà calcolato il conguaglio con l'ultimo indice Istat disponibile che è quello relativo al mese di "
						+ DateUtils.monthToString(meseIstat);

				// Answer 0 means the monthly sheet, 1 a separate sheet, 2 no settlement. In batch
				// mode the separate sheet is always chosen. With warnings hidden the preset
				// optionTfr is used instead, and at its default of -1 nothing is settled.
				int answer = 0;
				if (isBatchMode()) {
					answer = 1; // LIQUIDA SU FOGLIO SEPARATO
					LOGGER.warning(msg);
				} else if (isHideWarnings()) {
					answer = this.optionTfr;
					if (this.optionTfr >= 0) {
						LOGGER.warning(msg);
					}
				} else {
					String more = "(L'ultimo indice Istat utile disponibile è quello relativo al mese di " + DateUtils.monthToString(meseIstat) + ")";
					String question = "Vuoi liquidare il Tfr ?" + Consts.NEW_LINE + "" + more;
					Object[] options = { "Sì, nel foglio paga mensile", "Sì, su foglio paga separato", "No, non liquidarlo" };
					answer = it.galrodor.swing.beans.Global.showQuestion(question, options);
				}
				// Any settlement also requires the Tfr destination to be fully configured.
				// Otherwise the setting stays 0.
				if ((answer == 0 || answer == 1) && this.verificaConfigTfr()) {
					if (answer == 0) {
						// Saldo codes used here: 1 is the current monthly sheet, 12 is the
						// separate sheet.
						tfrFondo.setLiquidaSaldo(1); // LIQUIDA SU QUESTO FOGLIO PAGA
					} else if (answer == 1) {
						tfrFondo.setLiquidaSaldo(12); // LIQUIDA SU UN FOGLIO SEPARATO
					}
				}
			}
		}
	}

	/**
	 * Returns the sheet type of the first 3240 element for the position, or 0 when there is none.
	 */
	public int getIdFoglioLiquidazioneTfr() {
		int idtipofoglio = 0;
		List<CedolinoElemento> list = CedolinoElemento.getList(this.getPosizioneLavoratore(), 3240);
		if (ListUtils.isNotEmpty(list)) {
			idtipofoglio = list.get(0).getIdtipofoglio();
		}
		return idtipofoglio;
	}

	/**
	 * Returns false when there is no last destination, or when it lacks the choice type or the
	 * choice date. The warning dialog appears only in interactive mode.
	 */
	protected boolean verificaConfigTfr() {
		boolean b3 = true;
		String more = " nel pannello \"Tfr\" di Configurazione Subordinato." + Consts.NEW_LINE + "Impossibile procedere con il calcolo";
		TfrDestinazione destinazione = TfrDestinazione.getLast(this.getProfilolavoratore());
		if (destinazione != null) {
			Date datascelta = destinazione.getDatascelta();
			TfrTiposcelta tiposcelta = destinazione.getToTfrTiposcelta();
			if (tiposcelta == null) {
				b3 = false;
				if (!isBatchMode() && !isHideWarnings()) {
					Global.showWarning("Attenzione: indicare la tipologia della destinazione del Tfr" + more);
				}
			} else if (datascelta == null) {
				b3 = false;
				if (!isBatchMode() && !isHideWarnings()) {
					Global.showWarning("Attenzione: indicare la data di scelta della destinazione del Tfr" + more);
				}
			}
		} else {
			b3 = false;
			if (!isBatchMode() && !isHideWarnings()) {
				Global.showWarning("Attenzione: specificare le informazioni sulla destinazione del Tfr" + more);
			}
		}
		return b3;
	}

	private void addConguaglio730() {
		// Only idTipoFoglio 1, the ordinary monthly sheet, carries the 730 adjustment, and only
		// for the months July through November.
		if (this.getIdTipoFoglio() == 1) { // Solo nei fogli mensili (non nelle mensilità aggiuntive)
			int mese = this.getMese();
			if (mese == 7 || mese == 8 || mese == 9 || mese == 10 || mese == 11) {
				this.calcConguaglio730();
			}
		}
	}

	/**
	 * The order matters: bonus deductions are recalculated before the 730 adjustment, then come
	 * the one-off amount and the union deduction.
	 */
	private void gestisciAltroSuNettoLavInForza() {
		this.addAltreDetrazioniFiscali();
		this.addConguaglio730();
		this.calcUnaTantum2022();
		this.calcTrattSindacale();
	}

	private void addAltreDetrazioniFiscali() {

		// The "altro su netto" elements are cleared and recomputed only outside the no-tax area,
		// so inside it any existing elements are left untouched.
		if (!isNoTaxArea()) {
			// Cancello gli elementi "altro su netto" prima di ricalcolarli
			CedolinoElemento.clearAltroSuNetto(this.getPosizioneLavoratore());

			if (this.getAnno() >= 2014) {
				this.getIrpefAltro().calcMeseAndAddElement(this); // Gestione bonus
			}
		}
	}

	public void calcConguaglio730() {

		// Removes the type-97 elements from earlier runs before recreating them. Without this
		// step, addImporto on the interest elements would keep adding to the previous total at
		// every recalculation.
		CedolinoElemento.deleteAllForIdTipoElemento(this.getDbEntityCedolino(), 97, 0);
		CayennePoConnection.myCommit(0);

		// ===================
		// Creo elements
		// ===================
		int annoPrec = this.getAnno() - 1;
		Posizionefiscaleanno posFiscaleAnnoPrec = Posizionefiscaleanno.get(this.getLavoratore(), annoPrec);

		List<M730anno> listM730anno = M730anno.getList(posFiscaleAnnoPrec);
		if (ListUtils.isNotEmpty(listM730anno)) {

			int mese = this.getMese();

			List<Posizionefiscale> posizioniFiscali = Posizionefiscale.getAll(this.getPosizioneLavoratore());

			// These totals stay null when there are no fiscal positions. The sumWithNull calls are
			// what allow a null accumulator, and a null monthly value, to be summed.
			BigDecimal irpefMeseTot = null;
			BigDecimal addizRegMeseTot = null;
			BigDecimal addizComMeseTot = null;
			if (posizioniFiscali != null) {
				for (Posizionefiscale posizionefiscale : posizioniFiscali) {
					BigDecimal irpefMese = posizionefiscale.getImpostanetta();
					BigDecimal addizRegMese = posizionefiscale.getAddizregionale();
					BigDecimal addizComMese = MathUtils.sumWithNull(posizionefiscale.getAddizcomunaleAnticipo(), posizionefiscale.getAddizcomunaleSaldo());

					irpefMeseTot = MathUtils.sumWithNull(irpefMeseTot, irpefMese);
					addizRegMeseTot = MathUtils.sumWithNull(addizRegMeseTot, addizRegMese);
					addizComMeseTot = MathUtils.sumWithNull(addizComMeseTot, addizComMese);
				}
			}

			// Every 730 element created below hangs off the first Datoretributivo of the position
			// and uses element type 9.
			Datoretributivo dato = this.getPosizioneLavoratore().getFirstDatoRetributivo(); // Con questo Datoretributivo verranno creati i nuovi Elementi Contabili 9*

			List<M730tipo> m730tipi = M730tipo.getAll();
			for (M730tipo m730tipo : m730tipi) {
				M730anno m730anno = M730anno.get(posFiscaleAnnoPrec, m730tipo);
				if (m730anno != null) {

					BigDecimal creditoResiduoTotAlMese = M730mese.calcCreditoResiduo(m730anno, mese);

					M730mese m730mese = null;
					// In custom 730 mode the monthly record is never created automatically. Only
					// records the user entered are processed, and their credit is taken as it
					// stands.
					if (!is730Custom()) {
						m730mese = M730mese.getOrCreate(m730anno, mese);
					} else {
						m730mese = M730mese.get(m730anno, mese);
					}
					if (m730mese != null) {
						int idtipo = m730mese.getIdtipo();
						BigDecimal creditoMese = m730mese.getCredito();
						BigDecimal debitoMese = m730mese.getDebito();
						BigDecimal interesse = m730mese.getInteressi();
						// Types 5 and 7 post only debits and, for type 7, credits, each one read
						// directly from the monthly record without any cap. Only type 7 has a
						// credit element, because idElemCred stays 0 for type 5.
						if (idtipo == 5 || idtipo == 7) {
							Short s = m730anno.getRate();
							Conversion.toInt(s);

							int idElemCred = 0;
							int idElemDeb = 0;

							if (idtipo == 5) {
								idElemDeb = 97331;
							} else if (idtipo == 7) {
								idElemCred = 97359;
								idElemDeb = 97321;
							}

							if (MathUtils.isGreaterThanZero(creditoMese) && idElemCred > 0) {
								CedolinoElemento cedElemCred = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, idElemCred, 9);
								cedElemCred.setQuantita(it.galrodor.swing.Consts.UNO);
								cedElemCred.setImporto(creditoMese);
							}

							if (MathUtils.isGreaterThanZero(debitoMese) && idElemDeb > 0) {
								CedolinoElemento cedElemDeb = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, idElemDeb, 9);
								cedElemDeb.setQuantita(it.galrodor.swing.Consts.UNO);
								cedElemDeb.setImporto(debitoMese);
								if (MathUtils.isGreaterThanZero(interesse)) {
									CedolinoElemento cedElemInt = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97113, 9);
									cedElemInt.setQuantita(it.galrodor.swing.Consts.UNO);
									// Interest uses addImporto rather than setImporto, because
									// element 97113 is shared by the Irpef branch and by types 5
									// and 7, so their interest amounts add up on it.
									cedElemInt.addImporto(interesse);
								}
							}
						} else if (idtipo == 6) {
							CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97331, 9);
							ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
							ced_elem.setImporto(debitoMese);
						} else if (idtipo == 1) { // Irpef

							BigDecimal credito = null;
							if (is730Custom()) {
								credito = m730mese.getCredito(); // L'utente può inserire e modificare il valore del credito a suo piacimento
							} else if (MathUtils.isGreaterThanZero(creditoResiduoTotAlMese)) {
								// The non-custom credit is capped at the Irpef actually withheld
								// this month across all fiscal positions. For example, a residual
								// of 300 against 120 withheld gives 120, leaving 180 for the
								// following months. If irpefMeseTot is null because there are no
								// fiscal positions, the result depends on MathUtils.min.
								credito = MathUtils.min(creditoResiduoTotAlMese, irpefMeseTot);

								// With the year-end adjustment active the whole residual is
								// posted, overriding the cap just computed.
								if (this.getIrpefMese().isCalcolaConguaglio()) { // Gestione Detrazione di Conguaglio
									credito = creditoResiduoTotAlMese;
								}

								// The computed credit is written back to the monthly 730 record,
								// so the residual for later months is calculated net of what was
								// granted here.
								m730mese.setCredito(credito);
								CayennePoConnection.myCommit(0);
							}

							if (MathUtils.isGreaterThanZero(credito)) {
								CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97111, 9);
								ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
								ced_elem.setImporto(credito);
								// The residual shown in the note is the remaining credit after
								// this month's posting. When the credit equals the whole residual,
								// no note is written.
								BigDecimal creditoResiduoDopo = MathUtils.subtractWithNull(creditoResiduoTotAlMese, credito);
								if (MathUtils.isGreaterThanZero(creditoResiduoDopo)) {
									ced_elem.setNote("residuo " + Money.formatAsStringDefaultEmpty(creditoResiduoDopo));
								}
							}

							if (MathUtils.isGreaterThanZero(debitoMese)) {
								CedolinoElemento ced_elem = null;
								int _rate = Conversion.toInt(m730anno.getRate());
								boolean acconto = isIrpefRateizzato(_rate, mese);

								if (acconto) {
									ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97118, 9);
								} else {
									ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97112, 9);
								}
								ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
								ced_elem.setImporto(debitoMese);

								if (MathUtils.isGreaterThanZero(interesse)) {
									CedolinoElemento ced_elem2 = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97113, 9);
									ced_elem2.setQuantita(it.galrodor.swing.Consts.UNO);
									ced_elem2.addImporto(interesse);
								}
							}
						} else if (idtipo == 2) { // Addizionale Regionale
							// The credit is handled only while a residual remains, even in custom
							// mode. With no residual, a credit entered by the user is ignored.
							if (MathUtils.isGreaterThanZero(creditoResiduoTotAlMese)) {
								BigDecimal credito = null;
								if (is730Custom()) {
									credito = m730mese.getCredito(); // L'utente può inserire e modificare il valore del credito a suo piacimento
								} else if (MathUtils.isGreaterThanZero(creditoResiduoTotAlMese)) {
									credito = MathUtils.min(creditoResiduoTotAlMese, addizRegMeseTot);
									m730mese.setCredito(credito);
									CayennePoConnection.myCommit(0);
								}

								if (MathUtils.isGreaterThanZero(credito)) {
									CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97121, 9);
									ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
									ced_elem.setImporto(credito);
								}
							}

							if (MathUtils.isGreaterThanZero(debitoMese)) {
								CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97122, 9);
								ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
								ced_elem.setImporto(debitoMese);

								if (MathUtils.isGreaterThanZero(interesse)) {
									CedolinoElemento ced_elem2 = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97123, 9);
									ced_elem2.setQuantita(it.galrodor.swing.Consts.UNO);
									ced_elem2.setImporto(interesse);
								}
							}
						} else if (idtipo == 3) { // Addizionale Comunale [Anticipo Saldo]

							if (MathUtils.isGreaterThanZero(creditoResiduoTotAlMese)) {
								BigDecimal credito = null;
								if (is730Custom()) {
									credito = m730mese.getCredito(); // L'utente può inserire e modificare il valore del credito a suo piacimento
								} else if (MathUtils.isGreaterThanZero(creditoResiduoTotAlMese)) {
									credito = MathUtils.min(creditoResiduoTotAlMese, addizComMeseTot);
									m730mese.setCredito(credito);
									CayennePoConnection.myCommit(0);
								}
								if (MathUtils.isGreaterThanZero(credito)) {
									CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97131, 9);
									ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
									ced_elem.setImporto(credito);
								}
							}

							if (MathUtils.isGreaterThanZero(debitoMese)) {
								CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97132, 9);
								ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
								ced_elem.setImporto(debitoMese);

								if (MathUtils.isGreaterThanZero(interesse)) {
									CedolinoElemento ced_elem2 = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97133, 9);
									ced_elem2.setQuantita(it.galrodor.swing.Consts.UNO);
									ced_elem2.setImporto(interesse);
								}
							}
						} else if (idtipo == 8 || idtipo == 9) {
							if (MathUtils.isGreaterThanZero(debitoMese)) {
								CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97221, 9);
								ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
								ced_elem.setImporto(debitoMese);
							}
						} else if (idtipo == 10) {
							if (MathUtils.isGreaterThanZero(debitoMese)) {
								CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97211, 9);
								ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
								ced_elem.setImporto(debitoMese);
							}
						}
					}

					CayennePoConnection.myCommit(0);
				}
			}
		}
	}

	private boolean is730Custom() {
		return ConfigImpresa.is730Custom(this.getLavoratore().getToImpresa_2());
	}

	/**
	 * Returns true when the month still falls within the instalment period for the given number of
	 * instalments, starting in July: 2 instalments cover July only, 3 cover July and August, 4 run
	 * through September and 5 through October. Any other value, including 0 or 1, returns false,
	 * so the debit is then posted as a single-payment item.
	 */
	private boolean isIrpefRateizzato(int rate, int mese) {
		boolean acconto = false; // Default
		switch (rate) {
		case 2:
			if (mese == 7) {
				acconto = true;
			}
			break;
		case 3:
			if (mese == 7 || mese == 8) {
				acconto = true;
			}
			break;
		case 4:
			if (mese == 7 || mese == 8 || mese == 9) {
				acconto = true;
			}
			break;
		case 5:
			if (mese == 7 || mese == 8 || mese == 9 || mese == 10) {
				acconto = true;
			}
			break;
		}
		return acconto;
	}

}
