/*
 * Adds no behaviour of its own; everything comes from _F24Inps's sibling superclass _F24Imu.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._F24Imu;

public class F24Imu extends _F24Imu {

}
