/*
 * Renders flag values as "Si" or "No" and centres the text vertically in its row.
 */
package it.galrodor.swing.evolution.jtable.misc;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MyShortToBooleanTableCellRenderer extends DefaultTableCellRenderer {
	
    //Implement the one method defined by TableCellRenderer.
    public Component getTableCellRendererComponent(JTable  table, Object   value, boolean  isSelected, boolean  hasFocus, int  row, int  column  ) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        String text = "-";
        // Shorts map 1 to "Si" and 0 to "No"; any other number shows "-".
        if (value instanceof Short){
        	Short shortVal = (Short) value;
        	if (shortVal == 1) {
        		text = "Si";
        	} else if (shortVal == 0) {
        		text = "No";
        	}
        } else if (value instanceof String) {
        	final String strValue = (String) value;
        	// Strings accept "1" or "true" in any case for "Si", "0" or "false" for "No"; other
        	// strings show "-".
        	if ("1".equals(strValue) || "true".equalsIgnoreCase(strValue)) {
        		text = "Si";
        	} else if ("0".equals(strValue) || "false".equalsIgnoreCase(strValue)) {
        		text = "No";
        	}
        } else if (value instanceof Boolean) {
        	final Boolean bool = (Boolean) value;
        	text = bool ? "Si" : "No";
        } else if (value != null) {
		    text = value.toString();
        }
        setText(text);
        int preferredHeight = getPreferredSize().height; // serve a centrare verticalmente il testo
        int cellHeight = table.getRowHeight(row); 
        int padding = Math.max((cellHeight - preferredHeight)/2, 0); // serve a centrare verticalmente il testo
        // The empty border replaces the one the superclass call chose, focus border included. E.g.
        // a row height of 24 and a preferred height of 18 give padding 3, so 10 pixels above and
        // below; a row lower than the preferred height gets padding 0 and just 7.
        setBorder(BorderFactory.createEmptyBorder(padding+7, 5, padding+7, 5)); // serve a centrare verticalmente il testo
        return this;
    }
}
