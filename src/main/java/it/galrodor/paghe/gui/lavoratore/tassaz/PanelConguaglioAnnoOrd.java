/*
 * Builds a read-only Swing panel that summarises the ordinary annual income-tax adjustment for one
 * worker: the effective and presumed income, deductions, tax credits and net tax on the credit and
 * debit side, the additional regional and municipal taxes paid, and the resulting tax due. Every
 * component is created lazily by its getter and cached in a field. The constructor calls
 * getPanelCenter, which triggers those getters and assembles the whole component tree once. All
 * data comes from the parent PanelTassazioneLav (fiscal position, year, month, worker) plus the
 * Irpef_Mese and Irpef_Anno objects passed to updateFields. clearFields blanks every value field,
 * and updateFields recomputes and writes them.
 */
package it.galrodor.paghe.gui.lavoratore.tassaz;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Mese;
import it.galrodor.paghe.logic.cedolino.CedolinoLiquidazione;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.input.MyTextFieldInteger;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.types.Money;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

/**
 * Every getter builds its component on the first call and returns the same instance afterwards.
 * Because of this, clearFields and updateFields can call the getters freely without creating
 * duplicates or detaching the components already added to the layout.
 */
public class PanelConguaglioAnnoOrd extends MyPanelWithTitle {

	/**
	 * Source of all displayed data; updateFields dereferences it without a null check, so it must
	 * be non-null by the time updateFields runs.
	 */
	private PanelTassazioneLav parentPanel = null;
	/**
	 * Root container added by the constructor; it holds the three bordered sub-panels and the
	 * standalone year, month-count and tax-due fields.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelCong = null;
	private MyPanelBase panelReddLav = null;
	private MyPanelBase panelRiepAdd = null;
	/**
	 * The Cong fields form a credit/debit table: Cred fields sit in column 1 under the "Credito"
	 * header and Deb fields in column 2 under "Debito".
	 */
	private CurrencyFormattedTextField textFieldCongDeduzCred = null;
	private CurrencyFormattedTextField textFieldCongDetrazCred = null;
	private CurrencyFormattedTextField textFieldCongImpNettaCred = null;
	private CurrencyFormattedTextField textFieldImponibileLordoPres = null;
	private CurrencyFormattedTextField textFieldCongDeduzDeb = null;
	private CurrencyFormattedTextField textFieldCongDetrazDeb = null;
	private CurrencyFormattedTextField textFieldRiepAddComPag = null;
	private CurrencyFormattedTextField textFieldRiepAddRegPag = null;
	private CurrencyFormattedTextField textFieldCongImpNettaDeb = null;
	private CurrencyFormattedTextField textFieldImpDov = null;
	private CurrencyFormattedTextField textFieldImponibileNettoPres = null;
	private CurrencyFormattedTextField textFieldImponibileLordoEff = null;
	private CurrencyFormattedTextField textFieldImponibileNettoEff = null;
	/**
	 * Plain text fields, because the month counts arrive as BigDecimal and are written as text
	 * already formatted by MathUtils.formatNumber.
	 */
	private MyTextField textFieldMensContr = null;
	private MyTextField textFieldMensRetrib = null;
	private MyTextFieldInteger textFieldAnnoFisc = null;
	/**
	 * Unlike the other labels, which are locals created inside the panel builders, this label is
	 * held in a field and built by its own getter.
	 */
	private MyLabel labelReddLavRedditoLav_1;
	/**
	 * Shown in the "Effettivo" column of the income panel; updateFields fills it from the fiscal
	 * position's getRal.
	 */
	private CurrencyFormattedTextField textFieldRalEffettivo;
	/**
	 * Created invisible and never written by updateFields; only clearFields touches it.
	 */
	private CurrencyFormattedTextField textFieldRalPresunto;

	/**
	 * Calling getPanelCenter here builds the entire component tree before the panel is first
	 * shown, so later updateFields calls only change field contents.
	 */
	public PanelConguaglioAnnoOrd( PanelTassazioneLav parentPanel ){
		super();
		this.parentPanel = parentPanel;
		this.setTitle("Conguaglio annuo ordinario") ;
		this.addPanel(getPanelCenter());
	}

