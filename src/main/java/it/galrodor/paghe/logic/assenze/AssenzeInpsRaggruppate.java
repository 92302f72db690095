/*
 * Turns a group of linked INPS absences into aggregated payslip elements: one for the absence
 * quantity and amount, one for the indemnity, and an optional comment carrying the rmg info.
 * calcAssenza and calcIndennitaInpsAndUpdateTot each collect one value row per absence and fold
 * the rows through buildValue into a single [unit, total quantity, average amount, average rmg]
 * row. calcAssenza also sets forzaCalcoloEffettivo and umMiste, which buildValue reads, so it has
 * to run before the indemnity pass. The indemnity pass in turn sets umIndennita and the massimale
 * flag used by creaElementoPerIndennita and creaElementoInfoRmg. Each element creation ends with a
 * commit.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Diffaccredito;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Mentre AssenzeNonRaggruppate produce cedolino elemento per ciascuna assenza,
 * questa classe è uno specchietto che funge da aggregatore di assenze collegate per tipoevento.
 * Quindi si potranno vedere le quantità mensilizzate nella cella columnarif (formato tipica cella timbrature),
 * oltre che l'importo dell'indennita'.
 */
public abstract class AssenzeInpsRaggruppate extends AssenzeInpsRaggruppate0 {
	private static final Logger LOGGER = Logger.getLogger(AssenzeInpsRaggruppate.class.getName());	

	// Attributi globali
	
	protected boolean applicatoMassimaleCig = false;
	
	public AssenzeInpsRaggruppate(final Cedolino cedolino, final List<? extends CalcoloAssenzaInps> assenzeInpsList) {
		super(cedolino, assenzeInpsList);
	}

	/**
	 * Returns one past the value CedolinoElemento.getProgressivo gives for this worker and the
	 * absence element id, so the absence and indemnity elements created from one call share the
	 * same new progressive.
	 */
	protected int getProgressivo() {
		// calcola il progressivo dell'elemento di assenza
		int progressivo = CedolinoElemento.getProgressivo(getPosizioneLavoratore(), getIdElementoPerAssenza()) + 1;
		return progressivo;
	}

	/**
	 * The indemnity is computed before the element id is checked, so indennita_inps_tot is updated
	 * even when the id is 0 and no element is written; an empty computed row also writes nothing.
	 */
	protected void creaElementoPerIndennita(final int progressivo) {
		final int idElemPerIndennita = getIdElementoPerIndennita();
		final List<Number> indennitaValues = calcIndennitaInpsAndUpdateTot();
		if(idElemPerIndennita > 0){
			final it.galrodor.paghe.logic.paghe.Cedolino dbEntityCedolino = getDbEntityCedolino();
			if(ListUtils.isNotEmpty(indennitaValues)){
				// Row layout from buildValue: index 0 unit, 1 total quantity, 2 quantity-weighted
				// average amount, which is what becomes the element's importo and each absence's
				// indemnity.
				final int um = Conversion.toInt(indennitaValues.get(0));
				BigDecimal qnt = (BigDecimal) indennitaValues.get(1);
				final BigDecimal indennitaTot = (BigDecimal) indennitaValues.get(2);
				final Datoretributivo datoRetrib = getDatoretributivoDiRiferimento();
				final CedolinoElemento cedElem = CedolinoElemento.getOrCreate(dbEntityCedolino, datoRetrib, idElemPerIndennita, progressivo, um);			
				cedElem.setCalcolato(Consts.SHORT_TRUE);
				cedElem.setImporto(indennitaTot);
				cedElem.setQuantita(qnt);			
				cedElem.setIdprogressivo(Conversion.toShort(progressivo));
				cedElem.setIdassenza(getFirstAssenza().getIdassenza());			
				final List<String> notes = new ArrayList<>();
				if(applicatoMassimaleCig){
					notes.add("massimale");
					LOGGER.log(Level.WARNING, "massimale");	
				}
				if(ListUtils.isNotEmpty(notes)){
					final String note = StringUtils.list2Csv(notes);
					cedElem.setNote(note);
				}
				// Every absence in the group gets the same value stored as its indemnity on its
				// Assenzainps record.
				for(final CalcoloAssenzaInps calcoloAssenzaInps: assenzeInpsList){
					final Assenzainps assInps = Assenzainps.getOrCreate(calcoloAssenzaInps.getAssenza());
					assInps.setIndennita(indennitaTot);
				}
				CayennePoConnection.myCommit(0);
			}
		}
	}

