/*
 * Builds a multi-page PDF print by mapping each form sheet to absolute page numbers and then
 * stamping field values onto those pages. creaTemplateFogli runs first: it finds how many modules
 * each sheet needs from the keys of m, numbers the head pages, the configured sequence and the
 * tail pages into listaPagine, then turns that map into the ordered template list passed to
 * printManager.init. stampaCampi then decodes each key again, finds its ParamBean in puntamentiMap
 * and reads the page from listaPagine, so it relies on that map being filled. Subclasses only
 * choose the PDF library through instanziaPrintManager.
 */
package it.zallavo.entrate.servizi.stampa;

import it.sogei.pdf.managers.PdfLibInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Vector;

public abstract class GeneraStampaTelematico extends GeneraStampa {

	/**
   * Mappa che associa ad ogni PDF il numero di pagine incrementale di ogni, viene utilizzata 
   * per poter tenere il conto di tutte le pagine del documento
   */
  protected LinkedHashMap<String, HashMap<Integer,Integer>> listaPagine = new LinkedHashMap<String, HashMap<Integer,Integer>>();
  /**
   * Mappa che associa al nome del PDF il numero di modelli necessari affinchè possa ospitare 
   * tutti i dati contenuti in prospetto.
   */
  protected HashMap<String,Integer> pdfModuli = new HashMap<String,Integer>();
  
  /**
   * Groups of sheets whose modules are interleaved page by page, parsed from app.pdf.accorpati by
   * creaListaAccorpati; each set keeps the configured order, which calcoloPaginaCorretta uses as
   * the row index.
   */
  protected ArrayList<LinkedHashSet> listaAccorpati = new ArrayList<LinkedHashSet>();
  
  /**
   * Effettua la stampa dei campi. Per ogni chiave contenuta nella mappa campi viene verificato il nome del PDF di destinazione
   * poi viene utilizzato lo specifico PdfManager per stampare la stringa contenuta nella mappa campi
   */
  @Override
  protected void stampaCampi(){
    // In test mode the value map m is ignored, and every positioned field in puntamentiMap is
    // printed once, on its sheet's module 1 page, with a sample value from creaCampoOutput.
    if(this.config.getProperty("app.test.stampa") != null && this.config.getProperty("app.test.stampa").equals("true")){
    for(Iterator i = this.puntamentiMap.entrySet().iterator(); i.hasNext();){
      Map.Entry entry = (Map.Entry)i.next();
      String key = (String)entry.getKey();
      ParamBean pb = this.puntamentiMap.get(key);
      if(pb != null){
        int pagina = this.listaPagine.get(pb.getPdfName()).get(1);
        String outPrint = "";
        try{
          // The entry value here is a ParamBean, so the String cast in isZeroOrEmpty fails and it
          // returns false; in test mode every field is therefore written whatever
          // app.zero.stampati holds.
          if(this.config.getProperty("app.zero.stampati").equals("true") || !this.isZeroOrEmpty(entry.getValue()))
            TypeManager.write(this.printManager, pagina, pb.getX(), pb.getY(), this.creaCampoOutput(key,pb.getDatoType()), pb.getDatoType(), pb.getFontSize(),pb.getNumeroCharMax());
        }
        catch(Exception e){
          e.printStackTrace();
        }
      }
    }
    }else{
    for(Iterator i = this.m.entrySet().iterator(); i.hasNext();){
      Map.Entry entry = (Map.Entry)i.next();
      String key = (String)entry.getKey();
      int modulo = 1;
      String codice = "";
      // A 16-character key is an 8-character field code followed by an 8-digit module number, so
      // code+"00000003" goes on the page of module 3. Shorter keys are module 1 and are rewritten:
      // '#' becomes 'X' and "000" is inserted after the second character, so "AB12#3" looks up
      // "AB00012X3". creaTemplateFogli repeats this decoding, and both must stay in step.
      if(key.length() == 16){
        codice = key.substring(0,8);
        modulo = Integer.parseInt(key.substring(8));
      }else{
        StringBuilder newKey = new StringBuilder(key.replace('#','X'));
        codice = newKey.insert(2,"000").toString();
      }
      ParamBean pb = this.puntamentiMap.get(codice);
      if(pb != null){
        // If listaPagine has no entry for this sheet or module, the lookup throws here, before the
        // try, and ends the whole loop.
        int pagina = this.listaPagine.get(pb.getPdfName()).get(modulo);
        try{
          // Zero or blank values are skipped unless app.zero.stampati is "true"; a failed write is
          // printed and the loop goes on to the next field.
          if(this.config.getProperty("app.zero.stampati").equals("true") || !this.isZeroOrEmpty(entry.getValue()))
            TypeManager.write(this.printManager, pagina, pb.getX(), pb.getY(), entry.getValue(), pb.getDatoType(), pb.getFontSize(),pb.getNumeroCharMax());
        }
        catch(Exception e){
          e.printStackTrace();
        }
      }
    }            
    }
  }
  
