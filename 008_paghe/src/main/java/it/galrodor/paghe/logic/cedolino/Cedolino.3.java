package it.galrodor.paghe.logic.cedolino;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.common.F24Tributoerario;
import it.galrodor.paghe.logic.main.IllegalConfigException;
import it.galrodor.paghe.logic.main.TfrLiquidazione;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.IrpefScaglione;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Profiloconfig;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Tipoelementoretributivo;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Payslip calculation layered on the attendance data of CedolinoPresenze: manages the leave
 * accruals, the thirteenth and fourteenth months, the Irpef adjustment and items under separate
 * taxation.
 */
public class Cedolino extends CedolinoPresenze {
	
	/**
	 * Which additional monthly payments gestisciRetribuzioneIndiretta still has to ask about:
	 * both, only the thirteenth, or none because they are already paid as an accrual.
	 */
	enum QUESTION_TYPE {
		ASK_ALL, ASK_TREDICESIMA_ONLY, DONT_ASK
	}

	// TODO Gestire come metodo protetto
	public void initOpzioneCalcolaConguaglio() {
		// Applies only to sheet type 1. On any other sheet type the adjustment flag of
		// getIrpefMese() is left untouched.
		if (this.getIdTipoFoglio()==1) {
			boolean bCalcolaCong = false; 
			this.isCedolinoFineRapportoOSuccessivo();
			isConguaglioFineRapportoPresenteInAltriMeseiDal();
			// An adjustment for the end of the employment is proposed only on the
			// end-of-employment payslip or a later one, and only when no other month already holds
			// one.
			boolean nonConguaglioDopoCessazione = this.isCedolinoFineRapportoOSuccessivo() && !isConguaglioFineRapportoPresenteInAltriMeseiDal();
			boolean b1 = isConguaglioFineAnnoPresenteSuQuestaPosizione(getPosizioneLavoratore());
			boolean b2 = isConguaglioFineRapportoPresenteSuQuestaPosizione();
			// The order of the branches fixes priority: a new end-of-employment adjustment, then
			// recalculating an existing end-of-employment one, then recalculating the year-end
			// one, then the year-end month. Only the first matching question is asked.
			if (nonConguaglioDopoCessazione) { 
				bCalcolaCong = askCalcolaConguaglio("Vuoi calcolare il conguaglio Irpef per la cessazione del rapporto ?");
			} else if (b2) {
				bCalcolaCong = askCalcolaConguaglio("Vuoi ricalcolare il conguaglio Irpef per la cessazione del rapporto ?");
			} else if (b1) {
				bCalcolaCong = askCalcolaConguaglio("Vuoi ricalcolare il conguaglio Irpef di fine anno ?");
			} else if (this.isMeseConguaglio()) { 
				bCalcolaCong = askCalcolaConguaglio("Vuoi calcolare il conguaglio Irpef di fine anno ?");
			} 
			// Always overwritten. If no branch matches, the adjustment is switched off for this
			// payslip.
			getIrpefMese().setCalcolaConguaglio(bCalcolaCong); 
		}
	}

