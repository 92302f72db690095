/*
 * List cell renderer that shows each entry as a currency amount, formatted with a given
 * NumberFormat or the euro format by default. The superclass first prepares the label's colors and
 * selection state. Strings, BigDecimals and other objects are then converted to BigDecimal and
 * formatted. Negative amounts turn the text red, and anything that fails to parse is shown by its
 * toString.
 */
package it.galrodor.swing.renderer;

import it.galrodor.types.Money;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.logging.Logger;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class CurrencyListRenderer extends DefaultListCellRenderer {
	
	private static final Logger LOGGER = Logger.getLogger(CurrencyListRenderer.class.getName());
	
	NumberFormat currencyFormat;
	/**
	 * Text of the cell being rendered, reset to "n.d." on each call.
	 */
	String formattedValue = new String( "" );

	public CurrencyListRenderer(NumberFormat cf) {
        super();
		// Format Currency
		this.currencyFormat = cf;
	}
	
	public CurrencyListRenderer() {
        super();
		// Format Currency
		this.currencyFormat = Money.getEuroNumberFormat();
	}
	
	@Override
	public Component getListCellRendererComponent( JList<?> list, Object value, int index, boolean isSelected, boolean hasFocus ) {    
		
        // The superclass renderer returns itself, which is a JLabel.
        JLabel label = (JLabel) super.getListCellRendererComponent( list, value, index, isSelected, hasFocus );
		this.formattedValue = "n.d.";
		if( value instanceof String  ){
			try {
				BigDecimal value2 = new BigDecimal( (String)value );
				this.formattedValue = this.currencyFormat.format( value2 );
	    		if( value2.doubleValue()<0) {
	    			this.setForeground(Color.RED);
	    		}    		
	    	} catch( Exception e ) {
				e.printStackTrace();
				this.formattedValue = value.toString();
	    	}
		} else if( value instanceof BigDecimal  ) {
			try {
				BigDecimal value2 =(BigDecimal) value;
				this.formattedValue = this.currencyFormat.format( value2 );
	    		if( value2.doubleValue()<0) {
	    			this.setForeground(Color.RED);
	    		}
	    	} catch( Exception e ) {
				e.printStackTrace();
				this.formattedValue = value.toString();
	    	}				
		} else if(value instanceof Object) {

			// Probabilmente non è la colonna che contiene l'importo, si tenta comunque la conversione

			try {
				BigDecimal value2 = new BigDecimal( value.toString() );
				this.formattedValue = this.currencyFormat.format( value2 );
	    		if( value2.doubleValue()<0) {
	    			this.setForeground(Color.RED);
	    		}
	    	} catch( Exception e ) {
				e.printStackTrace();
				this.formattedValue = value.toString();
	    	}
		} else {
			LOGGER.fine("MyCurrencyListRenderer: Tipo sconoosciuto - "+(value != null ? value.getClass().getCanonicalName() : "null")); 
		}
		label.setText( this.formattedValue );
		return label;
	}

}
