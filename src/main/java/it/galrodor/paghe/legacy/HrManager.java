/*
 * Connects the local payroll records with a remote HR service reached through HrClient. Outbound,
 * it posts companies, workers, documents and a monthly statistics JSON. Inbound, it reads workers
 * and attendance justifications (giustificativi). Exports that belong to a company or worker first
 * post that company or worker, and stop there if that step fails. Imported justifications are
 * matched to a local Tipoassenza, a contract maggiorazione or a Presenza row, and each write is
 * committed on its own with CayennePoConnection.myCommit. Progress goes through the write*
 * helpers, which log and, when a panel was given, also show each message there.
 */
package it.galrodor.paghe.legacy;

import it.galrodor.desktop.api.json.JsonUtils;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.assenze.Assenze;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.main.TimeIntervalPagheDettaglio;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionerateo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.model.hr.legacy.HrClient;
import it.galrodor.paghe.model.hr.legacy.HrGiustificativo;
import it.galrodor.paghe.model.hr.legacy.HrJsonApiResponse;
import it.galrodor.paghe.model.hr.legacy.HrLavoratore;
import it.galrodor.paghe.model.hr.legacy.JsonBModel;
import it.galrodor.paghe.model.hr.legacy.TipoGiustificativo;
import it.galrodor.paghe.reporting.html2pdf.impresa.RateiAnalitici;
import it.galrodor.paghe.reporting.html2pdf.impresa.RowRateiAnaliticiDett;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.beans.Config;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.types.Month;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Each instance owns one HrClient, so every remote call it makes uses the credentials passed to
 * the constructor.
 */
public class HrManager {

	private static Logger LOGGER = Logger.getLogger(HrManager.class.getName());

	/**
	 * May be null. The write* helpers then only log.
	 */
	private PanelDiagnostica panelDiag = null;
	/**
	 * Built in the constructor before anything else runs, and used by every remote method below.
	 */
	private HrClient client = null;

	/**
	 * A failed credential check is only reported as an error; construction still completes, and
	 * later calls use the same client. Callers that must stop on bad credentials have to call
	 * checkCredentials themselves.
	 */
	public HrManager(PanelDiagnostica panelDiag, String username, String password, boolean skipCheck) {
		// Assigned first so that the opening writeInfo already reaches the panel.
		this.panelDiag = panelDiag;
		writeInfo("Avvio operazione in corso...");
		this.client = new HrClient(username, password);
		// Passing skipCheck as true skips the extra remote round trip at construction.
		if (!skipCheck) {
			writeInfo("Verifica delle credenziali...");
			if (!checkCredentials()) {
				writeError("Credenziali errate. Verificare la configurazione");
			} else {
				writeSuccess("Credenziali corrette");
			}
		}
	}

	/**
	 * Returns the client's answer as is; the constructor calls it only when skipCheck is false.
	 */
	public boolean checkCredentials() {
		return client.checkCredentials();
	}

	/**
	 * Posts the company once, then each worker in list order, stopping at the first worker whose
	 * export returns false. If the company post fails, nothing else happens and only its error is
	 * shown. For example, with 5 subordinates where the third fails, lavEsportati ends at 2 and
	 * the closing error reports 2 against 5. A null or empty list produces only a warning, after
	 * the company has already been posted.
	 */
	public void exportLavoratori(Impresa impresa, List<Subordinato> subordinati) {

		boolean bImpresa = exportImpresa(impresa);
		if (bImpresa) {

			if (!ListUtils.isEmpty(subordinati)) {

				int lavDaEsportare = subordinati.size();
				writeInfo("Lavoratori da esportare: " + lavDaEsportare);
				int lavEsportati = 0;
				for (Subordinato sub : subordinati) {
					// The Subordinato is turned into its Lavoratore, so the private overload
					// taking a Lavoratore handles it rather than the public one.
					Lavoratore lav = sub.getToLavoratore();
					boolean bLav = exportLavoratore(lav);
					if (!bLav) {
						// The remaining workers are not attempted, which is why the count can end
						// below the total.
						break;
					}
					lavEsportati++;
				}

				if (lavEsportati == lavDaEsportare) {
					writeSuccess("Operazione terminata con successo. Esportati " + lavEsportati + " lavoratori");
				} else {
					writeError("Operazione terminata. Esportati " + lavEsportati + " lavoratori, mentre i lavoratori da esportare sono " + lavDaEsportare + ". Verificare la diagnostica completa");
				}

			} else {
				writeWarning("Nessun lavoratore da esportare");
			}

		} 
	}

	/**
	 * Public entry for one position. It posts the position's company first and does not try the
	 * worker when that post fails.
	 */
	public boolean exportLavoratore(Posizionelavoratore posLav) {
		boolean bResponseOk = false;
		Impresa impresa = posLav.getToImpresa();
		boolean bImpresa = exportImpresa(impresa);
		if (bImpresa) { 
			bResponseOk = exportLavoratore(posLav.getToLavoratore());
		}
		return bResponseOk;
	}

	/**
	 * Shows the server message as success or error according to isOk, and returns isOk. Every
	 * export that needs the company calls this first, so the company is posted again on each such
	 * call.
	 */
	private boolean exportImpresa(Impresa impresa) {
		boolean bResponseOk = false;
		HrJsonApiResponse response = client.postImpresa(impresa);
		String message = response.getMessage();
		bResponseOk = response.isOk();
		if (bResponseOk) {
			writeSuccess(message);
		} else {
			writeError(message);
		}
		return bResponseOk;
	}

	/**
	 * The returned flag does not come from a server response; it is decided locally. A
	 * non-subordinate worker gives true, as does a subordinate with an Orario. A subordinate
	 * without one gives true only when intermittent. HrManagerGui.postLavoratore is called in
	 * every branch, whatever the flag.
	 */
	private boolean exportLavoratore(Lavoratore lav) {
		boolean bResponseOk = false;
		boolean bContinue = false;
		if (lav.isSubordinato()) {
			Orario orario = Orario.get(lav);
			if (orario == null) {
				bContinue = lav.getToSubordinato().isIntermittente(); // Uno verticale senza orario risulta intermittente
			} else {
				bContinue = true;
			}
		} else {
			bContinue = true;
		}
		HrManagerGui.postLavoratore(lav);
		bResponseOk = bContinue;
		return bResponseOk;
	}

