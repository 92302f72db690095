/*
 * Manages the InpsAliquotaaddiz rates attached to a Posizioneprevidenziale, with one row per rate,
 * position and sheet type. updateFromProfilo walks the rates of a Profiloprevidenziale, keeps
 * those whose validity dates fit the subordinate position, and copies their two quota fields
 * through getOrCreate. Lookups are raw SQL selects keyed by IDPOSIZIONE. getValoreTot adds up the
 * values of the linked rates for one side of the charge. Every create, update and delete commits
 * immediately.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PosizioneprevAliquotaadd;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.SqlUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PosizioneprevAliquotaadd extends _PosizioneprevAliquotaadd implements IDataObject {

	@Override
	public String toString(){
		// Uses the linked rate's own text, so rows for the same rate print the same way whatever
		// the position.
		return this.getToInpsAliquotaaddiz().toString();
	}

	/**
	 * Returns at once if either argument is null. Rows for rates that are no longer on the profile
	 * are not removed here.
	 */
	public static void updateFromProfilo(Posizioneprevidenziale posPrev, Profiloprevidenziale profPrev){

		if((posPrev == null) || (profPrev == null)){
			return;
		}

		List<ProfiloprevAliquotaadd> profAliqList = ProfiloprevAliquotaadd.getAll(profPrev);

		if (ListUtils.isNotEmpty(profAliqList)) {

			for (ProfiloprevAliquotaadd profAliq : profAliqList) {

				InpsAliquotaaddiz aliq = profAliq.getToInpsAliquotaaddiz();

				Date dal = profAliq.getValidoDal();
				Date al = profAliq.getValidoAl();

				Posizionesubordinato posSub = posPrev.geToPosizioneLavoratore().getToPosizionesubordinato();

				// Picks one of four checks, depending on which validity bounds the profile rate
				// has.
				boolean bContinue = false;

				// With both bounds, the position's interval must pass isIn against the rate's
				// interval.
				if((dal != null) && (al != null)){
					TimeInterval ti = TimeInterval.factory(dal, al);
					bContinue = posSub.getTimeInterval().isIn(ti);
				}else{
					// With only a start bound, only its month and year count. For example, a start
					// in month 3 of year Y accepts positions from 3/Y onward, whatever the day.
					if (dal != null) {
						bContinue = posSub.isUgualeOSuccessivaA(DateUtils.getMese(dal), DateUtils.getAnno(dal));
					} else {
						if (al != null) {
							// With only an end bound, the position must be in that month and year
							// or earlier.
							bContinue = posSub.isUgualeOPrecedente(DateUtils.getMese(al), DateUtils.getAnno(al));
						} else {
							// With no bounds, the rate always applies.
							bContinue = true;
						}
					}
				}

				if (bContinue) {

					// Only the two quota fields are copied. The rate link was fixed when the row
					// was created.
					PosizioneprevAliquotaadd posAliq = getOrCreate(posPrev, aliq);

					posAliq.setQuotadatore(profAliq.getQuotadatore());
					posAliq.setQuotalavoratore(profAliq.getQuotalavoratore());

					// Commits after each rate, so the rates already handled stay saved even if a
					// later pass fails.
					CayennePoConnection.myCommit(0);
				}
			}
		}
	}

	/**
	 * Returns null rather than an empty list when posPrev is null.
	 */
	public static List<PosizioneprevAliquotaadd> getAll(Posizioneprevidenziale posPrev) {

		List<PosizioneprevAliquotaadd> list = null;

		if(posPrev != null){

			String query = "SELECT * FROM POSIZIONEPREV_ALIQUOTAADD";
			query += " WHERE IDPOSIZIONE = " + posPrev.getIdposizione();
			query += " AND IDTIPOFOGLIO = " + posPrev.getIdtipofoglio();

			SQLTemplate rawSelect = new SQLTemplate (PosizioneprevAliquotaadd.class, query);

			list = CayennePoConnection.performQuery(rawSelect);
		}

		return list;
	}

	/**
	 * Matches on position, sheet type and rate id. Returns null when either argument is null or
	 * nothing matches, and only the first of several matches.
	 */
	public static PosizioneprevAliquotaadd get(Posizioneprevidenziale posPrev, InpsAliquotaaddiz aliquota) {

		PosizioneprevAliquotaadd posAliq = null;

		if((posPrev != null) && (aliquota != null)){

			String query = "SELECT * FROM POSIZIONEPREV_ALIQUOTAADD";
			query += " WHERE IDPOSIZIONE = " + posPrev.getIdposizione();
			query += " AND IDTIPOFOGLIO = " + posPrev.getIdtipofoglio();
			query += " AND IDALIQUOTAADDIZ = " + aliquota.getIdaliquotaaddiz();

			SQLTemplate rawSelect = new SQLTemplate (PosizioneprevAliquotaadd.class, query);

			List<PosizioneprevAliquotaadd> list = CayennePoConnection.performQuery(rawSelect);

			posAliq = ListUtils.getFirst(list);
		}

		return posAliq;
	}


	/**
	 * Returns the first row of this position whose rate is any rate from
	 * InpsAliquotaaddiz.getAllDecontrib; getNaspi does the same with getAllNaspi.
	 */
	public static PosizioneprevAliquotaadd getDecontrib(Posizioneprevidenziale posPrev) {

		return get(posPrev, InpsAliquotaaddiz.getAllDecontrib());
	}

	public static PosizioneprevAliquotaadd getNaspi(Posizioneprevidenziale posPrev) {

		return get(posPrev, InpsAliquotaaddiz.getAllNaspi());
	}

	/**
	 * This query filters on IDPOSIZIONE and the IN list only, not on IDTIPOFOGLIO. It returns null
	 * when posPrev is null or the list is empty.
	 */
	private static PosizioneprevAliquotaadd get(Posizioneprevidenziale posPrev, List<InpsAliquotaaddiz> aliquotaList) {

		PosizioneprevAliquotaadd posAliq = null;

		if((posPrev != null) && ListUtils.isNotEmpty(aliquotaList)){

			List<String> idLlistAliq = new ArrayList<String>();

			for(InpsAliquotaaddiz aliquota : aliquotaList){
				// Each id is reduced with shortValue, turned into text, and later joined into a
				// quoted comma list by SqlUtils.list2CsvQuoted.
				idLlistAliq.add(Conversion.integerToString(aliquota.getIdaliquotaaddiz().shortValue()));
			}

			String query = "SELECT * FROM POSIZIONEPREV_ALIQUOTAADD";
			query += " WHERE IDPOSIZIONE = " + posPrev.getIdposizione();
			query += " AND IDALIQUOTAADDIZ IN (" + SqlUtils.list2CsvQuoted(idLlistAliq) + ")";

			SQLTemplate rawSelect = new SQLTemplate (PosizioneprevAliquotaadd.class, query);

			List<PosizioneprevAliquotaadd> list = CayennePoConnection.performQuery(rawSelect);

			posAliq = ListUtils.getFirst(list);
		}

		return posAliq;
	}

	/**
	 * Sets both the relationship objects and their id columns before the commit.
	 */
	private static PosizioneprevAliquotaadd create(Posizioneprevidenziale posPrev, InpsAliquotaaddiz aliquota) {

		PosizioneprevAliquotaadd posAliq = null;

		if((posPrev != null) && (aliquota != null)){

			posAliq = CayennePoConnection.getDataContext().newObject(PosizioneprevAliquotaadd.class);

			posAliq.setToPosizioneprevidenziale(posPrev);

			posAliq.setIdposizione(posPrev.getIdposizione());
			posAliq.setToInpsAliquotaaddiz(aliquota);
			posAliq.setIdaliquotaaddiz(aliquota.getIdaliquotaaddiz());

			CayennePoConnection.myCommit(0);
		}

		return posAliq;
	}

	public static PosizioneprevAliquotaadd getOrCreate(Posizioneprevidenziale posPrev, InpsAliquotaaddiz aliquota) {

		PosizioneprevAliquotaadd posAliq = get(posPrev, aliquota);

		if(posAliq == null){
			posAliq = create(posPrev, aliquota);
		}

		return posAliq;
	}

	public static void delete(PosizioneprevAliquotaadd posAliq) {

		if(posAliq != null){
			CayennePoConnection.getDataContext().deleteObject(posAliq);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Deletes the rows one by one, with a commit for each. Does nothing when posPrev is null or it
	 * has no rows.
	 */
	public static void deleteAll(Posizioneprevidenziale posPrev) {
		
		List<PosizioneprevAliquotaadd> posAliqList= PosizioneprevAliquotaadd.getAll(posPrev);
		
		if(ListUtils.isNotEmpty(posAliqList)){
			for(PosizioneprevAliquotaadd posAliq : posAliqList){
				PosizioneprevAliquotaadd.delete(posAliq);
			}
		}		
	}
	
	
	/**
	 * idCarico 1 sums the employer-charged rates and 2 the worker-charged ones; any other value
	 * gives null. It sums each rate's own value from InpsAliquotaaddiz, not the quota fields
	 * copied onto the row. The result is null, not zero, when nothing is added.
	 */
	public static BigDecimal getValoreTot(Posizioneprevidenziale posPrev, int idCarico) {

		BigDecimal tot = null;

		if(posPrev != null){

			Posizionelavoratore posLav = posPrev.getToPosizionelavoratore();

			List<PosizioneprevAliquotaadd> posAliqList = PosizioneprevAliquotaadd.getAll(posPrev);
			
			if(ListUtils.isNotEmpty(posAliqList)){

				for(PosizioneprevAliquotaadd posAliq : posAliqList){

					InpsAliquotaaddiz aliquota = posAliq.getToInpsAliquotaaddiz();

					boolean bContinue = false;

					if(aliquota.isDecontribIvs()){

						// la decontribuzione IVS viene sommata solo per posizioni precedenti a marzo 2022 (e non in debug)
						if( !posLav.isUgualeOSuccessiva(3, 2022)  &&  !it.galrodor.paghe.logic.Config.isDebug() ){
							// For example, a position in month 2 of 2022 adds the rate, while one
							// in month 3 of 2022 or later does not.
							bContinue = true;
						}

					}else{
						bContinue = true;
					}

					if(bContinue){

						// MathUtils.sumWithNull lets tot start as null. For example, two employer
						// rates worth 0.5 and 0.3 give 0.8 for idCarico 1.
						if((idCarico == 1 /* datore */)  &&  (aliquota.isCaricoDatore()) ){

							tot = MathUtils.sumWithNull(tot, aliquota.getValore());
						}else{
							if((idCarico == 2 /* lavoratore */)  &&  (aliquota.isCaricoLavoratore()) ){

								tot = MathUtils.sumWithNull(tot, aliquota.getValore());
							}
						}
					}
				}
			}
		}

		return tot;
	}	
}
