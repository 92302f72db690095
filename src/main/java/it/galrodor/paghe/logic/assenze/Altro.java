/*
 * Wraps a generic absence whose type id decides how it is settled. Five type ids are settled one
 * by one through dedicated calculation classes. The other ids are left to the aggregated pass in
 * Altro2.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;

public class Altro extends CalcoloAssenza {

	public Altro(Cedolino cedolino, Assenza assenza, Boolean calcoloArrotondato) {
		super(cedolino, assenza, calcoloArrotondato);
	}

	/**
	 * Returns true exactly for the ids dispatched by liquidaNonAggregate3: 46, 65, 73, 74 and 85.
	 * Keep both lists in step, because Altro2 uses this to suppress its unexpected-type warning.
	 */
	protected boolean isGestitaDiversamenteComeNonAggregata(){
		int idtipoassenza = getIdtipoassenza();
		if (idtipoassenza == 65 
				|| idtipoassenza == 74
				|| idtipoassenza == 73
				|| idtipoassenza == 85
				|| idtipoassenza == 46){
			return true;
		}
		return false;
	}
	
	public void liquidaNonAggregate3(int progressivo){
		int idtipoassenza = getIdtipoassenza();
		// Ids 73 and 74 both go to NonGiustificata. Any other id does nothing here.
		if (idtipoassenza == 46){
			CongedoMatrimoniale congedo = new CongedoMatrimoniale(cedolino, assenza);
			congedo.liquida();
		}else if (idtipoassenza == 85){
			RiposoRadiologia riposo = new RiposoRadiologia(cedolino, assenza);
			riposo.liquida();
		}else if (idtipoassenza == 65){
			Sciopero sciopero = new Sciopero(cedolino, assenza);
			sciopero.liquida();
		}else if (idtipoassenza == 73){
			NonGiustificata nonGiustificata = new NonGiustificata(cedolino, assenza);
			nonGiustificata.liquida();
		}else if (idtipoassenza == 74){
			NonGiustificata nonGiustificata = new NonGiustificata(cedolino, assenza);
			nonGiustificata.liquida();
		}
	}

	@Override
	public void logAll(){
		super.logAll();
	}

	public boolean isNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione() {
		return getAssenza().isNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione();
	}
}
