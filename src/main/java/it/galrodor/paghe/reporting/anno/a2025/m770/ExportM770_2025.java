/*
 * Builds a fixed-width 770 declaration file for the company returned by getImpresa, then saves it.
 * The file is a header A record, then a B record and its D records for each company, then a
 * closing Z record that reports how many records of each type were written. Every formatField call
 * writes one value into row i at a start position, with a length and a field type, and every
 * record fills positions 1 to 1898 and ends with "A". The shared counter i picks the row: recordA
 * writes into the row i already names, and each later record method increments i first.
 * exportToFile settles the F24 choice and calls saveFile, which runs initSave, the record writers
 * in file order and save.
 */
package it.galrodor.paghe.reporting.anno.a2025.m770;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.anno.a2016.FirmatarioAe;
import it.galrodor.paghe.logic.anno.a2016.Incaricato;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.reporting.export.m770.AeFieldType;
import it.galrodor.paghe.reporting.export.m770.ValoriRecordD_770S;
import it.galrodor.paghe.reporting.export.m770.ValoriRecordI_770S;
import it.galrodor.swing.beans.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;

import java.util.List;
import java.util.Map;

public class ExportM770_2025 extends M770Pojo_2025 {

    /** Numero di volte che compare il record B */
    int num_record_b = 0;
    /** Numero di volte che compare il record D */
    int num_record_d = 0;
    /** Numero di volte che compare il record E */
    int num_record_e = 0;
    /** Numero di volte che compare il record I */
    int num_record_i = 0;
    /** Numero di volte che compare il record J */
    int num_record_j = 0;

    /**
     * Index of the row being filled, shared by every record writer. It starts at 0, so on a fresh
     * instance the A record lands in row 0 and the first B record in row 1.
     */
    int i = 0;

    /**
     * Derives the model year from the last four characters of the class name, so "ExportM770_2025"
     * gives "2025" and setAnnoModello(2025). A class name that does not end in four digits makes
     * Integer.valueOf throw NumberFormatException.
     */
    public ExportM770_2025() {
        super();
        final String className = this.getClass().getSimpleName();
        final String lastFourChars = className.substring(className.length() - 4);
        setAnnoModello(Integer.valueOf(lastFourChars));
        setExtension(".770");
        // Report name is "770" followed by getFornituraAnno(), and the default file name adds
        // ".770". Outside batch mode initSave replaces the file name with one prefixed by the
        // company's VAT number.
        String nameReport = "770" + getFornituraAnno();
        setName(nameReport);
        setFileNameWithoutPath(nameReport + getExtension());
    }

    @Override
    public void exportToFile() throws InterruptedException {
        if (isBatchMode()) {
            bF24FieldsAuto = true;
        } else {
            final String modello77065 = "La procedura elaborer\u00e0 il modello 770, indicando come importi versati le somme effettivamente dovute." + Consts.NEW_LINE + "Diversamente qualora non siano state versate per intero gli importi dovuti, occorrer\u00e0 modifcare i dati " + Consts.NEW_LINE + "con l'ausilio del software 770Online dell'Agenzia delle Entrate";
            Global.showInfo(modello77065);
            bF24FieldsAuto = Global.showConfirm("Vuoi compilare in automatico i campi riferiti alle quietanze del modello F24 ?");
        }
        saveFile(true);
    }

