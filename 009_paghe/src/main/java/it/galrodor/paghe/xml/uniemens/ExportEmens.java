package it.galrodor.paghe.xml.uniemens;

import it.galrodor.common.logic.IExportable;
import it.galrodor.export.ExportXmlFormat;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Entepubblico;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.SedeimpresaCodinpslav;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.UnexpectedValueException;
import it.galrodor.paghe.logic.paghe.DmagTipomanodopera;
import it.galrodor.paghe.logic.paghe.InpsAliquotacollaboratore;
import it.galrodor.paghe.logic.paghe.InpsAliquotacolldettaglio;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.paghe.logic.paghe.UniemensPosizione;
import it.galrodor.paghe.xml.XmlUtils;
import it.galrodor.paghe.xml.uniemens.yuri.PosDMag;
import it.galrodor.util.lang.ListUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Builds the INPS "Emens" XML export for a company, covering its employee and
 * parasubordinate positions, the file output and the text export.
 */
public class ExportEmens extends ExportEmensBase implements IExportable {

	private static final Logger LOGGER = Logger.getLogger(ExportEmens.class.getName());

	private static final int MESE_CORRENTE = 1;
	private static final int MESE_PRECEDENTE = -1;
	private static final int ANNO_DMAG_IN_UNIEMENS = 2020;
	private static final String QUALIFICA_A = "A";
	private static final String QUALIFICA_B = "B";
	protected static final boolean NON_IMPLEMENTATO = false;

	public static final String NAME_REPORT = "Emens";

	public enum TipoCodiceContratto {
		INPS("01"),
		CNEL("02");

		private String cod = null;

		TipoCodiceContratto(String cod) {
			this.cod = cod;
		}

		@Override
		public String toString() {
			return cod;
		}
	}
	
	private Document doc = null;
	private Uniemens uniemens = null;
	private Set<String> posContribList = null;
	private static boolean sendDestTfr = false;
	private static boolean sendDestTfrAsked = false;

		
	public ExportEmens(Uniemens _uniemens) {
		super();
		uniemens = _uniemens;
		// The flag is static and shared by every instance, so each new export resets it and starts
		// with it unset.
		sendDestTfrAsked = false;
		setName(NAME_REPORT);
		String _filename = NAME_REPORT + ".xml";
		setFileNameWithoutPath(_filename);
		String path = Global.getEmensDirFullName();
		setPath(path);
	}
	
	public List<String> build() {
		return go_real(getFullFileName());
	}
	
