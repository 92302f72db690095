/*
 * Entity class that adds no members to its _CnceRiepilogo superclass.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceRiepilogo;

public class CnceRiepilogo extends _CnceRiepilogo {

}
