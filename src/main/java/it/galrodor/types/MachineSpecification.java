/*
 * Reports details of the running platform by reading JVM system properties: operating system name,
 * architecture and version, and the Java version. Each getter reads the properties again on every
 * call. getMachineSpecification2 joins four of them into one multi-line text.
 */
package it.galrodor.types;

import java.util.Properties;

public class MachineSpecification {

	public static final String newLine = System.getProperty("line.separator");

	/**
	 * A missing property is appended as the text null, so the result is never a null reference.
	 */
	public static String getArchitecture() {
		StringBuffer sb = new StringBuffer();
		Properties sysprop = System.getProperties();
		sb.append(sysprop.getProperty("os.arch"));
		return sb.toString();
	}

	public static String getJavaVersion() {
		StringBuffer sb = new StringBuffer();
		Properties sysprop = System.getProperties();
		sb.append(sysprop.getProperty("java.version"));
		return sb.toString();
	}

	
	/**
	 * The order is os.name, os.arch, os.version, java.version, each followed by newLine, so the
	 * text ends with a separator.
	 */
	public static String getMachineSpecification2() {
		StringBuffer sb = new StringBuffer();
		Properties sysprop = System.getProperties();
		sb.append(sysprop.getProperty("os.name"));
		sb.append(newLine);
		sb.append(sysprop.getProperty("os.arch"));
		sb.append(newLine);
		sb.append(sysprop.getProperty("os.version"));
		sb.append(newLine);
		sb.append(sysprop.getProperty("java.version"));
		sb.append(newLine);
		return sb.toString();
	}

	public static String getOsName() {
		StringBuffer sb = new StringBuffer();
		Properties sysprop = System.getProperties();
		sb.append(sysprop.getProperty("os.name"));
		return sb.toString();
	}

	public static String getOsVersion() {
		StringBuffer sb = new StringBuffer();
		Properties sysprop = System.getProperties();
		sb.append(sysprop.getProperty("os.version"));
		return sb.toString();
	}


}
