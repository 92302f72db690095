/*
 * Fills the AcroForm fields of the 2016 CU PDF templates from payroll data, using the inherited
 * setField and setFieldDate helpers. Each page method builds helper beans such as Sostituto,
 * Percipiente, FirmatarioAe, Intermediario and Incaricato from the current Cuimpresa, or from the
 * first CU worker supplied by the base class. It then writes their values into fields named by
 * code plus the "[0]" suffix. The dependants section shares one row counter: the spouse uses row
 * 1, children start at row 2, and other relatives follow the last child row. The CT page and
 * frontispiece read the base-class state quadroCt and tipoTrasm. altroPagina1 stores the signature
 * date in the sost_firma_* fields before writing it.
 */
package it.galrodor.paghe.reporting.anno.a2016.cu;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2016.FirmatarioAe;
import it.galrodor.paghe.logic.anno.a2016.Incaricato;
import it.galrodor.paghe.logic.anno.a2016.Intermediario;
import it.galrodor.paghe.logic.anno.a2016.Percipiente;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.cu.FModelloCu;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

public abstract class FModelloCu_2016s extends FModelloCu {

	private final String nameReport = "Cu 2016 Sintetico";
	/** Il nome del file PDF così come appare nel classpath */
	protected String formFileName = "/it/galrodor/paghe/reporting/anno/a2016/cu/CU2016s.pdf";;

	/**
	 * Writes the signature day, month and four-digit year into A45a–A45c, and the signer's name
	 * into A48. The date comes from the group's dataimpegno; when it is null, the sost_firma_*
	 * fields keep their earlier values, which are null on a fresh instance.
	 */
	protected void altroPagina1(PDAcroForm af, int page, String strfieldPrefix) {
		Date data_impegno = getCuImpresa().getToCuGruppo().getDataimpegno();
		if (data_impegno != null) {
			// Day and month are left-padded with '0' to two characters, so 5 March 2016 gives "05"
			// and "03". The year stays "2016" here, unlike the two-digit year written on the
			// frontispiece.
			sost_firma_giorno = StringUtils.addPrefix(Conversion.toString(DateUtils.getGiorno(data_impegno)), '0', 2);
			sost_firma_mese = StringUtils.addPrefix(String.valueOf(DateUtils.getMese(data_impegno)), '0', 2);
			sost_firma_anno = String.valueOf(DateUtils.getAnno(data_impegno));
		}

		getCuImpresa().getFirmatario();
		FirmatarioAe firmatario = new FirmatarioAe(getCuImpresa());

		Sostituto sostituto = new Sostituto(getCuImpresa());
		sostituto.getFirmatario(getFirstCuLavoratore());

		// Firma Data
		setField(af, page, "A45a" + "[0]", sost_firma_giorno);
		setField(af, page, "A45b" + "[0]", sost_firma_mese);
		setField(af, page, "A45c" + "[0]", sost_firma_anno);

		// 48
		setField(af, page, "A48" + "[0]", firmatario.getNomeCognome());
	}

