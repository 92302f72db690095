package it.zallavo.entrate.servizi.stampa;

import it.sogei.pdf.managers.PdfLibInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Vector;

/**
 * Lays out pages from a fixed ordering made of head pages, the sequence of sections and tail
 * pages. Fields are placed using the page map.
 */
public abstract class GeneraStampaGenerica extends GeneraStampa {

	// MEMO DEI RIFERIMENTI
	protected LinkedHashMap<String,HashMap<Integer,Integer>> listaPagine = new LinkedHashMap<>();
	/**
	 * This records only which PDFs appear in the data. Each value is always 1.
	 */
	protected HashMap<String,Integer> pdfModuli= new HashMap<>();
	protected ArrayList<LinkedHashSet> listaAccorpati=new ArrayList<>();

	/**
	 * stampaCampi è il metodo di default per le stampe telematiche
	 */
	@Override
	protected void stampaCampi() {
		// stampa normale
		if(	config.getProperty("app.test.stampa")==null || !config.getProperty("app.test.stampa").equals("true")) {
			// scorro la sequenza dei dati in ingresso (Map dei dati)
			for(Map.Entry<?, ?> entry:m.entrySet()) {
				// The data keys must be Strings, or this cast throws ClassCastException outside
				// the try block.
				String key = (String) entry.getKey();
				// The module is fixed at 1, so every field goes on the first module page of its
				// PDF.
				int modulo = 1;
				String codice="";
				// acquisco il puntamento (parametrizzazione, x,y, ecc.) corrispondente alla chiave (QUADRO.NumeroSequenza.NomeCampo)
				ParamBean pb = puntamentiMap.get(key);
				// se esiste un puntamento...
				if(pb!=null) {
					// recupero la pagina dove inserire (impaginare) il dato
					int pagina = listaPagine.get(pb.getPdfName()).get(modulo);
					try {
						// salto i valori zero o vuoti se non vanno stampati
						if(!(config.getProperty("app.zero.stampati").equals("true")) && isZeroOrEmpty(entry.getValue())) continue;
						
						// eseguo il write
						TypeManager.write(printManager, pagina, pb.getX(), pb.getY(), entry.getValue(), pb.getDatoType(), pb.getFontSize(),pb.getNumeroCharMax());
		
					} catch (Exception e) {
		               	e.printStackTrace();
					}
				}
			}			
		} else {
			// stampa di test
			// forzatura valori
			for(Map.Entry<?,?> entry:puntamentiMap.entrySet()) {
				// Test mode walks every position instead of the data. It writes the key itself, or
				// a fixed value, as a sample.
				String key = (String) entry.getKey();
				ParamBean pb = puntamentiMap.get(key);
				if(pb!=null) {
					// recupero la pagina dove inserire (impaginare) il dato
					int pagina = listaPagine.get(pb.getPdfName()).get(1);
					String outPrint="";
					try {
						// salto i valori zero o vuoti se non vanno stampati
						if(!(config.getProperty("app.zero.stampati").equals("true")) && isZeroOrEmpty(entry.getValue())) continue;
						
						TypeManager.write(printManager, pagina, pb.getX(), pb.getY(), creaCampoOutput(key, pb.getDatoType()), pb.getDatoType(), pb.getFontSize(),pb.getNumeroCharMax());
	
					} catch (Exception e) {
		               	e.printStackTrace();
					}
				}
			}					
		}

	}

	/**
	 * crea l'oggetto di stampa in base alla chiave e alla dimensione del dato.
	 * LE MODIFICHE VANNO FATTE DOPO dall'implementatore in base alla logica del suo modello, 
	 * ma se occorre inserire un codice di controllo fisso sul campo (es.: campoInput contiene il codice identificativo del quadro x), ecco il punto di inserimento 
	 * @param key la chiave del dati da elaborare
	 * @param datoType il tipo del dato
	 * @return l'oggetto da stampare; di default ritorna comunque key (ma ad esempio sovrascrive i campi SESSO e CB). 
	 * 			Implementazioni specifiche superano questo metodo per la necessità specifiche
	 */
	protected Object creaCampoOutput(String key, String datoType) {
		// Checkbox-like types get a value they can render rather than the key text.
		if(datoType.startsWith("SESSO")) // default F
			return "F";
		else 
			if(datoType.startsWith("CB")) // default "1"
				return "1";
			else
				return key;
	}
	
