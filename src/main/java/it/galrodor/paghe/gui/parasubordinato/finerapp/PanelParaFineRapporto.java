/*
 * Swing panel that shows the selected worker's hiring and termination dates and lets the user end
 * a parasubordinate employment relationship, cancel that ending, or delete the worker. All state
 * comes from Global.session. update() clears the date pickers, refills them from the session's
 * Lavoratore and refreshes the toolbar. The first toolbar button switches between ending and
 * cancelling, depending on whether the worker already has a termination date. Ending stores the
 * date, and a position id when one is found, then commits. Cancelling delegates to
 * Cessazione.clearAndDelete and reloads the panel. Deleting asks for confirmation first, then
 * navigates back to the parasubordinate registry.
 */
package it.galrodor.paghe.gui.parasubordinato.finerapp;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.Cessazione;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.types.Consts;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

public class PanelParaFineRapporto extends MyPanelWithTitle {

    /**
     * Every component field stays null until its getter first builds it, so other code must go
     * through the getters rather than the fields.
     */
    private MyPanelBase panelCenter = null;
    private MyToolBar toolBar       = null;
    private UFlatButton buttonFineRapp = null;
    private UFlatButton buttonEliminaPos = null;
    /**
     * Only this picker is editable and read back by finerapporto(); the hiring-date picker is
     * display only.
     */
    private MyDatePicker datePickerDataCessazione = null;
    private MyDatePicker datePickerDataAssunzione = null;

    /**
     * Builds the form and the toolbar once; the title and dates are filled later by update(), not
     * here.
     */
    public PanelParaFineRapporto() {
        super();
        this.addPanel(this.getPanelCenter());
        this.addToolbar(this.getToolBar());
    }

    /**
     * Lays everything on one row: hiring label at column 0, its picker at 1, termination label at
     * 2, its picker at 3. GridBagLayout places by gridx, so the order of the add calls does not
     * affect the visual order.
     */
    private MyPanelBase getPanelCenter() {
        if (panelCenter == null) {
            panelCenter = new MyPanelBase();
            panelCenter.setLayout(new GridBagLayout());

            GridBagConstraints gbc_datePickerDataAssunzione = new GridBagConstraints();
            gbc_datePickerDataAssunzione.anchor = GridBagConstraints.WEST;
            gbc_datePickerDataAssunzione.fill = GridBagConstraints.NONE;
            gbc_datePickerDataAssunzione.gridy = 0;
            gbc_datePickerDataAssunzione.weightx = 0.0;
            gbc_datePickerDataAssunzione.insets = new Insets(10, 10, 10, 10);
            gbc_datePickerDataAssunzione.gridx = 1;

            GridBagConstraints gbc_labelDataAssunzione = new GridBagConstraints();
            gbc_labelDataAssunzione.gridx = 0;
            gbc_labelDataAssunzione.anchor = GridBagConstraints.WEST;
            gbc_labelDataAssunzione.insets = new Insets(10, 10, 10, 10);
            gbc_labelDataAssunzione.gridy = 0;
            MyLabel labelDataAssunzione = new MyLabel();
            labelDataAssunzione.setText("Data assunzione");

            GridBagConstraints gbc_labelDataCessazione = new GridBagConstraints();
            gbc_labelDataCessazione.gridx = 2;
            gbc_labelDataCessazione.insets = new Insets(10, 10, 10, 10);
            gbc_labelDataCessazione.anchor = GridBagConstraints.WEST;
            gbc_labelDataCessazione.gridy = 0;
            MyLabel labelDataCessazione = new MyLabel();
            labelDataCessazione.setText("Data cessazione");

            panelCenter.add(labelDataCessazione, gbc_labelDataCessazione);
            panelCenter.add(labelDataAssunzione, gbc_labelDataAssunzione);
            panelCenter.add(this.getDatePickerDataAssunzione(), gbc_datePickerDataAssunzione);

            GridBagConstraints gbc_datePickerDataCessazione = new GridBagConstraints();
            gbc_datePickerDataCessazione.gridx = 3;
            gbc_datePickerDataCessazione.insets = new Insets(10, 10, 10, 10);
            gbc_datePickerDataCessazione.anchor = GridBagConstraints.WEST;
            gbc_datePickerDataCessazione.gridy = 0;
            panelCenter.add(this.getDatePickerDataCessazione(), gbc_datePickerDataCessazione);
        }
        return this.panelCenter;
    }

    private MyDatePicker getDatePickerDataCessazione() {
        if (datePickerDataCessazione == null) {
            datePickerDataCessazione = new MyDatePicker(MyDatePicker.NAVIGABILE);
        }
        return datePickerDataCessazione;
    }

    private MyDatePicker getDatePickerDataAssunzione() {
        if (datePickerDataAssunzione == null) {
            datePickerDataAssunzione = new MyDatePicker(MyDatePicker.NAVIGABILE);
            // The hiring date is shown but never saved from this panel.
            datePickerDataAssunzione.setEditable(false);
        }
        return datePickerDataAssunzione;
    }

    /**
     * Button order fixes the toolbar order: end or cancel first, delete second.
     */
    private MyToolBar getToolBar() {
        if (toolBar == null) {
            toolBar = new MyToolBar();
            toolBar.addButton(this.getButtonFineRapp());
            toolBar.addButton(this.getButtonEliminaPos());
        }
        return toolBar;
    }

