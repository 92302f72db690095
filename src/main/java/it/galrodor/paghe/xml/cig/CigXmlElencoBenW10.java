/*
 * Collects the data of a CIG wage-support request and writes it as an XML file with one request
 * record and a list of beneficiaries. The employer and the workers come in through the constructor
 * and the other request values through the setters. All setters must be called before createXml,
 * since fillDocumenti reads both schedules, the three enum codes and both interval dates without
 * null checks. createXml builds a DOM tree under a root element, fills the documento record and
 * then one beneficiario per worker, and saves it to disk. The weekly hours, week count and
 * per-group hour totals are derived from the dates and schedules.
 */
package it.galrodor.paghe.xml.cig;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.presenze.InpsOrario;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.xml.XmlUtils;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Builds the CIG "W10" XML file with the request data and the list of beneficiaries.
 */

public class CigXmlElencoBenW10 {

    /**
     * Text written into a beneficiary element in place of any null value, through checkNull.
     */
    private static final String UNSET = "ERRORE: DATO MANCANTE";

    /**
     * Absolute classpath path of the schema for this format, opened by getXsdFile and used by the
     * validator.
     */
    public static final String XSD = "/cig/cig-w10.xsd";

    /**
     * Written as the xmlns attribute of the root element.
     */
    private final String XMLNS = "CIGS.xsd";

    /**
     * Written as the VERSIONE attribute of the documento element.
     */
    private final String VERSIONE = "W10";

    private Impresa impresa = null;

    /**
     * Must be non-null when createXml runs, because fillBeneficiari iterates it directly. Its
     * order sets the Id_Beneficiari numbering.
     */
    private List<Subordinato> lavoratori = null;

    /**
     * Start and end of the period; together with dataFine they define the interval used for the
     * week count and for the hour totals.
     */
    private Date dataInizio = null;

    private Date dataFine = null;

    private Date decretoData = null;

    private String decretoNum = null;

    private String matricola = null;

    private CigTipoRichiesta tipoRichiesta = null;

    private CigTipoIntervento tipoIntervento = null;

    /**
     * Weekly hours go to the documento as hours plus minutes. Daily hours by day of week are used
     * for intermittent workers who are not impiegati.
     */
    private InpsOrario orarioOperai = null;

    /**
     * Same role as orarioOperai, for intermittent workers who are impiegati.
     */
    private InpsOrario orarioImpiegati = null;

    private Date trattDataInizio = null;

    private CigTipoPagamento pagamentoTipo = null;

    private String numIdentDom = null;

    public CigXmlElencoBenW10(Impresa impresa, List<Subordinato> lavoratori) {
        this.impresa = impresa;
        this.lavoratori = lavoratori;
    }

    public void setDataInizio(Date dataInizio) {
        this.dataInizio = dataInizio;
    }

    public void setDataFine(Date dataFine) {
        this.dataFine = dataFine;
    }

    public void setDecretoData(Date decretoData) {
        this.decretoData = decretoData;
    }

    public void setDecretoNumero(String decretoNum) {
        this.decretoNum = decretoNum;
    }

    public void setMatricola(String matricola) {
        this.matricola = matricola;
    }

    public void setTipoRichiesta(CigTipoRichiesta tipoRichiesta) {
        this.tipoRichiesta = tipoRichiesta;
    }

    public void setTipoIntervento(CigTipoIntervento tipoIntervento) {
        this.tipoIntervento = tipoIntervento;
    }

    public void setOrarioOperai(InpsOrario orarioOperai) {
        this.orarioOperai = orarioOperai;
    }

    public void setOrarioImpiegati(InpsOrario orarioImpiegati) {
        this.orarioImpiegati = orarioImpiegati;
    }

    public void setTrattamentoDataInizio(Date trattDataInizio) {
        this.trattDataInizio = trattDataInizio;
    }

    public void setPagamentoTipo(CigTipoPagamento pagamentoTipo) {
        this.pagamentoTipo = pagamentoTipo;
    }


    public void setNumeroIdentificativoDomanda(String numIdentDom) {
        this.numIdentDom = numIdentDom;
    }


