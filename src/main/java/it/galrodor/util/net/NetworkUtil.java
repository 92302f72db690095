/*
 * Probes network reachability and converts dotted IPv4 text to and from byte arrays. The main
 * probe joins a protocol prefix and a host into a URL, opens an HttpURLConnection with short
 * timeouts and returns whether connect() succeeds, logging a message picked by exception type; the
 * no-argument form takes the host from a system property. The other probes use
 * InetAddress.isReachable or TCP sockets and turn failures into false, except scan, which lets I/O
 * errors other than a refused connection reach the caller. ipStringToBytes yields the array
 * checkInternetConnectionByIp takes, and printIp converts such an array back to text.
 */
package it.galrodor.util.net;

import it.galrodor.types.Consts;
import it.galrodor.util.string.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NetworkUtil {

	static final Logger LOGGER = Logger.getLogger(NetworkUtil.class.getName());

	/**
	 * Splits on literal dots, since an unescaped dot would match any character. Parts are stored
	 * only when there are exactly four, so null or any other shape returns the new array
	 * untouched. The byte cast keeps the bit pattern, e.g. 192 becomes -64, which is the form
	 * getByAddress expects.
	 */
	public static byte[] ipStringToBytes(String address){
		byte [] addr = new byte[4];
		if (address != null){
			String regex_str = "\\.";
			String  [] splitted = address.split(regex_str);
			if (splitted.length == 4){
				addr[0] = (byte)StringUtils.stringToInt(splitted[0]);
				addr[1] = (byte)StringUtils.stringToInt(splitted[1]);
				addr[2] = (byte)StringUtils.stringToInt(splitted[2]);
				addr[3] = (byte)StringUtils.stringToInt(splitted[3]);
			}
		}
		return addr;
	}


	/**
	 * Esegue un test di apertura di una connessione https verso il server DNS di Google.
	 * 
	 * @return 
	 */
	public static boolean checkInternetConnection(){
		return checkInternetConnection("https://", System.getProperty("galrodor.net.probeHost", "8.8.8.8"));
	}


	/**
	 * Prova ad aprire una connessione http/https con l'indirizzo "strUrlOrIp".
	 * 
	 * Con TimeoutException => Problema con il modem o con ADSL / Cattiva configurazione DNS o host sbagliato
	 * Con UnknownHostException / SocketException => Problema DNS
	 * Con UnknownHostException => problema connessione internet (o DNS se l'host nel in strUrlOrIp e' corretto)
	 * 
	 * @param protocol
	 * @param strUrlOrIp
	 * @return
	 */
	public static boolean checkInternetConnection(String protocol, String strUrlOrIp) {
		LOGGER.log(Level.FINE, "checkInternetConnection");
		boolean result = false;
		URL url = null;
		HttpURLConnection httpcon = null;
		try {  
			url = new URL(protocol + strUrlOrIp);		
		} catch (MalformedURLException ex) {
			ex.printStackTrace();				
			LOGGER.log(Level.SEVERE, null, ex);
		}		
		try {
			if (url != null) {
				// The cast holds only for http and https URLs.
				httpcon = (HttpURLConnection) url.openConnection();
			}
		} catch (IOException ex) {
			ex.printStackTrace();				
			LOGGER.log(Level.SEVERE, null, ex);
		}
		if (httpcon !=null){
			// Both limits are in milliseconds, so an unreachable host fails within seconds instead
			// of waiting for the platform default.
			httpcon.setConnectTimeout(4000);
			httpcon.setReadTimeout(5000);
			try {
				// No response is read, so any server that accepts the connection makes the result
				// true.
				httpcon.connect();
				LOGGER.log(Level.FINE, "Web connection is available");
				result = true;
				httpcon.disconnect();
			} catch (java.net.SocketTimeoutException ex) {
				ex.printStackTrace();	
				int conn_timeout = httpcon.getConnectTimeout();
				int read_timeout = httpcon.getReadTimeout();
				String msg = "Timeout connessione a "+strUrlOrIp+". Superati "+conn_timeout+" ms (di connection timeout) oppure + "+read_timeout+" ms (di read timeout)";
				LOGGER.log(Level.SEVERE, msg, ex);
			} catch (java.net.UnknownHostException ex) {
				// NON eredita da java.net.SocketException
				ex.printStackTrace();	
				String msg = "Risoluzione DNS fallita. Verificare la connessione internet.";
				msg += Consts.NEW_LINE + " Host unknown: "+ strUrlOrIp;												
				LOGGER.log(Level.SEVERE, msg, ex);							
			} catch (java.net.SocketException ex) {
				// e' l'eccezione piu' generale che indica problemi di routing;
				// java.net.NoRouteToHostException estende java.net.SocketException
				ex.printStackTrace();	
				String msg = "Indirizo non raggiungibile perch\u00e8 ip errato o errore di routing.";
				msg += Consts.NEW_LINE + " Host: "+ strUrlOrIp;		
				LOGGER.log(Level.SEVERE, msg, ex);
			} catch (Exception ex) {						
				ex.printStackTrace();	
				LOGGER.log(Level.SEVERE, "Errore non specificato", ex);
			}
		}
		return result;
	}	

	/**
	 * Expects 4 bytes for IPv4 in network order, as ipStringToBytes builds them. Lengths other
	 * than 4 or 16 throw in getByAddress and give false. isReachable tries ICMP when the process
	 * is privileged and a TCP echo otherwise, waiting at most 4 s.
	 */
	@Deprecated
	public static boolean checkInternetConnectionByIp(byte[] ipAddr) {
		boolean result = false;
		try {
			// For IPv4 addresses, the byte array must specify 4 bytes, ordered from most significant to least significant.
			InetAddress address = InetAddress.getByAddress(ipAddr);
			result = address.isReachable(4000);
		} catch (UnknownHostException ex) {
			ex.printStackTrace();											
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {					
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Resolves the name, then probes through the interface that NetworkInfo returns. A ttl of 0
	 * means isReachable's default hop limit, and the wait is up to 6 s.
	 */
	@Deprecated
	private static boolean checkInternetConnectionWithRealNic(String strUrlOrIp) {
		boolean result = false;
		try {
			InetAddress address = InetAddress.getByName(strUrlOrIp);
			final NetworkInterface netif = NetworkInfo.getRealNicInterfaceInUpState(); 
			int ttl = 0;
			int  timeout = 6000;
			result = address.isReachable(netif, ttl, timeout);
		} catch (UnknownHostException ex) {
			ex.printStackTrace();											
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {				
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Works like the variant above, but lets the system pick the outgoing interface.
	 */
	@Deprecated
	public static boolean checkInternetConnectionWithDefaultNic(String strUrlOrIp) {
		boolean result = false;
		try {
			InetAddress address = InetAddress.getByName(strUrlOrIp);
			int  timeout = 6000;
			result = address.isReachable(timeout);
		} catch (UnknownHostException ex) {
			ex.printStackTrace();											
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {							
			ex.printStackTrace();
		}
		return result;
	}	

	/**
	 * No timeout is set, so the constructor can block for the platform connect timeout. It returns
	 * only once connected, so success gives true and any exception, including a failed lookup,
	 * gives false.
	 */
	public static boolean checkInternetConnectionWithSocket(String hostname) {
		boolean result = false;
		int port = 80; // web connection over tcp port 80
		Socket clientsocket = null;

		try {
			clientsocket = new Socket(hostname, port);
			result = clientsocket.isConnected();
			clientsocket.close();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Esegue la scansione di un indirizzo IP e di una porta.
	 * 
	 * @param ia
	 * @param port
	 * @return
	 * @throws Exception
	 */
	public static boolean scan(InetAddress ia, int port) throws Exception {
		// Only ConnectException, a refused connection, is caught and gives false; other I/O errors
		// propagate to the caller. The finally block closes any socket that was opened.
		boolean result = false;
		if (ia == null){
			LOGGER.log(Level.WARNING, "ia is null");
		} else {
			LOGGER.log(Level.INFO,"Scanning address = " + ia.getHostName() + " [ " + ia.getHostAddress() + " ] PORT " + port);
		}
		Socket sck = null;
		try {
			// Constructs a stream socket and connects it to the specified port number on the specified host.
			sck = new Socket(ia, port);
			if (sck != null) {
				result = true;
			}
		} catch (ConnectException e) {
			LOGGER.log(Level.WARNING, e.getMessage());
		} finally {
			if (sck != null) {
				sck.close();
			}
		}
		return result;
	}

	/**
	 * The 5 s timeout is set before the single read, so a silent peer prints " [ read timed out ]
	 * ". Up to 70 bytes are decoded with the platform charset, and end of stream prints an empty
	 * line.
	 */
	static void readSocket(Socket s) throws IOException {
		byte buf[] = new byte[70];
		InputStream i = s.getInputStream();
		s.setSoTimeout(5000);
		int len;
		try {
			len = i.read(buf);
		} catch (InterruptedIOException e) {
			System.out.println(" [ read timed out ] ");
			return;
		}
		if (len > 0)
			System.out.println(new String(buf, 0, len));
		else
			System.out.println();
	}

	public static void getHostName() {
		try {
			InetAddress address = InetAddress.getLocalHost();
			System.out.println("Hostname: " + address.getHostName());
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Waits up to 10 s; any failure is printed, not thrown.
	 */
	public static void pingExample(String str_ip) {
		try {
			InetAddress address = InetAddress.getByName(str_ip);
			int timeout = 10000;
			boolean reachable = address.isReachable(timeout);
			System.out.println("Is host reachable? " + reachable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String printIp(byte [] ip){
		String ipAddress = "";
		int i = 4;
		for (byte b : ip){
			ipAddress += b & 0xFF;
			if(--i > 0) {
				ipAddress += ".";
			}
		}
		System.out.println(ipAddress);
		return ipAddress;
	}
}