    /**
     * Settles the remaining holiday and leave accruals, on sheet type 1 only and not for workers
     * where isOtd() holds. The residual items are cleared first, so a repeated calculation does
     * not stack them.
     */
    protected void gestisciRateiPerFineRapporto() {
        if (getIdTipoFoglio()==1) { 
            if (!getPosizioneSub().isOtd()) {
                CedolinoElemento.clearFeriePermessiResidui(getPosizioneLavoratore());
                boolean confirmed = false;
                boolean confirmed2 = false;
                // Batch mode never asks: both kinds are paid only from the end-of-employment
                // payslip onward. With warnings hidden, the flags preset in liquidaRateiRes and
                // liquidaRateiRes2 decide instead.
                if (isBatchMode()) {
                	if (isCedolinoFineRapportoOSuccessivo()) {
						confirmed = true;
						confirmed2 = true;
					} else {
	                    confirmed = false;
	                    confirmed2 = false;
					}
                } else if (isHideWarnings()) {
                    if (liquidaRateiRes) {
                        confirmed = true;
                    } else { confirmed = false; }
                    if (liquidaRateiRes2) {
                        confirmed2 = true;
                    } else { confirmed2 = false; }
                } else {
                    String question = "Vuoi liquidare i ratei di ferie residue ?";
					confirmed = it.galrodor.swing.beans.Global.showConfirm(question, false);
                    // Domestic workers are not asked about the other accruals, so confirmed2 stays
                    // false for them.
                    if (!getLavoratore().isLavDomestico()) {
                        String question2 = "Vuoi liquidare i restanti ratei ?";
						confirmed2 = it.galrodor.swing.beans.Global.showConfirm(question2, false);
                    }
                }
                if (confirmed) {
                    liquidaFerie(getPosizioneSub());
                }
                if (confirmed2) {
                    liquidaPermessiResidui(getPosizioneSub());
                }
                // Only ever set to true here and never reset in this method, so it records that at
                // least one settlement happened.
                if (confirmed || confirmed2) {
                	liquidareAlmenoUnTipoDiRateo  = true;
                }
            }
        }
    }