    /**
     * Builds the document, writes it to fullFileName and returns it. A failure while saving is
     * printed and gives null, so no document is returned when no file was written.
     */
    public Document createXml(String fullFileName) {

        // Fresh empty DOM document from the default builder factory.
        Document doc = this.getDoc();

        // root element
        Element rootElement = doc.createElement("root");
        // The namespace is set as a plain attribute on an element created without a namespace.
        rootElement.setAttribute("xmlns", XMLNS);
        doc.appendChild(rootElement);

        // Must run before saving, so the file contains the filled tree.
        this.fillXml(rootElement, doc);

        try {
            XmlUtils.saveXml(doc, fullFileName);
        } catch (TransformerException e) {
            e.printStackTrace();
            return null;
        }
        return doc;
    }

    /**
     * Creates a new empty Document through the JAXP default factory. A configuration failure is
     * printed and leaves the result null.
     */
    private Document getDoc() {
        Document doc = null;
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            doc = docBuilder.newDocument();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return doc;
    }

    private void fillXml(Element rootElement, Document doc) {
        // Order matters: documenti is appended before beneficiari, so it comes first in the
        // output.
        this.fillDocumenti(rootElement, doc);
        this.fillBeneficiari(rootElement, doc);
    }

    private void fillDocumenti(Element rootElement, Document doc) {

        String denominazione = null;
        String pivaOCf = null;
        String indirizzoStr = null;
        String cap = null;
        String bfComune = null;
        int tipoArticolo = 0;
        // Weekly hours are split into a whole-hour part and a minute part. For example, 37.5 gives
        // 37 hours and 30 minutes.
        int operaiOre = orarioOperai.getOresett().intValue();
        int operaiMinuti = this.getMinutes(orarioOperai.getOresett());
        int impiegatiOre = orarioImpiegati.getOresett().intValue();
        int impiegatiMinuti = this.getMinutes(orarioImpiegati.getOresett());
        String dataDalStr = DateUtils.date2String(this.dataInizio);
        String dataAlStr = DateUtils.date2String(this.dataFine);
        String decretoDataStr = DateUtils.date2String(this.decretoData);
        String trattInizioDataStr = DateUtils.date2String(this.trattDataInizio);
        // Today's date at build time, written as T4DATACQ.
        String todayDateStr = DateUtils.date2String(DateUtils.getTodayDate());

        // Without an employer, a default seat address or a comune, the matching attributes stay
        // null.
        if (this.impresa != null) {
            denominazione = impresa.getDenominazione();
            pivaOCf = impresa.getPivaOCf();
            Indirizzo indirizzoSede = impresa.getIndirizzoSedeDefault();
            if (indirizzoSede != null) {
                indirizzoStr = indirizzoSede.toVia();
                cap = indirizzoSede.getCap();
                Comune comune = indirizzoSede.getToComune();
                if (comune != null) {
                    bfComune = comune.getCodcatastale();
                }
            }
        }

        // The week count rounds up: 10 days gives 10/7 = 1.43, which CEILING turns into 2. The
        // dividend has scale 0, so the quotient is a whole number.
        TimeInterval ti = TimeInterval.factory(this.dataInizio, this.dataFine);
        int days = ti.countDaysBetween();
        BigDecimal weeksRounded = new BigDecimal(days).divide(new BigDecimal(7), RoundingMode.CEILING);
        int settCalendario = weeksRounded.intValue();

        // documenti holds exactly one documento, which carries all request data as attributes.
        Element elemDocumenti = doc.createElement("documenti");
        rootElement.appendChild(elemDocumenti);

        Element elemDocumento = doc.createElement("documento");
        elemDocumenti.appendChild(elemDocumento);

        elemDocumento.setAttribute("VERSIONE", VERSIONE);
        // Enum-typed settings are written through their getId codes.
        elemDocumento.setAttribute("T4CONPRO", this.tipoRichiesta.getId());
        elemDocumento.setAttribute("NumeroIdentificativoDomanda", this.numIdentDom);
        elemDocumento.setAttribute("DenominazioneAzienda", denominazione);
        elemDocumento.setAttribute("T4CODFIS", pivaOCf);
        elemDocumento.setAttribute("T4MATRIC", this.matricola);
        elemDocumento.setAttribute("T2DENCAN", indirizzoStr);
        elemDocumento.setAttribute("T2CAPCAN", cap);
        elemDocumento.setAttribute("T2BELFIORE", bfComune);
        elemDocumento.setAttribute("T4DATDEC", decretoDataStr);
        elemDocumento.setAttribute("T4NDECRE", String.valueOf(this.decretoNum));
        elemDocumento.setAttribute("T4INTERV", String.valueOf(this.tipoIntervento.getId()));
        // Always 0 here, since tipoArticolo is never reassigned.
        elemDocumento.setAttribute("TipoArticolo", String.valueOf(tipoArticolo));
        elemDocumento.setAttribute("DescrizioneTipoIntervento", "");
        elemDocumento.setAttribute("T41PRDDAL01", dataDalStr);
        elemDocumento.setAttribute("T41PRDAL01", dataAlStr);
        elemDocumento.setAttribute("T41NSETT01", String.valueOf(settCalendario));
        elemDocumento.setAttribute("T41HHOPE01", String.valueOf(operaiOre));
        elemDocumento.setAttribute("T41MMOPE01", String.valueOf(operaiMinuti));
        elemDocumento.setAttribute("T41HHIMP01", String.valueOf(impiegatiOre));
        elemDocumento.setAttribute("T41MMIMP01", String.valueOf(impiegatiMinuti));

        // Four disjoint groups are built: full-time operai, full-time impiegati, part-time operai
        // and part-time impiegati. Each group gets a head count and a total of hours over the
        // interval. A worker for whom neither isOperaio nor isImpiegato holds falls in no group.
        List<Subordinato> operai = this.getOperai(lavoratori, false);
        String operaiNumStr = String.valueOf(ListUtils.getSize(operai));
        // intValue drops the fraction of the total, so 151.5 hours is written as 151.
        String operaiOreCigStr = String.valueOf(this.countOreCig(ti, operai).intValue());
        List<Subordinato> impiegati = this.getImpiegati(lavoratori, false);
        String impiegatiNumStr = String.valueOf(ListUtils.getSize(impiegati));
        String impiegatiOreCigStr = String.valueOf(this.countOreCig(ti, impiegati).intValue());
        List<Subordinato> operaiPt = this.getOperai(lavoratori, true);
        String operaiPtNumStr = String.valueOf(ListUtils.getSize(operaiPt));
        String operaiPtOreCigStr = String.valueOf(this.countOreCig(ti, operaiPt).intValue());
        List<Subordinato> impiegatiPt = this.getImpiegati(lavoratori, true);
        String impiegatiPtNumStr = String.valueOf(ListUtils.getSize(impiegatiPt));
        String impiegatiPtOreCigStr = String.valueOf(this.countOreCig(ti, impiegatiPt).intValue());

        // The first four attributes hold the full-time groups (partTime false).
        elemDocumento.setAttribute("T41NUMOS01", operaiNumStr);
        elemDocumento.setAttribute("T41OREOS01", operaiOreCigStr);
        elemDocumento.setAttribute("T41NUMIS01", impiegatiNumStr);
        elemDocumento.setAttribute("T41OREIS01", impiegatiOreCigStr);

        // These four hold the part-time groups (partTime true).
        elemDocumento.setAttribute("T41NUMOR01", operaiPtNumStr);
        elemDocumento.setAttribute("T41OREOR01", operaiPtOreCigStr);
        elemDocumento.setAttribute("T41NUMIR01", impiegatiPtNumStr);
        elemDocumento.setAttribute("T41OREIR01", impiegatiPtOreCigStr);

        elemDocumento.setAttribute("T4ROTAZ", null);
        elemDocumento.setAttribute("T4DATACQ", todayDateStr);
        elemDocumento.setAttribute("T4DATPRS", "");
        elemDocumento.setAttribute("T4DAITRA", trattInizioDataStr);
        elemDocumento.setAttribute("T4TIPPAG", this.pagamentoTipo.getId());

    }

