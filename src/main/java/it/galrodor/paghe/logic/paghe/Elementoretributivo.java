/*
 * Represents one payroll element row and holds the fixed integer ids the program uses to pick out
 * particular elements. Static lookups build raw SQL, run it through CayennePoConnection and get
 * back mapped objects. get fetches one row by id, getAllVisibili fetches the list shown for
 * para-subordinate or ordinary use, and delete removes an element and commits at once. Instance
 * predicates either read single flag columns or delegate to the linked element type, so the
 * type-based checks need that relationship to be present. getVociImpostaTassSep and the two is
 * overloads tie element ids to F24 tax codes.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.common.F24Tributoerario;
import it.galrodor.paghe.logic.paghe.auto._Elementoretributivo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * The persistent class for the ELEMENTORETRIBUTIVO database table.
 * 
 */
@SuppressWarnings("serial")
public class Elementoretributivo extends _Elementoretributivo implements IDataObject {
	
	public static final String MINIMALE_SIMBOLO = "#";

	public static final String MASSIMALE_DESC = "massimale";

	/**
	 * getVociImpostaTassSep returns these six ids, in this order.
	 */
	public final static int IMPOSTA_SOST_SU_ANTICIPO_TFR_3212_F24_1012 = 3212;
	public static final int IMPOSTA_SOST_SU_ARRETRATO_4511_F24_1002 = 4511;
	public static final int IMPOSTA_SOST_4531_F24_1053 = 4531;						// Imposta sostitutiva su Premio produttività (Cod 1053)
	public final static int IMPOSTA_SOST_SU_MAGGIORAZ_4533_F24_1076 = 4533;
	public final static int IMPOSTA_SOST_SU_AUMENTI_CONTRATT_4534_F24_1075 = 4534;
	public final static int IMPOSTA_SOST_SU_MANCE_TURISMO_AL5x100_4535_F24_XXXX5 = 4535;
	
	public static final int UNA_TANTUM_A_TS_1111 = 1111;
	public static final int TRATT_SIND_1_PERC_4506 = 4506;
	
	/**
	 * Zero is also what getIdElemLavOrdinarioPer returns when no ordinary-work element applies.
	 * The non-para-subordinate branch of getAllVisibili keeps only IDELEMENTO > 0, so an element
	 * with id 0 is never listed there.
	 */
	public static final int SCONOSCIUTO_0 = 0;
	public static final int COMMENTO_GENERICO_1001 = 1001;
	/**
	 * This id is one of those that getAllVisibili lists explicitly for para-subordinate use.
	 */
	public static final int COMMENTO_PERSONALIZZATO_1002 = 1002;
	public static final int COMMENTO_RITENUTE_1009 = 1009;
	public static final int INDENNITA_1030 = 1030;
	/**
	 * getIdElemLavOrdinarioPer returns these four ids for calculation types 1 to 4, in the same
	 * order: type 1 gives 1101 and type 4 gives 1104.
	 */
	public static final int LAV_ORD_MENS_GIORNI_1101 = 1101;
	public static final int LAV_ORD_MENS_ORE_1102 = 1102;
	public static final int LAV_ORD_EFF_GIORNI_1103 = 1103;
	public static final int LAV_ORD_EFF_ORE_1104 = 1104;
	public static final int SUPERMINIMO_INDIVIDUALE_1107 = 1107;
	public static final int SCATTI_ANZIANITA_1108 = 1108;
	public static final int RETRIB_ORD_1140 = 1140;
	/**
	 * This id is also in getAllVisibili's explicit para-subordinate id list.
	 */
	public static final int COMPENSO_LORDO_1115 = 1115;
	public static final int TREDICESIMA_1117 = 1117;
	public static final int TREDICESIMA_COLF_1147 = 1147;
	public static final int QUATTORDICESIMA_1118 = 1118;
	
	public final static int CONG_IRPEF_FINE_ANNO_A_DEB_4504 = 4504;
	public final static int CON_IRPEF_FINE_ANNO_A_CRED_9601 = 9601;
	public final static int CONG_IRPEF_FINE_ANNO_A_ZERO_9603 = 9603;

