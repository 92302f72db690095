/*
 * Builds the FondiSpeciali branch of a DOM document under a parent element supplied by the caller,
 * with one sub-element for each special pension fund record linked to a Datoparticolare.
 * createFondiSpeciali is the public entry point. It first asks isThereAnyFondoSpeciale whether any
 * of eight fund links is set, then calls one private create method for each present fund, in a
 * fixed order, and each of those methods appends under the shared FondiSpeciali node. Every node
 * comes from the single Document held in doc, and text values pass through formatting helpers
 * inherited from ExportEmensBase. Elements guarded by a null check are skipped when their source
 * is null; unguarded ones are written whenever their parent is.
 */
package it.galrodor.paghe.xml.uniemens;

import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Exipost;
import it.galrodor.paghe.logic.paghe.ExipostAnno;
import it.galrodor.paghe.logic.paghe.ExipostRetrib;
import it.galrodor.paghe.logic.paghe.Fondoante95;
import it.galrodor.paghe.logic.paghe.Fondoante95Arretrato;
import it.galrodor.paghe.logic.paghe.Fondoante95Contribsindanno;
import it.galrodor.paghe.logic.paghe.Fondoante95Partpens;
import it.galrodor.paghe.logic.paghe.Fondodaziere;
import it.galrodor.paghe.logic.paghe.Fondoesattoriale;
import it.galrodor.paghe.logic.paghe.FondoesattorialeArretrato;
import it.galrodor.paghe.logic.paghe.Fondofs;
import it.galrodor.paghe.logic.paghe.FondofsContribsindanno;
import it.galrodor.paghe.logic.paghe.FondofsMaggiorazione;
import it.galrodor.paghe.logic.paghe.FondofsMese;
import it.galrodor.paghe.logic.paghe.FondofsPreavviso;
import it.galrodor.paghe.logic.paghe.Fondogas;
import it.galrodor.paghe.logic.paghe.FondogasPreavviso;
import it.galrodor.paghe.logic.paghe.FondogasRiscatto;
import it.galrodor.paghe.logic.paghe.Fondoportuale;
import it.galrodor.paghe.logic.paghe.Fondoprevmarinara;
import it.galrodor.paghe.logic.paghe.Fondospeciale;
import it.galrodor.paghe.logic.paghe.Fondosportspett;
import it.galrodor.paghe.logic.paghe.FondosportspettOrdinaria;
import it.galrodor.paghe.logic.paghe.FondosportspettSpeciale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.SpCausaleretrspec;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * The only state is doc, and every create method builds nodes in that document. One instance
 * therefore writes into one document, and the parent elements passed in must belong to it, because
 * the standard DOM appendChild rejects a node from another document.
 */
public class ExportEmensFondiSpeciali extends ExportEmensBase {

	/**
	 * This is the target document for every createElement and createTextNode call. The constructor
	 * sets it and nothing else in the class reassigns it.
	 */
	private Document doc = null;

	/**
	 * The document is stored without any check. A null doc fails at the first createElement that
	 * is reached, which happens only once some fund is present.
	 */
	public ExportEmensFondiSpeciali(Document doc) {
		this.doc = doc;
	}
	
	/**
	 * Resolves the Fondospeciale for datoparticolare. Only when at least one fund link is set does
	 * it append a FondiSpeciali element to childDPart and fill it. The sections are appended in
	 * this order: PrevMarinara, FondiAnte95, Dazieri, Gas, Esattoriali, FondoFS, ExIPOST,
	 * SportSpet. That order is the element order in the output, so moving a block moves its XML.
	 */
	public void createFondiSpeciali(Posizionesubordinato pos_sub, Datoparticolare datoparticolare, Element childDPart) {
		// FONDI SPECIALI - INIZIO
		Fondospeciale fondoSpeciale = Fondospeciale.get(datoparticolare);
		// When nothing is linked, no FondiSpeciali element is created at all, not even an empty
		// one. The test looks only at the Fondospeciale links, so an Exipost record for the same
		// Datoretributivo is exported only if some other fund is also present.
		if (isThereAnyFondoSpeciale(fondoSpeciale)) {		
			Element childFSpec = doc.createElement("FondiSpeciali"); // SPE: 0-1
			childDPart.appendChild(childFSpec);
	
			// pp 1 
			Fondoprevmarinara preMarinara = fondoSpeciale.getToFondoPrevMarinara(); // [par_36da]
			// Each fund block is independent. A null link skips just its own section, and any
			// combination of the linked funds can appear together under the one FondiSpeciali
			// element.
			if (preMarinara != null) {
				createPrevMarinara(childFSpec, preMarinara);
			}
	
			// pp 2 
			Fondoante95 fondoAnte95 = fondoSpeciale.getToFondoante95(); // [par_36db]
			if (fondoAnte95 != null) {
				createFondiAnte95(childFSpec, fondoAnte95);
			}
			
			// pp 3 
			Fondodaziere daziere = fondoSpeciale.getToDaziere(); // [par_36dc]
			if (daziere != null) {
				createDazieri(childFSpec, daziere);
			}
	
			// pp 4 
			Fondogas gas = fondoSpeciale.getToGas(); // [par_36dd]
			if (gas != null) {
				createGas(childFSpec, gas);
			}
			
			// pp 5
			Fondoesattoriale esattoriale = fondoSpeciale.getToEsattoriale(); // [par_36de]
			if (esattoriale != null) {
				createEsattoriali(childFSpec, esattoriale);
			}
	
			// pp 6
			Fondoportuale portuale = fondoSpeciale.getToPortuale(); // [par_36df]
			if (portuale != null) {
				createPortuali(childFSpec, portuale);
			}
	
			// pp 7
			Fondofs fondoFs = fondoSpeciale.getToFondofs(); // [par_36dv]
			if (fondoFs != null) {
				createFondoFs(childFSpec, fondoFs);
			}
			
			// pp 8 
			Datoretributivo dato_retrib = datoparticolare.getToDatoretributivo();
			// Unlike the other sections, ExIPOST is not reached through fondoSpeciale. It is
			// looked up from the Datoretributivo of the same datoparticolare, and that
			// Datoretributivo is passed on too, because the ExIPOST records are fetched from it by
			// key.
			Exipost exipost = Exipost.get(dato_retrib);
			// A null Exipost skips the whole ExIPOST section, including its preavviso block and
			// its yearly list, even though those are fetched separately inside createExIpost.
			if (exipost != null) {
				createExIpost(childFSpec, exipost, dato_retrib);
			}
			// pp 9 
			Fondosportspett fondoSport = fondoSpeciale.getToFondoSportSpett(); // [par_36dz_ssale_sport]
			// SportSpet is appended last, after ExIPOST, so it closes the FondiSpeciali element
			// when present.
			if (fondoSport != null) {
				createSportSpett(childFSpec, fondoSport);
			}
		}
	}

