package it.galrodor.paghe.logic.anno.a2019;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.cu.FModelloCu;
import it.galrodor.paghe.logic.m770.AeUtils;
import it.galrodor.paghe.logic.main.TfrAnniAnte2001;
import it.galrodor.paghe.logic.main.TfrAnniPost2000;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.main.TfrLiquidazione;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Cuannotazione;
import it.galrodor.paghe.logic.paghe.Culavannotaz;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.logic.paghe.Curecord;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrImposta;
import it.galrodor.paghe.logic.paghe.TfrLiquidato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

public class CuTfr_2019 {

	private static final Logger LOGGER = Logger.getLogger(CuTfr_2019.class.getName()); 
	
	public BigDecimal tfrMaturatoTot;// mi serve per il punto 810
	public BigDecimal quotaAnno; // mi serve per il punto 810
	
	public BigDecimal trasferimenti; //di fatto 60
	
	public BigDecimal tfr_810; 	// totale del tfr maturato dal 2001
	
	public BigDecimal tfr_861; // mi serve per il punto 861
	
	
	
	public BigDecimal tfr_911; // somma delle rivalutazioni nette dell'anno e degli anni precedenti

	public BigDecimal erogatoInAnno; // totale degli erogabili
	public BigDecimal erogatoInAnnoNoLiquidazo; // totale degli erogabili (senza contare la liquidaz)
	public TipoTitolo titolo; // TODO : recuperabile automaticamente?
	public BigDecimal erogatoAnniPrec; // totale del fondo anni precedenti che è stato erogato
	public int erogtoAnniPrecUltimoAnno; // voglio sapere a che anno corrisponde l'ultimo versamento // TODO sistemare nome
	
	public BigDecimal tfrTrasferito; // TODO : cosa è? si puo prendere da qualche campo?
	public BigDecimal ritenutaNettaAnnoCorr;
	
	// TODO completare il resto dei campi 
	public BigDecimal c801;
	public BigDecimal c802; // IMPORTI MATURATI IN ANNI PRECEDENTI E CORRISPOSTI NELL'ANNO
	public BigDecimal c803;// TFR EROGATO IN UNICA SOLUZIONE : L'utente deve compilare manualmente
	public BigDecimal c804;
	public BigDecimal c805; // non più esigibile anche se corrisposto nello stesso anno -> tanto mi ritorna sempre una voce vuota
	public BigDecimal c806;// DETRAZIONI APPLICATE ANNI PRECEDENTI
	public BigDecimal c807; // mi ritorna vuoto per ora
	public BigDecimal c808; // voce manuale
	public BigDecimal c809;// Fondo tfr ante 2001 accantonato in azienda
	public BigDecimal c810;
	public BigDecimal c811;
	public BigDecimal c812;
	public BigDecimal c813;
	
	public Date c814; //Data inizio rapporto // valorizzata se il rapporto è iniziato prima del 17/12 dell'anno
	public Date c815; // Data fine rapporto // Dev'essere sempre compilata se il rapporto è term. nel corso dell'anno
	public int c818; // X : indicatore 1 o vuoto  se contratto durata inferiore a 2 anni alla data di scadenza
	public String c835; //PERIODO PRE  : lavoratore assunto ante 01012001 : data assunzione - 31/12/2000
	public String c837; //mesi lavorati ante 2001 (anni/mesi)
	public String c838; //% TEMPO PARZIALE
	
	public String c857; //PERIODO POST  : commisuro dal 01012001 a fine anno rif
	public String c859; // come sopra
	public String c860; // come sopra
	public BigDecimal c861;
	public BigDecimal c862;
	
	public String c863; // lettera del titolo (A, B o C)
	public BigDecimal c866;
	public Integer c867;
	public BigDecimal c868;
	public BigDecimal c894;
	
	
	public String c896;
	public BigDecimal c899;
	public BigDecimal c900;
	public BigDecimal c903;
	public BigDecimal c905;
	public BigDecimal c911;
	public BigDecimal c920;

	private int progressivoModulo;
	private Culavoratore cuLav;	
	private BigDecimal tfrRivalutazNettaAnno;
	private BigDecimal tfrRivalutazioneLordaAnno;
	private BigDecimal tfrRivalutazNettaAnniPrec;
	private BigDecimal tfrRivalutazLordaAnniPrec;
	public Cu cu;
	
	
	public static enum TipoTitolo{
		A("A"), B("B"), C("C");

		private String cod = null;

		private TipoTitolo(String cod) {
			this.cod = cod;
		}

		@Override
		public String toString() {
			return cod;
		}


	}
		
	private CuTfr_2019(){
		
	}
	
	public CuTfr_2019(Cu cu, Culavoratore cuLav){
		
		this.cu = cu;

		
		this.cuLav = cuLav;
		
		crea();

	}

	public int getProgressivoModulo() {
		return progressivoModulo;
	}


	
	
