/*
 * Holds the company, period and worker category of an accounting note and derives the B.9
 * personnel-cost figures from a map of amounts keyed by Cedolone.Type. After construction,
 * initData must run, after setPanelDiagnostica if diagnostics are wanted. It creates a Cedolone
 * through its factory, initializes it and keeps its map. Every amount getter and
 * getPosizioneLavList read that loaded state. The B.9 getters combine map entries with MathUtils'
 * null-aware sums and differences. The category predicates report which TipoLavoratori filter was
 * used.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.cedolino.Cedolone;
import it.galrodor.paghe.logic.cedolino.Cedolone.TipoLavoratori;
import it.galrodor.paghe.logic.cedolino.Cedolone.Type;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class NotaContabile {

	private PanelDiagnostica panelDiagnostica = null;
	protected TipoLavoratori tipoLav = null;
	protected Impresa impresa = null;
	protected int mese = 0;
	protected int anno = 0;
	protected int annoPrec = 0;
	/**
	 * Null until initData runs, so any amount getter called earlier throws NullPointerException.
	 */
	protected Map<Type, BigDecimal> mapData = null;
	protected Cedolone cedolone = null;

	/**
	 * Only stores the parameters and derives annoPrec; no data is loaded until initData.
	 */
	protected NotaContabile(TipoLavoratori tipoLav, Impresa impresa, int mese, int anno) {
		this.tipoLav = tipoLav;
		this.impresa = impresa;
		this.mese = mese;
		this.anno = anno;
		this.annoPrec = this.anno - 1;
	}
	
	/**
	 * The panel is set on the Cedolone before init so that init can report diagnostics; the map is
	 * read only after init has filled it.
	 */
	protected void initData(){
		cedolone = Cedolone.factory(tipoLav, impresa, mese, anno);
		cedolone.setPanelDiagnostica(this.panelDiagnostica);
		cedolone.init();
		mapData = cedolone.getMap();		
	}
	
	public List<Posizionelavoratore> getPosizioneLavList(){
		return cedolone.getPosizioneLavList();
	}

	/**
	 * Returns whatever the map holds for the type, including null when no amount was recorded.
	 */
	public BigDecimal getValue(Type index) {
		return mapData.get(index);
	}

	public BigDecimal getB9aRetribuzioniLorde() {		
		return mapData.get(Type.RETRIB_LORDE);
	}

	//B.9.b: oneri a carico del datore (dare) al netto di crediti e incentivi (avere)
	public BigDecimal getB9bOneriSociali() {
		
		// B.9.b is computed as (nine employer debit items minus three credit items) minus
		// (incentive and benefit credits minus the TFR compensatory debit); for example, INPS_CDAT
		// 1000, INAIL_CDAT 50, CRED_INPS_INCENTIVI 200 and DEB_TFR_MISURE_COMP 30, with nothing
		// else contributing, give 1050 - (200 - 30) = 880.
		BigDecimal totDare = mapData.get(Type.INPS_CDAT);
		totDare = MathUtils.sumWithNull(totDare, mapData.get(Type.FONDI_CDAT));
		totDare = MathUtils.sumWithNull(totDare, mapData.get(Type.DEB_INPS_PRESTAZ_BUSTA_DAT));
		totDare = MathUtils.sumWithNull(totDare, mapData.get(Type.CONTRIB_PREV_COMPL_CDAT));
		totDare = MathUtils.sumWithNull(totDare, mapData.get(Type.DEB_INPS_DATORE));
		totDare = MathUtils.sumWithNull(totDare, mapData.get(Type.INAIL_CDAT));
		totDare = MathUtils.sumWithNull(totDare, mapData.get(Type.CASSA_EDILE_CONTRIB)); /* importi a debito della cassa edile */
		totDare = MathUtils.sumWithNull(totDare, mapData.get(Type.DEB_ALTRI_CONTRIB)); /* altri contributi a debito */
		totDare = MathUtils.sumWithNull(totDare, mapData.get(Type.DEB_CASSACOLF)); /* per i versamenti a debito della cassa colf */
		totDare = MathUtils.subtractWithNull(totDare, mapData.get(Type.CRED_ALTRI_CONTRIB)); /* altri contributi a credito */
		totDare = MathUtils.subtractWithNull(totDare, mapData.get(Type.CRED_CASSACOLF)); /* per i versamenti a credito della cassa colf */
		totDare = MathUtils.subtractWithNull(totDare, mapData.get(Type.CRED_TFR_MISURE_COMP)); /* misure compensative TFR a credito */

		BigDecimal totAvere = mapData.get(Type.CRED_INPS_INCENTIVI);
		totAvere = MathUtils.sumWithNull(totAvere, mapData.get(Type.CRED_INPS_PRESTAZ_NO_BUSTA_LAV));
		// Subtracting this debit from the credit side raises the final B.9.b figure.
		totAvere = MathUtils.subtractWithNull(totAvere, mapData.get(Type.DEB_TFR_MISURE_COMP));  /* misure compensative TFR a debito */
		
		return MathUtils.subtractWithNull(totDare, totAvere);
	}
	
	//B.9.c : TFR accantonato al netto del liquidato
	public BigDecimal getB9cTfr() {
		BigDecimal tfrAcc = this.getValue(Type.TFR_ACCANTONATO);
		BigDecimal tfrLiq = this.getValue(Type.TFR_LIQUIDATO);
		// For example, 500 accrued and 120 paid out give 380.
		return MathUtils.subtractWithNull(tfrAcc, tfrLiq);
	}
	
	public BigDecimal getB9dTrattamentoQuiescenza() {	
		BigDecimal quotaFondiPrevCompl = this.getValue(Type.TFR_QUOTA_FONDI_PREV_COMPL);
		// B.9.d is the complementary pension share of TFR; worker and employer contributions
		// are already part of B.9.a and B.9.b respectively.
		return quotaFondiPrevCompl;
	}
	
	public  BigDecimal getB9eAltriCosti() {
		return mapData.get(Type.ALTRI_COSTI);
	}
	
	public Impresa getImpresa() {
		return impresa;
	}
	
	public int getAnno() {
		return anno;
	}

	public int getMese() {
		return mese;
	}

	public boolean isPerTuttiLav() {
		// At most one of these four predicates is true; with a null tipoLav, as in
		// NotaContabileMock, all of them return false.
		return this.tipoLav != null && this.tipoLav.equals(TipoLavoratori.ALL);		
	}

	public boolean isPerApprendisti() {
		return this.tipoLav != null && this.tipoLav.equals(TipoLavoratori.APPRENDISTI);
	}
	
	public boolean isPerAmministratori() {
		return this.tipoLav != null && this.tipoLav.equals(TipoLavoratori.AMMINISTRATORI);
	}
	
	public boolean isNonApprendistiNonAmministratori() {
		return this.tipoLav != null && this.tipoLav.equals(TipoLavoratori.NON_APPRENDISTI_NON_AMMINISTRATORI);
	}

	public static final String B9A_DESC = "Retribuzioni lorde (B.9.a)";
	public static final String B9C_DESC = "TFR (B.9.c)";
	public static final String B9D_DESC = "Trattamento di quiescenza (B.9.d)";
	public static final String B9E_DESC = "Altri costi (B.9.e)";

	/**
	 * Must be called before initData for the panel to reach the Cedolone.
	 */
	public void setPanelDiagnostica(PanelDiagnostica panelDiagnostica) {
		this.panelDiagnostica = panelDiagnostica;
		
	}

}
