/*
 * Holds the data of one F24 payment form: a list of lines for each section (Erario, INPS, regions,
 * IMU, INAIL, other entities, excise), plus taxpayer, signer, receipt recipient and payment
 * details. Callers fill the lists in one of two ways. The getOrCreate methods address lines by
 * position, and the getOrAdd methods reuse a line that matches tribute and period. Totals,
 * balances and signs are computed from the lists on each call, and getSaldoFinale adds the section
 * balances, with the optional sections chosen by getTipoModelloEntratel. The nested Decode class
 * parses month, year, dates and instalments according to the format, and leaves the registry
 * lookups to subclasses.
 */
package it.galrodor.common.logic.f24;

import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.common.logic.f24.sub.Accisa;
import it.galrodor.common.logic.f24.sub.AltroEnte;
import it.galrodor.common.logic.f24.sub.Erario;
import it.galrodor.common.logic.f24.sub.F24Versamento;
import it.galrodor.common.logic.f24.sub.F24Versantefirmatario;
import it.galrodor.common.logic.f24.sub.Imu;
import it.galrodor.common.logic.f24.sub.Inail;
import it.galrodor.common.logic.f24.sub.Inps;
import it.galrodor.common.logic.f24.sub.Regione;
import it.galrodor.common.logic.ianag.IAnagrafica;
import it.galrodor.common.logic.ianag.IComune;
import it.galrodor.common.logic.ianag.IProvincia;
import it.galrodor.common.logic.ianag.IRegione;
import it.galrodor.common.logic.icommon.IF24Tipoaltroente;
import it.galrodor.common.logic.icommon.IF24Tributoentelocale;
import it.galrodor.common.logic.icommon.IF24Tributoerario;
import it.galrodor.common.logic.icommon.IF24Tributoregione;
import it.galrodor.types.Money;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Extends PdfDataDocument and overrides getDescription, which builds a label from the payment
 * period and the taxpayer name.
 */
public class F24 extends PdfDataDocument {
	
	private static final Logger LOGGER = Logger.getLogger(F24.class.getName());
	
	/**
	 * These format codes are what isEntratel and isCbi compare Decode.option against; the same
	 * values 1 and 2 are the only ones getTipoCbi accepts for opzioneinviocbi.
	 */
	public static final int FORMATO_ENTRATEL = 1;
	public static final int FORMATO_CBI = 2;

	/**
	 * Set by the constructor; getAnnoNonCoincidenteConAnnoSolare dereferences it, while
	 * getDescription adds the name only when it is not null.
	 */
	public IAnagrafica contribuente = null;
	private int meseRif = 0;
	private int annoRif = 0;

	private F24Versantefirmatario versantefirmatario = null;
	public F24.Destinatarioquietanza destinatarioquietanza = null;
	public F24Versamento versamento = null;

	public List<Regione> regioni = null;
	public List<Inps> inps = null;
	public List<Imu> imu = null;
	public List<Erario> erario = null;
	public List<Inail> inail = null; // moduli interni
	public List<AltroEnte> altrienti = null; // moduli interni
	public List<Accisa> accise = null; // moduli interni

	/**
	 * Read only by getAnnoNonCoincidenteConAnnoSolare, and there only for taxpayers that are not
	 * natural persons.
	 */
	private boolean annononcoincidente = false;
	/**
	 * Section switches, all set to true by init; none of the totals, balances or records counts in
	 * this class reads them.
	 */
	public boolean sezioneErario = false;
	public boolean sezioneInps = false;
	public boolean sezioneRegioni = false;
	public boolean sezionIci = false;
	public boolean sezioneInail = false; // solo modulo interno
	public boolean sezioneAltriEnti = false; // solo modulo interno
	public boolean sezioneAccise = false; // solo modulo interno

	/**
	 * Static, so every F24 instance sees the same value; getCodEnte exposes it.
	 */
	private static String codente = "";
	
	/**
	 * Static and public, so a value assigned through one instance is seen by all of them; no
	 * method in this class reads it.
	 */
	public static Money detrazioneabitazione = null; // solo modulo interno
	
	/**
	 * init runs right after the taxpayer is stored, so every section list starts empty rather than
	 * null, and the methods that call size() or add() without a null check can be used at once.
	 */
	public F24(IAnagrafica contribuente) {
		super();
		this.contribuente = contribuente;
		this.init();
	}
	
	private void init() {
		this.regioni = new ArrayList<Regione>();
		this.inps = new ArrayList<Inps>();
		this.imu = new ArrayList<Imu>();
		this.erario = new ArrayList<Erario>();
		this.inail = new ArrayList<Inail>();
		this.altrienti = new ArrayList<AltroEnte>();
		this.accise = new ArrayList<Accisa>();
		final boolean attiva = true;
		this.sezioneErario = attiva;
		this.sezioneInps = attiva;
		this.sezioneRegioni = attiva;
		this.sezionIci = attiva;
		this.sezioneInail = attiva;
		this.sezioneAltriEnti = attiva;
		this.sezioneAccise = attiva;		
	}

