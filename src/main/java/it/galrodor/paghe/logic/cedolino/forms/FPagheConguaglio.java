/*
 * Builds the plain-text body of the adjustment info sheet for a payslip; the parent class writes
 * this text into a single form field. getTxt drives the flow. It first calls addAddizPrec and
 * addAddizCorr to get the previous-year and current-year municipal and regional surcharge blocks.
 * It then adds up to three bonus lines, four IRPEF due-versus-withheld lines and, when the payslip
 * flags accrual liquidation, the getTxtRatei block. Figures are read from the fiscal-year
 * positions and surcharge helpers reached through the inherited context, and only differences
 * between due and applied amounts are computed here.
 */
package it.galrodor.paghe.logic.cedolino.forms;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.anno.a2014.Altro_2014;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionerateo;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * Supplies getTxt to the descriptive-sheet base class, which puts the returned string into the
 * sheet's single text field.
 */
public class FPagheConguaglio extends FPagheFoglioDescrittivo {

		public FPagheConguaglio(Cedolino doc) {
			super(doc);
		}

		@Override
		protected String getTxt() {
			String txt = "";

			int annoCorrente = getAnno();
			int mese = getMese();

			// The current-year fiscal position feeds every bonus and IRPEF line below and is
			// dereferenced without a null check, so it must exist for the payslip year.
			Posizionefiscaleanno pfa = getPosizionefiscaleAnno(annoCorrente);
						
			// The surcharge blocks are built first because they are printed before the bonus and
			// IRPEF lines; addAddizPrec handles a missing previous-year position itself.
			String txtAddizPrec = addAddizPrec();
			String txtAddizCorr = addAddizCorr();
			
			// BONUS RENZI			
			//----------------------------------------------------
			Profilofiscale profiloFis = getCedolinoPojo().getProfilofiscale();
			// One label serves all three bonus lines: it stays "conguagliato" unless the fiscal
			// profile's bonus option is MAI, in which case the difference is shown as "residuo".
			String label = "conguagliato"; 
			if (profiloFis!=null){
				Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE opzioneRenzi = Profilofiscale.getOpzioneBonusRenziOrDef(profiloFis);
				if(opzioneRenzi!=null && opzioneRenzi==Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE.MAI)
					label = "residuo";
			}
			
			String str801 = null;
			// Each bonus line exists only when the year falls inside that bonus's period, and its
			// string stays null otherwise so the output step skips it. Residual is due minus
			// applied via a null-tolerant subtraction, e.g. due 1200.00 and applied 900.00 give
			// 300.00.
			if (AltroRoot.isInPeriodoCreditoRenzi(0, annoCorrente)){
				Money dovuto = Money.euro(pfa.getCreditorenziDovuto()); 
				// The applied total is taken through month 12, a full-year figure, while the
				// deductions further down are taken only up to the current month.
				Money applicate = pfa.refetchTotRenziApplicateTot(12, false);
				Money residuo = MathUtils.subtractWithNull(dovuto, applicate);
				str801 =    "Credito Art.1 Dl 66/14 dovuto: " + Money.formatAsString(dovuto) + " | applicato: " + Money.formatAsString(applicate) + " | " + label + ": " + Money.formatAsString(residuo);
			} 
			
			// BONUS CUNEO FISCALE			
			//----------------------------------------------------
			String str802 = null;
			if (AltroRoot.isInPeriodoBonusCuneoFiscale(0, annoCorrente)){
				Money dovuto = Money.euro(pfa.getBonusIrpefDovuto());
				Money applicate = pfa.refetchTotBonusCuneoFiscaleApplicatoTot(12, false);
				Money residuo = MathUtils.subtractWithNull(dovuto, applicate);
				str802 =    "Bonus cuneo fiscale dovuto: " + Money.formatAsString(dovuto) + " | applicato: " + Money.formatAsString(applicate) + " | " + label + ": " + Money.formatAsString(residuo);
			} 
			
			// BONUS FISCALE 2025			
			//----------------------------------------------------
			String str803 = null;
			if (AltroRoot.isInPeriodoBonusFiscale2025(0, annoCorrente)){
				Money dovuto = Money.euro(pfa.getBonusIrpe2025fDovuto());
				Money applicate = pfa.refetchTotBonusFiscale2025ApplicatoTot(12, false);
				Money residuo = MathUtils.subtractWithNull(dovuto, applicate);
				str803 =    "Bonus fiscale dovuto: " + Money.formatAsString(dovuto) + " | applicato: " + Money.formatAsString(applicate) + " | " + label + ": " + Money.formatAsString(residuo);
			} 
			
			//--------------------------------------------------------------------------------------
			
			 		
			Posizionefiscaleannodetraz detraz = pfa.getDetrazioni();
			Money irpefLordaAnnoCorr = Money.euro(pfa.getImpostalordaDovuta());
			Money irpefNettaAnnoCorr = Money.euro(pfa.getImpostanettaDovuta());
			
			Money totDetrazSpettantiAnnoCorr = Money.euro(detraz.getDetrazSpettanti());
			// Applied deductions are totalled only up to the payslip month, so mid-year sheets
			// show the partial amount.
			Money totDetrazApplicateAnnoCorr = pfa.refetchTotDetrazioniApplicateTot(mese);
			
			// The returned list is read positionally: index 0 is the gross IRPEF withheld and
			// index 1 the net IRPEF withheld.
			List<Money> pfaPagato2 = Irpef_Anno._getPagatoPerConguaglio(pfa, mese);

			Money irpefLordaPagata = pfaPagato2.get(0);
			Money irpefNettaPagata = pfaPagato2.get(1); 
			
			String descGg = "";
			Short gg = detraz.getGglavoro();			
			// Any day count other than 365, including 366, gets a suffix; for example 180 working
			// days appends " (180gg)".
			if (Conversion.toInt(gg) != 365){ // anno non completo: si espongono i giorni di lavoro
				descGg = " ("+ gg + "gg)";
			}
			
			String str19 = "Irpef lorda " + annoCorrente + " dovuta: " + irpefLordaAnnoCorr + " | trattenuta: " + irpefLordaPagata;
			String str21 = "Detrazioni totali " + annoCorrente + " spettanti: " + totDetrazSpettantiAnnoCorr + descGg + " | applicate: " + totDetrazApplicateAnnoCorr;
			String str23 = "Irpef netta " + annoCorrente + " dovuta: " + irpefNettaAnnoCorr + " | trattenuta: " + irpefNettaPagata;
			// Net due minus net withheld: due 3000.00 and withheld 2800.00 print 200.00, and a
			// negative result means more was withheld than due.
			String str25 = "Irpef netta " + annoCorrente + " conguagliata: " + Money.subtractWithNull(irpefNettaAnnoCorr, irpefNettaPagata);
					
			
			// Output order is fixed: header, previous-year surcharges, current-year surcharges,
			// any bonus lines each followed by a blank line, then the four IRPEF lines.
			txt += "INFORMAZIONI DI CONTROLLO" + Consts.NEW_LINE;
			txt += Consts.NEW_LINE;
			txt += txtAddizPrec;
			txt += Consts.NEW_LINE;
			txt += txtAddizCorr;
			if (str801!=null){
				txt += str801 + Consts.NEW_LINE;
		    	txt += Consts.NEW_LINE;
			}
			if (str802!=null){
				txt += str802 + Consts.NEW_LINE;
		    	txt += Consts.NEW_LINE;
			}
			if (str803!=null){
				txt += str803 + Consts.NEW_LINE;
		    	txt += Consts.NEW_LINE;
			}
			txt += str19 + Consts.NEW_LINE;
	    	txt += str21 + Consts.NEW_LINE;
	    	txt += str23 + Consts.NEW_LINE;
	    	txt += str25 + Consts.NEW_LINE;

	    	//----------------------------------------------------
	    	// RATEI
	    	//----------------------------------------------------
	    	if (getCedolinoPojo().liquidareAlmenoUnTipoDiRateo){
	    		// The accrual block is separated by two blank lines and is added only when the
	    		// payslip asks to liquidate at least one accrual type.
	    		txt += Consts.NEW_LINE + Consts.NEW_LINE + getTxtRatei();
	    	}
	    	//----------------------------------------------------
			return txt;
		}
				