	public final static int LIQ_STRAORDINARI_5601 = 5601; 
	public final static int LIQ_LAV_SUPPLEMENTARE_5610 = 5610;
	public final static int LIQ_LAVORO_NOTTURNO_5701 = 5701;	
	public final static int LIQ_LAVORO_TURNO_6101 = 6101;
	public final static int LIQ_LAVORO_TURNO_NOTTURNO_6102 = 6102;
	public final static int LIQ_LAVORO_FESTIVO_OCCASIONALE_5901 = 5901;	
	public final static int ALTRE_MAGG_6001 = 6001;
	public final static int FEST_COINCIDENTE_CON_DOMENICA_COMP_2501 = 2501;
	public final static int FEST_GODUTA_COMP_2503 = 2503;
	public final static int FEST_GODUTA_FIG_2504 = 2504;
	public final static int FEST_NON_GODUTA_NON_RETRIB_ODT_2512 = 2512;
	public final static int FEST_NON_GODUTA_DA_RETRIBUIRE_2508 = 2508;
	public final static int FEST_COMPENSAZ_MENSILIZ_2511 = 2511;
	public final static int FEST_SOPPRESSA_COMP_2505 = 2505;
	public final static int FEST_SOPPRESSA_RATEO_2506 = 2506;
	public final static int FEST_SOPPRESSA_FIG_2507 = 2507;
	public final static int ASS_FAM_3301 = 3301;	
	public final static int ASS_FAM_ALTRO_CRED_3302 = 3302;
	public final static int ASS_FAM_DEB_3303 = 3303;	
	public final static int ASS_FAM_ALTRO_ENTE_3305 = 3305;
	public final static int PERM_GODUTO_FIG_2101 = 2101;
	public final static int PERM_GODUTO_RETRIBUITO_2103 = 2103;
	public final static int PERM_LIQUIDATE_MANUALMENTE_2114 = 2114;
	public final static int PERM_NON_GODUTO_OVVERO_LIQUIDATO_2102 = 2102;
	public final static int PERM_EX_FESTIVITA_FIG_2105 = 2105;
	public final static int PERM_EX_FESTIVITA_COMP_2115 = 2115;	
	public final static int PERM_EX_FESTIVITA_LIQUIDATE_MANUALMENTE_2126 = 2126;
	public final static int EX_FESTIVITA_NON_GODUTE_OVVERO_LIQUIDATE_2127 = 2127;
	public final static int FERIE_GODUTE_FIG_2201 = 2201;
	public final static int FERIE_RETRIBUITE_2203 = 2203;
	public final static int FERIE_LIQUIDATE_MANUALMENTE_2214 = 2214;		
	public final static int FERIE_NON_GODUTE_OVVERO_LIQUIDATE_2202 = 2202;
	public final static int ROL_GODUTO_FIG_2301 = 2301;
	public final static int ROL_GODUTO_COMP_2303 = 2303;
	public final static int ROL_LIQUIDATI_MANUALMENTE_2314 = 2314;
	public final static int ROL_NON_GODUTO_2302 = 2302;
	public final static int RIPOSO_COMPENSATIVO_FIG_2113 = 2113;
	public final static int BANCA_ORE_FIG_2119 = 2119;
	public final static int BANCA_ORE_PRESENZA_COMP_2128 = 2128;
	public final static int BANCA_ORE_LIQUIDAZIONE_MANUALE_2129 = 2129;
	public final static int BANCA_ORE_NON_GODUTE_OVVERO_LIQUIDATE_5620 = 5620;
	public final static int BANCA_ORE_TRATTENUTA_2131= 2131;	
	public final static int MAL_CARENZA_1468 = 1468;
	public final static int MAL_ASSENZA_TRATT_1440 = 1440;
	public final static int MAL_ASSENZA_FIG_1416 = 1416;
	public static final int MAL_DITTA_50_1457 = 1457;					
	public static final int MAL_DITTA_75_1451 = 1451;
	public static final int MAL_DITTA_100_1452 = 1452;
	public static final int MAL_DITTA_90_1453 = 1453;
	public static final int MAL_DITTA_28_1454 = 1454;
	public static final int MAL_DITTA_85_1458 = 1458;
	public static final int MAL_DITTA_80_1459 = 1459;
	public static final int MAL_DITTA_0_1450 = 1450;
	public static final int MAL_DITTA_25_1449 = 1449;
	public static final int MAL_INDENN_INPS_1469 = 1469;
	public static final int MAL_INT_DATORE_1470 = 1470;
	public static final int MAL_DEB_1471 = 1471;	
	public final static int INDENN_PREAVVISO_4012 = 4012;
	public final static int INPS_PARASUB_2701 = 2701;
	public final static int INAIL_PARASUB_2801 = 2801;	
	public final static int IRPEF_ADD_COM_ACC_4521 = 4521;

	public final static int IRPEF_ADD_COM_SALDO_4522 = 4522;
	public final static int IRPEF_ADD_REG_SALDO_4523 = 4523;
	public final static int IRPEF_ADD_COM_SALDO_AP_4524 = 4524;
	public final static int IRPEF_ADD_REG_SALDO_AP_4525 = 4525;
	
	public final static int IRPEF_RIMBORSO_2910 = 2910;
	public final static int IRPEF_RITENUTE_ACCONTO_2911 = 2911;
	public final static int IRPEF_RITENUTE_SALDO_2912 = 2912;

	public final static int PERM_NON_RETRIB_TRATT_2106 = 2106;
	public final static int PERM_NON_RETRIB_FIG_2107 = 2107;
	public final static int PERM_NON_RETRIB_SANZIONABILE_TRATT_2124 = 2124;
	public final static int PERM_NON_RETRIB_SANZIONABILE_FIG_2125 = 2125;
	public final static int ASSENZA_NON_GIUST_TRATT_2402 = 2402;
	public final static int ASSENZA_NON_GIUST_FIG_2403 = 2403;
	public final static int ASP_NON_RETRIB_TRATT_2406 = 2406;
	public final static int ASP_NON_RETRIB_FIG_2404 = 2404;
	public final static int FUNZIONI_ELETTIVE_2704 = 2704;
	public final static int FUNZIONI_ELETTIVE_2407 = 2407;
	public final static int FUNZIONI_ELETTIVE_2408 = 2408;

	public final static int LIQUIDAZIONE_LAVORO_DOMENICALE_5801 = 5801;				
	public final static int CAC_PROVINCIALE_7305 = 7305;
	public final static int CAC_NAZIONALE_7306 = 7306;
	public final static int FRINGE_BENEFITS_NO_IRPEF_7101 = 7101;
	public final static int FRINGE_BENEFITS_VEICOLI_7102 = 7102;
	public final static int FRINGE_BENEFITS_PRESTITI_7103 = 7103;
	public final static int FRINGE_BENEFITS_FABBRICATI_7104 = 7104;
	public final static int RATEO_TREDICESIMA_1109 = 1109;
	public final static int RATEO_QUATTORDICESIMA_1110 = 1110;
	public final static int RATEO_TREDICESIMA_E_QUATTRODICESIMA_1125 = 1125;
	public final static int RATEO_FERIE_E_PERMESSI_1126 = 1126;
	public final static int RATEO_FESTIVITA_DI_LEGGE_1127 = 1127; 
	public final static int RATEO_FESTIVITA_SOPPRESSE_2506 = 2506;
	public final static int ARROT_PREC_COMP_1162 = 1162;
	public final static int ARROT_PREC_TRATT_1163 = 1163;
	
	public final static int CE_MAGG_1850_7503 = 7503;	
	public final static int CE_MAGG_1540_7515 = 7515;	
	public final static int CE_MAGG_1000_7505 = 7505;	
	public final static int CE_ACCANT_1420_7504 = 7504; 
	public final static int CE_ACCANT_1000_7538 = 7538; 
	public final static int CE_ACCANT_1135_7514 = 7514;	
	public final static int CE_PERM_0495_7521 = 7521; 
	public final static int CE_MAL_PERM_7525 = 7525; 
	public final static int CE_CONTRIB_LAV_PREV_SOC_7513 = 7513;	
	public final static int CE_CONTRIB_SINDACALI_7517 = 7517; 
	public final static int CE_CONTRIB_15_7507 = 7507;
	public final static int CE_IMP_CONTRIB_AGG_7526 = 7526;
	public final static int CE_PERM_NON_RETRIB_FIG_2118 = 2118;
	public final static int CE_FONDO_SANITARIO_LAV_7547 = 7547;
	public final static int CE_MAL_CARENZA_7510 = 7510;
	public final static int CE_MAL_INDENNITA_7522 = 7522;	
	public final static int CE_MAL_ACCANT_1420_7523= 7523;	
	public final static int CE_MAL_ACCANT_1000_7537= 7537;			
	public final static int CE_MAL_ACCANT_1135_7529 = 7529;	
	public final static int CE_MAL_MAGG_7524 = 7524;
	public final static int CE_MAL_MAGG_1540_7534 = 7534;
	public final static int CE_INF_CARENZA_7539 = 7539;		
	public final static int CE_INF_INDENN_7540 = 7540;					
	public final static int CE_INF_MAGG_CARENZA_1850_7542 = 7542;
	public final static int CE_INF_ACCANT_1420_CARENZA_7543 = 7543;
	public final static int CE_INF_PERM_297_CARENZA_7544 = 7544;	
	public final static int CE_INF_MAGG_7545 = 7545;
	public final static int CE_INF_ACCANT_7546 = 7546;	
	
