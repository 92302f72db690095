package it.galrodor.paghe.xml.uniemens;

import it.galrodor.common.logic.IExportable;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.paghe.Agevolazione;
import it.galrodor.paghe.logic.paghe.DaAziendatfr;
import it.galrodor.paghe.logic.paghe.DaFondointerprof;
import it.galrodor.paghe.logic.paghe.DaRecuperotfr;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsAliquotacollaboratore;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Builds the UniEmens XML elements for TFR, interprofessional fund and collaborator data on the
 * shared doc field; doc must be set before any go* method runs, or createElement throws
 * NullPointerException.
 */
public class ExportEmens extends ExportEmensBase implements IExportable {

	private Document doc = null;
	
	/**
	 * Returns null when forzaAziendale is null, so the caller decides whether to omit the element.
	 */
	private String fixForzaAziendale(BigDecimal forzaAziendale, Short numLavoratori){
		String result  = null;
		if (forzaAziendale !=null){
			BigDecimal forzaAziendaleRounded = MathUtils.roundDecimalToUnitAsEuro(forzaAziendale);
			int forzaAziendaleAaInt = forzaAziendaleRounded.intValue(); 
			// Only a count that rounds to zero is raised to 1, and only when numLavoratori is at
			// least 1; e.g. 0.4 rounds to 0 and is written as "1". numLavoratori must not be null
			// whenever forzaAziendale is set.
			if (forzaAziendaleAaInt == 0 && numLavoratori.intValue() >= 1){ //0 non e' un valore valido per l'elemento ForzaAz
				forzaAziendaleAaInt = 1;
			}
			result = String.valueOf(forzaAziendaleAaInt);
		}
		return result;		
	}	
	
	/**
	 * Appends one RecuperoTFR per entry of the list, in list order; a null aziendatfr or an empty
	 * list adds nothing.
	 */
	private void goRecuperoTfr(Element childAziendaTFR, DaAziendatfr aziendatfr) {
		if (aziendatfr != null){
			List<DaRecuperotfr> list = aziendatfr.getDaRecuperoTfrArray();
			if (ListUtils.isNotEmpty(list)){
				for (DaRecuperotfr recupero : list) {
					BigDecimal importo = recupero.getImporto();
					String idcausale = recupero.getIdcausalerec();
					// Recupero TFR - REC
					Element childRecuperoTFR = doc.createElement("RecuperoTFR");
					childAziendaTFR.appendChild(childRecuperoTFR);
	
					// Elemento <CausaleRecTFR> [Obbligatorio]
					Element childCausaleRecTFR = doc.createElement("CausaleRecTFR");	
					childRecuperoTFR.appendChild(childCausaleRecTFR);
					// needed() is applied to both children, so a missing cause or amount is
					// reported under the element name given here instead of producing an empty
					// element.
					Text textCausaleRecTFR = createTextNode(doc, needed(idcausale, "CausaleRecTFR"));
					appendChild(childCausaleRecTFR, textCausaleRecTFR);
	
					// Elemento <ImportoRecTFR> [Obbligatorio]
					Element childImportoRecTFR = doc.createElement("ImportoRecTFR");		
					childRecuperoTFR.appendChild(childImportoRecTFR);
					Text textImportoRecTFR = createTextNode(doc, needed(formatImportoConDec(importo), "ImportoRecTFR"));
					appendChild(childImportoRecTFR, textImportoRecTFR);
				}
			}
		}		
	}

