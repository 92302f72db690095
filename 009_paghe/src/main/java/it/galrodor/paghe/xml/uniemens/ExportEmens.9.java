package it.galrodor.paghe.xml.uniemens;

import it.galrodor.common.logic.IExportable;
import it.galrodor.paghe.logic.paghe.Altreadebito;
import it.galrodor.paghe.logic.paghe.Cigoacredaltre;
import it.galrodor.paghe.logic.paghe.Cigoacredito;
import it.galrodor.paghe.logic.paghe.Cigoadebito;
import it.galrodor.paghe.logic.paghe.Cigsacredaltre;
import it.galrodor.paghe.logic.paghe.Cigsacredito;
import it.galrodor.paghe.logic.paghe.Cigsadebito;
import it.galrodor.paghe.logic.paghe.Cigsdatistat;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrIncentivo;
import it.galrodor.paghe.logic.paghe.Fondidiversi;
import it.galrodor.paghe.logic.paghe.Gestionecig;
import it.galrodor.paghe.logic.paghe.Lavdivabile;
import it.galrodor.paghe.logic.paghe.Lavpensionato;
import it.galrodor.paghe.logic.paghe.Lavpensrimborso;
import it.galrodor.paghe.logic.paghe.Lavpenstrattenuta;
import it.galrodor.paghe.logic.paghe.Orecongcigo;
import it.galrodor.paghe.logic.paghe.Orecongcigs;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Builds the DOM elements of a UniEmens export under a Datoretributivo element, one method per
 * section; each method appends its children in a fixed order, so moving a block changes the
 * element order in the output XML.
 */
public class ExportEmens extends ExportEmensBase implements IExportable {

	/**
	 * Shared target document for every createElement call below; it must be set before any crea*
	 * method runs, or the first createElement throws a NullPointerException.
	 */
	private Document doc = null;

	/**
	 * Writes one AltreADebito element per entry, in list order; an empty or missing list adds
	 * nothing.
	 */
	private void creaAltreADebito(Datoretributivo dato, Element childDRetr) {
		List<Altreadebito> altreDebitoList = Altreadebito.getList(dato);
		if (ListUtils.isNotEmpty(altreDebitoList)) {
			for (Altreadebito altreDebito : altreDebitoList) {
				Element childAltreADebito = doc.createElement("AltreADebito");
				childDRetr.appendChild(childAltreADebito);
				{
					Element childCausaleADebito = doc.createElement("CausaleADebito");
					childAltreADebito.appendChild(childCausaleADebito);
					Text textCausaleADebito = createTextNode(doc, altreDebito.getIdcausaleadebito());
					appendChild(childCausaleADebito, textCausaleADebito);
				}
				// NumGG and NumOre are exclusive: when a day count is present the hours are never
				// written, and when it is null NumOre is always written, even if the hours value
				// is null too.
				if (altreDebito.getNumgg() != null) {
					Element childNumGG = doc.createElement("NumGG");
					childAltreADebito.appendChild(childNumGG);
					// The day count goes through toInteger before being turned into text, so any
					// fractional part of the stored value does not reach the XML.
					Text textNumGG = createTextNode(doc, toString(toInteger(altreDebito.getNumgg())));
					appendChild(childNumGG, textNumGG);
				} else {
					Element childNumOre = doc.createElement("NumOre");
					childAltreADebito.appendChild(childNumOre);
					// Hours are written through formatNumberAs100, which is also used for every
					// hour count in the CIG sections, so all hour values share one format.
					Text textNumOre = createTextNode(doc, formatNumberAs100(altreDebito.getNumore()));
					appendChild(childNumOre, textNumOre);
				}
				// AltroImponibile is optional and is rounded to a whole currency amount, while
				// ImportoADebito below keeps its decimals.
				if (altreDebito.getAltroimponibile() != null) {
					Element childAltroImponibile = doc.createElement("AltroImponibile");
					childAltreADebito.appendChild(childAltroImponibile);
					Text textAltroImponibile = createTextNode(doc, formatCurrencyRoundtoInteger(altreDebito.getAltroimponibile()));
					appendChild(childAltroImponibile, textAltroImponibile);
				}
				{
					Element childImportoADebito = doc.createElement("ImportoADebito");
					childAltreADebito.appendChild(childImportoADebito);
					Text textImportoADebito = createTextNode(doc, formatImportoConDec(altreDebito.getImportoadebito()));
					appendChild(childImportoADebito, textImportoADebito);
				}
			}
		}
	}

