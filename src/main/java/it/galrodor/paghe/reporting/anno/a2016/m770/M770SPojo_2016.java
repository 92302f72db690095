/*
 * Builds the non-positional field values of the 770 S return sections for one company and
 * reference year, reading each month's worker positions through the inherited getImpresa and
 * getAnnoRiferimento. The ST, SV and SX builders walk the months, total the tax and bonus amounts
 * of every position, and emit rows through the generic addToRecordList, which groups D-type
 * records by module number (progre). getValoriNonPosizionaliRecordD then merges the three maps.
 * Section SY goes through a static overload into a flat list of I-type records. The auto flag
 * makes ST and SV fill in the paid amount and payment date as if each withholding had been paid in
 * full.
 */
package it.galrodor.paghe.reporting.anno.a2016.m770;

import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.reporting.export.m770.AeFieldType;
import it.galrodor.paghe.reporting.export.m770.ExportM770;
import it.galrodor.paghe.reporting.export.m770.ValoreRecord;
import it.galrodor.paghe.reporting.export.m770.ValoriRecordD_770S;
import it.galrodor.paghe.reporting.export.m770.ValoriRecordI_770S;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Abstract and deprecated; its methods depend on inherited state. operazioni_straordinarie decides
 * whether the substitute's cf_piva is written into the first field of ST, SV and SY, and
 * getImpresa and getAnnoRiferimento decide which positions are read. Each builder calls
 * Posizionelavoratore.getAll on its own, so calling the builders separately repeats those reads.
 */
@Deprecated
public abstract class M770SPojo_2016 extends ExportM770
{
    /**
     * Only ST and SV receive auto, because the SX fields do not depend on the simulated payments.
     * Each builder starts its own progre at 1, so the same module keys appear in all three maps,
     * and merge decides how the lists under one key are joined.
     */
    public Map<Integer, List<ValoriRecordD_770S>> getValoriNonPosizionaliRecordD(boolean auto){

        // map_all starts empty and is replaced by each merge result, so the sections are combined
        // in ST, SV, SX order.
        Map<Integer, List<ValoriRecordD_770S>> map_all = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

        // ST runs first; any RuntimeException thrown by a builder (unexpected acconto or saldo,
        // missing deduction record) aborts the whole D-record build.
        Map<Integer, List<ValoriRecordD_770S>> map1 = this.addSezioneST(auto);
        Map<Integer, List<ValoriRecordD_770S>> map2 = this.addSezioneSV(auto);
        Map<Integer, List<ValoriRecordD_770S>> map3 = this.addSezioneSX();

        map_all = merge(map_all,map1);
        map_all = merge(map_all,map2);
        map_all = merge(map_all,map3);

        // The keys are module numbers counted from 1, and each value holds that module's records
        // in the order they were added.
        return map_all;
    }

    /*
     * Sezione X - Detrazioni per familiari a carico (Art. 12, comma 1 del TUIR) - Assegno al nucleo familiare - Altre
     * detrazioni (artt. 13-15 del TUIR) (Per codice mezzo di pagamento dei lavoratori dipendenti l’anno di
     * riferimento)
     */
    public Map<Integer, List<ValoriRecordD_770S>> addSezioneSX(){

        // All SX records are keyed under module 1, because progre is never advanced in this
        // method.
        Map<Integer, List<ValoriRecordD_770S>> mapSX = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();
        // The three totals start as null rather than zero, so a year with no positions passes null
        // into toString for the value fields.
        BigDecimal saldo_credito_renzi_tot_utilizzo = null;
        BigDecimal saldo_credito_renzi_tot = null;
        BigDecimal detraz_fam_num_tot = null;

        // The loop covers all twelve months and sums over every monthly position, so a worker
        // present in several months contributes once per month and the totals are yearly.
        int anno = this.getAnnoRiferimento();

        for (int mese = 1; mese <= 12; mese++) {
            // A null result for a month means no positions, and that month adds nothing.
            List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);
            if (posizioni!=null) {
                for (Posizionelavoratore posizionelavoratore : posizioni) {
                    // getCrediti throws when a position has no deduction record, which stops the
                    // SX build and with it the merged D map.
                    List<BigDecimal> list = getCrediti(posizionelavoratore);
                    // Index 0 is the family deduction and index 1 the bonus balance, matching the
                    // order in which getCrediti adds them.
                    detraz_fam_num_tot = MathUtils.sumWithNull(detraz_fam_num_tot, list.get(0));
                    saldo_credito_renzi_tot = MathUtils.sumWithNull(saldo_credito_renzi_tot, list.get(1));
                }
            }
            // This copy is taken after every month, so when the loop ends the used-amount total
            // equals the yearly bonus total. SX047001 and SX047003 therefore carry the same
            // figure.
            saldo_credito_renzi_tot_utilizzo = saldo_credito_renzi_tot;
        }