	/**
	 * Lays out a four-column grid. Row 0 holds the fiscal year (columns 0-1) and the contractual
	 * months (columns 2-3), and row 1 the paid months in columns 2-3. Rows 2, 3 and 4 hold the
	 * income, additional-tax and adjustment sub-panels, each spanning all four columns, and row 5
	 * holds the tax due. Every constraint sets explicit gridx/gridy, so the order of the add calls
	 * does not affect placement.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_textFieldMensRetrib = new GridBagConstraints();
			gbc_textFieldMensRetrib.fill = GridBagConstraints.NONE;
			gbc_textFieldMensRetrib.gridx = 3;
			gbc_textFieldMensRetrib.gridy = 1;
			gbc_textFieldMensRetrib.weightx = 0.0;
			gbc_textFieldMensRetrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldMensRetrib.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_labelMensRetrib = new GridBagConstraints();
			gbc_labelMensRetrib.gridx = 2;
			gbc_labelMensRetrib.anchor = GridBagConstraints.WEST;
			gbc_labelMensRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_labelMensRetrib.gridy = 1;
			final MyLabel labelMensRetrib = new MyLabel("Mensilità retribuite");
			GridBagConstraints gbc_textFieldMensContr = new GridBagConstraints();
			gbc_textFieldMensContr.fill = GridBagConstraints.NONE;
			gbc_textFieldMensContr.gridx = 3;
			gbc_textFieldMensContr.gridy = 0;
			gbc_textFieldMensContr.weightx = 0.0;
			gbc_textFieldMensContr.anchor = GridBagConstraints.WEST;
			// The larger top inset on row-0 items separates the first row from the titled border;
			// rows below use 5.
			gbc_textFieldMensContr.insets = new Insets(10, 10, 5, 10);
			GridBagConstraints gbc_labelMensContr = new GridBagConstraints();
			gbc_labelMensContr.anchor = GridBagConstraints.WEST;
			gbc_labelMensContr.gridx = 2;
			gbc_labelMensContr.gridy = 0;
			gbc_labelMensContr.insets = new Insets(10, 10, 5, 10);
			final MyLabel labelMensContr = new MyLabel("Mensilità contrattuali");
			GridBagConstraints gbc_panelRiepAdd = new GridBagConstraints();
			// HORIZONTAL fill with gridwidth 4 stretches each sub-panel across the full width of
			// the grid, so their borders line up.
			gbc_panelRiepAdd.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelRiepAdd.gridx = 0;
			gbc_panelRiepAdd.gridwidth = 4;
			gbc_panelRiepAdd.insets = new Insets(5, 10, 5, 10);
			gbc_panelRiepAdd.gridy = 3;
			GridBagConstraints gbc_textFieldAnnoFisc = new GridBagConstraints();
			gbc_textFieldAnnoFisc.fill = GridBagConstraints.NONE;
			gbc_textFieldAnnoFisc.gridy = 0;
			gbc_textFieldAnnoFisc.weightx = 0.0;
			gbc_textFieldAnnoFisc.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldAnnoFisc.anchor = GridBagConstraints.WEST;
			gbc_textFieldAnnoFisc.gridx = 1;
			GridBagConstraints gbc_labelAnnoFisc = new GridBagConstraints();
			gbc_labelAnnoFisc.gridx = 0;
			gbc_labelAnnoFisc.anchor = GridBagConstraints.WEST;
			gbc_labelAnnoFisc.insets = new Insets(10, 10, 5, 10);
			gbc_labelAnnoFisc.gridy = 0;
			final MyLabel labelAnnoFisc = new MyLabel("Anno fiscale");
			GridBagConstraints gbc_labelImpDov = new GridBagConstraints();
			gbc_labelImpDov.anchor = GridBagConstraints.WEST;
			gbc_labelImpDov.gridx = 0;
			gbc_labelImpDov.gridy = 5;
			// The bottom inset of 10 on the last row leaves space before the panel edge, mirroring
			// the top inset of row 0.
			gbc_labelImpDov.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints gbc_panelReddLav = new GridBagConstraints();
			gbc_panelReddLav.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelReddLav.gridx = 0;
			gbc_panelReddLav.insets = new Insets(5, 10, 5, 10);
			gbc_panelReddLav.gridwidth = 4;
			gbc_panelReddLav.gridy = 2;
			GridBagConstraints gbc_panelCong = new GridBagConstraints();
			gbc_panelCong.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelCong.gridx = 0;
			gbc_panelCong.insets = new Insets(5, 10, 5, 10);
			gbc_panelCong.gridwidth = 4;
			gbc_panelCong.gridy = 4;
			GridBagConstraints gbc_textFieldImpDov = new GridBagConstraints();
			gbc_textFieldImpDov.fill = GridBagConstraints.NONE;
			gbc_textFieldImpDov.gridx = 1;
			gbc_textFieldImpDov.gridy = 5;
			gbc_textFieldImpDov.weightx = 0.0;
			gbc_textFieldImpDov.anchor = GridBagConstraints.WEST;
			gbc_textFieldImpDov.insets = new Insets(5, 10, 10, 10);
			final MyLabel labelImpDov = new MyLabel("Imposta dovuta anno");
			// Each sub-panel getter builds its own children on this first call, so this method
			// fills in the whole nested tree in a single pass.
			panelCenter.add(getPanelCong(), gbc_panelCong);
			panelCenter.add(getPanelReddLav(), gbc_panelReddLav);
			panelCenter.add(labelImpDov, gbc_labelImpDov);
			panelCenter.add(getTextFieldImpDov(), gbc_textFieldImpDov);
			panelCenter.add(labelAnnoFisc, gbc_labelAnnoFisc);
			panelCenter.add(getTextFieldAnnoFisc(), gbc_textFieldAnnoFisc);
			panelCenter.add(getPanelRiepAdd(), gbc_panelRiepAdd);
			panelCenter.add(labelMensContr, gbc_labelMensContr);
			panelCenter.add(getTextFieldMensContr(), gbc_textFieldMensContr);
			panelCenter.add(labelMensRetrib, gbc_labelMensRetrib);
			panelCenter.add(getTextFieldMensRetrib(), gbc_textFieldMensRetrib);
		}
		return panelCenter;
	}

	/**
	 * Builds a three-column table: column 0 holds the row labels Deduzioni, Detrazioni and Imposta
	 * netta in rows 1-3, column 1 the credit values and column 2 the debit values. Row 0 holds the
	 * Credito and Debito headers.
	 */
	private MyPanelBase getPanelCong() {
		if (panelCong == null) {
			GridBagConstraints gbc_textFieldCongImpNettaDeb = new GridBagConstraints();
			gbc_textFieldCongImpNettaDeb.anchor = GridBagConstraints.WEST;
			gbc_textFieldCongImpNettaDeb.fill = GridBagConstraints.NONE;
			gbc_textFieldCongImpNettaDeb.gridx = 2;
			gbc_textFieldCongImpNettaDeb.gridy = 3;
			gbc_textFieldCongImpNettaDeb.weightx = 0.0;
			gbc_textFieldCongImpNettaDeb.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints gbc_textFieldCongImpNettaCred = new GridBagConstraints();
			gbc_textFieldCongImpNettaCred.anchor = GridBagConstraints.WEST;
			gbc_textFieldCongImpNettaCred.fill = GridBagConstraints.NONE;
			gbc_textFieldCongImpNettaCred.gridx = 1;
			gbc_textFieldCongImpNettaCred.gridy = 3;
			gbc_textFieldCongImpNettaCred.weightx = 0.0;
			gbc_textFieldCongImpNettaCred.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints gbc_labelCongImpNetta = new GridBagConstraints();
			gbc_labelCongImpNetta.anchor = GridBagConstraints.WEST;
			gbc_labelCongImpNetta.gridx = 0;
			gbc_labelCongImpNetta.gridy = 3;
			gbc_labelCongImpNetta.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints gbc_textFieldCongDetrazDeb = new GridBagConstraints();
			gbc_textFieldCongDetrazDeb.anchor = GridBagConstraints.WEST;
			gbc_textFieldCongDetrazDeb.fill = GridBagConstraints.NONE;
			gbc_textFieldCongDetrazDeb.gridx = 2;
			gbc_textFieldCongDetrazDeb.gridy = 2;
			gbc_textFieldCongDetrazDeb.weightx = 0.0;
			gbc_textFieldCongDetrazDeb.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_textFieldCongDetrazCred = new GridBagConstraints();
			gbc_textFieldCongDetrazCred.anchor = GridBagConstraints.WEST;
			gbc_textFieldCongDetrazCred.fill = GridBagConstraints.NONE;
			gbc_textFieldCongDetrazCred.gridx = 1;
			gbc_textFieldCongDetrazCred.gridy = 2;
			gbc_textFieldCongDetrazCred.weightx = 0.0;
			gbc_textFieldCongDetrazCred.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_labelCongDetraz = new GridBagConstraints();
			gbc_labelCongDetraz.anchor = GridBagConstraints.WEST;
			gbc_labelCongDetraz.gridx = 0;
			gbc_labelCongDetraz.gridy = 2;
			gbc_labelCongDetraz.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_textFieldCongDeduzDeb = new GridBagConstraints();
			gbc_textFieldCongDeduzDeb.anchor = GridBagConstraints.WEST;
			gbc_textFieldCongDeduzDeb.fill = GridBagConstraints.NONE;
			gbc_textFieldCongDeduzDeb.gridx = 2;
			gbc_textFieldCongDeduzDeb.gridy = 1;
			gbc_textFieldCongDeduzDeb.weightx = 0.0;
			gbc_textFieldCongDeduzDeb.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_labelCongDeb = new GridBagConstraints();
			// The header constraints set no anchor, so GridBagConstraints' default CENTER anchor
			// centres the headers over their columns, while the value fields below are anchored
			// WEST.
			gbc_labelCongDeb.insets = new Insets(10, 10, 5, 10); 
			gbc_labelCongDeb.gridx = 2;
			gbc_labelCongDeb.gridy = 0;
			GridBagConstraints gbc_textFieldCongDeduzCred = new GridBagConstraints();
			gbc_textFieldCongDeduzCred.anchor = GridBagConstraints.WEST;
			gbc_textFieldCongDeduzCred.fill = GridBagConstraints.NONE;
			gbc_textFieldCongDeduzCred.gridx = 1;
			gbc_textFieldCongDeduzCred.gridy = 1;
			gbc_textFieldCongDeduzCred.weightx = 0.0;
			gbc_textFieldCongDeduzCred.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_labelCongCred = new GridBagConstraints();
			gbc_labelCongCred.insets = new Insets(10, 10, 5, 10);
			gbc_labelCongCred.gridx = 1;
			gbc_labelCongCred.gridy = 0;
			GridBagConstraints gbc_labelCongDeduz = new GridBagConstraints();
			gbc_labelCongDeduz.anchor = GridBagConstraints.WEST;
			gbc_labelCongDeduz.gridx = 0;
			gbc_labelCongDeduz.gridy = 1;
			gbc_labelCongDeduz.insets = new Insets(5, 10, 5, 10);
			// The constraints are built before the panel exists; this is harmless because each
			// constraint object is only read when its component is added.
			panelCong = new MyPanelBase();
			panelCong.setLayout(new GridBagLayout());
			panelCong.setBorderTitle("Conguaglio") ;
			final MyLabel labelCongDeduz = new MyLabel("Deduzioni");
			panelCong.add(labelCongDeduz, gbc_labelCongDeduz);
			final MyLabel labelCongCred = new MyLabel("Credito");
			panelCong.add(labelCongCred, gbc_labelCongCred);
			panelCong.add(getTextFieldCongDeduzCred(), gbc_textFieldCongDeduzCred);
			final MyLabel labelCongDeb = new MyLabel("Debito");
			panelCong.add(labelCongDeb, gbc_labelCongDeb);
			panelCong.add(getTextFieldCongDeduzDeb(), gbc_textFieldCongDeduzDeb);
			final MyLabel labelCongDetraz = new MyLabel("Detrazioni");
			panelCong.add(labelCongDetraz, gbc_labelCongDetraz);
			panelCong.add(getTextFieldCongDetrazCred(), gbc_textFieldCongDetrazCred);
			panelCong.add(getTextFieldCongDetrazDeb(), gbc_textFieldCongDetrazDeb);
			final MyLabel labelCongImpNetta = new MyLabel("Imposta netta");
			panelCong.add(labelCongImpNetta, gbc_labelCongImpNetta);
			panelCong.add(getTextFieldCongImpNettaCred(), gbc_textFieldCongImpNettaCred);
			panelCong.add(getTextFieldCongImpNettaDeb(), gbc_textFieldCongImpNettaDeb);
		}
		return panelCong;
	}

