/*
 * Contract for absences that give their element id, update Uniemens data and compute INPS
 * indemnity.
 */
package it.galrodor.paghe.logic.assenze;

import java.util.List;

public interface IAssenzaUniemens {

	public int getIdElementoPerAssenza();
	
	public void updateUniEmens();
	
	public List<Number> calcIndennitaInps();
	
}