	/**
	 * option selects the first or second payment slot of the same DaAziendatfr; any value other
	 * than 1 or 2 throws before anything is appended, so the tree is left unchanged.
	 */
	private void goVersTfr(Element childAziendaTFR, DaAziendatfr aziendatfr, int option) {
		if (aziendatfr != null){
			String causale = null;
			BigDecimal importo = null;
			if (option == 1){
				causale = aziendatfr.getIdcausalevers1();
				importo = aziendatfr.getImportovers1();
			} else if (option == 2){
				causale = aziendatfr.getIdcausalevers2();
				importo = aziendatfr.getImportovers2();
			} else {
				throw new RuntimeException("Errore nel metodo goVersTfr(). Opzione " + option + " non prevista");
			}
			
			// Versamento TFR - VER
			Element childVersTFR = doc.createElement("VersTFR");
			childAziendaTFR.appendChild(childVersTFR);
	
			// Elemento <CausaleVersTFR> [Obbligatorio]
			Element childCausaleVersTFR = doc.createElement("CausaleVersTFR");	
			childVersTFR.appendChild(childCausaleVersTFR);
			Text textImportoContributo = createTextNode(doc, needed(causale, "CausaleVersTFR"));
			appendChild(childCausaleVersTFR, textImportoContributo);
	
			// Elemento <ImportoVersTFR> [Obbligatorio]
			Element childImportoVersTFR = doc.createElement("ImportoVersTFR");		
			childVersTFR.appendChild(childImportoVersTFR);
			Text textImportoVersTFR = createTextNode(doc, needed(formatImportoConDec(importo),"ImportoVersTFR"));
			appendChild(childImportoVersTFR, textImportoVersTFR);

		}		
	}

	/**
	 * Same 1/2 slot scheme as goVersTfr; an invalid option throws before the Adesione element is
	 * created.
	 */
	private void goAdesione(Element childFondoInter, DaFondointerprof fondointerprof, int option) {
		if (fondointerprof != null){
			Short numDip = null;
			String codFondo = null;
			if (option == 1){
				numDip = fondointerprof.getAdesione1numdip();
				codFondo = fondointerprof.getIdfondointeradesione1();
			} else if (option == 2){
				numDip = fondointerprof.getAdesione2numdip();
				codFondo = fondointerprof.getIdfondointeradesione2();
			} else {
				throw new RuntimeException("Errore nel metodo goAdesione(). Opzione " + option + " non prevista");
			}
			Element childAdesione = doc.createElement("Adesione");
			childFondoInter.appendChild(childAdesione);

			Element childCodfondo	= doc.createElement("CodFondo");	
			childAdesione.appendChild(childCodfondo);
			Text textCodfondo = createTextNode(doc, needed(codFondo, "CodFondo"));
			appendChild(childCodfondo, textCodfondo);

			Element childNumDip	= doc.createElement("NumDip");	
			childAdesione.appendChild(childNumDip);
			// String.valueOf on a null Short yields "null", not null, so needed() does not catch a
			// missing employee count here.
			Text textNumDip = createTextNode(doc, needed(String.valueOf(numDip), "NumDip"));
			appendChild(childNumDip, textNumDip);
		}
	}		  	
	
	/**
	 * Unlike goAdesione, there is no null check on fondointerprof: a null argument throws
	 * NullPointerException.
	 */
	private void goRevoca(Element childFondoInter, DaFondointerprof fondointerprof, int option) {
		String revocaId = null;
		if (option == 1){
			revocaId = fondointerprof.getIdfondointerrevoca1();
		} else if (option == 2){
			revocaId = fondointerprof.getIdfondointerrevoca2();
		} else {
			throw new RuntimeException("Errore nel metodo goRevoca(). Opzione " + option + " non prevista");
		}
		
		Element childRevoca = doc.createElement("Revoca");
		childFondoInter.appendChild(childRevoca);

		Text textRevoca = createTextNode(doc, needed(revocaId, "Revoca"));
		appendChild(childRevoca, textRevoca);
	}	

	
	
