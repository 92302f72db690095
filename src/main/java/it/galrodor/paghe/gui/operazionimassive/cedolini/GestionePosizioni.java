/*
 * Drives batch creation and payroll computation of workers' monthly positions for one company,
 * reporting each step to a diagnostics panel or, when none is given, to the class logger. An
 * instance works either for a month and year, with an optional site, or for a date interval. The
 * option setters must be called before processing, because getCedolino copies their current values
 * into each payslip it builds. creaPosMancantiEdElaboraTutto ties the flow together: for each
 * worker it looks up or creates the subordinate position through createPosSub, then fetches that
 * worker's positions for the period and computes each one through elaboraPosizione. Exceptions
 * inside createPosSub and inside the computation step are caught and reported rather than thrown.
 */
package it.galrodor.paghe.gui.operazionimassive.cedolini;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Statoposizione;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.reporting.pdf.ImpresaRiepilogoData;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.ListUtils;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * Classe di supporto al dialog di creazione/caricamento automatici e di
 * elaborazione delle posizioni mensili.
 * 
 * 
 */
public class GestionePosizioni {

	private static final Logger LOGGER = Logger.getLogger(GestionePosizioni.class.getName());

	// parametri per le posizioni
	private int anno = 0;
	/**
	 * When the interval constructor is used, anno and mese keep their 0 default, which makes
	 * createPosSub return at once.
	 */
	private int mese = 0;
	/**
	 * Set only by the interval constructor; when it is non-null, getLavoratori and getPosizioni
	 * select by interval instead of by month.
	 */
	private TimeInterval ti = null;

	// opzioni
	private boolean creaPosizioniMancanti = false;
	private boolean caricaPresenzeDaOrario = false;
	private boolean ignoraAvvisi = false;
	private boolean rielaboraPosChiuse = false;
	private boolean liquidaRateiRes = false;
	private boolean liquidaRateiRes2 = false;
	private boolean calcolaIrpef = false;
	/**
	 * getCedolino forwards the -1 defaults of the three option fields to the payslip unchanged;
	 * the payslip decides what they mean.
	 */
	private int optionTredicesima = -1;
	private int optionQuattordicesima = -1;
	private int optionTfr = -1;

	/**
	 * May be null: every write method then falls back to the class logger.
	 */
	private PanelDiagnostica panelDiag = null;
	private Impresa impresa = null;
	private Sedeimpresa sede = null;

	public GestionePosizioni(PanelDiagnostica panelDiag, Impresa impresa, Sedeimpresa sede, int anno, int mese) {
		this.panelDiag = panelDiag;
		this.impresa = impresa;
		this.sede = sede;
		this.anno = anno;
		this.mese = mese;
	}

	public GestionePosizioni(PanelDiagnostica panelDiag, Impresa impresa, TimeInterval ti) {
		this.panelDiag = panelDiag;
		this.impresa = impresa;
		this.ti = ti;
	}

	public void setCreaPosizioniMancanti(boolean creaPosizioni) {
		this.creaPosizioniMancanti = creaPosizioni;
	}

	public void setCaricaPresenzeDaOrario(boolean caricaPresenzeDaOrario) {
		this.caricaPresenzeDaOrario = caricaPresenzeDaOrario;
	}

	public void setIgnoraAvvisi(boolean ignoraAvvisi) {
		this.ignoraAvvisi = ignoraAvvisi;
	}

	public void setRielaboraPosChiuse(boolean rielabora) {
		this.rielaboraPosChiuse = rielabora;
	}
	
	public void setLiquidaRateiRes(boolean liquida) {
		this.liquidaRateiRes = liquida;
	}
	
	public void setLiquidaRateiRes2(boolean liquida) {
		this.liquidaRateiRes2 = liquida;
	}
	
	public void setCalcolaIrpef(boolean calcola) {
		this.calcolaIrpef = calcola;
	}
	
	public void setOptionTredicesima(int option) {
		this.optionTredicesima = option;
	}
	
	public void setOptionQuattordicesima(int option) {
		this.optionQuattordicesima = option;
	}
	
	public void setOptionTfr(int option) {
		this.optionTfr = option;
	}