	/**
	 * A null company is a silent no-op. For each remote worker, a local Personafisica is created
	 * only when none exists with the same codice fiscale. Each creation is committed separately,
	 * so one failed commit does not undo earlier ones. The closing message reports the counts;
	 * failed commits show only as the gap. For example, 4 received, 1 already present and 1 failed
	 * commit give importati 2 and saltati 1.
	 */
	public void importLavoratori(Impresa impresa) {
		if (impresa != null) {
			writeInfo("Importazione lavoratori per " + impresa.getDenominazione() + " (" + impresa.getPivaOCf() + ")");
			HrJsonApiResponse response = client.getLavoratori(impresa);
			String message = response.getMessage();
			boolean bResponseOk = response.isOk();
			// The data is read before the status check but is used only on the ok branch.
			List<JsonBModel> jsonLavoratori = response.getData(HrLavoratore.class);
			if (bResponseOk) {
				if (ListUtils.isEmpty(jsonLavoratori)) {
					writeInfo("Nessun lavoratore da importare");
				} else {
					int lavDaImportare = jsonLavoratori.size();
					int lavImportati = 0;
					int lavSkipped = 0;
					for (JsonBModel jsonLavoratore : jsonLavoratori) {
						// Relies on getData(HrLavoratore.class) returning HrLavoratore instances;
						// any other element type fails this cast.
						HrLavoratore hrLav = (HrLavoratore) jsonLavoratore; 
						String cf = hrLav.persona_fisica.codice_fiscale;
						String cognome = hrLav.persona_fisica.cognome;
						String nome = hrLav.persona_fisica.nome;
						String prefix = cognome + " "+ nome + " ("+ cf + ")";
						// Looking up by codice fiscale is the only duplicate check. Name
						// differences on an existing record are not updated.
						Personafisica pf = Personafisica.get(cf);
						if (pf == null) {
							pf = Personafisica.create(cf, false);
							pf.setCognome(cognome);
							pf.setNome(nome);
							// Commits just the newly created person with its surname and name.
							boolean b = CayennePoConnection.myCommit(0);
							if (b) { 
								lavImportati++;
								writeInfo(prefix + " - importazione riuscita");
							} else {
								writeError(prefix + " - importazione non riuscita");
							}
						} else {
							lavSkipped++;
							writeWarning(prefix + " - saltato: già presente in anagrafica");
						}
					}
					writeSuccess("Operazione terminata con successo. Lavoratori da importare " + lavDaImportare + " - importati " + lavImportati + " - saltati " + lavSkipped);
				}
			} else {
				writeError(message);
			}
		}
	}

	/**
	 * Fetches justifications for the position's reference month and year. It then checks every
	 * code before writing anything. If any code cannot be matched for this contract detail,
	 * nothing is stored and each unmatched code is listed once. Otherwise it stores them and
	 * compares the stored count with the number received.
	 */
	public void importGiustificativi(Posizionesubordinato posSub) {
		Subordinato sub = posSub.getToSubordinato();

		writeInfo("Importazione giustificativi per " + sub.getCognomeNome() + " (" + sub.getCf() + ")");

		// The month goes to the client as a short, taken from the position's Meseriferimento.
		HrJsonApiResponse response = client.getGiustificativi(sub, posSub.getMeseriferimento().shortValue(), posSub.getAnnoriferimento());
		String message = response.getMessage();
		boolean bResponseOk = response.isOk();
		List<JsonBModel> jsonGiustificativi = response.getData(HrGiustificativo.class);
		if (bResponseOk) {
			if (ListUtils.isEmpty(jsonGiustificativi)) {
				writeInfo("Nessun giustificativo da importare");
			} else {
				writeInfo("Verifico corrispondenza tra giustificativi da importare e quelli presenti nelle tabelle di Paghe Open...");
				// Validating first means an unmatched code blocks the whole import. Individual
				// write failures in storeGiustificativi can still leave a partial import.
				Set<String> errorsSet = checkGiustificativi(posSub, jsonGiustificativi);
				if (!errorsSet.isEmpty()) { 
					Integer idContrattoDettaglio = sub.getToContrattodettaglio().getIdcontrattodettaglio();
					writeError("i seguenti giustificativi non sono abbinabili al dettaglio contrattuale "+idContrattoDettaglio);
					for (String string : errorsSet) {
						writeError(string);
					}
				} else {
					int giustDaImportare = jsonGiustificativi.size();
					writeInfo("Giustificativi da importare: " + giustDaImportare);
					int giustImportati = storeGiustificativi(posSub, jsonGiustificativi);
					if (giustImportati == giustDaImportare) {
						writeInfo("Operazione terminata con successo. Importati " + giustImportati + " giustificativi");
					} else {
						writeError("Operazione terminata con errori. Importati " + giustImportati + " giustificativi, mentre i giustificativi da importare sono " + giustDaImportare + ". Verificare la diagnostica completa");
					}
				}
			}
		} else {
			writeError(message);
		}
	}