	/**
	 * Columns are 0 for labels, 1 for effective (year) values and 2 for presumed (annual) values.
	 * Rows are 0 for headers, 1 for gross income (RAL), 2 for gross taxable income and 3 for net
	 * taxable income.
	 */
	private MyPanelBase getPanelReddLav() {
		if (panelReddLav == null) {
			GridBagConstraints gbc_textFieldImponibileNettoEff = new GridBagConstraints();
			gbc_textFieldImponibileNettoEff.anchor = GridBagConstraints.WEST;
			gbc_textFieldImponibileNettoEff.fill = GridBagConstraints.NONE;
			gbc_textFieldImponibileNettoEff.gridy = 3;
			gbc_textFieldImponibileNettoEff.weightx = 0.0;
			gbc_textFieldImponibileNettoEff.insets = new Insets(5, 10, 10, 0);
			gbc_textFieldImponibileNettoEff.gridx = 1;
			GridBagConstraints gbc_labelReddLavPres = new GridBagConstraints();

			// Left insets of 0 on the value-column items keep the effective and presumed columns
			// close together, as the right insets are 0 as well.
			gbc_labelReddLavPres.insets = new Insets(10, 0, 5, 10);
			gbc_labelReddLavPres.gridx = 2;
			gbc_labelReddLavPres.gridy = 0;
			final MyLabel labelReddLavPres = new MyLabel("Presunto (annuo)");
			GridBagConstraints gbc_labelReddLavEff = new GridBagConstraints();

			gbc_labelReddLavEff.insets = new Insets(10, 0, 5, 0);
			gbc_labelReddLavEff.gridx = 1;
			gbc_labelReddLavEff.gridy = 0;
			final MyLabel labelReddLavEff = new MyLabel("Effettivo (anno)");
			GridBagConstraints gbc_textFieldImponibileNettoPres = new GridBagConstraints();
			gbc_textFieldImponibileNettoPres.anchor = GridBagConstraints.WEST;
			gbc_textFieldImponibileNettoPres.fill = GridBagConstraints.NONE;
			gbc_textFieldImponibileNettoPres.gridx = 2;
			gbc_textFieldImponibileNettoPres.gridy = 3;
			gbc_textFieldImponibileNettoPres.weightx = 0.0;
			gbc_textFieldImponibileNettoPres.insets = new Insets(5, 10, 10, 0);
			GridBagConstraints gbc_labelReddLavRedditoImp = new GridBagConstraints();
			gbc_labelReddLavRedditoImp.anchor = GridBagConstraints.WEST;
			gbc_labelReddLavRedditoImp.gridx = 0;
			gbc_labelReddLavRedditoImp.gridy = 3;
			gbc_labelReddLavRedditoImp.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_labelReddLavRedditoLav = new GridBagConstraints();
			gbc_labelReddLavRedditoLav.anchor = GridBagConstraints.WEST;
			gbc_labelReddLavRedditoLav.gridx = 0;
			gbc_labelReddLavRedditoLav.gridy = 1;
			gbc_labelReddLavRedditoLav.insets = new Insets(5, 10, 5, 10);
			panelReddLav = new MyPanelBase();
			GridBagLayout gbl_panelReddLav = new GridBagLayout();
			// Weights {0, 1, 1} share extra horizontal space equally between the two value columns
			// and keep the label column at its preferred width.
			gbl_panelReddLav.columnWeights = new double[]{0.0, 1.0, 1.0};
			panelReddLav.setLayout(gbl_panelReddLav);
			panelReddLav.setBorderTitle("Reddito da lavoro") ;
			final MyLabel labelReddLavRedditoLav = new MyLabel("Reddito da lavoro");
			// The constructor text is replaced right away, so the label shows "Reddito lordo".
			labelReddLavRedditoLav.setText("Reddito lordo");
			panelReddLav.add(labelReddLavRedditoLav, gbc_labelReddLavRedditoLav);
			GridBagConstraints gbc_textFieldRalEffettivo = new GridBagConstraints();
			gbc_textFieldRalEffettivo.anchor = GridBagConstraints.WEST;
			gbc_textFieldRalEffettivo.insets = new Insets(5, 10, 5, 0);
			gbc_textFieldRalEffettivo.gridx = 1;
			gbc_textFieldRalEffettivo.gridy = 1;
			panelReddLav.add(getTextFieldRalEffettivo(), gbc_textFieldRalEffettivo);
			GridBagConstraints gbc_textFieldRalPresunto = new GridBagConstraints();
			gbc_textFieldRalPresunto.anchor = GridBagConstraints.WEST;
			gbc_textFieldRalPresunto.insets = new Insets(5, 10, 5, 0);
			gbc_textFieldRalPresunto.gridx = 2;
			gbc_textFieldRalPresunto.gridy = 1;
			// The presumed RAL field is created invisible; GridBagLayout ignores non-visible
			// components, so this cell takes no space unless the field is made visible.
			panelReddLav.add(getTextFieldRalPresunto(), gbc_textFieldRalPresunto);
			GridBagConstraints gbc_labelReddLavRedditoLav_1 = new GridBagConstraints();
			gbc_labelReddLavRedditoLav_1.anchor = GridBagConstraints.WEST;
			gbc_labelReddLavRedditoLav_1.insets = new Insets(5, 10, 5, 10);
			gbc_labelReddLavRedditoLav_1.gridx = 0;
			gbc_labelReddLavRedditoLav_1.gridy = 2;
			panelReddLav.add(getLabelReddLavRedditoLav_1(), gbc_labelReddLavRedditoLav_1);
			GridBagConstraints gbc_textFieldImponibileLordoEff = new GridBagConstraints();
			gbc_textFieldImponibileLordoEff.anchor = GridBagConstraints.WEST;
			gbc_textFieldImponibileLordoEff.fill = GridBagConstraints.NONE;
			gbc_textFieldImponibileLordoEff.gridy = 2;
			gbc_textFieldImponibileLordoEff.weightx = 0.0;
			gbc_textFieldImponibileLordoEff.insets = new Insets(5, 10, 5, 0);
			gbc_textFieldImponibileLordoEff.gridx = 1;
			panelReddLav.add(getTextFieldImponibileLordoEff(), gbc_textFieldImponibileLordoEff);
			GridBagConstraints gbc_textFieldImponibileLordoPres = new GridBagConstraints();
			gbc_textFieldImponibileLordoPres.anchor = GridBagConstraints.WEST;
			gbc_textFieldImponibileLordoPres.fill = GridBagConstraints.NONE;
			gbc_textFieldImponibileLordoPres.gridx = 2;
			gbc_textFieldImponibileLordoPres.gridy = 2;
			gbc_textFieldImponibileLordoPres.weightx = 0.0;
			gbc_textFieldImponibileLordoPres.insets = new Insets(5, 10, 5, 0);
			panelReddLav.add(getTextFieldImponibileLordoPres(), gbc_textFieldImponibileLordoPres);
			final MyLabel labelReddLavRedditoImp = new MyLabel("Reddito imponibile");
			// As above, the displayed text is the one passed to setText, "Imponibile netto".
			labelReddLavRedditoImp.setText("Imponibile netto");
			panelReddLav.add(labelReddLavRedditoImp, gbc_labelReddLavRedditoImp);
			panelReddLav.add(getTextFieldImponibileNettoPres(), gbc_textFieldImponibileNettoPres);
			panelReddLav.add(labelReddLavEff, gbc_labelReddLavEff);
			panelReddLav.add(labelReddLavPres, gbc_labelReddLavPres);
			panelReddLav.add(getTextFieldImponibileNettoEff(), gbc_textFieldImponibileNettoEff);
		}
		return panelReddLav;
	}

