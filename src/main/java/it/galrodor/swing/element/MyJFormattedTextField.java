/*
 * An abstract formatted field that takes its colours from the theme according to its enabled and
 * editable state and highlights its background while focused. On focus loss the typed text is
 * turned into the field's value. Integer subclasses get an Integer and all others get a
 * BigDecimal. The text can be a percentage, an arithmetic expression evaluated by MathParser2, or
 * a plain number. A typed newline moves the focus to the next component, and the constructors fix
 * the width and take the height from Config.textFieldHeight.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.Global;
import it.galrodor.swing.beans.Config;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;
import it.galrodor.types.Consts;
import it.galrodor.util.math.MathParser2;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.UIManager;

public abstract class MyJFormattedTextField extends JFormattedTextField {
	private static final Logger LOGGER = Logger.getLogger(MyJFormattedTextField.class.getName());

    /**
     * Default width is 200 pixels.
     */
    public MyJFormattedTextField() {
        super();
        try {
            this.setSize(200);
            initialize();
        }
        catch (Exception ex) {
            ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
        }
    }

    public MyJFormattedTextField(int s) {
        super();
        try {
            this.setSize(s);
            initialize();
        }
        catch (Exception ex) {
            ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
        }
    }

    private void initialize() throws Exception {
        bindActions();
        this.setOpaque(true);
        // Calling setEnabled here applies the theme's input colours from the start.
        setEnabled(true);
    }

    private void bindActions() {

        this.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                doAction();
            }
        });

        this.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                doFocusGained();
            }

            @Override
            public void focusLost(FocusEvent e) {
                doFocusLost();
            }
        });

        this.addKeyListener(new KeyAdapter() {

            public void keyTyped(KeyEvent e) {
                doKeyTyped(e);
            }
        });

    }

    /**
     * Theme colours are applied again on every change so the look follows the new state;
     * setEditable below does the same.
     */
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        ThemeRoot theme = ThemeFactory.getInstance();
        theme.setInputActiveColors(this, b);
    }

    public void setEditable(boolean b) {
        super.setEditable(b);
        ThemeRoot theme = ThemeFactory.getInstance();
        theme.setInputActiveColors(this, b);
    }

    protected void doFocusGained() {
        // Highlights the field only when the user can actually type in it.
        if (this.isEnabled() && this.isEditable()) {
            ThemeRoot theme = ThemeFactory.getInstance();
            this.setBackground(theme.getColorActiveBackground());
        }
    }

    protected void doFocusLost() {
        if (this.isEnabled() && this.isEditable()) {
            // The look-and-feel default background is restored before parsing. Blank or unparsable
            // text gives null, so setValue clears the value.
            this.setBackground(UIManager.getColor("TextField.background"));

            // The branch depends on the runtime class, so an IntegerFormattedTextField never takes
            // the percentage path.
            if (this instanceof IntegerFormattedTextField) {
				Integer n = parseInt();
				setValue(n);
				LOGGER.log(Level.INFO, "value: [" + n + "]");
            } else {
				BigDecimal bd = parseNumber();
				setValue(bd);
				LOGGER.log(Level.INFO, "value: [" + bd + "]");
			}
        }
    }

    /**
     * @return an Integer or null
     */
    private Integer parseInt() {
        // The expression path evaluates the text with MathParser2 and rounds the BigDecimal result
        // to an Integer with MathUtils.roundToUnit_; the plain path parses a single number.
        Integer n = null;
        String text = getText();
        LOGGER.log(Level.INFO, "text: [" + text + "]");
        // isEquation also matches a leading minus sign, so "-5" is evaluated as an expression.
        // When the field holds no value yet, everything takes the plain-number path.
        if (isEquation(text)) {
            text = text.trim();
            if (!text.equals("")) {
                LOGGER.log(Level.INFO, "is an equation");
                try {
                    BigDecimal bd = MathParser2.processEquation(text);
                    n = MathUtils.roundToUnit_(bd);
                    LOGGER.log(Level.INFO, "result: " + bd + " rounded to " + n);
                } catch (Exception ex) {
                    LOGGER.log(Level.SEVERE, "Eccezione " + ex.getClass().getCanonicalName() + " " + ex.getMessage());
                }
            }
        } else {
            text = text.trim();
            if (!text.equals("")) {
                // Text with inner spaces is rejected, so "1 000" gives null.
                if (!StringUtils.hasSpaces(text)) {
                	Number number = MathParser2.parseNumber(text);
                    if (number != null) {
                         // intValue truncates for the standard numeric types, so a parsed 3.9
                         // becomes 3.
                         n = number.intValue();
                    }
                }
            }
        }
        return n;
    }

    /**
      * @return a BigDecimal or null
      */
    private BigDecimal parseNumber() {
        BigDecimal bd = null;
        String text = getText();
        LOGGER.log(Level.INFO, "text: [" + text + "]");
        // The percentage check comes first, so any text containing % takes this path even if it
        // also has an operator.
        if (isPercentage(text)) {
            // Every % is removed and the rest is divided by 100: "15 %" becomes "15", which gives
            // 0.15.
            text = text.replaceAll("%", "");
            text = text.trim();
            if (!text.equals("")) {
                if (!StringUtils.hasSpaces(text)) {
                	
                	Number number = MathParser2.parseNumber(text);
                    if (number != null) {
                        // Going through doubleValue keeps only double precision.
                        bd = BigDecimal.valueOf(number.doubleValue());
                        bd = bd.divide(new BigDecimal("100"), MathUtils.defaultContext); 
                    }
                }
            }
        } else if (isEquation(text)) {
            text = text.trim();
            if (!text.equals("")) {
                LOGGER.log(Level.INFO, "is an equation");
                try {
                    bd = MathParser2.processEquation(text);
                    LOGGER.log(Level.INFO, "result: " + bd );
                } catch (Exception ex) {
                    LOGGER.log(Level.SEVERE, "Eccezione " + ex.getClass().getCanonicalName() + " " + ex.getMessage());
                }
            }
        } else {
            text = text.trim();
            if (!text.equals("")) {
                if (!StringUtils.hasSpaces(text)) {
                	Number number = MathParser2.parseNumber(text);
                    if (number != null) {
                        bd = BigDecimal.valueOf(number.doubleValue());
                    }
                }
            }
        }
        return bd;
    }

    /**
     *
     * @param equation
     * @return true if the equation string contains a % sign
     */
    private boolean isPercentage(String equation) {
        boolean b = false;
        if (equation != null) {
            // A % anywhere in the text counts, and null text gives false.
            int pos1 = equation.lastIndexOf("%");
	        if (pos1 > -1)
	        {
	            b = true;
	        }
	    }
        return b;
    }

    /**
     *
     * @param equation
     * @return true if the equation string contains an operation
     */
    private boolean isEquation(String equation) {
        boolean b = false;
        Object value = this.getValue();
        if (value != null) { // solo se e' un numero o una stringa che puo' essere numerica
            // Values that are dates or times are excluded, so a '-' or '/' typed into a date is
            // not treated as arithmetic.
            if (!(value instanceof Time) && !(value instanceof Timestamp) && !(value instanceof Date)) {
                if (equation != null) {
                    int pos1 = equation.lastIndexOf("+");
                    int pos2 = equation.lastIndexOf("-");
                    int pos3 = equation.lastIndexOf("*");
                    int pos4 = equation.lastIndexOf("/");
                    if (pos1 > -1 || pos2 > -1 || pos3 > -1 || pos4 > -1) {
                        b = true;
                    }
                }
            }
        }
        return b;
    }

    protected void doAction() {
    }

    private void displayInfo(KeyEvent e, String keyStatus) {

        // You should only rely on the key char if the event
        // is a key typed event.
        int id = e.getID();
        String keyString;
        if (id == KeyEvent.KEY_TYPED) {
            char c = e.getKeyChar();
            keyString = "key character = '" + c + "'";
        } else {
            int keyCode = e.getKeyCode();
            keyString = "key code = " + keyCode
                    + " (" + KeyEvent.getKeyText(keyCode) + ")";
        }

        int modifiersEx = e.getModifiersEx();
        String modString = "extended modifiers = " + modifiersEx;
        String tmpString = InputEvent.getModifiersExText(modifiersEx);
        if (tmpString.length() > 0) {
            modString += " (" + tmpString + ")";
        } else {
            modString += " (no extended modifiers)";
        }

        String actionString = "action key? ";
        if (e.isActionKey()) {
            actionString += "YES";
        } else {
            actionString += "NO";
        }

        String locationString = "key location: ";
        int location = e.getKeyLocation();
        if (location == KeyEvent.KEY_LOCATION_STANDARD) {
            locationString += "standard";
        } else if (location == KeyEvent.KEY_LOCATION_LEFT) {
            locationString += "left";
        } else if (location == KeyEvent.KEY_LOCATION_RIGHT) {
            locationString += "right";
        } else if (location == KeyEvent.KEY_LOCATION_NUMPAD) {
            locationString += "numpad";
        } else { // (location == KeyEvent.KEY_LOCATION_UNKNOWN)
            locationString += "unknown";
        }
    }

    protected void doKeyTyped(KeyEvent e) {
        // KEY_TYPED events carry the character, and a newline moves the focus through
        // Global.focusmanager.
        if (e.getKeyChar() == '\n') {
            Global.focusmanager.focusNextComponent();
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            Global.focusmanager.focusNextComponent();
        }
    }

    public void clear() {
        // The value is cleared first and then the text, so both end up empty.
        this.setValue(null);
        this.setText(null);
    }

    /**
     * Sets the minimum, maximum, preferred and current size all to width x and the configured
     * height, so layouts neither stretch nor shrink the field.
     */
    public void setSize(int x) {
        this.setMaximumSize(new Dimension(x, Config.textFieldHeight));
        this.setMinimumSize(new Dimension(x, Config.textFieldHeight));
        this.setPreferredSize(new Dimension(x, Config.textFieldHeight));
        this.setSize(new Dimension(x, Config.textFieldHeight));
    }
	
	@Override
	public void setToolTipText(String text) {
		// Null or empty text gives an empty tip. HTML passes through unchanged, and any other text
		// goes through StringUtils.format with 50.
		String tip = "";
		if (StringUtils.isNotEmpty(text)) {
			if (text.startsWith("<html>")) {
				tip = text;
			} else {
				tip = StringUtils.format(text, 50);
			}
		}
		super.setToolTipText(tip);
	}
	
    
}