	/**
	 * Works in two phases. First it groups the records by day and type. Then, for each day, it
	 * writes the ordinary and smart-working hours and walks every type to count it or to write an
	 * absence or maggiorazione. A code that fits no category throws a RuntimeException, which ends
	 * the loop; commits made for earlier days and types stay in place. Returns the number of
	 * day-and-type entries saved.
	 */
	private int storeGiustificativi(Posizionesubordinato posSub, List<JsonBModel> jsonGiustificativi) {
		int giustEsportati = 0;
		// May be null. The hour comparison further down is then skipped.
		Orario orario = Orario.get(posSub.getToLavoratore());
		// Every absence created here is attached to this first dato retributivo of the position.
		Datoretributivo datoRetrib = posSub.getFirstDatoRetributivo();
		Lavoratore lav = posSub.getToLavoratore();
		// Bisogna prima raggruppare gli orari lavorati per giorno (LVN, STR ecc.) e poi salvarli, altrimenti il conteggio delle ore in Presenza viene reiterato
		Map<Date, Map<String, BigDecimal>> mapGiorni = new HashMap<Date, Map<String, BigDecimal>>();
		for (JsonBModel jsonGius : jsonGiustificativi) {
			HrGiustificativo hrGiust = (HrGiustificativo) jsonGius;
			// Removing the time lets records for the same day with different times land in the
			// same bucket.
			Date dataGiust = DateUtils.clearTime(hrGiust.data);
			Map<String, BigDecimal> mapGiorno = mapGiorni.get(dataGiust);
			if (mapGiorno == null) {
				mapGiorno = new HashMap<String, BigDecimal>();
			}
			String giustificativoId = hrGiust.tipo_giustificativo_id;
			BigDecimal ore = hrGiust.ore;
			// Within a day each type keeps one value, so a second record of the same type on the
			// same date replaces the first one's hours.
			mapGiorno.put(giustificativoId, ore);
			mapGiorni.put(dataGiust, mapGiorno);
		}
		// A questo punto ho una struttura (mapGiorni) indicizzata per giorno che indica, per ogni tipo giustificativo, le ore di cui è stato modificato il valore iniziale
		for (Map.Entry<Date, Map<String, BigDecimal>> entry : mapGiorni.entrySet()) {
			Date dataGiust = entry.getKey();
			Map<String, BigDecimal> mapGiorno = entry.getValue();
			boolean bSaved = false;
			// Inizio prima dagli orari di lavoro normale (ordinario + supplementare) e agile
			BigDecimal oreLavOrd = mapGiorno.get("LOR");
			BigDecimal oreLavSupp = mapGiorno.get("LVS");
			BigDecimal oreLavAgile = mapGiorno.get("AGL");
			// LOR and LVS are written as a single ordinary-hours value. For example, LOR 6 and LVS
			// 2 on one day give one write of 8 hours.
			boolean bSavedOrd = saveLavOrdinario(lav, dataGiust, MathUtils.sumWithNull(oreLavOrd, oreLavSupp));
			// The ordinary and smart-working results are kept apart, and the inner loop uses them
			// to decide whether those entries count as imported.
			boolean bSavedAgile = saveLavAgile(lav, dataGiust, oreLavAgile);
			// Each type on the day is counted separately. LOR, LVS and AGL were already written
			// above, so here they take the result of that save.
			for (Map.Entry<String, BigDecimal> entry2 : mapGiorno.entrySet()) {
				String giustificativoId = entry2.getKey();
				BigDecimal ore = entry2.getValue();
				String prefix = "Importazione giustificativo (" + giustificativoId + ") " + DateUtils.date2String(dataGiust, "dd/MM/yyyy") + " con " + ore + " ore ";

				// Controllo se le ore indicate nel giustificativo corrispondono con quelle indicate in PO
				BigDecimal orePo = orario != null ? orario.getOreGiorno(DateUtils.date2Calendar(dataGiust)) : null;
				if (orePo != null && orePo.compareTo(ore) != 0) {
					writeWarning("Attenzione: l'orario di lavoro (" + ore + ") non corrisponde a quello in Paghe Open (" + orePo + ")");
				}

				// Both lookups run for every code. When both match, the INPS-event match wins
				// because it is tested first.
				Tipoassenza tipoAssenza = Tipoassenza.getForInpsEvento(giustificativoId);
				Tipoassenza tipoAssenza2 = Tipoassenza.getForCausale(giustificativoId);
				if (tipoAssenza != null) {
					// Creates a one-day absence, from dataGiust to dataGiust. The hours are set
					// afterwards and then committed.
					Assenza assenza = Assenza.create(datoRetrib, tipoAssenza, dataGiust, dataGiust, null, null);
					assenza.setOretot(ore);
					bSaved = CayennePoConnection.myCommit(0);
				} else if (tipoAssenza2 != null) {
					Assenza assenza = Assenza.create(datoRetrib, tipoAssenza2, dataGiust, dataGiust, null, null);
					assenza.setOretot(ore);
					bSaved = CayennePoConnection.myCommit(0);
				} else if (TipoGiustificativo.isMaggiorazione(giustificativoId)) {
					Short idMaggiorazione = getIdMaggiorazioneEuristico(posSub, giustificativoId);
					bSaved = saveMaggiorazione(lav, dataGiust, ore, idMaggiorazione);
				} else if (TipoGiustificativo.isPresenza(giustificativoId)) {
					// Only the exact strings STR and STRN count as overtime; the LOR, LVS and AGL
					// test below ignores case.
					if (isStraordinarioGestitoDaPagheOpen(giustificativoId)) {
						// Gli straordinari sono gestiti come Maggiorazioni
						Short idStraordinario = getIdStraordinarioEuristico(posSub, giustificativoId);
						bSaved = saveMaggiorazione(lav, dataGiust, ore, idStraordinario);
					} else if (giustificativoId.equalsIgnoreCase("LOR")
							|| giustificativoId.equalsIgnoreCase("LVS") 
							|| giustificativoId.equalsIgnoreCase("AGL")) {
						bSaved = giustificativoId.equalsIgnoreCase("AGL") ? bSavedAgile : bSavedOrd;
					}
				} else {
					// In the importGiustificativi path, such codes already fail
					// checkGiustificativi, which stops the import before this method runs.
					String errorMsg = "Giustificativo non categorizzato: '" + giustificativoId + "'";
					LOGGER.severe(errorMsg);
					throw new RuntimeException(errorMsg);
				}
				// Counting is per day-and-type entry, and each result is reported with the code,
				// date and hours.
				if (bSaved) {
					giustEsportati++;
					writeSuccess(prefix + "completata con successo");
				} else {
					writeError(prefix + "non riuscita");
				}
			}
		}
		return giustEsportati;
	}

