/*
 * Keeps the settled-TFR record of each subordinate position and reads these records back by
 * worker, year and settlement type to add up their gross amounts. All lookups run raw SQL through
 * SQLTemplate and CayennePoConnection. getOrCreate, create and delete store their changes with
 * myCommit(0) on the shared data context. The settlement types 1 to 4 exist both as Short
 * constants and as TipoTfrLiquidato ids, and the filters and isAnticipoTfr compare the stored
 * IDTIPOLIQUIDAZIONE with the enum ids. calcAliquotaMediaTfrPerAnticipo either takes a rate that
 * was entered by hand or works out an average rate from the payslip's TFR fund.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.main.TfrLiquidazione;
import it.galrodor.paghe.logic.paghe.auto._TfrLiquidato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.apache.cayenne.query.SQLTemplate;

public class TfrLiquidato extends _TfrLiquidato {

   /**
    * These Short constants repeat the TipoTfrLiquidato ids, so when a type is added or changed,
    * both places must be updated together.
    */
   public static final Short TFR_RATEO_E_ANTICIPO = (short)4;

   public static final Short TFR_RATEO = (short)3;

   public static final Short TFR_ANTICIPO = (short)2;

   public static final Short TFR_LIQUIDATO = (short)1;

   /**
    * Maps each settlement type to the IDTIPOLIQUIDAZIONE value stored in TFR_LIQUIDATO. getList
    * filters on getId(), and isAnticipoTfr compares against it.
    */
   public static enum TipoTfrLiquidato {

	   TFR_RATEO_E_ANTICIPO(4), //  TFR liquidato a titolo di rateo e di anticipo.
	   TFR_RATEO(3),            //  TFR liquidato a titolo di rateo mensile.
	   TFR_ANTICIPO(2),         //  TFR liquidato a titolo di anticipo.
	   TFR_LIQUIDATO(1);
	   
	   private int id;
	   
	   private TipoTfrLiquidato(int id){
		   this.id = id;  
	   }
	   
	   public Short getId(){
		   return Conversion.intToShort(this.id);
	   }
	   
   }
   
   /**
    * Returns the row that already exists for the position; otherwise it inserts and commits a new
    * row holding only the position id. A null posizioneSub gives null, because both get and create
    * skip null.
    */
   public static TfrLiquidato getOrCreate(final Posizionesubordinato posizioneSub){
	   TfrLiquidato tfr_liquidato = TfrLiquidato.get(posizioneSub);
	   if(tfr_liquidato==null){
		   tfr_liquidato = TfrLiquidato.create(posizioneSub);
	   }
	   return tfr_liquidato;
   }
		   
   @Override
   public String toString() {
	   final String result = "TfrLiquidato per posizione cod. " + this.getIdposizione() + " (tipo "+ this.getIdtipoliquidazione() + ")" ;
      return result;   
   }


   /**
    * When the position has no row, get returns null and the overload below does nothing.
    */
   public static void delete(final Posizionesubordinato posizioneSub) {
      final TfrLiquidato tfr_liquidato = TfrLiquidato.get(posizioneSub);
      TfrLiquidato.delete(tfr_liquidato);
   }

   public static void delete(final TfrLiquidato tfr_liquidato) {
      // Null records and records that are not deletable are skipped without any error. canDelete
      // currently always returns true.
      if ((tfr_liquidato != null) && tfr_liquidato.canDelete()) {
         CayennePoConnection.myCommit(0);
         CayennePoConnection.getDataContext().deleteObject(tfr_liquidato);
         CayennePoConnection.myCommit(0);
      }
   }


   /**
    * A null posizioneSub gives null without running a query. Otherwise the first element of the
    * result is taken through ListUtils.getFirst, and any further rows for the same IDPOSIZIONE are
    * ignored.
    */
   public static TfrLiquidato get(final Posizionesubordinato posizioneSub) {
      TfrLiquidato tfr_liquidato = null;
      if (posizioneSub!=null) {
         final String query = "SELECT * FROM TFR_LIQUIDATO WHERE  IDPOSIZIONE = "+posizioneSub.getIdposizione();
         final SQLTemplate rawSelect = new SQLTemplate(TfrLiquidato.class, query);
         final List<TfrLiquidato> list = CayennePoConnection.performQuery(rawSelect);
         tfr_liquidato = ListUtils.getFirst(list);
      }
      return tfr_liquidato;
   }

   /**
    * It checks again with a second query and returns null without inserting when a row already
    * exists. Only the position id is set; the type and the amounts stay unset until a caller fills
    * them in.
    */
   private static TfrLiquidato create(final Posizionesubordinato posizioneSub) {
	   TfrLiquidato tfr_liquidato = null;
      if ((posizioneSub != null) && !TfrLiquidato.exist(posizioneSub)) {
         tfr_liquidato = CayennePoConnection.getDataContext().newObject(TfrLiquidato.class);
         tfr_liquidato.setIdposizione(posizioneSub.getIdposizione());
         CayennePoConnection.myCommit(0);
      }
      return tfr_liquidato;
   }

   public boolean canDelete() {
      return true;
   }

   private static boolean exist(final Posizionesubordinato posizioneSub) {
      boolean b = false;
      final TfrLiquidato tfr_liquidato = TfrLiquidato.get(posizioneSub);
      if (tfr_liquidato != null) {
         b = true;
      }
      return b;
   }


	/**
	 * Same as the three-argument form, with no filter on settlement type.
	 */
	public static List<TfrLiquidato> getList(final Lavoratore lav, final int anno) {
		return TfrLiquidato.getList(lav, anno, null);
	}

   /**
    * Joins TFR_LIQUIDATO to POSIZIONELAVORATORE on IDPOSIZIONE to select the rows of one worker. A
    * null lav gives null, not an empty list.
    */
   public static List<TfrLiquidato> getList(final Lavoratore lav, final int anno, final TipoTfrLiquidato tipoLiquidazione) {

	   List<TfrLiquidato> list = null;

      if (lav != null) {

         String query = "SELECT TFR_LIQUIDATO.* " + "FROM TFR_LIQUIDATO, POSIZIONELAVORATORE " + "WHERE  "
                               + "POSIZIONELAVORATORE.IDPOSIZIONE = TFR_LIQUIDATO.IDPOSIZIONE "
                               + "AND POSIZIONELAVORATORE.IDLAVORATORE = " + lav.getIdlavoratore();
         // A year of zero or less drops the year condition, so getList(lav, 0) covers every year.
         if (anno > 0) {
            query = query + " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno;
         }
         // A null type means rows of every settlement type are returned.
         if(tipoLiquidazione!=null) {
             query = query + " AND TFR_LIQUIDATO.IDTIPOLIQUIDAZIONE = " +  tipoLiquidazione.getId(); 
         }
         query = query + " ORDER BY POSIZIONELAVORATORE.IDPOSIZIONE ASC";

         final SQLTemplate rawSelect = new SQLTemplate(TfrLiquidato.class, query);
         list = CayennePoConnection.performQuery(rawSelect);
      }
      return list;
   }
   
   /**
    * True for the anticipo, rateo and rateo-e-anticipo codes (2, 3 and 4). False for TFR_LIQUIDATO
    * (1) and when no type is stored.
    */
   public boolean isAnticipoTfr(){
	   boolean b = false ;
	   final Short idTipo = this.getIdtipoliquidazione();
	   if(idTipo!=null && idTipo == TipoTfrLiquidato.TFR_ANTICIPO.getId()){ 
		   b = true;
	   } else if(idTipo!=null && idTipo == TipoTfrLiquidato.TFR_RATEO.getId()){ 
		   b = true;
	   } else if(idTipo!=null && idTipo == TipoTfrLiquidato.TFR_RATEO_E_ANTICIPO.getId()){ 
		   b = true;
	   } 
	   return b;
   }

   /**
    * Restituisce i TfrLiquidati del lavoratore che si riferiscono ad un anno precedente a quello dato.
    */
   public static List<TfrLiquidato> getAnniPrecedentiList(final Lavoratore lav, final int anno) {

	   List<TfrLiquidato> list = null;

      if (lav != null) {

         // The strict less-than leaves out the given year: with anno 2020, only positions from
         // 2019 and earlier are returned. The rows come in no set order.
         final String query = "SELECT TFR_LIQUIDATO.* " + "FROM TFR_LIQUIDATO, POSIZIONELAVORATORE " + "WHERE  "
                               + "POSIZIONELAVORATORE.IDPOSIZIONE = TFR_LIQUIDATO.IDPOSIZIONE "
                               + "AND POSIZIONELAVORATORE.IDLAVORATORE = " + lav.getIdlavoratore()
                               + " AND POSIZIONELAVORATORE.ANNORIFERIMENTO < " + anno;

         final SQLTemplate rawSelect = new SQLTemplate(TfrLiquidato.class, query);
         list = CayennePoConnection.performQuery(rawSelect);
      }
      return list;
   }


   /**
    * Determina il tfr liquidato totale di un insieme di lavoratori.
    */
   public static BigDecimal getTfrLiquidatoTot(final Set<Lavoratore> lavoratori, final int anno) {
      // Starts from null and adds in each worker's type-1 total with MathUtils.sumWithNull, so an
      // empty set gives null instead of zero.
      BigDecimal totTfrLiquidato = null;
      if (ListUtils.isNotEmpty(lavoratori)) {
         for (final Lavoratore lavoratore : lavoratori) {
            final BigDecimal tfrLiquidato = getTfrLiquidatoTot(lavoratore, anno);
            totTfrLiquidato = MathUtils.sumWithNull(totTfrLiquidato, tfrLiquidato);
         }
      }
      return totTfrLiquidato;
   }

   /**
    * Determina il tfr liquidato totale di un lavoratore.
    */
   public static BigDecimal getTfrLiquidatoTot(final Lavoratore lavoratore, final int anno) {
      BigDecimal totTfrLiquidato = null;
      // Only rows of type TFR_LIQUIDATO (id 1) are counted. An anno of zero or less counts every
      // year, as in getList.
      final List<TfrLiquidato> tfrLiquidati = getList(lavoratore, anno, TipoTfrLiquidato.TFR_LIQUIDATO);
      if (ListUtils.isNotEmpty(tfrLiquidati)) {
         for (final TfrLiquidato tfrLiquidato : tfrLiquidati) {
            totTfrLiquidato = MathUtils.sumWithNull(totTfrLiquidato, tfrLiquidato.getTfrlordo());
         }
      }
      return totTfrLiquidato;
   }

   /**
    * Same sum as getTfrLiquidatoTot, but over rows of every settlement type.
    */
   public static BigDecimal getTfrTot(final Lavoratore lavoratore, final int anno) {
	      BigDecimal totTfrLiquidato = null;
	      final List<TfrLiquidato> tfrLiquidati = getList(lavoratore, anno, null);
	      if (ListUtils.isNotEmpty(tfrLiquidati)) {
	         for (final TfrLiquidato tfrLiquidato : tfrLiquidati) {
	            totTfrLiquidato = MathUtils.sumWithNull(totTfrLiquidato, tfrLiquidato.getTfrlordo());
	         }
	      }
	      return totTfrLiquidato;
	   }
   
   /**
    * A null tipoTfrLiquidato gives the same result as getTfrTot.
    */
   public static BigDecimal getTfrTotPerTipo(final Lavoratore lavoratore, final int anno, TipoTfrLiquidato tipoTfrLiquidato) {
	      BigDecimal totTfrLiquidato = null;
	      final List<TfrLiquidato> tfrLiquidati = getList(lavoratore, anno, tipoTfrLiquidato);
	      if (ListUtils.isNotEmpty(tfrLiquidati)) {
	         for (final TfrLiquidato tfrLiquidato : tfrLiquidati) {
	            totTfrLiquidato = MathUtils.sumWithNull(totTfrLiquidato, tfrLiquidato.getTfrlordo());
	         }
	      }
	      return totTfrLiquidato;
	   }

	/**
	 * <pre>
	 * Se aliquotaMedia e' impostata utilizzare tale valore senza modificarlo, altrimenti,
	 * se aliquotaMedia e' null, allora effettuare il calcolo della aliquota media (TfrLiquidazione._calcAliquotaMedia()).
	 * </pre>
	*/
	public BigDecimal calcAliquotaMediaTfrPerAnticipo(final it.galrodor.paghe.logic.cedolino.Cedolino ced) {
		BigDecimal aliquota_media = null;
		// ced must not be null. The TfrLiquidazione is built from the payslip's fund and set to
		// its month even when a hand-entered rate makes it unused.
		final TfrFondo tfrFondo = ced.getTfr();
		final TfrLiquidazione tfrLiquidaz = new TfrLiquidazione(tfrFondo);
		tfrLiquidaz.setMeseCorrente(ced.getMese());
		final BigDecimal aliquotaSelezManualmente = getAliquota();
		if (aliquotaSelezManualmente != null) {
			aliquota_media = aliquotaSelezManualmente;  // valore inserito manualmente
		} else {
			// Only element 1 of the list returned by _calcAliquotaMedia is used as the average
			// rate.
			List<BigDecimal> data = tfrLiquidaz._calcAliquotaMedia(true);
			aliquota_media = data.get(1);
		}
		return aliquota_media;
	}

}
