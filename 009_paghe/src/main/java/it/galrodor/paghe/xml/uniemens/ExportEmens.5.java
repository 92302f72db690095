package it.galrodor.paghe.xml.uniemens;

import it.galrodor.common.logic.IExportable;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Appalto;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.SpImpresa;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Anf;
import it.galrodor.paghe.logic.paghe.Assunzione;
import it.galrodor.paghe.logic.paghe.Cessazione;
import it.galrodor.paghe.logic.paghe.CnelContratto;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsClasseanf;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsTipoanf;
import it.galrodor.paghe.logic.paghe.InpsTipoanf2;
import it.galrodor.paghe.logic.paghe.InpsTipoapplcongedoparore;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrDestinazione;
import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Builds the per-worker UniEmens XML elements into the shared document; doc and uniemens must be
 * set before any create method is called.
 */
public class ExportEmens extends ExportEmensBase implements IExportable {

	/**
	 * Values written in TipoCodiceContratto; toString returns the code, not the constant name, so
	 * it can be placed straight into the XML text.
	 */
	public enum TipoCodiceContratto {
		INPS("01"), CNEL("02");

		private String cod = null;

		private TipoCodiceContratto(String cod) {
			this.cod = cod;
		}

		@Override
		public String toString() {
			return this.cod;
		}
	}
	private Document doc = null;
	private Uniemens uniemens = null;

	/**
	 * Static and never changed here, so GestioneTFR is written without the TFR destination block
	 * unless this flag is switched for every instance.
	 */
	private static boolean sendDestTfr = false;
	

