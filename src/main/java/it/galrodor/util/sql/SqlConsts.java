package it.galrodor.util.sql;

public class SqlConsts {

	//REGEX per individuare solamente le Query da tutto un file di testo
	public static final String REGEX_QUERY = "(?:[\\s][^\\r\\n])*?(UPDATE|INSERT)[\\S\\s]*?;"; //MATCH ALL UPDATE / INSERT STATEMENTS.
	/**
	 * Multiline mode makes the trailing $ match at each line end, so only the comment tail is
	 * matched.
	 */
	public static final String REGEX_COMMENTI_MONORIGA = "(?m)[\\s]*?[-]{2,}[\\S\\s][^\\r\\n]*?$"; //REGEX per rimuovere i commenti/righe vuote
	/**
	 * The reluctant quantifier stops at the first closing marker, so two separate block comments
	 * are matched separately.
	 */
	public static final String REGEX_COMMENTI_MULTIRIGA = "/\\*[\\S\\s]*?\\*/"; //REGEX x commenti multi-riga
}
