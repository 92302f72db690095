/*
 * Adds no behaviour of its own; everything comes from _Congnegpremioris.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congnegpremioris;

public class Congnegpremioris extends _Congnegpremioris {

}