        // With progre fixed at 1, every SX field lands in one list, in the order of these calls,
        // because addToRecordList appends.
        int progre = 1;
        // Each identifier is the section prefix, a three-digit row and a three-digit column. Rows
        // 1 and 4 to 37 are passed with empty values.
        addToRecordList("SX001001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX001002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX001003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX001004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX001005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX004002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX004003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX004004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX004005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX004006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX004007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX005002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX005003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX005004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX005005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX005006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX005007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX006002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX006003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX006004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX006005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX006006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX006007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX007001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX007002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX007003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX007004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX007005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX007006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX007007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX008001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX008002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX008003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX008004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX008005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX008006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX008007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX009001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX009002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX009003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX009004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX009005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX009006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX009007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX010001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX010002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX010003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX010004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX010005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX010006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX010007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX011001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX011002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX011003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX011004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX011005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX011006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX011007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX012001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX012002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX012003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX012004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX012005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX012006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX012007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX013001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX013002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX013003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX013004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX013005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX013006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX013007", "", AeFieldType.AN_NON_POS, progre, mapSX);

        addToRecordList("SX014001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX014002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX014003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX014004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX014005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX014006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX014007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX015001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX015002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX015003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX015004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX015005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX015006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX015007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX016001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX016002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX016003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX016004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX016005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX016006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX016007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX017001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX017002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX017003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX017004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX017005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX017006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX017007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX018001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX018002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX018003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX018004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX018005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX018006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX018007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX019001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX019002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX019003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX019004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX019005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX019006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX019007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX020001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX020002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX020003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX020004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX020005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX020006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX020007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX021001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX021002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX021003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX021004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX021005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX021006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX021007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX022001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX022002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX022003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX022004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX022005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX022006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX022007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX023001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX023002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX023003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX023004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX023005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX023006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX023007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX024001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX024002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX024003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX024004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX024005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX024006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX024007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX025001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX025002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX025003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX025004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX025005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX025006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX025007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX026001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX026002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX026003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX026004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX026005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX026006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX026007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX027001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX027002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX027003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX027004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX027005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX027006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX027007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX028001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX028002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX028003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX028004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX028005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX028006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX028007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX029001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX029002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX029003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX029004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX029005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX029006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX029007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX030001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX030002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX030003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX030004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX030005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX030006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX030007", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX031001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX031002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX031003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        // Rows 31 to 33 have fewer columns, and rows 34 and 36 are not emitted at all.
        addToRecordList("SX032001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX032002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX033001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX033002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX035001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX035002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX035003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX037001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX037002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX037003", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX037004", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX037005", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX037006", "", AeFieldType.AN_NON_POS, progre, mapSX);
        // This is the first SX field with a value: column 1 of row 38 gets the yearly family
        // deduction total, typed VP_NON_POS unlike the blank AN_NON_POS fields around it.
        addToRecordList("SX038001", toString(detraz_fam_num_tot), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX038002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX039001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX039002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX040001", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX040002", "", AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX040003", "", AeFieldType.AN_NON_POS, progre, mapSX);

        // Rows 41 to 46 are not emitted. Row 47 carries the yearly bonus balance in column 1, and
        // the same figure, through saldo_credito_renzi_tot_utilizzo, in column 3.
        addToRecordList("SX047001", toString(saldo_credito_renzi_tot), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX047002", "",AeFieldType.AN_NON_POS, progre, mapSX);
        addToRecordList("SX047003", toString(saldo_credito_renzi_tot_utilizzo), AeFieldType.VP_NON_POS, progre, mapSX);

        return mapSX;
    }

    /**
     * Returns a two-element list for one position: the family deduction from its first
     * Posizionefiscaledetraz, then the bonus balance built from payslip element totals. ST and SX
     * both read the list by index, so the order of the two adds must not change.
     */
    private List<BigDecimal> getCrediti(Posizionelavoratore posizionelavoratore)
    {
        List<BigDecimal> list = new ArrayList<BigDecimal>();
        // The null-started accumulators receive a single value each; sumWithNull is applied once
        // per call.
        BigDecimal saldo_credito_renzi_tot          = null;
        BigDecimal detraz_fam_num_tot               = null;

        // Only the first deduction record of the position is read; any further records are
        // ignored.
        Posizionefiscaledetraz pfd = Posizionefiscaledetraz.getFirst(posizionelavoratore);
        if (pfd != null) {
            BigDecimal detraz_fam_num = pfd.getDetrazfamiglianumerosa();
            detraz_fam_num_tot = MathUtils.sumWithNull(detraz_fam_num_tot, detraz_fam_num);

            Money credito = CedolinoElemento.getTot(posizionelavoratore, 1121, 1);  // 1121 Bonus competente (spettante)
            Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4512, 1); // 4512 Conguaglio bonus a debito
            Money conguaglio_a_credito = CedolinoElemento.getTot(posizionelavoratore, 1129, 1);// 1129 Conguaglio bonus a credito
            // The balance is credito + (conguaglio_a_credito − conguaglio_a_debito), with the
            // subtraction done first because of the nesting. For example, a 80.00 bonus, a 20.00
            // credit adjustment and a 10.00 debit adjustment give 80 + (20 − 10) = 90.00, which is
            // then converted to BigDecimal.
            saldo_credito_renzi_tot = MathUtils.sumWithNull(saldo_credito_renzi_tot, Money.toBigDecimal(credito.addWithNull(conguaglio_a_credito.subtractWithNull(conguaglio_a_debito))));

            // The deduction goes first and the balance second; callers depend on these positions.
            list.add(detraz_fam_num_tot);
            list.add(saldo_credito_renzi_tot);
        }
        else {
            // Nothing in this class catches this exception. A position without a deduction record
            // therefore stops the SX build, and the ST build when that position has fiscal
            // positions.
            throw new RuntimeException("Situazione imprevista: detrazioni non calcolare per la posizione " + posizionelavoratore.toString());
        }
        // The returned list always has exactly two elements; the only other outcome is the
        // exception above.
        return list;
    }

    /*
     * Sezione SV - Sostituto d’imposta - Addizionale comunale all’IRPEF trattenuta dal sostituto
     *
     * Rife al periodo d'imposta
     */
    public Map<Integer, List<ValoriRecordD_770S>> addSezioneSV(boolean auto)
    {
        // SV records are keyed by module number, and each module holds rows 2 to 13.
        Map<Integer, List<ValoriRecordD_770S>> mapSV = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

        // progre and r carry across months. A row number is used only when a positive amount is
        // written, so rows are packed without gaps, month after month.
        int progre = 1;
        int r = 2;

        // When operazioni_straordinarie is set, the substitute's cf_piva fills SV001001 with type
        // CN_NON_POS. Otherwise that field is omitted and SV001002 opens module 1.
        if (this.operazioni_straordinarie) {
            Sostituto sostituto = this.getSostituto();
            addToRecordList("SV001001", sostituto.cf_piva, AeFieldType.CN_NON_POS, progre, mapSV);
        }
        addToRecordList("SV001002", "", AeFieldType.NU_NON_POS, progre, mapSV);

        int anno = this.getAnnoRiferimento();
        // The loop covers January to November only, so SV produces no December rows.
        for (int mese = 1; mese <= 11; mese++) {
            Map<String, BigDecimal> map = new LinkedHashMap<String, BigDecimal>();
            // The period is the first day of the month, formatted by toMeseAnno. It is the same
            // for both tax codes of the month.
            Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
            String periodo_rif = this.toMeseAnno(periodoRifDate);

            // If getAll returns null, map stays empty and the month yields no rows.
            List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);
            if (posizioni!=null) {
                // These totals are reset every month, so each row holds one month's sum across all
                // fiscal positions of all workers.
                BigDecimal saldo_tot = null;
                BigDecimal acconto_tot = null;
                for (Posizionelavoratore posizionelavoratore : posizioni) {
                    List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
                    if (posFiscali!=null) {
                        for (Posizionefiscale posizionefiscale : posFiscali) {
                            BigDecimal saldo = posizionefiscale.getAddizcomunaleSaldo();
                            BigDecimal acconto = posizionefiscale.getAddizcomunaleAnticipo();
                            saldo_tot = MathUtils.sumWithNull(saldo_tot, saldo);
                            acconto_tot = MathUtils.sumWithNull(acconto_tot, acconto);
                        }
                    }
                }
                // Acconto is recorded under code 3847 from March onward. A positive acconto in
                // January or February throws and aborts the build, while any other acconto in
                // those months is dropped.
                if (mese >= 3) {
                    map.put("3847", acconto_tot);// acconto addizionale comunale
                }
                else if (MathUtils.isGreaterThanZero(acconto_tot)) {
                    throw new RuntimeException("Situazione imprevista. L'acconto per il mese di " + DateUtils.monthToString(mese) + " vale " + acconto_tot);
                }

                // Because the loop stops at 11, this branch always puts saldo under 3848. In the
                // LinkedHashMap the 3847 entry, when present, comes before it.
                if (mese != 12) {
                    map.put("3848", saldo_tot);
                }
                else if (MathUtils.isGreaterThanZero(saldo_tot)) {
                    throw new RuntimeException("Situazione imprevista. Il saldo per il mese di " + DateUtils.monthToString(mese) + " vale " + saldo_tot);
                }
            }

            // Iteration follows insertion order, so the rows of a month appear in the order of the
            // puts above.
            for (Entry<String, BigDecimal> entry : map.entrySet()) {
                String cod_tributo = entry.getKey();
                BigDecimal ritenute_operate = entry.getValue();
                BigDecimal importo_versato = null;
                // With auto, the paid amount equals the withheld amount. Otherwise importo_versato
                // stays null and is passed as null to toString and getStrDataVersamento.
                if (auto) {
                    importo_versato = ritenute_operate;// Simulate payment
                }

                // Only amounts greater than zero emit a row and use up a row number; every other
                // entry is passed over.
                if (MathUtils.isGreaterThanZero(ritenute_operate)) {
                    // The field id is "SV0", then the row formatted by toString(r, "0"), then the
                    // column. Columns 003 and 013 are not written for SV.
                    addToRecordList("SV0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapSV);

                    addToRecordList("SV0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapSV);// Ritenute
                                                                                                                                            // operate
                    addToRecordList("SV0" + toString(r, "0") + "004", "", AeFieldType.VP_NON_POS, progre, mapSV);// di cui compensate ai sensi dell'art. 17° del DL 2 marzo 2012 n.16
                    addToRecordList("SV0" + toString(r, "0") + "005", "", AeFieldType.VP_NON_POS, progre, mapSV);// di cui compensate ai sensi dell'art. 17 del d.lgs n° 241/97
                    addToRecordList("SV0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapSV);// di cui compensate ai sensi dell'art. 39 del D.L. 78/2009
                    addToRecordList("SV0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapSV);// Ritenute
                                                                                                                                         // versate
                    addToRecordList("SV0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapSV);// di cui ritenute nette versate
                    addToRecordList("SV0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapSV);// Ravvedimento
                    addToRecordList("SV0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapSV);// Abi
                    // The tax code from the map key goes into column 011, so each row states which
                    // of 3847 or 3848 it reports.
                    addToRecordList("SV0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapSV);// Codice tributo
                    addToRecordList("SV0" + toString(r, "0") + "012", "", AeFieldType.AN_NON_POS, progre, mapSV);// Compensazione
                    // getStrDataVersamento derives the payment date from the paid amount, the
                    // month, the year and the auto flag.
                    addToRecordList("SV0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapSV);

                    // Example: the 12th row written uses r = 13. The increment makes r 14, which
                    // wraps to row 2 of the next module, so the 13th row goes to module 2, row 2.
                    r++;
                    if (r > 13) {
                        r = 2;
                        progre++;
                    }
                }
            }
        }

        return mapSV;
    }

    /*
     * Sezione ST - Sostituto d’imposta - IRPEF Lavoro dipendente (comprese addizionali trattenute dal sostituto)
     *
     * Rife al periodo d'imposta
     */
    public Map<Integer, List<ValoriRecordD_770S>> addSezioneST(boolean auto)
    {
        // mapST receives two blocks under the same module keys: the main IRPEF rows 2 to 13 and
        // the regional addition rows 14 to 25.
        Map<Integer, List<ValoriRecordD_770S>> mapST = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

        int progre = 1;
        int r = 2;

        // Here ST001001 is typed AN_NON_POS, whereas SV and SY use CN_NON_POS for the same
        // substitute value.
        if (this.operazioni_straordinarie) {
            Sostituto sostituto = this.getSostituto();
            addToRecordList("ST001001", sostituto.cf_piva, AeFieldType.AN_NON_POS, progre, mapST);
        }
        addToRecordList("ST001002", "", AeFieldType.NU_NON_POS, progre, mapST);

        int anno = this.getAnnoRiferimento();
        // Unlike the SV and regional loops, this loop covers all twelve months.
        for (int mese = 1; mese <= 12; mese++) {
            Map<String, BigDecimal> map = new LinkedHashMap<String, BigDecimal>();

            // The bonus total is declared outside the positions check, so it is still in scope, as
            // null, for the auto calculation when a month has no positions.
            BigDecimal saldo_credito_renzi_tot = null;
            List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);
            if (posizioni!=null) {
                // The monthly totals are split by worker kind: isSub selects subordinates and
                // every other position counts as parasubordinate. The TS total gathers the
                // severance-related amounts.
                BigDecimal debito_para_tot = null;
                BigDecimal debito_sub_tot = null;
                BigDecimal debito_ts_tot = null;
                for (Posizionelavoratore posizionelavoratore : posizioni) {
                    List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
                    if (posFiscali!=null) {
                        for (Posizionefiscale posizionefiscale : posFiscali) {
                            BigDecimal imposta = posizionefiscale.getImpostanetta();
                            // Each fiscal position adds its impostanetta to exactly one of the two
                            // totals.
                            if (posizionelavoratore.isSub()) {
                                imposta = posizionefiscale.getImpostanetta();
                                debito_sub_tot = MathUtils.sumWithNull(debito_sub_tot, imposta);
                            }
                            else {
                                imposta = posizionefiscale.getImpostanetta();
                                debito_para_tot = MathUtils.sumWithNull(debito_para_tot, imposta);
                            }
                        }
                        if (!posFiscali.isEmpty()) {
                            // The severance-related tax amounts are added once per worker, not
                            // once for every fiscal position of the worker.
                            BigDecimal cessaz_ts = posizionelavoratore.getDebitoIrpefTsTotPerGestioneTfr();
                            debito_ts_tot = MathUtils.sumWithNull(debito_ts_tot, cessaz_ts);

                            BigDecimal altro_ts = posizionelavoratore.getDebitoIrpefTsAltroTot("1002", -1);
                            debito_ts_tot = MathUtils.sumWithNull(debito_ts_tot, altro_ts);

                            // The bonus balance is taken only for workers with at least one fiscal
                            // position, so a worker with none is neither summed nor checked for a
                            // deduction record.
                            List<BigDecimal> list = getCrediti(posizionelavoratore);
                            // Only the balance at index 1 is used here. It is a monthly total that
                            // offsets code 1001 in auto mode.
                            saldo_credito_renzi_tot = MathUtils.sumWithNull(saldo_credito_renzi_tot, list.get(1));
                        }
                    }
                }

                // The subordinate total is used only when subordinates are in force for the month
                // under the PER_CASSA option; otherwise it is discarded. A non-negative total goes
                // under 1001 and a negative one under 1627.
                if (this.getImpresa().isSubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA)) {// Se si fa riferimento al periodo d'imposta (nel '770S viene usato tale
                    // metodo)
                    if (!MathUtils.isNegative(debito_sub_tot)) {
                        map.put("1001", debito_sub_tot);// Subordinati
                    }
                    else {
                        map.put("1627", debito_sub_tot);// Conguagli Subordinati a Credito
                    }
                }

                // Parasubordinates follow the same rule with 1004 and 1627. Both negative branches
                // use key 1627, and a put on an existing key replaces its value but keeps its
                // place in the iteration order.
                if (this.getImpresa().isParasubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA)) {// Se si fa riferimento al periodo d'imposta (nel '770S viene usato tale
                    // metodo)
                    if (!MathUtils.isNegative(debito_para_tot)) {
                        map.put("1004", debito_para_tot);// Parasubordinati
                    }
                    else {
                        map.put("1627", debito_para_tot);// Conguagli Parasubordinati a Credito
                    }
                }

                // Code 1012 is added whenever a severance amount was summed, whichever worker
                // kinds are in force.
                if (debito_ts_tot != null) {
                    map.put("1012", debito_ts_tot);// IRPEF Trattamento di fine rapporto
                }

                // January gets 1713 and November gets 1712, both with a zero amount. They are put
                // after the other codes, so they come last in the month's iteration order.
                if (this.getImpresa().isSubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA)) {// Se si fa riferimento al periodo d'imposta (nel '770S viene usato tale
                    // metodo)
                    if (mese == 1) {// Gennaio
                        map.put("1713", Consts.BD_ZERO);
                    }
                    else if (mese == 11) {// Novembre
                        map.put("1712", Consts.BD_ZERO);
                    }
                }
            }

            // The period is computed once per month; the 1713 branch below can change it.
            Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
            String periodo_rif = this.toMeseAnno(periodoRifDate);

            for (Entry<String, BigDecimal> entry : map.entrySet()) {
                String cod_tributo = entry.getKey();
                BigDecimal ritenute_operate = entry.getValue();
                BigDecimal importo_versato = null;
                // In auto mode, code 1001 gets the withheld amount less the month's bonus total,
                // and every other code is paid in full.
                if (auto) { // Fill in all, fot trial
                    if (cod_tributo.equals("1001")) {
                        // Example: withholding 1000.00 and bonus 80.00 give a paid amount of
                        // 920.00. If the bonus exceeds the withholding, such as 1200.00 against
                        // 1000.00, or the withholding is null, importo_versato stays null.
                        if ((ritenute_operate != null) && ((saldo_credito_renzi_tot == null) || (saldo_credito_renzi_tot.compareTo(ritenute_operate) <= 0))) {

                            importo_versato = MathUtils.subtractWithNull(ritenute_operate, saldo_credito_renzi_tot); // /
                                                                                                                     // indico
                            // quelli
                            // versati
                            // con F24
                        }
                    }
                    else {
                        importo_versato = ritenute_operate;
                    }
                }

                // The period moves to December of the reference year. Since 1713 is the last key
                // put in January's map, no other January row picks up the changed period.
                if (cod_tributo.equals("1713")) {
                    periodoRifDate = DateUtils.createCal(1, 12, anno).getTime();
                    periodo_rif = this.toMeseAnno(periodoRifDate);
                }

                // Only amounts greater than zero emit a row and advance r; every other map entry
                // is passed over.
                if (MathUtils.isGreaterThanZero(ritenute_operate)) {
                    addToRecordList("ST0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapST);

                    addToRecordList("ST0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapST);// Ritenute
                                                                                                                                            // operate
                    addToRecordList("ST0" + toString(r, "0") + "003", "", AeFieldType.VP_NON_POS, progre, mapST);// di cui compensate ai sensi dell'art. 17 del d.lgs n° 241/97
                    addToRecordList("ST0" + toString(r, "0") + "004", "", AeFieldType.VP_NON_POS, progre, mapST);// CONGUAGLIO +
                    addToRecordList("ST0" + toString(r, "0") + "005", "", AeFieldType.VP_NON_POS, progre, mapST);// CONGUAGLIO -
                    addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST);// CONGUAGLIO SUCCESSIVO
                    addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);// Ritenute
                                                                                                                                         // versate
                    addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST);// di cui ritenute nette versate
                    addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);// Ravvedimento
                    addToRecordList("ST0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapST);// Abi
                    addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);// Codice tributo

                    addToRecordList("ST0" + toString(r, "0") + "012", "", AeFieldType.CB_NON_POS, progre, mapST);// COMPENSAZIONE
                    // Column 013 is not written in this block; only the regional rows below fill
                    // it.
                    addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);

                    // The row number wraps at 13 as in SV, giving twelve main rows per module.
                    r++;
                    if (r > 13) {
                        r = 2;
                        progre++;
                    }
                }
            }
        }

        // progre and r are reset so the regional rows start again in module 1 at row 14.
        // addToRecordList appends them after the records already stored under those module keys.
        progre = 1;
        r = 14;
        // The regional addition is reported for January to November only.
        for (int mese = 1; mese <= 11; mese++) {
            Map<String, BigDecimal> map = new LinkedHashMap<String, BigDecimal>();

            // The region always comes from the company's default seat and is fetched again each
            // month, so mapRegioni holds a single entry.
            Regione regione = this.getImpresa().getSedeDefault().getToSedeRegione();
            Map<Regione, Map<String, BigDecimal>> mapRegioni = new LinkedHashMap<Regione, Map<String, BigDecimal>>();
            List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);
            if (posizioni!=null) {
                // This sums getAddizregionale over every fiscal position of every worker in the
                // month.
                BigDecimal ritenute_operate_bd = null;
                for (Posizionelavoratore posizionelavoratore : posizioni) {
                    List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
                    if (posFiscali!=null) {
                        for (Posizionefiscale posizionefiscale : posFiscali) {
                            BigDecimal addiz_reg = posizionefiscale.getAddizregionale();
                            ritenute_operate_bd = MathUtils.sumWithNull(ritenute_operate_bd, addiz_reg);
                        }
                    }
                }
                // The total is put even when it is null; the positive-amount check below decides
                // whether a row is written.
                map.put("3802", ritenute_operate_bd);// addizionale regionale
                mapRegioni.put(regione, map);

                Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
                String periodo_rif = this.toMeseAnno(periodoRifDate);

                for (Entry<Regione, Map<String, BigDecimal>> entry : mapRegioni.entrySet()) {
                    Regione regione2 = entry.getKey();
                    Map<String, BigDecimal> mapTributi = entry.getValue();
                    // The region's getCodagenziaentrate value is written into column 013 of each
                    // regional row.
                    String codice_regione = regione2.getCodagenziaentrate();

                    for (Entry<String, BigDecimal> entry2 : mapTributi.entrySet()) {
                        String cod_tributo = entry2.getKey();
                        BigDecimal ritenute_operate = entry2.getValue();
                        BigDecimal importo_versato = null;
                        // With auto, the regional addition is treated as paid in full; otherwise
                        // the paid amount stays null.
                        if (auto) {
                            importo_versato = ritenute_operate;
                        }
                        // As in the main block, a row is written and r advanced only for a total
                        // greater than zero.
                        if (MathUtils.isGreaterThanZero(ritenute_operate)) {
                            addToRecordList("ST0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapST);

                            addToRecordList("ST0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapST);// Ritenute
                                                                                                                                                    // operate
                            addToRecordList("ST0" + toString(r, "0") + "004", "", AeFieldType.VP_NON_POS, progre, mapST);// CONGUAGLIO +
                            addToRecordList("ST0" + toString(r, "0") + "005", "", AeFieldType.VP_NON_POS, progre, mapST);// CONGUAGLIO -
                            addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST);// CONGUAGLIO SUCCESSIVO
                            addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);// Ritenute
                                                                                                                                                 // versate
                            addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST);// di cui ritenute nette versate
                            addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);// Ravvedimento
                            addToRecordList("ST0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapST);// Abi
                            addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);// Codice tributo

                            addToRecordList("ST0" + toString(r, "0") + "012", "", AeFieldType.CB_NON_POS, progre, mapST);// COMPENSAZIONE
                            // Column 013 is typed NU_NON_POS and exists only in these regional
                            // rows.
                            addToRecordList("ST0" + toString(r, "0") + "013", codice_regione, AeFieldType.NU_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);

                            // The row number wraps at 25, so regional rows use 14 to 25, twelve
                            // per module, and the 13th regional row goes to module 2, row 14.
                            r++;
                            if (r > 25) {
                                r = 14;
                                progre++;
                            }
                        }
                    }
                }
            }
        }

        // The map is keyed by module and mixes main rows and regional rows under the same keys.
        return mapST;
    }

