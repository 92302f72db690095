/*
 * Stores one divisor set of a contract detail as a Cayenne data object and derives payroll
 * quantities from it. The set holds days per month, hours per month, days per week, hours per week
 * and the month count. Static helpers read rows with raw SQL templates keyed by
 * IDCONTRATTODETTAGLIO. Other helpers create, clone, copy or delete rows through
 * CayennePoConnection and commit at once. Instance methods turn the stored divisors into average
 * daily hours, holiday hours, a month divisor and short or long week flags, reading the payslip
 * and the worker's position to pick the case. Ids in the range 0 to START_ID are refused by
 * canDelete.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.assenze.CalcoloAssenza;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.main.Retribuzione;
import it.galrodor.paghe.logic.paghe.auto._Contrattocoefficiente;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.cayenne.DataObjectListUtils;
import it.galrodor.util.sql.cayenne.DbResult;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

public class Contrattocoefficiente extends _Contrattocoefficiente
implements IDataObject
{

	/**
	 * Used only to warn when the hours come from the divisor pair that does not match the
	 * position's calculation mode.
	 */
	static final Logger LOGGER = Logger.getLogger(Contrattocoefficiente.class.getName());

	private static final int START_ID = 20; // New ids start from this number.

	/**
	 * A days-per-month whole part up to 24 counts as a short week and above 24 as a long week; the
	 * weekly limit does the same with 5 days per week.
	 */
	private static final int LIMITE_SETTIMANA_LUNGA_GG_MESE = 24;
	private static final int LIMITE_SETTIMANA_LUNGA_GG_SETT = 5;

	@Override
	public String toString()
	{ 
		// With giornaliero 26 and orario 173 on id 21, this gives "21 - 26 gg/mese 173 ore/mese ",
		// with each number in BigDecimal's own text form.
		return  "" + getIdcoefficiente() + " - " + getDescrizione2(); 
	}

	public String getDescrizione2() 
	{ 
		// Each null divisor is skipped, so a row with no divisors and no description yields an
		// empty string; a present description is appended after a space, inside parentheses.
		String str = "";
		BigDecimal s1 = getOrario();	
		BigDecimal s2 = getGiornaliero();			
		BigDecimal s3 = getGiornisettimana();	
		BigDecimal s4 = getOresettimana();			
		if (s2 != null ) {
			str += s2 + " gg/mese ";
		}
		if (s1 != null) {
			str += s1 + " ore/mese ";
		}				
		if (s3 != null ) {
			str += s3 + " gg/sett ";
		}
		if (s4 != null ) {
			str += s4 + " hh/sett ";
		}
		String desc = getDescrizione();
		if (StringUtils.isNotEmpty(desc)) {
			str += " (" + desc + ")"; 
		}
		return str;
	}

	public static Contrattocoefficiente getOrCreate(Contrattodettaglio dettaglio) 
	{
		Contrattocoefficiente c = null;
		if (dettaglio != null) {
			// Reads the Cayenne relationship rather than getAll, so the explicit ORDER BY
			// IDCOEFFICIENTE does not apply. Any coefficients past the first are ignored, and a
			// null detail returns null without creating anything.
			List list = dettaglio.getCoefficienteArray();
			if (list != null && list.size() > 0) {
				c = (Contrattocoefficiente) list.get(0); // solo il primo
			} else {
				c = create(dettaglio);
			}
		}
		return c;
	}

	public static Contrattocoefficiente create(Contrattodettaglio dettaglio) 
	{
		Contrattocoefficiente c = null;

		// Creazione dell'oggetto
		c = CayennePoConnection.getDataContext().newObject(Contrattocoefficiente.class);	
		// The detail link is set before the id is drawn, because new ids are computed among the
		// rows of that same detail; rows are found by detail id and coefficient id together.
		c.setToContrattodettaglio(dettaglio);
		Integer id = getNewId(dettaglio);
		// Global.integerToShort narrows the Integer id to the Short type of the coefficient id
		// column.
		c.setIdcoefficiente(Global.integerToShort(id));
		// The new row is committed at once, so it is persisted even if the caller never fills in
		// its divisors.
		CayennePoConnection.myCommit(0);

		return c;
	}

	public static DbResults delete(Contrattocoefficiente c)
	{
		DbResults results = new DbResults();
		if (c != null) {
			// canDelete runs first; a read-only id or a position still using the coefficient
			// leaves the object and its links untouched.
			DbResults r1 = canDelete(c);
			results.add(r1);

			if (results.isOk()) {

				// Worker profiles are updated through Contrattodettaglio before the row goes away.
				Contrattodettaglio.aggiornaProfilolavOnDelete(c);

				List<Contrattorateo> ratei = c.getContrattorateoArray();
				List<Contrattoferie> ferie = c.getContrattoferieArray();
				List<Contrattofestivitaretrib> festivita = c.getContrattofestivitaretribArray();
				List<Contrattoscatto> scatti = c.getContrattoscattoArray();

				// Accruals, holidays, paid public holidays and seniority steps are detached by
				// nulling their link, not deleted, so they outlive the coefficient.
				if (DataObjectListUtils.isNotEmpty(ratei)) {
					for (Contrattorateo rateo : ratei) {
						rateo.setToContrattocoefficiente(null);
					}
				}

				if (DataObjectListUtils.isNotEmpty(ferie)) {
					for (Contrattoferie f : ferie) {
						f.setToContrattocoefficiente(null);
					}
				}

				if (DataObjectListUtils.isNotEmpty(festivita)) {
					for (Contrattofestivitaretrib cfr : festivita) {
						cfr.setToContrattocoefficiente(null);
					}
				}

				if (DataObjectListUtils.isNotEmpty(scatti)) {
					for (Contrattoscatto scatto : scatti) {
						scatto.setToContrattocoefficiente(null);
					}
				}

				if (results.isOk()) {
					// deleteObject only marks the object in the data context; the commit that
					// follows writes the delete, and its outcome joins the results.
					CayennePoConnection.getDataContext().deleteObject(c);
					results.add(CayennePoConnection.myCommit(0));
				}
			}
		}

		return results;
	}

	private static Integer getNewId(Contrattodettaglio dettaglio)
	{
		Integer id = null;

		int n = START_ID;
		// Asks SqlManager for an IdCoefficiente starting from START_ID, limited to rows whose
		// IdContrattoDettaglio matches this detail, in the paghe database file.
		id = SqlManager.getMaxIdFromTableStartAt(n, Config.getDbList().getDbPaghe().getFilename(), "Contrattocoefficiente", "IdCoefficiente", "IdContrattoDettaglio", dettaglio.getIdcontrattodettaglio() );

		return id;
	}

	private boolean isReadOnly()
	{
		// Coefficients whose coefficient id is between 0 and START_ID count as read-only, and canDelete
		// refuses them.
		boolean b = MathUtils.isInRange(MathUtils.short2Int(getIdcoefficiente()), 0, START_ID);
		return b;
	}

	public static DbResults canDelete(Contrattocoefficiente c)
	{
		DbResults results = new DbResults();

		if (c != null) {	
			// The position lookup runs only when the read-only check passed; a null coefficient
			// returns an empty result set.
			results.addReadOnly(c.isReadOnly());
			if (results.isOk()) {
				Short idcoeff = c.getIdcoefficiente();
				Integer iddettaglio = c.getIdcontrattodettaglio();

				// The detail id and coefficient id are placed straight into the SQL text.
				String query1 = "SELECT * FROM POSIZIONESUBORDINATO WHERE IDCONTRATTODETTAGLIO = " + iddettaglio + " AND IDCOEFFICIENTE = " + idcoeff;

				SQLTemplate rawSelect1 = new SQLTemplate(Posizionesubordinato.class, query1);
				List<Posizionesubordinato> list1 = CayennePoConnection.performQuery(rawSelect1);

				// Any position row that references this pair of detail id and coefficient id
				// blocks the delete. The failing result lists those workers' surnames after a line
				// break.
				boolean b1 = DataObjectListUtils.isNotEmpty(list1);

				// possibile migliorare il messaggio anche per mostrare bene il nome del coeff.
				DbResult r = null;
				String str = null;
				if (b1) {
					str = "il divisore " + idcoeff + " è utilizzato nella gestione delle seguenti posizioni:";
					str += Consts.NEW_LINE;
					str += Posizionesubordinato.getCognomiLavoratoriList(list1);

					r = new DbResult(false, str);
					results.add(r);
				}
			}
		}

		return results;
	}

	// restituisce il primo coefficiente trovato per questo tipo contratto
	public static Contrattocoefficiente getFirst(Contrattodettaglio dettaglio)
	{
		Contrattocoefficiente cc = null;
		List list = getAll(dettaglio);
		if (list != null && list.size() > 0) {
			cc = (Contrattocoefficiente) list.get(0);
		}
		return cc;
	}

	public static int countCoefficienti(Contrattodettaglio dettaglio)
	{
		List list = getAll(dettaglio);
		return ListUtils.getSize(list);	
	}

	public static List<Contrattocoefficiente> getAll(Contrattodettaglio dettaglio)
	{
		List<Contrattocoefficiente> list = null;

		if (dettaglio != null) {
			// A null detail yields null instead of a query. Because rows come ordered by
			// IDCOEFFICIENTE, getFirst returns the lowest id, and countCoefficienti counts every
			// row of the detail.
			String queryString = "SELECT * FROM CONTRATTOCOEFFICIENTE WHERE IDCONTRATTODETTAGLIO = " + dettaglio.getIdcontrattodettaglio() + " ORDER BY IDCOEFFICIENTE";
			SQLTemplate rawSelect = new SQLTemplate(Contrattocoefficiente.class, queryString);
			list = CayennePoConnection.performQuery(rawSelect);
		}

		return list;
	}

	public Integer calcNumMensilita1000a()
	{
		// Adds the extra months to the base month count and scales the sum by Consts.BD_MILLE so a
		// fractional month fits an Integer. With mensilitaaggidum 4, 13 months plus 1 gives 14
		// before scaling. For any mensilitaaggidum other than 4, 2 or 1, the extra amount is
		// ignored.
		Integer mensilita1000 = null;
		try {			
			Short num_mensilita = getMensilita();
			// A null month count fails on unboxing; like a zero divisor below, it lands in the
			// catch.
			BigDecimal mensilita_tot = new BigDecimal(num_mensilita);
			BigDecimal mensilita_aggiuntiva = getMensilitaaggiuntiva();
			if (mensilita_aggiuntiva != null) {
				Short s = getMensilitaaggidum();
				int idum = MathUtils.short2Int(s);
				// 4: un mese intero, 2: per giorni effettivi, 1: per ore effettive
				if (idum == 4) {
					mensilita_tot = mensilita_tot.add(mensilita_aggiuntiva);
				} else if (idum == 2) {
					BigDecimal div_gg = getGiornaliero();
					// With mensilitaaggidum 2, the extra amount is in days and becomes months
					// through the daily divisor: 26 extra days over a divisor of 26 adds 1 month.
					// The division uses the default MathContext; a null divisor throws
					// NullPointerException, which falls into the catch, so the method returns null.
					BigDecimal delta = mensilita_aggiuntiva.divide(div_gg, MathUtils.defaultContext);
					mensilita_tot = mensilita_tot.add(delta);
				} else if (idum == 1) {
					BigDecimal div_hh = getOrario();
					// With mensilitaaggidum 1, the extra amount is in hours and is divided by the
					// monthly hours divisor, with the same rounding and null rules as the
					// day case.
					BigDecimal delta = mensilita_aggiuntiva.divide(div_hh, MathUtils.defaultContext);
					mensilita_tot = mensilita_tot.add(delta);
				}				
			}
			BigDecimal bd1000 = mensilita_tot.multiply(Consts.BD_MILLE);
			if (bd1000 != null) {
				mensilita1000 = MathUtils.toInteger(bd1000);
			}
		} catch (Exception e) {
			// Any failure is only printed, and the method then returns null.
			e.printStackTrace();
		}
		return mensilita1000;
	}

	public static Contrattocoefficiente get(Contrattodettaglio dettaglio, Tipolavoratore2 tipolav2)
	{
		Contrattocoefficiente coeff = null;
		Short idtipolavoratore2 = tipolav2.getIdtipolavoratore2();
		List list = getAll(dettaglio);
		// The loop does not stop at a match, so when several rows share the worker type, the last
		// one in IDCOEFFICIENTE order wins; no match gives null.
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			Contrattocoefficiente coeff2 = (Contrattocoefficiente) iter.next();
			if (coeff2.getIdtipolavoratore2().equals(idtipolavoratore2)) {
				coeff = coeff2;
			}
		}
		return coeff;
	}

	public static Contrattocoefficiente get(Contrattodettaglio dettaglio, Short idcoeff)
	{
		Contrattocoefficiente coeff = null;
		// A null detail or id returns null without querying.
		if (dettaglio != null && idcoeff != null) {			
			Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
			coeff = get(iddettaglio, idcoeff);	
		}
		return coeff;
	}    

	public static Contrattocoefficiente get(Integer iddettaglio, Short idcoeff)
	{
		Contrattocoefficiente coeff = null;
		String query = "SELECT * FROM CONTRATTOCOEFFICIENTE WHERE IDCONTRATTODETTAGLIO = " + iddettaglio + " AND IDCOEFFICIENTE = " + idcoeff;
		SQLTemplate rawSelect = new SQLTemplate(Contrattocoefficiente.class, query);
		List<Contrattocoefficiente> list = CayennePoConnection.performQuery(rawSelect);

		// The detail id and coefficient id together pick the row, so at most the first result is
		// taken.
		coeff = ListUtils.getFirst(list);

		return coeff;
	}

	public BigDecimal getDivisoreMensilita()
	{
		// Turns the stored mensilita1000 back into a month count by dividing by MILLE; a null
		// stored value yields zero.
		BigDecimal bd = Consts.BD_ZERO;
		Integer m = getMensilita1000();
		if (m != null) {
			bd = new BigDecimal(m);
		}
		// This divide has no MathContext, so it succeeds only when the quotient is exact.
		bd = bd.divide(it.galrodor.swing.Consts.MILLE);
		return bd;
	}

	public BigDecimal __getDivisoreMensilita(Posizionesubordinato pos_sub, boolean riproporz_al_pt)
	{
		BigDecimal bd = Consts.BD_ZERO;
		Integer m = getMensilita1000();
		if (m != null) {
			bd = new BigDecimal(m);
		}
		if (riproporz_al_pt) {
			// Part-time proportioning is applied to the scaled value before the division, which
			// here uses the default MathContext.
			bd = Cedolino._applicaPtContrattuale(pos_sub, bd); 
		}
		bd = bd.divide(it.galrodor.swing.Consts.MILLE, MathUtils.defaultContext);
		return bd;
	}

	// Calcolo le ore teoriche in un giorno di festivita'
	public BigDecimal getOreGiornoTeroichePerFestivita(Cedolino cedolino, int option)
	{
		// Payslips under cassa edile take the full-time daily average whatever the option.
		// Otherwise the option decides, and an unknown option or a missing divisor throws
		// RuntimeException.
		BigDecimal hh_gg = null;

		// The subordinate is only consulted when monthly hours are missing, to allow the domestic
		// worker case.
		Subordinato sub = cedolino.getLavoratore().getToSubordinato();

		if (cedolino.isGestioneCassaEdile()) {
			// caso edilizia
			hh_gg = getOreGiornoTeroichePerRetribuzioneFt(cedolino.getPosizioneSub());
		} else if (option == 3) {
			// caso impiegati e pulizia (OPZIONE 3)
			BigDecimal hh_mese = getOrario();
			if (hh_mese != null) {
				// c'e' il caso pulizia dove vanno con le ore giornaliere
				if (cedolino.isServiziDiPulizia()) {
					// Cleaning services spread monthly hours over monthly days, e.g. 173 / 26 is
					// about 6.65 hours.
					BigDecimal gg_mese = getGiornaliero();
					hh_gg = hh_mese.divide(gg_mese, MathUtils.defaultContext);
				} else {
					// Fixed-term employees divide monthly hours by the employee fraction, while
					// other workers divide weekly hours by the operaio fraction; both fractions
					// come from Contrattofestivitaretrib.
					if (cedolino.getPosizioneSub().isImpiegatoInManieraFissa()) {
						hh_gg = hh_mese.divide(Contrattofestivitaretrib.FRAZIONE_FESTIVITA_DOMENICA_IMPIEGATO, MathUtils.defaultContext);
					} else if (cedolino.isGestioneCassaEdile()) {						
						hh_gg = hh_mese.divide(Contrattofestivitaretrib.FRAZIONE_FESTIVITA_DOMENICA_EDILIZIA, MathUtils.defaultContext);	
					} else {
						// caso operai
						BigDecimal hh_sett = getOresettimana();
						if (hh_sett != null) {
							hh_gg = hh_sett.divide(Contrattofestivitaretrib.FRAZIONE_FESTIVITA_DOMENICA_OPERAIO, MathUtils.defaultContext);
						} else {
							throw new RuntimeException("Situazione imprevista nel metodo Contrattocoefficiente.getOreGiornoTeroichePerFestivita(), hh_sett = " + hh_sett);
						}
					}
				}
			} else {
				// campo nullo sul database
				if (sub.isLavDomestico()) {
					// scenario lavoratore domestico: ore settimanali / giorni settimanali
					BigDecimal gg_sett = getGiornisettimana();
					// Domestic workers without monthly hours use weekly hours over weekly days,
					// e.g. 40 / 5 = 8 hours.
					if (gg_sett != null) {
						BigDecimal hh_sett = getOresettimana();	
						if (hh_sett != null) {		
							hh_gg = hh_sett.divide(gg_sett, MathUtils.defaultContext);
						} else {
							throw new RuntimeException("Situazione imprevista nel metodo Contrattocoefficiente.getOreGiornoTeroichePerFestivita(), hh_sett = " + hh_sett);	
						}
					} else {
						throw new RuntimeException("Situazione imprevista nel metodo Contrattocoefficiente.getOreGiornoTeroichePerFestivita(), gg_sett = " + gg_sett);
					}					
				} else {
					throw new RuntimeException("Situazione imprevista nel metodo Contrattocoefficiente.getOreGiornoTeroichePerFestivita(), hh_mese = " + hh_mese);
				}
			}
		} else if (option == 2) {
			// opzione 2
			Contrattodettaglio.OpzioneSabato opt_fest_sab = cedolino.getContrattodettaglio().getOpzioneSabato();
			if (opt_fest_sab == Contrattodettaglio.OpzioneSabato.RETRIB_8H) {				
				// festivita' sabato 8 ore
				hh_gg = new BigDecimal("8");    
			} else if (opt_fest_sab == Contrattodettaglio.OpzioneSabato.RETRIB_667H) { 
				// 40/6 ore
				hh_gg = new BigDecimal("40").divide(new BigDecimal("6"), MathUtils.defaultContext); 		
			} else {
				hh_gg = getOreGiornoTeroichePerRetribuzioneFt(cedolino.getPosizioneSub());
			}
		} else if (option == 1) {  
			// opzione 1
			hh_gg = getOreGiornoTeroichePerRetribuzioneFt(cedolino.getPosizioneSub());
		} else {
			throw new RuntimeException("Situazione imprevista nel metodo Contrattocoefficiente.getOreGiornoTeroichePerFestivita()");
		}
		return hh_gg;
	}

	public static DbResults deleteList(List<Contrattocoefficiente> list)
	{
		DbResults results = new DbResults();

		// Each element goes through delete with its own checks and commit, so a refused one does
		// not stop the rest; a null list gives empty results.
		if (list != null) {
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				Contrattocoefficiente coeff = (Contrattocoefficiente) iter.next();
				DbResults r = delete(coeff);
				results.add(r);
			}
		}

		return results;
	}

	public Contrattocoefficiente copy(Contrattodettaglio dettaglio_new)
	{           
		Contrattocoefficiente new_elem = null;		
		if (dettaglio_new != null) {			
			int records = 0;
			Contrattodettaglio dettaglio_old = getToContrattodettaglio();
			Integer idcontrattodettaglio_new = dettaglio_new.getIdcontrattodettaglio();									
			try {
				// The deep copy is re-pointed to the new detail by setting the id column, not the
				// relationship as create does. Exceptions are only printed, so a failed copy
				// returns null.
				new_elem = (Contrattocoefficiente) DataObjectListUtils.deepCopy(this);
				new_elem.setIdcontrattodettaglio(idcontrattodettaglio_new);
				CayennePoConnection.myCommit(0);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return new_elem;
	}

	public boolean isSettimanaCortaPerGiorniMese()
	{
		boolean b = false;
		int coegg_gg_as_int = getGiornalieroAsInt();
		// Truncation decides borderline values: 24.9 days becomes 24 and counts as short, 25
		// counts as long. Each short and long pair is complementary for the same stored value.
		if (coegg_gg_as_int <= LIMITE_SETTIMANA_LUNGA_GG_MESE) {
			b = true;
		}
		return b;
	}

	public boolean isSettimanaLungaPerGiorniMese()
	{
		boolean b = false;
		int coegg_gg_as_int = getGiornalieroAsInt();
		if (coegg_gg_as_int > LIMITE_SETTIMANA_LUNGA_GG_MESE) {
			b = true;
		}
		return b;
	}

	public boolean isSettimanaCortaPerGiorniSett()
	{
		boolean b = false;
		int coegg_gg_as_int = getGgSettAsInt();
		if (coegg_gg_as_int <= LIMITE_SETTIMANA_LUNGA_GG_SETT) {
			b = true;
		}
		return b;
	}

	public boolean isSettimanaLungaPerGiorniSett()
	{
		boolean b = false;
		int coegg_gg_as_int = getGgSettAsInt();
		if (coegg_gg_as_int > LIMITE_SETTIMANA_LUNGA_GG_SETT) {
			b = true;
		}
		return b;
	}

	private int getGiornalieroAsInt() 
	{
		// MathUtils.truncToInt drops the fractional part instead of rounding.
		return MathUtils.truncToInt(getGiornaliero());
	}

	private int getGgSettAsInt() 
	{
		return MathUtils.truncToInt(getGiornisettimana());
	}

	public static Contrattocoefficiente clone(Contrattodettaglio dettaglio_new, Contrattocoefficiente element)
	{
		// create already commits a new row with a fresh id under the new detail. The fields below
		// are copied from element, but its id and detail are not, and the second commit stores
		// them.
		Contrattocoefficiente coeff = Contrattocoefficiente.create(dettaglio_new);

		String descrizione = element.getDescrizione();

		BigDecimal giornaliero = element.getGiornaliero();
		BigDecimal orario = element.getOrario();
		BigDecimal giornisettimana = element.getGiornisettimana();
		BigDecimal oresettimana = element.getOresettimana();

		Short solodonnaeminore = element.getSolodonnaeminore();
		Short idtipolavoratore2 = element.getIdtipolavoratore2();
		Short mensilita = element.getMensilita();

		Short mensilitaaggidum = element.getMensilitaaggidum(); 
		BigDecimal mensilitaaggiuntiva = element.getMensilitaaggiuntiva(); 
		Integer mensilita1000 = element.getMensilita1000();

		String note = element.getNote();

		coeff.setDescrizione(descrizione);

		coeff.setGiornaliero(giornaliero);
		coeff.setOrario(orario);
		coeff.setGiornisettimana(giornisettimana);
		coeff.setOresettimana(oresettimana);

		coeff.setSolodonnaeminore(solodonnaeminore);
		coeff.setSolodonnaeminore(solodonnaeminore);
		coeff.setIdtipolavoratore2(idtipolavoratore2);
		coeff.setMensilita(mensilita);

		coeff.setMensilitaaggidum(mensilitaaggidum);
		coeff.setMensilitaaggiuntiva(mensilitaaggiuntiva);
		coeff.setMensilita1000(mensilita1000);

		coeff.setNote(note);				

		CayennePoConnection.myCommit(0);

		return coeff;
	}

	// nessun test al momento
	public static boolean isValid(Profilolavoratore profilo_lav)
	{
		boolean b = false;
		// True only when the profile exists and links a coefficient; a null profile gives false.
		if (profilo_lav != null) {
			Contrattocoefficiente _coeff =  profilo_lav.getToContrattocoefficiente();
			if (_coeff != null) {
				b = true; // eventuali altri test..
			}
		}

		return b;
	}

	public BigDecimal getOreGiornoTeroichePerRetribuzionePt(Posizionesubordinato posSub) 
	{
		// Both part-time entry points pass true and the full-time one passes false; all three
		// share the same lookup order.
		return getOreMedieGgDaContratto(posSub, true);
	}

	public BigDecimal getOreGiornoTeroichePerRetribuzioneFt(Posizionesubordinato posSub)
	{
		return getOreMedieGgDaContratto(posSub, false);		
	}

	public BigDecimal getOreMedieGgDaContrattoPt(Posizionesubordinato posSub)
	{ 
		return getOreMedieGgDaContratto(posSub, true);
	}

	private BigDecimal getOreMedieGgDaContratto(Posizionesubordinato posSub, boolean riproprozionaAlPt)
	{		
		BigDecimal hh = null;

		BigDecimal hh_sett = getOresettimana();
		BigDecimal gg_sett = getGiornisettimana();
		BigDecimal hh_mese = getOrario();
		BigDecimal gg_mese = getGiornaliero();

		// A monthly position prefers the monthly pair, e.g. 173 / 26 is about 6.654. It then falls
		// back to the weekly pair with a warning, and finally, for domestic workers, to
		// Lavdomestico constants chosen by whether the worker lives in.
		boolean isMensilizzato = posSub.isMensilizzato();
		if (isMensilizzato) {
			Lavoratore lav = posSub.getToLavoratore();
			if (hh_mese != null && gg_mese != null) {
				hh = hh_mese.divide(gg_mese, MathUtils.defaultContext); 
			} else if (hh_sett != null && gg_sett != null) {
				// Tentativo di rimediare ad un errore di inserimento
				String message = "Valore delle ore mensilizzato a fronte di calcolo effettivo.";
				LOGGER.log(Level.WARNING, message);
				hh = hh_sett.divide(gg_sett, MathUtils.defaultContext);
			} else if (lav.isLavDomestico()) {
				Lavdomestico lavDom = Lavdomestico.get(lav);
				gg_mese = Lavdomestico.GG_MESE_LAVDOM;
				if (lavDom.isConvivente()) {
					hh_mese = Lavdomestico.ORARIO_CONVIVENTE;
				} else {
					hh_mese = Lavdomestico.ORARIO_NON_CONVIVENTE;
				}
				hh = hh_mese.divide(gg_mese, MathUtils.defaultContext);
			}
		} else if (hh_sett != null && gg_sett != null) {
			hh = hh_sett.divide(gg_sett, MathUtils.defaultContext);
		} else if (hh_mese != null && gg_mese != null) {
			// Tentativo di rimediare ad un errore di inserimento
			String message = "Valore delle ore mensilizzato a fronte di calcolo effettivo.";
			LOGGER.log(Level.WARNING, message);
			hh = hh_mese.divide(gg_mese, MathUtils.defaultContext);
		}

		// Reached when no complete pair exists and the domestic fallback did not apply; no partial
		// value is returned.
		if (hh == null) {
			throw new RuntimeException("Situazione imprevista");
		}

		if (riproprozionaAlPt) {
			// Part-time proportioning, when asked for, is applied to the finished average.
			hh = CalcoloAssenza.riproporzionaAlParttime(posSub, hh);
		}

		return hh;		
	}

	// Per il tipo calcolo 3 il divisore giornaliero puo' essere ricalcolato dalla retribuzione
	public BigDecimal getGiornalieroFixed(Cedolino cedolino, Datoretributivo datoPerrGiornoDiFesta)
	{
		BigDecimal coeff_gg = null;		
		int id_tipo_calcolo = cedolino.getPosizioneSub().getIdtipocalcolo().shortValue();									
		// Starts from this row's giornaliero. Only for calculation type 3 can it be replaced by
		// the retribution's recomputed divisor. That needs the payslip's coefficient (from
		// cedolino.getCoefficienti(), not necessarily this object) to have monthly hours, and the
		// retribution for the given item to ask for divisor correction.
		coeff_gg = getGiornaliero();
		if (id_tipo_calcolo == 3) {
			Contrattocoefficiente coeff =  cedolino.getCoefficienti();
			BigDecimal coeff_hh = coeff.getOrario();	
			Retribuzione retrib = cedolino.getRetribuzione(datoPerrGiornoDiFesta);			
			if (coeff_hh != null) {
				if (retrib.isCorreggiDivisori()) {
					coeff_gg = retrib.ricalcolaDivisoreGg();						
				}
			}									
		}
		return coeff_gg;
	}
}
