/*
 * Builds a fixed-width text file of F24 payment forms for Entratel from one F24Group, writing row
 * by row through the inherited formatField(row, value, start column, width, type) and the shared
 * row counter i. export writes a header record A for the group, then for each F24 a record M
 * followed by one or more records V, and ends with a trailer record Z that carries the V and M
 * counts. Each F24's tax lines are split into fixed-size windows, and each window that holds at
 * least one line gets its own V record. exportToFile drives the build, saves the result and
 * compares the group's declared number of disposals with the M records written.
 */
package it.galrodor.common.logic.f24.export;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.common.logic.f24.F24;
import it.galrodor.common.logic.f24.F24Group;
import it.galrodor.common.logic.f24.sub.AltroEnte;
import it.galrodor.common.logic.f24.sub.Erario;
import it.galrodor.common.logic.f24.sub.F24Contribuente;
import it.galrodor.common.logic.f24.sub.F24Intermediario;
import it.galrodor.common.logic.f24.sub.F24Versamento;
import it.galrodor.common.logic.f24.sub.F24Versantefirmatario;
import it.galrodor.common.logic.f24.sub.Imu;
import it.galrodor.common.logic.f24.sub.Inail;
import it.galrodor.common.logic.f24.sub.Inps;
import it.galrodor.common.logic.f24.sub.Regione;
import it.galrodor.common.logic.ianag.IComune;
import it.galrodor.common.logic.ianag.IIndirizzo;
import it.galrodor.common.logic.ianag.IPersonafisica;
import it.galrodor.common.logic.ianag.IPersonagiuridica;
import it.galrodor.swing.Global;
import it.galrodor.swing.aaa.Config;
import it.galrodor.swing.aaa.Launcher;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Every record here writes "A" at column 1898, the last column any of them touches. Columns are
 * 1-based, NU fields are filled with digits or zeros, and AN fields are filled with text or
 * blanks.
 */
public class ExportF24_2015_Entratel extends ExportF24 {

	private static final Logger LOGGER = Logger.getLogger(ExportF24_2015_Entratel.class.getName());

	/**
	 * When true, Erario and IMU lines read their per-line debit through getImportoDebito(true).
	 * Only those line columns depend on it, because section totals come from the static
	 * getTotDebito helpers, which take no flag.
	 */
	public boolean skipNegativeDebits = false;

	/**
	 * Sets the spec version and date fields, the exporter name and a default output file in the
	 * documents directory. setFilename can replace that file later.
	 */
	public ExportF24_2015_Entratel() {
		specifiche_ver = "n.d.";
		specifiche_data = "09/03/2015";
		setName("F24-Entratel");
		setDefaultOutputFilename();
	}

	/**
	 * The default target is F24_Entratel.txt in the configured documents directory, and it stays
	 * in place until setFilename is called.
	 */
	private void setDefaultOutputFilename() {
		String path = Config.getDocsDirFullName();
		String filename = "F24_Entratel.txt";
		setFileNameWithoutPath(filename);
		setPath(path);
	}

	/**
	 * The name is the taxpayer's tax code or VAT number, then "-anno-MM" when both numbers are
	 * positive, then ".T24". For example, mese 3 gives the month part "03", because addPrefix pads
	 * to two characters with '0'. A null contribuente drops the prefix, and mese or anno of zero
	 * or less drops the period part, so the name can shrink to just ".T24".
	 */
	public void setFilename(F24Contribuente contribuente, int mese, int anno) {
		String ext = ".T24";
		String filename = "";
		if (contribuente != null) {
			filename = contribuente.getCfOPiva();
		}
		if (mese > 0 && anno > 0) {
			filename += "-" + anno + "-" + StringUtils.addPrefix(String.valueOf(mese), '0', 2);
		}
		filename += ext;
		setFileNameWithoutPath(filename);
		// The folder comes from Global.checkPath applied to the online-data folder and the F24
		// directory. It is not the documents directory used by the default name.
		String path = Global.checkPath(Launcher.getF24OnlineDataFolder(), Global.getF24DirFullName(), false);

		setPath(path);
	}

	/**
	 * Call this before exportToFile, because the flag is read while the V records are being built.
	 */
	public void setSkipNegativeDebits(boolean b) {
		skipNegativeDebits = b;
	}

	/**
	 * Writes the single header record A at row i and then advances i. It reads the group's
	 * intermediary, its flag of origin and its disposal count.
	 */
	private void createRecordA(F24Group f24group) {

		// Fill ignored/unused field with zeros instead of blanks
		formatField(i, 0, 84, 8, NU);
		// The zero prefills cover the birth date and three postal codes. Each intermediary branch
		// fills only some of these, so the columns it skips stay numeric zeros instead of blanks.
		formatField(i, 0, 211, 5, NU);
		formatField(i, 0, 353, 5, NU);
		formatField(i, 0, 435, 5, NU);

		// With a null intermediary, columns 21 to 521 get nothing beyond the prefilled zeros. Only
		// the counters, the blanks and the closing marker below are written.
		F24Intermediario fornitore = f24group.getIntermediario();

		formatField(i, "A", 1, 1, AN);
		formatField(i, " ", 2, 14, AN);

		formatField(i, "F24A0", 16, 5, AN);
		// "04" marks a natural person or sole owner and "14" any other intermediary. The same test
		// chooses the personal-data branch below.
		if (fornitore != null) {
			if (fornitore.isPersonaFisicaOrTitolare()) {
				formatField(i, "04", 21, 2, AN);
			} else {
				formatField(i, "14", 21, 2, AN);
			}
			formatField(i, fornitore.getCfOPiva(), 23, 16, AN);
			if (fornitore.isPersonaFisicaOrTitolare()) {
				// Nel caso di Persona fisica
				formatField(i, escapeString(fornitore.getCognome()), 39, 24, AN);
				formatField(i, escapeString(fornitore.getNome()), 63, 20, AN);
				formatField(i, fornitore.getSessoSigla(), 83, 1, AN);
				Calendar nascita = fornitore.getDataDiNascita();
				formatField(i, formatDateGGMMAAAA(nascita), 84, 8, NU);
				String nascita_prov = fornitore.getSiglaProvinciaDiNascitaAE();
				String nascita_com = fornitore.getDenomComuneOStatoNascitaAE();
				formatField(i, escapeString(nascita_com), 92, 40, AN);
				formatField(i, nascita_prov, 132, 2, AN);
				// The fiscal-domicile municipality is optional, and when it is null its name and
				// province columns are skipped. When a municipality is present, getToProvincia()
				// is used on it without a null check.
				IComune comune = fornitore.getComuneDomicilioFiscale();
				if (comune != null) {
					formatField(i, escapeString(comune.getDenominazione()), 134, 40, AN);
					formatField(i, comune.getToProvincia().getSigla(), 174, 2, AN);
				}
				formatField(i, escapeString(fornitore.getIndirizzoDomicilioFiscaleAsString()), 176, 35, AN);
				String cap = fornitore.getCapDomicilioFiscale();
				formatField(i, cap, 211, 5, NU);
			} else if (fornitore.isPersonaGiuridica()) {
				// In alternativa i dati della persona giuridica
				formatField(i, 0, 84, 8, NU); // data di nascita
				formatField(i, 0, 211, 5, NU); // CAP domicilio fiscale
				IPersonagiuridica pg = fornitore.getPersonagiuridica();
				formatField(i, escapeString(pg.getDenominazione()), 216, 60, AN);
				IComune comune = pg.getToSedeLegaleComune();
				if (comune != null) {
					formatField(i, escapeString(comune.getDenominazione()), 276, 40, AN);
					formatField(i, comune.getToProvincia().getSigla(), 316, 2, AN);
				}
				formatField(i, pg.getSedelegaleindirizzoAsString(), 318, 35, AN);
				formatField(i, pg.getSedelegalecap(), 353, 5, NU);
				// The legal seat (columns 276-357) and the fiscal domicile (358-439) are written
				// as two separate address blocks. The domicile municipality comes from the
				// intermediary, while its street and CAP come from the legal entity.
				IComune comune2 = fornitore.getComuneDomicilioFiscale();
				if (comune2 != null) {
					formatField(i, escapeString(comune2.getDenominazione()), 358, 40, AN);
					formatField(i, comune2.getToProvincia().getSigla(), 398, 2, AN);
				}
				formatField(i, escapeString(pg.getIndirizzoDomicilioFiscaleAsString()), 400, 35, AN);
				formatField(i, pg.getCapDomicilioFiscale(), 435, 5, NU);
			} else {
				// An intermediary that is neither kind aborts the whole export. exportToFile logs
				// the exception, wraps it and skips saving.
				throw new RuntimeException("Situazione imprevista");
			}
			formatField(i, f24group.getFlagOrigine(), 440, 1, AN);

			// Both branches cover columns 441 to 521. Here 14 blanks, a 12-column phone and a
			// 55-column email add up to the 81 blanks of the other branch.
			if (tracciatoPerIntermediari) {
				formatField(i, " ", 441, 14, AN);
				formatField(i, fornitore.getTelDomicilioFiscale(), 455, 12, AN);
				formatField(i, fornitore.getEmailDomicilioFiscale(), 467, 55, AN);
			} else {
				formatField(i, " ", 441, 81, AN);
			}
		}
		// The disposal count written here is the same value exportToFile later compares with the
		// number of M records produced.
		formatField(i, getProgressivoInvio(), 522, 3, NU);
		formatField(i, f24group.getNumDisposizioni(), 525, 3, NU);
		formatField(i, " ", 528, 100, AN);

		// The flag at 628 is "1" only when the flag of origin equals "Y"; any other value,
		// including null, writes an empty one-column field. Both branches reach column 1897, since
		// 1 + 1269 equals the 1270 blanks of the else branch.
		if (tracciatoPerIntermediari) {
			String flagAccettazione = "";
			String flagOrigine = f24group.getFlagOrigine();
			if (flagOrigine != null && flagOrigine.equals("Y")) {
				flagAccettazione = "1";
			}
			formatField(i, flagAccettazione, 628, 1, AN);
			formatField(i, " ", 629, 1269, AN);
		} else {
			formatField(i, " ", 628, 1270, AN);
		}

		formatField(i, "A", 1898, 1, AN);

		i++;
	}

