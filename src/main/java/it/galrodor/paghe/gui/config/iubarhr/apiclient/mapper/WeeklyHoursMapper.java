/*
 * Maps between API WeeklyHours and the local Orario schedules of an Impresa. toOrario compares the
 * incoming hours with each existing Orario of the company, field by field. It creates and commits
 * a new Orario only when none matches, and returns whether a match existed. toWeeklyHours goes the
 * other way, with a default description and current timestamps. The dialog methods only show info
 * messages for the chosen option.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.WeeklyHours;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.List;

import org.odftoolkit.odfdom.converter.core.utils.StringUtils;

public class WeeklyHoursMapper {

	/**
	 * Stops at the first match and writes nothing in that case. A company with no schedules always
	 * gets a new Orario and a false result.
	 */
	public static boolean toOrario(WeeklyHours weeklyHours, Impresa impresa) {

		boolean exist = false;
		List<Orario> listOrari = Orario.getAll(impresa);
		for (Orario orario : listOrari) {
			exist = checkOrario(orario, weeklyHours);
			if (exist) {
				break;
			}
		}
		if (!exist) {
			createOrario(weeklyHours, impresa);

			CayennePoConnection.myCommit(0);

		}
		return exist;
	}

	/**
	 * The description is not compared, so schedules with identical hours but different names count
	 * as equal. All seven day values, the rest day and the zero-hour day must match through
	 * MathUtils.areEqual.
	 */
	private static boolean checkOrario(Orario orario, WeeklyHours weeklyHours) {
		BigDecimal lun = orario.getLun();
		BigDecimal mar = orario.getMar();
		BigDecimal mer = orario.getMer();
		BigDecimal gio = orario.getGio();
		BigDecimal ven = orario.getVen();
		BigDecimal sab = orario.getSab();
		BigDecimal dom = orario.getDom();
		int giornoRiposo = orario.getGiornoRiposo();
		int giornoZeroOre = orario.getGiornoZeroOre();

		BigDecimal mon = weeklyHours.getMon();
		BigDecimal tue = weeklyHours.getTue();
		BigDecimal wed = weeklyHours.getWed();
		BigDecimal thu = weeklyHours.getThu();
		BigDecimal fri = weeklyHours.getFri();
		BigDecimal sat = weeklyHours.getSat();
		BigDecimal sun = weeklyHours.getSun();
		int restDay = weeklyHours.getRestDay();
		int zeroHourDay = weeklyHours.getZeroHourDay();

		boolean lunEqualMon = MathUtils.areEqual(lun, mon);
		boolean marEqualTue = MathUtils.areEqual(mar, tue);
		boolean merEqualWed = MathUtils.areEqual(mer, wed);
		boolean gioEqualThu = MathUtils.areEqual(gio, thu);
		boolean venEqualFri = MathUtils.areEqual(ven, fri);
		boolean sabEqualSat = MathUtils.areEqual(sab, sat);
		boolean domEqualSun = MathUtils.areEqual(dom, sun);
		boolean giornoRiposoEqualRestDay = MathUtils.areEqual(Integer.valueOf(giornoRiposo), Integer.valueOf(restDay));
		boolean giornoZeroOreEqualZeroHourDay = MathUtils.areEqual(Integer.valueOf(giornoZeroOre), Integer.valueOf(zeroHourDay));

		boolean equal = (lunEqualMon && marEqualTue && merEqualWed && gioEqualThu && venEqualFri && sabEqualSat
				&& domEqualSun && giornoRiposoEqualRestDay && giornoZeroOreEqualZeroHourDay);

		return equal;
	}

	/**
	 * Orario.create ties the new row to the company; toOrario commits it after this returns.
	 */
	private static void createOrario(WeeklyHours weeklyHours, Impresa impresa) {
		Orario orario = Orario.create(impresa);
		setOrario(weeklyHours, orario);
	}

	private static void setOrario(WeeklyHours weeklyHours, Orario orario) {
		String descrizione = weeklyHours.getDescription();
		BigDecimal lun = weeklyHours.getMon();
		BigDecimal mar = weeklyHours.getTue();
		BigDecimal mer = weeklyHours.getWed();
		BigDecimal gio = weeklyHours.getThu();
		BigDecimal ven = weeklyHours.getFri();
		BigDecimal sab = weeklyHours.getSat();
		BigDecimal dom = weeklyHours.getSun();
		int giornoRiposo = weeklyHours.getRestDay();
		int giornoZeroOre = weeklyHours.getZeroHourDay();

		orario.setDescrizione(descrizione);
		orario.setLun(lun);
		orario.setMar(mar);
		orario.setMer(mer);
		orario.setGio(gio);
		orario.setVen(ven);
		orario.setSab(sab);
		orario.setDom(dom);
		// The casts keep only the low 16 bits, so a rest day of 7 stays 7, but values above 32767
		// would change.
		orario.setGiornoriposo((short) giornoRiposo);
		orario.setGiornozeroore((short) giornoZeroOre);

	}

	/**
	 * employerId comes from the caller, not from the Orario. The description falls back to
	 * "orario" unless StringUtils.isNotEmpty accepts the stored one.
	 */
	public static WeeklyHours toWeeklyHours(Orario orario, int employerId) {
		
		WeeklyHours weeklyHours = new WeeklyHours();

		// A single instant is read so that createdAt and updatedAt are identical.
		Instant now = Instant.now();

		String descrizione = orario.getDescrizione();
		String description  = "orario";

		if (StringUtils.isNotEmpty(descrizione)) {
			description = orario.getDescrizione();

		}

		BigDecimal mon = orario.getLun();
		BigDecimal tue = orario.getMar();
		BigDecimal wed = orario.getMer();
		BigDecimal thu = orario.getGio();
		BigDecimal fri = orario.getVen();
		BigDecimal sat = orario.getSab();
		BigDecimal sun = orario.getDom();
		Integer restDay = orario.getGiornoRiposo();
		Integer zeroHourDay = orario.getGiornoZeroOre();
		Instant createdAt = now;
		Instant updatedAt = now;

		weeklyHours.setEmployerId(employerId);
		weeklyHours.setDescription(description);
		weeklyHours.setMon(mon);
		weeklyHours.setTue(tue);
		weeklyHours.setWed(wed);
		weeklyHours.setThu(thu);
		weeklyHours.setFri(fri);
		weeklyHours.setSat(sat);
		weeklyHours.setSun(sun);
		weeklyHours.setRestDay(restDay);
		weeklyHours.setZeroHourDay(zeroHourDay);
		weeklyHours.setCreatedAt(createdAt);
		weeklyHours.setUpdatedAt(updatedAt);

		return weeklyHours;
	}

	/**
	 * Index 0 means overwrite; any other returned index counts as cancel.
	 */
	public static void showMessage() {

		String question = "Gli orari sono già presenti all'interno di PagheOpen";

		question = Consts.NEW_LINE + question + Consts.NEW_LINE + "Come vuoi procedere ?" + Consts.NEW_LINE;

		final String[] options = { "Sovrascrivi i dati", "Annulla" };
		final int option = Global.showQuestion(question, options, 0);
		boolean overwrite = (option == 0);

		handleResponse(overwrite);

	}

	/**
	 * On overwrite, a second dialog asks which side's data to keep and passes the index to
	 * handleDati.
	 */
	private static void handleResponse(boolean overwrite) {
		if (overwrite) {
			overwrite = true;
			if (overwrite) {
				Global.showInfo("L'utente ha scelto Sovrascrivi i dati");

				String question = "Quali dati si preferisce utilizzare?";
				final String[] options = { "PagheOpen", "GalrodorHR", "Annulla" };
				final int response = Global.showQuestion(question, options, 0);
				handleDati(response);

			}

		} else {
			Global.showInfo("L'utente ha scelto Annulla");
		}
	}

	/**
	 * Indexes 0 and 1 name the chosen data source in an info message; any other value is reported
	 * as cancel.
	 */
	private static void handleDati(int response) {
		boolean po = false;
		boolean hr = false;
		switch (response) {
		case 0:
			po = true;
			if (po) {
				Global.showInfo("L'utente ha scelto PagheOpen");
			}
			break;
		case 1:
			hr = true;
			if (hr) {
				Global.showInfo("L'utente ha scelto GalrodorHR");
			}
			break;
		default:
			Global.showInfo("L'utente ha scelto Annulla");
		}
	}

}
