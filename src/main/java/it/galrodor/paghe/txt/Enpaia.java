/*
 * Writes one fixed-width text record per employee position, holding contribution data for the
 * pension entity registered under the code "ENPAIA", then saves the file and opens it.
 * setPosizioni stores the positions. exportToFile then runs write(List), which numbers the records
 * from 1 through the shared currentLine counter. Each write(Posizionesubordinato) places its
 * fields on that record through add and formatField. Amounts, rates and dates are turned into text
 * by a format helper first, and a null value is written as an empty string in its columns.
 */
package it.galrodor.paghe.txt;

import it.galrodor.common.logic.IExportable;
import it.galrodor.export.ExportTextFormat;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.CoEnteprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.Global;
import it.galrodor.swing.aaa.Config;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;
import it.galrodor.util.sys.OsIntegration;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * Classe relativa al file .txt per ENPAIA
 *
 */
public class Enpaia extends ExportTextFormat implements IExportable{
	private static final char PREFIX_CHAR_FOR_CURRENCY = '0';
	private static final char PREFIX_CHAR_FOR_NUMBER = '0';
	/**
	 * Record number of the line being written, counted from 1. formatField subtracts one before
	 * calling writeField, so write(Posizionesubordinato) needs write(List) to have set this first.
	 */
	private int currentLine = 0;

	/**
	 * Codes for the TIPORETR column; toString yields the one-letter code that goes into the file,
	 * e.g. "M" for MENSILITA.
	 */
	public enum Tiporetr {
		MENSILITA("M"),
		ARRETRATO("A");
		private String cod;
		
		// Custom constructor
		private Tiporetr(String cod) {
			this.cod = cod;
		}
		
		public String toString() {
			return cod;
		}		
	}	
	private List<Posizionesubordinato> posSubList;
		
	/**
	 * A null list writes nothing. The counter is reset to 1 on every call, so a second call starts
	 * again from the first record.
	 */
	public void write(List<Posizionesubordinato> posSubList){
		if(posSubList!=null){
			currentLine = 1;
			for(Posizionesubordinato posSub: posSubList){
				this.write(posSub);
				this.currentLine++;
			}
		}		
	}
		
	public void write(Posizionesubordinato posSub){
		Subordinato sub = posSub.getToSubordinato();
		Personafisica pf = sub.getToPersonafisica_2();
		Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
		BigDecimal imponibileEnpaia = null;
		BigDecimal aliquotaEnpaia = null;
		CoEnteprevidenziale entePrev = CoEnteprevidenziale.get("ENPAIA");
		Short idEnte = entePrev.getIdenteprevidenziale();
		// Fetches all other-pension positions of this worker for the entity. The taxable bases are
		// summed, while the rate keeps the value of the last position in the list.
		List<Posizioneprevidenzialealtro> posPrevList = Posizioneprevidenzialealtro.getList(posLav,idEnte);
		if(posPrevList!=null){
			for(Posizioneprevidenzialealtro posPrev: posPrevList){
				imponibileEnpaia = MathUtils.sumWithNull(imponibileEnpaia, posPrev.getImponibile());
				aliquotaEnpaia = posPrev.getAliquotatotcaricolav();
			}
		}
		BigDecimal retribOccasionale = null;
		// Occasional pay elements are totalled the same way. With no positions or no elements, the
		// matching sum stays null and its field is written empty.
		List<CedolinoElemento> occasionali = CedolinoElemento.getOccasionali(posLav);
		if(occasionali!=null){
			for(CedolinoElemento cedolinoElemento: occasionali){
				retribOccasionale = MathUtils.sumWithNull(retribOccasionale, cedolinoElemento.getTotAsBd());
			}
		}
		// The start and end of the pay period fill the MGDAL and MGAL columns.
		TimeIntervalPaghe ti = posLav.getTimeIntervalPagheDaDatoRetri();	
		Calendar dal = ti.getCalStart();
		Calendar al = ti.getCalEnd();
		Tiporetr tipoRetr = Tiporetr.MENSILITA;
		int progressivo = 1;
		BigDecimal retribFigurativa = null;
		int annoRifArretrato = 0;
		
		// Columns count from 1: CODFISC fills columns 1 to 16 of the record, and PROGRDIP starts
		// at column 17.
		add("CODFISC",1,16,16,pf.getCf());
		add("PROGRDIP",17,18,2,String.valueOf(progressivo));	
		add("TIPORETR",19,19,1,String.valueOf(tipoRetr));
		add("MGDAL",20,23,4,formatMmgg(dal));
		add("MGAL",24,27,4,formatMmgg(al));
		add("ALIQUOTA",28,32,5,formatPercentage(aliquotaEnpaia,5));
		add("RETRIBU",33,41,9,formatCurrency(imponibileEnpaia,9));
		add("OCCASIO",42,50,9,formatCurrency(retribOccasionale,9));
		add("FIGURAT",51,59,9,formatCurrency(retribFigurativa,9));
		if(	tipoRetr == Tiporetr.ARRETRATO		 &&			/* Arretrato */
				annoRifArretrato > 0)				/* Anno di riferimento */{
			add("ANNORIF",60,63,4,String.valueOf(annoRifArretrato));	
		}	
	}

