/*
 * Constants for the 2019 reports: the CU form resource folder and the year, long and short.
 */
package it.galrodor.paghe.reporting.anno.a2019;

public class A2019 {

	public static final String basePath = "/it/galrodor/paghe/reporting/anno/a2019/cu/";
	public static final String anno = "2019";
	public static final String anno_short = "19";
}
