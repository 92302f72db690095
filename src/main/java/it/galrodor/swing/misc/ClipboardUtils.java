/*
 * Reads and writes plain text on the system clipboard through the AWT toolkit. readClipboard
 * yields null if the contents cannot be had as a string, while copyIn stores a string, reads it
 * back and prints it.
 */
package it.galrodor.swing.misc;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class ClipboardUtils {
	
	public String readClipboard(){
		String str = null;
		Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable t = c.getContents(this);
		try {
			// A flavor or I/O failure is printed and leaves str null.
			str = (String) t.getTransferData(DataFlavor.stringFlavor);
		} catch (UnsupportedFlavorException | IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	public void copyIn(String str) throws UnsupportedFlavorException, IOException {
		Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
		StringSelection testData = new StringSelection( str );            
		// The selection also serves as its own clipboard owner.
		c.setContents( testData, testData );
		Transferable t = c.getContents(null);
		if( t.isDataFlavorSupported( DataFlavor.stringFlavor ) ) {
			Object obj = t.getTransferData( DataFlavor.stringFlavor );
			String data = (String) obj;
			System.out.println( "Clipboard contents: " + data );
		}
	}

}
