/*
 * Builds the agent data for a telematic filing: the agent's fiscal code and the commitment code
 * int_impegno. Each constructor takes the sostituto, agent and commitment date either directly or
 * from a Cuimpresa and its group, then runs init. init falls back to the sostituto's default
 * Titolaredati when no agent is given. It then maps the agent's supplier type to int_impegno,
 * treating an unknown type as a CAF, or as own declarations when the agent is the same company.
 */
package it.galrodor.paghe.logic.anno.a2016;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;

import java.util.Date;

public class Incaricato {

	public String incaricato_cf = null;
	public String int_impegno = null;
	public Impresa sostituto = null;
	private Titolaredati incaricato;
	private Date data_impegno;

	public Incaricato(Impresa sostituto, Titolaredati incaricato, Date data_impegno) {
		this.sostituto = sostituto;
		this.incaricato = incaricato;
		this.data_impegno = data_impegno;
		init();
	}

	public Incaricato(Cuimpresa cu_impresa) {
		this.sostituto = cu_impresa.getImpresa();
		this.incaricato = cu_impresa.getToCuGruppo().getIntermediario();
		this.data_impegno = cu_impresa.getToCuGruppo().getDataimpegno();
		init();
	}

	private void init() {
		if (incaricato != null) {
			incaricato_cf = incaricato.getCf();
		} else {
			// With no agent given, the sostituto's default Titolaredati is used, and incaricato_cf
			// stays null if none exists.
			incaricato = Titolaredati.getTitolaredatiOrDefault(sostituto);
			if (incaricato != null) {
				incaricato_cf = incaricato.getCf();
			}
		}
		if (incaricato != null) {
			AeUtils.TIPO_FORNITORE_CU idaetipo = AeUtils.TIPO_FORNITORE_CU.get(incaricato.getIdaetipo());
			if (idaetipo == null || idaetipo == AeUtils.TIPO_FORNITORE_CU.SCONOSCIUTO) {
				// Tipo fornitore non configurato: CAF, oppure proprie dichiarazioni se l'incaricato è la stessa azienda
				idaetipo = AeUtils.TIPO_FORNITORE_CU.ID_AE_CAF;
				if (Titolaredati.isStessaAzienda(getSostituto(), incaricato)) {
					idaetipo = AeUtils.TIPO_FORNITORE_CU.ID_AE_PROPRIE_DICH;
				}
			}
			// Own declarations give "1" and a CAF gives "2". Any other configured supplier type
			// leaves int_impegno null and shows a warning dialog.
			if (idaetipo == AeUtils.TIPO_FORNITORE_CU.ID_AE_PROPRIE_DICH) {
				int_impegno = String.valueOf("1");
			} else if (idaetipo == AeUtils.TIPO_FORNITORE_CU.ID_AE_CAF) {
				int_impegno = String.valueOf("2");
			} else {
				final String msg = "Non \u00e8 stato configurato correttamente il fornitore del flusso telematico." + Consts.NEW_LINE + "Verificare dal menu \"Titolare Trattamento Dati\", scheda \"Rapporti con l'AE\""; 
				Global.showWarning(msg);
			}
		}
	}

	private Impresa getSostituto() {
		return sostituto;
	}

	public Date getDataImpegno() {
		return data_impegno;
	}

	public String getDataImpegnoAsString() {
		return DateUtils.date2String(getDataImpegno());
	}
	
	/**
	 * Requires init to have found an agent, either given or by default.
	 */
	public String getNomeCognome() {
		return incaricato.getNomeCognome();
	}

}
