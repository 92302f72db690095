/*
 * Computes the 2014 regional income-tax surcharge for the worker's yearly fiscal position,
 * overriding the 2013 rule. The taxable base comes from Posizionefiscaleanno and the rate list
 * from __getAliquoteAddReg. Exactly one listed rate is applied flat to the whole base. Otherwise a
 * per-band rate from IrpefAddizionaleregionale is applied to the whole base, or, in progressive
 * mode, the base goes through applicaProgrssivamente, with special cases for Lazio and Bolzano. A
 * per-child deduction is subtracted last.
 */
package it.galrodor.paghe.logic.anno.a2014;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anno.a2007.IrpefAddizException;
import it.galrodor.paghe.logic.anno.a2013.Irpef_2013_Addizionali;
import it.galrodor.paghe.logic.paghe.IrpefAddizionaleregionale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.MoneyRange;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Logger;

public class Irpef_2014_Addizionali extends Irpef_2013_Addizionali {
	
	private static final Logger LOGGER = Logger.getLogger(Irpef_2014_Addizionali.class.getName());

	/**
	 * Region ids compared with getIdregione() to pick the special cases in the progressive branch.
	 */
	protected final static String LAZIO = "12";
	protected final static String BOLZANO = "21";
	protected final static String BASILICATA = "17";
	
	@Override
	public BigDecimal __calcAddRegionale() throws IrpefAddizException {
		
		// Stays zero when the position is not capiente, the taxable base is null or the rate list
		// is null.
		BigDecimal addiz = Consts.BD_ZERO;
		
		final Posizionefiscaleanno pfa = this.getPosizionefiscaleanno();
		
		if (this.isCapiente(pfa)) {
			
			final BigDecimal imponibile_addiz = pfa.___getImponibileaddizionale(); 
			if ( imponibile_addiz != null ) {
				
				final List<IrpefAddizionaleregionale> aliquote = this.__getAliquoteAddReg();
				final String idregione = getIdregione();
				
				if ( aliquote != null ) {
					final int num_aliquote = ListUtils.getSize(aliquote);
					IrpefAddizionaleregionale aliquota_entity = null;
					final boolean b_applica_progressivamente = this.isCalcoloAddizRegProgressivoAScaglioni();
					final int figli = getFigliACarico();

					// Only the Bolzano branch sets this.
					BigDecimal detraz_tot = null;
					if ( num_aliquote == 1 ) {
						// Se il modulo informativo contiene una sola aliquota (dei vari scaglioni), 
						// si tratta di un aliquota unica di riferimento, valida indipendentemente dal reddito complessivo.
						BigDecimal aliquota = aliquote.get(0).getAliquota();
						addiz = imponibile_addiz.multiply(aliquota);
					} else if (b_applica_progressivamente) {
						// Caso (complicato) in cui l'addizionale regionale è calcolata applicando ad ogni scaglione di reddito 
						// la relativa aliquota
						if (idregione.equals(BOLZANO)) {
							// Bolzano: each dependent child takes 252 off the surcharge when the
							// base is in the 0–70000 range. For example, 2 children and a 40000
							// base give detraz_tot = 504. The rate stays progressive because
							// aliquota_entity is left null.
							if (figli > 0) {								
								MoneyRange range = new MoneyRange(Consts.BD_ZERO, new BigDecimal("70000.00"));	
								if (range.isIn(Money.euro(imponibile_addiz))) {
									BigDecimal detraz_per_figlio = new BigDecimal("252.00");
									detraz_tot = new BigDecimal(figli).multiply(detraz_per_figlio);
								}
							}
						} else if (idregione.equals(LAZIO)) {
							// Lazio: the 50000 ceiling grows by 5000 for each child beyond the
							// third, so 5 children give 60000 and 3 children leave it at 50000. A
							// base within 28000, or within the ceiling with at least 3 children,
							// takes the rate from getFirst as a flat rate. Otherwise
							// aliquota_entity stays null and the progressive path applies.
							BigDecimal limite = new BigDecimal("50000");
							if (figli > 0) {
								if (figli > 3) {
									int figli_extra = figli - 3;
									if (figli_extra > 0) {
										limite = limite.add(new BigDecimal("5000").multiply( new BigDecimal(figli_extra)));
									}
								}
							}
							MoneyRange range1 = new MoneyRange(Consts.BD_ZERO, new BigDecimal("28000.00"));
							MoneyRange range2 = new MoneyRange(Consts.BD_ZERO, limite);
							if ( 
									range1.isIn(Money.euro(imponibile_addiz)) ||
									( range2.isIn(Money.euro(imponibile_addiz)) &&  (figli >= 3) )
									) {
								aliquota_entity = IrpefAddizionaleregionale.getFirst(getRegione(), getAnno());
							}
						}
					}

					else {						
						// E' il caso tipico in cui tutto il reddito complessivo è soggetto all'aliquota di addizionale regionale relativa
						// alla fascia di reddito corrispondente.
						// NB: se l'aliquota dell'anno corrente non è presente, la recupero dall'anno precedente.
						aliquota_entity = IrpefAddizionaleregionale.getAliquotaPerFascia(getRegione(), imponibile_addiz, getAnno());
						// No band was found for the current year, so the same lookup is retried
						// for getAnno()-1. If that also finds nothing, aliquota_entity stays null.
						if (aliquota_entity == null) {
							LOGGER.warning("Aliquota non trovata per l'anno " + getAnno() + ", provo a recuperarla dall'anno precedente");
							aliquota_entity = IrpefAddizionaleregionale.getAliquotaPerFascia(getRegione(), imponibile_addiz, getAnno()-1);
						}
					}
					if (aliquota_entity != null) {
						BigDecimal aliquota_valore = aliquota_entity.getAliquota();
						if (aliquota_valore == null) {
							throw new RuntimeException("Aliquota is null");
						}
						addiz = imponibile_addiz.multiply(aliquota_valore);
					} else {
						// A null rate entity is expected only in progressive mode. In band mode it
						// means both yearly lookups failed, and the calculation stops with a
						// RuntimeException.
						if (!b_applica_progressivamente) {
							throw new RuntimeException("Errore nella logica");
						}
						// Progressive path: the whole rate list and the base are handed to
						// applicaProgrssivamente.
						addiz = applicaProgrssivamente(imponibile_addiz, aliquote);
					}
					// The deduction is capped, so the surcharge stops at zero when it
					// exceeds the computed amount.
					if (MathUtils.isGreaterThanZero(detraz_tot)) {
						addiz = addiz.subtract(detraz_tot).max(Consts.BD_ZERO);
					}
				} 
			}
		}

		return addiz;
	}

	/**
	 * Counts dependent children for getAnno() from the worker's natural-person record, leaving out
	 * the child counted as equivalent to a spouse. The Bolzano and Lazio rules use this count.
	 */
	protected int getFigliACarico() {
		Lavoratore l = getLavoratore();
		Personafisica pf = l.getToPersonafisica_2();
		List<Parentela> figli = Parentela.getFigliACaricoEsclusoQuelloEquiparatoConiuge(pf, getAnno());
		int num_figli = ListUtils.getSize(figli);
		return num_figli;
	}

	/**
	 * Resolves the region that governs the surcharge for this worker and year and returns its id,
	 * which is compared with LAZIO and BOLZANO.
	 */
	protected String getIdregione() {
		Regione regione = IrpefAddizionaleregionale.getRegioneAddizionale( getLavoratore(), getAnno());
		String idregione = regione.getIdregione();
		return idregione;
	}
}
