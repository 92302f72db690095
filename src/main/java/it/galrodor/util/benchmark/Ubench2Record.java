package it.galrodor.util.benchmark;

import it.galrodor.util.date.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One timed measurement: elapsed time between construction and stop(), plus a heap snapshot taken
 * at stop().
 */
public class Ubench2Record {

	private String id = null;
	private long started_nano = 0; // the start time of the profiling
	private long ended_nano = 0; // the end time of the profiling
	private long elapsed_seconds = 0;
	private long heapSize = 0; // Serves as an indicator of whether or not the size of the heap is growing.
	private long heapMaxSize = 0; // The maximum heap size
	private long heapFreeSize = 0;
	
	/**
	 * @param id the record identifier
	 */
	public Ubench2Record(String id) {
		this.id = id;
		this.start();
	}
	
	public void start(){ // Il metodo start dovrebbe essere invocato solo dal costruttore!
		started_nano = System.nanoTime();
	}
	
	/**
	 * Zeroes everything, including the start, so a stop() afterwards measures from nanoTime's
	 * arbitrary origin unless start() is called again.
	 */
	public void reset(){
		started_nano = 0; 
		ended_nano = 0; 
		elapsed_seconds = 0;
		heapSize = 0;
		heapMaxSize = 0;
		heapFreeSize = 0;
	}
	
	public void stop() {
		// The maximum heap size currently available
		heapMaxSize = Runtime.getRuntime().maxMemory(); 
		// Serves as an indicator of whether or not the size of the heap is growing.
		heapSize = Runtime.getRuntime().totalMemory(); 
		// amount of free memory
		heapFreeSize = Runtime.getRuntime().freeMemory(); 
	    // Heap figures are read before the end time, so the memory reads fall inside the measured
	    // interval.
	    final long now = System.nanoTime();
		ended_nano = now;
		// Integer division truncates: 2.9 seconds is stored as 2, and anything under one second as
		// 0.
		elapsed_seconds = nanoToUnit(now - started_nano);
	}
	
	
	private long nanoToUnit(long nano){
		return nano/(1000*1000*1000); // get seconds
	}
	
	private long nanoToMilli(long nano){
		return nano/(1000*1000); // get milliseconds
	}
	
	private long getElapsed(){
	    final long now = System.nanoTime();
		final long elapsed_nano = now - started_nano;
		final long seconds = nanoToUnit(elapsed_nano);
		return seconds;
	}
	
	@Override
	public String toString() {
		
		// The timestamps come from System.nanoTime, which has no fixed relation to wall-clock
		// time, so the formatted dates are not real calendar dates; only the elapsed column is
		// meaningful.
		final String record 
		= id + "," 
		+ toExcelDateTime(nanoToMilli(started_nano)) + ","
		+ toExcelDateTime(nanoToMilli(ended_nano)) + ","
		+ elapsed_seconds + "," 
		+ formatBytes(heapSize) + ","
		+ formatBytes(heapFreeSize);
		
		return record;
	}
	
	private String formatBytes(long bytesQnt){
		return String.valueOf(toKiloBytes(bytesQnt));
	}
	
	/**
	 * Decimal kilobytes: 1,500,000 bytes gives 1500.
	 */
	private long toKiloBytes(long bytesQnt){
		return bytesQnt/1000;
	}
	
	// 1 Kibibyte = 1 KiB = 2^10 B = 1024 Bytes
	@SuppressWarnings("unused")
	private long toKibiBytes(long bytesQnt){
		return bytesQnt/1024;
	}
	
	private String toExcelDateTime(long milliseconds){
		final Date date = new Date(milliseconds);
		final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH.mm.ss");
		final String result = dateFormat.format(date);
		return result;
	}
	
	/**
	 * Formats the given elapsed time in a friendly format.
	 * @param milliseconds the elapsed time in milliseconds
	 */
	public String prettyPrintElapsedMilliseconds(long milliseconds){
    	final String desc = TimeUtils.formatMilliseconds(milliseconds);
    	return desc;
	}
	
}
