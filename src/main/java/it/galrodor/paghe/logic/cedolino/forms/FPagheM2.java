/*
 * Fills the header fields of a payslip PDF form (cedolino_layout2.pdf) from a Cedolino and the
 * worker's pay position, inheriting everything else from FPagheM1. fillAnagrafica first stores a
 * page-1 field prefix in the prefix field, and getFormFieldPrefix returns that prefix whatever
 * page it is asked for. It then writes fields a1–a8, b1–b7, c1–c7 and c9. Contract-related fields
 * are written only for subordinate workers, and optional data that comes back null leaves its
 * field unwritten.
 */
package it.galrodor.paghe.logic.cedolino.forms;

import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;

import java.util.logging.Logger;

import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

/**
 * Modello 2
 */

public class FPagheM2 extends FPagheM1 {

	private static final Logger LOGGER = Logger.getLogger(FPagheM2.class.getName());

	private static final String SUBFORM_ROOT = "form1[0].subform_pag";
	
	private final String _nameReport = "Paghe Modello 2";
	private final String formFileName = "cedolino_layout2.pdf";
	/**
	 * Row limit for this layout, exposed through getMaxRows.
	 */
	private final int MAX_ROWS = 12;
	
	/**
	 * Empty until fillAnagrafica sets it, so getFormFieldPrefix returns an empty prefix if it is
	 * called before that method has run.
	 */
	private String prefix = "";

	private String getNameReport() {
		return _nameReport;
	}

	@Override
	public String getFormFileName() {
		return formFileName;
	}

	public FPagheM2(Cedolino cedolino) {
		super(cedolino);
	}

	@Override
	protected String getFormFieldPrefix(final int page) {
		return prefix;	
	}

	@Override
	protected void fillAnagrafica(final PDAcroForm af) {

		getImpresaIntestazione(); 

		Cedolino cedolino = (Cedolino) getDocDataObj();
		
		final int page = 1;
		DateUtils.getTodayCal();		

		// With page fixed to 1 this yields "form1[0].subform_pag1[0].subform_anag[0].", so every
		// header field is addressed inside the first page's anagraphic subform.
		prefix = SUBFORM_ROOT + page + "[0].subform_anag[0].";


		Posizionelavoratore posLav = getPosizioneLav();
		int mese = posLav.getMese();
		int anno = posLav.getAnno();

		final String nomeMese = DateUtils.monthToString(mese);

		Lavoratore lav = posLav.getToLavoratore();
		Personafisica pf = lav.getToPersonafisica_2();
            
		setField(af, page, "a1[0]", nomeMese + " " + anno);

		String cod_azienda = cedolino.getCodazienda(); 
		Sedeimpresa sede = cedolino.getSede();
		String idsede = sede.getIdSedeAsString();
		// The site id is appended only when present: company code X with site 2 becomes "X / 2",
		// and a null id leaves the bare company code.
		if (idsede != null){
			cod_azienda += " / " + idsede;			
		}
		setField(af, page, "a2[0]", cod_azienda );
		setField(af, page, "a3[0]", getMatricolaAziendaleLav() );
		setField(af, page, "a4[0]", lav.getInailcod());
		setField(af, page, "a5[0]", lav.getInailVociTariffaAsString());
		setField(af, page, "a6[0]", "");
		setField(af, page, "a7[0]", pf.getCognomeNome());
		setField(af, page, "a8[0]", getDataAssunzioneAsString());

		setField(af, page, "b1[0]", pf.getCf());
		setField(af, page, "b2[0]", pf.getResidenzaComune());
		setField(af, page, "b3[0]", pf.getNascitaDataAsString() );
		setField(af, page, "b4[0]", ""); // Attività prevalente azienda		
		// Part-time, seniority steps and contract info are filled only for subordinate workers;
		// for anyone else b5–b7 are not written.
		if (lav.isSubordinato()) {
			setField(af, page, "b5[0]", getPartimeAsString());
			setField(af, page, "b6[0]", getDescrizioneScatti());
			setField(af, page, "b7[0]", getInfoContratto());
		}


		setField(af, page, "c1[0]", getQualifica());
		Centrodicosto cc = cedolino.getCentroDiCosto();
		// With no cost centre, c2 is left unwritten.
		if (cc != null) {
			String cc_desc = cc.toString();
			setField(af, page, "c2[0]", cc_desc);
		}
		if (lav.isSubordinato()) {
			setField(af, page, "c3[0]", cedolino.getCartellino());
			String idLivello = getPosizioneSub().getIdlivello();
			// A null level leaves c4 unwritten rather than writing an empty value.
			if (idLivello != null) {
				setField(af, page, "c4[0]", idLivello);
			}
			
			Contrattocoefficiente coeff = getCoefficienti();
			// Without coefficients, the weekly hours, hourly and daily values in c5–c7 stay
			// unwritten.
			if (coeff != null){
				String ore_sett = MathUtils.formatNumber(coeff.getOresettimana(), true);
				setField(af, page, "c5[0]", ore_sett);
				setField(af, page, "c6[0]", MathUtils.formatNumber(coeff.getOrario(), true)); 
				setField(af, page, "c7[0]", MathUtils.formatNumber(coeff.getGiornaliero(), true));			
			}
		}		
		
		// Unlike the fields above, the termination date is written for every worker, subordinate
		// or not.
		setField(af, page, "c9[0]", getDataCessazioneAsString());				
	}

	@Override
    public int getMaxRows() {
        return MAX_ROWS;
    }

}
