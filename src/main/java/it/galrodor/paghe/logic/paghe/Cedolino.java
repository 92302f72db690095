/*
 * Represents one payslip, stored as a Cayenne data object and identified by a worker position and
 * a sheet type (tipo foglio). The static finders build raw SQL strings and run them as SQLTemplate
 * queries through CayennePoConnection. getOrCreate looks up the payslip for a position and sheet,
 * creates it if it is absent, and commits. When a monthly sheet is created for a subordinate
 * position, recurring elements are copied from the previous position's monthly sheet. delete
 * cascades to numberings, elements and the fiscal and social-security positions before it removes
 * the record. The remaining methods sum net competences, net deductions and rounding across the
 * sheets of a position, or across a worker's positions over a span of months.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.IDoDeletable;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.auto._Cedolino;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Several payslips can exist for the same position, one per tipo foglio, and tipo foglio 1 is the
 * one that create, copyElementiRicorrenti, isRetribMensile and fetchArrotondamentoAltriFogliPaga
 * treat as the monthly pay sheet.
 */
public class Cedolino extends _Cedolino implements IDoDeletable, IDataObject {

	public static final int INPS 	= 1;
	public static final int INAIL = 2;
	public static final int IRPEF = 5;
	public static final int TFR 	= 7;
	
	@Override
	public String toString() {
		// Produces text such as "Cedolino <Italian month name> <year> - <sheet> - <position>",
		// using the toString of the related sheet type and position.
		String str = "Cedolino " + getStrMeseriferimento() + " " + getAnnoriferimento();
		str += " - " + getToTipofoglio();
		str += " - " + getToPosizionelavoratore();
		return str;
	}

	public int getAnnoriferimento() {
		// The reference year and month are not stored on the payslip. They are read from the
		// linked position, so that relationship must be set.
		return getToPosizionelavoratore().getAnnoriferimento();
	}

	public int getMeseriferimento() {
		// The stored month is a Short and is widened to int here. ItalianBusinessCalendar and
		// DateUtils.createCal take it as a month number.
		return getToPosizionelavoratore().getMeseriferimento().shortValue();
	}

	public String getStrMeseriferimento() {
		return ItalianBusinessCalendar.month2StringIt(getMeseriferimento());
	}

	public String getStrUltimaelaborazione() {
		// Returns an empty string, not null, when the payslip has never been processed, so callers
		// can print the result directly.
		String str = "";
		Timestamp ultimaElab = getUltimaelaborazione();
		if (ultimaElab != null) {
			str = DateUtils.date2String(DateUtils.timestampToDate(ultimaElab));
		}
		return str;
	}

	// **************************************************************************

	public static void delete(Cedolino cedolino) {

		// A null payslip is ignored. canDelete always returns true, so in practice only the null
		// check gates the cascade.
		if ((cedolino != null) && (cedolino.canDelete())) { 
		
			List<CedolinoNumerazione> list_cedNum = null;
			// *** Gestione numerazione
			list_cedNum = CedolinoNumerazione.getListPerCedolino(cedolino, CedolinoNumerazione.TipoNumerazione.NON_ANNULLATI_E_NON_ELIMINATI); 
			// Numberings are not removed here. Each one that is neither cancelled nor deleted is
			// flagged as deleted, stamped with today's date and committed one at a time, before
			// the elements are touched.
			if ((ListUtils.isNotEmpty(list_cedNum))) {
				for (CedolinoNumerazione cedNum : list_cedNum) {

					Numerazioneunica numerazione = cedNum.getToNumerazioneunica();
			
					numerazione.setEliminato(Consts.SHORT_TRUE);
					numerazione.setDataeliminazione(DateUtils.getTodayDate());

					CayennePoConnection.myCommit(0);

				}//for
			}
			// *** Cancella elementi dal cedolino
			List<CedolinoElemento> elementi = cedolino.getCedolinoElementoArray();
			// Each element goes through CedolinoElemento.delete rather than a bulk delete, so any
			// per-element cleanup in that method runs.
			if (ListUtils.isNotEmpty(elementi)) {
				for (CedolinoElemento element : elementi) {
					CedolinoElemento.delete(element);
				}
			}
			// *** Cancella posizioni fiscale, previd. e aziendali
			Posizionelavoratore posLav = cedolino.getToPosizionelavoratore();
			Short idTipoFoglio = cedolino.getIdtipofoglio();
			// Fiscal and social-security positions are looked up by the same position and sheet
			// type as this payslip. For the "altro" social-security position only the first match
			// is removed.
			Posizionefiscale.delete( Posizionefiscale.get(posLav, idTipoFoglio) );			
			Posizioneprevidenziale.delete( Posizioneprevidenziale.get(posLav, idTipoFoglio) );
			Posizioneprevidenzialealtro.delete( Posizioneprevidenzialealtro.getFirst(posLav, idTipoFoglio) );
			
			// cancella le numerazioni 
			CedolinoNumerazione.deleteAll(cedolino);
			
			// The payslip is deleted last, after everything that refers to it. A single commit
			// then writes the element, position and numbering deletions together with it.
			CayennePoConnection.getDataContext().deleteObject(cedolino);
			CayennePoConnection.myCommit(0);
		}

	}