	/**
	 * True only for the exact, case-sensitive codes STR and STRN.
	 */
	private boolean isStraordinarioGestitoDaPagheOpen(String tipoGiustificativoId) {
		if (!tipoGiustificativoId.equals("STR") && !tipoGiustificativoId.equals("STRN")) {
			return false;
		}
		return true;
	}

	/**
	 * Follows the same dispatch as storeGiustificativi but writes nothing. It returns each code
	 * that would fail. For example, records LVN, LVN and XYZ, with no night maggiorazione on the
	 * contract, yield the set {LVN, XYZ}. Presence codes other than STR, STRN, LOR, LVS and AGL
	 * are errors here, and these string tests are case-sensitive.
	 */
	private Set<String> checkGiustificativi(Posizionesubordinato posSub, List<JsonBModel> jsonGiustificativi) {
		Set<String> errorsSet = new HashSet<String>();
		for (JsonBModel jsonGius : jsonGiustificativi) {
			HrGiustificativo hrGiust = (HrGiustificativo) jsonGius;
			String tipoGiustId = hrGiust.tipo_giustificativo_id;
			Tipoassenza tipoAssInps = Tipoassenza.getForInpsEvento(tipoGiustId);
			Tipoassenza tipoAssCausale = Tipoassenza.getForCausale(tipoGiustId);
			if (tipoAssInps != null || tipoAssCausale != null) {
				continue;
			} else if (TipoGiustificativo.isMaggiorazione(tipoGiustId)) {
				Short idMaggiorazione = getIdMaggiorazioneEuristico(posSub, tipoGiustId);
				if (idMaggiorazione == null) {
					errorsSet.add(tipoGiustId);
				}
			} else if (TipoGiustificativo.isPresenza(tipoGiustId)) {
				if (isStraordinarioGestitoDaPagheOpen(tipoGiustId)) {
					// Gli straordinari sono gestiti come Maggiorazioni
					Short idStraordinario = getIdStraordinarioEuristico(posSub, tipoGiustId);
					if (idStraordinario == null) {
						errorsSet.add(tipoGiustId);
					}
				} else if (tipoGiustId.equals("LOR")
						|| tipoGiustId.equals("LVS") 
						|| tipoGiustId.equals("AGL")) {
					continue;
				} else {
					errorsSet.add(tipoGiustId);
				}
			} else {
				errorsSet.add(tipoGiustId);
			}
		}
		return errorsSet;
	}

	private boolean saveLavOrdinario(Lavoratore lav, Date data, BigDecimal ore) {
		return saveMaggiorazione(lav, data, ore, Conversion.toShort(-1)); // idmaggiorazione -1 indica le ore lavorate ordinarie
	}

	private boolean saveLavAgile(Lavoratore lav, Date data, BigDecimal ore) {
		return saveMaggiorazione(lav, data, ore, Conversion.toShort(-2)); // idmaggiorazione -2 indica le ore agili
	}

	/**
	 * Returns false without touching anything when the worker, date or hours are null, or when
	 * Presenza.getFromEuristico returns no row. Otherwise it sets the hours on the returned row
	 * and returns the commit result. An AGL value missing for a day therefore gives false with no
	 * write.
	 */
	private boolean saveMaggiorazione(Lavoratore lav, Date data, BigDecimal ore, Short idMaggiorazione) { 
		boolean b = false;
		if (lav != null && data != null && ore != null) {
			Subordinato sub = lav.getToSubordinato();
			Presenza presenza = Presenza.getFromEuristico(sub, data, idMaggiorazione);
			if (presenza != null) {
				presenza.setOre(ore);
				b = CayennePoConnection.myCommit(0);
			}
		}
		return b;
	}