    private void gestisciRetribuzioneIndiretta() throws Exception {
        // Starts at ASK_ALL, so on sheet types other than 1 both additional months may still be
        // handled below.
        QUESTION_TYPE askMensilitaAgg = QUESTION_TYPE.ASK_ALL; 
        if (getIdTipoFoglio()==1) {
            Profilolavoratore profiloLav = getProfilolavoratore();
            boolean tredicesimaQuattordicesimaComeRateo = profiloLav.isTredicQuattordicComeRateo();
            boolean quattordicesimaComeRateo = profiloLav.isSoloQuattordicComeRateo();
            // For intermittent workers, accrual 7 (additional months) goes in the pay slip only
            // when neither opt-out flag is set. In that case nothing is asked about the thirteenth
            // or fourteenth month.
            if (getSubordinato().isIntermittente()) {
                boolean noRateiTutti = profiloLav.isNonErogareRatei();
                boolean noRateiMensAgg = profiloLav.isNonErogareRateiRetribAggiuntiva();
                if (noRateiTutti) {
                    askMensilitaAgg = QUESTION_TYPE.ASK_ALL;
                } else if (noRateiMensAgg) {
                    addRateo(1);
                    addRateo(9);
                    askMensilitaAgg = QUESTION_TYPE.ASK_ALL;
                } else {
                    addRateo(1);
                    addRateo(9);
                    addRateo(7);
                    askMensilitaAgg = QUESTION_TYPE.DONT_ASK;
                }
            } else {
                boolean contraLegemRateiFeriePerm = profiloLav.isRateoFeriePermessiInBusta();
                if (contraLegemRateiFeriePerm) {
                    addRateo(1);
                }
                boolean contraLegemRateiFest = profiloLav.isRateoFestivitaInBusta();
                if (contraLegemRateiFest) {
                    addRateo(9);
                }
                askMensilitaAgg = QUESTION_TYPE.ASK_ALL;
            }
            // Applied after the branch above and overrides its question type: paying both months
            // as an accrual asks nothing, paying only the fourteenth as an accrual still asks
            // about the thirteenth.
            if (tredicesimaQuattordicesimaComeRateo) {
                addRateo(7);
                askMensilitaAgg = QUESTION_TYPE.DONT_ASK;
            } else if (quattordicesimaComeRateo) {
            	addRateo(7);
                askMensilitaAgg = QUESTION_TYPE.ASK_TREDICESIMA_ONLY;
            }
        }
        if (askMensilitaAgg==QUESTION_TYPE.ASK_ALL || askMensilitaAgg==QUESTION_TYPE.ASK_TREDICESIMA_ONLY) {
            String question = "";
			// The answer index maps to these options: 0 adds to the monthly sheet (calc mode 1), 1
			// adds to a separate sheet (calc mode 2), 2 or a cancelled dialog adds nothing.
			Object[] options = {"S\u00ec, nel foglio paga mensile", "S\u00ec, su foglio paga separato", "No, non calcolarla"};

            // Always true here, because the enclosing condition is the same.
            if (askMensilitaAgg==QUESTION_TYPE.ASK_ALL || askMensilitaAgg==QUESTION_TYPE.ASK_TREDICESIMA_ONLY) {
                if (getIdTipoFoglio()==1) {
                    // Offered only when the thirteenth is due, in its month or the month the
                    // employment ends, and not already present anywhere. This keeps it from being
                    // paid twice.
                    if (isTredicesimaDovuta() && (isMeseTredicesima() || isMeseCessazione()) && !isTredicesimaPresenteGlobalmente()) {
                        if (isBatchMode()) {
                        	// Batch mode always picks the separate sheet, index 1.
                        	aggiunta_tredicesima = 1;
                        } else if (isHideWarnings()) {
                            aggiunta_tredicesima = optionTredicesima;
                        } else {
                            question = "Vuoi aggiungere la tredicesima ?";
                            aggiunta_tredicesima  = it.galrodor.swing.beans.Global.showQuestion(question, options);
                        }
                        if (aggiunta_tredicesima==0) {
                            calcTredicesima(1);
                        } else if (aggiunta_tredicesima==1) {
                            calcTredicesima(2);
                        } 
                    }
                } else if (isBatchMode() && getIdTipoFoglio()==2 && isTredicesimaDovuta() && (isMeseTredicesima() || isMeseCessazione())) {
                    calcTredicesima(2);
                }
            }
            if (askMensilitaAgg==QUESTION_TYPE.ASK_ALL) {
                if (getIdTipoFoglio()==1) {
                    if (isQuattordicesimaDovuta() && (isMeseQuattordicesima() || isMeseCessazione()) && !isQuattordicesimaPresenteGlobalmente()) {
                        if (isBatchMode()) {
                        	aggiunta_quattordicesima = 1;
                        } else if (isHideWarnings()) {
                            aggiunta_quattordicesima = optionQuattordicesima;
                        } else {
                            question = "Vuoi aggiungere la quattordicesima ?";
                            aggiunta_quattordicesima  = it.galrodor.swing.beans.Global.showQuestion(question, options);
                        }
                        if (aggiunta_quattordicesima==0) {
                            calcQuattordicesima(1);
                        } else if (aggiunta_quattordicesima==1) {
                            calcQuattordicesima(2);
                        } 
                    }
                } else if (isBatchMode() && getIdTipoFoglio()==2 && isQuattordicesimaDovuta() && (isMeseQuattordicesima() || isMeseCessazione())) {
                    calcQuattordicesima(2);
                }
            }
        }
        // When either month went to a separate sheet, a type 2 payslip is built and calculated
        // now. It inherits the batch and warning mode and the choices already made, so the user is
        // not asked again. The Irpef adjustment is switched off there, so it is done only once, on
        // the monthly sheet.
        if (getIdTipoFoglio()==1 && (isTredicesimaSuFoglioSep() || isQuattordicesimaSuFoglioSep())) {
            Cedolino c = factory(getPosizioneLavoratore(), 2);
            c.setBatchMode(isBatchMode());
            c.setHideWarnings(isHideWarnings());
            c.getIrpefMese().setCalcolaConguaglio(false);
            if (isTredicesimaSuFoglioSep())     { c.setAggiuntaTredicesima(aggiunta_tredicesima);        }
            if (isQuattordicesimaSuFoglioSep()) { c.setAggiuntaQuattordicesima(aggiunta_quattordicesima);}
            c.calc();
        }
    }

