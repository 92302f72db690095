package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.log.LogXmlPaghe;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivellovoce;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

public abstract class Retribuzione0 {

	/**
	 * Retribuzione oraria a tempo pieno.
	 */
	protected Money retrib_hh = null;

	/**
	 * Retribuzione giornaliera a tempo parziale
	 */
	protected Money retrib_gg_pt = null;

	/**
	 * Retribuzione giornaliera a tempo pieno
	 */
	protected Money retrib_gg_ft = null;

	/**
	 * Retribuzione globale spettante ad un lavoratore che svolga l’attività
	 * a tempo pieno nel proprio livello / profilo / anzianità. Nel caso in
	 * cui il lavoratore svolga l’attività a tempo parziale, la retribuzione
	 * globale espressa nell’unità di misura prescelta (ad es. giorni – ore)
	 * va riproporzionata nella misura appropriata al tipo di part-time
	 * adottato con riferimento alla prestazione giornaliera, settimanale,
	 * mensile o annua.
	 */
	protected Money retrib_ccnl_ft = null;

	/**
	 * Retribuzione da prendere come riferimento per il calcolo dei compensi
	 * ordinari spettanti al lavoratore (part-time) nel corso del mese
	 */
	protected Money retrib_ccnl_pt = null;
	
	/**
	 * Retribuzione globale mensile partendo dal CCNL
	 */
	protected Money retrib_mese_ft = null;
	
	protected List<List<IDataObject>> importiMultiList = null;
	
	protected List<Contrattodettagliolivellovoce> livellovociList = null;

	protected Contrattodettaglio dettaglio = null;
	protected Contrattocoefficiente coeff = null;
	protected Tipocalcolo tipocalcolo = null;

	protected Date _validodal = null;
	protected Date _validoal = null;

	protected Lavoratore lav = null;
	protected Posizionelavoratore pos_lav = null; 
		
	protected Money quota_hh_magg = null;

	protected LogXmlPaghe logger = null;


	protected LogXmlPaghe getLogger() {
		return logger;
	}


	protected Date getUltimaValiditaDal() {
		// The date is computed once and then cached; it is the last valid date among the contract
		// detail dates.
		if (_validodal == null) {
			TreeSet<Date> listDate = Contrattodettagliolivellovoce.getDateSet(dettaglio);
			_validodal = DateUtils.getLastValidDate(listDate);
		}
		return _validodal;
	}

	public void setUltimaValiddita() {
		_validodal = getUltimaValiditaDal();
		_validoal = null;
	}

	
	public Money getRetribGlobaleDiFattoFt() {
		return retrib_ccnl_ft;
	}

	public Money getRetribGlobaleDiFattoPt() {
		return retrib_ccnl_pt;
	}	

	public Money getRetribGlobaleDiFattoMensileFt() {
		return retrib_mese_ft;
	}

	
	public Money getRetribOraria() {
		return retrib_hh;
	}

	
	public Money getRetribGiornaliera() {
		return retrib_gg_pt;
	}

	public Contrattocoefficiente getCoefficienti() {
		return coeff;
	}
	
	@Override
	public String toString() {
		String str = "Retribuzione";
		return str;
	}


	/**
	 * 	Riproporziona l'importo in base alla percentuale di part-time. 
	 */
	public static Money proporzionaAlParttime(Money m, BigDecimal pt) {
		BigDecimal value = null;
		if (m != null) {
			value = m.getValue();
		}
		// The Money version wraps the result in euro even when the scaled value is null.
		return Money.euro(proporzionaAlParttime(value, pt));
	}
	
	/**
	 * 	Riproporziona l'importo in base alla percentuale di part-time. 
	 */
	public static BigDecimal proporzionaAlParttime(BigDecimal bd, BigDecimal pt) {
		BigDecimal bd3 = null;
		// A null amount, a null ratio, or a ratio of zero or less gives null, not zero.
		if (bd != null && pt != null && MathUtils.isGreaterThanZero(pt)) {
			bd3 = bd.multiply(pt);
		}		
		return bd3;
	}
	
}
