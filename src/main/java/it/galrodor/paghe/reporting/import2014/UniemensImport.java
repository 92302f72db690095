/*
 * Reads a UniEmens monthly declaration XML file into a DOM and copies its sender, employers,
 * employees and collaborators into the payroll entity model, committing through
 * CayennePoConnection after each group of changes. The constructor parses the file and keeps the
 * DenunceMensili element. importAziendeETitolare resolves the data owner and the companies.
 * importLavoratori takes a company whose piva or cf matches a CFAzienda, passes each
 * PosContributiva to goSubordinati and each ListaCollaboratori to goParasubordinati, and
 * subordinates also pull pay-related links and TFR choices. The declaration's year and month are
 * kept in fields and turn day-only hire and termination values into full dates, and progress goes
 * to the diagnostics panel.
 */
package it.galrodor.paghe.reporting.import2014;

import it.galrodor.paghe.logic.anagrafica.Anagrafica;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.ImpresaCodInpsLav;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.SedeimpresaCodinpslav;
import it.galrodor.paghe.logic.anagrafica.Sedeinps;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Tipodatore;
import it.galrodor.paghe.logic.anagrafica.Tipotitolare;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.logic.paghe.CnelContratto;
import it.galrodor.paghe.logic.paghe.CnelcontrattoInpscontratto;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.DrCausaleacredito;
import it.galrodor.paghe.logic.paghe.DrEntefinanziatore;
import it.galrodor.paghe.logic.paghe.DrTipoincentivo;
import it.galrodor.paghe.logic.paghe.InpsCodconv;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.paghe.logic.paghe.Profiloimpresa;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.ProfiloprevDrcausaleacredito;
import it.galrodor.paghe.logic.paghe.ProfiloprevDrtipoincentivo;
import it.galrodor.paghe.logic.paghe.ProfiloprevInpscodconv;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.paghe.logic.paghe.TfrDestinazione;
import it.galrodor.paghe.logic.paghe.TfrFondotesoreria;
import it.galrodor.paghe.logic.paghe.TfrIscrizioneprevcompl;
import it.galrodor.paghe.logic.paghe.TfrIscrizioneprevobbl;
import it.galrodor.paghe.logic.paghe.TfrSceltadestinazione;
import it.galrodor.paghe.logic.paghe.TfrTipoquota;
import it.galrodor.paghe.logic.paghe.TfrTiposcelta;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.xml.uniemens.ExportEmens;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;
import it.galrodor.util.xml.jdom.JDOMUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;
import org.xml.sax.SAXException;

/**
 * One instance is tied to one parsed file and one diagnostics panel; importLavoratori rewrites the
 * year and month fields while it runs, so concurrent calls on the same instance would mix them.
 */
public class UniemensImport {

	private static final Logger LOGGER = Logger.getLogger(UniemensImport.class.getName());
	/**
	 * First DenunceMensili element of the parsed file, and the element below which every query
	 * searches. It stays null if parsing failed or the element is missing.
	 */
	private Element root = null;
	private PanelDiagnostica panel_diagnostica = null;

	/**
	 * Year and month of the Azienda block most recently read by importLavoratori. goSubordinati
	 * combines them with the day-only GiornoAssunzione and GiornoCessazione values, so they must
	 * be set before it runs.
	 */
	private int anno;
	private int mese;

