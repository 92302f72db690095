package it.galrodor.swing.evolution;

import it.galrodor.util.string.StringUtils;

/**
 * Partita IVA field requiring exactly 11 characters.
 */
public class UTextFieldPIva extends UFixedLengthTextField {

	public static boolean ACCEPT_ALL_PIVA = false; // in DEBUG, puo' accettare tutte le P.Iva, anche quelle che per l'agenzia non sono valide

	public static final int PIVA_LEN = 11;

	public static final String str_error = "Partita IVA non valida";

	private static final String str_warning = "Lunghezza Partita IVA non valida";
	private static final String str_ok = "Partita IVA formalmente valido";

	public UTextFieldPIva() {
		setMinMaxChars(PIVA_LEN);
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
		else if(StringUtils.isNotEmpty(text)){
		
			// Too short only warns, while too long is an error; both leave it not validated.
			if(text.length()<min_chars){
				validated = false;
				setError(ErrorStatus.WARNING, str_warning);
			}
			else if(text.length()>max_chars){
				setError(ErrorStatus.ERROR, str_warning);
			}			
			else {
				validated = this.isPIvaValid(text);
				if (validated) {
					// While editing, a valid number uses NONE_SELECTED instead of NONE.
					if (editing) {
						setError(ErrorStatus.NONE_SELECTED, str_ok);
					} else {
						setError(ErrorStatus.NONE, str_ok);
					}
				} else {
					setError(ErrorStatus.ERROR, str_error);
				}
			}
		}
	}
	

	/**
	 * Il metodo setText non viene sovrascritto, non si fanno cioè controlli sul testo, ma si chiama direttamente il validateInput
	 * @param piva
	 */
	public void setTextAndCheck(String piva) {
		this.setText(piva);
		// Empty input is stored but not validated.
		if (StringUtils.isNotEmpty(piva)) {
			this.validateInput(false);
		}
	}

}
