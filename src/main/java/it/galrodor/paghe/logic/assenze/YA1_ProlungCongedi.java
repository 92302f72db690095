/*
 * Settles all YA1_ProlungCong absences of one payslip as a group. The static liquida builds the
 * group using the first item's payslip. It then creates the absence and indemnity elements under
 * one progressive number. Finally it updates each absence's UniEmens data, records the lost
 * taxable on the first absence and commits.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class YA1_ProlungCongedi extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {

	public <T extends CalcoloAssenzaInps> YA1_ProlungCongedi(Cedolino cedolino, List<T> permessoList) {
		super(cedolino, permessoList);
	}


	@Override
	protected void liquida() {
		if (ListUtils.isNotEmpty(assenzeInpsList)) {
			creaElementi();
			updateUniEmens();
		}
	}

	@Override
	protected void updateUniEmens() {
		if (assenzeInpsList != null) {
			for (CalcoloAssenzaInps assenzaInps : assenzeInpsList) {
				// Every grouped item must be a YA1_ProlungCong; any other subclass here throws
				// ClassCastException.
				YA1_ProlungCong permesso = (YA1_ProlungCong) assenzaInps;
				permesso.updateUniemens();
			}
			super.updateDiffAccredito(ListUtils.getFirst(assenzeInpsList).getAssenza(), getImponibilePerso());
			CayennePoConnection.myCommit(0);
		}
	}

	@Override
	public void logAll() {
	}

	@Override
	public int getIdElementoPerAssenza() {
		int elem = 0;
		// Monthly-paid workers get element 1710, all others 1711; the indemnity row always uses
		// 1712.
		if(isMensilizzato()){
			elem = 1710;
		} else {
			elem = 1711;
		}
		return elem;
	}

	@Override
	public void creaElementi() {
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();
		if (_dbentitycedolino != null) {
			// Both elements share one progressive so they stay paired; nothing is written when the
			// payslip entity is null.
			int progressivo = getProgressivo();
			creaElementoPerAssenza(progressivo);
			creaElementoPerIndennita(progressivo);
			commit();
		}
	}


	public static void liquida(Posizionelavoratore pos_lav, List<YA1_ProlungCong> permessiList) {
		if (ListUtils.isNotEmpty(permessiList)) {
			Cedolino cedolino = permessiList.get(0).getCedolino();
			YA1_ProlungCongedi permessi = new YA1_ProlungCongedi(cedolino, permessiList);
			permessi.liquida();
		}
	}


	@Override
	protected int getIdElementoPerIndennita() {
		return 1712;
	}

	protected String getIdCausaleRecMat() {
		return "L300";
	}
}
