package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2007.IrpefAddizException;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 * Incapsula operazioni che vanno fatte sulla base della posizionefiscaleanno
 * ed applicate a tutte le posizionefiscale del periodo (annno)
 * (addiz reg, com, anticipi,...)
 * 
 */
public class OperazioniAnnuali {

	private static final Logger LOGGER = Logger.getLogger(OperazioniAnnuali.class.getName());
	
	/**
	 * Operazioni d'aggregazione da applicare su tutte le posizionefiscale
	 * dell'anno: ricalcolo dell'irpef dovuta e delle addizionali
	 */
	public static void aggregaDatiAnnuali(Posizionefiscaleanno pfa) {
		// Read-only yearly positions are left untouched. The yearly tax is recomputed before the
		// surcharges, which depend on it.
		if (pfa != null && !pfa.isReadOnly()) {
			Lavoratore lav = pfa.getToLavoratore();
			int anno = pfa.getAnnoriferimento();
			// per dedurre l'imposta dovuta per diverse cause
			// (es. Agevolazioni, Detrazioni, Bonus Fiscale)
			Irpef_Anno irpef_anno = Irpef_Anno.factory(lav, anno);
			irpef_anno.ricalcolaIrpefAnnoDovutaAConsuntivoAndSave(pfa);
			
			ricalcolaTutteLeAddizionali(pfa);
		}
	}

	/**
	 * Stores the regional surcharge, then the municipal balance and next-year advance, committing
	 * after each.
	 */
	public static void ricalcolaTutteLeAddizionali(Posizionefiscaleanno pfa) {
		IrpefAddizionali irpef_addiz = IrpefAddizionali.factory(pfa);
		if (irpef_addiz != null) {
			boolean storeOnDb = true;
			ricalcolaAddizReg(irpef_addiz, storeOnDb);
			_ricalcolaAddizComSaldoEAnticpoAnnoSucc(irpef_addiz, storeOnDb);
		}
	}

	/**
	 * On a calculation error the warning is shown and a null amount is still stored, clearing the
	 * previous value.
	 */
	public static void ricalcolaAddizReg(IrpefAddizionali irpef_addiz, boolean storeOnDb) {
		BigDecimal addiz_reg_saldo = null;
		try {
			addiz_reg_saldo = irpef_addiz.__calcAddRegionale();
		} catch (IrpefAddizException e) {
			LOGGER.log(Level.WARNING, e.getStr());
			e.showWError(null);
		}
		if (storeOnDb) {
			Posizionefiscaleanno pfa = irpef_addiz.getPosizionefiscaleanno();
			pfa._setAddizregionale(addiz_reg_saldo);
			CayennePoConnection.myCommit(0);
		}
	}

	public static List<BigDecimal> _ricalcolaAddizComSaldoEAnticpoAnnoSucc(IrpefAddizionali irpef_addiz, boolean storeOnDb) {
		BigDecimal saldo = ricalcolaAddizComSaldo(irpef_addiz, storeOnDb);
		Posizionefiscaleanno pfa = irpef_addiz.getPosizionefiscaleanno();
			
		BigDecimal anticipoSucc = null;
		
		// No next-year advance is computed for workers who ceased in this year or earlier; the
		// second list element then stays null.
		if (!pfa.isCessatoInAnnoOPrima()) {
			anticipoSucc = ricalcolaAddizComAnticpoAnnoSucc(irpef_addiz, storeOnDb);
		}
		
		return Arrays.asList(saldo, anticipoSucc);
	}

	public static BigDecimal ricalcolaAddizComSaldo(IrpefAddizionali irpef_addiz, boolean storeOnDb) {
		BigDecimal addiz_comu_saldo_residuo = null;
		Posizionefiscaleanno pfa = irpef_addiz.getPosizionefiscaleanno();
		try {				
			boolean allaCessazione = false;
			boolean conSaldoPositivo = true;
			// Balance is computed net of the advance already paid, not at termination, without
			// forcing a positive balance.
			addiz_comu_saldo_residuo = irpef_addiz.recalcAddizComunaleAlNettoDellAnticipo(allaCessazione, !conSaldoPositivo);
		} catch (IrpefAddizException e) {
			LOGGER.log(Level.WARNING, e.getStr());
			e.showWError(null);
		}
		if (storeOnDb) {
			pfa.__setAddizcomunaleSaldoResiduo(addiz_comu_saldo_residuo);
			CayennePoConnection.myCommit(0);
		}
		return addiz_comu_saldo_residuo;
	}

