/*
 * Shows the licence registration details of the running installation in a titled Swing panel and
 * refreshes them on demand. Every widget is created on the first call to its getter and cached in
 * a field, so the layout code and updateFields always work on the same instances. updateFields
 * clears everything and reads the Unique.getUnique() value, then fetches a JWT through
 * getJwtFromDbOrWeb. It decodes that token into the read-only fields, fills three counters, and
 * picks a status icon, colour and text. It shares the static ClientStatus.app_status with the rest
 * of the program: updateInfoFromJwt may overwrite it, and updateFields then reads it, so the order
 * of those two steps matters.
 */
package it.galrodor.paghe.gui;

import it.galrodor.desktop.api.AppStatus;
import it.galrodor.desktop.api.ClientStatus;
import it.galrodor.paghe.gui.images.IconsManager;
import it.galrodor.paghe.logic.Crm;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.security.serial.SerialUtils;
import it.galrodor.security.serial.jwt.JwtTokenValidator;
import it.galrodor.security.serial.seed.Unique;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.beans.textarea.JTextAreaWithScroll;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.labels.MyLabelKeyValue;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.string.StringUtils;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * The constructor builds the whole component tree through getPanelCenter, which in turn pulls in
 * the status panel. Nothing is filled until updateFields is called.
 */
public class PanelInfoRegistrazione extends MyPanelWithTitle {

    /**
     * Used only to record, at FINE level, the date that updateFields obtains from
     * SerialUtils.getDateFromWeb.
     */
    private static final Logger LOGGER = Logger.getLogger(PanelInfoRegistrazione.class.getName());

    /**
     * Four-column grid holding label/value pairs in columns 0-1 and 2-3 on rows 0 to 2, with the
     * status panel spanning all columns on row 3.
     */
    private MyPanelBase panelCenter = null;
    private MyPanelBase panelStato = null;
    /**
     * None of the value fields is editable; each is written only by updateFields or
     * updateInfoFromJwt and reset by clearFields.
     */
    private MyTextField textFieldValidita = null;
    private MyTextField textFieldMac = null;
    private MyTextField textFieldEmail = null;
    private MyTextField textFieldJti = null;
    private MyTextField textFieldAudience = null;
    /**
     * A scrolling text area rather than a MyTextField, because it receives the whole raw JWT
     * string exactly as returned, even when that string does not decode.
     */
    private JTextAreaWithScroll textFieldCodAtt = null;
    /**
     * One label carries both the status icon and the status text, and its foreground colour
     * signals the outcome.
     */
    private MyLabel labelStatusIcon = null;
    /**
     * The three key/value labels show values that come from static queries, not from the token.
     */
    private MyLabelKeyValue labelLavGestiti;
    private MyLabelKeyValue labelCedUltimi12Mesi;
    private MyLabelKeyValue labelRegOnline;

    /**
     * Sets the title first, then adds the centre panel, which is fully populated by the time
     * addPanel receives it.
     */
    public PanelInfoRegistrazione() {
        setTitle("Registrazione");
        addPanel(getPanelCenter());
    }

