/*
 * Stores and queries the social-security record kept for each worker position, keyed by position
 * id and a sheet type (1 for monthly pay, 2 for additional pay, as toString shows). getOrCreate
 * finds a record with raw SQL through Cayenne's SQLTemplate, creates it when missing, then copies
 * settings from the worker's social-security profile, committing the shared data context after
 * each write. It also builds F24 INPS rows: positions are grouped by upper-cased company
 * registration number, their credits and debits are totalled by Denunciaaziendale and netted into
 * one credit or one debit, and a sede and a causale are attached. Other static helpers add up
 * contributions and taxable amounts over a position, a worker's month or year, or the records tied
 * to one pay record, mostly through MathUtils sums that tolerate null.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.common.logic.f24.sub.Inps;
import it.galrodor.common.logic.icommon.IF24Causaleinps;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.ImpresaCodInpsLav;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Sedeinps;
import it.galrodor.paghe.logic.common.F24Causaleinps;
import it.galrodor.paghe.logic.log.LogXmlPaghe;
import it.galrodor.paghe.logic.main.Ritenute;
import it.galrodor.paghe.logic.paghe.auto._Posizioneprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.MoneyNullable;
import it.galrodor.types.Percentage;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.lang.MapUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Adds lookup, creation, profile copy and aggregation logic on top of the persistent fields
 * inherited from _Posizioneprevidenziale.
 */
public class Posizioneprevidenziale extends _Posizioneprevidenziale {

	/**
	 * Used at FINE for the DM10 totals of each registration number and at INFO for each incentive
	 * and each causale amount.
	 */
	private final static Logger LOGGER = Logger.getLogger(Posizioneprevidenziale.class.getName());

	
	@Override
	public String toString(){
		String str = "Situazione previdenziale per posizione: " + this.getIdposizione();
		Short idTipoFoglio = getIdtipofoglio();
		// Sheet type 1 adds "(retrib. mensile)" and 2 adds "(retrib. aggiuntiva)"; null or any
		// other value leaves only the position id.
		if (idTipoFoglio != null) {
			if (idTipoFoglio.intValue() == 1) {
				str = str + " (retrib. mensile)";
			} else if (idTipoFoglio.intValue() == 2) {
				str = str + " (retrib. aggiuntiva)";
			}
		}
		return str;
	}

	/**
	 * Returns null only when posLav is null. The profile copy runs on new and existing records
	 * alike, so each call applies the worker's current profile again and overwrites the copied
	 * fields.
	 */
	public static Posizioneprevidenziale getOrCreate(Posizionelavoratore posLav, int idTipoFoglio) {
		Posizioneprevidenziale posPrev = null;
		if (posLav != null) {
			// The lookup rejects -1, so callers must pass a real sheet type here.
			posPrev = Posizioneprevidenziale.get(posLav, idTipoFoglio);
			if (posPrev == null) {
				// Situazione previdenziale del profilo iniziale ancora da creare
				posPrev = Posizioneprevidenziale.create(posLav, idTipoFoglio);
			}
			// Se la situazione previdenziale è NUOVA oppure ESISTENTE, FISSO il profilo iniziale
			Profilolavoratore profiloLav = posLav.getToProfilolavoratore();
			Posizioneprevidenziale.updateFromProflio(posPrev, profiloLav);
		}
		return posPrev;
	}
	
	/**
	 * Copies the profile's additional rates and taxable limit, then either the domestic-worker
	 * contribution parameters or the contribution rate, then fixed contributions and the ANF
	 * option. When the position has no social-security profile nothing is copied, but the commit
	 * still runs.
	 */
	private static void updateFromProflio(Posizioneprevidenziale posPrev, Profilolavoratore profiloLav) {
		Profiloprevidenziale profiloPrev = Profiloprevidenziale.get(profiloLav);
		if (profiloPrev != null) {
			// Additional rates are handled by PosizioneprevAliquotaadd, which receives both this
			// record and the profile.
			PosizioneprevAliquotaadd.updateFromProfilo(posPrev, profiloPrev);
			InpsLimiteimponibile limite = profiloPrev.getToLimiteimponibile();
			posPrev.setToLimiteimponibile(limite);
			// The worker's domestic flag picks the branch: a domestic worker gets the contribution
			// type, base amount and CUAF flag, and the rate link is left unchanged; any other
			// worker gets the profile's rate.
			if (profiloLav.getLavoratore().isLavDomestico()) {
				// Se nel Profilo-Previdenziale è presente il record associato, allora devono essere presenti anche i seguenti parametri:
				// 1) il tipo di contribuzione (pagato dal datore o dal lavoratore)
				// 2) il compenso su cui calcolare il contributo 
				// 3) opzione contributiva (11.5%= 26or27 5% retrib.annua / 10% retrib.)
				Short idtipocontribdom = profiloPrev.getIdtipocontribdom();
				BigDecimal retribdomda = profiloPrev.getRetribdomda();
				Short retribdomnocuaf = profiloPrev.getRetribdomnocuaf();
				posPrev.setIdtipocontribdom(idtipocontribdom);
				posPrev.setRetribdomda(retribdomda);
				posPrev.setRetribdomnocuaf(retribdomnocuaf);
			} else {
				Aliquotaprevidenziale aliquota = profiloPrev.getToAliquotaprevidenziale();
				posPrev.setToAliquotaprevidenziale(aliquota);
			}
			// When the profile is not a fixed-contribution one, this block is skipped and any
			// fixed flag and totals already on the record stay as they were.
			if (profiloPrev.isContribFisso()) {
				posPrev.setContribfisso(Consts.SHORT_TRUE);
				posPrev.setContribtotcaricolav(profiloPrev.getContribtotcaricolav());
				posPrev.setContribtotcaricodat(profiloPrev.getContribtotcaricodat());
			}
			// setOpzione stores the option's id as a Short in opzioneanf; a null option clears
			// that field.
			posPrev.setOpzione(profiloPrev.getOpzione());
		}
		// Commits the shared context so the values set above are saved before the caller uses the
		// record.
		CayennePoConnection.myCommit(0);
	}

