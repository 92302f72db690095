package it.galrodor.paghe.xml.uniemens;

import it.galrodor.common.logic.IExportable;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Diffaccredito;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Eventocig;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.paghe.logic.paghe.Pagdiretto;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Settimana;
import it.galrodor.paghe.logic.paghe.TfrIscrizioneprevobbl;
import it.galrodor.paghe.logic.paghe.Tipoidentmotivoutilizzo;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.types.SimpleResult;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class ExportEmens extends ExportEmensBase implements IExportable {

	private static final Logger LOGGER = Logger.getLogger(ExportEmens.class.getName());

	private Document doc = null;

	private Uniemens uniemens = null;

	/**
	 * @param iscriz can be null
	 */
	private SimpleResult check5(Posizionesubordinato pos_sub, TfrIscrizioneprevobbl iscriz, String idtiposcelta) {
		boolean bError = false;
		String txt = null;
		// Only choices T1 and T2 require an enrollment record; any other choice passes even when
		// iscriz is null. idtiposcelta must be non-null.
		if ( (idtiposcelta.equals("T1") || idtiposcelta.equals("T2")) && iscriz == null) {
			bError = true;
			txt = pos_sub.getToLavoratore().getCognomeNome() + ": ";
			txt += "La tipologia scelta per la destinazione del tfr è '" + idtiposcelta + "' ma non è presente alcun elemento TfrIscrizioneprevobbl";
		}
		// On success the message is null and the error flag is false.
		SimpleResult se = new SimpleResult(bError, txt);
		return se;		
	}

	/**
	 * Writes one DatiRetributiviMesePrecedente block per retribution record, in a fixed child
	 * order: type, theoretical pay, hours, weeks, days, credit differences, paid days, useful
	 * weeks/days, CIG events, special data. A null declaration or an empty list writes nothing.
	 */
	private void createDatiRetributiviMesePrec(Posizionesubordinato denuncia, Element childDI1) {
		if (denuncia != null) {
			List<Datoretributivo> datiretributivi = denuncia.getDatoretributivoArrayNoCache();
			if (ListUtils.isNotEmpty(datiretributivi)) {
				for (Datoretributivo dato : datiretributivi) {
					Element childDRetr = doc.createElement("DatiRetributiviMesePrecedente");
					childDI1.appendChild(childDRetr);
					
					if (dato.getIdinpstipolavoratore() != null) {
						Element childTipoLavDR = doc.createElement("TipoLavoratore");
						childDRetr.appendChild(childTipoLavDR);
						Text textTipoLavDR = createTextNode(doc, dato.getIdinpstipolavoratore());
						appendChild(childTipoLavDR, textTipoLavDR);
					}
					
					// This counts the weeks for which createSettimana reported a paid week. It is
					// used only to adjust SettimaneUtili below, so the week loop must run before
					// that block.
					int settRetribuite = 0;
					if (dato.getRetribteorica() != null) {
						Element childRetribteorica = doc.createElement("RetribTeorica");
						childDRetr.appendChild(childRetribteorica);
						Text textRetribteorica = createTextNode(doc, formatCurrencyRoundtoInteger(dato.getRetribteorica()));
						childRetribteorica.appendChild(textRetribteorica);
					}
					
					createOreLavorabili(childDRetr, denuncia);
					
						// Sport/entertainment workers get no Settimana elements. For part-time or
						// intermittent workers they report GiorniUtili instead of SettimaneUtili.
						if (!InpsTipolavoratore.isSportSpett(denuncia)) {
							List<Settimana> settArray = Settimana.getAll(dato, uniemens.isUniemensCig());
							if (ListUtils.isNotEmpty(settArray)) {
								for (Settimana settimana : settArray) {
									boolean isRetribuita = createSettimana(settimana, childDRetr, denuncia.getMeseriferimento(), denuncia.getAnnoriferimento());
									if (isRetribuita) {
										settRetribuite++;
									}
								}
							}
						}
					
					createGiorno(childDRetr, dato);

					List<Diffaccredito> diffAccreditoArray = Diffaccredito.getList(dato);
					if (diffAccreditoArray != null) {
						for (Diffaccredito diffaccredito : diffAccreditoArray) {
							createDifferenzeAccredito(diffaccredito, childDRetr);
						}
					}

					// GiorniRetribuiti is always written, even when the value is null; toString
					// decides the text in that case.
					Short gg = dato.getGiorniretribinps();

					Element childGRetrDR = doc.createElement("GiorniRetribuiti");
					childDRetr.appendChild(childGRetrDR);
					Text textGRetrDR = createTextNode(doc, toString(gg));
					appendChild(childGRetrDR, textGRetrDR);

					if (denuncia.isParttimeOrIntermittente()) {
						if (InpsTipolavoratore.isSportSpett(denuncia)) {
							Element childGiorniUtDR = doc.createElement("GiorniUtili");
							childDRetr.appendChild(childGiorniUtDR);
							Text textGiorniUtDR = createTextNode(doc, ExportEmensBase.formatNumberAs100(dato.getGiorniinps()));
							appendChild(childGiorniUtDR, textGiorniUtDR);
						} else {
							BigDecimal settUtili = dato.getSettimaneinps();
							if (settUtili != null) {
								// A positive fraction below one (for example 0.5) is passed to
								// fixSettUtili together with the count of paid weeks from the loop
								// above. That count stays zero for the sport/entertainment case,
								// which never reaches this branch anyway.
								if (MathUtils.isGreaterThanZero(settUtili) && MathUtils.isLessThanUno(settUtili)) {
									settUtili = fixSettUtili(settUtili, settRetribuite);
								}
								Element childSettUtDR = doc.createElement("SettimaneUtili");
								childDRetr.appendChild(childSettUtDR);
								Text textSettUtDR = createTextNode(doc, ExportEmensBase.formatNumberAs100(settUtili));
								appendChild(childSettUtDR, textSettUtDR);
							} else {
								String str = "Probabile errore: il lavoratore è a tempo parziale ma non è possibile recuperare le informazioni relative alle settimane utili per il calcolo della pensione";
								LOGGER.log(Level.SEVERE, str);
							}
						}								
					}
					
					createEventiCig(dato, childDRetr);

					// Special data is appended last and only when a linked record exists.
					if (dato.getToDatoparticolare() != null) {
						createDatiParticolariMesePrec(denuncia, dato, childDRetr);
					}
				}
			}
		}
	}

	
	
	/**
	 * Writes one InfoAggCausaliContrib per additional causale of the record. The
	 * TipoIdentMotivoUtilizzo attribute is set only when an identification type is linked.
	 */
	private void createInfoAggCausaliContrib(Datoretributivo dato, Element childDRetr) {
		List<DrCausalecontribagg> infoAggList = DrCausalecontribagg.getAll(dato);
		if (ListUtils.isNotEmpty(infoAggList)) {
			for (DrCausalecontribagg infoAgg : infoAggList) {
				DrTipocausalecontribagg causale = infoAgg.getToTipocausalecontribagg();
				Short mese = infoAgg.getMese();
				Integer anno = infoAgg.getAnno();
				Tipoidentmotivoutilizzo tipoIdent = infoAgg.getToTipoidentmotivoutilizzo();
				boolean bContinue = false;
				// In a CIG-type Uniemens, only causali in the ANF adjustment list are exported.
				// Otherwise every causale is written.
				if (uniemens.isUniemensCig()) {
					bContinue = ListUtils.isElementInArray(DrTipocausalecontribagg.getListConguagliAnf(), causale);
				} else {
					bContinue = true;
				}
				if (bContinue) {
					String motivo = infoAgg.getMotivo();
					// When the motivo holds an amount, it is reformatted as a rounded integer
					// currency value. A non-numeric string makes the BigDecimal constructor throw
					// NumberFormatException.
					if (infoAgg.isMotivoImporto()) {
						if (StringUtils.isNotEmpty(motivo)) {
							BigDecimal importoRetrib = new BigDecimal(motivo);
							motivo = formatCurrencyRoundtoInteger(importoRetrib);
						}
					}
					
					Element childInfoAggCausaliContrib = doc.createElement("InfoAggCausaliContrib");		
					childDRetr.appendChild(childInfoAggCausaliContrib);
					
					Element childCodiceCausale = doc.createElement("CodiceCausale");
					childInfoAggCausaliContrib.appendChild(childCodiceCausale);
					Text textCodiceCausale = createTextNode(doc, causale.getIdcausale() );
					appendChild(childCodiceCausale, textCodiceCausale);
					
					List<String> tokens = null;
					// A single code or any other text stays as one token, so one
					// IdentMotivoUtilizzoCausale is written. Only a list of two or more
					// 16-character blocks produces one element per code.
					if (isCfList(motivo)) {
						tokens = getCfList(motivo);
					} else {
						tokens = new ArrayList<String>();
						tokens.add(motivo); 
					}
					for (String token : tokens) {
						Element childIdentMotivoUtilizzoCausale = doc.createElement("IdentMotivoUtilizzoCausale");
						if (tipoIdent != null) {
							childIdentMotivoUtilizzoCausale.setAttribute("TipoIdentMotivoUtilizzo", tipoIdent.getIdtipoidentmotivoutilizzo());
						}
						childInfoAggCausaliContrib.appendChild(childIdentMotivoUtilizzoCausale);
						Text textIdentMotivoUtilizzoCausale = createTextNode(doc, token);
						appendChild(childIdentMotivoUtilizzoCausale, textIdentMotivoUtilizzoCausale);
					}

					Element childAnnoMeseRif = doc.createElement("AnnoMeseRif");
					childInfoAggCausaliContrib.appendChild(childAnnoMeseRif);
					Text textAnnoMeseRif = createTextNode(doc, formatYearMonth(anno, mese));
					appendChild(childAnnoMeseRif, textAnnoMeseRif);
					
					BigDecimal base = infoAgg.getBase();
					// BaseRif is written only for a strictly positive base. Zero or negative bases
					// omit the element.
					if (MathUtils.isGreaterThanZero(base)) {
						Element childBaseRif = doc.createElement("BaseRif");
						childInfoAggCausaliContrib.appendChild(childBaseRif);
						Text textImportoAnnoMeseRif = createTextNode(doc, formatCurrencyRoundtoInteger(infoAgg.getBase()));
						appendChild(childBaseRif, textImportoAnnoMeseRif);
					}

					Element childImportoAnnoMeseRif = doc.createElement("ImportoAnnoMeseRif");
					childInfoAggCausaliContrib.appendChild(childImportoAnnoMeseRif);
					Text textImportoAnnoMeseRif = createTextNode(doc, formatImportoConDec(infoAgg.getImportoannomeserif()));
					appendChild(childImportoAnnoMeseRif, textImportoAnnoMeseRif);
				}
			}	
		}
	}


	
	/**
	 * Suddivide la stringa in ingresso in blocchi di 16 caratteri (codici fiscali), eventualmente separati da virgola.
	 * Se la stringa contiene virgole e il numero di blocchi trovati non corrisponde al numero di virgole + 1,
	 * mostra un avviso e solleva una RuntimeException.
	 * @param string
	 * @return la lista dei blocchi di 16 caratteri trovati
	 */
	public static List<String> getCfList(String string) {
		// Each match takes any 16 characters, letters or not, plus at most one trailing comma. A
		// trailing fragment shorter than 16 characters is dropped, so "AAAAAAAAAAAAAAAAB" gives
		// one token and the "B" is lost. A plain 32-character string with no commas yields two
		// tokens.
		String regex = "([\\w\\W]{16}),{0,1}";
		List<String> list = new ArrayList<String>();		 
		Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);
		Matcher matcher = pattern.matcher(string);
		while (matcher.find()) { // find the next match
			System.out.println("Full match: " + matcher.group(0));
	        for (int i = 1; i <= matcher.groupCount(); i++) {
	            System.out.println("Group " + i + ": " + matcher.group(i));
	            list.add(matcher.group(i));
	        }
		}
		// The consistency check runs only when commas are present: with two commas there must be
		// exactly three blocks. Without commas any length passes, and an empty or short string
		// returns an empty list.
		int commas = StringUtils.countCharOccurrences(string, ',');
		if (commas > 0) {
			if (list.size() != commas + 1) {
				String error = "Probabile errore nella casuale : " + string;
				Global.showWarning(error);
				throw new RuntimeException(error);
			}
		}
		return list;
	}

	/**
	 * Controlla quanto vale la funzione getCfList: se restituisce più di un elemento significa che si tratta di più di un codice fiscale.
	 * @param motivo
	 * @return true se la stringa contiene più di un codice fiscale
	 */
	private boolean isCfList(String motivo) {
		// getCfList runs on every motivo, so a malformed comma list throws here, before any
		// element for this causale is written. A null motivo is passed straight to the matcher.
		return ListUtils.getSize(getCfList(motivo)) > 1;
	}

	private void createEventiCig(Datoretributivo dato, Element childDRetr) {
		List<Eventocig> eventiCigList = Eventocig.getList(dato);
		// Events are exported when the declaration is a CIG Uniemens, or when no CIG absence of
		// this record is paid directly. A non-CIG Uniemens with direct-payment absences gets no
		// GestioneEventiCIG block.
		if ( (ListUtils.isNotEmpty(eventiCigList)) && (uniemens.isUniemensCig() || !dato.isAlmenoUnaAssenzaCigAPagDiretto()) ) {
			Element chiledGestioneEventiCIG = doc.createElement("GestioneEventiCIG");
			childDRetr.appendChild(chiledGestioneEventiCIG);
			for (Eventocig eventoCIG : eventiCigList) {
				
				Element chiledEventoCIG = doc.createElement("EventoCIG");
				chiledGestioneEventiCIG.appendChild(chiledEventoCIG);
				
				// Every event must have a type; a null type fails here before anything is appended
				// for the event.
				String tipo = eventoCIG.getToTipoeventocig().getIdtipoeventocig();
				
				Element childIdentEventoCIG = doc.createElement("IdentEventoCIG");
				chiledEventoCIG.appendChild(childIdentEventoCIG);
				childIdentEventoCIG.setAttribute("TipoEventoCIG", tipo);
				Text textIdentEventoCIG = createTextNode(doc, eventoCIG.getIdeventocig());
				appendChild(childIdentEventoCIG, textIdentEventoCIG);
				
				// Did non ancora gestito: il blocco seguente non viene mai prodotto
				Object did = null;
				if (did != null) {
					Element childDid = doc.createElement("Did");
					chiledEventoCIG.appendChild(childDid);

					Short presenzaDid = null;
					Element childPresenzaDid = doc.createElement("PresenzaDid");
					childDid.appendChild(childPresenzaDid);
					Text textPresenzaDid = createTextNode(doc, formatYesNo(presenzaDid));
					appendChild(childPresenzaDid, textPresenzaDid);

					List<String> qualifiche = null;
					if (ListUtils.isNotEmpty(qualifiche)) {
						for (String qualifica : qualifiche) {
							Element childQualificaProf = doc.createElement("QualProf");
							childDid.appendChild(childQualificaProf);
							Text textQualProf = createTextNode(doc, qualifica);
							appendChild(childQualificaProf, textQualProf);
						}
					}
				}

				// Every child of PagDiretto below is optional and is written only when its value
				// is non-null, so an empty PagDiretto element is possible.
				Pagdiretto pagdiretto = Pagdiretto.get(eventoCIG);
				if (pagdiretto != null) {
					Element childPagDiretto = doc.createElement("PagDiretto");
					chiledEventoCIG.appendChild(childPagDiretto);

					String iban = pagdiretto.getIban(dato.getToPosizionelavoratore().getToPersonafisica());
					if (iban != null) {
						Element childIBAN = doc.createElement("IBAN");
						childPagDiretto.appendChild(childIBAN);
						// The IBAN is upper-cased before output, so stored lowercase values export
						// uniformly.
						Text textIBAN = createTextNode(doc, iban.toUpperCase());
						appendChild(childIBAN, textIBAN);
					}

					String codsindacale = pagdiretto.getIdtiposindacato();
					if (codsindacale != null) {
						Element childCodSindacale = doc.createElement("CodSindacale");
						childPagDiretto.appendChild(childCodSindacale);
						Text textCodSindacale = createTextNode(doc, codsindacale);
						appendChild(childCodSindacale, textCodSindacale);
					}

					BigDecimal impanf = pagdiretto.getImpanf();
					if (impanf != null) {
						Element childImpANF = doc.createElement("ImpANF");
						// The two ImpANF elements share a name and differ only by the TipoImporto
						// attribute, with 0035 for the ANF amount and 0036 for the increase. The
						// appending order fixes their order in the output.
						childImpANF.setAttribute("TipoImporto", "0035");
						childPagDiretto.appendChild(childImpANF);
						Text textImpANF = createTextNode(doc, formatImportoConDec(impanf));
						appendChild(childImpANF, textImpANF);
					}

					BigDecimal magganf = pagdiretto.getMagganf();
					if (magganf != null) {
						Element childImpANF = doc.createElement("ImpANF");
						childImpANF.setAttribute("TipoImporto", "0036");
						childPagDiretto.appendChild(childImpANF);
						Text textImpANF = createTextNode(doc, formatImportoConDec(magganf));
						appendChild(childImpANF, textImpANF);
					}

					BigDecimal trattpens = pagdiretto.getTrattpens();
					if (trattpens != null) {
						Element childTrattPens = doc.createElement("TrattPens");
						childPagDiretto.appendChild(childTrattPens);
						Text textTrattPens = createTextNode(doc, formatImportoConDec(trattpens));
						appendChild(childTrattPens, textTrattPens);
					}

					Short detrazlavdip = pagdiretto.getDetrazlavdip();
					if (detrazlavdip != null) {
						Element childDetrazLavDip = doc.createElement("DetrazLavDip");
						childPagDiretto.appendChild(childDetrazLavDip);
						Text textDetrazLavDip = createTextNode(doc, formatYesNo(detrazlavdip));
						appendChild(childDetrazLavDip, textDetrazLavDip);
					}

					Short detrazcarichiFam = pagdiretto.getDetrazcarichifam();
					if (detrazcarichiFam != null) {
						Element childCarichiFam = doc.createElement("DetrazCarichiFam");
						childPagDiretto.appendChild(childCarichiFam);
						Text textchildCarichiFam = createTextNode(doc, formatYesNo(detrazcarichiFam));
						appendChild(childCarichiFam, textchildCarichiFam);
					}
				}
			}
		}
	}

}
