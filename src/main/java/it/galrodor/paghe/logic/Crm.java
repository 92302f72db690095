/*
 * Crm collects counts of employers, workers, owners and payslips and posts them to a remote CRM
 * REST service. It also limits workstation use by the number of managed workers and by
 * registration, and shuts the application down when the installation is blacklisted. sendData
 * decides whether a send is due and sendData2 does the work: first an HR notice for each large
 * employer, then a client summary, and only if the server answers with a "data" field, the owners
 * list and the new last-send date. Blacklist results live in five instance flags filled by
 * initBlackListStatus, which isBlackListed and isBlackListedExit then read, so initBlackListStatus
 * must run first. The combined result is stored in the dbinfo table so that runs without internet
 * can still apply it, and licence expiry checks decode a JWT fetched by the machine's unique id
 * only above fifteen managed workers.
 */
package it.galrodor.paghe.logic;

import io.sentry.Sentry;

import it.galrodor.desktop.api.AppStatus;
import it.galrodor.desktop.api.ClientStatus;
import it.galrodor.desktop.api.IHttpClient;
import it.galrodor.desktop.api.exceptions.ClientException;
import it.galrodor.desktop.api.models.ClientModel;
import it.galrodor.desktop.api.models.HrModel;
import it.galrodor.desktop.api.models.ModelsList;
import it.galrodor.desktop.api.models.TitolareModel;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.CnelcontrattoInpscontratto;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Dbinfo;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.model.json.client.RestClientCrm;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.security.serial.SerialUtils;
import it.galrodor.security.serial.jwt.JwtTokenValidator;
import it.galrodor.security.serial.seed.Unique;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.net.MacUtils;
import it.galrodor.util.net.NetworkUtils;
import it.galrodor.util.sql.firebird.FirebirdSQL;
import it.galrodor.util.string.StringUtils;

import jakarta.json.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

import org.apache.cayenne.DataRow;

public class Crm extends it.galrodor.swing.aaa.Crm {

	private static final Logger LOGGER = Logger.getLogger(Crm.class.getName());

	public final static boolean CRM_ENABLED = true;

	/**
	 * Inclusive lower band limit: isEuristico returns false up to this count, and checkReg only
	 * prompts for counts above it.
	 */
	private static final int MAX_NUM_LAV = 10; // 10 : non blocca utenti con massimo 10 lavoratori

	/**
	 * Inclusive upper limit of the band (11 to 15 workers) where registration decides isEuristico;
	 * above it isEuristico is always true and the expiry checks start to apply.
	 */
	private static final int MAX_NUM_LAV_PER_UTENTI_REGISTRATI = 15;

	/**
	 * Days after licence expiry that checkRegolaritaAssistenza still tolerates before reporting
	 * the contract as irregular.
	 */
	private static final int MAX_GG_CONTRATTO_IRREGOLARE = 20;

	/**
	 * checkAttivazioneInScadenza shows the expiring notice once the expiry is at most this many
	 * days away.
	 */
	private static final int DAYS_EXPIRE_WARNING = 5;
	
	/**
	 * An employer with more than this many workers in force in the current year gets an HR model
	 * sent by sendData2.
	 */
	public static final int NUM_LAV_FOR_AD = 25;
	
	/**
	 * isTimeToSend needs strictly more than this many days, so a send 7 days ago is not due yet
	 * but one 8 days ago is.
	 */
	private static final int DAYS_BETWEEN_SEND = 7;
	
	public final static boolean CRM_API_ENABLED = true;
	
	/**
	 * Static and lazily filled, so it is evaluated once per JVM on the first isCrmApiActive call;
	 * later changes to the telemetry setting or to connectivity are not picked up.
	 */
	private static Boolean bCrm = null;

	/**
	 * Each of the five flags records one blacklist check; isBlackListedExit chooses its message
	 * from the first true flag in declaration order.
	 */
	private boolean bMac = false;

	private boolean bTitolare = false;

	private boolean bIp = false;

	private boolean bHardCoded = false;

	private boolean bOnDb = false;

	private static boolean isCrmApiEnabled() {
		// When telemetry is disabled in Config, isCrmApiActive is false and no CRM call is made.
		return !Config.telemetryDisabled;
	}
	
