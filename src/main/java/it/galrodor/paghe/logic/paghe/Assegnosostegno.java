/*
 * Entity class that adds nothing to the generated _Assegnosostegno base.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Assegnosostegno;

public class Assegnosostegno extends _Assegnosostegno {

}
