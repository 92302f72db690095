/*
 * Manages the FONDOPREVMARINARA record tied to a Datoparticolare's iddatoretributivo. get reads
 * it, and getOrCreate adds it when absent, after making sure the parent Fondospeciale exists.
 * delete removes it, either directly or starting from a Fondospeciale, which is the route
 * Fondospeciale.delete uses to cascade here.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Fondoprevmarinara;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Fondoprevmarinara extends _Fondoprevmarinara {

	@Override
	public String toString(){
		String str = null;
		str = "Fondo Previdenza Marinara per dato retrib "+this.getIddatoretributivo();
		return str;
	}

	/**
	 * Returns the first row whose IDDATORETRIBUTIVO equals datoPart's, as picked by
	 * ListUtils.getFirst; a null datoPart skips the query and yields null.
	 */
	public static Fondoprevmarinara get(Datoparticolare datoPart){
		Fondoprevmarinara fondo = null;		
		if (datoPart!=null){			
			String query = "SELECT * FROM FONDOPREVMARINARA WHERE IDDATORETRIBUTIVO = " + datoPart.getIddatoretributivo() ;        
	        SQLTemplate selectQuery = new SQLTemplate(Fondoprevmarinara.class, query);  
	        List<Fondoprevmarinara> list = (List<Fondoprevmarinara>) CayennePoConnection.performQuery(selectQuery);     	               
	        fondo = ListUtils.getFirst(list);
		}
		return fondo;
	}
	
	private static Fondoprevmarinara create(Datoparticolare datoPart){		
		Fondoprevmarinara fondo = null;		
		if (datoPart!=null){
    		// The parent Fondospeciale is fetched or created first; if that yields null, no child
    		// row is built and null is returned.
    		Fondospeciale fondoSpec = Fondospeciale.getOrCreate(datoPart);
    		if (fondoSpec!=null){
    			fondo = CayennePoConnection.getDataContext().newObject(Fondoprevmarinara.class);
    			fondo.setIddatoretributivo(datoPart.getIddatoretributivo());
    			fondo.setRetribmediagiornaliera(Consts.BD_ZERO);
    			CayennePoConnection.myCommit(0);
    		
    		}
		}
    	return fondo;		
		
	}
	
	/**
	 * With a null datoPart both get and create return null, so the result is null and nothing is
	 * written.
	 */
	public static Fondoprevmarinara getOrCreate(Datoparticolare datoPart){
		Fondoprevmarinara fondo = get(datoPart);
    	if (fondo==null){
    		fondo = create(datoPart);
    	}    	
    	return fondo;
	}
	
	
	public static void delete(Fondoprevmarinara fondo){
		if ((fondo!=null) && (fondo.canDelete())){
			CayennePoConnection.getDataContext().deleteObject(fondo);
        	CayennePoConnection.myCommit(0);
		}
	}
	
	/**
	 * Reaches the child through fondoSpec's getToFondoPrevMarinara relationship; a null fondoSpec,
	 * or no related row, ends in no deletion.
	 */
	public static void delete(Fondospeciale fondoSpec){		
		
		if (fondoSpec!=null){		
			Fondoprevmarinara fondo = fondoSpec.getToFondoPrevMarinara();
			delete(fondo);
		}
	}
	
	/**
	 * Consulted by delete(Fondoprevmarinara) before removal, so it also gates the cascade coming
	 * from Fondospeciale.delete.
	 */
	private boolean canDelete(){
		// Nessun controllo sui dati collegati: l'eliminazione è sempre consentita
		return true;
	}
	
	/**
	 * Indica se si deve applicare il contratto aziendale o individuale.
	 * @return boolean
	 */
	public boolean isContrattoAziendaleOIndividuale(){
		return Conversion.toBoolean(this.getPrescontrattoindaz());
	}

}
