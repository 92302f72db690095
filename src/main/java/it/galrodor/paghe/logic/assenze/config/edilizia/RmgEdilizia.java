package it.galrodor.paghe.logic.assenze.config.edilizia;

import it.galrodor.paghe.logic.assenze.config.Rmg;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.cedolino.CedolinoEdilizia;
import it.galrodor.paghe.logic.paghe.Assenza;

/**
 * Rmg degli operai edili: gratifica natalizia e ferie non sono pagate dal datore ma accantonate
 * in Cassa Edile, quindi al posto del rateo delle mensilita' aggiuntive la retribuzione
 * giornaliera viene maggiorata del 18,50%.
 */
public class RmgEdilizia extends Rmg {

	public RmgEdilizia(Cedolino cedolino, Assenza assenza, boolean addRatei) {
		super(cedolino, assenza, addRatei);
	}

	@Override
	protected void calcRmgValues() {
		super.calcRmgValues();
		// Without addRatei, or with no base value, the base Rmg is left as computed.
		if (this.addRatei && this.value != null) {
			// Es. 80,00 al giorno x 0,1850 = 14,80 di rateo: Rmg = 94,80
			this.rateoGgPerMensilitaAggiunt = this.value.multiply(CedolinoEdilizia.BD_1850_MAGGIORAZIONE);
			// The rateo is taken on the base value before it is added, so the 18,50% is not
			// compounded.
			this.value = this.value.add(this.rateoGgPerMensilitaAggiunt);
		}
	}

}
