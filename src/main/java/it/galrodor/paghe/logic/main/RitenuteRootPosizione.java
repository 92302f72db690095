/*
 * Empty common base of the INPS and IRPEF position holders, adding no state.
 */
package it.galrodor.paghe.logic.main;

public class RitenuteRootPosizione
{
	
}