    /**
     * Lazily builds the centre grid; later calls return the same panel without adding components
     * again. Resulting layout: row 0 holds Mac and Codice attivazione, row 1 Validità and
     * Audience, row 2 Jti and Email, and row 3 the status panel.
     */
    private MyPanelBase getPanelCenter() {
        if (this.panelCenter == null) {
            this.panelCenter = new MyPanelBase();
            this.panelCenter.setLayout(new GridBagLayout());
            {
                {
                    MyLabel labelMac = new MyLabel("Mac");
                    GridBagConstraints gbc_labelMac = new GridBagConstraints();
                    gbc_labelMac.anchor = GridBagConstraints.WEST;
                    // The top inset of 10 on the Mac pair, against 5 used elsewhere, leaves extra
                    // space above the first row under the title.
                    gbc_labelMac.insets = new Insets(10, 10, 5, 10);
                    gbc_labelMac.gridx = 0;
                    gbc_labelMac.gridy = 0;
                    this.panelCenter.add(labelMac, gbc_labelMac);
                }
                {
                    GridBagConstraints gbc_textFieldMac = new GridBagConstraints();
                    gbc_textFieldMac.anchor = GridBagConstraints.WEST;
                    gbc_textFieldMac.insets = new Insets(10, 10, 5, 10);
                    gbc_textFieldMac.gridx = 1;
                    gbc_textFieldMac.gridy = 0;
                    this.panelCenter.add(getTextFieldMac(), gbc_textFieldMac);
                }
                {
                    MyLabel labelCodAtt = new MyLabel("Codice attivazione");
                    GridBagConstraints gbc_labelCodAtt = new GridBagConstraints();
                    gbc_labelCodAtt.anchor = GridBagConstraints.WEST;
                    gbc_labelCodAtt.insets = new Insets(5, 10, 5, 10);
                    gbc_labelCodAtt.gridx = 2;
                    gbc_labelCodAtt.gridy = 0;
                    this.panelCenter.add(labelCodAtt, gbc_labelCodAtt);
                }
                {
                    GridBagConstraints gbc_textFieldCodAtt = new GridBagConstraints();
                    gbc_textFieldCodAtt.anchor = GridBagConstraints.WEST;
                    gbc_textFieldCodAtt.insets = new Insets(5, 10, 5, 10);
                    gbc_textFieldCodAtt.gridx = 3;
                    gbc_textFieldCodAtt.gridy = 0;
                    this.panelCenter.add(getTextFieldCodAtt(), gbc_textFieldCodAtt);
                }
                {
                    MyLabel labelValidita = new MyLabel("Validità");
                    GridBagConstraints gbc_labelValidita = new GridBagConstraints();
                    gbc_labelValidita.anchor = GridBagConstraints.WEST;
                    gbc_labelValidita.insets = new Insets(5, 10, 5, 10);
                    gbc_labelValidita.gridx = 0;
                    gbc_labelValidita.gridy = 1;
                    this.panelCenter.add(labelValidita, gbc_labelValidita);
                }
                {
                    GridBagConstraints gbc_textFieldValidita = new GridBagConstraints();
                    gbc_textFieldValidita.anchor = GridBagConstraints.WEST;
                    gbc_textFieldValidita.insets = new Insets(5, 10, 5, 10);
                    gbc_textFieldValidita.gridx = 1;
                    gbc_textFieldValidita.gridy = 1;
                    this.panelCenter.add(getTextFieldValidita(), gbc_textFieldValidita);
                }
                {
                    MyLabel labelAudience = new MyLabel("Audience");
                    GridBagConstraints gbc_labelAudience = new GridBagConstraints();
                    gbc_labelAudience.anchor = GridBagConstraints.WEST;
                    gbc_labelAudience.insets = new Insets(5, 10, 5, 10);
                    gbc_labelAudience.gridx = 2;
                    gbc_labelAudience.gridy = 1;
                    this.panelCenter.add(labelAudience, gbc_labelAudience);
                }
                {
                    GridBagConstraints gbc_textFieldAudience = new GridBagConstraints();
                    gbc_textFieldAudience.anchor = GridBagConstraints.WEST;
                    gbc_textFieldAudience.insets = new Insets(5, 10, 5, 10);
                    gbc_textFieldAudience.gridx = 3;
                    gbc_textFieldAudience.gridy = 1;
                    this.panelCenter.add(getTextFieldAudience(), gbc_textFieldAudience);
                }
                {
                    MyLabel labelJti = new MyLabel("Jti");
                    GridBagConstraints gbc_labelJti = new GridBagConstraints();
                    gbc_labelJti.anchor = GridBagConstraints.WEST;
                    gbc_labelJti.insets = new Insets(5, 10, 5, 10);
                    gbc_labelJti.gridx = 0;
                    gbc_labelJti.gridy = 2;
                    this.panelCenter.add(labelJti, gbc_labelJti);
                }
                {
                    GridBagConstraints gbc_textFieldJti = new GridBagConstraints();
                    gbc_textFieldJti.anchor = GridBagConstraints.WEST;
                    gbc_textFieldJti.insets = new Insets(5, 10, 5, 10);
                    gbc_textFieldJti.gridx = 1;
                    gbc_textFieldJti.gridy = 2;
                    this.panelCenter.add(getTextFieldJti(), gbc_textFieldJti);
                }
                {
                    MyLabel labelEmail = new MyLabel("Email");
                    GridBagConstraints gbc_labelEmail = new GridBagConstraints();
                    gbc_labelEmail.anchor = GridBagConstraints.WEST;
                    gbc_labelEmail.insets = new Insets(5, 10, 5, 10);
                    gbc_labelEmail.gridx = 2;
                    gbc_labelEmail.gridy = 2;
                    this.panelCenter.add(labelEmail, gbc_labelEmail);
                }
                {
                    GridBagConstraints gbc_textFieldEmail = new GridBagConstraints();
                    gbc_textFieldEmail.anchor = GridBagConstraints.WEST;
                    gbc_textFieldEmail.insets = new Insets(5, 10, 5, 10);
                    gbc_textFieldEmail.gridx = 3;
                    gbc_textFieldEmail.gridy = 2;
                    this.panelCenter.add(getTextFieldEmail(), gbc_textFieldEmail);
                }
                {
                    GridBagConstraints gbc_panelStato = new GridBagConstraints();
                    gbc_panelStato.insets = new Insets(5, 10, 5, 10);
                    // A gridwidth of 4 lets the status panel span both label/value column pairs,
                    // and fill BOTH stretches it to the full width of those columns.
                    gbc_panelStato.gridwidth = 4;
                    gbc_panelStato.fill = GridBagConstraints.BOTH;
                    gbc_panelStato.gridx = 0;
                    gbc_panelStato.gridy = 3;
                    this.panelCenter.add(getPanelStato(), gbc_panelStato);
                }
            }
        }
        return this.panelCenter;
    }

