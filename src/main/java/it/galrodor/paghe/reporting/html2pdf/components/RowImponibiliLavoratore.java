/*
 * Extends the worker row with the worker's INPS and INAIL taxable totals for one year, built from
 * that year's positions. Each of the two getters calls fetchData, which resets both totals and
 * rebuilds them from the data layer, so reading both amounts runs the full lookup twice.
 */
package it.galrodor.paghe.reporting.html2pdf.components;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizioneinail;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.types.Consts;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

public class RowImponibiliLavoratore extends RowAnagLavoratore {
	
	private BigDecimal imponibileInps;
	private BigDecimal imponibileInail;
	
	private int anno;
	
	/**
	 * Held for display only; fetchData does not read it.
	 */
	private String pat;
	
	public String getPat() {
		return pat;
	}

	public void setPat(String pat) {
		this.pat = pat;
	}

	public RowImponibiliLavoratore(Lavoratore lavoratore, int anno) {
		super(lavoratore);
		this.anno = anno;
	}

	public BigDecimal getImponibileInps() {
		fetchData();
		return imponibileInps;
	}

	public BigDecimal getImponibileInail() {
		fetchData();
		return imponibileInail;
	}

	/**
	 * Starts both totals at zero, then handles each position. Unless the position is a subordinate
	 * apprentice by either flag, it adds the taxable amount of every INAIL position. For INPS it
	 * adds the amount from the parasubordinate record, or else from each pay datum of the
	 * subordinate record.
	 */
	public void fetchData() {
		this.imponibileInps = Consts.BD_ZERO;
		this.imponibileInail = Consts.BD_ZERO;
		// The second argument is passed as 0, together with the row's year.
		List<Posizionelavoratore> list = Posizionelavoratore.getList(this.getLavoratore(), 0, this.anno);
		if(list!=null) {
			for(Posizionelavoratore posLav: list) {
				boolean skip = false;
				// Only positions flagged isSub can be skipped; all others always add to the INAIL
				// total.
				if(posLav.isSub()) {
					Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
					// Gli apprendisti sono esclusi dall'imponibile INAIL
					skip = (posSub.isApprendista() || posSub.isApprendistaPerTipoContrib());
				}
				if(!skip) {
					List<Posizioneinail> listInail = Posizioneinail.getList(posLav, 0);
					if(listInail!=null) {
						for(Posizioneinail posInail: listInail) {
							// Processa i subordinati e i parasubordinati
							BigDecimal _imponibileInail = posInail.getImponibile();
							this.imponibileInail = MathUtils.sumWithNull(new BigDecimal[]{this.imponibileInail, _imponibileInail});
						}
					}
				}
								
				if(posLav.isPara()) {					
					Posizioneparasubordinato posPara = posLav.getToPosizioneparasubordinato();					
					BigDecimal _imponibileInps = posPara.getImponibileinps();
					this.imponibileInps = MathUtils.sumWithNull(new BigDecimal[]{this.imponibileInps, _imponibileInps});
				}
				else {
					Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
					// Processa i subordinati
					List<Datoretributivo> listDato = posSub.getDatoretributivoArrayNoCache();
					if(listDato!=null) {						
						for(Datoretributivo dato: listDato) {
							BigDecimal _imponibileInps = dato.getImponibileinps();
							this.imponibileInps = MathUtils.sumWithNull(new BigDecimal[]{this.imponibileInps, _imponibileInps});
						}
					}
				}
			}
		}
	}
	
}