	/**
	 * Two rows: the municipal additional tax in row 0 and the regional one in row 1, with labels
	 * in column 0 and values in column 1.
	 */
	private MyPanelBase getPanelRiepAdd() {
		if (panelRiepAdd == null) {
			GridBagConstraints gbc_textFieldRiepAddRegPag = new GridBagConstraints();
			gbc_textFieldRiepAddRegPag.anchor = GridBagConstraints.WEST;
			gbc_textFieldRiepAddRegPag.fill = GridBagConstraints.NONE;
			gbc_textFieldRiepAddRegPag.gridx = 1;
			gbc_textFieldRiepAddRegPag.gridy = 1;
			gbc_textFieldRiepAddRegPag.weightx = 0.0;
			gbc_textFieldRiepAddRegPag.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints gbc_textFieldRiepAddComPag = new GridBagConstraints();
			gbc_textFieldRiepAddComPag.anchor = GridBagConstraints.WEST;
			gbc_textFieldRiepAddComPag.fill = GridBagConstraints.NONE;
			gbc_textFieldRiepAddComPag.gridx = 1;
			gbc_textFieldRiepAddComPag.gridy = 0;
			gbc_textFieldRiepAddComPag.weightx = 0.0;
			gbc_textFieldRiepAddComPag.insets = new Insets(10, 10, 5, 10);
			GridBagConstraints gbc_labelRiepAddRegPag = new GridBagConstraints();
			gbc_labelRiepAddRegPag.anchor = GridBagConstraints.WEST;
			gbc_labelRiepAddRegPag.gridx = 0;
			gbc_labelRiepAddRegPag.gridy = 1;
			gbc_labelRiepAddRegPag.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints gbc_labelRiepAddComPag = new GridBagConstraints();
			gbc_labelRiepAddComPag.anchor = GridBagConstraints.WEST;
			gbc_labelRiepAddComPag.gridx = 0;
			gbc_labelRiepAddComPag.gridy = 0;
			gbc_labelRiepAddComPag.insets = new Insets(10, 10, 5, 10);
			panelRiepAdd = new MyPanelBase();
			panelRiepAdd.setLayout(new GridBagLayout());
			panelRiepAdd.setBorderTitle("Riepilogo addizionale") ;
			final MyLabel labelRiepAddComPag = new MyLabel("Addiz. comunale pagata (compreso acconto)");
			panelRiepAdd.add(labelRiepAddComPag, gbc_labelRiepAddComPag);
			final MyLabel labelRiepAddRegPag = new MyLabel("Addiz. regionale anno pagata");
			panelRiepAdd.add(labelRiepAddRegPag, gbc_labelRiepAddRegPag);
			panelRiepAdd.add(getTextFieldRiepAddComPag(), gbc_textFieldRiepAddComPag);
			panelRiepAdd.add(getTextFieldRiepAddRegPag(), gbc_textFieldRiepAddRegPag);
		}
		return panelRiepAdd;
	}