	/**
	 * Writes SportSpet, which holds an optional GiorniFasciaPrec and a DatiMeseSportSpet
	 * container. DatiMeseSportSpet holds RetribuzioneOrdinaria and RetribuzioneSpeciale when their
	 * records exist. The container is created outside both record checks, so with neither record
	 * it is still written, empty.
	 */
	private void createSportSpett(Element childFSpec, Fondosportspett fondoSport) {
		 // [!tbl_fondosportspett] 
		Element childSport = doc.createElement("SportSpet"); // SIN: 0-1
		childFSpec.appendChild(childSport);
		// A null Short leaves GiorniFasciaPrec out. A zero is not null, so a value of 0 is still
		// written as an element.
		Short ggFasciaPrec = fondoSport.getGiornifasciaprec(); // [par_36f_ssale_sport]
		if (ggFasciaPrec != null) {
			Element childGgFasciaPrec = doc.createElement("GiorniFasciaPrec"); // SIN: 0-1
			childSport.appendChild(childGgFasciaPrec);
			Text textGgFasciaPrec = createTextNode(doc, formatNumber(ggFasciaPrec));
			appendChild(childGgFasciaPrec, textGgFasciaPrec);
		}
		// DatiMeseSportSpet is appended before either record is looked up. It therefore appears
		// even when no ordinary and no special record is found.
		Element childDatiMese = doc.createElement("DatiMeseSportSpet"); // SIN: 1..1
		childSport.appendChild(childDatiMese);
 			
		// seq 1
		 // [!tbl_fondosportspett]
		FondosportspettOrdinaria fondoOrd =FondosportspettOrdinaria.get(fondoSport);
		// The ordinary record comes from a static get on fondoSport. A null result means no
		// RetribuzioneOrdinaria element; a record gives its children in the order
		// NumGiorniLavorati, GiorniUtiliPeriodo, Periodo, ImpRetrOrdinaria.
		if (fondoOrd != null) {
		    Element chidRetribOrd = doc.createElement("RetribuzioneOrdinaria"); // SIE: 0-1
			childDatiMese.appendChild(chidRetribOrd);
			// NumGiorniLavorati has no null check. The worked-days value is handed to formatNumber
			// exactly as the getter returns it.
			Short ggLav = fondoOrd.getNumgiornilav(); // [par_40a_ssale_sport]
			Element childNumGgLav = doc.createElement("NumGiorniLavorati"); // SIN: 1..1
			chidRetribOrd.appendChild(childNumGgLav);
			Text textNumGgLav = createTextNode(doc, formatNumber(ggLav));
			appendChild(childNumGgLav, textNumGgLav);
			Short ggUtili = fondoOrd.getGiorniutili(); // [par_40g_ssale_sport]
			// GiorniUtiliPeriodo is the only optional child of RetribuzioneOrdinaria. It sits
			// between the required days count and the required Periodo.
			if (ggUtili != null) {
				Element childGgUtili = doc.createElement("GiorniUtiliPeriodo"); // SIN: 0-1
				chidRetribOrd.appendChild(childGgUtili);
				Text textGgUtili = createTextNode(doc, formatNumber(ggUtili));
				appendChild(childGgUtili, textGgUtili);
			}
			Element childPeriodo = doc.createElement("Periodo"); // SIN: 1..1
			chidRetribOrd.appendChild(childPeriodo);
			Element childPeriodoDataInizio = doc.createElement("DataInizio"); // SIN: 1..1
			childPeriodo.appendChild(childPeriodoDataInizio);	           
			// Both period bounds use FORMAT_AAAA_MM_GG, the same as the other full dates; they are
			// required, so the dates are formatted with no null check.
			Text textDataInizio = doc.createTextNode(formatDate(fondoOrd.getDatainizio(), FORMAT_AAAA_MM_GG)); // [par_40h_ssale_sport]
            appendChild(childPeriodoDataInizio, textDataInizio);			
			Element childPeriodoDataFine = doc.createElement("DataFine"); // SIN: 1..1
			childPeriodo.appendChild(childPeriodoDataFine);
			Text textDataFine = doc.createTextNode(formatDate(fondoOrd.getDatafine(), FORMAT_AAAA_MM_GG)); // [par_40d_ssale_sport]
			appendChild(childPeriodoDataFine, textDataFine);
			Element childImporto = doc.createElement("ImpRetrOrdinaria"); // SIN: 1..1
			chidRetribOrd.appendChild(childImporto);
            // The ordinary amount goes through formatCurrencyRoundtoInteger, the same formatter
            // used for the special amount ImpRetrSpec below.
            Text textImporto = createTextNode(doc, formatCurrencyRoundtoInteger(fondoOrd.getImportoretrib())); // [par_40e_ssale_sport]
            appendChild(childImporto, textImporto);
		}
			
		// seq 2
		FondosportspettSpeciale fondoSpec = FondosportspettSpeciale.get(fondoSport); // [!tbl_fondosportspett]
		// A special record yields RetribuzioneSpeciale with CausaleRetrSpec, ImpRetrSpec and
		// PeriodoRiferimento, in that order. None of these three children is guarded by a null
		// check.
		if (fondoSpec != null) {
			Element chidRetribSpec = doc.createElement("RetribuzioneSpeciale"); // SIE: 0-1
			childDatiMese.appendChild(chidRetribSpec);
			
			SpCausaleretrspec causale = fondoSpec.getToSpcausaleretrspec();
			Element childCausale = doc.createElement("CausaleRetrSpec"); // SIE: 1..1
			chidRetribSpec.appendChild(childCausale);
			// getToSpcausaleretrspec is dereferenced without a check. A special record with no
			// causale therefore throws NullPointerException here, after RetribuzioneSpeciale and
			// an empty CausaleRetrSpec are already attached. The id is written as is, with no
			// formatter.
			Text textCausale = createTextNode(doc,  causale.getIdcausaleretrspec()); // [par_40f]
			appendChild(childCausale, textCausale);

			Element childImporto = doc.createElement("ImpRetrSpec"); // SIN: 1..1
			chidRetribSpec.appendChild(childImporto);
			Text textImporto = createTextNode(doc, formatCurrencyRoundtoInteger(fondoSpec.getImportoretrib())); // [par_40i_ssale_sport]
			appendChild(childImporto, textImporto);

			// PeriodoRiferimento is written whenever a special record exists. Its two dates use
			// the same full-date format as Periodo in the ordinary block.
			Element childPeriodo = doc.createElement("PeriodoRiferimento"); // SIE: 0-1
			chidRetribSpec.appendChild(childPeriodo);
			Element childPeriodoDataInizio = doc.createElement("DataInizio"); // SIN: 1..1
			childPeriodo.appendChild(childPeriodoDataInizio);	           
			Text textDataInizio = doc.createTextNode(formatDate(fondoSpec.getDatainizio(), FORMAT_AAAA_MM_GG)); // [par_40l_ssale_sport]
			appendChild(childPeriodoDataInizio, textDataInizio);			
			Element childPeriodoDataFine = doc.createElement("DataFine"); // SIN: 1..1
			childPeriodo.appendChild(childPeriodoDataFine);
			Text textDataFine = doc.createTextNode(formatDate(fondoSpec.getDatafine(), FORMAT_AAAA_MM_GG)); // [par_40m_ssale_sport]
			appendChild(childPeriodoDataFine, textDataFine);
		}
	}