	/**
	 * <p>
	 * Si noti che lo stesso bean {@link Personafisica} viene usato per rappresentare siae diverse chiavi di record relative alla stessa
	 * persona fisica (persona fisica relativa alla specifica impresa).
	 * </p>
	 */
	protected void fillConiuge0(PDAcroForm af, int page, int j, Personafisica pf, int annoDenuncia) {

		// A spouse row is written only when pf has a first spouse. The coverage map is built from
		// the first worker and the declaration year. For each person key, the months are counted
		// and passed to fillConiuge at row j.
		Lavoratore l = getFirstLavoratore();

		Parentela coniuge = Parentela.getPrimoConiuge(pf);
		if (coniuge != null) {
			Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapConiuge = Lavoratore.createMapFamiliarePerAnnoOld(l, coniuge,
					getAnnoDenuncia());

			// The map is shaped person → deduction percentage → month → flag. Months are summed
			// across every percentage: 4 months at one rate plus 8 at another gives 12. A month
			// present under two percentages is counted twice.
			Iterator iterM = mapConiuge.entrySet().iterator();
			while (iterM.hasNext()) {
				Entry entryM = (Entry) iterM.next();
				Personafisica coniugeAsPf = (Personafisica) entryM.getKey();
				int mesiConiuge = 0;
				Map<BigDecimal, Map<Integer, Boolean>> map2 = (Map) entryM.getValue();
				Iterator iterMM = map2.entrySet().iterator();
				while (iterMM.hasNext()) {
					Entry entryMM = (Entry) iterMM.next();
					BigDecimal percDetraz = (BigDecimal) entryMM.getKey();
					Map<Integer, Boolean> map3 = (Map) entryMM.getValue();
					Iterator iterMMM = map3.entrySet().iterator();
					while (iterMMM.hasNext()) {
						Entry entryMMM = (Entry) iterMMM.next();
						Integer mese = (Integer) entryMMM.getKey();
						mesiConiuge++;
					}
				}
				// Every person key writes to the same row j, so when there are several keys the
				// last one iterated determines the row.
				fillConiuge(af, page, j, coniugeAsPf, mesiConiuge);
			}
		}
	}

	public String getFormFileName() {
		return formFileName;
	}

	/**
	 * Signature date parts filled by altroPagina1 and read there when writing A45a–A45c.
	 */
	protected String sost_firma_giorno = null;
	protected String sost_firma_mese = null;
	protected String sost_firma_anno = null;

