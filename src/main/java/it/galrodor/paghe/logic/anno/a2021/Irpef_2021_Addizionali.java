/*
 * Declares nothing of its own, so all behaviour comes unchanged from Irpef_2020_Addizionali.
 */
package it.galrodor.paghe.logic.anno.a2021;

import it.galrodor.paghe.logic.anno.a2020.Irpef_2020_Addizionali;

public class Irpef_2021_Addizionali extends Irpef_2020_Addizionali {

}
