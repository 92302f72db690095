package it.galrodor.paghe.xml.uniemens;

import it.galrodor.common.logic.IExportable;
import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.paghe.Bonus;
import it.galrodor.paghe.logic.paghe.Contrattoriallineamento;
import it.galrodor.paghe.logic.paghe.Contribatipica;
import it.galrodor.paghe.logic.paghe.Contribsindacalista;
import it.galrodor.paghe.logic.paghe.Convenzbilaterale;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Diffaccredito;
import it.galrodor.paghe.logic.paghe.Dispintermittente;
import it.galrodor.paghe.logic.paghe.Dispsomministrati;
import it.galrodor.paghe.logic.paghe.Eccedenzamassimale;
import it.galrodor.paghe.logic.paghe.Estero;
import it.galrodor.paghe.logic.paghe.Fondospeciale;
import it.galrodor.paghe.logic.paghe.Formazcig;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.paghe.logic.paghe.Lavdomicilio;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Preavviso;
import it.galrodor.paghe.logic.paghe.Premioris;
import it.galrodor.paghe.logic.paghe.Settimana;
import it.galrodor.paghe.logic.paghe.SpDatoretribuzione;
import it.galrodor.paghe.logic.paghe.SpQualifica;
import it.galrodor.paghe.logic.paghe.SpTiporapportolav;
import it.galrodor.paghe.logic.paghe.Volo;
import it.galrodor.types.SimpleResult;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Builds the UniEmens XML tree for one employee position; element order inside each block follows
 * the order of the appendChild calls, so reordering calls changes the output document.
 */
public class ExportEmens extends ExportEmensBase implements IExportable {

	/**
	 * Shared DOM document used as the factory for every element and text node; it must be set
	 * before any create method runs, otherwise createElement throws a NullPointerException.
	 */
	private Document doc = null;

