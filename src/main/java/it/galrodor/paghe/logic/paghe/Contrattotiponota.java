/*
 * Entity class that adds nothing to its generated parent _Contrattotiponota.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Contrattotiponota;

public class Contrattotiponota extends _Contrattotiponota {
	
}
