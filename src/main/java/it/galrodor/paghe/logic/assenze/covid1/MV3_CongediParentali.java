package it.galrodor.paghe.logic.assenze.covid1;

import it.galrodor.paghe.logic.assenze.CalcoloAssenzaInps;
import it.galrodor.paghe.logic.assenze.IAssenzaInpsMB;
import it.galrodor.paghe.logic.assenze.IElementoAssenzaRaggruppato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

/**
 * MV3 version of the group. It keeps the MV2 flow but has its own element ids, its own cause code
 * and its own type check.
 */
public class MV3_CongediParentali extends MV2_CongediParentali implements IAssenzaInpsMB, IElementoAssenzaRaggruppato  {

	public <T extends CalcoloAssenzaInps> MV3_CongediParentali(final Cedolino cedolino, final List<? extends CalcoloAssenzaInps> mv3List) {
		super(cedolino, mv3List);
	}

	@Override
	protected void updateUniEmens() {
		if (this.assenzeInpsList != null) {
			for (final CalcoloAssenzaInps assenzaInps : this.assenzeInpsList) {
				// The check is on MV3_CongedoParentale. MV2_CongedoParentale objects are rejected
				// even though MV3 extends that class.
				if(assenzaInps instanceof MV3_CongedoParentale){
					final MV3_CongedoParentale congedo = (MV3_CongedoParentale) assenzaInps;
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

	@Override
	public int getIdElementoPerAssenza() {
		int elem = 0;
		if(this.isMensilizzato()){
			// Element ids 1534/1535 keep MV3 rows apart from the MV2 rows.
			elem = 1534;
		} else {
			elem = 1535;
		}
		return elem;
	}

	@Override
	public void creaElementi()  {
		// creare una riga per l'assenza
		// creare una riga per l'indennita'
		// creare una riga per l'info sui movimenti (negativi) che vanno in variabilecedolino ma non contribuiscono al calcolo del cedolino, utilizzata nell'rmg
		final it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();
		if (_dbentitycedolino != null) {
			// As in MV2, the RMG info row is created too.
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
	 * pos_lav is not used.
	 */
	public static void liquida(final Posizionelavoratore pos_lav, final List<? extends CalcoloAssenzaInps> mv3List) {
		if (ListUtils.isNotEmpty(mv3List)) {
			final Cedolino cedolino = mv3List.get(0).getCedolino();
			final MV3_CongediParentali congedi = new MV3_CongediParentali(cedolino, mv3List);
			congedi.liquida();
		}
	}

	@Override
	protected String getIdCausaleRecMat() {
		// This cause code goes to both the credit table and the contribution table, through the
		// inherited update methods.
		return "L073";
	}

	@Override
	protected int getIdElementoPerIndennita() {
		if(getFirstAssenza().isPagamentoInps()){
			return 0; // non si crea l'elemento se e' l'inps a pagare l'indennita'
		} else {
			return 1536;
		}
	}

}
