package it.galrodor.util.net;

import it.galrodor.util.log.ansi.LoggerUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helpers for enumerating network interfaces, choosing a MAC address and testing connections.
 */
public class NetworkUtils {
	
	private static final Logger LOGGER = Logger.getLogger(NetworkUtils.class.getName());

	public static void main(String[] args) {
		LoggerUtil.initAllLogger(Level.CONFIG);
		System.out.println("Prelevo i mac di tutte le schede presenti nel sistema...");
		// Arrays compare by identity, so this set can hold the same MAC twice and can also contain
		// null for interfaces without a hardware address.
		Set<byte[]> macs = getMacAddresses();
		System.out.println("***************************************************** isMacValid()");
		for (byte[] mac : macs) {
			String macFormatted = MacUtils.formatMac(mac);
			if (MacUtils.isMacValid(macFormatted)){
				LOGGER.log(Level.INFO, "Mac is valid: " + macFormatted);
			}
		}
		System.out.println("***************************************************** getMac()");
		final String mac = getMac();
		// getMac may return null, and getNicByMac may return null when no interface matches, so ni
		// can be null here and the next line would then fail.
		NetworkInterface ni = getNicByMac(mac);
		String str = mac +  " ("+ni.getDisplayName()+")";
		System.out.println("MAC: " + str);
		System.out.println("***************************************************** getIpList()");
		List<InetAddress> ipList2 = getIpListByNic(ni);
		printOut(ipList2);
		System.out.println("***************************************************** getBestNics()");
		try {
			Set<NetworkInterface> nics = NetworkUtils.getBestNics();
			printOut(nics);
		} catch (SocketException e) {
			e.printStackTrace();
		}
		System.out.println("Done");
	}
	
	private static void printOut(Set<NetworkInterface> nics) throws SocketException {		
		for (NetworkInterface ni : nics) {
			printOut(ni, Level.FINE);
		}
	}

	/**
	 * ottiene i dati di una scheda di rete
	 * @param netint
	 * @throws SocketException
	 */
	private static void printOut(NetworkInterface netint, Level level) throws SocketException {
		/*
		 * A NetworkInterface contains a name (typically associated with a specific hardware
		 * on a machine, such as "eth0"), a list of InetAddresses bound to this NetworkInterface,
		 * and a list of InterfaceAddresses. As an example, the name could correspond to a piece of
		 * networking hardware, while the InetAddresses could represent the addresses
		 * assigned to this device for different scopes of connectivity (e.g., one for the link-local
		 * scope, and one for the site-wide scope), and the InterfaceAddresses could represent the
		 * particular subnet being used and how it relates to several InetAddresses bound to
		 * this device.
		 * 
		 * This Class can be used to get a list of the available networking interfaces
		 * of the machine the Java virtual machine is running on; this is done by calling
		 * the method getNetworkInterfaces.
		 * 
		 * Subinterfaces: the case of a sub interface being created from another interface,
		 * the parent interface index will be that of its parent. A sub-interface will always
		 * have the same MTU as its parent. 
		 * 
		 * Tunnel Interfaces: The interface will have a MTU specified when created, 
		 * and as such all traffic sent from this interface should not exceed the MTU. 
		 * No indication is given as to what the physical link's MTU is.
		 * 
		 * The Loopback Interface: broadcast and destination address of the loopback 
		 * give as multicast and point to point and virtual.
		 * 
		 * Interface States: When an interface is put into the "down" state, all bound IP
		 * addresses are removed. To restore service to the interface the addresses must 
		 * be added again. Only then will an interface be eligible for sending and receiving packets.
		 */

		final String displayName = netint.getDisplayName();
		final String name = netint.getName();
		final byte [] mac = netint.getHardwareAddress();
		// Concatenating the array itself logs its identity string, not its contents; formatMac
		// gives the readable form.
		LOGGER.log(level, "Display name: " + displayName + " | Name: " + name + " | Mac: " + MacUtils.formatMac(mac) + " ("+ mac + ")");
	}
	
	private static void printOut(List<InetAddress> ipList) {
		for (InetAddress ip : ipList) {
			LOGGER.log(Level.INFO, "ip: " + ip);
		}		
	}

