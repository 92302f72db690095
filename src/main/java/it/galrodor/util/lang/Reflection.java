/*
 * Reflection helpers: a toString built by Apache Commons ReflectionToStringBuilder, a method
 * printing package names, and a cast through a class looked up by name.
 */
package it.galrodor.util.lang;

import java.util.Date;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class Reflection {
	
	public Reflection() {
		
	}
	
	@Override
	public String toString() {
		// SIMPLE_STYLE prints field values only, and the two true flags include transient and
		// static fields.
		return ReflectionToStringBuilder.toString(this, ToStringStyle.SIMPLE_STYLE, true, true);
	}
	
	/**
	 * Prints the package of java.util.Date first, then the package of obj's class; a null obj
	 * throws NullPointerException.
	 */
	public static void ObtainingPackageName(Object obj){
		Date date = new Date();
		Package pack = date.getClass().getPackage();
		String packageName = pack.getName();
		System.out.println("Package Name = " + packageName);
		packageName = obj.getClass().getPackage().getName();
		System.out.println("Package Name = " + packageName);
	}
	
	/**
	 * An unknown class name prints the stack trace and returns null; an obj of another class makes
	 * Class.cast throw ClassCastException.
	 */
	public Object castByName(String classname, Object obj) {
		Object result = null;
		try {
			result = Class.forName(classname).cast(obj);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
