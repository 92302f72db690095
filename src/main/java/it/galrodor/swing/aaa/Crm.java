/*
 * Declares the registration and activation checks a concrete implementation must provide;
 * isRestApiEnabled always returns true.
 */
package it.galrodor.swing.aaa;

import java.util.logging.Logger;

public abstract class Crm {
	
	static final Logger LOGGER = Logger.getLogger(Crm.class.getName());
	

	public abstract void checkReg();	
	

	public abstract void checkAttivazioneInScadenza();


	public abstract void refresh();

	public static boolean isRestApiEnabled() {				
		return true;		
	}
	
	public abstract boolean isEuristico();


}
