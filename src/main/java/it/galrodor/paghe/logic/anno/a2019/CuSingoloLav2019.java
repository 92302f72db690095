package it.galrodor.paghe.logic.anno.a2019;

import it.galrodor.paghe.logic.anno.a2022.ICuSingoloLav;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Public fields filled by callers. b2, b11 and b478 start null, exactly as an uninitialised field
 * would.
 */
public class CuSingoloLav2019 extends CuSingoloLav implements ICuSingoloLav {

	public BigDecimal				b1; 		//imponibile fiscale					box1 	| imponibile_tot_irpef
	public BigDecimal				b2	= null;		//tfr maturato fine anno			box2 	|
	public Short 					b6; 		//N° giorni di lavoro					box6 	| gg_lavoro
	public Short 					b7; 		//N° giorni detraibili per cong. part.	box7 	| gg_cong_part
	public String 					b10; 		//inps imponibile/spese per malattie 	box10 	| inps_speseMalattie
	public String 					b11	= null; //inps tfr 			box11 	| inps_tfr_imp
	public BigDecimal 				b21; 		//valore fiscale benefits fino a 258				box21 	| 
	public BigDecimal 				b22;
	public BigDecimal 				b25; 		//irpef competenze anno		box25 	| irpef_imponibile_tot
	public BigDecimal 				b26; 		//detrazioni lavoro dipendente	box26 	|
	public BigDecimal 				b27; 		//detraz carichi familiari									box27 	|
	public BigDecimal 				b29; 		//ritenute irpef da trattenere							box29 	| irpef_netta_tot
	public BigDecimal 				b361; 	//inail imponibile										pos 36
	public BigDecimal 				b362; 	//inail ctr carico dipendente							pos 37
	public BigDecimal 				b363; 	//inail ctr azienda										pos 38
	public BigDecimal 				b367; 	//ctr sanitario carico dipendente						pos 43
	public BigDecimal 				b373; 	//ctr sanitario cedolini							pos 50
	public BigDecimal 				b368; 	//ctr sanitario carico azienda							pos 44
	public String 					b391; 	// inps con ipn									pos 65
	public BigDecimal 				b392; 	//inps con imponibile				pos 66
	public BigDecimal 				b393; 	//inps con conrtibuto lavoratore	pos 67
	public BigDecimal 				b394; 	//inps con contributo azienda		pos 68
	public BigDecimal 				b411; 	//inps conguaglio imponibile		pos 75
	public BigDecimal 				b412; 	//inps conguaglio contributo lavoratore	pos 76
	public BigDecimal 				b413; 	//inps conguaglio contributo azienda		pos 77
	public Date 					b415; 	//inps data erogazione prestazione		pos 79
	public BigDecimal 				b416; 	//inps ammontare lordo prestazioni			pos 80
	public BigDecimal 				b418; 	//inps indennità maternità dimezzata				pos 82
	public BigDecimal 				b417; 	//inps trattenute lavoratore	pos 81
	public BigDecimal 				b419; 	//inps imposta sostitutiva				pos 82
	public BigDecimal 				b420; 	//inps importo netto prestazioni		pos 82
	public BigDecimal 				b571; 	// inpdap con ipn					pos 71
	public BigDecimal 				b573; 	// inpdap con trattenute lavoratore	pos 73
	public BigDecimal 				b572; 	// inpdap con contributo azienda	pos 72
	public BigDecimal 				b574; 	// inpdap con imponibile		pos 74
	public BigDecimal 				b575; 	//									pos 75
	public BigDecimal 				b576; 	//									pos 76
	public BigDecimal 				b577; 	//									pos 77
	public BigDecimal 				b578; 	//									pos 78
	public BigDecimal 				b579; 	//									pos 79
	public BigDecimal 				b580; 	//									pos 80
	public BigDecimal 				b581; 	//									pos 81
	public BigDecimal 				b582; 	//									pos 82
	public BigDecimal 				b583; 	//									pos 83
	public BigDecimal 				b478	= null;		//riduz cuneo fiscale	box 478 |	

	/**
	 * Both stay null until a caller assigns them. Code reading this object must handle the unset
	 * case.
	 */
	public CuInps_2019 cuInps = null;
	public CuTfr_2019 cuTfr = null;

	/**
	 * Empty hook with no link to CuInps_2019.fillSociCoop, since this class does not extend
	 * CuInps_2019. Calling it has no effect until a subclass overrides it.
	 */
	protected void fillSociCoop() {
		// TODO
	}
	
	/**
	 * Empty body, so calling it changes nothing unless a subclass overrides it.
	 */
	protected void fillTrattamentoIntegrativo() {
		// TODO
	}

	/**
	 * Empty body, so calling it changes nothing unless a subclass overrides it.
	 */
	protected void fillClausolaSalvaguardia() {
		// TODO
	}
}