	protected void crea() {

//		TODO situazioni particolari ancora da verificare: 
//		vedi redditoRif -> eseguire una query diretta??
		
		Lavoratore lav = getLavoratore();
		
		int anno = getAnnoDenuncia();

		
		// Order matters: fetchDataAnnoRif sets titolo, erogatoInAnno, tfrMaturatoTot and
		// ritenutaNettaAnnoCorr, and fetchDataAnniPrec sets erogatoAnniPrec and
		// erogtoAnniPrecUltimoAnno. Everything computed below reads these fields.
		this.fetchDataAnnoRif(lav, anno);
		this.fetchDataAnniPrec(lav, anno);

		// Depends on both fetch steps having run first, since they set the net revaluation of the
		// reference year and of the previous years. If either is still null the sum uses only the
		// other one.
		this.tfr_911 = MathUtils.sumWithNull(tfrRivalutazNettaAnno, tfrRivalutazNettaAnniPrec);
		
//		Trasferimenti fondo complementare è una voce che devo prendere autonomamente: TODO fare una lista di elementi disponibili, altrimenti si fa query diretta
		

		TfrLiquidazione tfrLiquidaz = null;
		
		BigDecimal tfr_lordo_pre_tot = null;
		BigDecimal tfr_anticipi_anni_prec_tot = null;
		BigDecimal tfr_netto_post_2001 = null;
		Subordinato sub = lav.getToSubordinato();
			// The fund is built for the year before the declaration year, so the pre-2001 figures
			// read here come from the previous year.
			TfrFondo fondo = new TfrFondo(lav, getAnnoDenuncia()-1); 
			tfrLiquidaz = new TfrLiquidazione(fondo);//TODO: per ora mi serve solo per il calcolo del TFr Anni pre 2001. Se lo riutilizzo fixarlo con un costruttore che non richieda un parametro con l'anno al quale fare riferimento
				
				// questa parte di codice permette di recuperare i campi tfr_lordo_pre_tot e tfr_anticipi_anni_prec_tot
				TfrAnniAnte2001 tfr_anni_pre = fondo.getTfrAnniPre2001();
				if(tfr_anni_pre!=null){
					tfr_lordo_pre_tot = tfr_anni_pre.fetchTfrFondoAziendaAnte2001(tfrLiquidaz);
					BigDecimal anticipiTfrAnniPrec = tfr_anni_pre.fetchAnticipi();
					tfr_anticipi_anni_prec_tot = MathUtils.sumWithNull(tfr_anticipi_anni_prec_tot, anticipiTfrAnniPrec);
				}
				
				TfrAnniPost2000 tfr_anni_post = fondo.getTfrAnniPost2000();
				if (tfr_anni_post != null) {
					tfr_anni_post.fetchTfrFondoAziendaPost2000(tfrLiquidaz);
					BigDecimal anticipiTfrAnniPrec = tfr_anni_post.fetchAnticipi();
					tfr_anticipi_anni_prec_tot = MathUtils.sumWithNull(tfr_anticipi_anni_prec_tot, anticipiTfrAnniPrec);
				}
				


			// Campo 810			
				
				BigDecimal anticipoTfrAnno = null;

				
				this.trasferimenti = CedolinoElemento.getTotAnno(lav, getAnnoDenuncia(), 3215);
			
				// Recupero i totali dalla tabella TfrAnno
				TfrAnno tfrAnno = TfrAnno.get(lav, anno);
				if(tfrAnno!=null){
					BigDecimal tfr_netto = tfrAnno.getTfrnetto();

					// Net fund of the year minus the pre-2001 gross fund, giving the post-2001
					// part. For example, 12000 - 4000 = 8000.
					tfr_netto_post_2001 = MathUtils.subtractWithNull(tfr_netto, tfr_lordo_pre_tot);
					
					 anticipoTfrAnno = tfrAnno.getAnticipi();
					
					// questa è la forma più corretta?
					BigDecimal tfr810Somma = MathUtils.sumWithNull(tfrMaturatoTot);
					// tfr_810 is the running total built in fetchDataAnnoRif; this branch only
					// copies it.
					this.tfr_810 = tfr810Somma;
					// Subtracts the revaluation total (tfr_911) and the year's transfers from the
					// accrued total. It runs only when a TfrAnno row exists, so tfr_861 stays null
					// otherwise.
					this.tfr_861 = MathUtils.subtractWithNull(tfr_810, tfr_911, trasferimenti);
				}
				
				// ---------------- trovare l'imposta in rivalutazione:
				BigDecimal imposta_sost_rivalutaz_anno = null;
				TfrAnno tfr_anno = TfrAnno.get(lav, getAnnoDenuncia());
				if(tfr_anno!=null){
					imposta_sost_rivalutaz_anno = tfr_anno.getImpostasurivalutazione();
				}else{
					LOGGER.warning("Record TfrAnno assente per il lavoratore " + lav.getNomeCognome());
				}



			// -----------Cerco le liquidazioni anno in corso.

					BigDecimal tfr_liquidato_tot = null;
					BigDecimal _impost_sost_tot = null;

					List<TfrLiquidato> tfrLiqList = TfrLiquidato.getList(lav, getAnnoDenuncia());

					if(tfrLiqList!=null){
						for (TfrLiquidato tfrLiquidato : tfrLiqList) {
	
							BigDecimal impost_netta = tfrLiquidato.getImpostasostnetta();
	
							BigDecimal tfr_liquidato = tfrLiquidato.getTfrlordo();
							tfr_liquidato_tot = MathUtils.sumWithNull(tfr_liquidato_tot, tfr_liquidato);
							
							_impost_sost_tot = MathUtils.sumWithNull(_impost_sost_tot, impost_netta);
						}
					}
					
					// TODO: mi ero perso il campo 806: trovare l'impost di anni precedenti. Ora prendo le liquid. durante l'anno
					// Si dovrebbe poter recuperare dal CayDB
					// Si potrebbe interrogare l'ultimo CU) posseduto

					BigDecimal tfr_liquidato_tot_anni_prec = null;
					BigDecimal impost_sost_tot_anni_prec = null;

					List<TfrLiquidato> tfrLiqAnniPrecList = TfrLiquidato.getAnniPrecedentiList(lav ,getAnnoDenuncia());

					if(tfrLiqAnniPrecList!=null){
						for (TfrLiquidato tfrLiquidato : tfrLiqAnniPrecList) {

							BigDecimal impost_netta = tfrLiquidato.getImpostasostnetta();

							BigDecimal tfr_liquidato = tfrLiquidato.getTfrlordo();
							if(MathUtils.isGreaterThanZero(tfr_liquidato)){
								Posizionesubordinato posLiqq = Posizionesubordinato.getFromId(tfrLiquidato.getIdposizione());
								LOGGER.info("Tfr liquidato " + tfr_liquidato + " " + posLiqq.getMeseAnnoRiferimento());
							}
								
							tfr_liquidato_tot_anni_prec = MathUtils.sumWithNull(tfr_liquidato_tot_anni_prec, tfr_liquidato);

							impost_sost_tot_anni_prec = MathUtils.sumWithNull(impost_sost_tot_anni_prec, impost_netta);
						}
					}
					
					
					
					//  io devo cercare il campo 803 che è in una sezione diversa 
					
					// TfrImposta = CuTfrImposta
					String c803 = null; 

					Curecord cuRecord = Curecord.get(getAnnoModello(), getIdCuSezioneTfr(), 803); // Per trovare la detrazione
					if (cuRecord != null) {

						Culavrecord cuLavRecord = Culavrecord.get(cuLav, cuRecord);
						if (cuLavRecord!=null) {
							c803 = cuLavRecord.getValore();
						}
					}
					
					// Warns only when TFR was paid in the year and field 803 has not yet been
					// filled in by hand on this worker's CU record. The check reads the stored
					// value, not the c803 field, which is set to null just below.
					if(MathUtils.isGreaterThanZero(tfr_liquidato_tot) && StringUtils.isEmpty(c803)){
						String message = "Rilevata liquidazione TFR per "+ lav+". Se richiesto, valorizzare manualmente il campo 803. Se il lavoratore usufruisce di detrazioni sulla tassazione del Tfr.";
						cu.addError(message);
					}
					
					if(MathUtils.isGreaterThanZero(anticipoTfrAnno)){
						//TODO considerare di sanare eventuali differenze
					}
					
			//-------LIQUIDAZIONI:CAMPI

// TODO fare più prove possibili su differenze tra quello trovato e quello che mi attendevo per controllare la validità
					c801=toNullIfZero(erogatoInAnno);
					c802 = toNullIfZero(erogatoAnniPrec);//meglio questo o prendere la somma tra campi (807+808) ?
					LOGGER.log(Level.INFO, "Campo 802 : considero "+erogatoAnniPrec+" e non " + tfr_anticipi_anni_prec_tot);
					// This is the field on the object, not the local string read above. The
					// deduction is never computed here and is left for manual entry.
					this.c803 = null; // la detrazione spettante al lavoratore va impostata manualmente
										
					c804 = toNullIfZero(ritenutaNettaAnnoCorr); // Questa forse è la voce ricercata manualmente
					
					c805 = null; //Non posso dirlo sulla possibilità che sia stato corrisposto query
					
					c806 = toNullIfZero(impost_sost_tot_anni_prec);
					
					c807 = null;
					c808 = null;
					
					c809 = toNullIfZero(tfr_lordo_pre_tot);
					
					c810 = toNullIfZero(tfr_810);

					// *** Mi fermo a 813 potenzialmente
					c811 = null;
					c812 = null;
					c813 = trasferimenti;
					
					Date assunto_per_tfr_dal = lav.getAssunzionedata();
					Calendar cal17Dec = DateUtils.createCal(17,12, getAnnoDenuncia());
					
					// Field 814 takes the hiring date only when it falls strictly before 17
					// December of the declaration year. With a null hiring date the field stays
					// unset.
					if((assunto_per_tfr_dal != null) && (assunto_per_tfr_dal.compareTo(cal17Dec.getTime())<0)){ // TODO: rendere 17dic come tale se la data cade in posizione breve
						c814 = assunto_per_tfr_dal;
					}
					
					
					//---- ora controllo dl c0815
					Calendar calFineAnno = DateUtils.getLastDayOfTheYear(getAnnoDenuncia());
					Date cessato_in_anno_per_tfr_al = AeUtils.getDataAl(lav, getAnnoDenuncia());

					// A termination date on or before 31 December of the year fills 815. Otherwise
					// the field is still filled with 31 December when TFR was paid during the year
					// (c801 > 0), as the block comment below requires.
					if ((cessato_in_anno_per_tfr_al != null) && (cessato_in_anno_per_tfr_al.compareTo(calFineAnno.getTime()) <= 0)) {
						c815=cessato_in_anno_per_tfr_al;
					}else if(MathUtils.isGreaterThanZero(c801)){
						/* Dev'essere sempre compilata se il rapporto è term. nel corso dell'anno, oppure se è 
						 * stato corrisposto TFR in costanza di rapporto*/
						c815= DateUtils.getLastDayOfTheYearDate(getAnnoDenuncia());
					}
					
					// Marks 818 only for fixed-term workers with a termination date and a contract
					// shorter than 2 years, measured at the end of the year. It relies on sub
					// being non-null.
					if(lav.isTempoDeterminato() && cessato_in_anno_per_tfr_al != null && sub.getAnniDurataRapporto(this.getCalFineAnno()) < 2){ // Il controllo con 2 anni MAI esatti: secondo me andrebbe passato un parametro
						c818=1;
					}
								
					//ora recupero i campi diversi // potenziali 830
					
					BigDecimal tfrAnticipatoComeRateo = fetchTfrComeRateo(lav, anno);
					BigDecimal tfrAnticipato = fetcTfrAniticipazioni(lav, anno);
					BigDecimal tfrLiquidato = fetchTfrLiquidato(lav, anno);
					BigDecimal tfrAcconto = fetchTfrAcconto(lav, anno);
					
					boolean b1 = MathUtils.isGreaterThanZero(tfrAnticipatoComeRateo);
					boolean b2 = MathUtils.isGreaterThanZero(tfrAnticipato);
					boolean _b3 = MathUtils.isGreaterThanZero(tfrLiquidato);
					boolean b4 = MathUtils.isGreaterThanZero(tfrAcconto);
						
					// The extra section (830 and after) is filled only when at least one of the
					// four payslip totals is above zero. A null total counts as not paid.
					if (b1 || b2 || _b3 || b4) {
						
						this.fillAltroTfr(lav, anno);
								
					}
	
					// Set here as a default. fillAltroTfr assigns it again from c804 when it runs.
					c905 = toNullIfZero(c804); //TODO si può evitare assegnando c903
					
					c920 = imposta_sost_rivalutaz_anno;
					
	}
	
	
	private void fillAltroTfr(Lavoratore lav, int annoRif) {
		
		List<Integer> periodoPre = this.getPeriodoCommisurazioneTfrPre(lav);
		if (periodoPre != null) {

			List<Object> datiPtPre = this.getPtPre(lav);

			this.c835 = anniMesiToString(periodoPre);// TODO da fare il controllo sulla presenza di + record su TfrRegimePrevidenz

			if (datiPtPre != null) {
				c837 = anniMesiToString((List<Integer>) datiPtPre.get(1));
				this.c838 = fortmatAs100((BigDecimal) datiPtPre.get(0));
			}
		}

		List<Integer> periodoPost = this.getPeriodoCommisurazioneTfrPost(lav, annoRif);
		if (periodoPost != null) {
			this.c857 = anniMesiToString(periodoPost);
			List<Object> datiPtPost = this.getPtPost(lav);

			if (datiPtPost != null) {
				this.c859 = anniMesiToString((List<Integer>) datiPtPost.get(1));
				this.c860 = fortmatAs100((BigDecimal) datiPtPost.get(0));
			}
			
			
			this.c861 = this.tfr_861; //TODO: controllare se non sia piu corretto tfrMaturatoTot
			
			// For titolo B the year's gross revaluation is removed from the amount paid. For the
			// other titles, and when titolo is null, the amount paid is kept as it is.
			if(titolo != null && titolo == TipoTitolo.B){
				this.c862 = MathUtils.subtractWithNull(erogatoInAnno, tfrRivalutazioneLordaAnno);
			}else{
				this.c862 = MathUtils.subtractWithNull(erogatoInAnno);
			}
			
			if(titolo!=null){
				this.c863=titolo.toString(); // Rivedere l'effettivo contenuto, perchè è un altro campo al max prima del 866 (può far comodo)
			}
			
			this.c866 = this.erogatoAnniPrec;
			
			// A value of 0 means no previous-year payment was found, so 867 is left null.
			if(erogtoAnniPrecUltimoAnno > 0){ // TODO rivedere
				this.c867 = this.erogtoAnniPrecUltimoAnno;
			} 
			
			this.c868 = this.tfrTrasferito;
		}
		
		List<TfrLiquidato> tfrLiquidatoList = TfrLiquidato.getList(lav,annoRif);
		
		BigDecimal redditoRif = null;
		BigDecimal aliquotaC896 = null;
		
		TfrImposta _tfrImpost = TfrImposta.get(lav);
		if(_tfrImpost!= null){
			redditoRif = _tfrImpost.getRedditorif();
			aliquotaC896 = _tfrImpost.getAliquotamedia();
		}
		
		
		// Used when TfrImposta has no reference income. The liquidation is recomputed, and if the
		// worker has no termination date the month is forced to 12. The rate then comes from the
		// last liquidation record of the year.
		if(redditoRif == null){
			// TODO: in caso di pensionamento si dovrà fare il calcolo come su CUD
			TfrFondo tfrFondo = new TfrFondo(getLavoratore(), annoRif);

			TfrLiquidazione tfrLiquidazione = new TfrLiquidazione(tfrFondo);
			
			if(lav.getCessazionedata()==null){
			tfrLiquidazione.setMeseCorrente(12);	
			}
			
			boolean isTitoloA = false;
			if(this.titolo == TipoTitolo.A){
				isTitoloA = true;
			}
			
			redditoRif = tfrLiquidazione.calcRedditoRif(isTitoloA);
			
			TfrLiquidato tfrLiquidato = ListUtils.getLast(tfrLiquidatoList); // l'ultimo elemento
			if(tfrLiquidato!=null){
				 aliquotaC896 = tfrLiquidato.getAliquota();
			}else{
				LOGGER.log(Level.WARNING,"Situazione imprevista durante il calcolo dell\'aliquota media per il calcolo della tassazione del TFR");
			}
		}
		
		this.c894 = redditoRif;
		
		String flagClausola = "B";
		// The result is the percentage followed by "/B", for example 0.23 -> "23/B". If no rate
		// was found, the text before the slash is "null".
		this.c896 = this.fortmatAs100(aliquotaC896)+"/"+flagClausola; // --- valutare se prendere la media di aliquote degli anni interessati
					
		this.c899 = MathUtils.sumWithNull(this.c802, this.c862);
		
		
		// Computed only for the log line below. Note that c903 has not yet been assigned at this
		// point.
		BigDecimal valoreAlterantivo = MathUtils.sumWithNull(this.c804, this.c903);
		// (862 + 866) multiplied by the average rate. A null sum becomes zero first. For example,
		// (1000 + 500) * 0.23 = 345.
		BigDecimal valore = MathUtils.multiplyWithNull(MathUtils.nullToZero(MathUtils.sumWithNull(this.c862, this.c866)), aliquotaC896);
		
		LOGGER.log(Level.INFO, "Campo 900 : considero "+ valore + " e non " + valoreAlterantivo);
		this.c900 = MathUtils.sumWithNull(valore);
		
		
		this.c903 = this.c806;

		
		this.c905 = MathUtils.sumWithNull(this.c804);
		
		this.c911 = this.tfr_911;

	
		
		//---ora vado a scrivere sul Db il campo AY dell'Cuannotazione 
		String strAy = "";
		Cuannotazione annotaz = Cuannotazione.get(this.getAnnoModello(),"AY");
		
		// Always writes an empty AY annotation for this worker and then commits. Running this
		// again overwrites the annotation in the same way.
		Culavannotaz cu_lav_ann = Culavannotaz.getOrCreate(cuLav, annotaz);

		cu_lav_ann.setAnnotazione("");
		
		// This commit persists every pending change on the shared connection, not only the
		// annotation.
		CayennePoConnection.myCommit(0);
		
	}