	/**
	 * Recupera un indirizzo Mac:
	 * - dal default gateway (in caso di forwarding di ip)
	 * - oppure dalla scheda di rete associata all'indirizzo ip ()
	 * - oppure dalla prima scheda con indirizzo Mac valido
	 * @return Un indirizzo mac univoco composto da 17 caratteri in formato ufficiale: AA:BB:CC:DD:EE:FF
	 */
	public static String getMac() {

		try {
			// The order is the fallback priority: gateway MAC first, then the interface of
			// NetworkInfo.getIp2, then the first valid MAC that findMac reports. Each later step
			// runs only when the earlier one yields nothing usable.
			String mac = DefaultGatewayMAC.getMac();
			if (mac != null) {
				return mac;
			}
		} catch (Exception e) {
			// Failure of the gateway lookup is only logged so that the fallbacks below still run.
			LOGGER.log(Level.SEVERE, e.getMessage());
		}
		final InetAddress ip2 = NetworkInfo.getIp2();
		if (ip2 != null) {
			LOGGER.log(Level.CONFIG, "IP (last interface): " + ip2.getHostAddress());
			final String macFormatted3 = NetworkInfo.getMacAddress(ip2);
			if (MacUtils.isMacValid(macFormatted3)) {
				return macFormatted3;
			}
		}
		final String macFormatted4 = NetworkInfo.findMac();
		if (MacUtils.isMacValid(macFormatted4)) {
			return macFormatted4;
		}
		// Returns null only when all three sources fail, so callers must check for it.
		return null;
	}

