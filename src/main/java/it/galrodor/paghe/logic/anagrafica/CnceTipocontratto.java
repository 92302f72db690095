package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._CnceTipocontratto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CnceTipocontratto extends _CnceTipocontratto implements IDataObject {
		
	private static final long serialVersionUID = 1L;

	public CnceTipocontratto(){
		super();
	}	

	/**
	 * Il toString restituisce esattamente lo stesso valore di getDescrizione().
	 * Se non proprio strettamente necessario, è meglio NON  definire il toString() e usare quindi il toString della class Object.
	 * In pratica bisognerebbe definire il toString solo con classi che hanno più di un campo (ad esempio quando le usiamo dentro le ComboBox o le JList)
	 */
	@Override
	public String toString(){
		return this.getDescrizione();
	}

	/**
	 * Runs raw SQL through an SQLTemplate, so the table and column names here must match the
	 * database, not the object mapping.
	 */
	public static List<CnceTipocontratto> getAll(){
		// Sorted by description so lists shown to the user come out in alphabetical order.
		String query = "SELECT * FROM CNCE_TIPOCONTRATTO ORDER BY DESCRIZIONE";
		SQLTemplate selectQuery = new SQLTemplate(CnceTipocontratto.class, query);
		List<CnceTipocontratto> doList = CayennePoConnection.performQuery(selectQuery);
		return doList;
	}
	

}