	/**
	 * Fills the personal-data page. It writes the sostituto's header fields, then the
	 * percipiente's A1–A43 fields built from the first CU worker and the declaration year, and
	 * finally the signature date and the sostituto's name.
	 */
	protected void fillPaginaDatiAnagrafici(PDAcroForm af, int page) throws IOException {

		getFirstCuLavoratore().getImpresa();
		Sostituto sostituto = new Sostituto(getFirstCuLavoratore().getToCuImpresa());
		Lavoratore lav = getFirstCuLavoratore().getLavoratore();
		Percipiente percipiente = new Percipiente(lav, getAnnoDenuncia());

		sostituto.getFirmatario(getFirstCuLavoratore());

		// 1-17
		setField(af, page, "annodenuncia" + "[0]", String.valueOf(getAnnoDenuncia()));
		setField(af, page, "codfisc" + "[0]", sostituto.cf_piva);// COD_FISCALE 1
		setField(af, page, "cognome" + "[0]", sostituto.getCognomeODenominaz());// COGNOME OD DENOMINAZ 2
		setField(af, page, "nome" + "[0]", sostituto.nome);// NOME 3
		setField(af, page, "comune" + "[0]", sostituto.indirizzo_comune);// indirizzo comune (navigare per indirizzo) 10
		setField(af, page, "prov" + "[0]", sostituto.indirizzo_prov); // provincia(navigare per indirizzo) 11
		setField(af, page, "cap" + "[0]", sostituto.indirizzo_cap); // CAP(navigare per indirizzo) 12
		setField(af, page, "indirizzo" + "[0]", sostituto.indirizzo_via); // 13

		setField(af, page, "tel" + "[0]", sostituto.tel); // TEL 14
		setField(af, page, "email" + "[0]", sostituto.email); // EMAIL 15
		setField(af, page, "codatt" + "[0]", sostituto.ateco); // COD ATTIVITA 16
		setField(af, page, "codsede" + "[0]", sostituto.cod_sede); // COD SEDE 17

		// 1-17
		setField(af, page, "A1" + "[0]", percipiente.cf); // COD_FISCALE 1
		setField(af, page, "A2" + "[0]", percipiente.cognome); // COGNOME OD DENOMINAZ 2
		setField(af, page, "A3" + "[0]", percipiente.nome); // NOME 3
		setField(af, page, "A4" + "[0]", percipiente.sesso); // SESSO 4-5

		// setFieldDate receives the bare field name, without the "[0]" suffix that setField uses.
		setFieldDate(af, page, "A5", percipiente.lav_nascita);
		setField(af, page, "A6" + "[0]", percipiente.nascita_com); // COMUNE NASCITA 6
		setField(af, page, "A7" + "[0]", percipiente.nascita_prov); // PROVINCIA NASCITA 7 (sigla)
		setField(af, page, "A8" + "[0]", percipiente.lav_cat_particolari); // CATEGORIE PARTICOLARI 8
		setField(af, page, "A9" + "[0]", percipiente.lav_eventi_eccez); // EVENTI ECCEZIONALI 9
		setField(af, page, "A10" + "[0]", percipiente.lav_escl_precomp); // ESCLUSO PRECOMPILATO 10

		setField(af, page, "A20" + "[0]", percipiente.lav_rif_com); // RIF OBBLIGHI COM 20
		setField(af, page, "A21" + "[0]", percipiente.lav_rif_prov); // RIF OBBLIGHI PROV 21
		setField(af, page, "A22" + "[0]", percipiente.lav_rif_cod_com); // RIF OBBLIGHI COD COMUNITA' 22
		setField(af, page, "A23" + "[0]", percipiente.lav_rif_comune_fuso); // RIF OBBLIGHI COMUNE o FUSO(?) 23
		setField(af, page, "A24" + "[0]", percipiente.lav_com_dom_0101); // COM DOM 0101 24
		setField(af, page, "A25" + "[0]", percipiente.lav_prov_dom_0101); // PROV DOM 0101 25
		setField(af, page, "A26" + "[0]", percipiente.lav_cod_cat_dom_0101); // CAT DOM 0101 26
		setField(af, page, "A27" + "[0]", percipiente.lav_com_fuso_dom_0101); // COD COM DOM 0101 27

		setField(af, page, "A30" + "[0]", percipiente.rappr_cf); // COD FISCALE DEL RAPPRESENTANTE 30

		setField(af, page, "A40" + "[0]", percipiente.lav_cod_ident_fisc_estero); // COD IDENT FISC ESTERO 40
		setField(af, page, "A41" + "[0]", percipiente.lav_loc_res_estera); // LOC RES ESTERA 41 (??)
		setField(af, page, "A42" + "[0]", percipiente.lav_indirizzo_estero); // INDIRIZZO ESTERO 42
		setField(af, page, "A43" + "[0]", percipiente.lav_cod_stato_estero); // COD STATO ESTERO 43

		// 45
		Date dataImpegno = getFirstCuLavoratore().getToCuImpresa().getToCuGruppo().getDataimpegno();
		String strDatafirma = DateUtils.date2String(dataImpegno, "dd/MM/yyyy");
		setFieldDate(af, page, "A45", strDatafirma);

		// 46
		String firmaSostituto = sostituto.getCognomeNomeODenominaz();
		setFieldDate(af, page, "A46", firmaSostituto);

	}