	/**
	 * Writes one element for the whole group from the aggregated quantity and amount, tied to the
	 * first absence of the list; intermittent workers get no element at all.
	 */
	protected void creaElementoPerAssenza(final int progressivo) {				
		CedolinoElemento cedElem = null;
		final List<Number> assenzaValues = calcAssenza(); // PER IL GRUPPO DI ASSENZE collegate. Una quantità nel mese o piu'. 
		if(ListUtils.isNotEmpty(assenzaValues)){
			if(!getPosizioneLavoratore().getToPosizionesubordinato().isIntermittente()){
				// ToDo: valutare se stampare o no le quantita' degli intermittenti.
				final int um = Conversion.toInt(assenzaValues.get(0));
				final BigDecimal qnt = (BigDecimal) assenzaValues.get(1);
				final BigDecimal liquidazione = (BigDecimal) assenzaValues.get(2);	
				cedElem =  createElemento(getIdElementoPerAssenza(), qnt, um, progressivo);
				cedElem.setImporto(liquidazione); 
				int idPrimaAssenzaDelGruppo = this.assenzeInpsList.get(0).getAssenza().getIdassenza();
				cedElem.setIdassenza(idPrimaAssenzaDelGruppo);
				cedElem.setCalcolato(Consts.SHORT_TRUE);
				if(getFirstAssenza().isPagamentoInps()){
					cedElem.setNote("c/Inps");
				}
				CayennePoConnection.myCommit(0);
			}
		}
	}		

	boolean forzaCalcoloEffettivo = false;
	boolean umMiste = false;

	/**
	 * Returns an empty list when the list is null; otherwise one row per absence from
	 * __getQntERetribPeriodoNelMese is folded by buildValue.
	 */
	protected List<Number> calcAssenza() {
		final List<Number> result = new ArrayList<>();
		if(this.assenzeInpsList != null){
			final List<List<Number>> valuesList = new ArrayList<>();	
			// 1) Valutare, guardando il gruppo, come fare il conteggio.
			final List<Boolean> options = CalcoloAssenzaInps.init(this.assenzeInpsList, 0);
			this.forzaCalcoloEffettivo = options.get(0);
			this.umMiste = options.get(1);			
			for(final CalcoloAssenzaInps calcoloAssenza: this.assenzeInpsList){
				final List<Number> values = calcoloAssenza.__getQntERetribPeriodoNelMese(); 
				valuesList.add(values);
			}
			result.addAll(buildValue(valuesList));
		}
		return result;
	}
	
	/**
	 * Fetches or creates the element keyed by payslip, reference retributive data, element id,
	 * progressive and unit, and sets only its quantity; callers set amount, notes and flags.
	 */
	protected CedolinoElemento createElemento(final Integer idelem, final BigDecimal qnt, final int idum, final int progressivo){ 
		final it.galrodor.paghe.logic.paghe.Cedolino dDbentity = getCedolino().getDbEntityCedolino();
		final Datoretributivo dato = getDatoretributivoDiRiferimento();
		final CedolinoElemento cedElem = CedolinoElemento.getOrCreate(dDbentity, dato, idelem, progressivo, idum);
		cedElem.setQuantita(qnt);
		return cedElem;
	}	

	/**
	 * Ogni assenza puo' avere o meno indennita'.
	 * @return
	 */
	public List<Number> calcIndennitaInpsAndUpdateTot() {
		// Empty rows are skipped. Each kept row adds rate × quantity to indennita_inps_tot, which
		// is not reset here, so repeated calls keep adding; umIndennita ends as the unit of the
		// last kept row. For example rows (rate 10, qty 8) and (rate 12, qty 4) add 80 + 48 = 128.
		final List<Number> result = new ArrayList<>();	
		if(this.assenzeInpsList != null){
			final List<List<Number>> valuesList = new ArrayList<>();		
			for(final CalcoloAssenzaInps calcoloAssenza: this.assenzeInpsList){
				final List<Number> values = calcoloAssenza.calcIndennitaInps();
				if(ListUtils.isNotEmpty(values)){
					this.umIndennita = Conversion.toInt(values.get(0)); 
					BigDecimal qnt = null;
					qnt = (BigDecimal) values.get(1); 
					final BigDecimal indennita = (BigDecimal) values.get(2);
					if(!applicatoMassimaleCig && calcoloAssenza.applicatoMassimaleCig){
						applicatoMassimaleCig = true;
					}	
					if(calcoloAssenza.rmg != null){
						if(calcoloAssenza.rmg.applicatoMinimaleRmg){
						}
					}	
					if(indennita != null){
						final BigDecimal indennita_inps_parziale = indennita.multiply(qnt);
						// Aggiungo al totale.
						this.indennita_inps_tot = MathUtils.sumWithNull(this.indennita_inps_tot, indennita_inps_parziale);
					}
					valuesList.add(values);
				}
			}
			{
				result.addAll(buildValue(valuesList));
			}		
		}
		return result;
	}
	