    /* Sezione SY - Imposta sostitutiva - Riserve matematiche */
    public List<ValoriRecordI_770S> getValoriNonPosizionaliRecordI(){
        // Unlike the D sections, the SY fields go into a flat list with no module number, through
        // the static overload.
        List<ValoriRecordI_770S> list = new ArrayList<ValoriRecordI_770S>();

        // The optional SY001001 is the only SY field that can carry data; every other field is
        // blank.
        if (this.operazioni_straordinarie) {
            Sostituto sostituto = this.getSostituto();
            addToRecordList("SY001001", sostituto.cf_piva, AeFieldType.CN_NON_POS, list);
        }
        addToRecordList("SY001002", "", AeFieldType.AN_NON_POS, list);

        // Rows 2 to 6 have five columns, rows 7 to 11 have eleven, and rows 12 to 15 have three.
        addToRecordList("SY002001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY002002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY002003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY002004", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY002005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY003001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY003002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY003003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY003004", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY003005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY004001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY004002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY004003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY004004", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY004005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY005001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY005002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY005003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY005004", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY005005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY006001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY006002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY006003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY006004", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY006005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY007001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY007002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY007003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY007004", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY007005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY007006", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY007007", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY007008", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY007009", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY007010", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY007011", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY008001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY008002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY008003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY008004", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY008005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY008006", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY008007", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY008008", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY008009", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY008010", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY008011", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY009001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY009002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY009003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY009004", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY009005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY009006", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY009007", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY009008", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY009009", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY009010", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY009011", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY010001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY010002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY010003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY010004", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY010005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY010006", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY010007", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY010008", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY010009", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY010010", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY010011", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY011001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY011002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY011003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY011004", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY011005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY011006", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY011007", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY011008", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY011009", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY011010", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY011011", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY012001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY012002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY012003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY013001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY013002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY013003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY014001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY014002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY014003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY015001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY015002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY015003", "", AeFieldType.AN_NON_POS, list);

        // Any id not starting with SY would have thrown before this point.
        return list;
    }