		/**
		 * Returns the previous-year surcharge block; it is called from getTxt, and its result is
		 * concatenated verbatim, so it must end with a line break.
		 */
		public String addAddizPrec() {
			String txt = "";

			int annoCorrente = getAnno();
			int annoPrec = annoCorrente - 1;
			
			
			boolean customAnnoPrec = false;

			Posizionefiscaleanno pfaPrec = getPosizionefiscaleAnno(annoPrec);
			Money addizComDovutaAnno = null;
			Money addizComAnticipoPagata = null;
			Money addizComSaldoPagata = null;
			Money addizComResidua = null;

			Money addizRegDovuta = null;
			Money addizRegSaldoPagata = null;
			Money addizRegResidua = null;

			// Without a previous-year fiscal position, two fixed lines replace the whole block and
			// no surcharge helper is called.
			if (pfaPrec!=null){
				
				BigDecimal redditoImponibilePrec =  pfaPrec.getImponibileIrpefNetto();

				// Month 12 with false asks for the full previous year; the municipal list is read
				// as due, advance withheld, balance withheld and residual, at indexes 0 to 3.
				List<Money> list = getIrpefAddizAnnoPrec().getAddizComAnno(12, false);			
				addizComDovutaAnno = list.get(0);
				addizComAnticipoPagata = list.get(1);
				addizComSaldoPagata = list.get(2);
				addizComResidua = list.get(3);

				// The regional list has only three positions: due, withheld balance and residual.
				List<Money> list2 = getIrpefAddizAnnoPrec().getAddizRegAnno(12, false);
				addizRegDovuta = list2.get(0);
			    addizRegSaldoPagata = list2.get(1);			
				addizRegResidua = list2.get(2);	

				Comune comPrec = getIrpefAddizAnnoPrec().getComune(true);
				Regione regPrec = getIrpefAddizAnnoPrec().getRegione();

				String notaAddizComPrec = getIrpefAddizAnnoPrec().printAliquotaComunale(comPrec, true);
				String notaAddizRegPrec = getIrpefAddizAnnoPrec().printAliquotaRegionale();

				String str84 = "Reddito imponibile " + annoPrec + ": " + Money.formatAsStringDefaultZero(redditoImponibilePrec);
				String str85 = "Aliquote addizionale Irpef " + annoPrec + " per il comune di ";
				String str86 = "";
				String str87 = "Aliquote addizionale Irpef " + annoPrec + " per la regione ";
				String str88 = "";

				// With no municipality the heading ends after "per il comune di " and the rate
				// note is still printed on the next line.
				if (comPrec!=null)str85 += comPrec.getDenominazione() + " (cod. " + comPrec.getCodcatastale() + ")";
				str86 = notaAddizComPrec;
				if (regPrec!=null)str87 += regPrec.getDescrizione() + " (cod. " + regPrec.getCodagenziaentrate() + ")";
				str88 = notaAddizRegPrec;

				String prefix = "Addizionale comunale " + annoPrec;
				String str1 = prefix + " dovuta: " + addizComDovutaAnno;
				String str2 = prefix + " anticipo trattenuto (nel " + annoPrec  + "): " + addizComAnticipoPagata;				
				String str3 = prefix + " saldo trattenuto (nel " + annoCorrente + "): " + addizComSaldoPagata;
				String str4 = prefix + " residua: " + addizComResidua;
				// When the payslip contains element 4524 the municipal residual is marked as
				// adjusted; element 4525 does the same for the regional residual below.
				if (getCedolinoPojo().isElemento(4524)){
					str4 += " (conguagliata)";
				} 
	    		String str8 = "Addizionale regionale " + annoPrec + " dovuta: " + addizRegDovuta;
	    		String str9 = "Addizionale regionale " + annoPrec + " trattenuta: " + addizRegSaldoPagata;
	    		String str10 = "Addizionale regionale " + annoPrec + " residua: " + addizRegResidua;
	    		if (getCedolinoPojo().isElemento(4525)){
	    			str10 += " (oggetto di conguaglio)";
				}

	    		txt += str84 + Consts.NEW_LINE + Consts.NEW_LINE;
				txt += str85 + Consts.NEW_LINE;
				txt += str86 + Consts.NEW_LINE;	
				txt += str87 + Consts.NEW_LINE;
				txt += str88 + Consts.NEW_LINE;
				txt += str1 + Consts.NEW_LINE;
				txt += str2 + Consts.NEW_LINE;
				txt += str3 + Consts.NEW_LINE;
				txt += str4 + Consts.NEW_LINE;
			    txt += Consts.NEW_LINE;
				txt += str8 + Consts.NEW_LINE;
				txt += str9 + Consts.NEW_LINE;
				txt += str10 + Consts.NEW_LINE;

				if (customAnnoPrec){
			    	txt += "Nota: gli importi relativi all'anno " + annoPrec + " risultano personalizzati" + Consts.NEW_LINE;
			    	txt += Consts.NEW_LINE;
				}
			} else {
				txt += "Reddito imponibile anno precedente sconosciuto" + Consts.NEW_LINE;
				txt += "Addizionali Irpef non dovute" + Consts.NEW_LINE;
			}
			return txt;
		}
		