	/**
	 * Ensures a subordinate worker has a position for mese/anno. It looks the position up and,
	 * only when creaPosizioniMancanti is set, creates it and, if caricaPresenzeDaOrario is also
	 * set, fills attendances from the work schedule. A worker with no subordinate record gets a
	 * warning and no position. Any exception is caught and reported with the worker's name and tax
	 * code, so the caller's loop goes on.
	 */
	public void createPosSub(Lavoratore lav) {
		// Guard for instances built with a TimeInterval, where mese and anno are still 0, so no
		// position is created in interval mode.
		if (mese == 0 || anno == 0) {
			return;
		}
		final String txt = "Lavoratore: " + lav.getCognomeNome() + " " + "(" + lav.getCf() + ")";
		writeInfo(txt);
		try {
			Posizionelavoratore posLav = getPosizione(lav);
			if (posLav == null && creaPosizioniMancanti) {
				Subordinato sub = lav.getToSubordinato();
				if (sub != null) {
					String nomemese = DateUtils.monthToString(this.mese);
					LOGGER.log(Level.WARNING, "Posizione mensile di " + nomemese + " assente per: " + sub);
					posLav = createPosizione(sub);
					if (caricaPresenzeDaOrario) {
						fillPresenze(posLav);
					}
				} else {
					writeWarning("Non verranno create posizione per il parasubordinato");
				}
			}
			// The position state is only checked and logged here; a missing state does not block
			// the later computation.
			if (posLav != null) {
				Statoposizione statoPos = posLav.getToStatoposizione();
				if (statoPos == null) {
					LOGGER.log(Level.WARNING, "Statoposizione is null per posizione: " + posLav);
				}
			}
		} catch (Exception e) {
			writeException("operazione non riuscita per il lavoratore: " + lav.getCognomeNome() + " " + "(" + lav.getCf() + ")", e);
		}
	}

	/**
	 * Only subordinate workers are searched, through Posizionesubordinato.getFirst for mese/anno;
	 * for any other worker the result is null and no position found is reported.
	 */
	private Posizionelavoratore getPosizione(Lavoratore lav) {
		Posizionelavoratore posLav = null;
		writeInfo("Ricerco posizione " + ItalianBusinessCalendar.month2StringIt(mese) + " " + anno);
		Subordinato sub = lav.getToSubordinato();
		if (sub != null) {
			Posizionesubordinato posSub = Posizionesubordinato.getFirst(sub, mese, anno);
			if (posSub != null) {
				posLav = posSub.getToPosizionelavoratore();
			}
		}
		if (posLav != null) {
			writeInfo("La posizione mensile esiste già");
		} else {
			writeInfo("Nessuna posizione mensile trovata");
		}
		return posLav;
	}

	/**
	 * Creation is delegated to Posizionesubordinato.creaPosEDato; a null result is reported as a
	 * warning and returned, and fillPresenze then only logs that the position is null.
	 */
	private Posizionelavoratore createPosizione(Subordinato sub) {
		Posizionelavoratore posLav = null;
		Posizionesubordinato posSub = Posizionesubordinato.creaPosEDato(sub, mese, anno);
		if (posSub != null) {
			posLav = posSub.getToPosizionelavoratore();
			String nomemese = DateUtils.monthToString(this.mese);
			writeInfo("Posizione di " + nomemese + " creata automaticamente");
		} else {
			writeWarning("Recupero o creazione della posizione mensile non riuscito");
		}
		return posLav;
	}

	/**
	 * Attendances are generated with Presenza.fillAuto only when the subordinate position has a
	 * work schedule; a null or empty result list is reported as a warning, not thrown.
	 */
	private void fillPresenze(Posizionelavoratore posLav) {
		if (posLav != null) {
			String nomemese = DateUtils.monthToString(this.mese);
			Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
			if (posSub != null) {
				Orario orario = posSub.getOrario();
				if (orario != null) {
					List<Presenza> presenze = Presenza.fillAuto(posSub, 1);
					if (ListUtils.isNotEmpty(presenze)) {
						writeInfo("Sono state caricate le presenze in automatico (da orario di lavoro) per il mese di " + nomemese);
					} else {
						writeWarning("Non è stato possibile caricare le presenze in automatico");
					}
				} else {
					writeWarning("Non è stato possibile caricare le presenze in automatico per il mese di " + nomemese + " : orario di lavoro non specificato");
				}
			} else {
				writeWarning("Posizionesubordinato è Null per Posizionelavoratore " + posLav.getIdposizione());
			}
		} else {
			writeWarning("Posizionelavoratore is null");
		}
	}

