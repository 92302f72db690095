/*
 * Loads every CONGCIGSCAUSADD row as Congcigscausadd objects with one raw SQL query, and renders
 * each object as its id followed by its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigscausadd;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigscausadd extends _Congcigscausadd implements IDataObject {

    public static List<Congcigscausadd> getAll(){
        // The ORDER BY puts the rows in IDCAUSALE order, so callers get them sorted by id.
        String query = "SELECT * FROM CONGCIGSCAUSADD ORDER BY IDCAUSALE";
        SQLTemplate selectQuery = new SQLTemplate(Congcigscausadd.class, query);
        List<Congcigscausadd> list = CayennePoConnection.performQuery(selectQuery);
        return list;
    }

    @Override
    public String toString() {
        return this.getIdcausale() + " - " + this.getDescrizione();
    }
    
}