    private void calcVociTassazioneSeparata() {
    	// Runs before the table-rate items, because the TFR accrual it may settle has to exist
    	// first.
    	calcVociTsAdAliquotaMedia(); // Imponibile e imposta a un'aliquota IRPEF media.
        if (!isPesca()) {
            // Nel settore pesca le voci ad aliquota da tabella non si calcolano.
        	calcVociTsAdAliquotaDaTabella(); // Imponibile e imposta a un'aliquota IRPEF fissa, da tabella.
        }
    }

    private void calcVociFlatTaxStraordinariEAumenti() {
        // Only for an employer acting as withholding agent and only on the ordinary payslip.
        // Option 114 adds item 1016 at 15% on the sum of item types 57, 58, 59 and 61. Option 115
        // adds item 1017 at 5% using the amount stored in option 116.
        if (getImpresa().isSostitutoDiImposta() && isFoglioPagaOrdinario()) {
            // Inserisco in automatico le voci di detassazione straordinari e aumenti.
            Profilolavoratore profiloLav = getProfilolavoratore();
            boolean b1 = Profiloconfig.isOpzioneEnabled(profiloLav,114);
            boolean b2 = Profiloconfig.isOpzioneEnabled(profiloLav,115);
            if (b1) {
                Money importoTot = Money.euro();
                List<CedolinoElemento> elementi = CedolinoElemento.getList(getPosizioneLavoratore());
                for (CedolinoElemento cedolinoElemento : elementi) {
                    boolean b3 = false;
                    Tipoelementoretributivo tipo = cedolinoElemento.getToTipoelementoretributivo();
                    int idTipoInt = 0;
                    if (tipo!=null) {
                        idTipoInt = tipo.getIdtipoelemento().intValue();
                    } 
                    // A missing type gives id 0, so that item is never counted.
                    if (idTipoInt>0) {
                        // Classificazione per Tipo di voce.
                        if (idTipoInt==57) {
                            b3 = true;
                        } else if (idTipoInt==59) {
                            b3 = true;
                        } else if (idTipoInt==61) {
                            b3 = true;
                        } else if (idTipoInt==58) {
                            b3 = true;
                        }
                    }
                    if (b3) {
                        Money _importo = cedolinoElemento.getTot();
                        // Money.sumWithNull lets items with no total be skipped. For example,
                        // 120.00 plus null plus 30.00 gives 150.00.
                        importoTot = Money.sumWithNull(importoTot, _importo);
                    }
                }
                // A zero or negative total creates no item.
                if (importoTot.isGreaterThanZero()) {
                    // Aggiungo in automatico la voce di detassazione straordinari.
                    BigDecimal FLAT_TAX_15 = new BigDecimal("0.15");
                    CedolinoElemento cedelem3 = creaElemRetribNonUnivoco(getDatoEuristico(), 1016);
                    cedelem3.setIdtipofoglio(Conversion.toShort(getIdTipoFoglio()));
                    cedelem3.setImportoAsMoney(importoTot);
                    cedelem3.setNote2(Percentage.formatAsString(FLAT_TAX_15));
                }
            }
            if (b2) {
                BigDecimal FLAT_TAX_5 = new BigDecimal("0.05");
                String importoStr = Profiloconfig.getOpzioneValore(profiloLav,116);
                if (StringUtils.isNotEmpty(importoStr)) {
                    // Throws NumberFormatException if option 116 holds text that is not a plain
                    // decimal number.
                    BigDecimal importo = new BigDecimal(importoStr);
                    CedolinoElemento cedelem3 = creaElemRetribNonUnivoco(getDatoEuristico(), 1017);
                    cedelem3.setIdtipofoglio(Conversion.toShort(getIdTipoFoglio()));
                    cedelem3.setImporto(importo);
                    cedelem3.setNote2(Percentage.formatAsString(FLAT_TAX_5));
                }
            }
            // Commits even when neither option added anything.
            CayennePoConnection.myCommit(0);
        }
    }
    
