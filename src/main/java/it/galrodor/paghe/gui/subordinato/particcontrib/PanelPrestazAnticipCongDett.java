/*
 * Shows and edits one contribution causal record, a DrCausalecontribagg taken from the parent
 * PanelPrestazAnticipCong, inside a titled detail panel. The constructor builds the layout through
 * lazy getters, so every child component exists once the panel exists. updateFields pulls the
 * current record from the parent, clears everything, fills the read-only info labels, and then
 * loads the type, period and values into one of two alternative sub-panels, picked by
 * isMotivoImporto. save reverses that path: it reads the fields back into the record, may delete
 * an Anfadebito, commits through CayennePoConnection and asks the parent to refresh its table.
 */
package it.galrodor.paghe.gui.subordinato.particcontrib;

import it.galrodor.paghe.logic.paghe.Anfadebito;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Gestioneanf;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxDrTipocausalecontribagg;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

/**
 * Display and save both act on whatever record the parent currently returns; this panel keeps no
 * record reference of its own between calls.
 */
public class PanelPrestazAnticipCongDett extends MyPanelDetail {

	// Parent ////////////////////

	private PanelPrestazAnticipCong panelParent = null;

	// Common /////////////////////////

	private static final String DEFAULT_TITLE = "Dettaglio causale";

	/**
	 * Container for four stacked rows: type, period, the text sub-panel and the currency
	 * sub-panel.
	 */
	private MyPanelBase panelCenter = null;

	private MyPanelBase panelPeriodo = null;

	private MyPanelBase panelTipo = null;

	/**
	 * Filled with every DrTipocausalecontribagg when created and kept disabled, so the type is
	 * shown here but never edited; updateFields reads its selection back to obtain the idcausale.
	 */
	private ComboBoxDrTipocausalecontribagg comboBoxCausale = null;

	private MyComboBoxMese comboBoxMese = null;

	private MyComboBoxAnno comboBoxAnno = null;

	// Motivo/Importo /////////////

	private PanelPrestazAnticipCongMotivoImportoTxt panelMotivoImportoTxt = null;

	/**
	 * Alternative to panelMotivoImportoTxt: after clearFields or updateFields exactly one of the
	 * two is visible.
	 */
	private PanelPrestazAnticipCongMotivoImportoCurrency panelMotivoImportoCurrency = null;

	// Constructor /////////////

	public PanelPrestazAnticipCongDett(PanelPrestazAnticipCong panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle(DEFAULT_TITLE);
		// Building the center panel calls every lazy getter, so all combos and sub-panels are
		// created here, before any updateFields or save call.
		addPanel(getPanelCenter());
	}

	// Create Common ////////////////////////////////

