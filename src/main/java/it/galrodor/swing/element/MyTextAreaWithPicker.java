/*
 * Abstract picker panel that lays out the inherited text field followed by optional clean and
 * search buttons supplied by subclasses. It keeps those buttons' enabled state in step with the
 * field and the selected data object. Every button added, at construction or through addButton,
 * goes into one list that setEnabled and hideButton walk. The clean button is also enabled only
 * while getDataObj returns a non-null object.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.util.sql.data.IDataAware;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("serial")
public abstract class MyTextAreaWithPicker<T extends IDataObject> extends MyTextAreaAbstractPicker implements IDataAware {
    
    
    protected MyDataViewTableModel<IDataObject> modelForDialog = null;
    /**
     * Holds every button placed beside the text field, in the order added; setEnabled and
     * hideButton act on exactly these.
     */
    List<UFlatButton> buttons = new LinkedList<UFlatButton>();
    protected UFlatButton buttonSearch = null;
    protected UFlatButton buttonClean = null;
    protected ActionListener listener = null; // listener del Picker
    
    public MyDataObjectDialog diag = null;

    protected abstract UFlatButton getButtonSearch();
    protected abstract UFlatButton getButtonClean();

    public MyTextAreaWithPicker() {
        super();
        initialize();
    }

    /***
     * 
     * @param height
     *            l'altezza totale sarà pari a: quella indicata più una unità di fontHeight() * height
     */
    public MyTextAreaWithPicker(final int height) {
        super(height);
        initialize();
    }

    /**
     * Runs from both constructors, so the abstract getButtonClean and getButtonSearch are called
     * before any subclass field initializer or constructor body has run. A getter that returns
     * null simply leaves that button out. The order of the add calls fixes the left-to-right
     * order: text field, then clean, then search.
     */
    private void initialize() {
        final FlowLayout flowLayout = new FlowLayout();
        flowLayout.setHgap(0); // Il default è 5
        this.setLayout(flowLayout);
        this.add(getJTextField(), null);
        if (getButtonClean() != null) {
            getButtonClean().setSize(1, 2);
            this.buttons.add(getButtonClean());
            this.add(getButtonClean(), null);
        }
        if (getButtonSearch() != null) {
            this.buttons.add(getButtonSearch());
            this.add(getButtonSearch(), null);
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Deprecated
    public void reset() {
        clear();
    }

    /**
     * aggiunge il bottone alla interfaccia grafica
     * 
     * @param button
     */
    public void addButton(final UFlatButton button) {
        this.buttons.add(button);
        // The button is sized from the text field's height at the moment of the call.
        Utils.initButtonSize(button, getJTextField().getHeight());
        this.add(button, null);
    }

    
    
    public IDataObject getSelectedItem() {
    	return getDataObj();
    }



    public int getComboWidth() {
        return getJTextField().getWidth();
    }

    public void setComboWidth(final int width) {
        getJTextField().setSize(width, getJTextField().getHeight());
    }

    @Override
    public void setEnabled(final boolean enabled) {
        for (final UFlatButton uFlatButton : this.buttons) {
            uFlatButton.setEnabled(enabled);
        }
        // After all buttons are enabled, clean is switched back off when no data object is
        // selected, so setEnabled(true) on an empty picker leaves only the other buttons active.
        if (enabled) {
            if (getDataObj() == null) {
                getButtonClean().setEnabled(false);
            }
        }
        getJTextField().setEnabled(enabled);
    }

    /**
     * Rende invisibili tutti i bottoni
     */
    public void hideButton() {
        for (final UFlatButton uFlatButton : this.buttons) {
            uFlatButton.setVisible(false);
        }
    }

    @Override
    public void updateButtons() {
        // Clean is enabled only when the text field is enabled and a data object is present; a
        // disabled field always disables it.
        if (getJTextField().isEnabled()) {
            final IDataObject iDataObject = getDataObj();
            getButtonClean().setEnabled(iDataObject != null);
        } else {
            getButtonClean().setEnabled(false);
        }
    }
    
}