	private void calcVociTsAdAliquotaMedia() {
        boolean b1 = isTfrFineRapportoLiquidato(getPosizioneLavoratore());
        if (!b1) {
        	// Non ancora liquidato su questa posizione il rateo di TFR del mese.
			try {
				liquidazRateoTfr();
			} catch (CalcException | IllegalConfigException e) {
				e.printStackTrace();
			}
			TfrLiquidazione.gestisciAnticipiTfr(this);
        }
        List<Integer> listTsAltro = new ArrayList<>();
        listTsAltro.add(Integer.valueOf(1175));
        listTsAltro.add(Integer.valueOf(1176));
        listTsAltro.add(Integer.valueOf(8808));
        listTsAltro.add(Integer.valueOf(1136));
        // Always true, because the list is filled just above, so the average rate is always
        // computed.
        if (ListUtils.isNotEmpty(listTsAltro)) {
            BigDecimal aliquota_media_per_arretrati = calcAliquotaMediaPerArretrati();
            liquidaVociTassazioneSeparata(aliquota_media_per_arretrati);
        }
    }
    
    private void calcVociTsAdAliquotaDaTabella() {
        liquidaVociTassazioneSeparata();
    }

    /**
     * Average Irpef rate for arrears. With income from the years before, half of it is looked up
     * in this year's brackets. Without that income, the first-bracket rate is used. Example:
     * 60,000 over two years gives a quota of 30,000, and the rate is taken from the bracket that
     * contains 30,000.
     */
    private BigDecimal calcAliquotaMediaPerArretrati() {
        BigDecimal aliquota = null;
        boolean b1, b2;
        b1 = haLavoratoNeiDueAnniPrecedenti();
        b2 = false;
        // The one-year check is reached only when the two-year check fails.
        if (!b1) {
        	// Se ha lavorato nell'anno precedente...
            b2 = haLavoratoNellAnnoPrecedente();
        }
        if (b1) {
            // Caso 1: Nel biennio precedente a quello di pagamento il lavoratore ha lavorato.
            BigDecimal redditoImponibileIrpefDelBiennio = getRedditoBiennioPrecedente();
            if (redditoImponibileIrpefDelBiennio==null) {
                aliquota = getAliquotaVigentePrimaFascia();
            } else {
                BigDecimal quota = MathUtils.divide(redditoImponibileIrpefDelBiennio, 2);
                aliquota = getAliquotaPerImporto(quota);
            }            
        } else if (b2) {
            // Caso 2: Nell’anno precedente a quello di pagamento il lavoratore ha lavorato.
            BigDecimal redditoImponibileIrpefAnnoPrec = getRedditoAnnoPrecedente();
            if (redditoImponibileIrpefAnnoPrec==null) {
                aliquota = getAliquotaVigentePrimaFascia();
            } else {
                BigDecimal quota = MathUtils.divide(redditoImponibileIrpefAnnoPrec, 2);
                aliquota = getAliquotaPerImporto(quota);
            }
        } else {
            // Caso 3: il lavoratore non ha lavorato né nel biennio, né nell’anno precedenti a quello di pagamento degli arretrati.
            aliquota = getAliquotaVigentePrimaFascia();
        }
        return aliquota;
    }
    
    private boolean haLavoratoNellAnnoPrecedente() {
        int anno = getPosizioneLavoratore().getAnno() - 1;
        return haLavoratoNellAnno(anno);
    }

    private boolean haLavoratoNeiDueAnniPrecedenti() {
        int anno = getPosizioneLavoratore().getAnno() - 2;
        return haLavoratoNellAnno(anno);
    }
    
    /**
     * True whenever hiring happened in the given year or later. An employee hired before that year
     * gives false.
     */
    private boolean haLavoratoNellAnno(int anno) {
        boolean b = false;
        int annoAss = DateUtils.getAnno(getLavoratore().getAssunzionedata());
        if (annoAss >= anno) {
            b = true;
        }        
        return b;
    }