	/**
	 * Writes ExIPOST from ExipostRetrib records of dato_retrib, selected by the keys 1 to 4, and
	 * from the ExipostAnno yearly list. ExIPOST is appended unconditionally, so with no records it
	 * is written empty. Key 1 drives DatiMeseIPOST. Keys 4 and 2 are read only inside that block,
	 * so they are ignored when key 1 has no record. Key 3 and the yearly list are read regardless.
	 */
	private void createExIpost(Element childFSpec, Exipost exipost, Datoretributivo dato_retrib) {
        // [par_36dy]
		Element childExIPOST = doc.createElement("ExIPOST"); // SIE: 0-1
		childFSpec.appendChild(childExIPOST);
		
	    // seq 1
		ExipostRetrib exipost_dati_mese = ExipostRetrib.get(dato_retrib, 1);
		// The key-1 record opens the monthly part. Every later key-1 child goes into
		// RetribuzioniIPOST, while the key-2 data becomes a sibling FigurativiIPOST under
		// DatiMeseIPOST.
		if (exipost_dati_mese != null) {
			// DatiMeseIPOST and RetribuzioniIPOST are created together without a further check, so
			// a key-1 record yields both.
			Element childDatiMeseIPOST = doc.createElement("DatiMeseIPOST"); // SIE: 0-1
			childExIPOST.appendChild(childDatiMeseIPOST);
			Element childRetribuzioniIPOST = doc.createElement("RetribuzioniIPOST"); // SIE: 0-1
			childDatiMeseIPOST.appendChild(childRetribuzioniIPOST);
			// pp 1
			Element childRetribuzione177 = doc.createElement("Retribuzione177"); // SIN: 1..1
			childRetribuzioniIPOST.appendChild(childRetribuzione177);
			// The monthly Retribuzione177 uses formatCurrencyRoundtoInteger. The same element name
			// under RetribuzioneUltimoGiornoIPOST and FigurativiIPOST uses formatImportoConDec, so
			// the formatter is chosen per site, not per element name.
			Text textRetribuzione177 = createTextNode(doc, formatCurrencyRoundtoInteger(exipost_dati_mese.getRetribuzione177())); // [par_41d_ipost]
			appendChild(childRetribuzione177, textRetribuzione177);
			// pp 2
		    Element childGiorniRetribuitiIPOST = doc.createElement("GiorniRetribuitiIPOST"); // SIN: 1..1
			childRetribuzioniIPOST.appendChild(childGiorniRetribuitiIPOST);
			// GiorniRetribuitiIPOST has no null check, and the value goes to formatNumber as read.
			Text textGiorniRetribuitiIPOST = createTextNode(doc, formatNumber(exipost_dati_mese.getGiorniretribuiti())); // [par_41e_ipost]
		    appendChild(childGiorniRetribuitiIPOST, textGiorniRetribuitiIPOST);
			// pp 3
			if (exipost_dati_mese.getGiorniutili() != null) {
		        Element childGiorniUtili = doc.createElement("GiorniUtili"); // SIN: 0-1
    			childRetribuzioniIPOST.appendChild(childGiorniUtili);
			    Text textGiorniUtili = createTextNode(doc, formatNumber(exipost_dati_mese.getGiorniutili())); // [par_41l_ipost]
		        appendChild(childGiorniUtili, textGiorniUtili);
			}
			// pp 4
			if (exipost_dati_mese.getTredicesima() != null) {
				Element childTredicesima = doc.createElement("Tredicesima"); // SIN: 0-1
				childRetribuzioniIPOST.appendChild(childTredicesima);
				Text textTredicesima = createTextNode(doc, formatCurrencyRoundtoInteger(exipost_dati_mese.getTredicesima())); // [par_41m_ipost]
				appendChild(childTredicesima, textTredicesima);
			}
			// pp 5
			if (exipost_dati_mese.getCompetenzeaccessorie() != null) {
				Element childCompetenzeAccessorie = doc.createElement("CompetenzeAccessorie"); // SIN: 0-1
				childRetribuzioniIPOST.appendChild(childCompetenzeAccessorie);
				// CompetenzeAccessorie uses formatImportoConDec here, unlike Tredicesima just
				// above, which uses formatCurrencyRoundtoInteger.
				Text textCompetenzeAccessorie = createTextNode(doc, formatImportoConDec(exipost_dati_mese.getCompetenzeaccessorie())); // [par_41n_ipost]
				appendChild(childCompetenzeAccessorie, textCompetenzeAccessorie);
			}
			// pp 6
			Element childIndennitaIntegrSpec = doc.createElement("IndennitaIntegrSpec"); // SIN: 1..1
			childRetribuzioniIPOST.appendChild(childIndennitaIntegrSpec);
			Text textIndennitaIntegrSpec = createTextNode(doc, formatImportoConDec(exipost_dati_mese.getIndennitaintegrspec())); // [par_41o_ipost]
			appendChild(childIndennitaIntegrSpec, textIndennitaIntegrSpec);
			// pp 7
			ExipostRetrib retrib_ultimo_gg  = ExipostRetrib.get(dato_retrib, 4);
			// Key 4 is fetched only inside the key-1 block. When present, it nests
			// RetribuzioneUltimoGiornoIPOST inside RetribuzioniIPOST, after IndennitaIntegrSpec,
			// not beside RetribuzioniIPOST.
			if (retrib_ultimo_gg != null) {
			    Element childRetribuzioneUltimoGiornoIPOST = doc.createElement("RetribuzioneUltimoGiornoIPOST"); // SIE: 0-1
				childRetribuzioniIPOST.appendChild(childRetribuzioneUltimoGiornoIPOST);
			    Element childRetribuzione177_ = doc.createElement("Retribuzione177"); // SIN: 1..1
				childRetribuzioneUltimoGiornoIPOST.appendChild(childRetribuzione177_);
				// The last-day record reuses the getRetribuzione177 and getIndennitaintegrspec
				// getters for its two required children. Both amounts use formatImportoConDec.
				Text textRetribuzione177_ = createTextNode(doc, formatImportoConDec(retrib_ultimo_gg.getRetribuzione177())); // [par_41ac_ipost]
				appendChild(childRetribuzione177_, textRetribuzione177_);
			    Element childIndennitaIntegrSpec_ = doc.createElement("IndennitaIntegrSpec"); // SIN: 1..1
				childRetribuzioneUltimoGiornoIPOST.appendChild(childIndennitaIntegrSpec_);
				Text textIndennitaIntegrSpec_ = createTextNode(doc, formatImportoConDec(retrib_ultimo_gg.getIndennitaintegrspec())); // [par_41ab_ipost]
				appendChild(childIndennitaIntegrSpec_, textIndennitaIntegrSpec_);
				// Benefici336 is the only optional child of the last-day element, and it is
				// written only when its getter is non-null.
				if (retrib_ultimo_gg.getUltimoggbenefici336() != null) {
				    Element childBenefici336 = doc.createElement("Benefici336"); // SIN: 0-1
					childRetribuzioneUltimoGiornoIPOST.appendChild(childBenefici336);
					Text textBenefici336 = createTextNode(doc, formatImportoConDec(retrib_ultimo_gg.getUltimoggbenefici336())); // [par_41x_ipost]
					appendChild(childBenefici336, textBenefici336);
				}
			}
			
		    // seq 2
		    ExipostRetrib figurativi_ipost = ExipostRetrib.get(dato_retrib, 2);
		    // Key 2 adds FigurativiIPOST under DatiMeseIPOST, after RetribuzioniIPOST. Its
		    // children follow the same pattern as RetribuzioniIPOST but without the last-day
		    // block.
		    if (figurativi_ipost != null) {
				Element childFigurativiIPOST = doc.createElement("FigurativiIPOST"); // SIE: 0-1
				childDatiMeseIPOST.appendChild(childFigurativiIPOST);
				// pp 1
				Element childRetribuzione177_ = doc.createElement("Retribuzione177"); // SIN: 1..1
				childFigurativiIPOST.appendChild(childRetribuzione177_);
	            Text textRetribuzione177_ = createTextNode(doc, formatImportoConDec(figurativi_ipost.getRetribuzione177())); // [par_41f_ipost]
	            appendChild(childRetribuzione177_, textRetribuzione177_);
				// pp 2
	            Element childGiorniRetribuitiIPOST_ = doc.createElement("GiorniRetribuitiIPOST"); // SIN: 1..1
				childFigurativiIPOST.appendChild(childGiorniRetribuitiIPOST_);
	            Text textGiorniRetribuitiIPOST_ = createTextNode(doc, formatNumber(figurativi_ipost.getGiorniretribuiti())); // [par_41g_ipost]
	            appendChild(childGiorniRetribuitiIPOST_, textGiorniRetribuitiIPOST_);
				// pp 3
	            if (figurativi_ipost.getGiorniutili() != null) {
					Element childGiorniUtili_ = doc.createElement("GiorniUtili"); // SIN: 0-1
					childFigurativiIPOST.appendChild(childGiorniUtili_);
	                Text textGiorniUtili_ = createTextNode(doc, formatNumber(figurativi_ipost.getGiorniutili())); // [par_41p_ipost]
	                appendChild(childGiorniUtili_, textGiorniUtili_);
				}
				// pp 4
	            if (figurativi_ipost.getTredicesima() != null) {
				    Element childTredicesima_ = doc.createElement("Tredicesima"); // SIN: 0-1
				    childFigurativiIPOST.appendChild(childTredicesima_);
					// Tredicesima uses the rounding formatter here. Retribuzione177,
					// CompetenzeAccessorie and IndennitaIntegrSpec in this block use
					// formatImportoConDec.
					Text textTredicesima_ = createTextNode(doc, formatCurrencyRoundtoInteger(figurativi_ipost.getTredicesima())); // [par_41q_ipost]
					appendChild(childTredicesima_, textTredicesima_);
				}
				// pp 5
				if (figurativi_ipost.getCompetenzeaccessorie() != null) {
					Element childCompetenzeAccessorie_ = doc.createElement("CompetenzeAccessorie"); // SIN: 0-1
					childFigurativiIPOST.appendChild(childCompetenzeAccessorie_);
					Text textCompetenzeAccessorie_ = createTextNode(doc, formatImportoConDec(figurativi_ipost.getCompetenzeaccessorie())); // [par_41r_ipost]
					appendChild(childCompetenzeAccessorie_, textCompetenzeAccessorie_);
				}
				// pp 6
				Element childIndennitaIntegrSpec_ = doc.createElement("IndennitaIntegrSpec"); // SIN: 1..1
				childFigurativiIPOST.appendChild(childIndennitaIntegrSpec_);
				Text textIndennitaIntegrSpec_ = createTextNode(doc, formatImportoConDec(figurativi_ipost.getIndennitaintegrspec())); // [par_41s_ipost]
				appendChild(childIndennitaIntegrSpec_, textIndennitaIntegrSpec_);
		    }
		}

	    // seq 3
	    ExipostRetrib preavviso_ipost = ExipostRetrib.get(dato_retrib, 3);
	    // Key 3 is read outside the key-1 block, so PreavvisoIPOST can appear even when
	    // DatiMeseIPOST does not. All six of its children are optional, so a record with only null
	    // fields still produces an empty PreavvisoIPOST.
	    if (preavviso_ipost != null) {
		    Element childPreavvisoIPOST = doc.createElement("PreavvisoIPOST"); // SIE: 0-1
			childExIPOST.appendChild(childPreavvisoIPOST);
			// pp 1
			if (preavviso_ipost.getRetribuzione177() != null) {
				Element childRetribuzione177_ = doc.createElement("Retribuzione177"); // SIN: 0-1
		        childPreavvisoIPOST.appendChild(childRetribuzione177_);
		        // Retribuzione177 here uses formatImportoConDec. Tredicesima, CompetenzeAccessorie
		        // and IndennitaIntegrSpec below use formatCurrencyRoundtoInteger, which differs
		        // from the monthly block.
		        Text textRetribuzione177_ = createTextNode(doc, formatImportoConDec(preavviso_ipost.getRetribuzione177())); // [par_41s_ipost]
		        appendChild(childRetribuzione177_, textRetribuzione177_);
			}
			// pp 2
			if (preavviso_ipost.getGiorniretribuiti() != null) {
				Element childGiorniRetribuitiPreavvisoIPOST = doc.createElement("GiorniRetribuitiPreavvisoIPOST"); // SIN: 0-1
				childPreavvisoIPOST.appendChild(childGiorniRetribuitiPreavvisoIPOST);
				Text textGiorniRetribuitiPreavvisoIPOST = createTextNode(doc, formatNumber(preavviso_ipost.getGiorniretribuiti())); // [par_41t_ipost]
			    appendChild(childGiorniRetribuitiPreavvisoIPOST, textGiorniRetribuitiPreavvisoIPOST);
			}
			// pp 3
			if (preavviso_ipost.getGiorniutili() != null) {
				Element childGiorniUtiliPreavvisoIPOST = doc.createElement("GiorniUtiliPreavvisoIPOST"); // SIN: 0-1
				childPreavvisoIPOST.appendChild(childGiorniUtiliPreavvisoIPOST);
				Text textGiorniUtiliPreavvisoIPOST = createTextNode(doc, formatNumber(preavviso_ipost.getGiorniutili())); // [par_41u_ipost]
				appendChild(childGiorniUtiliPreavvisoIPOST, textGiorniUtiliPreavvisoIPOST);
			}
			// pp 4
			if (preavviso_ipost.getTredicesima() != null) {
			    Element childTredicesima_ = doc.createElement("Tredicesima"); // SIN: 0-1
			    childPreavvisoIPOST.appendChild(childTredicesima_);
				Text textTredicesima_ = createTextNode(doc, formatCurrencyRoundtoInteger(preavviso_ipost.getTredicesima())); // [par_41v_ipost]
				appendChild(childTredicesima_, textTredicesima_);
			}
			// pp 5
			if (preavviso_ipost.getCompetenzeaccessorie() != null) {
				Element childCompetenzeAccessorie_ = doc.createElement("CompetenzeAccessorie"); // SIN: 0-1
				childPreavvisoIPOST.appendChild(childCompetenzeAccessorie_);
				Text textCompetenzeAccessorie_ = createTextNode(doc, formatCurrencyRoundtoInteger(preavviso_ipost.getCompetenzeaccessorie())); // [par_41w_ipost]
		        appendChild(childCompetenzeAccessorie_, textCompetenzeAccessorie_);
			}
			// pp 6
			if (preavviso_ipost.getIndennitaintegrspec() != null) {
				Element childIndennitaIntegrSpec_ = doc.createElement("IndennitaIntegrSpec"); // SIN: 0-1
				childPreavvisoIPOST.appendChild(childIndennitaIntegrSpec_);
				Text textIndennitaIntegrSpec_ = createTextNode(doc, formatCurrencyRoundtoInteger(preavviso_ipost.getIndennitaintegrspec())); // [par_41y_ipost]
				appendChild(childIndennitaIntegrSpec_, textIndennitaIntegrSpec_);
			}
	    }
	
        // seq 4
	    List<ExipostAnno> contribsindac_ipost_list = ExipostAnno.getList(); 
	    // ExipostAnno.getList is called with no argument, so the years listed depend only on what
	    // that call returns. A null list writes no yearly element, and an empty one loops zero
	    // times.
	    if (contribsindac_ipost_list != null) {
	    	for (ExipostAnno contribsind : contribsindac_ipost_list) {
			    // seq 4 iterazione 1
			    Element childContribSindAnnoIPOST = doc.createElement("ContribSindAnnoIPOST"); // SEM: 0..N
				// One ContribSindAnnoIPOST is written for each list entry, in list order, directly
				// under ExIPOST and after PreavvisoIPOST. Duplicate entries produce duplicate
				// elements.
				childExIPOST.appendChild(childContribSindAnnoIPOST);
				// The year is set as the Anno attribute, not as a child element, and is formatted
				// with formatNumber.
				childContribSindAnnoIPOST.setAttribute("Anno", formatNumber(contribsind.getAnno())); // [par_41aa_ipost]
				// pp 1
				Element childRetribuzione177 = doc.createElement("Retribuzione177"); // SIN: 1..1
				childContribSindAnnoIPOST.appendChild(childRetribuzione177);
				// Retribuzione177 is required and unchecked. Tredicesima follows only when it is
				// set, and both use the rounding formatter.
				Text textRetribuzione177 = createTextNode(doc, formatCurrencyRoundtoInteger(contribsind.getRetribuzione177())); // [par_41z_ipost]
				appendChild(childRetribuzione177, textRetribuzione177);
				// pp 2
				if (contribsind.getTredicesima() != null) {
					Element childTredicesima = doc.createElement("Tredicesima"); // SIN: 0-1
					childContribSindAnnoIPOST.appendChild(childTredicesima);
					Text textTredicesima = createTextNode(doc, formatCurrencyRoundtoInteger(contribsind.getTredicesima())); // [par_41ab_ipost]
					appendChild(childTredicesima, textTredicesima);
				}
	    	}
	    }
	}

