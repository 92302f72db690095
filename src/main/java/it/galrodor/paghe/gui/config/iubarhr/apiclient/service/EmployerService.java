/*
 * Moves employers between the local company records and the remote HR service, logging progress to
 * a diagnostic dialog's panel. Import fetches employers with a null filter and maps each onto a
 * local company. For each one with a tax code it also imports its weekly schedules and sites, and
 * reports already-present employers together at the end. Export converts all active companies of
 * the session user, sends them as one batch, and re-sends the ones the server skipped as updates.
 * Only after a successful response does it export each company's schedules. Both public methods
 * catch exceptions and report them instead of propagating them.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.service;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiResponse;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Employer;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper.EmployerMapper;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.request.EmployerClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiListResponse;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.EmployerImportResult;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.swing.components.dialogs.Dialog_Diagnostica;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class EmployerService extends BaseService {

	/**
	 * A failure while handling one employer is reported and the loop moves on to the next.
	 */
	public static void importDatori(Dialog_Diagnostica dialog) {
		if (!validateDialog(dialog)) {
			Global.showError("Tentativo di eseguire importDatori con Dialog_Diagnostica non valido.");
			return;
		}

		PanelDiagnostica panel = dialog.getPanelCenter();
		try {
			String apiKey = getValidApiKey();
			if (apiKey == null) {
				Global.showError("Chiave API non configurata o non valida.");
				return;
			}

			EmployerClient employerClient = new EmployerClient();
			ApiListResponse<Employer> result = employerClient.importa(apiKey, null);

			if (result == null) {
				Global.showError("EmployerClient.importa ha restituito una risposta nullo.");
				Global.showError("Nessuna risposta ricevuta dal server remoto.");
				return;
			}

			if (result.isSuccess()) {
				Employer[] payload = result.getData();
				if (payload == null || payload.length == 0) {
					writeSafeInfo(panel, "Nessun datore di lavoro da importare trovato sul server.");
					return;
				}

				List<Employer> existEmployers = new ArrayList<>();

				for (Employer employer : payload) {
					if (employer == null) {
						Global.showError("Elemento Employer nullo all'interno del payload. Ignorato.");
						continue;
					}

					// Trimmed before the try so the catch block can still name the employer in its
					// messages.
					String taxCode = safeTrim(employer.getTaxCode());
					String name = safeTrim(employer.getName());

					try {
						// Mappa direttamente sull'entità Impresa
						boolean exist = EmployerMapper.toImpresa(employer);
						if (!exist) {
							writeSafeInfo(panel, Consts.NEW_LINE + " - " + name + " (" + taxCode + ") importato con successo!");
						} else {
							existEmployers.add(employer);
						}

						// Importa gli orari di lavoro e le sedi associati all'azienda
						if (!taxCode.isEmpty()) {
							WeeklyHoursService.importOrari(dialog, taxCode);
							handleSedi(dialog, taxCode);
						} else {
							Global.showError("Impossibile importare orari e sedi: TaxCode assente per l'employer " + name);
						}

					} catch (Exception exElement) {
						Global.showError("Errore durante l'elaborazione del datore: " + name + " (" + taxCode + ")");
						writeSafeInfo(panel, Consts.NEW_LINE + " - ERRORE nell'importazione di " + name + " (" + taxCode + ")");
					}
				}
				if (ListUtils.isNotEmpty(existEmployers)) {
					// Already-present employers are listed in one message after the loop rather
					// than one prompt each.
					safeShowMessage(existEmployers, EmployerMapper::showMessage);
				}

			} else {
				handleApiError(result.getError());
			}
		} catch (Exception e) {
			// Unlike the export, this message does not include the exception's text.
			Global.showError("Si è verificato un errore critico imprevisto durante l'importazione dei datori di lavoro");
		}
	}

	/**
	 * Returns silently if the dialog fails validation, and prints to standard output rather than
	 * showing an error when there is no session user.
	 */
	public static void exportDatori(Dialog_Diagnostica dialog) {
		if (!validateDialog(dialog)) {
			return;
		}

		PanelDiagnostica panel = dialog.getPanelCenter();

		try {
			// Prepariamo la chiave API
			String apiKey = getValidApiKey();
			if (apiKey == null) {
				Global.showError("Chiave API non configurata o non valida.");
				return;
			}

			if (Global.session == null || Global.session.getUtente() == null) {
				System.out.println("Sessione utente PO non valida o scaduta.");
				return;
			}

			// Otteniamo tutte le imprese attive dal DB locale
			List<Impresa> listImprese = Impresa.getAllAttive(Global.session.getUtente());
			if (ListUtils.isEmpty(listImprese)) {
				writeSafeInfo(panel, "Nessuna impresa trovata nel DB per l'esportazione.");
				return;
			}

			// Prepariamo la lista di Employer per l'API remota
			List<Employer> listEmployers = new ArrayList<>();
			for (Impresa impresa : listImprese) {
				if (impresa == null) continue;
				try {
					// Only conversions that return a non-null employer are added and logged; a
					// null result is dropped without a message, while a thrown exception is shown
					// with the company's object id.
					Employer employer = EmployerMapper.toEmployer(impresa);
					if (employer != null) { listEmployers.add(employer); 
					String denom = safeTrim(impresa.getDenominazione());
					String piva = safeTrim(impresa.getPiva());
					writeSafeInfo(panel, Consts.NEW_LINE + " - Esportazione di " + denom + " (" + piva + ")"); }
				} catch (Exception exSingle) {
					Global.showError("Errore durante la conversione dell'impresa id: " + impresa.getObjectId());
				}
			}
			if (listEmployers.isEmpty()) {
				writeSafeInfo(panel, "Nessun datore di lavoro convertito con successo. Esportazione annullata.");
				return;
			}

			// Inviamo la lista al server esterno
			EmployerClient employerClient = new EmployerClient();
			ApiResponse<EmployerImportResult> result = employerClient.esporta(apiKey, listEmployers);

			List<Employer> insertedEmployers = new ArrayList<>();
			if (result != null && result.isSuccess() && result.getData() != null) {
				EmployerImportResult importResult = result.getData();
				insertedEmployers = importResult.getEmployers();
				List<Employer> skippedEmployers = importResult.getSkippedEmployers();
				// Local employers are paired with skipped ones by tax code alone, and those local
				// copies are sent through EmployerClient.aggiorna.
				List<Employer> matchingEmployers = listEmployers.stream().filter(employer -> skippedEmployers.stream().anyMatch(skipped -> StringUtils.areEqual(skipped.getTaxCode(), employer.getTaxCode()))).collect(Collectors.toList());
				int aggiornati = updateExisting(apiKey, skippedEmployers, matchingEmployers, employers -> EmployerClient.aggiorna(apiKey, employers));
				writeSafeInfo(panel, "Datori di lavoro aggiornati correttamente. Totale aggiornati: " + aggiornati);
				if (ListUtils.isNotEmpty(insertedEmployers)) {
					writeSafeInfo(panel, insertedEmployers.size() + " Datori di lavoro esportati con successo!");
				}
				// Esporta gli orari di lavoro per ciascuna impresa
				for (Impresa impresa : listImprese) {
					if (impresa == null) continue;
					try {
						WeeklyHoursService.exportOrari(dialog, impresa);
					} catch (Exception exOrari) {
						Global.showError("Errore durante l'esportazione degli orari per l'impresa: " + impresa.getDenominazione() + Consts.NEW_LINE + exOrari.getMessage());
					}
				}

			} else {
				// Gestione in caso di errore API o risposta nulla
				String errMsg = (result != null && result.getError() != null) ? result.getError().getMessage() : "Risposta non valida dal server";
				Global.showError("Errore dal server nell'esportazione dei datori di lavoro: " + errMsg);
			}

		} catch (Exception e) {
			Global.showError("Errore durante l'esportazione dei datori di lavoro: " + e.getMessage());
		}
	}

}
