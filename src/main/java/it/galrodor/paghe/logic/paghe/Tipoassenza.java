/*
 * Absence types from TIPOASSENZA: the static finders run plain SQL templates by id, causale or
 * INPS event code and keep the first row, and the list finders order by ORDERID then id. The
 * is-predicates classify one instance by its numeric id, its category or its linked INPS event.
 * getAllCodes and getSigla work on the two string codes, causale and INPS event, and getSigla
 * prefers causale.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tipoassenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Absence type; the ids below are the ones the absence calculations (Assenza, Ferie, Permesso)
 * test.
 */
public class Tipoassenza extends _Tipoassenza implements IDataObject {

	/**
	 * Values of IDTIPOASSENZA that isId compares against; changing one changes both the predicates
	 * and the PERMESSI_ORARI list.
	 */
	public static final int PERMESSO_GODUTO = 40;
	public static final int ROL = 41;
	public static final int FERIE = 44;
	public static final int BANCA_ORE = 48;
	public static final int PERMESSO_EX_FESTIVITA = 66;
	public static final int MALATTIA_MV6 = 104;
	public static final int MALATTIA_MV8 = 106;

	/**
	 * Built from int constants into the text 40,41,66,48 and pasted into the IN clause of
	 * getPermessiOrari; the order of the ids has no effect there.
	 */
	private static final String PERMESSI_ORARI = PERMESSO_GODUTO + "," + ROL + "," + PERMESSO_EX_FESTIVITA + "," + BANCA_ORE;

	@Override
	public String toString() {
		return getIdtipoassenza() + " - " + getDescrizione();
	}

	public static Tipoassenza get(int idtipoassenza) {
		String query = "SELECT * FROM TIPOASSENZA WHERE IDTIPOASSENZA = #bind($id)";
		return getFirst(query, idtipoassenza);
	}

	public static Tipoassenza getForCausale(String causale) {
		String query = "SELECT * FROM TIPOASSENZA WHERE CAUSALE = #bind($id)";
		return getFirst(query, causale);
	}

	public static Tipoassenza getForInpsEvento(String idinpsevento) {
		String query = "SELECT * FROM TIPOASSENZA WHERE IDINPSEVENTO = #bind($id)";
		return getFirst(query, idinpsevento);
	}

	/**
	 * Shared by the three single-row finders, which must all name their placeholder $id because
	 * the parameter map always uses that key.
	 */
	private static Tipoassenza getFirst(String query, Object id) {
		SQLTemplate select = new SQLTemplate(Tipoassenza.class, query);
		select.setParameters(Collections.singletonMap("id", id));
		List<Tipoassenza> list = CayennePoConnection.performQuery(select);
		return ListUtils.getFirst(list);
	}

	public static List<Tipoassenza> getAll() {
		String query = "SELECT * FROM TIPOASSENZA ORDER BY ORDERID, IDTIPOASSENZA";
		return CayennePoConnection.performQuery(new SQLTemplate(Tipoassenza.class, query));
	}

	/**
	 * The types of one category (all when categoria is null), only the active ones when soloAttivi.
	 */
	public static List<Tipoassenza> getAll(Categoriaassenza categoria, boolean soloAttivi) {
		// The always-true condition lets each optional filter below start with AND, whichever of
		// them is present.
		String query = "SELECT * FROM TIPOASSENZA WHERE 1 = 1";
		if (categoria != null) {
			query += " AND IDCATEGORIA = #bind($idcategoria)";
		}
		if (soloAttivi) {
			query += " AND ATTIVO = 1";
		}
		query += " ORDER BY ORDERID, IDTIPOASSENZA";
		SQLTemplate select = new SQLTemplate(Tipoassenza.class, query);
		// The parameter is set only when the IDCATEGORIA placeholder was appended above; the two
		// checks on categoria must stay in step.
		if (categoria != null) {
			select.setParameters(Collections.singletonMap("idcategoria", categoria.getIdcategoria()));
		}
		return CayennePoConnection.performQuery(select);
	}

	public static List<Tipoassenza> getPermessiOrari() {
		String query = "SELECT * FROM TIPOASSENZA WHERE IDTIPOASSENZA IN (" + PERMESSI_ORARI + ") ORDER BY ORDERID, IDTIPOASSENZA";
		return CayennePoConnection.performQuery(new SQLTemplate(Tipoassenza.class, query));
	}

	/**
	 * The codes that getForInpsEvento or getForCausale resolve.
	 */
	public static List<String> getAllCodes() {
		// Collects each distinct INPS event code and causale across all types in getAll order; a
		// value found in both fields, even on different types, appears once. Types with neither
		// code add nothing.
		List<String> codes = new ArrayList<String>();
		for (Tipoassenza tipo : getAll()) {
			if (tipo.getIdinpsevento() != null && !codes.contains(tipo.getIdinpsevento())) {
				codes.add(tipo.getIdinpsevento());
			}
			if (tipo.getCausale() != null && !codes.contains(tipo.getCausale())) {
				codes.add(tipo.getCausale());
			}
		}
		return codes;
	}

	public String getSigla() {
		// Causale wins when present; otherwise the INPS event id, and null when both are missing.
		String sigla = getCausale();
		if (sigla == null) {
			sigla = getIdinpsevento();
		}
		return sigla;
	}

	private boolean isId(int id) {
		// A row without an id never matches any constant.
		Short s = getIdtipoassenza();
		return s != null && s.intValue() == id;
	}

	private boolean isCategoria(int idcategoria) {
		Categoriaassenza categoria = getToCategoriaassenza();
		return categoria != null && categoria.getIdcategoria() != null && categoria.getIdcategoria().intValue() == idcategoria;
	}

	private InpsEvento getInpsEvento() {
		// Runs a fresh InpsEvento.get on each call, so isCig and isFis each look the event up
		// again; types without an event code return null and make both predicates false.
		String idEvento = getIdinpsevento();
		return (idEvento != null) ? InpsEvento.get(idEvento) : null;
	}

	public boolean isEventoInps() {
		return getIdinpsevento() != null;
	}

	public boolean isCig() {
		InpsEvento evento = getInpsEvento();
		return evento != null && evento.isCig();
	}

	public boolean isFis() {
		InpsEvento evento = getInpsEvento();
		// True only when the linked event passes InpsEvento.is for the code AOR or ASO.
		return evento != null && evento.is("AOR", "ASO");
	}

	/**
	 * Sickness types other than MV6 and MV8, which callers test on their own.
	 */
	public boolean isMalattia() {
		return isCategoria(Categoriaassenza.MALATTIA) && !isMv6() && !isMv8();
	}

	public boolean isMv6() {
		return isId(MALATTIA_MV6);
	}

	public boolean isMv8() {
		return isId(MALATTIA_MV8);
	}

	public boolean isInfortunio() {
		return isCategoria(Categoriaassenza.INFORTUNIO);
	}

	public boolean isFerie() {
		return isId(FERIE);
	}

	public boolean isRol() {
		return isId(ROL);
	}

	public boolean isPermessoGoduto() {
		return isId(PERMESSO_GODUTO);
	}

	public boolean isPermessoExFestivita() {
		return isId(PERMESSO_EX_FESTIVITA);
	}

	public boolean isBancaOre() {
		return isId(BANCA_ORE);
	}

	public boolean isPermessoOrario() {
		// Tests the same four ids that PERMESSI_ORARI lists, so this predicate and
		// getPermessiOrari agree; a new hourly permit type must be added to both.
		return isPermessoGoduto() || isRol() || isPermessoExFestivita() || isBancaOre();
	}

}