	/**
	 * Writes one Incentivo element per entry, but only when canAddTagIncentivo accepts the whole
	 * list; if it refuses, no entry is written at all.
	 */
	private void creaIncentivo(Datoretributivo dato, Element childDRetr) {
		/*
		 * <Incentivo> <TipoIncentivo>44</TipoIncentivo> <CodEnteFinanziatore>000</CodEnteFinanziatore> <ImportoCorrIncentivo>1000
		 * </ImportoCorrIncentivo> <ImportoArrIncentivo>1000</ImportoArrIncentivo> </Incentivo>
		 */
		List<DrIncentivo> list = DrIncentivo.getList(dato);
		if (canAddTagIncentivo(list)) {
			for (DrIncentivo incentivo : list) {
				Element childIncentivo = doc.createElement("Incentivo");
				childDRetr.appendChild(childIncentivo);
				{
					Element childTipoIncentivo = doc.createElement("TipoIncentivo");
					childIncentivo.appendChild(childTipoIncentivo);
					// The type and the funding body are read through linked objects, so each
					// incentivo needs both links set or this line fails.
					Text textTipoIncentivo = createTextNode(doc, incentivo.getToTipoincentivo().getIdtipoincentivo());
					appendChild(childTipoIncentivo, textTipoIncentivo);
				}
				{
					Element childCodEnteFinanziatore = doc.createElement("CodEnteFinanziatore");
					childIncentivo.appendChild(childCodEnteFinanziatore);
					Text textCodEnteFinanziatore = createTextNode(doc, incentivo.getToEntefinanziatore().getIdentefinanziatore());
					appendChild(childCodEnteFinanziatore, textCodEnteFinanziatore);
				}
				// The two amounts are written only when greater than zero, so a zero or null
				// amount leaves its element out instead of writing 0.
				if (MathUtils.isGreaterThanZero(incentivo.getImportocorr())) {
					Element childImportoCorrIncentivo = doc.createElement("ImportoCorrIncentivo");
					childIncentivo.appendChild(childImportoCorrIncentivo);
					Text textImportoCorrIncentivo = createTextNode(doc, formatImportoConDec(incentivo.getImportocorr()));
					appendChild(childImportoCorrIncentivo, textImportoCorrIncentivo);
				}
				if (MathUtils.isGreaterThanZero(incentivo.getImportoarr())) {
					Element childImportoArrIncentivo = doc.createElement("ImportoArrIncentivo");
					childIncentivo.appendChild(childImportoArrIncentivo);
					Text textImportoArrIncentivo = createTextNode(doc, formatImportoConDec(incentivo.getImportoarr()));
					appendChild(childImportoArrIncentivo, textImportoArrIncentivo);
				}
			}
		}
	}

