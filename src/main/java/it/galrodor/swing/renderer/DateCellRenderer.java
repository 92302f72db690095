/*
 * Table cell renderer that displays dates through a SimpleDateFormat, dd/MM/yyyy by default. Date
 * values are formatted directly, and strings are parsed with the parser format and then
 * reformatted. Null shows a dash, while the NULL_STRING marker and other types show as given.
 */
package it.galrodor.swing.renderer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

public class DateCellRenderer extends MyDefaultTableCellRenderer {

	private static final long serialVersionUID = 1L; 
	private static final Logger LOGGER = Logger.getLogger(DateCellRenderer.class.getName());
	private SimpleDateFormat dateFormatter = null;
	private SimpleDateFormat dateParser = null;
	
	/**
	 * dparse reads dates stored as strings; dformat formats them for display.
	 */
	public DateCellRenderer(SimpleDateFormat dparse, SimpleDateFormat dformat) {
		// The two formats may differ, for example parsing yyyy-MM-dd strings and displaying them
		// as dd/MM/yyyy.
		this.dateParser = dparse;
		this.dateFormatter = dformat;
	}
	
	public DateCellRenderer() {
		this.dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
		// With one format for both steps, the default renderer only reformats strings already
		// written as dd/MM/yyyy.
		this.dateParser = this.dateFormatter;
	}

	@Override
    public void setValue(Object value) {
        String formattedValue = "";
        if (value == null) { 
            formattedValue = "-";
        } else if( value instanceof Date ) {
        	formattedValue = this.dateFormatter.format((Date)value);
    	} else if( value instanceof String  ){ 
    		if( value.equals( MyDefaultTableCellRenderer.NULL_STRING ) ) {
    			formattedValue =  value.toString();
    		} else {
    	    	try {
        			// A string that the parser cannot parse is logged and the cell shows an
        			// empty string.
        			formattedValue = this.dateFormatter.format( this.dateParser.parse( (String)value ) );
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
