/*
 * Builds a toolbar with a cancel button followed by a continue button, added through addButton in
 * that order. No actions are wired here; the getters hand out the same lazily created instances
 * the constructor added.
 */
package it.galrodor.paghe.gui.anagrafica;

import it.galrodor.swing.components.buttons.MyButtonAnnulla;
import it.galrodor.swing.components.buttons.MyButtonAvanti;
import it.galrodor.swing.components.toolbar.MyToolBar;

/**
 * Toolbar with Cancel and Continue buttons
 */
public class ToolbarContinuaAnnulla extends MyToolBar {

    private MyButtonAnnulla buttonCancel = null;
    private MyButtonAvanti buttonContinua = null;

    public ToolbarContinuaAnnulla() {
        addButton(this.getButtonCancel());
        addButton(this.getButtonOk());
    }

    /**
     * Returns the continue (MyButtonAvanti) button, creating it on first call.
     */
    public MyButtonAvanti getButtonOk() {
        if (buttonContinua == null) {
            buttonContinua = new MyButtonAvanti();
        }
        return buttonContinua;
    }

    public MyButtonAnnulla getButtonCancel() {
        if (buttonCancel == null) {
            buttonCancel = new MyButtonAnnulla();
        }
        return buttonCancel;
    }

}
