/*
 * Read-only text field followed by a one-button toolbar, holding a single value (an Integer or a
 * String) whose toString is shown in the field. The button's tooltip and icon are picked once, on
 * first creation, from the icon_type passed to the constructor; callers reach the button through
 * getJButtonEdit to attach their own action. Every setter and clear refreshes the text and then
 * re-syncs the button's enabled state with the field's.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.toolbar.MyToolBar;

import java.awt.FlowLayout;

@SuppressWarnings("serial")
public class MyTextFieldWithButton extends MyPanelBase {
    
    /**
     * Accepted values for icon_type; any other number leaves the button with no tooltip and no
     * icon.
     */
    public static final int VIEW = 1;
    public static final int EDIT = 2;
    public static final int SAVE = 3;

    private UFlatButton jButtonEdit = null;

    private MyTextField textfield = null;
    private MyToolBar jToolBar = null;
    /**
     * Last value given to setInteger or setText, or null after clear; getInteger casts it back to
     * Integer.
     */
    private Object obj = null;
    
    private int icon_type = 0;
    
    public MyTextFieldWithButton(int icon_type) {
        super();
        // The cast assumes MyPanelBase installs a FlowLayout; any other layout manager makes this
        // throw ClassCastException.
        FlowLayout flowLayout = (FlowLayout) this.getLayout();
        flowLayout.setVgap(0);
        flowLayout.setHgap(0); 
        // icon_type must be assigned before initialize, because initialize builds the toolbar,
        // which creates the button and reads icon_type.
        this.icon_type = icon_type;
        initialize();
    }

    private void initialize() {
        this.add(getJTextField(), null);
        this.add(getJToolBar(), null);
    }

    public MyTextField getJTextField() {
        if (textfield == null) {
            textfield = new MyTextField();
            textfield.setEditable(false);
        }
        return textfield;
    }
    
    public UFlatButton getJButtonEdit() {
        if (jButtonEdit == null) {
            jButtonEdit = new UFlatButton();
            if (icon_type==VIEW) {
                jButtonEdit.setToolTipText("Dettaglio");  
                jButtonEdit.setSmallIcon("view");
            }else if (icon_type==EDIT) {
                jButtonEdit.setToolTipText("Modifica");  
                jButtonEdit.setSmallIcon("pencil");
            }
            
            else if(icon_type==SAVE) {
                jButtonEdit.setToolTipText("Salva");  
                jButtonEdit.setSmallIcon("disk_blue");       
            }
           
        }
        return jButtonEdit;
    }    

    @Override
    public void setEnabled(final boolean enabled) {
        getJTextField().setEnabled(enabled);
        getJButtonEdit().setEnabled(enabled);
    }

    private MyToolBar getJToolBar() {
        if (jToolBar == null) {
            jToolBar = new MyToolBar();
            jToolBar.addButton(getJButtonEdit());
        }
        return jToolBar;
    }

    public void clear() {
        this.obj=null;
        getJTextField().clear();
        updateButtons();
    }


    private void updateButtons() {
        boolean editEnabled = getJTextField().isEnabled();
        getJButtonEdit().setEnabled(editEnabled);       
    }


    public String getText() {
        final String text = getJTextField().getText();
        return text;
    }
    
    
    public void setInteger(Integer p_obj) {
        this.obj=p_obj;
        updateText();
        updateButtons();
    }
    
    public void setText(String p_obj) {
        this.obj=p_obj;
        updateText();
        updateButtons();
    }
    
    private void updateText() {
        String text=null;
        if (obj!=null) {
            text=obj.toString();
        }
        getJTextField().setText(text);
    }
    
    public Integer getInteger() {
        Integer value = null;
        if(obj!=null) {
            // Throws ClassCastException when the stored value came from setText with a non-null
            // String; e.g. setInteger(42) then getInteger() gives 42, but setText("42") then
            // getInteger() fails.
            value=(Integer)obj;
        }
        return value;
    }
    
    public void setToolTipText(String text) {
        // Applies to the inner text field rather than the panel; the field exists once the
        // constructor has run.
        textfield.setToolTipText(text);
    }

}
