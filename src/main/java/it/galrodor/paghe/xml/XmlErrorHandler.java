/*
 * Collects SAX validation problems as Italian messages rather than stopping at the first one.
 * error, fatalError and warning each add a prefixed text to messages, and none of them throws.
 * extractMessage recognises three schema-validation message kinds by their cvc- code and rebuilds
 * them from the values quoted in the parser's text; other messages pass through unchanged.
 */
package it.galrodor.paghe.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XmlErrorHandler implements ErrorHandler {
	public static final int SILENT       = 1;
	public static final int NOT_SILENT   = 2;
    private int option = 0;
    /**
     * This list is public and clearMessages replaces it, so a caller holding the list from
     * getErrorsList keeps the old one after a clear.
     */
    public List<String> messages = new ArrayList<String>();

	public XmlErrorHandler( int option) {
		super();
		this.option = option;
	}

	public void error(SAXParseException exception) throws SAXException {
		String detail = this.extractMessage( exception.getLocalizedMessage() );
		String text = "Errore: " + detail;
		this.messages.add( text );
	}

	public void fatalError(SAXParseException exception) throws SAXException {
		String detail = this.extractMessage( exception.getLocalizedMessage() );
		String text = "Errore fatale: " + detail;
		this.messages.add( text );
	}

	public void warning(SAXParseException exception) throws SAXException {
		String detail = this.extractMessage( exception.getLocalizedMessage() );
		String text = "Attenzione: " + detail;
		this.messages.add( text );
	}

	/**
	 * Example: "cvc-type.3.1.3: The value 'abc' of element 'age' is not valid." is type 1, with
	 * val0 'abc' (quotes included) and val1 'age'. This gives "Il valore 'abc' dell'elemento 'age'
	 * non è valido".
	 */
	private String extractMessage( String msg )

	{
		String txt = "n.d.";
		int type = this.getErrorType( msg );
		String val0 = this.getValue( msg, 0 );
		String val1 = this.getValue( msg, 1 );
		String val2 = this.getValue( msg, 2 );
		switch ( type )
		{
			case 1:
		txt = "Il valore " + val0 + " dell'elemento " + val1 + " non è valido";
		break;
		case 2:
			txt = "Il valore " + val0 + " non è valido perchè non rispetta il formato " + val1;
			if ( val2 != null )

				txt += " per il tipo " + val2;
				// This break ends case 2 whether or not val2 exists; the break after the else
				// likewise ends case 3 in both branches.
				break;
				case 3:
				if ( val1 != null )
				{
					txt = "Il contenuto dell'elemento " + val0 + " non è completo.";
					txt += " Risulta assente l'elemento " + val1;
				} else
					txt = "Elemento assente " + val0;
					break;
					default:
						txt = msg;
						break;

		}
		return txt;
	}

	/**
	 * The codes are checked in order. Returns 0 when none appears, which makes extractMessage keep
	 * the parser's text.
	 */
	private int getErrorType( String msg )
	{
		int type = 0;
		int index = msg.indexOf( "cvc-type" );
		if ( index > -1 )
			type = 1;
		else {

			index = msg.indexOf( "cvc-pattern-valid" );
			if ( index > -1 )
				type = 2;
			else

			{
				index = msg.indexOf( "cvc-complex-type" );
				if ( index > -1 )
					type = 3;
			}
		}
		return type;
	}

	public List getErrorsList( ) {
		return this.messages;
	}

	/**
	 * Returns the index-th single-quoted substring with its quotes, or null when there are fewer.
	 * An opening quote with no closing one ends the scan.
	 */
	private String getValue( String msg, int index )

	{
		String desc = null;
		int pos_start = 0;
		try
		{
			List<String> list = new ArrayList<String>();
			int pos_end = 0;
			int offset = 0;
			boolean bStop = false;

			int length = msg.length();
			while ( offset < length && !bStop )
			{
				pos_start = msg.indexOf( "'", offset );
				if ( pos_start > -1 ) {
					pos_end = msg.indexOf( "'", pos_start + 1 ) + 1;
					if ( pos_end > 0 )

					{
						String str = msg.substring( pos_start, pos_end );
						list.add( str );
						offset = pos_end + 1;
					} else
						bStop = true;
				}
				else
					bStop = true;

			}
			int size = list.size();
			if ( size > index )

				desc = String.valueOf( list.get( index ) );
		} catch ( Exception e ) {
			e.printStackTrace();
		}

		return desc;
	}

	public void clearMessages() {
		this.messages = new ArrayList<String>();
	}

}