	/**
	 * Expects a [years, months] list, for example [3, 5] -> "3/5". An empty or null list returns
	 * null.
	 */
	private String anniMesiToString(List<Integer> data) {
		String result = null;
		if(ListUtils.isNotEmpty(data)){
			String year = String.valueOf(data.get(0));
			String month =  String.valueOf(data.get(1));
			result = year + "/" + month;
		}
		return result;
	}
	
	private void fetchDataAnnoRif(Lavoratore lav, int annoRif) {
		BigDecimal tfrAnticipiAnno = null;
		BigDecimal tfrAnticipiAnno2 = null;

		BigDecimal tfrAccontiAnno = null;
		BigDecimal tfrAccontiAnnoEAnticipi = null;
		BigDecimal tfrLiquidatoAnno = null;

		BigDecimal tfrRivalutazLordaAnno = null;
		BigDecimal tfrImpostSostAnnoSuRivalutaz = null;

		TfrAnno tfrAnno = TfrAnno.get(lav, annoRif);

		if (tfrAnno != null) {

			tfrAnticipiAnno2 = tfrAnno.getAnticipi();
			tfrRivalutazLordaAnno = tfrAnno.getRivalutazlorda();
			tfrImpostSostAnnoSuRivalutaz = tfrAnno.getImpostasurivalutazione();
			
			tfrLiquidatoAnno = TfrLiquidato.getTfrTotPerTipo(lav, annoRif,TfrLiquidato.TipoTfrLiquidato.TFR_LIQUIDATO);
			tfrAnticipiAnno = TfrLiquidato.getTfrTotPerTipo(lav, annoRif, TfrLiquidato.TipoTfrLiquidato.TFR_ANTICIPO);
			tfrAccontiAnno = TfrLiquidato.getTfrTotPerTipo(lav, annoRif, TfrLiquidato.TipoTfrLiquidato.TFR_RATEO);
			tfrAccontiAnnoEAnticipi = TfrLiquidato.getTfrTotPerTipo(lav, annoRif, TfrLiquidato.TipoTfrLiquidato.TFR_RATEO_E_ANTICIPO);

			
			
			
			boolean b1 = MathUtils.isGreaterThanZero(tfrAnticipiAnno);
			
			boolean b3 = MathUtils.isGreaterThanZero(tfrLiquidatoAnno);

			boolean b4 = MathUtils.isGreaterThanZero(tfrAccontiAnno) || MathUtils.isGreaterThanZero(tfrAccontiAnnoEAnticipi);

			// Only one title is kept, with priority A over B over C. Advances win even when there
			// was also a liquidation in the same year.
			if (b1) {
				this.titolo = TipoTitolo.A;
			} else if (b3) {
				this.titolo = TipoTitolo.B;
			} else if (b4) {
				this.titolo = TipoTitolo.C;
				
			}

			// Total paid in the year: liquidations, advances, instalments, and
			// instalments-with-advance. erogatoInAnnoNoLiquidazo leaves out the liquidations.
			this.erogatoInAnno = MathUtils.sumWithNull(tfrLiquidatoAnno, tfrAnticipiAnno, tfrAccontiAnno, tfrAccontiAnnoEAnticipi);
			this.erogatoInAnnoNoLiquidazo = MathUtils.sumWithNull(tfrAnticipiAnno, tfrAccontiAnno, tfrAccontiAnnoEAnticipi);


			LOGGER.log(Level.INFO, "Anticipi tfr anno " + annoRif + ": confrontare " + tfrAnticipiAnno + " e " + tfrAnticipiAnno2);

			if (tfrRivalutazLordaAnno != null) {
				this.tfrRivalutazNettaAnno = MathUtils.subtractWithNull(tfrRivalutazLordaAnno, tfrImpostSostAnnoSuRivalutaz);
                this.tfrRivalutazioneLordaAnno = tfrRivalutazLordaAnno;
			}

			BigDecimal impostaNettaAnnoSoloSuLiquidato = null; //imposta_sost_netta_anno per questo anno

			// In questa lista bisogna controllare che tipo di liquidaz è: se tipo liquidaz allora 806 è vuoto
			List<Posizionesubordinato> posizioni = Posizionesubordinato.getList(lav.getToSubordinato(), annoRif);
			// Only non-advance liquidations add to this tax total. The tax on advances is taken
			// separately from the payslip elements.
			for (Posizionesubordinato posizione : posizioni) {

				TfrLiquidato tfrLiquidato = TfrLiquidato.get(posizione);
				if (tfrLiquidato != null && ! tfrLiquidato.isAnticipoTfr()) {
					BigDecimal impostaNetta = tfrLiquidato.getImpostasostnetta();
										
					impostaNettaAnnoSoloSuLiquidato = MathUtils.sumWithNull(impostaNetta, impostaNettaAnnoSoloSuLiquidato);
				}
			}

			BigDecimal impostaSuAnticipiTfr = fetchImpostaSuAnticipiTfr(lav, annoRif);
			
			this.ritenutaNettaAnnoCorr = MathUtils.sumWithNull(impostaNettaAnnoSoloSuLiquidato, impostaSuAnticipiTfr);

			// Accrual from 2001 to the reference year. If the first row is marked as accumulated
			// in the company, its net fund is taken as the starting total. Every row is otherwise
			// added as quota + gross revaluation - transfers - revaluation tax - social charges.
			// For example, 1000 + 30 - 0 - 5 - 5 = 1020.
			List<TfrAnno> tfrAnnoList = TfrAnno.getListDalAl(lav, 2001, annoRif);

			if (tfrAnnoList != null) {
				int i = 1;
				for (TfrAnno _tfrAnno : tfrAnnoList) {

					if (i == 1 && _tfrAnno.isCustomAccantonataoInAzienda()) {
						tfrMaturatoTot = _tfrAnno.getTfrnetto();
					} else {
						BigDecimal quotaMaturata = _tfrAnno.getQuotatfr();
						BigDecimal rivalutazLorda = _tfrAnno.getRivalutazlorda();
						BigDecimal quoteTrasferite = _tfrAnno.getQuotetrasferite();
	
						BigDecimal impostaRivalutaz = _tfrAnno.getImpostasurivalutazione();
						BigDecimal oneriSociali = _tfrAnno.getOnerisociali();
	
						BigDecimal punto810Anno = MathUtils.sumWithNull(quotaMaturata, rivalutazLorda);
						punto810Anno = MathUtils.subtractWithNull(punto810Anno, quoteTrasferite, impostaRivalutaz, oneriSociali);
	
						tfrMaturatoTot = MathUtils.sumWithNull(tfrMaturatoTot, punto810Anno);
					}
					i++;
				}

			}

			// Reached only inside the tfrAnno != null branch, so quotaAnno stays null when the row
			// is missing.
			this.quotaAnno = tfrAnno.getQuotatfr();
		}
	}
	

