/*
 * Groups the parental-leave absences of one payslip and settles them. liquida does nothing on an
 * empty list; otherwise it first creates the payslip elements and then updates the UniEmens data.
 * updateUniEmens updates each absence, stores the total INPS indemnity on a contribution-causal
 * record, updates the accredit difference against the lost taxable amount, and commits. Subclasses
 * supply the causal type and the element ids.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

//Congedi Parentali
public abstract  class PXX_CongediParentaliAbstract extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {	
                         					
    public < T extends CalcoloAssenzaInps > PXX_CongediParentaliAbstract(Cedolino cedolino, List<T> permessoList) {
		super(cedolino, permessoList);	
	}
  
    @Override
    protected void liquida() {
    	// Elements are created before the UniEmens update, so the update step works on a payslip
    	// that already holds this run's elements.
    	if (ListUtils.isNotEmpty(assenzeInpsList)) {
    		creaElementi();
    		updateUniEmens();
		}
    }    
    
    @Override
    protected void updateUniEmens() {    	
		if (assenzeInpsList!=null) {    	
	  		for (CalcoloAssenzaInps assenzaInps : assenzeInpsList) {	  			
	  			// Every entry must be a PD0_CongedoParentale; any other CalcoloAssenzaInps subtype
	  			// in the list makes this cast throw ClassCastException.
	  			PD0_CongedoParentale congedo =  (PD0_CongedoParentale) assenzaInps;
		  		congedo.updateUniemens();
	  		}	            
	  		this.updateCredito();
	  		// The first absence in the list is the reference absence for the accredit difference,
	  		// and also for the reason used in updateCredito.
	  		super.updateDiffAccredito(((CalcoloAssenzaInps) ListUtils.getFirst(assenzeInpsList)).getAssenza(), getImponibilePerso());
	  		CayennePoConnection.myCommit(0);         	
		}
    }
    
    private void updateCredito() {
	  		DrTipocausalecontribagg tipoCaus = getTipoCausaleContribAgg();
	  	    Datoretributivo datoRetrib = getDatoretributivoDiRiferimento();
		    Posizionelavoratore posLav = datoRetrib.getToPosizionelavoratore();
		    int mese = posLav.getMese();
		    int anno = posLav.getAnno();
		    String motivo = getFirstAssenza().getMotivo();
		    // The record is keyed by retribution datum, causal type, the month and year of the
		    // worker position, and the first absence's reason; getOrCreate lets a rerun overwrite
		    // the amount.
		    DrCausalecontribagg contribAgg = DrCausalecontribagg.getOrCreate(datoRetrib, tipoCaus, mese, anno, motivo);	  		
		    contribAgg.setImportoannomeserif(indennita_inps_tot);
	  		CayennePoConnection.myCommit(0);
	}
	    
	protected abstract DrTipocausalecontribagg getTipoCausaleContribAgg();	
  
	@Override
	public abstract int getIdElementoPerAssenza();
	
    @Override
    public void creaElementi() {   
    	it.galrodor.paghe.logic.paghe.Cedolino dbEntityCedolino = getDbEntityCedolino();
		// Without a database payslip entity, no element is created and nothing is committed.
		if (dbEntityCedolino!=null) {				
	        // All three elements share one progressive number, which ties them to the same absence
	        // group.
	        int progressivo = this.getProgressivo();
	        this.creaElementoPerAssenza(progressivo);
	        this.creaElementoPerIndennita(progressivo);
	        this.creaElementoInfoRmg(progressivo);
	        this.commit();
		}
	}
                                            
	@Override
	protected abstract int getIdElementoPerIndennita();
   
    @Override
    public void logAll() {
		
	}	

}
