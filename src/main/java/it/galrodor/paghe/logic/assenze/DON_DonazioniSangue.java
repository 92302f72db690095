/*
 * Liquidates a group of blood-donation absences as one unit on the payslip. The static liquida
 * wraps a non-empty list in a group built on the first entry's cedolino. The instance liquida then
 * creates the absence and indemnity elements under one progressive number and commits them. Only
 * after that does updateUniEmens have each donation refresh its own Uniemens data, record the
 * credit difference and write the additional contribution cause. Which of the two cause writers
 * runs depends on whether the position's month falls before a fixed cutoff month.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.util.Calendar;
import java.util.List;

/********************************************************************************************************************************
 * LIQUIDAZIONE DELLE ASSENZE RISCONDUCIBILI AL TIPO 'DONAZIONE DEL SANGUE'                                                     *
 ********************************************************************************************************************************/
public class DON_DonazioniSangue extends AssenzeInpsRaggruppate implements IElementoAssenzaRaggruppato { 
		
	public <T extends CalcoloAssenzaInps> DON_DonazioniSangue(Cedolino cedolino, List<T> donazioneList){
		super(cedolino, donazioneList);
	}

	@Override
	public void creaElementi(){
		// Nothing is created or committed when the group has no database payslip entity.
		it.galrodor.paghe.logic.paghe.Cedolino dbEntityCedolino = this.getDbEntityCedolino();
		if(dbEntityCedolino!=null){
			// Both elements share this progressive number so they stay paired on the payslip.
			int progressivo = this.getProgressivo();
			this.creaElementoPerAssenza(progressivo);
			this.creaElementoPerIndennita(progressivo);
			this.commit();
		}
	}

	@Override
	public void logAll() {
		
	}

	public static void liquida(Posizionelavoratore pos_lav, List<DON_DonazioneSangue> donazioneList){
		if(ListUtils.isNotEmpty(donazioneList)){
			Cedolino cedolino = donazioneList.get(0).getCedolino();
			DON_DonazioniSangue donazioni = new DON_DonazioniSangue(cedolino, donazioneList);
			donazioni.liquida();
		}
	}

	@Override
	protected void liquida(){
		// Element creation comes before the Uniemens update; an empty list skips both steps.
		if(ListUtils.isNotEmpty(this.assenzeInpsList)){
			this.creaElementi();
			this.updateUniEmens();
		}
	}

	@Override
	public void updateUniEmens(){
		if(assenzeInpsList!=null){
			for(CalcoloAssenzaInps assenzaInps : assenzeInpsList) {
				// The cast requires every entry of the group to be a DON_DonazioneSangue, which
				// the static liquida guarantees by its parameter type.
				DON_DonazioneSangue donazione = (DON_DonazioneSangue)assenzaInps;
				donazione.updateUniemens();
			}
			// The credit difference is keyed on the first absence of the group and uses the
			// group's lost taxable amount from getImponibilePerso.
			super.updateDiffAccredito(((CalcoloAssenzaInps)ListUtils.getFirst(this.assenzeInpsList)).getAssenza(), this.getImponibilePerso());
			
			// Dal mese di luglio 2025 si aggiorna la causale con il nuovo metodo
			Calendar primoDelMese = this.getPosizioneLavoratore().getCalendarPrimoDelMese();
			Calendar luglio2025 = DateUtils.createCal(1, 7, 2025);
			// Only a first-of-month strictly before the cutoff takes updateCredito; the cutoff
			// month itself and any later one take updateDrCausalecontribagg.
			if(primoDelMese.compareTo(luglio2025)<0){
				this.updateCredito(); // versione vecchia
			} else {
				this.updateDrCausalecontribagg();  // versione nuova
			}
			CayennePoConnection.myCommit(0);
		}
	}
	
    protected void updateCredito(){
		DrTipocausalecontribagg tipoCaus = this.getTipoCausaleContribAgg();
		Datoretributivo datoRetrib = this.getDatoretributivoDiRiferimento();
		Posizionelavoratore posLav = datoRetrib.getToPosizionelavoratore();
		int mese = posLav.getMese(); 
		int anno = posLav.getAnno();
		String motivo = this.getFirstAssenza().getMotivo();
		// Looks up or creates the record for this datum, cause type, month, year and the first
		// absence's reason, then stores the group's INPS indemnity total in it.
		DrCausalecontribagg contribAgg = DrCausalecontribagg.getOrCreate(datoRetrib, tipoCaus, mese, anno, motivo);
		contribAgg.setImportoannomeserif(this.indennita_inps_tot);
		CayennePoConnection.myCommit(0);
    }	 
	
    protected void updateDrCausalecontribagg(){
		Datoretributivo datoRetrib = this.getDatoretributivoDiRiferimento();
		Posizionelavoratore posLav = datoRetrib.getToPosizionelavoratore();
		int mese = posLav.getMese(); 
		int anno = posLav.getAnno();
		DrTipocausalecontribagg tipoCaus = this.getTipoCausaleContribAgg();
		String motivo = this.getFirstAssenza().getMotivo();
		DrCausalecontribagg contribAgg = DrCausalecontribagg.getOrCreate(datoRetrib, tipoCaus, mese, anno, motivo);
	    contribAgg.setImportoannomeserif(this.indennita_inps_tot);
		CayennePoConnection.myCommit(0);
    }
		
	private DrTipocausalecontribagg getTipoCausaleContribAgg(){ 
		return DrTipocausalecontribagg.get("S127");
	}
	
	private String getIdCausaleRecMal(){
		return "S110";
	}
	
	@Override
	public int getIdElementoPerAssenza(){
		int elem = 0;
		if(this.isMensilizzato()){ 
			elem = 1430;
		} else {
			elem = 1455;
		}
		return elem;
	}

	@Override
	protected int getIdElementoPerIndennita(){
		  return 1467;
	}	

}
