/*
 * Stores one worker's fiscal position for one year as a Cayenne-mapped row and works out its
 * yearly totals. Rows are found by worker id and year with raw SQL, or created and committed when
 * missing. Monthly fiscal positions are summed into cached Money fields by fetchAll. The refetch
 * accessors call it only when isCached fails for the requested month and the current year, and
 * invalidateCache or clear reset that key. Other totals scan payslip elements by code across the
 * year's positions, and most then add custom amounts from the matching Posizionefiscaleannopagato
 * row.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.paghe.auto._Posizionefiscaleanno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.beans.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.Window;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

public class Posizionefiscaleanno extends _Posizionefiscaleanno {

	/**
	 * Used only by fetchRedditoImponibileAnno, which logs each month's taxable income at INFO
	 * level.
	 */
	private final static Logger LOGGER = Logger.getLogger(Posizionefiscaleanno.class.getName());

	/**
	 * Year-to-date totals filled by fetchAll from the monthly fiscal positions; they stay null
	 * until init, clear or fetchAll runs.
	 */
	private Money deduzioni_applicate = null;
	private Money add_regionale_anno_saldo = null;
	private Money add_comunale_anno_anticipo = null;
	private Money add_comunale_anno_saldo = null;
	private Money imposta_netta_anno = null;	
	private Money imposta_lorda_anno_tot = null;
	private Money reddito_imp_lordo = null;
	private Money imposta_sost_netta_anno = null;	
	private Money reddito_imp_netto = null;
	/**
	 * Holds the last result of getTotConguagli; init and clear do not reset it.
	 */
	private Money conguaglio_irpef = null;
	/**
	 * Together with mese_cached and anno_cached this is the cache key checked by isCached; fetched
	 * is set only at the end of fetchAll.
	 */
	private boolean fetched = false;
	private int mese_cached = 0;
	private int anno_cached = 0;

	@Override
	public String toString() {
		// When the worker cannot be resolved, the hash code and raw worker id are printed instead,
		// so instances stay distinguishable in logs.
		String str = "Posizione fiscale " + super.getAnnoriferimento();
		Lavoratore lav = this.getToLavoratore();
		if (lav != null) {
			str += " per: " +  lav.toString2();
		}
		else {
			str += " (hash : " + hashCode() + ")";
			str += " idlavoratore: " + super.getIdlavoratore();
		}		
		return str;
	}

	public Lavoratore getToLavoratore(){
		// The worker is looked up by id on every call, so each caller of getToLavoratore pays one
		// Lavoratore.get.
		Integer id = super.getIdlavoratore();
		Lavoratore l = Lavoratore.get(id);
		return l;
	}
	
	/**
	 * Ritorna l'imponibile per le addizionali; se non valorizzato
	 * ritorna il reddito imponibile.
	 */
	public BigDecimal ___getImponibileaddizionale() {
		BigDecimal bd = super.getImponibileaddizionale();
		if (bd == null) {
			bd = getRedditoimponibile();
		}
		return bd;
	}

	public Money sumDeduzioni() {
		
		// Each of the three deduction columns is wrapped with Money.euro and the list is combined
		// by Money.addWithNull, so absent columns are handled there rather than here.
		Money deduzioni = null;
		
		BigDecimal bd1 = getDeduzabitazione();
		BigDecimal bd2 = getDeduzoneri();
		BigDecimal bd3 = getDeduzaltre();
		
		List<Money> list = new ArrayList<Money>();
		list.add(Money.euro(bd1));
		list.add(Money.euro(bd2));
		list.add(Money.euro(bd3));
		deduzioni = Money.addWithNull(list);
		
		return deduzioni;
	}
	
	public void invalidateCache(){
		// Only the cache key is reset and the cached totals keep their values, so the next refetch
		// call runs fetchAll again and overwrites them.
		mese_cached = 0;
		anno_cached = 0;
		fetched = false;
	}
	
	private boolean isCached(int mese){
		// The year is read live, so changing annoriferimento after a fetch also counts as a miss.
		int anno =  getAnnoriferimento();
		boolean b1 = false;
		boolean b2 = false;		
		// Example: after fetchAll(6) for 2024, isCached(6) is true while isCached(7) is false and
		// triggers a new fetch covering months up to 7.
		if (mese_cached == mese && anno_cached == anno){
			b1 = true;
		}
		if (fetched){
			b2 = true;
		}
		return b1 && b2;
	}
	
	public Money refetchAddComunaleAnnoSaldoPagata(int mese) {
		// All six refetch accessors follow this pattern: reuse the totals when they were computed
		// for this month and year, otherwise rebuild every total with fetchAll.
		if (!isCached(mese)){
			fetchAll(mese);
		}		
		return add_comunale_anno_saldo;
	}

	public Money refetchAddComunaleAnnoAnticipoPagata(int mese) {
		if (!isCached(mese)){
			fetchAll(mese);
		}		
		return add_comunale_anno_anticipo;
	}

	public Money refetchAddRegionaleAnnoSaldoPagata(int mese) {
		if (!isCached(mese)){
			fetchAll(mese);
		}		
		return add_regionale_anno_saldo;
	}

	public Money refetchImpostaNettaAnnoPagata(int mese) {
		if (!isCached(mese)){
			fetchAll(mese);
		}		
		return imposta_netta_anno;
	}

	public Money refetchImpostaSostitutivaNettaAnnoPagata(int mese) {
		if (!isCached(mese)){
			fetchAll(mese);
		}		
		return imposta_sost_netta_anno;
	}

	public Money refetchImpostaLordaAnnoTot(int mese) {
		if (!isCached(mese)){
			fetchAll(mese);
		}		
		return imposta_lorda_anno_tot;
	}
	
	public Money _fetchRedditoImponibileLordoAnno(int mese, boolean comprensi_conguagli) {
		if (!isCached(mese)){
			fetchAll(mese);
		}
		Money r = reddito_imp_lordo;
		// Adjustments are subtracted only on request and only when a gross total exists.
		if (comprensi_conguagli && reddito_imp_lordo != null) {
			// Selector 2 is passed here, and fetchTotConguagli collects payslip elements only for
			// selector 1.
			Money conguagli = getTotConguagli(mese, 2);
			if (conguagli != null) {
				// Example: gross 30000 with adjustments of 200 gives 29800.
				r = reddito_imp_lordo.subtract(conguagli);
			}
		}
		return r;
}

	/**
	 * The cache flag is never set here; only fetchAll sets it. The adjustments are fetched on
	 * every call, for the selector passed now, and stored in conguaglio_irpef.
	 */
	public Money getTotConguagli(int mese, int su_netto_o_lordo) {
		// This overwrites the field on every call, so it reflects whichever selector was used
		// last.
		this.conguaglio_irpef = fetchTotConguagli(mese, su_netto_o_lordo);	
		return conguaglio_irpef;
	}
	
	private static Money fetchTotConguagli(Lavoratore lav, int mese, int anno, int suNettoOLordo){

		// This initial value is replaced by the subtraction below in every case.
		Money m = Money.euro();
		List<CedolinoElemento> elementi_anno_credito = new ArrayList<CedolinoElemento>();
		List<CedolinoElemento> elementi_anno_debito = new ArrayList<CedolinoElemento>();

		// Payslips are read only for selector 1; any other value leaves both lists empty before
		// the totals are taken.
		if (suNettoOLordo == 1){
			// The month is narrowed to a short because the payslip lookup takes one; it bounds
			// which of the year's payslips are returned.
			List<Cedolino> cedolini = Cedolino.getCedoliniPerAnno(lav, anno, Conversion.intToShort(mese));
				for (Cedolino cedolino : cedolini) {
					// 9601: conguaglio a credito, 4504: conguaglio a debito
					List<CedolinoElemento> elementi_mese_credito = cedolino.getElementi(9601);                               
					List<CedolinoElemento> elementi_mese_debito = cedolino.getElementi(4504);                                    
					// Lists are merged payslip by payslip so the totals cover every matching
					// element of the year up to the month.
					elementi_anno_credito = ListUtils.merge(elementi_anno_credito, elementi_mese_credito);
					elementi_anno_debito = ListUtils.merge(elementi_anno_debito, elementi_mese_debito);
				}
		}

		Money m_credito = CedolinoElemento.getTotRaw(elementi_anno_credito);
		Money m_debito = CedolinoElemento.getTotRaw(elementi_anno_debito);
		// Debit minus credit: debits 150 and credits 50 give 100, which callers subtract from
		// taxable income.
		m = Money.subtractWithNull(m_debito, m_credito); // conguagli contabilizzati su netto/lordo

		return m;
	}

	
	private Money fetchTotConguagli(int mese, int su_netto_o_lordo){
		// Fills in this row's worker and year for the static version.
		Money m = fetchTotConguagli(getToLavoratore(),  mese, getAnnoriferimento(), su_netto_o_lordo);
		return m;
	}
	
	
	public Money _fetchRedditoImponibileNettoAnno(int mese, boolean comprensi_conguagli) {
		if (!isCached(mese)){
			fetchAll(mese);
		}
		Money r = reddito_imp_netto;
		// Same flow as the gross variant, but with selector 1, so payslip adjustments are actually
		// read and subtracted.
		if (comprensi_conguagli && reddito_imp_netto != null) {
			Money conguagli = getTotConguagli(mese, 1);
			if (conguagli != null) {
				// Example: net 25000 with debit 150 and credit 50 gives 25000 - 100 = 24900.
				r = reddito_imp_netto.subtract(conguagli);
			}
		}
		return r;
}
	
	
	public void clear(){
		// Unlike invalidateCache, this also zeroes every cached total through init.
		fetched = false;
		mese_cached = 0;
		anno_cached = 0;
		init();
	}

	/**
	 * Each total starts as a zero euro amount so fetchAll can chain addWithNull onto it;
	 * deduzioni_applicate is also reset here.
	 */
	public void init() {
		deduzioni_applicate = Money.euro(); 
		add_comunale_anno_anticipo = Money.euro();
		add_comunale_anno_saldo = Money.euro(); 
		add_regionale_anno_saldo = Money.euro(); 
		imposta_netta_anno = Money.euro();
		imposta_lorda_anno_tot = Money.euro();
		reddito_imp_lordo = Money.euro();
		reddito_imp_netto = Money.euro();
		imposta_sost_netta_anno = Money.euro(); 

	}

	public static Posizionefiscaleanno create(Lavoratore l, Integer anno) {
		Posizionefiscaleanno p = null;
		// Returns null without touching the database when either argument is null.
		if (l != null && anno != null) {
			p = CayennePoConnection.getDataContext().newObject(Posizionefiscaleanno.class);
			Integer idlavoratore = l.getIdlavoratore();
			p.setIdlavoratore(idlavoratore);
			p.setAnnoriferimento(anno);
			// The new row is committed before updateOtherData reads the worker's address data,
			// then committed again with the municipality fields.
			CayennePoConnection.myCommit(0);
			updateOtherData(p);
			CayennePoConnection.myCommit(0);
		}
		return p;
	}

	/**
	 * Eseguo il fetch fino al mese indicato da [mese], sommando i totali
	 * delle posizioni fiscali pregresse nell'anno.
	 * 
	 * CONSIDERA TUTTI I MESI DALL'INIZIO DELL'ANNO, QUINDI ANCHE QUELLI
	 * PRECEDENTI LA NEOASSUNZIONE DEL LAVORATORE !!!
	 * 
	 * NB: viene presa anche la posizione fiscale del mese indicato, e verrà
	 * considerato il corrispondente imponibile.
	 */
	private void fetchAll(int mese) {

		// Totals are reset first so each fetch restarts from zero instead of adding onto a
		// previous month's sums.
		init();
		
		Lavoratore lav = getToLavoratore();
		Integer anno = this.getAnnoriferimento();

		// Per the method's comment, the list includes the requested month and months before
		// hiring.
		List<Posizionefiscale> situazioni =  Posizionefiscale.getPregresseNonStrettamenteNellAnno(lav, mese, (int) anno);

		if (situazioni != null){

			Iterator<Posizionefiscale> iter = situazioni.iterator();
			while (iter.hasNext()) {

				Posizionefiscale situazione = iter.next();
				if (situazione != null) {

					// A failure on one position is printed and the loop goes on to the next one;
					// sums already added for that position before the failure remain.
					try {
						
						BigDecimal deduzione = situazione.getDeduzapplicate();
						BigDecimal add_com_anticipo = situazione.getAddizcomunaleAnticipo();
						BigDecimal add_com_saldo = situazione.getAddizcomunaleSaldo();
						BigDecimal add_reg_saldo = situazione.getAddizregionale();
						BigDecimal imposta_netta = situazione.getImpostanetta();
						BigDecimal imposta_lorda = situazione.getImpostalorda();
						BigDecimal imp_lordo_mese = situazione.getImponibileIrpefLordo();
						BigDecimal imp_netto_mese = situazione.getImponibileIrpefNetto();
						BigDecimal imposta_sostit = situazione.getImpostasostitutivanetta();

						deduzioni_applicate = deduzioni_applicate.addWithNull(Money.euro(deduzione));
						add_comunale_anno_anticipo = add_comunale_anno_anticipo.addWithNull(Money.euro(add_com_anticipo));
						add_comunale_anno_saldo = add_comunale_anno_saldo.addWithNull(Money.euro(add_com_saldo));
						add_regionale_anno_saldo = add_regionale_anno_saldo.addWithNull(Money.euro(add_reg_saldo));
						imposta_netta_anno = imposta_netta_anno.addWithNull(Money.euro(imposta_netta));
						imposta_lorda_anno_tot = imposta_lorda_anno_tot.addWithNull(Money.euro(imposta_lorda));
						reddito_imp_lordo = reddito_imp_lordo.addWithNull(Money.euro(imp_lordo_mese));
						reddito_imp_netto = reddito_imp_netto.addWithNull(Money.euro(imp_netto_mese));
						imposta_sost_netta_anno = imposta_sost_netta_anno.addWithNull(Money.euro(imposta_sostit));

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// The key is stored even when the list is null, so an empty year is cached as zero totals.
		this.fetched = true;
		this.mese_cached = mese;
		this.anno_cached = anno;
	}
	
	/**
	 * Bypasses the cache: it walks the worker's positions up to finoAlMese and every fiscal
	 * position of each, reading fresh data each call.
	 */
	public List<Money> fetchRedditoImponibileAnno(int finoAlMese) {
		// Sums start at zero and MathUtils.sumWithNull merges each month's value, so months with
		// missing amounts do not break the totals.
		BigDecimal tot_reddito_imp_lordo = Consts.BD_ZERO;
		BigDecimal tot_reddito_imp_netto = Consts.BD_ZERO;
		BigDecimal tot_deduzione = Consts.BD_ZERO;
		List<Posizionelavoratore> list = Posizionelavoratore.getListFinoA(this.getToLavoratore(), finoAlMese, this.getAnnoriferimento());
		if (list != null) {
			for (Posizionelavoratore posizione : list) {
				List<Posizionefiscale> posizioni_fiscali = Posizionefiscale.getAll(posizione);
				if (posizioni_fiscali != null) {
					for (Posizionefiscale situazione : posizioni_fiscali) {
						BigDecimal _reddito_imp_lordo = situazione.getImponibileIrpefLordo();
						BigDecimal _reddito_imp_netto = null;
						_reddito_imp_netto = situazione.getImponibileIrpefNetto();
						BigDecimal _deduzione = situazione.getDeduzapplicate();
						LOGGER.log(Level.INFO, "Mese: " + posizione.getMese() + " Reddito lordo " + _reddito_imp_lordo + " netto " + _reddito_imp_netto);
						tot_reddito_imp_lordo = MathUtils.sumWithNull(new BigDecimal[]{tot_reddito_imp_lordo, _reddito_imp_lordo});
						tot_reddito_imp_netto = MathUtils.sumWithNull(new BigDecimal[]{tot_reddito_imp_netto, _reddito_imp_netto});
						tot_deduzione = MathUtils.sumWithNull(new BigDecimal[]{tot_deduzione, _deduzione});
					}
				}
			}
	
		}
		
		// The returned order is fixed, gross then net then deductions, and
		// getImponibileIrpefEffettivoPiuCustom reads it by index 0, 1 and 2.
		List<Money> list_imp = new ArrayList<Money>();
		list_imp.add(Money.euro(tot_reddito_imp_lordo));
		list_imp.add(Money.euro(tot_reddito_imp_netto));
		list_imp.add(Money.euro(tot_deduzione));
		return list_imp;
	}
	
	private List<Posizionelavoratore> getPosizioniPerCassa(int finoAlMese) {
		Lavoratore l = this.getToLavoratore();
		int anno =  this.getAnnoriferimento();
		// Raw SQL built from the worker id, month and year; the rows come back ordered by
		// IDPOSIZIONE, and the worker must be resolvable or getIdlavoratore fails on null.
		String query = "SELECT * FROM POSIZIONELAVORATORE WHERE IDLAVORATORE = " + l.getIdlavoratore() + " AND MESERIFERIMENTO <= " + finoAlMese + " AND ANNORIFERIMENTO = " + anno+ " ORDER BY IDPOSIZIONE";
		SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);		
		List<Posizionelavoratore> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}
	
	public static Posizionefiscaleanno getOrCreate(Lavoratore l, Integer anno) {
		Posizionefiscaleanno p = null;
		// A null worker or year yields null; otherwise an existing row is reused and a new one is
		// created only when get finds none.
		if (l != null && anno != null) {
			p = get(l, anno);
			if (p == null) {
				// create already commits twice; the extra commit here follows the create call.
				p = create(l, anno);
				CayennePoConnection.myCommit(0);
			}
		}
		return p;
	}

	public static Posizionefiscaleanno get(Lavoratore l, Integer anno) {
		Posizionefiscaleanno p = null;
		if (l != null) {
			Integer idlavoratore = l.getIdlavoratore();
			// The year is concatenated as is, so get needs a non-null year to build a useful
			// filter.
			String query = "SELECT * FROM POSIZIONEFISCALEANNO WHERE ANNORIFERIMENTO = " + anno + " AND IDLAVORATORE = " + idlavoratore;
			SQLTemplate rawSelect = new SQLTemplate(Posizionefiscaleanno.class, query);
			List<Posizionefiscaleanno> list = CayennePoConnection.performQuery(rawSelect);
			// When several rows match the same worker and year, only the first returned is used;
			// none yields null.
			if (list != null && (list.size() > 0)) {
				p = list.get(0);
			}
		}
		return p;
	}

	public Posizionefiscaleanno getAnnoPrecedente() {
		Lavoratore l = this.getToLavoratore();
		Integer anno = this.getAnnoriferimento();
		// The year is unboxed for the subtraction, so a null annoriferimento throws a
		// NullPointerException here.
		Posizionefiscaleanno p =  Posizionefiscaleanno.get(l, anno-1);
		return p;
	}

	public static Posizionefiscaleanno getOrCreate(Posizionefiscale pf) {
		Posizionefiscaleanno pfa = null;
		// Takes the worker and year from the monthly fiscal position and defers to the
		// worker-and-year getOrCreate.
		Lavoratore l = pf.getToLavoratore();
		int anno = pf.getAnnorif();
		pfa = Posizionefiscaleanno.getOrCreate(l, anno);
		return pfa;
	}

	/**
	 * Questa parte fa riferimento ai dati per le addizionali IRPEF.
	 * L'IDCOMUNE0101 viene preso dal domicilio del lavoratore.
	 */
	private static void updateOtherData(Posizionefiscaleanno p){
		if (p != null) {
			String idcomune0101 = null;
			// Only the 01/01 municipality is derived here; the 31/12 municipality and region are
			// written as null until updateComuneERegioneAddizDaLavoratore sets them.
			String idcomune3112 = null;
			String idregione3112 = null;
			Lavoratore l = p.getToLavoratore();
			// Each step of the chain from person to domicile address to municipality may be
			// missing, and any gap leaves idcomune0101 null.
			Personafisica pf = l.getToPersonafisica_2();
			if (pf != null){
				Indirizzo indirizzo0101 = pf.getToIndirizzodomicilio();
				if (indirizzo0101 != null){
					Comune comune0101 = indirizzo0101.getToComune();
					if (comune0101 != null){
						idcomune0101 = comune0101.getIdcomune();
					}
				}
			}
			p.setAddizidcomune0101(idcomune0101);
			p.setAddizidcomune3112(idcomune3112);
			p.setAddizidregione3112(idregione3112);	
		}
	}

	
	/**
	 * Se il comune 0101 e 3112 sono uguali e non determinano alcun cambio di scaglione allora
	 * impostare null
	 * @param comune0101
	 * @param comune3112
	 * @param cambioScaglioneAddizionali31_12
	 */
	public void updateComuneERegioneAddizDaLavoratore(Comune comune0101, Comune comune3112, boolean cambioScaglioneAddizionali31_12){
		
		// Every exception, including the one thrown below for a missing 01/01 municipality, is
		// caught and printed, so callers get no failure signal and no field is changed in that
		// case.
		try {			

			String idcomune0101 = null;

			if (comune0101 == null){				
				throw new RuntimeException("Impossibile recuperare il comune di domicilio fiscale al 01/01");
			}

			idcomune0101 = comune0101.getIdcomune();
			this.setAddizidcomune0101(idcomune0101);

			// Without a bracket change both 31/12 fields are cleared, and the Or0101 getters below
			// then fall back to the 01/01 data.
			if (cambioScaglioneAddizionali31_12 == false){
				this.setAddizidcomune3112(null);
				this.setAddizidregione3112(null);
			}
			else {
				// A null 31/12 municipality keeps the previously stored id.
				if (comune3112 != null){
					String idcomune3112 = comune3112.getIdcomune();
					this.setAddizidcomune3112(idcomune3112);	
				}
				// The region is looked up even when comune3112 is null; a null region keeps the
				// previously stored region id.
				Regione regione3112 = Comune.toRegione(comune3112);
				if (regione3112 != null){
					String idregione312 = regione3112.getIdregione();
					this.setAddizidregione3112(idregione312);
				}				
			}
			

		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The generic columns addizcomunale1 and addizcomunale2 are exposed as remaining balance and
	 * advance due through these four wrappers.
	 */
	public BigDecimal _getAddizcomunaleSaldoResiduo() {
		return super.getAddizcomunale1();
	}
	
	public void __setAddizcomunaleSaldoResiduo(BigDecimal bd) {
		super.setAddizcomunale1(bd);
	}
	
	public BigDecimal _getAddizcomunaleAnticipoDovuto(){
		return super.getAddizcomunale2();
	}

	public void __setAddizcomunaleAnticipoDovuto(BigDecimal bd) {
		super.setAddizcomunale2(bd);
	}

	public void _setAddizregionale(BigDecimal addizregionale) {
		super.setAddizregionale(addizregionale);
	}
	
	public BigDecimal _getAddizregionale() {
		return super.getAddizregionale();
	}
	
	/**
	 * The 31/12 municipality wins when set; otherwise the 01/01 one is used.
	 */
	public String getAddizIdcomune3112Or0101() {
		String idcomune = super.getAddizidcomune3112();
		if (idcomune == null){
			idcomune = super.getAddizidcomune0101();
		}
		return idcomune;
	}
	
	public String getAddizIdregione3112Or0101() {
		String idregione = super.getAddizidregione3112();
		// Without a stored 31/12 region, the region is derived from the 01/01 municipality id and
		// may still be null.
		if (idregione == null){
			String idcomune0101 = super.getAddizidcomune0101();
			Regione regione0101 = Comune.toRegione(idcomune0101);
			if (regione0101 != null){
				idregione =  regione0101.getIdregione();
			}
		}
		return idregione;
	}
	
	public Posizionefiscaleanno getOrCreateAnnoSuccessivo(){
		Lavoratore l = this.getToLavoratore();
		Integer anno = this.getAnnoriferimento();
		// Creates and commits next year's row if it does not yet exist; getAnnoSuccessivo below
		// only reads.
		Posizionefiscaleanno pos_fisc_anno_succ = Posizionefiscaleanno.getOrCreate(l,  anno+1);
		return pos_fisc_anno_succ;
	}
	
	public Posizionefiscaleanno getAnnoSuccessivo(){
		Lavoratore l = this.getToLavoratore();
		Integer anno = this.getAnnoriferimento();
		Posizionefiscaleanno pos_fisc_anno_succ = Posizionefiscaleanno.get(l,  anno+1);
		return pos_fisc_anno_succ;
	}

	public static void delete(Posizionefiscaleanno situazione) {
		
		// canDelete returns true, so any non-null row is deleted.
		if (situazione != null && situazione.canDelete()) {
			// Dependent M730anno rows are removed before this object, and the single commit then
			// writes all deletions.
			M730anno.deleteAll(situazione);
			CayennePoConnection.getDataContext().deleteObject(situazione);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

	public boolean isReadOnly() {
		// The norecalc column is converted to a boolean, with false passed as the fallback value.
		Short s = super.getNorecalc();
		boolean b = Conversion.toBoolean(s, false);
		return b;
	}

	/**
	 * Ritorna le detrazioni dell'anno, creandole se mancanti.
	 */
	public Posizionefiscaleannodetraz getDetrazioni() {
		// Calling this creates and persists the deductions row when it is missing, so it is not a
		// pure read.
		Posizionefiscaleannodetraz detraz = Posizionefiscaleannodetraz.getOrCreate(this);
		return detraz;
	}

	public static Posizionefiscaleanno getAnnoSucc(Posizionefiscaleanno pfa) {
		Posizionefiscaleanno pfa_anno_succ = null;
		if (pfa != null) {
			pfa_anno_succ = pfa.getAnnoSuccessivo();
		}
		return pfa_anno_succ;
	}


	/**
	 * Net taxable income is stored in redditoimponibile and gross in redditocomplessivo; setters
	 * store the value unrounded, and getters round it with Irpef_Anno.roundAsEuro.
	 */
	public void setImponibileIrpefNetto(BigDecimal bd){
		super.setRedditoimponibile(bd);
	}

	public BigDecimal getImponibileIrpefNetto(){
		return Irpef_Anno.roundAsEuro(super.getRedditoimponibile());
	}

	public void setImponibileIrpefLordo(BigDecimal bd){
		super.setRedditocomplessivo(bd);
	}

	public BigDecimal getImponibileIrpefLordo(){
		return Irpef_Anno.roundAsEuro(super.getRedditocomplessivo());
	}

	public void setImpostalordaDovuta(BigDecimal impostalorda) {
		super.setImpostalorda(impostalorda);
	}

	public BigDecimal getImpostalordaDovuta() {
		return super.getImpostalorda();
	}

	public void setImpostanettaDovuta(BigDecimal impostanetta) {
		super.setImpostanetta(impostanetta);
	}

	public BigDecimal getImpostanettaDovuta() {
		return super.getImpostanetta();
	}

	/**
	 * Returns the cached sum of applied deductions up to the month, fetching first on a cache
	 * miss.
	 */
	public Money fetchDeduzioniAnnoApplicateEff(int mese) {
		if (!isCached(mese)){
			fetchAll(mese);
		}				
		return deduzioni_applicate;
	}


	public Money getTotDeduzioniApplicateTot(int mese) {
		Money m = Money.euro();

		// getDetrazioni creates the deductions row if needed, so the computed deductions are added
		// whenever that row can be obtained.
		Posizionefiscaleannodetraz pfa_detraz = getDetrazioni();    
		if (pfa_detraz != null) {   
			m = Money.addWithNull(m, fetchDeduzioniAnnoApplicateEff(mese));
		}

		// Custom deductions from the paid row are added on top of the computed ones.
		Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(this);
		if (pfa_pagato != null){    
			m = Money.addWithNull(m, pfa_pagato.getTotDeduzioniApplicateCustom(mese));     
		}

		return m; 
	}

	public Money refetchTotDetrazioniApplicateTot(int mese) {
		Money m2 = null;
		Posizionefiscaleannodetraz p = Posizionefiscaleannodetraz.get(this.getToLavoratore(),  this.getAnnoriferimento());
		if (p != null) {
			m2 = Money.euro(p.getDetrazSpettanti());
		}
		Money m = Money.euro();
		// Result is computed effective deductions up to the month plus the custom total from the
		// paid row, if any.
		Posizionefiscaleannodetraz pfa_detraz = getDetrazioni();
		if (pfa_detraz != null) {
			m = Money.addWithNull(m, pfa_detraz.fetchTotDetrazioniApplicateEff(mese));
		}
		Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(this);
		if (pfa_pagato != null) {
			Money detraz_applicate_custom = pfa_pagato._getTotDetrazioniApplicateCustom();
			m = Money.addWithNull(m, detraz_applicate_custom);
		}
		return m;
	}
	
	/**
	 * @param mese
	 * @return lista con i totali
	 */
	public List<Object> refetchDetrazioniApplicateTot(int mese) {
		// Returns an empty list when no deductions row is available; otherwise nine entries in
		// fixed order.
		List<Object> list = new ArrayList<Object>();
		Posizionefiscaleannodetraz pfa_detraz = getDetrazioni();
		if (pfa_detraz != null) {
			Short s1 = null;
			Money m2 = null;
			Money m3 = null;
			Money m4 = null;
			Money m5 = null;
			Money m6 = null;
			Money m7 = null;
			Money m8 = null;
			Money m9 = null;

			Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(this);
			if (pfa_pagato != null) {
				// Custom values come first from the paid row; the computed yearly values are then
				// merged in with sumWithNull.
				s1 = pfa_pagato.getGglavoro();
				m2 = Money.euro(pfa_pagato.getDetrazredditolavoro());
				m3 = Money.euro(pfa_pagato.getDetrazredditoaltro());
				m4 = Money.euro(pfa_pagato.getDetrazconiuge());
				m5 = Money.euro(pfa_pagato.getDetrazfigli());
				m6 = Money.euro(pfa_pagato.getDetrazaltrifamiliari());
				// The seventh entry has no custom source read here, so it starts at zero.
				m7 = Money.euro();
				m8 = Money.euro(pfa_pagato.getDetrazfamiglianumerosa());
				m9 = Money.euro(pfa_pagato.getDetrazulteriore());
			}
			s1 = MathUtils.sumWithNull(pfa_detraz.fetchGgLavoroAnno(mese), s1);
			m2 = MathUtils.sumWithNull(pfa_detraz.fetchDetrazioneRedditoLavoroAnno(mese), m2);
			m3 = MathUtils.sumWithNull(pfa_detraz.fetchDetrazioneRedditoAltroAnno(mese), m3);
			m4 = MathUtils.sumWithNull(pfa_detraz.fetchDetrazioneConiugeAnno(mese), m4);
			m5 = MathUtils.sumWithNull(pfa_detraz.fetchDetrazioneFigliAnno(mese), m5);
			m6 = MathUtils.sumWithNull(pfa_detraz.fetchDetrazioneAltroFamiliareAnno(mese), m6);
			m7 = MathUtils.sumWithNull(pfa_detraz.fetchDetrazioneOneriEAltreAnno(mese), m7);
			m8 = MathUtils.sumWithNull(pfa_detraz.fetchDetrazioneFamiglieNumAnno(mese), m8);						
			m9 = MathUtils.sumWithNull(pfa_detraz.fetchDetrazioneUlterioreAnno(mese), m9);
			
			
			
			// Order: worked days as a Short, then employment, other income, spouse, children,
			// other relatives, expenses and others, large family, further deduction, all as Money.
			list.add(s1);
			list.add(m2);
			list.add(m3);
			list.add(m4);
			list.add(m5);
			list.add(m6);
			list.add(m7);
			list.add(m8);
			list.add(m9);

		}
		return list;
	}
	
	
	
	public Posizionefiscaleanno getPrecedente(){
		// Same lookup as getAnnoPrecedente; a null year fails on unboxing.
		Posizionefiscaleanno pfa_prec = get(getToLavoratore(), getAnnoriferimento() - 1);
		return pfa_prec;
	}

	public Posizionefiscaleanno getSuccessiva(){
		Posizionefiscaleanno pfa_succ = get(getToLavoratore(), getAnnoriferimento() + 1);
		return pfa_succ;
	}

	/**
	 * ritorna gli imponibili calcolati + eventuali importi CUSTOM
	 * Il numero di elementi nella lista tornata è limitato a 3.
	 */
	public List<Money> getImponibileIrpefEffettivoPiuCustom(int finoAlMese) {
		List<Money> list_imp2 = new ArrayList<Money>(); 
		// With no paid row, the custom amounts stay null and the computed totals pass through
		// unchanged.
		Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(this);
		Money imponibile_lordo_anno_custom = null;
		Money imponibile_netto_anno_custom = null;
		Money deduz_anno_custom = null;
		if (pfa_pagato != null) {
			imponibile_lordo_anno_custom = Money.euro(pfa_pagato.getImponibileIrpefLordoTot());
			imponibile_netto_anno_custom = Money.euro(pfa_pagato.getImponibileIrpefNettoTot());
			// The custom deduction is taken from the paid row's deduzaltre column only.
			deduz_anno_custom = Money.euro(pfa_pagato.getDeduzaltre());
		}
		// Indexes 0, 1 and 2 match the order built by fetchRedditoImponibileAnno.
		List<Money> list_imp = fetchRedditoImponibileAnno(finoAlMese);
		Money imponibile_lordo_anno_eff = list_imp.get(0);
		Money imponibile_netto_anno_eff = list_imp.get(1);
		Money deduz_anno_eff = list_imp.get(2);
		// Example: custom gross 5000 plus computed 20000 gives 25000.
		Money imponibile_lordo_anno = Money.sumWithNull(new Money[]{imponibile_lordo_anno_custom, imponibile_lordo_anno_eff});
		Money imponibile_netto_anno = Money.sumWithNull(new Money[]{imponibile_netto_anno_custom, imponibile_netto_anno_eff});
		Money deduzAnno = Money.sumWithNull(new Money[]{deduz_anno_custom, deduz_anno_eff});
		list_imp2.add(imponibile_lordo_anno);
		list_imp2.add(imponibile_netto_anno);
		list_imp2.add(deduzAnno);
		
		return list_imp2;
	}

	public Money getIrpefNettaEffettivaPiuCustom() {
		Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(this);
		// Month 12 makes the cached total cover the whole year.
		Money irpef_netta = refetchImpostaNettaAnnoPagata(12);
		Money irpef_netta_custom = null;
		if (pfa_pagato != null) {
			irpef_netta_custom = Money.euro(pfa_pagato.getImpostanetta());
		}
		// The custom net tax from the paid row, if present, is added to the computed yearly net
		// tax.
		irpef_netta = Money.sumWithNull(new Money[]{irpef_netta, irpef_netta_custom});
		return irpef_netta;
	}

	public void delPagatoAnno(Window win) {

		boolean bContinue = true;

		boolean readonly  = isReadOnly();					
		// For a read-only row the user is asked; a no leaves bContinue false and the method ends
		// with no message.
		if (readonly == true) {
			bContinue = false;
			String question = "Attenzione: la posizione fiscale annuale è di solo lettura" + Consts.NEW_LINE + "Vuoi forzare la scrittura delle modifiche ?";                
			bContinue = Global.showConfirm(question, win);
			if (bContinue == true){

				// After a yes, bContinue is true, so this stores false, clearing the read-only
				// flag, and commits it before the paid row is deleted.
				setNorecalc(Conversion.toShort(!bContinue));                        
				CayennePoConnection.myCommit(0);                        
			}
		}

		if (bContinue == true){

			boolean b = true;

			if (b == true){

				try {
					// A failure while deleting the paid row is printed, and the completion message
					// below is shown after the call either way.
					Posizionefiscaleannopagato.delete(this);					
				} catch (Exception e) {
					e.printStackTrace();
				}

				String msg = "Operazione completata.";
				Global.showInfo(msg, win);
			}  
			else {
				String msg = "Operazione annullata.";
				it.galrodor.swing.Global.showWarning(msg, win);
			}               
		}
	}

	public boolean isCustom() {
		boolean b = false;
		// A row counts as custom exactly when a paid row exists for it.
		Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(this);
		if (pfa_pagato != null){
			b = true;
		}
		return b;
	}

	public boolean isResidenteStatoEstero() {
		boolean b = false;
		int anno = this.getAnnoriferimento();
		return b;
	}
	
	public List<Money> getImpostaPagatoTot() {

		List<Money> irpef = new ArrayList<Money>();
		// Month 12 makes both computed totals cover the whole year.
		int mese = 12;

		Money irpef_lorda_pagata = Money.euro();
		Money irpef_netta_pagata = Money.euro();
		Money irpef_netta_pagata_custom = Money.euro();
		Money irpef_lorda_pagata_custom = Money.euro();

		Posizionefiscaleannopagato pfa_pagata = Posizionefiscaleannopagato.get(this);

		if (pfa_pagata != null){
			irpef_netta_pagata_custom = Money.euro(pfa_pagata.getImpostanetta());
			// TODO COME LORDA, AL MOMENTO LA IMPOSTA LORDA
			// CUSTOM VALE TANTO QUANTO LA NETTA CUSTOM
			irpef_lorda_pagata_custom = irpef_netta_pagata_custom;
		}

		// Both calls share one fetchAll for month 12, so the second is served from the cache.
		irpef_netta_pagata = refetchImpostaNettaAnnoPagata(mese);    
		irpef_lorda_pagata = refetchImpostaLordaAnnoTot(mese);

		Money m1 = Money.sumWithNull(new Money[]{irpef_lorda_pagata_custom, irpef_lorda_pagata});
		Money m2 = MathUtils.sumWithNull(irpef_netta_pagata_custom, irpef_netta_pagata);

		// Returned order is gross tax first, then net tax.
		irpef.add(m1);
		irpef.add(m2);

		return irpef;
	}
	
	
	 /**
	  * Somma il bonus riconosciuto (voce 1176) e, se richiesto, il conguaglio
	  * (voce 1177) meno il conguaglio a debito (voce 4516), più l'importo
	  * riconosciuto dal precedente sostituto.
	  */
	public Money refetchTotBonusFiscale2025ApplicatoTot(int _mese, boolean includiConguaglio) {

        Money tot = Money.euro();
        int anno = getAnnoriferimento();
		Lavoratore lav = this.getToLavoratore();		
        // Collects the worker's positions in the year up to _mese; each is scanned for the bonus
        // codes.
        List<Posizionelavoratore> posizioni = Posizionelavoratore.getPregresseNonStrettamenteNellAnno(lav, _mese, anno);                              

        if (posizioni != null){

            for (Posizionelavoratore pos : posizioni) {

                List<CedolinoElemento> competenze1 =  CedolinoElemento.get(pos, 1176, 1);
                Money subtot =  CedolinoElemento.getTotRaw(competenze1);
                // Example: code 1176 totals 100, 1177 totals 20 and 4516 totals 30, which gives 90
                // with the adjustment included, plus 50 from the previous employer gives 140.
                tot = Money.sumWithNull(new Money[]{tot, subtot});

                if (includiConguaglio){
	                List<CedolinoElemento> competenze2 =  CedolinoElemento.get(pos, 1177, 1);
	                Money subtot2 =  CedolinoElemento.getTotRaw(competenze2);
	                tot = Money.sumWithNull(new Money[]{tot, subtot2});
	                
	                List<CedolinoElemento> trattenute =  CedolinoElemento.get(pos, 4516, 1);
	                Money subtot3 =  CedolinoElemento.getTotRaw(trattenute);
	                tot = Money.subtractWithNull(tot, subtot3);
                }
            }
        }
        
        Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(this);
        if (pfa_pagato != null){
            Money riconosciutoDaPrecedenteSostituto = Money.euro(pfa_pagato.getBonusirpef2());
            tot = Money.addWithNull(tot, riconosciutoDaPrecedenteSostituto);
        }

        return tot;
    }
	
	/**
	 * Same flow as the 2025 bonus total, using codes 1182, 1183 and 4528 and the paid row's
	 * bonusirpef column.
	 */
	public Money refetchTotBonusCuneoFiscaleApplicatoTot(int _mese, boolean includiConguaglio) {

        Money tot = Money.euro();
        int anno = getAnnoriferimento();
		Lavoratore lav = this.getToLavoratore();		
        List<Posizionelavoratore> posizioni = Posizionelavoratore.getPregresseNonStrettamenteNellAnno(lav, _mese, anno);                              

        if (posizioni != null){

            for (Posizionelavoratore pos : posizioni) {

                // 1182: riconosciuto, 1183: conguaglio, 4528: conguaglio a debito
                List<CedolinoElemento> competenze1 =  CedolinoElemento.get(pos, 1182, 1);
                Money subtot =  CedolinoElemento.getTotRaw(competenze1);
                // Example: recognised 80 plus adjustment 10 minus debit 5 gives 85 before the
                // previous employer's amount.
                tot = Money.sumWithNull(new Money[]{tot, subtot});

                if (includiConguaglio){
	                List<CedolinoElemento> competenze2 =  CedolinoElemento.get(pos, 1183, 1);
	                Money subtot2 =  CedolinoElemento.getTotRaw(competenze2);
	                tot = Money.sumWithNull(new Money[]{tot, subtot2});
	                
	                List<CedolinoElemento> trattenute =  CedolinoElemento.get(pos, 4528, 1);
	                Money subtot3 =  CedolinoElemento.getTotRaw(trattenute);
	                tot = Money.subtractWithNull(tot, subtot3);
                }
            }
        }
        
        Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(this);
        if (pfa_pagato != null){
            // The paid row's bonusirpef column holds what the previous employer already applied,
            // and it is added to the yearly total.
            Money trattamentoIntegrativoPrecedenteSostituto = Money.euro(pfa_pagato.getBonusirpef());
            tot = Money.addWithNull(tot, trattamentoIntegrativoPrecedenteSostituto);
        }

        return tot;
    }
	

	/**
	 * Same flow again, using codes 1121, 1129 and 4512 and the paid row's creditorenzi column.
	 */
	public Money refetchTotRenziApplicateTot(int _mese, boolean includiConguaglio) {

        Money tot = Money.euro();
        int anno = getAnnoriferimento();
		Lavoratore lav = this.getToLavoratore();		
        List<Posizionelavoratore> posizioni = Posizionelavoratore.getPregresseNonStrettamenteNellAnno(lav, _mese, anno);                              

        if (posizioni != null){

            for (Posizionelavoratore pos : posizioni) {

                // 1121: riconosciuto, 1129: conguaglio, 4512: conguaglio a debito
                List<CedolinoElemento> competenze1 =  CedolinoElemento.get(pos, 1121, 1);
                Money subtot =  CedolinoElemento.getTotRaw(competenze1);
                tot = Money.sumWithNull(new Money[]{tot, subtot});

                if (includiConguaglio){
	                List<CedolinoElemento> competenze2 =  CedolinoElemento.get(pos, 1129, 1);
	                Money subtot2 =  CedolinoElemento.getTotRaw(competenze2);
	                tot = Money.sumWithNull(new Money[]{tot, subtot2});
	                
	                List<CedolinoElemento> trattenute =  CedolinoElemento.get(pos, 4512, 1);
	                Money subtot3 =  CedolinoElemento.getTotRaw(trattenute);
	                // The debit adjustment is subtracted with subtractWithNull, so a missing debit
	                // total does not break the running sum.
	                tot = Money.subtractWithNull(tot, subtot3);
                }
            }
        }
        
        Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(this);
        if (pfa_pagato != null){
            // The custom credit from the paid row is added after all positions are summed.
            Money renzi_applicate_custom = Money.euro(pfa_pagato.getCreditorenzi());
            tot = Money.addWithNull(tot, renzi_applicate_custom);
        }

        return tot;
    }

	

	
	public TimeInterval getTimeInterval() {
		
		// Needs the worker's employment record; getToSubordinato must not be null here.
		Subordinato sub = getToLavoratore().getToSubordinato();
		Date dal = sub.getAssunzionedata();
		Date al = sub.getCessazionedata();
		int anno = getAnnoriferimento();
		Date dal01 = DateUtils.getFirstDayOfTheYearDate(anno);
		Date al31 = DateUtils.getLastDayOfTheYearDate(anno);
		
		// Example: hired on 15 March of the year with no termination gives 15 March to 31
		// December; a hire in another year keeps 1 January.
		if (DateUtils.isInYear(dal, anno)) {
			dal01 = dal;
		}
		
		// The termination date narrows the end only when it falls in the same year, so the
		// interval stays within the calendar year.
		if (al != null && DateUtils.isInYear(al, anno)) {
			al31 = al;
		}
		
		TimeInterval ti = TimeInterval.factory(dal01, al31);
		return ti;
	}
	
	public BigDecimal getCreditorenziDovuto() {
		return super.getCreditorenzi();
	}
	
	public void setCreditorenziDovuto(BigDecimal bd) {
		super.setCreditorenzi(bd);
	}
	
	public void setBonusIrpefDovuto(BigDecimal value) {
		super.setBonusirpef(value);
	}
	
	public BigDecimal getBonusIrpefDovuto() {
		return super.getBonusirpef();
	}
	
	/**
	 * Reads the same bonusirpef2 column that refetchTotBonusFiscale2025ApplicatoTot adds as the
	 * previous employer's amount.
	 */
	public BigDecimal getBonusIrpe2025fDovuto() {
		return super.getBonusirpef2();
	}
	
	
	public void setBonusIrpef2025Dovuto(BigDecimal value) {
		super.setBonusirpef2(value);
	}
	
	public boolean isCessatoInAnnoOPrima() {
		// The termination date is read from the worker itself, whereas getTimeInterval reads it
		// from the employment record.
		Date date = this.getToLavoratore().getCessazionedata();
		if (date != null) {
			Calendar calCess = DateUtils.date2Calendar(date);
			Calendar calFineAnno = getCalFineAnnoSolare();
			// True when termination falls on or before the year's last day, so termination in any
			// earlier year also counts.
			if (calCess.compareTo(calFineAnno) <= 0) {
				return true;
			}
		}
		return false;
	}
	
	private Calendar getCalFineAnnoSolare() {
		int anno = getAnnoriferimento();
		Date date = DateUtils.getLastDayOfTheYearDate(anno);
		Calendar cal =  DateUtils.date2Calendar(date);
		return cal;
	}

	/**
	 * POSIZIONI FISCALI LAVORATORI TOUT COURT
	 */
	public static List<Posizionefiscaleanno> getListPerTutteLeAziende(int anno) {
		// No company or worker filter is applied, so every worker's row for the year is returned.
		String query = "SELECT * FROM POSIZIONEFISCALEANNO WHERE ANNORIFERIMENTO = " + anno;
		SQLTemplate rawSelect = new SQLTemplate(Posizionefiscaleanno.class, query);
		List<Posizionefiscaleanno> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

}