	/**
	 * Writes FondoFS with up to three parts in a fixed order: DatiMese from the datimesefs link,
	 * PreavvisoFS from the preavvisofs link, then one ContribSindAnnoFS per yearly entry. FondoFS
	 * is appended unconditionally, so with none of these it is written empty. This method calls
	 * doc.createTextNode and Element.appendChild directly rather than the inherited helpers used
	 * in the methods above.
	 */
	private void createFondoFs(Element childFSpec, Fondofs fondoFs) {
		Element childFonFS = doc.createElement("FondoFS"); // SIE: 0-1
		childFSpec.appendChild(childFonFS);
	    // seq 1
		FondofsMese dato = fondoFs.getToDatimesefs();
		// [!tbl_datimesefs]
		if (dato != null) {
			// DatiMese is written whenever the record exists, even if none of its four groups
			// below (Retribuzioni, Limiti, Maggiorazione, Figurativi) qualifies.
			Element childDatiM = doc.createElement("DatiMese"); // SIE: 0-1
			childFonFS.appendChild(childDatiM);
			// seq 1
			if (dato.getRetribultimogiorno177()!= null || dato.getGiorniretribuitifs()!= null || dato.getIndennitaintegrspec() != null) {
				Element childRetri = doc.createElement("Retribuzioni"); // SIE: 0-1
				childDatiM.appendChild(childRetri);
				// seq 1 interno iterazione 1
				Element childRetrib177_Retri = doc.createElement("Retribuzione177"); // SIN: 1..1
				childRetri.appendChild(childRetrib177_Retri);
				// [par_35b_fs]
				Text textRetrib177_Retri = doc.createTextNode(formatCurrencyRoundtoInteger(dato.getRetribultimogiorno177()));
				childRetrib177_Retri.appendChild(textRetrib177_Retri);
				// seq 1 interno iterazione 2
				Element childGRetFS = doc.createElement("GiorniRetribuitiFS"); // SIN: 1..1
				childRetri.appendChild(childGRetFS);
				// [par_35c_fs]
				Text textGRetFS = doc.createTextNode(formatNumber(dato.getGiorniretribuitifs()));
				childGRetFS.appendChild(textGRetFS);
				// seq 1 interno iterazione 3
				if (dato.getGiorniutili() != null) {
                    Element childGUtiRetri = doc.createElement("GiorniUtili"); // SIN: 0-1
    				childRetri.appendChild(childGUtiRetri);
					// [par_35d_fs]
				    Text textGUtiRetri = doc.createTextNode(formatNumber(dato.getGiorniutili()));
				    childGUtiRetri.appendChild(textGUtiRetri);
				}
				// seq 1 interno iterazione 4
				if (dato.getTredicesima() != null) {
				    Element childTredicRetri = doc.createElement("Tredicesima"); // SIN: 0-1
				    childRetri.appendChild(childTredicRetri);
					// [par_35e_fs]
					Text textTredicRetri = doc.createTextNode(formatCurrencyRoundtoInteger(dato.getTredicesima()));
					childTredicRetri.appendChild(textTredicRetri);
				}
				// seq 1 interno iterazione 5
				if (dato.getCompetenzeaccessorie() != null) {
					Element childCompAcRetri = doc.createElement("CompetenzeAccessorie"); // SIN: 0-1
					childRetri.appendChild(childCompAcRetri);
				    // [par_35f_fs]
					Text textCompAcRetri = doc.createTextNode(formatCurrencyRoundtoInteger(dato.getCompetenzeaccessorie()));
					childCompAcRetri.appendChild(textCompAcRetri);
				}
				// seq 1 interno iterazione 6
				Element childInInSp_Retri = doc.createElement("IndennitaIntegrSpec"); // SIN: 1..1
				childRetri.appendChild(childInInSp_Retri);
				// [par_35g_fs]
				Text textInInSp_Retri = doc.createTextNode(formatImportoConDec(dato.getIndennitaintegrspec()));
				childInInSp_Retri.appendChild(textInInSp_Retri);
				// seq 1 interno iterazione 7
				if (dato.getRetribultimogiorno177() != null) {
				    Element childRetrUltG = doc.createElement("RetribuzioneUltimoGiorno"); // SIE: 0-1
				    childRetri.appendChild(childRetrUltG);
				    // seq 1 interno interno iterazione 1
				    Element childRe177_RetrUltG = doc.createElement("Retribuzione177"); // SIN: 1..1
				    childRetrUltG.appendChild(childRe177_RetrUltG);
				    // [par_35p_fs]
					Text textRe177_RetrUltG = doc.createTextNode(formatCurrencyRoundtoInteger(dato.getRetribultimogiorno177()));
					childRe177_RetrUltG.appendChild(textRe177_RetrUltG);
				    // seq 1 interno interno iterazione 2
				    Element childInInSp_RetrUltG = doc.createElement("IndennitaIntegrSpec"); // SIN: 1..1
				    childRetrUltG.appendChild(childInInSp_RetrUltG);
				    // [par_35q_fs]
					Text textInInSp_RetrUltG = doc.createTextNode(formatImportoConDec(dato.getRetribultimogiornoindennintegrs()));
					childInInSp_RetrUltG.appendChild(textInInSp_RetrUltG);
					// seq 1 interno interno iterazione 3
					if (dato.getRetribultimogiornoventiq() != null) {
					    Element childVentiq_RetrUltG = doc.createElement("Ventiquattresimi"); // SIN: 0-1
					    childRetrUltG.appendChild(childVentiq_RetrUltG);
					    // [par_35r_fs]
						Text textVentiq_RetrUltG = doc.createTextNode(formatImportoConDec(dato.getRetribultimogiornoventiq()));
						childVentiq_RetrUltG.appendChild(textVentiq_RetrUltG);
					}
					// seq 1 interno interno iterazione 4
					if (dato.getRetribultimogiornobenef336() != null) {
					    Element childBene336_RetrUltG = doc.createElement("Benefici336"); // SIN: 0-1
					    childRetrUltG.appendChild(childBene336_RetrUltG);
					    // [par_35s_fs]
						Text textBene336_RetrUltG = doc.createTextNode(formatImportoConDec(dato.getRetribultimogiornobenef336()));
						childBene336_RetrUltG.appendChild(textBene336_RetrUltG);
					}
				}
			}
			// seq 2
			if (dato.getLimitieta() != null || dato.getLimitiservizio() != null) {
				Element childLim = doc.createElement("Limiti"); // SIE: 0-1
				childDatiM.appendChild(childLim);
				// seq 2 interno iterazione 1
				if (dato.getLimitieta() != null) {
					// The age limit is checked again here because Limiti may have been opened by
					// the service limit alone.
					Element childLimEta = doc.createElement("LimiteEta"); // SIN: 1..1
				    childLim.appendChild(childLimEta);
				    // [par_35i_fs]
				    Text textLimEta = doc.createTextNode(formatNumber(dato.getLimitieta()));
				    childLimEta.appendChild(textLimEta);
				}
				// seq 2 interno iterazione 2
				if (dato.getLimitiservizio() != null) {
				    Element childLimServ = doc.createElement("LimiteServizio"); // SIN: 1..1
				    childLim.appendChild(childLimServ);
				    // [par_35j_fs]
				    Text textLimServ = doc.createTextNode(formatDate(dato.getLimitiservizio(), FORMAT_AAAA_MM_GG));
				    childLimServ.appendChild(textLimServ);
				}
			}
			// seq 3
			List<FondofsMaggiorazione> maggiorazioneArray = dato.getMaggiorazionefsArray();
			// Each Maggiorazione goes straight under DatiMese, after Limiti and before Figurativi,
			// in list order. A null list writes none.
			if (maggiorazioneArray != null) {
				for (FondofsMaggiorazione maggiorazione : maggiorazioneArray) {
		        	// seq 3 interno iterazione 1.1
			    	Element childMaggio = doc.createElement("Maggiorazione"); // SEM: 0..N
				    childDatiM.appendChild(childMaggio);
					// pp 1
				    Element childTipo = doc.createElement("Tipo"); // SIN: 1..1
				    childMaggio.appendChild(childTipo);
			        // [par_35k_fs] [!tbl_tipimaggiori] - minLength="2"
				    Text textTipo = doc.createTextNode(maggiorazione.getIdtipo()); // [par_35k_fs]
				    childTipo.appendChild(textTipo);
					// pp 2
				    Element childGiorni = doc.createElement("Giorni"); // SIN: 1..1
				    childMaggio.appendChild(childGiorni);
				    // [par_35l_fs]
					Text textGiorni = doc.createTextNode(formatNumber(maggiorazione.getGiorni()));
					childGiorni.appendChild(textGiorni);
				}
			}
			// seq 4
			if (dato.getFigretrib177() != null || dato.getFigtredicesima() != null || dato.getFigindennitaintegrspec() != null) {
				Element childFigur = doc.createElement("Figurativi"); // SIE: 0-1
			    childDatiM.appendChild(childFigur);
			    // seq 4 interno iterazione 1
			    Element childRe177_Figur = doc.createElement("Retribuzione177"); // SIN: 1..1
			    childFigur.appendChild(childRe177_Figur);
			    // [par_35m_fs]
			    Text textRe177_Figur = doc.createTextNode(formatCurrencyRoundtoInteger(dato.getFigretrib177()));
			    childRe177_Figur.appendChild(textRe177_Figur);
			    // seq 4 interno iterazione 2
			    Element childGiRetFS = doc.createElement("GiorniRetribuitiFS"); // SIN: 1..1
			    childFigur.appendChild(childGiRetFS);
			    // [par_35n_fs]
				Text textGiRetFS = doc.createTextNode(formatNumber(dato.getFiggiorniretribfs()));
				childGiRetFS.appendChild(textGiRetFS);
				// seq 4 interno iterazione 3
				if (dato.getFiggioriutili() != null) {
					Element childGUtiFigur = doc.createElement("GiorniUtili"); // SIN: 0-1
					childFigur.appendChild(childGUtiFigur);
                    // [par_35o_fs]
				    Text textGUtiFigur = doc.createTextNode(formatNumber(dato.getFiggioriutili()));
					childGUtiFigur.appendChild(textGUtiFigur);
				}
			    // seq 4 interno iterazione 4
				if (dato.getFigtredicesima() != null) {
				    Element childTredicFigur = doc.createElement("Tredicesima"); // SIN: 0-1
				    childFigur.appendChild(childTredicFigur);
				    // [par_35s_fs]
				    Text textTredicFigur = doc.createTextNode(formatCurrencyRoundtoInteger(dato.getFigtredicesima()));
				    childTredicFigur.appendChild(textTredicFigur);
				}
			    // seq 4 interno iterazione 5
				if (dato.getFigcompetenzeaccessorie() != null) {
				    Element childCompAccFigur = doc.createElement("CompetenzeAccessorie"); // SIN: 0-1
				    childFigur.appendChild(childCompAccFigur);
				    // [par_35h_fs]
				    Text textCompAccFigur = doc.createTextNode(formatCurrencyRoundtoInteger(dato.getFigcompetenzeaccessorie()));
				    childCompAccFigur.appendChild(textCompAccFigur);
				}
		    	// seq 4 interno iterazione 6
				Element childInInSp_Figur = doc.createElement("IndennitaIntegrSpec"); // SIN: 1..1
				childFigur.appendChild(childInInSp_Figur);
				// [par_35u_fs]
				Text textInInSp_Figur = doc.createTextNode(formatImportoConDec(dato.getFigindennitaintegrspec()));
				childInInSp_Figur.appendChild(textInInSp_Figur);
			}
		}
		
	    // seq 2
		FondofsPreavviso preavviso = fondoFs.getToPreavvisofs();
		// [!tbl_preavvisofs]
		if (preavviso != null) {
			// PreavvisoFS goes under FondoFS, after DatiMese. It is appended whenever the link
			// exists, so a record with all six fields null leaves it empty.
			Element childPreavvFS = doc.createElement("PreavvisoFS"); // SIE: 0-1
			childFonFS.appendChild(childPreavvFS);
			
			// pp 1 - seq 1 interno iterazione 1
			if (preavviso.getRetribuzione177() != null) {
				// Each of the six PreavvisoFS children is null-checked on its own. Every amount
				// here uses formatCurrencyRoundtoInteger, whereas IndennitaIntegrSpec in
				// Retribuzioni and Figurativi uses formatImportoConDec.
				Element childRe177_PreavFS = doc.createElement("Retribuzione177"); // SIN: 0-1
			    childPreavvFS.appendChild(childRe177_PreavFS);
			    // [par_35t_fs]
				Text textRe177_PreavFS = doc.createTextNode(formatCurrencyRoundtoInteger(preavviso.getRetribuzione177()));
				childRe177_PreavFS.appendChild(textRe177_PreavFS);
			}
			// pp 2 - seq 1 interno iterazione 2
			if (preavviso.getGiorniretribuitifs() != null) {
				Element childGRetrFS = doc.createElement("GiorniRetribuitiFS"); // SIN: 0-1
			    childPreavvFS.appendChild(childGRetrFS);
			    // [par_35v_fs]
				Text textGRetrFS = doc.createTextNode(formatNumber(preavviso.getGiorniretribuitifs()));
				childGRetrFS.appendChild(textGRetrFS);
			}
			// pp 3 - seq 1 interno iterazione 3
			if (preavviso.getGiorniutli() != null) {
				Element childGUt_PreavFS = doc.createElement("GiorniUtili"); // SIN: 0-1
				childPreavvFS.appendChild(childGUt_PreavFS);
				// [par_35w_fs]
				Text textGUt_PreavFS = doc.createTextNode(formatNumber(preavviso.getGiorniutli()));
				childGUt_PreavFS.appendChild(textGUt_PreavFS);
			}
			// pp 4 - seq 1 interno iterazione 4
			if (preavviso.getTredicesima() != null) {
			    Element childTred_PreavFS = doc.createElement("Tredicesima"); // SIN: 0-1
			    childPreavvFS.appendChild(childTred_PreavFS);
			    // [par_35x_fs]
				Text textTred_PreavFS = doc.createTextNode(formatCurrencyRoundtoInteger(preavviso.getTredicesima()));
				childTred_PreavFS.appendChild(textTred_PreavFS);
			}
        	// pp 5 - seq 1 interno iterazione 5
			if (preavviso.getCompetenzeaccessorie() != null) {
		    	Element childCompAc_PreavFS = doc.createElement("CompetenzeAccessorie"); // SIN: 0-1
			    childPreavvFS.appendChild(childCompAc_PreavFS);
			    // [par_35y_fs]
				Text textCompAc_PreavFS = doc.createTextNode(formatCurrencyRoundtoInteger(preavviso.getCompetenzeaccessorie()));
				childCompAc_PreavFS.appendChild(textCompAc_PreavFS);
			}
    		// pp 6 - seq 1 interno iterazione 6
            if (preavviso.getIndennitaintegrspec() != null) {
		    	Element childInInSp_PreavFS = doc.createElement("IndennitaIntegrSpec"); // SIN: 0-1
			    childPreavvFS.appendChild(childInInSp_PreavFS);
			    // [par_35z_fs]
				Text textInInSp_PreavFS = doc.createTextNode(formatCurrencyRoundtoInteger(preavviso.getIndennitaintegrspec()));
				childInInSp_PreavFS.appendChild(textInInSp_PreavFS);
			}
		}
		
	    // seq 3
		List<FondofsContribsindanno> contribSindAnnoFsArray = fondoFs.getContribsindannofsArray();
        // Yearly entries follow PreavvisoFS, and a null list writes none. Setting Anno before
        // attaching the element makes no difference to the output.
        if (contribSindAnnoFsArray != null) {
        	for (FondofsContribsindanno contrib : contribSindAnnoFsArray) {
            	// seq 3 interno iterazione 1.1
        		Element childConSiAnFS = doc.createElement("ContribSindAnnoFS"); // SEM: 0..N
			    // [par_36aa_fs]
        		Integer annoContribSindFS = contrib.getAnno(); 
        		childConSiAnFS.setAttribute("Anno", formatNumber(annoContribSindFS));
        		childFonFS.appendChild(childConSiAnFS);
        		// pp 1
        		Element childRe177_ContrSiAnFS = doc.createElement("Retribuzione177"); // SIN: 1..1
        	    childConSiAnFS.appendChild(childRe177_ContrSiAnFS);
        	    // [par_36a_fs]
        		Text textRe177_ContrSiAnFS = doc.createTextNode(formatCurrencyRoundtoInteger(contrib.getRetribuzione177()));
        		childRe177_ContrSiAnFS.appendChild(textRe177_ContrSiAnFS);
        		// pp 2
        		if (contrib.getTredicesima() != null) {
        			Element childTred_ContrSiAnFS = doc.createElement("Tredicesima"); // SIN: 0-1
        		    childConSiAnFS.appendChild(childTred_ContrSiAnFS);
        		    // [par_36b_fs]
        			Text textTred_ContrSiAnFS = doc.createTextNode(formatCurrencyRoundtoInteger(contrib.getTredicesima()));
        			childTred_ContrSiAnFS.appendChild(textTred_ContrSiAnFS);
        		}
        	}
       } 
	}

