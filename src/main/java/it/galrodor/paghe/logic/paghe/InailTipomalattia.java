/*
 * Subclass of _InailTipomalattia with no code of its own; every field and accessor comes from the
 * parent.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailTipomalattia;

public class InailTipomalattia extends _InailTipomalattia {

}
