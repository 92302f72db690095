package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

/**
 * The Class PanelDatoPart.
 */
@SuppressWarnings("serial")
public class PanelDatoPart extends MyPanelWithTitle {

	/** The Constant TAB_INDEX_PREMIO. */
	private static final int TAB_INDEX_PREMIO = 13;
	
	/** The Constant TAB_INDEX_PROG_RIQUAL. */
	private static final int TAB_INDEX_PROG_RIQUAL = 12;
	
	/** The Constant TAB_INDEX_CONV_BILAT. */
	private static final int TAB_INDEX_CONV_BILAT = 11;
	
	/** The Constant TAB_INDEX_DISP_SOMM. */
	private static final int TAB_INDEX_DISP_SOMM = 10;

	/** The Constant TAB_INDEX_DISP_INTERM. */
	private static final int TAB_INDEX_DISP_INTERM = 9;
	
	/** The Constant TAB_INDEX_LAV_DOM. */
	private static final int TAB_INDEX_LAV_DOM = 8;
	
	/** The Constant TAB_INDEX_CONTR_RIALL. */
	private static final int TAB_INDEX_CONTR_RIALL = 7;
	
	/** The Constant TAB_INDEX_BONUS. */
	private static final int TAB_INDEX_BONUS = 6;
	
	/** The Constant TAB_INDEX_PREAVV. */
	private static final int TAB_INDEX_PREAVV = 5;
	
	/** The Constant TAB_INDEX_ESTERO. */
	private static final int TAB_INDEX_ESTERO = 4;
	
	/** The Constant TAB_INDEX_CONTRIB_SIND. */
	private static final int TAB_INDEX_CONTRIB_SIND = 3;
	
	/** The Constant TAB_INDEX_CONTRIB_ATIP. */
	private static final int TAB_INDEX_CONTRIB_ATIP = 2;
	
	/** The Constant TAB_INDEX_ECC_MASS. */
	private static final int TAB_INDEX_ECC_MASS = 1;
	
	/** The Constant TAB_INDEX_INFO. */
	private static final int TAB_INDEX_INFO = 0;

	/** The Constant TOP_TITLE. */
	private static final String TOP_TITLE = "Dati particolari";


	/** The panel info. */
	private PanelInfo panelInfo = null;
	
	/** The panel ecc mass. */
	private PanelEccedenzaMass panelEccedenzaMass = null;
	
	/** The panel contrib. */
	private PanelContribAtipica panelContribAtipica = null;
	
	/** The panel contrib sindacalista. */
	private PanelContribSindacalista panelContribSindacalista = null;
	
	/** The panel estero. */
	private PanelEstero panelEstero = null;
	
	/** The panel preavviso. */
	private PanelPreavviso panelPreavviso = null;
	
	/** The panel bonus. */
	private PanelBonus panelBonus = null;
	
	/** The panel contratto riallineamento. */
	private PanelContrattoRiallineamento panelContrattoRiallineamento = null;
	
	/** The panel lav domicilio. */
	private PanelLavDomicilio panelLavDomicilio = null;
	
	/** The panel disp intermittenti. */
	private PanelDispIntermittenti panelDispIntermittenti = null;
	
	/** The panel disp somministrati. */
	private PanelDispSomministrati panelDispSomministrati = null;
	
	/** The panel convenzione bilaterale. */
	private PanelConvBilatMdView panelConvBilat = null;

	/** The panel formaz cig. */
	private PanelProgRiqual panelFormazCig = null;
	
	/** The panel premio ris. */
	private PanelPremioRis panelPremioRis = null;
	
	/**
	 * La posizione attualmente aperta.
	 */
	private Posizionesubordinato posSub = null;
	
	/** The tabbed pane. */
	private MyTabbedPane tabbedPane = null;

	/**
	 * Instantiates a new panel dato part.
	 */
	public PanelDatoPart() {
		super();
		setTitle(TOP_TITLE);		
		addPanel(getTabbedPane());
	}