	/**
	 * Counts list entries, null entries included; a null list gives 0.
	 */
	public int getErarioTotRecord() {
		int n = 0;
		if (this.erario != null) {
			n = this.erario.size();
		}
		return n;
	}

	public int getInpsTotRecord() {
		int n = 0;
		if (this.inps != null) {
			n = this.inps.size();
		}
		return n;
	}

	/**
	 * Starts from Money.euro() and passes each non-null line's debit to addWithNull, so an empty
	 * list returns that starting value; each line's code and debit is logged at FINE.
	 */
	public Money getErarioTotDebito() {
		Money tot = Money.euro();
		if (this.erario != null) {
			for (int i = 0; i < this.erario.size(); i++) {
				Erario _erario = this.erario.get(i);
				if (_erario != null) {
					LOGGER.log(Level.FINE, "tributo a debito : "+ _erario.getCodiceTributo() + " " + _erario.getImportoDebito());
					tot = tot.addWithNull(_erario.getImportoDebito());
				}
			}
		}
		return tot;
	}

	public Money getErarioTotCredito() {
		Money tot = Money.euro();
		if (this.erario != null) {
			for (int i = 0; i < this.erario.size(); i++) {
				Erario _erario = this.erario.get(i);
				if (_erario != null) {
					LOGGER.log(Level.FINE, "tributo a credito : "+ _erario.getCodiceTributo() + " " + _erario.getImportoCredito());
					tot = tot.addWithNull(_erario.getImportoCredito());
				}
			}
		}
		return tot;
	}

	/**
	 * Unlike the other section totals, accumulates through MathUtils.sumWithNull instead of
	 * Money.addWithNull; this is why getInpsSaldo checks both totals for null before subtracting.
	 */
	public Money getInpsTotDebito() {
		Money tot = Money.euro();
		if (this.inps != null) {
			for (int i = 0; i < this.inps.size(); i++) {
				Inps _inps = this.inps.get(i);
				if (_inps != null) {
					tot = MathUtils.sumWithNull(tot, _inps.getImportoDebito());
				}
			}
		}
		return tot;
	}

	public Money getInpsTotCredito() {
		Money tot = Money.euro();
		if (this.inps != null) {
			for (int i = 0; i < this.inps.size(); i++) {
				Inps _inps = this.inps.get(i);
				if (_inps != null) {
					tot = MathUtils.sumWithNull(tot, _inps.getImportoCredito());
				}
			}
		}
		return tot;
	}

	public Money getRegioniTotDebito() {
		Money tot = Money.euro();
		if (this.regioni != null) {
			for (int i = 0; i < this.regioni.size(); i++) {
				Regione _regione = this.regioni.get(i);
				if (_regione != null) {
					tot = tot.addWithNull(_regione.getImportoDebito());
				}
			}
		}
		return tot;
	}

	public Money getRegioniTotCredito() {
		Money tot = Money.euro();
		if (this.regioni != null) {
			for (int i = 0; i < this.regioni.size(); i++) {
				Regione _regione = this.regioni.get(i);
				if (_regione != null) {
					tot = tot.addWithNull(_regione.getImportoCredito());
				}
			}
		}
		return tot;
	}

	public int getRegioniTotRecord() {
		int n = 0;
		if (this.regioni != null) {
			n = this.regioni.size();
		}
		return n;
	}

	public Money getAltriEntiTotDebito() {
		Money tot = Money.euro();
		if (this.altrienti != null) {
			for (int i = 0; i < this.altrienti.size(); i++) {
				AltroEnte _altroente = this.altrienti.get(i);
				if (_altroente != null) {
					tot = tot.addWithNull(_altroente.getImportoDebito());
				}
			}
		}
		return tot;
	}

	public Money getAltriEntiTotCredito() {
		Money tot = Money.euro();
		if (this.altrienti != null) {
			for (int i = 0; i < this.altrienti.size(); i++) {
				AltroEnte _altroente = this.altrienti.get(i);
				if (_altroente != null) {
					tot = tot.addWithNull(_altroente.getImportoCredito());
				}
			}
		}
		return tot;
	}

	// moduli interni
	public Money getInailTotDebito() {
		Money tot = Money.euro();
		if (this.inail != null) {
			for (int i = 0; i < this.inail.size(); i++) {
				Inail _inail = this.inail.get(i);
				if (_inail != null) {
					tot = tot.addWithNull(_inail.getImportoDebito());
				}
			}
		}
		return tot;
	}

