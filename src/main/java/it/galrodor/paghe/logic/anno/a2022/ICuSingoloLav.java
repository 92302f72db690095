/*
 * Declares the in-year hire and termination dates that a certification worker exposes.
 */
package it.galrodor.paghe.logic.anno.a2022;

import java.util.Date;

public interface ICuSingoloLav {

	Date getAssuntoInAnnoDal();

	Date getCessatoInAnnoAl();


}
