/*
 * Entity class that adds no members to its _CnceOpzionetfr superclass.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceOpzionetfr;

public class CnceOpzionetfr extends _CnceOpzionetfr {

}
