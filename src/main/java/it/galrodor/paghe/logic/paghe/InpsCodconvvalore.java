package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.paghe.auto._InpsCodconvvalore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsCodconvvalore extends _InpsCodconvvalore {

	public static final int IMPONIBILE_PREVIDENZIALE = 2;

	/**
	 * Cerca il valore provando le query in ordine, dalla più specifica al fallback generico.
	 */
	public static InpsCodconvvalore get(InpsCodconv codConv, InpsContratto inpsContratto, Posizionelavoratore posLav){
		InpsCodconvvalore codConvValore = null;
		// Returns null when posLav or codConv is null.
		if(posLav != null && codConv != null){ // inpsContratto può essere null			
			// This is called even when inpsContratto is null. If it yields null, both CNEL queries
			// stay empty and are skipped.
			CnelContratto cnelContratto = CnelContratto.getContrattoSenzaVerificaDellaValidita(inpsContratto);
			String queryCnel = "";
			String queryCnelSub = "";
			String queryContratto = "";
			if(cnelContratto != null){
				queryCnel = getQuery2(codConv, posLav, cnelContratto, 0);
				queryCnelSub = getQuery2(codConv, posLav, cnelContratto, 3);
			}
			if(inpsContratto != null){
				queryContratto = getQuery(codConv, posLav, inpsContratto);
			}
			String queryFallback = getQueryFallback(codConv, posLav);
			String queryFallback2 = getQueryFallback2(codConv, posLav);
			// The list order is the precedence: exact CNEL id, then the first 3 characters of the
			// CNEL id, then the INPS contract, then contract '-1', then no CNEL contract. Empty
			// strings are queries skipped for lack of a contract, and the first query that returns
			// a row wins.
			List<String> queries = Arrays.asList(queryCnel, queryCnelSub, queryContratto, queryFallback, queryFallback2);
			for(String query: queries){
				if(StringUtils.isNotEmpty(query)){
					SQLTemplate rawSelect = new SQLTemplate(InpsCodconvvalore.class, query);
					List<InpsCodconvvalore> list = CayennePoConnection.performQuery(rawSelect);
					codConvValore = ListUtils.getFirst(list);
					if(codConvValore != null){
						return codConvValore;
					}
				}
			}
		}
		return codConvValore;
	}

	private static String getQuery(InpsCodconv codConv, Posizionelavoratore posLav, InpsContratto contratto) {
		Regione regione = null;
		Sedeimpresa sede = posLav.getToSedeimpresa();
		if(sede != null){
			regione = sede.getToSedeRegione();
		}
		//TODO: controllare la corrispondenza della regione in "SEDEIMPRESA" con la regione del comune di residenza dell'impresa?
		
		int mese = posLav.getMese();
		int anno = posLav.getAnno();
		
		// The cutoff is the last day of the reference month, so any row whose validity starts on
		// or before that day qualifies.
		int giorno = DateUtils.getLastDayOfTheMonthNumber(mese, anno);
		Calendar calValidoDal = DateUtils.createCal(giorno, mese, anno);
		String validoDal = DateUtils.dateToFirebird(calValidoDal.getTime()); // Prende in considerazione le tabelle di 'codconvvalore' vigenti (ancora aperte) nell'ultimo giorno del mese di riferimento
		
		String query = "SELECT * FROM INPS_CODCONVVALORE WHERE IDCODCONV = '" + codConv.getIdcodconv() + "' AND VALIDODAL <= '" + validoDal + "'";
		if(contratto != null){
			query += "  AND IDINPSCONTRATTO = '" + contratto.getIdinpscontratto() + "'";
		}else{
			// The fallback only matches rows stored with contract '-1'.
			query += " AND IDINPSCONTRATTO = '-1'"; // TODO: questa potrebbe anche essere esclusa o mettere un is null?
		}
		if(regione != null){			
			query += "  AND (IDREGIONE = '" + regione.getIdregione() + "' OR IDREGIONE = '00')"; // E' corretta anche se c'è solo l'id regione
		}else{
			// Without a company site region, only the generic '00' rows match.
			query += " AND IDREGIONE = '00'"; // Se l'impostazione su questa tabella non è uniforme, e si ha il dubbio che la regione della sede dell'azienda sia errata, va commentata questa riga 
		}
		// Newest start date first. Within a date, a specific region sorts ahead of '00' when
		// region ids are digit strings.
		query += " ORDER BY VALIDODAL DESC, IDINPSCONTRATTO DESC, IDREGIONE DESC";
		return query;
	}

	private static String getQueryFallback(InpsCodconv codConv, Posizionelavoratore posLav) {
		String query = getQuery(codConv, posLav, null);
		return query;
	}

	private static String getQueryFallback2(InpsCodconv codConv, Posizionelavoratore posLav) {
		return getQuery2(codConv, posLav, null, 0);
	}

	/**
	 * Se subStrLength è maggiore di zero, confronta solo i primi subStrLength caratteri dell'id del contratto CNEL.
	 */
	private static String getQuery2(InpsCodconv codConv, Posizionelavoratore posLav, CnelContratto cnelContratto, int subStrLength) {
		Regione regione = null;
		Sedeimpresa sede = posLav.getToSedeimpresa();
		if(sede != null){
			regione = sede.getToSedeRegione();
		}
		//TODO: controllare la corrispondenza della regione in "SEDEIMPRESA" con la regione del comune di residenza dell'impresa?
		
		int mese = posLav.getMese();
		int anno = posLav.getAnno();
		
		int giorno = DateUtils.getLastDayOfTheMonthNumber(mese, anno);
		Calendar calValidoDal = DateUtils.createCal(giorno, mese, anno);
		String validoDal = DateUtils.dateToFirebird(calValidoDal.getTime()); // Prende in considerazione le tabelle di 'codconvvalore' vigenti (ancora aperte) nell'ultimo giorno del mese di riferimento
		
		String query = "SELECT * FROM INPS_CODCONVVALORE WHERE IDCODCONV = '" + codConv.getIdcodconv() + "' AND VALIDODAL <= '" + validoDal + "'";
		if(cnelContratto != null){
			String id = cnelContratto.getIdcnelcontratto();
			// A prefix match: with length 3 only the first three characters of the CNEL id are
			// kept, followed by a LIKE wildcard.
			if(subStrLength > 0){
				id = StringUtils.left(id, subStrLength);
				query += "  AND IDCNELCONTRATTO LIKE '" + id + "%'";
			}else{
				query += "  AND IDCNELCONTRATTO = '" + id + "'";	
			}
		}else{
			// The last fallback matches only rows that have no CNEL contract.
			query += " AND IDCNELCONTRATTO IS NULL";
		}
		if(regione != null){			
			query += "  AND (IDREGIONE = '" + regione.getIdregione() + "' OR IDREGIONE = '00')"; // E' corretta anche se c'è solo l'id regione
		}else{
			query += " AND IDREGIONE = '00'"; // Se l'impostazione su questa tabella non è uniforme, e si ha il dubbio che la regione della sede dell'azienda sia errata, va commentata questa riga 
		}
		// With a prefix match several CNEL ids can qualify. Within a date, the highest id comes
		// first.
		query += " ORDER BY VALIDODAL DESC, IDCNELCONTRATTO DESC, IDREGIONE DESC";
		return query;
	}

	/**
	 * True only when the base id is exactly 2; null gives false.
	 */
	public boolean isImponibilePrevidenziale(){
		Short s = this.getIdbaseimponibile();
		if(s != null && s.intValue() == IMPONIBILE_PREVIDENZIALE){
			return true;
		}
		return false;
	}
	
	/**
	 * Zero or negative counts fall back to 14 monthly payments, while a stored 13 stays 13.
	 */
	public BigDecimal getMensilitaOrDefault() {
		Short m = this.getMensilita();
		int numMensilita = Conversion.toInt(m);
		if(numMensilita <= 0){
			numMensilita = 14;
		}
		return new BigDecimal(numMensilita);
	}
	
}
