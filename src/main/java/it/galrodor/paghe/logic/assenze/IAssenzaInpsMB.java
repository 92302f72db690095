package it.galrodor.paghe.logic.assenze;

/**
 * INDICA SE UN'ASSENZA/GRUPPO DI ASSENZE USUFRUISCE DELLA MALATTIA BREVE ...
 */
public interface IAssenzaInpsMB {
	
}
