/*
 * A fixed-size scroll pane around a lazily created UTextPane that shows either text or an entity's
 * toString. Text, editable, enabled, tooltip and focus calls go to the inner pane rather than to
 * the scroll pane. Horizontal scrolling is turned off.
 */
package it.galrodor.swing.element.reloaded;

import it.galrodor.swing.beans.Config;
import it.galrodor.swing.beans.textpane.UTextPane;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.util.logging.Logger;

import javax.swing.ScrollPaneConstants;

@SuppressWarnings("serial")
public class MyTextPaneWithScroll<T extends IDataObject> extends MyScrollPane {
	@SuppressWarnings("unused")
	private static final Logger LOGGER = Logger.getLogger(MyTextPaneWithScroll.class.getName());
	
	protected UTextPane jTextPane1 = null;
	private IDataObject entity = null;

	/**
	 * Default size is 200 by 48. initialize runs first, so the text pane exists before sizing.
	 */
	public MyTextPaneWithScroll() {
		super();
		initialize();
		setFixedSize(200, 48);
	}

	public MyTextPaneWithScroll(int x, int y) {
		super();
		initialize();
		setFixedSize(x,y);
	}

	public UTextPane getJTextPane1() {
		if (jTextPane1 == null) {
			jTextPane1 = new UTextPane();
		}
		return jTextPane1;
	}

	private void initialize() {
		this.setViewportView(getJTextPane1());
		setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	}

	/**
	 * Sets maximum, minimum, preferred and current size to the same value so layouts neither
	 * stretch nor shrink the pane.
	 */
	public void setFixedSize(int x,int y) {
		setMaximumSize(new Dimension(x, y));
		setMinimumSize(new Dimension(x, y));
		setPreferredSize(new Dimension(x, y));
		setSize(new Dimension(x, y));
	}

	public void setToolTipText(String str) {
		getJTextPane1().setToolTipText(str);
	}

	public void clear() {
		getJTextPane1().setText("");
	}

	/**
	 * Null clears the pane. Otherwise the caret moves to 0, so the scrolled view shows the
	 * beginning of the new text.
	 */
	public void setText(String text) {
		if(text!=null) {
			getJTextPane1().setText(text);
			getJTextPane1().setCaretPosition(0);
		} else {
			getJTextPane1().setText("");
		}
	}

	public void setEditable(boolean b) {
		getJTextPane1().setEditable(b);
	}

	public void setEnabled(boolean b) {
		getJTextPane1().setEnabled(b);
	}

	public String getText() {
		return getJTextPane1().getText();
	}

	public void setEntity(IDataObject entity) {
		this.entity = entity;
		updateText();
	}

	public IDataObject getEntity() {
		return this.entity;
	}

	/**
	 * A null entity shows empty text.
	 */
	private void updateText() {		
		if(entity!=null) {
			setText(entity.toString());
		} else {
			setText("");
		}
	}

	/**
	 * The height stays 48, the same as in the default constructor.
	 */
	public void setFixedSize(int width) {		
		Dimension d = new Dimension(width, 48);
		setFixedSize(d);
	}

	public void setWidthWithSmallHeight(int width) {		
		Dimension d = new Dimension(width, Config.textFieldHeight);
		setFixedSize(d);
	}
	
	public void setFixedSize(Dimension d) {
		setMaximumSize(d);
		setMinimumSize(d);
		setPreferredSize(d);
		setSize(d);
	}
	
	/**
	 * Overloads rather than overrides addFocusListener(FocusListener). Only calls whose argument
	 * type is FocusAdapter reach the inner pane; other listeners register on the scroll pane
	 * itself.
	 */
	public void addFocusListener(FocusAdapter focusAdapter) {
		getJTextPane1().addFocusListener(focusAdapter);
	}

}
