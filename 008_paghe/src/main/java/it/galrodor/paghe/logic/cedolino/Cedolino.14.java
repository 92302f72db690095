package it.galrodor.paghe.logic.cedolino;

import it.galrodor.common.logic.CommonConfig;
import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.ConfigImpresa;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.assenze.AOA_Giornata;
import it.galrodor.paghe.logic.assenze.AOA_Giornate;
import it.galrodor.paghe.logic.assenze.AOR_Giornata;
import it.galrodor.paghe.logic.assenze.AOR_Giornate;
import it.galrodor.paghe.logic.assenze.Altro;
import it.galrodor.paghe.logic.assenze.Altro2;
import it.galrodor.paghe.logic.assenze.CIGD_Giornata;
import it.galrodor.paghe.logic.assenze.CIGD_Giornate;
import it.galrodor.paghe.logic.assenze.CIGO_Giornata;
import it.galrodor.paghe.logic.assenze.CIGO_Giornate;
import it.galrodor.paghe.logic.assenze.CIGS_Giornata;
import it.galrodor.paghe.logic.assenze.CIGS_Giornate;
import it.galrodor.paghe.logic.assenze.CalcoloAssenza;
import it.galrodor.paghe.logic.assenze.CalcoloAssenzaMX;
import it.galrodor.paghe.logic.assenze.DON_DonazioneSangue;
import it.galrodor.paghe.logic.assenze.DON_DonazioniSangue;
import it.galrodor.paghe.logic.assenze.Ferie;
import it.galrodor.paghe.logic.assenze.InfortuniCalcolo;
import it.galrodor.paghe.logic.assenze.InfortunioCalcolo;
import it.galrodor.paghe.logic.assenze.MA0_MaternitaFacoltativa2;
import it.galrodor.paghe.logic.assenze.MA0_MaternitaFacoltative2;
import it.galrodor.paghe.logic.assenze.MA1_MaternitaObbligatoria;
import it.galrodor.paghe.logic.assenze.MA2_MaternitaFacoltativa;
import it.galrodor.paghe.logic.assenze.MA3_Permessi;
import it.galrodor.paghe.logic.assenze.MA3_Permesso;
import it.galrodor.paghe.logic.assenze.MA5_PermessiFigliConHandicap;
import it.galrodor.paghe.logic.assenze.MA5_PermessoFigliConHandicap;
import it.galrodor.paghe.logic.assenze.MA6_Permessi;
import it.galrodor.paghe.logic.assenze.MA6_Permesso;
import it.galrodor.paghe.logic.assenze.MA7_PermessiParentiConHandicap;
import it.galrodor.paghe.logic.assenze.MA7_PermessoParentiConHandicap;
import it.galrodor.paghe.logic.assenze.MA8_CongediDelPadre;
import it.galrodor.paghe.logic.assenze.MA8_CongedoDelPadre;
import it.galrodor.paghe.logic.assenze.MB0_Congediparentali;
import it.galrodor.paghe.logic.assenze.MB0_CongedoParentale;
import it.galrodor.paghe.logic.assenze.MB1_Allattamenti;
import it.galrodor.paghe.logic.assenze.MB1_Allattamento;
import it.galrodor.paghe.logic.assenze.MB2_CongediParentali;
import it.galrodor.paghe.logic.assenze.MB2_CongedoParentale;
import it.galrodor.paghe.logic.assenze.MB3_RiposiFigloConHandicap;
import it.galrodor.paghe.logic.assenze.MB3_RiposoFigloConHandicap;
import it.galrodor.paghe.logic.assenze.MB4_MalattiaDelBambino;
import it.galrodor.paghe.logic.assenze.MB4_MalattieDelBambino;
import it.galrodor.paghe.logic.assenze.MB5_RiposiLavConHandicap;
import it.galrodor.paghe.logic.assenze.MB5_RiposoLavConHandicap;
import it.galrodor.paghe.logic.assenze.MC1_Permessi;
import it.galrodor.paghe.logic.assenze.MC1_Permesso;
import it.galrodor.paghe.logic.assenze.MD1_Congedi;
import it.galrodor.paghe.logic.assenze.MD1_Congedo;
import it.galrodor.paghe.logic.assenze.MalattiaCalcolo;
import it.galrodor.paghe.logic.assenze.MalattieCalcolo;
import it.galrodor.paghe.logic.assenze.PD0_CongediParentali;
import it.galrodor.paghe.logic.assenze.PD0_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PE1_Congedi;
import it.galrodor.paghe.logic.assenze.PE1_Congedo;
import it.galrodor.paghe.logic.assenze.PF1_Permessi;
import it.galrodor.paghe.logic.assenze.PF1_Permesso;
import it.galrodor.paghe.logic.assenze.PG0_CongediParentali;
import it.galrodor.paghe.logic.assenze.PG0_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG1_CongediParentali;
import it.galrodor.paghe.logic.assenze.PG1_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG2_CongediParentali;
import it.galrodor.paghe.logic.assenze.PG2_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG3_CongediParentali;
import it.galrodor.paghe.logic.assenze.PG3_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG4_CongediParentali;
import it.galrodor.paghe.logic.assenze.PG4_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG5_CongediParentali;
import it.galrodor.paghe.logic.assenze.PG5_CongedoParentale;
import it.galrodor.paghe.logic.assenze.Permesso;
import it.galrodor.paghe.logic.assenze.QB5_RiposiLavConHandicap;
import it.galrodor.paghe.logic.assenze.QB5_RiposoLavConHandicap;
import it.galrodor.paghe.logic.assenze.RA1_Permessi;
import it.galrodor.paghe.logic.assenze.RA1_Permesso;
import it.galrodor.paghe.logic.assenze.TA1_Permessi;
import it.galrodor.paghe.logic.assenze.TA1_Permesso;
import it.galrodor.paghe.logic.assenze.XB3_RiposiFigloConHandicap;
import it.galrodor.paghe.logic.assenze.XB3_RiposoFigloConHandicap;
import it.galrodor.paghe.logic.assenze.YA1_ProlungCong;
import it.galrodor.paghe.logic.assenze.YA1_ProlungCongedi;
import it.galrodor.paghe.logic.assenze.YA2_ProlungCong;
import it.galrodor.paghe.logic.assenze.YA2_ProlungCongedi;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.assenze.covid1.MV2_CongediParentali;
import it.galrodor.paghe.logic.assenze.covid1.MV2_CongedoParentale;
import it.galrodor.paghe.logic.assenze.covid1.MV3_CongediParentali;
import it.galrodor.paghe.logic.assenze.covid1.MV3_CongedoParentale;
import it.galrodor.paghe.logic.assenze.covid1.MV4_Congedi;
import it.galrodor.paghe.logic.assenze.covid1.MV4_Congedo;
import it.galrodor.paghe.logic.assenze.covid2.MV6_Quarantena;
import it.galrodor.paghe.logic.assenze.covid2.MV6_Quarantene;
import it.galrodor.paghe.logic.assenze.covid2.MV7_CongediDisabile;
import it.galrodor.paghe.logic.assenze.covid2.MV7_CongedoDisabile;
import it.galrodor.paghe.logic.assenze.covid2.MV8_MalattiaCovid;
import it.galrodor.paghe.logic.assenze.covid2.MV8_MalattieCovid;
import it.galrodor.paghe.logic.assenze.covid2.MV9_QuarantenaFiglio;
import it.galrodor.paghe.logic.assenze.covid2.MV9_QuaranteneFiglio;
import it.galrodor.paghe.logic.cedolino.forms.FPaghe;
import it.galrodor.paghe.logic.cedolino.forms.FPagheM1;
import it.galrodor.paghe.logic.cedolino.forms.FPagheM1somm;
import it.galrodor.paghe.logic.cedolino.forms.FPagheM2;
import it.galrodor.paghe.logic.main.Inail;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Convenzbilaterale;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Diffaccredito;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrMalattiaacredito;
import it.galrodor.paghe.logic.paghe.DrMaternitaacredito;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefisold;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Progressivoanno;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Cedolino extends CedolinoPresenze {
	
	private static final Logger LOGGER = Logger.getLogger(Cedolino.class.getName());

	public FPaghe.Layout pdf_layout = FPaghe.Layout.LAYOUT_1;
	
	private List<MA1_MaternitaObbligatoria> matObbList = null;
	private List<MA2_MaternitaFacoltativa> matFacList = null;
	private List<MA0_MaternitaFacoltativa2> matFacAOreList = null;
	private List<MA8_CongedoDelPadre> ma8List = null;
	private List<MB1_Allattamento> allattamentoList = null;
	private List<MA3_Permesso> ma3List = null;
	private List<YA1_ProlungCong> ya1List = null;
	private List<YA2_ProlungCong> ya2List = null;
	private List<MA5_PermessoFigliConHandicap> ma5List = null;
	private List<MA6_Permesso> ma6List = null;
	private List<MA7_PermessoParentiConHandicap> ma7List = null;
	private List<MV2_CongedoParentale> mv2list = null;
	private List<MV3_CongedoParentale> mv3list = null;
	private List<MV4_Congedo> mv4list = null;
	private List<MB2_CongedoParentale> mb2list = null;
	private List<MB0_CongedoParentale> mb0list = null;
	private List<MB3_RiposoFigloConHandicap> mb3list = null;
	private List<XB3_RiposoFigloConHandicap> xb3list = null;
	private List<MB4_MalattiaDelBambino> mb4list = null;
	private List<MB5_RiposoLavConHandicap> mb5list = null;
	private List<QB5_RiposoLavConHandicap> qb5list = null;
	private List<PD0_CongedoParentale> pd0list = null;
	private List<PG0_CongedoParentale> pg0list = null;
	private List<PG1_CongedoParentale> pg1list = null;
	private List<PG2_CongedoParentale> pg2list = null;
	private List<PG3_CongedoParentale> pg3list = null;
	private List<PG4_CongedoParentale> pg4list = null;
	private List<PG5_CongedoParentale> pg5list = null;
	private List<RA1_Permesso> ra1list = null;
	private List<TA1_Permesso> ta1list = null;
	private List<PF1_Permesso> pf1list = null;
	private List<MD1_Congedo> md1list = null;
	private List<PE1_Congedo> pe1list = null;
	private List<DON_DonazioneSangue> sangueList = null;
	public List<MalattiaCalcolo> malList = null;
	public List<InfortunioCalcolo> infList = null;
	private List<CIGS_Giornata> cigsList = null;
	private List<CIGO_Giornata> cigoList = null;
	private List<CIGD_Giornata> cigdRichiestaList = null;
	private List<CIGD_Giornata> cigdAutorizzList = null;
	private List<AOR_Giornata> fisOrdList = null;
	private List<AOA_Giornata> fsbaOrdList = null;
	private List<MV6_Quarantena> mv6List = null;
	private List<MV7_CongedoDisabile> mv7List = null;
	private List<MV8_MalattiaCovid> mv8List = null;
	private List<MV9_QuarantenaFiglio> mv9List = null;
	private List<Ferie> ferieList = null;
	private List<Permesso> permessoList = null;
	private List<Altro> altroList = null;
	private List<MC1_Permesso> mc1List = null;
	
	
	protected void gestisciAssenze() throws CalcException {
		
		Posizionelavoratore pos_lav = getPosizioneLavoratore();
		
		// Every run first clears what earlier runs derived from absences (credit records, payslip
		// elements, extra contribution causes). Without this step, a repeated calculation would
		// add the same amounts a second time.
		clearAssenze();
		
		// The per-type lists are prepared here, before any absence is dispatched. gestisciAssenza
		// then fills them, so this call must stay after clearAssenze and before the loop.
		initAssenze();
		
		// If the list is null, nothing below runs. The lists stay as initAssenze left them and
		// nothing is paid, but the clearing above has already happened.
		final List<Assenza> assenzaList = Assenza.getList(getPosizioneSub());
		if (assenzaList != null) {
			// First every absence is sorted into its list, then each list is paid as a whole. This
			// lets each payer see all absences of its type together.
			for (Assenza assenza :  assenzaList) {
				gestisciAssenza(assenza);
			}
			
			// maternita' obbligatoria (al alcuni permessi retribuiti facoltativi)
			CalcoloAssenzaMX.liquida(pos_lav, matObbList);
			
			
			// Payers run in a fixed order. Ones that read what an earlier payer wrote to the same
			// position depend on that order, so reorder with care.
			MA3_Permessi.liquida(pos_lav, ma3List);
			
			
		// Si prolunga a tutti	
			YA1_ProlungCongedi.liquida(pos_lav, ya1List);
			YA2_ProlungCongedi.liquida(pos_lav, ya2List);
	
			// Figli con handicap		
			
			MA5_PermessiFigliConHandicap.liquida(pos_lav, ma5List);
	
			// genitori prematuro o handicap << e altri casi>>
		
			
			MA6_Permessi.liquida(pos_lav, ma6List);
			
			
			//Parono-Affini con handicap
			
			
			MA7_PermessiParentiConHandicap.liquida(pos_lav, ma7List);

			//Commercio
			
			MC1_Permessi.liquida(pos_lav, mc1List);
		
			
			
			// This line and the lines above hand the position and a list to static payers. From
			// RA1 on, some payers are built with this payslip, which gives them the whole payslip
			// and not just the position.
			MA8_CongediDelPadre.liquida(pos_lav, ma8List);
			
			// maternità facoltativa
			CalcoloAssenzaMX.liquida(pos_lav, matFacList);
			
			MA0_MaternitaFacoltative2.liquida(pos_lav, matFacAOreList);
			
			
			// allattamento
			MB1_Allattamenti.liquida(pos_lav, allattamentoList);
			
			// congedi parentali
			MB2_CongediParentali.liquida(pos_lav, mb2list);
			// Two kinds of parental leave with separate lists and payers. They are paid one after
			// the other.
			MB0_Congediparentali.liquida(pos_lav, mb0list);
			
			// riposi figlio con handicap
			MB3_RiposiFigloConHandicap.liquida(pos_lav, mb3list);
			// A second kind of rest for a child with a handicap, kept in its own list and paid
			// right after the first.
			XB3_RiposiFigloConHandicap.liquida(pos_lav, xb3list);
			
			// malattie del bambino
			MB4_MalattieDelBambino.liquida(pos_lav, mb4list);
			
			MB5_RiposiLavConHandicap.liquida(pos_lav, mb5list);
			
			//riposi lav con handicap
			QB5_RiposiLavConHandicap.liquida(pos_lav, qb5list);
			
			
			// The parental-leave codes PD0 and PG0 to PG5 each have their own list and are paid in
			// the order written.
			PD0_CongediParentali.liquida(pos_lav, pd0list);
			
			PG0_CongediParentali.liquida(pos_lav, pg0list);
			PG1_CongediParentali.liquida(pos_lav, pg1list);
			PG2_CongediParentali.liquida(pos_lav, pg2list);
			PG3_CongediParentali.liquida(pos_lav, pg3list);
			PG4_CongediParentali.liquida(pos_lav, pg4list);
			PG5_CongediParentali.liquida(pos_lav, pg5list);
			
			// These payers are built with the whole payslip, not just the worker position, and
			// then asked to pay.
			RA1_Permessi ra1Permessi = new RA1_Permessi(this, ra1list);
			ra1Permessi.liquida();
			
			TA1_Permessi ta1Permessi = new TA1_Permessi(this, ta1list);
			ta1Permessi.liquida();
			
			PF1_Permessi pf1Permessi = new PF1_Permessi(this, pf1list);
			pf1Permessi.liquida();
			
			MD1_Congedi md1Congedi = new MD1_Congedi(this, md1list);
			md1Congedi.liquida();
			
			PE1_Congedi pe1Congedi = new PE1_Congedi(this, pe1list);
			pe1Congedi.liquida();
			
			MV2_CongediParentali.liquida(pos_lav, mv2list);
			MV3_CongediParentali.liquida(pos_lav, mv3list);
			MV4_Congedi.liquida(pos_lav, mv4list);
			
			// donazione sangue
			DON_DonazioniSangue.liquida(pos_lav, sangueList);
			
			// Sickness and injury use public lists, so other code may read or fill them.
			MalattieCalcolo.liquida(pos_lav, malList);

			InfortuniCalcolo.liquida(pos_lav, infList);
			
			MV6_Quarantene.liquida(pos_lav, mv6List);
			MV7_CongediDisabile.liquida(pos_lav, mv7List);
			MV8_MalattieCovid.liquida(pos_lav, mv8List);
			MV9_QuaranteneFiglio.liquida(pos_lav, mv9List);
			
			// Leave and permits get the payslip itself rather than the position.
			Ferie.liquida(this, ferieList);

			// The same permit list passes through three payers in this order. Each one handles its
			// own share of the entries.
			Permesso.liquidaRol(this, permessoList);

			Permesso.liquidaPermesso(this, permessoList);

			Permesso.liquidaPermessoAltro(this, permessoList);
			
			CIGS_Giornate.liquida(pos_lav, cigsList);
			CIGO_Giornate.liquida(pos_lav, cigoList);
			
			// Wage-fund days that were requested and days that were authorized go through the same
			// payer as two separate lists.
			CIGD_Giornate.liquida(pos_lav, cigdRichiestaList);
			
			CIGD_Giornate.liquida(pos_lav, cigdAutorizzList);
			
			AOR_Giornate.liquida(pos_lav, fisOrdList);
			
			AOA_Giornate.liquida(pos_lav, fsbaOrdList);
			
			
			// Gestione altro
			
			Altro2 altro = new Altro2();
			
			altro.liquida(pos_lav, altroList);
			
		}
			
	}
	
	private void clearAssenze() {
		
		Posizionelavoratore pos_lav = getPosizioneLavoratore();
		
		Posizionesubordinato pos_sub = getPosizioneSub();
		
		DrMalattiaacredito.deleteAll(pos_sub);
		DrMaternitaacredito.deleteAll(pos_sub);
		Diffaccredito.deleteAll(pos_lav);
		
		// azzera gli elementi del cedolino calcolati dalle assenze
		CalcoloAssenza.clearCedolinoElemento(pos_lav, 16);
		CalcoloAssenza.clearCedolinoElemento(pos_lav, 14);
		CalcoloAssenza.clearCedolinoElemento(pos_lav, 18);
		CalcoloAssenza.clearCedolinoElemento(pos_lav, 15);
		CalcoloAssenza.clearCedolinoElemento(pos_lav, 24);
		CalcoloAssenza.clearCedolinoElemento(pos_lav, 20);
		
		// Only some extra contribution causes are removed, unlike the deleteAll calls above. The
		// rest are kept.
		DrCausalecontribagg.deleteSome(pos_sub);
		
	}
	
	/**
	 * Picks the printable form for the payslip. Staffing-agency firms always get their own form,
	 * whatever layout is configured.
	 */
	public void initForm() {
		
		Impresa impresa = getImpresa();
		
		// The stored layout key is changed to an int. If it maps to no known layout, the default
		// LAYOUT_1 stays.
		int cedolino_layout_key = Conversion.toInt(ConfigImpresa.load(CommonConfig.IdConfig.PDF_PAGHE_LAYOUT, impresa));
		FPaghe.Layout cedolino_layout = FPaghe.Layout.fromKey(cedolino_layout_key);
		
		if (cedolino_layout != null){
			pdf_layout = cedolino_layout;
		}
		if (impresa.isSomministratore()) {
			FPaghe formM1 = new FPagheM1somm(this);
			Impresa impresaUtilizzante = getImpresaUtilizzatrice();
			// The user firm is read from the field at the time of this call. If it is set after
			// initForm, the form does not see it.
			formM1.getCedolinoPojo().setImpresaUtilizzatrice(impresaUtilizzante);
			setForm(formM1);
		} else {
			// Only LAYOUT_2 selects the second form. Every other layout uses the first one.
			if ( (pdf_layout == FPaghe.Layout.LAYOUT_2) ) {
				FPaghe formM2 = new FPagheM2(this);
				setForm(formM2);
			} else {
				FPaghe formM1 = new FPagheM1(this);
				setForm(formM1);
			}
		}
		
	}

	private Impresa impresaUtilizzatrice;
	
	public Impresa getImpresaUtilizzatrice() {
		return impresaUtilizzatrice;
	}

	public void setImpresaUtilizzatrice(Impresa impresaUtilizzatrice) {
		this.impresaUtilizzatrice = impresaUtilizzatrice;
	}

	@Override
	public FPaghe getForm() {
		// The cast relies on initForm having put in place an FPaghe form.
		return (FPaghe)super.getForm();
	}
	
	public Progressivoanno getProgressivoAnno() {
		return (getPosizioneLavoratore().getToProgressivoanno());
	}
	
	public Centrodicosto getCentroDiCosto() {
		return (getLavoratore().getCentrodicosto());
	}
	
	/**
	 * Returns the cost-centre id as text. When the worker has no cost centre, it returns an empty
	 * string.
	 */
	public String getCodCentroDiCosto() {
		String cod = "";
		Centrodicosto c = getCentroDiCosto();
		if (c != null) {
			Short id = c.getIdcentrodicosto();
			cod = Conversion.toString(id);
		}
		return cod;
	}
	
	
	/**
	 * Returns null for workers who are not employees, or when the first pay record has no
	 * particular data. Callers must check for null.
	 */
	public List<Convenzbilaterale> getEntibilaterali(int idTipoFoglio) {
		List<Convenzbilaterale> list = null;
		if (isSubordinato()) {
			// This assumes an employee always has a first pay record. Otherwise the next line
			// throws.
			Datoretributivo datoRetrib = getPosizioneSub().getFirstDatoRetributivo();
			Datoparticolare dato_part = datoRetrib.getToDatoparticolare();
			if (dato_part != null) {
				list = Convenzbilaterale.getList(dato_part, idTipoFoglio);
			}
		}
		return list;
	}
	
	
	@Deprecated
	public Money getTotTrattenuteLavoratoreDiLegge() {
		Money _tot_trattenute = Money.euro();
		
		try {
			
			BigDecimal irpef_netta = null;
			BigDecimal irpef_sost_netta = null;
			BigDecimal bd1 = null;
			Money m2 = null;
			Posizionefiscale pos_fisc = getPosizionefiscale();
			// With no tax position, the tax parts stay null and only the other parts are added.
			if (pos_fisc == null) {
				LOGGER.log(Level.WARNING, "Posizione fiscale è nulla. Come mai ?");
			} else {
				irpef_netta = pos_fisc.getImpostanetta();
				irpef_sost_netta = pos_fisc.getImpostasostitutivanetta();
				bd1 = pos_fisc.getAddizregionale();
				m2 = pos_fisc.getAddizComSaldoEAcconto();
			}
			
			BigDecimal inail_clav = getInail().fetchPremioLavoratore();
			
			BigDecimal contrib_prev_tot = getContribPrevidenziTotMeseCaricoLav();
			BigDecimal totEntiBilaterali = null;
			totEntiBilaterali = fetchTotEnteBilaterale();
			Posizionefisold posizioneFis = Posizionefisold.get(getPosizioneLavoratore(), getTipoFoglio());
			BigDecimal contributoFis = null;
			if (posizioneFis != null) {
				contributoFis = posizioneFis.getContributolav();
			}
			
			List<BigDecimal> list = MathUtils.factoryList(irpef_netta, irpef_sost_netta, bd1, Money.toBigDecimal(m2), inail_clav, contrib_prev_tot, totEntiBilaterali, contributoFis);
			// Rounding each part before summing can give a different total than rounding once at
			// the end. For example, 0.004 + 0.004 makes 0.00 one way and 0.01 the other.
			if (bRoundBeforeSum) {
				_tot_trattenute = Money.euro( MathUtils.roundAndSum(list.toArray(new BigDecimal[list.size()])) );
			} else {
				_tot_trattenute = Money.euro( MathUtils.sumWithNull(list.toArray(new BigDecimal[list.size()])) );
			}
			
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, e.getMessage());
			e.printStackTrace();
		}
		
		return _tot_trattenute;
	}
	
	/**
	 * When warnings are hidden, the payslip can always be edited. Non-employees can also always be
	 * edited; for employees, the worker position decides.
	 */
	public boolean isEditable() {
		boolean b = false;
		if (isHideWarnings()) {
			b = true;
		} else {
			if (isSubordinato()) {
				b = getPosizioneLavoratore().isEditable();
			} else {
				b = true;
			}
		}
		return b;
	}
	
	/**
	 * The INAIL helper is built the first time it is asked for and then reused. Resetting the
	 * field to null makes it be built again.
	 */
	public Inail getInail() {
		if (inail == null) {
			inail = Inail.factory(this);
		}
		return inail;
	}
	
}
