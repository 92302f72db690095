/*
 * Finds the folder of document templates, reads its XML index into OOModel records, and fills
 * template variables from a worker's company, personal, contract and owner data. getModelsFullPath
 * probes a fixed list of candidate folders in order; preview, getModelsXmlIndexFileFullPath and
 * getModelsNum build their paths on it. parseXmlFile turns the index file into a DOM, which
 * getIndexVersion, xml2Array and getIndexModelsNum then read. getVelocityContext fills an
 * xdocreport IContext, while the deprecated getMap fills a map with a largely matching key set and
 * then replaces null values with "NULLO". For a subordinate worker who has no monthly position,
 * both methods show a warning and return null.
 */
package it.galrodor.paghe.gui.reporting;

import fr.opensagres.xdocreport.core.XDocReportException;
import fr.opensagres.xdocreport.document.IXDocReport;
import fr.opensagres.xdocreport.template.IContext;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Sesso;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Tipolavoratorestat;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.main.Quantita4;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.paghe.logic.paghe.Contrattorateovalore;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.Posizionerateo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.util.Config;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.file.FileIO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Each instance holds one <modello> entry of the index. The fields start at 0 and empty strings,
 * so an entry that lacks a child element keeps those defaults.
 */
public class OOModel {
	private static final Logger LOGGER = Logger.getLogger(OOModel.class.getName());
	/**
	 * Set to -1 by xml2Array when the id text is not a valid integer, and left at 0 when the entry
	 * has no id element.
	 */
	public int id = 0;
	public String tipo = "";
	public String nomefile = "";
	public String descrizione = "";
	public String formato = "";
	public String versione = "";
	public String autore = "";
	public String data = "";
	public String note = "";

	/**
	 * Builds the path from the resolved models folder and nomefile, then hands it to the desktop's
	 * default application. If no folder was found, the base is the empty string and the path
	 * starts with the separator.
	 */
	public void preview() {
		String strFile = OOModel.getModelsFullPath() + Config.dirSeparator + nomefile;
		MyDesktopIntegration.openWithDefaultApp(strFile);
	}

	/**
	 * First candidate: a "modelli" folder inside the application directory.
	 */
	private static String getModelliDirFullName1() {
		return it.galrodor.swing.beans.Config.getAppDirName() + Config.dirSeparator + "modelli";
	}
	
	/**
	 * Returns null when the user home is unknown; getModelsFullPath() then skips this candidate.
	 */
	private static String getModelliDirFullName2() {
		String path = null;
		if (GalrodorApp.appinfo.getGalrodorUserHome() != null){
			path = GalrodorApp.appinfo.getGalrodorUserHome() + Config.dirSeparator + "modelli";
		}
		return path;
	}

	/**
	 * Third candidate: a "modelli" folder under the current install path.
	 */
	private static String getModelliDirFullName3() {
		return it.galrodor.swing.beans.Config.getCurrentAppInstallPath() + Config.dirSeparator + "modelli";
	}

	/**
	 * Checks five candidates in a fixed order and returns the first one that exists: the app
	 * directory, the user home, the install path, "modelli" relative to the working directory, and
	 * a fixed Windows path. Only existence is tested, so a file with that name would also match.
	 * When no candidate exists, the result is "". For example, if only the install-path folder
	 * exists, candidates 1 and 2 fail and strFullPath3 is returned.
	 */
	public static String getModelsFullPath() {
		String strFullPath = "";
		String strFullPath1 = getModelliDirFullName1();
		boolean exists = new File(strFullPath1).exists();
		if (exists) {
			strFullPath = strFullPath1;
		} else {
			String strFullPath2 = getModelliDirFullName2();
			// The null test short-circuits before a File is built, because the user-home candidate
			// can be null.
			exists = strFullPath2 != null && new File(strFullPath2).exists();
			if (!exists) {
				String strFullPath3 = getModelliDirFullName3();
				exists = new File(strFullPath3).exists();
				if (!exists) {
					// This relative name is resolved against the process's working directory, not
					// against the application directory.
					String strFullPath4 = "modelli";
					exists = new File(strFullPath4).exists();
					if (!exists){
						String strFullPath5 = "C:\\Program Files (x86)\\Galrodor\\PagheOpen_full\\modelli";
						exists = new File(strFullPath5).exists();
						if (!exists){
							// Gathers every candidate that was tried into a message; the method
							// still returns the empty string.
							String msg = "Impossibile determinare il percoso dei modelli OO: " + Consts.NEW_LINE;
							msg += "1) missing " + strFullPath1 + Consts.NEW_LINE;
							msg += "2) missing " + strFullPath2 + Consts.NEW_LINE;
							msg += "3) missing " + strFullPath3 + Consts.NEW_LINE;
							msg += "4) missing " + strFullPath4 + Consts.NEW_LINE;
							msg += "5) missing " + strFullPath5 + Consts.NEW_LINE;
						}
						else{
							strFullPath = strFullPath5;
						}
					}
					else{
						strFullPath = strFullPath4;
					}
				} else {
					strFullPath = strFullPath3;
				}
			} else {
				strFullPath = strFullPath2;
			}
		}
		return strFullPath;
	}

