/*
 * Scroll pane wrapping one lazily created UTextPane that shows either plain text or the toString
 * of an attached IDataObject. Most public methods forward to the inner pane, so tooltips, editing,
 * enabling and focus listeners act on the pane rather than on the scroll pane. Setting a data
 * object stores it and rewrites the text at once, and every text change scrolls back to the start.
 */
package it.galrodor.swing.textpane;

import it.galrodor.swing.beans.textpane.UTextPane;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.element.Utils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.util.logging.Logger;

import javax.swing.ScrollPaneConstants;
import javax.swing.text.html.HTMLDocument;

public class MyTextPaneWithScroll extends MyScrollPane {

    private static final Logger LOGGER = Logger.getLogger(MyTextPaneWithScroll.class.getName());

    private UTextPane jTextPane1 = null;

    private IDataObject dataObj = null;

    public MyTextPaneWithScroll() {
        this.initialize();
        // Di default imposto la dimensione fissa
        Utils.setFixedSize(this.getJTextPane1(), 200, 48);
    }

    /**
     * Works like the default constructor, but the inner pane gets a fixed x by y size chosen by
     * the caller.
     */
    public MyTextPaneWithScroll(int x, int y) {
        this.initialize();
        Utils.setFixedSize(this.getJTextPane1(), x, y);
    }

    /**
     * This method initializes jTextPane1
     * 
     * @return UTextPane
     */
    public UTextPane getJTextPane1() {
        if (jTextPane1 == null) {
            jTextPane1 = new UTextPane();
        }
        return jTextPane1;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        this.setViewportView(this.getJTextPane1());
        // Horizontal scrolling is switched off, so content only scrolls vertically within the
        // fixed width.
        this.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    }

    @Override
    public void setToolTipText(String str) {
        // The tooltip is set on the inner pane, which fills the visible area.
        this.getJTextPane1().setToolTipText(str);
    }

    public void clear() {
        setText("");
    }

    public void addHtmlSupport() {
        // Switching to text/html gives the pane an HTMLDocument, which the cast below relies on.
        // The body rule copies a new MyLabel's font family and size so that HTML text matches the
        // labels; for example, a 12-point font yields font-size: 12pt.
        this.getJTextPane1().setContentType("text/html");

        Font font = new MyLabel().getFont();
        String bodyRule = "body { font-family: " + font.getFamily() + "; " + "font-size: " + font.getSize() + "pt; }";
        final HTMLDocument doc = (HTMLDocument) this.getJTextPane1().getDocument();
        doc.getStyleSheet().addRule(bodyRule);
    }

    public void setText(String text) {
        // Null text is shown as empty. In both branches the caret moves to position 0, so the view
        // starts at the top.
        if (text != null) {
            this.getJTextPane1().setText(text);
            this.getJTextPane1().setCaretPosition(0);
        } else {
            this.getJTextPane1().setText("");
            this.getJTextPane1().setCaretPosition(0);
        }
    }

    public void setEditable(boolean b) {
        this.getJTextPane1().setEditable(b);
    }

    @Override
    public void setEnabled(boolean b) {
        this.getJTextPane1().setEnabled(b);
    }

    public String getText() {
        return this.getJTextPane1().getText();
    }

    /**
     * @param dataObj
     */
    public void setDataObj(IDataObject dataObj) {
        this.dataObj = dataObj;
        this.updateText();
    }

    public IDataObject getDataObj() {
        return this.dataObj;
    }

    private void updateText() {

        // With no data object the text is cleared; otherwise the object's toString is shown, so
        // the displayed text depends entirely on that implementation.
        if (this.dataObj != null) {

            String dataObjText = dataObj.toString();

            this.setText(dataObjText);
        } else {
            this.setText("");
        }

    }

    /**
     * This overload takes a FocusAdapter and registers it on the inner pane, where focus actually
     * lands. The inherited addFocusListener(FocusListener) still targets the scroll pane.
     */
    public void addFocusListener(FocusAdapter focusAdapter) {
        this.getJTextPane1().addFocusListener(focusAdapter);
    }

}
