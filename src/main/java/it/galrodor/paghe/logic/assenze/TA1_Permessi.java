/*
 * Liquidates a group of TA1 permissions with the same flow as RA1_Permessi. Only the causale type
 * (L307), the element ids and the element type cast in the UniEmens loop change.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class TA1_Permessi extends RA1_Permessi implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {
	
	public <T extends CalcoloAssenzaInps> TA1_Permessi(Cedolino cedolino, List<T> permessoList) {
		super(cedolino, permessoList);
	}
	
	@Override
	protected void updateUniEmens(){
		if ( assenzeInpsList != null ){
			for ( CalcoloAssenzaInps assenzaInps : assenzeInpsList  ){
				
				// Only TA1_Permesso elements pass this cast; a plain RA1_Permesso throws even
				// though TA1_Permesso extends it.
				TA1_Permesso permesso = (TA1_Permesso)assenzaInps;
				permesso.updateUniemens();
				
			}
			updateCredito();
			super.updateDiffAccredito(ListUtils.getFirst(assenzeInpsList).getAssenza(), this.getImponibilePerso());
			CayennePoConnection.myCommit(0);	
		}				
	}
	
	@Override
	protected DrTipocausalecontribagg getTipoCausaleContribAgg() {
		// Being L307, this type never triggers the L308 base in the inherited updateCredito.
		return DrTipocausalecontribagg.get("L307");
	}

	public int getIdElementoPerAssenza() {		
		int elem = 0;
		if ( this.isMensilizzato() ){
			elem = 1543;
		} else {
			elem = 1544;
		}		
		return elem;
	}
	
	@Override
	public void creaElementi() {
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();    	
		// No elements are created without a payslip entity, and the three elements share one
		// progressivo.
		if ( _dbentitycedolino != null ){    		
			int progressivo = getProgressivo();
			creaElementoPerAssenza(progressivo);
			creaElementoPerIndennita(progressivo);
			creaElementoInfoRmg(progressivo);			
			commit();
		}
	}

	@Override
	protected int getIdElementoPerIndennita() {
		return 1545;
	}
	
}
