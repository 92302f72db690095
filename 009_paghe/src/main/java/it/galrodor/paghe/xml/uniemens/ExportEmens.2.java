package it.galrodor.paghe.xml.uniemens;

import it.galrodor.common.logic.IExportable;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.Cigautorizzata;
import it.galrodor.paghe.logic.paghe.Ciginderoga;
import it.galrodor.paghe.logic.paghe.Cigord;
import it.galrodor.paghe.logic.paghe.Cigstraord;
import it.galrodor.paghe.logic.paghe.Congcigdacredito;
import it.galrodor.paghe.logic.paghe.Congcigdadebito;
import it.galrodor.paghe.logic.paghe.Congcigdaltro;
import it.galrodor.paghe.logic.paghe.Congcigfsolacredito;
import it.galrodor.paghe.logic.paghe.Congcigfsoladebito;
import it.galrodor.paghe.logic.paghe.Congcigoacredito;
import it.galrodor.paghe.logic.paghe.Congcigoadebito;
import it.galrodor.paghe.logic.paghe.Congcigoaltro;
import it.galrodor.paghe.logic.paghe.Congcigsacredito;
import it.galrodor.paghe.logic.paghe.Congcigsadebito;
import it.galrodor.paghe.logic.paghe.Congcigsaltro;
import it.galrodor.paghe.logic.paghe.Conguaglioasocred;
import it.galrodor.paghe.logic.paghe.Conguagliocig;
import it.galrodor.paghe.logic.paghe.DaAltrepartiteacredito;
import it.galrodor.paghe.logic.paghe.DaAltrepartiteadebito;
import it.galrodor.paghe.logic.paghe.DaAziendatfr;
import it.galrodor.paghe.logic.paghe.DaContribassistcontrat;
import it.galrodor.paghe.logic.paghe.DaDatiquadraturaretrcontr;
import it.galrodor.paghe.logic.paghe.DaFondointerprof;
import it.galrodor.paghe.logic.paghe.DaInfostat;
import it.galrodor.paghe.logic.paghe.DaPrestazbancari;
import it.galrodor.paghe.logic.paghe.DaRecuperopensbancari;
import it.galrodor.paghe.logic.paghe.DaRecuperoprestfondisol;
import it.galrodor.paghe.logic.paghe.DaVerspensbancari;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.Solidarieta;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Exports the company-level part of the Uniemens declaration as DOM elements. It works on the doc
 * and uniemens fields, which this class holds as state between calls.
 */
public class ExportEmens extends ExportEmensBase implements IExportable {
	
	private Document doc = null;
	private Uniemens uniemens = null;
	
