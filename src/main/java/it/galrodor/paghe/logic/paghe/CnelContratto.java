/*
 * Reads CNEL_CONTRATTO rows with raw SQL and resolves the mapping between them and InpsContratto
 * codes held in CNELCONTRATTO_INPSCONTRATTO. Static lookups list all contracts, those of one
 * CnelSettore still valid today, or one by id. The getContrattoSenzaVerificaDellaValidita pair and
 * getCodContratto resolve a contract from a Contrattodettaglio by trying one route and then the
 * other. The instance method get picks the mapping row of this contract that applies to a given
 * year and month.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnelContratto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CnelContratto extends _CnelContratto implements IDataObject {

    @Override
    public String toString() {
        String result = getIdcnelcontratto() + " - " + getDescrizione();
        return result;
    }

    /**
     * Returns every row ordered by sector, with no validity filter.
     */
    public static List<CnelContratto> getAll() {
        String query = "SELECT * FROM CNEL_CONTRATTO ORDER BY IDCNELSETTORE";
        SQLTemplate rawSelect = new SQLTemplate(CnelContratto.class, query);
        return CayennePoConnection.performQuery(rawSelect);
    }

    /**
     * Keeps the sector's contracts whose VALIDOAL is null or not before today; the sector id is
     * bound, while today's date goes into the SQL text through dateToFirebird. Returns null for a
     * null sector.
     */
    public static List<CnelContratto> getAll(CnelSettore cnelSettore) {
        List<CnelContratto> list = null;
        if (cnelSettore != null) {
            Date today = DateUtils.getTodayDate();
            String query = "SELECT * FROM CNEL_CONTRATTO WHERE IDCNELSETTORE = #bind($id)";
            query = query + " AND (VALIDOAL IS NULL OR VALIDOAL >= '" + DateUtils.dateToFirebird(today) + "')";
            query = query + " ORDER BY IDCNELCONTRATTO";
            SQLTemplate rawSelect = new SQLTemplate(CnelContratto.class, query);
            rawSelect.setParameters(Collections.singletonMap("id", cnelSettore.getIdcnelsettore()));
            list = CayennePoConnection.performQuery(rawSelect);
        }
        return list;
    }

    /**
     * A null or empty id returns null without querying; otherwise returns the first match or null.
     */
    public static CnelContratto get(final String id) {
        CnelContratto result = null;
        if (StringUtils.isNotEmpty(id)) {
            String query = "SELECT * FROM CNEL_CONTRATTO WHERE IDCNELCONTRATTO = #bind($id)";
            SQLTemplate rawSelect = new SQLTemplate(CnelContratto.class, query);
            rawSelect.setParameters(Collections.singletonMap("id", id));
            List<CnelContratto> contrattoList = CayennePoConnection.performQuery(rawSelect);
            result = ListUtils.getFirst(contrattoList);
        }
        return result;
    }

    /**
     * Tries the InpsContratto mapping first and falls back to the detail's own CnelContratto only
     * when that yields null; dettaglio must not be null.
     */
    public static CnelContratto getContrattoSenzaVerificaDellaValidita(final Contrattodettaglio dettaglio) {
        CnelContratto cnelContratto = null;
        InpsContratto inpsContratto = dettaglio.getToInpsContratto();
        cnelContratto = CnelContratto.getContrattoSenzaVerificaDellaValidita(inpsContratto);
        if (cnelContratto == null) {
            cnelContratto = dettaglio.getToCnelContratto();
        }
        return cnelContratto;
    }

    /**
     * Looks up the mapping for the InpsContratto with year and month both 0 and returns its
     * CnelContratto, or null when inpsContratto is null or no mapping exists.
     */
    public static CnelContratto getContrattoSenzaVerificaDellaValidita(final InpsContratto inpsContratto) {
        CnelContratto cnelContratto = null;
        if (inpsContratto != null) {
            int anno = 0;
            int mese = 0;
            CnelcontrattoInpscontratto cnelContrattoRel = CnelcontrattoInpscontratto.get(inpsContratto, anno, mese);
            if (cnelContrattoRel != null){
                cnelContratto = cnelContrattoRel.getToCnelContratto();
            }
        }
        return cnelContratto;
    }

    /**
     * Uses the reverse order of getContrattoSenzaVerificaDellaValidita: the detail's own
     * CnelContratto id wins, and the InpsContratto mapping with year and month 0 is consulted only
     * when that id is null. Returns null for a null _posSub; the detail must not be null.
     */
    public static String getCodContratto(final Posizionesubordinato _posSub) {
        String idCodContratto = null;
        int anno = 0;
        int mese = 0;
        if (_posSub != null) {
            Contrattodettaglio dettaglio = _posSub.getToContrattodettaglio();
            InpsContratto inpsContratto = dettaglio.getToInpsContratto();
            CnelContratto cnelContratto = dettaglio.getToCnelContratto();
            if (cnelContratto != null){
                idCodContratto = cnelContratto.getIdcnelcontratto();
            }
            if (idCodContratto == null){
                CnelcontrattoInpscontratto cnelContrattoRel = CnelcontrattoInpscontratto.get(inpsContratto, anno, mese);
                if (cnelContrattoRel != null){
                    idCodContratto = cnelContrattoRel.getIdcnelcontratto();
                }
            }
            anno = _posSub.getAnnoriferimento();
            mese = _posSub.getMeseriferimento().shortValue();
        }
        return idCodContratto;
    }

    /**
     * Reads this contract's mapping rows in VALIDOAL DESC order and returns the first one that
     * either has no VALIDOAL or satisfies isActive(anno, mese), or null when none does. For
     * example, if the first row has an end date and isActive is false for the period, the loop
     * moves on, and a later row with no end date is returned.
     */
    public CnelcontrattoInpscontratto get(int anno, int mese) {
        CnelcontrattoInpscontratto result = null;
        String idCnelContratto = this.getIdcnelcontratto();
        String query = "SELECT * FROM CNELCONTRATTO_INPSCONTRATTO WHERE IDCNELCONTRATTO = #bind($id)";
        query = query + " ORDER BY VALIDOAL DESC";
        SQLTemplate rawSelect = new SQLTemplate(CnelcontrattoInpscontratto.class, query);
        rawSelect.setParameters(Collections.singletonMap("id", idCnelContratto));
        List<CnelcontrattoInpscontratto> contrattoList = CayennePoConnection.performQuery(rawSelect);
        if (ListUtils.isNotEmpty(contrattoList)){
            // Restituisce la prima relazione senza scadenza o attiva nel periodo indicato
            for (CnelcontrattoInpscontratto contratto : contrattoList) {
                Date dataScad = contratto.getValidoal();
                // A row with no end date is accepted without calling isActive.
                if (dataScad == null){
                    result = contratto;
                } else if (contratto.isActive(anno, mese)){
                    result = contratto;
                }
                // Stops at the first accepted row, so earlier rows in the VALIDOAL DESC order take
                // precedence.
                if (result != null){
                    break;
                }
            }
        }
        return result;
    }

}