    /**
     * Writes the supply header. It does not advance i, so it fills the current row before any B
     * record increments the counter.
     */
    private void recordA() {
        dummy2();
        formatField(i, AeFieldType.AN_POS, 1, 1, "A"); // codice_record_tipo
        formatField(i, AeFieldType.AN_POS, 2, 14, ""); // fillera
        // A five-character field holding "770" followed by the value of getTwoDigit().
        formatField(i, AeFieldType.AN_POS, 16, 5, "770" + getTwoDigit());
        formatField(i, AeFieldType.NU_POS, 21, 2, String.valueOf(id_tipo_fornitore_cu));
        formatField(i, AeFieldType.AN_POS, 23, 16, cf_fornitore);
        formatField(i, AeFieldType.AN_POS, 39, 483, ""); // fillerb
        // Both supply counters are fixed at 0 and written as four-digit numeric fields.
        final int progressivo = 0;
        final int invii = 0;
        formatField(i, AeFieldType.NU_POS, 522, 4, String.valueOf(progressivo)); // progressivo_fornitore
        formatField(i, AeFieldType.NU_POS, 526, 4, String.valueOf(invii)); // progressivo_invii
        formatField(i, AeFieldType.AN_POS, 530, 100, "Elaborato con SOFTWARE BUSTE (buste.example)"); // software
        formatField(i, AeFieldType.AN_POS, 630, 1068, ""); // fillerc
        formatField(i, AeFieldType.AN_POS, 1698, 200, ""); // fillerd
        formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); // codice_record_tipo_fine
    }

    /**
     * Writes one B record (frontispiece) for a company from a Sostituto built from the company and
     * the intermediario field, which initSave loads before any record is written. Legal persons
     * and natural persons fill different sections, and the signatory and appointee blocks are
     * added from FirmatarioAe and Incaricato.
     */
    private void recordB(Impresa impresa) {
        Sostituto sostituto = new Sostituto(impresa, intermediario);
        getEventiEccez();
        boolean quadro_st = isQuadroSt();
        boolean quadro_sv = isQuadroSv();
        boolean quadro_sx = isQuadroSx();
        boolean quadro_sy = isQuadroSy();
        boolean integrativa = isDichiarazioneIntegrativa();
        boolean correttiva = isDichiarazioneCorrettiva();

        // The submission id and the declaration progressive stay "0" for an ordinary declaration.
        // They take the protocol values only when the declaration is integrative or corrective.
        String num_invio = "0";
        if (integrativa || correttiva) {
            num_invio = getProtocolloIdentificativoInvio();
        }
        String progressivo_dichiarazione = "0";
        if (integrativa || correttiva) {
            progressivo_dichiarazione = getProtocolloProgressivoAttribuito();
        }

        // The row and the B counter advance before any field is written, so this record never
        // overwrites the header and recordZ reports it.
        i++;
        num_record_b++;
        formatField(i, AeFieldType.AN_POS, 1, 1, "B"); // codice_record_tipo
        formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva); // dichiarante_cf
        // The declaration progressive in this record is always "1".
        formatField(i, AeFieldType.NU_POS, 18, 8, "1"); // progressivo_dichiarazione
        String tipo_procedura = "PO";
        formatField(i, AeFieldType.AN_POS, 26, 3, tipo_procedura); // procedura
        formatField(i, AeFieldType.AN_POS, 29, 25, ""); // proceduraa
        formatField(i, AeFieldType.AN_POS, 54, 20, getIdDichiaraz()); // qProprietario

        formatField(i, AeFieldType.AN_POS, 74, 16, "01234567890"); // intermediaz_cf_pi_ppfcit

        formatField(i, AeFieldType.AN_POS, 90, 1, "0"); // intermediazc

        formatField(i, AeFieldType.NU_POS, 91, 17, num_invio); // intermediazd_id_invio
        formatField(i, AeFieldType.NU_POS, 108, 6, progressivo_dichiarazione); // intermediazd_anno_prog_dich

        // formatBoolean turns each flag into the one-character checkbox value for the corrective
        // (114) and integrative (115) boxes.
        formatField(i, AeFieldType.CB_POS, 114, 1, formatBoolean(correttiva)); // dic correttiva nei termini
        formatField(i, AeFieldType.CB_POS, 115, 1, formatBoolean(integrativa)); // dic integrativa

        // A legal person writes only its denomination at 160–219. A natural person writes surname
        // (116–139), first name (140–159) and birth municipality (220–259), and the positions of
        // the other layout are left unwritten.
        if (sostituto.isPersonaGiuridica()) {
            formatField(i, AeFieldType.AN_POS, 160, 60, sostituto.denominaz); // denominaz
        } else {
            formatField(i, AeFieldType.AN_POS, 116, 24, sostituto.cognome); // cognome
            formatField(i, AeFieldType.AN_POS, 140, 20, sostituto.nome); // nome
            formatField(i, AeFieldType.AN_POS, 220, 40, sostituto.nascita_comune_denom); // nascita_comune
        }
        // Birth province, birth date and sex are written in both cases. The last argument of the
        // date call supplies the fallback "00000000" when no birth date is available.
        formatField(i, AeFieldType.AN_POS, 260, 2, sostituto.nascita_prov); // nascita_prov
        formatField(i, AeFieldType.DATA_POS, 262, 8, sostituto.nascita_data, "00000000"); // nascita_dt
        formatField(i, AeFieldType.AN_POS, 270, 1, sostituto.sesso); // sesso
        formatField(i, AeFieldType.AN_POS, 271, 5, ""); // persfg_198
        formatField(i, AeFieldType.NU_POS, 276, 2, ""); // stato
        formatField(i, AeFieldType.CB_POS, 278, 1, ""); // situazione
        formatField(i, AeFieldType.AN_POS, 279, 6, sostituto.ateco); // attivitaa
        formatField(i, AeFieldType.AN_POS, 285, 100, sostituto.email); // email
        formatField(i, AeFieldType.AN_POS, 385, 12, sostituto.cell); // telefono
        formatField(i, AeFieldType.AN_POS, 397, 79, ""); // fillerg
        // The foreign state code is set only when the company has a state that is not Italy. When
        // the state is null or Italy the value stays null and the field gets the fallback "000".
        String idStatoEstero = null;
        Statoestero stato = sostituto.getStatoEstero();
        if (stato != null) {
            if (!stato.isItalia()) {
                idStatoEstero = stato.getIdAgenziaEntrateAsString();
            }
        }
        formatField(i, AeFieldType.NU_POS, 476, 3, idStatoEstero, "000");
        // The foreign tax id at 479 is written only for companies resident abroad; otherwise the
        // field is not touched.
        if (sostituto.isResidenteEstero()) {
            formatField(i, AeFieldType.AN_POS, 479, 24, sostituto.getIdFiscaleEstero()); // varicodestero
        }
        // This branch tests the Impresa itself, not the Sostituto. Legal persons get state, legal
        // nature and situation from the Sostituto plus fillers up to position 796, while other
        // companies get null in the same numeric slots.
        if (impresa.isPersonaGiuridica()) {
            formatField(i, AeFieldType.NU_POS, 503, 1, sostituto.stato); // stato
            formatField(i, AeFieldType.NU_POS, 504, 2, sostituto.pg_natura_giuridica); // nat
            formatField(i, AeFieldType.NU_POS, 506, 1, sostituto.situazione); // situazione
            formatField(i, AeFieldType.CN_POS, 507, 11, ""); // persfg_198
            formatField(i, AeFieldType.AN_POS, 518, 41, ""); // fillerh
            formatField(i, AeFieldType.AN_POS, 559, 127, ""); // fillerha
            formatField(i, AeFieldType.AN_POS, 686, 111, ""); // fillerhb
        } else {
            formatField(i, AeFieldType.NU_POS, 503, 1, (String) null); // stato
            formatField(i, AeFieldType.NU_POS, 504, 2, (String) null); // nat
            formatField(i, AeFieldType.NU_POS, 506, 1, (String) null); // situazione
            formatField(i, AeFieldType.CN_POS, 507, 11, (String) null);// persfg_198
        }

        // Combines the signatory from getFirmatario with the Sostituto. Its personal data
        // (797–1105) is written only for legal persons. For natural persons only the numeric, date
        // and CN slots are written, each with null.
        Personafisica firmatario_pf = getFirmatario();
        FirmatarioAe firmatario = new FirmatarioAe(firmatario_pf, sostituto);

        if (sostituto.isPersonaGiuridica()) {
            formatField(i, AeFieldType.CF_POS, 797, 16, firmatario.firm_cf); // cf_firmat_dich
            formatField(i, AeFieldType.NU_POS, 813, 2, firmatario.firm_cod_carica); // firm_cod_carica
            formatField(i, AeFieldType.DATA_POS, 815, 8, ""); // firm_data_carica
            formatField(i, AeFieldType.AN_POS, 823, 11, ""); // fillerhc
            formatField(i, AeFieldType.AN_POS, 834, 60, ""); // fillerhd
            formatField(i, AeFieldType.AN_POS, 894, 24, firmatario.firm_cogn); // firm_cogn
            formatField(i, AeFieldType.AN_POS, 918, 20, firmatario.firm_nome); // firm_nome
            formatField(i, AeFieldType.AN_POS, 938, 1, firmatario.firm_sesso); // firm_sesso
            formatField(i, AeFieldType.DATA_POS, 939, 8, firmatario.firm_nascita_data); // firm_nascita_data
            formatField(i, AeFieldType.AN_POS, 947, 40, firmatario.comune_o_stato_nascita); // firm_locnal
            formatField(i, AeFieldType.AN_POS, 987, 2, firmatario.provincia_nascita); // firm_provnal
            formatField(i, AeFieldType.NU_POS, 989, 3, firmatario.residenza_estero_stato_cod); // firm_residenza_estero_stato_cod
            formatField(i, AeFieldType.AN_POS, 992, 24, firmatario.firm_residenza_estero_provincia); // firm_residenza_estero_provincia
            formatField(i, AeFieldType.AN_POS, 1016, 24, firmatario.firm_residenza_estero_local); // firm_residenza_estero_local
            formatField(i, AeFieldType.AN_POS, 1040, 35, firmatario.firm_residenza_estero_indirizzo); // firm_residenza_estero_indirizzo
            formatField(i, AeFieldType.AN_POS, 1075, 12, firmatario.firm_tel_cell); // firm_tel_cell
            formatField(i, AeFieldType.DATA_POS, 1087, 8, ""); // firm_data_impegno
            formatField(i, AeFieldType.CN_POS, 1095, 11, firmatario.rappr_piva_ente_societa); // rappr_piva_ente_societa
        } else {
            formatField(i, AeFieldType.NU_POS, 813, 2, (String) null);
            formatField(i, AeFieldType.DATA_POS, 815, 8, (String) null);
            formatField(i, AeFieldType.DATA_POS, 939, 8, (String) null);
            formatField(i, AeFieldType.NU_POS, 989, 3, (String) null);
            formatField(i, AeFieldType.DATA_POS, 1087, 8, (String) null);
            formatField(i, AeFieldType.CN_POS, 1095, 11, (String) null);
        }

        formatField(i, AeFieldType.AN_POS, 1106, 8, ""); // fillerhdb
        formatField(i, AeFieldType.AN_POS, 1114, 16, ""); // codfisc_rappr_sog_termin_conc
        // Submission type code. isInvioSeparato compares the same value with "2".
        formatField(i, AeFieldType.NU_POS, 1130, 1, getTipologiaInvio()); // tipo_invio
        // One checkbox for each section, each flag read from its own isQuadroXx accessor.
        formatField(i, AeFieldType.CB_POS, 1131, 1, formatBoolean(isQuadroSf())); // ind_quadro_sf
        formatField(i, AeFieldType.CB_POS, 1132, 1, formatBoolean(isQuadroSg())); // ind_quadro_sg
        formatField(i, AeFieldType.CB_POS, 1133, 1, formatBoolean(isQuadroSh())); // ind_quadro_sh
        formatField(i, AeFieldType.CB_POS, 1134, 1, formatBoolean(isQuadroSi())); // ind_quadro_si
        formatField(i, AeFieldType.CB_POS, 1135, 1, formatBoolean(isQuadroSk())); // ind_quadro_sk
        formatField(i, AeFieldType.CB_POS, 1136, 1, formatBoolean(isQuadroSl())); // ind_quadro_sl
        formatField(i, AeFieldType.CB_POS, 1137, 1, formatBoolean(isQuadroSm())); // ind_quadro_sm
        formatField(i, AeFieldType.CB_POS, 1138, 1, formatBoolean(isQuadroSo())); // ind_quadro_so
        formatField(i, AeFieldType.CB_POS, 1139, 1, formatBoolean(isQuadroSp())); // ind_quadro_sp
        formatField(i, AeFieldType.CB_POS, 1140, 1, formatBoolean(isQuadroSq())); // ind_quadro_sq
        formatField(i, AeFieldType.CB_POS, 1141, 1, formatBoolean(isQuadroSt())); // ind_quadro_st
        formatField(i, AeFieldType.CB_POS, 1142, 1, formatBoolean(isQuadroSv())); // ind_quadro_sv
        formatField(i, AeFieldType.CB_POS, 1143, 1, formatBoolean(isQuadroSx())); // ind_quadro_sx
        formatField(i, AeFieldType.CB_POS, 1144, 1, formatBoolean(isQuadroSy())); // ind_quadro_sy
        formatField(i, AeFieldType.CB_POS, 1145, 1, formatBoolean(isQuadroSs())); // ind_quadro_ss
        formatField(i, AeFieldType.CB_POS, 1146, 1, formatBoolean(isQuadroDi())); // ind_quadro_di
        // This indicator is always set to "1".
        formatField(i, AeFieldType.CB_POS, 1147, 1, "1"); // ind_quadro_redditi_se
        formatField(i, AeFieldType.CB_POS, 1148, 1, "");// ind_quadro_sw
        formatField(i, AeFieldType.CB_POS, 1149, 1, "");// ind_quadro_sw_detrazioni_redditi_se
        formatField(i, AeFieldType.CB_POS, 1150, 1, "");// ind_quadro_sw_detrazioni_deduzioni_familiari
        formatField(i, AeFieldType.CB_POS, 1151, 1, "");// ind_quadro_sw_trattamento_frazionamenti
        formatField(i, AeFieldType.CF_POS, 1152, 16, ""); // codfisc_aggreg_gruppo_iva
        formatField(i, AeFieldType.CB_POS, 1168, 1, "", "0"); // quadro_ag_ind
        formatField(i, AeFieldType.CB_POS, 1169, 1, ""); // quadro_ag_soc_ass_tot_non_differ
        formatField(i, AeFieldType.CB_POS, 1170, 1, ""); // quadro_ag_soc_ass_parz_non_differ
        formatField(i, AeFieldType.CB_POS, 1171, 1, ""); // quadro_ag_soc_ass_tot_differ
        formatField(i, AeFieldType.CB_POS, 1172, 1, ""); // quadro_ag_soc_ass_parz_differ
        formatField(i, AeFieldType.CB_POS, 1173, 1, ""); // quadro_ag_soc_ass_revoca
        formatField(i, AeFieldType.CF_POS, 1174, 16, ""); // quadro_ag_cf_soc_ass
        formatField(i, AeFieldType.CB_POS, 1190, 1, ""); // quadro_ag_ind_soc_non_operativa
        formatField(i, AeFieldType.CB_POS, 1191, 1, ""); // quadro_ag_soc_non_operativa_reg
        formatField(i, AeFieldType.CB_POS, 1192, 1, ""); // quadro_ag_soc_non_operativa_trim
        formatField(i, AeFieldType.CB_POS, 1193, 1, ""); // quadro_ag_ind_soc_non_operativa
        formatField(i, AeFieldType.CB_POS, 1194, 1, ""); // quadro_ag_soc_non_operativa_reg2
        formatField(i, AeFieldType.CB_POS, 1195, 1, ""); // quadro_ag_soc_non_operativa_trim2
        formatField(i, AeFieldType.AN_POS, 1196, 1, "", "0"); // quadro_ag_ind_dichiarazione_nulla_o_sost
        formatField(i, AeFieldType.NU_POS, 1197, 1, ""); // quadro_ag_eventi_trasformazioni_fusioni
        final boolean certificazioni_lavoro_dip = true;
        final boolean certificazioni_lavoro_aut = false;
        String cf_restante_parte = "";
        // Position 1198 is always set to "1".
        formatField(i, AeFieldType.CB_POS, 1198, 1, "1");
        formatField(i, AeFieldType.CF_POS, 1199, 16, ""); // quadro_ag_cf_soc_scissionaria_incorp
        formatField(i, AeFieldType.NU_POS, 1215, 1, ""); // adeguamento_studi_sett_quadro_di_acquisti
        formatField(i, AeFieldType.CB_POS, 1216, 1, ""); // adeguamento_studi_sett_quadro_di_menu_scorporo
        formatField(i, AeFieldType.CF_POS, 1217, 16, ""); // adeguamento_studi_sett_cf_intermediario_cui_spetta_menu_scorporo
        formatField(i, AeFieldType.NU_POS, 1233, 1, ""); // adeguamento_studi_sett_quadro_re_importi_prestazioni_sup210euro
        formatField(i, AeFieldType.CB_POS, 1234, 1, ""); // adeguamento_studi_sett_quadro_re_compilazione_modello_obsu
        formatField(i, AeFieldType.CF_POS, 1235, 16, ""); // adeguamento_studi_sett_cf_intermediario_cui_spetta_compilazione_obsu
        formatField(i, AeFieldType.NU_POS, 1251, 1, ""); // adeguamento_studi_sett_quadro_re_importi_prestazioni_inf210euro
        formatField(i, AeFieldType.CB_POS, 1252, 1, ""); // adeguamento_studi_sett_quadro_re_compilazione_modello_obsind
        formatField(i, AeFieldType.CF_POS, 1253, 16, ""); // adeguamento_studi_sett_cf_intermediario_cui_spetta_compilazione_obsind
        formatField(i, AeFieldType.NU_POS, 1269, 1, ""); // adeguamento_studi_sett_ef_ricavi
        formatField(i, AeFieldType.CB_POS, 1270, 1, ""); // adeguamento_studi_sett_ef_ricavi_compilazione_modello_obsu
        formatField(i, AeFieldType.CF_POS, 1271, 16, ""); // adeguamento_studi_sett_ef_ricavi_cf_intermediario_cui_spetta
        formatField(i, AeFieldType.NU_POS, 1287, 1, ""); // adeguamento_studi_sett_quadro_fnc_soci_accomand
        formatField(i, AeFieldType.CB_POS, 1288, 1, ""); // adeguamento_studi_sett_quadro_fnc_nomina_collegio_sindacale
        formatField(i, AeFieldType.CB_POS, 1289, 1, ""); // adeguamento_studi_sett_quadro_fnc_nomina_collegio_sindacale_riconf
        formatField(i, AeFieldType.AN_POS, 1290, 123, ""); // fillerhh
        formatField(i, AeFieldType.AN_POS, 1413, 24, ""); // cognome_trust
        formatField(i, AeFieldType.AN_POS, 1437, 20, ""); // nome_trust
        formatField(i, AeFieldType.AN_POS, 1457, 40, ""); // denominaz_trust
        formatField(i, AeFieldType.NU_POS, 1497, 2, "0"); // resid_estera_particolare_stato1
        formatField(i, AeFieldType.AN_POS, 1499, 4, ""); // fillerhi
        formatField(i, AeFieldType.AN_POS, 1503, 5, ""); // resid_estera_particolare_codstato
        formatField(i, AeFieldType.AN_POS, 1508, 15, ""); // resid_estera_particolare_codfisc
        formatField(i, AeFieldType.AN_POS, 1523, 35, ""); // resid_estera_particolare_citta
        formatField(i, AeFieldType.AN_POS, 1558, 10, ""); // fillerhl
        formatField(i, AeFieldType.AN_POS, 1568, 35, ""); // indirizzo
        formatField(i, AeFieldType.AN_POS, 1603, 24, ""); // codicefisc
        formatField(i, AeFieldType.AN_POS, 1627, 3, ""); // filleri
        formatField(i, AeFieldType.AN_POS, 1630, 83, ""); // fillerl
        // Both choices are fixed at the telematic option, "1".
        String interm_avviso_telem = "1"; // 1=scelta telematica, 0=cartacea
        String interm_ricez_telem = "1"; // 1=scelta telematica, 0=cartacea
        formatField(i, AeFieldType.AN_POS, 1713, 1, interm_avviso_telem); // intermediaz_avviso_telem
        formatField(i, AeFieldType.AN_POS, 1714, 1, interm_ricez_telem); // intermediaz_ricez_telem
        // Incaricato gets the time in milliseconds from getDataImpegno(), so a null result there
        // throws NullPointerException before the appointee fields are written.
        Incaricato incaricato = new Incaricato(impresa, intermediario, getDataImpegno().getTime());
        formatField(i, AeFieldType.CF_POS, 1715, 16, incaricato.incaricato_cf); // incaricato_cf
        formatField(i, AeFieldType.NU_POS, 1731, 5, ""); // fillerm
        formatField(i, AeFieldType.NU_POS, 1736, 1, incaricato.int_impegno); // int_impegno
        formatField(i, AeFieldType.DATA_POS, 1737, 8, incaricato.getDataImpegnoAsString()); // data_impegno
        formatField(i, AeFieldType.CB_POS, 1745, 1, "1"); // int_firma_contr
        formatField(i, AeFieldType.CF_POS, 1746, 16, ""); // fillern
        formatField(i, AeFieldType.CN_POS, 1762, 11, ""); // filleno
        formatField(i, AeFieldType.CF_POS, 1773, 16, ""); // codfisc_rappr_legale_sede_non_italia
        formatField(i, AeFieldType.CB_POS, 1789, 1, ""); // filleno_c1
        formatField(i, AeFieldType.AN_POS, 1790, 16, ""); // id_knowledge
        formatField(i, AeFieldType.AN_POS, 1806, 1, ""); // stato_dich_id_causale
        formatField(i, AeFieldType.AN_POS, 1807, 1, ""); // stato_dich_id_forma_giurid
        formatField(i, AeFieldType.AN_POS, 1808, 7, ""); // id_cod_atec
        formatField(i, AeFieldType.AN_POS, 1815, 29, ""); // id_comune_sede
        formatField(i, AeFieldType.AN_POS, 1844, 20, ""); // filler8
        formatField(i, AeFieldType.AN_POS, 1864, 7, ""); // belf_updt
        formatField(i, AeFieldType.AN_POS, 1871, 3, ""); // filler9
        formatField(i, AeFieldType.AN_POS, 1874, 3, ""); // id_filiali_locali
        formatField(i, AeFieldType.AN_POS, 1877, 1, ""); // selet_vers_trim_contr_isis
        formatField(i, AeFieldType.AN_POS, 1878, 1, ""); // selet_vers_contr_successive_istituto
        formatField(i, AeFieldType.AN_POS, 1879, 1, ""); // invio_autom_tran_obsind_obsu
        formatField(i, AeFieldType.AN_POS, 1880, 1, ""); // invio_autom_tran_modello_sa
        formatField(i, AeFieldType.AN_POS, 1881, 1, ""); // invio_autom_tran_modelli_f24
        formatField(i, AeFieldType.AN_POS, 1882, 1, ""); // invio_autom_tran_modelli_dich_periodica
        formatField(i, AeFieldType.AN_POS, 1883, 15, ""); // fillerx
        formatField(i, AeFieldType.AN_POS, 1898, 1, "A"); // codice_record_tipo_fine
    }

    /**
     * Returns true only when the submission type code is exactly "2". If getTipologiaInvio()
     * returns null, equals throws NullPointerException.
     */
    private boolean isInvioSeparato() {
        if (getTipologiaInvio().equals("2")) {
            return true;
        }
        return false;
    }

    /**
     * Writes the D records for a company. Each entry in the map becomes one or more records, and a
     * null map writes nothing. Exceptions go to the caller, and saveFile prints and passes them on.
     */
    private void recordD(Impresa impresa, final boolean auto) throws Exception {
        Sostituto sostituto = new Sostituto(impresa, intermediario);
        // The map is keyed by the module progressive. Each value lists the non-positional
        // code/value pairs for that module, and auto is the flag saveFile received.
        final Map<Integer, List<ValoriRecordD_770S>> valori_non_posizionali_map = getValoriNonPosizionaliRecordD(auto);
        int progvo;
        int rows, row;
        if (valori_non_posizionali_map != null) {
            for (Map.Entry<Integer, List<ValoriRecordD_770S>> entry : valori_non_posizionali_map.entrySet()) {
                // The key goes into positions 18–25 of every D record built from this entry, so
                // all continuation records of one module share one progressive.
                progvo = entry.getKey();
                final List<ValoriRecordD_770S> valori_non_posizionali_list = entry.getValue();
                final int size = valori_non_posizionali_list.size();
                rows = (size + 74) / 75;
                // Each record carries at most 75 code/value pairs, so a list of 160 pairs gives
                // rows = 3 and the loop writes three records holding 75, 75 and 10 pairs. The
                // division rounds up so the remainder is never dropped.
                for (row = 0; row < rows; row++) { // NB: rows e' arrotondato per eccesso perche' nell'ultima riga il numero di elementi puo' essere inferiore a 75
                    // Each record gets a fresh row and counts toward the D total reported by
                    // recordZ.
                    i++;
                    num_record_d++;
                    formatField(i, AeFieldType.AN_POS, 1, 1, "D");
                    formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
                    formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progvo));
                    formatField(i, AeFieldType.AN_POS, 26, 3, "");
                    formatField(i, AeFieldType.AN_POS, 29, 25, "");
                    formatField(i, AeFieldType.AN_POS, 54, 20, getIdDichiaraz());
                    formatField(i, AeFieldType.AN_POS, 74, 16, "01234567890");
                    // Pairs start at position 90 and take 24 characters each: 8 for the code and
                    // 16 for the value. After 75 pairs start is 90 + 75 × 24 = 1890, exactly where
                    // the trailing filler begins.
                    int start = 90;
                    for (int t = 0; t < 75; t++) {
                        // index maps slot t of record row to its place in the list, so row 1, slot
                        // 0 reads element 75.
                        int index = t + (row * 75);
                        // When the list runs out, start stops advancing and the rest of the pair
                        // area up to 1889 is left unwritten.
                        if (size > index) {
                            ValoriRecordD_770S coppia = valori_non_posizionali_list.get(index);
                            formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
                            // The value's field type comes from the pair itself, so each code
                            // decides whether its value is formatted as numeric, alphanumeric or
                            // another AeFieldType.
                            formatField(i, coppia.tipo, start + 8, 16, coppia.value);
                            start = start + 8 + 16;
                        }
                    }
                    formatField(i, AeFieldType.AN_POS, 1890, 8, ""); // filler
                    formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
                }
            }
        }
    }

    private void recordI(Impresa impresa) {
        // The company is set as current before the pair list is fetched with
        // getValoriNonPosizionaliRecordI.
        setImpresaCorrente(impresa);
        List<ValoriRecordI_770S> valori_non_posizionali;
        int progr_modulo = 1;
        int rows, row;
        Sostituto sostituto = new Sostituto(impresa, intermediario);
        valori_non_posizionali = getValoriNonPosizionaliRecordI();
        if (valori_non_posizionali != null) {
            final int size = valori_non_posizionali.size();
            // rows is size / 75 and the loop includes it, so 160 pairs give rows = 2 and three
            // records holding 75, 75 and 10 pairs. An empty list gives rows = 0 and one record
            // with no pairs.
            rows = size / 75;
            for (row = 0; row <= rows; row++) { // NB: rows viene incluso perche' nell'ultima riga il numero di elementi sara' inferiore a 75
                i++;
                num_record_i++;
                formatField(i, AeFieldType.AN_POS, 1, 1, "I");
                formatField(i, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
                formatField(i, AeFieldType.NU_POS, 18, 8, String.valueOf(progr_modulo));
                formatField(i, AeFieldType.AN_POS, 26, 3, "");
                formatField(i, AeFieldType.AN_POS, 29, 25, "");
                formatField(i, AeFieldType.AN_POS, 54, 20, getIdDichiaraz());
                formatField(i, AeFieldType.AN_POS, 74, 16, "01234567890");
                int start = 90;
                for (int t = 0; t < 75; t++) {
                    int index = t + (row * 75);
                    if (valori_non_posizionali.size() > index) {
                        ValoriRecordI_770S coppia = valori_non_posizionali.get(index);
                        formatField(i, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
                        formatField(i, coppia.tipo, start + 8, 16, coppia.value);
                        start = start + 8 + 16;
                    }
                }
                formatField(i, AeFieldType.AN_POS, 1890, 8, ""); // filler
                formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
            }
        }
    }

    /**
     * Writes the closing record with the five record counters at 16, 25, 34, 43 and 52, each as a
     * nine-digit numeric field. It reads the counters as they stand, so it has to be the last
     * record written.
     */
    private void recordZ() {
        i++;
        formatField(i, AeFieldType.AN_POS, 1, 1, "Z");
        formatField(i, AeFieldType.AN_POS, 2, 14, "");
        formatField(i, AeFieldType.NU_POS, 16, 9, String.valueOf(num_record_b));
        formatField(i, AeFieldType.NU_POS, 25, 9, String.valueOf(num_record_d));
        formatField(i, AeFieldType.NU_POS, 34, 9, String.valueOf(num_record_e));
        formatField(i, AeFieldType.NU_POS, 43, 9, String.valueOf(num_record_i));
        formatField(i, AeFieldType.NU_POS, 52, 9, String.valueOf(num_record_j));
        formatField(i, AeFieldType.AN_POS, 61, 9, "");
        formatField(i, AeFieldType.AN_POS, 70, 1828, "");
        formatField(i, AeFieldType.AN_POS, 1898, 1, "A");
    }

    /**
     * Clears the current company and worker and loads the intermediario that recordB and recordD
     * need to build each Sostituto. Outside batch mode it also sets the output folder and names
     * the file after the first company, as VAT number, "_", report name and ".770". A non-null but
     * empty list makes get(0) throw.
     */
    public void initSave(List<Impresa> contribuenti) {
        setImpresaCorrente(null);
        setLavoratoreCorrente(null);
        intermediario = getIntermediario();
        if (!isBatchMode()) {
            if (contribuenti != null) {
                Impresa impresa = contribuenti.get(0);
                String fileName = impresa.getPiva() + "_" + getName() + getExtension();
                setFileNameWithoutPath(fileName);
            }
            String path = it.galrodor.swing.Global.get770DirFullName();
            setPath(path);
        }
    }

    /**
     * Runs the whole export in file order: setup, header, a B record and its D records for each
     * company, trailer, then save. A failure while building D records is printed and rethrown as a
     * RuntimeException saying the file was not saved, before save runs.
     */
    public void saveFile(final boolean auto) {
        List<Impresa> contribuenti = ListUtils.createList(getImpresa());
        initSave(contribuenti);
        recordA();
        // A null company list still produces a header followed directly by the trailer.
        if (contribuenti != null) {
            for (Impresa impresa : contribuenti) {
                // The company is made current before its records are written, and the current
                // company changes on each pass.
                setImpresaCorrente(impresa);
                recordB(impresa);
                try {
                    recordD(impresa, auto);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException("Errore: esportazione 770 non riuscita, il file non \u00e8 stato salvato", e);
                }
            }
        }
        recordZ();
        try {
            // save() writes the accumulated rows. Any exception is printed and rethrown unchecked,
            // so callers of saveFile and exportToFile see only RuntimeException.
            save();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

}
