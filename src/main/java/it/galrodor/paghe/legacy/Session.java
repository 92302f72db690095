/*
 * Holds the operator's working context: the selected company, the selected subordinato or
 * parasubordinato with its derived lavoratore, the denuncia aziendale, the logged-in utente and
 * the last error message, plus a cache of computed payslips keyed by position id and then by
 * sheet-type id. Positions, retributive data and the natural person are not stored here but read
 * live from the panels through Global.panelsManager, so they follow the current GUI selection. The
 * setters clear dependent state: choosing a company drops the worker, the cache and the denuncia,
 * and choosing a worker drops the other worker kind and the cache. factory serves payslips from
 * the cache and rebuilds them on a miss or when the session's position looks updated.
 */
package it.galrodor.paghe.legacy;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Utente;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Mese;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * La classe Session contiene informazioni riguardanti 
 * la sessione di lavoro dell'operatore da tramandare nei vari pannelli 
 * (es: ultimo errore su cui si è inciampato, il lavoratore attualmente selezionato, l'impresa, la denuncia aziendale)
 * e la cache dei cedolini calcolati.
 */
public class Session {
	
	/**
	 * Starts empty; the Global dialog helpers overwrite it each time they show a non-null message.
	 */
	public String lastErrorMsg = "";

    // == key personale
    private Subordinato sub = null;
    /**
     * sub and para are kept mutually exclusive by their setters, and lav is always taken from
     * whichever one was set last.
     */
    private Parasubordinato para = null;
    private Impresa impresa = null;
    private Lavoratore lav = null;
    // === chiave della denuncia Aziendale
    private Denunciaaziendale da = null;
    /**
     * Not reset by clear() or by changing company; it drives only the privilege checks.
     */
    private Utente utente = null;
    
    // == cache dei cedolini: idposizione -> (idTipoFoglio -> Cedolino)
	private Map<Integer, Map<Integer, Cedolino>> cedoliniMap = new HashMap<Integer, Map<Integer, Cedolino>>();

    /**
     * Read from the panel on each call, so it can be null when the panel has no selection, for
     * example during rendering as noted in factory.
     */
    public Posizionesubordinato getPosizioneSub() {
        return Global.panelsManager.getJPanelDenunceIndividuali().getPosizionesubordinato();
    }

    public Posizioneparasubordinato getPosizionePara() {
        return Global.panelsManager.getJPanelDenunceCollaboratore().getPosizioneparasubordinato();
    }

    /**
     * A selected subordinato takes priority; the parasubordinato branch is tried only when no
     * subordinato is set. The result is null when no worker is selected or its panel has no
     * position.
     */
    public Posizionelavoratore getPosizioneLav() {
        Posizionelavoratore posLav = null;
        if (getSubordinato() != null) {
            Posizionesubordinato posSub = getPosizioneSub();
            if (posSub != null) {
            	posLav = posSub.getToPosizionelavoratore();
            }
        }
        else {
            if (getParasubordinato() != null) {
                Posizioneparasubordinato posPara = getPosizionePara();
                if (posPara != null) {
                    posLav = posPara.getToPosizionelavoratore();
                }
            }
        }
        return posLav;
    }

    public Impresa getImpresaSelezionata() {
        return impresa;
    }

    public Lavoratore getLavoratore() {
        return lav;
    }

    public Subordinato getSubordinato() {
        return sub;
    }

    public Parasubordinato getParasubordinato() {
        return para;
    }

    /**
     * For a parasubordinato it takes the first record of the position's uncached list, so a
     * position must be selected in the collaborator panel; in every other case, including no
     * worker, it reads the selection in the retributive data panel.
     */
    public Datoretributivo getDatoretributivo() {
    	Datoretributivo datoRetrib = null;
        if (isPara()) {
        	List<Datoretributivo> datoRetribList = getPosizionePara().getDatoretributivoArrayNoCache();
        	datoRetrib = ListUtils.getFirst(datoRetribList);
        }
        else {
        	datoRetrib = Global.panelsManager.getJPanelDatoRetributivo().getDatoRetributivoSelezionato();
        }
        return datoRetrib;
    }

    /**
     * With createIfNotExists true a missing record is created and committed at once so it exists
     * in the database before being returned; with false, or when there is no retributive record,
     * the result is null.
     */
    public Datoparticolare getDatoParticolare(boolean createIfNotExists) {
    	Datoparticolare datoPart = null;
        Datoretributivo datoRetrib = getDatoretributivo();
        if (datoRetrib != null) {
            datoPart = datoRetrib.getToDatoparticolare();
            if (datoPart == null && createIfNotExists) {
            	 datoPart = Datoparticolare.create(datoRetrib);
                 CayennePoConnection.myCommit(0);
            }
        }
        return datoPart;
    }
		
	/**
	 * Clearing first keeps the previous company's worker, payslip cache and denuncia from carrying
	 * over to the new one.
	 */
	public void setImpresaSelezionata(Impresa impresa) {
    	clearImpresa();
		this.impresa = impresa;
    }
    
    private void clearImpresa() {
    	clear();
    	// === set null tutto quello relativo all'impresa
    	Global.session.setDenunciaAz(null);
	}

	/**
	 * Always empties the payslip cache, even when the same subordinato is set again; a null sub
	 * leaves no worker selected.
	 */
	public void setSubordinato(Subordinato sub, boolean alwaysClear) {
        para = null;
		this.sub = sub;
        Lavoratore subLav = null;
        if (sub != null) {
            subLav = sub.getToLavoratore();
        }
        lav = subLav;
        clearPos();
    }
    
    public void setParasubordinato(Parasubordinato para, boolean alwaysClear) {
        sub = null;
		this.para = para;
        Lavoratore paraLav = null;
        if (para != null) {
            paraLav = para.getToLavoratore();
        }
        lav = paraLav;
        clearPos();
    }
    
    /**
     * Resets only the worker and the cache; company, denuncia, utente and lastErrorMsg are kept.
     */
    public void clear() {
        sub = null;
        para = null;
        lav = null;
        clearPos();
    }
    
    /**
     * Replaces the cache with a new empty map, discarding every computed payslip.
     */
    public void clearPos() {
        cedoliniMap = new HashMap<Integer, Map<Integer, Cedolino>>();
    }

    public boolean isPara() {
		boolean result = false;
        Parasubordinato para = getParasubordinato();
		if (para != null) { // ignoro il sub!!!
			result = true;
		}
		return result;
	}

	public Personafisica getPersonaFisica() {
		return Global.panelsManager.getJPanelPersoneFisiche().getPersonafisica();
	}
	
	/**
	 * Requires a selected lavoratore, since getLavoratore is dereferenced directly.
	 */
	public Personafisica getPersonaFisicaFromLav() {
		return getLavoratore().getToPersonafisica();
	}

	/**
	 * Each title helper returns text starting with " - ", ready to append to a window title.
	 */
	public String getTitleForDenunciaAziendale() {
		String title = null;
        Denunciaaziendale den = Global.session.getDenunciaAz();
        if (den != null) {
        	title = " - " + den.toString();
        }
        else {
            title = " - (nessuna denuncia selezionata)";
        }
		return title;
	}

	public String getTitleForImpresa() {
		String title = null;
        Impresa impresa = Global.session.getImpresaSelezionata();
        if (impresa != null) {
            title = " - " + impresa.getRagionesocialeODenominazione();
        }
        else {
            title = " - (nessuna azienda selezionata)";
        }
		return title;
	}
	
	
	/**
	 * With a denuncia and a company this yields " - <company name> - <month name> <year>"; a null
	 * denuncia is reported before the company is checked.
	 */
	public String getTitleForImpresa(Denunciaaziendale denunciaAz) {
		String title = null;
		if (denunciaAz == null) {
			title = " - (nessuna Denuncia Aziendale selezionata)";
		}
		else {
	        Impresa impresa = Global.session.getImpresaSelezionata();
	        if (impresa != null) {
	            title = " - " + impresa.getRagionesocialeODenominazione() + " - " + denunciaAz.getMeseNome() + " " + denunciaAz.getAnno();
	        }
	        else {
	            title = " - (nessuna azienda selezionata)";
	        }
		}
		return title;
	}
	
	public String getTitleForParasubordinato() {
		String title = null;
        Parasubordinato para = Global.session.getParasubordinato();
        if (para != null) {
            title = " - " + para.getCognomeNome();
            Impresa impresa = para.getToImpresa_2();
            if (impresa != null) {
            	 title += " (" + impresa.getRagionesocialeODenominazione() + ")";
            }            
        }
        else {
            title = " - (nessun lavoratore selezionato)";
        }
		return title;
	}

	public String getTitleForSubordinato() {
		String title = "";
        Subordinato sub = Global.session.getSubordinato();
        if (sub != null) {
            title = " - " + sub.getCognomeNome();
            Impresa impresa = sub.getToImpresa_2();
            if (impresa != null) {
           	 	title += " (" + impresa.getRagionesocialeODenominazione() + ")";
            }            
        }
        else {
            title = " - (nessun lavoratore selezionato)";
        }
		return title;
	}	
	
	/**
	 * The date range is added only when there is more than one retributive record in the month or
	 * across positions, formatted as dd/MM/yyyy; the subordinato title is always appended, so with
	 * no position only that part remains.
	 */
	public String getTitleForPosizioneSubordinato() {
		String title = "";
        Posizionesubordinato posSub = Global.session.getPosizioneSub();
        if (posSub != null) {
            title = " - " + posSub.getMeseNome() + " " + posSub.getAnnoriferimento();
            boolean hasMore = Datoretributivo.isThereMoreOnSameMonth(posSub) || Datoretributivo.isThereMoreDiffPosition(posSub);
            if (hasMore) {
            	Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
            	Calendar calStart = posLav.getCalDatoRetribMinAssolutoMese();
                Calendar calEnd = posLav.getCalDatoRetribMaxAssolutoMese();                
                title += " (dal " + DateUtils.calendar2String(calStart, "dd/MM/yyyy") + " al " + DateUtils.calendar2String(calEnd, "dd/MM/yyyy") + ")";
            }            
        }
        title += Global.session.getTitleForSubordinato();
		return title;
	}
	
	/**
	 * Without a selected position the result is just the parasubordinato title.
	 */
	public String getTitleForPosizioneParasubordinato() {
		String title = "";
        Posizioneparasubordinato posPara = Global.session.getPosizionePara();
        if (posPara != null) {
            title = " dal " + DateUtils.date2String(posPara.getDal()) + " al " + DateUtils.date2String(posPara.getAl());
        }
        title += Global.session.getTitleForParasubordinato();
		return title;
	}
	
	
	public Denunciaaziendale getDenunciaAz() {
		return da;
	}
    
	public void setDenunciaAz(Denunciaaziendale da) {
		this.da = da;
	}
    
	/**
	 * Indica se il cedolino definito dalla posizione passata è mai stato calcolato.
	  * @param posLav
	 * @return
	 */
	public static boolean isMaiCalcolato(Posizionelavoratore posLav) {
		// Defaults to true: a null position, no sheet-type 1 record, or a record with no
		// last-elaboration date all count as never calculated. It queries the stored Cedolino
		// records, not this session's cache.
		boolean result = true;
		if (posLav != null) {
			List<it.galrodor.paghe.logic.paghe.Cedolino> list = it.galrodor.paghe.logic.paghe.Cedolino.getList(posLav, 1);
			if (ListUtils.isNotEmpty(list)) {				
				it.galrodor.paghe.logic.paghe.Cedolino cedolino = ListUtils.getFirst(list);
				if (cedolino.getUltimaelaborazione() != null) {
					result = false;
				}
			}
		}
		return result;
	}
    
	/**
	 * 
	 * @param posLav
	 * @param idTipoFoglio
	 * @return
	 */
	public Cedolino factory(Posizionelavoratore posLav, int idTipoFoglio) {
		
		Cedolino cedolino = null;
		// Sheet type 0 is rejected outright; a null position returns null without touching the
		// cache.
		if (idTipoFoglio == 0) {
			throw new RuntimeException("qui idTipoFoglio non può essere 0");
		}
		if (posLav != null) {

			boolean invalidCache = false;
			// getMap returns either the cached inner map or a new one not yet attached; the put
			// further down attaches it when a payslip is rebuilt.
			Map<Integer, Cedolino> map = getMap(posLav.getIdposizione());
			cedolino = map.get(idTipoFoglio);
			if (cedolino != null) {
				// Invalidation is checked only when the cached payslip's position kind matches
				// posLav's kind. Example: cached position id 42 and session position id 42 but not
				// equal means the retributive data changed, so it is rebuilt; a session position
				// with another id keeps the cached payslip.
				Posizionesubordinato posSubCached = cedolino.getPosizioneSub();
				if (posSubCached != null && posLav.isSub()) {
					Posizionesubordinato posSub = getPosizioneSub(); // get da session
					if (posSub == null) {				
						// qui capita durante il render, perchè la getPosizioneSub non è piu' accessibile (perchè?)). Ad esempio questo succede in CedolinoPdf quando selezioni un cedolino dall'archivio (prima di ogni altra cosa).
						invalidCache = true;
					}
					else if (posSubCached.getIdposizione().equals(posSub.getIdposizione()) && !((Object) posSubCached).equals(posSub)) { // c'è update del DatoRetributivo
						// == Devo rifare il cedolino
						invalidCache = true;
					}
				}

				Posizioneparasubordinato posParaCached = cedolino.getPosizionePara();
				if (posParaCached != null && posLav.isPara()) {
					Posizioneparasubordinato posPara = getPosizionePara();  // get da session
					if (posPara == null) {
						// qui capita durante il render, perchè la getPosizionePara non è piu' accessibile (perchè?) [da vedere se l'introduzione del metodo  getPanelFromTree() ha influito sul comportamento della  getPosizionePara]. Ad esempio questo succede in CedolinoPdf quando selezioni un cedolino dall'archivio (prima di ogni altra cosa).
						invalidCache = true;
					}
					else if (posParaCached.getIdposizione().equals(posPara.getIdposizione()) && !((Object) posParaCached).equals(posPara)) { // c'è update del DatoRetributivo
						// == Devo rifare il cedolino
						invalidCache = true;
					}
				}
			}
			// Rebuilds on a miss or invalidation and stores the result under both the position id
			// and the sheet type, replacing any older entry.
			if (cedolino == null || invalidCache) {
				cedolino = Cedolino.factory(posLav, idTipoFoglio);
				map.put(idTipoFoglio, cedolino);
				this.cedoliniMap.put(posLav.getIdposizione(), map);
			}
		}
		return cedolino;
		
	}
	/**
	 * Never inserts into cedoliniMap; callers must put the returned map back for a new one to be
	 * kept.
	 */
	private Map<Integer, Cedolino> getMap(Integer idPosisizone) {
		Map<Integer, Cedolino> map = this.cedoliniMap.get(idPosisizone);
		if (map == null) {
			map = new HashMap<Integer, Cedolino>();
		}
		return map;
	}

	/**
	 * Overwrites the cached payslip for its position and sheet type, so later factory calls return
	 * this instance unless it is invalidated.
	 */
	public void updateCedolino(Cedolino cedolino) {
		Posizionelavoratore posLav = cedolino.getPosizioneLavoratore();
		int idTipoFoglio = cedolino.getIdTipoFoglio();
		Map<Integer, Cedolino> map = getMap(posLav.getIdposizione());
		map.put(idTipoFoglio, cedolino);
		this.cedoliniMap.put(posLav.getIdposizione(), map);
	}
	
	/**
	 * 
	 * @param posLav
	 * @return
	 */
	public Cedolino factory(Posizionelavoratore posLav) {
		// Sheet type 1 is the default, the same type isMaiCalcolato looks up.
		int idTipoFoglio = 1;			
		Cedolino cedolino = factory(posLav, idTipoFoglio);
		return cedolino;
	}

	/**
	 * Restituisce l'irpef del lavoratore relativo al mese di riferimento della posizione
	 * @param posLav
	 * @return
	 */
	public Irpef_Mese getIrpefMese(Posizionelavoratore posLav) {
		
		// Goes through the cache, so it may build the payslip; posLav must be non-null because a
		// null payslip would be dereferenced.
		Cedolino cedolino = factory(posLav);
		Irpef_Mese irpefMese = cedolino.getIrpefMese();
		return irpefMese;
	}
	
	/**
	 * Restituisce l'irpef del lavoratore relativo all'anno di riferimento della posizione
	 * @param posLav
	 * @return
	 */
	public Irpef_Anno getIrpefAnno(Posizionelavoratore posLav) {

		Cedolino cedolino = factory(posLav);
		Irpef_Anno irpefAnno = cedolino.getIrpefAnno();
		return irpefAnno;
		
	}


	/**
	 * Reads the cache only and never builds; the position must already have an entry in
	 * cedoliniMap, and the result is null when that sheet type was not cached.
	 */
	public Cedolino getCedolino(Posizionelavoratore posLav, int idTipoFoglio) {
		
		Map<Integer, Cedolino> map = this.cedoliniMap.get(posLav.getIdposizione());
		Cedolino cedolino = map.get(idTipoFoglio);
		return cedolino;
	}


	public void setUtente(Utente utente) {
		this.utente = utente;		
	}

	public Utente getUtente() {
		return utente;
	}

	/**
	 * With no utente in the session both privilege checks return false.
	 */
	public boolean isUtenteConPrivilegiDiAdmin() {
		boolean result = false;
		if (utente != null) {
			result = utente.isUtenteConPrivilegiDiAdmin();
		} else { // nessun utente in sessione: nessun privilegio
			result = false;
		}
		return result;
	}

	public boolean isAdmin() {
		boolean result = false;
		if (utente != null) {
			result = utente.isAdmin();
		} else { // nessun utente in sessione: nessun privilegio
			result = false;
		}
		return result;
	}

}
