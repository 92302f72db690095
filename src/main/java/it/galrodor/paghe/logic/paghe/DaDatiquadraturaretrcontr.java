/*
 * Data object for the DA_DATIQUADRATURARETRCONTR row linked to a Denunciaaziendale, holding the
 * totaleacredito and totaleadebito values that toString prints. getOrCreate calls get and, when
 * nothing is found, create, which sets the key and relationship and commits. delete removes a row
 * and commits.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaDatiquadraturaretrcontr;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

@SuppressWarnings("serial")
public class DaDatiquadraturaretrcontr extends _DaDatiquadraturaretrcontr {

	@Override
	public String toString(){
		String result = "D.a. dati quadratura retr. contr.";
		result += " cod. " +  getIddenunciaaziendale(); 
		result += " (credito = " + getTotaleacredito();
		result += " debito = " + getTotaleadebito() + ")";
		return result;
	}
		
	/**
	 * A null da gives null; for a non-null da a row is always returned, either loaded or newly
	 * created.
	 */
	public static DaDatiquadraturaretrcontr getOrCreate(Denunciaaziendale da){
		DaDatiquadraturaretrcontr datiquadratura = null;
		if(da!=null){
			datiquadratura = get(da);
			if(datiquadratura==null){
				datiquadratura = create(da);
				CayennePoConnection.myCommit(0); 
			}
		}
		return datiquadratura;	
	}

	public static DaDatiquadraturaretrcontr get(Denunciaaziendale da){
		DaDatiquadraturaretrcontr datiquadratura = null;
		if(da!=null){
			Integer iddichiarazione = da.getIddenunciaaziendale();
			String query = "SELECT * FROM DA_DATIQUADRATURARETRCONTR WHERE IDDENUNCIAAZIENDALE = " + iddichiarazione;
			SQLTemplate selectQuery = new SQLTemplate(DaDatiquadraturaretrcontr.class, query);			
			List list = CayennePoConnection.performQuery(selectQuery);  
			// The first element is taken after a size check, and an empty or null result leaves
			// null.
			if((list!=null) &&  (list.size()>0) ){
				datiquadratura = (DaDatiquadraturaretrcontr) list.get(0);
			}
		}
		return datiquadratura;
	}	

	/**
	 * Private, so new rows come only through getOrCreate, which checks first that no row exists.
	 */
	private static DaDatiquadraturaretrcontr create(Denunciaaziendale da) {
		DaDatiquadraturaretrcontr datiquadratura = null;
		if(da!=null){
			Integer iddichiarazione = da.getIddenunciaaziendale();
			datiquadratura = CayennePoConnection.getDataContext().newObject(DaDatiquadraturaretrcontr.class);
			datiquadratura.setIddenunciaaziendale(iddichiarazione);
			datiquadratura.setToDenunciaAziendale(da);
			CayennePoConnection.myCommit(0);
		}
		return datiquadratura;
	}

	public static void delete(DaDatiquadraturaretrcontr datiquadratura) { 
		if((datiquadratura!=null)&&  (datiquadratura.canDelete()) ){
			CayennePoConnection.getDataContext().deleteObject(datiquadratura);
			CayennePoConnection.myCommit(0); 	
		}
	}

	private boolean canDelete() {
		return true;
	}

}
