/*
 * File picker that adds a third button after the select button to clear the path. It overrides
 * updateButtons so that button is enabled only while the field holds non-empty text.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.images.IconsManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;

@SuppressWarnings("serial")
public class MyTextFieldWithFilePicker1Buttons extends MyTextFieldWithFilePicker {
    
    private JButton jButtonClear = null;

    public MyTextFieldWithFilePicker1Buttons() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        this.add(getJButtonClear(), null);
        getJTextField().setBorder(BorderFactory.createEtchedBorder());
        getJTextField().setEditable(false);
        // Clears any tooltip on the field; a later selection sets it to the chosen path again.
        getJTextField().setToolTipText("");
    }

    public JButton getJButtonClear() {
        if (jButtonClear == null) {
            jButtonClear = new JButton();
            jButtonClear.setIcon(IconsManager.getImageSmall("brush"));
            jButtonClear.setToolTipText("Azzera");
            jButtonClear.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Runs the inherited clear, which empties the text and calls updateButtons, so
                    // the clear button disables itself.
                    clear();
                }
            });
        }
        return jButtonClear;
    }

    @Override
    protected void updateButtons() {
        super.updateButtons();
        final String txt = getText();
        boolean enabled = false;
        // Null or empty text disables clear; e.g. setText("a.csv") enables it, and clear()
        // disables it again.
        if ((txt != null) && (txt.length() > 0)) {
            enabled = true;
        }
        this.getJButtonClear().setEnabled(enabled);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // Enabling turns clear on even when the text is empty, until the next updateButtons call.
        this.getJButtonClear().setEnabled(enabled);
    }
}
