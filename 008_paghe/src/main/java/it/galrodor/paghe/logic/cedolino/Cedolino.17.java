package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.cedolino.forms.FPaghe;
import it.galrodor.paghe.logic.main.Ritenute;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.CedolinoNumerazione;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattoindennita;
import it.galrodor.paghe.logic.paghe.Convenzbilaterale;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsCodconv;
import it.galrodor.paghe.logic.paghe.InpsCodconvvalore;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.Posizioneindennita;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.ProfiloprevInpscodconv;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Cedolino extends CedolinoPresenze {
	
	private static final Logger LOGGER = java.util.logging.Logger.getLogger(Cedolino.class.getName());	

	/**
	 * Last calculation time per position id, then per sheet type, shared by all instances and not
	 * synchronized.
	 */
	public static Map<Integer, Map<Integer, Long>> mapElaborazioni = new HashMap<Integer, Map<Integer, Long>>();
	
	public long last_time_calc = 0;
	
	private boolean assegnaProgrNumUnica = false;
	
	/**
	 * Definisce se, in modalità batch, nel caso non ci siano numerazioni sulla busta paga,
	 * debba essere assegnato un numero ex-novo.
	 */
	public boolean aggiungiSempreNumerazInModalitaBatch = false;

	/**
	 * @return true se sulla posizione sono presenti gli elementi 1117 o 1147 sul foglio di tipo 2
	 */
	public boolean isTredicesimaSuFoglioSep() {
		boolean b = false;
		List<Integer> idelementi = Arrays.asList(1117, 1147);
		List<CedolinoElemento> list = CedolinoElemento.getListPerTipoFoglio(this.getPosizioneLavoratore(), idelementi, 2);
		if (ListUtils.isNotEmpty(list)) {
			b = true;
		}
		return b;
	}

	/**
	 * @return true se sulla posizione è presente l'elemento 1118 (quattordicesima lorda)
	 */
	private boolean isQuattordicesimaPresenteGlobalmente() {
		boolean b = false;
		List<CedolinoElemento> list = CedolinoElemento.getList(posizione, 1118);
		if (ListUtils.isNotEmpty(list)) {
			b = true;
		}
		return b;
	}

	/**
	 * @return vero se deve essere calcolata automaticamente la tredicesima
	 */
	public boolean isTredicesimaDovuta() {
		boolean b = false;
		Short mensilita = getCoefficienti().getMensilita();
		// A null number of monthly payments means no automatic thirteenth; construction workers'
		// fund cases and OTD positions are excluded too.
		if (mensilita != null && mensilita > 12) {
			if (!isGestioneCassaEdile()) {
				if (!getPosizioneSub().isOtd()) {
					b = true;
				}
			}
		}
		return b;
	}
	
	/**
	 * @return vero se deve essere calcolata automaticamente la quattordicesima
	 */
	public boolean isQuattordicesimaDovuta() {
		boolean b = false;
		Contrattocoefficiente coeff = getCoefficienti();
		Short mensilita = coeff.getMensilita();
		// The fourteenth needs more than 13 monthly payments, with the same exclusions as the
		// thirteenth.
		if (mensilita != null && mensilita > 13) {
			if (!isGestioneCassaEdile()) {
				if (!getPosizioneSub().isOtd()) {
					b = true;
				}
			}
		}
		return b;
	}

	/**
	 * @return true se il mese del cedolino è quello della tredicesima previsto dal contratto (dicembre se non indicato)
	 */
	private boolean isMeseTredicesima() {
		boolean b = false;
		Contrattodettaglio dett = getPosizioneSub().getToContrattodettaglio();
		Short tredicesimaMese = dett.getTredicesimamese();
		if (tredicesimaMese != null && tredicesimaMese.intValue() == getMese()) {
			b = true;
		} else if (tredicesimaMese == null && getMese() == 12) {
			b = true;
		}
		return b;
	}

	public boolean isMeseConguaglio() {
		boolean b = false;
		// Only sheet type 1 can fall in the adjustment month.
		if (getIdTipoFoglio() == 1) {
			int meseCong = getMeseConguaglio();
			if (getMese() == meseCong) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * @return il mese di conguaglio: quello Irpef se impostato, altrimenti dicembre;
	 * per i subordinati cessati nell'anno, il mese di cessazione
	 */
	private int getMeseConguaglio() {
		// December is the default; an Irpef month above zero replaces it, and an employee who
		// leaves during the sheet's year overrides both with the leaving month.
		int meseCong = 12;
		if (getIrpefMese().getMeseConguaglio() > 0) {
			meseCong = getIrpefMese().getMeseConguaglio();
		}
		if (isSubordinato()) {
			Date dataCess = getSubordinato().getCessazionedata();
			if (dataCess != null) {
				int annoCessaz = DateUtils.getAnno(dataCess);
				if (getAnno() == annoCessaz) {
					int meseCessaz = DateUtils.getMese(dataCess);
					meseCong = meseCessaz;
				}
			}
		}
		return meseCong;
	}

	/**
	 * @return true se il mese del cedolino è quello della quattordicesima (giugno se non indicato),
	 * oppure il mese successivo se nel mese della quattordicesima non è stata calcolata
	 */
	private boolean isMeseQuattordicesima() {
		boolean b = false;
		Posizionesubordinato posSub = getPosizioneSub();
		Contrattodettaglio dett = posSub.getToContrattodettaglio();
		Short quattordMese = dett.getQuattordicesimamese();
		int meseQuatt = 6;
		if (quattordMese != null) {
			meseQuatt = quattordMese.intValue();
		}
		if (getMese() == meseQuatt) {
			b = true;
		} else if (getMese() - meseQuatt == 1) {
			b = noQuattordicesimaSuBustaPagaPrecedente(meseQuatt);
		}
		return b;
	}

	private boolean noQuattordicesimaSuBustaPagaPrecedente(int meseQuatt) {
		boolean b = false;
		Posizionelavoratore posQuatt = Posizionelavoratore.get(getLavoratore(), meseQuatt, getAnno());
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posQuatt, 1118);
		if (ListUtils.isEmpty(elementi)) {
			b = true;
		}
		return b;
	}
	
	/**
	 * Aggiunge al cedolino un elemento 1030 per ciascuna indennità della posizione,
	 * quando le indennità non sono tutte esprimibili in voci CCNL.
	 * 
	 * @return il numero di elementi aggiunti
	 */
	protected int addIndennita() {
		int m = 0;
		// Existing 1030 items are cleared first, so a run with three or fewer allowances leaves
		// none behind.
		clearIndennita();
		if(!isAllIndennitaInVociCcnl()) {
			List<Posizioneindennita> indennita_list = Posizioneindennita.getList(getPosizioneSub());
			if (indennita_list != null) {
				int idprogressivo = 0;
				for (Posizioneindennita posizioneindennita : indennita_list) {
					Contrattoindennita indennita = posizioneindennita.getToContrattoindennita();
					if (indennita != null) {
						{
							BigDecimal importo = posizioneindennita.getImportoTot();
							Datoretributivo dato = getPosizioneSub().getFirstDatoRetributivo();
							String descrizione = indennita.getDescrizione2o1();
							// Progressives count from 0 only for allowances whose contract
							// allowance is present, so skipped entries leave no gaps.
							CedolinoElemento cedElem = CedolinoElemento.getOrCreate(getDbEntityCedolino(), dato, 1030, idprogressivo++, 9);
							cedElem.setNote(descrizione);
							cedElem.setImporto(importo);
							cedElem.setQuantita(it.galrodor.swing.Consts.UNO);
							// The commit runs after each item, so items already written stay saved
							// even if a later one fails.
							CayennePoConnection.myCommit(0);							
							m++;
						}
					}
				}
			}
		}
		return m;
	}

	private void clearIndennita() {
		CedolinoElemento.clearElemento(this.getPosizioneLavoratore(), 1030);
	}

	/**
	 * @return true se la posizione ha al massimo tre indennità
	 */
	public boolean isAllIndennitaInVociCcnl() {
		boolean b = true;
		List<Posizioneindennita> indennita_list = Posizioneindennita.getList(getPosizioneSub());
		int n = ListUtils.getSize(indennita_list);
		// More than three allowances cannot all go into contract items and are written as 1030
		// items instead.
		if(n>3){
			b = false;
		}
		return b;
	}

	protected void calcAndSaveEnteBilat() {
		int idTipoFoglio = getIdTipoFoglio();
		Posizionesubordinato posSub = getPosizioneSub();
		Posizionelavoratore posLav = getPosizioneLavoratore();

		// Sui fogli di tredicesima/quattordicesima crea le convenzioni bilaterali del profilo previdenziale
		// del lavoratore che hanno imponibile previdenziale
		if (isFoglioTredOQuatt()) {
			Profilolavoratore profiloLav = getLavoratore().getToProfilolavoratore();
			if (profiloLav != null){
				Profiloprevidenziale profiloPrev = Profiloprevidenziale.get(profiloLav);
				List<ProfiloprevInpscodconv> listPc = ProfiloprevInpscodconv.getList(profiloPrev);
				if (listPc != null) {
					InpsContratto contratto = this.dettaglio.getToInpsContratto();
					Datoparticolare datoPart = posSub.getFirstDatoRetributivo().getToDatoparticolare();
					for (ProfiloprevInpscodconv pc : listPc) {
						InpsCodconv inpsCodconv = pc.getToInpsCodConv();
						InpsCodconvvalore codConvValoreDaProfilo = InpsCodconvvalore.get(inpsCodconv, contratto, posLav);
						if (codConvValoreDaProfilo != null) {
							boolean flagResp = !codConvValoreDaProfilo.isImponibilePrevidenziale();
							if(flagResp) {
								continue;
							} else {
								Convenzbilaterale.getOrCreate(datoPart, inpsCodconv, idTipoFoglio);
							}
						}
					}
				}
			}
		}
		
		InpsContratto contratto= this.dettaglio.getToInpsContratto();
		
		// Each pay item's agreements for this sheet type get their taxable amount and, when
		// automatic calculation is on, their amounts, committed one by one.
		List<Datoretributivo> dati = posLav.getDatoretributivoArray();
		for (Datoretributivo datoRetrib : dati) {
			Datoparticolare dato_part = datoRetrib.getToDatoparticolare();
			List<Convenzbilaterale> listConvbilat = Convenzbilaterale.getList(dato_part, idTipoFoglio);
			if (listConvbilat != null) {
				for (Convenzbilaterale convbilat : listConvbilat) {
					InpsCodconv codConv = convbilat.getToCodconv();
					InpsCodconvvalore codConvValore = InpsCodconvvalore.get(codConv, contratto, posLav);
					if(codConvValore!=null) {
						BigDecimal imponibileEb = calcImponibileEnteBilaterale(codConv, codConvValore, datoRetrib, idTipoFoglio);
						convbilat.setImponibileMese(imponibileEb);
						// A null taxable amount is still stored on the agreement, but no amounts
						// are computed, so amounts from an earlier run stay as they were.
						if (imponibileEb != null) {
							if(codConv.isCalcoloEnteBilatAutomatico(contratto, posLav)) {
								List<BigDecimal> values = calcImportoEnteBilaterale(codConv, codConvValore, imponibileEb);
								BigDecimal importoTot = values.get(0);
								BigDecimal importoLav = values.get(1);
								BigDecimal importoDat=  values.get(2);

								String id = codConv.getIdcodconv();
								// EBNA and ART1 skip the generic contribution warning, and EBNA
								// warns only for contract detail 116. All other codes show the
								// configured contribution every time amounts are computed.
								if (id.toLowerCase().equals("ebna")) {
									Integer idc = dettaglio.getIdcontrattodettaglio();
									if(idc==116){
										Global.showWarning("Contattare assistenza per aggiornamento su contribuzione EBNA");
									}
								} else
								if (id.toLowerCase().equals("art1") ) {
									; // nessun avviso per ART1
								} else {
									BigDecimal importoDatAnno = codConvValore.getImportodat();

									BigDecimal importoLavAnno = codConvValore.getImportolav();
									BigDecimal percCLav = codConvValore.getPerclav();
									BigDecimal percCDat = codConvValore.getPercdat();

									// The message shows the annual fixed amounts divided by 12,
									// matching the monthly share added in
									// calcImportoEnteBilaterale.
									BigDecimal importoDatMese = MathUtils.divide(importoDatAnno, 12);
									BigDecimal importoLavMese = MathUtils.divide(importoLavAnno, 12);

									String msg = "";
									msg += "Per l'ente " + id + " risulta configurata la seguente contribuzione :" + Consts.NEW_LINE;
									msg += "c/datore: " + Money.formatAsStringDefaultEmpty(importoDatMese) + " pi\u00F9 " + Percentage.formatAsString(percCDat) + Consts.NEW_LINE;
									msg += "c/lavoratore: " + Money.formatAsStringDefaultEmpty(importoLavMese) + " pi\u00F9 " + Percentage.formatAsString(percCLav) + Consts.NEW_LINE;
									msg += "Si consiglia di controllare se la contribuzione \u00e8 variata per l'anno in corso ed" + Consts.NEW_LINE + "eventualmente contatta il servizio di assistenza per richiederne l'aggiornamento.";
									Global.showWarning(msg);
								}

								convbilat.setImporto(importoTot);
								convbilat.setImportolav(importoLav);								
								convbilat.setImportodat(importoDat);
							}
						}
						CayennePoConnection.myCommit(0);
					}
				}
			}
		}
	}

	/**
	 * Calcola le quote dell'ente bilaterale: percentuali sull'imponibile e importi fissi annuali ripartiti su 12 mesi.
	 * 
	 * @return la lista [importo totale, importo c/lavoratore, importo c/datore]
	 */
	public List<BigDecimal> calcImportoEnteBilaterale(InpsCodconv codConv, InpsCodconvvalore codConvValore, BigDecimal imponibileEnteBil) {
		BigDecimal importoTot = Consts.BD_ZERO;
		BigDecimal importoLav = Consts.BD_ZERO;
		BigDecimal importoDat = Consts.BD_ZERO;
		// With a null code all three values stay zero, and codConvValore is read without a null
		// check, so callers must pass a non-null value whenever codConv is set.
		if (codConv != null) {
			BigDecimal mesiAnno = new BigDecimal(12);
			BigDecimal percCLav = codConvValore.getPerclav();
			BigDecimal importoCLavFissoAnnuale = codConvValore.getImportolav();
			BigDecimal percCDat = codConvValore.getPercdat();
			BigDecimal importoCDatFissoAnnuale = codConvValore.getImportodat();
			// The percentage applies on the ordinary sheet, or on any sheet when the code is
			// subject to social-security contribution; a null, zero or negative percentage leaves
			// the share at zero.
			if ((isFoglioPagaOrdinario() || codConvValore.isImponibilePrevidenziale()) && percCLav != null && MathUtils.isGreaterThanZero(percCLav)) {
				importoLav = imponibileEnteBil.multiply(percCLav);
			}
			if (isFoglioPagaOrdinario() && importoCLavFissoAnnuale != null && MathUtils.isGreaterThanZero(importoCLavFissoAnnuale)) {
				BigDecimal importoCLavFissoMensile = importoCLavFissoAnnuale.divide(mesiAnno, MathUtils.defaultContext);
				importoLav = MathUtils.sumWithNull(new BigDecimal[]{importoLav, importoCLavFissoMensile});
			}
			if ((isFoglioPagaOrdinario() || codConvValore.isImponibilePrevidenziale()) && percCDat != null && MathUtils.isGreaterThanZero(percCDat)) {
				importoDat = imponibileEnteBil.multiply(percCDat);
			}
			if (isFoglioPagaOrdinario() && importoCDatFissoAnnuale != null && MathUtils.isGreaterThanZero(importoCDatFissoAnnuale)) {
				BigDecimal importoCDatFissoMensile = importoCDatFissoAnnuale.divide(mesiAnno, MathUtils.defaultContext);
				importoDat = MathUtils.sumWithNull(new BigDecimal[]{importoDat, importoCDatFissoMensile});
			}
			// The total is always the worker share plus the employer share, so callers can rely on
			// index 0 equalling index 1 plus index 2.
			importoTot = MathUtils.sumWithNull(new BigDecimal[]{importoLav, importoDat});
		}
		List<BigDecimal> values = new ArrayList<BigDecimal>();
		values.add(importoTot);
		values.add(importoLav);
		values.add(importoDat);
		return values;
	}
	
	/**
	 * Calcola l'imponibile dell'ente bilaterale: l'imponibile previdenziale del mese se il codice lo prevede,
	 * altrimenti, sul foglio di tipo 1, paga base + contingenza + terzo elemento rapportata al part time,
	 * alla modalità del contratto e alle mensilità del codice.
	 */
	public BigDecimal calcImponibileEnteBilaterale(InpsCodconv codconv, InpsCodconvvalore codConvValore, Datoretributivo dato, int idTipoFoglio) {
		BigDecimal imponibile = null;

		if (codConvValore != null) {
			if (!codConvValore.isImponibilePrevidenziale()) {

				// On sheets other than type 1 a code not subject to contribution yields null, and
				// the caller then stores a null taxable amount and computes no amounts.
				if (idTipoFoglio == 1) {

					// Paga base + Contingenza + Terzo elemento
					imponibile = getRetribuzione(dato).getPagaBaseEContingenzaETerzoElemento();
					// Part Time
					BigDecimal ptOrario = getPtOrario();
					// The part-time ratio applies only when it is above zero; a zero or null ratio
					// is treated as full time and leaves the base unchanged.
					if (MathUtils.isGreaterThanZero(ptOrario)) {
						imponibile = imponibile.multiply(ptOrario);
					}

					// Hourly and daily contracts hold a unit rate, so it is multiplied by the
					// hours or days in the coefficients; a monthly contract already holds the
					// monthly total.
					if (getContrattodettaglio().isEspressoAOre()) {
						// Ore mensili
						imponibile = imponibile.multiply(getCoefficienti().getOrario());

					} else if (getContrattodettaglio().isEspressoAGiorni()) {
						imponibile = imponibile.multiply(getCoefficienti().getGiornaliero());

					} else if (getContrattodettaglio().isEspressoAMese()) {
						// Conosco gia' il totale mensile

					}
					// The base counts as monthly and is rescaled by the code's monthly payments
					// over 12. Example: 1,200.00 with 14 payments gives 1,200 × 14 / 12 =
					// 1,400.00.
					BigDecimal quattordici = codConvValore.getMensilitaOrDefault();
					imponibile = imponibile.multiply(quattordici).divide(new BigDecimal(12), MathUtils.defaultContext);
				}
			} else {
				imponibile = calcImpobileInpseMese(dato, idTipoFoglio);
			}
			
		}
		return imponibile;
	}
	
	private BigDecimal calcImpobileInpseMese(Datoretributivo dato, int idTipoFoglio) {
		
		List<Object> list = this.getInps()._calcImponibileNettoPerSingoloFoglio(dato, idTipoFoglio, Ritenute.FILTRO_ELEMENTI.TUTTI_GLI_ELEMENTI);
		Money m = (Money) list.get(0);
		// The monthly social-security taxable amount is rounded to the unit before it becomes the
		// bilateral body's taxable amount.
		BigDecimal bd = Ritenute.roundToUnit(Money.getValue(m));
		return bd;
	}
	
	public static void updateMapElaborazioniAfterDel(Posizionelavoratore posLav, int idTipoFoglio) {
		Integer idpos = posLav.getIdposizione();
		Map<Integer, Long> map2 = Cedolino.mapElaborazioni.get(idpos);
		if (map2 == null) {
			map2 = new HashMap<Integer, Long>();
		}
		// A missing inner map is created empty and put back, so after a delete the position always
		// has an entry, possibly empty.
		map2.remove(idTipoFoglio);
		Cedolino.mapElaborazioni.put(idpos, map2);
	}
	
	public void updateMapElaborazioni() {
		Integer idpos = this.getPosizioneLavoratore().getIdposizione();
		Map<Integer, Long> map2 = Cedolino.mapElaborazioni.get(idpos);
		if (map2 == null) {
			map2 = new HashMap<Integer, Long>();
		}
		map2.put(this.getIdTipoFoglio(), this.last_time_calc);
		Cedolino.mapElaborazioni.put(idpos, map2);
	}

	private void updateElementiElaborati() {
		List<CedolinoElemento> cedElemList = CedolinoElemento.fetchCompetenzeTrattenuteFigurativi(this.getPosizioneLavoratore(), -1);
		if (ListUtils.isNotEmpty(cedElemList)) {
			for (CedolinoElemento cedElem : cedElemList) {
				// Every fetched item is marked as processed and committed one at a time.
				cedElem.setElaborato(Consts.SHORT_TRUE);
				CayennePoConnection.myCommit(0);
			}
		}

	}

	/**
	 * @return true se la posizione risulta già elaborata per il tipo di foglio indicato
	 * (per il foglio di tipo 2 basta che sia elaborato il foglio di tipo 1)
	 */
	public static boolean checkMapElaborazioni(Posizionelavoratore posLav, int idTipoFoglio) {
		boolean b = false;
		Integer idpos = posLav.getIdposizione();
		Map<Integer, Long> map2 = mapElaborazioni.get(idpos);
		if (map2 != null) {

			Long last_time_calc_foglio_selez = map2.get(idTipoFoglio);

			Long last_time_calc_foglio_retrib = map2.get(1);

			// A type 2 sheet also counts as processed when sheet type 1 has a positive timestamp,
			// while any other type needs its own entry. A stored null or zero timestamp still
			// counts for the sheet it belongs to.
			if (last_time_calc_foglio_selez != null || (idTipoFoglio == 2 && last_time_calc_foglio_retrib != null && last_time_calc_foglio_retrib > 0)) {
				b = true;
			}
		}
		return b;
	}

	public void verificaEAssegnaNumerazione() {
		boolean numerazioneGiaAssegnata = false;
		
		boolean confirmed = false;

		boolean isLavDom = isLavDomestico();
		if (!isLavDom) {
			
			if(verificaTitolare()) {
			
				// Verifico se bisogna assegnare una numerazione
				it.galrodor.paghe.logic.paghe.Cedolino dbEntity = getDbEntityCedolino();
				FPaghe form = getForm();
				int fogliRichiesti = form.getPagesNeeded();
				LOGGER.log(Level.INFO, "Fogli richiesti per stampare la busta paga : " + fogliRichiesti);
				int numeri = ListUtils.getSize(CedolinoNumerazione.getListPerCedolino(dbEntity));
				// The numbering counts as already assigned only when the stored numbers equal the
				// pages needed, so a sheet that has grown to more pages is numbered again.
				numerazioneGiaAssegnata = (numeri == fogliRichiesti);
				if (!numerazioneGiaAssegnata) {

					confirmed = vuoiApplicareNumerazione(dbEntity);
					
					// Interactively, pages are numbered only after confirmation. In batch mode
					// they are numbered only when aggiungiSempreNumerazInModalitaBatch is set,
					// whatever the confirmation says.
					for (int page = 1; page <= fogliRichiesti; page++) {
						boolean b = CedolinoNumerazione.hasNumerazione(this.getDbEntityCedolino(), page);

						if (!isBatchMode()) {
							if (!b) {
								if (confirmed) {
									// Pagina senza numerazione: ne assegno una nuova
									assegnaNuovaNumerazione(dbEntity, page);
								}
							}
						} else {
							if (aggiungiSempreNumerazInModalitaBatch && !b) {
								assegnaNuovaNumerazione(dbEntity, page);
							}
						}

					}
				}
			} // end if (verificaTitolare())
		} else {
			confirmed = Global.showConfirm("Vuoi chiudere la posizione dopo la creazione del pdf ?" + Consts.NEW_LINE + "Si consiglia di rispondere: " + Consts.NEW_LINE + "- NO, per verificare i risultati" + Consts.NEW_LINE + "- S\u00CC, quando la busta paga \u00E8 definitiva", false);
		}
		// The position is closed only when it is still editable and numbering was confirmed,
		// already complete or, for domestic workers, the user agreed to close it.
		if ((confirmed || numerazioneGiaAssegnata) && this.getPosizioneLavoratore().isEditable()) {
			this.getPosizioneLavoratore().setChiusa();
		}
	}
	
	/**
	 * Mostra un messaggio di warning (o lo registra nel log) se manca il titolare del trattamento dati
	 * @return false se il titolare manca
	 */
	private boolean verificaTitolare() {
		it.galrodor.paghe.logic.paghe.Cedolino ced = getDbEntityCedolino();
		Titolaredati titolare = ced.getToTitolaredati();
		if(titolare==null) {
			
			String msg = "Attenzione: non è stato configurato alcun titolare del trattamento dati."+Consts.NEW_LINE+"Il cedolino verrà creato senza numerazione nella cartella "+Consts.NEW_LINE+Global.getCedoliniTempDirFullName();
			
			// In batch mode, or when warnings are hidden, the missing owner is only logged, so no
			// dialog blocks unattended processing.
			if(isBatchMode()|| isHideWarnings()) {
				LOGGER.log(Level.WARNING, msg);				
			} else {
				Global.showWarning(msg);				
			}
			return false;
		}
		return true;
		
	}

	private boolean vuoiApplicareNumerazione(it.galrodor.paghe.logic.paghe.Cedolino ced) {
		boolean b = false;
		if (isLavDomestico()) {
			return false;
		}
		// If the sheet already has some numbering, it counts as confirmed without asking.
		boolean hasNumerazione = CedolinoNumerazione.hasNumerazioneLazy(ced);
		if (!hasNumerazione) {
			if (isBatchMode()) {
				b = true;
			} else {
				if (isHideWarnings()) {
					// With warnings hidden, the answer comes from assegnaProgrNumUnica, which
					// starts as false and is never changed in this class.
					b = assegnaProgrNumUnica;
				} else {
					String question = "A questo foglio paga non è assegnato alcun numero progressivo.<br/>Devo procedere assegnandone uno, seguendo la numerazione unica ?<br/>(rispondere \"Sì\" in caso di elaborazione definitiva del foglio paga,<br/>rispondere \"No\" in caso si voglia elaborare un cedolino di prova)";					
					b = it.galrodor.swing.beans.Global.showConfirm(Global.addHtmlTags(question), false);
				}
			}
		} else {
			b = true;
		}
		if (!isBatchMode() && !isHideWarnings()) {
			if (!b) {
				String msg = "Attenzione: il cedolino verrà creato senza numerazione"+Consts.NEW_LINE+"nella cartella "+Global.getCedoliniTempDirFullName();
				Global.showWarning(msg);
			}
		}
		return b;
	}
	
	
}
