/*
 * Computes INAIL (Italian work-accident insurance) figures for one payslip and for an employer's
 * yearly summary. For the payslip, calcPosizione takes the taxable base either from the stored
 * position or from the payslip elements. It may raise that base to the INPS minimum, rounds it,
 * and splits the net rate between employer and worker for parasubordinate workers. savePosizione
 * then writes the result into the payslip's Posizioneinail and commits. The yearly calc* methods
 * read InailPosizioneimpresa sub-records and keep part-results in instance fields, so
 * calcScontiContributiviReg and calcScontiContributiviRata must run before
 * calcRiepilogoSommeDaPagare.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.InailArtigiano;
import it.galrodor.paghe.logic.paghe.InailContribassociativo;
import it.galrodor.paghe.logic.paghe.InailInfmal;
import it.galrodor.paghe.logic.paghe.InailLimitecontributivo;
import it.galrodor.paghe.logic.paghe.InailLimitecontributivo2;
import it.galrodor.paghe.logic.paghe.InailPosizioneimpresa;
import it.galrodor.paghe.logic.paghe.InailRiepilogo;
import it.galrodor.paghe.logic.paghe.InailSconto;
import it.galrodor.paghe.logic.paghe.InailSilasb;
import it.galrodor.paghe.logic.paghe.Posizioneinail;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profiloinail;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Inail extends Ritenute {
		
	/**
	 * Selectors passed to getLimiteInail to choose between the minimum and the maximum limit; any
	 * other value makes it throw.
	 */
	private static final int MINIMALE = 1;
	private static final int MASSIMALE = 2;

	/**
	 * Codes stored in Posizioneinail.idtipoimponibile. In calcPosizione, codes 2, 3 and 4 reuse
	 * the stored taxable amount, while 0, 1 and any other code recompute it from the payslip
	 * elements.
	 */
	public static final int TIPO_IMPONIB_CUSTOM = 4;  
	public static final int TIPO_IMPONIB_SCONOSCIUTO = 0;
	public static final int TIPO_IMPONIB_EFFETTIVA = 1;
	public static final int TIPO_IMPONIB_CONVENZIONALE = 2;
	public static final int TIPO_IMPONIB_RAGGUAGLIO = 3;
	
	public static final BigDecimal ADDIZ_ARTIGIANI = new BigDecimal("0.01");
	
	/**
	 * Part-results of the yearly calc* methods, kept between calls on the same instance; each
	 * stays null until the method that sets it has run.
	 */
	private BigDecimal importo_agevolazione_1d;
	private BigDecimal importo_agevolazione_2d;
	private BigDecimal tot_premi_speciali_maggiorati_1g;
	private BigDecimal tot_premi_speciali_maggiorati_2g;
	private BigDecimal premio_silicosi_1a;
	private Object premio_silicosi_rata_2a;
	/**
	 * Total contribution discounts for the register period and for the instalment. They are set by
	 * calcScontiContributiviReg and calcScontiContributiviRata, and read back as items 1C and 2C
	 * by calcRiepilogoSommeDaPagare.
	 */
	private BigDecimal bd_1C;
	private BigDecimal bd_2C;
	
	public Inail() {
	}

	public Inail(Cedolino cedolino) {
		super.setCedolino(cedolino);
	}
	
	/**
	 * Builds the year-specific subclass by reflection, named
	 * it.galrodor.paghe.logic.anno.a<year>.Inail_<year>; for 2023 that is ...anno.a2023.Inail_2023.
	 * The subclass needs a public no-arg constructor. Returns null for a null payslip or when the
	 * class cannot be loaded or instantiated. Only the first two failures show a warning to the
	 * user.
	 */
	public static Inail factory(Cedolino cedolino){
		// Stays null when loading fails, so the payslip is attached only to an object that was
		// really created.
		Inail inail = null;
		if(cedolino!=null){
			int anno = cedolino.getAnno();
			// Concatenates the payslip year into both the package and the class name.
			String classname = "it.galrodor.paghe.logic.anno.a"+anno+".Inail_"+anno;
            Class cCurrent = null;
	    	try {
	    		cCurrent = Class.forName(classname);
				inail = (Inail) cCurrent.newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				Global.showWarning("Attenzione impossibile creare l'oggetto Inail per l'anno "+anno);
			} catch (InstantiationException e) {
				e.printStackTrace();
				Global.showWarning("Attenzione impossibile creare l'oggetto Inail per l'anno "+anno);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
	    	if(inail!=null){
	    		// The reflective no-arg constructor leaves the payslip unset, so it is attached
	    		// here before the object is returned.
	    		inail.setCedolino(cedolino);
	    	}
		}
		return inail;
	}

	public Money getAltriCompensiMediMensili() {
		Money m = null;
		return m;
	}

	private Profiloinail getProfiloInail() {
		Profiloinail profiloinail = getCedolino().getProfiloinail();
		// TODO getPosizioneinail disabilitare hq se non ci sono modifiche ai dati di paghe?
		return profiloinail;
	}
	
	private InailLimitecontributivo2 getLc2(){ // put static if used in static methods
		Profiloinail profilo = getProfiloInail();
		InailLimitecontributivo lc = profilo.getToLimitecontrib();
		Cedolino c = getCedolino();
		int anno = c.getAnno();
		InailLimitecontributivo2 lc2 = InailLimitecontributivo2.get(lc, anno);
		return lc2;
	}
	
	public boolean isMoltepliciRapporti() {
		boolean b = false;
		return b;
	}

	public boolean isPiuRapportiStessoCommittente() {
		boolean b = false;
		return b;
	}

	public boolean isRapportiCommittenteDiverso() {
		boolean b = false;
		return b;
	}

	public boolean isEsonerato() {
		boolean b = false;
		return b;
	}

	public List getListAutoliquidazione() {
		Posizionelavoratore pos = getCedolino().getPosizioneLavoratore();
		if(pos.getMeseriferimento().shortValue()!=2){
			throw new RuntimeException("Errore nel calcolo del conguaglio (a): "+pos.getMeseriferimento());
		}
		return null;
	}
	
	private Money calcSilicosiAsbestosi(){
		// TODO: Inail: calcolare imponibile: utilizzare _calcImponibileNettoPerSingoloFoglio ?
		Money tot = Money.euro(); 
		// Inail: valutare CedolinoElemento.containsTrattenuta ???
		Money r = Money.euro();
		tot.divide(r); // TODO: Inail: quale importo mensire utilizzare per fare il calcolo pro quota??
		BigDecimal tasso = Consts.BD_ZERO;  // TODO: Inail: ottenere tasso di silicosi/asbestosi 
		Money premio = tot.multiply(tasso);
		return premio;
	}
	
	private Money autoliquidazione(Integer anno) {
		Money m2 = Money.euro();
		return m2;
	}

	@Override
	protected void savePosizione(RitenuteRootPosizione posizione) {
		// The cast runs before the null check; a null position passes the cast and skips the whole
		// save.
		RitenuteInpsPosizione list = (RitenuteInpsPosizione)posizione;
		if(list!=null){
			Posizioneinail pos_inail = getPosizioneinail();
			BigDecimal imponibile = list.getImponibile();
			BigDecimal premio_datore = list.getContribDat();
			BigDecimal premio_lavoratore = list.getContribLav();
			// Writes the rounded taxable base and both premiums onto the payslip's own INAIL
			// position, with the employer share going to contribtotcaricodat and the worker share
			// to contribtotcaricolav.
			pos_inail.setImponibile(imponibile);
			pos_inail.setContribtotcaricolav(premio_lavoratore);
			pos_inail.setContribtotcaricodat(premio_datore);
			// Persists the updated position at once, so later reads through fetchImponibile,
			// fetchPremioDatore and fetchPremioLavoratore see the new values.
			CayennePoConnection.myCommit(0);
		}		
	}
	
	private BigDecimal getTotaleAliquota(){
		Posizioneinail pos_inail = getPosizioneinail();		
		BigDecimal tassorischio = pos_inail.getTassorischio(); 
		BigDecimal riduzionetasso = pos_inail.getRiduzionetasso();
		// The net rate is the risk rate less its reduction, and callers multiply it directly by
		// the taxable amount.
		BigDecimal tassorischio_tot = MathUtils.subtractWithNull(new BigDecimal[] { tassorischio, riduzionetasso });
		return tassorischio_tot;
	}
	
	public Money _calcImponibileNettoPerSingoloFoglio(boolean bRoundBeforeSum, Ritenute.FILTRO_ELEMENTI filtro){
		// Limits the elements to the payslip's current sheet type.
		return _calcImponibileNetto(getIdTipoFoglio(), bRoundBeforeSum, filtro);
	}
	
	public Money _calcImponibileNettoPerTuttiIFogli(boolean bRoundBeforeSum, Ritenute.FILTRO_ELEMENTI filtro){
		// Passing -1 makes the element queries cover every sheet type of the worker position.
		return _calcImponibileNetto(-1, bRoundBeforeSum, filtro);
	}
	
	/**
	 * Restituisce l'imponibile ai fini INAIL (competenze imponibili meno trattenute su lordo)
	 * @param idtipofogilio id del tipo di foglio da considerare (-1 per tutti i fogli)
	 * @param bRoundBeforeSum Se true arrotonda i singoli importi prima della somma
	 * @param filtro Se si desidera filtrare per speciali o non speciali 
	 */
	public Money _calcImponibileNetto(int idtipofogilio, boolean bRoundBeforeSum, Ritenute.FILTRO_ELEMENTI filtro){
		Money imponibileInail = null;
		// Competenze
		List<CedolinoElemento> elementi_competenze = CedolinoElemento.getElementiImpContribInail(getPosizioneLav(), idtipofogilio, filtro);
		Money tot_competenze_imponibili = CedolinoElemento.getTotImponibile(elementi_competenze, 2, bRoundBeforeSum, true);
		// When the earnings total is null, deductions are not read, the result stays null, and it
		// is then turned into Money.euro() below.
		if(tot_competenze_imponibili != null){
			// Trattenute
			List<CedolinoElemento> elementi_trattenute = CedolinoElemento.getElementiTrattenuteSuLordoPerDatoretrib(getPosizioneLav(), null, idtipofogilio, TipoTrattenuta.INAIL, filtro);
			Money tot_trattenute = CedolinoElemento.getTotImponibile(elementi_trattenute, bRoundBeforeSum); 
			// TODO: Inail: gli imponibili delle trattenute vanno arrotondati al 2° decimale ? dubbio: se questo valore viene riportato sul cedolino ci si aspetta dei valori interi arrotondati all'euro...
			// Imponibile
			imponibileInail = Money.subtractWithNull(tot_competenze_imponibili, tot_trattenute);								
		}
		// Any result that is not greater than zero, null included, becomes Money.euro(), so
		// callers never get a negative base.
		if(!Money.isGreaterThanZero(imponibileInail)){
			imponibileInail = Money.euro(); // non può essere <0
		}
		return imponibileInail;
	}

	public void calcAndSaveCongualgio(){
	}
	
	public void logAllCongualgio(){
	}
	
	@Override
	public void logAll() {
		Posizionelavoratore pos_lav = getPosizioneLav();
		// Uses getOrCreate, so logging can create the position for the current sheet type when
		// none exists yet.
		Posizioneinail pos_inail = Posizioneinail.getOrCreate(pos_lav, super.getIdTipoFoglio());
		super.getLogger().logSection("POSIZIONE INAIL");
		if(pos_inail!=null){
			Posizioneinail.logAll(pos_inail);
		}
	}

	public void logAutoliquidazione(){
		super.getLogger().logSection("AUTOLIQUIDAZIONE");
		super.getLogger().logInfo("--- TO-DO ---");
	}

	public BigDecimal getAliquotaDatore() {
		BigDecimal aliquota = getTotaleAliquota();
		BigDecimal ripartizione = getRipartizioneDatorePerParasub();
		// Example: with a net rate of 0.03, the employer's two thirds is about 0.02.
		aliquota = aliquota.multiply(ripartizione);
		return aliquota;
	}

	public BigDecimal getAliquotaLavoratore() {
		BigDecimal aliquota = getTotaleAliquota();
		BigDecimal ripartizione= getRipartizioneLavoratorePerParasub();
		// Example: with a net rate of 0.03, the worker's third is about 0.01.
		aliquota = aliquota.multiply(ripartizione);
		return aliquota;
	}

	private BigDecimal getRipartizioneDatorePerParasub() {
		BigDecimal bd1 = new BigDecimal("2");
		BigDecimal divisor = new BigDecimal("3");
		// 2/3 is rounded to MathUtils.defaultContext, so the two shares may not add back exactly
		// to the full rate.
		BigDecimal bd2 = bd1.divide(divisor, MathUtils.defaultContext);
		return bd2;
	}

	private BigDecimal getRipartizioneLavoratorePerParasub() {
		BigDecimal bd1 = new BigDecimal("1");
		BigDecimal divisor = new BigDecimal("3");
		BigDecimal bd2 = bd1.divide(divisor, MathUtils.defaultContext);
		return bd2;
	}

	/**
	 * Restituisce l'imponibile ai fini INAIL
	 */
	public Money fetchImponibile(){
		// Reads the value that savePosizione stored, with no recalculation.
		BigDecimal bd = getPosizioneinail().getImponibile();
		Money m = Money.euro(bd);
		return m;
	}
	
	private BigDecimal getAliquotaInail() {
		Posizioneinail pos_inail = getPosizioneinail();
		BigDecimal tasso = pos_inail.getTassorischio();
		return tasso;
	}
	
	private Posizioneinail getPosizioneinail(){
		Posizioneinail pos_inail = getCedolino().getSituazioneinail();
		return pos_inail;
	}

	private Money getLimiteInail(int option, int type){
		Money m = null;
		// Starts from the worker's profile rather than from the payslip profile that
		// getProfiloInail returns.
		Profiloinail profilo = getLavoratore().getProfiloinail();
		if(profilo!=null){
			InailLimitecontributivo limite = profilo.getToLimitecontrib();
			if(limite!=null){
				Integer anno = getCedolino().getAnno();
				// Looks up the limit record for the payslip year. A missing profile, missing limit
				// or missing yearly record at any step leaves the result null.
				InailLimitecontributivo2 limite2 = InailLimitecontributivo2.get(limite, anno);
				if(limite2!=null){
					Posizionesubordinato posSub = getCedolino().getPosizioneSub();
					Quantita3 qnt = null;
					if( option == MINIMALE ){
						qnt = limite2.getMinimaleQnt(posSub);
					} else if( option ==  MASSIMALE ){
						qnt = limite2.getMassimaleQnt(posSub);
					} else {
						// Only MINIMALE and MASSIMALE are accepted.
						throw new RuntimeException("getLimiteInail(...): Situazione impevista");
					}
					// A limit with no quantity for this subordinate position also leaves the
					// result null.
					if(qnt!=null){
						BigDecimal bd = qnt.getValore();
						m = Money.euro(bd);
					}
				}
			}
		}
		return m;
	}
	
	public Money getMassimaleInail(int type){
		return getLimiteInail(MASSIMALE, type);
	}

	public Money getMinimaleInail(int type){
		return getLimiteInail(MINIMALE, type);
	}

	public void clear_no() {
		clearDbEntities();
	}

	private void clearDbEntities() {
		Posizionelavoratore pos_lav = getCedolino().getPosizioneLavoratore();
		if(pos_lav!=null){
			Posizioneinail pi = pos_lav.getToSituazioneinail(super.getIdTipoFoglio());
			if(pi!=null){
				// Positions flagged norecalc are kept; only positions without the flag are
				// deleted, so they can be recalculated.
				boolean b1 = Conversion.toBoolean(pi.getNorecalc());
				if(!b1){
					Posizioneinail.delete(pi);
				}
			}
		}
	}
		
	@Override
	public RitenuteInpsPosizione calcPosizione() {
		int idtipofoglio = getCedolino().getIdTipoFoglio();	
		// Recalculates for the payslip's own sheet type with no element filter.
		return calcPosizione(idtipofoglio, FILTRO_ELEMENTI.TUTTI_GLI_ELEMENTI);
	}

	public RitenuteInpsPosizione calcPosizione(int idtipofoglio, FILTRO_ELEMENTI filtro) {
		
		boolean bRoundBeforeSum = getCedolino().bRoundBeforeSum;
		
		boolean bApplicareMin = false; // Inps
		boolean bApplicatoMinimaleInps = false; // Inps
		List list = new ArrayList(); // Inps

		Posizioneinail pos_inail = getPosizioneinail();
		
		Profiloinail profilo_inail_model = getProfiloInail();
	
		BigDecimal percAliquotaAssicurata = getTotaleAliquota(); 

		Money _imponibile_inail = null; // imponibile calcolato
		
		Short idtipo = pos_inail.getIdtipoimponibile();
		int key = MathUtils.short2Int(idtipo);
		switch(key){
		case TIPO_IMPONIB_CONVENZIONALE: // Inps
		case TIPO_IMPONIB_RAGGUAGLIO: // Inps
		case TIPO_IMPONIB_CUSTOM: // Inps
			// For conventional, pro-rated or custom bases the stored amount is taken as given, and
			// the payslip elements are ignored.
			_imponibile_inail = Money.euro(pos_inail.getImponibile());
			break;
		default: // Inps
			// Unknown (0), effective (1) and any other code derive the base from the payslip
			// elements.
			_imponibile_inail = _calcImponibileNetto(idtipofoglio, bRoundBeforeSum, filtro);					
		}
		
		/*
		 * Applico il minimale INPS solo per il foglio mensile (1) oppure per il calcolo di tutti i fogli (-1)
		 */
		if( (idtipofoglio == -1 || idtipofoglio==1) && getCedolino().isSubordinato() && filtro == FILTRO_ELEMENTI.TUTTI_GLI_ELEMENTI){ // Inps
			// The INPS minimum is raised only when INPS says it must be respected for this
			// subordinate position.
			bApplicareMin = getCedolino().getInps().isRispettoMinimale(getCedolino().getPosizioneSub());
			if(bApplicareMin){
				// applicaMinimali returns a list whose first item is the possibly raised amount
				// and whose second item is a Boolean telling whether the minimum was applied.
				list = getCedolino().getInps().applicaMinimali(_imponibile_inail);
				_imponibile_inail = (Money) list.get(0);
				bApplicatoMinimaleInps = (Boolean)list.get(1);
			}			
		}
		
		// Calcolo contributo
		BigDecimal premio_datore = null;
		BigDecimal premio_lavoratore  = null;
		BigDecimal imponibile_rounded = null;
		// When the base is null, the imponibile and both premiums stay null in the result.
		if(_imponibile_inail!=null){
			// Example: a base of 1234.56 is rounded by Ritenute.roundToUnit before any premium is
			// computed.
			imponibile_rounded = Ritenute.roundToUnit(_imponibile_inail.getValue());
			if(getCedolino().isParasubordinato()){				
				BigDecimal a1 = getAliquotaDatore();
				BigDecimal a2 = getAliquotaLavoratore();
				// Example: a rounded base of 1000 with a net rate of 0.03 gives about 20 for the
				// employer and 10 for the worker.
				premio_datore = imponibile_rounded.multiply(a1);
				premio_lavoratore = imponibile_rounded.multiply(a2);
			} else {
				// Workers who are not parasubordinate get zero premiums on this payslip, but the
				// rounded taxable base is still reported.
				premio_datore = Consts.BD_ZERO;
				premio_lavoratore = Consts.BD_ZERO;
			}
		}
		
		RitenuteInpsPosizione ritenute = new RitenuteInpsPosizione();
		ritenute.setImponibile(imponibile_rounded);
		ritenute.setContribDat(premio_datore);
		ritenute.setContribLav(premio_lavoratore);
		return ritenute;
	}

	@Override
	protected boolean isReadOnly() {
		Posizioneinail pi = getPosizioneinail();
		Short s = pi.getNorecalc();
		// A set norecalc flag marks the position read-only, matching the rule in clearDbEntities
		// that keeps such positions.
		boolean b = Conversion.toBoolean(s);
		return b;
	}

	public void calcPremioInfortuniMalattieProf(InailPosizioneimpresa pos_inail) {

		InailInfmal inail_infmal = InailInfmal.getOrCreate(pos_inail);
		
		BigDecimal field14 = inail_infmal.getRegretribuztot();										
		BigDecimal field15 = inail_infmal.getRegretribuzesente();										
		BigDecimal tasso_applicato_reg = inail_infmal.getRegtasso();									
		
		// Useful pay is total pay less exempt pay. Example: 100000 − 10000 = 90000; with a rate of
		// 0.005 the premium is 450, and a 20 percent reduction gives an allowance of 90.
		BigDecimal retrib_utile_reg = MathUtils.subtractWithNull(new BigDecimal[] { field14, field15 });
		BigDecimal premio_1 = retrib_utile_reg.multiply(tasso_applicato_reg);
		BigDecimal percent_riduzione = inail_infmal.getRegagevolaz();								
		// The reduction is a percentage, hence the division by 100.
		importo_agevolazione_1d = premio_1.multiply(percent_riduzione).divide(Consts.BD_CENTO, MathUtils.defaultContext);
		
		BigDecimal retrib_utile_rata = inail_infmal.getRataretribuz();									
		BigDecimal tasso_applicato_rata = inail_infmal.getRatatasso();										
		BigDecimal premio_2 = retrib_utile_rata.multiply(tasso_applicato_rata);
		// The instalment allowance reuses the reduction percentage read from the register record.
		importo_agevolazione_2d = premio_2.multiply(percent_riduzione).divide(Consts.BD_CENTO, MathUtils.defaultContext);
	}

	public void calcPremiosilicosiAsbestosi(InailPosizioneimpresa pos_inail) {  

		InailSilasb inail_sil = InailSilasb.getOrCreate(pos_inail);
		
		BigDecimal field14 = inail_sil.getRegretribuztot();
		BigDecimal field15 = inail_sil.getRegretribuzesente();
		BigDecimal field16 = inail_sil.getRegretribuzspecifica();										
		
		BigDecimal retrib_specifiche_cento = field16.multiply(Consts.BD_CENTO);
		// Divides by the total register pay, so that value must not be zero or BigDecimal throws
		// ArithmeticException.
		BigDecimal perc_incidenza = retrib_specifiche_cento.divide(field14, MathUtils.defaultContext);
		perc_incidenza = MathUtils.truncDecimal(perc_incidenza, 3);
		
		BigDecimal tasso_corrsipondente = inail_sil.getRegtassocorrispondente();							
		BigDecimal tasso_di_tariffa = tasso_corrsipondente.divide(Consts.BD_CENTO, MathUtils.defaultContext);
		BigDecimal perc_oscillazione = inail_sil.getRegoscillazione();
		BigDecimal oscillazione = tasso_di_tariffa.multiply(perc_oscillazione);
		// Applicable rate = base rate + base rate/100 × oscillation. Example: 2 + 0.02 × 10 = 2.2.
		BigDecimal tasso_applicabile = MathUtils.sumWithNull(new BigDecimal[] { tasso_corrsipondente, oscillazione });
				
		// Pay is divided by 1000 because the rate applies per thousand. Example: (500000 − 0)/1000
		// = 500, and × 2.2 gives a premium of 1100.
		BigDecimal retrib_utile_reg = MathUtils.subtractWithNull(new BigDecimal[] { field14, field15 }).divide(Consts.BD_MILLE, MathUtils.defaultContext);
		premio_silicosi_1a = retrib_utile_reg.multiply(tasso_applicabile);
		
		BigDecimal imponibile_rata = inail_sil.getRataretribuz();
		BigDecimal tasso_applicabile_rata = inail_sil.getRatatassoapplicabile();
		premio_silicosi_rata_2a = imponibile_rata.multiply(tasso_applicabile_rata);
	}

	public void calcPremioSpecialeArtigiani(InailPosizioneimpresa pos_inail) {
	
		InailArtigiano inail_art = InailArtigiano.getOrCreate(pos_inail, getLavoratore());

		BigDecimal tot_premi_speciali_reg = inail_art.getRegpremionetto();										
		// Adds 0.1 percent to the net special premium. Example: 1000 × 1.001 = 1001.
		tot_premi_speciali_maggiorati_1g = tot_premi_speciali_reg.multiply(new BigDecimal("1.001"));
							
		BigDecimal tot_premi_speciali_rata = inail_art.getRatapremionetto();
		tot_premi_speciali_maggiorati_2g = tot_premi_speciali_rata.multiply(new BigDecimal("1.001"));
	}

	public void calcPremioSpecialeArtigianiCasiParticolari(InailPosizioneimpresa pos_inail) {

		int anno = getAnnoRif();
		
		//*********** Registro ***********// 		
		BigDecimal importo_premio_tot_reg = Consts.BD_ZERO;	
		// Ceased artisans of the company are listed with 12 and the reference year for the
		// register, and with 2 and the following year for the instalment.
		List<Lavoratore> sogg_cessati_reg = Lavoratore.getArtigianiCessatiList(pos_inail.getToImpresa_2(), 12, anno);
		for (Lavoratore l : sogg_cessati_reg) {
			InailArtigiano inail_art	 = InailArtigiano.getOrCreate(pos_inail, l);
			BigDecimal premio_unitatrio_annuo = inail_art.getRegpremionetto();
			BigDecimal premio_unitario_menisile = premio_unitatrio_annuo.divide(it.galrodor.swing.Consts.DODICI, MathUtils.defaultContext);
			// shortValue is called on the months field, so a null month count throws.
			int num_mesi_lavoro_inail = inail_art.getRegmesi().shortValue(); 
			// Pro-rates the annual premium by months worked. Example: 1200/12 = 100, × 5 months =
			// 500, × 1.001 = 500.5.
			BigDecimal premio_unitario_effettivo = premio_unitario_menisile.multiply(new BigDecimal(num_mesi_lavoro_inail));
			BigDecimal importo_premio_unitario_reg = premio_unitario_effettivo.multiply(new BigDecimal("1.001"));
			importo_premio_tot_reg = importo_premio_tot_reg.add(importo_premio_unitario_reg);
		}
		
		//*********** Rata ***********// 		
		BigDecimal importo_premio_tot_rata = Consts.BD_ZERO;
		List<Lavoratore> sogg_cessati_rata = Lavoratore.getArtigianiCessatiList(pos_inail.getToImpresa_2(), 2, anno + 1);
		for (Lavoratore  l: sogg_cessati_rata) {
			InailArtigiano inail_art	 = InailArtigiano.getOrCreate(pos_inail, l);
			BigDecimal premio_unitatrio_annuo = inail_art.getRatapremionetto();
			BigDecimal premio_unitario_menisile = premio_unitatrio_annuo.divide(it.galrodor.swing.Consts.DODICI, MathUtils.defaultContext);
			int num_mesi_lavoro_inail = inail_art.getRatamesi().shortValue(); 
			BigDecimal premio_unitario_effettivo = premio_unitario_menisile.multiply(new BigDecimal(num_mesi_lavoro_inail));
			BigDecimal importo_premio_unitario_rata = premio_unitario_effettivo.multiply(new BigDecimal("1.001"));
			importo_premio_tot_rata = importo_premio_tot_rata.add(importo_premio_unitario_rata);
		}
	}

	public void calcScontiContributiviReg(InailPosizioneimpresa pos_inail) {

		//*********** Infortuni ***********
		InailSconto sconto_inf = InailSconto.getOrCreate(pos_inail, InailSconto.SCONTO_INFORTUNI);
		BigDecimal quota_retrib_imponibile_sconto_inf = sconto_inf.getRegimponibile();							
		BigDecimal tasso_inf = sconto_inf.getRegtasso();
		// The stored rate is per thousand and becomes a fraction here. Example: a taxable quota of
		// 200000 at 3 gives 600, and a reduction of 0.5 gives 300.
		tasso_inf = tasso_inf.divide(it.galrodor.swing.Consts.MILLE, MathUtils.defaultContext);
		BigDecimal premio_inf_imponibile_sconto = quota_retrib_imponibile_sconto_inf.multiply(tasso_inf);		
		BigDecimal per_riduz_contrib_inf = sconto_inf.getRegriduzione();  
		// The reduction is multiplied as stored, with no division by 100, unlike the percentage in
		// calcPremioInfortuniMalattieProf.
		BigDecimal importo_riduzione_inf = premio_inf_imponibile_sconto.multiply(per_riduz_contrib_inf);							 
		
		//*********** Silicosi ***********
		InailSconto sconto_sil = InailSconto.getOrCreate(pos_inail, InailSconto.SCONTO_SILICOSI);
		BigDecimal quota_retrib_imponibile_sconto_sil = sconto_sil.getRegimponibile();							
		BigDecimal tasso_silicosi = sconto_sil.getRegtasso();
		tasso_silicosi = tasso_silicosi.divide(it.galrodor.swing.Consts.MILLE, MathUtils.defaultContext);
		BigDecimal premio_silicosi_imponibile_sconto = quota_retrib_imponibile_sconto_sil.multiply(tasso_silicosi);		
		BigDecimal perc_riduz_contrib_sil = sconto_sil.getRegriduzione();							
		BigDecimal importo_riduzione_sil = premio_silicosi_imponibile_sconto.multiply(perc_riduz_contrib_sil);							 
		
		//*********** TOTALE  ***********
		bd_1C = MathUtils.sumWithNull(new BigDecimal[] { importo_riduzione_inf, importo_riduzione_sil });						
	}

	public void calcScontiContributiviRata(InailPosizioneimpresa pos_inail) {

		//*********** Infortuni ***********
		InailSconto sconto_inf = InailSconto.getOrCreate(pos_inail, InailSconto.SCONTO_INFORTUNI);
		BigDecimal quota_retrib_imponibile_sconto_inf = sconto_inf.getRataimponibile();							
		BigDecimal tasso_inf = sconto_inf.getRatatasso();
		tasso_inf = tasso_inf.divide(it.galrodor.swing.Consts.MILLE, MathUtils.defaultContext);
		BigDecimal premio_inf_imponibile_sconto = quota_retrib_imponibile_sconto_inf.multiply(tasso_inf);		
		BigDecimal per_riduz_contrib_inf = sconto_inf.getRatariduzione();  
		BigDecimal importo_riduzione_inf = premio_inf_imponibile_sconto.multiply(per_riduz_contrib_inf);							 
		
		//*********** Silicosi ***********
		InailSconto sconto_sil = InailSconto.getOrCreate(pos_inail, InailSconto.SCONTO_SILICOSI);
		BigDecimal quota_retrib_imponibile_sconto_sil = sconto_sil.getRataimponibile();							
		BigDecimal tasso_silicosi = sconto_sil.getRatatasso();
		tasso_silicosi = tasso_silicosi.divide(it.galrodor.swing.Consts.MILLE, MathUtils.defaultContext);
		BigDecimal premio_silicosi_imponibile_sconto = quota_retrib_imponibile_sconto_sil.multiply(tasso_silicosi);		
		BigDecimal perc_riduz_contrib_sil = sconto_sil.getRatariduzione();							
		BigDecimal importo_riduzione_sil = premio_silicosi_imponibile_sconto.multiply(perc_riduz_contrib_sil);							 
		
		//*********** TOTALE  ***********
		bd_2C = MathUtils.sumWithNull(new BigDecimal[] { importo_riduzione_inf, importo_riduzione_sil });						
	}

	public void calcRiepilogoSommeDaPagare(InailPosizioneimpresa pos_inail) {

		InailRiepilogo riep = InailRiepilogo.getOrCreate(pos_inail);
		
		BigDecimal bd_1 = riep.getF1();										
		BigDecimal bd_1A = riep.getF1a();										
		// Taken from the field, not from the summary record, so calcScontiContributiviReg must
		// have run on this instance first.
		BigDecimal bd_1C = this.bd_1C;										
		BigDecimal bd_1D = riep.getF1d();										
		BigDecimal bd_1G = riep.getF1g();										
		BigDecimal bd_1I = riep.getF1i();										
		
		BigDecimal bd_1B = MathUtils.sumWithNull(new BigDecimal[] { bd_1, bd_1A });
		BigDecimal bd_1E = bd_1B;
		bd_1E = MathUtils.subtractWithNull(new BigDecimal[] { bd_1E, bd_1C });
		bd_1E = MathUtils.subtractWithNull(new BigDecimal[] { bd_1E, bd_1D });
		// 1E = 1 + 1A − 1C − 1D and 1F is 0.1 percent of 1E. Example: 1000 + 100 − 50 − 50 = 1000,
		// so 1F = 1.
		BigDecimal bd_1F = bd_1E.multiply(new BigDecimal("0.001"));
		BigDecimal bd_1H = bd_1E;
		bd_1H = MathUtils.sumWithNull(new BigDecimal[] { bd_1H, bd_1F });
		bd_1H = MathUtils.sumWithNull(new BigDecimal[] { bd_1H, bd_1G });
		// 1L = 1E + 1F + 1G − 1I. Example: 1000 + 1 + 10 − 11 = 1000.
		BigDecimal importo_tot_reg_1L = MathUtils.subtractWithNull(new BigDecimal[] { bd_1H, bd_1I });

		BigDecimal bd_2 = riep.getF2();										
		BigDecimal bd_2A = riep.getF2a();										
		// Needs calcScontiContributiviRata to have run first, in the same way as 1C above.
		BigDecimal bd_2C = this.bd_2C;										
		BigDecimal bd_2D = riep.getF2d();										
		BigDecimal bd_2G = riep.getF2g();										
		
		BigDecimal bd_2B = MathUtils.sumWithNull(new BigDecimal[] { bd_2, bd_2A });
		BigDecimal bd_2E = bd_2B;
		bd_2E = MathUtils.subtractWithNull(new BigDecimal[] { bd_2E, bd_2C });
		bd_2E = MathUtils.subtractWithNull(new BigDecimal[] { bd_2E, bd_2D });
		BigDecimal bd_2F = bd_2E.multiply(new BigDecimal("0.001"));		
		BigDecimal bd_2H = bd_2E;
		bd_2H = MathUtils.sumWithNull(new BigDecimal[] { bd_2H, bd_2F });
		bd_2H = MathUtils.sumWithNull(new BigDecimal[] { bd_2H, bd_2G });
		
		BigDecimal totale = MathUtils.sumWithNull(new BigDecimal[] { importo_tot_reg_1L, bd_2H }); 
		
	}

	public void calcContributiAssociativi(InailPosizioneimpresa pos_inail, BigDecimal min, BigDecimal max) {

		InailContribassociativo inail_contrib = InailContribassociativo.getOrCreate(pos_inail);
		
		//*********** Registro ***********// 		
		BigDecimal tot_retrib_dip = inail_contrib.getRegretribuzdipend();  
		BigDecimal tot_retrib_artigiani = inail_contrib.getRegretribuzartigiani(); 
		
		// The contribution base is employee pay less artisan pay.
		BigDecimal tot_retrib = MathUtils.subtractWithNull(new BigDecimal[] { tot_retrib_dip, tot_retrib_artigiani });						
		BigDecimal aliquota_reg = inail_contrib.getRegaliquota(); 
		BigDecimal tot_contributo_base_reg = tot_retrib.multiply(aliquota_reg);
		// The register result is clamped to the caller's min and max through Logic.applicaMinMax.
		tot_contributo_base_reg = Logic.applicaMinMax(tot_contributo_base_reg, min, max);
				
		
		//*********** Rata ***********// 
		BigDecimal aliquota_rata = inail_contrib.getRataaliquota(); 
		// The instalment reuses the register pay difference and changes only the rate.
		BigDecimal tot_contributo_base_rata = tot_retrib.multiply(aliquota_rata);
		tot_contributo_base_rata = Logic.applicaMinMax(tot_contributo_base_rata, min, max);
		
	}
	
	public Posizioneinail getPosizioneprevidenziale() {
		// Returns the same payslip position as getPosizioneinail.
		Posizioneinail pos_inail = getCedolino().getSituazioneinail();
		return pos_inail;
	}
	/**
     * Restituisce il premio a carico del lavoratore ricavato dalla posizione inail
     */
	public BigDecimal fetchPremioLavoratore(){
        BigDecimal bd = null;
        Posizioneinail posPrev = getPosizioneprevidenziale();
        if(posPrev!=null){
        	// Returns the worker share written by savePosizione, or null when the payslip has no
        	// INAIL position.
        	bd = posPrev.getContribtotcaricolav();
        }
        return bd;
	}
	
	private static BigDecimal sum(List<Posizioneinail> pos_inail_list) {
		BigDecimal contrib = null;
		if(pos_inail_list!=null){
			for(Posizioneinail pos_inail : pos_inail_list){
				contrib = MathUtils.sumWithNull(new BigDecimal[] { contrib, pos_inail.getContribtotcaricolav() });
		    }
		}
		return contrib;
	}
	
	/**
	 * Restituisce un riferimento al contributo ricavato da posizone inail
	 */
	public BigDecimal fetchPremioDatore(){
        BigDecimal bd = null;
        Posizioneinail posInail = getPosizioneinail();
        if(posInail!=null){
        	// Returns the employer share written by savePosizione, or null when the payslip has no
        	// INAIL position.
        	bd = posInail.getContribtotcaricodat();
        }
        return bd;
	}
}
