/*
 * Writes the dependants section of a worker's certification as one stored record per field: a
 * spouse block, one block per child and deduction percentage, then one block per other dependant.
 * Each key is a fixed prefix, then a slot number, then a three-character field code. addDbRecord
 * turns the key into section and record ids through the owning Cu, then stores and commits the
 * value. dummy drives the whole process; the constructors only set the Cu and the reference year
 * that dependants are read for.
 */
package it.galrodor.paghe.logic.anno.a2026;

import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Rapportoparentela;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.cu.FModelloCu;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.logic.paghe.Curecord;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Cu_Familiari {

 	/**
 	 * Prefix of every dependant key; the slot number and the field code follow it.
 	 */
 	private static final String FAM_PREFIX = "DB60";
	private Cu cu;
	private int annoRiferimento;
	
	/**
	 * With a null Culavoratore nothing is set, so cu stays null and the reference year stays zero.
	 */
	public Cu_Familiari(Culavoratore cuLav){
		if(cuLav!=null){
			Cu cu = Cu.factory(Arrays.asList(cuLav), false);
			this.cu = cu;
			annoRiferimento = this.cu.getAnnoDenuncia();
		}
	}
	
	public Cu_Familiari(Cu cu) {
		this.cu = cu;
		annoRiferimento = this.cu.getAnnoDenuncia();
	}

	public void dummy(Culavoratore cuLav){
		Lavoratore l = cuLav.getLavoratore();
		Personafisica pf = l.getToPersonafisica_2();				
		List<Parentela> altriFamigliari = Parentela.getAltriFamiliariACarico(pf, annoRiferimento); //fratelli e ascendenti sempre a carico
		List<Parentela> figli = Parentela.getFigli(pf, annoRiferimento); 
		// Only the first spouse is considered.
		Parentela coniuge = Parentela.getPrimoConiuge(pf);
		
		//Inserimento dati coniuge
		if(coniuge!=null){
			// Nested map: dependant, then deduction percentage, then month mapped to a flag; each
			// month entry counts as one month.
			Map<Parentela, Map<BigDecimal, Map<Integer, Boolean>>> mapConiuge = Lavoratore.createMapFamiliarePerAnno(l, coniuge, annoRiferimento);
			for (Map.Entry<Parentela, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapConiuge.entrySet()) {
				Parentela parentela = entry.getKey();
				Personafisica coniuge_as_pf = parentela.getToPersonafisica2();   //fromPersonafisica coincide con il valore di lav.getToPersonafisica_2
				Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
				// Spouse months are summed across all percentages, so months at two different
				// rates give one record holding their total.
				int mesiConiuge = 0;
				for (Map.Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
					BigDecimal percDetraz = entry2.getKey();
					Map<Integer, Boolean> map3 = entry2.getValue();
					for (Map.Entry<Integer, Boolean> entry3 : map3.entrySet()) {
						Integer mese = entry3.getKey();
						mesiConiuge++;
					}
				}
				// Called once for each entry in the spouse map, and always writes its keys under
				// slot 1.
				addRecordConiuge(cuLav, coniuge_as_pf, mesiConiuge);
			}
		}
		
		// Slot 1 belongs to the spouse, so children start at slot 2 whether or not a spouse
		// exists.
		int prog_famigliari = 2;
		
		if(ListUtils.isNotEmpty(figli)){
			for (Parentela figlio : figli) {
				Map<Parentela, Map<BigDecimal, Map<Integer, Boolean>>> mapFiglio = Lavoratore.createMapFamiliarePerAnno(l, figlio, annoRiferimento);
				for (Map.Entry<Parentela, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapFiglio.entrySet()) {
					Parentela parentela = entry.getKey();
					Personafisica figlio_as_pf = parentela.getToPersonafisica2();   //fromPersonafisica coincide con il valore di lav.getToPersonafisica_2
					Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
					for (Map.Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
						BigDecimal percDetraz = entry2.getKey();
						Map<Integer, Boolean> map3 = entry2.getValue();
						// Unlike the spouse, a child gets a separate slot for each percentage: six
						// months at one rate and six at another give two slots with 6 months each.
						int mesiFiglio = 0;
						for (Map.Entry<Integer, Boolean> entry3 : map3.entrySet()) {
							Integer mese = entry3.getKey();
							Boolean infAnni3 = entry3.getValue();	
							mesiFiglio++;
						}
						String prefix = FAM_PREFIX + prog_famigliari;
						addRecordFiglio(cuLav, figlio_as_pf, prefix, percDetraz, mesiFiglio);
						prog_famigliari++;
					}
				}
			}
		}
		// When no child record was written, other dependants start at slot 3 and slot 2 stays
		// empty. Otherwise they continue after the last child slot: children in slots 2 and 3 put
		// the first other dependant in slot 4.
		if(prog_famigliari==2){
			prog_famigliari = 3;
		}
		//inserimento recordo per altri famigliari
		if(ListUtils.isNotEmpty(altriFamigliari)){
			for (Parentela altroFamigliare : altriFamigliari) {
				Map<Parentela, Map<BigDecimal, Map<Integer, Boolean>>> mapFamigliare = Lavoratore.createMapFamiliarePerAnno(l, altroFamigliare, annoRiferimento);
				for (Map.Entry<Parentela, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapFamigliare.entrySet()) {
					Parentela parentela = entry.getKey();
					Personafisica familiare_as_pf = parentela.getToPersonafisica2();   //fromPersonafisica coincide con il valore di lav.getToPersonafisica_2
					Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
					for (Map.Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
						BigDecimal percDetraz = entry2.getKey();
						Map<Integer, Boolean> map3 = entry2.getValue();
						int mesiFamiliare = 0;
						int mesi_inf_anni3 = 0;
						for (Map.Entry<Integer, Boolean> entry3 : map3.entrySet()) {
							Integer mese = entry3.getKey();
							mesiFamiliare++;
						}
						String prefix = FAM_PREFIX+prog_famigliari;
						addRecordAltriFamigliari(cuLav, parentela, prefix, percDetraz, mesiFamiliare, mesi_inf_anni3);
						prog_famigliari++;
					}
				}
			}			
		}

	}
	
	/**
	 * Writes the fixed load type 1, the tax code and the month count under slot 1.
	 */
	private void addRecordConiuge(Culavoratore cuLav, Personafisica coniuge_as_pf, int mesiConiuge) {
		String cf_coniuge = coniuge_as_pf.getCf();
		addDbRecord(cuLav, "DB601001", "1");    //Tipo Carico
		addDbRecord(cuLav, "DB601005", cf_coniuge);
		addDbRecord(cuLav, "DB601006", String.valueOf(mesiConiuge));
	}
	
	/**
	 * Writes the child's type letter (D when disabled, F otherwise), tax code, months and
	 * percentage, then field 008 when it applies, then a zero under field 010.
	 */
	private void addRecordFiglio(Culavoratore cuLav, Personafisica figlio_as_pf, String prefix, BigDecimal percDetraz, int mesiACarico){
		String figlio_sigla = "F";
		if(figlio_as_pf.isDisabile()){
			figlio_sigla = "D";
		}		
		//Tipo Carico
		String figlio_cf = figlio_as_pf.getCf();
		String figlio_come_coniuge = "";
		addDbRecord(cuLav, prefix+"001", figlio_sigla);
		addDbRecord(cuLav, prefix+"005", figlio_cf);
		addDbRecord(cuLav, prefix+"006", String.valueOf(mesiACarico));
		if(!figlio_come_coniuge.equals("C")){   
			// The percentage is scaled by Consts.CENTO before FModelloCu formats it.
			String strDetraz = FModelloCu.toString(percDetraz.multiply(Consts.CENTO));
			addDbRecord(cuLav, prefix+"A07", strDetraz);
		}else{
			addDbRecord(cuLav, prefix+"B07", "C"); 
		}
		Personafisica pf = cuLav.getToLavoratore().getToPersonafisica_2();
		// Field 008 is written only when the worker is single in the reference year and the
		// percentage equals UNO. BigDecimal.equals also compares scale, so an equal amount with a
		// different scale does not match.
		if(pf.isCelibeNubile(annoRiferimento)){	
			if(percDetraz.equals(it.galrodor.swing.Consts.UNO)){    
				addDbRecord(cuLav, prefix+"008", "1");    //Ulteriore detrazione vedove con figli a carico
			}
		}
		int mesiDetrazFigliMaggiori21Anni = 0;
		addDbRecord(cuLav, prefix+"010", String.valueOf(mesiDetrazFigliMaggiori21Anni));
	}
	
	/**
	 * Marks ascendants with G and every other relationship with P; mesiInfAnni3 is not written to
	 * any field.
	 */
	private void addRecordAltriFamigliari(Culavoratore cuLav, Parentela parentela, String prefix, BigDecimal percDetraz, int mesiACarico, int mesiInfAnni3){
		Personafisica familiare_as_pf = parentela.getToPersonafisica2(); 
		String parente_cf = familiare_as_pf.getCf();
		Rapportoparentela rapporto = parentela.getToRapportoParentela();
		String codParentela = "P";  //sorella, fratello
		if(rapporto.isAscendente()){
			codParentela = "G";   //ascendente
		}
		addDbRecord(cuLav, prefix+"001", codParentela);
		addDbRecord(cuLav, prefix+"005", parente_cf);
		addDbRecord(cuLav, prefix+"006", String.valueOf(mesiACarico));
		String strDetraz = FModelloCu.toString(percDetraz.multiply(Consts.CENTO));
		addDbRecord(cuLav, prefix+"A07", strDetraz);
	}
	
	/**
	 * Maps the key through the Cu to a section and record id for the model year. If no such record
	 * is defined, only the ids are printed and nothing is stored. Otherwise the worker's record is
	 * fetched or created, set and committed at once, so each field is its own commit.
	 */
	private void addDbRecord(Culavoratore cuLav, String key, String value) {
		int annoModello = this.cu.getAnnoModello();
		int idcusez = cu.fromKeyToIdSezione(key);
		int idcurecord = cu.fromKeyToIdRecord(key);
		Curecord cuRecord = Curecord.get(annoModello, idcusez, idcurecord);
		if(cuRecord == null){
			System.out.println("cuRecord is null for " + idcusez + " /  " + idcurecord);
		} else {
			Culavrecord cuLavRecord = Culavrecord.getOrCreate(cuLav, cuRecord);
			cuLavRecord.setValore(value);
			CayennePoConnection.myCommit(0);
		}
	}
	
}