	/**
	 * The option argument selects the variant: -1 adds InquadramentoLavMP and previous-month
	 * retribution data, 1 adds citizenship, workplace, contract code and current-month retribution
	 * data; any other value reaches the RuntimeException below when retribution rows exist.
	 */
	private void createMore(Posizionesubordinato posSub, Element child, int option) {
		Subordinato s = posSub.getToSubordinato();
		
		Posizionelavoratore pos = posSub.getToPosizionelavoratore();

		// InquadramentoLavMP:
		if (option == -1) {
			Element childInquadramento = this.doc.createElement("InquadramentoLavMP");
			child.appendChild(childInquadramento);
			createInquadramentoLav(posSub, childInquadramento, true, false);
		}

		// RegimePost95:
		Profilolavoratore profiloLav = s.getToProfilolavoratore();
		Profiloprevidenziale profiloInps = Profiloprevidenziale.get(profiloLav);
		// Profiloprevidenziale.get is dereferenced directly, so every worker profile needs a
		// pension profile or this throws.
		Short regimePost95 = profiloInps.getRegimepost95();
		Element childRegimePost95 = this.doc.createElement("RegimePost95");
		child.appendChild(childRegimePost95);
		Text textRegimePost95 = this.doc.createTextNode(formatYesNo(regimePost95));
		appendChild(childRegimePost95, textRegimePost95);

		// InquadramentoLavMP.ApprendFinalita:
		InpsTipocontribuzione tipoContrib = posSub.getToInpsTipocontribuzione();
		if (tipoContrib != null) {
			if (tipoContrib.isApprendistatoPerTipoContrib()) {
				// ignora
			}
		}

		if (option == 1) {
			// Cittadinanza:
			Statoestero statoestero = s.getToPersonafisica().getToCittadinanza();
			if (statoestero != null) {
				Element childCittadinanza = this.doc.createElement("Cittadinanza");
				child.appendChild(childCittadinanza);                
				Text textCittadinanza = createTextNode(this.doc, statoestero.getIdStatoEsteroUniEmens());
				childCittadinanza.appendChild(textCittadinanza);
			}
		}

		Sedeimpresa sede = posSub.getToSedeImpresa();
		if (sede != null) {
			Integer unitaop = sede.getUnitaoperativa();
			// UnitaOperativa:
			Element childUnitaOperativa = this.doc.createElement("UnitaOperativa");
			child.appendChild(childUnitaOperativa);
			Text textUnitaOperativa = createTextNode(this.doc, formatNumber(unitaop, 0));
			appendChild(childUnitaOperativa, textUnitaOperativa);
		}

		// UnitaProduttiva is always written, even without a site, with unitaprod left null for
		// formatNumber to handle.
		Integer unitaprod = null;
		if (sede != null) {
			unitaprod = sede.getUnitaproduttiva();
		}

		// UnitaProduttiva:
		Element childUnitaProd = this.doc.createElement("UnitaProduttiva");
		child.appendChild(childUnitaProd);
		Text textUnitaProd = createTextNode(this.doc, formatNumber(unitaprod, 0));
		appendChild(childUnitaProd, textUnitaProd);

		// CodiceComune.
		// Modello DI1:
		if (option == 1) {
			Comune comuneprestazione = pos.getToComunePrestazione();
			if (comuneprestazione != null) {
				Element childCComDI1 = this.doc.createElement("CodiceComune");
				child.appendChild(childCComDI1);
				Text textCComDI1 = createTextNode(this.doc, comuneprestazione.getCodcatastale());
				appendChild(childCComDI1, textCComDI1);
			} else {
				Statoestero statoprestazione = pos.getToStatoPrestazione();
				if (statoprestazione != null) {
					Element childCComDI1 = this.doc.createElement("CodiceComune");
					child.appendChild(childCComDI1);
					Text textCComDI1 = createTextNode(this.doc, statoprestazione.getFinanzecod());
					appendChild(childCComDI1, textCComDI1);
				}
			}

			// CodiceContratto:
			Contrattodettaglio dettaglio = posSub.getToContrattodettaglio();
			if (dettaglio != null) {
				String idCodContratto = null;
				TipoCodiceContratto tipoCodContratto = null;
				InpsContratto inpsContratto = dettaglio.getToInpsContratto();
				// From competence 2/2022 the contract code is taken from the CNEL table and tagged
				// "02"; before that the INPS code is used and tagged "01", so the two elements
				// must always be written as a pair.
				if (posSub.isUgualeOSuccessivaA(2, 2022)) {
					idCodContratto = CnelContratto.getCodContratto(posSub);
					tipoCodContratto = TipoCodiceContratto.CNEL;
				} else {
					// Here the INPS contract of the detail is dereferenced without a null check,
					// so a detail reached before 2/2022 is expected to carry one.
					idCodContratto = inpsContratto.getIdinpscontratto();
					tipoCodContratto = TipoCodiceContratto.INPS;
				}
				
                Element childCodContr = this.doc.createElement("CodiceContratto");
                child.appendChild(childCodContr);
                Text textCodContr = createTextNode(this.doc, idCodContratto);
                appendChild(childCodContr, textCodContr);
                
                Element childTipoCodContr = this.doc.createElement("TipoCodiceContratto");
                child.appendChild(childTipoCodContr);
                Text textTipoCodContr = createTextNode(this.doc, tipoCodContratto.toString());
                appendChild(childTipoCodContr, textTipoCodContr);
			}
		}

        // QualProf is sent only when the declaration is valid from 2/2019 on and a qualification
        // code exists.
        if (uniemens.isValido(2, 2019)) {
            String qualProf = uniemens.getQualificaProf(posSub);
            if (qualProf != null) {
                Element childQualProf = this.doc.createElement("QualProf");
                child.appendChild(childQualProf);
                Text textQualProf = createTextNode(this.doc, qualProf);
                appendChild(childQualProf, textQualProf);
            }
        }

        String tipopaga = uniemens.getCodTipoPaga(posSub);
        if (tipopaga != null) {
            Element childTipoPaga = this.doc.createElement("TipoPaga");
            child.appendChild(childTipoPaga);
            Text textTipoPaga = createTextNode(this.doc, tipopaga);
            appendChild(childTipoPaga, textTipoPaga);
        }

        // Divisor and weekly contract hours apply only to workers with a fixed schedule; both are
        // formatted as hundredths.
        if (posSub.getToSubordinato().isPrevistoOrarioFisso()) {
			BigDecimal orarioSett = posSub.getOreSettimanaDaContratto();
			BigDecimal divisore = uniemens.getDivisore(posSub);	
			if (divisore != null) {
		        Element childDivisoreOrarioContr = this.doc.createElement("DivisoreOrarioContr");
		        child.appendChild(childDivisoreOrarioContr);
		        Text textDivisoreOrarioContr = createTextNode(this.doc, formatNumberAs100(divisore));
		        appendChild(childDivisoreOrarioContr, textDivisoreOrarioContr);
			}
            if (orarioSett != null) {
                Element childOrarioContr = this.doc.createElement("OrarioContrattuale");
                child.appendChild(childOrarioContr);
                Text textOrarioContr = createTextNode(this.doc, formatNumberAs100(orarioSett));
                appendChild(childOrarioContr, textOrarioContr);
            }
        }
		
        String idTipoApplCongedoParOre = null;
        BigDecimal hhGiornoCongedo = null;
		Posizioneprevidenziale posPrev = Posizioneprevidenziale.getDefault(posSub);
		if (posPrev != null) {
        	hhGiornoCongedo = posPrev.getMonteoregiornequiv();
            InpsTipoapplcongedoparore tipoApp = posPrev.getToInpsTipoapplcongedoparore();
            if (tipoApp != null) {
                idTipoApplCongedoParOre = tipoApp.getIdtipoapplcongedoparore();
            }
		}
        if (idTipoApplCongedoParOre != null) {
            Element childTipoApplCongedoParOre = this.doc.createElement("TipoApplCongedoParOre");
            child.appendChild(childTipoApplCongedoParOre);
            Text textTipoApplCongedoParOre = createTextNode(this.doc, idTipoApplCongedoParOre);
            appendChild(childTipoApplCongedoParOre, textTipoApplCongedoParOre);
        }
		
        // MonteOreGiornEquivalente is skipped when the hours are null or zero, even if
        // TipoApplCongedoParOre was written.
        if (MathUtils.isGreaterThanZero(hhGiornoCongedo)) {
            Element childMonteOreGiornEquivalente = this.doc.createElement("MonteOreGiornEquivalente");
            child.appendChild(childMonteOreGiornEquivalente);
            Text textMonteOreGiornEquivalente = createTextNode(this.doc, formatNumberAs100(hhGiornoCongedo));
            appendChild(childMonteOreGiornEquivalente, textMonteOreGiornEquivalente);
        }
        
        if (uniemens.isValido(3, 2019)) {
        }
        
        InpsQualifica2 q2 = posSub.getToInpsQualifica2();
        if (q2 != null) {
            // PercPartTime and PercPartTimeMese use four implied decimals; the monthly percentage
            // is written even when the hourly value is null, leaving its handling to
            // formatNumberAs10000.
            if (q2.isPartTime()) {
    			BigDecimal partTime = posSub.getParttimecontratto();
                if (partTime != null) {
                    String strPartTime = formatNumberAs10000(partTime);
                    Element childPercPartTime = this.doc.createElement("PercPartTime");
                    child.appendChild(childPercPartTime);
                    Text textPercPartTime = createTextNode(this.doc, strPartTime);
                    appendChild(childPercPartTime, textPercPartTime);
                }
            }
            if (q2.isPartTimeVerticaleOppureMisto()) {
    			BigDecimal ptOrario = posSub.getParttimeorario();
                String strPtMese = formatNumberAs10000(ptOrario);
                Element childPercPTMese = this.doc.createElement("PercPartTimeMese");
                child.appendChild(childPercPTMese);
                Text textPercPTMese = createTextNode(this.doc, strPtMese);
                appendChild(childPercPTMese, textPercPTMese);
            }
        }

        // The number of monthly payments is omitted for qualification Z and when the coefficient
        // gives no value.
        if (s.isPrevisteMensilitaFisse() && !posSub.isQualifica1("Z")) {
			Integer mensilita = posSub.getToContrattocoefficiente().getMensilita1000();
    		if (mensilita != null) {
				String strMensilita = formatNumber(mensilita);
                Element childNumMensilita = this.doc.createElement("NumMensilita");
                child.appendChild(childNumMensilita);
                Text textNumMensilita = createTextNode(this.doc, strMensilita);
                appendChild(childNumMensilita, textNumMensilita);
    		} 
        }
        
        if (posSub.getToAssunzione() != null) {
            Assunzione assunzione = posSub.getToAssunzione();
            if (assunzione != null) {

                String tipoAssunz = assunzione.getIdinpstipoassunzione();
                String matricola = assunzione.getInpsmatricolaprovenienza();

                Element childAssunzDI1 = this.doc.createElement("Assunzione");
                child.appendChild(childAssunzDI1);

                Element childGAssDI1 = this.doc.createElement("GiornoAssunzione");
                childAssunzDI1.appendChild(childGAssDI1);                
                Text textGAssDI1 = createTextNode(this.doc, (needed(String.valueOf(assunzione.getAssunzionegiorno()), "GiornoAssunzione") ));
                appendChild(childGAssDI1, textGAssDI1);
                
                Element childTipoAssDI1 = this.doc.createElement("TipoAssunzione");
                childAssunzDI1.appendChild(childTipoAssDI1);                
                Text textTipoAssDI1 = createTextNode(this.doc, needed(tipoAssunz, "TipoAssunzione"));
                appendChild(childTipoAssDI1, textTipoAssDI1);
                
                // MatricolaProvenienza is required only for hiring types 2 and 2T; tipoAssunz must
                // be non-null here, since equals is called on it.
                if (tipoAssunz.equals("2") || tipoAssunz.equals("2T")) { // solo per tipo assunzione 2 e 2T
                    Element childMatricolaProv = this.doc.createElement("MatricolaProvenienza");
                    childAssunzDI1.appendChild(childMatricolaProv);                
                    Text textMatricolaProv = createTextNode(this.doc, needed(formatString(matricola), "MatricolaProvenienza"));
                    appendChild(childMatricolaProv, textMatricolaProv);
                }
            }
        }

        Cessazione cessazione = posSub.getToCessazione();
        if (cessazione != null) {
            String tipoCessaz = cessazione.getIdinpstipocessazione();
            // Without a termination type no Cessazione element is written, even if a termination
            // record exists.
            if (tipoCessaz != null) {
                Element childCessazDI1 = this.doc.createElement("Cessazione");
                child.appendChild(childCessazDI1);

                Element childGCessDI1 = this.doc.createElement("GiornoCessazione");
                childCessazDI1.appendChild(childGCessDI1);                
                // The termination day goes through needed with a 1 to 2 length range, matching a
                // day of the month.
                Text textGCessDI1 = createTextNode(this.doc, ( needed(String.valueOf(cessazione.getCessazionegiorno()), "GiornoCessazione", 1, 2) ));
                appendChild(childGCessDI1, textGCessDI1);
                
                Element childTCessDI1 = this.doc.createElement("TipoCessazione");
                childCessazDI1.appendChild(childTCessDI1);                
                Text textTCessDI1 = createTextNode(this.doc, needed(tipoCessaz, "TipoCessazione"));
                appendChild(childTCessDI1, textTCessDI1);
                
            }
        }

        List<Datoretributivo> datiretributivi = posSub.getDatoretributivoArrayNoCache();
        // Retribution data is created only when the non-cached list has rows, so the option check
        // is reached only in that case.
        if (ListUtils.isNotEmpty(datiretributivi)) {
            if (option == 1) {
                createDatiRetributivi(posSub, child);
            } else if (option == -1) {
                createDatiRetributiviMesePrec(posSub, child);
            } else {
                throw new RuntimeException("Errore");
            }
        }
        
        Anf anf = posSub.getToInpsAnf();
        if (anf != null) { 
        	InpsClasseanf classe = anf.getToInpsClasseanf();
        	if (classe != null) {
                Element childANFDI1 = this.doc.createElement("ANF");
                child.appendChild(childANFDI1);
                
                Element childTabANFDI1 = this.doc.createElement("TabANF");
                childANFDI1.appendChild(childTabANFDI1);                
                InpsTipoanf2 tipoAnf2 = classe.getToInpsTipoAnf2();
                // The ANF type chain is followed without null checks once a class is present.
                InpsTipoanf tipoanf = tipoAnf2.getToInpsTipoanf();
                Text textTabANFDI1 = createTextNode(this.doc, tipoanf.getIdinpstipoanf());
                childTabANFDI1.appendChild(textTabANFDI1);

                Element childNumANFDI1 = this.doc.createElement("NumANF");
                childANFDI1.appendChild(childNumANFDI1);
                // Il numero di persone del nucleo è calcolato in base alla parentela
				Integer numAnf = Parentela.getNumComponentiNucleoAnf(s.getToPersonafisica(), posSub.getTimeInterval());
                Text textNumANFDI1 = createTextNode(this.doc, formatNumber(numAnf));
                childNumANFDI1.appendChild(textNumANFDI1);

                Element childCANFDI1 = this.doc.createElement("ClasseANF");
                childANFDI1.appendChild(childCANFDI1);                
                Text textClasseANFDI1 = createTextNode(this.doc, formatNumber(anf.getIdclasseanf()) );
                appendChild(childCANFDI1, textClasseANFDI1);
                
        	}
        }
        
        // TFR for the previous year is written only for competence month 2; with no yearly TFR
        // record a worker hired within the year gets zero, otherwise a warning is shown and the
        // element is left out.
        if ( posSub.isMeseCompetenza(2) ) {

        	// Anno precedente:
            BigDecimal value = null;
            // Previous year is the reference year minus one, for example 2023 gives 2022.
            int annoPrec = posSub.getAnnoriferimento().intValue() - 1;

            TfrAnno tfr = TfrAnno.get(posSub.getToLavoratore(), annoPrec);
            if (tfr != null) { 
                // TFR value comes from the net fund and is later rounded to whole euros.
                Money fondo = Money.euro(tfr.getTfrnetto());
                if (fondo != null) {
                    value = fondo.getValue();
                }	
            } else {
                if (posSub.isAssuntoInAnno()) {
                    value = Consts.BD_ZERO;
                } else {
                    Global.showWarning("Per il lavoratore " + posSub.getToLavoratore().getNomeCognome() + Consts.NEW_LINE + 
                                "risulta assente la configurazione Tfr per l'anno " + annoPrec + "." + Consts.NEW_LINE +
                                "Verificare dal menu \"Situazione Anno\".");
                }
            }

            if (value != null) {
                Element childTFRDI1 = this.doc.createElement("TFR");
                child.appendChild(childTFRDI1);
                Text textTFRDI1 = createTextNode(this.doc, formatCurrencyRoundtoInteger(value));
                appendChild(childTFRDI1, textTFRDI1);
            }
        }
	}

