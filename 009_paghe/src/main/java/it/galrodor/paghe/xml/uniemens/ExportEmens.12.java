package it.galrodor.paghe.xml.uniemens;

import it.galrodor.common.logic.IExportable;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Tipotitolare;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.main.UnexpectedValueException;
import it.galrodor.paghe.logic.paghe.Convenzbilaterale;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Diffaccredito;
import it.galrodor.paghe.logic.paghe.DrIncentivo;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.paghe.logic.paghe.Inquadramento;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Preavviso;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.paghe.logic.paghe.Variabileretributiva;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Builds the XML document of the UniEmens monthly declarations.
 */
public class ExportEmens extends ExportEmensBase implements IExportable {

    private static final Logger LOGGER = Logger.getLogger(ExportEmens.class.getName());

    private Document doc = null;
    private Uniemens uniemens = null;
    private Set<String> posContribList = null;
    private static boolean sendDestTfr = false;
    private static boolean sendDestTfrAsked = false;

    /**
     * Appends one notice-period element under childDPart. Each child element is written only when
     * its source value is non-null, so a preavviso with all fields empty still produces an empty
     * element.
     */
    private void createPreavviso(Preavviso prevviso, Element childDPart, int option) {
		//        I.b) PREAVVISO
		//    Presente per i rapporti cessati nel delta.
		//    NB: unitamente alla regolare presenza del record del lavoratore (Lav7) solo nel caso della tipologia DenunciaSoloPreavviso il dominio INPS verifica la presenza di un successivo rapporto in forza o precedentemente cessato.    	
		//    Elemento "Preavviso"
		//        (2,1)  Anno preavviso a rettifica di derrata riferita ad anno precedente. In presenza di arretrati riferiti ad anno precedente stesso flusso il campo va valorizzato con l'anno di riferimento per i CIG; per i CCCR il campo va valorizzato con il solo anno precedente e non ulteriormente rettroattivo. Se valorizzato configura un record Preavviso tipo b. (mese con 13 periodi)
		//        Non previsto da UNIDEC1 (CIG)
		
		//        (8,2) Imponibile relativo ad arretrati regolati sul mese e riferiti ad anno precedente (sola quota a carico lavoratore). Solo per UNIDEC1 (CIG).
		//        Non previsto dalle specifiche di UNIDEC1 (DenunciaModale) 
        
        String nomenodo = "Preavviso"; 
        // Option -1 emits the same content under the element name PreavvisoMesePrecedente instead
        // of Preavviso. Any other value keeps the name Preavviso.
        if(option == -1) {
        	nomenodo = "PreavvisoMesePrecedente";
        } 
		Element childPreavv = doc.createElement(nomenodo);
		childDPart.appendChild(childPreavv);
	
		if(prevviso.getAnno()!=null) {
			childDPart.setAttribute("Anno", toString(prevviso.getAnno()));	
		}
		
		// The three amount elements are written only when option is 1. With -1 or any other value
		// the record carries only the period, duration and useful weeks or days.
		if (option == 1) {            
			//        (8,2) Imponibile previdenziale differita del preavviso. Il dato e' da fornire ai soli fini statistici/reportistici: il calcolo dell'imponibile sara' attribuito al mese regolato e, quindi, comprensivo dell'imponibile del preavviso.
			//        Non previsto dalle specifiche di UNIDEC1, poiche' l'imponibile del preavviso e' attribuito al mese regolato .
			if (prevviso.getImponibile()!=null) {
				Element childImpon_Preavv = doc.createElement("Imponibile");
				childPreavv.appendChild(childImpon_Preavv);
				Text textImpon_Preavv = createTextNode(doc, formatCurrencyRoundtoInteger(prevviso.getImponibile()));
				appendChild(childImpon_Preavv, textImpon_Preavv);
			}
			//        (8,2) Imponibile ECCEDENTE il massimale mensile relativo al precedente mese di preavviso regolato 
			//        Non previsto da UNIDEC1 (DenunciaModale)
			if (prevviso.getImppreaeccmass()!=null) {
				Element childImponEccMass = doc.createElement("ImpPreaEccMass");
				childPreavv.appendChild(childImponEccMass);
				Text textImponEccMass = createTextNode(doc, formatCurrencyRoundtoInteger(prevviso.getImppreaeccmass()));
				appendChild(childImponEccMass, textImponEccMass);
			}
			//        (8,2) Imponibile ECCEDENTE il massimale mensile relativo al mese di preavviso regolato 
			//        Non previsto da UNIDEC1 (DenunciaModale)
			if (prevviso.getImppreaeccmass2()!=null) {
				Element childImponEccMass2 = doc.createElement("ImpPreaEccMass2");
				childPreavv.appendChild(childImponEccMass2);
				Text textImponEccMass2 = createTextNode(doc, formatCurrencyRoundtoInteger(prevviso.getImppreaeccmass2()));
				appendChild(childImponEccMass2, textImponEccMass2);
			}
		}		
		

		//        (10) Dal
		if(prevviso.getDal() != null){
			Element childDal_Preavv = doc.createElement("Dal");
			childPreavv.appendChild(childDal_Preavv);
			Text textDal_Preavv = createTextNode(doc, formatDate(prevviso.getDal(), 6));
			appendChild(childDal_Preavv, textDal_Preavv);
		}

		//        (10) Al
		if(prevviso.getAl() != null){
			Element childAl_Preavv = doc.createElement("Al");
			childPreavv.appendChild(childAl_Preavv);
			Text textAl_Preavv = createTextNode(doc, formatDate(prevviso.getAl(), 6));
			appendChild(childAl_Preavv, textAl_Preavv);
		}

		//        (3,0) Numero settimane spettanti al lavoratore a titolo di indennità di mancato preavviso (detratti i periodi di malattia, G, CIG, sciopero, aspettativa, ecc.). Solo per rapporti di lavoro cessati con preavviso di durata settimanale. Può essere presente nella denuncia di cessazione oppure in un flusso-denuncia successivo in quanto la definizione del periodo di preavviso può necessitare di alcuni giorni di tempo prima di ottenere il periodo finale di preavviso.
		//	La durata del preavviso deve essere comunicata all'INPS indipendentemente dall'imponibile previdenziale.
		//        Se valorizzato configura un record Preavviso di tipo c.
		if(prevviso.getNumsettimane() != null){
			Element childNumSett_Preavv = doc.createElement("NumSettimane");
			childPreavv.appendChild(childNumSett_Preavv);
			Text textNumSett_Preavv = createTextNode(doc, formatNumber(prevviso.getNumsettimane()));
			appendChild(childNumSett_Preavv, textNumSett_Preavv);            
			//        (2,0) Numero giorni spettanti al lavoratore a titolo di indennità di mancato preavviso (detratti i periodi di malattia, G, CIG, sciopero, aspettativa, ecc.). Solo per rapporti di lavoro cessati con periodo di preavviso espresso in giornate. 
			//        Non previsto da UNIDEC1 (CIG)
		} else if (prevviso.getNumgiorni() != null){
			Element childNumGiorni_Preavv = doc.createElement("NumGiorni");
			childPreavv.appendChild(childNumGiorni_Preavv);
			Text textNumGiorni_Preavv = createTextNode(doc, formatNumber(prevviso.getNumgiorni()));
			appendChild(childNumGiorni_Preavv, textNumGiorni_Preavv);
		}

		// This walks preavviso, dato particolare, dato retributivo and then posizione. It assumes
		// each link is non-null and throws a NullPointerException otherwise.
		Posizionesubordinato pos_sub = prevviso.getToDatoparticolare().getToDatoretributivo().getToPosizionesubordinato();
		// SettimaneUtili and GiorniUtili are emitted only for part-time or intermittent positions.
		// Weeks win over days here as well, and days are looked at only when the weeks value is
		// null.
		if (pos_sub.isParttimeOrIntermittente()) {
			//        Numero settimane lavorate da prendere in considerazione ai fini della determinazione della contribuzione minima al FdS o al FPLD per i lavoratori PART-TIME assoggettati alla contribuzione per settimana
			//        Non previsto da UNIDEC1 poiche' la contribuzione minima attribuita se del caso al mese regolato.
			BigDecimal settUtili = prevviso.getSettimaneinps();
			if (settUtili != null) {
				if (MathUtils.isGreaterThanZero(settUtili)) {
					if (MathUtils.isLessThanUno(settUtili)) {
					}
				}
				// A non-null weeks value is written even when it is zero or negative, because the
				// surrounding range checks do not block the output.
				Element childSetUt_Preavv = doc.createElement("SettimaneUtili");
				childPreavv.appendChild(childSetUt_Preavv);
				Text textSetUt_Preavv = createTextNode(doc, formatNumberAs100(settUtili));
				appendChild(childSetUt_Preavv, textSetUt_Preavv);
			} else {
				//        Numero di giorni lavorati da prendere in considerazione ai fini della determinazione della contribuzione minima al FdS o al FPLD per i lavoratori PART-TIME assoggettati alla contribuzione per giorno e per i lavoratori intermittenti pari al numero di giorni di prestazione lavorativa
				//        Non previsto da UNIDEC1 poiche' la contribuzione minima attribuita se del caso al mese regolato.
				Short giorniUtili = prevviso.getGiorniinps();
				if (giorniUtili != null) {
					Element childGgUt_Preavv = doc.createElement("GiorniUtili");
					childPreavv.appendChild(childGgUt_Preavv);
					Text textGgUt_Preavv = createTextNode(doc, formatNumberAs100(giorniUtili));
					appendChild(childGgUt_Preavv, textGgUt_Preavv);
				}
			}
		}
	}

