/*
 * Settles a group of MC1_Permesso absences for one cedolino. liquida creates and commits the
 * payslip elements under one progressivo. updateUniEmens then updates each permit's event days and
 * writes the credit for causale L070. Last, it records the lost taxable amount against the first
 * permit's absence. Unlike the MB groups, no hours are summed here and the weekly credit is not
 * touched.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalerecmat;
import it.galrodor.paghe.logic.paghe.DrMaternitaacreditoaltre;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class MC1_Permessi extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {
		
	public <T extends CalcoloAssenzaInps> MC1_Permessi(Cedolino cedolino, List<T> permessoList){
		super(cedolino, permessoList);
	}
	
	@Override
	protected void liquida() {
		if(ListUtils.isNotEmpty(this.assenzeInpsList)){
			creaElementi();
			updateUniEmens();
		}	
	}
	
	@Override
	protected void updateUniEmens() {
		if (this.assenzeInpsList != null) {			
			for (CalcoloAssenzaInps assenzaInps : this.assenzeInpsList) {
				// Items are cast without a check, so the list must hold only MC1_Permesso; any
				// other type fails with ClassCastException.
				MC1_Permesso permesso = (MC1_Permesso)assenzaInps;
				permesso.updateUniemens();
			}
			updateCredito();
			// Only the first permit's absence is passed, together with getImponibilePerso for the
			// whole group.
			super.updateDiffAccredito(ListUtils.getFirst(this.assenzeInpsList).getAssenza(), getImponibilePerso()); 
			CayennePoConnection.myCommit(0);
		}	
	}
	
	private void updateCredito() {
		Datoretributivo dato_retrib = getDatoretributivoDiRiferimento();		
		DrMaternitaacreditoaltre dr_credito = DrMaternitaacreditoaltre.getOrCreate(dato_retrib, DrCausalerecmat.get(getIdCausaleRecMat()));
		// importorecmat is replaced by indennita_inps_tot, so any earlier value on the fetched row
		// is overwritten.
		dr_credito.setImportorecmat(indennita_inps_tot);
		CayennePoConnection.myCommit(0);		
	}	
	
	protected String getIdCausaleRecMat() {
		return "L070";
	}

	@Override
	public int getIdElementoPerAssenza() {
		int elem = 0;
		if(this.isMensilizzato()){
			elem = 1540;
		}
		else{
			elem = 1541;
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
		
	public static void liquida(Posizionelavoratore pos_lav, List<MC1_Permesso> permessiList) {
		if (ListUtils.isNotEmpty(permessiList)) {			
			// The first permit's cedolino is used for the whole group; an empty list does nothing.
			Cedolino cedolino = permessiList.get(0).getCedolino();
			MC1_Permessi permessi = new MC1_Permessi(cedolino, permessiList);
			permessi.liquida();
		}
	}

	@Override
	protected int getIdElementoPerIndennita(){
		return 1542;
	}

	@Override
	public void logAll() {
		// Nothing to do
	}
	
}