    private BigDecimal getRedditoAnnoPrecedente() {
        int anno = this.getAnno();
        Posizionefiscaleanno pfa1 = Posizionefiscaleanno.get(this.getLavoratore(), anno-1);
        Posizionefiscaleanno pfa2 = Posizionefiscaleanno.get(this.getLavoratore(), anno-2);
        BigDecimal imponibileLordo1 = null;
        BigDecimal imponibileLordo2 = null;
        if (pfa1!=null) {
            imponibileLordo1 = pfa1.getImponibileIrpefLordo();
            if (pfa2!=null) {
                imponibileLordo2 = pfa2.getImponibileIrpefLordo();
                // Both years must exist. If either is missing the result is null, and the caller
                // falls back to the first bracket.
                return MathUtils.sumWithNull(imponibileLordo1,imponibileLordo2);
            }
            return null;
            
        }
        return null;
    }

    private BigDecimal getRedditoBiennioPrecedente() {
        int anno = this.getAnno();
        Posizionefiscaleanno pfa1 = Posizionefiscaleanno.get(this.getLavoratore(), anno-1);
        BigDecimal imponibileLordo1 = null;
        if (pfa1!=null) {
            imponibileLordo1 = pfa1.getImponibileIrpefLordo();
            return imponibileLordo1;
        }
        return null;
    }

    /**
     * Brackets are scanned in list order and the last match wins. A bracket with no upper limit
     * matches any amount above its lower bound. Returns null when nothing matches.
     */
    private BigDecimal getAliquotaPerImporto(BigDecimal importo) {
        BigDecimal aliquota = null;
        List<IrpefScaglione> scaglioni = IrpefScaglione.getScaglioni(this.getAnno());
        for (IrpefScaglione scaglione : scaglioni) {
            BigDecimal da = scaglione.getRedditoda();
            BigDecimal a = scaglione.getRedditoa();
            if (MathUtils.isGreaterThan(importo,da) && a==null) {
                aliquota = scaglione.getAliquota();
            } else {
               boolean b = MathUtils.isBetween(da,importo,a);
               if (b) {
                    aliquota = scaglione.getAliquota();
               }
            }
        }
        return aliquota;
    }

    private BigDecimal getAliquotaVigentePrimaFascia() {
        List<IrpefScaglione> scaglioni = IrpefScaglione.getScaglioni(this.getAnno());
        // Assumes the list is non-empty and that the first entry is the lowest bracket. An empty
        // list throws.
        IrpefScaglione scaglione = scaglioni.get(0);
        return scaglione.getAliquota();
    }

    private void liquidaVociTassazioneSeparata() {
    	Posizionelavoratore posLav = getPosizioneLavoratore();
        List<CedolinoElemento> cedElemList = CedolinoElemento.getVociATs(posLav, getIdTipoFoglio());
        if (cedElemList!=null) {
        	for (CedolinoElemento cedElem : cedElemList) {
        		Elementoretributivo elem = cedElem.getToElementoretributivo();
        		BigDecimal _aliquota = cedElem.getToElementoretributivo().getIrpefaliquotasost();
        		// Each item code maps to fixed codes passed to calcTs. Items 1076, 1075 and the
        		// tourism-tips codes use the variant with the extra false argument. Any other code
        		// under separate taxation is ignored here.
        		if (elem.is("1053")) {
        			calcTs(cedElem, _aliquota,1015,4531);
        		} else if (elem.is("1012")) {
        			calcTs(cedElem, _aliquota,1015,3212);
        		} else if (elem.is("1076")) {
                    calcTs(cedElem, _aliquota,1016,4533, false);
        		} else if (elem.is("1075")) {
                    calcTs(cedElem, _aliquota,1017,4534, false);
        		} else if (elem.is(F24Tributoerario.getCodiciTributoManceTursimo())) {
                    calcTs(cedElem, _aliquota,8615, 4535, false);
        		}
			}
        }
    }

    @Deprecated
    protected void addElementiPerSettoriSpecifici() {
    }

