/*
 * Phone field that accepts 5 to 12 digits. Each validation first strips spaces and non-digits from
 * the field's own text, then checks the length of what is left. The limits are assigned directly
 * to the fields rather than through setMinMaxChars, since the minimum and maximum differ.
 */
package it.galrodor.swing.evolution;

import it.galrodor.util.string.StringUtils;

public class UTextFieldPhone extends UFixedLengthTextField {
	
	static final int MIN_LENGTH = 5;
	static final int MAX_LENGTH = 12;
	static final String HINT = "Lunghezza minima " + MIN_LENGTH + ", massima " + MAX_LENGTH +  ", senza spazi e interpunzione.";
	public UTextFieldPhone() {
		super.setToolTipText(HINT);
		min_chars = MIN_LENGTH;
		max_chars = MAX_LENGTH;
	}	
	
	@Override
	protected void validateInput(boolean editing) {
		// The overridden setToolTipText also stores null in tooltip_text, so the hint set by the
		// constructor is gone after the first validation.
		this.setToolTipText(null);
		validated = false;
		String text = getText();
		if(text==null){
			validated = false;
		}
		else if(text.length()==0){
			validated = false;
		
		}
		else if(StringUtils.isNotEmpty(text)){
		
			// This rewrites the field text; the length check below uses the cleaned text.
			boolean was_modified = cleanButTheNumber();		
			if(was_modified){
				setError(ErrorStatus.WARNING);
			}
			// Example: "333 12-34" is rewritten to "3331234", 7 digits, which passes.
			validated = this.checkLength(getText());
			if(!validated){
				setError(ErrorStatus.ERROR, HINT);			
			}
			else {
				setError(ErrorStatus.NONE, "");
			}
		}		
	}	
}
