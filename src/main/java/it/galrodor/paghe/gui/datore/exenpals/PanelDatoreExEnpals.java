/*
 * Shows and edits a group code and an activity number stored in the SpImpresa record linked to an
 * Impresa, inside a titled panel with a save toolbar. Loading clears both fields and then fills
 * them from the record if one exists. Saving takes the session's selected Impresa, finds or
 * creates its record, copies the field values into it and commits through CayennePoConnection. The
 * text fields are created inside getPanelCenter, which the constructor calls before anything else
 * reads them.
 */
package it.galrodor.paghe.gui.datore.exenpals;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.SpImpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBarSave;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelDatoreExEnpals extends MyPanelWithTitle {

	private static final String TOP_TITLE = "Spettacolo";
	/**
	 * Built once on first call to getPanelCenter, which also creates both text fields.
	 */
	private MyPanelBase panelCenter = null;
	private MyToolBarSave toolBar = null;
	private MyTextField textFieldCodGruppo = null;
	private MyTextField textFieldNumAttivita = null;

	public PanelDatoreExEnpals() {
		super();
		this.setTitle(TOP_TITLE);
		this.addPanel(this.getPanelCenter());
		this.addToolbar(this.getToolBar());
	}

	/**
	 * Created once; pressing its save button runs save() for the session's currently selected
	 * Impresa.
	 */
	private MyToolBarSave getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBarSave();
			toolBar.getButtonSave().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					save();
				}
			});
		}
		return toolBar;
	}

	public void update(Impresa impresa) {
		updateGenerale(impresa);
	}

	public void updateGenerale(Impresa impresa) {
		// Clearing first means that if the given Impresa has no SpImpresa, both fields end up
		// empty instead of keeping the values of the previously shown one.
		clearFieldsGenerale();
		SpImpresa spImp = SpImpresa.get(impresa);
		if (spImp != null) {
			getTextFieldCodGruppo().setText(spImp.getCodicegruppo());
			getTextFieldNumAtt().setText(Conversion.toString(spImp.getNumeroattivita()));
		}
	}

	private void clearFieldsGenerale() {
		getTextFieldCodGruppo().clear();
		getTextFieldNumAtt().clear();
	}


	public void save() {
		Impresa impresa = Global.session.getImpresaSelezionata();
		// Commits pending changes before the fields are written; saveGenerale then commits again
		// after setting them.
		CayennePoConnection.myCommit(0);
		this.saveGenerale(impresa);
	}

	public void saveGenerale(Impresa impresa) {
		// getOrCreate means saving for an Impresa with no record yet creates one instead of
		// skipping the save.
		SpImpresa spImp = SpImpresa.getOrCreate(impresa);
		if (spImp != null) {
			spImp.setCodicegruppo(getTextFieldCodGruppo().getText());
			// The text is converted to an integer and then narrowed to a short, so a field
			// containing "42" is stored as 42.
			spImp.setNumeroattivita(Conversion.toShort(Conversion.toInteger(getTextFieldNumAtt().getText())));
			CayennePoConnection.myCommit(0);
		}
	}

	public MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			// Two rows: labels sit in column 0 anchored west, and fields in column 1 stretch
			// horizontally. The top row has a 10-pixel top inset and the bottom row a 10-pixel
			// bottom inset, leaving 5 + 5 pixels between the rows.
			panelCenter.setLayout(new GridBagLayout());

			MyLabel labelCodGruppo = new MyLabel("Codice gruppo");
			GridBagConstraints gbc_labelCodGruppo = new GridBagConstraints();
			gbc_labelCodGruppo.anchor = GridBagConstraints.WEST;
			gbc_labelCodGruppo.insets = new Insets(10, 10, 5, 10);
			gbc_labelCodGruppo.gridx = 0;
			gbc_labelCodGruppo.gridy = 0;
			panelCenter.add(labelCodGruppo, gbc_labelCodGruppo);

			textFieldCodGruppo = new MyTextField();
			GridBagConstraints gbc_textFieldCodGruppo = new GridBagConstraints();
			gbc_textFieldCodGruppo.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCodGruppo.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldCodGruppo.gridx = 1;
			gbc_textFieldCodGruppo.gridy = 0;
			panelCenter.add(textFieldCodGruppo, gbc_textFieldCodGruppo);

			MyLabel labelNumAttivita = new MyLabel("Numero attivit\u00e0");
			GridBagConstraints gbc_labelNumAttivita = new GridBagConstraints();
			gbc_labelNumAttivita.anchor = GridBagConstraints.WEST;
			gbc_labelNumAttivita.insets = new Insets(5, 10, 10, 10);
			gbc_labelNumAttivita.gridx = 0;
			gbc_labelNumAttivita.gridy = 1;
			panelCenter.add(labelNumAttivita, gbc_labelNumAttivita);

			textFieldNumAttivita = new MyTextField();
			GridBagConstraints gbc_textFieldNumAttivita = new GridBagConstraints();
			gbc_textFieldNumAttivita.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldNumAttivita.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldNumAttivita.gridx = 1;
			gbc_textFieldNumAttivita.gridy = 1;
			panelCenter.add(textFieldNumAttivita, gbc_textFieldNumAttivita);
			
		}
		return panelCenter;
	}

	public void update() {
		// Unlike update(Impresa), this also refreshes the title by appending the session's text to
		// TOP_TITLE, and it reads the Impresa from the session.
		this.setTitle(TOP_TITLE + Global.session.getTitleForImpresa());
		Impresa impresa = Global.session.getImpresaSelezionata();
		this.updateGenerale(impresa);
	}

	/**
	 * Returns null until getPanelCenter has run; the constructor runs it first.
	 */
	public MyTextField getTextFieldCodGruppo() {
		return textFieldCodGruppo;
	}

	public MyTextField getTextFieldNumAtt() {
		return textFieldNumAttivita;
	}

}
