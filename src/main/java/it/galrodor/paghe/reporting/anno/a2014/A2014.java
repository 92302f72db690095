/*
 * Exposes this package's resource base path and the year in four and two digits.
 */
package it.galrodor.paghe.reporting.anno.a2014;

public class A2014 {
	
	public static final String basePath = "/it/galrodor/paghe/reporting/anno/a2014/";
	
	public static final String anno = "2014";
	public static final String anno_short = "14";

}
