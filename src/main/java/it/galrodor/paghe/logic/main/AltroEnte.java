/*
 * Calculates the contributions owed to another ente previdenziale for one payslip and stores them
 * on the Posizioneprevidenzialealtro record of the worker's position. calcPosizione builds a
 * RitenuteInpsPosizione through one of two paths: a further rate for sporting parasubordinate
 * workers, or the rates and fixed amounts held on the record itself. savePosizione copies that
 * result back onto the record and commits. clearDbEntities removes the record unless it is flagged
 * norecalc, and a static helper sums stored employee contributions across records.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.InpsAliquotacolldettaglio;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro;
import it.galrodor.paghe.logic.paghe.Profiloprevidenzialealtro;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

public class AltroEnte extends RitenutePerDatoretrib {

	/**
	 * Every other method reaches the payslip through getCedolino, so it is set here before
	 * anything else can run.
	 */
	public AltroEnte(Cedolino cedolino) {
		super();
		setCedolino(cedolino);
	}

	@Override
	public void calcAndSaveSituazioneMensile() {
		super.calcAndSaveSituazioneMensile();
	}

	/**
	 * Deletes only the first record matching the worker's position and this sheet type, and keeps
	 * it when norecalc converts to true; with no position or no record nothing happens.
	 */
	public void clearDbEntities() {
		Posizionelavoratore pos_lav = getCedolino().getPosizioneLavoratore();
		if (pos_lav != null) {
			Posizioneprevidenzialealtro pos_prev_altro = Posizioneprevidenzialealtro.getFirst(pos_lav, getIdTipoFoglio());
			if (pos_prev_altro != null) {
				boolean norecalc = Conversion.toBoolean(pos_prev_altro.getNorecalc());
				if (!norecalc) {
					Posizioneprevidenzialealtro.delete(pos_prev_altro);
				}
			}
		}
	}

	public Posizioneprevidenzialealtro getPosizionePrevidenzialeAltro() {
		return getCedolino().getSituazionePrevidenzialeAltro(true);
	}

	/**
	 * Returns null when the payslip has no such record.
	 */
	public BigDecimal fetchContributiCaricoLavoratore() {
		BigDecimal bd = null;
		Posizioneprevidenzialealtro pos_prev_altro = getPosizionePrevidenzialeAltro();
		if (pos_prev_altro != null) {
			bd = pos_prev_altro.getContribtotcaricolav();
		}
		return bd;
	}

	/**
	 * Adds up the employee contributions of every record for this position and sheet type; see sum
	 * for the empty case.
	 */
	public static BigDecimal fetchContribAltroenteMeseCaricoLavStatic(Posizionelavoratore pos_lav, int idtipofoglio) {
		BigDecimal contrib = null;
		List<Posizioneprevidenzialealtro> pos_prev_altro_list = Posizioneprevidenzialealtro.getList(pos_lav, idtipofoglio);
		contrib = sum(pos_prev_altro_list);
		return contrib;
	}

	private static BigDecimal sum(List<Posizioneprevidenzialealtro> pos_prev_altro_list) {
		// Starting from null means a null or empty list returns null rather than zero.
		BigDecimal contrib = null;
		if (pos_prev_altro_list != null) {
			for (Posizioneprevidenzialealtro pos_prev_altro : pos_prev_altro_list) {
				contrib = MathUtils.sumWithNull(new BigDecimal[]{contrib, pos_prev_altro.getContribtotcaricolav()});
			}
		}
		return contrib;
	}

	/**
	 * The argument must be a RitenuteInpsPosizione, or the cast throws ClassCastException. The
	 * values are written to the first stored record for this position and sheet type, then
	 * committed.
	 */
	@Override
	protected void savePosizione(RitenuteRootPosizione posizione) {
		BigDecimal imponibile_rounded;
		AliquotaInps aliquotatotcaricodat;
		AliquotaInps aliquotatotcaricolav;
		BigDecimal contribtotcaricodat;
		BigDecimal contribtotcaricolav;
		boolean applicatominimale;
		RitenuteInpsPosizione list = (RitenuteInpsPosizione) posizione;
		if (list != null) {
			Posizionelavoratore pos_lav = getPosizioneLav();
			Posizioneprevidenzialealtro pos_prev_altro = Posizioneprevidenzialealtro.getFirst(pos_lav, getIdTipoFoglio());
			imponibile_rounded = list.getImponibile();
			list.getIdEnte();
			aliquotatotcaricodat = list.getAliquotaDat();
			aliquotatotcaricolav = list.getAliquotaLav();
			contribtotcaricodat = list.getContribDat();
			contribtotcaricolav = list.getContribLav();
			applicatominimale = list.getApplicatoMin();
			list.getApplicatoMax();
			// The sporting parasubordinate path stores only the base part of each rate and leaves
			// the stored imponibile untouched, since that value is its own input. Other cases
			// store the rounded imponibile and the minimum flag but no rates.
			if (isParasubordinato() && getPosizionePara().isSportivo()) {
				pos_prev_altro.setAliquotatotcaricodat(aliquotatotcaricodat.getAliquotaInps());
				pos_prev_altro.setAliquotatotcaricolav(aliquotatotcaricolav.getAliquotaInps());
			} else {
				pos_prev_altro.setImponibile(imponibile_rounded);
				pos_prev_altro.setApplicatominimale(Conversion.toShort(applicatominimale));
			}
			pos_prev_altro.setContribtotcaricodat(contribtotcaricodat);
			pos_prev_altro.setContribtotcaricolav(contribtotcaricolav);
			CayennePoConnection.myCommit(0);
		}
	}
	
	@Override
	public RitenuteInpsPosizione calcPosizione() {
		return calcPosizione(Ritenute.FILTRO_ELEMENTI.TUTTI_GLI_ELEMENTI); 
	}
	
	/**
	 * True only when the worker's Profiloprevidenzialealtro exists and names an ente previdenziale
	 * id.
	 */
	public static boolean isNeededPosPrevAltro(Lavoratore l) {
		boolean result = false;
		Profiloprevidenzialealtro profilo = Profiloprevidenzialealtro.get(l.getIdprofilo());
		if (profilo != null) {
			if (profilo.getIdenteprevidenziale() != null) {
				result = true;
			}
		}
		return result;
	}
	

	/**
	 * Returns null unless one path sets bcontinue; only then are the gathered values copied into a
	 * new RitenuteInpsPosizione.
	 */
	public RitenuteInpsPosizione calcPosizione(Ritenute.FILTRO_ELEMENTI filtro) {
		RitenuteInpsPosizione list = null;
		BigDecimal contribtotcaricodat = null;
		BigDecimal contribtotcaricolav = null;
		BigDecimal imponibile_rounded = null;
		AliquotaInps aliquotatotcaricodat = null;
		AliquotaInps aliquotatotcaricolav = null;
		Short idEnte = null;
		boolean bcontinue = false;
		getLavoratore();
		Posizioneprevidenzialealtro posAltro = getPosizionePrevidenzialeAltro();
		// A parasubordinate worker is handled only when sporting, with a positive imponibile
		// stored on the record, an additional rate detail for the payslip year and a further
		// rapporto type; the record's own rates are not read here.
		if (isParasubordinato()) {
			Posizioneparasubordinato posPara = getPosizionePara();
			if (posPara.isSportivo()) {
				InpsTiporapporto tipoRapporto = posPara.getToInpsTiporapporto();
				BigDecimal imponibileAggiuntivo_not_rounded = getPosizionePrevidenzialeAltro().getImponibile();
				if (MathUtils.isGreaterThanZero(imponibileAggiuntivo_not_rounded)) {
					InpsAliquotacolldettaglio aliquotaAggiuntiva = tipoRapporto.getAliquotaDettaglioAggiuntiva(getCedolino().getAnno());
					if (aliquotaAggiuntiva != null) {
						InpsTiporapporto tipoRapportoAgiuntivo = tipoRapporto.getUlteriorePerSportivo();
						if (tipoRapportoAgiuntivo != null) {
							bcontinue = true;
							Parasubordinato para = posPara.getToParasubordinato();
							BigDecimal aliquotatotcaricodatValue = aliquotaAggiuntiva.getAliquotaDatore(para);
							BigDecimal aliquotatotcaricolavValue = aliquotaAggiuntiva.getAliquotaLavoratore(para);
							// Each wrapper carries only the base component, and idEnte stays null
							// on this path.
							aliquotatotcaricodat = new AliquotaInps(aliquotatotcaricodatValue, null, null);
							aliquotatotcaricolav = new AliquotaInps(aliquotatotcaricolavValue, null, null);
							// L'imponibile della previdenza aggiuntiva viene arrotondato prima di effettuare i calcoli.
							imponibile_rounded = MathUtils.roundDecimalToUnitAsEuro(imponibileAggiuntivo_not_rounded);
							// Each contribution is the rounded imponibile times the rate, e.g.
							// 1000 times 0.05 gives 50.
							contribtotcaricodat = MathUtils.multiplyWithNull(new BigDecimal[]{imponibile_rounded, aliquotatotcaricodatValue});
							contribtotcaricolav = MathUtils.multiplyWithNull(new BigDecimal[]{imponibile_rounded, aliquotatotcaricolavValue});
						}
					}
				}
			}
		} else if (posAltro != null) {
			idEnte = posAltro.getIdenteprevidenziale();
			if (idEnte != null) {
				bcontinue = true;
				aliquotatotcaricodat = new AliquotaInps(posAltro.getAliquotatotcaricodat(), null, null);
				aliquotatotcaricolav = new AliquotaInps(posAltro.getAliquotatotcaricolav(), null, null);
				imponibile_rounded = getCedolino().getInps().fetchImponibileNettoRounded();
				BigDecimal contrib_fisso_carico_dat = posAltro.getContribfissocaricodat();
				BigDecimal contrib_fisso_carico_lav = posAltro.getContribfissocaricolav();
				// Fixed amounts win when either is positive: with a fixed employer amount of 0 and
				// an employee amount of 20, both fixed values are used as they stand, zero
				// included. Otherwise each side sums imponibile times the base, sol and add parts
				// of its rate; sol and add are null here because the wrappers hold the base rate
				// only.
				if (!MathUtils.isGreaterThanZero(contrib_fisso_carico_dat) && !MathUtils.isGreaterThanZero(contrib_fisso_carico_lav)) {
					BigDecimal contrib_lav_base = MathUtils.multiplyWithNull(new BigDecimal[]{imponibile_rounded, aliquotatotcaricolav.getAliquotaInps()});
					BigDecimal contrib_lav_sol = MathUtils.multiplyWithNull(new BigDecimal[]{imponibile_rounded, aliquotatotcaricolav.getAliquotaSol()});
					BigDecimal contrib_lav_add = MathUtils.multiplyWithNull(new BigDecimal[]{imponibile_rounded, aliquotatotcaricolav.getAliquotaAdd()});
					BigDecimal contrib_dat_base = MathUtils.multiplyWithNull(new BigDecimal[]{imponibile_rounded, aliquotatotcaricodat.getAliquotaInps()});
					BigDecimal contrib_dat_sol = MathUtils.multiplyWithNull(new BigDecimal[]{imponibile_rounded, aliquotatotcaricodat.getAliquotaSol()});
					BigDecimal contrib_dat_add = MathUtils.multiplyWithNull(new BigDecimal[]{imponibile_rounded, aliquotatotcaricodat.getAliquotaAdd()});
					contribtotcaricodat = MathUtils.sumWithNull(new BigDecimal[]{contrib_dat_base, contrib_dat_sol, contrib_dat_add});
					contribtotcaricolav = MathUtils.sumWithNull(new BigDecimal[]{contrib_lav_base, contrib_lav_sol, contrib_lav_add});
				} else {
					// Il tipo ente dichiara un contributo fisso da applicare
					contribtotcaricodat = contrib_fisso_carico_dat;
					contribtotcaricolav = contrib_fisso_carico_lav;
				}
			}
		}
		if (bcontinue) {
			list = new RitenuteInpsPosizione();
			list.setImponibile(imponibile_rounded);
			list.setIdEnte(Conversion.toInt(idEnte));
			list.setAliquotaDat(aliquotatotcaricodat);
			list.setAliquotaLav(aliquotatotcaricolav);
			list.setContribDat(contribtotcaricodat);
			list.setContribLav(contribtotcaricolav);
		}
		return list;
	}

	@Override
	protected boolean isReadOnly() {
		return false;
	}

	@Override
	public void logAll() {
	}

	
}
