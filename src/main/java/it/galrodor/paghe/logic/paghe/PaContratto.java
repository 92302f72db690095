package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaContratto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaContratto extends _PaContratto implements IDataObject {
	// Classe definita per contenere i dati degli oggetti di tipo PA_CONTRATTO 
	// e fornire i metodi per reperirli.

	
	public static List<PaContratto> getAll(){
		String query = "SELECT * FROM PA_CONTRATTO ORDER BY IDPACONTRATTO";			
		SQLTemplate selectQuery = new SQLTemplate(PaContratto.class, query);
		List<PaContratto> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	@Override
	public String toString() {
		// Shown as "id - description".
		return this.getIdpacontratto() + " - " + this.getDescrizione();
	}
}