	/**
	 * Informa su i valori delle unita' di tipo_num sono tutti uguali tra di loro.
	 * @param values
	 * @return
	 */
	public static boolean isUmValueOmogenei(final List<List<Number>> values){
		// Gives false for null or empty input and as soon as two units differ; a single row, or
		// rows that all share one unit, give true. Position 0 of each row must hold a Short, or
		// the cast fails.
		boolean b = false;
		if(ListUtils.isNotEmpty(values)){
			final List<Short> umList = new ArrayList<>(); 
			for(final List<Number> row : values){				
				final Short um = (Short) row.get(0);
				umList.add(um);
			}
			if(umList != null && umList.size() == 1){
				b = true; // Un solo tipo di um cosi' lista totalmente omogenea
			}else{
				Short umOld = null;			
				for(final Short um : umList){
					if(umOld != null){
						if(!umOld.equals(um)){
							b = false;		
							return b;
						}else{
							b = true;	
						}
					}
					umOld = um;
				}
			}
		}		
		return b;
	}
	
	/**
	 * Empty input gives an empty list. The unit in the result is the one of the Quantita3 total,
	 * not of any single row.
	 */
	private List<Number> buildValue(final List<List<Number>> rows){
		final List<Number> result = new ArrayList<>();
		if(ListUtils.isNotEmpty(rows)){
			BigDecimal importo_tot = Consts.BD_ZERO; // Occhio: prevent null pointer exception
			final Posizionesubordinato posSub =  getCedolino().getPosizioneSub();		
			Short um = null;
			BigDecimal rmg_medio = null; 
			int rmgCount = 0;
			Quantita3 qnt_tot = Quantita3.factoryEmpty();
			for(final List<Number> row : rows){
				um = (Short) row.get(0);
				final BigDecimal qnt = (BigDecimal) row.get(1);
				// Each row's quantity goes through CalcoloAssenza.getQntPerAssenza with the group
				// flags, so the total may be in a different unit from the raw row quantity.
				final Quantita3 qnt3 = CalcoloAssenza.getQntPerAssenza(posSub, row, this.forzaCalcoloEffettivo, this.umMiste);					
				qnt_tot = Quantita3.add(qnt_tot, qnt3);
				final BigDecimal importo = (BigDecimal) row.get(2);
				if(row.size() > 3){ // la riga contiene anche l'rmg
					final BigDecimal rmg = (BigDecimal) row.get(3);
					rmg_medio = MathUtils.sumWithNull(rmg_medio, rmg);
					rmgCount++;
				}
				// The amount is weighted by the raw row quantity: rows (qty 8, amount 10) and (qty
				// 4, amount 13) give 80 + 52 = 132, and with a Quantita3 total of 12 the average
				// is 11.
				importo_tot = MathUtils.sumWithNull(importo_tot, importo.multiply(qnt));
			}
			// The rmg sum is divided by the count of rows that carried one only when that sum is
			// positive; otherwise it stays null or as summed.
			if(MathUtils.isAnyGreaterThanZero(rmg_medio)){
				rmg_medio = MathUtils.divide(rmg_medio, rmgCount);
			}
			BigDecimal importo_medio = Consts.BD_ZERO;
			// A zero total amount leaves the average at zero and never divides by a total quantity
			// that may also be zero.
			if(MathUtils.isGreaterThanZero(importo_tot)){
				importo_medio = importo_tot.divide(qnt_tot.getValore(), MathUtils.defaultContext);				
			}			
			
			result.add(Conversion.toShort(qnt_tot.um));
			result.add(qnt_tot.getValore());
			result.add(importo_medio);
			result.add(rmg_medio); // Guarda: anche se non lo uso, va messo
		}
		return result;
	}