    /**
     * Returns the fractional part of an hour amount converted to whole minutes, truncated. For
     * 7.75, 0.75 × 60 = 45. For 0.5 the whole value is the fraction, giving 30. A null amount
     * gives 0.
     */
    private int getMinutes(BigDecimal ore) {
        int minutes = 0;
        if (ore != null) {
            int intPart = ore.intValue();
            BigDecimal decimal = ore;
            if (intPart > 0) {
                decimal = ore.subtract(new BigDecimal(intPart));
            }
            minutes = decimal.multiply(new BigDecimal(60)).intValue();
        }
        return minutes;
    }

    /**
     * Adds one beneficiario per worker in list order, whatever the worker's category. Each gets a
     * fixed set of text child elements.
     */
    private void fillBeneficiari(Element rootElement, Document doc) {

        Element elemBeneficiari = doc.createElement("beneficiari");
        rootElement.appendChild(elemBeneficiari);
        elemBeneficiari.setAttribute("origine", "A");

        // Numbering starts at 1 and rises by one per worker, so the IDs run 1..n in list order.
        int idBeneficiario = 1;

        for (Subordinato lavoratore : lavoratori) {
            String cf = null;
            String cognome = null;
            String nome = null;
            String sesso = null;
            String dataNascitaStr = null;
            String bfNascita = null;
            String indDomicilioStr = null;
            String bfDomicilio = null;
            String cap = null;
            String tel = null;

            // With no Personafisica, every field stays null and each element receives the UNSET
            // text.
            Personafisica pf = lavoratore.getToPersonafisica_2();
            if (pf != null) {
                cf = pf.getCf();
                cognome = pf.getCognome();
                nome = pf.getNome();
                sesso = pf.getSessoSigla();
                // The postcode comes from the fiscal domicile, while the street and comune code
                // come from the domicile address and domicile comune.
                cap = pf.getCapDomicilioFiscale();
                tel = pf.getTelOrCell();
                dataNascitaStr = DateUtils.date2String(pf.getNascitadata());
                Comune comuneNascita = pf.getToComuneNascita();
                if (comuneNascita != null) {
                    bfNascita = comuneNascita.getCodcatastale();
                }
                Indirizzo indDomicilio = pf.getToIndirizzodomicilio();
                if (indDomicilio != null) {
                    indDomicilioStr = indDomicilio.toVia();
                }
                Comune comuneDomicilio = pf.getToComuneDomicilio();
                if (comuneDomicilio != null) {
                    bfDomicilio = comuneDomicilio.getCodcatastale();
                }

            }

            // The children are appended in a fixed order, Id_Beneficiari through telefono; moving
            // a block changes the element order in the file.
            Element elememBeneficiario = doc.createElement("beneficiario");
            elemBeneficiari.appendChild(elememBeneficiario);

            Element elemIdBeneficiari = doc.createElement("Id_Beneficiari");
            elememBeneficiario.appendChild(elemIdBeneficiari);
            Text textIdBeneficiari = doc.createTextNode(String.valueOf(idBeneficiario));
            elemIdBeneficiari.appendChild(textIdBeneficiari);

            Element elemCognome = doc.createElement("Cognome");
            elememBeneficiario.appendChild(elemCognome);
            Text textCognome = doc.createTextNode(this.checkNull(cognome));
            elemCognome.appendChild(textCognome);

            Element elemNome = doc.createElement("Nome");
            elememBeneficiario.appendChild(elemNome);
            Text textNome = doc.createTextNode(this.checkNull(nome));
            elemNome.appendChild(textNome);

            Element elemCf = doc.createElement("codiceFiscale");
            elememBeneficiario.appendChild(elemCf);
            Text textCf = doc.createTextNode(this.checkNull(cf));
            elemCf.appendChild(textCf);

            Element elemDataNascita = doc.createElement("dataNascita");
            elememBeneficiario.appendChild(elemDataNascita);
            Text textDataNascita = doc.createTextNode(this.checkNull(dataNascitaStr));
            elemDataNascita.appendChild(textDataNascita);

            Element elemBfNascita = doc.createElement("BfNascita");
            elememBeneficiario.appendChild(elemBfNascita);
            Text textBfNascita = doc.createTextNode(this.checkNull(bfNascita));
            elemBfNascita.appendChild(textBfNascita);

            Element elemSesso = doc.createElement("sesso");
            elememBeneficiario.appendChild(elemSesso);
            Text textSesso = doc.createTextNode(this.checkNull(sesso));
            elemSesso.appendChild(textSesso);

            Element elemIndDomicilio = doc.createElement("indirizzoDomicilio");
            elememBeneficiario.appendChild(elemIndDomicilio);
            Text textIndDomicilio = doc.createTextNode(this.checkNull(indDomicilioStr));
            elemIndDomicilio.appendChild(textIndDomicilio);

            Element elemBfDomicilio = doc.createElement("BfDomicilio");
            elememBeneficiario.appendChild(elemBfDomicilio);
            Text textBfDomicilio = doc.createTextNode(this.checkNull(bfDomicilio));
            elemBfDomicilio.appendChild(textBfDomicilio);

            Element elemCap = doc.createElement("cap");
            elememBeneficiario.appendChild(elemCap);
            Text textCap = doc.createTextNode(this.checkNull(cap));
            elemCap.appendChild(textCap);

            Element elemTel = doc.createElement("telefono");
            elememBeneficiario.appendChild(elemTel);
            Text textTel = doc.createTextNode(this.checkNull(tel));
            elemTel.appendChild(textTel);

            idBeneficiario++;

        }

    }