    /**
     * Writes one DifferenzeAccredito block for a single difference. A null argument writes
     * nothing.
     */
    private void createDifferenzeAccredito(Diffaccredito diffaccredito, Element childDRetr) {
		if (diffaccredito != null) {
			BigDecimal diffAccreditoValue = diffaccredito.getDiffaccredito();
			// A CIG declaration takes the direct-payment amount in place of the ordinary
			// difference amount. Every later zero and sign check then applies to that amount.
			if (uniemens.isUniemensCig()) {
				diffAccreditoValue = diffaccredito.getDiffaccreditopagdiretto();
			}
			String idevento = diffaccredito.getIdinpsevento();
			// The event code must resolve to a known InpsEvento. A null result makes the next call
			// throw.
			InpsEvento evento = InpsEvento.get(idevento);
			boolean skip = false;
			boolean accreditoFigurativo = evento.isRiconosciutoFigurativamente();
			// A non-figurative event with a zero or null amount is skipped entirely. A figurative
			// event is always written, even with no amount, because its credit is expressed in
			// weeks or days.
			if (!accreditoFigurativo) {
				if (MathUtils.isZeroOrNull(diffAccreditoValue)) {
					skip = true;
				}
			}
			if (!skip) {
				//        IV) Puo' essere presente su piu' record -- Se presente definisce il CONGUAGLIO/RETTIFICA relativo alla contribuzione figurativa, (es. astensione per maternità AOB non correttamente denunciata), del periodo. L'elemento "CodiceEvento" configura un record "DifferenzaAccredito" di tipo b).
				//
				//        L'evento definisce anche il tipo di conguaglio che puo' essere:
				//        a "figurativo" (in giorni per i lavoratori sportivi oppure in settimane negli altri casi),
				//        b "monetario" (in euro)
				//
				//        NB
				//        Ai fini del corretto riferimento alla certificazione delle retribuzioni imponibili previdenziali da riportare quale impon_fig conguaglio figurativo, deve essere considerato quanto segue:
				//        -nei casi in cui il conguaglio espresso in settimane o in giorni si riferisce a settimane/giorni di pari figurativita' dell'IVS, deve essere riportata la retribuzione corrispondente al valore previdenziale delle settimane/giorni ricevibili per l'accredito della contribuzione figurativa;
				//        -nel solo caso in cui il conguaglio espresso in settimane o in giorni si riferisce a settimane/giorni che risultino riconoscibili con figurativita' inferiore all'IVS (es. malattia, cassa integrazione, intere settimane all'interno del periodo di preavviso), deve essere riportata la retribuzione corrispondente al pro-quota di ore/settimane PV del periodo oggetto di riconoscimento;
				//        -laddove il conguaglio si riferisce alla figurativita' per astensione degli artigiani o commercianti, deve essere riportata la retribuzione/imponibile obbligatoria
				Element childDiffAccrDR = doc.createElement("DifferenzeAccredito");
				childDRetr.appendChild(childDiffAccrDR);
				Element childCodEv_DifAccrDR = doc.createElement("CodiceEvento");
				childDiffAccrDR.appendChild(childCodEv_DifAccrDR);
				Text textCodEv_DifAccrDR = createTextNode(doc, needed(idevento, "DifferenzeAccredito - CodiceEvento"));
				appendChild(childCodEv_DifAccrDR, textCodEv_DifAccrDR);

				Datoretributivo dato = diffaccredito.getToDatoretributivo();
				Posizionesubordinato posSub = dato.getToPosizionesubordinato();
				// For sport and entertainment workers a figurative credit is expressed in days.
				// Every other figurative credit is expressed in weeks, and a non-figurative one is
				// an amount in euro.
				if (InpsTipolavoratore.isSportSpett(posSub)&& accreditoFigurativo) {
					// Conguaglio figurativo espresso in giorni
					Element childSettAccr_GiorniAccredito = doc.createElement("GiorniAccredito");
					childDiffAccrDR.appendChild(childSettAccr_GiorniAccredito);

					Text textSettAccr_GiorniAccredito = createTextNode(doc, formatNumberAs100(diffaccredito.getGiorniinps())); 
					appendChild(childSettAccr_GiorniAccredito, textSettAccr_GiorniAccredito);

				} else {
					if (accreditoFigurativo) {
						// Conguaglio figurativo espresso in settimane
						Element childSettAccr_DifAccrDR = doc.createElement("SettAccredito");
						childDiffAccrDR.appendChild(childSettAccr_DifAccrDR);
						Text textSettAccr_DifAccrDR = createTextNode(doc, formatNumberAs100(diffaccredito.getSettimaneinps()));
						appendChild(childSettAccr_DifAccrDR, textSettAccr_DifAccrDR);
					} else {
						// A non-figurative amount that is negative still creates the
						// DifferenzeAccredito element with its CodiceEvento, but no amount child.
						// The case is only logged as a warning.
						if (MathUtils.isGreaterThanZero(diffAccreditoValue)) {
							// Conguaglio monetario
							Element childDiffAccr_DifAccrDR = doc.createElement("DiffAccredito");
							childDiffAccrDR.appendChild(childDiffAccr_DifAccrDR);
							Text textDiffAccr_DifAccrDR = createTextNode(doc, formatCurrencyRoundtoInteger(diffAccreditoValue));
							appendChild(childDiffAccr_DifAccrDR, textDiffAccr_DifAccrDR);
						} else {
							LOGGER.log(Level.WARNING, "diffAccreditoValue is: " + diffAccreditoValue + " mentre accreditoFigurativo è: " + accreditoFigurativo);
						}
					}
				}
			}
		}
	}

