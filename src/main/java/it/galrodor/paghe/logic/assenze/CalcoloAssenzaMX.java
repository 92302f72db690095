/*
 * INPS absence calculations that hold an allowance and its total, filled in by each subclass's
 * liquida(). The static liquida runs that step across a list in order. calcGgIndennitaInps counts
 * a month's INPS days. updateDrCausalecontribagg writes the additional contribution cause record
 * for absences not paid by INPS and commits it.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

public abstract class CalcoloAssenzaMX extends CalcoloAssenzaInps {
		
	protected BigDecimal indennita_inps = null;
	protected BigDecimal indennita_inps_tot = null;
	
	
	public abstract void liquida();
	
	public CalcoloAssenzaMX(Cedolino cedolino, Assenza assenza) {
		super(cedolino,assenza);
	}
	

	public BigDecimal getIndennitaInpsTot() {
		return indennita_inps_tot;
	}
	

	public BigDecimal getIndennitaInps() {
		return indennita_inps;
	}
	

	/**
	 * 
	 * @param pos_lav
	 * @param matList
	 */
	public static void liquida(Posizionelavoratore pos_lav,
			List<? extends CalcoloAssenzaMX> matList) {
  	  
		if (ListUtils.isNotEmpty(matList) ) {
			for (CalcoloAssenzaMX assenzaMx: matList) {	
				assenzaMx.liquida();
			}
		}

	}
	
	/**
	 * Returns the size of the month's INPS-day set, which depends on whether the position is a
	 * worker or equivalent.
	 */
	protected int calcGgIndennitaInps(Mese mese) {		
		int gg = 0;
		getSubordinato();
		cedolino.getPosizioneSub();
		Set<Calendar> giorniInps = mese.getGiorniInps(getPosizioneSub().isOperaioOEquiparato());
		gg = ListUtils.getSize(giorniInps); 
		return gg;
	}

	
	
	/**
	 * Acts only for absences not paid by INPS, using the position's reference month and year as
	 * the key for the record.
	 */
	protected void updateDrCausalecontribagg(Assenza assenza, String idTipocausalecontribagg, BigDecimal indennita) {
		if (!assenza.isPagamentoInps()) {			
			Posizionesubordinato posSub = assenza.getToPosizionesubordinato();
			int mese = posSub.getMeseriferimento().shortValue();
			int anno = posSub.getAnnoriferimento();

			// Two fixed reference months of one fixed year are allowed outright. Otherwise batch
			// runs keep the flag false, and interactive runs set it to the negation of the
			// confirmation answer.
			boolean permesso = (mese == 10 || mese == 11) && anno == 2020;
			
			if (!permesso) {
				if (!getParent().getCedolino().isBatchMode()) {
					permesso = !Global.showConfirm("Vuoi effettuare il conguaglio dell'assenza " + idTipocausalecontribagg + " ?");
				}
			}
			
			// In interactive mode, an allowed S116, S117 or S118 cause shows a warning, deletes
			// the first stored record of each of those three causes and returns without saving
			// anything.
			if ( !getCedolino().isBatchMode() && permesso && (idTipocausalecontribagg.equals("S116") || idTipocausalecontribagg.equals("S117") || idTipocausalecontribagg.equals("S118"))) {
				
				String msg = "Contattare l'assistenza per le modalità di conguaglio della prestazione Inps" + Consts.NEW_LINE + " anticipata al lavoratore + " + posSub.getToLavoratore().getCognomeNome();
				Global.showWarning(msg);
				DrCausalecontribagg infoAggcausaliContrib1 = DrCausalecontribagg.getFirst(datoRetrib, DrTipocausalecontribagg.get("S116"));
				DrCausalecontribagg.delete(infoAggcausaliContrib1);
				DrCausalecontribagg infoAggcausaliContrib2 = DrCausalecontribagg.getFirst(datoRetrib, DrTipocausalecontribagg.get("S117"));
				DrCausalecontribagg.delete(infoAggcausaliContrib2);
				DrCausalecontribagg infoAggcausaliContrib3 = DrCausalecontribagg.getFirst(datoRetrib, DrTipocausalecontribagg.get("S118"));				
				DrCausalecontribagg.delete(infoAggcausaliContrib3);			
				return;
			}
			
			String puc_or_cf = assenza.getMotivo();
			// MV9 absences store "N" as the reference code instead of the absence reason.
			if (assenza.isEvento("MV9")) {
				puc_or_cf = "N";
			}
							
			DrTipocausalecontribagg causale = DrTipocausalecontribagg.get(idTipocausalecontribagg);
			// Fetches or creates the record keyed by cause, month, year and reference code, then
			// stores the allowance as the reference-month amount.
			DrCausalecontribagg infoAggcausaliContrib = DrCausalecontribagg.getOrCreate(datoRetrib, causale, Conversion.intToShort(mese), anno, puc_or_cf);
			infoAggcausaliContrib.setMese(Conversion.toShort(mese));
			infoAggcausaliContrib.setAnno(anno);
			infoAggcausaliContrib.setImportoannomeserif(indennita);
			CayennePoConnection.myCommit(0);
		}
		
	}

}
