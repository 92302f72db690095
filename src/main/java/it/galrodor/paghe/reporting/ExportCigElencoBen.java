/*
 * Produces a CSV list of employees as beneficiaries. exportToFile fills the inherited rows list
 * with one header row and then one row per employee, then calls the inherited save. The employee
 * list is set only through setSubordinati, so that must be called before exporting. Data missing
 * from the employee's person or worker record becomes null cells. The qualification code comes
 * from ExportFisAssegnoOrd.getSiglaPerQ1.
 */
package it.galrodor.paghe.reporting;

import it.galrodor.export.ExportCsvFormat;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.plexus.util.StringUtils;

public class ExportCigElencoBen extends ExportCsvFormat {

	private Impresa impresa = null;
	private List<Subordinato> subordinati = null;


	public ExportCigElencoBen (Impresa impresa, List<Subordinato> subordinati) {
		this.impresa = impresa;
	}


	public void setSubordinati(List<Subordinato> subordinati) {
		this.subordinati = subordinati;
	}


	/**
	 * The export's default folder is the application's temporary directory.
	 */
	protected String getDefaultPath() {
		String pagheOpenTemp = Global.getTempDirFullName();
		return pagheOpenTemp; 
	}


	/**
	 * Order matters: the rows must be built before save writes them.
	 */
	public void exportToFile() throws Exception {
		export();
		save();
	}


	private void export() throws Exception {
		putHeader();
		putRows();
	}


	/**
	 * Fifteen column titles. putRows adds exactly as many cells in the same order, so any change
	 * here must be mirrored there.
	 */
	private void putHeader() {
		List<String> header = new ArrayList<String>();
		header.add("Id_Beneficiari");
		header.add("Cognome");
		header.add("Nome");
		header.add("codiceFiscale");
		header.add("dataNascita");
		header.add("BfNascita");
		header.add("sesso");
		header.add("indirizzoDomicilio");
		header.add("BfDomicilio");
		header.add("cap");
		header.add("telefono");
		header.add("Email");
		header.add("Qualifica");
		header.add("orario contrattuale");
		header.add("Perc. part time");
		rows.add(header);
	}


	private void putRows() {
		// Progressive id starting at 1 and assigned in list order. It is not read from the
		// employee record.
		int idBeneficiario = 1;
		for (Subordinato subordinato : subordinati) {
			String cf = null;
			String cognome = null;
			String nome = null;
			String sesso = null;
			String dataNascitaStr = null;
			String bfNascita = null;
			String indDomicilioStr = null;
			String bfDomicilio = null;
			String cap = null;
			String tel = null;
			String email = null;
			InpsQualifica1 q1 = subordinato.getToInpsQualifica1();
			// getSiglaPerQ1 reads q1 without a null check and throws for unknown codes, so one
			// employee without a recognised qualification stops the whole export.
			String qualificaStr = ExportFisAssegnoOrd.getSiglaPerQ1(q1, subordinato);
			String orarioContrStr = null;
			String percPtStr = null;
			Lavoratore lav = subordinato.getToLavoratore();
			if (lav != null) {
				// Hours and part-time columns stay null when the worker, the schedule or the
				// profile is missing. The others are passed through MathUtils.truncDecimal with 2
				// and written with a decimal comma.
				Orario orario = Orario.get(subordinato.getToLavoratore());
				if (orario != null) {
					BigDecimal oreSett = orario.getOresettimana();
					orarioContrStr = String.valueOf(MathUtils.truncDecimal(oreSett,2));
					orarioContrStr = StringUtils.replace(orarioContrStr, '.', ',');
				}
				Profilolavoratore profilo = subordinato.getToLavoratore().getToProfilolavoratore();
				if (profilo != null) {
					// The part-time value is scaled by 100, so 0.5 is exported as 50 before the
					// comma replacement.
					BigDecimal percPt = profilo.calcParttimeOrario().multiply(Consts.BD_CENTO);
					percPtStr = String.valueOf(MathUtils.truncDecimal(percPt,2));
					percPtStr = StringUtils.replace(percPtStr, '.', ',');
				}
			}
			Personafisica pf = subordinato.getToPersonafisica_2();
			if (pf != null) {
				cf = pf.getCf();
				cognome = pf.getCognome();
				nome = pf.getNome();
				sesso = pf.getSessoSigla();
				cap = pf.getCapDomicilioFiscale();
				tel = pf.getTelOrCell();
				email = pf.getEmail();
				Date dataNascita = pf.getNascitadata();
				if (dataNascita != null) {
					dataNascitaStr = DateUtils.date2String(dataNascita);
				}
				Comune comuneNascita = pf.getToComuneNascita();
				if (comuneNascita != null) {
					bfNascita = comuneNascita.getCodcatastale();
				}
				Indirizzo indDomicilio = pf.getToIndirizzodomicilio();
				if (indDomicilio != null) {
					indDomicilioStr = indDomicilio.toVia();
					// Commas in the street text become spaces, e.g. "Via Roma, 1" turns into "Via
					// Roma  1".
					indDomicilioStr = StringUtils.replace(indDomicilioStr, ',', ' ');
				}
				Comune comuneDomicilio = pf.getToComuneDomicilio();
				if (comuneDomicilio != null) {
					bfDomicilio = comuneDomicilio.getCodcatastale();
				}
			}

			// Aggiungo una riga
			ArrayList<String> row = new ArrayList<String>();
			row.add(String.valueOf(idBeneficiario));
			row.add(cognome);
			row.add(nome);
			row.add(cf);
			row.add(dataNascitaStr);
			row.add(bfNascita);
			row.add(sesso);
			row.add(indDomicilioStr);
			row.add(bfDomicilio);
			row.add(cap);
			row.add(tel);
			row.add(email);
			row.add(qualificaStr);
			row.add(orarioContrStr);
			row.add(percPtStr);
			rows.add(row);
			idBeneficiario++;
		}
	}



}