    /**
     * For sport and entertainment positions the block holds the company data instead of matricola,
     * qualifications and contribution type. For other positions, addMatricola and addTipoLav
     * control whether the two optional children are written.
     */
    private void createInquadramentoLav(Posizionesubordinato pos_sub, Element childVRetr, boolean addMatricola, boolean addTipoLav) {
		Variabileretributiva varretr = null;
		if (varretr != null) {
			Inquadramento inquadramento = Inquadramento.get(varretr);
			if (inquadramento != null) {
				Datoretributivo dato = varretr.getToDatoretributivo();
				Lavoratore l = dato.getToPosizionelavoratore().getToLavoratore();
				String idtipolav = dato.getIdinpstipolavoratore();

				Element childInquadramentoLav = doc.createElement("InquadramentoLav");
				childVRetr.appendChild(childInquadramentoLav);

				if (InpsTipolavoratore.isSportSpett(pos_sub)) {  //FIXME l'evento di una variabile retributiva e' sempre applicabile alla mensilità del datoretributivo?
					createAzSportSpett(childInquadramentoLav, pos_sub.getToImpresa());
				} else {
					String matri = l.getMatricolainps();
					if (addMatricola) {
						if (matri != null) {
							Element childMatricola = doc.createElement("Matricola");
							childInquadramentoLav.appendChild(childMatricola);
							Text textMatricola = createTextNode(doc, matri);
							appendChild(childMatricola, textMatricola);
						}
					}

					// Qualifica1 and TipoContribuzione are always written. Qualifica2 and
					// Qualifica3 are written only when present.
					Element childQualifica1 = doc.createElement("Qualifica1");
					childInquadramentoLav.appendChild(childQualifica1);
					Text textQualifica1 = createTextNode(doc, inquadramento.getIdinpsqualifica1());
					appendChild(childQualifica1, textQualifica1);

					if (inquadramento.getIdinpsqualifica2() != null) {
						Element childQualifica2 = doc.createElement("Qualifica2");
						childInquadramentoLav.appendChild(childQualifica2);
						Text textQualifica2 = createTextNode(doc, inquadramento.getIdinpsqualifica2());
						appendChild(childQualifica2, textQualifica2);
					}
					if (inquadramento.getIdinpsqualifica3() != null) {
						Element childQualifica3 = doc.createElement("Qualifica3");
						childInquadramentoLav.appendChild(childQualifica3);
						Text textQualifica3 = createTextNode(doc, inquadramento.getIdinpsqualifica3());
						appendChild(childQualifica3, textQualifica3);
					}

					Element childTipoContribuzione = doc.createElement("TipoContribuzione");
					childInquadramentoLav.appendChild(childTipoContribuzione);

					Text textTipoContribuzione = createTextNode(doc, InpsTipocontribuzione.formatIdInpsTipoContribFixed(inquadramento.getIdinpstipocontribuzione()));
					appendChild(childTipoContribuzione, textTipoContribuzione);

					if (addTipoLav) {
						Element childTipoLavoratore = doc.createElement("TipoLavoratore"); //TODO  in UNIDEC1 c'è un requisito in piu'... capire se conviene aggiungerlo. 
						childInquadramentoLav.appendChild(childTipoLavoratore);
						Text textTipoLavoratore = createTextNode(doc, idtipolav);
						appendChild(childTipoLavoratore, textTipoLavoratore);
					}

				}
			}
		}
	}

