/*
 * Persistent subclass of the generated _InpsSettoreContratto that adds no behaviour of its own.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsSettoreContratto;

public class InpsSettoreContratto extends _InpsSettoreContratto {

}
