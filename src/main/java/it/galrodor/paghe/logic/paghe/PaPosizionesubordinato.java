/*
 * Maps a Posizionesubordinato to its PA_POSIZIONESUBORDINATO row through the shared IDPOSIZIONE;
 * the PaPosizioneperiodo rows hang off that id. getToPosizionesubordinato reloads the position by
 * id on each call, and the Subordinato, Sedeimpresa and month/year accessors all go through it.
 * The static queries find rows by position and by worker and year, and find a worker's last
 * PaTipocessazione, joining POSIZIONELAVORATORE in raw SQL. getOrCreateDaPrecedente creates the
 * row if needed, then ensures a first period and a PaInquadramento filled from the previous
 * position. delete first cascades through PaPosizioneperiodo.deleteAll.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.auto._PaPosizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaPosizionesubordinato extends _PaPosizionesubordinato {
	
	public PaPosizionesubordinato() {}
	
	@Override
	public String toString(){
		Posizionesubordinato pos_sub = this.getToPosizionesubordinato();
		// The referenced position and its month must exist; a null in either throws here.
		int mese = pos_sub.getMeseriferimento().shortValue();
		int anno = pos_sub.getAnnoriferimento();
		String str = "PaPosizionesubordinato mese " + mese + " anno " + anno;
		return str;
	}
	
	public Posizionesubordinato getToPosizionesubordinato(){
		Posizionesubordinato pos_sub = null;
		Integer idpos = this.getIdposizione();
		// Each call runs a fresh lookup by id, and this class caches nothing.
		pos_sub = Posizionesubordinato.getFromId(idpos);
		return pos_sub;
	}

	public static void delete(Posizionesubordinato pos_sub) {
		if(pos_sub != null){
			// pa_pos_sub may be null. PaPosizioneperiodo.deleteAll then gets a null list and does
			// nothing, and the commit below still runs.
			PaPosizionesubordinato pa_pos_sub = get(pos_sub);
			// Cancella a cascata i periodi collegati e i relativi dati
			PaPosizioneperiodo.deleteAll(pa_pos_sub);
			if(pa_pos_sub!=null){
				CayennePoConnection.getDataContext().deleteObject(pa_pos_sub);
			}
			CayennePoConnection.myCommit(0);
		}
	}

	public static PaPosizionesubordinato get(Posizionesubordinato pos_sub) {
		PaPosizionesubordinato pa_pos_sub = null;
		if (pos_sub != null) {
			String query = "SELECT * FROM PA_POSIZIONESUBORDINATO WHERE IDPOSIZIONE = " + pos_sub.getIdposizione();
			SQLTemplate rawSelect = new SQLTemplate(PaPosizionesubordinato.class, query);
			List<PaPosizionesubordinato> list = CayennePoConnection.performQuery(rawSelect);
			pa_pos_sub = ListUtils.getFirst(list);
		}
		return pa_pos_sub;
	}
	
	@SuppressWarnings("boxing")
	public static List<PaPosizionesubordinato> getAll(Lavoratore lavoratore, int anno) {
		List<PaPosizionesubordinato> list = null;

		// Cerca tutti i PaPosizionesubordinato del lavoratore, filtrati per anno se indicato.
		if (lavoratore != null) {
			// Joining POSIZIONELAVORATORE lets the worker id and reference year filter rows that
			// hold only IDPOSIZIONE.
			String query = "SELECT PA_POSIZIONESUBORDINATO.* FROM PA_POSIZIONESUBORDINATO, POSIZIONELAVORATORE";
			query += " WHERE PA_POSIZIONESUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE";
			query += " AND POSIZIONELAVORATORE.IDLAVORATORE = "
					+ lavoratore.getIdlavoratore();
			// Passing anno as zero or a negative number returns positions from every year.
			if (anno > 0) {
				query += " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = "
						+ anno;
			}
			// Results come in chronological order, by year and then by month.
			query += " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO";

			SQLTemplate rawSelect = new SQLTemplate(PaPosizionesubordinato.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	public Subordinato getToSubordinato(){
		Subordinato sub = null;
		Posizionesubordinato pos_sub = this.getToPosizionesubordinato();
		if(pos_sub!=null){
			sub = pos_sub.getToSubordinato();
		}
		return sub;
	}
	
	public Sedeimpresa getToSedeImpresa(){
		Sedeimpresa sede = null;
		Posizionesubordinato pos_sub = this.getToPosizionesubordinato();
		if(pos_sub!=null){
			sede = pos_sub.getToSedeImpresa();
		}
		return sede;
	}

	public static PaPosizionesubordinato getOrCreate(Posizionesubordinato pos_sub) {
		PaPosizionesubordinato pos_periodo = get(pos_sub);
		if (pos_periodo == null) {
			pos_periodo = create(pos_sub);
		}
		return pos_periodo;
	}

	@SuppressWarnings("boxing")
	private static PaPosizionesubordinato create(Posizionesubordinato pos_sub) {
		PaPosizionesubordinato pa_pos_sub = null;
		if(pos_sub != null){
			Integer idpos = pos_sub.getIdposizione();
			pa_pos_sub = CayennePoConnection.getDataContext().newObject(PaPosizionesubordinato.class);
			pa_pos_sub.setIdposizione(idpos);
			// The new row is committed immediately, so a later failure does not undo it.
			CayennePoConnection.myCommit(0);
		}
		return pa_pos_sub;
	}

	public static PaTipocessazione getLastTipoCessaz(Subordinato sub) {
		PaTipocessazione pa_tipo_cess = null;
		if(sub!=null){
			// Collects every period of the worker's positions that has a cessation type, sorted by
			// position id and then by period id. For example, periods (position 10, period 5) and
			// (position 12, period 3) give position 12, period 3 as last. The choice follows id
			// order, not the dal or al dates.
			String query = "SELECT PA_POSIZIONEPERIODO.* FROM PA_POSIZIONESUBORDINATO, PA_POSIZIONEPERIODO, POSIZIONELAVORATORE";
			query += " WHERE PA_POSIZIONESUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE";
			query += " AND PA_POSIZIONEPERIODO.IDPOSIZIONE = PA_POSIZIONESUBORDINATO.IDPOSIZIONE";

			query += " AND POSIZIONELAVORATORE.IDLAVORATORE = " + sub.getIdAsString();
			query += " AND PA_POSIZIONEPERIODO.IDPATIPOCESSAZIONE IS NOT NULL";
			query += " ORDER BY PA_POSIZIONESUBORDINATO.IDPOSIZIONE, PA_POSIZIONEPERIODO.IDPAPERIODO";

			SQLTemplate rawSelect = new SQLTemplate(PaPosizioneperiodo.class, query);
			List<PaPosizioneperiodo> list = CayennePoConnection.performQuery(rawSelect);
			PaPosizioneperiodo periodo = ListUtils.getLast(list);
			if(periodo!=null){
				pa_tipo_cess = periodo.getToPaTipoCessazione();
			}
		}		
		return pa_tipo_cess;
	}

	public List<PaFondopenscompl> getFondoPensioneComplArray() {
		return null;
	}

	public List<PaAmmortamento> getAmmortamentoComplArray() {
		return null;
	}

	/**
	 * Se non esiste lo crea e ne copia i valori dal precedente.
	 * @param posSub
	 */
	public static void getOrCreateDaPrecedente(Posizionesubordinato posSub) {
		// getOrCreate commits a new row before any copying starts.
		PaPosizionesubordinato paPosSub = PaPosizionesubordinato.getOrCreate(posSub); // Se necessario la crea.
		if(paPosSub != null){
			paPosSub.copyFromPrecedente(posSub);
		}
	}

	/**
	 * With no previous position, no period or PaInquadramento is created.
	 */
	private void copyFromPrecedente(Posizionesubordinato posSub) {
		if(posSub!=null){
			Posizionesubordinato posSubPrec = posSub.getPrevious();
			if(posSubPrec != null){
				PaPosizioneperiodo periodo = null; 
				List<PaPosizioneperiodo> list = PaPosizioneperiodo.getList(this);
				if(ListUtils.isNotEmpty(list)){
					// Periodi già copiati precedentemente e quindi linkati all'attuale PaPosizionesubordinato.
					periodo = ListUtils.getFirst(list);
				} else {
					// The new period covers the current position's own time interval and is
					// committed by create.
					periodo = PaPosizioneperiodo.create(this, posSub.getTimeInterval());					
				}
				// PaInquadramento copies from the previous position only when the period has no
				// row yet, so repeated calls keep existing values.
				PaInquadramento.getOrCreateDaPrecedente(periodo); // Se necessario la crea.
			}
		}
	}
}
