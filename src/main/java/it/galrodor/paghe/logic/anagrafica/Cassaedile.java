/*
 * Finds building-industry funds (casse edili) by province, by company or by id. getList(Provincia)
 * returns funds tied to the province itself or to its whole region. getList(Impresa) merges these
 * results into one set across every office province of the company. When the company has no office
 * list, it uses the province of residence or fiscal domicile instead.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Cassaedile;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.cayenne.query.SQLTemplate;

public class Cassaedile extends _Cassaedile implements IDataObject {

	/**
	 * Formats as "id - Cassa edile name".
	 */
	@Override
	public String toString() {
		return getIdcassaedile() + " - Cassa edile " + getDenominazione();
	}
	
	/**
	 * The OR on region means funds registered for the whole region are returned along with those
	 * of the province. The province must have a region.
	 */
	public static List<Cassaedile> getList(Provincia prov) {
		List<Cassaedile> list = null;
		if(prov != null){
			Regione regione = prov.getToRegione();
			String idregione = regione.getIdregione();
			String query = "SELECT * FROM CASSAEDILE";
			query += " WHERE IDPROVINCIA = '" + prov.getIdprovincia() + "'";
			query += " OR IDREGIONE = '" + idregione + "'";
			SQLTemplate selectQuery = new SQLTemplate(Cassaedile.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	@Deprecated
	public Provincia getProvincia() {
		Provincia provincia = Provincia.getFromId(getIdprovincia());
		return provincia;
	}

	/**
	 * The id is a bound parameter. A null id returns null without running a query.
	 */
	public static Cassaedile get(String idCassaEdile) {
		Cassaedile cassaEdile = null;
		if (idCassaEdile != null) {
			String query = "SELECT * FROM CASSAEDILE WHERE IDCASSAEDILE = #bind($idCassaEdile)";
			SQLTemplate selectQuery = new SQLTemplate(Cassaedile.class, query);
			Map<String, Object> params = new HashMap<>();
			params.put("idCassaEdile", idCassaEdile);
			selectQuery.setParameters(params);
			List<Cassaedile> list = CayennePoConnection.performQuery(selectQuery);
			cassaEdile = ListUtils.getFirst(list);			
		}

		return cassaEdile;
	}

	/**
	 * Starts from an empty set, so a null company gives an empty set. Merging into a set removes
	 * duplicates according to Cassaedile equality.
	 */
	public static Set<Cassaedile> getList(Impresa impresa) {
		
		Set<Cassaedile> set = new HashSet<Cassaedile>();
		
		if (impresa != null) {
			
			// Costruisco l'elenco di tutte le casse edili disponibili per questa impresa
			List<Sedeimpresa> sedi = impresa.getSedeimpresaArray();

			if (sedi != null) {
				// Raccolgo le casse edili delle province di tutte le sedi dell'impresa
				for (Sedeimpresa sedeimpresa : sedi) {
					Provincia prov = sedeimpresa.getToSedeProvincia();
					// Offices without a province are skipped.
					if(prov != null){
						List<Cassaedile> list = getList(prov);
						set = ListUtils.merge_collection_to_set(new Collection[]{set, list});
					}
				}
			} else {
				// Cerco la cassa edile della provincia di residenza o del domicilio fiscale
				Provincia prov = impresa.getProvinciaResidenzaODomicilioFiscale();
				List<Cassaedile> list = getList(prov);
				// The fallback province may be null, and getList then returns null, which this
				// check skips.
				if(list != null){
					set = ListUtils.merge_collection_to_set(new Collection[]{set, list});
				}
			}
			
		}

		return set;
	}


}