	private void aggiornaTs() {
		int idTipoFoglio = getIdTipoFoglio();
		Posizionelavoratore posLav = getPosizioneLavoratore();
		boolean b = this.isTfrFineRapportoLiquidatoSuQuestoFoglio(true);
		BigDecimal bd1 = posLav.getDebitoIrpefTsTotPerGestioneTfr(idTipoFoglio, b);        
        BigDecimal bd2 = posLav.getDebitoIrpefTsAltroTot("1002",idTipoFoglio);        
        BigDecimal bd3 = posLav.getDebitoIrpefTsAltroTot("1053",idTipoFoglio);        
        BigDecimal bd4 = posLav.getDebitoIrpefTsAltroTot("1075",idTipoFoglio);        
        BigDecimal bd5 = posLav.getDebitoIrpefTsAltroTot("1076",idTipoFoglio);
        BigDecimal bd6 = posLav.getDebitoIrpefTsAltroTot("1067",idTipoFoglio);        
        BigDecimal bd7 = posLav.getDebitoIrpefTsAltroTot("1605",idTipoFoglio);
        BigDecimal bd8 = posLav.getDebitoIrpefTsAltroTot("1917",idTipoFoglio);                        
        BigDecimal bd9 = posLav.getDebitoIrpefTsAltroTot("1918",idTipoFoglio);        
        BigDecimal bd10 = posLav.getDebitoIrpefTsAltroTot("1306",idTipoFoglio);        
        // Of the tips-type amounts, only the last one that is not null counts. They are not added
        // together. The result is then summed with the TFR amount and the other separately taxed
        // amounts.
        BigDecimal imposta_sost_mance = (BigDecimal) ListUtils.getLastNotNull(Arrays.asList(bd6,bd7,bd8,bd9, bd10));
        BigDecimal imposta_sost_tot = MathUtils.sumWithNull(bd1,bd2,bd3,bd4,bd5,imposta_sost_mance);
        Posizionefiscale sf = getPosizionefiscale();
        // Overwrites the net substitute tax on the fiscal position and commits at once.
        sf.setImpostasostitutivanetta(imposta_sost_tot);
        CayennePoConnection.myCommit(0);
	}

    private void clearVociSubCalcolateInAutomatico() {
    	Posizionelavoratore posLav = getPosizioneLavoratore();
    	CedolinoElemento.clearAnticipiAuto(posLav);
        CedolinoElemento.clearRatei(posLav);
        CedolinoElemento.clearTfrEAltroATassSep(posLav);
        CedolinoElemento.clearTrattenuteFineAnnoOFineRapporto(posLav);
    }
        
    /**
     * Cleared in clearCommon, but only for the ordinary payslip.
     */
    private Map<Integer, Integer> mapIndexCommenti = new HashMap<>();
	/**
	 * The value -1 means no answer yet. Otherwise 0 is the monthly sheet and 1 is the separate
	 * sheet, following the option order in gestisciRetribuzioneIndiretta.
	 */
	private int aggiunta_tredicesima = -1;
	private int aggiunta_quattordicesima = -1;
    public boolean liquidareAlmenoUnTipoDiRateo = false;
    private boolean liquidaRateiRes = false;
    private boolean liquidaRateiRes2 = false;
    private int optionTredicesima = -1;
	private int optionQuattordicesima = -1;
    
    /**
     * Hidden items and comments are cleared on every sheet type. Comment indexes, roundings and
     * automatic deductions are reset only on the ordinary payslip.
     */
    public void clearCommon() {
    	Posizionelavoratore posLav = getPosizioneLavoratore();
    	Tipofoglio tipoFoglio = getTipoFoglio();
        CedolinoElemento.clearElementiNascosti(posLav, tipoFoglio);
        CedolinoElemento.clearCommenti(posLav, tipoFoglio);
        if (tipoFoglio.isFoglioPagaOrdinario()) {
        	mapIndexCommenti.clear();
            clearArrotondamenti();
            azzeraTrattenuteConCalcoloautomatico();
        }
    }

}
