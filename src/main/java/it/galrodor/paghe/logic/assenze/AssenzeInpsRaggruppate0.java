/*
 * Holds the state shared by a group of INPS absences: the absence calculators, the running
 * indemnity total and the indemnity unit, while subclasses supply the element ids, the liquidation
 * and the UniEmens update. It records the lost taxable amount into the per-event Diffaccredito
 * figures and, for CIG absences not paid by INPS, visits the CIG events linked to the absence
 * days.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Diffaccredito;
import it.galrodor.paghe.logic.paghe.Eventocig;
import it.galrodor.paghe.logic.paghe.Eventogiorno;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.Pagdiretto;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AssenzeInpsRaggruppate0 extends GruppoAssenze {
	protected int umIndennita;
	public BigDecimal indennita_inps_tot = null;
	protected List<? extends CalcoloAssenzaInps> assenzeInpsList = null;
	
	protected abstract void liquida() throws CalcException;	
	protected abstract void updateUniEmens();
	protected abstract int getIdElementoPerIndennita();
	public abstract int getIdElementoPerAssenza();

	/**
	 * The list must be non-null; each calculator gets this group as its parent so it can reach
	 * group data.
	 */
	public AssenzeInpsRaggruppate0(final Cedolino cedolino, final List<? extends CalcoloAssenzaInps> assenzeInpsList) {
		this.cedolino = cedolino;
		this.assenzeInpsList = assenzeInpsList;
		for(final CalcoloAssenzaInps calcoloAssenzaInps: this.assenzeInpsList){
			calcoloAssenzaInps.setParent(this);
		}
	}
	
	/**
	 * Assumes a non-empty list; the first calculator's absence stands for the whole group.
	 */
	protected Assenza getFirstAssenza(){
		final Assenza assenza = ((CalcoloAssenzaInps) ListUtils.getFirst(assenzeInpsList)).getAssenza();
		return assenza;
	}
	
	/**
	 * Reads the value already stored for the absence element id on this worker position, so it
	 * reflects only elements created before the call.
	 */
	protected BigDecimal getImponibilePerso() {
		BigDecimal imponibilePerso = null;
		final Posizionelavoratore pos_lav = getPosizioneLavoratore();
		imponibilePerso = CedolinoElemento.getValue(pos_lav, getIdElementoPerAssenza(), null);
		return imponibilePerso;
	}
	
	/**
	 * The lost taxable amount goes into the direct-payment figure when INPS pays, otherwise into
	 * the ordinary one; sumWithNull covers a missing old value or amount.
	 */
	public void updateDiffAccredito(final Assenza assenza, final BigDecimal imponibilePerso) {
			final Datoretributivo dato = assenza.getToDatoretributivo();
			final String idevento = assenza.getToTipoassenza().getIdinpsevento();
			final InpsEvento evento = InpsEvento.get(idevento);						
			Diffaccredito diff_accredito = Diffaccredito.getOrCreate(dato, evento);
			BigDecimal old_value = assenza.isPagamentoInps() ? diff_accredito.getDiffaccreditopagdiretto() : diff_accredito.getDiffaccredito();
			final BigDecimal new_value = MathUtils.sumWithNull(imponibilePerso, old_value);
			if(assenza.isPagamentoInps()){
				diff_accredito.setDiffaccreditopagdiretto(new_value);
			}else{
				diff_accredito.setDiffaccredito(new_value);
				if(assenza.isCig() || assenza.is(26)){
					updateGestioneCig(assenza);
				}
			}
		CayennePoConnection.myCommit(0);
	}	
	
	/**
	 * Collects the distinct non-empty ideventocig values of the Eventogiorno rows for each absence
	 * day, looked up by day of month, then fetches each matching Eventocig and calls
	 * Pagdiretto.get on it; ids with no Eventocig are skipped.
	 */
	private void updateGestioneCig(final Assenza assenza) {
		final InpsEvento inpsEvento = assenza.getToInpsEvento();
		final Datoretributivo datoRetrib = assenza.getToDatoretributivo();
		final List<Eventocig> eventiCig = Eventocig.getList(datoRetrib);
		if (!ListUtils.isEmpty(eventiCig)) {			
			final Set<String> tickets = new HashSet<>();
			final List<Calendar> days = assenza.getTimeInterval().getDaysBetween();
			for (final Calendar cal : days) {
				final Eventogiorno eventoGiorno = Eventogiorno.get(datoRetrib, inpsEvento, cal.get(Calendar.DAY_OF_MONTH));
				if (eventoGiorno != null) {
					final String ticket = eventoGiorno.getIdeventocig();
					if(StringUtils.isEmpty(ticket)){
						continue;
					}
					tickets.add(ticket);
				}
			}
			for(final String ticket : tickets){
				// Cerca l'eventoCig (cioè l'insieme di giornate cig mensilizzate per ciascun ticket.)								
				final Eventocig eventoCig = Eventocig.get(datoRetrib, ticket);
				if(eventoCig == null){
					continue;
				}				
				Pagdiretto.get(eventoCig);				
			}
		}
	}
}
