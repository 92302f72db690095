package it.galrodor.paghe.reporting.anno.a2026.cu.sogei;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.logic.AppInfoPaghe;
import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.logic.paghe.Curecord;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.CayennePoConnectionTest;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.util.file.FileIO;

import java.io.File;
import java.nio.file.Path;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.cayenne.query.SQLExec;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The CU prints of the CU screen for model year 2026 (PanelStampaDett: the "sintetico" of
 * PdfGenerator_Cu and the ordinary AcroForm of Cu.creaCuPdf), on the databases of db/setup.sh: a company, a worker hired in 2025 and the CU data of the CU screens,
 * on the CU 2026 record definitions of the reference data (db/data/paghe-cu.sql).
 */
class PdfGenerator_CuTest {

	private static final String PIVA = "07654321012";
	private static final String CF = "VRDGPP75C15F205S";
	/**
	 * These stay null until setup has committed the rows, and sql() then skips their deletes, so a
	 * setup that fails early leaves cleanup with only what was created.
	 */
	private static Integer idimpresa, idpersona, idcugruppo;

	@TempDir
	static Path dir;
	private static Culavoratore cuLav;

	@AfterAll
	static void cleanUp() {
		String paghe = Config.getDbList().getPagheMap(), anag = Config.getDbList().getAnagMap();
		sql(paghe, "DELETE FROM CUGRUPPO WHERE ANNO = 2025 AND IDCUGRUPPO = #bind($id)", idcugruppo);
		for (String table : new String[] { "CULAVRECORD", "CULAVORATORE", "CUIMPRESA" }) {
			sql(paghe, "DELETE FROM " + table + " WHERE IDIMPRESA = #bind($id)", idimpresa);
		}
		// SUBORDINATO is reached through LAVORATORE, so this must run before LAVORATORE is emptied
		// below, or the subquery finds no rows.
		sql(anag, "DELETE FROM SUBORDINATO WHERE IDLAVORATORE IN (SELECT IDLAVORATORE FROM LAVORATORE WHERE IDIMPRESA = #bind($id))", idimpresa);
		for (String table : new String[] { "LAVORATORE", "SEDEIMPRESA", "CONFIGIMPRESA", "IMPRESA" }) {
			sql(anag, "DELETE FROM " + table + " WHERE IDIMPRESA = #bind($id)", idimpresa);
		}
		for (String table : new String[] { "PERSONAGIURIDICA", "PERSONAFISICA", "ANAGRAFICA" }) {
			// The company's registry rows carry idimpresa, since the company shares its legal
			// person's id; the worker's person rows carry idpersona.
			sql(anag, "DELETE FROM " + table + " WHERE IDANAGRAFICA = #bind($id)", idimpresa);
			sql(anag, "DELETE FROM " + table + " WHERE IDANAGRAFICA = #bind($id)", idpersona);
		}
		CayennePoConnection.close();
	}

	private static void sql(String map, String sql, Integer id) {
		// A statement that binds $id runs only with an id; statements without $id always run.
		if (id != null || !sql.contains("$id")) {
			SQLExec.query(map, sql).params("id", id).execute(CayennePoConnection.getDataContext());
		}
	}

