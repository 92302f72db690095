/*
 * Stores one absence record as a Cayenne data object and adds the queries and rules that payroll
 * code needs around it. Lookups build SQL text filtered by position, pay record, worker, date and
 * absence type, run it through CayennePoConnection.performQuery, and mostly order results by
 * GIORNODAL. Date rules work on Calendars from getDal and getAl. getCalInizioAssolutoEvento walks
 * back through earlier absences of the same type to find where a continuing event began, and
 * getTimeIntervalAssoluto caches that span for the many 7-day checks. create assigns an id and
 * commits; delete clears linked payroll elements, INPS weekly events and related records before
 * removing the absence and committing.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.IDoDeletable;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.assenze.CalcoloAssenza;
import it.galrodor.paghe.logic.cedolino.CopertureGiorno;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.main.TimeIntervalPagheDettaglio;
import it.galrodor.paghe.logic.paghe.auto._Assenza;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.IntervalloTemporale;
import it.galrodor.util.date.RisolutoreIntervalliContinui;
import it.galrodor.util.date.WeekUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.SqlUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.cayenne.FaultFailureException;
import org.apache.cayenne.query.SQLTemplate;

public class Assenza extends _Assenza implements IDoDeletable, IDataObject {
	
	/**
	 * Absence type ids that getTipoInizioMalattia joins into an SQL IN list; id 50 is also the
	 * literal that isMalattia and isMalInferiore7Gg test.
	 */
	private static final int TIPO_MALATTIA_GEST_AUTOMATICA = 50;

	private static final int TIPO_MALATTIA_CARENZA = 51;
	
	private static final int TIPO_MALATTIA_CARENZA_APPRENDISTI = 55;
	
	private static final int TIPO_MALATTIA_MV6 = 104;

	private static final int TIPO_MALATTIA_MV8 = 106;
	
	/**
	 * Filled on first call to getTimeIntervalAssoluto and not reset anywhere here, so later
	 * changes to the dates or to earlier absences do not reach an object that has already computed
	 * it.
	 */
	private TimeInterval tiAssoluto;

	/**
	 * Collects the worker's positions for the year through Posizionelavoratore.getListIdPosizioni
	 * and keeps only the type ids from getTipoInizioMalattia, ordered by position and then start
	 * day.
	 */
	public static List<Assenza> getMalattieInAnno(Lavoratore l, int anno) {
		String lista_posizioni = Posizionelavoratore.getListIdPosizioni(l, anno);
		String query = "SELECT ASSENZA.* FROM ASSENZA, POSIZIONELAVORATORE "
				+ "WHERE ASSENZA.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE "
				+ "AND POSIZIONELAVORATORE.IDPOSIZIONE IN (" + lista_posizioni + ") "
				+ "AND ASSENZA.IDTIPOASSENZA IN (" + getTipoInizioMalattia() + ") ORDER BY POSIZIONELAVORATORE.IDPOSIZIONE, ASSENZA.GIORNODAL";
		SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
		List<Assenza> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}
	
	/**
	 * Matches the worker across every position whose reference year is not after finoAl's year,
	 * keeping absences that end on or before finoAl; the position-then-start ordering decides
	 * which element getMalattiaPrecedente takes as last.
	 */
	private static List<Assenza> getMalattieFinoAl(Lavoratore l, Calendar finoAl) {
		String query = "SELECT ASSENZA.* FROM ASSENZA, POSIZIONELAVORATORE "
				+ "WHERE ASSENZA.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE "
				+ "AND POSIZIONELAVORATORE.IDLAVORATORE = " + l.getIdlavoratore() + " "
				+ "AND ASSENZA.IDTIPOASSENZA IN (" + getTipoInizioMalattia() + ") "
				+ "AND ASSENZA.GIORNOAL <= '" + FirebirdSQL.cal2StringFirebird(finoAl) + "' "
				+ "AND POSIZIONELAVORATORE.ANNORIFERIMENTO <= " + finoAl.get(Calendar.YEAR) + " "
				+ "ORDER BY POSIZIONELAVORATORE.IDPOSIZIONE, ASSENZA.GIORNODAL";
		SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
		List<Assenza> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Returns every absence of the position's worker, over all positions and any type, whose span
	 * covers cal with both ends inclusive; calcHhAssenzaDaOrario uses its size to detect more than
	 * one absence on the same day.
	 */
	public static List<Assenza> getList(Posizionesubordinato posSub, Calendar cal) {
		String query = "SELECT ASSENZA.* FROM ASSENZA, POSIZIONELAVORATORE "
				+ "WHERE ASSENZA.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE "
				+ "AND POSIZIONELAVORATORE.IDLAVORATORE = " + posSub.getToLavoratore().getIdlavoratore() + " "
				+ "AND ASSENZA.GIORNODAL <= '" + FirebirdSQL.cal2StringFirebird(cal) + "' "
				+ "AND ASSENZA.GIORNOAL >= '" + FirebirdSQL.cal2StringFirebird(cal) + "'";
		SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
		List<Assenza> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	// Elenco (csv) dei tipi assenza che identificano una malattia
	private static String getTipoInizioMalattia() {
		// Builds the list with a comma after every id except the last, giving "50,51,55,104,106"
		// ready to sit inside IN (...).
		String subquery = "";
		subquery += TIPO_MALATTIA_GEST_AUTOMATICA + ",";
		subquery += TIPO_MALATTIA_CARENZA + ",";
		subquery +=	TIPO_MALATTIA_CARENZA_APPRENDISTI + ",";
		subquery +=	TIPO_MALATTIA_MV6 + ",";
		subquery +=	TIPO_MALATTIA_MV8;
		return subquery;		   		    
	}

	/**
	 * Relies only on its arguments, not on this instance; when this absence is itself a sickness
	 * type ending on or before cal, it can be the one returned.
	 */
	public Assenza getMalattiaPrecedente(Lavoratore l, Calendar cal) {
		Assenza malattia = null;
		List<Assenza> malattie = getMalattieFinoAl(l, cal);
		if(malattie!=null) {
			malattia = ListUtils.getLast(malattie);
		}
		return malattia;
	}

	@Override
	public String toString() {
		// The hour count is appended only when oretot is non-zero, as isMenoDiUnGiorno decides.
		String str = getStrTipoassenza() + " dal " + getStrGiornodal() + " al " + getStrGiornoal();
		if (isMenoDiUnGiorno()) {
			str += " (" + getOretot() + " ore)";
		}
		return str;
	}

	/**
	 * The four oreal/oredal accessors throw on any call, so callers have to use giornodal,
	 * giornoal and oretot instead.
	 */
	@Override
	public void setOreal(Date oreal) {
		throw new RuntimeException("Campo da eliminare dal db");
	}

	@Override
	public Date getOreal() {
		throw new RuntimeException("Campo da eliminare dal db");
	}

	@Override
	public void setOredal(Date oredal){
		throw new RuntimeException("Campo da eliminare dal db");
	}

	@Override
	public Date getOredal(){
		throw new RuntimeException("Campo da eliminare dal db");
	}

	/**
	 * Looks only at oretot, not at the dates: any non-null, non-zero value makes this true, even
	 * on a span of several days.
	 */
	public boolean isMenoDiUnGiorno() {
		boolean b = false;
		BigDecimal oretot = getOretot();
		if (!MathUtils.isZeroOrNull(oretot)) {
			b = true;
		}
		return b;
	}

	/**
	 * The query orders by GIORNODAL DESC, so the first element is the similar absence that started
	 * most recently inside the 30-day window.
	 */
	public Assenza getPrecedenteNegliUtlimi30Gg() {
		Assenza assenzaPrec = null;
		List<Assenza> list = getAssenzeAnalogheNelgliUtltimi30gg(getToTipoassenza());
		assenzaPrec = ListUtils.getFirst(list);
		return assenzaPrec;
	}

	/**
	 * The window runs from 30 days before the absolute event start up to that start, exclusive,
	 * and matches on GIORNOAL; this absence is excluded by id. Example: absolute start 10 January
	 * gives 11 December of the previous year to 9 January, which is why January positions also
	 * pull in the previous year's positions.
	 */
	public List<Assenza> getAssenzeAnalogheNelgliUtltimi30gg(Tipoassenza tipoAssenza) {
		Posizionesubordinato pos_sub = getToPosizionesubordinato();
		if (tipoAssenza == null) {
			tipoAssenza = getToTipoassenza();
		}
		List<Posizionelavoratore> list = null;
		int anno = pos_sub.getAnnoriferimento();
		int mese = pos_sub.getMeseriferimento();
		// From February onward only the current year's positions are searched.
		if (mese>1) {
			list = Posizionelavoratore.getListPosizioniAnno(getLavoratore(), anno);
		} else {
			List<Posizionelavoratore> list1 = Posizionelavoratore.getListPosizioniAnno(getLavoratore(), anno);
			List<Posizionelavoratore> list2 = Posizionelavoratore.getListPosizioniAnno(getLavoratore(), anno - 1);
			list = ListUtils.merge(list1, list2);
		}
		List<Integer> listIds = Posizionelavoratore.listToIdList(list);
		String posizioniIds = SqlUtils.list2Csv(listIds);
		Calendar dal = getDal();
		Calendar dalAssoluto = getCalInizioAssolutoEvento();
		// Cloned because dalAssoluto itself is still needed unchanged as the window's upper bound.
		Calendar dal30GgPrecedenti = (Calendar) dalAssoluto.clone();
		dal30GgPrecedenti.add(Calendar.DAY_OF_YEAR, -30);
		String strInizio = FirebirdSQL.cal2StringFirebird(dal30GgPrecedenti);
		String strFine = FirebirdSQL.cal2StringFirebird(dalAssoluto);
		Short idTipo = tipoAssenza.getIdtipoassenza();
		String query = "SELECT * FROM ASSENZA WHERE IDPOSIZIONE IN (" + posizioniIds + ") AND IDTIPOASSENZA = " + idTipo + " AND IDASSENZA <> " + getIdassenza() + " AND GIORNOAL >= '" + strInizio + "' AND GIORNOAL < '" + strFine + "' ORDER BY GIORNODAL DESC";
		SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
		List<Assenza> list3 = CayennePoConnection.performQuery(rawSelect);
		return list3;
	}

	
	/**
	 * Finds another absence of the given type (or this one's type when null) in posSub that ends
	 * exactly on giorno, newest start first; getPrecedenteAFineMesePrec passes the last day of the
	 * previous position's month.
	 */
	private Assenza getAssenzaCheTerminaIlGiorno(Tipoassenza tipoAssenza, Posizionesubordinato posSub, Calendar giorno) {
		if (tipoAssenza == null) {
			tipoAssenza = getToTipoassenza();
		}
		Short idTipo = tipoAssenza.getIdtipoassenza();
		String strFine = FirebirdSQL.cal2StringFirebird(giorno);
		String query = "SELECT * FROM ASSENZA WHERE IDPOSIZIONE  = " + posSub.getIdposizione() + " AND IDTIPOASSENZA = " + idTipo + " AND IDASSENZA <> " + getIdassenza() + " AND GIORNOAL = '" + strFine + "' ORDER BY GIORNODAL DESC";
		SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
		List<Assenza> list = CayennePoConnection.performQuery(rawSelect);
		return ListUtils.getFirst(list);
	}

	
	/**
	 * Returns null when dato or its position is null; otherwise the position's absences tied to
	 * that pay record, by start day.
	 */
	public static List<Assenza> getAll(Datoretributivo dato) {
		List<Assenza> list = null;
		if (dato != null) {
			Posizionesubordinato pos_sub = dato.getToPosizionesubordinato();
			if (pos_sub != null) {
				Integer iddato = dato.getIddatoretributivo();
				String query = "SELECT * FROM ASSENZA WHERE IDPOSIZIONE = " + pos_sub.getIdposizione()
						+ " AND IDDATORETRIBUTIVO = " + iddato + " ORDER BY GIORNODAL";
				SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
				list = CayennePoConnection.performQuery(rawSelect);
			}
		}
		return list;
	}

	/**
	 * A null tipoAssenza leaves out the type filter, so every absence of the position is returned.
	 */
	public static List<Assenza> getAll(Posizionesubordinato pos_sub, Tipoassenza tipoAssenza) {
		String query = "SELECT * FROM ASSENZA WHERE IDPOSIZIONE = " + pos_sub.getIdposizione();
		if (tipoAssenza != null) {
			query += " AND ASSENZA.IDTIPOASSENZA = " + tipoAssenza.getIdtipoassenza();
		}
		query += " ORDER BY GIORNODAL ";
		SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
		List<Assenza> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}
	
	public static List<Assenza> getAll(Posizionesubordinato pos_sub) {
		return getAll(pos_sub, (Tipoassenza) null);
	}
	
	/**
	 * Limited to type ids 3 and 4; orderBy is appended after GIORNODAL as given, so callers pass a
	 * direction such as "DESC" or an empty string.
	 */
	public static List<Assenza> getAllMa1Ma2(Posizionesubordinato pos_sub, String orderBy) {
		String query = "SELECT * FROM ASSENZA WHERE IDPOSIZIONE = " + pos_sub.getIdposizione() + 
				" AND ASSENZA.IDTIPOASSENZA IN (3, 4)";
		query += "  ORDER BY GIORNODAL " + orderBy;
		SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
		List<Assenza> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}
	
	/**
	 * The join keeps only absences whose type has an INPS event id.
	 */
	public static List<Assenza> getAllInps(Posizionesubordinato pos_sub) {
		String query = "SELECT ASSENZA.* FROM ASSENZA, TIPOASSENZA WHERE IDPOSIZIONE = " + pos_sub.getIdposizione() 
			+ " AND ASSENZA.IDTIPOASSENZA = TIPOASSENZA.IDTIPOASSENZA AND TIPOASSENZA.IDINPSEVENTO IS NOT NULL ORDER BY GIORNODAL";
		SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
		List<Assenza> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public boolean canDelete() {
		return true;
	}

	/**
	 * Cleanup runs in a fixed order: INPS-linked contribution causes, Malattiainfortunio, payslip
	 * elements, weekly INPS events, type-specific records, Giorno and Assenzainps, and only then
	 * the absence itself. Each step reads this absence's links, so deleteObject has to come last,
	 * followed by one commit.
	 */
	@Deprecated
	public static void delete(Assenza assenza) {
		if (assenza != null) {
			Datoretributivo datoRetributivo = assenza.getToDatoretributivo();
			InpsEvento inpsEvento = assenza.getToInpsEvento();
			if (inpsEvento!=null) {
				String causaleAssenza = inpsEvento.getIdinpsevento();
				if (causaleAssenza!=null) {
					String tipoCausale = null;
					String motivo = assenza.getMotivo();
	
					// Maps the INPS event code to a contribution-cause code, for example "PG2" and
					// "PG3" both to "L330"; codes not listed leave tipoCausale null and no cause
					// is removed.
					switch (causaleAssenza) {
					case "MA0":
					case "MB0":
						tipoCausale = "L062";
						break;
	
					case "PG0":
						tipoCausale = "L328";
						break;
	
					case "PG2":
					case "PG3":
						tipoCausale = "L330";
						break;
	
					case "PD0":
						tipoCausale = "L320";
						break;
	
					case "PG4":
					case "PG5":
						tipoCausale = "L331";
						break;
	
					case "MA2":
						tipoCausale = "L050";
						break;
	
					case "MV2":
						tipoCausale = "L072";
						break;
	
					case "MV3":
						tipoCausale = "L073";
						break;
	
					case "MV4":
						tipoCausale = "L074";
						break;
	
					case "MV6":
						tipoCausale = "S116";
						break;
	
					case "MV7":
						tipoCausale = "S117";
						break;
	
					case "MV8":
						tipoCausale = "S118";
						break;
	
					case "MV9":
						tipoCausale = "S119";
						break;
					}
	
					if (tipoCausale != null) {
						DrTipocausalecontribagg tipo = DrTipocausalecontribagg.get(tipoCausale);
						DrCausalecontribagg.delete(datoRetributivo, tipo, motivo);
					}
				}
			}
			Malattiainfortunio.delete(assenza);
			Tipoassenza tipoassenza = assenza.getToTipoassenza();
			boolean bDeleted = false;
			boolean bException = false;
			// Elements tied directly to this absence go first, before the category-based sweep
			// below.
			CedolinoElemento.deleteFor(assenza);
			if (tipoassenza != null) {
				// A FaultFailureException while resolving the category or payslip sets bException,
				// which skips the fallback by the type's element id and the weekly INPS cleanup,
				// though the absence is still deleted below.
				try {
					Categoriaassenza categoria = tipoassenza.getToCategoriaassenza();
					if (categoria != null) {
						Short idcategoria = categoria.getIdcategoria();
						if (idcategoria != null) {
							Cedolino dbentity = assenza.getCedolino();
							// The category id picks which element type ids are cleared on the
							// payslip; for example category 3 clears element type 14 and calls
							// DrMalattia.deleteIfNoMore. Categories 7 and 9 match but clear
							// nothing, so bDeleted stays false and the fallback runs.
							if(idcategoria==5) {
								CedolinoElemento.deleteAllForIdTipoElemento(dbentity, 15, 0);
								DrMaternita.deleteIfNoMore(datoRetributivo);
								bDeleted = true;
							} else if(idcategoria==3) {
								CedolinoElemento.deleteAllForIdTipoElemento(dbentity, 14, 0);
								DrMalattia.deleteIfNoMore(datoRetributivo);
								bDeleted = true;
							} else if(idcategoria==4) {
								CedolinoElemento.deleteAllForIdTipoElemento(dbentity, 16, 0);
								bDeleted = true;
							} else if (idcategoria == 2) {
								CedolinoElemento.deleteAllForIdTipoElemento(dbentity, 22, 2202);
								bDeleted = true;
							} else if (idcategoria == 1) {
								CedolinoElemento.deleteAllForIdTipoElemento(dbentity, 21, 2102);
								CedolinoElemento.deleteAllForIdTipoElemento(dbentity, 23, 2302);
								CedolinoElemento.deleteAllForIdTipoElemento(dbentity, 21, 2127);
								bDeleted = true;
							} else if (idcategoria == 7 || idcategoria == 9) {

							}
						}
					}}
				catch(FaultFailureException e) {
					e.printStackTrace();
					bException = true;
				}
	
				// Used only when no category branch cleared anything and nothing threw: falls back
				// to the element type id configured on the absence type.
				if (!bException) {
					if (!bDeleted) {
						Cedolino dbentity = assenza.getCedolino();
						Short idtipoelemento = tipoassenza.getIdtipoelemento();
						if (idtipoelemento != null) {
							CedolinoElemento.deleteAllForIdTipoElemento(dbentity, idtipoelemento, 0);
							bDeleted = true;
						}
					}
				}
			}
	
			// The warning only informs the user; the deletion goes on.
			if (!bDeleted) {
				String msg = "Impossibile rimuovere le competenze relative all'assenza cod. " + assenza.getIdassenza()
						+ Consts.NEW_LINE + assenza.toString();
				Global.showWarning(msg);
			}
	
			if (!bException) {
				InpsEvento evento = assenza.getToInpsEvento();
				
				if (evento != null) {
					// Each week of the absence loses the weekly event row for this INPS code, and
					// each week is committed on its own.
					List<Integer> id_weeks = assenza.getWeekList();
					if (id_weeks != null) {
						for (Integer id_week : id_weeks) {
							String id_inps_evento = evento.getIdinpsevento();
							SettimanaEvento sett_evento = SettimanaEvento.get(datoRetributivo, id_week, id_inps_evento);
							SettimanaEvento.delete(sett_evento);
							Settimana settimana = Settimana.get(datoRetributivo, id_week);
							// Diffaccredito is removed only when no other absence of the same type
							// remains on the same pay record; this absence is left out of the count,
							// since it is deleted later.
							boolean bNone = !isMore(assenza);
							if (bNone) {
								Diffaccredito.delete(datoRetributivo, InpsEvento.get(id_inps_evento));
							}
							CayennePoConnection.myCommit(0);
						}
					}
				}
			}
	
			// isMore counts this absence too, since it is not yet deleted, so DrMalattia is
			// removed only when this is the sole type-50 absence on the pay record.
			if (assenza.isMalattia()) {
				if (!isMore(assenza)) {
					DrMalattia.delete(DrMalattia.get(datoRetributivo));
				}
				Malattiainfortunio.delete(assenza);
			} else if (assenza.isInfortunio()) {
				Malattiainfortunio.delete(assenza);
			} else if (assenza.isMaternita()) {
				DrMaternita.delete(DrMaternita.get(datoRetributivo));
			} else if (assenza.isCig()) {
				Cigoacredito.delete(datoRetributivo);
				Cigsacredito.delete(datoRetributivo);
				// For CIG absences paid by INPS, the pay record's statistical worker type is
				// cleared when isLavoratoreNonRetrib holds.
				if (assenza.isPagamentoInps()) {
					Datoretributivo dr = assenza.getToDatoretributivo();
					if(dr.isLavoratoreNonRetrib()) {
						dr.setIdtipolavoratorestat(null);
						CayennePoConnection.myCommit(0);
					}
					
				}
			}
	
			Giorno.clear(assenza);
			
			Assenzainps.delete(assenza.getToAssenzainps());
	
			CayennePoConnection.getDataContext().deleteObject(assenza);
			CayennePoConnection.myCommit(0);
		}
	}	

	public static List<Assenza> getList(Datoretributivo dato) {
		return getList(dato, (Tipoassenza) null);
	}	
	
	/**
	 * inpsEvento must be non-null; its id is turned into the matching absence type before the
	 * filter is applied.
	 */
	public static List<Assenza> getList(Datoretributivo dato, InpsEvento inpsEvento) {
		Tipoassenza tipo = Tipoassenza.getForInpsEvento(inpsEvento.getIdinpsevento());
		return getList(dato, tipo);
	}	

	/**
	 * Returns null for a null dato; a null tipo returns every absence of the pay record.
	 */
	public static List<Assenza> getList(Datoretributivo dato, Tipoassenza tipo) {
		List<Assenza> list = null;
		if (dato != null) {
			String query = "SELECT * FROM ASSENZA WHERE IDPOSIZIONE = " + dato.getIdposizione()
					+ " AND IDDATORETRIBUTIVO = " + dato.getIddatoretributivo();
			if (tipo != null) {
				query += " AND IDTIPOASSENZA =  " + tipo.getIdtipoassenza();
			}
			query += " ORDER BY GIORNODAL";
			SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	/**
	 * The four OR groups select absences that overlap [dal, al]: covering dal, covering al, lying
	 * inside, or spanning it. Example with 1–7 March: 28 Feb–2 Mar matches the first, 5–10 Mar the
	 * second, 3–4 Mar the third. Returns null when ti is null.
	 */
	public static List<Assenza> getList(Datoretributivo dato, TimeInterval ti) {
		List<Assenza> list = null;
		if (ti != null) {
			Date dal = ti.getDateStart();
			Date al = ti.getDateEnd();
			String dalStr = FirebirdSQL.date2StringFirebird(dal);
			String alStr = FirebirdSQL.date2StringFirebird(al);
			
			String query = "SELECT ASSENZA.* FROM ASSENZA "
					+ "WHERE IDPOSIZIONE = " + dato.getToPosizionelavoratore().getIdposizione() + 
					" AND IDDATORETRIBUTIVO = " + dato.getIddatoretributivo() +
					" AND ( " +
					"(GIORNODAL <= '" + dalStr + "' AND GIORNOAL >= '" + dalStr + "') " +
					"OR (GIORNODAL <= '" + alStr + "' AND GIORNOAL >= '" + alStr + "') " +
					"OR (GIORNODAL >= '" + dalStr + "' AND GIORNOAL <= '" + alStr + "') " +
					"OR (GIORNODAL <= '" + dalStr + "' AND GIORNOAL >= '" + alStr + "'))";
			query += " ORDER BY GIORNODAL";
			SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	public static List<Assenza> getList(Subordinato sub, TimeInterval ti) {
		return getList(sub, ti, (Tipoassenza) null);
	}
	
	/**
	 * Same overlap test, but across every position of the worker; the type filter is added after
	 * the OR group, so it applies to all four cases.
	 */
	public static List<Assenza> getList(Subordinato sub, TimeInterval ti, Tipoassenza tipo) {
		List<Assenza> list = null;
		if (ti != null) {
			Date dal = ti.getDateStart();
			Date al = ti.getDateEnd();
			String dalStr = FirebirdSQL.date2StringFirebird(dal);
			String alStr = FirebirdSQL.date2StringFirebird(al);
			
			String query = "SELECT ASSENZA.* FROM ASSENZA, POSIZIONELAVORATORE "
					+ "WHERE ASSENZA.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE "
					+ "AND POSIZIONELAVORATORE.IDLAVORATORE = " + sub.getIdlavoratore() + " "
					+ "AND ( " +
					"(GIORNODAL <= '" + dalStr + "' AND GIORNOAL >= '" + dalStr + "') " +
					"OR (GIORNODAL <= '" + alStr + "' AND GIORNOAL >= '" + alStr + "') " +
					"OR (GIORNODAL >= '" + dalStr + "' AND GIORNOAL <= '" + alStr + "') " +
					"OR (GIORNODAL <= '" + dalStr + "' AND GIORNOAL >= '" + alStr + "'))"
					;
			if (tipo != null) {
				query += " AND IDTIPOASSENZA =  " + tipo.getIdtipoassenza();
			}
			query += " ORDER BY POSIZIONELAVORATORE.IDPOSIZIONE, ASSENZA.GIORNODAL";
			SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	

	/**
	 * Fetches the payslip for this absence's position with argument 1; delete and
	 * isAncheParzialmenteIntegrata read elements from it.
	 */
	private Cedolino getCedolino() {
		Cedolino dbentity = null;
		Posizionesubordinato pos_sub = getToPosizionesubordinato();
		dbentity = Cedolino.get(pos_sub, 1);
		return dbentity;
	}


	/**
	 * Null when either date is missing, because getPeriodoAssenza then returns null.
	 */
	public List<Integer> getWeekList() {
		List<Integer> list = null;
		TimeIntervalPaghe ti = getPeriodoAssenza();
		if (ti != null) {
			list = ti.getWeeksBetweenInTheSameYear();
		}
		return list;
	}

	/**
	 * The id returned here is set on the new object unchanged by create.
	 */
	private static Integer getNewId() {
		Integer newid = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Assenza",
				"IdAssenza");
		return newid;
	}

	
	
	/**
	 * Walks the same-type list newest start first, skipping this absence. Each earlier MA1 or MA2
	 * absence that shows no half-day of work between its end and the current start pulls the start
	 * back to its own dal, and the walk goes on; the first gap with work stops it. Example:
	 * current from 10 March, earlier 1–9 March with no work between, result 1 March.
	 */
	public Calendar getCalInizioAssolutoEventoMa2() {
		Calendar result = null;

		result = getDal();

		Calendar dal = getDal();

		List<Assenza> assenze = getAssenzaCorrenteEPrecedenti();
		if(!ListUtils.isEmpty(assenze)) {
			for (Assenza assenzaPregressa : assenze ) {
				if(assenzaPregressa.getIdassenza().intValue() == this.getIdassenza().intValue()) {
					continue;
				}
				if(assenzaPregressa.isCongedoParentale() || assenzaPregressa.isMaternitaObbligatoria()){
					Calendar al = assenzaPregressa.getAl();
					Posizionesubordinato posPregressa = assenzaPregressa.getToPosizionesubordinato();
					Set<Festivita> festivitavigenti = Festivita.getAllFestivitaVigenti(posPregressa.getTimeIntervalPaghe());
					if(isEventiMa1Ma2Continui(al, dal, festivitavigenti)) {
						dal = assenzaPregressa.getDal();
						continue;
					}
					break;
				}
			}
		}
		result = dal;
		return result;
	}

	/**
	 * Treats two periods as one event when no working day in the span has more than half its
	 * scheduled hours worked.
	 */
	private boolean isEventiMa1Ma2Continui(Calendar dal, Calendar al , Set<Festivita> festivitavigenti) {

		return !isAlmenoMezzaGiornataDiLavoro(dal, al, festivitavigenti);
	}

	// Vero se in almeno un giorno lavorabile del periodo le ore lavorate superano metà delle ore previste
	private boolean isAlmenoMezzaGiornataDiLavoro(Calendar dal, Calendar al, Set<Festivita> festivitavigenti){
		// Half a day is the strict threshold. Example: with 8 scheduled hours the half is 4, so 4
		// hours worked does not break continuity but 4.5 does. Non-working days and holidays are
		// skipped.
		boolean b = false;
		TimeIntervalPaghe tip = TimeIntervalPaghe.factory(getLavoratore(), dal, al);
		List<Calendar> days = tip.getDaysBetween();
		if(days!=null) {
			Orario orario = getToPosizionesubordinato().getOrario();
			Lavoratore lav = getToPosizionesubordinato().getToLavoratore();
			for (Calendar cal : days) {
				if(orario.isGiornoLavorabile(cal, festivitavigenti)) {
					BigDecimal oreLavorate = Presenza.countOreLavOrdinario(lav, cal);
					BigDecimal orePrevisteDaOrario = orario.getOreGiorno(cal);
					BigDecimal oreMezzaGiornata = MathUtils.divide(orePrevisteDaOrario, 2);
					if(oreLavorate.compareTo(oreMezzaGiornata)>0) {
						b = true;
						break;
					}
				}
			}
		}
		return b;
	}

	/**
	 * Same type, across the positions from getPosizioniPregresse(true), starting strictly before
	 * this absence's end, newest start first. A one-day absence whose start equals its end is not
	 * in its own result.
	 */
	public List<Assenza> getAssenzaCorrenteEPrecedenti() {

		Posizionesubordinato pos_sub = getToPosizionesubordinato();
		Tipoassenza tipoAssenza = getToTipoassenza();
		List<Posizionesubordinato> posizioni = pos_sub.getPosizioniPregresse(true);
		List<Integer> listIds = Posizionesubordinato.listToIdList(posizioni);
		String posizioniIds = SqlUtils.list2Csv(listIds);
		Calendar al = getAl();
		String strFine = FirebirdSQL.cal2StringFirebird(al);
		Short idTipo = tipoAssenza.getIdtipoassenza();
		String query = "SELECT * FROM ASSENZA WHERE IDPOSIZIONE IN (" + posizioniIds + ") AND IDTIPOASSENZA = " + idTipo + " AND GIORNODAL < '" + strFine + "' ORDER BY GIORNODAL DESC";
		SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
		List<Assenza> list3 = CayennePoConnection.performQuery(rawSelect);
		return list3;

	}

	
	/**
	 * Same query as getAssenzaCorrenteEPrecedenti but excluding this absence by id, so index 0 is
	 * the most recently started earlier one.
	 */
	public List<Assenza> getPrecedenti() {
		Posizionesubordinato pos_sub = getToPosizionesubordinato();
		Tipoassenza tipoAssenza = getToTipoassenza();
		List<Posizionesubordinato> posizioni = pos_sub.getPosizioniPregresse(true);
		List<Integer> listIds = Posizionesubordinato.listToIdList(posizioni);
		String posizioniIds = SqlUtils.list2Csv(listIds);
		Calendar al = getAl();
		String strFine = FirebirdSQL.cal2StringFirebird(al);
		Short idTipo = tipoAssenza.getIdtipoassenza();
		String query = "SELECT * FROM ASSENZA WHERE IDPOSIZIONE IN (" + posizioniIds + ") AND IDTIPOASSENZA = " + idTipo + " AND IDASSENZA <> " + getIdassenza() + " AND GIORNODAL < '" + strFine + "' ORDER BY GIORNODAL DESC";
		SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
		List<Assenza> list3 = CayennePoConnection.performQuery(rawSelect);
		return list3;

	}
	
	/**
	 * MA2 absences use the MA1/MA2 walk. Otherwise the start stays at dal unless the absence
	 * continues an earlier one: a relapse flag, or, when it starts after day 1, the latest earlier
	 * same-type absence ending the day before, or, when it starts on day 1, a same-type absence
	 * ending on the last day of the previous position's month. Each of these cases hands over to
	 * cercaInizio. Example: 1–5 April after one ending 31 March.
	 */
	public Calendar getCalInizioAssolutoEvento() {
		boolean isRicaduta = isFlagRicadutaOProseguimento();
		Calendar result = null;

		if(isCongedoParentale()) {
			result = getCalInizioAssolutoEventoMa2();
		} else {
			int giorno = getGiornoInizioNelMese();
			result = getDal();

			if (isRicaduta) {
				return cercaInizio();
			} else if (giorno > 1) {
				List<Assenza> listAssenzePrecedenti = getPrecedenti();
				if ((listAssenzePrecedenti != null) && (!listAssenzePrecedenti.isEmpty())) {
					Assenza assenzaPrecedente = listAssenzePrecedenti.get(0);
					Calendar alPrecedente = assenzaPrecedente.getAl();
					Calendar dalCorrente = getDal();
					boolean isContinuazione = isGiornoSuccessivo(alPrecedente, dalCorrente);
					if (isContinuazione) {
						return cercaInizio();
					}
				}
			} else {
				Tipoassenza tipoAssenza = getToTipoassenza();
				Assenza assenzaPrec = getPrecedenteAFineMesePrec(tipoAssenza);
				if (assenzaPrec != null) {
					return cercaInizio();
				}
			}
		}
		return result;
	}

	
	/**
	 * Works on a copy, so the caller's Calendar is untouched; comparing year and day of year makes
	 * 31 December followed by 1 January count as the next day. Time of day is ignored.
	 */
	private boolean isGiornoSuccessivo(Calendar precedente, Calendar corrente) {
		if (precedente == null || corrente == null) {
			return false;
		}

		Calendar copiaPrecedente = (Calendar) precedente.clone();
		copiaPrecedente.add(Calendar.DATE, 1);

		boolean stessoAnno = copiaPrecedente.get(Calendar.YEAR) == corrente.get(Calendar.YEAR);
		boolean stessoGiorno = copiaPrecedente.get(Calendar.DAY_OF_YEAR) == corrente.get(Calendar.DAY_OF_YEAR);

		return stessoAnno && stessoGiorno;
	}

	// Inizio dell'intervallo continuo più recente formato dall'assenza corrente e dalle precedenti dello stesso tipo
	private Calendar cercaInizio() {
		// Returns null for an empty list; otherwise every interval is passed to
		// RisolutoreIntervalliContinui, and the start of its most recent continuous interval is
		// returned.
		Calendar result = null;
		List<Assenza> assenze = getAssenzaCorrenteEPrecedenti();
		if(!ListUtils.isEmpty(assenze)) {
			RisolutoreIntervalliContinui risolutore = new RisolutoreIntervalliContinui();
			List<IntervalloTemporale> intervalli = new ArrayList<>();
			for (Assenza assenzaPregressa : assenze ) {
				TimeIntervalPagheDettaglio ti = assenzaPregressa.getTimeInterval();
				IntervalloTemporale it = new IntervalloTemporale(ti);
				intervalli.add(it );
			}
			IntervalloTemporale risultato = risolutore.trovaIntervalloContinuoPiuRecente(intervalli);
			
			result = risultato.getCalStart();
		}
		return result;
	}
	
	
	
	/**
	 * Returns 0 when the date is missing, which getCalInizioAssolutoEvento then treats like a
	 * start not after day 1.
	 */
	private int getGiornoInizioNelMese() {
		int day = 0;
		Calendar calDal = getDal();
		if(calDal!=null) {
			day = calDal.get(Calendar.DAY_OF_MONTH);
		}
		return day;
	}

	private int getGiornoFineNelMese() {
		int day = 0;
		Calendar calDal = getAl();
		if(calDal!=null) {
			day = calDal.get(Calendar.DAY_OF_MONTH);
		}
		return day;
	}

	/**
	 * Returns null when the stored date is null, so callers comparing dates need both ends set.
	 */
	public Calendar getAl() {
		Date date = getGiornoal();
		Calendar cal = null;
		if (date != null) {
			cal = DateUtils.date2Calendar(date);
		}
		return cal;

	}

	
	public Calendar getDal() {
		Date date = getGiornodal();
		Calendar cal = null;
		if (date != null) {
			cal = DateUtils.date2Calendar(date);
		}
		return cal;

	}

	/**
	 * Built with the worker and the position's contract detail; unlike getPeriodoAssenza it does
	 * not check for missing dates.
	 */
	public TimeIntervalPagheDettaglio getTimeInterval() {
		Calendar cal1 = getDal();
		Calendar cal2 = getAl();
		Lavoratore l = getLavoratore();
		Contrattodettaglio dettaglio = getToPosizionesubordinato().getToContrattodettaglio();
		TimeIntervalPagheDettaglio ti = new TimeIntervalPagheDettaglio(l, dettaglio, cal1, cal2);
		return ti;
	}
	

	/**
	 * Null unless both dates are set; otherwise a Mese over the absence span for this position.
	 */
	public Mese getPeriodoAssenza() {
		Posizionesubordinato pos_sub = getToPosizionesubordinato();

		Calendar cal1 = getDal();
		Calendar cal2 = getAl();
		Mese ti = null;
		if ((cal1 != null) && (cal2 != null)) {
			ti = new Mese(pos_sub, cal1, cal2);
		}
		return ti;
	}

	/**
	 * Keeps only absences whose type has no INPS event id.
	 */
	public static List<Assenza> getListSenzaCoperturaInps(Posizionelavoratore pos_lav) {
		String query = "SELECT ASSENZA.* FROM ASSENZA, TIPOASSENZA WHERE ASSENZA.IDPOSIZIONE = "
				+ pos_lav.getIdposizione() + " AND ASSENZA.IDTIPOASSENZA = TIPOASSENZA.IDTIPOASSENZA AND "
				+ "IDINPSEVENTO IS NULL ORDER BY GIORNODAL";
		SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
		List<Assenza> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Only INPS event types can qualify. Sickness, MV6 and MV8 need INPS indemnity and either 7 or
	 * more absolute days, a relapse totalling 7 with the prior similar absence, or 7 with the next
	 * relapse in the month. Otherwise INPS-paid types are false, accidents need 7 or more absolute
	 * days, and every other INPS type is true. Example: 5 absolute days plus a later relapse of 3
	 * gives 8, so true.
	 */
	public boolean isContributiFigurativi() {
		boolean b = false;
		Tipoassenza tipo = getToTipoassenza();
		if(tipo!=null) {
			String id_inps_evento = tipo.getIdinpsevento();
			if(id_inps_evento!=null) {
				if(tipo.isMalattia() || tipo.isMv6() || tipo.isMv8()) {
					
					TimeInterval ti_assoluto = getTimeIntervalAssoluto();
					int gg_assoluti = ti_assoluto.countDaysBetween();
					if(!CopertureGiorno.isMalattiaSenzaIndennitaInps(this) &&
							(gg_assoluti >= 7 || 
									this.isRicadutaEMaggiore7GiorniTot() || 
									isMalattiaMaggiore7GiorniCompresaLaRicadutaSuccessiva())){
						b = true;
					}
				} else if(this.isPagamentoInps()){
					b = false;
				} else if (tipo.isInfortunio()) {
					TimeInterval ti_assoluto = getTimeIntervalAssoluto();
					int gg_assoluti = ti_assoluto.countDaysBetween();
					if(gg_assoluti >= 7 ) {
						b = true;
					}
				} else {
					b = true;
				}				
			}
		}
		return b;		
	}
	
	/**
	 * Stays false when no later relapse is found, even when this absence alone is long, because
	 * gg_tot is set only inside the branch.
	 */
	private boolean isMalattiaMaggiore7GiorniCompresaLaRicadutaSuccessiva() {
		int gg_tot = 0;
		
		boolean isMal = isMalattia();
		TimeInterval ti_assoluto = getTimeIntervalAssoluto();
		int gg_assoluti = ti_assoluto.countDaysBetween();
		
		Assenza ricadutaSuccNelMese = getRicadutaMalSuccessivaNelMese(getToPosizionesubordinato(), getAl());
		if(ricadutaSuccNelMese!=null) {
			TimeInterval ti_assoluto2 = ricadutaSuccNelMese.getTimeIntervalAssoluto();
			int gg_ricaduta = ti_assoluto2.countDaysBetween();
			gg_tot = gg_assoluti + gg_ricaduta;
		}
		return gg_tot >= 7;
	}

	
	/**
	 * Scans the position's absences of the type tied to the "MAL" event in start order and returns
	 * the first one flagged as relapse that starts strictly after al; Calendar.compareTo compares
	 * full instants.
	 */
	private static Assenza getRicadutaMalSuccessivaNelMese(Posizionesubordinato posSub, Calendar al) {

		Assenza result = null;
		Tipoassenza tipo = Tipoassenza.getForInpsEvento("MAL");
		List<Assenza> assenze = getList(posSub, tipo);
		if(assenze!=null) {
			for (Assenza assenza : assenze) {
				if(assenza.isFlagRicadutaOProseguimento()) {
					Calendar dal = assenza.getDal();
					if(al.compareTo(dal)<0) {
						result = assenza;
						break;
					}
				}
			}	
		}
		return result;
	}

	/**
	 * Returns an empty list rather than null when nothing qualifies.
	 */
	public static List<Assenza> getListAccreditoFigurativoInps(Posizionelavoratore pos_lav, Datoretributivo dato) {
		List<Assenza> list2 = new ArrayList<Assenza>();
		List<Assenza> list1 = getListAccreditoFigurativoInpsLazy(pos_lav, dato);
		if (list1!=null) {
			Iterator<Assenza> iter = list1.iterator();
			while (iter.hasNext()) {
				Assenza assenza = iter.next();
				if (assenza.isContributiFigurativi()) {
					list2.add(assenza);
				}
			}
		}
		return list2;
	}

	/**
	 * Option ids 1, 5 and 7 count as relapse or continuation;
	 * isFlagIntegrazioneMalNnoDovutaSuRicaduta checks 5 alone, so option 5 also satisfies this
	 * one.
	 */
	public boolean isFlagRicadutaOProseguimento() {
		boolean isFlag = false;
		Short idOpzione = getIdopzione();
		if (idOpzione!=null) {
			int id = idOpzione.intValue();
			isFlag = (id==1) || (id==5) || (id==7);
		}
		return isFlag;
	}

	/**
	 * No element 1470 gives true. An element with a zero total gives true when integrated, where
	 * Assenzainps, if present, overrides the element's presence. A non-zero total gives false, and
	 * so does a zero total that Assenzainps marks as not integrated.
	 */
	public boolean isConIntegrazioneAZero() {
		boolean isIntegrata = false;
		BigDecimal integrazione = Consts.BD_ZERO;
		CedolinoElemento cedElem = ListUtils.getFirst(CedolinoElemento.get(getToPosizionesubordinato().getToPosizionelavoratore(), 1470, -1));
		if (cedElem != null) {
			isIntegrata = true;
			integrazione = Money.getValue(cedElem.getTot());
		}
		Assenzainps assenzaInps = getToAssenzainps();
		if (assenzaInps!=null) {
			isIntegrata = assenzaInps.isIntegrata();
		}
		if(isIntegrata && MathUtils.isZero(integrazione)) {
			return true;
		}
		if (cedElem == null ) {
			return true;
		}
		return false;
	}

	public boolean isFlagIntegrazioneMalNnoDovutaSuRicaduta() {
		boolean isFlag = false;
		Short idOpzione = getIdopzione();
		if (idOpzione != null) {
			int id = idOpzione.intValue();
			isFlag = (id == 5);
		}
		return isFlag;
	}
	
	/**
	 * Adds the days of this absence to those of the most recent similar absence in the 30-day
	 * window and compares with giorni using >=. Example: 4 plus 3 is 7, so true for 7.
	 */
	public boolean isGiorniDistanzaEventoPrecedenteMaggioriDi(int giorni) {
		int ggAssenza = getTimeInterval().countDaysBetween();
		int ggAssenzaPrec = 0;
		Assenza assenzaPrec = getPrecedenteNegliUtlimi30Gg();
		if (assenzaPrec!=null) {
			ggAssenzaPrec = assenzaPrec.getTimeInterval().countDaysBetween();
		}
		if (ggAssenza + ggAssenzaPrec >= giorni) {
			return true;
		}
		return false;
	}
		
	public boolean isRicadutaEMaggioreGiorniTot(int giorni) {
		if (isFlagRicadutaOProseguimento()) {
			return isGiorniDistanzaEventoPrecedenteMaggioriDi(giorni);
		}
		return false;
	}

	public boolean isRicadutaEMaggiore7GiorniTot() {
		return isRicadutaEMaggioreGiorniTot(7);
	}
	
	/**
	 * Gives the opposite of the 7-day test only for flagged relapses; any unflagged absence is
	 * false.
	 */
	public boolean isRicadutaMinore7GiorniTot() {
		if (isFlagRicadutaOProseguimento()) {
			return !isGiorniDistanzaEventoPrecedenteMaggioriDi(7);
		}
		return false;
	}

	@Deprecated
	private static List<Assenza> getListAccreditoFigurativoInpsLazy(Posizionelavoratore pos_lav, Datoretributivo dato) {
		List<Assenza> list = null;
		if (pos_lav == null && dato!=null) {
			pos_lav = dato.getToPosizionelavoratore();
		}
		if (pos_lav!=null){
			String query = "SELECT ASSENZA.* FROM ASSENZA, TIPOASSENZA WHERE ASSENZA.IDPOSIZIONE = "
					+ pos_lav.getIdposizione();
			if (dato!=null) {
				query += " AND ASSENZA.IDDATORETRIBUTIVO = " + dato.getIddatoretributivo();
			}
			query+= " AND ASSENZA.IDTIPOASSENZA = TIPOASSENZA.IDTIPOASSENZA AND IDINPSEVENTO IS NOT NULL";
			query += " ORDER BY GIORNODAL";
			SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Returns null for a null position; otherwise every day covered by its absences, merged
	 * through DateUtils.mergeCalendar and turned into Dates.
	 */
	public static Date[] getDateAssenze(Posizionesubordinato pos_sub) {
		Date[] dates = null;
		if (pos_sub != null) {
			List<Calendar> calList1 = new ArrayList<Calendar>();
			List<Assenza> list = getList(pos_sub);
			Iterator<Assenza> iter = list.iterator();
			while (iter.hasNext()) {
				Assenza assenza = iter.next();
				Date dal = assenza.getGiornodal();
				Date al = assenza.getGiornoal();
				List<Calendar> calList2 = DateUtils.getDaysBetween(dal, al);
				if (calList2!=null) {
					calList1 = DateUtils.mergeCalendar(calList1, calList2);
				}
			}
			dates = DateUtils.calendarListToDateArray(calList1);
		}
		return dates;
	}

	/**
	 * Splits the span into week chunks and matches idsettimana against the week id of each chunk's
	 * end date.
	 */
	public boolean isInWeek(int idsettimana) {
		boolean b = false;

		Date dal = getGiornodal();
		Date al = getGiornoal();

		if(dal!=null && al!=null) {
			List<TimeInterval> weeksList = TimeInterval.factory(dal, al).splitInWeeks();
			if(weeksList!=null) {
				for (TimeInterval ti : weeksList) {
					int idweek = WeekUtils.getIdWeek(ti.getEnd());
					if(idweek==idsettimana) {
						b = true;
						break;
					}
				}
			}			
		}
		return b;
	}

	/**
	 * Returns null and writes nothing when the pay record or type is missing. The position comes
	 * from the pay record, a null or zero option leaves the option unset, and INPS event types
	 * also get an Assenzainps record before the commit.
	 */
	public static Assenza create(Datoretributivo datoRetrib, Tipoassenza tipoassenza, Date dal, Date al, String motivo, Short opzioneAssenza) {
		Assenza assenza = null;
		if(datoRetrib!=null && tipoassenza!=null){
			assenza = CayennePoConnection.getDataContext().newObject(Assenza.class);
			Integer newid = getNewId();
			assenza.setIdassenza(newid);
			assenza.setToPosizionesubordinato(datoRetrib.getToPosizionesubordinato());
			assenza.setToTipoassenza(tipoassenza);
			assenza.setToDatoretributivo(datoRetrib);
			assenza.setGiornodal(dal);
			assenza.setGiornoal(al);
			assenza.setMotivo(motivo);
			if(opzioneAssenza!=null && opzioneAssenza!=0) {
				assenza.setIdopzione(opzioneAssenza);
				assenza.setToOpzione(Assenzaopzione.get(opzioneAssenza));
			}

			if(tipoassenza.isEventoInps()) {
				Assenzainps assenzaInps = Assenzainps.create(assenza);
				assenza.setToAssenzainps(assenzaInps);
			}
			CayennePoConnection.myCommit(0);
		}

		return assenza;
	}

	/**
	 * Runs from getCalInizioAssolutoEvento to al and is computed once per object through
	 * tiAssoluto.
	 */
	public TimeInterval getTimeIntervalAssoluto() {
		if(tiAssoluto==null) {
			TimeInterval ti = null;
			Calendar cal_start = getCalInizioAssolutoEvento();
			Calendar cal_end = getAl();
			tiAssoluto = new TimeInterval(cal_start, cal_end);
		}
		return tiAssoluto;
	}

	/**
	 * Needs both dates set, since getPeriodoAssenza returns null otherwise.
	 */
	public int getGiorniDiCalendario() {
		TimeIntervalPaghe ti = getPeriodoAssenza();
		int days = ti.countCalendarDays();
		return days;
	}


	@Deprecated
	public static HashMap<Integer, Assenza> getMapAssenze(Posizionesubordinato pos_sub) {
		HashMap<Integer, Assenza> map = new HashMap<Integer, Assenza>();
		List<Assenza> assenzaList2 = getList(pos_sub);
		if (assenzaList2!=null) {
			for (Assenza assenza:assenzaList2) {
				updateMapAssenze(map, assenza);
			}
		}		
		return map;
	}


	private static void updateMapAssenze(HashMap<Integer, Assenza> map, Assenza assenza) {
		if (assenza!=null) {
			Calendar dal = assenza.getDal();
			Calendar al = assenza.getAl();
			List<Calendar> giorni_di_assenza = null;
			if (dal!=null && al!=null) {
				giorni_di_assenza = DateUtils.getDaysBetween(dal, al);
			} else {
				// An absence with a missing date is reported and contributes no days.
				Global.showError("Errore di configurazione del periodo di assenza (cod: " + assenza.getIdassenza() + ")");
			}
			if (giorni_di_assenza!=null) {
				for (Calendar cal:giorni_di_assenza) {
					int d = cal.get(Calendar.DAY_OF_MONTH);
					int key = d;
					map.put(key, assenza);
				}
			}
		}
	}


	/**
	 * Returns an empty string when there is no type.
	 */
	public String getSigla() {
		String str = "";
		Tipoassenza tipoass = getToTipoassenza();
		if(tipoass!=null) {
			str = tipoass.getSigla();
		}
		return str;
	}

 
	/**
	 * Adds CalcoloAssenza.getQnt over the position's absences of type idtipo, with nulls skipped
	 * by sumWithNull. With unit id 2, a rounding flag on any absence rounds the running total so
	 * far, not just that item. Returns null when there are no absences; um must be non-null.
	 */
	public static BigDecimal getQnt(Posizionesubordinato posSub, int idtipo, Unitamisura um) {
		Tipoassenza tipo = Tipoassenza.get(idtipo);
		int idum = um.getIdunitamisura().shortValue();
		BigDecimal qntTot = null;
		List<Assenza> assenze = Assenza.getList(posSub, tipo);
		if (ListUtils.isNotEmpty(assenze)) {
			for (Assenza assenza : assenze) {
				boolean isCalcoloEffettivo = assenza.isCalcoloEffettivo();
				BigDecimal qnt = CalcoloAssenza.getQnt(assenza, idum, isCalcoloEffettivo);
				qntTot = MathUtils.sumWithNull(qntTot, qnt);
				if (idum == 2 && assenza.isArrotondamento()) {
					qntTot = CalcoloAssenza.roundOrTrunc(qntTot, 2);
				}
			}
		}
		return qntTot;
	}

	public static List<Assenza> getList(Posizionesubordinato pos_sub) {
		return getList(pos_sub, (Tipoassenza) null);
	}

	/**
	 * Same filter as getAll(pos_sub, tipo); a null tipo returns every type.
	 */
	private static List<Assenza> getList(Posizionesubordinato pos_sub, Tipoassenza tipo) {
		String query = "SELECT * FROM ASSENZA WHERE IDPOSIZIONE = " + pos_sub.getIdposizione();
		if (tipo != null) {
			query += " AND IDTIPOASSENZA = " + tipo.getIdtipoassenza();
		}
		query += " ORDER BY GIORNODAL";
		SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
		List<Assenza> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Logs the absence period, then the month before the one holding the absolute event start,
	 * when there is one.
	 */
	public void log() {
		getToTipoassenza();
		TimeIntervalPaghe ti = getPeriodoAssenza();
		ti.logAll();
		Calendar calInizioAssoluto = getCalInizioAssolutoEvento();
		Mese meseInizioAss = CalcoloAssenza.getMese(getSubordinato(), calInizioAssoluto);
		Mese mesePrecAss = meseInizioAss.getPrecedente();
		if(mesePrecAss!=null) {
			mesePrecAss.logAll("CARATTERISTICHE MESE PRECEDENTE L'ASSENZA");
		}
	}

	public Lavoratore getLavoratore() {
		Lavoratore l = getToPosizionesubordinato().getToLavoratore();
		return l;
	}

	public Subordinato getSubordinato() {
		Subordinato sub = getToPosizionesubordinato().getToSubordinato();
		return sub;
	}

	/**
	 * Counts each call to delete, so the result equals the list size; delete reports no failure.
	 */
	private static int deleteAll(List<Assenza> list) {
		int n = 0;
		if (list!=null) {
			Iterator<Assenza> iter = list.iterator();
			while (iter.hasNext()) {
				Assenza assenza = iter.next();
				delete(assenza);
				n++;
			}
		}
		return n;
	}

	/**
	 * Returns 0 for a null pay record.
	 */
	public static int deleteAll(Datoretributivo dato) {
		int del_assenza = 0;
		if (dato!=null) {
			List<Assenza> list = getAll(dato);
			del_assenza = deleteAll(list);
		}
		return del_assenza;
	}

	public static int deleteAll(Posizionesubordinato pos_sub) {
		int del_assenza = 0;
		if (pos_sub!=null) {
			List<Assenza> list = getAll(pos_sub);
			del_assenza = deleteAll(list);
		}
		return del_assenza;
	}

	/**
	 * Tests type id 46 directly.
	 */
	public boolean isCongedoMatrimonaile() {
		boolean b = false;
		Short tipo = getIdtipoassenza();
		if(tipo!=null && tipo == 46) {
			b = true;
		}
		return b;
	}

	public boolean isMalattia() {
		boolean b = false;
		Short tipo = getIdtipoassenza();
		if(tipo!=null && tipo == 50) {
			b = true;
		}
		return b;
	}

	/**
	 * Unlike isMalattia, which tests the type id, this and isMaternita test the category id
	 * through isId.
	 */
	public boolean isInfortunio() {
		boolean b = isId(4);
		return b;
	}

	public boolean isMaternita() {
		boolean b = isId(5);
		return b;
	}

	/**
	 * Matches INPS event code "MA2"; isMaternitaObbligatoria matches "MA1" the same way.
	 */
	public boolean isCongedoParentale() {
		boolean b = false;
		InpsEvento evento = getToInpsEvento();
		if(evento!=null) {
			String id = evento.getIdinpsevento();
			if(id!=null && id.equals("MA2")) {
				b = true;
			}
		}
		return b;
	}

	public boolean isEvento(String idEvento) {
		boolean b = false;
		InpsEvento evento = getToInpsEvento();
		if(evento!=null) {
			String id = evento.getIdinpsevento();
			if(id!=null && id.equals(idEvento)) {
				b = true;
			}
		}
		return b;
	}

	public boolean isMaternitaObbligatoria() {
		boolean b = false;
		InpsEvento evento = getToInpsEvento();
		if(evento!=null) {
			String id = evento.getIdinpsevento();
			if(id!=null && id.equals("MA1")) {
				b = true;
			}
		}
		return b;
	}

	// Verifica la categoria del tipo assenza
	public boolean isId(int id) {
		// Needs a non-null type; a type without a category gives false.
		boolean b = false;
		Tipoassenza tipo = getToTipoassenza();
		Categoriaassenza categoria = tipo.getToCategoriaassenza();
		if(categoria!=null) {
			int idcategoria = categoria.getIdcategoria().shortValue();
			if(idcategoria==id) {
				b = true;
			}
		}
		return b;
	}

	public boolean isGiornoAssenza(int gg, int mese, int anno) {
		boolean b = false;
		Calendar cal = DateUtils.createCal(gg, mese, anno);
		b = isGiornoAssenza(cal);
		return b;
	}

	/**
	 * Compares by day with both ends inclusive; a null cal gives false.
	 */
	public boolean isGiornoAssenza(Calendar cal) {
		boolean b = false;
		Calendar calDal = getDal();
		Calendar calAl = getAl();
		if(cal!=null && DateUtils.compareOnDay(calDal, cal)<=0 && DateUtils.compareOnDay(cal, calAl)<=0) {
			b = true;
		}
		return b;
	}

	public boolean isPrimoGiorno(int gg, int mese, int anno) {
		boolean b = false;
		Calendar cal = DateUtils.createCal(gg, mese, anno);
		b = isPrimoGiorno(cal);
		return b;
	}

	public boolean isPrimoGiorno(Calendar cal) {
		boolean b = false;
		Calendar calDal = getDal();
		if(calDal!=null && DateUtils.compareOnDay(calDal, cal)==0) {
			b = true;
		}
		return b;
	}

	public boolean isUltimoGiorno(int gg, int mese, int anno) {
		boolean b = false;
		Calendar cal = DateUtils.createCal(gg, mese, anno);
		b = isUltimoGiorno(cal);
		return b;
	}

	public boolean isUltimoGiorno(Calendar cal) {
		boolean b = false;
		Calendar calAl = getAl();
		if(calAl!=null && DateUtils.compareOnDay(cal, calAl)==0) {
			b = true;
		}
		return b;
	}

	/**
	 * Needs a non-null type with a non-null id.
	 */
	public boolean isTipo(int idtipo) {
		boolean b = false;
		Tipoassenza tipo = getToTipoassenza();
		Short s = tipo.getIdtipoassenza();
		if(s.intValue()==idtipo) {
			b = true;
		}
		return b;
	}

	/**
	 * Adds one sigla per absence covering cal, duplicates included, in start order.
	 */
	public static List<String> getCausaliAssenze(Posizionesubordinato pos_sub, Calendar cal) {
		List<String> list = new ArrayList<String>();
		List<Assenza> assenze = getAll(pos_sub);
		if(ListUtils.isNotEmpty(assenze)) {
			for (Assenza assenza : assenze) {
				boolean b = assenza.isGiornoAssenza(cal);
				if(b) {
					list.add(assenza.getSigla());
				}
			}
		}
		return list;
	}

	public static List<Assenza> getAssenze(Posizionesubordinato pos_sub, Calendar day) {
		List<Assenza> list = new ArrayList<Assenza>();
		List<Assenza> assenze = getAll(pos_sub);
		if(ListUtils.isNotEmpty(assenze)) {
			for (Assenza assenza : assenze) {
				boolean b = assenza.isGiornoAssenza(day);
				if(b) {
					list.add(assenza);
				}
			}
		}
		return list;
	}

	/**
	 * Stops at the first covering absence; a null list gives false.
	 */
	public static boolean isGiornoAssenza(Posizionesubordinato pos_sub, Calendar cal) {
		boolean b = false;
		List<Assenza> list = getAll(pos_sub);
		if(list!=null) {
			for (Assenza assenza : list) {
				b = assenza.isGiornoAssenza(cal);
				if(b) {
					break;
				}
			}
		}
		return b;
	}

	public static boolean isGiornoAssenza(Posizionesubordinato pos_sub, int gg, int mese, int anno) {
		Calendar cal = DateUtils.createCal(gg, mese, anno);
		return isGiornoAssenza(pos_sub, cal);
	}

	/**
	 * Sums effective absence hours on cal over every absence of the position's worker that covers
	 * that day; null when there are none.
	 */
	public static BigDecimal TimeIntervalPaghe2(Posizionesubordinato posSub,
			Calendar cal) {
		BigDecimal tot = null;
		Map<Calendar, List<Assenza>> map = new HashMap<Calendar, List<Assenza>>();
		List<Assenza> assenze = getList(posSub, cal);
		map.put(cal, assenze);
		tot = sumHh(map);
		return tot;
	}
	
	private static BigDecimal sumHh(Map<Calendar, List<Assenza>> map) {
		BigDecimal tot = null;
		for (Map.Entry<Calendar, List<Assenza>> entry : map.entrySet()) {
			Calendar cal = entry.getKey();

			for (Assenza assenza : entry.getValue()) {
				BigDecimal hhAssenza = assenza.getOreAssenzaEffettiveTot(cal);
				tot = MathUtils.sumWithNull(tot, hhAssenza);
			}
		}
		return tot;
	}
	
	
	
	/**
	 * Leaves out type ids 42, 75 and 33, which isNonGiustificata, isNonRetribuita and
	 * isAspettativaNonRetribuita also cover.
	 */
	public static List<Assenza> getListAssenzeRetribuite(Datoretributivo dato) {
		String query = "SELECT ASSENZA.* FROM ASSENZA, TIPOASSENZA WHERE IDPOSIZIONE = " + dato.getToPosizionesubordinato().getIdposizione() + 
				" AND IDDATORETRIBUTIVO = " + dato.getIddatoretributivo() + 
				" AND ASSENZA.IDTIPOASSENZA = TIPOASSENZA.IDTIPOASSENZA AND ASSENZA.IDTIPOASSENZA NOT IN " +
				"(42, 75, 33)"
				+ " ORDER BY GIORNODAL";
		SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
		List<Assenza> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public BigDecimal getOreLavPrimoGgOppureOreLavOrdinario() {
		BigDecimal orelavprimogg = null;
		Calendar dal = getDal();
		orelavprimogg = Presenza.countOreLavOrdinario(getLavoratore(), dal);
		return orelavprimogg;
	}

	/**
	 * True only when the detailed interval yields exactly one day.
	 */
	private boolean isOnlyOneDay() {
		boolean b = false;
		List<Calendar> days = getTimeInterval().getDaysBetween();
		if (ListUtils.getSize(days)==1){
			b = true;
		}
		return b;
	}

	/**
	 * The contractual path ignores tipoFestivita and applies no date filter.
	 */
	public BigDecimal countOreAssenzaTot(Mese.TipoFestivita tipoFestivita, boolean bEffettive) {
		if(bEffettive) {
			return countOreAssenzaEffettiveTot(tipoFestivita);			
		}
		return countOreAssenzaContrattualiTot(null);
	}

	/**
	 * For each day in the span, skipping days outside filterTi, holidays add scheduled hours by
	 * rule and other days add getOreAssenzaEffettiveTot(cal). Example for a holiday Monday with 8
	 * scheduled hours: TUTTE adds 8, INFRASETTINANALI adds it only if Monday is not zero-hour or
	 * rest, SAB_E_DOM only if it is, NESSUNA adds nothing.
	 */
	public BigDecimal countOreAssenzaEffettiveTot(Mese.TipoFestivita tipoFestivita, TimeInterval filterTi) {
		TimeIntervalPagheDettaglio tip = getTimeInterval();
		BigDecimal tot = null;
		List<BigDecimal> list2 = new ArrayList<BigDecimal>();
		Set<Festivita> festivitavigenti = tip.getAllFestivitaVigenti();
		List<Calendar> list = tip.getDaysBetween();
		Orario orario = getToPosizionesubordinato().getOrario();
		for (Calendar cal : list) {
			if(filterTi!=null) {
				if(!filterTi.isDateInRange(cal)) {
					continue;
				}
			}

			if (Festivita.isFestivo(cal, festivitavigenti)) {
				BigDecimal hh = orario.getOreGiorno(cal);
				switch(tipoFestivita) {
				case INFRASETTINANALI:
					if(!orario.isGiornoZeroOreOppureRipos(cal)) {
						list2.add(hh);
					}
					break;				
				case SAB_E_DOM:
					if(orario.isGiornoZeroOreOppureRipos(cal)) {
						list2.add(hh);
					}
					break;
				case TUTTE:
					list2.add(hh);
					break;				
				case NESSUNA:
					break;				
				default:
					throw new IllegalArgumentException("Situazione imprevista");
				}
			} else {
				BigDecimal hh = getOreAssenzaEffettiveTot(cal);
				list2.add(hh);
			}
		}
		tot = MathUtils.sumArray(list2);
		return tot;
	}
	
	
	public BigDecimal countOreAssenzaEffettiveTot(Mese.TipoFestivita nessuna) {
		return countOreAssenzaEffettiveTot(nessuna, null);
	}	
	
	/**
	 * Counts every day in the span, rest days included. A non-effective position adds coefficient
	 * hours divided by daily coefficient per day, so 40 and 5 add 8 each day; an effective
	 * position adds the schedule's hours for that date.
	 */
	public BigDecimal countOreAssenzaContrattualiTot(TimeInterval filterTi) {
		TimeIntervalPaghe tip = TimeIntervalPaghe.factory(getLavoratore(), getTimeInterval());
		BigDecimal tot = null;
		List<BigDecimal> list2 = new ArrayList<BigDecimal>();
		List<Calendar> list = tip.getDaysBetween();
		Posizionesubordinato posSub = getToPosizionesubordinato();
		
		Contrattocoefficiente coeff = posSub.getToContrattocoefficiente();
		BigDecimal oreContrattoDaCoeff = it.galrodor.paghe.logic.cedolino.Cedolino.getCoeffOrarioStatic(posSub);
		BigDecimal giorniContrattoDaCoeff = coeff.getGiornaliero();
		
		Orario orario = posSub.getOrario();
		for (Calendar cal : list) {
			if(filterTi!=null) {
				if(!filterTi.isDateInRange(cal)) {
					continue;
				}
			}

			if (orario.isGiornoZeroOreOppureRipos(cal)) {
			} else if (orario.isGiornoZeroOreOppureRipos(cal)) {
			}		

			if (!posSub.isEffettivo()) {
				BigDecimal hhGiornoMedie = MathUtils.divide(oreContrattoDaCoeff, giorniContrattoDaCoeff);
				list2.add(hhGiornoMedie);
			} else {
				list2.add(orario.getOreGiorno(cal));
			}
		}
		tot = MathUtils.sumArray(list2);
		return tot;
	}

	@Deprecated
	public boolean isIndennizzata() {
		boolean b = false;
		Tipoassenza tipo = getToTipoassenza();
		if (tipo != null) {
			String id_inps_evento = tipo.getIdinpsevento();
			if (id_inps_evento != null) {
				if (id_inps_evento.equals("MAL")) {
					TimeInterval tia = getTimeIntervalAssoluto();
					if (tia.countDaysBetween() < 7) {
						if (!isRicadutaEMaggiore7GiorniTot()) {
							b = false;
						} else {
							b = true;
						}
					} else {
						b = true;
					}
				} else if (id_inps_evento.equals("INF")) {
					TimeInterval tia = getTimeIntervalAssoluto();
					if (tia.countDaysBetween() >= 7) {
						b = true;
					} else {
						b = false;
					}
				} else if (id_inps_evento.equals("MA1")) {
					if(!getToPosizionesubordinato().getToSubordinato().isLavDomestico()){
						b = true;
					}		
				} else if (id_inps_evento.equals("MA2")) {
					if(!getToPosizionesubordinato().getToSubordinato().isLavDomestico()){
						b = true;
					}
				} else if (id_inps_evento.equals("MB1")) {
					b = true;
				} else if (id_inps_evento.equals("MB2")) {
					b = true;
				} else if (id_inps_evento.equals("MB3")) {
					b = true;
				} else if (id_inps_evento.equals("MB4")) {
					b = false;
				} else if (id_inps_evento.equals("MB5")) {
					b = true;
				} else if (id_inps_evento.equals("DON")) {
					b = true;
				} else if (id_inps_evento.equals("DMO")) {
					b = true;
				} else if (id_inps_evento.equals("MA3")) {
					b = false;
				} else if (id_inps_evento.equals("MA5")) {
					b = true;
				} else if (id_inps_evento.equals("MA6")) {
					b = true;
				} else if (id_inps_evento.equals("MA7")) {
					b = true;
				} else if (id_inps_evento.equals("MC1")) {
					b = true;
				} 
			}
		}
		return b;
	}

	/**
	 * Type 4 is false. Type 3 is true unless the profile excludes integration, and a payslip found
	 * without element 1553 turns it false. Type 50 needs an integrated Assenzainps, while MV6, MV8
	 * and type 58 are true.
	 */
	public boolean isAncheParzialmenteIntegrata() {
		boolean b = false;
		Short idtipoassenza = getIdtipoassenza();
		if(idtipoassenza!=null) {
			if(idtipoassenza==4) {
				b = false;
			} else if(idtipoassenza==3) {

				Profilolavoratore profilo_lav = getSubordinato().getToProfilolavoratore();
				boolean nonIntegraMaternita = profilo_lav.isSenzaIntegrazioneMaternita100();
				if(!nonIntegraMaternita) {
					b = true;

					Cedolino cedolino = getCedolino();
					if(cedolino!=null) {
						boolean b1553 = cedolino.isElemento(1553);
						if(!b1553) {
							b = false;
						}
					}
				}


			} else if(idtipoassenza==50 ) {
				Assenzainps assenzaInps = getToAssenzainps();
				if((assenzaInps!=null) && (assenzaInps.isIntegrata())) {
					b = true;
				}
			} else if (getToTipoassenza().isMv6() || getToTipoassenza().isMv8() ) {
				b = true;
			} else if (idtipoassenza == 58 ) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Resolved again from the type's event id on each call; null when there is no type or no event
	 * id.
	 */
	public InpsEvento getToInpsEvento() {
		InpsEvento evento = null;
		Tipoassenza tipo = getToTipoassenza();
		if(tipo!=null) {
			String idevento = tipo.getIdinpsevento();
			if(idevento!=null) {
				evento = InpsEvento.get(idevento);
			}
		}
		return evento;
	}

	/**
	 * The count includes the given absence, so true means at least one other absence of the same
	 * type on the same pay record.
	 */
	public static boolean isMore(Assenza assenza) {
		boolean b = false;
		Datoretributivo dato = assenza.getToDatoretributivo();
		List<Assenza> list = getList(dato, assenza.getToTipoassenza());
		int n = ListUtils.getSize(list);
		if (n>1) {
			b = true;
		}
		return b;	
	}

	/**
	 * INPS types count as fully paid by the employer when they fall in the sickness waiting period
	 * or carry no INPS indemnity. Other types count only when their id is in the listed set.
	 */
	public boolean isRetribuitaInteramenteDaDatore() {
		boolean b = false;
		InpsEvento inpsEvento = getToInpsEvento();
		if (inpsEvento!=null) {
			if (isMalattiaInPeriodoDiCarenza(this)) {
				b = true;
			} else if (CopertureGiorno.isMalattiaSenzaIndennitaInps(this)){
				b = true;
			} else {
				b = false;
			}
		} else {
			if(getIdtipoassenza() == 44 || getIdtipoassenza() == 46 || getIdtipoassenza() == 72
					|| getIdtipoassenza() == 40 || getIdtipoassenza() == 47
					|| getIdtipoassenza() == 66 || getIdtipoassenza() == 43 || getIdtipoassenza() == 71 
					|| getIdtipoassenza() == 45 || getIdtipoassenza() == 110
					|| getIdtipoassenza() == 48 || getIdtipoassenza() == 41){
				b = true;
			}
		}
		return b;
	}

	/**
	 * Applies to type 50 spanning 3 or fewer calendar days by getGiorniDiCalendario; 1–3 March
	 * gives true, 1–4 March false.
	 */
	private boolean isMalattiaInPeriodoDiCarenza(Assenza assenza) {
		if (assenza.isMalattia() && assenza.getGiorniDiCalendario()<=3) {
			return true;
		}
		return false;
	}

	public boolean isRetribuitaOIntegrata() {
		boolean b1 = isRetribuitaInteramenteDaDatore();
		boolean b2 = isAncheParzialmenteIntegrata();
		return b1 || b2;
	}


	/**
	 * True only for INPS-paid absences of the CIG, FIS or FSBA kinds.
	 */
	public boolean isInPeriodoIntegrazioneSalarialeAPagamentoDiretto() {
		return isPagamentoInps() && isInPeriodoIntegrazioneSalariale();
	}

	public boolean isInPeriodoIntegrazioneSalariale() {
		return isCig() || isFis() || isFsba();
	}

	public boolean isIndennizzateMaNonIntegrata() {
		boolean b = false;
		if(isIndennizzata()) {
			if(!isAncheParzialmenteIntegrata()) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Must not be called for CIG absences, which throw; true for any INPS type except INF, false
	 * for types without an event.
	 */
	public boolean isFestivitaDaRetribuire() {
		boolean b = false;
		if (getToTipoassenza() != null) {
			if (isCig()) {
				throw new RuntimeException("Utilizzo errato del metodo");
			}
			String id = getToTipoassenza().getIdinpsevento();
			if ((id != null) && (!id.equals("INF"))) {
				b = true;
			}
		}
		return b;
	}

	public static Assenza get(Integer idassenza) {
		Assenza assenza = null;
		String query = "SELECT * FROM ASSENZA WHERE IDASSENZA = " + idassenza;
		SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
		List<Assenza> list = CayennePoConnection.performQuery(rawSelect);
		assenza = ListUtils.getFirst(list);
		return assenza;
	}
	
	/**
	 * Walks the theoretical working days of the period, holidays included. Holidays count by
	 * tipoFestivita only when they are working or zero-hour days, and a null holiday set treats
	 * every day as ordinary. Other days count when working or zero-hour.
	 */
	public Set<Calendar> getGgEffettiviAssenza(Set<Festivita> festivitavigenti, Orario orario, Mese.TipoFestivita tipoFestivita) {
		Mese tip = getPeriodoAssenza();
		Set<Calendar> giorniAssenza = new HashSet<Calendar>();
		List<Calendar> giorni = orario.getGiorniTeoriciDiLavoroEffettivoFesteComprese(tip);
		for (Calendar cal : giorni) {
			if (festivitavigenti!=null && Festivita.isFestivo(cal, festivitavigenti)) {
				if (orario.isWorkingDay(cal) || orario.isGiornoZeroOre(cal)) {
					switch(tipoFestivita) {
					case INFRASETTINANALI:
						if(!orario.isGiornoZeroOreOppureRipos(cal)) {
							giorniAssenza.add(cal);
						}
						break;				
					case SAB_E_DOM:
						if(orario.isGiornoZeroOreOppureRipos(cal)) {
							giorniAssenza.add(cal);
						}
						break;
					case TUTTE:
						giorniAssenza.add(cal);
						break;
					case NESSUNA:
						break;				
					default:
						throw new IllegalArgumentException("Situazione imprevista");
					}
				}
			} else {
				Calendar dal = getDal();
				if (DateUtils.areEqual(cal, dal)) {
					// Il primo giorno conta solo se l'assenza copre l'intera giornata
					BigDecimal orePreviste = orario.getOreGiorno(cal);
					// The fraction's integer part must be 1. Example with 8 scheduled hours: 0
					// worked gives 8/8 = 1 and the day counts; 2 worked gives 0.75 and it does
					// not. Zero scheduled hours leaves the fraction null, so the day counts.
					BigDecimal orePresenzaPrimoGiorno = getOreLavPrimoGgOppureOreLavOrdinario();
					BigDecimal oreAssenzaPrimoGiorno = orePreviste.subtract(orePresenzaPrimoGiorno);
					BigDecimal frazioneGiornataDiAssenza = null;
					if (oreAssenzaPrimoGiorno != null && MathUtils.isGreaterThanZero(orePreviste)) {
						frazioneGiornataDiAssenza = oreAssenzaPrimoGiorno.divide(orePreviste, MathUtils.defaultContext);
					}
					if (frazioneGiornataDiAssenza == null || frazioneGiornataDiAssenza.intValue() == 1) {
						giorniAssenza.add(cal);
					}
				} else {
					if (orario.isWorkingDay(cal) || orario.isGiornoZeroOre(cal)) {
						giorniAssenza.add(cal);
					}
				}
			}
		}
		return giorniAssenza;
	}

	/**
	 * Weeks with no Settimana on the pay record are skipped.
	 */
	public static void deleteSettimanaEvento(Assenza assenza) {
		InpsEvento evento = assenza.getToInpsEvento();
		Datoretributivo dato = assenza.getToDatoretributivo();
		List<Integer> list = assenza.getWeekList();
		if(list!=null) {
			for (Integer idWeek : list) {
				int idsett = Conversion.integer2int(idWeek);
				Settimana sett = Settimana.get(dato, idsett);
				if (sett!=null) {
					SettimanaEvento sett_evento = SettimanaEvento.get(sett, evento);
					SettimanaEvento.delete(sett_evento);
				}
			}	
		}
	}

	/**
	 * Spans of more than one day give true. A single day gives false, and when oretot is set it
	 * warns if worked plus absence hours exceed the schedule; for example 6 plus 4 against 8
	 * warns. The warning does not change the result.
	 */
	public boolean isPiuDiUnGiorno() {
		boolean b = true;
		if (getTimeInterval().countDaysBetween() <= 1) {
			b = false;
			if (getOretot()!=null) {
				Orario orario = getToPosizionesubordinato().getOrario();
				Calendar day = getDal();
				BigDecimal hhPresenza = Presenza.countOreLavOrdinario(getLavoratore(), day);
				BigDecimal hhAssenza = getOretot();
				BigDecimal totOre = MathUtils.sumWithNull(hhPresenza, hhAssenza);
				BigDecimal hhPrevisteDaOrario = orario.getOreGiorno(day);
				if (totOre.compareTo(hhPrevisteDaOrario)>0) {
					it.galrodor.paghe.logic.Global.showWarning( "Per il giorno " + day + " sono state inserite " + totOre + " ore di assenza, mentre l'orario di lavoro ne prevede " + hhPrevisteDaOrario );
				}
			}
		}
		return b;
	}

	/**
	 * Stops at the first INPS-paid absence of the CIG, FIS or FSBA kind; a null or empty list
	 * gives false.
	 */
	public static boolean isAlmenoUnaAssenzaCigAPagDiretto(List<Assenza> assenzaList) {
		boolean b = false;
		if(ListUtils.isNotEmpty(assenzaList)) {
			for (Assenza assenza : assenzaList) {
				if(assenza.isPagamentoInps()) {
					if (assenza.isCig() || assenza.isFis() || assenza.isFsba()) {
						b = true;
						break;
					}
				}
			}
		}
		return b;
	}

	/**
	 * Needs a non-null type; the flag comes from the InpsEvento resolved from the type's event id.
	 */
	public boolean isCig() {
		boolean b = false;
		Tipoassenza tipo = getToTipoassenza();
		String idEvento = tipo.getIdinpsevento();
		if(idEvento!=null) {
			InpsEvento evento = InpsEvento.get(idEvento);
			b = evento.isCig();		
		}
		return b;
	}

	public boolean isFis() {
		boolean b = false;
		Tipoassenza tipo = getToTipoassenza();
		String idEvento = tipo.getIdinpsevento();
		if(idEvento!=null) {
			InpsEvento evento = InpsEvento.get(idEvento);
			b = evento.is("AOR", "ASO");		
		}
		return b;
	}
	
	public boolean isFsba() {
		boolean b = false;
		Tipoassenza tipo = getToTipoassenza();
		String idEvento = tipo.getIdinpsevento();
		if(idEvento!=null) {
			InpsEvento evento = InpsEvento.get(idEvento);
			b = evento.is("AOA", "ASA");		
		}
		return b;
	}	
	
	/**
	 * Read from the absence option; with no option this and isPagamentoInail are false.
	 */
	public boolean isPagamentoInps() {
		boolean b = false;
		Assenzaopzione opzione = getToOpzione();
		if(opzione!=null){
			b = opzione.isPagamentoInps();
		}
		return b;
	}

	public boolean isPagamentoInail() {
		boolean b = false;
		Assenzaopzione opzione = getToOpzione();
		if (opzione!=null){
			b = opzione.isPagamentoInail();
		}
		return b;
	}

	/**
	 * Matches the type id and then requires the absolute span, not just this record, to be under 7
	 * days.
	 */
	public boolean isAssenzaInferiore7Gg(int idTipoAssenza) {
		boolean b = false;
		if (getIdtipoassenza() == idTipoAssenza) {
			if (getTimeIntervalAssoluto().countDaysBetween() < 7){
				b = true;
			}
		}
		return b;		
	}
	
	public boolean isInferiore7Gg() {
		boolean b = false;
		if(getTimeIntervalAssoluto().countDaysBetween()<7) {
			b = true;
		}
		return b;
	}
	
	
	public boolean isMalInferiore7Gg() {
		return isAssenzaInferiore7Gg(50);
	}

	/**
	 * Uses the MV8 and MV6 type constants.
	 */
	public boolean isCovidInferiore7Gg() {
		if (isAssenzaInferiore7Gg(TIPO_MALATTIA_MV8) || isAssenzaInferiore7Gg(TIPO_MALATTIA_MV6))
			return true;
		return false;
	}

	public boolean isInfInferiore7Gg() {
		return isAssenzaInferiore7Gg(58);
	}

	/**
	 * True when the type id equals any argument; with no arguments or a null type id it is false.
	 */
	public boolean is(int ... args) {
		boolean b = false;
		Short s = getIdtipoassenza();
		if(s!=null) {
			int _idTipo = s.intValue();
			for (int idTipo : args) {
				if (_idTipo == idTipo) {
					b = true;
					break;
				}
			}
		}
		return b;
	}

	/**
	 * Each day of each absence maps to the list of absences covering it. Keys are Calendar
	 * objects, whose equals compares time and settings, so lookups need Calendars built the same
	 * way as these days.
	 */
	public static Map<Calendar, List<Assenza>> getMap(Posizionesubordinato posSub) {
		Map<Calendar, List<Assenza> > map = new HashMap<Calendar, List<Assenza> >();
		List<Assenza> assenzeList = Assenza.getAll(posSub);
		if (assenzeList!=null) {
			for (Assenza assenza:assenzeList) {
				TimeInterval ti = assenza.getTimeInterval();
				List<Calendar> days = ti.getDaysBetween();
				for (Calendar day : days) {
					List<Assenza> assenze = map.get(day);
					if(assenze==null) {
						assenze = new ArrayList<Assenza>();
					}
					assenze.add(assenza);
					map.put(day, assenze);
				}
			}
		}		
		return map;
	}

	
	/**
	 * True for a single-day absence that is not a daily-type event when the worker's ordinary
	 * hours that day fall below the weekday's scheduled hours.
	 */
	public boolean isEventoDiTipoOrario() {
		boolean b = false;
		if(!isEventoDiTipoGiornaliero()) {
			int ggTot = getTimeInterval().countDaysBetween();
			if(ggTot==1) {
				Posizionesubordinato posSub = getToPosizionesubordinato();
				Orario orario = posSub.getOrario();
				Calendar dal = getDal();
			  int dayOfWeek = dal.get(Calendar.DAY_OF_WEEK);
			  BigDecimal hhOrario = orario.getOreGiorno(dayOfWeek);
			  BigDecimal hhPresenze = Presenza.countOreLavOrdinario(posSub.getToLavoratore(), dal);
				if(hhPresenze.compareTo(hhOrario)<0) {
					b = true;
				}
			}
		}
		return b;
	}
	
	
	/**
	 * Daily-type events are the codes MA0, MA4, MA6, MC1 and MA8.
	 */
	public boolean isEventoDiTipoGiornaliero() {
		boolean b = false;
		InpsEvento inpsEvento = getToInpsEvento();
		if(inpsEvento!=null) {
			String idEvento = inpsEvento.getIdinpsevento();
			if(idEvento.equals("MA0")) {
				b = true;
			} else if(idEvento.equals("MA4")) {
				b = true;
			} else if(idEvento.equals("MA6")) {
				b = true;
			} else if(idEvento.equals("MC1")) {
				b = true;
			} else if(idEvento.equals("MA8")) {
				b = true;
				b = true;
			}
		}
		return b;
	}

	/**
	 * Only types without an INPS event qualify; every listed id is also in the set used by
	 * isRetribuitaInteramenteDaDatore.
	 */
	public boolean isPermessoRetribuito() {
		boolean b = false;
		InpsEvento inpsEvento = getToInpsEvento();
		if(inpsEvento!=null) {
			b = false;
		} else {
			if(getIdtipoassenza() == 40 || getIdtipoassenza() == 66
					|| getIdtipoassenza() == 43 || getIdtipoassenza() == 71
					|| getIdtipoassenza() == 110 || getIdtipoassenza() == 48
					|| getIdtipoassenza() == 41){
				b = true;
			}
		}
		return b;
	}	

	public boolean isAspettativaNonRetribuita() {
		boolean b = false;
		Short tipo = getIdtipoassenza();
		if(tipo!=null) {
			if(tipo == 33) {
				b = true;
			}
		}
		return b;
	}	

	/**
	 * Checks marriage leave first, then full employer pay, then short sickness or MV6/MV8
	 * absences, then short type-58 absences.
	 */
	public boolean isAssenzaRetribuita() {
		boolean b = false;
		if (isCongedoMatrimonaile()) {
			b = true;
		} else if(isRetribuitaInteramenteDaDatore()) {
			b = true;
		} else if (isMalInferiore7Gg() || isCovidInferiore7Gg()) {
			b = true;
		} else if (isInfInferiore7Gg()) { 
			b = true;
		}
		return b;
	}

	public boolean isNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione() {
		return isNonGiustificata() || isNonRetribuita() || _isNoFigurativoNoRetribuzione();
	}

	public boolean isNonGiustificata() {
		boolean b = false;
		int idtipoassenza = getIdtipoassenza();
		if (idtipoassenza == 42) {
			b = true;
		}
		return b;
	}

	/**
	 * Type ids 75, 38, 36, 33, 77, 78, 73 and 74 count here.
	 */
	private boolean isNonRetribuita() {
		boolean b = false;
		int idtipoassenza = getIdtipoassenza();
		if (idtipoassenza == 75) {
			b = true;
		} else if (idtipoassenza == 38) {
			b = true;
		} else if (idtipoassenza == 36) {
			b = true;
		} else if (idtipoassenza == 33) {
			b = true;
		} else if (idtipoassenza == 77) {
			b = true;
		} else if (idtipoassenza == 78) {
			b = true;
		} else if (idtipoassenza == 73) {
			b = true;
		} else if (idtipoassenza == 74) {
			b = true;
		}
		return b;
	}

	public boolean _isNoFigurativoNoRetribuzione() {
		boolean b = false;
		int idTipoAssenza = getIdtipoassenza();
		if(idTipoAssenza==69 || idTipoAssenza==65) {
			b = true;
		}
		return b;
	}

	/**
	 * Uses the stored oretot when non-zero; otherwise adds the schedule-based hours of each day,
	 * which on the first day subtracts the hours present.
	 */
	public BigDecimal getOreTotEff() {
		BigDecimal hhAssenzaTot = getOretot();
		if(MathUtils.isZeroOrNull(hhAssenzaTot)) {
			List<Calendar> days = getTimeInterval().getDaysBetween();
			if(days!=null) {
				for (Calendar day : days) {
					BigDecimal hhAssenza = calcHhAssenzaDaOrario(day);
					hhAssenzaTot = MathUtils.sumWithNull(hhAssenzaTot, hhAssenza);
				}
			}
		}
		return hhAssenzaTot;
	}
	
	/**
	 * Null outside the span. A single-day absence takes oretot when non-zero; otherwise the
	 * schedule-based value is used.
	 */
	public BigDecimal getOreAssenzaEffettiveTot(Calendar cal) {
		BigDecimal hhAssenza = null;
		if(getTimeInterval().isDateInRange(cal)) {
			if(isOnlyOneDay()) {
				hhAssenza = getOretot();
			}				
			if(MathUtils.isZeroOrNull(hhAssenza)) {
				hhAssenza = calcHhAssenzaDaOrario(cal);
			}
		}
		return hhAssenza;
	}

	/**
	 * Takes the weekday's scheduled hours, and on the first day subtracts presence hours; for
	 * example 8 scheduled and 3 present gives 5. Throws when the schedule is null, or when more
	 * than one absence of the worker covers the first day, since those hours could not be split
	 * between causes.
	 */
	private BigDecimal calcHhAssenzaDaOrario(Calendar cal) {
		BigDecimal hhAssenzaGiorno = null;
		Orario orario = getToPosizionesubordinato().getOrario();
		if (orario==null) {
			String error = "L'orario è null";
			throw new RuntimeException(error);
		}
		BigDecimal hh_teoriche = orario.getOreGiorno(cal.get(Calendar.DAY_OF_WEEK));
		
		Calendar dal = getDal();
		if (DateUtils.areEqual(cal, dal)) {
			Posizionesubordinato posSub = getToPosizionesubordinato();
			BigDecimal hh_presenza = Datoretributivo.countHhPresenzeInPrimoGiornoAssenza(this, null, false);
			if (ListUtils.getSize(getList(posSub, cal)) > 1)  {
				String error2 = "In caso di assenze diverse nello stesso giorno, è necessario indicare in modo esplicito le ore di assenza per ogni causale.";
				String error = "Situazione imprevista: si stanno aggregando al conteggio ore di assenza con causali differenti. " + error2;
				it.galrodor.paghe.logic.Global.showWarning(error2 + Consts.NEW_LINE + "Verificare dal menu assenze, per la posizione " + posSub.toString());
				throw new RuntimeException(error);
			}
			hhAssenzaGiorno = MathUtils.subtractWithNull(hh_teoriche, hh_presenza);
		} else {
			hhAssenzaGiorno = hh_teoriche;
		}
		return hhAssenzaGiorno;
	}
	
	/**
	 * Returns oretot when it is non-zero. Otherwise it takes theoretical hours over the span, cut
	 * to tiFilter when given, minus first-day presence hours. A null orario leaves the raw oretot
	 * value.
	 */
	public BigDecimal getOreAssenzaEffettiveTot(Orario orario, TimeInterval tiFilter) {
		BigDecimal hh = getOretot();
		getLavoratore();
		boolean lazy = true;
		if(MathUtils.isZeroOrNull(hh)) {
			if(lazy) {
				TimeInterval ti = getTimeInterval();
				if (tiFilter!=null) {
					ti = TimeInterval.intersect(tiFilter, getTimeInterval());	
				}
				if (orario!=null) {
					hh = orario.countOreTeoricheDiLavoroEffettiveSenzaFesteSuOrario(new TimeIntervalPagheDettaglio(getLavoratore(), getToPosizionesubordinato().getToContrattodettaglio(), ti));
					BigDecimal frazioni = Datoretributivo.countHhPresenzeInPrimoGiornoAssenza(this, ti, false);
					hh = MathUtils.subtractWithNull(hh, frazioni);					
				}
			}
		}
		return hh;
	}
	
	public BigDecimal getOreAssenzaEffettiveTot(Orario orario) {
		return getOreAssenzaEffettiveTot(orario, null);
	}

	/**
	 * Checks only the first ggMax days of the absolute span; with ggMax 3 and an absolute start of
	 * 1 March, days 1–3 March give true.
	 */
	public boolean isInTheFirstDays(Calendar cal, int ggMax) {
		boolean b = false;
		TimeInterval tiAssoluto = getTimeIntervalAssoluto();
		List<Calendar> days = tiAssoluto.getDaysBetween();
		for (int i=0;i < ggMax && i < days.size(); i++) {
			Calendar tempCal = days.get(i);
			if(DateUtils.areEqual(tempCal, cal)){
				b = true;
				break;
			}
		}
		return b;
	}


	/**
	 * Builds the week interval from the pay record's reference year and the normalized week id,
	 * then reuses the overlap query.
	 */
	public static List<Assenza> getList(Datoretributivo dato, Settimana settimana) {
		int idSettimana = settimana.getIdSettimanaNormalizzato();
		TimeInterval ti = TimeInterval.factoryWeek(dato.getAnnoRif(), idSettimana);
		List<Assenza> assenze = getList(dato, ti);
		return assenze;
	}
	
	public boolean isAnfInBustaPerCig() {
		return true;
	}


	public boolean isCalcoloAggregato() {
		return false;
	}


	/**
	 * Filters in memory: absences of the position covering cal whose type id equals idTipoassenza.
	 */
	public static List<Assenza> getList(Posizionesubordinato posSub, Calendar cal, int idTipoassenza) {
		List<Assenza> assenzeInSingoloGiorno = new ArrayList<Assenza>();
		List<Assenza> assenze = Assenza.getAll(posSub);
		if(assenze!=null) {
			for (Assenza assenza : assenze) {
				boolean b = assenza.isGiornoAssenza(cal);
				if(b) {
					boolean b2 = (assenza.getIdtipoassenza() == idTipoassenza);
					if(b2) {
						assenzeInSingoloGiorno.add(assenza);
					}
				}
			}
		}
		return assenzeInSingoloGiorno;
	}
	

	/**
	 * Uses the stored day count when non-zero; otherwise counts effective working days through
	 * CalcoloAssenza.
	 */
	public BigDecimal getGiornitotOrCalcEffettivi() {
		BigDecimal ggTot = getGiornitot();
		if(MathUtils.isZeroOrNull(ggTot)) {
			TimeIntervalPaghe tip = TimeIntervalPaghe.factory(getLavoratore(), getTimeInterval());
			ggTot = CalcoloAssenza.countGgLavoroEffettivoAssenzaNelMese(tip, this);
		}		
		return ggTot;
	}

	/**
	 * True only when the type's retribaggiuntiva equals 1.
	 */
	public boolean isInclusaInTredicesima() {
		boolean b = false;
		Tipoassenza tipoAss = getToTipoassenza();
		if (tipoAss!=null) {
			Short retribAgg = tipoAss.getRetribaggiuntiva();
			if (retribAgg!=null && retribAgg == 1) {
				b = true;
			}
		}
		return b;
	}


	public String getStrGiornodal() {
		return DateUtils.date2String(getGiornodal());
	}
	
	public String getStrGiornoal() {
		return DateUtils.date2String(getGiornoal());
	}

	public String getStrTipoassenza() {
		String str = "";
		Tipoassenza tipo = getToTipoassenza();
		if(tipo!=null) {
			str = tipo.toString();
		}
		return str;
	}
	
	/**
	 * A null flag counts as false.
	 */
	public boolean isArrotondamento() {
		return Conversion.toBoolean(getArrotondamento(), false);
	}
	
	/**
	 * An effective position makes this true whatever the absence's own flag says.
	 */
	public boolean isCalcoloEffettivo() {
		boolean b = false;
		if(getToPosizionesubordinato().isEffettivo()) {
			b = true;
		} else {
			b = Conversion.toBoolean(getCalcoloeffettivo(), false);
		}		
		return b;
	}
	
	/**
	 * Filters the position's absences by isCig in start order.
	 */
	public static List<Assenza> getCigList(Posizionesubordinato posizioneSub) {
		List<Assenza> assenzeCigList = new ArrayList<Assenza>();
		List<Assenza> assenze = getList(posizioneSub);
		for (Assenza assenza : assenze) {
			if(assenza.isCig()) {
				assenzeCigList.add(assenza);
			}			
		}
		return assenzeCigList;
	}
	

	@Deprecated
	public static List<Assenza> getListPerInpsEvento2(Posizionesubordinato posizioneSub, String idInpsEvento) {
		List<Assenza> assenzePerInpsEvento = new ArrayList<Assenza>();
		List<Assenza> assenze = getList(posizioneSub);
		for (Assenza assenza : assenze) {
			if(assenza.isEvento(idInpsEvento)) {
				assenzePerInpsEvento.add(assenza);
			}			
		}
		return assenzePerInpsEvento;
	}

	/**
	 * Filters on the absence's own IDINPSEVENTO column, quoting the code as a string.
	 */
	public static List<Assenza> getListPerInpsEvento(Posizionesubordinato pos_sub, String idevento) {
		String query = "SELECT * FROM ASSENZA WHERE IDPOSIZIONE = " + pos_sub.getIdposizione()
				+ " AND IDINPSEVENTO = '" + idevento + "'"
				+ " ORDER BY GIORNODAL";
		SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
		List<Assenza> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public boolean isEventoInps() {
		return getToTipoassenza().isEventoInps();
	}

	/**
	 * Option ids 6 and 7; option 7 also counts as relapse in isFlagRicadutaOProseguimento.
	 */
	public boolean isRicovero() {
		boolean bRicovero = false;
		Short idOpzione = getIdopzione();
		if (idOpzione!=null) {
			int id = idOpzione.intValue();
			bRicovero = (id==6) || (id==7);
		}
		return bRicovero;
	}

	/**
	 * Scans the 30-day list newest start first and returns the first absence flagged as relapse or
	 * continuation, or null.
	 */
	public Assenza getRicadutaNegliUtlimi30Gg() {
		List<Assenza> list = getAssenzeAnalogheNelgliUtltimi30gg(getToTipoassenza());
		if(list!=null) {
			for (Assenza assenza : list) {
				if(assenza.isFlagRicadutaOProseguimento()) {
					return assenza;
				}
			}
		}
		return null;
	}
	
	/**
	 * Starts from zero, so an empty or null list gives zero, not null.
	 */
	public static BigDecimal getOreTot(List<Assenza> assenze) {
		BigDecimal tot = Consts.BD_ZERO;
		if(ListUtils.isNotEmpty(assenze)){
			for (Assenza assenza : assenze) {
				tot = MathUtils.sumWithNull(tot, assenza.getOreTotEff());
			}
		}
		return tot;
	}

	/**
	 * The query orders by GIORNODAL, so the last element is the latest-starting absence.
	 */
	public static Assenza getLast(Posizionesubordinato posSub, Tipoassenza tipoAssenza) {
		return ListUtils.getLast(getAll(posSub, tipoAssenza));
	}
	
	/**
	 * Keeps absences that both start on or after 1 January of calAl's year and end by calAl, so
	 * one started in the previous year is left out.
	 */
	public static List<Assenza> getInAnnoAl(Lavoratore lav, Calendar calAl) {
		int anno = calAl.get(Calendar.YEAR);
		Calendar calInizioAnno = DateUtils.getFirstDayOfTheYear(anno);

		String query = "SELECT ASSENZA.* FROM ASSENZA, POSIZIONELAVORATORE "
				+ "WHERE ASSENZA.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE AND "
				+ "POSIZIONELAVORATORE.IDLAVORATORE = " + lav.getIdlavoratore() + " AND "
				+ "ASSENZA.GIORNODAL >= '" + FirebirdSQL.cal2StringFirebird(calInizioAnno) + "' AND "
				+ "ASSENZA.GIORNOAL <= '" + FirebirdSQL.cal2StringFirebird(calAl) + "'";
		SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
		List<Assenza> list = CayennePoConnection.performQuery(rawSelect);
		return list;

	}

	public Assenza getPrecedenteAFineMesePrec() {
		return getPrecedenteAFineMesePrec(null);
	}

	/**
	 * Looks in the previous position for a same-type absence ending on the last day of that
	 * position's month; null when there is no previous position.
	 */
	public Assenza getPrecedenteAFineMesePrec(Tipoassenza tipoAssenza) {
		Posizionesubordinato posSubPrec = getToPosizionesubordinato().getPrevious();
		if (posSubPrec!=null) {
			int mese = posSubPrec.getMeseriferimento();
			int anno = posSubPrec.getAnnoriferimento();
			Calendar calFineMese = DateUtils.getCalLastDayOfMonth(mese, anno);
			return getAssenzaCheTerminaIlGiorno(tipoAssenza, posSubPrec, calFineMese);
		}			
		return null;
	}

	
	/**
	 * Matches position, pay record, type and exact start date; the end date plays no part.
	 */
	private static Assenza get(Posizionesubordinato posizioneSubordinato, Datoretributivo datoRetributivo, Tipoassenza tipoAssenza, Date date) {
		Assenza assenza = null;
		int idPosizione             = posizioneSubordinato.getIdposizione();
		int idDatoRetributivo       = datoRetributivo.getIddatoretributivo();
		short idTipoAssenza         = tipoAssenza.getIdtipoassenza();
		String dal                  = DateUtils.dateToFirebird(date);
		String query = "SELECT * "
				+ "FROM ASSENZA "
				+ "WHERE IDPOSIZIONE = " + idPosizione + " AND "
				+ "IDDATORETRIBUTIVO = " + idDatoRetributivo + " AND "
				+ "IDTIPOASSENZA = " + idTipoAssenza + " AND "
				+ "GIORNODAL = '" + dal + "'";
		SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
		List<Assenza> list = CayennePoConnection.performQuery(rawSelect);
		assenza = ListUtils.getFirst(list);
		return assenza;
	}

	/**
	 * Uses the position's first pay record. An existing absence with the same start and type is
	 * returned whatever its end, otherwise one is created with an empty reason and no option.
	 */
	public static Assenza getOrCreate(Posizionesubordinato posizioneSubordinato, Date dal, Date al, Tipoassenza tipoAssenza, Short idTipoAssenza) {
		Datoretributivo datoRetributivo = posizioneSubordinato.getFirstDatoRetributivo();
		Assenza assenza                 = get(posizioneSubordinato, datoRetributivo, tipoAssenza, dal);
		if (assenza == null) {
			assenza = create(datoRetributivo, tipoAssenza, dal, al, "", null);
		}
		return assenza;
	}

}
