/*
 * Keeps the IRPEF tax data of one worker position for one sheet type (idtipofoglio), stored as a
 * Cayenne object in table POSIZIONEFISCALE and keyed by IDPOSIZIONE and IDTIPOFOGLIO. Static
 * factories and raw SQL lookups create, find and list these rows by position, by worker and year,
 * or by parasubordinate tax code. updateSituazioneFamiliare copies dependants' data for the
 * position's pay interval into Posizionefamiliare and Posizionefiscaledetraz. Several accessors
 * pass amounts through Irpef_Anno.roundAsEuro, and the yearly fetch and calcola methods add those
 * amounts with MathUtils.sumWithNull. Each mutating method commits at once through
 * CayennePoConnection.myCommit(0).
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Statocivile;
import it.galrodor.paghe.logic.anagrafica.Tipooccupazione;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.log.LogXmlPaghe;
import it.galrodor.paghe.logic.main.Ritenute;
import it.galrodor.paghe.logic.paghe.auto._Posizionefiscale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.swing.beans.Config;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.cayenne.query.SQLTemplate;

@SuppressWarnings("serial")
public class Posizionefiscale extends _Posizionefiscale {

	protected Money add_regionale_anno_pagata = null;
	protected Money add_comunale_anno_pagata = null;
	protected Money detrazione_altro_familiare_anno_usata = null;
	protected Money detrazione_figli_anno_usata = null;
	protected Money detrazione_coniuge_anno_usata = null;
	protected Money detrazione_altre_anno_usata = null;
	protected Money detrazione_reddito_lavoro_anno_usata = null;
	protected Money detrazione_reddito_altro_anno_usata = null;
	protected Money detrazione_oneri_anno_usata = null;
	protected Money imposta_lorda_anno_pagata = null;
	protected Money imposta_netta_anno_pagata = null;

	protected Money imponibile_fiscale_anno_effettivo = null;
	protected Money imp_imposta_sost_anno_effettivo = null;
	protected Money imposta_sost_anno_effettivo = null;

	protected Money deduzione_abitazione_anno_usata = null;
	protected Money deduzione_oneri_usata = null;
	protected Money deduzioni_altre_usata = null;

	/**
	 * Chooses which stored income fetchImponibileFiscaleAnnoPerCf sums: LORDO reads
	 * redditocomplessivo through getImponibileIrpefLordo, and NETTO reads redditoimponibile
	 * through getImponibileIrpefNetto.
	 */
	public enum TIPO_REDDITO {
		LORDO, NETTO
	};

	@Override
	public String toString() {
		// Returns null when no Posizionelavoratore is linked; otherwise it builds "Posizione
		// fiscale <id> del <mese>/<anno> (<tipo>) per <cognome nome>", where the tipo text comes
		// from Tipofoglio.toString.
		String str = null;
		int mese = 0, anno = 0;
		Posizionelavoratore pos = getToPosizionelavoratore();
		if (pos != null) {
			mese = pos.getMeseriferimento().shortValue();
			anno = pos.getAnnoriferimento();
			str = "Posizione fiscale " + getIdposizione() + " del " + mese + "/" + anno + " (" + Tipofoglio.toString(getIdtipofoglio().shortValue()) + ")";
			str += " per " + pos.getToLavoratore().getCognomeNome();
		}
		return str;
	}
	
	/**
	 * Returns null when posizioneLavoratore is null. The new object is linked to the position and
	 * is also given its id explicitly, so the raw SQL lookups on IDPOSIZIONE in get and getAll
	 * find it after the commit. A custom IRPEF rate from the worker's Profilofiscale is copied
	 * onto the row when a profile exists; otherwise aliquotairpef stays unset.
	 */
	public static Posizionefiscale create(Posizionelavoratore posizioneLavoratore, int idtipofoglio){
		Posizionefiscale situazionefiscale = null;
		if(posizioneLavoratore != null){
			Integer idposizione = posizioneLavoratore.getIdposizione();
			situazionefiscale = CayennePoConnection.getDataContext().newObject(Posizionefiscale.class);
			situazionefiscale.setToPosizionelavoratore(posizioneLavoratore);
			situazionefiscale.setIdposizione(idposizione);
			situazionefiscale.setIdtipofoglio(Conversion.intToShort(idtipofoglio));
			
			Profilolavoratore profiloLav = posizioneLavoratore.getToProfilolavoratore();
			if(profiloLav != null){
				Profilofiscale profilo = Profilofiscale.get(profiloLav);
				if(profilo != null){
					BigDecimal aliquotaIrpefCustom = profilo.getAliquotairpef();
					situazionefiscale.setAliquotairpef(aliquotaIrpefCustom);
				}
			}
			// Commits right away, so the caller receives a row that is already persisted.
			CayennePoConnection.myCommit(0);
		}
		return situazionefiscale;
	}

	/**
	 * The fiscal position must be linked to a Posizionelavoratore, because pos_lav is used without
	 * a null check. Dependants are read for the interval ti. Each one gets a Posizionefamiliare
	 * through getOrCreate, then the counts and first-found percentages are written to the
	 * position's Posizionefiscaledetraz, and a single commit at the end saves them.
	 */
	public static void updateSituazioneFamiliare(Posizionefiscale situazionefiscale) {
		Posizionelavoratore pos_lav = situazionefiscale.getToPosizionelavoratore();
		Personafisica pf = pos_lav.getToPersonafisica_2();
		TimeInterval ti = pos_lav.getTimeIntervalDaDatoRetrib();
		Posizionefiscaledetraz situazionefiscale_detraz = Posizionefiscaledetraz.getOrCreate(pos_lav);

		// =============== inizio FAMILIARI A CARICO ==========================
		List<Parentela> listFamiliariACarico = Parentela.getFamiliariACarico(pf, ti);
		// Children equated to a spouse are left out of this list; they reach the spouse loop below
		// instead, so they are not counted among the children.
		List<Parentela> listFigliACarico = Parentela.getFigliACaricoEsclusoQuelloEquiparatoConiuge(pf, ti);
		// Other dependants and children are merged so that one loop refreshes a Posizionefamiliare
		// for each of them.
		List<Parentela> list3 = ListUtils.merge(listFamiliariACarico, listFigliACarico);
		if (list3 != null) {
			for (Parentela parentela : list3) {
				Personafisica familiare = parentela.getToPersonafisica2();
				Posizionefamiliare pos_fam = Posizionefamiliare.getOrCreate(pos_lav, familiare);
				updateDataFromParentela(pos_fam, parentela);
			}
		}
		// =============== coniugi A CARICO (ossia coniuge o equiparato)======================
		List<Parentela> coniugi = Parentela.getConiugiACarico(pf, ti);
		// sConiugi stays null when getConiugiACarico returns null; otherwise it holds the list
		// size, for example 0 for an empty list or 1 for one spouse.
		Short sConiugi = null;
		if (coniugi != null) {
			for (Parentela parentela : coniugi) {
				// Unlike the loop above, the spouse's person is resolved with
				// Parentela.toPersonafisica(pf, parentela) rather than getToPersonafisica2.
				Personafisica coniuge = Parentela.toPersonafisica(pf, parentela);
				Posizionefamiliare pos_fam = Posizionefamiliare.getOrCreate(pos_lav, coniuge);
				updateDataFromParentela(pos_fam, parentela);
			}
			sConiugi = Conversion.intToShort(coniugi.size());
		}
		// =============== inizio FIGLI A CARICO
		Date primo_del_mese = ti.getDateStart();
		// Each count is the number of listed children whose getIrpefTipofiglio on primo_del_mese
		// equals the code passed in (1, 2, 4 or 5).
		int figliminori3anni = getNumFigliACarico(listFigliACarico, 1, primo_del_mese);
		int figlimaggiori3anni = getNumFigliACarico(listFigliACarico, 2, primo_del_mese);
		Short sFigliminori3anni = Global.integerToShort(figliminori3anni);
		Short sFiglimaggiori3anni = Global.integerToShort(figlimaggiori3anni);
		// Code 3 takes the percentage of the first non-disabled child, and code 6 (used below)
		// takes that of the first disabled child; either is null when no child matches.
		BigDecimal ripartizionefigli = getRipartizioneFigliEuristica(listFigliACarico, 3);

		int figlidisabiliminori3anni = getNumFigliACarico(listFigliACarico, 4, primo_del_mese);
		int figlidisabilimaggiori3anni = getNumFigliACarico(listFigliACarico, 5, primo_del_mese);
		Short sFiglidisabiliminori3anni = Global.integerToShort(figlidisabiliminori3anni);
		Short sFiglidisabilimaggiori3anni = Global.integerToShort(figlidisabilimaggiori3anni);
		BigDecimal ripartizionefiglidisabili = getRipartizioneFigliEuristica(listFigliACarico, 6);

		// =============== altri familiari A CARICO ======================
		Short altrofamiliare = Global.integerToShort(listFamiliariACarico.size());
		BigDecimal ripartizionealtrofamiliare = getRipartizioneFamiliareEuristica(listFamiliariACarico);

		situazionefiscale_detraz.setFigliminori3anni(sFigliminori3anni);
		situazionefiscale_detraz.setFiglimaggiori3anni(sFiglimaggiori3anni);
		situazionefiscale_detraz.setRipartizfigli(ripartizionefigli);
		situazionefiscale_detraz.setFiglidisabiliminori3anni(sFiglidisabiliminori3anni);
		situazionefiscale_detraz.setFiglidisabilimaggiori3anni(sFiglidisabilimaggiori3anni);
		situazionefiscale_detraz.setRipartizfiglidisabili(ripartizionefiglidisabili);
		situazionefiscale_detraz.setAltrofamiliare(altrofamiliare);
		situazionefiscale_detraz.setRipartizaltrofamiliare(ripartizionealtrofamiliare);
		// Every detraz field is overwritten on each call, so counts that drop to zero are stored
		// as 0 rather than left at their old value.
		situazionefiscale_detraz.setConiuge(sConiugi);

		CayennePoConnection.myCommit(0);
	}

	/**
	 * Refreshes one Posizionefamiliare from its Parentela, writing and committing only when the
	 * rule below is met; otherwise the stored data stays untouched.
	 */
	private static void updateDataFromParentela(Posizionefamiliare pos_fam, Parentela parente) {
		Date caricodal = parente.getAcaricodal();
		Date caricoal = parente.getAcaricoal();
		BigDecimal percentuale = pos_fam.getCaricopercentuale();
		// A percentage already stored on pos_fam wins: stored 50 stays 50, while a stored 0 or
		// null is replaced by the Parentela's percentage.
		if (MathUtils.isZeroOrNull(percentuale)) {
			percentuale = parente.getAcaricopercentuale();
		}

		Short idrapportoparentela = parente.getIdrapportoparentela();
		Personafisica familiare = parente.getToPersonafisica2();
		String cf = null;
		if (familiare != null) {
			cf = familiare.getCf();
		}
		// il familiare va aggiornato se a carico fino a fine mese o con almeno 15 giorni contrattuali
		boolean b = false;
		// An open-ended caricoal (null) always qualifies. If caricoal falls before the month's
		// last day, counGiorniContrattuali decides: 15 or more days qualifies; 14 leaves b false,
		// so nothing is written.
		if (caricoal == null) {
			b = true;
		} else {
			Posizionelavoratore pos_lav = pos_fam.getToPosizionelavoratore();
			Calendar cal_finemese = pos_lav.getCalendarUltimoDelMese();
			if(caricoal.compareTo(cal_finemese.getTime()) >= 0){
				b = true;
			} else {
				int gg_contratto = pos_lav.counGiorniContrattuali();
				if (gg_contratto >= 15) {
					b = true;
				}
			}
		}
		if(b){
			pos_fam.setCaricodecorrenza(caricodal);
			pos_fam.setCaricopercentuale(percentuale);
			// Occupation and civil status are set only when known, so earlier values survive when
			// they are missing. cf and the relationship are always overwritten, and cf becomes
			// null when the Parentela has no second person.
			Tipooccupazione tipooccupaz = familiare != null ? familiare.getToTipoOccupazione() : null;
			Statocivile statocivile = familiare != null ? familiare.getToStatocivile() : null;

			if (tipooccupaz != null) {
				pos_fam.setIdtipooccupazione(tipooccupaz.getIdtipooccupazione());
			}
			if (statocivile != null) {
				pos_fam.setIdstatocivile(statocivile.getIdstatocivile());
			}
			pos_fam.setCf(cf);
			pos_fam.setIdrapportoparentela(idrapportoparentela);

			pos_fam.setOpzione(parente.getOpzione());
			
			CayennePoConnection.myCommit(0);
		}
	}

	// restituisce la percentuale di carico del primo figlio non disabile (tipo 3) o disabile (tipo 6)
	private static BigDecimal getRipartizioneFigliEuristica(List listFigliACarico, int tipo_parentela_irpef) {
		BigDecimal percentuale = null;
		// An empty list or any tipo other than 3 or 6 returns null. The result comes from the
		// first matching child in list order; later matches are ignored.
		Iterator iter = listFigliACarico.iterator();
		while (iter.hasNext()) {
			Parentela pa = (Parentela) iter.next();
			boolean bDisabile = pa.isDisabile();
			if (tipo_parentela_irpef == 3) {
				if (!bDisabile) {
					percentuale = pa.getAcaricopercentuale();
					return percentuale;
				}
			} else if (tipo_parentela_irpef == 6) {
				if (bDisabile) {
					percentuale = pa.getAcaricopercentuale();
					return percentuale;
				}
			}
		}
		return percentuale;
	}

	private static BigDecimal getRipartizioneFamiliareEuristica(List listFamialiriACarico) {
		BigDecimal percentuale = null;
		Iterator iter = listFamialiriACarico.iterator();
		// Only the first dependant is read, so the result is that entry's percentage or null for
		// an empty list.
		if (iter.hasNext()) {
			Parentela pa = (Parentela) iter.next();
			percentuale = pa.getAcaricopercentuale();
			return percentuale;
		}
		return percentuale;
	}

	private static int getNumFigliACarico(List<Parentela> listFigliACarico, int tipo, Date d) {
		int n = 0;
		// A null list gives 0. Each child is classified on date d by getIrpefTipofiglio.
		if (listFigliACarico != null) {
			for (Parentela pa : listFigliACarico) {
				int tipo2 = pa.getIrpefTipofiglio(d);
				if (tipo == tipo2) {
					n++;
				}
			}
		}
		return n;
	}
	
	public static void delete(Posizionefiscale situazione) {
		// canDelete returns true in every case, so any non-null object is deleted and committed.
		if(situazione != null && situazione.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(situazione);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean canDelete() {
		return true;
	}

	public Lavoratore getToLavoratore() {
		// Needs a linked Posizionelavoratore; the chain is not null-checked.
		Lavoratore lav = this.getToPosizionelavoratore().getToLavoratore();
		return lav;
	}

	public static List<Posizionefiscale> getPregresseNonStrettamenteNellAnno(Lavoratore lav, int mese, int anno) {
		// Returns null when Posizionelavoratore gives no list of earlier positions. Otherwise it
		// returns a list, possibly empty, with every fiscal row of each position (all sheet types
		// except IDTIPOFOGLIO 0), following the order of the positions.
		List<Posizionefiscale> array = null;
		List<Posizionelavoratore> list = Posizionelavoratore.getPregresseNonStrettamenteNellAnno(lav, mese, anno);
		if (list != null) {
			array = new ArrayList<Posizionefiscale>();
			for (Posizionelavoratore pos_prec : list) {
				List<Posizionefiscale> posizioni_fiscali = getAll(pos_prec);
				if (posizioni_fiscali != null) {
					for (Posizionefiscale posizionefiscale : posizioni_fiscali) {
						array.add(posizionefiscale);
					}
				}
			}
		}
		return array;
	}

	public int getMeserif() {
		// Needs a linked position; the Short month is converted with MathUtils.short2Int.
		Posizionelavoratore pos = this.getToPosizionelavoratore();
		Short s = pos.getMeseriferimento();
		int mese = MathUtils.short2Int(s);
		return mese;
	}

	public int getAnnorif() {
		// Returns 0 when no position is linked or its year converts to 0 through
		// Conversion.integer2int. Debug mode shows a warning in that case; otherwise the 0 is
		// returned without notice.
		int anno = 0;
		Posizionelavoratore pos = this.getToPosizionelavoratore();
		if(pos != null){
			Integer n = pos.getAnnoriferimento();
			anno = Conversion.integer2int(n);
		}
		if(anno == 0){
			if(Config.isDebug()){
				Global.showWarning("Attenzione: getAnnorif() == 0");
			}
		}
		return anno;
	}

	public Posizionefiscale getPrecedente() {
		// Returns the previous position's fiscal row for this same sheet type; pos.getPrecedente()
		// must not return null here.
		Posizionelavoratore pos = getToPosizionelavoratore();
		Posizionelavoratore pos_prec = pos.getPrecedente();
		Posizionefiscale situazione = pos_prec._getToSituazionefiscale(Conversion.toInt(getIdtipofoglio()));
		return situazione;
	}

	public Money getAddizComSaldoEAcconto() {
		// Adds the rounded saldo and anticipo, either of which may be null, with
		// Money.sumWithNull.
		BigDecimal bd1 = this.getAddizcomunaleSaldo();
		BigDecimal bd2 = this.getAddizcomunaleAnticipo();
		Money m3 = Money.sumWithNull(bd1, bd2);
		return m3;
	}

	public void logAll() {
		// Writes only the section heading to the position's logger.
		LogXmlPaghe logger = this.getToPosizionelavoratore().getLogger();
		logger.logSection("POSIZIONE FISCALE");
	}
	
	public static Posizionefiscale get(Posizionelavoratore pos_lav, int idtipofoglio){
		Posizionefiscale situazione = null;
		// Returns null for a null position or an idtipofoglio of 0 or less. Otherwise it returns
		// the first row matching both ids, or null when none matches. The query is built from the
		// numeric ids.
		if(pos_lav != null && idtipofoglio > 0){
			List<Posizionefiscale> list = null;
			String query = "SELECT * FROM POSIZIONEFISCALE WHERE IDPOSIZIONE = " + pos_lav.getIdposizione();
			query += " AND IDTIPOFOGLIO = " + idtipofoglio;
			SQLTemplate rawSelect = new SQLTemplate(Posizionefiscale.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
			if(list != null && list.size() > 0){
				situazione = list.get(0);
			}
		}
		return situazione;
	}
	
	public static List<Posizionefiscale> getAll(Posizionelavoratore pos_lav){
		List<Posizionefiscale> list = null;
		// Returns every sheet type of the position except IDTIPOFOGLIO 0, or null when pos_lav is
		// null.
		if(pos_lav != null){
			Integer idposizione = pos_lav.getIdposizione();
			String query = "SELECT * FROM POSIZIONEFISCALE WHERE IDPOSIZIONE = " + idposizione + " AND IDTIPOFOGLIO <> " + 0; 
			SQLTemplate rawSelect = new SQLTemplate(Posizionefiscale.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * The saldo is stored in column addizcomunale1 and the anticipo (below) in addizcomunale2.
	 * Their getters round on read; their setters store the value as given.
	 */
	public BigDecimal getAddizcomunaleSaldo(){
		BigDecimal rata = super.getAddizcomunale1();
		return  Irpef_Anno.roundAsEuro(rata);
	}
	
	public void setAddizcomunaleSaldo(BigDecimal bd){
		super.setAddizcomunale1(bd);
	}
	
	public BigDecimal getAddizcomunaleAnticipo(){
		return  Irpef_Anno.roundAsEuro(super.getAddizcomunale2());
	}
	
	public void setAddizcomunaleAnticipo(BigDecimal bd){
		super.setAddizcomunale2(bd);
	}
	
	@Override
	public BigDecimal getAddizregionale(){
		BigDecimal rata = super.getAddizregionale();
		return  Irpef_Anno.roundAsEuro(rata);
	}
	
	@Override
	public void setAddizregionale(BigDecimal bd){
		super.setAddizregionale(bd);
	}

	/**
	 * Joins POSIZIONELAVORATORE to filter by year and worker. A position can appear once per sheet
	 * type, so callers that sum may count one month more than once.
	 */
	public static List<Posizionefiscale> getList(Lavoratore l, int anno) {
		List<Posizionefiscale> list = null;
		if(l != null){
			String query = "SELECT POSIZIONEFISCALE.* FROM POSIZIONEFISCALE, POSIZIONELAVORATORE WHERE POSIZIONEFISCALE.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno + " AND POSIZIONELAVORATORE.IDLAVORATORE = " + l.getIdlavoratore();
			SQLTemplate rawSelect = new SQLTemplate(Posizionefiscale.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	@Override
	public void setDeduzapplicate(BigDecimal bd) {
		super.setDeduzapplicate(Irpef_Anno.roundAsEuro(bd)); 
	}
	
	@Override
	public BigDecimal getDeduzapplicate() {
		return (BigDecimal)this.readProperty("deduzapplicate");
	}
	
	@Override
	public void setDetrazapplicate(BigDecimal bd) {
		super.setDetrazapplicate(Irpef_Anno.roundAsEuro(bd));
	}
	
	@Override
	public BigDecimal getDetrazapplicate() {
		return  Irpef_Anno.roundAsEuro(super.getDetrazapplicate());
	}
	
	@Override
	public void setImponibileimpsostitutiva(BigDecimal bd) {
		super.setImponibileimpsostitutiva(Irpef_Anno.roundAsEuro(bd)); 
	}
	
	@Override
	public BigDecimal getImponibileimpsostitutiva() {
		return  Irpef_Anno.roundAsEuro(super.getImponibileimpsostitutiva());
	}
	
	/**
	 * The netto income maps to column redditoimponibile and the lordo income to
	 * redditocomplessivo. These setters store values unrounded, and their getters round on read.
	 */
	public void setImponibileIrpefNetto(BigDecimal bd) {
		super.setRedditoimponibile(bd); 
	}
	
	public BigDecimal getImponibileIrpefNetto() {
		return  Irpef_Anno.roundAsEuro(super.getRedditoimponibile());
	}
	
	public void setImponibileIrpefLordo(BigDecimal bd) {
		super.setRedditocomplessivo(bd);
	}
	
	public BigDecimal getImponibileIrpefLordo() {
		return  Irpef_Anno.roundAsEuro(super.getRedditocomplessivo());
	}
	
	@Override
	public void setImpostanetta(BigDecimal bd) {
		super.setImpostanetta(Irpef_Anno.roundAsEuro(bd));
	}
	
	@Override
	public BigDecimal getImpostanetta() {
		return  Irpef_Anno.roundAsEuro(super.getImpostanetta());
	}
	
	@Override
	public void setImpostalorda(BigDecimal bd) {
		super.setImpostalorda(Irpef_Anno.roundAsEuro(bd));
	}
	
	@Override
	public BigDecimal getImpostalorda() {
		return  Irpef_Anno.roundAsEuro(super.getImpostalorda());
	}
	
	@Override
	public void setImpostasostitutivanetta(BigDecimal bd) {
		super.setImpostasostitutivanetta(Irpef_Anno.roundAsEuro(bd));
	}
	
	@Override
	public BigDecimal getImpostasostitutivanetta() {
		return  Irpef_Anno.roundAsEuro(super.getImpostasostitutivanetta());
	}
	
	/**
	 * Finds this position's row for the sheet type and passes it to delete(Posizionefiscale),
	 * which ignores null.
	 */
	private static void delete(Posizionelavoratore pos_lav, Tipofoglio tipofoglio){
		if(pos_lav != null && tipofoglio != null){
			Posizionefiscale pp = pos_lav._getToSituazionefiscale(tipofoglio.getIdtipofoglio().shortValue());
			delete(pp);
		}
	}

	public static Money fetchImponibileLordo(Lavoratore lavoratore, int anno, int mese_start, int mese_end) {
		// The month range is inclusive: mese_start 1 and mese_end 3 sum the positions of months 1
		// to 3. Every sheet-type row is added, so two month-2 rows of 1000 and 200 contribute 1200
		// in total.
		BigDecimal tot = Consts.BD_ZERO;
		List<Posizionefiscale> list = Posizionefiscale.getList(lavoratore, anno); 
		// ATTENZIONE, in questa lista possono essere presenti + righe di posizioni fiscali con lo stesso idposizione, provenienti da tipofoglio diversi
		List<Posizionefiscale> list2 = new ArrayList<Posizionefiscale>();
		if (list != null) {
			for (Posizionefiscale pos_fisc : list) {
				int mese_rif = pos_fisc.getMeserif();
				if(mese_rif >= mese_start && mese_rif <= mese_end){
					list2.add(pos_fisc); // lista ridotta
				}
			}
		}
		if (list2 != null) {
			for (Posizionefiscale pos_fisc : list2) {
				BigDecimal imp_lordo = pos_fisc.getImponibileIrpefLordo(); 
				tot = MathUtils.sumWithNull(tot, imp_lordo);
			}
		}
		return Money.euro(tot);
	}
	
	public boolean isFoglioRetribMensile() {
		boolean b = false;
		// True only for idtipofoglio 1.
		if (getIdtipofoglio() != null && getIdtipofoglio() == 1 /* MENSILITA' */) {
			b = true;
		}
		return b;
	}
	
	/**
	 * Returns a two-element list: first the total of this position's payslip elements with id
	 * 4527, then the total for id 4526, each from CedolinoElemento.getTot(..., true).
	 */
	public List<Money> fetchTotElementiAddiz() {
		Money tot2 = null;			
		Money tot3 = null;			
		Posizionelavoratore posLav = getToPosizionelavoratore();
		List<Integer> elementiId2 = new ArrayList<Integer>();
		elementiId2.add(4527);
		List<CedolinoElemento> elementi_addiz2 = CedolinoElemento.getElementi(posLav, elementiId2);
		tot2 = CedolinoElemento.getTot(elementi_addiz2, true);
		List<Integer> elementiId3 = new ArrayList<Integer>();
		elementiId3.add(4526);
		List<CedolinoElemento> elementi_addiz3 = CedolinoElemento.getElementi(posLav, elementiId3);
		tot3 = CedolinoElemento.getTot(elementi_addiz3, true);
		List<Money> result = new ArrayList<Money>();
		result.add(tot2);
		result.add(tot3);
		return result;
	}

	public static List<Posizionefiscale> getList(List<Posizionelavoratore> posizioniLav) {
		// Starts from an empty list and merges each position's rows, read with
		// getPosizionefiscaleArrayNoCache. posizioniLav must not be null.
		List<Posizionefiscale> posizioniFisc = new ArrayList<Posizionefiscale>();
		for(Posizionelavoratore posLav : posizioniLav){
			List<Posizionefiscale> posizioniFiscPerLav = posLav.getPosizionefiscaleArrayNoCache();
			posizioniFisc = ListUtils.merge(posizioniFisc, posizioniFiscPerLav);
		}
		return posizioniFisc;
	}

	/**
	 * Sets all listed columns to null, including those routed through the rounding setters, then
	 * commits. The link to the position, idposizione and idtipofoglio are kept.
	 */
	public void clear() {
		this.setAddizcomunale1(null);
		this.setAddizcomunale2(null);
		this.setAddizregionale(null);
		this.setAliquotairpef(null);
		this.setDeduzapplicate(null);
		this.setDetrazapplicate(null);
		this.setIdcomune(null);
		this.setIdstatoestero(null);
		this.setImponibileimpsostitutiva(null);
		this.setImpostalorda(null);
		this.setImpostanetta(null);
		this.setImpostasostitutivanetta(null);
		this.setNorecalc(null);
		this.setNote(null);
		this.setRedditocomplessivo(null);
		this.setRedditoimponibile(null);
		this.setUltimamodifica(null);
		this.setUltimamodificauser(null);
		CayennePoConnection.myCommit(0);	
	}

	/**
	 * Returns the yearly custom gross total from Posizionefiscaleannopagato, or null when no
	 * record exists for that worker and year.
	 */
	public static BigDecimal getImponibileAnoCustom(Lavoratore lav, int anno) {
		BigDecimal imponibile = null;
		Posizionefiscaleannopagato posPrevAnnoCustom = Posizionefiscaleannopagato.get(lav, anno);
		if(posPrevAnnoCustom != null){
			imponibile = posPrevAnnoCustom.getImponibileIrpefLordoTot();
		}
		return imponibile;
	}	
	
	/**
	 * Restituisce il reddito fiscale (LORDO o NETTO secondo tipoReddito) del parasubordinato nell'anno indicato,
	 * sommando le posizioni fiscali dei mesi precedenti a finoAlMese (tutti i mesi se finoAlMese == 0).
	 * 
	 * @param includiCustom se true somma anche il reddito dei dati custom dell'anno
	 */
	public static BigDecimal fetchImponibileFiscaleAnnoPerCf(Parasubordinato para, int finoAlMese, Integer anno, Posizionefiscale.TIPO_REDDITO tipoReddito, boolean includiCustom) {
		BigDecimal redditoTot = Consts.BD_ZERO;
		List<Posizioneparasubordinato> posizioniPara = Posizioneparasubordinato.getListPerCfPerCassaPerAnno(para, anno);
		Set<Lavoratore> lavoratori = new HashSet<Lavoratore>();
		if(posizioniPara != null){
			for(Posizioneparasubordinato posizionePara : posizioniPara){
				// The month test is strict: finoAlMese 4 takes pay months 1 to 3, and 0 takes
				// every month. All sheet-type rows of each qualifying position are summed.
				int meseAlEuristico = posizionePara.getToPosizionelavoratore().getMeseAnnoRetrib().getMese();
				if (meseAlEuristico < finoAlMese || finoAlMese==0) { // finoAlMese==0: nessun limite di mese
					List<Posizionefiscale> posizioni = getAll(posizionePara.getToPosizionelavoratore());
					if(posizioni != null){
						for(Posizionefiscale posizioneFiscale : posizioni){
							if(tipoReddito == TIPO_REDDITO.LORDO){
								BigDecimal redditoLordo = posizioneFiscale.getImponibileIrpefLordo();
								redditoTot = MathUtils.sumWithNull(redditoTot, redditoLordo);
							} else {
								BigDecimal redditoNetto = posizioneFiscale.getImponibileIrpefNetto(); 
								redditoTot = MathUtils.sumWithNull(redditoTot, redditoNetto);
							}
						}
					}
				}
				lavoratori.add(posizionePara.getToLavoratore());
			}
			// The custom record is looked up for the worker of the last entry in posizioniPara.
			// Its lordo or netto total is added according to tipoReddito. A null list skips this
			// step, and the method returns zero.
			if(includiCustom){
				Lavoratore firstLav = ListUtils.getLast(posizioniPara).getToLavoratore();
				BigDecimal customReddito = null;
				Posizionefiscaleannopagato pfaCustom = Posizionefiscaleannopagato.get(firstLav, anno);
				if(pfaCustom != null){
					if(tipoReddito == TIPO_REDDITO.LORDO){
						customReddito = pfaCustom.getImponibileIrpefLordoTot();
					} else {
						customReddito = pfaCustom.getImponibileIrpefNettoTot();
					}
				}
				redditoTot = MathUtils.sumWithNull(redditoTot, customReddito);
			}
		}
		return redditoTot;		
	}
	
	/**
	 * Restituisce l'imponibile fiscale LORDO del parasubordinato nell'anno indicato, sommando l'imponibile degli
	 * elementi IRPEF dei mesi precedenti a finoAlMese (tutti i mesi se finoAlMese == 0).
	 * 
	 * @param includiCustom se true somma anche l'imponibile lordo dei dati custom dell'anno
	 */
	public static BigDecimal calcolaImponibileFiscaleLordoAnnoPerCf(Parasubordinato para, int finoAlMese, Integer anno, boolean includiCustom) {
		BigDecimal imponibileTot = Consts.BD_ZERO;
		List<Posizioneparasubordinato> posizioniPara = Posizioneparasubordinato.getListPerCfPerCassaPerAnno(para, anno);
		Set<Lavoratore> lavoratori = new HashSet<Lavoratore>();
		if(posizioniPara != null){
			// Unlike fetchImponibileFiscaleAnnoPerCf, this method sums the imponibile of the IRPEF
			// payslip elements instead of the stored fiscal rows. Positions from finoAlMese onward
			// are skipped with continue, so finoAlMese 4 keeps months 1 to 3.
			for(Posizioneparasubordinato posizionePara : posizioniPara){
				int meseAlEuristico = posizionePara.getToPosizionelavoratore().getMeseAnnoRetrib().getMese();
				if (meseAlEuristico >= finoAlMese && finoAlMese!=0) { // finoAlMese==0: nessun limite di mese
					continue;
				}
				List<CedolinoElemento> elementi = CedolinoElemento.getList(posizionePara.getToPosizionelavoratore(), Ritenute.TipoTrattenuta.IRPEF);
				Money imponibile = CedolinoElemento.getTotImponibile(elementi, true);
				BigDecimal bd = Money.getValue(imponibile);
				imponibileTot = MathUtils.sumWithNull(imponibileTot, bd);
				lavoratori.add(posizionePara.getToLavoratore());
			}
			// The custom gross total of the last listed position's worker is added only when
			// includiCustom is true.
			if(includiCustom){
				Lavoratore firstLav = ListUtils.getLast(posizioniPara).getToLavoratore();
				BigDecimal customImponibileFiscale = null;
				Posizionefiscaleannopagato pfaCustom = Posizionefiscaleannopagato.get(firstLav, anno);
				if(pfaCustom != null){
					customImponibileFiscale = pfaCustom.getImponibileIrpefLordoTot();
				}
				imponibileTot = MathUtils.sumWithNull(imponibileTot, customImponibileFiscale);
			}
		}
		return imponibileTot;		
	}
	
	/**
	 * Sums the same IRPEF payslip imponibile as calcolaImponibileFiscaleLordoAnnoPerCf, with the
	 * same strict month rule, but never adds custom data. It returns zero when no positions are
	 * found.
	 */
	public static BigDecimal calcolaImponibileFiscaleAnnoPerCf(Parasubordinato para, int finoAlMese, Integer anno) {
		BigDecimal imponibileTot = Consts.BD_ZERO;
		List<Posizioneparasubordinato> posizioniPara = Posizioneparasubordinato.getListPerCfPerCassaPerAnno(para, anno);
		if(posizioniPara != null){
			for(Posizioneparasubordinato posizionePara : posizioniPara){
				int meseAlEuristico = posizionePara.getToPosizionelavoratore().getMeseAnnoRetrib().getMese();
				if (meseAlEuristico >= finoAlMese && finoAlMese!=0) { // finoAlMese==0: nessun limite di mese
					continue;
				}
				List<CedolinoElemento> elementi = CedolinoElemento.getList(posizionePara.getToPosizionelavoratore(), Ritenute.TipoTrattenuta.IRPEF);
				Money imponibile = CedolinoElemento.getTotImponibile(elementi, true);
				BigDecimal bd = Money.getValue(imponibile);
				imponibileTot = MathUtils.sumWithNull(imponibileTot, bd);
			}
		}
		return imponibileTot;		
	}
	
	/**
	 * Sums deduzapplicate over all fiscal rows of the positions before finoAlMese, or of every
	 * position when finoAlMese is 0. With includiCustom it also adds deduzaltre from the last
	 * listed position's custom yearly record. It returns zero when the list is null.
	 */
	public static BigDecimal fetchDeduzioniPregressePerCf(Parasubordinato para, int finoAlMese, Integer anno, boolean includiCustom) {
		BigDecimal deduzApplicate = Consts.BD_ZERO;
		List<Posizioneparasubordinato> posizioniPara = Posizioneparasubordinato.getListPerCfPerCassaPerAnno(para, anno);
		Set<Lavoratore> lavoratori = new HashSet<Lavoratore>();
		if(posizioniPara != null){
			for(Posizioneparasubordinato posizionePara : posizioniPara){
				int meseAlEuristico = posizionePara.getToPosizionelavoratore().getMeseAnnoRetrib().getMese();
				if (meseAlEuristico < finoAlMese || finoAlMese==0) { // finoAlMese==0: nessun limite di mese
					List<Posizionefiscale> posizioni = getAll(posizionePara.getToPosizionelavoratore());
					if(posizioni != null){
						for(Posizionefiscale posizioneFiscale : posizioni){
							BigDecimal deduzApplicata = posizioneFiscale.getDeduzapplicate();  
							deduzApplicate = MathUtils.sumWithNull(deduzApplicate, deduzApplicata);
						}
					}
				}
				lavoratori.add(posizionePara.getToLavoratore());
			}
			if(includiCustom){
				Lavoratore firstLav = ListUtils.getLast(posizioniPara).getToLavoratore();
				BigDecimal customDeduzAltre = null;
				Posizionefiscaleannopagato pfaCustom = Posizionefiscaleannopagato.get(firstLav, anno);
				if(pfaCustom != null){
					customDeduzAltre = pfaCustom.getDeduzaltre(); 
				}
				deduzApplicate = MathUtils.sumWithNull(deduzApplicate, customDeduzAltre);
			}
		}
		return deduzApplicate;		
	}
	
}
