/*
 * Two key kinds, each carrying a lowercase label returned by getStr.
 */
package it.galrodor.security.serial;

public enum KEYTYPE{
	MAC ("mac"), CF ("cf");	
	String str = null;
	KEYTYPE(String str){
		this.str = str;
	}
	public String getStr() {
		return str;
	}
}