	// moduli interni
	public Money getInailTotCredito() {
		Money tot = Money.euro();
		if (this.inail != null) {
			for (int i = 0; i < this.inail.size(); i++) {
				Inail _inail = this.inail.get(i);
				if (_inail != null) {
					tot = tot.addWithNull(_inail.getImportoCredito());
				}
			}
		}
		return tot;
	}

	/**
	 * Debit minus credit, so a positive result is an amount owed: debit 300.00 and credit 120.00
	 * give 180.00, while debit 200.00 against credit 500.00 gives -300.00.
	 */
	public Money getErarioSaldo() {
		Money debito = this.getErarioTotDebito();
		Money credito = this.getErarioTotCredito();
		LOGGER.log(Level.FINE, "debito Erario : "+ debito);
		LOGGER.log(Level.FINE, "credito Erario : "+ credito);
		Money saldo = debito.subtractWithNull(credito);
		return saldo;
	}

	// Moduli interni
	public Money getAcciseTotDebito() {
		Money tot = Money.euro();
		if (this.accise != null) {
			for (int i = 0; i < this.accise.size(); i++) {
				Accisa _accisa = this.accise.get(i);
				if (_accisa != null) {
					tot = tot.addWithNull(_accisa.getImportoDebito());
				}
			}
		}
		return tot;
	}

	// Moduli interni
	public Money getAcciseTotCredito() {
		Money tot = Money.euro();
		if (this.accise != null) {
			for (int i = 0; i < this.accise.size(); i++) {
				Accisa _accisa = this.accise.get(i);
				if (_accisa != null) {
					tot = tot.addWithNull(_accisa.getImportoCredito());
				}
			}
		}
		return tot;
	}

	/**
	 * Both totals fall back to Money.euro() when null, because they come from
	 * MathUtils.sumWithNull; the subtraction then follows the same debit-minus-credit rule as
	 * getErarioSaldo.
	 */
	public Money getInpsSaldo() {
		Money m1 = this.getInpsTotDebito();
		Money m2 = this.getInpsTotCredito();
		if (m1 == null) {
			m1 = Money.euro();
		}
		if (m2 == null) {
			m2 = Money.euro();
		}
		Money saldo = m1.subtractWithNull(m2);
		return saldo;
	}

	/**
	 * Returns "1" only when the taxpayer is not a natural person and annononcoincidente is true; a
	 * natural person always gets "0", whatever the flag holds.
	 */
	public String getAnnoNonCoincidenteConAnnoSolare() {
		String esito = null;
		if (!this.contribuente.isPersonaFisica()) {
			if (this.annononcoincidente) {
				esito = "1";
			} else {
				esito = "0";
			}
		} else {
			esito = "0";
		}
		return esito;
	}

	/**
	 * Adds the section balances, each of them debit minus credit. Erario, INPS, regions and IMU
	 * always count; m5 and m6 stay at Money.euro() unless the model type selects them. Example:
	 * Erario 180, INPS -50, regions 0, IMU 20, INAIL 10 and other entities 0 add up to 160. Every
	 * part is logged at FINE before the sum.
	 */
	public Money getSaldoFinale() {
		Money saldo = Money.euro();
		Money m1 = this.getErarioSaldo();
		Money m2 = this.getInpsSaldo();
		Money m3 = this.getRegioniSaldo();
		Money m4 = this.getIciSaldo();
		Money m5 = Money.euro();
		Money m6 = Money.euro();
		// Type 4 puts excise into m6; type 3 puts INAIL into m5 and other entities into m6; with
		// getTipoModelloEntratel returning 3 in this class, excise is left out.
		if (this.getTipoModelloEntratel() == 4) { // modulo interno
			m6 = this.getAcciseSaldo();
		} else if (this.getTipoModelloEntratel() == 3) { // modulo interno
			m5 = this.getInailSaldo();
			m6 = this.getAltriEntiSaldo();
		}
		LOGGER.log(Level.FINE, "Saldo Erario : "+ m1);
		LOGGER.log(Level.FINE, "Saldo Inps : "+ m2);
		LOGGER.log(Level.FINE, "Saldo Regioni Saldo : "+ m3);
		LOGGER.log(Level.FINE, "Saldo Ici : "+ m4);
		LOGGER.log(Level.FINE, "Saldo Inail : "+ m5);
		LOGGER.log(Level.FINE, "Saldo Altri Enti : "+ m6);
		saldo = saldo.addWithNull(m1);
		saldo = saldo.addWithNull(m2);
		saldo = saldo.addWithNull(m3);
		saldo = saldo.addWithNull(m4);
		saldo = saldo.addWithNull(m5);
		saldo = saldo.addWithNull(m6);
		LOGGER.log(Level.FINE, "Saldo F24 : "+ saldo);
		return saldo;
	}

