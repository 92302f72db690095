/*
 * Holds the same three 2018 constants, repeated inside the cu package with identical values.
 */
package it.galrodor.paghe.reporting.anno.a2018.cu;

public class A2018 {
	
	public static final String basePath = "/it/galrodor/paghe/reporting/anno/a2018/cu/";
	public static final String anno = "2018";
	public final static String anno_short = "18";

}
