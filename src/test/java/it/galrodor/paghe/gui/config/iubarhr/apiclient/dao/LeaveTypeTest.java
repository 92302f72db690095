/*
 * Checks that JSON-B reads the is_paid and is_active keys of a leave-type payload into its two
 * flags, one true and one false.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jakarta.json.bind.Jsonb;
import jakarta.json.bind.JsonbBuilder;

import org.junit.jupiter.api.Test;

class LeaveTypeTest {

	@Test
	void theFlagsOfALeaveTypeAreRead() throws Exception {
		// Jsonb is AutoCloseable, so try-with-resources releases it after the assertions.
		try (Jsonb jsonb = JsonbBuilder.create()) {
			LeaveType leaveType = jsonb.fromJson("{\"leave_type_id\":3,\"is_paid\":true,\"is_active\":false}", LeaveType.class);
			assertEquals(Boolean.TRUE, leaveType.isPaid());
			assertEquals(Boolean.FALSE, leaveType.isActive());
		}
	}
}
