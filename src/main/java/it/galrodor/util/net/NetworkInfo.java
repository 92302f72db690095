/*
 * Inspects the host's network interfaces to pick a "real" NIC, its IP address and its MAC address,
 * and prints interface details for diagnosis. Selection scans
 * NetworkInterface.getNetworkInterfaces in order and takes the first interface that is not
 * loopback, virtual or point-to-point and whose display name is not excluded. getIp2 prefers such
 * an interface that is up and falls back to the looser heuristic. MAC lookups go from an
 * InetAddress to its interface's hardware address, hex-encoded with Bouncy Castle and formatted by
 * MacUtils. Most failures are printed or logged and become null results rather than exceptions.
 */
package it.galrodor.util.net;

import it.galrodor.util.log.ansi.LoggerUtil;
import it.galrodor.util.string.StringUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bouncycastle.util.encoders.Hex;

public final class NetworkInfo {

	final static Logger LOGGER = Logger.getLogger(NetworkInfo.class.getName());

	/**
	 * getRealNicEuristico skips interfaces whose display name StringUtils.in finds among these
	 * entries; getRealNicInterfaceInUpState uses only "VMware".
	 */
	private static final String[] INTERFACES_TO_EXCLUDE = new String[] { "VMware", "iniport", "WAN", "RAS" };

	public static void main(String[] args) throws SocketException {
		LoggerUtil.initAllLogger(Level.CONFIG);
		printAllInterfaceInfo();
		System.out.println("*****************************************************");
		System.out.println("getRealNicEuristico()");
		NetworkInterface nic = getRealNicEuristico();
		printParameter(nic);
		System.out.println("*****************************************************");
		InetAddress[] addresses = getAllAddressesForLocalHost();
		// The list has one entry per resolved address, null where no MAC was found.
		List<String> macList = getMacAddress(addresses);
		for (String mac : macList) {
			System.out.println("mac " + mac);
		}
	}