	/**
	 * Read-only because its value is derived in updateFields as net tax due minus net tax
	 * credited; the same applies to every other value field here.
	 */
	private CurrencyFormattedTextField getTextFieldImpDov() {
		if (textFieldImpDov == null) {
			textFieldImpDov = new CurrencyFormattedTextField();
			textFieldImpDov.setEditable( false );
		}
		return textFieldImpDov;
	}

	/**
	 * An integer field, so updateFields can set the year with setInteger rather than as formatted
	 * text.
	 */
	private MyTextFieldInteger getTextFieldAnnoFisc() {
		if (textFieldAnnoFisc == null) {
			textFieldAnnoFisc = new MyTextFieldInteger();
			textFieldAnnoFisc.setEditable(false);
		}
		return textFieldAnnoFisc;
	}

	/**
	 * Receives the contractual month count computed only for subordinate workers; see
	 * updateFields.
	 */
	private MyTextField getTextFieldMensContr() {
		if (textFieldMensContr == null) {
			textFieldMensContr = new MyTextField();
			textFieldMensContr.setEditable(false);
		}
		return textFieldMensContr;
	}

	private MyTextField getTextFieldMensRetrib() {
		if (textFieldMensRetrib == null) {
			textFieldMensRetrib = new MyTextField();
			textFieldMensRetrib.setEditable(false);
		}
		return textFieldMensRetrib;
	}

