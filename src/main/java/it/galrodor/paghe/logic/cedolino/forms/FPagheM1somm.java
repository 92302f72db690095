/*
 * Produces the payslip for an agency-employed (somministrazione) worker. It runs the base
 * first-page steps except fillAltro2 and takes the header company from the user company. Its
 * central part writes the pay section plus a short block describing the supplying agency, taken
 * from getImpresa().
 */
package it.galrodor.paghe.logic.cedolino.forms;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.swing.aaa.AppInfo;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

/**
* Stampa Somministrazione: 
* l'intestazione è quella dell'impresa utilizzatrice, mentre nella parte centrale
* vengono riportati i dati dell'agenzia di somministrazione.
 */
public class FPagheM1somm extends FPagheM1 {

	public FPagheM1somm(Cedolino c) {
		super(c);
	}

	@Override
	protected void fillContenutoPrimaPagina(final PDDocument doc, final PDAcroForm af, final int pageNum) {
		if(!AppInfo.isStagingEnv()){
			addWatermark(doc);
		}
		fillIntestazione(af, pageNum);
		fillDatore(doc, af);
		fillAnagrafica(af);
		fillParteCentrale(doc, af, pageNum);
		fillInfo(af);
	}
	
		@Override
		protected Impresa getImpresaIntestazione() {
			return getCedolinoPojo().getImpresaUtilizzatrice();
		}

		@Override
		protected void fillParteCentrale(final PDDocument doc, final PDAcroForm af, final int pageNum) {
			// fillRetribuzione writes the pay data, and the competenze table is used only for the
			// agency block.
			this.fillRetribuzione(af);
			this.fillCompetenzeTrattenuteFigurativi(af);
		}
		
		/**
		 * Writes up to five lines: the label, agency name, street, town and province, and phone.
		 * Empty or null lines are skipped and the rest are packed into consecutive rows, with x
		 * and y advancing together. For example, with no default address, the label, name and
		 * phone go to Row1.g1, Row2.g2 and Row3.g3.
		 */
		private void fillCompetenzeTrattenuteFigurativi(PDAcroForm af) {
			final int page = 1;
			int x = 1;
			int y = 1;			
			Impresa somministratore = this.getImpresa();
			Indirizzo indirizzo = somministratore.getIndirizzoSedeDefault();
			String line1 = "AZIENDA SOMMINISTRANTE:";
			String line2 = somministratore.getRagionesocialeODenominazione();
			String line3 = null;
			String line4 = null;
			if(indirizzo!=null){
				line3 = indirizzo.getIndirizzoECivico();
				line4 = indirizzo.getComuneEProvincia();
			}
			String line5 = somministratore.getTelSedeDefault();
			List<String> list = new ArrayList<String>();
			list.add(line1);
			list.add(line2);
			list.add(line3);
			list.add(line4);
			list.add(line5);
			for(String string : list){				
				if(StringUtils.isNotEmpty(string)) {
					String r = "Table2[0]" + ".Row" + y + "[0]" + ".";					 					
					string = formatDescrizioneCompetenza(string);
					setField(af, page, r + "g" + x + "[0]", string);
					x++;			
					y++;
				}
			}
		}
		
	}
