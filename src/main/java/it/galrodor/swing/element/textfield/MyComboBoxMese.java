package it.galrodor.swing.element.textfield;

import it.galrodor.swing.Global;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.math.MathUtils;

import java.util.Calendar;

/**
 * Month combo whose index 0 is January; months are 1-based to callers.
 */
public class MyComboBoxMese extends MyJComboBox {
	/**
	 * Index of December, the last entry.
	 */
	public static final int DICEMBRE = 11;

	//-----------------------------------------------------------------------------
	public MyComboBoxMese() {
		super();
		DateUtils.fillMonths2(this);
	}
	//-----------------------------------------------------------------------------
	public MyComboBoxMese(int i) {
		super(i);
		DateUtils.fillMonths2(this);
	}
	//-----------------------------------------------------------------------------
	/**
	 * Utile per visualizzare solo i mesi probabilmente interessanti ai fini della query
	 */
	public void setLimitMonths(int limit){
		DateUtils.setLimitMonths(this, limit);
	}
	//-----------------------------------------------------------------------------
	public int getMeseSelezionato(){
		int index = this.getSelectedIndex();	
		// Index to month number: index 0 gives 1; no selection (-1) gives 0.
		int mese = index+1;
		return mese;
	}
	//-----------------------------------------------------------------------------
	public Short getMeseSelezionatoAsShort(){
		int mese = getMeseSelezionato();	
		Short s = Global.integerToShort(mese);	
		return s;
	}
	//-----------------------------------------------------------------------------
	public void setMese(Short mese){
		int m = MathUtils.short2Int(mese);
		setMese(m);
	}
	//-----------------------------------------------------------------------------
	public void setMese(int mese){
		// Month 1 selects index 0; callers pass 1..12.
		int index = mese-1;
		setSelectedIndex(index);	
	}
	//-----------------------------------------------------------------------------
	public static void initComboMeseAnno(MyComboBoxMese comboBoxMese, MyComboBoxAnno comboBoxAnno){
		/*
		 * NB: i paramteti di questo metodo avrebbero potuto essere generichi: MyComboBox.
		 */
		int index_mese = DateUtils.getMeseCorrente() - 1 - 1;
		Integer anno = DateUtils.getAnnoCorrente();				
		// In January the index is -1, so it moves to December of the previous year.
		if(index_mese == -1){
			/*
			 * Se il mese corrente e' gennaio, il mese precedente
			 * 		e' dicembre dell'anno precedente
			 */
			index_mese = DICEMBRE;
			comboBoxAnno.setYear(anno-1);
		}
		else{
			comboBoxAnno.setYear(anno);
		}		
		comboBoxMese.setSelectedIndex(index_mese);
	}	
	//-----------------------------------------------------------------------------
	/**
	 * Giorni gestiti automaticamente in funzione del mese selezionato.
	 * La pulizia della lista di giorni va forzata e' importante non usare
	 * un ciclo fatto in diverso modo per ripulire la lista perche' se per
	 * esempio c'era il 31/1/2012 e si torna sul mese di FEBBRAIO saerbbero
	 * rimasti i 2 giorni 30 e 31 che non esistono in FEBBRAIO.
	 * 
	 * @param comboBoxMese
	 * @param comboBoxGiorno
	 */
	public static void initComboMeseGiorno(MyComboBoxMese comboBoxMese, MyJComboBox comboBoxGiorno){
		/*
		 * NB: i paramteti di questo metodo avrebbero potuto essere meno specifici: MyComboBox.
		 */

		int index = comboBoxMese.getSelectedIndex(); 

		if(index > -1){

			// Day count always uses the current year, so February follows this year's leap status
			// whatever year is chosen elsewhere.
			int days = DateUtils.getGiornoFineMese(index + 1, DateUtils.getAnnoCorrente());
			// The list is fully cleared before refilling so days from a longer month do not
			// remain.
			comboBoxGiorno.reset();
			for (int i = 1; i <= days; i++){
				Integer n = new Integer(i);
				comboBoxGiorno.addItem(n);
			}					
			comboBoxGiorno.setSelectedIndex(0);
		}
	}
	//-----------------------------------------------------------------------------

	public void selectCurrentMonth(){
		selectCurrentMonth(0);
	}

	/**
	 * Seleziona il mese calcolato vs deltaMese rispetto
	 * 	al mese corrente.
	 * 
	 * @param deltaMese	se 0 seleziona il mese in corso, - 1 mese precedente,  
	 * 								+1 mese precedente, ecc...
	 */
	public void selectCurrentMonth(int deltaMese){

		// The sign is dropped, so both -3 and +3 select three months back.
		deltaMese = Math.abs(deltaMese);

		Calendar cal = new ItalianBusinessCalendar();
		int current_month = cal.get(Calendar.MONTH) + 1;	// importante il +1

		/*
		 * Per esempio se siamo adesso in agosto (current_month = 8):
		 *		current_month - 3		== 8 - 3	==> 5		(Maggio)
		 * Per esempio se siamo adesso in gennaio (current_month = 1):	
		 *		current_month - 3		== 1 - 3	==> -2, da riportare nell'intervallo 1..12
		 *		12 + (-2)				==> 10		(Ottobre)
		 */

		int sel_month = (current_month-deltaMese) % 12;									

		if(sel_month<=0){
			sel_month = 12+sel_month;
		}

		setSelectedIndex(sel_month-1);
	}

	//-----------------------------------------------------------------------------	

}