	/**
	 * The deduction credit shown here is the sum of custom and effectively applied deductions up
	 * to the current month.
	 */
	private CurrencyFormattedTextField getTextFieldCongDeduzCred() {
		if (textFieldCongDeduzCred == null) {
			textFieldCongDeduzCred = new CurrencyFormattedTextField();
			textFieldCongDeduzCred.setEditable( false );
		}
		return textFieldCongDeduzCred;
	}

	private CurrencyFormattedTextField getTextFieldCongDetrazCred() {
		if (textFieldCongDetrazCred == null) {
			textFieldCongDetrazCred = new CurrencyFormattedTextField();
			textFieldCongDetrazCred.setEditable( false );
		}
		return textFieldCongDetrazCred;
	}

	private CurrencyFormattedTextField getTextFieldCongImpNettaCred() {
		if (textFieldCongImpNettaCred == null) {
			textFieldCongImpNettaCred = new CurrencyFormattedTextField();
			textFieldCongImpNettaCred.setEditable( false );
		}
		return textFieldCongImpNettaCred;
	}

	/**
	 * The deduction debit shows pfa.sumDeduzioni(), which can differ from the credit-side total.
	 */
	private CurrencyFormattedTextField getTextFieldCongDeduzDeb() {
		if (textFieldCongDeduzDeb == null) {
			textFieldCongDeduzDeb = new CurrencyFormattedTextField();
			textFieldCongDeduzDeb.setEditable(false);
		}
		return textFieldCongDeduzDeb;
	}

	private CurrencyFormattedTextField getTextFieldCongDetrazDeb() {
		if (textFieldCongDetrazDeb == null) {
			textFieldCongDetrazDeb = new CurrencyFormattedTextField();
			textFieldCongDetrazDeb.setEditable(false);
		}
		return textFieldCongDetrazDeb;
	}

	private CurrencyFormattedTextField getTextFieldRiepAddComPag() {
		if (textFieldRiepAddComPag == null) {
			textFieldRiepAddComPag = new CurrencyFormattedTextField();
			textFieldRiepAddComPag.setEditable(false);
		}
		return textFieldRiepAddComPag;
	}

	private CurrencyFormattedTextField getTextFieldRiepAddRegPag() {
		if (textFieldRiepAddRegPag == null) {
			textFieldRiepAddRegPag = new CurrencyFormattedTextField();
			textFieldRiepAddRegPag.setEditable(false);
		}
		return textFieldRiepAddRegPag;
	}

	private CurrencyFormattedTextField getTextFieldImponibileLordoPres() {
		if (textFieldImponibileLordoPres == null) {
			textFieldImponibileLordoPres = new CurrencyFormattedTextField();
			textFieldImponibileLordoPres.setEditable(false);
		}
		return textFieldImponibileLordoPres;
	}

	/**
	 * Shows the net tax due from the fiscal position, the minuend of the tax-due subtraction.
	 */
	private CurrencyFormattedTextField getTextFieldCongImpNettaDeb() {
		if (textFieldCongImpNettaDeb == null) {
			textFieldCongImpNettaDeb = new CurrencyFormattedTextField();
			textFieldCongImpNettaDeb.setEditable( false );
		}
		return textFieldCongImpNettaDeb;
	}

	private CurrencyFormattedTextField getTextFieldImponibileNettoPres() {
		if (textFieldImponibileNettoPres == null) {
			textFieldImponibileNettoPres = new CurrencyFormattedTextField();
			textFieldImponibileNettoPres.setEditable(false);
		}
		return textFieldImponibileNettoPres;
	}