    /**
     * Appends the records that addToRecord builds for one field to the list stored under progre.
     * The first two letters of the id choose the record class: ST, SV and SX all map to
     * ValoriRecordD_770S, and any other prefix throws. Raw lists are used, so the element type T
     * is not checked.
     */
    private <T> void addToRecordList(String id, String value, AeFieldType type, int progre, Map<Integer, List<T>> map)
    {
        String classname = null;
        // The id must be at least two characters long, or substring throws.
        String record_id = id.substring(0, 2);

        if (record_id.equals("ST")) {
            classname = "ValoriRecordD_770S";
        }
        else if (record_id.equals("SV")) {
            classname = "ValoriRecordD_770S";
        }
        else if (record_id.equals("SX")) {
            classname = "ValoriRecordD_770S";
        }
        else {
            // SY ids reach this branch and throw; they must go through the static overload.
            throw new RuntimeException("Error");
        }

        // addToRecord is inherited. It receives the fully qualified class name, built from the
        // export package and the chosen class, together with progre.
        List actual_value = addToRecord(id, value, type, "it.galrodor.paghe.reporting.export.m770." + classname, progre);

        // A fresh list is built from the old records followed by the new ones and put back. The
        // stored list is replaced on every call, and earlier records keep their place before the
        // new ones.
        List<T> list = new ArrayList<T>();

        // The first call for a module finds no entry and starts its list from the new records
        // alone.
        List old_value = map.get(progre);
        if (old_value != null) {
            list.addAll(old_value);
        }
        list.addAll(actual_value);
        // The replaced entry keeps its position in a LinkedHashMap, so modules stay in the order
        // they were first used.
        map.put(progre, list);
    }

    /**
     * Static SY counterpart without a module number. It adds addToRecord's result straight into
     * the caller's list, which grows in place. It calls the four-argument addToRecord, which takes
     * no progre.
     */
    private static void addToRecordList(String id, String value, AeFieldType type, List<? extends ValoreRecord> list)
    {
        String classname = null;
        String record_id = id.substring(0, 2);

        if (record_id.equals("SY")) {
            classname = "ValoriRecordI_770S";

            List list2 = addToRecord(id, value, type, "it.galrodor.paghe.reporting.export.m770." + classname);
            // The list is filled through a raw type, so the wildcard bound is not enforced on the
            // added records.
            list.addAll(list2);
        }
        else {
            // Any prefix other than SY ends here with a RuntimeException.
            throw new RuntimeException("Error");
        }
    }
}
