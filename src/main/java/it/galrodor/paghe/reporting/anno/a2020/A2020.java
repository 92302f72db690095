/*
 * Holds year constants; the two-digit form names the CU20.txt export file.
 */
package it.galrodor.paghe.reporting.anno.a2020;

public class A2020  {
		
	final static public String basePath = "/it/galrodor/paghe/reporting/anno/a2020/cu/";

	final static public String anno = "2020";
	final static public String anno_short = "20";

}
