/*
 * Builds the IRAP deductions report for the 2021 rules: a table with one row per worker, then a
 * summary of lines IS1 to IS10 for the firm. getRowsLavoratori calls clearTots, then works out
 * each worker's cost, IS1, IS2, IS3 and an IS7 or IS9 amount, and passes each value to the base
 * class fillLav methods. getRowsRiepilogo sums the is*Items lists and deduzPersRicSvil from the
 * base class, adds the firm-level IS6, and derives IS8 and IS10. It first shows a warning if the
 * firm's first site is in Piemonte.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.irap;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.CostoDipendente;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModelRiepilogoIrap2021 extends ModelRiepilogoIrap {

	/**
	 * Labels whose text never changes; the IS4, IS5 and IS6 labels are built in getRowsRiepilogo
	 * because they append a count.
	 */
	private static final String IS2_DESC = "IS2 - Deduzione forfetaria";
	private static final String IS3_DESC = "IS3 - Contributi previdenziali ed assistenziali";
	private static final String IS6_DESC = "IS6 - Deduzione per incremento occupazionale";
	private static final String IS7_DESC = "IS7 - Deduzione del costo residuo per il personale dipendente";
	private static final String IS8_DESC = "IS8 - Somma dei righi IS1, IS2, IS3, IS4, IS5, IS6, IS7";
	private static final String IS9_DESC = "IS9 - Somma delle eccedenze delle deduzioni di cui ai righi da IS1 a IS6 rispetto alle retribuzioni";

	/**
	 * Switch for IS2 and IS3: while true, the constructor creates is3Items and every worker gets
	 * IS2, IS3 and the IS7/IS9 split; if false, those values stay null.
	 */
	private static final boolean APPLICARE_CUNEO_FISCALE = true;
	
	public ModelRiepilogoIrap2021(Impresa impresa, int annoDenuncia, int annoModello) {
		super(impresa, annoDenuncia, annoModello);
		this.is2Items = new ArrayList<BigDecimal>();
		if(APPLICARE_CUNEO_FISCALE){
			this.is3Items = new ArrayList<BigDecimal>();
		}
	}

	/**
	 * Walks from the first site to its town, province and region, and stops without a message if a
	 * link is null. A warning is shown only for Piemonte, because the program does not compute
	 * that region's deduction for added staff.
	 */
	private void checkSedeImpresa() {

		String msgWarning = null;
		
		Sedeimpresa sede = Sedeimpresa.getFirst(impresa);
		if (sede != null) {
			Comune comune = sede.getToSedeComune();
			if (comune != null) {
				Provincia prov = comune.getToProvincia();
				if (prov != null) {
					Regione regione = prov.getToRegione();					
					if (regione.isPiemonte()) {
						msgWarning = "L'eventuale deduzione per l'incremento occupazionale disposto dalla regione Piemonte non è calcolato dal programma." + Consts.NEW_LINE
								+ "Verificare se è dovuta ed eventualmente contattare l'assistenza.";	
					}
				}
			}
		}
		
		if(msgWarning != null){		
			Global.showWarning(msgWarning);
		}
		
	}
	
	/**
	 * Returns one RowIrapSub for each worker listed for annoDenuncia, in list order; with no
	 * workers the list is empty. clearTots runs before any fillLav call.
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
				// The cost is the sum of every map entry; with an empty map the loop never runs
				// and costoTot stays null.
				Map<CostoDipendente.Index, BigDecimal> mapCostoTot = irapData.getMapCostoLavoroTot(annoDenuncia, false, true);
				for (Map.Entry<CostoDipendente.Index, BigDecimal> entry : mapCostoTot.entrySet()) {					
					BigDecimal importo = entry.getValue();
					costoTot = MathUtils.sumWithNull(costoTot, importo);									
				}
				
				BigDecimal is1 = irapData.getIs1ContributiAssicurativi(annoDenuncia);				
				BigDecimal is2 = null;
				BigDecimal is3 = null;
				BigDecimal is4 = null; // solo riepilogo
				BigDecimal is5 = null; // solo riepilogo
				BigDecimal is7 = null;
				BigDecimal is9 = null;
				
				fillLavQ3(row, q3);
				fillLavGiorni(row, ggIrpef);
				fillLavCosto(row, costoTot);
				fillLavIs1(row, is1);
				
				BigDecimal is7OrIs9 = null;

				if(APPLICARE_CUNEO_FISCALE){
					is2 = irapData.getIs2DeduzioneForfettaria(annoDenuncia);
					is3 = irapData.getIs3ContribDatore(annoDenuncia);
					is7OrIs9 = irapData.getIs7OrIs9(costoTot, is1, is2, is3);			
				}

				fillLavIs2(row, is2);				
				fillLavIs3(row, is3);
				
				// un valore negativo rappresenta un'eccedenza delle deduzioni (IS9)
				if(is7OrIs9 != null){
					// Example: a result of -120 sets is9 to -120 and leaves is7 null, while 0 or
					// 300 goes to is7.
					if(MathUtils.isLessThanZero(is7OrIs9)){
						is9 = is7OrIs9;
					} else {
						is7 = is7OrIs9;						
					}
				}
				fillLavIs7(row, is7);			
				fillLavIs9(row, is9);
				
				// IS4 and IS5 are never set in this method, so the total is in effect IS1 + IS2 +
				// IS3 + IS7; IS9 is left out.
				BigDecimal totDeduzioni = MathUtils.sumWithNull(is1, is2, is3, is4, is5, is7);
				fillLavTotDeduzioni(row, totDeduzioni);	
													
				rows.add(row);
			}
		}

		return rows;
	}

	@Override
	protected List<RowIrapRiepilogo> getRowsRiepilogo() {

		checkSedeImpresa();
		
		List<RowIrapRiepilogo> rows = new ArrayList<RowIrapRiepilogo>();

		BigDecimal is1 = MathUtils.sumArray(is1Items);
		BigDecimal is2 = MathUtils.sumArray(is2Items);
		BigDecimal is3 = MathUtils.sumArray(is3Items);
		
		BigDecimal is4 = MathUtils.sumArray(is4Items);		
		is4 = MathUtils.sumWithNull(is4, deduzPersRicSvil); // aggiungo la deduzione per il personale di ricerca e sviluppo
		String is4Desc = "IS4 - Spese per apprendisti, disabili, personale con contratto di formazione e lavoro, addetti alla ricerca e sviluppo";
		// The label counts only the IS4 items; deduzPersRicSvil raises the amount but not the
		// count.
		int numLavIs4 = ListUtils.getSize(is4Items);
		is4Desc += " (" + numLavIs4  + " lavoratori)";
		
		BigDecimal is5 = MathUtils.sumArray(is5Items);
		String is5Desc = "IS5 - Deduzione di 1.850 euro fino a 5 dipendenti";
		int numLavIs5 = ListUtils.getSize(is5Items);
		is5Desc += " (" + numLavIs5  + " lavoratori)";
		// Example: with seven items of 1,850, the label says 7 workers, but is5 is 9,250, the sum
		// of the first five in list order.
		if(numLavIs5 > 5) {
			final int MAX_SUB = 5;
			List<BigDecimal> subTotIs5 = is5Items.subList(0, MAX_SUB); // prendo un sottoinsieme della lista
			is5 = MathUtils.sumArray(subTotIs5);
			is5Desc += " - il dato è calcolato solo sui primi 5 lavoratori";
		}
		
		IrapDataImpresa irapDataImpresa = new it.galrodor.paghe.reporting.html2pdf.impresa.irap.IrapDataImpresa(impresa);
		Map<Integer, BigDecimal> is6Data = irapDataImpresa.getIs6DeduzioneIncremOccup(annoDenuncia);
		String is6Desc = IS6_DESC;
		BigDecimal is6 = null;
		// Only the first map entry is read: its value is IS6 and its key is the count of usable
		// deductions shown in the label.
		if(is6Data != null){
			Map.Entry<Integer, BigDecimal> entry = is6Data.entrySet().iterator().next();
			is6 = entry.getValue();
			is6Desc += " (" + entry.getKey() + " deduzioni fruibili)";
		}
		
		BigDecimal is7 = MathUtils.sumArray(is7Items);
		// IS8 includes the firm-level IS6. IS9 sums the worker items with their stored sign, and
		// IS10 is IS8 minus IS9.
		BigDecimal is8 = MathUtils.sumWithNull(is1, is2, is3, is4, is5, is6, is7);
		BigDecimal is9 = MathUtils.sumArray(is9Items);
		BigDecimal is10 = MathUtils.subtractWithNull(is8, is9);

		RowIrapRiepilogo rowIs1 = new RowIrapRiepilogo("IS1 - Contributi assicurativi");
		rowIs1.setDeduzione(is1);
		rows.add(rowIs1);

		RowIrapRiepilogo rowIs2 = new RowIrapRiepilogo(IS2_DESC);
		rowIs2.setDeduzione(is2);
		rows.add(rowIs2);

		RowIrapRiepilogo rowIs3 = new RowIrapRiepilogo(IS3_DESC);		
		rowIs3.setDeduzione(is3);
		rows.add(rowIs3);

		RowIrapRiepilogo rowIs4 = new RowIrapRiepilogo(is4Desc);		
		rowIs4.setDeduzione(is4);
		rowIs4.setDeduzionePersonaleRicercaSviluppo(deduzPersRicSvil);
		rows.add(rowIs4);

		RowIrapRiepilogo rowIs5 = new RowIrapRiepilogo(is5Desc);
		rowIs5.setDeduzione(is5);
		rows.add(rowIs5);

		RowIrapRiepilogo rowIs6 = new RowIrapRiepilogo(is6Desc);		
		rowIs6.setDeduzione(is6);
		rows.add(rowIs6);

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
