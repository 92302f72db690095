package it.galrodor.paghe.logic.cedolino;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.main.TfrLiquidazione;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.CedolinoNumerazione;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.Numerazioneunica;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Settimana;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrDestinazione;
import it.galrodor.paghe.logic.paghe.TfrLiquidato;
import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.paghe.logic.paghe.TfrSceltadestinazione;
import it.galrodor.paghe.logic.paghe.TfrTipoquota;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

public class Cedolino extends CedolinoPresenze {
	
	private static final Logger LOGGER = Logger.getLogger(Cedolino.class.getName());

	private Map<Integer, Integer> mapIndexCommenti = new HashMap<Integer, Integer>();
	private boolean assegnaProgrNumUnica = false;
	private boolean liquidaRateiRes = false;
	private boolean liquidaRateiRes2 = false;
	private boolean calcolaCongIrpef = false;
	private int optionTredicesima = -1; 
	private int optionQuattordicesima = -1;
	private int optionTfr = -1;
	private TfrAnno tfrAnno = null;
	private TfrMese tfrMese = null;

	private void assegnaNuovaNumerazione(it.galrodor.paghe.logic.paghe.Cedolino ced, int page) {
		boolean bAssegnaNuovaNum = false;
		boolean hasNum = CedolinoNumerazione.hasNumerazione(ced, page);
		// A new numbering is created only when the page has none. With old-style numbering it is
		// also skipped when page 1 is already numbered.
		if (!hasNum) {
			boolean usaVecchiaNumerazione = ced.usaVecchiaNumerazione();
			if (usaVecchiaNumerazione) {
				boolean hasFirstNum = CedolinoNumerazione.hasNumerazione(ced, 1);
				if (!hasFirstNum) {
					bAssegnaNuovaNum = true;
				}
			} else {
				bAssegnaNuovaNum = true;
			}
		}
		if (bAssegnaNuovaNum) {
			Numerazioneunica.createAll(ced, page);
			// The commit makes the new numbering persistent right away, independent of any later
			// step of the calculation.
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * A payslip counts as calculated once a last-processing timestamp is stored; no other field is
	 * looked at.
	 */
	public boolean isAlreadyCalculated() {
		boolean calculated = false;
		Timestamp ts = getDbEntityCedolino().getUltimaelaborazione();
		if (ts != null) {
			calculated = true;
		}
		return calculated;
	}

	public int getAnniAnzianitaDiLavoro() {
		Date dateAss = getLavoratore().getAssunzionedata();
		Calendar calAss = DateUtils.date2Calendar(dateAss);
		// Seniority counts whole years from the hiring date to the last day of the payslip month.
		// For example, hired 15 March with payslip month February three years later gives 2 years.
		Calendar calTo = DateUtils.getCalLastDayOfMonth(getMese(), getAnno());
		int years = DateUtils.getElapsedYears(calAss, calTo);
		return years;
	}

	/**
	 * Unlike creaCommentoUnivoco, identical texts are never merged: every call takes the next
	 * progressivo for the dato, for example 1, 2, 3 for three calls.
	 */
	public CedolinoElemento creaCommentoNonUnivoco(Datoretributivo datoRetrib, String txt) {
		Integer idDato = datoRetrib.getIddatoretributivo();
		Integer progressivoCommento = mapIndexCommenti.get(idDato);
		if (progressivoCommento == null) {
			progressivoCommento = 1;
		} else {
			progressivoCommento++;
		}
		CedolinoElemento elem = CedolinoElemento.getOrCreate(getDbEntityCedolino(), datoRetrib, 1001, progressivoCommento,
				9);
		elem.setNote(txt);
		mapIndexCommenti.put(idDato, progressivoCommento);
		return elem;
	}
	
	public CedolinoElemento creaElemRetribNonUnivoco(Datoretributivo datoRetrib, int idElem) {
		// The next progressivo is one more than the highest already stored for this element on the
		// worker's position, so each call adds a new row rather than reusing one.
		int progressivoCommento = CedolinoElemento.getProgressivo(getPosizioneLavoratore(), idElem) + 1;
		CedolinoElemento elem = CedolinoElemento.getOrCreate(getDbEntityCedolino(), datoRetrib, idElem, progressivoCommento, 9);
		return elem;
	}	
	
	private CedolinoElemento creaCompetenzaSuNetto(Datoretributivo datoRetrib, String desc) {
		int idElem = 7620;
		int progressivoElemento = CedolinoElemento.getProgressivo(getPosizioneLavoratore(),
				idElem) + 1;
		CedolinoElemento elem = CedolinoElemento.getOrCreate(getDbEntityCedolino(), datoRetrib, idElem, progressivoElemento,
				9);
		// The placeholder note is overwritten straight away by desc, so only desc is stored.
		elem.setNote("Nota1");
		elem.setNote(desc);		
		return elem;
	}
	
	public CedolinoElemento creaCommentoUnivoco(Datoretributivo datoRetrib, String txt) {
		Integer idDato = datoRetrib.getIddatoretributivo();
		// riusa il progressivo di un commento con lo stesso testo, se già presente
		Integer progressivoCommento = getProgressivoPerCommento(datoRetrib, txt);
		if (progressivoCommento == null) {
			// Progressivi are counted per dato retributivo in this instance's map, starting at 1.
			// The map only knows comments created through this object.
			progressivoCommento = mapIndexCommenti.get(idDato);
			if (progressivoCommento == null) {
				progressivoCommento = 1;
			} else {
				progressivoCommento++;
			}
		}
		CedolinoElemento elem = CedolinoElemento.getOrCreate(getDbEntityCedolino(), datoRetrib, 1001, progressivoCommento,
				9);
		elem.setNote(txt);
		mapIndexCommenti.put(idDato, progressivoCommento);
		return elem;
	}

	private Integer getProgressivoPerCommento(Datoretributivo dato, String note) {
		// @formatter:off
		Integer prg = null;
		// Single quotes are doubled because the note is spliced straight into the SQL text; a null
		// note becomes the literal text null inside the quotes, so it never matches a stored null
		// NOTE.
		String safeNote = (note != null) ? note.replace("'", "''") : null;
		String query = new StringBuilder()
						.append("SELECT * FROM CEDOLINO_ELEMENTO")
						.append(" WHERE IDDATORETRIBUTIVO = ").append(dato.getIddatoretributivo())
						.append(" AND IDELEMENTO = ").append(1001)
						.append(" AND NOTE = '").append(safeNote).append("'")
						.append(" ORDER BY IDPROGRESSIVO DESC").toString();
		// @formatter:on
		SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
		List<CedolinoElemento> list = CayennePoConnection.performQuery(rawSelect);
		CedolinoElemento cedElem = (CedolinoElemento) ListUtils.getFirst(list);
		if (cedElem != null) {
			prg = Conversion.toInt(cedElem.getIdprogressivo());
		}
		return prg;
	}

	/**
	 * The IRPEF adjustment counts as present when any of elements 4504, 9601 or 9603 exists on the
	 * worker's position.
	 */
	public boolean isConguaglioIrpef() {
		boolean conguaglio = false;
		List<Integer> elementi = new ArrayList<Integer>();
		elementi.add(4504);
		elementi.add(9601);
		elementi.add(9603);		
		List<CedolinoElemento> listElementi = CedolinoElemento.getElementi(getPosizioneLavoratore(), elementi);
		conguaglio = ListUtils.isNotEmpty(listElementi);
		return conguaglio;
	}
	
	public boolean isElemento(int idElemento) {
		boolean found = false;
		List<Integer> elementi = new ArrayList<Integer>();
		elementi.add(idElemento);
		List<CedolinoElemento> listElementi = CedolinoElemento.getElementi(getPosizioneLavoratore(), elementi);
		found = ListUtils.isNotEmpty(listElementi);
		return found;
	}

	public Money fetchTotCompetenzeFoglio() {
		return fetchTotCompetenzeSpecifiche(getIdTipoFoglio(), bRoundBeforeSum, true, false, true);
	}

	public boolean isOperaioOEquiparato() {
		return getPosizioneSub().isOperaioOEquiparato();
	}

	public boolean isImpiegato() {
		return getPosizioneSub().getToInpsQualifica1().isImpiegato();
	}

	public boolean isImpiegatoOEquiparato() {
		return getPosizioneSub().isImpiegatoOEquiparato();
	}
	
	private static boolean isImpegatoORetribuitoInMisuraFissa(Posizionesubordinato posSub) {
		return isImpiegatoOEquiparato(posSub) || posSub.isMensilizzato();
	}

	public static boolean isImpiegatoOEquiparato(Posizionesubordinato posSub) {
		InpsQualifica1 q1 = posSub.getToInpsQualifica1();
		return q1.isImpiegato() || q1.isApprendistaComeImpiegato(posSub.getTipocalcolo()) || q1.isApprendistaImpiegatoMantenutoInServizio();
	}

	public boolean isGestioneCassaEdile() {
		if (isParasubordinato()) {
			return false;
		}
		return getPosizioneSub().isGestioneCassaEdile();
	}

	public boolean isMoreInfo() {
		return false;
	}

	public void setAssegnaProgrNumUnica(boolean b) {
		this.assegnaProgrNumUnica = b;
	}

	public void setLiquidaRateiRes(boolean b) {
		this.liquidaRateiRes = b;
	}

	public void setLiquidaRateiRes2(boolean b) {
		this.liquidaRateiRes2 = b;
	}

	public void setCalcolaIrpef(boolean b) {
		this.calcolaCongIrpef = b;
	}

	public void setOptionTredicesima(int option) {
		this.optionTredicesima = option;
	}

	public void setOptionQuattordicesima(int option) {
		this.optionQuattordicesima = option;
	}

	public void setOptionTfr(int option) {
		this.optionTfr = option;
	}

	public Money getRetribGlobaleDiFattoMensilePt(Datoretributivo dato) {
		return getRetribuzione(dato).getRetribGlobaleDiFattoMensilePt();
	}

	public Map<Calendar, CoperturaGiorno> _copertureGiorno = null;
	public boolean liquidareAlmenoUnTipoDiRateo = false;

	public Map<Calendar, CoperturaGiorno> getCopertureGiorno() {
		// Daily coverage is built on first use and cached for the life of this object;
		// calcCopertureSett instead rebuilds it on every call.
		if (_copertureGiorno == null) {
			CopertureGiorno coperture = new CopertureGiorno(getPosizioneSub());
			_copertureGiorno = coperture.getCopertureGiorno();
		}
		return _copertureGiorno;
	}

	public Map<TimeInterval, String> calcCopertureSett() {
		CopertureGiorno coperture = new CopertureGiorno(getPosizioneSub());
		Map<TimeInterval, String> copertureSett = coperture.calcCopertureSett();
		return copertureSett;
	}

	private void fixGgUniemens() {
		Posizionesubordinato posSub = getPosizioneSub();
		List<Datoretributivo> datiretributivi = posSub.getDatoretributivoArrayNoCache();
		// The adjustment runs only when the position has exactly one dato retributivo; with
		// several, the INPS days are left as they are.
		if (datiretributivi.size() == 1) {
			Datoretributivo datoretrib = posSub.getFirstDatoRetributivo();
			int ggRetribInps = datoretrib.getGiorniretribinps().shortValue();
			int mese = getPosizioneSub().getMeseriferimento().shortValue();
			int settRetribuite = getSettRetribuite(datoretrib);
			// azzera i pochi giorni INPS residui quando non risultano settimane retribuite
			if (ggRetribInps == 1 && settRetribuite == 0) {
				ggRetribInps = 0;
			} else if (mese == 2 && ggRetribInps > 0 && ggRetribInps <= 2 && settRetribuite == 0) {
				ggRetribInps = 0;
			}
			// The value is written back and committed even when it did not change.
			datoretrib.setGiorniretribinps(Conversion.toShort(ggRetribInps));
			CayennePoConnection.myCommit(0);
		}
	}
	
	
	private static int getSettRetribuite(Datoretributivo datoretrib) {
		int settRetribuite = 0;
		List<Settimana> settArray = Settimana.getAll(datoretrib, false);
		if (ListUtils.isNotEmpty(settArray)) {
			for (Settimana settimana : settArray) {
				boolean isRetribuita = settimana.isRetribuita();
				if (isRetribuita) {
					settRetribuite++;
				}
			}
		}
		return settRetribuite;
	}

	
	/**
	 * TODO: verificare
	 */
	public int getGgIrpef() {
		Posizionefiscaledetraz posDetraz = Posizionefiscaledetraz.get(getPosizioneLavoratore().getIdposizione()); 
		int ggIrpef = Conversion.toInt(posDetraz.getGglavoro());
		return ggIrpef;
	}
	
	/**
	 * TODO: verificare
	 */
	public BigDecimal getRapportoGgIrpefGgSolariPerSubordinato() {
		
		Posizionefiscaledetraz posDetraz = Posizionefiscaledetraz.get(getPosizioneLavoratore().getIdposizione());
		int ggIrpef = Conversion.toInt(posDetraz.getGglavoro());
		// Zero IRPEF days are only logged; the ratio is still computed with zero.
		if (ggIrpef == 0) {
			LOGGER.log(Level.WARNING, "I gg irpef sono zero: verificare");
		}

		TimeIntervalPaghe tip = new TimeIntervalPaghe(getLavoratore(),
				getTimeIntervalSolareMesePerSub());		
		
		BigDecimal rapporto = Irpef_Anno.__rapportaAllPeriodo(ggIrpef, tip);
		
		return rapporto;
	}

	/**
	 * The order of the returned list is fixed and read by position: 0 amount accrued at 31/12 of
	 * the previous year, 1 social charges, 2 advances, 3 transfers, 4 revaluation, 5 tax on
	 * revaluation, 6 company fund, 7 taxable amount, 8 average rate, 9 deductions, 10 tax on TFR,
	 * 11 tax paid on advances, 12 amount due. Entries that do not apply stay null.
	 */
	public List<BigDecimal> getDatiTfrAnnoPerVisualizzazioneSuBustaPaga(TfrMese tfr_mese, TfrAnno tfr_anno) {
		// @formatter:off
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		BigDecimal maturato_3112 = null;
		BigDecimal oneriSocialiTot = null;
		BigDecimal anticipazioni = null;
		BigDecimal trasferimenti = null;
		BigDecimal rivalutaz = null;
		BigDecimal imposta_rivalutaz = null;
		BigDecimal fondo_az = null;
		BigDecimal imponibile = null;
		BigDecimal aliquota_media = null;
		BigDecimal detrazioni = null;
		BigDecimal imposta_su_tfr = null;
		BigDecimal imposta_pagata_su_anticipi = null;
		BigDecimal spettante = null;
		
		if (tfr_anno != null) {
			TfrAnno tfr_anno_prec = tfr_anno.getPrecedente();
			if (tfr_anno_prec != null) {
				maturato_3112 = tfr_anno_prec.getTfrnetto();
			}
			anticipazioni = tfr_anno.getAnticipi();
			trasferimenti = tfr_anno.getQuotetrasferite();
			// Revaluation and its tax are shown only in December or when the TFR has been paid
			// out.
			if (getMese() == 12 || isTfrLiquidato()) {
				rivalutaz = tfr_anno.getRivalutazlorda();
				imposta_rivalutaz = tfr_anno.getImpostasurivalutazione();
			} 
		}
		// When the TFR has been paid out, tfr_anno is read here without a null check, so a TFR
		// year record must exist in that case.
		if (isTfrLiquidato()) {
			TfrFondo tfrFondo = getTfr();
			TfrLiquidazione tfrLiquidazione = new TfrLiquidazione(tfrFondo);
			TfrLiquidato liquidazione = TfrLiquidato.get(getPosizioneSub());			
			fondo_az = tfr_anno.getTfrnetto();
			imposta_su_tfr = liquidazione.getImpostasostnetta();
			detrazioni = liquidazione.getDetrazioni();
			aliquota_media = liquidazione.getAliquota();
			imponibile = MathUtils.sumWithNull(liquidazione.getImponibilepre(),liquidazione.getImponibilepost());
			spettante = MathUtils.subtractWithNull(liquidazione.getTfrlordo(), liquidazione.getImpostasostnetta());
			imposta_pagata_su_anticipi = tfrLiquidazione.fetchC11();
			oneriSocialiTot = tfrFondo.getTfrOneri();
			BigDecimal oneri_sociali_solo_ultimo_anno = tfr_anno.getOnerisociali();
			// The total social charges of the fund are shown; a difference from the last year's
			// amount is only logged.
			if (oneriSocialiTot != null && oneri_sociali_solo_ultimo_anno != null && oneriSocialiTot.compareTo(oneri_sociali_solo_ultimo_anno) != 0) {
				LOGGER.log(Level.WARNING, "oneri sociali: " + oneriSocialiTot + " <> " + oneri_sociali_solo_ultimo_anno);
			}
		
		} else if (!isPesca()) {
			List<BigDecimal> listSpettante = calcTfrSpettante(false); 
			// Index 4 of calcTfrSpettante is the social charges and index 0 the net company fund.
			oneriSocialiTot = MathUtils.sumWithNull(listSpettante.get(4)); 			 
			fondo_az = listSpettante.get(0);
		}

		list.add(maturato_3112);
		list.add(oneriSocialiTot);
		list.add(anticipazioni);
		list.add(trasferimenti);
		list.add(rivalutaz);
		list.add(imposta_rivalutaz);
		list.add(fondo_az);
		list.add(imponibile);
		list.add(aliquota_media);
		list.add(detrazioni);
		list.add(imposta_su_tfr);
		list.add(imposta_pagata_su_anticipi);
		list.add(spettante);

		// @formatter:on
		
		return list;
	}
	
	private boolean isPesca() {
		return getPosizioneSub().isPesca();
	}


	/**
	 * Returned in this order: 0 net company fund, 1 gross TFR quota, 2 TFR taxable amount, 3
	 * taxable amount for social charges, 4 social charges. Any of them can be null.
	 */
	private List<BigDecimal> calcTfrSpettante(boolean bComplessivo) {
		// @formatter:off
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		BigDecimal quotaLordaTfr = null;
		BigDecimal quotaNettaMeseAPrevcompl = null;	
		BigDecimal oneriSociali = null; 
		
		if (isFoglioPagaOrdinario() || isFoglioTredOQuatt()) {
			TfrDestinazione tfr_dest = TfrDestinazione.getLast(getProfilolavoratore());
			if (tfr_dest != null) {
				TfrSceltadestinazione tfr_scelta = TfrSceltadestinazione.getOrCreate(tfr_dest);
				if (tfr_scelta != null) {
					TfrTipoquota tipo_quota = tfr_scelta.getToTfrTipoquota();
					if (tipo_quota != null) {
						// The quota sent to complementary pension is looked up only for ordinary
						// or thirteenth/fourteenth-month sheets, and only when a destination
						// choice with a quota type exists.
						List<BigDecimal> valuesFoglio = dummy2(bComplessivo);						
						quotaNettaMeseAPrevcompl = valuesFoglio.get(0);
					}
				}
			}			
		}
		
		BigDecimal imponibileTfr = getImponibileTfr(bComplessivo);
		BigDecimal imponibileOneriSociali = getImponibileOneriSocialiAlLordoDelleQuoteTrasferite(bComplessivo);

		if (imponibileTfr != null) {
			if (isTfrInBusta()) {
				// TFR paid in the payslip accrues no gross quota, so no social charges are
				// computed for it either.
				quotaLordaTfr = null;
			} else {
				if (getPosizioneSub().isOtd()) {
					// OTD workers use a percentage of the taxable amount; everyone else divides by
					// the TFR rateo.
					quotaLordaTfr = imponibileTfr.multiply(TfrFondo.TFR_PERC_OTD, MathUtils.defaultContext);
				} else if (getSubordinato().isLavDomestico()) {
					quotaLordaTfr = imponibileTfr.divide(TfrFondo.TFR_RATEO, MathUtils.defaultContext);
				} else {
					quotaLordaTfr = imponibileTfr.divide(TfrFondo.TFR_RATEO, MathUtils.defaultContext);				
				}				
			}
		}
		
		if (quotaLordaTfr != null && getTfr().isOneriSociali()) {
			// Social charges exist only when there is a gross quota and the fund has them enabled;
			// the taxable amount for them is then expected to be non-null.
			oneriSociali = imponibileOneriSociali.multiply(TfrFondo.ALIQUOTA_FONDO_GARANZIA);
		}
		// Net fund = gross quota minus the quota sent to complementary pension minus social
		// charges, rounded to 6 decimals at each step. A null operand counts as missing in the
		// null-aware subtraction.
		BigDecimal fondoAziendaLordo = MathUtils.roundDecimal(MathUtils.subtractWithNull(quotaLordaTfr, quotaNettaMeseAPrevcompl), 6);
		BigDecimal fondoAziendaNetto = MathUtils.subtractWithNull(fondoAziendaLordo, oneriSociali);
		fondoAziendaNetto = MathUtils.roundDecimal(fondoAziendaNetto, 6);
		list.add(fondoAziendaNetto);
		list.add(quotaLordaTfr);
		list.add(imponibileTfr);
		list.add(imponibileOneriSociali);
		list.add(oneriSociali);
		// @formatter:on
		return list;
	}

	public TfrMese getTfrMese() {
		return tfrMese;
	}

	public TfrAnno getTfrAnno() {
		return tfrAnno;
	}


	public BigDecimal getImponibileTfrFoglio() {
		BigDecimal imponibileTfr = null;
		// Without TFR due, or without a TFR month record, the taxable amount is null.
		if (TfrFondo.isTfrDovuto(getPosizioneSub())) {
			TfrMese tfr_mese = getTfrMese();
			if (tfr_mese != null) {
				if (getPosizioneSub().isOtd()) {
					imponibileTfr = tfr_mese.getImponibiletfr();
					BigDecimal baseCalcolo = getTfrMese().getBasecalcolo();
					// For OTD workers the stored taxable amount is compared with the calculation
					// base, using a tolerance of 1.
					MathUtils.checkIncongruenza(imponibileTfr, baseCalcolo, 1);
				} else {
					TfrFondo tfrFondo = getTfr();
					if (tfrFondo != null) {
						imponibileTfr = tfrFondo.getImponibileTfrFoglioNoOtd(getPosizioneLavoratore(),getIdTipoFoglio(), false);
					}
				}				
			}
		}
		return imponibileTfr;
	}

	
	
	public BigDecimal getImponibileTfr(boolean bComplessivo) {
		BigDecimal imponibileTfr = null;
		if (bComplessivo) {
			// The full amount takes the calculation base of the TFR month, so a TFR month record
			// is required.
			imponibileTfr = getTfrMese().getBasecalcolo(); // TODO: verificare molto bene questa cosa (valutare getImponibileTfrFoglioNoOtd(...) di TfrFondo)
		} else {
			imponibileTfr = getImponibileTfrFoglio();
		}
		return imponibileTfr;
	}

	public BigDecimal getImponibileOneriSocialiAlLordoDelleQuoteTrasferite(boolean bComplessivo) {
		BigDecimal imponibileOneriSociali = null;
		if (bComplessivo) {
			imponibileOneriSociali = getTfr().calcImponibileOneriSocialiDiTuttiIFogli(getPosizioneLavoratore()); 	// NB: computa l'intero ammontare del TFR PER CIASCUN foglio 
		} else {
			imponibileOneriSociali = TfrFondo.fetchImponibileSocialeFoglioAlLordoDelleQuoteTrasferite(getPosizioneLavoratore(), getIdTipoFoglio());
		}
		return imponibileOneriSociali;
	}	

	public boolean isServiziDiPulizia() {
		String idInpsContratto = getContrattodettaglio().getToInpsContratto().getIdinpscontratto();
		if (idInpsContratto.equals(InpsContratto.IDCONTRATTO_SERVIZI_DI_PULIZIA)) {
			return true;
		}
		return false;
	}

	protected BigDecimal _getQntRetribuita(Datoretributivo datoRetrib) {
		BigDecimal qnt = Consts.BD_ZERO;
		// Quantities are hours unless the worker is paid by the day; a null stored value is
		// returned as is, not as zero.
		if (!isRetribuitoAGiorni()) {
			BigDecimal hh = datoRetrib.getOreretribuite();
			qnt = hh;
		} else {
			BigDecimal gg = datoRetrib.getGiorniretribuiti();
			qnt = gg;
		}
		return qnt;
	}	

}
