/*
 * Builds and saves an XML DOM document of monthly denunce, with one CNCE_Denuncia element for each
 * MutImpresa of a Mut, filled from company, site, worker and contribution records. createXml makes
 * an empty document through getDoc and adds the CNCE_FlussoInput root. fillDocument then writes
 * the header and, for each impresa, its offices, bank data, compiler, cantieri, subappalti,
 * workers, non-dependent workers through fillPara, and the riepilogo. Every text value passes
 * through check, which turns null into "n.d.", or check2, which turns null into an empty string;
 * both escape STRING values. fillPara reads cantiere numbers that the cantiere loop stored in
 * mapProgressiviCantieri for the same impresa, so it must run after that loop.
 */
package it.galrodor.paghe.xml.mut;

import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.anagrafica.CnceImpresa;
import it.galrodor.paghe.logic.anagrafica.CnceSubappalto;
import it.galrodor.paghe.logic.anagrafica.CnceTipocommittente;
import it.galrodor.paghe.logic.anagrafica.CnceTipolavoro;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Posizionebancaria;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.anagrafica.Toponimo;
import it.galrodor.paghe.logic.main.MutPojo;
import it.galrodor.paghe.logic.paghe.CnceAltrocontributo;
import it.galrodor.paghe.logic.paghe.CnceLavcantiere;
import it.galrodor.paghe.logic.paghe.CncePosizionelavoratore;
import it.galrodor.paghe.logic.paghe.CnceTipoaltrocontributo;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.paghe.logic.paghe.Mut;
import it.galrodor.paghe.logic.paghe.MutCantieresituazione;
import it.galrodor.paghe.logic.paghe.MutImpresa;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.xml.Logging;
import it.galrodor.paghe.xml.XmlUtils;
import it.galrodor.paghe.xml.uniemens.ExportEmensBase;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Each instance keeps per-run state in mapProgressiviCantieri, and the static sdf formatter is
 * shared by all instances. An instance should therefore serve one createXml call at a time.
 */
public class MutXml {

	/**
	 * Only the first three characters of this value are written, into the VersioneFlusso header
	 * element, through check2 with length 3.
	 */
	public static final String VERSIONE = "2.2";
	public static final String VERSIONE_DATA = "14/05/2012";

	/**
	 * This pattern gives a four-digit year, then a two-digit month and day, separated by hyphens.
	 * It is used for DataCreazione, cantiere dates, notification dates and birth dates.
	 * format(obj, DATA) uses a day/month/year pattern with slashes instead, so a date comes out in
	 * a different layout depending on the route it takes.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * This formatter is shared and SimpleDateFormat keeps mutable state. fillDocument uses it only
	 * for DataCreazione, while the per-cantiere and per-worker dates each build a local formatter
	 * with the same pattern.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

	/**
	 * Type selectors passed to check, check2 and format. check escapes STRING and left-pads MESE,
	 * while check2 escapes STRING and pads MESE. format chooses its conversion from INT, DEC,
	 * MONEY or DATA and throws for the others. ANNO gets no special handling in any of them.
	 */
	private static final int DATA = 1;
	private static final int INT = 2;
	private static final int STRING = 3;
	private static final int DEC = 4;
	private static final int ANNO = 5;
	private static final int MESE = 6;
	private static final int MONEY = 7;

	/**
	 * Written as the SequenzaDenuncia of every denuncia. It goes through check with INT, which
	 * does not pad, so the text stays a single character.
	 */
	private static final String DENUNCIA_ORDINARIA = "0";

	private static final int MALATTIA_AUTO = 50;
	private static final int MALATTIA_4_20_G = 52;
	private static final int INFORTUNIO_1_GIORNO = 56;
	private static final int INFORTUNIO_CARENZA = 57;
	private static final int INFORTUNIO_AUTO = 58;
	private static final int MALATTIA_SPEC = 14;

	private static final int MALATTIA_21_180_G = 53;
	private static final int MALATTIA_4_180_G = 54;
	private static final int MALATTIA_CARENZA_APPRENDISTA = 55;
	private static final int MALATTIA_CARENZA = 51;
	private static final int INFORTUNIO_DAL_91_G = 59;
	private static final int INFORTUNIO_DAL_4_G = 60;
	private static final int INFORTUNIO_DAL_4_AL_90_G = 61;
	private static final int INFORTUNIO_OLTRE_LIMITI = 63;
	private static final int PERMESSO_FIGLI_HANDICAP_1 = 6;
	private static final int PERMESSO_FIGLI_HANDICAP_2 = 11;
	private static final int PERMESSO_HANDICAP_1 = 7;
	private static final int PERMESSO_HANDICAP_2 = 12;
	private static final int PERMESSO_PARENTALE = 8;
	private static final int PERMESSO_ALLATTAMENTO = 9;
	
	private static final boolean NON_IMPLEMENTATO = false;

	private static final Node elem_opc = null;

	/**
	 * Maps a cantiere id to the progressive number it got in CA_NumeroProgr. It is filled while
	 * cantieri are written and read by fillPara to fill ND_NumCantiere. It is cleared at the start
	 * of each denuncia.
	 */
	private Map<Short, Integer> mapProgressiviCantieri = new HashMap<Short, Integer>();
	
	/**
	 * Builds a fresh document whose CNCE_FlussoInput root carries the xsi namespace and a
	 * schemaLocation pointing at the bundled CNCE_Denuncia.xsd resource. createXml builds its root
	 * without these attributes.
	 */
	@Deprecated
	private Document createDocAndRoot(){
		Document doc = this.getDoc();
		Element root = doc.createElement("CNCE_FlussoInput");
		String local_xsd_file = "/it/galrodor/paghe/xml/mut/xsd/CNCE_Denuncia.xsd";		
		root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		root.setAttribute("xsi:schemaLocation", "http://mut.cnce.it/schemas/denunce/flussoinput "+ local_xsd_file);
		doc.appendChild(root);		
		return doc;	
	}