	private BigDecimal fetchImpostaSost(Lavoratore lav, int anno) {
		BigDecimal impostaSostPosAnnoTot = Consts.BD_ZERO;
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getList(lav, 0, anno); //!!! E' LA POSIZIONE LAVORATORE
		for (Posizionelavoratore posLav : posizioni) {
			List<CedolinoElemento> elementi = CedolinoElemento.get(posLav, 3212, -1);
			Money impostaSostPos = CedolinoElemento.getTot(elementi, true);
			impostaSostPosAnnoTot = MathUtils.sumWithNull(impostaSostPosAnnoTot, Money.toBigDecimal(impostaSostPos));
		}
		return impostaSostPosAnnoTot;
	}
	
	private void fetchDataAnniPrec(Lavoratore lav, int annoRif) {
		BigDecimal tfrAnticipiTotAnniPrec = null;
		BigDecimal tfrLiquidatoTotAnniPrec = null;
		BigDecimal tfrAccontiTotAnniPrec = null;
		BigDecimal tfrRivalutazLordaAnniPrec = null;
		BigDecimal tfrAccontiAnnoEAnticipiTotAnniPrec = null;
		BigDecimal tfrImpostSostAnniPrec = null;

		// Covers 2001 up to the year before the reference year.
		List<TfrAnno> list = TfrAnno.getListDalAl(lav, 2001, annoRif - 1);
		if (list != null) {

			for (TfrAnno tfrAnno : list) {

				BigDecimal tfrAnticipiAnno2 = tfrAnno.getAnticipi();
				BigDecimal tfrRivalutazLordaAnno = tfrAnno.getRivalutazlorda();
				BigDecimal tfrImpostSostAnno = tfrAnno.getImpostasurivalutazione();

				tfrRivalutazLordaAnniPrec = MathUtils.sumWithNull(tfrRivalutazLordaAnniPrec, tfrRivalutazLordaAnno);
				tfrImpostSostAnniPrec = MathUtils.sumWithNull(tfrImpostSostAnniPrec, tfrImpostSostAnno);

				int _anno = tfrAnno.getAnno();

				BigDecimal tfrLiquidatoAnno = TfrLiquidato.getTfrTotPerTipo(lav, _anno,TfrLiquidato.TipoTfrLiquidato.TFR_LIQUIDATO);
				BigDecimal tfrAnticipiAnno = TfrLiquidato.getTfrTotPerTipo(lav, _anno, TfrLiquidato.TipoTfrLiquidato.TFR_ANTICIPO);
				BigDecimal tfrAccontiAnno = TfrLiquidato.getTfrTotPerTipo(lav, _anno, TfrLiquidato.TipoTfrLiquidato.TFR_RATEO);
				BigDecimal tfrAccontiAnnoEAnticipi= TfrLiquidato.getTfrTotPerTipo(lav, _anno, TfrLiquidato.TipoTfrLiquidato.TFR_RATEO_E_ANTICIPO);
				
				LOGGER.log(Level.INFO, "Anticipi tfr anno " + _anno + ": confrontare " + tfrAnticipiAnno + " e " + tfrAnticipiAnno2);
				
				// TODO controllare il caso di due tipi di liquidaz nello stesso anno
				boolean b1 = MathUtils.isGreaterThanZero(tfrAnticipiAnno);
				boolean b2 = MathUtils.isGreaterThanZero(tfrAccontiAnno);
				boolean b3 = MathUtils.isGreaterThanZero(tfrLiquidatoAnno) || MathUtils.isGreaterThanZero(tfrAccontiAnnoEAnticipi);

				// The list is walked in the order returned, so the last year with any payment is
				// the one that stays in erogtoAnniPrecUltimoAnno.
				if ( b1 || b2 || b3 ) {
					this.erogtoAnniPrecUltimoAnno = tfrAnno.getAnno();
				}

				tfrLiquidatoTotAnniPrec = MathUtils.sumWithNull(tfrLiquidatoAnno, tfrLiquidatoTotAnniPrec);
				tfrAnticipiTotAnniPrec = MathUtils.sumWithNull(tfrAnticipiAnno, tfrAnticipiTotAnniPrec);
				tfrAccontiTotAnniPrec = MathUtils.sumWithNull(tfrAccontiAnno, tfrAccontiTotAnniPrec);
				tfrAccontiAnnoEAnticipiTotAnniPrec = MathUtils.sumWithNull(tfrAccontiAnnoEAnticipi, tfrAccontiAnnoEAnticipiTotAnniPrec);
				


			}

		}

		this.erogatoAnniPrec = MathUtils.sumWithNull(tfrLiquidatoTotAnniPrec, tfrAnticipiTotAnniPrec, tfrAccontiTotAnniPrec, tfrAccontiAnnoEAnticipiTotAnniPrec);

		// The net previous-year revaluation is set only when some gross revaluation was found.
		if (tfrRivalutazLordaAnniPrec != null) {
			this.tfrRivalutazNettaAnniPrec = MathUtils.subtractWithNull(tfrRivalutazLordaAnniPrec, tfrImpostSostAnniPrec);
			this.tfrRivalutazLordaAnniPrec = tfrRivalutazLordaAnniPrec;
		}
	}

