package it.galrodor.paghe.legacy;

import it.galrodor.desktop.api.json.JsonUtils;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.client.ApiClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Attendance;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.HourEntry;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.HourType;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Person;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.response.AttendancePayload;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.utils.JsonUtil;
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
import it.galrodor.paghe.logic.paghe.Dbinfo;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class HrManagerGui {

	private static Logger LOGGER = Logger.getLogger(HrManagerGui.class.getName());
	
	private PanelDiagnostica panelDiag = null;
	protected HrClient _client = null;
	
	public HrManagerGui(PanelDiagnostica panelDiag, String username, String password, String apiKey, boolean skipCheck) { // La apiKey serve per iubarhr
		this.panelDiag = panelDiag;
		// The HR client is created only when a username is set and no apiKey is given. In the
		// apiKey path _client stays null, so the methods that call it are usable only after the
		// first path.
		if( StringUtils.isNotEmpty(username)
			&& StringUtils.isNotEmpty(username)
			&& StringUtils.isEmpty(apiKey)				
		) {
			writeInfo("Avvio operazione in corso...");
			_client = new HrClient(username, password);
			// With skipCheck the client is used without testing the credentials, and errors show
			// up only on the first real call.
			if(skipCheck) {
				// Verifica delle credenziali saltata
			} else {
				writeInfo("Verifica delle credenziali...");
				if(!checkCredentials()) {
					writeError("Credenziali errate. Verificare la configurazione");
				} else {
					writeSuccess("Credenziali corrette");
				}				
			}
		} else if(StringUtils.isNotEmpty(apiKey)) { 
			writeInfo("Avvio operazione in corso...");
			// Non verifico il campo username
		}
	}

	public boolean checkCredentials() {
		return _client.checkCredentials();
	}

	/**
	 * Esporta i lavoratori
	 * @param impresa
	 * @param subordinati
	 */
	public void exportLavoratori(Impresa impresa, List<Subordinato> subordinati) {
		boolean bImpresa = true;
		if(bImpresa) {
			if(!ListUtils.isEmpty(subordinati)) {
				int lavDaEsportare = subordinati.size();
				writeInfo( "Lavoratori da esportare: " + lavDaEsportare);
				int lavEsportati = 0;
				Iterator<Subordinato> it = subordinati.iterator();
				// The loop stops at the first worker that fails. The message below then compares
				// how many were exported with how many were requested.
				while(it.hasNext()) {
					Subordinato sub = it.next();
					Lavoratore lav = sub.getToLavoratore();
					boolean bLav = exportLavoratore(lav);
					if( !bLav) {
						break;
					}
					lavEsportati++;
				}
				if(lavEsportati == lavDaEsportare) {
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
	 * Esporta impresa e lavoratore
	 * @param posLav
	 * @return
	 */
	public boolean exportLavoratore(Posizionelavoratore posLav) {
		boolean bResponseOk = false;
		Impresa impresa = posLav.getToImpresa();
		boolean bImpresa = exportImpresa(impresa);
		if(bImpresa) {
			bResponseOk = exportLavoratore(posLav.getToLavoratore());
		}
		return bResponseOk;
	}

	private boolean exportImpresa(Impresa impresa) {
		boolean bResponseOk = false;
		HrJsonApiResponse response = _client.postImpresa(impresa);
		String message = response.getMessage();
		bResponseOk = response.isOk();
		if(bResponseOk) {
			writeSuccess(message);
		} else {
			writeError(message);
		}				
		return bResponseOk;
	}

	private boolean exportLavoratore(Lavoratore lav) {
		boolean bResponseOk = false;
		// Bisogna esportare i soli lavoratori che hanno una posizione per quel mese/anno!
		boolean bContinue = false;
		if(lav.isSubordinato()) {
			Orario orario = Orario.get(lav);
			if(orario==null) {
				bContinue = lav.getToSubordinato().isIntermittente(); // Per questi lavoratori l'orario non va configurato
			} else {
				bContinue = true;
			}
		} else {
			bContinue = true; // Gli autonomi sono sempre ok
		}
		postLavoratore(lav);
		bResponseOk = bContinue;
		return bResponseOk;
	}
	

	public static void postLavoratore(Lavoratore lav) {
		Personafisica pf = lav.getToPersonafisica();
		String cf = pf.getCf();
		String name = pf.getNome();
		String surname = pf.getCognome();
		Date dateOfBirth = pf.getNascitadata();
	
		Person person = new Person();
		person.setTaxCode(cf);
		person.setFirstName(name);
		person.setLastName(surname);
	    person.setDateOfBirth(JsonUtil.convertToLocalDateDefaultZone(dateOfBirth));	    
	    
	    String personAsString = ApiClient.JSONB.toJson(person);
	    System.out.println(personAsString);
	    
		PersonExport pe = new PersonExport();
		ArrayList<Person> persons = new ArrayList<Person>();
		persons.add(person);
		String apiKey = Dbinfo.fetchDbInfo(24);
		PersonExport.export(apiKey, persons);
	}

	///////////// I metodi seguenti servono per l'importazione //////////////////////////////////////////////////////////////////
	
	
	/**
	 * Versione galrodorHR.
	 * @param impresa
	 */		 
	public void importLavoratori(Impresa impresa) {		
		if(impresa!=null) {
			writeInfo("Importazione lavoratori per " +  impresa.getDenominazione() + " (" + impresa.getPivaOCf() + ")");
			HrJsonApiResponse response = _client.getLavoratori(impresa);
			String message = response.getMessage();
			boolean bResponseOk = response.isOk();
			List<JsonBModel> jsonLavoratori = response.getData(HrLavoratore.class);		
			if(bResponseOk) {
				if(ListUtils.isEmpty(jsonLavoratori)) {
					writeInfo("Nessun lavoratore da importare");
				} else {	
					final int lavDaImportare = jsonLavoratori.size();
					int lavImportati = 0;
					int lavSkipped = 0;
					for (JsonBModel jsonLavoratore : jsonLavoratori) {
						HrLavoratore hrLav = (HrLavoratore) jsonLavoratore;
						String cf = hrLav.persona_fisica.codice_fiscale;
						String cognome = hrLav.persona_fisica.cognome;
						String nome = hrLav.persona_fisica.nome;
						String prefix = cognome + " " + nome + " (" + cf + ")";						
						// A worker whose tax code is already on file is skipped and not updated.
						Personafisica pf = Personafisica.get(cf);
						if(pf!=null) {
							lavSkipped++;
							writeWarning(prefix + " - saltato: già presente in anagrafica");
						} else {
							pf = Personafisica.create(cf, false);
							pf.setCognome(cognome);
							pf.setNome(nome);
							// Each new worker is committed on its own. A failed commit is counted
							// neither as imported nor as skipped, so the three totals may not add
							// up.
							boolean b = CayennePoConnection.myCommit(0);
							if(b) {
								lavImportati++;
								writeInfo(prefix + " - importazione riuscita");
							} else {
								writeError(prefix + " - importazione non riuscita");
							}
						}
					}
					// Success is reported even when some commits failed; the individual errors
					// appear above it.
					writeSuccess("Operazione terminata con successo. Lavoratori da importare " + lavDaImportare + " - importati " + lavImportati + " - saltati " + lavSkipped);
				}
				
			} else {
				writeError(message);
			}
		}			
	}

	/**
	 * Versione vecchia galrodorHR.
	 * @param posSub
	 */
	public void importGiustificativiOld(Posizionesubordinato posSub) {
		// Prima di eseguire l'importazione bisogna fare un controllo sui giustificativi da importare perchè alcuni non vengono testati dall'euristica di import presente nel metodo storeGiustificativi
		Subordinato sub = posSub.getToSubordinato();
		writeInfo( "Importazione giustificativi per " +  sub.getCognomeNome() + " (" + sub.getCf() + ")");
		HrJsonApiResponse response = _client.getGiustificativi(sub, posSub.getMeseriferimento().shortValue(), posSub.getAnnoriferimento());
		
		String message = response.getMessage();
		boolean bResponseOk = response.isOk();
		List<JsonBModel> jsonGiustificativi = response.getData(HrGiustificativo.class);
		if(bResponseOk) {
			if(ListUtils.isEmpty(jsonGiustificativi)) {
				writeInfo("Nessun giustificativo da importare");
			} else {
				writeInfo("Verifico corrispondenza tra giustificativi da importare e quelli presenti nelle tabelle di Paghe Open...");
				// The store step runs only when no code fails this check, so a list containing one
				// unmatched code imports nothing at all.
				Set<String> errorsSet = checkGiustificativi(posSub, jsonGiustificativi);				
				if(!errorsSet.isEmpty()) {
					// The contract detail is read only to name it in the error message.
					Integer idContrattoDettaglio = sub.getToContrattodettaglio().getIdcontrattodettaglio();
					writeError("i seguenti giustificativi non sono abbinabili al dettaglio contrattuale " + idContrattoDettaglio);
					for (String string : errorsSet) {
						writeError(string);
					}					
				} else {
					final int giustDaImportare = jsonGiustificativi.size();
					writeInfo( "Giustificativi da importare: " + giustDaImportare);
					int giustImportati = storeGiustificativi(posSub, jsonGiustificativi);
					if(giustImportati == giustDaImportare) {
						writeInfo( "Operazione terminata con successo. Importati " + giustImportati + " giustificativi");
					} else {
						writeError( "Operazione terminata con errori. Importati " + giustImportati + " giustificativi, mentre i giustificativi da importare sono " + giustDaImportare + ". Verificare la diagnostica completa");
					}					
				}
			}				
		} else {
			writeError(message);
		}
	}

	
	
	/** 
	 * Importa giustificativi come ore di straordinario, come ore a maggiorazione (es.: lavoro domenicale) , come assenze (inps)	 
	 * @param posSub
	 * @param jsonGiustificativi
	 * @return
	 */
	private int storeGiustificativi(Posizionesubordinato posSub, List<JsonBModel> jsonGiustificativi) {
		int giustEsportati = 0;		
		Orario orario = Orario.get(posSub.getToLavoratore());
		Datoretributivo datoRetrib = posSub.getFirstDatoRetributivo(); // Attenzione che se il lavoratore ha più di un record in Datoretributivo con lo stesso mese/anno, quello ritornato potrebbe essere non corretto 
		Lavoratore lav = posSub.getToLavoratore();
		/* La struttura dati seguente serve per convertire un array di record come ad esempio: 
		 * [{"data":"2022-12-01","ore":"8.00","tipo_giustificativo_id":"LOR"},{"data":"2022-12-01","ore":"8.00","tipo_giustificativo_id":"LVS"},{"data":"2022-12-02","ore":"8.00","tipo_giustificativo_id":"LOR"},{"data":"2022-12-03","ore":"4.50","tipo_giustificativo_id":"LOR"},{"data":"2022-12-03","ore":"3.50","tipo_giustificativo_id":"ROL"}]
		 * in qualcosa di simile a:
		 * [{"2022-12-01":{"LOR":"8.00","LVS":"8.00"}},{"2022-12-02":{"LOR":"8.00"}},{"2022-12-03":{"LOR":"4.50","ROL":"3.50"}}]
		 */
		Map<Date, Map<String, BigDecimal>> mapGiorni = new HashMap<Date, Map<String, BigDecimal>>();
		
		// Records are grouped by day and then by code. If the same code appears twice on one day,
		// the later record replaces the earlier one, so its hours are not added together.
		for (JsonBModel jsonGius : jsonGiustificativi) {
			HrGiustificativo hrGiust = (HrGiustificativo) jsonGius;
			// The time is cleared so that records for the same calendar day share one key,
			// whatever time they carry.
			Date dataGiust = DateUtils.clearTime(hrGiust.data);	
			Map<String, BigDecimal> mapGiorno = mapGiorni.get(dataGiust);
			// A day seen for the first time gets a new inner map. Line 335 puts the map back every
			// time, so both new and existing maps end up stored under the date.
			if(mapGiorno==null) {
				mapGiorno = new HashMap<String, BigDecimal>();
			}
			String giustificativoId = hrGiust.tipo_giustificativo_id;
			BigDecimal ore = hrGiust.ore; 
			mapGiorno.put(giustificativoId, ore);
			mapGiorni.put(dataGiust, mapGiorno);			
		}				
						
		// Itero la struttura dati sui giustificativi riorganizzata nel metodo precedente:
		for (Map.Entry<Date, Map<String, BigDecimal>> entry : mapGiorni.entrySet()) {
			Date dataGiust = entry.getKey();
			Map<String, BigDecimal> mapGiorno = entry.getValue();
			boolean bSaved = false;	
			
			// LOR e LVS hanno la stessa maggiorazione in Presenza, quindi li sommo
			BigDecimal oreLavOrd = mapGiorno.get("LOR");
			BigDecimal oreLavSupp = mapGiorno.get("LVS");
			BigDecimal oreLavAgile = mapGiorno.get("AGL");
			// LOR and LVS for the same day are added and stored as one Presenza. In the sample
			// above, 2022-12-01 has LOR 8.00 and LVS 8.00, which are stored as 16.00 hours. When
			// both are missing, saveMaggiorazione gets null and writes nothing.
			boolean bSavedOrd = saveLavOrdinario(lav, dataGiust, MathUtils.sumWithNull(oreLavOrd, oreLavSupp)); // Nel db Paghe il nuovo giustificativo LOR (tipo_giustificativo_id) viene importato come idmaggiorazione=-1
			// This step stores agile work (AGL) under its own idmaggiorazione. A day without AGL
			// passes null, and nothing is written.
			boolean bSavedAgile = saveLavAgile(lav, dataGiust, oreLavAgile); // Nel db Paghe il nuovo giustificativo AGL (tipo_giustificativo_id) viene importato come idmaggiorazione=-2
			
			// Every code of the day is handled and counted one by one, LOR, LVS and AGL included,
			// even though their hours were already saved above.
			for (Map.Entry<String, BigDecimal> oreEntry : mapGiorno.entrySet()) {
				String giustificativoId = oreEntry.getKey();
				BigDecimal ore = oreEntry.getValue();
				String prefix = "Importazione giustificativo (" + giustificativoId + ") " + DateUtils.date2String(dataGiust, "dd/MM/yyyy") + " con " + ore + " ore ";
				
				// Per fare questo controllo sono costretto a fare l'euristica precedente?
				BigDecimal orePo = orario != null ? orario.getOreGiorno(DateUtils.date2Calendar(dataGiust)) : null;
				if( orePo != null && orePo.compareTo(ore) != 0 ) {
					writeWarning("Attenzione: l'orario di lavoro (" + ore + ") non corrisponde a quello in Paghe Open (" + orePo + ")");
				}
				
				// Euristica di importazione
				Tipoassenza tipoAssenza = Tipoassenza.getForInpsEvento(giustificativoId);
				Tipoassenza tipoAssenza2 = Tipoassenza.getForCausale(giustificativoId);
				if(tipoAssenza != null) {
					// An absence covers a single day, starting and ending on the day of the
					// record, and its hours are the hours of that code.
					Assenza assenza = Assenza.create(datoRetrib, tipoAssenza, dataGiust, dataGiust, null, null);
					assenza.setOretot(ore);
					bSaved = CayennePoConnection.myCommit(0); // Per ora per velocizzare mi posso aspettare un errore qui
				} else if(tipoAssenza2 != null) {
					Assenza assenza = Assenza.create(datoRetrib, tipoAssenza2, dataGiust, dataGiust, null, null);
					assenza.setOretot(ore);
					bSaved = CayennePoConnection.myCommit(0); // Per ora per velocizzare mi posso aspettare un errore qui
				} else if(TipoGiustificativo.isMaggiorazione(giustificativoId)) {
					
					// TODO verificare importazione lavoro domenicale. Nel giustificativo: {"2022-12-01":{"LDO":"8.00"}}
					// questa maggiorazione c'è: Contrattomaggiorazione.getValueMagNom(idContrattoDettaglio);
					Short idMaggiorazione = getIdMaggiorazioneEuristico(posSub, giustificativoId);
					bSaved = saveMaggiorazione(lav, dataGiust, ore, idMaggiorazione);				
				
				} else if(TipoGiustificativo.isPresenza(giustificativoId)) {
					if(isStraordinarioGestitoDaPagheOpen(giustificativoId)) { 
						Short idStraordinario = getIdStraordinarioEuristico(posSub, giustificativoId);
						bSaved = saveMaggiorazione(lav, dataGiust, ore, idStraordinario); // TODO devo aspettarmi un errore quando non trovo la corrispondenza con la maggiorazione
						
					} else if( giustificativoId.equalsIgnoreCase("LOR") || giustificativoId.equalsIgnoreCase("LVS") || giustificativoId.equalsIgnoreCase("AGL") ) {
						// These codes take the result of saveLavOrdinario or saveLavAgile, which
						// already tried to write their hours.
						bSaved = giustificativoId.equalsIgnoreCase("AGL") ? bSavedAgile : bSavedOrd; // LOR è di normale gestione in Paghe Open, quindi non lo importerò.
					} 
				} else {
					String errorMsg = "Giustificativo non categorizzato: '"+giustificativoId+"'";
					LOGGER.severe(errorMsg);
					// This unchecked exception stops the whole import. Records committed before it
					// stay saved. importGiustificativiOld calls checkGiustificativi first, and
					// that method rejects any code that would reach this branch.
					throw new RuntimeException(errorMsg);
				}				
				
				if(bSaved) {
					giustEsportati++;
					writeSuccess(prefix + "completata con successo");
				} else {
					writeError(prefix + "non riuscita");
				}	
			}
		}
		// The count is one per code per day, not one per input record. When a day repeats a code,
		// the total can be lower than the list size compared against it in
		// importGiustificativiOld.
		return giustEsportati;		
	}

	/**
	 * The match is exact and case-sensitive, while the LOR/LVS/AGL test at line 385 ignores case.
	 */
	private boolean isStraordinarioGestitoDaPagheOpen(String tipoGiustificativoId) {
		return (tipoGiustificativoId.equals("STR") || tipoGiustificativoId.equals("STRN")); // Per ora il controllo vale per i metalmeccanici e artigiani. Devo mappare lo straordinario
	}

	/**
	 * Verifica tutti i giustificativi presenti in jsonGiustificativi ricevuti da apiGalrodorHR per vedere che siano abbinabili a quelli presenti in Paghe Open
	 * @param posSub
	 * @param jsonGiustificativi
	 * @return
	 */
	private Set<String> checkGiustificativi(Posizionesubordinato posSub, List<JsonBModel> jsonGiustificativi) {
		// Using a set means each unmatched code is reported once, however many records carry it.
		Set<String> errorsSet = new HashSet<String>();
		for (JsonBModel jsonGius : jsonGiustificativi) {
			HrGiustificativo hrGiust = (HrGiustificativo) jsonGius;
			String tipoGiustId = hrGiust.tipo_giustificativo_id;
			
			Tipoassenza tipoAssInps = Tipoassenza.getForInpsEvento(tipoGiustId);
			Tipoassenza tipoAssCausale = Tipoassenza.getForCausale(tipoGiustId);
			if( tipoAssInps != null || tipoAssCausale != null) {
				// TODO check contrattuale sui periodi delle assenze. Si possono fare due assenze dello stesso tipo nello stesso lasso di tempo? 
				continue;
			} else if(TipoGiustificativo.isMaggiorazione(tipoGiustId)) {
				Short idMaggiorazione = getIdMaggiorazioneEuristico(posSub, tipoGiustId);
				if(idMaggiorazione==null) {
					errorsSet.add(tipoGiustId);
				}
				continue;
			} else if(TipoGiustificativo.isPresenza(tipoGiustId)) {		 																							
				// STR and STRN need a Contrattomaggiorazione record for the worker's contract
				// detail. Without one, the code is reported as an error.
				if(isStraordinarioGestitoDaPagheOpen(tipoGiustId)) { // La gestione degli straordinari qui è particolare perché è prevista per alcuni tipi di lavoratori. Il giustificativo dello straordinario viene importato come uno speciale record in maggiorazioni.
					Short idStraordinario = getIdStraordinarioEuristico(posSub, tipoGiustId);
					if(idStraordinario==null) {
						errorsSet.add(tipoGiustId);
					}
					continue;					
				} else if(tipoGiustId.equals("LOR") || tipoGiustId.equals("LVS") || tipoGiustId.equals("AGL")) { // Record non gestito
					continue;
				} else {
					errorsSet.add(tipoGiustId);
					continue;
				}				
			} else {
				errorsSet.add(tipoGiustId);
				continue;
			}				
		}
		return errorsSet;
	}

	/**
	 * The value -1 is the fixed idmaggiorazione that Paghe uses for ordinary work, LOR plus LVS.
	 */
	private boolean saveLavOrdinario(Lavoratore lav, Date data, BigDecimal ore) {
		return saveMaggiorazione(lav, data, ore, Conversion.toShort(-1)); // Nel db Paghe il nuovo giustificativo LOR (tipo_giustificativo_id) viene importato come idmaggiorazione=-1
	}

	/**
	 * The value -2 is the fixed idmaggiorazione that Paghe uses for agile work, AGL.
	 */
	private boolean saveLavAgile(Lavoratore lav, Date data, BigDecimal ore) {
		return saveMaggiorazione(lav, data, ore, Conversion.toShort(-2)); // Nel db Paghe il nuovo giustificativo AGL (tipo_giustificativo_id) viene importato come idmaggiorazione=-2
	}
	
	/**
	 * This returns false when the worker, the date or the hours are null, or when no Presenza
	 * matches the day and id. Each successful update is committed on its own, so an earlier save
	 * is not rolled back by a later failure.
	 */
	private boolean saveMaggiorazione(Lavoratore lav, Date data, BigDecimal ore, Short idMaggiorazione) {
		boolean b = false;
		if(lav!=null && data!=null && ore!=null) {
			Subordinato sub = lav.getToSubordinato();
			Presenza presenza = Presenza.getFromEuristico(sub, data, idMaggiorazione);
			if(presenza!=null) {
				presenza.setOre(ore);
				b = CayennePoConnection.myCommit(0);
			}
		}
		return b;
	}


	//^^^^^^^^^^ I metodi precedenti servono per l'importazione ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^

	/////////////////////////Metodi per l'esportazione buste paga ////////////////////////////////////////////////////////

	/**
	 * Esporta un foglio paga/cedolino per un lavoratore
	 * @param file
	 * @param idTipoFoglio
	 * @param lav
	 * @param anno
	 * @param mese
	 * @return
	 */
	public boolean exportDocLav(File file, int idTipoFoglio, Lavoratore lav, int anno, int mese) {
		boolean bResponseOk = false;
		try {
			// The document is sent only after the worker export has reported success.
			if(exportLavoratore(lav)) {
				HrJsonApiResponse responseDoc = _client.postDocLav(file, idTipoFoglio, lav, anno, mese);
				String messageDoc = responseDoc.getMessage();
				bResponseOk = responseDoc.isOk();
				if(bResponseOk) {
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
	 * Esporta un foglio paga/cedolino per un'impresa
	 * @param file
	 * @param idTipoFoglio
	 * @param impresa
	 * @param anno
	 * @param mese
	 * @return
	 */
	public boolean exportDocImpresa(File file, int idTipoFoglio, Impresa impresa, int anno, int mese) {
		return exportDocImpresa(file, idTipoFoglio, impresa, anno, mese, null);
	}
		
	public boolean exportDocImpresa(File file, int idTipoFoglio, Impresa impresa, int anno, int mese, JsonObject metadata) {
		boolean bResponseOk = false;
		try {
			// The company is exported first, and the document is sent only if that succeeds.
			if(exportImpresa(impresa)) {
				HrJsonApiResponse responseDoc = _client.postDocImpresa(file, idTipoFoglio, impresa, anno, mese, metadata);
				String messageDoc = responseDoc.getMessage();
				bResponseOk = responseDoc.isOk();
				if(bResponseOk) {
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

	///////////////// Metodi usati dalla exportDatiLav /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Calcola la retribuzione attesa per il mese successivo a quello di mese/anno. TODO Spostare buona parte della logica in Paghe
	 * @param posLav
	 * @param mese
	 * @param anno
	 * @return 
	 */
	protected BigDecimal calcolaRetribPrevista(Posizionelavoratore posLav, int mese, int anno) {
		BigDecimal retrib = null;
		Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
		if(posSub !=null) {
			Lavoratore lav = posSub.getToLavoratore();
			boolean isAOre = posSub.isAOre();
			boolean isAGiorni = posSub.isAGiorni();

			// mese and anno here are the month being predicted, not the month of posLav. That is
			// why posLav itself is used as the previous month.
			Posizionelavoratore posLavSucc = Posizionelavoratore.get(lav, mese, anno);
			if(posLavSucc!=null) {
				// Situazione in cui l'elaborazione del mese successivo (può essere il mese prossimo + 1) è stata fatta, in quanto ho una Posizionelavoratore valida
				Posizionesubordinato posSubSucc = Posizionesubordinato.get(posLavSucc);
				Cedolino cedolinoPaga = posSubSucc.getToCedolinoMensile(); // Questo metodo può ritornare null se non è stata generata la Posizionesubordinato di quel mese
				if(cedolinoPaga!=null && cedolinoPaga.getUltimaelaborazione()!=null) {
					retrib = cedolinoPaga.getTotaleretribnetta();
				} else {
					if(posSubSucc.isMensilizzato()) {
						retrib = cedolinoPaga != null ? cedolinoPaga.getTotaleretribnetta() : null;
					} else {
						int ggLavOrdinaroAttuale = Presenza.countGiorniLavOrdinario(lav, posSubSucc.getTimeInterval());							
						int ggLavStraordinaroAttuale = Presenza.countGiorniLavOrdinario(lav, posSubSucc.getTimeInterval());							
					}						
				}				
			} else {
				
				// Situazione in cui l'elaborazione del mese successivo non è stata ancora fatta (può essere il mese prossimo + 1) dato che non ho una Posizionelavoratore valida
				Cedolino cedolinoPaga = posSub.getToCedolinoMensile();
				BigDecimal retribPrec = cedolinoPaga != null ? cedolinoPaga.getTotaleretribnetta() : null; // TODO verificare che il totale netto usi la retribuzione mensile (e/o oraria) che altrimenti dovrei fare a meno della retribuzione oraria
				if(cedolinoPaga == null || posSub.isMensilizzato()) {
					retrib = retribPrec;					
				} else {
					Orario orario = posSub.getOrario();
					if(orario!=null) { // I lavoratori TD magari non hanno un orario
						if(isAOre) {
							BigDecimal hhLavorabiliPrec = cedolinoPaga.getOreretribuite();
							BigDecimal hhLavorabili = countOreLavorabili(lav, orario, mese, anno);
							// Pay is scaled by the ratio of hours. For example, 1600.00 net over
							// 160 paid hours, with 168 workable hours next month, gives 10.00 ×
							// 168 = 1680.00.
							retrib = MathUtils.divide(retribPrec, hhLavorabiliPrec).multiply(hhLavorabili);
						}  else {
							BigDecimal ggLavorabiliPrec = cedolinoPaga.getGiorniretribuiti();
							int ggLavorabili = countGiorniLavorabili(lav, orario, mese, anno);
							// Pay is scaled by the ratio of days. For example, 1500.00 net over 25
							// paid days, with 26 workable days next month, gives 60.00 × 26 =
							// 1560.00.
							retrib = MathUtils.divide(retribPrec, ggLavorabiliPrec).multiply(new BigDecimal(ggLavorabili));							
						}
						// TODO devo aggiungere al retrib le ore a maggiorazione (ad esclusione di quelle per straordinari, se gestiti da Paghe Open)
					} else {
						retrib = retribPrec;
					}								
				}
				// Controllare isfineprogramma ?
			}
		}
		
		return retrib;
	} 

	private BigDecimal countOreLavorabili(Lavoratore lav, Orario orario, int mese, int anno) {			
		TimeInterval ti = Month.factoryMese(mese, anno);
		TimeIntervalPagheDettaglio tipd = new TimeIntervalPaghe(lav, ti).addDettaglioDefault(lav);		
		BigDecimal ore = orario.countOreTeoricheDiLavoroEffettiveConFesteSuOrario(tipd);
		return ore;
	}
	
	private int countGiorniLavorabili(Lavoratore lav, Orario orario, int mese, int anno) {
		TimeInterval ti = Month.factoryMese(mese, anno);
		TimeIntervalPaghe tip = TimeIntervalPaghe.factory(lav, ti);
		TimeIntervalPagheDettaglio tipd = tip.addDettaglioDefault(lav);								
		int gg = orario.countGiorniTeoriciDiLavoroEffettivoConFesteSuOrario(tipd);
		return gg;
	}	

	/**
	 * Only LVN is mapped. Any other maggiorazione code returns null, which checkGiustificativi
	 * reports as an error.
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
	        	LOGGER.warning("Impossibile abbinare il giustificativo '"+idGiustificativo+"' a un record della tabella Contrattomaggiorazione per il dettaglio contrattuale " + idContrattoDettaglio);
	        	break;	        		        	
		}				
		if(contrMagg != null) {
			idMaggiorazione = contrMagg.getIdmaggiorazione();
		}
		return idMaggiorazione;		
	}
	
	/**
	 * Euristica per calcolare l'id di Contrattomaggiorazione corrispondente al dettaglio che specifica per le aziende metalmeccaniche i vari tipi di straordinario diurno e notturno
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
	        	LOGGER.warning("Impossibile abbinare il giustificativo '"+idGiustificativo+"' a un record della tabella Contrattomaggiorazione per il dettaglio contrattuale " + idContrattoDettaglio);
	        	break;	        		        	
		}				
		if(contrMagg != null) {
			idMaggiorazione = contrMagg.getIdmaggiorazione();
		}
		return idMaggiorazione;		
	}


	//^^^^^^^^^^^^^ Metodi utilizzati dalla exportDatiLav ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	
	protected void writeInfo(String msg) {
		LOGGER.info(msg);
		// The diagnostics panel is optional; the message always goes to the logger.
		if(panelDiag != null) this.panelDiag.writeInfo(msg); // Potrebbe non esserci
	}	
	
	protected void writeError(String msg) {
		LOGGER.severe(msg);
		if(panelDiag != null) this.panelDiag.writeError(msg); // Potrebbe non esserci
	}	

	protected void writeWarning(String msg) {
		LOGGER.warning(msg);
		if(panelDiag != null) this.panelDiag.writeWarning(msg); // Potrebbe non esserci
	}
	
	protected void writeSuccess(String msg) {
		LOGGER.info(msg);
		if(panelDiag != null) this.panelDiag.writeSuccess(msg); // Potrebbe non esserci
	}

	protected void writeException(String msg, IOException ex) {
		LOGGER.severe(msg);
		if(panelDiag != null) this.panelDiag.writeException(msg, ex); // Potrebbe non esserci
	}

	/** 
	 *	Esporta i dati statistici del lavoratore per il mese precedente e per quello corrente
	 */
	public boolean exportDatiLav(Posizionelavoratore posLav) {
		boolean bResponseOk = false;
		Impresa impresa = posLav.getToImpresa();
		Lavoratore lav = posLav.getToLavoratore();
		String cf = lav.getCf();
	
		String piva = impresa.getPiva();
		
		// The previous month is taken from the last day in the Datoretributivo records. One is
		// added because Calendar.MONTH counts from 0.
		Calendar calPrecedente = posLav.getLastDayCalFromDatoretrib();		
		int anno = calPrecedente.get(Calendar.YEAR);
		int mese = calPrecedente.get(Calendar.MONTH) + 1;			
		// Inizio gestione retribuzione in serie storica
		Calendar calCorrente = DateUtils.getFirstDayOfTheNextMonth(calPrecedente);
		int annoCorrente = calCorrente.get(Calendar.YEAR);
		int meseCorrente = calCorrente.get(Calendar.MONTH) + 1;
				
		// The previous period sent in the JSON comes from the position's own reference month and
		// year, as strings. The period computed at lines 703-704 is used for the counts and for
		// the API call.
		String annoPrecedente = String.valueOf(posLav.getAnnoriferimento());
		String mesePrecedente = Conversion.toString(posLav.getMeseriferimento()); // "7" oppure "12"?
		BigDecimal retribCorrentePrevista = calcolaRetribPrevista(posLav, meseCorrente, annoCorrente);	

		Cedolino cedolinoPaga = posLav.getToCedolinoMensile();		
		Cedolino cedolinoPaga2 = posLav.getToFoglioUltramensile();
		Cedolino cedolinoPaga3 = posLav.getToFoglioTfr();
	
		BigDecimal netto1 = null;
		if(cedolinoPaga!=null) {
			netto1 = cedolinoPaga.getTotaleretribnetta();
		}
		BigDecimal netto2 = null;
		if(cedolinoPaga2!=null) {
			netto2 = cedolinoPaga2.getTotaleretribnetta();
		}
		BigDecimal netto3 = null;
		if(cedolinoPaga3!=null) {
			netto3 = cedolinoPaga3.getTotaleretribnetta();
		}
		// The net total combines the monthly, ultramensile and TFR sheets. A missing sheet leaves
		// its value null before the sum.
		BigDecimal retribPrecedenteNetta = MathUtils.sumWithNull(netto1, netto2, netto3);
		// Fine gestione retribuzione in serie storica

		JsonObjectBuilder jsonObjPiva = JsonBuilderNullable.createObjectBuilder()
			.add("piva", piva) // partita iva dell'azienda
			.toJsonBuilder();
		
		JsonObjectBuilder jsonObjCf = Json.createObjectBuilder()
			.add("cf", cf);

		// JsonBuilderNullable is used wherever a value may be null, because the plain jakarta.json
		// builder rejects a null BigDecimal or String with an exception.
		JsonObjectBuilder jsonRetribCorrente = JsonBuilderNullable.createObjectBuilder()
			.add("prevista", retribCorrentePrevista)
			.toJsonBuilder();
		
		JsonObjectBuilder jsonRetribPrecedente = JsonBuilderNullable.createObjectBuilder()
			.add("netta", retribPrecedenteNetta)
			.toJsonBuilder();
		
		JsonArrayBuilder jsonArrayMesi = null;
		
		// Para workers send only pay data. Presences, absences, ratei, TFR and differita are built
		// only in the other branch.
		if(posLav.isPara()) {
			
			jsonArrayMesi = Json.createArrayBuilder()
				.add(Json.createObjectBuilder()
					.add("anno", annoCorrente)
					.add("mese", meseCorrente)
					.add("retrib", jsonRetribCorrente)
				)
				.add(Json.createObjectBuilder()
					.add("anno", annoPrecedente)
					.add("mese", mesePrecedente)
					.add("retrib", jsonRetribPrecedente)
				);
		
		} else { 

		// Per gli altri lavoratori si esportano anche presenze, assenze, ratei, tfr e differita

		// Inizio esportazione presenze //////////////////////////////////////////////////////////////////////////////////////
		
		TimeInterval tiCorrente = Month.factoryMese(meseCorrente, annoCorrente);
		int ggLavOrdinaroCorrente = Presenza.countGiorniLavOrdinario(lav, tiCorrente);
		BigDecimal hhLavOrdinaroCorrente = Presenza.countOreLavOrdinario(lav, tiCorrente); // TODO controllare in dettaglio cosa succede alle ore straordinarie e alle ore a maggiorazione
		BigDecimal hhLavStraordinaroCorrente = Presenza.countOreLavStraordinario(lav, tiCorrente); // TODO controllare in dettaglio cosa succede alle ore straordinarie e alle ore a maggiorazione
		
		TimeInterval tiPrecedente = Month.factoryMese(mese, anno);
		int ggLavOrdinaroPrecedente = Presenza.countGiorniLavOrdinario(lav, tiPrecedente);
		BigDecimal hhLavOrdinaroPrecedente = Presenza.countOreLavOrdinario(lav, tiPrecedente); // TODO controllare in dettaglio cosa succede alle ore straordinarie e alle ore a maggiorazione
		BigDecimal hhLavStraordinaroPrecedente = Presenza.countOreLavStraordinario(lav, tiPrecedente); // TODO controllare in dettaglio cosa succede alle ore straordinarie e alle ore a maggiorazione
		
		String lavOrdinaroPrecedenteUm = null;
		String lavOrdinaroCorrenteUm = null;
		BigDecimal presenzaOrdinarioCorrenteQnt = null;
		BigDecimal presenzaOrdinarioPrecedenteQnt = null;
		
		boolean isSub = posLav.isSub();

		// The absence days for the current month stay 0 unless a subordinate position already
		// exists for that month.
		int ggEffettiviCorrente = 0; // numero di giorni effettivi del lavoratore nel mese n+1
		Posizionelavoratore posLavSucc = Posizionelavoratore.get(lav, meseCorrente, annoCorrente);
		if( isSub && posLavSucc!=null) { // TODO forse la query su Posizionelavoratore è superflua
			ggEffettiviCorrente += Assenze.countGgEffettivi( posLavSucc.getToPosizionesubordinato(), Mese.TipoFestivita.NESSUNA ); // Questo metodo tiene conto delle festività effettive in formato GG
		} 
		
		String assenzaCorrenteUm = "gg"; // Procedo e mi limito a esportare il ggEffettivi (già approvati)
		BigDecimal assenzaCorrenteQnt = Conversion.toBigDecimal(ggEffettiviCorrente);
		
		int ggEffettiviPrecedente = 0;
		if(isSub && posLav!=null) { // TODO forse la query su Posizionelavoratore è superflua
			ggEffettiviPrecedente += Assenze.countGgEffettivi(posLav.getToPosizionesubordinato(), Mese.TipoFestivita.NESSUNA); // Questo metodo tiene conto delle festività effettive in formato GG
		}
		String assenzaPrecedenteUm = "gg"; // Procedo e mi limito a esportare il ggEffettivi (già approvati)
		BigDecimal assenzaPrecedenteQnt = Conversion.toBigDecimal(ggEffettiviPrecedente);
		
		// Rateo indexes 1, 2 and 3 are read as holidays, permits and ROL respectively. The
		// variable names 3 and 5 do not follow the index.
		Posizionerateo posRateo1 = Posizionerateo.get(posLav, 1);
		Posizionerateo posRateo3 = Posizionerateo.get(posLav, 2);
		Posizionerateo posRateo5 = Posizionerateo.get(posLav, 3);

		List<String> list1 = Posizionerateo.getValues(posRateo1);
		List<String> list3 = Posizionerateo.getValues(posRateo3);
		List<String> list5 = Posizionerateo.getValues(posRateo5);
		
		// Element 3 of each rateo list holds the quantity and the unit in one text, such as "12.50
		// gg".
		String feriePrecedenteQntUm = ListUtils.get(list1, 3);
		String rolPrecedenteQntUm = ListUtils.get(list5, 3); 
		String permessiPrecedenteQntUm = ListUtils.get(list3, 3);


		String feriePrecedenteQnt = null;
		String feriePrecedenteUm = null;
		String rolPrecedenteQnt = null;
		String rolPrecedenteUm = null;
		String permessiPrecedenteQnt = null;
		String permessiPrecedenteUm = null;

		if(StringUtils.isNotEmpty(feriePrecedenteQntUm)) {
			// The text is split on whitespace into the quantity and the unit. A non-empty text
			// must contain both parts, otherwise reading index 1 fails.
			String[] splited1 = feriePrecedenteQntUm.split("\\s+"); // on 1 or more spaces
			feriePrecedenteQnt = splited1[0];
			feriePrecedenteUm = splited1[1];
		}

		if(StringUtils.isNotEmpty(rolPrecedenteQntUm)) {
			String[] splited2 = rolPrecedenteQntUm.split("\\s+"); // on 1 or more spaces
			rolPrecedenteQnt = splited2[0];
			rolPrecedenteUm = splited2[1];
		}

		if(StringUtils.isNotEmpty(permessiPrecedenteQntUm)) {
			String[] splited3 = permessiPrecedenteQntUm.split("\\s+"); // on 1 or more spaces
			permessiPrecedenteQnt = splited3[0];
			permessiPrecedenteUm = splited3[1];
		}
		
		Posizionesubordinato posSub = posLav.getToPosizionesubordinato(); 
		// Daily workers report days and everyone else reports hours. Overtime is always reported
		// in hours.
		if(posSub.isAGiorni()) {
			lavOrdinaroPrecedenteUm = "gg";
			lavOrdinaroCorrenteUm = lavOrdinaroPrecedenteUm;
			presenzaOrdinarioPrecedenteQnt = Conversion.toBigDecimal(ggLavOrdinaroPrecedente);
			presenzaOrdinarioCorrenteQnt = Conversion.toBigDecimal(ggLavOrdinaroCorrente);
		} else { // Sono i lavoratori a ore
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
		
		// Inizio gestione tfr /////////////////////////////////////////////////////////////////////////////////////////////
		BigDecimal tfr3112 = null;
		BigDecimal tfrQuota = null;		
		// The TFR at 31/12 is the net value for the year before the one of the previous month. It
		// stays null when that year has no record.
		TfrAnno tfrAnnoPrecedente = TfrAnno.get(lav, anno-1); //  TODO usare le tabelle ult_tfr e ult_tfr_ante in modo intelligente
		if(tfrAnnoPrecedente != null) {
			tfr3112 = tfrAnnoPrecedente.getTfrnetto();			
		}
		
		TfrFondo tfrFondo = new TfrFondo(lav, anno, true); // retrieveRetribTfr = true
		
		tfrQuota = tfrFondo.calcA01SoloQuotaAnnoCorr(lav, mese, anno);
		
		RateiAnalitici rateiLav = new RateiAnalitici(lav, mese, anno);
		Map<Integer, RowRateiAnaliticiDett> mapLavRatei = rateiLav.getMap(); // La chiave e' l'idrigarateo
		// Ids 97 and 98 are both added into the thirteenth month pay, and id 99 is the fourteenth.
		RowRateiAnaliticiDett rateo13 = mapLavRatei.get(98); // 98 è l'id delle tredicesime
		RowRateiAnaliticiDett rateo1314 = mapLavRatei.get(97);
		RowRateiAnaliticiDett rateo14 = mapLavRatei.get(99);
		
		BigDecimal tredRes = null;
		BigDecimal tredQuattRes = null;
		BigDecimal quattRes = null;
	
		
		if(rateo13!=null) {
			tredRes = rateo13.getResiduoImporto();
		}
		
		if(rateo1314!=null) {
			tredQuattRes = rateo1314.getResiduoImporto();
		}
		
		if(rateo14!=null) {
			quattRes = rateo14.getResiduoImporto();
		}

		BigDecimal tredicesimaCorrente = MathUtils.sumWithNull(tredRes, tredQuattRes); 
		BigDecimal quattordicesimaCorrente = quattRes;
		

		// Costruzione json ////////////////////////////////////////////

		JsonObjectBuilder jsonAssenzeCorrente = JsonBuilderNullable.createObjectBuilder()
			.add("qnt", assenzaCorrenteQnt)
			.add("um", assenzaCorrenteUm)
			.toJsonBuilder();		

		JsonObjectBuilder jsonAssenzePrecedente = JsonBuilderNullable.createObjectBuilder()
			.add("qnt", assenzaPrecedenteQnt)
			.add("um", assenzaPrecedenteUm)
			.toJsonBuilder();
		
		JsonObjectBuilder jsonOrdinarioCorrente = JsonBuilderNullable.createObjectBuilder()
			.add("qnt", presenzaOrdinarioCorrenteQnt)			
			.add("um", presenzaOrdinarioCorrenteUm)
			.toJsonBuilder();		

		JsonObjectBuilder jsonOrdinarioPrecedente = JsonBuilderNullable.createObjectBuilder()
			.add("qnt", presenzaOrdinarioPrecedenteQnt)
			.add("um", presenzaOrdinarioPrecedenteUm)
			.toJsonBuilder();
		
		JsonObjectBuilder jsonStraordinarioCorrente = JsonBuilderNullable.createObjectBuilder()
			.add("qnt",  presenzaStraordinarioCorrenteQnt)
			.add("um", presenzaStraordinarioCorrenteUm)
			.toJsonBuilder();		

		JsonObjectBuilder jsonStraordinarioPrecedente = JsonBuilderNullable.createObjectBuilder()
			.add("qnt", presenzaStraordinarioPrecedenteQnt)
			.add("um", presenzaStraordinarioPrecedenteUm)
			.toJsonBuilder();
		
		JsonObjectBuilder jsonPresenzeCorrente = Json.createObjectBuilder()
			.add("ordinario", jsonOrdinarioCorrente)
			.add("straordinario", jsonStraordinarioCorrente);
		
		JsonObjectBuilder jsonPresenzePrecedente = Json.createObjectBuilder()
			.add("ordinario", jsonOrdinarioPrecedente)
			.add("straordinario", jsonStraordinarioPrecedente);

		JsonObjectBuilder jsonFeriePrecedente = JsonBuilderNullable.createObjectBuilder()
			.add("qnt", feriePrecedenteQnt)
			.add("um", feriePrecedenteUm)
			.toJsonBuilder();
		
		JsonObjectBuilder jsonRolPrecedente = JsonBuilderNullable.createObjectBuilder()
			.add("qnt", rolPrecedenteQnt)
			.add("um", rolPrecedenteUm)
			.toJsonBuilder();
	
		
		JsonObjectBuilder jsonPermessiPrecedente = JsonBuilderNullable.createObjectBuilder()
			.add("qnt", permessiPrecedenteQnt)
			.add("um", permessiPrecedenteUm)
			.toJsonBuilder();
		
		JsonObjectBuilder jsonRateiaPrecedente = Json.createObjectBuilder()
			.add("ferie", jsonFeriePrecedente)
			.add("rol", jsonRolPrecedente)
			.add("permessi", jsonPermessiPrecedente);		
		
		JsonObjectBuilder jsonTfrPrecedente = JsonBuilderNullable.createObjectBuilder()
			.add("quota", tfrQuota)
			.add("al3112", tfr3112)
			.toJsonBuilder();

		JsonObjectBuilder jsonDifferitaPrecedente = JsonBuilderNullable.createObjectBuilder()
			.add("tredicesima", tredicesimaCorrente)
			.add("quattordicesima", quattordicesimaCorrente)
			.toJsonBuilder();
		
		
		// The current month is always the first element of the array and the previous month the
		// second. Only the previous month carries TFR, differita and ratei.
		jsonArrayMesi = Json.createArrayBuilder()
			.add(Json.createObjectBuilder()
				.add("anno", annoCorrente)
				.add("mese", meseCorrente)
				.add("retrib", jsonRetribCorrente)
				.add("presenze", jsonPresenzeCorrente)
				.add("assenze", jsonAssenzeCorrente)
			)
			.add(Json.createObjectBuilder()
				.add("anno", annoPrecedente)
				.add("mese", mesePrecedente)
				.add("retrib", jsonRetribPrecedente)
				.add("presenze", jsonPresenzePrecedente)
				.add("assenze", jsonAssenzePrecedente)
				.add("tfr", jsonTfrPrecedente)
				.add("differita", jsonDifferitaPrecedente)
				.add("ratei", jsonRateiaPrecedente)
			);
		} // end else

		JsonObjectBuilder jsonObjBuilder = Json.createObjectBuilder()
				.add("lavoratore", jsonObjCf)
				.add("impresa", jsonObjPiva) // Questo attributo servirà per un'evoluzione del tracciato json
				.add("mesi", jsonArrayMesi);

		JsonObject jsonObj = jsonObjBuilder.build();
		if(Config.isDebug()) {
			System.out.println(JsonUtils.prettyPrintFormat(jsonObj));
		}
		
		try {		
			// The call uses the month computed from Datoretributivo, not the reference month sent
			// inside the JSON.
			HrJsonApiResponse responseStat = _client.postDatiStat(lav, anno, mese, jsonObj);
			String messageStat = responseStat.getMessage();
			bResponseOk = responseStat.isOk();
			if(bResponseOk) {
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
	 * Nuova versione del metodo Importa Giustificativi.
	 * @param posSub
	 * @param apiKey
	 * 
	 */
	public void importGiustificativi(Posizionesubordinato posSub, String apiKey) { 
		// Non ancora implementato
	}

	private void importaaa(AttendancePayload payLoad) {
		List<Attendance> sttendance = payLoad.getAttendances();
		int size = sttendance.size();
		writeInfo( "Giustificativi da importare: " + size);
		for (Attendance attendance : sttendance) {
			storeGiustificativi(attendance);
		}
	}

	/**
	 * Each hour entry is logged with its hours and code, and nothing is stored.
	 */
	private void storeGiustificativi(Attendance attendance) {
		attendance.getStatus();
		List<HourEntry> hourEntities = attendance.getHours();
		if(hourEntities!=null) {
			 for (HourEntry hourEntry : hourEntities) {
				 HourType hourType = hourEntry.getHourType();
				 String hourCode = hourType.getCode();
				 BigDecimal hours = hourEntry.getHours();
				 writeInfo( "Ore : " + hours + " " + hourCode); 
			}
		}			
	}

}
