/*
 * Adds to the slip hierarchy two helpers. One maps a contract maggiorazione to the pay element
 * code used for it; the other loads the slip stored for the previous worker position.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Tipoelementoretributivo;

public abstract class CedolinoBase2 extends CedolinoLog {

	/**
	 * Maps the maggiorazione's type element id to a fixed element code. For ids 56 and 61, a flag
	 * on the maggiorazione picks between two codes, and for 72 the maggiorazione id picks 7210 or
	 * 7211. Any other id, or 72 with another maggiorazione id, keeps 0. Example: id 61 with
	 * isLavNotturno false gives 6101.
	 */
	protected int getElementoMaggiorazionePer(Contrattomaggiorazione contrattoMaggioraz) {
		int result = 0;
		/**
		 * Restituisce l'elemento retributivo associato a una maggiorazione.
		 * Restituisce 0 se non trova l'elemento corrispondente.
		 */
		Tipoelementoretributivo tipoElem = contrattoMaggioraz.getToTipoelementoretributivo();
		if(tipoElem != null){
			int idTipoElem = tipoElem.getIdtipoelemento().intValue();
			if (idTipoElem == 56){
				if(contrattoMaggioraz.isLavSupplementare()){
					result = 5610; // Maggiorazione per lavoro supplementare
				}else{
					result = 5601; // Supplemento di orario ordinario
				}
			}else if(idTipoElem == 62){
				result = 6201; 
			}else if(idTipoElem == 57){
				result = 5701;
			}else if(idTipoElem == 61){
				if(contrattoMaggioraz.isLavNotturno()){
					result = 6102; // Maggiorazione per lavoro Notturno
				}else{
					result = 6101; // Supplemento di orario notturno
				}
			}else if(idTipoElem == 59){
				result = 5901;
			}else if(idTipoElem == 58){
				result = 5801;
			}else if(idTipoElem == 60){
				result = 6001; // Interruzione del lavoro giornaliero
			}else if(idTipoElem == 72){ 
				if(contrattoMaggioraz.getIdmaggiorazione().intValue() == -4){
					result = 7210;
				}else if(contrattoMaggioraz.getIdmaggiorazione().intValue() == -5){
					result = 7211;
				}
			}else if(idTipoElem == 26){
				result = 2128;
			}
		}
		return result;
	}
	

	
	/**
	 * Takes the Posizionelavoratore preceding the current one and loads its Cedolino, passing the
	 * fixed argument 1; the result is whatever that lookup returns.
	 */
	public it.galrodor.paghe.logic.paghe.Cedolino getDbCedolinoPrecedente() {
		it.galrodor.paghe.logic.paghe.Cedolino dbentity = null;
		
		final Posizionelavoratore pos_prec = getPosizioneLavoratore().getPrecedente();
		dbentity = it.galrodor.paghe.logic.paghe.Cedolino.get(pos_prec, 1);
		
		return dbentity;
	}
}
