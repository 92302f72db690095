package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.gui.subordinato.assenze.DialogNuovaAssenza;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;

import java.awt.Container;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Absences as a user enters them from App.main, on a worker hired in January (the employee chain
 * of {@link Payroll}): Subordinati -> Assenza e malattia, in February, two days of holiday and a
 * sickness with its medical certificate; an absence without its period refused; the Assenteismo
 * report before the month's presences (no expected hours, no ratio); the days in
 * Presenze, the payslip's holiday and sickness lines (INPS allowance, employer's supplement) and
 * PDF, the sickness event in the February UniEmens; in March, the worker's sickness handled as
 * "Impiegati con indennità Inps", a sickness of 30 days: its days past the 20th paid and
 * indemnified, on the payslip and in the March UniEmens; a second worker on holiday in February
 * without presences, left out of the company's Assenteismo ratio. Identifiers: VAT 07..., tax
 * codes of surname ROSATI.
 */
class AssenzeIT {

	private static final Payroll.Who WHO = new Payroll.Who("07123456787", "Rosati Assenze srl", "RSTNNA75C45H501H", "Rosati", "Anna",
			"RSTMRC80A01H501Y", "Marco", "7071234567", "Commercio impiegati ROSATI", "2600.00");

	private Gui gui;

	@Test
	void holidayAndSicknessOfFebruaryOnThePayslip() throws Exception {
		gui = Gui.start();
		final Payroll payroll = new Payroll(gui, WHO);
		payroll.payslip(); // January: the sickness's daily average pay (RMG) is the month before's
		payroll.posizione(2);
		assenze();
		assenteismo("Rosati Marco 0 96 0 0,00%"); // no presence hours, 96 absence hours (12 days of 8), no expected hours and no ratio
		// Presenze, Automatico: the 20 working days of February (Monday to Friday) less the 2 of holiday and the 10 of sickness
		gui.menu("Subordinati", "Presenze");
		final Container presenze = (Container) Gui.card();
		if (!Gui.rows(presenze).isEmpty()) { // from an earlier run
			gui.answer = "Yes";
			gui.click(Gui.button(presenze, it.galrodor.swing.components.buttons.MyButtonAzzera.class), "clear the month's days");
			gui.answer = null;
		}
		gui.click(presenze, "Automatico");
		final List<String> giorni = Gui.rows(presenze);
		assertEquals(8, giorni.size(), "days worked: " + giorni);
		for (final int assente : new int[] { 9, 10, 16, 17, 18, 19, 20, 23, 24, 25, 26, 27 }) {
			assertTrue(giorni.stream().noneMatch(g -> g.contains(String.format("%02d/02/2026", assente))), assente + " absent: " + giorni);
		}
		gui.menu("Subordinati", "Cedolino");
		final Container cedolino = (Container) Gui.card();
		final Posizionelavoratore posizione = Gui.onEdt(() -> Global.session.getPosizioneSub().getToPosizionelavoratore());
		Payroll.elabora(gui, cedolino, posizione);
		final Map<Integer, BigDecimal[]> righe = righe(posizione);
		System.out.println("ELEMENTI " + righe.keySet());

		// From the input: monthly pay L of a monthly-paid worker (26 days), holidays on 2 days, sickness from Monday 16
		// to Friday 27 (12 calendar days, 11 other than Sundays). Terziario: days 1-3 (16-18) paid by the employer,
		// days 4-12 (19-27, 8 days other than Sundays) recognised at 75%, for which INPS pays 50% of the daily average
		// pay and the employer the rest. February 2026 has 24 days other than Sundays: a day off weighs 26/24 days of pay
		// (divided, as the program divides, to 6 significant digits; a line's quantity kept to 4 decimals).
		final BigDecimal l = new BigDecimal(WHO.importo);
		final BigDecimal giorno = l.divide(new BigDecimal(26), 6, RoundingMode.HALF_UP);
		final BigDecimal peso = new BigDecimal(26).divide(new BigDecimal(24), new java.math.MathContext(6, RoundingMode.HALF_UP));
		assertLine(righe, 1101, new BigDecimal(26), giorno, "ordinary pay");
		assertLine(righe, 2201, new BigDecimal(2), giorno, "holidays taken, within the salary");
		assertLine(righe, 1440, new BigDecimal(11).multiply(peso), giorno, "sickness days deducted");
		final BigDecimal tre = new BigDecimal(3).multiply(peso);
		assertLine(righe, 1468, tre, giorno, "waiting days paid by the employer");
		final BigDecimal otto = new BigDecimal(8).multiply(peso);
		// the pay recognised: the days to 2 decimals at 75% of a day's pay
		final BigDecimal riconosciuta = otto.setScale(2, RoundingMode.HALF_UP).multiply(giorno).multiply(new BigDecimal("0.75"));
		assertLine(righe, 1451, otto, giorno.multiply(new BigDecimal("0.75")), "days 4-12 recognised at 75%");
		// RMG: January's pay L and its share of the 13th and 14th month (2 L / 12), a day of it for an office employee
		// (Assunzioni hires one) 1/30 of both; INPS pays an office employee the calendar days 19-27 (9)
		final BigDecimal ratei = l.multiply(new BigDecimal(2)).divide(new BigDecimal(12), 10, RoundingMode.HALF_UP);
		final BigDecimal rmg = l.add(ratei).divide(new BigDecimal(30), 10, RoundingMode.HALF_UP);
		final BigDecimal indennita = rmg.multiply(new BigDecimal(9)).multiply(new BigDecimal("0.50"));
		assertLine(righe, 1469, BigDecimal.ONE, indennita, "INPS allowance");
		// the employer's supplement: the pay recognised less the allowance grossed up by the worker's INPS rate
		// (Commercio 2026, 9.19%: the allowance bears no contributions), 100 / (100 - 9.19), at least 0
		final BigDecimal lordizzata = indennita.multiply(new BigDecimal(100)).divide(new BigDecimal(100).subtract(new BigDecimal("9.19")), 10, RoundingMode.HALF_UP);
		final BigDecimal integrazione = riconosciuta.subtract(lordizzata).max(BigDecimal.ZERO);
		assertTrue(indennita.signum() > 0 && integrazione.signum() > 0, indennita + " " + integrazione);
		assertLine(righe, 1470, BigDecimal.ONE, integrazione, "employer's supplement");

		// the payslip's PDF shows the lines
		final long start = System.currentTimeMillis() - 1000;
		gui.answer = "Sì"; // the sheet numbered
		gui.click(Gui.<AbstractButton>field(cedolino, "buttonCreaPdf"), "payslip PDF");
		gui.answer = null;
		final File pdf = Gui.waitForValue("payslip PDF", () -> newestPdf(start));
		final String text = Gui.waitForValue("payslip PDF written", () -> Payroll.pdfText(pdf));
		System.out.println("PDF " + text);
		for (final BigDecimal importo : new BigDecimal[] { tre.multiply(giorno), indennita, integrazione }) {
			final String euro = euro(importo);
			assertTrue(text.contains(euro), euro + " in " + pdf + ": " + text);
		}

		// the February UniEmens (Payroll.uniemens): the sickness event (MAL) on each sick day, 16 to 27
		final File xml = payroll.uniemens(2, start);
		final org.w3c.dom.Document doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
		final Set<Integer> malattia = new TreeSet<>();
		final NodeList eventi = doc.getElementsByTagName("CodiceEventoGiorn");
		for (int i = 0; i < eventi.getLength(); i++) {
			if ("MAL".equals(eventi.item(i).getTextContent())) {
				malattia.add(Integer.valueOf(((Element) eventi.item(i).getParentNode().getParentNode()).getAttribute("GG")));
			}
		}
		assertEquals(IntStream.rangeClosed(16, 27).boxed().collect(Collectors.toSet()), malattia, "days of the MAL event in " + xml);
		// the allowance the employer advances, to recover (causal 0058 with the certificate's number)
		assertEquals(euro(indennita), euro(new BigDecimal(doc.getElementsByTagName("IndennitaMalattia").item(0).getTextContent())), "sickness allowance in " + xml);
		assertEquals("123456789", doc.getElementsByTagName("IdentMotivoUtilizzoCausale").item(0).getTextContent(), "certificate of causal 0058 in " + xml);
		// the month's bases, from the lines' flags: INPS, the pay less the sick days plus what the employer pays for them
		// (the allowance bears no contributions), in whole euros; TFR, the pay the worker would have had (art. 2120 c.c.)
		final BigDecimal imponibile = l.subtract(new BigDecimal(11).multiply(peso).multiply(giorno)).add(tre.multiply(giorno)).add(integrazione);
		assertEquals(0, imponibile.setScale(0, RoundingMode.HALF_UP).compareTo(new BigDecimal(doc.getElementsByTagName("Imponibile").item(0).getTextContent())),
				"INPS taxable pay " + imponibile + " in " + xml);
		assertEquals(0, l.compareTo(new BigDecimal(doc.getElementsByTagName("BaseCalcoloTFR").item(0).getTextContent())), "TFR base in " + xml);

		// March: the worker's sickness handled as "Impiegati con indennità Inps" (Subordinati -> Configurazione), sick from
		// Monday 2 to Tuesday 31 (30 days; March has 26 days other than Sundays, so a day off weighs a day of pay): all 26
		// days deducted, days 1-3 (2-4) paid by the employer, days 4-30 (5-31, 23 days other than Sundays) recognised at
		// 100%; INPS pays, of the RMG that the payslip shows (on February's pay), half on the calendar days 4-20 (5-21, 17)
		// and two thirds on the days 21-30 (22-31, 10)
		payroll.posizione(3);
		malattia("5 - Impiegati (con");
		gui.menu("Subordinati", "Assenza e malattia");
		final Container assenze = (Container) Gui.card();
		if (!Gui.rows(assenze).isEmpty()) { // from an earlier run
			gui.answer = "Yes";
			gui.click(Gui.button(assenze, it.galrodor.swing.components.buttons.MyButtonAzzera.class), "clear the month's absences");
			gui.answer = null;
		}
		assenza(assenze, "Malattia", "50 - Malattia", marzo(2), marzo(31), "223456789");
		final Container cedolinoMarzo = Payroll.presenze(gui);
		final Posizionelavoratore posMarzo = Gui.onEdt(() -> Global.session.getPosizioneSub().getToPosizionelavoratore());
		Payroll.elabora(gui, cedolinoMarzo, posMarzo);
		final Map<Integer, BigDecimal[]> righeMarzo = righe(posMarzo);
		System.out.println("ELEMENTI MARZO " + righeMarzo.keySet());
		assertLine(righeMarzo, 1440, new BigDecimal(26), giorno, "March's sickness days deducted");
		assertLine(righeMarzo, 1468, new BigDecimal(3), giorno, "March's waiting days paid by the employer");
		assertLine(righeMarzo, 1452, new BigDecimal(23), giorno, "days 4-30 recognised at 100%");
		final BigDecimal rmgMarzo = Payroll.storedRows("SELECT IMPORTO, NOTE FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = #bind($id) AND IDELEMENTO = 1001",
				posMarzo.getIdposizione()).stream().filter(r -> String.valueOf(r.get("NOTE")).startsWith("Rmg Inps per MAL")).map(r -> (BigDecimal) r.get("IMPORTO"))
				.findFirst().orElse(null);
		assertTrue(rmgMarzo != null && rmgMarzo.signum() > 0, "March's RMG: " + rmgMarzo);
		final BigDecimal indennitaMarzo = rmgMarzo.multiply(new BigDecimal(17)).multiply(new BigDecimal("0.50"))
				.add(rmgMarzo.multiply(new BigDecimal(10)).multiply(new BigDecimal(2)).divide(new BigDecimal(3), 10, RoundingMode.HALF_UP));
		assertLine(righeMarzo, 1469, BigDecimal.ONE, indennitaMarzo, "INPS allowance of March");
		final File xmlMarzo = payroll.uniemens(3, System.currentTimeMillis() - 1000);
		final org.w3c.dom.Document docMarzo = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlMarzo);
		assertEquals(euro(indennitaMarzo), euro(new BigDecimal(docMarzo.getElementsByTagName("IndennitaMalattia").item(0).getTextContent())),
				"sickness allowance in " + xmlMarzo);
		malattia("1 - Terziario"); // back to the handling of February, for a later run

