/*
 * Computes one injury absence. The constructor builds an InfortunioConfig from the subordinate
 * position and from whether INAIL pays directly, plus the InfortunioPeriodi that splits the
 * absence into periods. liquida creates the main absence element and liquidates each period,
 * collecting retributed days, indemnified days and INAIL indemnity, then adds the RMG info
 * element. Unless the waiting period stops it, liquida then computes the due retribution, the
 * employer integration and the Uniemens data before committing. updateDiffAccredito turns the
 * stored element values into the credit difference.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.assenze.config.InfortunioConfig;
import it.galrodor.paghe.logic.assenze.config.InfortunioPeriodi;
import it.galrodor.paghe.logic.assenze.config.InfortunioPeriodo;
import it.galrodor.paghe.logic.assenze.config.Periodo;
import it.galrodor.paghe.logic.assenze.config.Rmg;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InfortunioCalcolo extends CalcoloAssenzaINF implements IAssenzaUniemens { 
	
	protected static final boolean ADD_RATEO  = true; 
	
	/**
	 * Days retributed or integrated across all periods; filled by liquidaPeriodo and read by
	 * countHhRetribOIntegrati.
	 */
	public List<Calendar> gg_tot_retrib_list = new ArrayList<Calendar>(); 
	
	/**
	 * Days of indemnified periods only; its size multiplies the INAIL total in
	 * getIndennitaInailTot.
	 */
	public List<Calendar> gg_tot_indenn_list = new ArrayList<Calendar>();
	
	/**
	 * Stays null until an indemnified period adds its INAIL indemnity.
	 */
	protected Money indennita_inail_tot = null;
	
	protected InfortunioConfig config = null; 

	protected InfortunioPeriodi infortuni_periodi = null;
	
	public InfortunioCalcolo(Cedolino cedolino, Assenza assenza){
		super(cedolino, assenza);
		this.init();
	}
	
	/**
	 * Runs from the constructor after super, so config and periods are ready before liquida; a
	 * null config makes liquida do nothing.
	 */
	protected void init(){
		boolean pagamentoDiretto = this.assenza.isPagamentoInail();
		this.config = InfortunioConfig.factory(this.cedolino.getPosizioneSub(), pagamentoDiretto);
		this.infortuni_periodi = new InfortunioPeriodi(this, this.config, this.ti_assoluto);
	}
	
	public InfortunioConfig getConfig(){
		return this.config;
	}
			
	protected CedolinoElemento createElementoPerAssenza(int progressivo){
		CedolinoElemento ced_elm = null;
		ced_elm = super.creaElementoPerAssenza(this.getIdElementoPerAssenza(), progressivo);
		return ced_elm;
	}
	
	@Override
	public int getIdElementoPerAssenza(){
		int elem = 0;
		if(this.isMensilizzato()){ 
			elem = 1601;
		} else {
			elem = 1602;
		}
		return elem;
	}
	
	@Override
	public void liquida(){ 
		if(this.config!=null){
			this.rmg = this.calcRmg(true);			
			// Continues the numbering after the highest progressive already stored for this
			// element id on the position; every element of this absence reuses that number.
			int progressivo = CedolinoElemento.getProgressivo(this.getPosizioneLavoratore(), this.getIdElementoPerAssenza()) + 1;
			this.createElementoPerAssenza(progressivo);
			List<Periodo> periodi = this.infortuni_periodi.getPeriodi();
			if(periodi!=null){
				for(Periodo periodo : periodi){
					this.liquidaPeriodo((InfortunioPeriodo)periodo, this.rmg, progressivo);
				}
			}			
			// The RMG info element is written even when the waiting period below stops further
			// processing.
			this.creaElementoInfoRmg(this.rmg);
			boolean bContinue = true;					
			// Con carenza prevista, fino a 4 giorni non si prosegue
			if(this.config.isPrevistaCarenza() && this.infortuni_periodi.getGgAssoluti()<=4){ 
				bContinue = false; 
			} 
			if(bContinue){
				this.infortuni_periodi.calcRetribDovutaTot(); 
				if(this.config.haDirittoIntegrazioneaDatore()){
					this.infortuni_periodi.createCedolinoElementoPerIntegrazioneDitta(progressivo);
					this.getAssenzaInps().setIntegrata(Consts.SHORT_TRUE); 
					this.getAssenzaInps().setIntegratadal(null); 
					this.getAssenzaInps().setIntegrataal(null);
				}
				this.updateUniEmens(); 
			}
			// The commit runs whether or not the later steps ran.
			CayennePoConnection.myCommit(0); 
		}
	}

	protected void liquidaPeriodo(InfortunioPeriodo periodo, Rmg rmg, int progressivo){
		periodo.creaElementoCedolino(rmg, progressivo);	
		// RETRIB (se presente si dovrebbe percepire l'indennita')
		this.gg_tot_retrib_list.addAll(periodo.gg_retrib_list);
		// INDENNITA'
		if(periodo.getConfig().isPeriodoIndennizzato()){
			this.indennita_inail_tot = MathUtils.sumWithNull(this.indennita_inail_tot, periodo.getIndennitaInail());
			this.gg_tot_indenn_list.addAll(periodo.gg_indenn_list);
		}
	}
	
    public BigDecimal countHhRetribOIntegrati(Orario orario){
		BigDecimal hh_tot = null;
		List<Calendar> days = this.gg_tot_retrib_list;
		if(days!=null){
			for(Calendar day : days){
				// Each retributed day contributes the hours the schedule gives for it; an empty
				// day list returns null.
				BigDecimal hh = orario.getOreGiorno(day);
				hh_tot = MathUtils.sumWithNull(new BigDecimal[]{ hh_tot, hh });
			}
		}
		return hh_tot;
    }
    
	@Override
	public void updateDiffAccredito(){
		BigDecimal diff1 = null;
		BigDecimal bd = null; 
		Posizionelavoratore pos_lav = this.getPosizioneLavoratore();
		Posizionesubordinato pos_sub = pos_lav.getToPosizionesubordinato();
		Assenza assenza = this.getAssenza();
		// The element id matches getIdElementoPerAssenza: 1601 for mensilizzato positions, 1602
		// otherwise.
		if(pos_sub.isMensilizzato()){
			bd = CedolinoElemento.getValue(pos_lav, 1601, assenza);
		}else{
			bd = CedolinoElemento.getValue(pos_lav, 1602, assenza);
		}
		BigDecimal v1 = CedolinoElemento.getValue(pos_lav, 1603, assenza); // 'Carenza Malattia' (a carico del lavoratore)
		BigDecimal v2 = CedolinoElemento.getValue(pos_lav, 1604, assenza); // 'Integraz. Malattia' (a carico del datore)
		BigDecimal v2bis = CedolinoElemento.getValue(pos_lav, 1605, assenza); // 'Integraz. Maternità' (a carico del datore)
		BigDecimal v3 = CedolinoElemento.getValue(pos_lav, 1617, assenza); // 'Carenza INAIL' (a carico del lavoratore)
		// Su UNIEMENS e' sommato al quantificato sia il costo della carenza sia l'integrazione a carico del datore
		BigDecimal carenza_e_integrazione = MathUtils.sumWithNull(new BigDecimal[]{ v1, v2, v2bis, v3 });
		// The difference is the main element minus waiting costs and employer integrations, e.g.
		// 500 minus (50 + 100 + 0 + 20) gives 330.
		diff1 = MathUtils.subtractWithNull(new BigDecimal[]{ bd, carenza_e_integrazione });
		super.updateDiffAccredito(assenza, diff1);
	}
    
	@Override
	public String toString(){
		return this.getClass().getSimpleName();
	}

	@Override
	public void updateUniEmens(){
		// The credit difference is updated only for absences with figurative contributions; the
		// commit runs either way.
		if(this.getAssenza().isContributiFigurativi()){
			this.updateDiffAccredito();
		}
		CayennePoConnection.myCommit(0);
	}

	@Override
	public List<Number> calcIndennitaInps(){
		return null;
	}
	
	public Money getIndennitaInailTot(){
		// Returns null when no period was compensated, since indennita_inail_tot then stays null.
		if(this.indennita_inail_tot==null){
			return null;
		}
		// Multiplies the summed per-period amount by the count of indemnified days, e.g. 30 over 3
		// days gives 90.
		return this.indennita_inail_tot.multiply(ListUtils.getSize(this.gg_tot_indenn_list));
	} 
		
	public static InfortunioCalcolo factory(Cedolino cedolino, Assenza assenza){
		InfortunioCalcolo inf = new InfortunioCalcolo(cedolino, assenza);
		return inf;
	}
	
}
