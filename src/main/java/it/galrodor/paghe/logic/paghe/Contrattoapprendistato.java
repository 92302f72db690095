/*
 * Looks up apprenticeship contribution bands and returns their percentage or amount. A band is
 * matched on the worker's contract detail, level, INPS apprenticeship type and the months elapsed
 * since the position began. The same class creates, deletes and lists bands for a contract level.
 * getPerc and getImporto both go through the public two-argument get, which works out the elapsed
 * months and passes them to the private query method. create and delete commit straight away
 * through CayennePoConnection.myCommit(0).
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.auto._Contrattoapprendistato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

public class Contrattoapprendistato extends _Contrattoapprendistato implements IDataObject{
	
 	private static final Logger LOGGER = Logger.getLogger(Contrattoapprendistato.class.getName());
	/**
	 * Returns the first band, by end month, whose end month is at least the elapsed months and
	 * whose start month is at most one past them. It returns null when the position has no level
	 * or the type is null. Example: with bands 1–6, 7–12 and 13–24 and 7 elapsed months, the query
	 * asks for MESEA >= 7 and MESEDA <= 8. Band 1–6 fails the first test and band 13–24 fails the
	 * second, so only band 7–12 is returned.
	 */
	private static Contrattoapprendistato get(Posizionesubordinato posSub, InpsTipoapprendistato tipoApprendistato, int mesiDurataRapporto) {
		Contrattoapprendistato contratto = null;
		Integer idDettaglio = posSub.getIdcontrattodettaglio();
		Contrattodettagliolivello livello = posSub.getToContrattoDettaglioLivello();
		if ( livello != null && tipoApprendistato != null){
			String idLivello = livello.getIdlivello();
			String query = "SELECT * FROM CONTRATTOAPPRENDISTATO WHERE "+		
				"IDCONTRATTODETTAGLIO = "+idDettaglio+" AND "+
				"IDINPSTIPOAPPRENDISTATO = #bind($idTipoApprendistato) AND "+
				"IDLIVELLO = #bind($idLivello) AND "+			
				"MESEA >= " +mesiDurataRapporto;
			// Zero months, which is also the value when the position has no time interval, allows
			// only a band that starts at month 1.
			if (mesiDurataRapporto==0) {
				query += " AND MESEDA = 1";
			}else{
				int meseDa = mesiDurataRapporto+1;
				query += " AND MESEDA <= "+meseDa;
			}
			query += " ORDER BY MESEA";
			SQLTemplate rawSelect = new SQLTemplate(Contrattoapprendistato.class, query);
			// Type and level ids are passed as bound parameters, while the contract detail id and
			// the month counts are written into the SQL text as numbers.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("idTipoApprendistato", tipoApprendistato.getIdinpstipoapprendistato());
			params.put("idLivello", idLivello);
			rawSelect.setParameters(params);
			List<Contrattoapprendistato> list = CayennePoConnection.performQuery(rawSelect);
			// With several matches, ORDER BY MESEA makes this the band that ends soonest.
			contratto = ListUtils.getFirst(list);
		}
		return contratto;
 	}

	@Override
	public String toString() {
		// The description holds the type id and the month range. It then adds the percentage if
		// that is positive, otherwise the amount if that is positive, otherwise nothing more.
		String descrizione = getToInpstipoapprendistato().getIdinpstipoapprendistato()+" dal "+getMeseda()+" al "+getMesea();
		if (MathUtils.isGreaterThanZero(getPercentuale())) {
			descrizione += " - "+Percentage.formatAsString(getPercentuale());
		} else if(MathUtils.isGreaterThanZero(getImporto())) {
			descrizione += " - "+Money.formatAsStringDefaultZero(getImporto());
		} 
		return descrizione;
	}
	
	 /**
	 * 
	 * @param dato
	 * @return ritorna la percentuale dello sgravio INPS riservato all'Apprendistato,
	 * se la qualifica non dispone di sgravi fiscali ritorna 0
	 * @throws RuntimeException
	 */
	public static BigDecimal getPerc(Datoretributivo dato)  throws RuntimeException {
		        
			// Zero is returned when dato is null, when the worker's INPS type is not an
			// apprentice, or when no band is found or the band has no percentage.
			BigDecimal perc = Consts.BD_ZERO;
			   
			if (dato!=null) {
				Posizionesubordinato posSub = dato.getToPosizionelavoratore().getToPosizionesubordinato();
				InpsTipoapprendistato tipoApprendistato = posSub.getToInpsTipoapprendistato();
				InpsTipolavoratore tipolavoratore = dato.getToInpsTipolavoratore();
		 		boolean isQualificaApprendista = tipolavoratore.isApprendista();
		 		
		 		if (isQualificaApprendista){
			 		// The lookup runs before the type check. With a null type the private query is
			 		// skipped, so the band comes back null.
			 		Contrattoapprendistato contrattoApprendistato = Contrattoapprendistato.get(posSub,tipoApprendistato);
	 				// A missing type or a missing band logs a warning here. The null band then
	 				// logs a second warning in the else branch below.
	 				if (tipoApprendistato==null) {
		    		 			LOGGER.log(Level.WARNING, "incongruenza nei dati configurati dall'utente");		 				
	 					} else if (contrattoApprendistato==null) { 
	 						LOGGER.log(Level.WARNING, "Incongruenza nei dati configurati dall'utente");
	 				}
		 				if (contrattoApprendistato!=null) {
	 						// The stored percentage is returned as it is; when it is missing the
	 						// default of zero is kept.
	 						if (contrattoApprendistato.getPercentuale()!=null) {
	 							perc = contrattoApprendistato.getPercentuale();
	 						}
			 			} else {
	 						String warnMessage = "Percentuali apprendistato assenti";
				 				LOGGER.log(Level.WARNING, warnMessage);
			 		   	}
				}	 
			}
			return perc;
		}
	
	public static BigDecimal getImporto(Posizionesubordinato posSub){
		// Zero is kept when posSub is null or no band matches; otherwise the band's importo is
		// returned as stored.
		BigDecimal importo = Consts.BD_ZERO;
		if (posSub!=null){
			InpsTipoapprendistato tipoApprendistato = posSub.getToInpsTipoapprendistato();
			Contrattoapprendistato apprendistato = get(posSub,tipoApprendistato);
			if (apprendistato != null) {
				importo = apprendistato.getImporto();
			}
		}
		return importo;
	}
	
	public static Contrattoapprendistato get(Posizionesubordinato posSub, InpsTipoapprendistato tipoApprendistato) {
		Subordinato subordinato = posSub.getToSubordinato();
		// The subordinate counts elapsed months from the position's start date. Without a time
		// interval the count stays 0.
		TimeInterval timeInterval = posSub.getTimeInterval();
		int mesiDurataRapporto = 0;
		if (timeInterval!=null){
			Calendar toInizioPosizione = timeInterval.getCalStart();
			mesiDurataRapporto = subordinato.getMesiDurataRapporto(toInizioPosizione);
		}
		return get(posSub, tipoApprendistato, mesiDurataRapporto);
	}

	// --------------------------------------------------------------------------------------------
	
	public static Contrattoapprendistato create(Contrattodettagliolivello livello, InpsTipoapprendistato tipoAppr, Short meseDa  ) {
		// With a null livello nothing is created and null is returned. The ids are copied from the
		// level and the type alongside the relationships, and the new row is committed at once.
		Contrattoapprendistato appr = null;
		if (livello!=null){
			appr = CayennePoConnection.getDataContext().newObject(Contrattoapprendistato.class);
			appr.setToContrattodettagliolivello(livello);
			appr.setIdcontrattodettaglio(livello.getIdcontrattodettaglio());
			appr.setIdlivello(livello.getIdlivello());			
			appr.setToInpstipoapprendistato(tipoAppr);
			appr.setIdinpstipoapprendistato(tipoAppr.getIdinpstipoapprendistato());
			appr.setMeseda(meseDa);
			CayennePoConnection.myCommit(0);
		}
		return appr;
	}

	private boolean canDelete() {
		// Always true, so delete removes any non-null band.
		return true;
	}

	public static void delete(Contrattoapprendistato appr) {
		if (appr!=null && appr.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(appr);
			CayennePoConnection.myCommit(0);
		}
	}	
	
	public static List<Contrattoapprendistato> getAll(Contrattodettagliolivello livello, InpsTipoapprendistato tipoAppr ) {
		// Lists every band of the level, narrowed to one type only when tipoAppr is given, in no
		// set order. The result is null when livello is null.
		List<Contrattoapprendistato> list = null;
		if (livello!=null){
			Map<String, Object> params = new HashMap<String, Object>();
			String sql = "SELECT * FROM CONTRATTOAPPRENDISTATO WHERE ";
			sql += "IDCONTRATTODETTAGLIO = "+livello.getIdcontrattodettaglio();
			sql += " AND IDLIVELLO = #bind($idLivello)";
			params.put("idLivello", livello.getIdlivello());
			if (tipoAppr!=null){
				sql += " AND IDINPSTIPOAPPRENDISTATO = #bind($idTipoApprendistato)";
				params.put("idTipoApprendistato", tipoAppr.getIdinpstipoapprendistato());
			}
			SQLTemplate rawSelect = new SQLTemplate(Contrattoapprendistato.class, sql);
			rawSelect.setParameters(params);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	public static List<Contrattoapprendistato> getAll(Contrattodettagliolivello livello) {
		// Passing null as the type skips the type filter, so bands of all types are returned.
		return getAll(livello, null);
	}	
	
	
}
