/*
 * Liquidates a group of RA1 permissions. liquida creates the payslip elements, then updateUniEmens
 * updates each permission's daily event and writes the group's total INPS indemnity into a
 * contributory-causale row. It then updates the accredito difference from the first absence and
 * the lost taxable amount. Subclasses change the causale type and the element ids through the
 * protected getters.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.List;

public class RA1_Permessi extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {
	
	public <T extends CalcoloAssenzaInps> RA1_Permessi(Cedolino cedolino, List<T> permessoList) {
		super(cedolino, permessoList);
	}

	public void liquida(){	
		if ( ListUtils.isNotEmpty(assenzeInpsList) ){
			
			creaElementi();			
			updateUniEmens();			
		}

	}
	
	protected void updateUniEmens(){
		if ( assenzeInpsList != null ){
			for ( CalcoloAssenzaInps assenzaInps : assenzeInpsList  ){
				
				// An element that is not an RA1_Permesso makes this cast throw.
				RA1_Permesso permesso = (RA1_Permesso)assenzaInps;
				permesso.updateUniemens();
				
			}
			updateCredito();
			super.updateDiffAccredito(ListUtils.getFirst(assenzeInpsList).getAssenza(), this.getImponibilePerso());
			CayennePoConnection.myCommit(0);	
		}		
	}
	
	protected void updateCredito() {
		DrTipocausalecontribagg tipoCaus = getTipoCausaleContribAgg();
		Datoretributivo datoRetrib = getDatoretributivoDiRiferimento();		
		Posizionelavoratore posLav = datoRetrib.getToPosizionelavoratore();
		// Month and year come from the reference record's worker position, not from the absence
		// dates.
		int mese = posLav.getMese();
		int anno = posLav.getAnno();
		String motivo = getFirstAssenza().getMotivo();
		// The row is keyed by record, causale type, month, year and the first absence's motivo,
		// and its amount is overwritten with the group total.
		DrCausalecontribagg contribAgg = DrCausalecontribagg.getOrCreate(datoRetrib, tipoCaus, mese, anno, motivo);
		contribAgg.setImportoannomeserif(this.indennita_inps_tot);
		
		// Only a type whose idcausale is L308 gets a base, and the L303 type returned here never
		// does. The base is the previous month's theoretical pay, so that record must exist.
		if ( tipoCaus.getIdcausale().equals("L308") ){
    		Datoretributivo datoRetributivo = datoRetrib.getDatoRetributivoMesePrecedente();
    		BigDecimal base = datoRetributivo.getRetribteorica();
    		contribAgg.setBase(base);			
		}
		
		CayennePoConnection.myCommit(0);		
	}
	
	protected DrTipocausalecontribagg getTipoCausaleContribAgg() {
		return DrTipocausalecontribagg.get("L303");
	}

	public int getIdElementoPerAssenza() {		
		int elem = 0;
		if ( this.isMensilizzato() ){
			elem = 1546;
		} else {
			elem = 1547;
		}		
		return elem;
	}
	
	@Override
	public void creaElementi() {
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();    	
		if ( _dbentitycedolino != null ){    		
			int progressivo = getProgressivo();
			creaElementoPerAssenza(progressivo);
			creaElementoPerIndennita(progressivo);
			creaElementoInfoRmg(progressivo);			
			commit();
		}
	}

	@Override
	public void logAll() {
	}

	@Override
	protected int getIdElementoPerIndennita() {
		return 1548;
	}
	
}
