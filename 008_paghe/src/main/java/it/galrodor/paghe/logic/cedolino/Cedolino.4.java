package it.galrodor.paghe.logic.cedolino;
import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.main.IllegalConfigException;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.main.TfrLiquidazione;
import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.IstatFoi;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.TfrDestinazione;
import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.paghe.logic.paghe.TfrSceltadestinazione;
import it.galrodor.paghe.logic.paghe.TfrTipoquota;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class Cedolino extends CedolinoPresenze {

	private int aggiunta_tredicesima = -1; // -1 significa non determinato
	private int aggiunta_quattordicesima = -1;
	
	private boolean calcolaCongIrpef = false;

	private TfrMese tfrMese = null;
	
	public boolean isConguaglioFineRapportoPresenteSuQuestaPosizione() {
		return isCedolinoFineRapportoOSuccessivo() && isConguaglioFineAnnoPresenteSuQuestaPosizione(getPosizioneLavoratore());
	}
	
	private boolean isConguaglioFineRapportoPresenteInAltriMeseiDal() {
		boolean ret = false;
		Calendar calCess = getLavoratore().getCalCessazione();
		if (calCess != null) {
			List<Posizionelavoratore> posLavAnnoList = Posizionelavoratore.getListDal(getLavoratore(), calCess);
			if (ListUtils.isNotEmpty(posLavAnnoList)) {
				// Stops at the first position from the termination date onward that has the
				// year-end adjustment.
				for (Posizionelavoratore posLav : posLavAnnoList)  {
					ret = isConguaglioFineAnnoPresenteSuQuestaPosizione(posLav);
					if (ret) {
						break;
					}
				}
			}			
		}
		return ret;
	}
	
	private boolean isLiquidazioneTfrPresenteInAltriMeseiDal() {
		boolean ret = false;
		Calendar calCess = getLavoratore().getCalCessazione();
		if (calCess != null) {
			List<Posizionelavoratore> posLavAnnoList = Posizionelavoratore.getListDal(getLavoratore(), calCess);
			if (ListUtils.isNotEmpty(posLavAnnoList)) {
				for (Posizionelavoratore posLav : posLavAnnoList)  {
					ret = isTfrFineRapportoLiquidato(posLav);
					if (ret) {
						break;
					}
				}
			}			
		}
		return ret;
	}

	public boolean isTfrFineRapportoLiquidatoSuQuestoFoglio(boolean ancheAnticipo) {
		boolean trovato = false;
		List<Integer> elementi = new ArrayList<Integer>();
		elementi.add(Integer.valueOf(3240));
		if (ancheAnticipo) {
			elementi.add(Integer.valueOf(3208)); // anticipo
		}
		// Searches only the current sheet type. Element 3208 is included only when the advance is
		// requested.
		List<CedolinoElemento> list2 = CedolinoElemento.getElementi(getPosizioneLavoratore(), elementi, getTipoFoglio().getIdtipofoglio().shortValue());
		trovato = ListUtils.isNotEmpty(list2);
		return trovato;
	}	

	public boolean isTfrFineRapportoLiquidato(Posizionelavoratore posLav) {
		boolean trovato = false;
		List<Integer> elementi = new ArrayList<Integer>();
		elementi.add(Integer.valueOf(3240));
		List<CedolinoElemento> list2 = CedolinoElemento.getElementi(posLav, elementi);
		trovato = ListUtils.isNotEmpty(list2);
		return trovato;
	}	

	public boolean isTfrLiquidato() {
		boolean trovato = false;
		return isTfrFineRapportoLiquidato(getPosizioneLavoratore());
	}
	
	public boolean isTfrLiquidatoSuFoglioSep() {
		boolean trovato = false;
		List<CedolinoElemento> list = CedolinoElemento.getList(posizione, Arrays.asList(new Integer[]{Integer.valueOf(3204), Integer.valueOf(3240)}), 12);
		if (ListUtils.isNotEmpty(list)) {
			trovato = true;
		}
		return trovato;
	}	

	private boolean isTfrAnticipoSuFoglioSep() {
		boolean trovato = false;
		List<CedolinoElemento> list = CedolinoElemento.getList(posizione, 3208, 11); // anticipo
		if (ListUtils.isNotEmpty(list)) {
			trovato = true;
		}
		return trovato;
	}	
	
	private boolean isLiquidazioneRateoPresenteInAltriMeseiDal() {
		boolean ret = false;
		Calendar calCess = getLavoratore().getCalCessazione();
		if (calCess != null) {
			List<Posizionelavoratore> posLavAnnoList = Posizionelavoratore.getListDal(getLavoratore(), calCess);
			if (ListUtils.isNotEmpty(posLavAnnoList)) {
				for (Posizionelavoratore posLav : posLavAnnoList)  {
					ret = isLiquidazioneRateoPresenteSuQuestaPosizione(posLav);
					if (ret) {
						break;
					}
				}
			}			
		}
		return ret;
	}
		
	public boolean askCalcolaConguaglio(String question) {
		boolean risposta = false;
		if (isBatchMode()) {
			risposta = true;
		} else if (isHideWarnings()) {
			risposta = calcolaCongIrpef;
		} else {
			risposta = it.galrodor.swing.beans.Global.showConfirm(question);
		}
		return risposta;
	}

	private void gestisciTfrSpettanteMese(Integer idForma, boolean bComplessivo) {
		if (isFoglioPagaOrdinario()) {
			if (idForma != null) {
				// Quota destinata alla previdenza complementare
				List<BigDecimal> valuesTot = dummy2(bComplessivo);
				BigDecimal quotaNettaMeseAPrevcompl = valuesTot.get(0);
				BigDecimal basePrevCompl = valuesTot.get(2);
				BigDecimal perc = valuesTot.get(3);
				tfrMese.setIdformaprevcompl(idForma);
				tfrMese.setBasecalcoloprevcompl(basePrevCompl);
				tfrMese.setPercprevcompl(perc);
				tfrMese.setQuotaprevcompl(quotaNettaMeseAPrevcompl);
				CayennePoConnection.myCommit(0);
			}
			// Fondo azienda e oneri sociali
			List<BigDecimal> values2 = calcTfrSpettante(bComplessivo);
			BigDecimal fondoAzienda = values2.get(0);
			BigDecimal quotaLordaTfr = values2.get(1);
			BigDecimal imponibileTfr = values2.get(2);
			BigDecimal oneriSociali = values2.get(4);
			tfrMese.setTfrspettante(fondoAzienda);
			tfrMese.setOnerisociali(oneriSociali);
			tfrMese.setImponibiletfr(imponibileTfr);
			tfrMese.setTfrlordo(quotaLordaTfr);
			CayennePoConnection.myCommit(0);
		}
	}

	private Integer gestisciQuoteTfrTrasferiteMese(boolean bComplessivo) {
		Integer idForma = null;
		// Returns null when there is no destination, choice or quota type. In that case
		// gestisciTfrSpettanteMese skips the complementary pension part.
		TfrDestinazione tfr_dest = TfrDestinazione.getLast(getProfilolavoratore());
		if (tfr_dest != null) {
			TfrSceltadestinazione tfr_scelta = TfrSceltadestinazione.getOrCreate(tfr_dest);
			if (tfr_scelta != null) {
				TfrTipoquota tipo_quota = tfr_scelta.getToTfrTipoquota();
				if (tipo_quota != null) {
					idForma = tfr_scelta.getIdformaprevcompl();
					Albocovip albo_covip = tfr_scelta.getToAlbocovip();
					List<BigDecimal> valuesFoglio = dummy2(bComplessivo);
					BigDecimal quotaNettaMeseAPrevcompl = valuesFoglio.get(0);
					creaElementoCedolinoPerQuotaTfrTrasferita(tipo_quota, albo_covip, quotaNettaMeseAPrevcompl);
				}
			}
		}
		return idForma;
	}

	private void creaElementoCedolinoPerQuotaTfrTrasferita(TfrTipoquota tipo_quota, Albocovip albo_covip, BigDecimal quotaNettaMeseAPrevcompl) {
		// A zero or negative quota creates no 3215 element. An element left over from an earlier
		// calculation is not removed here.
		if (MathUtils.isGreaterThanZero(quotaNettaMeseAPrevcompl)) {
			String desc = albo_covip.getDescrizione2();
			if (StringUtils.isEmpty(desc)) {
				desc = albo_covip.getDescrizione();
			}
			// The fund's second description is preferred, and the result is cut to 20 characters
			// for the note field.
			String note = StringUtils.abbreviate(desc, 20);
			String note2 = tipo_quota.getIdtipoquotaprevcompl();
			CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(getDbEntityCedolino(), getPosizioneSub().getFirstDatoRetributivo(), 3215, 9);
			cedElem.setImporto(quotaNettaMeseAPrevcompl);
			cedElem.setQuantita(it.galrodor.swing.Consts.UNO);
			cedElem.setNote(note);
			cedElem.setNote2(note2);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * @return posizione 0 = quota netta destinata alla previdenza complementare,
	 * posizione 1 = non usata, posizione 2 = base di calcolo, posizione 3 = percentuale
	 */
	private List<BigDecimal> dummy2(boolean bComplessivo) {
		final String WARN_MSG = "Contattare il servizio di assistenza per la configurazione del trattamento complementare Tfr.";
		TfrDestinazione tfr_dest = TfrDestinazione.getLast(getProfilolavoratore());
		// This has no null checks, unlike gestisciQuoteTfrTrasferiteMese. Callers reach it only
		// after a destination and a quota type were found, or when idForma is not null.
		TfrSceltadestinazione tfr_scelta = TfrSceltadestinazione.getOrCreate(tfr_dest);
		TfrTipoquota tipo_quota = tfr_scelta.getToTfrTipoquota();
		// Stays zero unless the fund has social charges and a taxable base is found. In that case
		// it is the base times the guarantee fund rate.
		BigDecimal _oneriSociali = Consts.BD_ZERO;
		BigDecimal quotaNettaMeseAPrevcompl = null;
		BigDecimal base_prev_compl = null;
		BigDecimal perc = tfr_scelta.getMisurapercprevcompl();
		if (getTfr().isOneriSociali()) {
			BigDecimal imponibileOneriSociali = calcImponibileOneriSociali(bComplessivo);
			if (getTfrAnno().isCustomOneriSociali()) {}
			if (imponibileOneriSociali != null) {
				_oneriSociali = imponibileOneriSociali.multiply(TfrFondo.ALIQUOTA_FONDO_GARANZIA);
			}
		}
		if (tipo_quota.isQuotaFissa()) {
			BigDecimal quotaEffettivamenteVersata = tfrMese.getBasecalcoloprevcompl();
			quotaNettaMeseAPrevcompl = quotaEffettivamenteVersata;
			// If a thirteenth or fourteenth month is present anywhere, the monthly amount is
			// doubled. So a fixed base of 100 gives 200 in that month.
			if (isTredicesimaPresenteGlobalmente() || isQuattordicesimaPresenteGlobalmente()) {
				quotaNettaMeseAPrevcompl = quotaNettaMeseAPrevcompl.multiply(new BigDecimal("2"));
			}
			if (!isBatchMode() && !isHideWarnings()) {
				Global.showWarning(WARN_MSG);
			}
		} else if (tipo_quota.isPercRetribUTile() || tipo_quota.isPercTfr()) {
			boolean bMostraMsg = !isBatchMode() && !isHideWarnings();
			Check.checkPerc(perc, bMostraMsg);
			TfrFondo tfrFondo = getTfr();
			if (tipo_quota.isPercRetribUTile()) {
				Money retrib_utile = getRetribuzione(getDatoEuristico()).getRetribGlobaleDiFattoMensileFtPc();
				// Same doubling as the fixed quota: a useful pay of 1500 becomes 3000 before the
				// percentage is applied.
				if (isTredicesimaPresenteGlobalmente() || isQuattordicesimaPresenteGlobalmente()) {
					retrib_utile = retrib_utile.multiply(new BigDecimal("2"));
				}
				base_prev_compl = Money.toBigDecimal(retrib_utile);
				if (base_prev_compl != null && perc != null) {
					quotaNettaMeseAPrevcompl = base_prev_compl.multiply(perc);
				}
				if (!isBatchMode() && !isHideWarnings()) {
					Global.showWarning(WARN_MSG);
				}
			} else if (tipo_quota.isPercTfr()) {
				BigDecimal imp_tfr = null;
				int idTipoFoglio = getIdTipoFoglio();
				if ( bComplessivo ) {
					idTipoFoglio = -1;
				}
				// A bComplessivo request passes -1 as the sheet type, so the base is taken over
				// all the sheets of the position instead of the current one only.
				imp_tfr = tfrFondo.calcImponibileTfrFoglio(getTfrMese(), false, idTipoFoglio);
				if (imp_tfr != null) {
					BigDecimal tfrLordoFoglio = null;
					// For an OTD position the monthly TFR is a percentage of the base; for the
					// others it is the base divided by the accrual divisor. The social charges are
					// then subtracted to give the net base.
					if (getPosizioneSub().isOtd()) {
						tfrLordoFoglio = imp_tfr.multiply(TfrFondo.TFR_PERC_OTD, MathUtils.defaultContext);
					} else {
						tfrLordoFoglio = imp_tfr.divide(TfrFondo.TFR_RATEO, MathUtils.defaultContext);
					}
					BigDecimal tfrNettoFoglio = tfrLordoFoglio.subtract(_oneriSociali);
					base_prev_compl = tfrNettoFoglio;
				}
				// If the TFR taxable base is null, base_prev_compl stays null here and the
				// multiply throws a NullPointerException; a null perc throws the same way.
				quotaNettaMeseAPrevcompl = base_prev_compl.multiply(perc);
			}
		}
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		list.add(quotaNettaMeseAPrevcompl);
		list.add(null);
		list.add(base_prev_compl);
		list.add(perc);
		return list;
	}
	
	protected Datoretributivo getDatoEuristico() {
		return Datoretributivo.getEuristico(posizione);
	}
	
	private BigDecimal calcImponibileOneriSociali(boolean bComplessivo) {
		BigDecimal imponibileOneriSociali = null;
		if ( bComplessivo ) {
			imponibileOneriSociali = getTfr().calcImponibileOneriSocialiDiTuttiIFogli(getPosizioneLavoratore());	
		} else {
			imponibileOneriSociali = getTfr().calcImponibileOneriSocialiFoglio(getPosizioneLavoratore(), getIdTipoFoglio());
		}
		return imponibileOneriSociali;
	}

	private void setAggiuntaQuattordicesima(int m) {
		aggiunta_quattordicesima = m;
	}

	private void setAggiuntaTredicesima(int n) {
		aggiunta_tredicesima = n;
	}

	// Copia sul foglio ordinario gli elementi ricorrenti del mese precedente
	private int addElementiRicorrenti() {
		int n = 0;
		Posizionelavoratore pos_lav = getPosizioneLavoratore();
		// Clears the current recurring elements first, so that running this again does not leave
		// copies from an earlier run.
		CedolinoElemento.clearElemntiRicorrenti(pos_lav);
		Posizionelavoratore pos_lav_prec = pos_lav.getPrecedente();
		// Copies only onto sheet type 1 and only when a previous position exists. Otherwise it
		// returns 0.
		if (pos_lav_prec != null && getIdTipoFoglio() == 1) {
			List<CedolinoElemento> list = CedolinoElemento.fetchElementiRicorrenti(pos_lav_prec);
			if (list != null) {
				Datoretributivo dato = getPosizioneLavoratore().getFirstDatoRetributivo();
				for (CedolinoElemento cedElemPrev : list) {
					CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(getDbEntityCedolino(), dato, cedElemPrev.getIdelemento(), cedElemPrev.getToUnitamisura().getIdunitamisura().shortValue());
					cedElem.setQuantita(cedElemPrev.getQuantita());
					// An element with automatic calculation keeps its own amount, because that
					// amount is recomputed. Only manual amounts are copied over.
					if (!cedElem.getToElementoretributivo().isCalcoloAutomatico()) {
						cedElem.setImporto(cedElemPrev.getImporto());
					}
					cedElem.setNote(cedElemPrev.getNote());
					cedElem.setNote2(cedElemPrev.getNote2());
					cedElem.setPercentuale(cedElemPrev.getPercentuale());
					cedElem.setRicorrente(cedElemPrev.getRicorrente());
					n++;
				}
			}
		}
		return n;
	}

	protected void gestisciTfrInBusta(int idElem, Datoretributivo datoRetrib, int progressivo) {
		if (getIdTipoFoglio() == 1) {
			BigDecimal imponibile = calcImponibilePerTfr(datoRetrib);
			if (imponibile != null) {
				BigDecimal tfr = imponibile.divide(TfrFondo.TFR_RATEO, MathUtils.defaultContext);
				BigDecimal qnt = getQntRetribuita(datoRetrib);
				gestisciTfrInBusta2(datoRetrib, idElem, progressivo, tfr, qnt);
			}
		}
	}

	protected void gestisciTfrInBusta2(Datoretributivo datoRetrib, int idElem, int progressivo, BigDecimal tfr, BigDecimal qnt) {
		it.galrodor.paghe.logic.paghe.Cedolino dbEntity = getDbEntityCedolino();
		if (MathUtils.isGreaterThanZero(qnt)) {
			// The amount is stored per unit, with the quantity beside it. So a TFR of 300 over a
			// quantity of 30 is saved as 10 × 30.
			tfr = tfr.divide(qnt, MathUtils.defaultContext);
			CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(dbEntity, datoRetrib, idElem, 9);
			cedElem.setImporto(tfr);
			cedElem.setQuantita(qnt);
			CayennePoConnection.myCommit(0);
		} else {
			CedolinoElemento.delete(CedolinoElemento.get(dbEntity, datoRetrib, idElem, progressivo));
		}
	}

	protected BigDecimal calcImponibilePerTfr(Datoretributivo dato) {
		BigDecimal imponibile = null;
		if (isTfrInBustaCalcoloSempreMensilizzato()) {
			int days = dato.getTimeIntervalPaghe().countDaysBetween();
			// Under forced monthly calculation, a period shorter than 15 days accrues no TFR.
			// Otherwise the monthly part-time actual pay is used.
			if (days < 15) {
				imponibile = Consts.BD_ZERO;
			} else {
				imponibile = Money.getValue(getRetribGlobaleDiFattoMensilePt(dato));
			}
		} else {
			imponibile = getTfrMese().getImponibiletfr();
		}
		return imponibile;
	}

	protected void liquidazRateoTfr() throws CalcException, IllegalConfigException {
		if (isTfrInBusta()) {
			// The progressive number follows the order of the pay data, starting at 1. It is used
			// to find the element to delete.
			int progressivo = 1;
			Posizionesubordinato posSub = getPosizioneSub();
			List<Datoretributivo> dati = posSub.getDatoretributivoArrayNoCache();
			if (dati != null) {
				for (Datoretributivo dato : dati) {
					gestisciTfrInBusta(getIdElementoPerTfrInBusta(), dato, progressivo);
					progressivo++;
				}
			}
		}
	}

	protected int getIdElementoPerTfrInBusta() {
		int idElem = 3220;
		Profilolavoratore profiloLav = getProfilolavoratore();
		// Element 3221 is used when TFR in the pay slip is taxed ordinarily; otherwise 3220 is
		// used.
		if (profiloLav.isTfrInBustaATassazioneOrdinaria()) {
			idElem = 3221;
		}
		return idElem;
	}

	protected void gestisciRivalutazTfrELiquida() throws Exception {
		if (!isTfrInBusta()) {
			gestisciRivalutazTfrELiquida2();
		}
	}

	protected void gestisciRivalutazTfrELiquida2() throws Exception {
		TfrFondo tfrFondo = getTfr();
		boolean haCessato = getPosizioneSub().isCessato();
		initOpzioneCalcolaTfr();
		Calendar ultimoGiornoDelMeseCorrente = getPosizioneLavoratore().getCalendarUltimoDelMese();
		boolean liquidaSaldo = tfrFondo.isLiquidaSaldo();
		// Revaluation runs only in December for a position that has not ended. Paying out the
		// balance takes priority over it.
		boolean rivalutaFineAnno = !haCessato && getMese() == 12;
		if (liquidaSaldo) {
			tfrFondo.calcFondoAzAndSave(ultimoGiornoDelMeseCorrente);
			if (verificaConfigTfr()) {
				TfrLiquidazione.check(this);
				TfrLiquidazione.liquidaTfrPerCessazione(this);
			}
		} else if (rivalutaFineAnno) {
			IstatFoi istat = IstatFoi.getLastFor(ultimoGiornoDelMeseCorrente);
			istat.getAnno().intValue();
			int meseIstat = istat.getMese();
			boolean confirmed = false;
			// A December index is accepted at once. An older index needs the user's confirmation,
			// and batch or hidden-warning mode proceeds without asking.
			if (meseIstat == 12) {
				confirmed = true;
			} else if (!isBatchMode() && !isHideWarnings()) {
				String question = "L'ultimo indice Istat utile disponibile \u00e8 quello relativo al mese di " + DateUtils.monthToString(meseIstat) + ")";
				question = question + Consts.NEW_LINE + "Vuoi comunque procedere a rivalutare il fondo aziendale ?";
				confirmed = Global.showConfirm(question);
			} else {
				confirmed = true;
			}
			if (confirmed) {
				tfrFondo.calcFondoAzAndSave(getPosizioneLavoratore().getCalendarUltimoDelMese());
			}
		}
		// After revaluation or payout, the separate sheet 12 that already carries TFR is
		// recalculated in the same mode. Its IRPEF adjustment is turned off.
		if (isTfrLiquidatoSuFoglioSep()) {
			// Ricalcola il foglio separato su cui e' stato liquidato il tfr
			Cedolino c = factory(getPosizioneLavoratore(), 12);
			c.setBatchMode(isBatchMode());
			c.setHideWarnings(isHideWarnings());
			c.getIrpefMese().setCalcolaConguaglio(false);
			c.calc();
		}
	}
	
}
