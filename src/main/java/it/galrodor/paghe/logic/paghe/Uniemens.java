/*
 * Uniemens is a persistent entity bound one-to-one to a Dichiarazione row, which supplies its
 * month, year, author and dates, and it links to imprese and worker positions through
 * UniemensImpresa and UniemensPosizione rows. The static finders build SQL text joining UNIEMENS
 * with DICHIARAZIONE (and sometimes UNIEMENS_IMPRESA) and run it through CayennePoConnection,
 * while create and delete keep the Uniemens and its Dichiarazione paired and commit. Instance
 * readers come in two kinds: some query the link tables (getImprese, getPosizioniSub), others walk
 * the in-memory relationship arrays into maps keyed by matricola or by impresa, which the position
 * getters and the remove methods then filter. Every competence, titolare and date getter goes
 * through getToDichiarazione, so the relationship must be set before they are used.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.IstatProfessione;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.SedeimpresaCodinpslav;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.auto._Uniemens;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.cayenne.query.SQLTemplate;

public class Uniemens extends _Uniemens implements IDataObject {

    public Uniemens()  {
    }

    @Override
    public String toString() {
        // Builds "month name, year - tipo - imprese csv"; when there are no imprese getCsvImprese
        // gives an empty string, so the text then ends with " - ".
        String text = getStrMeseCompetenza() + " " + getAnnoCompetenza();
        text += " - " + getTipoUniemens();
        text += " - " + getCsvImprese();
        return text;
    }

    /**
     * Returns null, not an empty list, when any argument is null; otherwise it keeps only
     * declarations of the Uniemens type written by this titolare for the given year and month,
     * with the values concatenated into the SQL text.
     */
    public static List<Uniemens> getList(Titolaredati tit, Short mese, Integer anno) {
        List<Uniemens> list = null;
        if(tit!=null && mese!=null && anno!=null) {
            Integer idAutore = tit.getIdtitolaredati();
            String query = "SELECT UNIEMENS.* FROM DICHIARAZIONE, UNIEMENS WHERE DICHIARAZIONE.IDDICHIARAZIONE = UNIEMENS.IDDICHIARAZIONE "
                    + " AND DICHIARAZIONE.IDTIPODICHIARAZIONE = " + Tipodichiarazione.TIPO_UNIEMENS + " AND DICHIARAZIONE.IDAUTORE= " + idAutore;
            query += " AND DICHIARAZIONE.ANNO = " + anno + " AND DICHIARAZIONE.MESE = " + mese;
            SQLTemplate selectQuery = new SQLTemplate(Uniemens.class, query);
            list = CayennePoConnection.performQuery(selectQuery);
        }
        return list;
    }

    /**
     * Creates the Dichiarazione first so that both the relationship and its IDDICHIARAZIONE value
     * can be copied onto the new Uniemens, then commits once for both; returns null if any
     * argument is null.
     */
    public static Uniemens create(Titolaredati tit, Short mese, Integer anno) {
        Uniemens uniemens = null;
        if(mese!=null && anno!=null && tit!=null) {
            Integer idtipo = Tipodichiarazione.TIPO_UNIEMENS;
            Dichiarazione dic = Dichiarazione.create(tit, idtipo);
            dic.setAnno(anno);
            dic.setMese(mese);
            Integer idDich = dic.getIddichiarazione();
            uniemens = CayennePoConnection.getDataContext().newObject(Uniemens.class);
            uniemens.setToDichiarazione(dic);
            uniemens.setIddichiarazione(idDich);
            CayennePoConnection.myCommit(0);
        }
        return uniemens;
    }

    /**
     * Same join and type filter as the month-specific overload but with no year or month
     * condition, so it returns every Uniemens of the titolare; null when tit is null.
     */
    public static List<Uniemens> getList(Titolaredati tit) {
        List<Uniemens> list = null;
        if(tit!=null) {
            Integer idAutore = tit.getIdtitolaredati();
            String query = "SELECT UNIEMENS.* FROM DICHIARAZIONE, UNIEMENS WHERE DICHIARAZIONE.IDDICHIARAZIONE = UNIEMENS.IDDICHIARAZIONE " +
                    "AND DICHIARAZIONE.IDTIPODICHIARAZIONE = " + Tipodichiarazione.TIPO_UNIEMENS + " AND DICHIARAZIONE.IDAUTORE = " + idAutore;
            SQLTemplate selectQuery = new SQLTemplate(Uniemens.class, query);
            list = CayennePoConnection.performQuery(selectQuery);
        }
        return list;
    }

    /**
     * Joining UNIEMENS_IMPRESA yields one row for each matching link row and does not filter on
     * the author, so any titolare's Uniemens that contains the impresa is returned.
     */
    public static List<Uniemens> getList(Impresa impresa) {
        List<Uniemens> list = null;
        if(impresa!=null) {
            Integer idImpresa = impresa.getIdimpresa();
            String query = "SELECT UNIEMENS.* FROM DICHIARAZIONE, UNIEMENS, UNIEMENS_IMPRESA WHERE DICHIARAZIONE.IDDICHIARAZIONE = UNIEMENS.IDDICHIARAZIONE " +
                    "AND UNIEMENS.IDDICHIARAZIONE = UNIEMENS_IMPRESA.IDDICHIARAZIONE " +
                    "AND DICHIARAZIONE.IDTIPODICHIARAZIONE = " + Tipodichiarazione.TIPO_UNIEMENS + " AND UNIEMENS_IMPRESA.IDIMPRESA = " + idImpresa;
            SQLTemplate selectQuery = new SQLTemplate(Uniemens.class, query);
            list = CayennePoConnection.performQuery(selectQuery);
        }
        return list;
    }

    /**
     * Order matters: the impresa and posizione link rows are removed first, then the Uniemens
     * itself is deleted and committed, and only afterwards its Dichiarazione, whose reference is
     * read up front because it is reached through the Uniemens.
     */
    public static void delete(Uniemens uniemens) {
        if(uniemens!=null) {
            if (uniemens.canDelete()) {
                Dichiarazione dich = uniemens.getToDichiarazione();
                UniemensImpresa.delete(uniemens);
                UniemensPosizione.delete(uniemens);
                CayennePoConnection.getDataContext().deleteObject(uniemens);
                CayennePoConnection.myCommit(0);
                Dichiarazione.delete(dich);
            }
        }
    }

    /**
     * Returns true, so every non-null Uniemens passed to delete goes through the full removal.
     */
    private boolean canDelete() {
        // TODO: struttura la lista di controlli che devono restituire true per potere cancellare.
        return true;
    }

    public static List<Uniemens> getList(Titolaredati tit, Impresa impresa, int mese, int anno) {
        // The EXISTS clause keeps only Uniemens with at least one UNIEMENS_IMPRESA row, restricted
        // to the given impresa when it is non-null; no declaration-type condition is added, so the
        // join with UNIEMENS alone limits the rows.
        String query = "SELECT UNIEMENS.* FROM UNIEMENS, DICHIARAZIONE WHERE UNIEMENS.IDDICHIARAZIONE = DICHIARAZIONE.IDDICHIARAZIONE AND EXISTS (SELECT 1 FROM UNIEMENS_IMPRESA WHERE UNIEMENS_IMPRESA.IDDICHIARAZIONE = DICHIARAZIONE.IDDICHIARAZIONE";
        if(impresa!=null) {
            query += " AND UNIEMENS_IMPRESA.IDIMPRESA = " + impresa.getIdimpresa();
        }
        // Closes the EXISTS subquery, so the impresa condition has to be appended before this
        // point and the month, year and author conditions after it.
        query += ")";
        // A month of zero or less drops the month filter; for example mese 0 returns every
        // matching Uniemens of the year, while the year condition is always applied.
        if(mese>0) {
            query += " AND DICHIARAZIONE.MESE = " + mese;
        }
        query += " AND DICHIARAZIONE.ANNO = " + anno;
        // With a titolare, declarations without an author are also accepted; results come newest
        // first by creation date.
        if(tit!=null) {
            Integer idTitolare = tit.getIdtitolaredati();
            query += " AND (DICHIARAZIONE.IDAUTORE = " + idTitolare + " OR DICHIARAZIONE.IDAUTORE IS NULL)";
        }
        query += " ORDER BY DICHIARAZIONE.DATACREAZIONE DESC";
        SQLTemplate selectQuery = new SQLTemplate(Uniemens.class, query);
        return CayennePoConnection.performQuery(selectQuery);

    }

    /**
     * Same as the impresa overload without the EXISTS condition, so Uniemens with no linked
     * imprese are included too.
     */
    public static List<Uniemens> getList(Titolaredati tit,  int mese, int anno) {
        String query = "SELECT UNIEMENS.* FROM UNIEMENS, DICHIARAZIONE WHERE UNIEMENS.IDDICHIARAZIONE = DICHIARAZIONE.IDDICHIARAZIONE";
        if(mese>0) {
            query += " AND DICHIARAZIONE.MESE = " + mese;
        }
        query += " AND DICHIARAZIONE.ANNO = " + anno;
        if(tit!=null) {
            Integer idTitolare = tit.getIdtitolaredati();
            query += " AND (DICHIARAZIONE.IDAUTORE = " + idTitolare + " OR DICHIARAZIONE.IDAUTORE IS NULL)";
        }
        query += " ORDER BY DICHIARAZIONE.DATACREAZIONE DESC";
        SQLTemplate selectQuery = new SQLTemplate(Uniemens.class, query);
        return CayennePoConnection.performQuery(selectQuery);
    }

    /**
     * Competence month and year come from the linked Dichiarazione, which getDate, isValido and
     * toString all rely on.
     */
    public int getMeseCompetenza(){
        return getToDichiarazione().getMeseCompetenza();
    }

    public int getAnnoCompetenza() {
        return getToDichiarazione().getAnnoCompetenza();
    }

    public String getStrMeseCompetenza(){
        // Turns the competence month number into its Italian name for display.
        return ItalianBusinessCalendar.month2StringIt(getMeseCompetenza());
    }

    /**
     * Empty string when getImprese returns null or an empty list; otherwise the imprese are joined
     * by StringUtils.list2Csv.
     */
    public String getCsvImprese(){
        String csv = "";
        List<Impresa> imprese = getImprese();
        if(ListUtils.isNotEmpty(imprese)) {
            // FIXME: usare il metodo Identifiable.toListOfUniqueID() o Identifiable.toListOfKeyFieldValues()
            csv = StringUtils.list2Csv(imprese);
        }
        return csv;
    }

    public String getStrDatacreazione(){
        return DateUtils.date2String(getToDichiarazione().getDatacreazione());
    }

    /**
     * Queries the link rows of this Uniemens filtered by INPS matricola and keeps only positions
     * flagged isSub; returns null when no rows match and an empty list when rows exist but none is
     * subordinate.
     */
    public List<Posizionesubordinato> _getPosizioniSub(String matricolainps) {
        List<Posizionesubordinato> listPosSub = null;
        List<UniemensPosizione> list = UniemensPosizione.getList(this, matricolainps);
        if(ListUtils.isNotEmpty(list)) {
            listPosSub = new ArrayList<Posizionesubordinato>();
            for(UniemensPosizione uniemensPos : list) {
                Posizionelavoratore posLav = uniemensPos.getToPosizioneLAvoratore();
                if(posLav.isSub()) {
                    listPosSub.add(posLav.getToPosizionesubordinato());
                }
            }
        }
        return listPosSub;
    }

    // FIXME: impostare in ritorno un SET se è vero che la lista restituita dal select non puù contenere elementi duplicati
    public List<Posizionesubordinato> getPosizioniSub() {
        // Query-based variant without the matricola filter: null when no link rows exist,
        // otherwise the subordinate positions in query order, duplicates included.
        List<Posizionesubordinato> listPosSub = null;
        List<UniemensPosizione> list = UniemensPosizione.getList(this);
        if(ListUtils.isNotEmpty(list)) {
            listPosSub = new ArrayList<Posizionesubordinato>();
            for(UniemensPosizione uniemensPos : list) {
                Posizionelavoratore posLav = uniemensPos.getToPosizioneLAvoratore();
                if(posLav.isSub()) {
                    listPosSub.add(posLav.getToPosizionesubordinato());
                }
            }
        }
        return listPosSub;
    }

    // FIXME: impostare in ritorno un SET se è vero che la lista restituita dal select non puù contenere elementi duplicati
    public List<Posizioneparasubordinato> _getPosizioniPara() {
        // Reads the same UniemensPosizione list as getPosizioniSub but keeps the isPara positions,
        // so one table serves both kinds of worker distinguished by the flag on
        // Posizionelavoratore.
        List<Posizioneparasubordinato> listPosPara = null;
        List<UniemensPosizione> list = UniemensPosizione.getList(this);
        if(ListUtils.isNotEmpty(list)) {
            listPosPara = new ArrayList<Posizioneparasubordinato>();
            for(UniemensPosizione uniemens_pos : list) {
                Posizionelavoratore posLav = uniemens_pos.getToPosizioneLAvoratore();
                if(posLav.isPara()) {
                    listPosPara.add(posLav.getToPosizioneparasubordinato());
                }
            }
        }
        return listPosPara;
    }

    // FIXME: impostare in ritorno un SET se è vero che la lista restituita dal select non puù contenere elementi duplicati
    public List<Impresa> getImprese() {
        // Maps each UniemensImpresa row to its Impresa through getToImpresa_2; null when no rows
        // exist, and rows naming the same impresa twice give it twice.
        List<Impresa> listImprese = null;
        List<UniemensImpresa> list= UniemensImpresa.getAll(this);
        if(ListUtils.isNotEmpty(list)) {
            listImprese = new ArrayList<Impresa>();
            for(UniemensImpresa uniemensImp : list) {
                listImprese.add(uniemensImp.getToImpresa_2());
            }
        }
        return listImprese;
    }

    public static int deleteAll(Impresa impresa) {
        // Both deleteAll overloads look up the matching Uniemens and hand the list to deleteList.
        return deleteList(getList(impresa));
    }

    public static int deleteAll(Titolaredati titolare) {
        return deleteList(getList(titolare));
    }

    /**
     * Each delete commits on its own; n counts every element passed to delete, and the value
     * returned by the final myCommit(0, n) becomes the result, e.g. three elements give n = 3
     * before that call; null or empty input returns 0.
     */
    public static int deleteList(List<Uniemens> list) {
        int n = 0;
        if(ListUtils.isNotEmpty(list)) {
           for(Uniemens uniemens: list) {
               delete(uniemens);
               n++;
           }
           n = CayennePoConnection.myCommit(0, n);
        }
        return n;
    }

    /**
     * The titolare lives on the Dichiarazione; the setter changes it there and does not commit.
     */
    public Titolaredati getTitolaredati(){
        return getToDichiarazione().getToTitolaredati();
    }

    public void setTitolaredati(Titolaredati t){
        getToDichiarazione().setToTitolaredati(t);
    }

    /**
     * Counts the in-memory relationship array, unlike getImprese which runs a query, so the two
     * may disagree until changes are stored or fetched.
     */
    public int countImprese() {
        return ListUtils.getSize(getUniemensImpresaArray());
    }

    /**
     * Removes all impresa and posizione links of this Uniemens, stamps today's date as the
     * declaration's last modification and commits once for all three steps.
     */
    public void clearDbEntities() {
        UniemensImpresa.clear(this);
        UniemensPosizione.clear(this);
        Date today = DateUtils.getTodayDate();
        getToDichiarazione().setUltimamodifica(today);
        CayennePoConnection.myCommit(0);
    }

    /**
     * The list and single-impresa forms both delegate to UniemensImpresa.add with this Uniemens as
     * owner.
     */
    public void addImprese(List<Impresa> imprese) {
        UniemensImpresa.add(this, imprese);
    }

    public void addPosPara(List<Posizioneparasubordinato> posizioniParasub) {
        // FIXME: UN METODO CHE MODIFICHI DIRETTAMENTE L'OGGETTO ANCHE SE ESISTE SOLO IN RAM
        UniemensPosizione.addListPara(this, posizioniParasub);
    }

    public void addPosSub(List<Posizionesubordinato> posizioniSub) {
        // FIXME: UN METODO CHE MODIFICHI DIRETTAMENTE L'OGGETTO ANCHE SE ESISTE SOLO IN RAM
        UniemensPosizione.addListSub(this, posizioniSub);
    }

    public void addImpresa(Impresa impresa) {
        UniemensImpresa.add(this, impresa);
    }

    /**
     * Falls back to the "CP" tipo when none is set; the fallback is returned only and never
     * written onto the entity.
     */
    public Tipouniemens getTipoUniemens() {
        Tipouniemens tipoComp =  getToTipoUniemens();
        if(tipoComp == null){
            tipoComp = Tipouniemens.get("CP");
        }
        return tipoComp;
    }

    /**
     * Returns an empty set for a null impresa, but for an impresa with no para positions the map
     * lookup returns null.
     */
    public Set<Posizioneparasubordinato> getPosizioniParaFromPojo(Impresa impresa) {
        LinkedHashSet<Posizioneparasubordinato> result = new LinkedHashSet<Posizioneparasubordinato>();
        if(impresa != null){
            Map<Impresa, LinkedHashSet<Posizioneparasubordinato>> mapPosPara = __getMapPosPara();
            result = mapPosPara.get(impresa);
        }
        return result;
    }

    /**
     * The map is rebuilt on each call from the relationship arrays, and an unknown matricola gives
     * null.
     */
    public Set<Posizionesubordinato> getPosizioniSub(String matricola) {
        Map<String, LinkedHashSet<Posizionesubordinato>> mapPosSub = __getMapPosSub();
        return mapPosSub.get(matricola);
    }

    /**
     * Walks every UniemensImpresa link and its para positions, grouping them per impresa;
     * LinkedHashSet keeps first-seen order and drops repeats, and re-putting an existing set
     * leaves the map unchanged, while lookups depend on Impresa equality.
     */
    private Map<Impresa, LinkedHashSet<Posizioneparasubordinato>> __getMapPosPara() {
        Map<Impresa, LinkedHashSet<Posizioneparasubordinato>> mapPosPara  = null;
        mapPosPara = new HashMap<Impresa, LinkedHashSet<Posizioneparasubordinato>>();
        List<UniemensImpresa> uniemensImpresaList = getUniemensImpresaArray();
        if(ListUtils.isNotEmpty(uniemensImpresaList)) {
            for (UniemensImpresa uniemensImpresa :  uniemensImpresaList) {
                Impresa impresa = uniemensImpresa.getToImpresa_2();
                List<UniemensPosizione> uniemensPosList = uniemensImpresa.getUniemensPosizioneParaArray();
                if(ListUtils.isNotEmpty(uniemensPosList)) {
                    for (UniemensPosizione uniemensPos : uniemensPosList) {
                        Posizioneparasubordinato posPara = uniemensPos.getToPosPara();
                        LinkedHashSet<Posizioneparasubordinato> set = mapPosPara.get(impresa);
                        if (set == null) {
                            set = new LinkedHashSet<Posizioneparasubordinato>();
                            set.add(posPara);
                        } else {
                            if(!set.contains(posPara)) {
                                set.add(posPara);
                            }
                        }
                        mapPosPara.put(impresa, set);
                    }
                }
            }
        }
        return mapPosPara;
    }

    /**
     * Groups subordinate positions by their company matricola rather than by impresa, so positions
     * of different imprese sharing a matricola land in the same set; a null matricola becomes a
     * valid HashMap key.
     */
    private Map<String, LinkedHashSet<Posizionesubordinato>> __getMapPosSub() {
        Map<String, LinkedHashSet<Posizionesubordinato>> mapPosSub = new HashMap<String, LinkedHashSet<Posizionesubordinato>>();
        List<UniemensImpresa> uniemensImpresaList = getUniemensImpresaArray();
        if(ListUtils.isNotEmpty(uniemensImpresaList)) {
            for (UniemensImpresa uniemensImpresa : uniemensImpresaList) {
                List<UniemensPosizione> uniemensPosList = uniemensImpresa.getUniemensPosizioneSubArray();
                if(ListUtils.isNotEmpty(uniemensPosList)) {
                    for (UniemensPosizione uniemensPos : uniemensPosList) {
                        Posizionesubordinato posSub = uniemensPos.getToPosSub();
                        String matricola = posSub.getMatricolaAziendale();
                        LinkedHashSet<Posizionesubordinato> set = mapPosSub.get(matricola);
                        if (set == null) {
                            set = new LinkedHashSet<Posizionesubordinato>();
                            set.add(posSub);
                        } else {
                            if(!set.contains(posSub)){
                                set.add(posSub);
                            }
                        }
                        mapPosSub.put(matricola, set);
                    }
                }
            }
        }
        return mapPosSub;
    }

    public Date getDate() {
        // Uses the last day of the competence month so that month comparisons ignore the day.
        return DateUtils.getDataFineMese(getMeseCompetenza(), getAnnoCompetenza());
    }

    /**
     * Both sides are ends of months, so the result is true when the starting month is on or before
     * the competence month; with competence month 5, meseDal 3 of the same year gives true and
     * meseDal 7 gives false.
     */
    public boolean isValido(int meseDal, int annoDal) {
        boolean valido = false;
        Date competenza = getDate();
        Date dal = DateUtils.getDataFineMese(meseDal, annoDal);
        if(dal.compareTo(competenza)<=0){
            valido = true;
        }
        return valido;
    }

    /**
     * Returns the IstatProfessione id of the position's worker, or null when no profession is
     * recorded.
     */
    public String getQualificaProf(Posizionesubordinato posSub){
        String idProf = null;
        IstatProfessione prof = posSub.getToLavoratore().getToIstatProfessione();
        if(prof!=null){
            idProf = prof.getIdprofessione();
        }
        return idProf;
    }

    /**
     * Computes and saves one Denunciaaziendale per matricola registered for the impresa, all tied
     * to this Uniemens; an exception on one matricola stops the loop before later ones are
     * processed.
     */
    public void calcDa(Impresa impresa) throws GalrodorException {
        Set<String> matricole = SedeimpresaCodinpslav.getListMatricole(impresa);
        if(ListUtils.isNotEmpty(matricole)) {
           for(String matricola : matricole) {
               Denunciaaziendale.calcAndSave(impresa, matricola, this);
           }
        }
     }

    public BigDecimal getDivisore(Posizionesubordinato posSub) {
        // The divisor is the hourly value of the position's contract coefficient.
        return posSub.getToContrattocoefficiente().getOrario();
    }

    /**
     * Selects the matricole belonging to the impresa and unions their position sets into a
     * HashSet, losing insertion order; a null impresa gives an empty set.
     */
    public Set<Posizionesubordinato> getPosizioniSubFromPojo(Impresa impresa) {
        Set<Posizionesubordinato> set = new HashSet<Posizionesubordinato>();
        if(impresa != null) {
            Map<String, LinkedHashSet<Posizionesubordinato>> mapPosSub = __getMapPosSub();
            Set<String> matricole = getMatricoleFromPosSub(mapPosSub, impresa);
            if(ListUtils.isNotEmpty(matricole)) {
                for(String matricola : matricole) {
                   Set<Posizionesubordinato> posizioni = mapPosSub.get(matricola);
                   if(ListUtils.isNotEmpty(posizioni)) {
                       set.addAll(posizioni);
                   }
                }
            }
        }
        return set;
    }

    public Set<String> getMatricoleFromPosSub(Impresa impresa) {
        Map<String, LinkedHashSet<Posizionesubordinato>> mapPosizioniSub = __getMapPosSub();
        return getMatricoleFromPosSub(mapPosizioniSub, impresa);
    }

    /**
     * Null matricola keys are skipped, and only the first position of each set (insertion order)
     * is checked: the whole matricola is assigned to the impresa of that position's lavoratore, so
     * impresa must be non-null.
     */
    public Set<String> getMatricoleFromPosSub(Map<String, LinkedHashSet<Posizionesubordinato>> mapPosizioniSub, Impresa impresa) {
        Set<String> set = new HashSet<String>();
        for (Map.Entry<String, LinkedHashSet<Posizionesubordinato>> entry : mapPosizioniSub.entrySet()) {
            String matricola = entry.getKey();
            if(matricola != null) {
                LinkedHashSet<Posizionesubordinato> posizioni = entry.getValue();
                if(ListUtils.isNotEmpty(posizioni)) {
                    Posizionesubordinato posSub = new ArrayList<Posizionesubordinato>(posizioni).get(0);
                    Integer idImpresa = posSub.getToLavoratore().getIdimpresa();
                    if(idImpresa.equals(impresa.getIdimpresa())) {
                        set.add(matricola);
                    }
                }
            }
        }
        return set;
    }

    /**
     * "M" for mensilizzato positions; for effettivo positions a tipocalcolo id of 3 gives "G" and
     * 4 gives "H"; any other case, including a missing tipocalcolo, returns null.
     */
    public String getCodTipoPaga(Posizionesubordinato posSub) {
        String cod = null;
        if(posSub.isMensilizzato()){
            cod = "M";
         } else if(posSub.isEffettivo()) {
            Tipocalcolo tipoCalcolo = posSub.getTipocalcolo();
            if (tipoCalcolo != null) {
                // The id is narrowed to short and widened back to int before comparing with 3 and
                // 4.
                int tipo_calcolo = tipoCalcolo.getIdtipocalcolo().shortValue();
                if (tipo_calcolo == 3) { // Giornaliero
                    cod = "G";
                } else if (tipo_calcolo == 4) { // Orario
                    cod = "H";
                }
            }
        }
        return cod;
    }

    /**
     * Finds the impresa's para positions through the in-memory map and removes each one's link row
     * through remove(Posizionelavoratore).
     */
    public void removePosPara(Impresa impresa) {
        Set<Posizioneparasubordinato> posizioni = getPosizioniParaFromPojo(impresa);
        if(ListUtils.isNotEmpty(posizioni)) {
           for(Posizioneparasubordinato posPara : posizioni) {
               removePosPara(posPara);
           }
        }
    }

    public void removePosPara(List<Posizioneparasubordinato> posizioni) {
        // A null list is ignored, and null elements are skipped by the private single-position
        // overload.
        if(posizioni != null) {
           for(Posizioneparasubordinato posPara : posizioni) {
               removePosPara(posPara);
           }
        }
    }

    /**
     * Same for subordinate positions, selected by getPosizioniSubFromPojo through the matricola
     * ownership rule.
     */
    public void removePosSub(Impresa impresa) {
        Set<Posizionesubordinato> posizioni = getPosizioniSubFromPojo(impresa);
        if(ListUtils.isNotEmpty(posizioni)) {
           for(Posizionesubordinato posSub: posizioni) {
               removePosSub(posSub);
           }
        }
    }

    private void removePosSub(Posizionesubordinato posSub) {
        if(posSub != null) {
           remove(posSub.getToPosizionelavoratore());
        }
    }

    private void removePosPara(Posizioneparasubordinato posPara) {
        if(posPara != null) {
           remove(posPara.getToPosizionelavoratore());
        }
    }

    public void removePosSub(List<Posizionesubordinato> posSubList) {
        if(ListUtils.isNotEmpty(posSubList)) {
           for(Posizionesubordinato posSub : posSubList) {
               removePosSub(posSub);
           }
        }
    }

    /**
     * Positions are found by walking the UniemensImpresa relationships, so they are removed before
     * the impresa link itself.
     */
    private void removeImpresaAndPos(Impresa impresa) {
        removePosSub(impresa);
        removePosPara(impresa);
        removeOnly(impresa);
    }

    private void removeOnly(Impresa impresa) {
        UniemensImpresa.delete(this, impresa);
    }

    /**
     * Deletes the UniemensPosizione row pairing this Uniemens with the given worker position.
     */
    private void remove(Posizionelavoratore posLav) {
        UniemensPosizione.delete(this, posLav);
    }

    public void removeImprese(List<Impresa> imprese) {
        if(ListUtils.isNotEmpty(imprese)) {
            for(Impresa impresa : imprese) {
                removeImpresaAndPos(impresa);
            }
        }
    }

    /**
     * Filters on each position's own impresa (getToImpresa_2), not the lavoratore's impresa used
     * by getMatricoleFromPosSub; impresa must be non-null and the result is an unordered set.
     */
    public Set<Subordinato> getSubordinatiAgriFromPojo(Impresa impresa) {
        Set<Subordinato> set = new HashSet<Subordinato>();
        Integer idImpresa = impresa.getIdimpresa();
        Map<String, LinkedHashSet<Posizionesubordinato>> mapPosSub = __getMapPosSub();
        for (Map.Entry<String, LinkedHashSet<Posizionesubordinato>> entry : mapPosSub.entrySet()) {
            LinkedHashSet<Posizionesubordinato> posizioni = entry.getValue();
            if(ListUtils.isNotEmpty(posizioni)) {
               for(Posizionesubordinato posizione : posizioni) {
                   if(posizione.getToImpresa_2().getIdimpresa().equals(idImpresa)) {
                       set.add(posizione.getToSubordinato());
                   }
               }
            }
        }
        return set;
    }

    /**
     * The task length is the number of UniemensPosizione rows in the in-memory relationship.
     */
    public int getTaskLength() {
        return ListUtils.getSize(getUniemensPosizioneArray());
    }

    public void removeAll() {
        // Removes every impresa returned by the query together with its positions; with no imprese
        // nothing happens.
        removeImprese(getImprese());
    }

    public boolean isUniemensCig() {
        // The CIG check is delegated to Tipouniemens with this Uniemens.
        return Tipouniemens.isUniemensCig(this);
    }

    /**
     * Same filtering as getSubordinatiAgriFromPojo: every matricola group is scanned and positions
     * whose own impresa id matches are kept.
     */
    public Set<Subordinato> getSubordinati(Impresa _impresa) {
        Set<Subordinato> set = new HashSet<Subordinato>();
        Integer idImpresa = _impresa.getIdimpresa();
        Map<String, LinkedHashSet<Posizionesubordinato>> mapPosSub = __getMapPosSub();
        for (Map.Entry<String, LinkedHashSet<Posizionesubordinato>> entry : mapPosSub.entrySet()) {
            LinkedHashSet<Posizionesubordinato> posizioni = entry.getValue();
            if(ListUtils.isNotEmpty(posizioni)) {
               for(Posizionesubordinato posizione : posizioni) {
                   if(posizione.getToImpresa_2().getIdimpresa().equals(idImpresa)) {
                       set.add(posizione.getToSubordinato());
                   }
               }
            }
        }
        return set;
    }

    /**
     * All impresa groups are scanned, not only the one keyed by the argument, so para positions
     * belonging to this impresa but reached through another link are still included.
     */
    public Set<Parasubordinato> getParasubordinati(Impresa _impresa) {
        Set<Parasubordinato> set = new HashSet<Parasubordinato>();
        Integer idImpresa = _impresa.getIdimpresa();
        Map<Impresa, LinkedHashSet<Posizioneparasubordinato>> mapPosPara = __getMapPosPara();
        for (Map.Entry<Impresa, LinkedHashSet<Posizioneparasubordinato>> entry : mapPosPara.entrySet()) {
            LinkedHashSet<Posizioneparasubordinato> posizioni = entry.getValue();
            if(ListUtils.isNotEmpty(posizioni)) {
                for(Posizioneparasubordinato posizione : posizioni) {
                    if(posizione.getToImpresa_2().getIdimpresa().equals(idImpresa)) {
                        set.add(posizione.getToParasubordinato());
                    }
                }
            }
        }
        return set;
    }
}