	/**
	 * Runs the local worker step first; when that returns false, no document is sent. An
	 * IOException from the upload is logged and shown, and the method returns false.
	 */
	public boolean exportDocLav(File file, int idTipoFoglio, Lavoratore lav, int anno, int mese) {
		boolean bResponseOk = false;
		try {
			if (exportLavoratore(lav)) {
				HrJsonApiResponse responseDoc = client.postDocLav(file, idTipoFoglio, lav, anno, mese);
				String messageDoc = responseDoc.getMessage();
				bResponseOk = responseDoc.isOk();
				if (bResponseOk) {
					writeSuccess(messageDoc);
				} else {
					writeError(messageDoc);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			writeException("Errore", e);
		}
		return bResponseOk;
	}

	/**
	 * Same as the full overload, with null metadata.
	 */
	public boolean exportDocImpresa(File file, int idTipoFoglio, Impresa impresa, int anno, int mese) {
		return exportDocImpresa(file, idTipoFoglio, impresa, anno, mese, null);
	}

	/**
	 * Posts the company before the document; a failed company post returns false without
	 * uploading. An IOException is caught and gives false.
	 */
	public boolean exportDocImpresa(File file, int idTipoFoglio, Impresa impresa, int anno, int mese, JsonObject metadata) {
		boolean bResponseOk = false;
		try {
			if (exportImpresa(impresa)) {
				HrJsonApiResponse responseDoc = client.postDocImpresa(file, idTipoFoglio, impresa, anno, mese, metadata);
				String messageDoc = responseDoc.getMessage();
				bResponseOk = responseDoc.isOk();
				if (bResponseOk) {
					writeSuccess(messageDoc);
				} else {
					writeError(messageDoc);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			writeException("Errore", e);
		}
		return bResponseOk;
	}

	/**
	 * Builds and posts a statistics JSON for two months. The first is the month of the position's
	 * last dato retributivo day (precedente); the second is the following month (corrente). The
	 * shape is {lavoratore:{cf}, impresa:{piva}, mesi:[corrente, precedente]}. For a para position
	 * each month carries only retrib. Otherwise both months add presenze and assenze, and
	 * precedente also adds tfr, differita and ratei.
	 */
	public boolean exportDatiLav(Posizionelavoratore posLav) {
		boolean bResponseOk = false;
		Impresa impresa = posLav.getToImpresa();
		Lavoratore lav = posLav.getToLavoratore();
		String cf = lav.getCf();
		String piva = impresa.getPiva();
		Calendar calPrecedente = posLav.getLastDayCalFromDatoretrib();
		// Calendar months start at 0, hence the +1. A December position gives mese 12, and the
		// corrente month becomes 1 of the following year.
		int anno = calPrecedente.get(Calendar.YEAR);
		int mese = calPrecedente.get(Calendar.MONTH) + 1;
		Calendar calCorrente = DateUtils.getFirstDayOfTheNextMonth(calPrecedente);
		int annoCorrente = calCorrente.get(Calendar.YEAR);
		int meseCorrente = calCorrente.get(Calendar.MONTH) + 1;
		// The precedente JSON entry carries the position's reference year and month as strings,
		// while the counts below use the calendar values anno and mese.
		String annoPrecedente = String.valueOf(posLav.getAnnoriferimento());
		String mesePrecedente = Conversion.toString(posLav.getMeseriferimento());

		// Forecast net pay for the corrente month; see calcolaRetribPrevista.
		BigDecimal retribCorrentePrevista = calcolaRetribPrevista(posLav, meseCorrente, annoCorrente);
		// --- RETRIB PRECEDENTE -- inizio ---
		Cedolino cedolinoPaga = posLav.getToCedolinoMensile();
		Cedolino cedolinoPaga2 = posLav.getToFoglioUltramensile();
		Cedolino cedolinoPaga3 = posLav.getToFoglioTfr();
		BigDecimal netto1 = null;
		if (cedolinoPaga != null) {
			netto1 = cedolinoPaga.getTotaleretribnetta();
		}
		BigDecimal netto2 = null;
		if (cedolinoPaga2 != null) {
			netto2 = cedolinoPaga2.getTotaleretribnetta();
		}
		BigDecimal netto3 = null;
		if (cedolinoPaga3 != null) {
			netto3 = cedolinoPaga3.getTotaleretribnetta();
		}
		// Previous net pay is the monthly payslip plus the ultramensile sheet plus the TFR sheet,
		// each passed as null when that sheet does not exist.
		BigDecimal retribPrecedenteNetta = MathUtils.sumWithNull(netto1, netto2, netto3);

		JsonObjectBuilder jsonObjPiva = JsonBuilderNullable.createObjectBuilder().add("piva", piva).toJsonBuilder();
		JsonObjectBuilder jsonObjCf = Json.createObjectBuilder().add("cf", cf);
		JsonObjectBuilder jsonRetribCorrente = JsonBuilderNullable.createObjectBuilder().add("prevista", retribCorrentePrevista).toJsonBuilder();
		JsonObjectBuilder jsonRetribPrecedente = JsonBuilderNullable.createObjectBuilder().add("netta", retribPrecedenteNetta).toJsonBuilder();
		JsonArrayBuilder jsonArrayMesi = null;

		if (posLav.isPara()) {
			jsonArrayMesi = Json.createArrayBuilder()
						.add(Json.createObjectBuilder().add("anno", annoCorrente).add("mese", meseCorrente).add("retrib", jsonRetribCorrente))
						.add(Json.createObjectBuilder().add("anno", annoPrecedente).add("mese", mesePrecedente).add("retrib", jsonRetribPrecedente));
		} else { // Personale noPara
			
			// The corrente and precedente months get the same three counts, days and hours of
			// ordinary work plus overtime hours, over full calendar months.
			TimeInterval tiCorrente = Month.factoryMese(meseCorrente, annoCorrente);
			int ggLavOrdinaroCorrente = Presenza.countGiorniLavOrdinario(lav, tiCorrente);
			BigDecimal hhLavOrdinaroCorrente = Presenza.countOreLavOrdinario(lav, tiCorrente);
			BigDecimal hhLavStraordinaroCorrente = Presenza.countOreLavStraordinario(lav, tiCorrente);

			TimeInterval tiPrecedente = Month.factoryMese(mese, anno);
			int ggLavOrdinaroPrecedente = Presenza.countGiorniLavOrdinario(lav, tiPrecedente);
			BigDecimal hhLavOrdinaroPrecedente = Presenza.countOreLavOrdinario(lav, tiPrecedente);
			BigDecimal hhLavStraordinaroPrecedente = Presenza.countOreLavStraordinario(lav, tiPrecedente);

			String lavOrdinaroPrecedenteUm = null;
			String lavOrdinaroCorrenteUm = null;
			BigDecimal presenzaOrdinarioCorrenteQnt = null;
			BigDecimal presenzaOrdinarioPrecedenteQnt = null;

			boolean isSub = posLav.isSub();
			
			int countAssenzeCorrente = 0;
			// The next month's position may not exist yet. Its absences then stay at 0 days.
			Posizionelavoratore posLavSucc = Posizionelavoratore.get(lav, meseCorrente, annoCorrente);
			if (isSub) {
				if (posLavSucc != null) {
					countAssenzeCorrente += Assenze.countGgEffettivi(posLavSucc.getToPosizionesubordinato(), Mese.TipoFestivita.NESSUNA);
				}
			}
			String assenzaCorrenteUm = "gg";
			BigDecimal assenzaCorrenteQnt = Conversion.toBigDecimal(countAssenzeCorrente);

			int countAssenzePrecedente = 0;
			if (isSub) {
				if (posLav != null) {
					countAssenzePrecedente += Assenze.countGgEffettivi(posLav.getToPosizionesubordinato(), Mese.TipoFestivita.NESSUNA);
				}
			}
			String assenzaPrecedenteUm = "gg";
			BigDecimal assenzaPrecedenteQnt = Conversion.toBigDecimal(countAssenzePrecedente);

			// Three rateo rows: the second argument 1 feeds ferie, 2 feeds permessi and 3 feeds
			// rol. From each row's values, the element at index 3 is read as quantity and unit
			// text.
			Posizionerateo posRateo1 = Posizionerateo.get(posLav, 1);
			Posizionerateo posRateo3 = Posizionerateo.get(posLav, 2);
			Posizionerateo posRateo5 = Posizionerateo.get(posLav, 3);
			List<String> list1 = Posizionerateo.getValues(posRateo1);
			List<String> list3 = Posizionerateo.getValues(posRateo3);
			List<String> list5 = Posizionerateo.getValues(posRateo5);
			String feriePrecedenteQntUm = ListUtils.get(list1, 3);
			String rolPrecedenteQntUm = ListUtils.get(list5, 3);
			String permessiPrecedenteQntUm = ListUtils.get(list3, 3);
			String feriePrecedenteQnt = null;
			String feriePrecedenteUm = null;
			String rolPrecedenteQnt = null;
			String rolPrecedenteUm = null;
			String permessiPrecedenteQnt = null;
			String permessiPrecedenteUm = null;

			if (StringUtils.isNotEmpty(feriePrecedenteQntUm)) {
				// Splits on whitespace. For example, "12.5 gg" gives qnt "12.5" and um "gg".
				String[] splited1 = feriePrecedenteQntUm.split("\\s+");
				feriePrecedenteQnt = splited1[0];
				feriePrecedenteUm = splited1[1];
			}

			if (StringUtils.isNotEmpty(rolPrecedenteQntUm)) {
				String[] splited2 = rolPrecedenteQntUm.split("\\s+");
				rolPrecedenteQnt = splited2[0];
				rolPrecedenteUm = splited2[1];
			}

			if (StringUtils.isNotEmpty(permessiPrecedenteQntUm)) {
				String[] splited3 = permessiPrecedenteQntUm.split("\\s+");
				permessiPrecedenteQnt = splited3[0];
				permessiPrecedenteUm = splited3[1];
			}

			Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
			// Day-based positions report ordinary presence in days (gg); all others report it in
			// hours (hh). Overtime is always in hours.
			if (posSub.isAGiorni()) {
				lavOrdinaroPrecedenteUm = "gg";
				lavOrdinaroCorrenteUm = lavOrdinaroPrecedenteUm;
				presenzaOrdinarioPrecedenteQnt = Conversion.toBigDecimal(ggLavOrdinaroPrecedente);
				presenzaOrdinarioCorrenteQnt = Conversion.toBigDecimal(ggLavOrdinaroCorrente);
			} else {
				lavOrdinaroPrecedenteUm = "hh";
				lavOrdinaroCorrenteUm = lavOrdinaroPrecedenteUm;
				presenzaOrdinarioPrecedenteQnt = hhLavOrdinaroPrecedente;
				presenzaOrdinarioCorrenteQnt = hhLavOrdinaroCorrente;
			}

			String presenzaOrdinarioCorrenteUm = lavOrdinaroCorrenteUm;
			String presenzaOrdinarioPrecedenteUm = lavOrdinaroPrecedenteUm;

			BigDecimal presenzaStraordinarioCorrenteQnt = hhLavStraordinaroCorrente;
			String presenzaStraordinarioCorrenteUm = "hh";

			BigDecimal presenzaStraordinarioPrecedenteQnt = hhLavStraordinaroPrecedente;
			String presenzaStraordinarioPrecedenteUm = "hh";

			// ------ sezione tfr (precedente) -- inizio -----------
			BigDecimal tfr3112 = null;
			BigDecimal tfrQuota = null;
			// al3112 is the net TFR of the year before anno. The quota is this year's share up to
			// mese, computed by TfrFondo.
			TfrAnno tfrAnnoPrecedente = TfrAnno.get(lav, anno - 1);
			if (tfrAnnoPrecedente != null) {
				tfr3112 = tfrAnnoPrecedente.getTfrnetto();
			}
			TfrFondo tfrFondo = new TfrFondo(lav, anno, true);
			tfrQuota = tfrFondo.calcA01SoloQuotaAnnoCorr(lav, mese, anno);
			// ------ sezione tfr --- fine --------

			// ------ sezione ratei ---- inizio ------

			RateiAnalitici rateiLav = new RateiAnalitici(lav, mese, anno);
			// Rows keyed 98 and 97 are summed into tredicesima, and row 99 alone becomes
			// quattordicesima. Missing rows leave null.
			Map<Integer, RowRateiAnaliticiDett> mapLavRatei = rateiLav.getMap();
			RowRateiAnaliticiDett rateoTredicesima = mapLavRatei.get(98);
			RowRateiAnaliticiDett rateoTredicesimaQuattordicesima = mapLavRatei.get(97);
			RowRateiAnaliticiDett rateoQuattordicesima = mapLavRatei.get(99);
			BigDecimal tredRes = null;
			BigDecimal tredQuattRes = null;
			BigDecimal quattRes = null;
			if (rateoTredicesima != null) {
				tredRes = rateoTredicesima.getResiduoImporto();
			}
			if (rateoTredicesimaQuattordicesima != null) {
				tredQuattRes = rateoTredicesimaQuattordicesima.getResiduoImporto();
			}
			if (rateoQuattordicesima != null) {
				quattRes = rateoQuattordicesima.getResiduoImporto();
			}
			BigDecimal tredicesimaCorrente = MathUtils.sumWithNull(tredRes, tredQuattRes);
			BigDecimal quattordicesimaCorrente = quattRes;

			// ------ sezione ratei --- fine --------

			JsonObjectBuilder jsonAssenzeCorrente = JsonBuilderNullable.createObjectBuilder().add("qnt", assenzaCorrenteQnt).add("um", assenzaCorrenteUm).toJsonBuilder();
			JsonObjectBuilder jsonAssenzePrecedente = JsonBuilderNullable.createObjectBuilder().add("qnt", assenzaPrecedenteQnt).add("um", assenzaPrecedenteUm).toJsonBuilder();

			JsonObjectBuilder jsonOrdinarioCorrente = JsonBuilderNullable.createObjectBuilder().add("qnt", presenzaOrdinarioCorrenteQnt).add("um", presenzaOrdinarioCorrenteUm).toJsonBuilder();
			JsonObjectBuilder jsonOrdinarioPrecedente = JsonBuilderNullable.createObjectBuilder().add("qnt", presenzaOrdinarioPrecedenteQnt).add("um", presenzaOrdinarioPrecedenteUm).toJsonBuilder();

			JsonObjectBuilder jsonStraordinarioCorrente = JsonBuilderNullable.createObjectBuilder().add("qnt", presenzaStraordinarioCorrenteQnt).add("um", presenzaStraordinarioCorrenteUm).toJsonBuilder();
			JsonObjectBuilder jsonStraordinarioPrecedente = JsonBuilderNullable.createObjectBuilder().add("qnt", presenzaStraordinarioPrecedenteQnt).add("um", presenzaStraordinarioPrecedenteUm)
					.toJsonBuilder();

			JsonObjectBuilder jsonPresenzeCorrente = Json.createObjectBuilder().add("ordinario", jsonOrdinarioCorrente).add("straordinario", jsonStraordinarioCorrente);
			JsonObjectBuilder jsonPresenzePrecedente = Json.createObjectBuilder().add("ordinario", jsonOrdinarioPrecedente).add("straordinario", jsonStraordinarioPrecedente);

			JsonObjectBuilder jsonFeriePrecedente = JsonBuilderNullable.createObjectBuilder().add("qnt", feriePrecedenteQnt).add("um", feriePrecedenteUm).toJsonBuilder();
			JsonObjectBuilder jsonRolPrecedente = JsonBuilderNullable.createObjectBuilder().add("qnt", rolPrecedenteQnt).add("um", rolPrecedenteUm).toJsonBuilder();
			JsonObjectBuilder jsonPermessiPrecedente = JsonBuilderNullable.createObjectBuilder().add("qnt", permessiPrecedenteQnt).add("um", permessiPrecedenteUm).toJsonBuilder();

			JsonObjectBuilder jsonRateiaPrecedente = Json.createObjectBuilder().add("ferie", jsonFeriePrecedente).add("rol", jsonRolPrecedente).add("permessi", jsonPermessiPrecedente);
			JsonObjectBuilder jsonTfrPrecedente = JsonBuilderNullable.createObjectBuilder().add("quota", tfrQuota).add("al3112", tfr3112).toJsonBuilder();
			JsonObjectBuilder jsonDifferitaPrecedente = JsonBuilderNullable.createObjectBuilder().add("tredicesima", tredicesimaCorrente).add("quattordicesima", quattordicesimaCorrente)
					.toJsonBuilder();

			// Array order is fixed: the corrente month first, then the precedente month.
			jsonArrayMesi = Json.createArrayBuilder()
					.add(Json.createObjectBuilder().add("anno", annoCorrente).add("mese", meseCorrente).add("retrib", jsonRetribCorrente).add("presenze", jsonPresenzeCorrente)
							.add("assenze", jsonAssenzeCorrente))
					.add(Json.createObjectBuilder().add("anno", annoPrecedente).add("mese", mesePrecedente).add("retrib", jsonRetribPrecedente).add("presenze", jsonPresenzePrecedente)
							.add("assenze", jsonAssenzePrecedente).add("tfr", jsonTfrPrecedente).add("differita", jsonDifferitaPrecedente).add("ratei", jsonRateiaPrecedente));
		}
		JsonObjectBuilder jsonObjBuilder = Json.createObjectBuilder().add("lavoratore", jsonObjCf).add("impresa", jsonObjPiva).add("mesi", jsonArrayMesi);

		JsonObject jsonObj = jsonObjBuilder.build();
		// In debug mode the payload is also printed to standard output.
		if (Config.isDebug()) {
			System.out.println(JsonUtils.prettyPrintFormat(jsonObj));
		}
		try {
			// Posted with the precedente anno and mese. An IOException is caught, logged and
			// shown, and the method returns false.
			HrJsonApiResponse responseStat = client.postDatiStat(lav, anno, mese, jsonObj);
			String messageStat = responseStat.getMessage();
			bResponseOk = responseStat.isOk();
			if (bResponseOk) {
				writeSuccess(messageStat);
			} else {
				writeError(messageStat);
			}
		} catch (IOException e) {
			e.printStackTrace();
			writeException("Errore", e);
		}
		return bResponseOk;
	}

	/**
	 * Forecasts net pay for the given month. It returns null when there is no subordinate
	 * position. If a position already exists for that month, it uses that month's monthly payslip
	 * net when the payslip was processed or the position is mensilizzato; otherwise the result
	 * stays null. Without a next position, it scales last month's net by the target month's
	 * workable units. For example, 1200 net over 160 paid hours, with 168 workable hours, gives
	 * 7.5 × 168 = 1260. Without a monthly payslip, the result is null.
	 */
	private BigDecimal calcolaRetribPrevista(Posizionelavoratore posLav, int mese, int anno) {
		BigDecimal retrib = null;
		Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
		if (posSub != null) {
			Lavoratore lav = posSub.getToLavoratore();
			boolean isAOre = posSub.isAOre();
			boolean isAGiorni = posSub.isAGiorni();
			Posizionelavoratore posLavSucc = Posizionelavoratore.get(lav, mese, anno);
			if (posLavSucc != null) {
				// Se ho già la posizione nel mese successivo mi basta prendere la retrib prevista da lì
				Posizionesubordinato posSubSucc = Posizionesubordinato.get(posLavSucc);
				Cedolino cedolinoPaga = posSubSucc.getToCedolinoMensile();
				if (cedolinoPaga != null && cedolinoPaga.getUltimaelaborazione() != null) {
					// Se ho già il cedolino e l'ho pure paghettato allora retrib prevista=effettiva
					retrib = cedolinoPaga.getTotaleretribnetta();
				} else {
					if (posSubSucc.isMensilizzato()) {
						retrib = cedolinoPaga != null ? cedolinoPaga.getTotaleretribnetta() : null;
					} else {
						int ggLavorabiliPrevisti = Presenza.countGiorniLavOrdinario(lav, posSubSucc.getTimeInterval());
						int ggLavorabiliEffettivi = Presenza.countGiorniLavOrdinario(lav, posSubSucc.getTimeInterval());
					}
				}
			} else if (posSub.getToCedolinoMensile() != null) {
				Cedolino cedolinoPaga = posSub.getToCedolinoMensile();
				BigDecimal retribPrec = cedolinoPaga.getTotaleretribnetta();
				if (posSub.isMensilizzato()) {
					retrib = retribPrec;
				} else {
					Orario orario = posSub.getOrario();
					if (orario != null) {
						if (isAOre) {
							BigDecimal hhLavorabiliPrec = cedolinoPaga.getOreretribuite();
							BigDecimal hhLavorabili = countOreLavorabili(lav, orario, mese, anno);
							// Hourly position: the per-hour rate, with rounding as done by
							// MathUtils.divide, times the target month's theoretical hours from
							// the schedule.
							retrib = MathUtils.divide(retribPrec, hhLavorabiliPrec).multiply(hhLavorabili);
						} else {
							BigDecimal ggLavorabiliPrec = cedolinoPaga.getGiorniretribuiti();
							int ggLavorabili = countGiorniLavorabili(lav, orario, mese, anno);
							// Every non-hourly position takes this branch. For example, 1300 over
							// 26 paid days, with 24 workable days, gives 50 × 24 = 1200.
							retrib = MathUtils.divide(retribPrec, ggLavorabiliPrec).multiply(new BigDecimal(ggLavorabili));
						}
					} else {
						// Without a schedule nothing can be scaled, so the previous net is used as
						// is.
						retrib = retribPrec;
					}
				}
			}
		}
		return retrib;
	}

	/**
	 * Builds the month interval with the worker's default detail and asks the schedule for the
	 * theoretical hours over it.
	 */
	private BigDecimal countOreLavorabili(Lavoratore lav, Orario orario, int mese, int anno) {
		TimeInterval ti = Month.factoryMese(mese, anno);
		TimeIntervalPagheDettaglio tipd = new TimeIntervalPaghe(lav, ti).addDettaglioDefault(lav);
		BigDecimal ore = orario.countOreTeoricheDiLavoroEffettiveConFesteSuOrario(tipd);
		return ore;
	}

	/**
	 * Same as countOreLavorabili but counts days, and builds the interval through
	 * TimeIntervalPaghe.factory rather than the constructor.
	 */
	private int countGiorniLavorabili(Lavoratore lav, Orario orario, int mese, int anno) {
		TimeInterval ti = Month.factoryMese(mese, anno);
		TimeIntervalPaghe tip = TimeIntervalPaghe.factory(lav, ti);
		TimeIntervalPagheDettaglio tipd = tip.addDettaglioDefault(lav);
		int gg = orario.countGiorniTeoriciDiLavoroEffettivoConFesteSuOrario(tipd);
		return gg;
	}

	/**
	 * Only LVN is mapped, to the record returned by getMagLavNotturno for the position's contract
	 * detail. Every other code logs a warning and gives null. LVN also gives null when that record
	 * is missing.
	 */
	private Short getIdMaggiorazioneEuristico(Posizionesubordinato posSub, String idGiustificativo) {
		Short idMaggiorazione = null;
		Contrattomaggiorazione contrMagg = null;
		Contrattodettaglio dettaglio = posSub.getToContrattodettaglio();
		Integer idContrattoDettaglio = dettaglio.getIdcontrattodettaglio();
		switch (idGiustificativo) {
		case "LVN":
			contrMagg = Contrattomaggiorazione.getMagLavNotturno(idContrattoDettaglio);
			break;
		default:
			LOGGER.warning("Impossibile abbinare il giustificativo '" + idGiustificativo + "' a un record della tabella Contrattomaggiorazione per il dettaglio contrattuale " + idContrattoDettaglio);
			break;
		}
		if (contrMagg != null) {
			idMaggiorazione = contrMagg.getIdmaggiorazione();
		}
		return idMaggiorazione;
	}

	/**
	 * STR maps to getStraordinario and STRN to getStraordinarioNotturno for the contract detail.
	 * Any other code, or a missing record, gives null.
	 */
	private Short getIdStraordinarioEuristico(Posizionesubordinato posSub, String idGiustificativo) {
		Short idMaggiorazione = null;
		Contrattomaggiorazione contrMagg = null;
		Contrattodettaglio dettaglio = posSub.getToContrattodettaglio();
		Integer idContrattoDettaglio = dettaglio.getIdcontrattodettaglio();
		switch (idGiustificativo) {
		case "STR":
			contrMagg = Contrattomaggiorazione.getStraordinario(idContrattoDettaglio);
			break;
		case "STRN":
			contrMagg = Contrattomaggiorazione.getStraordinarioNotturno(idContrattoDettaglio);
			break;
		default:
			LOGGER.warning("Impossibile abbinare il giustificativo '" + idGiustificativo + "' a un record della tabella Contrattomaggiorazione per il dettaglio contrattuale " + idContrattoDettaglio);
			break;
		}
		if (contrMagg != null) {
			idMaggiorazione = contrMagg.getIdmaggiorazione();
		}
		return idMaggiorazione;
	}

	/**
	 * The write* helpers log at a matching level and echo to the panel only when it was set.
	 * writeSuccess logs at INFO, like writeInfo.
	 */
	private void writeInfo(String msg) {
		LOGGER.info(msg);
		if (panelDiag != null) {
			panelDiag.writeInfo(msg);
		}
	}

	private void writeError(String msg) {
		LOGGER.severe(msg);
		if (panelDiag != null) {
			panelDiag.writeError(msg);
		}
	}

	private void writeWarning(String msg) {
		LOGGER.warning(msg);
		if (panelDiag != null) {
			panelDiag.writeWarning(msg);
		}
	}

	private void writeSuccess(String msg) {
		LOGGER.info(msg);
		if (panelDiag != null) {
			panelDiag.writeSuccess(msg);
		}
	}

	/**
	 * Only the message goes to the log; the exception itself is passed to the panel alone.
	 */
	private void writeException(String msg, IOException ex) {
		LOGGER.severe(msg);
		if (panelDiag != null) {
			panelDiag.writeException(msg, ex);
		}
	}

}