	/**
	 * Builds the whole document, then writes it to fullfilename through XmlUtils.saveXml. A
	 * TransformerException during saving is only printed, and the in-memory document is still
	 * returned, so a caller gets a document even when no file was written. The demo flag is passed
	 * to fillDocument, which then uses sample data instead of mutPojo.
	 */
	public Document createXml(final MutPojo mutPojo, final String fullfilename, final boolean demo) {
		Document doc = this.getDoc();
		Element rootElement = doc.createElement("CNCE_FlussoInput");
		doc.appendChild(rootElement);
		this.fillDocument(mutPojo, rootElement, doc, demo);
		try {
			XmlUtils.saveXml(doc, fullfilename);
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		return doc;
	}

	/**
	 * Creates an empty DOM document from the default DocumentBuilderFactory. If the builder cannot
	 * be configured, the exception is printed and docBuilder stays null, so the newDocument call
	 * then throws a NullPointerException.
	 */
	private Document getDoc() {
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = null;
		try {
			docBuilder = docFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		Document doc = docBuilder.newDocument();
		return doc;
	}

	/**
	 * Writes the header elements under rootElement and then one CNCE_Denuncia for each MutImpresa.
	 * Element order follows the order of the appendChild calls, so a reordering changes the order
	 * of elements in the output file. Month and year chosen here filter every worker, subappalto
	 * and position query further down.
	 */
	private void fillDocument(MutPojo mutPojo, Element rootElement, Document doc, final boolean demo) {

		// Content del nodo root
		String anno_str = null;
		String mese_str = null;
		// Stays "-1" when a real Mut returns no MutImpresa list. In that case TotDenunceFornite
		// shows -1 and the denuncia loop is skipped.
		String tot_denunce_fornite = "-1";

		Mut mut = null;
		int mese = 0;
		int anno = 0;

		// anno_str and mese_str are set only in this branch. In demo mode they stay null, so
		// AnnoDenuncia and MeseDenuncia come out as "n.d." through check, even though mese and
		// anno get fixed values below.
		if(!demo){
        	mut = mutPojo.getDataObj(); 
        	mese = mut.getMeseCompetenza();
        	anno = mut.getAnnoCompetenza();
            anno_str = String.valueOf(anno);
            mese_str = String.valueOf(mese);
        }

		// Dati del compilatore ricavati dal titolare predefinito
		
		String cf_comp = null;
		String referente_comp = null;
		String tel_comp = null;
		String cod_comp = null;
		
		// The compiler block of every denuncia comes from the global default Titolaredati. When
		// there is none, the four values stay null: CodiceConsulente and CodiceFiscaleConsulente
		// are then written empty by check2, while ReferenteCompil and TelefonoCompil show "n.d."
		// through check.
		Titolaredati titolare_dati = Titolaredati.getPredefinitoGlobale();
		if (titolare_dati!= null){
			cf_comp = titolare_dati.getCf();
			referente_comp = titolare_dati.getCognomeNome();
			tel_comp = titolare_dati.getTel();
			cod_comp = titolare_dati.getCnceidtitolare();
		}

		List<MutImpresa> mut_impresa_list = null;
		if(!demo){
			mut_impresa_list = mut.getMutImpresaArray();	
			if(mut_impresa_list != null){
				// The count of MutImpresa records becomes TotDenunceFornite. For example, three
				// companies give "3", because check does not pad INT values.
				int tot_denunce = ListUtils.getSize(mut_impresa_list);
				tot_denunce_fornite = String.valueOf(tot_denunce);
			}						
		}
		else{			
			mese = 6;
			anno = 2012;
			Short mese_s = new Short((short) mese);			
			mut = Mut.getOrCreate(titolare_dati, mese_s, anno);
			Lavoratore l =  ListUtils.getFirst(Lavoratore.getAll());						
			l.getToSubordinato();
			Impresa impresa = l.getToImpresa();
			mut_impresa_list = new ArrayList<MutImpresa>();
			MutImpresa mut_impresa = MutImpresa.getOrCreate(impresa, mut);
			mut_impresa_list.add(mut_impresa);
			tot_denunce_fornite = "1";
		}
		
		Element elem_data_creaz = doc.createElement("DataCreazione");
		rootElement.appendChild(elem_data_creaz);
		// Today's date is formatted with DATE_FORMAT. DateUtils decides the date, so the value
		// changes with each run.
		Calendar data_c = DateUtils.getTodayCal();
		String data_creazione = null;
		if(data_c != null){
			data_creazione = sdf.format( data_c.getTime() );
		}
		Text text_data_creaz = doc.createTextNode(data_creazione);				
		elem_data_creaz.appendChild(text_data_creaz);

		Element elem_tot_denunce = doc.createElement("TotDenunceFornite");
		rootElement.appendChild(elem_tot_denunce);				
		// check with INT only escapes nothing and pads nothing, so the count is written as
		// produced by String.valueOf.
		Text text_tot_denunce = doc.createTextNode(this.check(5, INT, tot_denunce_fornite));		
		elem_tot_denunce.appendChild(text_tot_denunce);

		Element elem_id_softw = doc.createElement("IDProdSoftware");
		rootElement.appendChild(elem_id_softw);			
		Text text_id_softw = doc.createTextNode("ID_PROD_SOFTWARE");		
		elem_id_softw.appendChild(text_id_softw);		

		Element elem_den_softw = doc.createElement("NomeProdSoftware");
		rootElement.appendChild(elem_den_softw);		
		// The software name comes from the running application's info object, not from the Mut
		// data.
		Text text_den_softw = doc.createTextNode(GalrodorApp.appinfo.getAppName());		
		elem_den_softw.appendChild(text_den_softw);		

		Element elem_ver = doc.createElement("VersioneFlusso");
		rootElement.appendChild(elem_ver);				
		// Passes the first three characters of VERSIONE through check2 as a STRING, so they are
		// escaped but not padded.
		Text text_ver = doc.createTextNode(this.check2(3, STRING, VERSIONE.substring(0,3)));		
		elem_ver.appendChild(text_ver);

		// Una denuncia per ogni impresa associata al Mut
		if(mut_impresa_list != null){

			// The map is cleared before each company, so cantiere numbers restart at 1 in every
			// denuncia. This also keeps ND_NumCantiere of one company from pointing at a cantiere
			// of another company.
			for(MutImpresa mut_impresa : mut_impresa_list){
				mapProgressiviCantieri.clear();
				
				// Contesto Impresa
	            
	            Impresa impresa = mut_impresa.getToImpresa_2();
	            // cnce_impresa can be null. The CCNLApplicato element is then still created but
	            // left without text. The Cassa Edile code read next becomes CodiceImpresa.
	            CnceImpresa cnce_impresa = CnceImpresa.get(impresa);

				// Codice assegnato dalla Cassa Edile di destinazione
				String codCassaEdile = mut_impresa.getCodcassaedile();
				
				/* SO */
				String cap_so = null;
				// Sede operativa fields. Each stays null when the related record is missing and is
				// later written as an empty element by check2.
				String tipo_via_so = null;
				String indirizzo_so = null;
				String civico_so = null;
				String loc_so = null;
				String cod_com_so = null;
				String comune_so = null;
				String prov_so = null;
				String email_so = null;
				String telefono_so = null;
				String fax_so = null;
				String pec_so = null;
				
				/* SL */
				String cap_sl = null;
				String tipo_via_sl = null;
				String indirizzo_sl = null;
				String civico_sl = null;
				String loc_sl = null;
				String cod_com_sl = null;
				String comune_sl = null;
				String prov_sl = null;
				String email_sl = null;
				String telefono_sl = null;
				String fax_sl = null;
				String check_digit_sl = null; 
				String cod_paese_sl = null;
				String pec_sl = null;
				/* CB */
				String cin = null;
				String abi = null;
				String cab = null;
				String cc = null;
				
				/* I */
				String cf_impresa = null;
				String p_iva_impresa = null;
				String rag_soc_impresa = null;
				String cod_inail = null;
				String cod_inps = null;
				
				/* S */
				String situazione_denuncia = String.valueOf(mut_impresa.getIdsituazione()); // Situazione della denuncia
				String giorno_situazione = String.valueOf(mut_impresa.getGiornosituazione()); // Giorno di riferimento della situazione della denuncia
				String cip = null;
				String protocollo = null;
				String notifica_p = null;
				String cod_not_cant = null;
				String ca_sitauzione = null;
				// These cantiere-level values are declared once per company, not per cantiere.
				// They keep whatever the previous cantiere set until the next mutCantiere
				// overwrites them. ca_giorno_situaz starts as "01".
				String ca_giorno_situaz = "01";
				String not_cant = null;
				String num_cant = null;
				String tot_lav = null; 
	   			String dip_tot= null;
	   			String op_ind = null;
	   			String op_pt = null;

				// Counts, codes and addresses are filled only when the MutImpresa has a company.
				// Otherwise they stay null and fall back to "n.d." or empty text when written.
				if (impresa!= null){

					cod_inail = impresa.getInailcodditta();
					cod_inps = "TODO";

					// All subordinates of the company for the month and year, with no filters. The
					// size becomes TotaleLavoratori, written only when the company has a cantiere
					// list.
					List<Subordinato> lav_list =  Lavoratore.getSubordinatiList(impresa,mese,anno,null,null,null);
					if (lav_list != null){
						int n = lav_list.size();
						tot_lav = String.valueOf(n);
					}

					// Same query with the sixth argument "I". The size becomes DE_TotDipImpresa.
					List<Subordinato> sub_list =  Lavoratore.getSubordinatiList(impresa,mese,anno,null,null,"I");
					if (sub_list != null){
						int n = sub_list.size();
						dip_tot = String.valueOf(n);
					}

					// Subordinates matching "1" and "F", the same letter getTipoOccupazione
					// returns for full time. The size becomes DE_TotOpeIndeterm.
					List<Subordinato> op_full_list = Lavoratore.getSubordinatiList(impresa,mese,anno,"1","F",null);

					if (op_full_list != null){
						int n = op_full_list.size();
						op_ind = String.valueOf(n);
					}

					// The "P", "V" and "M" lists are added together without null checks, so
					// getSubordinatiList must return a list here, even an empty one. For example,
					// 2, 1 and 0 entries give DE_TotOpePT "3".
					List<Subordinato> op_pt_list_o = Lavoratore.getSubordinatiList(impresa,mese,anno,"1","P",null);
					List<Subordinato> op_pt_list_v = Lavoratore.getSubordinatiList(impresa,mese,anno,"1","V",null);
					List<Subordinato> op_pt_list_m = Lavoratore.getSubordinatiList(impresa,mese,anno,"1","M",null);
					List<Subordinato> op_pt_set = new ArrayList<Subordinato>();
					op_pt_set.addAll(op_pt_list_o);
					op_pt_set.addAll(op_pt_list_v);
					op_pt_set.addAll(op_pt_list_m);

					int n = op_pt_set.size();
					op_pt = String.valueOf(n);
					
					cf_impresa = impresa.getCf();			
					p_iva_impresa = impresa.getPiva();
					rag_soc_impresa = impresa.getRagionesocialeODenominazione();

					// Only the first sede operativa is used. A missing street number stays null
					// here, because civico is called only with a non-null value, so
					// SO_NumeroCivico is written empty rather than "snc".
					Sedeimpresa sede_op = impresa.getPrimaSedeOperativa();
					if (sede_op != null){

						cap_so = sede_op.getCap();

						Indirizzo ind = sede_op.getToIndirizzo();
						if(ind != null){

							indirizzo_so = ind.getIndirizzo();

							Toponimo tipo_via = ind.getToToponimo();
							if(tipo_via != null){							
								tipo_via_so = tipo_via.toString();
							}

							String civ = ind.getNumcivico();
							if(civ != null){							
								civico_so=civico(civ);
							}

							loc_so = ind.getLocalita();

							Comune comune = ind.getToComune();
							if(comune != null){
								comune_so = comune.toString();
								// The commune code comes from Comune.getIdcomune and the name from
								// toString(). The subappalti block below uses getCodcatastale and
								// getDenominazione instead.
								cod_com_so = comune.getIdcomune(); 
							}

							Provincia prov = ind.getToProvincia();
							if(prov != null){
								prov_so = prov.toString();
							}

						}

						email_so = sede_op.getEmail();
						pec_so = sede_op.getPec();
						telefono_so = sede_op.getTel();
						fax_so = sede_op.getFax();

					}	

					// The sede legale follows the same layout as the sede operativa and also
					// supplies the bank position that fills CoordinateBancarie.
					Sedeimpresa sede_leg = impresa.getSedeLegale();	
					if(sede_leg != null) {		

						cap_sl = sede_leg.getCap();

						Indirizzo ind = sede_leg.getToIndirizzo();
						if(ind != null){

							indirizzo_sl = ind.getIndirizzo();

							Toponimo tipo_via = ind.getToToponimo();
							if(tipo_via != null){							
								tipo_via_sl = tipo_via.toString();
							}

							String civ = ind.getNumcivico();
							if(civ != null){							
								civico_sl=civico(civ);
							}

							loc_sl = ind.getLocalita();

							Comune comune = ind.getToComune();
							if(comune != null){
								comune_sl = comune.toString();
								cod_com_sl = comune.getIdcomune();
							}

							Provincia prov = ind.getToProvincia();
							if(prov != null){
								prov_sl = prov.toString();
							}

						}

						email_sl = sede_leg.getEmail();
						telefono_sl = sede_leg.getTel();
						fax_sl = sede_leg.getFax();
						pec_sl = sede_leg.getPec();

						Posizionebancaria coordinate = sede_leg.getPosizioneBancaria();
						if(coordinate != null){

							// The IBAN is only split by position. codPaese takes characters 0 and
							// 1, and checkDigit takes characters 2 and 3. For example, "AB12C..."
							// gives country "AB" and check digits "12". A string that is too short
							// leaves the matching value null.
							String iban_sl = coordinate.getIban();
							if(iban_sl != null) {
								check_digit_sl = this.checkDigit(iban_sl);
								cod_paese_sl = this.codPaese(iban_sl);
							}

							// CIN, ABI, CAB and account number come from their own fields, not
							// from the IBAN, so the two sets of data are not cross-checked here.
							cin = coordinate.getCin();
							abi = coordinate.getAbi();
							cab = coordinate.getCab();
							cc = coordinate.getCc();
						}
					}

				}

				// Contesto Mut

				Element elem_denuncia = doc.createElement("CNCE_Denuncia");
				// From here on the denuncia's children are appended in a fixed sequence: header,
				// offices, bank data, identity, status, other data, compiler, cantieri with
				// subappalti, workers, non-dependent workers and riepilogo.
				rootElement.appendChild(elem_denuncia);				

				Element elem_cassa_edile_dest = doc.createElement("CassaEdileDest");
				elem_denuncia.appendChild(elem_cassa_edile_dest);
				// The destination Cassa Edile code is a STRING of length 4 through check, so a
				// missing code shows "n.d.".
				Text text_cassa_edile_dest = doc.createTextNode(this.check(4, STRING, mut_impresa.getDestinazce()));		
				elem_cassa_edile_dest.appendChild(text_cassa_edile_dest);

				Element elem_codice_impresa = doc.createElement("CodiceImpresa");
				elem_denuncia.appendChild(elem_codice_impresa);					
				Text text_codice_impresa = doc.createTextNode(this.check(8, STRING, codCassaEdile));		
				elem_codice_impresa.appendChild(text_codice_impresa);

				Element elem_anno_denuncia = doc.createElement("AnnoDenuncia");
				elem_denuncia.appendChild(elem_anno_denuncia);	
				Text text_anno_denuncia = doc.createTextNode(this.check(4, ANNO, anno_str));		
				elem_anno_denuncia.appendChild(text_anno_denuncia);		

				Element elem_mese_denuncia = doc.createElement("MeseDenuncia");
				elem_denuncia.appendChild(elem_mese_denuncia);	
				// MESE makes check left-pad the month with '0' to width 2, so month 6 is written
				// as "06". AnnoDenuncia above uses ANNO and is written unchanged.
				Text text_mese_denuncia = doc.createTextNode(this.check(2, MESE, mese_str));		
				elem_mese_denuncia.appendChild(text_mese_denuncia);					
				
				Element elem_sequenza_denuncia = doc.createElement("SequenzaDenuncia");
				elem_denuncia.appendChild(elem_sequenza_denuncia);	
				Text text_sequenza_denuncia = doc.createTextNode(this.check(2, INT, DENUNCIA_ORDINARIA));		
				elem_sequenza_denuncia.appendChild(text_sequenza_denuncia);

				// SO
				Element elem_so = doc.createElement("SedeOperativa");
				elem_denuncia.appendChild(elem_so);	

				Element elem_cap_so = doc.createElement("SO_CAP");
				elem_so.appendChild(elem_cap_so);					
				Text text_cap_so = doc.createTextNode(this.check2(5, STRING, cap_so));		
				elem_cap_so.appendChild(text_cap_so);

				Element elem_tipo_so = doc.createElement("SO_TipoVia");
				elem_so.appendChild(elem_tipo_so);					
				Text text_tipo_so = doc.createTextNode(this.check2(10, STRING, tipo_via_so));		
				elem_tipo_so.appendChild(text_tipo_so);

				Element elem_indirizzo_so = doc.createElement("SO_Indirizzo");
				elem_so.appendChild(elem_indirizzo_so);					
				Text text_indirizzo_so = doc.createTextNode(this.check2(30, STRING, indirizzo_so));					
				elem_indirizzo_so.appendChild(text_indirizzo_so);

				Element elem_civico_so = doc.createElement("SO_NumeroCivico");
				elem_so.appendChild(elem_civico_so);						
				Text text_civico_so = doc.createTextNode(this.check2(10, STRING, civico_so));	
				elem_civico_so.appendChild(text_civico_so);

				Element elem_loc_so = doc.createElement("SO_Localita");
				elem_so.appendChild(elem_loc_so);						
				Text text_loc_so = doc.createTextNode(this.check2(30, STRING, loc_so));		
				elem_loc_so.appendChild(text_loc_so);

				Element elem_codice_comune_so = doc.createElement("SO_CodiceComune");
				elem_so.appendChild(elem_codice_comune_so);						
				Text text_codice_comune_so = doc.createTextNode(this.check2(4, STRING, cod_com_so));			
				elem_codice_comune_so.appendChild(text_codice_comune_so);

				Element elem_comune_so = doc.createElement("SO_Comune");
				elem_so.appendChild(elem_comune_so);					
				Text text_comune_so = doc.createTextNode(this.check2(30, STRING, comune_so));			
				elem_comune_so.appendChild(text_comune_so);

				Element elem_provincia_so = doc.createElement("SO_Provincia");
				elem_so.appendChild(elem_provincia_so);					
				Text text_provincia_so = doc.createTextNode(this.check2(2, STRING, prov_so));			
				elem_provincia_so.appendChild(text_provincia_so);

				Element elem_email_so = doc.createElement("SO_Email");
				elem_so.appendChild(elem_email_so);		
				Text text_email_so = doc.createTextNode(this.check2(50, STRING, email_so));			
				elem_email_so.appendChild(text_email_so);

				Element elem_tel_so = doc.createElement("SO_Telefono");
				elem_so.appendChild(elem_tel_so);					
				Text text_tel_so = doc.createTextNode(this.check2(20, STRING, telefono_so));		
				elem_tel_so.appendChild(text_tel_so);

				Element elem_fax_so = doc.createElement("SO_Fax");
				elem_so.appendChild(elem_fax_so);					
				Text text_fax_so = doc.createTextNode(this.check2(20, STRING, fax_so));		
				elem_fax_so.appendChild(text_fax_so);

				Element elem_pec_so = doc.createElement("SO_EmailPEC");
				elem_so.appendChild(elem_pec_so);					
				Text text_pec_so = doc.createTextNode(this.check2(100, STRING, pec_so));		
				elem_pec_so.appendChild(text_pec_so);
				
				// SL
				Element elem_sl = doc.createElement("SedeLegale");
				elem_denuncia.appendChild(elem_sl);	

				Element elem_cap_sl = doc.createElement("SL_CAP");
				elem_sl.appendChild(elem_cap_sl);					
				Text text_cap_sl = doc.createTextNode( this.check2(5, STRING, cap_sl) );		
				elem_cap_sl.appendChild(text_cap_sl);

				Element elem_tipo_sl = doc.createElement("SL_TipoVia");
				elem_sl.appendChild(elem_tipo_sl);					
				Text text_tipo_sl = doc.createTextNode( this.check2(10, STRING, tipo_via_sl) );		
				elem_tipo_sl.appendChild(text_tipo_sl);

				Element elem_indirizzo_sl = doc.createElement("SL_Indirizzo");
				elem_sl.appendChild(elem_indirizzo_sl);					
				Text text_indirizzo_sl = doc.createTextNode( this.check2(30, STRING, indirizzo_sl) );					
				elem_indirizzo_sl.appendChild(text_indirizzo_sl);

				Element elem_civico_sl = doc.createElement("SL_NumeroCivico");
				elem_sl.appendChild(elem_civico_sl);						
				Text text_civico_sl = doc.createTextNode( this.check2(10, STRING, civico_sl) );		
				elem_civico_sl.appendChild(text_civico_sl);

				Element elem_loc_sl = doc.createElement("SL_Localita");
				elem_sl.appendChild(elem_loc_sl);						
				Text text_loc_sl = doc.createTextNode( this.check2(30, STRING, loc_sl) );	
				elem_loc_sl.appendChild(text_loc_sl);

				Element elem_codice_comune_sl = doc.createElement("SL_CodiceComune");
				elem_sl.appendChild(elem_codice_comune_sl);						
				Text text_codice_comune_sl = doc.createTextNode( this.check2(4, STRING, cod_com_sl) );		
				elem_codice_comune_sl.appendChild(text_codice_comune_sl);

				Element elem_comune_sl = doc.createElement("SL_Comune");
				elem_sl.appendChild(elem_comune_sl);					
				Text text_comune_sl = doc.createTextNode( this.check2(30, STRING, comune_sl) );		
				elem_comune_sl.appendChild(text_comune_sl);

				Element elem_provincia_sl = doc.createElement("SL_Provincia");
				elem_sl.appendChild(elem_provincia_sl);					
				Text text_provincia_sl = doc.createTextNode( this.check2(2, STRING, prov_sl) );		
				elem_provincia_sl.appendChild(text_provincia_sl);

				Element elem_email_sl = doc.createElement("SL_Email");
				elem_sl.appendChild(elem_email_sl);		
				Text text_email_sl = doc.createTextNode( this.check2(50, STRING, email_sl) );		
				elem_email_sl.appendChild(text_email_sl);

				Element elem_tel_sl = doc.createElement("SL_Telefono");
				elem_sl.appendChild(elem_tel_sl);					
				Text text_tel_sl = doc.createTextNode( this.check2(20, STRING, telefono_sl) );		
				elem_tel_sl.appendChild(text_tel_sl);

				Element elem_fax_sl = doc.createElement("SL_Fax");
				elem_sl.appendChild(elem_fax_sl);					
				Text text_fax_sl = doc.createTextNode( this.check2(20, STRING, fax_sl) );		
				elem_fax_sl.appendChild(text_fax_sl);

				Element elem_pec_sl = doc.createElement("SL_EmailPEC");
				elem_sl.appendChild(elem_pec_sl);					
				Text text_pec_sl = doc.createTextNode( this.check2(100, STRING, pec_sl) );		
				elem_pec_sl.appendChild(text_pec_sl);

				// ABI and CAB go through check, so when missing they show "n.d.". Country, check
				// digits, CIN and account go through check2 and come out empty instead.
				Element elem_cb = doc.createElement("CoordinateBancarie");
				elem_denuncia.appendChild(elem_cb);	

				Element elem_cod_paese  = doc.createElement("IM_CodPaese"); 
				elem_cb.appendChild(elem_cod_paese); 
				Text text_cod_paese  = doc.createTextNode( this.check2(2, STRING, cod_paese_sl) ); 
				elem_cod_paese.appendChild(text_cod_paese);

				Element elem_check_digit = doc.createElement("IM_CheckDigit"); 
				elem_cb.appendChild(elem_check_digit); 					
				Text text_check_digit = doc.createTextNode( this.check2(2, STRING, check_digit_sl) ); 		
				elem_check_digit.appendChild(text_check_digit);

				Element elem_cin = doc.createElement("IM_CIN"); 
				elem_cb.appendChild(elem_cin); 									
				Text text_cin = doc.createTextNode( this.check2(1, STRING, cin) ); 		
				elem_cin.appendChild(text_cin);

				Element elem_abi = doc.createElement("IM_ABI"); 
				elem_cb.appendChild(elem_abi);
				Text text_abi = doc.createTextNode(this.check(5, INT, abi)); 	
				elem_abi.appendChild(text_abi);

				Element elem_cab = doc.createElement("IM_CAB"); 
				elem_cb.appendChild(elem_cab); 						 		
				Text text_cab = doc.createTextNode( this.check(5, INT, cab) ); 		
				elem_cab.appendChild(text_cab);

				Element elem_conto_corr = doc.createElement("IM_ContoCorrente"); 
				elem_cb.appendChild(elem_conto_corr);					
				Text text_conto_corr = doc.createTextNode( this.check2(12, STRING, cc) ); 			
				elem_conto_corr.appendChild(text_conto_corr);

				Element elem_cf_impr = doc.createElement("CodiceFiscale");
				elem_denuncia.appendChild(elem_cf_impr);					
				// The tax code uses check, giving "n.d." when missing. The VAT number next uses
				// check2 and comes out empty.
				Text text_cf_impr = doc.createTextNode(this.check(16, STRING, cf_impresa));		
				elem_cf_impr.appendChild(text_cf_impr);

				Element elem_p_iva = doc.createElement("PartitaIVA");
				elem_denuncia.appendChild(elem_p_iva);						
				Text text_p_iva = doc.createTextNode( this.check2(11, STRING, p_iva_impresa) );		
				elem_p_iva.appendChild(text_p_iva);

				// Impresa
				Element elem_rag_soc = doc.createElement("RagioneSociale");
				elem_denuncia.appendChild(elem_rag_soc);					
				Text text_rag_soc = doc.createTextNode(this.check(40, STRING, rag_soc_impresa));	// obb
				elem_rag_soc.appendChild(text_rag_soc);
				
				Element elem_ccnl = doc.createElement("CCNLApplicato");
				elem_denuncia.appendChild(elem_ccnl);		
				if(cnce_impresa != null){
					// formatTwoDigits pads the CCNL code, so 5 becomes "05". A null code gives
					// null, which check2 turns into empty text.
					Text text_ccnl = doc.createTextNode(this.check2(2, STRING, this.formatTwoDigits(cnce_impresa.getMutCcnlApplicato())));		
					elem_ccnl.appendChild(text_ccnl);
				}
				
				Element elem_sit_den = doc.createElement("DE_SituazioneDenuncia");
				elem_denuncia.appendChild(elem_sit_den);	// obb
				Text text_sit_den = doc.createTextNode(this.check2(1, STRING, situazione_denuncia));		
				elem_sit_den.appendChild(text_sit_den);	
				// Both guards always pass, because String.valueOf never yields null. The three
				// totals are written only when the company was present and their lists were
				// counted.
				if(situazione_denuncia != null){
					if(giorno_situazione != null){
						Element elem_giorno_sit = doc.createElement("DE_GiornoSituazione");
						elem_denuncia.appendChild(elem_giorno_sit);	
						Text text_giorno_sit = doc.createTextNode(this.check(2, INT, giorno_situazione)); // Obb se "I"		
						elem_giorno_sit.appendChild(text_giorno_sit);
					}
					if(dip_tot != null){
						Element elem_dip_tot_ind = doc.createElement("DE_TotDipImpresa");
						elem_denuncia.appendChild(elem_dip_tot_ind);	
						Text text_dip_tot_ind = doc.createTextNode(this.check(5, INT, dip_tot));		
						elem_dip_tot_ind.appendChild(text_dip_tot_ind);
					}
					if(op_ind != null){
						Element elem_dip_tot_pieno = doc.createElement("DE_TotOpeIndeterm");
						elem_denuncia.appendChild(elem_dip_tot_pieno);		
						Text text_dip_tot_pieno = doc.createTextNode(this.check(5, INT, op_ind));		
						elem_dip_tot_pieno.appendChild(text_dip_tot_pieno);
					}
					if(op_pt != null){					
						Element elem_dip_tot_parz = doc.createElement("DE_TotOpePT");
						elem_denuncia.appendChild(elem_dip_tot_parz);	
						Text text_dip_tot_parz = doc.createTextNode(this.check(5, INT, op_pt));		
						elem_dip_tot_parz.appendChild(text_dip_tot_parz);
					}
				}

				Element elem_altri_dati = doc.createElement("AltriDatiImpresa");
				elem_denuncia.appendChild(elem_altri_dati);	

				// CodiceINAIL comes from the company's INAIL field. NumeroIscrCCIAA and
				// CodiceOrdinamento go through String.valueOf of the company values, and
				// CodiceOrdinamento carries the internal company id.
				Element elem_cod_inail = doc.createElement("CodiceINAIL");
				elem_altri_dati.appendChild(elem_cod_inail);	
				Text text_cod_inail = doc.createTextNode(this.check2(9, STRING, cod_inail)); 	// obb	
				elem_cod_inail.appendChild(text_cod_inail);

				Element elem_cod_inps = doc.createElement("CodiceINPS");
				elem_altri_dati.appendChild(elem_cod_inps);	
				Text text_cod_inps = doc.createTextNode(this.check2(10, STRING, cod_inps)); 		
				elem_cod_inps.appendChild(text_cod_inps);

				Element elem_cciaa = doc.createElement("NumeroIscrCCIAA");
				elem_altri_dati.appendChild(elem_cciaa);
				Text text_cciaa = doc.createTextNode(this.check( 7, INT, String.valueOf(impresa.getCciaanumero())));		
				elem_cciaa.appendChild(text_cciaa);

				Element elem_cod_ord = doc.createElement("CodiceOrdinamento");
				elem_altri_dati.appendChild(elem_cod_ord);	
				Text text_cod_ord = doc.createTextNode(this.check2(20, STRING, String.valueOf(impresa.getIdimpresa())));	
				elem_cod_ord.appendChild(text_cod_ord);

				// The compiler block repeats the default titolare's data in every denuncia of the
				// file.
				Element elem_compilatore = doc.createElement("Compilatore");
				elem_denuncia.appendChild(elem_compilatore);	

				Element elem_cod_cons = doc.createElement("CodiceConsulente");
				elem_compilatore.appendChild(elem_cod_cons);	
				Text text_cod_cons = doc.createTextNode(this.check2(5, STRING, cod_comp));	
				elem_cod_cons.appendChild(text_cod_cons);

				Element elem_cod_fisc_cons = doc.createElement("CodiceFiscaleConsulente");
				elem_compilatore.appendChild(elem_cod_fisc_cons);	
				Text text_cod_fisc_cons = doc.createTextNode(this.check2(16, STRING, cf_comp));	
				elem_cod_fisc_cons.appendChild(text_cod_fisc_cons);					

				Element elem_ref = doc.createElement("ReferenteCompil");
				elem_compilatore.appendChild(elem_ref);	
				Text text_ref = doc.createTextNode(this.check(50, STRING, referente_comp));
				elem_ref.appendChild(text_ref);					

				Element elem_tel_ref = doc.createElement("TelefonoCompil");
				elem_compilatore.appendChild(elem_tel_ref);	
				Text text_tel_ref = doc.createTextNode(this.check(20, STRING, tel_comp));	
				elem_tel_ref.appendChild(text_tel_ref);
				
				// Cantieri come from the MutImpresa situations. TotaleCantieri and
				// TotaleLavoratori are written only when this list exists. TotaleCantieri is the
				// list size, for example 3 sites give "3".
				List<MutCantieresituazione> situazCantieri = mut_impresa.getMutCantiereSituazArray();
				if(situazCantieri != null){
					
					// Numero di cantieri presenti
					final int num_cantieri = situazCantieri.size();
					num_cant = String.valueOf(num_cantieri);
					
					Element elem_tot_cant = doc.createElement("TotaleCantieri");
					elem_denuncia.appendChild(elem_tot_cant);	
					Text text_tot_cant = doc.createTextNode(this.check(3, INT, num_cant));	
					elem_tot_cant.appendChild(text_tot_cant);
					
					Element elem_tot_lav = doc.createElement("TotaleLavoratori");
					elem_denuncia.appendChild(elem_tot_lav);	
					Text text_tot_lav = doc.createTextNode(this.check(4, INT, tot_lav));	
					elem_tot_lav.appendChild(text_tot_lav);
	
					// The counter is incremented before use, so the first cantiere gets 1, the
					// second 2, and so on. The same number goes into CA_NumeroProgr and into the
					// map fillPara reads. If a cantiere id repeats, the map keeps the later
					// number.
					int progressivoCantiere = 0;
					for(MutCantieresituazione mutCantiere : situazCantieri){
						
						Cantiere cantiere = Cantiere.get(mutCantiere);
						
						progressivoCantiere++;
						mapProgressiviCantieri.put(cantiere.getIdcantiere(), progressivoCantiere);
						
						String fine_lavori = null;
						String cod_ce_cant = null;
						String cod_mut_cant = null;
						String denominazione1_cant = null;
						String denominazione2_cant = null;
						String anno_inizio_cant = null;
						String mese_inizio_cant = null;

						String tipo_comm_cant = null;
						String tipo_lav_cant = null;
						String imp_inps_cant = null;
						String imp_contr_cant = null;

						String cap_cant = null;
						String tipo_via_cant = null;
						String ind_cant = null;
						String civico_cant = null;
						String loc_cant = null;
						String cod_comune_cant = null;
						String comune_cant = null;
						String prov_cant = null;
						String lav_trasf_cant = null;

						String subapp_cant = null;
						String inter_cant = null;
						String note = null;
						String data_app_cant = null;
						// Value and amount are read here and written later in DatiOpera through
						// formatAndCheck.
						BigDecimal val_complessivo = cantiere.getOperavalore();
						BigDecimal importo_lavori = cantiere.getOperaimporto();

						Date fine_lav = cantiere.getOperadatafine();
						if(fine_lav != null){
							// A local formatter with DATE_FORMAT hides the static sdf inside this
							// loop.
							SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
							fine_lavori = sdf.format( fine_lav.getTime() );
						}

						cod_ce_cant = cantiere.getCodce();
						cod_mut_cant = cantiere.getCodmut();

						// La denominazione è divisa in due campi da 30 caratteri
						String denominazione_cant = cantiere.getDenominazione();
						// The name is split into two 30-character fields. For example, 45
						// characters give the first 30 in part 1 and the remaining 15 in part 2.
						// Characters beyond 60 are dropped. A null or short name goes whole into
						// part 1, and part 2 gets an empty string.
						if((denominazione_cant!=null) && (denominazione_cant.length() > 30)){ 
							denominazione1_cant = denominazione_cant.substring(0,30);
							denominazione2_cant = denominazione_cant.substring(30, Math.min(60, denominazione_cant.length()));
						}
						else {
							denominazione1_cant = denominazione_cant;
							denominazione2_cant = "";
						}

						Integer anno_inizio = cantiere.getInizioanno();
						if(anno_inizio != null){
							anno_inizio_cant = anno_inizio.toString();
						}

						Short mese_inizio = cantiere.getIniziomese();
						if(mese_inizio != null){
							mese_inizio_cant = mese_inizio.toString();
						}

						Short lav_trasf = null;
						
						Short tipo_comm = cantiere.getIdtipocommittente();
						if(tipo_comm != null){
							tipo_comm_cant = tipo_comm.toString();
						}

						Short  tipo_lav = cantiere.getIdtipoattivita(); 
						if(tipo_lav != null){
							tipo_lav_cant = tipo_lav.toString();
						}

						BigDecimal imp_inps = cantiere.getRetribimponibileinps();
						if(imp_inps != null){
							imp_inps_cant = imp_inps.toString();
						}

						BigDecimal imp_contr = cantiere.getRetribimponibilece();
						if(imp_contr != null){
							imp_contr_cant = imp_contr.toString();
						}

						Indirizzo ind = cantiere.getToIndirizzo();						
						if(ind != null){

							ind_cant = ind.getIndirizzo();
							cap_cant = ind.getCap();

							Toponimo tipo_via = ind.getToToponimo();
							if(tipo_via != null){
								tipo_via_cant = tipo_via.toString();
							}

							civico_cant = ind.getNumcivico();
							// Unlike the company offices, civico is applied here unconditionally,
							// so a missing cantiere street number is written as "snc".
							civico_cant=civico(civico_cant);
							loc_cant = ind.getLocalita();

							Comune comune = ind.getToComune();
							if(comune != null){
								cod_comune_cant = comune.getIdcomune();
								comune_cant = comune.toString();
							}

							Provincia prov = ind.getToProvincia();
							if(prov != null){
								prov_cant = prov.toString();
							}

						}
						
						Date data_app = cantiere.getAppaltodata();
						if(data_app != null){
							SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
							data_app_cant = sdf.format( data_app.getTime() );	
						}

						// Notifica preliminare
						cod_not_cant = cantiere.getNpcodice();
						Date not = cantiere.getNpdata();
						if(not != null){
							SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
							not_cant = sdf.format( not.getTime() );	
						}

						note = cantiere.getNote();

						// The three flags go through formatSiNo, which gives "S" for a true value
						// and "N" for a false one. A null flag stays null and check2 writes it
						// empty.
						if(mutCantiere != null){

							lav_trasf = mutCantiere.getTrasfertisti();
							if(lav_trasf != null){
								lav_trasf_cant = formatSiNo(lav_trasf);
							}

							Short sub = mutCantiere.getSubappalti();
							if(sub != null){
								subapp_cant = formatSiNo(sub);
							}

							Short inter = mutCantiere.getInterinali();
							if(inter != null){
								inter_cant = formatSiNo(inter);	
							}
							
							ca_sitauzione = String.valueOf(mutCantiere.getIdsituazione());
							ca_giorno_situaz = String.valueOf(mutCantiere.getGiornosituazione());
							
						}

						Element elem_cnce = doc.createElement("CNCE_Cantiere");
						elem_denuncia.appendChild(elem_cnce);	

						Element elem_num_progr = doc.createElement("CA_NumeroProgr");
						elem_cnce.appendChild(elem_num_progr);		
						// This number is the key that ND_NumCantiere in fillPara refers back to,
						// so the two must come from the same counter.
						Text text_num_progr = doc.createTextNode(this.check( 5, STRING, String.valueOf(progressivoCantiere) ));		
						elem_num_progr.appendChild(text_num_progr);

						Element elem_cod_ce = doc.createElement("CA_CodCantiereCE");
						elem_cnce.appendChild(elem_cod_ce);		
						Text text_cod_ce = doc.createTextNode(this.check2(10, STRING, cod_ce_cant));	
						elem_cod_ce.appendChild(text_cod_ce);

						Element elem_cod_id = doc.createElement("CA_CodiceIdentificativoMUT");
						elem_cnce.appendChild(elem_cod_id);		
						Text text_cod_id = doc.createTextNode(this.check(15, STRING, cod_mut_cant));
						elem_cod_id.appendChild(text_cod_id);

						Element elem_den1 = doc.createElement("CA_Denominazione_1");
						elem_cnce.appendChild(elem_den1);		
						Text text_den1 = doc.createTextNode(this.check2(30, STRING, denominazione1_cant));
						elem_den1.appendChild(text_den1);

						Element elem_den2 = doc.createElement("CA_Denominazione_2");
						elem_cnce.appendChild(elem_den2);		
						Text text_den2 = doc.createTextNode(this.check2(30, STRING, denominazione2_cant));	
						elem_den2.appendChild(text_den2);

						// Only generic cantieri get CA_CantiereGenerico "G". Generic cantieri also
						// skip the whole committente and appaltatore block below.
						if(cantiere.isGenerico()){
							Element elem_cant_gen = doc.createElement("CA_CantiereGenerico");
							elem_cnce.appendChild(elem_cant_gen);		
							Text text_cant_gen = doc.createTextNode(this.check2(1, STRING, "G"));		
							elem_cant_gen.appendChild(text_cant_gen);
						}
						
						Element elem_ind_cant = doc.createElement("IndirizzoCantiere");
						elem_cnce.appendChild(elem_ind_cant);		

						Element elem_cap_cant = doc.createElement("CA_CAP");
						elem_ind_cant.appendChild(elem_cap_cant);	
						// CA_CAP uses check, so a missing postal code shows "n.d.", while the
						// other address parts use check2 and come out empty.
						Text text_cap_cant = doc.createTextNode(this.check(5, STRING, cap_cant)); 
						elem_cap_cant.appendChild(text_cap_cant);

						Element elem_tipo_cant = doc.createElement("CA_TipoVia");
						elem_ind_cant.appendChild(elem_tipo_cant);	
						Text text_tipo_cant = doc.createTextNode(this.check2(10, STRING, tipo_via_cant));	
						elem_tipo_cant.appendChild(text_tipo_cant);

						Element elem_indirizzo_cant = doc.createElement("CA_Indirizzo");
						elem_ind_cant.appendChild(elem_indirizzo_cant);	
						Text text_indirizzo_cant = doc.createTextNode(this.check2(30, STRING, ind_cant));										
						elem_indirizzo_cant.appendChild(text_indirizzo_cant);

						Element elem_civico_cant = doc.createElement("CA_NumeroCivico");
						elem_ind_cant.appendChild(elem_civico_cant);	
						Text text_civico_cant = doc.createTextNode( this.check2(10, STRING, civico_cant) );	
						elem_civico_cant.appendChild(text_civico_cant);

						Element elem_loc_cant = doc.createElement("CA_Localita");
						elem_ind_cant.appendChild(elem_loc_cant);	
						Text text_loc_cant = doc.createTextNode(this.check2(30, STRING, loc_cant));	
						elem_loc_cant.appendChild(text_loc_cant);

						Element elem_cod_com_cant = doc.createElement("CA_CodiceComune");
						elem_ind_cant.appendChild(elem_cod_com_cant);	
						Text text_cod_com_cant = doc.createTextNode(this.check2(4, STRING, cod_comune_cant));	
						elem_cod_com_cant.appendChild(text_cod_com_cant);

						Element elem_com_cant = doc.createElement("CA_Comune");
						elem_ind_cant.appendChild(elem_com_cant);	
						Text text_com_cant = doc.createTextNode(this.check2(30, STRING, comune_cant));	
						elem_com_cant.appendChild(text_com_cant);

						Element elem_prov_cant = doc.createElement("CA_Provincia");
						elem_ind_cant.appendChild(elem_prov_cant);	
						Text text_prov_cant = doc.createTextNode(this.check2(2, STRING, prov_cant));	
						elem_prov_cant.appendChild(text_prov_cant);

						Element elem_inizio_cant = doc.createElement("CA_AnnoInizio");
						elem_cnce.appendChild(elem_inizio_cant);		
						Text text_inizio_cant = doc.createTextNode(this.check(4, ANNO, anno_inizio_cant));
						elem_inizio_cant.appendChild(text_inizio_cant);

						Element elem_mese_inizio_cant = doc.createElement("CA_MeseInizio");
						elem_cnce.appendChild(elem_mese_inizio_cant);		
						// MESE pads the start month to two digits, as for MeseDenuncia. The start
						// year goes through ANNO unchanged.
						Text text_mese_inizio_cant = doc.createTextNode(this.check(2, MESE, mese_inizio_cant));
						elem_mese_inizio_cant.appendChild(text_mese_inizio_cant);

						//TODO Lavoratori Trasfertisti

						// <Committente> 
						Indirizzo indirizzo = null;
						Toponimo top = null;
						Comune comune = null;
						String denominaz_comm = null;
						String cf_comm = null;
						String toponimo = null;
						String ind_comm = null;
						String civico_comm = null;
						String cap_comm = null;
						String cod_comune_comm = null;
						String comune_comm = null;
						String prov_comm = null;

						// A committente that is a natural person uses the residence address, while
						// a legal person uses its sede legale. Only the natural-person branch sets
						// cf_comm. Both take the province from the commune rather than from the
						// address.
						Personafisica committente_pf = null;
						Personagiuridica committente_pg = null;

						// Committente persona fisica o giuridica
						if (cantiere.isCommittentePf()) {

							committente_pf = cantiere.getCommittenteAsPf();
							if (committente_pf != null){

								cf_comm = committente_pf.getCf();

								indirizzo = committente_pf.getToIndirizzoresidenza(); 
								if(indirizzo != null){

									top = indirizzo.getToToponimo();
									if(top != null){
										toponimo = top.toString();
									}

									ind_comm = indirizzo.getIndirizzo();
									civico_comm = indirizzo.getNumcivico();
									cap_comm = indirizzo.getCap();

									comune = indirizzo.getToComune();
									if(comune != null){
										cod_comune_comm = comune.getIdcomune();
										comune_comm = comune.toString();

										Provincia prov = comune.getToProvincia();
										if(prov != null){
											prov_comm = prov.toString();
										}
									}
								}

								denominaz_comm = committente_pf.getCognomeNome();
							}
						}
						else {

							committente_pg = cantiere.getCommittenteAsPg();
							if (committente_pg != null ){

								indirizzo = committente_pg.getToIndirizzosedelegale();
								if(indirizzo != null){

									top = indirizzo.getToToponimo();
									if(top != null){
										toponimo = top.toString();
									}

									ind_comm = indirizzo.getIndirizzo();
									civico_comm = indirizzo.getNumcivico();
									cap_comm = indirizzo.getCap();

									comune = indirizzo.getToComune();
									if(comune != null) {
										cod_comune_comm = comune.getIdcomune();
										comune_comm = comune.toString();

										Provincia prov = comune.getToProvincia();
										if(prov != null) {
											prov_comm = prov.toString();
										}
									}
								}

								denominaz_comm = committente_pg.getDenominazione();
							}
						}

						// The ATECO code comes from the company, so every cantiere of one denuncia
						// gets the same CA_Attivita07 value.
						String ateco2007 = impresa.getIdateco();
						
						// Appaltatore
						String denominaz_app = null;
						String cf_app = null;
						// When the cantiere has no appaltatore, its name and tax code stay null
						// and CA_DenominazioneAppaltatore is written empty.
						Personagiuridica pg_impresa_app = cantiere.getAppaltatore();
						if (pg_impresa_app != null){

							denominaz_app = pg_impresa_app.getDenominazione();
							cf_app = pg_impresa_app.getCf();
						} 

						// In this block tipoCommittente and tipoLavoro are used without null
						// checks, so every non-generic cantiere needs both linked. The DatiAppalto
						// block further down checks them for null.
						if(!cantiere.isGenerico()){						
	
							Element elem_tipo_committ = doc.createElement("CA_TipoCommittente");
							elem_cnce.appendChild(elem_tipo_committ);		
							// tipo_comm is a Short, so this call takes the Object overload of
							// check2. A null value is then written as the text "null" instead of
							// an empty string.
							Text text_tipo_committ = doc.createTextNode(this.check2(1, STRING, tipo_comm)); 
							elem_tipo_committ.appendChild(text_tipo_committ);
	
							Element elem_tipo_lavoro = doc.createElement("CA_TipoLavoro");
							elem_cnce.appendChild(elem_tipo_lavoro);		
							Text text_tipo_lavoro = doc.createTextNode(this.check(1, STRING, tipo_lav_cant)); 
							elem_tipo_lavoro.appendChild(text_tipo_lavoro);	
							
							CnceTipocommittente tipoCommittente = cantiere.getToCnceTipocommitente();
							CnceTipolavoro tipoLavoro = cantiere.getToCnceTipolavoro();
							// The committente's tax code is written for a public committente with
							// appalto, subappalto or affidamento, or for a private one with
							// appalto. For example, a private committente with subappalto gets no
							// CA_CodFiscCommittente.
							if(
								( ( tipoCommittente.isPubblico() ) && ((tipoLavoro.isAppalto()) || (tipoLavoro.isSubappalto() ) ||  (tipoLavoro.isAffidamento()) ) )	|| 
								( tipoCommittente.isPrivato() && tipoLavoro.isAppalto() )	
							){

								Element elem_cf_committ = doc.createElement("CA_CodFiscCommittente");
								elem_cnce.appendChild(elem_cf_committ);		
								Text text_cf_committ = doc.createTextNode( this.check2(16, STRING, cf_comm) ); 
								elem_cf_committ.appendChild(text_cf_committ);
	
							}
							
							Element elem_den_committ = doc.createElement("CA_DenominazioneCommittente");
							elem_cnce.appendChild(elem_den_committ);		
							Text text_den_committ = doc.createTextNode( this.check2(60, STRING, denominaz_comm)); 
							elem_den_committ.appendChild(text_den_committ);
	
							// The committente's address parts are each written only when present,
							// so missing parts are omitted rather than written empty.
							if(toponimo != null) {
								Element elem_tipo_via_committ = doc.createElement("CA_TipoViaComm");
								elem_cnce.appendChild(elem_tipo_via_committ);		
								Text text_tipo_via_committ = doc.createTextNode( this.check2(10, STRING, toponimo));
								elem_tipo_via_committ.appendChild(text_tipo_via_committ);
							}
	
							if(ind_comm != null) {
								Element elem_ind_committ = doc.createElement("CA_IndirizzoComm");
								elem_cnce.appendChild(elem_ind_committ);		
								Text text_ind_committ = doc.createTextNode( this.check2(30, STRING, ind_comm));	
								elem_ind_committ.appendChild(text_ind_committ);
							}
	
							if(civico_comm != null) {
								Element elem_civ_committ = doc.createElement("CA_NumeroCivicoComm");
								elem_cnce.appendChild(elem_civ_committ);		
								Text text_civ_committ = doc.createTextNode( this.check2(10, STRING, civico_comm));	
								elem_civ_committ.appendChild(text_civ_committ);
							}
	
							if(cap_comm != null) {
								Element elem_cap_committ = doc.createElement("CA_CAPCommittente");
								elem_cnce.appendChild(elem_cap_committ);		
								Text text_cap_committ = doc.createTextNode( this.check2(5, STRING, cap_comm));
								elem_cap_committ.appendChild(text_cap_committ);
							}
	
							if(cod_comune_comm != null) {
								Element elem_cod_com_committ = doc.createElement("CA_CodiceComuneComm");
								elem_cnce.appendChild(elem_cod_com_committ);		
								Text text_cod_com_committ = doc.createTextNode( this.check2(4, STRING, cod_comune_comm));
								elem_cod_com_committ.appendChild(text_cod_com_committ);
							}
	
							if(comune_comm != null) {
								Element elem_com_committ = doc.createElement("CA_ComuneComm");
								elem_cnce.appendChild(elem_com_committ);		
								Text text_com_committ = doc.createTextNode( this.check2(30, STRING, comune_comm) );	
								elem_com_committ.appendChild(text_com_committ);
							}
	
							if(prov_comm != null) {
								Element elem_prov_committ = doc.createElement("CA_ProvinciaComm");
								elem_cnce.appendChild(elem_prov_committ);		
								Text text_prov_committ = doc.createTextNode( this.check2(2, STRING, prov_comm) );	
								elem_prov_committ.appendChild(text_prov_committ);
							}
	
							// The appaltatore's tax code is written for a public committente with
							// subappalto, somministrazione/distacco or affidamento, or for a
							// private one with subappalto.
							if ( ( (tipoCommittente.isPubblico() ) && ( (tipoLavoro.isSubappalto() ) || (tipoLavoro.isSomministrazioneDistacco() ) || (tipoLavoro.isAffidamento() ) ) ) ||
							     (tipoCommittente.isPrivato() && tipoLavoro.isSubappalto() ) ){
	
								Element elem_cf_app = doc.createElement("CA_CodFiscaleAppaltatore");
								elem_cnce.appendChild(elem_cf_app);		
								Text text_cf_app = doc.createTextNode( this.check2(16, STRING, cf_app) );	
								elem_cf_app.appendChild(text_cf_app);
							}
							
							Element elem_cod_den_app = doc.createElement("CA_DenominazioneAppaltatore");
							elem_cnce.appendChild(elem_cod_den_app);		
							Text text_cod_den_app = doc.createTextNode( this.check2(50, STRING, denominaz_app) );
							elem_cod_den_app.appendChild(text_cod_den_app);

						} //~ if(!cantiere.isGenerico())
						
						Element elem_attività = doc.createElement("CA_Attivita07");
						elem_cnce.appendChild(elem_attività);		
						Text text_attività = doc.createTextNode( this.check2(2, STRING, ateco2007) );
						elem_attività.appendChild(text_attività);
						
						// The taxable amounts are BigDecimal.toString values passed to check as
						// INT. They are written unchanged, so any decimals are kept.
						Element elem_retr_inps = doc.createElement("CA_RetrImponibileINPS");
						elem_cnce.appendChild(elem_retr_inps);
						Text text_retr_inps = doc.createTextNode(this.check(6, INT, imp_inps_cant));	
						elem_retr_inps.appendChild(text_retr_inps);

						Element elem_retr_contr = doc.createElement("CA_RetrImponibileContr");
						elem_cnce.appendChild(elem_retr_contr);
						Text text_retr_contr = doc.createTextNode( this.check(6, INT, imp_contr_cant) );
						elem_retr_contr.appendChild(text_retr_contr);

						Element elem_sit = doc.createElement("CA_Situazione");
						elem_cnce.appendChild(elem_sit);		
						Text text_sit = doc.createTextNode( this.check2(1, STRING, ca_sitauzione));
						elem_sit.appendChild(text_sit);
						
						Element elem_giorno_sit_cant = doc.createElement("CA_GiornoSituazione");  
						elem_cnce.appendChild(elem_giorno_sit_cant);
						Text text_giorno_sit_cant = doc.createTextNode( this.check(2, INT, ca_giorno_situaz) );
						elem_giorno_sit_cant.appendChild(text_giorno_sit_cant);						

						Element elem_tras = doc.createElement("CA_LavoratoriTrasfertisti");
						elem_cnce.appendChild(elem_tras);		
						Text text_tras = doc.createTextNode( this.check2(1, STRING, lav_trasf_cant));
						elem_tras.appendChild(text_tras);

						Element elem_sub = doc.createElement("CA_Subappalti");
						elem_cnce.appendChild(elem_sub);		
						Text text_sub = doc.createTextNode( this.check2(1, STRING, subapp_cant));	
						elem_sub.appendChild(text_sub);

						Element elem_lav_int = doc.createElement("CA_LavoratoriInterinali");
						elem_cnce.appendChild(elem_lav_int);		
						Text text_lav_int = doc.createTextNode( this.check2(1, STRING, inter_cant));
						elem_lav_int.appendChild(text_lav_int);

						Element elem_note = doc.createElement("CA_Note");
						elem_cnce.appendChild(elem_note);		
						Text text_note = doc.createTextNode( this.check2(1, STRING, note));
						elem_note.appendChild(text_note);
						
						// DatiAppalto appears only for non-generic cantieri whose committente is
						// public and whose work type is appalto. The appalto date is formatted
						// again with DATE_FORMAT.
						if(cantiere != null){

							cip = cantiere.getAppaltocip();
							
							protocollo = cantiere.getAppaltoprotocollo();

							Date data_ap = cantiere.getAppaltodata();
							if(data_ap != null){
								SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
								data_app_cant = sdf.format( data_ap.getTime() );	
							}
							
							if(!cantiere.isGenerico()){
							
								CnceTipocommittente tipoCommittente = cantiere.getToCnceTipocommitente();
								CnceTipolavoro tipoLavoro = cantiere.getToCnceTipolavoro();
								if( tipoCommittente != null && tipoCommittente.isPubblico() ) {
									if(tipoLavoro != null && tipoLavoro.isAppalto()) {
	
										Element elem_dati_app = doc.createElement("DatiAppalto");
										elem_cnce.appendChild(elem_dati_app);		
	
										Element elem_cip = doc.createElement("AP_CIP");
										elem_dati_app.appendChild(elem_cip);		
										Text text_cip = doc.createTextNode(this.check2(15, STRING, cip));
										elem_cip.appendChild(text_cip);

										Element elem_num_prot = doc.createElement("AP_ProtocolloAppalto");
										elem_dati_app.appendChild(elem_num_prot);		
										Text text_num_prot = doc.createTextNode(this.check2(20, STRING, protocollo));
										elem_num_prot.appendChild(text_num_prot);

										Element elem_data_app = doc.createElement("AP_DataAppalto");
										elem_dati_app.appendChild(elem_data_app);		
										Text text_data_app = doc.createTextNode(this.check(10, DATA, data_app_cant));
										elem_data_app.appendChild(text_data_app);	

										Element elem_cod_cig = doc.createElement("AP_CodiceCIG");
										elem_dati_app.appendChild(elem_cod_cig);		
										Text text_cod_cig = doc.createTextNode(this.check(10, STRING, ""));
										elem_cod_cig.appendChild(text_cod_cig);

									}
								}
							}
						}

						if (notifica_p != null){

							Element elem_notifica = doc.createElement("NotificaPreliminare"); 
							elem_cnce.appendChild(elem_notifica);

							Element elem_cod_notifica = doc.createElement("NP_CodNotifica"); 
							elem_notifica.appendChild(elem_cod_notifica);							
							Text text_cod_notifica = doc.createTextNode( this.check2(20, STRING, cod_not_cant) ); 
							elem_cod_notifica.appendChild(text_cod_notifica);

							Element elem_data_notifica = doc.createElement("NP_DataNotifica"); 
							elem_notifica.appendChild(elem_data_notifica);		
							Text text_data_notifica = doc.createTextNode( this.check(10, DATA, not_cant) ); 
							elem_data_notifica.appendChild(text_data_notifica);

						}

						// formatAndCheck with INT turns each BigDecimal into an integer through
						// MathUtils.toInteger. A null value becomes the text "null" in format, so
						// check receives "null" rather than null and does not write "n.d.".
						Element elem_dati = doc.createElement("DatiOpera");	
						elem_cnce.appendChild(elem_dati);	

						Element elem_vc = doc.createElement("OP_ValoreComplessivo");
						elem_dati.appendChild(elem_vc);		
						Text text_vc = doc.createTextNode( this.formatAndCheck(11, INT, val_complessivo) );
						elem_vc.appendChild(text_vc);

						Element elem_lav_ed = doc.createElement("OP_ImportoLavoriEdili"); 
						elem_dati.appendChild(elem_lav_ed);			
						Text text_lav_ed = doc.createTextNode( this.formatAndCheck(11, INT, importo_lavori) );
						elem_lav_ed.appendChild(text_lav_ed);

						Element elem_data_fine = doc.createElement("OP_DataPresuntaFineLavori");
						elem_dati.appendChild(elem_data_fine);			
						// The end date was already formatted with DATE_FORMAT, and check2 does no
						// further work for DATA.
						Text text_data_fine = doc.createTextNode( this.check2(10, DATA, fine_lavori));						
						elem_data_fine.appendChild(text_data_fine);
						
						// Selected by impresa, month and year, not by cantiere, so they are
						// appended only once, with the first cantiere.
						List<CnceSubappalto> subappalti =  (progressivoCantiere == 1) ? CnceSubappalto.get(impresa, mese, anno) : null;
						if (subappalti != null){
							
							// One CNCE_Subappalti is appended to the denuncia, not to the
							// cantiere, for each subappalto of the company for the month and year.
							for(CnceSubappalto subappalto : subappalti){
								
								String su_cf = null;
								String su_den = null;
								String su_tipo_via = null;
								String su_ind = null;
								String su_n_civico = null;
								String su_loc = null;
								String su_cap = null;
								String su_cod_com = null;
								String su_com = null;
								String su_prov = null;
								
								// The subcontractor's tax code comes from getCfOrPiva and its
								// address from the default sede. The street is
								// Indirizzo.toString() rather than getIndirizzo(). The commune
								// code is the cadastral code and names come from getDenominazione,
								// unlike the other address blocks.
								Impresa su_impr = Impresa.get(subappalto.getIdappaltatore());
								if(su_impr != null){

									su_cf = su_impr.getCfOrPiva();
									su_den = su_impr.getDenominazione();

									Sedeimpresa su_sede_op = su_impr.getSedeDefault();
									if(su_sede_op != null){
										Indirizzo su_sede_op_ind = su_sede_op.getToIndirizzo();
										if(su_sede_op_ind != null){
											Toponimo su_sede_op_top = su_sede_op_ind.getToToponimo();
											if(su_sede_op_top != null){
												su_tipo_via = su_sede_op_top.toString();
											}
											su_ind = su_sede_op_ind.toString();
											su_n_civico = su_sede_op_ind.getNumcivico();
											su_loc = su_sede_op_ind.getLocalita();
											su_cap = su_sede_op_ind.getCap();
											Comune su_sede_op_com = su_sede_op_ind.getToComune();
											if(su_sede_op_com != null){
												su_cod_com = su_sede_op_com.getCodcatastale();
												su_com = su_sede_op_com.getDenominazione();
												Provincia su_sede_op_prov = su_sede_op_com.getToProvincia();
												if(su_sede_op_prov != null){
													su_prov = su_sede_op_prov.getDenominazione();
												}
											}
										}
									}
								}
								
								Element elem_subappalti = doc.createElement("CNCE_Subappalti");
								elem_denuncia.appendChild(elem_subappalti);			
								
								Element elem_cf_sub = doc.createElement("SU_CodiceFiscale");
								elem_subappalti.appendChild(elem_cf_sub);			
								Text text_cf_sub = doc.createTextNode( this.check(16, STRING, su_cf) );
								elem_cf_sub.appendChild(text_cf_sub);

								Element elem_den_sub = doc.createElement("SU_Denominazione");
								elem_subappalti.appendChild(elem_den_sub);			
								Text text_den_sub = doc.createTextNode( this.check(50, STRING, su_den) );
								elem_den_sub.appendChild(text_den_sub);

								Element elem_tipo_sub = doc.createElement("SU_TipoVia");
								elem_subappalti.appendChild(elem_tipo_sub);			
								Text text_tipo_sub = doc.createTextNode( this.check2(10, STRING, su_tipo_via) );
								elem_tipo_sub.appendChild(text_tipo_sub);

								Element elem_ind_sub = doc.createElement("SU_Indirizzo");
								elem_subappalti.appendChild(elem_ind_sub);			
								Text text_ind_sub = doc.createTextNode( this.check2(30, STRING, su_ind));	
								elem_ind_sub.appendChild(text_ind_sub);

								Element elem_civ_sub = doc.createElement("SU_NumeroCivico");
								elem_subappalti.appendChild(elem_civ_sub);			
								Text text_civ_sub = doc.createTextNode( this.check2(10, STRING, su_n_civico) );
								elem_civ_sub.appendChild(text_civ_sub);

								Element elem_loc_sub = doc.createElement("SU_Localita");
								elem_subappalti.appendChild(elem_loc_sub);			
								Text text_loc_sub = doc.createTextNode( this.check2(30, STRING, su_loc) );	
								elem_loc_sub.appendChild(text_loc_sub);

								Element elem_cap_sub = doc.createElement("SU_CAP");
								elem_subappalti.appendChild(elem_cap_sub);			
								Text text_cap_sub = doc.createTextNode( this.check2(5, STRING, su_cap) );
								elem_cap_sub.appendChild(text_cap_sub);

								Element elem_cod_sub = doc.createElement("SU_CodiceComune");
								elem_subappalti.appendChild(elem_cod_sub);			
								Text text_cod_sub = doc.createTextNode( this.check2(4, STRING, su_cod_com) );
								elem_cod_sub.appendChild(text_cod_sub);

								Element elem_com_sub = doc.createElement("SU_Comune");
								elem_subappalti.appendChild(elem_com_sub);			
								Text text_com_sub = doc.createTextNode( this.check2(30, STRING, su_com) );
								elem_com_sub.appendChild(text_com_sub);

								Element elem_prov_sub = doc.createElement("SU_Provincia");
								elem_subappalti.appendChild(elem_prov_sub);			
								Text text_prov_sub = doc.createTextNode( this.check2(2, STRING, su_prov) );
								elem_prov_sub.appendChild(text_prov_sub);

								Element elem_desc = doc.createElement("SU_DescrizioneLavori");
								elem_subappalti.appendChild(elem_desc);			
								Text text_desc = doc.createTextNode( this.check(60, STRING, subappalto.getDescrizione()) ); 
								elem_desc.appendChild(text_desc);

								Element elem_importo = doc.createElement("SU_ImportoLavoriSubappalto");
								elem_subappalti.appendChild(elem_importo);			
								// The amount is converted to an integer through format with INT,
								// then checked with length 11.
								Text text_importo = doc.createTextNode( this.check(11, INT, this.format(subappalto.getImporto(), INT)) );
								elem_importo.appendChild(text_importo);

								Element elem_inizio = doc.createElement("SU_DataPresuntaInizioLavori");
								elem_subappalti.appendChild(elem_inizio);			
								// These go through the Object overload of check2, so the text is
								// String.valueOf of whatever getDatainizio returns, not a
								// DATE_FORMAT string. A null value is written as "null".
								Text text_inizio = doc.createTextNode( this.check2(10, DATA, subappalto.getDatainizio()) );
								elem_inizio.appendChild(text_inizio);

								Element elem_fine = doc.createElement("SU_DataPresuntaFineLavori");
								elem_subappalti.appendChild(elem_fine);			
								Text text_fine = doc.createTextNode( this.check2(10, DATA, subappalto.getDatafine()) );
								elem_fine.appendChild(text_fine);
								
							}

						} //~  if (subappalti != null)
						

					} // ~ FOR
				} //~ if (situazCantieri != null)
				
				List<Posizionesubordinato> lavoratori_dip = Posizionesubordinato.getAll(impresa, mese, anno);
				if (lavoratori_dip != null) {  	

					// Only subordinate positions with a CNCE record are passed to fillLavoratore,
					// each with a new empty cf_set, so nothing in that set carries over between
					// workers.
					for(Posizionesubordinato posSub : lavoratori_dip){

						CncePosizionelavoratore cnceLavoratore = CncePosizionelavoratore.get(posSub.getToPosizionelavoratore());
						if(cnceLavoratore != null){

							Set<String> cf_set = new HashSet<String>(); 		
							this.fillLavoratore(doc, cnceLavoratore, mese, anno, cf_set, elem_denuncia);

						}
					} //~ FOR
				} //~ IF (LAVORATORI DIPENDENTI)

				// Lavoratori non dipendenti
				List<Posizioneparasubordinato> lavoratori_nondip = Posizioneparasubordinato.getList(impresa, mese, anno);
				// fillPara runs after the cantiere loop, because it reads the cantiere numbers
				// that loop stored for this company.
				if (lavoratori_nondip != null) {

					this.fillPara(doc, elem_denuncia, impresa, lavoratori_nondip);

				}
				
	            // Riepilogo
	            CncePoszioneimpresa posImpresa = new CncePoszioneimpresa();
	            
				// The riepilogo figures come from a newly created CncePoszioneimpresa and from the
				// local amounts declared below. Every element is appended whether or not it has a
				// value.
				Element elem_riepilogo = doc.createElement("CNCE_Riepilogo");
				elem_denuncia.appendChild(elem_riepilogo);				

				BigDecimal importoContribAss = null;
				BigDecimal percContribAssFp = null;
				BigDecimal importoContribAssFp = null;
				BigDecimal importoCong = null;
				BigDecimal importoCreditPrec = null;
				BigDecimal importoDebitoPrec = null;
				BigDecimal importoAltriDeb = null;

				Element elem_perc_cont = doc.createElement("RI_PercContributi");
				elem_riepilogo.appendChild(elem_perc_cont); //obb
				// check2 with an Object goes through String.valueOf, so a null percentage is
				// written as "null".
				Text text_perc_cont = doc.createTextNode(this.check2(13, DEC, posImpresa.getContribCePerc()) );	
				elem_perc_cont.appendChild(text_perc_cont);


				Element elem_imp_cont = doc.createElement("RI_ImportoContributi");
				elem_riepilogo.appendChild(elem_imp_cont); //obb
				Text text_imp_cont = doc.createTextNode( this.check(7, INT, posImpresa.getContribCe()));	
				elem_imp_cont.appendChild(text_imp_cont);

				Element elem_pcai = doc.createElement("RI_PercContrAssImpr");
				elem_riepilogo.appendChild(elem_pcai); //obb
				Text text_pcai = doc.createTextNode( this.check2(13, DEC, posImpresa.getPercContribAss() ));		
				elem_pcai.appendChild(text_pcai);

				Element elem_icai = doc.createElement("RI_ImportoContrAssImpr");
				elem_riepilogo.appendChild(elem_icai); //obb
				Text text_icai = doc.createTextNode( this.check(7, INT, ExportEmensBase.formatImportoConDec(importoContribAss )));	
				elem_icai.appendChild(text_icai);

				Element elem_pcai_fp = doc.createElement("RI_PercContrAssImprFP");
				elem_riepilogo.appendChild(elem_pcai_fp); //obb
				Text text_pcai_fp = doc.createTextNode( this.check2(13, DEC, percContribAssFp));			
				elem_pcai_fp.appendChild(text_pcai_fp);

				Element elem_icai_fp = doc.createElement("RI_ImportoContrAssImprFP");
				elem_riepilogo.appendChild(elem_icai_fp); //obb
				Text text_icai_fp = doc.createTextNode( this.check(7, INT, ExportEmensBase.formatImportoConDec( importoContribAssFp )));
				elem_icai_fp.appendChild(text_icai_fp);

				Element elem_imp_cong = doc.createElement("RI_ImportoConguaglio");
				elem_riepilogo.appendChild(elem_imp_cong); //obb
				Text text_imp_cong = doc.createTextNode( this.check(7, INT, ExportEmensBase.formatImportoConDec(importoCong) ));		
				elem_imp_cong.appendChild(text_imp_cong);

				Element elem_imp_prec = doc.createElement("RI_ImportoCreditoPrec");
				elem_riepilogo.appendChild(elem_imp_prec); //obb
				Text text_imp_prec = doc.createTextNode( this.check(7, INT, ExportEmensBase.formatImportoConDec(importoCreditPrec) ));				
				elem_imp_prec.appendChild(text_imp_prec);

				Element elem_imp_deb_prec = doc.createElement("RI_ImportoDebitoPrec");
				elem_riepilogo.appendChild(elem_imp_deb_prec); //obb
				Text text_imp_deb_prec = doc.createTextNode( this.check(7, INT, ExportEmensBase.formatImportoConDec(importoDebitoPrec)) );		
				elem_imp_deb_prec.appendChild(text_imp_deb_prec);

				Element elem_imp_altri = doc.createElement("RI_ImportoAltriDebiti");
				elem_riepilogo.appendChild(elem_imp_altri); //obb
				Text text_imp_altri = doc.createTextNode( this.check(7, INT, ExportEmensBase.formatImportoConDec(importoAltriDeb) ));	
				elem_imp_altri.appendChild(text_imp_altri);

				// Both totals start at "0". A negative balance goes to RI_TotaleaCredito and a
				// zero or positive one to RI_TotaleDaVersare. For example, a balance of -150
				// writes the integer form of -150 as credit and "0" as debt, because the sign is
				// kept.
				String strDebito = "0";
				String strCredito = "0";
				
				BigDecimal daVersare = posImpresa.getTotDaVersare();   
				if ( MathUtils.isLessThanZero(daVersare) ){
					strCredito = this.format(daVersare, INT);
				}
				else {
					strDebito = this.format(daVersare, INT);
				}
				
				Element elem_tot2 = doc.createElement("RI_TotaleDaVersare");
				elem_riepilogo.appendChild(elem_tot2); //obb
				Text text_tot2 = doc.createTextNode( this.check(7, INT, strDebito) );
				elem_tot2.appendChild(text_tot2);


				Element elem_tot_credito = doc.createElement("RI_TotaleaCredito");
				elem_riepilogo.appendChild(elem_tot_credito); //obb
				Text text_tot_credito = doc.createTextNode( this.check(7, INT, strCredito) );
				elem_tot_credito.appendChild(text_tot_credito);
												
	            // Altri contributi dei lavoratori
	            List<Posizionelavoratore> lavoratori = Posizionelavoratore.getAll(impresa, mese, anno);
			    // For each worker position of the month, each CnceAltrocontributo becomes a
			    // CNCE_AltriContributi element inside the riepilogo. The type looked up by id is
			    // used without a null check, so every contribution id must resolve to a
			    // CnceTipoaltrocontributo.
			    if(lavoratori != null){
			        for(Posizionelavoratore posLav : lavoratori){
			        	CncePosizionelavoratore cncePosizionelavoratore = CncePosizionelavoratore.get(posLav);
			        	List<CnceAltrocontributo> altriContrib = CnceAltrocontributo.getList(cncePosizionelavoratore);
			        	
			        	if(altriContrib != null){
			        		for(CnceAltrocontributo altroContrib : altriContrib){			        			
			        			Element elem_ac = doc.createElement("CNCE_AltriContributi");
			        			elem_riepilogo.appendChild(elem_ac); //obb			        			
			        			
			        			Element elem_cod_contr = doc.createElement("AC_CodiceContributo");
			        			elem_ac.appendChild(elem_cod_contr); //obb			        			
			        			Text text_cod_contr = doc.createTextNode(this.check2(4, STRING, altroContrib.getIdaltrocontributo()));		
			        			elem_cod_contr.appendChild(text_cod_contr);
			        			
			        			CnceTipoaltrocontributo tipoAltroContrib = CnceTipoaltrocontributo.get(altroContrib.getIdaltrocontributo());			        			
			        			Element elem_desc_contr = doc.createElement("AC_DescrContributo");
			        			elem_ac.appendChild(elem_desc_contr);	
			        			Text text_desc_contr = doc.createTextNode(this.check2(20, STRING, tipoAltroContrib.getDescrizione()));
			        			elem_desc_contr.appendChild(text_desc_contr);
			        			
			        			Element elem_perc_cont2 = doc.createElement("AC_PercContributo");
			        			elem_ac.appendChild(elem_perc_cont2); //obb
			        			// The fraction is scaled and rounded by formatPerc. A null
			        			// percentage gives "0" instead of "n.d.".
			        			Text text_perc_cont2 = doc.createTextNode(this.check(13, DEC, formatPerc(altroContrib.getPercentuale())));					
			        			elem_perc_cont2.appendChild(text_perc_cont2);
			        			
			        			Element elem_imp_cont2 = doc.createElement("AC_ImportoContributo");
			        			elem_ac.appendChild(elem_imp_cont2);			        					        			
			        			Text text_imp_cont2 = doc.createTextNode(this.check(7, INT, this.format(altroContrib.getImporto(), INT)));	
			        			elem_imp_cont2.appendChild(text_imp_cont2);
			        		}
			        	}
			        }
			        
			    }				

			}
		}
	}

	/**
	 * Writes one CNCE_LavoratoreNonDipendente per parasubordinate position. It holds the worker
	 * type, tax code, names and birth date, then one CNCE_OreLavorateND for each linked cantiere
	 * that has a number in the current denuncia. It relies on mapProgressiviCantieri having been
	 * filled for the same company.
	 */
	private void fillPara(Document doc, Node elem_denuncia, Impresa impresa,
			List<Posizioneparasubordinato> lavoratori_nondip) {

		for(Posizioneparasubordinato posPara : lavoratori_nondip){

			Parasubordinato parasub = posPara.getToParasubordinato();

			String cf = null;
			String cognome = null;
			String nome = null;
			String data_n = null;

			Personafisica pf = parasub.getToPersonafisica_2();
			
			// Without a linked person, tax code and names show "n.d." through check, and the birth
			// date is empty through check2.
			if(pf != null){
				cf = pf.getCf();				
				cognome = pf.getCognome();
				nome = pf.getNome();				
				Calendar data_nascita = pf.getDataDiNascita();
				if(data_nascita != null){
					SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
					data_n = sdf.format( data_nascita.getTime() );						
				}				
			}
			
			Element elem_lavnd = doc.createElement("CNCE_LavoratoreNonDipendente");
			elem_denuncia.appendChild(elem_lavnd);		

			// The associato test runs first, so a relationship that is both associato and
			// amministratore is written as "2". Any other relationship is "3". tipoRapp is used
			// without a null check.
			InpsTiporapporto tipoRapp = parasub.getToInpsTiporapporto();   
			
			String idTipoLav = "";
			if (tipoRapp.isAssociatoInPartecipaz()){
				idTipoLav = "2";
			}
			else if (tipoRapp.isAmministratore()){
				idTipoLav = "1";
			}
			else { 
				idTipoLav = "3";				
			}

			// 1 = Amministratore
			// 2 = Associato in partecipazione
			// 3 = Altro
			Element elem_tipo_lav = doc.createElement("ND_TipoLavoratore");
			elem_lavnd.appendChild(elem_tipo_lav);		
			Text text_tipo_lav = doc.createTextNode( this.check(1, STRING, idTipoLav));					
			elem_tipo_lav.appendChild(text_tipo_lav);

			Element elem_cod_fisc = doc.createElement("ND_CodiceFiscale");
			elem_lavnd.appendChild(elem_cod_fisc);		
			Text text_cod_fisc = doc.createTextNode( this.check(16, STRING, cf) );
			elem_cod_fisc.appendChild(text_cod_fisc);

			Element elem_cog = doc.createElement("ND_Cognome");
			elem_lavnd.appendChild(elem_cog);		
			Text text_cog = doc.createTextNode( this.check(25, STRING, cognome) ); 					
			elem_cog.appendChild(text_cog);

			Element elem_nome = doc.createElement("ND_Nome");
			elem_lavnd.appendChild(elem_nome);		
			Text text_nome = doc.createTextNode( this.check(20, STRING, nome) );
			elem_nome.appendChild(text_nome);

			Element elem_nasc = doc.createElement("ND_DataDiNascita");
			elem_lavnd.appendChild(elem_nasc);		
			Text text_nasc = doc.createTextNode( this.check2(10, DATA, data_n) );	
			elem_nasc.appendChild(text_nasc);
			
	        // Trovo i cantieri associati
			CncePosizionelavoratore cnceLavoratore = CncePosizionelavoratore.get(posPara.getToPosizionelavoratore());
			// The list is iterated directly, so CnceLavcantiere.getList must return a list here,
			// even an empty one.
			List<CnceLavcantiere> lavCantieri = CnceLavcantiere.getList(cnceLavoratore);
	        for(CnceLavcantiere lavCantiere : lavCantieri){

				Short idCantiere = lavCantiere.getIdcantiere();

     			// A cantiere not written in this denuncia has no number and is skipped.
     			Integer numCantiere  = this.mapProgressiviCantieri.get(idCantiere);
     			if(numCantiere == null){
     				continue;
     			}

				Element elem_ore_lav2 = doc.createElement("CNCE_OreLavorateND");
				elem_lavnd.appendChild(elem_ore_lav2);		

				Element elem_num_cant2 = doc.createElement("ND_NumCantiere");
				elem_ore_lav2.appendChild(elem_num_cant2);		
				Text text_num_cant2 = doc.createTextNode( this.check(5, STRING, String.valueOf(numCantiere) ));	
				elem_num_cant2.appendChild(text_num_cant2);

				Element elem_ore_lav3 = doc.createElement("ND_OreLavorate");
				elem_ore_lav2.appendChild(elem_ore_lav3);		
				// The ordinary hours are converted to text by the formatAndCheck overload that
				// matches the getter's type, then checked with length 3.
				Text text_ore_lav3 = doc.createTextNode( this.formatAndCheck(3, INT, lavCantiere.getOreordinarie()));		
				elem_ore_lav3.appendChild(text_ore_lav3);

			}

		}
		
	}

	/**
	 * Returns "0" for null. Otherwise it scales the fraction by Consts.CENTO, rounds it, and
	 * returns the text from StringUtils.toString.
	 */
	private String formatPerc(BigDecimal percentuale) {
		String strPerc = "0";

		if(percentuale != null){
			percentuale = percentuale.multiply(Consts.CENTO);
			// Arrotondo al quinto decimale
			percentuale = MathUtils.roundDecimal(percentuale, 5);
			strPerc = StringUtils.toString(percentuale);					
		}
		
		return strPerc;
	}

	private void fillLavoratore(Document doc, CncePosizionelavoratore cnceLavoratore, int mese, int anno, Set<String> cf_set, Node elem_denuncia){
	}
	
	private String formatGiorno(GregorianCalendar al) {
		return null;
	}

	/**
	 * Returns an empty string for null. Otherwise it rounds the value to whole euro through
	 * MathUtils and returns its String.valueOf text.
	 */
	private String toUnitaEuro(BigDecimal bd) {
		String str = "";
		
		if(bd != null){
			bd = MathUtils.roundDecimalToUnitAsEuro(bd);
			str = String.valueOf(bd);			
		}		
		
		return str;
		
	}

	/**
	 * Returns an empty string for null. Otherwise it formats the calendar with DATE_FORMAT through
	 * DateUtils.
	 */
	private String formatCal(GregorianCalendar cal) {
		String str = "";

		if(cal != null){
			String datePattern = DATE_FORMAT;			
			str = DateUtils.calendar2String(cal, datePattern);			
		}		
		
		return str;
	}
	
	/**
	 * The Short and Integer overloads use String.valueOf, so a null value reaches check as the
	 * text "null". The Date and BigDecimal overloads go through format with the same type code.
	 */
	private String formatAndCheck(int i, int type, Short s){
		return this.check(i, type, String.valueOf(s) );		
	}
	
	/**
	 * With DATA, format uses the day/month/year pattern with slashes, not DATE_FORMAT.
	 */
	private String formatAndCheck(int i, int type, Date date) {
		return this.check(i, type, this.format(date, type) );		
		
	}
	
	private String formatAndCheck(int i, int type, BigDecimal bd){
		return this.check(i, type, this.format(bd, type) );		
	}
	
	private String formatAndCheck(int i, int type, Integer n){
		return this.check(i, type, String.valueOf(n));		
	}
	
	/**
	 * An apprentice is checked first and gives "5". Otherwise formazione lavoro gives "4", and
	 * anything else gives "0". Qualifica 1 and the contribution type are used without null checks.
	 * The qualifica 2 and 3 lookups are made but their results are not used.
	 */
	private String getSpecificaRapporto(Lavoratore lavoratore) {
		int result = 0;
		final int formazioneLavoro = 4;
		final int apprendista = 5;
		final int cottimista = 6;		
		Subordinato sub = lavoratore.getToSubordinato();
		InpsTipocontribuzione tipoContrib = sub.getToInpsTipocontribuzione();
		InpsQualifica1 q1 = sub.getToInpsQualifica1();
		sub.getToInpsQualifica2();
		sub.getToInpsQualifica3();

		if (q1.isApprendista()){ 
			result = apprendista;
		}
		else if (tipoContrib.isFormazioneLav()){
			result = formazioneLavoro;
		}

		return String.valueOf(result);
	}
	

	/**
	 * A missing qualifica 2, or a full-time one, gives "F". Part-time gives "P", and any other
	 * qualifica gives an empty string.
	 */
	private String getTipoOccupazione(Lavoratore lavoratore) {
		String str = "";
		Subordinato sub = lavoratore.getToSubordinato();
		InpsQualifica2 q2 = sub.getToInpsQualifica2();
		if ( (q2 == null) || (q2.isFullTime()) ){ 
			str = "F";     // Tempo pieno 
		}
		else if (q2.isPartTime()){
			str = "P";  // Part-time
		}
		return str;
	}

	/**
	 * Checks run in order: apprentice gives "5", fixed-term gives "2", open-ended gives "1",
	 * intermittent gives "7", and anything else gives "0". For example, an apprentice on a
	 * fixed-term qualifica 3 still gets "5", because the first match wins.
	 */
	private String getTipoAssunzione(Lavoratore lavoratore) {
		int result = 0;

		final int tempoIndeterminato = 1;
		final int tempoDeterminato = 2;
		final int apprendistato = 5;
		final int lavoroAChiamata = 7;

		Subordinato sub = lavoratore.getToSubordinato();
		InpsTipocontribuzione tipoContrib = sub.getToInpsTipocontribuzione();
		InpsQualifica1 q1 = sub.getToInpsQualifica1();
		sub.getToInpsQualifica2();
		InpsQualifica3 q3 = sub.getToInpsQualifica3();

		if (q1.isApprendista()){  // apprendista
			result = apprendistato;	
		}
		else if ( (q3 != null) && (q3.isTempoDeterminato()) ){    
			result = tempoDeterminato;			
		}
		else if ( (q3 != null) && (q3.isTempoIndeterminato()) ){ 
			result = tempoIndeterminato;
		}  // Lavoro a chiamata
		else if (tipoContrib.isIntermittente()){
			result = lavoroAChiamata;
		}

		return String.valueOf(result);
	}

	/**
	 * Converts obj according to the type code. INT accepts null, which becomes "null", plus
	 * Integer, Short and BigDecimal, with BigDecimal going through MathUtils.toInteger. DEC
	 * requires a BigDecimal rounded to two decimals. MONEY takes a BigDecimal as euro or a Money.
	 * DATA formats a Date or Calendar as day/month/year. Any other object type, or any other code,
	 * throws IllegalArgumentException.
	 */
	private String format(Object obj, int i) { 

		String str = null;
		if(i == INT){ // Numerico
			
			if(obj==null){
				str = String.valueOf(obj);
			}
			else if(obj instanceof Integer) {
				Integer n = (Integer)obj;				
				str = String.valueOf(n);				
			}
			else if(obj instanceof Short) {
				Short s = (Short)obj;				
				str = String.valueOf(s);
			}
			else if(obj instanceof BigDecimal) {
				BigDecimal bd = (BigDecimal)obj;
				Integer n = MathUtils.toInteger(bd);
				str = String.valueOf(n);
			}
			else {
				throw new IllegalArgumentException("Imprevisto");
			}
			
			
		}
		else if(i == DEC){			
			
			if( !(obj instanceof BigDecimal)){
				throw new IllegalArgumentException("Imprevisto");				
			}
			BigDecimal bd = (BigDecimal)obj;
			BigDecimal bd2 = MathUtils.roundDecimal(bd, 2); // TODO refactor
			str = String.valueOf(bd2);
					
		}
		else if(i == MONEY){	
			
			if(obj instanceof BigDecimal){
				BigDecimal bd = (BigDecimal)obj;
				Money m = Money.euro(bd);
				str = Money.formatAsString(m);				
			}
			else if(obj instanceof Money){
				Money m = (Money)obj;
				str = Money.formatAsString(m);
			}
			else {
				throw new IllegalArgumentException("Imprevisto");				
			}
		}
		else if(i == DATA){

			if(obj instanceof Date){
				Date date = (Date)obj;				
				str = DateUtils.date2String(date, "dd/MM/yyyy");
			}
			else if (obj instanceof Calendar){
				Calendar cal = (Calendar)obj;					
				str = DateUtils.calendar2String(cal, "dd/MM/yyyy");
			} 
			else {
				throw new IllegalArgumentException("Imprevisto");
			}							
		}
		else {
			throw new IllegalArgumentException("Imprevisto");
		}

		return str;
	}		
	
	/**
	 * Returns null for null, so check2 later writes it empty. Otherwise the number is left-padded
	 * with '0' to two characters, so 7 becomes "07".
	 */
	private String formatTwoDigits(Short s) {
		
		String str = null;
		if(s != null){

			str = String.valueOf(s);
			str = StringUtils.addPrefix(str, '0', 2);			
		}
		
		return str;
	}	
	
	/**
	 * Only a null number is replaced. Any non-null value, even an empty one, is returned
	 * unchanged.
	 */
	private String civico(String str) {
		
		if(str == null){
			str = "snc"; // senza numero civico
		}
		
		return str;
	}	
	
	/**
	 * Returns "0" for null or for a value equal to 1. BigDecimal.equals also compares scale, so
	 * 1.00 does not match and is scaled and rounded to two decimals like any other fraction.
	 */
	private String formatPartTime(BigDecimal bd) {

		String str = "0";

		if( (bd != null) && ( !(bd.equals( new BigDecimal("1")))) ) {
			
			bd = bd.multiply(Consts.CENTO);
			bd = MathUtils.roundDecimal(bd, 2); 
			str = String.valueOf(bd);						
		}
		
		return str;
	}
	
	
	/**
	 * Returns "n.d." for null. Otherwise it returns the integer text from MathUtils.toInteger.
	 */
	private String formatOre(BigDecimal bd) {

		String str = null;

		if (bd == null){
			str = "n.d.";
		}
		else {
			int intValue = MathUtils.toInteger(bd);
			str = String.valueOf(intValue);
		}
		
		return str;
	}
	
	/**
	 * Conversion.toBoolean is called with a false default, so the Short becomes "S" when it
	 * converts to true and "N" otherwise.
	 */
	private String formatSiNo(Short s) {
		boolean b = Conversion.toBoolean(s, false);
		return formatSiNo( b );
	}
	
	private String formatSiNo(boolean b) {
		String str = "N";
		if(b){			
			str = "S";
		}
		return str;
	}	
	
	/**
	 * Returns the first two characters, or null when the string is null or shorter than two.
	 */
	private String codPaese(String str) {
		String cod_paese = null;
		if ( (str != null) && (str.length() >= 2) ){
			cod_paese = str.substring(0, 2);
		}
		return cod_paese;
	}

	/**
	 * Returns characters 2 and 3, or null when the string is null or shorter than four.
	 */
	private String checkDigit(String str) {
		String check_digit = null;		
		if ( (str != null) && (str.length() >= 4) ){
			check_digit = str.substring(2, 4);
		}

		return check_digit;
	}	
	
	/**
	 * Returns "n.d." for null. Otherwise STRING values are escaped through escapeChar and MESE
	 * values are left-padded to two digits. The value is returned at its full length whatever the
	 * length argument is. The result is always non-null, which is why optional fields elsewhere
	 * use check2.
	 */
	private static String check(int length, int tipo, String str){
		
		boolean b = false;

		if(str == null){			
			str = "n.d.";
		}
		else {
			
			String error = null; // Niente error
			
			// The switch only sets b and logs. Its cases have no break, so a DATA value logs all
			// four lines, INT logs three, STRING two, DEC one, and other types none.
			switch (tipo){
				case DATA:
					b = true;				
					Logging.log.info("Data: "+b);
				case INT:
					b = true;					
					Logging.log.info("Intero: "+b);
				case STRING:
					b = true;					
					Logging.log.info("Stringa: "+b);
				case DEC:
					b = true;					
					Logging.log.info("Decimale: "+b);
				default:	
					;
			}
			
			if( tipo==STRING ) {
				str = MutXml.escapeChar(str);
			}
			else if ( tipo==MESE ) {			
				str = StringUtils.addPrefix(str, '0', 2);
			}
			
			MutXml.checkLength(length, str);
			
			if(StringUtils.isNotEmpty(error)){
				str=str+" [" + error+ "]";			
			}	
		}
		return str;
	}


	/**
	 * String.valueOf turns a null obj into the text "null", so a value passed through this
	 * overload never reaches the empty-string branch of the String overload.
	 */
	private static String check2(int length, int tipo, final Object obj){
		return check2(length, tipo, String.valueOf(obj) );
	}
	/**
	 * Returns an empty string for null, so a missing optional value gives an empty element.
	 * Otherwise STRING values are escaped and MESE values are padded to two digits, as in check,
	 * and the value keeps its full length.
	 */
	private static String check2(int length, int tipo, final String srcStr){

		String str = srcStr;

		if(str == null){			
			str = "";
		}
		else {
			
			String error = null; // Niente error
			boolean b = false;

			switch (tipo){
				case DATA:
					b = true;				
					Logging.log.info("Data: "+b);
				case INT:
					b = true;					
					Logging.log.info("Intero: "+b);
				case STRING:
					b = true;					
					Logging.log.info("Stringa: "+b);
				case DEC:
					b = true;					
					Logging.log.info("Decimale: "+b);
				default:	
					;
			}
			
			if( tipo==STRING ) {
				str = MutXml.escapeChar(str);
			}

			MutXml.checkLength(length, str);
			
			if(StringUtils.isNotEmpty(error)){
				str=str+" [" + error+ "]";			
			}
			else if ( tipo==MESE ) {
				str = StringUtils.addPrefix(str, '0', 2);
			}
			
		}
		return str;
	}

	private static String checkLength(final int length, final String str){
		
		boolean b = false;
		String error = null;
		
		if(b) {
			
			if((str == null)) {
				error = "Stringa vuota: (richiesta stringa con lunghezza "+ length + ")";							
			}
			else {
		
				int _length = str.length();

				if( _length <= length ){			
					b = true; // Lunghezza della stringa valida
				}
				else {
					b = false;
					error = "Lunghezza della stringa non valida: "+_length + " (richiesto "+length+")";
				}
				
			}			
		}
		
		return error;
	}

	/**
	 * Every STRING value passed to check and check2 is escaped by ExportEmensBase.escapeChars
	 * before it becomes a text node.
	 */
	private static String escapeChar( String aText ){
	    return ExportEmensBase.escapeChars(aText);
	  }

	

	private String getCodAltraCassaEdile() {
		// Da implementare
		return "";
	}

	
}