	private BigDecimal fetchImpostaSuAnticipiTfr(Lavoratore lav, int annoRif) {
		List<Integer> idElementi = Arrays.asList(3212);
		BigDecimal tfrAnticipato = CedolinoElemento.getTotAnno(lav, annoRif, idElementi);
		return tfrAnticipato;
	}
	
	private BigDecimal fetchTfrComeRateo(Lavoratore lav, int annoRif) {
		List<Integer> idElementi = Arrays.asList(3210, 3211, 3220);
		BigDecimal tfrAnticipatoComeRateo = CedolinoElemento.getTotAnno(lav, annoRif, idElementi);
		return tfrAnticipatoComeRateo;
	}
	
	private BigDecimal fetcTfrAniticipazioni(Lavoratore lav, int annoRif) {
		List<Integer> idElementi = Arrays.asList(3208);
		BigDecimal tfrAnticipato = CedolinoElemento.getTotAnno(lav, annoRif, idElementi);
		return tfrAnticipato;
	}
	
	private BigDecimal fetchTfrLiquidato(Lavoratore lav, int annoRif) {
		List<Integer> idElementi = Arrays.asList(3240);
		BigDecimal tfrLiquidato = CedolinoElemento.getTotAnno(lav, annoRif, idElementi);
		return tfrLiquidato;
	}
		