	/**
	 * 
	 * Elabora la busta paga del subordinato o parasubordinato specificato.
	 */
	public boolean elaboraPosizione(Posizionelavoratore posLav) {
		// Stays false for a null position, a skipped closed position, a failed calc or a caught
		// exception, so the return value says whether calc succeeded.
		boolean elaborata = false;
		if (posLav != null) {
			if (posLav.isSub()) {
				String nomemese = DateUtils.monthToString(this.mese);
				writeInfo("Elaborazione della posizione di " + nomemese + " in corso...");
			} else {
				Posizioneparasubordinato posPara = posLav.getToPosizioneparasubordinato();
				TimeInterval intervallo = posPara.getTimeIntervalPaghe();
				writeInfo("Elaborazione della posizione " + intervallo.toString2() + " in corso...");
			}
			try {
				boolean bContinue = false;
				String msg = null;
				// Closed subordinate positions are write protected and are recomputed only when
				// rielaboraPosChiuse is set; parasubordinate positions go on to the computation
				// whether closed or not.
				if (posLav.isSub() && posLav.isChiusa()) {
					if (rielaboraPosChiuse) {
						bContinue = true;
					} else {
						bContinue = false;
						msg = "Posizione protetta da scrittura";
					}
				} else {
					bContinue = true;
				}
				if (bContinue) {
					Cedolino cedolino = getCedolino(posLav);
					elaborata = cedolino.calc();
				}
				if (elaborata) {
					writeSuccess("Posizione elaborata con successo (cod. " + posLav.getIdposizione() + ")");
				} else {
					String warningMsg = "Impossibile elaborare la posizione";
					// Example: a closed position with id 42 and rielaboraPosChiuse false gives
					// "Impossibile elaborare la posizione Posizione protetta da scrittura (cod.
					// 42)".
					if (StringUtils.isNotEmpty(msg)) {
						warningMsg += " " + msg;
					}
					warningMsg += " (cod. " + posLav.getIdposizione() + ")";
					writeWarning(warningMsg);
				}
			} catch (Exception ex) {
				writeError("Elaborazione non riuscita posizione mensile (cod. " + posLav.getIdposizione() + ")");
				LOGGER.log(Level.SEVERE, ex.getMessage());
				ex.printStackTrace();
			}
		}
		return elaborata;
	}

	/**
	 * Builds a new payslip calculator for the position. The sheet type comes from the existing
	 * monthly payslip if there is one, else from Tipofoglio with id 1. All batch options are then
	 * copied onto it, so every position in a run uses the same settings.
	 */
	private Cedolino getCedolino(Posizionelavoratore posLav) {

		Tipofoglio tipoFoglio = null;
		if (posLav.getToCedolinoMensile() != null) {
			tipoFoglio = posLav.getToCedolinoMensile().getToTipofoglio();
		} else {
			tipoFoglio = Tipofoglio.get(1);
		}

		Cedolino cedolino = Cedolino.factory(posLav, tipoFoglio.getIdtipofoglio().shortValue());
		cedolino.setHideWarnings(ignoraAvvisi);
		cedolino.setLiquidaRateiRes(liquidaRateiRes);
		cedolino.setLiquidaRateiRes2(liquidaRateiRes2);
		cedolino.setCalcolaIrpef(calcolaIrpef);
		cedolino.setOptionTredicesima(optionTredicesima);
		cedolino.setOptionQuattordicesima(optionQuattordicesima);
		cedolino.setOptionTfr(optionTfr);
				
		return cedolino;
	}

	/**
	 * With no panel, the four public write methods map to logger levels FINE, INFO, WARNING and
	 * SEVERE; FINE messages are hidden under the default java.util.logging configuration.
	 */
	public void writeInfo(String text) {
		if (panelDiag != null) {
			panelDiag.writeInfo(text);
		} else {
			LOGGER.fine(text);
		}
	}

	public void writeSuccess(String text) {
		if (panelDiag != null) {
			panelDiag.writeSuccess(text);
		} else {
			LOGGER.info(text);
		}
	}

