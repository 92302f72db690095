/*
 * Table cell renderer that shows numbers as Italian-locale percentages with exactly two decimals.
 * BigDecimal values are formatted directly, and strings and other objects are parsed as BigDecimal
 * first. Null and the empty string show a dash and the NULL_STRING marker passes through. Values
 * that cannot be parsed are logged and shown as given.
 */
package it.galrodor.swing.renderer;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.logging.Logger;

public class PercentageCellRenderer extends MyDefaultTableCellRenderer {

	private static final long serialVersionUID = 1L; 
	private static final Logger LOGGER = Logger.getLogger(PercentageCellRenderer.class.getName());
	private NumberFormat percentageFormat = null;
	
	public PercentageCellRenderer() {
		// The percent format multiplies by 100, so a BigDecimal 0.125 renders as 12,50% in the
		// Italian locale.
		this.percentageFormat = NumberFormat.getPercentInstance( Locale.ITALY );
		this.percentageFormat.setMinimumFractionDigits( 2 );
		this.percentageFormat.setMaximumFractionDigits( 2 );
	}

	@Override
    public void setValue(Object value) {
        String formattedValue = "";
        if (value == null) { 
            formattedValue = "-";
        } else if (value.equals("")) { 
            formattedValue = "-";
        } else if( value instanceof BigDecimal ) {
        	formattedValue = this.percentageFormat.format( value );
    		if( ((BigDecimal)value).doubleValue()<0) {
    		}    		
    	} else if( value instanceof String  ){ 
    		if( value.equals( MyDefaultTableCellRenderer.NULL_STRING ) ) {
    			formattedValue =  value.toString();
    		} else {
    	    	try {
	    			BigDecimal value2 = new BigDecimal( (String)value );
	            	formattedValue = this.percentageFormat.format( value2 );
	        		if( value2.doubleValue()<0) {
	        		}
    	    	} catch( Exception e ) {
    				e.printStackTrace();
    				LOGGER.severe("Can't format '"+value+"' as percentage");
    				formattedValue = value.toString();  		    		
    	    	}
    		}
    	} else {
	    	try {	
	    		String temp = value.toString();
	    		BigDecimal value2 = new BigDecimal( temp );
	        	formattedValue = this.percentageFormat.format( value2 );
	    		if( value2.doubleValue()<0) {
	    		}
	    	} catch( Exception e ) {
				e.printStackTrace();
				LOGGER.severe("Can't format '"+value+"' as percentage");
				formattedValue = value.toString();				
	    	}	    			
    	};
        // The text goes to the base renderer with its default alignment, since this renderer sets
        // none.
        super.setValue(formattedValue);
    }
	
}
