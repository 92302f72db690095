/*
 * Cayenne entity that adds no members to _ProspettoContabile.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._ProspettoContabile;

public class ProspettoContabile extends _ProspettoContabile {

}
