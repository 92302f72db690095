/*
 * Editable year selector whose items are Integer years in an inclusive range around a centre year.
 * fillYears rebuilds the list and saves the centre year, and setYear rebuilds only when the year
 * is missing. Where listeners are installed, a typed four-digit year from 1900 to 2999, confirmed
 * by an action event or Enter, rebuilds the list around it. annoSelezionato keeps the last known
 * year for the case where the selection holds typed text rather than an Integer.
 */
package it.galrodor.swing.element.textfield;

import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.util.date.DateUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTextField;

public class MyComboBoxAnno extends MyJComboBox {


	
	/**
	 * Default span, two years before and three after the centre: centre Y gives Y-2 to Y+3.
	 */
	public static final int YEARS_BACKWARD = 2;
	public static final int YEARS_FORWARD = 3;

	/**
	 * updateCombo treats 0 or less in either span as unset and uses its fallback spans instead.
	 */
	private int years_backward;
	private int years_forward;

	private int option = 1; // se 1 Anno libero, se 2 anno non superiore all'anno corrente

	private int annoSelezionato; //many times getSelectedItem returns null. So we save this value to retrieve data in more comfortable way.
	
	private JTextField internalField;
	
	//---------------------------------------------------------------------------------------
	public MyComboBoxAnno() {
		super(100);
		fillYears();
		saveField();
		initEvent();
	}
	//---------------------------------------------------------------------------------------
	public MyComboBoxAnno (int size) {
		super(size);
		fillYears();
		saveField();
		initEvent();
	}
	//---------------------------------------------------------------------------------------	
	public MyComboBoxAnno (int yearsBackward, int yearsForward) {
		super(100);
		fillYears(yearsBackward, yearsForward);
		saveField();
	}
	//---------------------------------------------------------------------------------------
	public MyComboBoxAnno (int size, int yearsBackward, int yearsForward) {
		super(size);
		fillYears(yearsBackward, yearsForward);
		saveField();
	}
	//---------------------------------------------------------------------------------------
	
