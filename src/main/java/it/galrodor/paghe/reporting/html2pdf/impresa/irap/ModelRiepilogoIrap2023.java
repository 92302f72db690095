/*
 * Builds the IRAP deductions report for the 2023 rules: one row per worker, then summary lines
 * IS1, IS4, IS5 and IS7 to IS10. Each worker goes one of two ways. A worker who is neither on a
 * permanent contract nor flagged as subject to IRAP gets IS1, IS4, IS5 and IS9. Any other worker
 * gets their full cost as IS7. getRowsRiepilogo sums the is*Items lists and deduzPersRicSvil held
 * by the base class. There are no IS2, IS3 or IS6 lines and no Piemonte check.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.irap;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.CostoDipendente;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModelRiepilogoIrap2023 extends ModelRiepilogoIrap {

	private static final String IS7_DESC = "IS7 - Deduzione del costo per il personale dipendente a tempo indeterminato";
	private static final String IS8_DESC = "IS8 - Somma dei righi IS1, IS4, IS5, IS7";
	private static final String IS9_DESC = "IS9 - Somma delle eccedenze delle deduzioni rispetto alle retribuzioni";

	public ModelRiepilogoIrap2023(Impresa impresa, int annoDenuncia, int annoModello) {
		super(impresa, annoDenuncia, annoModello);
	}

	/**
	 * clearTots runs before any fillLav call, and rows follow the order of the worker list; with
	 * no workers the list is empty.
	 */
	@Override
	protected List<RowIrapSub> getRowsLavoratori() {

		clearTots();
			
		List<RowIrapSub> rows = new ArrayList<RowIrapSub>();

		List<Subordinato> subordinati = Subordinato.getLavoratori(impresa, annoDenuncia);
		if (ListUtils.isNotEmpty(subordinati)) {
			for (Subordinato sub : subordinati) {
				RowIrapSub row = new RowIrapSub(sub);
				IrapDataSubordinato irapData = new IrapDataSubordinato(sub);
				InpsQualifica3 q3 = sub.getToInpsQualifica3();
				BigDecimal ggIrpef = irapData.getGiorniIrpef(annoDenuncia);
				BigDecimal costoTot = null;
				Map<CostoDipendente.Index, BigDecimal> mapCostoTot = irapData.getMapCostoLavoroTot(annoDenuncia, false, true);
				for (Map.Entry<CostoDipendente.Index, BigDecimal> entry : mapCostoTot.entrySet()) {
					BigDecimal importo = entry.getValue();
					// With an empty cost map, costoTot stays null.
					costoTot = MathUtils.sumWithNull(costoTot, importo);
				}
				BigDecimal is1 = null;
				BigDecimal is4 = null;
				BigDecimal is5 = null;
				BigDecimal is7 = null;
				BigDecimal is9 = null;
				boolean tempoIndet = sub.isTempoIndeterminato();
				boolean isSoggIrap = sub.isSoggettoIrap();
				// Example: a fixed-term worker not subject to IRAP gets IS1, IS4 and IS5, and
				// getIs9 compares them with the cost. A permanent worker with a cost of 30,000
				// gets is7 = 30,000, and the other lines stay null.
				if(!tempoIndet && !isSoggIrap){
					is1 = irapData.getIs1ContributiAssicurativi(annoDenuncia);
					is4 = irapData.getIs4CostoLavoro(annoDenuncia, false, true);
					is5 = irapData.getIs5Deduzione5Dip(annoDenuncia);
					is9 = irapData.getIs9(costoTot, is1, is4, is5);					
				} else if(tempoIndet || isSoggIrap) {
					is7 = costoTot;
				}
				fillLavIs1(row, is1);
				fillLavQ3(row, q3);
				fillLavGiorni(row, ggIrpef);
				fillLavCosto(row, costoTot);		
				fillLavIs4(row, is4);
				fillLavIs5(row, is5);
				fillLavIs7(row, is7);
				fillLavIs9(row, is9);
				// IS9 is shown in its own column and left out of the worker's total.
				BigDecimal totDeduzioni = MathUtils.sumWithNull(is1, is4, is5, is7);
				fillLavTotDeduzioni(row, totDeduzioni);
				rows.add(row);
			}
		}

		return rows;
	}
	
	/**
	 * Builds seven rows in form order. The amounts depend on the base class lists, which this
	 * method only reads.
	 */
	@Override
	protected List<RowIrapRiepilogo> getRowsRiepilogo() {

		List<RowIrapRiepilogo> rows = new ArrayList<RowIrapRiepilogo>();

		BigDecimal is1 = MathUtils.sumArray(is1Items);

		BigDecimal is4 = MathUtils.sumArray(is4Items);		
		is4 = MathUtils.sumWithNull(is4, deduzPersRicSvil); // aggiungo la deduzione per il personale di ricerca e sviluppo
		String is4Desc = "IS4 - Spese per apprendisti, disabili, personale con contratto di formazione e lavoro, addetti alla ricerca e sviluppo";
		// The count covers IS4 items only; deduzPersRicSvil changes the amount, not the count.
		int numLavIs4 = ListUtils.getSize(is4Items);
		is4Desc += " (" + numLavIs4  + " lavoratori)";
		
		BigDecimal is5 = MathUtils.sumArray(is5Items);
		String is5Desc = "IS5 - Deduzione di 1.850 euro fino a 5 dipendenti";
		int numLavIs5 = ListUtils.getSize(is5Items);
		is5Desc += " (" + numLavIs5  + " lavoratori)";
		// Above five items, only the first five in list order are summed, but the label still
		// shows the full count.
		if(numLavIs5 > 5) {
			final int MAX_SUB = 5;
			List<BigDecimal> subTotIs5 = is5Items.subList(0, MAX_SUB); // prendo un sottoinsieme della lista
			is5 = MathUtils.sumArray(subTotIs5);
			is5Desc += " - il dato è calcolato solo sui primi 5 lavoratori";
		}
		
		BigDecimal is7 = MathUtils.sumArray(is7Items);
		// IS8 is IS1 + IS4 + IS5 + IS7, and IS10 subtracts the summed IS9 from it.
		BigDecimal is8 = MathUtils.sumWithNull(is1, is4, is5, is7);
		BigDecimal is9 = MathUtils.sumArray(is9Items);
		BigDecimal is10 = MathUtils.subtractWithNull(is8, is9);
		
		RowIrapRiepilogo rowIs1 = new RowIrapRiepilogo("IS1 - Contributi assicurativi");		
		rowIs1.setDeduzione(is1);
		rows.add(rowIs1);

		RowIrapRiepilogo rowIs4 = new RowIrapRiepilogo(is4Desc);
		rowIs4.setDeduzione(is4);
		rowIs4.setDeduzionePersonaleRicercaSviluppo(deduzPersRicSvil);
		rows.add(rowIs4);

		RowIrapRiepilogo rowIs5 = new RowIrapRiepilogo(is5Desc);		
		rowIs5.setDeduzione(is5);
		rows.add(rowIs5);
		
		RowIrapRiepilogo rowIs7 = new RowIrapRiepilogo(IS7_DESC);		
		rowIs7.setDeduzione(is7);
		rows.add(rowIs7);
		
		RowIrapRiepilogo rowIs8 = new RowIrapRiepilogo(IS8_DESC);
		rowIs8.setDeduzione(is8);
		rows.add(rowIs8);
		
		RowIrapRiepilogo rowIs9 = new RowIrapRiepilogo(IS9_DESC);
		rowIs9.setDeduzione(is9);
		rows.add(rowIs9);

		RowIrapRiepilogo rowIs10 = new RowIrapRiepilogo("IS10 - Totale deduzioni (IS8 - IS9)");
		rowIs10.setDeduzione(is10);
		rows.add(rowIs10);
		
		return rows;
	}
	
}
