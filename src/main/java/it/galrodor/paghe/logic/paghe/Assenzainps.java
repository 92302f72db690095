/*
 * Holds the INPS details of an absence. It covers listing by position, creation and lookup through
 * an Assenza, a total computed from the daily rate, saving with a unit of measure, and an option
 * code that picks how the rmg is worked out. create leaves the new object uncommitted; save and
 * delete commit through CayennePoConnection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Assenzainps;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Assenzainps extends _Assenzainps {

	/**
	 * Joins through ASSENZA to the position and orders by absence id; a null position gives null,
	 * not an empty list.
	 */
	public static List<Assenzainps> getList(Posizionesubordinato posSub) {
		List<Assenzainps> list = null;
		if (posSub != null) {
			String query = "SELECT ASSENZAINPS.* FROM ASSENZAINPS, ASSENZA, POSIZIONELAVORATORE";
			query += " WHERE ASSENZAINPS.IDASSENZA = ASSENZA.IDASSENZA";
			query += " AND ASSENZA.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE";
			query += " AND POSIZIONELAVORATORE.IDPOSIZIONE = " + posSub.getIdposizione();
			query += " ORDER BY ASSENZA.IDASSENZA";
			SQLTemplate rawSelect = new SQLTemplate(Assenzainps.class, query);
			list = (List<Assenzainps>) CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	/**
	 * Sets both the relationship and the id but does not commit, so the row is persisted by a
	 * later save or commit.
	 */
	public static Assenzainps create(Assenza assenza) {
		Assenzainps assenzaInps = null;
		if (assenza!=null) {
			assenzaInps = CayennePoConnection.getDataContext().newObject(Assenzainps.class);			
			assenzaInps.setToAssenza(assenza);
			assenzaInps.setIdassenza(assenza.getIdassenza());
		}				
		return assenzaInps;
	}

	public static Assenzainps getOrCreate(Assenza assenza) {
		// The assenza argument must be non-null, as it is dereferenced before any check.
		Assenzainps assenzaInps = assenza.getToAssenzainps();
		if (assenzaInps==null) {
			assenzaInps = create(assenza);						
		}
		return assenzaInps;
	}
	
	/**
	 * Multiplies the daily rate by gg, or by quantita when gg is null; for example a rate of 12.50
	 * with gg 4 gives 50.00.
	 */
	public BigDecimal getRateomensaggIndTot() {
		BigDecimal rateo = this.getRateomensaggind();		
		BigDecimal n = null;
		Short gg = this.getGg();
		if (gg != null) {
			n = new BigDecimal(gg.shortValue());
		} else {
			BigDecimal qnt = this.getQuantita();
			n = qnt;
		}		
		return MathUtils.multiplyWithNull(rateo, n);
	}
	
	public void save(BigDecimal rateo, int gg) {
		// unita' di misura: giorni
		this.save(rateo, Conversion.toBigDecimal(gg), 2);
	}
	
	public void save(BigDecimal rateo, BigDecimal qnt, int idum) {
		this.setRateomensaggind(rateo);
		this.setQuantita(qnt);
		this.setIdunitamisura(Conversion.toShort(idum));
		CayennePoConnection.myCommit(0);
	}
	
	public static void delete(Assenzainps assenzaInps) {
		if (assenzaInps!=null) {
			CayennePoConnection.getDataContext().deleteObject(assenzaInps);
			CayennePoConnection.myCommit(0);	
		}	
	}

	public boolean isIntegrata() {
		// A null flag counts as not integrated.
		return Conversion.toBoolean(this.getIntegrata(), false);
	}
	
	
	



	/**
	 * Maps the stored opzionermg codes 0, 1 and 2; factory returns null for any other code.
	 */
	public enum OpzioneRmg {
		
		STANDARD(0), CALCOLO_RMG_SU_MESE_CORRENTE(1), PERSONALIZZATO(2);
		
		private int option = 0;
		
		private OpzioneRmg(int option) {
			this.option = option;
		}

		public static OpzioneRmg factory(int option) {
			OpzioneRmg obj = null;
			if (option==STANDARD.getValue()) {
				obj = STANDARD;
			} else if (option==CALCOLO_RMG_SU_MESE_CORRENTE.getValue()) {
				obj = CALCOLO_RMG_SU_MESE_CORRENTE;
			} else if (option==PERSONALIZZATO.getValue()) {
				obj = PERSONALIZZATO;
			} 
			return obj;
		}

		public int getValue() {
			return this.option;
		}
	}
	

	public boolean isCalcoloRmgSuMeseCorrente() {
		boolean b = false;
		Short opzione = this.getOpzionermg();
		if (opzione!=null) {
			// For example a stored 1 gives true, while 0, 2, an unknown code or null give false.
			OpzioneRmg opzioneRmg = OpzioneRmg.factory(Conversion.toInt(opzione));
			if (opzioneRmg!=null && opzioneRmg.equals(OpzioneRmg.CALCOLO_RMG_SU_MESE_CORRENTE)) {
				b = true;
			}
		}
		return b;
	}

	
	
	@Override
	public String toString() {
		String str = super.toString();
		Assenza assenza = this.getToAssenza();
		if (assenza!=null) {
			String desc = assenza.toString();
			str += " (" + desc + ")";
		}
		return str;
	}
}
