/*
 * Contract for grouped absences that create all their payslip elements in one call.
 */
package it.galrodor.paghe.logic.assenze;

public interface IElementoAssenzaRaggruppato { 
	
    public void creaElementi();
    
}
