package it.galrodor.paghe.xml.uniemens;

import it.galrodor.common.logic.IExportable;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.UnexpectedValueException;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.paghe.logic.paghe.UniemensPosizione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.SimpleResult;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.string.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class ExportEmens extends ExportEmensBase implements IExportable {
	private static final Logger LOGGER = java.util.logging.Logger.getLogger(ExportEmens.class.getName());


	private Document doc = null;
	private Uniemens uniemens = null;
	
	/**
	 * Builds one worker's DenunciaIndividuale under childLDI and returns it. Returns null without
	 * touching childLDI when the position id has no Posizionesubordinato. Needs doc and uniemens
	 * set first.
	 */
	public Element goDenunciaIndividuale(UniemensPosizione uniemensPos, Element childLDI) throws UnexpectedValueException {
		Element childDI1 = null;
		Posizionesubordinato posSub = Posizionesubordinato.getFromId(uniemensPos.getIdposizione());
		if (posSub != null) {
			Posizionelavoratore pos = posSub.getToPosizionelavoratore();
			// The last-communication date is stamped and committed before the XML is built, so it
			// stays committed even if an exception below stops the export.
			pos.setUltimacomunicazione(DateUtils.getTodayDate());
			CayennePoConnection.myCommit(0);

			Subordinato s = posSub.getToSubordinato();
			// A position with no worker cannot be exported; the message tells the user to delete
			// and recreate it.
			if (s == null) { // E' in errore
				String error = "Posizione corrotta: " + posSub.getIdposizione() + Consts.NEW_LINE + "Per correggere è necessario cancellare la posizione indicata e ricrearla.";
				throw new UnexpectedValueException(error);
			}
			LOGGER.log(Level.WARNING, "OK: " + s.getCognomeNome());
			Personafisica pf = s.getToPersonafisica();

			// **** DenunciaIndividuale
			childDI1 = doc.createElement("DenunciaIndividuale");
			childLDI.appendChild(childDI1);
			// A pending deletion request marks the record with Elimina="S" and records today as
			// the request date; that date is not committed here.
			if (Conversion.toBoolean(pos.getRichiestacancellazione())) {
				childDI1.setAttribute("Elimina", "S");
				pos.setDatarichiestacancellazione(DateUtils.getTodayDate());
			}

			String idTipoRegolarizz = uniemensPos.getIdtiporegolarizzaz();
			// "00" counts as no regularization, so the attribute is written only for other
			// non-null codes.
			if((idTipoRegolarizz != null) && !idTipoRegolarizz.equals("00")) {
				childDI1.setAttribute("TipoRegolarizz", idTipoRegolarizz);
			}

			// **** CFLavoratore
			Element childCFLav = doc.createElement("CFLavoratore");
			childDI1.appendChild(childCFLav);
			// The fiscal code must have a fixed length of either 16 or 11 characters.
			Text textCFLav = doc.createTextNode(neededFixedLen2(formatString(pf.getCf()), "DenunciaIndividuale - Cf", 16, 11));
			appendChild(childCFLav, textCFLav);

			// **** Cognome
			Element childCognL = doc.createElement("Cognome");
			childDI1.appendChild(childCognL);
			// The surname is cut to 30 characters and the first name below to 20, then checked as
			// mandatory.
			Text textCognL = doc.createTextNode(needed(substring(formatString(pf.getCognome()), 0, 30), "DenunciaIndividuale - Cognome"));
			appendChild(childCognL, textCognL);

			// **** Nome
			Element childNomL = doc.createElement("Nome");
			childDI1.appendChild(childNomL);
			Text textNomL = doc.createTextNode(needed(substring(formatString(pf.getNome()), 0, 20), "DenunciaIndividuale - Nome"));
			appendChild(childNomL, textNomL);

			// **** RecapitiLav
			String tel = StringUtils.trim(pf.getTel());
			String cell = StringUtils.trim(pf.getCell());
			String email = StringUtils.trim(pf.getEmail());
			// RecapitiLav appears only when at least one contact is non-empty after trimming, and
			// each child only for its own non-empty value.
			if (StringUtils.isNotEmpty(email) || StringUtils.isNotEmpty(tel) || StringUtils.isNotEmpty(cell)) {
				Element childReacpiti = doc.createElement("RecapitiLav");
				childDI1.appendChild(childReacpiti);
				if (StringUtils.isNotEmpty(email)) {
					Element childEmailLav = doc.createElement("EmailLav");
					childReacpiti.appendChild(childEmailLav);
					Text textEmailLav = doc.createTextNode(formatString(email));
					appendChild(childEmailLav, textEmailLav);
				}
				if (StringUtils.isNotEmpty(tel)) {
					Element childTelLav = doc.createElement("TelLav");
					childReacpiti.appendChild(childTelLav);
					Text textTelLav = doc.createTextNode(tel);
					appendChild(childTelLav, textTelLav);
				}
				if (StringUtils.isNotEmpty(cell)) {
					Element childCellLav = doc.createElement("CellLav");
					childReacpiti.appendChild(childCellLav);
					Text textCellLav = doc.createTextNode(cell);
					appendChild(childCellLav, textCellLav);
				}
			}

			// **** Qualifica1
			Element childQual1 = doc.createElement("Qualifica1");
			childDI1.appendChild(childQual1);
			Text textQual1 = doc.createTextNode(needed(posSub.getIdinpsqualifica1(), "DenunciaIndividuale - Qualifica1", 1));
			appendChild(childQual1, textQual1);

			// Inconsistent qualifications only raise a confirmation; the export goes on either
			// way.
			SimpleResult _se = checkQualifiche(posSub);
			if (_se.isTrue())
				Global.showConfirm(_se.getText());

			// With Qualifica1 "Z", Qualifica2 and Qualifica3 are never written, and the TFR block
			// below is skipped too.
			if (!posSub.isQualifica1("Z")) {
				// **** Qualifica2
				if (posSub.getIdinpsqualifica2() != null) {
					Element childQual2 = doc.createElement("Qualifica2");
					childDI1.appendChild(childQual2);
					Text textQual2 = doc.createTextNode(posSub.getIdinpsqualifica2());
					appendChild(childQual2, textQual2);
				}

				// **** Qualifica3
				if (posSub.getIdinpsqualifica3() != null) {
					Element childQual3 = doc.createElement("Qualifica3");
					childDI1.appendChild(childQual3);
					Text textQual3 = doc.createTextNode(posSub.getIdinpsqualifica3());
					appendChild(childQual3, textQual3);
				}
			}
			

			// **** TipoContribuzione
			InpsTipocontribuzione tipoContrib = posSub.getToInpsTipocontribuzione();
			if (tipoContrib!=null) {
				Element childTipoC = doc.createElement("TipoContribuzione");
				childDI1.appendChild(childTipoC);
				// The contribution type is written in the fixed format from
				// formatIdInpsTipoContribFixed, not as the raw id.
				Text textTipoC = doc.createTextNode(InpsTipocontribuzione.formatIdInpsTipoContribFixed(tipoContrib.getIdinpstipocontribuzione()));
				appendChild(childTipoC, textTipoC);

			}

			
			createMore(posSub, childDI1, 1);

			if (!posSub.isQualifica1("Z")) {
				// Assumes the position has at least one retributive record, because
				// getFirstDatoRetributivo is dereferenced directly.
				boolean isNFOR = posSub.getFirstDatoRetributivo().isLavoratoreNonInForza();
				if (!isNFOR) {
					creaGestioneTfr(posSub, childDI1);
				}
			}

			creaGestioneAppalti(posSub, childDI1);
			
			/* ----------------- MESI PRECEDENTI --------------------- */
			if (posSub.modificareDatiMesePrecedente() && !uniemens.isUniemensCig()) {
				List<Posizionesubordinato> posSubPrecList = getDenunceprecedenti(posSub);
				for(Posizionesubordinato posSubPrec : posSubPrecList) {
					Element childMesePr = doc.createElement("MesePrecedente");
					childDI1.appendChild(childMesePr);
	
					if(posSubPrec.getDataSolarePrimoDelMese()!=null) {
						childMesePr.setAttribute("AnnoMeseMP", formatDate(posSubPrec.getDataSolarePrimoDelMese(), 4));
					}
					// The previous month goes through the same createMore as the current one, with
					// -1 in place of 1.
					createMore(posSubPrec, childMesePr, -1);				
				}
			}

		}
		return childDI1;
	}
	
	/**
	 * Returns a list holding at most one element: the previous month's position, or nothing when
	 * there is none.
	 */
	private List<Posizionesubordinato> getDenunceprecedenti(Posizionesubordinato posSub) {
		List<Posizionesubordinato> denPrecList = new ArrayList<Posizionesubordinato>(); 
		Posizionesubordinato denPrec = posSub.getMesePrecedente();
		if(denPrec!=null) {
			denPrecList.add(denPrec);
		}
		return denPrecList;
	}

	/**
	 * Qualifica1 "A" or "B" must have no Qualifica2 and no Qualifica3. Only the first clash found
	 * is reported, with the Qualifica2 clash checked before Qualifica3. The result is true only
	 * when a clash is found, with the worker's name prefixed to the text.
	 */
	private SimpleResult checkQualifiche(Posizionesubordinato posSub) {
		String idQ1 = posSub.getIdinpsqualifica1();		
		String idQ2 = posSub.getIdinpsqualifica2();
		String idQ3 = posSub.getIdinpsqualifica3();
		
		String txt = null;
		boolean b = false;
		if("A".equals(idQ1) && idQ2!=null) {
			b = true;
			txt = "Qualifica1 è di tipo A, quindi Qualifca2 non dovrebbe essere valorizzato, invece è " + idQ2;
		}
		else if("B".equals(idQ1) && idQ2!=null) {
			b = true;
			txt = "Qualifica1 è di tipo B, quindi Qualifca2 non dovrebbe essere valorizzato, invece è " + idQ2;
		}
		else if("A".equals(idQ1) && idQ3!=null) {
			b = true;
			txt = "Qualifica1 è di tipo A, quindi Qualifca3 non dovrebbe essere valorizzato, invece è " + idQ3;
		}
		else if("B".equals(idQ1) && idQ3!=null) {
			b = true;
			txt = "Qualifica1 è di tipo B, quindi Qualifca3 non dovrebbe essere valorizzato, invece è " + idQ3;
		}

		if (txt!=null) {
			Lavoratore l = posSub.getToLavoratore();
			txt = l.getCognomeNome() + ": " + txt;
		}
		
		SimpleResult se = new SimpleResult(b, txt);
		return se;
	}
	
}