	/**
	 * Writes one record M for the F24 at row i, then increments recordM and i. The caller must
	 * already have incremented the delega number, so that it matches the V records that follow.
	 */
	private void createRecordM(F24 f24) {

		// Fill ignored/unused field with zeros instead of blanks
		formatField(i, 0, 18, 8, NU);
		formatField(i, 0, 93, 1, NU);
		formatField(i, 0, 110, 1, NU);
		formatField(i, 0, 156, 8, NU);
		formatField(i, 0, 248, 5, NU);
		formatField(i, 0, 330, 5, NU);
		formatField(i, 0, 482, 8, NU);

		formatField(i, "M", 1, 1, AN);
		// The taxpayer's tax code and the delega number open the record. Each V record of the same
		// F24 starts with the same pair.
		formatField(i, f24.contribuente.getCfOPiva(), 2, 16, AN);
		formatField(i, getProgressivoDelega(), 18, 8, NU);
		formatField(i, " ", 26, 3, AN);
		formatField(i, " ", 29, 25, AN);
		formatField(i, " ", 54, 20, AN);
		formatField(i, " ", 74, 16, AN);
		formatField(i, " ", 90, 1, AN);
		// Columns 26-90 are blanks around the fixed "E" at 91, and the flag for a year that is not
		// the calendar year follows at 92.
		formatField(i, "E", 91, 1, AN);
		formatField(i, f24.getAnnoNonCoincidenteConAnnoSolare(), 92, 1, AN);

		F24Versantefirmatario versantefirmatario = f24.getVersantefirmatario();
		// flag_versante stays 0 when there is no signer, which also keeps the co-obligor block
		// below from being written.
		int flag_versante = 0;
		if (versantefirmatario != null) {
			flag_versante = versantefirmatario.getFlagFirmatarioEntratel();
			formatField(i, flag_versante, 93, 1, NU);

			// Only flag value 1 writes the signer's identity, birth data and residence in columns
			// 94-287. Any other value writes just the signer type at 110.
			if (flag_versante == 1) {
				formatField(i, versantefirmatario.getCf(), 94, 16, AN);
				formatField(i, versantefirmatario.getTipoVersante(), 110, 1, NU);
				formatField(i, escapeString(versantefirmatario.getCognome()), 111, 24, AN);
				formatField(i, escapeString(versantefirmatario.getNome()), 135, 20, AN);
				formatField(i, versantefirmatario.getSessoSigla(), 155, 1, AN);
				Calendar nascita = versantefirmatario.getDataDiNascita();
				formatField(i, formatDateGGMMAAAA(nascita), 156, 8, NU);
				String nascita_prov = versantefirmatario.getSiglaProvinciaDiNascitaAE();
				String nascita_comune = escapeString(versantefirmatario.getDenomComuneOStatoNascitaAE());
				formatField(i, escapeString(nascita_comune), 164, 40, AN);
				formatField(i, nascita_prov, 204, 2, AN);
				IComune comune = versantefirmatario.getToComuneResidenza();
				if (comune != null) {
					formatField(i, escapeString(comune.getDenominazione()), 206, 40, AN);
					formatField(i, comune.getToProvincia().getSigla(), 246, 2, AN); //TODO: verificare se debba riportare il dato della provincia oppure quella della residenza
				}
				formatField(i, versantefirmatario.getResidenzacap(), 248, 5, NU);
				IIndirizzo indirizzo = versantefirmatario.getToIndirizzoresidenza();
				String strIndirizzo = "";
				if (indirizzo != null) {
					strIndirizzo = indirizzo.getIndirizzoECivico();
				}
				formatField(i, strIndirizzo, 253, 35, AN);
			} else {
				formatField(i, versantefirmatario.getTipoVersante(), 110, 1, NU);
			}
		}
		// The taxpayer's fiscal domicile fills columns 288-381 whatever the signer flag is. The
		// municipality columns are skipped when the municipality is null.
		IComune comune = f24.contribuente.getComuneDomicilioFiscale();
		if (comune != null) {
			formatField(i, escapeString(comune.getDenominazione()), 288, 40, AN);
			formatField(i, comune.getToProvincia().getSigla(), 328, 2, AN);
		}
		formatField(i, f24.contribuente.getCapDomicilioFiscale(), 330, 5, NU);
		formatField(i, escapeString(f24.contribuente.getIndirizzoDomicilioFiscaleAsString()), 335, 35, AN);
		formatField(i, f24.contribuente.getTelDomicilioFiscale(), 370, 12, AN);
		formatField(i, "", 382, 56, AN); // fax + email contribuente a blank

		// A natural person fills surname, name, birth data and sex in columns 438-517. Anything
		// else is handled as a legal entity and fills only its name at 518-572, so
		// getToPersonagiuridica must return an object in that case.
		if (f24.contribuente.isPersonaFisica()) {
			IPersonafisica pf = f24.contribuente.getToPersonafisica();
			formatField(i, escapeString(pf.getCognome()), 438, 24, AN);
			formatField(i, escapeString(pf.getNome()), 462, 20, AN);
			Calendar nascita = pf.getDataDiNascita();
			formatField(i, formatDateGGMMAAAA(nascita), 482, 8, NU);
			formatField(i, pf.getToSesso().toString(), 490, 1, AN);
			String nascita_prov = AeUtils.getSiglaProvinciaDiNascitaAE(pf);
			String nascita_comune = AeUtils.getDenomComuneOStatoNascitaAE(pf);
			formatField(i, escapeString(nascita_comune), 491, 25, AN);
			formatField(i, nascita_prov, 516, 2, AN);
		} else {
			IPersonagiuridica pg = f24.contribuente.getToPersonagiuridica();
			formatField(i, escapeString(pg.getDenominazione()), 518, 55, AN);
		}

		IPersonafisica coobb;
		if (versantefirmatario != null) {
			coobb = versantefirmatario.coobbligato;
			// The co-obligor type and tax code are written only when the signer flag is 1 and a
			// co-obligor is set.
			if (flag_versante == 1 && coobb != null) {
				formatField(i, versantefirmatario.getTipoCoobbligatoAsString(), 573, 2, AN);
				formatField(i, coobb.getCf(), 575, 16, AN);
			}
		}

		formatField(i, " ", 591, 1150, AN);

		// The IBAN comes from the signer and is written only when the final balance is neither
		// zero nor null. A zero-balance delega leaves columns 1741-1767 unwritten, since the blank
		// fill above stops at 1740.
		String iban = versantefirmatario != null ? versantefirmatario.getIban() : null;

		Money saldoFinale = f24.getSaldoFinale();

		if (!Money.isZeroOrNull(saldoFinale)) {
			formatField(i, iban, 1741, 27, AN);
		}

		// Without the intermediary layout, columns 1768-1808 are blanks. With it, the
		// account-holder type and tax code come from the signer, and a null signer leaves those
		// columns unwritten.
		if (!tracciatoPerIntermediari) {
			formatField(i, " ", 1768, 41, AN);
		} else if (versantefirmatario != null) {
			formatField(i, versantefirmatario.getEntratelTipoTitolareCc(), 1768, 2, AN);
			formatField(i, versantefirmatario.getEntratelCfTitolareCc(), 1770, 16, AN);
			formatField(i, " ", 1786, 23, AN);
		}

		// The email is written only outside the intermediary layout. getEmailPerVersante supplies
		// it, falling back to the taxpayer's address when the signer has none.
		if (!tracciatoPerIntermediari) {
			// email del firmatario, altrimenti quella del contribuente
			String email = getEmailPerVersante(f24, versantefirmatario);
			formatField(i, email, 1809, 60, AN);
		}
		
		formatField(i, "EURO", 1869, 4, AN);
		// The final balance is written as a 15-column text field right after the "EURO" currency
		// marker.
		formatField(i, saldoFinale, 1873, 15, AN);

		F24Versamento versamento = f24.getVersamento();
		if (versamento != null) {
			Calendar calVers = f24.getVersamento().getDataVersamento();
			if (calVers != null) {
				// The date form with separators takes 10 columns here, while record V uses the
				// plain 8-column form.
				String dataVerStr = formatDateGGMMAAAA(calVers, "-");
				formatField(i, dataVerStr, 1888, 10, AN);
			}
		}
		formatField(i, "A", 1898, 1, AN);

		recordM++;
		i++;
	}

