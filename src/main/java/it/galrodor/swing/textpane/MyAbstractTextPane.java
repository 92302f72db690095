/*
 * Base panel holding a lazily created, read-only text pane that shows a data object. Setting or
 * clearing the object goes through that pane and then calls the subclass's updateButtons hook, so
 * subclasses can refresh their controls after every change.
 */
package it.galrodor.swing.textpane;

import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.Color;

public abstract class MyAbstractTextPane extends MyPanelBase {

    private MyTextPaneWithScroll jTextField = null;

    @Override
    public abstract void setEnabled(boolean b);

    public abstract void updateButtons();

    /**
     * This method initializes jTextField.
     *
     * @return MyTextPaneWithScroll
     */
    protected MyTextPaneWithScroll getJTextField() {
        // The pane is built on first access, so the constructor and all methods share one
        // instance; it starts non-editable with a white background.
        if (jTextField == null) {
            jTextField = new MyTextPaneWithScroll();
            jTextField.setEditable(false);
            jTextField.getJTextPane1().setBackground(Color.WHITE);
        }
        return jTextField;
    }

    public void setEditable(boolean b) {
        this.getJTextField().setEditable(b);
    }

    public void clear() {
        this.getJTextField().setDataObj(null);
        updateButtons();
    }

    public IDataObject getDataObj() {
        return this.getJTextField().getDataObj();
    }

    public void setDataObj(IDataObject dataObj) {
        this.getJTextField().setDataObj(dataObj);
        updateButtons();
    }

}
