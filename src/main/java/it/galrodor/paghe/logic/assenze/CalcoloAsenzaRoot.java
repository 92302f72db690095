/*
 * Base for absence calculators: it holds the payslip (Cedolino) and offers worker and position
 * queries that delegate to it. Queries on the subordinate position (mensilizzato, vertical or
 * mixed part-time, effettivo) return false for workers who are not subordinate, without reading
 * the position. checkUm keeps successive units of measure consistent, and each subclass must
 * provide logAll.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;

import java.math.BigDecimal;

/**
 * Metodi di interesse generale per la gestione delle assenze (e dei relativi ratei)
 */
public abstract class CalcoloAsenzaRoot{
	
		/**
		 * Shared day-count divisors 30, 25 and 26 kept as BigDecimal so subclasses can divide
		 * without converting.
		 */
		protected static final BigDecimal BD_TRENTA = new BigDecimal("30");
		protected static final BigDecimal BD_VENTICINQUE = new BigDecimal("25");
		protected static final BigDecimal BD_VENTISEI = new BigDecimal("26");
		
		/**
		 * Starts as null and must be assigned by a subclass; nearly every method below reaches it
		 * directly or through getCedolino, so calling them first throws NullPointerException.
		 */
		protected Cedolino cedolino = null;
		
		public Cedolino getCedolino(){
			return cedolino;
		}
		
		protected boolean isOperaioOEquiparato(){
			return cedolino.isOperaioOEquiparato(); 
		}
		
		protected boolean isImpiegatoOEquiparato(){
			return cedolino.isImpiegatoOEquiparato(); 
		}

	    /**
	     * Commits through the payslip, so what is saved is whatever the payslip holds pending.
	     */
	    protected void commit(){
	    	this.getCedolino().commit();
		}
	    
	    protected Posizionelavoratore getPosizioneLavoratore(){
	    	return this.getCedolino().getPosizioneLavoratore();
	    }

	    protected it.galrodor.paghe.logic.paghe.Cedolino getDbEntityCedolino(){
	    	Cedolino c = this.getCedolino();
			it.galrodor.paghe.logic.paghe.Cedolino dbentity = c.getDbEntityCedolino();
			return dbentity;
	    }

		/**
		 * isSubordinato is checked first so getPosizioneSub is never asked for a non-subordinate
		 * worker.
		 */
		protected boolean isMensilizzato() {
	    	boolean b = false;
	    	if(isSubordinato()){
	        	b = this.getCedolino().getPosizioneSub().isMensilizzato();
	    	}
	    	return b;
	    }
	    
    	/**
    	 * True when the subordinate position is either vertical or mixed part-time; false for any
    	 * non-subordinate worker.
    	 */
    	protected boolean isPtVerticaleOMisto() {
	        boolean b = false;
	        if (isSubordinato()) {
	        	Posizionesubordinato posSub = getCedolino().getPosizioneSub();
	            b = posSub.isParttimeVerticale() || posSub.isParttimeMisto();
	        }
	        return b;
	    }
	    
	    /**
	     * Goes through getSubordinato rather than isSubordinato, returning false when the worker
	     * has no Subordinato record.
	     */
	    protected boolean isQuadro(){
	    	boolean b = false;
	    	Subordinato sub = getSubordinato();
	    	if(sub != null){
	    	   b = sub.isQuadro();
	    	}
	    	return b;
	    }
	    
	    public boolean isEffettivo(){
	       	boolean b = false;
	    	if( isSubordinato() ){
	        	b = this.getCedolino().getPosizioneSub().isEffettivo();
	    	}
	    	return b;
	    }

		/**
		 * If the payslip returns a null worker this throws NullPointerException, and so does every
		 * query built on it.
		 */
		protected boolean isSubordinato(){
			Lavoratore l = this.getLavoratore();
	    	boolean b = l.isSubordinato();
	    	return b;
	    }
		
		protected boolean isParasubordinato() {
			Lavoratore l = this.getLavoratore();
			boolean b = l.isParasubordinato();
			return b;
		}
	    
		protected boolean isRetribuitoAOre(){
	    	boolean b = cedolino.isRetribuitoAOre();
	    	return b;
	    }
	    
	    protected boolean isRetribuitoAGiorni(){
	    	boolean b = cedolino.isRetribuitoAGiorni();
	    	return b;
	    }

	    protected Lavoratore getLavoratore(){
	    	 return this.getCedolino().getLavoratore();
	    }
	    
	    protected Subordinato getSubordinato(){
	    	Lavoratore l = this.getLavoratore();
	    	Subordinato sub = l.getToSubordinato();
	    	return sub;
	    }
	    
	    protected Parasubordinato getParasubordinato() {
			Lavoratore l = this.getLavoratore();
			Parasubordinato para = l.getToParasubordinato();
			return para;
		}

		/**
		 * Gives the same result as isMensilizzato, so non-subordinate workers get false.
		 */
		public boolean isIncludiFestivitaPerMensilizzato(){
	    	// NB: indipendentemente da come è retribuito --> può essere ad ore/giorni a seconda della sua posizione sub. 
	    	boolean bIncludiFestivita = false;
	    	if( this.isMensilizzato() ){
		    	 bIncludiFestivita = true;
		    }
	    	return bIncludiFestivita;
	    }
	    
	    /**
	     * Accumulates one unit over several items: with um_prev null the current um is adopted,
	     * afterwards a different um throws. E.g. checkUm(H, null) returns H, checkUm(H, H) returns
	     * H, checkUm(G, H) throws; checkUm(null, H) also throws because H does not equal null.
	     */
	    protected Short checkUm(Short um, Short um_prev){
	    	// M -> mensile   H -> ore  G -> giorni
	    	if(um_prev != null){
	    		if(!um_prev.equals(um)){
	    			throw new RuntimeException("CalcoloAssenzaRoot.checkUm(): situazione imprevista");
	    		}
	    	}else{
	    		um_prev = um;
	    	}
	    	return um_prev;
	    }
	    
	    /**
	     * Each concrete calculator supplies its own logging; CIGO_Giornate and CIGS_Giornate leave
	     * it empty.
	     */
	    public abstract void logAll();
	    
}
