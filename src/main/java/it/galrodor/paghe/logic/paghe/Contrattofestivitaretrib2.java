/*
 * Stores one holiday pay setting per pair of contract detail id and holiday type id, below the
 * parent setup in Contrattofestivitaretrib. Besides lookup, creation and deletion,
 * getLiquidazioneCustom turns the configured fields into one pay-slip element. It tests the fields
 * in a fixed order: rest hours, monthly fraction, paid hours, daily fraction, Sunday treatment
 * flag, fixed amount. The first field that is set decides the element. Most branches scale their
 * hours or amount to the slip's part-time ratio through Retribuzione0.proporzionaAlParttime.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.main.CalcoloFestivita;
import it.galrodor.paghe.logic.main.CedolinoElementoPojo;
import it.galrodor.paghe.logic.main.Retribuzione0;
import it.galrodor.paghe.logic.paghe.auto._Contrattofestivitaretrib2;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Tipofestivita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Contrattofestivitaretrib2 extends _Contrattofestivitaretrib2 implements IDataObject {

    public static final int _IS_GIORNO_FERIALE = 1;
    public static final int _IS_GG_ZEROORE = 2;
    public static final int _IS_GG_RIPOSO = 3;

    public static final boolean B_PROPORZIONA_AL_PARTTIME = true;

    /**
     * A null holiday type makes get return null and skips creation, so the result is null.
     */
    public static Contrattofestivitaretrib2 getOrCreate(Contrattofestivitaretrib cfretrib, Tipofestivita tipofest) {
		Contrattofestivitaretrib2 cfretrib2 = get(cfretrib, tipofest);
		if (cfretrib2 == null) {
			if (tipofest != null) {
				cfretrib2 = create(cfretrib, tipofest);
			}
		}
		return cfretrib2;
    }

	/**
	 * No check for an existing row is made here; getOrCreate does that. The type id is set both as
	 * a column and through the relationship, and the insert is committed at once.
	 */
	public static Contrattofestivitaretrib2 create(Contrattofestivitaretrib cfretrib, Tipofestivita tipofest) {
		Contrattofestivitaretrib2 cfretrib2 = null;
		if (cfretrib != null) {
			if (tipofest != null) {
				Contrattodettaglio dettaglio = cfretrib.getToContrattodettaglio();
				cfretrib2 = CayennePoConnection.getDataContext().newObject(Contrattofestivitaretrib2.class);
	            cfretrib2.setIdcontrattodettaglio( dettaglio.getIdcontrattodettaglio() );
	            cfretrib2.setIdtipofestivita( tipofest.getIdtipofestivita() );
	            cfretrib2.setToTipofestivita(tipofest);
	            CayennePoConnection.myCommit(0);
			}
		}
		return cfretrib2;
	}

	private static Contrattofestivitaretrib2 get(Contrattodettaglio dettaglio, Short idtipofestivita) {
		Contrattofestivitaretrib2 cfretrib2 = null;
		List<Contrattofestivitaretrib2> list = null;
		if (dettaglio != null) {
			if (idtipofestivita != null) {
				// Both ids are concatenated into the SQL; only the first matching row is returned.
				String query = "SELECT * FROM CONTRATTOFESTIVITARETRIB2 WHERE IDTIPOFESTIVITA = " + idtipofestivita + " AND IDCONTRATTODETTAGLIO = " + dettaglio.getIdcontrattodettaglio();
				SQLTemplate rawSelect =  new org.apache.cayenne.query.SQLTemplate(Contrattofestivitaretrib2.class, query);
				list = CayennePoConnection.performQuery(rawSelect);
				if (list != null) {
					if (list.size() > 0) {
						cfretrib2 = list.get(0);
					}
				}
			}
		}
		return cfretrib2;
	}

	/**
	 * The argument must not be null; a row whose detail check forbids deletion is left in place
	 * without any signal.
	 */
	public static void delete(Contrattofestivitaretrib2 cfretrib2) {
		if (cfretrib2.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(cfretrib2);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean isReadOnly() {
		boolean b = getToContrattodettaglio().isEditabled();
		return b;
	}
	
	private Contrattodettaglio getToContrattodettaglio() {
		return Contrattodettaglio.get(getIdcontrattodettaglio());
	}
	
	private boolean canDelete() {
		return !isReadOnly();
	}	

	public static void deleteFor(Contrattofestivitaretrib cfretrib) {
		List<Contrattofestivitaretrib2> list = cfretrib.getContrattofestivitaretrib2Array();
		if (list != null) {
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				Contrattofestivitaretrib2 cfretrib2 = (Contrattofestivitaretrib2) iter.next();
				Contrattofestivitaretrib2.delete(cfretrib2);
			}
		}
	}

	@Override
	public String toString() {
		String str = "Config festivita (cod: " + this.getIdcontrattodettaglio() + ")";
		str += " per festività cod. " + this.getIdtipofestivita();
		return str;
	}

	/**
	 * Returns null when no field is set or when any step throws, and the caller then uses the
	 * default holiday calculation.
	 */
	public CedolinoElementoPojo getLiquidazioneCustom(it.galrodor.paghe.logic.cedolino.Cedolino cedolino, Datoretributivo datoRetrib, Festivita f,
			boolean bDoppiaFestivita)
			throws RuntimeException {
		CedolinoElementoPojo cedElem = null;
		Money m = null;
		// Quantity defaults to one, so the amount-based branches give a single unit whose amount
		// is the whole pay.
		BigDecimal qnt = Consts.UNO;
		BigDecimal hh_compensaz = null;
		int anno = cedolino.getAnno();
		f.getCalendar(anno);
		try {
			BigDecimal percentuale_retrib_mese = getFrazioneretribmensile();
			BigDecimal percentuale_retrib_giorno = getFrazioneretribminima();
			boolean bDomenicale = Conversion.toBoolean( getTrattamentodomenicale() );
			isEstesoASabato();
			BigDecimal orereretribuzione = getOreretribuzione();
			BigDecimal importofisso = getImportofisso();
			Tipofestivita tipofest = getToTipofestivita();
			MathUtils.short2Int( tipofest.getIdtipofestivita() );
			BigDecimal _pt = cedolino.getPtOrario();
			// This id is passed to Unitamisura.get. It starts at 9 and is set to 1 only in the
			// rest-hours and paid-hours branches.
			int idum = 9;
			if (getOreriposo() != null) {
				// A fresh euro Money is used only so that m is non-null and the element gets
				// built; the compensation is carried by the hours.
				m = Money.euro();
				hh_compensaz = getOreriposo();
				hh_compensaz = Retribuzione0.proporzionaAlParttime(hh_compensaz, _pt);
				idum = 1;
				cedolino.getLogger().logInfo("Compenso con ore di riposo: " + hh_compensaz);
			} else
			if (percentuale_retrib_mese != null) {
				// The monthly pay comes from getRetribGlobaleDiFattoMensilePt and gets no further
				// part-time scaling here.
				m = cedolino.getRetribGlobaleDiFattoMensilePt(datoRetrib).multiply(percentuale_retrib_mese);
			} else if (orereretribuzione != null) {
				// The amount is the hourly rate, and the configured hours, scaled to part-time,
				// become the quantity.
				m = cedolino.getRetribOraria(datoRetrib);
				qnt = orereretribuzione;
				// il parttime trasforma le ore in quelle "lavorabili"
				qnt = Retribuzione0.proporzionaAlParttime(qnt, _pt);
				idum = 1;
			} else if (percentuale_retrib_giorno != null) {
				// il parttime trasforma l'importo in quello "lavorabile"
				Money retrib_gg = cedolino.getRetribGiornaliera(datoRetrib);
				if (retrib_gg != null) {
					m = retrib_gg.multiply(percentuale_retrib_giorno);
				}
				// Scaling runs even when the daily pay was null, so whether an element is built
				// depends on what proporzionaAlParttime returns for null.
				m = Retribuzione0.proporzionaAlParttime(m, _pt);
			} else if (bDomenicale) {
				m = CalcoloFestivita.calcDummyPerGiornoRiposo(cedolino, datoRetrib);
			} else if (importofisso != null) {
				m = Money.euro(getImportofisso());
				// il parttime trasforma l'importo in quello "lavorabile"
				m = Retribuzione0.proporzionaAlParttime(m, _pt);
			}
			if (m != null) {
				cedolino.getLogger().logInfo("Uso trattamento personalizzato per il calcolo della festività");
				cedElem = new CedolinoElementoPojo();
				if (hh_compensaz != null) {
					// Rest hours are added to the slip's running total; sumWithNull allows a null
					// total or value.
					cedolino.hh_roll_to_add = MathUtils.sumWithNull(new BigDecimal[]{cedolino.hh_roll_to_add, hh_compensaz});
					// Only the rest-hours branch sets a pay element; the other branches leave it
					// unset on the element.
					int idElem = 2113; // XXX: codice fisso
					cedElem.setToElementoretributivo(Elementoretributivo.get(idElem));
					cedElem.setQuantita(hh_compensaz);
				} else {
					cedElem.setQuantita(qnt);
				}
				cedElem.setToUnitamisura(Unitamisura.get(idum));
				// The amount is m itself, not m times the quantity.
				cedElem.setImporto(Money.toBigDecimal(m));
				cedElem.setFestivita(f);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return cedElem;
	}

	public boolean isEstesoASabato() {
		// Reads the same field that getLiquidazioneCustom uses as the Sunday treatment flag.
		Short s = getTrattamentodomenicale();
		boolean b = Conversion.toBoolean(s);
		return b;
	}

	public void clear() {
		// The fixed amount is not reset, so after clear a row that had a fixed amount still
		// reaches the last branch of getLiquidazioneCustom.
		setFrazioneretribmensile(null);
		setFrazioneretribminima(null);
		setOreretribuzione(null);
		setOreriposo(null);
		setTrattamentodomenicale(it.galrodor.types.Consts.SHORT_FALSE); 
	}

    public static Contrattofestivitaretrib2 get(Contrattofestivitaretrib cfestretrib, Tipofestivita tipofestivita) {
    	Contrattofestivitaretrib2 cf2 = null;
    	if (cfestretrib != null) {
    		if (tipofestivita != null) {
        		Short idtipofestivita = tipofestivita.getIdtipofestivita();
        		// The detail is reached through the parent setup, so rows are matched by the
        		// parent's detail id and the type id.
        		cf2 = get(cfestretrib.getToContrattodettaglio(), idtipofestivita);
    		}
    	}
    	return cf2;
    }

	public static Contrattofestivitaretrib2 get(Contrattofestivitaretrib cfestretrib, int idtipofestivita) {
		Contrattofestivitaretrib2 cf2 = null;
		if (cfestretrib != null) {
			// The int id is first resolved to a Tipofestivita, and then the lookup proceeds as in
			// the overload above.
			cf2 = get(cfestretrib, Tipofestivita.get(idtipofestivita));
		}
		return cf2;
	}

}