  /**
   * Restituisce il solito importo ad eccezione di alcuni tipi di stampa particolari. 
   * ad esempio un check box o la scelta M/F richiede un valore speciale per la stampa
   * @param key
   * @param datoType
   */
  protected Object creaCampoOutput(String key,String datoType){
    
    // Test-mode samples: "F" marks the second box of a SESSO field and "1" ticks a CB box in
    // TypeManager.exec; any other field prints its own code.
    if(datoType.startsWith("SESSO")){
      return "F";
    }else if(datoType.startsWith("CB")){
      return "1";
    }
    else return key;
  }
  
  /**
   * Verifica se un campo contiene lo zero o è vuoto.
   * @param value
   */
  protected boolean isZeroOrEmpty(Object value){
    boolean out = false;
  
    // Only String values are tested: blank after trim is empty, and a value parsing to the int 0,
    // such as "000", is zero. A non-String, null, "0,00" or a number beyond int range throws and
    // is reported as false.
    try {
      if (((String)value).trim().isEmpty()) return true; 
      else return (Integer.parseInt((String)value)==0);
    } catch (Exception e) {
      return out;
    }
  }
  
  /**
   * Genera il vettore contenente i modelli, dipende dal numero di moduli necessario e dal modo in cui sono accorpati i moduli
   */
  @Override
  protected void creaTemplateFogli(){
     String accorpati = "";
    if(this.config.getProperty("app.pdf.accorpati") != null)
      accorpati=this.config.getProperty("app.pdf.accorpati");
    // With app.pdf.accorpati absent, splitting "" yields one group holding only the empty string,
    // so no real sheet is grouped.
    this.listaAccorpati = creaListaAccorpati(accorpati);
    for( Iterator it = this.m.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry entry = (Map.Entry) it.next();
      String key = (String) entry.getKey();
      int modulo = 1;
      String pdfName = "";
      if(key.length() == 16){
        String codice = key.substring(0, 8);
        modulo  = Integer.parseInt(key.substring(8));
        ParamBean pb = this.puntamentiMap.get(codice);
        if(pb != null){
            pdfName = pb.getPdfName();
        }
      }
      else{
        StringBuilder newKey = new StringBuilder(key.replace('#','X'));
        String newKey2 = newKey.insert(2,"000").toString();
        ParamBean pb = this.puntamentiMap.get(newKey2);
        if(pb != null)
            pdfName = pb.getPdfName();
      }
      // Keeps the highest module number seen per sheet, so a sheet whose keys reach module 3 gets
      // 3 pages even if module 2 has no data; keys with no ParamBean leave pdfName empty and are
      // ignored.
      if(pdfName.length() != 0){
            Integer mod = this.pdfModuli.get(pdfName);
            if(mod == null)
                this.pdfModuli.put(pdfName, modulo);
            else if(mod < modulo)
            	this.pdfModuli.put(pdfName, modulo);
        }
    }
    String[] pagineTesta= null,pagineCoda= null;
    
      if (this.config.getProperty("app.pagine.testa")!=null)
        pagineTesta= this.config.getProperty("app.pagine.testa").split(";");
      if (this.config.getProperty("app.pagine.coda")!=null)
        pagineCoda= this.config.getProperty("app.pagine.coda").split(";");
      int pagina = 0;
      // Head pages are numbered 1, 2, ... in config order, each as module 1 of its own sheet; the
      // sequence and the tail pages continue from the last number used.
      if(pagineTesta != null && pagineTesta.length > 0){
        
        for(int i = 0; i < pagineTesta.length; i++){
          HashMap<Integer,Integer> ins = new HashMap<Integer,Integer>();
          Integer integer = 1;
          pagina++;
    		  ins.put(integer,pagina);
          this.listaPagine.put(pagineTesta[i],ins);
        }
      }
      //genero la sequenza
      pagina = generaSequenza(pagina);
        if(pagineCoda != null && pagineCoda.length > 0){
      	
        for(int i = 0; i < pagineCoda.length; i++){
        	HashMap<Integer,Integer> ins = new HashMap<Integer,Integer>();
          Integer integer = 1;
          pagina++;
    		  ins.put(integer,pagina);
          this.listaPagine.put(pagineCoda[i],ins);
        }
      }
      // maxPagine is the last page number handed out; it also sizes the pdf array below.
      this.maxPagine = pagina;
      if(this.config.get("app.bozza").equals("true")){
  	    this.printManager.addBozza(true);
  	}
      this.listaTemplate = new Vector<String>();
      this.pdfInPage = new ArrayList<String[]>();
      String pdfFolder = this.config.getProperty("app.pdf.folder");
      // A language value other than "false" or empty selects a subfolder, e.g. folder + "en/".
      String lingua = this.config.getProperty("app.pdf.multilingual");
      if(!lingua.equals("false") && !lingua.isEmpty() )
          pdfFolder += lingua + "/";
      // Inverts listaPagine into pdf[page-1] = sheet name. The module numbers of a sheet must run
      // 1..size without gaps, because the loop reads exactly those keys.
      String[] pdf = new String[this.maxPagine];
      for(Iterator it = this.listaPagine.entrySet().iterator(); it.hasNext(); ){
    	  Map.Entry entry = (Map.Entry) it.next();
    	  String key = (String)entry.getKey();
    	  HashMap<Integer,Integer> pagineFoglio = this.listaPagine.get(key);
    	  int moduli = pagineFoglio.size();
    	  for(int i = 1; i <= moduli; i++){
    		  pdf[pagineFoglio.get(i)-1] = key;
    	  }
      }
      // mem counts how often each sheet has appeared so far, so pdfInPage pairs each page with its
      // sheet and occurrence: pages A, B, B give {A,1}, {B,1}, {B,2}.
      HashMap mem = new HashMap();
      for(int i = 0; i < pdf.length; i++){
        String key = pdf[i];
        this.listaTemplate.add(pdfFolder + key + ".pdf");
        if(mem.containsKey(key))
          mem.put(key,((Integer)mem.get(key)).intValue() + 1);
        else
          mem.put(key, new Integer(1));
        this.pdfInPage.add(new String[]{key, "" + mem.get(key)});
      }
      // A failed init is rethrown unchecked and aborts the print, unlike per-field write errors,
      // which are only printed.
      try {
          this.printManager.init(this.listaTemplate,this.outStream);
        } catch (Exception e) {
          e.printStackTrace();
          throw new RuntimeException(e);
        }
   }
   /**
    * Serve per impostare tutte le dipendenze tra i quadri PDF, in modo da poter creare il pdf unico correttamente
    * @param accorpati
    */
   private ArrayList<LinkedHashSet> creaListaAccorpati(String accorpati) {
        ArrayList<LinkedHashSet> al = new ArrayList<LinkedHashSet>();
        // Groups are separated by '|' and members by ';', so "A;B|C;D" gives {A,B} and {C,D}; a
        // repeated name in a group is dropped and first-seen order is kept.
        String[] blocchi = accorpati.split("\\|");
        for(String b : blocchi){
            LinkedHashSet<String> blocco = new LinkedHashSet<String>();
            String[] qs = b.split(";");
            for(String q: qs){
                blocco.add(q);
            }
            al.add(blocco);
        }
        return al; 
    }
    /**
     * La funzione registra nella mappa <b>listaPagine</b> l'elenco delle pagine, a partire dalla pagina passata come parametro.
     * @param pagina
     */
    protected int generaSequenza(int pagina){
        String[] seqQuadriPDF = null;
        seqQuadriPDF = this.config.getProperty("app.sequenza.pagine").split(";");
        // Test mode gives every configured sheet exactly one page, whatever data exists.
        if(this.config.getProperty("app.test.stampa") != null && this.config.getProperty("app.test.stampa").equals("true")){
            for(int i = 0; i < seqQuadriPDF.length; i++){
            	String quadroPDF = seqQuadriPDF[i];
              pagina++;
    			    HashMap<Integer,Integer> ins = new HashMap<Integer,Integer>();
    			    ins.put(1,pagina);
              this.listaPagine.put(quadroPDF,ins);
            }
        }else{
            for(int i = 0; i < seqQuadriPDF.length; i++){
                String quadroPDF = seqQuadriPDF[i];
                // maxMod is this sheet's page count: the largest module count in its group, or its
                // own count. A null or 0 value means no data, so the sheet gets no page.
                Integer maxMod = calcolaEsitenza(quadroPDF);
                LinkedHashSet<String> qf = quadriFratelli(quadroPDF);
                int[][] matriceDiConversionePagina = null;
                // Interleaving is needed only for grouped sheets with more than one module; with a
                // single module the sequential number is already right.
                if(qf != null && maxMod > 1){
                    matriceDiConversionePagina = calcolaMatrice(qf, maxMod);
                }
                if(maxMod != null && maxMod != 0){
                  // pagina advances once per module whether or not the number is corrected, so
                  // after a group's last member the counter sits past all of the group's pages.
                  for(int j = 1; j <= maxMod; j++){
                        pagina++;
                  		  HashMap<Integer,Integer> paginePerQuadro = this.listaPagine.get(quadroPDF);
                		  if(paginePerQuadro == null){
                			    HashMap<Integer,Integer> ins = new HashMap<Integer,Integer>();
                          if(qf != null && maxMod > 1)
                                ins.put(j,calcoloPaginaCorretta(matriceDiConversionePagina,qf,pagina,j,quadroPDF));
                          else
                                ins.put(j,pagina);
                  			    this.listaPagine.put(quadroPDF,ins);
                		  }else{
                            if(qf != null && maxMod > 1)
                                paginePerQuadro.put(j,calcoloPaginaCorretta(matriceDiConversionePagina,qf,pagina,j,quadroPDF));
                           else
                                paginePerQuadro.put(j,pagina);
                      }// fine ricerca per PDF
                  }//fine modulo
                }//fine esistenza dati per quadro
            } //fine analisi quadri
        }
        return pagina;
    }
    /**
     * Builds the offsets that turn sequential numbering into interleaving: row r is the sheet's
     * position in its group and column c is the module minus one. With n members and M modules,
     * the sequence would number them base+r*M+c+1; adding (n-1)*c+(1-M)*r gives base+c*n+r+1. For
     * {A,B} with M=3 from base 0, A gets 1,3,5 and B gets 2,4,6. This holds only if the members
     * appear back to back in app.sequenza.pagine in the group's order.
     */
    private int[][] calcolaMatrice(LinkedHashSet<String> qf, Integer maxMod) {
        int[][] dif = new int[qf.size()][maxMod];
        for(int r = 0; r < qf.size(); r++)
           for(int c = 0; c < maxMod; c++)
               dif[r][c] = (qf.size()-1)*c + (1 - maxMod)*r;
        return dif;
    }
    /**
     * Picks the offset by the sheet's index in the group's iteration order and by module j, and
     * adds it to the sequential page.
     */
    private Integer calcoloPaginaCorretta(int[][] dif, LinkedHashSet<String> qf, int pagina, int j,String quadroPDF) {
        ArrayList<String> list = new ArrayList<String>(qf);
        int coef = dif[list.indexOf(quadroPDF)][j-1];
        return pagina + coef;
    }

