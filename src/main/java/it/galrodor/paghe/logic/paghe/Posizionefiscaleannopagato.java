/*
 * Stores what was actually paid for one worker in one tax year. Each row is keyed by worker id and
 * year, and the static methods look it up, create it or delete it with raw SQL through the shared
 * Cayenne data context. Every write is committed straight away. Several getters and setters are
 * aliases that give readable names to numbered addizionale columns. The instance methods derive
 * yearly totals of taxable income, detractions and deductions, and the work-income detraction is
 * delegated to the year's Irpef_Anno.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.paghe.auto._Posizionefiscaleannopagato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Posizionefiscaleannopagato extends _Posizionefiscaleannopagato {
	
	/**
	 * Codes that are compared against the stored opzione short; this class checks only CONGUAGLIO,
	 * through its cod of 2.
	 */
	public enum OPZIONI {
		ALTRO_SOFTWARE(1, "Lavoratore gestito con altro software"),
		CONGUAGLIO(2, "Conguaglio altra posizione di lavoro");
		
		public int cod;
		public String desc;
		
		private OPZIONI(int cod, String desc) {
			this.cod = cod;
			this.desc = desc;
		}
	}
	
	/**
	 * Returns null without touching the data context when either argument is null. Otherwise it
	 * registers a new object keyed by worker id and year and commits at once, so the row exists
	 * before the method returns. It does not look for an existing row first; getOrCreate does
	 * that.
	 */
	public static Posizionefiscaleannopagato create(Lavoratore l, Integer anno) {
		
		Posizionefiscaleannopagato p = null;
	
		if(l != null && anno != null) {
			p = CayennePoConnection.getDataContext().newObject(Posizionefiscaleannopagato.class);
			
			Integer idlavoratore = l.getIdlavoratore();
		
			p.setIdlavoratore(idlavoratore);
			p.setAnnoriferimento(anno);
			
			CayennePoConnection.myCommit(0);
		}
		
		return p;
	}
	
	/**
	 * Matches on year and worker id and keeps the first row. l must not be null, because its id is
	 * read before any check.
	 */
	public static Posizionefiscaleannopagato get(Lavoratore l, Integer anno) {
		
		List<Posizionefiscaleannopagato> list = null;
		
		Integer idlavoratore = l.getIdlavoratore();
	    String query = "SELECT * FROM POSIZIONEFISCALEANNOPAGATO WHERE ANNORIFERIMENTO = " + anno + " AND IDLAVORATORE = " + idlavoratore;
		SQLTemplate rawSelect = new SQLTemplate( Posizionefiscaleannopagato.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return ListUtils.getFirst(list);
	}
	
	/**
	 * Triggers a fresh worker lookup each time the position is printed.
	 */
	@Override
	public String toString() {
		return "Posizione fiscale anno " + getAnnoriferimento() + " pagato per: " + getToLavoratore().toString2();
	}
	
	/**
	 * Each call loads the worker again by the stored id rather than keeping a reference to it.
	 */
	public it.galrodor.paghe.logic.anagrafica.Lavoratore getToLavoratore() {
		
		Lavoratore l = Lavoratore.get(this.getIdlavoratore());

		
		return l;
	}
	
	/**
	 * A null result from get is taken to mean there is no row yet, and only then is create called.
	 */
	public static Posizionefiscaleannopagato getOrCreate(Lavoratore l, Integer anno) {
		
		Posizionefiscaleannopagato p = null;
	
		if(l != null && anno != null) {
			p = get(l, anno);

			if(p == null) {
				p = create(l, anno);
				CayennePoConnection.myCommit(0);
			}
		}
		
		return p;	
	}
	
	/**
	 * Looks up the row for the same worker one year later, so year N gives N+1. A null year makes
	 * the unboxing in anno+1 throw.
	 */
	public Posizionefiscaleannopagato getAnnoSuccessivo() {
		
		Lavoratore l = this.getToLavoratore();
		Integer anno = this.getAnnoriferimento();
		
		Posizionefiscaleannopagato pos_fisc_anno_succ = Posizionefiscaleannopagato.get(l, anno+1);
		
		return pos_fisc_anno_succ;
		
	}
	
	/**
	 * Bridges from a Posizionefiscaleanno using its worker id and year. If that worker cannot be
	 * loaded, a message is printed and null is returned without querying.
	 */
	public static Posizionefiscaleannopagato get(Posizionefiscaleanno pfa) {
		
		Posizionefiscaleannopagato pfa_anno_pagato = null;
		
		if(pfa != null) {
			Integer idlavoratore = pfa.getIdlavoratore();
			Integer anno = pfa.getAnnoriferimento();
			
			Lavoratore l = Lavoratore.get(idlavoratore);
			if(l == null){
				System.out.println("Lavoratore is null for idlavoratore " + idlavoratore);
			} else {
				pfa_anno_pagato = Posizionefiscaleannopagato.get(l, anno);
			}
		}
		
		return pfa_anno_pagato;
		
	}
	
	/**
	 * These four pairs map numbered columns to names: addizcomunale1 is the saldo and
	 * addizcomunale2 the anticipo, while addizcomunale3 and addizregionale2 hold the saldo
	 * withheld in the reference year.
	 */
	public void setAddizcomunaleSaldo(BigDecimal addizcomunale1) {
		this.setAddizcomunale1(addizcomunale1);
	}

	public BigDecimal getAddizcomunaleSaldo() {
		return this.getAddizcomunale1();
	}
	
	public void setAddizcomunaleAnticipo(BigDecimal addizcomunale2) {
		this.setAddizcomunale2(addizcomunale2);
	}
	
	public BigDecimal getAddizcomunaleAnticipo() {
		return this.getAddizcomunale2();
	}
	
	public void setAddizComunaleSaldoTrattenutaAnnoRif(BigDecimal addiz) {
		this.setAddizcomunale3(addiz);
	}
	
	public BigDecimal getAddizComunaleSaldoTrattenutaAnnoRif() {
		return this.getAddizcomunale3();
	}
	
	public void setAddizRegionaleSaldoTrattenutaAnnoRif(BigDecimal addiz) {
		this.setAddizregionale2(addiz);
	}
	
	public BigDecimal getAddizRegionaleSaldoTrattenutaAnnoRif() {
		return this.getAddizregionale2();
	}
	
	public static void delete(Posizionefiscaleanno pfa) {
		
			Posizionefiscaleannopagato pfap = Posizionefiscaleannopagato.get(pfa);
		
			delete(pfap);
	}
	
	/**
	 * canDelete returns true, so any non-null row is deleted and committed immediately.
	 */
	public static void delete(Posizionefiscaleannopagato pfap) {
		
		if(pfap != null && pfap.canDelete()) {
				
			CayennePoConnection.getDataContext().deleteObject(pfap);
			CayennePoConnection.myCommit(0);
		}
		
	}
	
	/**
	 * Adds the permanent and fixed-term net taxable amounts with a null-aware sum, then rounds the
	 * total with Irpef_Anno.roundAsEuro.
	 */
	public BigDecimal getImponibileIrpefNettoTot() {
		
		BigDecimal imponibile_irpef_netto_tot = null;
		
		BigDecimal tempo_indet = this.getImponibileirpefnettotempoindet();
		BigDecimal tempo_det = this.getImponibileirpefnettotempodet();
		
		imponibile_irpef_netto_tot = Irpef_Anno.roundAsEuro(MathUtils.sumWithNull(tempo_indet, tempo_det));
		
		return imponibile_irpef_netto_tot;
	}
	
	/**
	 * Delegates to the net total, so the gross and net figures are the same value.
	 */
	public BigDecimal getImponibileIrpefLordoTot() {
		
		BigDecimal imponibile_irpef_lordo_tot = null;
		
		imponibile_irpef_lordo_tot = 	getImponibileIrpefNettoTot();
		
		return imponibile_irpef_lordo_tot;
	}

	/**
	 * Sums six stored detractions as euro Money: lavoro, altro, coniuge, figli, altri familiari
	 * and ulteriore. Oneri and famiglia numerosa are not part of this total.
	 */
	public Money _getTotDetrazioniApplicateCustom() {
		Money tot = Money.euro();

		List<Money> list = new ArrayList<Money>();

		Money m2 = Money.euro(this.getDetrazredditolavoro());
		Money m3 = Money.euro(this.getDetrazredditoaltro());
		Money m4 = Money.euro(this.getDetrazconiuge());
		Money m5 = Money.euro(this.getDetrazfigli());
		Money m6 = Money.euro(this.getDetrazaltrifamiliari());
		Money m8 = Money.euro(this.getDetrazulteriore());


		list.add(m2);
		list.add(m3);
		list.add(m4);
		list.add(m5);
		list.add(m6);
		list.add(m8);

		tot = Money.addWithNull(list);

		return tot;
	}

	/**
	 * Totals the abitazione, altre and oneri deductions as euro Money.
	 */
	public Money getTotDeduzioniApplicateCustom(int mese) {
		Money tot = Money.euro();

		List<Money> list = new ArrayList<Money>();

		Money m1 = Money.euro(this.getDeduzabitazione());
		Money m2 = Money.euro(this.getDeduzaltre());
		Money m3 = Money.euro(this.getDeduzoneri());

		list.add(m1);
		list.add(m2);
		list.add(m3);

		tot = Money.addWithNull(list);
		return tot;
	}
	
	@SuppressWarnings("unused")
	private boolean canDelete() {

		boolean bool = true;
		
		return bool;
	}
	
	/**
	 * Builds the Irpef_Anno for this worker and year, then asks it for the work-income detraction
	 * over gg days of the given annual net income, passing 0 as the last argument. The result is
	 * added onto a zero euro amount.
	 */
	public Money calcDetrazLavPosMancanti(Money imponibile_fiscale_netto_anno, int gg) {
		
		Money detraz_lav_tot = Money.euro();
		
		Lavoratore l = getToLavoratore();
		
		int anno = this.getAnnoriferimento();
		
		Irpef_Anno irpef_anno = Irpef_Anno.factory(l, anno);


		//espandere detrazione lavoro per il periodo senza posizione
		Money detraz_lav = irpef_anno._calcDetrazioneRedditoLavoro2(imponibile_fiscale_netto_anno, gg, 0);
		
		detraz_lav_tot = Money.sumWithNull(detraz_lav_tot, detraz_lav);
		
		return detraz_lav_tot;
	}
	
	/**
	 * Rounds on read only; the stored value itself is left unchanged.
	 */
	@Override
	public BigDecimal getDetrazulteriore() {
		return Irpef_Anno.roundAsEuro(super.getDetrazulteriore());
	}
	
	/**
	 * True only when opzione is set and equals CONGUAGLIO's code 2. A null, or any other code such
	 * as 1 for ALTRO_SOFTWARE, gives false.
	 */
	public boolean isOpzioneConguaglio() {
		boolean b = false;
		Short opzione = getOpzione();
		if(opzione != null) {
			b = OPZIONI.CONGUAGLIO.cod == Conversion.toInt(opzione);
		}
		return b;
	}
	
	// Indica eventuale cessazione dal rapporto di lavoro;
	//0=Non cessato
    //1=Cessato
	public boolean isCessazioneRapporto() {
		
		boolean b = false;
		Short s = getCessazionerapporto();
		// A null value, or any value other than 1, is read as not ceased.
		if(s != null) {
			b = (s.intValue() == 1);
		}
		return b;
	}
}