	public final static int LIQUIDAZIONE_STRAORDINARI_CONTRATTUALIZ_6201 = 6201;	
	public final static int CONGEDO_MATR_ASSEGNO_INPS_1801 = 1801;	
	public final static int INTEGRAZ_CONGEDO_MATR_DATORE_1802 = 1802;
	public final static int CONGEDO_MATR_DATORE_1804 = 1804;
	public final static int CONGEDO_MATRIMONIALE_ASSENZA_1805 = 1805;
	public final static int ASSENZA_PER_CONG_MATR_FIG_1806 = 1806;	
	public final static int ASSENZA_PER_MAT_OBB_INPS_TRATT_1550 = 1550;
	public final static int ASSENZA_PER_MAT_OBB_INPS_FIG_1551 = 1551;
	public final static int MATERNITA_OBBL_INPS_1552 = 1552;
	public final static int INTEGRAZIONE_PER_MATERNITA_OBB_DATORE_1553 = 1553;
	public final static int ASSENZA_PER_MAT_FAC_INPS_TRATT_1554 = 1554;
	public final static int ASSENZA_PER_MAT_FAC_INPS_FIG_1555 = 1555;
	public final static int MATERNITA_FAC_INPS_1556 = 1556;	
	public final static int INTEGRAZIONE_PER_MATERNITA_FAC_DATORE_1557 = 1557;
	public final static int ASSENZA_PER_PAT_OBB_INPS_TRATT_1572 = 1572;
	public final static int ASSENZA_PER_PAT_OBB_INPS_FIG_1573 = 1573;
	public final static int PATERNITA_OBBL_INPS_1574 = 1574;
	public final static int MB0_ASSENZA_TRATT_1513 = 1513;
	public final static int MB0_ASSENZA_FIG_1514 = 1514;
	public final static int MB0_INDENN_INPS_1515 = 1515;
	public final static int MB1_ASSENZA_TRATT_1516 = 1516;
	public final static int MB1_ASSENZA_FIG_1517 = 1517;
	public final static int MB1_INDENN_INPS_1518 = 1518;
	public final static int MB2_ASSENZA_TRATT_1519 = 1519;
	public final static int MB2_ASSENZA_FIG_1520 = 1520;
	public final static int MB2_INDENN_INPS_1521 = 1521;
	public final static int MB3_ASSENZA_TRATT_1522 = 1522;
	public final static int MB3_ASSENZA_FIG_1523 = 1523;
	public final static int MB3_INDENN_INPS_1524 = 1524;
	public final static int XB3_ASSENZA_TRATT_1707 = 1707;
	public final static int XB3_ASSENZA_FIG_1708 = 1708;
	public final static int XB3_INDENN_INPS_1709 = 1709;
	public final static int MB4_ASSENZA_TRATT_1525 = 1525;
	public final static int MB4_ASSENZA_FIG_1526 = 1526;
	public final static int MB4_INDENN_INPS_1527 = 1527;
	public final static int MB5_ASSENZA_TRATT_1528 = 1528;
	public final static int MB5_ASSENZA_FIG_1529 = 1529;
	public final static int MB5_INDENN_INPS_1530 = 1530;
	public final static int QB5_ASSENZA_TRATT_1549 = 1549;
	public final static int QB5_ASSENZA_FIG_1558 = 1558;
	public final static int QB5_INDENN_INPS_1559 = 1559;
	public final static int MV2_ASSENZA_TRATT_1531 = 1531;
	public final static int MV2_ASSENZA_FIG_1532 = 1532;
	public final static int MV2_INDENN_INPS_1533 = 1533;
	public final static int MV3_ASSENZA_TRATT_1534 = 1534;
	public final static int MV3_ASSENZA_FIG_1535 = 1535;
	public final static int MV3_INDENN_INPS_1536 = 1536;
	public final static int MV4_MV5_ASSENZA_TRATT_1537 = 1537;
	public final static int MV4_MV5_ASSENZA_FIG_1538 = 1538;
	public final static int MV4_MV5_INDENN_INPS_1539 = 1539;
	public final static int MV6_ASSENZA_TRATT_4061 = 4061;
	public final static int MV6_ASSENZA_FIG_4062 = 4062;
	public final static int MV6_INDENN_INPS_4063 = 4063;
	public final static int MV7_ASSENZA_TRATT_4064 = 4064;
	public final static int MV7_ASSENZA_FIG_4065 = 4065;
	public final static int MV7_INDENNINPS_4066 = 4066;
	public final static int MV8_ASSENZA_TRATT_4067 = 4067;
	public final static int MV8_ASSENZA_FIG_4068 = 4068;
	public final static int MV8_INDENN_INPS_4069 = 4069;
	public final static int MV9_ASSENZA_TRATT_4070 = 4070;
	public final static int MV9_ASSENZA_FIG_4071 = 4071;
	public final static int MV9_INDENN_INPS_4072 = 4072;

	public final static int ASSENZA_PER_DONAZIONE_SANGUE_TRATT_1430 = 1430;
	public final static int ASSENZA_PER_DONAZIONE_SANGUE_FIG_1455 = 1455;
	public final static int INDENN_INPS_PER_DONAZIONE_SANGUE_1467 = 1467;
	
	public final static int RENZI_80_EURO_1121 = 1121;
	public final static int CONG_RENZI_80_EURO_A_DEB_4512 = 4512;
	public final static int CONG_RENZI_80_EURO_A_CRED_1129 = 1129;

	public final static int BONUS_CUNEO_FISCALE_1182 = 1182;
	public final static int CONG_BONUS_CUNEO_FISCALE_A_DEB_4528 = 4528;
	public final static int CONG_BONUS_CUNEO_FISCALE_A_CRED_1183 = 1183;
	public final static int RATEIZZAZ_DEB_TRATTAM_INTEGRATIVO_4529 = 4529;
	public final static int BONUS_FISCALE_2025_1176 = 1176;
	public final static int CONG_BONUS_FISCALE_2025_A_DEB_4516 = 4516;
	public final static int CONG_BONUS_FISCALE_2025_A_CRED_1177 = 1177;
	
