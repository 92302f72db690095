package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.ianag.IStatoestero;
import it.galrodor.paghe.logic.anagrafica.auto._Statoestero;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.string.StringUtils;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.ObjectSelect;
import org.apache.cayenne.query.SQLTemplate;

/**
 * The persistent class for the STATOESTERO database table.
 * 
 */
public class Statoestero extends _Statoestero  implements IStatoestero {
	
	/**
	 * Internal id for Italy; the ISTAT code 200 is also accepted by isItalia.
	 */
	public static final int ITALIA = 0;
	
	// cod ISTAT per 'Italia'
	private static final int ITALIA_COD_ISTAT = 200;  
	
	private static final String ISTAT_PREFIX = "000"; 
	
	/**
	 * With no tax agency code, returns the name followed by "(codice n.d.)" rather than null.
	 */
	public String getIdAgenziaEntrateAsString() {
		String str = null;
		Integer id = super.getIdagenziaentrate();
		if (id == null){
			str = getDenominazione() + " (codice n.d.)";
		} else {
			str = String.valueOf(id);
		}	
		return str;
	}
	
	@Override
	public String toString() {
		return getDenominazione();
	}
	
	/**
	 * getIdarea is unboxed to int, so a null area throws.
	 */
	public boolean isUe(){
		boolean b = false;
		int idarea = getIdarea();
		if (idarea == Statoarea.UE){
			b = true;
		}
		return b;
	}
	
	/**
	 * Returns null if no row has id 0.
	 */
	public static Statoestero getItalia(){
		return get(ITALIA);
	}
	
	public static Statoestero get(Integer idstatoestero){
		Statoestero stato = null;
		String query = "SELECT * FROM STATOESTERO WHERE IDSTATOESTERO = " + idstatoestero;
		SQLTemplate rawSelect = new SQLTemplate(Statoestero.class, query);
		List<Statoestero> list = CayennePoConnection.performQuery(rawSelect);
		if( list != null && list.size() > 0){
			stato = list.get(0);
		}
		return stato;
	}
	
	public boolean isItalia(){
		boolean b = false;
		// Both id 0 and id 200 are treated as Italy, so isEstero is false for either.
		int idstatoestero = getIdstatoestero();
		if (idstatoestero == ITALIA){
			b = true;
		} else if (idstatoestero == ITALIA_COD_ISTAT){
			b = true;
		} else {
			b = false;
		}
		return b;		
	}
	
	public boolean isEstero(){
		return ! isItalia();
	}

	public String getIdStatoEsteroUniEmens() {
		// Left-pads to three digits, for example 5 becomes "005" and 200 stays "200".
		String idstatoestero = "n.d.";
		// l'id() di statoestero è un tre cifre più o meno ISTAT ma puo tornare utile
		// chiuderlo in zeri in testa.
		idstatoestero = StringUtils.addPrefix(String.valueOf(getIdstatoestero()), '0', 3);
		return idstatoestero;
	}

	/**
	 * Confrontare con getCodIstat che potrebbe portare il codice ADE che potrebbe essere usato per la verifica dell'IBAN
	 *  
	 * @return
	 */
	public String getIdIstat() {	
		// Always prepends "000" with no padding, for example 200 becomes "000200" and 5 becomes
		// "0005".
		String id = ISTAT_PREFIX + getIdstatoestero();
		return id;
	}

	public String getIdInpsDmag() {
		return String.valueOf(getIdstatoesteroinps()) ;
	}

	/**
	 * ricerca gli stati esteri con il codice Zallavo definito (ma dunque senza il codice ADE!) 
	 * @return
	 */
	public static Statoestero getForZallavoCod(String codfinanze){
		Statoestero stato = null;
		// The code is bound as a parameter rather than concatenated; the first matching row is
		// returned.
		String query = "SELECT * FROM STATOESTERO WHERE FINANZECOD = #bind($codfinanze)";
		SQLTemplate rawSelect = new SQLTemplate(Statoestero.class, query);
		rawSelect.setParams(Collections.singletonMap("codfinanze", codfinanze));
		List<Statoestero> list = CayennePoConnection.performQuery(rawSelect);
		if( list != null && list.size() > 0){
			stato = list.get(0);
		}
		return stato;
	}
	 
	 public static List<Statoestero> getAll(){
			List<Statoestero> list = ObjectSelect.query(Statoestero.class).select(CayennePoConnection.getDataContext());
			return list;
	}

}
