/*
 * Persists the detraction figures of one monthly worker position, linked to Posizionelavoratore by
 * idposizione, with one row expected per position. Static methods find, create and delete rows
 * through raw SQL and the shared Cayenne data context, committing after each write. The getList
 * overloads select rows for a worker over a month range of one year, optionally leaving out the
 * NFOR worker type, or for a whole company in one month. Amount accessors round to euro through
 * Irpef_Anno.roundAsEuro, sumDetrazioni totals nine of them, and clear wipes the data fields and
 * commits.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.log.LogXmlPaghe;
import it.galrodor.paghe.logic.paghe.auto._Posizionefiscaledetraz;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Posizionefiscaledetraz extends _Posizionefiscaledetraz {
	
	/**
	 * Looks up the position to append its month and year; if no position is found, only the id is
	 * shown.
	 */
	@Override
	public String toString(){
		String str = "Detrazioni per posizione fiscale cod. " + getIdposizione();
		
		Posizionelavoratore pos_lav = this.getToPosizioneLavoratore();
		
		if(pos_lav != null) {
			str += " mese " + pos_lav.getMese() + " anno " + pos_lav.getAnno();
		}
		return str;
	}
	
	/**
	 * Sums nine detraction amounts with MathUtils.sumArray. Each getter used here rounds first, so
	 * the total is built from rounded values. Unlike the annual total in
	 * Posizionefiscaleannopagato, it also includes famiglia numerosa, oneri and altre.
	 */
	public BigDecimal sumDetrazioni() {
		
		BigDecimal detrazioni = null;
		
		BigDecimal  bd1 = this.getDetrazaltrifamiliari(); 
		BigDecimal  bd2 = this.getDetrazconiuge(); 
		BigDecimal  bd3 = this.getDetrazfigli(); 
		BigDecimal  bd4 = this.getDetrazfamiglianumerosa(); 
		BigDecimal  bd5 = this.getDetrazoneri(); 
		BigDecimal  bd6 = this.getDetrazredditoaltro(); 
		BigDecimal  bd7 = this.getDetrazredditolavoro(); 
		BigDecimal  bd8 = this.getDetrazaltre(); 
		BigDecimal  bd9 = this.getDetrazulteriore(); 
		
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		
		list.add(bd1);
		list.add(bd2);
		list.add(bd3);
		list.add(bd4);
		list.add(bd5);
		list.add(bd6);
		list.add(bd7);
		list.add(bd8);
		list.add(bd9);
		
		detrazioni = MathUtils.sumArray(list);
		
		return detrazioni;
	}

	/**
	 * Returns null for a null position. Otherwise it reuses the first existing row or creates and
	 * commits a new one, so repeated calls for the same position add no rows while one exists.
	 */
	public static Posizionefiscaledetraz getOrCreate(Posizionelavoratore posizioneLavoratore) {	

		 Posizionefiscaledetraz detraz = null;

		 if(posizioneLavoratore != null) {
			 detraz = Posizionefiscaledetraz.getFirst(posizioneLavoratore);
    			
			 if(detraz == null) {
				 detraz = Posizionefiscaledetraz.create(posizioneLavoratore);
			 }
    		
		 }

		 return detraz;

	}
	
	/**
	 * Only idposizione is set, so every amount starts empty; the commit happens before the object
	 * is returned.
	 */
	public static Posizionefiscaledetraz create(Posizionelavoratore pos_lav){
		
		Posizionefiscaledetraz detraz = null;
		
		if(pos_lav != null){
			Integer idposizione = pos_lav.getIdposizione();
			
			 detraz = CayennePoConnection.getDataContext().newObject(Posizionefiscaledetraz.class);
			 
			 detraz.setIdposizione(idposizione);
			 
			 CayennePoConnection.myCommit(0);
			 
		}
		
		return detraz;
	}
	
		
	/**
	 * canDelete returns true, so any non-null row is removed and committed.
	 */
	public static void delete(Posizionefiscaledetraz detraz) {
			if(detraz != null && detraz.canDelete()){
				CayennePoConnection.getDataContext().deleteObject(detraz);
			     CayennePoConnection.myCommit(0);
			}
		}
	
		@SuppressWarnings("unused")
	    private boolean canDelete() {
	    	boolean bool = true;

	    	return bool;
		}
	
		//la posizione lavoratore dovrebbe avere una singola detrazione
		public static Posizionefiscaledetraz getFirst(Posizionelavoratore posizioneLavoratore){	
			return ListUtils.getFirst(get(posizioneLavoratore));
		}
		
		/**
		 * Returns every row carrying the position's id, or null when the position is null;
		 * getFirst takes the first of them.
		 */
		public static List<Posizionefiscaledetraz> get(Posizionelavoratore posizioneLavoratore){
			List<Posizionefiscaledetraz> list = null;
			
			if(posizioneLavoratore != null){
				
				Integer idposizione = posizioneLavoratore.getIdposizione();
				String query = "SELECT * FROM POSIZIONEFISCALEDETRAZ WHERE IDPOSIZIONE = " + idposizione;
				
				SQLTemplate rawSelect = new SQLTemplate(Posizionefiscaledetraz.class, query);
				
				list = (List<Posizionefiscaledetraz>) CayennePoConnection.performQuery(rawSelect);
			}
			
			return list;
		}

	/**
	 * Joins on the position and filters by the year and worker of the annual detraction record,
	 * covering every month with no NFOR filter.
	 */
	private static List<Posizionefiscaledetraz> getList(Posizionefiscaleannodetraz posizionefiscaleannodetraz) {
		List<Posizionefiscaledetraz> list = null;
		
		if(posizionefiscaleannodetraz != null) {
			
			String query = "SELECT POSIZIONEFISCALEDETRAZ.* FROM POSIZIONEFISCALEDETRAZ, POSIZIONELAVORATORE " +  
					"WHERE POSIZIONEFISCALEDETRAZ.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE" +  
					" AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + posizionefiscaleannodetraz.getAnnoriferimento() +  
					" AND POSIZIONELAVORATORE.IDLAVORATORE = " + posizionefiscaleannodetraz.getIdlavoratore();	
			
			SQLTemplate rawSelect = new SQLTemplate(Posizionefiscaledetraz.class, query);
			
			list = (List<Posizionefiscaledetraz>) CayennePoConnection.performQuery(rawSelect);
		
		}
		
		return list;
	}
	
	/**
	 * Runs one query per month from 1 to mese and merges the results, so mese 3 runs months 1, 2
	 * and 3. A mese below 1 yields an empty list, and a null record yields null.
	 */
	public static List<Posizionefiscaledetraz> getList(Posizionefiscaleannodetraz posizionefiscaleannodetraz, int mese, boolean escludiNfor) {
	
		List<Posizionefiscaledetraz> list = null;
		Lavoratore l = null;
		
		int anno = 0;
		
		
		if(posizionefiscaleannodetraz != null) {
			
			list = new ArrayList<Posizionefiscaledetraz>();
			
			anno = Conversion.toInt(posizionefiscaleannodetraz.getAnnoriferimento());
	   		
	   		l = posizionefiscaleannodetraz.getToLavoratore();
			
			for(int i = 1; i <= mese; i++) {
			  
				List<Posizionefiscaledetraz> list_temp = getList(l, i, anno, escludiNfor);
		    	
				
				list = ListUtils.merge(list, list_temp);
		    }
		}
		
		return list;	
	}
	
	/**
	 * This overload and the next two only fix the month range for the main query: a single month,
	 * mese through 12, or 1 through 12. Both bounds are inclusive.
	 */
	public static List<Posizionefiscaledetraz> getList(Lavoratore lav, int mese, int anno, boolean escludiNfor) {
		
		return getList(lav, mese, mese, anno, escludiNfor);	
	}
	
	public static List<Posizionefiscaledetraz> getListDaMeseAFineAnno(Lavoratore lav, int mese, int anno, boolean escludiNfor) {	
		return getList(lav, mese, 12, anno, escludiNfor);	
	}
	
	public static List<Posizionefiscaledetraz> getList(Lavoratore lav, int anno, boolean escludiNfor) {	
	
		return getList(lav, 1, 12, anno, escludiNfor);	
	}
	
	/**
	 * The inner join with DATORETRIBUTIVO leaves out positions that have no such row, and repeats
	 * a detraction once for each matching row. Returns null when lav is null.
	 */
	public static List<Posizionefiscaledetraz> getList(Lavoratore lav, int dalmese, int almese, int anno, boolean escludiNfor) {
		
			List<Posizionefiscaledetraz> list = null;
			
			if(lav != null) {
				
				String query = "SELECT POSIZIONEFISCALEDETRAZ.* FROM POSIZIONEFISCALEDETRAZ, POSIZIONELAVORATORE, DATORETRIBUTIVO WHERE " + 
					   "POSIZIONEFISCALEDETRAZ.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE " + 
					   "AND DATORETRIBUTIVO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE " + 	   
					   "AND POSIZIONELAVORATORE.IDLAVORATORE = " + lav.getIdlavoratore() + 
					   " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno + 
					   " AND POSIZIONELAVORATORE.MESERIFERIMENTO >= " + dalmese + 
					   " AND POSIZIONELAVORATORE.MESERIFERIMENTO <= " + almese;
				
				// A null type is kept explicitly, because under SQL rules the inequality alone
				// would also drop rows that have no type.
				if(escludiNfor) {
					query += " AND (DATORETRIBUTIVO.IDTIPOLAVORATORESTAT IS NULL OR DATORETRIBUTIVO.IDTIPOLAVORATORESTAT <> '" + "NFOR" + "')";
				}
				   
			    SQLTemplate rawSelect = new SQLTemplate( Posizionefiscaledetraz.class, query);
			    
			    list = (List<Posizionefiscaledetraz>) CayennePoConnection.performQuery(rawSelect);
			}
			 
			return list;
			
		}
	
	/**
	 * Writes only a section heading to the position's logger, and relies on the position being
	 * found by its id.
	 */
	public void logAll() {
		
		LogXmlPaghe logger = getToPosizioneLavoratore().getLogger();  
		
		logger.logSection("POSIZIONE FISCALE - DETRAZIONI");
				
	}
	
	
	private Posizionelavoratore getToPosizioneLavoratore() {
		
		Integer idposizione = getIdposizione();
		Posizionelavoratore pos_lav = Posizionelavoratore.get(idposizione);
		
		return pos_lav;
	}
	
	/**
	 * Returns the first row for the id, or null when the id is null or nothing matches. It is the
	 * same lookup as get(Posizionelavoratore), but starts from a bare id.
	 */
	public static Posizionefiscaledetraz get(Integer idposizione) {

		Posizionefiscaledetraz situazione = null;

		if(idposizione != null) {
			List list = null;
			String query = "SELECT * FROM POSIZIONEFISCALEDETRAZ WHERE IDPOSIZIONE = " + idposizione;
			
			SQLTemplate rawSelect = new SQLTemplate(Posizionefiscaledetraz.class, query);
			
			list = CayennePoConnection.performQuery(rawSelect);
			
			if(list != null && list.size() > 0) {
				situazione = (Posizionefiscaledetraz)list.get(0);
			}
		}

		return situazione;
	}
	
	/**
	 * The fiscal position and its detraction row share idposizione, which is how the row to delete
	 * is found.
	 */
	public static void delete(Posizionefiscale pos_fis) {
		
		if(pos_fis != null) {
			Integer idposizione = pos_fis.getIdposizione();
			Posizionefiscaledetraz pos_fis_detraz = Posizionefiscaledetraz.get(idposizione);
			if(pos_fis_detraz != null) {
				delete(pos_fis_detraz);
			}
		}
			
	}
	
	/**
	 * Matches an exact month and year for one company. There is no DATORETRIBUTIVO join, so no
	 * NFOR filter applies.
	 */
	public static List<Posizionefiscaledetraz> getList(Impresa impresa, int mese, int anno) {
		
		List<Posizionefiscaledetraz> list = null;
		
		if(impresa != null) {
			
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT POSIZIONEFISCALEDETRAZ.* FROM POSIZIONEFISCALEDETRAZ, POSIZIONELAVORATORE WHERE POSIZIONEFISCALEDETRAZ.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno + " AND POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese + " AND POSIZIONELAVORATORE.IDIMPRESA = " + idimpresa;	
			
		    SQLTemplate rawSelect = new SQLTemplate(Posizionefiscaledetraz.class,  query);
		    list = (List<Posizionefiscaledetraz>)CayennePoConnection.performQuery(rawSelect);
		}
		
		return list;	

		
	}
	
	/**
	 * The setter and getter pairs below round both on write and on read. Detrazredditolavoro and
	 * detrazulteriore are rounded only on read, so they can be stored unrounded.
	 */
	@Override
	public void setDetrazaltre(BigDecimal bd) {
		super.setDetrazaltre(Irpef_Anno.roundAsEuro(bd));
	}
	
	@Override
	public BigDecimal getDetrazaltre() {
		return Irpef_Anno.roundAsEuro(super.getDetrazaltre());
	}
	
	@Override
	public void setDetrazaltrifamiliari(BigDecimal bd) {
		super.setDetrazaltrifamiliari(Irpef_Anno.roundAsEuro(bd));
	}
	
	@Override
	public BigDecimal getDetrazaltrifamiliari() {
		return Irpef_Anno.roundAsEuro(super.getDetrazaltrifamiliari());
	}
	
	@Override
	public void setDetrazconiuge(BigDecimal bd) {
		super.setDetrazconiuge(Irpef_Anno.roundAsEuro(bd));
	}
	
	@Override
	public BigDecimal getDetrazconiuge() {
		return Irpef_Anno.roundAsEuro(super.getDetrazconiuge());
	}
	
	@Override
	public void setDetrazfigli(BigDecimal bd) {
		super.setDetrazfigli(Irpef_Anno.roundAsEuro(bd));
	}
	
	@Override
	public BigDecimal getDetrazfigli() {
		return Irpef_Anno.roundAsEuro(super.getDetrazfigli());
	}
	
	
	/**
	 * These wrap the famiglianum column under a different name and override no superclass method.
	 */
	public void setDetrazamiglianumerosa(BigDecimal bd) {
		super.setDetrazfamiglianum(Irpef_Anno.roundAsEuro(bd));
	}
	
	public BigDecimal getDetrazfamiglianumerosa() {
		return Irpef_Anno.roundAsEuro(super.getDetrazfamiglianum());
	}
	
	@Override
	public void setDetrazoneri(BigDecimal bd) {
		super.setDetrazoneri(Irpef_Anno.roundAsEuro(bd));
	}
	
	@Override
	public BigDecimal getDetrazoneri() {
		return Irpef_Anno.roundAsEuro(super.getDetrazoneri());
	}
	
	@Override
	public void setDetrazredditoaltro(BigDecimal bd) {
		super.setDetrazredditoaltro(Irpef_Anno.roundAsEuro(bd));
	}
	
	@Override
	public BigDecimal getDetrazredditoaltro() {
		return Irpef_Anno.roundAsEuro(super.getDetrazredditoaltro());
	}
	
	@Override
	public BigDecimal getDetrazredditolavoro() {
		return Irpef_Anno.roundAsEuro(super.getDetrazredditolavoro());
	}
	
	@Override
	public BigDecimal getDetrazulteriore() {
		return Irpef_Anno.roundAsEuro(super.getDetrazulteriore());
	}

	/**
	 * Resets every data column, including ultimamodifica and ultimamodificauser, but keeps
	 * idposizione, so the emptied row stays linked to its position. The change is committed at
	 * once. The famiglianum column is reset through the superclass setter rather than the rounding
	 * wrapper.
	 */
	public void clear() {
		this.setAltrofamiliare(null);
		this.setConiuge(null);
		this.setDetrazaltre(null);
		this.setDetrazaltrifamiliari(null);
		this.setDetrazconiuge(null);
		this.setDetrazconiugealfiglio(null);
		this.setDetrazfamiglianum(null);
		this.setDetrazfigli(null);
		this.setDetrazoneri(null);
		this.setDetrazredditoaltro(null);
		this.setDetrazredditolavoro(null);
		this.setDetrazulteriore(null);
		
		this.setFiglidisabilimaggiori3anni(null);
		this.setFiglidisabiliminori3anni(null);
		this.setFiglimaggiori3anni(null);
		this.setFigliminori3anni(null);
		this.setGglavoro(null);
		this.setGgpensione(null);
		
		this.setNorecalc(null);
		this.setNote(null);
		this.setOpzione(null);
		this.setRipartizaltrofamiliare(null);
		this.setRipartizfamiglianum(null);
		this.setRipartizfigli(null);
		this.setRipartizfiglidisabili(null);
		
		this.setUltimamodifica(null);
		this.setUltimamodificauser(null);
		
		
		CayennePoConnection.myCommit(0);
	}
}