	/**
	 * is(String) matches codes "1076" and "1075" to the next two ids, 1016 and 1017, and not to
	 * the imposta sostitutiva ids declared above.
	 */
	public final static int IMPONIBILE_TASSAZ_SEP_1015 = 1015;
	public final static int IMPONIBILE_MAGGIORAZIONI_FLAT_TAX_1016 = 1016;
	public final static int IMPONIBILE_AUMENTICONTRATT_FLAT_TAX_1017 = 1017;
	/**
	 * is(List) checks for this id once one of the F24 codes it is given is among the mance turismo
	 * codes.
	 */
	public final static int MANCE_TASSAZ_SEPARATA_8615 = 8615; 
	
	public final static int TFR_LIQUIDAZ_3240 = 3240;
	public final static int _TFR_ANTICIPO_3208 = 3208;
	public final static int TFR_ACCONTO_SU_LIQUIDATO_3209 = 3209;

	public final static int TFR_ANTE_2001_3203 = 3203;
	public final static int TFR_POST_2001_3204 = 3204;
	public final static int TFR_RIVALUTAZ_LORDA_AC_3205 = 3205;
	public final static int TFR_FONDO_RIVALUTAZ_3206 = 3206;

	public final static int TFR_QUOTA_LORDA_TRASFERITA_A_FONDO_3215 = 3215;
	public final static int FONDO_CONTRIB_LAV_3216 = 3216;
	public final static int FONDO_CONTRIB_DAT_3217 = 3217;
	public final static int FONDO_CONTRIB_ASSIC_LAV_3218 = 3218;

	public final static int PATTO_DI_NON_CONCORRENZA_1135 = 1135;
	public final static int PATTO_DI_NON_CONCORRENZA_TS_1136 = 1136;
	public final static int YA1_PROLUNG_CONG_ASS_TRATT_1710 = 1710;
	public final static int YA1_PROLUNG_CONG_ASS_FIG_1711 = 1711;
	public final static int YA1_PROLUNG_CONG_INDENN_INPS_1712 = 1712;

	public final static int YA2_PROLUNG_CONG_ASS_TRATT_1713 = 1713;
	public final static int YA2_PROLUNG_CONG_ASS_FIG_1714 = 1714;
	public final static int YA2_PROLUNG_CONG_INDENN_INPS_1715 = 1715;

	public static final int ASSENZA_PER_MA5 = 1563;
	public static final int ASSENZA_PER_MA5_FIG = 1564;
	public static final int MA5 = 1565;	
	public final static int ASSENZA_PER_MA3_1575 = 1575;
	public final static int ASSENZA_PER_MA3_FIG_1576 = 1576;
	public final static int MA3_1507 = 1507;
	public final static int ASSENZA_PER_MA6_1577 = 1577;
	public final static int ASSENZA_PER_MA6_FIG_1578 = 1578;
	public final static int MA6_1579 = 1579;	
	public final static int ASSENZA_PER_MA7_1569 = 1569;
	public final static int ASSENZA_PER_MA7_FIG_1570 = 1570;
	public final static int MA7_1571 = 1571;		
	public final static int ASSENZA_PER_MC1_TRATT_1540 = 1540;
	public final static int ASSENZA_PER_MC1_FIG_1541 = 1541;
	public final static int MC1_INDENNIT_INPS_1542 = 1542;
	public final static int CASSA_COLF_LAV_7610 = 7610;
	public final static int CASSA_COLF_DAT_7611 = 7611;
	public final static int FONDO_MARIO_NEGRI_TRATT_7801 = 7801;
	public final static int CONTRIB_AGGIUNTIVO_1_PERC_7612 = 7612;
	public final static int ANTICIPO_STIPENDIO_1116 = 1116;
	public final static int RESTITUZIONE_STIPENDIO_1119 = 1119;
	public final static int INF_ASSENZA_TRATT_1601 = 1601;
	public final static int INF_ASSENZA_FIG_1602 = 1602;
	public final static int INF_PRIMO_GIORNO_1603 = 1603;	
	public final static int INF_RETRIB_60_DAL_2_AL_4_GG_1604 = 1604;
	public final static int INF_RETRIB_100_DAL_2_AL_4_GG_1605 = 1605;
	public static final int INF_INDENN_60_DAL_5_AL_90_GG_1613 = 1613;
	public static final int INF_INDENN_75_DAL_91_GG_1615 = 1615;
	public static final int INF_INDENN_60_DAL_5_AL_90_GG_PAG_DIRETTO_INAIL_1616 = 1616;
	public static final int INF_INDENN_75_DAL_91_GG_PAG_DIRETTO_INAIL_1618 = 1618;
	public final static int INF_INTEGRAZ_DATORE_1617 = 1617;
	public final static int LAVPENS_4507 = 4507;
	public final static int LAVPENS_QUOTA_FLPD_7704 = 7704;
	public final static int SCIOPERO_2401 = 2401;
	public final static int SCIOPERO_FIG_2405 = 2405;
	public final static int CRED_730_IRPEF_AUTOLIQUIDAZ_97111 = 97111;
	public final static int CRED_730_REGIONE_97121 = 97121;
	public final static int CRED_730_COMUNE_97131 = 97131;
	
	public final static int CRED_730_CEDOLARE_SECCA_SALDO_97359 = 97359;

	public final static int DEB_730_IRPEF_RATA_SALDO_97118 = 97118;
	public final static int DEB_730_IRPEF_ACCONTO_97221 = 97221;
	public final static int DEB_730_IRPEF_INTERESSI_97113 = 97113;
	public final static int DEB_730_REGIONE_INTERESSI_97123 = 97123;
	public final static int DEB_730_COMUNE_INTERESSI_97133 = 97133;
	public final static int DEB_730_IRPEF_SALDO_97112 = 97112;
	public final static int DEB_730_REGIONE_97122 = 97122;
	public final static int DEB_730_COMUNE_97132 = 97132;
	public final static int DEB_730_COMUNE_ACCONTO_97211 = 97211;
	