	private BigDecimal fetchTfrAcconto(Lavoratore lav, int annoRif) {
		List<Integer> idElementi = Arrays.asList(3209);
		BigDecimal tfrAcconto = CedolinoElemento.getTotAnno(lav, annoRif, idElementi);
		return tfrAcconto;
	}

	/**
	 * Turns a fraction into a percentage before formatting, for example 0.5 -> 50. Null returns
	 * null.
	 */
	private String fortmatAs100(BigDecimal perc) {
		String result = null;
		if (perc != null) {
			BigDecimal percentuale = perc.multiply(Consts.BD_CENTO);
			result = FModelloCu.toString(percentuale);
		}

		return result;
	}

	
	/**
	 * Returns cal2 when the two dates are equal. Both arguments must be non-null.
	 */
	public static Calendar maxCalendar(Calendar cal1, Calendar cal2) {
		return cal1.after(cal2) ? cal1 : cal2;
	}


	
	private List<Integer> getPeriodoCommisurazioneTfrPre(Lavoratore lav) {

		List<Integer> commisurazione = null;

		// Il calcolo di aliquote etc dovrà avvenire in un arco di tempo:

		Calendar calAl = DateUtils.createCal(31, 12, 2000);

		Calendar calAssunzione = lav.getCalAssunzione(); // TODO qui e per altre date considereare di lavorare al + piccolo thousand sec
		// Only workers hired before 31/12/2000 have a pre-2001 period. Otherwise null is returned
		// and fields 835, 837 and 838 stay unset.
		if (calAssunzione.compareTo(calAl) < 0) {
			commisurazione = this.getPeriodoCommisurazioneTfr(calAssunzione, calAl);
		}

		// in output mi aspetto una lista anni/mesi

		return commisurazione;
	}