    /**
     * Emits one VarRetributive element per entry, in list order. A null or empty list writes
     * nothing.
     */
    private void createVarRetributive(Datoretributivo dato, Element childDRetr) {
		List<Variabileretributiva> list = dato.getVarretribArray();
		if (ListUtils.isNotEmpty(list)) {
			for (Variabileretributiva varretr : list) {
				Element childVRetr = doc.createElement("VarRetributive");
				childDRetr.appendChild(childVRetr);

				Element childAnnoMeseVarRetr = doc.createElement("AnnoMeseVarRetr");
				childVRetr.appendChild(childAnnoMeseVarRetr);
				Text textAnnoMeseVarRetr = createTextNode(doc, toString(varretr.getAnno()));
				appendChild(childAnnoMeseVarRetr, textAnnoMeseVarRetr);

				// The inquadramento block is added only when the original position id resolves.
				// Without it, the variation goes straight from AnnoMeseVarRetr to CausaleVarRetr.
				Posizionesubordinato pos_originaria_per_var_retr = Posizionesubordinato.getFromId(varretr.getIdposizioneoriginaria());
				if (pos_originaria_per_var_retr != null) {
					createInquadramentoLav(pos_originaria_per_var_retr, childVRetr, true, true);
				}

				Element childCausaleVarRetr = doc.createElement("CausaleVarRetr");
				childVRetr.appendChild(childCausaleVarRetr);
				Text textCausaleVarRetr = createTextNode(doc, varretr.getIdtipovarretr());
				appendChild(childCausaleVarRetr, textCausaleVarRetr);

				Element childImponibileVarRetr = doc.createElement("ImponibileVarRetr");
				childVRetr.appendChild(childImponibileVarRetr);
				Text textImponibileVarRetr = createTextNode(doc, formatCurrencyRoundtoInteger(varretr.getImponibile()));
				appendChild(childImponibileVarRetr, textImponibileVarRetr);

				// The contribution is optional. The taxable amount above it is always written and
				// assumes a non-null value.
				if (varretr.getContributo() != null) {
					Element childContributoVarRetr = doc.createElement("ContributoVarRetr");
					childVRetr.appendChild(childContributoVarRetr);
					Text textContributoVarRetr = createTextNode(doc, formatImportoConDec(varretr.getContributo()));
					appendChild(childContributoVarRetr, textContributoVarRetr);
				}

			}
		}
	}

