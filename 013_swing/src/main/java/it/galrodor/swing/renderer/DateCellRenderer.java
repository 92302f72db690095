package it.galrodor.swing.renderer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

/**
 * Table renderer that shows dates; null becomes "-".
 */
public class DateCellRenderer extends MyDefaultTableCellRenderer {

	private static final long serialVersionUID = 1L; 
	private static final Logger LOGGER = Logger.getLogger(DateCellRenderer.class.getName());
	private SimpleDateFormat dateFormatter = null;
	
	/**
	 * The first argument is not used; only dformat is kept.
	 */
	public DateCellRenderer(SimpleDateFormat dparse, SimpleDateFormat dformat) {
		this.dateFormatter = dformat;
	}
	
	public DateCellRenderer() {
		this.dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
	}

	@Override
    public void setValue(Object value) {
        String formattedValue = "";
        if (value == null) { 
            formattedValue = "-";
        } else if( value instanceof Date ) {
        	formattedValue = (String)this.dateFormatter.format((Date)value);
    	} else if( value instanceof String  ){ 
    		if( value.equals( MyDefaultTableCellRenderer.NULL_STRING ) ) {
    			formattedValue =  value.toString();
    		} else {
    	    	try {
        			// A string that the formatter cannot format is logged and the cell shows an
        			// empty string.
        			formattedValue = (String)this.dateFormatter.format( value );
    	    	} catch( Exception e ) {
    				LOGGER.severe("Can't format '"+value+"' as date");
    	    	}
    		}
    	} else {
    		formattedValue = value.toString();
    	};
        super.setValue(formattedValue);
    }
	
}
