/*
 * Writes one company's CU values to a CSV file in the CU directory and offers to open it. Workers
 * are read in order, and each one's values are first collected into nested maps, from worker to
 * section id to record id to value. Then, for every section of the model year and every record id
 * in that section, one row is printed with the record id followed by one value per worker in that
 * same order. The static option decides whether a heading row, with or without the section
 * description, precedes each section's rows.
 */
package it.galrodor.paghe.reporting.export.cu;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.logic.paghe.Curecord;
import it.galrodor.paghe.logic.paghe.Curecordsezione;
import it.galrodor.swing.Global;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.types.Consts;
import it.galrodor.util.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

public class ExportCuCsv {
	
	public enum Option {
		NO_SECTIONS, ADD_SECTIONS, ADD_SECTIONS_AND_DESCRIPTIONS 
	}
	
	/**
	 * Static and shared by every call; with this default, each section heading carries its
	 * description.
	 */
	private static Option option = Option.ADD_SECTIONS_AND_DESCRIPTIONS;
	
	
	// Esporta in CSV i valori CU dei lavoratori dell'impresa: una colonna per lavoratore, una riga per record
	public static void creaCsv(Cuimpresa cuImpresa, int annoDenuncia, int annoModello) {
		
		Map<Lavoratore, Map<Short, Map<Short, String>>> lavToSezioneMap = new HashMap<Lavoratore, Map<Short, Map<Short, String>>>();
		
		List<Lavoratore> lavoratori = new ArrayList<Lavoratore>();
		List<String> headers = new ArrayList<String>();
		// The blank first header sits over the record-id column; it is followed by one "surname
		// (tax code)" header per worker.
		if(option != Option.NO_SECTIONS) {
			headers.add("");
		}
		
		List<Culavoratore> cuLavoratori = Culavoratore.getOrderedList(cuImpresa);
	
		if(cuLavoratori != null) {
			
			for(Culavoratore cuLav : cuLavoratori) {
				Lavoratore lav = cuLav.getLavoratore();
				lavoratori.add(lav);
				String header = lav.getCognome() + " (" + lav.getCf() + ")";
				headers.add(header);
				
				// Every section gets an inner map even when it has no values, so the later lookup
				// by section id finds an empty map rather than null.
				Map<Short, Map<Short, String>> sezioneToRecordMap =new HashMap<Short, Map<Short, String>>();
				List<Curecordsezione> sezioni = Curecordsezione.getList(annoModello);
				
				if(sezioni != null) {
					for(Curecordsezione sezione : sezioni) {
						Map<Short, String> recordToValueMap = new HashMap<Short, String>();		
						List<Culavrecord> list = Culavrecord.getList(cuLav, sezione); // Potrebbe essere nulla se non ci sono dati per la sezione corrente
						if(list != null) {
							for(Culavrecord culavrecord : list) {
								Short idCuRecord = culavrecord.getIdcurecord();
								String valore = culavrecord.getValore();
								recordToValueMap.put(idCuRecord, valore);
							}
						}
						sezioneToRecordMap.put(sezione.getIdcusezione(), recordToValueMap);
					}
				}
				lavToSezioneMap.put(lav, sezioneToRecordMap);
			}
		}

		StringWriter writer = new StringWriter();
	
		String[] strings = headers.toArray(new String[0]);
		CSVFormat csvFormat = CSVFormat.DEFAULT.builder().setHeader(strings).build();
		CSVPrinter printer;
		
		List<Short> sezioniIds = Curecordsezione.getIdList(annoModello);
		
		Impresa impresa = cuImpresa.getImpresa();
		
		String fileName = Cu.getCsvFileName(annoModello, impresa.getPiva());
		
		String path = Global.getCuDirFullName();
		
		String fullFileName = path + Config.dirSeparator + fileName;
		
		File outFile = new File(fullFileName);
		
		try {
			FileWriter out = new FileWriter(outFile);
			printer = new CSVPrinter(out, csvFormat);
			if(sezioniIds != null) {
				for(Short sezioniId : sezioniIds) {
					Curecordsezione curecordsezione = Curecordsezione.get(annoModello, sezioniId);
					String descSezione = curecordsezione.getDescrizione();
					if(option == Option.ADD_SECTIONS_AND_DESCRIPTIONS) {
						// The heading is a one-cell row; the embedded newline makes the CSV
						// printer quote it.
						printer.printRecord("Sezione " + sezioniId + "\n" + descSezione);
					} else if(option == Option.ADD_SECTIONS) {
						printer.printRecord("Sezione " + sezioniId);
					}
					List<Short> recordIds = Curecord.getIdList(annoModello, sezioniId);
					if(recordIds != null) {
						for(Short recordId : recordIds) {
							List<String> data = new ArrayList<String>();
							data.add(String.valueOf(recordId));
							for(Lavoratore lav : lavoratori) {
								// Starts empty, but becomes null when the worker has no value for
								// this record id, because the inner map lookup returns null.
								String valore = "";
								Map<Short, Map<Short, String>> sezioneToRecordMap = lavToSezioneMap.get(lav);
								if(sezioneToRecordMap != null){
									Map<Short, String> recordToValueMap = sezioneToRecordMap.get(sezioniId);
									if(recordToValueMap != null)
										valore = recordToValueMap.get(recordId);
								}									
								data.add(valore);
							}
							printer.printRecord(data);
						}					
					}
				}			
			}	
			// Closing with flush true writes the buffered rows and closes the underlying
			// FileWriter before the file is offered for opening.
			printer.close(true);
			final boolean bConfirmed = Global.showConfirm("File creato con successo: " + Consts.NEW_LINE + outFile + Consts.NEW_LINE + "Vuoi aprirlo ?");  
			if(bConfirmed) {
				MyDesktopIntegration.openWithDefaultApp(outFile);
			}
		} catch (Exception e) {
			// Any failure, including the file write, is only printed: no dialog appears, and the
			// file may be partial or missing.
			e.printStackTrace();
		}

	}

}
