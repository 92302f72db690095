/*
 * Builds the template context for a monthly coverage report of one subordinate employment
 * position. getContext totals day counts from the position's payslips and retribution records, and
 * getGiornoRows builds the per-day table. For each day of the reference month, the table gets
 * presence rows, absence rows, daily and weekly coverage codes, and hire and termination flags,
 * packed into a RowGiorno. The posSub field must be set through the one-argument constructor
 * before getOutFileName or getContext is called, because both call methods on it directly.
 */
package it.galrodor.paghe.reporting.html2pdf.coperture;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.cedolino.CoperturaGiorno;
import it.galrodor.paghe.logic.cedolino.CopertureGiorno;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Giorno;
import it.galrodor.paghe.logic.paghe.InpsTipocopertura;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Settimana;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.html2pdf.components.RowDesc2Col;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelCoperture extends ReportModelMese{

  /**
   * Source of the reference month and year, the worker, the schedule and the time interval. It
   * stays null when the no-argument constructor is used.
   */
  private Posizionesubordinato posSub = null;
  
  public ModelCoperture() { 
  }

  public ModelCoperture(Posizionesubordinato posSub) {
    this.posSub = posSub;
  }
  
  @Override
  public String getTemplateName() {    
    return "coperture.twig";
  }

  @Override
  public String getOutFileName() {
    // Gives a name such as "coperture <meseAnno> <cf>", built from the position's month-year
    // string and the worker's tax code, with no extension added here.
    String meseAnno = this.posSub.getMeseAnnoRiferimento();
    String cf = this.posSub.getToLavoratore().getCf(); 
    return "coperture " + meseAnno + " " + cf;
  }

  @Override
  public Map<String, Object> getContext() {

    // dati generali
    Short mese = posSub.getMeseriferimento();
    Integer anno = posSub.getAnnoriferimento();

    // dati del container row
    List<RowGiorno> giornoRows = getGiornoRows(posSub);
        
    // giorni lavorati
    BigDecimal ggLav = null; 
    
    // giorni retribuiti
    BigDecimal ggRetrib = null; 
    
    // giorni uniemens
    int ggUniemens = 0;
    
    // giorni utili
    BigDecimal ggUtili = null;
    
    // giorni contribuiti
    BigDecimal ggContrib = null;
    
    // Worked days are the sum of giornieffettivi over every payslip of the worker position, not
    // only over this subordinate position.
    List<Cedolino> cedolinoList = Cedolino.getList(posSub.getToPosizionelavoratore());
    if (ListUtils.isNotEmpty(cedolinoList)) {
      for (Cedolino cedolino: cedolinoList) {        
        ggLav = MathUtils.sumWithNull(ggLav, cedolino.getGiornieffettivi());                        
      }
    }
    
    List<Datoretributivo> datoRetribList = Datoretributivo.getAll(posSub);
    if (ListUtils.isNotEmpty(datoRetribList)) {
      for (Datoretributivo datoRetrib: datoRetribList) {      
        ggRetrib = MathUtils.sumWithNull(ggRetrib, datoRetrib.getGiorniretribuiti());
        // Each retribution record feeds four totals at once; only the UNIEMENS count is converted
        // to int, so any fractional part is handled by Conversion.toInt while the others keep
        // BigDecimal precision.
        ggUniemens += Conversion.toInt(datoRetrib.getGiorniretribinps());
        ggUtili = MathUtils.sumWithNull(ggUtili, datoRetrib.getGiorniinps());
        ggContrib = MathUtils.sumWithNull(ggContrib, datoRetrib.getGiornicontribuiti());
      }
    }
    
    // Starts from the parent's default context; the keys added below are the names the twig
    // template reads.
    Map<String, Object> context = this.getDefaultContext();    
    
    context.put("title", "coperture");
    context.put("lavoratore", posSub.getToLavoratore());
    context.put("giorno_rows", giornoRows);       
    context.put("giorni_lavorati", ggLav);    
    context.put("giorni_retribuiti", ggRetrib);
    context.put("giorni_uniemens", ggUniemens);
    context.put("giorni_utili", ggUtili);
    context.put("giorni_contribuiti", ggContrib);
        
    return context;
  }

  /**
   * Returns one row per calendar day of the reference month, in day order, or an empty list when
   * posSub is null.
   */
  protected List<RowGiorno> getGiornoRows(Posizionesubordinato posSub) {

    List<RowGiorno> rows = new ArrayList<>();
        
    if (posSub != null) {
      // dati generali
      Integer anno = posSub.getAnnoriferimento();    
      Short mese = posSub.getMeseriferimento();
      Lavoratore lav = posSub.getToLavoratore();
      Orario orario = posSub.getOrario();

      // Either date may be null; each is later compared with every day of the month on the day
      // alone, ignoring the time of day.
      Date dataAss = lav.getAssunzionedata();
      Date dataCess = lav.getCessazionedata();
      
      // mappa delle assenze del mese
      HashMap<Integer, Assenza> mapAssenze = Assenza.getMapAssenze(posSub);
    
      // giornate di copertura del mese
      CopertureGiorno copertureGg = new CopertureGiorno(posSub);
      // Daily coverage is keyed by Calendar and weekly coverage by TimeInterval; both maps are
      // computed once and only read inside the loop.
      Map<Calendar, CoperturaGiorno> mapCopertureGg = copertureGg.getCopertureGiorno();
    
      // settimane di copertura del mese
      Map<TimeInterval, String> mapCopertureSett = copertureGg.calcCopertureSett();
          
      // giorno di fine mese
      GregorianCalendar gc = DateUtils.getCalFirstDayOfMonth(mese, anno);
      // Gives the real length of the month, e.g. 29 for February 2024 and 30 for April, so the
      // loop never creates days that don't exist.
      int lastDay = gc.getActualMaximum(Calendar.DAY_OF_MONTH);
          
      // loop sulle giornate del mese
      for (int giornoNum=1; giornoNum<=lastDay; giornoNum++) {
                
        // data            
        Calendar calGiorno = DateUtils.createCal(giornoNum, mese, anno);
        
        // presenze del giorno
        List<RowDesc2Col> presenzaRows = getRowsPresenza(calGiorno, giornoNum, lav);
         
        // assenze del giorno
        List<RowDesc2Col> assenzaRows = getRowsAssenza(mapAssenze, orario, giornoNum, mese, anno);
         
        // The week number and the daily-coverage lookup both use this calendar wrapper built from
        // the current day.
        ItalianBusinessCalendar itCal = ItalianBusinessCalendar.factory(calGiorno);
                
        // numero della settimana
        int settNum = itCal.get(Calendar.WEEK_OF_YEAR);
        
        // copertura per giornata
        String coperturaGgStr = null;
        // When the day has no entry, the row's daily coverage stays null.
        CoperturaGiorno coperturaGg = mapCopertureGg.get(itCal);
        if (coperturaGg!=null) {
          coperturaGgStr = coperturaGg.getIdTipoCopertura(); 
        }

        // copertura per settimana
        TimeInterval week = TimeInterval.factoryWeekNelMese(anno, mese, settNum);
        // The lookup key is the week limited to the month and then to the position's time
        // interval, so the weekly map must hold intervals clipped the same way; each day of a week
        // repeats the same weekly value.
        TimeInterval weekInPeriodoDiLavoro = TimeInterval.intersect(week, posSub.getTimeInterval());
        String coperturaSett = mapCopertureSett.get(weekInPeriodoDiLavoro);
        
        // assunzione del lavoratore      
        boolean bAssunzione = false;
        // Only the exact day of hire is flagged; with a null hire date no day is flagged.
        if (dataAss != null) {
          if (DateUtils.isTheSameDay(calGiorno, DateUtils.date2Calendar(dataAss))) {
            bAssunzione = true;
          }
        }
            
        // cessazione del lavoratore 
        boolean bCessazione = false;
        if (dataCess != null) {
          if (DateUtils.isTheSameDay(calGiorno, DateUtils.date2Calendar(dataCess))) {
            bCessazione = true;
          }
        }            
            
        RowGiorno row = new RowGiorno();            
        // Weekday abbreviation for the day, used as the row label next to the day number.
        row.setGiornoSigla(DateUtils.getSiglaGiornoSettimana(giornoNum, mese, anno));
        row.setGiornoNumero(giornoNum);
        row.setPresenzaRows(presenzaRows);
        row.setAssenzaRows(assenzaRows);    
        row.setSettimanaNumero(settNum);
        row.setCoperturaGiorno(coperturaGgStr);
        row.setCoperturaSettimana(coperturaSett);
        row.setAssunto(bAssunzione);
        row.setCessato(bCessazione);
        rows.add(row);      
      }
    }
    return rows;
  }
  
  /**
   * Righe (ore, descrizione) delle presenze con maggiorazione del giorno.
   */
  protected List<RowDesc2Col> getRowsPresenza(Calendar cal, int giornoNum, Lavoratore lav) {    
    List<RowDesc2Col> rows = new ArrayList<>();    
    // Only presences with a majoration id produce a row, and others are skipped. The label is
    // chosen in a fixed order: ordinary or agile work, then night, supplementary, overtime, and
    // otherwise the majoration's own description. A majoration flagged as both night and overtime
    // therefore shows "Lav. nott".
    List<Presenza> presenzaList = Presenza.getPresenzeMix(lav, cal);
    if (ListUtils.isNotEmpty(presenzaList)) {      
      for (Presenza pres: presenzaList) {        
        BigDecimal ore = pres.getOre();
        Short idmagg = pres.getIdmaggiorazione();        
        if (idmagg != null) {
          Contrattomaggiorazione magg = Contrattomaggiorazione.get(pres.getIdcontrattodettaglio(), idmagg.intValue());          
          Short idMagg = magg.getIdmaggiorazione();    
          String desc = null;
          boolean lavOrd = Contrattomaggiorazione.isLavoroOrdinarioOAgile(idMagg);
          if (lavOrd) {
            desc = "Lav. ord";
          }
          else {
            if (magg.isLavNotturno()) {
              desc = "Lav. nott";
            }
            else if (magg.isLavSupplementare()) {
              desc = "Lav. suppl";
            }
            else if (magg.isLavStraordinario()) {
              desc = "Lav. straord";
            }
            else {
              desc = magg.getDescrizione();
            }
          }
          RowDesc2Col row = new RowDesc2Col();
          // The hours go in the first column at precision 1 and the label in the second.
          row.setDescrizione1(StringUtils.toString(ore, 1));
          row.setDescrizione2(desc);
          rows.add(row);
        }        
      }
    }    
    return rows;
  }

  /**
   * Returns at most one row, because the map holds one absence per day. On the absence's first
   * day, hours are the scheduled hours for that weekday minus the hours worked that day; on later
   * days they are the full scheduled hours. With an 8-hour day and 3 worked on the first day, the
   * rows read 5 and then 8. With no schedule, hours stay zero.
   */
  protected List<RowDesc2Col> getRowsAssenza(HashMap<Integer, Assenza> mapAssenze, Orario orario, int giorno, int mese, int anno) {
    List<RowDesc2Col> rows = new ArrayList<>();
    BigDecimal oreAssenzaTotale = Consts.BD_ZERO;
    String causale = null;
    if (mapAssenze != null) {
      Assenza assenza = mapAssenze.get(giorno);
      if (assenza != null) {
        Tipoassenza tipoassenza = assenza.getToTipoassenza();
        if (tipoassenza != null) {
          causale = tipoassenza.getCausale();
          // When the absence type has no causale, the INPS event id is shown instead.
          if (causale == null) {
            causale = tipoassenza.getIdinpsevento();
          }
        }
        // bSkip records that the first-day value is already set, so the later-days step below does
        // not overwrite it.
        boolean bSkip = false;
        Calendar cal =  DateUtils.createCal(giorno, mese, anno);        
        // On the first day the worked hours come from the absence itself, falling back to ordinary
        // hours; the result is scheduled hours for that weekday minus that figure.
        if (assenza.isPrimoGiorno(giorno, mese, anno)) {
          BigDecimal hh_lav_primogg = assenza.getOreLavPrimoGgOppureOreLavOrdinario();
          if (MathUtils.isGreaterThanZero(hh_lav_primogg)) {
            if (orario != null) {
              BigDecimal hh_presenza_teorica = null;
              int x = DateUtils.getDayOfWeek(cal);
              hh_presenza_teorica = orario.getOreGiorno(x);
              oreAssenzaTotale = MathUtils.subtractWithNull(hh_presenza_teorica, hh_lav_primogg);                
            }
            bSkip = true;     
          }
          else {        
            if (orario != null) {
              int day_of_week = DateUtils.getDayOfWeek(cal);
              BigDecimal hh_teoriche_da_orario = orario.getOreGiorno(day_of_week);
              oreAssenzaTotale = MathUtils.subtractWithNull(hh_teoriche_da_orario, hh_lav_primogg);
            }                      
            bSkip = true; 
          }
        }
        else {
          bSkip = false;
        }
        if (!bSkip) {
          if (orario != null) {
            // giorni successivi al primo: ore teoriche da orario
            int day_of_week = DateUtils.getDayOfWeek(cal);
            // Days after the first count the whole scheduled day for that weekday as absence.
            oreAssenzaTotale = orario.getOreGiorno(day_of_week);
          }
        }  
        // A day with an absence but no schedule still yields a row, with zero hours; the cause may
        // be null when the absence has no type.
        String strOreAssTotale = StringUtils.toString(oreAssenzaTotale, 1);
        RowDesc2Col row = new RowDesc2Col();
        row.setDescrizione1(strOreAssTotale);
        row.setDescrizione2(causale);
        rows.add(row);      
      }
    }

    return rows;
  }

  /**
   * Joins the coverage ids for the given day across all retribution records with " - "; two
   * records with coverages A and B give "A - B", and the result is null when none has one.
   */
  private String getCoperturaGiorno(List<Datoretributivo> datiRetributivi,  int giornoNum) {
    String coperturaGg = null;
    if (ListUtils.isNotEmpty(datiRetributivi)) {
      for (Datoretributivo datoRetrib: datiRetributivi) {     
        Giorno giorno = Giorno.get(datoRetrib, giornoNum);
        if (giorno != null) { 
          InpsTipocopertura tipoCop = giorno.getToInpsTipocopertura();
          if (tipoCop != null) {
            String idCopertura = tipoCop.getIdinpstipocopertura();
            if (coperturaGg != null) {
              coperturaGg = coperturaGg + " - " + idCopertura;
            }
            else {
              coperturaGg = idCopertura;
            }
          }
        }        
      }
    }
    return coperturaGg;
  }

  /**
   * Works like getCoperturaGiorno, but looks records up by week number and joins the weekly
   * coverage ids.
   */
  private String getCoperturaSettimana(List<Datoretributivo> datiRetributivi, int settNum) {
    String coperturaSett = null;
    if (ListUtils.isNotEmpty(datiRetributivi)) {
      for (Datoretributivo datoRetrib: datiRetributivi) {     
        Settimana settimana = Settimana.get(datoRetrib, settNum);
        if (settimana != null) { 
          InpsTipocopertura tipoCop = settimana.getToInpsTipocopertura();
          if (tipoCop != null) {
            String idCopertura = tipoCop.getIdinpstipocopertura();
            if (coperturaSett != null) {
              coperturaSett = coperturaSett + " - " + idCopertura;
            }
            else {
              coperturaSett = idCopertura;
            }
          }        
        }        
      }
    }
    return coperturaSett;
  }
}
