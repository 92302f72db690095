/*
 * Exposes the year in four and two digits; the base path ends in the cu subpackage.
 */
package it.galrodor.paghe.reporting.anno.a2015;

public class A2015 {
	
	public static final String basePath = "/it/galrodor/paghe/reporting/anno/a2015/cu/";
	
	public static final String anno = "2015";
	public static final String anno_short = "15";
	
}
