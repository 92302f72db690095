/*
 * An abstract panel that shows one data object in a lazily created text pane that starts out
 * read-only. Subclasses provide the buttons, their enable logic through updateButtons, and the
 * dialog used to pick the object. clear goes through setDataObj, so the buttons are refreshed on
 * every change of the shown object.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.util.sql.data.IDataObject;

public abstract class MyTextAbstractPicker extends MyPanelBase {
    protected MyTextPaneWithScroll textPane = null;

    public MyTextAbstractPicker() {
        super();

    }

    @Override
    public abstract void setEnabled(boolean b);

    protected MyTextPaneWithScroll getTextPane() {
        if (textPane == null) {
            textPane = new MyTextPaneWithScroll();
            // Starts non-editable; setEditable can change it later.
            textPane.setEditable(false);
        }
        return textPane;
    }

    public void setEditable(boolean b) {
        getTextPane().setEditable(b);
    }

    public void clear() {
        setDataObj(null);
    }

    public IDataObject getDataObj() {
        return getTextPane().getDataObj();
    }

    public void setDataObj(final IDataObject dataObj) {
        getTextPane().setDataObj(dataObj);
        this.updateButtons();
    }

    public abstract void updateButtons();

    protected abstract void openDialog();
}