	/**
	 * Writes Portuali with a required RetribuzionePensionabile formatted by formatImportoConDec.
	 * It is followed by GiorniRetribuiti and GiorniUtili, each written only when non-null and
	 * independent of the other.
	 */
	private void createPortuali(Element childFSpec, Fondoportuale portuale) {
        Element childPort = doc.createElement("Portuali"); // [!tbl_fondoportuale] - SIE: 0-1
		childFSpec.appendChild(childPort);
		// seq 1
		Element childRetrPPort = doc.createElement("RetribuzionePensionabile"); // SIN: 1..1
		childPort.appendChild(childRetrPPort);
		Text textRetrPPort = doc.createTextNode(formatImportoConDec(portuale.getRetribpensionabile())); // [par_36f_port]
		childRetrPPort.appendChild(textRetrPPort);
		// seq 2
		if (portuale.getGiorniretribuiti() != null) {
		    Element childGRetrPort = doc.createElement("GiorniRetribuiti"); // SIN: 0-1
		    childPort.appendChild(childGRetrPort);
		    Text textGRetrPort = doc.createTextNode(formatNumber(portuale.getGiorniretribuiti())); // [par_36g_port]
	    	childGRetrPort.appendChild(textGRetrPort);
		}
		// seq 3
	    if (portuale.getGiorniutili() != null) {
		    Element childGUtiPort = doc.createElement("GiorniUtili"); // SIN: 0-1
		    childPort.appendChild(childGUtiPort);
		    Text textGUtiPort = doc.createTextNode(formatNumber(portuale.getGiorniutili())); // [par_36g_port]
		    childGUtiPort.appendChild(textGUtiPort);
	    }
	}

