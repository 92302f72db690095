/*
 * Swing panel where the user picks an impresa, a titolare dati and a lavoratore, then generates an
 * Unilav XML communication of assunzione or cessazione. update() empties the three combo boxes and
 * reloads imprese and titolari. Choosing an impresa sets that impresa's titolare and loads its
 * workers into the lavoratore combo. The two toolbar buttons call creaXmlCo, which checks the
 * selections and the worker's data and writes the XML to the CO directory. It then offers to
 * validate the file with XmlCoValidator, dropping "facet-valid" messages, and to open it.
 */
package it.galrodor.paghe.gui.operazionimassive.co;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Assunzione;
import it.galrodor.paghe.logic.paghe.CoTipocontratto;
import it.galrodor.paghe.xml.co.Unilav;
import it.galrodor.paghe.xml.co.XmlCoValidator;
import it.galrodor.paghe.xml.co.XmlData;
import it.galrodor.swing.components.buttons.MyButtonXml;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.comboboxes.ComboBoxLavoratore;
import it.galrodor.swing.components.comboboxes.ComboBoxTitolaredati;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

public class PanelOperazioniMassiveCo extends MyPanelWithTitle {

	private static final Logger LOGGER = Logger.getLogger(PanelOperazioniMassiveCo.class.getName());

	/**
	 * Every component is built lazily by its getter on first call and then reused, so other code
	 * must go through the getters because these fields stay null until then.
	 */
	private MyPanelBase panelCenter = null;
	private MyToolBar toolBar = null;
	private MyButtonXml buttonAssunzione = null;
	private MyButtonXml buttonCessazione = null;
	private ComboBoxImpresa comboBoxImpresa = null;
	private ComboBoxTitolaredati comboBoxTitolareDati = null;
	private ComboBoxLavoratore comboBoxLavoratore = null;

