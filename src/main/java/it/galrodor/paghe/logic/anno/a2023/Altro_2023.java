/*
 * Year 2023 variant of Altro_2022 that keeps all inherited behaviour and adds only a logger.
 */
package it.galrodor.paghe.logic.anno.a2023;

import it.galrodor.paghe.logic.anno.a2022.Altro_2022;

import java.util.logging.Logger;

public class Altro_2023 extends Altro_2022 {
	
    @SuppressWarnings("unused")
	private final Logger LOGGER = Logger.getLogger(Altro_2023.class.getName());

}
