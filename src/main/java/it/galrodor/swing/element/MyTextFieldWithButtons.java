/*
 * Read-only text field that holds a data object, followed by a toolbar with edit and delete
 * buttons whose actions callers attach through the getters. The data object is stored in the
 * MyJTextField3 itself and read back through getDataObject. clear and setDataObj each end by
 * re-syncing both buttons through updateButtons.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.cayenne.MyJTextField3;
import it.galrodor.util.sql.data.IDataObject;

@SuppressWarnings("serial")
public class MyTextFieldWithButtons extends MyPanelBase {

    private UFlatButton jButtonEdit = null;
    private UFlatButton jButtonDelete = null;

    /**
     * Owns the data object; this panel keeps no copy of its own.
     */
    private MyJTextField3 textfield = null;
    private MyToolBar jToolBar = null;

    public MyTextFieldWithButtons() {
        super();
        initialize();
    }

    private void initialize() {
        this.add(getJTextField(), null);
        this.add(getJToolBar(), null);
    }

    public MyJTextField3 getJTextField() {
        if (textfield == null) {
            textfield = new MyJTextField3();
            textfield.setEditable(false);
        }
        return textfield;
    }
    
    public UFlatButton getJButtonEdit() {
        if (jButtonEdit == null) {
            jButtonEdit = new UFlatButton();
            jButtonEdit.setToolTipText("Modifica");
            jButtonEdit.setSmallIcon("pencil");
        }
        return jButtonEdit;
    }

    public UFlatButton getJButtonDelete() {
        if (jButtonDelete == null) {
            jButtonDelete = new UFlatButton();
            jButtonDelete.setToolTipText("Elimina");
            jButtonDelete.setSmallIcon("delete");
        }
        return jButtonDelete;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        getJTextField().setEnabled(enabled);
        getJButtonEdit().setEnabled(enabled);
        getJButtonDelete().setEnabled(enabled);
    }
    
    public IDataObject getDataObject() {
        final IDataObject dataObj = getJTextField().getDataObj();
        return dataObj;
    }

    private MyToolBar getJToolBar() {
        if (jToolBar == null) {
            jToolBar = new MyToolBar();
            // Toolbar order is edit, then delete.
            jToolBar.addButton(getJButtonEdit());
            jToolBar.addButton(getJButtonDelete());
        }
        return jToolBar;
    }

    public void clear() {
        getJTextField().clear();
        updateButtons();
    }

    /**
     * Edit follows the text field's enabled state; delete also needs a data object set, so clear
     * and setDataObj(null) disable it.
     */
    private void updateButtons() {
        final boolean editEnabled = getJTextField().isEnabled();
        boolean deleteEnabled = editEnabled;
        final IDataObject dataObj = getDataObject();
        if (dataObj == null) {
            deleteEnabled = false;
        }
        getJButtonEdit().setEnabled(editEnabled);
        getJButtonDelete().setEnabled(deleteEnabled);
    }

    public void setDataObj(final IDataObject dataObj) {
        getJTextField().setDataObj(dataObj);
        updateButtons();
    }

    public String getText() {
        final String text = getJTextField().getText();
        return text;
    }

    public void setCanDelete(final boolean canDelete) {
        // Only shows or hides the delete button; its enabled state is still set by setEnabled and
        // updateButtons.
        getJButtonDelete().setVisible(canDelete);
    }
}
