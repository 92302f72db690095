package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.ianag.IPersonafisica;
import it.galrodor.paghe.logic.anagrafica.auto._Personafisica;
import it.galrodor.paghe.logic.comparator.PfSortByBirthDate;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.Posizionefamiliare;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.business.CodiceFiscale;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.SqlUtils;
import it.galrodor.util.sql.cayenne.DataObjectListUtils;
import it.galrodor.util.sql.cayenne.DbResult;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

@SuppressWarnings("serial")
public class Personafisica extends _Personafisica implements IDoDeletable, IPersonafisica {

	private static final Logger LOGGER = Logger.getLogger(Personafisica.class.getName());

	private static final String CF_DUMMY_PREFIX = "0000000000"; // 10 caratteri

	@Override
	public void setCf(String cf) {
		// The codice fiscale is always stored upper-case, so lookups by cf depend on the same
		// case.
		if (cf != null) {
			cf = cf.toUpperCase();
		}
		super.setCf(cf);
	}

	@Override
	public String getCognome() {
		return super.getCognome();
	}

	@Override
	public String getNome() {
		return super.getNome();
	}

	public static Personafisica get(Integer pk) {
		Personafisica pf = null;
		if (pk != null) {
			// Returns null for a null key.
			pf = (Personafisica) Cayenne.objectForPK(CayennePoConnection.getDataContext(), "Personafisica", pk);
		}
		return pf;
	}

	/**
	 * NON USA LA CACHE - Restituisce una persona tramite il suo IDANAGRAFICA
	 * (uguale a IDPERSONAFISICA?) non necessariamente univoco per una persona,
	 * usare con prudenza
	 */
	public static Personafisica getNoCache2(Integer idanagrafica) {
		Personafisica persona = null;
		String query = "SELECT * FROM PERSONAFISICA WHERE IDANAGRAFICA = " + idanagrafica;
		SQLTemplate rawSelect = new SQLTemplate(Personafisica.class, query);
		List<Personafisica> persone = CayennePoConnection.performQuery(rawSelect);
		// Only the first match is returned when several rows share the idanagrafica.
		if (persone != null && persone.size() > 0) {
			persona = persone.get(0);
		}
		return persona;
	}

	public static Personafisica get(String cf) {
		Personafisica persona = null;
		if (cf != null) {
			String query = "SELECT * FROM PERSONAFISICA WHERE CF = #bind($cf)";
			SQLTemplate rawSelect = new SQLTemplate(Personafisica.class, query);
			rawSelect.setParameters(Collections.singletonMap("cf", cf.toUpperCase()));
			List<Personafisica> persone = CayennePoConnection.performQuery(rawSelect);
			if (persone != null && persone.size() > 0) {
				persona = persone.get(0);
			}
		}
		return persona;
	}

	/**
	 * Unlike get(Integer), this returns a new unsaved Personafisica when no row matches, never
	 * null.
	 */
	public static Personafisica get(int id) {
		Personafisica persona = new Personafisica();
		String query = "SELECT * FROM PERSONAFISICA WHERE IDANAGRAFICA = " + id;
		SQLTemplate rawSelect = new SQLTemplate(Personafisica.class, query);
		List<Personafisica> persone = CayennePoConnection.performQuery(rawSelect);
		if (persone != null && persone.size() > 0) {
			persona = persone.get(0);
		}
		return persona;
	}

