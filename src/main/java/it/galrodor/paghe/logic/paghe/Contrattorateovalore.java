/*
 * Holds a value for one Contrattorateo and Tiporateo pair, measured in two Unitamisura, plus
 * static helpers that find, create, clone, list and delete such rows. Lookups run raw SQLTemplate
 * queries through CayennePoConnection and keep only the first row returned. Writes go through the
 * shared data context and are committed with myCommit(0) straight after each change. getOrCreate
 * joins lookup, creation and deletion into one call whose outcome depends on whether a unit is
 * passed.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.main.Quantita4;
import it.galrodor.paghe.logic.paghe.auto._Contrattorateovalore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Contrattorateovalore extends _Contrattorateovalore implements IDataObject {

	/**
	 * Returns null without touching the database when rateo is null. A missing um1 falls back to
	 * unit id 0 and a missing um2 to unit id 4, and both the id columns and the relationships are
	 * set so they agree. Any exception is printed and swallowed, so the caller gets either null or
	 * an object that may not have been committed.
	 */
	public static Contrattorateovalore create(Contrattorateo rateo, Tiporateo tiporateo, Unitamisura um1, Unitamisura um2){
		Contrattorateovalore rateovalore = null;
		try {
			if (rateo != null){
				rateovalore = CayennePoConnection.getDataContext().newObject(Contrattorateovalore.class);
				rateovalore.setToContrattorateo(rateo);
				rateovalore.setToTiporateo(tiporateo);
				Short idum1 = (short) 0;
				if (um1 != null) {
					idum1 = um1.getIdunitamisura();
				} else {
					um1 = Unitamisura.get(idum1.shortValue());
				}
				Short idum2 = (short) 4;
				if (um2 != null) {
					idum2 = um2.getIdunitamisura();
				} else {
					um2 = Unitamisura.get(idum2.shortValue());
				}
				rateovalore.setIdunitamisura1(idum1);
				rateovalore.setIdunitamisura2(idum2);
				rateovalore.setToUnitamisura1(um1);
				rateovalore.setToUnitamisura2(um2);
				CayennePoConnection.myCommit(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rateovalore;
	}
	
	
	/**
	 * tiporateo must be non-null, since its id is read before delegating to the int overload.
	 */
	public static Contrattorateovalore get(Contrattorateo rateo, Tiporateo tiporateo){
		Short idtiporateo = tiporateo.getIdtiporateo();
		Contrattorateovalore rateovalore = get(rateo, (int) idtiporateo);
		return rateovalore;
	}	

	/**
	 * Matches on the detail id and rateo id taken from rateo plus the given type id. Returns the
	 * first row, or null when rateo is null or nothing matches.
	 */
	public static Contrattorateovalore get(Contrattorateo rateo, int idtiporateo){
		Contrattorateovalore rateovalore = null;
		if (rateo != null) {
			Short idrateo                    = rateo.getIdrateo();
			Integer iddettaglio = rateo.getIdcontrattodettaglio(); 
			String query = "SELECT * FROM CONTRATTORATEOVALORE WHERE IDCONTRATTODETTAGLIO = " + iddettaglio + " AND IDRATEO = " + idrateo + " AND IDTIPORATEO = " + idtiporateo;
			SQLTemplate selectQuery = new SQLTemplate(Contrattorateovalore.class, query);
			List<Contrattorateovalore> list = CayennePoConnection.performQuery(selectQuery);
			if (list != null) {
				if ( list.size() > 0) {
					rateovalore = list.get(0);
				}
			}
		}
		return rateovalore;
	}

	@Override
	public String toString() {			
		String str = "";
		// Both related objects must be set, as their toString is called; the result reads "Rateo
		// <tipo> <quantity> | <rateo>".
		Contrattorateo rateo = this.getToContrattorateo(); 
		Tiporateo tiporateo  = this.getToTiporateo();
		String str2 = "Rateo " + tiporateo.toString();		
		str = rateo.toString();
		Quantita4 q4 = getQuantita(null);
		str = str2 + " " + q4.toString() + " | " + str;
		return str;
	}	
	
	public static void delete(Contrattorateovalore rateovalore){
		if (rateovalore != null){
			if (rateovalore.canDelete()){
				CayennePoConnection.getDataContext().deleteObject(rateovalore);
				CayennePoConnection.myCommit(0);
			}	
		}
	}
	
	private boolean canDelete() {
		boolean result = true;
		return result;
	}

	/**
	 * Each row is deleted and committed one at a time through delete.
	 */
	public static void deleteFor(Contrattorateo rateo){
		List<Contrattorateovalore> list = rateo.getContrattorateovaloreArray();
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            Contrattorateovalore rateovalore = (Contrattorateovalore) iter.next();
            Contrattorateovalore.delete(rateovalore);
        }
	}

	/**
	 * There are four outcomes. With no row and a unit given, a row is created and the second unit
	 * falls back to id 4. An existing row with no unit is deleted and still returned. With no row
	 * and no unit, the call throws. An existing row with a unit is returned unchanged, and the
	 * unit is ignored.
	 */
	public static Contrattorateovalore getOrCreate(Contrattorateo rateo, int idtipo, Unitamisura um) {
		Tiporateo tipo = Tiporateo.get(idtipo);
		Contrattorateovalore rateovalore = Contrattorateovalore.get(rateo, tipo);
		if (rateovalore == null && um != null) {
			rateovalore = Contrattorateovalore.create(rateo, tipo, um, null);
		} else if (rateovalore != null && um == null) {
			Contrattorateovalore.delete(rateovalore);
		} else if (um == null) {
			throw new RuntimeException("Contrattorateovalore: Unità di misura non specificata");
		}
		return rateovalore;
	}

	/**
	 * Combines the stored value with both unit ids; posSub goes straight to Quantita4.factory and
	 * may be null, as toString passes.
	 */
	public Quantita4 getQuantita(Posizionesubordinato posSub) {
		Short idum1 = getIdunitamisura1();
        Short idum2 = getIdunitamisura2();
        Quantita4 q = Quantita4.factory(getValore(), idum1 , idum2, posSub);
        return q;
	}

	/**
	 * Produces entries like "(dettaglio = 5 rateo = 2)" joined by StringUtils.list2Csv; returns
	 * null for a null or empty list.
	 */
	public static String getIdList(List rateivalore) {
		String str = null;
		if (rateivalore != null) {
			List<Object> list = new ArrayList<Object>();
			Iterator iter = rateivalore.iterator();
			while (iter.hasNext()) {
				Contrattorateovalore element = (Contrattorateovalore) iter.next();
				String s1 = "dettaglio = " + element.getIdcontrattodettaglio();
				String s2 = "rateo = " + element.getIdrateo();
				String s = "(" + s1 + " " + s2 + ")";
				list.add(s);
			}
			if (list.size() > 0) {
				str =  StringUtils.list2Csv(list,10);
			}
		}
		return str;
	}

	/**
	 * Copies the type, both units and the value of the source under rateo. It commits once in
	 * create and again after the value is set. rateo must be non-null, because create returns null
	 * otherwise.
	 */
	public static void clone(Contrattorateo rateo, Contrattorateovalore rateovalore_source) {
		Tiporateo tiporateo = rateovalore_source.getToTiporateo();
        Unitamisura um1 = rateovalore_source.getToUnitamisura1();
        Unitamisura um2 = rateovalore_source.getToUnitamisura2();
        Contrattorateovalore rateovalore = Contrattorateovalore.create(rateo, tiporateo, um1, um2);
		rateovalore.setValore(rateovalore_source.getValore());
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Returns null, not an empty list, when dettaglio is null.
	 */
	public static List<Contrattorateovalore> getList(Contrattodettaglio dettaglio) {
		List<Contrattorateovalore> list = null;
		if (dettaglio != null) {
			Integer idettaglio = dettaglio.getIdcontrattodettaglio();
			String queryString1 = "SELECT * FROM CONTRATTORATEOVALORE WHERE IDCONTRATTODETTAGLIO = " + idettaglio;
			SQLTemplate rawSelect = new SQLTemplate(Contrattorateovalore.class, queryString1);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
}
