package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.main.CalcoloFestivita;
import it.galrodor.paghe.logic.main.CedolinoElementoPojo;
import it.galrodor.paghe.logic.main.GiornoUniemens;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattofestivitaretrib;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.logic.presenze.Tipofestivita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.CollectionUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Cedolino extends CedolinoPresenze {

	private static final Logger LOGGER = Logger.getLogger(Cedolino.class.getName());

	private List<CedolinoElementoPojo> calcFestivitaSoppresse() {
		List<CedolinoElementoPojo> _list = null;
		Mese ti = getTimeIntervalPagheDaDatoRetrib();
		if(ti!=null){
			try{
				Posizionesubordinato _pos_sub = getPosizioneSub();
				Contrattodettaglio _dettaglio = getContrattodettaglio();
				Set<Festivita> soppresse = ti.getAllFestivitaSoppresse();
				getLogger().logInfo("Festività soppresse", CollectionUtils.getSize(soppresse));
				_list = new ArrayList<CedolinoElementoPojo>();
				if(soppresse!=null) {
					for(Festivita f : soppresse) {					
						if (f.isPrevista(_pos_sub, _dettaglio)) {
							Tipofestivita tipo_festivita = f.getToTipofestivita();
							// Only holiday types 40 and 41 are accepted; any other type throws,
							// and the outer catch drops the whole list built so far after logging.
							if(Tipofestivita.equals(40, tipo_festivita) || Tipofestivita.equals(41, tipo_festivita)) {
								Contrattofestivitaretrib festretrib = Contrattofestivitaretrib.get(_dettaglio);
								CedolinoElementoPojo cedElemPojo = Contrattofestivitaretrib.getLiquidazione(festretrib, this, f, false); 
								String note = f.getGiorno() + " " + DateUtils.monthToString(getMese());
								boolean skip = false;
								// When the contract calculates suppressed holidays they are paid
								// as 2505; otherwise they are paid only as compensatory rest, and
								// every other case is recorded as 2507 and not added.
								if(_dettaglio.isCalcolareFestivitaSoppresse(_pos_sub, f)) {
									int idElem = 2505;
									cedElemPojo.setToElementoretributivo(Elementoretributivo.get(idElem));								
								} else {
									if(cedElemPojo.isRiposCompensativo()) {
										// Si effettua la liquidazione.
									} else {
										int idElem = 2507;
										cedElemPojo.setToElementoretributivo(Elementoretributivo.get(idElem));
										skip = true; // Non si effettua la liquidazione.
									}								
								}
								if(!skip) {
									cedElemPojo.setNote(note);
									cedElemPojo.setNote2(null);
									cedElemPojo.setFestivita(f);
									_list.add(cedElemPojo);
								}
							} else {
								throw new RuntimeException("Situazione imprevista durante il calcolo dele festività soppresse (step 1)");
							}
						} 
					}
				}
			} catch(Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
				e.printStackTrace();
			}
		}
 		// Returns null when no pay period is available, and an empty or partial list when the
 		// contract does not foresee the holidays or an exception occurs.
 		return _list;
	}
	
	public List<CedolinoElementoPojo> calcPuntualeDelleFestivitaVigenti() {
		List<CedolinoElementoPojo> _festivitaVigentiList = new ArrayList<CedolinoElementoPojo>();
		Mese ti = getTimeIntervalPagheDaDatoRetrib();
		if(ti!=null){
			Posizionesubordinato _pos_sub = getPosizioneSub();
			Contrattodettaglio _dettaglio = _pos_sub.getToContrattodettaglio(); 

			String note2Dovuta = "Festività da retribuire"; 
			String _note2NonDovuta = "Non è prevista alcuna quota aggiuntiva poichè è già compresa in retribuzione globale";
			String _note2NonDovuta2 = "Non è prevista alcuna quota aggiuntiva poichè cadente in giorno a zero ore (es: sabato)";
			String _note2NonDovuta3 = "Non è prevista alcuna quota aggiuntiva poichè cadente in giorno non lavorativo";

			String _note2DuranteAssenzaInps = "Retribuita poichè cadente in giorno di assenza con copertura Inps";

			int anno = getAnno();

			Set<Festivita> festivitaVigenti = ti.getAllFestivitaVigenti();
			if(festivitaVigenti != null){
				getLogger().logInfo("Festività di legge vigenti", festivitaVigenti.size());

				Festivita festivitaPrecElaborata = null;
				// Each holiday is processed in its own try block, so one failure is printed and
				// skipped without stopping the remaining holidays.
				for (Festivita festa : festivitaVigenti) {
					try{
						int codElemento = 0;
						getLogger().logInfo("Festività: " + festa.toString());
						List<String> notes2 = new ArrayList<String>();
						boolean bPrevista = festa.isPrevista(getPosizioneSub(), _dettaglio);
						Orario orario = getOrario();
						boolean trattamentoDomenicale = _isTrattamentoDomenicale(festa);
						// Double-holiday detection relies on the iteration order of the set,
						// because each holiday is compared only with the one processed just before
						// it.
						boolean _bDoppiaFestivita =  CalcoloFestivita.isDoppiaFestivita(festa, festivitaPrecElaborata, anno);
						boolean bContinue = true;
						Calendar calFesta = festa.getCalendar(anno);
						{
							String str = "Giorno festivo: " + DateUtils.calendar2String(calFesta);
							LOGGER.log(Level.INFO, str);
						}
						GiornoUniemens giornoUniemens = new GiornoUniemens(_pos_sub, calFesta);
		                List<Assenza> assenzeNelGiorno = giornoUniemens.getAssenze();
						// The first matching condition decides the element code; clearing
						// bContinue keeps the ordinary schedule-based rules below from overwriting
						// it.
						if(!bPrevista) {
							codElemento = 2512;
							notes2.add(null);							
							bContinue = false; // IMPORTANTE 
						} else if(giornoUniemens.isInPeriodoIntegrazioneSalariale(calFesta)) {
							Assenza assenzaCig = giornoUniemens.getAssenzaConIntegrazioneSalariale();
							codElemento = getCodElementoPerFesitvitaInPeriodoIntegrazioneSalariale(festa, assenzaCig, notes2);
							bContinue = false; // IMPORTANTE
						} else if (ListUtils.isNotEmpty(assenzeNelGiorno) 
								&& GiornoUniemens.isFestivitaDaRetribuire(calFesta, assenzeNelGiorno) 
								&& isMensilizzato()) {
							boolean b = giornoUniemens.isNessunEventoConAccreditoFigurativo();
							if(b && !trattamentoDomenicale) {
								codElemento = 2503;
								notes2.add(_note2DuranteAssenzaInps);
								bContinue = false; // IMPORTANTE
							}
						}
						if(bContinue) {
							// Without a work schedule the holiday is always coded 2504, whatever
							// the contract or attendance.
							if(orario == null){
								codElemento = 2504;
							} else {
								if (trattamentoDomenicale) {
									if(festa.isDomenica(anno)){
										codElemento = 2501; 
										if(_dettaglio != null){
											boolean entePubblico = _dettaglio.getToInpsContratto().isEntePubblico();
											if(entePubblico) {
												codElemento = 2504; 
											}
										}						
									} else {
										codElemento = 2508;  // quindi es. sabato
									}
									notes2.add(note2Dovuta);
								} else if(orario != null && orario.isGiornoZeroOre(festa, anno)){
									if(isMensilizzato() && _bDoppiaFestivita) {
										codElemento = 2503;
										notes2.add("Più festività cadenti nello stesso giorno");
									} else if(isEffettivo() && _bDoppiaFestivita) {
										codElemento = 2503;
										notes2.add("Più festività cadenti nello stesso giorno");
									} else if(isEffettivo()) {
										// The initial 2503 is always replaced by the attendance
										// check that follows; only the note stays.
										codElemento = 2503;
										notes2.add(note2Dovuta); 
										if(Presenza.is(getLavoratore(), festa.getCalendar(getAnno()))) {
											codElemento = 2508;
										} else {
											codElemento = 2503; 
										}
									} else if(isMensilizzato()) {
										codElemento = 2504; 
										notes2.add(_note2NonDovuta2); 
									}
								} else {

									// Domestic workers never take this branch, so their holidays
									// are always treated as falling on a working day.
									if(!festa.isCoincidenteConGiornoLavoro(getPosizioneSub()) && !getSubordinato().isLavDomestico()) {								
										getLogger().logInfo("Festività cadente in giorno non lavorativo");
										if(isMensilizzato()) {
											codElemento = 2504;
											notes2.add("Non è prevista alcuna quota aggiuntiva poichè è già compresa in retribuzione globale (giorno non lavorativo)"); 
										} else {
											codElemento = 2504; 
											notes2.add(_note2NonDovuta3);
										}
									} else { 
										// Festività cadente in giorno lavorativo
										getLogger().logInfo("Festività goduta");
										if(isMensilizzato()) {
											if(!_bDoppiaFestivita) {
												// la festività cade normalmente
												if(Presenza.is(getLavoratore(), festa.getCalendar(getAnno()))) {
													notes2.add(note2Dovuta);
													codElemento = 2508; // "FL" 
												} else {
													codElemento = 2504; 
													notes2.add(_note2NonDovuta); 
												}
											} else {
												codElemento = 2503;
												notes2.add("Più festività cadenti nello stesso giorno");
											}
										} else {
											if(getImpresa().isGestioneAgricoltura() && getPosizioneSub().isOtd()) {
												notes2.add(_note2NonDovuta);
												if(Presenza.is(getLavoratore(), festa.getCalendar(getAnno()))) {
													codElemento = 2512; 
												} else {
													codElemento = 2504;
												}
												
											} else if(getImpresa().isGestioneAgricoltura() && getPosizioneSub().isOti()) {
												notes2.add(note2Dovuta);
												if(Presenza.is(getLavoratore(), festa.getCalendar(getAnno()))) {
													codElemento = 2508;
												} else {
													codElemento = 2503;
												}												
											} else {
												notes2.add(note2Dovuta); 
												if(Presenza.is(getLavoratore(), festa.getCalendar(getAnno()))) {
													codElemento = 2508;
												} else {
													codElemento = 2503;
												}
											}
										}
									} 	                	
								}
							}
						}
						getLogger().logInfo("Liquido la festività");
						
						Contrattofestivitaretrib festretrib = Contrattofestivitaretrib.get(_dettaglio);
						CedolinoElementoPojo cedElemPojo = Contrattofestivitaretrib.getLiquidazione(festretrib, this, festa, _bDoppiaFestivita); 
						Elementoretributivo elem = Elementoretributivo.get(codElemento);
						// Elements with id 2113 leave the liquidation pojo as returned by
						// getLiquidazione, without element, notes or holiday attached; the pojo is
						// still added to the list below when not null.
						if(!isRiposoCompensPerFestivita(elem)) {
							cedElemPojo.setToElementoretributivo(elem);
							String _note = festa.getGiorno() + " " + DateUtils.monthToString(getMese());
							cedElemPojo.setNote(_note);
							cedElemPojo.setNote2(StringUtils.list2Csv(notes2));
							cedElemPojo.setFestivita(festa);
						}
						if(cedElemPojo != null){
							_festivitaVigentiList.add(cedElemPojo);
						}
						// The previous holiday is updated only after a successful pass; if an
						// exception is thrown the next holiday is compared with the last one that
						// completed, which affects the double-holiday check.
						festivitaPrecElaborata = festa;
					} catch(Exception e){
						e.printStackTrace();
					}
				}
			} else {
				String logtext = "La gestione contrattuale delle festività non risulta configurata";
				getLogger().logWarning(logtext);
			}	
		}
		return _festivitaVigentiList;
	}
	
	/**
	 * FSBA absences follow separate rules; all other integration periods are split first on fixed
	 * pay, then on the specific holiday dates, then on the 15-day threshold.
	 */
	public static int getCodElementoPerFesitvitaInPeriodoIntegrazioneSalariale(Festivita festa, Assenza assenza, List<String> notes2) {
		
		if(assenza.isFsba()) {
			return getCodElementoPerFesitvitaInPeriodoIntegrazioneSalariale2(festa, assenza, notes2);
		}
		
		// The year is taken from the end of the absence interval, so the holiday date is resolved
		// in the year the absence ends.
		int anno = assenza.getTimeInterval().getCalEnd().get(Calendar.YEAR); 
		
		int codElemento = 0;
		
		// Workers paid a fixed amount always get 2504, whatever the date or how long the absence
		// lasts.
		if(isImpegatoORetribuitoInMisuraFissa(assenza.getToPosizionesubordinato())) {
			codElemento = 2504;
			if(notes2 != null) {
				notes2.add("Festività in periodo di integrazione salariale (lavoratore retribuito in misura fissa)");
			}
		} else {
			Calendar calFestivita = festa.getCalendar(anno);			
			
			if(festa.is25Aprile1Maggio2Giugno(anno)) {
				codElemento = 2503;
			} else {
				Calendar calInizioAssolutoEvento = assenza.getCalInizioAssolutoEvento();
				TimeInterval ti = new TimeInterval(calInizioAssolutoEvento, calFestivita);
				// countDaysBetween is measured from the absolute start of the absence event to the
				// holiday, so a holiday on day 14 of the suspension still gets 2503 and one on day
				// 15 or later gets 2504.
				if(ti.countDaysBetween()<15) {
					codElemento = 2503;
					if(notes2 != null) {
						notes2.add("Festività in periodo di integrazione salariale (entro i primi quindi giorni) (lavoratore non retribuito in misura fissa)");
					}
				} else {
					codElemento = 2504;
					if(notes2 != null) {
						notes2.add("Festività in periodo di integrazione salariale (oltre i primi quindici giorni) (lavoratore non retribuito in misura fissa)");
					}
				}
			}
		}
		return codElemento;
	}
	
	/**
	 * For FSBA the specific holiday dates and the first 15 days give 2503; beyond 15 days only
	 * monthly-paid workers still get 2503, all others get 2504.
	 */
	private static int getCodElementoPerFesitvitaInPeriodoIntegrazioneSalariale2(Festivita festa, Assenza assenza, List<String> notes2) {
		int codElemento = 0;
		int anno = assenza.getTimeInterval().getCalEnd().get(Calendar.YEAR); 
		if(festa.is25Aprile1Maggio2Giugno(anno)) {
			codElemento = 2503;
		} else {
			Calendar calFestivita = festa.getCalendar(anno);
			Calendar calInizioAssolutoEvento = assenza.getCalInizioAssolutoEvento();
			TimeInterval ti = new TimeInterval(calInizioAssolutoEvento, calFestivita);
			if(ti.countDaysBetween()<15) {
				codElemento = 2503;
				if(notes2 != null) {
					notes2.add("Festività in periodo di sospensione/riduzione attività lavorativa con intervento FASBA");
				}
			} else {
				if(assenza.getToPosizionesubordinato().isMensilizzato()) {
					codElemento = 2503;
					if(notes2 != null) {
						notes2.add("Festività in periodo di sospensione/riduzione attività lavorativa con intervento FASBA (entro le prime due settimane) (lavoratore retribuito in misura fissa)");
					}
				} else {				
					codElemento = 2504;
					if(notes2 != null) {
						notes2.add("Festività in periodo di sospensione/riduzione attività lavorativa con intervento FASBA (oltre le due settimane) (lavoratore non retribuito in misura fissa)");
					}
				}
			}
		}
		return codElemento;
	}
	
	private boolean isRiposoCompensPerFestivita(Elementoretributivo elem) {
		boolean b = false;
		Integer idelem = elem.getIdelemento();
		if(idelem != null && idelem.intValue() == 2113) {
			b = true;
		}
		return b;
	}
	
	/**
	 * Sunday treatment applies when the holiday falls on a rest day or a Sunday, or, if the
	 * contract extends Sunday treatment to Saturday, on a zero-hour day or a Saturday; with no
	 * work schedule it never applies.
	 */
	public boolean _isTrattamentoDomenicale(Festivita festa) {
		boolean b = false;
		boolean bEstensioneSabato = getContrattodettaglio().isEstensioneAlSabatoDellaFestDomenicale();
		int anno = getAnno();
		Orario orario = getOrario();
		if(orario != null){
			// The Saturday-extension test is checked first, so a zero-hour day is reported as such
			// even when it is also a rest day.
			if(bEstensioneSabato && (orario.isGiornoZeroOre(festa, anno) || festa.isSabato(anno))) {
				getLogger().logInfo("Festività non goduta cadente in giorno zero ore");
				b = true;
			} else if(orario.isGiornoRiposo(festa, anno) || festa.isDomenica(anno)){
				getLogger().logInfo("Festività non goduta cadente in giorno di riposo");
				b = true;
			}
		}
		return b;
	}
	
	protected void _addFestivitaFromList(List<CedolinoElementoPojo> elementi) {
		if(ListUtils.isNotEmpty(elementi)){
    		List<Integer> list = new ArrayList<Integer>();
    		for (CedolinoElementoPojo cedElemPojo : elementi) {
    			Festivita f = cedElemPojo.getFestivita();
    			Calendar cal = f.getCalendar(getAnno());
    			// Holidays with no Datoretributivo valid on their date are skipped, so no row is
    			// created for them.
    			Datoretributivo dato = Datoretributivo.getPer(getPosizioneSub(), cal.getTime());
    			if(dato != null){
    				Elementoretributivo elem = cedElemPojo.elementoretributivo;
    				Integer searchIdElem = elem.getIdelemento();
    				// The progressive number counts how many elements with the same id were
    				// already created in this loop, plus one: for three holidays all mapped to
    				// 2508 the values are 1, 2 and 3, keeping each row distinct.
    				int idprogressivo = ListUtils.count_in_array(searchIdElem, list) + 1;
    				it.galrodor.paghe.logic.paghe.Cedolino ced = getDbEntityCedolino(); 
    				Unitamisura um = cedElemPojo.um;
					CedolinoElemento cedElem = CedolinoElemento.create(ced , dato, elem, Conversion.toShort(idprogressivo).shortValue(), um.getIdunitamisura().shortValue());
    				cedElem.setFestivita(f);
    				cedElem.setQuantita(cedElemPojo.qnt);
    				cedElem.setImporto(cedElemPojo.importo);
    				cedElem.setNote(cedElemPojo.note);
    				cedElem.setNote2(cedElemPojo.note2);
    				// The id is added only after a row is created, so holidays skipped for lack of
    				// a Datoretributivo do not consume a progressive number.
    				list.add(searchIdElem);
    			}
			}
    		// A single commit follows the loop, so every row created for the list is committed
    		// together and nothing is committed when the list is empty.
    		CayennePoConnection.myCommit(0);
		}
	}
	
}
