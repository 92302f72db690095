/*
 * Builds the monthly INPS UniEmens declaration as an in-memory DOM document, which is then written
 * to a file or returned as a string. go_real2 creates the document with a DenunceMensili root and
 * the sender block, then calls goAgain once per company; goAgain adds one PosContributiva per
 * valid matricola, holding one DenunciaIndividuale per employee position and an optional
 * DenunciaAziendale, then adds collaborators, the public-sector list and the DMag lists. Each
 * individual declaration descends through createMore into the pay-data, TFR, CIG and
 * particular-data builders, all appending to the shared doc field, so the element order in the
 * output is exactly the order of the appendChild calls. Problems are reported through addError and
 * the inherited errors list that build returns, and some builders also stamp and commit the source
 * records or show dialogs. build must run before exportToFile or exportToString, because both read
 * doc.
 */
package it.galrodor.paghe.xml.uniemens;

import it.galrodor.common.logic.IExportable;
import it.galrodor.export.ExportXmlFormat;
import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Appalto;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Entepubblico;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.SedeimpresaCodinpslav;
import it.galrodor.paghe.logic.anagrafica.SpImpresa;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Tipotitolare;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.cedolino.CoperturaGiorno;
import it.galrodor.paghe.logic.cedolino.CopertureGiorno;
import it.galrodor.paghe.logic.main.UnexpectedValueException;
import it.galrodor.paghe.logic.paghe.Agevolazione;
import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.logic.paghe.Altreacredito;
import it.galrodor.paghe.logic.paghe.Altreadebito;
import it.galrodor.paghe.logic.paghe.Anf;
import it.galrodor.paghe.logic.paghe.Anfacredito;
import it.galrodor.paghe.logic.paghe.Anfadebito;
import it.galrodor.paghe.logic.paghe.Anft4;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Assunzione;
import it.galrodor.paghe.logic.paghe.Bonus;
import it.galrodor.paghe.logic.paghe.Cessazione;
import it.galrodor.paghe.logic.paghe.Cigautorizzata;
import it.galrodor.paghe.logic.paghe.Ciginderoga;
import it.galrodor.paghe.logic.paghe.Cigoacredaltre;
import it.galrodor.paghe.logic.paghe.Cigoacredito;
import it.galrodor.paghe.logic.paghe.Cigoadebito;
import it.galrodor.paghe.logic.paghe.Cigord;
import it.galrodor.paghe.logic.paghe.Cigsacredaltre;
import it.galrodor.paghe.logic.paghe.Cigsacredito;
import it.galrodor.paghe.logic.paghe.Cigsadebito;
import it.galrodor.paghe.logic.paghe.Cigsdatistat;
import it.galrodor.paghe.logic.paghe.Cigstraord;
import it.galrodor.paghe.logic.paghe.CnelContratto;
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
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattoriallineamento;
import it.galrodor.paghe.logic.paghe.Contribatipica;
import it.galrodor.paghe.logic.paghe.Contribsindacalista;
import it.galrodor.paghe.logic.paghe.Convenzbilaterale;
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
import it.galrodor.paghe.logic.paghe.DaRecuperotfr;
import it.galrodor.paghe.logic.paghe.DaVerspensbancari;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.Diffaccredito;
import it.galrodor.paghe.logic.paghe.Dispintermittente;
import it.galrodor.paghe.logic.paghe.Dispsomministrati;
import it.galrodor.paghe.logic.paghe.DmagTipomanodopera;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrContribaggiuntiva;
import it.galrodor.paghe.logic.paghe.DrFondointegrativo;
import it.galrodor.paghe.logic.paghe.DrIncentivo;
import it.galrodor.paghe.logic.paghe.DrMalattia;
import it.galrodor.paghe.logic.paghe.DrMalattiaacredito;
import it.galrodor.paghe.logic.paghe.DrMalattiaacreditoaltre;
import it.galrodor.paghe.logic.paghe.DrMalattiaadebito;
import it.galrodor.paghe.logic.paghe.DrMaternita;
import it.galrodor.paghe.logic.paghe.DrMaternitaacredito;
import it.galrodor.paghe.logic.paghe.DrMaternitaacreditoaltre;
import it.galrodor.paghe.logic.paghe.DrMaternitaadebito;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Eccedenzamassimale;
import it.galrodor.paghe.logic.paghe.Estero;
import it.galrodor.paghe.logic.paghe.Eventocig;
import it.galrodor.paghe.logic.paghe.Eventogiorno;
import it.galrodor.paghe.logic.paghe.Fondidiversi;
import it.galrodor.paghe.logic.paghe.Fondospeciale;
import it.galrodor.paghe.logic.paghe.Formazcig;
import it.galrodor.paghe.logic.paghe.Gestioneanf;
import it.galrodor.paghe.logic.paghe.Gestionecig;
import it.galrodor.paghe.logic.paghe.Giorno;
import it.galrodor.paghe.logic.paghe.InpsAliquotacollaboratore;
import it.galrodor.paghe.logic.paghe.InpsAliquotacolldettaglio;
import it.galrodor.paghe.logic.paghe.InpsClasseanf;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsTipoanf2;
import it.galrodor.paghe.logic.paghe.InpsTipoanf;
import it.galrodor.paghe.logic.paghe.InpsTipoapplcongedoparore;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.paghe.logic.paghe.Inquadramento;
import it.galrodor.paghe.logic.paghe.Lavdivabile;
import it.galrodor.paghe.logic.paghe.Lavdomicilio;
import it.galrodor.paghe.logic.paghe.Lavpensionato;
import it.galrodor.paghe.logic.paghe.Lavpensrimborso;
import it.galrodor.paghe.logic.paghe.Lavpenstrattenuta;
import it.galrodor.paghe.logic.paghe.Orecongcigo;
import it.galrodor.paghe.logic.paghe.Orecongcigs;
import it.galrodor.paghe.logic.paghe.Pagdiretto;
import it.galrodor.paghe.logic.paghe.Posizionefisold;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Preavviso;
import it.galrodor.paghe.logic.paghe.Premioris;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.paghe.logic.paghe.Settimana;
import it.galrodor.paghe.logic.paghe.SettimanaEvento;
import it.galrodor.paghe.logic.paghe.Solidarieta;
import it.galrodor.paghe.logic.paghe.SpDatoretribuzione;
import it.galrodor.paghe.logic.paghe.SpQualifica;
import it.galrodor.paghe.logic.paghe.SpTiporapportolav;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrContribimppreg;
import it.galrodor.paghe.logic.paghe.TfrContribuzione;
import it.galrodor.paghe.logic.paghe.TfrDestinazione;
import it.galrodor.paghe.logic.paghe.TfrFondinps;
import it.galrodor.paghe.logic.paghe.TfrIscrizioneprevcompl;
import it.galrodor.paghe.logic.paghe.TfrIscrizioneprevobbl;
import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.paghe.logic.paghe.TfrMesetesoreria;
import it.galrodor.paghe.logic.paghe.TfrMiscompacredito;
import it.galrodor.paghe.logic.paghe.TfrMiscompadebito;
import it.galrodor.paghe.logic.paghe.TfrMisurecompensative;
import it.galrodor.paghe.logic.paghe.TfrPrestazione;
import it.galrodor.paghe.logic.paghe.TfrSceltadestinazione;
import it.galrodor.paghe.logic.paghe.TfrTipoquota;
import it.galrodor.paghe.logic.paghe.TfrTiposcelta;
import it.galrodor.paghe.logic.paghe.Tipoidentmotivoutilizzo;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.paghe.logic.paghe.UniemensPosizione;
import it.galrodor.paghe.logic.paghe.Variabileretributiva;
import it.galrodor.paghe.logic.paghe.Volo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.xml.XmlUtils;
import it.galrodor.paghe.xml.uniemens.yuri.PosDMag;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.SimpleResult;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Builds the INPS "Emens" XML export for a company, covering its employee and
 * parasubordinate positions, the file output and the text export.
 */
public class ExportEmens extends ExportEmensBase implements IExportable {
	private static final Logger LOGGER = java.util.logging.Logger.getLogger(ExportEmens.class.getName());

	private static final int MESE_CORRENTE = 1;
	private static final int MESE_PRECEDENTE = -1;
	/**
	 * First competence year in which goAgain adds the two DMag lists for agricultural companies;
	 * earlier years get no DMag lists.
	 */
	private static final int ANNO_DMAG_IN_UNIEMENS = 2020;
	private static final String QUALIFICA_A = "A";
	private static final String QUALIFICA_B = "B";
	protected static final boolean NON_IMPLEMENTATO = false;

	/**
	 * Serves both as the report name and as the base of the output file name; the constructor sets
	 * the file name to Emens.xml inside the Emens directory.
	 */
	public static final String NAME_REPORT = "Emens";

	/**
	 * Tells which catalogue the CodiceContratto value comes from. createMore picks CNEL for
	 * positions from February 2022 on and INPS for earlier ones, then writes the two-digit code of
	 * the chosen constant.
	 */
	public enum TipoCodiceContratto {
		INPS("01"), CNEL("02");

		private String cod = null;

		private TipoCodiceContratto(String cod) {
			this.cod = cod;
		}

		@Override
		public String toString() {
			// The XML needs the code, not the constant name, so toString returns "01" or "02", and
			// createMore writes that text directly as TipoCodiceContratto.
			return this.cod;
		}
	}

	/**
	 * The DOM being built. It stays null until go_real2 finds at least one company, which is why
	 * exportToFile checks for null first. Every create and go method appends to it, so none of
	 * them may run before go_real2 has created it.
	 */
	private Document doc = null;
	/**
	 * The declaration being exported. It supplies the competence month and year, the companies,
	 * the positions per matricola and the CIG flag, and that flag changes many of the branches
	 * below.
	 */
	private Uniemens uniemens = null;
	/**
	 * Matricole of the company goAgain is currently processing, reassigned for each company.
	 * askSomeQuestions reads it, so it has to be set before that call.
	 */
	private Set<String> posContribList = null;

	/**
	 * Static, so the user's answer about including the TFR destination is shared by every
	 * instance, and wantToSendTfrDest returns it. It starts false and keeps its last value
	 * whenever the question is not asked, as in batch mode or in a CIG declaration.
	 */
	private static boolean sendDestTfr = false;
	/**
	 * Makes sure the TFR question is asked at most once per export. The constructor resets it, so
	 * each new export asks again, while all companies inside one export share the one answer.
	 */
	private static boolean sendDestTfrAsked = false;

		
	/**
	 * Only sets the name, the file name and the target directory; no XML exists until build is
	 * called.
	 */
	public ExportEmens(Uniemens _uniemens) {
		super();
		uniemens = _uniemens;
		sendDestTfrAsked = false;
		setName(NAME_REPORT);
		String _filename = NAME_REPORT + ".xml";
		setFileNameWithoutPath(_filename);
		String path = Global.getEmensDirFullName();
		setPath(path);
	}
	
	/**
	 * Builds the whole document for the configured file path. It returns the collected error
	 * messages, or null when go_real caught an exception.
	 */
	public List<String> build() {
		return go_real(getFullFileName());
	}
	