	public boolean canDelete() {
		// Always allows deletion. Any rule that should block delete must be added here.
		return true;
	}

	// **************************************************************************

	private static Cedolino create(Posizionelavoratore posLav, int idTipoFoglio) {
		// The new object is only registered in the data context. create does not commit, and
		// getOrCreate performs the commit afterwards.
		Cedolino cedolino = CayennePoConnection.getDataContext()
				.newObject(Cedolino.class);
		// Both the raw id columns and the relationship objects are set, so queries that read
		// IDPOSIZIONE or IDTIPOFOGLIO directly see the same values as the object graph.
		cedolino.setIdposizione(posLav.getIdposizione());
		cedolino.setToPosizionelavoratore(posLav);
		cedolino.setIdtipofoglio(Conversion.intToShort(idTipoFoglio));
		Tipofoglio tipoFoglio = Tipofoglio.get(idTipoFoglio);
		cedolino.setToTipofoglio(tipoFoglio);
		// solo per il foglio mensile (tipo 1)
		if ((posLav.getToPosizionesubordinato() != null) && (tipoFoglio.getIdtipofoglio().intValue() == 1)) {
			// Copying needs this payslip's position to be set, which is why it runs only after the
			// relationships above.
			cedolino.copyElementiRicorrenti();
		}
		return cedolino;
	}

	// **************************************************************************

	public static Cedolino getOrCreate(Posizionelavoratore posLav, int idTipoFoglio) {
		Cedolino cedolino = null;
		// A null position returns null without touching the database.
		if (posLav != null) {
			// A sheet type of zero or less is rejected with an exception. getList uses 0 to mean
			// "any sheet", so that value must not reach creation.
			if (idTipoFoglio <= 0) {
				throw new RuntimeException("Cedolino getOrCreate(): itipofoglio <= 0");
			}
			// posso avere + fogli per mese e lavoratore
			cedolino = get(posLav, idTipoFoglio);
			// A payslip is created only when none exists for this exact position and sheet type,
			// so repeated calls return the same record.
			if (cedolino == null) {
				cedolino = create(posLav, idTipoFoglio);
				CayennePoConnection.myCommit(0);
			}
		}
		return cedolino;
	}

	// **************************************************************************

	// copia gli elementi ricorrenti quando c'è un passaggio di mese
	private void copyElementiRicorrenti() { // fixme: questo controllo sui
											// ricorrenti mi chiedo se vada
											// bene...
		Posizionelavoratore posLav = this.getToPosizionelavoratore();
		// The source is the previous position in the sequence, and only its sheet 1. With no
		// previous position, or no monthly payslip on it, nothing is copied.
		Posizionelavoratore posLavPrec = posLav.getPrecedente();
		if (posLavPrec != null) {
			Cedolino cedolinoPrec = Cedolino.get(posLavPrec, 1);
			if (cedolinoPrec != null) {
				List<CedolinoElemento> elementi = cedolinoPrec.getElementiRicorrenti();
				if (ListUtils.isNotEmpty(elementi)) {
					for (CedolinoElemento cedElem : elementi) {
						// Every copied element is attached to the first retribution datum of the
						// current position, whatever datum the source element used.
						copyCedolinoElemento(cedElem, posLav.getFirstDatoRetributivo());
					}
				}
			}
		}
	}

	// **************************************************************************

	private void copyCedolinoElemento(CedolinoElemento _ced_elem, Datoretributivo datoretrib) {
		CedolinoElemento cedElem = null;

		Elementoretributivo elem = _ced_elem.getToElementoretributivo();
		boolean bPresente = false;
		// bPresente is set to false just above, so every recurring element passed in reaches the
		// copy branch.
		if (!bPresente) {
			Short idUm = _ced_elem.getToUnitamisura().getIdunitamisura();
			cedElem = CedolinoElemento.create(this, datoretrib, elem, 1, idUm); // idProgr = 1, visto che sto creando il primo cedolino purtroppo non sò quale progressivo avevo usato prima
			// Amount, quantity and percentage are copied as they stand from the previous month's
			// element. Each copy is committed on its own.
			cedElem.setImporto(_ced_elem.getImporto());
			cedElem.setQuantita(_ced_elem.getQuantita());
			cedElem.setPercentuale(_ced_elem.getPercentuale());
			CayennePoConnection.myCommit(0);
		}
	}

	// **************************************************************************

