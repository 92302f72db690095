/*
 * Persistent entity whose mapped fields all come unchanged from _IstatContratti.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._IstatContratti;

public class IstatContratti extends _IstatContratti {

}