	/**
	 * Writes Esattoriali with six optional scalar children in a fixed order, each only when its
	 * getter is non-null, then one ArretratiEsattoriali per arrears entry. Every amount in this
	 * method uses formatImportoConDec. With all fields null and no arrears, Esattoriali is still
	 * written, empty.
	 */
	private void createEsattoriali(Element childFSpec, Fondoesattoriale esattoriale) {
	    // [par_36e]
        Element childEsatt = doc.createElement("Esattoriali"); // [!tbl_fondoesattoriale] - SIE: 0-1
		childFSpec.appendChild(childEsatt);
	    // seq 1
		if (esattoriale.getRetribpensionabile() != null) {
		    Element childRetribPEsat = doc.createElement("RetribuzionePensionabile"); // SIN: 0-1
    		childEsatt.appendChild(childRetribPEsat);
	    	Text textRetribPEsat = doc.createTextNode(formatImportoConDec(esattoriale.getRetribpensionabile())); // [par_36g_esat]
	    	childRetribPEsat.appendChild(textRetribPEsat);
		}
	    // seq 2
		if (esattoriale.getRetribpensionabilex13() != null) {
		    Element childRetribP13Esat = doc.createElement("RetribuzionePensionabileX13"); // SIN: 0-1
	        childEsatt.appendChild(childRetribP13Esat);
	        Text textRetribP13Esat = doc.createTextNode(formatImportoConDec(esattoriale.getRetribpensionabilex13())); // [par_36h_esat]
	        childRetribP13Esat.appendChild(textRetribP13Esat);
		}
		// seq 3
	    if (esattoriale.getDirittitariffa() != null) {
			Element childDirT = doc.createElement("DirittiTariffa"); // SIN: 0-1
			childEsatt.appendChild(childDirT);
	    	Text textDirT = doc.createTextNode(formatImportoConDec(esattoriale.getDirittitariffa())); // [par_36i_esat]
	        childDirT.appendChild(textDirT);
	    }
	    // seq 4
	    if (esattoriale.getRetribtfr() != null) {
	       Element childRetribTFR = doc.createElement("RetribuzioneTFR"); // SIN: 0-1
		   childEsatt.appendChild(childRetribTFR);
	       Text textRetribTFR = doc.createTextNode(formatImportoConDec(esattoriale.getRetribtfr())); // [par_36j_esat]
	       childRetribTFR.appendChild(textRetribTFR);
	    }
	    // seq 5
		if (esattoriale.getGiorniretribuiti() != null) {
	       Element childGRetrEsat = doc.createElement("GiorniRetribuiti"); // SIN: 0-1
		   childEsatt.appendChild(childGRetrEsat);
	       Text textGRetrEsat = doc.createTextNode(formatNumber(esattoriale.getGiorniretribuiti())); // [par_36k_esat]
		   childGRetrEsat.appendChild(textGRetrEsat);
	    }
	    // seq 6
		if (esattoriale.getGiorniutili() != null) {
	       Element childGUtEsat = doc.createElement("GiorniUtili"); // SIN: 0-1
		   childEsatt.appendChild(childGUtEsat);
	       Text textGUtEsat = doc.createTextNode(formatNumber(esattoriale.getGiorniutili())); // [par_36l_esat]
	       childGUtEsat.appendChild(textGUtEsat);
	    }
		
	    // seq 7
        List<FondoesattorialeArretrato> arretrati = esattoriale.getArretratoesattorialeArray();
	    // Arrears follow the scalar children. Each entry yields MeseRiferimento and
	    // RetribuzionePensionabile, both unchecked. A null list writes none, and duplicate entries
	    // repeat.
	    if (arretrati != null) {
	    	for (FondoesattorialeArretrato arretrato : arretrati) {
				Element childArrEs = doc.createElement("ArretratiEsattoriali"); // SIE: 0-N
				childEsatt.appendChild(childArrEs);
		        // seq 7 iterazione N
		        // pp 1
		        Element childMeseR = doc.createElement("MeseRiferimento"); // SIN: 1..1
		        childArrEs.appendChild(childMeseR);
		        Text textMeseR = doc.createTextNode(formatNumber(arretrato.getMese())); // [par_36a_arres]
		        childMeseR.appendChild(textMeseR);
		        // pp 2
		        Element childRetribPArrEs = doc.createElement("RetribuzionePensionabile"); // SIN: 1..1
		        childArrEs.appendChild(childRetribPArrEs);
		        Text textRetribPArrEs = doc.createTextNode(formatImportoConDec(arretrato.getRetribpensionabile())); // [par_36b_arres]
		        childRetribPArrEs.appendChild(textRetribPArrEs);
	    	}
	    }
	}

	/**
	 * Writes Gas with four optional scalars, then an optional PreavvisoGas and an optional
	 * RiscattoGas, in that order. Amounts use formatImportoConDec, except Tredicesima, which uses
	 * formatCurrencyRoundtoInteger.
	 */
	private void createGas(Element childFSpec, Fondogas gas) {
		 // [parg_36dd]
        Element childGas = doc.createElement("Gas"); // [!tbl_fondogas] - SIE: 0-1
		childFSpec.appendChild(childGas);
	    // seq 1
		if (gas.getRetribpensionabile() != null) {
			Element childRetrPGas = doc.createElement("RetribuzionePensionabile"); // SIN: 0-1
		    childGas.appendChild(childRetrPGas);
	        Text textRetrPGas = doc.createTextNode(formatImportoConDec(gas.getRetribpensionabile())); // [par_36g_gas]
	        childRetrPGas.appendChild(textRetrPGas);
	    }
		// seq 2
	    if (gas.getTredicesima() != null) {
		    Element childTredicGas = doc.createElement("Tredicesima"); // SIN: 0-1
		    childGas.appendChild(childTredicGas);
	        Text textTredicGas = doc.createTextNode(formatCurrencyRoundtoInteger(gas.getTredicesima())); // [par_36h_gas]
	        childTredicGas.appendChild(textTredicGas);
	    }
	    // seq 3
		if (gas.getGiorniretribuiti() != null) {
		    Element childGRetrGas = doc.createElement("GiorniRetribuiti"); // SIN: 0-1
		    childGas.appendChild(childGRetrGas);
	        Text textGRetrGas = doc.createTextNode(formatNumber(gas.getGiorniretribuiti())); // [par_36i_gas]
	        childGRetrGas.appendChild(textGRetrGas);
	    }
		// seq 4
	    if (gas.getGiorniutili() != null) {
		    Element childGUtiliGas = doc.createElement("GiorniUtili"); // SIN: 0-1
		    childGas.appendChild(childGUtiliGas);
	        Text textGUtiliGas = doc.createTextNode(formatNumber(gas.getGiorniutili())); // [par_36j_gas]
	        childGUtiliGas.appendChild(textGUtiliGas);
	    }
	    // seq 5
	    FondogasPreavviso preavviso = gas.getToPreavvisogas(); // [!tbl_fondogasppreavviso]
		// PreavvisoGas appears whenever the link exists, even with all three of its fields null,
		// in which case it is empty.
		if (preavviso != null) {
		    Element childPreavvGas = doc.createElement("PreavvisoGas"); // SIE: 0-1
			childGas.appendChild(childPreavvGas);
			// seq 5 iterazione 1
			if (preavviso.getRetribpensionabile() != null) {
				Element childRetrPPrGas = doc.createElement("RetribuzionePensionabile"); // SIN: 0-1
			    childPreavvGas.appendChild(childRetrPPrGas);
			    Text textRetrPPrGas = doc.createTextNode(formatImportoConDec(preavviso.getRetribpensionabile())); // [par_36k_gas]
			    childRetrPPrGas.appendChild(textRetrPPrGas);
		    }
			// seq 5 iterazione 2
			if (preavviso.getGiorniretribuiti() != null) {
				Element childGRetrPrGas = doc.createElement("GiorniRetribuiti"); // SIN: 0-1
			    childPreavvGas.appendChild(childGRetrPrGas);
	            Text textGRetrPrGas = doc.createTextNode(formatNumber(preavviso.getGiorniretribuiti())); // [par_36l_gas]
	            childGRetrPrGas.appendChild(textGRetrPrGas);
		    }
			// seq 5 iterazione 3
	        if (preavviso.getGiorniutili() != null) {
			    Element childGUtiPrGas = doc.createElement("GiorniUtili"); // SIN: 0-1
			    childPreavvGas.appendChild(childGUtiPrGas);
	            Text textGUtiPrGas = doc.createTextNode(formatNumber(preavviso.getGiorniutili())); // [par_36m_gas]
	            childGUtiPrGas.appendChild(textGUtiPrGas);
		    }
	    }
	    // seq 6
		FondogasRiscatto riscatto = gas.getRiscattogas(); // [!tbl_fondogasriscatto]
		// RiscattoGas writes its amount, Dal, Al and GiorniRiscattati without checks, so those
		// values are expected to be set on any linked record. Only GiorniUtili is optional. Dal
		// and Al are full dates in FORMAT_AAAA_MM_GG.
		if (riscatto != null) {
		    Element childRiscGas = doc.createElement("RiscattoGas"); // SIE: 0-1
			childGas.appendChild(childRiscGas);
	        Element childRetrPRiscGas = doc.createElement("RetribuzionePensionabile"); // SIN: 1..1
		    childRiscGas.appendChild(childRetrPRiscGas);
	        Text textRetrPRiscGas = doc.createTextNode(formatImportoConDec(riscatto.getRetribpensionabile())); // [par_36n_gas]
	        childRetrPRiscGas.appendChild(textRetrPRiscGas);
	        Element childDalRiscGas = doc.createElement("Dal"); // SIN: 1..1
		    childRiscGas.appendChild(childDalRiscGas);
	        Text textDalRiscGas = doc.createTextNode(formatDate(riscatto.getDal(), FORMAT_AAAA_MM_GG)); // [par_36o_gas]
	        childDalRiscGas.appendChild(textDalRiscGas);
	        Element childAlRiscGas = doc.createElement("Al"); // SIN: 1..1
		    childRiscGas.appendChild(childAlRiscGas);
	        Text textAlRiscGas = doc.createTextNode(formatDate(riscatto.getAl(), FORMAT_AAAA_MM_GG)); // [par_36p_gas]
	        childAlRiscGas.appendChild(textAlRiscGas);
	        Element childGRiscatRiscGas = doc.createElement("GiorniRiscattati"); // SIN: 1..1
		    childRiscGas.appendChild(childGRiscatRiscGas);
	        Text textGRiscatRiscGas = doc.createTextNode(formatNumber(riscatto.getGiorniriscattati())); // [par_36q_gas]
	        childGRiscatRiscGas.appendChild(textGRiscatRiscGas);
	        if (riscatto.getGiorniutili() != null) {
	            Element childGUtRiscGas = doc.createElement("GiorniUtili"); // SIN: 0-1
		        childRiscGas.appendChild(childGUtRiscGas);
	        	Text textGUtRiscGas = doc.createTextNode(formatNumber(riscatto.getGiorniutili())); // [par_36r_gas]
	        	childGUtRiscGas.appendChild(textGUtRiscGas);
	        }
	    }
	}

