/*
 * Builds, for one month and one labour type, the DMAG part of a UniEmens company element.
 * fillListPosDMag first collects the workers' DMAG records of that type, then writes one PosAgri
 * with the company CIDA and one DenunciaIndividualeAgri per worker, each with its pay rows. The
 * document is kept in a field for the add and leaf helpers.
 */
package it.galrodor.paghe.xml.uniemens.yuri;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.DmagDatoretrib;
import it.galrodor.paghe.logic.paghe.DmagImpresa;
import it.galrodor.paghe.logic.paghe.DmagLavoratore;
import it.galrodor.paghe.logic.paghe.DmagTipomanodopera;
import it.galrodor.paghe.xml.uniemens.ExportEmensBase;
import it.galrodor.util.lang.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes into the UniEmens Azienda element the agricultural (DMAG) positions of one type of
 * labour (manodopera): one PosAgri with a DenunciaIndividualeAgri per worker of the month.
 */
public class PosDMag {

	private static final Logger LOGGER = Logger.getLogger(PosDMag.class.getName());

	/**
	 * Set at the start of each fillListPosDMag call; add and leaf read it, so they work only after
	 * that call has begun.
	 */
	private Document doc = null;

	/**
	 * Nothing is written when no worker of the set has DMAG data of that type for the month.
	 * @param verbose logs each worker written
	 */
	public void fillListPosDMag(Document doc, Element childAzienda, Impresa impresa, Set<Subordinato> subordinati, int mese, int anno, boolean verbose,
			DmagTipomanodopera tipo) {
		this.doc = doc;
		List<DmagLavoratore> lavoratori = new ArrayList<DmagLavoratore>();
		// A null set or type leaves the list empty, so the method writes nothing.
		if (subordinati != null && tipo != null) {
			for (Subordinato sub : subordinati) {
				DmagLavoratore dmagLav = DmagLavoratore.get(sub, mese, anno);
				// Workers without a DMAG record for the month, or whose record is of another
				// labour type, are skipped.
				if (dmagLav != null && tipo.getIdtipomanodopera().equals(dmagLav.getIdtipomanodopera())) {
					lavoratori.add(dmagLav);
				}
			}
		}
		// Returning here avoids writing a PosAgri element with no workers in it.
		if (lavoratori.isEmpty()) {
			return;
		}
		Element posAgri = add(childAzienda, "PosAgri");
		posAgri.setAttribute("TipoManodopera", String.valueOf(tipo.getIdtipomanodopera()));
		DmagImpresa dmagImp = DmagImpresa.getDmagImpresa(impresa, mese, anno);
		// Without company DMAG data for the month, PosAgri is written without CIDA.
		if (dmagImp != null) {
			leaf(posAgri, "CIDA", dmagImp.toImpresaAgri().getCida());
		}
		for (DmagLavoratore dmagLav : lavoratori) {
			if (verbose) {
				LOGGER.info("DMAG " + tipo + ": " + dmagLav);
			}
			Element den = add(posAgri, "DenunciaIndividualeAgri");
			leaf(den, "CFLavoratore", dmagLav.getToLavoratore().getCf());
			// str turns a null id into an empty string, which leaf then skips, so the element is
			// left out.
			leaf(den, "TipoClassificazione", str(dmagLav.getIdtipoclassific()));
			leaf(den, "GiorniRetribuiti", ExportEmensBase.formatNumberAsInteger(dmagLav.getGiorniRetribuiti()));
			// One DatoRetributivo is written per pay row, in list order; a worker with no rows
			// gets none.
			List<DmagDatoretrib> dati = DmagDatoretrib.getList(dmagLav);
			if (ListUtils.isNotEmpty(dati)) {
				for (DmagDatoretrib dato : dati) {
					Element elem = add(den, "DatoRetributivo");
					leaf(elem, "GiornoInizio", str(dato.getGiornoinizio()));
					leaf(elem, "GiornoFine", str(dato.getGiornofine()));
					leaf(elem, "TipoRetribuzione", dato.getIdtiporetribuzione1());
					leaf(elem, "TipoContratto", str(dato.getIdtipocontratto()));
					leaf(elem, "Livello", dato.getLivello());
					leaf(elem, "AreaLavoro", str(dato.getIdarealav()));
					leaf(elem, "Zona", str(dato.getIdzt()));
					leaf(elem, "RetribuzioneLorda", ExportEmensBase.formatImportoConDec(dato.fetchRetribuzioneLorda()));
				}
			}
		}
	}

	private Element add(Element parent, String name) {
		Element elem = doc.createElement(name);
		parent.appendChild(elem);
		return elem;
	}

	/**
	 * A value element is written only when the value is set.
	 */
	private void leaf(Element parent, String name, String text) {
		// For example, null or "" adds nothing, while "3" adds an element with text 3.
		if (text != null && !text.isEmpty()) {
			add(parent, name).setTextContent(text);
		}
	}

	private static String str(Number n) {
		return n == null ? "" : n.toString();
	}
}
