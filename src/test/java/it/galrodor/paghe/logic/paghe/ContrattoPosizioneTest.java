/*
 * Sets up a company, a contract detail and a hired worker through the same logic the screens use,
 * then creates one monthly position and checks that it reads back with that contract detail. The
 * connection opened in connect is static state shared by the seeding, the test and close, so
 * connect has to run first. Reference rows are inserted only when missing, and the company and
 * person are reused when already stored. Nothing is deleted afterwards, so each run adds a new
 * contract detail, coefficient, level and hiring on the next free day.
 */
package it.galrodor.paghe.logic.paghe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.ViewPersonafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;

import org.apache.cayenne.ObjectContext;
import org.apache.cayenne.query.ObjectSelect;
import org.apache.cayenne.query.SQLExec;
import org.apache.cayenne.query.SQLSelect;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A company's contract, a contract detail with a wage item and a monthly position, made through the
 * logic that the screens call, on the databases of db/setup.sh.
 */
public class ContrattoPosizioneTest {

	/**
	 * Keys for the company and the person: the test looks each one up first and creates it only
	 * when absent, so repeated runs reuse the same records.
	 */
	private static final String PIVA = "07151500019";
	private static final String CF = "GRGMRA80A01H501D";

	@BeforeAll
	public static void connect() throws Exception {
		Properties config = new Properties();
		// A missing or unreadable file is swallowed, which leaves config empty, so getProperty
		// below yields null as the default.
		try (InputStream in = new FileInputStream("it_galrodor_paghe_config.txt")) {
			config.load(in);
		} catch (java.io.IOException e) {
			// no config file: the property below must say where the databases are
		}
		// The system property wins over the file's DbPath; with neither set, dbPath is null and is
		// passed on as is.
		String dbPath = System.getProperty("paghe.dbpath", config.getProperty("DbPath"));
		// Every later getDataContext call and commit relies on this connection, so it must open
		// before the reference rows are seeded.
		CayennePoConnection.initAndStart("127.0.0.1", 3050, dbPath, "sysdba", "masterkey");
		// INPS reference rows that no screen makes (the codes of db/data/paghe-*.sql): sector 24,
		// contract 042, wage item 1
		String paghe = Config.getDbList().getPagheMap();
		// Sector and contract go in before the row that links them, because
		// InpsContratto.getAll(settore) in the test finds contract 042 only through that link.
		insertIfAbsent(paghe, "INPS_SETTORE", "IDINPSSETTORE = 24", "(IDINPSSETTORE, DESCRIZIONE) VALUES (24, 'Commercio')");
		insertIfAbsent(paghe, "INPS_CONTRATTO", "IDINPSCONTRATTO = '042'", "(IDINPSCONTRATTO, DESCRIZIONE) VALUES ('042', 'Distribuzione e servizi')");
		insertIfAbsent(paghe, "INPS_SETTORE_CONTRATTO", "IDINPSSETTORE = 24 AND IDINPSCONTRATTO = '042'", "(IDINPSSETTORE, IDINPSCONTRATTO) VALUES (24, '042')");
		insertIfAbsent(paghe, "CONTRATTOVOCE", "IDVOCE = 1", "(IDVOCE, DESCRIZIONE, IDCATEGORIA1) VALUES (1, 'Minimo tabellare', 1)");
		// an office worker, full time, permanent, no contribution relief, plain hiring
		insertIfAbsent(paghe, "INPS_QUALIFICA1", "IDINPSQUALIFICA1 = '2'", "(IDINPSQUALIFICA1, DESCRIZIONE, IDTIPOLAVORATORE2) VALUES ('2', 'Impiegato', 1)");
		insertIfAbsent(paghe, "INPS_QUALIFICA2", "IDINPSQUALIFICA2 = 'F'", "(IDINPSQUALIFICA2, DESCRIZIONE) VALUES ('F', 'Tempo pieno')");
		insertIfAbsent(paghe, "INPS_QUALIFICA3", "IDINPSQUALIFICA3 = 'I'", "(IDINPSQUALIFICA3, DESCRIZIONE) VALUES ('I', 'Tempo indeterminato')");
		insertIfAbsent(paghe, "INPS_TIPOCONTRIBUZIONE", "IDINPSQUALIFICA1 = '2' AND IDINPSTIPOCONTRIBUZIONE = '00'", "(IDINPSQUALIFICA1, IDINPSTIPOCONTRIBUZIONE, DESCRIZIONE) VALUES ('2', '00', 'Nessuna agevolazione contributiva')");
		insertIfAbsent(paghe, "INPS_TIPOASSUNZIONE", "IDINPSTIPOASSUNZIONE = '1'", "(IDINPSTIPOASSUNZIONE, DESCRIZIONE) VALUES ('1', 'Assunzione')");
		insertIfAbsent(paghe, "INPS_TIPOLAVORATORE", "IDINPSTIPOLAVORATORE = '0'", "(IDINPSTIPOLAVORATORE, DESCRIZIONE) VALUES ('0', 'Nessuna particolarità')");
	}