	// ricerca se c'è un elemento di quel tipo
	public boolean canAddElement(Short idTipoFoglio, Elementoretributivo elemRetr, int idProgressivo) {
		// Returns false when an element with the same retribution element, sheet type and
		// progressive already exists for this position. For example, with existing progressives 1
		// and 2, a request for 2 gives false, a request for 3 gives true, and an empty list gives
		// true.
		boolean bFound = false;
		// usa posizione lavoratore per ricercare gli elementi anche dei tipi
		// fogli aggiuntivi, tanto non serve troppo la ricorrenza
		List<CedolinoElemento> list = CedolinoElemento.getList(this.getToPosizionelavoratore(),
				elemRetr.getIdelemento(), idTipoFoglio);
		if (ListUtils.isNotEmpty(list)) { // posso avere + CedolinoElemento per
			// ogni Elementoretributivo
			for (CedolinoElemento cedolinoElemento : list) {
				// gestisce l'eccezione del progressivo: cioè se esiste già
				// mando 1 mess
				int progressivo2 = cedolinoElemento.getIdprogressivoAsInt(); 
				if (progressivo2 == idProgressivo) {
					bFound = true;
				}
			}
		}
		return !bFound;
	}

	// ***********************************************************************************

	public boolean hasElementTipo(int cod) {
		boolean bFound = false;

		// The search covers every element of the position across all sheet types, not only this
		// payslip's sheet.
		List<CedolinoElemento> list = CedolinoElemento.getList(this.getToPosizionelavoratore());
		if (ListUtils.isNotEmpty(list)) { // posso avere + CedolinoElemento per ogni Elementoretributivo (?)
			for (CedolinoElemento cedElem : list) {
				
				Elementoretributivo elem = cedElem.getToElementoretributivo();
				if (elem != null) {
					// All elements are scanned even after a match. The result only records whether
					// any element has the requested type code.
					if (elem.getIdtipoelemento() == cod) {
						bFound = true;
					}
				}
			}
		}

		return bFound;
	}

	// ***********************************************************************************

	public static Cedolino get(Posizionesubordinato posSub, int idTipoFoglio) {
		// Resolves the worker position from the subordinate position, then uses the position-based
		// lookup.
		Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
		return get(posLav, idTipoFoglio);
	}

	public static Cedolino get(Posizionelavoratore posLav, int idTipoFoglio) {
		// One row per position and sheet type is expected. Only the first result is returned, and
		// getOrCreate treats a null result as "not found".
		String query = "SELECT * FROM CEDOLINO";
		query += " WHERE IDPOSIZIONE = " + posLav.getIdposizione();
		query += " AND IDTIPOFOGLIO = " + idTipoFoglio;
		SQLTemplate rawSelect = new SQLTemplate(Cedolino.class, query);
		List<Cedolino> cedolini = (List<Cedolino>) CayennePoConnection.performQuery(rawSelect);
		return ListUtils.getFirst(cedolini);
	}
  
  public Posizionesubordinato getToPosizionesubordinato()
  {
    // Resolved by id on every call instead of through a stored relationship, using this payslip's
    // position id.
    return Posizionesubordinato.getFromId(getIdposizione());
  }
  
  public Posizioneparasubordinato getToPosizioneparasubordinato()
  {
    return Posizioneparasubordinato.get(getIdposizione());
  }

	// ***********************************************************************************

	public static List<Cedolino> getList(Posizionelavoratore pos) {
		// Sheet type 0 disables the sheet filter, so every payslip of the position is returned.
		return getList(pos, 0);
	}
	
