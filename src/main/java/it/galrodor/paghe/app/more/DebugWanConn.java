/*
 * Manual connectivity diagnostics that report through java.util.logging instead of returning
 * results. testSsl first checks whether the AES key-length limit is above 128 bits and relaxes the
 * crypto policy if not, then runs three SslCheck probes against the same remote site, logging
 * success or the exception message for each. checkInternetConn runs two independent reachability
 * probes, and a failure in the first does not stop the second. main only exercises the policy
 * switch and key-length checks.
 */
package it.galrodor.paghe.app.more;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.channels.SocketChannel;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;

public class DebugWanConn {
	
	private final static Logger LOGGER = Logger.getLogger(DebugWanConn.class.getName());
	
	private final static String host = "www.payroll-vendor.example";
	private final static String host2 = "www.google.it";
	private final static String urlStr = "https://www.payroll-vendor.example";

	
	public void testSsl(){
		
		// The policy is changed only when the key-length test fails; the repeat call only logs the
		// outcome.
		if (!testJceus()) {
			enableJceus();
		}
		
		testJceus();
		
		testSsl1();
		testSsl2();
		testSsl3();
	}
	
	/**
	 * The JDK reads crypto.policy when the JCE framework first initializes, so changing it only
	 * takes effect if done before the first Cipher use in this JVM.
	 */
	private void enableJceus(){
		Security.setProperty("crypto.policy", "unlimited");
	}
	
	private void disableJceus(){
		Security.setProperty("crypto.policy", "limited");
	}
	
	/**
	 * AES limit above 128 (for example Integer.MAX_VALUE under unlimited policy) gives true;
	 * exactly 128 logs a warning; 0, left when AES is unknown, logs as an error. Only the first
	 * case returns true.
	 */
	private boolean testJceus(){
		int maxKeySize = 0;
		try {
			maxKeySize = Cipher.getMaxAllowedKeyLength("AES");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		if(maxKeySize > 128){
			LOGGER.log(Level.INFO, "JCE uses unlimited policy files");
			return true;
		} else if(maxKeySize == 128){
			LOGGER.log(Level.WARNING, "JCE doesn't use unlimited policy files, key size is " +  maxKeySize);
		} else {
			LOGGER.log(Level.SEVERE, "Error, key size is " +  maxKeySize);
		}
		return false;
	}
	
	private void testSsl1() {
        SslCheck check = new SslCheck();
        try {
            check.go(urlStr);
            LOGGER.log(Level.INFO, "Success");
        } catch (UnknownHostException ex) {
        	LOGGER.log(Level.SEVERE, "Url non valido: " + urlStr);
        } catch (IOException e){
        	LOGGER.log(Level.SEVERE, e.getMessage());
        }

    }

	private void testSsl2(){
		SslCheck check = new SslCheck();
        try {
            check.sendHttps(urlStr);
            LOGGER.log(Level.INFO, "Success");
        } catch (Exception e){
        	LOGGER.log(Level.SEVERE, e.getMessage());
        }
	}

	private void testSsl3(){
		SslCheck check = new SslCheck();
        try {
            check.test(host);
            LOGGER.log(Level.INFO, "Success");
        } catch (Exception e){
        	LOGGER.log(Level.SEVERE, e.getMessage());
        }
	}
	
	public void checkInternetConn(){
		try {
			checkInternetConn2();
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, e.getMessage());
		}
		
		try {
			checkInternetConn3();
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, e.getMessage());
		}
	}
	
	private void checkInternetConn2() throws java.io.IOException {		
		int timeout = 4000;
        InetAddress[] addresses = InetAddress.getAllByName(host);
        for (InetAddress address : addresses) {
        	// Each pass connects to host2 on port 80, and the resolved address of host is passed
        	// only as the log record's parameter.
        	if(isReachable(host2, 80, timeout)){
        		LOGGER.log(Level.INFO, host + " is reachable", address);	
        	} else {
        		LOGGER.log(Level.WARNING, host + " could not be contacted", address);
        	}
        }
    }
	
	/**
	 * Any IOException, including a timeout after timeOutMillis or a refused connection, maps to
	 * false; try-with-resources closes the socket after a successful connect.
	 */
	private static boolean isReachable(String addr, int openPort, int timeOutMillis) {
	    // Any Open port on other machine
	    // openPort =  22 - ssh, 80 or 443 - webserver, 25 - mailserver etc.
	    try {
	        try (Socket soc = new Socket()) {
	            soc.connect(new InetSocketAddress(addr, openPort), timeOutMillis);
	        }
	        return true;
	    } catch (IOException ex) {
	        return false;
	    }
	}
	
	/**
	 * Non-blocking connect: finishConnect returns false while pending, logging once per pending
	 * pass, and throws IOException if the connection fails, which checkInternetConn logs.
	 */
	private void checkInternetConn3() throws java.io.IOException {
		InetSocketAddress socketAddress = new InetSocketAddress(host, 80);
        SocketChannel channel = SocketChannel.open();
        channel.configureBlocking(false);
        channel.connect(socketAddress);
        while (!channel.finishConnect()){
        	LOGGER.log(Level.INFO, "OK " + host);
        }
	}
	
	public static void main(String[] args) {
		final String version = System.getProperty("java.version");
		LOGGER.log(Level.INFO, "java.version : " + version);
		DebugWanConn obj = new DebugWanConn();
		obj.enableJceus();
		obj.testJceus();
		obj.disableJceus();
		obj.testJceus();
	}

}
