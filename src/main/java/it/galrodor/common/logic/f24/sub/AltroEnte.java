/*
 * Holds one other-entity line of an F24 form: debit and credit amounts, the entity and its seat, a
 * contribution reason, a position code and a from/to month-year period. Getters turn the entity,
 * reason and period into output strings. Two static helpers add up the debit or the credit amounts
 * of a list.
 */
package it.galrodor.common.logic.f24.sub;

import it.galrodor.common.logic.icommon.IF24Causalealtroente;
import it.galrodor.common.logic.icommon.IF24Tipoaltroente;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;

import java.util.List;

public class AltroEnte extends F24Element implements IF24Element {

	private Money importodebito = null;
	private Money importocredito = null;
	private int codposizione = 0;
	private IF24Tipoaltroente ente = null;
	private String sedeente = null;
	private IF24Causalealtroente contributo = null;
	/**
	 * Months and years default to 0, and a month of 0 makes the matching period getter return an
	 * empty string.
	 */
	private int meseda = 0;
	private int annoda = 0;
	private int mesea = 0;
	private int annoa = 0;

	@Override
	public String toString() {
		return "Altro ente: " + getCodEnte();
	}

	public Money getImportoDebito() {
		return importodebito;
	}

	public Money getImportoCredito() {
		return importocredito;
	}

	public void setImportoADebito(Money importodebito) {
		this.importodebito = importodebito;
	}

	public void setImportoACredito(Money importocredito) {
		this.importocredito = importocredito;
	}

	public void setCodEnte(IF24Tipoaltroente ente) {
		this.ente = ente;
	}

	public void setCodSede(String sedeente) {
		this.sedeente = sedeente;
	}

	public void setCausaleContributo(IF24Causalealtroente contributo) {
		this.contributo = contributo;
	}

	public void setCodPosizione(int codposizione) {
		this.codposizione = codposizione;
	}

	public void setMeseDa(int meseda) {
		this.meseda = meseda;
	}

	public void setAnnoDa(int annoda) {
		this.annoda = annoda;
	}

	public void setMeseA(int mesea) {
		this.mesea = mesea;
	}

	public void setAnnoA(int annoa) {
		this.annoa = annoa;
	}

	public String getCodSede() {
		return sedeente;
	}

	/**
	 * Returns an empty string, not null, when no entity is set, so toString then gives "Altro
	 * ente: ".
	 */
	public String getCodEnte() {
		String str = "";
		if (ente != null) {
			str = String.valueOf(ente.getIdente());
		}
		return str;
	}

	public IF24Tipoaltroente getEnte() {
		return ente;
	}

	/**
	 * Unlike getCodEnte, this returns null when no reason is set.
	 */
	public String getCodCausaleContributo() {
		String str = null;
		if (contributo != null) {
			str = contributo.toString();
		}
		return str;
	}

	public IF24Causalealtroente getCausaleContributo() {
		return contributo;
	}

	public int getMeseDa() {
		return meseda;
	}

	public int getAnnoDa() {
		return annoda;
	}

	public int getMeseA() {
		return mesea;
	}

	public int getAnnoA() {
		return annoa;
	}

	public int getCodPosizione() {
		return codposizione;
	}

	/**
	 * A month of 0 means no period and yields "" whatever the year holds. Otherwise the result is
	 * DateUtils' two-character form of the month followed by its string form of the year.
	 */
	public String getPeriodoDa() {
		String str = "";
		String strMese;
		int mese = 0;
		int anno = 0;

		mese = getMeseDa();
		anno = getAnnoDa();
		if (mese > 0) {
			strMese = DateUtils.monthToTwoChar(mese);
			str = strMese + DateUtils.yearToString(anno);
		}
		return str;
	}

	public String getPeriodoA() {
		String str = "";
		String strMese;
		int mese = 0;
		int anno = 0;

		mese = getMeseA();
		anno = getAnnoA();
		if (mese > 0) {
			strMese = DateUtils.monthToTwoChar(mese);
			str = strMese + DateUtils.yearToString(anno);
		}
		return str;
	}

	/**
	 * Starts from Money.euro() and adds each element's debit. A null list gives that starting
	 * value, and null elements are skipped.
	 */
	public static Money getTotDebito(List<AltroEnte> listAltriEnti) {
		Money tot;
		AltroEnte _altroente;

		tot = Money.euro();
		if (listAltriEnti != null) {
			for (int i = 0; i < listAltriEnti.size(); i++) {
				_altroente = listAltriEnti.get(i);
				if (_altroente != null) {
					tot = tot.addWithNull(_altroente.getImportoDebito());
				}
			}
		}
		return tot;
	}

	/**
	 * Same walk as getTotDebito, summing credits instead.
	 */
	public static Money getTotCredito(List<AltroEnte> listAltriEnti) {
		Money tot;
		AltroEnte _altroente;

		tot = Money.euro();
		if (listAltriEnti != null) {
			for (int i = 0; i < listAltriEnti.size(); i++) {
				_altroente = listAltriEnti.get(i);
				if (_altroente != null) {
					tot = tot.addWithNull(_altroente.getImportoCredito());
				}
			}
		}
		return tot;
	}

}