	/**
	 * Gets the tabbed pane.
	 *
	 * @return the tabbed pane
	 */
	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			// The tabbed pane is created once, and every child panel gets this instance as its
			// parent so it can look up the selected data item.
			tabbedPane = new MyTabbedPane() { 
				@Override
				public void onTabChanged() {
					// Every tab change reloads the newly selected panel from the session. A panel
					// is only filled when it becomes visible, not when the position changes.
					updateFields();
				}
			};			
			tabbedPane.insertTab(TAB_INDEX_INFO, "Informazioni", getPanelInfo());
			tabbedPane.insertTab(TAB_INDEX_ECC_MASS, "Eccedenza massimale", getPanelEccedenzaMass());
			tabbedPane.insertTab(TAB_INDEX_CONTRIB_ATIP, "Contribuzione atipica", getPanelContribAtipica());
			tabbedPane.insertTab(TAB_INDEX_CONTRIB_SIND, "Contribuzione sindacalista", getPanelContribSindacalista());
			tabbedPane.insertTab(TAB_INDEX_ESTERO, "Estero", getPanelEstero());
			tabbedPane.insertTab(TAB_INDEX_PREAVV, "Preavviso", getPanelPreavviso());
			tabbedPane.insertTab(TAB_INDEX_BONUS, "Bonus", getPanelBonus());
			tabbedPane.insertTab(TAB_INDEX_CONTR_RIALL, "Contratto riallineamento", getPanelContrattoRiallineamento());
			tabbedPane.insertTab(TAB_INDEX_LAV_DOM, "Lavoratore domicilio", getPanelLavDomicilio());
			tabbedPane.insertTab(TAB_INDEX_DISP_INTERM, "Disponibilit\u00e0 intermittenti", getPanelDispIntermittenti());
			tabbedPane.insertTab(TAB_INDEX_DISP_SOMM, "Disponibilit\u00e0 somministrati", getPanelDispSomministrati());
			tabbedPane.insertTab(TAB_INDEX_CONV_BILAT, "Convenzioni bilaterali", getPanelConvBilat());
			tabbedPane.insertTab(TAB_INDEX_PROG_RIQUAL, "Progetti di riqualificazione", getPanelFormazCig());
			tabbedPane.insertTab(TAB_INDEX_PREMIO, "Premio di risultato", getPanelPremioRis());
		}
		return tabbedPane;
	}

	/**
	 * Gets the panel info.
	 *
	 * @return the panel info
	 */
	private PanelInfo getPanelInfo() {
		if (panelInfo == null) {
			panelInfo = new PanelInfo();
		}
		return panelInfo;
	}

	/**
	 * Gets the panel ecc mass.
	 *
	 * @return the panel ecc mass
	 */
	private PanelEccedenzaMass getPanelEccedenzaMass() {
		if (panelEccedenzaMass == null) {
			panelEccedenzaMass = new PanelEccedenzaMass(this);
		}
		return panelEccedenzaMass;
	}
	
	/**
	 * Gets the panel contrib.
	 *
	 * @return the panel contrib atipico
	 */
	private PanelContribAtipica getPanelContribAtipica() {
		if (panelContribAtipica == null) {
			panelContribAtipica = new PanelContribAtipica(this);
		}
		return panelContribAtipica;
	}

	/**
	 * Gets the panel contrib sindacalista.
	 *
	 * @return the panel contrib sindacalista
	 */
	private PanelContribSindacalista getPanelContribSindacalista() {
		if (panelContribSindacalista == null) {
			panelContribSindacalista = new PanelContribSindacalista(this);
		}
		return panelContribSindacalista;
	}
	
	/**
	 * Gets the panel estero.
	 *
	 * @return the panel estero
	 */
	private PanelEstero getPanelEstero() {
		if (panelEstero == null) {
			panelEstero = new PanelEstero(this);
		}
		return panelEstero;
	}

	/**
	 * Gets the panel preavviso.
	 *
	 * @return the panel preavviso
	 */
	private PanelPreavviso getPanelPreavviso() {
		if (panelPreavviso == null) {
			panelPreavviso = new PanelPreavviso(this);
		}
		return panelPreavviso;
	}

	/**
	 * Gets the panel bonus.
	 *
	 * @return the panel bonus
	 */
	private PanelBonus getPanelBonus() {
		if (panelBonus == null) {
			panelBonus = new PanelBonus(this);
		}
		return panelBonus;
	}

	/**
	 * Gets the panel contratto riallineamento.
	 *
	 * @return the panel contratto riallineamento
	 */
	private PanelContrattoRiallineamento getPanelContrattoRiallineamento() {
		if (panelContrattoRiallineamento == null) {
			panelContrattoRiallineamento = new PanelContrattoRiallineamento(this);
		}
		return panelContrattoRiallineamento;
	}

	/**
	 * Gets the panel lav domicilio.
	 *
	 * @return the panel lav domicilio
	 */
	private PanelLavDomicilio getPanelLavDomicilio() {
		if (panelLavDomicilio == null) {
			panelLavDomicilio = new PanelLavDomicilio(this);
		}
		return panelLavDomicilio;
	}

	/**
	 * Gets the panel disp intermittenti.
	 *
	 * @return the panel disp intermittenti
	 */
	private PanelDispIntermittenti getPanelDispIntermittenti() {
		if (panelDispIntermittenti == null) {
			panelDispIntermittenti = new PanelDispIntermittenti(this);
		}
		return panelDispIntermittenti;
	}

	/**
	 * Gets the panel disp somministrati.
	 *
	 * @return the panel disp somministrati
	 */
	private PanelDispSomministrati getPanelDispSomministrati() {
		if (panelDispSomministrati == null) {
			panelDispSomministrati = new PanelDispSomministrati(this);
		}
		return panelDispSomministrati;
	}

	/**
	 * Gets the panel convenzione bilaterale.
	 *
	 * @return the panel convenzione bilaterale
	 */
	private PanelConvBilatMdView getPanelConvBilat() {
		if (panelConvBilat == null) {
			panelConvBilat = new PanelConvBilatMdView(this);
		}
		return panelConvBilat;
	}

	/**
	 * Gets the panel formaz cig.
	 *
	 * @return the panel formaz cig
	 */
	private PanelProgRiqual getPanelFormazCig() {
		if (panelFormazCig == null) {
			panelFormazCig = new PanelProgRiqual(this);
		}
		return panelFormazCig;
	}
	
	/**
	 * Gets the panel premio ris.
	 *
	 * @return the panel premio ris
	 */
	private PanelPremioRis getPanelPremioRis() {
		if (panelPremioRis == null) {
			panelPremioRis = new PanelPremioRis(this);
		}
		return panelPremioRis;
	}	

	public void update() {
		setTitle(TOP_TITLE + Global.session.getTitleForPosizioneSubordinato());
		// Selecting the info tab triggers onTabChanged, so the info panel is refreshed. If that
		// tab is already selected, whether the callback fires depends on MyTabbedPane.
		getTabbedPane().setSelectedTab(TAB_INDEX_INFO);		
	}

	/**
	 * Update fields.
	 */
	private void updateFields() {
		// Only the visible tab is refreshed. Other tabs keep stale values until they are selected
		// again.
		int selectedTabIndex = getTabbedPane().getSelectedTabIndex();
		// Each TAB_INDEX constant must equal the position at which its tab is inserted, or the
		// switch refreshes the wrong panel. Tabs are inserted in ascending index order, so
		// inserting at an index equal to the current tab count appends the tab.
		switch(selectedTabIndex) {
		case TAB_INDEX_INFO:
			getPanelInfo().update();
			break;
		case TAB_INDEX_ECC_MASS:
			getPanelEccedenzaMass().updateFields();
			break;
		case TAB_INDEX_CONTRIB_ATIP:
			getPanelContribAtipica().updateFields();
			break;
		case TAB_INDEX_CONTRIB_SIND:
			getPanelContribSindacalista().updateFields();
			break;
		case TAB_INDEX_ESTERO:
			getPanelEstero().updateFields();
			break;
		case TAB_INDEX_PREAVV:
			getPanelPreavviso().updateFields();
			break;
		case TAB_INDEX_BONUS:
			getPanelBonus().updateFields();
			break;
		case TAB_INDEX_CONTR_RIALL:
			getPanelContrattoRiallineamento().updateFields();
			break;
		case TAB_INDEX_LAV_DOM:
			getPanelLavDomicilio().updateFields();
			break;
		case TAB_INDEX_DISP_INTERM:
			getPanelDispIntermittenti().updateFields();
			break;
		case TAB_INDEX_DISP_SOMM:
			getPanelDispSomministrati().updateFields();
			break;
		case TAB_INDEX_CONV_BILAT:
			// The bilateral panel exposes update rather than updateFields, and its update also
			// resets its title and reloads its table.
			getPanelConvBilat().update();
			break;
		case TAB_INDEX_PROG_RIQUAL:
			getPanelFormazCig().updateFields();
			break;
		case TAB_INDEX_PREMIO:
			getPanelPremioRis().updateFields();
			break;
		// An index with no matching constant is ignored and no panel is refreshed.
		default:
			break;
		}
	}

	/**
	 * Imposta la posizione attualmente aperta.
	 *
	 * @param posSub the pos sub
	 */

	public void setPosizione(Posizionesubordinato posSub) {
		// This only stores the reference. Child panels read the position from the global session,
		// not from this field.
		this.posSub = posSub;
	}

	/**
	 * Gets the posizione subordinato.
	 *
	 * @return the posizione subordinato
	 */
	public Posizionesubordinato getPosizioneSubordinato() {
		return posSub;
	}
	
	/**
	 * Gets the dato particolare selezionato.
	 *
	 * @param createIfNotExists the create if not exists
	 * @return the dato particolare selezionato
	 */
	protected Datoparticolare getDatoParticolareSelezionato(boolean createIfNotExists) {
		// When createIfNotExists is true, the session may create the data item. Panels pass true
		// on save and false when only reading.
		return Global.session.getDatoParticolare(createIfNotExists); 
	}

}