	public void exportToFile() {
		// A null document and a document with no child nodes get different warnings; only a
		// document with content is written to disk.
		if (doc == null) {
			Global.showWarning("Errore non specificato");
		} else if (!doc.hasChildNodes()) {
			Global.showWarning("Errore durante l'elaborazione");
		} else {
			try {
				ExportXmlFormat.writeXmlFile(doc, getFullFileName());
			} catch (Exception e) {
				// A write failure is only printed, and the caller is not told.
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * Returns null when serialisation fails, and also when the document was never built.
	 */
	public String exportToString() {
		String str = null;
		try {
			str = XmlUtils.getXml(doc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public void goAgain(Impresa impresa, Element root) throws UnexpectedValueException {
		final Element childAZ1 = doc.createElement("Azienda");
		root.appendChild(childAZ1);

		final Element childAMD = doc.createElement("AnnoMeseDenuncia");
		childAZ1.appendChild(childAMD);
		// The formatted reporting date must be exactly 7 characters.
		final Text textAMD = createTextNode(doc, needed(formatDate(uniemens.getDate(), 4), "Azienda - AnnoMeseDenuncia", 7));
		appendChild(childAMD, textAMD);

		final Element childCFA = doc.createElement("CFAzienda");
		childAZ1.appendChild(childCFA);
		final Text textCFA = createTextNode(doc, needed(formatString(impresa.getCfOrPiva()), "CFAzienda", 11, 16));
		appendChild(childCFA, textCFA);

		final Element childRSA = doc.createElement("RagSocAzienda");
		childAZ1.appendChild(childRSA);
		// The name is cut to 50 characters before the length check, so only a name shorter than 2
		// characters can fail that check.
		final Text textRSA = createTextNode(doc, needed(substring(formatString(impresa.getDenominazione()), 0, 50), "RagSocAzienda", 2, 50));
		appendChild(childRSA, textRSA);

		// This set drives both the check below and the loop that writes one PosContributiva
		// element per matricola.
		posContribList = uniemens.getMatricoleFromPosSub(impresa);

		askSomeQuestions();

		// A true result means some matricole are not associated with the company. In that case all
		// content below is skipped, and the Azienda element keeps only its reporting date, fiscal
		// code and company name.
		boolean bError = checkMatricolePosizioni(impresa, uniemens.getMeseCompetenza(), uniemens.getAnnoCompetenza(), posContribList);
		if (!bError) {
			if (ListUtils.isNotEmpty(posContribList)) {
				for (String matricola : posContribList) {
					// Null, empty and all-zero matricole are recorded as errors and get no
					// PosContributiva element.
					if (matricola == null) {
						addError("Matricola Inps assente per l'azienda " + impresa.getDenominazione());
						continue;
					} else if (matricola.equals("")) {
						addError("Nessuna matricola Inps per l'azienda " + impresa.getDenominazione());
						continue;
					} else if (matricola.equals("0000000000") && !impresa.isGestioneAgricoltura()) {
						addError("Matricola Inps " + matricola + " non valida per l'azienda " + impresa.getDenominazione());
						continue;
					} else if (matricola.equals("0000000000") && impresa.isGestioneAgricoltura()) {
						LOGGER.log(Level.INFO, "Skip...");
						continue;
					}

					final Element elemPosContrib = doc.createElement("PosContributiva");
					childAZ1.appendChild(elemPosContrib);

					final String idcomposizione = uniemens.getTipoUniemens().getIdtipocomposizione();
					elemPosContrib.setAttribute("Composizione", idcomposizione);

					// Matricola
					final Element childMatr = doc.createElement("Matricola");
					elemPosContrib.appendChild(childMatr);
					// The matricola must be exactly 10 characters.
					final Text textMatr = doc.createTextNode(needed(matricola, "Matricola", 10));
					childMatr.appendChild(textMatr);

					// PosizioniIndividuali
					final Set<Posizionesubordinato> posSubList = uniemens.getPosizioniSub(matricola);
					if (ListUtils.isNotEmpty(posSubList)) {
						for (final Posizionesubordinato posSub : posSubList) {
							// Positions flagged for exclusion produce no individual report, and
							// the current position is not updated for them.
							if (posSub.isDaEscludereDaUniemens()) {
								continue;
							}
							final Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
							// This is set before each report, so state kept in the base class
							// refers to the position being written.
							setCurrentPos(posLav);
							final UniemensPosizione emensPos = UniemensPosizione.get(uniemens, posLav);
							if (emensPos != null) {
								goDenunciaIndividuale(emensPos, elemPosContrib);
							}
						}
					}

					// The CIG variant carries only individual reports and no company-level report.
					if (!uniemens.isUniemensCig()) {
						final int mese = uniemens.getMeseCompetenza();
						final int anno = uniemens.getAnnoCompetenza();
						goDenunciaAziendale(impresa, mese, anno, matricola, elemPosContrib);
					}
				} // END FOR LISTA MATRICOLE
			}

			@SuppressWarnings("deprecation")
			final Set<Posizioneparasubordinato> listPosPara = uniemens.getPosizioniParaFromPojo(impresa);
			if (ListUtils.isNotEmpty(listPosPara)) {
				// The element is created only when at least one parasubordinate position exists,
				// so empty lists are never emitted.
				final Element childLColl = doc.createElement("ListaCollaboratori");
				childAZ1.appendChild(childLColl);
				{
					final Element childCAP = doc.createElement("CAP"); // document senza namespace
					childLColl.appendChild(childCAP);
					final Text textCAP = createTextNode(doc, impresa.getCapResidenzaODomicilioFiscale());
					appendChild(childCAP, textCAP);

					final Element childISTAT = doc.createElement("ISTAT");
					childLColl.appendChild(childISTAT);
					// The ATECO code is requested with the fixed value 2025, whatever the
					// reporting year.
					final Text textISTAT = createTextNode(doc, formatAteco(impresa.getToCodIstatAttivitaEconomica(2025)));
					appendChild(childISTAT, textISTAT);
				}

				final Iterator<Posizioneparasubordinato> iterPos = listPosPara.iterator();
				while (iterPos.hasNext()) {
					final Posizioneparasubordinato posPara = iterPos.next();
					final Posizionelavoratore posLav = posPara.getToPosizionelavoratore();
					setCurrentPos(posLav);
					
					goDenunciaCollaboratore(childLColl, posPara);
					posLav.getFirstDatoRetributivo();
					// Spezzo l'invio UniEmens per i collaboratori Sportivi
					if (posPara.isSportivo() && posPara.isSportivoPrivoAltraCoperturaPrevidenz()){
						final InpsTiporapporto tipoRaporto =  posPara.getToInpsTiporapporto();
						final InpsTiporapporto tipoRaporto2 =  tipoRaporto.getUlteriorePerSportivo();
						final InpsAliquotacolldettaglio aliquotaCollDett2 = tipoRaporto.getAliquotaDettaglioAggiuntiva(posPara.getAnnoriferimento());
						InpsAliquotacollaboratore aliquotaColl2 = null;
						if (aliquotaCollDett2 != null){
							// This stays null when the relationship type has no additional rate
							// detail for that year, and null is then passed on.
							aliquotaColl2 = aliquotaCollDett2.getAliquota();
						}
						if(posPara.isSportivoPrivoAltraCoperturaPrevidenz()){
							goDenunciaCollaboratoreSport(childLColl, posPara, tipoRaporto2, aliquotaColl2);
						}
					}
				}
			}

			if (impresa.isGestioneExInpdap()) {
				final Entepubblico ente = Entepubblico.get(impresa.getToPersonagiuridica());
				ListaPosPaXml.fillListPosPa(childAZ1, doc, uniemens, ente);
			}

			// Posizioni DMag per i due tipi di manodopera
			if (impresa.isGestioneAgricoltura() && uniemens.getAnnoCompetenza() >= ANNO_DMAG_IN_UNIEMENS) {
				final PosDMag posDMag = new PosDMag();
				//si passano tutti i subordinati che possono avere una posizione Dmag nella gestione
				final Set<Subordinato> subordinatiAgriSelFromPojo = uniemens.getSubordinatiAgriFromPojo(impresa);
				// Both calls get the same subordinate set and period and differ only in the
				// manodopera type (1, then 2). The order of the calls decides the order of the
				// lists in the XML.
				posDMag.fillListPosDMag(doc, childAZ1, impresa, subordinatiAgriSelFromPojo, uniemens.getMeseCompetenza(), uniemens.getAnnoCompetenza(), false, DmagTipomanodopera.get(1));
				posDMag.fillListPosDMag(doc, childAZ1, impresa, subordinatiAgriSelFromPojo, uniemens.getMeseCompetenza(), uniemens.getAnnoCompetenza(), false, DmagTipomanodopera.get(2));
			}			
		}
	}
		
	private void setCurrentPos(Posizionelavoratore posLav) {
		currentPosLav = posLav;		
	}
	
	/**
	 * Verifica che le matricole Inps usate nelle posizioni siano associate all'azienda.
	 * Le matricole non associate vengono segnalate come errori, insieme ai lavoratori
	 * e alle posizioni mensili che le usano.
	 * 
	 * @return true se almeno una matricola non risulta associata all'azienda
	 */
	private boolean checkMatricolePosizioni(Impresa impresa, int mese, int anno, Set<String> posContribList) {
		boolean b = false;
		Set<String> matricole = SedeimpresaCodinpslav.getListMatricole(impresa); 
		// These are the matricole used by positions that are not among those associated with the
		// company's sites. An empty result means no error.
		List<String> diff = ListUtils.differ(new ArrayList<String>(posContribList), new ArrayList<String>(matricole));
		if (ListUtils.isNotEmpty(diff)) {
			b = true;
			for (String matricola : diff) {
				String error = "L'utilizzo della matricola Inps " + matricola + " non è corretto perchè non è stata associata ad alcun datore di lavoro (seguono maggiori informazioni).";
				addError(error);
			}
			// After the per-matricola errors come the workers and then the monthly positions that
			// use them, so the error list gives context for each bad matricola.
			List<Lavoratore> lavoratori = Lavoratore.getListForMatricola(ListUtils.listToSet(diff));
			if (ListUtils.isNotEmpty(lavoratori)) {
				for (Lavoratore lavoratore : lavoratori) {
					String error = "Matricola non valida per " + lavoratore.getCognomeNome();
					addError(error);
				}				
			}
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getListForMatricola(mese, anno, ListUtils.listToSet(diff));
			if (ListUtils.isNotEmpty(posizioni)) {
				for (Posizionelavoratore posizione : posizioni) {
					String error = "Posizione mensile " + posizione.getMeseAnnoRiferimentoShort() + " con matricola non valida (" + posizione.getMatricolaaziendale() + ") per " + posizione.getToLavoratore().getCognomeNome();
					addError(error);
				}				
			}
		}
		return b;
	}
}
