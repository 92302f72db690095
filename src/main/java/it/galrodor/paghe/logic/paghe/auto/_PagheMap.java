/*
 * Runs named queries stored in the Cayenne mapping, each returning a typed list of one Inps
 * entity. Each QUERYNAME constant holds the name under which a query is declared in that mapping.
 * The matching perform method wraps that name in a MappedSelect together with the result class and
 * runs it in the caller's ObjectContext. The class keeps no state, so any instance can serve any
 * context and the methods can be called in any order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.InpsAliquotaarea;
import it.galrodor.paghe.logic.paghe.InpsAliquotatipolavoratore;
import it.galrodor.paghe.logic.paghe.InpsAltreass;
import it.galrodor.paghe.logic.paghe.InpsAttivita;
import it.galrodor.paghe.logic.paghe.InpsCalamita;
import it.galrodor.paghe.logic.paghe.InpsCertificazione;
import it.galrodor.paghe.logic.paghe.InpsClasseanf;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.paghe.logic.paghe.InpsTipoagevolazione;
import it.galrodor.paghe.logic.paghe.InpsTipoanf;
import it.galrodor.paghe.logic.paghe.InpsTipoassunzione;
import it.galrodor.paghe.logic.paghe.InpsTipocessazione;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.InpsTipocopertura;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;

import java.util.List;

import org.apache.cayenne.ObjectContext;
import org.apache.cayenne.query.MappedSelect;

/**
 * Has methods but no fields, so one shared instance is enough. How concurrent calls behave depends
 * on each ObjectContext passed in.
 */
public class _PagheMap  {

    /**
     * Each string must match a query name in the mapping exactly, including case. Renaming a query
     * there without updating the constant leaves MappedSelect unable to find it when the method
     * runs.
     */
    public static final String ALL_TIPO_CONTRIBUZIONE_QUERY_QUERYNAME = "AllTipoContribuzioneQuery";
    public static final String ALL_INPS_CLASSE_ANF_QUERY_QUERYNAME = "AllInpsClasseAnfQuery";
    public static final String ALL_COD_CERTIFICAZIONI_QUERY_QUERYNAME = "AllCodCertificazioniQuery";
    public static final String ALL_INPS_ALIQUOTA_AREA_QUERY_QUERYNAME = "AllInpsAliquotaAreaQuery";
    /**
     * For the numbered queries the digit and QUERY are joined without an underscore, so the
     * constant is ALL_QUALIFICA1QUERY_QUERYNAME, not ALL_QUALIFICA1_QUERY_QUERYNAME.
     */
    public static final String ALL_QUALIFICA1QUERY_QUERYNAME = "AllQualifica1Query";
    public static final String ALL_QUALIFICA3QUERY_QUERYNAME = "AllQualifica3Query";
    public static final String ALL_COD_CALAMITA_QUERY_QUERYNAME = "AllCodCalamitaQuery";
    public static final String ALL_INPS_ALIQUOTA_TIPO_LAVORATORE_QUERY_QUERYNAME = "AllInpsAliquotaTipoLavoratoreQuery";
    public static final String ALL_TIPO_AGEVOLAZIONE_QUERY_QUERYNAME = "AllTipoAgevolazioneQuery";
    public static final String ALL_TIPO_CESSAZIONE_QUERY_QUERYNAME = "AllTipoCessazioneQuery";
    public static final String ALL_COD_ATTIVITA_QUERY_QUERYNAME = "AllCodAttivitaQuery";
    public static final String ALL_INPS_ANF_QUERY_QUERYNAME = "AllInpsAnfQuery";
    public static final String ALL_TIPO_ASSUNZIONE_QUERY_QUERYNAME = "AllTipoAssunzioneQuery";
    public static final String ALL_TIPO_RAPPORTO_QUERY_QUERYNAME = "AllTipoRapportoQuery";
    public static final String ALL_COD_EVENTO_QUERY_QUERYNAME = "AllCodEventoQuery";
    public static final String ALL_SETTORI_QUERY_QUERYNAME = "AllSettoriQuery";
    public static final String ALL_ALTRE_ASS_QUERY_QUERYNAME = "AllAltreAssQuery";
    public static final String ALL_QUALIFICA2QUERY_QUERYNAME = "AllQualifica2Query";
    public static final String ALL_TIPO_COPERTURA_QUERY_QUERYNAME = "AllTipoCoperturaQuery";

    /**
     * Builds a new MappedSelect on every call instead of caching one, then runs it in the given
     * context. The InpsTipocontribuzione objects returned belong to that context, so edits to them
     * are committed when that context commits.
     */
    public  List<InpsTipocontribuzione> performAllTipoContribuzioneQuery(ObjectContext context) {
        MappedSelect<InpsTipocontribuzione> query = MappedSelect.query(ALL_TIPO_CONTRIBUZIONE_QUERY_QUERYNAME, InpsTipocontribuzione.class);
        return query.select(context);
    }

    /**
     * The class passed to MappedSelect.query fixes the element type only for the compiler. The
     * query stored under AllInpsClasseAnfQuery must itself fetch InpsClasseanf objects, or a
     * ClassCastException can surface where callers read the elements.
     */
    public  List<InpsClasseanf> performAllInpsClasseAnfQuery(ObjectContext context) {
        MappedSelect<InpsClasseanf> query = MappedSelect.query(ALL_INPS_CLASSE_ANF_QUERY_QUERYNAME, InpsClasseanf.class);
        return query.select(context);
    }

