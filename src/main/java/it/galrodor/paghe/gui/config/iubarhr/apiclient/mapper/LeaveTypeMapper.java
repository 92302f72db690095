/*
 * Converts between the API LeaveType and the local Tipoassenza; the inbound direction looks up the
 * Tipoassenza by the leave type's numeric id.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.LeaveType;
import it.galrodor.paghe.logic.paghe.Tipoassenza;

public class LeaveTypeMapper {

	/**
	 * LeaveMapper passes this result straight to Assenza.create, so the API leave type ids must
	 * match Tipoassenza ids.
	 */
	public static Tipoassenza toTipoAssenza(LeaveType leaveType) {
		int leaveTypeId = leaveType.getLeaveTypeId();
		Tipoassenza tipoAssenza = Tipoassenza.get(leaveTypeId);

		return tipoAssenza;

	}

	/**
	 * tipoAssenza must be non-null, since setLeaveType reads its id.
	 */
	public static LeaveType toLeaveType(Tipoassenza tipoAssenza) {
		LeaveType leaveType = new LeaveType();
		setLeaveType(tipoAssenza, leaveType);
		return leaveType;
	}

	private static LeaveType setLeaveType(Tipoassenza tipoAssenza, LeaveType leaveType) {
		tipoAssenza.getIdtipoassenza().shortValue();
		return leaveType;
	}


}