    /**
     * Returns the first group containing the sheet, or null when it is not grouped.
     */
    private LinkedHashSet<String> quadriFratelli(String quadroPDF) {
        for(LinkedHashSet<String> b : this.listaAccorpati){
            if(b.contains(quadroPDF)){
                return b;
            }
        }
        return null;
    }

    /**
     * -1 means the sheet is in no group, so it falls back to its own count in pdfModuli, which is
     * null without data. Inside a group, members without data are skipped, and 0 is returned if
     * none of them has any.
     */
    private Integer calcolaEsitenza(String quadroPDF) {
        Integer mod=-1;
        for(LinkedHashSet<String> b : this.listaAccorpati){
            if(b.contains(quadroPDF)){
                mod = 0;
                for(String q : b){
                    Integer maxMod = this.pdfModuli.get(q);
                    if(maxMod != null)
                        mod = Math.max(mod, maxMod);
                }
            }
        }
        if(mod==-1)
        	return this.pdfModuli.get(quadroPDF);
        else
        	return mod;
        
    }

  /**
   * Contiene eventuali stampe particolari a seconda delle necessità dell'utente
   */
  @Override
  protected void stampaPersonale(){
    //Esempio: Stampa il numero di pagine
    if(this.config.getProperty("app.conteggio.pagine").equals("true")){
      // Writes a left-aligned "Pagina: i di N" at (250,10) in font 10 on every page, using the
      // same 1-based numbers as listaPagine.
      for (int i = 1; i <= this.maxPagine; i++){
        try {
          TypeManager.write(this.printManager, i, 250, 10, "Pagina: " + i + " di " + this.maxPagine, "SX", 10,0);
        }catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
  /**
   * Instanzia il manager per la stampa dei file PDF
   */
  @Override
  protected abstract PdfLibInterface instanziaPrintManager();
}
