/*
 * Constants for 2018: the resource base path of the cu folder, plus the full and the short year.
 */
package it.galrodor.paghe.reporting.anno.a2018;

public class A2018 {
	
	public static final String basePath = "/it/galrodor/paghe/reporting/anno/a2018/cu/";
	public static final String anno = "2018";
	public final static String anno_short = "18";

}