	/**
	 * isZeroOrEmpty ritorna true se e' zero o vuoto. E' utilizzato per non stampare i valori zero o vuoti
	 * @param value il valore da controllare
	 * @return true se zero o vuoto
	 */
	protected boolean isZeroOrEmpty(Object value) {
		boolean out=false;
		try {
			// A non-String value makes the cast fail, and the method returns false, so the value
			// is printed.
			if(((String)value).trim().isEmpty()) return true;
			// "0" and "00" count as zero. "0.0" or " 0" fail parseInt and are printed.
			return Integer.parseInt((String)value)==0;
		}catch (Exception e) {
			return out;
		}
	}
	
	
	/**
	 * creaTemplateFogli crea le pagine e la sequenza dei PDF che compongono il modello, lo lista per ottimizzare l'ordine di lettura delle pagine. Scrive nella
	 * variabile master outStream.
	 * con l'ID del quadro va preso il pdf corrispondente e si accoda in una variabile (lista del modulo - tiene memoria dei moduli caricati)
	 */
	@Override
	protected void creaTemplateFogli() {   // appendere pdf di testa
		
		// carica i quadri fratelli
		String accorpati="";
		  if(config.getProperty("app.pdf.accorpati")!=null) 
			  accorpati = config.getProperty("app.pdf.accorpati"); 
		// With no app.pdf.accorpati, split gives [""], which is one block holding a single empty
		// name.
		listaAccorpati = creaListaAccorpati(accorpati);
		
		// registra i pdf dei quadri presenti nei dati
		for(Map.Entry<?, ?> entry:m.entrySet()) {
			String key = (String) entry.getKey();
			String pdfName="";
			ParamBean pb = puntamentiMap.get(key);
			if(pb!=null) {
				pdfName = pb.getPdfName();
				pdfModuli.put(pdfName, 1);
			}
		}

		// pagine di testa
		String pagineTesta[]=null;
		String pagineCoda[]=null;
		if(config.getProperty("app.pagine.testa")!=null) 
			pagineTesta = config.getProperty("app.pagine.testa").split(";");
		if(config.getProperty("app.pagine.coda")!=null) 
			pagineCoda = config.getProperty("app.pagine.coda").split(";");
		
		// Pages are numbered from 1. Head pages take 1..n and the sequence starts at n+1.
		int pagina=0;
		if(pagineTesta!=null && pagineTesta.length>0) {
			for(int i=0;i<pagineTesta.length;i++) {
				HashMap<Integer,Integer> ins = new HashMap<>();				
				Integer primoModulo = 1;
				pagina++;
				ins.put(primoModulo, pagina);
				// A name repeated among head or tail pages overwrites its earlier entry, which
				// leaves a slot in pdf[] null.
				listaPagine.put(pagineTesta[i], ins);
			}
		}
		
		pagina = generaSequenza(pagina);
		
		if(pagineCoda!=null && pagineCoda.length>0) {
			for(int i=0;i<pagineCoda.length;i++) {
				HashMap<Integer,Integer> ins = new HashMap<>();				
				Integer primoModulo = 1;
				pagina++;
				ins.put(primoModulo, pagina);
				listaPagine.put(pagineCoda[i], ins);
			}
		}
		maxPagine = pagina;

		// This uses get rather than getProperty, so the key must be set, or a NullPointerException
		// follows.
		if((config.get("app.bozza").equals("true"))) printManager.addBozza(true);
		
		// creo la lista di template corridori (sistemati nella sequenza quadri)
		listaTemplate = new Vector<String>();
		pdfInPage = new ArrayList<String[]>();
		String pdfFolder = config.getProperty("app.pdf.folder");
		String lingua = config.getProperty("app.pdf.multilingual");
		if(!lingua.equals("false") && !lingua.isEmpty()) pdfFolder += lingua+"/";
		// Each slot is pdf[page-1]. It must be filled exactly once by listaPagine, or it is sent
		// to the manager as "null.pdf".
		String pdf[] = new String [maxPagine];
		for(Map.Entry<?, ?> entry:listaPagine.entrySet()) {
			String key = (String) entry.getKey();

			HashMap<Integer,Integer> paginePerModulo= listaPagine.get(key);
			int moduli = paginePerModulo.size();
			for(int i=1;i<=moduli;i++)
				pdf[paginePerModulo.get(i)-1]=key;
		}
		
		// creo la lista di pagine (con la variante per i riferimenti alla pagina nel PDF corispondente per i PDF ripetuti i.e.: RW RW RW)
		HashMap mem = new HashMap(); // tengo memoria del numero di apparizioni dei PDF nella sequenza
		// Example: for RW RW RW the entries are {RW,1}, {RW,2}, {RW,3}, which give the occurrence
		// of each repeated PDF.
		for(int i=0;i<pdf.length;i++) {
			String key = pdf[i];
			listaTemplate.add(pathAbs()+pdfFolder + key +".pdf");
			
			if(mem.containsKey(key)) mem.put(key, ((Integer)mem.get(key))+1);
			else mem.put(key, new Integer(1));
			pdfInPage.add(new String[]{key,""+mem.get(key)});
		}
		
		// batching pdf
		try {
			// Failures here are rethrown, so no empty output is returned as a result.
			printManager.init(listaTemplate, outStream);
		} catch (Exception e) { 
			e.printStackTrace();
			throw new RuntimeException(e);
		}  
	}

	protected abstract String pathAbs();