		/**
		 * Returns the current-year surcharge block, which is computed up to the payslip month
		 * rather than over the full year.
		 */
		public String addAddizCorr() {
			String txt = "";

			int annoCorrente = getAnno();

			boolean customAnnoCorr = false;

			Posizionefiscaleanno pfa = getPosizionefiscaleAnno(annoCorrente);
			
			Money addizComDovutaAnno = null;
			Money addizComAnticipoPagata = null;
			Money addizComResidua = null;

			Money addizComAnticipoAnnoSucc = null;

			Money addizRegDovuta = null;

			Money addizRegResidua = null;

			// ---------------------------------------------------

			IrpefAddizionali irpefAddiz = IrpefAddizionali.factory(pfa);
			BigDecimal redditoLordoCorr = pfa.getImponibileIrpefLordo();
			BigDecimal redditoImponibileCorr = pfa.getImponibileIrpefNetto();

			Comune comCorr = irpefAddiz.getComune(true);

			Regione regCorr = irpefAddiz.getRegione();

			String notaAddizCom = irpefAddiz.printAliquotaComunale(comCorr, true);
			String notaAddizReg = irpefAddiz.printAliquotaRegionale();

			// Unlike the previous-year call, this passes the current month and true; only indexes
			// 0, 1 and 3 are used, and the balance at index 2 is skipped.
			List<Money> list3 = getIrpefAddizAnnoCorr().getAddizComAnno(getMese(), true);
			addizComDovutaAnno = list3.get(0);
			addizComAnticipoPagata = list3.get(1);
			addizComResidua = list3.get(3);

			// Next year's municipal advance is read when a following-year position exists;
			// otherwise annoSucc stays 0 and the line built from it is left out of the output.
			Posizionefiscaleanno pfaAnnoSucc = pfa.getAnnoSuccessivo();
			int annoSucc = 0;
			if (pfaAnnoSucc!=null){
				addizComAnticipoAnnoSucc = Money.euro(pfaAnnoSucc._getAddizcomunaleAnticipoDovuto()); // Riporto anche previsione per l'anno successivo
				annoSucc = pfaAnnoSucc.getAnnoriferimento();
			}

			List<Money> list4 = getIrpefAddizAnnoCorr().getAddizRegAnno(getMese(), true);
			addizRegDovuta = list4.get(0);
			addizRegResidua = list4.get(2);			

			String str14 = "Reddito imponibile " + annoCorrente + ": " + Money.formatAsStringDefaultZero(redditoImponibileCorr);
			
			Posizioneparasubordinato posPara = getCedolinoPojo().getPosizionePara();
			// For a sports para-subordinate position the income line is rebuilt to show total
			// income, the deductions used and the taxable amount.
			if (posPara!=null && posPara.isSportivo()){
				int finoAlMese = DateUtils.getMese(posPara.getAl());
				redditoLordoCorr =  pfa.getRedditocomplessivo();
				str14 = "Reddito " + annoCorrente + " : " + Money.formatAsStringDefaultZero(redditoLordoCorr);
				// This is the month after the position ends: ending in March gives 4, and ending
				// in December gives 13, which wraps to 0.
				finoAlMese += 1; // mese successivo alla fine della posizione
				if (finoAlMese>12) finoAlMese = 0; // oltre dicembre si riparte da 0
				int anno = posPara.getAlAnno();
				Parasubordinato para = posPara.getToParasubordinato();
				BigDecimal franchigiaUtilizzataTot = Consts.BD_ZERO;
				// For 2024 the deductions are derived as gross taxable minus fetched net taxable,
				// e.g. 20000 minus 15000 gives 5000; other years read accumulated deductions
				// directly.
				if (anno==2024){
					BigDecimal imponibileFiscaleLordo = Posizionefiscale.calcolaImponibileFiscaleLordoAnnoPerCf(para, finoAlMese, anno, true);
					BigDecimal imponibileNettoFetched = Posizionefiscale.fetchImponibileFiscaleAnnoPerCf(para, finoAlMese, anno, Posizionefiscale.TIPO_REDDITO.NETTO, true);
					franchigiaUtilizzataTot = MathUtils.subtractWithNull(imponibileFiscaleLordo, imponibileNettoFetched);
				} else {
					franchigiaUtilizzataTot = Posizionefiscale.fetchDeduzioniPregressePerCf(para, finoAlMese, anno, true);
				}
				str14 = str14 + " | deduzioni : "  + Money.euro(franchigiaUtilizzataTot) +  " | imponibile : " + Money.formatAsStringDefaultZero(redditoImponibileCorr);
			}
			
			String str15 = "Aliquote addizionale Irpef " + annoCorrente + " per il comune di ";
			if (comCorr!=null)str15 += comCorr.getDenominazione() + " (cod. " + comCorr.getCodcatastale() + ")";
			String str16 = notaAddizCom;
			String str17 = "Aliquote addizionale Irpef " + annoCorrente + " per la regione ";
			if (regCorr!=null)str17 += regCorr.getDescrizione() + " (cod. " + regCorr.getCodagenziaentrate() + ")";
			String str18 = notaAddizReg;

			
			String prefix1 = "Addizionale comunale " + annoCorrente;
			String str5 = prefix1 + " dovuta: " + addizComDovutaAnno;
			String str6 = prefix1 + " anticipo trattenuto (nel " + annoCorrente + "): " + addizComAnticipoPagata;			
			// Residuals are labelled with the system's current date, not with the payslip period.
			String todayStr = DateUtils.calendar2StringShort(DateUtils.getTodayCal());
			String str7 = prefix1 + " residua (al " + todayStr + "): " + addizComResidua;

			String str7b = "Addizionale comunale " + annoSucc + " anticipo da pagare (nel " + annoSucc + "): " + addizComAnticipoAnnoSucc;

			String prefix2 = "Addizionale regionale " + annoCorrente;
			String str71 = prefix2 + " dovuta: " + addizRegDovuta;
			String str73 = prefix2 + " residua (al " + todayStr + "): " + addizRegResidua;

			txt += Consts.NEW_LINE;
			txt += str14 + Consts.NEW_LINE + Consts.NEW_LINE;
			txt += str15 + Consts.NEW_LINE;
			txt += str16 + Consts.NEW_LINE;
			txt += str17 + Consts.NEW_LINE;
			txt += str18 + Consts.NEW_LINE;
			txt += Consts.NEW_LINE;
			txt += str5 + Consts.NEW_LINE;
			txt += str6 + Consts.NEW_LINE;
			txt += str7 + Consts.NEW_LINE;
			// Only this guard keeps the next-year line, with its year 0 and null amount, out of
			// the text when no following-year position exists.
			if (pfaAnnoSucc!=null) txt += str7b + Consts.NEW_LINE;
			txt += Consts.NEW_LINE;
			txt += str71 + Consts.NEW_LINE;
			txt += str73 + Consts.NEW_LINE;
			txt += Consts.NEW_LINE;

			if (customAnnoCorr){
		    	txt += "Nota: gli importi realativi all'anno " + annoCorrente + " risultano personalizzati" + Consts.NEW_LINE;
		    	txt += Consts.NEW_LINE;
			}
			return txt;
		}
		
