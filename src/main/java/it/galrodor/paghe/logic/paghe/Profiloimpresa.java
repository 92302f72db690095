/*
 * Holds a company's profile row in PROFILOIMPRESA, looked up by company id and created on demand.
 * Creation commits at once so a later lookup by the same company finds the row, and toString loads
 * the company to name it.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.auto._Profiloimpresa;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Profiloimpresa extends _Profiloimpresa {

	/**
	 * The first row wins when several share the company id; a null company gives null.
	 */
	public static Profiloimpresa get(Impresa impresa) {
		Profiloimpresa p = null;
		if(impresa != null){
			List list = null;
			String query = "SELECT * FROM PROFILOIMPRESA WHERE  IDIMPRESA = " + impresa.getIdimpresa();
			SQLTemplate rawSelect = new SQLTemplate(Profiloimpresa.class, query);		
			list = CayennePoConnection.performQuery(rawSelect);
			if(list != null && list.size() > 0){
				p = (Profiloimpresa)list.get(0);
			}
		}				
		return p;
	}

	/**
	 * Reuses the existing row, so repeated calls for one company return its stored profile instead
	 * of adding rows.
	 */
	public static Profiloimpresa getOrCreate(Impresa impresa) {
		Profiloimpresa p = null;
		if(impresa != null){
			p = Profiloimpresa.get(impresa);
			if(p == null){
				p = create(impresa);
			}
		}				
		return p;
	}

	private static Profiloimpresa create(Impresa impresa) {
		Profiloimpresa p = null;
		if(impresa != null){
			p = CayennePoConnection.getDataContext().newObject(Profiloimpresa.class);
			p.setIdimpresa(impresa.getIdimpresa());
			CayennePoConnection.myCommit(0);
		}
		return p;
	}

	@Override
	public String toString ()
	{ 
		String result = "Profilo fiscale per "; 
		if (this.getImpresa() != null)
			result += " " + this.getImpresa().toString()   ; 
		return result;
	}

	/**
	 * Loads the company by id on every call, so each toString runs Impresa.get again.
	 */
	private Impresa getImpresa()
	{
		Impresa impresa = Impresa.get(this.getIdimpresa());
		return impresa;
	}

}
