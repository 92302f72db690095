/*
 * Reads, creates and deletes DR_CAUSALECONTRIBAGG rows, each linking a Datoretributivo to a
 * DrTipocausalecontribagg for a month and year, with an optional motivo and an amount. The static
 * finders filter on the record id and then either bind a single causale id or inline a quoted CSV
 * of ids; some finders also filter on the record's reference period (only that month, every other
 * month, or earlier months). getOrCreate runs the private get and falls back to create, then
 * attaches the Tipoidentmotivoutilizzo that matches the causale. Each delete overload ends in the
 * single-row delete, which removes the row and commits. Instance methods render the row as text or
 * HTML, fill in motivo from the causale type, and build an HTML summary of the pension taxable
 * base and contributions.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.common.logic.ExportDoTextFormat;
import it.galrodor.paghe.logic.paghe.auto._DrCausalecontribagg;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.beans.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.SqlUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

/**
 * The persistent class for the DR_CAUSALECONTRIBAGG database table.
 * 
 */
public class DrCausalecontribagg extends _DrCausalecontribagg implements IDataObject {

	/**
	 * Motivo value that fillMotivoAuto assigns to several causale kinds.
	 */
	public static final String MOTIVO_N = "N";
	
	/**
	 * Returns null, not an empty list, when datoRetrib is null, and in that case no query runs;
	 * callers such as delete(Datoretributivo) check for null before iterating.
	 */
	public static List<DrCausalecontribagg> getAll(Datoretributivo datoRetrib){
		//select * from DR_CAUSALECONTRIBAGG
		List<DrCausalecontribagg> list = null;
		if(datoRetrib != null){
			Integer iddato = datoRetrib.getIddatoretributivo();
			String query = "SELECT * FROM DR_CAUSALECONTRIBAGG WHERE IDDATORETRIBUTIVO = " + iddato; 
			SQLTemplate selectQuery = new SQLTemplate(DrCausalecontribagg.class, query);
			list = (List<DrCausalecontribagg>) CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	
	/**
	 * Narrows the result to one causale by binding its id as a parameter, while the record id is
	 * concatenated into the SQL; returns null when either argument is null.
	 */
	public static List<DrCausalecontribagg> getAll(Datoretributivo datoRetrib, DrTipocausalecontribagg tipoCausale){
		//select * from DR_CAUSALECONTRIBAGG
		List<DrCausalecontribagg> list = null;
		if(datoRetrib != null && tipoCausale != null){
			String query = "SELECT * FROM DR_CAUSALECONTRIBAGG WHERE IDDATORETRIBUTIVO = " + datoRetrib.getIddatoretributivo();
			query +=  " AND IDCAUSALE = #bind($idcausale)";
			SQLTemplate selectQuery = new SQLTemplate(DrCausalecontribagg.class, query);
			selectQuery.setParameters(Collections.singletonMap("idcausale", tipoCausale.getIdcausale()));
			list = (List<DrCausalecontribagg>) CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	/**
	 * posLav must be non-null. Only the position's first retributive record is checked, so rows
	 * under its other records are not seen.
	 */
	public static boolean is(Posizionelavoratore posLav, DrTipocausalecontribagg causaleObj) {
        Datoretributivo datoRetrib = posLav.getFirstDatoRetributivo();
        List<DrCausalecontribagg> list = getAll(datoRetrib, causaleObj);
        return  ListUtils.isNotEmpty(list);
    }


	/**
	 * Same query as getAll(datoRetrib, tipoCausale); the result is the first element of that list,
	 * as ListUtils.getFirst returns it.
	 */
	public static DrCausalecontribagg getFirst(Datoretributivo datoRetrib,
			DrTipocausalecontribagg tipoCausale) {
		return ListUtils.getFirst(getAll(datoRetrib, tipoCausale));
	}
	
	
	/**
	 * Collects the causale ids in list order and inlines them as a quoted CSV in an IN clause; a
	 * null record or a null or empty list returns null without querying.
	 */
	public static List<DrCausalecontribagg> getAll(Datoretributivo datoRetrib, List<DrTipocausalecontribagg> tipoCausaleList){
		List<DrCausalecontribagg> list = null;
		if(datoRetrib != null && ListUtils.isNotEmpty(tipoCausaleList)){
			List<String> idTipoCausaleList = new ArrayList<String>();
			for(DrTipocausalecontribagg tipoCausale : tipoCausaleList){
				idTipoCausaleList.add(tipoCausale.getIdcausale());
			}
			String query = "SELECT * FROM DR_CAUSALECONTRIBAGG WHERE IDDATORETRIBUTIVO = " + datoRetrib.getIddatoretributivo();
			query +=  " AND IDCAUSALE IN (" + SqlUtils.list2CsvQuoted(idTipoCausaleList) + ")";
			SQLTemplate selectQuery = new SQLTemplate(DrCausalecontribagg.class, query);
			list = (List<DrCausalecontribagg>) CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	/**
	 * Keeps only rows whose ANNO and MESE both equal the record's reference period, e.g. reference
	 * 3/2024 matches just MESE=3, ANNO=2024.
	 */
	public static List<DrCausalecontribagg> getAllMeseCorrente(Datoretributivo datoRetrib, List<DrTipocausalecontribagg> tipoCausaleList){
		List<DrCausalecontribagg> list = null;
		if(datoRetrib != null && ListUtils.isNotEmpty(tipoCausaleList)){
			List<String> idTipoCausaleList = new ArrayList<String>();
			for(DrTipocausalecontribagg tipoCausale : tipoCausaleList){
				idTipoCausaleList.add(tipoCausale.getIdcausale());
			}
			String query = "SELECT * FROM DR_CAUSALECONTRIBAGG WHERE IDDATORETRIBUTIVO = " + datoRetrib.getIddatoretributivo();
			query +=  " AND ANNO = " + datoRetrib.getAnnoRif();
			query +=  " AND MESE = " + datoRetrib.getMeseRif();
			query +=  " AND IDCAUSALE IN (" + SqlUtils.list2CsvQuoted(idTipoCausaleList) + ")";
			SQLTemplate selectQuery = new SQLTemplate(DrCausalecontribagg.class, query);
			list = (List<DrCausalecontribagg>) CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	/**
	 * Same IN-list filter as getAllMeseCorrente, but ANNO/MESE exclude the reference period
	 * instead of selecting it.
	 */
	public static List<DrCausalecontribagg> getAllNoMeseCorrente(Datoretributivo datoRetrib, List<DrTipocausalecontribagg> tipoCausaleList){
		List<DrCausalecontribagg> list = null;
		if(datoRetrib != null && ListUtils.isNotEmpty(tipoCausaleList)){
			List<String> idTipoCausaleList = new ArrayList<String>();
			for(DrTipocausalecontribagg tipoCausale : tipoCausaleList){
				idTipoCausaleList.add(tipoCausale.getIdcausale());
			}
			String query = "SELECT * FROM DR_CAUSALECONTRIBAGG WHERE IDDATORETRIBUTIVO = " + datoRetrib.getIddatoretributivo();
			// The year and month are tested as a combined period: only the reference period is excluded.
			// With reference 3/2024, rows for 3/2023 and 5/2023 are both included.
			query +=  " AND ANNO <= " + datoRetrib.getAnnoRif();
			query +=  " AND (ANNO < " + datoRetrib.getAnnoRif() + " OR MESE <> " + datoRetrib.getMeseRif() + ")";  
			query +=  " AND IDCAUSALE IN (" + SqlUtils.list2CsvQuoted(idTipoCausaleList) + ")";
			SQLTemplate selectQuery = new SQLTemplate(DrCausalecontribagg.class, query);
			list = (List<DrCausalecontribagg>) CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	
	/**
	 * Rows dated before the record's reference period: with reference 3/2024 it returns 1/2024,
	 * 2/2024 and any month of 2023 or earlier, but not 3/2024 or 4/2024.
	 */
	public static List<DrCausalecontribagg> getAllArretrati(Datoretributivo datoRetrib, List<DrTipocausalecontribagg> tipoCausaleList){
		List<DrCausalecontribagg> list = null;
		if(datoRetrib != null && ListUtils.isNotEmpty(tipoCausaleList)){
			List<String> idTipoCausaleList = new ArrayList<String>();
			for(DrTipocausalecontribagg tipoCausale : tipoCausaleList){
				idTipoCausaleList.add(tipoCausale.getIdcausale());
			}
			String query = "SELECT * FROM DR_CAUSALECONTRIBAGG WHERE IDDATORETRIBUTIVO = " + datoRetrib.getIddatoretributivo();
			query +=  " AND ANNO <= " + datoRetrib.getAnnoRif();
			// As above, ANNO and MESE are compared as one period. With reference 3/2024, a row for
			// 11/2023 is returned because it precedes the reference period.
			query +=  " AND (ANNO < " + datoRetrib.getAnnoRif() + " OR MESE < " + datoRetrib.getMeseRif() + ")";
			query +=  " AND IDCAUSALE IN (" + SqlUtils.list2CsvQuoted(idTipoCausaleList) + ")";
			SQLTemplate selectQuery = new SQLTemplate(DrCausalecontribagg.class, query);
			list = (List<DrCausalecontribagg>) CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	
	/**
	 * Looks up one row by record, year, month and causale. A row with a NULL MOTIVO matches any
	 * requested motivo. With a null motivo the bound equality is never true in SQL, so only
	 * NULL-motivo rows match. When several rows match, the first one is returned. tipoCausale is
	 * dereferenced, so it must be non-null.
	 */
	private static DrCausalecontribagg get(Datoretributivo datoRetrib, DrTipocausalecontribagg tipoCausale, int mese, int anno, String motivo){
		DrCausalecontribagg causale = null;
		if(datoRetrib != null){
			String query = "SELECT * FROM DR_CAUSALECONTRIBAGG WHERE IDDATORETRIBUTIVO = " + datoRetrib.getIddatoretributivo();
			query +=  " AND ANNO = " + anno;
			query +=  " AND MESE = " + mese;
			query +=  " AND (MOTIVO IS NULL OR MOTIVO = #bind($motivo))";
			query += " AND IDCAUSALE = #bind($idcausale)";
			SQLTemplate selectQuery = new SQLTemplate(DrCausalecontribagg.class, query);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("motivo", motivo);
			params.put("idcausale", tipoCausale.getIdcausale());
			selectQuery.setParameters(params);
			List<DrCausalecontribagg> list = (List<DrCausalecontribagg>) CayennePoConnection.performQuery(selectQuery);
			causale = ListUtils.getFirst(list);
		}
		return causale;
	}
	
	/**
	 * Registers a new object in the shared data context, sets both relations, motivo and period,
	 * and commits. The amount is not set here. The month is narrowed to a short through
	 * Conversion.intToShort.
	 */
	private static DrCausalecontribagg create(Datoretributivo datoRetrib, DrTipocausalecontribagg tipoCausale, int mese, int anno, String motivo){
		DrCausalecontribagg causale = null;
		if(datoRetrib != null && tipoCausale != null){
			causale = CayennePoConnection.getDataContext().newObject(DrCausalecontribagg.class);
			causale.setToDatoretributivo(datoRetrib);
			causale.setToTipocausalecontribagg(tipoCausale);
			causale.setMotivo(motivo);
			causale.setMese(Conversion.intToShort(mese));
			causale.setAnno(anno);
			CayennePoConnection.myCommit(0);
		}
		return causale;
	}

	/**
	 * Because get also accepts NULL-motivo rows, an existing row without motivo is reused instead
	 * of creating one with the requested motivo. The identification type is applied to found rows
	 * as well as new ones: both the relationship and the raw id column are set, and then
	 * committed.
	 */
	public static DrCausalecontribagg getOrCreate(Datoretributivo datoRetrib, DrTipocausalecontribagg tipoCausale, int mese, int anno, String motivo){
		DrCausalecontribagg causaleContribAgg = null;
		if(datoRetrib != null && tipoCausale != null){
			causaleContribAgg = get(datoRetrib, tipoCausale, mese, anno, motivo);
			if(causaleContribAgg == null){
				causaleContribAgg = create(datoRetrib, tipoCausale, mese, anno, motivo);
				CayennePoConnection.myCommit(0);
			}
			if(causaleContribAgg != null){
				Tipoidentmotivoutilizzo tipoIdent = Tipoidentmotivoutilizzo.getByCausale(tipoCausale); 
				if(tipoIdent != null){
					causaleContribAgg.setToTipoidentmotivoutilizzo(tipoIdent); 
					causaleContribAgg.setIdtipoidentmotivoutilizzo(tipoIdent.getIdtipoidentmotivoutilizzo()); 
					CayennePoConnection.myCommit(0);
				}
			}
		}
		return causaleContribAgg;
	}

	
	/**
	 * Every deletion goes through this method and commits once per row, so deleting a list costs
	 * one commit per element; canDelete is the only gate.
	 */
	public static void delete(DrCausalecontribagg causale){
		if(causale != null && causale.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(causale);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Removes every row of the record, whatever the causale or period.
	 */
	public static void delete(Datoretributivo dato){
		List<DrCausalecontribagg> causali = DrCausalecontribagg.getAll(dato);
		if(causali != null){
			for(DrCausalecontribagg causale : causali){
				delete(causale);
			}
		}
	}

	public static void delete(Datoretributivo datoRetrib, DrTipocausalecontribagg tipoCausale, int mese, int anno, String motivo){
		DrCausalecontribagg entity = get(datoRetrib, tipoCausale, mese, anno, motivo);
		delete(entity);
	}

	/**
	 * Filters in memory across all periods of the record. With a non-empty motivo, only rows whose
	 * motivo equals it are removed; a row with a null motivo is kept. With a null or empty motivo,
	 * every row of the causale is removed. For example, motivo "N" deletes a row with motivo "N"
	 * but keeps one whose motivo is null. The private get treats that null-motivo row the other
	 * way.
	 */
	public static void delete(Datoretributivo datoRetrib, DrTipocausalecontribagg tipoCausale, String motivo){
		List<DrCausalecontribagg> causali = getAll(datoRetrib);
		if(causali != null){
			for(DrCausalecontribagg causale : causali){
				String idCausale = causale.getToTipocausalecontribagg().getIdcausale();
				if(idCausale.contentEquals(tipoCausale.getIdcausale())){
					if(StringUtils.isNotEmpty(motivo)){
						String _motivo = causale.getMotivo();
						if(_motivo != null){
							if(_motivo.contentEquals(motivo)){
								delete(causale);
							}
						}
					}
					else{
						delete(causale);
					}
				}
			}
		}
	}
	
	/**
	 * Does nothing on a null or empty list; otherwise deletes and commits row by row.
	 */
	public static void deleteAll(List<DrCausalecontribagg> causali) {
		if(ListUtils.isNotEmpty(causali)){
			for(DrCausalecontribagg causale : causali){
				delete(causale);
			}
		}
	}

	/**
	 * Currently always true, so delete removes any non-null row.
	 */
	private boolean canDelete() {
		return true;
	}
	
	/**
	 * Produces "code (amount) month year". A month of 0 or less gives an empty month name, which
	 * leaves two spaces before the year.
	 */
	@Override
	public String toString() {
		String importo = getStrImporto();
		String causaleCod = getToTipocausalecontribagg().getIdcausale();
		String strMese = getStrMese();
		return causaleCod + " ("+ importo + ") " + strMese + " " + super.getAnno();
	}
	
	/**
	 * Unlike toString, this tolerates a missing causale type by leaving out the code and
	 * description; the paragraph is then passed to Global.addHtmlTags.
	 */
	public String toStringHtml() {
		String str = "<p style=\"font-size: 10px;\">";
		DrTipocausalecontribagg tipo = getToTipocausalecontribagg();
		if(tipo != null){
			str += "<b>" + tipo.getIdcausale() + "</b>" + " - " + tipo.getDescrizione();
		}
		str += " - Importo: <b>" + getStrImporto()+ "</b>";
		str += " - Periodo riferimento <b>" + getStrMese() + " " + super.getAnno() + "</b>";
		str += "</p>";
		return Global.addHtmlTags(str);
	}
	

	/**
	 * Builds a fixed list of causale codes, then, for each retributive record of the position
	 * (loaded without cache), deletes the rows with those codes across all periods.
	 */
	public static void deleteSome(Posizionesubordinato posSub) {
		List<DrTipocausalecontribagg> tipoCausaleList = new ArrayList<DrTipocausalecontribagg>(); 
		tipoCausaleList.add(DrTipocausalecontribagg.get("0035"));
		tipoCausaleList.add(DrTipocausalecontribagg.get("0036"));
		tipoCausaleList.add(DrTipocausalecontribagg.get("L072"));
		tipoCausaleList.add(DrTipocausalecontribagg.get("L073"));
		tipoCausaleList.add(DrTipocausalecontribagg.get("L074"));
		tipoCausaleList.add(DrTipocausalecontribagg.get("S116"));
		tipoCausaleList.add(DrTipocausalecontribagg.get("S117"));
		tipoCausaleList.add(DrTipocausalecontribagg.get("S118"));
        tipoCausaleList.add(DrTipocausalecontribagg.get("S119"));
		tipoCausaleList.add(DrTipocausalecontribagg.get("L320"));
		tipoCausaleList.add(DrTipocausalecontribagg.get("L328"));
		tipoCausaleList.add(DrTipocausalecontribagg.get("L062"));
		tipoCausaleList.add(DrTipocausalecontribagg.get("L308"));
		tipoCausaleList.add(DrTipocausalecontribagg.get("DESU"));
		List<Datoretributivo> datoRetribList = posSub.getDatoretributivoArrayNoCache();
		if(ListUtils.isNotEmpty(datoRetribList)){
			for(Datoretributivo datoRetrib : datoRetribList){
				List<DrCausalecontribagg> causali = getAll(datoRetrib, tipoCausaleList);
				if(ListUtils.isNotEmpty(causali)){
					for(DrCausalecontribagg causale : causali){
						DrCausalecontribagg.delete(causale);
					}
				}
			}
		}
	}

    /**
     * True when the row's month and year equal those of the worker position that owns its record;
     * e.g. a 3/2024 row under a 3/2024 position gives true, and a 3/2023 row gives false.
     */
    public boolean isRiferitoMesePos() {
        int meseRif = Conversion.toInt(getMese());
        int annoRif = getAnno();
        Posizionelavoratore posLav = getToDatoretributivo().getToPosizionelavoratore();
        int mesePos = posLav.getMese();
        int annoPos = posLav.getAnno();
        return meseRif == mesePos && annoRif == annoPos;
    }

    public boolean is(String idTipoCausale) {
        return getToTipocausalecontribagg().is(idTipoCausale); 
    }

    @Deprecated
    public boolean isMotivoImporto() {
        // The row's own year and month are passed as the period for the causale check.
        return getToTipocausalecontribagg().isMotivoImporto(getAnno(), getMese().shortValue());  // TODO: Vedere se l'anno e il mese utilizzato è sensato
    }
    

    public String getStrImporto() {
        return  Money.formatAsStringDefaultZero(getImportoannomeserif()); 
    }

    /**
     * Returns the Italian month name for positive months and an empty string for 0 or negative
     * values; the Short is converted through Conversion.toInt.
     */
    public String getStrMese() {
        String strMese = "";
        int mese = Conversion.toInt(getMese());
        if(mese > 0){
            strMese = ItalianBusinessCalendar.month2StringIt(mese);
        }
        return strMese;
    }

    /**
     * Restituisce un testo HTML con imponibile e contributi previdenziali
     * (di tutti i fogli o solo del primo).
     * @param tuttiIFogli
     * @return
     */
    public String getDescImporto(boolean tuttiIFogli) {
        String str;
        DrTipocausalecontribagg tipoCaus = getToTipocausalecontribagg();
        // Text specific to the causale for this period takes precedence; the default summary is
        // built only when it is empty.
        str = tipoCaus.getDescImporto(getMese().shortValue(), getAnno());
        if(StringUtils.isEmpty(str)){
            BigDecimal imponibilePrev = null;
            BigDecimal contribDat = null;
            BigDecimal contribLav = null;
            if(tuttiIFogli){
                // Sums taxable base and contributions over all of the worker's pension positions
                // for the row's month and year, using sumWithNull to accumulate values that may be
                // null.
                List<Posizioneprevidenziale> posizioniPrev = Posizioneprevidenziale.getList(getToDatoretributivo().getLavoratore(), getMese().shortValue(), getAnno().intValue());
                for(Posizioneprevidenziale posPrev : posizioniPrev){
                    BigDecimal bdImponibile = posPrev.getImponibile();
                    imponibilePrev = MathUtils.sumWithNull(imponibilePrev, bdImponibile);
                    BigDecimal bdDatore = posPrev.getContribtotcaricodat();
                    contribDat = MathUtils.sumWithNull(contribDat, bdDatore);
                    BigDecimal bdLavoratore = posPrev.getContribtotcaricolav();
                    contribLav = MathUtils.sumWithNull(contribLav, bdLavoratore);
                }
            }
            else{
                Posizionelavoratore posLav = getToDatoretributivo().getToPosizionelavoratore();
                // Uses only pension sheet 1 of the owning position; if it is absent, the three
                // values stay null.
                Posizioneprevidenziale posPrev = Posizioneprevidenziale.get(posLav, 1);
                if(posPrev != null){
                    imponibilePrev = posPrev.getImponibile();
                    contribDat = posPrev.getContribtotcaricodat();
                    contribLav = posPrev.getContribtotcaricolav();
                }
            }
            str = "Imponibile previdenziale: " + Money.euro(imponibilePrev);
            str += "<br/>";
			str += "Contrib c/dat: " + Money.euro(contribDat);
            str += "<br/>";
			str += "Contrib c/lav: " + Money.euro(contribLav);
            // Adds a proportion note only for partial-year validity: 9 valid months gives k = 9/12
            // = 0.75, which is then formatted as a percentage; 12 or more months add nothing.
            int mesiValiditaAnno = tipoCaus.getMesiValiditaInAnno(getAnno());
            if(mesiValiditaAnno < 12){
                BigDecimal k = new BigDecimal(mesiValiditaAnno).divide(new BigDecimal(12), MathUtils.defaultContext);
                if (MathUtils.isLessThanUno(k)) {
                    str += "<br/>" + "  (con 13ma/14ma riproporzionata al " + Percentage.formatAsString(k) + ")";
                }
            }
        }
        return str;
    }

    /**
     * Calcola il valore automatico del motivo in base al tipo di causale.
     * @return
     */
    public String fillMotivoAuto() {
        String str = null;
        DrTipocausalecontribagg causale = getToTipocausalecontribagg();
        // The checks run in order and the first match decides: ANF recovery or refund uses the
        // worker's fiscal code; DOVI/RIOC, the new decontribution codes for the row's period and
        // decontribution refunds give "N"; DESU/DPMI give the hire date; anything else leaves
        // null.
        if(causale.isRecuperoAnf() || causale.isRestituzioneAnf()){
            str = getToDatoretributivo().getToPosizionelavoratore().getToLavoratore().getCf();
        }
        else if(causale.is("DOVI") 
                || causale.is("RIOC")){
            str = MOTIVO_N;
        }
        else{
            if(causale.isDecontribNewCodes(getMese().shortValue(), getAnno())){
                str = MOTIVO_N;
            }
            else{
                if(causale.isRestituzDecontrib()){
                    str = MOTIVO_N;
                }
                else{
                    // Riferimento assunzione: data di assunzione del lavoratore
                    if(causale.is("DESU")
                            || causale.is("DPMI")){
                        Date dataAssunzione = getToDatoretributivo().getToPosizionelavoratore().getToLavoratore().getAssunzionedata();
                        // The hire date is formatted with the FORMAT_AAAA_MM_GG pattern.
                        str = ExportDoTextFormat.formatDate(dataAssunzione, ExportDoTextFormat.FORMAT_AAAA_MM_GG);
                    }
                }
            }
        }
        return str;
    }


    /**
     * Starts from zero, so the result is zero rather than null when there are no rows or no
     * leave-type rows. Only rows whose causale type is a leave (isCongedo) add their
     * importoannomeserif.
     */
    public static BigDecimal getTotCongedi(Datoretributivo datoRetrib) {
        BigDecimal tot = Consts.BD_ZERO;
        List<DrCausalecontribagg> causaliContrib = DrCausalecontribagg.getAll(datoRetrib);
        if(ListUtils.isNotEmpty(causaliContrib)){
            for(DrCausalecontribagg causaleContrib : causaliContrib){
                DrTipocausalecontribagg tipo = causaleContrib.getToTipocausalecontribagg();
                if(tipo.isCongedo()){
                    tot = MathUtils.sumWithNull(tot, causaleContrib.getImportoannomeserif());
                }
            }
        }
        return tot;
    }
}