	/**
	 * Returns the signer's email when it is non-empty. Otherwise it returns the natural person's
	 * email, or for a legal entity its email and then its PEC address. The result can still be
	 * null or empty when none of these is set.
	 */
	private String getEmailPerVersante(F24 f24, F24Versantefirmatario versantefirmatario) {
		String email = versantefirmatario != null ? versantefirmatario.getEmail() : null;
		if (StringUtils.isEmpty(email)) {
			// The natural person is chosen whenever getToPersonafisica returns non-null;
			// isPersonaFisica is not consulted here.
			IPersonafisica pf = f24.contribuente.getToPersonafisica();
			if (pf != null) {
				email = pf.getEmail();
			} else {
				IPersonagiuridica pg = f24.contribuente.getToPersonagiuridica();
				if (pg != null) {
					email = pg.getEmail();
					if (StringUtils.isEmpty(email)) {
						email = pg.getPec();
					}
				}
			}
		}
		return email;
	}

	/**
	 * Writes one record V at row i for a single window of one F24's lines, then increments recordV
	 * and i. The slots filled are six Erario, four Inps, four Regioni, four IMU, three Inail and
	 * two other-entity lines, and items beyond those slots are not written. A null list or a null
	 * item leaves its columns at the prefilled zeros.
	 */
	private void createRecordV(F24Group f24group, F24 f24, List<Erario> listErario, List<Inps> listInps, List<Regione> listRegioni, List<Imu> listImu, List<Inail> listInail,
			List<AltroEnte> listAltriEnti) {

		// Fill ignored/unused field with zeros instead of blanks
		formatField(i, 0, 94, 11, NU);
		// The prefills follow the section layout: Erario up to 498, Inps 499-812, Regioni
		// 813-1034, IMU 1035-1370, Inail 1371-1572, other entities 1573-1742, and the record
		// balance at 1793.
		formatField(i, 0, 129, 4, NU);
		formatField(i, 0, 133, 15, NU);
		formatField(i, 0, 148, 15, NU);
		formatField(i, 0, 187, 4, NU);
		formatField(i, 0, 191, 15, NU);
		formatField(i, 0, 206, 15, NU);
		formatField(i, 0, 245, 4, NU);
		formatField(i, 0, 249, 15, NU);
		formatField(i, 0, 264, 15, NU);
		formatField(i, 0, 303, 4, NU);
		formatField(i, 0, 307, 15, NU);
		formatField(i, 0, 322, 15, NU);
		formatField(i, 0, 361, 4, NU);
		formatField(i, 0, 365, 15, NU);
		formatField(i, 0, 380, 15, NU);
		formatField(i, 0, 419, 4, NU);
		formatField(i, 0, 423, 15, NU);
		formatField(i, 0, 438, 15, NU);
		formatField(i, 0, 453, 15, NU);
		formatField(i, 0, 468, 15, NU);
		formatField(i, 0, 484, 15, NU);

		formatField(i, 0, 499, 4, NU);
		formatField(i, 0, 524, 6, NU);
		formatField(i, 0, 530, 6, NU);
		formatField(i, 0, 536, 15, NU);
		formatField(i, 0, 551, 15, NU);
		formatField(i, 0, 566, 4, NU);
		formatField(i, 0, 591, 6, NU);
		formatField(i, 0, 597, 6, NU);
		formatField(i, 0, 603, 15, NU);
		formatField(i, 0, 618, 15, NU);
		formatField(i, 0, 633, 4, NU);
		formatField(i, 0, 658, 6, NU);
		formatField(i, 0, 664, 6, NU);
		formatField(i, 0, 670, 15, NU);
		formatField(i, 0, 685, 15, NU);
		formatField(i, 0, 700, 4, NU);
		formatField(i, 0, 725, 6, NU);
		formatField(i, 0, 731, 6, NU);
		formatField(i, 0, 737, 15, NU);
		formatField(i, 0, 752, 15, NU);
		formatField(i, 0, 767, 15, NU);
		formatField(i, 0, 782, 15, NU);
		formatField(i, 0, 798, 15, NU); // segno e importo totale saldo Inps

		formatField(i, 0, 813, 2, NU);
		formatField(i, 0, 823, 4, NU);
		formatField(i, 0, 827, 15, NU);
		formatField(i, 0, 842, 15, NU);
		formatField(i, 0, 857, 2, NU);
		formatField(i, 0, 867, 4, NU);
		formatField(i, 0, 871, 15, NU);
		formatField(i, 0, 886, 15, NU);
		formatField(i, 0, 901, 2, NU);
		formatField(i, 0, 911, 4, NU);
		formatField(i, 0, 915, 15, NU);
		formatField(i, 0, 930, 15, NU);
		formatField(i, 0, 945, 2, NU);
		formatField(i, 0, 955, 4, NU);
		formatField(i, 0, 959, 15, NU);
		formatField(i, 0, 974, 15, NU);
		formatField(i, 0, 989, 15, NU);
		formatField(i, 0, 1004, 15, NU);
		formatField(i, 0, 1020, 15, NU); // segno e importo totale saldo Regioni

		formatField(i, 0, 1057, 1, NU);
		formatField(i, 0, 1058, 1, NU);
		formatField(i, 0, 1059, 1, NU);
		formatField(i, 0, 1060, 1, NU);
		formatField(i, 0, 1061, 3, NU);
		formatField(i, 0, 1064, 15, NU);
		formatField(i, 0, 1087, 4, NU);
		formatField(i, 0, 1091, 15, NU);
		formatField(i, 0, 1106, 15, NU);
		formatField(i, 0, 1125, 1, NU);
		formatField(i, 0, 1126, 1, NU);
		formatField(i, 0, 1127, 1, NU);
		formatField(i, 0, 1128, 1, NU);
		formatField(i, 0, 1129, 3, NU);
		formatField(i, 0, 1132, 15, NU);
		formatField(i, 0, 1155, 4, NU);
		formatField(i, 0, 1159, 15, NU);
		formatField(i, 0, 1174, 15, NU);
		formatField(i, 0, 1193, 1, NU);
		formatField(i, 0, 1194, 1, NU);
		formatField(i, 0, 1195, 1, NU);
		formatField(i, 0, 1196, 1, NU);
		formatField(i, 0, 1197, 3, NU);
		formatField(i, 0, 1200, 15, NU);
		formatField(i, 0, 1223, 4, NU);
		formatField(i, 0, 1227, 15, NU);
		formatField(i, 0, 1242, 15, NU);
		formatField(i, 0, 1261, 1, NU);
		formatField(i, 0, 1262, 1, NU);
		formatField(i, 0, 1263, 1, NU);
		formatField(i, 0, 1264, 1, NU);
		formatField(i, 0, 1265, 3, NU);
		formatField(i, 0, 1268, 15, NU);
		formatField(i, 0, 1291, 4, NU);
		formatField(i, 0, 1295, 15, NU);
		formatField(i, 0, 1310, 15, NU);
		formatField(i, 0, 1325, 15, NU);
		formatField(i, 0, 1340, 15, NU);
		formatField(i, 0, 1356, 15, NU);

		formatField(i, 0, 1371, 5, NU);
		formatField(i, 0, 1376, 8, NU);
		formatField(i, 0, 1384, 2, NU);
		formatField(i, 0, 1386, 6, NU);
		formatField(i, 0, 1393, 15, NU);
		formatField(i, 0, 1408, 15, NU);
		formatField(i, 0, 1423, 5, NU);
		formatField(i, 0, 1428, 8, NU);
		formatField(i, 0, 1436, 2, NU);
		formatField(i, 0, 1438, 6, NU);
		formatField(i, 0, 1445, 15, NU);
		formatField(i, 0, 1460, 15, NU);
		formatField(i, 0, 1475, 5, NU);
		formatField(i, 0, 1480, 8, NU);
		formatField(i, 0, 1488, 2, NU);
		formatField(i, 0, 1490, 6, NU);
		formatField(i, 0, 1497, 15, NU);
		formatField(i, 0, 1512, 15, NU);
		formatField(i, 0, 1527, 15, NU);
		formatField(i, 0, 1542, 15, NU);
		formatField(i, 0, 1558, 15, NU); // segno e importo totale saldo Inail

		formatField(i, 0, 1573, 4, NU);
		formatField(i, 0, 1586, 9, NU);
		formatField(i, 0, 1595, 6, NU);
		formatField(i, 0, 1601, 6, NU);
		formatField(i, 0, 1607, 15, NU);
		formatField(i, 0, 1622, 15, NU);
		formatField(i, 0, 1646, 9, NU);
		formatField(i, 0, 1655, 6, NU);
		formatField(i, 0, 1661, 6, NU);
		formatField(i, 0, 1667, 15, NU);
		formatField(i, 0, 1682, 15, NU);
		formatField(i, 0, 1697, 15, NU);
		formatField(i, 0, 1712, 15, NU);
		formatField(i, 0, 1728, 15, NU); // segno e importo totale saldo Altri enti

		formatField(i, 0, 1793, 15, NU);

		// The record-wide debit and credit totals start as null. Money.sumWithNull adds in the
		// totals of each non-null section, and their difference is written as the record balance.
		Money totDebitoRecord = null;
		Money totCreditoRecord = null;

		formatField(i, "V", 1, 1, AN);
		formatField(i, f24.contribuente.getCfOPiva(), 2, 16, AN);
		formatField(i, getProgressivoDelega(), 18, 8, NU);
		formatField(i, " ", 26, 3, AN);
		formatField(i, " ", 29, 25, AN);
		
		// Testo libero solo se è presente l'intermediario
		F24Intermediario fornitore = f24group.getIntermediario();
		// Without an intermediary, columns 54-73 are not written at all.
		if (fornitore != null) {
			formatField(i, getTestoLibero(), 54, 20, AN); // x5
		}
		
		formatField(i, " ", 74, 16, AN);
		formatField(i, "A", 90, 1, AN);

		// Erario slots are 58 columns apart, with the tax code at 105, 163, 221, 279, 337 and 395.
		// Only slot 0 also carries the office code at 91 and the act code at 94.
		if (listErario != null) {
			int size = listErario.size();
			if (size > 0 && listErario.get(0) != null) {
				int k = 0;
				String cod = listErario.get(k).getCodiceTributo();
				String num_cert = null;
				formatField(i, listErario.get(k).CodUfficioFinanziario(), 91, 3, AN);
				formatField(i, listErario.get(k).getCodAtto(), 94, 11, NU); // x1
				formatField(i, cod, 105, 4, AN); // x2
				formatField(i, num_cert, 109, 16, AN); // x2
				formatField(i, listErario.get(k).getRateazione(), 125, 4, AN); // x3
				formatField(i, listErario.get(k).getAnnoTrib(), 129, 4, NU); // x4

				// Erario and IMU line debits pass skipNegativeDebits, while their credits are read
				// without it.
				formatField(i, listErario.get(k).getImportoDebito(skipNegativeDebits), 133, 15, NU);
				formatField(i, listErario.get(k).getImportoCredito(), 148, 15, NU);
			}
			if (size > 1 && listErario.get(1) != null) {
				int k = 1;
				String num_cert = null;
				formatField(i, listErario.get(k).getCodiceTributo(), 163, 4, AN); // x2
				formatField(i, num_cert, 167, 16, AN); // x2
				formatField(i, listErario.get(k).getRateazione(), 183, 4, AN); // x3
				formatField(i, listErario.get(k).getAnno(), 187, 4, NU); // x4

				formatField(i, listErario.get(k).getImportoDebito(skipNegativeDebits), 191, 15, NU);
				formatField(i, listErario.get(k).getImportoCredito(), 206, 15, NU);
			}
			if (size > 2 && listErario.get(2) != null) {
				int k = 2;
				String num_cert = null;
				formatField(i, listErario.get(k).getCodiceTributo(), 221, 4, AN); // x2
				formatField(i, num_cert, 225, 16, AN); // x2
				formatField(i, listErario.get(k).getRateazione(), 241, 4, AN); // x3
				formatField(i, listErario.get(k).getAnno(), 245, 4, NU); // x4

				formatField(i, listErario.get(k).getImportoDebito(skipNegativeDebits), 249, 15, NU);
				formatField(i, listErario.get(k).getImportoCredito(), 264, 15, NU);
			}
			if (size > 3 && listErario.get(3) != null) {
				int k = 3;
				String num_cert = null;
				formatField(i, listErario.get(k).getCodiceTributo(), 279, 4, AN); // x2
				formatField(i, num_cert, 283, 16, AN); // x2
				formatField(i, listErario.get(k).getRateazione(), 299, 4, AN); // x3
				formatField(i, listErario.get(k).getAnno(), 303, 4, NU); // x4

				formatField(i, listErario.get(k).getImportoDebito(skipNegativeDebits), 307, 15, NU);
				formatField(i, listErario.get(k).getImportoCredito(), 322, 15, NU);
			}
			if (size > 4 && listErario.get(4) != null) {
				int k = 4;
				String num_cert = null;
				formatField(i, listErario.get(k).getCodiceTributo(), 337, 4, AN); // x2
				formatField(i, num_cert, 341, 16, AN); // x2
				formatField(i, listErario.get(k).getRateazione(), 357, 4, AN); // x3
				formatField(i, listErario.get(k).getAnno(), 361, 4, NU); // x4

				formatField(i, listErario.get(k).getImportoDebito(skipNegativeDebits), 365, 15, NU);
				formatField(i, listErario.get(k).getImportoCredito(), 380, 15, NU);
			}
			if (size > 5 && listErario.get(5) != null) {
				int k = 5;
				String num_cert = null;
				formatField(i, listErario.get(k).getCodiceTributo(), 395, 4, AN); // x2
				formatField(i, num_cert, 399, 16, AN); // x2
				formatField(i, listErario.get(k).getRateazione(), 415, 4, AN); // x3
				formatField(i, listErario.get(k).getAnno(), 419, 4, NU); // x4

				formatField(i, listErario.get(k).getImportoDebito(skipNegativeDebits), 423, 15, NU);
				formatField(i, listErario.get(k).getImportoCredito(), 438, 15, NU);
			}
			// Totals cover only the lines in this window, so an F24 with more lines than slots
			// gets separate section totals in each of its V records. The sign and the absolute
			// balance come from F24.getSegnoSaldo and getSaldoAbs, which take the credit first and
			// the debit second.
			Money tot_debito = Erario.getTotDebito(listErario);
			Money tot_credito = Erario.getTotCredito(listErario);
			String segno_saldo = F24.getSegnoSaldo(Erario.getTotCredito(listErario), Erario.getTotDebito(listErario));
			Money saldo_abs = F24.getSaldoAbs(Erario.getTotCredito(listErario), Erario.getTotDebito(listErario));

			totDebitoRecord = Money.sumWithNull(totDebitoRecord, tot_debito);
			totCreditoRecord = Money.sumWithNull(totCreditoRecord, tot_credito);

			formatField(i, tot_debito, 453, 15, NU); // somma totali importi a
			// debito
			formatField(i, tot_credito, 468, 15, NU); // somma totali importi a
			// credito
			formatField(i, segno_saldo, 483, 1, AN);
			formatField(i, saldo_abs, 484, 15, NU);

		}
		// Component Inps
		if (listInps != null) {
			// Inps slots are 67 columns apart, with the branch code at 499, 566, 633 and 700.
			int size = listInps.size();

			if (size > 0 && listInps.get(0) != null) {
				int k = 0;
				formatField(i, listInps.get(k).getCodSede(), 499, 4, NU); // x1
				formatField(i, listInps.get(k).getCodCausale(), 503, 4, AN); // x2
				formatField(i, listInps.get(k).getMatricolaOCodInps(), 507, 17, AN); // x3
				formatField(i, listInps.get(k).getPeriodoDa(), 524, 6, NU); // x4

				formatField(i, listInps.get(k).getPeriodoA(), 530, 6, NU); // x5
				Money d0 = listInps.get(k).getImportoDebito();
				// A null debit or credit is skipped, which leaves the prefilled zero in its 15
				// columns.
				if (d0 != null) {
					formatField(i, d0, 536, 15, NU);
				}
				Money c0 = listInps.get(k).getImportoCredito();
				if (c0 != null) {
					formatField(i, c0, 551, 15, NU);
				}
			}
			if (size > 1 && listInps.get(1) != null) {
				int k = 1;
				formatField(i, listInps.get(k).getCodSede(), 566, 4, NU); // x1
				formatField(i, listInps.get(k).getCodCausale(), 570, 4, AN); // x2
				formatField(i, escapeString(listInps.get(k).getMatricolaOCodInps()), 574, 17, AN); // x3
				formatField(i, listInps.get(k).getPeriodoDa(), 591, 6, NU); // x4

				formatField(i, listInps.get(k).getPeriodoA(), 597, 6, NU); // x5

				Money d1 = listInps.get(k).getImportoDebito();
				if (d1 != null) {
					formatField(i, d1, 603, 15, NU);
				}
				Money c1 = listInps.get(k).getImportoCredito();
				if (c1 != null) {
					formatField(i, c1, 618, 15, NU);
				}
			}
			if (size > 2 && listInps.get(2) != null) {
				int k = 2;
				formatField(i, listInps.get(k).getCodSede(), 633, 4, NU); // x1
				formatField(i, listInps.get(k).getCodCausale(), 637, 4, AN); // x2
				formatField(i, listInps.get(k).getMatricolaOCodInps(), 641, 17, AN); // x3
				formatField(i, listInps.get(k).getPeriodoDa(), 658, 6, NU); // x4

				formatField(i, listInps.get(k).getPeriodoA(), 664, 6, NU); // x5

				Money d2 = listInps.get(k).getImportoDebito();
				if (d2 != null) {
					formatField(i, d2, 670, 15, NU);
				}
				Money c2 = listInps.get(k).getImportoCredito();
				if (c2 != null) {
					formatField(i, c2, 685, 15, NU);
				}
			}
			if (size > 3 && listInps.get(3) != null) {
				int k = 3;
				formatField(i, listInps.get(k).getCodSede(), 700, 4, NU); // x1
				formatField(i, listInps.get(k).getCodCausale(), 704, 4, AN); // x2
				formatField(i, listInps.get(k).getMatricolaOCodInps(), 708, 17, AN); // x3
				formatField(i, listInps.get(k).getPeriodoDa(), 725, 6, NU); // x4

				formatField(i, listInps.get(k).getPeriodoA(), 731, 6, NU); // x5

				Money d3 = listInps.get(k).getImportoDebito();
				if (d3 != null) {
					formatField(i, d3, 737, 15, NU);
				}
				Money c3 = listInps.get(k).getImportoCredito();
				if (c3 != null) {
					formatField(i, c3, 752, 15, NU);
				}
			}

			Money tot_debito = Inps.getTotDebito(listInps);
			Money tot_credito = Inps.getTotCredito(listInps);
			String segno_saldo = F24.getSegnoSaldo(Inps.getTotCredito(listInps), Inps.getTotDebito(listInps));
			Money saldo_abs = F24.getSaldoAbs(Inps.getTotCredito(listInps), Inps.getTotDebito(listInps));

			totDebitoRecord = Money.sumWithNull(totDebitoRecord, tot_debito);
			totCreditoRecord = Money.sumWithNull(totCreditoRecord, tot_credito);

			formatField(i, tot_debito, 767, 15, NU); // somma dei totali degli
			// importi a debito
			formatField(i, tot_credito, 782, 15, NU); // somma dei totali degli
			// importi a credito
			formatField(i, segno_saldo, 797, 1, AN);
			formatField(i, saldo_abs, 798, 15, NU);

		}
		if (listRegioni != null) {
			int size = listRegioni.size();
			// Regioni slots are 44 columns apart, with the region code at 813, 857, 901 and 945.
			if (size > 0 && listRegioni.get(0) != null) {
				int k = 0;
				formatField(i, listRegioni.get(k).getCodRegione(), 813, 2, NU); // x1
				formatField(i, listRegioni.get(k).getCodTributo(), 815, 4, AN); // x2
				formatField(i, listRegioni.get(k).getRateazione(), 819, 4, AN); // x3
				formatField(i, listRegioni.get(k).getRegioneAnnoRif(), 823, 4, NU); // x4

				formatField(i, listRegioni.get(k).getImportoDebito(), 827, 15, NU);
				formatField(i, listRegioni.get(k).getImportoCredito(), 842, 15, NU);
			}
			if (size > 1 && listRegioni.get(1) != null) {
				int k = 1;
				formatField(i, listRegioni.get(k).getCodRegione(), 857, 2, NU); // x1
				formatField(i, listRegioni.get(k).getCodTributo(), 859, 4, AN); // x2
				formatField(i, listRegioni.get(k).getRateazione(), 863, 4, AN); // x3
				formatField(i, listRegioni.get(k).getRegioneAnnoRif(), 867, 4, NU); // x4

				formatField(i, listRegioni.get(k).getImportoDebito(), 871, 15, NU);
				formatField(i, listRegioni.get(k).getImportoCredito(), 886, 15, NU);
			}
			if (size > 2 && listRegioni.get(2) != null) {
				int k = 2;
				formatField(i, listRegioni.get(k).getCodRegione(), 901, 2, NU); // x1
				formatField(i, listRegioni.get(k).getCodTributo(), 903, 4, AN); // x2
				formatField(i, listRegioni.get(k).getRateazione(), 907, 4, AN); // x3
				formatField(i, listRegioni.get(k).getRegioneAnnoRif(), 911, 4, NU); // x4

				formatField(i, listRegioni.get(k).getImportoDebito(), 915, 15, NU);
				formatField(i, listRegioni.get(k).getImportoCredito(), 930, 15, NU);
			}
			if (size > 3 && listRegioni.get(3) != null) {
				int k = 3;
				formatField(i, listRegioni.get(k).getCodRegione(), 945, 2, NU); // x1
				formatField(i, listRegioni.get(k).getCodTributo(), 947, 4, AN); // x2
				formatField(i, listRegioni.get(k).getRateazione(), 951, 4, AN); // x3
				formatField(i, listRegioni.get(k).getRegioneAnnoRif(), 955, 4, NU); // x4

				formatField(i, listRegioni.get(k).getImportoDebito(), 959, 15, NU);
				formatField(i, listRegioni.get(k).getImportoCredito(), 974, 15, NU);
			}

			Money tot_debito = Regione.getTotDebito(listRegioni);
			Money tot_credito = Regione.getTotCredito(listRegioni);
			String segno_saldo = F24.getSegnoSaldo(Regione.getTotCredito(listRegioni), Regione.getTotDebito(listRegioni));
			Money saldo_abs = F24.getSaldoAbs(Regione.getTotCredito(listRegioni), Regione.getTotDebito(listRegioni));

			totDebitoRecord = Money.sumWithNull(totDebitoRecord, tot_debito);
			totCreditoRecord = Money.sumWithNull(totCreditoRecord, tot_credito);

			formatField(i, tot_debito, 989, 15, NU);
			formatField(i, tot_credito, 1004, 15, NU);
			formatField(i, segno_saldo, 1019, 1, AN);
			formatField(i, saldo_abs, 1020, 15, NU);
		}

		/************* IMU */
		if (listImu != null) {
			int size = listImu.size();
			// IMU slots are 68 columns apart, with the municipality code at 1053, 1121, 1189 and
			// 1257. Each slot has four one-column flags, a property count and a deduction before
			// its tax code, instalment and year.
			if (size > 0 && listImu.get(0) != null) {
				int k = 0;
				String id_operazione = null;
				// Only slot 0 has the 18-column operation-id field at 1035, and the value passed
				// to it is null.
				formatField(i, id_operazione, 1035, 18, AN); // x1
				formatField(i, listImu.get(k).getCodEnteLocaleOCodComune(), 1053, 4, AN); // x2
				formatField(i, listImu.get(k).isRavvedimento(), 1057, 1, NU); // x3
				formatField(i, listImu.get(k).isVariazione(), 1058, 1, NU); // x4
				formatField(i, listImu.get(k).isAcconto(), 1059, 1, NU); // x5
				formatField(i, listImu.get(k).isSaldo(), 1060, 1, NU); // x6
				formatField(i, listImu.get(k).getNumImmobili(), 1061, 3, NU); // x7
				formatField(i, listImu.get(k).getDetrazioneAbitazionePrincipale(), 1064, 15, NU); // x8
				formatField(i, listImu.get(k).getCodTributo(), 1079, 4, AN); // x9
				formatField(i, listImu.get(k).getRateazione(), 1083, 4, AN); // x10
				formatField(i, listImu.get(k).getAnno(), 1087, 4, NU); // x11
				formatField(i, listImu.get(k).getImportoDebito(skipNegativeDebits), 1091, 15, NU); // x12
				formatField(i, listImu.get(k).getImportoCredito(), 1106, 15, NU); // x13
			}
			if (size > 1 && listImu.get(1) != null) {
				int k = 1;
				formatField(i, listImu.get(k).getCodEnteLocaleOCodComune(), 1121, 4, AN); // x2
				formatField(i, listImu.get(k).isRavvedimento(), 1125, 1, NU); // x3
				formatField(i, listImu.get(k).isVariazione(), 1126, 1, NU); // x4
				formatField(i, listImu.get(k).isAcconto(), 1127, 1, NU); // x5
				formatField(i, listImu.get(k).isSaldo(), 1128, 1, NU); // x6
				formatField(i, listImu.get(k).getNumImmobili(), 1129, 3, NU); // x7
				formatField(i, listImu.get(k).getDetrazioneAbitazionePrincipale(), 1132, 15, NU); // x8
				formatField(i, listImu.get(k).getCodTributo(), 1147, 4, AN); // x9
				formatField(i, listImu.get(k).getRateazione(), 1151, 4, AN); // x10
				formatField(i, listImu.get(k).getAnno(), 1155, 4, NU); // x11
				formatField(i, listImu.get(k).getImportoDebito(skipNegativeDebits), 1159, 15, NU); // x12
				formatField(i, listImu.get(k).getImportoCredito(), 1174, 15, NU); // x13
			}
			if (size > 2 && listImu.get(2) != null) {
				int k = 2;
				formatField(i, listImu.get(k).getCodEnteLocaleOCodComune(), 1189, 4, AN); // x2
				formatField(i, listImu.get(k).isRavvedimento(), 1193, 1, NU); // x3
				formatField(i, listImu.get(k).isVariazione(), 1194, 1, NU); // x4
				formatField(i, listImu.get(k).isAcconto(), 1195, 1, NU); // x5
				formatField(i, listImu.get(k).isSaldo(), 1196, 1, NU); // x6
				formatField(i, listImu.get(k).getNumImmobili(), 1197, 3, NU); // x7
				formatField(i, listImu.get(k).getDetrazioneAbitazionePrincipale(), 1200, 15, NU); // x8
				formatField(i, listImu.get(k).getCodTributo(), 1215, 4, AN); // x9
				formatField(i, listImu.get(k).getRateazione(), 1219, 4, AN); // x10
				formatField(i, listImu.get(k).getAnno(), 1223, 4, NU); // x11
				formatField(i, listImu.get(k).getImportoDebito(skipNegativeDebits), 1227, 15, NU); // x12
				formatField(i, listImu.get(k).getImportoCredito(), 1242, 15, NU); // x13
			}
			if (size > 3 && listImu.get(3) != null) {
				int k = 3;
				formatField(i, listImu.get(k).getCodEnteLocaleOCodComune(), 1257, 4, AN); // x2
				formatField(i, listImu.get(k).isRavvedimento(), 1261, 1, NU); // x3
				formatField(i, listImu.get(k).isVariazione(), 1262, 1, NU); // x4
				formatField(i, listImu.get(k).isAcconto(), 1263, 1, NU); // x5
				formatField(i, listImu.get(k).isSaldo(), 1264, 1, NU); // x6
				formatField(i, listImu.get(k).getNumImmobili(), 1265, 3, NU); // x7
				formatField(i, listImu.get(k).getDetrazioneAbitazionePrincipale(), 1268, 15, NU); // x8
				formatField(i, listImu.get(k).getCodTributo(), 1283, 4, AN); // x9
				formatField(i, listImu.get(k).getRateazione(), 1287, 4, AN); // x10
				formatField(i, listImu.get(k).getAnno(), 1291, 4, NU); // x11
				formatField(i, listImu.get(k).getImportoDebito(skipNegativeDebits), 1295, 15, NU); // x12
				formatField(i, listImu.get(k).getImportoCredito(), 1310, 15, NU); // x13
			}

			Money tot_debito = Imu.getTotDebito(listImu);
			Money tot_credito = Imu.getTotCredito(listImu);
			String segno_saldo = F24.getSegnoSaldo(Imu.getTotCredito(listImu), Imu.getTotDebito(listImu));
			Money saldo_abs = F24.getSaldoAbs(Imu.getTotCredito(listImu), Imu.getTotDebito(listImu));

			totDebitoRecord = Money.sumWithNull(totDebitoRecord, tot_debito);
			totCreditoRecord = Money.sumWithNull(totCreditoRecord, tot_credito);

			formatField(i, tot_debito, 1325, 15, NU); // somma totali importi a
			// debito
			formatField(i, tot_credito, 1340, 15, NU); // somma totali importi a
			// credito
			formatField(i, segno_saldo, 1355, 1, AN);
			formatField(i, saldo_abs, 1356, 15, NU);
		}

		if (listInail != null) {
			int size = listInail.size();

			// Inail slots are 52 columns apart, with the branch code at 1371, 1423 and 1475. The
			// one-column causale sits between the reference number and the debit.
			if (size > 0 && listInail.get(0) != null) {
				int k = 0;
				formatField(i, listInail.get(k).getCodSede(), 1371, 5, NU); // x1
				formatField(i, listInail.get(k).getCodDitta(), 1376, 8, NU); // x2
				formatField(i, listInail.get(k).getCodControllo(), 1384, 2, NU); // x3
				formatField(i, listInail.get(k).getNumRif(), 1386, 6, NU); // x4
				formatField(i, listInail.get(k).getCausale(), 1392, 1, AN); // x5
				formatField(i, listInail.get(k).getImportoDebito(), 1393, 15, NU);
				formatField(i, listInail.get(k).getImportoCredito(), 1408, 15, NU);
			}
			if (size > 1 && listInail.get(1) != null) {
				int k = 1;
				formatField(i, listInail.get(k).getCodSede(), 1423, 5, NU); // x1
				formatField(i, listInail.get(k).getCodDitta(), 1428, 8, NU); // x2
				formatField(i, listInail.get(k).getCodControllo(), 1436, 2, NU); // x3
				formatField(i, listInail.get(k).getNumRif(), 1438, 6, NU); // x4
				formatField(i, listInail.get(k).getCausale(), 1444, 1, AN); // x5
				formatField(i, listInail.get(k).getImportoDebito(), 1445, 15, NU);
				formatField(i, listInail.get(k).getImportoCredito(), 1460, 15, NU);
			}
			if (size > 2 && listInail.get(2) != null) {
				int k = 2;
				formatField(i, listInail.get(k).getCodSede(), 1475, 5, NU); // x1
				formatField(i, listInail.get(k).getCodDitta(), 1480, 8, NU); // x2
				formatField(i, listInail.get(k).getCodControllo(), 1488, 2, NU); // x3
				formatField(i, listInail.get(k).getNumRif(), 1490, 6, NU); // x4
				formatField(i, listInail.get(k).getCausale(), 1496, 1, AN); // x5
				formatField(i, listInail.get(k).getImportoDebito(), 1497, 15, NU);
				formatField(i, listInail.get(k).getImportoCredito(), 1512, 15, NU);
			}

			Money tot_debito = Inail.getTotDebito(listInail);
			Money tot_credito = Inail.getTotCredito(listInail);
			String segno_saldo = F24.getSegnoSaldo(Inail.getTotCredito(listInail), Inail.getTotDebito(listInail));
			Money saldo_abs = F24.getSaldoAbs(Inail.getTotCredito(listInail), Inail.getTotDebito(listInail));

			totDebitoRecord = Money.sumWithNull(totDebitoRecord, tot_debito);
			totCreditoRecord = Money.sumWithNull(totCreditoRecord, tot_credito);

			formatField(i, tot_debito, 1527, 15, NU); // somma dei totali degli
			// importi a debito
			formatField(i, tot_credito, 1542, 15, NU); // somma dei totali degli
			// importi a credito
			formatField(i, segno_saldo, 1557, 1, AN);
			formatField(i, saldo_abs, 1558, 15, NU);
		}

		if (listAltriEnti != null) {
			int size = listAltriEnti.size();

			// Only slot 0 has the entity code at 1573. From the branch code on, at 1577 or 1637,
			// both slots share the same 60-column layout.
			if (size > 0 && listAltriEnti.get(0) != null) {
				int k = 0;
				formatField(i, listAltriEnti.get(k).getCodEnte(), 1573, 4, NU); // x1
				formatField(i, listAltriEnti.get(k).getCodSede(), 1577, 5, AN); // x2
				formatField(i, listAltriEnti.get(k).getCodCausaleContributo(), 1582, 4, AN); // x3
				formatField(i, listAltriEnti.get(k).getCodPosizione(), 1586, 9, NU); // x4
				formatField(i, listAltriEnti.get(k).getPeriodoDa(), 1595, 6, NU); // x5
				formatField(i, listAltriEnti.get(k).getPeriodoA(), 1601, 6, NU); // x6
				formatField(i, listAltriEnti.get(k).getImportoDebito(), 1607, 15, NU);
				formatField(i, listAltriEnti.get(k).getImportoCredito(), 1622, 15, NU);
			}
			if (size > 1 && listAltriEnti.get(1) != null) {
				int k = 1;
				formatField(i, listAltriEnti.get(k).getCodSede(), 1637, 5, AN); // x2
				formatField(i, listAltriEnti.get(k).getCodCausaleContributo(), 1642, 4, AN); // x3
				formatField(i, listAltriEnti.get(k).getCodPosizione(), 1646, 9, NU); // x4
				formatField(i, listAltriEnti.get(k).getPeriodoDa(), 1655, 6, NU); // x5
				formatField(i, listAltriEnti.get(k).getPeriodoA(), 1661, 6, NU); // x6
				formatField(i, listAltriEnti.get(k).getImportoDebito(), 1667, 15, NU);
				formatField(i, listAltriEnti.get(k).getImportoCredito(), 1682, 15, NU);
			}

			Money tot_debito = AltroEnte.getTotDebito(listAltriEnti);
			Money tot_credito = AltroEnte.getTotCredito(listAltriEnti);
			String segno_saldo = F24.getSegnoSaldo(AltroEnte.getTotCredito(listAltriEnti), AltroEnte.getTotDebito(listAltriEnti));
			Money saldo_abs = F24.getSaldoAbs(AltroEnte.getTotCredito(listAltriEnti), AltroEnte.getTotDebito(listAltriEnti));

			totDebitoRecord = Money.sumWithNull(totDebitoRecord, tot_debito);
			totCreditoRecord = Money.sumWithNull(totCreditoRecord, tot_credito);

			formatField(i, tot_debito, 1697, 15, NU); // somma dei totali degli
			// importi a debito
			formatField(i, tot_credito, 1712, 15, NU); // somma dei totali degli
			// importi a credito
			formatField(i, segno_saldo, 1727, 1, AN);
			formatField(i, saldo_abs, 1728, 15, NU);
		}

		// Blanks at columns 1743-1792 separate the last section from the record balance.
		formatField(i, " ", 1743, 50, AN);

		// The balance is debit minus credit over all sections of this record. For example, Erario
		// debit 100.00 and credit 30.00 plus Inps debit 20.00 give 120.00 - 30.00 = 90.00. When
		// credits exceed debits the value is negative, which raises the message below, but it is
		// still written at 1793.
		Money saldoFinaleRecord = Money.subtractWithNull(totDebitoRecord, totCreditoRecord);
		if (Money.isLessThanZero(saldoFinaleRecord)) {
			String errorMsg = "Saldo record V negativo.";
			errorMsg += "<br/>" + "<br/>";
			errorMsg += "Per verificare il valore generare la nota contabile dal menu <i>Riepiloghi e modelli -> Riepiloghi</i>";
			errorMsg += "<br/>";
			errorMsg = errorMsg + "e controllare la tabella <b>Pagamento delega F24</b>";
			errorMsg = Global.addHtmlTags(errorMsg);
			// Interactive runs show the message in an error dialog, while batch runs only log it
			// at SEVERE. In both cases the export continues.
			if (!isBatchMode()) {
				Global.showError(errorMsg);
			} else {
				LOGGER.log(Level.SEVERE, "Error: " + errorMsg);
			}
		}

		formatField(i, saldoFinaleRecord, 1793, 15, NU);

		F24Versamento f24_versamento = f24.getVersamento();
		if (f24_versamento != null) {
			// The payment date uses the plain 8-column form and is written only when the F24 has a
			// payment entry.
			String dataVerStr = formatDateGGMMAAAA(f24_versamento.getDataVersamento());
			formatField(i, dataVerStr, 1808, 8, NU);
		}
		formatField(i, "", 1816, 82, AN);
		formatField(i, "A", 1898, 1, AN);

		recordV++;
		i++;
	}