	/**
	 * The default record is the sheet type 1 record. An existing one is returned as it is, without
	 * the profile copy that getOrCreate performs, and getOrCreate runs only when nothing is found
	 * and posSub is not null.
	 */
	public static Posizioneprevidenziale getOrCreateDefault(Posizionesubordinato posSub) {
		Posizioneprevidenziale posPrev = Posizioneprevidenziale.getDefault(posSub);
		if (posPrev == null && posSub != null) {
			posPrev = getOrCreate(posSub.getToPosizionelavoratore(), 1);
		}
		return posPrev;
	}
	

	public static Posizioneprevidenziale getDefault(Posizionesubordinato posSub) {
		// Sheet type 1 is the monthly-pay record.
		return Posizioneprevidenziale.get(posSub, 1);
	}
	
	public static Posizioneprevidenziale getDefault(Posizioneparasubordinato posPara) {
		return Posizioneprevidenziale.get(posPara, 1);
	}

	/**
	 * A null posPara passes a null position down, where the SQL query is skipped.
	 */
	public static Posizioneprevidenziale get(Posizioneparasubordinato posPara, int idTipoFoglio) {
		Posizionelavoratore posLav = null;
		if (posPara != null) {
			posLav = posPara.getToPosizionelavoratore();
		}
		return Posizioneprevidenziale.get(posLav, idTipoFoglio);

	}
	
	public static Posizioneprevidenziale get(Posizionesubordinato posSub, int idTipoFoglio) {
		Posizionelavoratore posLav = null;
		if (posSub != null) {
			posLav = posSub.getToPosizionelavoratore();
		}
		return Posizioneprevidenziale.get(posLav, idTipoFoglio);
	}

	/**
	 * -1 is the "all sheet types" marker of getListPerTipoFoglio, so it is rejected here to keep
	 * this lookup limited to one type. The result is the first row the query returns.
	 */
	public static Posizioneprevidenziale get(Posizionelavoratore posLav, int idTipoFoglio) {
		if (idTipoFoglio == -1) {
			throw new IllegalArgumentException("Posizioneprevidenziale.get(): Il tipo " + idTipoFoglio + " non è ammesso");
		}
		return ListUtils.getFirst(Posizioneprevidenziale.getListPerTipoFoglio(posLav, idTipoFoglio));
	}

	/**
	 * Returns null and creates nothing when posLav is null. The record gets both the raw position
	 * id and the relationship, and it is committed at once so that a later SQL lookup can see it.
	 */
	private static Posizioneprevidenziale create(Posizionelavoratore posLav, int idTipoFoglio) {
		Posizioneprevidenziale posPrev = null;
		if (posLav != null) {
			final Integer idposizione = posLav.getIdposizione();
			posPrev = CayennePoConnection.getDataContext().newObject(Posizioneprevidenziale.class);
			posPrev.setIdposizione(idposizione);
			posPrev.setToPosizionelavoratore(posLav);
			posPrev.setIdtipofoglio(Conversion.intToShort(idTipoFoglio));
			CayennePoConnection.myCommit(0);
		}
		return posPrev;
	}

	/**
	 * Always true, so delete depends only on the record being non-null.
	 */
	private boolean canDelete() {
		return true;
	}

	/**
	 * Looks the position up by the stored id rather than by the relationship.
	 */
	public Posizionelavoratore geToPosizioneLavoratore() {
		return Posizionelavoratore.get(getIdposizione());
	}

	/**
	 * Writes the record's main values to the position's XML logger. Nothing is logged when pv is
	 * null or when the position has no logger.
	 */
	public static void logAll(Posizioneprevidenziale pv) {
		if (pv == null) {
			return;
		}
		// PERCENTUALI
		final BigDecimal bd1 = pv.getAliquotatotcaricodat(); // Concorrenza totale datore
		final BigDecimal bd3 = pv.getAliquotatotcaricolav(); // Concorrenza totale lavoratore
		
		// Goes through the overridden getter, so the logged taxable amount is rounded by
		// Ritenute.roundToUnit.
		final BigDecimal bd4 = pv.getImponibile();
		final BigDecimal bd5 = pv.getContribtotcaricodat();
		final BigDecimal bd6 = pv.getContribtotcaricolav();
		final BigDecimal bd7 = pv.getAltricontribnonreddito();
		final BigDecimal bd8 = pv.getContribaggiuntiva();
		final Integer idriduzione = pv.getIdriduzioneinps();
		final String note = pv.getNote();

		if(pv != null) {
			final LogXmlPaghe logger = pv.geToPosizioneLavoratore().getLogger();
			if (logger != null) {
				logger.logInfo("Posizione previdenziale", pv);
				logger.logInfo("Imponibile previdenziale complessivo", bd4);
				logger.logInfo("Limite imponibile", pv.getToLimiteimponibile());
				logger.logInfo("Alquota previdenziale", pv.getToAliquotaprevidenziale());
				// Both rates are turned into text by Percentage.formatAsString2 before logging.
				logger.logInfo("Aliquota carico datore di lavoro", Percentage.formatAsString2(bd1));
				logger.logInfo("Aliquota carico lavoratore", Percentage.formatAsString2(bd3));			
				logger.logInfo("Riduzione Inps", idriduzione);
				logger.logInfo("Contributo carico datore di lavoro", bd5);
				logger.logInfo("Contributo carico lavoratore", bd6);
				logger.logInfo("Altri contributi non reddito", bd7);
				logger.logInfo("Contribuzione aggiuntiva", bd8);
				logger.logInfo("Note", note);
			}
		}
	}

	/**
	 * Passing -1 drops the sheet-type filter, so every sheet type of the position is returned.
	 */
	public static List<Posizioneprevidenziale> getList(Posizionelavoratore pos_lav) {
		return Posizioneprevidenziale.getListPerTipoFoglio(pos_lav, -1);
	}