	public static BigDecimal ricalcolaAddizComAnticpoAnnoSucc(IrpefAddizionali irpef_addiz, boolean storeOnDb) {
		BigDecimal addiz_comu_anticipo = null;
		Posizionefiscaleanno pfa = irpef_addiz.getPosizionefiscaleanno();

		// Even when ceased, storeOnDb writes null into the following year's position, creating it
		// if needed.
		if (!pfa.isCessatoInAnnoOPrima()) {
			try {
				addiz_comu_anticipo = Money.toBigDecimal(irpef_addiz.calcAddComunaleAcconto());
			} catch (IrpefAddizException e) {
				LOGGER.log(Level.WARNING, e.getStr());
				e.showWError(null);
			}
		}
		if (storeOnDb) {
			pfa.getOrCreateAnnoSuccessivo().__setAddizcomunaleAnticipoDovuto(addiz_comu_anticipo);
			CayennePoConnection.myCommit(0);
		}
		return addiz_comu_anticipo;
	}

	/**
	 * Determina se il conguaglio fine anno è stato calcolato
	 * in una posizione a partire dal mese meseDa.
	 *
	 * @param lav
	 * @param meseDa
	 * @param anno
	 * @return
	 */
	public static boolean isConguaglioSuccessivoInAnno(Lavoratore lav, int meseDa, int anno) {
		// Months are 1 to 12, so 0 safely means none found.
		return getMeseConguaglioInAnno(lav, meseDa, anno) > 0;
	}

	/**
	 * restituisce il mese dove e' stato effettuato il conguaglio tra meseDa e la fine dell'anno
	 * 
	 * @param lav
	 * @param meseDa
	 * @param anno
	 * @return
	 */
	public static int getMeseConguaglioInAnno(Lavoratore lav, int meseDa, int anno) {
		List<Posizionelavoratore> posizioniInAnno = Posizionelavoratore.getInAnnoDal(lav, meseDa, anno);
		return isConguaglioFineAnnoPresente(lav, posizioniInAnno);
	}

	/**
	 * La chiusura dell'anno risulta effettuata se la posizione fiscale
	 * dell'anno ha l'imponibile irpef netto valorizzato
	 * 
	 * @param lav
	 * @param anno
	 * @return
	 */
	public static boolean isChiusuraAnnoEffettuata(Lavoratore lav, int anno) {
		boolean b = false;
		Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lav, anno);

		if ((pfa != null) && (pfa.getImponibileIrpefNetto() != null)) {
			b = true;
		}
		return b;
	}

	/**
	 * Determina se nell'ultima posizione in forza dell'anno
	 * è presente il conguaglio di fine anno
	 * 
	 * @param anno
	 * @param lav
	 * @return
	 */
	public static boolean isConguaglioFineAnnoPresenteInUltimaPosizioneAnno(Lavoratore lav, int anno) {
		// The single-element list may hold null if there is no position in force.
		Posizionelavoratore lastPos = Posizionelavoratore.getLastInForza(lav, anno);
		List<Posizionelavoratore> posizioni = new ArrayList<Posizionelavoratore>();
		posizioni.add(lastPos);
		return isConguaglioFineAnnoPresente(lav, posizioni) > 0;
	}

	public static boolean isPosizioneDicembre(Lavoratore lav, int anno) {
		// Month 12 is December.
		List<Posizionelavoratore> listPos = Posizionelavoratore.getList(lav, anno, 12);
		return ListUtils.isNotEmpty(listPos);

	}

	public static boolean isPosizioneDiFineRapporto(Lavoratore lav, int anno) {
		Posizionelavoratore lastPos = Posizionelavoratore.getLastInForza(lav, anno);
		// Returns false when no position is in force in the year.
		if (lastPos == null) {
			return false;
		}
		Posizionesubordinato posSub = lastPos.getToPosizionesubordinato();
		return posSub.isFineRapporto();
	}

	/**
	 * restituisce il mese dove e' stato effettuato il conguaglio
	 * 
	 * @param posizioni
	 * @return
	 */
	private static int isConguaglioFineAnnoPresente(Lavoratore lav, List<Posizionelavoratore> posizioni) {
		// elementi del cedolino che identificano il conguaglio
		List<Integer> elementi = new ArrayList<Integer>();
		// Payslip elements whose presence marks the year-end adjustment.
		elementi.add(4504);
		elementi.add(9601);
		elementi.add(9603);
		if (posizioni != null) {
			for (Posizionelavoratore posizione : posizioni) {
				List<CedolinoElemento> list = CedolinoElemento.getList(posizione, elementi, 1);
				if (ListUtils.isNotEmpty(list)) {
					// Returns the first match in list order, so the caller's ordering decides
					// which month is reported.
					return posizione.getMese(); // primo mese trovato con il conguaglio
				}
			}
		}
		return 0; // nessun conguaglio trovato
	}

	public static boolean isConguaglioFineAnnoPresente(Lavoratore lav, Calendar from, Calendar to) {
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getListFromTo(lav, from, to);
		return isConguaglioFineAnnoPresente(lav, posizioni) > 0;
	}

}