    /**
     * All six field getters follow one pattern: create the component on the first call, make it
     * read-only, and return the cached instance afterwards.
     */
    private MyTextField getTextFieldValidita() {
        if (this.textFieldValidita == null) {
            this.textFieldValidita = new MyTextField();
            this.textFieldValidita.setEditable(false);
        }
        return this.textFieldValidita;
    }

    private MyTextField getTextFieldMac() {
        if (this.textFieldMac == null) {
            this.textFieldMac = new MyTextField();
            this.textFieldMac.setEditable(false);
        }
        return this.textFieldMac;
    }

    /**
     * Protected rather than private, so subclasses can reach the email field; getEmail also reads
     * from it.
     */
    protected MyTextField getTextFieldEmail() {
        if (this.textFieldEmail == null) {
            this.textFieldEmail = new MyTextField();
            this.textFieldEmail.setEditable(false);
        }
        return this.textFieldEmail;
    }

    private MyTextField getTextFieldJti() {
        if (this.textFieldJti == null) {
            this.textFieldJti = new MyTextField();
            this.textFieldJti.setEditable(false);
        }
        return this.textFieldJti;
    }

    private MyTextField getTextFieldAudience() {
        if (this.textFieldAudience == null) {
            this.textFieldAudience = new MyTextField();
            this.textFieldAudience.setEditable(false);
        }
        return this.textFieldAudience;
    }

    private JTextAreaWithScroll getTextFieldCodAtt() {
        if (this.textFieldCodAtt == null) {
            this.textFieldCodAtt = new JTextAreaWithScroll();
            this.textFieldCodAtt.setEditable(false);
        }
        return this.textFieldCodAtt;
    }

