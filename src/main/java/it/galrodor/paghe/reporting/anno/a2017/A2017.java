/*
 * Constants for the 2017 reports: the template folder path and the year in long and short form.
 */
package it.galrodor.paghe.reporting.anno.a2017;

public class A2017 {
	
	public static final String basePath = "/it/galrodor/paghe/reporting/anno/a2017/cu/";
	
	public static final String anno = "2017";
	
	public static final String anno_short = "17";
	

}