	private List<Integer> getPeriodoCommisurazioneTfrPost(Lavoratore lav, int annoRif) {

		List<Integer> commisurazione = null;

		// Il calcolo di aliquote etc dovrà avvenire in un arco di tempo:

		Calendar calDalMin = DateUtils.createCal(1, 1, 2001);
		Calendar calAssunzione = lav.getCalAssunzione(); // TODO qui e per altre date considereare di lavorare al + piccolo thousand sec
		
		// The post period starts at the later of 1/1/2001 and the hiring date, and ends at 31
		// December of the reference year.
		Calendar calDal = maxCalendar(calDalMin, calAssunzione);
		Calendar calAl  = DateUtils.getLastDayOfTheYear(annoRif);

		commisurazione = this.getPeriodoCommisurazioneTfr(calDal, calAl);

		// in output mi aspetto una lista anni/mesi

		return commisurazione;
	}


	private List<Integer> getPeriodoCommisurazioneTfr(Calendar calDal, Calendar calAl) {
		
		List<Integer> commisurazione;
		int months = DateUtils.getElapsedMonths(calDal, calAl);

		commisurazione = this.mesiToMesiAnno(months);
		return commisurazione;
	}
	

	/**
	 * Splits a month count into years and months, for example 29 -> [2, 5].
	 */
	private List<Integer> mesiToMesiAnno(int months) { //TODO spostare in Utils
		int years = months / 12;
		int remainingMonths = months % 12;

		return Arrays.asList(years, remainingMonths);
	}

