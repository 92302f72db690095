/*
 * Keeps the rows that link a retributive element to a contract detail, all through the shared
 * Cayenne data context of CayennePoConnection. Rows are created and committed at once, listed per
 * detail and bulk-deleted per element with raw SQL templates, and copied onto another detail by
 * clone, which builds on create.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._ContrattodettElemento;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class ContrattodettElemento extends _ContrattodettElemento implements IDataObject {
	
	/**
	 * Runs a raw SQL DELETE for every link row of the element's id and returns the update counts
	 * of the first result, without going through the objects in the context.
	 */
	public static int[] deleteAllFor(Elementoretributivo elem){		
		Integer idelemento = elem.getIdelemento();
		String query = "DELETE FROM CONTRATTODETT_ELEMENTO WHERE IDELEMENTO = "+idelemento;
		SQLTemplate deleteQuery = new SQLTemplate(ContrattodettElemento.class, query);
		int[] deleteCounts = CayennePoConnection.getDataContext().performGenericQuery(deleteQuery).firstUpdateCount();
		return deleteCounts;
	}	
	
	   
    /** Crea una nuova voce per il dettaglio contratto */
    public static ContrattodettElemento create(Elementoretributivo elem, Contrattodettaglio dettaglio) {
    	ContrattodettElemento ce = null;
        ce = CayennePoConnection.getDataContext().newObject(ContrattodettElemento.class);
        ce.setToElementoretributivo(elem);
        ce.setToContrattodettaglio(dettaglio);
        CayennePoConnection.myCommit(0);
        return ce;
    }
    

    /**
     * Returns a list of ContrattodettElemento for a Contrattodettaglio.
     */
    public static List<ContrattodettElemento> getList(Contrattodettaglio dettaglio) {
    	// Stays null, not an empty list, when no detail is given, because no query runs.
    	List<ContrattodettElemento> list = null;
        if (dettaglio != null) {
        	Integer idettaglio = dettaglio.getIdcontrattodettaglio();
        	String queryString = null;
        	queryString = "SELECT * FROM CONTRATTODETT_ELEMENTO";
        	queryString = queryString + " WHERE IDCONTRATTODETTAGLIO = " + idettaglio;
        	SQLTemplate rawSelect = new SQLTemplate(ContrattodettElemento.class, queryString);
        	list = CayennePoConnection.performQuery(rawSelect);
        }
        return list;
    }

	/**
	 * The copy is committed twice: create commits it with only the element and the new detail set,
	 * then the voce, worker type, level, quantity and percentage are copied and committed again.
	 */
	public static ContrattodettElemento clone(Contrattodettaglio dettaglio_new, ContrattodettElemento element){
		Elementoretributivo elem = element.getToElementoretributivo();
		ContrattodettElemento dett_elem = create(elem, dettaglio_new);
		Short idvoce = element.getIdvoce();
		Contrattovoce contratto_voce = element.getToContrattovoce();
		Short idtipolavoratore2 = element.getIdtipolavoratore2();
		String idlivello = element.getIdlivello();
		BigDecimal quantita = element.getQuantita();
		BigDecimal percentuale = element.getPercentuale();
		dett_elem.setIdvoce(idvoce);
		dett_elem.setToContrattovoce(contratto_voce);
		dett_elem.setIdtipolavoratore2(idtipolavoratore2);
		dett_elem.setIdlivello(idlivello);
		dett_elem.setQuantita(quantita);
		dett_elem.setPercentuale(percentuale);		
		CayennePoConnection.myCommit(0);
		return dett_elem;
	}		
	
}
