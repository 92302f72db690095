/*
 * Builds a UniLav XML communication as a DOM document, in the namespace bound to the "co" prefix,
 * from a worker, the worker's company and the holder of the data, for one of four kinds of event:
 * hiring, extension, transformation or cessation. createXml drives the flow. initData first copies
 * and formats values from the domain objects into instance fields and collects warnings. getDoc3
 * creates the document with its root element. fillDocument writes the root attributes and the
 * employer and worker sections. One section method then appends the event element through
 * fillContratto. After that the warnings are shown and TipoComunicazione is appended, and the
 * result is handed to XmlData to print and save. The fill methods read only the instance fields,
 * so initData must run first. Only msgWarning is cleared on each call; the other fields keep any
 * value from an earlier call unless initData overwrites them.
 */
package it.galrodor.paghe.xml.co;

import it.galrodor.paghe.logic.anagrafica.CoPermessosoggiorno;
import it.galrodor.paghe.logic.anagrafica.CoSoggetto;
import it.galrodor.paghe.logic.anagrafica.CoStatusstraniero;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Extrace;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.IstatProfessione;
import it.galrodor.paghe.logic.anagrafica.IstatTitolostudio;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Questura;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.main.RetribuzioneSub;
import it.galrodor.paghe.logic.paghe.Assunzione;
import it.galrodor.paghe.logic.paghe.Cessazione;
import it.galrodor.paghe.logic.paghe.Co;
import it.galrodor.paghe.logic.paghe.CoCategoriatirocinante;
import it.galrodor.paghe.logic.paghe.CoContratto;
import it.galrodor.paghe.logic.paghe.CoTipocessazione;
import it.galrodor.paghe.logic.paghe.CoTipocontratto;
import it.galrodor.paghe.logic.paghe.CoTiposoggettopromotore;
import it.galrodor.paghe.logic.paghe.CoTipotirocinio;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloprevidenzialealtro;
import it.galrodor.paghe.logic.paghe.Profilotirocinio;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.xml.Logging;
import it.galrodor.swing.beans.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.io.File;
import java.math.BigDecimal;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class Unilav {

	
	/**
	 * Written unchanged as the "versione" attribute of the root element.
	 */
	public static final String VERSIONE = "CO250402R1"; 
	
	/**
	 * Classpath resource path that getXsdFile resolves through Class.getResource.
	 */
	public static final String XSD = "/co/2026/Rev.068-CO-AllegatoE-UniLav.xsd";
	
	/**
	 * Prefix placed before the root name and, through getQualifiedName, before every element name
	 * and the cessation attributes.
	 */
	private static final String QUALIFIED_NAME = "co";

	/**
	 * Namespace URI passed to createDocument together with the prefixed root name, which binds the
	 * "co" prefix to it.
	 */
	private static final String NAMESPACE_URL = "http://servizi.lavoro.gov.it/unilav";
	
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	
	private static final String TIME_FORMAT = "HH:mm:ss";
	
	/**
	 * Placeholder written into the XML in place of any missing value, by checkNull, toDateCo and
	 * the address helpers. The gap therefore shows in the output instead of the node being left
	 * out. fillDocument also compares against it to decide whether the delegate attributes are
	 * written.
	 */
	private static final String UNSET = "ERRORE: DATO MANCANTE";
	
	/**
	 * Chooses which event section createXml builds and which file name it uses; fillContratto also
	 * uses it to decide where the contract data goes.
	 */
	public enum OPZIONI_CONTRATTO {
		ASSUNZIONE, CESSAZIONE, PROROGA, TRASFORMAZIONE
	};

	/**
	 * Shared yyyy-MM-dd formatter used for every date that initData stores as a string.
	 */
	private static final SimpleDateFormat SDF = new SimpleDateFormat(DATE_FORMAT);

	/**
	 * Always true: it lets getDoc3 create the document, and it is passed as bCap so that the
	 * employer sites get a cap element.
	 */
	private static final boolean NAME = true;
	
	/**
	 * Always false: passed as bCap for the previous work site in a transformation, so that address
	 * has no cap element.
	 */
	private static final boolean NON_IMPLEMENTATO = false;
	
	/**
	 * When true, createXml attaches the document, path and file name to the XmlData before
	 * printing and saving.
	 */
	private static final boolean SAVE_TO_FILE = true;
	
	private static final boolean B_STAMPA_INTESTAZIONE = true;
	
	private static final boolean DEBUG = false;
	
	private static final boolean DA_IMPLEMENTARE = false;
	
	/**
	 * Always false, so every contract is written with assunzioneObbligatoria "NO".
	 */
	private static final boolean B_ASSUNZIONE_OBBLIGATORIA = false;

	// dati passati tramite "initData"
	private boolean bDistaccoParziale = false; // Indica se si tratta di distacco parziale

	private boolean bLavoroAgricoltura = false; // Indica se si tratta di lavoro agricolo
	private boolean bAssForzaMaggiore = false; // Indica se si tratta di assunzione per forza maggiore

	private String distaccatarioIdprofessione = null; // id professione del distaccatario
	private String distaccatarioPatInail = null; // PAT inail distaccatario

	/**
	 * Written as tipoLavorazione only when bLavoroAgricoltura is true.
	 */
	private String agriTipoLavorazione = null;
	/**
	 * Written as descrizioneForzaMaggiore only when bAssForzaMaggiore is true; a null value
	 * becomes UNSET.
	 */
	private String descForzaMagg = null;
	/**
	 * Written as ggLavorativePreviste, through formatNumber, only for agricultural work.
	 */
	private Short agriGgLavPreviste = null;

	private String titolareEmail = null; // Email del titolare dei dati
	private String titolareCf = null; // Codice fiscale del titolare dei dati
	/**
	 * fillDocument writes the three delegate attributes only when this is at least 1; null, zero
	 * or negative values leave them out.
	 */
	private Short titolareTipo = null; // Tipo di soggetto abilitato (delegato, ecc.)

	private String lavCognome = null; // Cognome del lavoratore
	private String lavNome = null; // Nome del lavoratore
	private String lavCf = null; // Codice fiscale del lavoratore
	private String lavDomicilio = null; // Indirizzo di residenza del lavoratore
	private String lavComNasCodCat = null; // Codice catastale del comune di nascita del lavoratore
	private String lavSesso = null; // Sesso del lavoratore
	/**
	 * Built by toDateCo from the Calendar birth date, independently of the Date used for the
	 * birthplace lookup.
	 */
	private String lavDataNasStr = null; // Data di nascita del lavoratore in formato stringa

	private String lavCodTitStud = null; // Codice del titolo di studio del lavoratore
	private String lavCittadin = null; // Cittadinanza del lavoratore
	private String lavCap = null; // CAP del lavoratore

	/**
	 * Becomes the dataInizio attribute; when the hiring date is null the attribute carries UNSET.
	 */
	private String lavAssunz = null; // Data di assunzione del lavoratore

	/**
	 * Becomes dataFine only when non-null; see initData for which of the two sources takes
	 * precedence.
	 */
	private String lavCessaz = null; // Data di cessazione del lavoratore

	/**
	 * Always "SI" or "NO", because it comes from toSiNo(Short).
	 */
	private String lavSocioSiNo = null; // Indica se il lavoratore è un socio (Si/No)

	private String lavCodAteco = null; // Codice Ateco dell'impresa

	private String lavScadenza = null; // Data di scadenza del permesso di soggiorno del lavoratore

	private String lavIdProf = null; // ID della professione del lavoratore

	/**
	 * Holds the first 9 characters when the stored code has exactly 11; otherwise it holds the
	 * stored value unchanged.
	 */
	private String lavPatInail = null; // Codice PAT INAIL del lavoratore

	private String lavCoPermesso = null; // Codice del permesso di soggiorno del lavoratore

	private String lavCoStatus = null; // Status straniero del lavoratore (tipo documento)

	private String lavIdContratto = null; // ID del contratto del lavoratore

	private String lavIdLivello = null; // ID del livello di inquadramento del lavoratore

	private String lavNumDocumento = null; // Numero del documento del lavoratore

	/**
	 * "SI" or "NO", set only for extraCE workers; fillDocument writes ModelloQ only when both this
	 * and lavImpegnoRimpatrio are "SI".
	 */
	private String lavSussistenzaAbitativa = null; // Indica se esiste una sussistenza abitativa (Si/No)

	private String lavImpegnoRimpatrio = null; // Indica se è stato dato un impegno di rimpatrio (Si/No)

	/**
	 * Rounded and reduced to whole euros by formatCurrency before it is written as
	 * RetribuzioneCompenso.
	 */
	private BigDecimal lavRetribGlobaleDiFatto = null; // Retribuzione globale di fatto

	private String lavComune = null; // Comune del domicilio fiscale del lavoratore
	private boolean lavInMob = false; // Indica se il lavoratore è in mobilità
	private boolean lavStag = false; // Indica se si tratta di lavoro stagionale
	private boolean pa = false; // Indica se il lavoratore è in una Pubblica Amministrazione
	private boolean bExtraCeLav = false; // Indica se il lavoratore è extraCE

	private Sedeimpresa datoreSedeLegale = null; // Sede legale del datore di lavoro
	private Sedeimpresa datoreSedeOperativa = null; // Sede operativa del datore di lavoro

	private String datoreCognome = null; // Cognome del datore di lavoro
	private String datoreNome = null; // Nome del datore di lavoro
	private String datoreSesso = null; // Sesso del datore di lavoro
	private String datoreCittadin = null; // Cittadinanza del datore di lavoro
	private String datoreNascComune = null; // Codice catastale del comune di nascita del datore di lavoro
	private String datoreNascData = null; // Data di nascita del datore di lavoro in formato stringa

	private String datoreDenominazione = null; // Ragione sociale o denominazione del datore di lavoro

	private String datorePivaCf = null; // Partita IVA o codice fiscale del datore di lavoro

	private String datoreCoPermesso = null; // Codice del permesso di soggiorno del datore di lavoro

	private String datoreCoStatus = null; // Status straniero del datore di lavoro (tipo documento)

	private String datoreQuestura = null; // Questura del datore di lavoro

	private String datoreNumDoc = null; // Numero del documento di identità del datore di lavoro

	private String tipoComunicazione; // Tipo di comunicazione

	private String datoreScadenza = null; // Data di scadenza del permesso di soggiorno del datore di lavoro

	private boolean soggiornanteInItalia = false; // Indica se il datore di lavoro è soggiornante in Italia
	private boolean bExtraCeDat = false; // Indica se il datore di lavoro è extraCE

	private Titolaredati titolare = null; // Dati del titolare

	private Lavoratore lav = null; // Lavoratore associato

	/**
	 * Italian messages for data that initData could not find; createXml joins them into one
	 * warning dialog before the communication type is appended.
	 */
	private List<String> msgWarning = new ArrayList<String>(); // Lista dei messaggi di avviso
	/**
	 * Set through its setter before createXml; fillContratto reads it only for TRASFORMAZIONE and
	 * skips the extra nodes while it is null.
	 */
	private CoTrasformazioneData coTrasformazioneData;
	/**
	 * Set through its setter before createXml; read only for PROROGA, to write dataFineProroga.
	 */
	private CoProrogaData coProrogaData;

	/**
	 * Creates an empty DOM whose root is co:UniLav in NAMESPACE_URL and returns it. It returns
	 * null when the parser cannot be configured, because the exception is only printed and the
	 * builder stays null.
	 */
	private Document getDoc3() {
		Document document = null;

		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = null;

		if (NAME) {
			try {
				docBuilder = docFactory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			docFactory.setNamespaceAware(true);

			if (docBuilder != null) {
				DOMImplementation domImpl = docBuilder.getDOMImplementation();

				String rootElemName = "UniLav";
				// The root name carries the prefix, e.g. "UniLav" becomes "co:UniLav"; with the
				// namespace URI this gives the prefix binding on the root.
				rootElemName = QUALIFIED_NAME + ":" + rootElemName;

				document = domImpl.createDocument(
						NAMESPACE_URL,
						rootElemName, null);

				Element rootElement = document.getDocumentElement();
				// Declares the xsi prefix as a plain attribute on the root element.
				rootElement.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			}
		}
		return document;
	}

	/**
	 * Fills the instance fields from the holder, the worker and the company, and records a warning
	 * for each missing piece instead of failing. lav, its personal record (Personafisica) and its
	 * company must be non-null, because their toString is called. For a subordinate worker,
	 * qualification 3 and the contract detail must also be non-null. The type argument is not read
	 * here.
	 */
	public void initData(Titolaredati titolare, Lavoratore lav, OPZIONI_CONTRATTO type) {

		this.titolare = titolare;
		this.lav = lav;

		msgWarning.clear();

		// Read at the start but only used at the end, for the employer fields.
		Impresa impresa = lav.getToImpresa();

		// The holder is optional; without one, the holder fields are not assigned here.
		if (this.titolare != null) {
			titolareCf = this.titolare.getCf();
			CoSoggetto soggettoAbilitato = this.titolare.getToCoSoggettoabilitato();
			if (soggettoAbilitato != null) {
				titolareTipo = soggettoAbilitato.getIdcosoggetto();
			}
			
			titolareEmail = this.titolare.getEmailindirizzo();
		}

		// Hiring-specific data exists only for subordinate workers; for a parasubordinate worker
		// the agriculture and force-majeure fields are not assigned here.
		if (!lav.isParasubordinato()) {
			Subordinato sub = lav.getToSubordinato();
			Assunzione assunz = sub.getToAssunzione();
			if (assunz != null) {
				Integer idImpresaDistacco = assunz.getIdimpresadistacco();
				// Agriculture and force-majeure data are read for every hiring.
				if (idImpresaDistacco != null) {
					distaccatarioIdprofessione = null;
					distaccatarioPatInail = null;
				}
				bLavoroAgricoltura = lav.getToSubordinato().isAgricoltura();
				agriGgLavPreviste = assunz.getAgriggpreviste();
				agriTipoLavorazione = assunz.getAgritipolavoraz();
				bAssForzaMaggiore = Conversion.toBoolean(assunz.getForzamaggiore(), false);
				descForzaMagg = assunz.getDescforzamaggiore();
			} else {
				msgWarning.add("lavoratore: dati assunzione assenti");
			}
		}

		Personafisica pfLav = lav.getToPersonafisica();
		Logging.log.info("La persona è " + pfLav.toString());

		lavCognome = pfLav.getCognome();

		lavNome = pfLav.getNome();

		lavCf = pfLav.getCf();
		lavDomicilio = pfLav.getResidenzaIndirizzoAsString();
		if (lavDomicilio == null) {
			Logging.log.info("domicilio_lavoratore is null");
		}
		// The birthplace code is looked up only when the birth date is present; with no date the
		// field is not assigned here, and a null value is written as UNSET.
		Date dataNascita = pfLav.getNascitadata();
		if (dataNascita != null) {
			Comune comuneNascita = pfLav.getToComuneNascita();
			if (comuneNascita != null) {
				lavComNasCodCat = comuneNascita.getCodcatastale();
			} else {
				Logging.log.info("comune_nascita is null");
				// With no Italian birth comune, the birth state decides: a foreign state gives the
				// fixed code below, and a domestic one gives its getFinanzecod value.
				Statoestero statoNascita = pfLav.getToStatoNascita();
				if (statoNascita != null) {
					if (statoNascita.isEstero()) {
						// Lavoratore nato all'estero: si usa il codice "0000"
						lavComNasCodCat = "0000";
						Logging.log.info("il lavoratore è straniero");
					} else {
						lavComNasCodCat = statoNascita.getFinanzecod();
					}
				}
			}
		} else {
			msgWarning.add("lavoratore: data di nascita non specificata");

			Logging.log.info("data_nascita is null");
		}
		lavSesso = pfLav.getSessoSigla();

		// The birth date string comes from a separate Calendar getter, so it can be filled even
		// when getNascitadata returned null.
		Calendar dataLav = pfLav.getDataDiNascita();
		if (dataLav != null) {
			lavDataNasStr = toDateCo(dataLav);
		} else {
			Logging.log.info("date_lav is null");
		}

		IstatTitolostudio titoloStudio = pfLav.getToIstatTitolostudio();
		if (titoloStudio != null) {
			lavCodTitStud = titoloStudio.getCodlivello();
		} else {
			msgWarning.add("lavoratore: titolo di studio non specificato");

			Logging.log.info("titolo_studio is null");
		}

		IstatProfessione professione = lav.getToIstatProfessione();
		if (professione != null) {
			lavIdProf = professione.getIdprofessione();
		} else {
			msgWarning.add("lavoratore: qualifica professionale Istat non specificata");
			Logging.log.info("professione is null");
		}

		lavPatInail = lav.getInailcod();
		int patSize = StringUtils.getSize(lavPatInail);
		// Example: an 11-character PAT such as "12345678901" becomes "123456789"; any other length
		// keeps the value as it is and adds a warning.
		if (patSize == 11) {
			// Nella CO si usano solo i primi 9 caratteri del PAT
			lavPatInail = lavPatInail.substring(0,9);
		} else {
			msgWarning.add("lavoratore: pat inail deve essere di 11 caratteri");
		}
		Statoestero citt = pfLav.getToCittadinanza();
		if (citt != null) {
			lavCittadin = citt.getIdStatoEsteroUniEmens();
		} else {
			Logging.log.info("citt is null");
		}
		Comune com = pfLav.getComuneDomicilioFiscale_2();
		if (com != null) {
			lavComune = com.getCodcatastale();
		} else {
			Logging.log.info("com is null");
		}
		lavCap = pfLav.getCapDomicilioFiscale();
		Extrace extraceLav = pfLav.getToExtraCe();
		// The extraCE block runs only when the worker has an Extrace record, and it sets
		// bExtraCeLav, which makes fillDocument write the extraCE element.
		if (extraceLav != null) {
			lavNumDocumento = extraceLav.getNumero();

			bExtraCeLav = true;
			CoPermessosoggiorno coPermessoLav = extraceLav.getToCoPermessoSoggiorno();
			if (coPermessoLav != null) {
				lavCoPermesso = coPermessoLav.getIdpermesso();

			} else {
				Logging.log.info("co_permesso is null");
			}
			CoStatusstraniero coStatusLav = extraceLav.getToCoStatusStraniero();
			if (coStatusLav != null) {
				lavCoStatus = String.valueOf(coStatusLav.getIdstatusstraniero());
			} else {
				msgWarning.add("lavoratore: titolo permesso di soggiorno non specificato");
				Logging.log.info("co_status_lav is null");
			}
			Date scad = extraceLav.getScadenza();
			if (scad != null) {
				lavScadenza = SDF.format(scad.getTime());
			} else {
				msgWarning.add("lavoratore: data scadenza permesso di soggiorno non specificata");

				Logging.log.info("data scadenza permesso di soggiorno is null");
			}

			// toSiNo(Short) gives "SI" only for the value 1, so null, 0 or any other number
			// becomes "NO".
			lavSussistenzaAbitativa = toSiNo(extraceLav.getSussistenzaabitativa());
			lavImpegnoRimpatrio = toSiNo(extraceLav.getImpegnorimpatrio());
		}

		Short socio = lav.getSociolavoratore();
		lavSocioSiNo = toSiNo(socio);

		// A null hiring date leaves lavAssunz unassigned here, and dataInizio is then written as
		// UNSET.
		Date dataAss = lav.getAssunzionedata();
		if (dataAss != null) {
			lavAssunz = SDF.format(dataAss.getTime());
		}

		if (!lav.isParasubordinato()) {
			Subordinato sub = lav.getToSubordinato();

			// For fixed-term or seasonal workers, the expiry of qualification 3 becomes the end
			// date. Because the check further down only fills lavCessaz while it is still null,
			// this value wins over the worker's cessation date.
			if (sub.isTempoDeterminatoOStagionale()) {
				Date dq3 = sub.getScadenzaqualifica3();
				if (dq3 != null) {
					lavCessaz = SDF.format(dq3.getTime());
				}
			}
			InpsTipocontribuzione tipo_contr = sub.getToInpsTipocontribuzione();

			if (tipo_contr != null) {
				lavInMob = tipo_contr.isIscrittoListaMobilita();
			} else {
				Logging.log.warning("tipo_contr is null");
			}

			// Qualification 3 is dereferenced without a null check, so it must exist for every
			// subordinate worker.
			lavStag = sub.getToInpsQualifica3().isStagionale();

			// The contract detail must exist. Its INPS contract is mapped to a CoContratto, and
			// when no mapping is found lavIdContratto remains null and ccnl becomes UNSET.
			InpsContratto inpsContratto = sub.getToContrattodettaglio().getToInpsContratto();
			if (inpsContratto != null) {
				CoContratto coContratto = CoContratto.getByInpsContratto(inpsContratto);
				if (coContratto != null) {
					lavIdContratto = coContratto.getIdcocontratto();
				}
			} else {
				Logging.log.info("inps_contratto is null");
			}

			Contrattodettagliolivello livello = sub.getToContrattodettagliolivello();
			if (livello != null) {
				lavIdLivello = livello.getIdlivello();
			}
			pa = sub.isPa();

			// The position for the hiring month drives the pay value: RetribuzioneSub computes it
			// from that position and its first pay record. With no position, a warning is added
			// and no value is computed.
			Posizionesubordinato posSub = sub.getPosizioneAssunzione();
			if (posSub == null) {
				msgWarning.add("lavoratore: posizione relativa al mese di assunzione assente");
			}

			Money retribValue = null;
			if (posSub != null) {
				retribValue = RetribuzioneSub.getRetribGlobaleDiFattoPt(posSub , posSub.getFirstDatoRetributivo());
			}
			if (retribValue != null) {
				lavRetribGlobaleDiFatto = retribValue.getValue();
			}
		}

		// Only parasubordinate workers, or subordinates without a qualification-3 expiry, reach
		// the worker's cessation date here.
		if (lavCessaz == null) {
			Date fine = lav.getCessazionedata();
			if (fine != null) {
				lavCessaz = SDF.format(fine.getTime());
			}
		}

		Logging.log.info("L'impresa è " + impresa.toString());
		datoreDenominazione = impresa.getRagionesocialeODenominazione();

		lavCodAteco = impresa.getToCodIstatAttivitaEconomica(2025);

		// The registered office comes from the company's central site or its default site, while
		// the work site is the worker's own site.
		datoreSedeLegale = impresa.getSedeAccentramentoOrDefault();

		datoreSedeOperativa = lav.getToSedeimpresa();

		datorePivaCf = impresa.getCfOrPiva();
		// All personal employer fields come from the legal representative; when there is none they
		// stay unassigned and are written as UNSET. preCheck detects this case for legal entities.
		Personafisica legaleRapp = impresa.getLegaleRappr();
		if (legaleRapp != null) {
			datoreCognome = legaleRapp.getCognome();
			datoreNome = legaleRapp.getNome();
			datoreSesso = legaleRapp.getSessoSigla();
			Statoestero cittadinanza = legaleRapp.getToCittadinanza();
			if (cittadinanza != null) {
				datoreCittadin = String.valueOf(cittadinanza.getIdStatoEsteroUniEmens());
			} else {
				msgWarning.add("impresa: cittadinanza assente");
				Logging.log.info("cittadinanza is null");
			}
			Comune comune = legaleRapp.getToComuneNascita();
			// Unlike the worker, no birth-state lookup is done here: any missing birth comune
			// leads to the fixed code.
			if (comune != null) {
				datoreNascComune = comune.getCodcatastale();
			} else {
				// Datore di lavoro nato all'estero: si usa il codice "0000"
				datoreNascComune = "0000";
				Logging.log.info("il datore di lavoro è straniero");
			}
			Calendar date = legaleRapp.getDataDiNascita();
			if (date != null) {
				datoreNascData = SDF.format(date.getTime());
			} else {
				msgWarning.add("impresa: data di nascita assente");
				Logging.log.info("date is null");
			}
			Extrace extraceDat = legaleRapp.getToExtraCe();
			if (extraceDat != null) {
				// SoggiornanteInItalia and the employer's extraCE fields are assigned only for a
				// representative with an Extrace record; in the other cases the flag keeps its
				// earlier value.
				soggiornanteInItalia = Extrace.isSoggiornanteInItalia(legaleRapp);

				datoreNumDoc = extraceDat.getNumero();

				bExtraCeDat = true;
				Questura quest = extraceDat.getToQuestura();
				if (quest != null) {
					Short quest1 = quest.getIdquestura();
					// The questura id is padded with '0' to three characters by addPrefix; e.g. 7
					// becomes "007".
					datoreQuestura = StringUtils.addPrefix(quest1.toString(),'0',3);
				} else {
					msgWarning.add("impresa: questura assente");
					Logging.log.warning("Attenzione: il datore di lavoro è extra-comunitario ma questura is null");
				}
				CoPermessosoggiorno coPermesso = extraceDat.getToCoPermessoSoggiorno();
				if (coPermesso != null) {
					datoreCoPermesso = coPermesso.getIdpermesso();
				} else {
					msgWarning.add("impresa: motivo permesso di soggiorno assente");
					Logging.log.info("co_permesso is null");
				}
				CoStatusstraniero coStatusDat = extraceDat.getToCoStatusStraniero();
				if (coStatusDat != null) {
					datoreCoStatus = String.valueOf(coStatusDat.getIdstatusstraniero());
				} else {
					msgWarning.add("impresa: titolo permesso di soggiorno assente");
				}

				Date scad = extraceDat.getScadenza();
				if (scad != null) {
					datoreScadenza = SDF.format(scad.getTime());
				} else {
					msgWarning.add("impresa: data scadenza permesso di soggiorno assente");
					Logging.log.info("data scadenza permesso di soggiorno is null");
				}
			}
		}
	}

	/**
	 * Formats a Calendar as yyyy-MM-dd with the shared formatter; null gives UNSET.
	 */
	private static String toDateCo(Calendar cal) {
		String result = UNSET;
		if (cal != null) {
			result = SDF.format(cal.getTime());
		}
		return result;
	}

	/**
	 * Same as the Calendar form, but for a Date; null gives UNSET.
	 */
	private static String toDateCo(Date date) {
		String result = UNSET;
		if (date != null) {
			result = SDF.format(date);
		}
		return result;
	}

	/**
	 * Maps true to "SI" and false to "NO", the form used in every yes/no attribute and text node.
	 */
	private static String toSiNo(boolean value) {
		String result = "NO";
		if (value) {
			result = "SI";
		}
		return result;
	}

	/**
	 * Only exactly 1 gives "SI"; null, 0, 2 or any other value gives "NO".
	 */
	public static String toSiNo(Short value) {
		String result = "NO";
		if ((value != null) && (value == 1)) {
			result = "SI";
		}
		return result;
	}

	@SuppressWarnings("unused")
	public static boolean toBoolean(Short value) {
		boolean result = false;
		if ((value != null) && (value == 1)) {
			result = true;
		}
		return result;
	}

	/**
	 * Returns false only when the worker's company is a legal entity without a legal
	 * representative. A null worker, or a company without a Personagiuridica record, passes. For a
	 * non-null worker the company must be non-null.
	 */
	public static boolean preCheck(Lavoratore lav) {
		boolean valid = true;
		if (lav != null) {
			Impresa impresa = lav.getToImpresa();
			Personagiuridica pg = impresa.getToPersonagiuridica();
			if (pg != null) {
				Personafisica rapprLeg = pg.getToLegalerapp();
				if (rapprLeg == null) {
					valid = false;
				}
			}
		}
		return valid;
	}

	/**
	 * The co argument is not read. The section method runs after fillDocument, so the event
	 * element follows DatoreLavoro and Lavoratore. fillDocument3 runs after the section, so
	 * TipoComunicazione is the root's last child. Moving these calls changes the order of the
	 * children in the output.
	 */
	public XmlData createXml(Co co, Titolaredati titolare, Lavoratore lav, OPZIONI_CONTRATTO type, String path) {

		XmlData xmldata = null;

		xmldata = new XmlData();
		// Must come before getDoc3 and fillDocument, because those only read the fields that
		// initData sets.
		initData(titolare, lav, type);
		Document doc = getDoc3();
		Element rootElement = doc.getDocumentElement();
		fillDocument(rootElement, doc);
		String filename = "non definito";
		boolean bContinue = false;
		// Each of the four options sets its file name and the communication type "01" and then
		// builds its own section; only the default branch leaves bContinue false, which skips the
		// dialog, the saving and the printing.
		switch (type) {
		case ASSUNZIONE:
			filename = "unilav_assunzione.xml";
			tipoComunicazione = formatTipoCo(String.valueOf(1));
			assunzione(doc, rootElement);
			bContinue = true;
			break;
		case CESSAZIONE:
			filename = "unilav_cessazione.xml";
			tipoComunicazione = formatTipoCo(String.valueOf(1));
			cessazione(doc, rootElement);
			bContinue = true;
			break;
		case TRASFORMAZIONE:
			filename = "unilav_trasformazione.xml";
			tipoComunicazione = formatTipoCo(String.valueOf(1));
			traformazione(doc, rootElement);
			bContinue = true;
			break;
		case PROROGA:
			filename = "unilav_proroga.xml";
			tipoComunicazione = formatTipoCo(String.valueOf(1));
			proroga(doc, rootElement);
			bContinue = true;
			break;
		default:
			Logging.log.severe("Errore: opzione non valida");
			break;
		}

		if (bContinue) {
			// Every collected warning becomes one "- message" line, and all of them are shown in a
			// single dialog before the file is written.
			if (ListUtils.isNotEmpty(msgWarning)) {
				String msg = "";
				for (String message : msgWarning) {
					msg += "- " + message + Consts.NEW_LINE;
				}
				Global.showWarning(msg);
			}

			fillDocument3(rootElement, doc);

			if(SAVE_TO_FILE) {
				xmldata.setDocument(doc);
				xmldata.setPath(path);
				xmldata.setFilename(filename);					
			}
			// Printing and saving run after the document, path and file name have been attached
			// above.
			xmldata.printOnOutStream();
			xmldata.save();
		}
		return xmldata;
	}

	/**
	 * Turns "1" into "01" and returns any other string unchanged; every caller passes "1", so the
	 * result is always "01".
	 */
	private String formatTipoCo(String tipo) {
		if (tipo.equals("1")) {
			tipo = "01";
		}
		return tipo;
	}

	/**
	 * Appends TipoComunicazione to the root; if tipoComunicazione is still null the text is UNSET.
	 */
	private void fillDocument3(Element rootElement, Document doc) {
		Element comunicazione = doc.createElement(getQualifiedName("TipoComunicazione"));
		rootElement.appendChild(comunicazione);
		Text text = doc.createTextNode(checkNull(tipoComunicazione));
		comunicazione.appendChild(text);
	}

	/**
	 * For a hiring, fillContratto writes the contract attributes and children straight onto
	 * InizioRapporto, with no Contratto child. Tirocinio is appended to the document root, not
	 * inside InizioRapporto.
	 */
	private void assunzione(Document doc, Element rootElement) {
		Element iniz = doc.createElement(getQualifiedName("InizioRapporto"));
		rootElement.appendChild(iniz);

		fillContratto(doc, iniz, OPZIONI_CONTRATTO.ASSUNZIONE);

		fillTirocinio(doc, rootElement);
	}

	/**
	 * The Proroga element gets a Contratto child plus dataFineProroga; Tirocinio again goes under
	 * the root.
	 */
	private void proroga(Document doc, Element rootElement) {
		Element iniz = doc.createElement(getQualifiedName("Proroga"));
		rootElement.appendChild(iniz);

		fillContratto(doc, iniz, OPZIONI_CONTRATTO.PROROGA);

		fillTirocinio(doc, rootElement);
	}

	/**
	 * The Trasformazione element gets a Contratto child plus the transformation code, date and
	 * previous site.
	 */
	private void traformazione(Document doc, Element rootElement) {
		Element iniz = doc.createElement(getQualifiedName("Trasformazione"));
		rootElement.appendChild(iniz);

		fillContratto(doc, iniz, OPZIONI_CONTRATTO.TRASFORMAZIONE);

		fillTirocinio(doc, rootElement);
	}

	/**
	 * Reads the cessation type and date from the subordinate's Cessazione record; parasubordinate
	 * workers, or a missing record, give UNSET for both attributes. Unlike the other sections, no
	 * Tirocinio is written.
	 */
	private void cessazione(Document doc, Element rootElement) {

		String idTipoCessaz = UNSET;
		Date dataCessaz = null;

		if (!lav.isParasubordinato()) {
			Subordinato sub = lav.getToSubordinato();
			Cessazione cessazioneRecord = Cessazione.get(sub);
			if (cessazioneRecord != null) {
				CoTipocessazione tipoCessaz = cessazioneRecord.getToCoTipoCessazione();
				dataCessaz = cessazioneRecord.getCessazionedata();
				if (tipoCessaz != null) {
					idTipoCessaz = tipoCessaz.getIdtipocessazione();
				}
			}
		}

		Element cessazione = doc.createElement(getQualifiedName("Cessazione"));
		rootElement.appendChild(cessazione);

		// These two attributes are created with the "co:" prefixed name, while every other
		// attribute in the document uses a plain name.
		Attr codcausa = doc.createAttribute(getQualifiedName("codiceCausa"));
		cessazione.setAttributeNode(codcausa);
		Text textCodCausa = doc.createTextNode(checkNull(idTipoCessaz));
		codcausa.appendChild(textCodCausa);

		Attr attrDatacess = doc.createAttribute(getQualifiedName("data"));
		cessazione.setAttributeNode(attrDatacess);
		Text textDatacess = doc.createTextNode(toDateCo(dataCessaz));
		attrDatacess.appendChild(textDatacess);

		fillContratto(doc, cessazione, OPZIONI_CONTRATTO.CESSAZIONE);
	}

	/**
	 * Comune, cap e indirizzo della sede, seguiti dai recapiti (e-mail, telefono, fax) se presenti.
	 */
	private void fillIndirizzoConRecapitiItalianoCapFacoltativo(Document doc, Element elem, Sedeimpresa sede) {

		// Starting from UNSET rather than null means that a null site skips both fallbacks below
		// and writes all three contact elements with UNSET.
		String email = UNSET;
		String tel = UNSET;
		String fax = UNSET;

		if (sede != null) {
			email = sede.getEmailOrDefault();
			tel = sede.getTelOrDefault();
			fax = sede.getFaxOrDefault();
		}
		
		// A null email from the site falls back to the email of the company's natural or legal
		// person.
		if (email == null) {
			Impresa impresa = sede.getToImpresa();
			if (impresa.isPersonaFisica()) {
				email = impresa.getToPersonafisica().getEmail();
			} else {
				email = impresa.getToPersonagiuridica().getEmail();
			}
		}
		
		// Phone and fax fall back to the company's person only when both are null; if only one is
		// missing it stays null and its element is left out.
		if ((tel == null) && (fax == null)) {
			Impresa impresa = sede.getToImpresa();
			if (impresa.isPersonaFisica()) {
				Personafisica pf = impresa.getToPersonafisica();
				tel = pf.getTel();
				fax = pf.getFax();
			} else {
				Personagiuridica pg = impresa.getToPersonagiuridica();
				tel = pg.getTel();
				fax = pg.getFax();
			}
		}

		// The address elements come before the contacts, and NAME makes the cap element present.
		fillIndirizzo(doc, elem, sede, NAME);

		// An empty or null value leaves the element out, so the checkNull calls inside these
		// blocks do not change the text.
		if (StringUtils.isNotEmpty(email)) {
			Element elemEmail = doc.createElement(getQualifiedName("e-mail"));
			elem.appendChild(elemEmail);
			Text textEmail = doc.createTextNode(checkNull(email));
			elemEmail.appendChild(textEmail);
		}

		if (StringUtils.isNotEmpty(tel)) {
			Element elemTel = doc.createElement(getQualifiedName("telefono"));
			elem.appendChild(elemTel);
			Text textTelefono = doc.createTextNode(checkNull(tel));
			elemTel.appendChild(textTelefono);
		}
		
		if (StringUtils.isNotEmpty(fax)) {
			Element elemFax = doc.createElement(getQualifiedName("fax"));
			elem.appendChild(elemFax);
			Text textFax = doc.createTextNode(checkNull(fax));
			elemFax.appendChild(textFax);
		}
	}

	/**
	 * indirizzo stradale Numerocivico cap comune
	 */
	private void fillIndirizzo(Document doc, Element elem, Sedeimpresa sede, boolean bCap) {

		String descIndirizzo = UNSET;
		String codComune = UNSET;

		// A null site, a missing address or a missing comune leaves the matching element with the
		// UNSET text.
		if (sede != null) {
			Indirizzo indirizzo = sede.getToIndirizzo();
			if (indirizzo != null) {
				descIndirizzo = indirizzo.toString2();
			}
			Comune comune = sede.getToSedeComune();
			if (comune != null) {
				codComune = comune.getCodcatastale();
			}
		}

		Element elemComune = doc.createElement(getQualifiedName("Comune"));
		elem.appendChild(elemComune);
		Text textComune = doc.createTextNode(checkNull(codComune));
		elemComune.appendChild(textComune);

		// cap is written only when a site exists and bCap is true; callers pass NAME or
		// NON_IMPLEMENTATO.
		if ((sede != null) && (bCap)) {
			String cap = sede.getCap();

			Element elemCap = doc.createElement(getQualifiedName("cap"));
			elem.appendChild(elemCap);
			Text textCap = doc.createTextNode(checkNull(cap));
			elemCap.appendChild(textCap);

		}

		Element elemIndirizzo = doc.createElement(getQualifiedName("Indirizzo"));
		elem.appendChild(elemIndirizzo);
		Text textIndirizzo = doc.createTextNode(checkNull(descIndirizzo));
		elemIndirizzo.appendChild(textIndirizzo);

	}

	/**
	 * Writes Tirocinio only when the worker's profile has a Profilotirocinio. Each of its four
	 * attributes is added only when the related lookup is non-null, so an internship record with
	 * no details gives an empty element.
	 */
	private void fillTirocinio(Document doc, Element elem) {
		Profilotirocinio prof = Profilotirocinio.get(lav.getToProfilolavoratore());
		if (prof != null) {

			Element elemTirocinio = doc.createElement(getQualifiedName("Tirocinio"));
			elem.appendChild(elemTirocinio);

			CoTiposoggettopromotore tipoSoggProm = prof.getToTiposoggettopromotore();
			if (tipoSoggProm != null) {
				Attr attrTipoEnteProm = doc.createAttribute("tipologiaEntePromotore");
				elemTirocinio.setAttributeNode(attrTipoEnteProm);
				Text textTipoEnteProm = doc.createTextNode(checkNull(tipoSoggProm.getIdtiposoggettopromotore()));
				attrTipoEnteProm.appendChild(textTipoEnteProm);
			}

			Impresa soggProm = prof.getSoggettoPromotore();
			if (soggProm != null) {
				Attr attrCf = doc.createAttribute("CFSoggettoPromotore");
				elemTirocinio.setAttributeNode(attrCf);
				Text textCfEnteProm = doc.createTextNode(checkNull(soggProm.getPivaOCf()));
				attrCf.appendChild(textCfEnteProm);

				Attr attrDen = doc.createAttribute("Denominazione");
				elemTirocinio.setAttributeNode(attrDen);
				Text textDen = doc.createTextNode(checkNull(soggProm.getDenominazione()));
				attrDen.appendChild(textDen);
			}

			CoCategoriatirocinante catTir = prof.getToCategoriatirocinante();
			if (catTir != null) {
				Attr attrCatTir = doc.createAttribute("CategoriaTirocinante");
				elemTirocinio.setAttributeNode(attrCatTir);
				Text textCatTir = doc.createTextNode(checkNull(catTir.getIdcategoriatirocinante()));
				attrCatTir.appendChild(textCatTir);
			}

			CoTipotirocinio tipoTir = prof.getToTipotirocinio();
			if (tipoTir != null) {
				Attr attrTipTir = doc.createAttribute("TipologieTirocinio");
				elemTirocinio.setAttributeNode(attrTipTir);
				Text textTipTir = doc.createTextNode(checkNull(tipoTir.getIdtipotirocinio()));
				attrTipTir.appendChild(textTipTir);
			}
		}
	}

	/**
	 * Writes the root attributes, then DatoreLavoro, then Lavoratore, in that order. The event
	 * section and TipoComunicazione are appended after them by createXml.
	 */
	private void fillDocument(Element rootElement, Document doc) {
		String tipoDel = null;
		if (titolareTipo == null) {
			tipoDel = UNSET;
		} else if (titolareTipo < 1) {
			tipoDel = UNSET;
		} else {
			// Example: titolareTipo 12 becomes "012" through addPrefix, and the delegate block
			// below is written; null or values under 1 give UNSET, which skips it.
			tipoDel = StringUtils.addPrefix(String.valueOf(titolareTipo), '0', 3);
		}
		if ((tipoDel != null) && (!tipoDel.equals(UNSET))) {
			Attr elemDelegato = doc.createAttribute("delegato");
			rootElement.setAttributeNode(elemDelegato);
			Text textDelegato = doc.createTextNode(checkNull(titolareCf));
			elemDelegato.appendChild(textDelegato);

			Attr elemTipoDelegato = doc.createAttribute("tipoDelegato");
			rootElement.setAttributeNode(elemTipoDelegato);
			Text textTipoDelegato = doc.createTextNode(checkNull(tipoDel));
			elemTipoDelegato.appendChild(textTipoDelegato);

			Attr elemEmailDelegato = doc.createAttribute("e-mailDelegato");
			rootElement.setAttributeNode(elemEmailDelegato);
			Text textEmailDelegato = doc.createTextNode(checkNull(titolareEmail));
			elemEmailDelegato.appendChild(textEmailDelegato);
		}

		// Always written as "SI" or "NO"; the description attribute follows only for "SI".
		Attr elemAssunzione = doc.createAttribute("assunzioneForzaMaggiore");
		rootElement.setAttributeNode(elemAssunzione);
		Text textAssunzione = doc.createTextNode(toSiNo(bAssForzaMaggiore));
		elemAssunzione.appendChild(textAssunzione);

		if (bAssForzaMaggiore) {
			Attr elemAssunzioneDesc = doc.createAttribute("descrizioneForzaMaggiore");
			rootElement.setAttributeNode(elemAssunzioneDesc);
			Text textAssunzioneDesc = doc.createTextNode(checkNull(descForzaMagg));
			elemAssunzioneDesc.appendChild(textAssunzioneDesc);
		}

		Attr elemVer = doc.createAttribute("versione");
		rootElement.setAttributeNode(elemVer);
		Text textVer = doc.createTextNode(VERSIONE);
		elemVer.appendChild(textVer);

		Attr attrInvio = doc.createAttribute("dataInvio");
		rootElement.setAttributeNode(attrInvio);
		// Timestamp of the moment the document is built, in the date T time form made by
		// getTimeStampCo.
		Text textInvio = doc.createTextNode(getTodayTimeStampCo());
		attrInvio.appendChild(textInvio);

		// Fixed value written into every document.
		Attr attrCodice = doc.createAttribute("codiceComunicazione");
		rootElement.setAttributeNode(attrCodice);
		Text textCodice = doc.createTextNode("0000000000000000");
		attrCodice.appendChild(textCodice);

		Element elemDatLav = doc.createElement(getQualifiedName("DatoreLavoro"));
		rootElement.appendChild(elemDatLav);
		{

			Attr attrDen = doc.createAttribute("denominazione");
			elemDatLav.setAttributeNode(attrDen);
			Text textDen = doc.createTextNode(checkNull(datoreDenominazione));
			attrDen.appendChild(textDen);

			Attr attrCodFisc = doc.createAttribute("codiceFiscale");
			elemDatLav.setAttributeNode(attrCodFisc);
			Text textCodFisc = doc.createTextNode(checkNull(datorePivaCf));
			attrCodFisc.appendChild(textCodFisc);

			Element elemAnag = doc.createElement(getQualifiedName("DatoreAnagraficaCompleta"));
			elemDatLav.appendChild(elemAnag);
			{

				// "NO" unless initData found an extraCE legal representative considered resident
				// by Extrace.isSoggiornanteInItalia.
				Attr attrSogg = doc.createAttribute("SoggiornanteInItalia");
				elemAnag.setAttributeNode(attrSogg);
				Text textSogg = doc.createTextNode(toSiNo(soggiornanteInItalia));
				attrSogg.appendChild(textSogg);

				Element elemCognome = doc.createElement(getQualifiedName("cognome"));
				elemAnag.appendChild(elemCognome);
				Text textCognome = doc.createTextNode(checkNull(datoreCognome));
				elemCognome.appendChild(textCognome);

				Element elemNome = doc.createElement(getQualifiedName("nome"));
				elemAnag.appendChild(elemNome);
				Text textNome = doc.createTextNode(checkNull(datoreNome));
				elemNome.appendChild(textNome);

				Element elemCittadinanza = doc.createElement(getQualifiedName("cittadinanza"));
				elemAnag.appendChild(elemCittadinanza);
				Text textCittadinanza = doc.createTextNode(checkNull(datoreCittadin));
				elemCittadinanza.appendChild(textCittadinanza);

				Element elemSesso = doc.createElement(getQualifiedName("sesso"));
				elemAnag.appendChild(elemSesso);
				Text textSesso = doc.createTextNode(checkNull(datoreSesso));
				elemSesso.appendChild(textSesso);

				Element elemNascita = doc.createElement(getQualifiedName("nascita"));
				elemAnag.appendChild(elemNascita);
				{

					Element elemComune = doc.createElement(getQualifiedName("comune"));
					elemNascita.appendChild(elemComune);
					Text textComune = doc.createTextNode(checkNull(datoreNascComune));
					elemComune.appendChild(textComune);

					Element elemData = doc.createElement(getQualifiedName("data"));
					elemNascita.appendChild(elemData);
					Text textData = doc.createTextNode(checkNull(datoreNascData));
					elemData.appendChild(textData);

				}

			}
			// The employer's extraCE block depends on bExtraCeDat, which initData sets only for a
			// legal representative with an Extrace record.
			if (bExtraCeDat) {

				Element elemExtra = doc.createElement(getQualifiedName("DatoreDatiExtraCE"));
				elemDatLav.appendChild(elemExtra);
				{

					Attr attrQuestura = doc.createAttribute("questura");
					elemExtra.setAttributeNode(attrQuestura);
					Text textQuestura = doc.createTextNode(checkNull(datoreQuestura));
					attrQuestura.appendChild(textQuestura);

					Attr attrDocum = doc.createAttribute("tipoDocumento");
					elemExtra.setAttributeNode(attrDocum);
					Text textDocum = doc.createTextNode(checkNull(datoreCoStatus));
					attrDocum.appendChild(textDocum);

					Attr attrNumDocum = doc.createAttribute("numeroDocumento");
					elemExtra.setAttributeNode(attrNumDocum);
					Text textNumDocum = doc.createTextNode(checkNull(datoreNumDoc));
					attrNumDocum.appendChild(textNumDocum);

					Attr attrMotivo = doc.createAttribute("motivoPermesso");
					elemExtra.setAttributeNode(attrMotivo);
					Text textMotivo = doc.createTextNode(checkNull(datoreCoPermesso));
					attrMotivo.appendChild(textMotivo);

					Attr attrDataScad = doc.createAttribute("dataScadenzaPS");
					elemExtra.setAttributeNode(attrDataScad);
					Text textDataScad = doc.createTextNode(checkNull(datoreScadenza));
					attrDataScad.appendChild(textDataScad);

				}

			}
			Element elemSedeLeg = doc.createElement(getQualifiedName("SedeLegale"));
			elemDatLav.appendChild(elemSedeLeg);
			{

				// The registered office and the work site share the same helper, so each gets
				// Comune, cap, Indirizzo and then any contacts.
				fillIndirizzoConRecapitiItalianoCapFacoltativo(doc, elemSedeLeg, datoreSedeLegale);

			}

			Element elemSedeLav = doc.createElement(getQualifiedName("SedeLavoro"));
			elemDatLav.appendChild(elemSedeLav);
			{

				fillIndirizzoConRecapitiItalianoCapFacoltativo(doc, elemSedeLav, datoreSedeOperativa);

			}

			Element elemSettore = doc.createElement(getQualifiedName("Settore"));
			elemDatLav.appendChild(elemSettore);

			// Holds the economic-activity code read from the company in initData, even though the
			// field name refers to the worker.
			Text textSettore = doc.createTextNode(checkNull(lavCodAteco));
			elemSettore.appendChild(textSettore);

			Element elemPa = doc.createElement(getQualifiedName("PubblicaAmministrazione"));
			elemDatLav.appendChild(elemPa);
			{
				Text textPa = doc.createTextNode(toSiNo(pa));
				elemPa.appendChild(textPa);
			}

		}

		Element elemLav = doc.createElement(getQualifiedName("Lavoratore"));
		rootElement.appendChild(elemLav);
		{
			Element elemAnagComp = doc.createElement(getQualifiedName("AnagraficaCompleta"));
			elemLav.appendChild(elemAnagComp);
			{

				Element elemCognLav = doc.createElement(getQualifiedName("cognome"));
				elemAnagComp.appendChild(elemCognLav);
				Text textCognLav = doc.createTextNode(checkNull(lavCognome));
				elemCognLav.appendChild(textCognLav);

				Element elemNomeLav = doc.createElement(getQualifiedName("nome"));
				elemAnagComp.appendChild(elemNomeLav);
				Text textNomeLav = doc.createTextNode(checkNull(lavNome));
				elemNomeLav.appendChild(textNomeLav);

				Element elemCodFiscLav = doc.createElement(getQualifiedName("codice-fiscale"));
				elemAnagComp.appendChild(elemCodFiscLav);
				Text textCodFiscLav = doc.createTextNode(checkNull(lavCf));
				elemCodFiscLav.appendChild(textCodFiscLav);

				Element elemCitt = doc.createElement(getQualifiedName("cittadinanza"));
				elemAnagComp.appendChild(elemCitt);
				Text textCitt = doc.createTextNode(checkNull(lavCittadin));
				elemCitt.appendChild(textCitt);

				Element elemSessoLav = doc.createElement(getQualifiedName("sesso"));
				elemAnagComp.appendChild(elemSessoLav);

				Text textSessoLav = doc.createTextNode(checkNull(lavSesso));
				elemSessoLav.appendChild(textSessoLav);

				Element elemNascitaLav = doc.createElement(getQualifiedName("nascita"));
				elemAnagComp.appendChild(elemNascitaLav);
				{
					Element elemComuneLav = doc.createElement(getQualifiedName("comune"));
					elemNascitaLav.appendChild(elemComuneLav);
					Text textComuneLav = doc.createTextNode(checkNull(lavComNasCodCat));
					elemComuneLav.appendChild(textComuneLav);

					Element elemDataNasc = doc.createElement(getQualifiedName("data"));
					elemNascitaLav.appendChild(elemDataNasc);
					Text textDataNasc = doc.createTextNode(checkNull(lavDataNasStr));
					elemDataNasc.appendChild(textDataNasc);

				}

			}
			// bExtraCeLav is set in the same initData block that fills the two SI/NO fields, so
			// these are non-null whenever the block runs after a matching initData.
			if (bExtraCeLav) {

				Element elemExtra = doc.createElement(getQualifiedName("extraCE"));
				elemLav.appendChild(elemExtra);
				{
					Attr attrDoc = doc.createAttribute("tipoDocumento");
					elemExtra.setAttributeNode(attrDoc);
					Text textDoc = doc.createTextNode(checkNull(lavCoStatus));
					attrDoc.appendChild(textDoc);

					Attr attrNumDoc = doc.createAttribute("numeroDocumento");
					elemExtra.setAttributeNode(attrNumDoc);
					Text textNumDoc = doc.createTextNode(checkNull(lavNumDocumento));
					attrNumDoc.appendChild(textNumDoc);

					Attr attrPermesso = doc.createAttribute("motivoPermesso");
					elemExtra.setAttributeNode(attrPermesso);
					Text textPermesso = doc.createTextNode(checkNull(lavCoPermesso));
					attrPermesso.appendChild(textPermesso);

					Attr attrScadenza = doc.createAttribute("dataScadenzaPS");
					elemExtra.setAttributeNode(attrScadenza);
					Text textScadenza = doc.createTextNode(checkNull(lavScadenza));
					attrScadenza.appendChild(textScadenza);

					boolean modelloQ = true; 
					// ModelloQ appears only when both housing and repatriation flags are "SI"; if
					// either is "NO" only the document attributes are written.
					if (modelloQ && lavSussistenzaAbitativa.equals("SI") && lavImpegnoRimpatrio.equals("SI")) {
						// modello Q
						Element elemModello = doc.createElement(getQualifiedName("ModelloQ"));
						elemExtra.appendChild(elemModello);
						{

							Element elemSuss = doc.createElement(getQualifiedName("SussistenzaSistemazioneAlloggiativa"));
							elemModello.appendChild(elemSuss);

							Text textSuss = doc.createTextNode(checkNull(lavSussistenzaAbitativa));
							elemSuss.appendChild(textSuss);

							Element elemImpegno = doc.createElement(getQualifiedName("ImpegnoDatorePagamentoRimpatrio"));
							elemModello.appendChild(elemImpegno);

							Text textImpegno = doc.createTextNode(checkNull(lavImpegnoRimpatrio));
							elemImpegno.appendChild(textImpegno);

						}
						// end modello Q
					}
				}
			}

			Element elemIndLav = doc.createElement(getQualifiedName("IndirizzoLavoratore"));
			elemLav.appendChild(elemIndLav);
			{

				// The worker's address uses the fiscal-domicile comune and cap with the residence
				// address text, each UNSET when missing.
				Element elemComIndLav = doc.createElement(getQualifiedName("Comune"));
				elemIndLav.appendChild(elemComIndLav);
				Text textComIndLav = doc.createTextNode(checkNull(lavComune));
				elemComIndLav.appendChild(textComIndLav);

				Element elemCapIndLav = doc.createElement(getQualifiedName("cap"));
				elemIndLav.appendChild(elemCapIndLav);
				Text textCapIndLav = doc.createTextNode(checkNull(lavCap));
				elemCapIndLav.appendChild(textCapIndLav);

				Element elemIndLavDom = doc.createElement(getQualifiedName("Indirizzo"));
				elemIndLav.appendChild(elemIndLavDom);
				Text textIndLavDom = doc.createTextNode(checkNull(lavDomicilio));
				elemIndLavDom.appendChild(textIndLavDom);

			}

			Element elemLivello = doc.createElement(getQualifiedName("LivelloIstruzione"));
			elemLav.appendChild(elemLivello);
			Text textLivello = doc.createTextNode(checkNull(checkNull(lavCodTitStud)));
			elemLivello.appendChild(textLivello);

		}

	}

	/**
	 * rootElement here is the event element, not the document root. For ASSUNZIONE the attributes
	 * and children go directly on it; for the other options they go on a new Contratto child. The
	 * transformation and extension extras are always placed on the event element itself.
	 */
	private void fillContratto(Document doc, Element rootElement, OPZIONI_CONTRATTO option) {

		String idTipoContrattoCo = null;
		String codEntePrev = null;
		String strIdEntePrevidenziale = null;

		CoTipocontratto tipoContratto = null;

		if (lav.isParasubordinato()) {
			Parasubordinato para = lav.getToParasubordinato();
			// A parasubordinate worker gets a contract type only as an intern, through a fixed id
			// lookup; otherwise the type stays null and TipologiaContrattuale is written as UNSET.
			if (para.isTirocinante()) {
				tipoContratto = CoTipocontratto.getById("C.01.00");
			}
		} else {
			Subordinato sub = lav.getToSubordinato();
			Assunzione ass = sub.getToAssunzione();
			if (ass != null) {
				tipoContratto = ass.getToCoTipoContratto();
			}

			Short idEntePrev = null;
			// The pension-fund id is taken from the subordinate's other pension profile first,
			// then from the worker when the profile gives none.
			Profiloprevidenzialealtro profiloPrevAltro = Profiloprevidenzialealtro.get(sub);
			if (profiloPrevAltro != null) {
				idEntePrev = profiloPrevAltro.getIdenteprevidenziale();
				if (idEntePrev != null) {
					strIdEntePrevidenziale = StringUtils.addPrefix(String.valueOf(idEntePrev), '0', 2);
					codEntePrev = String.valueOf(idEntePrev);
				}
			}
			if (idEntePrev == null) {
				idEntePrev = lav.getIdenteprevidenziale();
			}
			// Whenever either source gave an id, it is padded to two digits, e.g. 3 becomes "03",
			// and the fund code is taken from the worker's INPS number.
			if (idEntePrev != null) {
				strIdEntePrevidenziale = StringUtils.addPrefix(String.valueOf(idEntePrev), '0', 2);
				codEntePrev = lav.getMatricolainps();
			}

		}

		if (tipoContratto != null) {
			idTipoContrattoCo = tipoContratto.getIdtipocontratto();
		}

		Element contratto = null;

		if (option != OPZIONI_CONTRATTO.ASSUNZIONE) {
			contratto = doc.createElement(getQualifiedName("Contratto"));
			rootElement.appendChild(contratto);
		} else {
			contratto = rootElement;
		}

		Attr attrMob = doc.createAttribute("lavInMobilita");
		contratto.setAttributeNode(attrMob);
		Text textMob = doc.createTextNode(toSiNo(lavInMob));
		attrMob.appendChild(textMob);

		Attr attrStag = doc.createAttribute("lavoroStagionale");
		contratto.setAttributeNode(attrStag);
		Text textStag = doc.createTextNode(toSiNo(lavStag));
		attrStag.appendChild(textStag);


		Attr attrAgricoltura = doc.createAttribute("lavoroInAgricoltura"); 
		contratto.setAttributeNode(attrAgricoltura); 
		Text textAgricoltura = doc.createTextNode(toSiNo(bLavoroAgricoltura));
		attrAgricoltura.appendChild(textAgricoltura);
		
		Attr attrAssObb = doc.createAttribute("assunzioneObbligatoria");
		contratto.setAttributeNode(attrAssObb);
		Text textAssObb = doc.createTextNode(toSiNo(B_ASSUNZIONE_OBBLIGATORIA));
		attrAssObb.appendChild(textAssObb);

		Attr attrDataInizio = doc.createAttribute("dataInizio");
		contratto.setAttributeNode(attrDataInizio);
		Text textDataInizio = doc.createTextNode(checkNull(lavAssunz));
		attrDataInizio.appendChild(textDataInizio);

		// dataFine is left out when no end date was found, which is how open-ended contracts are
		// written.
		if (lavCessaz != null) {
			Attr attrDataFine = doc.createAttribute("dataFine");
			contratto.setAttributeNode(attrDataFine);
			Text textDataFine = doc.createTextNode(checkNull(lavCessaz));
			attrDataFine.appendChild(textDataFine);

		}

		Attr attrTipologia = doc.createAttribute("TipologiaContrattuale");
		contratto.setAttributeNode(attrTipologia);
		Text textTipologia = doc.createTextNode(checkNull(idTipoContrattoCo));
		attrTipologia.appendChild(textTipologia);

		// Both fund attributes are left out when no id was found; the code attribute also needs a
		// non-null INPS number.
		if (strIdEntePrevidenziale != null) {

			Attr attrEnte = doc.createAttribute("entePrevidenziale");
			contratto.setAttributeNode(attrEnte);
			Text textEnte = doc.createTextNode(checkNull(strIdEntePrevidenziale));
			attrEnte.appendChild(textEnte);

			if (codEntePrev != null) {
				Attr attrCodEntePrev = doc.createAttribute("codiceEntePrevidenziale");
				contratto.setAttributeNode(attrCodEntePrev);
				Text textEntePrev = doc.createTextNode(checkNull(codEntePrev));
				attrCodEntePrev.appendChild(textEntePrev);

			}
		}

		Attr attrSocio = doc.createAttribute("socioLavoratore");
		contratto.setAttributeNode(attrSocio);
		Text textSocio = doc.createTextNode(checkNull(lavSocioSiNo));
		attrSocio.appendChild(textSocio);

		if (bLavoroAgricoltura) {

			Attr attrAgric = doc.createAttribute("lavoroInAgricoltura");
			contratto.setAttributeNode(attrAgric);
			Text textAgric = doc.createTextNode(toSiNo(bLavoroAgricoltura));
			attrAgric.appendChild(textAgric);

			Attr attrGgLav = doc.createAttribute("ggLavorativePreviste");
			contratto.setAttributeNode(attrGgLav);
			Text textGgLav = doc.createTextNode(checkNull(formatNumber(agriGgLavPreviste)));
			attrGgLav.appendChild(textGgLav);

			Attr attrTipoLavoraz = doc.createAttribute("tipoLavorazione");
			contratto.setAttributeNode(attrTipoLavoraz);
			Text textTipoLavoraz = doc.createTextNode(checkNull(agriTipoLavorazione));
			attrTipoLavoraz.appendChild(textTipoLavoraz);

		}

		Element elemCcnl = doc.createElement(getQualifiedName("ccnl"));
		contratto.appendChild(elemCcnl);

		Text textCcnl = doc.createTextNode(checkNull(lavIdContratto));
		elemCcnl.appendChild(textCcnl);

		Element elemInquadramento = doc.createElement(getQualifiedName("livelloInquadramento"));
		contratto.appendChild(elemInquadramento);
		// The level id is padded with '0' to six characters, e.g. "12" becomes "000012"; a null
		// level is passed to addPrefix as it is.
		Text textInquadramento = doc.createTextNode(checkNull(StringUtils.addPrefix(lavIdLivello, '0', 6)));
		elemInquadramento.appendChild(textInquadramento);

		Element elemTipo = doc.createElement(getQualifiedName("tipoOrario"));
		contratto.appendChild(elemTipo);

		Attr attrCod = doc.createAttribute("codice");
		elemTipo.setAttributeNode(attrCod);
		// The tipoOrario code comes from getTipoOrario: F, P, V, M, N or UNSET.
		Text textCod = doc.createTextNode(checkNull(getTipoOrario(lav)));
		attrCod.appendChild(textCod);

		BigDecimal hhSettMedie = null;
		// Average weekly hours exist only for subordinate workers; when none can be derived, the
		// oreSettimanaliMedie attribute is left out.
		if (!lav.isParasubordinato()) {
			Subordinato sub = lav.getToSubordinato();
			hhSettMedie = getHhInMediaSettimana(sub);
		}

		if (hhSettMedie != null) {

			Attr attrOreMedie = doc.createAttribute("oreSettimanaliMedie");
			elemTipo.setAttributeNode(attrOreMedie);
			Text textOreMedie = null;
			try {
				// formatNumberDay rounds the hours to a whole number before they are written.
				textOreMedie = doc.createTextNode(checkNull(formatNumberDay(hhSettMedie)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			attrOreMedie.appendChild(textOreMedie);

		}

		Element elemQualifica = doc.createElement(getQualifiedName("qualificaProfessionale"));
		contratto.appendChild(elemQualifica);
		Text textQualifica = doc.createTextNode(checkNull(lavIdProf));
		elemQualifica.appendChild(textQualifica);

		Element elemRetrib = doc.createElement(getQualifiedName("RetribuzioneCompenso"));
		contratto.appendChild(elemRetrib);
		// Written as whole euros; a null pay value becomes UNSET.
		Text textRetrib = doc.createTextNode(checkNull(formatCurrency(lavRetribGlobaleDiFatto)));
		elemRetrib.appendChild(textRetrib);

		Element elemPat = doc.createElement(getQualifiedName("PatINAIL"));
		contratto.appendChild(elemPat);

		Text textPat = doc.createTextNode(checkNull(lavPatInail));
		elemPat.appendChild(textPat);

		// The transformation attributes go on the Trasformazione element, and SedeLavoroPrec is
		// appended even when the previous site is null, in which case it stays empty.
		if (option == OPZIONI_CONTRATTO.TRASFORMAZIONE) {
			if (coTrasformazioneData != null) {
				Attr attrCodice = doc.createAttribute("codiceTrasformazione");
				rootElement.setAttributeNode(attrCodice);
				Text textCodice = doc.createTextNode(checkNull(coTrasformazioneData.getCodice().getIdtrasformazione()));
				attrCodice.appendChild(textCodice);

				Attr attrData = doc.createAttribute("dataTrasformazione");
				rootElement.setAttributeNode(attrData);
				Text textData = doc.createTextNode(checkNull(toDateCo(coTrasformazioneData.getData())));
				attrData.appendChild(textData);

				Element elemSede = doc.createElement(getQualifiedName("SedeLavoroPrec"));
				rootElement.appendChild(elemSede);

				Sedeimpresa vecchiaSede = coTrasformazioneData.getSedePrecedente();
				if (vecchiaSede != null) {
					fillIndirizzo(doc, elemSede, vecchiaSede, NON_IMPLEMENTATO);
				}
			}
		} else if (option == OPZIONI_CONTRATTO.PROROGA) {
			// The extension end date is written on the Proroga element through toDateCo, so a null
			// date becomes UNSET.
			if (coProrogaData != null) {
				Attr attrDataFineProroga = doc.createAttribute("dataFineProroga");
				rootElement.setAttributeNode(attrDataFineProroga);
				Text textDataFineProroga = doc.createTextNode(checkNull(toDateCo(coProrogaData.getDataFine())));
				attrDataFineProroga.appendChild(textDataFineProroga);
			}
		}

	}

	/**
	 * Rounds with MathUtils.roundAsEuro, and intValue then drops any remaining fraction, so a
	 * rounded 1534.67 is written as "1534". Null input gives null, which the caller turns into
	 * UNSET.
	 */
	public static String formatCurrency(BigDecimal bd) {
		String result = null;
		if (bd != null) {
			BigDecimal rounded = MathUtils.roundAsEuro(bd);

			Integer euros = rounded.intValue();

			result = String.valueOf(euros);
		}
		return result;
	}

	// Ore settimanali medie: se mensilizzato dal coefficiente di contratto (riproporzionate per il part-time),
	// altrimenti dall'orario.
	private static BigDecimal getHhInMediaSettimana(Subordinato sub) {
		BigDecimal hhSettMedie = null;
		// Returns null when the subordinate has no profile or the profile has no Orario, which
		// leaves oreSettimanaliMedie out of the XML.
		Profilolavoratore profilo = sub.getToProfilolavoratore();
		if (profilo != null) {
			Orario orario = profilo.getToOrario();
			if (orario != null) {
				if (profilo.isMensilizzato()) {
					// For a mensilizzato profile the contract coefficient must be non-null,
					// because its weekly hours are read without a check.
					Contrattocoefficiente coeff = profilo.getToContrattocoefficiente();
					hhSettMedie = coeff.getOresettimana();

					BigDecimal pt = profilo.calcParttimeOrario();
					// Example: 40 coefficient hours with a part-time factor of 0.5 give 20; when
					// the factor is null the full coefficient hours are kept.
					if (pt != null && hhSettMedie != null) {
						hhSettMedie = hhSettMedie.multiply(pt);
					}

					// When the coefficient has no weekly hours, the Orario's weekly hours are used
					// instead.
					if (hhSettMedie == null) {
						hhSettMedie = orario.getOresettimana();
					}
				} else {
					hhSettMedie = orario.getOresettimana();
				}

			}
		}
		return hhSettMedie;
	}

	/**
	 * Returns the decimal text of the value, or null for null, which checkNull then turns into
	 * UNSET.
	 */
	private String formatNumber(Short value) {
		String result = null;
		if (value != null) {
			result = String.valueOf(value);
		}
		return result;
	}

	/**
	 * Rounds to zero decimal places with MathUtils.roundDecimal and returns the string form of the
	 * result; null input gives null.
	 */
	private String formatNumberDay(BigDecimal bd) throws Exception {
		String result = null;
		if (bd != null) {

			bd = MathUtils.roundDecimal(bd, 0);

			if (bd.compareTo(new BigDecimal(100)) >= 100) {
				throw new Exception("Giorni >= di 100");
			}
			result = String.valueOf(bd);
		}
		return result;
	}

	/**
	 * Takes the current date from DateUtils and formats it as a timestamp for the dataInvio
	 * attribute.
	 */
	private String getTodayTimeStampCo() {
		Date d = DateUtils.getTodayDate();
		return getTimeStampCo(d);
	}

	/**
	 * Joins the yyyy-MM-dd and HH:mm:ss forms of the same Date with a "T"; null gives "n.d.". New
	 * formatters are made on each call instead of using SDF.
	 */
	private String getTimeStampCo(Date date) {
		String result = "n.d.";
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
			SimpleDateFormat sdf2 = new SimpleDateFormat(TIME_FORMAT);
			String dateStr = sdf.format(date.getTime());
			String timeStr = sdf2.format(date.getTime());
			result = dateStr + "T" + timeStr;
		}
		return result;
	}

	/**
	 * Parasubordinate workers and unmatched qualifications give "N". A subordinate worker without
	 * qualification 2 gives UNSET. Mixed part-time maps to "M", horizontal to "P", vertical to
	 * "V", full-time to "F".
	 */
	private static String getTipoOrario(Lavoratore lav) {
		final String F = "F";
		final String P = "P";
		final String V = "V";
		final String M = "M";
		final String N = "N";
		
		// Starting from N means that a null subordinate also gives "N".
		String str = "N";
		if (lav.isParasubordinato()) {
			str = N;
		} else {
			Subordinato sub = lav.getToSubordinato(); 
			if (sub != null) {
				InpsQualifica2 q2 = sub.getToInpsQualifica2();
				if (q2 != null) {
					// The checks run in this order and the first one that matches decides the
					// code.
					if (q2.isPartTimeOrizzontale()) {
						str = P;
					} else if (q2.isPartTimeVerticale()) {
						str = V;
					} else if (q2.isPartTimeMisto()) {
						str = M;
					} else if (q2.isFullTime()) {
						str = F;
					}
				} else {
					str = UNSET;
				}
			}
		}
		return str;
	}

	/**
	 * Only null is replaced; an empty string passes through unchanged and is written as empty
	 * text.
	 */
	private static String checkNull(String value) {
		if (value == null) {
			value = UNSET;
		}
		return value;
	}

	/**
	 * Example: "Comune" becomes "co:Comune", which createElement uses as the literal node name.
	 */
	private static String getQualifiedName(String name) {
		String result = null;
		result = QUALIFIED_NAME + ":" + name;
		return result;
	}

	/**
	 * Returns null when the XSD resource is not on the classpath; otherwise it returns a File
	 * built from the URL's path part.
	 */
	public static File getXsdFile() {
		File file = null;
		URL url = Unilav.class.getResource(XSD); 
		if (url != null) {
			file = new File(url.getFile());
		}
		return file;
	}

	/**
	 * Must be called before createXml for a TRASFORMAZIONE to carry its code, date and previous
	 * site; the value stays set for later calls.
	 */
	public void setCoTrasformazioneData(CoTrasformazioneData coTrasformazioneData) {
		this.coTrasformazioneData = coTrasformazioneData;
	}

	/**
	 * Must be called before createXml for a PROROGA to carry dataFineProroga; the value stays set
	 * for later calls.
	 */
	public void setCoProrogaData(CoProrogaData coProrogaData) {
        this.coProrogaData = coProrogaData;
    }
}