	/**
	 * Appends "modelli.xml" to the resolved folder. With no folder found, the result is the
	 * separator followed by "modelli.xml".
	 */
	public static String getModelsXmlIndexFileFullPath() {
		String strFile = OOModel.getModelsFullPath() + Config.dirSeparator + "modelli.xml";
		return strFile;
	}

	/**
	 * Converte la stringa tutta in maiuscolo (se str non e' nulla)
	 * 
	 * @param str
	 *            stringa
	 * @return stringa maiuscola o, se originale, nulla
	 */
	private static String toUpperCase(String str) {
		// A null argument comes back unchanged, so callers can pass nullable getters straight
		// through and get a null value under their key.
		if (str != null) {
			str = str.toUpperCase();
		}
		return str;
	}

	/**
	 * Returns null if the report gives no context. Keys are added only when the worker and the
	 * worker's company are both non-null; otherwise the context comes back with no keys. A company
	 * is only looked up from a non-null worker, so the worker block inside always runs once a
	 * company exists. For a subordinate worker with no monthly position, a warning is shown and
	 * null is returned, and every key added up to that point is dropped with the context.
	 */
	public static IContext getVelocityContext(IXDocReport report, Lavoratore lavoratore) throws XDocReportException { 
		IContext context = report.createContext();
		if (context != null){
			Impresa impresa = null;
			if (lavoratore != null) {
				impresa = lavoratore.getToImpresa();
			}
		
			if (impresa != null) {
				Personafisica impresaPf = null;
				// or
				Personagiuridica impresaPg = null;
	
				// anagrafica impresa
				context.put("impresanome", toUpperCase(impresa.getDenominazione()));
				context.put("impresapiva", impresa.getPiva());
				
				// For a physical person, the address keys come from the residence; for a legal
				// entity, they come from the registered office. If the company is neither, only
				// the name, VAT and contact keys are set. Each "...leg" key gets the same value as
				// its plain counterpart.
				if (impresa.isPersonaFisica()) {
	
					impresaPf = impresa.getToPersonafisica();
					Comune c = impresaPf.getToComuneResidenza();
					if (c != null) {
						context.put("impresacomuneleg", c.getDenominazione());
						context.put("impresacomune", c.getDenominazione());
						// Precondition: any commune that is present must have a province, because
						// getToProvincia() is dereferenced with no check.
						context.put("impresaprovincia", toUpperCase(c.getToProvincia().getSigla()));
						context.put("impresaprovincialeg", toUpperCase(c.getToProvincia().getSigla()));
					}
					context.put("impresaindirizzoleg", impresaPf.getResidenzaindirizzoAsString2());
					context.put("impresaindirizzo", impresaPf.getResidenzaindirizzoAsString2());
					context.put("impresacap", impresaPf.getResidenzacap());
					context.put("impresacapleg", impresaPf.getResidenzacap());
			
				} else if (impresa.isPersonaGiuridica()) {
					impresaPg = impresa.getToPersonagiuridica();
					Comune c = impresaPg.getToSedeLegaleComune();
					
					if (c != null) {
						context.put("impresacomuneleg", c.getDenominazione());
						context.put("impresacomune", c.getDenominazione());
						context.put("impresaprovincia", toUpperCase(c.getToProvincia().getSigla()));
						context.put("impresaprovincialeg", toUpperCase(c.getToProvincia().getSigla()));
					}
				
					context.put("impresaindirizzoleg", impresaPg.getSedelegaleindirizzoAsString2());
					context.put("impresaindirizzo", impresaPg.getSedelegaleindirizzoAsString2());
					context.put("impresacap", impresaPg.getSedelegalecap());
					context.put("impresacapleg", impresaPg.getSedelegalecap());
					context.put("impresacodistat", "***");
				}

				// Contact values come from the company's default office here, whereas getMap reads
				// them from the person or entity record.
				context.put("impresamail",impresa.getEmailSedeDefault() );
				context.put("impresafax", impresa.getFaxSedeDefault());
				context.put("impresatel",impresa.getTelSedeDefault() );
				context.put("impresacf", toUpperCase(impresa.getCf()));
				// In this method impresacfpiva holds the VAT number; getMap puts the tax code
				// under the same key.
				context.put("impresacfpiva", impresa.getPiva());

				// generazione da lavoratore
				if (lavoratore != null) {
	
					// dati lavoratore
					Personafisica pf = lavoratore.getToPersonafisica(); // TODO: dataNascita?
					
					// The salutation starts in the masculine form and switches only when the sex
					// id equals Sesso.FEMMINA. A worker with no sex set keeps the masculine form.
					String saluto = "Preg.mo Sig.";
					Sesso sesso = pf.getToSesso();
					if (sesso != null) {
						Short idSesso = sesso.getIdsesso();
						if (idSesso.equals(it.galrodor.paghe.logic.anagrafica.Sesso.FEMMINA)) {
							saluto = "Preg.ma Sig.ra";
						}
					}
	
					context.put("saluto", saluto);
					context.put("lavoratorecf", pf.getCf());
					context.put("lavoratorenome", pf.getNome());
					context.put("lavoratorecognome", pf.getCognome());
					context.put("lavoratoreindirizzo", pf.getResidenzaindirizzoAsString2());
					context.put("lavoratorecap", pf.getResidenzacap());
					context.put("lavoratoretelefono", pf.getTelOrCell());
					
					

					// The residence commune, residence address and province keys are set only when
					// a residence commune exists. lavoratoreindirizzo above is set either way.
					Comune c = pf.getToComuneResidenza();
					if (c != null) {
						context.put("lavoratoreresidenzacomune", c.getDenominazione());
						context.put("lavoratoreresidenzaindirizzo", pf.getResidenzaindirizzoAsString2());
						context.put("lavoratoreresidenzaprovincia", c.getToProvincia().getSigla());
					}
					
					Comune com_nascita = pf.getToComuneNascita();
					if (com_nascita != null) {
						context.put("lavoratoreprovnascita", com_nascita.getToProvincia().getSigla());
					}
					
					// lavoratoreluogonascita receives the Comune object itself rather than its
					// name, so the template renders whatever that object turns into when printed.
					context.put("lavoratoredatanascita", DateUtils.calendar2String(pf.getDataDiNascita()));
					context.put("lavoratoreluogonascita", pf.getToComuneNascita());
	
					Sedeimpresa sede = lavoratore.getToSedeimpresa();
					if (sede != null) {
						context.put("lavluogoprestazionecap", sede.getCap());
						
						Comune c_sede = sede.getToSedeComune();
						if (c_sede != null) {
							context.put("lavluogoprestazionecomune", c_sede.getDenominazione());
							context.put("lavluogoprestazioneprovincia",c_sede.getToProvincia().getSigla());
						}
						context.put("lavluogoprestazioneindirizzo", sede.getIndirizzo());
					}
					// Hire and termination dates are added only for subordinate workers, each
					// converted to text through DateUtils.date2String.
					if(lavoratore.isSubordinato()){
						context.put("lavoratoreassunzionedata",DateUtils.date2String(lavoratore.getAssunzionedata()));
						context.put("lavoratorecessazionedata", DateUtils.date2String(lavoratore.getCessazionedata()));
					}
					
					
					// A worker with no sex set gets a null value under this key.
					context.put("lavoratoresesso", sesso != null ? sesso.getSesso() : null);
	
					// cittadinanza
					Statoestero cittadinanza = pf.getToCittadinanza();
					if (cittadinanza != null) {
						context.put("lavoratorecittadinanza",cittadinanza.getCittadinanza());
					}
	
					// The profession key is set only when a statistical worker type exists.
					Tipolavoratorestat tipoLav = lavoratore.getToTipoLavoratoreStat();
					if (tipoLav != null) {
						context.put("lavoratoreprofessione",tipoLav.getDescrizione());
					}
					
	
					if (lavoratore.isSubordinato()) {
						Subordinato sub = lavoratore.getToSubordinato();
						// The first position of the subordinate supplies the contract, level,
						// accrual rates and weekly hours. Without a position, none of these keys
						// can be filled, so the method stops here.
						Posizionesubordinato pos_sub =Posizionesubordinato.getFirst(sub);
						if(pos_sub == null){
							Global.showWarning("Prima di creare il documento, è necessario creare almeno una posizione mensile");
							return null;
						}else{
							Profilolavoratore profilo = lavoratore.getToProfilolavoratore();
							// Precondition: the worker must have a profile with a calculation
							// type, and the position must have a contract detail and a level. All
							// of these are dereferenced with no check.
							Tipocalcolo tipoCalcolo = profilo.getToTipocalcolo();
							context.put("subordinatomodalitacalcolo", tipoCalcolo.getDescrizione());
							
							Contrattodettaglio dettaglio = pos_sub.getToContrattodettaglio();
							Contrattodettagliolivello livello = pos_sub.getToContrattoDettaglioLivello();
	
							context.put("subordinatocontratto", dettaglio.getDescrizione());
							context.put("subordinatolivello", livello.getDescrizione());
							context.put("subordinatomatricola",lavoratore.getMatricolainps());
	
							// Each INPS qualification key is set only when that qualification
							// exists.
							InpsQualifica1 q1 = sub.getToInpsQualifica1();
							InpsQualifica2 q2 = sub.getToInpsQualifica2();
							InpsQualifica3 q3 = sub.getToInpsQualifica3();
							if (q1 != null) {
								context.put("subordinatoqualifica1",q1.getDescrizione());
							}
	
							if (q2 != null) {
								context.put("subordinatoqualifica2",q2.getDescrizione());
							}
	
							if (q3 != null) {
								// For a fixed-term qualification, the placeholder text is appended
								// directly after the description, leaving the end date for the
								// user to fill in.
								String q3str = q3.getDescrizione();
								if (q3.isTempoDeterminato()) {
									// se il lavoratore ha un contratto a tempo
									// determinato vuol dire
									// che avra' necessariamente una data di fine
									// rapporto
									// ma essa NON e' inclusa nella Qualifica3
									// (che corrisponde agli
									// scenari su Sistema UniEmens)
									q3str += "con fine rapporto in data [COMPILARE]";
								}
								context.put("subordinatoqualifica3",q3str);
							}
	
							// Accrual values 1 and 2 of the position's contract rate fill the
							// holiday and leave keys. Each key is text made of the computed rate,
							// a space, the first unit, "/" and the second unit. For example, a
							// rate of 2.5 with units printing as U1 and U2 becomes "2.5 U1/U2".
							Contrattorateo rateo = pos_sub.getToContrattorateo();
							if (rateo != null) {
								// rateo ferie
								Contrattorateovalore crv1 = Contrattorateovalore.get(rateo, 1);
								if (crv1 != null) {
									Quantita4 q4a = crv1.getQuantita(pos_sub);
									BigDecimal tasso_crv1 = Posizionerateo.calcRateoTasso(crv1, pos_sub);
									String ferierateo = tasso_crv1 + " " + Unitamisura.toString(q4a.um) + "/"+ Unitamisura.toString(q4a.um2);
									context.put("ferierateo", ferierateo);
								}
	
								// rateo permessi
								Contrattorateovalore crv2 = Contrattorateovalore.get(rateo, 2);
								if (crv2 != null) {
									Quantita4 q4b = crv2.getQuantita(pos_sub);
									BigDecimal tasso_crv2 = Posizionerateo.calcRateoTasso(crv2,pos_sub);
									
									String permessirateo = tasso_crv2 + " " + Unitamisura.toString(q4b.um) + "/"+ Unitamisura.toString(q4b.um2);
	
									context.put("permessirateo", permessirateo);
								}
							}
	
							// Weekly hours from the schedule and from the contract coefficient go
							// under separate keys, and each is set only if its source exists.
							Orario orario = pos_sub.getOrario();
							Contrattocoefficiente coeff = pos_sub.getToContrattocoefficiente();
							if (orario != null) {
								context.put("subordinatooresett", orario.getOresettimana());
							}
							if (coeff != null) {
								context.put("subordinatocoefforesett",coeff.getOresettimana());
							}
						}
					} else if (lavoratore.isParasubordinato()) {
					}
				}
	
				// dati Titolare
				Titolaredati titolare = Titolaredati.getPredefinitoGlobale();
				if (titolare != null) {
					context.put("titolareragionesociale", titolare.getDenominazione());
					context.put("titolarenome", titolare.getNome());
					context.put("titolarecognome", titolare.getCognome());
		
					Comune comune = titolare.getToComunedomicilio();
					if (comune != null) {
						context.put("titolarecomune", comune.getDenominazione());
						context.put("titolareprovincia", comune.getToProvincia().getSigla());
						
					}
	
					context.put("titolareindirizzo", titolare.getDomicilioindirizzo());
	
					context.put("titolarecf", titolare.getCf());
					context.put("titolarecfpiva", titolare.getCfOrPiva());
					context.put("titolaretel", titolare.getTel());
					context.put("titolarefax", titolare.getFax());
				}
	
				// The compilation date is today's date, converted through DateUtils.date2String.
				Date d = DateUtils.getTodayDate();
				// FIXME: formatta la data nella maniera seguente: "23 luglio 2013"
				context.put("datacompilazione", DateUtils.date2String(d));
			}
		}

		return context;
	}
	
	
	/**
	 * Map-based counterpart of getVelocityContext. It returns an empty map when there is no worker
	 * or company, and null after the warning when a subordinate has no position. Otherwise it
	 * returns a copy with null values replaced. It also adds the owner's birth date, birthplace
	 * and email, which the context version leaves out.
	 */
	@Deprecated
	public static HashMap<String, Object> getMap(Lavoratore lavoratore) {
		// TODO: devo usare TreeMap e non HashMap perchè quest'ultimo non mantiene l'ordine di inserimento
		//   infatti un modello che inserisce un aggancio nomina una rappresentazione stampabile di un dato non ancora inserito
		//   e quindi con valore "" 
		// TODO: ma anche TreeMap assegna un ordine alfabetico che non è controllabile dalla classe chiamante.
		HashMap<String, Object> data = new MyHashMap<String, Object>();
		Impresa impresa = null;
		if (lavoratore != null) {
			impresa = lavoratore.getToImpresa();
		}

		if (impresa != null) {
			Personafisica impresaPf = null;
			// or
			Personagiuridica impresaPg = null;

			// anagrafica impresa
			data.put("impresanome", toUpperCase(impresa.getDenominazione()));
			data.put("impresapiva", impresa.getPiva());
			
			// Unlike getVelocityContext, the phone, fax, email and tax code are read from the
			// physical person or legal entity record. impresacfpiva holds the tax code in both
			// branches.
			if (impresa.isPersonaFisica()) {

				impresaPf = impresa.getToPersonafisica();
				Comune c = impresaPf.getToComuneResidenza();
				if (c != null) {
					data.put("impresacomuneleg", c.getDenominazione());
					data.put("impresacomune", c.getDenominazione());
					data.put("impresaprovincia", toUpperCase(c.getToProvincia().getSigla()));
					data.put("impresaprovincialeg", toUpperCase(c.getToProvincia().getSigla()));
				}
				data.put("impresaindirizzoleg", impresaPf.getResidenzaindirizzoAsString2());
				data.put("impresaindirizzo", impresaPf.getResidenzaindirizzoAsString2());
				data.put("impresacap", impresaPf.getResidenzacap());
				data.put("impresacapleg", impresaPf.getResidenzacap());
				data.put("impresatel", impresaPf.getTel());
				data.put("impresafax", impresaPf.getFax());
				data.put("impresamail", impresaPf.getEmail());
				data.put("impresacf", toUpperCase(impresaPf.getCf()));
				data.put("impresacfpiva", impresaPf.getCf());
			} else if (impresa.isPersonaGiuridica()) {
				impresaPg = impresa.getToPersonagiuridica();
				Comune c = impresaPg.getToSedeLegaleComune();
				
				if (c != null) {
					data.put("impresacomuneleg", c.getDenominazione());
					data.put("impresacomune", c.getDenominazione());
					data.put("impresaprovincia", toUpperCase(c.getToProvincia().getSigla()));
					data.put("impresaprovincialeg", toUpperCase(c.getToProvincia().getSigla()));
				}
			
				data.put("impresaindirizzoleg", impresaPg.getSedelegaleindirizzoAsString2());
				data.put("impresaindirizzo", impresaPg.getSedelegaleindirizzoAsString2());
				data.put("impresacap", impresaPg.getSedelegalecap());
				data.put("impresacapleg", impresaPg.getSedelegalecap());
				data.put("impresatel",impresaPg.getTel() );
				data.put("impresafax", impresaPg.getFax());
				data.put("impresamail", impresaPg.getEmail());
				// The tax code is uppercased for a physical-person company but is stored as it is
				// for a legal entity.
				data.put("impresacf", impresaPg.getCf());
				data.put("impresacfpiva", impresaPg.getCf());
				data.put("impresacodistat", "***");
			}


			// generazione da lavoratore
			if (lavoratore != null) {

				// dati lavoratore
				Personafisica pf = lavoratore.getToPersonafisica(); // TODO: dataNascita?
				
				String saluto = "Preg.mo Sig.";
				Sesso sesso = pf.getToSesso();
				if (sesso != null) {
					Short idSesso = sesso.getIdsesso();
					if (idSesso.equals(it.galrodor.paghe.logic.anagrafica.Sesso.FEMMINA)) {
						saluto = "Preg.ma Sig.ra";
					}
				}

				data.put("saluto", saluto);
				data.put("lavoratorecf", pf.getCf());
				data.put("lavoratorenome", pf.getNome());
				data.put("lavoratorecognome", pf.getCognome());
				data.put("lavoratoreindirizzo", pf.getResidenzaindirizzoAsString2());
				data.put("lavoratorecap", pf.getResidenzacap());
				data.put("lavoratoretelefono", pf.getTelOrCell());
				
				

				Comune c = pf.getToComuneResidenza();
				if (c != null) {
					data.put("lavoratoreresidenzacomune", c.getDenominazione());
					data.put("lavoratoreresidenzaindirizzo", pf.getResidenzaindirizzoAsString2());
					data.put("lavoratoreresidenzaprovincia", c.getToProvincia().getSigla());
				}
				
				Comune com_nascita = pf.getToComuneNascita();
				
				// The same conversions as in the context version: a formatted birth date, and the
				// birth Comune object itself as the birthplace.
				data.put("lavoratoredatanascita",DateUtils.calendar2String(pf.getDataDiNascita()));
				data.put("lavoratoreluogonascita",pf.getToComuneNascita());

				Sedeimpresa sede = lavoratore.getToSedeimpresa();
				if (sede != null) {
					data.put("lavluogoprestazionecap",sede.getCap());
					
					Comune c_sede = sede.getToSedeComune();
					if (c_sede != null) {
						data.put("lavluogoprestazionecomune",c_sede.getDenominazione());
						data.put("lavluogoprestazioneprovincia",c_sede.getToProvincia().getSigla());
					}
					data.put("lavluogoprestazioneindirizzo",sede.getIndirizzo());
				}
				if(lavoratore.isSubordinato()){
					data.put("lavoratoreassunzionedata",DateUtils.date2String(lavoratore.getAssunzionedata()));
					data.put("lavoratorecessazionedata", DateUtils.date2String(lavoratore.getCessazionedata()));
				}
				
				
				data.put("lavoratoresesso", sesso != null ? sesso.getSesso() : null);

				// cittadinanza
				Statoestero cittadinanza = pf.getToCittadinanza();
				if (cittadinanza != null) {
					data.put("lavoratorecittadinanza",cittadinanza.getCittadinanza());
				}

				Tipolavoratorestat tipoLav = lavoratore.getToTipoLavoratoreStat();
				if (tipoLav != null) {
					data.put("lavoratoreprofessione",tipoLav.getDescrizione());
				}
				

				// Same position lookup as in getVelocityContext. A subordinate with no monthly
				// position ends the method with null, so the caller gets no map at all.
				if (lavoratore.isSubordinato()) {
					Subordinato sub = lavoratore.getToSubordinato();
					Posizionesubordinato pos_sub =Posizionesubordinato.getFirst(sub);
					if(pos_sub == null){
						Global.showWarning("Prima di creare il documento, è necessario creare almeno una posizione mensile");
						return null;
					}else{
						Profilolavoratore profilo = lavoratore.getToProfilolavoratore();
						Tipocalcolo tipoCalcolo = profilo.getToTipocalcolo();
						data.put("subordinatomodalitacalcolo", tipoCalcolo.getDescrizione());
						
						Contrattodettaglio dettaglio = pos_sub.getToContrattodettaglio();
						Contrattodettagliolivello livello = pos_sub.getToContrattoDettaglioLivello();

						data.put("subordinatocontratto", dettaglio.getDescrizione());
						data.put("subordinatolivello", livello.getDescrizione());
						data.put("subordinatomatricola",lavoratore.getMatricolainps());

						InpsQualifica1 q1 = sub.getToInpsQualifica1();
						InpsQualifica2 q2 = sub.getToInpsQualifica2();
						InpsQualifica3 q3 = sub.getToInpsQualifica3();
						if (q1 != null) {
							data.put("subordinatoqualifica1",q1.getDescrizione());
						}

						if (q2 != null) {
							data.put("subordinatoqualifica2",q2.getDescrizione());
						}

						if (q3 != null) {
							String q3str = q3.getDescrizione();
							if (q3.isTempoDeterminato()) {
								// se il lavoratore ha un contratto a tempo
								// determinato vuol dire
								// che avra' necessariamente una data di fine
								// rapporto
								// ma essa NON e' inclusa nella Qualifica3
								// (che corrisponde agli
								// scenari su Sistema UniEmens)
								q3str += "con fine rapporto in data [COMPILARE]";
							}
							data.put("subordinatoqualifica3",q3str);
						}

						Contrattorateo rateo = pos_sub.getToContrattorateo();
						if (rateo != null) {
							// rateo ferie
							Contrattorateovalore crv1 = Contrattorateovalore.get(rateo, 1);
							if (crv1 != null) {
								Quantita4 q4a = crv1.getQuantita(pos_sub);
								BigDecimal tasso_crv1 = Posizionerateo.calcRateoTasso(crv1, pos_sub);
								String ferierateo = tasso_crv1 + " " + Unitamisura.toString(q4a.um) + "/"+ Unitamisura.toString(q4a.um2);
								data.put("ferierateo", ferierateo);
							}

							// rateo permessi
							Contrattorateovalore crv2 = Contrattorateovalore.get(rateo, 2);
							if (crv2 != null) {
								Quantita4 q4b = crv2.getQuantita(pos_sub);
								BigDecimal tasso_crv2 = Posizionerateo.calcRateoTasso(crv2,pos_sub);
								
								String permessirateo = tasso_crv2 + " " + Unitamisura.toString(q4b.um) + "/"+ Unitamisura.toString(q4b.um2);

								data.put("permessirateo", permessirateo);
							}
						}

						Orario orario = pos_sub.getOrario();
						Contrattocoefficiente coeff = pos_sub.getToContrattocoefficiente();
						if (orario != null) {
							data.put("subordinatooresett", orario.getOresettimana());
						}
						if (coeff != null) {
							data.put("subordinatocoefforesett",coeff.getOresettimana());
						}
					}
				} else if (lavoratore.isParasubordinato()) {
				}
			}

			// dati Titolare
			Titolaredati titolare = Titolaredati.getPredefinitoGlobale();
			if (titolare != null) {
				data.put("titolareragionesociale", titolare.getDenominazione());
				data.put("titolarenome", titolare.getNome());
				data.put("titolarecognome", titolare.getCognome());
	
				Comune comune = titolare.getToComunedomicilio();
				if (comune != null) {
					data.put("titolarecomune", comune.getDenominazione());
					data.put("titolareprovincia", comune.getToProvincia().getSigla());
					
				}
				// The owner's birth date is stored as the raw value returned by the getter, not
				// converted to a string.
				data.put("titolaredatanascita", titolare.getNascitadata());
				Comune com_nascita = titolare.getComuneDiNascita();
				if (com_nascita != null) {
					data.put("titolareluogonascita", com_nascita.getDenominazione());
				}				

				data.put("titolareindirizzo", titolare.getDomicilioindirizzo());

				data.put("titolarecf", titolare.getCf());
				data.put("titolarecfpiva", titolare.getCfOrPiva());
				data.put("titolaretel", titolare.getTel());
				data.put("titolarefax", titolare.getFax());
				// The email is put under its own key, next to the fax.
				data.put("titolaremail", titolare.getEmailindirizzo());
			}

			Date d = DateUtils.getTodayDate();
			// FIXME: formatta la data nella maniera seguente: "23 luglio 2013"
			data.put("datacompilazione", DateUtils.date2String(d));
			
			// Runs only when a company exists, so the empty map returned for a missing worker or
			// company is not copied. From here on, the method returns the copy, not the map filled
			// above.
			data = changeNullInEmptyString(data);
		}

		return data;
	}
	

