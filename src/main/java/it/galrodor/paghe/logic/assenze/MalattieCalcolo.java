/*
 * Runs all sickness calculations of one payslip together. The static liquida takes the payslip
 * from the first item, warns when there is no work schedule, then liquidates each MalattiaCalcolo
 * in list order. After each one it writes the result into the additional-contribution record under
 * causale "0058". Nothing is computed when the profile's calculation type is manual, and when no
 * type is set only a warning is shown.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrMalattiaacredito;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Tipocalcolomalattia1;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.List;

public class MalattieCalcolo extends AssenzeNonRaggruppate {

	private List<MalattiaCalcolo> malList = null;

	public MalattieCalcolo(Cedolino cedolino, List<MalattiaCalcolo> malList) {
		this.cedolino = cedolino;
		this.malList = malList;
	}

	/**
	 * An empty list does nothing; all items are assumed to belong to the payslip of the first one.
	 */
	public static void liquida(Posizionelavoratore pos_lav, List<MalattiaCalcolo> malList) throws CalcException {
		if (ListUtils.isNotEmpty(malList)) {
			Cedolino cedolino = malList.get(0).getCedolino();
			checkConfig(cedolino);
			MalattieCalcolo malattia = new MalattieCalcolo(cedolino, malList);
			malattia.liquida();
		}
	}

	/**
	 * Only warns; the calculation still goes on without a schedule.
	 */
	private static void checkConfig(Cedolino cedolino) {
		Orario orario = cedolino.getOrario();
		if (orario == null) {
			Global.showWarning("Attenzione, non è possibile calcolare la malattia se al lavoratore non è associato un orario di lavoro");
		}
	}

	@Override
	public void logAll() {
	}

	public void liquida() throws CalcException {
		if (ListUtils.isNotEmpty(malList)) {
			Profilolavoratore profilo = this.cedolino.getLavoratore().getToProfilolavoratore();
			Tipocalcolomalattia1 tipocalcolo1 = profilo.getToTipoCalcMalattia1();
			if (tipocalcolo1 != null) {
				if (!tipocalcolo1.isGestioneManuale()) {
					for (MalattiaCalcolo malattia : malList) {
						malattia.liquida();
						// These fields are read after liquida because liquida is what sets them.
						int gg_assoluti = malattia.gg_calendario_assenza_assoluti;
						BigDecimal indennitaMalattia = malattia.indennita_inps;
						boolean isPrevistaCarenza = malattia.config.isPrevistaCarenza();
						updateDrCausaleContribAgg(malattia.getAssenza(), gg_assoluti, indennitaMalattia, isPrevistaCarenza);
					}
				}
			} else {
				Global.showWarning("Attenzione: non sono state specificate le modalità di calcolo della malattia." + Consts.NEW_LINE + "Verificare nella maschera \"Contratto\" di \"Dettaglio Subordinato\"");
			}
		}
	}

	/**
	 * With no DrMalattiaacredito record, 7 or more absolute days raise an error and fewer days are
	 * skipped. Otherwise the same waiting-period test as in MalattiaCalcolo applies, e.g. 3 days
	 * with carenza provided and no relapse writes nothing. Outside it the credit is the given
	 * indemnity, or the stored one when that is null, and it goes on a record keyed by dato
	 * retributivo, causale, month, year and motive.
	 */
	public static void updateDrCausaleContribAgg(Assenza assenza, int gg_assoluti, BigDecimal indennitaMalattia, boolean isPrevistaCarenza) throws CalcException {
		Datoretributivo datoRetrib = assenza.getToDatoretributivo();
		DrMalattiaacredito mal_a_credito = DrMalattiaacredito.get(datoRetrib);
		BigDecimal credito = null;
		if (mal_a_credito == null) {
			if (gg_assoluti >= 7) {
				throw new CalcException("Situazione imprevista");
			}
		} else {
			boolean inPeriodoDiCarenza = false;
			boolean b1 = isPrevistaCarenza;
			boolean b2 = gg_assoluti <= 3;
			boolean b3 = !assenza.isFlagRicadutaOProseguimento();
			if (b1 && b2 && b3) { // Sono nel periodo di carenza
				inPeriodoDiCarenza = true;
			}
			if (!inPeriodoDiCarenza) {
				if (indennitaMalattia == null) {
					credito = mal_a_credito.getIndennitamalattia();
				} else {
					credito = indennitaMalattia;
				}
				DrTipocausalecontribagg tipoCausale = DrTipocausalecontribagg.get("0058");
				int mese = datoRetrib.getMese().getMeseAsInt();
				int anno = datoRetrib.getMese().getAnnoAsInt();
				String motivo = assenza.getMotivo();
				DrCausalecontribagg infoAgg = DrCausalecontribagg.getOrCreate(datoRetrib, tipoCausale, mese, anno, motivo);
				infoAgg.setImportoannomeserif(credito);
			}
		}
	}

}