	/**
	 * ottiene gli indirizzi mac di tutte le schede di rete presenti nel computer
	 * @return Un set di indirizzi mac come array di byte (null per le schede senza indirizzo mac)
	 */
	private static Set<byte[]> getMacAddresses() {
		Set<byte[]> results = new HashSet<byte[]>();
		Enumeration<NetworkInterface> eni = null;
		try {
			eni = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		if (eni != null) {
			while (eni.hasMoreElements()) {
				NetworkInterface ni = eni.nextElement();
				try {
					final byte[] mac = ni.getHardwareAddress();
					// Interfaces without a hardware address add null; in a HashSet this is stored
					// at most once.
					results.add(mac);
				} catch (SocketException e) {
					e.printStackTrace();
				}
			}
		}
		return results;
	}

	/**
	 * Collects interfaces that have at least one address which is not wildcard or loopback and
	 * whose reverse lookup yields a host name, and that also have a valid MAC. Each interface
	 * enters the set at most once.
	 */
	protected static Set<NetworkInterface> getBestNics() throws SocketException {

		Set<NetworkInterface> results = new HashSet<NetworkInterface>();
		Enumeration<NetworkInterface> eni = null;
		try {
			eni = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		if (eni != null) {
			while (eni.hasMoreElements()) {
				NetworkInterface ni = eni.nextElement();
				printOut(ni, Level.FINE);
				final byte[] mac = ni.getHardwareAddress();
				Enumeration<InetAddress> eia = ni.getInetAddresses();
				while (eia.hasMoreElements()){
					final InetAddress ia = eia.nextElement();
					// getHostName may do a reverse DNS lookup for every address, so this loop can
					// be slow. An address that resolves only to its own text is treated as
					// unnamed.
					if (ia.isAnyLocalAddress() || ia.isLoopbackAddress() || ia.getHostName().equals(ia.getHostAddress()) ) {
						// scarto gli indirizzi di loopback, wildcard o senza nome host risolto
					} else {
						String macFormatted = MacUtils.formatMac(mac);
						if (MacUtils.isMacValid(macFormatted)){
							results.add(ni);
						}
					}
					printOut(ia, Level.FINE);
				}
			}
		}
		return results;

	}
	
	public static void printAllNicInfo() throws SocketException{
		Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces(); // NetworkInterface.getNetworkInterfaces() returns null if no network interface information can be retrieved.
		// If getNetworkInterfaces returns null, Collections.list throws NullPointerException here.
		for (NetworkInterface netint : Collections.list(nets)) {
			printOut(netint, Level.FINE);
		}
	}

	/**
	 * The NetworkInterface with the given mac address, or null if there is no network interface with the specified mac address.
	 * @param macToFind
	 * @return
	 */
	public static NetworkInterface getNicByMac(String macToFind) {		
		NetworkInterface ni = null;	
		try {
			Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
			for (NetworkInterface netint : Collections.list(nets)) {
				byte[] mac = netint.getHardwareAddress();
				// Interfaces without a MAC pass null to formatMac; the match compares against the
				// formatted string, so macToFind must use the same format that formatMac produces.
				String macAsString = MacUtils.formatMac(mac);
				if (macAsString.equals(macToFind)){
					ni = netint;
					break;
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}			
		return ni;
	}

	public static List<InetAddress> getIpListByMac(String macToFind) {
		NetworkInterface ni = NetworkUtils.getNicByMac(macToFind);		
		return getIpListByNic(ni);
	}

	public static List<InetAddress> getIpListByNic(NetworkInterface ni) {
		List<InetAddress> list = new ArrayList<InetAddress>();		
		// ni must not be null; getIpListByMac passes the result of getNicByMac unchecked, so an
		// unknown MAC fails here.
		for (Enumeration<InetAddress> inetAddresses = ni.getInetAddresses(); inetAddresses.hasMoreElements();) {
			final InetAddress ia = inetAddresses.nextElement();
			printOut(ia, Level.FINE);				
			list.add(ia);
		}
		return list;
	}
	
	private static void printOut(InetAddress ia, Level level) {		
		final String str = ia.toString();
		LOGGER.log(level, "InetAddress: " + str);		
		if (ia instanceof Inet6Address) {		    
			LOGGER.log(level, "IPv6: " + ia.getHostAddress());			
		} else if (ia instanceof Inet4Address) {
			LOGGER.log(level, "IPv4: " + ia.getHostAddress());
		} else {
			LOGGER.log(Level.WARNING, "Unknonw IP version");
		}				
		// True for the private IPv4 ranges 10/8, 172.16/12 and 192.168/16, and for IPv6 site-local
		// fec0::/10.
		if (ia.isSiteLocalAddress()) {
			// the address is in the 10.xx.xx.xx, 172.16.xx.xx 
			// or 192.168.xx.xx range at this
			LOGGER.log(level, "isSiteLocalAddress");
		} else {
			LOGGER.log(level, "!isSiteLocalAddress");
		}
		final String hostName = ia.getHostName();
		LOGGER.log(level, "Bound to host name: " + hostName);
		final String hostAddress = ia.getHostAddress();
		LOGGER.log(level, "Bound to host address: " + hostAddress);
		if (ia.isAnyLocalAddress() || ia.isLoopbackAddress() ) {
			LOGGER.log(level, "It's a loopback address or a netmask address");			
		} else {						
			if (ia.getHostName().equals(ia.getHostAddress()) ) {		                  	
				LOGGER.log(Level.WARNING, "getHostName == " + hostName + " | getHostAddress == " + hostAddress);
			}
		}		
	}
	
	/**
	 * 
	 * @param host
	 * @param port
	 * @return true se riesce a connettersi
	 * @throws IOException
	 */
	public static boolean testConn(String host, int port) throws IOException {
		boolean portAvailable = false;
		LOGGER.log(Level.FINE, "testConn("+host+", "+port+")");
		// A timeout of zero is interpreted as an infinite timeout
		int delay = 1000;
		// The connect waits at most 1000 ms; a refused connection or a timeout is thrown to the
		// caller, not returned as false.
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), delay);
		// Once connect returns without an exception, this is always true.
		portAvailable = socket.isConnected();
		socket.close();
		return portAvailable;
	}
	
	public static String getIspIp(){
		String ip = null;
		BufferedReader in = null;
		try {
			URL whatismyip = new URL("https://checkip.amazonaws.com");			
			in = new BufferedReader(new InputStreamReader(whatismyip.openStream()));
			// The service replies with the address on one line; null is returned on any I/O
			// failure or an empty reply.
			ip = in.readLine(); // you get the IP as a String 
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in !=null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ip;
	}	
		
}
