/*
 * Extends Altro_2020 without changing its behaviour, adding only an unused logger field.
 */
package it.galrodor.paghe.logic.anno.a2021;

import it.galrodor.paghe.logic.anno.a2020.Altro_2020;

import java.util.logging.Logger;

public class Altro_2021 extends Altro_2020 {

	@SuppressWarnings("unused")
	private final Logger LOGGER = Logger.getLogger(Altro_2021.class.getName());

}
