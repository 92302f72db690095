/*
 * Table cell renderer that right-aligns amounts and formats them with a NumberFormat, the euro
 * format by default. Money values use their own toString and BigDecimal values are formatted
 * directly. Strings and other objects are first parsed as BigDecimal. Null gives an empty cell,
 * and the NULL_STRING marker passes through unchanged.
 */
package it.galrodor.swing.renderer;

import it.galrodor.types.Money;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.logging.Logger;

import javax.swing.SwingConstants;

public class CurrencyCellRenderer extends MyDefaultTableCellRenderer {

	private static final long serialVersionUID = 1L; 
	private static final Logger LOGGER = Logger.getLogger(CurrencyCellRenderer.class.getName());
	private NumberFormat currencyFormat = null;
	
	public CurrencyCellRenderer(NumberFormat cf) {
		this.currencyFormat = cf;
	}
	
	public CurrencyCellRenderer() {
		this.currencyFormat = Money.getEuroNumberFormat();
	}	
	
	@Override
    public void setValue(Object value) {
		
		// Kept false, so the extra minus sign is never added and negative values show whatever
		// sign the format itself produces.
		final boolean SHOW_MINUS = false;
		
		String formattedValue = "";
        if (value == null) { 
            formattedValue = "";
        } else if( value instanceof Money ) { 
        	formattedValue = value.toString();
        } else if( value instanceof BigDecimal ) {
	    	try {	
	        	formattedValue = this.currencyFormat.format( value );
	    		if( ((BigDecimal)value).doubleValue()<0) {
	    			if( SHOW_MINUS ) {
	    				formattedValue = "-" + formattedValue;
	    			}
	    		}
	    	} catch( Exception e ) {
				// Any format or parse failure is printed and logged, and the cell falls back to
				// the value's toString.
				e.printStackTrace();
				LOGGER.severe("Can't format '"+value+"' as date");
				formattedValue = value.toString();				
	    	}
    	} else if( value instanceof String  ){
    		if( value.equals( MyDefaultTableCellRenderer.NULL_STRING ) ) {
    			formattedValue =  value.toString();
    		} else {
    	    	try {
	    			// Example: "-12.5" parses to a BigDecimal and goes through currencyFormat,
	    			// while "12,5" throws NumberFormatException and is shown as typed.
	    			BigDecimal value2 = new BigDecimal( (String)value );
	            	formattedValue = this.currencyFormat.format( value2 );
	        		if( value2.doubleValue()<0) {
	        			if( SHOW_MINUS ) {
	        				formattedValue = "-" + formattedValue;
	        			}
	        		}
    	    	} catch( Exception e ) {
    				e.printStackTrace();
    				LOGGER.severe("Can't format '"+value+"' as curency");
    				formattedValue = value.toString();  		    		
    	    	}
    		}
    	} else {
	    	try {	
	    		String temp = value.toString();
	    		BigDecimal value2 = new BigDecimal( temp );
	        	formattedValue = this.currencyFormat.format( value2 );
	    		if( value2.doubleValue()<0) {
	    			if( SHOW_MINUS ) {
	    				formattedValue = "-" + formattedValue;
	    			}
	    		}
	    	} catch( Exception e ) {
				e.printStackTrace();
				LOGGER.severe("Can't format '"+value+"' as date");
				formattedValue = value.toString();				
	    	}	    			
    	};
		// Alignment is set on every call, so every cell this instance renders is right-aligned.
		this.setHorizontalAlignment( SwingConstants.RIGHT );
		super.setValue(formattedValue);
    }
	
}