	/**
	 * Fills the CT page for the first CU worker's company: the sostituto's tax code, mobile phone
	 * and email, the channel-specific fields, and the signer's name in A10.
	 */
	protected void fillPagine2(PDAcroForm af, int page) {

		initPage(af, page, 1);

		Sostituto sostituto = new Sostituto(getFirstCuLavoratore().getToCuImpresa());

		Intermediario intermediario = new Intermediario(getFirstCuLavoratore().getToCuImpresa());

		// 1
		setField(af, page, "A1" + "[0]", sostituto.cf_piva); // OK

		// 2
		setField(af, page, "A2" + "[0]", sostituto.cell); // CELL 2

		// 3
		setField(af, page, "A3" + "[0]", sostituto.email); // EMAIL 3

		// At most one block is written. A4–A5 are filled when the channel is the sostituto, and
		// A6–A9 when it is an intermediary. Any other value, including ASSENTE or null, leaves
		// A4–A9 empty.
		if (this.quadroCt == Cu.QUADRO_CT.SOSTITUTO) {
			// 4
			setField(af, page, "A4" + "[0]", to1orZero(sostituto.abilitato_fisconline)); // ABILITAZIONE FISCONLINE 4

			// 5
			setField(af, page, "A5" + "[0]", sostituto.sede_entratel); // SEDE ENTEREL 5
		} else if (this.quadroCt == Cu.QUADRO_CT.INTERMEDIARIO) {
			// 6
			setField(af, page, "A6" + "[0]", intermediario.interm_cf); // COD FISCALE 6

    		// 7
    		setField(af, page, "A7" + "[0]", intermediario.sede_entratel); // SEDE ENTRATEL 7
    
    		// 8
    		setField(af, page, "A8" + "[0]", intermediario.interm_cell); // CELL 8
    
    		// 9
    		setField(af, page, "A9" + "[0]", intermediario.interm_email); // EMAIL 9
    	}

		getFirstCuLavoratore().getToCuImpresa().getFirmatario(); // TODO Questa chiamata non dovrebbe server perchè gia in sostituto!
		FirmatarioAe firmatario = new FirmatarioAe(getFirstCuLavoratore().getToCuImpresa());

		sostituto.getFirmatario(getFirstCuLavoratore());

		// 10
		setField(af, page, "A10" + "[0]", firmatario.getNomeCognome()); // OK

	}

	/**
	 * Null is treated like ASSENTE, so the result is true only for a CT channel that is actually
	 * set.
	 */
	protected boolean isQuadroCt() {
		boolean result = false;
		Cu.QUADRO_CT quadroCt = getQuadroCt();
		if (quadroCt != null && quadroCt != Cu.QUADRO_CT.ASSENTE) {
			result = true;
		}
		return result;
	}

