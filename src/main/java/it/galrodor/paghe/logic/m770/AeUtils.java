/*
 * Static helpers for the m770 data: choosing the supplier between the intermediario and the
 * sostituto, coding the contract duration, clamping amounts at zero, and keeping a hire or
 * termination date only when it falls in the requested year.
 */
package it.galrodor.paghe.logic.m770;

import it.galrodor.paghe.logic.anagrafica.Anagrafica;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AeUtils extends it.galrodor.common.logic.AeUtils {

	/**
	 * Relies on getData2 placing the type at index 1.
	 */
	public static TIPO_FORNITORE getTipoFornitore(Impresa sostituto, Titolaredati intermediario, Personafisica firmatario) {
		TIPO_FORNITORE tipo = null;
		List<Object> list = new ArrayList<Object>();
		list = getData2(sostituto, intermediario, firmatario);
		tipo = (TIPO_FORNITORE) list.get(1);
		return tipo;
	}

	/**
	 * Returns "1" when isTempoIndeterminato is true, otherwise "2".
	 */
	public static String getTempoDeterminatoOIndeterminato(Lavoratore l) {
		String tempo = "2";
		if (l.isTempoIndeterminato()) {
			tempo = "1";
		}
		return tempo;
	}

	/**
	 * Null stays null; values not above zero become zero, e.g. -5 and 0 give 0 while 3 gives 3.
	 */
	public static BigDecimal toPositiveOrZero(BigDecimal bd) {
		BigDecimal result = null;
		if (bd != null) {
			if (MathUtils.isGreaterThanZero(bd)) {
				result = bd;
			} else {
				result = Consts.BD_ZERO;
			}
		}
		return result;
	}

	/**
	 * Returns a two-item list with the supplier's Anagrafica at index 0 and its TIPO_FORNITORE at
	 * index 1. An intermediario that isStessaAzienda matches to the sostituto is dropped, so
	 * INTERMEDIARIO is chosen only for a distinct one. Every other case picks SOSTITUTO and reads
	 * sostituto, which must then be non-null.
	 */
	public static List<Object> getData2(Impresa sostituto, Titolaredati intermediario, Personafisica firmatario) {
		List<Object> list = new ArrayList<Object>();
		Anagrafica fornitore = null;
		TIPO_FORNITORE tipo = null;
		if (Titolaredati.isStessaAzienda(sostituto, intermediario)) {
			intermediario = null;
		}
		if (intermediario != null) {
			tipo = TIPO_FORNITORE.INTERMEDIARIO;
			fornitore = intermediario.getToAnagrafica();
		} else if (firmatario == null) {
			tipo = TIPO_FORNITORE.SOSTITUTO;
			fornitore = sostituto.getToAnagrafica();
		} else if (sostituto.isPersonaFisica()) {
			tipo = TIPO_FORNITORE.SOSTITUTO;
			fornitore = sostituto.getToAnagrafica();
		} else {
			tipo = TIPO_FORNITORE.SOSTITUTO;
			fornitore = sostituto.getToAnagrafica();
		}
		list.add(fornitore);
		list.add(tipo);
		return list;
	}

	/**
	 * Returns the termination date only if it lies in anno, else null; a worker who ceased the
	 * year before the one asked yields null. getDataDal applies the same rule to the hire date.
	 */
	public static Date getDataAl(Lavoratore l, int anno) {
		Date data_al = null;
		Date data_cess = l.getCessazionedata();
		if (data_cess != null) {
			Calendar cal_cess = DateUtils.date2Calendar(data_cess);
			int annoCessazione = cal_cess.get(Calendar.YEAR);
			if (annoCessazione == anno) {
				data_al = data_cess;
			}
		}
		return data_al;
	}

	public static Date getDataDal(Lavoratore l, int anno) {
		Date data_dal = null;
		Date data_ass = l.getAssunzionedata();
		if (data_ass != null) {
			Calendar cal_ass = DateUtils.date2Calendar(data_ass);
			int annoAssunzione = cal_ass.get(Calendar.YEAR);
			if (annoAssunzione == anno) {
				data_dal = data_ass;
			}
		}
		return data_dal;
	}

}
