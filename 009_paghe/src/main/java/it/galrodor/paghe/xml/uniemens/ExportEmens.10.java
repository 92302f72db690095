package it.galrodor.paghe.xml.uniemens;

import it.galrodor.common.logic.IExportable;
import it.galrodor.paghe.logic.paghe.Anfacredito;
import it.galrodor.paghe.logic.paghe.Anfadebito;
import it.galrodor.paghe.logic.paghe.Anft4;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrContribaggiuntiva;
import it.galrodor.paghe.logic.paghe.DrFondointegrativo;
import it.galrodor.paghe.logic.paghe.DrMalattia;
import it.galrodor.paghe.logic.paghe.DrMalattiaacredito;
import it.galrodor.paghe.logic.paghe.DrMalattiaacreditoaltre;
import it.galrodor.paghe.logic.paghe.DrMalattiaadebito;
import it.galrodor.paghe.logic.paghe.DrMaternita;
import it.galrodor.paghe.logic.paghe.DrMaternitaacredito;
import it.galrodor.paghe.logic.paghe.DrMaternitaacreditoaltre;
import it.galrodor.paghe.logic.paghe.DrMaternitaadebito;
import it.galrodor.paghe.logic.paghe.Gestioneanf;
import it.galrodor.paghe.logic.paghe.Settimana;
import it.galrodor.paghe.logic.paghe.SettimanaEvento;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class ExportEmens extends ExportEmensBase implements IExportable {

	/**
	 * This is the shared document that every crea* method writes into, so it must be set before
	 * any of them runs, or createElement fails with a NullPointerException.
	 */
	private Document doc = null;

	/**
	 * Builds GestioneANF under childDRetr only when Gestioneanf.get finds data for this record.
	 * Its children are appended in a fixed order: every ANFADebito, then ANFACredito, then ANFT4,
	 * and that order determines the order in the output.
	 */
	private void creaGestioneANF(Datoretributivo dato, Element childDRetr) {
		Gestioneanf gest_anf = Gestioneanf.get(dato);
		if (gest_anf != null) {
			Element childGestioneanf = doc.createElement("GestioneANF");
			childDRetr.appendChild(childGestioneanf);

			List<Anfadebito> list = gest_anf.getAnfADebitoArray();
			if (ListUtils.isNotEmpty(list)) {
				for (Anfadebito anf_debito : list) {
					Element childANFADebito = doc.createElement("ANFADebito");
					childGestioneanf.appendChild(childANFADebito);
					Element childCausaleRestituzANF = doc.createElement("CausaleRestituzANF");
					childANFADebito.appendChild(childCausaleRestituzANF);
					Text textCausaleRestituzANF = createTextNode(doc, anf_debito.getIdcausalerestituzanf());
					appendChild(childCausaleRestituzANF, textCausaleRestituzANF);

					Element childImportoRestituzANF = doc.createElement("ImportoRestituzANF");
					childANFADebito.appendChild(childImportoRestituzANF);
					Text textImportoRestituzANF = createTextNode(doc, formatImportoConDec(anf_debito.getImportorestituzioneanf()));
					appendChild(childImportoRestituzANF, textImportoRestituzANF);
				}
			}

			Anfacredito anf_cred = Anfacredito.get(gest_anf);
			// ANFACredito is appended whenever a credit record exists, even if AssegniCorrenti is
			// null, which leaves an empty ANFACredito element.
			if (anf_cred != null) {
				Element childANFACredito = doc.createElement("ANFACredito");
				childGestioneanf.appendChild(childANFACredito);
				if (anf_cred.getAssegnicorrenti() != null) {
					Element childAssegniCorrenti = doc.createElement("AssegniCorrenti");
					childANFACredito.appendChild(childAssegniCorrenti);
					Text textAssegniCorrenti = createTextNode(doc, formatImportoConDec(anf_cred.getAssegnicorrenti()));
					appendChild(childAssegniCorrenti, textAssegniCorrenti);
				}
			}

			Anft4 anft4 = Anft4.get(gest_anf);
			if (anft4 != null) {
				Element childANFT4 = doc.createElement("ANFT4");
				childGestioneanf.appendChild(childANFT4);
				Element childANFT4Imponibile = doc.createElement("ANFT4Imponibile");
				childANFT4.appendChild(childANFT4Imponibile);
				Text textANFT4Imponibile = createTextNode(doc, formatCurrencyRoundtoInteger(anft4.getImponibile()));
				appendChild(childANFT4Imponibile, textANFT4Imponibile);

				Element childANFT4Contributo = doc.createElement("ANFT4Contributo");
				childANFT4.appendChild(childANFT4Contributo);
				Text textANFT4Contributo = createTextNode(doc, formatImportoConDec(anft4.getContributo()));
				appendChild(childANFT4Contributo, textANFT4Contributo);
			}
		}
	}

	/**
	 * Builds Maternita with MatADebito entries first, then MatACredito. The debit and credit
	 * records are looked up from the payroll record itself, not from the DrMaternita object, which
	 * only controls whether the section appears at all.
	 */
	private void creaMaternita(Datoretributivo dato, Element childDRetr) {
		DrMaternita maternita = DrMaternita.get(dato);
		if (maternita != null) {
			Element childMaternita = doc.createElement("Maternita");
			childDRetr.appendChild(childMaternita);

			List<DrMaternitaadebito> list = DrMaternitaadebito.getList(dato);
			if (!ListUtils.isEmpty(list)) {
				for (DrMaternitaadebito mat_a_debito : list) {
					Element childMatADebito = doc.createElement("MatADebito");
					childMaternita.appendChild(childMatADebito);
					Element childCausaleVersMat = doc.createElement("CausaleVersMat");
					childMatADebito.appendChild(childCausaleVersMat);
					Text textCausaleVersMat = createTextNode(doc, mat_a_debito.getIdcausaleversmat());
					appendChild(childCausaleVersMat, textCausaleVersMat);

					Element childImportoVersMat = doc.createElement("ImportoVersMat");
					childMatADebito.appendChild(childImportoVersMat);
					Text textImportoVersMat = createTextNode(doc, formatImportoConDec(mat_a_debito.getImportoversmat()));
					appendChild(childImportoVersMat, textImportoVersMat);
				}
			}

			// MatACredito is appended whenever a credit record exists, even if all four indemnity
			// amounts are null and no MatACredAltre entries follow; the element is then empty.
			DrMaternitaacredito mat_a_credito = DrMaternitaacredito.get(dato);
			if (mat_a_credito != null) {
				Element childMatACredito = doc.createElement("MatACredito");
				childMaternita.appendChild(childMatACredito);

				if (mat_a_credito.getIndmat1fascia() != null) {
					Element childIndMat1Fascia = doc.createElement("IndMat1Fascia");
					childMatACredito.appendChild(childIndMat1Fascia);
					Text textIndMat1Fascia = createTextNode(doc, formatImportoConDec(mat_a_credito.getIndmat1fascia()));
					appendChild(childIndMat1Fascia, textIndMat1Fascia);
				}

				if (mat_a_credito.getIndmat2fascia() != null) {
					Element childIndMat2Fascia = doc.createElement("IndMat2Fascia");
					childMatACredito.appendChild(childIndMat2Fascia);
					Text textIndMat2Fascia = createTextNode(doc, formatImportoConDec(mat_a_credito.getIndmat2fascia()));
					appendChild(childIndMat2Fascia, textIndMat2Fascia);
				}

				if (mat_a_credito.getIndcongedoparentale() != null) {
					Element childIndCongedoParentale = doc.createElement("IndCongedoParentale");
					childMatACredito.appendChild(childIndCongedoParentale);
					Text textIndCongedoParentale = createTextNode(doc, formatImportoConDec(mat_a_credito.getIndcongedoparentale()));
					appendChild(childIndCongedoParentale, textIndCongedoParentale);
				}

				if (mat_a_credito.getIndallattamento() != null) {
					Element childIndAllattamento = doc.createElement("IndAllattamento");
					childMatACredito.appendChild(childIndAllattamento);
					Text textIndAllattamento = createTextNode(doc, formatImportoConDec(mat_a_credito.getIndallattamento()));
					appendChild(childIndAllattamento, textIndAllattamento);
				}

				// The MatACredAltre entries are nested inside MatACredito, after the four
				// indemnity fields, so they are written only when a credit record exists.
				List<DrMaternitaacreditoaltre> list2 = DrMaternitaacreditoaltre.getList(dato);
				if (ListUtils.isNotEmpty(list2)) {
					for (DrMaternitaacreditoaltre mat_a_cred_altro : list2) {
						Element childMatACredAltre = doc.createElement("MatACredAltre");
						childMatACredito.appendChild(childMatACredAltre);
						Element childCausaleRecMat = doc.createElement("CausaleRecMat");
						childMatACredAltre.appendChild(childCausaleRecMat);
						Text textCausaleRecMat = createTextNode(doc, mat_a_cred_altro.getIdcausalerecmat());
						appendChild(childCausaleRecMat, textCausaleRecMat);
						Element childImportoRecMat = doc.createElement("ImportoRecMat");
						childMatACredAltre.appendChild(childImportoRecMat);
						Text textImportoRecMat = createTextNode(doc, formatImportoConDec(mat_a_cred_altro.getImportorecmat()));
						appendChild(childImportoRecMat, textImportoRecMat);
					}
				}
			}
		}
	}

	/**
	 * Builds Malattia with MalADebito entries first, then MalACredito. As with Maternita, the
	 * lists are fetched from the payroll record, and DrMalattia only controls whether the section
	 * appears.
	 */
	private void creaMalattia(Datoretributivo dato, Element childDRetr) {
		DrMalattia malattia = DrMalattia.get(dato);
		if (malattia != null) {
			Element childMalattia = doc.createElement("Malattia");
			childDRetr.appendChild(childMalattia);

			List<DrMalattiaadebito> list = DrMalattiaadebito.getList(dato);
			if (ListUtils.isNotEmpty(list)) {
				for (DrMalattiaadebito element : list) {
					creaMalADebito(element, childMalattia);
				}
			}

			creaMalACredito(dato, childMalattia);
		}
	}

	/**
	 * MalACredito and its MalACredAltre entries are written only when DrMalattiaacredito.get
	 * returns a record; other recoveries with no credit record are not exported.
	 */
	private void creaMalACredito(Datoretributivo dato, Element childMalattia) {
		DrMalattiaacredito mal_a_credito = DrMalattiaacredito.get(dato);
		if (mal_a_credito != null) {
			Element childMalACredito = doc.createElement("MalACredito");
			childMalattia.appendChild(childMalACredito);

			if (mal_a_credito.getIndennitamalattia() != null) {
				Element childIndennitaMalattia = doc.createElement("IndennitaMalattia");
				childMalACredito.appendChild(childIndennitaMalattia);

				Text textIndennitaMalattia = createTextNode(doc, ExportEmensBase.formatImportoConDec(mal_a_credito.getIndennitamalattia()));
				appendChild(childIndennitaMalattia, textIndennitaMalattia);
			}
			if (mal_a_credito.getIndennitamalattia8788() != null) {
				// The element name contains a hyphen, which is legal in an XML name; it is kept as
				// written because the receiving schema matches on the exact name.
				Element childIndennitaMalattia87 = doc.createElement("IndennitaMalattia87-88");
				childMalACredito.appendChild(childIndennitaMalattia87);

				Text textIndennitaMalattia87 = createTextNode(doc, ExportEmensBase.formatImportoConDec(mal_a_credito.getIndennitamalattia8788()));
				appendChild(childIndennitaMalattia87, textIndennitaMalattia87);
			}

			List<DrMalattiaacreditoaltre> list = DrMalattiaacreditoaltre.getList(dato);
			if (ListUtils.isNotEmpty(list)) {
				for (DrMalattiaacreditoaltre mal_a_cred_altra : list) {
					creaMalACredAltre(mal_a_cred_altra, childMalACredito);
				}
			}
		}
	}

	/**
	 * A null entry is skipped here rather than in the caller, so null elements in the list produce
	 * no output.
	 */
	private void creaMalACredAltre(DrMalattiaacreditoaltre mal_a_cred_altra, Element childMalACredito) {
		if (mal_a_cred_altra != null) {
			Element childMalACredAltre = doc.createElement("MalACredAltre");
			childMalACredito.appendChild(childMalACredAltre);
			Element childCausaleRecMal = doc.createElement("CausaleRecMal");
			childMalACredAltre.appendChild(childCausaleRecMal);
			Text textCausaleRecMal = createTextNode(doc, mal_a_cred_altra.getIdcausalerecmal());
			appendChild(childCausaleRecMal, textCausaleRecMal);
			Element childImportoRecMal = doc.createElement("ImportoRecMal");
			childMalACredAltre.appendChild(childImportoRecMal);
			Text textImportoRecMal = createTextNode(doc, ExportEmensBase.formatImportoConDec(mal_a_cred_altra.getImportorecmal()));
			appendChild(childImportoRecMal, textImportoRecMal);
		}
	}

	/**
	 * No null check is made on mal_a_debito; the caller passes entries straight from the list.
	 */
	private void creaMalADebito(DrMalattiaadebito mal_a_debito, Element childMalattia) {
		Element childMalADebito = doc.createElement("MalADebito");
		childMalattia.appendChild(childMalADebito);

		Element childCausaleVersMal = doc.createElement("CausaleVersMal");
		childMalADebito.appendChild(childCausaleVersMal);
		Text textCausaleVersMal = createTextNode(doc, mal_a_debito.getIdcausaleversmal());
		appendChild(childCausaleVersMal, textCausaleVersMal);

		Element childImportoVersMal = doc.createElement("ImportoVersMal");
		childMalADebito.appendChild(childImportoVersMal);
		Text textImportoVersMal = createTextNode(doc, formatImportoConDec(mal_a_debito.getImportoversmal()));
		appendChild(childImportoVersMal, textImportoVersMal);
	}

	/**
	 * FondoIntegrativo always carries both the taxable base and the contribution once the record
	 * exists; neither value is checked for null before formatting.
	 */
	private void creaFondoIntegrativo(Datoretributivo dato, Element childDRetr) {
		DrFondointegrativo fondo_integr = DrFondointegrativo.get(dato);
		if (fondo_integr != null) {
			Element childFondoIntegrativo = doc.createElement("FondoIntegrativo");
			childDRetr.appendChild(childFondoIntegrativo);

			Element childImponibileFondoIntegr = doc.createElement("ImponibileFondoIntegr");
			childFondoIntegrativo.appendChild(childImponibileFondoIntegr);
			Text textImponibileFondoIntegr = createTextNode(doc, formatCurrencyRoundtoInteger(fondo_integr.getImponibilefondointegr()));
			appendChild(childImponibileFondoIntegr, textImponibileFondoIntegr);

			Element childContributoFondoIntegr = doc.createElement("ContributoFondoIntegr");
			childFondoIntegrativo.appendChild(childContributoFondoIntegr);
			Text textContributoFondoIntegr = createTextNode(doc, formatImportoConDec(fondo_integr.getContributofondointegr()));
			appendChild(childContributoFondoIntegr, textContributoFondoIntegr);
		}
	}

	/**
	 * Builds ContribuzioneAggiuntiva: an optional Contrib1PerCento followed by
	 * Regolarizz1PerCento, which is always present.
	 */
	private void creaContribuzioneAggiuntiva(Datoretributivo dato, Element childDRetr) {
		DrContribaggiuntiva contrib_agg = DrContribaggiuntiva.get(dato);
		if (contrib_agg != null) {

			Element childContribAgg = doc.createElement("ContribuzioneAggiuntiva");
			childDRetr.appendChild(childContribAgg);

			// Contrib1PerCento is written only when the taxable base is present.
			// ContribAggCorrente is then written unconditionally, so a null current contribution
			// is passed to formatImportoConDec as it stands.
			if (contrib_agg.getContrib1percentoimpctragg() != null) {

				Element childContrib1PerCento = doc.createElement("Contrib1PerCento");
				childContribAgg.appendChild(childContrib1PerCento);

				Element childImponibileCtrAgg = doc.createElement("ImponibileCtrAgg");
				childContrib1PerCento.appendChild(childImponibileCtrAgg);
				BigDecimal imponibile = contrib_agg.getContrib1percentoimpctragg();
				// Taxable bases are formatted rounded to an integer, while contributions and
				// refunds use formatImportoConDec. The same split applies to ANFT4 and
				// FondoIntegrativo.
				Text textImponibileCtrAgg = createTextNode(doc, formatCurrencyRoundtoInteger(imponibile));
				appendChild(childImponibileCtrAgg, textImponibileCtrAgg);

				Element childContribAggCorrente = doc.createElement("ContribAggCorrente");
				childContrib1PerCento.appendChild(childContribAggCorrente);
				BigDecimal contrib = contrib_agg.getContrib1percentocontribaggcorr();
				Text textContribAggCorrente = createTextNode(doc, formatImportoConDec(contrib));
				appendChild(childContribAggCorrente, textContribAggCorrente);
			}

			// Regolarizz1PerCento is always appended once ContribuzioneAggiuntiva exists, even
			// when both of its optional children are null, in which case an empty element is
			// written.
			Element childRegolarizz1PerCento = doc.createElement("Regolarizz1PerCento");
			childContribAgg.appendChild(childRegolarizz1PerCento);

			if (contrib_agg.getRegolarizz1percentocontribagg() != null) {
				Element childContribAggRegolarizz = doc.createElement("ContribAggRegolarizz");
				childRegolarizz1PerCento.appendChild(childContribAggRegolarizz);
				BigDecimal contrib = contrib_agg.getRegolarizz1percentocontribagg();
				Text textContribAggRegolarizz = createTextNode(doc, formatImportoConDec(contrib));
				appendChild(childContribAggRegolarizz, textContribAggRegolarizz);
			}

			if (contrib_agg.getRegolarizz1percentorecaggreg() != null) {
				Element childRecuperoAggRegolarizz = doc.createElement("RecuperoAggRegolarizz");
				childRegolarizz1PerCento.appendChild(childRecuperoAggRegolarizz);
				BigDecimal recupero = contrib_agg.getRegolarizz1percentorecaggreg();
				Text textRecuperoAggRegolarizz = createTextNode(doc, formatImportoConDec(recupero));
				appendChild(childRecuperoAggRegolarizz, textRecuperoAggRegolarizz);
			}

		}
	}

	/**
	 * Appends one Settimana element under childDRetr and returns true only when the week's
	 * coverage type is "2" or "X"; any other value, including null, returns false. The mese and
	 * anno parameters are not read here.
	 */
	private boolean createSettimana(Settimana sett, Element childDRetr, Short mese, Integer anno) {
		boolean isRetribuita = false;
		String idTipoCopertura = sett.getIdinpstipocopertura();
		// The null check comes first so that a week with no coverage type counts as not paid
		// instead of throwing; the same null value still reaches needed() below for TipoCopertura.
		if ((idTipoCopertura != null) && (idTipoCopertura.equals("2") || idTipoCopertura.equals("X"))) {
			isRetribuita = true;
		}
		Element childSettDR = doc.createElement("Settimana");
		childDRetr.appendChild(childSettDR);
		Element childIdSett_SettDR = doc.createElement("IdSettimana");
		childSettDR.appendChild(childIdSett_SettDR);
		// The normalized week number is written, not the raw one; needed() marks IdSettimana as a
		// required field.
		int idsett = sett.getIdSettimanaNormalizzato();
		Text textIdSett_SettDR = createTextNode(doc, needed(ExportEmensBase.formatNumber(Integer.valueOf(idsett)), "IdSettimana"));
		appendChild(childIdSett_SettDR, textIdSett_SettDR);
		Element childTipoCop_SettDR = doc.createElement("TipoCopertura");
		childSettDR.appendChild(childTipoCop_SettDR);
		// needed() is called with a length argument of 1 for TipoCopertura, so the coverage code
		// is treated as a single-character field.
		Text textTipoCop_SettDR = createTextNode(doc, needed(idTipoCopertura, "TipoCopertura", 1));
		appendChild(childTipoCop_SettDR, textTipoCop_SettDR);

		// The events are read without the cache so that the export shows the events as currently
		// stored. Each event gets its own CodiceEvento element, written after TipoCopertura in
		// list order; an empty list leaves the week with only IdSettimana and TipoCopertura.
		List<SettimanaEvento> eventiArray = sett.getSettimanaEventoArrayNoCache();
		if (ListUtils.isNotEmpty(eventiArray)) {
			for (SettimanaEvento settimanaEvento : eventiArray) {
				Element childCodEvDR = doc.createElement("CodiceEvento");
				childSettDR.appendChild(childCodEvDR);
				Text textCodEvDR = createTextNode(doc, settimanaEvento.getIdinpsevento());
				appendChild(childCodEvDR, textCodEvDR);
			}
		}
		return isRetribuita;
	}

}
