/*
 * Links a Contrattovoce to an Elementobaseimponibile with a percentage, with creation and deletion
 * helpers over the shared Cayenne data context.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._ContrattovoceBaseimp;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Percentage;

import java.util.Iterator;
import java.util.List;

public class ContrattovoceBaseimp extends _ContrattovoceBaseimp {
	
	/**
	 * Appends the formatted percentage only when the voce has a description; otherwise returns
	 * null.
	 */
	@Override
	public String toString (){ 
		String str = this.getToContrattovoce().getDescrizione();
		if (str != null){
			str += " (" + Percentage.formatAsString(this.getPercentuale()) + ")";
		}
		return str;
	}
	
	/**
	 * Registers a new object in the data context without committing it.
	 */
	public static ContrattovoceBaseimp create () {
        ContrattovoceBaseimp vb = CayennePoConnection.getDataContext().newObject(ContrattovoceBaseimp.class);
		return vb;
	}

	/**
	 * Each row is deleted and committed through delete, followed by one more commit.
	 */
	public static void delAll(Elementobaseimponibile b) {
		List list = b.getVocebaseimpArray();
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				ContrattovoceBaseimp vb = (ContrattovoceBaseimp) iter.next();
                ContrattovoceBaseimp.delete(vb);
             }
			CayennePoConnection.myCommit(0);
        }
	}

	
    /**
     * vb must be non-null; the deletion is committed at once.
     */
    public static void delete(ContrattovoceBaseimp vb) {
        if (vb.canDelete()) {
            CayennePoConnection.getDataContext().deleteObject(vb);                         
            CayennePoConnection.myCommit(0);      
        }
    }
    
	private boolean canDelete() {
		boolean result = true;
		return result;
	}

}
