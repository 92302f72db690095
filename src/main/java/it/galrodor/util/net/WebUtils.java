/*
 * Reads text from URLs, decoding it as UTF-8. readRemoteFile collects the lines of any URL its
 * connection can open into a list, bounded by connect and read timeouts. It turns network and I/O
 * failures into log entries but rethrows runtime exceptions and errors. saveWebPage copies a page
 * line by line into data.html in the working directory and echoes it to standard output, while
 * printUrlContent only echoes.
 */
package it.galrodor.util.net;

import it.galrodor.types.Consts;
import it.galrodor.util.string.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLException;

public class WebUtils {
	
	static final Logger LOGGER = Logger.getLogger(WebUtils.class.getName());
	
	/**
     * Legge uno stream da web o da un file su disco.
     * Bisogna avere l'accortezza di trasmettere uno stream con terminatore di linea.
     * @param url
     * @return
     * 
     */
    public static List<String> readRemoteFile(URL url){
    	// A null URL returns this empty list. If a failure happens mid-stream, the lines read so
    	// far stay in the list, so a non-empty result need not be complete.
    	List<String> list = new ArrayList<String>();
		if (url != null) {
			URLConnection conn = null;
			try {
				conn = url.openConnection();
				// Allows 9 s to connect and 10 s for each blocking read.
				conn.setConnectTimeout(9000);
				conn.setReadTimeout(10000);
				InputStream is = conn.getInputStream();
				BufferedReader in = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
				String str = null;
				while ((str = in.readLine()) != null){
					list.add(StringUtils.trimString(str));				 
				}
				in.close();
			} catch (SocketTimeoutException ex) {
				// conn is already set here, because a timeout can only arise after openConnection
				// returns. The message reports the configured 9000 and 10000 ms.
				int conn_timeout = conn.getConnectTimeout();
				int read_timeout = conn.getReadTimeout();
				String msg = "Timeout connessione a "+url+". Superati "+conn_timeout+" ms (di connection timeout) oppure + "+read_timeout+" ms (di read timeout)";
				LOGGER.log(Level.SEVERE, msg);
			} catch (java.net.UnknownHostException ex) {
				// NON eredita da java.net.SocketException
				String msg = "Risoluzione DNS fallita. Verificare la connessione internet.";
				msg += Consts.NEW_LINE + " Host unknown: "+ url;												
				LOGGER.log(Level.SEVERE, msg, ex);							
			} catch (java.net.SocketException ex) {
				// e' l'eccezione piu' generale che indica problemi di routing;
				// java.net.NoRouteToHostException estende java.net.SocketException
				String msg = "Indirizo non raggiungibile perch\u00e8 ip errato o errore di routing.";
				msg += Consts.NEW_LINE + " Host: "+ url;		
				LOGGER.log(Level.SEVERE, msg, ex);
			} catch (javax.net.ssl.SSLException ex) {
				// con certificati NON validi viene lanciata una SSLHandshakeException
				// la SSLHandshakeException estende SSLException
				// la SSLException estende IOException
				LOGGER.log(Level.SEVERE, "Errore di tipo " + ex.getClass().getName(), ex);
				ex.printStackTrace();	
			} catch (java.io.IOException ex) {
				// SSLException and the earlier network exceptions are IOException subclasses, so
				// they must be caught before this block. Any other I/O error lands here, is
				// logged, and the partial list is returned.
				LOGGER.log(Level.SEVERE, "Errore di tipo " + ex.getClass().getName(), ex);
				ex.printStackTrace();	
			} catch (RuntimeException rex) {
				LOGGER.log(Level.SEVERE, "RuntimeException di tipo " + rex.getClass().getName(), rex);
				rex.printStackTrace();	
				// Unchecked exceptions and errors are logged and then rethrown, so the caller sees
				// them instead of an empty list.
				throw rex;
				// Rilancio l'eccezione 
			} catch (Error error) {
				LOGGER.log(Level.SEVERE, "Errore di tipo " + error.getClass().getName(), error);
				error.printStackTrace();
				throw error;
				// Rilancio l'eccezione 
			}	 
		}   	
    	return list;
    }

    public static void saveWebPage( URL url){

        try {
            BufferedReader reader = new BufferedReader( new InputStreamReader( url.openStream(), StandardCharsets.UTF_8 ) );
            // FileWriter overwrites data.html relative to the working directory and encodes with
            // the platform default charset, even though the input is read as UTF-8.
            BufferedWriter writer = new BufferedWriter( new FileWriter("data.html") );
            String line;

            while( ( line = reader.readLine() ) != null ) {
                System.out.println( line );
                // Each line is written with the platform line separator, so the page's original
                // line endings are not kept.
                writer.write( line );
                writer.newLine();
            }

            reader.close();
            writer.close();            
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
   
    public static void printUrlContent( String str_url ){
        try {        	            	  	
        	// A malformed str_url fails here and is printed like any read error; the method
        	// returns nothing in either case.
        	URL url = new URL(str_url);
        	BufferedReader reader = new BufferedReader( new InputStreamReader( url.openStream(), StandardCharsets.UTF_8 ) );
            String line;
            while( ( line = reader.readLine() ) != null ) {
                System.out.println( line );
            }
            reader.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }   
}