	/**
	 * Counts the rows that match where and inserts only on zero, so running setup again adds no
	 * duplicates. The table name, condition and values are pasted verbatim into the SQL text, so
	 * each must be a complete SQL fragment.
	 */
	private static void insertIfAbsent(String map, String table, String where, String values) {
		ObjectContext context = CayennePoConnection.getDataContext();
		// The COUNT(*) scalar comes back as an Integer and is unboxed for the comparison with
		// zero.
		if (SQLSelect.scalarQuery(Integer.class, map, "SELECT COUNT(*) FROM " + table + " WHERE " + where).selectOne(context) == 0) {
			SQLExec.query(map, "INSERT INTO " + table + " " + values).execute(context);
		}
	}

	@AfterAll
	static void close() {
		CayennePoConnection.close();
	}

	@Test
	void contractDetailWageItemAndMonthlyPosition() {
		// Anagrafica -> Persone giuridiche: the company
		Personagiuridica pg = Personagiuridica.get(PIVA);
		// The company name is set only on a newly created record; an existing one keeps whatever
		// name it has.
		if (pg == null) {
			pg = Personagiuridica.createForPiva(PIVA);
			pg.setRagionesociale("Grigi Forniture srl");
		}
		Impresa impresa = Impresa.get(pg);
		// The commit stores the new company before the site lookup below queries for it.
		if (impresa == null) {
			impresa = Impresa.create(pg);
			CayennePoConnection.myCommit(0);
		}
		if (Sedeimpresa.getFirst(impresa) == null) {
			Sedeimpresa.create(impresa); // Datore -> Sedi
			CayennePoConnection.myCommit(0);
		}

		// Contratti: sector 24 lists contract 042 (DialogSelezionaDettaglio), a new detail gets wage item 1
		InpsSettore settore = InpsSettore.get(24);
		// Null when sector 24 does not list contract 042, and then assertNotNull fails before any
		// other step runs.
		InpsContratto contratto = InpsContratto.getAll(settore).stream()
				.filter(c -> "042".equals(c.getIdinpscontratto())).findFirst().orElse(null);
		assertNotNull(contratto);
		assertEquals("Distribuzione e servizi", contratto.getDescrizione());
		// A new detail is created on every run, so all the following rows hang off a detail that
		// no earlier run has used.
		Contrattodettaglio dettaglio = Contrattodettaglio.create(contratto);
		Contrattovoce voce = ObjectSelect.query(Contrattovoce.class).where(Contrattovoce.IDVOCE.eq((short) 1))
				.selectOne(CayennePoConnection.getDataContext());
		// getOrCreate returns the existing link if there is one; the assertion then checks that
		// the lookup by the two ids finds it.
		Contrattodettagliovoce dettVoce = Contrattodettagliovoce.getOrCreate(dettaglio, voce);
		assertNotNull(Contrattodettagliovoce.get(dettaglio.getIdcontrattodettaglio(), voce.getIdvoce()));

		// Datore -> Contratti: PanelContratto.addElement
		ImpresaContratto impContr = ImpresaContratto.create(impresa, settore, contratto, dettaglio);
		// The commit comes before getList so its query sees the new company contract; since the
		// detail is new, the filter must match exactly one row.
		CayennePoConnection.myCommit(0);
		assertEquals(1, ImpresaContratto.getList(impresa).stream()
				.filter(ic -> ic.getIdcontrattodettaglio().equals(dettaglio.getIdcontrattodettaglio())).count());
		assertNotNull(dettVoce);

		// the contract editors' divisors and level; Lavoratore -> Assunzione (Panel_AssunzioneSubordinato.inizioRapporto)
		Contrattocoefficiente coeff = Contrattocoefficiente.create(dettaglio);
		Contrattodettagliolivello livello = Contrattodettagliolivello.create("1", dettaglio);
		Personafisica pf = Personafisica.get(CF);
		if (pf == null) {
			pf = Personafisica.create(CF, true);
			pf.setCognome("GRIGI");
			pf.setNome("MARIO");
			CayennePoConnection.myCommit(0);
		}
		// Anagrafica -> Persone fisiche lists the person (VIEW_PERSONAFISICA), so the hiring can pick it
		assertTrue(ViewPersonafisica.getAllWithoutUsers().stream().anyMatch(v -> CF.equals(v.getCf())));
		Calendar cal = new GregorianCalendar(2026, Calendar.JANUARY, 1);
		// Moves forward one day until the person has no hiring with this company on that day; for
		// example, after two earlier runs the first two days are taken and the hiring falls on the
		// third.
		while (Lavoratore.exist(pf, impresa, cal.getTime())) {
			cal.add(Calendar.DAY_OF_MONTH, 1); // one hiring a day for the same person and company
		}
		Subordinato sub = Subordinato.create(pf, impresa, cal.getTime());
		sub.setToInpsQualifica1(InpsQualifica1.get("2"));
		sub.setToInpsQualifica2(InpsQualifica2.get("F"));
		sub.setToInpsQualifica3(InpsQualifica3.get("I"));
		sub.setToInpsTipocontribuzione(InpsTipocontribuzione.get("00"));
		sub.setToContrattodettagliolivello(livello);
		// The site is set on the Lavoratore reached through the Subordinato, not on the
		// Subordinato itself.
		sub.getToLavoratore().setToSedeimpresa(Sedeimpresa.getFirst(impresa));
		sub.setToContrattodettaglio(impContr.getToContrattodettaglio());
		sub.setToAssunzione(Assunzione.create(cal.getTime(), InpsTipoassunzione.get("1")));
		// Links the worker's profile to the coefficient and calculation type 1, which the position
		// creation below depends on.
		Profilolavoratore.getOrCreate(sub.getToLavoratore(), coeff).setToTipocalcolo(Tipocalcolo.get(1));
		CayennePoConnection.myCommit(0);

		// Lavoratore -> Posizioni mensili -> Nuova (PanelPosSubElenco)
		int mese = cal.get(Calendar.MONTH) + 1;
		Posizionesubordinato posSub = Posizionesubordinato.creaPosEDato(sub, mese, 2026);
		assertNotNull(posSub);
		// Reading by id shows that the stored position carries the contract detail set on the
		// hiring.
		Posizionesubordinato letta = Posizionesubordinato.getFromId(posSub.getIdposizione());
		assertEquals(dettaglio.getIdcontrattodettaglio(), letta.getToContrattodettaglio().getIdcontrattodettaglio());
		// Exactly one position is expected, because the Subordinato is new on each run and has no
		// earlier positions.
		assertEquals(1, Posizionesubordinato.getAll(sub, mese, 2026).size());
	}
}
