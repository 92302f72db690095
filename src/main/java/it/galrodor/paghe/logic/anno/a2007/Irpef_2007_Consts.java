/*
 * Holds fixed euro amounts as Money values for IRPEF deductions and income limits. It covers base,
 * spouse, child, other-dependent, work and pension deductions, and the income thresholds that
 * bound eligibility. Thirteen are protected, so only subclasses and classes in this package can
 * read them, and three are public. The class has no methods; it only supplies values.
 */
package it.galrodor.paghe.logic.anno.a2007;

import it.galrodor.types.Money;

/**
 * 
 * Costanti IRPEF.
 *
 */
public class Irpef_2007_Consts {
	
	protected static final Money DETRAZIONE_LAVORO_PRIMA_FASCIA = Money.euro("1840"); // SPETTA SIA AI PENSIONATI SIA AI LAVORATORI DIPENDENTI, MA PER I LAVORATORI DIPENDENTI è MAGGIORATO ATTRAVERSO DETRAZIONE LAVORO AGGIUNTIVA
	protected static final Money DETRAZIONE_BASE_CONIUGE = Money.euro("800");
	protected static final Money DETRAZIONE_FISSA_CONIUGE = Money.euro("690");
	
	protected static final Money _DETRAZIONE_BASE_FIGLIO_MINORE3 = Money.euro("900");
	protected static final Money _DETRAZIONE_BASE_FIGLIO_MAGGIORE3 = Money.euro("800");

	protected static final Money DETRAZIONE_BASE_FAMILIARE_A_CARICO = Money.euro("750");

	protected static final Money DETRAZ_LAV_ANNUA_MINIMA_TEMPO_INDETERM = Money.euro("690"); // SPETTA AI LAVORATORI DIPENDENTI
	
	/**
	 * Public, unlike the matching permanent-contract minimum above, so code outside the package
	 * can read it.
	 */
	public static final Money DETRAZ_LAV_ANNUA_MINIMA_TEMPO_DETERM = Money.euro("1380");

	
	protected static final Money DETRAZ_ANNO_MIN_PENSIONE_1 = Money.euro("690");
	protected static final Money DETRAZ_ANNO_MIN_PENSIONE_2 = Money.euro("713");

	protected static final Money LIMITE_REDDITO_DETRAZ_FAMILIARE = Money.euro("80000");
	protected static final Money LIMITE_MIN_REDDITO_DETRAZ_LAVORO = Money.euro("8000");

	public static final Money LIMITE_REDDITO_DETRAZ_FIGLI = Money.euro("95000");

	public static final Money _DETRAZIONE_QUARTO_FIGLIO = Money.euro("200");
	protected static final Money _DETRAZIONE_FIGLIO_DISABILE = Money.euro("220");
	protected static final Money DETRAZIONE_FAMIGLIA_NUMEROSA = Money.euro("1200");

}
