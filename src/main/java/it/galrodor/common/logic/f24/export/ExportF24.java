package it.galrodor.common.logic.f24.export;

import it.galrodor.common.logic.ExportDoTextFormat;
import it.galrodor.common.logic.IExportable;
import it.galrodor.common.logic.f24.F24Group;
import it.galrodor.swing.aaa.Config;
import it.galrodor.types.Money;
import it.galrodor.util.Global;

/**
 * Base class for F24 text exports: fields are written at 1-based positions on fixed-width lines
 * and converted to upper case.
 */
public abstract class ExportF24 extends ExportDoTextFormat implements IExportable {

    // Versione di specifiche da utilizzare
    public static String specifiche_ver = null;

    // Data di specifiche da utilizzare
    public static String specifiche_data= null;

    // Periodicita', per le sottoclassi
    protected static final int periodicita=12;

    // Nome del report per export stampa
    protected static final String nameReport = "F24";

    /**
  	 * Formato di esportazione secondo le specifiche Entratel Enti Pubblici
  	 */
  	public static final int FORMATO_ENTRATEL=1;

  	/**
  	 * Formato di esportazione secondo il CBI
  	 */
  	public static final int FORMATO_CBI=FORMATO_ENTRATEL;

  	/**
  	 * Indica se l'export debba essere a norma Entratel (default) o per un intermediario (ente veicolatore)
  	 */
  	public boolean tracciatoPerIntermediari = false;

  	/** Tipo di campo alfanumerico */
  	public static final int AN=1;
  	/** Tipo di campo numerico (riempito a sinistra con zeri) */
  	public static final int NU=2;
  	/** Estensione */
  	protected static final String ext=".txt";

	protected int i=0;

	protected int recordV=0;

	protected int recordM=0;

	protected int progressivoDelega=0;

  	final String className="ExportF24";

  	private F24Group f24Group;

  	public ExportF24() {
        setName(nameReport);
        setExtension(ext);
    }

    @Override
    protected String getDefaultPath() {
    	return Config.getDocsDirFullName();
    }

    public void setF24Group(F24Group f24Group) {
        this.f24Group = f24Group;
    }

    public F24Group getF24Group() {
        return f24Group;
    }

    /**
     * The line and start arguments are 1-based and are turned into 0-based positions here; a null
     * value writes an empty string in the field.
     */
    protected void formatField(final int line, final String value, final int start, final int maxlen, final int type) {
        String formattedValue = "";
        if (value != null) {
            if (type == NU) {
                // For numeric fields the value is padded on the left with zeros up to maxlen, for
                // example "42" with maxlen 5 gives "00042". If the value is longer than maxlen,
                // numzeri is negative.
                final int numzeri = maxlen - value.length();
                formattedValue = buildString(numzeri, "0") + value.toUpperCase(); // TODO: Migliorare con String.format()
            } else {
                formattedValue = value.toUpperCase();
            }
        }
        writeField(line - 1, formattedValue, start - 1, maxlen);
    }

    protected String getProgressivoInvio() {
        return "001";
    }

    /**
     * A boolean is always written as a one-character field, "1" or "0", and the maxlen passed in
     * is ignored.
     */
    protected void formatField(final int line, final boolean flag, final int start, final int maxlen, final int type) {
        String text = "";
        if (flag) {
            text = "1";
        } else {
            text = "0";
        }
        formatField(line, text, start, 1, type);
    }

    protected void formatField(final int line, final int value, final int start, final int maxlen, final int type) {
        final String text = String.valueOf(value); // TODO: Migliorare con String.format()
        formatField(line, text, start, maxlen, type);
    }

    protected void formatField(final int line, final Money money, final int start, final int maxlen, final int type) {
        String text = "";
        if (money != null) {
            // Numeric fields use the amount without a separator and alphanumeric fields use the
            // formatted F24 string; any other type, or a null amount, gives an empty field.
            if (type == NU) {
                text = money.toF24StringWithoutSeparator();
            } else if (type == AN) {
                text = money.toF24String();
            }
        }
        Global.print("*** formatField money = " + text);
        formatField(line, text, start, maxlen, type);
    }

 	/**
 	* Ritorna il testo "Creato con PagheOpen"
 	* @return
 	*/
 	public static String getTestoLibero() {
 		String testo = "Creato con PagheOpen";
 		return testo;
 	}

}
