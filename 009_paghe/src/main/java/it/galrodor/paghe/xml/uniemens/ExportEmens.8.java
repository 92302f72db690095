package it.galrodor.paghe.xml.uniemens;

import it.galrodor.common.logic.IExportable;
import it.galrodor.paghe.logic.cedolino.CoperturaGiorno;
import it.galrodor.paghe.logic.cedolino.CopertureGiorno;
import it.galrodor.paghe.logic.paghe.Altreacredito;
import it.galrodor.paghe.logic.paghe.Anft4;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Diffaccredito;
import it.galrodor.paghe.logic.paghe.Eventogiorno;
import it.galrodor.paghe.logic.paghe.Fondospeciale;
import it.galrodor.paghe.logic.paghe.Gestioneanf;
import it.galrodor.paghe.logic.paghe.Giorno;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.paghe.logic.paghe.Posizionefisold;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Preavviso;
import it.galrodor.paghe.logic.paghe.Settimana;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class ExportEmens extends ExportEmensBase implements IExportable {

  private static final Logger LOGGER  = Logger.getLogger(ExportEmens.class.getName());


	private Document doc = null;
	private Uniemens uniemens = null;

	/**
	 * Writes one Giorno element for each calendar day of the item's interval that has a Giorno
	 * record; days without a record produce nothing.
	 */
	private void createGiorno(Element childDRetr, Datoretributivo dato) {
		Posizionesubordinato pos_sub = dato.getToPosizionesubordinato();
		dato.getToInpsTipolavoratore();
		TimeInterval ti = dato.getTimeInterval();
		List<Calendar> days = ti.getDaysBetween();
		CopertureGiorno coperture = new CopertureGiorno(pos_sub);
		Map<Calendar, CoperturaGiorno> tipoCoperturaMap = coperture.getCopertureGiorno();
		for (Calendar day : days) {
			// The Giorno and Eventogiorno lookups use this number, so in the CIG variant day 5 is
			// looked up as 36.
			int dayOfMonth = day.get(Calendar.DATE);
			if (uniemens.isUniemensCig()) {
				// nell'Uniemens CIG i giorni sono indicizzati dopo il 31
				dayOfMonth += 31;
			}
			Giorno giorno = Giorno.get(dato, dayOfMonth);
			if (giorno != null) {

				Element childGiorno = doc.createElement("Giorno");
				childDRetr.appendChild(childGiorno);
				childGiorno.setAttribute("GG", String.valueOf(giorno.getGgNormalizzato()));
				Element childLavorato = doc.createElement("Lavorato");
				childGiorno.appendChild(childLavorato);
				Text textSN = createTextNode(doc, formatYesNo(giorno.getLavorato()));
				appendChild(childLavorato, textSN);

				String tipoCopStr = "0";
								
				// Coverage type is written only when the worker is in sport and entertainment or
				// the day requires it, and only if the coverage map has an entry for that day; the
				// map is keyed by the same Calendar objects returned by the interval.
				if (InpsTipolavoratore.isSportSpett(pos_sub) || giorno.isTipoCoperturaGiornoRequired()) {
					CoperturaGiorno tipoCopertura = tipoCoperturaMap.get(day);
					if (tipoCopertura != null) {
						tipoCopStr = tipoCopertura.getIdTipoCopertura();
						Element childTipoCopGiorn = doc.createElement("TipoCoperturaGiorn");
						childGiorno.appendChild(childTipoCopGiorn);
						Text textTipoCopGiorn = createTextNode(doc, tipoCopStr);
						appendChild(childTipoCopGiorn, textTipoCopGiorn);
					}
				}
				
				List<Eventogiorno> eventioGiornList = Eventogiorno.getList(dato, dayOfMonth);
				if (ListUtils.isNotEmpty(eventioGiornList)) {
					for (Eventogiorno eventoGiorn : eventioGiornList) {
						String idInpsEvento = eventoGiorn.getToInpsEvento().getIdinpsevento();
						Element childEventoGiorn = doc.createElement("EventoGiorn");
						childGiorno.appendChild(childEventoGiorn);

						Element childCodiceEventoGiorn = doc.createElement("CodiceEventoGiorn");
						childEventoGiorn.appendChild(childCodiceEventoGiorn);
						Text textCodiceEventoGiorn = createTextNode(doc, idInpsEvento);
						appendChild(childCodiceEventoGiorn, textCodiceEventoGiorn);

						// Event hours are written only for a non-empty event code and a positive
						// number of hours.
						if (StringUtils.isNotEmpty(idInpsEvento)) {
							BigDecimal hh = eventoGiorn.getOre();
							if (MathUtils.isGreaterThanZero(hh)) {
								Element childNumOreEvento = doc.createElement("NumOreEvento");
								childEventoGiorn.appendChild(childNumOreEvento);
								Text textNumOreEvento = createTextNode(doc, formatNumberAs100(hh));
								appendChild(childNumOreEvento, textNumOreEvento);
							}
						}
											
						// CIG identifier, ASO approval number and additional info are
						// alternatives: only the first that is present is written, and additional
						// info only when not empty.
						if (eventoGiorn.getIdeventocig() != null) {
							Element childIdentEventoCIG = doc.createElement("IdentEventoCIG");
							childEventoGiorn.appendChild(childIdentEventoCIG);
							Text textIdentEventoCIG = createTextNode(doc, eventoGiorn.getIdeventocig());
							appendChild(childIdentEventoCIG, textIdentEventoCIG);
							childIdentEventoCIG.setAttribute("TipoEventoCIG", eventoGiorn.getToInpsTipoEventoCig().getIdtipoeventocig());
						} else if (eventoGiorn.getNumapprovasocred() != null) {
							Element childNumApprovASOCred = doc.createElement("NumApprovazioneASOCred");
							childEventoGiorn.appendChild(childNumApprovASOCred);
							Text textNumApprovASOCred = createTextNode(doc, eventoGiorn.getNumapprovasocred());
							appendChild(childNumApprovASOCred, textNumApprovASOCred);
						} else {
							if(StringUtils.isNotEmpty(eventoGiorn.getInfoaggevento())) {
								final Element chiInfoEventoCIG = doc.createElement("InfoAggEvento");
								chiInfoEventoCIG.setAttribute("TipoInfoAggEvento", eventoGiorn.getIdtipoinfoaggevento());
								Text textInfoAggEvento = createTextNode(doc, eventoGiorn.getInfoaggevento());
								chiInfoEventoCIG.appendChild(textInfoAggEvento);
								childEventoGiorn.appendChild(chiInfoEventoCIG);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The container element is written whenever a Datoparticolare exists, even when it has neither
	 * notice nor special fund; the notice is written with offset -1.
	 */
	private void createDatiParticolariMesePrec(Posizionesubordinato pos_sub, Datoretributivo dr, Element childDRetr) {
		Datoparticolare particolare = dr.getToDatoparticolare();
		if (particolare != null) {
			Preavviso preavviso = particolare.getToPreavviso();
			Fondospeciale fondoSpeciale = Fondospeciale.get(particolare);
			Element childDPart = doc.createElement("DatiParticolariMesePrecedente");
			childDRetr.appendChild(childDPart);
			if (preavviso != null) {
				createPreavviso(preavviso, childDPart, -1);
			}
			if (fondoSpeciale != null) {
				ExportEmensFondiSpeciali e = new ExportEmensFondiSpeciali(doc);
				e.createFondiSpeciali(pos_sub, particolare, childDPart);
			}
		}
	}

	/**
	 * Appends one DatiRetributivi element for each retributive item of the position; nothing is
	 * written for a null position or an empty list.
	 */
	private void createDatiRetributivi(Posizionesubordinato denuncia, Element childDI1) {
		if (denuncia != null) {
			List<Datoretributivo> datiretributivi = denuncia.getDatoretributivoArrayNoCache();
			if (ListUtils.isNotEmpty(datiretributivi)) {

				// Sum Posizionefisold tot into Contributo
				BigDecimal contributiFis = Posizionefisold.fetchTot(denuncia.getToPosizionelavoratore());

				for (Datoretributivo dato : datiretributivi) {
					Element childDRetr = doc.createElement("DatiRetributivi");
					childDI1.appendChild(childDRetr);
					final String forzImpZero = formatYesNo(dato.getForzimpzero());
					// The attribute is written only when the flag converts to true; a false or
					// null flag leaves it out.
					if ((forzImpZero != null) && Conversion.toBoolean(dato.getForzimpzero())) {
						childDRetr.setAttribute("ForzImpZero", forzImpZero);
					}

					if (dato.getIdinpstipolavoratore() != null) {
						Element childTipoLavDR = doc.createElement("TipoLavoratore");
						childDRetr.appendChild(childTipoLavDR);

						// inserisco l'id dello tipolavoratore
						Text textTipoLavDR = createTextNode(doc, dato.getIdinpstipolavoratore());
						appendChild(childTipoLavDR, textTipoLavDR);
					}
					String idtipolavstat = dato.getIdtipolavoratorestat();
					if (idtipolavstat != null) {
						Element childTipoLavStat = doc.createElement("TipoLavStat");
						childDRetr.appendChild(childTipoLavStat);
						Text textTipoLavStat = createTextNode(doc, idtipolavstat);
						appendChild(childTipoLavStat, textTipoLavStat);
					}

					// arrotondamento all'euro
					String impon = formatCurrencyRoundtoInteger(dato.getImponibileinps());
					if (impon != null) {
						Element childImponDR = doc.createElement("Imponibile");
						childDRetr.appendChild(childImponDR);
						Text textImponDR = createTextNode(doc, impon);
						appendChild(childImponDR, textImponDR);
					}

					if (dato.getContributiInpsDatELav() != null) {
						// Sum Posizionefisold tot into Contributo
						Element childContributo = doc.createElement("Contributo");
						childDRetr.appendChild(childContributo);
                      BigDecimal bd = dato.getContributiInpsDatELav();
						// sumWithNull lets either addend be null, so the element still gets a
						// value when no Posizionefisold total exists.
						String str = formatImportoConDec(MathUtils.sumWithNull(new BigDecimal[] { bd,
								contributiFis }));
						Text textContributo = createTextNode(doc, str);
						appendChild(childContributo, textContributo);
					}

					if (dato.getContributofondosost() != null) {
						Element childContributo = doc.createElement("ContributoFondoSostitutivo");
						childDRetr.appendChild(childContributo);
						Text textContributo = createTextNode(doc, formatImportoConDec(dato.getContributofondosost()));
						appendChild(childContributo, textContributo);
					}
					creaContribuzioneAggiuntiva(dato, childDRetr);
					creaFondoIntegrativo(dato, childDRetr);
					creaMalattia(dato, childDRetr);
					creaMaternita(dato, childDRetr);
					// ANF management data is written for every reference period before July 2020;
					// from then on only when an Anft4 record exists for this item's Gestioneanf.
					if (isPrimaDiLuglio2020(denuncia) || (Anft4.get(Gestioneanf.get(dato)) != null)) {
						creaGestioneANF(dato, childDRetr);
					}
					creaLavPensionato(dato, childDRetr);
					creaLavDivAbile(dato, childDRetr);
					creaIncentivo(dato, childDRetr);
					creaAltreADebito(dato, childDRetr);
					creaAltreACredito(dato, childDRetr);
					createVarRetributive(dato, childDRetr);
					// Counts the weeks that createSettimana reports as paid for this item, so it
					// must be filled before the SettimaneUtili step below reads it; it stays zero
					// for sport and entertainment workers, who get no Settimana elements.
					int settRetribuite = 0;
					if (dato.getRetribteorica() != null) {
						Element childRetribteorica = doc.createElement("RetribTeorica");
						childDRetr.appendChild(childRetribteorica);
						Text textRetribteorica = createTextNode(doc, formatCurrencyRoundtoInteger(dato.getRetribteorica()));
						childRetribteorica.appendChild(textRetribteorica);
					}
					if (uniemens.isUniemensCig() && isAumRetrCIGSRequired(denuncia)) {
						// The CIGS pay increase is always written as zero when required.
						BigDecimal aumRetrib = Consts.BD_ZERO;
						Element childAumRetrCIGS = doc.createElement("AumRetrCIGS");
						childDRetr.appendChild(childAumRetrCIGS);
						Text textAumRetrCIGS = createTextNode(doc, formatCurrencyRoundtoInteger(aumRetrib));
						childAumRetrCIGS.appendChild(textAumRetrCIGS);
					}
					createOreLavorabili(childDRetr, denuncia);
					// Week elements are not written for sport and entertainment workers.
					if (!InpsTipolavoratore.isSportSpett(denuncia)) {
						List<Settimana> settArray = Settimana.getAll(dato, uniemens.isUniemensCig());
						if (ListUtils.isNotEmpty(settArray)) {
							for (Settimana settimana : settArray) {
								boolean isRetribuita = createSettimana(settimana, childDRetr, denuncia.getMeseriferimento(),
										denuncia.getAnnoriferimento());
								if (isRetribuita) {
									settRetribuite++;
								}
							}
						}
					}
					// The not-in-force flag is taken from the first retributive item of the
					// position and applies to every item, so daily detail is skipped for all of
					// them together.
					boolean isNFOR = denuncia.getFirstDatoRetributivo().isLavoratoreNonInForza();
					if (!isNFOR) {
						createGiorno(childDRetr, dato);
					}
					List<Diffaccredito> diffAccreditoArray = Diffaccredito.getList(dato);
					if (ListUtils.isNotEmpty(diffAccreditoArray)) {
						for (Diffaccredito diffaccredito : diffAccreditoArray) {
							createDifferenzeAccredito(diffaccredito, childDRetr);
						}
					}

				    Short gg = dato.getGiorniretribinps();
					if (gg != null) {
						Element childGRetrDR = doc.createElement("GiorniRetribuiti");
						childDRetr.appendChild(childGRetrDR);
						Text textGRetrDR = createTextNode(doc, toString(gg));
						appendChild(childGRetrDR, textGRetrDR);
					}
					boolean b = denuncia.isParttimeOrIntermittenteOrLavDomesticoInterinale();
					if (b) /* se part-time o intermittente o lavoratore domestico o interinali */
					{
						BigDecimal hh = dato.getOrecontribuite();
						// Hours strictly between zero and one are rounded to the unit before
						// formatting; zero, null or at least one hour are formatted unchanged.
						if (MathUtils.isGreaterThanZero(hh) && MathUtils.isLessThanUno(hh)) {
							hh = MathUtils.roundDecimalToUnitAsEuro(hh);
						}
						Element childOreContribuite = doc.createElement("OreContribuite");
						childDRetr.appendChild(childOreContribuite);
						Text textOreContribuite = createTextNode(doc, formatNumberAs100(hh));
						appendChild(childOreContribuite, textOreContribuite);
					} else {
						// A missing count of contributed days is written as zero, so
						// GiorniContribuiti is always present for workers who are not part-time,
						// intermittent, domestic or temporary.
						BigDecimal ggContrib = dato.getGiornicontribuiti();
						if (ggContrib == null) {
							ggContrib = Consts.BD_ZERO;
						}
						Element childGiorniContribuiti = doc.createElement("GiorniContribuiti");
						childDRetr.appendChild(childGiorniContribuiti);
						// Elimino tutte le eventuali cifre decimali, trattenendo
						// solo la parte intera
						Text textGiorniContribuiti = createTextNode(doc, toString(toInteger(ggContrib)));
						appendChild(childGiorniContribuiti, textGiorniContribuiti);
					}

					// recupera l'attributo
					// Datoretributivo.rispettominimale
					final Short rispMin = dato.getRispettominimale();
					if (rispMin != null) {
						Element childRispettoMinimale = doc.createElement("RispettoMinimale");
						childDRetr.appendChild(childRispettoMinimale);
						Text textRispettMin = createTextNode(doc, formatYesNo(rispMin));
						appendChild(childRispettoMinimale, textRispettMin);
					}
					if (denuncia.isParttimeOrIntermittente()) {
						// Part-time or intermittent sport and entertainment workers report useful
						// days instead of useful weeks.
						if (InpsTipolavoratore.isSportSpett(denuncia)) {
							Element childGiorniUtDR = doc.createElement("GiorniUtili");
							childDRetr.appendChild(childGiorniUtDR);
							Text textSettUtDR = createTextNode(doc, formatNumberAs100(dato.getGiorniinps()));
							appendChild(childGiorniUtDR, textSettUtDR);
						} else {
							BigDecimal settUtili = dato.getSettimaneinps();
							if (settUtili != null) {
								// A fractional count of useful weeks between zero and one is
								// zeroed by fixSettUtili when no week of this item was flagged as
								// paid; values of zero, one or more pass unchanged.
								if (MathUtils.isGreaterThanZero(settUtili) && MathUtils.isLessThanUno(settUtili)) {
									settUtili = fixSettUtili(settUtili, settRetribuite);
								}
								Element childSettUtDR = doc.createElement("SettimaneUtili");
								childDRetr.appendChild(childSettUtDR);
								Text textSettUtDR = createTextNode(doc, formatNumberAs100(settUtili));
								appendChild(childSettUtDR, textSettUtDR);
							} else {
								final String str = "Probabile errore: il lavoratore \u00e8 a tempo paziale ma non \u00e8 possibile recuperare le informazioni relative alle settimane utili per il calcolo della pensione";
								LOGGER.log(Level.SEVERE, str);
							}
						}
					}
					createEventiCig(dato, childDRetr);
					final boolean bUniemensCig = uniemens.isUniemensCig();
					// The CIG variant emits the additional contribution causal info only for
					// reference periods from June 2022 onward; the ordinary Uniemens always emits
					// it.
					if (!bUniemensCig || (bUniemensCig && denuncia.isUgualeOSuccessivaA(6, 2022))) {
						// Runs for every item, after the CIG events.
						createInfoAggCausaliContrib(dato, childDRetr);
					}
					if (dato.getToDatoparticolare() != null) {
						createDatiParticolari(denuncia, dato, childDRetr);
					}
				}
			}
		}
	}

	// true se tra le assenze esiste un evento CGS o CSR
	private boolean isAumRetrCIGSRequired(Posizionesubordinato posSub) {
		boolean b = false;
		List<Assenza> assenze = Assenza.getList(posSub);
		if (assenze != null) {
			for (Assenza assenza : assenze) {
				InpsEvento inpsEvento = assenza.getToInpsEvento();
				if (inpsEvento != null) {
					String idEvento = inpsEvento.getIdinpsevento();
					if (idEvento.equals("CGS") || idEvento.equals("CSR")) {
						b = true;
						return b;
					}
				}
			}
		}
		return b;
	}

	private boolean isPrimaDiLuglio2020(Posizionesubordinato denuncia) {
		// Month and year of reference; for example 6/2020 gives true and 7/2020 gives false.
		int mese = denuncia.getMeseriferimento().shortValue();
		int anno = denuncia.getAnnoriferimento();
		return anno < 2020 || (anno == 2020 && mese < 7);
	}

	/**
	 * Returns zero only when the value lies strictly between zero and one and no week was paid;
	 * otherwise the input is returned as is, including null.
	 */
	private BigDecimal fixSettUtili(BigDecimal settUtili, int settRetribuite) {
		if (MathUtils.isGreaterThanZero(settUtili) && MathUtils.isLessThanUno(settUtili) && (settRetribuite <= 0)) {
			settUtili = Consts.BD_ZERO;
		}
		return settUtili;
	}
	
		
	/**
	 * The hours come from the position, not the item, so every DatiRetributivi of the position
	 * carries the same value.
	 */
	private void createOreLavorabili(Element childDRetr, Posizionesubordinato posSub) {
		final BigDecimal ore = posSub.getOreLavorabili();
		if (ore != null) {
			Element childOreLavorabili = doc.createElement("OreLavorabili");
			childDRetr.appendChild(childOreLavorabili);
			Text textOreLavorabili = createTextNode(doc, formatNumberAs100(ore));
			appendChild(childOreLavorabili, textOreLavorabili);
		}
	}

private void creaAltreACredito(Datoretributivo dato, Element childDRetr) {
	final List<Altreacredito> altreCredList = Altreacredito.getList(dato);
	if (ListUtils.isNotEmpty(altreCredList)) {
		for (Altreacredito altreCred : altreCredList)	{
			// Each credit entry gets its own element holding the causal code and the amount with
			// decimals.
			Element childAltreACredito = doc.createElement("AltreACredito");
			childDRetr.appendChild(childAltreACredito);
				Element childCausaleACredito = doc.createElement("CausaleACredito");
				childAltreACredito.appendChild(childCausaleACredito);
				Text textCausaleACredito = createTextNode(doc, altreCred.getIdcausaleacredito());
				appendChild(childCausaleACredito, textCausaleACredito);
			Element childImportoACredito = doc.createElement("ImportoACredito");
			childAltreACredito.appendChild(childImportoACredito);
			Text textImportoACredito = createTextNode(doc, formatImportoConDec(altreCred.getImportoacredito()));
			appendChild(childImportoACredito, textImportoACredito);
		}
	}
}

} // public class