	/**
	 * CodiceGruppo and NumeroAttivita are written only when a sports company record exists for the
	 * firm.
	 */
	private void createAzSportSpett(Element childInquadramento, Impresa impresa) {
		SpImpresa spImp = SpImpresa.get(impresa);

		if (spImp != null) {
			// CodiceGruppo:
			String codGruppo = spImp.getCodicegruppo();

			// NumeroAttivita:
			Short numAttivita = spImp.getNumeroattivita();

			Element childCodiceGruppo = this.doc.createElement("CodiceGruppo");
			childInquadramento.appendChild(childCodiceGruppo);
			Text textCodiceGruppo = createTextNode(this.doc, codGruppo);
			appendChild(childCodiceGruppo, textCodiceGruppo);
			Element childNumeroAttivita = this.doc.createElement("NumeroAttivita");
			childInquadramento.appendChild(childNumeroAttivita);
			Text textNumeroAttivita = createTextNode(this.doc, String.valueOf(numAttivita));
			appendChild(childNumeroAttivita, textNumeroAttivita);
		}
	}
	
	/**
	 * True only when the first retribution row has worker type SI; a missing row or type gives
	 * false.
	 */
	private boolean isSalaIncisione(Posizionesubordinato posSub) {
		boolean b = false;
		
		Datoretributivo dato = posSub.getFirstDatoRetributivo();
		if (dato != null) {
			InpsTipolavoratore tipo = dato.getToInpsTipolavoratore();
			if (tipo != null) {
				String idtipo = tipo.getIdinpstipolavoratore();
				b = idtipo.equals("SI"); 
			}
		}
		return b;		
	}

