package it.galrodor.swing.evolution;

import it.galrodor.util.business.CodiceFiscale;
import it.galrodor.util.string.StringUtils;

/**
 * Codice fiscale field: 16 characters, or 11 for numeric codes of bodies, checked as a P.IVA.
 */
public class UTextFieldCf extends UFixedLengthTextField {		
	
	public static boolean ACCEPT_ALL_CF = false; // in DEBUG, puo' accettare tutti tutti i CF, anche quelli che per l'agenzia non sono validi  
	
	private static final int CF_LEN = 16;
	private static final int CF_ENTI_O_ASSOCIAZIONI_LEN = 11; // 16 cifre alfanumeriche per le persone, 11 dove ancora presenti cf numerici di corrispondere con PIVA
	private static final String str_warning = "Lunghezza codice fiscale non valida";
	private static final String str_ok = "Codice fiscale formalmente valido";
	private static final String str_error = "Codice fiscale non valido";	
	
	public UTextFieldCf() {
		setMinMaxChars(CF_LEN);
	}
	
	@Override
	protected void validateInput(boolean editing) {
		validated = false;
		String text = this.getText();
		if(text==null){
			validated = false;
		}
		else if(text.length()==0){
			validated = false;			
		}
		else {						
			int len = text.length();  
			// Lengths below 16 other than 11 only warn and stay not validated.
			if(len < min_chars && len!=CF_ENTI_O_ASSOCIAZIONI_LEN){												
				setError(ErrorStatus.WARNING, str_warning);
			}
			else {														
				// Over-long input loses whitespace, in the field too, so the code saved is the one
				// validated.
				if(text.length()>max_chars){									
					// tento eliminazione dei blank
					text = text.replaceAll("\\s+", "");
					setText(text);
				}					
				// Still too long after removing blanks: only a length warning is shown.
				if(text.length()>max_chars){
					setError(ErrorStatus.WARNING, str_warning);					
				}					
				else{
					// Validation uses the text without blanks, so an over-long
					// entry with spaces can still pass.
					if(text.length() < min_chars && text.length() == CF_ENTI_O_ASSOCIAZIONI_LEN){								
						// CF delle Associazioni = CF numerico = P.IVA
						validated = this.isPIvaValid(text);
					}
					
					else {
						validated = this.isCfValid(text);	
					}
	              if(validated) {

	                  super.setToolTipText(str_ok);
	                  if (editing) {
	                      // While editing, a valid code uses NONE_SELECTED instead of NONE.
	                      this.setError(ErrorStatus.NONE_SELECTED, str_ok);
	                  } else {
	                      this.setError(ErrorStatus.NONE, str_ok);
	                  }

	              } else {

	                  setError(ErrorStatus.ERROR, str_error);

	              }
										
				}
			}
		}	
		
	}
	
	@Deprecated
	protected boolean isCfValid(String cf) {
		boolean b = false;
		if (cf != null) {
			// ACCEPT_ALL_CF skips the check; a null code counts as invalid here.
			if (UTextFieldCf.ACCEPT_ALL_CF) {
				b = true;
			} else {
				CodiceFiscale cf_obj = new CodiceFiscale(cf);
				b = cf_obj.isValid();
				if(!b){
					String message = cf_obj.getError();					
					setError(ErrorStatus.ERROR, message);					
				}				
			}
		}
		return b;
	}
	
	/**
	 * Il metodo setText non viene sovrascritto, non si fanno cioè controlli sul testo, ma si chiama direttamente il validateInput
	 * @param cf
	 */
	public void setTextAndCheck(String cf) {
		this.setText(cf);
		// Empty input is stored but not validated.
		if (StringUtils.isNotEmpty(cf)) {
			this.validateInput(false);
		}
	}
	
}
