/*
 * Shows String.substring by printing the first two, the last two and the third and fourth
 * characters of a fixed string.
 */
package it.galrodor.exception;

public class Example {
	  public static void main(String[] args) {
		   // create string
		   String str = "1234567890AB";
		   int len = str.length();		   
		  
		   // With len at 12, len-10 is 2, so this prints the first two characters.
		   String prefix = str.substring(0, len-10);
		   System.out.println(prefix);
		   
		   String suffix = str.substring(len-2);
		   System.out.println(suffix);
		   
		   String middle = str.substring(2,4);
		   System.out.println(middle);		   
		  }
}
