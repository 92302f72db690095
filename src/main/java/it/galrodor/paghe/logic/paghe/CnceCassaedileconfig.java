/*
 * Computes the construction-fund contributions for one worker position from rate tables, stores
 * them, and reads the totals back. Rates come from CnceCassaedileperc rows, looked up per config
 * and per side: 1 is the employer and 2 is the worker. pumpData multiplies the taxable amount by
 * each rate. It writes the rate and the resulting amount into numbered CncePosizioneaccantonamento
 * rows, filling only the chosen side's columns, and commits after each group. The position-based
 * fetch methods total what those rows hold, so they give meaningful figures only after pumpData
 * has run. The overloads that take two perc rows total the rate tables directly, and
 * getImponibileCe builds its ratio from them.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.anagrafica.Cassaedile;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.cedolino.CedolinoEdilizia;
import it.galrodor.paghe.logic.paghe.auto._CnceCassaedileconfig;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Entity built on the generated _CnceCassaedileconfig; it declares no fields of its own and only
 * adds lookups and calculations. Every rate or row access picks a side with an int: 1 selects the
 * employer columns and any other value selects the worker columns.
 */
public class CnceCassaedileconfig extends _CnceCassaedileconfig {

	/**
	 * Builds a display label from idcassaedile alone; no other column of the config appears in it.
	 */
	@Override
	public String toString() {
		String str = "Config. Cassa Edile (cod. " + this.getIdcassaedile() + ")";  //Per User Friendly
		return str;
	}

	/**
	 * Finds the config whose IDCASSAEDILE equals the given cassa's id using a raw SQLTemplate, and
	 * keeps the first row fetched. A null cassa skips the query entirely and yields null, which
	 * getEuristica relies on.
	 */
	public static CnceCassaedileconfig get(Cassaedile cassa_edile) {
		CnceCassaedileconfig cassa_config = null;
		if (cassa_edile != null) {
			// #bind sends the id as a bound statement parameter instead of splicing text into the
			// SQL.
			String query = "SELECT * FROM CNCE_CASSAEDILECONFIG WHERE IDCASSAEDILE = #bind($idcassaedile)";
			SQLTemplate selectQuery = new SQLTemplate(CnceCassaedileconfig.class, query);
			selectQuery.setParameters(Collections.singletonMap("idcassaedile", cassa_edile.getIdcassaedile()));
			List<CnceCassaedileconfig> list = CayennePoConnection.performQuery(selectQuery);
			// If several rows share the id, only the first one returned is used; the query has no
			// ORDER BY, so the database decides which row that is.
			cassa_config = ListUtils.getFirst(list);
		}
		return cassa_config;
	}

	/**
	 * Returns the existing config, or creates and stores one when none is found. A commit happens
	 * only on the creation path, so finding an existing config triggers no commit. A null cassa
	 * yields null.
	 */
	public static CnceCassaedileconfig getOrCreate(Cassaedile cassa_edile) {
		CnceCassaedileconfig cassa_config = null;
		if (cassa_edile != null) {
			cassa_config = get(cassa_edile);
			if (cassa_config == null) {
				cassa_config = create(cassa_edile);
				// create registers the new object but does not commit it. This commit is what
				// stores the object, so that a later get, which queries the database, can find it.
				CayennePoConnection.myCommit(0);
			}
		}
		return cassa_config;
	}

	/**
	 * Registers a new config in the shared data context and copies the cassa's id into it. Every
	 * other column is left unset, and nothing is committed here, which is why getOrCreate follows
	 * the call with myCommit.
	 */
	private static CnceCassaedileconfig create(Cassaedile cassa_edile) {
		CnceCassaedileconfig cassa_config = null;
		if (cassa_edile != null) {
			cassa_config = CayennePoConnection.getDataContext().newObject(CnceCassaedileconfig.class);
			cassa_config.setIdcassaedile(cassa_edile.getIdcassaedile());
		}
		return cassa_config;
	}

	/**
	 * Calcola gli accantonamenti e li inserisce nel database
	 * 
	 * @param cncePosLav
	 * @param imponibile
	 */
	public void pumpData(CncePosizionelavoratore cncePosLav, BigDecimal imponibile) {
		// tipoDatLav: 1 = datore di lavoro, 2 = lavoratore

		// Accantonamenti non sanitari
		calcAccantonamentoTotNonSanitari(cncePosLav, imponibile, 2);
		// Each calc call fills only one side's columns of a row: the worker side (2) first, then
		// the employer side (1). Both calls are therefore needed before a row holds both halves.
		// Every calc method commits its own writes, so the groups are stored one after another
		// rather than all at once.
		calcAccantonamentoTotNonSanitari(cncePosLav, imponibile, 1);
		
		// Only one of the two health-fund paths runs. Clerks (isImpiegato) get row 18 written and
		// all other workers get row 17, so the row that is skipped keeps whatever values it
		// already held.
		if (cncePosLav.getToPosizioneLavoratore().getToLavoratore().isImpiegato()){
			//Fondo Sanitario Impiegati
			calcFondoSanitarioImpiegati(cncePosLav, imponibile, 2);
			calcFondoSanitarioImpiegati(cncePosLav, imponibile, 1);			
		}else{
			//Fondo Sanitario Operai
			calcFondoSanitarioOperai(cncePosLav, imponibile, 2);
			calcFondoSanitarioOperai(cncePosLav, imponibile, 1);			
		}

		//Accantonamenti Sindacali	
		calcAccantonamentoSindacale(cncePosLav, imponibile, 2);
		// The national and territorial union shares land on rows 3 and 4. getAdesioneNazionale,
		// getAdesioneTerritoriale and fetchTotContributi later read them back from those rows.
		calcAccantonamentoSindacale(cncePosLav, imponibile, 1);
		
		//Fondi Prevedi / Regolarita / Norma premiale / RLST
		calcFondi(cncePosLav, imponibile, 2);			
		// calcFondi writes rows 9 to 13. Rows 11 to 13 were already set by
		// calcAccantonamentoTotNonSanitari from the same perc fields, so here they receive
		// identical values again.
		calcFondi(cncePosLav, imponibile, 1);			
	}

	/**
	 * Ottiene la percentuale totale dei contributi, fondo sanitario compreso solo se richiesto
	 * @param cncePosLav
	 * @param includiFondoSanitario
	 * @return
	 */
	public BigDecimal fetchTotPercContributi(CncePosizionelavoratore cncePosLav, boolean includiFondoSanitario) {
		
		// Works only from the stored position rows, so pumpData must have run for this position
		// first. In each list returned by fetchTotContributi, index 0 is the rate total and index
		// 1 the amount total; only the rates are used here.
		BigDecimal perc_tot = null;
		List<BigDecimal> l1 = fetchTotContributi(cncePosLav, 2);
		List<BigDecimal> l2 = fetchTotContributi(cncePosLav, 1);
		// get(0) cannot go out of range, because fetchTotContributi always builds a two-element
		// list.
		BigDecimal p1 = l1.get(0);
		BigDecimal p2 = l2.get(0);
		BigDecimal p3 = null;
		BigDecimal p4 = null;
		// p3 and p4 are the worker's and employer's health-fund rates for the worker's category:
		// row 18 for clerks and row 17 for everyone else.
		if (cncePosLav.getToPosizioneLavoratore().getToLavoratore().isImpiegato()){	
			List<BigDecimal> l3 = fetchFondoSanitarioImpiegati(cncePosLav, 2);
			List<BigDecimal> l4 = fetchFondoSanitarioImpiegati(cncePosLav, 1);
			p3 = l3.get(0);
			p4 = l4.get(0);
		}else{
			List<BigDecimal> l3 = fetchFondoSanitarioOperai(cncePosLav, 2);
			List<BigDecimal> l4 = fetchFondoSanitarioOperai(cncePosLav, 1);
			p3 = l3.get(0);
			p4 = l4.get(0);
		}
		// p1 and p2 already include both health-fund rows, so true returns their sum unchanged and
		// false subtracts the category's two health rates. Example: p1 2.5, p2 10, p3 0.3 and p4
		// 0.6 give 12.5 with true and 11.6 with false.
		if (includiFondoSanitario){
			perc_tot = MathUtils.sumWithNull(p1, p2);			
		}else{
			perc_tot = MathUtils.subtractWithNull(MathUtils.sumWithNull(p1, p2), p3, p4);			
		}
		return perc_tot;
	}

