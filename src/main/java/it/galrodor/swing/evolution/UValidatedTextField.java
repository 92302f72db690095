/*
 * Abstract text field that runs the subclass's validateInput(true) after every key release and on
 * the action event. The subclass records the result in validated and reports it through setError,
 * which pairs a tooltip message with an error status from the parent class. Gaining focus applies
 * the theme's active colours when the field is enabled and editable. Losing focus reapplies an
 * inherited status. The helpers remove spaces or everything but digits from text.
 */
package it.galrodor.swing.evolution;

import it.galrodor.swing.beans.textfield.UBetterTextField;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;
import it.galrodor.util.string.StringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class UValidatedTextField extends UBetterTextField
{

    private static final Logger LOGGER = Logger.getLogger(UValidatedTextField.class.getName());
    protected static final boolean DEFAUTL_FOR_EMPTY_STRING = false;
    /**
     * Starts false, and each validateInput call resets it before deciding.
     */
    protected boolean validated = false;
    public boolean isValidated() {
        return this.validated;
    }

    protected abstract void validateInput(boolean editing);

    protected void setError(ErrorStatus e, String strErorr) {
        // super.setToolTipText is used so that error messages do not overwrite tooltip_text, which
        // keeps only tooltips set through the public setter.
        super.setToolTipText(strErorr);
        super.setError(e);
    }
    
    protected String tooltip_text = "";
    
    @Override
    public void setToolTipText(String text) {
		tooltip_text = text;
		super.setToolTipText(text);
    }        
    
    public UValidatedTextField() {
        initialize();
    }

    protected void initialize() {
        this.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
            }

            // Validating on release means the text already includes the key just typed.
            public void keyReleased(KeyEvent e) {
                LOGGER.log(Level.INFO, "Evento keyReleased su textfield : " + KeyEvent.getKeyText(e.getKeyCode()));
                validateInput(true);
            }

            public void keyPressed(KeyEvent e) {
            }
        });
        this.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                LOGGER.log(Level.INFO, "Evento di default su textfield");
                validateInput(true);
            }
        });
        this.addFocusListener(new FocusListener() {

            public void focusLost(FocusEvent e) {
                setError(UValidatedTextField.this.p);
            }

            public void focusGained(FocusEvent focusevent) {
                if (UValidatedTextField.this.isEnabled() && UValidatedTextField.this.isEditable()) {
                    ThemeRoot theme = ThemeFactory.getInstance();
                    UValidatedTextField.this.setBackground(theme.getColorActiveBackground());
                    UValidatedTextField.this.setForeground(theme.getColorActiveForeground());
                }
            }
        });
    }

    public String trimText(String new_text) {
        // Null or empty input is returned unchanged.
        if (StringUtils.isNotEmpty(new_text)) {
            new_text = StringUtils.removeSpaces(new_text);
        }
        return new_text;
    }

    /**
     * Cancella spazi e caratteri non-numerici.
     *
     * @return true se presenti modifiche, false altrimenti
     */
    protected boolean cleanButTheNumber() {
        boolean was_modified = false;
        String text = getText();
        if (StringUtils.isNotEmpty(text)) {
            String new_text = StringUtils.removeSpaces(text);
            new_text = StringUtils.removeEverythingButTheNumbers(new_text);
            // The text is written back even when nothing changed. The return value comes only from
            // comparing the new text with the original, so text that is already digits only gives
            // false.
            setText(new_text);
            if (!text.equals(new_text)) {
                was_modified = true;
            }
        }
        return was_modified;
    }
}
