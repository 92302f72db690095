/*
 * Constants for 2023: the CU resource folder path and the year in four and two digits.
 */
package it.galrodor.paghe.reporting.anno.a2023;

public class A2023 {
	
	public static final String BASE_PATH = "/it/galrodor/paghe/reporting/anno/a2023/cu/";
	public static final String ANNO = "2023";
	public static final String ANNO_SHORT = "23";

}
