/*
 * Synchronises the workers of one local company with the remote HR service in both directions,
 * logging progress to a diagnostic dialog's panel. Import first runs the person import, then
 * fetches the employees for the company's trimmed VAT number and maps each onto a local record,
 * collecting those already present for one message at the end. Export resolves the remote employer
 * and tenant from the VAT number and exports persons to get a tax-code-to-person-id map. It then
 * converts each in-force worker with a matched weekly schedule id and that person id, sends the
 * batch, and re-sends the records the server skipped as updates. Both public methods catch
 * exceptions and report them instead of propagating them.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.service;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiResponse;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Employee;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Employer;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.WeeklyHours;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper.EmployeeMapper;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.request.EmployeeClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiListResponse;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.EmployeeImportResult;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.swing.components.dialogs.Dialog_Diagnostica;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class EmployeeService extends BaseService {

	/**
	 * Stops before any work if the dialog fails validateDialog. A worker whose mapping throws is
	 * reported and skipped, so one bad record does not stop the rest of the payload.
	 */
	public static void importLavoratori(Dialog_Diagnostica dialog, Impresa impresa) {
		if (!validateDialog(dialog)) {
			Global.showError("Tentativo di eseguire importLavoratori con Dialog_Diagnostica non valido.");
			return;
		}
		PanelDiagnostica panel = dialog.getPanelCenter();
		try {

			// The person import runs before the API key and tax code are checked, so it still
			// happens when the employee import later stops on either check.
			PersonService.importPersone(dialog, impresa);

			String apiKey = getValidApiKey();
			if (apiKey == null) {
				Global.showError("Chiave API non configurata o non valida.");
				return;
			}

			// The company's VAT number is both the filter sent to the server and the value passed
			// to the mapper for each employee.
			String taxCode = safeTrim(impresa.getPiva());
			if (taxCode.isEmpty()) {
				Global.showError("L'impresa selezionata non ha un Codice Fiscale o Partita IVA valida." + Consts.NEW_LINE + "Impossibile importare i lavoratori: P.IVA / Codice Fiscale dell'impresa assente.");
				return;
			}

			ApiListResponse<Employee> result = EmployeeClient.importa(apiKey, taxCode);

			if (result == null) {
				Global.showError("EmployeeClient.importa ha restituito una risposta nulla per taxCode: " + taxCode + Consts.NEW_LINE + "Nessuna risposta ricevuta dal server per i lavoratori.");
				return;
			}

			if (result.isSuccess()) {
				Employee[] payload = result.getData();
				if (payload == null || payload.length == 0) {
					writeSafeInfo(panel, Consts.NEW_LINE + "Nessun lavoratore trovato sul server per l'impresa selezionata.");
					return;
				}

				List<Employee> existEmployees = new ArrayList<>();

				for (Employee employee : payload) {
					if (employee == null) {
						Global.showError("Elemento Employee nullo all'interno del payload. Ignorato.");
						continue;
					}

					try {
						// Mappa l'Employee remoto su un Subordinato locale (lavoratore)
						boolean exist = EmployeeMapper.toSubordinato(employee, taxCode);
						// A true result is treated as an already-present worker: it is kept for
						// the summary message instead of being logged as imported.
						if (!exist) {
							// Ids missing from the remote record are printed as N/D so the log
							// line can still be built.
							String empIdStr = (employee.getEmployeeId() != null) ? String.valueOf(employee.getEmployeeId()) : "N/D";
							String personIdStr = (employee.getPersonId() != null) ? String.valueOf(employee.getPersonId()) : "N/D";
							String employerIdStr = (employee.getEmployerId() != null) ? String.valueOf(employee.getEmployerId()) : "N/D";
							writeSafeInfo(panel, Consts.NEW_LINE + " - employeeId: " + empIdStr + ", personId: " + personIdStr + ", employerId: " + employerIdStr + " importato con successo!");
						} else {
							existEmployees.add(employee);
						}
					} catch (Exception exSingle) {
						Global.showError("Errore durante il salvataggio del lavoratore ID: " + employee.getEmployeeId() + Consts.NEW_LINE + exSingle.getMessage());
						writeSafeInfo(panel, Consts.NEW_LINE + " - ERRORE nell'importazione del lavoratore ID: " + employee.getEmployeeId());
					}
				}

				if (ListUtils.isNotEmpty(existEmployees)) {
					// All already-present workers are shown together in one message after the loop
					// rather than one prompt per worker.
					safeShowMessage(existEmployees, EmployeeMapper::showMessage);
				}
			} else {
				handleApiError(result.getError());
			}
		} catch (Exception e) {
			Global.showError("Si è verificato un errore critico imprevisto durante l'importazione dei lavoratori: " + e.getMessage());
		}
	}

	/**
	 * Unlike the import, it takes the panel through getSafePanel and does not reject an invalid
	 * dialog up front.
	 */
	public static void exportLavoratori(Dialog_Diagnostica dialog, Impresa impresa) {
		PanelDiagnostica panel = getSafePanel(dialog);
		try {
			String vatNumber = impresa.getPiva();
			if (vatNumber == null || vatNumber.trim().isEmpty()) {
				Global.showError("La P.IVA dell'impresa selezionata non è valorizzata.");
				return;
			}
			Employer employer = extractEmployer(vatNumber);
			int employerId = employer.getEmployerId();
			int tenantId = employer.getTenantId();
			// The exception is caught by this method's own catch and shown to the user, ending the
			// export before any person is exported.
			if (employerId <= 0) {
				throw new IllegalStateException("Impossibile recuperare un 'employer_id' valido per P.IVA: " + vatNumber);
			}

			logInfo(panel, "Avvio esportazione anagrafiche persone...");
			// The returned map, keyed by tax code, supplies the person ids that setEmployees
			// attaches to each employee; an empty map means no employee could be linked, so the
			// export stops here.
			Map<String, Integer> hashmapPersons = PersonService.exportPersone(dialog, tenantId, impresa);

			if (hashmapPersons.isEmpty()) {
				logError(panel, "Nessuna persona è stata elaborata con successo. Esportazione lavoratori annullata.");
				return;
			}

			// Otteniamo la chiave API valida
			String apiKey = getValidApiKey();

			// 2. Recupero dei lavoratori locali associati all'impresa
			List<Lavoratore> listLavoratori = impresa.getAllLavoratoriInForza();
			if (listLavoratori == null || listLavoratori.isEmpty()) {
				logWarning(panel, "Nessun lavoratore trovato per l'impresa " + impresa.getDenominazione());
				return;
			}

			// 3. Conversione dei lavoratori legacy in modelli DTO compatibili con il server remoto
			List<Employee> listEmployees = new ArrayList<>();
			int skippedCount = 0;

			logInfo(panel, " - Preparazione dipendenti: " + " (" + ")");
			String warningMessage = "";
			// Warnings for skipped workers are gathered into one string and logged once after the
			// loop; null entries are dropped without being counted as skipped.
			for (Lavoratore lavoratore : listLavoratori) {
				if (lavoratore == null) continue;

				Subordinato subordinato = lavoratore.getToSubordinato();
				if (subordinato == null) {
					warningMessage += "Lavoratore ignorato: dati subordinato non presenti." + Consts.NEW_LINE;
					skippedCount++;
					continue;
				}
				// Otteniamo la struttura dell'orario associata
				Profilolavoratore profiloLavoratore = lavoratore.getToProfilolavoratore();
				// A worker without a profile has no schedule and is handled like an unmatched one.
				Orario orario = (profiloLavoratore != null) ? profiloLavoratore.getToOrario() : null;
				WeeklyHours weeklyHours[] = extractWeeklyHours(vatNumber);
				// A value of 0 reaches the mapper when no remote schedule matches all seven days.
				int idWeeklyHours = getWeeklyHour(orario, weeklyHours);
				Employee employee = EmployeeMapper.toEmployee(subordinato, idWeeklyHours);
				if (employee == null) {
					warningMessage += "Errore durante il mapping del subordinato " + subordinato.getCognomeNome() + Consts.NEW_LINE;
					skippedCount++;
					continue;
				}

				// Fills in the employer, tenant and person ids; the worker is skipped when its tax
				// code has no person id in the exported map.
				boolean mapped = setEmployees(hashmapPersons, employerId, tenantId, lavoratore, employee);
				if (!mapped) {
					warningMessage += "Impossibile associare l'employee " + subordinato.getCognomeNome() + " (CF: " + lavoratore.getCf() + "): ID Persona non trovato nei dati esportati." + Consts.NEW_LINE;
					skippedCount++;
					continue;
				}

				listEmployees.add(employee);
			}
			if (StringUtils.isNotEmpty(warningMessage)) {
				logWarning(panel, warningMessage);
			}

			if (listEmployees.isEmpty()) {
				logError(panel, "Nessun lavoratore valido pronto per l'invio remoto.");
				return;
			}

			// 4. Chiamata API al server esterno
			logInfo(panel, "Invio di " + listEmployees.size() + " dipendente/i al server HR...");
			ApiResponse<EmployeeImportResult> result = EmployeeClient.esporta(apiKey, listEmployees);

			// 5. Elaborazione della risposta ricevuta
			List<Employee> insertedEmployees = new ArrayList<>();
			if (result != null && result.isSuccess() && result.getData() != null) {
				EmployeeImportResult importResult = result.getData();
				insertedEmployees = importResult.getEmployees();
				List<Employee> skippedEmployees = importResult.getSkippedEmployees();
				// A local employee matches a skipped one when person, employer and tenant ids are
				// all equal, and only those local copies are re-sent as updates.
				List<Employee> matchingEmployees = listEmployees.stream().filter(employee -> skippedEmployees.stream().anyMatch(skipped -> MathUtils.areEqual(skipped.getPersonId(), employee.getPersonId()) && MathUtils.areEqual(skipped.getEmployerId(), employee.getEmployerId()) && MathUtils.areEqual(skipped.getTenantId(), employee.getTenantId()))).collect(Collectors.toList());
				int aggiornati = updateExisting(apiKey, skippedEmployees, matchingEmployees, employees -> EmployeeClient.aggiorna(apiKey, employees));
				// Skipped records that were not updated stay counted as skipped: for example 5
				// skipped by the server with 3 updated adds 2 to skippedCount.
				skippedCount += skippedEmployees.size() - aggiornati;
				logInfo(panel, "Lavoratori aggiornati correttamente. Totale aggiornati: " + aggiornati);
			} else {
				// A null response, a failed one or one without data all land here; the summary
				// below still runs afterwards and then reports zero sent.
				String errMsg = (result != null && result.getError() != null) ? result.getError().getMessage() : "Risposta non valida dal server";
				logError(panel, "Errore dal server nell'esportazione dei lavoratori: " + errMsg);
			}

			// Log riepilogativo
			logInfo(panel, "Esportazione lavoratori completata con successo! (Inviati: " + insertedEmployees.size() + ", Saltati/Non validi: " + skippedCount + ")");

		} catch (Exception e) {
			Global.showError("Errore durante l'esportazione dei lavoratori: " + e.getMessage());
		}
	}

	/**
	 * Returns the id of the first remote weekly schedule whose hours equal the local schedule on
	 * every day from Monday to Sunday, skipping null entries. Returns 0 when the schedule or the
	 * list is null or nothing matches; for example a local week of 8,8,8,8,8,0,0 picks the first
	 * entry holding those same seven values.
	 */
	private static int getWeeklyHour(Orario orario, WeeklyHours weeklyHours[] ){
		int idWeeklyHours = 0;

		if (orario != null && weeklyHours != null) {
			for (WeeklyHours weeklyHour : weeklyHours) {
				if (weeklyHour != null) {
					boolean mon = MathUtils.areEqual(weeklyHour.getMon(), orario.getLun());
					boolean tue = MathUtils.areEqual(weeklyHour.getTue(), orario.getMar());
					boolean wed = MathUtils.areEqual(weeklyHour.getWed(), orario.getMer());
					boolean thu = MathUtils.areEqual(weeklyHour.getThu(), orario.getGio());
					boolean fri = MathUtils.areEqual(weeklyHour.getFri(), orario.getVen());
					boolean sat = MathUtils.areEqual(weeklyHour.getSat(), orario.getSab());
					boolean sun = MathUtils.areEqual(weeklyHour.getSun(), orario.getDom());
					if (mon && tue && wed && thu && fri && sat && sun) {
						idWeeklyHours = weeklyHour.getWeeklyHoursId();
						break;
					}
				}
			}
		}
		return idWeeklyHours;
	}


	/**
	 * Returns true only when every argument is non-null, the worker's tax code is not blank and
	 * its trimmed form is a key of the map. The person and tenant ids are set only in that case,
	 * while the employer id is set as soon as the null checks pass.
	 */
	private static boolean setEmployees(Map<String, Integer> hashmapPersons, int employerId, int tenantId, Lavoratore lavoratore, Employee employee) {

		if (hashmapPersons != null && lavoratore != null && employee != null) {
			employee.setEmployerId(employerId);
			// Recuperiamo l'ID della persona dalla mappa basandoci sul CF del lavoratore
			String taxCode = lavoratore.getCf();
			if (taxCode == null || taxCode.trim().isEmpty()) {
				return false;
			}
			// The lookup uses the trimmed tax code, so keys in the map must be trimmed to match.
			Integer personId = hashmapPersons.get(taxCode.trim());
			if (personId == null) {
				return false;
			}
			employee.setPersonId(personId);
			employee.setTenantId(tenantId);
			return true;
		}
		return false;
	}
}