	/**
	 * Adds a DatiParticolari block under the given DatoRetributivo element, but only when the
	 * retribution record has a Datoparticolare; with none, nothing is appended at all.
	 */
	private void createDatiParticolari(final Posizionesubordinato pos_sub, final Datoretributivo dr, final Element _childDRetr) {
		final Datoparticolare particolare = dr.getToDatoparticolare();
		if (particolare != null) {
			// Both checks are evaluated, but at most one warning is shown: the first check's
			// message wins, and the second is reported only when the first passes. Warnings do not
			// stop the export.
			final SimpleResult _e1 = Check.check1(particolare);
			final SimpleResult _e2 = Check.check2(particolare);
			if (_e1.isTrue()) {
				Global.showWarning(_e1.getText());
			}
			else if (_e2.isTrue()) {
				Global.showWarning(_e2.getText());
			}
			final Eccedenzamassimale eccedenza = particolare.getToEccedenzaMassim();
			final Preavviso preavviso = particolare.getToPreavviso();
			final Bonus bonus = particolare.getToBonus();
			final List<Estero> esteroArray = particolare.getEsteroArray();
			final List<Contribsindacalista> contribsindacalistaArray = particolare.getContribSindacalistaArray();
			final Contribatipica contribatipica = particolare.getToContribatipica();
			final Contrattoriallineamento contrattoriallineamento = particolare.getToContrattoriallineamento();
			final Lavdomicilio lavdomicilio = particolare.getToLavdomicilio();
			final Dispintermittente dispintermittente = particolare.getToDispintermittente();
			final Fondospeciale fondoSpeciale = Fondospeciale.get(particolare);
			final Dispsomministrati disp_somminist = particolare.getToDispSomministrati();
			final Formazcig formazcig = particolare.getToFormazcig();
			final Premioris premioRis = particolare.getToPremioris();
			// The container is appended as soon as a Datoparticolare exists, so an empty
			// DatiParticolari element can be written when none of the sub-blocks below apply.
			final Element childDPart = doc.createElement("DatiParticolari");
			_childDRetr.appendChild(childDPart);
			if (eccedenza != null) {
				// Sport and entertainment workers get a different excess-ceiling structure from
				// every other worker; the two branches are mutually exclusive for one position.
				if (InpsTipolavoratore.isSportSpett(pos_sub)) {
					final Element childEccMass = doc.createElement("EccMassSportSpet");
					childDPart.appendChild(childEccMass);
					// Entertainment is tested before sport, so a position matching both checks is
					// written only as entertainment.
					if (InpsTipolavoratore.isSpett(pos_sub)) {
						final Element childEccMassSpet = doc.createElement("EccMassSpet");
						childEccMass.appendChild(childEccMassSpet);
						final Element childImpEccMassSpet = doc.createElement("ImpEccMassSpet");
						childEccMassSpet.appendChild(childImpEccMassSpet);
						// Taxable amounts are written rounded to whole units, while contributions
						// keep their decimals; the same split holds throughout this method.
						final Text textImpEccMassSpet = createTextNode(doc, formatCurrencyRoundtoInteger(eccedenza.getImponibile()));
						appendChild(childImpEccMassSpet, textImpEccMassSpet);
						final Element childContrEccMassSpet = doc.createElement("ContrEccMassSpet");
						childEccMassSpet.appendChild(childContrEccMassSpet);
						final Text textContrEccMassSpet = createTextNode(doc, formatImportoConDec(eccedenza.getContributo()));
						appendChild(childContrEccMassSpet, textContrEccMassSpet);
						final Element childContrSolidarietaSpet = doc.createElement("ContrSolidarietaSpet");
						childEccMassSpet.appendChild(childContrSolidarietaSpet);
						final Text textchildContrSolidarietaSpet = createTextNode(doc, formatImportoConDec(eccedenza.getContributosol()));
						appendChild(childContrSolidarietaSpet, textchildContrSolidarietaSpet);
					}
					else if (InpsTipolavoratore.isSport(pos_sub)) {
						final Element childEccMassSport = doc.createElement("EccMassSport");
						childEccMass.appendChild(childEccMassSport);
						final Element childImpEccMass1Sport = doc.createElement("ImpEccMass1Sport");
						childEccMassSport.appendChild(childImpEccMass1Sport);
						final Text textImpEccMass1Sport = createTextNode(doc, formatCurrencyRoundtoInteger(eccedenza.getImponibile()));
						appendChild(childImpEccMass1Sport, textImpEccMass1Sport);
						final Element childContrEccMass1Sport = doc.createElement("ContrEccMass1Sport");
						childEccMassSport.appendChild(childContrEccMass1Sport);
						final Text textContrEccMass1Sport = createTextNode(doc, formatImportoConDec(eccedenza.getContributo()));
						appendChild(childContrEccMass1Sport, textContrEccMass1Sport);
						final Element childContrSolidarietaSport = doc.createElement("ContrSolidarietaSport");
						childEccMassSport.appendChild(childContrSolidarietaSport);
						final Text textchildContrSolidarietaSport = createTextNode(doc, formatImportoConDec(eccedenza.getContributosol()));
						appendChild(childContrSolidarietaSport, textchildContrSolidarietaSport);
						// The second excess band is written only when its taxable amount is
						// present. Its contribution is taken from the second solidarity
						// contribution field, not from a second plain contribution field.
						if (eccedenza.getImponibile2() != null) {
							final Element childImpEccMass2Sport = doc.createElement("ImpEccMass2Sport");
							childEccMassSport.appendChild(childImpEccMass2Sport);
							final Text textImpEccMass2Sport = createTextNode(doc, formatCurrencyRoundtoInteger(eccedenza.getImponibile2()));
							appendChild(childImpEccMass2Sport, textImpEccMass2Sport);
							final Element childContrEccMass2Sport = doc.createElement("ContrEccMass2Sport");
							childEccMassSport.appendChild(childContrEccMass2Sport);
							final Text textContrEccMass2Sport = createTextNode(doc, formatImportoConDec(eccedenza.getContributosol2()));
							appendChild(childContrEccMass2Sport, textContrEccMass2Sport);
						}
					}

				}
				else {
					// Eccedenza massimale
					final Element childEccMass = doc.createElement("EccedenzaMassimale");
					childDPart.appendChild(childEccMass);
					final Element childImpEccMass = doc.createElement("ImponibileEccMass");
					childEccMass.appendChild(childImpEccMass);
					final Text textImpEccMass = createTextNode(doc, formatCurrencyRoundtoInteger(eccedenza.getImponibile()));
					appendChild(childImpEccMass, textImpEccMass);
					final Element childContribEccMass = doc.createElement("ContributoEccMass");
					childEccMass.appendChild(childContribEccMass);
					final Text textchildEccMass = createTextNode(doc, formatImportoConDec(eccedenza.getContributo()));
					appendChild(childContribEccMass, textchildEccMass);
				}
			}
			if (preavviso != null) {
				createPreavviso(preavviso, childDPart, 1);
			}
			if (bonus != null) {
				// Bonus
				final Element childBonus = doc.createElement("Bonus");
				childDPart.appendChild(childBonus);
				final Element childImpBonus = doc.createElement("ImportoBonus");
				childBonus.appendChild(childImpBonus);
				// The bonus amount goes through needed(), which flags it as mandatory; the
				// decorrenza date is optional and is emitted only when set.
				final Text textImpBonus = createTextNode(doc, needed(formatImportoConDec(bonus.getImporto()), "Importo bonus"));
				childImpBonus.appendChild(textImpBonus);
				if (bonus.getDecorrenza() != null) {
					final Element childDecorr = doc.createElement("Decorrenza");
					childBonus.appendChild(childDecorr);
					// Format code 4 of formatDate is used for the bonus start date and for the
					// ConvBilat period attribute; the contrib. atipica uses 6 and the sindacalisti
					// blocks use 5, so the codes are not interchangeable.
					final Text textDecorr = createTextNode(doc, ExportEmensBase.formatDate(bonus.getDecorrenza(), 4));
					childDecorr.appendChild(textDecorr);
				}
			}
			if (ListUtils.isNotEmpty(esteroArray)) {
				// DatiEstero
				final Element childEstero = doc.createElement("Estero");
				childDPart.appendChild(childEstero);
				// One Partita is written per foreign-contribution row, in list order; a null or
				// empty list writes no Estero element at all.
				for (final Estero partita : esteroArray) {
					final Element childPart = doc.createElement("Partita");
					childEstero.appendChild(childPart);
					final Element childTContrEst = doc.createElement("TipoContribuzioneEstero");
					childPart.appendChild(childTContrEst);
					final Text textTContrEst = createTextNode(doc, needed(partita.getIdtipocontribestero(), "Tipo contribuzione estero"));
					appendChild(childTContrEst, textTContrEst);
					final Element childImponEst = doc.createElement("Imponibile");
					childPart.appendChild(childImponEst);
					final Text textImponEst = createTextNode(doc, needed(formatCurrencyRoundtoInteger(partita.getImponibile()), "Imponibile estero"));
					appendChild(childImponEst, textImponEst);
					String tipo_imp = partita.getIdesterotipoimp();
					// When no taxable-amount type is stored, the TipoImp attribute falls back to
					// "E", so the attribute is always present on the Imponibile element.
					if(tipo_imp==null){
						tipo_imp= "E";
					}
					childImponEst.setAttribute("TipoImp", tipo_imp);
					final Element childContributoEstero = doc.createElement("ContributoEstero");
					childPart.appendChild(childContributoEstero);
					final Text textContributoEstero = createTextNode(doc, formatImportoConDec(partita.getContributoestero()));
					appendChild(childContributoEstero, textContributoEstero);
				}
			}
			// The sport and entertainment data come from the first retribution record of the
			// position, not from dr, so they are the same for every record of that position.
			if (InpsTipolavoratore.isSportSpett(pos_sub)) {
				final Element childTipoLavSportSpet = doc.createElement("TipoLavSportSpet");
				childDPart.appendChild(childTipoLavSportSpet);
				String tipoRapp = null;
				String codQual = null;
				final SpDatoretribuzione spDatoRetr = SpDatoretribuzione.get(pos_sub.getFirstDatoRetributivo());
				if (spDatoRetr != null) {
					final SpTiporapportolav spTipoRappLav = spDatoRetr.getToSpTiporapportolav();
					if (spTipoRappLav != null) {
						tipoRapp = spTipoRappLav.getIdtiporapportolav();
					}
					final SpQualifica spQualifica = spDatoRetr.getToSpQualifica();
					if (spQualifica != null) {
						codQual = spQualifica.getId3Caratteri();
					}
				}
				// TipoRapportoLav is written only when a relationship type exists and the INPS
				// qualification marks the worker as self-employed in sport or entertainment;
				// otherwise the element is left out entirely.
				if (tipoRapp != null) {
					boolean isAutonomo = false;
					final InpsQualifica1 qual1 = pos_sub.getToInpsQualifica1();
					if (qual1 != null) {
						isAutonomo = qual1.isAutonomoSpetOrSport();
					}
					if (isAutonomo) {
						final Element childTipoRapp = doc.createElement("TipoRapportoLav");
						childTipoLavSportSpet.appendChild(childTipoRapp);
						// The extra argument 2 passed to needed() here differs from the other
						// calls in this method.
						final Text textTipoRapp = createTextNode(doc, needed(tipoRapp, "TipoRapporto", 2));
						appendChild(childTipoRapp, textTipoRapp);
					}
				}
				// CodiceQualifica is always emitted for sport and entertainment positions; when no
				// qualification is found, the null value is passed through needed() for reporting.
				final Element childCodQual = doc.createElement("CodiceQualifica");
				childTipoLavSportSpet.appendChild(childCodQual);
				final Text textCodQual = createTextNode(doc, needed(codQual, "CodiceQualifica"));
				appendChild(childCodQual, textCodQual);
			}
			if (isSalaIncisione(pos_sub)) {
			}
			if (InpsTipolavoratore.isSportSpett(pos_sub)) {
			}
			if (contribatipica != null) {
				// Contributo Atipica
				final BigDecimal imponibile = contribatipica.getImponibile();
				// The atypical contribution block is skipped unless its taxable amount is strictly
				// positive; zero, negative or null writes nothing.
				if (MathUtils.isGreaterThanZero(imponibile)) {
					final Element childCAtip = doc.createElement("ContribAtipica");
					childDPart.appendChild(childCAtip);
					final Element childImponCAt = doc.createElement("Imponibile");
					childCAtip.appendChild(childImponCAt);
					final Text textImponCAt = createTextNode(doc, needed(formatCurrencyRoundtoInteger(imponibile), "Imponibile contrib. atipica"));
					appendChild(childImponCAt, textImponCAt);
					final Element childContributoAtipica = doc.createElement("ContributoAtipica");
					childCAtip.appendChild(childContributoAtipica);
					final Text textContributoAtipica = createTextNode(doc, formatImportoConDec(contribatipica.getContributoatipica()));
					appendChild(childContributoAtipica, textContributoAtipica);
					// Dal and Al elements are always appended, but they stay empty when the
					// corresponding date is null.
					final Element childDalCAt = doc.createElement("Dal");
					childCAtip.appendChild(childDalCAt);
					if (contribatipica.getDal() != null) {
						final Text textDalCAt = createTextNode(doc, needed(ExportEmensBase.formatDate(contribatipica.getDal(), 6), "Dal contrib. atipica"));
						appendChild(childDalCAt, textDalCAt);
					}
					final Element childAlCAt = doc.createElement("Al");
					childCAtip.appendChild(childAlCAt);
					if (contribatipica.getAl() != null) {
						final Text textAlCAt = createTextNode(doc, needed(ExportEmensBase.formatDate(contribatipica.getAl(), 6), "Al contrib. atipica"));
						appendChild(childAlCAt, textAlCAt);
					}
					final Element childNumSettCAt = doc.createElement("NumSettimane");
					childCAtip.appendChild(childNumSettCAt);
					// Number of weeks uses the as-100 number format, the same one applied to
					// SettimaneUtiliDisp.
					final Text textNumSettCAt = createTextNode(doc, needed(ExportEmensBase.formatNumberAs100(contribatipica.getNumsettimane()), "Numsettimane"));
					appendChild(childNumSettCAt, textNumSettCAt);
				}
			}
			if (ListUtils.isNotEmpty(contribsindacalistaArray)) {
				// ContribSindacalisti
				final Element childCSindac = doc.createElement("ContribSindacalisti");
				childDPart.appendChild(childCSindac);
				for (final Contribsindacalista contrib : contribsindacalistaArray) {
					final Element childContrSindAn = doc.createElement("ContribSindAnno");
					childCSindac.appendChild(childContrSindAn);
					// The year becomes an attribute, not a child element, so each ContribSindAnno
					// is keyed by Anno.
					childContrSindAn.setAttribute("Anno", String.valueOf(contrib.getAnno()));
					final Element childImponCSA = doc.createElement("Imponibile");
					childContrSindAn.appendChild(childImponCSA);
					final Text textImponCSA = createTextNode(doc, needed(formatCurrencyRoundtoInteger(contrib.getImponibile()), "Imponibile contrib sindacalista"));
					childImponCSA.appendChild(textImponCSA);
					final Element childContributoSind = doc.createElement("ContributoSind");
					childContrSindAn.appendChild(childContributoSind);
					final Text textContributoSind = createTextNode(doc, formatImportoConDec(contrib.getContributosind()));
					appendChild(childContributoSind, textContributoSind);
					final Element childDalCSA = doc.createElement("Dal");
					childContrSindAn.appendChild(childDalCSA);
					// For union officials both dates are mandatory and are written
					// unconditionally, unlike the atypical contribution dates.
					final Text textDalCSA = createTextNode(doc, needed(ExportEmensBase.formatDate(contrib.getDal(), 5), "Dal contrib sindacalista"));
					appendChild(childDalCSA, textDalCSA);
					final Element childAlCSA = doc.createElement("Al");
					childContrSindAn.appendChild(childAlCSA);
					final Text textAlCSA = createTextNode(doc, needed(ExportEmensBase.formatDate(contrib.getAl(), 5), "Al  contrib sindacalista"));
					appendChild(childAlCSA, textAlCSA);
				}
			}
			if (contrattoriallineamento != null) {
				// ContrattoRiallineamento
				final Element childCRialli = doc.createElement("ContrattoRiallineamento");
				childDPart.appendChild(childCRialli);
				final Element childGInfMini = doc.createElement("GiorniInfMinimale");
				childCRialli.appendChild(childGInfMini);
				final Text textGInfMini = createTextNode(doc, needed(ExportEmensBase.formatNumber(contrattoriallineamento.getGiorniinfminimale()), "GiorniInfMinimale"));
				appendChild(childGInfMini, textGInfMini);
				final Element childQuReInfMini = doc.createElement("QuotaRetribInfMinimale");
				childCRialli.appendChild(childQuReInfMini);
				final Text textQuReInfMini = createTextNode(doc, needed(formatImportoConDec(contrattoriallineamento.getQuotaretribinfminimale()), "QuotaRetribInfMinimale"));
				appendChild(childQuReInfMini, textQuReInfMini);
			}
			if (lavdomicilio != null) {
				// Lavoro a domicilio
				final Element childLavDom = doc.createElement("LavDomicilio");
				childDPart.appendChild(childLavDom);
				final Element childInizComm = doc.createElement("InizioCommessa");
				childLavDom.appendChild(childInizComm);
				final Text textInizComm = createTextNode(doc, needed(ExportEmensBase.formatDate(lavdomicilio.getIniziocommessa(), 6), "InizioCommessa"));
				appendChild(childInizComm, textInizComm);
				final List<Settimana> settLavDomicilioArray = lavdomicilio.getSettimanaArray();
				if (ListUtils.isNotEmpty(settLavDomicilioArray)) {
					for (final Settimana settimana : settLavDomicilioArray) {
						// Weeks are created with the position's reference month and year, which
						// createSettimana needs to place each week in the declared period.
						createSettimana(settimana, childLavDom, pos_sub.getMeseriferimento(), pos_sub.getAnnoriferimento());
					}
				}
				// GiorniRetribuiti is optional and is left out when null rather than written as
				// zero.
				if (lavdomicilio.getGiorniretribuiti() != null) {
					final Element childGReLavDom = doc.createElement("GiorniRetribuiti");
					childLavDom.appendChild(childGReLavDom);
					final Text textGReLavDom = createTextNode(doc, ExportEmensBase.formatNumber(lavdomicilio.getGiorniretribuiti()));
					appendChild(childGReLavDom, textGReLavDom);
				}
				final List<Diffaccredito> lavdomicilioDiffaccreditoArray = lavdomicilio.getDiffaccreditoArray();
				if (ListUtils.isNotEmpty(lavdomicilioDiffaccreditoArray)) {
					for (final Diffaccredito diffaccredito : lavdomicilioDiffaccreditoArray) {
						createDifferenzeAccredito(diffaccredito, childLavDom);
					}
				}
			}
			if (dispintermittente != null) {
				// Disponibile intermittente
				final Element childDInterm = doc.createElement("DispIntermittenti");
				childDPart.appendChild(childDInterm);
				final Element childImpDisp = doc.createElement("ImportoDisp");
				childDInterm.appendChild(childImpDisp);
				final Text textImpDisp = createTextNode(doc, formatCurrencyRoundtoInteger(dispintermittente.getImporto()));
				appendChild(childImpDisp, textImpDisp);
				final Element childNSDisp = doc.createElement("NumSettimaneDisp");
				childDInterm.appendChild(childNSDisp);
				final Text textNSDisp = createTextNode(doc, ExportEmensBase.formatNumber(dispintermittente.getNumsettimane()));
				appendChild(childNSDisp, textNSDisp);
				// The weeks recognised by INPS are written in the as-100 format, while the plain
				// number of weeks uses formatNumber.
				final BigDecimal settUtili = dispintermittente.getSettimaneinps();
				final Element childSUDisp = doc.createElement("SettimaneUtiliDisp");
				childDInterm.appendChild(childSUDisp);
				final Text textSUDisp = createTextNode(doc, formatNumberAs100(settUtili));
				appendChild(childSUDisp, textSUDisp);
			}
			if (disp_somminist != null) {
				// Disponibile somministrati
				final Element childDispSomministrati = doc.createElement("DispSomministrati");
				childDPart.appendChild(childDispSomministrati);
				final Element childImportoDispSomm = doc.createElement("ImportoDispSomm");
				childDispSomministrati.appendChild(childImportoDispSomm);
				final Text textImportoDispSomm = createTextNode(doc, formatCurrencyRoundtoInteger(disp_somminist.getImporto()));
				appendChild(childImportoDispSomm, textImportoDispSomm);
			}
			final List<Convenzbilaterale> listConvbilat = particolare.getConvenzbilateraleArray();
			// ConvBilat is written only when at least one agreement amount is positive. The rows
			// are then aggregated and each key is read as a list holding the agreement code and
			// the period date.
			if (isAnyGreaterThanZero(listConvbilat)) {
				final Element childConvbilat = doc.createElement("ConvBilat");
				childDPart.appendChild(childConvbilat);
				Map<List<Object>, BigDecimal> mapConvbilatAggregato = Convenzbilaterale.aggrega(listConvbilat);
				for (Map.Entry<List<Object>, BigDecimal> entry : mapConvbilatAggregato.entrySet()) {
					List<Object> key = entry.getKey();
					Object obj1 = key.get(0);
					Object obj2 = key.get(1);
				    String idCodConv = (String) obj1;
				    // Only the first four characters of the code are exported; a code shorter than
				    // four characters would throw StringIndexOutOfBoundsException.
				    idCodConv = idCodConv.substring(0,4);
				    Date periodo = (Date)obj2;
					BigDecimal importo = entry.getValue();
					final Element childConv = doc.createElement("Conv");
					childConvbilat.appendChild(childConv);
				    final Element childCodConv = doc.createElement("CodConv");
				    childConv.appendChild(childCodConv);
				    final Text textCodConv = createTextNode(doc, idCodConv);
				    appendChild(childCodConv, textCodConv);
				    // An aggregated entry with zero or negative total still gets its Conv and
				    // CodConv elements, but no Importo child.
				    if(MathUtils.isGreaterThanZero(importo)){
				    	final Element childImporto = doc.createElement("Importo");
				    	childConv.appendChild(childImporto);
				    	childImporto.setAttribute("Periodo", formatDate(periodo, 4));
				    	final Text textImporto = createTextNode(doc, formatImportoConDec(importo));
				    	appendChild(childImporto, textImporto);
				    }
				}
			}
			if (formazcig != null) {
				// FormazCIG
				final Element childFormazcig = doc.createElement("FormazCIG");
				childDPart.appendChild(childFormazcig);
				// Both CorrenteFC and ArretratoFC are always appended, even when their amounts are
				// absent.
				final Element childCorrente = doc.createElement("CorrenteFC");
				childFormazcig.appendChild(childCorrente);
				final Element childArretrato = doc.createElement("ArretratoFC");
				childFormazcig.appendChild(childArretrato);
				final BigDecimal imponibile_fcc = formazcig.getImponibilefcc();
				final BigDecimal contributo_fcc = formazcig.getContributofcc();
				final BigDecimal imponibile_fca = formazcig.getImponibilefca();
				final BigDecimal contributo_fca = formazcig.getContributofca();
				final Element childImponibileFCC = doc.createElement("ImponibileFCC");
				childCorrente.appendChild(childImponibileFCC);
				final Text textImponibileFCC = createTextNode(doc, formatCurrencyRoundtoInteger(imponibile_fcc));
				appendChild(childImponibileFCC, textImponibileFCC);
				final Element childContributoFCC = doc.createElement("ContributoFCC");
				childCorrente.appendChild(childContributoFCC);
				final Text textContributoFCC = createTextNode(doc, formatImportoConDec(contributo_fcc));
				appendChild(childContributoFCC, textContributoFCC);
				final Element childImponibileFCA = doc.createElement("ImponibileFCA");
				childArretrato.appendChild(childImponibileFCA);
				final Text textImponibileFCA = createTextNode(doc, formatCurrencyRoundtoInteger(imponibile_fca));
				appendChild(childImponibileFCA, textImponibileFCA);
				final Element childContributoFCA = doc.createElement("ContributoFCA");
				childArretrato.appendChild(childContributoFCA);
				final Text textContributoFCA = createTextNode(doc, formatImportoConDec(contributo_fca));
				appendChild(childContributoFCA, textContributoFCA);
			}
			if (fondoSpeciale != null) {
				// Special funds are delegated to a separate builder that shares this document, so
				// its nodes can be appended to childDPart.
				final ExportEmensFondiSpeciali e = new ExportEmensFondiSpeciali(this.doc);
				e.createFondiSpeciali(pos_sub, particolare, childDPart);
			}
			if (premioRis != null) {
				final Element childPremioRis = doc.createElement("PremioRis");
				childDPart.appendChild(childPremioRis);
				final BigDecimal premioRisAz = premioRis.getPremiorisaz();
				final BigDecimal premioRisTerr = premioRis.getPremioristerr();
				// Both negotiated-adjustment values are fixed at null, so the CongNegPremioRis
				// branch below never runs as written.
				final BigDecimal congNegPraz = null;
				final BigDecimal congNegPrTerr = null;
				if (premioRisAz != null) {
					final Element childPremioRisAz = doc.createElement("PremioRisAz");
					childPremioRis.appendChild(childPremioRisAz);
					final Text textPremioRisAz = createTextNode(doc, formatCurrencyRoundtoInteger(premioRisAz));
					appendChild(childPremioRisAz, textPremioRisAz);
				}
				if (premioRisTerr != null) {
					final Element childPremioRisTerr = doc.createElement("PremioRisTerr");
					childPremioRis.appendChild(childPremioRisTerr);
					final Text textPremioRisTerr = createTextNode(doc, formatCurrencyRoundtoInteger(premioRisTerr));
					appendChild(childPremioRisTerr, textPremioRisTerr);
				}
				if (congNegPraz != null || congNegPrTerr != null) {
					final Element childCongNegPremioRis = doc.createElement("CongNegPremioRis");
					childPremioRis.appendChild(childCongNegPremioRis);
					if (congNegPraz != null) {
						final Element childCongNegPRAz = doc.createElement("CongNegPRAz");
						childCongNegPremioRis.appendChild(childCongNegPRAz);
						final Text textCongNegPRAz = createTextNode(doc, formatCurrencyRoundtoInteger(congNegPraz));
						appendChild(childCongNegPRAz, textCongNegPRAz);
					}
					if (congNegPrTerr != null) {
						final Element childCongNegPRTerr = doc.createElement("CongNegPRTerr");
						childCongNegPremioRis.appendChild(childCongNegPRTerr);
						final Text textCongNegPRTerr = createTextNode(doc, formatCurrencyRoundtoInteger(congNegPrTerr));
						appendChild(childCongNegPRTerr, textCongNegPRTerr);
					}
				}
			}
			// The flight allowance is looked up from the retribution record itself, not from
			// Datoparticolare, but it is still written only when Datoparticolare exists. When its
			// amount is null, the IndVolo50PerCento element is left empty.
			final Volo volo = Volo.get(dr);
			if (volo != null) {
				final Element childIndVolo50PerCento = doc.createElement("IndVolo50PerCento");
				childDPart.appendChild(childIndVolo50PerCento);
				final BigDecimal impIndVolo50PerCent = volo.getImportoind50percento();
				if (impIndVolo50PerCent != null) {
					final Element childImportoIndVolo50PerCento = doc.createElement("ImportoIndVolo50PerCento");
					childIndVolo50PerCento.appendChild(childImportoIndVolo50PerCento);
					final Text textIndVolo50PerCentoArr = createTextNode(doc, formatCurrencyRoundtoInteger(impIndVolo50PerCent));
					appendChild(childImportoIndVolo50PerCento, textIndVolo50PerCentoArr);
				}
			}
		}
	}

}
