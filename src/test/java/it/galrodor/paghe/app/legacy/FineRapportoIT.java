package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Cessazione;
import it.galrodor.swing.components.input.MyDatePicker;

import java.awt.Container;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * The end of employment as a user starts it from App.main: a worker hired on 1 January 2026
 * through the employee chain ({@link Payroll}), then Subordinati -> Fine rapporto. A date before
 * the hiring is refused with its message; the date 27/02/2026 with the INPS cessation kind
 * "1B - Dimissioni" but no cessation kind of the compulsory notice (CO) is refused with its
 * message; neither stores an end. Identifiers: VAT 09..., tax codes of surname VIOLETTI.
 */
class FineRapportoIT {

	private static final Payroll.Who WHO = new Payroll.Who("09123456783", "Violetti Cessazioni srl", "VLTPLA70A41H501S", "Violetti", "Paola",
			"VLTMRC85M01H501P", "Marco", "7092345678", "Commercio impiegati VIOLETTI", "2700.00");

	private Gui gui;

	@Test
	void fineRapportoRifiutaDataPrimaDellAssunzioneETipoCoMancante() throws Exception {
		gui = Gui.start();
		final Payroll payroll = new Payroll(gui, WHO);
		payroll.hire();
		payroll.selectWorker();
		gui.menu("Subordinati", "Fine rapporto");
		final Container screen = (Container) Gui.card();
		final MyDatePicker data = Gui.field(screen, "datePickerDataCessazione");

		// GregorianCalendar counts months from 0, so (2025, 11, 31) is 31 December 2025. That is
		// the day before the hiring on 1 January 2026.
		Gui.date(data, new GregorianCalendar(2025, 11, 31).getTime());
		fineRapporto(screen, "Data di cessazione errata. Il lavoratore è stato assunto il 01/01/2026");

		// Month 1 is February, so this is 27/02/2026. It falls after the hiring, so the refusal
		// must now come from the missing CO cessation kind.
		Gui.date(data, new GregorianCalendar(2026, 1, 27).getTime());
		gui.pick(Gui.field(screen, "comboBoxTipoCessazioneInps"), "1B - Dimissioni");
		fineRapporto(screen, "Specificare il tipo cesssazione per la CO");

		System.out.println("DIALOGS " + gui.dialogs);
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));
	}

	/** Fine rapporto clicked: refused with the message, no end stored for the worker. */
	private void fineRapporto(final Container screen, final String message) throws Exception {
		// The index of the first pane this click can produce, so messages from earlier clicks
		// cannot satisfy the check.
		final int before = gui.dialogs.size();
		gui.click(screen, "Fine rapporto");
		assertTrue(gui.dialogsSince(before).contains(message), gui.dialogsSince(before));
		// Database reads run on the event thread. The first employment found for the worker's tax
		// code is the one checked.
		final Subordinato sub = Gui.onEdt(() -> Subordinato.getSubordinati(Personafisica.get(WHO.cf)).get(0));
		assertNull(Gui.onEdt(() -> Cessazione.get(sub)), "no cessation stored");
		assertNull(Gui.onEdt(() -> sub.getToLavoratore().getCessazionedata()), "no end date stored");
	}
}
