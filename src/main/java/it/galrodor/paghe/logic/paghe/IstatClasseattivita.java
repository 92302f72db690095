/*
 * Persistent entity whose mapped fields all come unchanged from _IstatClasseattivita.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._IstatClasseattivita;

public class IstatClasseattivita extends _IstatClasseattivita {


}