	/**
	 * Ottiene il totale dei contributi meno il fondo sanitario
	 * @param cncePosLav
	 * @return
	 */
	public BigDecimal fetchTotPercContributi(CncePosizionelavoratore cncePosLav) {
		
		// Arithmetically the same as the boolean overload called with false. It sums the worker
		// and employer rate totals, then subtracts the health-fund rate pair of the worker's
		// category, taken from getFondoSanitario as one summed figure.
		BigDecimal totPercContrib = null;
		List<BigDecimal> totPercContribCLav = fetchTotContributi(cncePosLav, 2);
		List<BigDecimal> totPercContribCDat = fetchTotContributi(cncePosLav, 1);
			
		BigDecimal aliquoteCLav = totPercContribCLav.get(0);
		BigDecimal aliquoteCDat = totPercContribCDat.get(0);
		totPercContrib = MathUtils.sumWithNull(aliquoteCLav, aliquoteCDat);
		BigDecimal fondoSanitario 	= getFondoSanitario(cncePosLav);
		totPercContrib 				= MathUtils.subtractWithNull(totPercContrib, fondoSanitario);
		return totPercContrib;
	}
	
	/**
	 * Adds the worker and employer health-fund rates read from row 18 for clerks or row 17
	 * otherwise. The amount each list carries at index 1 is ignored.
	 */
	private BigDecimal getFondoSanitario (CncePosizionelavoratore cncePosLav){
		
		BigDecimal fondoSanitario = null;
		BigDecimal fondoSanitarioCLav = null;
		BigDecimal fondoSanitarioCDat = null;
		if (cncePosLav.getToPosizioneLavoratore().getToLavoratore().isImpiegato()){
			List<BigDecimal> listFondiSanitariImpiegatiCLav = fetchFondoSanitarioImpiegati(cncePosLav, 2);
			List<BigDecimal> listFondiSanitariImpiegatiCDat = fetchFondoSanitarioImpiegati(cncePosLav, 1);
			fondoSanitarioCLav = listFondiSanitariImpiegatiCLav.get(0);
			fondoSanitarioCDat = listFondiSanitariImpiegatiCDat.get(0);
		}else{
			List<BigDecimal> listFondiSanitariOperaiCLav = fetchFondoSanitarioOperai(cncePosLav, 2);
			List<BigDecimal> listFondiSanitariOperaiCDat = fetchFondoSanitarioOperai(cncePosLav, 1);
			fondoSanitarioCLav = listFondiSanitariOperaiCLav.get(0);
			fondoSanitarioCDat = listFondiSanitariOperaiCDat.get(0);
		}
		fondoSanitario = MathUtils.sumWithNull(fondoSanitarioCLav, fondoSanitarioCDat);
		return fondoSanitario;
	}
	