		/**
		 * Lists unused leave, permits and similar accruals paid out; the body is filled only for a
		 * payslip at or after the end of the employment relationship, and otherwise just the
		 * header is returned.
		 */
		private String getTxtRatei() {
			String txt = null;
			txt = "LIQUIDAZIONE RATEI" + Consts.NEW_LINE + Consts.NEW_LINE;

			if (getCedolinoPojo().isCedolinoFineRapportoOSuccessivo()){

				Posizionelavoratore posLav = getPosizioneLav();

				// FERIE ----------------------------------------------------------------------------
				CedolinoElemento cedElem1 = CedolinoElemento.getDefault(getCedolino(), null, 2202);
				if (cedElem1!=null){
					Money l1 = cedElem1.getTot();
					Quantita3 u1 = cedElem1.getQuantitaObj();
					Posizionerateo pos_rateo1 = Posizionerateo.get(posLav, 1);
					if (pos_rateo1 != null){
						Quantita3 r1 = pos_rateo1.getResiduoTotAsQuantitaObj();
						// The difference between the paid quantity and the accrual's total
						// residual is what the line prints as "residue".
						Quantita3 d1 = Quantita3.diff(u1, r1);
						if (d1!=null){
							String str52 = "Ferie non godute: " + u1 + " pari a " + l1.toString() + " (residue " + d1.toString() + ")";
							txt += str52 + Consts.NEW_LINE;
						}
					}
				}

				// PERMESSI -------------------------------------------------------------------------
				CedolinoElemento cedElem2 = CedolinoElemento.getDefault(getCedolino(), null, 2102);
				if (cedElem2!=null){				
					Money l2 = cedElem2.getTot();
					Quantita3 u2 = cedElem2.getQuantitaObj();
					Posizionerateo pos_rateo2 = Posizionerateo.get(posLav, 2);
					if (pos_rateo2 != null){
						Quantita3 r2 = pos_rateo2.getResiduoTotAsQuantitaObj();
						Quantita3 d2 = Quantita3.diff(u2, r2);
						if (d2!=null){
							String str53 = "Permessi non goduti: " + u2 + " pari a " + l2.toString() + " (residue " + d2.toString() + ")";
							txt += str53 + Consts.NEW_LINE;
						}
					}
				}			

				// ROL ------------------------------------------------------------------------------
				CedolinoElemento cedElem4 = CedolinoElemento.getDefault(getCedolino(), null, 2127);
				if (cedElem4!=null){			
					Money l4 = cedElem4.getTot();
					Quantita3 u4 = cedElem4.getQuantitaObj();
					Posizionerateo pos_rateo4 = Posizionerateo.get(posLav, 4);
					if (pos_rateo4 != null){
						Quantita3 r4 = pos_rateo4.getResiduoTotAsQuantitaObj();
						Quantita3 d4 = Quantita3.diff(u4, r4);
						if (d4!=null){				
							String str54 = "Rol non goduti: " + u4 + " pari a " + l4.toString() + " (residue " + d4.toString() + ")";
							txt += str54 + Consts.NEW_LINE;
						}
					}
				}			

				// EX FESTIVITA' --------------------------------------------------------------------
				CedolinoElemento cedElem3 = CedolinoElemento.getDefault(getCedolino(), null, 2302);
				if (cedElem3!=null){	
					Money l3 = cedElem3.getTot();
					Quantita3 u3 = cedElem3.getQuantitaObj();				
					Posizionerateo pos_rateo3 = Posizionerateo.get(posLav, 3);
					if (pos_rateo3 != null){
						Quantita3 r3 = pos_rateo3.getResiduoTotAsQuantitaObj();
						Quantita3 d3 = Quantita3.diff(u3, r3);
						if (d3!=null){			
							String str54 = "Rol non goduti: " + u3 + " pari a " + l3.toString() + " (residue " + d3.toString() + ")";
							txt += str54 + Consts.NEW_LINE;	
						}
					}	
				}			
			}
			return txt;
		}

}
