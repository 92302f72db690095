/*
 * Maps rows of INPS_TIPORAPPORTO to objects keyed by a string id. It loads them through raw SQL
 * templates run by CayennePoConnection and classifies each instance by comparing its id with fixed
 * code sets. The static get and getAll return instances. The instance predicates (administrator,
 * internship, sport groups, activity-code requirement) only read getIdinpstiporapporto. For the D1
 * and D4 sport codes the class also supplies a paired relationship type and an extra rate id,
 * which getAliquotaDettaglioAggiuntiva resolves for a given year.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsTiporapporto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsTiporapporto extends _InpsTiporapporto implements IDataObject {
    /**
     * These codes are compared with getIdinpstiporapporto using equals, so they must match the
     * stored id exactly, with the same case and no leading zero.
     */
    public static final String ASSOCIATI_IN_PARTECIPAZIONE = "13";
    public static final String COLLABORATORE_A_PROGETTO = "6";
    public static final String COLLABORAZIONI_OCCASIONALI = "8";
    private static final String TIROCINIO = "TI";
    public static final String COLLABORAZIONI_COORDINATE_E_CONTINUATIVE_PENSIONE = "10";
    public static final String COLLABORAZIONI_COORDINATE_E_CONTINUATIVE_PA = "11";
    public static final String COLLABORAZIONI_COORDINATE_E_CONTINUATIVE = "18";
    public static final String AMMINISTRATORE_1 = "1";
    public static final String AMMINISTRATORE_DI_SOCIETA_1A = "1A";
    public static final String AMMINISTATORE_LOCALI_GEST_SEPARATA_19 = "19";
    public static final String AMMINISTRATORE_E_LEGALE_1E = "1E";
    public static final String AMMINISTRATORE_ENTI_LOCALI_4 = "4";

    /**
     * D1 to D7 are the sport codes: D1 to D3 are checked by isSportivo_Sportivo, D4 to D6 by
     * isSportivo_Amministrativo, and D7 only directly by isSportivo_.
     */
    public static final String D1 = "D1";
    public static final String D2 = "D2";
    public static final String D3 = "D3";
    public static final String D4 = "D4";
    public static final String D5 = "D5";
    public static final String D6 = "D6";
    public static final String D7 = "D7";

    public String toString() {
        return this.getIdinpstiporapporto() + " - " + this.getDescrizione();
    }

    /**
     * With notExpired true, only rows without a DATASCADENZA are returned. With false, every row
     * except id '1' is returned, expired ones included. Both queries sort by id, and the list is
     * whatever performQuery gives back.
     */
    public static List<InpsTiporapporto> getAll(boolean notExpired) {
        List<InpsTiporapporto> list = null;
        String query = null;

        if (notExpired) {
            query = "SELECT * FROM INPS_TIPORAPPORTO WHERE DATASCADENZA IS NULL ORDER BY IDINPSTIPORAPPORTO";
        } else {
            query = "SELECT * FROM INPS_TIPORAPPORTO WHERE IDINPSTIPORAPPORTO NOT IN ('1') ORDER BY IDINPSTIPORAPPORTO";
        }

        SQLTemplate rawSelect = new SQLTemplate(InpsTiporapporto.class, query);
        list = CayennePoConnection.performQuery(rawSelect);

        return list;
    }

    /**
     * Returns the first row whose id matches, or null when the id is null or no row matches. A
     * non-null id must be non-empty, because its first character is read before anything else.
     */
    public static InpsTiporapporto get(String id_tipo_rapp) {
        InpsTiporapporto tipo = null;
        if (id_tipo_rapp != null) {
            char first = id_tipo_rapp.charAt(0);

            // Toglie lo zero iniziale dal codice
            if (first == '0') {
                // Only one zero is removed, so "06" becomes "6" and matches
                // COLLABORATORE_A_PROGETTO, while "006" becomes "06".
                id_tipo_rapp = StringUtils.removeCharAt(id_tipo_rapp, 0);
            }
            // The id is bound with #bind rather than concatenated, so Cayenne passes it as a
            // statement parameter.
            String query = "SELECT * FROM INPS_TIPORAPPORTO WHERE IDINPSTIPORAPPORTO = #bind($id)";
            SQLTemplate selectQuery = new SQLTemplate(InpsTiporapporto.class, query);
            selectQuery.setParameters(Collections.singletonMap("id", id_tipo_rapp));
            List<InpsTiporapporto> list = CayennePoConnection.performQuery(selectQuery);
            if (list != null) {
                if (list.size() > 0) {
                    tipo = list.get(0);
                }
            }
        }
        return tipo;
    }

    public boolean isAssociatoInPartecipaz() {
        boolean b = false;
        if (this.getIdinpstiporapporto().equals(ASSOCIATI_IN_PARTECIPAZIONE)) {
            b = true;
        }
        return b;
    }

    /**
     * True for any of the five administrator codes 1, 1A, 19, 1E and 4, and false for every other
     * id.
     */
    public boolean isAmministratore() {
        boolean b = false;
        String id = this.getIdinpstiporapporto();
        if (id.equals(AMMINISTRATORE_1) || id.equals(AMMINISTRATORE_DI_SOCIETA_1A) || id.equals(AMMINISTATORE_LOCALI_GEST_SEPARATA_19) || id.equals(AMMINISTRATORE_E_LEGALE_1E) || id.equals(AMMINISTRATORE_ENTI_LOCALI_4)) {
            b = true;
        }
        return b;
    }


    /**
     * Compares the id with the private code "TI" and is true only on an exact match.
     */
    public boolean isTirocinio() {

        String idTipoRapporto = this.getIdinpstiporapporto();

        if (idTipoRapporto.equals(TIROCINIO)) //TI
            return true;
        else
            return false;
    }

    /**
     * True for D7 and for every code accepted by the sport and administrative groups, so D1
     * through D7 all qualify.
     */
    public boolean isSportivo_() {
        boolean b = false;
        List<String> list = new ArrayList<String>();

        list.add("D7");

        boolean b1 = StringUtils.in(this.getIdinpstiporapporto(), list);
        return (b1 || this.isSportivo_Sportivo() || this.isSportivo_Amministrativo());
    }

    public boolean isSportivo_Sportivo() {
        boolean b = false;
        List<String> list = new ArrayList<String>();

        list.add("D1");
        list.add("D2");
        list.add("D3");

        b = StringUtils.in(this.getIdinpstiporapporto(), list);
        return b;
    }

    public boolean isSportivo_Amministrativo() {
        boolean b = false;
        List<String> list = new ArrayList<String>();

        list.add("D4");
        list.add("D5");
        list.add("D6");

        b = StringUtils.in(this.getIdinpstiporapporto(), list);
        return b;

    }

    /**
     * The activity code is required for ids 6, 8, 10, 11, 12 and 18, and for every sport code
     * through isSportivo_. For example, "12" qualifies even though it has no named constant, and
     * "D5" qualifies through isSportivo_Amministrativo.
     */
    public boolean isCodAttivitaRequired() {
        boolean b = false;

        List<String> list = new ArrayList<String>();
        list.add("6"); // Collaboratore a progetto
        list.add("8"); // Collaborazioni occasionali
        list.add("10"); // Collaborazioni coordinate e continuative (pensione)
        list.add("11"); // Collaborazioni coordinate e continuative (PA)
        list.add("12");
        list.add("18"); // Collaborazioni coordinate e continuative
        b = StringUtils.in(this.getIdinpstiporapporto(), list);

        return b || this.isSportivo_();
    }

    /**
     * Compares ids while tolerating nulls. Both null gives true. A null own id with a non-null
     * argument gives false. Otherwise String.equals decides, so a null argument against a non-null
     * own id also gives false.
     */
    public boolean is(String id2) {

        String id = this.getIdinpstiporapporto();


        if (id == null && id2 == null) {// Tutti e due null quindi restituisco true
            return true;
        }

        if (id != null)
            return id.equals(id2);// id2 potrebbe essere null
        else
            return false;
    }

    /**
     * D1 pairs with D2 and D4 with D5, and the paired type is loaded through get. The result is
     * null for every other code, or when the paired row is missing. The own id must not be null,
     * because a switch on a null String throws.
     */
    public InpsTiporapporto getUlteriorePerSportivo() {
        InpsTiporapporto tipoRapporto2 = null;
        String idTipoRapportoAggiuntivo = null;
        String key = this.getIdinpstiporapporto();

        switch (key) {

            case D1:
                idTipoRapportoAggiuntivo = D2;
                break;

            case D4:
                idTipoRapportoAggiuntivo = D5;
                break;

            default:
                break;

        }
        if (idTipoRapportoAggiuntivo != null) {
            tipoRapporto2 = InpsTiporapporto.get(idTipoRapportoAggiuntivo);
        }
        return tipoRapporto2;


    }

    /**
     * Looks up the rate detail for the given year using the id from getIdAliquotaAggiuntiuva. For
     * codes other than D1 and D4 that id is null, and the outcome is then whatever
     * InpsAliquotacolldettaglio.get returns for a null id.
     */
    public InpsAliquotacolldettaglio getAliquotaDettaglioAggiuntiva(int anno) {
        InpsAliquotacolldettaglio aliquotaDett = null;
        String idaliquoa = this.getIdAliquotaAggiuntiuva();
        aliquotaDett = InpsAliquotacolldettaglio.get(idaliquoa, anno);
        return aliquotaDett;
    }

    /**
     * D1 and D4 both map to the same rate id "0203S", and every other code gives null.
     */
    private String getIdAliquotaAggiuntiuva() {
        String idaliquoa = null;

        String key = this.getIdinpstiporapporto();

        switch (key) {

            case D1:
                idaliquoa = "0203S";
                break;

            case D4:
                idaliquoa = "0203S";
                break;
            default:
                break;
        }

        return idaliquoa;
    }
}
