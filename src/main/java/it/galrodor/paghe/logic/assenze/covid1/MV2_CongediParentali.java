/*
 * Settles together all the INPS absence calculations of one payslip. The static liquida builds a
 * group from the list and uses the first item's cedolino; the instance liquida then creates the
 * payslip elements and afterwards updates the UniEmens data. updateUniEmens updates each item's
 * daily events, then writes the credit record, the accredito difference and the additional
 * contribution causale, committing along the way. MV3 and MV4 reuse this flow by overriding the
 * element ids and the causale code from getIdCausaleRecMat, which feeds both updateCredito and
 * updateDrCausalecontribagg.
 */
package it.galrodor.paghe.logic.assenze.covid1;

import it.galrodor.paghe.logic.assenze.AssenzeInpsRaggruppate;
import it.galrodor.paghe.logic.assenze.CalcoloAssenzaInps;
import it.galrodor.paghe.logic.assenze.IAssenzaInpsMB;
import it.galrodor.paghe.logic.assenze.IElementoAssenzaRaggruppato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrCausalerecmat;
import it.galrodor.paghe.logic.paghe.DrMaternitaacreditoaltre;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class MV2_CongediParentali extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato  {

	public <T extends CalcoloAssenzaInps> MV2_CongediParentali(final Cedolino cedolino, final List<? extends CalcoloAssenzaInps> mv2List) {
		super(cedolino, mv2List);
	}

	@Override
	protected void liquida(){
		// A null or empty list skips both steps, so no elements are created and nothing is written
		// to the database.
		if (ListUtils.isNotEmpty(this.assenzeInpsList)) {
			creaElementi();
			updateUniEmens();
		}
	}

	@Override
	protected void updateUniEmens() {
		if (this.assenzeInpsList != null) {
			for (final CalcoloAssenzaInps assenzaInps : this.assenzeInpsList) {
				// MV3_CongedoParentale and MV4_Congedo extend MV2_CongedoParentale, so they also
				// pass this check. Any other type aborts the whole update, after the earlier items
				// have already been processed.
				if(assenzaInps instanceof MV2_CongedoParentale){
					final MV2_CongedoParentale congedo = (MV2_CongedoParentale) assenzaInps;
					congedo.updateUniemens();
				} else {
					throw new RuntimeException("Situazione imprevista");
				}
			}
			// Si aggiornano le tabelle dr_maternitaacreditoaltre
			updateCredito();
			// Si aggiornano le tabelle dr_causalecontribagg
			super.updateDiffAccredito(  ListUtils.getFirst(this.assenzeInpsList).getAssenza(), getImponibilePerso());
			updateDrCausalecontribagg();
			// Si conferma il commit
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * The credit record is written only when the employer advances the indemnity. It is looked up
	 * by the reference datoretributivo and the causale from getIdCausaleRecMat, and it takes
	 * indennita_inps_tot, the total for the group.
	 */
	protected void updateCredito() {
		// Se non è l'azienda che anticipa l'indennita' allora si crea nella tabella dr_maternitaacreditoaltre il record corrispondente
		if (!getFirstAssenza().isPagamentoInps()) {
			final Datoretributivo dato_retrib = getDatoretributivoDiRiferimento();
			final DrMaternitaacreditoaltre dr_credito = DrMaternitaacreditoaltre.getOrCreate(dato_retrib, DrCausalerecmat.get(getIdCausaleRecMat()));
			dr_credito.setImportorecmat(this.indennita_inps_tot);
			// Si conferma il commit
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * MV3 overrides this with L073 and MV4 with L074. The same code is used as both the
	 * DrCausalerecmat id and the DrTipocausalecontribagg id.
	 */
	protected String getIdCausaleRecMat() {
		return "L072";
	}

	/**
	 * This uses the same isPagamentoInps condition as updateCredito, so the two records are either
	 * both written or both skipped.
	 */
	protected void updateDrCausalecontribagg() {
		if (!getFirstAssenza().isPagamentoInps()) {
			// Si aggiornano le tabelle dr_causalecontribagg
			final int anno = getPosizioneLavoratore().getAnno();
			final int mese = getPosizioneLavoratore().getMese();
			final String cf = getLavoratore().getCf();
			final DrTipocausalecontribagg causale = DrTipocausalecontribagg.get(getIdCausaleRecMat());
			// The record is looked up by datoretributivo, causale, month (converted to short),
			// year and the worker's fiscal code. Month and year are set again on the returned
			// record.
			final DrCausalecontribagg infoAggcausaliContrib = DrCausalecontribagg.getOrCreate(getDatoretributivoDiRiferimento(), causale, Conversion.intToShort(mese), anno, cf);
			infoAggcausaliContrib.setMese(Conversion.toShort(mese));
			infoAggcausaliContrib.setAnno(anno);
			infoAggcausaliContrib.setImportoannomeserif(this.indennita_inps_tot);
			// Si conferma il commit
			CayennePoConnection.myCommit(0);
		}
	}

	@Override
	public int getIdElementoPerAssenza() {
		int elem = 0;
		// A mensilizzato worker gets element 1531, any other worker gets 1532.
		if(this.isMensilizzato()){
			elem = 1531;
		} else {
			elem = 1532;
		}
		return elem;
	}

	@Override
	public void creaElementi()  {
		// creare una riga per l'assenza
		// creare una riga per l'indennita'
		// creare una riga per l'info sui movimenti (negativi) che vanno in variabilecedolino ma non contribuiscono al calcolo del cedolino, utilizzata nell'rmg
		final it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();
		// Without a database payslip entity, nothing is created and nothing is committed.
		if (_dbentitycedolino != null) {
			// All three rows share one progressivo, which links the absence, the indemnity and the
			// RMG info rows.
			final int progressivo = getProgressivo();
			creaElementoPerAssenza(progressivo);
			creaElementoPerIndennita(progressivo);
			creaElementoInfoRmg(progressivo);
			commit();
		}
	}

	@Override
	public void logAll() {
	}

	/**
	 * Because the method is static, this version always builds an MV2 group; MV3 and MV4 have
	 * their own static liquida.
	 */
	public static void liquida(final Posizionelavoratore pos_lav, final List<? extends CalcoloAssenzaInps> mv2List) {
		if (ListUtils.isNotEmpty(mv2List)) {
			final Cedolino cedolino = mv2List.get(0).getCedolino();
			final MV2_CongediParentali congedi = new MV2_CongediParentali(cedolino, mv2List);
			congedi.liquida();
		}
	}

	@Override
	protected int getIdElementoPerIndennita() {
		// Element 1533 is paired with the credit records, since it depends on the same
		// isPagamentoInps test.
		if(getFirstAssenza().isPagamentoInps()){
			return 0; // non si crea l'elemento se e' l'inps a pagare l'indennita'
		} else {
			return 1533;
		}
	}


}
