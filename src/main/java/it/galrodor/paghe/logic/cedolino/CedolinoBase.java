/*
 * Shared base for payroll slips that ties a slip to its employment position and worker and exposes
 * worker details. initPosizioneSub or initPosizionePara records the general position, the
 * subordinato or parasubordinato, and titolareDati. initLavoratore then derives the Lavoratore and
 * Personafisica from whichever of the two is set. The getters for name, bank position, company and
 * description read that stored state, and further helpers answer element and sheet-count queries
 * for the slip.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Posizionebancaria;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.types.Money;

import java.math.BigDecimal;
import java.util.GregorianCalendar;
import java.util.List;

public abstract class CedolinoBase extends CedolinoRoot {

	/**
	 * Sheet count returned by getNumfogli, starting at zero.
	 */
	protected int num_fogli = 0;

	
	/**
	 * Returns null when no Personafisica has been set, for example before initLavoratore runs or
	 * when it found no worker; getNome behaves the same way.
	 */
	public String getCognome() {
		String cognome = null;
		final Personafisica pf = getPersonaFisica();
		if(pf != null){
			cognome = pf.getCognome();
		}
		return cognome;
	}

	public String getNome() {
		String nome = null;
		final Personafisica pf = getPersonaFisica();
		if(pf != null){
			nome = pf.getNome();
		}
		return nome;
	}

	/**
	 * Reads the bank position from the Personafisica stored by initLavoratore.
	 */
	public Posizionebancaria getPosizioneBancaria(){
		return getPersonaFisica().getToPosizionebancaria();
	}

	public Impresa getImpresa(){
		final Impresa impresa = getLavoratore().getToImpresa_2();
		return impresa;
	}
	
	/**
	 * The subordinato takes precedence when both are present, and with neither, both Lavoratore
	 * and Personafisica are set to null. It reads what initPosizioneSub or initPosizionePara
	 * stored, so it must run after one of them.
	 */
	protected void initLavoratore(){
		Lavoratore lavoratore = null;
		if(getSubordinato() != null){
			lavoratore = getSubordinato().getToLavoratore();	
		}else if(getParasubordinato() != null){
			lavoratore = getParasubordinato().getToLavoratore();
		}
		setLavoratore(lavoratore);
		Personafisica pf = null;
		if(lavoratore != null){
			pf = lavoratore.getToPersonafisica_2();
		}
		setPersonaFisica(pf);
	}
	
	/**
	 * Yields "N/D Cedolino" without a worker, otherwise "<anno>/<mese> Cedolino". The suffix "
	 * <cognome> (<ragione sociale o denominazione>)" is appended only when both the company and
	 * the person are found.
	 */
	public String getDescription() {
		String tempStr = "N/D Cedolino";
		final Lavoratore lavoratore = getLavoratore();
		if (lavoratore != null) {
			tempStr = getAnno() + "/" + getMese() + " Cedolino";
			final Impresa impresa = lavoratore.getToImpresa_2();
			final Personafisica pf = lavoratore.getToPersonafisica_2();
			if(impresa != null && pf != null){
				tempStr += " " + pf.getCognome() + " (" + impresa.getRagionesocialeODenominazione() +")";
			}
		}
		return tempStr;
	}

	
	/**
	 * Sets the general position, the subordinate position, its subordinato, the contract
	 * coefficients and titolareDati; the lavoratore itself is left to initLavoratore.
	 */
	protected void initPosizioneSub(Posizionesubordinato _posizioneSub) {
		Posizionelavoratore pos_lav = _posizioneSub.getToPosizionelavoratore();
		setPosizione(pos_lav);
		setPosizioneSub(_posizioneSub);
		setSubordinato(_posizioneSub.getToSubordinato());
		Contrattocoefficiente coeffic = _posizioneSub.getToContrattocoefficiente();
		this.setCoefficienti(coeffic);
		this.titolareDati = pos_lav.getToTitolaredati();
	}
	
	@Deprecated
	protected void updateRetribTeorica() {
		List<Datoretributivo> list = Datoretributivo.getAll(getPosizioneSub());
		if (list != null) {
			for (Datoretributivo dato : list) {
				Money m = getRetribuzione(dato).calcRetribTeoricaUniemens();
				BigDecimal retribteorica = Money.toBigDecimal(m);
				dato.setRetribteorica(retribteorica);
			}
		}
	}

	/**
	 * Parasubordinate counterpart of initPosizioneSub; it sets no contract coefficients.
	 */
	protected void initPosizionePara(Posizioneparasubordinato posizionePara) {
		Posizionelavoratore pos_lav = posizionePara.getToPosizionelavoratore();
		setPosizione(pos_lav);
		setPosizionePara(posizionePara);
		setParasubordinato(posizionePara.getToParasubordinato());

		final GregorianCalendar calGiornoFine = new GregorianCalendar();
		calGiornoFine.setTime(posizionePara.getAl());
		this.titolareDati = pos_lav.getToTitolaredati();		
	}

	
	@Override
	public String getCartellino() {
		return getSubordinato().getCartellino();
	}
	
	
	/**
	 * False whenever the slip has no database entity yet.
	 */
	protected boolean hasElement(int cod){ // FIXME: non usare i codici elementi, usare gli idtipoelemento!
		boolean b = false;
		if(getDbEntityCedolino() != null){
			b = getDbEntityCedolino().hasElementTipo(cod);
		}
		return b;
	}
	
	public boolean isSubordinato(){
		boolean b = getLavoratore().isSubordinato();
		return b;
	}
	
	public boolean isParasubordinato(){
		boolean b = getLavoratore().isParasubordinato();
		return b;
	}
	
	/**
	 * Hook that does no work at this level.
	 */
	protected void intiFastCalc() {
		// Niente di specifico
	}

	/**
	 * Number of sheet types for the worker position, or zero when the lookup returns null.
	 */
	protected int getTipiFogliSize() {
		int size = 0;
		List<Tipofoglio> list = CedolinoElemento.getTipoPosizioneList(getPosizioneLavoratore());
		if(list != null){			
			size = list.size();
		}
		return size;
	}
	
	protected int getNumfogli() {
		return num_fogli;
	}


	
}