	public final static int DEB_730_CEDOLARE_SECCA_ACCONTO_97331 = 97331;
	public final static int DEB_730_CEDOLARE_SECCA_SALDO_97321 = 97321;

	
	public final static int PRESTITI_DIPENDENTI_8609 = 8609; 
	public final static int PRESTITI_DIPENDENTI_SOGG_IRPEF_8612 = 8612;
	public final static int CESSIONE_1_5_4514 = 4514;
	public final static int CESSIONE_ULTIMA_RATA_4545 = 4545; 
	public final static int PIGNORAMENTO_1_5_4515 = 4515;
	public final static int PIGNORAMENTO_1_7_4541 = 4541;
	public final static int PIGNORAMENTO_1_10_4542 = 4542;
	public final static int PIGNORAMENTO_ULTIMA_RATA_4543 = 4543;
	
	/**
	 * These private copies carry the same values as the public PIGNORAMENTO constants above.
	 * getAllVisibili uses them in its para-subordinate id list, and nothing else in this class
	 * reads them.
	 */
	private final static int PIGNORAMENTO_4515 = 4515;
	private final static int PIGNORAMENTO_4541 = 4541;
	private final static int PIGNORAMENTO_4542 = 4542;
	private final static int PIGNORAMENTO_4543 = 4543;
	
	public final static int CIGD_ASSENZA_TRATT_1721 = 1721;
	public final static int CIGD_ASSENZA_FIG_1722 = 1722;
	public final static int CIGD_INDENNITA_INPS_1723 = 1723;
	public final static int AOR_ASSENZA_TRATT_1733 = 1733;
	public final static int AOR_ASSENZA_FIG_1734 = 1734;
	public final static int AOR_INDENNITA_INPS_1735 = 1735;
	public final static int AOA_ASSENZA_TRATT_1739 = 1739;
	public final static int AOA_ASSENZA_FIG_1740 = 1740;
	public final static int AOA_INDENN_INPS_1741 = 1741;
	public final static int CIGO_ASSENZA_TRATT_1701 = 1701;
	public final static int CIGO_ASSENZA_FIG_1702 = 1702;
	public final static int CIGO_INDENN_INPS_1703 = 1703;
	public final static int CIGS_ASSENZA_TRATT_1704 = 1704;
	public final static int CIGS_ASSENZA_FIG_1705 = 1705;
	public final static int CIGS_INDENN_INPS_1706 = 1706;
	public final static int CIG_SOL_ASSENZA_TRATT = -1;
	public final static int CIG_SOL_ASSENZA_FIG = -1;
	public final static int CIG_SOL_INDENN_INPS = -1;
	public final static int BONUS_CURA_ITALIA_1181 = 1181;
	public final static int AUTORITA_GIUD_TRAT_2705 = 2705;
	public final static int AUTORITA_GIUD_FIG_2713 = 2713;
	public final static int PROVV_DISC_TRATT_2703 = 2703;
	public final static int PROVV_DISC_FIG_2708 = 2708;
	public final static int ASSENZA_RIPOSO_BIOLOGICO_2130 = 2130;
	public final static int INDENN_RIPOSO_BIOLOGICO_2132 = 2132;
	public final static int INDENN_RISCHIO_BIOLOGICO_2133 = 2133;
	public final static int TRATT_SU_NETTO_4517 = 4517;	
	public final static int ALTRE_COMP_1114 = 1114;
	public final static int MALTEMPO_COMP_2709= 2709;
	public final static int MALTEMPO_FIG_2710 = 2710;
	public final static int ATTIVITA_ESTERNE_COMP_2711 = 2711;
	public final static int ATTIVITA_ESTERNE_FIG_2712= 2712;
	public final static int ASSENZA_SCUOLA_EMERGENZA_COVID_COMP_2004= 2004;
	public final static int ASSENZA_SCUOLA_EMERGENZA_COVID_FIG_2005 = 2005;
	public final static int CHIUSURA_SCUOLA_PER_FEST_COMP_2002= 2002;
	public final static int CHIUSURA_SCUOLA_PER_FEST_FIG_2003 = 2003;
	public final static int ASSENZA_NON_RETRIB_TRATT_2409 = 2409;	
	public final static int ASSENZA_NON_RETRIB_FIG_2410 = 2410;
	public final static int ASSENZA_CAMBIAMI_TRATT_2413 = 2413;
	public final static int ASSENZA_CAMBIAMI_FIG_2414 = 2414;
	public final static int ASSENZA_CAMBIAMI2_TRATT_2415 = 2415;
	public final static int ASSENZA_CAMBIAMI2_FIG_2416 = 2416;
	public final static int ASSENZA_FERMO_PESCA_TRATT = 2411;
	public final static int ASSENZA_FERMO_PESCA_FIG = 2412;
	public final static int PERMESSO_STUDIO_COMP_2112= 2110;
	public final static int PERMESSO_STUDIO_FIG_2112= 2112;	
	public final static int CORSO_DI_FORMAZ_COMP_2109 = 2109;
	public final static int CORSO_DI_FORMAZ_FIG_2111 = 2111;
	public final static int INCENTIVO_ESODO_8808 = 8808;	
	public final static int UNA_TANTUM_TASSAZ_ORDIN_1105 = 1105;	
	public final static int UNA_TANTUM_TASSAZ_SEP_1106 = 1106;
	/**
	 * This id appears twice in the code: in getAllVisibili's para-subordinate list, and in
	 * is(String), where it is the element matched to F24 code "1012".
	 */
	public final static int TRATTAMENTO_DI_FINE_MANDATO_3250 = 3250;
	public final static int ARRETRATO_A_TASSAZIONE_SEPARATA_1132 = 1132;	
	public final static int ARRETRATO_MESE_PREC_1174 = 1174;
	public final static int ARRETRATO_ANNO_PREC_1175 = 1175;
	public final static int ARRETRATO_ANNO_PREC_NO_INPS_1176 = 1176;
	public final static int ARRETRATO_ADDIZ_REG_4526 = 4526;
	public final static int ARRETRATO_SALDO_ADDIZ_COM_4527 = 4527;
	public final static int ARRETRATO_SU_NETTO_1173 = 1173;
	public final static int RECUPERO_SU_NETTO_1171 = 1171;	
	public final static int VOLONTARIATO_RETRIB_COMP_2135 = 2134;
	public final static int VOLONTARIATO_NON_RETRIB_TRATT_2135 = 2135;
	public final static int VOLONTARIATO_FIG_2136 = 2136;
	public final static int LUTTO_FIG_2120 = 2120;
	public final static int LUTTO_COMP_2121 = 2121;
	public final static int ALTRI_RIMBORSI_4201 = 4201;
	public final static int TRATT_4501 = 4501;	
	public final static int TRATT_4536 = 4536;
	public final static int TRATT_4537 = 4537;
	public final static int LAVORO_DOMICILIO_1145 = 1145;

