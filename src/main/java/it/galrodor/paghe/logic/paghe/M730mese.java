package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._M730mese;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class M730mese extends _M730mese {

	@Override
	public String toString() {
		String result = "M730 anno " + this.getAnnoriferimento() + " mese " + this.getMese() + " (tipo " + this.getIdtipo() + ")";
		return result;
	}
	
	/**
	 * Returns null without querying when m730anno is null or mese is not positive; otherwise a
	 * missing row is created and committed, so a second call finds it.
	 */
	public static M730mese getOrCreate(M730anno m730anno, int mese){
		M730mese m730mese = null;
		if(m730anno!=null && mese>0){
			m730mese = get(m730anno, mese);
			if(m730mese==null){
				m730mese = create(m730anno,mese); 
				CayennePoConnection.myCommit(0);
			}
		}
		return m730mese;
	}

	/**
	 * Only sets mese and the link to the year record; the other fields stay at whatever defaults
	 * the entity has.
	 */
	private static M730mese create(M730anno m730anno, int mese) {
		M730mese m730mese = null;
		if(m730anno!=null && mese>0){
			m730mese = CayennePoConnection.getDataContext().newObject(M730mese.class);
			m730mese.setMese(Conversion.intToShort(mese));
			m730mese.setToM730Anno(m730anno);
			CayennePoConnection.myCommit(0);
		}
		return m730mese;
	}
	
	public static void delete(M730mese m730mese){
		if(m730mese!=null && m730mese.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(m730mese);
			CayennePoConnection.myCommit(0);				
		}
	}
	
	private boolean canDelete() {
		return true; // TODO implementare
	}
	
	/**
	 * Deletes each month row with its own commit, so a failure partway leaves the earlier rows
	 * already deleted. A null m730anno throws here.
	 */
	public static void deleteAllFor(M730anno m730anno){
		List<M730mese> list = m730anno.getM730MeseArray();
		if(list!=null){
			for(M730mese m730mese : list){
				delete(m730mese);
			}
		}
	}
	
	
	/**
	 * @param mese positivo oppure zero se si vuol estrarre tutte le rate di tutti i mesi
	 */
	public static List<M730mese> getList(M730anno m730anno, int mese){
		Integer idLav = m730anno.getIdlavoratore();
		return M730mese.getList(idLav, m730anno.getIdtipo(), mese, m730anno.getAnnoriferimento().intValue());
	}	
	
	/**
	 * @param mese positivo oppure zero se si vuol estrarre tutte le rate di tutti i mesi
	 */
	private static List<M730mese> getList(Integer idLav, Short idtipo, int mese, int anno) {
		List<M730mese> list = null;
		if(idLav!=null && idtipo!=null && anno>0){
			String query = "SELECT * FROM M730MESE WHERE ANNORIFERIMENTO = " + anno + " AND IDTIPO = " + idtipo + " AND IDLAVORATORE = " + idLav;
			if(mese>0){
				query += " AND MESE = " + mese;	
			}
			SQLTemplate selectQuery = new SQLTemplate(M730mese.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	/**
	 * Takes the type from the related M730tipo rather than the year's own idtipo, so the two must
	 * agree. If several rows match, the first returned is used.
	 */
	public static M730mese get(M730anno m730anno, int mese) {
		M730mese m730mese = null;
		if(m730anno!=null && mese>0){
			Integer idLavoratore = m730anno.getIdlavoratore();
			int annoRif = m730anno.getAnnoriferimento();
			Short idTipo = m730anno.getToM730Tipo().getIdtipo();
			List<M730mese> list = M730mese.getList(idLavoratore,idTipo,mese,annoRif);
			m730mese = ListUtils.getFirst(list);
		}
		return m730mese;
	}

	/**
	 * Restituisce il debito residuo, cioè l'ammontare totale del saldo (stabilito nell'oggetto M730anno passato)
	 * al netto del totale di quanto già pagato con le rate dei mesi precedenti a quello della posizione passata
	 *
	 * @param posSubAl posizione subordinata di cui si considera il mese di riferimento
	 */
	public static BigDecimal calcDebitoResiduo(M730anno m730anno,  Posizionesubordinato posSubAl){
		BigDecimal totDebitoResiduo = null;

		BigDecimal totDebitoPagato = null;
		List<M730mese> list = M730mese.getList(m730anno, 0); // estrae dal DB tutte le rate a debito di tutti i mesi
		BigDecimal totDebitoDovuto = m730anno.getDebito();
		if(list!=null){
			for(M730mese m730mese : list){
				int mese = m730mese.getMese();
				if(mese < posSubAl.getMeseriferimento()){
					BigDecimal debitoRata = m730mese.getDebito();
					totDebitoPagato = MathUtils.sumWithNull(totDebitoPagato, debitoRata);
				}
			}
		}
		totDebitoResiduo = MathUtils.subtractWithNull(totDebitoDovuto, totDebitoPagato);
		return totDebitoResiduo;
	}

	/**
	 * Same rule as the debt case, but rows are also filtered by the type id, and meseAttuale is
	 * passed directly. Example: credito 90, rows 7, 8, 9 of 30, meseAttuale 9: 90 - 60 = 30.
	 */
	public static BigDecimal calcCreditoResiduo(M730anno m730anno, int meseAttuale) {
		BigDecimal totCreditoResiduo = null;
		BigDecimal totCreditoRiconosciuto = null;
		List<M730mese> list = M730mese.getList(m730anno, 0);
		BigDecimal totCreditoDovuto = m730anno.getCredito();
		if(list!=null){
			M730tipo m730tipo = m730anno.getToM730Tipo();
			for(M730mese _m730mese : list){
				if(m730tipo.getIdtipo().intValue() == _m730mese.getIdtipo().intValue()){
					int mese = _m730mese.getMese().intValue();
					if(mese < meseAttuale){
						BigDecimal creditoRata = _m730mese.getCredito();
						totCreditoRiconosciuto = MathUtils.sumWithNull(totCreditoRiconosciuto, creditoRata);
					}
				}
			}
		}
		totCreditoResiduo = MathUtils.subtractWithNull(totCreditoDovuto, totCreditoRiconosciuto);
		return totCreditoResiduo;
	}

	/**
	 * Cancella, per ogni modello 730 dell'anno precedente a quello della posizione passata,
	 * la rata riferita al mese indicato dalla posizione.
	 *
	 * @param pos_lav
	 */
	public static void deleteAll(Posizionelavoratore pos_lav){
		int annoRif = pos_lav.getAnno()-1;
		Lavoratore lav = Lavoratore.get( pos_lav.getIdlavoratore() );
		Posizionefiscaleanno posFiscAnno = Posizionefiscaleanno.get(lav, annoRif);
		List<M730anno> m730annoList = M730anno.getAll(posFiscAnno);
		if(m730annoList!=null){
			for(M730anno m730anno : m730annoList){
				M730mese m730mese = M730mese.get(m730anno, pos_lav.getMese()); // TODO: valutare se migliorare questo algoritmo di ricerca
				M730mese.delete(m730mese);
			}
		}
	}

}