	/**
	 * Writes at most one LavDivAbile element; nothing is added when the Datoretributivo has no
	 * Lavdivabile record.
	 */
	private void creaLavDivAbile(Datoretributivo dato, Element childDRetr) {
		Lavdivabile lavdivabile = Lavdivabile.get(dato);
		if (lavdivabile != null) {
			Element childLavDivAbile = doc.createElement("LavDivAbile");
			childDRetr.appendChild(childLavDivAbile);
			{
				// BeneficioDivAbile is always created with its CodRegione, even when both amounts
				// below are null.
				Element childBeneficioDivAbile = doc.createElement("BeneficioDivAbile");
				childLavDivAbile.appendChild(childBeneficioDivAbile);
				{
					Element childCodRegione = doc.createElement("CodRegione");
					childBeneficioDivAbile.appendChild(childCodRegione);
					Text textCodRegione = createTextNode(doc, lavdivabile.getIdbeneficiodivabilereg());
					appendChild(childCodRegione, textCodRegione);
				}
				if (lavdivabile.getImportocorrente() != null) {
					Element childImportoCorrenteBen = doc.createElement("ImportoCorrenteBen");
					childBeneficioDivAbile.appendChild(childImportoCorrenteBen);
					Text textImportoCorrenteBen = createTextNode(doc, formatImportoConDec(lavdivabile.getImportocorrente()));
					appendChild(childImportoCorrenteBen, textImportoCorrenteBen);
				}
				if (lavdivabile.getImportoarretrato() != null) {
					Element childImportoArretrBen = doc.createElement("ImportoArretrBen");
					childBeneficioDivAbile.appendChild(childImportoArretrBen);
					Text textImportoArretrBen = createTextNode(doc, formatImportoConDec(lavdivabile.getImportoarretrato()));
					appendChild(childImportoArretrBen, textImportoArretrBen);
				}
			}
			// The statistical cause is a sibling of BeneficioDivAbile, written after it and only
			// when set.
			if (lavdivabile.getIdcausalestatdivabile() != null) {
				Element childCausaleStatDivAbile = doc.createElement("CausaleStatDivAbile");
				childLavDivAbile.appendChild(childCausaleStatDivAbile);
				Text textCausaleStatDivAbile = createTextNode(doc, lavdivabile.getIdcausalestatdivabile());
				appendChild(childCausaleStatDivAbile, textCausaleStatDivAbile);
			}
		}
	}

	/**
	 * Writes at most one LavPensionato element, holding an optional LavPensTrattenuta followed by
	 * an optional LavPensRimborso in that order.
	 */
	private void creaLavPensionato(Datoretributivo dato, Element childDRetr) {
		Lavpensionato lavPens = Lavpensionato.get(dato);
		if (lavPens != null) {
			Element childLavPensionato = doc.createElement("LavPensionato");
			childDRetr.appendChild(childLavPensionato);
			{
				Lavpenstrattenuta lavPensTratt = Lavpenstrattenuta.get(lavPens);
				if (lavPensTratt != null) {
					// LavPensTrattenuta is created even if both QuotaFPLD and the FondiDiversi
					// list turn out to be empty, leaving it with no children.
					Element childLavPensTrattenuta = doc.createElement("LavPensTrattenuta");
					childLavPensionato.appendChild(childLavPensTrattenuta);

					if (lavPensTratt.getQuotafpld() != null) {
						Element childQuotaFPLD = doc.createElement("QuotaFPLD");
						childLavPensTrattenuta.appendChild(childQuotaFPLD);
						Text textQuotaFPLD = createTextNode(doc, formatImportoConDec(lavPensTratt.getQuotafpld()));
						appendChild(childQuotaFPLD, textQuotaFPLD);
					}
					List<Fondidiversi> fondiDivList = Fondidiversi.getList(lavPensTratt);
					if (ListUtils.isNotEmpty(fondiDivList)) {
						for (Fondidiversi fondiDiv : fondiDivList) {
							Element childFondiDiversi = doc.createElement("FondiDiversi");
							childLavPensTrattenuta.appendChild(childFondiDiversi);
							{
								Element childCausaleTrattPens = doc.createElement("CausaleTrattPens");
								childFondiDiversi.appendChild(childCausaleTrattPens);
								Text textCausaleTrattPens = createTextNode(doc, fondiDiv.getIdcausaletrattpens());
								appendChild(childCausaleTrattPens, textCausaleTrattPens);
							}
							{
								Element childImportoTrattPens = doc.createElement("ImportoTrattPens");
								childFondiDiversi.appendChild(childImportoTrattPens);
								Text textImportoTrattPens = createTextNode(doc, formatImportoConDec(fondiDiv.getImportotrattpens()));
								appendChild(childImportoTrattPens, textImportoTrattPens);
							}
						}
					}
				}
			}
			{
				Lavpensrimborso lavPensRimb = Lavpensrimborso.get(lavPens);
				if (lavPensRimb != null) {
					// The refund amount has no null check, unlike the optional amounts in this
					// class.
					Element childLavPensRimborso = doc.createElement("LavPensRimborso");
					childLavPensionato.appendChild(childLavPensRimborso);
					{
						Element childImportoRimborso = doc.createElement("ImportoRimborso");
						childLavPensRimborso.appendChild(childImportoRimborso);
						Text textImportoRimborso = createTextNode(doc, formatImportoConDec(lavPensRimb.getImportorimborso()));
						appendChild(childImportoRimborso, textImportoRimborso);
					}
				}
			}
		}
	}

