/*
 * Settles a group of MV4_Congedo items, following the MV2 flow: first the elements, then UniEmens,
 * the credit record, the accredito difference and the contribution causale. It uses elements 1537
 * to 1539 and causale L074. Unlike MV2 and MV3, it creates only the absence and indemnity rows and
 * no RMG info row.
 */
package it.galrodor.paghe.logic.assenze.covid1;

import it.galrodor.paghe.logic.assenze.CalcoloAssenzaInps;
import it.galrodor.paghe.logic.assenze.IAssenzaInpsMB;
import it.galrodor.paghe.logic.assenze.IElementoAssenzaRaggruppato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class MV4_Congedi extends MV2_CongediParentali implements IAssenzaInpsMB, IElementoAssenzaRaggruppato  {

	public <T extends CalcoloAssenzaInps> MV4_Congedi(final Cedolino cedolino, final List<? extends CalcoloAssenzaInps> mv4List) {
		super(cedolino, mv4List);
	}

	@Override
	protected void updateUniEmens() {
		if (this.assenzeInpsList != null) {
			for (final CalcoloAssenzaInps assenzaInps : this.assenzeInpsList) {
				// Any item that is not an MV4_Congedo aborts the update with a RuntimeException.
				if(assenzaInps instanceof MV4_Congedo){
					final MV4_Congedo congedo = (MV4_Congedo) assenzaInps;
					congedo.updateUniemens();
				} else {
					throw new RuntimeException("Situazione imprevista");
				}
			}
			// Si aggiornano le tabelle dr_maternitaacreditoaltre
			updateCredito();
			// Si aggiornano le tabelle dr_causalecontribagg
			super.updateDiffAccredito(  ListUtils.getFirst(this.assenzeInpsList).getAssenza(), getImponibilePerso());
			// The inherited method writes the causale record with the L074 code from the override
			// below, and only when the employer advances the indemnity.
			updateDrCausalecontribagg();
			// Si conferma il commit
			CayennePoConnection.myCommit(0);
		}
	}

	@Override
	public int getIdElementoPerAssenza() {
		int elem = 0;
		// A mensilizzato worker gets 1537, any other worker gets 1538.
		if(this.isMensilizzato()){
			elem = 1537;
		} else {
			elem = 1538;
		}
		return elem;
	}

	@Override
	public void creaElementi()  {
		// creare una riga per l'assenza
		// creare una riga per l'indennita'
		final it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();
		if (_dbentitycedolino != null) {
			// The two rows share this progressivo.
			final int progressivo = getProgressivo();
			creaElementoPerAssenza(progressivo);
			creaElementoPerIndennita(progressivo);
			commit();
		}
	}

	@Override
	public void logAll() {
	}

	public static void liquida(final Posizionelavoratore pos_lav, final List<? extends CalcoloAssenzaInps> mv4List) {
		if (ListUtils.isNotEmpty(mv4List)) {
			// The first item's cedolino is used for the whole group.
			final Cedolino cedolino = mv4List.get(0).getCedolino();
			final MV4_Congedi congedi = new MV4_Congedi(cedolino, mv4List);
			congedi.liquida();
		}
	}

	@Override
	protected String getIdCausaleRecMat() {
		return "L074";
	}

	@Override
	protected int getIdElementoPerIndennita() {
		// It returns 0 when INPS pays directly, so no indemnity element is created; otherwise it
		// returns 1539.
		if(getFirstAssenza().isPagamentoInps()){
			return 0; // non si crea l'elemento se e' l'inps a pagare l'indennita'
		} else {
			return 1539;
		}
	}

}