    private UFlatButton getButtonFineRapp() {
        if (buttonFineRapp == null) {
            buttonFineRapp = new UFlatButton("Fine rapporto", "trafficlight_red");
            buttonFineRapp.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // updateButtons runs after the action so the label matches whatever
                    // termination state the action left on the session worker.
                    finerapporto();
                    updateButtons();
                }
            });
        }
        return buttonFineRapp;
    }

    private UFlatButton getButtonEliminaPos() {
        if (buttonEliminaPos == null) {
            buttonEliminaPos = new UFlatButton("Elimina posizioni", "businessman_delete");
            buttonEliminaPos.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    forcedelete();
                }
            });
        }
        return buttonEliminaPos;
    }

    private void clearFields() {
        this.getDatePickerDataCessazione().clear();
        this.getDatePickerDataAssunzione().clear();
    }

    /**
     * Clearing first keeps the previous worker's dates from lingering when the new session worker
     * is missing or not parasubordinate. With a null worker the buttons are not refreshed and keep
     * their last label.
     */
    public void update() {
        this.clearFields();
        this.setTitle("Fine rapporto" + Global.session.getTitleForParasubordinato());
        Lavoratore lav = Global.session.getLavoratore();
        if (lav != null) {
            if (lav.isParasubordinato()) {
                this.getDatePickerDataAssunzione().setDate(lav.getAssunzionedata());
                this.getDatePickerDataCessazione().setDate(lav.getCessazionedata());
            }
            this.updateButtons();
        }
    }

    /**
     * A null termination date gives "Fine rapporto" with the red-light icon; any date gives
     * "Annulla fine rapporto" with the undo icon. finerapporto() uses the same null test, so the
     * label and the action it triggers agree.
     */
    private void updateButtons() {
        Lavoratore lav = Global.session.getLavoratore();
        if (lav != null){
            Date dataCessazione = lav.getCessazionedata();
            if (dataCessazione == null) {
                this.getButtonFineRapp().setText("Fine rapporto");
                this.getButtonFineRapp().setStandardIcon("trafficlight_red");
            } else {
                this.getButtonFineRapp().setText("Annulla fine rapporto");
                this.getButtonFineRapp().setStandardIcon("undo");
            }
        }
    }

    /**
     * Chooses between ending and cancelling from the worker linked to the session's
     * Parasubordinato. The button label is computed from Global.session.getLavoratore(), so both
     * must be the same worker. Nothing happens when no parasubordinate is selected.
     */
    protected void finerapporto() {
    	
        Parasubordinato para = this.getParasubordinatoSelezionato();
        
        if (para != null) {
            Lavoratore lavoratore = para.getToLavoratore();
            Date data_cessazione = this.getDatePickerDataCessazione().getDate();
            if (lavoratore.getCessazionedata() == null) { // bottone "Fine rapporto" 
                // An empty termination picker only raises a warning; nothing is saved.
                if (data_cessazione != null) {
                    this.finerapporto(data_cessazione);
                }
                else {
                    Global.showWarning("Specificare la data di cesssazione");
                }
            } else { // bottone "Annulla fine rapporto"
                this.annullaFineRapporto();
                // Reload so the picker no longer shows the termination date that was just cleared.
                this.update();
            }
            this.updateButtons();
        }
    }

    /**
     * Looks up a position for the worker at the given date through getEuristico. If one is found,
     * its id is stored as the termination position; if not, only the date is set. The change is
     * then committed and an information message is shown.
     */
    protected void finerapporto(Date cessazionedata) {
        Parasubordinato para = this.getParasubordinatoSelezionato();
        if (para != null){
            Lavoratore lav = para.getToLavoratore();
            Posizioneparasubordinato posPara = Posizioneparasubordinato.getEuristico(lav, cessazionedata);
            if (posPara != null) {
                lav.setCessazioneidposizione((posPara.getIdposizione()));
            }
            lav.setCessazionedataFixed(cessazionedata);
            CayennePoConnection.myCommit(0);
            String message = "Operazione completata: rapporto di lavoro cessato" + Consts.NEW_LINE;
            message += "Ora puoi procedere con l'elaborazione del file xml CO";
            message += Consts.NEW_LINE + "\u00c8 possibile ora trovare i lavoratori cessati al men\u00f9 Parasubodinati" + Consts.NEW_LINE;
            message += "selezionando l'opzione dal men\u00f9 a tendina 'Visualizza' in alto a destra.";
            it.galrodor.swing.Global.showInfo(message);
        }
    }

    protected void annullaFineRapporto() {
        Parasubordinato para = this.getParasubordinatoSelezionato();
        if(para != null){
            // clearAndDelete returns a position when one was tied to the termination; only then
            // does the message tell the user to review it in the monthly positions screen.
            Posizionelavoratore posCess = Cessazione.clearAndDelete(para); 
            String message = "Fine rapporto annullato con successo.";
            if (posCess != null){
                message += Consts.NEW_LINE + "Valutare ora se occorre cancellare la posizione di fine rapporto" + Consts.NEW_LINE;
                message += "dalla maschera \"Posizioni Mensili\"";
            }
            it.galrodor.swing.Global.showInfo(message);
        }
    }

    /**
     * Read from the session on every call, not cached, so the panel always acts on the current
     * selection.
     */
    public Parasubordinato getParasubordinatoSelezionato() {
        return Global.session.getParasubordinato();
    }

	/**
	 * Works only after the user confirms. showError is called on every delete result, leaving it
	 * to DbResults whether anything is displayed. Navigation then resets the GUI so the panel is
	 * not left on the deleted worker.
	 */
	protected void forcedelete() {
        String question =  "Eliminare il lavoratore ?";
        boolean confirmed = it.galrodor.swing.beans.Global.showConfirm(question);
        if (confirmed) {
        	Parasubordinato para = getParasubordinatoSelezionato();
        	Lavoratore lav = para.getToLavoratore();
        	DbResults results = Lavoratore.delete(lav);
        	results.showError();
			Navigation.goToAnagraficaParasubordinatiAndResetGui();
        }
	}
}
