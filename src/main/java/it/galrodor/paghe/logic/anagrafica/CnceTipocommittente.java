package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._CnceTipocommittente;

public class CnceTipocommittente extends _CnceTipocommittente {

	public static final int PUBBLICO = 1;
	
	public CnceTipocommittente(){
		super();
	}	

	/**
	 * Il toString restituisce esattamente lo stesso valore di getDescrizione().
	 * Se non proprio strettamente necessario, è meglio NON  definire il toString() e usare quindi il toString della class Object.
	 * In pratica bisognerebbe definire il toString solo con classi che hanno più di un campo (ad esempio quando le usiamo dentro le ComboBox o le JList)
	 */
	@Override
	public String toString(){
		return this.getDescrizione();
	}
	
	public boolean isPrivato() {
		return !this.isPubblico();
	}

	public boolean isPubblico() {
		// Only the id equal to PUBBLICO counts as public; every other id, including unknown ones,
		// is treated as private by isPrivato.
		return (this.getIdtipocommittente() == PUBBLICO);
	}


}
