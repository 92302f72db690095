/*
 * Finds the MAC address of the interface the host would use to reach a remote probe host, taken
 * from the system property galrodor.net.probeHost. It returns the address as hyphen-separated
 * uppercase hex, or null when the interface or its hardware address is not found, printing
 * progress as it goes.
 */
package it.galrodor.util.net;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;

public class DefaultGatewayMAC {

	public static String getMac()  throws Exception {
        // Name resolution can throw UnknownHostException, which, like socket errors, propagates to
        // the caller.
        InetAddress externalHost = InetAddress.getByName(System.getProperty("galrodor.net.probeHost", "8.8.8.8")); // Google DNS, o qualsiasi host remoto

        String macAsString = null;
        
        try (DatagramSocket socket = new DatagramSocket()) {
            // 1. Trova l'IP locale usato per la default route
            socket.connect(externalHost, 53);
            InetAddress localAddress = socket.getLocalAddress();
            System.out.println("IP locale usato per default route: " + localAddress.getHostAddress());

            // 2. Ottieni l'interfaccia di rete associata all'indirizzo
            NetworkInterface nif = NetworkInterface.getByInetAddress(localAddress);

            if (nif != null) {
                // 3. Ottieni l'indirizzo MAC
                byte[] mac = nif.getHardwareAddress();
                if (mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mac.length; i++) {
                        // %02X pads each byte to two digits and prints a negative byte as its
                        // unsigned value, so {0x0A, (byte)0xBC} gives "0A-BC", with no hyphen
                        // after the last byte.
                        sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
                    }
                    macAsString = sb.toString();
                    System.out.println("MAC address: " + macAsString);
                } else {
                    System.out.println("MAC address non disponibile.");
                }
            } else {
                System.out.println("Interfaccia di rete non trovata.");
            }
        }
     
        return macAsString;

	}

}
