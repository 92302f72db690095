/*
 * A percent text field whose initDisplay calls the parent's initDisplay overload with 4 in place
 * of the no-argument setup.
 */
package it.galrodor.paghe.gui.impresa;

import it.galrodor.swing.element.textfield.PercentFormattedTextField;

public class PercentFormattedTextFieldHihPrec extends PercentFormattedTextField{

	@Override
	protected void initDisplay(){
		super.initDisplay(4);
	}
}
