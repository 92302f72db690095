/*
 * Holds one tax line of an F24 form: a tribute code, a tax year, debit and credit amounts, and a
 * rateazione string. Each rateazione setter overwrites that string from an installment pair, a
 * region, a province or a month, and clears any region or province kept by an earlier call. The
 * amount setters store zero as null, and the debit getter turns the both-null case into zero.
 * Static helpers sum the debits or credits of a list, and compareTo orders lines by tribute code.
 */
package it.galrodor.common.logic.f24.sub;

import it.galrodor.common.logic.f24.F24;
import it.galrodor.common.logic.ianag.IProvincia;
import it.galrodor.common.logic.ianag.IRegione;
import it.galrodor.common.logic.icommon.IF24Tributoerario;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.string.StringUtils;

import java.util.List;

public class Erario extends F24Element implements IF24Element, Comparable<Erario> {

	private int anno = 0;
	private IF24Tributoerario tributo = null;
	private Money importodebito = null;
	private Money importocredito = null;
	private String rateazione = "";
	private IRegione regione = null;
	private IProvincia provincia = null;
	private String codufficio = "";
	private String codatto = "";

	@Override
	public String toString() {
		return "Erario tributo: " + getCodiceTributo();
	}

	public String getCodiceTributo() {
		String cod = null;

		if (tributo != null) cod = tributo.getTributo();
		return cod;
	}

	/**
	 * When neither amount is set, ZERO_EURO is stored as the debit and returned, so this getter
	 * can change the object. With only a credit set it returns null.
	 */
	public Money getImportoDebito() {
		if (importodebito == null && importocredito == null) {
			importodebito = Money.ZERO_EURO;
		}
		return importodebito;
	}

	public Money getImportoCredito() {
		return importocredito;
	}

	// prendi la rateazione
	public String getRateazione() {
		return rateazione;
	}

	// setta la rateazione
	public void setRateazione(int rata, int rate) {
		// Each number goes through StringUtils.trimOrTrunc with "0" and width 2, and the two
		// results are joined with rata first.
		String r1;
		String r2;

		regione = null;
		provincia = null;
		r1 = StringUtils.trimOrTrunc(String.valueOf(rata), "0", 2);
		r2 = StringUtils.trimOrTrunc(String.valueOf(rate), "0", 2);
		rateazione = r1 + r2;
	}

	// setta la rateazione
	public void setRateazione(IRegione regione) {
		// The region must be non-null, because its agency code is read at once.
		this.regione = regione;
		this.provincia = null;
		rateazione = StringUtils.trimOrTrunc(regione.getCodagenziaentrate(), "0", 2);
	}

	// setta la rateazione
	@Deprecated
	public void setRateazione(IProvincia provincia) {
		this.regione = null;
		this.provincia = provincia;
		rateazione = StringUtils.trimOrTrunc(provincia.getSigla(), "0", 2);
	}

	// setta il mese
	public void setMese(int mese) {
		regione = null;
		provincia = null;
		rateazione = F24.formatMeseAsRata(mese);
	}

	// ritorna il codice ufficio finanziario
	public String CodUfficioFinanziario() {
		return codufficio;
	}

	// ritorna il codice atto
	public String getCodAtto() {
		return codatto;
	}

	// ritorna l'anno di imposta
	public int getAnno() {
		return anno;
	}

	// setta il codice tributo
	public void setTributo(IF24Tributoerario tributo) {
		this.tributo = tributo;
	}

	public IF24Tributoerario getTributo() {
		return tributo;
	}

	// setta l'anno di imposta
	public void setAnno(int anno) {
		this.anno = anno;
	}

	/**
	 * Zero is stored as null, so a line given zero debit and zero credit later reports a ZERO_EURO
	 * debit and a null credit.
	 */
	public void setImportoADebito(Money importodebito) {
		if (importodebito != null && Money.isZero(importodebito)){ 
		    this.importodebito = null; 
		} else 
			this.importodebito = importodebito;
	}

	public void setImportoACredito(Money importocredito) {
		if (importocredito != null && Money.isZero(importocredito)) {
		    this.importocredito = null; 
		} else 
			this.importocredito = importocredito;
	}

	// ritorna l'anno del tributo
	public String getAnnoTrib() {
		String str = "";
		int anno = 0;

		anno = getAnno();
		str = DateUtils.yearToString(anno);
		return str;
	}

	/**
	 * Calls getImportoDebito, so any element with neither amount set gets ZERO_EURO stored as its
	 * debit during the sum. A null list gives Money.euro(), and null elements are skipped.
	 */
	public static Money getTotDebito(List<Erario> listErario) {
		Money tot;
		Erario _erario;

		tot = Money.euro();
		if (listErario != null) {
			for (int i = 0; i < listErario.size(); i++) {
				_erario = listErario.get(i);
				if (_erario != null) {
					tot = tot.addWithNull(_erario.getImportoDebito());
				}
			}
		}
		return tot;
	}

	public static Money getTotCredito(List<Erario> listErario) {
		Money tot;
		Erario _erario;

		tot = Money.euro();
		if (listErario != null) {
			for (int i = 0; i < listErario.size(); i++) {
				_erario = listErario.get(i);
				if (_erario != null) {
					tot = tot.addWithNull(_erario.getImportoCredito());
				}
			}
		}
		return tot;
	}

	/**
	 * Null tribute codes sort first and two nulls compare equal. For example, null against "1001"
	 * gives -1, and two non-null codes compare as strings.
	 */
	@Override
	public int compareTo(Erario erario) {
		String s1 = this.getCodiceTributo(); // potrebbe essere null
		String s2 = erario.getCodiceTributo(); // potrebbe essere null
		if (s1 == null) {
			return (s2 == null) ? 0 : -1;
		}
		if (s2 == null) {
			return 1;
		}
		return s1.compareTo(s2);
	}

	/**
	 * getImportoDebito() can still return null when only a credit is set, so null is checked
	 * before isLessThanZero.
	 */
	public Money getImportoDebito(boolean skipNegativeDebits) {
		if (skipNegativeDebits && this.getImportoDebito() != null && this.getImportoDebito().isLessThanZero()) { 
			return Money.euro(); // restituisce zero
		} else {
			return this.getImportoDebito();
		}
	}

}
