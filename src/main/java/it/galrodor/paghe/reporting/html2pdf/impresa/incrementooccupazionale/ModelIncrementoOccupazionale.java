/*
 * Builds the context for the employment-increase report. getContext asks the user which averaging
 * strategy to use, then getRows walks every month of the interval. For each month it runs a single
 * shared IncrementoOccupazionale and copies the month's counts, share, average and increment into
 * one RowIncrementoOccupazionale.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.incrementooccupazionale;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.reporting.IncrementoOccupazionale;
import it.galrodor.paghe.logic.reporting.IncrementoOccupazionale.MEDIA_TYPE;
import it.galrodor.paghe.reporting.html2pdf.ReportModelPeriodo;
import it.galrodor.types.Month;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ModelIncrementoOccupazionale extends ReportModelPeriodo {

	public ModelIncrementoOccupazionale(Impresa impresa, TimeInterval timeInterval) {
		super(impresa, timeInterval);
	}

	@Override
	public String getTemplateName() {
		return "incremento-occupazionale.twig";
	}

	@Override
	public String getOutFileName() {
		String name = "incremento_occupazionale_" + impresa.getDenominazione();
		name += "_dal_" + DateUtils.date2String(timeInterval.getDateStart(), "dd_MM_yyyy"); 
		name += "_al_" + DateUtils.date2String(timeInterval.getDateEnd(), "dd_MM_yyyy"); 
		return name;
	}

	@Override
	public Map<String, Object> getContext() {
		// MESI_12_PREC matches option index 0, which is also the dialog's default. Any result
		// other than 1 keeps this strategy.
		MEDIA_TYPE strategy = MEDIA_TYPE.MESI_12_PREC;
		Object[] options = {"Ultimi 12 mesi", "Anno solare precedente"};
        int option = Global.showQuestion("Selezionare la tipologia di calcolo della media occupazionale", options, 0);
		// indice 1: "Anno solare precedente"
		if (option==1) {
			strategy = MEDIA_TYPE.ANNO_SOLARE_PREC;
		}
		Map<String, Object> context = getDefaultContext();
		context.put("title", "Incremento occupazionale");
		context.put("rows", getRows(strategy));
		return context;
	}

	/**
	 * One calculator is reused for every month. Its getters are read immediately after calc for
	 * that month, so each row reflects the most recent calc. Reading the getters before calling
	 * calc would copy the previous month's values.
	 */
	private List<RowIncrementoOccupazionale> getRows(MEDIA_TYPE strategy) {
		List<RowIncrementoOccupazionale> rows = new ArrayList<RowIncrementoOccupazionale>();
		IncrementoOccupazionale ic = new IncrementoOccupazionale(impresa);
		// The strategy is set once, before the loop, so every month uses the same averaging
		// method.
		ic.setStrategy(strategy);
        Calendar from = timeInterval.getCalStart();
        Calendar to = timeInterval.getCalEnd();
		// The rows follow the order of the list DateUtils returns. If the list is empty, the
		// report has no rows.
		List<Month> months = DateUtils.getMonthsBetween(from, to);
		if (ListUtils.isNotEmpty(months)) {
			for(Month month : months) {
				ic.calc(month.getMeseAnno());
				RowIncrementoOccupazionale row = new RowIncrementoOccupazionale();
				row.setMese(month.getMese());
				row.setAnno(month.getAnno());
				row.setLavoratoriOccupati(ic.getLavoratoriOccupatiMese());
				row.setLavoratoriOccupatiPt(ic.getLavoratoriOccupatiPt());
				row.setLavoratoriOccupatiFt(ic.getLavoratoriOccupatiFt());
				row.setLavoratoriOccupatiTempoIndet(ic.getLavoratoriOccupatiTempoIndet());
				row.setLavoratoriOccupatiTempoDet(ic.getLavoratoriOccupatiTempoDet());
				row.setQuotaOccupati(ic.getQuotaOccupatiMese());
				row.setMediaOccupati(ic.getMediaOccupati());
				row.setIncremento(ic.getIncremento());
				rows.add(row);
			}
		}
		return rows;
	}	

}
