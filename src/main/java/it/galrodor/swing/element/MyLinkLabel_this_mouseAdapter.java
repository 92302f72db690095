/*
 * Forwards mouse clicks to the given label's this_mouseClicked; other mouse events get
 * MouseAdapter's empty defaults.
 */
package it.galrodor.swing.element;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MyLinkLabel_this_mouseAdapter extends MouseAdapter {
    private MyLinkLabel adaptee;
    MyLinkLabel_this_mouseAdapter(MyLinkLabel adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
        this.adaptee.this_mouseClicked(e);
    }
}