	// Moduli interni
	public Money getAcciseSaldo() {
		Money m1 = this.getAcciseTotDebito();
		Money m2 = this.getAcciseTotCredito();
		Money saldo = m1.subtractWithNull(m2);
		return saldo;
	}

	// Moduli interni
	public Money getAltriEntiSaldo() {
		Money m1 = this.getAltriEntiTotDebito();
		Money m2 = this.getAltriEntiTotCredito();
		Money saldo = m1.subtractWithNull(m2);
		return saldo;
	}

	public Money getRegioniSaldo() {
		Money m1 = this.getRegioniTotDebito();
		Money m2 = this.getRegioniTotCredito();
		Money saldo = m1.subtractWithNull(m2);
		return saldo;
	}

	// Moduli interni
	public Money getInailSaldo() {
		Money m1 = this.getInailTotDebito();
		Money m2 = this.getInailTotCredito();
		Money saldo = m1.subtractWithNull(m2);
		return saldo;
	}

	/*
	 * Valore del segno del saldo v/Stato: “N” se segno negativo “P” se segno
	 * positivo
	 * 
	 * credito = N, debito = P
	 */
	public static String getSegnoSaldo(Money credito, Money debito) {
		String result = "";
		if (credito == null) {
			credito = Money.euro();
		}
		if (debito == null) {
			debito = Money.euro();
		}
		if (credito.compareTo(debito) > 0) {
			result = "N";
		} else if (credito.compareTo(debito) < 0) {
			result = "P";
		}
		return result;
	}

	/**
	 * Returns "-" when credito.moreThan(debito) holds and "+" otherwise, so, unlike getSegnoSaldo,
	 * it never returns an empty result.
	 */
	public String getSegnoSaldoSimbolo(Money credito, Money debito) {
		String result = "";
		if (credito.moreThan(debito)) {
			result = "-";
		} else {
			result = "+";
		}
		return result;
	}

	// Moduli interni
	public int getAcciseTotRecord() {
		// Reads the list without a null check, relying on init having created it.
		return this.accise.size();
	}

	/**
	 * Builds a new Calendar on each call, so two calls during one export can return different
	 * times.
	 */
	public Calendar getDataCreazioneFlusso() {
		return Calendar.getInstance();
	}

	public int getIciTotRecord() {
		return this.imu.size();
	}

	// Moduli interni
	public int getAlriEntiTotRecord() {
		return this.altrienti.size();
	}

	/**
	 * Inner, not static, so each instance belongs to an enclosing F24; subclasses supply the
	 * IAnagrafica methods and set opzioneinviocbi.
	 */
	public abstract class Destinatarioquietanza implements IAnagrafica {

		// 1 Entratel
		// 2 CBI
		public int opzioneinviocbi = 0; // Utilizzato per CBI

		/**
		 * Turns option 1 or 2 into "1" or "2"; any other value, including the default 0, throws
		 * RuntimeException, so opzioneinviocbi must be set before this is called.
		 */
		public String getTipoCbi() {
			String tipo = "";
			if (this.opzioneinviocbi == 1 || this.opzioneinviocbi == 2) {
				tipo = String.valueOf(this.opzioneinviocbi);
			} else {
				throw new RuntimeException("Opzione destinatario non valida");
			}
			return tipo;
		}

	}

	/**
	 * The result is year, month and "F24" joined by "-", followed by "-" and the trimmed name when
	 * a taxpayer is present; versamento must already be set, because it is dereferenced without a
	 * check.
	 */
	@Override
	public String getDescription() {
		String tempStr = "<notext>";
		final String SEP = "-";
		tempStr = "" + this.versamento.getAnno() + SEP + this.versamento.getMese() + SEP + "F24";
		if (this.contribuente != null) {
			tempStr += SEP + StringUtils.trim(String.valueOf(this.contribuente.getDenominazione()));
		}
		return tempStr;
	}

	public F24Versamento getVersamento() {
		return this.versamento;
	}

	public F24Versantefirmatario getVersantefirmatario() {
		return this.versantefirmatario;
	}

	/**
	 * Static helper bound to one format through option, FORMATO_ENTRATEL or FORMATO_CBI;
	 * subclasses supply the four lookups that isComune, isProvincia, isRegione and isEnte wrap.
	 */
	abstract static class Decode {

		int option = 0;

		public Decode(int option) {
			this.option = option;
		}

		/**
		 * True only when getMese gives a value from 1 to 12: "120000" gives 12 and passes,
		 * "130000" gives 13 and fails.
		 */
		public static boolean isMese(String valore) {
			boolean valido = false;
			int m = getMese(valore);
			if (m > 0 && m <= 12) {
				valido = true;
			}
			return valido;
		}

