/*
 * Holds a percentage as a BigDecimal fraction, where 0.23 means 23%. It shows the value with the
 * Italian percent format and edits it with the plain Italian number format. When focus is lost, a
 * value above 1 is taken as a percentage typed in whole units and is divided by 100, capped at 1.
 * A key adapter turns the numeric keypad's decimal key into a comma.
 */
package it.galrodor.swing.element.textfield;

import it.galrodor.swing.element.MyJFormattedTextField;
import it.galrodor.swing.element.textfield.events.GalrodorKeyAdapter;
import it.galrodor.types.Consts;
import it.galrodor.util.math.MathUtils;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;
import javax.swing.text.NumberFormatter;

/**
 * Questa Text-Field lavora su percentuali decimali (es: 23%=0.23)
 */
public class PercentFormattedTextField extends MyJFormattedTextField {
	private static final Logger	LOGGER = Logger.getLogger(PercentFormattedTextField.class.getName());
	public static final double DEFAULT_VALUE = 0;
	private static final boolean CORREZIONE_AUTOMATICA = true;
	private static final boolean SHOW_WARNING = false;
	private boolean     bWarning         = false; // stiamo mostrando un warning     

	/**
	 * The background saved before it is painted red, put back by a later correction that lands in
	 * range.
	 */
	private Color  old_color            = null;

	/**
	 * The upper limit is 1, which is 100% as a fraction.
	 */
	private static final BigDecimal	MAX_VALUE	= new BigDecimal("1"); // Voglio massimo il 100%.
	
	/**
	 * This is the default constructor
	 */
	public PercentFormattedTextField() {
		super();
		initialize();
	}

	public PercentFormattedTextField(int x) {
		super(x);
		initialize();		
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		MaskFormatter formatter = null;
		try {
			// initDisplay, called below, installs a formatter factory, and from then on that
			// factory supplies the active formatter.
			formatter = new MaskFormatter("##.#%");
			formatter.install(this);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		this.setHorizontalAlignment(JFormattedTextField.RIGHT);
		this.setValue(new BigDecimal(DEFAULT_VALUE));
		initDisplay();
		addEvents();		
	}

	private void addEvents() {
		// si assoscia una variante di KeyAdapter che sostituisce il punto con la virgola
		this.addKeyListener(new GalrodorKeyAdapter());
	}

	protected void initDisplay(){ 
		initDisplay(2);
	}

	protected void initDisplay(int num_decimal_digits){
		DecimalFormat pf = (DecimalFormat)DecimalFormat.getPercentInstance(Locale.ITALY);
		pf.setMinimumFractionDigits(num_decimal_digits);
		pf.setMaximumFractionDigits(num_decimal_digits);
		NumberFormatter pff = new NumberFormatter(pf);
		pff.setValueClass(BigDecimal.class);
		DecimalFormat df = (DecimalFormat)NumberFormat.getNumberInstance(Locale.ITALY);
		df.setMinimumFractionDigits(num_decimal_digits);
		df.setMaximumFractionDigits(num_decimal_digits);
		NumberFormatter dff = new NumberFormatter(df);
		// The factory takes the default, display and edit formatters in that order. While editing,
		// the user therefore types the plain fraction, for example 0,23, and sees it as a
		// percentage once focus leaves.
		DefaultFormatterFactory factory = new DefaultFormatterFactory(dff, pff, dff);		
		this.setFormatterFactory(factory);
		dff.setValueClass(BigDecimal.class);
	}

	@Override
	protected void doAction()
	{
		LOGGER.fine("Action on PercentFormattedTextField");
		LOGGER.fine("getValue() = " + getValue()); 
		LOGGER.fine("getText() = " + getText());
	}

	/**
	 * Restituisce il valore come BigDecimal
	 * Puo' restituirre null
	 * 
	 * @return
	 */
	public BigDecimal getBigDecimal()
	{
		BigDecimal result = null;
		Object obj = getValue();
		if (obj == null) return result; // RITORNO
		if(obj instanceof BigDecimal){			
			result = (BigDecimal)obj;
		} else {
			// Any other value type is converted through its string form.
			result = new BigDecimal(obj.toString());
		}		
		return result;
	}

	public void setBigDecimal(BigDecimal bd) { this.setValue(bd); }


	@Override
	public void clear()
	{
		setValue(null);
	}

	@Override
	protected void doFocusLost() {
		super.doFocusLost();
		BigDecimal bd = getBigDecimal();
		// Disabled or read-only fields are never rescaled.
		if (bd != null && this.isEnabled() && this.isEditable()) {
			if (bd.compareTo(MAX_VALUE) > 0) {
				String warning = "Attenzione, probabile errore nell'inserimento della percentuale.<br/>Utilizzare sempre la forma decimale."
						+ Consts.NEW_LINE + "Esempio scrivere 0,1 per valorizzare 10% oppure 0,02 per 2%";
				LOGGER.log(Level.WARNING, warning);				
				if(CORREZIONE_AUTOMATICA){
					// Worked example: 23 becomes 0.23 and is stored. 150 becomes 1.5, which is
					// still above 1, so it is clamped to 1 and the background turns red.
					BigDecimal bd2 = bd.divide(Consts.BD_CENTO, MathUtils.defaultContext);
					LOGGER.log(Level.WARNING, "Tento di ipotizzare il numero che l'utente vole scrivere, dividendolo per 100...:" + bd2);
					if (bd2.compareTo(MAX_VALUE) > 0) {
						bd2 = MAX_VALUE;
						old_color = getBackground();
						setBackground(Color.RED);
					}
					else if (old_color != null) {
						setBackground(old_color);
					}
					setBigDecimal(bd2);
				}

			}
		}

	}
	/**
	 * A null value and a zero value both count as empty.
	 */
	public boolean isEmptyOrZero(){
		boolean b = true;
		BigDecimal bd = getBigDecimal();
		if(bd==null){
			b = true;
		} else if(MathUtils.isZero(bd)){
			b = true;			
		} else {
			b = false;
		}
		return b;
	}
}
