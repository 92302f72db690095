/*
 * Extends _Conseguenza without adding or overriding any member.
 */
package it.galrodor.paghe.logic.presenze;

import it.galrodor.paghe.logic.presenze.auto._Conseguenza;

public class Conseguenza extends _Conseguenza {

}
