/*
 * Adds no behaviour of its own; every member comes from _Smtpaccount.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Smtpaccount;

public class Smtpaccount extends _Smtpaccount {

}