	/**
	 * Writes Dazieri with RetribuzionePensionabile and RetribuzioneTFR present and unchecked, both
	 * via formatImportoConDec. GiorniRetribuiti and GiorniUtili follow only when set.
	 */
	private void createDazieri(Element childFSpec, Fondodaziere daziere) {
	    // [par_36dc]
	    Element childDaz = doc.createElement("Dazieri"); // [!tbl_fondodazieri] - SIE: 0-1
		childFSpec.appendChild(childDaz);
	    // seq 1
		Element childRetrPDaz = doc.createElement("RetribuzionePensionabile"); // SIN: 1..1
	    childDaz.appendChild(childRetrPDaz);
        Text textRetrPDaz = doc.createTextNode(formatImportoConDec(daziere.getRetribpensionabile())); // [par_36g_daz]
  	    childRetrPDaz.appendChild(textRetrPDaz);
	    // seq 2
        Element childRetrTFR = doc.createElement("RetribuzioneTFR"); // SIN: 1..1
	    childDaz.appendChild(childRetrTFR);
        Text textRetrTFR = doc.createTextNode(formatImportoConDec(daziere.getRetribtfr())); // [par_36h_daz]
	    childRetrTFR.appendChild(textRetrTFR);
	    // seq 3
		if (daziere.getGiorniretribuiti() != null) {
		    Element childGRetrDaz = doc.createElement("GiorniRetribuiti"); // SIN: 0-1
		    childDaz.appendChild(childGRetrDaz);
	        Text textGRetrDaz = doc.createTextNode(formatNumber(daziere.getGiorniretribuiti())); // [par_36i_daz]
	        childGRetrDaz.appendChild(textGRetrDaz);
	    }
	    // seq 4
		if (daziere.getGiorniutili() != null) {
		    Element childGUtDaz = doc.createElement("GiorniUtili"); // SIN: 0-1
		    childDaz.appendChild(childGUtDaz);
	        Text textGUtDaz = doc.createTextNode(formatNumber(daziere.getGiorniutili())); // [par_36j_daz]
	        childGUtDaz.appendChild(textGUtDaz);
	    }
	}

	/**
	 * Writes FondiAnte95 in eight steps: five optional scalars, an optional DatiPartPens, then the
	 * Arretrati and ContribSindAnnoFondi lists. RetribuzionePensionabile uses formatImportoConDec,
	 * while RetribTeoricaExL223, Tredicesima and RetribAccessoriaET use
	 * formatCurrencyRoundtoInteger. FondiAnte95 is appended even if nothing below qualifies.
	 */
	private void createFondiAnte95(Element childFSpec, Fondoante95 fondoAnte95) {
        // [par_36db]
		Element childFAnte95 = doc.createElement("FondiAnte95"); // SIE: 0-1
		childFSpec.appendChild(childFAnte95);
	    // seq 1
		if (fondoAnte95.getRetribpensionabile() != null) {
		    Element childRetrPens = doc.createElement("RetribuzionePensionabile"); // SIN: 0-1
		    childFAnte95.appendChild(childRetrPens);
	        Text textRetrPens = doc.createTextNode(formatImportoConDec(fondoAnte95.getRetribpensionabile())); // [par_36g_ante95]
	        childRetrPens.appendChild(textRetrPens);
	    }
	    // seq 2
		if (fondoAnte95.getRetribteoricaexl223() != null) {
		    Element childRetrTeo = doc.createElement("RetribTeoricaExL223"); // SIN: 0-1
		    childFAnte95.appendChild(childRetrTeo);
	        Text textRetrTeo = doc.createTextNode(formatCurrencyRoundtoInteger(fondoAnte95.getRetribteoricaexl223())); // [par_36h_ante95]
	        childRetrTeo.appendChild(textRetrTeo);
	    }
	    // seq 3
        if (fondoAnte95.getTredicesima() != null) {
		    Element childTredicesima = doc.createElement("Tredicesima"); // SIN: 0-1
		    childFAnte95.appendChild(childTredicesima);
		    Text textTreicesima = doc.createTextNode(formatCurrencyRoundtoInteger(fondoAnte95.getTredicesima())); // [par_36i_ante95]
	        childTredicesima.appendChild(textTreicesima);
	    }
		
	    // seq 4
        if (fondoAnte95.getRetribaccessoriaet() != null) {
		    Element childRetribAcc = doc.createElement("RetribAccessoriaET"); // SIN: 0-1
		    childFAnte95.appendChild(childRetribAcc);
		    Text textRetribAcc = doc.createTextNode(formatCurrencyRoundtoInteger(fondoAnte95.getRetribaccessoriaet())); // [par_36l_ante95]
	        childRetribAcc.appendChild(textRetribAcc);
	    }
	    // seq 5
        if (fondoAnte95.getGiorninonretribuiti() != null) {
		    Element childGNRetr = doc.createElement("GiorniNonRetribuiti"); // SIN: 0-1
		    childFAnte95.appendChild(childGNRetr);
		    Text textGNRetr = doc.createTextNode(formatNumber(fondoAnte95.getGiorninonretribuiti())); // [par_36m_ante95]
	        childGNRetr.appendChild(textGNRetr);
	    }
	    // seq 6
        Fondoante95Partpens partpens = Fondoante95Partpens.get(fondoAnte95);
    	// The participation record comes from a static get on fondoAnte95. DatiPartPens is
    	// appended whenever that record exists, and it can be empty when neither
    	// IncrementoArt2L336 nor PensET qualifies.
    	if (partpens != null) {
            Element childDatiPartPens = doc.createElement("DatiPartPens"); // SIE: 0-1
		    childFAnte95.appendChild(childDatiPartPens);
		    // seq 6 iterazione 1
    	    if (partpens.getIncremento() != null) {
    		     // IncrementoArt2L336 is optional and formatted with formatCurrencyRoundtoInteger.
    		     Element childIncremento = doc.createElement("IncrementoArt2L336"); // SIN: 0-1
 		         childDatiPartPens.appendChild(childIncremento);
 		         Text textIncremento = doc.createTextNode(formatCurrencyRoundtoInteger(partpens.getIncremento())); // [par_36r_part]
 		         childIncremento.appendChild(textIncremento);
    	    }
		    // seq 6 iterazione 2
    	    if (partpens.getDalu12() != null || partpens.getPersviaggfinoal() != null) {
    		     Element childPensEt = doc.createElement("PensET"); // SIE: 0-1
   		         childDatiPartPens.appendChild(childPensEt);
   		         // seq 6 iterazione 2 interno iterazione 1
   		         if (partpens.getDalu12() != null) {
          		     Element childU12 = doc.createElement("Ultimi12Mesi"); // SIE: 0-1
          		     childPensEt.appendChild(childU12);
    		         // CHECK 3: se esiste "Ultimi12Mesi" deve esistere "Dalu12"
    		         Element childDalU12 = doc.createElement("DalU12"); // SIN: 1..1
     		         childU12.appendChild(childDalU12);
     		         // The partecipation dates use FORMAT_AAAA_MM, not the FORMAT_AAAA_MM_GG used for the other
     		         // dates in this file.
     		         Text textDalU12 = doc.createTextNode(formatDate(partpens.getDalu12(), FORMAT_AAAA_MM)); // [par_36s_part]
    		         childDalU12.appendChild(textDalU12);
     		         Element childAlU12 = doc.createElement("AlU12"); // SIN: 1..1
    		         childU12.appendChild(childAlU12);
    		         Text textAlU12 = doc.createTextNode(formatDate(partpens.getAlu12(), FORMAT_AAAA_MM)); // [par_36t_part]
    		         childAlU12.appendChild(textAlU12);
    		         Element childRetribPensU12 = doc.createElement("RetribuzionePensionabileU12"); // SIN: 1..1
     		         childU12.appendChild(childRetribPensU12);
    		         // Both U12 amounts use formatImportoConDec, unlike the rounded increment
    		         // above.
    		         Text textRetribPensU12 = doc.createTextNode(formatImportoConDec(partpens.getRetribpensionabileu12())); // [par_36u_part]
     		         childRetribPensU12.appendChild(textRetribPensU12);
    		         Element childRetribAccU12 = doc.createElement("RetribAccessoriaU12"); // SIN: 1..1
    		         childU12.appendChild(childRetribAccU12);
    		         Text textRetribAccU12 = doc.createTextNode(formatImportoConDec(partpens.getRetribaccessoriau12())); // [par_36v_part]
    		         childRetribAccU12.appendChild(textRetribAccU12);
   		         }
		         // seq 6 iterazione 2 interno iterazione 2
    	         if (partpens.getPersviaggfinoal() != null) {
    		         Element childPersViagg = doc.createElement("PersViaggFinoAl"); // SIN: 0-1
    		         childPensEt.appendChild(childPersViagg);
    		         Text textPersViagg = doc.createTextNode(formatDate(partpens.getPersviaggfinoal(), FORMAT_AAAA_MM)); // [par_36w_part]
    		         childPersViagg.appendChild(textPersViagg);
    	         }
    	     }
    	}
		
		// seq 7
        List<Fondoante95Arretrato> arretratiFondoAnte95 = fondoAnte95.getArretratofondoante95Array();
        // Each arrears entry yields an Arretrati element with an Anno attribute, required Dal and
        // Al, and two optional amounts. The entries follow DatiPartPens in list order, and a null
        // list writes none.
        if (arretratiFondoAnte95 != null) {
        	for (Fondoante95Arretrato arretrato : arretratiFondoAnte95) {
       	        // seq 7: iterazione 1
 		        Element childArretr = doc.createElement("Arretrati"); // SEM: 0..N
 		        childFAnte95.appendChild(childArretr);
 		        // [par_36a_arr]
 		        int annoArretrati = arretrato.getAnno();
		        childArretr.setAttribute("Anno", formatNumber(annoArretrati)); 
 		        // seq 7: iterazione 1 interno pp 1
		        Element childDalArr = doc.createElement("Dal"); // SIN: 1..1
		        childArretr.appendChild(childDalArr);
		        // [par_36b_arr]
		        Text textDalArr = doc.createTextNode(formatNumber(arretrato.getDalmese()));
		        childDalArr.appendChild(textDalArr);
 		        // seq 7: iterazione 1 interno pp 2
		        Element childAlArr = doc.createElement("Al"); // SIN: 1..1
		        childArretr.appendChild(childAlArr);
		        // [par_36c_arr]
		        Text textAlArr = doc.createTextNode(formatNumber(arretrato.getAlmese()));
		        childAlArr.appendChild(textAlArr);
 		        // seq 7: iterazione 1 interno pp 3
		        if (arretrato.getRetribpensionabile() != null) {
			        Element childRetrPArretr = doc.createElement("RetribuzionePensionabile"); // SIN: 0-1
			        childArretr.appendChild(childRetrPArretr);
			        // [par_36d_arr]
			        Text textRetrPArretr = doc.createTextNode(formatCurrencyRoundtoInteger(arretrato.getRetribpensionabile()));
			        childRetrPArretr.appendChild(textRetrPArretr);
		        }
 		        // seq 7: iterazione 1 interno pp 4
		        if (arretrato.getRetribaccessoriaet() != null) {
			        Element childRetrAArretr = doc.createElement("RetribAccessoriaET"); // SIN: 0-1
			        childArretr.appendChild(childRetrAArretr);
			        // [par_36e_arr]
			        Text textRetrAArretr = doc.createTextNode(formatCurrencyRoundtoInteger(arretrato.getRetribaccessoriaet()));
			        childRetrAArretr.appendChild(textRetrAArretr);
		        }
        	}
       }
		
	   // seq 8
       List<Fondoante95Contribsindanno> contribSindAnnoFondo = fondoAnte95.getContribsindannofondoArray();
       // Yearly contributions come last in FondiAnte95. Each carries only Anno and a required
       // RetribuzionePensionabile in formatImportoConDec, with no Tredicesima.
       if (contribSindAnnoFondo != null) {
    	   for (Fondoante95Contribsindanno contrib : contribSindAnnoFondo) {
     	       // seq 8: iterazione 1
		       Element childContSiAnFon = doc.createElement("ContribSindAnnoFondi"); // SEM: 0..N
		       childFAnte95.appendChild(childContSiAnFon);
		       // [par_36a_con]
		       Integer annoContribSind = contrib.getAnno(); 
		       childContSiAnFon.setAttribute("Anno", formatNumber(annoContribSind));
		       // seq 8: iterazione 1 interno pp 1
		       Element childRetrPContSiAnFon = doc.createElement("RetribuzionePensionabile"); // SIN: 1..1
		       childContSiAnFon.appendChild(childRetrPContSiAnFon);
		       // [par_36b_con]
		       Text textRetrPContSiAnFon = doc.createTextNode(formatImportoConDec(contrib.getRetribpensionabile()));
		       childRetrPContSiAnFon.appendChild(textRetrPContSiAnFon);
    	   }
        }
	}

