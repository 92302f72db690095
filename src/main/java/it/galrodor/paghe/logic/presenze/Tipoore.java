/*
 * Extends _Tipoore without adding or overriding any member.
 */
package it.galrodor.paghe.logic.presenze;

import it.galrodor.paghe.logic.presenze.auto._Tipoore;

public class Tipoore extends _Tipoore {

}