	@BeforeAll
	static void cuOfTheWorker() throws Exception {
		CayennePoConnectionTest.connect();
		// company, site and hired worker as PanelPgGenerale, PanelDatoreSedi and Panel_AssunzioneSubordinato make them
		Impresa impresa = Impresa.create(Personagiuridica.createForPiva(PIVA));
		impresa.setPiva(PIVA);
		impresa.setDenominazione("Impresa Cu di prova srl");
		// The id is read only after this commit and kept for cleanup, so a later failure still
		// leaves rows that can be deleted.
		CayennePoConnection.myCommit(0);
		idimpresa = impresa.getIdimpresa();
		Sedeimpresa.create(impresa).setDescrizione("Sede aziendale");
		Personafisica pf = Personafisica.getOrCreate(CF, true);
		pf.setCognome("Verdi");
		pf.setNome("Giuseppe");
		CayennePoConnection.myCommit(0);
		idpersona = pf.getIdanagrafica();
		// GregorianCalendar months count from 0: this is 1 January 2025, inside the CU year 2025.
		Subordinato sub = Subordinato.getOrCreate(pf, impresa, new GregorianCalendar(2025, 0, 1).getTime());
		CayennePoConnection.myCommit(0);

		// the CU of year 2025 as PanelImpresa.addCuImpresa makes it
		Cuimpresa cuImpresa = Cuimpresa.getOrCreate(2025, impresa, null, null);
		idcugruppo = cuImpresa.getIdcugruppo();
		// Month 2 is March: 10 March 2026.
		cuImpresa.getToCuGruppo().setDataimpegno(new GregorianCalendar(2026, 2, 10).getTime());
		cuImpresa.setIdfirmatario(idpersona); // the signer that PanelImpresa sets
		cuImpresa.createCuLavoratori();
		// The worker's CU row exists only after createCuLavoratori has run.
		cuLav = Culavoratore.get(cuImpresa, sub.getToLavoratore());
		assertNotNull(cuLav, "worker of the CU");
		// the compiled value, as Cu.createRecords stores it
		Culavrecord.getOrCreate(cuLav, Curecord.get(2026, 1, 1)).setValore("98765");
		CayennePoConnection.myCommit(0);

		// the program's documents folder (here the test's), with the Temp and Cu folders PagheBoot creates
		GalrodorApp.appinfo = new AppInfoPaghe();
		// Fully qualified because the imported Config is the paghe.logic one; the Temp and Cu
		// folder names below depend on this docs folder, so it is set first.
		it.galrodor.swing.aaa.Config.setDocsDirFullName(dir.toString());
		FileIO.createADirectory(Global.getTempDirFullName(), true);
		FileIO.createADirectory(Global.getCuDirFullName(), true);
	}

	@Test
	void sinteticoHoldsTheWorkersTaxCodeSurnameAndCuValue() throws Exception {
		// PanelStampaDett.creaPdf, model 2026: factory, init, generate2
		PdfGenerator_Cu generator = PdfGenerator_Cu.factory(2025, 2026);
		generator.init(cuLav, dir.resolve("cu.pdf").toString());
		String file = generator.generate2();

		try (PDDocument pdf = Loader.loadPDF(new File(file))) {
			PDFTextStripper stripper = new PDFTextStripper();
			String all = stripper.getText(pdf);
			// From here on, text comes only from the first page; all was read before this and
			// covers every page.
			stripper.setEndPage(1); // the DA page, filled through the coordinate file
			String pageDa = stripper.getText(pdf);
			assertTrue(pageDa.contains(CF), "tax code of the worker on the DA page:\n" + pageDa);
			assertTrue(pageDa.contains("Verdi"), "surname of the worker on the DA page:\n" + pageDa);
			assertTrue(all.contains("98765"), "value of the CU record");
		}
	}

	@Test
	void ordinarioFillsTheFormWithTheWorkersDataAndCuValue() throws Exception {
		// PanelStampaDett.creaCuPdfLavoratore, model 2026 ordinario: the AcroForm CU2026o.pdf, saved flattened
		String file = Cu.creaCuPdf(List.of(cuLav), Cu.TipoCu.ORDINARIO, Cu.QUADRO_CT.ASSENTE, Cu.TIPO_TRASMISSIONE.ORDINARIA, false);
		try (PDDocument pdf = Loader.loadPDF(new File(file))) {
			String all = new PDFTextStripper().getText(pdf);
			assertTrue(all.contains(CF), "tax code of the worker on the form:\n" + all);
			assertTrue(all.contains("98765"), "value of the CU record:\n" + all);
		}
	}
}
