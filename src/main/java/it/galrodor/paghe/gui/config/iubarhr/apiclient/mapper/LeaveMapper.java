/*
 * Moves leave data between the API Leave model and local Assenza rows, with a two-step dialog for
 * leaves already present. toAssenza reuses the first Assenza found for the position's first
 * Datoretributivo in the leave's date interval, and creates one only when none is found. It then
 * copies the API totals onto that row and commits. toLeave works the other way and stamps both
 * timestamps with the current instant. The showMessage, handleResponse and handleDati chain only
 * shows info messages and changes no data.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Leave;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.LeaveType;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

public class LeaveMapper {

	/**
	 * The leave type is used only when a new Assenza is created. An existing row keeps its own
	 * type and only receives the totals.
	 */
	public static boolean toAssenza(Leave leave, Posizionesubordinato posizioneSubordinato) {
		boolean exist = false;

		Datoretributivo datoRetributivo = posizioneSubordinato.getFirstDatoRetributivo();
		LocalDate startDate = leave.getStartDate();
		LocalDate endDate = leave.getEndDate();
		Date start = DateUtils.getDate(startDate);
        Date end = DateUtils.getDate(endDate);
        TimeInterval timeInterval = TimeInterval.factory(start, end);
        List<Assenza> listAssenze = Assenza.getList(datoRetributivo, timeInterval);
        // Only the first Assenza in the interval is used; any further ones are left untouched.
        Assenza assenza = listAssenze.isEmpty() ? null : listAssenze.get(0);
		if(assenza == null) {
			LeaveType leaveType = leave.getLeaveType();
			Tipoassenza tipoAssenza = LeaveTypeMapper.toTipoAssenza(leaveType);
			String motivo = "";
			Short opzioneAssenza = null;
			// A new absence gets an empty reason and a null option, and its type comes from the
			// leave type id.
			assenza = Assenza.create(datoRetributivo, tipoAssenza, start, end, motivo, opzioneAssenza);
		}
		// Runs for reused and new rows alike, so the API hour and day totals replace the local
		// ones before the commit.
		setAssenza(leave, assenza);
		// The commit comes after setAssenza so the row and its totals are saved together.
		CayennePoConnection.myCommit(0);
		
		return exist;
	}

	private static void setAssenza(Leave leave, Assenza assenza) {
		BigDecimal oreTot = leave.getTotalHours();
		BigDecimal giorniTot = leave.getTotalDays();
		assenza.setOretot(oreTot);
		assenza.setGiornitot(giorniTot);
		
	}

	/**
	 * The Assenza must have a subordinato and a type, because setLeave reads from both.
	 */
	public static Leave toLeave(Assenza assenza) {
		Leave leave = new Leave();
		setLeave(leave, assenza);
		return leave;
	}

	private static void setLeave(Leave leave, Assenza assenza) {

		// A single instant is read so that createdAt and updatedAt are identical.
		Instant now = Instant.now();
		
		Subordinato subordinato = assenza.getSubordinato();
		Tipoassenza tipoassenza = assenza.getToTipoassenza();
		
		LeaveType leaveType = LeaveTypeMapper.toLeaveType(tipoassenza);

		// The employee id is the subordinato's worker id, not an id of the Assenza itself.
		int employeeId = subordinato.getIdlavoratore();
		
		LocalDate startDate = DateUtils.getLocalDate(assenza.getGiornodal());
		LocalDate endDate = DateUtils.getLocalDate(assenza.getGiornoal());
		
		BigDecimal totalDays = assenza.getGiornitot();		
		BigDecimal totalHours = assenza.getOretot();

		Instant createdAt = now;		
		Instant updatedAt = now;
	
		
		leave.setLeaveType(leaveType);
		leave.setEmployeeId(employeeId);
		leave.setStartDate(startDate);
		leave.setEndDate(endDate);
		leave.setTotalDays(totalDays);
		leave.setTotalHours(totalHours);
		leave.setCreatedAt(createdAt);
		leave.setUpdatedAt(updatedAt);
	}

	/**
	 * Index 0 means overwrite; any other index returned by the dialog counts as cancel.
	 */
	public static void showMessage() {
		String question = "Le assenze sono già presenti all'interno di PagheOpen";
		question = Consts.NEW_LINE + question + Consts.NEW_LINE + "Come vuoi procedere ?" + Consts.NEW_LINE;
		final String[] options = { "Sovrascrivi i dati", "Annulla" };
		final int option = Global.showQuestion(question, options, 0);
		boolean overwrite = (option == 0);

		handleResponse(overwrite);

	}

	/**
	 * When overwrite is chosen, a second dialog asks which side's data to keep and passes the
	 * chosen index to handleDati.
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
	 * 0 means PagheOpen, 1 GalrodorHR; any other value, including a closed dialog, is treated as
	 * cancel.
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
