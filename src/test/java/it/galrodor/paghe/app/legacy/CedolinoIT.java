package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.gui.operazionimassive.cedolini.DialogFascicoloCedolini;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.components.buttons.MyButtonHtml;
import it.galrodor.swing.components.buttons.MyButtonConferma;

import java.awt.Component;
import java.awt.Container;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The employee payroll as a user runs it, from App.main: the data controller, a person with a
 * residence comune, a company with its site, INPS registration number and timetable, a contract
 * detail with a level and its amount linked to the company, the hiring, the month's attendance and
 * position, then the payslip: computed, viewed, recomputed and printed (single and mass PDF) and
 * numbered. The payslip is checked against its input: the level's amount for a full month, the
 * seeded INPS rate and IRPEF brackets. Identifiers: VAT 03..., tax codes of surname VERDI.
 */
class CedolinoIT {

	private static final String PIVA = "03123456786";
	private static final String CF = "VRDGPP80A01H501U";
	private static final int ANNO = 2026;
	private static final String DETTAGLIO = "Commercio impiegati VERDI";
	private static final String LIVELLO_IMPORTO = "4600.00";
	private static final String MATRICOLA = "7012345678";
	private static final String CF_TITOLARE = "VRDLCU85M41H501G";

	private Gui gui;

	@Test
	void hiringThenMonthlyPositionThenPayslipAndItsPdf() throws Exception {
		gui = Gui.start();
		new Payroll(gui, new Payroll.Who(PIVA, "Verdi Paghe srl", CF_TITOLARE, "Verdi", "Lucia", CF, "Giuseppe", MATRICOLA, DETTAGLIO, LIVELLO_IMPORTO)).position();
		cedolino();
		massivi();
		subordinati();
		System.out.println("DIALOGS " + gui.dialogs);
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));
	}

	/**
	 * Subordinati -> Presenze: the month filled (Automatico); Subordinati -> Cedolino: computed
	 * (Elabora) and viewed, then recomputed, then its PDF (Crea il cedolino). The payslip follows
	 * from its input: the level's amount for the full month, INPS at the seeded 9.19%, IRPEF on
	 * the monthly taxable as the 2026 brackets give (no deduction past 50,000 a year), the net pay
	 * the gross less these and the rounding the payslip carries to the next month.
	 */
	private void cedolino() throws Exception {
		final Container screen = Payroll.presenze(gui);
		final Posizionelavoratore posizione = Gui.onEdt(() -> Global.session.getPosizioneSub().getToPosizionelavoratore());
		final BigDecimal lordo = new BigDecimal(LIVELLO_IMPORTO);
		// INPS at 9.19% is rounded to cents: 4600.00 × 0.0919 = 422.74.
		final BigDecimal inps = lordo.multiply(new BigDecimal("0.0919")).setScale(2, RoundingMode.HALF_UP);
		// The taxable 4600.00 − 422.74 = 4177.26 gives 50127.12 a year. The tax is 6440 + 7260 +
		// 54.66 = 13754.66, and its twelfth 1146.22.
		final BigDecimal irpef = irpefMese(lordo.subtract(inps));
		// The same checks run after the first and the second computation, so a recompute must give
		// the same totals.
		for (final String volta : new String[] { "compute", "recompute" }) {
			final int before = gui.dialogs.size();
			final Map<String, Object> cedolino = Payroll.elabora(gui, screen, posizione);
			System.out.println("CEDOLINO " + volta + " " + gui.dialogsSince(before) + " " + cedolino);
			// Riepilogo competenze: the ordinary pay of the month
			Gui.tab(screen, "Riepilogo competenze");
			// compareTo ignores scale, so 4600.00 equals 4600.
			assertEquals(0, lordo.compareTo(amount(Gui.waitForValue("ordinary pay line", () -> cell(screen, "1101", "Competenze")))), "ordinary pay line");
			final BigDecimal[] totali = totali(screen);
			final BigDecimal inpsLav = totali[0];
			final BigDecimal irpefNetta = totali[1];
			final BigDecimal netto = totali[2];
			assertEquals(0, inps.compareTo(inpsLav), "INPS withheld " + inpsLav);
			assertEquals(0, irpef.compareTo(irpefNetta), "IRPEF withheld " + irpefNetta);
			final BigDecimal arrotondamento = (BigDecimal) cedolino.get("ARROTONDAMENTO");
			assertTrue(arrotondamento.abs().compareTo(BigDecimal.ONE) < 0, "rounding " + arrotondamento);
			// The net pay is the gross less INPS, less IRPEF, less the rounding, which is below
			// one euro in either sign. With 4600.00 the net before rounding is 3031.04.
			assertEquals(0, lordo.subtract(inpsLav).subtract(irpefNetta).subtract(arrotondamento).compareTo(netto), "net pay " + netto);
			assertEquals(0, netto.compareTo((BigDecimal) cedolino.get("TOTALERETRIBNETTA")), "net pay stored");
			// The value kept is the recompute's; massivi looks for it in the mass PDF.
			this.netto = netto;
		}
		// the PDF of the payslip
		final long start = System.currentTimeMillis() - 1000;
		gui.answer = "Sì"; // the sheet numbered (libro unico)
		gui.click(Gui.<AbstractButton>field(screen, "buttonCreaPdf"), "payslip PDF");
		final File pdf = Gui.waitForValue("payslip PDF", () -> newestPdf(start));
		final String text = Gui.waitForValue("payslip PDF written", () -> Payroll.pdfText(pdf));
		// The answer is cleared so later questions are not answered "Sì".
		gui.answer = null;
		assertTrue(text.contains("VERDI") || text.contains("Verdi"), "worker's name in " + pdf);
		// Italian format: 3031.04 appears as "3.031,04".
		final String nettoPdf = euro(netto);
		assertTrue(text.contains(nettoPdf), "net pay " + nettoPdf + " in " + pdf + ": " + text);
	}

	private BigDecimal netto;

	/**
	 * Operazioni massive -> Cedolini: the company's payslips of January in one PDF; Attività
	 * mensili -> Numerazione fogli: the sheet numbered for the data controller.
	 */
	private void massivi() throws Exception {
		gui.menu("Operazioni massive", "Cedolini");
		Container screen = (Container) Gui.card();
		gui.pick(Gui.field(screen, "comboBoxImpresa"), "Verdi Paghe");
		final javax.swing.JComboBox<?> mesi = Gui.field(screen, "comboBoxMese");
		// Index 0 is the first month in the list.
		SwingUtilities.invokeAndWait(() -> mesi.setSelectedIndex(0));
		Gui.select(Gui.field(screen, "comboBoxAnno"), String.valueOf(ANNO));
		gui.click(screen, "Applica");
		final Container massivi = screen;
		Gui.waitForValue("the worker listed", () -> cell(massivi, "Verdi", null));
		int before = gui.dialogs.size();
		gui.clickLater(Gui.field(screen, "buttonCreaPdfCedolini"), "mass payslip PDF");
		gui.click(Gui.button(Gui.dialog(DialogFascicoloCedolini.class), MyButtonConferma.class), "confirm mass PDF");
		final int from = before;
		final String saved = Gui.waitForValue("mass PDF saved", () -> gui.dialogsSince(from).contains("salvato") ? gui.dialogsSince(from) : null);
		// The path is taken from the message after "cartella" and must start with "/".
		final java.util.regex.Matcher path = java.util.regex.Pattern.compile("cartella\\s*(/.*?\\.pdf)").matcher(saved);
		assertTrue(path.find(), saved);
		final File fascicolo = new File(path.group(1));
		final String text = Gui.waitForValue("mass PDF written", () -> Payroll.pdfText(fascicolo));
		assertTrue(text.contains("Verdi Giuseppe") && text.contains(euro(netto)), "worker and net pay in " + fascicolo);

		gui.menu("Attività mensili", "Numerazione fogli");
		screen = (Container) Gui.card();
		Gui.select(Gui.field(screen, "comboBoxTitolare"), "Verdi");
		final Container numerazione = screen;
		final String foglio = Gui.waitForValue("numbered sheet", () -> cell(numerazione, "Verdi Giuseppe", null));
		// Cells are joined with " | ", as cellOnEdt builds a whole row.
		assertTrue(foglio.contains("Retribuzione mensile | 1 |"), "the payslip's sheet numbered: " + foglio);
	}

	/** Subordinati: with the worker and the month selected (Subordinati, Posizioni mensili), every button opens its screen. */
	private void subordinati() throws Exception {
		gui.closeAll = true; // the screens' own dialogs (e.g. a new family member) are not this test's
		final List<String> opened = new java.util.ArrayList<>();
		for (final MyButtonHtml button : gui.menuButtons("Subordinati")) {
			final String label = Gui.text(button);
			// A disabled button means the worker or month selection was lost; both are selected
			// again.
			if (!button.isEnabled()) {
				// the worker and the month again, as the lists select them
				Assunzioni.lavoratore(gui, "Verdi Paghe", "Verdi");
				gui.menu("Subordinati", "Posizioni mensili");
				final Container posizioni = (Container) Gui.card();
				Gui.row(posizioni, String.valueOf(ANNO));
				gui.click(posizioni, "Seleziona e continua");
			}
			assertTrue(button.isEnabled(), "Subordinati / " + label + " is off");
			// The error count before each screen ties a new error to that button's label.
			final int errors = gui.errors.size();
			gui.menu("Subordinati", label);
			final Component card = Gui.card();
			opened.add(label + " -> " + (card == null ? null : card.getClass().getSimpleName()));
			assertNotNull(card, label);
			assertEquals(errors, gui.errors.size(), label + ": " + gui.errors);
		}
		System.out.println("SUBORDINATI " + opened);
		gui.closeAll = false;
	}

	private static String euro(final BigDecimal amount) {
		return new java.text.DecimalFormat("#,##0.00", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ITALY)).format(amount);
	}

	/**
	 * Subordinati -> Cedolino, Totali: the tab shown, once its totals are; the employee's INPS, the IRPEF withheld and
	 * the net pay.
	 */
	static BigDecimal[] totali(final Container screen) throws Exception {
		Gui.tab(screen, "Totali");
		final Object totali = Gui.field(screen, "panelTotali");
		Gui.waitFor("totals shown", () -> Gui.<CurrencyFormattedTextField>fieldQuiet(totali, "textFieldCompNetto").getBigDecimal() != null);
		return new BigDecimal[] { Gui.<CurrencyFormattedTextField>field(totali, "textFieldContribInpsLav").getBigDecimal(),
				Gui.<CurrencyFormattedTextField>field(totali, "textFieldTrattIrpef").getBigDecimal(),
				Gui.<CurrencyFormattedTextField>field(totali, "textFieldCompNetto").getBigDecimal() };
	}

	/** The monthly IRPEF of taxable: on twelve times it, the 2026 brackets seeded (23% to 28,000, 33% to 50,000, 43% above), a twelfth. */
	static BigDecimal irpefMese(final BigDecimal imponibile) {
		final BigDecimal anno = imponibile.multiply(new BigDecimal(12));
		BigDecimal imposta = BigDecimal.ZERO;
		final BigDecimal[][] scaglioni = { { BigDecimal.ZERO, new BigDecimal(28000), new BigDecimal("0.23") },
				{ new BigDecimal(28000), new BigDecimal(50000), new BigDecimal("0.33") }, { new BigDecimal(50000), null, new BigDecimal("0.43") } };
		for (final BigDecimal[] s : scaglioni) {
			// A bracket counts only when the annual amount exceeds its lower bound. Its part stops
			// at the upper bound, and the top bracket has none.
			if (anno.compareTo(s[0]) > 0) {
				imposta = imposta.add((s[1] == null ? anno : anno.min(s[1])).subtract(s[0]).multiply(s[2]));
			}
		}
		return imposta.divide(new BigDecimal(12), 2, RoundingMode.HALF_UP);
	}

	/** The newest payslip PDF of the worker written since start (the program's folder dati_paghe/cedolino). */
	private static File newestPdf(final long start) {
		final File[] files = new File(System.getProperty("user.home"), "dati_paghe/cedolino")
				.listFiles(f -> f.getName().contains("Verdi_Giuseppe") && f.getName().endsWith(".pdf") && f.lastModified() >= start);
		// Null while the folder is missing or no such PDF exists yet, so waitForValue keeps
		// trying.
		return files == null || files.length == 0 ? null : java.util.Arrays.stream(files).max(java.util.Comparator.comparingLong(File::lastModified)).get();
	}

	/** The text of the column (null: of the whole row) of the row containing rowText, in the showing tables under root; null without such a row. */
	static String cell(final Container root, final String rowText, final String column) {
		final java.util.concurrent.atomic.AtomicReference<String> text = new java.util.concurrent.atomic.AtomicReference<>();
		try {
			// Tables are read on the event thread. Failures are rethrown unchecked so cell can be
			// used inside lambdas.
			SwingUtilities.invokeAndWait(() -> text.set(cellOnEdt(root, rowText, column)));
		} catch (final Exception e) {
			throw new IllegalStateException(e);
		}
		return text.get();
	}

	private static String cellOnEdt(final Container root, final String rowText, final String column) {
		{
			for (final javax.swing.JTable table : Gui.collect(root, javax.swing.JTable.class, new java.util.ArrayList<>())) {
				int c = -1;
				for (int k = 0; k < table.getColumnCount(); k++) {
					// The last column with that name is used. Without one, c stays −1 and the
					// table is skipped unless column is null.
					c = table.getColumnName(k).equals(column) ? k : c;
				}
				// Only showing tables are searched, so tables on hidden tabs are skipped.
				for (int r = 0; table.isShowing() && (c >= 0 || column == null) && r < table.getRowCount(); r++) {
					final StringBuilder row = new StringBuilder();
					for (int k = 0; k < table.getColumnCount(); k++) {
						row.append(table.getValueAt(r, k)).append(" | ");
					}
					if (row.toString().contains(rowText)) {
						return column == null ? row.toString() : String.valueOf(table.getValueAt(r, c));
					}
				}
			}
			return null;
		}
	}

	static BigDecimal amount(final String text) {
		// Expects an Italian amount: "€ 1.146,22" gives 1146.22. Dots are dropped as thousands
		// separators, so a dot decimal would be lost.
		return new BigDecimal(text.replaceAll("[^0-9,.-]", "").replace(".", "").replace(',', '.'));
	}

}