	private CurrencyFormattedTextField getTextFieldImponibileLordoEff() {
		if (textFieldImponibileLordoEff == null) {
			textFieldImponibileLordoEff = new CurrencyFormattedTextField();
			textFieldImponibileLordoEff.setEditable(false);
		}
		return textFieldImponibileLordoEff;
	}

	private CurrencyFormattedTextField getTextFieldImponibileNettoEff() {
		if (textFieldImponibileNettoEff == null) {
			textFieldImponibileNettoEff = new CurrencyFormattedTextField();
			textFieldImponibileNettoEff.setEditable( false );
		}
		return textFieldImponibileNettoEff;
	}

	/**
	 * Clears all eighteen value fields, including the hidden presumed RAL field, and leaves the
	 * labels unchanged. updateFields skips most fields when the fiscal position is null, so
	 * calling this first keeps stale values from a previous worker off the screen.
	 */
	protected void clearFields() {
		getTextFieldImponibileLordoEff().clear();
		getTextFieldImponibileLordoPres().clear();
		getTextFieldCongDeduzCred().clear();
		getTextFieldCongDeduzDeb().clear();
		getTextFieldImpDov().clear();
		getTextFieldImponibileNettoPres().clear();
		getTextFieldImponibileNettoEff().clear();
		getTextFieldRalEffettivo().clear();
		getTextFieldRalPresunto().clear();
		getTextFieldCongDetrazCred().clear();
		getTextFieldCongDetrazDeb().clear();
		getTextFieldRiepAddComPag().clear();
		getTextFieldRiepAddRegPag().clear();
		getTextFieldCongImpNettaCred().clear();
		getTextFieldCongImpNettaDeb().clear();
		getTextFieldAnnoFisc().clear();
		getTextFieldMensContr().clear();
		getTextFieldMensRetrib().clear();
	}