    /**
     * Single-column grid inside a titled border: the status icon label on row 0 and the three
     * counters on rows 1 to 3.
     */
    private MyPanelBase getPanelStato() {
        if (this.panelStato == null) {
            this.panelStato = new MyPanelBase();
            this.panelStato.setLayout(new GridBagLayout());
            {
                {
                    this.panelStato.setBorderTitle("Stato dell'applicazione");
                }
                {
                    GridBagConstraints gbc_labelStatusIcon = new GridBagConstraints();
                    gbc_labelStatusIcon.insets = new Insets(10, 10, 5, 10);
                    gbc_labelStatusIcon.gridx = 0;
                    gbc_labelStatusIcon.gridy = 0;
                    this.panelStato.add(getLabelStatusIcon(), gbc_labelStatusIcon);
                }
                {
                    GridBagConstraints gbc_labelLavGestiti = new GridBagConstraints();
                    gbc_labelLavGestiti.anchor = GridBagConstraints.WEST;
                    gbc_labelLavGestiti.insets = new Insets(5, 10, 5, 10);
                    gbc_labelLavGestiti.gridx = 0;
                    gbc_labelLavGestiti.gridy = 1;
                    this.panelStato.add(getLabelLavGestiti(), gbc_labelLavGestiti);
                }
                {
                    GridBagConstraints gbc_labelCedUltimi12Mesi = new GridBagConstraints();
                    gbc_labelCedUltimi12Mesi.anchor = GridBagConstraints.WEST;
                    gbc_labelCedUltimi12Mesi.insets = new Insets(5, 10, 5, 10);
                    gbc_labelCedUltimi12Mesi.gridx = 0;
                    gbc_labelCedUltimi12Mesi.gridy = 2;
                    this.panelStato.add(getLabelCedUltimi12Mesi(), gbc_labelCedUltimi12Mesi);
                }
                {
                    GridBagConstraints gbc_labelRegOnline = new GridBagConstraints();
                    gbc_labelRegOnline.anchor = GridBagConstraints.WEST;
                    // Only the last row has a bottom inset of 10, which spaces it away from the
                    // border's lower edge.
                    gbc_labelRegOnline.insets = new Insets(5, 10, 10, 10);
                    gbc_labelRegOnline.gridx = 0;
                    gbc_labelRegOnline.gridy = 3;
                    this.panelStato.add(getLabelRegOnline(), gbc_labelRegOnline);
                }
            }
        }
        return this.panelStato;
    }

    private MyLabel getLabelStatusIcon() {
        if (this.labelStatusIcon == null) {
            // The placeholder text "Status" remains only until the first clearFields call, which
            // sets both icon and text to null.
            this.labelStatusIcon = new MyLabel("Status");
        }
        return this.labelStatusIcon;
    }

    private MyLabelKeyValue getLabelLavGestiti() {
        if (this.labelLavGestiti == null) {
            this.labelLavGestiti = new MyLabelKeyValue("Lavoratori gestiti");
        }
        return this.labelLavGestiti;
    }

    private MyLabelKeyValue getLabelCedUltimi12Mesi() {
        if (this.labelCedUltimi12Mesi == null) {
            this.labelCedUltimi12Mesi = new MyLabelKeyValue("Cedolini ultimi 12 mesi");
        }
        return this.labelCedUltimi12Mesi;
    }

    private MyLabelKeyValue getLabelRegOnline() {
        if (this.labelRegOnline == null) {
            this.labelRegOnline = new MyLabelKeyValue("Registrazione online");
        }
        return this.labelRegOnline;
    }

    /**
     * Resets every value widget, including the status icon and text. Because updateFields calls
     * this first, a refresh with an empty or undecodable token cannot leave the previous token's
     * email, expiry, jti or audience on screen. The status label's foreground colour is not
     * touched here.
     */
    protected void clearFields() {
        getTextFieldEmail().clear();
        getTextFieldValidita().clear();
        getTextFieldCodAtt().clear();
        getTextFieldMac().clear();
        getTextFieldJti().clear();
        getTextFieldAudience().clear();
        getLabelStatusIcon().setIcon(null);
        getLabelStatusIcon().setText(null);
        getLabelLavGestiti().clear();
        getLabelCedUltimi12Mesi().clear();
        getLabelRegOnline().clear();
    }

    /**
     * Returns whatever the email field currently shows. updateInfoFromJwt fills it only when the
     * token decodes as valid; otherwise it holds what clearFields left there.
     */
    public String getEmail() {
        return getTextFieldEmail().getText();
    }