	private MyPanelBase getPanelCenter() {
		// Lazy creation: later calls return the same instance, so the layout is built only once.
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			final GridBagLayout gbl_panelCenter = new GridBagLayout();
			this.panelCenter.setLayout(gbl_panelCenter);
			{
				final GridBagConstraints gbc_panelTipo = new GridBagConstraints();
				gbc_panelTipo.fill = GridBagConstraints.BOTH;
				gbc_panelTipo.insets = new Insets(0, 0, 5, 0);
				gbc_panelTipo.gridx = 0;
				gbc_panelTipo.gridy = 0;
				this.panelCenter.add(getPanelTipo(), gbc_panelTipo);
			}
			{
				final GridBagConstraints gbc_panelPeriodo = new GridBagConstraints();
				gbc_panelPeriodo.fill = GridBagConstraints.BOTH;
				// The period row spans two grid columns, while the other rows sit in column 0
				// only.
				gbc_panelPeriodo.gridwidth = 2;
				gbc_panelPeriodo.insets = new Insets(0, 0, 5, 0);
				gbc_panelPeriodo.gridx = 0;
				gbc_panelPeriodo.gridy = 1;
				this.panelCenter.add(getPanelPeriodo(), gbc_panelPeriodo);
			}
			{
				final GridBagConstraints gbc_panelMotivoImportoTxt = new GridBagConstraints();
				gbc_panelMotivoImportoTxt.insets = new Insets(0, 0, 5, 0);
				gbc_panelMotivoImportoTxt.fill = GridBagConstraints.BOTH;
				gbc_panelMotivoImportoTxt.gridx = 0;
				gbc_panelMotivoImportoTxt.gridy = 2;
				this.panelCenter.add(getPanelMotivoImportoTxt(), gbc_panelMotivoImportoTxt);
			}
			{
				final GridBagConstraints gbc_panelMotivoImportoCurrency = new GridBagConstraints();
				gbc_panelMotivoImportoCurrency.fill = GridBagConstraints.BOTH;
				gbc_panelMotivoImportoCurrency.gridx = 0;
				gbc_panelMotivoImportoCurrency.gridy = 3;
				this.panelCenter.add(getPanelMotivoImportoCurrency(), gbc_panelMotivoImportoCurrency);
			}
		}
		return this.panelCenter;
	}

	private MyPanelBase getPanelPeriodo() {
		if (this.panelPeriodo == null) {
			this.panelPeriodo = new MyPanelBase();
			this.panelPeriodo.setBorderTitle("Periodo di riferimento");
			final GridBagLayout gbl_panelPeriodo = new GridBagLayout();
			this.panelPeriodo.setLayout(gbl_panelPeriodo);
			{
				final MyLabel labelMese = new MyLabel("Mese");
				final GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.insets = new Insets(10, 10, 10, 10);
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				this.panelPeriodo.add(labelMese, gridBagConstraints);
			}
			{
				final GridBagConstraints gbc_comboBoxMese = new GridBagConstraints();
				gbc_comboBoxMese.anchor = GridBagConstraints.WEST;
				gbc_comboBoxMese.insets = new Insets(10, 10, 10, 10);
				gbc_comboBoxMese.gridx = 1;
				gbc_comboBoxMese.gridy = 0;
				this.panelPeriodo.add(getComboBoxMese(), gbc_comboBoxMese);
			}
			{
				final MyLabel labelAnno = new MyLabel("Anno");
				final GridBagConstraints gbc_labelAnno = new GridBagConstraints();
				gbc_labelAnno.anchor = GridBagConstraints.WEST;
				gbc_labelAnno.insets = new Insets(10, 10, 10, 10);
				gbc_labelAnno.gridx = 2;
				gbc_labelAnno.gridy = 0;
				this.panelPeriodo.add(labelAnno, gbc_labelAnno);
			}
			{
				final GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
				gbc_comboBoxAnno.anchor = GridBagConstraints.WEST;
				gbc_comboBoxAnno.insets = new Insets(10, 10, 10, 10);
				gbc_comboBoxAnno.gridx = 3;
				gbc_comboBoxAnno.gridy = 0;
				this.panelPeriodo.add(getComboBoxAnno(), gbc_comboBoxAnno);
			}
		}
		return this.panelPeriodo;
	}

	private MyPanelBase getPanelTipo() {
		if (this.panelTipo == null) {
			this.panelTipo = new MyPanelBase();
			final GridBagLayout gbl_panelTipo = new GridBagLayout();
			this.panelTipo.setLayout(gbl_panelTipo);
			{
				final MyLabel labelTipoCausale = new MyLabel("Tipo causale");
				final GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.insets = new Insets(10, 10, 10, 10);
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				this.panelTipo.add(labelTipoCausale, gridBagConstraints);
			}
			{
				final GridBagConstraints gbc_comboBoxCausale = new GridBagConstraints();
				gbc_comboBoxCausale.insets = new Insets(10, 10, 10, 10);
				gbc_comboBoxCausale.anchor = GridBagConstraints.WEST;
				gbc_comboBoxCausale.gridx = 1;
				gbc_comboBoxCausale.gridy = 0;
				this.panelTipo.add(getComboBoxCausale(), gbc_comboBoxCausale);
			}
		}
		return this.panelTipo;
	}

	// Create Motivo/Importo /////////////

	private PanelPrestazAnticipCongMotivoImportoTxt getPanelMotivoImportoTxt() {
		if (this.panelMotivoImportoTxt == null) {
			this.panelMotivoImportoTxt = new PanelPrestazAnticipCongMotivoImportoTxt();
		}
		return this.panelMotivoImportoTxt;
	}

	private PanelPrestazAnticipCongMotivoImportoCurrency getPanelMotivoImportoCurrency() {
		if (this.panelMotivoImportoCurrency == null) {
			this.panelMotivoImportoCurrency = new PanelPrestazAnticipCongMotivoImportoCurrency();
		}
		return this.panelMotivoImportoCurrency;
	}

	// Private Methods ///////////////////////////

	private ComboBoxDrTipocausalecontribagg getComboBoxCausale() {
		if (this.comboBoxCausale == null) {
			this.comboBoxCausale = new ComboBoxDrTipocausalecontribagg();
			// The full type list is loaded once, at creation; later selections only pick an item
			// from this list.
			this.comboBoxCausale.load(DrTipocausalecontribagg.getAll());
			this.comboBoxCausale.setEnabled(false);
		}
		return this.comboBoxCausale;
	}

	private MyComboBoxMese getComboBoxMese() {
		if (this.comboBoxMese == null) {
			this.comboBoxMese = new MyComboBoxMese();
		}
		return this.comboBoxMese;
	}

	private MyComboBoxAnno getComboBoxAnno() {
		if (this.comboBoxAnno == null) {
			this.comboBoxAnno = new MyComboBoxAnno(200);
		}
		return this.comboBoxAnno;
	}

	/**
	 * Brings the panel back to its empty state: text sub-panel visible, currency sub-panel hidden
	 * and the default title. updateFields calls it first so that values and info labels from the
	 * previously shown record don't stay on screen.
	 */
	protected void clearFields() {
		getComboBoxCausale().reset();
		getComboBoxMese().reset();
		getComboBoxAnno().reset();
		getPanelMotivoImportoTxt().clearFields();
		getPanelMotivoImportoCurrency().clearFields();
		getPanelMotivoImportoTxt().setVisible(true);
		getPanelMotivoImportoCurrency().setVisible(false);
		setTitle(DEFAULT_TITLE);
	}

	/**
	 * The causal combo is left out on purpose, so it stays disabled whatever the flag.
	 */
	private void enableFields(boolean enabled) {
		getComboBoxMese().setEnabled(enabled);
		getComboBoxAnno().setEnabled(enabled);
		getPanelMotivoImportoTxt().enableFields(enabled);
		getPanelMotivoImportoCurrency().enableFields(enabled);
	}

	/**
	 * Sends the description texts to the info labels. For a type where isZes is true, the reason
	 * description goes to the second reason info label of the text panel. Otherwise
	 * isMotivoImporto chooses between the currency and text panels for both the reason and the
	 * amount. A null record or an empty description leaves the labels as clearFields set them.
	 */
	private void updateInfo(DrCausalecontribagg causale) {
		if (causale != null) {
			// The month is stored as a Short and is widened to int for the description lookups.
			final int mese = causale.getMese().shortValue();
			final int anno = causale.getAnno();
			final DrTipocausalecontribagg drTipoCausaleContribAgg = causale.getToTipocausalecontribagg();
			final String descMotivo = drTipoCausaleContribAgg.getDescMotivo(mese, anno);
			final String descImporto = causale.getDescImporto(true);
			final String descBase = causale.getToTipocausalecontribagg().getDescBase(mese, anno);
			final boolean motivoImporto = causale.isMotivoImporto();
			if (StringUtils.isNotEmpty(descMotivo)) {
				if (drTipoCausaleContribAgg.isZes()) {
					getPanelMotivoImportoTxt().setInfoMotivo2(descMotivo);
				} else if (motivoImporto) {
					getPanelMotivoImportoCurrency().setInfoMotivoHtml(descMotivo);
				} else {
					getPanelMotivoImportoTxt().setInfoMotivoHtml(descMotivo);
				}
			}
			if (StringUtils.isNotEmpty(descImporto)) {
				if (motivoImporto) {
					getPanelMotivoImportoCurrency().setInfoImportoHtml(descImporto);
				} else {
					getPanelMotivoImportoTxt().setInfoImportoHtml(descImporto);
				}
			}
			// The base description is shown only in the text panel, because the currency panel has
			// no base field.
			if (StringUtils.isNotEmpty(descBase) && (motivoImporto == false)) {
				getPanelMotivoImportoTxt().setInfoBaseHtml(descBase);
			}
		}
	}

	// Override Methods //////////////////////////////////////////////

	@Override
	public void updateFields() {
		// A null record means nothing is selected; the panel then stays cleared with its fields
		// disabled.
		final DrCausalecontribagg causale = this.panelParent.getDrCausalecontribagg();
		// Order matters: clearing after updateInfo would erase the info labels that updateInfo has
		// just set.
		clearFields();
		enableFields(causale != null);
		updateInfo(causale);
		if (causale != null) {
			setTitle(DEFAULT_TITLE + " - " + causale.toString());
			getComboBoxCausale().setDrTipocausalecontribagg(causale.getToTipocausalecontribagg());
			getComboBoxMese().setMese(causale.getMese());
			getComboBoxAnno().setYear(causale.getAnno());
			String motivo = causale.getMotivo();
			final BigDecimal importo = causale.getImportoannomeserif();
			final BigDecimal base = causale.getBase();
			// When the stored reason is empty, the value from fillMotivoAuto is shown in its
			// place.
			if (StringUtils.isEmpty(motivo)) {
				motivo = causale.fillMotivoAuto();
			}
			// The combo was set from the record on the lines above, so this is the record's own
			// type.
			final DrTipocausalecontribagg drTipocausalecontribagg = getComboBoxCausale().getDrTipocausalecontribagg();
			final String idCausale = drTipocausalecontribagg.getIdcausale();
			// When the id equals "0058", the reason field of the text panel becomes read-only; any
			// other id makes it editable again.
			final boolean mal0058 = idCausale.equals("0058");
			getPanelMotivoImportoTxt().getTextFieldMotivo().setEditable(!mal0058);
			// Records flagged isMotivoImporto use the currency panel, where the reason is edited
			// as a number and not as free text.
			if (causale.isMotivoImporto()) {
				getPanelMotivoImportoTxt().setVisible(false);
				getPanelMotivoImportoCurrency().setVisible(true);
				getPanelMotivoImportoCurrency().setMotivo(motivo);
				getPanelMotivoImportoCurrency().setImporto(importo);
			} else {
				getPanelMotivoImportoTxt().setVisible(true);
				getPanelMotivoImportoCurrency().setVisible(false);
				getPanelMotivoImportoTxt().setMotivo(motivo);
				getPanelMotivoImportoTxt().setImporto(importo);
				getPanelMotivoImportoTxt().setBase(base);
				// The second reason field and both of its labels are shown only for isZes types,
				// and hidden again for every other record.
				final boolean isZes = causale.getToTipocausalecontribagg().isZes();
				getPanelMotivoImportoTxt().getTextFieldMotivo2().setVisible(isZes);
				getPanelMotivoImportoTxt().getLabelMotivo2().setVisible(isZes);
				getPanelMotivoImportoTxt().getLabelInfoMotivo2().setVisible(isZes);
				if (isZes) {
					// The second reason is filled with the matricolaaziendale of the worker
					// position reached through the record's Datoretributivo.
					final Datoretributivo datoRetributivo = causale.getToDatoretributivo();
					final Posizionelavoratore posizioneLavoratore = datoRetributivo.getToPosizionelavoratore();
					final String matricolaInps = posizioneLavoratore.getMatricolaaziendale();
					getPanelMotivoImportoTxt().setMotivo2(matricolaInps);
				}
			}
		}
	}

	@Override
	public void save() {
		// Does nothing when the parent has no selected record.
		final DrCausalecontribagg causale = this.panelParent.getDrCausalecontribagg();
		if (causale != null) {
			causale.setMese(getComboBoxMese().getMeseSelezionatoAsShort());
			causale.setAnno(getComboBoxAnno().getAnnoSelezionato());
			// On the currency path base stays null, so saving a record flagged isMotivoImporto
			// clears its base.
			String motivo = null;
			BigDecimal importo = null;
			BigDecimal base = null;
			if (causale.isMotivoImporto()) {
				motivo = getPanelMotivoImportoCurrency().getMotivo();
				importo = getPanelMotivoImportoCurrency().getImporto();
			} else {
				motivo = getPanelMotivoImportoTxt().getMotivo();
				importo = getPanelMotivoImportoTxt().getImporto();
				base = getPanelMotivoImportoTxt().getBase();
			}
			causale.setMotivo(motivo);
			causale.setImportoannomeserif(importo);
			causale.setBase(base);
			// For a restituzione ANF type the debt is deleted before the commit, so that deletion
			// and the record changes are committed together.
			if (causale.getToTipocausalecontribagg().isRestituzioneAnf()) {
				updateAnfDebito(causale.getToTipocausalecontribagg());
			}
			// The commit comes before the table refresh so that the table shows the saved values.
			CayennePoConnection.myCommit(0);
			this.panelParent.updateTable();
		}
	}

	/**
	 * Looks up the Gestioneanf of the parent's Datoretributivo and then its Anfadebito, and
	 * deletes that debt if one exists; if there is none, the method does nothing.
	 */
	protected void updateAnfDebito(DrTipocausalecontribagg drTipocausalecontribagg) {
		// Cancello il debito di ANF
		final Datoretributivo datoRetrib = this.panelParent.getDatoRetributivo();
		Gestioneanf gestioneAnf = Gestioneanf.get(datoRetrib);
		Anfadebito anfDebito = Anfadebito.get(gestioneAnf);
		if (anfDebito != null) {
			Anfadebito.delete(anfDebito);
		}
	}

}
