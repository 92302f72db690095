/*
 * An abstract panel, typed by data-object class, that shows one object in a text pane with a fixed
 * width of 200 and a height chosen at construction, HEIGHT_S by default. Subclasses implement
 * setEnabled and updateButtons. clear and setDataObj both refresh the buttons after changing the
 * shown object.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.util.sql.data.IDataObject;

public abstract class MyTextAreaAbstractPicker<T extends IDataObject> extends MyPanelBase {
	/**
	 * Public static and not final, so changing HEIGHT_S affects pickers built later with the
	 * no-argument constructor.
	 */
	public static int HEIGHT_S = 23;
	public static int HEIGHT_M = 53;
	
	private MyTextPaneWithScroll jTextField = null;
	/**
	 * Read only when the text pane is first created, so changing it later does not resize the
	 * pane.
	 */
	protected int height;
	
	public MyTextAreaAbstractPicker() {
		super();
		this.height = HEIGHT_S;
	}
	
	public MyTextAreaAbstractPicker(int height) {
		super();
		this.height = height;
	
	}
	
	@Override
	public abstract void setEnabled(boolean b);
	
	protected MyTextPaneWithScroll getJTextField() {
		if (jTextField == null) {
			jTextField = new MyTextPaneWithScroll();
			jTextField.setEditable(false);
			// Fixed at 200 by height, for example 200 by 23 with the no-argument constructor.
			Utils.setFixedSize(jTextField, 200, height);
		}
		
		return jTextField;
	}

	
	public void setEditable( boolean b) {
		getJTextField().setEditable( b);
	}

	public void clear() {
		getJTextField().setDataObj( null );
		updateButtons();
	}



	   public IDataObject getDataObj() {
	        return getJTextField().getDataObj();
	    }

	    public void setDataObj(T dataObj) {
	        getJTextField().setDataObj(dataObj);
	        updateButtons();
	    }

	    
	    public abstract void updateButtons();
	   
}
