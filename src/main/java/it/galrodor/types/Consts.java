/*
 * Central store of shared constants: service URLs, text separators, boxed and BigDecimal numbers,
 * byte-size and time multipliers, money scale and rounding, network timeouts and display strings.
 * Every member is static and final. A few values are read from system properties once, when the
 * class loads, so later changes to those properties have no effect.
 */
package it.galrodor.types;

import java.math.BigDecimal;

public class Consts {

	public static final String GALRODOR_COMMON_URL="https://common.acme.example";
	
	public static final String COMPANY_NAME="ACME.example";

	public static final String COMPANY_STR_HOME_URL="https://www.acme.example";

	/**
	 * Host used for network reachability checks; the system property galrodor.net.probeHost
	 * overrides the built-in default.
	 */
	public static final String IP_ADDRESS_FOR_NETWORK_TEST=System.getProperty("galrodor.net.probeHost", "8.8.8.8"); // Google's public DNS server
	
	public static final String TAB = "\t";

	public static final String ELLIPSIS = "..."; 
	
	/**
	 * Platform line separator for text and files, unlike NL below, which is always a carriage
	 * return followed by a line feed.
	 */
	public static final String NEW_LINE = System.getProperty("line.separator");
	
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");

	public static final String HTML_NEW_LINE = "<br/>";
	
	public static final String URL_ISTRUZIONI_EMENS ="https://www.acme.example/wiki/index.php?title=12_-_Dichiarazioni_mensili#UniEmens";
	
	public static final String URL_ISTRUZIONI_POS_CHIUSA ="https://www.acme.example/wiki/index.php/Howto:Rielaborare_una_posizione_chiusa";
	
	public static final Integer INTEGER_ZERO = new Integer(0);
	
	public static final Integer INTEGER_ONE = new Integer(1);

	public static final Integer INTEGER_CENTO = new Integer(100);
	
	public static final Integer INTEGER_MILLE = new Integer(1000);
		
	public static final Short SHORT_ZERO = new Short("0");

	public static final Short SHORT_UNO = (short) 1;

	public static final Short SHORT_MILLE = (short) 1000;

	public static final BigDecimal BD_CENTO = new BigDecimal(100);
	
	public static final BigDecimal BD_MILLE = new BigDecimal(1000);
	
	public static final BigDecimal BD_DIECIMILA = new BigDecimal(10000);
	
	public static final BigDecimal BD_UNO = new BigDecimal("1");

	public static final BigDecimal BD_DUE = new BigDecimal("2");
	
	public static final BigDecimal BD_MENOUNO = new BigDecimal("-1");
		
	public static final BigDecimal BD_ZERO = new BigDecimal("0");

	public static final BigDecimal BD_UNO_PER_CENTO = new BigDecimal("0.01");

	/**
	 * Same instance as BD_UNO, since 100 percent is expressed as the fraction 1.
	 */
	public static final BigDecimal BD_CENTO_PER_CENTO = BD_UNO;
	
	public static final BigDecimal BD_CINQUANTA_PER_100 = new BigDecimal("0.50");

	public static final BigDecimal BD_TRENTA_PER_100 = new BigDecimal("0.30");
	
	public static final BigDecimal BD_DIECI_PER_100 = new BigDecimal("0.10");
	
	/**
	 * Boolean flags stored as Short: 1 for true, 0 for false.
	 */
	public static final Short SHORT_TRUE = new Short("1");
	
	public static final Short SHORT_FALSE = new Short("0");

	/**
	 * Binary multiples held as double: MEGABYTE is 1024 × 1024 = 1048576 and GIGABYTE is
	 * 1073741824.
	 */
	public static final double KILOBYTE = 1024;
	public static final double MEGABYTE = KILOBYTE * KILOBYTE;
	public static final double GIGABYTE = MEGABYTE * KILOBYTE;
	
	public static final int ONE_SECOND = 1000;
	
	public static final int MILLISECONDS_PER_SECOND = ONE_SECOND;
	
	public static final int SECONDS_PER_MINUTE = 60;
	
	public static final int MONEY_DECIMAL_PLACES = 2;

	/**
	 * Paired with MONEY_DECIMAL_PLACES in setScale: 2.345 rounds half up to 2.35, and -2.345 to
	 * -2.35.
	 */
	public static final int MONEY_ROUNDING_STYLE = BigDecimal.ROUND_HALF_UP;

	public static final int SHOW_ERROR = 0;
	
	public static final int HIDE_ERROR = 1;
	
	public static final int FIRST_DAY_OF_WEEK = 1;
	
	public static final String NL = "\r\n"; // carattere "a capo" nelle connessioni, http, ecc..
		
	public static final int DEFAULT_NET_CONN_TIMEOUT = 4000;

	public static final int DEFAULT_NET_READ_TIMEOUT = 5000;
			
	/**
	 * Takes its value from DEFAULT_NET_READ_TIMEOUT, so changing that constant changes this one
	 * too.
	 */
	public static final int GALRODOR_NET_TIMEOUT_DELAY = DEFAULT_NET_READ_TIMEOUT;
	
	public static final int QUINDICI = 15;

	public static final String UNSET = "n.d."; 
	
	public static final Short ID_NON_UTILIZZATO = new Short("1"); 

	public static final String BACKUP_WARNING = "(assicurarsi sempre di avere effettuato un backup dei dati)";

	public static final String CONTENT_TYPE_PDF = "application/pdf";

	public static final String CONTENT_TYPE_PNG = "image/png";
		
	public static final String IS_DIFFERENT = " <> ";
	
}