    /**
     * Swaps null for the UNSET placeholder. Empty strings pass through unchanged.
     */
    private String checkNull(String str) {
        if (str == null) {
            str = UNSET;
        }
        return str;
    }

    /**
     * Opens the schema as a classpath resource, a new stream on each call, which the caller must
     * close. getResourceAsStream returns null when the resource is absent.
     */
    public static InputStream getXsdFile() {
        InputStream inputStream = CigXmlElencoBenW10.class.getResourceAsStream(XSD);
        return inputStream;
    }

    /**
     * Filters the workers for whom isImpiegato holds and whose part-time flag equals partTime. A
     * null list gives an empty list.
     */
    private List<Subordinato> getImpiegati(List<Subordinato> subordinati, boolean partTime) {
        List<Subordinato> list = new ArrayList<Subordinato>();
        if (subordinati != null) {
            for (Subordinato subordinato : subordinati) {
                if (subordinato.isImpiegato() && (subordinato.isPartTime() == partTime)) {
                    list.add(subordinato);
                }
            }
        }
        return list;
    }

    /**
     * Same filter as getImpiegati, using isOperaio.
     */
    private List<Subordinato> getOperai(List<Subordinato> subordinati, boolean partTime) {
        List<Subordinato> list = new ArrayList<Subordinato>();
        if (subordinati != null) {
            for (Subordinato subordinato : subordinati) {
                if (subordinato.isOperaio() && (subordinato.isPartTime() == partTime)) {
                    list.add(subordinato);
                }
            }
        }
        return list;
    }