    /**
     * Fills the frontispiece for one company. It writes the transmission type flags, the sostituto
     * and signer data, the certificate count and the CT flag. When the supplier is not the
     * sostituto itself, it also writes the appointed intermediary's commitment data.
     */
    protected void fillPagina1(final PDAcroForm af, final Cuimpresa cuImpresa, final int realPageNum) {
		// With no tipoTrasm, both flags stay false. Otherwise at most one of them is true, chosen
		// by equality with ANNULLAMENTO or SOSTITUZIONE.
		boolean annullamento = false;
		boolean sostituzione = false;
		if (tipoTrasm != null) {
			annullamento = tipoTrasm.equals(Cu.TIPO_TRASMISSIONE.ANNULLAMENTO);
			sostituzione = tipoTrasm.equals(Cu.TIPO_TRASMISSIONE.SOSTITUZIONE);
		}
		// The employee certificate count is the size of the company's ordered Culavoratore list;
		// three workers give "3".
		String num_cert_lav_dip = String.valueOf(ListUtils.getSize(Culavoratore.getOrderedList(cuImpresa)));
		String num_cert_lav_aut = null; // TODO

		// A13 receives the int 1 when isQuadroCt holds, otherwise 0.
		int quadro_ct = 0; // TODO
		if (this.isQuadroCt()){
			quadro_ct = 1;
		}
		String firma_comunicaz = ""; // TODO

		Sostituto sostituto = new Sostituto(cuImpresa);

		FirmatarioAe firmatario = new FirmatarioAe(cuImpresa);
		Incaricato incaricato = new Incaricato(cuImpresa);
		setField(af, realPageNum, "codfisc" + "[0]", sostituto.cf_piva);
		setField(af, realPageNum, "annullamento" + "[0]", to1orZero(annullamento));
		setField(af, realPageNum, "sostituzione" + "[0]", to1orZero(sostituzione));
        setField(af, realPageNum, "A1" + "[0]", sostituto.cf_piva);
        setField(af, realPageNum, "A2" + "[0]", sostituto.getCognomeODenominaz());
        setField(af, realPageNum, "A3" + "[0]", sostituto.nome);
        setField(af, realPageNum, "A4" + "[0]", sostituto.tel);
        setField(af, realPageNum, "A5" + "[0]", sostituto.email);
        if (firmatario != null){
        	setField(af, realPageNum, "A6" + "[0]", firmatario.firm_cf);
        	setField(af, realPageNum, "A7" + "[0]", firmatario.firm_cod_carica);
        	setField(af, realPageNum, "A9" + "[0]", firmatario.firm_cogn);
        	setField(af, realPageNum, "A10" + "[0]", firmatario.firm_nome);
        }
        setField(af, realPageNum, "A11" + "[0]", num_cert_lav_dip);
        setField(af, realPageNum, "A12" + "[0]", num_cert_lav_aut);
        setField(af, realPageNum, "A13" + "[0]", quadro_ct);
        setField(af, realPageNum, "A14" + "[0]", firma_comunicaz);

        // The supplier type comes from the m770 AeUtils, using the company, the group's
        // intermediary and the signer. It is compared against the common AeUtils enum to decide
        // whether A15–A18 are needed.
        AeUtils.TIPO_FORNITORE tipoFornitore = it.galrodor.paghe.logic.m770.AeUtils.getTipoFornitore(cuImpresa.getImpresa(), cuImpresa.getToCuGruppo().getIntermediario(), cuImpresa.getFirmatario());
        if (!tipoFornitore.equals(AeUtils.TIPO_FORNITORE.SOSTITUTO)){
        	setField(af, realPageNum, "A15" + "[0]", incaricato.incaricato_cf);
        	setField(af, realPageNum, "A16" + "[0]", incaricato.int_impegno);

        	Date data_impegno = incaricato.getDataImpegno();
        	// A missing commitment date only shows a warning dialog. The method then returns
        	// normally, leaving A17a–A18 blank.
        	if (data_impegno == null){
				Global.showWarning("Non è stata specificata la data di impegno." + Consts.NEW_LINE + "Verificare la presenza del dato nella maschera \"Impresa\"");
        	}
        	else{
        		String int_impegno_giorno = StringUtils.addPrefix(Conversion.toString(DateUtils.getGiorno(data_impegno)), '0', 2);
        		String int_impegno_mese = StringUtils.addPrefix(String.valueOf(DateUtils.getMese(data_impegno)), '0', 2);
        		// The year is cut to its last two digits with substring(2,4), so "2016" becomes
        		// "16"; this relies on a four-digit year string.
        		String int_impegno_anno = String.valueOf(DateUtils.getAnno(data_impegno)).substring(2,4);
        		setField(af, realPageNum, "A17a" + "[0]", int_impegno_giorno);
        		setField(af, realPageNum, "A17b" + "[0]", int_impegno_mese);
        		setField(af, realPageNum, "A17c" + "[0]", int_impegno_anno);
        		setField(af, realPageNum, "A18" + "[0]", incaricato.getNomeCognome());
        	}
        }
    }
    
	/**
	 * <p>
	 * Si noti che lo stesso bean {@link Personafisica} viene usato per rappresentare siae diverse chiavi di record relative alla stessa
	 * persona fisica (persona fisica relativa alla specifica impresa).
	 * </p>
	 */
	protected void fillParenti(PDAcroForm af, int realPageNum) {
		// Fills the dependants section for the first worker of this CU.
		fillParentiPerLav(af, realPageNum, getFirstLavoratore());
	}

	/**
	 * Variant with no Lavoratore: the coverage maps are built from pf and impresa.
	 */
	protected void fillParentiAggregati(PDAcroForm af, int page, Personafisica pf, Impresa impresa) {
		fillParenti(af, page, null, pf, impresa);
	}

	/**
	 * The person comes from the worker, and the impresa is null because the maps are built from
	 * lav.
	 */
	protected void fillParentiPerLav(PDAcroForm af, int page, Lavoratore lav) {
		Personafisica pf = lav.getToPersonafisica();
		fillParenti(af, page, lav, pf, null);
	}

