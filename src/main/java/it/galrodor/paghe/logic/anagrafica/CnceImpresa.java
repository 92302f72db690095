/*
 * CNCE data of a company, stored as rows found by company id, with lookup, deletion and access to
 * the linked contract type. The text form reloads the company to show its name.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._CnceImpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CnceImpresa extends _CnceImpresa{

	private static final long serialVersionUID = 1L;

	@Override
	public String toString(){
		String str = "CnceImpresa ";
		// Reloads the company by id; when none is found only the "CnceImpresa " prefix is
		// returned.
		Impresa impresa = Impresa.get(getIdimpresa());
		if(impresa!=null){
			String denominaz = impresa.getDenominazione();
			str += denominaz;
		}
		return str;
	}

	/**
	 * Does nothing when the company has no row. Otherwise canDelete returns true, so the row is
	 * deleted and committed.
	 */
	public static void delete(Impresa impresa) {
		CnceImpresa ice = get(impresa);
		if(ice!=null){
			if(canDelete(ice)){
				CayennePoConnection.getDataContext().deleteObject(ice);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	/**
	 * A null impresa gives null; otherwise ListUtils.getFirst picks from the rows matching the
	 * company id.
	 */
	public static CnceImpresa get(Impresa impresa) {
		CnceImpresa ice = null;
		if(impresa!=null){
			String query = "SELECT * FROM CNCE_IMPRESA WHERE IDIMPRESA = "+impresa.getIdimpresa();
			SQLTemplate selectQuery = new SQLTemplate(CnceImpresa.class,query);
			List<CnceImpresa> list = CayennePoConnection.performQuery(selectQuery);
			ice = ListUtils.getFirst(list);
		}
		return ice;
	}

	private static boolean canDelete(CnceImpresa impresace) {
		return true;
	}

	/**
	 * Gives the id of the linked contract type, or null when no type is linked.
	 */
	public Short getMutCcnlApplicato(){
		Short idccnl = null;
		CnceTipocontratto tipo_contratto = this.getToCnceTipocontratto();
		if(tipo_contratto!=null){
			idccnl = tipo_contratto.getIdtipocontratto();
		}
		return idccnl;
	}

}
