/*
 * Transfers the weekly work schedules of one company between the local database and the remote
 * API. Import looks up the company locally by tax code and fetches its schedules.
 * WeeklyHoursMapper then stores each one against that company, and a panel line is written for
 * each new one. Export reads every local Orario of the company and converts each with the employer
 * id resolved from the company's P.IVA. It then sends them in one call along with the tax code.
 * Both methods return silently on an invalid dialog or a null API key and report other problems
 * with Global popups.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.service;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Employer;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.WeeklyHours;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper.WeeklyHoursMapper;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.request.WeeklyHoursClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiListResponse;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.swing.components.dialogs.Dialog_Diagnostica;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class WeeklyHoursService extends BaseService {

    // --- METODI PROTETTI ---

    protected static void importOrari(Dialog_Diagnostica dialog, String taxCode) {
        // Unlike PersonService.importPersone, an invalid dialog here ends the call with no popup.
        if (!validateDialog(dialog)) {
            return;
        }
        PanelDiagnostica panel = dialog.getPanelCenter();

        String cleanTaxCode = safeTrim(taxCode);
        // Trimming first means a tax code made only of spaces is rejected here, before any lookup
        // or network call.
        if (cleanTaxCode.isEmpty()) {
            Global.showError("importOrari annullato: taxCode non valido.");
            return;
        }

        try {
            String apiKey = getValidApiKey();
            if (apiKey == null) {
                return;
            }

            // The company must already exist locally because the mapper attaches each imported
            // schedule to it; if it is missing, nothing is fetched.
            Impresa impresa = Impresa.getForPiva(cleanTaxCode);
            if (impresa == null) {
                Global.showError("Nessuna Impresa trovata nel database locale per il codice fiscale: " + cleanTaxCode);
                return;
            }

            ApiListResponse<WeeklyHours> result = WeeklyHoursClient.importa(apiKey, cleanTaxCode);
            // A failed response gets only a generic popup, and the API error object is not read.
            if (result == null || !result.isSuccess()) {
                Global.showError("Impossibile importare orari per " + cleanTaxCode + ". Risposta non valida dal client.");
                return;
            }

            WeeklyHours[] payload = result.getData();
            // An empty payload ends the import without any panel message.
            if (payload == null || payload.length == 0) {
                return;
            }

            List<WeeklyHours> existWeeklyHours = new ArrayList<>();
            for (WeeklyHours weeklyHour : payload) {
                if (weeklyHour == null) {
                    continue;
                }
                try {
                    // A true result marks a schedule that already exists locally; only schedules
                    // the mapper creates get a panel line.
                    boolean exist = WeeklyHoursMapper.toOrario(weeklyHour, impresa);
                    if (!exist) {
                        writeSafeInfo(panel, "Orario importato con successo per " + cleanTaxCode + "!");
                    } else {
                        // Tieni traccia degli orari esistenti
                        existWeeklyHours.add(weeklyHour);
                    }

                } catch (Exception exOrario) {
                    // The exception is caught per schedule so the loop goes on; the popup names
                    // the tax code but not the exception message.
                    Global.showError("Errore durante il salvataggio del singolo orario per " + cleanTaxCode);
                }
            }

        } catch (Exception e) {
            Global.showError("Errore generico durante importOrari per taxCode: " + cleanTaxCode);
        }
    }

    protected static void exportOrari(Dialog_Diagnostica dialog, Impresa impresa) {
        if (!validateDialog(dialog)) {
            return;
        }

        // The company is checked here because its P.IVA and name are read below, including in the
        // catch message.
        if (impresa == null) {
            Global.showError("exportOrari annullato: oggetto Impresa nullo.");
            return;
        }

        PanelDiagnostica panel = dialog.getPanelCenter();

        try {
            String apiKey = getValidApiKey();
            if (apiKey == null) {
                return;
            }

            String taxCode = safeTrim(impresa.getPiva());
            if (taxCode.isEmpty()) {
                Global.showError("Impossibile esportare gli orari: P.IVA/CF vuoto per l'impresa " + impresa.getDenominazione());
                return;
            }

            List<Orario> listOrari = Orario.getAll(impresa);
            // Having no local schedules counts as an error here, while an empty import payload
            // does not.
            if (ListUtils.isEmpty(listOrari)) {
                Global.showError("Nessun orario presente nel DB da esportare per " + taxCode);
                return;
            }

            List<WeeklyHours> listWeeklyHours = new ArrayList<>();
            for (Orario orario : listOrari) {
                if (orario == null) {
                    continue;
                }

                try {
                    // The employer id is resolved inside the loop for each schedule, so a failed
                    // lookup is caught and reported with that Orario's object id.
                    int employerId = extractEmployerId(impresa);
                    WeeklyHours weeklyHour = WeeklyHoursMapper.toWeeklyHours(orario, employerId);
                    if (weeklyHour != null) {
                        listWeeklyHours.add(weeklyHour);
                    }
                } catch (Exception exOrario) {
                    Global.showError("Errore nella conversione dell'orario ID: " + orario.getObjectId() + Consts.NEW_LINE + exOrario.getMessage());
                }
            }

            // Nothing is sent when every conversion failed or returned null. The success line
            // follows whenever esporta returns without throwing.
            if (!listWeeklyHours.isEmpty()) {
                WeeklyHoursClient.esporta(apiKey, listWeeklyHours, taxCode);
                writeSafeInfo(panel, "Orari esportati con successo per " + taxCode + "!");
            }

        } catch (Exception e) {
            Global.showError("Errore durante l'esportazione degli orari per l'impresa: " + impresa.getDenominazione() + Consts.NEW_LINE + e.getMessage());
        }
    }

    // --- METODI PRIVATI ---

    private static int extractEmployerId(Impresa impresa) {
        // Looks up the remote Employer by the company's P.IVA through the BaseService helper and
        // returns that employer's id.
        String piva = impresa.getPiva();
        Employer employer = extractEmployer(piva);
        int employerId = employer.getEmployerId();
        return employerId;
    }

}
