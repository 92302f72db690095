/*
 * Text field read and written as an Integer. Empty text gives null, and unparsable text such as
 * "12a" gives null after printing the stack trace.
 */
package it.galrodor.swing.components.input;

public class MyTextFieldInteger extends MyTextField {

	private static final long serialVersionUID = 1L;

	public void setInteger(final Integer value) {
		if (value != null) {
			String s = String.valueOf(value);
			setText(s);
		} else {
			setText(null);
		}
	}

	public Integer getInteger() {
		Integer n = null;
		try {
			if (!isEmpty()) {
				String txt = getText();
				n = Integer.parseInt(txt);
			}
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return n;
	}

}
