/*
 * Read-only label that renders as 'key: value'. Each setValue overload turns its argument into
 * text and redraws through updateText.
 */
package it.galrodor.swing.components.labels;

import it.galrodor.util.lang.Conversion;
import it.galrodor.util.string.StringUtils;

/**
 * Classe di supporto per i campi di tipo: KEY + VALUE in readonly
 */
public class MyLabelKeyValue extends MyLabel {

	private String key = null;
	private String value = null;


	public MyLabelKeyValue(String key) {
		// Until setValue or clear is called, the label shows the bare key with no colon.
		super(key);
		this.key = key;
	}	

	public void updateText() {
		// When StringUtils.isNotEmpty rejects the value, only the prefix is shown; for example,
		// key 'Nome' with a null value gives 'Nome: '.
		String text = key + ": ";
		if (StringUtils.isNotEmpty(value)) {
			text += value;
		}
		super.setText(text);
	}

	public void setValue(String value) {
		this.value = value;
		this.updateText();
	}

	public void setValue(int value) {
		this.setValue(String.valueOf(value));
	}
	
	public void setValue(boolean value) {
		this.setValue(Conversion.toSiNo(value));
	}

	public void clear() {
		this.setValue((String)null);
	}

}