	public static boolean isCrmApiActive() {
		if (bCrm == null) {
			if (isCrmApiEnabled() && WebServices.isConnectedtoInternet()) {
				bCrm = true;
			} else {
				bCrm = false;
			}
		}
		return bCrm;
	}
		

	/**
	 * Returns null when the config file is unreadable, the LastUpdateDate key is missing, the
	 * value does not parse, or any exception occurs; isTimeToSend treats null as a send being due.
	 */
	private static Calendar getLastSendDate() {
		Calendar cal = null;
		Properties myProp = new Properties();
		String strDate = null;
		FileInputStream fis = null;
		try {
			File file = new File(Config.getConfigFullFileName());
			if (file.canRead()) {
				fis = new FileInputStream(file);
				myProp.load(fis);
				strDate = myProp.getProperty("LastUpdateDate");
				if (strDate != null) {
					Date date = DateUtils.string2Date(strDate);
					if (date != null) {
						cal = DateUtils.date2Calendar(date);
					}
				}
			}
		} catch (Exception ex) {
			System.err.println(ex.getClass().getName() + ": " + ex.getMessage());
			ex.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return cal;
	}

	/**
	 * Loads the existing properties first so their keys survive the rewrite; if the file is
	 * unreadable, it is written with LastUpdateDate only. Errors are logged and never thrown.
	 */
	private static void setLastSendDate(Date date) {
		FileInputStream fis = null;
		FileOutputStream out = null;
		Properties applicationProps = new Properties();
		try {
			File file = new File(Config.getConfigFullFileName());
			if (file.canRead()) {
				fis = new FileInputStream(file);
				applicationProps.load(fis);
			}
			// Opening the output stream truncates the file, so it has to come after the load above
			// or every other key would be lost.
			out = new FileOutputStream(file);
			applicationProps.setProperty("LastUpdateDate", DateUtils.date2String(date));
			applicationProps.store(out, it.galrodor.swing.Consts.getCommentForLog());
		} catch (FileNotFoundException found_ex) {
			LOGGER.severe(found_ex.getClass().getName() + ": " + found_ex.getMessage());
		} catch (SecurityException sec_ex) {
			LOGGER.severe(sec_ex.getClass().getName() + ": " + sec_ex.getMessage());
		} catch (IOException io_ex) {
			LOGGER.severe(io_ex.getClass().getName() + ": " + io_ex.getMessage());
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				LOGGER.severe(e.getClass().getName() + ": " + e.getMessage());
			}
		}
	}

	/**
	 * A forced send always proceeds; otherwise an unregistered installation always sends;
	 * otherwise the weekly interval decides. Example: not forced, registered, last send 3 days
	 * ago, so only a warning is logged. Because _isRegistered is false whenever the internet
	 * setting or the REST API is disabled, such installs send on every call.
	 */
	public void sendData(boolean forceSend) throws Exception {
		if (isCrmApiActive()) {
			boolean bContinue = forceSend;
			if (bContinue == false) {
				bContinue = !_isRegistered(); // Il crm invia sempre i dati se l'installazione non è registrata
				if (bContinue == false) {
					bContinue = isTimeToSend();			
					if (bContinue == false) {
						LOGGER.warning("Crm: It's not time to update. Last read: " + getLastSendDate()); 
					}
				}
			}
			if (bContinue) {
				sendData2();
			}
		}
	}
	