    /**
     * Errors from building the document are reported through ErrorHandler and the method returns
     * null. Callers must therefore handle a null list as well as a list of collected errors.
     */
    public List<String> go_real(String filename) {
        List<String> list = null;
        try {
            list = go_real2(filename);
        } catch (UnexpectedValueException | ParserConfigurationException ex) {
            ex.printStackTrace();
            ErrorHandler.handleException(ex, 0);
        }
        return list;
    }

    /**
     * Asks at most once whether to include the TFR destination. The static flags keep the answer
     * across instances for the whole session.
     */
    private void askSomeQuestions() {
        boolean b = true;
        // Batch mode, an empty contribution-position set or a CIG declaration never sets
        // sendDestTfrAsked. For CIG the local false is also never stored, so sendDestTfr keeps its
        // earlier value.
        if (!sendDestTfrAsked) { // Chiedere Tfr solo una volta
            if (!isBatchMode()) {
                if (ListUtils.isNotEmpty(posContribList)) {
                    if (uniemens.isUniemensCig()) {
                        b = false;
                    } else {
                        String msg = "Vuoi includere anche le informazioni relative" + Consts.NEW_LINE + "alla destinazione del Tfr ?" + Consts.NEW_LINE + "Se tali dati sono stati comunicati in precedenza," + Consts.NEW_LINE
                                + "non è obbligatorio includerli nel flusso.";
                        Object[] options = {"No", "Si"};
                        int option = it.galrodor.swing.beans.Global.showQuestion(msg, options, 0);
                        // 0 = "No", -1 = finestra chiusa
                        if (option == 0 || option == -1) {
                            b = false;
                        } else {
                            if (option == 1) {
                                b = true;
                            }
                        }
                        sendDestTfr = b;
                        sendDestTfrAsked = true;
                    }
                }
            }
        }
    }