		// a second worker hired in January, on holiday on Monday 9 February with no presences: his absence is left out
		// of the company's ratio as his hours are out of the expected ones (Marco's 96 hours over his 160)
		final String cfLuca = "RSTLCU82A01H501O";
		final Payroll luca = new Payroll(gui, new Payroll.Who(WHO.piva, WHO.ditta, WHO.cfTitolare, WHO.cognome, WHO.nomeTitolare, cfLuca, "Luca",
				WHO.matricola, WHO.dettaglio, WHO.importo));
		luca.persona();
		Assunzioni.assunzione(gui, cfLuca, WHO.cognome, WHO.ditta, WHO.dettaglio, Payroll.ANNO);
		luca.posizione(2);
		gui.menu("Subordinati", "Assenza e malattia");
		assenza((Container) Gui.card(), "Ferie", "44 - Ferie", giorno(9), giorno(9), null);
		assenteismo("Impresa 64 104 160 60,00%");
		System.out.println("DIALOGS " + gui.dialogs);
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));
	}

	/** The payslip's lines as stored: element -> quantity, amount. */
	private static Map<Integer, BigDecimal[]> righe(final Posizionelavoratore posizione) {
		final Map<Integer, BigDecimal[]> righe = new java.util.TreeMap<>();
		for (final Map<String, Object> r : Payroll.storedRows("SELECT IDELEMENTO, QUANTITA, IMPORTO FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = #bind($id) AND IDELEMENTO <> 1001",
				posizione.getIdposizione())) {
			righe.put(((Number) r.get("IDELEMENTO")).intValue(), new BigDecimal[] { (BigDecimal) r.get("QUANTITA"), (BigDecimal) r.get("IMPORTO") });
		}
		return righe;
	}

	/** The line of the element has the quantity and the amount (to the cent of their product). */
	private static void assertLine(final Map<Integer, BigDecimal[]> righe, final int elemento, final BigDecimal quantita, final BigDecimal importo, final String what) {
		final BigDecimal[] riga = righe.get(elemento);
		assertTrue(riga != null, what + " (" + elemento + ") in " + righe.keySet());
		assertEquals(0, quantita.setScale(4, RoundingMode.HALF_UP).compareTo(riga[0].setScale(4, RoundingMode.HALF_UP)), what + " quantity " + riga[0]);
		assertEquals(0, quantita.multiply(importo).setScale(2, RoundingMode.HALF_UP).compareTo(riga[0].multiply(riga[1]).setScale(2, RoundingMode.HALF_UP)),
				what + " amount " + riga[0] + " x " + riga[1]);
	}

	private static String euro(final BigDecimal amount) {
		return new java.text.DecimalFormat("#,##0.00", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ITALY)).format(amount.setScale(2, RoundingMode.HALF_UP));
	}

	/**
	 * The newest payslip PDF of the worker written since start: in the program's folder dati_paghe/cedolino, or in its
	 * temp folder for a sheet not numbered (January's was not printed).
	 */
	private static File newestPdf(final long start) {
		final File cartella = new File(System.getProperty("user.home"), "dati_paghe/cedolino");
		return java.util.stream.Stream.of(cartella, new File(cartella, "temp")).map(d -> d.listFiles(f -> f.getName().contains("Rosati_Marco") && f.getName().endsWith(".pdf") && f.lastModified() >= start))
				.filter(java.util.Objects::nonNull).flatMap(java.util.Arrays::stream).max(java.util.Comparator.comparingLong(File::lastModified)).orElse(null);
	}

	/**
	 * Subordinati -> Assenza e malattia: the February absences made anew (Azzera), an absence
	 * without its period refused, a sickness without its certificate questioned, then holidays on
	 * Monday 9 and Tuesday 10 and a sickness from Monday 16 to Friday 27 with its medical
	 * certificate, listed.
	 */
	private void assenze() throws Exception {
		gui.menu("Subordinati", "Assenza e malattia");
		final Container screen = (Container) Gui.card();
		if (!Gui.rows(screen).isEmpty()) { // from an earlier run
			gui.answer = "Yes";
			gui.click(Gui.button(screen, it.galrodor.swing.components.buttons.MyButtonAzzera.class), "clear the month's absences");
			gui.answer = null;
			assertTrue(Gui.rows(screen).isEmpty(), "absences cleared: " + Gui.rows(screen));
		}
		final int before = gui.dialogs.size();
		assenza(screen, "Ferie", "44 - Ferie", null, null, null);
		assertTrue(gui.dialogsSince(before).contains("Periodo specificato non valido"), "absence without period: " + gui.dialogsSince(before));
		// a sickness without its medical certificate: asked whether to go on without it (closed, not saved)
		final int senza = gui.dialogs.size();
		assenza(screen, "Malattia", "50 - Malattia", giorno(16), giorno(27), "");
		assertTrue(gui.dialogsSince(senza).matches("(?s).*Non è stato valorizzato il campo +Certificato Medico.*"), "absence without certificate: " + gui.dialogsSince(senza));
		assenza(screen, "Ferie", "44 - Ferie", giorno(9), giorno(10), null);
		assenza(screen, "Malattia", "50 - Malattia", giorno(16), giorno(27), "123456789");
		final List<String> righe = Gui.rows(screen);
		System.out.println("ASSENZE " + righe);
	}

	/**
	 * Riepiloghi e modelli -> Riepiloghi, Assenteismo of February, with the row given: working days with neither
	 * presence nor absence leave the worker's hours out of the expected ones, so no ratio is made of them.
	 */
	private void assenteismo(final String riga) throws Exception {
		gui.menu("Riepiloghi e modelli", "Riepiloghi");
		final Container screen = (Container) Gui.card();
		Gui.row(screen, "Assenteismo");
		Gui.select(Gui.field(screen, "comboBoxAnno"), String.valueOf(Payroll.ANNO));
		final javax.swing.JComboBox<?> mesi = Gui.field(screen, "comboBoxMese");
		javax.swing.SwingUtilities.invokeAndWait(() -> mesi.setSelectedIndex(1));
		final long start = System.currentTimeMillis() - 1000;
		final int before = gui.dialogs.size();
		gui.click(screen, "Crea");
		Gui.waitFor("report made", () -> gui.dialogsSince(before).contains("Il report è stato salvato"));
		final String text = Payroll.pdfText(Payroll.newest(it.galrodor.swing.aaa.Config.getDocsDirFullName(), "assenteismo_", ".pdf", start));
		assertTrue(text.contains(riga), riga + " in " + text);
	}

	/**
	 * A new absence: its category, kind, period and certificate (when given) in the dialog, Conferma;
	 * one refused (without period) or questioned (certificate empty) is then closed.
	 */
	private void assenza(final Container screen, final String categoria, final String tipo, final Date dal, final Date al, final String certificato)
			throws Exception {
		final BooleanSupplier done = gui.clickLater(Gui.button(screen, MyButtonRowAdd.class), "new absence");
		final DialogNuovaAssenza dialog = Gui.dialog(DialogNuovaAssenza.class);
		final Object panel = Gui.field(dialog, "panelInserimentoAssenza");
		gui.pick(Gui.field(panel, "comboBoxCategoria"), categoria);
		gui.pick(Gui.field(panel, "comboBoxTipo"), tipo);
		if (dal != null) {
			Gui.date(Gui.<JXDatePicker>field(panel, "datePickerDataDal"), dal);
			Gui.date(Gui.<JXDatePicker>field(panel, "datePickerDataAl"), al);
		}
		if (certificato != null) {
			Gui.type(Gui.field(panel, "textFieldMotivo"), certificato);
		}
		gui.click(Gui.button(dialog, MyButtonConferma.class), "confirm absence");
		if (dal == null || "".equals(certificato)) {
			assertTrue(Gui.onEdt(dialog::isShowing), "absence without period or certificate kept open");
			javax.swing.SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
		}
		Gui.waitFor("absence handled", done);
	}

	private static Date giorno(final int giorno) {
		return new GregorianCalendar(Payroll.ANNO, Calendar.FEBRUARY, giorno).getTime();
	}

	private static Date marzo(final int giorno) {
		return new GregorianCalendar(Payroll.ANNO, Calendar.MARCH, giorno).getTime();
	}

	/** Subordinati -> Configurazione, Contratto: the worker's sickness handling picked and saved. */
	private void malattia(final String categoria) throws Exception {
		gui.menu("Subordinati", "Configurazione");
		final Container screen = (Container) Gui.card();
		Gui.tab(screen, "Contratto");
		gui.pick(Gui.field(Gui.field(screen, "panelContratto"), "comboBoxMalattiaCategoria"), categoria);
		gui.click(Gui.button(screen, it.galrodor.swing.components.buttons.MyButtonSalva.class), "save sickness handling");
	}
}