	/**
	 * Update the panel fields.
	 */
	protected void updateFields(Irpef_Mese irpefMese, Irpef_Anno irpefAnno) {
		// The fiscal position, deduction position and payment record are read from the parent on
		// each call, so the panel shows whatever the parent currently holds.
		Posizionefiscaleanno pfa = parentPanel.getPosizionefiscaleanno();
		Posizionefiscaleannodetraz pfa_detraz = parentPanel.getPosizionefiscaleannodetraz();
		Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.get(pfa);
		int anno = parentPanel.getAnno();
		int mese = parentPanel.getMese();
		// The year is written before the pfa null check, so it is updated even when there is no
		// fiscal position.
		this.getTextFieldAnnoFisc().setInteger(anno);
		// Both month counts stay null for a worker who is not subordinate and are formatted from
		// null in that case.
		BigDecimal mm1 = null;
		BigDecimal mm2 = null;
		// getLavoratore must not return null here, as isSubordinato is called on it directly.
		final Lavoratore l = parentPanel.getLavoratore();
		if( l.isSubordinato() ){
			Posizionesubordinato posSub = parentPanel.getPosizioneSub();  
			// mm1 comes from the subordinate position and goes into the contractual-months field;
			// mm2 comes from the worker and year and goes into the paid-months field.
			mm1 = CedolinoLiquidazione.ggetNumMensilitaRetribAnnoFisseDaContrattoPerSub( posSub );
			mm2 = CedolinoLiquidazione._getNumMensilitaRetribPreviste( l, anno );
		}
		this.getTextFieldMensContr().setText(MathUtils.formatNumber(mm1,false)); 
		this.getTextFieldMensRetrib().setText( MathUtils.formatNumber(mm2,false)); 
		// When the fiscal position is null, none of the fields below are touched and they keep
		// their earlier contents.
		if (pfa != null) {
			Money redImpNettoAnnuoPres = null;
			// The presumed column comes from the monthly calculation. Deductions are computed by
			// irpefAnno for the presumed gross in ANNO_PRESUNTO mode, and net equals gross minus
			// deductions. For example, a gross of 30,000 with 3,000 in deductions gives a net of
			// 27,000.
			Money reddImpLordoAnnuoPres = irpefMese.getImponibileLordoAnnoPresunto();
			Money deduzAnnoEff = irpefAnno.getDeduzioniComplessive( reddImpLordoAnnuoPres, Irpef_2007_Mese.TipoCalcolo3.ANNO_PRESUNTO );
			// The net value is only computed when the presumed gross exists; otherwise it stays
			// null and the presumed net field is set from null.
			if (reddImpLordoAnnuoPres != null) {
				redImpNettoAnnuoPres = Money.subtractWithNull(reddImpLordoAnnuoPres, deduzAnnoEff);
			}
			//------- REDDITI CUSTOM -------
			Money reddLordoAnnoCustom = null;
			// The custom amounts come from the payment record, converted to euro Money, and stay
			// null when Posizionefiscaleannopagato.get returns no record.
			Money reddImpCustom = null;
			Money impNettaPagataCustom = null;
			if( pfaPagato != null ){
				reddLordoAnnoCustom = Money.euro( pfaPagato.getImponibileIrpefLordoTot() );
				reddImpCustom = Money.euro( pfaPagato.getImponibileIrpefNettoTot() );
				impNettaPagataCustom = Money.euro(pfaPagato.getImpostanetta());
			}
			//------- REDDITI EFFETTIVI -------
			Money reddLordoAnnoEff = pfa._fetchRedditoImponibileLordoAnno(mese, true);
			Money reddImpAnnoEff = pfa._fetchRedditoImponibileNettoAnno(mese, true);
			//------- REDDITI TOTALI -------
			final Money reddLordoAnnoTot = MathUtils.sumWithNull(reddLordoAnnoCustom, reddLordoAnnoEff);
			final Money redddImpAnnoTot = MathUtils.sumWithNull(reddImpCustom, reddImpAnnoEff );
			// Credit-side deductions follow the same pattern: custom deductions applied up to the
			// month plus effective ones. For example, 1,200 + 800 = 2,000.
			Money deduzEff = pfa.fetchDeduzioniAnnoApplicateEff(mese);
			Money deduzCustom = null;
			if( pfaPagato != null ){
				deduzCustom = pfaPagato.getTotDeduzioniApplicateCustom(mese);
			}
			final Money deduzCredTot = Money.sumWithNull( new Money[]{deduzCustom, deduzEff} );
			final Money deduzDeb = pfa.sumDeduzioni(); // mostra il valore delle deduzioni nella colonna del conguaglio a debito
			// pfa_detraz is dereferenced only inside this branch, so it must be non-null whenever
			// pfa is.
			final Money detrazCredTot = pfa.refetchTotDetrazioniApplicateTot(mese);
			final BigDecimal detrazDeb = pfa_detraz.getDetrazSpettanti(); // puo' non coincidere col detrazCredTot
			// These two additional-tax amounts are shown in the "Riepilogo addizionale" panel,
			// even though their variable names end in Deb. The municipal one is the residual
			// balance, which is net of the advance paid, plus that advance, since its label notes
			// that the advance payment is included.
			BigDecimal addizComDeb = MathUtils.sumWithNull(pfa._getAddizcomunaleSaldoResiduo(), Money.toBigDecimal(Irpef_Anno._getPagato(pfa, 12).get(2)));
			// The regional figure is read straight from the fiscal position, without adding any
			// separately paid amount as the municipal one does.
			BigDecimal addizRegDeb = pfa._getAddizregionale();

			// The net tax due for the year is the debit side of the "Imposta netta" row.
			BigDecimal impNettaDeb = pfa.getImpostanettaDovuta();

			// Net tax credited is the custom net tax paid plus the net tax paid up to the current
			// month, as fetched from the fiscal position.
			Money impNettaCred = Money.sumWithNull( new Money[]{ impNettaPagataCustom, pfa.refetchImpostaNettaAnnoPagata(mese) });

			// Tax due is debit minus credit. For example, 6,000 due and 5,200 already paid give
			// 800. When payments exceed the amount due, the subtraction gives a negative result.
			final Money imposta_dovuta = Money.subtractWithNull(Money.euro(impNettaDeb), impNettaCred);

			// This is shown only in the effective column; the presumed RAL field receives no
			// value.
			final BigDecimal ralEffettivo = pfa.getRal();

			// Money values are written with setMoney and BigDecimal values with setBigDecimal,
			// matching the type each source returns.
			getTextFieldCongDeduzCred().setMoney(deduzCredTot);
			getTextFieldCongDeduzDeb().setMoney(deduzDeb);
			getTextFieldImpDov().setMoney(imposta_dovuta);
			// The presumed gross goes to the presumed column as computed, without the custom
			// additions applied to the effective column.
			getTextFieldImponibileLordoPres().setMoney(reddImpLordoAnnuoPres);
			getTextFieldImponibileLordoEff().setMoney(reddLordoAnnoTot);
			getTextFieldImponibileNettoPres().setMoney(redImpNettoAnnuoPres);
			getTextFieldImponibileNettoEff().setMoney(redddImpAnnoTot);

			getTextFieldRalEffettivo().setBigDecimal(ralEffettivo);

			getTextFieldCongDetrazCred().setMoney(detrazCredTot);
			getTextFieldCongDetrazDeb().setBigDecimal(detrazDeb);
			// The municipal field gets the residual balance plus the amount added from the
			// 12-month paid list, while the regional field gets the plain regional figure.
			getTextFieldRiepAddComPag().setBigDecimal(addizComDeb);
			getTextFieldRiepAddRegPag().setBigDecimal(addizRegDeb);

			getTextFieldCongImpNettaCred().setMoney( impNettaCred );
			getTextFieldCongImpNettaDeb().setBigDecimal(impNettaDeb );

		}
	}

	/**
	 * The label is built by the constructor with one text, which setText replaces, so it shows
	 * "Imponibile lordo" in row 2 of the income panel.
	 */
	private MyLabel getLabelReddLavRedditoLav_1() {
		if (labelReddLavRedditoLav_1 == null) {
			labelReddLavRedditoLav_1 = new MyLabel("Reddito da lavoro");
			labelReddLavRedditoLav_1.setText("Imponibile lordo");
		}
		return labelReddLavRedditoLav_1;
	}
	
	/**
	 * Filled in updateFields from pfa.getRal() as a BigDecimal.
	 */
	private CurrencyFormattedTextField getTextFieldRalEffettivo() {
		if (textFieldRalEffettivo == null) {
			textFieldRalEffettivo = new CurrencyFormattedTextField();
			textFieldRalEffettivo.setEditable(false);
		}
		return textFieldRalEffettivo;
	}
	
	/**
	 * Hidden and never filled by updateFields, so making it visible would show an empty field
	 * unless a value is also set.
	 */
	private CurrencyFormattedTextField getTextFieldRalPresunto() {
		if (textFieldRalPresunto == null) {
			textFieldRalPresunto = new CurrencyFormattedTextField();
			textFieldRalPresunto.setEditable(false);
			textFieldRalPresunto.setVisible( false  );
		}
		return textFieldRalPresunto;
	}
}