	/**
	 * The toolbar is added before the center panel. Building the center panel also creates the
	 * three combo boxes and attaches their listeners, while their contents are loaded later by
	 * update().
	 */
	public PanelOperazioniMassiveCo() {
		super();
		this.setTitle("Comunicazioni obbligatorie");
		this.addToolbar(this.getToolBar());
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * The grid has two columns, labels in column 0 and combos in column 1, with rows 0 impresa, 1
	 * titolare, 2 lavoratore. The top row's 10px top inset and the bottom row's 10px bottom inset
	 * pad the block; only the titolare combo stretches horizontally.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());
			{
				final MyLabel labelImpresa = new MyLabel("Impresa");
				final GridBagConstraints gbc_labelImpresa = new GridBagConstraints();
				gbc_labelImpresa.insets = new Insets(10, 0, 5, 5);
				gbc_labelImpresa.anchor = GridBagConstraints.WEST;
				gbc_labelImpresa.gridx = 0;
				gbc_labelImpresa.gridy = 0;
				this.panelCenter.add(labelImpresa, gbc_labelImpresa);
			}
			{
				final GridBagConstraints gbc_comboBoxImpresa = new GridBagConstraints();
				gbc_comboBoxImpresa.anchor = GridBagConstraints.WEST;
				gbc_comboBoxImpresa.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxImpresa.gridx = 1;
				gbc_comboBoxImpresa.gridy = 0;
				this.panelCenter.add(this.getComboBoxImpresa(), gbc_comboBoxImpresa);
			}
			{
				final MyLabel labelTitolare = new MyLabel("Titolare dati");
				final GridBagConstraints gbc_labelTitolare = new GridBagConstraints();
				gbc_labelTitolare.anchor = GridBagConstraints.WEST;
				gbc_labelTitolare.insets = new Insets(5, 0, 5, 5);
				gbc_labelTitolare.gridx = 0;
				gbc_labelTitolare.gridy = 1;
				this.panelCenter.add(labelTitolare, gbc_labelTitolare);
			}
			{
				final GridBagConstraints gbc_comboBoxTitolareDati = new GridBagConstraints();
				gbc_comboBoxTitolareDati.insets = new Insets(5, 10, 5, 10);
				gbc_comboBoxTitolareDati.fill = GridBagConstraints.HORIZONTAL;
				gbc_comboBoxTitolareDati.gridx = 1;
				gbc_comboBoxTitolareDati.gridy = 1;
				this.panelCenter.add(this.getComboBoxTitolareDati(), gbc_comboBoxTitolareDati);
			}
			{
				final MyLabel labelLavoratore = new MyLabel("Lavoratore");
				final GridBagConstraints gbc_labelLavoratore = new GridBagConstraints();
				gbc_labelLavoratore.anchor = GridBagConstraints.WEST;
				gbc_labelLavoratore.insets = new Insets(5, 0, 10, 5);
				gbc_labelLavoratore.gridx = 0;
				gbc_labelLavoratore.gridy = 2;
				this.panelCenter.add(labelLavoratore, gbc_labelLavoratore);
			}
			{
				final GridBagConstraints gbc_comboBoxLavoratore = new GridBagConstraints();
				gbc_comboBoxLavoratore.anchor = GridBagConstraints.WEST;
				gbc_comboBoxLavoratore.insets = new Insets(5, 10, 10, 10);
				gbc_comboBoxLavoratore.gridx = 1;
				gbc_comboBoxLavoratore.gridy = 2;
				this.panelCenter.add(this.getComboBoxLavoratore(), gbc_comboBoxLavoratore);
			}
		}
		return this.panelCenter;
	}

	private MyToolBar getToolBar() {
		if (this.toolBar == null) {
			this.toolBar = new MyToolBar();
			this.toolBar.addButton(this.getButtonAssunzione());
			this.toolBar.addButton(this.getButtonCessazione());
		}
		return this.toolBar;
	}

	private void clearFields() {
		this.getComboBoxImpresa().reset();
		this.getComboBoxTitolareDati().reset();
		this.getComboBoxLavoratore().reset();
	}

	/**
	 * Clearing first stops a selection from an earlier visit surviving the reload. Imprese are
	 * limited to the active ones for the session user. The lavoratore combo is not loaded here;
	 * onChangeImpresa fills it once an impresa is chosen.
	 */
	@Override
	public void update() {

		this.clearFields();

		this.getComboBoxImpresa().load(Impresa.getAllAttive(Global.session.getUtente()));
		this.getComboBoxTitolareDati().load(Titolaredati.getAllNonDemo());

	}

	public void updateFields() {
	}

	/**
	 * Both buttons route to creaXmlCo and differ only in the Unilav option they pass, here
	 * ASSUNZIONE.
	 */
	private MyButtonXml getButtonAssunzione() {
		if (this.buttonAssunzione == null) {
			this.buttonAssunzione = new MyButtonXml("Assunzione");
			this.buttonAssunzione.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelOperazioniMassiveCo.this.creaXmlCo(Unilav.OPZIONI_CONTRATTO.ASSUNZIONE);
				}
			});
		}
		return this.buttonAssunzione;
	}

	private MyButtonXml getButtonCessazione() {
		if (this.buttonCessazione == null) {
			this.buttonCessazione = new MyButtonXml("Cessazione");
			this.buttonCessazione.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelOperazioniMassiveCo.this.creaXmlCo(Unilav.OPZIONI_CONTRATTO.CESSAZIONE);
				}
			});
		}
		return this.buttonCessazione;
	}

	/**
	 * The listener cascades an impresa change into the titolare and lavoratore combos through
	 * onChangeImpresa.
	 */
	private ComboBoxImpresa getComboBoxImpresa() {
		if (this.comboBoxImpresa == null) {
			this.comboBoxImpresa = new ComboBoxImpresa();
			this.comboBoxImpresa.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelOperazioniMassiveCo.this.onChangeImpresa();
				}
			});
		}
		return this.comboBoxImpresa;
	}

	private ComboBoxTitolaredati getComboBoxTitolareDati() {
		if (this.comboBoxTitolareDati == null) {
			this.comboBoxTitolareDati = new ComboBoxTitolaredati();
			this.comboBoxTitolareDati.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelOperazioniMassiveCo.this.onChangeTitolare();
				}
			});
		}
		return this.comboBoxTitolareDati;
	}

	private ComboBoxLavoratore getComboBoxLavoratore() {
		if (this.comboBoxLavoratore == null) {
			this.comboBoxLavoratore = new ComboBoxLavoratore();
			this.comboBoxLavoratore.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelOperazioniMassiveCo.this.onChangeLavoratore();
				}
			});
		}
		return this.comboBoxLavoratore;
	}

	/**
	 * Any titolare the user picked earlier is overwritten by the one
	 * Titolaredati.getTitolaredatiOrDefault returns for the new impresa, and the worker combo is
	 * reloaded with that impresa's workers.
	 */
	private void onChangeImpresa() {
		final Impresa impresa = this.getImpresa();
		final Titolaredati titolare = Titolaredati.getTitolaredatiOrDefault(impresa);
		this.getComboBoxTitolareDati().setTitolaredati(titolare);
		final List<Lavoratore> lavoratori = Lavoratore.get(impresa);
		this.getComboBoxLavoratore().load(lavoratori);
	}

	private void onChangeTitolare() {
	}

	private void onChangeLavoratore() {
	}

	/**
	 * These three read the live selection from their combo boxes; creaXmlCo treats a null impresa
	 * or lavoratore as nothing selected.
	 */
	private Impresa getImpresa() {
		return this.getComboBoxImpresa().getImpresa();
	}

	private Titolaredati getTitolare() {
		return this.getComboBoxTitolareDati().getTitolaredati();
	}

	private Lavoratore getLavoratore() {
		return this.getComboBoxLavoratore().getLavoratore();
	}

	/**
	 * Creates the Unilav XML (assunzione or cessazione) for the selected worker.
	 *
	 * @param opzione
	 *            the kind of communication to create
	 */
	private void creaXmlCo(final Unilav.OPZIONI_CONTRATTO opzione) {
		final Impresa impresa = this.getImpresa();
		Titolaredati titolare = this.getTitolare();
		final Lavoratore lav = this.getLavoratore();
		// Checks run in this order: impresa selected, lavoratore selected, Unilav.preCheck, then
		// verificaPreliminareCo. The first failure stops generation with its own warning;
		// verificaPreliminareCo shows its warning itself.
		if (impresa != null) {
			if (lav != null) {
				final Unilav unilav = new Unilav();
				// When preCheck fails the user is told to configure the legal representative, so
				// that is the data this check concerns.
				final boolean preCheck = Unilav.preCheck(lav);
				if (preCheck) {
					final boolean preliminareOk = this.verificaPreliminareCo(lav);
					if (preliminareOk) {
						// A titolare chosen in the combo takes priority; with none chosen, the
						// impresa's titolare or default is used.
						if (titolare == null) {
							titolare = Titolaredati.getTitolaredatiOrDefault(impresa);
						}
						final String outPath = it.galrodor.paghe.logic.Global.getCODirFullName();
						// The returned XmlData carries the full file name that the validation step
						// and the open step below both use.
						final XmlData xmldata = unilav.createXml(null, titolare, lav, opzione, outPath);

						// The two questions are independent: declining validation still leads to
						// the offer to open the file.
						final String msg1 = "Vuoi verificare la CO ?";
						final boolean answer3 = it.galrodor.swing.beans.Global.showConfirm(msg1);
						if (answer3) {
							this.checkCoXml(new File(xmldata.getFullFileName()));
						}

						final boolean answer2 = it.galrodor.swing.beans.Global.showConfirm("Vuoi aprire il file XML ?");
						if (answer2) {
							xmldata.open();
						}
					}
				} else {
					Global.showWarning("Impossibile generale il file: configurare il rappresentante legale in anagrafica persone giuridiche");
				}
			} else {
				Global.showWarning("Selezionare il lavoratore");
			}
		} else {
			Global.showWarning("Selezionare l'impresa");
		}
	}

	/**
	 * Returns false only when the worker has a subordinato with an assunzione whose contract type
	 * is null. A worker with no subordinato or no assunzione passes as true. Example: an
	 * assunzione with no CoTipocontratto shows the warning and stops creaXmlCo; the same worker
	 * with a contract type set returns true.
	 */
	private boolean verificaPreliminareCo(final Lavoratore lav) {
		boolean b = true;
		final Subordinato sub = lav.getToSubordinato();
		if (sub != null) {
			final Assunzione ass = sub.getToAssunzione();
			if (ass != null) {
				final CoTipocontratto tipoContratto = ass.getToCoTipoContratto();
				if (tipoContratto == null) {
					String msg = "Prima di procede occorre selezionare" + Consts.NEW_LINE + "la tipologia di contratto per il lavoratore e salvare";
					Global.showWarning(msg);
					b = false;
				}
			}
		}
		return b;
	}

	/**
	 * Returns null for null input; otherwise a new list holding each message that does not contain
	 * "facet-valid" anywhere. Example: ["value facet-valid x", "missing element"] gives ["missing
	 * element"].
	 */
	private List<String> clearErrors(final List<String> errorsList) {
		List<String> errors2 = null;
		if (errorsList != null) {
			errors2 = new ArrayList<String>();
			for (final String string : errorsList) {
				// Skip the "facet-valid" errors
				final int n = string.indexOf("facet-valid");
				if (n == -1) {
					errors2.add(string);
				}
			}
		}
		return errors2;
	}

	/**
	 * Validation errors reach the user as a single warning listing the filtered messages, one per
	 * line. A SAXException is only printed and logged, so the user then sees neither the info nor
	 * the warning.
	 */
	private void checkCoXml(final File file) {
		try {
			final XmlCoValidator test = new XmlCoValidator(file);
			test.validate();
			final List<String> errors = this.clearErrors(test.getErrorsList());
			if (ListUtils.isEmpty(errors)) {
				it.galrodor.swing.Global.showInfo("Verifica completata: nulla da segnalare");
			} else {
				String msg = "Verifica completata: sono stati rilevati degli errori";
				msg += Consts.NEW_LINE + ListUtils.listToString(errors, true);
				Global.showWarning(msg);
			}
		} catch (final SAXException ex) {
			ex.printStackTrace();
			LOGGER.severe(ex.getMessage());
		}
	}

}
