package it.zallavo.entrate.servizi.stampa;

import it.zallavo.entrate.dic.common.v4.JsonUtility;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Builds a PDF from a properties configuration, a map of positions per field and a data map. It
 * then hands the work to a GeneraStampa implementation.
 */
public class CreaPDF {
// Attributi

	protected Properties config = null;

	private Map<?,?> dati=null;
	protected Map<String,ParamBean> puntamentiMap = null;
	/**
	 * This is a classpath resource path, loaded with getResourceAsStream, not a file system path.
	 */
	String pathConfig="/configCreaPDF.ini";

	/**
	 * il Main attuale è di esempio
	 * @param args gli argomenti da dare sulla riga di comando
	 */
	public static void main(String[] args) {
		// The no-argument constructor has already read the config and the positions. So main reads
		// them a second time before loading the data file.
		CreaPDF self = new CreaPDF();
		self.leggiConfig();
		self.caricaPuntamenti();
		self.caricaFileDati();
		// The public writer is called with no path, so the target comes from app.output.pdf.file.
		self.scriviPDF(self.generaStampa());
		
	}

	/**
	 * Scrive su disco, nel file indicato in configurazione (app.output.pdf.file), l'array di byte del pdf
	 * @param pdf l'array di byte che rappresenta un modello pdf
	 */
	public void scriviPDF(ByteArrayOutputStream pdf) {
	    try {
	        // If app.output.pdf.file is missing, the stream gets a null name and throws a
	        // NullPointerException, which the catches below do not handle.
	        OutputStream outputStream = new FileOutputStream(config.getProperty("app.output.pdf.file"));
	        pdf.writeTo(outputStream);
	        // The stream is closed only on success. If writeTo throws, the file handle stays open.
	        outputStream.close();
	    }
	    catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    
		
	}
	  /**
 	 * scriviPDF salva il documento pdf creato precedentemente in un file di nome fileNameOutput
 	 * @param pdf l'array di byte che contiene il pdf da salvare
 	 * @param fileNameOutput il nome del file da salvare, con il path
 	 */
 	public void scriviPDF(ByteArrayOutputStream pdf, String fileNameOutput) {
	    try {
	        OutputStream outputStream = new FileOutputStream(fileNameOutput);
	        pdf.writeTo(outputStream);
	        outputStream.close();
	    }
	    catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
/******************* METODI PER IL CARICO DEI DATI ***********************/
	
	/**
	 * Elabora il Map dei campi puntati dai file dei puntamenti
	 * @param proprieta i puntamenti
	 * @return il map del puntamento
	 */
	private Map<String,ParamBean> creaPuntamentiMap(Properties proprieta) {
		// A TreeMap keeps the position keys in sorted order, whatever order the properties file
		// uses.
		TreeMap<String, ParamBean> tm = new TreeMap<>();
		Set<String> keys = proprieta.stringPropertyNames();
		for(String key: keys) {
			tm.put(key,splitParam(proprieta.getProperty(key)));
		}
		return tm;
	}

	/**
	 * Dato il campo puntato, viene restituito il ParamBean (con x-y) di posizionamento
	 * @param property il puntamento
	 * @return il ParamBean
	 */
	private ParamBean splitParam(String property) {
		// Each position value must hold at least six fields separated by ";". With fewer, par[5]
		// throws ArrayIndexOutOfBoundsException and loading stops.
		String[] par = property.split(";");
		return new ParamBean(par[0], par[1], par[2], par[3], par[4],par[5]);
	}
	
/******** COSTRUTTORI **********/

	/**
	 * costruttore di default (parametri passati tramite file di config e di dati)
	 */
	public CreaPDF() {
		// Every constructor reads the config first, because caricaPuntamenti needs
		// app.puntamenti.file from it.
		leggiConfig();
		caricaPuntamenti();
	}
	
	/**
	 * Costrutture, dati passati tramite un Map
	 * @param mappa Map chiave-valore contenente dati
	 */
	public CreaPDF(Map<String,String> mappa) {
		this.dati=mappa;
		leggiConfig();
		caricaPuntamenti();
	}

	/**
	 * Costrutture, con il percorso del file di config
	 * @param percorsoConfig il percorso della risorsa di configurazione
	 */
	public CreaPDF(String percorsoConfig) {
		this.pathConfig=percorsoConfig;
		leggiConfig();
		caricaPuntamenti();
	}

	/**
	 * Costrutture, con il percorso del file di config e dati passati tramite un Map
	 * @param percorsoConfig il percorso della risorsa di configurazione
	 * @param mappa Map chiave-valore contenente dati
	 */
	public CreaPDF(String percorsoConfig, Map<String,String> mappa) {
		this.pathConfig=percorsoConfig;
		this.dati=mappa;
		leggiConfig();
		caricaPuntamenti();
	}

// ****************** METODI PUBBLICI *********************************


	public void addBozza() {
		// The flag is read as config.get("app.bozza") in creaTemplateFogli. Printing without
		// calling this needs the key to be present in the config file.
		this.config.setProperty("app.bozza", "true");
	}

	
	/**
	 * Genera il PDF a partire dalle impostazioni di configurazione e dai dati già caricati
	 * L'output è in un array di byte (il binario del pdf)
	 * @return l'array di byte corrispondente al pdf da scrivere su disco
	 */
	public ByteArrayOutputStream print() {
		return generaStampa();
	}
	

	/**
	 * Genera il PDF a partire dalle impostazioni di configurazione (configCreaPDF.ini) e dal file dati passato come parametro
	 * L'output è in un array di byte (il binario del pdf)
	 * @param jsonFile l'array di byte del file dati in formato json come pervenuto dal chiamante
	 * @return l'array di byte corrispondente al pdf da scrivere su disco
	 */
	public ByteArrayOutputStream print(byte[] jsonFile) {
		// This reloads config and positions. Any earlier addBozza or setLingua change is kept by
		// copying the previous settings over the reloaded ones.
		dati = new JsonUtility().caricaJson2Map(jsonFile);
		Properties precedente = config;
		leggiConfig();
		config.putAll(precedente);
		caricaPuntamenti();
		return generaStampa();
	}
	

	/**
	 * Genera il PDF a partire dalle impostazioni di configurazione (configCreaPDF.ini), dal file dati passato come parametro e con i puntamenti speciali
	 * L'output è in un array di byte (il binario del pdf)
	 * @param jsonFile l'array di byte del file dati in formato json come pervenuto dal chiamante
	 * @param cl il tipo di stampa che si chiede, quindi con attributi specifici
	 * @return l'array di byte corrispondente al pdf da scrivere su disco
	 */
	public ByteArrayOutputStream print(byte[] jsonFile, GeneraStampa cl) {
		// This has the same reload as print(byte[]), so changes made to the config earlier are
		// kept.
		dati = new JsonUtility().caricaJson2Map(jsonFile);
		Properties precedente = config;
		leggiConfig();
		config.putAll(precedente);
		caricaPuntamenti();
		return generaStampa(cl);
	}
	

	/**
	 * Genera il PDF a partire dalle impostazioni di configurazione, dai dati già caricati e con i puntamenti speciali
	 * L'output è in un array di byte (il binario del pdf)
	 * @param cl il tipo di stampa che si chiede, quindi con attributi specifici
	 * @return l'array di byte corrispondente al pdf da scrivere su disco
	 */
	public ByteArrayOutputStream print(GeneraStampa cl) {
		return generaStampa(cl);
	}
	

	/**
	 * Imposta la lingua del pdf
	 * @param lingua la lingua corrispondente al folder contenente i pdf
	 */
	public void setLingua(String lingua) {
		// This value is appended to app.pdf.folder with a trailing "/". The value "false" or an
		// empty string turns the subfolder off.
		config.setProperty("app.pdf.multilingual", lingua);
	}
	
	/**
	 * Carica i dati dal file json indicato in configurazione (app.file.dati)
	 */
	private void caricaFileDati() {
		// Every failure is swallowed, including a missing file, bad JSON or a non-object root. In
		// those cases dati keeps its previous value, possibly null.
		try {
			String NOME_FILE = config.getProperty("app.file.dati");
			// The bytes are decoded with the platform default charset, not explicitly as UTF-8.
			String c = new String(Files.readAllBytes(Paths.get(NOME_FILE)));
			dati = new JsonUtility().toMap((JSONObject) JSONValue.parse(c));
		}catch(Exception e) {}
		
	} 
	
	/**
	 * Imposta il FileDatiJson, passato come parametro
	 * @param fileDatiJson il file Json dal quale acquisire i dati
	 */
	public void caricaFileDati(String fileDatiJson) {
		// As above, errors leave dati unchanged and nothing is reported.
		try {
			String c = new String(Files.readAllBytes(Paths.get(fileDatiJson)));
			dati = new JsonUtility().toMap((JSONObject) JSONValue.parse(c));
		}catch(Exception e) {} 
	} 
	
	
	/**
	 * Carica i puntamenti dalla risorsa indicata in configurazione (app.puntamenti.file)
	 */
	private void caricaPuntamenti() {
		Properties puntamenti = new Properties();
		try {
			// If the resource is missing, getResourceAsStream returns null and the reader throws a
			// NullPointerException, which this IOException catch does not handle.
			puntamenti.load(new InputStreamReader(getClass().getResourceAsStream(config.getProperty("app.puntamenti.file")) , "UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		puntamentiMap = creaPuntamentiMap(puntamenti);
		puntamenti = null;		
	}

	/**
	 * Genera il pdf dei dati dati in input
	 * @return il binari del PDF dei dati in input
	 */
	private ByteArrayOutputStream generaStampa() {
        ByteArrayOutputStream out = null;
		// The value must be exactly one of iText, openPdf, PdfLib or PdfBox, matched
		// case-sensitively. Any other value returns null, and a missing key throws.
		String libType = config.getProperty("app.generator.library");
        if(libType.equals("iText")) out = new GeneraStampaTelematicoIText().exec(this.config,this.dati,this.puntamentiMap);
        else if(libType.equals("openPdf")) out = new GeneraStampaTelematicoOpenPdf().exec(this.config,this.dati,this.puntamentiMap);
        else if(libType.equals("PdfLib")) out = new GeneraStampaTelematicoPdfLib().exec(this.config,this.dati,this.puntamentiMap);
        else if(libType.equals("PdfBox")) out = new GeneraStampaTelematicoPdfBox().exec(this.config,this.dati,this.puntamentiMap);
		return out;
	}	

	/**
	 * Genera il pdf secondo lo stile di stampa cl
	 * @param cl lo stile di stampa da adottare
	 * @return il binari del PDF dei dati in input
	 */
	private ByteArrayOutputStream generaStampa(GeneraStampa cl) {
		return cl.exec(this.config,this.dati,this.puntamentiMap);
	}

	/**
	 * carica il file di config indicato da pathConfig
	 */
	private void leggiConfig() {
		config = new Properties();
		try {
			// This fails the same way as the positions load if pathConfig is not on the classpath.
			config.load(new InputStreamReader(getClass().getResourceAsStream(pathConfig) , "UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
