/*
 * Validates text by length, which must lie between min_chars and max_chars inclusive. It also
 * offers a partita IVA check for subclasses. Each outcome sets validated and the error status and
 * message shown on the field.
 */
package it.galrodor.swing.evolution;

import it.galrodor.util.business.PartitaIva;
import it.galrodor.util.string.StringUtils;

public class UFixedLengthTextField extends UValidatedTextField {
	protected static final String msg_truncated = "Dato inserito troppo lungo: il valore è stato troncato";
	
	/**
	 * Both limits start at 0, so until they are set, any non-empty text fails because its length
	 * exceeds 0.
	 */
	protected int max_chars = 0;
	protected int min_chars = 0;
	
	public UFixedLengthTextField() {
	}
	public void setMaxChars(int max){
		this.max_chars = max;
	}
	public void setMinChars(int min){
		this.min_chars = min;
	}
	/**
	 * One value sets both limits, so setMinMaxChars(11) accepts exactly 11 characters.
	 */
	public void setMinMaxChars(int fixed_len){
		this.setMaxChars(fixed_len);
		this.setMinChars(fixed_len);
	}	
	@Override
	protected void validateInput(boolean editing) {
		validated = false;
		String text = getText();
		// Null or empty text leaves validated false without touching the error status.
		if(text==null){
			validated = false;
		}
		else if(text.length()==0){
			validated = false;
		
		}
		else if(StringUtils.isNotEmpty(text)){
		
			validated = this.checkLength(text);
			if(!validated){
				String msg = "Lunghezza minima " + min_chars + ", massima " + max_chars +  ".";
				setError(ErrorStatus.ERROR, msg);			
			}
			else {
				setError(ErrorStatus.NONE, "");
			}
		}		
	}
	protected boolean checkLength(String text){
		boolean b = false;
		// Unlike validateInput, this treats null or empty text as valid. It also sets validated
		// and the error status itself, and callers then overwrite the status with a message.
		if(text == null){
			b = true;
		} else if(text.length()==0){
			b = true;
		} else {
			int l = text.length();
			if(l < min_chars){
				b = false;
			} else if(l > max_chars){
				b = false;
			} else {
				b = true;
			}
		}
		this.validated = b;
		if(this.validated == false) setError(ErrorStatus.ERROR); else setError(ErrorStatus.NONE);
		return b;
	}
	
	protected boolean isPIvaValid(String piva) {
		// Null input counts as valid. The static ACCEPT_ALL_PIVA switch on UTextFieldPIva skips
		// the PartitaIva check entirely.
		boolean b = true;
		if (piva != null) {
			if (UTextFieldPIva.ACCEPT_ALL_PIVA) {
				b = true;
			} else {
				PartitaIva p = new PartitaIva(piva);
				b = p.isValid();
				if(!b){
					String message = p.getError();
					setError(ErrorStatus.ERROR, message);					
				}
			}
		}
		return b;
	}
}