	/**
	 * Crea un combo-box per la selezione dell'anno corrente.
	 * @return il combo-box per la selezione dell'anno del signolo anno corrente.
	 */
	public static MyComboBoxAnno factoryCurrentYear(){
		MyComboBoxAnno combo = new MyComboBoxAnno(100);
		// Option 2 keeps later rebuilds from adding any year after the current one.
		combo.option = 2;		
		int year = DateUtils.getAnnoCorrente();
		// Two years back and none forward give three entries, ending at the current year.
		combo.fillYears(year, 2, 0);
		combo.saveField();
		combo.initEvent();
		return combo;
	}
	//---------------------------------------------------------------------------------------
	private void initEvent() {
		this.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				updateCombo();
			}});

		// Enter in the editor's text field also triggers a rebuild, covering text typed without an
		// action event.
		internalField.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e){
				if (e.getKeyCode() == KeyEvent.VK_ENTER){
					updateCombo();
				}
			}});
	}
	//---------------------------------------------------------------------------------------
	private void updateCombo(){
		
		String text = internalField.getText();
		
		// Invalid text such as 20a0 or 1850 is ignored, and the list stays as it is.
		if (validInput()){
			// The year is saved before the items are removed, because removeAllElements also
			// clears the selection.
			annoSelezionato = getAnnoSelezionato();
			int year = Integer.parseInt(text);
			int current_year = DateUtils.getAnnoCorrente();

			if(year>0){
				@SuppressWarnings("unchecked")
				DefaultComboBoxModel<Integer> theModel = (DefaultComboBoxModel<Integer>)this.getModel();
				theModel.removeAllElements();
			
				// With both spans at 0, plus becomes 2 and minus 3, so a typed Y rebuilds Y-3 to
				// Y+2.
				int plus = this.years_forward;
				if(plus<=0){
					plus = YEARS_BACKWARD;
				}

				int minus = years_backward;
				if(minus<=0){
					minus = YEARS_FORWARD;
				}

				int year_start, year_stop;
				year_start = year - minus;
				year_stop  = year + plus;	

				for (int y = year_start; y <= year_stop; y++){
					// With option 2 every year after the current one is dropped; any option value
					// other than 1 or 2 adds nothing.
					if ((option == 2)&&(y <= current_year)){
						this.addItem(y);
					}
					else if (option == 1){
						this.addItem(y);
					}
				}
				this.setSelectedItem(year);
			}
		}
	}	
	//---------------------------------------------------------------------------------------
	private void saveField(){
		// The editor component must be a JTextField; the key listener and every validity check
		// read its text.
		internalField = ((JTextField)this.getEditor().getEditorComponent());
		setEditable(true);
	}	
	//---------------------------------------------------------------------------------------	
	public boolean setSelectedAnnoCorrente() {
		Integer anno_corrente = DateUtils.getAnnoCorrente();
		setYear(anno_corrente);
		return true;
	}
	//---------------------------------------------------------------------------------------
	public boolean setYear(int year){
		// A missing year recentres the list on it with the default spans and discards the old
		// items.
		if(!isYearInList(year)){
			fillYears(year);
		}
		setSelectedItem(year);
		return true;
	}	
	//---------------------------------------------------------------------------------------
	private boolean isYearInList(int year){
		boolean found = false;
		Object obj;
		int length = this.getItemCount();
		for(int i=0;i<length;i++){
			obj = this.getItemAt(i);
			// Each item must be an Integer, which is what fillYears and updateCombo add.
			Integer integer	= (Integer)obj;
			if(year==integer.intValue()){
				found = true;
				break;
			}
		}
		return found;
	}
	//---------------------------------------------------------------------------------------
	public int getAnnoSelezionato(){
		int anno = 0;
		Object obj =  getSelectedItem();
		try{
			if(obj!=null){
				// A year typed into the editor can be selected as a String; the failed cast then
				// falls back to the saved year. With nothing selected the result is 0.
				Integer selected = (Integer)obj;
				anno = selected;
			}
		}
		catch (ClassCastException e){
			anno = annoSelezionato;
		}
		return anno;
	}
	//---------------------------------------------------------------------------------------
	public void selectCurrentYear(){
		int year = DateUtils.getAnnoCorrente();
		setSelectedItem(year);
	}	
	//---------------------------------------------------------------------------------------
	/**
	 * Riempie di anni partendo dall'anno attuale
	 */
	public void fillYears(){
		int year = DateUtils.getAnnoCorrente();
		fillYears(year);
	}
	//---------------------------------------------------------------------------------------
	public void fillYears(int year){		
		fillYears(year, YEARS_BACKWARD, YEARS_FORWARD);
	}
	//---------------------------------------------------------------------------------------
	public void fillYears(int years_backward, int years_forward){		
		int year = DateUtils.getAnnoCorrente();
		fillYears(year, years_backward, years_forward);
	}
	//---------------------------------------------------------------------------------------
	public void fillYears(int year, int years_backward, int years_forward){
		@SuppressWarnings("unchecked")
		DefaultComboBoxModel<String> theModel = (DefaultComboBoxModel<String>)this.getModel();
		theModel.removeAllElements();

		int year_start, year_stop;
		// Inclusive bounds: centre Y with spans 2 and 3 gives six items, Y-2 to Y+3.
		year_start 	= year - years_backward;	
		year_stop 	= year + years_forward;		

		for (int y = year_start; y <= year_stop; y++){
			this.addItem(y);
		}

		// Saved before selecting, so getAnnoSelezionato has a fallback if the selection later
		// holds text.
		annoSelezionato = year; 
		
		setSelectedItem(year);
	}
	//---------------------------------------------------------------------------------------
	private boolean isNumeric(){
		String text 	= internalField.getText();
		int number 		= 0;
		boolean result	= false;

		try{
			number 	= Integer.parseInt(text);
			result 	= true;
		}
		catch (NumberFormatException e){
			result = false;
		}

		return result;
	}
	//---------------------------------------------------------------------------------------
	private boolean isAnno(){
		String text 	= internalField.getText();
		boolean result	= false;

		// Checks length only; the numeric and range checks are done in isNumeric and isAllowed.
		if (text.length() == 4){
			result = true;
		}

		return result;
	}
	//---------------------------------------------------------------------------------------
	private boolean isAllowed(){
		String text 	= internalField.getText();
		int number		= 0;
		boolean result 	= false;
		
		try{
			number = Integer.parseInt(text);
			if (number >= 1900 && number <= 2999){
				result = true;
			}
		}
		catch (NumberFormatException e){
			result = false;
		}
		return result;
	}
	//---------------------------------------------------------------------------------------
	private boolean validInput(){
		// All three checks must pass: the text parses as an int, is four characters long and lies
		// from 1900 to 2999.
		return isNumeric() && isAnno() && isAllowed();
	}
	//---------------------------------------------------------------------------------------	
}