	/**
	 * Exceptions from the client summary and owners steps are caught and reported to Sentry here,
	 * so callers never see them.
	 */
	private void sendData2() {
		if (isCrmApiActive()) {		
			// Prima di provare ad aggiornare aaa.titolari controlla se ci sono imprese che contengono un numero di utenti
			// gestiti superiore ad un tot, in tal caso invia la notifica al crm di tipo hr

			List<Impresa> imprese = Impresa.getAllNonDemo();
			if (imprese != null) {
				for (Iterator<Impresa> iterator = imprese.iterator(); iterator.hasNext();) {
					Impresa impresa = iterator.next();
					// Only workers in force during the current year count, so this number can
					// differ from countLavGestiti.
					List<Lavoratore> lavoratori = impresa.getLavoratoriInForzaPerAnno(DateUtils.getAnnoCorrente());
					int n = ListUtils.getSize(lavoratori);
					HrModel model = null;
					// Example: an employer with 26 workers gets an HR model, one with 25 does not.
					// Without an owner record, nome and email2 stay null.
					if (n > NUM_LAV_FOR_AD) {
						try {
							Titolaredati titolare = impresa.getToTitolaredati();
							String nome = null;
							String email2 = null;
							if (titolare != null) {
								nome = titolare.getCognomeNome();
								email2 = titolare.getEmailindirizzo();
							}
							String piva = impresa.getPiva();
							String denominazione = impresa.getRagionesocialeODenominazione();
							String email = impresa.getEmailSedeDefault();
							String tel = impresa.getTelSedeDefault();
							String mac = NetworkUtils.getMac();
							boolean hrUser = impresa.isHrUser();
							model = new HrModel();
							model.setPiva(piva);
							model.setDenom(denominazione);
							model.setLavoratori(n);
							model.setEmail(email);
							model.setTel(tel);
							model.setNome(nome);
							model.setEmail2(email2);
							model.setMac(mac);
							model.setUser(hrUser);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (model != null) {
							JsonObject jsonObj1 = null;
							IHttpClient masterClient = clientFactory();
							try {
								// A failed HR send is only printed, so the remaining employers and
								// the client summary still go out.
								jsonObj1 = masterClient.send(model);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}				
				
			boolean bStop = false;
			IHttpClient masterClient = clientFactory();
			try {
				ClientModel clientData = initDataClient();
				JsonObject jsonObj1 = masterClient.send(clientData);
				// A missing response or one without "data" stops the rest: owners are not sent and
				// the last-send date is not written, so the next sendData call tries again.
				if (jsonObj1 == null || jsonObj1.get("data") == null) {
					bStop = true;
					Sentry.captureMessage("jsonObj1 is empty: " + String.valueOf(jsonObj1));
				}

				if (bStop == false) {
					String mac = Unique.getUnique();
					// An invalid unique id skips only the owners list; the last-send date below is
					// still written.
					if (MacUtils.isMacValid(mac)) {
						List<Titolaredati> titolari = Titolaredati.getAllNonDemo();
						if (ListUtils.isNotEmpty(titolari)) {
							ModelsList<TitolareModel> titolareModelList = initDataTitolari(mac, titolari);
							masterClient.send(titolareModelList);
						}
					} else {
						LOGGER.warning("Mac non valido: " + mac);
					}

					Date now = DateUtils.getTodayDate();
					setLastSendDate(now);
				}
			} catch (ClientException e2) {
				e2.printStackTrace();
				Sentry.captureException(e2);
			} catch (Exception e3) {
				e3.printStackTrace();
				Sentry.captureException(e3);
			}
		}
	}

	private static IHttpClient clientFactory() {
		return new RestClientCrm();
	}

	@Override
	public boolean isEuristico() {
		boolean b = false;
		int numLav = countLavGestiti();
		if (numLav <= MAX_NUM_LAV) { // Sotto una certa soglia non blocca nessuno
			b = false;
		} else if (numLav > MAX_NUM_LAV && numLav <= MAX_NUM_LAV_PER_UTENTI_REGISTRATI) {
			b = !_isRegistered();
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * Does nothing at 15 or fewer workers, or when no JWT is found or it fails to decode. A past
	 * expiry shows a warning; otherwise an info message appears when at most DAYS_EXPIRE_WARNING
	 * days are left.
	 */
	public void checkAttivazioneInScadenza() {
		Date expireDate = null;
		int numLav = countLavGestiti();
		if (numLav > MAX_NUM_LAV_PER_UTENTI_REGISTRATI) {
			String mac = Unique.getUnique();
			String jwt = SerialUtils.fetchJwtByMac(mac);
			if (StringUtils.isNotEmpty(jwt)) {
				JwtTokenValidator validator = new JwtTokenValidator();
				if (validator.decodeJwt(jwt)) {
					expireDate = validator.getExpireDate();
					Date today = DateUtils.getTodayDate();
					if (DateUtils.isDateAfter(DateUtils.date2Calendar(today), expireDate)) {
						String msg = "<b>Licenza scaduta</b>";
						msg += "<br/>";
						// Alla scadenza della registrazione il software non viene bloccato, si mostra solo un avviso
						msg += ("<br/>" + "La registrazione della postazione è scaduta il <b>" + DateUtils.date2String(expireDate) + "</b>");
						msg = Global.addHtmlTags(msg);
						Global.showWarning(msg);
					} else {
						// Argument order today, expiry gives the days remaining;
						// checkRegolaritaAssistenza passes them the other way round to get the
						// days since expiry.
						int days = DateUtils.getElapsedDays(today, expireDate);
						if (days <= DAYS_EXPIRE_WARNING) {
							String strGiorni = days + " giorni";
							// Singular wording for exactly one day, e.g. "1 giorno" versus "3
							// giorni".
							if (days == 1) {
								strGiorni = days + " giorno";
							}
							String msg = "<b>Licenza in scadenza</b>";
							msg += "<br/>";
							msg += ("<br/>" + "La registrazione della postazione scadrà tra <b>" + strGiorni + "</b> (" + DateUtils.date2String(expireDate) + ")");
							msg += "<br/>";
							msg += "Vostro identificativo: " + validator.getEmail();
							msg = Global.addHtmlTags(msg);
							Global.showInfo(msg);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns false only when there are more than 15 workers, a decodable JWT exists and more than
	 * 20 days have passed since expiry. Example: expired 21 days ago gives false plus a warning,
	 * while 20 days still gives true. A missing JWT counts as regular.
	 */
	public static boolean checkRegolaritaAssistenza() {
		boolean isRegolare = true;
		Date expireDate = null;
		int numLav = countLavGestiti();
		if (numLav > MAX_NUM_LAV_PER_UTENTI_REGISTRATI) {
			String mac = Unique.getUnique();
			String jwt = SerialUtils.fetchJwtByMac(mac);
			if (StringUtils.isNotEmpty(jwt)) {
				JwtTokenValidator validator = new JwtTokenValidator();
				if (validator.decodeJwt(jwt)) {
					expireDate = validator.getExpireDate();
					Date today = DateUtils.getTodayDate();
					if (DateUtils.isDateAfter(DateUtils.date2Calendar(today), expireDate)) {
						int days = DateUtils.getElapsedDays(expireDate, today);
						if (days > MAX_GG_CONTRATTO_IRREGOLARE) {
							isRegolare = false;
						}
					}
				}
			}
		}
		if (isRegolare == false) {
			String msg = "<b>Rilevata irregolarità sul contratto di assistenza di PagheOpen</b>";
			msg += "<br/>";
			msg += ("<br/>" + "Il codice di attivazione della postazione è scaduto il: <b>" + DateUtils.date2String(expireDate) + "</b>");
			msg += "<br/>";
			msg += "Nel dettaglio non è stato rinnovato il contratto o non è stato effettuato il pagamento del saldo";
			msg += "<br/>";
			msg += "Contattare l'amministrazione scrivendo a supporto@software.example";
			msg = Global.addHtmlTags(msg);
			Global.showWarning(msg);
		}
		return isRegolare;
	}

	public static int countLavGestiti() {
		// Shared count behind every worker threshold in this class and the client summary.
		return Lavoratore.getTotNonDemo2(true);
	}

	/**
	 * Owners with neither cf nor piva are left out. Each model carries address, contact, employer
	 * and worker counts, contract detail keys and CNEL contract ids, and its JSON is logged at
	 * info level.
	 */
	private ModelsList<TitolareModel> initDataTitolari(String mac, List<Titolaredati> titolari) {
		int idapp = GalrodorApp.appinfo.getAppId();
		ModelsList<TitolareModel> titolareModelList = new ModelsList<TitolareModel>(mac, idapp, "titolari");
		if (titolari != null) {
			for (Iterator<Titolaredati> iterator2 = titolari.iterator(); iterator2.hasNext();) {
				Titolaredati t = iterator2.next();
				String cf = t.getCf();
				String piva = t.getPiva();
				if (StringUtils.isNotEmpty(cf) || StringUtils.isNotEmpty(piva)) {
					String ind = "";
					// No domicile address yields an empty string rather than null.
					Indirizzo indirizzo = t.getToIndirizzodomicilio();
					if (indirizzo != null) {
						ind = indirizzo.toString2();
					}
					int tNumI = Titolaredati.countImpreseNonDemoPer(t);
					int tNumL = Titolaredati.countLavoratoriNonDemoPer(t);
					Set<Contrattodettaglio> dettagli = Titolaredati.getContrattoDettaglioPer(t);
					Set<InpsContratto> contratti = Titolaredati.getInpsContrattiPer(t);

					TitolareModel titolareModel = new TitolareModel();
					titolareModel.setCf(cf);
					titolareModel.setPiva(piva);
					titolareModel.setDenom(t.getDenominazione());
					titolareModel.setCognome(t.getCognome());
					titolareModel.setIndirizzo(ind);
					titolareModel.setEmail(t.getPecOrEmail());
					titolareModel.setTel(t.getTel());
					titolareModel.setDatori(tNumI);
					titolareModel.setLavoratori(tNumL);
					titolareModel.setContrattiDettaglio(dettaglioToPkSet(dettagli));
					titolareModel.setContrattiCnel(contrattotoPkSet(contratti));
					String json = titolareModel.asJson();
					LOGGER.info("JSON : " + json);
					titolareModelList.add(titolareModel);
				}
			}
		}
		return titolareModelList;
	}

	/**
	 * Each INPS contract is mapped to its CNEL link; contracts with no link are dropped and
	 * duplicate CNEL ids collapse into one set entry.
	 */
	private Set<String> contrattotoPkSet(Set<InpsContratto> contratti) {
		Set<String> set = new HashSet<String>();
		if (ListUtils.isNotEmpty(contratti)) {
			for (Iterator<InpsContratto> iterator = contratti.iterator(); iterator.hasNext();) {
				InpsContratto inpsContratto = iterator.next();
				CnelcontrattoInpscontratto s = CnelcontrattoInpscontratto.get(inpsContratto, false);
				if (s != null) {
					String pk = s.getIdcnelcontratto();
					set.add(pk);
				}
			}
		}
		return set;
	}

	/**
	 * Collects primary keys into a HashSet, so iteration order is not kept.
	 */
	private Set<Integer> dettaglioToPkSet(Set<Contrattodettaglio> dettagli) {
		Set<Integer> set = new HashSet<Integer>();
		if (ListUtils.isNotEmpty(dettagli)) {
			for (Iterator<Contrattodettaglio> iterator = dettagli.iterator(); iterator.hasNext();) {
				Contrattodettaglio contrattodettaglio = iterator.next();
				Integer pk = contrattodettaglio.getIdcontrattodettaglio();
				set.add(pk);
			}
		}
		return set;
	}

	/**
	 * Snapshot of current totals keyed by the unique installation id and app id, with the public
	 * IP from NetworkUtils.getIspIp.
	 */
	private ClientModel initDataClient() {
		int numI = Impresa.getTotNonDemo();
		int numL = countLavGestiti();
		int numT = Titolaredati.getTotNonDemo();
		int numCed = Posizionelavoratore.countUltimi12Mesi();
		int idapp = GalrodorApp.appinfo.getAppId();
		String ip = NetworkUtils.getIspIp();

		ClientModel client = new ClientModel(Unique.getUnique(), idapp);
		client.setIp(ip);
		client.setTitolari(numT);
		client.setDatori(numI);
		client.setLavoratori(numL);
		client.setCedolini_ultimi_12_mesi(numCed);

		return client;
	}

	/**
	 * Skips the forcing, registration and timing checks of sendData; only isCrmApiActive inside
	 * sendData2 still applies.
	 */
	public void refresh() {
		try {
			this.sendData2();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks run in order and stop at the first hit; a check that throws is printed and treated as
	 * a miss. Flags not reached in a call keep their previous values.
	 */
	public void initBlackListStatus() {

		if (Config.isInternetConnEnabled() && isRestApiEnabled()) {

			// Livello 1 (Connessione a internet, servizio rest attivo)
			try {
				// Online level: unique id, then owner codes, then public IP, each queried
				// remotely.
				bMac = isClientBlackListed();
				if (bMac) {
					return;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				bTitolare = isTitolareBlackListed();
				if (bTitolare) {
					return;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				bIp = isIpBlackListed();
				if (bIp) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {

			// Livello 2 (Nessuna connessione a internet)
			try {
				// The stored flag is read only on this path, so when online checks are possible it
				// is ignored.
				bOnDb = isBlackListedOnDb();
				if (bOnDb) {
					return;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}

		// Livello 3 (Hard coded)
		try {
			// Reached whenever no earlier check returned true, on both paths.
			bHardCoded = isBlackListHardCoded();
			if (bHardCoded) {
				return;
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	public boolean isBlackListed() {
		// Only meaningful after initBlackListStatus has filled the flags.
		boolean bBlack = (bMac || bTitolare || bIp || bOnDb || bHardCoded);
		return bBlack;
	}

	public void isBlackListedExit() {
		try {
			// Runs the checks itself, so callers need no prior initBlackListStatus.
			initBlackListStatus();
			boolean bBlack = isBlackListed();
			// A false result is saved too, which clears a previously stored flag.
			saveBlackListed(bBlack); // Memorizza lo status sul database, usato negli avvii senza connessione a internet
			if (bBlack) {
				ClientStatus.app_status = AppStatus.BLACK_LISTED;
				String msg = "";
				if (bMac) {
					showBlackListMessage("Riferimento installazione " + Unique.getUnique());
				} else if (bTitolare) {
					// Lists cf or piva of every owner returned by getAll, demo ones included, one
					// per line.
					String str = "Riferimento: " + it.galrodor.types.Consts.NEW_LINE;
					List<Titolaredati> titolareList = Titolaredati.getAll();
					if (ListUtils.isNotEmpty(titolareList)) {
						for (Iterator<Titolaredati> iterator2 = titolareList.iterator(); iterator2.hasNext();) {
							Titolaredati titolare = iterator2.next();
							String cf = titolare.getCfOrPiva();
							if (StringUtils.isNotEmpty(cf)) {
								str += (" - " + cf + it.galrodor.types.Consts.NEW_LINE);
							}
						}
					}
					showBlackListMessage(str);
				} else if (bIp) {
					showBlackListMessage("Riferimento installazione " + NetworkUtils.getIspIp());
				} else if (bOnDb) {
					Titolaredati tit = Titolaredati.getPredefinitoGlobale();
					if (tit != null) {
						msg = "Riferimento installazione " + tit.getCognome();
					}
					showBlackListMessage(msg);
				} else if (bHardCoded) {
					Titolaredati tit = Titolaredati.getPredefinitoGlobale();
					if (tit != null) {
						msg = "Riferimento installazione " + tit.getCognome();
					}
					showBlackListMessage(msg);
				} else {
					showBlackListMessage("Postazione disattivata");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one from saving the status, also reaches
			// showBlackListMessage and so terminates the process.
			showBlackListMessage("Situazione imprevista");
		}
	}

	private void showBlackListMessage(String str) {
		// Closes windows, shows a warning, then calls System.exit(0), so it never returns to its
		// caller.
		Global.closeWindowsOnError();
		String error = "Licenza d'uso scaduta o non valida." + it.galrodor.types.Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (supporto@software.example)." + it.galrodor.types.Consts.NEW_LINE + str;
		Global.showWarning(error);
		System.exit(0);
	}

	private void saveBlackListed(boolean b) {
		// Writes INTEGER_UNO into dbinfo entry 99 when blacklisted and null otherwise, then
		// commits at once; isBlackListedOnDb reads the same entry, and getOrCreate makes sure the
		// row exists.
		Dbinfo dbinfo = Dbinfo.getOrCreate(99);
		if (b) {
			dbinfo.setValore(String.valueOf(it.galrodor.swing.Consts.INTEGER_UNO));
		} else {
			dbinfo.setValore(null);
		}
		CayennePoConnection.myCommit(0);
	}

	private boolean isBlackListedOnDb() {
		boolean b = false;
		// A missing row or empty value gives false. A non-numeric value makes Integer.valueOf
		// throw, which initBlackListStatus catches and treats as not blacklisted.
		Dbinfo dbinfo = Dbinfo.get(99);
		int return_code = 0;
		if (dbinfo != null) {
			String value = dbinfo.getValore();
			if (StringUtils.isNotEmpty(value)) {
				return_code = Integer.valueOf(value);
			}
		}
		if (return_code == it.galrodor.swing.Consts.INTEGER_UNO) {
			b = true;
		}
		return b;
	}

	private boolean isBlackListHardCoded() {
		final List<String> cfBlackList = Arrays.asList(new String[]{});
		final List<String> pivaBlackList = Arrays.asList(new String[]{});
		final List<String> cognomeBlackList = Arrays.asList(new String[]{});

		boolean b = false;

		// Every owner from getAll is compared on cf, piva and cognome against the lists above;
		// empty fields are never compared and the first match ends the loop.
		List<Titolaredati> titolareList = Titolaredati.getAll();

		if (ListUtils.isNotEmpty(titolareList)) {
			for (Iterator<Titolaredati> iterator = titolareList.iterator(); iterator.hasNext();) {
				Titolaredati titolare = iterator.next();
				String cf = titolare.getCf();
				String piva = titolare.getPiva();
				String cognome = titolare.getCognome();
				if (StringUtils.isNotEmpty(cf)) {
					if (ListUtils.isElementInArray(cfBlackList, cf)) {
						b = true;
						break;
					}
				}
				if (StringUtils.isNotEmpty(piva)) {
					if (ListUtils.isElementInArray(pivaBlackList, piva)) {
						b = true;
						break;
					}
				}
				if (StringUtils.isNotEmpty(cognome)) {
					if (ListUtils.isElementInArray(cognomeBlackList, cognome)) {
						b = true;
						break;
					}
				}
			}
		}

		return b;
	}

	// Notare private !
	private boolean _isRegistered() {
		// Without the internet setting and the REST API it returns false without any query, so
		// such installs count as unregistered in isEuristico, sendData and checkReg.
		boolean b = false;
		if (Config.isInternetConnEnabled() && isRestApiEnabled()) {
			b = SerialUtils.isRegistered(Unique.getUnique());
		}
		return b;
	}

	public static String getDbInstallDateAsString() {
		// Null when the install date is missing or fails to parse.
		String strCal = null;
		Date date = getDbInstallDate();
		if (date != null) {
			strCal = DateUtils.date2String(date);
		}
		return strCal;
	}

	/**
	 * Ritorna la data scritta in posizione 2 su dbinfo (campo valore)
	 */
	public static Date getDbInstallDate2() {
		// Unlike getDbInstallDate, which uses a raw query and the Firebird parser, this reads the
		// Dbinfo entity and parses with Dbinfo.javaSqlDateStringToDate.
		Date d = null;
		Dbinfo dbinfo = Dbinfo.get(2);
		if (dbinfo != null) {
			String value = dbinfo.getValore();
			d = Dbinfo.javaSqlDateStringToDate(value);
		}
		return d;
	}
	

	public static Date getDbInstallDate() {
		return getDbDate(2);
	}

	public static Date getDbUpdateDate() {
		return getDbDate(3);
	}

	private static Date getDbDate(int id) {
		// Only the first row is used. A missing row gives null, and a parse failure or non-string
		// value is printed and also gives null; id is an int, so only digits enter the query.
		final String queryString = "SELECT VALORE FROM DBINFO WHERE ID = " + id;
		Date date = null;
		List<DataRow> list = CayennePoConnection.query(Config.getDbList().getPagheMap(), queryString);
		if (list != null && !list.isEmpty()) {
			DataRow dataRow = list.get(0);
			try {
				String str = (String) dataRow.get("VALORE");
				date = FirebirdSQL.stringToDateAsMysql(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	// true se sono passati più di 7 giorni dall'ultimo invio dei dati
	private static boolean isTimeToSend() {
		// Starts from the debug flag, so in debug mode the result is always true. No recorded date
		// also gives true; otherwise more than DAYS_BETWEEN_SEND elapsed days are needed, e.g. 8
		// days gives true and 7 gives false.
		boolean b = it.galrodor.swing.beans.Config.isDebug();
		Calendar last = getLastSendDate();
		if (last == null) {
			b = true;
		} else {
			Calendar now = DateUtils.getTodayCal();
			// A recorded date later than today, such as after the system clock moved back, forces
			// a send instead of waiting.
			if (last.after(now)) {
				b = true;
			} else {
				int daysNum = DateUtils.getElapsedDays(last, now);
				if (daysNum > DAYS_BETWEEN_SEND) {
					b = true;
				}
			}
		}
		return b;
	}

	public boolean isClientBlackListed() {
		boolean b = false;
		final String mac = Unique.getUnique();
		// Remote query by app family id and unique id; exceptions propagate to
		// initBlackListStatus.
		b = SerialUtils.isMacBlackListed(GalrodorApp.appinfo.getAppfamilyId(), mac);
		return b;
	}
	

	public boolean isTitolareBlackListed() {
		boolean b = false;
		// One remote query per owner until the first hit; owners with neither cf nor piva are
		// skipped.
		List<Titolaredati> titolareList = Titolaredati.getAll();
		if (ListUtils.isNotEmpty(titolareList)) {
			for (Iterator<Titolaredati> iterator2 = titolareList.iterator(); iterator2.hasNext();) {
				Titolaredati titolare = iterator2.next();
				String cf = titolare.getCfOrPiva();
				if (StringUtils.isNotEmpty(cf)) {
					b = SerialUtils.isCfBlackListed(GalrodorApp.appinfo.getAppfamilyId(), cf);
					if (b) {
						break;
					}
				}
			}
		}
		return b;
	}

	public boolean isIpBlackListed() {
		boolean b = false;
		final String ip = NetworkUtils.getIspIp();
		// Remote query by the public IP returned by NetworkUtils.getIspIp.
		b = SerialUtils.isIpBlackListed(GalrodorApp.appinfo.getAppfamilyId(), ip);
		return b;
	}

	
	public void checkReg() {
		
		// Prompts only in the 11 to 15 worker band, only if the app status is not validated, the
		// install is unregistered and a default global owner exists.
		final int numLav = countLavGestiti();
		if (numLav > MAX_NUM_LAV && numLav <= MAX_NUM_LAV_PER_UTENTI_REGISTRATI) {
			if (!ClientStatus.app_status.isValidated() && !_isRegistered()) {
				final Titolaredati t = Titolaredati.getPredefinitoGlobale();
				if (t != null)  {
					boolean confirmed = it.galrodor.swing.beans.Global.showConfirm("Stai gestendo " + numLav + " lavoratori." 
							+ " Puoi continuare ad utilizzare gratuitamente PagheOpen fino a un massimo di " + MAX_NUM_LAV_PER_UTENTI_REGISTRATI + " lavoratori." + it.galrodor.types.Consts.NEW_LINE
							+ "E' sufficiente registrare online la propria installazione software. Vuoi procedere ?");
					if (confirmed) {
						String nome = t.getNome();
						String cognome = t.getCognome();
						String cf = t.getCf();
						String mac = Unique.getUnique();
						// Needs the internet setting and a non-empty unique id; otherwise a
						// confirmed prompt opens nothing.
						if (Config.isInternetConnEnabled() && StringUtils.isNotEmpty(mac)) { 
							// The cast requires GalrodorApp.appinfo to be an AppInfoPaghe, else a
							// ClassCastException is thrown.
							String baseUrl = ((AppInfoPaghe)GalrodorApp.appinfo).getAppRegPage() + "?";
							Map<String, String> requestParams = new HashMap<String, String>();
							requestParams.put("nome", nome);
							requestParams.put("cognome", cognome);
							requestParams.put("cf", cf);
							requestParams.put("mac", mac);

							StringBuilder sb = new StringBuilder();
							// HashMap order is unspecified, so the parameter order in the URL can
							// vary; the server sees the same set.
							Iterator<Map.Entry<String, String>> iter = requestParams.entrySet().iterator();
							while (iter.hasNext()) {
								Map.Entry<String, String> entry = iter.next();
								// The ampersand goes only between pairs, giving e.g.
								// "nome=Anna&cf=X".
								if (sb.length() > 0) {
									sb.append("&");
								}
								sb.append(entry.getKey() + "=" + encodeValue(entry.getValue()));
							}

							String url = baseUrl + sb.toString();
							it.galrodor.util.Global.openUrl(url);
						}
					}
				}
			}
		}
	}
	
	private String encodeValue(String value) {
		String str = null;
		try {
			// UTF-8 form encoding turns spaces into "+", e.g. "De Rossi" becomes "De+Rossi".
			str = URLEncoder.encode(value, StandardCharsets.UTF_8.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str; 
	}

}
