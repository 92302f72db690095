/*
 * Renders list items as word-wrapped multi-line text so each row's height follows its text. For
 * every cell the text area is laid out at the list's current width. Its wrapped preferred size is
 * then taken from JTextArea and stored in preferredSize, and the overridden getPreferredSize hands
 * that stored size back to the list.
 */
package it.galrodor.swing.renderer;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Multi-line renderer
 * 
 */
public class CellRenderer extends JTextArea implements ListCellRenderer<Object> {
	private static final long serialVersionUID = 1L;
	private static final Border EMPTY_BORDER = new EmptyBorder(1, 1, 1, 1);
	/**
	 * One instance is reused for all cells; getListCellRendererComponent overwrites it before the
	 * list reads it, so it always holds the size of the last rendered cell.
	 */
	private Dimension preferredSize = new Dimension();
	
    public CellRenderer() {
      super();
      this.setLineWrap(true);
      this.setWrapStyleWord(true);
    }

    @Override
    public Dimension getPreferredSize() {
      return this.preferredSize;
    }
    
	@Override
    public Component getListCellRendererComponent(JList<? extends Object> list, Object value, int index, 
            boolean isSelected, boolean cellHasFocus) {
             
        if (cellHasFocus) {
            this.setBorder(UIManager.getBorder("List.focusCellHighlightBorder"));
        } else {
            this.setBorder(EMPTY_BORDER);
        }
             
        if (isSelected) {
            this.setBackground(list.getSelectionBackground());
            this.setForeground(list.getSelectionForeground());
        } else {
            this.setBackground(list.getBackground());
            this.setForeground(list.getForeground());
        }
             
        this.setEnabled(list.isEnabled());
        this.setFont(list.getFont());
        
        // A null value skips setText, so the text of the previously rendered cell stays.
        if( value != null ){
        	this.setText("<nd>");
        	if(value instanceof String){
            	this.setText(value.toString());
        	} else {
        	    this.setText(value.toString());
            }                
        }
        
        // Giving the area the list's width lets line wrapping work out the real height; the height
        // 100 is only an initial bound.
        this.setBounds(0, 0, list.getWidth(), 100);                        
        Dimension wrappedSize = super.getPreferredSize();   
        this.preferredSize.width = wrappedSize.width;
        this.preferredSize.height = wrappedSize.height;
             
        return this;
    }

	
}