    public  List<InpsCertificazione> performAllCodCertificazioniQuery(ObjectContext context) {
        MappedSelect<InpsCertificazione> query = MappedSelect.query(ALL_COD_CERTIFICAZIONI_QUERY_QUERYNAME, InpsCertificazione.class);
        return query.select(context);
    }

    public  List<InpsAliquotaarea> performAllInpsAliquotaAreaQuery(ObjectContext context) {
        MappedSelect<InpsAliquotaarea> query = MappedSelect.query(ALL_INPS_ALIQUOTA_AREA_QUERY_QUERYNAME, InpsAliquotaarea.class);
        return query.select(context);
    }

    public  List<InpsQualifica1> performAllQualifica1Query(ObjectContext context) {
        MappedSelect<InpsQualifica1> query = MappedSelect.query(ALL_QUALIFICA1QUERY_QUERYNAME, InpsQualifica1.class);
        return query.select(context);
    }

    public  List<InpsQualifica3> performAllQualifica3Query(ObjectContext context) {
        MappedSelect<InpsQualifica3> query = MappedSelect.query(ALL_QUALIFICA3QUERY_QUERYNAME, InpsQualifica3.class);
        return query.select(context);
    }

    public  List<InpsCalamita> performAllCodCalamitaQuery(ObjectContext context) {
        MappedSelect<InpsCalamita> query = MappedSelect.query(ALL_COD_CALAMITA_QUERY_QUERYNAME, InpsCalamita.class);
        return query.select(context);
    }

    public  List<InpsAliquotatipolavoratore> performAllInpsAliquotaTipoLavoratoreQuery(ObjectContext context) {
        MappedSelect<InpsAliquotatipolavoratore> query = MappedSelect.query(ALL_INPS_ALIQUOTA_TIPO_LAVORATORE_QUERY_QUERYNAME, InpsAliquotatipolavoratore.class);
        return query.select(context);
    }

    public  List<InpsTipoagevolazione> performAllTipoAgevolazioneQuery(ObjectContext context) {
        MappedSelect<InpsTipoagevolazione> query = MappedSelect.query(ALL_TIPO_AGEVOLAZIONE_QUERY_QUERYNAME, InpsTipoagevolazione.class);
        return query.select(context);
    }

    public  List<InpsTipocessazione> performAllTipoCessazioneQuery(ObjectContext context) {
        MappedSelect<InpsTipocessazione> query = MappedSelect.query(ALL_TIPO_CESSAZIONE_QUERY_QUERYNAME, InpsTipocessazione.class);
        return query.select(context);
    }

    public  List<InpsAttivita> performAllCodAttivitaQuery(ObjectContext context) {
        MappedSelect<InpsAttivita> query = MappedSelect.query(ALL_COD_ATTIVITA_QUERY_QUERYNAME, InpsAttivita.class);
        return query.select(context);
    }

    /**
     * The names do not pair up as expected: this method returns InpsTipoanf, while InpsClasseanf
     * comes from performAllInpsClasseAnfQuery. Choose the method by its return type.
     */
    public  List<InpsTipoanf> performAllInpsAnfQuery(ObjectContext context) {
        MappedSelect<InpsTipoanf> query = MappedSelect.query(ALL_INPS_ANF_QUERY_QUERYNAME, InpsTipoanf.class);
        return query.select(context);
    }

    public  List<InpsTipoassunzione> performAllTipoAssunzioneQuery(ObjectContext context) {
        MappedSelect<InpsTipoassunzione> query = MappedSelect.query(ALL_TIPO_ASSUNZIONE_QUERY_QUERYNAME, InpsTipoassunzione.class);
        return query.select(context);
    }

    public  List<InpsTiporapporto> performAllTipoRapportoQuery(ObjectContext context) {
        MappedSelect<InpsTiporapporto> query = MappedSelect.query(ALL_TIPO_RAPPORTO_QUERY_QUERYNAME, InpsTiporapporto.class);
        return query.select(context);
    }

    /**
     * The query name says CodEvento but the result class is InpsEvento. The constant and the class
     * must change together if either is renamed.
     */
    public  List<InpsEvento> performAllCodEventoQuery(ObjectContext context) {
        MappedSelect<InpsEvento> query = MappedSelect.query(ALL_COD_EVENTO_QUERY_QUERYNAME, InpsEvento.class);
        return query.select(context);
    }

    public  List<InpsSettore> performAllSettoriQuery(ObjectContext context) {
        MappedSelect<InpsSettore> query = MappedSelect.query(ALL_SETTORI_QUERY_QUERYNAME, InpsSettore.class);
        return query.select(context);
    }

    public  List<InpsAltreass> performAllAltreAssQuery(ObjectContext context) {
        MappedSelect<InpsAltreass> query = MappedSelect.query(ALL_ALTRE_ASS_QUERY_QUERYNAME, InpsAltreass.class);
        return query.select(context);
    }

    public  List<InpsQualifica2> performAllQualifica2Query(ObjectContext context) {
        MappedSelect<InpsQualifica2> query = MappedSelect.query(ALL_QUALIFICA2QUERY_QUERYNAME, InpsQualifica2.class);
        return query.select(context);
    }

    /**
     * Adding a query follows the same pattern: a QUERYNAME constant plus a method that pairs it
     * with its result class, as ALL_TIPO_COPERTURA_QUERY_QUERYNAME is paired with
     * InpsTipocopertura here.
     */
    public  List<InpsTipocopertura> performAllTipoCoperturaQuery(ObjectContext context) {
        MappedSelect<InpsTipocopertura> query = MappedSelect.query(ALL_TIPO_COPERTURA_QUERY_QUERYNAME, InpsTipocopertura.class);
        return query.select(context);
    }

}