	public void writeWarning(String text) {
		if (panelDiag != null) {
			panelDiag.writeWarning(text);
		} else {
			LOGGER.warning(text);
		}
	}

	public void writeError(String text) {
		if (panelDiag != null) {
			panelDiag.writeError(text);
		} else {
			LOGGER.severe(text);
		}
	}

	/**
	 * With no panel, the message goes to the logger and the stack trace is printed to standard
	 * error.
	 */
	private void writeException(String text, Exception ex) {
		if (panelDiag != null) {
			panelDiag.writeException(text, ex);
		} else {
			LOGGER.severe(text);
			LOGGER.severe(ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Order matters: createPosSub runs first, so a position just created for the month is found by
	 * getPosizioni and computed in the same pass. Returns 0 in every case; outcomes are visible
	 * only through the write methods.
	 */
	public int creaPosMancantiEdElaboraTutto(List<Lavoratore> lavoratori) {
		if (ListUtils.isNotEmpty(lavoratori)) {
			for (Lavoratore lavoratore : lavoratori) {
				createPosSub(lavoratore);
				List<Posizionelavoratore> posLavList = getPosizioni(lavoratore);
				if (ListUtils.isNotEmpty(posLavList)) {
					for (Posizionelavoratore posLav : posLavList) {
						elaboraPosizione(posLav);
					}
				}
			}
		}
		return 0;
	}

	/**
	 * In interval mode the instance version asks for workers in force over ti with no site filter,
	 * while month mode filters by sede.
	 */
	public List<Lavoratore> getLavoratori() {
		List<Lavoratore> lavoratori = null;
		if (ti != null) {
			lavoratori = impresa.getLavoratoriInForza(ti);
		} else {
			lavoratori = impresa.getLavoratoriInForzaPerMese(this.mese, this.anno, this.sede);
		}
		LOGGER.log(Level.INFO, "Lavoratori : " + ListUtils.getSize(lavoratori));
		return lavoratori;
	}

	/**
	 * Static counterpart for callers without an instance; unlike the instance method it also
	 * passes sede in interval mode, through getLavoratoriInForzaPerTI.
	 */
	public static List<Lavoratore> getLavoratori(Impresa impresa, Sedeimpresa sede, int mese, int anno, TimeInterval ti) {
		List<Lavoratore> lavoratori = null;
		if (ti != null) {
			lavoratori = impresa.getLavoratoriInForzaPerTI(ti, sede);
		} else {
			lavoratori = impresa.getLavoratoriInForzaPerMese(mese, anno, sede);
		}
		LOGGER.log(Level.INFO, "Lavoratori (static): " + ListUtils.getSize(lavoratori));
		return lavoratori;
	}

	/**
	 * Returns all positions of the worker for ti when it is set, else for mese/anno; the list may
	 * hold several positions, and creaPosMancantiEdElaboraTutto computes each one.
	 */
	public List<Posizionelavoratore> getPosizioni(Lavoratore lav) {
		List<Posizionelavoratore> posLavList = null;
		if (ti != null) {
			posLavList = ImpresaRiepilogoData.getAllPosizioniLavoratore(lav, ti);
		} else {
			posLavList = ImpresaRiepilogoData.getAllPosizioniLavoratore(lav, this.mese, this.anno);
		}
		LOGGER.log(Level.INFO, "Posizioni per " + lav.getCognome() + " : " + ListUtils.getSize(posLavList));
		return posLavList;
	}

	/**
	 * Same selection as the instance method but with the period passed in, so it can be used
	 * without building a GestionePosizioni.
	 */
	public static List<Posizionelavoratore> getPosizioni(Lavoratore lav, int mese, int anno, TimeInterval ti) {
		List<Posizionelavoratore> posLavList = null;
		if (ti != null) {
			posLavList = ImpresaRiepilogoData.getAllPosizioniLavoratore(lav, ti);
		} else {
			posLavList = ImpresaRiepilogoData.getAllPosizioniLavoratore(lav, mese, anno);
		}
		LOGGER.log(Level.INFO, "Posizioni (static) per " + lav.getCognome() + " : " + ListUtils.getSize(posLavList));
		return posLavList;
	}

}
