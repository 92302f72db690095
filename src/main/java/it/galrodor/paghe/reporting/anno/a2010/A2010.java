/*
 * Holds a single constant: the slash-delimited resource base path of package a2010.
 */
package it.galrodor.paghe.reporting.anno.a2010;

public class A2010 {
	
	public static final String basePath = "/it/galrodor/paghe/reporting/anno/a2010/";

}
