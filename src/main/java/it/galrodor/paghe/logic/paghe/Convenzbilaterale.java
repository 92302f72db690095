/*
 * Convenzbilaterale rows attach an InpsCodconv, a Tipofoglio, a periodo and amounts to a
 * Datoparticolare, keyed by its Iddatoretributivo. Queries are built as raw SQL strings and run
 * through Cayenne SQLTemplate and CayennePoConnection.performQuery, and each single-object get
 * takes the first row of the matching getList. create fills a new DataContext object and derives
 * periodo from the Posizionelavoratore when none is given. getOrCreate commits only after
 * creating. The remaining helpers total Importolav and Importodat across a Posizionesubordinato
 * and group importo by code and periodo.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.IDoDeletable;
import it.galrodor.paghe.logic.paghe.auto._Convenzbilaterale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

public class Convenzbilaterale extends _Convenzbilaterale implements IDoDeletable, IDataObject {

	@Override
	public String toString() {
		String result = "Convenzbilaterale";
		result += " cod. " + this.getIddatoretributivo() + " " + this.getIdcodconv();
		return result;
	}

	public static void delete(Convenzbilaterale convenzbilaterale) {
		// Null is ignored and canDelete always returns true. Each deletion is committed at once,
		// so the list overload commits once per element.
		if (convenzbilaterale != null && convenzbilaterale.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(convenzbilaterale);
            CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * dato_part and codconv are dereferenced without checks. A null periodo is replaced by
	 * DateUtils.getDataInizioMese(mese, anno), using the Posizionelavoratore reached through
	 * dato_part's Datoretributivo. Importodat is not set here.
	 */
	public static Convenzbilaterale create(Datoparticolare dato_part, InpsCodconv codconv, int idTpoFoglio, Date periodo,  BigDecimal importo, BigDecimal importoLav) {
		Convenzbilaterale convenzbilaterale = null;
		convenzbilaterale = CayennePoConnection.getDataContext().newObject(Convenzbilaterale.class);
		convenzbilaterale.setIddatoretributivo(dato_part.getIddatoretributivo());
		convenzbilaterale.setToDatoparticolare(dato_part);
		if(periodo == null) {
			Posizionelavoratore pos_lav = dato_part.getToDatoretributivo().getToPosizionelavoratore();
			int anno = pos_lav.getAnno();
			int mese = pos_lav.getMese();
			periodo = DateUtils.getDataInizioMese(mese, anno);
		} 
		convenzbilaterale.setPeriodo(periodo);
		convenzbilaterale.setIdcodconv(codconv.getIdcodconv());
		convenzbilaterale.setToCodconv(codconv);
		Tipofoglio tipoFoglio = Tipofoglio.get(idTpoFoglio);
		convenzbilaterale.setToTipofoglio(tipoFoglio);
		convenzbilaterale.setImporto(importo);
		convenzbilaterale.setImportolav(importoLav);
		return convenzbilaterale;
	}

	/**
	 * Works like the six-argument create with a null periodo, except that neither Importo nor
	 * Importolav is set.
	 */
	public static Convenzbilaterale create(Datoparticolare dato_part, InpsCodconv codconv, int idTpoFoglio) {
		Convenzbilaterale convenzbilaterale = null;
		convenzbilaterale = CayennePoConnection.getDataContext().newObject(Convenzbilaterale.class);
		convenzbilaterale.setIddatoretributivo(dato_part.getIddatoretributivo());
		convenzbilaterale.setToDatoparticolare(dato_part);
		Posizionelavoratore pos_lav = dato_part.getToDatoretributivo().getToPosizionelavoratore();
		int anno = pos_lav.getAnno();
		int mese = pos_lav.getMese();
		Date periodo = DateUtils.getDataInizioMese(mese, anno);
		convenzbilaterale.setPeriodo(periodo);
		convenzbilaterale.setIdcodconv(codconv.getIdcodconv());
		convenzbilaterale.setToCodconv(codconv);
		Tipofoglio tipoFoglio = Tipofoglio.get(idTpoFoglio);
		convenzbilaterale.setToTipofoglio(tipoFoglio);
		return convenzbilaterale;
	}

	public static List<Convenzbilaterale> getList(Posizionesubordinato pos_sub) {
		List<Convenzbilaterale> list = null;
		if(pos_sub != null) {
			Integer idpos = pos_sub.getIdposizione();
			// The join walks from the position through each of its Datoretributivo rows, so rows
			// of all codes and periods under that position are returned.
			String query = "SELECT CONVENZBILATERALE.* FROM POSIZIONESUBORDINATO, DATORETRIBUTIVO, CONVENZBILATERALE WHERE " + 
							"POSIZIONESUBORDINATO.IDPOSIZIONE = " + idpos  + " AND " +
							"POSIZIONESUBORDINATO.IDPOSIZIONE = DATORETRIBUTIVO.IDPOSIZIONE AND " + 
							"DATORETRIBUTIVO.IDDATORETRIBUTIVO = CONVENZBILATERALE.IDDATORETRIBUTIVO";
			SQLTemplate rawSelect = new SQLTemplate(Convenzbilaterale.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}	

	/**
	 * The lookup uses the three-argument get, which has no PERIODO filter, so an existing row with
	 * the same key, code and idTipoFoglio is returned whatever its periodo. Only a miss leads to
	 * create and myCommit(0).
	 */
	public static Convenzbilaterale getOrCreate(Datoparticolare dato_part, InpsCodconv codconv, int idTipoFoglio) {
		Convenzbilaterale convenzbilaterale = null;
		if(dato_part != null) {
			convenzbilaterale = Convenzbilaterale.get(dato_part, codconv, idTipoFoglio);
	        if (convenzbilaterale == null) {
	        	convenzbilaterale = Convenzbilaterale.create(dato_part, codconv, idTipoFoglio);
	            CayennePoConnection.myCommit(0);
	        }
		}
		return convenzbilaterale;
	}	

	private static Convenzbilaterale getFirst(Datoparticolare dato_part, int idTipoFoglio) {
		Convenzbilaterale convenzbilaterale = null;
		if(dato_part != null) {
			Integer iddato = dato_part.getIddatoretributivo();
			convenzbilaterale = getFirst(iddato, idTipoFoglio);
		}
		return convenzbilaterale;
	}

	public static Convenzbilaterale getFirst(Integer idDatoRetrib, int tipoFoglio) {
		Convenzbilaterale convenzbilaterale = null;
		if (idDatoRetrib!= null) {
			String query = "SELECT * FROM CONVENZBILATERALE WHERE IDDATORETRIBUTIVO" 
					+ " = " + idDatoRetrib;
			SQLTemplate selectQuery = new SQLTemplate(Convenzbilaterale.class, query);
			List<Convenzbilaterale> list = CayennePoConnection.performQuery(selectQuery);
			convenzbilaterale = ListUtils.getFirst(list);
		}
		return convenzbilaterale;
	}

	/**
	 * Takes the first row of the periodo-filtered getList. The selects have no ORDER BY, so when
	 * there are duplicates the database decides which row wins.
	 */
	public static Convenzbilaterale get(Datoparticolare dato_part, InpsCodconv codconv, int idTipoFoglio, Date periodo) {
		Convenzbilaterale convenzbilaterale = null;
		List<Convenzbilaterale> list = getList(dato_part, codconv, idTipoFoglio, periodo);
		convenzbilaterale = ListUtils.getFirst(list);
		return convenzbilaterale;
	}
	
	public static Convenzbilaterale get(Datoparticolare dato_part, InpsCodconv codconv, int idTipoFoglio) {
		Convenzbilaterale convenzbilaterale = null;
		List<Convenzbilaterale> list = getList(dato_part, codconv, idTipoFoglio);
		convenzbilaterale = ListUtils.getFirst(list);
		return convenzbilaterale;
	}
	
	public static void delete(List<Convenzbilaterale> convenzbilateraleArray) {
		if(convenzbilateraleArray != null) {
			for(Convenzbilaterale convenzbilaterale : convenzbilateraleArray) {
				delete(convenzbilaterale);
			}
		}
	}	

	public static List<Convenzbilaterale> getList(Datoparticolare dato_part, InpsCodconv codconv, int tipoFoglio) {
		List<Convenzbilaterale> list = null;
		// If either argument is null, the result is a null list rather than an empty one.
		// IDCODCONV is compared as a quoted string literal.
		if((dato_part != null) & (codconv!=null)){
			
			String query = "SELECT * FROM CONVENZBILATERALE WHERE IDDATORETRIBUTIVO" 
					+ " = " + dato_part.getIddatoretributivo()
					+ " AND IDCODCONV = " + "'" + codconv.getIdcodconv() + "'"
					;

			// A tipoFoglio of 0 or less drops the IDTIPOFOGLIO filter. For example, 0 matches
			// every IDTIPOFOGLIO for that key and code, while 3 adds AND IDTIPOFOGLIO = 3.
			if (tipoFoglio > 0) {
				query += " AND IDTIPOFOGLIO = " + tipoFoglio;
			} 
			SQLTemplate selectQuery = new SQLTemplate(Convenzbilaterale.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	public static List<Convenzbilaterale> getList(Datoparticolare dato_part, InpsCodconv codconv, int tipoFoglio, Date periodo) {
		List<Convenzbilaterale> list = null;
		if((dato_part != null) & (codconv!=null)){
			
			// periodo is formatted by DateUtils.dateToFirebird and matched by equality, so only
			// rows whose PERIODO equals that exact value come back.
			String query = "SELECT * FROM CONVENZBILATERALE WHERE IDDATORETRIBUTIVO" 
					+ " = " + dato_part.getIddatoretributivo()
					+ " AND IDCODCONV = " + "'" + codconv.getIdcodconv() + "'" 
					+ " AND PERIODO = " + "'" + DateUtils.dateToFirebird(periodo) + "'";

			if (tipoFoglio > 0) {
				query += " AND IDTIPOFOGLIO = " + tipoFoglio;
			} 
			SQLTemplate selectQuery = new SQLTemplate(Convenzbilaterale.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public static List<Convenzbilaterale> getList(Datoparticolare dato_part, int tipoFoglio) {
		List<Convenzbilaterale> list = null;
		if(dato_part != null) {
			// Unlike the other getList overloads, this one has no IDCODCONV filter and returns
			// rows of every code for the key.
			String query = "SELECT * FROM CONVENZBILATERALE WHERE IDDATORETRIBUTIVO" 
					+ " = " + dato_part.getIddatoretributivo();

			if (tipoFoglio > 0) {
				query += " AND IDTIPOFOGLIO = " + tipoFoglio;
			} 
			SQLTemplate selectQuery = new SQLTemplate(Convenzbilaterale.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	// Restituisce una lista con due elementi: totale importoLav ed importoDat
	public static List<BigDecimal> getImportiTotLavDat(Posizionelavoratore posLav) {
		// Both totals start null and stay null when posSub is null or has no rows. posLav itself
		// must be non-null.
		BigDecimal importoTotLav = null;
		BigDecimal importoTotDat = null;
		Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
		if(posSub != null) {
			List<Convenzbilaterale> entiBilaterali = Convenzbilaterale.getList(posSub);	
			if(ListUtils.isNotEmpty(entiBilaterali)) {
				for(Convenzbilaterale enteBilaterale : entiBilaterali) {
					BigDecimal importoLav = enteBilaterale.getImportolav();
					BigDecimal importoDat = enteBilaterale.getImportodat();
					// Each amount is folded in with MathUtils.sumWithNull, which receives the null
					// starting total on the first row.
					importoTotLav = MathUtils.sumWithNull(importoTotLav, importoLav);
					importoTotDat = MathUtils.sumWithNull(importoTotDat, importoDat);
				}
			}	
		}
		// Both totals are added even when null, so the list always has exactly two entries in a
		// fixed order.
		List<BigDecimal> list = new LinkedList<BigDecimal>();
		list.add(importoTotLav);
		list.add(importoTotDat);
		return list;
	}

	/**
	 * This setter and getImponibileMese are aliases for the same Imponibile property as the
	 * inherited accessors.
	 */
	public void setImponibileMese(BigDecimal imponibile) {
		 super.setImponibile(imponibile);
	}

	public BigDecimal getImponibileMese() {
		return super.getImponibile();
	}

	public static Map<List<Object>, BigDecimal> aggrega(List<Convenzbilaterale> listConvbilat) {
		// Each key is a fresh ArrayList of (Idcodconv, periodo). Lookups still work because
		// ArrayList compares its elements for equality and hashCode, and Date compares to the
		// millisecond. For example, rows (A, p, 10), (A, p, 5) and (B, p, 7) give two entries: one
		// summing 10 and 5, one holding 7.
		Map<List<Object>, BigDecimal> map = new HashMap<List<Object>, BigDecimal>();
		if(listConvbilat!=null) {
			for(Convenzbilaterale convenzbilaterale : listConvbilat) {
				String idCodConv = convenzbilaterale.getIdcodconv();
				Date periodo = convenzbilaterale.getPeriodo();
				List<Object> key = new ArrayList<Object>();
				key.add(idCodConv);
				key.add(periodo);
				// map.get returns null for the first row of a key, and sumWithNull takes that null
				// as the previous total.
				BigDecimal importoPrec = map.get(key);
				BigDecimal importo = convenzbilaterale.getImporto();
				BigDecimal importoTot = MathUtils.sumWithNull(importoPrec, importo);
				map.put(key, importoTot);
			}
		}
		return map;
	}
	
}