	/**
	 * Writes PrevMarinara with the fixed and variable components, an optional
	 * ComponentiStraordRetribPM, the PresContrattoIndAzPM flag and an optional GiornoSbarcoPM, in
	 * that order.
	 */
	private void createPrevMarinara(Element childFSpec, Fondoprevmarinara preMarinara) {
        // [par_36da]
		Element childPrevMar = doc.createElement("PrevMarinara"); // SIE: 0-1
		childFSpec.appendChild(childPrevMar);
		
	    // seq 1
		Element childComponentiFisseRetribPM = doc.createElement("ComponentiFisseRetribPM"); // SIN: 1..1
		// The fixed and variable components are required. Both are written without null checks
		// through formatCurrencyRoundtoInteger.
		childPrevMar.appendChild(childComponentiFisseRetribPM);
		Text textComponentiFisseRetribPM = doc.createTextNode(formatCurrencyRoundtoInteger(preMarinara.getComponentifisseretrib())); // [par_35c_pm]
    	childComponentiFisseRetribPM.appendChild(textComponentiFisseRetribPM);
		
    	// seq 2
    	Element childComponentiVariabiliRetribPM = doc.createElement("ComponentiVariabiliRetribPM"); // SIN: 1..1
		childPrevMar.appendChild(childComponentiVariabiliRetribPM);
		Text textComponentiVariabiliRetribPM = doc.createTextNode(formatCurrencyRoundtoInteger(preMarinara.getComponentivariabiliretrib())); // [par_35d_pm]
    	childComponentiVariabiliRetribPM.appendChild(textComponentiVariabiliRetribPM);
		
		// seq 3
    	BigDecimal retribStraord = preMarinara.getComponentistraordretrib();
    	// Unlike the plain null checks elsewhere, this check filters on value. An amount of 0.00
    	// is left out, as are negative amounts, while a positive one such as 120.50 is written
    	// through the rounding formatter.
    	if (MathUtils.isGreaterThanZero(retribStraord)) {
	    	Element childComponentiStraordRetribPM = doc.createElement("ComponentiStraordRetribPM"); // SIN: 0-1
		    childPrevMar.appendChild(childComponentiStraordRetribPM);
		    Text textComponentiStraordRetribPM = doc.createTextNode(formatCurrencyRoundtoInteger(retribStraord)); // [par_35e_pm]
	        childComponentiStraordRetribPM.appendChild(textComponentiStraordRetribPM);
    	}
    	
    	// seq 4
    	Element childPresContrattoIndAzPM = doc.createElement("PresContrattoIndAzPM"); // SIN: 1..1
		childPrevMar.appendChild(childPresContrattoIndAzPM);
		Text textPresContrattoIndAzPM = doc.createTextNode(formatYesNo(preMarinara.getPrescontrattoindaz())); // [par_35f_pm]
    	childPresContrattoIndAzPM.appendChild(textPresContrattoIndAzPM);
    	
    	// seq 5
    	Short ggSbarco = preMarinara.getGiornosbarco();
		// Null or non-positive days are omitted. A GiornoSbarco of 0 fails the > 0 test and writes
		// nothing, while 14 passes and is written via formatNumber. The null test comes first, so
		// the && stops before Conversion.toInt is reached with null.
		if (ggSbarco != null && Conversion.toInt(ggSbarco) > 0) {
		    Element childGiornoSbarcoPM = doc.createElement("GiornoSbarcoPM"); // SIN: 0-1
		    childPrevMar.appendChild(childGiornoSbarcoPM);
	        Text textGiornoSbarcoPM = doc.createTextNode(formatNumber(ggSbarco)); // [par_35g_pm]
	        childGiornoSbarcoPM.appendChild(textGiornoSbarcoPM);
		}
	}

	/**
	 * Returns true when fondoSpeciale is non-null and at least one of its eight fund links is set.
	 * It returns false for a null argument or when all eight are null. All eight getters are
	 * called before any test, and the else-if chain stops at the first non-null link, so the order
	 * of the branches does not change the result. Exipost is not part of this test.
	 */
	private boolean isThereAnyFondoSpeciale(Fondospeciale fondoSpeciale) {
		boolean b = false;
		if (fondoSpeciale != null) {
			Fondoante95 fondoAnte95 = fondoSpeciale.getToFondoante95();
			Fondodaziere daziere = fondoSpeciale.getToDaziere();
			Fondogas gas = fondoSpeciale.getToGas();
			Fondoesattoriale esattoriale = fondoSpeciale.getToEsattoriale();
			Fondoportuale portuale = fondoSpeciale.getToPortuale(); 
			Fondofs fondoFs = fondoSpeciale.getToFondofs(); 
			Fondoprevmarinara preMarinara = fondoSpeciale.getToFondoPrevMarinara(); 
			Fondosportspett fondoSport = fondoSpeciale.getToFondoSportSpett(); 
			if (fondoAnte95 != null) {
				b = true;
			} else if (daziere != null) {
				b = true;
			} else if (gas != null) {
				b = true;
			} else if (esattoriale != null) {
				b = true;
			} else if (portuale != null) {
				b = true;
			} else if (fondoFs != null) {
				b = true;
			} else if (preMarinara != null) {
				b = true;
			} else if (fondoSport != null) {
				b = true;
			}
		}
		// b stays false unless one of the branches above set it.
		return b;
	}

}
