/*
 * Static helpers shared by the HR API services. They read the API key from the local database and
 * report messages both to a diagnostic panel and to user dialogs. They fetch employer, employee
 * and weekly-hours records from the HR server by VAT number, and give a company without sites a
 * default one. The Documento-based lookups first resolve the local company and worker, then call
 * the extract methods, which use the key from getValidApiKey. Failed lookups throw
 * IllegalStateException instead of returning null.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.service;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Employee;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Employer;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.WeeklyHours;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.request.EmployeeClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.request.EmployerClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.request.WeeklyHoursClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiError;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiListResponse;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.utils.JsonUtil;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Tipoindirizzo;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.paghe.logic.paghe.Dbinfo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.dialogs.Dialog_Diagnostica;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Logger;

/**
 * Shared helpers for the GalrodorHR API services: API key lookup, user messages, diagnostic panel
 * logging, server lookups and the default company site.
 */
public abstract class BaseService {

	protected static final Logger LOGGER = Logger.getLogger(BaseService.class.getName());

	/**
	 * Returns true only when both the dialog and its centre panel exist; getSafePanel applies the
	 * same test but returns the panel itself.
	 */
	protected static boolean validateDialog(final Dialog_Diagnostica dialog) {
		if (dialog == null || dialog.getPanelCenter() == null) {
			return false;
		}
		return true;
	}

	protected static String getValidApiKey() {
		// The key is read from database info entry 24 and returned trimmed, or null when missing or blank.
		String apiKey = Dbinfo.fetchDbInfo(24);
		if (apiKey == null || apiKey.trim().isEmpty()) {
			// The error is shown here, so callers get null with the user already told.
			Global.showError("API Key 'GALRODOR_HR_APIKEY' non configurata nel database.");
			return null;
		}
		return apiKey.trim();
	}

	protected static String safeTrim(final String str) {
		// Null becomes the empty string, so callers such as handleSedi can test isEmpty() without
		// a separate null check.
		return (str == null) ? "" : str.trim();
	}

	protected static void writeSafeInfo(final PanelDiagnostica panel, final String message) {
		if (panel != null && message != null) {
			panel.writeInfo(message);
		}
	}

	protected static <T> void safeShowMessage(final List<T> objects, final Consumer<List<T>> showMessage) {
		try {
			// A null list is replaced with an empty one, so the consumer never receives null; any
			// exception it throws is shown in an error dialog instead of reaching the caller.
			showMessage.accept((objects != null) ? objects : Collections.<T>emptyList());
		} catch (Exception e) {
			Global.showError("Errore nella visualizzazione del messaggio" + Consts.NEW_LINE + e.getMessage());
		}
	}

	protected static void handleApiError(final ApiError error) {
		if (error != null) {
			// The server's message is shown when present, otherwise a generic placeholder; the
			// JSON dump to standard output is best-effort and its failures are ignored.
			String details = (error.getMessage() != null) ? error.getMessage() : "Errore non specificato";
			Global.showError("API Error restituito dal server: " + details);
			try {
				System.out.println(JsonUtil.toPrettyJson(error));
			} catch (Exception ignored) {
			}
		}
		// This generic authentication message is shown on every call, after the server detail when
		// an error was given, or alone when error is null.
		Global.showError("Chiave non valida o errore durante l'autenticazione API.");
	}

	protected static PanelDiagnostica getSafePanel(final Dialog_Diagnostica dialog) {
		return (dialog != null && dialog.getPanelCenter() != null) ? dialog.getPanelCenter() : null;
	}

	/**
	 * Logga con il prefisso per le situazioni di warning.
	 *
	 * @param panel Pannello delle info
	 * @param msg Messaggio da Loggare
	 */
	protected static void logWarning(final PanelDiagnostica panel, final String msg) {
		if (panel != null) {
			panel.writeInfo(Consts.NEW_LINE + " [WARN] " + msg);
		}
		// Unlike logInfo, warnings and errors also open a user dialog, even when no panel is
		// available.
		Global.showWarning(msg);
	}

	/**
	 * Logga con il prefisso per le informazioni.
	 *
	 * @param panel Pannello delle info
	 * @param msg Messaggio da Loggare
	 */
	protected static void logInfo(final PanelDiagnostica panel, final String msg) {
		if (panel != null) {
			panel.writeInfo(Consts.NEW_LINE + " [INFO] " + msg);
		}
	}