	/**
	 * creaListaAccorpati divide la stringa dei quadri accorpati in blocchi (separati da |) di quadri (separati da ;)
	 * @param accorpati la stringa dei quadri accorpati
	 * @return ArrayList di LinkedHashset (quadri da accorare)
	 */
	private ArrayList<LinkedHashSet> creaListaAccorpati(String accorpati) {
		ArrayList<LinkedHashSet> al = new ArrayList<>();
		// For example, "A;B|C;D" gives [{A,B},{C,D}]. Insertion order matters because it sets a
		// section's row in the matrix.
		String blocchi[] = accorpati.split("\\|");
		for(String b: blocchi) {
			LinkedHashSet<String> b_s = new LinkedHashSet<>();
			String qs[] = b.split(";");
			for(String q: qs)
				b_s.add(q);
			
			al.add(b_s);
		}
		
		return al;
	}

	/**
	 * Genera la sequenza dei quadri nell'output
	 * @param pagina la pagina di partenza 
	 * @return l'ultima pagina concatenata
	 */
	protected int generaSequenza(int pagina) {
		String[] seqQuadriPDF = config.getProperty("app.sequenza.pagine").split(";");
		// stampa di test: una pagina per ogni quadro della sequenza
		if(	config.getProperty("app.test.stampa")!=null && config.getProperty("app.test.stampa").equals("true")) {
			for (int i=0;i<seqQuadriPDF.length;i++) {
				String quadroPDF = seqQuadriPDF[i];
				pagina++;
				HashMap<Integer,Integer> ins = new HashMap<>();				
				ins.put(1, pagina);
				listaPagine.put(quadroPDF, ins);
			}
		}else 
		for (int i=0;i<seqQuadriPDF.length;i++) {
			String quadroPDF = seqQuadriPDF[i];
			// maxMod is always 1, so the sibling matrix branches below never run.
			Integer maxMod = 1;
			LinkedHashSet<String> qf = quadriFratelli(quadroPDF);
			int matriceDiConversionePagina[][] = null;
			if(qf!=null && maxMod>1) {
				// calcola quindi la matrice delle struttatura delle pagine nei quadri fratelli dei moduli di un quadro PDF
				matriceDiConversionePagina = calcolaMatrice(qf, maxMod);
			}
				
			if (maxMod!=null && maxMod!=0) {
				for(int j=1;j<=maxMod;j++) {
					pagina++;
					HashMap<Integer,Integer> esistente = listaPagine.get(quadroPDF);
					if(esistente==null) {
						HashMap<Integer,Integer> ins = new HashMap<>();				
						if(qf!=null && maxMod>1) // caso di qadri accorpati con moduli
							ins.put(j, calcoloPaginaCorretta( matriceDiConversionePagina, qf, pagina, j, quadroPDF)); 
						else
							ins.put(j, pagina);
						listaPagine.put(quadroPDF, ins);
					}else {
						if(qf!=null && maxMod>1) // caso di qadri accorpati con moduli
							esistente.put(j, calcoloPaginaCorretta( matriceDiConversionePagina, qf, pagina, j, quadroPDF));
						else
							esistente.put(j, pagina);
					}
				}
			}
		}
		return pagina;
	}

	/**
	 * calcolaMatrice costruisce la matrice dei salti per velocizzare la costruzione della sequenza di elementi del modello
	 * @param qf LinkedHashSet dei quadri fratelli
	 * @param maxMod numero di moduli dei quadri accorpati
	 * @return int[][] matrice della salti
	 */
	private int[][] calcolaMatrice(LinkedHashSet<String> qf, Integer maxMod) {
		int[][] dif = new int[qf.size()][maxMod];
		for(int r=0;r<qf.size();r++) {
			for(int c=0;c<maxMod;c++) {
				// Example with 2 siblings and maxMod 3: row 0 is 0,1,2 and row 1 is -2,-1,0. This
				// interleaves the modules of the sibling sections.
				dif[r][c] = (qf.size()-1)*c+(1-maxMod)*r;
			}
			
		}
		return dif;
	}

	private Integer calcoloPaginaCorretta(int[][] dif, LinkedHashSet<String> qf, int pagina, int j, String quadroPDF) {
		ArrayList<String> list = new ArrayList<String>(qf);
	    // Row is the section's position in its block and column is module j-1. The offset is added
	    // to the sequential page.
	    int coef = dif[list.indexOf(quadroPDF)][j-1];				    
		return pagina+coef;
	}

	private LinkedHashSet<String> quadriFratelli(String quadroPDF) {
		for(LinkedHashSet<String> b:listaAccorpati)
			if(b.contains(quadroPDF)) return b;
		
		return null;
	}

	@Override
	protected void stampaPersonale() {
		// A missing app.conteggio.pagine throws a NullPointerException here.
		if (config.getProperty("app.conteggio.pagine").equals("true"))
			for(int i=1;i<=maxPagine;i++)
				try {
					// The footer sits at a fixed x=250, y=10 on every page from 1 to maxPagine.
					TypeManager.write(printManager, i, 250.0f, 10.0f,"Pagina: " + i+" di "+maxPagine, "SX", 10,0);
				} catch (Exception e) {
					e.printStackTrace();
				}				
	}

	@Override
	protected abstract PdfLibInterface instanziaPrintManager();

}
