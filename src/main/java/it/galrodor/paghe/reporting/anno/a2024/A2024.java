/*
 * Constants for year 2024: a base path ending in cu/ and two year forms.
 */
package it.galrodor.paghe.reporting.anno.a2024;

public class A2024 {
	
	public static final String BASE_PATH = "/it/galrodor/paghe/reporting/anno/a2024/cu/";
	public static final String ANNO = "2024";
	public static final String ANNO_SHORT = "24";

}
