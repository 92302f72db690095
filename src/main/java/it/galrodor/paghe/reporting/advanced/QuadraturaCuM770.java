/*
 * Command-line entry point that only prints one fixed line.
 */
package it.galrodor.paghe.reporting.advanced;

public class QuadraturaCuM770 {

	public static void main(String[] args) {
		System.out.println("TODO");
	}

}