	/**
	 * Copies every entry into a new MyHashMap and substitutes the string "NULLO" for each null
	 * value; the input map is not modified. For example, a null titolarefax becomes "NULLO", while
	 * an empty string stays empty.
	 */
	private static HashMap<String, Object> changeNullInEmptyString(HashMap<String, Object> map) {
		HashMap<String, Object> result = new MyHashMap<String, Object>();
		
		Set<Map.Entry<String, Object>> entries = map.entrySet();
		Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
		while (iterator.hasNext()){
		    Map.Entry<String, Object> entry = iterator.next();
		    String key = entry.getKey();
		    Object value = entry.getValue();
		    if (value == null)
		    	value = "NULLO";
			result.put(key, value);
		}
		return result;
	}

	/**
	 * Returns the parsed DOM, or null when the filename is null or anything fails. Every exception
	 * is reported through the status bar, the error handler or the log, and then swallowed, so
	 * callers must test the result for null. The validating flag is passed straight to the
	 * factory.
	 */
	public static Document parseXmlFile(String filename, boolean validating) {
		Document doc = null;
		if (filename != null) {
			File file = new File(filename);
			DocumentBuilderFactory factory = null;
			DocumentBuilder builder = null;
			try {
				// Creates the Xerces factory directly rather than through the JAXP lookup, so the
				// feature names set below are ones Xerces recognizes.
				factory = new DocumentBuilderFactoryImpl();
				factory.setValidating(validating);
				// no external entities
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				// Create the builder and parse the file
				builder = factory.newDocumentBuilder();
				doc = builder.parse(file);
			} catch (FileNotFoundException e) {
				String msg = "Attenzione: impossibile continuare, file non trovato: "+ filename;
				GalrodorApp.printOnStatusBar(msg);
				e.printStackTrace();
			} catch (SAXException ex) {
				ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
			} catch (ParserConfigurationException ex) {
				ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
			} catch (IOException ex) {
				ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "documentBuilderFactory: " + factory);
				LOGGER.log(Level.SEVERE, "documentBuilder: " + builder);
				LOGGER.log(Level.SEVERE, "domImplementation: "
						+ builder.getDOMImplementation());
				LOGGER.log(Level.SEVERE, "document: " + doc);
				e.printStackTrace();
			}
		}
		return doc;
	}

	/**
	 * Returns the text of the first <versione> element in document order, but only when its parent
	 * is <modelli>, which is the index-level version. If that first element belongs to a <modello>
	 * entry instead, or the file does not parse, the result is "n.d.".
	 */
	public static String getIndexVersion() {
		String ver = "n.d.";
		String strFullPath = getModelsXmlIndexFileFullPath();
		Document doc = parseXmlFile(strFullPath, false);
		Element root = null;
		if (doc != null) {
			root = doc.getDocumentElement();
			LOGGER.log(Level.SEVERE, "Root element of the doc is "
							+ root.getNodeName());
			// getElementsByTagName searches the whole tree, so version elements inside model
			// entries are in this list too. Only item 0 is examined.
			NodeList nodes = doc.getElementsByTagName("versione");
			int num_nodes = nodes.getLength();
			LOGGER.log(Level.SEVERE, "Numero totale di modelli : " + num_nodes);
			Node n = nodes.item(0);
			if (n != null) {
				if (n.getParentNode().getNodeName().equals("modelli")) {
					ver = n.getTextContent();
				}
			}
		}
		return ver;
	}
	
	
	
	/**
	 * Builds one OOModel for each <modello> element anywhere in the document, in document order,
	 * and returns an empty list for a null document. Each child whose node name matches a field
	 * sets that field to its text content. Other children, including whitespace text nodes, match
	 * no name and are skipped. When a child name repeats, the last one wins.
	 */
	public static ArrayList<OOModel> xml2Array(Document doc) {

		ArrayList<OOModel> list = new ArrayList<OOModel>();
		Element root = null;
		if (doc != null) {
			root = doc.getDocumentElement();
			LOGGER.log(Level.CONFIG, "Root element of the doc is "+ root.getNodeName());
			NodeList listOfModels = doc.getElementsByTagName("modello");
			if (listOfModels != null) {
				int totalModels = listOfModels.getLength();
				LOGGER.log(Level.CONFIG, "Numero totale di modelli : "+ totalModels);
				// The length is read again on every pass; a NodeList from getElementsByTagName is
				// live, but nothing here changes the tree.
				for (int i = 0; i < listOfModels.getLength(); i++) {
					OOModel oomodel = new OOModel();
					Node n = listOfModels.item(i);
					if (n != null) {
						NodeList listOfAttributes = null;
						try {
							listOfAttributes = n.getChildNodes();
						} catch (Exception e) {
							LOGGER.log(Level.SEVERE, "document: " + doc);
							e.printStackTrace();
						}
						if (listOfAttributes != null) {
							for (int j = 0; j < listOfAttributes.getLength(); j++) {
								try {
									Node m = listOfAttributes.item(j);
									String nodename = null;
									if (m != null) {
										nodename = m.getNodeName();
										if (nodename.equals("id")) {
											// Integer.valueOf does not trim, so "12" gives 12,
											// while "12 " or "abc" throws, and the id becomes -1.
											if (m.getTextContent() != null) { 
												try{
													oomodel.id = Integer.valueOf(m.getTextContent());
												}catch(Exception ex){
													oomodel.id = -1;
												}
												
											}
										}
										if (nodename.equals("tipo")) {
											oomodel.tipo = m.getTextContent();
										}
										if (nodename.equals("nomefile")) {
											oomodel.nomefile = m.getTextContent();
										}
										if (nodename.equals("descrizione")) {
											oomodel.descrizione = m.getTextContent();
										}
										if (nodename.equals("formato")) {
											oomodel.formato = m.getTextContent();
										}
										if (nodename.equals("versione")) {
											oomodel.versione = m.getTextContent();
										}
										if (nodename.equals("autore")) {
											oomodel.autore = m.getTextContent();
										}
										if (nodename.equals("data")) {
											oomodel.data = m.getTextContent();
										}
										if (nodename.equals("note")) {
											oomodel.note = m.getTextContent();
										}
									}
								} catch (Exception e) {
									LOGGER.log(Level.SEVERE, "document: " + doc);
									e.printStackTrace();
								}
							}
						}
						// The record is added even if its children could not be read, in which
						// case it keeps the default values.
						list.add(oomodel);
					}
				}
			}
		} 
		return list;
	}

	/**
	 * Counts entries in the XML index, not files on disk. It returns 0 when the index is missing
	 * or cannot be parsed, and any exception is printed rather than thrown.
	 */
	public static int getIndexModelsNum() {
		ArrayList<OOModel> list = null;
		int n = 0;
		try {
			String strFullPath = getModelsXmlIndexFileFullPath();
			Document doc = parseXmlFile(strFullPath, false);
			if (doc != null) {
				list = OOModel.xml2Array(doc);
			} 
			if (list != null){
				n = list.size();	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;
	}

	/**
	 * Passes the resolved folder and "odt" to FileIO.countFiles, so the count reflects files on
	 * disk. It can differ from getIndexModelsNum, which counts index entries. When no folder was
	 * found, the path passed in is "".
	 */
	public static int getModelsNum() {
		String fullpath = OOModel.getModelsFullPath();
		int n = FileIO.countFiles(fullpath, "odt");
		return n;
	}

}