	/**
	 * Enumerates all network interfaces and prints them out on the system output stream.
	 */
	protected static void printAllInterfaceInfo() {
		Enumeration<NetworkInterface> nets = null;
		try {
			// If enumeration fails, nets stays null and nothing is printed.
			nets = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		if (nets != null) {
			for (NetworkInterface ni : Collections.list(nets)) {
				try {
					// An error on one interface is printed and the loop moves on to the next
					// interface.
					printParameter(ni);
				} catch (SocketException e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected static void printParameter(NetworkInterface ni) throws SocketException {
		System.out.println("*****************************************************");
		System.out.printf(" Name = %s%n", ni.getName());
		System.out.printf(" Display Name = %s%n", ni.getDisplayName());
		// Each of these queries can throw SocketException, which propagates to the caller.
		System.out.printf(" Is up = %s%n", ni.isUp());
		System.out.printf(" Support multicast = %s%n", ni.supportsMulticast());
		System.out.printf(" Is loopback = %s%n", ni.isLoopback());
		System.out.printf(" Is virtual = %s%n", ni.isVirtual());
		System.out.printf(" Is point to point = %s%n", ni.isPointToPoint());
		System.out.printf(" Hardware address = %s%n", ni.getHardwareAddress());
		System.out.printf(" MTU = %d%n", ni.getMTU());
		System.out.printf(" List of Interface Addresses:%n");
		List<InterfaceAddress> list = ni.getInterfaceAddresses();
		Iterator<InterfaceAddress> it1 = list.iterator();
		// Prints one block per address, IPv4 and IPv6 alike; Broadcast shows null for IPv6
		// addresses, which have no broadcast address.
		while (it1.hasNext()) {
			InterfaceAddress ia = it1.next();
			System.out.printf("\tAddress = %s%n", ia.getAddress());
			System.out.printf("\tBroadcast = %s%n", ia.getBroadcast());
			System.out.printf("\tNetwork prefix length = %d%n", ia.getNetworkPrefixLength());
			System.out.println("");
		}
	}

	/**
	 * Trova Mac Address di una delle interfacce fisiche presenti nella macchina
	 * Iterates over network interfaces list and find a card which will return non-empty MAC address. Returns null if no cards with MAC addresses found
	 * 
	 * @return HEX string contains MAC address
	 */
	public static String findMac() {
		NetworkInterface nic = null;
		Enumeration<NetworkInterface> nicEnum = null;

		try {
			nicEnum = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException ex) {
			ex.printStackTrace();
		}

		if (nicEnum != null) {
			boolean bFound = false;

			// Scans interfaces in enumeration order and, within each, its addresses; the first MAC
			// that MacUtils.isMacValid accepts is returned at once.
			while (nicEnum.hasMoreElements() && !bFound) {
				nic = (NetworkInterface) nicEnum.nextElement();

				// IPV6 is not supported at current moment in the tool
				Enumeration<InetAddress> addressesEnum = nic.getInetAddresses();
				while (addressesEnum.hasMoreElements() && !bFound) {
					InetAddress inetAddress = addressesEnum.nextElement();
					if (inetAddress instanceof Inet6Address) {
						continue;
					}

					// skip localhost
					if (inetAddress.isLoopbackAddress()) {
						continue;
					}

					// Addresses reaching here are IPv4 and not loopback; a result that
					// MacUtils.isMacValid does not accept moves the scan on to the next address.
					String mac = getMacAddress(inetAddress);
					if (MacUtils.isMacValid(mac)) {
						return mac;
					}
				}
			}
		}
		// Reached when enumeration failed or no address produced an accepted MAC.
		return null;
	}

	protected static InetAddress[] getAllAddressesForLocalHost() {
		InetAddress[] addresses = null;
		try {
			// Try to resolve local name 
			String hostNname = InetAddress.getLocalHost().getHostName();
			LOGGER.log(Level.INFO, "Hostname: " + hostNname);
			// Resolves the local hostname to all its addresses; on UnknownHostException null is
			// returned, and getMacAddress(InetAddress[]) treats that as an empty input.
			addresses = InetAddress.getAllByName(hostNname);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return addresses;
	}

	/**
	 * Get MAC addresses of IP addresses
	 * 
	 * @param addresses
	 * @return list of HEX strings containing MAC addresses
	 */
	protected static List<String> getMacAddress(InetAddress[] addresses) {
		List<String> list = new ArrayList<String>();
		if (addresses != null) {
			for (int i = 0; i < addresses.length; i++) {
				// Nulls are kept, so the list has one entry per input address, in the same order.
				String macFormatted = NetworkInfo.getMacAddress(addresses[i]);
				list.add(macFormatted);
			}
		}
		return list;
	}

	public static String getMacAddress(InetAddress address) {

		String mac_str = null;
		try {
			// Looks up the local interface that owns this address; the result is null when no
			// interface has it.
			NetworkInterface ni = NetworkInterface.getByInetAddress(address);
			if (ni != null) {
				String msg = "Nic name: " + ni.getName() + " - Display name: " + ni.getDisplayName();
				LOGGER.log(Level.INFO, msg);
				byte[] mac = ni.getHardwareAddress();
				if (mac != null) {
					// Hex.encode turns each byte into two lowercase hex digits, so {0x00, 0x1A}
					// becomes "001a"; MacUtils.formatMac then reshapes the string and the result
					// is uppercased.
					byte[] byteArray = Hex.encode(mac);
					mac_str = new String(byteArray);
					mac_str = MacUtils.formatMac(mac_str).toUpperCase();
				} else {
					String warn1 = "Mac address doesn't exist or is not accessible.";
					LOGGER.log(Level.WARNING, warn1);
				}
			} else {
				String warn2 = "Network Interface for the specified mac address is not found.";
				LOGGER.log(Level.WARNING, warn2);
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		// Null unless an interface with a readable hardware address was found.
		return mac_str;
	}

	@Deprecated
	public static InetAddress getIp() {
		InetAddress ip = null;
		try {
			// Returns what the local hostname resolves to, which depends on name resolution rather
			// than on interface state; getIp2 instead looks at the chosen interface.
			ip = InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return ip;
	}

	public static InetAddress getIp2() {

		InetAddress ip = null;
		// Prefers an interface that is up; only when none qualifies does it fall back to the
		// heuristic that ignores the up state.
		NetworkInterface nic = getRealNicInterfaceInUpState();
		if (nic == null) {
			nic = getRealNicEuristico();
		}
		if (nic != null) {
			// Keeps the last address of the interface
			List<InterfaceAddress> ie2 = nic.getInterfaceAddresses();
			Iterator<InterfaceAddress> it = ie2.iterator();
			// The order follows getInterfaceAddresses, so the kept address may be IPv4 or IPv6;
			// with no addresses ip stays null.
			while (it.hasNext()) {
				InterfaceAddress lch = it.next();
				ip = lch.getAddress();
			}
		}

		return ip;
	}

	private static NetworkInterface getRealNicEuristico() {
		NetworkInterface nic = null;
		Enumeration<NetworkInterface> e = null;
		try {
			e = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		if (e != null) {
			boolean bFound = false;
			while (e.hasMoreElements() && !bFound) {
				NetworkInterface i = (NetworkInterface) e.nextElement();
				boolean bLoop = false;
				boolean bUp = true; // lo stato "up" non viene verificato qui
				boolean bPtp = false;
				try {
					// If either query throws, its flag keeps its default of false, so the
					// interface can still be chosen.
					bLoop = i.isLoopback();
					bPtp = i.isPointToPoint();
				} catch (SocketException ex) {
					ex.printStackTrace();
				}

				// isVirtual is true for sub-interfaces, which have a parent interface, so those
				// are passed over.
				if (!bLoop && (bUp) && (!i.isVirtual()) && (!bPtp)) {
					String display = i.getDisplayName();
					// Only the first interface that passes every test is returned; later ones are
					// not examined.
					if (!StringUtils.in(display, Arrays.asList(INTERFACES_TO_EXCLUDE))) {
						bFound = true;
						nic = i;
					}
				}
			}
		}
		return nic;
	}

	protected static NetworkInterface getRealNicInterfaceInUpState() {
		NetworkInterface nic = null;
		Enumeration<NetworkInterface> e = null;
		try {
			e = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		if (e != null) {
			boolean bFound = false;
			while (e.hasMoreElements() && !bFound) {
				NetworkInterface i = (NetworkInterface) e.nextElement();
				boolean bLoop = false;
				boolean bUp = true;
				boolean bPtp = false;
				try {
					bLoop = i.isLoopback();
					// A failing isUp leaves bUp true, so a query error does not exclude the
					// interface.
					bUp = i.isUp();
					bPtp = i.isPointToPoint();
				} catch (SocketException ex) {
					ex.printStackTrace();
				}

				if (!bLoop && (bUp) && (!i.isVirtual()) && (!bPtp)) {
					String display = i.getDisplayName();
					// Excludes only "VMware" display names, not the wider INTERFACES_TO_EXCLUDE
					// list.
					if (!StringUtils.in(display, Arrays.asList(new String[] { "VMware" }))) {
						bFound = true;
						nic = i;
					}
				}
			}
		}
		return nic;
	}

	private static String getIpAsString(InetAddress address) {
		// The array holds four bytes for IPv4 and sixteen for IPv6, and each byte becomes one
		// decimal field.
		byte[] ipAddress = address.getAddress();
		// convert to dotted representation
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < ipAddress.length; i++) {
			if (i > 0) {
				str.append('.');
			}
			str.append(ipAddress[i] & 0xFF);
		}
		return str.toString();
	}

}