	public static List<Cedolino> getList(Posizionelavoratore pos, int idTipofoglio) {
		List<Cedolino> list = null;
		if (pos != null) {
			Integer idpos = pos.getIdposizione();
			
			String query = "SELECT CEDOLINO.* FROM CEDOLINO, POSIZIONELAVORATORE ";
			query += "WHERE CEDOLINO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE ";
			query += "AND POSIZIONELAVORATORE.IDPOSIZIONE = " + idpos;
			// Only positive ids add the sheet filter. Results are ordered by position id, so all
			// payslips of one position come back together.
			if (idTipofoglio > 0) {
				query += " AND IDTIPOFOGLIO = " + idTipofoglio;
			}
			query += " ORDER BY CEDOLINO.IDPOSIZIONE";
			
			SQLTemplate rawSelect = new SQLTemplate(Cedolino.class, query);
			list = (List<Cedolino>) CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	// ***********************************************************************************
	
	public static List<Cedolino> getList(Lavoratore lav, int mese, int anno) {
		List<Cedolino> list = null;
		if (lav != null) {
			
			String query = "SELECT CEDOLINO.* FROM CEDOLINO, POSIZIONELAVORATORE ";
			query += "WHERE CEDOLINO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE ";
			query += "AND POSIZIONELAVORATORE.IDLAVORATORE = " + lav.getIdlavoratore(); 
			// A month of zero or less lists the whole year. The year filter is always applied.
			if (mese > 0) {
				query += " AND POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese;
			}
			query += " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno;
			query += " ORDER BY CEDOLINO.IDPOSIZIONE";
			
			SQLTemplate rawSelect = new SQLTemplate(Cedolino.class, query);

			list = (List<Cedolino>) CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	
	// ***********************************************************************************
	// WRAPPERS
	// ***********************************************************************************
	public Impresa getToImpresa_2() {
		// The wrappers below read through the worker position, so they need that relationship to
		// be set.
		return getToPosizionelavoratore().getToImpresa_2();
	}

	public Lavoratore getToLavoratore() {
		return getToPosizionelavoratore().getToLavoratore();
	}

	public Titolaredati getToTitolaredati() {
		return getToPosizionelavoratore().getToTitolaredati();
	}

	public Sedeimpresa getToImpresaSede() {
		return getToPosizionelavoratore().getToSedeimpresa();
	}

	// ****************************** QUERIES ********************
	
	private List<CedolinoElemento> getElementiDaQuery(String query) {
		SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
		return (List<CedolinoElemento>) CayennePoConnection.performQuery(rawSelect);
	}

	public List<CedolinoElemento> getElementiRicorrenti() { // fixme: non
		// includere cedolino_elemento che sono indiretti della tredicesima
		String query = "SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO, ELEMENTORETRIBUTIVO ";
		// Matches on position id only, so recurring elements from every sheet type of the previous
		// position are returned.
		query += "WHERE CEDOLINO_ELEMENTO.IDPOSIZIONE = " + getIdposizione();
		query += " AND CEDOLINO_ELEMENTO.IDELEMENTO = ELEMENTORETRIBUTIVO.IDELEMENTO AND ELEMENTORETRIBUTIVO.RICORRENTE = 1";
		return getElementiDaQuery(query);
	}

	public List<CedolinoElemento> getElemIndirettiEscluseMensilitaAggiuntive() {
		String query = "SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO, ELEMENTORETRIBUTIVO ";
		query += "WHERE CEDOLINO_ELEMENTO.IDPOSIZIONE = " + getIdposizione();
		query += " AND CEDOLINO_ELEMENTO.IDELEMENTO = ELEMENTORETRIBUTIVO.IDELEMENTO ";
		// Selects indirect elements that are either recurring or have element type code 75.
		query += "AND ( (INDIRETTO = 1 AND ELEMENTORETRIBUTIVO.RICORRENTE = 1) ";
		query += "OR (INDIRETTO = 1 AND IDTIPOELEMENTO = " + 75 + ") )";
		return getElementiDaQuery(query);
	}
	
	// ***********************************************************************************
	// FINE QUERIES
	// **************************************************************************

	// ricerca tutti i cedolini del titolare
	public static List<Cedolino> getAll(Titolaredati titolare, int anno) {
		List<Cedolino> list = null;
		if (titolare != null) {
			Integer idtitolare = titolare.getIdtitolaredati();
			String query = "SELECT CEDOLINO.* FROM CEDOLINO, POSIZIONELAVORATORE ";
			query += "WHERE CEDOLINO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE ";
			query += "AND POSIZIONELAVORATORE.IDTITOLAREDATI = " + idtitolare;
			// A year of zero or less returns the owner's payslips for all years.
			if (anno > 0) {
				query += " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno;
			}
			// Ordered chronologically by year and month, then by position, so callers can walk the
			// payslips in time order.
			query += " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO, POSIZIONELAVORATORE.IDPOSIZIONE";
			SQLTemplate rawSelect = new SQLTemplate(Cedolino.class, query);
			list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		}
		return list;
	}

	// **************************************************************************	

	// restituisce la somma dell'arrotondamento del mese e del residuo mese prec
	public BigDecimal getTotArrotondamentoResiduo() {
		// Adds this month's rounding to the residue carried over from the previous month, passing
		// any null operand to MathUtils.sumWithNull.
		return MathUtils.sumWithNull(getArrotondamento(), getArrotondamentoprec());
	}

	// ***********************************************************************************
	
	public static List<Cedolino> getCedoliniPerAnno(Lavoratore lav, Integer anno, Short mese) {
		List<Cedolino> list = null;
		// A null year returns null. The month bound is inclusive, giving a cumulative list from
		// the start of the year up to the requested month.
		if (anno != null) {
			String query = "SELECT CEDOLINO.* FROM CEDOLINO, POSIZIONELAVORATORE ";
			query += "WHERE CEDOLINO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE ";
			query += "AND POSIZIONELAVORATORE.IDLAVORATORE = " + lav.getIdlavoratore();
			query += " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno;
			query += " AND POSIZIONELAVORATORE.MESERIFERIMENTO <= " + mese;
			query += " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO";
			SQLTemplate rawSelect = new SQLTemplate(Cedolino.class, query);
			list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		}
		return list;
	}
	
	// ***********************************************************************************
	
	public List<CedolinoElemento> getElementi(Integer idelemento) {
		List<CedolinoElemento> list = new ArrayList<CedolinoElemento>();
		// Filters in memory over the already loaded elements. A null idelemento matches nothing,
		// because equals(null) is false.
		List<CedolinoElemento> elementi = getCedolinoElementoArray();
		for (CedolinoElemento elemento : elementi) {
			if (elemento.getToElementoretributivo().getIdelemento().equals(idelemento)) {
				list.add(elemento);
			}
		}
		return list;
	}

	// **************************************************************************
	
	public enum TipoTrattenutaSuNetto {
		/**
		 * TUTTE applies no extra restriction. CONGUAGLIO_IRPEF narrows the net deduction query to
		 * one specific element id.
		 */
		TUTTE, CONGUAGLIO_IRPEF
	}
	
	// **************************************************************************
	
	public enum TipoCompetenzeSuNetto {
		/**
		 * Used the same way as TipoTrattenutaSuNetto, but for the competence query and with a
		 * different element id.
		 */
		TUTTE, CONGUAGLIO_IRPEF
	}

	// **************************************************************************

	public static BigDecimal getTotArrotondamenti(Posizionelavoratore posLav) {
		// Sums the rounding of every payslip of the position, across all sheet types. It stays
		// null when the position has no payslips.
		BigDecimal totMese = null;
		List<Cedolino> cedolini = getList(posLav);
		if (ListUtils.isNotEmpty(cedolini)) {
			for (Cedolino c : cedolini) {
				BigDecimal arrotondamento = c.getArrotondamento();
				totMese = MathUtils.sumWithNull(totMese, arrotondamento);
			}
		}
		return totMese;
	}

	public static BigDecimal _getTotCompetenzeSuNetto(Posizionelavoratore pos_lav, Cedolino.TipoCompetenzeSuNetto tipoCompetenza, boolean bRoundBeforeSum) {
		BigDecimal totMese = null;
		// Totals each sheet of the position with that payslip's own sheet filter, then adds the
		// per-sheet totals.
		List<Cedolino> cedolini = getList(pos_lav);
		if (ListUtils.isNotEmpty(cedolini)) {
			for (Cedolino c : cedolini) {
				BigDecimal compSuNetto = c._getCompetenzeSuNetto(tipoCompetenza, bRoundBeforeSum);
				totMese = MathUtils.sumWithNull(totMese, compSuNetto);
			}
		}
		return totMese;
	}

	public static BigDecimal _getTotTrattenuteSuNetto(Posizionelavoratore posLav, TipoTrattenutaSuNetto tipoTrattenuta, boolean bRoundBeforeSum) {
		BigDecimal totMese = null;
		// Same aggregation as the competence total above, applied to net deductions.
		List<Cedolino> cedolini = getList(posLav);
		if (ListUtils.isNotEmpty(cedolini)) {
			for (Cedolino c : cedolini) {
				BigDecimal trattSuNetto = c._getTrattenuteSuNetto(tipoTrattenuta, bRoundBeforeSum);
				totMese = MathUtils.sumWithNull(totMese, trattSuNetto);
			}

		}
		return totMese;
	}

	// **************************************************************************

	// Terminologia:
	// Competenze sul netto, IRPEF sulle competenze sul netto, Contributi sulle
	// competenze sul netto, Trattenute previdenziali sulle competenze sul
	// netto, Imponibile fiscale conguagli, ecc

	// **************************************************************************

	private BigDecimal _getCompetenzeSuNetto(TipoCompetenzeSuNetto tipo, boolean bRoundBeforeSum) {
		BigDecimal totMese = null;
		List<CedolinoElemento> elementi = _getCompetenzeSuNetto(tipo);
		// bRoundBeforeSum is passed on to CedolinoElemento.getTot, which decides whether each
		// element is rounded before adding. A null Money result becomes a null total.
		Money m = CedolinoElemento.getTot(elementi, bRoundBeforeSum);
		if (m != null) {
			totMese = m.getValue();
		}
		return totMese;
	}

	// **************************************************************************
	
	private BigDecimal _getTrattenuteSuNetto(TipoTrattenutaSuNetto tipo,	boolean bRoundBeforeSum) {
		BigDecimal totMese = null;
		List<CedolinoElemento> elementi = _getTrattenuteSuNetto(tipo);
		Money m = CedolinoElemento.getTot(elementi, bRoundBeforeSum);
		if (m != null) {
			totMese = m.getValue();
		}
		return totMese;
	}

	// **************************************************************************
		
	private List<CedolinoElemento> _getCompetenzeSuNetto(TipoCompetenzeSuNetto tipo) {
		Tipofoglio tipofoglio = this.getToTipofoglio();
		String query = "SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO, ELEMENTORETRIBUTIVO";
		// An element counts as a net competence when it is flagged NETTO with no social-security
		// body, or when it has neither the IRPEF flag nor a social-security body, and in both
		// cases its IDTIPOELEMENTO2 is 1.
		query += " WHERE  ( (ELEMENTORETRIBUTIVO.NETTO = 1 AND (IDENTEPREVIDENZIALE = 0 OR IDENTEPREVIDENZIALE IS NULL)) OR ( (ELEMENTORETRIBUTIVO.IRPEF IS NULL OR ELEMENTORETRIBUTIVO.IRPEF = 0) AND (ELEMENTORETRIBUTIVO.IDENTEPREVIDENZIALE IS NULL OR ELEMENTORETRIBUTIVO.IDENTEPREVIDENZIALE = 0) ) ) ";
		query += " AND ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = " + 1;
		query += " AND CEDOLINO_ELEMENTO.IDELEMENTO = ELEMENTORETRIBUTIVO.IDELEMENTO";
		query += " AND CEDOLINO_ELEMENTO.IDPOSIZIONE = " + this.getIdposizione();
		// Restricts the elements to this payslip's sheet type when that type is positive. Without
		// this, elements from other sheets of the same position would be counted in each payslip.
		if (tipofoglio != null) {
			int idtipofoglio = tipofoglio.getIdtipofoglio().intValue();
			if (idtipofoglio > 0) {
				query += " AND CEDOLINO_ELEMENTO.IDTIPOFOGLIO = " + idtipofoglio;
			}
		}

		switch (tipo) {
			case TUTTE: {
				break;
			}
			case CONGUAGLIO_IRPEF: 
			{
				// CONGUAGLIO_IRPEF keeps only the single element with id 9601.
				query += " AND CEDOLINO_ELEMENTO.IDELEMENTO = " + 9601;
				break;
			}
			default:
				break;
		}

		SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
		List<CedolinoElemento> elementi = (List<CedolinoElemento>) CayennePoConnection.performQuery(rawSelect);
		return elementi;

	}
	
	// **************************************************************************

	private List<CedolinoElemento> _getTrattenuteSuNetto(TipoTrattenutaSuNetto tipo) {
		Tipofoglio tipofoglio = this.getToTipofoglio();
		
		String query = "SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO, ELEMENTORETRIBUTIVO";
		// Net deductions are NETTO elements with IDTIPOELEMENTO2 equal to 2. Unlike competences,
		// there is no condition on the IRPEF flag or the social-security body.
		query += " WHERE  ( ELEMENTORETRIBUTIVO.NETTO = 1) ";
		query += " AND ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = " + 2;
		query += " AND CEDOLINO_ELEMENTO.IDELEMENTO = ELEMENTORETRIBUTIVO.IDELEMENTO";
		query += " AND CEDOLINO_ELEMENTO.IDPOSIZIONE = " + this.getIdposizione();
		if (tipofoglio != null) {
			int idtipofoglio = tipofoglio.getIdtipofoglio().intValue();
			if (idtipofoglio > 0) {
				query += " AND CEDOLINO_ELEMENTO.IDTIPOFOGLIO = " + idtipofoglio;
			}
		}

		switch (tipo) {
			case TUTTE:
				break;
			case CONGUAGLIO_IRPEF:
				// CONGUAGLIO_IRPEF keeps only the single element with id 4504.
				query += " AND CEDOLINO_ELEMENTO.IDELEMENTO = " + 4504;
				break;
			default:
				break;
		}

		SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
		List<CedolinoElemento> elementi = (List<CedolinoElemento>) CayennePoConnection.performQuery(rawSelect);
		return elementi;

	}

	// **************************************************************************
	
	public static void forceDeleteAll(Lavoratore lav) {
		// For each position of the worker, elements are removed before payslips.
		List<Posizionelavoratore> posizioniLav = lav.getPosizionelavoratoreArray();
		if (posizioniLav != null) {
			for (Posizionelavoratore posLav : posizioniLav) {
				CedolinoElemento.deleteAllForIdPos( posLav.getIdposizione() );
				Cedolino.deleteAllForIdPos( posLav.getIdposizione() );
			}
		}	
	}
	
	// **************************************************************************
	
	public static List<Cedolino> deleteAllForIdPos(Integer idPos) {
		// Every payslip of the position is selected, regardless of sheet type, and the list is
		// returned to the caller.
		String query = "SELECT * FROM CEDOLINO " 
				+ "WHERE IDPOSIZIONE = " + idPos;
		SQLTemplate rawSelect = new SQLTemplate(Cedolino.class, query);
		List<Cedolino> list = (List<Cedolino>) CayennePoConnection.performQuery(rawSelect);
		if (ListUtils.isNotEmpty(list)) {
			// The deletions are only registered in the data context. This method does not commit,
			// so the caller must commit for them to reach the database.
			CayennePoConnection.getDataContext().deleteObjects(list);
		}
		return list;
	}
	
	// **************************************************************************
	
	public static void forceDeleteAll(List<Integer> ids) {
		// A null id list is a no-op. Each id is handled like one position in the worker-based
		// overload.
		if (ids!=null) {
			for (Integer id : ids) {
				CedolinoElemento.deleteAllForIdPos(id);
				Cedolino.deleteAllForIdPos(id);
			}
		}
	}
	
	// **************************************************************************
	
	public boolean isRetribMensile() {
		boolean b = false;
		this.getToTipofoglio();
		// A null sheet type counts as the monthly sheet, and so does id 1. Any other id returns
		// false.
		Short id = getIdtipofoglio();
		if (id == null) { // se il nullo lo devo considerare come valore di tipofoglio diventassi matto ;)
			b = true;
		} else {
			if (id.intValue() == 1) {
				b = true;
			}
		}
		return b;
	}

	// **********************************************************************************
	// Wrappers:
	// **********************************************************************************
	public boolean isEffettivo() {
		// These wrappers read the calculation type of the subordinate position, so they need one
		// to exist for this payslip's position.
		return this.getToPosizionesubordinato().getToTipocalcolo().isEffettivo();
	}

	public boolean isAOre() {
		return this.getToPosizionesubordinato().getToTipocalcolo().isAOre();
	}

	public boolean isAGiorni() {
		return this.getToPosizionesubordinato().getToTipocalcolo().isAGiorni();
	}

	public boolean isMensilizzato() {
		Tipocalcolo tipoCalco = getToPosizionesubordinato().getToTipocalcolo();
		return tipoCalco.isMensilizzato();
	}

	// **********************************************************************************
	public List<List<Object>> getScattiNoLavDom() {
		// Returns up to two rows, each a two-item list of [Contrattovoce, BigDecimal]: current
		// seniority increments first, then old expired increments. The list is empty when the
		// position has no increment record.
		List<List<Object>> list = new ArrayList<List<Object>>();
		Posizionesubordinato pos_sub = getToPosizionesubordinato();
		Posizionescatto posScatto = Posizionescatto.get(pos_sub);
		if (posScatto != null) {

			// cerco quanti scatti in totale deve avere
			BigDecimal importoScattiTot = posScatto.getValoretot();
			if (importoScattiTot != null) {
				Contrattovoce voce = Contrattovoce.get(Contrattovoce.ID_SCATTI_ANZIANITA);
				List<Object> array1 = new ArrayList<Object>();
				array1.add(voce);
				array1.add(importoScattiTot);
				list.add(array1);
			}

			// cerco i vecchi scatti scaduti
			if (posScatto.getValoretotprecliv() != null) {
				List<Object> array2 = new ArrayList<Object>();
				Contrattovoce voce = Contrattovoce.get(Contrattovoce.ID_VECCHI_SCATTI_ANZIANITA);
				BigDecimal value = posScatto.getValoretotprecliv();
				array2.add(voce);
				array2.add(value);
				list.add(array2);
			}

		}
		return list;
	}

	// **************************************************************************

	public boolean isElemento(int idElem) {
		boolean b = false;
		Posizionelavoratore posLav = getToPosizionelavoratore();
		// Limited to this payslip's position and sheet type. The loop stops at the first element
		// whose id equals idElem.
		List<CedolinoElemento> list = CedolinoElemento.get(posLav, idElem, getIdtipofoglio());
		if (list != null) {
			for (CedolinoElemento cedolinoElemento : list) {
				if (cedolinoElemento.getIdelemento() == idElem) {
					b = true;
					break;
				}
			}
		}
		return b;
	}

	// **********************************************************************************

	public static List<CedolinoElemento> _getCompetenzeSuNetto(Lavoratore lav, TimeInterval ti) {

		List<CedolinoElemento> elementi = new ArrayList<CedolinoElemento>();
		// Runs the per-month query for each month of the interval and merges the results into one
		// list, so positions spanning several months all contribute.
		List<MeseAnno> mesiAnni = MeseAnno.listFactory(ti);
		for (MeseAnno meseAnno : mesiAnni) {
			List<CedolinoElemento> list = _getCompetenzeSuNetto(lav, meseAnno.getMese(), meseAnno.getAnno());
			elementi = ListUtils.merge(elementi, list);
		}
		return elementi;
	}

	// **********************************************************************************

	public static List<CedolinoElemento> _getTrattenuteSuNetto(Lavoratore lav, TimeInterval ti) {
		List<CedolinoElemento> elementi = new ArrayList<CedolinoElemento>();
		List<MeseAnno> mesiAnni = MeseAnno.listFactory(ti);
		for (MeseAnno meseAnno : mesiAnni) {
			List<CedolinoElemento> list = _getTrattenuteSuNetto(lav, meseAnno.getMese(), meseAnno.getAnno());
			elementi = ListUtils.merge(elementi, list);
		}
		return elementi;
	}

	// **************************************************************************
	
	public static List<CedolinoElemento> _getCompetenzeSuNetto(Lavoratore lav, int mese, int anno) {
		List<CedolinoElemento> elementi = null;
		// All of the worker's positions for that month are combined into one IN list. A worker
		// with no positions gets null rather than an empty list.
		List<Integer> list = Posizionelavoratore.getIdList(lav, mese, anno);
		if (ListUtils.isNotEmpty(list)) {
			String idPosList = StringUtils.list2Csv(list);
			String query = "SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO, ELEMENTORETRIBUTIVO";
			query += " WHERE  ( (ELEMENTORETRIBUTIVO.NETTO = 1 AND (IDENTEPREVIDENZIALE = 0 OR IDENTEPREVIDENZIALE IS NULL)) OR ( (ELEMENTORETRIBUTIVO.IRPEF IS NULL OR ELEMENTORETRIBUTIVO.IRPEF = 0) AND (ELEMENTORETRIBUTIVO.IDENTEPREVIDENZIALE IS NULL OR ELEMENTORETRIBUTIVO.IDENTEPREVIDENZIALE = 0) ) ) ";
			query += " AND ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = " + 1;
			query += " AND CEDOLINO_ELEMENTO.IDELEMENTO = ELEMENTORETRIBUTIVO.IDELEMENTO";
			// This query has no sheet-type filter, so elements from every sheet of those positions
			// are included.
			query += " AND CEDOLINO_ELEMENTO.IDPOSIZIONE IN (" + idPosList + ")";
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = (List<CedolinoElemento>) CayennePoConnection.performQuery(rawSelect);
		}
		return elementi;
	}
	
	// **************************************************************************
	
	public static List<CedolinoElemento> _getTrattenuteSuNetto(Lavoratore lav, int mese, int anno) {
		List<CedolinoElemento> elementi = null;
		// Same position lookup as the competence query, with the net deduction filter.
		List<Integer> list = Posizionelavoratore.getIdList(lav, mese, anno);
		if (ListUtils.isNotEmpty(list)) {
			String idPosList = StringUtils.list2Csv(list);
			String query = "SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO, ELEMENTORETRIBUTIVO";
			query += " WHERE  ( ELEMENTORETRIBUTIVO.NETTO = 1) ";
			query += " AND ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = " + 2;
			query += " AND CEDOLINO_ELEMENTO.IDELEMENTO = ELEMENTORETRIBUTIVO.IDELEMENTO";
			query += " AND CEDOLINO_ELEMENTO.IDPOSIZIONE IN (" + idPosList + ")";
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = (List<CedolinoElemento>) CayennePoConnection.performQuery(rawSelect);
		}
		return elementi;
	}

	// **************************************************************************
	// **************************************************************************

	// ritorna il totale di arrotondamento per tutti i fogli diversi da quello
	// della retribuzione mensile
	public static BigDecimal fetchArrotondamentoAltriFogliPaga(Posizionelavoratore pos_lav) {
		// Starts from zero and adds the rounding of every non-monthly sheet. For example, sheets 1
		// (0.30), 2 (-0.20) and 3 (0.10) give -0.10.
		BigDecimal tot = Consts.BD_ZERO;
		List<Cedolino> list = getList(pos_lav);
		if (ListUtils.isNotEmpty(list)) {
			for (Cedolino dbEntity : list) {
				if (!dbEntity.isRetribMensile()) {
					BigDecimal arr = dbEntity.getArrotondamento();
					if (dbEntity.getIdtipofoglio().intValue() != 1) {
						tot = MathUtils.sumWithNull(tot, arr);
					}
				}
			}
		}
		return tot;
	}
	
	// **************************************************************************

	public String getNumerazioniAsText() {
		// Text for this payslip's page numberings is built by CedolinoNumerazione.
		return CedolinoNumerazione.getNumerazioniAsString(this);
	}
	
	// **************************************************************************

	public String getDateAnnullamentoAsText() {
		// Cancellation dates are also formatted by CedolinoNumerazione.
		return CedolinoNumerazione.getDateAnnullamentoAsText(this);
	}
	
	// **************************************************************************
	
	// restituisce true se il cedolino in questione utilizza la vecchia numerazione delle pagine, false altrimenti. 
	public boolean usaVecchiaNumerazione() {
		// Compares the first day of the reference month with the first day of a fixed cutoff
		// month. Months strictly before the cutoff return true; the cutoff month and later months
		// return false.
		Calendar cal1 = DateUtils.createCal(/*primo giorno mese*/1, getMeseriferimento(), getAnnoriferimento());
		Calendar cal2 = DateUtils.createCal(/*primo giorno mese*/1, /*mese riferimento*/2, /*anno riferimento*/2023);
		if (cal1.compareTo(cal2) < 0) {
			return true;
		}else {
			return false;
		}
	}


}
