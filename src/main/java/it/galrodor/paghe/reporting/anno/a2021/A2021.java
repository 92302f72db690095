/*
 * Holds the resource base path and the full and two-digit year strings used by the 2021 CU
 * reporting code.
 */
package it.galrodor.paghe.reporting.anno.a2021;

public class A2021 {

	public static final String basePath = "/it/galrodor/paghe/reporting/anno/a2021/cu/";

	public static final String anno = "2021";

	public static final String anno_short = "21";

}