	/**
	 * Writes the document only when it exists and has content: a null doc (no companies, or build
	 * not run) and an empty doc each give a warning instead. Write failures are printed and not
	 * rethrown, so the caller gets no signal of them.
	 */
	public void exportToFile() {
		if (doc == null) {
			Global.showWarning("Errore non specificato");
		} else if (!doc.hasChildNodes()) {
			Global.showWarning("Errore durante l'elaborazione");
		} else {
			try {
				ExportXmlFormat.writeXmlFile(doc, getFullFileName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * Serialises the current doc with XmlUtils. The result is null when serialisation fails, and
	 * the method only makes sense after build has run.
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
	
	/**
	 * Appends one Azienda block for the company under root. Header fields come first, then the
	 * matricole are validated. When checkMatricolePosizioni finds a matricola not linked to the
	 * company, no positions, collaborators, public-sector or DMag lists are written, so only the
	 * header remains and the errors explain why. Throws UnexpectedValueException when an
	 * individual position has no subordinate.
	 */
	public void goAgain(Impresa impresa, Element root) throws UnexpectedValueException {
		final Element childAZ1 = doc.createElement("Azienda");
		root.appendChild(childAZ1);

		final Element childAMD = doc.createElement("AnnoMeseDenuncia");
		childAZ1.appendChild(childAMD);
		// The declaration month comes from the Uniemens date, not from the competence month and
		// year used further down; needed receives the field label and the expected length 7.
		final Text textAMD = createTextNode(doc, needed(formatDate(uniemens.getDate(), FORMAT_AAAA_MM), "Azienda - AnnoMeseDenuncia", 7));
		appendChild(childAMD, textAMD);

		final Element childCFA = doc.createElement("CFAzienda");
		childAZ1.appendChild(childCFA);
		// The company code comes from getCfOrPiva and goes to needed with the length bounds 11 and
		// 16.
		final Text textCFA = createTextNode(doc, needed(formatString(impresa.getCfOrPiva()), "CFAzienda", 11, 16));
		appendChild(childCFA, textCFA);

		final Element childRSA = doc.createElement("RagSocAzienda");
		childAZ1.appendChild(childRSA);
		// The name is cut to 50 characters before needed sees it, so an over-long name is
		// truncated rather than reported, while a name shorter than 2 characters still reaches
		// needed with the bounds 2 and 50.
		final Text textRSA = createTextNode(doc, needed(substring(formatString(impresa.getDenominazione()), 0, 50), "RagSocAzienda", 2, 50));
		appendChild(childRSA, textRSA);

		// Collects the distinct matricole used by this company's positions. The set drives both
		// the TFR question and the PosContributiva loop below.
		posContribList = uniemens.getMatricoleFromPosSub(impresa);

		// Has to come after the assignment above, because the TFR question is asked only when this
		// company has at least one matricola.
		askSomeQuestions();

		// A true result means at least one matricola is not linked to the company, and the whole
		// body below is then skipped for this company.
		boolean bError = checkMatricolePosizioni(impresa, uniemens.getMeseCompetenza(), uniemens.getAnnoCompetenza(), posContribList);
		if (!bError) {
			if (ListUtils.isNotEmpty(posContribList)) {
				// Each matricola becomes one PosContributiva unless it is null, empty or all
				// zeros. Those cases add an error and are skipped, except the all-zero matricola
				// of an agricultural company, which is skipped with only a log line; agricultural
				// workers are covered by the DMag lists at the end.
				for (String matricola : posContribList) {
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

					// The Composizione attribute comes from the type of the Uniemens declaration,
					// so every PosContributiva of one export carries the same value.
					final Element elemPosContrib = doc.createElement("PosContributiva");
					childAZ1.appendChild(elemPosContrib);

					final String idcomposizione = uniemens.getTipoUniemens().getIdtipocomposizione();
					elemPosContrib.setAttribute("Composizione", idcomposizione);

					// Matricola
					final Element childMatr = doc.createElement("Matricola");
					elemPosContrib.appendChild(childMatr);
					final Text textMatr = doc.createTextNode(needed(matricola, "Matricola", 10));
					childMatr.appendChild(textMatr);

					// PosizioniIndividuali
					final Set<Posizionesubordinato> posSubList = uniemens.getPosizioniSub(matricola);
					// Positions flagged for exclusion from UniEmens are skipped. For the others
					// the inherited currentPosLav is set before building, and a position with no
					// UniemensPosizione record for this declaration produces no
					// DenunciaIndividuale.
					if (ListUtils.isNotEmpty(posSubList)) {
						for (final Posizionesubordinato posSub : posSubList) {
							if (posSub.isDaEscludereDaUniemens()) {
								continue;
							}
							final Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
							setCurrentPos(posLav);
							final UniemensPosizione emensPos = UniemensPosizione.get(uniemens, posLav);
							if (emensPos != null) {
								goDenunciaIndividuale(emensPos, elemPosContrib);
							}
						}
					}

					// The company-level declaration follows the individual ones inside the same
					// PosContributiva. It is omitted for CIG declarations.
					if (!uniemens.isUniemensCig()) {
						final int mese = uniemens.getMeseCompetenza();
						final int anno = uniemens.getAnnoCompetenza();
						goDenunciaAziendale(impresa, mese, anno, matricola, elemPosContrib);
					}
				} // END FOR LISTA MATRICOLE
			}

			// Collaborators are listed once per company, outside the matricola loop, under a
			// single ListaCollaboratori that starts with the company postcode and ISTAT code.
			@SuppressWarnings("deprecation")
			final Set<Posizioneparasubordinato> listPosPara = uniemens.getPosizioniParaFromPojo(impresa);
			if (ListUtils.isNotEmpty(listPosPara)) {
				final Element childLColl = doc.createElement("ListaCollaboratori");
				childAZ1.appendChild(childLColl);
				{
					final Element childCAP = doc.createElement("CAP"); // document senza namespace
					childLColl.appendChild(childCAP);
					// The postcode is the residence or fiscal-domicile one chosen by the company
					// record, and unlike the header fields it does not go through needed.
					final Text textCAP = createTextNode(doc, impresa.getCapResidenzaODomicilioFiscale());
					appendChild(childCAP, textCAP);

					final Element childISTAT = doc.createElement("ISTAT");
					childLColl.appendChild(childISTAT);
					final Text textISTAT = createTextNode(doc, formatAteco(impresa.getToCodIstatAttivitaEconomica(2025)));
					appendChild(childISTAT, textISTAT);
				}

				final Iterator<Posizioneparasubordinato> iterPos = listPosPara.iterator();
				while (iterPos.hasNext()) {
					final Posizioneparasubordinato posPara = iterPos.next();
					final Posizionelavoratore posLav = posPara.getToPosizionelavoratore();
					setCurrentPos(posLav);
					
					// Every collaborator first gets the ordinary Collaboratore element. Sports
					// collaborators without other pension cover then get a second Collaboratore
					// carrying the supplementary relationship type and rate.
					goDenunciaCollaboratore(childLColl, posPara);
					posLav.getFirstDatoRetributivo();
					// Spezzo l'invio UniEmens per i collaboratori Sportivi
					if (posPara.isSportivo() && posPara.isSportivoPrivoAltraCoperturaPrevidenz()){
						// The second element uses the relationship type from
						// getUlteriorePerSportivo and the rate of the additional detail for the
						// position's reference year. When that detail is missing, aliquotaColl2
						// stays null and goDenunciaCollaboratoreSport writes its fallback text.
						final InpsTiporapporto tipoRaporto =  posPara.getToInpsTiporapporto();
						final InpsTiporapporto tipoRaporto2 =  tipoRaporto.getUlteriorePerSportivo();
						final InpsAliquotacolldettaglio aliquotaCollDett2 = tipoRaporto.getAliquotaDettaglioAggiuntiva(posPara.getAnnoriferimento());
						InpsAliquotacollaboratore aliquotaColl2 = null;
						if (aliquotaCollDett2 != null){
							aliquotaColl2 = aliquotaCollDett2.getAliquota();
						}
						if(posPara.isSportivoPrivoAltraCoperturaPrevidenz()){
							goDenunciaCollaboratoreSport(childLColl, posPara, tipoRaporto2, aliquotaColl2);
						}
					}
				}
			}

			// Companies managed under the former public-sector scheme also get the list that
			// ListaPosPaXml builds for their public body.
			if (impresa.isGestioneExInpdap()) {
				final Entepubblico ente = Entepubblico.get(impresa.getToPersonagiuridica());
				ListaPosPaXml.fillListPosPa(childAZ1, doc, uniemens, ente);
			}

			// Posizioni DMag per i due tipi di manodopera
			if (impresa.isGestioneAgricoltura() && uniemens.getAnnoCompetenza() >= ANNO_DMAG_IN_UNIEMENS) {
				final PosDMag posDMag = new PosDMag();
				//si passano tutti i subordinati che possono avere una posizione Dmag nella gestione
				final Set<Subordinato> subordinatiAgriSelFromPojo = uniemens.getSubordinatiAgriFromPojo(impresa);
				posDMag.fillListPosDMag(doc, childAZ1, impresa, subordinatiAgriSelFromPojo, uniemens.getMeseCompetenza(), uniemens.getAnnoCompetenza(), false, DmagTipomanodopera.get(1));
				posDMag.fillListPosDMag(doc, childAZ1, impresa, subordinatiAgriSelFromPojo, uniemens.getMeseCompetenza(), uniemens.getAnnoCompetenza(), false, DmagTipomanodopera.get(2));
			}			
		}
	}
		
	/**
	 * Stores the position in the inherited currentPosLav field, so that it is set while that
	 * position's XML is being built.
	 */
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
		// Compares the matricole used by the positions with those linked to the company's sites,
		// and diff holds the unlinked ones. For each problem three kinds of message are added: one
		// per matricola, one per worker registered under it, and one per monthly position of the
		// given month and year that uses it. posContribList must not be null, because new
		// ArrayList would throw NullPointerException.
		Set<String> matricole = SedeimpresaCodinpslav.getListMatricole(impresa); 
		List<String> diff = ListUtils.differ(new ArrayList<String>(posContribList), new ArrayList<String>(matricole));
		if (ListUtils.isNotEmpty(diff)) {
			b = true;
			for (String matricola : diff) {
				String error = "L'utilizzo della matricola Inps " + matricola + " non è corretto perchè non è stata associata ad alcun datore di lavoro (seguono maggiori informazioni).";
				addError(error);
			}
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
	
	/**
	 * Writes the DenunciaAziendale for one company, matricola and month under the PosContributiva
	 * element; without a Denunciaaziendale record nothing is written. Its blocks follow in a fixed
	 * order, and list-backed blocks produce one element per row.
	 */
	private void goDenunciaAziendale(Impresa impresa, int mese, int anno, String matricola, Element childLDI){

		Denunciaaziendale da = Denunciaaziendale.get(impresa, matricola, mese, anno);
		if (da != null){

			Element childDA = doc.createElement("DenunciaAziendale");
			childLDI.appendChild(childDA);

			// A pending cancellation request marks the element Elimina=S and stamps today's date
			// on the record; this method does not commit that change itself.
			if (Conversion.toBoolean(da.getRichiestacanc()) == true) {
				childDA.setAttribute("Elimina", "S");
				da.setRichiestacancdata(DateUtils.getTodayDate());
			}
			
			String idTipoRegolarizz = da.getIdtiporegolarizzaz();
			if (idTipoRegolarizz != null){
				childDA.setAttribute("TipoRegolarizz", idTipoRegolarizz);
			}

			BigDecimal forzaAziendale = da.getForzaaziendale();
			Short numLav = da.getNumlavoratori();
			String idtrat = da.getIdtrattquotalav();

			// Data esecutivita' only for ex-Inpdap companies
			Impresa impr = da.getToImpresa();
			// DataEsecutivita is written only for ex-Inpdap companies that have the date. The
			// company is read from the declaration record, not from the impresa argument.
			if (impr.isGestioneExInpdap()) {
				Date data = da.getDataesecutivita();
				if (data!=null){
					Element childDataEsec = doc.createElement("DataEsecutivita"); 
					childDA.appendChild(childDataEsec);
					Text textDataEsec = createTextNode(doc, formatDate(data, FORMAT_AAAA_MM_GG));
					appendChild(childDataEsec, textDataEsec);
				}
			}

			Element childTrattQuota = doc.createElement("TrattQuotaLav"); 
			childDA.appendChild(childTrattQuota);
			// TrattQuotaLav and NumLavoratori are always appended, and their values reach needed
			// even when they are null.
			Text textTratt = createTextNode(doc, needed(idtrat, "TrattQuotaLav"));
			appendChild(childTrattQuota, textTratt);
			
			Element childNumLav = doc.createElement("NumLavoratori"); 
			childDA.appendChild(childNumLav);
			Text textNumLav = createTextNode(doc, needed( formatNumber(numLav) , "NumLavoratori"));
			appendChild(childNumLav, textNumLav);

			// One InfoStat element per statistics row, each holding the row's type and count.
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
			// The workforce is rounded to a whole number by fixForzaAziendale, which also turns a
			// rounded zero into 1 when at least one worker is declared.
			Text textForzaAz = createTextNode(doc, needed(fixForzaAziendale(forzaAziendale, numLav), "ForzaAziendale"));
			appendChild(childForzaAz, textForzaAz);

			// Adhesions 1 and 2 and revocations 1 and 2 are written in that order, each only when
			// its own flag is set, so a record with no flag set leaves an empty FondoInterprof.
			DaFondointerprof fondoInterprof = DaFondointerprof.get(da);
			if (fondoInterprof != null) {
				Element elemFondoInter = doc.createElement("FondoInterprof");
				childDA.appendChild(elemFondoInter);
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

			// One ContribAssistContrattuale per row, holding the association code and the amount
			// with decimals.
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
			// CIG adjustments: ConguagliCIG appears only when the adjustment record has
			// authorisations, and an authorisation is written only when it has a number.
			if (congCig != null){
				List<Cigautorizzata> cigAutorizzataList = congCig.getCigautorizzataArray();
				if (ListUtils.isNotEmpty(cigAutorizzataList)) {
					Element childConguagliCIG = doc.createElement("ConguagliCIG");
					childDA.appendChild(childConguagliCIG);
					for (Cigautorizzata cigAutorizz : cigAutorizzataList) {
						String numAut = cigAutorizz.getNumautorizzazione();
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
							// The branches exclude each other: for one authorisation only the
							// first valid type among ordinary, extraordinary, derogation and
							// solidarity fund is written, even when records of several types
							// exist.
							if (cigOrd != null && cigOrd.isOk()) {
								Element childCIGOrd = doc.createElement("CIGOrd");
								childCIGAutorizzata.appendChild(childCIGOrd);
								List<Congcigoadebito> congCigoDebList = Congcigoadebito.getList(cigOrd);
								if (ListUtils.isNotEmpty(congCigoDebList)) {
									for (Congcigoadebito congCigoDeb : congCigoDebList) {
										// Debit rows with no amount are skipped. The extraordinary
										// debits below follow the same rule, the derogation debits
										// do not.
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
									// The credit element is written only when there is an amount
									// or at least one "other" row, and "other" rows without an
									// amount are dropped.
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
								// The extraordinary case mirrors the ordinary one, except that its
								// credit element is appended as soon as the credit record exists,
								// even if it ends up with no children.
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
								// Derogation debit and credit rows are written without checking
								// their amounts, so a null amount goes straight to
								// formatImportoConDec.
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
								// Only the first debit row and the first credit row of the
								// solidarity fund are exported, and FondoSol appears when at least
								// one of the two exists.
								Congcigfsoladebito congSolDeb = ListUtils.getFirst(Congcigfsoladebito.getList(sol));
								Congcigfsolacredito congSolCred = ListUtils.getFirst(Congcigfsolacredito.getList(sol));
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
			// One ASOCredApprovata per approval; its debit and credit sub-elements are added only
			// for the amounts that are set.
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

			// Payments 1 and 2 follow their flags, and the recovery rows come after them;
			// goRecuperoTfr writes nothing when there are no recovery rows.
			DaAziendatfr aziendatfr = DaAziendatfr.get(da);
			if (aziendatfr != null) {
				Element childAziendaTFR = doc.createElement("AziendaTFR");
				childDA.appendChild(childAziendaTFR);
				if (aziendatfr.isVersTfr1()) {
					goVersTfr(childAziendaTFR, aziendatfr, 1);
				}
				if (aziendatfr.isVersTfr2()) {
					goVersTfr(childAziendaTFR, aziendatfr, 2);
				}
				goRecuperoTfr(childAziendaTFR, aziendatfr);
			}

			// The banking-pension block applies only up to competence year 2012, and later
			// declarations skip it entirely.
			if (uniemens.getAnnoCompetenza() <= 2012) {
				DaPrestazbancari bancari = DaPrestazbancari.get(da);
				if (bancari != null){
					List<DaVerspensbancari> listVersPensBancari = DaVerspensbancari.getList(bancari);
					List<DaRecuperopensbancari> listRecuperoPensBancari = DaRecuperopensbancari.getList(bancari);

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
				
			// One AltrePartiteADebito per row. Days take precedence: NumOre is written only when
			// NumGG is null, so a row that has both keeps only the days.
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
					if (gg!=null){
						Element childNumGG = doc.createElement("NumGG"); 
						childAltrePartiteADebito.appendChild(childNumGG);
						Text textNumGG = createTextNode(doc, formatNumberAsInteger(gg));
						appendChild(childNumGG, textNumGG);
					}
					else if (hh!=null){
						Element childNumOre = doc.createElement("NumOre");
						childAltrePartiteADebito.appendChild(childNumOre);
						// Hours go through formatNumberAs100, whereas days are written as integers
						// by formatNumberAsInteger.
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
						// Retribuzione is truncated to an integer by formatCurrencyTruncToInteger,
						// whereas the totals at the end of this method are rounded.
						Text textRetribuzione = createTextNode(doc, formatCurrencyTruncToInteger(retrib));
						appendChild(childRetribuzione, textRetribuzione);
					}
					Element childSommaADebito = doc.createElement("SommaADebito"); 
					childAltrePartiteADebito.appendChild(childSommaADebito);
					Text textSommaADebito = createTextNode(doc, needed( formatImportoConDec(debit), "SommaADebito"));
					appendChild(childSommaADebito, textSommaADebito);
				}
			}
			
			// One RecuperoPrestFondiSol per recovery row, holding the cause and the amount, both
			// passed to needed.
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

			// One AltrePartiteACredito per credit row, with the cause and the amount both passed
			// to needed.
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

			// The reconciliation block is always written. Without a reconciliation record the
			// three values stay null and reach needed as missing values.
			Short numDen = null;
			BigDecimal totDebito = null;
			BigDecimal totCredito = null;
			DaDatiquadraturaretrcontr quadratura = DaDatiquadraturaretrcontr.get(da);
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
			// Both totals are rounded to whole euros by formatCurrencyRoundtoInteger before they
			// are written.
			Text textTotaleADebito = createTextNode(doc, needed( formatCurrencyRoundtoInteger(totDebito), "TotaleADebito"));
			appendChild(childTotaleADebito, textTotaleADebito);
			Element childTotaleACredito = doc.createElement("TotaleACredito"); 
			childDatiQuadraturaRetrContr.appendChild(childTotaleACredito);
			Text textTotaleACredito = createTextNode(doc, needed( formatCurrencyRoundtoInteger(totCredito), "TotaleACredito"));
			appendChild(childTotaleACredito, textTotaleACredito);
		}
	}
	
	/**
	 * Rounds the workforce to units and returns it as an integer string, or null when
	 * forzaAziendale is null. Example: a workforce of 0.3 rounds to 0, so with NumLavoratori 2 it
	 * is written as "1", while with NumLavoratori 0 it stays "0". numLavoratori must not be null
	 * whenever forzaAziendale is set.
	 */
	private String fixForzaAziendale(BigDecimal forzaAziendale, Short numLavoratori){
		String result  = null;
		if (forzaAziendale !=null){
			BigDecimal forzaAziendaleRounded = MathUtils.roundDecimalToUnitAsEuro(forzaAziendale);
			int forzaAziendaleAaInt = forzaAziendaleRounded.intValue(); 
			if (forzaAziendaleAaInt == 0 && numLavoratori.intValue() >= 1){ //0 non e' un valore valido per l'elemento ForzaAz
				forzaAziendaleAaInt = 1;
			}
			result = String.valueOf(forzaAziendaleAaInt);
		}
		return result;		
	}	
	
	/**
	 * One RecuperoTFR per recovery row, each with its cause and amount; a null record or an empty
	 * list writes nothing.
	 */
	private void goRecuperoTfr(Element childAziendaTFR, DaAziendatfr aziendatfr) {
		if (aziendatfr != null){
			List<DaRecuperotfr> list = aziendatfr.getDaRecuperoTfrArray();
			if (ListUtils.isNotEmpty(list)){
				for (DaRecuperotfr recupero : list) {
					BigDecimal importo = recupero.getImporto();
					String idcausale = recupero.getIdcausalerec();
					// Recupero TFR - REC
					Element childRecuperoTFR = doc.createElement("RecuperoTFR");
					childAziendaTFR.appendChild(childRecuperoTFR);
	
					// Elemento <CausaleRecTFR> [Obbligatorio]
					Element childCausaleRecTFR = doc.createElement("CausaleRecTFR");	
					childRecuperoTFR.appendChild(childCausaleRecTFR);
					Text textCausaleRecTFR = createTextNode(doc, needed(idcausale, "CausaleRecTFR"));
					appendChild(childCausaleRecTFR, textCausaleRecTFR);
	
					// Elemento <ImportoRecTFR> [Obbligatorio]
					Element childImportoRecTFR = doc.createElement("ImportoRecTFR");		
					childRecuperoTFR.appendChild(childImportoRecTFR);
					Text textImportoRecTFR = createTextNode(doc, needed(formatImportoConDec(importo), "ImportoRecTFR"));
					appendChild(childImportoRecTFR, textImportoRecTFR);
				}
			}
		}		
	}

	/**
	 * Writes the first or the second TFR payment of the record according to option, and any other
	 * option throws RuntimeException. Callers check isVersTfr1 or isVersTfr2 first, so this method
	 * does not test the values itself.
	 */
	private void goVersTfr(Element childAziendaTFR, DaAziendatfr aziendatfr, int option) {
		if (aziendatfr != null){
			String causale = null;
			BigDecimal importo = null;
			if (option == 1){
				causale = aziendatfr.getIdcausalevers1();
				importo = aziendatfr.getImportovers1();
			} else if (option == 2){
				causale = aziendatfr.getIdcausalevers2();
				importo = aziendatfr.getImportovers2();
			} else {
				throw new RuntimeException("Errore nel metodo goVersTfr(). Opzione " + option + " non prevista");
			}
			
			// Versamento TFR - VER
			Element childVersTFR = doc.createElement("VersTFR");
			childAziendaTFR.appendChild(childVersTFR);
	
			// Elemento <CausaleVersTFR> [Obbligatorio]
			Element childCausaleVersTFR = doc.createElement("CausaleVersTFR");	
			childVersTFR.appendChild(childCausaleVersTFR);
			Text textImportoContributo = createTextNode(doc, needed(causale, "CausaleVersTFR"));
			appendChild(childCausaleVersTFR, textImportoContributo);
	
			// Elemento <ImportoVersTFR> [Obbligatorio]
			Element childImportoVersTFR = doc.createElement("ImportoVersTFR");		
			childVersTFR.appendChild(childImportoVersTFR);
			Text textImportoVersTFR = createTextNode(doc, needed(formatImportoConDec(importo),"ImportoVersTFR"));
			appendChild(childImportoVersTFR, textImportoVersTFR);

		}		
	}

	/**
	 * Writes adhesion 1 or 2 as an Adesione element with fund code and employee count; any other
	 * option throws RuntimeException.
	 */
	private void goAdesione(Element childFondoInter, DaFondointerprof fondointerprof, int option) {
		if (fondointerprof != null){
			Short numDip = null;
			String codFondo = null;
			if (option == 1){
				numDip = fondointerprof.getAdesione1numdip();
				codFondo = fondointerprof.getIdfondointeradesione1();
			} else if (option == 2){
				numDip = fondointerprof.getAdesione2numdip();
				codFondo = fondointerprof.getIdfondointeradesione2();
			} else {
				throw new RuntimeException("Errore nel metodo goAdesione(). Opzione " + option + " non prevista");
			}
			Element childAdesione = doc.createElement("Adesione");
			childFondoInter.appendChild(childAdesione);

			Element childCodfondo	= doc.createElement("CodFondo");	
			childAdesione.appendChild(childCodfondo);
			Text textCodfondo = createTextNode(doc, needed(codFondo, "CodFondo"));
			appendChild(childCodfondo, textCodfondo);

			Element childNumDip	= doc.createElement("NumDip");	
			childAdesione.appendChild(childNumDip);
			Text textNumDip = createTextNode(doc, needed(String.valueOf(numDip), "NumDip"));
			appendChild(childNumDip, textNumDip);
		}
	}		  	
	
	/**
	 * Writes revocation 1 or 2 as the text of a Revoca element, and any other option throws
	 * RuntimeException. Unlike goAdesione it does not check the record for null.
	 */
	private void goRevoca(Element childFondoInter, DaFondointerprof fondointerprof, int option) {
		String revocaId = null;
		if (option == 1){
			revocaId = fondointerprof.getIdfondointerrevoca1();
		} else if (option == 2){
			revocaId = fondointerprof.getIdfondointerrevoca2();
		} else {
			throw new RuntimeException("Errore nel metodo goRevoca(). Opzione " + option + " non prevista");
		}
		
		Element childRevoca = doc.createElement("Revoca");
		childFondoInter.appendChild(childRevoca);

		Text textRevoca = createTextNode(doc, needed(revocaId, "Revoca"));
		appendChild(childRevoca, textRevoca);
	}	

	
	
	/**
	 * Writes the second Collaboratore element for a sports collaborator without other pension
	 * cover. Nothing is written unless the position has at least one Posizioneprevidenzialealtro;
	 * only the first one is used, and it supplies the taxable amount. Compared with
	 * goDenunciaCollaboratore, this method omits AltraAss, concessions, calamity and certification
	 * codes, and it does not stamp or commit the position.
	 */
	public void goDenunciaCollaboratoreSport(Element childLColl, Posizioneparasubordinato denunciaColl,
			InpsTiporapporto tipoRapporto, InpsAliquotacollaboratore inpsAliquota) {
		Posizioneprevidenzialealtro posPrevAltro = denunciaColl != null ? ListUtils.getFirst(Posizioneprevidenzialealtro.getList(denunciaColl.getToPosizionelavoratore())) : null;
		if (denunciaColl !=null && posPrevAltro != null){	
			
			Parasubordinato p = denunciaColl.getToParasubordinato();
			Posizionelavoratore pos = denunciaColl.getToPosizionelavoratore();
				
			Element childColl1 = doc.createElement("Collaboratore");
			childLColl.appendChild(childColl1);

			// As in the ordinary element, a pending cancellation marks Elimina=S and stamps the
			// request date on the position.
			if (Conversion.toBoolean(pos.getRichiestacancellazione())) {
				childColl1.setAttribute("Elimina", "S");
				pos.setDatarichiestacancellazione(DateUtils.getTodayDate());
			}
			
			//     CFCollaboratore?, Cognome, Nome, 
			Element childCFColl = doc.createElement("CFCollaboratore");	
			childColl1.appendChild(childCFColl);
			Text textCFColl = createTextNode(doc, formatString(p.getCf()));
			appendChild(childCFColl, textCFColl);

			Element childCogn = doc.createElement("Cognome");	
			childColl1.appendChild(childCogn);
			Text textCogn = createTextNode(doc, formatString(p.getCognome()));
			appendChild(childCogn, textCogn);

			Element childNome = doc.createElement("Nome");	
			childColl1.appendChild(childNome);
			Text textNome = createTextNode(doc, formatString(p.getNome()));
			appendChild(childNome, textNome);
			
			//        CodiceComune?, TipoRapporto, CodiceAttivita?, Dal, 
			//      <CodiceComune>0911</CodiceComune> !!! opzionale
			Posizionelavoratore posLav = denunciaColl.getToPosizionelavoratore();
			// CodiceComune is optional and is written only when the position has a cadastral code
			// for the place of work.
			String codComune = posLav.getCodCatastalePrestazione();
			if (codComune != null){
				Element childCodComune = doc.createElement("CodiceComune");	
				childColl1.appendChild(childCodComune);
				Text textCodComune = createTextNode(doc, formatString(codComune));
				appendChild(childCodComune, textCodComune);
			}
			if (tipoRapporto != null){
				String idtiporapporto = tipoRapporto.getIdinpstiporapporto();
				Element childTipoR = doc.createElement("TipoRapporto");	
				childColl1.appendChild(childTipoR);
				// The text comes from tipoRapporto here, while goDenunciaCollaboratore reads it
				// from denunciaColl.getIdinpstiporapporto().
				Text textTipoR = createTextNode(doc, idtiporapporto);
				appendChild(childTipoR, textTipoR);

				String idattivita = denunciaColl.getIdinpsattivita();
				if (idattivita != null){
					// CodiceAttivita is written only when an activity id is set and the
					// relationship type requires it, and the id is passed through trimWithoutTrunc
					// with "0" and 2.
					if (tipoRapporto.isCodAttivitaRequired()){
						Element childCodAtt = doc.createElement("CodiceAttivita");	
						childColl1.appendChild(childCodAtt);
						Text textCodAtt = createTextNode(doc, StringUtils.trimWithoutTrunc(idattivita, "0", 2));
						appendChild(childCodAtt, textCodAtt);
					}
				}
			}
			// The taxable amount comes from the other pension position and is rounded to whole
			// euros.
			BigDecimal imponibile = posPrevAltro.getImponibile();
			if (imponibile !=null){	
				Element childImponColl = doc.createElement("Imponibile");
				childColl1.appendChild(childImponColl);
				Text textImponColl = createTextNode(doc, formatCurrencyRoundtoInteger(imponibile));
				appendChild(childImponColl, textImponColl);
			}
			//       Al?, Aliquota, AltraAss, CodCalamita?, 
		
			String idaliquota = "ERRORE";
			if (inpsAliquota != null){
				idaliquota = inpsAliquota.getIdinpsaliquotaUniemens();	
			}
			
			Element childAliq = doc.createElement("Aliquota");	
			childColl1.appendChild(childAliq);
			Text textAliq = createTextNode(doc, idaliquota);
			appendChild(childAliq, textAliq);

			// Elemento <Dal>
			if (denunciaColl.getDal() != null){
				Element childDalColl = doc.createElement("Dal");	
				childColl1.appendChild(childDalColl);
				// Both Dal and Al are formatted with FORMAT_AAAA_MM_GG, and each is emitted only when
				// its date is set.
				Text textDalColl = createTextNode(doc, formatDate(denunciaColl.getDal(), FORMAT_AAAA_MM_GG));
				appendChild(childDalColl, textDalColl);
			}
			
			// Elemento <Al>
			if (denunciaColl.getAl() != null){
				Element childAlColl = doc.createElement("Al");	
				childColl1.appendChild(childAlColl);
				Text textAlColl = createTextNode(doc, formatDate(denunciaColl.getAl(), FORMAT_AAAA_MM_GG));
				appendChild(childAlColl, textAlColl);
			}
		}
	}	
	
	
	/**
	 * Writes the ordinary Collaboratore element for one parasubordinate position. It first stamps
	 * today's date as the last communication and commits, so that stamp is saved before any of the
	 * XML below is built.
	 */
	public void goDenunciaCollaboratore(Element childLColl, Posizioneparasubordinato denunciaColl) {
		if (denunciaColl !=null){	
			
			Parasubordinato p = denunciaColl.getToParasubordinato();
			Posizionelavoratore pos = denunciaColl.getToPosizionelavoratore();
			pos.setUltimacomunicazione(DateUtils.getTodayDate());
			CayennePoConnection.myCommit(0);		
				
			Element childColl1 = doc.createElement("Collaboratore");
			childLColl.appendChild(childColl1);

			if (Conversion.toBoolean(pos.getRichiestacancellazione())) {
				childColl1.setAttribute("Elimina", "S");
				pos.setDatarichiestacancellazione(DateUtils.getTodayDate());
			}
			
			//     CFCollaboratore?, Cognome, Nome, 
			Element childCFColl = doc.createElement("CFCollaboratore");	
			childColl1.appendChild(childCFColl);
			Text textCFColl = createTextNode(doc, formatString(p.getCf()));
			appendChild(childCFColl, textCFColl);

			Element childCogn = doc.createElement("Cognome");	
			childColl1.appendChild(childCogn);
			Text textCogn = createTextNode(doc, formatString(p.getCognome()));
			appendChild(childCogn, textCogn);

			Element childNome = doc.createElement("Nome");	
			childColl1.appendChild(childNome);
			Text textNome = createTextNode(doc, formatString(p.getNome()));
			appendChild(childNome, textNome);
			
			//        CodiceComune?, TipoRapporto, CodiceAttivita?, Dal, 
			//      <CodiceComune>0911</CodiceComune> !!! opzionale
			
			Posizionelavoratore posLav = denunciaColl.getToPosizionelavoratore();
			String codComune = posLav.getCodCatastalePrestazione();
			if (codComune != null){
				Element childCodComune = doc.createElement("CodiceComune");	
				childColl1.appendChild(childCodComune);
				Text textCodComune = createTextNode(doc, formatString(codComune));
				appendChild(childCodComune, textCodComune);
			}


			// TipoRapporto is written only when a relationship type record exists, and its text is
			// the id stored on the position.
			InpsTiporapporto tipoRapporto = denunciaColl.getToInpsTiporapporto();
			if (tipoRapporto != null){
				String idtiporapporto = denunciaColl.getIdinpstiporapporto();
				
				Element childTipoR = doc.createElement("TipoRapporto");	
				childColl1.appendChild(childTipoR);
				Text textTipoR = createTextNode(doc, idtiporapporto);
				appendChild(childTipoR, textTipoR);

				//      <CodiceAttivita>09</CodiceAttivita>
				String idattivita = denunciaColl.getIdinpsattivita();
				// CodiceAttivita solo se il tipo rapporto lo richiede
				if (idattivita != null){
					if (tipoRapporto.isCodAttivitaRequired()){
						Element childCodAtt = doc.createElement("CodiceAttivita");	
						childColl1.appendChild(childCodAtt);
						Text textCodAtt = createTextNode(doc, StringUtils.trimWithoutTrunc(idattivita, "0", 2));
						appendChild(childCodAtt, textCodAtt);
					}
				}
			}
			// The taxable amount is the INPS taxable of the first pay record; for sports
			// collaborators it is replaced by the amount of the default Posizioneprevidenziale. A
			// null result leaves Imponibile out. getFirstDatoRetributivo must not return null
			// here.
			Datoretributivo dato = denunciaColl.getFirstDatoRetributivo();
			//    <Imponibile>732</Imponibile> !!! richiesto, senza decimali
			BigDecimal imponibile = dato.getImponibileinps();
			if (denunciaColl.isSportivo()){
				Posizioneprevidenziale posPrev = Posizioneprevidenziale.getDefault(denunciaColl);
				imponibile = posPrev.getImponibile();
			}
			if (imponibile != null){	
				Element childImponColl = doc.createElement("Imponibile");
				childColl1.appendChild(childImponColl);
				Text textImponColl = createTextNode(doc, formatCurrencyRoundtoInteger(imponibile));
				appendChild(childImponColl, textImponColl);
			}

			//       Al?, Aliquota, AltraAss, CodCalamita?, 
		    //      <Aliquota>00</Aliquota> !!! richiesto
			
			String idaliquota = denunciaColl.getToInpsAliquota().getIdinpsaliquotaUniemens();
			// Aliquota is always written; the position must have a rate, because getToInpsAliquota
			// is dereferenced directly.
			Element childAliq = doc.createElement("Aliquota");	
			childColl1.appendChild(childAliq);
			Text textAliq = createTextNode(doc, idaliquota);
			appendChild(childAliq, textAliq);

			// AltraAss is written only when set, with its id passed through trimWithoutTrunc with
			// "0" and 3.
			if (denunciaColl.getIdinpsaltreass() !=null){
				Element childAltraA = doc.createElement("AltraAss");	
				childColl1.appendChild(childAltraA);
				Text textAltraA = createTextNode(doc, StringUtils.trimWithoutTrunc(denunciaColl.getIdinpsaltreass(), "0", 3));			
				appendChild(childAltraA, textAltraA);
			}

			// Elemento <Dal>
			if (denunciaColl.getDal() != null){
				Element childDalColl = doc.createElement("Dal");	
				childColl1.appendChild(childDalColl);
				Text textDalColl = createTextNode(doc, formatDate(denunciaColl.getDal(), FORMAT_AAAA_MM_GG));
				appendChild(childDalColl, textDalColl);
			}
			
			// Elemento <Al>
			if (denunciaColl.getAl() != null){
				Element childAlColl = doc.createElement("Al");	
				childColl1.appendChild(childAlColl);
				Text textAlColl = createTextNode(doc, formatDate(denunciaColl.getAl(), FORMAT_AAAA_MM_GG));
				appendChild(childAlColl, textAlColl);
			}

			// One Agevolazione per concession. The amount is written with BigDecimal.toString
			// rather than a base-class formatter, followed by the concession type id.
			List<Agevolazione> list = denunciaColl.getAgevolazioneArray();
			if (ListUtils.isNotEmpty(list)){		
				for (Agevolazione agevolazione : list) {
					//      <Agevolazione>
					Element childAgev = doc.createElement("Agevolazione");	
					childColl1.appendChild(childAgev);
					//   <ImpAgevolazione>0</ImpAgevolazione>
					Element childImpAg = doc.createElement("ImpAgevolazione");	
					childAgev.appendChild(childImpAg);
					Text textImpAg = createTextNode(doc, agevolazione.getImporto().toString());
					appendChild(childImpAg, textImpAg);
					//  <TipoAgevolazione>M001</TipoAgevolazione>
					Element childTipoAg = doc.createElement("TipoAgevolazione");	
					childAgev.appendChild(childTipoAg);
					Text textTipoAg = createTextNode(doc, agevolazione.getToInpsTipoagevolazione().getIdinpstipoagevolazione());
					appendChild(childTipoAg, textTipoAg);	
					}
				}
			
			// The calamity and certification codes are each written only when present; the
			// certification code goes through trimWithoutTrunc with "0" and 3.
			if (denunciaColl.getIdinpscalamita() !=null){
				Element childCodCal = doc.createElement("CodCalamita");	
				childColl1.appendChild(childCodCal);
				Text textCodCal = createTextNode(doc, denunciaColl.getIdinpscalamita());
				appendChild(childCodCal, textCodCal);
			}

//		     <CodCertificazione>008</CodCertificazione>
			if (denunciaColl.getIdinpscertificazione() !=null){
				Element childCodCert = doc.createElement("CodCertificazione");	
				childColl1.appendChild(childCodCert);
				Text textCodCert = createTextNode(doc, StringUtils.trimWithoutTrunc(denunciaColl.getIdinpscertificazione(), "0", 3));
				appendChild(childCodCert, textCodCert);
			}
		
		}
	}
	
	/**
	 * Writes one DenunciaIndividuale and returns it, or returns null when the position id does not
	 * resolve. The position is reloaded by id, stamped with today's communication date and
	 * committed before anything is built. Current-month data come from createMore with option 1;
	 * when the position asks for previous-month changes and this is not a CIG declaration, a
	 * MesePrecedente block follows, built with option -1.
	 */
	public Element goDenunciaIndividuale(UniemensPosizione uniemensPos, Element childLDI) throws UnexpectedValueException {
		Element childDI1 = null;
		Posizionesubordinato posSub = Posizionesubordinato.getFromId(uniemensPos.getIdposizione());
		if (posSub != null) {
			Posizionelavoratore pos = posSub.getToPosizionelavoratore();
			pos.setUltimacomunicazione(DateUtils.getTodayDate());
			CayennePoConnection.myCommit(0);

			Subordinato s = posSub.getToSubordinato();
			// A subordinate position without its subordinate cannot be exported. The exception
			// stops goAgain and, through go_real, the rest of the export.
			if (s == null) { // E' in errore
				String error = "Posizione corrotta: " + posSub.getIdposizione() + Consts.NEW_LINE + "Per correggere è necessario cancellare la posizione indicata e ricrearla.";
				throw new UnexpectedValueException(error);
			}
			LOGGER.log(Level.WARNING, "OK: " + s.getCognomeNome());
			Personafisica pf = s.getToPersonafisica_2();

			// **** DenunciaIndividuale
			childDI1 = doc.createElement("DenunciaIndividuale");
			childLDI.appendChild(childDI1);
			if (Conversion.toBoolean(pos.getRichiestacancellazione())) {
				childDI1.setAttribute("Elimina", "S");
				pos.setDatarichiestacancellazione(DateUtils.getTodayDate());
			}

			// TipoRegolarizz is omitted both when it is null and when it is "00".
			String idTipoRegolarizz = uniemensPos.getIdtiporegolarizzaz();
			if((idTipoRegolarizz != null) && !idTipoRegolarizz.equals("00")) {
				childDI1.setAttribute("TipoRegolarizz", idTipoRegolarizz);
			}

			// **** CFLavoratore
			Element childCFLav = doc.createElement("CFLavoratore");
			childDI1.appendChild(childCFLav);
			// neededFixedLen2 checks the fiscal code against its two allowed lengths, 16 and 11.
			Text textCFLav = doc.createTextNode(neededFixedLen2(formatString(pf.getCf()), "DenunciaIndividuale - Cf", 16, 11));
			appendChild(childCFLav, textCFLav);

			// **** Cognome
			Element childCognL = doc.createElement("Cognome");
			childDI1.appendChild(childCognL);
			// Surname and first name are cut to 30 and 20 characters before needed sees them, so
			// over-long values are truncated rather than reported.
			Text textCognL = doc.createTextNode(needed(substring(formatString(pf.getCognome()), 0, 30), "DenunciaIndividuale - Cognome"));
			appendChild(childCognL, textCognL);

			// **** Nome
			Element childNomL = doc.createElement("Nome");
			childDI1.appendChild(childNomL);
			Text textNomL = doc.createTextNode(needed(substring(formatString(pf.getNome()), 0, 20), "DenunciaIndividuale - Nome"));
			appendChild(childNomL, textNomL);

			// **** RecapitiLav
			String tel = StringUtils.trim(pf.getTel());
			String cell = StringUtils.trim(pf.getCell());
			String email = StringUtils.trim(pf.getEmail());
			if (StringUtils.isNotEmpty(email) || StringUtils.isNotEmpty(tel) || StringUtils.isNotEmpty(cell)) {
				Element childReacpiti = doc.createElement("RecapitiLav");
				childDI1.appendChild(childReacpiti);
				if (StringUtils.isNotEmpty(email)) {
					Element childEmailLav = doc.createElement("EmailLav");
					childReacpiti.appendChild(childEmailLav);
					Text textEmailLav = doc.createTextNode(formatString(email));
					appendChild(childEmailLav, textEmailLav);
				}
				if (StringUtils.isNotEmpty(tel)) {
					Element childTelLav = doc.createElement("TelLav");
					childReacpiti.appendChild(childTelLav);
					Text textTelLav = doc.createTextNode(tel);
					appendChild(childTelLav, textTelLav);
				}
				if (StringUtils.isNotEmpty(cell)) {
					Element childCellLav = doc.createElement("CellLav");
					childReacpiti.appendChild(childCellLav);
					Text textCellLav = doc.createTextNode(cell);
					appendChild(childCellLav, textCellLav);
				}
			}

			// **** Qualifica1
			Element childQual1 = doc.createElement("Qualifica1");
			childDI1.appendChild(childQual1);
			// Qualifica1 is always written and goes to needed with the expected length 1.
			Text textQual1 = doc.createTextNode(needed(posSub.getIdinpsqualifica1(), "DenunciaIndividuale - Qualifica1", 1));
			appendChild(childQual1, textQual1);

			// Only informs the user when qualification A or B comes with Qualifica2 or Qualifica3
			// set; the export continues with the values as stored.
			SimpleResult _se = checkQualifiche(posSub);
			if (_se.isTrue())
				Global.showConfirm(_se.getText());

			// For Qualifica1 "Z", Qualifica2 and Qualifica3 are not written, and further down TFR
			// management and NumMensilita are skipped as well.
			if (!posSub.isQualifica1("Z")) {
				// **** Qualifica2
				if (posSub.getIdinpsqualifica2() != null) {
					Element childQual2 = doc.createElement("Qualifica2");
					childDI1.appendChild(childQual2);
					Text textQual2 = doc.createTextNode(posSub.getIdinpsqualifica2());
					appendChild(childQual2, textQual2);
				}

				// **** Qualifica3
				if (posSub.getIdinpsqualifica3() != null) {
					Element childQual3 = doc.createElement("Qualifica3");
					childDI1.appendChild(childQual3);
					Text textQual3 = doc.createTextNode(posSub.getIdinpsqualifica3());
					appendChild(childQual3, textQual3);
				}
			}
			

			// **** TipoContribuzione
			InpsTipocontribuzione tipoContrib = posSub.getToInpsTipocontribuzione();
			// TipoContribuzione is written only when the position has a contribution type, with
			// its id formatted by formatIdInpsTipoContribFixed.
			if (tipoContrib!=null) {
				Element childTipoC = doc.createElement("TipoContribuzione");
				childDI1.appendChild(childTipoC);
				Text textTipoC = doc.createTextNode(InpsTipocontribuzione.formatIdInpsTipoContribFixed(tipoContrib.getIdinpstipocontribuzione()));
				appendChild(childTipoC, textTipoC);

			}

			
			createMore(posSub, childDI1, 1);

			// TFR management is added only for positions whose Qualifica1 is not "Z" and whose
			// first pay record does not mark the worker as not in force.
			if (!posSub.isQualifica1("Z")) {
				boolean isNFOR = posSub.getFirstDatoRetributivo().isLavoratoreNonInForza();
				if (!isNFOR) {
					creaGestioneTfr(posSub, childDI1);
				}
			}

			creaGestioneAppalti(posSub, childDI1);
			
			/* ----------------- MESI PRECEDENTI --------------------- */
			if (posSub.modificareDatiMesePrecedente() && !uniemens.isUniemensCig()) {
				// getDenunceprecedenti yields at most one previous position, so at most one
				// MesePrecedente is written.
				List<Posizionesubordinato> posSubPrecList = getDenunceprecedenti(posSub);
				for(Posizionesubordinato posSubPrec : posSubPrecList) {
					Element childMesePr = doc.createElement("MesePrecedente");
					childDI1.appendChild(childMesePr);
	
					// The AnnoMeseMP attribute is set only when the previous position can give the
					// first calendar day of its month.
					if(posSubPrec.getDataSolarePrimoDelMese()!=null) {
						childMesePr.setAttribute("AnnoMeseMP", formatDate(posSubPrec.getDataSolarePrimoDelMese(), FORMAT_AAAA_MM));
					}
					createMore(posSubPrec, childMesePr, -1);				
				}
			}

		}
		return childDI1;
	}
	
	/**
	 * Wraps the previous-month position in a list, which is empty when there is none.
	 */
	private List<Posizionesubordinato> getDenunceprecedenti(Posizionesubordinato posSub) {
		List<Posizionesubordinato> denPrecList = new ArrayList<Posizionesubordinato>(); 
		Posizionesubordinato denPrec = posSub.getMesePrecedente();
		if(denPrec!=null) {
			denPrecList.add(denPrec);
		}
		return denPrecList;
	}

	/**
	 * Only the first matching rule is checked, in the order A with Q2, B with Q2, A with Q3, B
	 * with Q3, so at most one message is produced, prefixed with the worker's name. Example:
	 * Qualifica1 "B" with both Qualifica2 and Qualifica3 set reports only the Qualifica2 case.
	 */
	private SimpleResult checkQualifiche(Posizionesubordinato posSub) {
		String idQ1 = posSub.getIdinpsqualifica1();		
		String idQ2 = posSub.getIdinpsqualifica2();
		String idQ3 = posSub.getIdinpsqualifica3();
		
		String txt = null;
		boolean b = false;
		if("A".equals(idQ1) && idQ2!=null) {
			b = true;
			txt = "Qualifica1 è di tipo A, quindi Qualifca2 non dovrebbe essere valorizzato, invece è " + idQ2;
		}
		else if("B".equals(idQ1) && idQ2!=null) {
			b = true;
			txt = "Qualifica1 è di tipo B, quindi Qualifca2 non dovrebbe essere valorizzato, invece è " + idQ2;
		}
		else if("A".equals(idQ1) && idQ3!=null) {
			b = true;
			txt = "Qualifica1 è di tipo A, quindi Qualifca3 non dovrebbe essere valorizzato, invece è " + idQ3;
		}
		else if("B".equals(idQ1) && idQ3!=null) {
			b = true;
			txt = "Qualifica1 è di tipo B, quindi Qualifca3 non dovrebbe essere valorizzato, invece è " + idQ3;
		}

		if (txt!=null) {
			Lavoratore l = posSub.getToLavoratore();
			txt = l.getCognomeNome() + ": " + txt;
		}
		
		SimpleResult se = new SimpleResult(b, txt);
		return se;
	}
	

	/**
	 * Adds the shared position data to a DenunciaIndividuale (option 1) or a MesePrecedente
	 * (option -1). Cittadinanza, CodiceComune, CodiceContratto and the full DatiRetributivi belong
	 * only to the current month, while the previous month starts with InquadramentoLavMP and ends
	 * with DatiRetributiviMesePrecedente. Any other option value throws, but only for positions
	 * that have pay records.
	 */
	private void createMore(Posizionesubordinato posSub, Element child, int option) {
		Subordinato s = posSub.getToSubordinato();
		
		Posizionelavoratore pos = posSub.getToPosizionelavoratore();

		// InquadramentoLavMP:
		if (option == -1) {
			// InquadramentoLavMP is appended first, so it comes before RegimePost95 in a
			// previous-month block.
			Element childInquadramento = this.doc.createElement("InquadramentoLavMP");
			child.appendChild(childInquadramento);
			createInquadramentoLav(posSub, childInquadramento, true, false);
		}

		// RegimePost95:
		Profilolavoratore profiloLav = s.getToProfilolavoratore();
		// RegimePost95 is written for every position. The subordinate must have a profile with a
		// Profiloprevidenziale, because both are dereferenced.
		Profiloprevidenziale profiloInps = Profiloprevidenziale.get(profiloLav);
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

		// Citizenship is written only in the current-month block and only when the person has one.
		if (option == 1) {
			// Cittadinanza:
			Statoestero statoestero = s.getToPersonafisica_2().getToCittadinanza();
			if (statoestero != null) {
				Element childCittadinanza = this.doc.createElement("Cittadinanza");
				child.appendChild(childCittadinanza);                
				Text textCittadinanza = createTextNode(this.doc, statoestero.getIdStatoEsteroUniEmens());
				childCittadinanza.appendChild(textCittadinanza);
			}
		}

		Sedeimpresa sede = posSub.getToSedeImpresa();
		// UnitaOperativa needs a site, but UnitaProduttiva is always appended; without a site,
		// formatNumber receives null.
		if (sede != null) {
			Integer unitaop = sede.getUnitaoperativa();
			// UnitaOperativa:
			Element childUnitaOperativa = this.doc.createElement("UnitaOperativa");
			child.appendChild(childUnitaOperativa);
			Text textUnitaOperativa = createTextNode(this.doc, formatNumber(unitaop, 0));
			appendChild(childUnitaOperativa, textUnitaOperativa);
		}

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
			// The municipality of work supplies its cadastral code. When it is missing, the
			// finance code of the foreign state of work is used instead, and with neither,
			// CodiceComune is omitted.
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
			// CodiceContratto and TipoCodiceContratto are written together, and only when the
			// position has contract details.
			if (dettaglio != null) {
				String idCodContratto = null;
				TipoCodiceContratto tipoCodContratto = null;
				InpsContratto inpsContratto = dettaglio.getToInpsContratto();
				// From February 2022 the CNEL contract code is used with type "02"; earlier
				// positions keep the INPS code of the contract detail with type "01". Example: a
				// January 2022 position writes the INPS code, a February 2022 position writes the
				// CNEL code.
				if (posSub.isUgualeOSuccessivaA(2, 2022)) {
					idCodContratto = CnelContratto.getCodContratto(posSub);
					tipoCodContratto = TipoCodiceContratto.CNEL;
				} else {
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

        // QualProf is added only when isValido(2, 2019) holds and a professional qualification is
        // found for the position.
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

        // Divisor and contractual hours are written only for subordinates with a fixed schedule,
        // each when its own value is present, both through formatNumberAs100.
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
		// Parental-leave data come from the default pension position. The application type is
		// written when set, the equivalent daily hours only when greater than zero.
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
		
        if (MathUtils.isGreaterThanZero(hhGiornoCongedo)) {
            Element childMonteOreGiornEquivalente = this.doc.createElement("MonteOreGiornEquivalente");
            child.appendChild(childMonteOreGiornEquivalente);
            Text textMonteOreGiornEquivalente = createTextNode(this.doc, formatNumberAs100(hhGiornoCongedo));
            appendChild(childMonteOreGiornEquivalente, textMonteOreGiornEquivalente);
        }
        
        if (uniemens.isValido(3, 2019)) {
        }
        
        // PercPartTime needs a part-time Qualifica2 and a contract percentage. PercPartTimeMese is
        // appended for vertical or mixed part time even when getParttimeorario returns null.
        InpsQualifica2 q2 = posSub.getToInpsQualifica2();
        if (q2 != null) {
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

        // NumMensilita is written only for subordinates with a fixed number of monthly payments
        // and a Qualifica1 other than "Z"; the position must have a coefficient record, because it
        // is dereferenced.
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
        
        // Assunzione carries the hiring day and type, both passed to needed. MatricolaProvenienza
        // is added only for hiring types "2" and "2T".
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
                
                if (tipoAssunz.equals("2") || tipoAssunz.equals("2T")) { // solo per tipo assunzione 2 e 2T
                    Element childMatricolaProv = this.doc.createElement("MatricolaProvenienza");
                    childAssunzDI1.appendChild(childMatricolaProv);                
                    Text textMatricolaProv = createTextNode(this.doc, needed(formatString(matricola), "MatricolaProvenienza"));
                    appendChild(childMatricolaProv, textMatricolaProv);
                }
            }
        }

        // Cessazione is written only when the termination has a type, and the day goes to needed
        // with the length bounds 1 and 2.
        Cessazione cessazione = posSub.getToCessazione();
        if (cessazione != null) {
            String tipoCessaz = cessazione.getIdinpstipocessazione();
            if (tipoCessaz != null) {
                Element childCessazDI1 = this.doc.createElement("Cessazione");
                child.appendChild(childCessazDI1);

                Element childGCessDI1 = this.doc.createElement("GiornoCessazione");
                childCessazDI1.appendChild(childGCessDI1);                
                Text textGCessDI1 = createTextNode(this.doc, ( needed(String.valueOf(cessazione.getCessazionegiorno()), "GiornoCessazione", 1, 2) ));
                appendChild(childGCessDI1, textGCessDI1);
                
                Element childTCessDI1 = this.doc.createElement("TipoCessazione");
                childCessazDI1.appendChild(childTCessDI1);                
                Text textTCessDI1 = createTextNode(this.doc, needed(tipoCessaz, "TipoCessazione"));
                appendChild(childTCessDI1, textTCessDI1);
                
            }
        }

        // Option 1 writes the full current-month pay data and option -1 the reduced previous-month
        // version. Nothing is written when the position has no pay records.
        List<Datoretributivo> datiretributivi = posSub.getDatoretributivoArrayNoCache();
        if (ListUtils.isNotEmpty(datiretributivi)) {
            if (option == 1) {
                createDatiRetributivi(posSub, child);
            } else if (option == -1) {
                createDatiRetributiviMesePrec(posSub, child);
            } else {
                throw new RuntimeException("Errore");
            }
        }
        
        // ANF needs both the ANF record and its class. TabANF is read through the class's second
        // type to the first type, and NumANF is recomputed from the family members over the
        // position's time interval.
        Anf anf = posSub.getToInpsAnf();
        if (anf != null) { 
        	InpsClasseanf classe = anf.getToInpsClasseanf();
        	if (classe != null) {
                Element childANFDI1 = this.doc.createElement("ANF");
                child.appendChild(childANFDI1);
                
                Element childTabANFDI1 = this.doc.createElement("TabANF");
                childANFDI1.appendChild(childTabANFDI1);                
                InpsTipoanf2 tipoAnf2 = classe.getToInpsTipoAnf2();
                InpsTipoanf tipoanf = tipoAnf2.getToInpsTipoanf();
                Text textTabANFDI1 = createTextNode(this.doc, tipoanf.getIdinpstipoanf());
                childTabANFDI1.appendChild(textTabANFDI1);

                Element childNumANFDI1 = this.doc.createElement("NumANF");
                childANFDI1.appendChild(childNumANFDI1);
                // Il numero di persone del nucleo è calcolato in base alla parentela
				Integer numAnf = Parentela.getNumComponentiNucleoAnf(s.getToPersonafisica_2(), posSub.getTimeInterval());
                Text textNumANFDI1 = createTextNode(this.doc, formatNumber(numAnf));
                childNumANFDI1.appendChild(textNumANFDI1);

                Element childCANFDI1 = this.doc.createElement("ClasseANF");
                childANFDI1.appendChild(childCANFDI1);                
                Text textClasseANFDI1 = createTextNode(this.doc, formatNumber(anf.getIdclasseanf()) );
                appendChild(childCANFDI1, textClasseANFDI1);
                
        	}
        }
        
        // Only in the February declaration, the TFR element carries last year's net TFR fund.
        // Example: a February 2024 position reads the TfrAnno of 2023. Without that record, a
        // worker hired during the year gets 0, while any other worker gets a warning and no TFR
        // element.
        if ( posSub.isMeseCompetenza(2) ) {

        	// Anno precedente:
            BigDecimal value = null;
            int annoPrec = posSub.getAnnoriferimento().intValue() - 1;

            TfrAnno tfr = TfrAnno.get(posSub.getToLavoratore(), annoPrec);
            if (tfr != null) { 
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
	 * Writes the group code and the activity count from the company's sports-and-entertainment
	 * record, and nothing when that record is missing.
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
	 * Returns true when the first pay record's worker type id is "SI", and false when the pay
	 * record or its type is missing.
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
	 * GestioneTFR appears only when the subordinate has TFR and the position has a monthly TFR
	 * record. The destination block depends on the user's answer, the monthly block always
	 * follows, and credit-sector workers in 2012 also get the monthly recovery structure.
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
	 * GestioneAppalti is written only when the position's contract id resolves to an Appalto of
	 * the company, and it then carries that id as IdentAppalto.
	 */
	private void creaGestioneAppalti(Posizionesubordinato posSub, Element child) {
		String idAppalto = posSub.getIdappalto();
		Appalto appalto = Appalto.get(posSub.getToImpresa_2(), idAppalto);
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

	/**
	 * Returns the shared answer stored by askSomeQuestions; it stays false until the user has said
	 * yes.
	 */
	private boolean wantToSendTfrDest() {
		return sendDestTfr;
	}

	/**
	 * Builds MeseTFR from the monthly TFR record: the calculation base first, then the
	 * supplementary-pension base, the treasury-fund block, the FONDINPS block and the compensative
	 * measures, each only when its data exist.
	 */
	private void creaMeseTfr(TfrMese tfr_mese, Element childGestioneTfr) {

		if (tfr_mese != null) {
			Element childMeseTFR = doc.createElement("MeseTFR");
			childGestioneTfr.appendChild(childMeseTFR);

			Element childBaseCalcoloTfr = doc.createElement("BaseCalcoloTFR");
			childMeseTFR.appendChild(childBaseCalcoloTfr);
			// BaseCalcoloTFR is always written, using the formatImportoConDec overload that takes
			// the extra true argument.
			Text textBaseCalcoloTfr = createTextNode(doc,
					formatImportoConDec(tfr_mese.getBasecalcolo(), true));
			appendChild(childBaseCalcoloTfr, textBaseCalcoloTfr);

			BigDecimal base_prev_compl = tfr_mese.getBasecalcoloprevcompl();
			// The supplementary-pension base is written only when it is greater than zero.
			if (base_prev_compl != null && MathUtils.isGreaterThanZero(base_prev_compl)) {
				Element childBaseCalcolo = doc.createElement("BaseCalcoloPrevCompl");
				childMeseTFR.appendChild(childBaseCalcolo);
				Text textBaseCalcolo = createTextNode(doc, formatImportoConDec(base_prev_compl));
				appendChild(childBaseCalcolo, textBaseCalcolo);
			}

			// Verifica della presenza di contribuzione o prestazione del fondo tesoreria
			TfrMesetesoreria tfr_mesetesor = tfr_mese.getToTfrMesetesoreria();
			// MeseTesoreria appears only when the treasury record has a contribution or a benefit.
			// addContribuzione and addPrestazione each add their own part and do nothing when it
			// is missing.
			if (tfr_mesetesor != null) {
				TfrContribuzione tfr_contribuz = tfr_mesetesor.getToTfrContribuzione();
				TfrPrestazione tfr_prestazione = tfr_mesetesor.getToTfrPrestazione();
				if (tfr_contribuz != null || tfr_prestazione != null) {
					Element childMeseTesoreria = doc.createElement("MeseTesoreria");
					childMeseTFR.appendChild(childMeseTesoreria);

					addContribuzione(tfr_mese, childMeseTesoreria);
					addPrestazione(tfr_mese, childMeseTesoreria);

				}
			}

			// Verifica della presenza dei dati FONDINPS
			TfrFondinps tfr_mesefondinps = tfr_mese.getToTfrFondinps();
			// The FONDINPS block is written only when both the current and the past amount are
			// set.
			if (tfr_mesefondinps != null) {
				BigDecimal imp_corr = tfr_mesefondinps.getImportocorrente();
				BigDecimal imp_preg = tfr_mesefondinps.getImportopregresso();
				if (imp_corr != null && imp_preg != null) {

					Element childMeseFondinps = doc.createElement("MeseFONDINPS");
					childMeseTFR.appendChild(childMeseFondinps);

					if (imp_corr != null) {
						Element childImportoCorr = doc.createElement("ImportoCorrente");
						childMeseFondinps.appendChild(childImportoCorr);
						Text textImportoCorr = createTextNode(doc, formatImportoConDec(imp_corr));
						appendChild(childImportoCorr, textImportoCorr);
					}

					if (imp_preg != null) {
						Element childImportoPreg = doc.createElement("ImportoPregresso");
						childMeseFondinps.appendChild(childImportoPreg);
						Text textImportoPreg = createTextNode(doc, formatImportoConDec(imp_preg));
						appendChild(childImportoPreg, textImportoPreg);
					}
				}
			}

			// misure compensative
			TfrMisurecompensative mis_comp = TfrMisurecompensative.get(tfr_mese);
			// Compensative measures list the debit rows and then the credit rows, each with cause
			// and amount. The element appears as soon as the record exists, even if both lists are
			// empty.
			if (mis_comp != null) {
				Element childMisureCompensative = doc.createElement("MisureCompensative");
				childMeseTFR.appendChild(childMisureCompensative);

				List<TfrMiscompadebito> list1 = mis_comp.getTfrMisCompADebitoArray();
				if (ListUtils.isNotEmpty(list1)) {
					for (TfrMiscompadebito mis_comp_deb : list1) {
						Element childMisCompADebito = doc.createElement("MisCompADebito");
						childMisureCompensative.appendChild(childMisCompADebito);

						Element childCausaleMCADeb = doc.createElement("CausaleMCADeb");
						childMisCompADebito.appendChild(childCausaleMCADeb);
						Text textCausaleMCADeb = createTextNode(doc, mis_comp_deb.getIdcausalemcadeb());
						appendChild(childCausaleMCADeb, textCausaleMCADeb);

						Element childImportoMCADeb = doc.createElement("ImportoMCADeb");
						childMisCompADebito.appendChild(childImportoMCADeb);
						Text textImportoMCADeb = createTextNode(doc,
								formatImportoConDec(mis_comp_deb.getImporto()));
						appendChild(childImportoMCADeb, textImportoMCADeb);

					}
				}
				List<TfrMiscompacredito> list2 = mis_comp.getTfrMisCompACreditoArray();
				if (ListUtils.isNotEmpty(list2)) {
					for (TfrMiscompacredito mis_comp_cred : list2) {

						Element childMisCompACredito = doc.createElement("MisCompACredito");
						childMisureCompensative.appendChild(childMisCompACredito);

						Element childCausaleMCACred = doc.createElement("CausaleMCACred");
						childMisCompACredito.appendChild(childCausaleMCACred);
						Text textCausaleMCACred = createTextNode(doc, mis_comp_cred.getIdcausalemcacred());
						appendChild(childCausaleMCACred, textCausaleMCACred);

						Element childImportoMCACred = doc.createElement("ImportoMCACred");
						childMisCompACredito.appendChild(childImportoMCACred);
						Text textImportoMCACred = createTextNode(doc,
								formatImportoConDec(mis_comp_cred.getImporto()));
						appendChild(childImportoMCACred, textImportoMCACred);

					}
				}
			}

		}

	}

	/**
	 * Writes Prestazione under the treasury element, with each of its four amounts only when set.
	 */
	private void addPrestazione(TfrMese tfr_mese, Element childMeseTesoreria) {
		if (tfr_mese != null) {

			TfrMesetesoreria tfr_mesetesor = tfr_mese.getToTfrMesetesoreria();
			if (tfr_mesetesor != null) {
				TfrPrestazione tfr_prestazione = tfr_mesetesor.getToTfrPrestazione();
				if (tfr_prestazione != null) {
					Element childPrestazione = doc.createElement("Prestazione");
					childMeseTesoreria.appendChild(childPrestazione);

					if (tfr_prestazione.getImportoliquidazione() != null) {
						Element childImportoLiq = doc.createElement("ImportoLiquidazione");
						childPrestazione.appendChild(childImportoLiq);

						Text textPrestazImpLiq = createTextNode(doc,
								formatImportoConDec(tfr_prestazione.getImportoliquidazione()));
						appendChild(childImportoLiq, textPrestazImpLiq);

					}

					if (tfr_prestazione.getImportoanticipazione() != null) {
						Element childImportoAnt = doc.createElement("ImportoAnticipazione");
						childPrestazione.appendChild(childImportoAnt);

						Text textPrestazImpAnt = createTextNode(doc,
								formatImportoConDec(tfr_prestazione.getImportoanticipazione()));
						appendChild(childImportoAnt, textPrestazImpAnt);

					}

					if (tfr_prestazione.getRecuperocontribuzione() != null) {
						Element childRecuperoContrib = doc.createElement("RecuperoContribuzione");
						childPrestazione.appendChild(childRecuperoContrib);

						Text textPrestazRecup = createTextNode(doc,
								formatImportoConDec(tfr_prestazione.getRecuperocontribuzione()));
						appendChild(childRecuperoContrib, textPrestazRecup);

					}

					if (tfr_prestazione.getImpostasostitutiva() != null) {
						Element childImpostatSost = doc.createElement("ImpostaSostitutiva");
						childPrestazione.appendChild(childImpostatSost);

						Text textPrestazImpSos = createTextNode(doc,
								formatImportoConDec(tfr_prestazione.getImpostasostitutiva()));
						appendChild(childImpostatSost, textPrestazImpSos);

					}

				}
			}

		}
	}

	/**
	 * Writes Contribuzione with the current amount, one ImportoPregresso per past-amount row, the
	 * substitute-tax refund and the revaluation; nothing when the treasury record has no
	 * contribution.
	 */
	private void addContribuzione(TfrMese tfr_mese, Node childMeseTesoreria) {
		if (tfr_mese != null) {
			// Aggiunge la parte di contribuzione
			TfrMesetesoreria tfr_mesetesor = tfr_mese.getToTfrMesetesoreria();
			if (tfr_mesetesor != null) {
				TfrContribuzione tfr_contribuz = tfr_mesetesor.getToTfrContribuzione();
				if (tfr_contribuz == null) {
					return;
				}

				Element childContribuzione = doc.createElement("Contribuzione");
				childMeseTesoreria.appendChild(childContribuzione);

				BigDecimal importo_corrente = tfr_contribuz.getImportocorrente();
				if (importo_corrente != null) {
					Element childContribImportoCor = doc.createElement("ImportoCorrente");
					childContribuzione.appendChild(childContribImportoCor);
					Text textContribImportoCor = createTextNode(doc,
							formatImportoConDec(importo_corrente));
					appendChild(childContribImportoCor, textContribImportoCor);
				}

				// Each past amount carries its type in TipoImpPregCMT and, when a start date
				// exists, the start month in AnnoMeseDal.
				List<TfrContribimppreg> list = TfrContribimppreg.getList(tfr_contribuz);
				if (ListUtils.isNotEmpty(list)) {
					for (TfrContribimppreg importo_pregresso : list) {
						if (importo_pregresso != null) {
							BigDecimal importo = importo_pregresso.getImportopregresso();
							Element childContribImportoPreg = doc.createElement("ImportoPregresso");
							childContribuzione.appendChild(childContribImportoPreg);
							Text textContribImportoPreg = doc
									.createTextNode(formatImportoConDec(importo));
							childContribImportoPreg.appendChild(textContribImportoPreg);
							childContribImportoPreg.setAttribute("TipoImpPregCMT",
									importo_pregresso.getIdtipoimppregcmt());
							Date dal = importo_pregresso.getDal();
							if (dal != null) {
								childContribImportoPreg.setAttribute("AnnoMeseDal", formatDate(dal, FORMAT_AAAA_MM));
							}
						}
					}
				}

				if (tfr_contribuz.getRestituzioneimpostasost() != null) {
					Element childRestituzioneImpostaSost = doc.createElement("RestituzioneImpostaSost");
					childContribuzione.appendChild(childRestituzioneImpostaSost);
					Text textRestituzioneImpostaSost = createTextNode(doc,
							formatImportoConDec(tfr_contribuz.getRestituzioneimpostasost()));
					appendChild(childRestituzioneImpostaSost, textRestituzioneImpostaSost);
				}

				// Revaluation is written only in the February declaration or when the position is
				// a termination.
				Posizionesubordinato pos_sub = tfr_mese.getToPosizionesubordinato();
				if (pos_sub.isMeseCompetenza(2) || pos_sub.isCessazione()) {
					if (tfr_contribuz.getRivalutazione() != null) {
						Element childcontribRivalutaz = doc.createElement("Rivalutazione");
						childContribuzione.appendChild(childcontribRivalutaz);
						Text textcontribRivalutaz = createTextNode(doc,
								formatImportoConDec(tfr_contribuz.getRivalutazione()));
						appendChild(childcontribRivalutaz, textcontribRivalutaz);
					}
				}

			}
		}

	}

	/*
	 * Crea la struttura dei record mensili della base di calcolo del credito
	 * (RecBaseCalcCredito2012), senza valorizzarne gli importi.
	 */
	private void creaRecImportiMensili(Element childGestioneTfr) {
		LOGGER.info("creaRecImportiMensili()");

		Element childRec = doc.createElement("RecBaseCalcCredito2012");
		childGestioneTfr.appendChild(childRec);

		Element childRecMensile = doc.createElement("RecMensileBC");
		childRec.appendChild(childRecMensile);
		childRecMensile.setAttribute("IdMese", "");

		Element childRecMensileBCTFR = doc.createElement("RecMensileBCTFR");
		childRecMensile.appendChild(childRecMensileBCTFR);

		Element childRecMensileBCPrevCompl = doc.createElement("RecMensileBCPrevCompl");
		childRecMensile.appendChild(childRecMensileBCPrevCompl);

	}

	/**
	 * Writes the TFR destination choice. A missing destination is only reported, logged in batch
	 * mode and shown as a warning otherwise, and nothing is appended. The choice type drives the
	 * profile block and decides which of SceltaTFR and SceltaPrevCompl appear.
	 */
	private void creaDestinazioneTfr(Posizionesubordinato pos_sub, TfrDestinazione tfr_dest,
			Element childGestioneTfr) {

		if (tfr_dest == null) {
			String msg = "Non è stata specificata alcuna scelta di destinazione TFR per "
					+ pos_sub.getToLavoratore().getCognomeNome();
			if (isBatchMode()) {
				LOGGER.warning(msg);
			}else{
				Global.showWarning(msg);
			}
		} else {

			Element childDestinazioneTfr = doc.createElement("DestinazioneTFR");
			childGestioneTfr.appendChild(childDestinazioneTfr);

			// attributo
			if (tfr_dest.getRettifica() != null && Conversion.toBoolean(tfr_dest.getRettifica())) {
				// A correction flag marks Elimina=S and stamps the request date on the destination
				// record.
				childDestinazioneTfr.setAttribute("Elimina", "S");
				tfr_dest.setDatarichiestacancellazione(DateUtils.getTodayDate());
			}

			// The destination must have a choice type, because it is dereferenced directly.
			TfrTiposcelta tfrtiposcelta = tfr_dest.getToTfrTiposcelta();
			String idtiposcelta = tfrtiposcelta.getIdtiposcelta();

			Element childTipoScelta = doc.createElement("TipoScelta");
			childDestinazioneTfr.appendChild(childTipoScelta);
			Text textTipoScelta = createTextNode(doc, idtiposcelta);
			appendChild(childTipoScelta, textTipoScelta);

			Element childDataScelta = doc.createElement("DataScelta");
			childDestinazioneTfr.appendChild(childDataScelta);
			Text textDataScelta = createTextNode(doc, formatDate(tfr_dest.getDatascelta(), FORMAT_AAAA_MM_GG));
			appendChild(childDataScelta, textDataScelta);

			// terza parte
			String idtipo_iscrizcomp = null;

			// profilo lavorativo
			TfrIscrizioneprevobbl iscriz = tfr_dest.getToTfrIscrizioneObbl();

			// For choices T1 and T2 the compulsory pension enrolment is required. When check5
			// finds it missing, a warning is shown and ProfiloLav is skipped, which also leaves
			// idtipo_iscrizcomp null.
			if (idtiposcelta != null) {
				SimpleResult _se = check5(pos_sub, iscriz, idtiposcelta);
				if (!_se.isTrue()) {
					TfrIscrizioneprevcompl iscr_comp = tfr_dest.getToTfrIscrizioneCompl();
					if (idtiposcelta.equals("T1") || idtiposcelta.equals("T2")) {

						Element childProfiloLav = doc.createElement("ProfiloLav");
						childDestinazioneTfr.appendChild(childProfiloLav);

						Element childIscrizPrevObbl = doc.createElement("IscrizPrevObbl");
						childProfiloLav.appendChild(childIscrizPrevObbl);
						Text textIscrizPrevObbl = createTextNode(doc, iscriz.getIdprevobbl());
						appendChild(childIscrizPrevObbl, textIscrizPrevObbl);

						// For T1 and T2 the complementary enrolment must exist as well, since
						// getIdprevcompl is called on it directly; its id then decides the choice
						// blocks below.
						idtipo_iscrizcomp = iscr_comp.getIdprevcompl();
						Element childIscrizPrevCompl = doc.createElement("IscrizPrevCompl");
						childProfiloLav.appendChild(childIscrizPrevCompl);
						Text textIscrizPrevCompl = createTextNode(doc, idtipo_iscrizcomp);
						appendChild(childIscrizPrevCompl, textIscrizPrevCompl);
					}
				} else {
					Global.showWarning(_se.getText());
				}
			}

			TfrSceltadestinazione tfr_scelta = TfrSceltadestinazione.get(tfr_dest);
			if (tfr_scelta == null) {
				Global.showWarning("Destinazione TFR - Fondo tesoreria e/o previdenza complementare non valorizzati per "
						+ pos_sub.getToLavoratore().getCognomeNome());
			} else {
				TfrTipoquota tfr_tipoquota = tfr_scelta.getToTfrTipoquota();

				Element childSceltaDest = doc.createElement("SceltaDest");
				childDestinazioneTfr.appendChild(childSceltaDest);

				// b1: esporta SceltaTFR, b2: esporta SceltaPrevCompl,
				// in base al tipo di iscrizione alla previdenza complementare
				boolean b1 = false;
				boolean b2 = false;
				// Which blocks are written: "NO" gives SceltaTFR only, "S1" gives SceltaPrevCompl
				// only, any other enrolment gives both, and no enrolment (a choice other than T1
				// or T2, or a missing compulsory enrolment) gives SceltaTFR only.
				if (idtipo_iscrizcomp != null) {
					if (idtipo_iscrizcomp.equals("NO"))
						b1 = true;
					else if (idtipo_iscrizcomp.equals("S1"))
						b2 = true;
					else {
						// -- esporto tutto
						b1 = true;
						b2 = true;
					}
				} else {
					b1 = true;
				}

				if (b1) {
					Element chidlSceltaTfr = doc.createElement("SceltaTFR");
					childSceltaDest.appendChild(chidlSceltaTfr);

					// FondoTesoreria is written through formatYesNoLong. Missing treasury data
					// only produce a warning, leaving SceltaTFR empty.
					if (tfr_scelta.getToTfrFondotesoreria() != null) {

						Element childFondoTes = doc.createElement("FondoTesoreria");
						chidlSceltaTfr.appendChild(childFondoTes);
						Text textFondoTes = createTextNode(doc, formatYesNoLong(tfr_scelta
								.getToTfrFondotesoreria().getIdfondotesoreria()));
						appendChild(childFondoTes, textFondoTes);

					} else {
						Global.showWarning("Nella configurazione del TFR per "
								+ pos_sub.getToLavoratore().getCognomeNome()
								+ " sono assenti informazioni circa il FondoTesoreria."
								+ Consts.NEW_LINE + "(tipo iscrizione " + idtipo_iscrizcomp
								+ ")");
					}
				}

				// SceltaPrevCompl carries the optional adhesion date, the pension form, the share
				// type and the percentage; the Albocovip record and the share type must exist,
				// because both are dereferenced.
				if (b2) {
					Element childSceltaPrevCompl = doc.createElement("SceltaPrevCompl");
					childSceltaDest.appendChild(childSceltaPrevCompl);

					Date data_adesione = tfr_scelta.getDataadesione();
					if (data_adesione != null) {
						Element childSceltaPrevComplData = doc.createElement("DataAdesione");
						childSceltaPrevCompl.appendChild(childSceltaPrevComplData);
						Text textSceltaPrevComplData = createTextNode(doc, formatDate(
								data_adesione, FORMAT_AAAA_MM_GG));
						appendChild(childSceltaPrevComplData, textSceltaPrevComplData);
					}

					Element childFormaPrevCompl = doc.createElement("FormaPrevCompl");
					childSceltaPrevCompl.appendChild(childFormaPrevCompl);
					Albocovip albocovip = tfr_scelta.getToAlbocovip();
					Text textFormaPrevCompl = createTextNode(doc,
							formatNumber(albocovip.getIdformaprevcompl()));
					appendChild(childFormaPrevCompl, textFormaPrevCompl);

					Element childTipoQuotaPrevCompl = doc.createElement("TipoQuotaPrevCompl");
					childSceltaPrevCompl.appendChild(childTipoQuotaPrevCompl);
					Text textTipoQuotaPrevCompl = createTextNode(doc,
							tfr_tipoquota.getIdtipoquotaprevcompl());
					appendChild(childTipoQuotaPrevCompl, textTipoQuotaPrevCompl);

					Element childMisuraPrevCompl = doc.createElement("MisuraPercPrevCompl");
					childSceltaPrevCompl.appendChild(childMisuraPrevCompl);
					String perc = "";
					// A QFIS share writes the percentage as 0; any other share writes the stored
					// percentage through formatNumberAs10000.
					if (tfr_tipoquota.getIdtipoquotaprevcompl().equals("QFIS")) {
						perc = String.valueOf(Consts.INTEGER_ZERO);
					} else {
						perc = formatNumberAs10000(tfr_scelta.getMisurapercprevcompl());
					}
					Text textMisuraPrevCompl = createTextNode(doc, perc);

					appendChild(childMisuraPrevCompl, textMisuraPrevCompl);

				}

			}

		}

	}

	/**
	 * @param iscriz can be null
	 */
	private SimpleResult check5(Posizionesubordinato pos_sub, TfrIscrizioneprevobbl iscriz, String idtiposcelta) {
		// Flags an error only for choice T1 or T2 without a compulsory enrolment. Every other
		// combination passes with a null text.
		boolean bError = false;
		String txt = null;
		if ( (idtiposcelta.equals("T1") || idtiposcelta.equals("T2")) && iscriz == null) {
			bError = true;
			txt = pos_sub.getToLavoratore().getCognomeNome() + ": ";
			txt += "La tipologia scelta per la destinazione del tfr è '" + idtiposcelta + "' ma non è presente alcun elemento TfrIscrizioneprevobbl";
		}
		SimpleResult se = new SimpleResult(bError, txt);
		return se;		
	}

	/**
	 * Previous-month pay data: one DatiRetributiviMesePrecedente per pay record, with worker type,
	 * theoretical pay, workable hours, weeks, days, credit differences, paid days, useful weeks
	 * for part time, CIG events and particular data, in that order.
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
					
					// Counts the weeks with coverage "2" or "X". The count is used only by
					// fixSettUtili.
					int settRetribuite = 0;
					if (dato.getRetribteorica() != null) {
						Element childRetribteorica = doc.createElement("RetribTeorica");
						childDRetr.appendChild(childRetribteorica);
						Text textRetribteorica = createTextNode(doc, formatCurrencyRoundtoInteger(dato.getRetribteorica()));
						childRetribteorica.appendChild(textRetribteorica);
					}
					
					createOreLavorabili(childDRetr, denuncia);
					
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
					
					// Unlike the current-month version, days are written here whether or not the
					// worker is marked as not in force.
					createGiorno(childDRetr, dato);

					List<Diffaccredito> diffAccreditoArray = Diffaccredito.getList(dato);
					if (diffAccreditoArray != null) {
						for (Diffaccredito diffaccredito : diffAccreditoArray) {
							createDifferenzeAccredito(diffaccredito, childDRetr);
						}
					}

					// GiorniRetribuiti is always appended here, whether or not the value is null.
					Short gg = dato.getGiorniretribinps();

					Element childGRetrDR = doc.createElement("GiorniRetribuiti");
					childDRetr.appendChild(childGRetrDR);
					Text textGRetrDR = createTextNode(doc, toString(gg));
					appendChild(childGRetrDR, textGRetrDR);

					// Part-time or intermittent positions add GiorniUtili for sports and
					// entertainment workers and SettimaneUtili for everyone else; a missing weeks
					// value is only logged.
					if (denuncia.isParttimeOrIntermittente()) {
						if (InpsTipolavoratore.isSportSpett(denuncia)) {
							Element childGiorniUtDR = doc.createElement("GiorniUtili");
							childDRetr.appendChild(childGiorniUtDR);
							Text textGiorniUtDR = createTextNode(doc, ExportEmensBase.formatNumberAs100(dato.getGiorniinps()));
							appendChild(childGiorniUtDR, textGiorniUtDR);
						} else {
							BigDecimal settUtili = dato.getSettimaneinps();
							if (settUtili != null) {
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

					if (dato.getToDatoparticolare() != null) {
						createDatiParticolariMesePrec(denuncia, dato, childDRetr);
					}
				}
			}
		}
	}

	
	
	/**
	 * Writes InfoAggCausaliContrib for each additional-contribution cause. A CIG declaration
	 * writes only causes found in the ANF adjustment list, any other declaration writes them all.
	 * Each element holds the cause code, one IdentMotivoUtilizzoCausale per identifier, the
	 * reference month, an optional base and the amount.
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
				if (uniemens.isUniemensCig()) {
					bContinue = ListUtils.isElementInArray(DrTipocausalecontribagg.getListConguagliAnf(), causale);
				} else {
					bContinue = true;
				}
				if (bContinue) {
					String motivo = infoAgg.getMotivo();
					// When the reason holds an amount, it is parsed with new BigDecimal, which
					// throws NumberFormatException for non-numeric text, and rewritten as whole
					// euros.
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
					// A reason made of several 16-character fiscal codes becomes one identifier
					// element per code, and any other reason becomes a single element. Example:
					// two codes joined by a comma give two elements, each with the same
					// TipoIdentMotivoUtilizzo attribute.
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
					// The reference month is built from year and month by formatYearMonth.
					Text textAnnoMeseRif = createTextNode(doc, formatYearMonth(anno, mese));
					appendChild(childAnnoMeseRif, textAnnoMeseRif);
					
					BigDecimal base = infoAgg.getBase();
					// BaseRif is written only when the base is greater than zero.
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
		// Scans for runs of exactly 16 characters of any kind, each optionally followed by one
		// comma, and collects them in order. Example: sixteen A's, a comma and sixteen B's give
		// two entries with one comma, so the check passes; a 20-character text without commas
		// gives only its first 16 characters; a shorter text gives an empty list.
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
		// With commas present, the entry count must be commas + 1, otherwise a warning is shown
		// and RuntimeException thrown. Example: "A,B" has one comma but no 16-character run, so it
		// has 0 entries instead of 2 and the method throws.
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
		// More than one 16-character block means a list, while a single code or a shorter text
		// counts as one value. Since getCfList runs here first, an inconsistent comma count
		// already throws at this point.
		return ListUtils.getSize(getCfList(motivo)) > 1;
	}

	/**
	 * Writes GestioneEventiCIG with one EventoCIG per event: the identifier with its type
	 * attribute and, when a direct-payment record exists, the PagDiretto data.
	 */
	private void createEventiCig(Datoretributivo dato, Element childDRetr) {
		List<Eventocig> eventiCigList = Eventocig.getList(dato);
		// Events are written in CIG declarations, and in ordinary ones only when the pay record
		// has no absence paid directly.
		if ( (ListUtils.isNotEmpty(eventiCigList)) && (uniemens.isUniemensCig() || !dato.isAlmenoUnaAssenzaCigAPagDiretto()) ) {
			Element chiledGestioneEventiCIG = doc.createElement("GestioneEventiCIG");
			childDRetr.appendChild(chiledGestioneEventiCIG);
			for (Eventocig eventoCIG : eventiCigList) {
				
				Element chiledEventoCIG = doc.createElement("EventoCIG");
				chiledGestioneEventiCIG.appendChild(chiledEventoCIG);
				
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

				// Each PagDiretto child appears only when its value is set. The IBAN is looked up
				// for the worker's person and written in upper case.
				Pagdiretto pagdiretto = Pagdiretto.get(eventoCIG);
				if (pagdiretto != null) {
					Element childPagDiretto = doc.createElement("PagDiretto");
					chiledEventoCIG.appendChild(childPagDiretto);

					String iban = pagdiretto.getIban(dato.getToPosizionelavoratore().getToPersonafisica());
					if (iban != null) {
						Element childIBAN = doc.createElement("IBAN");
						childPagDiretto.appendChild(childIBAN);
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
						// The ANF amount and its increase share the element name ImpANF and differ
						// only by the TipoImporto attribute.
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

	/**
	 * Writes one Giorno for each calendar day of the pay record's interval that has a Giorno
	 * record, with the worked flag, the coverage type when required, and the day's events.
	 */
	private void createGiorno(Element childDRetr, Datoretributivo dato) {
		Posizionesubordinato pos_sub = dato.getToPosizionesubordinato();
		dato.getToInpsTipolavoratore();
		TimeInterval ti = dato.getTimeInterval();
		List<Calendar> days = ti.getDaysBetween();
		CopertureGiorno coperture = new CopertureGiorno(pos_sub);
		Map<Calendar, CoperturaGiorno> tipoCoperturaMap = coperture.getCopertureGiorno();
		for (Calendar day : days) {
			int dayOfMonth = day.get(Calendar.DATE);
			// In a CIG declaration, day records are stored with 31 added to the day number, so
			// both the Giorno and the Eventogiorno lookups use the shifted value, while the GG
			// attribute uses getGgNormalizzato. Example: the 5th is looked up as 36.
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

				// TipoCoperturaGiorn is written only for sports and entertainment workers or days
				// that require it, and only when the coverage map has an entry for that date.
				String tipoCopStr = "0";
								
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

						// NumOreEvento is written only for events with a code and positive hours.
						if (StringUtils.isNotEmpty(idInpsEvento)) {
							BigDecimal hh = eventoGiorn.getOre();
							if (MathUtils.isGreaterThanZero(hh)) {
								Element childNumOreEvento = doc.createElement("NumOreEvento");
								childEventoGiorn.appendChild(childNumOreEvento);
								Text textNumOreEvento = createTextNode(doc, formatNumberAs100(hh));
								appendChild(childNumOreEvento, textNumOreEvento);
							}
						}
											
						// Each event carries at most one of these: the CIG event id with its type,
						// the ASO credit approval number, or additional info with its type.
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
	 * Previous-month particular data: the container is appended whenever the record exists,
	 * holding the notice (built with option -1) and the special funds when present.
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
	 * Current-month pay data: one DatiRetributivi per pay record, with its children in a fixed
	 * order.
	 */
	private void createDatiRetributivi(Posizionesubordinato denuncia, Element childDI1) {
		if (denuncia != null) {
			List<Datoretributivo> datiretributivi = denuncia.getDatoretributivoArrayNoCache();
			if (ListUtils.isNotEmpty(datiretributivi)) {

				// Sum Posizionefisold tot into Contributo
				BigDecimal contributiFis = Posizionefisold.fetchTot(denuncia.getToPosizionelavoratore());

				// The old FIS contribution total is fetched once per position and added to the
				// Contributo of every pay record of that position.
				for (Datoretributivo dato : datiretributivi) {
					Element childDRetr = doc.createElement("DatiRetributivi");
					childDI1.appendChild(childDRetr);
					// The ForzImpZero attribute is written only when the flag is true.
					final String forzImpZero = formatYesNo(dato.getForzimpzero());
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
					// The taxable amount is rounded to whole euros, and Imponibile is omitted when
					// formatting returns null.
					if (impon != null) {
						Element childImponDR = doc.createElement("Imponibile");
						childDRetr.appendChild(childImponDR);
						Text textImponDR = createTextNode(doc, impon);
						appendChild(childImponDR, textImponDR);
					}

					// Contributo is written only when the record has INPS contributions. The FIS
					// total is added with sumWithNull, so a null total leaves the contribution
					// unchanged.
					if (dato.getContributiInpsDatELav() != null) {
						// Sum Posizionefisold tot into Contributo
						Element childContributo = doc.createElement("Contributo");
						childDRetr.appendChild(childContributo);
                      BigDecimal bd = dato.getContributiInpsDatELav();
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
					// These calls run in a fixed sequence, and that sequence is the order of the
					// sections inside DatiRetributivi.
					creaContribuzioneAggiuntiva(dato, childDRetr);
					creaFondoIntegrativo(dato, childDRetr);
					creaMalattia(dato, childDRetr);
					creaMaternita(dato, childDRetr);
					// ANF management is written for periods before July 2020, and for later
					// periods only when an ANFT4 record exists.
					if (isPrimaDiLuglio2020(denuncia) || (Anft4.get(Gestioneanf.get(dato)) != null)) {
						creaGestioneANF(dato, childDRetr);
					}
					creaLavPensionato(dato, childDRetr);
					creaLavDivAbile(dato, childDRetr);
					creaIncentivo(dato, childDRetr);
					creaAltreADebito(dato, childDRetr);
					creaAltreACredito(dato, childDRetr);
					createVarRetributive(dato, childDRetr);
					int settRetribuite = 0;
					if (dato.getRetribteorica() != null) {
						Element childRetribteorica = doc.createElement("RetribTeorica");
						childDRetr.appendChild(childRetribteorica);
						Text textRetribteorica = createTextNode(doc, formatCurrencyRoundtoInteger(dato.getRetribteorica()));
						childRetribteorica.appendChild(textRetribteorica);
					}
					// In a CIG declaration whose position has a CGS or CSR absence, AumRetrCIGS is
					// written with the value zero.
					if (uniemens.isUniemensCig() && isAumRetrCIGSRequired(denuncia)) {
						BigDecimal aumRetrib = Consts.BD_ZERO;
						Element childAumRetrCIGS = doc.createElement("AumRetrCIGS");
						childDRetr.appendChild(childAumRetrCIGS);
						Text textAumRetrCIGS = createTextNode(doc, formatCurrencyRoundtoInteger(aumRetrib));
						childAumRetrCIGS.appendChild(textAumRetrCIGS);
					}
					// Workable hours come from the position, not from the pay record, so every
					// DatiRetributivi of the position gets the same value.
					createOreLavorabili(childDRetr, denuncia);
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
					// Days are skipped when the first pay record marks the worker as not in force.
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
					// Part-time, intermittent, domestic or temporary-agency workers declare
					// contributed hours; all other workers declare contributed days.
					boolean b = denuncia.isParttimeOrIntermittenteOrLavDomesticoInterinale();
					if (b) /* se part-time o intermittente o lavoratore domestico o interinali */
					{
						BigDecimal hh = dato.getOrecontribuite();
						// Hours strictly between 0 and 1 are rounded to a unit before formatting.
						if (MathUtils.isGreaterThanZero(hh) && MathUtils.isLessThanUno(hh)) {
							hh = MathUtils.roundDecimalToUnitAsEuro(hh);
						}
						Element childOreContribuite = doc.createElement("OreContribuite");
						childDRetr.appendChild(childOreContribuite);
						Text textOreContribuite = createTextNode(doc, formatNumberAs100(hh));
						appendChild(childOreContribuite, textOreContribuite);
					} else {
						// A null day count becomes 0, and the decimals are dropped, so 21.5 days
						// are written as 21.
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
					// RispettoMinimale is written as yes or no, and only when it is stored.
					if (rispMin != null) {
						Element childRispettoMinimale = doc.createElement("RispettoMinimale");
						childDRetr.appendChild(childRispettoMinimale);
						Text textRispettMin = createTextNode(doc, formatYesNo(rispMin));
						appendChild(childRispettoMinimale, textRispettMin);
					}
					// As in the previous-month version, GiorniUtili is for sports and
					// entertainment workers and SettimaneUtili for everyone else, with fractional
					// weeks adjusted by the paid-week count above.
					if (denuncia.isParttimeOrIntermittente()) {
						if (InpsTipolavoratore.isSportSpett(denuncia)) {
							Element childGiorniUtDR = doc.createElement("GiorniUtili");
							childDRetr.appendChild(childGiorniUtDR);
							Text textSettUtDR = createTextNode(doc, formatNumberAs100(dato.getGiorniinps()));
							appendChild(childGiorniUtDR, textSettUtDR);
						} else {
							BigDecimal settUtili = dato.getSettimaneinps();
							if (settUtili != null) {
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
					// Additional cause info is always written in ordinary declarations, and in CIG
					// declarations only from June 2022.
					if (!bUniemensCig || (bUniemensCig && denuncia.isUgualeOSuccessivaA(6, 2022))) {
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
		// Stops at the first absence whose event is CGS or CSR; absences without an event are
		// ignored.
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

	/**
	 * Example: June 2020 gives true, July 2020 gives false, and any month of 2019 gives true.
	 */
	private boolean isPrimaDiLuglio2020(Posizionesubordinato denuncia) {
		int mese = denuncia.getMeseriferimento().shortValue();
		int anno = denuncia.getAnnoriferimento();
		return anno < 2020 || (anno == 2020 && mese < 7);
	}

	/**
	 * Only a fraction between 0 and 1 with no paid week is reset to zero. Example: 0.4 with no
	 * paid week becomes 0, 0.4 with two paid weeks stays 0.4, and 1.5 is left unchanged.
	 */
	private BigDecimal fixSettUtili(BigDecimal settUtili, int settRetribuite) {
		if (MathUtils.isGreaterThanZero(settUtili) && MathUtils.isLessThanUno(settUtili) && (settRetribuite <= 0)) {
			settUtili = Consts.BD_ZERO;
		}
		return settUtili;
	}
	
		
	/**
	 * OreLavorabili is written through formatNumberAs100, and only when the position can give its
	 * workable hours.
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

/**
 * One AltreACredito per row, holding the cause and the amount with decimals.
 */
private void creaAltreACredito(Datoretributivo dato, Element childDRetr) {
	final List<Altreacredito> altreCredList = Altreacredito.getList(dato);
	if (ListUtils.isNotEmpty(altreCredList)) {
		for (Altreacredito altreCred : altreCredList)	{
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

	/**
	 * One AltreADebito per row: cause, then days as an integer or hours, an optional other taxable
	 * amount, then the amount due.
	 */
	private void creaAltreADebito(Datoretributivo dato, Element childDRetr) {
		List<Altreadebito> altreDebitoList = Altreadebito.getList(dato);
		if (ListUtils.isNotEmpty(altreDebitoList)) {
			for (Altreadebito altreDebito : altreDebitoList) {
				Element childAltreADebito = doc.createElement("AltreADebito");
				childDRetr.appendChild(childAltreADebito);
				{
					Element childCausaleADebito = doc.createElement("CausaleADebito");
					childAltreADebito.appendChild(childCausaleADebito);
					Text textCausaleADebito = createTextNode(doc, altreDebito.getIdcausaleadebito());
					appendChild(childCausaleADebito, textCausaleADebito);
				}
				// Days take precedence; hours are written whenever days are null, even if the
				// hours are null too.
				if (altreDebito.getNumgg() != null) {
					Element childNumGG = doc.createElement("NumGG");
					childAltreADebito.appendChild(childNumGG);
					Text textNumGG = createTextNode(doc, toString(toInteger(altreDebito.getNumgg())));
					appendChild(childNumGG, textNumGG);
				} else {
					Element childNumOre = doc.createElement("NumOre");
					childAltreADebito.appendChild(childNumOre);
					Text textNumOre = createTextNode(doc, formatNumberAs100(altreDebito.getNumore()));
					appendChild(childNumOre, textNumOre);
				}
				if (altreDebito.getAltroimponibile() != null) {
					Element childAltroImponibile = doc.createElement("AltroImponibile");
					childAltreADebito.appendChild(childAltroImponibile);
					Text textAltroImponibile = createTextNode(doc, formatCurrencyRoundtoInteger(altreDebito.getAltroimponibile()));
					appendChild(childAltroImponibile, textAltroImponibile);
				}
				{
					Element childImportoADebito = doc.createElement("ImportoADebito");
					childAltreADebito.appendChild(childImportoADebito);
					Text textImportoADebito = createTextNode(doc, formatImportoConDec(altreDebito.getImportoadebito()));
					appendChild(childImportoADebito, textImportoADebito);
				}
			}
		}
	}

	private void creaIncentivo(Datoretributivo dato, Element childDRetr) {
		/*
		 * <Incentivo> <TipoIncentivo>44</TipoIncentivo> <CodEnteFinanziatore>000</CodEnteFinanziatore> <ImportoCorrIncentivo>1000
		 * </ImportoCorrIncentivo> <ImportoArrIncentivo>1000</ImportoArrIncentivo> </Incentivo>
		 */
		List<DrIncentivo> list = DrIncentivo.getList(dato);
		// The list is written only when at least one incentive has a positive current or arrears
		// amount; then every incentive appears, each amount only when positive.
		if (canAddTagIncentivo(list)) {
			for (DrIncentivo incentivo : list) {
				Element childIncentivo = doc.createElement("Incentivo");
				childDRetr.appendChild(childIncentivo);
				{
					Element childTipoIncentivo = doc.createElement("TipoIncentivo");
					childIncentivo.appendChild(childTipoIncentivo);
					Text textTipoIncentivo = createTextNode(doc, incentivo.getToTipoincentivo().getIdtipoincentivo());
					appendChild(childTipoIncentivo, textTipoIncentivo);
				}
				{
					Element childCodEnteFinanziatore = doc.createElement("CodEnteFinanziatore");
					childIncentivo.appendChild(childCodEnteFinanziatore);
					Text textCodEnteFinanziatore = createTextNode(doc, incentivo.getToEntefinanziatore().getIdentefinanziatore());
					appendChild(childCodEnteFinanziatore, textCodEnteFinanziatore);
				}
				if (MathUtils.isGreaterThanZero(incentivo.getImportocorr())) {
					Element childImportoCorrIncentivo = doc.createElement("ImportoCorrIncentivo");
					childIncentivo.appendChild(childImportoCorrIncentivo);
					Text textImportoCorrIncentivo = createTextNode(doc, formatImportoConDec(incentivo.getImportocorr()));
					appendChild(childImportoCorrIncentivo, textImportoCorrIncentivo);
				}
				if (MathUtils.isGreaterThanZero(incentivo.getImportoarr())) {
					Element childImportoArrIncentivo = doc.createElement("ImportoArrIncentivo");
					childIncentivo.appendChild(childImportoArrIncentivo);
					Text textImportoArrIncentivo = createTextNode(doc, formatImportoConDec(incentivo.getImportoarr()));
					appendChild(childImportoArrIncentivo, textImportoArrIncentivo);
				}
			}
		}
	}

	/**
	 * LavDivAbile holds the regional benefit code, the current and arrears amounts when set, and
	 * an optional statistical cause.
	 */
	private void creaLavDivAbile(Datoretributivo dato, Element childDRetr) {
		Lavdivabile lavdivabile = Lavdivabile.get(dato);
		if (lavdivabile != null) {
			Element childLavDivAbile = doc.createElement("LavDivAbile");
			childDRetr.appendChild(childLavDivAbile);
			{
				Element childBeneficioDivAbile = doc.createElement("BeneficioDivAbile");
				childLavDivAbile.appendChild(childBeneficioDivAbile);
				{
					Element childCodRegione = doc.createElement("CodRegione");
					childBeneficioDivAbile.appendChild(childCodRegione);
					Text textCodRegione = createTextNode(doc, lavdivabile.getIdbeneficiodivabilereg());
					appendChild(childCodRegione, textCodRegione);
				}
				if (lavdivabile.getImportocorrente() != null) {
					Element childImportoCorrenteBen = doc.createElement("ImportoCorrenteBen");
					childBeneficioDivAbile.appendChild(childImportoCorrenteBen);
					Text textImportoCorrenteBen = createTextNode(doc, formatImportoConDec(lavdivabile.getImportocorrente()));
					appendChild(childImportoCorrenteBen, textImportoCorrenteBen);
				}
				if (lavdivabile.getImportoarretrato() != null) {
					Element childImportoArretrBen = doc.createElement("ImportoArretrBen");
					childBeneficioDivAbile.appendChild(childImportoArretrBen);
					Text textImportoArretrBen = createTextNode(doc, formatImportoConDec(lavdivabile.getImportoarretrato()));
					appendChild(childImportoArretrBen, textImportoArretrBen);
				}
			}
			if (lavdivabile.getIdcausalestatdivabile() != null) {
				Element childCausaleStatDivAbile = doc.createElement("CausaleStatDivAbile");
				childLavDivAbile.appendChild(childCausaleStatDivAbile);
				Text textCausaleStatDivAbile = createTextNode(doc, lavdivabile.getIdcausalestatdivabile());
				appendChild(childCausaleStatDivAbile, textCausaleStatDivAbile);
			}
		}
	}

	/**
	 * LavPensionato holds an optional withholding block (FPLD share and other funds) and an
	 * optional refund block; the element appears as soon as the record exists.
	 */
	private void creaLavPensionato(Datoretributivo dato, Element childDRetr) {
		Lavpensionato lavPens = Lavpensionato.get(dato);
		if (lavPens != null) {
			Element childLavPensionato = doc.createElement("LavPensionato");
			childDRetr.appendChild(childLavPensionato);
			{
				Lavpenstrattenuta lavPensTratt = Lavpenstrattenuta.get(lavPens);
				if (lavPensTratt != null) {
					Element childLavPensTrattenuta = doc.createElement("LavPensTrattenuta");
					childLavPensionato.appendChild(childLavPensTrattenuta);

					if (lavPensTratt.getQuotafpld() != null) {
						Element childQuotaFPLD = doc.createElement("QuotaFPLD");
						childLavPensTrattenuta.appendChild(childQuotaFPLD);
						Text textQuotaFPLD = createTextNode(doc, formatImportoConDec(lavPensTratt.getQuotafpld()));
						appendChild(childQuotaFPLD, textQuotaFPLD);
					}
					List<Fondidiversi> fondiDivList = Fondidiversi.getList(lavPensTratt);
					if (ListUtils.isNotEmpty(fondiDivList)) {
						for (Fondidiversi fondiDiv : fondiDivList) {
							Element childFondiDiversi = doc.createElement("FondiDiversi");
							childLavPensTrattenuta.appendChild(childFondiDiversi);
							{
								Element childCausaleTrattPens = doc.createElement("CausaleTrattPens");
								childFondiDiversi.appendChild(childCausaleTrattPens);
								Text textCausaleTrattPens = createTextNode(doc, fondiDiv.getIdcausaletrattpens());
								appendChild(childCausaleTrattPens, textCausaleTrattPens);
							}
							{
								Element childImportoTrattPens = doc.createElement("ImportoTrattPens");
								childFondiDiversi.appendChild(childImportoTrattPens);
								Text textImportoTrattPens = createTextNode(doc, formatImportoConDec(fondiDiv.getImportotrattpens()));
								appendChild(childImportoTrattPens, textImportoTrattPens);
							}
						}
					}
				}
			}
			{
				Lavpensrimborso lavPensRimb = Lavpensrimborso.get(lavPens);
				if (lavPensRimb != null) {
					Element childLavPensRimborso = doc.createElement("LavPensRimborso");
					childLavPensionato.appendChild(childLavPensRimborso);
					{
						Element childImportoRimborso = doc.createElement("ImportoRimborso");
						childLavPensRimborso.appendChild(childImportoRimborso);
						Text textImportoRimborso = createTextNode(doc, formatImportoConDec(lavPensRimb.getImportorimborso()));
						appendChild(childImportoRimborso, textImportoRimborso);
					}
				}
			}
		}
	}

	/**
	 * Builds GestioneCIG from the pay record's CIG record: ordinary debits and credits (allowance,
	 * other items, hours per authorisation), then extraordinary debits and credits, then the CIGS
	 * statistics. Nothing is written without a CIG record.
	 */
	private void creaGestioneCIG(Datoretributivo dato, Element childDRetr) {
		Gestionecig gestCig = Gestionecig.get(dato);
		if (gestCig != null) {
			Element childGestioneCIG = doc.createElement("GestioneCIG");
			childDRetr.appendChild(childGestioneCIG);
			{
				List<Cigoadebito> cigoDebList = Cigoadebito.getList(gestCig.getToDatoretributivo());
				if (ListUtils.isNotEmpty(cigoDebList)) {
					for (Cigoadebito cigoDeb : cigoDebList) {
						Element childCIGOrdADebito = doc.createElement("CIGOrdADebito");
						childGestioneCIG.appendChild(childCIGOrdADebito);
						{
							Element childCausaleContrAddCIGO = doc.createElement("CausaleContrAddCIGO");
							childCIGOrdADebito.appendChild(childCausaleContrAddCIGO);
							Text textCausaleContrAddCIGO = createTextNode(doc, cigoDeb.getIdcausalecontribaddcigo());
							appendChild(childCausaleContrAddCIGO, textCausaleContrAddCIGO);
						}
						{
							Element childImportoContrAddCIGO = doc.createElement("ImportoContrAddCIGO");
							childCIGOrdADebito.appendChild(childImportoContrAddCIGO);
							Text textImportoContrAddCIGO = createTextNode(doc, formatImportoConDec(cigoDeb.getImportocontribaddcigo()));
							appendChild(childImportoContrAddCIGO, textImportoContrAddCIGO);
						}
					}
				}
			}
			{
				Cigoacredito cig_ord_cre = Cigoacredito.get(gestCig);
				if (cig_ord_cre != null) {
					Element childCIGOrdACredito = doc.createElement("CIGOrdACredito");
					childGestioneCIG.appendChild(childCIGOrdACredito);
					{
						{
							if (cig_ord_cre.getIndordinaria() != null) {
								Element childIndOrdinaria = doc.createElement("IndOrdinaria");
								childCIGOrdACredito.appendChild(childIndOrdinaria);
								Text textIndOrdinaria = createTextNode(doc, formatImportoConDec(cig_ord_cre.getIndordinaria()));
								appendChild(childIndOrdinaria, textIndOrdinaria);
							}

						}

						{
							List<Cigoacredaltre> list = Cigoacredaltre.getList(cig_ord_cre);
							if (ListUtils.isNotEmpty(list)) {
								for (Cigoacredaltre cigo_cred_altra : list) {
									Element childCIGOACredAltre = doc.createElement("CIGOACredAltre");
									childCIGOrdACredito.appendChild(childCIGOACredAltre);
									{
										Element childCausaleCongCIGO = doc.createElement("CausaleCongCIGO");
										childCIGOACredAltre.appendChild(childCausaleCongCIGO);
										Text textCausaleCongCIGO = createTextNode(doc, cigo_cred_altra.getIdcausalecongcigo());
										appendChild(childCausaleCongCIGO, textCausaleCongCIGO);
									}
									{
										Element childImportoCongCIGO = doc.createElement("ImportoCongCIGO");
										childCIGOACredAltre.appendChild(childImportoCongCIGO);
										Text textImportoCongCIGO = createTextNode(doc, formatImportoConDec(cigo_cred_altra.getImportocongcigo()));
										appendChild(childImportoCongCIGO, textImportoCongCIGO);
									}
								}
							}
						}
						{
							List<Orecongcigo> list = cig_ord_cre.getOreCongCigoArray();
							if (ListUtils.isNotEmpty(list)) {
								for (Orecongcigo ore_cong_cigo : list) {
									Element childOreCongCIGO = doc.createElement("OreCongCIGO");
									childCIGOrdACredito.appendChild(childOreCongCIGO);
									{
										Element childNumAutorizzCIGO = doc.createElement("NumAutorizzCIGO");
										childOreCongCIGO.appendChild(childNumAutorizzCIGO);
										Text textNumAutorizzCIGO = createTextNode(doc, ore_cong_cigo.getNumautorizzcigo());
										appendChild(childNumAutorizzCIGO, textNumAutorizzCIGO);
									}
									{
										Element childNumOreCIGO = doc.createElement("NumOreCIGO");
										childOreCongCIGO.appendChild(childNumOreCIGO);
										Text textNumOreCIGO = createTextNode(doc, formatNumberAs100(ore_cong_cigo.getNumorecigo()));
										appendChild(childNumOreCIGO, textNumOreCIGO);
									}
								}
							}
						}
					}
				}
			}
			{
				List<Cigsadebito> list = gestCig.getCigsADebitoArray();
				if (ListUtils.isNotEmpty(list)) {
					for (Cigsadebito cigs_debito : list) {
						Element childCIGStraordADebito = doc.createElement("CIGStraordADebito");
						childGestioneCIG.appendChild(childCIGStraordADebito);
						{
							Element childCausaleContrAddCIGS = doc.createElement("CausaleContrAddCIGS");
							childCIGStraordADebito.appendChild(childCausaleContrAddCIGS);
							Text textCausaleContrAddCIGS = createTextNode(doc, cigs_debito.getIdcausalecontribaddcigs());
							appendChild(childCausaleContrAddCIGS, textCausaleContrAddCIGS);
						}
						{
							Element childImportoContrAddCIGS = doc.createElement("ImportoContrAddCIGS");
							childCIGStraordADebito.appendChild(childImportoContrAddCIGS);
							Text textImportoContrAddCIGS = createTextNode(doc, formatImportoConDec(cigs_debito.getImportocontribaddcigs()));
							appendChild(childImportoContrAddCIGS, textImportoContrAddCIGS);
						}
					}
				}
			}
			{
				Cigsacredito cigs_cred = Cigsacredito.get(gestCig);
				if (cigs_cred != null) {
					Element childCIGStraordACredito = doc.createElement("CIGStraordACredito");
					childGestioneCIG.appendChild(childCIGStraordACredito);
					{
						{
							if (cigs_cred.getIndstraordinaria() != null) {
								Element childIndStraordinaria = doc.createElement("IndStraordinaria");
								childCIGStraordACredito.appendChild(childIndStraordinaria);
								Text textIndStraordinaria = createTextNode(doc, formatImportoConDec(cigs_cred.getIndstraordinaria()));
								appendChild(childIndStraordinaria, textIndStraordinaria);
							}

						}

						{
							List<Cigsacredaltre> list = Cigsacredaltre.getList(cigs_cred);
							if (ListUtils.isNotEmpty(list)) {
								for (Cigsacredaltre cigs_cred_altro : list) {
									Element childCIGSACredAltre = doc.createElement("CIGSACredAltre");
									childCIGStraordACredito.appendChild(childCIGSACredAltre);
									{
										Element childCausaleCongCIGS = doc.createElement("CausaleCongCIGS");
										childCIGSACredAltre.appendChild(childCausaleCongCIGS);
										Text textCausaleCongCIGS = createTextNode(doc, cigs_cred_altro.getIdcausalecongcigs());
										appendChild(childCausaleCongCIGS, textCausaleCongCIGS);
									}
									{
										Element childImportoCongCIGS = doc.createElement("ImportoCongCIGS");
										childCIGSACredAltre.appendChild(childImportoCongCIGS);
										Text textImportoCongCIGS = createTextNode(doc, formatImportoConDec(cigs_cred_altro.getImportocongcigs()));
										appendChild(childImportoCongCIGS, textImportoCongCIGS);
									}
								}
							}
						}
						{
							List<Orecongcigs> list = Orecongcigs.getList(cigs_cred);
							if (ListUtils.isNotEmpty(list)) {
								for (Orecongcigs ore_cong_cigs : list) {
									Element childOreCongCIGS = doc.createElement("OreCongCIGS");
									childCIGStraordACredito.appendChild(childOreCongCIGS);
									{
										Element childNumAutorizzCIGS = doc.createElement("NumAutorizzCIGS");
										childOreCongCIGS.appendChild(childNumAutorizzCIGS);
										Text textNumAutorizzCIGS = createTextNode(doc, ore_cong_cigs.getNumautorizzcigs());
										appendChild(childNumAutorizzCIGS, textNumAutorizzCIGS);
									}
									{
										Element childNumOreCIGS = doc.createElement("NumOreCIGS");
										childOreCongCIGS.appendChild(childNumOreCIGS);
										Text textNumOreCIGS = createTextNode(doc, formatNumberAs100(ore_cong_cigs.getNumorecigs()));
										appendChild(childNumOreCIGS, textNumOreCIGS);
									}
								}
							}
						}

					}
				}
			}
			{
				List<Cigsdatistat> cigsstatList = Cigsdatistat.getList(gestCig.getToDatoretributivo());
				if (ListUtils.isNotEmpty(cigsstatList)) {
					for (Cigsdatistat cigsdatistat : cigsstatList) {
						Element childCIGSDatiStat = doc.createElement("CIGSDatiStat");
						childGestioneCIG.appendChild(childCIGSDatiStat);
						{
							Element childCausaleStatCIGS = doc.createElement("CausaleStatCIGS");
							childCIGSDatiStat.appendChild(childCausaleStatCIGS);
							Text textCausaleStatCIGS = createTextNode(doc, cigsdatistat.getIdcausalestatcigs());
							appendChild(childCausaleStatCIGS, textCausaleStatCIGS);
						}
						{
							Element childNumOreStatCIGS = doc.createElement("NumOreStatCIGS");
							childCIGSDatiStat.appendChild(childNumOreStatCIGS);
							Text textNumOreStatCIGS = createTextNode(doc, formatNumberAs100(cigsdatistat.getNumorestatcigs()));
							appendChild(childNumOreStatCIGS, textNumOreStatCIGS);
						}
						if (cigsdatistat.getImponibilestatcigs() != null) {
							Element childImponibileStatCIGS = doc.createElement("ImponibileStatCIGS");
							childCIGSDatiStat.appendChild(childImponibileStatCIGS);
							Text textImponibileStatCIGS = createTextNode(doc, formatCurrencyRoundtoInteger(cigsdatistat.getImponibilestatcigs()));
							appendChild(childImponibileStatCIGS, textImponibileStatCIGS);
						}
					}
				}
			}
		}

	}

	/**
	 * GestioneANF lists the refund debits, the current-allowance credit and the ANFT4 taxable
	 * amount and contribution, each only when its data exist.
	 */
	private void creaGestioneANF(Datoretributivo dato, Element childDRetr) {
		Gestioneanf gest_anf = Gestioneanf.get(dato);
		if (gest_anf != null) {
			Element childGestioneanf = doc.createElement("GestioneANF");
			childDRetr.appendChild(childGestioneanf);

			List<Anfadebito> list = gest_anf.getAnfADebitoArray();
			if (ListUtils.isNotEmpty(list)) {
				for (Anfadebito anf_debito : list) {
					Element childANFADebito = doc.createElement("ANFADebito");
					childGestioneanf.appendChild(childANFADebito);
					Element childCausaleRestituzANF = doc.createElement("CausaleRestituzANF");
					childANFADebito.appendChild(childCausaleRestituzANF);
					Text textCausaleRestituzANF = createTextNode(doc, anf_debito.getIdcausalerestituzanf());
					appendChild(childCausaleRestituzANF, textCausaleRestituzANF);

					Element childImportoRestituzANF = doc.createElement("ImportoRestituzANF");
					childANFADebito.appendChild(childImportoRestituzANF);
					Text textImportoRestituzANF = createTextNode(doc, formatImportoConDec(anf_debito.getImportorestituzioneanf()));
					appendChild(childImportoRestituzANF, textImportoRestituzANF);
				}
			}

			Anfacredito anf_cred = Anfacredito.get(gest_anf);
			if (anf_cred != null) {
				Element childANFACredito = doc.createElement("ANFACredito");
				childGestioneanf.appendChild(childANFACredito);
				if (anf_cred.getAssegnicorrenti() != null) {
					Element childAssegniCorrenti = doc.createElement("AssegniCorrenti");
					childANFACredito.appendChild(childAssegniCorrenti);
					Text textAssegniCorrenti = createTextNode(doc, formatImportoConDec(anf_cred.getAssegnicorrenti()));
					appendChild(childAssegniCorrenti, textAssegniCorrenti);
				}
			}

			Anft4 anft4 = Anft4.get(gest_anf);
			if (anft4 != null) {
				Element childANFT4 = doc.createElement("ANFT4");
				childGestioneanf.appendChild(childANFT4);
				Element childANFT4Imponibile = doc.createElement("ANFT4Imponibile");
				childANFT4.appendChild(childANFT4Imponibile);
				Text textANFT4Imponibile = createTextNode(doc, formatCurrencyRoundtoInteger(anft4.getImponibile()));
				appendChild(childANFT4Imponibile, textANFT4Imponibile);

				Element childANFT4Contributo = doc.createElement("ANFT4Contributo");
				childANFT4.appendChild(childANFT4Contributo);
				Text textANFT4Contributo = createTextNode(doc, formatImportoConDec(anft4.getContributo()));
				appendChild(childANFT4Contributo, textANFT4Contributo);
			}
		}
	}

	/**
	 * Maternita lists the debit payments, then a credit block with up to four allowances and other
	 * recoveries; the recovery rows are read only when the credit record exists.
	 */
	private void creaMaternita(Datoretributivo dato, Element childDRetr) {
		DrMaternita maternita = DrMaternita.get(dato);
		if (maternita != null) {
			Element childMaternita = doc.createElement("Maternita");
			childDRetr.appendChild(childMaternita);

			List<DrMaternitaadebito> list = DrMaternitaadebito.getList(dato);
			if (!ListUtils.isEmpty(list)) {
				for (DrMaternitaadebito mat_a_debito : list) {
					Element childMatADebito = doc.createElement("MatADebito");
					childMaternita.appendChild(childMatADebito);
					Element childCausaleVersMat = doc.createElement("CausaleVersMat");
					childMatADebito.appendChild(childCausaleVersMat);
					Text textCausaleVersMat = createTextNode(doc, mat_a_debito.getIdcausaleversmat());
					appendChild(childCausaleVersMat, textCausaleVersMat);

					Element childImportoVersMat = doc.createElement("ImportoVersMat");
					childMatADebito.appendChild(childImportoVersMat);
					Text textImportoVersMat = createTextNode(doc, formatImportoConDec(mat_a_debito.getImportoversmat()));
					appendChild(childImportoVersMat, textImportoVersMat);
				}
			}

			DrMaternitaacredito mat_a_credito = DrMaternitaacredito.get(dato);
			if (mat_a_credito != null) {
				Element childMatACredito = doc.createElement("MatACredito");
				childMaternita.appendChild(childMatACredito);

				if (mat_a_credito.getIndmat1fascia() != null) {
					Element childIndMat1Fascia = doc.createElement("IndMat1Fascia");
					childMatACredito.appendChild(childIndMat1Fascia);
					Text textIndMat1Fascia = createTextNode(doc, formatImportoConDec(mat_a_credito.getIndmat1fascia()));
					appendChild(childIndMat1Fascia, textIndMat1Fascia);
				}

				if (mat_a_credito.getIndmat2fascia() != null) {
					Element childIndMat2Fascia = doc.createElement("IndMat2Fascia");
					childMatACredito.appendChild(childIndMat2Fascia);
					Text textIndMat2Fascia = createTextNode(doc, formatImportoConDec(mat_a_credito.getIndmat2fascia()));
					appendChild(childIndMat2Fascia, textIndMat2Fascia);
				}

				if (mat_a_credito.getIndcongedoparentale() != null) {
					Element childIndCongedoParentale = doc.createElement("IndCongedoParentale");
					childMatACredito.appendChild(childIndCongedoParentale);
					Text textIndCongedoParentale = createTextNode(doc, formatImportoConDec(mat_a_credito.getIndcongedoparentale()));
					appendChild(childIndCongedoParentale, textIndCongedoParentale);
				}

				if (mat_a_credito.getIndallattamento() != null) {
					Element childIndAllattamento = doc.createElement("IndAllattamento");
					childMatACredito.appendChild(childIndAllattamento);
					Text textIndAllattamento = createTextNode(doc, formatImportoConDec(mat_a_credito.getIndallattamento()));
					appendChild(childIndAllattamento, textIndAllattamento);
				}

				List<DrMaternitaacreditoaltre> list2 = DrMaternitaacreditoaltre.getList(dato);
				if (ListUtils.isNotEmpty(list2)) {
					for (DrMaternitaacreditoaltre mat_a_cred_altro : list2) {
						Element childMatACredAltre = doc.createElement("MatACredAltre");
						childMatACredito.appendChild(childMatACredAltre);
						Element childCausaleRecMat = doc.createElement("CausaleRecMat");
						childMatACredAltre.appendChild(childCausaleRecMat);
						Text textCausaleRecMat = createTextNode(doc, mat_a_cred_altro.getIdcausalerecmat());
						appendChild(childCausaleRecMat, textCausaleRecMat);
						Element childImportoRecMat = doc.createElement("ImportoRecMat");
						childMatACredAltre.appendChild(childImportoRecMat);
						Text textImportoRecMat = createTextNode(doc, formatImportoConDec(mat_a_cred_altro.getImportorecmat()));
						appendChild(childImportoRecMat, textImportoRecMat);
					}
				}
			}
		}
	}

	/**
	 * Malattia lists the debit rows through creaMalADebito and then the credit block through
	 * creaMalACredito.
	 */
	private void creaMalattia(Datoretributivo dato, Element childDRetr) {
		DrMalattia malattia = DrMalattia.get(dato);
		if (malattia != null) {
			Element childMalattia = doc.createElement("Malattia");
			childDRetr.appendChild(childMalattia);

			List<DrMalattiaadebito> list = DrMalattiaadebito.getList(dato);
			if (ListUtils.isNotEmpty(list)) {
				for (DrMalattiaadebito element : list) {
					creaMalADebito(element, childMalattia);
				}
			}

			creaMalACredito(dato, childMalattia);
		}
	}

	/**
	 * MalACredito holds the sickness allowance, the 87-88 allowance and other recoveries, each
	 * only when present.
	 */
	private void creaMalACredito(Datoretributivo dato, Element childMalattia) {
		DrMalattiaacredito mal_a_credito = DrMalattiaacredito.get(dato);
		if (mal_a_credito != null) {
			Element childMalACredito = doc.createElement("MalACredito");
			childMalattia.appendChild(childMalACredito);

			if (mal_a_credito.getIndennitamalattia() != null) {
				Element childIndennitaMalattia = doc.createElement("IndennitaMalattia");
				childMalACredito.appendChild(childIndennitaMalattia);

				Text textIndennitaMalattia = createTextNode(doc, ExportEmensBase.formatImportoConDec(mal_a_credito.getIndennitamalattia()));
				appendChild(childIndennitaMalattia, textIndennitaMalattia);
			}
			if (mal_a_credito.getIndennitamalattia8788() != null) {
				Element childIndennitaMalattia87 = doc.createElement("IndennitaMalattia87-88");
				childMalACredito.appendChild(childIndennitaMalattia87);

				Text textIndennitaMalattia87 = createTextNode(doc, ExportEmensBase.formatImportoConDec(mal_a_credito.getIndennitamalattia8788()));
				appendChild(childIndennitaMalattia87, textIndennitaMalattia87);
			}

			List<DrMalattiaacreditoaltre> list = DrMalattiaacreditoaltre.getList(dato);
			if (ListUtils.isNotEmpty(list)) {
				for (DrMalattiaacreditoaltre mal_a_cred_altra : list) {
					creaMalACredAltre(mal_a_cred_altra, childMalACredito);
				}
			}
		}
	}

	/**
	 * Writes one other-recovery row with its cause and amount; nothing for a null row.
	 */
	private void creaMalACredAltre(DrMalattiaacreditoaltre mal_a_cred_altra, Element childMalACredito) {
		if (mal_a_cred_altra != null) {
			Element childMalACredAltre = doc.createElement("MalACredAltre");
			childMalACredito.appendChild(childMalACredAltre);
			Element childCausaleRecMal = doc.createElement("CausaleRecMal");
			childMalACredAltre.appendChild(childCausaleRecMal);
			Text textCausaleRecMal = createTextNode(doc, mal_a_cred_altra.getIdcausalerecmal());
			appendChild(childCausaleRecMal, textCausaleRecMal);
			Element childImportoRecMal = doc.createElement("ImportoRecMal");
			childMalACredAltre.appendChild(childImportoRecMal);
			Text textImportoRecMal = createTextNode(doc, ExportEmensBase.formatImportoConDec(mal_a_cred_altra.getImportorecmal()));
			appendChild(childImportoRecMal, textImportoRecMal);
		}
	}

	/**
	 * Writes one debit row with its cause and amount; callers pass only non-null rows.
	 */
	private void creaMalADebito(DrMalattiaadebito mal_a_debito, Element childMalattia) {
		Element childMalADebito = doc.createElement("MalADebito");
		childMalattia.appendChild(childMalADebito);

		Element childCausaleVersMal = doc.createElement("CausaleVersMal");
		childMalADebito.appendChild(childCausaleVersMal);
		Text textCausaleVersMal = createTextNode(doc, mal_a_debito.getIdcausaleversmal());
		appendChild(childCausaleVersMal, textCausaleVersMal);

		Element childImportoVersMal = doc.createElement("ImportoVersMal");
		childMalADebito.appendChild(childImportoVersMal);
		Text textImportoVersMal = createTextNode(doc, formatImportoConDec(mal_a_debito.getImportoversmal()));
		appendChild(childImportoVersMal, textImportoVersMal);
	}

	/**
	 * FondoIntegrativo holds the taxable amount rounded to whole euros and the contribution with
	 * decimals.
	 */
	private void creaFondoIntegrativo(Datoretributivo dato, Element childDRetr) {
		DrFondointegrativo fondo_integr = DrFondointegrativo.get(dato);
		if (fondo_integr != null) {
			Element childFondoIntegrativo = doc.createElement("FondoIntegrativo");
			childDRetr.appendChild(childFondoIntegrativo);

			Element childImponibileFondoIntegr = doc.createElement("ImponibileFondoIntegr");
			childFondoIntegrativo.appendChild(childImponibileFondoIntegr);
			Text textImponibileFondoIntegr = createTextNode(doc, formatCurrencyRoundtoInteger(fondo_integr.getImponibilefondointegr()));
			appendChild(childImponibileFondoIntegr, textImponibileFondoIntegr);

			Element childContributoFondoIntegr = doc.createElement("ContributoFondoIntegr");
			childFondoIntegrativo.appendChild(childContributoFondoIntegr);
			Text textContributoFondoIntegr = createTextNode(doc, formatImportoConDec(fondo_integr.getContributofondointegr()));
			appendChild(childContributoFondoIntegr, textContributoFondoIntegr);
		}
	}

	/**
	 * ContribuzioneAggiuntiva: the 1% section is written only when its taxable amount is set.
	 */
	private void creaContribuzioneAggiuntiva(Datoretributivo dato, Element childDRetr) {
		DrContribaggiuntiva contrib_agg = DrContribaggiuntiva.get(dato);
		if (contrib_agg != null) {

			Element childContribAgg = doc.createElement("ContribuzioneAggiuntiva");
			childDRetr.appendChild(childContribAgg);

			if (contrib_agg.getContrib1percentoimpctragg() != null) {

				Element childContrib1PerCento = doc.createElement("Contrib1PerCento");
				childContribAgg.appendChild(childContrib1PerCento);

				Element childImponibileCtrAgg = doc.createElement("ImponibileCtrAgg");
				childContrib1PerCento.appendChild(childImponibileCtrAgg);
				BigDecimal imponibile = contrib_agg.getContrib1percentoimpctragg();
				Text textImponibileCtrAgg = createTextNode(doc, formatCurrencyRoundtoInteger(imponibile));
				appendChild(childImponibileCtrAgg, textImponibileCtrAgg);

				Element childContribAggCorrente = doc.createElement("ContribAggCorrente");
				childContrib1PerCento.appendChild(childContribAggCorrente);
				BigDecimal contrib = contrib_agg.getContrib1percentocontribaggcorr();
				Text textContribAggCorrente = createTextNode(doc, formatImportoConDec(contrib));
				appendChild(childContribAggCorrente, textContribAggCorrente);
			}

			// Regolarizz1PerCento is appended whenever the record exists, even when both of its
			// values are null.
			Element childRegolarizz1PerCento = doc.createElement("Regolarizz1PerCento");
			childContribAgg.appendChild(childRegolarizz1PerCento);

			if (contrib_agg.getRegolarizz1percentocontribagg() != null) {
				Element childContribAggRegolarizz = doc.createElement("ContribAggRegolarizz");
				childRegolarizz1PerCento.appendChild(childContribAggRegolarizz);
				BigDecimal contrib = contrib_agg.getRegolarizz1percentocontribagg();
				Text textContribAggRegolarizz = createTextNode(doc, formatImportoConDec(contrib));
				appendChild(childContribAggRegolarizz, textContribAggRegolarizz);
			}

			if (contrib_agg.getRegolarizz1percentorecaggreg() != null) {
				Element childRecuperoAggRegolarizz = doc.createElement("RecuperoAggRegolarizz");
				childRegolarizz1PerCento.appendChild(childRecuperoAggRegolarizz);
				BigDecimal recupero = contrib_agg.getRegolarizz1percentorecaggreg();
				Text textRecuperoAggRegolarizz = createTextNode(doc, formatImportoConDec(recupero));
				appendChild(childRecuperoAggRegolarizz, textRecuperoAggRegolarizz);
			}

		}
	}

	/**
	 * Writes one Settimana and returns true when its coverage type is "2" or "X"; callers count
	 * those to adjust the useful weeks.
	 */
	private boolean createSettimana(Settimana sett, Element childDRetr, Short mese, Integer anno) {
		boolean isRetribuita = false;
		String idTipoCopertura = sett.getIdinpstipocopertura();
		if ((idTipoCopertura != null) && (idTipoCopertura.equals("2") || idTipoCopertura.equals("X"))) {
			isRetribuita = true;
		}
		Element childSettDR = doc.createElement("Settimana");
		childDRetr.appendChild(childSettDR);
		Element childIdSett_SettDR = doc.createElement("IdSettimana");
		childSettDR.appendChild(childIdSett_SettDR);
		// The week id is the normalised number, and it goes to needed as mandatory.
		int idsett = sett.getIdSettimanaNormalizzato();
		Text textIdSett_SettDR = createTextNode(doc, needed(ExportEmensBase.formatNumber(Integer.valueOf(idsett)), "IdSettimana"));
		appendChild(childIdSett_SettDR, textIdSett_SettDR);
		Element childTipoCop_SettDR = doc.createElement("TipoCopertura");
		childSettDR.appendChild(childTipoCop_SettDR);
		Text textTipoCop_SettDR = createTextNode(doc, needed(idTipoCopertura, "TipoCopertura", 1));
		appendChild(childTipoCop_SettDR, textTipoCop_SettDR);

		// One CodiceEvento per week event, read without the cache.
		List<SettimanaEvento> eventiArray = sett.getSettimanaEventoArrayNoCache();
		if (ListUtils.isNotEmpty(eventiArray)) {
			for (SettimanaEvento settimanaEvento : eventiArray) {
				Element childCodEvDR = doc.createElement("CodiceEvento");
				childSettDR.appendChild(childCodEvDR);
				Text textCodEvDR = createTextNode(doc, settimanaEvento.getIdinpsevento());
				appendChild(childCodEvDR, textCodEvDR);
			}
		}
		return isRetribuita;
	}

	/**
	 * Writes DatiParticolari for the current month. The record's consistency checks come first,
	 * and only the first failing one is shown. The sections follow in a fixed order: ceiling
	 * excess, notice, bonus, foreign, sports or entertainment type, atypical, trade union,
	 * realignment, home work, intermittent and agency availability, bilateral agreements, CIG
	 * training, special funds, productivity award and flight allowance.
	 */
	private void createDatiParticolari(final Posizionesubordinato pos_sub, final Datoretributivo dr, final Element _childDRetr) {
		final Datoparticolare particolare = dr.getToDatoparticolare();
		if (particolare != null) {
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
			final Element childDPart = doc.createElement("DatiParticolari");
			_childDRetr.appendChild(childDPart);
			// Sports and entertainment workers use EccMassSportSpet, with a sub-element for
			// entertainment or for sport, and all others use EccedenzaMassimale. A sports or
			// entertainment worker matching neither type leaves an empty EccMassSportSpet.
			if (eccedenza != null) {
				if (InpsTipolavoratore.isSportSpett(pos_sub)) {
					final Element childEccMass = doc.createElement("EccMassSportSpet");
					childDPart.appendChild(childEccMass);
					if (InpsTipolavoratore.isSpett(pos_sub)) {
						final Element childEccMassSpet = doc.createElement("EccMassSpet");
						childEccMass.appendChild(childEccMassSpet);
						final Element childImpEccMassSpet = doc.createElement("ImpEccMassSpet");
						childEccMassSpet.appendChild(childImpEccMassSpet);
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
						// The second threshold pair is written only when a second taxable amount
						// exists.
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
			// The bonus amount goes to needed as mandatory, and the start date is optional.
			if (bonus != null) {
				// Bonus
				final Element childBonus = doc.createElement("Bonus");
				childDPart.appendChild(childBonus);
				final Element childImpBonus = doc.createElement("ImportoBonus");
				childBonus.appendChild(childImpBonus);
				final Text textImpBonus = createTextNode(doc, needed(formatImportoConDec(bonus.getImporto()), "Importo bonus"));
				childImpBonus.appendChild(textImpBonus);
				if (bonus.getDecorrenza() != null) {
					final Element childDecorr = doc.createElement("Decorrenza");
					childBonus.appendChild(childDecorr);
					// FORMAT_AAAA_MM is used for the bonus start date and for the ConvBilat period
					// attribute; the contrib. atipica uses FORMAT_AAAA_MM_GG and the sindacalisti
					// blocks use FORMAT_MM_GG, so the codes are not interchangeable.
					final Text textDecorr = createTextNode(doc, ExportEmensBase.formatDate(bonus.getDecorrenza(), FORMAT_AAAA_MM));
					childDecorr.appendChild(textDecorr);
				}
			}
			// One Partita per foreign entry; the TipoImp attribute defaults to "E" when no type is
			// stored.
			if (ListUtils.isNotEmpty(esteroArray)) {
				// DatiEstero
				final Element childEstero = doc.createElement("Estero");
				childDPart.appendChild(childEstero);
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
			// TipoRapportoLav is written only for an autonomous sports or entertainment
			// qualification with a relationship type, whereas CodiceQualifica is always appended
			// and reaches needed even when null.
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
				if (tipoRapp != null) {
					boolean isAutonomo = false;
					final InpsQualifica1 qual1 = pos_sub.getToInpsQualifica1();
					if (qual1 != null) {
						isAutonomo = qual1.isAutonomoSpetOrSport();
					}
					if (isAutonomo) {
						final Element childTipoRapp = doc.createElement("TipoRapportoLav");
						childTipoLavSportSpet.appendChild(childTipoRapp);
						final Text textTipoRapp = createTextNode(doc, needed(tipoRapp, "TipoRapporto", 2));
						appendChild(childTipoRapp, textTipoRapp);
					}
				}
				final Element childCodQual = doc.createElement("CodiceQualifica");
				childTipoLavSportSpet.appendChild(childCodQual);
				final Text textCodQual = createTextNode(doc, needed(codQual, "CodiceQualifica"));
				appendChild(childCodQual, textCodQual);
			}
			if (isSalaIncisione(pos_sub)) {
			}
			if (InpsTipolavoratore.isSportSpett(pos_sub)) {
			}
			// ContribAtipica is written only with a positive taxable amount. Its Dal and Al
			// elements are always appended but filled only when the dates exist.
			if (contribatipica != null) {
				// Contributo Atipica
				final BigDecimal imponibile = contribatipica.getImponibile();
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
					final Element childDalCAt = doc.createElement("Dal");
					childCAtip.appendChild(childDalCAt);
					if (contribatipica.getDal() != null) {
						final Text textDalCAt = createTextNode(doc, needed(ExportEmensBase.formatDate(contribatipica.getDal(), FORMAT_AAAA_MM_GG), "Dal contrib. atipica"));
						appendChild(childDalCAt, textDalCAt);
					}
					final Element childAlCAt = doc.createElement("Al");
					childCAtip.appendChild(childAlCAt);
					if (contribatipica.getAl() != null) {
						final Text textAlCAt = createTextNode(doc, needed(ExportEmensBase.formatDate(contribatipica.getAl(), FORMAT_AAAA_MM_GG), "Al contrib. atipica"));
						appendChild(childAlCAt, textAlCAt);
					}
					final Element childNumSettCAt = doc.createElement("NumSettimane");
					childCAtip.appendChild(childNumSettCAt);
					final Text textNumSettCAt = createTextNode(doc, needed(ExportEmensBase.formatNumberAs100(contribatipica.getNumsettimane()), "Numsettimane"));
					appendChild(childNumSettCAt, textNumSettCAt);
				}
			}
			// One ContribSindAnno per year, with an Anno attribute; both dates use FORMAT_MM_GG
			// and go to needed as mandatory.
			if (ListUtils.isNotEmpty(contribsindacalistaArray)) {
				// ContribSindacalisti
				final Element childCSindac = doc.createElement("ContribSindacalisti");
				childDPart.appendChild(childCSindac);
				for (final Contribsindacalista contrib : contribsindacalistaArray) {
					final Element childContrSindAn = doc.createElement("ContribSindAnno");
					childCSindac.appendChild(childContrSindAn);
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
					final Text textDalCSA = createTextNode(doc, needed(ExportEmensBase.formatDate(contrib.getDal(), FORMAT_MM_GG), "Dal contrib sindacalista"));
					appendChild(childDalCSA, textDalCSA);
					final Element childAlCSA = doc.createElement("Al");
					childContrSindAn.appendChild(childAlCSA);
					final Text textAlCSA = createTextNode(doc, needed(ExportEmensBase.formatDate(contrib.getAl(), FORMAT_MM_GG), "Al  contrib sindacalista"));
					appendChild(childAlCSA, textAlCSA);
				}
			}
			// The realignment days and amount both go to needed as mandatory.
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
			// Home work holds the required start of commission, its weeks through createSettimana
			// (with the paid flag ignored here), the paid days and its credit differences.
			if (lavdomicilio != null) {
				// Lavoro a domicilio
				final Element childLavDom = doc.createElement("LavDomicilio");
				childDPart.appendChild(childLavDom);
				final Element childInizComm = doc.createElement("InizioCommessa");
				childLavDom.appendChild(childInizComm);
				final Text textInizComm = createTextNode(doc, needed(ExportEmensBase.formatDate(lavdomicilio.getIniziocommessa(), FORMAT_AAAA_MM_GG), "InizioCommessa"));
				appendChild(childInizComm, textInizComm);
				final List<Settimana> settLavDomicilioArray = lavdomicilio.getSettimanaArray();
				if (ListUtils.isNotEmpty(settLavDomicilioArray)) {
					for (final Settimana settimana : settLavDomicilioArray) {
						createSettimana(settimana, childLavDom, pos_sub.getMeseriferimento(), pos_sub.getAnnoriferimento());
					}
				}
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
			// Intermittent availability holds the amount, the week count and the useful weeks, the
			// last written even when null.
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
			// ConvBilat is written only when at least one agreement has a positive amount. Amounts
			// are then summed by Convenzbilaterale.aggrega per key of code and period.
			final List<Convenzbilaterale> listConvbilat = particolare.getConvenzbilateraleArray();
			if (isAnyGreaterThanZero(listConvbilat)) {
				final Element childConvbilat = doc.createElement("ConvBilat");
				childDPart.appendChild(childConvbilat);
				Map<List<Object>, BigDecimal> mapConvbilatAggregato = Convenzbilaterale.aggrega(listConvbilat);
				for (Map.Entry<List<Object>, BigDecimal> entry : mapConvbilatAggregato.entrySet()) {
					List<Object> key = entry.getKey();
					Object obj1 = key.get(0);
					Object obj2 = key.get(1);
				    String idCodConv = (String) obj1;
				    // The first key item is the code, cut to four characters, so a code shorter
				    // than four throws StringIndexOutOfBoundsException. A Conv element appears for
				    // every group, but Importo only when positive.
				    idCodConv = idCodConv.substring(0,4);
				    Date periodo = (Date)obj2;
					BigDecimal importo = entry.getValue();
					final Element childConv = doc.createElement("Conv");
					childConvbilat.appendChild(childConv);
				    final Element childCodConv = doc.createElement("CodConv");
				    childConv.appendChild(childCodConv);
				    final Text textCodConv = createTextNode(doc, idCodConv);
				    appendChild(childCodConv, textCodConv);
				    if(MathUtils.isGreaterThanZero(importo)){
				    	final Element childImporto = doc.createElement("Importo");
				    	childConv.appendChild(childImporto);
				    	childImporto.setAttribute("Periodo", formatDate(periodo, FORMAT_AAAA_MM));
				    	final Text textImporto = createTextNode(doc, formatImportoConDec(importo));
				    	appendChild(childImporto, textImporto);
				    }
				}
			}
			// FormazCIG always holds both the current and the arrears blocks, each with taxable
			// amount and contribution.
			if (formazcig != null) {
				// FormazCIG
				final Element childFormazcig = doc.createElement("FormazCIG");
				childDPart.appendChild(childFormazcig);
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
				final ExportEmensFondiSpeciali e = new ExportEmensFondiSpeciali(this.doc);
				e.createFondiSpeciali(pos_sub, particolare, childDPart);
			}
			// PremioRis holds the company and territorial awards, each when set.
			if (premioRis != null) {
				final Element childPremioRis = doc.createElement("PremioRis");
				childDPart.appendChild(childPremioRis);
				final BigDecimal premioRisAz = premioRis.getPremiorisaz();
				final BigDecimal premioRisTerr = premioRis.getPremioristerr();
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
			// The flight allowance comes from the pay record itself; its element appears as soon
			// as the record exists, and its amount only when set.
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

    /**
     * Writes Preavviso (option 1) or PreavvisoMesePrecedente (option -1). The taxable amounts
     * appear only in the current month, while dates, weeks or days and the part-time useful values
     * appear in both.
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
        if(option == -1) {
        	nomenodo = "PreavvisoMesePrecedente";
        } 
		Element childPreavv = doc.createElement(nomenodo);
		childDPart.appendChild(childPreavv);
	
		// The Anno attribute is set only when the notice has a year.
		if(prevviso.getAnno()!=null) {
			childPreavv.setAttribute("Anno", toString(prevviso.getAnno()));	
		}
		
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
			Text textDal_Preavv = createTextNode(doc, formatDate(prevviso.getDal(), FORMAT_AAAA_MM_GG));
			appendChild(childDal_Preavv, textDal_Preavv);
		}

		//        (10) Al
		if(prevviso.getAl() != null){
			Element childAl_Preavv = doc.createElement("Al");
			childPreavv.appendChild(childAl_Preavv);
			Text textAl_Preavv = createTextNode(doc, formatDate(prevviso.getAl(), FORMAT_AAAA_MM_GG));
			appendChild(childAl_Preavv, textAl_Preavv);
		}

		//        (3,0) Numero settimane spettanti al lavoratore a titolo di indennità di mancato preavviso (detratti i periodi di malattia, G, CIG, sciopero, aspettativa, ecc.). Solo per rapporti di lavoro cessati con preavviso di durata settimanale. Può essere presente nella denuncia di cessazione oppure in un flusso-denuncia successivo in quanto la definizione del periodo di preavviso può necessitare di alcuni giorni di tempo prima di ottenere il periodo finale di preavviso.
		//	La durata del preavviso deve essere comunicata all'INPS indipendentemente dall'imponibile previdenziale.
		//        Se valorizzato configura un record Preavviso di tipo c.
		if(prevviso.getNumsettimane() != null){
			// Weeks take precedence over days; NumGiorni is written only when the week count is
			// null.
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

		// The position is reached through the notice's particular record and pay record, so all of
		// those links must exist.
		Posizionesubordinato pos_sub = prevviso.getToDatoparticolare().getToDatoretributivo().getToPosizionesubordinato();
		// For part-time or intermittent positions, SettimaneUtili is written when weeks are set,
		// otherwise GiorniUtili when days are set.
		if (pos_sub.isParttimeOrIntermittente()) {
			//        Numero settimane lavorate da prendere in considerazione ai fini della determinazione della contribuzione minima al FdS o al FPLD per i lavoratori PART-TIME assoggettati alla contribuzione per settimana
			//        Non previsto da UNIDEC1 poiche' la contribuzione minima attribuita se del caso al mese regolato.
			BigDecimal settUtili = prevviso.getSettimaneinps();
			if (settUtili != null) {
				if (MathUtils.isGreaterThanZero(settUtili)) {
					if (MathUtils.isLessThanUno(settUtili)) {
					}
				}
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
     * Writes DifferenzeAccredito for one credit difference. CIG declarations use the
     * direct-payment difference instead of the ordinary one. Non-figurative events with a zero or
     * null value are skipped. Figurative events then give days for sports and entertainment and
     * weeks otherwise; a positive monetary value gives a rounded amount; a negative one leaves
     * only CodiceEvento, with a logged warning.
     */
    private void createDifferenzeAccredito(Diffaccredito diffaccredito, Element childDRetr) {
		if (diffaccredito != null) {
			BigDecimal diffAccreditoValue = diffaccredito.getDiffaccredito();
			if (uniemens.isUniemensCig()) {
				diffAccreditoValue = diffaccredito.getDiffaccreditopagdiretto();
			}
			String idevento = diffaccredito.getIdinpsevento();
			// InpsEvento.get must find the event, because it is dereferenced directly.
			InpsEvento evento = InpsEvento.get(idevento);
			boolean skip = false;
			boolean accreditoFigurativo = evento.isRiconosciutoFigurativamente();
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
					createAzSportSpett(childInquadramentoLav, pos_sub.getToImpresa_2());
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
     * One VarRetributive per variation: the year, then createInquadramentoLav when the original
     * position resolves, then the cause, the taxable amount rounded to whole euros and the
     * optional contribution.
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
     * Wraps go_real2. Both checked exceptions are printed and passed to ErrorHandler, and the
     * method then returns null instead of the error list; runtime exceptions still propagate.
     */
    public List<String> go_real(String filename) {
        List<String> list = null;
        try {
            list = go_real2(filename);
        } catch (UnexpectedValueException | ParserConfigurationException ex) {
            ex.printStackTrace();
            ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
        }
        return list;
    }

    /**
     * Asks at most once per export, only interactively, and only when the company has matricole.
     * CIG declarations ask nothing and leave the stored answer unchanged. "No" or a closed dialog
     * stores false, while "Si" or any other return value stores true.
     */
    private void askSomeQuestions() {
        boolean b = true;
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
     * Creates a new document only when the declaration has companies; otherwise doc keeps its
     * previous value and the error list is returned as is. Otherwise it adds the root and the
     * sender, then calls goAgain for each company in list order.
     */
    public List<String> go_real2(String filename) throws UnexpectedValueException, ParserConfigurationException {
        Element root = null;

        List<Impresa> imprese = uniemens.getImprese();
        if (ListUtils.isNotEmpty(imprese)) {
            DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
            doc = docBuilder.newDocument();
            root = createRoot();

            Titolaredati titolare = uniemens.getTitolaredati();

            createDatiMittente(root, titolare);

            for (Impresa impresa : imprese) {
                goAgain(impresa, root);
            }
        }

        return errors;
    }

    /**
     * Writes the sender block. With no sender, empty strings reach needed and no Tipo attribute is
     * set; when a sender exists, its type must exist too.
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
                childDM.setAttribute("Tipo", Conversion.toString(tipo_mitt.getIdtipotitolare()));
            }

            Element childCFPersMit = doc.createElement("CFPersonaMittente");
            childDM.appendChild(childCFPersMit);
            Text textCFPersMit = createTextNode(doc, needed(formatString(m_cf), "CFPersonaMittente", 16));
            appendChild(childCFPersMit, textCFPersMit);

            Element childRagS = doc.createElement("RagSocMittente");
            childDM.appendChild(childRagS);
            Text textRagS = createTextNode(doc, needed(formatString(m_denominaz), "RagSocMittente", 2, 50));
            appendChild(childRagS, textRagS);

            Element childCFMit = doc.createElement("CFMittente");
            childDM.appendChild(childCFMit);
            // CFMittente comes from getPivaCf with the bounds 11 and 16, whereas CFPersonaMittente
            // uses the fiscal code with the length 16.
            Text textCFMit = createTextNode(doc, needed(m_piva, "CFMittente", 11, 16));
            appendChild(childCFMit, textCFMit);

            Element childCFSoft = doc.createElement("CFSoftwarehouse");
            childDM.appendChild(childCFSoft);

            // The TipoProcSH attribute is set only when the application info returns a name and
            // version.
            String tipoProcSh = GalrodorApp.appinfo.getAppNameAndVersionShort(); // FIXME C'è da farlo come si deve.
            if (tipoProcSh != null) {
                childCFSoft.setAttribute("TipoProcSH", tipoProcSh);
            }
            // The software-house code is a fixed literal, not read from the sender data.
            Text textCFSoft = createTextNode(doc, needed(formatString("02037540412"), "CFSoftwarehouse", 11));
            appendChild(childCFSoft, textCFSoft);

            // SedeINPS is appended only when needed returns a value for the site code with the
            // bounds 4 and 6.
            String sedeInps = needed(m_sedeinps, "SedeINPS", 4, 6);
            if (sedeInps != null) {
                Element childSede = doc.createElement("SedeINPS");
                childDM.appendChild(childSede);
                Text textSede = createTextNode(doc, sedeInps);
                appendChild(childSede, textSede);
            }
        }
    }

    /**
     * Creates DenunceMensili as the document element; it can be called only once per document.
     */
    private Element createRoot() {
        Element root = doc.createElement("DenunceMensili");
        doc.appendChild(root);
        return root;
    }

    /**
     * Returns true at the first agreement with a positive amount, and false for a null or empty
     * list.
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
     * Returns true as soon as one incentive has a positive current or arrears amount, and false
     * for a null or empty list.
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
