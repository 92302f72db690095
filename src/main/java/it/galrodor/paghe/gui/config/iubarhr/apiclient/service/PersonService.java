/*
 * Moves physical-person records between the local payroll data and the remote API in both
 * directions, writing progress to a diagnostics dialog panel and reporting errors through Global
 * popups. Import fetches the persons for a company's tax code and hands each one to PersonMapper
 * to store it locally. It writes a panel line for each newly created person and shows one summary
 * for those that already existed. Export builds Person objects from the company's workers in force
 * and sends them in one call. It returns a map from trimmed tax code to server person id for the
 * persons the server created or skipped. Both methods rely on BaseService helpers for the API key,
 * panel writes and error handling.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.service;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiResponse;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Person;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper.PersonMapper;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.request.PersonClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiListResponse;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.PersonImportResult;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.swing.components.dialogs.Dialog_Diagnostica;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PersonService extends BaseService {

    // --- METODI PUBBLICI ---

    public static void importPersone(Dialog_Diagnostica dialog, Impresa impresa) {
        // The dialog is checked first because its center panel receives the progress lines written
        // below.
        if (!validateDialog(dialog)) {
            Global.showError("Tentativo di eseguire importPersone con Dialog_Diagnostica non valido.");
            return;
        }
        PanelDiagnostica panel = dialog.getPanelCenter();

        try {
            // 1. Controllo della validità della ApiKey
            String apiKey = getValidApiKey();
            // A null key stops the import before any network call, and the only feedback is the
            // error popup; nothing is written to the panel.
            if (apiKey == null) {
                Global.showError("importPersone annullato: ApiKey non valida.");
                return;
            }

            // 2. Validazione impresa
            String taxCode = safeTrim(impresa.getPiva());
            // The trimmed P.IVA is the only key the server query uses, so a blank value means
            // there is nothing to ask for.
            if (taxCode.isEmpty()) {
                Global.showError("importPersone annullato: P.IVA / Codice Fiscale dell'impresa assente.");
                return;
            }

            // 3. Chiamata al client API
            ApiListResponse<Person> result = PersonClient.importa(apiKey, taxCode);
            if (result == null) {
                Global.showError("PersonClient.importa ha restituito una risposta nulla per taxCode: " + taxCode);
                return;
            }

            // 4. Valutazione della risposta
            if (result.isSuccess()) {
                Person[] payload = result.getData();

                // A missing or empty payload is a normal outcome, reported in the panel rather
                // than as an error.
                if (payload == null || payload.length == 0) {
                    writeSafeInfo(panel, Consts.NEW_LINE + "Nessuna persona fisica trovata sul server.");
                    return;
                }

                List<Person> existPersons = new ArrayList<>();
                for (Person person : payload) {
                    // Null entries are skipped one at a time, so a single bad element doesn't
                    // abort the rest of the list.
                    if (person == null) {
                        Global.showWarning("Elemento Person nullo all'interno del payload. Ignorato.");
                        continue;
                    }

                    // The per-person try keeps one failed save from stopping the loop. The failure
                    // is shown as a popup and also logged in the panel, so the panel still
                    // accounts for that tax code.
                    try {
                        // Il mapper restituisce true se la persona esiste già
                        boolean exist = PersonMapper.toPersonafisica(person);

                        if (!exist) {
                            String firstName = safeTrim(person.getFirstName());
                            String lastName = safeTrim(person.getLastName());
                            String cf = safeTrim(person.getTaxCode());

                            // Costruiamo un riepilogo umano leggibile per la GUI
                            String fullName = (firstName + " " + lastName).trim();
                            // Example: first name "Mario" and a blank last name give "Mario "
                            // before trim and "Mario" after it. If both names are blank the result
                            // is empty and the placeholder is used.
                            if (fullName.isEmpty()) {
                                fullName = "Persona senza nome";
                            }

                            writeSafeInfo(panel, Consts.NEW_LINE + " - " + fullName + " ("
                                    + (cf.isEmpty() ? "N/D" : cf) + ") importato con successo!");

                        } else {
                            // Traccia il fatto che la persona esistesse già a sistema locale
                            existPersons.add(person);
                        }

                    } catch (Exception exSingle) {
                        Global.showError("Errore durante il salvataggio della persona: " + person.getTaxCode() + Consts.NEW_LINE + exSingle.getMessage());
                        writeSafeInfo(panel, Consts.NEW_LINE + " - ERRORE nell'importazione della persona (" + person.getTaxCode() + ")");
                    }
                }

                // Persons already present get no line of their own. They are gathered and passed
                // together, once, after the loop to PersonMapper.showMessage through
                // safeShowMessage.
                if (ListUtils.isNotEmpty(existPersons)) {
                    safeShowMessage(existPersons, PersonMapper::showMessage);
                }
            } else {
                // Gestione degli errori API
                handleApiError(result.getError());
            }

        } catch (Exception e) {
            // This outer catch covers failures outside the per-person loop, such as the client
            // call itself.
            Global.showError("Errore imprevisto durante l'importazione delle persone fisiche: " + e.getMessage());
        }
    }

    /**
     * The returned map is never null: every early return and the catch path return the same map,
     * which may be empty.
     */
    public static Map<String, Integer> exportPersone(Dialog_Diagnostica dialog, int tenantId, Impresa impresa) {
        PanelDiagnostica panel = getSafePanel(dialog);
        Map<String, Integer> hashmapPersons = new HashMap<>();

        try {
            String apiKey = getValidApiKey();
            List<Lavoratore> listLavoratori = impresa.getAllLavoratoriInForza();

            if (listLavoratori == null || listLavoratori.isEmpty()) {
                logWarning(panel, "Nessun lavoratore da cui estrarre le anagrafiche persone.");
                return hashmapPersons;
            }

            List<Person> listPersons = new ArrayList<>();

            logInfo(panel, " - Preparazione anagrafiche:  ()");
            // Mapping problems are collected into one text and logged as a single warning after
            // the loop, instead of one warning per worker.
            String errorMessage = "";

            for (Lavoratore lavoratore : listLavoratori) {
                if (lavoratore == null) {
                    continue;
                }

                Personafisica personaFisica = lavoratore.getToPersonafisica();
                if (personaFisica == null) {
                    errorMessage +=  "Anagrafica Persona Fisica mancante per un lavoratore." + Consts.NEW_LINE;
                    continue;
                }

                Person person = PersonMapper.toPerson(personaFisica);
                if (person == null) {
                    errorMessage += "Errore durante il mapping della persona: " + personaFisica.getCognomeNome() + Consts.NEW_LINE;
                    continue;
                }
                // Each outgoing person is stamped with the caller's tenant id before it joins the
                // batch.
                person.setTenantId(tenantId);
                listPersons.add(person);
            }

            if (StringUtils.isNotEmpty(errorMessage)) {
                logWarning(panel, errorMessage);
            }

            if (listPersons.isEmpty()) {
                logWarning(panel, "Nessuna anagrafica persona valida estratta.");
                return hashmapPersons;
            }

            logInfo(panel, "Invio di " + listPersons.size() + " anagrafica/che persona...");

            // All valid persons go in one request; the result separates created persons from
            // skipped ones.
            ApiResponse<PersonImportResult> result = PersonClient.esporta(apiKey, listPersons);

            if (result != null && result.isSuccess() && result.getData() != null) {
                PersonImportResult importResult = result.getData();

                List<Person> importedPersons = importResult.getPersons();
                List<Person> skippedPersons = importResult.getSkippedPersons();

                // matchingPersons keeps the skipped persons whose tax code equals, by
                // StringUtils.areEqual, that of some person in the sent batch. This is a nested
                // scan, so its cost grows with batch size times skipped count.
                List<Person> matchingPersons = skippedPersons.stream()
                        .filter(skipped -> listPersons.stream()
                                .anyMatch(person -> StringUtils.areEqual(person.getTaxCode(), skipped.getTaxCode())))
                        .collect(Collectors.toList());

                // Both the full skipped list and the matched subset go to updateExisting, together
                // with a callback that sends a batch to PersonClient.aggiorna using the same key.
                updateExisting(apiKey, skippedPersons, matchingPersons, persons -> PersonClient.aggiorna(apiKey, persons));

                // Created persons are added first, then the matched skipped ones. Because put
                // overwrites, a tax code found in both lists ends up with the id from the skipped
                // entry.
                addPersons(hashmapPersons, importedPersons);
                addPersons(hashmapPersons, matchingPersons);

                logInfo(panel, "Persone elaborate correttamente. Totale mappate: " + hashmapPersons.size());
            } else {
                // If the response or its error is null, a fixed text replaces the server message;
                // this includes a success flag that comes with null data.
                String errMsg = result != null && result.getError() != null ? result.getError().getMessage() : "Risposta non valida dal server";
                logError(panel, "Errore dal server nell'esportazione delle persone: " + errMsg);
            }

        } catch (Exception e) {
            Global.showError("Errore durante l'esportazione delle persone: " + e.getMessage());
        }
        return hashmapPersons;
    }

    // --- METODI PRIVATI ---

    private static void addPersons(Map<String, Integer> hashmapPersons, List<Person> persons) {
        // A null map or a null list makes this a no-op.
        if (hashmapPersons == null || persons == null) {
            return;
        }

        for (Person person : persons) {
            if (person == null) {
                continue;
            }

            String taxCode = person.getTaxCode();
            Integer personId = person.getPersonId();

            // Entries without a non-blank tax code or a person id are dropped. Keys are trimmed,
            // so " X1 " and "X1" share one entry and the later person's id wins.
            if (taxCode != null && !taxCode.trim().isEmpty() && personId != null) {
                hashmapPersons.put(taxCode.trim(), personId);
            }
        }
    }

}
