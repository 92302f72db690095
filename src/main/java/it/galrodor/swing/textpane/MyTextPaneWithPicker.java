/*
 * Panel that places the inherited text pane and a pick button in one GridBagLayout row; by
 * default, pressing the button opens a MyDataObjectDialog over the table model. The constructor
 * stores the model before building the layout, and openDialog and setDoList both reach it through
 * getModel; setModel can replace it later. The default listener is kept in a field so that
 * removeDefaultActionListener can detach it. addButton lets callers add more buttons to the same
 * row at a chosen column.
 */
package it.galrodor.swing.textpane;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.util.sql.data.IDataAware;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;

import org.apache.cayenne.DataObject;

/**
 * This class is a panel with a text field and a button
 */
public class MyTextPaneWithPicker extends MyAbstractTextPane implements IDataAware {

    private UFlatButton jButtonPick = null;

    ActionListener listener = null;

    private MyDataViewTableModel model;

    /**
     * Constructors
     * 
     * @param model
     */
    public MyTextPaneWithPicker(MyDataViewTableModel model) {
        // The model is stored before the layout is built; openDialog and setDoList read it through
        // getModel.
        this.model = model;
        this.initialize2();
    }

    /**
     * This method initializes this
     */
    private void initialize2() {
        GridBagLayout gridBagLayout = new GridBagLayout();
        this.setLayout(gridBagLayout);

        GridBagConstraints gbc_jButtonPick = new GridBagConstraints();
        gbc_jButtonPick.anchor = GridBagConstraints.WEST;
        gbc_jButtonPick.fill = GridBagConstraints.VERTICAL;
        gbc_jButtonPick.gridx = 0;
        gbc_jButtonPick.gridy = 0;

        // The text pane goes in column 0 and the button in column 1. Both are anchored west and
        // stretched only vertically, so they share the row height.
        this.add(this.getJTextField(), gbc_jButtonPick);

        GridBagConstraints gbc_jButtonPick2 = new GridBagConstraints();
        gbc_jButtonPick2.anchor = GridBagConstraints.WEST;
        gbc_jButtonPick2.fill = GridBagConstraints.VERTICAL;
        gbc_jButtonPick2.gridx = 1;
        gbc_jButtonPick2.gridy = 0;

        this.add(this.getJButtonPick(), gbc_jButtonPick2);

        this.setDefaultActionlistener();
    }

    /**
     * This method initializes jButtonPick
     * 
     * @return UFlatButton
     */
    public UFlatButton getJButtonPick() {
        // The button is created on first access, so layout code and listener code both get the
        // same button.
        if (jButtonPick == null) {
            jButtonPick = new UFlatButton("Seleziona");

            jButtonPick.setStandardIcon("magic-wand");
        }
        return jButtonPick;
    }

    public void setDefaultActionlistener() {
        // The listener is kept in a field so that exactly this instance can be removed later. Each
        // call adds a new listener and overwrites the field, so only the latest one stays
        // removable.
        listener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                openDialog();
            }
        };
        this.getJButtonPick().addActionListener(listener);
    }

    /**
     * Apre il dialog
     */
    public void openDialog() {
        // A new dialog is built on every click, from the current model and this IDataAware panel.
        MyDataObjectDialog diag = new MyDataObjectDialog(this.getModel(), this);
        diag.showDialog();
    }

    private MyDataViewTableModel getModel() {
        return this.model;
    }

    @Override
    public void setEnabled(boolean b) {
        // The button and the text pane are enabled or disabled together.
        this.getJButtonPick().setEnabled(b);
        this.getJTextField().setEnabled(b);
    }

    @Override
    public void updateButtons() {
    }

    public void removeDefaultActionListener() {
        // This does nothing if no default listener was installed. The field is not cleared, so a
        // second call removes the same listener again, which Swing ignores.
        if (listener != null) {
            this.getJButtonPick().removeActionListener(listener);
        }
    }

    @Override
    public void setDataObj(IDataObject dataObj) {
        this.getJTextField().setDataObj(dataObj);
        updateButtons();
    }

    @SuppressWarnings("unchecked")
    public <T extends DataObject> void setDoList(List<T> doList) {

        // A raw view of the typed list lets it be passed to setDataObjects without a generic
        // conversion.
        @SuppressWarnings("rawtypes")
        List list = doList;
        this.getModel().setDataObjects(list);

        // initModel runs after the objects are set, so the model is rebuilt from the new list.
        this.getModel().initModel();
    }

    protected void setModel(MyDataViewTableModel model) {
        this.model = model;
    }

    /**
     * The caller chooses column i. Columns 0 and 1 already hold the text pane and the pick button,
     * so i of 2 or more extends the row, while a reused index puts two components in the same
     * cell.
     */
    public void addButton(JButton jButton, int i) {
        GridBagConstraints gbc_jButtonPick2 = new GridBagConstraints();
        gbc_jButtonPick2.anchor = GridBagConstraints.WEST;
        gbc_jButtonPick2.fill = GridBagConstraints.VERTICAL;
        gbc_jButtonPick2.gridx = i;
        gbc_jButtonPick2.gridy = 0;
        this.add(jButton, gbc_jButtonPick2);
    }

}