	public static final String L21_DESCRIZIONE_2020 = "Ulteriore detrazione da lavoro (L. 21/2020)";

	public final static String L207_DESCRIZIONE_2025 = "Ulteriore detrazione da lavoro (L. 207/2024)";
	
	public final static String DESCRIZIONE_UNKNOWN = ">>> CONTATTARE ASSISTENZA <<<";
	
	public final static int DECONTRIB_08_PERC_ARRETRATO_1184 = 1184;
	public final static int DECONTRIB_08_PERC_MESE_1185 = 1185;
	public final static int DECONTRIB_2_PERC_ARRETRATO_1190 = 1190;
	public final static int DECONTRIB_2_PERC_MESE_1191 = 1191;
	public final static int DECONTRIB_2_PERC_INTEGRAZ_1_2_1192 = 1192;
	public final static int DECONTRIB_3_PERC_ARRETRATO_1193 = 1193;
	public final static int DECONTRIB_3_PERC_MESE_1194 = 1194;
	public final static int DECONTRIB_6_PERC_ARRETRATO_1195 = 1195;
	public final static int DECONTRIB_6_PERC_MESE_1196 = 1196;
	public final static int DECONTRIB_7_PERC_ARRETRATO_1197 = 1197;
	public final static int DECONTRIB_7_PERC_MESE_1198 = 1198;
	public final static int BONUS_NATALE_2024 = 1180;
	public final static int BONUS_MAMMA_EL2_EL3_MESE = 1155;
	public final static int BONUS_MAMMA_EL2_EL3_ARRETRATO = 1156;

	public final static int BONUS_M054_M055_RESTITUZIONE_DECONTRIB = 4532;


	public final static int INT_SAL_FIS_ARRETRATO_1186 = 1186;
	public final static int INT_SAL_CIGS_ARRETRATO_1187 = 1187;
	public final static int INT_SAL_CIGO_ARRETRATO_1188 = 1188;
	public final static int INT_SAL_FONDO_SOL_ARRETRATO_1189 = 1189;
	public final static int EUR200_UNA_TANTUM_2022_9522 = 9522;
	public final static int EUR150_UNA_TANTUM_2022_9523 = 9523;
	public final static int TRASFERTA_9211 = 9211;
				
	public final static int _TFR_IN_BUSTA_AGRICOLI_3211 = 3211;
	public final static int _TFR_IN_BUSTA_COLF_3210 = 3210;
	public final static int _TFR_IN_BUSTA_PAGA_3220 = 3220;
	public final static int _TFR_IN_BUSTA_PAGA_TASSAZIONE_ORDINARIA_3221 = 3221;
		
	/**
	 * is(String) matches this id to F24 code "1053".
	 */
	public final static int PREMIO_PRODUTTIVITA_5PERC_TS = 8810;
	
	public final static int CONG_PAR_ORARIO_ASS_TRATT_1580 = 1580; // congedo parenitale
	public final static int CONG_PAR_ORARIO_ASS_FIG_1581 = 1581;  // congedo parenitale
	public final static int CONG_PAR_ORARIO_INDENN_INPS_1582 = 1582;  // congedo parenitale
	public final static int CONG_PAR_GIORN_ASS_TRATT_1583 = 1583; // congedo parenitale
	public final static int CONG_PAR_GIORN_ASS_FIG_1584 = 1584; // congedo parenitale
	public final static int CONG_PAR_GIORN_INDENN_INPS_1585 = 1585; // congedo parenitale
	
	public final static int CONG_PAR_ORARIO_ASS_TRATT_1598 = 1598; // congedo parenitale
	public final static int CONG_PAR_ORARIO_ASS_FIG_1599 = 1599; // congedo parenitale
	public final static int CONG_PAR_ORARIO_INDENN_INPS_1600 = 1600; // congedo parenitale
	public final static int CONG_PAR_GIORN_ASS_TRATT_1609 = 1609; // congedo parenitale
	public final static int CONG_PAR_GIORN_ASS_FIG_1610 = 1610; // congedo parenitale
	public final static int CONG_PAR_GIORN_INDENN_INPS_1611 = 1611;	
	
	public final static int PF1_CONG_PATERNITA_ASS_TRATT_1586 = 1586; // congedo paternità
	public final static int PF1_CONG_PATERNITA_ASS_FIG_1587 = 1587; // congedo paternità
	public final static int PF1_CONG_PATERNITA_INDENN_INPS_1588 = 1588; // congedo paternità

	public final static int ASSENZA_PER_RA1_TRATT_1546 = 1546;
	public final static int ASSENZA_PER_RA1_FIG_1547 = 1547;
	public final static int RA1_INDENNIT_INPS_1548 = 1548;

	public final static int ASSENZA_PER_TA1_TRATT_1543 = 1543;
	public final static int ASSENZA_PER_TA1_FIG_1544 = 1544;
	public final static int TA1_INDENNIT_INPS_1545 = 1545;

	public static final int MD1_CONG_STRAORD_ASS_TRATT_1595 = 1595;
	public static final int MD1_CONG_STRAORD_ASS_FIG_1596 = 1596;
	public static final int MD1_CONG_STRAORD_INDENN_INPS_1597 = 1597;
	
	public static final int LAV_DOMEST_INDENN_VITTO_ALLOGGIO_4021 = 4021;
	public static final int LAV_DOMEST_INDENN_VITTO_NO_ALLOGGIO_4022 = 4022;
	public static final int LAV_DOMEST_INDENN_BAMBINO_MINORE_6_ANNI_4023 = 4023;
	public static final int LAV_DOMEST_INDENN_DOPPIO_ASSISTITO_4024 = 4024;
	public static final int LAV_DOMEST_INDENN_UNI_11766_2019_4025 = 4025;
		
	/**
	 * This id is in getAllVisibili's para-subordinate list, together with the two private ELEMENTO
	 * ids that follow.
	 */
	public static final int INCENTIVO_6504 = 6504;
	/**
	 * These two private ids are read only by getAllVisibili's para-subordinate id list.
	 */
	private final static int ELEMENTO_4073 = 4073;
	private final static int ELEMENTO_1930 = 1930;	
	
	public static final int INF_RETRIB_100_DAL_1_AL_3_GG_1606 = 1606;
	public static final int INF_INDENN_60_DAL_4_AL_90_GG_PAG_DIRETTO_INAIL_1614 = 1614;
	
