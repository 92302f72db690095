/*
 * Starts the program by constructing an AFrame and keeping it in a static field.
 */
package it.galrodor.util.net;

public class StartBrowser 
{
	private static AFrame f;
	
    public static void main(String[] s) 
    {
         f = new AFrame();	     
    }
}
