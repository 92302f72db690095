/*
 * Opens the database connection once, then stores a person, a company that shares the person's id,
 * a site and a worker, and reads them back through a new context. The person's id is kept in a
 * static field so cleanUp can delete the rows afterwards, child tables first, before closing the
 * connection. connect is public and static, so other test classes call it to get the same
 * connection setup.
 */
package it.galrodor.paghe.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.ObjectContext;
import org.apache.cayenne.query.SQLExec;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs on the databases that db/setup.sh creates: DbPath from the config file it writes in the
 * working folder (it_galrodor_paghe_config.txt), or the system property paghe.dbpath.
 */
public class CayennePoConnectionTest {

	/**
	 * Set only after the first commit succeeds; while it is null, cleanUp deletes nothing and only
	 * closes the connection.
	 */
	private static Integer idanagrafica;

	@BeforeAll
	public static void connect() throws Exception {
		Properties config = new Properties();
		try (InputStream in = new FileInputStream("it_galrodor_paghe_config.txt")) {
			config.load(in);
		} catch (java.io.IOException e) {
			// no config file: the property below must say where the databases are
		}
		String dbPath = System.getProperty("paghe.dbpath", config.getProperty("DbPath"));
		CayennePoConnection.initAndStart("127.0.0.1", 3050, dbPath, "sysdba", "masterkey");
	}

	@AfterAll
	static void cleanUp() {
		// The company id equals the person's id, so a single value removes the worker, site,
		// configuration and company rows and then the person and registry rows; child tables are
		// deleted before the rows they point to.
		if (idanagrafica != null) {
			String map = Config.getDbList().getAnagMap();
			String[] tables = { "LAVORATORE", "SEDEIMPRESA", "CONFIGIMPRESA", "IMPRESA" };
			for (String table : tables) {
				SQLExec.query(map, "DELETE FROM " + table + " WHERE IDIMPRESA = #bind($id)").params("id", idanagrafica).execute(CayennePoConnection.getDataContext());
			}
			SQLExec.query(map, "DELETE FROM PERSONAFISICA WHERE IDANAGRAFICA = #bind($id)").params("id", idanagrafica).execute(CayennePoConnection.getDataContext());
			SQLExec.query(map, "DELETE FROM ANAGRAFICA WHERE IDANAGRAFICA = #bind($id)").params("id", idanagrafica).execute(CayennePoConnection.getDataContext());
		}
		CayennePoConnection.close();
	}

	@Test
	void companyWithSiteAndWorkerIsStoredAndReadBack() {
		// Makes the code unique per run: milliseconds modulo 10^10, zero-padded to ten digits
		// after six letters, giving sixteen characters; for example, 1234 ms gives
		// TSTCAY0000001234.
		String cf = String.format("TSTCAY%010d", System.currentTimeMillis() % 10000000000L);
		Personafisica pf = Personafisica.create(cf, false);
		pf.setCognome("Rossi");
		Impresa impresa = Impresa.create(pf);
		// Cayenne assigns generated primary keys at commit, so the id is read only after this
		// commit.
		CayennePoConnection.myCommit(0);
		idanagrafica = pf.getIdanagrafica();
		// The cast picks the overload of create that takes an Indirizzo.
		Sedeimpresa sede = Sedeimpresa.create(impresa, (Indirizzo) null);
		sede.setDescrizione("Sede legale");
		Lavoratore lavoratore = Lavoratore.create(pf, impresa, new Date(), 1);
		lavoratore.setToSedeimpresa(sede);
		CayennePoConnection.myCommit(0);

		// the company shares the person's id; the raw SQL of Impresa.getForCf finds it
		assertEquals(idanagrafica, impresa.getIdimpresa());
		assertEquals(impresa, Impresa.getForCf(cf));

		// a fresh context reads everything back from the database
		ObjectContext context = CayennePoConnection.getRuntime().newContext();
		Impresa stored = Cayenne.objectForPK(context, Impresa.class, impresa.getIdimpresa());
		assertNotNull(stored);
		// Exactly one worker is expected, because the company is new in this run.
		List<Lavoratore> lavoratori = Lavoratore.get(impresa);
		assertEquals(1, lavoratori.size());
		Lavoratore letto = Cayenne.objectForPK(context, Lavoratore.class, lavoratori.get(0).getIdlavoratore());
		assertEquals("Rossi", letto.getToPersonafisica().getCognome());
		assertEquals("Sede legale", letto.getToSedeimpresa().getDescrizione());
		assertEquals(stored, letto.getToImpresa());
	}
}