    /**
     * No document is created when there are no companies. In that case doc stays as it was and
     * only the error list is returned.
     */
    public List<String> go_real2(String filename) throws UnexpectedValueException, ParserConfigurationException {
        Element root = null;

        List<Impresa> imprese = uniemens.getImprese();
        if (ListUtils.isNotEmpty(imprese)) {
            DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
            doc = docBuilder.newDocument();
            // The root must be created and appended before the sender data, because every later
            // element hangs off it.
            root = createRoot();

            Titolaredati titolare = uniemens.getTitolaredati();

            createDatiMittente(root, titolare);

            // One pass per company, each appended under the same root in list order.
            for (Impresa impresa : imprese) {
                goAgain(impresa, root);
            }
        }

        return errors;
    }

    /**
     * Missing sender data falls back to empty strings, which the needed checks then report as
     * errors against their length limits.
     */
    private void createDatiMittente(Element root, Titolaredati mittente) {
        String m_cf = "";
        String m_denominaz = "";
        String m_piva = "";
        String m_sedeinps = "";
        if (mittente != null) {
            m_cf = mittente.getCf();
            m_denominaz = mittente.getDenominazione();
            m_piva = mittente.getPivaCf();
            if (mittente.getToSedeInps() != null) {
                m_sedeinps = mittente.getToSedeInps().getIdsedeinps();
            }
        }

        Element childDM = doc.createElement("DatiMittente");
        root.appendChild(childDM);
        {
            Tipotitolare tipo_mitt = null;
            if (mittente != null) {
                tipo_mitt = mittente.getToTipotitolare();
                // Assumes a non-null sender always has a holder type. The Tipo attribute is
                // omitted only when the sender itself is null.
                childDM.setAttribute("Tipo", Conversion.toString(tipo_mitt.getIdtipotitolare()));
            }

            Element childCFPersMit = doc.createElement("CFPersonaMittente");
            childDM.appendChild(childCFPersMit);
            // Length rules: the personal tax code must be exactly 16 characters, the company name
            // 2 to 50, and the sender code 11 to 16 characters.
            Text textCFPersMit = createTextNode(doc, needed(formatString(m_cf), "CFPersonaMittente", 16));
            appendChild(childCFPersMit, textCFPersMit);

            Element childRagS = doc.createElement("RagSocMittente");
            childDM.appendChild(childRagS);
            Text textRagS = createTextNode(doc, needed(formatString(m_denominaz), "RagSocMittente", 2, 50));
            appendChild(childRagS, textRagS);

            Element childCFMit = doc.createElement("CFMittente");
            childDM.appendChild(childCFMit);
            Text textCFMit = createTextNode(doc, needed(m_piva, "CFMittente", 11, 16));
            appendChild(childCFMit, textCFMit);

            Element childCFSoft = doc.createElement("CFSoftwarehouse");
            childDM.appendChild(childCFSoft);

            String tipoProcSh = GalrodorApp.appinfo.getAppNameAndVersionShort(); // FIXME C'è da farlo come si deve.
            if (tipoProcSh != null) {
                childCFSoft.setAttribute("TipoProcSH", tipoProcSh);
            }
            Text textCFSoft = createTextNode(doc, needed(formatString("02037540412"), "CFSoftwarehouse", 11));
            appendChild(childCFSoft, textCFSoft);

            // SedeINPS must be 4 to 6 characters. The element is added only when needed returns a
            // value.
            String sedeInps = needed(m_sedeinps, "SedeINPS", 4, 6);
            if (sedeInps != null) {
                Element childSede = doc.createElement("SedeINPS");
                childDM.appendChild(childSede);
                Text textSede = createTextNode(doc, sedeInps);
                appendChild(childSede, textSede);
            }
        }
    }

    private Element createRoot() {
        Element root = doc.createElement("DenunceMensili");
        doc.appendChild(root);
        return root;
    }

    /**
     * Returns true as soon as one bilateral agreement has a positive amount. A null or empty list
     * returns false.
     */
    private boolean isAnyGreaterThanZero(List<Convenzbilaterale> listConvbilat) {
        boolean b = false;
        if (ListUtils.isNotEmpty(listConvbilat)) {
            for (Convenzbilaterale convbilat : listConvbilat) {
                BigDecimal importo = convbilat.getImporto();
                if (MathUtils.isGreaterThanZero(importo)) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }

    /**
     * True when any incentive has a positive current or arrears amount. The loop stops at the
     * first match, and a null or empty list gives false.
     */
    private boolean canAddTagIncentivo(List<DrIncentivo> list) {
        boolean b = false;
        if (ListUtils.isNotEmpty(list)) {
            for (DrIncentivo incentivo : list) {
                boolean b1 = MathUtils.isGreaterThanZero(incentivo.getImportocorr());
                boolean b2 = MathUtils.isGreaterThanZero(incentivo.getImportoarr());
                b = b1 || b2;
                if (b) {
                    break;
                }
            }
        }
        return b;
    }
}
