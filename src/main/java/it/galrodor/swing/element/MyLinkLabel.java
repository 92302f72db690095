/*
 * A blue label that opens its url in the browser through SystemUtils on a double click. Clicks
 * reach this_mouseClicked through MyLinkLabel_this_mouseAdapter, which every constructor
 * registers.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.util.sys.SystemUtils;

import java.awt.Color;
import java.awt.event.MouseEvent;

public class MyLinkLabel extends MyLabel {
    /**
     * Stays null until set, and while it is null clicks open nothing.
     */
    String url = null;

    public MyLinkLabel() {
        this.setForeground(Color.blue);
        addMouseListener(new MyLinkLabel_this_mouseAdapter(this));
    }

    public MyLinkLabel(String text) {
        this.setText(text);
        this.setForeground(Color.blue);
        addMouseListener(new MyLinkLabel_this_mouseAdapter(this));
    }

    public MyLinkLabel(String text, String url) {
        this.setText(text);
        setUrl(url);
        this.setForeground(Color.blue);
        addMouseListener(new MyLinkLabel_this_mouseAdapter(this));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Renders as "text (url)"; with text "Home" and no url the result is "Home (null)".
     */
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append(getText());
        result.append(" (");
        result.append(getUrl());
        result.append(")");
        return result.toString();
    }

    public void this_mouseClicked(MouseEvent e) {
        // A single click is ignored; two or more clicks open the url when one is set.
        if (e.getClickCount() >= 2) {
            if (this.url != null) {
                SystemUtils.openInBrowser(this.url);
            }
        }

        if (e.isPopupTrigger() == true) {
        }
    }

    public boolean getVisited() {
        // Always returns false.
        boolean b = false;
        return b;
    }
}
