/*
 * Runs the monthly payroll calculation for one worker or a list of workers, for the year and month
 * given to the constructor. For each worker it first looks up the monthly position, as an employee
 * (Subordinato) or else as a Parasubordinato. If none is found and the flags allow it, it creates
 * the position for employees and can fill its attendance from the work schedule. It then
 * calculates every position listed for that worker and month through a Cedolino configured from
 * the setter flags, so the setters must be called before elabora. Messages go to the diagnostic
 * panel when one is given, otherwise to the logger.
 */
package it.galrodor.paghe.reporting;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Statoposizione;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.ListUtils;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;

public class GestionePosizioni {

	/**
	 * Used for technical logging, and as the message sink when no diagnostic panel was given.
	 */
	private final static Logger LOGGER = Logger.getLogger(GestionePosizioni.class.getName());

	/**
	 * Period of the run, set only by the constructor; it drives the lookup, the creation and the
	 * listing of positions.
	 */
	private int anno = 0;
	private int mese = 0;
	/**
	 * Only employees get a missing position created; for a Parasubordinato a warning is written
	 * instead.
	 */
	private boolean creaPosizioniMancanti = false;
	/**
	 * Applies only to a position created in the same run; attendance of existing positions is left
	 * untouched.
	 */
	private boolean caricaPresenzeDaOrario = false;
	private boolean ignoraAvvisi = false;
	/**
	 * When false, a closed employee position is reported as write-protected and is not
	 * recalculated.
	 */
	private boolean rielaboraPosChiuse = false; 
	/**
	 * These flags and options are copied unchanged onto each Cedolino in getCedolino; the options
	 * start at -1 until a setter is called.
	 */
	private boolean liquidaRateiRes = false; 
	private boolean liquidaRateiRes2 = false; 
	private boolean calcolaIrpef = false; 
	private int optionTredicesima = -1;
	private int optionQuattordicesima = -1;
	private int optionTfr = -1;

	/**
	 * A null panel sends every write* message to LOGGER instead.
	 */
	private PanelDiagnostica panelDiag = null; 