    public void updateFields() {

        // Clearing must come first, since the later steps write only the fields whose data they
        // actually obtain.
        clearFields();

        // Read once and reused in three places: the JWT lookup, the Mac field and the online
        // registration check.
        String mac = Unique.getUnique();

        // Lettura della stringa jwt dal db o dal web
        String jwt = GalrodorApp.appinfo.lm.getJwtFromDbOrWeb(mac);
        // Must run before the status block below: an undecodable token sets
        // ClientStatus.app_status to SERIAL_NOT_VALIDATED, which that block then turns into the
        // warning icon.
        updateInfoFromJwt(jwt);

        getTextFieldMac().setText(mac);
        // The counters and the registration flag do not depend on the token, so they are filled
        // even when the JWT is empty.
        getLabelLavGestiti().setValue(Crm.countLavGestiti());
        getLabelCedUltimi12Mesi().setValue(Posizionelavoratore.countUltimi12Mesi());
        getLabelRegOnline().setValue(SerialUtils.isRegistered( mac));

        // With an empty token the status label keeps the null icon and null text set by
        // clearFields, and its colour is not changed.
        if (StringUtils.isNotEmpty(jwt)) {
            ImageIcon icon = null;
            // Mapping of app_status: SERIAL_VALIDATED gives the "check" icon in dark green (0,
            // 128, 0); BLACK_LISTED gives "delete" in red; SERIAL_NOT_VALIDATED or UNKNWON gives
            // "warning" and keeps black. A null status or any other value leaves no icon and black
            // text.
            Color color = Color.BLACK;
            if (ClientStatus.app_status != null) {
                if (ClientStatus.app_status.equals(AppStatus.SERIAL_VALIDATED)) {
                    icon = IconsManager.getImageBig("check");
                    color = new Color(0, 128, 0);
                } else if (ClientStatus.app_status.equals(AppStatus.BLACK_LISTED)) {
                    icon = IconsManager.getImageBig("delete");
                    color = Color.RED;
                } else if (ClientStatus.app_status.equals(AppStatus.SERIAL_NOT_VALIDATED) || ClientStatus.app_status.equals(AppStatus.UNKNWON)) {
                    icon = IconsManager.getImageBig("warning");
                }
            }
            getLabelStatusIcon().setIcon(icon);
            // The text is chosen separately from the icon. If getDateFromWeb returns null, the
            // label reads "Servizio non disponibile" whatever the app_status; otherwise it shows
            // ClientStatus.getString(). For example, a validated serial with the date service down
            // shows the green check next to "Servizio non disponibile".
            String status = "";
            Date today = SerialUtils.getDateFromWeb();
            if (today == null) {
                status = "Servizio non disponibile";
            } else {
                LOGGER.log(Level.FINE, String.valueOf(today));
                status = ClientStatus.getString();
            }
            getLabelStatusIcon().setText(status);
            // The colour chosen above applies to the status text, so a validated state shows the
            // ClientStatus text in green.
            getLabelStatusIcon().setForeground(color);
        }

    }

    /**
     * Shows the raw token, then tries to decode it. An empty token leaves ClientStatus.app_status
     * untouched, while a non-empty one that fails to decode forces it to SERIAL_NOT_VALIDATED.
     */
    private void updateInfoFromJwt(String jwt) {
        // Written unconditionally, so the activation code area shows exactly what was fetched,
        // including an empty value or a token that will fail to decode.
        getTextFieldCodAtt().setText(jwt);
        if (StringUtils.isNotEmpty(jwt)) {
            JwtTokenValidator validator = new JwtTokenValidator();
            boolean isValid = validator.decodeJwt(jwt); // Deve essere chiamato prima di accedere a quelli sotto
            // When decoding fails, the email, validity, jti and audience fields keep the cleared
            // state from clearFields instead of showing partial data.
            if (isValid) {
                List<String> audience = validator.getAudience();
                Date expireDate = validator.getExpireDate();
                String emailFromJwt = validator.getEmail();
                String jti = validator.getJti();
                getTextFieldEmail().setText(emailFromJwt);
                // The expiry date is rendered through DateUtils.date2String, so its format follows
                // that helper.
                getTextFieldValidita().setText(DateUtils.date2String(expireDate));
                getTextFieldJti().setText(jti);
                // The audience is a list of strings, which the static
                // JwtTokenValidator.audienceToString turns into the single line shown in the
                // field.
                getTextFieldAudience().setText(JwtTokenValidator.audienceToString(audience));
            } else {
                // Codice di attivazione non decodificabile
                ClientStatus.app_status = AppStatus.SERIAL_NOT_VALIDATED;
            }
        }
    }

}
