package it.zallavo.entrate.servizi.stampa;

import it.sogei.pdf.managers.PdfLibInterface;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Template method for printing. exec fixes the order of the steps and subclasses supply each one.
 */
public abstract class GeneraStampa {


	protected PdfLibInterface printManager;
	protected Properties config;
	protected Map<?,?> m;
	protected Map<String,ParamBean> puntamentiMap;
	protected ByteArrayOutputStream outStream;	
	
	protected Vector<String> listaTemplate;
	protected ArrayList<String[]> pdfInPage;	
	protected int maxPagine = 0;

	/**
	 * exec esegue la stampa con i dati ricevuti. Il risultato viene ritornato sotto forma di array di byte (binario)
	 * @param config le configurazioni della stampa
	 * @param m il Map dei dati
	 * @param puntamentiMap il puntamento dei dati sul pdf 
	 * @return il binario che contiene il PDF
	 */
	public ByteArrayOutputStream exec(Properties config, Map<?,?> m,  Map<String,ParamBean> puntamentiMap) {
		// The state is kept in fields, so one instance must not run two exec calls at the same
		// time.
		this.config = config;
		this.m = m;
		this.puntamentiMap = puntamentiMap;
		
		// dichiarazione dell'oggetto di stampa (PDFbox o itext o...)
		printManager = instanziaPrintManager();

		// dichiarazione dell'oggetto dove metto il pdf (array di byte)
		outStream = new ByteArrayOutputStream();
		// creazione dei PATH e della sequenza dei pdf
		creaTemplateFogli();
		// stampo i dati (casi classici)
		stampaCampi();
		// Custom printing runs after the standard fields, so anything it writes is drawn on top of
		// them.
		stampaPersonale();
		
		// The close happens before the return; the output is expected to be complete in outStream
		// only after close.
		try {
			this.printManager.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		return outStream;
	}
	
	/**
	 * stampaPersonale si può superare la questa classe per fare stampe con campi dinamici con if, for, ecc.
	 */
	protected abstract void stampaPersonale();

	/**
	 * stampaCampi stampa i campi dei dati sulle pagine del modello
	 */
	protected abstract void stampaCampi();
	
	/**
	 * creaTemplateFogli crea le pagine e la sequenza dei PDF che compongono il modello, lo lista per ottimizzare l'ordine di lettura delle pagine. Scrive nella
	 * variabile master outStream.
	 */
	protected abstract void creaTemplateFogli();

	/**
	 * Costruisce l'istanza del printManager, in modo che sia indipendente dal tipo di implementationManager
	 * @return l'istanza dell'interfaccia relativo all'implementazionManager
	 */
	protected abstract PdfLibInterface instanziaPrintManager();

}