	/**
	 * @param pf
	 *            il titolare di partita IVA
	 */
	private void fillParenti(PDAcroForm af, int page, Lavoratore lav, Personafisica pf, Impresa impresa) {
		// Row layout: j=1 is the spouse, children start at 2, and other relatives start after the
		// last child row, or at 3 when there are no children. Example: a spouse plus two children,
		// each with one percentage, gives spouse row 1, children rows 2–3 and the first other
		// relative on row 4. When lav is non-null the maps come from the worker; otherwise they
		// come from pf and impresa.
		int annoDenuncia = getAnnoDenuncia();
		
		int j = 1;

		BigDecimal perc_famiglia_num = null;

		// Altri familiari:
		List<Parentela> altriFamigliari = Parentela.getAltriFamiliariACarico(pf, annoDenuncia);

		// Figli:
		List<Parentela> figli = Parentela.getFigli(pf, annoDenuncia);

		// CONIUGE:
		fillConiuge0(af, page, j, pf, annoDenuncia);
		// Children start at row 2 whether or not a spouse row was written.
		j = 2;
		// FIGLI:
		if (figli != null) {
			// La preoccupazione di osservare la parentela (di secondo grado)
			// è già stata assolta da Parentela.getFigli(...)
			Personafisica pfLav = null;
			// pfLav is the worker's own person when lav is given, otherwise pf. fillFiglio uses it
			// for the deduction checks.
			if (lav != null) {
				pfLav = lav.getToPersonafisica();
			} else if (pf != null) {
				pfLav = pf;
			}
			for (Parentela figlio : figli) {
				Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapFiglio = null;
				if (lav != null) {
					mapFiglio = Lavoratore.createMapFamiliarePerAnnoOld(lav, figlio, getAnnoDenuncia());
				} else {
					mapFiglio = Lavoratore.createMapFamiliarePerAnnoOld(pf, impresa, figlio, getAnnoDenuncia());
				}
				// One row is written per (person, percentage) pair. A child deducted at one rate
				// for 6 months and another rate for 6 months gets two rows, each with F=6.
				for (Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapFiglio.entrySet()) {
					Personafisica figlioAsPf = entry.getKey();
					Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
					for (Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
						BigDecimal percDetraz = entry2.getKey();
						Map<Integer, Boolean> map3 = entry2.getValue();
						int mesiFiglio = 0;
						int mesiInfAnni3 = 0;
						for (Entry<Integer, Boolean> entry3 : map3.entrySet()) {
							Integer mese = entry3.getKey();
							mesiFiglio++;
							// Every flagged month counts toward mesiInfAnni3 for children,
							// as for other relatives.
							Boolean infAnni3 = entry3.getValue();
							// The flag is unboxed, so a null value in the month map throws
							// NullPointerException.
							if (infAnni3) {
								mesiInfAnni3++;
							}
						}
						fillFiglio(af, page, j, pfLav, figlioAsPf, percDetraz, mesiFiglio, mesiInfAnni3);
						j++;
					}
				}
			}
		}

		// Altri familiari:
		if (j == 2) { // TODO out of order
			// With zero or one child, j is 2 or 3 here, and other relatives start on row 3 in both
			// cases.
			j = 3;
		}
		if (altriFamigliari != null) {
			int mesiInfAnni3;
			for (Parentela altroFamigliare : altriFamigliari) {
				Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapFamigliare = null;
				if (lav != null) {
					mapFamigliare = Lavoratore.createMapFamiliarePerAnnoOld(lav, altroFamigliare, getAnnoDenuncia());
				} else {
					mapFamigliare = Lavoratore.createMapFamiliarePerAnnoOld(pf, impresa, altroFamigliare, getAnnoDenuncia());
				}
				for (Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapFamigliare.entrySet()) {
					Personafisica familiareAsPf = entry.getKey();
					Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
					for (Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) { // Un familiare con più percentuali di detrazione diverse
						BigDecimal percDetraz = entry2.getKey();
						Map<Integer, Boolean> map3 = entry2.getValue();
						int mesiFamiliare = 0;
						// Reset for each percentage, so each row counts only its own months.
						mesiInfAnni3 = 0;
						for (Entry<Integer, Boolean> entry3 : map3.entrySet()) {
							Integer mese = entry3.getKey();
							mesiFamiliare++;
							Boolean infAnni3 = entry3.getValue();
							if (infAnni3) {
								mesiInfAnni3++;
							}
						}
						fillAltriFamigliari(af, page, j, familiareAsPf, percDetraz, mesiFamiliare, mesiInfAnni3);
						j++;
					}
				}
			}
		}
		// FINE Altri familiari

		if (pf.isFamigliaNumerosa(annoDenuncia)) {
			// The large-family percentage is fixed at BD_CENTO_PER_CENTO, scaled by CENTO like the
			// row percentages, and written into E10 after all rows.
			perc_famiglia_num = Consts.BD_CENTO_PER_CENTO;
			if (perc_famiglia_num != null) {
				String strFamNum = toString(perc_famiglia_num.multiply(it.galrodor.paghe.logic.Consts.CENTO));
				final int PERC_FAMIGLIA_NUM = 10;
				setField(af, page, "E" + PERC_FAMIGLIA_NUM + "[0]", strFamNum);
			}
		}
	}