	private static boolean askUpdateExisting(final List<?> skippedObjects) {
		// The count shown is the number of records already present on the server.
		int number = skippedObjects.size();
		String question = "Alcuni sono gi\u00e0 presenti all'interno di GalrodorHR (" + number + ").";
		question = Consts.NEW_LINE + question + Consts.NEW_LINE + "Come vuoi procedere ?" + Consts.NEW_LINE;
		String[] options = { "Ignora", "Aggiorna dati" };
		int option = Global.showQuestion(question, options, 1);
		// The option index from the dialog becomes the returned decision; the order of the options
		// array fixes which index means update, so reordering it changes the result.
		boolean update = Conversion.integerToBoolean(option);
		return update;
	}

	/**
	 * Logga con il prefisso per le situazioni di errore.
	 *
	 * @param panel Pannello delle info
	 * @param msg Messaggio da Loggare
	 */
	protected static void logError(final PanelDiagnostica panel, final String msg) {
		if (panel != null) {
			panel.writeInfo(Consts.NEW_LINE + " [ERROR] " + msg);
		}
		Global.showError(msg);
	}

	// ALTRI METODI

	protected static Employer extractEmployer(final String vatNumber) {
		if (vatNumber == null || vatNumber.trim().isEmpty()) {
			Global.showError("La P.IVA (vatNumber) non pu\u00f2 essere null o vuota.");
		}
		String apiKey = getValidApiKey();
		EmployerClient employerClient = new EmployerClient();
		// Only the first record returned for the trimmed VAT number is used; a failed call, no
		// data, an empty array or a null first element all end in the exception below.
		ApiListResponse<Employer> result = employerClient.importa(apiKey, vatNumber.trim());

		if (result != null && result.isSuccess() && result.getData() != null) {
			Employer[] payload = result.getData();
			if (payload.length > 0 && payload[0] != null) {
				Employer employer = payload[0];
				if (employer != null) {
					return employer;
				}
			}
		}
		throw new IllegalStateException("Nessun Employer trovato sul server HR per la P.IVA: " + vatNumber);
	}

	protected static Employee extractEmployee(final String vatNumber, final String taxCode) {
		if (taxCode == null || taxCode.trim().isEmpty()) {
			Global.showError("Il C.F. (taxCode) non pu\u00f2 essere null o vuota.");
		}
		String apiKey = getValidApiKey();
		// All employees of this VAT number are fetched and scanned for the first whose cf equals
		// taxCode exactly; the match is case-sensitive and taxCode is not trimmed.
		ApiListResponse<Employee> result = EmployeeClient.importa(apiKey, vatNumber.trim());
		if (result != null && result.isSuccess() && result.getData() != null) {
			Employee[] payload = result.getData();
			if (payload.length > 0 && payload[0] != null) {
				for (Employee employee : payload) {
					if (employee.getCf().equals(taxCode)) {
						return employee;
					}
				}
			}
		}
		throw new IllegalStateException("Nessun Employee trovato sul server HR per il C.F.: " + taxCode);
	}

	protected static WeeklyHours[] extractWeeklyHours(final String vatNumber) {
		if (vatNumber == null || vatNumber.trim().isEmpty()) {
			Global.showError("La P.IVA (vatNumber) non pu\u00f2 essere null o vuota.");
		}
		String apiKey = getValidApiKey();
		// The whole array is returned once its first element is non-null; a failed or empty
		// response throws.
		ApiListResponse<WeeklyHours> result = WeeklyHoursClient.importa(apiKey, vatNumber.trim());
		if (result != null && result.isSuccess() && result.getData() != null) {
			WeeklyHours[] payload = result.getData();
			if (payload.length > 0 && payload[0] != null) {
				return payload;
			}
		}
		throw new IllegalStateException("Nessun WeeklyHours trovato sul server HR per la P.IVA: " + vatNumber);
	}

	protected static <T> int updateExisting(final String apiKey, final List<T> skippedObjects,
			final List<T> matchingObjects, final Consumer<List<T>> updater) {
		int aggiornati = 0;
		// Example: with three skipped objects and the user choosing to update, updater receives
		// matchingObjects and 3 is returned; choosing to ignore returns 0, and with no skipped
		// objects the user is not asked at all.
		if (ListUtils.isNotEmpty(skippedObjects)) {
			boolean update = askUpdateExisting(skippedObjects);
			if (update) {
				updater.accept(matchingObjects);
				aggiornati = skippedObjects.size();
			}
		}
		return aggiornati;
	}