	public static final int RIDUZIONE_VIAGGIO = 7210;
	public static final int RETRIBUZIONE_VIAGGIO = 7211;
	public static final int RIMBORSO_INPS_7620  = 7620;	

	/**
	 * Each group pairs a numeric id with a display text. toString returns the text, so a group
	 * shown in a list or combo appears as its description, while intValue gives the number.
	 */
	public enum Gruppo {
		UNO(1, "Competenze su netto ad esclusione di prestazioni Inps"),
		DUE(2, "Trattenute su netto ad esclusione di prestazioni Inps"),
		TRE(3, "Altre trattenute da evidenziare in avere");

		/**
		 * The constructor overwrites both initial values, so every constant has a real id and
		 * description.
		 */
		private String desc = null;
		private int id = 0;

		Gruppo(int id, String desc) {
			this.id = id;
			this.desc = desc;
		}

		@Override
		public String toString() {
			return desc;
		}

		/**
		 * This method is package-private, so only code in this package can read the numeric id.
		 */
		int intValue() {
			return id;
		}
	}

	/**
	 * The result takes the form "id - description (type)", where the type part is the linked
	 * element type's own toString. If that link is unset, string concatenation prints "null" there
	 * and does not throw.
	 */
	@Override
	public String toString() {
		return getIdelemento() + " - " + getDescrizione() +
				" (" + this.getToTipoelemento2() + ")";
	}
	
	/**
	 * Convenience form that always shows the warning dialog when the id is not found.
	 */
	public static Elementoretributivo get(int idElem){
		return get(idElem, true);
	}
	