	/**
	 * Parses the file eagerly. Any parse or I/O failure is only printed, leaving root null, so a
	 * caller learns of it only when importAziendeETitolare returns null.
	 */
	public UniemensImport(final String file, final PanelDiagnostica panel_diagnostica) {
		this.panel_diagnostica = panel_diagnostica;
		try {
			final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(false);
			// Nessuna risoluzione di entita' esterne o DTD esterni
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			final DocumentBuilder db = dbf.newDocumentBuilder();
			final Document doc = db.parse(new FileInputStream(new File(file)));
			// getElementsByTagName searches the whole tree, so DenunceMensili need not be the
			// document element; item(0) yields null when the element is absent.
			final Element root = (Element) doc.getElementsByTagName("DenunceMensili").item(0);
			this.root = root;
		} catch (final ParserConfigurationException e) {
			e.printStackTrace();
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final SAXException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	private Element getRoot() {
		LOGGER.fine("getRoot");
		return this.root;
	}

	/**
	 * 
	 * @return lista delle imprese importate
	 */
	public List<Impresa> importAziendeETitolare() {
		// Returns null, not an empty list, when the file could not be read or no owner was
		// resolved; otherwise it returns the list built by goAziende.
		LOGGER.fine("importAziende");
		List<Impresa> aziende = null;
		if (getRoot() != null) {
			// Titolare dati
			final Titolaredati titolare = goTitolare();
			if (titolare != null) {
				aziende = goAziende(titolare);
			} else {
				// goTitolare returns null only when the file has no DatiMittente element, so this
				// error means the sender block is missing.
				this.panel_diagnostica.writeError("titolare dati non trovato");
			}
		}
		return aziende;
	}

	/**
	 * Unlike importAziendeETitolare this dereferences the root without a check, so it assumes the
	 * constructor parsed the file. Only Azienda blocks whose CFAzienda equals the company's piva
	 * or cf are imported, and several matching blocks are each imported in turn.
	 */
	public void importLavoratori(final Impresa impresa, final Contrattodettaglio dettaglio, final boolean only_anag) {
		LOGGER.fine("importLavoratori");
		final NodeList itemsList = getRoot().getElementsByTagName("Azienda");
		for (int i = 0; i < itemsList.getLength(); i++) {
			final Node itemNode = itemsList.item(i);
			final Element item = (Element) itemNode;
			
			final Node itemCf = item.getElementsByTagName("CFAzienda").item(0);
			final Node itemAnnoMeseDenuncia = item.getElementsByTagName("AnnoMeseDenuncia").item(0);

			final String cf = itemCf.getFirstChild().getNodeValue();
			final String annoMese = itemAnnoMeseDenuncia.getFirstChild().getNodeValue();
			// AnnoMeseDenuncia is split at the dash: the first part becomes the year, the second
			// the month. This runs for every Azienda, matching or not, but goSubordinati is called
			// inside the same iteration, so it always sees the values of its own block.
			final String[] exploded = annoMese.split("-");
			this.anno = Conversion.toInt(exploded[0]);
			this.mese = Conversion.toInt(exploded[1]);

			if (cf.equals(impresa.getPiva()) || cf.equals(impresa.getCf())) {

				// Each contribution position carries its own INPS registration number (Matricola).
				// goSubordinati is given that PosContributiva element, so only its
				// DenunciaIndividuale entries get this number.
				final NodeList itemsPosContribList = item.getElementsByTagName("PosContributiva");
				if (itemsPosContribList != null) {
					for (int j = 0; j < itemsPosContribList.getLength(); j++) {
						final Node itemPosContribNode = itemsPosContribList.item(j);
						final Element itemPosContri = (Element) itemPosContribNode;
						final Node itemMatricola = itemPosContri.getElementsByTagName("Matricola").item(0);
						final String matricola = itemMatricola.getFirstChild().getNodeValue();
						// SUBORDINATI
						goSubordinati(impresa, matricola, dettaglio, only_anag, itemPosContri);
					}
				}

				// PARASUBORDINATI
				final NodeList itemsCollabList = item.getElementsByTagName("ListaCollaboratori");
				// Collaborators are imported after all subordinates of the block;
				// goParasubordinati searches the Collaboratore elements below each
				// ListaCollaboratori.
				if (itemsCollabList != null) {
					for (int j = 0; j < itemsCollabList.getLength(); j++) {
						final Node itemsCollabListNode = itemsCollabList.item(j);
						final Element itemCollab = (Element) itemsCollabListNode;
						goParasubordinati(impresa, only_anag, itemCollab);
					}
				}
			}
		}
	}

	/**
	 * Collects the INPS contract codes of the subordinates in the matching Azienda. If several
	 * Azienda blocks match, the list of the last one replaces the earlier ones; null means no
	 * block matched.
	 */
	public List<String> getLavoratoriCodContrattoMap(final Impresa impresa) {
		LOGGER.fine("getLavoratoriCodContratto");
		List<String> codici = null;
		final NodeList itemsList = getRoot().getElementsByTagName("Azienda");
		final int itemsCount = itemsList.getLength();
		for (int i = 0; i < itemsCount; i++) {
			final Node itemNode = itemsList.item(i);
			final Element itemAzienda = (Element) itemNode;
			final Node itemCf = itemAzienda.getElementsByTagName("CFAzienda").item(0);
			final String cf = itemCf.getFirstChild().getNodeValue();
			if (cf.equals(impresa.getPiva()) || cf.equals(impresa.getCf())) {
				codici = getSubordinatiCodContratto(impresa, itemAzienda);
			}
		}
		return codici;
	}

	/**
	 * Adds one entry per DenunciaIndividuale, so duplicates are kept: two workers on the same
	 * contract give that code twice. A code is treated as CNEL only when TipoCodiceContratto
	 * equals the text of the CNEL constant. It is then translated to the linked INPS contract code
	 * and dropped if no link exists. Without that element, or with any other type, the
	 * CodiceContratto text is added as is.
	 */
	private List<String> getSubordinatiCodContratto(final Impresa impresa, final Element itemContainer) {
		LOGGER.fine("getSubordinatiCodContratto");

		final List<String> codici = new ArrayList<String>();
		// SUB
		final NodeList itemsList = itemContainer.getElementsByTagName("DenunciaIndividuale");
		final int itemsCount = itemsList.getLength();
		for (int i = 0; i < itemsCount; i++) {
			final Node itemNode = itemsList.item(i);
			final Element item = (Element) itemNode;
			final Node itemCodContr = item.getElementsByTagName("CodiceContratto").item(0);
			final Node itemTipoCodContr = item.getElementsByTagName("TipoCodiceContratto").item(0);
			boolean isCnel = false;
			if (itemTipoCodContr != null) {
				final String idTipoCodContratto = itemTipoCodContr.getFirstChild().getNodeValue();
				if (StringUtils.isNotEmpty(idTipoCodContratto))
					if (idTipoCodContratto.equals(ExportEmens.TipoCodiceContratto.CNEL.toString())) {
						isCnel = true;
					}
			}
			// CodiceContratto is required: a DenunciaIndividuale without it stops here with a
			// NullPointerException.
			final String idContratto = itemCodContr.getFirstChild().getNodeValue();
			if (isCnel) {
				final CnelContratto cnelContratto = CnelContratto.get(idContratto);
				final CnelcontrattoInpscontratto cnelContrattoInps = CnelcontrattoInpscontratto.get(cnelContratto);
				if (cnelContrattoInps != null) {
					codici.add(cnelContrattoInps.getIdinpscontratto());
				}
			} else {
				codici.add(idContratto);
			}
		}
		return codici;
	}

	/**
	 * Resolves the data owner from DatiMittente. An owner found by the personal fiscal code
	 * (CFPersonaMittente) wins over one found by the sender code (CFMittente, used as piva). Only
	 * when neither exists is a new owner created with the Tipo attribute as its type id and
	 * committed. A found owner is returned unchanged, so the name and INPS office from the file
	 * are not applied to it.
	 */
	private Titolaredati goTitolare() {
		LOGGER.fine("goTitolare");
		Titolaredati titolare = null;

		final Node nodeMittente = getRoot().getElementsByTagName("DatiMittente").item(0);
		if (nodeMittente != null) {
			final Element item = (Element) nodeMittente;

			final Node cfNode = item.getElementsByTagName("CFPersonaMittente").item(0);
			final Node ragSocNode = item.getElementsByTagName("RagSocMittente").item(0);
			final Node cfMittNode = item.getElementsByTagName("CFMittente").item(0);
			final Node sedeInpsNode = item.getElementsByTagName("SedeINPS").item(0);

			final String cf = cfNode.getFirstChild().getNodeValue();
			// The sender name goes through JDOMUtil.decodeEscapes, as company names and
			// subordinate names do.
			final String den = JDOMUtil.decodeEscapes(ragSocNode.getFirstChild().getNodeValue());
			final String p_iva = cfMittNode.getFirstChild().getNodeValue();
			Sedeinps sedeinps = null;
			if (sedeInpsNode != null) {
				// SedeINPS is optional, but when present its text must be an integer or
				// Integer.valueOf throws.
				final String id_sede_inps = sedeInpsNode.getFirstChild().getNodeValue();
				sedeinps = Sedeinps.get(Integer.valueOf(id_sede_inps));
			}
			final String id_tipo_titolare = item.getAttribute("Tipo");

			final Titolaredati titolare_cf = Titolaredati.getByCf(cf);
			final Titolaredati titolare_piva = Titolaredati.getByPiva(p_iva);
			if (titolare_cf != null || titolare_piva != null) {
				if (titolare_cf != null) {
					titolare = titolare_cf;
				} else if (titolare_piva != null) {
					titolare = titolare_piva;
				}
			} else {
				// The Tipo attribute must hold an integer text for the new owner's type lookup.
				final Tipotitolare tipotitolare = Tipotitolare.get(Integer.valueOf(id_tipo_titolare));
				titolare = Titolaredati.create(tipotitolare);
				titolare.setCf(cf);
				titolare.setDenominazione(den);
				titolare.setPiva(p_iva);
				titolare.setToSedeInps(sedeinps);
				myCommit(0);
			}
			// The success message is written for found and new owners alike.
			this.panel_diagnostica.writeSuccess("Importazione del titolare dati " + titolare.getDenominazione());
		}

		return titolare;
	}

	/**
	 * The CFAzienda length decides the kind of employer. 11 characters is taken as a partita IVA
	 * of a legal entity and 16 as a personal fiscal code. Any other length shows a warning, and
	 * the block is skipped and left out of the returned list. Existing legal entities and natural
	 * persons get their name overwritten from the file, while existing companies keep their owner.
	 */
	private List<Impresa> goAziende(final Titolaredati titolare) {
		LOGGER.fine("goAziende");
		this.panel_diagnostica.writeInfo("IMPORTAZIONE UNIEMENS");
		this.panel_diagnostica.writeInfo("Avvio importazione aziende");

		final List<Impresa> imprese = new ArrayList<Impresa>();

		final NodeList itemsList = getRoot().getElementsByTagName("Azienda");
		final int itemsCount = itemsList.getLength();
		for (int i = 0; i < itemsCount; i++) {
			final Node itemNode = itemsList.item(i);
			final Element itemAzienda = (Element) itemNode;
			final Node itemCf = itemAzienda.getElementsByTagName("CFAzienda").item(0);
			final Node itemRagSoc = itemAzienda.getElementsByTagName("RagSocAzienda").item(0);

			final String piva = itemCf.getFirstChild().getNodeValue();
			final String rag_soc = JDOMUtil.decodeEscapes(itemRagSoc.getFirstChild().getNodeValue());

			Personafisica pf = null;
			Impresa impresa = null;
			if (piva.length() == 11) {
				// persona giuridica
				Personagiuridica pg = Personagiuridica.get(piva);
				if (pg == null) {
					pg = Personagiuridica.createForPiva(piva);
					pg.setRagionesociale(rag_soc);
				} else {
					pg.setRagionesociale(rag_soc);
				}
				// The company is looked up through its legal entity, so repeated imports reuse it.
				// A new one is committed once after its piva is set and again after its name and
				// owner are set.
				impresa = Impresa.get(pg);
				if (impresa == null) {
					impresa = Impresa.create(pg);
					impresa.setPiva(piva);
					myCommit(0);
					impresa.setDenominazione(rag_soc);
					impresa.setToTitolaredati(titolare);
					myCommit(0);
				}
			} else if (piva.length() == 16) {
				// persona fisica
				if (Personafisica.get(piva) == null) {
					// A new natural person is flagged as an employer in its Anagrafica and
					// committed. An existing one is reused as found, without the flag or employer
					// type being set again.
					pf = Personafisica.create(piva, true);
					pf.setToTipoDatore(Tipodatore.get(2));
					final Anagrafica anag = pf.getToAnagrafica();
					anag.setImpresa(Consts.SHORT_TRUE);
					myCommit(0);
				} else {
					pf = Personafisica.get(piva);
				}
				// The whole RagSocAzienda text is stored as the surname.
				pf.setCognome(rag_soc);

				impresa = Impresa.get(pf);
				if (impresa == null) {
					impresa = Impresa.create(pf);
					impresa.setCf(piva);
					impresa.setToTipodatore(Tipodatore.get(2));
					impresa.setToTitolaredati(titolare);
					myCommit(0);
				}
				// Unlike the legal-entity branch, the name is written even for an existing
				// company; the commit after the Profiloimpresa lookup persists it.
				impresa.setDenominazione(rag_soc);
			} else {
				Global.showWarning("Assenze piva e cf per azienda " + rag_soc + Consts.NEW_LINE + "Valore indicato: " + piva);
				continue;
			}
			imprese.add(impresa);

			// Every company in the returned list gets a Profiloimpresa. This commit also persists
			// the names set above for existing records.
			final Profiloimpresa profiloImpresa = Profiloimpresa.getOrCreate(impresa);
			myCommit(0);

			this.panel_diagnostica.writeInfo("Importata azienda " + impresa.getDenominazione() + " (piva/cf " + impresa.getPivaOCf() + ")");

		}
		this.panel_diagnostica.writeSuccess("Importazione aziende terminata");
		return imprese;
	}

	/**
	 * True when a matching Azienda has Collaboratore entries but no DenunciaIndividuale anywhere
	 * below it. Once set it is never reset, so with several matching blocks one such block is
	 * enough.
	 */
	public boolean hasOnlyPara(final Impresa impresa) {
		boolean b = false;
		final NodeList itemsList = getRoot().getElementsByTagName("Azienda");
		final int itemsCount = itemsList.getLength();
		for (int i = 0; i < itemsCount; i++) {
			final Node itemNode = itemsList.item(i);
			final Element item = (Element) itemNode;
			final Node itemCf = item.getElementsByTagName("CFAzienda").item(0);
			final String cf = itemCf.getFirstChild().getNodeValue();
			if (cf.equals(impresa.getPiva()) || cf.equals(impresa.getCf())) {
				final boolean b1 = hasSub(impresa, item);
				final boolean b2 = hasPara(impresa, item);
				if (!b1 && b2) {
					b = true;
				}
			}
		}
		return b;
	}

	/**
	 * Counts Collaboratore descendants at any depth, so collaborators in any ListaCollaboratori of
	 * the block count.
	 */
	private boolean hasPara(final Impresa impresa, final Element itemContainer) {
		boolean b = false;
		final NodeList itemsList = itemContainer.getElementsByTagName("Collaboratore");
		// PARA
		if (itemsList != null) {
			final int itemsCount = itemsList.getLength();
			if (itemsCount > 0) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * DenunciaIndividuale entries of every PosContributiva in the block count, since the search
	 * covers all descendants.
	 */
	private boolean hasSub(final Impresa impresa, final Element itemContainer) {
		boolean b = false;
		// SUB
		final NodeList itemsList = itemContainer.getElementsByTagName("DenunciaIndividuale");
		if (itemsList != null) {
			final int itemsCount = itemsList.getLength();
			if (itemsCount > 0) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * For each DenunciaIndividuale under one PosContributiva it ensures the site, the company's
	 * registration number and the natural person. Unless only_anag is set, it then creates or
	 * updates the Lavoratore, the Subordinato and the profile records, the hire and termination
	 * dates, the pay-related links and the TFR choice. The contract always comes from dettaglio,
	 * the same for every worker of the call.
	 */
	private void goSubordinati(final Impresa impresa, final String matricola, final Contrattodettaglio dettaglio, final boolean only_anag,
			final Element itemContainer) {
		LOGGER.fine("goSubordinati");

		this.panel_diagnostica.writeInfo("IMPORTAZIONE UNIEMENS");
		this.panel_diagnostica.writeInfo("Avvio importazione subordinati per impresa " + impresa.getDenominazione());

		// SUB
		final NodeList itemsList = itemContainer.getElementsByTagName("DenunciaIndividuale");
		final int itemsCount = itemsList.getLength();
		for (int i = 0; i < itemsCount; i++) {
			final Node itemNode = itemsList.item(i);
			final Element item = (Element) itemNode;
			final Node itemCf = item.getElementsByTagName("CFLavoratore").item(0);
			final Node itemCognome = item.getElementsByTagName("Cognome").item(0);
			final Node itemNome = item.getElementsByTagName("Nome").item(0);
			final Node itemQ1 = item.getElementsByTagName("Qualifica1").item(0);
			final Node itemQ2 = item.getElementsByTagName("Qualifica2").item(0);
			final Node itemQ3 = item.getElementsByTagName("Qualifica3").item(0);
			final Node itemTipoContr = item.getElementsByTagName("TipoContribuzione").item(0);
			final Node itemCodCom = item.getElementsByTagName("CodiceComune").item(0);
			final Node itemCodContr = item.getElementsByTagName("CodiceContratto").item(0);
			final Node itemTipoPaga = item.getElementsByTagName("TipoPaga").item(0);
			final Node itemPercPt = item.getElementsByTagName("PercPartTime").item(0);
			final Node itemRegimePost95 = item.getElementsByTagName("RegimePost95").item(0);
			final Node itemCittadinanza = item.getElementsByTagName("Cittadinanza").item(0);

			// CFLavoratore, Cognome, Nome, the three Qualifica elements, CodiceComune and
			// CodiceContratto are read without checks, so a missing one stops the import with a
			// NullPointerException. Cittadinanza, TipoContribuzione and PercPartTime have
			// fallbacks.
			final String cf = itemCf.getFirstChild().getNodeValue();
			final String cognome = JDOMUtil.decodeEscapes(itemCognome.getFirstChild().getNodeValue());
			final String nome = JDOMUtil.decodeEscapes(itemNome.getFirstChild().getNodeValue());
			String cittadinanz = String.valueOf(0);
			if (itemCittadinanza != null) {
				cittadinanz = itemCittadinanza.getFirstChild().getNodeValue();
			}
			final String qual1 = itemQ1.getFirstChild().getNodeValue();
			final String qual2 = itemQ2.getFirstChild().getNodeValue();
			final String qual3 = itemQ3.getFirstChild().getNodeValue();
			// Without TipoContribuzione the code "00" is looked up instead.
			String tipo_contr = "00";
			if (itemTipoContr != null) {
				tipo_contr = itemTipoContr.getFirstChild().getNodeValue();
			}
			final String cod_com = itemCodCom.getFirstChild().getNodeValue();
			final String id_contratto = itemCodContr.getFirstChild().getNodeValue();
			String perc_pt = null;
			if (itemPercPt != null) {
				perc_pt = itemPercPt.getFirstChild().getNodeValue();
			}
			final Date data_assunzione = null;

			Personafisica pf = null;
			Lavoratore lavoratore = null;
			Subordinato subordinato = null;
			Sedeimpresa sede = null;

			// SEDE _IMPRESA
			if (Sedeimpresa.get(impresa, cod_com) == null) {
				final Comune comune = Comune.getFromCodCatastale(cod_com);
				Indirizzo indirizzo = null;
				indirizzo = Indirizzo.create();
				indirizzo.setToComune(comune);
				sede = Sedeimpresa.create(impresa, indirizzo);
			} else {
				sede = Sedeimpresa.get(impresa, cod_com);
			}
			// The registration number takes its INPS office from the site. The numeric office id
			// is copied only when an office is set, while the reference is assigned in both cases.
			final Sedeinps sedeInps = sede.getToSedeInps();

			ImpresaCodInpsLav impresaCodInpsLav = null;

			// MATRICOLA PER L'IMPRESA
			impresaCodInpsLav = ImpresaCodInpsLav.getOrCreate(impresa, matricola);
			if (sedeInps != null) {
				impresaCodInpsLav.setIdsedeinps(sedeInps.getIdsedeinps());
			}
			impresaCodInpsLav.setToSedeInps(sedeInps);
			// the registration number belongs to the site, as Datori di lavoro -> Inps links it
			SedeimpresaCodinpslav.getOrCreate(impresaCodInpsLav, sede).setIdsedeimpresa(sede.getIdsedeimpresa());

			// PERSONAFISICA COMUNE A TUTTI I POSSIBILI RAPPORTI DI LAVORO
			if (!Personafisica.exist(cf)) {
				pf = Personafisica.create(cf, true);
				pf.setCognome(cognome);
				pf.setNome(nome);
				myCommit(0);
			} else {
				pf = Personafisica.get(cf);
			}
			this.panel_diagnostica.writeInfo("Importata personafisica con cf " + pf.getCf());

			if (!only_anag) {

				// The lookup key uses a null hire date. The actual date from Assunzione is set
				// later on the found or new record.
				if (!Lavoratore.exist(pf, impresa, data_assunzione)) {
					lavoratore = Lavoratore.create(pf, impresa, data_assunzione, 1);
				} else {
					lavoratore = Lavoratore.get(pf, Anagrafica.get(impresa.getIdimpresa()), data_assunzione);
				}

				this.panel_diagnostica.writeInfo("Importato lavoratore con cf " + lavoratore.getCf());

				// Imposto i membri di Lavoratore
				lavoratore.setMatricolainps(matricola);
				lavoratore.setToSedeimpresa(sede);

				if (!Subordinato.exist(lavoratore.getIdlavoratore())) {
					subordinato = Subordinato.create(lavoratore);
				} else {
					subordinato = Subordinato.getSubordinato(lavoratore.getIdlavoratore());
				}

				subordinato.setToInpsQualifica1(InpsQualifica1.get(qual1));
				subordinato.setToInpsQualifica2(InpsQualifica2.get(qual2));
				subordinato.setToInpsQualifica3(InpsQualifica3.get(qual3));
				// The part-time value must be an integer text, and it is divided by 100000: 50000
				// becomes 0.5 and 100000 becomes 1. A missing or non-integer value leaves the
				// stored figure as it was.
				if (StringUtils.isNotEmpty(perc_pt) && StringUtils.isInteger(perc_pt)) {
					final BigDecimal pt = new BigDecimal(perc_pt);
					subordinato.setParttimecontratto(MathUtils.divide(pt, 100000));
				}
				subordinato.setToInpsTipocontribuzione(InpsTipocontribuzione.get(tipo_contr));
				subordinato.setToContrattodettaglio(dettaglio);
				// The INPS contract and the first coefficient come from the passed contract
				// detail, so the file's CodiceContratto plays no part here.
				final InpsContratto contratto = dettaglio.getToInpsContratto();
				final Contrattocoefficiente coeff = Contrattocoefficiente.getFirst(dettaglio);
				final Profilolavoratore profilo_lav = Profilolavoratore.getOrCreate(lavoratore);
				profilo_lav.setToContrattocoefficiente(coeff);
				if (itemTipoPaga != null) {
					final String tipo_paga = itemTipoPaga.getFirstChild().getNodeValue();
					// TipoPaga is mapped to a calculation type. When the element is absent the
					// profile keeps its current one.
					final Tipocalcolo tipo_calcolo = Tipocalcolo.getTipoCalcoloFromTipoPaga(tipo_paga);
					profilo_lav.setToTipocalcolo(tipo_calcolo);
				}
				if (itemRegimePost95 != null) {
					final String regimePost95 = itemRegimePost95.getFirstChild().getNodeValue();
					// RegimePost95 counts as true only for exactly S or SI and is stored as a
					// short flag on the social-security profile.
					final boolean bRegimePost95 = toBoolean(regimePost95);
					final Profiloprevidenziale profiloPrev = Profiloprevidenziale.getOrCreate(profilo_lav);
					profiloPrev.setRegimepost95(Conversion.toShort(bRegimePost95));
				}
				myCommit(0);
				this.panel_diagnostica.writeInfo("Importato subordinato con cf " + subordinato.getCf());

				// Import del periodo di CESSAZIONE
				final NodeList cessazNodeList = item.getElementsByTagName("Cessazione");
				if (cessazNodeList.getLength() > 0) {
					final Node nodeCessazione = cessazNodeList.item(0);
					final Element itemCessazione = (Element) nodeCessazione;
					// Only the first Cessazione is read, and its GiornoCessazione is required. The
					// day is joined with the declaration's month and year: day 15 in a declaration
					// for month 3 gives the 15th of month 3 of that year.
					final Node itemGiornoCessazione = getNode(itemCessazione, "GiornoCessazione");
					final Node itemTipoCessazione = getNode(itemCessazione, "TipoCessazione");
					final String giorno = itemGiornoCessazione.getFirstChild().getNodeValue();
					final Date cessazionedata = DateUtils.giornomeseannoToDate(Conversion.stringToInteger(giorno), this.mese, this.anno);
					lavoratore.setCessazionedata(cessazionedata);
					myCommit(0);
				}

				// Import del periodo di ASSUNZIONE
				final NodeList assunzNodeList = item.getElementsByTagName("Assunzione");
				if (assunzNodeList.getLength() > 0) {
					final Node nodeAssunzione = assunzNodeList.item(0);
					final Element itemAssunzione = (Element) nodeAssunzione;
					final Node itemGiornoAssunzione = getNode(itemAssunzione, "GiornoAssunzione");
					final String giorno = itemGiornoAssunzione.getFirstChild().getNodeValue();
					final Date assunzionedata = DateUtils.giornomeseannoToDate(Conversion.stringToInteger(giorno), this.mese, this.anno);
					lavoratore.setAssunzionedata(assunzionedata);
					myCommit(0);
				}

				// Both helpers run only in full mode and depend on profilo_lav created above.
				importaPrimoDatoRetrib(item, profilo_lav, contratto);
				importaTfr(item, profilo_lav);
			}

			// In only_anag mode this commit persists the site and registration-number records set
			// up above, which nothing else in that path commits.
			myCommit(0);

		}
		this.panel_diagnostica.writeSuccess("Importazione subordinati terminata");
	}

	/**
	 * 
	 * @param str
	 * @return true se il valore e' "S" oppure "SI"
	 */
	private boolean toBoolean(final String str) {
		// The comparison is exact and case-sensitive: s, Si, N and null all give false.
		boolean b = false;
		if (str != null) {
			if (str.equals("S")) {
				b = true;
			} else if (str.equals("SI")) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Walks every DatiRetributivi block of one worker and links the social-security profile to
	 * three kinds of codes: each known incentive type with its funding body, each known credit
	 * cause, and each bilateral convention code. Links go through getOrCreate, and nothing already
	 * linked is removed when the file no longer lists it. All changes are committed once at the
	 * end.
	 */
	private void importaPrimoDatoRetrib(final Element itemDenunciaIndividuale, final Profilolavoratore profiloLav, final InpsContratto contratto) {

		final Profiloprevidenziale profPrev = Profiloprevidenziale.getOrCreate(profiloLav);

		final NodeList itemsList = itemDenunciaIndividuale.getElementsByTagName("DatiRetributivi");
		final int itemsCount = itemsList.getLength();
		for (int i = 0; i < itemsCount; i++) {
			final Node itemNode = itemsList.item(i);
			final Element item = (Element) itemNode;
			final Node itemTipolav = item.getElementsByTagName("TipoLavoratore").item(0);

			if (itemTipolav != null) {
				itemTipolav.getFirstChild().getNodeValue();
			}

			final NodeList itemsIncentiviList = item.getElementsByTagName("Incentivo");
			final int itemsIncentiviCount = itemsIncentiviList.getLength();
			for (int j = 0; j < itemsIncentiviCount; j++) {
				final Node itemIncentivoNode = itemsIncentiviList.item(j);
				final Element itemIncentivo = (Element) itemIncentivoNode;
				final Node itemTipoIncentivo = itemIncentivo.getElementsByTagName("TipoIncentivo").item(0);
				final Node itemCodEnteFinanziatore = itemIncentivo.getElementsByTagName("CodEnteFinanziatore").item(0);
				final Node itemImportoCorrIncentivo = itemIncentivo.getElementsByTagName("ImportoCorrIncentivo").item(0);
				final String strTipoIncentivo = itemTipoIncentivo.getFirstChild().getNodeValue();
				final String strCodEnteFinanziatore = itemCodEnteFinanziatore.getFirstChild().getNodeValue();
				itemImportoCorrIncentivo.getFirstChild().getNodeValue();
				// Unknown incentive types are skipped. The funding body is passed as looked up,
				// and that lookup's result is not checked.
				final DrTipoincentivo tipoIncentivo = DrTipoincentivo.get(strTipoIncentivo);
				if (tipoIncentivo != null) {
					final DrEntefinanziatore enteFinanz = DrEntefinanziatore.get(strCodEnteFinanziatore);
					ProfiloprevDrtipoincentivo.getOrCreate(profPrev, tipoIncentivo, enteFinanz);
				}
			}

			final NodeList itemsAltreACreditoList = item.getElementsByTagName("AltreACredito");
			final int itemsAltreACreditoCount = itemsAltreACreditoList.getLength();
			for (int j = 0; j < itemsAltreACreditoCount; j++) {
				final Node itemIncentivoNode = itemsAltreACreditoList.item(j);
				final Element itemIncentivo = (Element) itemIncentivoNode;
				final Node itemCausaleACredito = itemIncentivo.getElementsByTagName("CausaleACredito").item(0);
				final Node itemImportoACredito = itemIncentivo.getElementsByTagName("ImportoACredito").item(0);
				final String strCausaleACredito = itemCausaleACredito.getFirstChild().getNodeValue();
				itemImportoACredito.getFirstChild().getNodeValue();
				final DrCausaleacredito causaleACredito = DrCausaleacredito.get(strCausaleACredito);
				if (causaleACredito != null) {
					ProfiloprevDrcausaleacredito.getOrCreate(profPrev, causaleACredito);
				}
			}

			final NodeList itemsDatiParticolariList = item.getElementsByTagName("DatiParticolari");
			final int itemsDatiParticolariCount = itemsDatiParticolariList.getLength();
			for (int m = 0; m < itemsDatiParticolariCount; m++) {
				final Node itemDatoParticolareNode = itemsDatiParticolariList.item(m);
				final Element itemDatoParticolare = (Element) itemDatoParticolareNode;
				final NodeList itemsConvBilatList = itemDatoParticolare.getElementsByTagName("ConvBilat");
				final int itemsConvBilatCount = itemsConvBilatList.getLength();
				for (int k = 0; k < itemsConvBilatCount; k++) {
					final Node itemConvBilatNode = itemsConvBilatList.item(k);
					final Element itemConvBilat = (Element) itemConvBilatNode;
					final Node itemCodConv = itemConvBilat.getElementsByTagName("CodConv").item(0);
					final Node itemImporto = itemConvBilat.getElementsByTagName("Importo").item(0);
					final String strCodConv = itemCodConv.getFirstChild().getNodeValue();
					itemImporto.getFirstChild().getNodeValue();
					final InpsCodconv codconv = InpsCodconv.getFromId(strCodConv);
					ProfiloprevInpscodconv.getOrCreate(profPrev, codconv);
				}
			}

		}

		myCommit(0);

	}

	/**
	 * 
	 * @param elem
	 * @param tagName
	 * @return il primo discendente con il nome indicato, oppure null
	 */
	protected Node getNode(final Element elem, final String tagName) {
		Node node = null;
		final NodeList nodeList = elem.getElementsByTagName(tagName);
		if (nodeList.getLength() > 0) {
			node = nodeList.item(0);
		}
		return node;
	}

	/**
	 * Only the first DestinazioneTFR and the first SceltaDest are read. A TfrDestinazione is
	 * resolved by profile, choice date and choice type, and the pension enrolment codes and the
	 * treasury-fund choice are applied only when that destination exists. Once DestinazioneTFR is
	 * present, TipoScelta and DataScelta must be too, as must IscrizPrevObbl and IscrizPrevCompl
	 * inside ProfiloLav and SceltaTFR and FondoTesoreria inside SceltaDest.
	 */
	private void importaTfr(final Element itemDenunciaIndividuale, final Profilolavoratore profiloLav) {

		TfrDestinazione tfr_dest = null;

		final Node nodeGestioneTFR = getNode(itemDenunciaIndividuale, "GestioneTFR");

		if (nodeGestioneTFR != null) {

			final Element itemGestioneTFR = (Element) nodeGestioneTFR;
			final NodeList destinazioniTFR = itemGestioneTFR.getElementsByTagName("DestinazioneTFR");
			if (destinazioniTFR.getLength() > 0) {
				final Node nodeDestinazioneTFR = destinazioniTFR.item(0);
				final Element itemDestinazioneTFR = (Element) nodeDestinazioneTFR;
				final Node itemTipoScelta = getNode(itemDestinazioneTFR, "TipoScelta");
				final Node itemDataScelta = getNode(itemDestinazioneTFR, "DataScelta");
				final String idTipoScelta = itemTipoScelta.getFirstChild().getNodeValue();
				final String strDataScelta = itemDataScelta.getFirstChild().getNodeValue();
				if (idTipoScelta != null && strDataScelta != null) {
					final TfrTiposcelta tiposcelta = TfrTiposcelta.get(idTipoScelta);
					// DataScelta is parsed with the yyyy-MM-dd pattern.
					final Date datascelta = stringToDate(strDataScelta);
					tfr_dest = TfrDestinazione.getOrCreate(profiloLav, datascelta, tiposcelta);
				}
				final Node nodeProfiloLav = getNode(itemDestinazioneTFR, "ProfiloLav");
				if (nodeProfiloLav != null) {
					final Element itemProfiloLav = (Element) nodeProfiloLav;
					final Node itemIscrizPrevObbl = getNode(itemProfiloLav, "IscrizPrevObbl");
					final Node itemIscrizPrevCompl = getNode(itemProfiloLav, "IscrizPrevCompl");
					final String strIscrizPrevObbl = itemIscrizPrevObbl.getFirstChild().getNodeValue();
					final String strIscrizPrevCompl = itemIscrizPrevCompl.getFirstChild().getNodeValue();
					if (tfr_dest != null) {
						final TfrIscrizioneprevobbl iscriz_obbl = TfrIscrizioneprevobbl.get(strIscrizPrevObbl);
						tfr_dest.setToTfrIscrizioneObbl(iscriz_obbl);
						final TfrIscrizioneprevcompl iscriz_compl = TfrIscrizioneprevcompl.get(strIscrizPrevCompl);
						tfr_dest.setToTfrIscrizioneCompl(iscriz_compl);
					}
				}
				final NodeList scelte = itemDestinazioneTFR.getElementsByTagName("SceltaDest");
				if (scelte.getLength() > 0) {

					final Node nodeSceltaDest = scelte.item(0);
					if (nodeSceltaDest != null) {
						final Element itemSceltaDest = (Element) nodeSceltaDest;
						final Node nodeSceltaTFR = getNode(itemSceltaDest, "SceltaTFR");

						final Element itemSceltaTFR = (Element) nodeSceltaTFR;

						// Fondo tesoreria
						final Node itemFondoTesoreria = getNode(itemSceltaTFR, "FondoTesoreria");
						final String strFondoTesoreria = itemFondoTesoreria.getFirstChild().getNodeValue();

						if (tfr_dest != null) {

							BigDecimal percPrevCompl = null;
							Date dataadesione = null;

							// A FondoTesoreria of S or SI selects treasury-fund id 1, and any
							// other value selects id 0.
							final TfrFondotesoreria fondotesoreria = TfrFondotesoreria.get(toZeroUno(strFondoTesoreria));
							Albocovip albocovip = null;

							if (fondotesoreria != null || albocovip != null) {
								final TfrSceltadestinazione scelta = TfrSceltadestinazione.getOrCreate(tfr_dest);
								if (scelta != null) {
									TfrTipoquota tipoquota = null;

									scelta.setToTfrFondotesoreria(fondotesoreria);
									scelta.setToAlbocovip(albocovip);
									scelta.setToTfrTipoquota(tipoquota);

									scelta.setMisurapercprevcompl(percPrevCompl);
									scelta.setDataadesione(dataadesione);

								}
							}

						}
					}
					// Commits only when a SceltaDest exists. Otherwise changes to the destination
					// stay pending until the commit at the end of the worker's loop in
					// goSubordinati.
					myCommit(0);
				}
			}

		}

	}

	/**
	 * Applies the S/SI rule of toBoolean: those two values give 1, everything else, including
	 * null, gives 0.
	 */
	private int toZeroUno(final String str) {
		int n = 0;
		final boolean b = toBoolean(str);
		if (b) {
			n = 1;
		}
		return n;
	}

	/**
	 * Follows the subordinate path for every Collaboratore below one ListaCollaboratori: site by
	 * comune, natural person by cf, and then, unless only_anag is set, a Lavoratore, its profile
	 * and a Parasubordinato with the INPS relation type. Names are stored as read, without
	 * decodeEscapes.
	 */
	private void goParasubordinati(final Impresa impresa, final boolean only_anag, final Element itemContainer) {
		LOGGER.fine("goParasubordinati");

		this.panel_diagnostica.writeInfo("IMPORTAZIONE UNIEMENS");
		this.panel_diagnostica.writeInfo("Avvio importazione parasubordinati per impresa " + impresa.getDenominazione());

		final NodeList itemsList = itemContainer.getElementsByTagName("Collaboratore");
		final int itemsCount = itemsList.getLength();
		for (int i = 0; i < itemsCount; i++) {
			final Node itemNode = itemsList.item(i);
			final Element item = (Element) itemNode;
			final Node itemCf = item.getElementsByTagName("CFCollaboratore").item(0);
			final Node itemCognome = item.getElementsByTagName("Cognome").item(0);
			final Node itemNome = item.getElementsByTagName("Nome").item(0);
			final Node itemCodCom = item.getElementsByTagName("CodiceComune").item(0);
			final Node itemTipoRapp = item.getElementsByTagName("TipoRapporto").item(0);
			final Node itemDal = item.getElementsByTagName("Dal").item(0);

			final String cf = itemCf.getFirstChild().getNodeValue();
			final String nome = itemNome.getFirstChild().getNodeValue();
			final String cognome = itemCognome.getFirstChild().getNodeValue();
			final String cod_com = itemCodCom.getFirstChild().getNodeValue();
			final String tipo_rapp = itemTipoRapp.getFirstChild().getNodeValue();
			final String dal = itemDal.getFirstChild().getNodeValue();
			// Dal is parsed as yyyy-MM-dd and used as the hire date both in the worker lookup and
			// on creation; subordinates use a null date here.
			final Date data_assunzione = stringToDate(dal);

			Personafisica pf = null;
			Lavoratore lavoratore = null;

			Parasubordinato parasub = null;
			Sedeimpresa sede = null;

			// SEDE _IMPRESA
			if (Sedeimpresa.get(impresa, cod_com) == null) {
				final Comune comune = Comune.getFromCodCatastale(cod_com);
				Indirizzo indirizzo = null;
				indirizzo = Indirizzo.create();
				indirizzo.setToComune(comune);
				sede = Sedeimpresa.create(impresa, indirizzo);
			} else {
				sede = Sedeimpresa.get(impresa, cod_com);
			}

			// PERSONAFISICA COMUNE A TUTTI I POSSIBILI RAPPORTI DI LAVORO
			if (!Personafisica.exist(cf)) {
				pf = Personafisica.create(cf, true);
				pf.setCognome(cognome);
				pf.setNome(nome);
				myCommit(0);
			} else {
				pf = Personafisica.get(cf);
			}
			this.panel_diagnostica.writeInfo("Importata personafisica con cf " + pf.getCf());

			if (!only_anag) {

				if (!Lavoratore.exist(pf, impresa, data_assunzione)) {
					lavoratore = Lavoratore.create(pf, impresa, data_assunzione, 1);
				} else {
					lavoratore = Lavoratore.get(pf, Anagrafica.get(impresa.getIdimpresa()), data_assunzione);
				}
				lavoratore.setToSedeimpresa(sede);
				// Makes sure the worker has a profile; the returned object is not needed in this
				// path.
				Profilolavoratore.getOrCreate(lavoratore);

				this.panel_diagnostica.writeInfo("Importato lavoratore con cf " + lavoratore.getCf());

				if (!Parasubordinato.exist(lavoratore.getIdlavoratore())) {
					parasub = Parasubordinato.create(lavoratore);
				} else {
					parasub = Parasubordinato.getParasubordinato(lavoratore.getIdlavoratore());
				}

				parasub.setToInpsTiporapporto(InpsTiporapporto.get(tipo_rapp));

				this.panel_diagnostica.writeInfo("Importato parasubordinato con cf " + parasub.getCf());
			}

			// As with subordinates, this commit also persists the site and the person data in
			// only_anag mode.
			myCommit(0);

		}
		this.panel_diagnostica.writeSuccess("Importazione parasubordinati terminata");
	}

	// L'argomento viene ignorato: il commit usa sempre 0
	private void myCommit(final int i) {
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Expects the yyyy-MM-dd text used by DataScelta and Dal; what other formats give depends on
	 * DateUtils.parseDate.
	 */
	private Date stringToDate(final String str) {
		final Date d = DateUtils.parseDate(str, "yyyy-MM-dd");
		return d;
	}

	/**
	 * Serializes a node through an identity Transformer without the XML declaration, and returns
	 * null if the transformer can't be built or the transform fails.
	 */
	@SuppressWarnings("unused")
	private static String nodeToString(final Node node) {
		String str = null;
		final TransformerFactory transFactory = TransformerFactory.newInstance();
		Transformer transformer;
		try {
			transformer = transFactory.newTransformer();
			final StringWriter buffer = new StringWriter();
			transformer.setOutputProperty("omit-xml-declaration", "yes");
			transformer.transform(new DOMSource(node), new StreamResult(buffer));
			str = buffer.toString();
		} catch (final TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (final TransformerException e) {
		}
		return str;
	}

	/**
	 * Gives the same kind of output through DOM Level 3 Load and Save; the cast requires the
	 * document's DOM implementation to offer the LS feature.
	 */
	@SuppressWarnings("unused")
	private static String serializeNode(final Node node) {
		final DOMImplementationLS lsImpl = (DOMImplementationLS) node.getOwnerDocument().getImplementation().getFeature("LS", "3.0");
		final LSSerializer serializer = lsImpl.createLSSerializer();
		serializer.getDomConfig().setParameter("xml-declaration", false);
		final String str = serializer.writeToString(node);
		return str;
	}

}
