/*
 * Turns attendance data into payslip rows and clears stored attendance totals, as an abstract
 * layer between CedolinoLiquidazione and concrete payslips. Overtime and surcharge data arrive as
 * a map from each Datoretributivo to a map from surcharge id to a list of BigDecimal values, read
 * by the INDEX_PRESENZE_* positions. The same map can be logged by logDettaglioMaggiorazioni and
 * persisted by storeMaggiorazioniEStraordinari. creaElementiRetribOrdinaria writes the
 * ordinary-work row, using days or hours depending on the calculation type id. Writes go through
 * this.commit() per row and through CayennePoConnection.myCommit(0).
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.Tipoelementoretributivo;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;

public abstract class CedolinoPresenze extends CedolinoLiquidazione {
	
    /**
     * Positions in each value list: 0 base hourly pay, 1 increased hourly pay, 2 hours, 3
     * surcharge percentage, so every list read here needs at least four entries.
     */
    private static final int INDEX_PRESENZE_RETRIB_HH = 0;
    
	private static final int INDEX_PRESENZE_RETRIB_HH_MAGG = 1;
	
    public static final int INDEX_PRESENZE_HH = 2;
    
    private static final int INDEX_PRESENZE_MAGG_PERC = 3;
	
	/**
	 * Values of the tipo argument of logDettaglioMaggiorazioni; any value other than STRAORDINARI
	 * is handled as MAGGIORAZIONI.
	 */
	protected static final int STRAORDINARI = 1;
    
	protected static final int MAGGIORAZIONI = 2;

    public CedolinoPresenze() {
		super();
        this.setDocName("Cedolino");
    }

	/**
	 * Opens a log section titled by tipo, then for each dato and surcharge id logs the contract
	 * surcharge found for that id, or an error naming the id when none exists, followed by the
	 * values. A null outer map produces only the section title, and a null inner map is skipped.
	 */
	protected void logDettaglioMaggiorazioni(Map<Datoretributivo, Map<Short, List<BigDecimal>>> maggiorazioniMap, int tipo) {
		String titolo = null;
		if (tipo == STRAORDINARI) {
			titolo = "DETTAGLIO STRAORDINARI";
		} else {
			titolo = "DETTAGLIO MAGGIORAZIONI";
		}
		this.getLogger().logSection(titolo);
		if (maggiorazioniMap != null) {
			Iterator outerIter = maggiorazioniMap.entrySet().iterator();
			while (outerIter.hasNext()) {
				Map.Entry outerEntry = (Map.Entry) outerIter.next();
				Datoretributivo dato_retrib = (Datoretributivo) outerEntry.getKey();
				// The cast expects each inner map to be a HashMap at runtime; any other Map
				// implementation throws ClassCastException here.
				HashMap<Short, List<BigDecimal>> presenzeMap = (HashMap<Short, List<BigDecimal>>) outerEntry.getValue();
				// ciclo sulle maggiorazioni
				if (presenzeMap != null) {
					Iterator innerIter = presenzeMap.entrySet().iterator();
					while (innerIter.hasNext()) {
						Map.Entry innerEntry = (Map.Entry) innerIter.next();
						Short idStraordinario = (Short) innerEntry.getKey();
						List<BigDecimal> presenzeItemsArray = (List<BigDecimal>) innerEntry.getValue();
						// The lookup uses the contract detail of the subordinate position, so
						// getPosizioneSub() must be non-null before this is called.
						Contrattomaggiorazione cm = Contrattomaggiorazione.get(getPosizioneSub().getToContrattodettaglio(), idStraordinario);
						if (cm != null) {
							String label = null;
							if (tipo == STRAORDINARI) {
								label = "Straordinario";
							} else {
								label = "Maggiorazione";
							}
							this.getLogger().logInfo(label, cm);
						} else {
							String warning = "Possibile errore nel calcolo delle maggiorazioni: " + idStraordinario;
							this.getLogger().logError(warning);
						}
						this.getLogger().logInfo("-----");
						this.getLogger().logInfo("Retribuzione oraria", presenzeItemsArray.get(INDEX_PRESENZE_RETRIB_HH));
						// The increased hourly rate is logged only for overtime; surcharges log
						// just base rate, hours and percentage.
						if (tipo == STRAORDINARI) {
							this.getLogger().logInfo("Retribuzione oraria maggiorata", presenzeItemsArray.get(INDEX_PRESENZE_RETRIB_HH_MAGG));
						}
						this.getLogger().logInfo("Ore", presenzeItemsArray.get(INDEX_PRESENZE_HH));						
						this.getLogger().logInfo("Percentuale", Percentage.formatAsString2(presenzeItemsArray.get(INDEX_PRESENZE_MAGG_PERC)));
						this.getLogger().logInfo("-----");
					}
				}
			}
		}
	}

    /**
     * Gets or creates the ordinary-work row for this dato and progressivo, marks it as calculated
     * and sets amount, quantity and unit from the calculation type. Types 1 and 3 use the daily
     * rate with days and unit 2. Types 2 and 4 use the hourly rate with hours and unit 1. Any
     * other type leaves the amount null and skips this.commit().
     */
    protected void creaElementiRetribOrdinaria(Datoretributivo dato_retrib, int progressivo, int size) {
        CedolinoElemento ced_elem = null;
        int idelem = Elementoretributivo.getIdElemLavOrdinarioPer(this.getTipoCalcolo());
        this.getLogger().logInfo("Creo elemento per cedolino: " + idelem);

        ced_elem = CedolinoElemento.getOrCreate(this.getDbEntityCedolino(), dato_retrib, idelem, progressivo, 9);
        if (ced_elem != null) {
            ced_elem.setCalcolato(Consts.SHORT_TRUE);
            Money importo_orario = this.getRetribOraria(dato_retrib);
            Money importo_gg = this.getRetribGiornaliera(dato_retrib);
            int tipo = this.getIdTipoCalcolo();
            boolean bOk = false;
            // Both quantities are computed up front even though each branch uses only one of them.
            BigDecimal qnt_hh = dato_retrib.countAllHhPresenzeODivisoreRiproporzionato();
			BigDecimal qnt_gg = dato_retrib.countAllGgDaPresenzeODivisore();
            if (tipo == 1) {
				BigDecimal importo_gg_bd = Money.toBigDecimal(importo_gg);
				ced_elem.setImporto(importo_gg_bd);
				ced_elem.setQuantita(qnt_gg);
				ced_elem.setToUnitamisura(Unitamisura.get(2)); // La quantità è salvata in giorni.
				bOk = true;
            } else if (tipo == 3) {
        		BigDecimal importo_gg_bd = Money.toBigDecimal(importo_gg);
        		ced_elem.setImporto(importo_gg_bd);
				ced_elem.setQuantita(qnt_gg);
				ced_elem.setToUnitamisura(Unitamisura.get(2));
                bOk = true;
            } else if (tipo == 2) {
				BigDecimal importo_orario_bd = Money.toBigDecimal(importo_orario);
				ced_elem.setImporto(importo_orario_bd);
				ced_elem.setQuantita(qnt_hh);
				ced_elem.setToUnitamisura(Unitamisura.get(1));
				bOk = true;
            } else if (tipo == 4) {
				BigDecimal importo_orario_bd = Money.toBigDecimal(importo_orario);
				ced_elem.setImporto(importo_orario_bd);
				ced_elem.setQuantita(qnt_hh);
				ced_elem.setToUnitamisura(Unitamisura.get(1));
				bOk = true;
				// With size above 1, type 4 rows record the day-of-month span of the dato, e.g. a
				// dato from the 1st to the 15th gets the note "Dal 1 al 15".
				if (size > 1) {
					Date _dal = dato_retrib.getDal();
					Date _al = dato_retrib.getAl();
					int dalDato = DateUtils.toCalendar(_dal).get(Calendar.DAY_OF_MONTH);
					int alDato = DateUtils.toCalendar(_al).get(Calendar.DAY_OF_MONTH);
					ced_elem.setNote("Dal " + dalDato + " al " + alDato);
				}
            } else {
                // This branch includes id 0, which getIdTipoCalcolo returns when there is no
                // subordinate position or no calculation type.
                String msg = "Modalit\u00e0 di calcolo non specificate: " + tipo;
                this.getLogger().logWarning(msg);
                ced_elem.setImporto(null);
                bOk = false;
            }
			if (bOk) {
				this.getLogger().logInfo("Before commit. Tipo is " + tipo + " - Importo is " + importo_orario);
				this.commit();
				this.getLogger().logInfo("After commit");
			}
        }
        // Runs whether or not a row was created or committed above.
        CayennePoConnection.myCommit(0);
    }

    /**
     * Writes one uncalculated payslip row per dato and surcharge id. The amount, quantity,
     * percentage and note depend on whether the contract surcharge's element type is a surcharge,
     * overtime or hour bank; any other type throws. Ids with no contract surcharge are skipped and
     * take no progressivo. An empty or null value list still writes a row, with all four fields
     * null.
     */
    protected void storeMaggiorazioniEStraordinari(Map<Datoretributivo, Map<Short, List<BigDecimal>>> map) {
        if (map != null) {
            int progressivo_counter = 0;
            // Progressivi are given per surcharge id in order of first appearance, starting at 1,
            // and are shared across all dati. For example, dato A with ids 5 and 7 followed by
            // dato B with 7 and 9 gives 5→1, 7→2 and 9→3, and both rows for id 7 use 2.
            Map<Short, Integer> map_progressivi = new HashMap<>();
			for (Map.Entry<Datoretributivo, Map<Short, List<BigDecimal>>> entry : map.entrySet()) {
				Datoretributivo dato_retrib = entry.getKey();
				Map<Short, List<BigDecimal>> presenzeMapMaggiorazioni = entry.getValue();
				// Unlike logDettaglioMaggiorazioni, a null inner map is not tolerated and throws
				// NullPointerException here.
				for (Map.Entry<Short, List<BigDecimal>> entry2 : presenzeMapMaggiorazioni.entrySet()) {
					Short idmaggiorazione = entry2.getKey();
					List<BigDecimal> values = entry2.getValue();
					Contrattomaggiorazione lavStraordinario = Contrattomaggiorazione.get(getPosizioneSub().getToContrattodettaglio(), idmaggiorazione);
					if (lavStraordinario != null) {
						Short idtipoelemento = lavStraordinario.getIdtipoelemento();
						BigDecimal bd1 = null;
						BigDecimal qnt = null;
						BigDecimal frazione = null;
						String note = null;
						if (values != null && values.size() > 0) {
							if (Tipoelementoretributivo.isMaggiorazione2(idtipoelemento)) {
								bd1 = values.get(INDEX_PRESENZE_RETRIB_HH);
								qnt = values.get(INDEX_PRESENZE_HH);
								frazione = values.get(INDEX_PRESENZE_MAGG_PERC);								
							} else if (Tipoelementoretributivo.isStraordinario2(idtipoelemento)) {
								// Overtime stores the increased hourly rate and puts the contract
								// percentage in the note, leaving the percentage field null.
								bd1 = values.get(INDEX_PRESENZE_RETRIB_HH_MAGG);
								qnt = values.get(INDEX_PRESENZE_HH);
								BigDecimal note_magg = lavStraordinario.getMaggiorazione();
								if (note_magg != null) {
									note = Percentage.formatAsString(note_magg);
								}
							} else if (Tipoelementoretributivo.isBancaOre(idtipoelemento)) {
								// Hour bank rows carry the hours with a zero amount.
								bd1 = Consts.BD_ZERO;
								qnt = values.get(INDEX_PRESENZE_HH); // andrebbe messo 0?
							} else {
								throw new RuntimeException("Situazione imprevista. idmaggiorazione = " + idmaggiorazione + " idtipoelemento = " + idtipoelemento);
							}
						}
						it.galrodor.paghe.logic.paghe.Cedolino dbEntityCedolino = this.getDbEntityCedolino();
						if (dbEntityCedolino != null) {
							int idelem = this.getElementoMaggiorazionePer(lavStraordinario);
							int idprogressivo = 0;
							if (map_progressivi.get(idmaggiorazione) == null) {
								progressivo_counter++;
								map_progressivi.put(idmaggiorazione, progressivo_counter);
							}
							idprogressivo = map_progressivi.get(idmaggiorazione);
							CedolinoElemento ced_elem = CedolinoElemento.getOrCreate(dbEntityCedolino, dato_retrib, idelem, idprogressivo, 1);
							ced_elem.setCalcolato(Consts.SHORT_FALSE);
							ced_elem.setImporto(bd1);							
							ced_elem.setQuantita(qnt);
							ced_elem.setPercentuale(frazione);
							ced_elem.setNote(note); 
							this.commit();
						}
					}
				}
			}
        }
	}

	/**
	 * Nulls the ordinary, paid and effective hour and day totals on the payslip entity and
	 * commits; does nothing when no entity is attached.
	 */
	protected void clearPresenzeInCedolino() {
		it.galrodor.paghe.logic.paghe.Cedolino dbEntity = this.getDbEntityCedolino();
		if (dbEntity != null) {
			dbEntity.setOreordinarie(null);
			dbEntity.setGiorniordinari(null);
			dbEntity.setOreretribuite(null);
			dbEntity.setGiorniretribuiti(null);
			dbEntity.setOreeffettive(null);
			dbEntity.setGiornieffettivi(null);
            CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Clears the attendance of every dato retributivo of the worker's position, committing after
	 * each one; requires the position to be set.
	 */
	protected void clearPresenzeInDatoRetributivo() {
		List<Datoretributivo> datoretribList = this.getPosizioneLavoratore().getDatoretributivoArray();
		if (datoretribList != null) {
			for (Datoretributivo dato : datoretribList) {
				dato.clearPresenze();
				CayennePoConnection.myCommit(0);
			}
		}
	}
	
	public Orario getOrario() {
		Orario orario = this.getPosizioneLavoratore().getToOrario();
		return orario;
	} 
}