	private List<Posizionesubordinato> getPosizioniPre2001(Lavoratore lav) {
		List<Posizionesubordinato> list = null;

		// TODO mettere in Posizionesubordinato
		String query = Posizionesubordinato.getQueryForLavoratore(lav.getIdlavoratore());
		query += " AND ANNORIFERIMENTO <= 2000 ORDER BY ANNORIFERIMENTO ASC";

		SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
		list = CayennePoConnection.performQuery(rawSelect);

		return list;
	}

	private List<Posizionesubordinato> getPosizioniPost2000(Lavoratore lav) {
		List<Posizionesubordinato> list = null;

		// TODO mettere in Posizionesubordinato
		String query = Posizionesubordinato.getQueryForLavoratore(lav.getIdlavoratore());
		// The year comes from cuLav, an integer, so the concatenated SQL receives only digits.
		query += " AND ANNORIFERIMENTO > 2000 AND ANNORIFERIMENTO <= " + getAnnoDenuncia() + " ORDER BY ANNORIFERIMENTO ASC";

		SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
		list = CayennePoConnection.performQuery(rawSelect);

		return list;
	}


	private List<Object> getPtPre(Lavoratore lav) {

		List<Posizionesubordinato> posizioni = this.getPosizioniPre2001(lav); // faccio una List<PosizioneSubordinato> 

		return this.getPtMedioPerTfr(posizioni);
	}

	private List<Object> getPtPost(Lavoratore lav) {

		List<Posizionesubordinato> posizioni = this.getPosizioniPost2000(lav);

		return this.getPtMedioPerTfr(posizioni);
	}

	/**
	 * 
	 * @param posizioni : le posizioni che fanno riferimento al periodo di tempo di interesse
	 * @return la media del PT per le posizioni del periodo indicato + durata dell'arco di tempo nel modello anni/mesi
	 *         (sono conteggiate solo le posizioni con durata superiore ai 15 giorni)
	 */
	private List<Object> getPtMedioPerTfr(List<Posizionesubordinato> posizioni) {
		// Each position longer than 15 days counts as one month. A position that is not part-time,
		// or has no hours value, counts as 1, that is full time. With no position counted, the
		// result is [0, []], never null, so callers' null checks on the outer list always pass.
		BigDecimal ptMedio = Consts.BD_ZERO;
		List<Integer> list = new ArrayList<>();
		if (posizioni != null) {
			BigDecimal sommatoria = null;
			int mesi = 0;
			for (Posizionesubordinato pos : posizioni) {
				if (pos.isMaggiore15Gg()) {
					boolean isPt = pos.isParttime();
					BigDecimal pt = null;
					if (isPt) {
						pt = pos.getParttimeorario();
					}
					if (pt == null) {
						pt = Consts.BD_UNO;
					}
					sommatoria = MathUtils.sumWithNull(sommatoria, pt);
					mesi++;
				}
			}

			if (mesi > 0) {
				// Average over the counted months. For example, 1 + 0.5 + 0.5 over 3 months gives
				// about 0.667.
				ptMedio = MathUtils.divide(sommatoria, mesi);
				list = mesiToMesiAnno(mesi);
			}
		}
		return Arrays.asList(ptMedio, list);
	}
	
	protected int getIdCuSezioneTfr() {
		return 24;
	}
	
	private Lavoratore getLavoratore() {
		return this.cuLav.getLavoratore();		
	}

	/**
	 * The model year is one after the year the income refers to. For example, income of 2018 goes
	 * in model 2019.
	 */
	private int getAnnoModello(){
		return this.getAnnoDenuncia() + 1;
	}	

	private Integer getAnnoDenuncia() {
		return cuLav.getAnno();
	}
	
	protected BigDecimal toNullIfZero(BigDecimal bd) {
		// Both zero and null map to null, so empty form fields are never written as 0.
		if (bd == null || (bd != null && MathUtils.isZero(bd))) {
			return null;
		}
		return bd;
	}
	
	protected Calendar getCalFineAnno() {
		Calendar cal = DateUtils.date2Calendar(this.getDataFineAnno());
		return cal;
	}

	
	protected Date getDataFineAnno() {
		Date dataFine = DateUtils.getLastDayOfTheYear(this.getAnnoDenuncia()).getTime();
		return dataFine;
	}

}
