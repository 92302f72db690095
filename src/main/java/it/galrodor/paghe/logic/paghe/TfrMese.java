/*
 * Reads and maintains the monthly TFR row of a subordinate position, and finds that row and its
 * related rows by IDPOSIZIONE with fresh raw SQL queries instead of the inherited relationships.
 * delete removes the position's dependent treasury, INPS-fund, settled and compensative rows
 * through their own delete methods before it removes the month row and commits. Static helpers
 * collect a worker's month rows for one month or up to a month. getTfrData packs the month's
 * figures and totals of selected payslip elements into a list of nine values in a fixed order.
 * haLavoratoPiuDi15gg works out whether the span worked in the month counts as a whole month.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.paghe.auto._TfrMese;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrMese extends _TfrMese {

	   /**
	    * Each part of the label is added only when its lookup succeeds, so a position that cannot
	    * be found gives just "TfrMese". Each call runs two database lookups.
	    */
	   @Override
	   public String toString() {
		   String str = "TfrMese";
		   final Posizionesubordinato posSub = this.getToPosizionesubordinato();
		   if(posSub!=null) {
			   str+=" " + posSub.getMeseNome() + " " + posSub.getAnnoriferimento();  
			   final Lavoratore lav = Lavoratore.get(posSub.getIdlavoratore());
			   if(lav!=null) {
				   str+=" - " + lav.getToPersonafisica_2().toString();  
			   }
		   }
	      return  str;
	   }
	
   	/**
   	 * Returns the existing month row, or a newly inserted and committed row holding only the
   	 * position id.
   	 */
   	public static TfrMese getOrCreate(final Posizionesubordinato pos_sub) {
   		TfrMese tfrmese = TfrMese.get(pos_sub);
   		if(tfrmese==null) {
   			tfrmese=TfrMese.create(pos_sub);
   		}
   		return tfrmese;
   	} 
   
   	/**
   	 * It does not check whether a row already exists; it is reached only from getOrCreate, which
   	 * has just found none.
   	 */
   	private static TfrMese create(final Posizionesubordinato pos_sub) {
   		TfrMese  tfrmese = null;
   		if(pos_sub!=null) {
   			final Integer idposizione = pos_sub.getIdposizione();
   			tfrmese = CayennePoConnection.getDataContext().newObject(TfrMese .class);
   			tfrmese.setIdposizione(idposizione);
   			CayennePoConnection.myCommit(0);
   		}
   		return tfrmese;
   	} 

   	/**
   	 * pos_sub must not be null because its id is read unconditionally. When several rows share the
   	 * position, the first is returned; when none match, null is returned.
   	 */
   	public static TfrMese get(final Posizionesubordinato pos_sub) {
   		TfrMese tfrmese = null;
   		final Integer idposizione = pos_sub.getIdposizione();
   		final String query = "SELECT * FROM TFR_MESE WHERE IDPOSIZIONE = "+idposizione;
   		final SQLTemplate rawSelect = new SQLTemplate(TfrMese.class, query);
   		final List<TfrMese> list = CayennePoConnection.performQuery(rawSelect);
   		if(list!=null && list.size()>0) {
   			tfrmese =  list.get(0);
   		} 
   		return tfrmese;
   	}

   	/**
   	 * Replaces the generated relationship getter with a direct query on IDPOSIZIONE, so each call
   	 * reads the table again and returns its first row or null.
   	 */
   	@Override
   	public TfrFondinps getToTfrFondinps() {
   		TfrFondinps fondinps = null;
   		final Integer idposizione = this.getIdposizione();
   		final String query = "SELECT * FROM TFR_FONDINPS WHERE IDPOSIZIONE = "+idposizione;
   		final SQLTemplate rawSelect = new SQLTemplate(TfrFondinps.class, query);
   		final List<TfrFondinps> list = CayennePoConnection.performQuery(rawSelect);
   		if(list!=null && list.size()>0) {
   			fondinps =  list.get(0);
   		} 
   		return fondinps;
   	}

   	/**
   	 * Returns the first treasury row found by the fresh query, or null when there is none.
   	 */
   	@Override
   	public TfrMesetesoreria getToTfrMesetesoreria() {
   		TfrMesetesoreria tesoreria = null;
   		final List<TfrMesetesoreria> list =  getToTfrMeseTesoreriaArrayNoCache();
   		if(list!=null && list.size()>0) {
   			tesoreria =  list.get(0);
   		} 
   		return tesoreria;
   	}

   	/**
   	 * The dependent rows are removed through their own classes' delete methods before the month
   	 * row, so each class applies its own canDelete check and commits.
   	 */
   	public static void delete(final TfrMese tfrmese) {
   		if(tfrmese!=null && tfrmese.canDelete())
   		{
   			final List<TfrMesetesoreria> list = tfrmese.getToTfrMeseTesoreriaArrayNoCache() ;
   			if(list!=null)
   			{
   				for(final TfrMesetesoreria tfrMesetesoreria : list)
   				{
   					TfrMesetesoreria.delete(tfrMesetesoreria);
   				}
   			}
   			final List<TfrFondinps> list3 = tfrmese.getTfrFondinpsArrayNoCache() ;
   			if(list3!=null)
   			{
   				for(final TfrFondinps tfrFondinps : list3)
   				{
   					TfrFondinps.delete(tfrFondinps);
   				}
   			}
   			final List<TfrLiquidato> list4 = tfrmese.getTfrLiquitatoArrayNoCache() ;
   			if(list3!=null)
   			{
   				for(final TfrLiquidato tfrLiquidato : list4)
   				{
   					TfrLiquidato.delete(tfrLiquidato);
   				}
   			}
   			final List<TfrMisurecompensative> list5 = tfrmese.getTfrMisureCompensativeArray();
   			if(list3!=null)
   			{
   				for(final TfrMisurecompensative mc : list5)
   				{
   					TfrMisurecompensative.delete(mc);
   				}
   			}
   			CayennePoConnection.getDataContext().deleteObject(tfrmese);
   			CayennePoConnection.myCommit(0);
   		}
   	}

   	/**
   	 * A fresh query for the settled-TFR rows that share this position id; only delete uses it.
   	 */
   	private List<TfrLiquidato> getTfrLiquitatoArrayNoCache() {
   		final Integer idposizione = this.getIdposizione();
   		final String query = "SELECT * FROM TFR_LIQUIDATO WHERE IDPOSIZIONE = "+idposizione;
   		final SQLTemplate rawSelect = new SQLTemplate(TfrLiquidato.class, query);
   		final List<TfrLiquidato> list = CayennePoConnection.performQuery(rawSelect);
   		return list;
   	}

   	private List<TfrFondinps> getTfrFondinpsArrayNoCache() {
   		final Integer idposizione = this.getIdposizione();
   		final String query = "SELECT * FROM TFR_FONDINPS WHERE IDPOSIZIONE = "+idposizione;
   		final SQLTemplate rawSelect = new SQLTemplate(TfrFondinps.class, query);
   		final List<TfrFondinps> list = CayennePoConnection.performQuery(rawSelect);
   		return list;
   	}

   	private List<TfrMesetesoreria> getToTfrMeseTesoreriaArrayNoCache() {
   		final Integer idposizione = this.getIdposizione();
   		final String query = "SELECT * FROM TFR_MESETESORERIA WHERE IDPOSIZIONE = "+idposizione;
   		final SQLTemplate rawSelect = new SQLTemplate(TfrMesetesoreria.class, query);
   		final List<TfrMesetesoreria> list = CayennePoConnection.performQuery(rawSelect);
   		return list;
   	}

   	public boolean canDelete() {
   		return true;
   	}

	/**
	 * Base di calcolo arrotondata.
	 */
   	@Override
   	public BigDecimal getBasecalcolo() {
   		// TfrFondo.round is applied every time the value is read, so getTfrData and other callers
   		// see the rounded base while the stored value keeps what was set.
   		final BigDecimal value = super.getBasecalcolo();
   		return TfrFondo.round(value);
   	}

   	/**
   	 * Looks the position up by id on each call and returns null when no row matches. toString and
   	 * haLavoratoPiuDi15gg both depend on it.
   	 */
   	public Posizionesubordinato getToPosizionesubordinato() {
		Posizionesubordinato pos_sub = null;
		final Integer idposizione = this.getIdposizione();
   		final String query = "SELECT * FROM POSIZIONESUBORDINATO WHERE IDPOSIZIONE = "+idposizione;
   		final SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
   		final List<Posizionesubordinato> list = CayennePoConnection.performQuery(rawSelect);
   		if(list!=null && list.size()>0) {
   			pos_sub =  list.get(0);
   		} 
		return pos_sub;
	}

	/**
	 * Delegates to getListFinoA with month 0. How month 0 is treated is decided by
	 * Posizionelavoratore.getQueryFinoA.
	 */
	public static List<TfrMese> getList(final Lavoratore l, int anno) {
		return getListFinoA(l, 0, anno);
	}

	/**
	 * The subquery text from Posizionelavoratore is placed inside an IN clause on IDPOSIZIONE, so
	 * it must select position ids only.
	 */
	public static List<TfrMese> getList(final Lavoratore l, int mese, int anno) {
		List<TfrMese> tfr_mese_list = null;
	   	final String subquery = Posizionelavoratore.getQueryMeseSpecifico(l, mese, anno);  
   		final String query = "SELECT TFR_MESE.* FROM TFR_MESE WHERE IDPOSIZIONE IN ( " + subquery + ")";
   		final SQLTemplate rawSelect = new SQLTemplate(TfrMese.class, query);
   		tfr_mese_list = CayennePoConnection.performQuery(rawSelect);
		return tfr_mese_list;
	}

	public static List<TfrMese> getListFinoA(final Lavoratore l, int mese, int anno) {
		List<TfrMese> tfr_mese_list = null;
	   	final String subquery = Posizionelavoratore.getQueryFinoA(l, mese, anno);  
   		final String query = "SELECT TFR_MESE.* FROM TFR_MESE WHERE IDPOSIZIONE IN ( " + subquery + ")";
   		final SQLTemplate rawSelect = new SQLTemplate(TfrMese.class, query);
   		tfr_mese_list = CayennePoConnection.performQuery(rawSelect);
		return tfr_mese_list;
	}

	/**
	 * The span runs from the first day of the month, or the hire date if the worker was hired
	 * during the month. It ends on the last day, or the termination date if the worker left during
	 * the month. The result is true only when getElapsedMonthsMin15Days gives exactly 1.
	 */
	public boolean haLavoratoPiuDi15gg() {
		boolean b = false;
		final Posizionesubordinato pos_sub = this.getToPosizionesubordinato();
		final Lavoratore lav = pos_sub.getToLavoratore();
		final Short mese = pos_sub.getMeseriferimento();
		final Integer anno = pos_sub.getAnnoriferimento();
		Calendar cal_start = DateUtils.getCalFirstDayOfMonth(mese.shortValue(), anno);
		if(pos_sub.isAssuntoInCorsoDiMese()){
		   cal_start = DateUtils.date2Calendar(lav.getAssunzionedata());
		}
		Calendar cal_end = DateUtils.getCalLastDayOfMonth(mese.shortValue(), anno);
		if(pos_sub.isCessatoInCorsoDiMese()){
		   cal_end = DateUtils.date2Calendar(lav.getCessazionedata());
		}
		final TimeInterval ti = new TimeInterval(cal_start, cal_end);
		final int months = ti.getElapsedMonthsMin15Days();
		if (months == 1) {   
			b = true;
		}
		return b;
	}
	
	/**
	 * Returns nine values in this order: base, taxable amount, fondoAzienda (tfrspettante),
	 * anticipo, separate tax on advances, rateo, erogato, oneri, quota transferred. Callers read
	 * them by index, so the order must not change. When there is no month row, all nine stay zero.
	 */
	public static List<BigDecimal> getTfrData(Posizionesubordinato pos_sub) {
		BigDecimal tfr_base = Consts.BD_ZERO;
		BigDecimal tfr_impon = Consts.BD_ZERO;
		BigDecimal fondoAzienda = Consts.BD_ZERO;  // tfrspettante
		BigDecimal tfr_oneri = Consts.BD_ZERO;
		BigDecimal tfr_quota_trasf = Consts.BD_ZERO;
		BigDecimal tfr_anticipo = Consts.BD_ZERO;
		BigDecimal tassaz_sep_anticipi = Consts.BD_ZERO;
		BigDecimal tfr_rateo = Consts.BD_ZERO;
		BigDecimal tfr_erogato = Consts.BD_ZERO;
		final TfrMese tfr_mese = TfrMese.get(pos_sub);
		if(tfr_mese!=null) {
			tfr_base = tfr_mese.getBasecalcolo(); 
			tfr_impon = tfr_mese.getImponibiletfr(); 
			final Posizionelavoratore pos_lav = pos_sub.getToPosizionelavoratore();
			// These three totals come from specific payslip element codes on the position's
			// Posizionelavoratore, added up through CedolinoElemento.getTot.
			tfr_erogato = Money.toBigDecimal( CedolinoElemento.getTot(pos_lav, 3240, -1) );
			tfr_anticipo = Money.toBigDecimal( CedolinoElemento.getTot(pos_lav, 3208, -1) );            
			tassaz_sep_anticipi = Money.toBigDecimal( CedolinoElemento.getTot(pos_lav, 3212, -1) );
			List<Integer> listTfrBusta = TfrMese.getIdRateoTfrInBusta();
			// The rateo adds up the elements whose codes come from getIdRateoTfrInBusta.
			tfr_rateo = Money.getValue( CedolinoElemento.getTot( CedolinoElemento.getList(pos_lav, listTfrBusta, 1) )  );
			fondoAzienda = tfr_mese.getTfrspettante();
			tfr_oneri = tfr_mese.getOnerisociali();
			tfr_quota_trasf = tfr_mese.getQuotaprevcompl();
		}
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		list.add( tfr_base );
		list.add( tfr_impon );
		list.add( fondoAzienda );
		list.add( tfr_anticipo );
		list.add( tassaz_sep_anticipi );
		list.add( tfr_rateo );
		list.add( tfr_erogato );
		list.add( tfr_oneri );
		list.add( tfr_quota_trasf );
		return list;
	}

	/**
	 * Determina il tfr al lordo degli eventuali anticipi che e' stato generato in uno specifico lavoratore in
	 * un certo mese. 
	 */
	public static BigDecimal calcTfrAccantonatoMese(Posizionesubordinato posSub) {
		// Returns null when the position has no month row. Otherwise it passes the row's gross TFR
		// through MathUtils.sumWithNull on its own.
		BigDecimal costoTfrLordo = null;
		TfrMese tfrMese = TfrMese.get(posSub);
		if (tfrMese != null) {	
			final BigDecimal quotaLordaTfr = tfrMese.getTfrlordo(); // TFR LORDO
			costoTfrLordo = MathUtils.sumWithNull(quotaLordaTfr);
		}
		return costoTfrLordo;
	}
	
	/**
	 * A new mutable list is built on every call. getIdRateoTfrInBustaEAnticipi relies on this when
	 * it appends to the list, so the shared codes are not changed.
	 */
	public static List<Integer> getIdRateoTfrInBusta() {
		List<Integer> listTfrBusta = new ArrayList<Integer>();
		listTfrBusta.add( 3210 );
		listTfrBusta.add( 3211 );
		listTfrBusta.add( 3220 );	
		return listTfrBusta;
	}

	/**
	 * Adds the element code that getTfrData totals as the anticipo to the three rateo codes,
	 * giving four codes.
	 */
	public static List<Integer> getIdRateoTfrInBustaEAnticipi() {
		List<Integer> listTfr = TfrMese.getIdRateoTfrInBusta();
		listTfr.add( 3208 );
		return listTfr;
	}
	
}
