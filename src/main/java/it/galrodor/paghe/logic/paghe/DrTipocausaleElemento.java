/*
 * Reads DR_TIPOCAUSALE_ELEMENTO, whose rows pair a causale id with an Elementoretributivo id. It
 * can return the row for a given DrTipocausalecontribagg and element, every row for an element, or
 * the distinct causali that apply to elements of a given second type. Each query is a raw
 * SQLTemplate run through CayennePoConnection.performQuery, and ListUtils.getFirst reduces a
 * result list where one row is wanted.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrTipocausaleElemento;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrTipocausaleElemento extends _DrTipocausaleElemento implements IDataObject {

	public static DrTipocausaleElemento get(final DrTipocausalecontribagg tipo, final Elementoretributivo elem) {
		DrTipocausaleElemento tipoElem = null;
		// Both keys are needed; if either is null, null is returned without querying.
		if (tipo!=null && elem!=null) {
			String query = "SELECT * FROM DR_TIPOCAUSALE_ELEMENTO WHERE IDCAUSALE = '" + tipo.getIdcausale() + "'";
			query += " AND IDELEMENTO = " + elem.getIdelemento();
			final SQLTemplate rawSelect = new SQLTemplate(DrTipocausaleElemento.class, query);
			@SuppressWarnings("unchecked")
			final List<DrTipocausaleElemento> results = CayennePoConnection.performQuery(rawSelect);
			tipoElem = ListUtils.getFirst(results);
		}
		return tipoElem;
	}

	/**
	 * La lista non tiene conto degli altri campi della chiave primaria
	 */
	public static List<DrTipocausaleElemento> getList(final Elementoretributivo elem) {
		List<DrTipocausaleElemento> results = null;
		// A null elem yields null, not an empty list.
		if (elem!=null) {
			String query = "SELECT * FROM DR_TIPOCAUSALE_ELEMENTO WHERE IDELEMENTO = " + elem.getIdelemento();
			final SQLTemplate rawSelect = new SQLTemplate(DrTipocausaleElemento.class, query);
			@SuppressWarnings("unchecked")
			List<DrTipocausaleElemento> qRes = CayennePoConnection.performQuery(rawSelect);
			results = qRes;
		}
		return results;
	}
	
	/**
	 * Scans the whole table and keeps each causale whose element has Idtipoelemento2 equal to
	 * idTipoElemRetrib2, where 0 means no filter; rows (A,1), (A,2), (B,3), with elements 1 and 2
	 * of the wanted type, give [A].
	 */
	@SuppressWarnings("unchecked")
	public static List<DrTipocausalecontribagg> getListCausali(int idTipoElemRetrib2) {				
		// Never null: an empty table or no matches give an empty list.
		List<DrTipocausalecontribagg> causali = new ArrayList<DrTipocausalecontribagg>();			
		String query = "SELECT * FROM DR_TIPOCAUSALE_ELEMENTO";
		final SQLTemplate rawSelect = new SQLTemplate(DrTipocausaleElemento.class, query);
		final List<DrTipocausaleElemento> results = CayennePoConnection.performQuery(rawSelect);
		if (ListUtils.isNotEmpty(results)) {
			for (DrTipocausaleElemento result:results) {
				String idCausale = result.getIdcausale();
				Integer idElemento = result.getIdelemento();
				Elementoretributivo elem = Elementoretributivo.get(idElemento);
				// When idTipoElemRetrib2 is 0, the short-circuit skips reading the element's type.
				if (idTipoElemRetrib2==0 || elem.getIdtipoelemento2()==idTipoElemRetrib2) {
					DrTipocausalecontribagg causale = DrTipocausalecontribagg.get(idCausale);
					if (causale != null) {
						// Repeats are dropped as judged by equals, and first-seen order is kept.
						if (!(causali.contains(causale))) {
							causali.add(causale);
						}
					}	
				}
			}			
		}
		return causali;
	}
	
	
}