		/**
		 * Both the 6-character ripartizione form and the 8-character rateazione form keep the
		 * month in their first two characters, so "050000" gives 5; non-digit characters make
		 * Integer.valueOf throw NumberFormatException.
		 */
		public static int getMese(String valore) {
			Integer m = null;
			int len = valore.length();
			if (len == 6) { // ripartizione
				String s = valore.substring(0, 2);
				m = Integer.valueOf(s);
			} else if (len == 8) { // rateazione
				String s = valore.substring(0, 2);
				m = Integer.valueOf(s);
			}
			return m;
		}

		/**
		 * A 6-character value holds no year and throws; for 8 characters the year is characters 4
		 * to 7, so "01021234" gives 1234.
		 */
		public int getAnno(String valore) {
			Integer anno = null;
			int len = valore.length();
			if (len == 6) {
				throw new RuntimeException("Impossibile determinare l'anno");
			} else if (len == 8) { // rateazione
				String s = valore.substring(4, 8);
				anno = Integer.valueOf(s);
			}
			return anno;
		}

		/**
		 * Parses with the ddMMyyyy pattern; on ParseException the stack trace is printed and date
		 * keeps its starting value, the current time, so the calendar holds the current moment.
		 */
		public Calendar getCalendarFromGGMMAAAA(String valore) {
			GregorianCalendar calendar = null;
			if (valore.length() != 8) {
				SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy");
				Date date = new Date();
				try {
					date = format.parse(valore);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				calendar = new GregorianCalendar();
				calendar.setTime(date);
			} else {
				throw new RuntimeException("Lunghezza del parametro non valida");
			}
			return calendar;
		}

		/**
		 * Same flow as getCalendarFromGGMMAAAA with the dd-MM-yyyy pattern; a parse failure leaves
		 * the current time.
		 */
		public Calendar getCalendarFromGGMMAAAA10(String valore) {
			GregorianCalendar calendar = null;
			if (valore.length() != 10) {
				SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
				Date date = new Date();
				try {
					date = format.parse(valore);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				calendar = new GregorianCalendar();
				calendar.setTime(date);
			} else {
				throw new RuntimeException("Lunghezza del parametro non valida");
			}
			return calendar;
		}

		/**
		 * Same flow with the two-digit-year pattern ddMMyy; how SimpleDateFormat maps the two
		 * digits to a full year decides the century.
		 */
		public Calendar getCalendarFromGGMMAA(String valore) {
			GregorianCalendar calendar = null;
			if (valore.length() != 6) {
				SimpleDateFormat format = new SimpleDateFormat("ddMMyy");
				Date date = new Date();
				try {
					date = format.parse(valore);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				calendar = new GregorianCalendar();
				calendar.setTime(date);
			} else {
				throw new RuntimeException("Lunghezza del parametro non valida");
			}
			return calendar;
		}

		/**
		 * Indica se il valore (formato CBI, 8 caratteri) rappresenta una rateazione.
		 * 
		 * @param valore
		 */
		public boolean isRateazione(String valore) {
			boolean trovata = false;
			int len = valore.length();
			if (this.isCbi() && len == 8) {
				List<Integer> list = this.getRateazione(valore);
				if (list != null) {
					trovata = true;
				}
			}
			return trovata;
		}

		/**
		 * Array con due elementi (primo e secondo rigo) Primo elemento = Primo rigo
		 * Secondo elemento = Secondo rigo;
		 * 
		 * @param valore
		 */
		public List<Integer> getRateazione(String valore) {
			List<Integer> list = new ArrayList<Integer>();
			int len = valore.length();
			if (this.isCbi() && len == 8) {
				String primaParte = valore.substring(0, 2);
				String secondaParte = valore.substring(2, 4);
				String terzaParte = valore.substring(4, 8);
				if ((terzaParte == null || terzaParte.equals("")) && primaParte != null && secondaParte != null) {
					Integer primo = Integer.valueOf(primaParte);
					Integer secondo = Integer.valueOf(secondaParte);
					if (primo <= 7 && secondo <= 7) {
						list.add(primo);
						list.add(secondo);
					}
				}
			}
			return list;
		}

		/**
		 * Each of the isX checks is true exactly when the matching subclass lookup returns a
		 * non-null object.
		 */
		public boolean isProvincia(String valore) {
			IProvincia provincia = this.getProvincia(valore);
			if (provincia != null) {
				return true;
			} else {
				return false;
			}
		}

		public boolean isRegione(String cod) {
			IRegione regione = this.getRegione(cod);
			if (regione != null) {
				return true;
			} else {
				return false;
			}
		}

		public boolean isComune(String valore) {
			return this.getComune(valore) != null;
		}

		public boolean isEnte(String valore) {
			return this.getEnte(valore) != null;
		}

		/**
		 * Lookups by code, supplied by subclasses; the isX checks treat a null result as an
		 * unknown code.
		 */
		public abstract IComune getComune(String cod);

		public abstract IProvincia getProvincia(String cod);

		public abstract IRegione getRegione(String cod);

		public abstract IF24Tipoaltroente getEnte(String cod);

		/**
		 * Any option other than 1 or 2 makes both isCbi and isEntratel false.
		 */
		public boolean isCbi() {
			if (this.option == FORMATO_CBI) {
				return true;
			} else {
				return false;
			}
		}

		public boolean isEntratel() {
			if (this.option == FORMATO_ENTRATEL) {
				return true;
			} else {
				return false;
			}
		}

	}

	/**
	 * Returns the shared static code, so it is the same for every instance.
	 */
	public String getCodEnte() {
		return F24.codente;
	}

	/**
	 * Fixed at 3 here, which makes getSaldoFinale include the INAIL and other-entity balances; the
	 * excise branch in getSaldoFinale needs a value of 4.
	 */
	public int getTipoModelloEntratel() {
		int tipo = 3;
		return tipo;
	}

	/**
	 * Drops the sign of getRegioniSaldo, so -300.00 and 300.00 both give 300.00; the other Abs
	 * methods below do the same for their sections.
	 */
	public Money getRegioniSaldoAbs() {
		return this.getRegioniSaldo().abs();
	}

	// Modulo interno
	public Money getInailSaldoAbs() {
		return this.getInailSaldo().abs();
	}

	// Modulo Interno
	public Money getAltriEntiSaldoAbs() {
		return this.getAltriEntiSaldo().abs();
	}

	public Money getIciSaldoAbs() {
		return this.getIciSaldo().abs();
	}

	public Money getInpsSaldoAbs() {
		return this.getInpsSaldo().abs();
	}

	public Money getErarioSaldoAbs() {
		return this.getErarioSaldo().abs();
	}

	// Modulo Interno
	public int getInailTotRecord() {
		return this.inail.size();
	}

	// Modulo Interno
	public String getInailCausale(int k) {
		String causale = "";
		Inail _inail = this.inail.get(k);
		if (_inail != null) {
			causale = _inail.getCausale();
		}
		return causale;
	}

	/**
	 * A null amount stays null; any other amount goes through roundDecimalsToUnit.
	 */
	public Money roundDecimalsInps(Money m) {
		Money m2 = null;
		if (m != null) {
			m2 = m.roundDecimalsToUnit();
		}
		return m2;
	}

	/**
	 * INAIL amounts are returned unchanged, with no rounding.
	 */
	public Money roundDecimalsInail(Money m) {
		return m;
	}

	/**
	 * An acconto amount is returned as it is; in every other case the amount goes through
	 * roundDecimalsToUnit.
	 */
	public Money roundDecimalsIrpef(Money m, boolean bAcconto) {
		Money m2 = null;
		if (bAcconto && m != null) {
			m2 = m;
		} else {
			m2 = m.roundDecimalsToUnit();
		}
		return m2;
	}

	/**
	 * VAT, IRPEG and IRAP below follow the same acconto rule as IRPEF by delegating to
	 * roundDecimalsIrpef.
	 */
	public Money roundDecimalsIva(Money m, boolean bAcconto) {
		return this.roundDecimalsIrpef(m, bAcconto);
	}

	public Money roundDecimalsIrpeg(Money m, boolean bAcconto) {
		return this.roundDecimalsIrpef(m, bAcconto);
	}

	public Money roundDecimalsIrap(Money m, boolean bAcconto) {
		return this.roundDecimalsIrpef(m, bAcconto);
	}

	/**
	 * Only fixed-measure penalties (bMisuraFissa) are rounded; other amounts, and null, are
	 * returned as given.
	 */
	public Money roundDecimalsSanzioni(Money m, boolean bMisuraFissa) {
		Money m2 = null;
		if (bMisuraFissa && m != null) {
			m2 = m.roundDecimalsToUnit();
		} else {
			m2 = m;
		}
		return m2;
	}

	public void setVersantefirmatario(F24Versantefirmatario versantefirmatario) {
		this.versantefirmatario = versantefirmatario;
	}

	public void setVersamento(F24Versamento versamento) {
		this.versamento = versamento;
	}

	public IAnagrafica getContribuente() {
		return this.contribuente;
	}

	public Money getIciTotDebito() {
		Money tot = Money.euro();
		if (this.imu != null) {
			for (int i = 0; i < this.imu.size(); i++) {
				Imu _ici = this.imu.get(i);
				if (_ici != null) {
					tot = tot.addWithNull(_ici.getImportoDebito());
				}
			}
		}
		return tot;
	}

	public Money getIciTotCredito() {
		Money tot = Money.euro();
		if (this.imu != null) {
			for (int i = 0; i < this.imu.size(); i++) {
				Imu _ici = this.imu.get(i);
				if (_ici != null) {
					tot = tot.addWithNull(_ici.getImportoCredito());
				}
			}
		}
		return tot;
	}

	public Money getIciSaldo() {
		Money m1 = this.getIciTotDebito();
		Money m2 = this.getIciTotCredito();
		Money saldo = m1.subtractWithNull(m2);
		return saldo;
	}

	/**
	 * Any index at or past the end appends exactly one new line and returns it, so asking for
	 * index 5 on a list of 2 creates a line stored at index 2. Filling in order 0, 1, 2 creates
	 * each line once and reuses it after that. The other getOrCreate methods behave the same way,
	 * and a negative index makes List.get throw.
	 */
	public Inps getOrCreateInps(int i) {
		Inps _inps = null;
		int size = this.inps.size();
		if (i >= size) {
			_inps = new Inps();
			this.inps.add(_inps);
		} else {
			_inps = this.inps.get(i);
		}
		return _inps;
	}

	public Regione getOrCreateRegione(int i) {
		Regione regione = null;
		int size = this.regioni.size();
		if (i >= size) {
			regione = new Regione();
			this.regioni.add(regione);
		} else {
			regione = this.regioni.get(i);
		}
		return regione;
	}

	public Imu getOrCreateIci(int i) {
		Imu _ici = null;
		int size = this.imu.size();
		if (i >= size) {
			_ici = new Imu();
			this.imu.add(_ici);
		} else {
			_ici = this.imu.get(i);
		}
		return _ici;
	}

	public Erario getOrCreateErario(int i) {
		Erario _erario = null;
		int size = this.erario.size();
		if (i >= size) {
			LOGGER.log(Level.FINE, "Aggiungo alla lista nuovo oggetto Erario: "+ i);
			_erario = new Erario();
			this.erario.add(_erario);
		} else {
			LOGGER.log(Level.FINE, "Recupero dalla lista l'oggetto Erario: "+ i);
			_erario = this.erario.get(i);
		}
		return _erario;
	}

	public AltroEnte getOrCreateAltroEnte(int i) {
		AltroEnte altroente = null;
		int size = this.altrienti.size();
		if (i >= size) {
			altroente = new AltroEnte();
			this.altrienti.add(altroente);
		} else {
			altroente = this.altrienti.get(i);
		}
		return altroente;
	}

	public Inail getOrCreateInail(int i) {
		Inail inail = null;
		int size = this.inail.size();
		if (i >= size) {
			inail = new Inail();
			this.inail.add(inail);
		} else {
			inail = this.inail.get(i);
		}
		return inail;
	}

	/**
	 * Messages added by addError; this class never clears them, so they build up for the life of
	 * the object.
	 */
	public List<String> errors = new ArrayList<String>();

	public void addError(String string) {
		this.errors.add(string);
	}

	/**
	 * Metodo che indica se c'è un valore differente da zero in uno dei due campi.
	 * 
	 * @param credito
	 * @param debito
	 * @return true se uno dei due valori è diversi da zero
	 */
	public static boolean isDiversoDaZero(Money credito, Money debito) {
		boolean zeroCredito = false;
		boolean zeroDebito = false;
		if (Money.isZeroOrNull(credito)) {
			zeroCredito = true;
		}
		if (Money.isZeroOrNull(debito)) {
			zeroDebito = true;
		}
		return !(zeroCredito && zeroDebito);
	}

	/**
	 * Valore assoluto della differenza Debito - Credito
	 * 
	 * @param totCredito
	 * @param totDebito
	 * @return il saldo sempre positivo
	 */
	public static Money getSaldoAbs(Money totCredito, Money totDebito) {
		Money saldo = Money.euro();

		if (totDebito != null) { // esiste il debito
			saldo = totDebito.subtractWithNull(totCredito); // Operazione che può generare un risultato negativo
			saldo = saldo.abs(); // Riporto il valore ad un positivo
		} else if (totCredito != null) { // esiste solo il credito
			saldo = totCredito.abs();
		}

		return saldo;
	}

	/**
	 * Finds an existing line by tribute code and year only, so two months of the same tribute in
	 * one year share one line. mese is stored only when it is positive, and only on a newly
	 * created line; a null tribute always appends a new line.
	 */
	public Erario getOrAddErario(IF24Tributoerario tributo, int mese, int anno) {
		Erario _erario = this.get(tributo, anno);
		if (_erario == null) {
			_erario = new Erario();
			_erario.setTributo(tributo);
			_erario.setAnno(anno);
			if (mese > 0) {
				_erario.setMese(mese);
			}
			this.erario.add(_erario);
			LOGGER.log(Level.FINE, "Aggiungo alla lista nuovo oggetto Erario, tributo  "+ _erario.getTributo() + " mese " + mese + " anno " + anno);
			LOGGER.log(Level.FINE, "Elementi nella lista erario: "+ this.erario.size());
		}
		return _erario;
	}

	/**
	 * A line is reused only when tribute code, year and the region's codagenziaentrate all match
	 * and its rateazione equals formatMeseAsRata(meseTrattenuta); otherwise a new line carrying
	 * these values is appended.
	 */
	public Regione getOrAddRegione(IF24Tributoregione tributo, IRegione regioneObj, int meseTrattenuta, int annoRif) {
		Regione regione = this.get(tributo, regioneObj, meseTrattenuta, annoRif);
		if (regione == null) {
			regione = new Regione();
			regione.setTributo(tributo);
			regione.setRegione(regioneObj);
			regione.setMese(meseTrattenuta);
			regione.setAnno(annoRif);
			this.regioni.add(regione);
		}
		return regione;
	}

	/**
	 * Same reuse rule as for regions, with the municipality matched by comparing the line's code
	 * with comune.getCodcatastale().
	 */
	public Imu getOrAddImu(IF24Tributoentelocale tributo, IComune comune, int meseTrattenuta, int annoRif) {
		Imu _imu = this.get(tributo, comune, meseTrattenuta, annoRif);
		if (_imu == null) {
			_imu = new Imu();
			_imu.setTributo(tributo);
			_imu.setComune(comune);
			_imu.setMese(meseTrattenuta);
			_imu.setAnno(annoRif);
			this.imu.add(_imu);
		}
		return _imu;
	}

	/**
	 * Returns the first match in list order; a null tribute, or a null list, gives null.
	 */
	private Erario get(IF24Tributoerario tributo, int anno) {
		if (tributo != null && this.erario != null) {
			for (int i = 0; i < this.erario.size(); i++) {
				Erario e = this.erario.get(i);
				IF24Tributoerario tributo2 = e.getTributo();
				if (tributo2 != null && tributo2.getTributo().equals(tributo.getTributo()) && e.getAnno() == anno) {
					return e;
				}
			}
		}
		return null;
	}

	/**
	 * regioneObj must be non-null, and each listed line must have a region, because both are
	 * dereferenced when codagenziaentrate is compared.
	 */
	private Regione get(IF24Tributoregione tributo, IRegione regioneObj, int mese, int anno) {
		if (tributo != null && this.regioni != null) {
			for (int i = 0; i < this.regioni.size(); i++) {
				Regione e = this.regioni.get(i);
				IF24Tributoregione tributo2 = e.getTributo();
				if (tributo2 != null && tributo2.getTributo().equals(tributo.getTributo()) && e.getAnno() == anno && e.getRegione().getCodagenziaentrate().equals(regioneObj.getCodagenziaentrate())) {
					String strMese = F24.formatMeseAsRata(mese);
					if (e.getRateazione() != null && e.getRateazione().equals(strMese)) {
						return e;
					}
				}
			}
		}
		return null;
	}

	/**
	 * comune must be non-null, and each line's getCodComune must be non-null for the comparison,
	 * which is made before the rateazione check.
	 */
	private Imu get(IF24Tributoentelocale tributo, IComune comune, int mese, int anno) {
		if (tributo != null && this.imu != null) {
			for (int i = 0; i < this.imu.size(); i++) {
				Imu e = this.imu.get(i);
				IF24Tributoentelocale tributo2 = e.getTributo();
				if (tributo2 != null && tributo2.getTributo().equals(tributo.getTributo()) && e.getAnno() == anno && e.getCodComune().equals(comune.getCodcatastale())) {
					String strMese = F24.formatMeseAsRata(mese);
					if (e.getRateazione() != null && e.getRateazione().equals(strMese)) {
						return e;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Converts the month to its decimal string and passes it to StringUtils.trimOrTrunc with
	 * filler "0" and length 4; the result is what the region and IMU lookups compare with
	 * getRateazione.
	 */
	public static String formatMeseAsRata(int mese) {
		String risultato = null;
		risultato = StringUtils.trimOrTrunc(String.valueOf(mese), "0", 4);
		return risultato;
	}

	/**
	 * Stores the reference month; no computation in this class reads meseRif or annoRif.
	 */
	public void setMeseRif(int mese) {
		this.meseRif = mese;
	}

	public int getMeseRif() {
		return this.meseRif;
	}

	public void setAnnoRif(int anno) {
		this.annoRif = anno;
	}

	public int getAnnoRif() {
		return this.annoRif;
	}

}
