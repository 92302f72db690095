package it.galrodor.swing.components.textfields;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.IstatAteco;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.DialogAteco;
import it.galrodor.swing.element.MyDataObjectAbstractPicker;
import it.galrodor.swing.element.Utils;
import it.galrodor.util.Global;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

/**
 * Picker for an Ateco code: a dialog picks the value and a button opens the public classification
 * page in a browser.
 */
public class MyJTextFieldAteco extends MyDataObjectAbstractPicker implements Serializable {

	private UFlatButton buttonSearch = null;

	public MyJTextFieldAteco() {

		super(null);

		this.add(this.getButtonSearch(), null);
		// Online search is only enabled when the configuration allows internet access; this is
		// read once, at construction.
		this.getButtonSearch().setEnabled(Config.isInternetConnEnabled());

		Utils.initTextPaneSize(this.getTextPane(), 53);
		// The height is read after initTextPaneSize so the button is sized to match the text pane.
		int h = this.getTextPane().getHeight();
		Utils.initButtonSize(this.getButtonSearch(), h);
	}

	private UFlatButton getButtonSearch() {
		if (this.buttonSearch == null) {
			this.buttonSearch = new UFlatButton();
			this.buttonSearch.setToolTipText("Ricerca online il codice Ateco");
			this.buttonSearch.setSmallIcon("view");
			this.buttonSearch.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					MyJTextFieldAteco.this.searchOnline();
				}

			});
		}
		return this.buttonSearch;
	}

	protected void searchOnline() {
		
		final String url = "https://www.istat.it/classificazione/classificazione-delle-attivita-economiche-ateco/";
		Global.openUrl(url);
		
	}

	@Override
	public void openDialog() {

		// getAteco returns null when nothing is set, so the dialog may open with no current value.
		IstatAteco currentValue = this.getAteco(); // Utilizzo il getter perché mi fornisce un oggetto del tipo giusto.

		DialogAteco dialog = new DialogAteco(currentValue);
		dialog.showDialog();
		if (dialog.isConfirmed()) {
			IstatAteco ateco = dialog.getAtecoSel();
			// The confirmed selection is stored even when null, clearing the field; the text is
			// only rewritten for a non-null value.
			this.setDataObj(ateco);
			if (ateco != null) {
				this.getTextPane().setText((ateco.toString2())); 
			}
		}
	}

	public IstatAteco getAteco() {// IMPORTANTE: nelle classi AbstractPicker i getter/setter DEVONO avere lo stesso tipo, altrimenti non funziona la BeanBinding.addPickerBinding()
			IstatAteco ateco = null;
			IDataObject dataObj = this.getDataObj();
			if (dataObj != null) {
				ateco = (IstatAteco) dataObj;
			}
			return ateco;
	}

	public void setAteco(IstatAteco ateco) {// IMPORTANTE: nelle classi AbstractPicker i getter/setter DEVONO avere lo stesso tipo, altrimenti non funziona la BeanBinding.addPickerBinding()
		this.setDataObj(ateco);
	}

	/**
	 * Every lookup by id uses this fixed classification version, 2025.
	 */
	public static int getVersioneDef() {
		return 2025; // TODO: Trovare il modo migliore per calcolare la versione di default.
		
	}
	
	// TODO: Rimpiazzare il metodo con i metodi setAteco(IDataObject) e getAteco(IDataOject)
	public void setAtecoFromId(String idateco) {
		// The id is resolved against the default version; the result, possibly null, replaces the
		// current value.
		IstatAteco ateco = IstatAteco.get(idateco, getVersioneDef());
		this.setAteco(ateco);
	}

	@Override
	public void clear() {
		super.clear();
		this.setAteco(null);
	}

}