	@Override
	protected String getDefaultPath() {
		return Config.getDocsDirFullName();
	}
	
	@Override
	public void exportToFile() throws InterruptedException {
		String fileName = this.getFullFileName();
		String message = "Il file è stato salvato in " + fileName;				
		File path = new File(fileName);		
		try {
			this.write(posSubList);
			this.save();
			OsIntegration oi = new OsIntegration();
			oi.launchDefaultApp(Desktop.Action.OPEN, fileName);
			Global.showInfo(message);
		} catch (IOException e) {
			e.printStackTrace();
			String error = e.getMessage();
			Global.showWarning(error);
		}catch (Exception e){
			e.printStackTrace();
		}						
	}
	
	// Fields are always written as plain strings (type 1)
	private void add(String name, int from, int to, int len, String value){
		this.formatField(this.currentLine, value, from, len, 1);
	}
	
	protected void formatField( int line, String value, int start, int maxlen, int type ){
		String formattedValue = "";
		if(value!=null){
			if ( type == 2 )
			{
				int numzeri = maxlen - value.length();
				formattedValue = this.buildString( numzeri, "0" ) + value.toUpperCase();
			}
			else
				formattedValue = value.toUpperCase();
		}
		this.writeField( line - 1, formattedValue, start - 1, maxlen );
	}
	
	/**
	 * A null amount stays null, so its column is left empty. Otherwise the euro amount's F24 text
	 * without separator is given a '0' prefix by addPrefix, with the field width passed along.
	 */
	private String formatCurrency(BigDecimal bd, int maxLen) {
		if(bd==null) {
			return null;
		}
		Money m = Money.euro(bd); 
		String formatted = m.toF24StringWithoutSeparator();
		formatted = StringUtils.addPrefix(formatted, PREFIX_CHAR_FOR_CURRENCY, maxLen);
		return formatted;
	}
	
	/**
	 * The rate is scaled by 100 and rounded to three decimals, e.g. 0.0245 becomes 2.450; replaceAll
	 * strips commas, yet the dot from String.valueOf stays in the text.
	 */
	private String formatPercentage(BigDecimal bd, int maxLen) {
		if(bd==null) {
			return null;
		}
		BigDecimal rounded = bd;
		rounded = rounded.multiply(new BigDecimal("100"));
		rounded = rounded.setScale(3, BigDecimal.ROUND_HALF_UP);
		rounded = MathUtils.truncDecimal(rounded, 3);
		String text = String.valueOf(rounded);
		text = text.replaceAll(",", "");
		text = StringUtils.addPrefix(text, PREFIX_CHAR_FOR_CURRENCY, maxLen);
		return text;
	}
	
	/**
	 * Calendar.MONTH counts from 0, hence the +1: 5 March gives month 3 and day 5. Each part
	 * passes through DateUtils.addZero, and the month comes first.
	 */
	private String formatMmgg(Calendar cal) {
		int mm = cal.get(Calendar.MONTH)+1;
		int gg = cal.get(Calendar.DAY_OF_MONTH);	
		String ggAsString = DateUtils.addZero(gg);
		String mmAsString = DateUtils.addZero(mm);
		return ""+mmAsString+ggAsString;
	}	
	
	@Override
	public String getExportFileName() {
		return "enpaia.txt";
	}

	/**
	 * Must be called before exportToFile; without it, write(List) receives null and adds no
	 * records.
	 */
	public void setPosizioni(List<Posizionesubordinato> posSubList) {
		this.posSubList = posSubList;
	}
}