	/**
	 * Row j for another relative: an X in column A, the tax code in E, months covered in F,
	 * flagged months in G, and the deduction percentage scaled by CENTO in H. For 12 months with 3
	 * flagged, F is "12" and G is "3".
	 */
	private void fillAltriFamigliari(PDAcroForm af, int page, int j, Personafisica familiareAsPf, BigDecimal percDetraz, int mesiCarico,
			int mesiInfAnni3) {
		String cf = familiareAsPf.getCf();
		setField(af, page, "A" + j + "[0]", "X");
		setField(af, page, "E" + j + "[0]", cf);
		setField(af, page, "F" + j + "[0]", "" + String.valueOf(mesiCarico));
		setField(af, page, "G" + j + "[0]", "" + String.valueOf(mesiInfAnni3));
		String strDetraz = toString(percDetraz.multiply(it.galrodor.paghe.logic.Consts.CENTO));
		setField(af, page, "H" + j + "[0]", strDetraz);
	}

	/**
	 * Row j for a child: an X in column C, or in column D when the child is disabled, then the tax
	 * code, months and flagged months. H is "C" when the worker's fiscal profile assigns the
	 * spouse's deduction to the child, otherwise the scaled percentage.
	 */
	private void fillFiglio(PDAcroForm af, int page, int j, Personafisica pfLav, Personafisica figlioAsPf, BigDecimal percDetraz,
			int mesiCarico, int mesiInfAnni3) {
		String cf_figlio = figlioAsPf.getCf();
		if (!figlioAsPf.isDisabile()) {
			setField(af, page, "C" + j + "[0]", "X");
		} else {
			setField(af, page, "D" + j + "[0]", "X");
		}
		setField(af, page, "E" + j + "[0]", cf_figlio);
		setField(af, page, "F" + j + "[0]", "" + String.valueOf(mesiCarico));
		setField(af, page, "G" + j + "[0]", "" + String.valueOf(mesiInfAnni3));

		String strDetraz = "";
		BigDecimal perc_detraz = percDetraz;
		boolean detrazDelConiugeAlFiglio = isDetrazConiugeAlFiglio(pfLav);
		if (detrazDelConiugeAlFiglio) {
			strDetraz = "C";
		} else {
			strDetraz = toString(percDetraz.multiply(it.galrodor.paghe.logic.Consts.CENTO));
		}
		setField(af, page, "H" + j + "[0]", strDetraz);

		if (pfLav.isCelibeNubileDopoAnnullamento(getAnnoDenuncia())) {
			if (((perc_detraz != null) && perc_detraz.compareTo(it.galrodor.swing.Consts.UNO) == 0) || (strDetraz.equals("C"))) {
				setField(af, page, "I" + j + "[0]", "X");
			}
		}
	}