	/**
	 * Adds the absence hours to the Diffaccredito record for this retributive data and event, as
	 * whole days when InpsTipolavoratore.isSportSpett holds for the position, otherwise as
	 * fractional weeks. A null ore_assenza throws IllegalArgumentException from either helper.
	 */
	protected void updateSettAccredito(Datoretributivo dato, InpsEvento evento, BigDecimal ore_assenza) {	
		// Vedi specifiche recordassenza e recordsection1 del tracciato uniemens
		final Diffaccredito diff_accredito = Diffaccredito.getOrCreate(dato, evento);		
		if(InpsTipolavoratore.isSportSpett(dato.getToPosizionesubordinato())){				
			final int old_value = Conversion.toInt(diff_accredito.getGiorniinps());
			final int giornateinps = calcGiorniAccredito(ore_assenza);
			final int new_value  = old_value + giornateinps;
			diff_accredito.setGiorniinps(Conversion.toShort(new_value));
		}else{		
			final BigDecimal old_value = diff_accredito.getSettimaneinps();
			final BigDecimal settimaneinps = calcSettimaneAccredito(ore_assenza);
			final BigDecimal new_value = MathUtils.sumWithNull(old_value, settimaneinps);
			diff_accredito.setSettimaneinps(new_value);
		}	
		CayennePoConnection.myCommit(0);
	}
	
	/**
	 * Weeks are absence hours / (contract weekly hours × part-time value): 40 weekly hours and a
	 * part-time value of 0.5 give 20, so 10 absence hours add 0.5 weeks.
	 */
	private BigDecimal calcSettimaneAccredito(final BigDecimal ore_assenza){
		if(ore_assenza == null){
			throw new IllegalArgumentException("L'argomento del metodo non pu\u00f2 essere nullo");
		}
		BigDecimal settimaneinps = null;
		final Posizionesubordinato pos_sub = getPosizioneLavoratore().getToPosizionesubordinato();
		final BigDecimal pt = pos_sub.getParttimeorario();
		BigDecimal ore_sett = pos_sub.getToContrattocoefficiente().getOresettimana();
		final BigDecimal ore_sett_pt = ore_sett.multiply(pt);
		settimaneinps = ore_assenza.divide(ore_sett_pt, MathUtils.defaultContext);	
		return settimaneinps;
	}	
	
	/**
	 * Days are absence hours over the contract's theoretical daily hours, truncated to an int: 20
	 * hours at 8 per day give 2.5, stored as 2.
	 */
	private int calcGiorniAccredito(final BigDecimal ore_assenza){ // TODO Testare
		if(ore_assenza == null){
			throw new IllegalArgumentException("L'argomento del metodo non pu\u00f2 essere nullo");
		}
		int giorniinps = 0;
		final Posizionesubordinato pos_sub = getPosizioneLavoratore().getToPosizionesubordinato();
		BigDecimal ore_gg = pos_sub.getToContrattocoefficiente().getOreGiornoTeroichePerRetribuzioneFt(pos_sub);
		giorniinps = MathUtils.truncToInt(ore_assenza.divide(ore_gg, MathUtils.defaultContext)); // Attenzione a quando il divisore è zero.
		return giorniinps;
	}
	
	/**
	 * Writes a unique comment element whose text comes from the first calculator's rmg info and
	 * whose amount is the rmg stored on the first absence's Assenzainps. It uses umIndennita, so
	 * it relies on calcIndennitaInpsAndUpdateTot having run; nothing is written when that rmg or
	 * the first absence's INPS event is null.
	 */
	protected void creaElementoInfoRmg(final int progressivo) {
		final Assenza assenza = getFirstAssenza(); // Il rmg è uguale per tutto il gruppo.(lo metto solo su quello piu' antico.)
		final Assenzainps assenzaInps = assenza.getToAssenzainps();
		final BigDecimal rmgMedio = assenzaInps.getRmg();	
		CedolinoElemento cedElem = null;
		if(rmgMedio != null){
			final CalcoloAssenzaInps calcoloAssenzaInps = (CalcoloAssenzaInps) ListUtils.getFirst(assenzeInpsList);
			final Money rmg = Money.euro(rmgMedio);
			final InpsEvento inpsEvento = getFirstAssenza().getToInpsEvento(); // Il rmg è uguale per tutto il gruppo.(lo metto solo su quello piu' antico.)
			if(inpsEvento != null){									
				String rmgInfo = calcoloAssenzaInps.rmg.getInfo(this.umIndennita);
				cedElem = getCedolino().creaCommentoUnivoco(getDatoretributivoDiRiferimento(), rmgInfo);									
				cedElem.setImporto(rmg.getValue());
				CayennePoConnection.myCommit(0);							
			}
		}
	}

}
