/*
 * Constants for the 2016 forms: the classpath folder holding the CU templates, and the year in
 * four-digit and two-digit form.
 */
package it.galrodor.paghe.reporting.anno.a2016;

public class A2016 {

	public static final String basePath = "/it/galrodor/paghe/reporting/anno/a2016/cu/";
	public static final String anno = "2016";
	public static final String anno_short = "16";

}