	/**
	 * controlla l' esistenza di una persona sulla base del codice fiscale
	 */
	public static boolean exist(String cf) {
		boolean result = false;
		String query = "SELECT * FROM PERSONAFISICA WHERE cf = #bind($cf)";
		SQLTemplate rawSelect = new SQLTemplate(Personafisica.class, query);
		rawSelect.setParameters(Collections.singletonMap("cf", cf != null ? cf.toUpperCase() : cf));
		List<Personafisica> persone = CayennePoConnection.performQuery(rawSelect);
		if (persone != null && persone.size() > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * NON LA USO PERCHE' USA LA DATA ODIERNA; primo argomento: data di nascita
	 */
	private int calculateAgeFromDateOfBirth(Date birth_date) {
		int result = 0;
		if (birth_date != null) {
			Calendar birthCal = new GregorianCalendar();
			birthCal.setTime(birth_date);
			Calendar now = new GregorianCalendar();
			result = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
			birthCal.set(Calendar.YEAR, now.get(Calendar.YEAR));
			if (birthCal.after(now) || birthCal.equals(now)) {
				result--;
			}
		}
		return result;
	}

	/**
	 * primo argomento: data di nascita; secondo argomento: data alla quale
	 * riferirsi
	 */
	private int calculateAgeFromDateOfBirthTo(Date birth_date, Date date_to) {
		int result = 0;
		if (birth_date != null && date_to != null) {
			Calendar birthCal = new GregorianCalendar();
			birthCal.setTime(birth_date);
			Calendar cal_to = DateUtils.date2Calendar(date_to);
			result = calculateAgeFromDateOfBirthTo(birthCal, cal_to);
		}
		return result;
	}

	/**
	 * Returns 0 when birthCal is null. cal_to must not be null, because its year is read without a
	 * check.
	 */
	private int calculateAgeFromDateOfBirthTo(Calendar birthCal, Calendar cal_to) {
		int result = 0;
		if (birthCal != null) {
			// Age is the difference in years, minus one if the birthday falls after cal_to
			// in the target year. Example: born 1990-05-10, cal_to 2020-05-09 gives 30, then 29
			// because the birthday is later. On 2020-05-10 itself it is 30, because the equal
			// case does not decrement.
			result = cal_to.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
			// This mutates the caller's birthCal. Callers pass a fresh calendar built from the
			// birth date, so nothing shared is changed.
			birthCal.set(Calendar.YEAR, cal_to.get(Calendar.YEAR));
			if (birthCal.after(cal_to)) {
				result--;
			}
		}
		return result;
	}

	/**
	 * calcola se una persona è maggiorenne ad una certa data
	 *
	 * @param d
	 *            data alla quale valutare il parametro
	 * @return vero se maggiorenne
	 */
	public boolean isMaggiorenne(Date d) {
		boolean b = false;
		if (getEta(d) >= 18) {
			b = true;
		}
		return b;
	}

	/**
	 * calcola se una persona è minorenne alla data di inizio di un intervallo
	 *
	 * @param ti
	 *            time intervall dal quale dedurre la data da valutare
	 * @return vero se minorenne
	 */
	public boolean isMinorenne(TimeInterval ti) {
		boolean b = false;
		Date d = getStrategy(ti);
		b = isMinorenne(d);
		return b;
	}

	public static Date getStrategy(TimeInterval ti) {
		Date d = null;
		if (ti != null) {
			d = ti.getDateStart();
		}
		return d;
	}

	/**
	 * calcola se una persona è minorenne ad una certa data
	 *
	 * @param d
	 *            data alla quale valutare il parametro
	 * @return vero se minorenne
	 */
	public boolean isMinorenne(Date d) {
		boolean b = false;
		if (getEta(d) < 18) {
			b = true;
		}
		return b;
	}

	public boolean isImpresa() {
		return isDatoreDiLavoro();
	}

	public String getIdanagraficaAsString() {
		return getIdanagrafica().toString();
	}

	public static DbResults delete(Personafisica pf) {
		DbResults results = new DbResults();
		if (pf != null) {
			try {
				DbResults r1 = canDelete(pf);
				results.add(r1);
				// Deletion only proceeds if canDelete reported no blocking condition. Otherwise
				// the collected errors are shown and nothing is removed.
				if (results.isOk()) {
					Anagrafica anag = pf.getToAnagrafica();
					Posizionebancaria conto = pf.getToPosizionebancaria();
					Posizionebancaria.delete(conto);
					Indirizzo ind1 = pf.getToIndirizzodomicilio();
					Indirizzo ind2 = pf.getToIndirizzoresidenza();
					// 1° eliminare la rel. per rompere logicamente il legame
					pf.setToIndirizzodomicilio(null);
					pf.setToIndirizzoresidenza(null);
					// 2° poi eliminare gli indirizzi
					DbResults r2 = Indirizzo.delete(ind1);
					DbResults r3 = Indirizzo.delete(ind2);
					// TODO eliminare qui tutto il resto dell indirizzo, non solo i due campi!
					results.add(r2);
					results.add(r3);
					Contatto contatto = pf.getToContatto();
					pf.setToContatto(null);
					// TODO eliminare qui tutto il resto dei contatti, non solo il campo!
					Contatto.delete(contatto);
					Impresa impresa = pf.getImpresa();
					List soci = pf.getSocioArray();
					DbResults rParentela = Parentela.deleteAllForPf(pf);
					results.add(rParentela);
					DbResults rImpresa = Impresa.delete(impresa, false);
					results.add(rImpresa);
					DbResults rPg = Personagiuridica.deleteLegaleRapp(pf);
					results.add(rPg);
					Socio.delete(soci);
					Extrace.delete(pf);
					// ora elimino le dipendenze
					if (results.isOk()) {
						List<Subordinato> subordinati = Subordinato.getSubordinati(anag);
						List<Parasubordinato> parasub = Parasubordinato.getParasubordinati(anag);
						List<Lavoratore> lavoratori = Lavoratore.getLavoratori(pf);
						boolean b1 = DataObjectListUtils.isNotEmpty(subordinati);
						boolean b2 = DataObjectListUtils.isNotEmpty(parasub);
						boolean b3 = DataObjectListUtils.isNotEmpty(lavoratori);
						// ELIMINO I RELAT. DI SUBORD E PARA
						if (b1) {
							DbResults r = Subordinato.delete(subordinati);
							results.add(r);
						}
						if (b2) {
							DbResults r = Parasubordinato.delete(parasub);
							results.add(r);
						}
						// Subordinato and Parasubordinato rows are committed before their
						// Lavoratore rows are removed, so the dependent records disappear first.
						results.add(CayennePoConnection.myCommit(0));
						// ORA TOLGO I LAVORATORI
						if (b3) {
							DbResults r = Lavoratore.delete(lavoratori);
							results.add(r);
						}
						// ora elimino il firmatario se la pf non è più legale rapp.
						if (results.isOk()) {
							Firmatario firmatario = Firmatario.get(pf.getIdanagrafica());
							if (firmatario != null) {
								Personagiuridica pg = Personagiuridica.get(firmatario);
								// The firmatario is removed only when no persona giuridica still
								// refers to it.
								if (pg == null) { // non ho corrispondenze tra la persona e la pg
									// quindi elimino il firmatario
									CayennePoConnection.getDataContext().deleteObject(firmatario);
								}
							}
							// poi elimino la persona
							CayennePoConnection.getDataContext().deleteObject(pf);
							// The person is committed before the anagrafica is deleted, which is
							// the last step.
							results.add(CayennePoConnection.myCommit(0));
						}
						// infine elimino l anagrafica
						if (results.isOk()) {
							DbResults rAnag = Anagrafica.delete(anag);
							results.add(rAnag);
							results.add(CayennePoConnection.myCommit(0));
						}
					}
				} else {
					results.showError();
				}
			} catch (Exception e) {
				e.printStackTrace();
				results.add(new DbResult(false, e.toString()));
			}
		}
		return results;
	}

	private boolean isAttualmenteImpiegato() {
		boolean result = false;
		String idanagrafica = getIdanagraficaAsString();
		String query = "SELECT * FROM LAVORATORE WHERE LAVORATORE.IDANAGRAFICA = " + idanagrafica + " AND LAVORATORE.CESSAZIONEDATA IS NULL";
		SQLTemplate rawSelect = new SQLTemplate(Lavoratore.class, query);
		List<Personafisica> persone = CayennePoConnection.performQuery(rawSelect);
		if (persone != null && persone.size() > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Returns the cognome, the nome, or both separated by a space, and null when both are missing.
	 */
	public String getCognomeNome() {
		String result = null;
		if (getCognome() != null) {
			result = getCognome();
		}
		if (getNome() != null && getCognome() != null) {
			result += " " + getNome();
		} else if (getNome() != null) {
			result = getNome();
		}
		return StringUtils.trim(result);
	}

	public String toString() {
		String result = getCognomeNome();
		String cf = getCf();
		// The name is shown with the code only if it is longer than 3 characters. Otherwise just
		// the code is returned, which may be null.
		if (StringUtils.isNotEmpty(result) && result.length() > 3) {
			result += " (" + cf + ")";
		} else {
			result = cf;
		}

		return result;
	}

	/**
	 * crea la persona; se auto è vero deduce sesso, data e luogo di nascita
	 * dal codice fiscale
	 */
	public static Personafisica create(String cf, boolean auto) {
		// The anagrafica is committed before the person exists, so it persists even if the person
		// object is never committed. The person itself is only registered in the context here, and
		// callers such as insert commit it.
		Anagrafica anag = Anagrafica.create(1, false);
		CayennePoConnection.myCommit(0);
		Personafisica persona = CayennePoConnection.getDataContext().newObject(Personafisica.class);
		persona.setCf(cf);
		persona.setToAnagrafica(anag);
		if (auto) {
			// The last ten characters of the code carry the birth data. Positions 0-1 are the
			// year, 2 is the month letter, 3-4 are the day (plus 40 for females), and 5-8 are the
			// cadastral code. For a 16-character code this is the same as positions 6-15. Shorter
			// or non-numeric input throws from substring or Integer.valueOf.
			String cf10 = StringUtils.right(cf, 10);
			String cfAnnoStr = StringUtils.left(cf10, 2);
			int cfAnno = Integer.valueOf(cfAnnoStr);
			Calendar today = DateUtils.getTodayCal();
			int annoCorrente = today.get(Calendar.YEAR);
			int annoCorrenteB = Integer.valueOf(String.valueOf(annoCorrente).substring(2, 4));
			int annoCorrenteA = Integer.valueOf(String.valueOf(annoCorrente).substring(0, 2));

			int anno = 0;
			// The two-digit year is placed in the current century, or in the previous one if it
			// would lie in the future. Example: in 2024, "30" gives 1930 and "05" gives 2005.
			if (cfAnno > annoCorrenteB) {
				anno = Integer.valueOf(String.valueOf(annoCorrenteA - 1) + cfAnnoStr);
			} else {
				anno = Integer.valueOf(String.valueOf(annoCorrenteA) + cfAnnoStr);
			}
			String cfMese = cf10.substring(2, 3);
			// If the month letter is not in MONTHS_MAP, the unboxing of null throws a
			// NullPointerException.
			int mese = CodiceFiscale.MONTHS_MAP.get(cfMese);
			String giornoStr = cf10.substring(3, 5);
			int giorno = Integer.valueOf(giornoStr);
			Sesso s = null;
			// A day value above 40 marks a female, and 40 is subtracted. Example: "52" gives a
			// female born on the 12th.
			if (giorno > 40) {
				s = Sesso.get(Sesso.FEMMINA);
				giorno = giorno - 40;
			} else {
				s = Sesso.get(Sesso.MASCHIO);
			}
			Calendar calNascita = DateUtils.createCal(giorno, mese, anno);
			String codcatastale = cf10.substring(5, 9);
			String z = StringUtils.left(codcatastale, 1);
			Comune comuneNascita = null;
			Statoestero statoNascita;
			Statoestero cittadinanzaEuristica;
			// A cadastral code starting with Z stands for a foreign state, and it is used for both
			// birth state and citizenship. Otherwise the code is looked up as a comune, and state
			// and citizenship are set to Statoestero 0.
			if (z.equals("Z")) {
				statoNascita = Statoestero.getForZallavoCod(codcatastale);
				cittadinanzaEuristica = Statoestero.getForZallavoCod(codcatastale);
			} else {
				comuneNascita = Comune.getFromCodCatastale(codcatastale);
				statoNascita = Statoestero.get(0);
				cittadinanzaEuristica = Statoestero.get(0);
			}
			persona.setToSesso(s);
			persona.setNascitadata(calNascita.getTime());
			persona.setToComuneNascita(comuneNascita);
			persona.setToStatoNascita(statoNascita);
			persona.setToCittadinanza(cittadinanzaEuristica);
		}
		return persona;
	}

	/**
	 * restituisce la data di nascita di un cliente formata da DAY_OF_MONTH,
	 * MONTH, YEAR
	 */
	public Calendar getDataDiNascita() {
		Calendar cal = null;
		Date nascita = getNascitadata();
		if (nascita != null) {
			cal = new GregorianCalendar();
			cal.setTime(nascita);
		}
		return cal;
	}

	/**
	 * restituisce la sigla della provincia di residenza del lavoratore
	 */
	public String getProvinciaDiResidenza() {
		String sigla = null;
		Comune comune = getToComuneResidenza();
		if (comune != null) {
			Provincia provincia = comune.getToProvincia();
			sigla = provincia.getSigla();
		}
		return sigla;
	}

	public static DbResults canDelete(Personafisica pf) {
		DbResults results = new DbResults();
		if (pf != null) {
			try {
				// Every Lavoratore is inspected. A worker record whose impresa has
				// neither a Subordinato nor a Parasubordinato is only logged, and it does not
				// block deletion.
				List<Lavoratore> list = Lavoratore.getLavoratori(pf);
				if (ListUtils.isNotEmpty(list)) {
					for (Lavoratore lav : list) {
					if (lav != null) {
						Impresa impresa = lav.getToImpresa_2();
						if (impresa != null) {
							Subordinato sub = lav.getToSubordinato();
							Parasubordinato para = lav.getToParasubordinato();
							if (sub == null && para == null) {
								LOGGER.log(Level.WARNING, "Dati corrotti, cancellando la PF verranno comunque correttamente eliminati anche i record collegati ma non in relazione");
							} else {
								// A worker record blocks deletion both when it is active and when
								// it has been ceased. Only the message differs.
								if (lav.getCessazionedata() == null) {
									String str;
									str = "La persona è attualmente impiegata come lavoratore presso " + Consts.NEW_LINE;
									str += impresa.getRagionesocialeODenominazione() + Consts.NEW_LINE;
									str += "Occorre prima risolvere il rapporto di lavoratore dalla maschera \"Fine rapporto\".";
									DbResult r = new DbResult(false, str);
									results.add(r);
								} else {
									String str;
									str = "La persona è un ex dipendente dell'azienda " + Consts.NEW_LINE;
									str += impresa.getRagionesocialeODenominazione() + Consts.NEW_LINE;
									str += "Occorre prima risolvere il rapporto di lavoratore dalla maschera \"Fine rapporto\".";
									DbResult r = new DbResult(false, str);
									results.add(r);
								}
							}
						}
					}
					}
				}
				List<Personagiuridica> list1 = pf.getPersonegiuridicheLegaleRappresentante();
				boolean b3 = DataObjectListUtils.isNotEmpty(list1);
				if (b3) { // La persona è attualmente il legale
					// rappresentante di una o più
					// persone giuridiche: ...
					String str = "La persona è attualmente il legale rappresentante delle seguenti imprese:";
					str += Consts.NEW_LINE + Personagiuridica.getRagSocFromPgList(list1);
					DbResult errore = new DbResult(false, str);
					results.add(errore);
				}
				List<Socio> list4 = Socio.getList(pf);
				boolean b4 = DataObjectListUtils.isNotEmpty(list4);
				if (b4) {
					String str = "La persona è attualmente socio delle seguenti società:";
					str += Consts.NEW_LINE + Socio.getImpresaFromSocioList(list4);
					DbResult errore = new DbResult(false, str);
					results.add(errore);
				}
				List<Parentela> list6 = Parentela.getList(pf);
				boolean b6 = DataObjectListUtils.isNotEmpty(list6);
				if (b6) {
					String str = "La persona è attualmente in rapporto di parentela con le seguenti persone:";
					str += Consts.NEW_LINE + Parentela.getIdList(list6);
					DbResult errore = new DbResult(false, str);
					results.add(errore);
				}
				if (pf.isImpresa()) {
					Impresa impresa = pf.getImpresa();
					DbResults r = Impresa.canDelete(impresa);
					results.add(r);
				}
			} catch (Exception e) {
				e.printStackTrace();
				results.add(new DbResult(false, e.toString()));
			}
		}
		return results;
	}

	private boolean isLegaleRappresentante() {
		List<Personagiuridica> doList = getPersonegiuridicheLegaleRappresentante();
		boolean b = DataObjectListUtils.isNotEmpty(doList);
		return b;
	}

	private List<Personagiuridica> getPersonegiuridicheLegaleRappresentante() {
		String query = "SELECT * FROM PERSONAGIURIDICA WHERE IDLEGALERAPP = " + getIdanagrafica();
		SQLTemplate rawSelect = new SQLTemplate(Personagiuridica.class, query);
		List<Personagiuridica> pgList = CayennePoConnection.performQuery(rawSelect);
		return pgList;
	}

	/**
	 * restituisce un Personafisica da un identificativo numerico
	 */
	public static Personafisica objectFromPk(int pk) {
		return (Personafisica) Cayenne.objectForPK(CayennePoConnection.getDataContext(), "Personafisica", pk);
	}

	/**
	 * restituisce un elenco delle persone fisiche non nascoste; le pf con
	 * idanagrafica > 0 sono quelle reali, le altre sono soggetti geografici
	 */
	public static List<Personafisica> getAll() {
		// Rows with idanagrafica <= 0 are left out, and a null NASCOSTO counts as visible.
		String query = "SELECT * FROM PERSONAFISICA WHERE IDANAGRAFICA > 0 AND (PERSONAFISICA.NASCOSTO <> 1 OR PERSONAFISICA.NASCOSTO IS NULL) ORDER BY COGNOME, NOME";
		SQLTemplate rawSelect = new SQLTemplate(Personafisica.class, query);
		List<Personafisica> persone = CayennePoConnection.performQuery(rawSelect);
		return persone;
	}

	public static List<Personafisica> getAllAndHided() {
		String query = "SELECT * FROM PERSONAFISICA WHERE IDANAGRAFICA > 0 ORDER BY COGNOME, NOME";
		SQLTemplate rawSelect = new SQLTemplate(Personafisica.class, query);
		List<Personafisica> persone = CayennePoConnection.performQuery(rawSelect);
		return persone;
	}

	/**
	 * NON USA LA CACHE
	 */
	public Impresa getImpresa() {
		Impresa result = null;
		// An impresa shares its primary key with the person's idanagrafica.
		String query = "SELECT * FROM IMPRESA WHERE IDIMPRESA = " + getIdanagraficaAsString();
		SQLTemplate rawSelect = new SQLTemplate(Impresa.class, query);
		List<Impresa> immprese = CayennePoConnection.performQuery(rawSelect);
		if (immprese.size() > 0) {
			result = immprese.get(0);
		}
		return result;
	}

	/**
	 * @return il numero totale di persone fisiche, incluse le nascoste
	 */
	public static int getNumTot() {
		int n = 0;
		List<Personafisica> list = getAllAndHided();
		if (list != null) {
			n = list.size();
		}
		return n;
	}

	/**
	 * calcola se un codice fiscale è fittizio
	 */
	public static boolean isDummy(String cf) {
		// Throws StringIndexOutOfBoundsException for a code shorter than 10 characters.
		boolean b = false;
		if (cf != null) {
			String subStr = cf.substring(0, 10);
			if (subStr.equals(CF_DUMMY_PREFIX)) {
				b = true;
			}
		}
		return b;
	}

	public static String createDummyCf() {
		String dummyCf = null;
		String prefix = CF_DUMMY_PREFIX;
		boolean bSearchAgain = true;
		// Builds the prefix, three random digits and "000", which is 16 characters. It retries
		// until no person has that code. Only 1000 combinations exist, so the loop never ends once
		// all are taken.
		while (bSearchAgain) {
			String part1 = "";
			Random random = new Random();
			while (part1.length() < 3) {
				int randomInt = random.nextInt(10);
				String randomIntAssString = String.valueOf(randomInt);
				part1 += randomIntAssString;
			}
			final String part2 = "000";
			dummyCf = prefix + part1 + part2;
			Personafisica pf = Personafisica.get(dummyCf);
			if (pf != null) {
				bSearchAgain = true;
			} else {
				bSearchAgain = false;
			}
		}
		return dummyCf;
	}

	public static List<Personafisica> getElencoProbabiliSoci() {
		String query = "SELECT * FROM PERSONAFISICA WHERE IDANAGRAFICA > 0 ORDER BY COGNOME, NOME";
		SQLTemplate rawSelect = new SQLTemplate(Personafisica.class, query);
		List<Personafisica> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * crea una ps. bancaria per il cliente se questa è mancante, salva e
	 * restituisce l' oggetto
	 */
	public Posizionebancaria getToPosizionebancariaOrCreate() {
		Posizionebancaria conto = getToPosizionebancaria();
		// per vedere se esiste una posizione bancaria
		if (conto == null) {
			conto = Posizionebancaria.create();
			setToPosizionebancaria(conto);
			setIdposizionebancaria(conto.getIdposizionebancaria());
			CayennePoConnection.myCommit(0);
		}
		return conto;
	}

	public Indirizzo getIndirizzoDomicilioFiscale_2() {
		Indirizzo indirizzo = null;
		if (isImpresa()) {
			Impresa impresa = getImpresa();
			if (impresa != null) {
				indirizzo = impresa.getIndirizzoSedeDefault();
			}
		}
		if (indirizzo == null) {
			indirizzo = getToIndirizzoresidenza();
		}
		return indirizzo;
	}

	public String getCapDomicilioFiscale() {
		String cap = null;
		if (isImpresa()) {
			Impresa impresa = getImpresa();
			if (impresa != null) {
				cap = impresa.getCapSedeDefault();
			}
		} else {
			cap = getResidenzacap();
			// The residence CAP is used first, and the domicile CAP is the fallback when it is
			// null or empty.
			if (cap == null || cap.length() < 1) {
				cap = getDomiciliocap();
			}
		}
		return cap;
	}

	public Comune getComuneDomicilioFiscale_2() {
		Comune comune = null;
		if (isImpresa()) {
			Impresa impresa = getImpresa();
			if (impresa != null) {
				comune = impresa.getComuneSedeDefault();
			}
		} else {
			comune = getToComuneResidenza();
			if (comune == null) {
				comune = getToComuneDomicilio();
			}
		}
		return comune;
	}

	/** se è impresa attribuisce la denominazione, altrimenti cognome e nome */
	public String getDenominazione() {
		String denominazione = null;
		if (isImpresa()) {
			Impresa impresa = Impresa.get(this);
			// If isImpresa holds but no Impresa row exists, null is returned rather than the name.
			if (impresa != null) {
				denominazione = impresa.getDenominazione();
				if (denominazione == null || denominazione.length() < 1) {
					denominazione = getCognomeNome();
				}
			}
		} else {
			denominazione = getCognomeNome();
		}
		return denominazione;
	}

	/** se è impresa ottiene il telefono della sede, altrimenti quello della persona */
	public String getTelDomicilioFiscale() {
		String tel = null;
		if (isImpresa()) {
			Impresa impresa = Impresa.get(this);
			if (impresa != null) {
				tel = impresa.getTelSedeDefault();
				if (tel == null || tel.length() < 1) {
					tel = getTel();
				}
			}
		} else {
			tel = getTel();
		}
		return tel;
	}

	/** se è impresa ottiene l'email della sede, altrimenti quella della persona */
	public String getEmailDomicilioFiscale() {
		String email = null;
		if (isImpresa()) {
			Impresa impresa = Impresa.get(this);
			if (impresa != null) {
				email = impresa.getEmailSedeDefault();
				if (email == null || email.length() < 1) {
					email = getEmail();
				}
			}
		} else {
			email = getEmail();
		}
		return email;
	}

	public String getDomicilioindirizzo() {
		String result = null;
		Indirizzo indirizzo = getToIndirizzodomicilio();
		if (indirizzo != null) {
			result = indirizzo.toString2();
		}
		return result;
	}

	public String getDomiciliolocalita() {
		String localita = null;
		Indirizzo indirizzo = getToIndirizzodomicilio();
		if (indirizzo != null) {
			localita = indirizzo.getLocalita();
		}
		return localita;
	}

	public String getDomiciliocap() {
		String cap = null;
		Indirizzo indirizzo = getToIndirizzodomicilio();
		if (indirizzo != null) {
			cap = indirizzo.getCap();
		}
		return cap;
	}

	public Comune getToComuneDomicilio() {
		Comune comune = null;
		Indirizzo indirizzo = getToIndirizzodomicilio();
		if (indirizzo != null) {
			comune = indirizzo.getToComune();
		}
		return comune;
	}

	public String getDomicilioIndirizzoAsString() {
		String result = null;
		Indirizzo indirizzo = getToIndirizzodomicilio();
		if (indirizzo != null) {
			result = indirizzo.toString2();
		}
		return result;
	}

	public String getResidenzaIndirizzoAsString() {
		String result = null;
		Indirizzo indirizzo = getToIndirizzoresidenza();
		if (indirizzo != null) {
			result = indirizzo.toString2();
		}
		return result;
	}

	@Deprecated
	public String getResidenzaindirizzoAsString2() {
		String result = null;
		Indirizzo indirizzo = getToIndirizzoresidenza();
		if (indirizzo != null) {
			result = indirizzo.toVia();
		}
		return result;
	}

	public String getResidenzacap() {
		String cap = null;
		Indirizzo indirizzo = getToIndirizzoresidenza();
		if (indirizzo != null) {
			cap = indirizzo.getCap();
		}
		return cap;
	}

	@Override
	public Comune getToComuneResidenza() {
		Comune comune = null;
		Indirizzo indirizzo = getToIndirizzoresidenza();
		if (indirizzo != null) {
			comune = indirizzo.getToComune();
		}
		return comune;
	}

	public Regione getToResidenzaRegione() {
		Regione regione = null;
		Indirizzo indirizzo = getToIndirizzoresidenza();
		if (indirizzo != null) {
			regione = indirizzo.getToRegione();
		}
		return regione;
	}

	/**
	 * elenco delle persone fisiche non nascoste, esclusi gli utenti
	 */
	public static List<Personafisica> getAllWithoutUsers() {
		// Tipo anagrafica 3 marks users. The join drops persons without an anagrafica row.
		String query = "SELECT PERSONAFISICA.* FROM PERSONAFISICA, ANAGRAFICA WHERE " + " PERSONAFISICA.IDANAGRAFICA = ANAGRAFICA.IDANAGRAFICA AND " + "(IDTIPOANAGRAFICA <> 3 OR IDTIPOANAGRAFICA IS NULL) "
				+ "AND PERSONAFISICA.IDANAGRAFICA > 0 AND (PERSONAFISICA.NASCOSTO <> 1 OR PERSONAFISICA.NASCOSTO IS NULL) ORDER BY COGNOME, NOME";
		SQLTemplate rawSelect = new SQLTemplate(Personafisica.class, query);
		List<Personafisica> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public static List<Personafisica> getAllNascosti() {
		String query = "SELECT PERSONAFISICA.* FROM PERSONAFISICA, ANAGRAFICA WHERE " + " PERSONAFISICA.IDANAGRAFICA = ANAGRAFICA.IDANAGRAFICA AND " + "(IDTIPOANAGRAFICA <> 3 OR IDTIPOANAGRAFICA IS NULL) "
				+ "AND PERSONAFISICA.IDANAGRAFICA > 0 AND NASCOSTO = 1 ORDER BY COGNOME, NOME";
		SQLTemplate rawSelect = new SQLTemplate(Personafisica.class, query);
		List<Personafisica> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * elenco degli utenti non nascosti
	 */
	public static List<Personafisica> getAllUsers() {
		String query = "SELECT PERSONAFISICA.* FROM PERSONAFISICA, ANAGRAFICA WHERE " + " PERSONAFISICA.IDANAGRAFICA = ANAGRAFICA.IDANAGRAFICA AND " + "IDTIPOANAGRAFICA = 3 "
				+ "AND PERSONAFISICA.IDANAGRAFICA > 0 AND (PERSONAFISICA.NASCOSTO <> 1 OR PERSONAFISICA.NASCOSTO IS NULL) ORDER BY COGNOME, NOME";
		SQLTemplate rawSelect = new SQLTemplate(Personafisica.class, query);
		List<Personafisica> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * controlla l'esistenza della persona tramite il suo codice fiscale
	 */
	public static boolean exist(Personafisica pf) {
		return Personafisica.exist(pf.getCf());
	}

	public static void add(Personafisica pf, boolean auto) {
		Personafisica persona = Personafisica.create(pf.getCf(), auto);
		persona.setNome(pf.getNome());
		persona.setCognome(pf.getCognome());
	}

	public static Personafisica insert(String cf, boolean auto) {
		Personafisica pf = create(cf, auto);
		CayennePoConnection.myCommit(0);
		return pf;
	}

	@Deprecated
	boolean isOrfanoEntrambiGenitori() {
		boolean b = false;
		Short s = getOrfano();
		if (s != null) {
			int orfano = s.intValue();
			if (orfano == 2) {
				b = true;
			}
		}
		return b;
	}

	// vedere gestione del campo orfano
	private boolean isRichiedenteSoggettoAnf(Date d) {
		boolean b = false;
		if (isTitolarePensioneSuperstiti()) {
			if (isMaggiorenne(d) && isDisabile()) {
				b = true;
			} else if (isMinorenne(d)) {
				b = true;
			}
		}
		return b;
	}

	boolean isTitolarePensioneSuperstiti() {
		return Conversion.toBoolean(getPensionesuperstiti());
	}

	/**
	 * Duplicates are judged by equals, that is by codice fiscale. Returns null for a null list,
	 * and the order is lost.
	 */
	public static Set<Personafisica> removeDuplicates(List<Personafisica> list) {
		Set<Personafisica> set = null;
		if (list != null) {
			set = new HashSet<Personafisica>();
			for (Personafisica pf : list) {
				set.add(pf);
			}
		}
		return set;
	}

	/**
	 * calcola se una persona ha almeno una certa età ad una certa data
	 *
	 * @param d
	 *            data alla quale valutare il parametro
	 * @return vero se maggiore o uguale
	 */
	public boolean isMaggioreUguale(Date d, int anni) {
		boolean b = false;
		if (getEta(d) >= anni) {
			b = true;
		}
		return b;
	}

	/**
	 * calcola se una persona ha al massimo una certa età ad una certa data
	 *
	 * @param d
	 *            data alla quale valutare il parametro
	 * @return vero se minore o uguale
	 */
	public boolean isMinoreUguale(Date d, int anni) {
		boolean b = false;
		if (getEta(d) <= anni) {
			b = true;
		}
		return b;
	}

	/**
	 * calcola se una persona è minore di un' età ad una certa data
	 *
	 * @param d
	 *            data alla quale valutare il parametro
	 * @return vero se minore
	 */
	public boolean isMinore(Date d, int anni) {
		boolean b = false;
		if (getEta(d) < anni) {
			b = true;
		}
		return b;
	}

	/**
	 * calcola se il cliente è minore di un certo numero di anni ad una certa data
	 *
	 * @param from
	 *            data alla quale valutare l'età
	 * @param anni
	 *            numero di anni
	 * @return vero se minore
	 */
	public boolean isMinoreAnni(Date from, int anni) {
		boolean b = false;
		int eta = getEta(from);
		if (eta < anni) {
			b = true;
		}
		return b;
	}

	public boolean isEta(Date from, int anni) {
		boolean b = false;
		int eta = getEta(from);
		if (eta == anni) {
			b = true;
		}
		return b;
	}

	public static Personafisica getOrCreate(String cf, boolean auto) {
		Personafisica pf = Personafisica.get(cf);
		if (pf == null) {
			pf = Personafisica.create(cf, auto);
		}
		return pf;
	}

	/**
	 * A null NASCOSTO counts as hidden here, while the list queries treat a null NASCOSTO as
	 * visible.
	 */
	public boolean isNascosto() {
		boolean b = false;
		Short s = getNascosto();
		if (s == null) {
			b = true;
		} else {
			b = Conversion.toBoolean(s);
		}
		return b;
	}

	protected void setDataDiNascita(Calendar cal) {
		Date d = null;
		if (cal != null) {
			d = cal.getTime();
		}
		setNascitadata(d);
	}

	/**
	 * Two persons are equal only when both codice fiscale values are non-null and equal. Persons
	 * without a code equal only themselves, which matches the identity hash fallback in hashCode.
	 */
	public boolean equals(Object anObject) {
		if (null == anObject) {
			return false;
		}
		if (this == anObject) {
			return true;
		}
		if (anObject instanceof Personafisica) {
			String cf1 = this.getCf();
			String cf2 = ((Personafisica) anObject).getCf();
			if (cf1 != null && cf2 != null) {
				return cf1.equals(cf2);
			}
		}
		return false;
	}

	public int hashCode() {
		String cf = this.getCf();
		if (cf != null) {
			return cf.hashCode();
		} else {
			return super.hashCode();
		}
	}

	public static void deletePfAndParentela(Personafisica pf1, Personafisica pf2) {
		if (pf1 != null && pf2 != null) {
			// The other person is deleted only when pf1 is hidden and pf2 is not an impresa, not a
			// worker and not a legal representative. In every case the parentela link is removed
			// and committed.
			if (pf1.isNascosto()) {
				Parentela.deleteFor(pf1, pf2);
				if (!pf2.isImpresa() && !pf2.isLavoratore() && !pf2.isLegaleRappresentante()) {
					Personafisica.delete(pf2);
				}
			} else {
				Parentela.deleteFor(pf1, pf2);
			}
			CayennePoConnection.myCommit(0);
		}
	}

	public String getSessoSigla() {
		String s = null;
		Sesso sesso = getToSesso();
		if (sesso != null) {
			s = sesso.getSesso();
		}
		return s;
	}

	public static List<Personafisica> sortReverseByBirthDate(List<Personafisica> list) {
		Collections.sort(list, Collections.reverseOrder(new PfSortByBirthDate()));
		return list;
	}

	/**
	 * età di un soggetto ad una certa data
	 *
	 * @param d
	 *            data
	 * @return age età del soggetto in anni
	 */
	public int getEta(Date d) {
		return calculateAgeFromDateOfBirthTo(getNascitadata(), d);
	}

	/**
	 * età di un soggetto ad una certa data
	 *
	 * @param c
	 *            data
	 * @return age età del soggetto in anni
	 */
	public int getEta3(Calendar c) {
		return calculateAgeFromDateOfBirthTo(getNascitadata(), c.getTime());
	}

	/**
	 * età di un cliente ad una certa data
	 *
	 * @param cal
	 *            data
	 * @return age età del cliente in anni
	 */
	public int getEta2(Calendar cal) {
		// The cast assumes getDataDiNascita returns a GregorianCalendar, which it does when a
		// birth date exists. Otherwise the value is null.
		GregorianCalendar cal_nascita = (GregorianCalendar) getDataDiNascita();
		int anni = DateUtils.getElapsedYears(cal_nascita, cal);
		return anni;
	}

	/**
	 * età di un cliente ad una certa data
	 *
	 * @param cal
	 *            data
	 * @return age età del cliente in anni
	 */
	public int getEta(Calendar cal) {
		int result = 0;
		if (cal != null) {
			// getDataDiNascita returns a new calendar on each call, so setting its year below does
			// not touch the stored birth date.
			Calendar birthCal = getDataDiNascita();
			if (birthCal != null) {
				// This follows the same rule as the Date version, but is written as cal <
				// birthday. On the birthday itself the year is counted. Example: born
				// 2000-03-01, cal 2018-03-01 gives 18.
				result = cal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
				birthCal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
				// compareTo compares full instants, so the time of day on cal and on the birth
				// date also affects the result.
				if (cal.compareTo(birthCal) < 0) {
					result--;
				}
			}
		}
		return result;
	}

	/**
	 * età al primo giorno di un certo mese
	 *
	 * @param mese
	 * @param anno
	 * @return il numero di anni del cliente al primo giorno di un certo mese
	 */
	public int getEta(int mese, int anno) {
		GregorianCalendar now = DateUtils.getCalFirstDayOfMonth(mese, anno);
		return getEta(now);
	}

	/**
	 * età ad un certo giorno di un mese
	 *
	 * @param giorno
	 * @param mese
	 * @param anno
	 * @return il numero di anni del cliente in quel giorno
	 */
	public int getEta(int giorno, int mese, int anno) {
		Calendar cal = DateUtils.createCal(giorno, mese, anno);
		return getEta(cal);
	}

	/**
	 * Throws when the birth date is missing. The year is added with Calendar.add, so a 29 February
	 * birth moves to 28 February in a non-leap year.
	 */
	public Calendar getCompleanno(int anni_eta) {
		Calendar cal = null;
		Date nascita = getNascitadata();
		if (nascita == null) {
			throw new RuntimeException("Errore: data di nascita assente per " + this.getCognomeNome() + " cf " + this.getCf());
		}
		cal = DateUtils.date2Calendar(nascita);
		cal.add(Calendar.YEAR, anni_eta);
		return cal;
	}

	/**
	 * Counts the days of the given year on or after the birthday that reaches anni_eta. A 365-day
	 * year is assumed, so a leap year is off by one. Example: a birthday on day 100 gives 266.
	 */
	public int getGgEtaSupUgAnni3112(int anni_eta, int anno) {
		int gg = 0;
		Calendar cal = getCompleanno(anni_eta);
		int giorno_compleanno = cal.get(Calendar.DAY_OF_YEAR);
		int anno_compleanno = cal.get(Calendar.YEAR);
		if (anno == anno_compleanno) {
			gg = 365 - giorno_compleanno + 1;
		} else if (anno < anno_compleanno) {
			gg = 0;
		} else { // (anno > anno_compleanno)
			gg = 365;
		}
		return gg;
	}

	/**
	 * The complement of getGgEtaSupUgAnni3112. Example: a birthday on day 100 gives 99, and the
	 * two sum to 365.
	 */
	public int getGgEtaInfAnni3112(int anni_eta, int anno) {
		int gg = 0;
		Calendar cal = getCompleanno(anni_eta);
		int giorno_compleanno = cal.get(Calendar.DAY_OF_YEAR);
		int anno_compleanno = cal.get(Calendar.YEAR);
		if (anno == anno_compleanno) {
			gg = giorno_compleanno - 1;
		} else if (anno < anno_compleanno) {
			gg = 365;
		} else { // (anno > anno_compleanno)
			gg = 0;
		}
		return gg;
	}

	/**
	 * Checks each day of the month against the age rule in getEta(Calendar), so the birthday
	 * itself counts as the new age.
	 */
	public int getGgEtaInfAnni(int anni_eta, int mese, int anno) {
		int n = 0;
		final int MAX_GG_MESE = DateUtils.getLastDayOfTheMonthNumber(mese, anno);
		for (int gg = 1; gg <= MAX_GG_MESE; gg++) {
			int eta = this.getEta(gg, mese, anno);
			if (eta < anni_eta) {
				n++;
			}
		}
		return n;
	}

	public int getGgEtaSupUgAnni(int anni_eta, int mese, int anno) {
		int n = 0;
		final int MAX_GG_MESE = DateUtils.getLastDayOfTheMonthNumber(mese, anno);
		for (int gg = 1; gg <= MAX_GG_MESE; gg++) {
			int eta = this.getEta(gg, mese, anno);
			if (eta >= anni_eta) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Age is evaluated on the first day of each month. A month where the birthday falls after the
	 * 1st counts at the old age.
	 */
	public int getMesiEtaInfAnni(int anni_eta, int anno) {
		int n = 0;
		for (int mese = 1; mese <= 12; mese++) {
			int eta = this.getEta(mese, anno);
			if (eta < anni_eta) {
				n++;
			}
		}
		return n;
	}

	public int getMesiEtaSupUgAnni(int anni_eta, int anno) {
		int n = 0;
		for (int mese = 1; mese <= 12; mese++) {
			int eta = this.getEta(mese, anno);
			if (eta >= anni_eta) {
				n++;
			}
		}
		return n;
	}

	public boolean isDatoreDiLavoro() {
		boolean b = false;
		Tipodatore tipo = getToTipoDatore();
		if (tipo != null) {
			Short idtipo = tipo.getIdtipodatore();
			// Only tipo datore codes above 1 mark an employer. Otherwise the legacy IMPRESA flag
			// on the anagrafica decides, and that flag requires a non-null anagrafica.
			if (idtipo != null && idtipo.intValue() > 1) { // Cod. 1 = non
				// datore di
				// lavoro
				b = true;
			}
		}
		if (!b) {
			Anagrafica anag = getToAnagrafica();
			b = Conversion.toBoolean(anag.getImpresa()); // non
			// dovrebbe esistere
			// più
		}
		return b;
	}

	/**
	 * calcola se un cliente è maggiorenne alla data di inizio di un intervallo
	 *
	 * @param ti
	 *            time intervall
	 * @return vero se maggiorenne
	 */
	public boolean isMaggiorenne(TimeInterval ti) {
		boolean b = false;
		Date d = getStrategy(ti);
		b = isMaggiorenne(d);
		return b;
	}

	public boolean isMaggioreUguale(TimeInterval ti, int anni) {
		boolean b = false;
		Date d = getStrategy(ti);
		b = isMaggioreUguale(d, anni);
		return b;
	}

	public boolean isMinore(TimeInterval ti, int anni) {
		boolean b = false;
		Date d = getStrategy(ti);
		b = isMinore(d, anni);
		return b;
	}

	public boolean isResidenteStatoEsteroAttualmente() {
		boolean b = false;
		Statoestero stato = null;
		Indirizzo ind = getToIndirizzoresidenza();
		if (ind != null) {
			stato = ind.getToStatoestero();
			if (stato != null) {
				b = stato.isEstero();
			}
		}
		return b;
	}

	public boolean isDisabile() {
		boolean b = Conversion.toBoolean(getDisabile());
		return b;
	}

	public boolean isStudenteAttualmente() {
		boolean b = false;
		Tipooccupazione tipo = getToTipoOccupazione();
		if (tipo != null && tipo.getIdtipooccupazione().intValue() == 2) {
			b = true;
		}
		return b;
	}

	/**
	 * a prescindere da ti, è chiaro il comportamento??? capire come gestire ti
	 */
	@Deprecated
	public boolean isPensionato(TimeInterval ti) {
		boolean b = false;
		Tipooccupazione tipo = getToTipoOccupazione();
		if (tipo != null && tipo.getIdtipooccupazione().intValue() == 3) {
			b = true;
		}
		return b;
	}

	public boolean isStudente() {
		boolean b = false;
		Tipooccupazione tipo = getToTipoOccupazione();
		if (tipo != null) {
			Short idtipooccupaz = tipo.getIdtipooccupazione();
			if (idtipooccupaz.intValue() == 2) {
				b = true;
			}
		}
		return b;
	}

	// questo per ora si verifica se qualche volta è stato lavoratore
	private boolean isLavoratore() {
		List<Lavoratore> lavoratori = Lavoratore.getLavoratori(this);
		return ListUtils.isNotEmpty(lavoratori);
	}

	public boolean isApprendista() {
		boolean b = false;
		Tipooccupazione tipo = getToTipoOccupazione();
		if (tipo != null) {
			Short idtipooccupaz = tipo.getIdtipooccupazione();
			if (idtipooccupaz.intValue() == 4) {
				b = true;
			}
		}
		return b;
	}

	public boolean isCelibeNubileDopoAnnullamento(int anno) {
		TimeInterval ti = TimeInterval.factoryAnno(anno);
		return isCelibeNubileDopoAnnullamento(ti);
	}

	public boolean isCelibeNubile(int anno) {
		TimeInterval ti = TimeInterval.factoryAnno(anno);
		return isCelibeNubile(ti);
	}

	public boolean isCelibeNubile(TimeInterval ti) {
		boolean b = false;
		Statocivile statocivile = getToStatocivile();
		if (statocivile != null) {
			Short idstatociv = statocivile.getIdstatocivile();
			if (idstatociv != null && idstatociv.intValue() == 1) {
				b = true;
			}
		}
		return b;
	}

	public boolean isCelibeNubileDopoAnnullamento(TimeInterval ti) {
		boolean b = false;
		Statocivile statocivile = getToStatocivile();
		if (statocivile != null) {
			Short idstatociv = statocivile.getIdstatocivile();
			if (idstatociv != null && idstatociv.intValue() == 5) { // annullato
				// civilmente
				b = true;
			}
		}
		return b;
	}

	public boolean isConiugato(TimeInterval ti) {
		boolean b = false;
		Statocivile statocivile = getToStatocivile();
		if (statocivile != null) {
			Short idstatociv = statocivile.getIdstatocivile();
			if (idstatociv != null && (idstatociv.intValue() == 2 || idstatociv.intValue() == 4)) { // 2:coniugato;
				// 4: convivente
				b = true;
			}
		}
		return b;
	}

	// deve provenire dalla maschera paghe e richiedere la posizione
	public boolean isConiugato(Posizionelavoratore pos_lav) {
		boolean b = false;
		Posizionefamiliare pos_fam = Posizionefamiliare.get(pos_lav, this);
		if (pos_fam != null) {
			Short idstatociv = pos_fam.getIdstatocivile();
			if (idstatociv != null && (idstatociv.intValue() == 2 || idstatociv.intValue() == 4)) { // 2:coniugato;
				// 4: convivente
				b = true;
			}
		}
		return b;
	}

	public boolean isExtraCe() {
		Statoestero cittadinanza = getToCittadinanza();
		if (cittadinanza != null) {
			return !cittadinanza.isUe();
		}
		return false;
	}

	public boolean isCompleannoNelMese(int mese) {
		boolean b = false;
		// Throws NullPointerException when the birth date is missing. Calendar months are 0-based,
		// hence the plus 1, so mese is expected to be 1 to 12.
		Calendar cal = getDataDiNascita();
		int mese_compleanno = cal.get(Calendar.MONTH) + 1;
		if (mese_compleanno == mese) {
			b = true;
		}
		return b;
	}

	public boolean isNatoEstero() {
		boolean b = false;
		Statoestero stato = getToStatoNascita();
		if (stato != null) {
			b = stato.isEstero();
		}
		return b;
	}

	public String getTelOrCell() {
		String tel = getTel();
		if (StringUtils.isEmpty(tel)) {
			tel = getCell();
		}
		return tel;
	}

	public boolean hasConiugeOggi() {
		return Parentela.hasConiugeOggi(this);
	}

	public boolean hasFigliOggi() {
		return Parentela.hasFigliOggi(this);
	}

	public boolean hasAltroFamiliareOggi() {
		return Parentela.hasAltroFamiliareOggi(this);
	}

	public boolean hasConiugeACarico(int anno) {
		return Parentela.hasConiugeACarico(this, anno);
	}

	public boolean hasFigliACarico(int anno) {
		return Parentela.hasFigliACarico(this, anno);
	}

	public boolean hasAltroFamiliareACarico(int anno) {
		return Parentela.hasAltroFamiliareACarico(this, anno);
	}

	@Deprecated
	public boolean isFamigliaNumerosa(int anno) {
		boolean b = false;
		TimeInterval ti = TimeInterval.factoryAnno(anno);
		List<Personafisica> figli = Parentela.getFigliACaricoAsPf(this, ti);
		if (figli != null && figli.size() >= 4) {
			b = true;
		}
		return b;
	}

	/**
	 * Torna vero solo se l'età della persona al primo giorno di Mese - Anno è
	 * inferiore ad Anni
	 */
	public boolean isInferioreAnni(int anni, int mese, int anno) {
		boolean b = false;
		int anni_nel_mese = getEta(mese, anno);
		if (anni_nel_mese < anni) {
			b = true;
		}
		return b;
	}

	public static Personafisica get(Anagrafica anag) {
		return Personafisica.get(anag.getIdanagrafica());
	}

	// TODO separare in modo piu' serio i datori dai lavoratori
	public static List<Personafisica> getDatoriList(Utente utente) {
		String query = "SELECT PERSONAFISICA.* FROM PERSONAFISICA, ANAGRAFICA WHERE " + " PERSONAFISICA.IDANAGRAFICA = ANAGRAFICA.IDANAGRAFICA AND " + "PERSONAFISICA.IDANAGRAFICA > 0 " + " AND ANAGRAFICA.IMPRESA = 1";
		List<Integer> idImprese = new ArrayList<Integer>();
		List<Impresa> imprese = Impresa.getAllAttive(utente);
		if (ListUtils.isNotEmpty(imprese)) {
			for (Impresa impresa : imprese) {
				idImprese.add(impresa.getIdimpresa());
			}
			// With no active imprese the IN filter is omitted, and every person flagged as impresa
			// is returned.
			query += " AND ANAGRAFICA.IDANAGRAFICA IN (" + SqlUtils.list2Csv(idImprese) + ")";
		}
		query += " ORDER BY COGNOME, NOME";
		SQLTemplate rawSelect = new SQLTemplate(Personafisica.class, query);
		List<Personafisica> persone = CayennePoConnection.performQuery(rawSelect);
		return persone;
	}

	public String getNascitaDataAsString() {
		String nascitadata = DateUtils.date2String(getNascitadata());
		return nascitadata;
	}

	public String getResidenzaComune() {
		Comune comune = getToComuneResidenza();
		String residenzacomune = "";
		if (comune != null) {
			residenzacomune = comune.getDenominazione() + " (" + comune.getCodcatastale() + ")";
		}
		return residenzacomune;
	}

	public String getNomeCognome() {
		String str = getNome() + " " + getCognome();
		return str;
	}

	/**
	 * The first digit of the ISTAT title maps to the INPS code: 1 to 2, 2 to 3, 4 to 4, 7 to 5.
	 * Any other digit, or no title at all, gives 1.
	 */
	public int getIdTitoloDiStudioInps() {
		int idInps = 1;
		IstatTitolostudio titoloStudio = getToIstatTitolostudio();
		if (titoloStudio != null) {
			String idTitoloStudio = titoloStudio.getIdtiolostudio();
			String firstChar = idTitoloStudio.substring(0, 1);
			int idIstatPrefix = Integer.parseInt(firstChar);
			if (idIstatPrefix == 1) {
				idInps = 2;
			}
			if (idIstatPrefix == 2) {
				idInps = 3;
			}
			if (idIstatPrefix == 4) {
				idInps = 4;
			}
			if (idIstatPrefix == 7) {
				idInps = 5;
			}
		}
		return idInps;
	}

	public static List<Personafisica> findByCognomeNome(String cognome, String nome) {
		List<Personafisica> persone = null;
		if (StringUtils.isNotEmpty(cognome) && StringUtils.isNotEmpty(nome)) {
			String query = "SELECT * FROM PERSONAFISICA WHERE LOWER (COGNOME) = LOWER (#bind($cognome))";
			query += " AND LOWER (NOME) = LOWER (#bind($nome))";
			SQLTemplate rawSelect = new SQLTemplate(Personafisica.class, query);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("cognome", cognome);
			params.put("nome", nome);
			rawSelect.setParameters(params);
			persone = CayennePoConnection.performQuery(rawSelect);
		}
		return persone;
	}

	public String getStrNascitadata() {
		return DateUtils.date2String(getNascitadata());
	}

	public String getIban() {
		String iban = null;
		Posizionebancaria posBanc = getToPosizionebancaria();
		if (posBanc != null) {
			iban = posBanc.getIban();
		}
		return iban;
	}

	public boolean isDonna() {
		String sigla = getSessoSigla();
		if (sigla != null && sigla.equals("F")) {
			return true;
		}
		return false;
	}

}
