/*
 * Settles a group of MD1_Congedo items as an RA1_Permessi subclass, replacing the UniEmens step,
 * the contribution cause type and the element ids. updateUniEmens updates each leave's event days
 * and writes the credit. It then records the lost taxable amount against the first leave's
 * absence.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class MD1_Congedi extends RA1_Permessi implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {

	public <T extends CalcoloAssenzaInps> MD1_Congedi(Cedolino cedolino, List<T> permessoList){
		super(cedolino, permessoList);
	}

	protected void updateUniEmens() {
		if (this.assenzeInpsList != null) {
			for (CalcoloAssenzaInps assenzaInps : this.assenzeInpsList) {
				// This cast has no check, so only MD1_Congedo items may be in the list.
				MD1_Congedo permesso = (MD1_Congedo)assenzaInps;
				permesso.updateUniemens();
			}
			updateCredito();
			super.updateDiffAccredito(ListUtils.getFirst(this.assenzeInpsList).getAssenza(), getImponibilePerso()); 
			CayennePoConnection.myCommit(0);
		}	
	}	
	
	protected DrTipocausalecontribagg getTipoCausaleContribAgg() {
		return DrTipocausalecontribagg.get("L308");
	}

	@Override
	public int getIdElementoPerAssenza() {
		// 1595 when isMensilizzato, else 1596; the indemnity element is always 1597.
		int elem = 0;
		if(this.isMensilizzato()){
			elem = 1595;
		}
		else{
			elem = 1596;
		}
		return elem;
	}

	@Override
	public void creaElementi() {
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();
		if(_dbentitycedolino != null){		
			int progressivo = getProgressivo();
			creaElementoPerAssenza(progressivo);
			creaElementoPerIndennita(progressivo);
			
			creaElementoInfoRmg(progressivo); 
			
			commit();
		}
	}

	@Override
	protected int getIdElementoPerIndennita() {
		return 1597;
	}

}
