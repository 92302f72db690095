/*
 * Runs named queries that are declared in the Cayenne mapping and looked up by the string
 * constants below. The four select methods map each result row to an entity type and return a
 * list. The two exec methods bind a caller-supplied parameter map and return an untyped
 * QueryResult. Every method takes the ObjectContext to run in and the class keeps no fields, so
 * one instance can serve any number of contexts.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.AeNaturagiuridica;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.anagrafica.Statoestero;

import java.util.List;
import java.util.Map;

import org.apache.cayenne.ObjectContext;
import org.apache.cayenne.QueryResult;
import org.apache.cayenne.query.MappedExec;
import org.apache.cayenne.query.MappedSelect;

public class _AnagMap {

	/**
	 * These strings must match the query names in the mapping exactly, and the compiler cannot
	 * check that.
	 */
	public static final String RAW_QUERY_CITTADINANZA_QUERYNAME = "RawQueryCittadinanza";
	public static final String ALL_COMUNI_QUERY_QUERYNAME = "AllComuniQuery";
	public static final String ALL_AE_NATURA_GIURIDICA_QUERYNAME = "AllAeNaturaGiuridica";
	public static final String ALL_CITTADINANZE_QUERY_QUERYNAME = "AllCittadinanzeQuery";
	public static final String ALL_PROVINCE_QUERY_QUERYNAME = "AllProvinceQuery";
	public static final String RAW_QUERY_TIPO_IMPRESA_PER_AZIENDA_QUERYNAME = "RawQueryTipoImpresaPerAzienda";

	public List<Comune> performAllComuniQuery(ObjectContext context) {
		// Rows come back as Comune objects registered in the given context, so later edits to them
		// are tracked by that context.
		MappedSelect<Comune> query = MappedSelect.query(ALL_COMUNI_QUERY_QUERYNAME, Comune.class);
		return query.select(context);
	}

	public List<AeNaturagiuridica> performAllAeNaturaGiuridica(ObjectContext context) {
		MappedSelect<AeNaturagiuridica> query = MappedSelect.query(ALL_AE_NATURA_GIURIDICA_QUERYNAME, AeNaturagiuridica.class);
		return query.select(context);
	}

	public List<Statoestero> performAllCittadinanzeQuery(ObjectContext context) {
		MappedSelect<Statoestero> query = MappedSelect.query(ALL_CITTADINANZE_QUERY_QUERYNAME, Statoestero.class);
		return query.select(context);
	}

	public List<Provincia> performAllProvinceQuery(ObjectContext context) {
		MappedSelect<Provincia> query = MappedSelect.query(ALL_PROVINCE_QUERY_QUERYNAME, Provincia.class);
		return query.select(context);
	}


	public QueryResult<?> performRawQueryCittadinanza(ObjectContext context, Map<String, ?> parameters) {
		// params binds the map entries to the raw query's named parameters. execute returns
		// everything the query yields, whether row sets or update counts, so the caller must
		// unpack the QueryResult.
		MappedExec query = MappedExec.query(RAW_QUERY_CITTADINANZA_QUERYNAME).params(parameters);
		return query.execute(context);
	}

	public QueryResult<?> performRawQueryTipoImpresaPerAzienda(ObjectContext context, Map<String, ?> parameters) {
		MappedExec query = MappedExec.query(RAW_QUERY_TIPO_IMPRESA_PER_AZIENDA_QUERYNAME).params(parameters);
		return query.execute(context);
	}

}