	protected static void handleSedi(final Dialog_Diagnostica dialog, final String taxCode) {
		// An empty code returns at once, without touching the database.
		String cleanTaxCode = safeTrim(taxCode);
		if (cleanTaxCode.isEmpty()) {
			return;
		}
		try {
			Impresa impresa = Impresa.getForPiva(cleanTaxCode);
			if (impresa == null) {
				Global.showError("handleSedi: Impresa non trovata per codice fiscale: " + cleanTaxCode);
				return;
			}
			List<Sedeimpresa> listSediImpresa = Sedeimpresa.getAll(impresa);
			// A site is created only when the company has none, then committed at once, so
			// existing sites are not duplicated; any failure, including the commit, leads to the
			// rollback below.
			if (ListUtils.isEmpty(listSediImpresa)) {
				createSede(impresa);
				CayennePoConnection.myCommit(0);
			}
		} catch (Exception e) {
			Global.showError("Errore nella gestione delle sedi per taxCode: " + cleanTaxCode + Consts.NEW_LINE + e.getMessage());
			try {
				CayennePoConnection.myRollBack(0);
			} catch (Exception rollbackEx) {
				Global.showError("Errore durante il rollback Cayenne" + Consts.NEW_LINE + rollbackEx.getMessage());
			}
		}
	}

	protected static void createSede(final Impresa impresa) {
		if (impresa == null) {
			throw new IllegalArgumentException("Impossibile creare una sede per un'impresa nulla.");
		}
		// The site is created in the ORM context but not committed here; handleSedi commits after
		// this returns.
		Sedeimpresa sede = Sedeimpresa.create(impresa);
		if (sede == null) {
			throw new IllegalStateException("Creazione Sedeimpresa fallita nel contesto ORM.");
		}
		sede.setDescrizione("Sede aziendale");
		Indirizzo indirizzoDefault = null;
		// Determinazione indirizzo predefinito
		if (impresa.isPersonaGiuridica()) {
			Personagiuridica pg = impresa.getToPersonagiuridica();
			if (pg != null) {
				indirizzoDefault = pg.getToIndirizzosedelegale();
			}
		} else if (impresa.isPersonaFisica()) {
			Personafisica pf = impresa.getToPersonafisica();
			if (pf != null) {
				indirizzoDefault = pf.getToIndirizzoresidenza();
			}
		}
		if (indirizzoDefault != null) {
			Indirizzo indirizzoSede = sede.getToIndirizzo();
			if (indirizzoSede == null) {
				indirizzoSede = Indirizzo.create();
				if (indirizzoSede != null) {
					Tipoindirizzo tipoSede = Tipoindirizzo.get(9);
					if (tipoSede != null) {
						indirizzoSede.setToTipoindirizzo(tipoSede);
					}
				}
			}
			// Copia dati dall'indirizzo predefinito
			if (indirizzoSede != null) {
				// Only postcode, municipality and foreign state are copied; the other fields of
				// the new address stay unset.
				indirizzoSede.setCap(indirizzoDefault.getCap());
				indirizzoSede.setToComune(indirizzoDefault.getToComune());
				indirizzoSede.setToStatoestero(indirizzoDefault.getToStatoestero());
				sede.setToIndirizzo(indirizzoSede);
			}
		}
	}

	protected static Employee getEmployee(final Documento documento) {
		// The document's second reference id is read as the worker id and its third, through
		// getPiva, as the company id; the worker's tax code and company VAT number then drive
		// extractEmployee.
		int idLavoratore = documento.getIdriferimento2();
		Lavoratore lavoratore = Lavoratore.get(idLavoratore);
		String cf = lavoratore.getCf();
		String piva = getPiva(documento);
		Employee employee = extractEmployee(piva, cf);
		return employee;
	}

	protected static String getPiva(final Documento documento) {
		int idImpresa = documento.getIdriferimento3();
		Impresa impresa = Impresa.get(idImpresa);
		String piva = impresa.getPiva();
		return piva;
	}

	protected static Employer getEmployer(final Documento documento) {
		// Same company lookup as getPiva, then the VAT number is resolved to the server's
		// employer, which throws when none exists.
		int idImpresa = documento.getIdriferimento3();
		Impresa impresa = Impresa.get(idImpresa);
		String piva = impresa.getPiva();
		Employer employer = extractEmployer(piva);
		return employer;
	}
}