	/**
	 * Returns null rather than an empty list when pos_lav is null. For example, position 15 with
	 * type 2 runs "... WHERE IDPOSIZIONE = 15 AND IDTIPOFOGLIO = 2", and type -1 stops after the
	 * position filter.
	 */
	private static List<Posizioneprevidenziale> getListPerTipoFoglio(Posizionelavoratore pos_lav, int idtipofoglio) {
		List<Posizioneprevidenziale> list = null;
		if (pos_lav != null) {
			String query = "SELECT * FROM POSIZIONEPREVIDENZIALE WHERE IDPOSIZIONE = " + pos_lav.getIdposizione();
			if (idtipofoglio != -1) {
				query = query + " AND IDTIPOFOGLIO = " + idtipofoglio;
			}
			final SQLTemplate rawSelect = new SQLTemplate(Posizioneprevidenziale.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Builds one DM10 F24 row per registration number for the month and year. Agricultural-worker
	 * positions are skipped, and when the company is domestic every position is skipped, so the
	 * map comes back empty. Keys are upper-cased, so "ab12" and "AB12" share one row.
	 */
	public static Map<String, Inps> getMapPerSub(List<Posizionesubordinato> posSubList, Impresa impresa, int mese, int anno) {
		Map<String, Inps> map = new HashMap<>();
		boolean isLavDomestico = impresa.isLavDomestico();
		Map<String, List<Posizionesubordinato>> map2 = new HashMap<>();
		if (ListUtils.isNotEmpty(posSubList)) {
			for (Posizionesubordinato posSub : posSubList) {
				if (!posSub.isOperaioAgricolo() && !isLavDomestico) {
					// The warning is shown for each position without a registration number, and
					// the position is then left out by the null check below.
					if (posSub.getMatricolaAziendale() == null) {
						Global.showWarning(
								"Alla posizione cod. " + posSub.getIdposizione() + " non è associata alcuna matricola aziendale." + Consts.NEW_LINE
								+ "Verificare la configurazione del lavoratore " + posSub.getToLavoratore() + Consts.NEW_LINE
								+ " quindi cancellare e ricreare la posizione mensile in oggetto.");
					}
					String matrInps = posSub.getMatricolaAziendale();
					if (matrInps != null) {
						// Upper-casing makes grouping case-insensitive, and the upper-cased value
						// also becomes the map key and the number written on the row.
						matrInps = matrInps.toUpperCase();
						List<Posizionesubordinato> posizioni = map2.get(matrInps);
						if (posizioni == null) {
							posizioni = new ArrayList<Posizionesubordinato>();
						}
						posizioni.add(posSub);
						map2.put(matrInps, posizioni);
					}
				}
			} // for
		}
		Inps inps;
		// One Inps row is built for each distinct registration number found above.
		for (Map.Entry<String, List<Posizionesubordinato>> entry : map2.entrySet()) {
			String matrInps = entry.getKey();
			List<Posizionesubordinato> posizioni = entry.getValue();
			Sedeinps sedeinps = getSedeInps(impresa, matrInps);
			Denunciaaziendale da = Denunciaaziendale.get(impresa, matrInps, mese, anno);
			// Totals come from the group's positions together with the company declaration for the
			// same number, month and year; index 0 is the credit and index 1 is the debit.
			final List<BigDecimal> dati = Denunciaaziendale.calcTotaleCreditoDebitoAnticipatoENon(Posizionelavoratore.listFactory2(posizioni), da);
			final MoneyNullable totcredito = MoneyNullable.euro(dati.get(0));	
			final MoneyNullable totdebito = MoneyNullable.euro(dati.get(1));

			// Nets the two totals so the row carries one balance instead of both amounts.
			final List<MoneyNullable> dati2 = bilanciaCreditiDebitiPerEsposizione(totcredito, totdebito);
			final MoneyNullable importocredito = dati2.get(0);	
			final MoneyNullable importodebito = dati2.get(1);

			LOGGER.log(Level.FINE, "DM10 per : " + impresa);
			LOGGER.log(Level.FINE, "Matricola : " + matrInps);
			LOGGER.log(Level.FINE, "num. posizioni : " + posizioni.size());
			LOGGER.log(Level.FINE, "tot. credito : " + totcredito);
			LOGGER.log(Level.FINE, "tot. debito : " + totdebito);
			LOGGER.log(Level.FINE, "saldo a credito : " + importocredito);
			LOGGER.log(Level.FINE, "saldo a debito : " + importodebito);
			
			inps = new Inps();
			final IF24Causaleinps causale = F24Causaleinps.get("DM10");
			inps.setSede(sedeinps);
			inps.setCausale(causale);
			inps.setMatricolaOCodInps(matrInps);
			inps.setMeseDa(mese);
			inps.setAnnoDa(anno);
			// The end month and year are set to 0; only the start period carries mese and anno.
			inps.setMeseA(0);
			inps.setAnnoA(0);
			// Each branch of bilanciaCreditiDebitiPerEsposizione replaces only one of its two
			// results, and the other keeps its factoryEuroNull value, so the row normally carries
			// only a credit or only a debit.
			if (!importocredito.isNull()) {
				inps.setImportoCredito(importocredito);
			}
			if (!importodebito.isNull()) {
				inps.setImportoDebito(importodebito);
			}
			map.put(matrInps, inps);
		}
		return map;
	}

	/**
	 * Nets credit against debit. With credit 300 and debit 1000 the difference is 700, which
	 * becomes the debit; with credit 1200 and debit 500 the difference is -700, so the credit is
	 * 700. When only one total is non-null it passes through unchanged. The list holds the credit
	 * at index 0 and the debit at index 1.
	 */
	private static List<MoneyNullable> bilanciaCreditiDebitiPerEsposizione(final Money tmpImportoCredito, final Money tmpImportoDebito) {
		final List<MoneyNullable> dati = new ArrayList<>();
		MoneyNullable importoCredito = MoneyNullable.factoryEuroNull();
		MoneyNullable importoDebito = MoneyNullable.factoryEuroNull();
		if (tmpImportoDebito != null && tmpImportoCredito != null) {
			final Money diff = tmpImportoDebito.subtract(tmpImportoCredito);
			// An exact balance goes to the debit side as zero, not to the credit side.
			if (diff.isPositive() || diff.isZero()) {
				importoDebito = MoneyNullable.factory(diff);
			} else {
				importoCredito = MoneyNullable.factory(diff.abs());
			}
		} else if (tmpImportoDebito != null && tmpImportoCredito == null) {
			importoDebito = MoneyNullable.factory(tmpImportoDebito);
		} else if (tmpImportoDebito == null && tmpImportoCredito != null) {
			importoCredito = MoneyNullable.factory(tmpImportoCredito);
		}

		dati.add(importoCredito);
		dati.add(importoDebito);
		return dati;
	}

	/**
	 * The registration number only has to exist through getByMatricola; the result is then the
	 * company's first sede, whichever number was given. Returns null for a null or unknown number.
	 */
	private static Sedeimpresa getSedeFromMatricolaInps(Impresa impresa, String matricola_inps) {
		Sedeimpresa sedeimpresa = null;
		if (matricola_inps != null) {
			ImpresaCodInpsLav matricola = ImpresaCodInpsLav.getByMatricola(matricola_inps);
			if (matricola != null) {
				sedeimpresa = Sedeimpresa.getFirst(impresa); 
			}
		}
		return sedeimpresa;
	}

	/**
	 * Prefers the INPS sede linked to this company and registration number pair, then falls back
	 * to the company's first sede. When both fail it warns the user and returns null, and the
	 * caller places null on the row.
	 */
	public static Sedeinps getSedeInps(Impresa impresa, String matricola_inps) {
		Sedeinps sedeinps = null;
		ImpresaCodInpsLav impresaCodInpsLav = ImpresaCodInpsLav.get(impresa, matricola_inps);
		if(impresaCodInpsLav != null) {
			sedeinps = impresaCodInpsLav.getToSedeInps();		
		}
		if (sedeinps == null) {
			// In mancanza di una sede associata alla matricola, si usa la prima sede dell'impresa
			final Sedeimpresa sedeimpresa = getSedeFromMatricolaInps(impresa, matricola_inps);
			if (sedeimpresa != null) {
				sedeinps = sedeimpresa.getToSedeInps();				
			} else {
				Global.showWarning("Impossibile determinare sede Inps di riferimento per matricola "
						+ matricola_inps + Consts.NEW_LINE + "Contattare assistenza.");
			}
		}
		return sedeinps;
	}

	/**
	 * Builds the rows for positions with the pension flag and for those without, then joins them
	 * with MapUtils.merge. Both maps are keyed by registration number, so how a number found in
	 * both is resolved depends on MapUtils.merge.
	 */
	public static Map<String, Inps> getMapPerPara(Impresa impresa, List<Posizioneparasubordinato> posParaList, int mese, int anno) {
		Map<String, Inps> map1 = getMapPerPara(impresa, posParaList, mese, anno, true);
		Map<String, Inps> map2 = getMapPerPara(impresa, posParaList, mese, anno, false);
		Map<String, Inps> map3 = MapUtils.merge(map1, map2);
		return map3;
	}

	/**
	 * Unlike the DM10 path, every row uses the INPS sede of the company's default sede, so impresa
	 * and its default sede must be non-null. No company declaration is used and no end period is
	 * set.
	 */
	public static Map<String, Inps> getMapPerPara(Impresa impresa, List<Posizioneparasubordinato> posParaList, int mese, int anno, boolean titPensione) {
		Map<String, Inps> map = new HashMap<>();
		final Sedeimpresa sedeDefault = impresa.getSedeDefault();
		final Sedeinps sedeInps = sedeDefault.getToSedeInps();
		Map<String, List<Posizioneparasubordinato>> map2 = new HashMap<>();
		if (ListUtils.isNotEmpty(posParaList)) {
			for (Posizioneparasubordinato posPara : posParaList) {
				// Positions without a registration number trigger a warning and are then left out
				// of the grouping.
				if (posPara.getMatricolaAziendale() == null) {
					Global.showWarning("Alla posizione cod. " + posPara.getIdposizione() + " non è associata alcuna matricola aziendale." + Consts.NEW_LINE
							+ "Verificare la configurazione del lavoratore " + posPara.getToLavoratore() + Consts.NEW_LINE
							+ " quindi cancellare e ricreare la posizione mensile in oggetto.");
				}
				String matrInps = posPara.getMatricolaAziendale();
				if (matrInps != null) {
					matrInps = matrInps.toUpperCase();
					List<Posizioneparasubordinato> posizioni = map2.get(matrInps);
					if (posizioni == null) {
						posizioni = new ArrayList<Posizioneparasubordinato>();
					}
					posizioni.add(posPara);
					map2.put(matrInps, posizioni);
				}
			} // for
		}
		for (Map.Entry<String, List<Posizioneparasubordinato>> entry : map2.entrySet()) {
			String matrInps = entry.getKey();
			// The filter runs on the positions grouped under this matricola, so each matricola's
			// entry gets totals only from its own positions that pass the titPensione filter.
			List<Posizioneparasubordinato> posizioniParaFiltered = Posizionelavoratore.listFactory1(entry.getValue(), titPensione);			
			// A registration number whose positions all fail the pension filter produces no row.
			if (ListUtils.isNotEmpty(posizioniParaFiltered)) {
				// Index 0 of the result is the credit and index 1 is the debit, computed only from
				// the filtered positions.
				final List<BigDecimal> dati = Denunciaaziendale.calcTotaleCreditoDebitoAnticipatoENon(Posizionelavoratore.listFactory1(posizioniParaFiltered));
				final MoneyNullable tot_credito = MoneyNullable.euro(dati.get(0));
				final MoneyNullable tot_debito = MoneyNullable.euro(dati.get(1));

				final List<MoneyNullable> dati2 = bilanciaCreditiDebitiPerEsposizione(tot_credito, tot_debito);
				final MoneyNullable importocredito = dati2.get(0);
				final MoneyNullable importodebito = dati2.get(1);

				String cod_f24 = "";
				// The causale code depends only on the pension flag: C10 when it is set, CXX
				// otherwise.
				if (!titPensione) {
					cod_f24 = "CXX";
				} else {
					cod_f24 = "C10";
				}
				final Inps inps = new Inps();
				final F24Causaleinps causale = F24Causaleinps.get(cod_f24);
				inps.setCausale(causale);
				inps.setMeseDa(mese);
				inps.setAnnoDa(anno);
				inps.setSede(sedeInps);
				inps.setMatricolaOCodInps(matrInps);
				if (!importocredito.isNull()) {
					inps.setImportoCredito(importocredito);
				}
				if (!importodebito.isNull()) {
					inps.setImportoDebito(importodebito);
				}
				map.put(matrInps, inps);
			}
		}
		return map;
	}


	/**
	 * Adds up the worker and employer INPS contributions over all of the position's pay records,
	 * read without the cache. Index 0 is the worker total and index 1 the employer total; both
	 * stay null when there are no pay records. posLav must be non-null.
	 */
	public static List<BigDecimal> getContributiTotLavDat(Posizionelavoratore posLav) {
		BigDecimal inpsCLavTot = null;
		BigDecimal inpsCDatTot = null;
		final List<Datoretributivo> datoRetribList = posLav.getDatoretributivoArrayNoCache();
		if (ListUtils.isNotEmpty(datoRetribList)) {
			for (Datoretributivo datoRetrib : datoRetribList) {
				final BigDecimal inpsCLav = datoRetrib.getContributiinpsLav();
				final BigDecimal inpsCDat = datoRetrib.getContributiinpsDat();
				// sumWithNull lets a missing value on one pay record leave the running total in
				// place.
				inpsCLavTot = MathUtils.sumWithNull(inpsCLavTot, inpsCLav);
				inpsCDatTot = MathUtils.sumWithNull(inpsCDatTot, inpsCDat);
			}
		}
		final List<BigDecimal> list = new LinkedList<BigDecimal>();
		list.add(inpsCLavTot);
		list.add(inpsCDatTot);
		return list;
	}

	/**
	 * Collects the records of every sheet type for each of the worker's positions in the year.
	 * Positions whose lookup yields null or nothing add nothing.
	 */
	public static List<Posizioneprevidenziale> getList(Lavoratore lav, int anno) {
		List<Posizioneprevidenziale> list = new ArrayList<>();
		List<Posizionelavoratore> posizioni = Posizionelavoratore.get(lav, anno);
		for (Posizionelavoratore pos : posizioni) {
			List<Posizioneprevidenziale> posPrevList = Posizioneprevidenziale.getList(pos.getIdposizione());
			if (ListUtils.isNotEmpty(posPrevList)) {
				for (Posizioneprevidenziale posPrev : posPrevList) {
					list.add(posPrev);
				}
			}
		}
		return list;
	}

	/**
	 * Returns all sheet types of the position; a null id gives null, not an empty list.
	 */
	public static List<Posizioneprevidenziale> getList(Integer idPosizione) {
		List<Posizioneprevidenziale> list = null;
		if (idPosizione != null) {
			String query = "SELECT * FROM POSIZIONEPREVIDENZIALE WHERE IDPOSIZIONE = " + idPosizione;
			final SQLTemplate rawSelect = new SQLTemplate(Posizioneprevidenziale.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Starting from zero means a worker with no records gets zero rather than null. The amounts
	 * come from the stored employer totals of every sheet type.
	 */
	public static BigDecimal fetchContributiCaricoDat(Lavoratore lav, int anno) {
		BigDecimal tot = Consts.BD_ZERO;
		List<Posizioneprevidenziale> posPrevList = getList(lav, anno);
		if (ListUtils.isNotEmpty(posPrevList)) {
			for (Posizioneprevidenziale posPrev : posPrevList) {
				tot = MathUtils.sumWithNull(tot, posPrev.getContribtotcaricodat());
			}
		}
		return tot;
	}

	/**
	 * Same as the employer sum, but adds the stored worker totals.
	 */
	public static BigDecimal fetchContributiCaricoLav(Lavoratore lav, int anno) {
		BigDecimal tot = Consts.BD_ZERO;
		List<Posizioneprevidenziale> posPrevList = getList(lav, anno);
		if (ListUtils.isNotEmpty(posPrevList)) {
			for (Posizioneprevidenziale posPrev : posPrevList) {
				tot = MathUtils.sumWithNull(tot, posPrev.getContribtotcaricolav());
			}
		}
		return tot;
	}

	/**
	 * Joins with POSIZIONELAVORATORE so that only records of the company's positions for that
	 * reference month and year are returned. A null company gives null.
	 */
	public static List<Posizioneprevidenziale> getList(Impresa impresa, int mese, int anno) {
		List<Posizioneprevidenziale> list = null;
		if (impresa != null) {
			final Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT Posizioneprevidenziale.* FROM Posizioneprevidenziale, POSIZIONELAVORATORE WHERE Posizioneprevidenziale.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE AND POSIZIONELAVORATORE.ANNORIFERIMENTO = "
					+ anno + " AND POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese + " AND POSIZIONELAVORATORE.IDIMPRESA = " + idimpresa;
			final SQLTemplate rawSelect = new SQLTemplate(Posizioneprevidenziale.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	@Override
	public void setImponibile(BigDecimal bd) {
		// Negative amounts are stored as zero by getPositiveValueOrZero.
		super.setImponibile(MathUtils.getPositiveValueOrZero(bd));
	}

	@Override
	public BigDecimal getImponibile() {
		// The stored value is kept unrounded and only this getter rounds it with
		// Ritenute.roundToUnit; getImponibileNotRounded returns the raw value.
		return Ritenute.roundToUnit(super.getImponibile());
	}

	/**
	 * Used where several records are added first, so rounding is applied once to the total and not
	 * to each record.
	 */
	public BigDecimal getImponibileNotRounded() {
		return super.getImponibile();
	}

	@Override
	public BigDecimal getContribtotcaricodat() {
		return super.getContribtotcaricodat();
	}

	/**
	 * True when at least one record references the rate through IDALIQUOTAPREVIDENZIALE; a null
	 * rate gives false.
	 */
	public static boolean isUsed(Aliquotaprevidenziale aliqPrev) {
		boolean b = false;
		if (aliqPrev != null) {
			String query = "SELECT * FROM POSIZIONEPREVIDENZIALE WHERE IDALIQUOTAPREVIDENZIALE = " + aliqPrev.getIdaliquotaprevidenziale();
			final SQLTemplate rawSelect = new SQLTemplate(Posizioneprevidenziale.class, query);
			List<Posizioneprevidenziale> list = CayennePoConnection.performQuery(rawSelect);
			if (ListUtils.getSize(list) > 0) {
				b = true;
			}
		}
		return b;
	}

	public static BigDecimal getTotaleCreditoAltriContrib(Datoretributivo dato) {
		return Altreacredito.getTot(dato);
	}

	public static BigDecimal getTotaleDebitoAltriContrib(Datoretributivo dato) {
		return Altreadebito.getTot(dato);
	}

	/**
	 * Gathers debit amounts other than the INPS contribution itself: the ANF refund for any
	 * position, and for subordinate positions also sickness and maternity debits, the optional
	 * extra contribution and every pension withholding. Each amount is rounded to euros before the
	 * sum. dato must be non-null because its position is read.
	 */
	public static BigDecimal getTotContribiDebitoEsclusiContribInps(Datoretributivo dato, boolean includiContrib) {
		BigDecimal tot = null;
		List<BigDecimal> list = new ArrayList<BigDecimal>();

		// Restituzione anfaddebito
		final Anfadebito anfDebito = Anfadebito.get(dato);
		// Only the refund amount of the ANF debit record is counted.
		if (anfDebito != null) {
			final BigDecimal importoAnfADeb = anfDebito.getImportorestituzioneanf();
			list.add(importoAnfADeb);
		}

		// Solo lavoratori dipendenti/soci/cococo
		if (dato.getToPosizionelavoratore().isSub()) {
		
			// Malattia a debito
			final BigDecimal malDebitoTot = DrMalattiaadebito.getTot(dato);
			list.add(malDebitoTot);

			// Maternità a debito
			final BigDecimal matDebitoTot = DrMaternitaadebito.getTot(dato);
			list.add(matDebitoTot);

			// DrContribaggiuntiva (debito)
			if(includiContrib) {
				final DrContribaggiuntiva contribAgg = DrContribaggiuntiva.get(dato);
				if (contribAgg != null) {
					list.add(contribAgg.getContrib1percentocontribaggcorr());
				}			
			}
			
			// Every fund of every pension withholding adds its amount, so a pensioner with two
			// withholdings of two funds each adds four values.
			final Lavpensionato lavPensionato = Lavpensionato.get(dato);
			if (lavPensionato != null) {	
				final List<Lavpenstrattenuta> list2 = lavPensionato.getLavPensTrattenutaArray();
				if (list2 != null) {
					for (Lavpenstrattenuta trattenuta : list2) {
						final List<Fondidiversi> fondi = trattenuta.getFondiDiversiArray();
						if (fondi != null) {
							for (Fondidiversi fondo : fondi) {
								BigDecimal trattpens = fondo.getImportotrattpens();
								list.add(trattpens);
							}
						}
					}
				}
			}
		
		}
		
		// Soma
		tot = MathUtils.roundAsEuroAndThanSum(list);

		return tot;
	}
	
	/**
	 * Adds current and arrears amounts of each incentive, only for subordinate positions. A null
	 * dato or any other position type yields the sum of an empty list.
	 */
	public static BigDecimal getTotContribCreditoIncent(Datoretributivo dato) {
		final List<BigDecimal> list = new ArrayList<BigDecimal>();
		if (dato != null && dato.getToPosizionelavoratore().isSub()) {
			// Solo lavoratori dipendenti/soci/cococo
			final List<DrIncentivo> incentivoList = DrIncentivo.getList(dato);
			if (ListUtils.isNotEmpty(incentivoList)) {
				for (DrIncentivo incentivo : incentivoList) {
					final BigDecimal importoCorr = incentivo.getImportocorr();
					final BigDecimal importoArr = incentivo.getImportoarr();
					LOGGER.log(Level.INFO, incentivo.getIdtipoincentivo() + " corrente : " + Money.formatAsStringDefaultNull(importoCorr) + " arretrato : "
							+ Money.formatAsStringDefaultNull(importoArr));
					list.add(importoCorr);
					list.add(importoArr);
				}
			}
		}
		// Soma
		return MathUtils.roundAsEuroAndThanSum(list);
	}

	/**
	 * Adds the amounts of the additional-contribution causali of the non-in-busta types, only for
	 * subordinate positions.
	 */
	public static BigDecimal getTotaleCreditoPrestazNonInBusta(Datoretributivo dato) {
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		if (dato != null && dato.getToPosizionelavoratore().isSub()) {
			// Solo lavoratori dipendenti/soci/cococo
			final List<DrTipocausalecontribagg> elemList = DrTipocausalecontribagg.getListNonInBusta();
			final List<DrCausalecontribagg> causaleContribList = DrCausalecontribagg.getAll(dato, elemList);
			if (ListUtils.isNotEmpty(causaleContribList)) {
				for (DrCausalecontribagg causaleContrib : causaleContribList) {
					final BigDecimal importo = causaleContrib.getImportoannomeserif();
					LOGGER.log(Level.INFO,
							causaleContrib.getIdcausale() + " importo : " + Money.formatAsStringDefaultNull(importo));
					list.add(importo);
				}
			}
		}
		// Soma
		return MathUtils.roundAsEuroAndThanSum(list);
	}

	/**
	 * For each in-busta causale of type tipo2 that has an amount, multiplies it by the employer or
	 * the worker percentage, as chosen by tipoQuota. Returns null when nothing is counted.
	 */
	public static BigDecimal getTotContribInBusta(Datoretributivo dato, int tipo2, DrTipocausalecontribagg.Quota tipoQuota) {
		BigDecimal tot = null;
		List<DrCausalecontribagg> causaleList = DrCausalecontribagg.getAll(dato, DrTipocausalecontribagg.getListInBusta(tipo2));
		if (ListUtils.isNotEmpty(causaleList)) {
			for (DrCausalecontribagg causale : causaleList) {
				final BigDecimal importo = causale.getImportoannomeserif();
				if (importo != null) {
					final DrTipocausalecontribagg tipoDr = causale.getToTipocausalecontribagg();
					final BigDecimal percLav = tipoDr.getContributolav();
					final BigDecimal percDat = tipoDr.getContributodat();
					BigDecimal perc = null;
					// With DATORE, a causale without an employer percentage adds nothing.
					if (tipoQuota == DrTipocausalecontribagg.Quota.DATORE) {
						perc = percDat;
					} else if (tipoQuota == DrTipocausalecontribagg.Quota.LAVORATORE) {
						perc = percLav;
						// With LAVORATORE and both percentages null the factor is 1, so a 200
						// amount adds 200 to the worker total and nothing to the employer total.
						if (percLav == null && percDat == null) {
							perc = Consts.BD_UNO;
						}
					}
					if (perc != null) {
						tot = MathUtils.sumWithNull(tot, MathUtils.multiplyWithNull(importo, perc));
					}
				}
			}
		}
		return tot;
	}

	/**
	 * Adds the credit amounts paid in advance. ANF payments and supplement are counted unless
	 * skipAnf is set; sickness and maternity only for subordinate positions. Each value is rounded
	 * to euros before the sum, and dato must be non-null.
	 */
	public static BigDecimal getTotContribCreditoAnticipati(Datoretributivo dato, boolean skipAnf) {
		BigDecimal tot = null;
		final List<BigDecimal> list = new ArrayList<BigDecimal>();
		
		if (!skipAnf) {
			// Tassonomia assegno famigliare
			final Anfacredito anf_credito = Anfacredito.get(dato);
			if (anf_credito != null) {
				final BigDecimal assegno = anf_credito.getAssegnicorrenti();
				list.add(assegno);
				final BigDecimal magg = anf_credito.getMaggiorazione();
				list.add(magg);
			}			
		}
		
		// Solo lavoratori dipendenti/soci/cococo
		if (dato.getToPosizionelavoratore().isSub()) {
		
			// Malattia (tutti i tipi)
			final BigDecimal bdMat = DrMalattiaacredito.getTot(dato);
			list.add(bdMat);
			final BigDecimal bd1 = DrMalattiaacreditoaltre.getTot(dato);
			list.add(bd1);

			// Tassonomia maternita'
			
			// Solo per dipendenti / soci-lavoratori / cocopro
			final DrMaternitaacredito mat_a_credito = DrMaternitaacredito.get(dato);
			
			// Four maternity amounts are taken from the record: both allowance bands, parental
			// leave and breastfeeding.
			if (mat_a_credito != null) {
				final BigDecimal mat_cred_ind1 = mat_a_credito.getIndmat1fascia();
				final BigDecimal mat_cred_ind2 = mat_a_credito.getIndmat2fascia();
				final BigDecimal mat_congedo_parent = mat_a_credito.getIndcongedoparentale();
				final BigDecimal mat_allattamento = mat_a_credito.getIndallattamento();
				list.add(mat_cred_ind1);
				list.add(mat_cred_ind2);
				list.add(mat_congedo_parent);
				list.add(mat_allattamento);
			}

			final BigDecimal bd2 = DrMaternitaacreditoaltre.getTot(dato);
			list.add(bd2);
		}
		
		// The quarantine causali are read for every position type, not only for subordinate ones.
		List<DrCausalecontribagg> infoAggcausaliContrib = DrCausalecontribagg.getAll(dato, DrTipocausalecontribagg.getListQuarantenaCovid());
		if(infoAggcausaliContrib != null) {
			for (DrCausalecontribagg drCausalecontribagg : infoAggcausaliContrib) {
				list.add(drCausalecontribagg.getImportoannomeserif());
			}
		}

		// Soma
		tot = MathUtils.roundAsEuroAndThanSum(list);

		return tot;
	}

	/**
	 * Adds the unrounded taxable amounts of every record of every position the worker has in this
	 * record's month and year, this record included.
	 */
	public BigDecimal fetchImponibileInpsMeseNotRounded() {
		BigDecimal tot = Consts.BD_ZERO;
		Posizionelavoratore pos_lav = Posizionelavoratore.get(getIdposizione());
		Lavoratore l = pos_lav.getToLavoratore();
		int mese = pos_lav.getMese();
		int anno = pos_lav.getAnno();
		List<Posizioneprevidenziale> list = Posizioneprevidenziale.getList(l, mese, anno);
		for (Posizioneprevidenziale pos_prev : list) {
			BigDecimal imp = pos_prev.getImponibileNotRounded();
			tot = MathUtils.sumWithNull(tot, imp);
		}
		return tot;
	}

	/**
	 * Collects the records of all sheet types for each of the worker's positions in the month,
	 * skipping null elements.
	 */
	public static List<Posizioneprevidenziale> getList(Lavoratore l, int mese, int anno) {
		List<Posizioneprevidenziale> list = new ArrayList<>();
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getListPosizioniMese(l, mese, anno);
		for (Posizionelavoratore pos : posizioni) {
			List<Posizioneprevidenziale> posizioni_prev = Posizioneprevidenziale.getList(pos.getIdposizione());			
			for (Posizioneprevidenziale pos_prev : posizioni_prev) {		
				if (pos_prev != null) {
					list.add(pos_prev);
				}
			}
		}
		return list;
	}

	public boolean isApplicatoMinimaleInps() {
		// A null flag counts as false.
		Short s = this.getApplicatominimale();
		boolean b = Conversion.toBoolean(s, false);
		return b;
	}

	/**
	 * Additional rates are removed before the record itself, and both deletions are committed
	 * together.
	 */
	public static void delete(Posizioneprevidenziale situazione) {
		if (situazione != null && situazione.canDelete()) {
			PosizioneprevAliquotaadd.deleteAll(situazione);
			CayennePoConnection.getDataContext().deleteObject(situazione);
			CayennePoConnection.myCommit(0);
		}
	}

	public boolean isContribFisso() {
		boolean b = false;
		final Short s = this.getContribfisso();
		b = Conversion.toBoolean(s);
		return b;
	}

	/**
	 * Only the sheet type 1 record is checked; false when it is missing.
	 */
	public static boolean isAssegnoUnico(Posizionelavoratore posLav) {
		Posizioneprevidenziale posPrev = Posizioneprevidenziale.get(posLav, 1);
		if (posPrev != null) {
			return posPrev.isAssegnoUnico();
		}
		return false;
	}

	/**
	 * True only when the stored option maps to ASSEGNO_UNICO.
	 */
	private boolean isAssegnoUnico() {
		boolean b = false;
		final Profiloanf.TIPO_OPZIONE opzione = this.getOpzione();
		if (opzione != null) {
			b = opzione.equals(Profiloanf.TIPO_OPZIONE.ASSEGNO_UNICO);
		}
		return b;
	}

	/**
	 * Reads the sheet type 1 record only; false when it is missing.
	 */
	public static boolean haRequisitiAnf(Posizionelavoratore posLav) {
		Posizioneprevidenziale posPrev = Posizioneprevidenziale.get(posLav, 1);
		if (posPrev != null) {
			return posPrev.haRequisitiAnf();
		}
		return false;
	}

	/**
	 * True only when the stored option maps to HA_REQUISITI.
	 */
	public boolean haRequisitiAnf() {
		boolean b = false;
		final Profiloanf.TIPO_OPZIONE opzione = this.getOpzione();
		if (opzione != null) {
			b = opzione.equals(Profiloanf.TIPO_OPZIONE.HA_REQUISITI);
		}
		return b;
	}

	public void setOpzione(Profiloanf.TIPO_OPZIONE opzione) {
		Short value = null;
		if (opzione != null) {
			value = Conversion.toShort(opzione.getId());
		}
		this.setOpzioneanf(value);
	}

	public Profiloanf.TIPO_OPZIONE getOpzione() {
		// Turns the Short in opzioneanf back into the option through TIPO_OPZIONE.factory.
		return Profiloanf.TIPO_OPZIONE.factory(this.getOpzioneanf());
	}

	/**
	 * Resets the computed values and commits. Fields not listed here are kept, such as the
	 * contribution totals, the fixed-contribution flag, the rate and limit links and the ANF
	 * option.
	 */
	public void clear() {
		this.setAliquotatotcaricodat(null);
		this.setAliquotatotcaricolav(null);
		this.setAltricontribnonreddito(null);
		this.setApplicatominimale(null);
		this.setContribaggiuntiva(null);
		this.setContribdathh(null);
		this.setContriblavhh(null);
		this.setIdriduzioneinps(null);
		// Goes through the overridden setter, which clamps negative values to zero.
		this.setImponibile(null);
		this.setNorecalc(null);
		this.setNote(null);
		this.setRetribaggiuntanticipata(null);
		this.setRetribaggiuntanticipatagg(null);
		this.setRetribconvgg(null);
		this.setRetribconvhh(null);
		this.setRetribmingg(null);
		this.setRetribminhh(null);
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Adds the rounded taxable amounts of every sheet type of one position, so each record is
	 * rounded before the sum, unlike fetchImponibileInpsMeseNotRounded.
	 */
	public static BigDecimal fetchImponibileTot(Posizionelavoratore posLav) {
		BigDecimal impMese = Consts.BD_ZERO;
		List<Posizioneprevidenziale> posizioniPrev = Posizioneprevidenziale.getList(posLav);
		if (ListUtils.isNotEmpty(posizioniPrev)) {
			for (Posizioneprevidenziale posPrev : posizioniPrev) {
				BigDecimal impFoglio = posPrev.getImponibile();
				impMese = MathUtils.sumWithNull(impMese, impFoglio);
			}
		}
		return impMese;
	}

	/**
	 * @param finoAlMese
	 *            se zero significa tutti i mesi
	 */
	public static BigDecimal calcolaImponibilePrevidenzialeAnno(Parasubordinato para, int finoAlMese, int anno) {
		// Only positions whose pay month is strictly before finoAlMese are counted; for example 4
		// counts months 1 to 3, and 0 counts every month. Each amount is the taxable total of the
		// position's INPS payslip elements.
		BigDecimal imponibileTot = Consts.BD_ZERO;
		List<Posizioneparasubordinato> posizioniPara = Posizioneparasubordinato.getListPerCfPerCompetenzaPerAnno(para, anno);
		if (posizioniPara != null) {
			for (Posizioneparasubordinato posizionePara : posizioniPara) {
				int meseAlEuristico = posizionePara.getToPosizionelavoratore().getMeseAnnoRetrib().getMese();
				if (meseAlEuristico < finoAlMese || finoAlMese == 0) {
					List<CedolinoElemento> elementi = CedolinoElemento.getList(posizionePara.getToPosizionelavoratore(), Ritenute.TipoTrattenuta.INPS);
					// getTotImponibile is called with true on the INPS elements, and a Money
					// result is turned into BigDecimal by Money.getValue.
					Money imponibile = CedolinoElemento.getTotImponibile(elementi, true);
					imponibileTot = MathUtils.sumWithNull(imponibileTot, Money.getValue(imponibile));
				}
			}
		}
		return imponibileTot;
	}

	/**
	 * Simile ma non uguale a calcolaImponibilePrevidenzialeAnno()
	 * 
	 * @param finoAlMese
	 *            se zero significa tutti i mesi
	 * @param includiCustom
	 *            se true somma anche l'imponibile personalizzato dell'anno
	 */
	public static BigDecimal calcolaImponibilePrevidenzialeAnnoPerCf(Parasubordinato para, int finoAlMese, int anno, boolean includiCustom) {
		// Same month filter and payslip total as calcolaImponibilePrevidenzialeAnno, with the
		// worker's custom yearly amount added on top when includiCustom is set. No custom amount
		// is added when the position list is null.
		BigDecimal imponibileTot = Consts.BD_ZERO;
		List<Posizioneparasubordinato> posizioniPara = Posizioneparasubordinato.getListPerCfPerCompetenzaPerAnno(para, anno);
		if (posizioniPara != null) {
			for (Posizioneparasubordinato posizionePara : posizioniPara) {
				int meseAlEuristico = posizionePara.getToPosizionelavoratore().getMeseAnnoRetrib().getMese();
				if (meseAlEuristico < finoAlMese || finoAlMese == 0) {
					List<CedolinoElemento> elementi = CedolinoElemento.getList(posizionePara.getToPosizionelavoratore(), Ritenute.TipoTrattenuta.INPS);
					Money imponibile = CedolinoElemento.getTotImponibile(elementi, true);
					imponibileTot = MathUtils.sumWithNull(imponibileTot, Money.getValue(imponibile));
				}
			}			
			if (includiCustom) {
				// The worker is taken from the last position in the list, and its custom record
				// for the year is read.
				Lavoratore firstLav = ListUtils.getLast(posizioniPara).getToLavoratore();
				final Posizioneprevidenzannocustom posPrevAnnoCustom = Posizioneprevidenzannocustom.get(firstLav, anno);
				BigDecimal imponibileCustom = null;
				if(posPrevAnnoCustom != null) {
					imponibileCustom = posPrevAnnoCustom.getImponibile();
				}
				// A missing custom record leaves imponibileCustom null, which sumWithNull
				// tolerates.
				imponibileTot = MathUtils.sumWithNull(imponibileTot, imponibileCustom);
			}
		}			
		return imponibileTot;
	}

	/**
	 * Returns null when the worker has no custom record for the year.
	 */
	public static BigDecimal getImponibileAnoCustom(Lavoratore lav, int anno) {
		BigDecimal imponibile = null;
		final Posizioneprevidenzannocustom posPrevAnnoCustom = Posizioneprevidenzannocustom.get(lav, anno);
		if (posPrevAnnoCustom != null) {
			imponibile = posPrevAnnoCustom.getImponibile();
		}
		return imponibile;
	}

}