	/**
	 * Writes at most one GestioneCIG element. Its children come in a fixed order: CIGO debits,
	 * CIGO credit, CIGS debits, CIGS credit, then CIGS statistics.
	 */
	private void creaGestioneCIG(Datoretributivo dato, Element childDRetr) {
		Gestionecig gestCig = Gestionecig.get(dato);
		if (gestCig != null) {
			Element childGestioneCIG = doc.createElement("GestioneCIG");
			childDRetr.appendChild(childGestioneCIG);
			{
				// The debit and statistics lists are looked up from the Datoretributivo linked to
				// gestCig, not from the dato argument, while the credit records are looked up from
				// gestCig itself.
				List<Cigoadebito> cigoDebList = Cigoadebito.getList(gestCig.getToDatoretributivo());
				if (ListUtils.isNotEmpty(cigoDebList)) {
					for (Cigoadebito cigoDeb : cigoDebList) {
						Element childCIGOrdADebito = doc.createElement("CIGOrdADebito");
						childGestioneCIG.appendChild(childCIGOrdADebito);
						{
							Element childCausaleContrAddCIGO = doc.createElement("CausaleContrAddCIGO");
							childCIGOrdADebito.appendChild(childCausaleContrAddCIGO);
							Text textCausaleContrAddCIGO = createTextNode(doc, cigoDeb.getIdcausalecontribaddcigo());
							appendChild(childCausaleContrAddCIGO, textCausaleContrAddCIGO);
						}
						{
							Element childImportoContrAddCIGO = doc.createElement("ImportoContrAddCIGO");
							childCIGOrdADebito.appendChild(childImportoContrAddCIGO);
							Text textImportoContrAddCIGO = createTextNode(doc, formatImportoConDec(cigoDeb.getImportocontribaddcigo()));
							appendChild(childImportoContrAddCIGO, textImportoContrAddCIGO);
						}
					}
				}
			}
			{
				// At most one CIGOrdACredito; inside it the IndOrdinaria amount comes first, then
				// all CIGOACredAltre entries, then all OreCongCIGO entries.
				Cigoacredito cig_ord_cre = Cigoacredito.get(gestCig);
				if (cig_ord_cre != null) {
					Element childCIGOrdACredito = doc.createElement("CIGOrdACredito");
					childGestioneCIG.appendChild(childCIGOrdACredito);
					{
						{
							// IndOrdinaria is optional, so CIGOrdACredito can be written with no
							// amount and only its list children.
							if (cig_ord_cre.getIndordinaria() != null) {
								Element childIndOrdinaria = doc.createElement("IndOrdinaria");
								childCIGOrdACredito.appendChild(childIndOrdinaria);
								Text textIndOrdinaria = createTextNode(doc, formatImportoConDec(cig_ord_cre.getIndordinaria()));
								appendChild(childIndOrdinaria, textIndOrdinaria);
							}

						}

						{
							List<Cigoacredaltre> list = Cigoacredaltre.getList(cig_ord_cre);
							if (ListUtils.isNotEmpty(list)) {
								for (Cigoacredaltre cigo_cred_altra : list) {
									Element childCIGOACredAltre = doc.createElement("CIGOACredAltre");
									childCIGOrdACredito.appendChild(childCIGOACredAltre);
									{
										Element childCausaleCongCIGO = doc.createElement("CausaleCongCIGO");
										childCIGOACredAltre.appendChild(childCausaleCongCIGO);
										Text textCausaleCongCIGO = createTextNode(doc, cigo_cred_altra.getIdcausalecongcigo());
										appendChild(childCausaleCongCIGO, textCausaleCongCIGO);
									}
									{
										Element childImportoCongCIGO = doc.createElement("ImportoCongCIGO");
										childCIGOACredAltre.appendChild(childImportoCongCIGO);
										Text textImportoCongCIGO = createTextNode(doc, formatImportoConDec(cigo_cred_altra.getImportocongcigo()));
										appendChild(childImportoCongCIGO, textImportoCongCIGO);
									}
								}
							}
						}
						{
							// The hour entries come from an array getter on the credit record,
							// while the other credit entries come from Cigoacredaltre.getList.
							List<Orecongcigo> list = cig_ord_cre.getOreCongCigoArray();
							if (ListUtils.isNotEmpty(list)) {
								for (Orecongcigo ore_cong_cigo : list) {
									Element childOreCongCIGO = doc.createElement("OreCongCIGO");
									childCIGOrdACredito.appendChild(childOreCongCIGO);
									{
										Element childNumAutorizzCIGO = doc.createElement("NumAutorizzCIGO");
										childOreCongCIGO.appendChild(childNumAutorizzCIGO);
										Text textNumAutorizzCIGO = createTextNode(doc, ore_cong_cigo.getNumautorizzcigo());
										appendChild(childNumAutorizzCIGO, textNumAutorizzCIGO);
									}
									{
										Element childNumOreCIGO = doc.createElement("NumOreCIGO");
										childOreCongCIGO.appendChild(childNumOreCIGO);
										Text textNumOreCIGO = createTextNode(doc, formatNumberAs100(ore_cong_cigo.getNumorecigo()));
										appendChild(childNumOreCIGO, textNumOreCIGO);
									}
								}
							}
						}
					}
				}
			}
			{
				// CIGS debits come from an array getter on gestCig, unlike the CIGO debits, which
				// are looked up by Datoretributivo.
				List<Cigsadebito> list = gestCig.getCigsADebitoArray();
				if (ListUtils.isNotEmpty(list)) {
					for (Cigsadebito cigs_debito : list) {
						Element childCIGStraordADebito = doc.createElement("CIGStraordADebito");
						childGestioneCIG.appendChild(childCIGStraordADebito);
						{
							Element childCausaleContrAddCIGS = doc.createElement("CausaleContrAddCIGS");
							childCIGStraordADebito.appendChild(childCausaleContrAddCIGS);
							Text textCausaleContrAddCIGS = createTextNode(doc, cigs_debito.getIdcausalecontribaddcigs());
							appendChild(childCausaleContrAddCIGS, textCausaleContrAddCIGS);
						}
						{
							Element childImportoContrAddCIGS = doc.createElement("ImportoContrAddCIGS");
							childCIGStraordADebito.appendChild(childImportoContrAddCIGS);
							Text textImportoContrAddCIGS = createTextNode(doc, formatImportoConDec(cigs_debito.getImportocontribaddcigs()));
							appendChild(childImportoContrAddCIGS, textImportoContrAddCIGS);
						}
					}
				}
			}
			{
				// Same layout as the CIGO credit: optional IndStraordinaria first, then
				// CIGSACredAltre entries, then OreCongCIGS entries.
				Cigsacredito cigs_cred = Cigsacredito.get(gestCig);
				if (cigs_cred != null) {
					Element childCIGStraordACredito = doc.createElement("CIGStraordACredito");
					childGestioneCIG.appendChild(childCIGStraordACredito);
					{
						{
							if (cigs_cred.getIndstraordinaria() != null) {
								Element childIndStraordinaria = doc.createElement("IndStraordinaria");
								childCIGStraordACredito.appendChild(childIndStraordinaria);
								Text textIndStraordinaria = createTextNode(doc, formatImportoConDec(cigs_cred.getIndstraordinaria()));
								appendChild(childIndStraordinaria, textIndStraordinaria);
							}

						}

						{
							List<Cigsacredaltre> list = Cigsacredaltre.getList(cigs_cred);
							if (ListUtils.isNotEmpty(list)) {
								for (Cigsacredaltre cigs_cred_altro : list) {
									Element childCIGSACredAltre = doc.createElement("CIGSACredAltre");
									childCIGStraordACredito.appendChild(childCIGSACredAltre);
									{
										Element childCausaleCongCIGS = doc.createElement("CausaleCongCIGS");
										childCIGSACredAltre.appendChild(childCausaleCongCIGS);
										Text textCausaleCongCIGS = createTextNode(doc, cigs_cred_altro.getIdcausalecongcigs());
										appendChild(childCausaleCongCIGS, textCausaleCongCIGS);
									}
									{
										Element childImportoCongCIGS = doc.createElement("ImportoCongCIGS");
										childCIGSACredAltre.appendChild(childImportoCongCIGS);
										Text textImportoCongCIGS = createTextNode(doc, formatImportoConDec(cigs_cred_altro.getImportocongcigs()));
										appendChild(childImportoCongCIGS, textImportoCongCIGS);
									}
								}
							}
						}
						{
							List<Orecongcigs> list = Orecongcigs.getList(cigs_cred);
							if (ListUtils.isNotEmpty(list)) {
								for (Orecongcigs ore_cong_cigs : list) {
									Element childOreCongCIGS = doc.createElement("OreCongCIGS");
									childCIGStraordACredito.appendChild(childOreCongCIGS);
									{
										Element childNumAutorizzCIGS = doc.createElement("NumAutorizzCIGS");
										childOreCongCIGS.appendChild(childNumAutorizzCIGS);
										Text textNumAutorizzCIGS = createTextNode(doc, ore_cong_cigs.getNumautorizzcigs());
										appendChild(childNumAutorizzCIGS, textNumAutorizzCIGS);
									}
									{
										Element childNumOreCIGS = doc.createElement("NumOreCIGS");
										childOreCongCIGS.appendChild(childNumOreCIGS);
										Text textNumOreCIGS = createTextNode(doc, formatNumberAs100(ore_cong_cigs.getNumorecigs()));
										appendChild(childNumOreCIGS, textNumOreCIGS);
									}
								}
							}
						}

					}
				}
			}
			{
				// One CIGSDatiStat per entry; the cause and hours are always written, and
				// ImponibileStatCIGS only when set, rounded to a whole currency amount.
				List<Cigsdatistat> cigsstatList = Cigsdatistat.getList(gestCig.getToDatoretributivo());
				if (ListUtils.isNotEmpty(cigsstatList)) {
					for (Cigsdatistat cigsdatistat : cigsstatList) {
						Element childCIGSDatiStat = doc.createElement("CIGSDatiStat");
						childGestioneCIG.appendChild(childCIGSDatiStat);
						{
							Element childCausaleStatCIGS = doc.createElement("CausaleStatCIGS");
							childCIGSDatiStat.appendChild(childCausaleStatCIGS);
							Text textCausaleStatCIGS = createTextNode(doc, cigsdatistat.getIdcausalestatcigs());
							appendChild(childCausaleStatCIGS, textCausaleStatCIGS);
						}
						{
							Element childNumOreStatCIGS = doc.createElement("NumOreStatCIGS");
							childCIGSDatiStat.appendChild(childNumOreStatCIGS);
							Text textNumOreStatCIGS = createTextNode(doc, formatNumberAs100(cigsdatistat.getNumorestatcigs()));
							appendChild(childNumOreStatCIGS, textNumOreStatCIGS);
						}
						if (cigsdatistat.getImponibilestatcigs() != null) {
							Element childImponibileStatCIGS = doc.createElement("ImponibileStatCIGS");
							childCIGSDatiStat.appendChild(childImponibileStatCIGS);
							Text textImponibileStatCIGS = createTextNode(doc, formatCurrencyRoundtoInteger(cigsdatistat.getImponibilestatcigs()));
							appendChild(childImponibileStatCIGS, textImponibileStatCIGS);
						}
					}
				}
			}
		}

	}

}