	/**
	 * GestioneTFR is written only when TFR is due and a monthly TFR record exists; the destination
	 * may be null and is passed on as it is.
	 */
	private void creaGestioneTfr(Posizionesubordinato pos_sub, Element child) {
		Subordinato sub = pos_sub.getToSubordinato();
		if (sub != null) {
			if (sub.isTfrPrevisto()) {
				TfrMese tfr_mese = pos_sub.getToTfrMese();
				if (tfr_mese != null) {
					Profilolavoratore profilo = pos_sub.getToPosizionelavoratore().getToProfilolavoratore();
					TfrDestinazione tfr_dest = TfrDestinazione.getLast(profilo);
					// NOTA: tfr_dest è opzionale

					Element childGestioneTfr = this.doc.createElement("GestioneTFR");
					child.appendChild(childGestioneTfr);

					if (wantToSendTfrDest()) {
						creaDestinazioneTfr(pos_sub, tfr_dest, childGestioneTfr);
					}

					creaMeseTfr(tfr_mese, childGestioneTfr);

					// RecImportiMensili (lavoratori del credito, anno 2012)
					if (pos_sub.getToLavoratore().isLavoratoreDelCredito() && pos_sub.getAnnoriferimento().intValue() == 2012) {
						creaRecImportiMensili(childGestioneTfr);
					}
				}
			}
		}
	}

	/**
	 * The GestioneAppalti block appears only when the position's contract id resolves to an
	 * existing contract of the firm.
	 */
	private void creaGestioneAppalti(Posizionesubordinato posSub, Element child) {
		String idAppalto = posSub.getIdappalto();
		Appalto appalto = Appalto.get(posSub.getToImpresa(), idAppalto);
		if (appalto != null) {
			Element childGestApp = this.doc.createElement("GestioneAppalti");
			child.appendChild(childGestApp);
			Element childAppalto = this.doc.createElement("Appalto");
			childGestApp.appendChild(childAppalto);
			Element childIdAppalto = this.doc.createElement("IdentAppalto");
			childAppalto.appendChild(childIdAppalto);
			Text text_idApp = createTextNode(this.doc, idAppalto);
			appendChild(childIdAppalto, text_idApp);
		}
	}

	private boolean wantToSendTfrDest() {
		return sendDestTfr;
	}

}
