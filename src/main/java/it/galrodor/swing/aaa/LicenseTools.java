/*
 * Reads machine identifiers by running Windows console commands with Runtime.exec and parsing
 * their output as UTF-8 text: a serial from the output of dir and a physical address from ipconfig
 * /all.
 */
package it.galrodor.swing.aaa;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.StringTokenizer;
import java.util.logging.Logger;

public class LicenseTools {
	
	private static final Logger LOGGER = Logger.getLogger(LicenseTools.class.getName());
	
	public static String getHdSerialNumber(String driveLetter) throws IOException{
		// Make sure the driveLetter always ends with a colon
			if(driveLetter.length() < 2){
				// "C" becomes "C:" and an empty string becomes ":"; strings of two or more
				// characters are used as given.
				driveLetter = driveLetter +":";
			}
			String cmd = "cmd /c dir "+ driveLetter;
			Process pid = Runtime.getRuntime().exec(cmd);
			BufferedReader in = new BufferedReader(new InputStreamReader(pid.getInputStream(), StandardCharsets.UTF_8));
			String serialNumber = null;
			String line = new String();
			line = in.readLine();
			line = in.readLine();
			// Only the second output line is read, and its last ten characters, trimmed, are
			// returned; a missing or shorter line makes this throw.
			serialNumber = line.substring(line.length()-10, line.length()).trim();
			in.close();
			return serialNumber;
	}
	
    public static String getMachinesMAC() throws IOException {
       // Windows specific command: returns the last "Physical" address listed
    	String sendback = null;
       Process proc = Runtime.getRuntime().exec("ipconfig /all");
       InputStream str = proc.getInputStream();
       BufferedReader br = new BufferedReader(new InputStreamReader(str,StandardCharsets.UTF_8));
       String exp = null;
       String tba = null;
       while((tba = br.readLine()) != null)
       {
          StringTokenizer st = new StringTokenizer(tba);
          if(st.countTokens()>1)
          {
             String temp = st.nextToken();
             if(temp.equals("Physical"))
             {
            	 // at i=8 there should be the MAC Address String
                for(int i = 0;i<8;i++)
                {
                   // Eight tokens are consumed after "Physical", so temp ends as the ninth token
                   // of the line; fewer tokens make nextToken throw NoSuchElementException.
                   temp = st.nextToken();
                }
                // Now you have the MAC Address as String
                exp = temp;
             }
          }
          // sendback is refreshed after every line, so the result comes from the last matching
          // line, or is null if none matched.
          sendback = exp;
       }
       try {
		// Waits for ipconfig to exit after all its output is read; an interrupt restores the
		// thread's flag and the method still returns what it found.
		proc.waitFor();
       } catch (InterruptedException  e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
       }
       br.close();
       return sendback;
    }


}