	/**
	 * Writes the trailer at row i, with the V count at column 16 and the M count at 25, nine
	 * digits each. It must run after all M and V records so that both counters are final.
	 */
	private void createRecordZ() {
		formatField(i, "Z", 1, 1, AN);
		formatField(i, "", 2, 14, AN);
		formatField(i, recordV, 16, 9, NU);
		formatField(i, recordM, 25, 9, NU);
		formatField(i, "", 34, 1864, AN);
		formatField(i, "A", 1898, 1, AN);
	}

	/**
	 * Builds all records, then saves them. Any exception is reported and passed on to the caller,
	 * so the save and the M count check below are skipped.
	 */
	@Override
	public void exportToFile() throws InterruptedException {

		// The group is fetched once here and reused for the count check after saving.
		F24Group f24Group = getF24Group();

		// -- Esegui l'ESPORTAZIONE
		try {
			export(f24Group);
			// -- Esegui il SALVATAGGIO del file
			save();
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Esportazione F24 non riuscita", e);
			// InterruptedException is rethrown as it is, so a cancelled export still shows up as
			// an interruption. Every other failure is wrapped in a RuntimeException.
			if (e instanceof InterruptedException) {
				throw (InterruptedException) e;
			}
			throw new RuntimeException("Errore: esportazione F24 non riuscita, il file non è stato salvato", e);
		}

		// -- se necessario esegui il CONTROLLO per eventuali record M scartati
		int totdisposizioni = f24Group.getNumDisposizioni();
		// A mismatch only shows an error, because the file has already been saved by this point.
		if (totdisposizioni != recordM) {
			String str = "Errore: il numero di disposizioni (" + totdisposizioni + ")" + Consts.NEW_LINE + "differisce dal numero di record M (" + recordM + ")";
			Global.showError(str);
		}

	}

