/*
 * Has a constructor that takes a path and an entry point that prints one fixed line.
 */
package it.galrodor.paghe.reporting.advanced;

import java.nio.file.Path;

public class RiepilogoF24 {  

	public RiepilogoF24(Path path) {
		
	}

	public static void main(String[] args) {
		System.out.println("TODO");
	}
	
}