    /**
     * Sums the working hours of the given employees over every day of the interval
     * that falls within their contract period.
     */
    private BigDecimal countOreCig(TimeInterval ti, List<Subordinato> subordinati) {
        // The total starts at zero. hhGiorno is reassigned for every counted day.
        BigDecimal tot = Consts.BD_ZERO;
        BigDecimal hhGiorno = null;
        if (subordinati != null) {
            // The day list is computed once and reused for every worker.
            List<Calendar> days = ti.getDaysBetween();
            for (Subordinato subordinato : subordinati) {
                // Fetched once per worker for the whole interval; only non-intermittent workers
                // read it.
                Orario orario = subordinato.getOrario(ti);
                for (Calendar day : days) {
                    // The Calendar constant (SUNDAY = 1 to SATURDAY = 7) is the key into both the
                    // company schedules and the worker's weekly map.
                    int dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
                    // Days outside the worker's contract period add nothing.
                    if (subordinato.isInPeriodoContrattuale(day)) {
                        // Intermittent workers use the category-wide schedule set on this builder
                        // instead of their own. Non-impiegati use the operai schedule.
                        if (subordinato.isIntermittente()) {
                            if (subordinato.isImpiegato()) {
                                hhGiorno = orarioImpiegati.get(dayOfWeek);
                            } else {
                                hhGiorno = orarioOperai.get(dayOfWeek);
                            }
                        } else {
                            HashMap<Integer, BigDecimal> orarioMap = orario.getOrarioSettimanaleDiLavoro();
                            // A day with no entry in the map yields null.
                            hhGiorno = orarioMap.get(dayOfWeek);
                        }
                        // For example, five contract days each mapped to 8 hours bring tot to 40.
                        tot = MathUtils.sumWithNull(tot, hhGiorno);
                    }
                }
            }
        }
        return tot;
    }


}
