/*
 * Holds the full and two-digit 2022 year strings and a CU base path used by the 2022 reporting
 * code.
 */
package it.galrodor.paghe.reporting.anno.a2022;

public class A2022 {

	public static final String basePath = "/it/galrodor/paghe/reporting/anno/a2022/cu/";
	public static final String anno = "2022";
	public static final String anno_short = "22";

}