	/**
	 * Builds the DenunciaAziendale element for one company, registration number and month/year,
	 * and appends it under childLDI. Nothing is appended when no Denunciaaziendale record exists
	 * for that key. Children are appended in a fixed order, and the XML sequence depends on it, so
	 * new blocks must go into the matching position.
	 */
	private void goDenunciaAziendale(Impresa impresa, int mese, int anno, String matricola, Element childLDI){

		Denunciaaziendale da = Denunciaaziendale.get(impresa, matricola, mese, anno);
		if (da != null){

			Element childDA = doc.createElement("DenunciaAziendale");
			childLDI.appendChild(childDA);

			if (Conversion.toBoolean(da.getRichiestacanc()) == true) {
				childDA.setAttribute("Elimina", "S");
				// This export call has a side effect on the record. When cancellation is
				// requested, besides marking the element with Elimina="S", it stamps the request
				// date on the Denunciaaziendale object with today's date.
				da.setRichiestacancdata(DateUtils.getTodayDate());
			}
			
			String idTipoRegolarizz = da.getIdtiporegolarizzaz();
			if (idTipoRegolarizz != null){
				childDA.setAttribute("TipoRegolarizz", "");
			}

			BigDecimal forzaAziendale = da.getForzaaziendale();
			Short numLav = da.getNumlavoratori();
			String idtrat = da.getIdtrattquotalav();

			// Data esecutivita' only for ex-Inpdap companies
			Impresa impr = da.getToImpresa();
			// The ex-Inpdap check uses the company linked to the declaration record, not the
			// impresa parameter.
			if (impr.isGestioneExInpdap()) {
				Date data = da.getDataesecutivita();
				if (data!=null){
					Element childDataEsec = doc.createElement("DataEsecutivita"); 
					childDA.appendChild(childDataEsec);
					Text textDataEsec = createTextNode(doc, formatDate(data, 6));
					appendChild(childDataEsec, textDataEsec);
				}
			}

			// TrattQuotaLav and NumLavoratori are always written, and their values are passed to
			// needed() with the tag name.
			Element childTrattQuota = doc.createElement("TrattQuotaLav"); 
			childDA.appendChild(childTrattQuota);
			Text textTratt = createTextNode(doc, needed(idtrat, "TrattQuotaLav"));
			appendChild(childTrattQuota, textTratt);
			
			Element childNumLav = doc.createElement("NumLavoratori"); 
			childDA.appendChild(childNumLav);
			Text textNumLav = createTextNode(doc, needed( formatNumber(numLav) , "NumLavoratori"));
			appendChild(childNumLav, textNumLav);

			// One InfoStat element is written per statistical record, each holding a type and a
			// count.
			List<DaInfostat> list = DaInfostat.getList(da);
			if (ListUtils.isNotEmpty(list)){
				for (DaInfostat infostat : list) {
					Short numstat = infostat.getNum();
					String idtipo = infostat.getIdtipoinfostat();
					Element childInfoStat = doc.createElement("InfoStat"); 
					childDA.appendChild(childInfoStat);
					Element childInfoStatTipo = doc.createElement("InfoStatTipo"); 
					childInfoStat.appendChild(childInfoStatTipo);
					Text textInfoStatTipo = createTextNode(doc, needed(idtipo, "InfoStatTipo"));
					appendChild(childInfoStatTipo, textInfoStatTipo);
					Element childInfoStatNum = doc.createElement("InfoStatNum"); 
					childInfoStat.appendChild(childInfoStatNum);
					Text textInfoStatNum = createTextNode(doc, needed( formatNumber(numstat), "InfoStatNum"));
					appendChild(childInfoStatNum, textInfoStatNum);
				}
			}

			Element childForzaAz = doc.createElement("ForzaAziendale"); 
			childDA.appendChild(childForzaAz);
			// ForzaAziendale is not written as stored. It is passed through fixForzaAziendale
			// together with the worker count read above.
			Text textForzaAz = createTextNode(doc, needed(fixForzaAziendale(forzaAziendale, numLav), "ForzaAziendale"));
			appendChild(childForzaAz, textForzaAz);

			DaFondointerprof fondoInterprof = DaFondointerprof.get(da);
			if (fondoInterprof != null) {
				Element elemFondoInter = doc.createElement("FondoInterprof");
				childDA.appendChild(elemFondoInter);
				// Up to two adhesions and two revocations can be written. The order is fixed:
				// adhesion 1, adhesion 2, revocation 1, revocation 2.
				if (fondoInterprof.isAdesione1()) {
					goAdesione(elemFondoInter, fondoInterprof, 1);
				}
				if (fondoInterprof.isAdesione2()) {
					goAdesione(elemFondoInter, fondoInterprof, 2);
				}
				if (fondoInterprof.isRevoca1()) {
					goRevoca(elemFondoInter, fondoInterprof, 1);
				}
				if (fondoInterprof.isRevoca2()) {
					goRevoca(elemFondoInter, fondoInterprof, 2);
				}
			}

			// One ContribAssistContrattuale element is written per record, pairing the association
			// code with the amount including decimals.
			List<DaContribassistcontrat> assistContrList = DaContribassistcontrat.getList(da);
			if (ListUtils.isNotEmpty(assistContrList)){
				for (DaContribassistcontrat assistContr : assistContrList) {
					BigDecimal importo = assistContr.getImporto();
					String idTipo = assistContr.getIdtipocontribassist();
					Element childAssistContr = doc.createElement("ContribAssistContrattuale"); 
					childDA.appendChild(childAssistContr);
					Element childCodAssociazione = doc.createElement("CodAssociazione"); 
					childAssistContr.appendChild(childCodAssociazione);
					Text textCodAssociazione = createTextNode(doc, needed(idTipo, "CodAssociazione"));
					appendChild(childCodAssociazione, textCodAssociazione);
					Element childImportoContributo = doc.createElement("ImportoContributo"); 
					childAssistContr.appendChild(childImportoContributo);
					Text textImportoContributo = createTextNode(doc, needed( formatImportoConDec(importo), "ImportoContributo"));
					appendChild(childImportoContributo, textImportoContributo);
				}
			}
			
			//
			// CIG
			//
			Conguagliocig congCig = Conguagliocig.get(da);
			// The CIG section is written only when a Conguagliocig record exists and it has at
			// least one authorization.
			if (congCig != null){
				List<Cigautorizzata> cigAutorizzataList = congCig.getCigautorizzataArray();
				if (ListUtils.isNotEmpty(cigAutorizzataList)) {
					Element childConguagliCIG = doc.createElement("ConguagliCIG");
					childDA.appendChild(childConguagliCIG);
					for (Cigautorizzata cigAutorizz : cigAutorizzataList) {
						String numAut = cigAutorizz.getNumautorizzazione();
						// Authorizations without a number are skipped entirely. They still leave
						// the ConguagliCIG wrapper in place, which was created as soon as the list
						// was non-empty.
						if (StringUtils.isNotEmpty(numAut)){
							Element childCIGAutorizzata = doc.createElement("CIGAutorizzata");
							childConguagliCIG.appendChild(childCIGAutorizzata);
							Element childNumAutorizzazione = doc.createElement("NumAutorizzazione");
							childCIGAutorizzata.appendChild(childNumAutorizzazione);
							Text textNumAutorizzazione = createTextNode(doc, numAut);
							appendChild(childNumAutorizzazione, textNumAutorizzazione);	
							Cigord cigOrd = Cigord.get(cigAutorizz);
							Cigstraord cigStraord = Cigstraord.get(cigAutorizz);
							Ciginderoga cigDeroga = Ciginderoga.get(cigAutorizz);
							Solidarieta sol = Solidarieta.get(cigAutorizz);
							// The branches are exclusive and checked in this order: ordinary,
							// extraordinary, in deroga, solidarity. If more than one is present
							// and isOk(), only the first is written under this authorization.
							if (cigOrd != null && cigOrd.isOk()) {
								Element childCIGOrd = doc.createElement("CIGOrd");
								childCIGAutorizzata.appendChild(childCIGOrd);
								List<Congcigoadebito> congCigoDebList = Congcigoadebito.getList(cigOrd);
								if (ListUtils.isNotEmpty(congCigoDebList)) {
									for (Congcigoadebito congCigoDeb : congCigoDebList) {
										// Debit rows with a null amount are skipped so that no
										// empty amount element is produced. The in-deroga branch
										// below has no such check.
										if (congCigoDeb.getImporto() != null) {
											Element childCongCIGOADebito = doc.createElement("CongCIGOADebito");
											childCIGOrd.appendChild(childCongCIGOADebito);								
											Element childCongCIGOCausAdd = doc.createElement("CongCIGOCausAdd");
											childCongCIGOADebito.appendChild(childCongCIGOCausAdd);
											Text textCongCIGOCausAdd = createTextNode(doc, congCigoDeb.getIdcausale());
											appendChild(childCongCIGOCausAdd, textCongCIGOCausAdd);
											Element childCongCIGOImpAdd = doc.createElement("CongCIGOImpAdd");
											childCongCIGOADebito.appendChild(childCongCIGOImpAdd);
											Text textCongCIGOImpAdd = createTextNode(doc, formatImportoConDec(congCigoDeb.getImporto()));
											appendChild(childCongCIGOImpAdd, textCongCIGOImpAdd);										
										}
									}
								}
								Congcigoacredito congCigoCred = Congcigoacredito.get(cigOrd);
								if (congCigoCred != null) {
									BigDecimal importo = congCigoCred.getImporto(); 
									List<Congcigoaltro> congCigoAltroList = congCigoCred.getCongcigoaltreArray();										
									// The credit element is created only if there is a total
									// amount or at least one other-cause row. This keeps an empty
									// CongCIGOACredito out of the output.
									if (importo != null || ListUtils.isNotEmpty(congCigoAltroList)) {
										Element childCongCIGOACredito = doc.createElement("CongCIGOACredito");
										childCIGOrd.appendChild(childCongCIGOACredito);
										if (importo != null) {
											Element childCongCIGOImporto = doc.createElement("CongCIGOImporto");
											childCongCIGOACredito.appendChild(childCongCIGOImporto);	
											Text textCongCIGOImporto = createTextNode(doc, formatImportoConDec(importo));
											appendChild(childCongCIGOImporto, textCongCIGOImporto);
										}					
										if (ListUtils.isNotEmpty(congCigoAltroList)) {
											for (Congcigoaltro congCigoAltro : congCigoAltroList) {
												if (congCigoAltro.getImporto() != null) {
													Element childCongCIGOAltre = doc.createElement("CongCIGOAltre");
													childCongCIGOACredito.appendChild(childCongCIGOAltre);
													Element childCongCIGOAltCaus = doc.createElement("CongCIGOAltCaus");
													childCongCIGOAltre.appendChild(childCongCIGOAltCaus);
													Text textCongCIGOAltCaus = createTextNode(doc, congCigoAltro.getIdcausale());
													appendChild(childCongCIGOAltCaus, textCongCIGOAltCaus);								
													Element childCongCIGOAltImp = doc.createElement("CongCIGOAltImp");
													childCongCIGOAltre.appendChild(childCongCIGOAltImp);
													Text textCongCIGOAltImp = createTextNode(doc, formatImportoConDec(congCigoAltro.getImporto()));
													appendChild(childCongCIGOAltImp, textCongCIGOAltImp);
												}
											}
										}							
									}
								}
							} else  if (cigStraord != null && cigStraord.isOk()) {
								Element childCIGStraord = doc.createElement("CIGStraord");
								childCIGAutorizzata.appendChild(childCIGStraord);
								List<Congcigsadebito> congCigsDebList = cigStraord.getCongcigsadebitoArray();
								if (ListUtils.isNotEmpty(congCigsDebList)) {
									for (Congcigsadebito congCigsDeb : congCigsDebList) {
										if (congCigsDeb.getImporto() != null) {
											Element childCongCIGSADebito = doc.createElement("CongCIGSADebito");
											childCIGStraord.appendChild(childCongCIGSADebito);								
											Element childCongCIGSCausAdd = doc.createElement("CongCIGSCausAdd");
											childCongCIGSADebito.appendChild(childCongCIGSCausAdd);
											Text textCongCIGSCausAdd = createTextNode(doc, congCigsDeb.getIdcausale());
											appendChild(childCongCIGSCausAdd, textCongCIGSCausAdd);
											Element childCongCIGSImpAdd = doc.createElement("CongCIGSImpAdd");
											childCongCIGSADebito.appendChild(childCongCIGSImpAdd);
											Text textCongCIGSImpAdd = createTextNode(doc, formatImportoConDec(congCigsDeb.getImporto()));
											appendChild(childCongCIGSImpAdd, textCongCIGSImpAdd);										
										}
									}
								}
								Congcigsacredito congCigsCred = Congcigsacredito.get(cigStraord);
								if (congCigsCred != null) {
									// Unlike the ordinary branch, CongCIGSACredito is appended
									// whenever a credit record exists. This happens even when it
									// ends up with no amount and no child rows.
									Element childCongCIGSACredito = doc.createElement("CongCIGSACredito");
									childCIGStraord.appendChild(childCongCIGSACredito);	
									if (congCigsCred.getImporto() != null) {
										Element childCongCIGSImporto = doc.createElement("CongCIGSImporto");
										childCongCIGSACredito.appendChild(childCongCIGSImporto);	
										Text textCongCIGSImporto = createTextNode(doc, formatImportoConDec(congCigsCred.getImporto()));
										appendChild(childCongCIGSImporto, textCongCIGSImporto);
									}					
									List<Congcigsaltro> congCigsAltList = congCigsCred.getCongcigsaltreArray();
									if (ListUtils.isNotEmpty(congCigsAltList)) {
										for (Congcigsaltro congCigsAlt : congCigsAltList) {
											if (congCigsAlt.getImporto() != null) {
												Element childCongCIGSAltre = doc.createElement("CongCIGSAltre");
												childCongCIGSACredito.appendChild(childCongCIGSAltre);
												Element childCongCIGSAltCaus = doc.createElement("CongCIGSAltCaus");
												childCongCIGSAltre.appendChild(childCongCIGSAltCaus);
												Text textCongCIGSAltCaus = createTextNode(doc, congCigsAlt.getIdcausale());
												appendChild(childCongCIGSAltCaus, textCongCIGSAltCaus);								
												Element childCongCIGSAltImp = doc.createElement("CongCIGSAltImp");
												childCongCIGSAltre.appendChild(childCongCIGSAltImp);
												Text textCongCIGSAltImp = createTextNode(doc, formatImportoConDec(congCigsAlt.getImporto()));
												appendChild(childCongCIGSAltImp, textCongCIGSAltImp);
											}
										}
									}							
								}
							} else  if (cigDeroga != null && cigDeroga.isOk()) {
								Element childCIGinDeroga = doc.createElement("CIGinDeroga");
								childCIGAutorizzata.appendChild(childCIGinDeroga);
								List<Congcigdadebito> congCigdDebList = Congcigdadebito.getList(cigDeroga);
								if (ListUtils.isNotEmpty(congCigdDebList)) {
									for (Congcigdadebito congCigdDeb : congCigdDebList) {
										Element childCongCIGDADebito = doc.createElement("CongCIGDADebito");
										childCIGinDeroga.appendChild(childCongCIGDADebito);								
										Element childCongCIGDCausAdd = doc.createElement("CongCIGDCausAdd");
										childCongCIGDADebito.appendChild(childCongCIGDCausAdd);
										Text textCongCIGDCausAdd = createTextNode(doc, congCigdDeb.getIdcausale());
										appendChild(childCongCIGDCausAdd, textCongCIGDCausAdd);
										Element childCongCIGDImpAdd = doc.createElement("CongCIGDImpAdd");
										childCongCIGDADebito.appendChild(childCongCIGDImpAdd);
										Text textCongCIGDImpAdd = createTextNode(doc, formatImportoConDec(congCigdDeb.getImporto()));
										appendChild(childCongCIGDImpAdd, textCongCIGDImpAdd);										
									}
								}
								Congcigdacredito congCigdCred = Congcigdacredito.get(cigDeroga);
								if (congCigdCred != null) {
									// The in-deroga credit element is likewise appended as soon as
									// the record exists, whatever its contents.
									Element childCongCIGDACredito = doc.createElement("CongCIGDACredito");
									childCIGinDeroga.appendChild(childCongCIGDACredito);	
									if (congCigdCred.getImporto()!= null) {
										Element childCongCIGDImporto = doc.createElement("CongCIGDImporto");
										childCongCIGDACredito.appendChild(childCongCIGDImporto);	
										Text textCongCIGDImporto = createTextNode(doc, formatImportoConDec(congCigdCred.getImporto()));
										appendChild(childCongCIGDImporto, textCongCIGDImporto);
									}					
									List<Congcigdaltro> congCigdAltList = congCigdCred.getCongcigdaltreArray();
									if (ListUtils.isNotEmpty(congCigdAltList)) {
										for (Congcigdaltro congCigdAlt : congCigdAltList) {
											Element childCongCIGDAltre = doc.createElement("CongCIGDAltre");
											childCongCIGDACredito.appendChild(childCongCIGDAltre);
											Element childCongCIGDAltCaus = doc.createElement("CongCIGDAltCaus");
											childCongCIGDAltre.appendChild(childCongCIGDAltCaus);
											Text textCongCIGDAltCaus = createTextNode(doc, congCigdAlt.getIdcausale());
											appendChild(childCongCIGDAltCaus, textCongCIGDAltCaus);								
											Element childCongCIGDAltImp = doc.createElement("CongCIGDAltImp");
											childCongCIGDAltre.appendChild(childCongCIGDAltImp);
											Text textCongCIGDAltImp = createTextNode(doc, formatImportoConDec(congCigdAlt.getImporto()));
											appendChild(childCongCIGDAltImp, textCongCIGDAltImp);
										}
									}							
								}
							} else  if (sol != null && sol.isOk()) {
								// Only the first debit and the first credit record of the
								// solidarity fund are exported, and any further entries are
								// ignored. FondoSol is appended only when at least one of the two
								// exists.
								Congcigfsoladebito congSolDeb = (Congcigfsoladebito) ListUtils.getFirst(Congcigfsoladebito.getList(sol));
								Congcigfsolacredito congSolCred = (Congcigfsolacredito) ListUtils.getFirst(Congcigfsolacredito.getList(sol));
								if (congSolDeb != null || congSolCred != null) {
									Element childSolidarieta = doc.createElement("FondoSol");
									childCIGAutorizzata.appendChild(childSolidarieta);
									if (congSolDeb != null) {
										Element childCongSolDeb = doc.createElement("CongFSolADebito");
										childSolidarieta.appendChild(childCongSolDeb);								
										Element childCongSolDebCaus = doc.createElement("CongFSolCausaleADebito");
										childCongSolDeb.appendChild(childCongSolDebCaus);
										Text textCongSolDebCaus = createTextNode(doc, congSolDeb.getIdcausale());
										appendChild(childCongSolDebCaus, textCongSolDebCaus);
										Element childCongSolImporto = doc.createElement("CongFSolImportoADebito");
										childCongSolDeb.appendChild(childCongSolImporto);
										Text textCongSolImporto = createTextNode(doc, formatImportoConDec(congSolDeb.getImporto()));
										appendChild(childCongSolImporto, textCongSolImporto);										
									}
									if (congSolCred != null) {
										Element childCongSolDeb = doc.createElement("CongFSolACredito");
										childSolidarieta.appendChild(childCongSolDeb);								
										Element childCongSolDebCaus = doc.createElement("CongFSolCausaleACredito");
										childCongSolDeb.appendChild(childCongSolDebCaus);
										Text textCongSolDebCaus = createTextNode(doc, congSolCred.getIdcausale());
										appendChild(childCongSolDebCaus, textCongSolDebCaus);
										Element childCongSolImporto = doc.createElement("CongFSolImportoACredito");
										childCongSolDeb.appendChild(childCongSolImporto);
										Text textCongSolImporto = createTextNode(doc, formatImportoConDec(congSolCred.getImporto()));
										appendChild(childCongSolImporto, textCongSolImporto);
									}
								}							
							}
						}	
					}
				}
			}

			// ASO CRED
			List<Conguaglioasocred> conguagliAsoCred = Conguaglioasocred.getList(da);
			// The ConguagliASOCred wrapper is written once for the whole list, with one
			// ASOCredApprovata per entry. Debit and credit are each optional within an entry.
			if (ListUtils.isNotEmpty(conguagliAsoCred)){
				Element childConguagliASOCred = doc.createElement("ConguagliASOCred");
				childDA.appendChild(childConguagliASOCred);
				for (Conguaglioasocred congAsoCred : conguagliAsoCred) {
					Element childASOCredApprovata = doc.createElement("ASOCredApprovata");
					childConguagliASOCred.appendChild(childASOCredApprovata);
					Element childNumApprovazioneASOCred = doc.createElement("NumApprovazioneASOCred");
					childASOCredApprovata.appendChild(childNumApprovazioneASOCred);
					Text textNumApprovazioneASOCred = createTextNode(doc, congAsoCred.getNumapprovazione());
					appendChild(childNumApprovazioneASOCred, textNumApprovazioneASOCred);
					// An entry with neither a debit nor a credit still produces ASOCredApprovata
					// carrying only its approval number.
					if (congAsoCred.getDebito() != null) {
						Element childCongASOCredADebito = doc.createElement("CongASOCredADebito");
						childASOCredApprovata.appendChild(childCongASOCredADebito);
						Element childCongASOCredImpAdd = doc.createElement("CongASOCredImpAdd");
						childCongASOCredADebito.appendChild(childCongASOCredImpAdd);
						Text textCongASOCredImpAdd = createTextNode(doc, formatImportoConDec(congAsoCred.getDebito()));
						appendChild(childCongASOCredImpAdd, textCongASOCredImpAdd);
					}
					if (congAsoCred.getCredito() != null) {
						Element childCongASOCredACredito = doc.createElement("CongASOCredACredito");
						childASOCredApprovata.appendChild(childCongASOCredACredito);
						Element childCongASOCredImporto = doc.createElement("CongASOCredImporto");
						childCongASOCredACredito.appendChild(childCongASOCredImporto);
						Text textCongASOCredImporto = createTextNode(doc, formatImportoConDec(congAsoCred.getCredito()));
						appendChild(childCongASOCredImporto, textCongASOCredImporto);									
					}
				}
			}

			DaAziendatfr aziendatfr = DaAziendatfr.get(da);
			if (aziendatfr != null) {
				Element childAziendaTFR = doc.createElement("AziendaTFR");
				childDA.appendChild(childAziendaTFR);
				// The recovery block is written whenever an AziendaTFR record exists. The two
				// payment blocks are written only when their flags are set.
				if (aziendatfr.isVersTfr1()) {
					goVersTfr(childAziendaTFR, aziendatfr, 1);
				}
				if (aziendatfr.isVersTfr2()) {
					goVersTfr(childAziendaTFR, aziendatfr, 2);
				}
				goRecuperoTfr(childAziendaTFR, aziendatfr);
			}

			// Bank pension blocks are emitted only for competence years up to and including 2012.
			// For 2013 onward the PrestazBancari section is skipped even if records exist.
			if (uniemens.getAnnoCompetenza() <= 2012) {
				DaPrestazbancari bancari = DaPrestazbancari.get(da);
				if (bancari != null){
					List<DaVerspensbancari> listVersPensBancari = DaVerspensbancari.getList(bancari);
					List<DaRecuperopensbancari> listRecuperoPensBancari = DaRecuperopensbancari.getList(bancari);

					// PrestazBancari is appended only if there is at least one payment or recovery
					// row. This avoids an empty wrapper.
					if (ListUtils.isNotEmpty(listVersPensBancari) || ListUtils.isNotEmpty(listRecuperoPensBancari)){
						Element childPrestazBancari = doc.createElement("PrestazBancari"); 
						childDA.appendChild(childPrestazBancari);

						if (ListUtils.isNotEmpty(listVersPensBancari)){
							for (DaVerspensbancari verspens : listVersPensBancari) {
								String idcausale = verspens.getIdcausaleverspens();
								BigDecimal importo = verspens.getImporto();
			
								Element childVersPensBancari = doc.createElement("VersPensBancari"); 
								childPrestazBancari.appendChild(childVersPensBancari);					
								Element childCausaleVersPens = doc.createElement("CausaleVersPens"); 
								childVersPensBancari.appendChild(childCausaleVersPens);
								Text textCausaleVersPens = createTextNode(doc, needed(idcausale, "CausaleVersPens"));
								appendChild(childCausaleVersPens, textCausaleVersPens);
								Element childImportoVersPens = doc.createElement("ImportoVersPens"); 
								childVersPensBancari.appendChild(childImportoVersPens);
								Text textImportoVersPens = createTextNode(doc, needed( formatImportoConDec(importo), "ImportoVersPens"));
								appendChild(childImportoVersPens, textImportoVersPens);
							}
						}
						
						if (ListUtils.isNotEmpty(listRecuperoPensBancari)){
							for (DaRecuperopensbancari pensbancari : listRecuperoPensBancari) {
								Element childRecuperoPensBancari = doc.createElement("RecuperoPensBancari"); 
								childPrestazBancari.appendChild(childRecuperoPensBancari);

								String idcausale = pensbancari.getIdcausalerecpens();
								BigDecimal importo = pensbancari.getImporto();

								Element childCausaleRecPens = doc.createElement("CausaleRecPens"); 
								childRecuperoPensBancari.appendChild(childCausaleRecPens);
								Text textCausaleRecPens = createTextNode(doc, needed(idcausale, "CausaleRecPens"));
								appendChild(childCausaleRecPens, textCausaleRecPens);
								Element childImportoRecPens = doc.createElement("ImportoRecPens"); 
								childRecuperoPensBancari.appendChild(childImportoRecPens);
								Text textImportoRecPens = createTextNode(doc, needed( formatImportoConDec(importo), "ImportoRecPens"));
								appendChild(childImportoRecPens, textImportoRecPens);
							}
						}
					}
				}
			}
				
			// One AltrePartiteADebito element is written per record. The cause and the debit sum
			// pass through needed(), while days, hours, employees and retribution are optional.
			List<DaAltrepartiteadebito> listPartiteADebito = DaAltrepartiteadebito.getAll(da);
			if ( ListUtils.isNotEmpty(listPartiteADebito)){
				for (DaAltrepartiteadebito partiteadebito : listPartiteADebito) {
					String idcausale = partiteadebito.getIdcausaleadebito();
					BigDecimal gg = partiteadebito.getNumgg();
					BigDecimal hh = partiteadebito.getNumore();
					Short dip = partiteadebito.getNumdip();
					BigDecimal retrib = partiteadebito.getRetribuzione();
					BigDecimal debit = partiteadebito.getSommaadebito();
					
			
					Element childAltrePartiteADebito = doc.createElement("AltrePartiteADebito"); 
					childDA.appendChild(childAltrePartiteADebito);

					Element childCausaleADebito = doc.createElement("CausaleADebito"); 
					childAltrePartiteADebito.appendChild(childCausaleADebito);
					Text textCausaleADebito = createTextNode(doc, needed(idcausale, "CausaleADebito"));
					appendChild(childCausaleADebito, textCausaleADebito);
					// Days take precedence over hours. When both are set, only NumGG is written
					// and NumOre is dropped.
					if (gg!=null){
						Element childNumGG = doc.createElement("NumGG"); 
						childAltrePartiteADebito.appendChild(childNumGG);
						// Days are written as an integer, while hours go through
						// formatNumberAs100. Retribution below is truncated to an integer, not
						// rounded.
						Text textNumGG = createTextNode(doc, formatNumberAsInteger(gg));
						appendChild(childNumGG, textNumGG);
					}
					else if (hh!=null){
						Element childNumOre = doc.createElement("NumOre");
						childAltrePartiteADebito.appendChild(childNumOre);
						Text textNumOre = createTextNode(doc, formatNumberAs100(hh));
						appendChild(childNumOre, textNumOre);
					}
					if (dip!=null){
						Element childNumDip = doc.createElement("NumDip");
						childAltrePartiteADebito.appendChild(childNumDip);
						Text textNumDip = createTextNode(doc, formatNumber(dip));
						appendChild(childNumDip, textNumDip);
					}
					if (retrib!=null){
						Element childRetribuzione = doc.createElement("Retribuzione");
						childAltrePartiteADebito.appendChild(childRetribuzione);
						Text textRetribuzione = createTextNode(doc, formatCurrencyTruncToInteger(retrib));
						appendChild(childRetribuzione, textRetribuzione);
					}
					Element childSommaADebito = doc.createElement("SommaADebito"); 
					childAltrePartiteADebito.appendChild(childSommaADebito);
					Text textSommaADebito = createTextNode(doc, needed( formatImportoConDec(debit), "SommaADebito"));
					appendChild(childSommaADebito, textSommaADebito);
				}
			}
			
			// One RecuperoPrestFondiSol element is written per record, each with a cause and an
			// amount.
			List<DaRecuperoprestfondisol> listRecupero = DaRecuperoprestfondisol.getList(da);
			if (ListUtils.isNotEmpty(listRecupero)){
				for (DaRecuperoprestfondisol recupero : listRecupero) {
					String idcausalae = recupero.getIdcausalerecprest();
					BigDecimal importo = recupero.getImportorecprest();
					Element childRecuperoPrestFondiSol = doc.createElement("RecuperoPrestFondiSol");
					childDA.appendChild(childRecuperoPrestFondiSol);
					Element childCausaleRecPrest = doc.createElement("CausaleRecPrest"); 
					childRecuperoPrestFondiSol.appendChild(childCausaleRecPrest);
					Text textCausaleRecPrest = createTextNode(doc, needed(idcausalae, "CausaleRecPrest"));
					appendChild(childCausaleRecPrest, textCausaleRecPrest);
					Element childImportoRecPrest = doc.createElement("ImportoRecPrest");
					childRecuperoPrestFondiSol.appendChild(childImportoRecPrest);
					Text textImportoRecPrest = createTextNode(doc, needed( formatImportoConDec(importo), "ImportoRecPrest"));
					appendChild(childImportoRecPrest, textImportoRecPrest);
				}
			}

			// One AltrePartiteACredito element is written per record, each with a cause and a
			// credit sum.
			List<DaAltrepartiteacredito> listAltrepartiteacredito = DaAltrepartiteacredito.getAll(da);
			if (ListUtils.isNotEmpty(listAltrepartiteacredito)){
				for (DaAltrepartiteacredito altreacredito : listAltrepartiteacredito) {
					String idcausale = altreacredito.getIdcausaleacredito();
					BigDecimal somma = altreacredito.getSommaacredito();
					Element childAltrePartiteACredito = doc.createElement("AltrePartiteACredito"); 
					childDA.appendChild(childAltrePartiteACredito);
					Element childCausaleACredito = doc.createElement("CausaleACredito"); 
					childAltrePartiteACredito.appendChild(childCausaleACredito);
					Text textCausaleACredito = createTextNode(doc, needed(idcausale, "CausaleACredito"));
					appendChild(childCausaleACredito, textCausaleACredito);
					Element childSommaACredito = doc.createElement("SommaACredito");
					childAltrePartiteACredito.appendChild(childSommaACredito);
					Text textSommaACredito = createTextNode(doc, needed( formatImportoConDec(somma), "SommaACredito"));
					appendChild(childSommaACredito, textSommaACredito);
				}
			}

			Short numDen = null;
			BigDecimal totDebito = null;
			BigDecimal totCredito = null;
			DaDatiquadraturaretrcontr quadratura = DaDatiquadraturaretrcontr.get(da);
			// DatiQuadraturaRetrContr is always emitted, even without a quadrature record. In that
			// case the three values stay null and are passed to needed() with their tag names.
			if (quadratura!=null){
				numDen = quadratura.getNumdenindiv();
    			totDebito = quadratura.getTotaleadebito();
    			totCredito = quadratura.getTotaleacredito();
    		}
			Element childDatiQuadraturaRetrContr = doc.createElement("DatiQuadraturaRetrContr"); 
			childDA.appendChild(childDatiQuadraturaRetrContr);
			Element childNumDenIndiv = doc.createElement("NumDenIndiv"); 
			childDatiQuadraturaRetrContr.appendChild(childNumDenIndiv);
			Text textNumDenIndiv = createTextNode(doc, needed( formatNumber(numDen), "NumDenIndiv"));
			appendChild(childNumDenIndiv, textNumDenIndiv);
			Element childTotaleADebito = doc.createElement("TotaleADebito"); 
			childDatiQuadraturaRetrContr.appendChild(childTotaleADebito);
			// The totals use the rounding-to-integer formatter, unlike the per-item amounts, which
			// keep decimals through formatImportoConDec.
			Text textTotaleADebito = createTextNode(doc, needed( formatCurrencyRoundtoInteger(totDebito), "TotaleADebito"));
			appendChild(childTotaleADebito, textTotaleADebito);
			Element childTotaleACredito = doc.createElement("TotaleACredito"); 
			childDatiQuadraturaRetrContr.appendChild(childTotaleACredito);
			Text textTotaleACredito = createTextNode(doc, needed( formatCurrencyRoundtoInteger(totCredito), "TotaleACredito"));
			appendChild(childTotaleACredito, textTotaleACredito);
		}
	}
	
}
