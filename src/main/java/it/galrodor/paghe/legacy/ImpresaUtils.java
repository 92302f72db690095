package it.galrodor.paghe.legacy;

import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.types.BooleanAndMessage;
import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class ImpresaUtils {
	
	/**
	 * Try to force the deletion of a selected company.
	 * Purpose is to delete the company by force, if its own collection are corrupted. 
	 * @param impresa
	 * @param isDirty
	 * @return
	 */
    public static boolean tryToForceDelete(Impresa impresa, boolean isDirty) {
    	
	    // Returns true when the delete succeeded, and also when nothing was confirmed: either no
	    // check found errors and isDirty was false, or the user declined. It returns false only
	    // after a confirmed attempt fails or throws.
	    boolean result = false;
    	boolean forceConfirmed = false;
    	
        // === Verifica quali liste sono danneggiate ===
		List<Lavoratore> lavoratori = Lavoratore.getList(impresa);
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getList(impresa);

    	// controllo il result returned di checkTableIntegrity, se e' > 0 o!=null allora procedo con lo squeeze del datarecov
    	List<BooleanAndMessage> lavoratoriErrors = Check.checkTableIntegrity(lavoratori);
    	List<BooleanAndMessage> posizioniErrors = Check.checkTableIntegrity2(posizioni);
    	List<BooleanAndMessage> impresaErrors = Check.checkTableIntegrity(impresa);
    	
    	boolean corruptedLavoratori = ListUtils.isNotEmpty(lavoratoriErrors);
    	boolean corruptedPosizioni = ListUtils.isNotEmpty(posizioniErrors);
    	boolean corruptedImpresa = ListUtils.isNotEmpty(impresaErrors);
    	
		// === Avvisa l'utente prima di procedere
		if (corruptedLavoratori || corruptedPosizioni || corruptedImpresa || isDirty) {
			forceConfirmed = it.galrodor.swing.beans.Global.showConfirm("Vuoi provare a forzare la cancellazione ?");
			// === Procedi con la cancellazione preventiva di liste corrotte
            if (forceConfirmed) {
            	try {
            		// Cancella orari
                    if(corruptedImpresa) {
                    	// Schedules are removed only when the company record itself fails its
                    	// check, not when only workers or positions do.
                    	List orari = Orario.getAll(impresa);
                    	Orario.deleteList(orari, true);
                    	// Each cleanup step commits on its own. If a later step throws, the
                    	// deletions already made stay committed.
                    	CayennePoConnection.myCommit(0);
                    }
                    // Cancella posizioni
                    if(corruptedPosizioni) {
                    	Posizionelavoratore.deletePosizioni(posizioni);
                    	CayennePoConnection.myCommit(0);
                    }
                    // Cancella lavoratori
                    if(corruptedLavoratori){
                    	Lavoratore.delete(lavoratori);
                    	CayennePoConnection.myCommit(0);
                    }
                    // === Prova a cancellare la testata (tentativo finale)
                    DbResults dbResult = Impresa.delete(impresa, true);
                    // === Finale
                    if (dbResult.isOk()) {
                    	result = true;
                    } else {
                    	result = false;
                    }
            	} catch (GalrodorException e) {
            		// After an exception, result is still false and forceConfirmed is true, so the
            		// method returns false.
            		e.printStackTrace();
            		Global.showWarning(e.getMessage());
            	}                    
            }
        }
        // TODO merge delle cose precedenti con questa
        return result || !forceConfirmed;
	}
	
}