	/**
	 * Looks up the worker heuristically from pf, then its profile and fiscal profile. The result
	 * is false when there is no fiscal profile; otherwise Conversion.toBoolean decides, with false
	 * as the fallback.
	 */
	private boolean isDetrazConiugeAlFiglio(Personafisica pf) {
		boolean detrazione = false;
		Lavoratore lav = Lavoratore.getEuristico(pf);
		Profilolavoratore profiloLav = lav.getToProfilolavoratore(); // TODO lav.toProfilolavoratoreEuristico()
		Profilofiscale profiloFis = Profilofiscale.get(profiloLav);
		if (profiloFis != null) {
			detrazione = Conversion.toBoolean(profiloFis.getDetrazconiugealfiglio(), false);
		}
		return detrazione;
	}

	/**
	 * Spouse rows fill only C, E and F; columns G and H are left unset.
	 */
	protected void fillConiuge(PDAcroForm af, int page, int j, Personafisica coniugeAsPf, int mesiCarico) {
		String cf_coniuge = coniugeAsPf.getCf();
		setField(af, page, "C" + j + "[0]", "X");
		setField(af, page, "E" + j + "[0]", cf_coniuge);
		setField(af, page, "F" + j + "[0]", "" + String.valueOf(mesiCarico));
	}

	/**
	 * Writes field A+n. Numbers 8, 9 and 145 are date fields and go through setFieldDate with the
	 * bare name; all others get the "[0]" suffix.
	 */
	private void fillPagine45(PDAcroForm af, int page, int n, String value) {
		String field_prefix = "A";
		if ((n == 8) || (n == 9) || (n == 145)) {
			setFieldDate(af, page, field_prefix + n, value);
		} else {
			setField(af, page, field_prefix + n + "[0]", value);
		}
	}

	/**
	 * Maps a flag to checkbox text: "X" when true, empty when false.
	 */
	private String booleanToText(boolean flag) {
		String text = "";
		if (flag) {
			text = "X";
		}
		return text;
	}

	/**
	 * Writes field C+n. Fields 2 and 3 become "X" or empty through string2Boolean. Fields 8, 14
	 * and 34 are spread one character per field, with a suffix from
	 * Conversion.getCharForNumber(i), and a null value writes nothing. Fields 37 and 38 are dates.
	 */
	private void fillPagina6(PDAcroForm af, int page, int n, String value) {
		String field_prefix = "C";
		if ((n == 2) || (n == 3)) {
			boolean flag = StringUtils.string2Boolean(value);
			value = booleanToText(flag);
			setField(af, page, field_prefix + n + "[0]", value);
		} else if ((n == 8) || (n == 14) || (n == 34)) {
			if (value != null) {
				char[] cArray = value.toCharArray();
				for (int i = 0; i < cArray.length; i++) {
					String m = String.valueOf(Conversion.getCharForNumber(i));
					value = String.valueOf(cArray[i]);
					setField(af, page, field_prefix + n + m + "[0]", value);
				}
			}
		} else if ((n == 37) || (n == 38)) {
			setFieldDate(af, page, field_prefix + n, value);
		} else {
			setField(af, page, field_prefix + n + "[0]", value);
		}
	}

	/**
	 * @param progressivoModulo
	 *            [opzionale] il progressivo del modulo.
	 * @return l'indice (0-based) della pagina reale
	 */

	protected int initPage(PDAcroForm af, int page, int progressivoModulo) {
		// A module number of 0 is treated as 1. The map is new and empty on each call, so the
		// lookup always misses and the method returns page unchanged.
		if (progressivoModulo == 0) {
			progressivoModulo = 1;
		}
		int realPageNumber = 0;
		Map<String, Integer> map = new HashMap<>();
		String pageKey = "" + toTwoDigits(page) + toTwoDigits(progressivoModulo);
		if (map.get(pageKey) == null) {
			realPageNumber = page;
			map.put(pageKey, realPageNumber);
		} else {
			realPageNumber = map.get(pageKey);
		}
		return realPageNumber;
	}
}
