/*
 * Holds one static check that returns false for every input.
 */
package it.galrodor.util.business;

public class Iban {

    public static boolean dummy(String iban){
        return false;
    }

}