	public void goDenunciaCollaboratoreSport(Element childLColl, Posizioneparasubordinato denunciaColl,
			InpsTiporapporto tipoRapporto, InpsAliquotacollaboratore inpsAliquota) {
		// The first Posizioneprevidenzialealtro of the worker position supplies the taxable
		// amount; with none, no Collaboratore element is written at all.
		Posizioneprevidenzialealtro posPrevAltro = denunciaColl != null ? (Posizioneprevidenzialealtro) ListUtils.getFirst(Posizioneprevidenzialealtro.getList(denunciaColl.getToPosizionelavoratore())) : null;
		if (denunciaColl !=null && posPrevAltro != null){	
			
			Parasubordinato p = denunciaColl.getToParasubordinato();
			Posizionelavoratore pos = denunciaColl.getToPosizionelavoratore();
				
			Element childColl1 = doc.createElement("Collaboratore");
			childLColl.appendChild(childColl1);

			// Flagging a deletion request also stamps today's date on the position, but this
			// method does not commit; the change persists only if a later commit does.
			if (Conversion.toBoolean(pos.getRichiestacancellazione())) {
				childColl1.setAttribute("Elimina", "S");
				pos.setDatarichiestacancellazione(DateUtils.getTodayDate());
			}
			
			//     CFCollaboratore?, Cognome, Nome, 
			Element childCFColl = doc.createElement("CFCollaboratore");	
			childColl1.appendChild(childCFColl);
			Text textCFColl = createTextNode(doc, formatString(p.getCf()));
			appendChild(childCFColl, textCFColl);

			Element childCogn = doc.createElement("Cognome");	
			childColl1.appendChild(childCogn);
			Text textCogn = createTextNode(doc, formatString(p.getCognome()));
			appendChild(childCogn, textCogn);

			Element childNome = doc.createElement("Nome");	
			childColl1.appendChild(childNome);
			Text textNome = createTextNode(doc, formatString(p.getNome()));
			appendChild(childNome, textNome);
			
			//        CodiceComune?, TipoRapporto, CodiceAttivita?, Dal, 
			//      <CodiceComune>0911</CodiceComune> !!! opzionale
			Posizionelavoratore posLav = denunciaColl.getToPosizionelavoratore();
			String codComune = posLav.getCodCatastalePrestazione();
			if (codComune != null){
				Element childCodComune = doc.createElement("CodiceComune");	
				childColl1.appendChild(childCodComune);
				Text textCodComune = createTextNode(doc, formatString(codComune));
				appendChild(childCodComune, textCodComune);
			}
			if (tipoRapporto != null){
				String idtiporapporto = tipoRapporto.getIdinpstiporapporto();
				Element childTipoR = doc.createElement("TipoRapporto");	
				childColl1.appendChild(childTipoR);
				// The text comes from tipoRapporto here, while goDenunciaCollaboratore reads it
				// from denunciaColl.getIdTipoRapporto().
				Text textTipoR = createTextNode(doc, idtiporapporto);
				appendChild(childTipoR, textTipoR);

				String idattivita = denunciaColl.getIdAttivita();
				if (idattivita != null){
					// CodiceAttivita is written only when an activity id exists and the
					// relationship type requires it; it is padded to 2 characters with "0" through
					// trimWithoutTrunc.
					if (tipoRapporto.isCodAttivitaRequired()){
						Element childCodAtt = doc.createElement("CodiceAttivita");	
						childColl1.appendChild(childCodAtt);
						Text textCodAtt = createTextNode(doc, StringUtils.trimWithoutTrunc(idattivita, "0", 2));
						appendChild(childCodAtt, textCodAtt);
					}
				}
			}
			BigDecimal imponibile = posPrevAltro.getImponibile();
			if (imponibile !=null){	
				Element childImponColl = doc.createElement("Imponibile");
				childColl1.appendChild(childImponColl);
				// Imponibile is written without decimals, rounded to an integer.
				Text textImponColl = createTextNode(doc, formatCurrencyRoundtoInteger(imponibile));
				appendChild(childImponColl, textImponColl);
			}
			//       Al?, Aliquota, AltraAss, CodCalamita?, 
		
			String idaliquota = "ERRORE";
			if (inpsAliquota != null){
				idaliquota = inpsAliquota.getIdinpsaliquotaUniemens();	
			}
			
			Element childAliq = doc.createElement("Aliquota");	
			childColl1.appendChild(childAliq);
			Text textAliq = createTextNode(doc, idaliquota);
			appendChild(childAliq, textAliq);

			// Elemento <Dal>
			if (denunciaColl.getDal() != null){
				Element childDalColl = doc.createElement("Dal");	
				childColl1.appendChild(childDalColl);
				// Both Dal and Al are formatted with format code 6, and each is emitted only when
				// its date is set.
				Text textDalColl = createTextNode(doc, formatDate(denunciaColl.getDal(), 6));
				appendChild(childDalColl, textDalColl);
			}
			
			// Elemento <Al>
			if (denunciaColl.getAl() != null){
				Element childAlColl = doc.createElement("Al");	
				childColl1.appendChild(childAlColl);
				Text textAlColl = createTextNode(doc, formatDate(denunciaColl.getAl(), 6));
				appendChild(childAlColl, textAlColl);
			}
		}
	}	
	
	
	public void goDenunciaCollaboratore(Element childLColl, Posizioneparasubordinato denunciaColl) {
		if (denunciaColl !=null){	
			
			Parasubordinato p = denunciaColl.getToParasubordinato();
			Posizionelavoratore pos = denunciaColl.getToPosizionelavoratore();
			// The last-communication date is set and committed before any XML is built, so it is
			// saved even if a later step throws.
			pos.setUltimacomunicazione(DateUtils.getTodayDate());
			CayennePoConnection.myCommit(0);		
				
			Element childColl1 = doc.createElement("Collaboratore");
			childLColl.appendChild(childColl1);

			if (Conversion.toBoolean(pos.getRichiestacancellazione())) {
				childColl1.setAttribute("Elimina", "S");
				pos.setDatarichiestacancellazione(DateUtils.getTodayDate());
			}
			
			//     CFCollaboratore?, Cognome, Nome, 
			Element childCFColl = doc.createElement("CFCollaboratore");	
			childColl1.appendChild(childCFColl);
			Text textCFColl = createTextNode(doc, formatString(p.getCf()));
			appendChild(childCFColl, textCFColl);

			Element childCogn = doc.createElement("Cognome");	
			childColl1.appendChild(childCogn);
			Text textCogn = createTextNode(doc, formatString(p.getCognome()));
			appendChild(childCogn, textCogn);

			Element childNome = doc.createElement("Nome");	
			childColl1.appendChild(childNome);
			Text textNome = createTextNode(doc, formatString(p.getNome()));
			appendChild(childNome, textNome);
			
			//        CodiceComune?, TipoRapporto, CodiceAttivita?, Dal, 
			//      <CodiceComune>0911</CodiceComune> !!! opzionale
			
			Posizionelavoratore posLav = denunciaColl.getToPosizionelavoratore();
			String codComune = posLav.getCodCatastalePrestazione();
			if (codComune != null){
				Element childCodComune = doc.createElement("CodiceComune");	
				childColl1.appendChild(childCodComune);
				Text textCodComune = createTextNode(doc, formatString(codComune));
				appendChild(childCodComune, textCodComune);
			}


			InpsTiporapporto tipoRapporto = denunciaColl.getToInpsTiporapporto();
			if (tipoRapporto != null){
				String idtiporapporto = denunciaColl.getIdTipoRapporto();
				
				Element childTipoR = doc.createElement("TipoRapporto");	
				childColl1.appendChild(childTipoR);
				Text textTipoR = createTextNode(doc, idtiporapporto);
				appendChild(childTipoR, textTipoR);

				//      <CodiceAttivita>09</CodiceAttivita>
				String idattivita = denunciaColl.getIdAttivita();
				// CodiceAttivita solo se il tipo rapporto lo richiede
				if (idattivita != null){
					if (tipoRapporto.isCodAttivitaRequired()){
						Element childCodAtt = doc.createElement("CodiceAttivita");	
						childColl1.appendChild(childCodAtt);
						Text textCodAtt = createTextNode(doc, StringUtils.trimWithoutTrunc(idattivita, "0", 2));
						appendChild(childCodAtt, textCodAtt);
					}
				}
			}
			// getFirstDatoRetributivo() must return a value; a null result throws even for
			// sportivo positions, whose imponibile is then replaced by the default
			// Posizioneprevidenziale amount.
			Datoretributivo dato = denunciaColl.getFirstDatoRetributivo();
			//    <Imponibile>732</Imponibile> !!! richiesto, senza decimali
			BigDecimal imponibile = dato.getImponibileinps();
			if (denunciaColl.isSportivo()){
				Posizioneprevidenziale posPrev = Posizioneprevidenziale.getDefault(denunciaColl);
				imponibile = posPrev.getImponibile();
			}
			if (imponibile != null){	
				Element childImponColl = doc.createElement("Imponibile");
				childColl1.appendChild(childImponColl);
				Text textImponColl = createTextNode(doc, formatCurrencyRoundtoInteger(imponibile));
				appendChild(childImponColl, textImponColl);
			}

			//       Al?, Aliquota, AltraAss, CodCalamita?, 
		    //      <Aliquota>00</Aliquota> !!! richiesto
			
			String idaliquota = denunciaColl.getToInpsAliquota().getIdinpsaliquotaUniemens();
			Element childAliq = doc.createElement("Aliquota");	
			childColl1.appendChild(childAliq);
			Text textAliq = createTextNode(doc, idaliquota);
			appendChild(childAliq, textAliq);

			if (denunciaColl.getIdinpsaltreass() !=null){
				Element childAltraA = doc.createElement("AltraAss");	
				childColl1.appendChild(childAltraA);
				// AltraAss and CodCertificazione go through the same trimWithoutTrunc call as
				// CodiceAttivita, with width 3 instead of 2.
				Text textAltraA = createTextNode(doc, StringUtils.trimWithoutTrunc(denunciaColl.getIdinpsaltreass(), "0", 3));			
				appendChild(childAltraA, textAltraA);
			}

			// Elemento <Dal>
			if (denunciaColl.getDal() != null){
				Element childDalColl = doc.createElement("Dal");	
				childColl1.appendChild(childDalColl);
				Text textDalColl = createTextNode(doc, formatDate(denunciaColl.getDal(), 6));
				appendChild(childDalColl, textDalColl);
			}
			
			// Elemento <Al>
			if (denunciaColl.getAl() != null){
				Element childAlColl = doc.createElement("Al");	
				childColl1.appendChild(childAlColl);
				Text textAlColl = createTextNode(doc, formatDate(denunciaColl.getAl(), 6));
				appendChild(childAlColl, textAlColl);
			}

			// One Agevolazione block per entry, in list order; the amount is written with
			// BigDecimal.toString(), not with the currency formatters, so its scale is whatever
			// the stored value carries.
			List<Agevolazione> list = denunciaColl.getAgevolazioneArray();
			if (ListUtils.isNotEmpty(list)){		
				for (Agevolazione agevolazione : list) {
					//      <Agevolazione>
					Element childAgev = doc.createElement("Agevolazione");	
					childColl1.appendChild(childAgev);
					//   <ImpAgevolazione>0</ImpAgevolazione>
					Element childImpAg = doc.createElement("ImpAgevolazione");	
					childAgev.appendChild(childImpAg);
					Text textImpAg = createTextNode(doc, agevolazione.getImporto().toString());
					appendChild(childImpAg, textImpAg);
					//  <TipoAgevolazione>M001</TipoAgevolazione>
					Element childTipoAg = doc.createElement("TipoAgevolazione");	
					childAgev.appendChild(childTipoAg);
					// Each Agevolazione must have its tipo agevolazione set, otherwise this line
					// throws.
					Text textTipoAg = createTextNode(doc, agevolazione.getToInpsTipoagevolazione().getIdinpstipoagevolazione());
					appendChild(childTipoAg, textTipoAg);	
					}
				}
			
			// The element order here (AltraAss, Dal, Al, Agevolazione, CodCalamita,
			// CodCertificazione) is the order they appear in the output.
			if (denunciaColl.getIdinpscalamita() !=null){
				Element childCodCal = doc.createElement("CodCalamita");	
				childColl1.appendChild(childCodCal);
				Text textCodCal = createTextNode(doc, denunciaColl.getIdinpscalamita());
				appendChild(childCodCal, textCodCal);
			}

//		     <CodCertificazione>008</CodCertificazione>
			if (denunciaColl.getIdinpscertificazione() !=null){
				Element childCodCert = doc.createElement("CodCertificazione");	
				childColl1.appendChild(childCodCert);
				Text textCodCert = createTextNode(doc, StringUtils.trimWithoutTrunc(denunciaColl.getIdinpscertificazione(), "0", 3));
				appendChild(childCodCert, textCodCert);
			}
		
		}
	}		

	

}
