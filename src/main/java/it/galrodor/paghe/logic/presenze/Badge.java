/*
 * Extends _Badge, adding only a toString that prints the badge id.
 */
package it.galrodor.paghe.logic.presenze;

import it.galrodor.paghe.logic.presenze.auto._Badge;

public class Badge extends _Badge {

    public String toString() {
    	String result = "Badge: " + super.getIdbadge();
        return result;
    }
    
}
