/*
 * Collects the name, email, codice fiscale and partita iva of a data-processing controller
 * (titolare del trattamento dati) and validates them on confirm. When the input passes, a
 * Titolaredati record of type Tipotitolare.SCONOSCIUTO is created and committed through the
 * Cayenne data context. CRM data is then sent and a confirmation message is shown. On any failed
 * rule a warning is shown and the dialog stays open for correction.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.Crm;
import it.galrodor.paghe.logic.anagrafica.Tipotitolare;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.business.CodiceFiscale;
import it.galrodor.util.business.PartitaIva;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import org.apache.cayenne.Cayenne;
import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("serial")
public class Dialog_InsertTitolare extends MyJDialog {

	private MyPanelBase panelCenter = null;
	/**
	 * The text fields are created inside getPanelCenter, so confirm relies on the panel having
	 * been built, which the constructor does.
	 */
	private MyTextField textFieldDen = null, textFieldCf = null, textFieldEmail = null, textFieldPiva = null;
	
	public Dialog_InsertTitolare() {
		addPanelCenter(getPanelCenter());
		setSize(700, 300);
		String title = "Inserire i dati del responsabile del trattamento dati";
		this.setDialogTitle(title);
	}
	



	@Override
	public MyPanelBase getPanelCenter() {
		// Two rows of four columns: name and email on row 0, codice fiscale and partita iva on row
		// 1, with labels in columns 0 and 2 and fields in columns 1 and 3.
		if (panelCenter == null ){
			
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			
			MyLabel labelDen = new MyLabel("Denominazione / Ragione sociale");
			GridBagConstraints gbc_labelDen = new GridBagConstraints();
			gbc_labelDen.anchor = GridBagConstraints.WEST;
			gbc_labelDen.insets = new Insets(10, 10, 5, 10);
			gbc_labelDen.gridx = 0;
			gbc_labelDen.gridy = 0;
			panelCenter.add(labelDen, gbc_labelDen);
			
			textFieldDen = new MyTextField();
			GridBagConstraints gbc_textFieldDen = new GridBagConstraints();
			gbc_textFieldDen.anchor = GridBagConstraints.WEST;
			gbc_textFieldDen.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldDen.gridx = 1;
			gbc_textFieldDen.gridy = 0;
			panelCenter.add(textFieldDen, gbc_textFieldDen);

			MyLabel labelEmail = new MyLabel("Email");
			GridBagConstraints gbc_labelEmail = new GridBagConstraints();
			gbc_labelEmail.anchor = GridBagConstraints.WEST;
			gbc_labelEmail.insets = new Insets(10, 10, 5, 10);
			gbc_labelEmail.gridx = 2;
			gbc_labelEmail.gridy = 0;
			panelCenter.add(labelEmail, gbc_labelEmail);
			
			textFieldEmail = new MyTextField();
			GridBagConstraints gbc_textFieldEmail = new GridBagConstraints();
			gbc_textFieldEmail.anchor = GridBagConstraints.WEST;
			gbc_textFieldEmail.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldEmail.gridx = 3;
			gbc_textFieldEmail.gridy = 0;
			panelCenter.add(textFieldEmail, gbc_textFieldEmail);

			MyLabel labelCf = new MyLabel("Codice fiscale");
			GridBagConstraints gbc_labelCf = new GridBagConstraints();
			gbc_labelCf.anchor = GridBagConstraints.WEST;
			gbc_labelCf.insets = new Insets(5, 10, 10, 10);
			gbc_labelCf.gridx = 0;
			gbc_labelCf.gridy = 1;
			panelCenter.add(labelCf, gbc_labelCf);
			
			textFieldCf = new MyTextField();
			GridBagConstraints gbc_textFieldCf = new GridBagConstraints();
			gbc_textFieldCf.anchor = GridBagConstraints.WEST;
			gbc_textFieldCf.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldCf.gridx = 1;
			gbc_textFieldCf.gridy = 1;
			panelCenter.add(textFieldCf, gbc_textFieldCf);

			MyLabel labelPiva = new MyLabel("Partita iva");
			GridBagConstraints gbc_labelPiva = new GridBagConstraints();
			gbc_labelPiva.anchor = GridBagConstraints.WEST;
			gbc_labelPiva.insets = new Insets(5, 10, 10, 10);
			gbc_labelPiva.gridx = 2;
			gbc_labelPiva.gridy = 1;
			panelCenter.add(labelPiva, gbc_labelPiva);
			
			textFieldPiva = new MyTextField();
			GridBagConstraints gbc_textFieldPiva = new GridBagConstraints();
			gbc_textFieldPiva.anchor = GridBagConstraints.WEST;
			gbc_textFieldPiva.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldPiva.gridx = 3;
			gbc_textFieldPiva.gridy = 1;
			panelCenter.add(textFieldPiva, gbc_textFieldPiva);

		}
		return panelCenter;
	}

	@Override
	public void confirm() {
		// Both flags start true, so an empty codice fiscale or partita iva counts as valid; only a
		// non-empty value that fails its check blocks saving. Both checks always run, so the user
		// can see two warnings at once.
		boolean validCf = true, validPiva = true;
		String den = textFieldDen.getText();
		String email = textFieldEmail.getText();
		String cf = textFieldCf.getText();
		if (StringUtils.isNotEmpty(cf)) {
			CodiceFiscale codiceFiscale = new CodiceFiscale(cf);
			if (!codiceFiscale.isValid()) {
				validCf = false;
				Global.showWarning(codiceFiscale.getError());
			}
		}
		String piva = textFieldPiva.getText();
		if (StringUtils.isNotEmpty(piva)) {
			PartitaIva partitaIva = new PartitaIva(piva);
			if (!partitaIva.isValid()) {
				validPiva = false;
				Global.showWarning(partitaIva.getError());
			}
		}
		// Beyond the format checks, a name is required and at least one of codice fiscale or
		// partita iva must be given. For example, a name with an empty codice fiscale and a valid
		// partita iva proceeds. A name with both empty only shows the warning below.
		if (validCf && validPiva) {
			if (StringUtils.isNotEmpty(den)) {
				if (StringUtils.isNotEmpty(cf) || StringUtils.isNotEmpty(piva)) {
					// The dialog is marked confirmed and hidden before the record is built, so the
					// remaining steps run with it no longer visible.
					setConfirmed(true);
					setVisible(false);
					// The type is loaded by its primary key Tipotitolare.SCONOSCIUTO from the
					// shared data context.
					Tipotitolare tipo = Cayenne.objectForPK(CayennePoConnection.getDataContext(), Tipotitolare.class, Tipotitolare.SCONOSCIUTO);
					Titolaredati titolare = Titolaredati.create(tipo);
					if (titolare != null) {
						titolare.setDenominazione(den);
						titolare.setEmailindirizzo(email);
						titolare.setCf(cf);
						titolare.setPiva(piva);
						// The commit comes after all four fields are set, so the record is stored
						// with them, and the CRM data is sent only after the commit.
						CayennePoConnection.myCommit(0);
						this.sendCrmData();
						String message = "Il titolare trattamento dati è stato inserito correttamente<br/>";
						message += "Puoi modificarlo nel menu <b>Configurazione -> Titolare trattamento dati</b>";
						Global.showInfo(Global.addHtmlTags(message));
					}
				} else {
					Global.showWarning("Inserire codice fiscale o partita iva");
				}
			} else {
				Global.showWarning("Inserire la denominazione");
			}
		}
	}

	/**
	 * Any exception from sendData is printed and swallowed, so a CRM failure neither undoes the
	 * commit nor stops the confirmation message.
	 */
	private void sendCrmData() {
		Crm crm = new Crm();
		try {
			crm.sendData(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
