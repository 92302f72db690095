/*
 * Reads and writes CLIENTE rows linked to an Impresa, where a row's IDCLIENTE equals the
 * enterprise's idimpresa: create copies that id, get(Impresa) looks it up by it, and toString
 * resolves it back to the enterprise's denominazione. Reads run raw SQLTemplate queries through
 * CayennePoConnection, while create and delete commit the shared data context with myCommit(0).
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.common.auto._Cliente;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Cliente extends _Cliente implements IDataObject {

	public static List<Cliente> getAll() {
		String query = "SELECT * FROM CLIENTE";
		SQLTemplate selectQuery = new SQLTemplate(Cliente.class, query);
		List<Cliente> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * Returns the first matching row, or null when the query yields null or no rows; the id is
	 * concatenated straight into the SQL text.
	 */
	public static Cliente get(int id) {
		Cliente cliente = null;
		String query = "SELECT * FROM CLIENTE WHERE IDCLIENTE = " + id;
		SQLTemplate selectQuery = new SQLTemplate(Cliente.class, query);
		List list = CayennePoConnection.performQuery(selectQuery);
		if (list != null && list.size() > 0) {
			cliente = (Cliente) list.get(0);
		}
		return cliente;
	}
	
	
	/**
	 * Uses the enterprise id as the client key, the same value create stores in idcliente, so a
	 * client made by create is found here.
	 */
	public static Cliente get(Impresa impresa){
		Cliente cliente = null;
		String query = "SELECT * FROM CLIENTE WHERE IDCLIENTE = " + impresa.getIdimpresa();
		SQLTemplate selectQuery = new SQLTemplate(Cliente.class, query); 
		List list = CayennePoConnection.performQuery(selectQuery);
		if (list != null && list.size() > 0) {
			cliente = (Cliente) list.get(0);
		}
		return cliente; 
	}

	
	public static Cliente create(Impresa impresa){
		Cliente cliente = null;
		if (impresa != null){
			cliente = new Cliente();
			cliente.setIdcliente(impresa.getIdimpresa());
			cliente.setToListino(Listino.get(1));
			CayennePoConnection.myCommit(0);
		}
		return cliente;
	}

	
	@Override
	public String toString() {
		String denominazione = null;
		// Each call runs an Impresa lookup, so toString returns null when no enterprise has this
		// id.
		Impresa impresa = Impresa.get(getIdcliente());
		if (impresa != null) {
			denominazione = impresa.getDenominazione();
		}
		return denominazione;
	}
	
	
	public static void delete(Cliente cliente) {
		if (cliente.canDelete()) {			
			CayennePoConnection.getDataContext().deleteObject(cliente);
			CayennePoConnection.myCommit(0);
		}		
	}
	
	
	private boolean canDelete() {
		return true;
	}
	
	
}
