/*
 * Constants for reporting year 2026: the classpath base of the CU resources and the year in
 * four-digit and two-digit form.
 */
package it.galrodor.paghe.reporting.anno.a2026;

public class A2026 {

	public static final String BASE_PATH = "/it/galrodor/paghe/reporting/anno/a2026/cu/"; 
	public static final String ANNO = "2026";
	public static final String ANNO_SHORT = "26";
	
}
