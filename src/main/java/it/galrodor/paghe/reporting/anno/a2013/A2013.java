/*
 * Exposes this package's resource base path and the year in four and two digits.
 */
package it.galrodor.paghe.reporting.anno.a2013;

public class A2013 {

	public static final String basePath = "/it/galrodor/paghe/reporting/anno/a2013/";

	public static final String anno = "2013";
	public static final String anno_short = "13";
	
}