	/**
	 * Rows start at 1, so record A is row 1, each F24 adds one M record plus its V records, and Z
	 * takes the next free row.
	 */
	private void export(F24Group f24Group) {

		List<F24> list = f24Group.getF24List();

		i = 1;
		createRecordA(f24Group);
		if (list != null) {
			// progressivoDelega is incremented before the F24 is written. The M record and every V
			// record of one F24 therefore carry the same number, one above that of the previous
			// F24.
			for (F24 f24 : list) {
				// Incrementa il progressivo delega
				progressivoDelega++;
				export(f24Group, f24);
			}
		}
		createRecordZ();

	}

	private void export(F24Group f24group, F24 f24) {

		// The M record comes first, so the V records of this F24 follow it in the file.
		createRecordM(f24);

		int startIndexErario = 0;
		int startIndexInps = 0;
		int startIndexRegioni = 0;
		int startIndexIci = 0;
		int startIndexInail = 0;
		int startIndexAltroEnte = 0;

		// The loop runs while any start index is at most its list's size, so every list must be
		// non-null. When all lists are empty it makes one pass, finds nothing and writes no V
		// record.
		for (; startIndexErario <= f24.erario.size() || startIndexInps <= f24.inps.size() || startIndexRegioni <= f24.regioni.size() || startIndexIci <= f24.imu.size()
				|| startIndexInail <= f24.inail.size() || startIndexAltroEnte <= f24.altrienti.size();) {
			int endIndexErario = startIndexErario + 5;
			List<Erario> listErario = ListUtils.subList(f24.erario, startIndexErario, endIndexErario);
			startIndexErario = endIndexErario + 1;

			int endIndexInps = startIndexInps + 3;
			List<Inps> listInps = ListUtils.subList(f24.inps, startIndexInps, endIndexInps);
			startIndexInps = endIndexInps + 1;

			int endIndexRegioni = startIndexRegioni + 3;
			List<Regione> listRegioni = ListUtils.subList(f24.regioni, startIndexRegioni, endIndexRegioni);
			startIndexRegioni = endIndexRegioni + 1;

			int endIndexIci = startIndexIci + 3;
			List<Imu> listIci = ListUtils.subList(f24.imu, startIndexIci, endIndexIci);
			startIndexIci = endIndexIci + 1;

			int endIndexInail = startIndexInail + 2;
			List<Inail> listInail = ListUtils.subList(f24.inail, startIndexInail, endIndexInail);
			startIndexInail = endIndexInail + 1;

			int endIndexAltroEnte = startIndexAltroEnte + 1;
			List<AltroEnte> listAltroEnte = ListUtils.subList(f24.altrienti, startIndexAltroEnte, endIndexAltroEnte);
			startIndexAltroEnte = endIndexAltroEnte + 1;

			// A V record is written only when at least one window holds a line. A pass whose
			// windows all fall past the end of their lists writes nothing.
			if (ListUtils.isOneNotEmpty(listErario, listInps, listRegioni, listIci, listInail, listAltroEnte)) {
				createRecordV(f24group, f24, listErario, listInps, listRegioni, listIci, listInail, listAltroEnte);
			}

		} // end for

	}

	/**
	 * Returns the inherited counter that export increments once per F24.
	 */
	private int getProgressivoDelega() {
		return progressivoDelega;
	}
	
 
}