	/**
	 * Looks an element up by primary key. On a miss it returns null, and only when showWarning is
	 * true does it also pop up a dialog.
	 */
	public static Elementoretributivo get(int idElem, boolean showWarning){
		Elementoretributivo result = null;
		// idElem is an int, so the id goes into the SQL text as a bare number; for example 1101
		// gives "... WHERE IDELEMENTO = 1101".
		String query = "SELECT * FROM ELEMENTORETRIBUTIVO WHERE IDELEMENTO = " + idElem;
		// Passing the entity class makes Cayenne map each returned row to an Elementoretributivo
		// object rather than to a raw row.
		SQLTemplate rawSelect = new SQLTemplate(Elementoretributivo.class, query);
		List<Elementoretributivo> list = CayennePoConnection.performQuery(rawSelect);
		result = ListUtils.getFirst(list);
		// The dialog is a side effect only. Callers still receive null and must handle it,
		// including when they pass showWarning false to keep the lookup quiet.
		if (result == null && showWarning) {
			Global.showWarning("Elemento " + idElem + " assente dal db." + Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (info@assistenza.example)." );
		}		
		return result;
	}

	/**
	 * Returns true unconditionally, so delete below always goes ahead unless a subclass overrides
	 * this check.
	 */
	public boolean canDelete() {
		return true;		
	}
		
	/**
	 * Deletes through the shared data context and commits immediately. After this call the row is
	 * gone from the database, not just marked for deletion.
	 */
	public static void delete(Elementoretributivo elem){
		if (elem.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(elem);
			// The commit sits inside the canDelete branch, so when deletion is refused nothing is
			// committed. Other pending changes in the shared context are committed together with
			// this delete.
			CayennePoConnection.myCommit(0);
		}		
	}
		
	/**
	 * The two branches select in different ways. The para-subordinate branch takes a fixed set of
	 * element ids, plus every element whose IDTIPOELEMENTO is in a fixed set, with no hidden-flag
	 * filtering. The other branch takes every element whose type is not hidden and which is not
	 * hidden itself. Both return the rows ordered by IDELEMENTO.
	 */
	public static List<Elementoretributivo> getAllVisibili(boolean paraSub) {
		String query = null;
		if (paraSub){
			// Arrays.asList gives a fixed-size list. It is only read here, to be turned into the
			// comma-separated text for the IN clause.
			List<Integer> listElementi = Arrays.asList(new Integer[]{COMMENTO_PERSONALIZZATO_1002, COMPENSO_LORDO_1115, TRATTAMENTO_DI_FINE_MANDATO_3250, INCENTIVO_6504, PIGNORAMENTO_4515, PIGNORAMENTO_4541, PIGNORAMENTO_4542, PIGNORAMENTO_4543, ELEMENTO_4073, ELEMENTO_1930});
			// The two IN conditions are joined by OR, so a row qualifies by explicit id or by
			// type. A row matching both is still returned once, because it is a single row.
			query =  " SELECT ELEMENTORETRIBUTIVO.* FROM ELEMENTORETRIBUTIVO" +
			 		 " WHERE ELEMENTORETRIBUTIVO.IDELEMENTO IN (" + StringUtils.list2Csv(listElementi) + ")" +
					 " OR IDTIPOELEMENTO IN (" + 42 + "," + 71 + "," + 83 + "," + 84 +
					 ","  + 86 + "," + 89 + "," + 90 + "," + 91 + "," + 92 + ")";
		} else {
			query = "SELECT ELEMENTORETRIBUTIVO.* FROM ELEMENTORETRIBUTIVO";
			query += " WHERE ELEMENTORETRIBUTIVO.IDELEMENTO IN (";
			// The subquery joins each element to its type and applies four filters. It drops type
			// 0, drops types whose NASCOSTO is 1, drops non-positive element ids, and keeps
			// elements whose own NASCOSTO is NULL or 0.
			query += " SELECT ELEMENTORETRIBUTIVO.IDELEMENTO FROM ELEMENTORETRIBUTIVO, TIPOELEMENTORETRIBUTIVO WHERE ELEMENTORETRIBUTIVO.IDTIPOELEMENTO = TIPOELEMENTORETRIBUTIVO.IDTIPOELEMENTO" +
					" AND TIPOELEMENTORETRIBUTIVO.IDTIPOELEMENTO <> 0" + 
					" AND TIPOELEMENTORETRIBUTIVO.NASCOSTO <> 1" +
					" AND ELEMENTORETRIBUTIVO.IDELEMENTO" + " > 0" + 
					" AND (ELEMENTORETRIBUTIVO.NASCOSTO IS NULL OR ELEMENTORETRIBUTIVO.NASCOSTO = 0)";
			query += " ) ";
		}
		// Both branches end with a closed parenthesis, so the ORDER BY can be appended the same
		// way to either one.
		query += " ORDER BY ELEMENTORETRIBUTIVO.IDELEMENTO";
		SQLTemplate rawSelect = new SQLTemplate(Elementoretributivo.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	/**
	 * This check and the next two delegate to the linked element type. If getToTipoelemento2()
	 * returns null, they throw NullPointerException rather than returning false.
	 */
	public boolean isFigurativo() {
		return getToTipoelemento2().isFigurativo();
	}

	public boolean isTrattenuta() {
		return getToTipoelemento2().isTrattenuta();
	}

	public boolean isCompetenza() {
		return getToTipoelemento2().isCompetenza();
	}
	
	/**
	 * The NETTO column value is turned into a boolean by Conversion.toBoolean, so what counts as
	 * true follows that helper.
	 */
	public boolean isSuNetto() {
		return Conversion.toBoolean(this.getNetto());
	}

	/**
	 * Only a stored value of exactly 1 counts as taxable. A null, 0 or any other number gives
	 * false.
	 */
	public boolean isImponibileIrpef() {
		boolean b = false;
		Short s = this.getIrpef();
		if (s != null && s.intValue() == 1) {
			b = true;
		}
		return b;
	}

	/**
	 * The IDENTEPREVIDENZIALE column is read as a flag, and only the value 1 makes this true.
	 * After setImponibileInps(true, 3) the column holds 3, and this method then returns false.
	 */
	public boolean isImponibileInps() {
		boolean b = false;
		Short s = this.getIdenteprevidenziale();
		if (s != null && s.intValue() == 1) {
			b = true;
		}
		return b;
	}

	/**
	 * true stores 1 and false clears the column to null, not 0. The null still reads back as false
	 * through isImponibileInps.
	 */
	public void setImponibileInps(boolean contrib) {
		if (contrib) {
			this.setIdenteprevidenziale(Conversion.intToShort(1));
		} else {
			this.setIdenteprevidenziale(null);
		}
	}

	/**
	 * Stores the given entity id instead of the fixed 1. The id is narrowed to a short by
	 * Conversion.intToShort, and false clears the column to null as in the single-argument form.
	 */
	public void setImponibileInps(boolean contrib, int idCoEnteprevidenziale) {
		if (contrib) {
			this.setIdenteprevidenziale(Conversion.intToShort(idCoEnteprevidenziale));
		} else {
			this.setIdenteprevidenziale(null);
		}
	}

	/**
	 * Follows the same rule as the other flags: only RECALC equal to 1 means the element is
	 * recalculated automatically.
	 */
	public boolean isCalcoloAutomatico() {
		Short s = this.getRecalc();
		if (s != null && s.intValue() == 1) {
			return true;
		}
		return false;
	}
	
	// Restituisce l'elemento del lavoro ordinario corrispondente al tipo di calcolo (0 se non previsto)
	public static int getIdElemLavOrdinarioPer(Tipocalcolo tipoCalcolo) {
		int result = 0;
		// Reads the calculation type's id as a short and widens it to int. If getIdtipocalcolo()
		// returns null, this line throws NullPointerException.
		int idTipoCalcolo = tipoCalcolo.getIdtipocalcolo().shortValue();
		// The branches cover ids 1 to 4 only. For example id 2 returns 1102, while id 5 or 0 falls
		// through and leaves the result at 0.
		if (idTipoCalcolo == 1) {
			result = LAV_ORD_MENS_GIORNI_1101;
		} else if (idTipoCalcolo == 2) {
			result = LAV_ORD_MENS_ORE_1102;
		} else if (idTipoCalcolo == 3) {
			result = LAV_ORD_EFF_GIORNI_1103;
		} else if (idTipoCalcolo == 4) {
			result = LAV_ORD_EFF_ORE_1104;
		}
		return result;
	}

	/**
	 * Same conversion pattern as isSuNetto, applied to the RICORRENTE column.
	 */
	public boolean isRicorrente(){
		return Conversion.toBoolean(this.getRicorrente());
	}

	/**
	 * 
	 * @return La lista di idelemento che vengono messi sull'F24
	 */
	public static List<Integer> getVociImpostaTassSep()
	{
		// Each call builds a new mutable ArrayList, so a caller may add to or remove from the
		// result without touching other callers' copies.
		List<Integer> list = new ArrayList<Integer>();
		list.add(IMPOSTA_SOST_SU_ANTICIPO_TFR_3212_F24_1012);
		list.add(IMPOSTA_SOST_SU_ARRETRATO_4511_F24_1002);
		list.add(IMPOSTA_SOST_4531_F24_1053);
		list.add(IMPOSTA_SOST_SU_MAGGIORAZ_4533_F24_1076);
		list.add(IMPOSTA_SOST_SU_AUMENTI_CONTRATT_4534_F24_1075);
		list.add(IMPOSTA_SOST_SU_MANCE_TURISMO_AL5x100_4535_F24_XXXX5);
		return list;
	}

	// Indica se l'elemento corrisponde al codice tributo F24 indicato
	public boolean is(String codF24) {
		if (codF24.equals("1053")) {
			if (this.getIdelemento() == Elementoretributivo.PREMIO_PRODUTTIVITA_5PERC_TS) {
				return true;
			}
		} else if (codF24.equals("1012")) {
			if (this.getIdelemento() == Elementoretributivo.TRATTAMENTO_DI_FINE_MANDATO_3250) {
				return true;
			}
		} else if (codF24.equals("1076")) {
			if (this.getIdelemento() == Elementoretributivo.IMPONIBILE_MAGGIORAZIONI_FLAT_TAX_1016) {
				return true;
			} 
		} else if (codF24.equals("1075")) {
			if (this.getIdelemento() == Elementoretributivo.IMPONIBILE_AUMENTICONTRATT_FLAT_TAX_1017) {
				return true;
			} 
		}
		return false;
	}

	/**
	 * Matches when the given codes share at least one entry with F24Tributoerario's mance turismo
	 * codes and this element is 8615. With no shared code, or with any other element, the result
	 * is false.
	 */
	public boolean is(List<String> codiciF24) {
		// The intersection is tested for emptiness rather than compared with the full list, so a
		// list that contains one mance code among unrelated codes still passes this test.
		if (!ListUtils.isEmpty(ListUtils.intersection(codiciF24, F24Tributoerario.getCodiciTributoManceTursimo()))) {
			if (this.getIdelemento() == Elementoretributivo.MANCE_TASSAZ_SEPARATA_8615) {
				return true;
			} 
		}
		return false;
	}

}
