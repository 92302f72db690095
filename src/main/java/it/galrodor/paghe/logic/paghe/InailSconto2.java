/*
 * Subclass of _InailSconto2 that adds only an explicit no-argument constructor and no behaviour.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailSconto2;

public class InailSconto2 extends _InailSconto2 {

    public InailSconto2() {

    }

}