	public GestionePosizioni(PanelDiagnostica panelDiag, int anno, int mese) {
		super();
		this.panelDiag = panelDiag;
		this.anno = anno;
		this.mese = mese;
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
	
	public void setRielaboraPosChiuse(boolean b) {
		this.rielaboraPosChiuse = b;
	}
	
	public void setLiquidaRateiRes(boolean b) {
		this.liquidaRateiRes = b;
	}	

	public void setLiquidaRateiRes2(boolean b) {
		this.liquidaRateiRes2 = b;
	}	
	
	public void setCalcolaIrpef(boolean b) {
		this.calcolaIrpef = b;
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
	 * lav must not be null, because its name is read before the try block. Errors while finding or
	 * creating the position are caught and reported, so the calculation phase still runs. The
	 * result is the number of positions calculated successfully.
	 */
	public int elabora(Lavoratore lav) {

		String txt = "Lavoratore: " + lav.getCognomeNome() + " (" + lav.getCf() + ")" ; 
		this.writeInfo(txt);

		try {
			Posizionelavoratore posLav = this.getPosizione(lav);
			if (posLav == null) { // la posizione mensile non esiste
				if (creaPosizioniMancanti) {
					Subordinato sub = lav.getToSubordinato();
					if (sub != null) {
						LOGGER.log(Level.WARNING, "Posizione non esistente per: " + sub);
						posLav = this.createPosizione(sub);
						// Attendance is filled only right after creation, so an existing position
						// is never overwritten here.
						if (caricaPresenzeDaOrario) {
							this.fillPresenze(posLav);
						}
					} else {
						this.writeWarning("Creazione posizione per parasubordinato saltata");
					}
				}	
			}
			// A missing Statoposizione is only logged; it does not stop the calculation.
			if (posLav != null) {
				Statoposizione statoPos = posLav.getToStatoposizione();
				
				if (statoPos == null) {
					LOGGER.log(Level.WARNING, "Statoposizione is null per posizione: " + posLav);				
				}					
			}
		} catch (Exception e) {
			if (lav != null) {
				this.writeException("operazione non riuscita per il lavoratore: " + lav.getCognomeNome() + " (" + lav.getCf() + ")", e);
			} else {
				LOGGER.log(Level.SEVERE, e.getMessage(), e);	
			}
			e.printStackTrace();
		}				

		// Recalculates from a fresh list for the month rather than from posLav, so a position
		// created just above is included along with any other position of the same period.
		return this.elaboraPosizioni(lav);
	}

	/**
	 * The employee side is checked first: if lav has a Subordinato, its Parasubordinato is never
	 * looked at. Returns null when neither kind has a position for the period.
	 */
	private Posizionelavoratore getPosizione(Lavoratore lav) {
		Posizionelavoratore posLav = null;
		this.writeInfo("Ricerco posizione " + ItalianBusinessCalendar.month2StringIt(this.mese) + " " + this.anno);

		Subordinato sub = lav.getToSubordinato();
		if (sub != null) {	
			Posizionesubordinato posSub = Posizionesubordinato.getFirst(sub, this.mese, this.anno);
			if (posSub != null) {
				posLav = posSub.getToPosizionelavoratore();
			}
		} else {
			Parasubordinato para = lav.getToParasubordinato();
			if (para != null){	
				Posizioneparasubordinato posPara = Posizioneparasubordinato.getFirst(para, this.mese, this.anno);
				if (posPara != null) {
					posLav = posPara.getToPosizionelavoratore();
				}																	
			}
		}
		if (posLav != null) {
			this.writeInfo("La posizione mensile esiste già");
		} else {
			this.writeInfo("Nessuna posizione mensile trovata");
		}
		return posLav;
	}

	/**
	 * Returns null, with a warning, when creaPosEDato gives no position.
	 */
	private Posizionelavoratore createPosizione(Subordinato sub) {
		Posizionelavoratore posLav = null;
		Posizionesubordinato posSub = Posizionesubordinato.creaPosEDato(sub, this.mese, this.anno);	
		if(posSub != null) {
			posLav = posSub.getToPosizionelavoratore();
			this.writeInfo("Posizione mensile creata automaticamente");
		} else {
			this.writeWarning("Recupero o creazione della posizione mensile non riuscito");
		}
		return posLav;
	}

	/**
	 * Filling needs a work schedule (Orario) on the employee position; an empty or null result
	 * from fillAuto is only reported as a warning.
	 */
	private void fillPresenze(Posizionelavoratore posLav) {
		Posizionesubordinato posSub;
		if(posLav != null) {
			posSub = posLav.getToPosizionesubordinato();

			if (posSub != null) {
				Orario orario = posSub.getOrario();
				if(orario != null) {
					List<Presenza> presenze = Presenza.fillAuto(posSub, 1);
					if (ListUtils.isNotEmpty(presenze)) {
						this.writeInfo("Sono state caricate le presenze in automatico (da orario di lavoro)");
					} else {
						this.writeWarning("Non è stato possibile caricare le presenze in automatico");
					}	
				} else {
					this.writeWarning("Non è stato possibile caricare le presenze in automatico: orario di lavoro non specificato");
				}
			} else {
				this.writeWarning("Posizionesubordinato è Null per Posizionelavoratore " + posLav.getIdposizione());
			}
		} else {
			this.writeWarning("Posizionelavoratore is null");
		}		
	}

	/**
	 * Counts the positions for which elaboraPosizione returned true; for example, 3 positions with
	 * 2 successful calculations give 2. A null or empty list gives 0 and a warning.
	 */
	private int elaboraPosizioni(Lavoratore lav) {

		int count = 0;

		List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(lav, this.mese, this.anno);
		if (ListUtils.isNotEmpty(posLavList)) {
			for (Posizionelavoratore posLav : posLavList) {
				if (this.elaboraPosizione(posLav)) {
					count++;
				}
			}
		} else {
			this.writeWarning("Nessuna posizione da elaborare");
		}				

		return count;
	}

	/**
	 * A closed position is skipped only when it belongs to an employee and rielaboraPosChiuse is
	 * false. A closed Parasubordinato position is always calculated. Any exception is caught and
	 * the method returns false.
	 */
	public boolean elaboraPosizione(Posizionelavoratore posLav) {
		boolean b = false;

		this.writeInfo("Elaborazione della posizione mensile in corso...");		

		try {
			boolean bContinue = false;
			String msg = null;
			if (posLav.isSub() && posLav.isChiusa()) { // Se la posizione è di un dipendente, e la posizione è chiusa,...
				if (rielaboraPosChiuse) { // ma ho deciso di rielaborare le posizioni chiuse, allora...
					bContinue = true; // ok, la posizione verrà comunque elaborata
				} else { // invece, se ho deciso di NON rielaborare le posizioni chiuse, allora...
					bContinue = false; // ...interrompo l'elaborazione della posizione
					msg = "Posizione protetta da scrittura";					
				}
			} else { // se la posizione non è di un dipendente -or- se la posizione è aperta...
				bContinue = true; // l'elaborazione della posizione può andare avanti
			}

			if (bContinue) { // se l'elaborazione della posizione può continuare
				Cedolino cedolino = this.getCedolino(posLav);
				b = cedolino.calc();				
			}	

			// b is false both when the position was skipped and when calc failed; msg is set only
			// in the skipped case, so only then does the warning carry the reason.
			if (b) {
				this.writeSuccess("Posizione mensile elaborata con successo (cod. " + posLav.getIdposizione() + ")");
			} else {				
				String warningMsg = "Impossibile elaborare la posizione mensile";
				if (StringUtils.isNotEmpty(msg)) {
					warningMsg +=  " " + msg;
				}
				warningMsg += " (cod. " +  posLav.getIdposizione() + ")";
				this.writeWarning(warningMsg);				
			}		
		} catch (Exception ex) {
			this.writeError("Elaborazione non riuscita posizione mensile (cod. " + posLav.getIdposizione() + ")");
			LOGGER.log(Level.SEVERE, ex.getMessage());
			ex.printStackTrace();
		}		

		return b;
	}

	/**
	 * Takes the sheet type from the existing monthly payslip, or Tipofoglio 1 when there is none.
	 * The flags are read on every call, so a setter changed between positions affects only the
	 * later ones.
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
	 * Info goes to the logger at FINE level, which the default logging setup does not print.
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
	 * Without a panel, the stack trace is printed to standard error as well as logged.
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
	 * Returns the total number of positions calculated across all workers, not the number of
	 * workers.
	 */
	public int elabora(List<Lavoratore> lavoratori) {
		int count = 0;
		int countLav = 0;
		if (ListUtils.isNotEmpty(lavoratori)) {
			int size = lavoratori.size();
			for (Lavoratore lav : lavoratori) {
				countLav++;
				// countLav is cast before dividing so the division is in floating point; for the
				// 2nd of 8 workers, 2 / 8 * 100 gives 25.
				final float perc = (float)countLav / size * 100;
				LOGGER.log(Level.INFO, "inizio job " + countLav + " di " + size + " (" + (int)perc + "%)" + "\n");
				int countPosElab = this.elabora(lav);
				count += countPosElab;
			}
		} else {
			this.writeWarning("Nessun lavoratore");
		}
		return count;
	}

}
