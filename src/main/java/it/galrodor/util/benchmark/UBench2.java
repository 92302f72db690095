/*
 * Collects benchmark records in memory and writes them to a file as comma-separated lines. A
 * record is stopped when it is added, which fixes its timing and heap figures at that moment. save
 * then appends a header and one line per record.
 */
package it.galrodor.util.benchmark;

import it.galrodor.util.file.FileIO;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UBench2 {
	
	private static final Logger LOGGER = java.util.logging.Logger.getLogger(UBench2.class.getName());
	private ArrayList<Ubench2Record> list = new ArrayList<Ubench2Record>();
	
	public void Ubench2() {
	}
	
	private String getHeader(){
		String header = "id, started, ended, elapsed, heap, free";
		return header;
	}
	
	public void addRecord(Ubench2Record record){
		record.stop();
		list.add(record);
	}
	
	/**
	 * Appends rather than overwrites, so saving twice to the same file repeats the header and
	 * every record.
	 */
	public void save(File file){
		LOGGER.log(Level.INFO, "Saving benchmarks...");
		appendFile(file, getHeader());
		for(Ubench2Record record : list){
			appendFile(file, record.toString());
		}
	}
	
	private void appendFile(File file, String text ){
		FileIO.appendToFile(file.toString(), text + "\n");
	}
	
	
}
