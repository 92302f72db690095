/*
 * Entity class that adds no members to its _CnceOrelavorate superclass.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceOrelavorate;

public class CnceOrelavorate extends _CnceOrelavorate {

}