	/**
	 * Reads row 4 and adds its employer and worker rates, so the result reflects whatever
	 * calcAccantonamentoSindacale last stored there. For example, rates of 0.2 and 0.1 give 0.3.
	 */
	public BigDecimal getAdesioneTerritoriale(CncePosizionelavoratore cncePosLav){
		
		BigDecimal quotaTerritoriale = null;
		CncePosizioneaccantonamento cncePosAcc = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 4);
		BigDecimal aliquotaDatore = cncePosAcc.getAliquotadatore();
		BigDecimal aliquotaLavoratore = cncePosAcc.getAliquotalavoratore();
		quotaTerritoriale = MathUtils.sumWithNull(aliquotaDatore, aliquotaLavoratore);
		return quotaTerritoriale;		
	}

	/**
	 * Same as the territorial variant, but reads row 3, where calcAccantonamentoSindacale stores
	 * the national share.
	 */
	public BigDecimal getAdesioneNazionale(CncePosizionelavoratore cncePosLav){ 
		
		BigDecimal quotaNazionale = null;
		CncePosizioneaccantonamento cncePosAcc = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 3);
		BigDecimal aliquotaDatore = cncePosAcc.getAliquotadatore();
		BigDecimal aliquotaLavoratore = cncePosAcc.getAliquotalavoratore();
		quotaNazionale = MathUtils.sumWithNull(aliquotaDatore, aliquotaLavoratore);		
		return quotaNazionale;
	}

	/**
	 * Multiplies imponibile by each of five perc rates and stores each rate with its amount on
	 * rows 9 to 13 for the chosen side, then commits. It returns imponibile times the sum of the
	 * five rates. With no perc row for the side, nothing is written and null is returned.
	 */
	private BigDecimal calcFondi(CncePosizionelavoratore cncePosLav, BigDecimal imponibile, int tipoDatLav){
		
		BigDecimal accantonamento = null;
		// CnceCassaedileperc.get(this, side) supplies the rate row for this config and side; every
		// calc method here starts from it.
		CnceCassaedileperc perc = CnceCassaedileperc.get(this, tipoDatLav);
		if (perc != null){
			List<BigDecimal> list = new ArrayList<BigDecimal>();
			BigDecimal prevediImpresa = perc.getPrevediimpresa();
			BigDecimal prevediOperai  = perc.getPrevedioperai();
			BigDecimal fondoReg		  = perc.getFondoregolarita();
			BigDecimal fondoNorma 	  = perc.getFondonormapremiale();
			BigDecimal fondoRlst 	  = perc.getFondorlst();
			BigDecimal contrib1 = MathUtils.multiplyWithNull(imponibile, prevediImpresa);
			BigDecimal contrib2 = MathUtils.multiplyWithNull(imponibile, prevediOperai);
			BigDecimal contrib3 = MathUtils.multiplyWithNull(imponibile, fondoReg);
			BigDecimal contrib4 = MathUtils.multiplyWithNull(imponibile, fondoNorma);
			BigDecimal contrib5 = MathUtils.multiplyWithNull(imponibile, fondoRlst);

			// Rows 9 to 13 take, in order, prevediimpresa, prevedioperai, fondoregolarita,
			// fondonormapremiale and fondorlst. fetchTotContributi reads row 9 into its prevCom
			// term.
			CncePosizioneaccantonamento ca1 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 9);
			CncePosizioneaccantonamento ca2 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 10);
			CncePosizioneaccantonamento ca3 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 11);
			CncePosizioneaccantonamento ca4 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 12);
			CncePosizioneaccantonamento ca5 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 13);
			
			// Only the value 1 selects the employer columns; any other value, including 2, writes
			// the worker columns.
			if (tipoDatLav == 1){
				ca1.setAliquotadatore(prevediImpresa);
				ca1.setContribdatore(contrib1);	
				ca2.setAliquotadatore(prevediOperai);
				ca2.setContribdatore(contrib2);
				ca3.setAliquotadatore(fondoReg);
				ca3.setContribdatore(contrib3);
				ca4.setAliquotadatore(fondoNorma);
				ca4.setContribdatore(contrib4);
				ca5.setAliquotadatore(fondoRlst);
				ca5.setContribdatore(contrib5);			
			}else{
				ca1.setAliquotalavoratore(prevediImpresa);
				ca1.setContriblavoratore(contrib1);	
				ca2.setAliquotalavoratore(prevediOperai);
				ca2.setContriblavoratore(contrib2);
				ca3.setAliquotalavoratore(fondoReg);
				ca3.setContriblavoratore(contrib3);
				ca4.setAliquotalavoratore(fondoNorma);
				ca4.setContriblavoratore(contrib4);
				ca5.setAliquotalavoratore(fondoRlst);
				ca5.setContriblavoratore(contrib5);			
			}
			CayennePoConnection.myCommit(0);

			list.add(prevediImpresa);
			list.add(prevediOperai);
			list.add(fondoReg);
			list.add(fondoNorma);
			list.add(fondoRlst);
			
			// Example: imponibile 1000 with rates 0.01, 0.02, 0, 0.005 and 0.001 gives a summed
			// rate of 0.036 and returns 36, which matches the total of the five stored amounts.
			BigDecimal percTot = MathUtils.sumArray(list);
			accantonamento = MathUtils.multiplyWithNull(imponibile, percTot);
		}		
		return accantonamento;
	}

	/**
	 * Writes the fondosanitario rate, and imponibile times that rate, to row 17 for one side. With
	 * no perc row or a null rate, row 17 is left untouched and no commit is made.
	 */
	private void calcFondoSanitarioOperai(CncePosizionelavoratore cncePosLav, BigDecimal imponibile, int tipoDatLav) {
		BigDecimal contribFondoSanit = null;
		BigDecimal aliqotaFondoSanit = null;		
		CnceCassaedileperc perc = CnceCassaedileperc.get(this, tipoDatLav);
		if (perc != null) {
			aliqotaFondoSanit = perc.getFondosanitario();
			if (aliqotaFondoSanit != null){
				// Example: imponibile 2000 and a rate of 0.012 store 24 as this side's amount.
				contribFondoSanit = MathUtils.multiplyWithNull(imponibile, aliqotaFondoSanit);
				CncePosizioneaccantonamento ca1 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 17);
				if (tipoDatLav == 1){
					ca1.setAliquotadatore(aliqotaFondoSanit);
					ca1.setContribdatore(contribFondoSanit);					
				}else{
					ca1.setAliquotalavoratore(aliqotaFondoSanit);
					ca1.setContriblavoratore(contribFondoSanit);					
				}				
				CayennePoConnection.myCommit(0);
			}
		}
		List<BigDecimal> list3 = new ArrayList<BigDecimal>();
		list3.add(aliqotaFondoSanit);
		list3.add(contribFondoSanit);
	}

	/**
	 * Ottiene l'accantonamento sindacale
	 * @param cncePosLav
	 * @param tipoDatLav
	 * @return
	 */
	private List<BigDecimal> fetchAccantonamentoSindacale(CncePosizionelavoratore cncePosLav, int tipoDatLav) {
		// Reads the national share (row 3) and territorial share (row 4) for one side and returns
		// a two-element list: the summed rates at index 0 and the summed amounts at index 1. It
		// only reads the stored rows, so the figures reflect the last calcAccantonamentoSindacale
		// run.
		BigDecimal accantNaz = null;
		BigDecimal aliqotaNaz  = null;
		BigDecimal accantTerr = null;
		BigDecimal aliqotaTerr = null;
			
		CncePosizioneaccantonamento ca1 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 3);
		CncePosizioneaccantonamento ca2 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 4);
		
		if (tipoDatLav == 1){
			aliqotaNaz = ca1.getAliquotadatore();
			accantNaz = ca1.getContribdatore();
			aliqotaTerr = ca2.getAliquotadatore();
			accantTerr = ca2.getContribdatore();
		}else{
			aliqotaNaz = ca1.getAliquotalavoratore();
			accantNaz = ca1.getContriblavoratore();
			aliqotaTerr = ca2.getAliquotalavoratore();
			accantTerr = ca2.getContriblavoratore();
		}
		List<BigDecimal> list3 = new ArrayList<BigDecimal>();
		list3.add(MathUtils.sumWithNull(aliqotaNaz, aliqotaTerr));
		list3.add(MathUtils.sumWithNull(accantNaz, accantTerr)); 		
		return list3;
	}

	/**
	 * Ottiene il fondo sanitario per gli operai
	 * @param cncePosLav
	 * @param tipoDatLav
	 * @return
	 */
	private List<BigDecimal> fetchFondoSanitarioOperai(CncePosizionelavoratore cncePosLav, int tipoDatLav) {
		// Returns row 17's rate at index 0 and its amount at index 1 for the chosen side, the same
		// [rate, amount] layout as fetchTotContributi. This is why callers take get(0) to obtain
		// the rate.
		BigDecimal contribFondoSanit = null;
		BigDecimal aliqotaFondoSanit = null;		
		CncePosizioneaccantonamento ca1 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 17);
		if (tipoDatLav == 1){
			aliqotaFondoSanit = ca1.getAliquotadatore();
			contribFondoSanit = ca1.getContribdatore();					
		}else{
			aliqotaFondoSanit = ca1.getAliquotalavoratore();
			contribFondoSanit = ca1.getContriblavoratore();					
		}				
		List<BigDecimal> list3 = new ArrayList<BigDecimal>();
		list3.add(aliqotaFondoSanit);
		list3.add(contribFondoSanit);
		return list3;
	}

	/**
	 * Calcola il fondo sanitario impiegati, ammesso che esista
	 * @param cncePosLav
	 * @param imponibile
	 * @param tipoDatLav
	 */
	private void calcFondoSanitarioImpiegati(CncePosizionelavoratore cncePosLav, BigDecimal imponibile, int tipoDatLav) {
		
		// Same flow as calcFondoSanitarioOperai, but reads fondosanitarioimpiegati and writes row
		// 18. A missing perc row or a null rate leaves row 18 as it was, and no commit is made.
		BigDecimal accantonamento = null;
		BigDecimal aliqotaFondoSanit  = null;
		CnceCassaedileperc perc = CnceCassaedileperc.get(this, tipoDatLav);
		if (perc != null) {
			aliqotaFondoSanit = perc.getFondosanitarioimpiegati();
			if (aliqotaFondoSanit != null){
				accantonamento = MathUtils.multiplyWithNull(imponibile, aliqotaFondoSanit);
				CncePosizioneaccantonamento ca1 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 18);
				if (tipoDatLav == 1){
					ca1.setAliquotadatore(aliqotaFondoSanit);
					ca1.setContribdatore(accantonamento);
				}else{
					ca1.setAliquotalavoratore(aliqotaFondoSanit);
					ca1.setContriblavoratore(accantonamento);
				}				
				CayennePoConnection.myCommit(0);
			}
		}
		List<BigDecimal> list3 = new ArrayList<BigDecimal>();
		list3.add(aliqotaFondoSanit);
		list3.add(accantonamento);
	}

	/**
	 * Calcola l'accantonamento sindacale
	 * @param cncePosLav
	 * @param imponibile
	 * @param tipoDatLav
	 */
	private void calcAccantonamentoSindacale(CncePosizionelavoratore cncePosLav, BigDecimal imponibile, int tipoDatLav){
		// Computes the national and territorial union shares from adesionecontrattnaz and
		// adesionecontrattterr and stores them on rows 3 and 4 for one side, then commits. With no
		// perc row for the side, neither row is touched.
		BigDecimal accantNaz = null;
		BigDecimal aliqotaNaz  = null;
		BigDecimal accantTerr = null;
		BigDecimal aliqotaTerr = null;
		CnceCassaedileperc perc = CnceCassaedileperc.get(this, tipoDatLav);
		if (perc != null){
			aliqotaNaz 	 = perc.getAdesionecontrattnaz();
			aliqotaTerr  = perc.getAdesionecontrattterr();
			// Example: imponibile 1500 with a national rate of 0.002 and a territorial rate of
			// 0.004 stores amounts of 3 and 6.
			accantNaz = MathUtils.multiplyWithNull(imponibile, aliqotaNaz);
			accantTerr = MathUtils.multiplyWithNull(imponibile, aliqotaTerr);
			CncePosizioneaccantonamento ca1 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 3);
			CncePosizioneaccantonamento ca2 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 4);
			if (tipoDatLav == 1){
				ca1.setAliquotadatore(aliqotaNaz);
				ca1.setContribdatore(accantNaz);
				ca2.setAliquotadatore(aliqotaTerr);
				ca2.setContribdatore(accantTerr);
			}else{
				ca1.setAliquotalavoratore(aliqotaNaz);
				ca1.setContriblavoratore(accantNaz);
				ca2.setAliquotalavoratore(aliqotaTerr);
				ca2.setContriblavoratore(accantTerr);
			}	
			CayennePoConnection.myCommit(0);
		}
		List<BigDecimal> list3 = new ArrayList<BigDecimal>();
		list3.add(MathUtils.sumWithNull(aliqotaNaz, aliqotaTerr));
		list3.add(MathUtils.sumWithNull(accantNaz, accantTerr));
	}

	/**
	 * Ottiene il fondo sanitario per gli impiegati
	 * @param cncePosLav
	 * @param tipoDatLav
	 * @return
	 */
	private List<BigDecimal> fetchFondoSanitarioImpiegati(CncePosizionelavoratore cncePosLav, int tipoDatLav) {
		// Mirror of fetchFondoSanitarioOperai for row 18: for the chosen side it returns the rate
		// at index 0 and the amount at index 1.
		BigDecimal accantonamento = null;
		BigDecimal aliqotaFondoSanit  = null;
		CncePosizioneaccantonamento ca1 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 18);
		if (tipoDatLav == 1){
			aliqotaFondoSanit = ca1.getAliquotadatore();
			accantonamento = ca1.getContribdatore();
		}else{
			aliqotaFondoSanit = ca1.getAliquotalavoratore();
			accantonamento = ca1.getContriblavoratore();
		}				
		List<BigDecimal> list3 = new ArrayList<BigDecimal>();
		list3.add(aliqotaFondoSanit);
		list3.add(accantonamento);		
		return list3;
	}
	
	/**
	 * Calcola l'accantonamento totale per le voci NON SANITARIE
	 * @param cncePosLav
	 * @param imponibile
	 * @param tipoDatLav
	 */
	private void calcAccantonamentoTotNonSanitari(CncePosizionelavoratore cncePosLav, BigDecimal imponibile, int tipoDatLav){
		
		// Takes sixteen rates from the side's perc row, multiplies each by imponibile, stores each
		// rate and amount on its own coded row, then commits. Unlike the other calc methods, it
		// writes the rows even when no perc row exists. In that case every value written is null,
		// which blanks this side of all sixteen rows.
		BigDecimal ape = null; 
		BigDecimal istrProf = null;
		BigDecimal prevSoc = null;
		BigDecimal fondoSic = null;
		BigDecimal vestiario = null;
		BigDecimal lavUsuranti = null;
		BigDecimal scuola = null;
		BigDecimal fondoIncOcc = null;
		BigDecimal fondoPrepens = null;
		BigDecimal fondoFondoTerrQualifSett = null;
		BigDecimal fondoContribStraordinario = null;
		BigDecimal fondoIntegMalInf = null;
		BigDecimal fondoQuotaSvilTerr = null;
		BigDecimal fondoReg = null;
		BigDecimal fondoNorma = null;
		BigDecimal fondoRlst  = null;

		BigDecimal accantonamentoApe = null; 
		BigDecimal accantonamentoIstrProf = null;
		BigDecimal accantonamentoPrevSoc = null;
		BigDecimal accantonamentoFondoSic = null;
		BigDecimal accantonamentoVestiario = null;
		BigDecimal accantonamentoLavUsuranti = null;
		BigDecimal accantonamentoScuola = null;
		BigDecimal accantonamentoFondoIncOcc = null;
		BigDecimal accantonamentoFondoPrepens = null;
		BigDecimal accantonamentoFondoTerrQualifSett = null;
		BigDecimal accantonamentoContribStraordinario = null;
		BigDecimal accantonamentoIntegMalInf = null;
		BigDecimal accantonamentoQuotaSvilTerr = null;
		BigDecimal accantonamentoFondoReg = null;
		BigDecimal accantonamentoFondoNorma = null;
		BigDecimal accantonamentoFondoRlst = null;
		
		CnceCassaedileperc perc = CnceCassaedileperc.get(this, tipoDatLav);
		if (perc != null){
			ape = perc.getApe(); 
			accantonamentoApe = MathUtils.multiplyWithNull(imponibile, ape);
			istrProf = perc.getIstruzprof();
			accantonamentoIstrProf = MathUtils.multiplyWithNull(imponibile, istrProf);
			prevSoc = perc.getPrevidenzasociale();
			accantonamentoPrevSoc = MathUtils.multiplyWithNull(imponibile, prevSoc);
			fondoSic = perc.getFondosicurezza();
			accantonamentoFondoSic = MathUtils.multiplyWithNull(imponibile, fondoSic);
			vestiario = perc.getVestiario();
			accantonamentoVestiario = MathUtils.multiplyWithNull(imponibile, vestiario);
			lavUsuranti = perc.getLavoriusuranti();
			accantonamentoLavUsuranti = MathUtils.multiplyWithNull(imponibile, lavUsuranti);
			scuola = perc.getScuolaedile();
			accantonamentoScuola = MathUtils.multiplyWithNull(imponibile, scuola);
			fondoIncOcc = perc.getFondoincentivooccupazione();
			accantonamentoFondoIncOcc = MathUtils.multiplyWithNull(imponibile, fondoIncOcc);
			fondoPrepens = perc.getFondoprepensionamento();
			accantonamentoFondoPrepens = MathUtils.multiplyWithNull(imponibile, fondoPrepens);		
			fondoFondoTerrQualifSett = perc.getFondoterrqualifsett();
			accantonamentoFondoTerrQualifSett = MathUtils.multiplyWithNull(imponibile, fondoFondoTerrQualifSett);
			fondoContribStraordinario = perc.getContribstraordinario();
			accantonamentoContribStraordinario = MathUtils.multiplyWithNull(imponibile, fondoContribStraordinario);
			fondoIntegMalInf = perc.getIntegmalinf();
			accantonamentoIntegMalInf = MathUtils.multiplyWithNull(imponibile, fondoIntegMalInf);
			fondoQuotaSvilTerr = perc.getQuotasvilterr();
			accantonamentoQuotaSvilTerr = MathUtils.multiplyWithNull(imponibile, fondoQuotaSvilTerr);
			fondoReg = perc.getFondoregolarita();
			accantonamentoFondoReg = MathUtils.multiplyWithNull(imponibile, fondoReg);	
			fondoNorma = perc.getFondonormapremiale();
			accantonamentoFondoNorma = MathUtils.multiplyWithNull(imponibile, fondoNorma);
			fondoRlst  = perc.getFondorlst();
			accantonamentoFondoRlst = MathUtils.multiplyWithNull(imponibile, fondoRlst);
		}
		// Row codes, in the order the values are assigned below: 1 ape, 2 istruzprof, 5
		// previdenzasociale, 6 fondosicurezza, 7 vestiario, 8 lavoriusuranti, 14 scuolaedile, 15
		// fondoincentivooccupazione, 16 fondoprepensionamento, 21 fondoterrqualifsett, 22
		// contribstraordinario, 23 integmalinf, 24 quotasvilterr, 11 fondoregolarita, 12
		// fondonormapremiale, 13 fondorlst. fetchTotContributi finds several of these items by the
		// same codes, so any code change must be made in both places.
		CncePosizioneaccantonamento ca1 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 1);
		CncePosizioneaccantonamento ca2 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 2);
		CncePosizioneaccantonamento ca3 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 5);
		CncePosizioneaccantonamento ca4 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 6);
		CncePosizioneaccantonamento ca5 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 7);
		CncePosizioneaccantonamento ca6 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 8);
		CncePosizioneaccantonamento ca7 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 14);
		CncePosizioneaccantonamento ca8 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 15);
		CncePosizioneaccantonamento ca9 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 16);
		CncePosizioneaccantonamento ca10 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 21);
		CncePosizioneaccantonamento ca11 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 22);
		CncePosizioneaccantonamento ca12 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 23);
		CncePosizioneaccantonamento ca13 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 24);
		CncePosizioneaccantonamento ca14 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 11);
		CncePosizioneaccantonamento ca15 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 12);
		CncePosizioneaccantonamento ca16 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 13);
		
		// 1 writes the employer columns and any other value writes the worker columns. The
		// opposite side's figures on each row are left intact, which is what lets pumpData fill
		// the two sides in separate calls.
		if (tipoDatLav == 1){
			ca1.setAliquotadatore(ape); 
			ca1.setContribdatore(accantonamentoApe);	
			ca2.setAliquotadatore(istrProf);
			ca2.setContribdatore(accantonamentoIstrProf);	
			ca3.setAliquotadatore(prevSoc);
			ca3.setContribdatore(accantonamentoPrevSoc);	
			ca4.setAliquotadatore(fondoSic);
			ca4.setContribdatore(accantonamentoFondoSic);	
			ca5.setAliquotadatore(vestiario);
			ca5.setContribdatore(accantonamentoVestiario);	
			ca6.setAliquotadatore(lavUsuranti);
			ca6.setContribdatore(accantonamentoLavUsuranti);	
			ca7.setAliquotadatore(scuola);
			ca7.setContribdatore(accantonamentoScuola);	
			ca8.setAliquotadatore(fondoIncOcc);
			ca8.setContribdatore(accantonamentoFondoIncOcc);	
			ca9.setAliquotadatore(fondoPrepens);
			ca9.setContribdatore(accantonamentoFondoPrepens);	
			ca10.setAliquotadatore(fondoFondoTerrQualifSett);
			ca10.setContribdatore(accantonamentoFondoTerrQualifSett);	
			ca11.setAliquotadatore(fondoContribStraordinario);
			ca11.setContribdatore(accantonamentoContribStraordinario);
			ca12.setAliquotadatore(fondoIntegMalInf);
			ca12.setContribdatore(accantonamentoIntegMalInf);	
			ca13.setAliquotadatore(fondoQuotaSvilTerr);
			ca13.setContribdatore(accantonamentoQuotaSvilTerr);	
			ca14.setAliquotadatore(fondoReg);
			ca14.setContribdatore(accantonamentoFondoReg);	
			ca15.setAliquotadatore(fondoNorma);
			ca15.setContribdatore(accantonamentoFondoNorma);
			ca16.setAliquotadatore(fondoRlst);
			ca16.setContribdatore(accantonamentoFondoRlst);
			
		}else{
			ca1.setAliquotalavoratore(ape); 
			ca1.setContriblavoratore(accantonamentoApe);	
			ca2.setAliquotalavoratore(istrProf);
			ca2.setContriblavoratore(accantonamentoIstrProf);	
			ca3.setAliquotalavoratore(prevSoc);
			ca3.setContriblavoratore(accantonamentoPrevSoc);	
			ca4.setAliquotalavoratore(fondoSic);
			ca4.setContriblavoratore(accantonamentoFondoSic);	
			ca5.setAliquotalavoratore(vestiario);
			ca5.setContriblavoratore(accantonamentoVestiario);	
			ca6.setAliquotalavoratore(lavUsuranti);
			ca6.setContriblavoratore(accantonamentoLavUsuranti);	
			ca7.setAliquotalavoratore(scuola);
			ca7.setContriblavoratore(accantonamentoScuola);	
			ca8.setAliquotalavoratore(fondoIncOcc);
			ca8.setContriblavoratore(accantonamentoFondoIncOcc);	
			ca9.setAliquotalavoratore(fondoPrepens);
			ca9.setContriblavoratore(accantonamentoFondoPrepens);	
			ca10.setAliquotalavoratore(fondoFondoTerrQualifSett);
			ca10.setContriblavoratore(accantonamentoFondoTerrQualifSett);	
			ca11.setAliquotalavoratore(fondoContribStraordinario);
			ca11.setContriblavoratore(accantonamentoContribStraordinario);
			ca12.setAliquotalavoratore(fondoIntegMalInf);
			ca12.setContriblavoratore(accantonamentoIntegMalInf);	
			ca13.setAliquotalavoratore(fondoQuotaSvilTerr);
			ca13.setContriblavoratore(accantonamentoQuotaSvilTerr);	
			ca14.setAliquotalavoratore(fondoReg);
			ca14.setContriblavoratore(accantonamentoFondoReg);	
			ca15.setAliquotalavoratore(fondoNorma);
			ca15.setContriblavoratore(accantonamentoFondoNorma);
			ca16.setAliquotalavoratore(fondoRlst);
			ca16.setContriblavoratore(accantonamentoFondoRlst);
		}
		CayennePoConnection.myCommit(0);
		
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		list.add(ape); 
		list.add(istrProf);
		list.add(prevSoc);
		list.add(fondoSic);
		list.add(vestiario);
		list.add(lavUsuranti);
		list.add(scuola);
		list.add(fondoIncOcc);
		list.add(fondoPrepens);
		list.add(fondoFondoTerrQualifSett);
		list.add(fondoContribStraordinario);
		list.add(fondoIntegMalInf);
		list.add(fondoQuotaSvilTerr);
		list.add(fondoReg);	
		list.add(fondoNorma);
		list.add(fondoRlst);
		BigDecimal aliquotaTot = MathUtils.sumArray(list);
		
		List<BigDecimal> list2 = new ArrayList<BigDecimal>();
		list2.add(accantonamentoApe); 
		list2.add(accantonamentoIstrProf);
		list2.add(accantonamentoPrevSoc);
		list2.add(accantonamentoFondoSic);
		list2.add(accantonamentoVestiario);
		list2.add(accantonamentoLavUsuranti);
		list2.add(accantonamentoScuola);
		list2.add(accantonamentoFondoIncOcc);
		list2.add(accantonamentoFondoPrepens);
		list2.add(accantonamentoFondoTerrQualifSett);
		list2.add(accantonamentoContribStraordinario);
		list2.add(accantonamentoIntegMalInf);
		list2.add(accantonamentoQuotaSvilTerr);
		list2.add(accantonamentoFondoReg);	
		list2.add(accantonamentoFondoNorma);
		list2.add(accantonamentoFondoRlst);
		BigDecimal accantonmanetoTot = MathUtils.sumArray(list2);
				
		List<BigDecimal> list3 = new ArrayList<BigDecimal>();
		list3.add(aliquotaTot);
		list3.add(accantonmanetoTot);		
	}

	/**
	 * Ottiene il totale di aliquote e accantonamenti registrati per la posizione, fondi sanitari compresi
	 * @param cncePosLav
	 * @param tipoDatLav
	 * @return
	 */
	private List<BigDecimal> fetchTotContributi(CncePosizionelavoratore cncePosLav, int tipoDatLav) {
		
		// Reads twenty-one coded rows for one side and returns a two-element list: index 0 is the
		// sum of their rates and index 1 the sum of their amounts. Health-fund rows 17 and 18 are
		// among the terms, which is why callers subtract the health rates when they want them
		// excluded.
		BigDecimal ape = null; 
		BigDecimal istrProf = null;
		BigDecimal quotaNazionale = null;
		BigDecimal quotaTerritoriale = null;
		BigDecimal prevSoc = null;
		BigDecimal fondoSic = null;
		BigDecimal vestiario = null;
		BigDecimal terrQualifSett = null;
		BigDecimal integMalInf = null;
		BigDecimal quotaSvilTerr = null;
		BigDecimal prevCom = null;
		BigDecimal contribStraordinario = null;
		BigDecimal fondoNorma = null;
		BigDecimal fondoRlst = null;

		BigDecimal scuola = null;
		BigDecimal fondoIncOcc = null;
		BigDecimal fondoPrepens = null;
		BigDecimal sanitarioOperai = null;
		BigDecimal sanitarioImpiegati = null;
		BigDecimal anceProvinciale = null;
		BigDecimal anceNazionale = null;		
		
		BigDecimal accantonamentoApe = null; 
		BigDecimal accantonamentoIstrProf = null;
		BigDecimal accantonamentoQuotaNazionale = null;
		BigDecimal accantonamentoQuotaTerritoriale = null;
		BigDecimal accantonamentoPrevSoc = null;
		BigDecimal accantonamentoFondoSic = null;
		BigDecimal accantonamentoVestiario = null;
		BigDecimal accantonamentoTerrQualifSett = null;
		BigDecimal accantonamentoIntegMalInf = null;
		BigDecimal accantonamentoQuotaSvilTerr = null;
		BigDecimal accantonamentoPrevCom = null;
		BigDecimal accantonamentoContribStraordinario = null;
		BigDecimal accantonamentoFondoNorma = null;
		BigDecimal accantonamentoFondoRlst = null;

		BigDecimal accantonamentoScuola = null;
		BigDecimal accantonamentoFondoIncOcc = null;
		BigDecimal accantonamentoFondoPrepens = null;
		BigDecimal accantonamentoSanitarioOperai = null;
		BigDecimal accantonamentoSanitarioImpiegati = null;
		BigDecimal accantonamentoAnceProvinciale = null;
		BigDecimal accantonamentoAnceNazionale = null;		

		// Codes read, in order: 1, 2, 3, 4, 5, 6, 7, 21, 23, 24, 9, 22 and 12 here, then 13 to 20
		// below. Each variable is named after what the calc methods store under that code; row 9
		// holds the prevediimpresa share.
		CncePosizioneaccantonamento ca1 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 1);
		CncePosizioneaccantonamento ca2 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 2);
		CncePosizioneaccantonamento ca3 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 3);
		CncePosizioneaccantonamento ca4 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 4);
		CncePosizioneaccantonamento ca5 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 5);
		CncePosizioneaccantonamento ca6 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 6);
		CncePosizioneaccantonamento ca7 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 7);
		CncePosizioneaccantonamento ca8 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 21);
		CncePosizioneaccantonamento ca9 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 23);
		CncePosizioneaccantonamento ca10 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 24);
		CncePosizioneaccantonamento ca11 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 9);
		CncePosizioneaccantonamento ca12 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 22);
		CncePosizioneaccantonamento ca13 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 12);

		CncePosizioneaccantonamento ca14 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 13);
		CncePosizioneaccantonamento ca15 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 14);
		CncePosizioneaccantonamento ca16 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 15);
		CncePosizioneaccantonamento ca17 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 16);
		CncePosizioneaccantonamento ca18 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 17);
		CncePosizioneaccantonamento ca19 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 18);
		CncePosizioneaccantonamento ca20 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 19);
		CncePosizioneaccantonamento ca21 = CncePosizioneaccantonamento.getOrCreate(cncePosLav, 20);

		// 1 reads the employer columns and any other value reads the worker columns, matching the
		// way the calc methods chose where to write.
		if (tipoDatLav == 1){
			ape = ca1.getAliquotadatore(); 
			accantonamentoApe = ca1.getContribdatore();	
			istrProf = ca2.getAliquotadatore();
			accantonamentoIstrProf = ca2.getContribdatore();	
			quotaNazionale = ca3.getAliquotadatore();
			accantonamentoQuotaNazionale = ca3.getContribdatore();	
			quotaTerritoriale = ca4.getAliquotadatore();
			accantonamentoQuotaTerritoriale = ca4.getContribdatore();	
			prevSoc = ca5.getAliquotadatore();
			accantonamentoPrevSoc = ca5.getContribdatore();	
			fondoSic = ca6.getAliquotadatore();
			accantonamentoFondoSic = ca6.getContribdatore();	
			vestiario = ca7.getAliquotadatore();
			accantonamentoVestiario = ca7.getContribdatore();	
			terrQualifSett = ca8.getAliquotadatore();
			accantonamentoTerrQualifSett = ca8.getContribdatore();	
			integMalInf = ca9.getAliquotadatore();
			accantonamentoIntegMalInf = ca9.getContribdatore();	
			quotaSvilTerr = ca10.getAliquotadatore();
			accantonamentoQuotaSvilTerr = ca10.getContribdatore();	
			prevCom = ca11.getAliquotadatore();
			accantonamentoPrevCom = ca11.getContribdatore();	
			contribStraordinario = ca12.getAliquotadatore();
			accantonamentoContribStraordinario = ca12.getContribdatore();
			fondoNorma = ca13.getAliquotadatore();
			accantonamentoFondoNorma = ca13.getContribdatore();	
			fondoRlst = ca14.getAliquotadatore();
			accantonamentoFondoRlst = ca14.getContribdatore();

			scuola = ca15.getAliquotadatore();
			accantonamentoScuola = ca15.getContribdatore();	
			fondoIncOcc = ca16.getAliquotadatore();
			accantonamentoFondoIncOcc = ca16.getContribdatore();	
			fondoPrepens = ca17.getAliquotadatore();
			accantonamentoFondoPrepens = ca17.getContribdatore();	
			sanitarioOperai = ca18.getAliquotadatore();
			accantonamentoSanitarioOperai = ca18.getContribdatore();
			sanitarioImpiegati = ca19.getAliquotadatore();
			accantonamentoSanitarioImpiegati = ca19.getContribdatore();
			anceProvinciale = ca20.getAliquotadatore();
			accantonamentoAnceProvinciale = ca20.getContribdatore();
			anceNazionale = ca21.getAliquotadatore();
			accantonamentoAnceNazionale = ca21.getContribdatore();		
		}else{
			ape = ca1.getAliquotalavoratore(); 
			accantonamentoApe = ca1.getContriblavoratore();	
			istrProf = ca2.getAliquotalavoratore();
			accantonamentoIstrProf = ca2.getContriblavoratore();	
			quotaNazionale = ca3.getAliquotalavoratore();
			accantonamentoQuotaNazionale = ca3.getContriblavoratore();	
			quotaTerritoriale = ca4.getAliquotalavoratore();
			accantonamentoQuotaTerritoriale = ca4.getContriblavoratore();	
			prevSoc = ca5.getAliquotalavoratore();
			accantonamentoPrevSoc = ca5.getContriblavoratore();	
			fondoSic = ca6.getAliquotalavoratore();
			accantonamentoFondoSic = ca6.getContriblavoratore();	
			vestiario = ca7.getAliquotalavoratore();
			accantonamentoVestiario = ca7.getContriblavoratore();	
			terrQualifSett = ca8.getAliquotalavoratore();
			accantonamentoTerrQualifSett = ca8.getContriblavoratore();	
			integMalInf = ca9.getAliquotalavoratore();
			accantonamentoIntegMalInf = ca9.getContriblavoratore();	
			quotaSvilTerr = ca10.getAliquotalavoratore();
			accantonamentoQuotaSvilTerr = ca10.getContriblavoratore();	
			prevCom = ca11.getAliquotalavoratore();
			accantonamentoPrevCom = ca11.getContriblavoratore();	
			contribStraordinario = ca12.getAliquotalavoratore();
			accantonamentoContribStraordinario = ca12.getContriblavoratore();
			fondoNorma = ca13.getAliquotalavoratore();
			accantonamentoFondoNorma = ca13.getContriblavoratore();	
			fondoRlst = ca14.getAliquotalavoratore();
			accantonamentoFondoRlst = ca14.getContriblavoratore();

			scuola = ca15.getAliquotalavoratore();
			accantonamentoScuola = ca15.getContriblavoratore();	
			fondoIncOcc = ca16.getAliquotalavoratore();
			accantonamentoFondoIncOcc = ca16.getContriblavoratore();	
			fondoPrepens = ca17.getAliquotalavoratore();
			accantonamentoFondoPrepens = ca17.getContriblavoratore();	
			sanitarioOperai = ca18.getAliquotalavoratore();
			accantonamentoSanitarioOperai = ca18.getContriblavoratore();
			sanitarioImpiegati = ca19.getAliquotalavoratore();
			accantonamentoSanitarioImpiegati = ca19.getContriblavoratore();
			anceProvinciale = ca20.getAliquotalavoratore();
			accantonamentoAnceProvinciale = ca20.getContriblavoratore();
			anceNazionale = ca21.getAliquotalavoratore();
			accantonamentoAnceNazionale = ca21.getContriblavoratore();		
		}

		List<BigDecimal> list = new ArrayList<BigDecimal>();
		list.add(ape); 
		list.add(istrProf);
		list.add(quotaNazionale);
		list.add(quotaTerritoriale);
		list.add(prevSoc);
		list.add(fondoSic);
		list.add(vestiario);
		list.add(terrQualifSett);
		list.add(integMalInf);
		list.add(quotaSvilTerr);
		list.add(prevCom);
		list.add(contribStraordinario);
		list.add(fondoNorma);
		list.add(fondoRlst);

		list.add(scuola);
		list.add(fondoIncOcc);
		list.add(fondoPrepens);
		list.add(sanitarioOperai);
		list.add(sanitarioImpiegati);
		list.add(anceProvinciale);
		list.add(anceNazionale);
		BigDecimal aliquotaTot = MathUtils.sumArray(list);
		
		List<BigDecimal> list2 = new ArrayList<BigDecimal>();
		list2.add(accantonamentoApe); 
		list2.add(accantonamentoIstrProf);
		list2.add(accantonamentoQuotaNazionale);
		list2.add(accantonamentoQuotaTerritoriale);
		list2.add(accantonamentoPrevSoc);
		list2.add(accantonamentoFondoSic);
		list2.add(accantonamentoVestiario);
		list2.add(accantonamentoTerrQualifSett);
		list2.add(accantonamentoIntegMalInf);
		list2.add(accantonamentoQuotaSvilTerr);
		list2.add(accantonamentoPrevCom);
		list2.add(accantonamentoContribStraordinario);
		list2.add(accantonamentoFondoNorma);
		list2.add(accantonamentoFondoRlst);

		list2.add(accantonamentoScuola);
		list2.add(accantonamentoFondoIncOcc);
		list2.add(accantonamentoFondoPrepens);
		list2.add(accantonamentoSanitarioOperai);
		list2.add(accantonamentoSanitarioImpiegati);
		list2.add(accantonamentoAnceProvinciale);
		list2.add(accantonamentoAnceNazionale);
		BigDecimal accantonamentoTot = MathUtils.sumArray(list2);
		
		// Index 0 is the rate total and index 1 the amount total; the fetchTotPercContributi
		// overloads and getFondoSanitario use only index 0.
		List<BigDecimal> list3 = new ArrayList<BigDecimal>();
		list3.add(aliquotaTot);
		list3.add(accantonamentoTot);		
		return list3;
	}

	/**
	 * Percentuale di Previdenza Sociale di competenza del Lavoratore
	 * @return
	 */
	public BigDecimal getPercPrevSocLav(){
		// Reads the worker-side (2) perc row directly from this config rather than from any
		// position. That row must exist, because perc_lav is dereferenced without a null check.
		CnceCassaedileperc perc_lav = CnceCassaedileperc.get(this, 2);
		BigDecimal prevSoc = perc_lav.getPrevidenzasociale(); 
		return prevSoc;
	}

	/**
	 * Percentuale di Fondo Sanitario di competenza del Lavoratore
	 * @return
	 */
	public BigDecimal getPercFondoSanitarioLav(){
		// Returns only the worker side's fondosanitario rate; the clerks' fondosanitarioimpiegati
		// field is not part of the result. As with the other worker-side getters, the side-2 perc
		// row must exist.
		CnceCassaedileperc perc_lav = CnceCassaedileperc.get(this, 2);
		BigDecimal fondoSanitario = perc_lav.getFondosanitario(); 
		return fondoSanitario;
	}	

	/**
	 * Percentuale di Adesione Contratti di competenza del Lavoratore
	 * @return
	 */
	public BigDecimal getPercAdesContratLav(){
		// Sums the worker side's national and territorial union rates; for example, 0.002 and
		// 0.004 give 0.006. The side-2 perc row must exist.
		CnceCassaedileperc perc_lav = CnceCassaedileperc.get(this, 2);
		BigDecimal bd1 = perc_lav.getAdesionecontrattnaz();
		BigDecimal bd2 = perc_lav.getAdesionecontrattterr();
		BigDecimal percAdesContratLav = MathUtils.sumWithNull(bd1, bd2);
		return percAdesContratLav;
	}

	/**
	 * Cerca una CnceCassaedileconfig adatta al cantiere
	 * @param cantiere
	 * @return
	 */
	public static CnceCassaedileconfig getEuristica(Cantiere cantiere) {
		// Picks the config of the first cassa edile listed for the site's province. When the
		// province has several, list order decides which one is used. A null site or a null list
		// gives null, and if getFirst yields null, get returns null as well.
		CnceCassaedileconfig config = null;
		if (cantiere != null) {
			Provincia prov = cantiere.getProvincia();	
			List<Cassaedile> cassaEdileList = Cassaedile.getList(prov);
			if (cassaEdileList != null) {
				Cassaedile cassaEdile = ListUtils.getFirst(cassaEdileList);
				config = get(cassaEdile);
			}
		}
		return config;
	}
	
	/**
	 * Ottiene il totale complessivo dei contributi per fornire il rapporto imponibile / Ce.
	 */
	private BigDecimal fetchTotContributi(CnceCassaedileperc cassaPerc) {
		// Sums twenty-one rate fields of a single perc row directly, without any position rows, so
		// it can run before pumpData. Its terms match those of the position-based
		// fetchTotContributi, with prevediimpresa in the prevCom slot. cassaPerc must be non-null.
		BigDecimal ape = null; 
		BigDecimal istrProf = null;
		BigDecimal quotaNazionale = null;
		BigDecimal quotaTerritoriale = null;
		BigDecimal prevSoc = null;
		BigDecimal fondoSic = null;
		BigDecimal vestiario = null;
		BigDecimal terrQualifSett = null;
		BigDecimal integMalInf = null;
		BigDecimal quotaSvilTerr = null;
		BigDecimal prevCom = null;
		BigDecimal contribStraordinario = null;
		BigDecimal fondoNorma = null;
		BigDecimal fondoRlst = null;
		BigDecimal scuola = null;
		BigDecimal fondoIncOcc = null;
		BigDecimal fondoPrepens = null;
		BigDecimal sanitarioOperai = null;
		BigDecimal sanitarioImpiegati = null;
		BigDecimal anceProvinciale = null;
		BigDecimal anceNazionale = null;		
		ape = cassaPerc.getApe(); 
		istrProf = cassaPerc.getIstruzprof();
		quotaNazionale = cassaPerc.getAdesionecontrattnaz();
		quotaTerritoriale = cassaPerc.getAdesionecontrattterr();
		prevSoc = cassaPerc.getPrevidenzasociale();
		fondoSic = cassaPerc.getFondosicurezza();
		vestiario = cassaPerc.getVestiario();
		terrQualifSett = cassaPerc.getFondoterrqualifsett();
		integMalInf = cassaPerc.getIntegmalinf();
		quotaSvilTerr = cassaPerc.getQuotasvilterr();
		prevCom = cassaPerc.getPrevediimpresa();
		contribStraordinario = cassaPerc.getContribstraordinario();
		fondoNorma = cassaPerc.getFondonormapremiale();
		fondoRlst = cassaPerc.getFondorlst();
		scuola = cassaPerc.getScuolaedile();
		fondoIncOcc = cassaPerc.getFondoincentivooccupazione();
		fondoPrepens = cassaPerc.getFondoprepensionamento();
		sanitarioOperai = cassaPerc.getFondosanitario();
		sanitarioImpiegati = cassaPerc.getFondosanitarioimpiegati();
		anceProvinciale = cassaPerc.getAnceprov();
		anceNazionale = cassaPerc.getAncenaz();
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		list.add(ape); 
		list.add(istrProf);
		list.add(quotaNazionale);
		list.add(quotaTerritoriale);
		list.add(prevSoc);
		list.add(fondoSic);
		list.add(vestiario);
		list.add(terrQualifSett);
		list.add(integMalInf);
		list.add(quotaSvilTerr);
		list.add(prevCom);
		list.add(contribStraordinario);
		list.add(fondoNorma);
		list.add(fondoRlst);
		list.add(scuola);
		list.add(fondoIncOcc);
		list.add(fondoPrepens);
		list.add(sanitarioOperai);
		list.add(sanitarioImpiegati);
		list.add(anceProvinciale);
		list.add(anceNazionale);
		BigDecimal aliquotaTot = MathUtils.sumArray(list);
		return aliquotaTot;
	}	

	/**
	 * Ottiene la percentuale di contributi da utilizzare per il rapporto imponibile/ce.
	 * La percentuale risultante è il totale della somma dei contributi di CLav e CDat eccetto il fondo sanitario
	 * @param cassaPercCDat
	 * @param cassaPercCLav
	 * @return
	 */
	public BigDecimal fetchTotPercContributi(CnceCassaedileperc cassaPercCDat, CnceCassaedileperc cassaPercCLav) {

		// Both perc rows must be non-null. The combined total includes all four health-fund rates,
		// and getFondoSanitario removes all four regardless of worker category. Example: totals of
		// 4 and 11 with health rates 0.3, 0.6, 0.2 and 0.4 give 15 - 1.5 = 13.5.
		BigDecimal totPercContrib = null;
		BigDecimal aliquoteCLav = fetchTotContributi(cassaPercCLav);
		BigDecimal aliquoteCDat = fetchTotContributi(cassaPercCDat);
		totPercContrib = MathUtils.sumWithNull(aliquoteCLav, aliquoteCDat);
		BigDecimal fondoSanitario 	= getFondoSanitario(cassaPercCDat, cassaPercCLav);
		totPercContrib 				= MathUtils.subtractWithNull(totPercContrib, fondoSanitario);
		return totPercContrib;
	}

	/**
	 * Adds the operai and clerks' health rates of both sides, four terms in all. No worker is
	 * available here to choose between the two categories, so both are taken.
	 */
	private BigDecimal getFondoSanitario (CnceCassaedileperc cassaPercCDat, CnceCassaedileperc cassaPercCLav){
		
		BigDecimal fondoSanitario = null;
		BigDecimal fondoSanitarioCDat = cassaPercCDat.getFondosanitario();
		BigDecimal fondoSanitarioCLav = cassaPercCLav.getFondosanitario();
		fondoSanitario = MathUtils.sumWithNull(fondoSanitarioCDat, fondoSanitarioCLav, cassaPercCDat.getFondosanitarioimpiegati(), cassaPercCLav.getFondosanitarioimpiegati());
		return fondoSanitario;
	}

	/**
	 * Ottiene la percentuale di adesione territoriale per la cassa edile,
	 * controllando sia il lavoratore che il datore di lavoro
	 * @param cassaPercCDat
	 * @param cassaPercCLav
	 * @return
	 */
	public BigDecimal getAdesioneTerritoriale(CnceCassaedileperc cassaPercCDat, CnceCassaedileperc cassaPercCLav){
		
		// Rate-table counterpart of the position-based overload: adds the employer's and worker's
		// adesionecontrattterr rates, so 0.004 and 0.002 give 0.006. Both rows must be non-null.
		BigDecimal quotaTerritoriale = null;
		BigDecimal aliquotaDatore = cassaPercCDat.getAdesionecontrattterr();
		BigDecimal aliquotaLavoratore = cassaPercCLav.getAdesionecontrattterr();
		quotaTerritoriale = MathUtils.sumWithNull(aliquotaDatore, aliquotaLavoratore);
		return quotaTerritoriale;		
	}
	
	/**
	 * Ottiene la percentuale di adesione nazionale per la cassa edile,
	 * controllando sia il lavoratore che il datore di lavoro
	 * @param cassaPercCDat
	 * @param cassaPercCLav
	 * @return
	 */
	public BigDecimal getAdesioneNazionale(CnceCassaedileperc cassaPercCDat, CnceCassaedileperc cassaPercCLav){ 
		
		// Rate-table counterpart of the position-based overload: adds the employer's and worker's
		// adesionecontrattnaz rates. Both rows must be non-null.
		BigDecimal quotaNazionale = null;
		BigDecimal aliquotaDatore = cassaPercCDat.getAdesionecontrattnaz();
		BigDecimal aliquotaLavoratore = cassaPercCLav.getAdesionecontrattnaz();
		quotaNazionale = MathUtils.sumWithNull(aliquotaDatore, aliquotaLavoratore);		
		return quotaNazionale;
	}

	/**
	 * Ottiene l'imponibile CE
	 * @return
	 */
	public BigDecimal getImponibileCe(){
		
		// Returns null unless both side rows exist. A positive coeffraccordo on the config takes
		// precedence and is returned unchanged. Otherwise the figure is built from the two rate
		// tables alone, with no position involved.
		BigDecimal imponibileCe = null;
		if (this != null){
			// Side 2 is the worker and side 1 the employer, the same codes pumpData passes to the
			// calc methods.
			CnceCassaedileperc cassaPercCLav = CnceCassaedileperc.get(this, 2);
			CnceCassaedileperc cassaPercCDat = CnceCassaedileperc.get(this, 1);	
			if (cassaPercCLav != null && cassaPercCDat != null){
				BigDecimal coeffRaccordo = getCoeffraccordo();
				// Zero and negative coefficients fall through to the computed branch, in the same
				// way as a coefficient that was never set above zero.
				if(!MathUtils.isGreaterThanZero(coeffRaccordo)){
					BigDecimal totPercContributi = fetchTotPercContributi(cassaPercCDat, cassaPercCLav);
					BigDecimal totAdesioneTerritoriale = getAdesioneTerritoriale(cassaPercCDat, cassaPercCLav);
					BigDecimal totAdesioneNazionale = getAdesioneNazionale(cassaPercCDat, cassaPercCLav);
					// The union shares are removed on top of the health-fund rates that
					// fetchTotPercContributi has already taken out. Example: a total of 13.5, less
					// 0.006 territorial and 0.004 national, leaves 13.49.
					totPercContributi = MathUtils.subtractWithNull(totPercContributi, totAdesioneTerritoriale, totAdesioneNazionale);
					BigDecimal percBD_1500 = MathUtils.multiplyWithNull(totPercContributi, CedolinoEdilizia.BD_1500);
					BigDecimal percPrevSocCLav = cassaPercCLav.getPrevidenzasociale(); 
					// Only the worker-side previdenzasociale rate is subtracted, and it is
					// subtracted after the BD_1500 scaling, so that rate itself is not scaled.
					imponibileCe = MathUtils.subtractWithNull(percBD_1500, percPrevSocCLav);					
				}else{
					imponibileCe = coeffRaccordo;
				}
			}
		}
		return imponibileCe;
	}
}
