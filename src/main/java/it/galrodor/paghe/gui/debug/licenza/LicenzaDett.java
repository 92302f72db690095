/*
 * Holds one licence as read from the JSON reply: the holder name, the invoice period, the expiry
 * date and the list of enabled workstation identifiers. factory builds it from JSON and sets a
 * field only when its key is present and non-null, and for dates also non-empty; every other field
 * stays null. isExpired and isPostazioneAttivata answer the two checks the debug panel shows, and
 * toStringHtml renders the same data as an HTML fragment.
 */
package it.galrodor.paghe.gui.debug.licenza;

import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LicenzaDett {
    
    private String name = null;

    private Date invoiceFrom = null;

    private Date invoiceTo = null;

    private Date expire = null;
    
    /**
     * Null when the reply had no "postazioni" key or had JSON null there; an empty array gives an
     * empty list.
     */
    private List<String> postazioni = null;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setInvoiceFrom(Date invoiceFrom) {
        this.invoiceFrom = invoiceFrom;
    }

    public Date getInvoiceFrom() {
        return invoiceFrom;
    }

    public void setInvoiceTo(Date invoiceTo) {
        this.invoiceTo = invoiceTo;
    }

    public Date getInvoiceTo() {
        return invoiceTo;
    }
    
    public void setExpire(Date expire){
        this.expire = expire;
    }

    public Date getExpire() {
        return expire;
    }
    
    public void setPostazioni(List<String> postazioni) {
        this.postazioni = postazioni;
    }

    public List<String> getPostazioni() {
        return postazioni;
    }

    /**
     * The expiry test is handed to DateUtils.isExpired with the raw expire value, which is null
     * when the reply had no usable expire_date.
     */
    public boolean isExpired() {
        return DateUtils.isExpired(this.expire);
    }
    
    /**
     * Matching is exact, using List.contains and so equals: with ["AA-01","BB-02"], "aa-01" gives
     * false. A null or empty list gives false without any search.
     */
    public boolean isPostazioneAttivata(String mac) {
        boolean b = false;
        if (ListUtils.isNotEmpty(this.postazioni)) {
            b = this.postazioni.contains(mac);
        }
        return b;
    }

    /**
     * Date strings are parsed with the pattern dd/MM/yyyy. A null json still returns a new
     * instance, with every field null.
     */
    public static LicenzaDett factory(JsonObject json) {
        LicenzaDett dett = new LicenzaDett();
        if (json != null) {
            if (json.containsKey("name") && !json.isNull("name")) {
                // getJsonString throws ClassCastException when the value is not a JSON string;
                // inside Licenza.getInfo that exception reaches the general catch.
                dett.setName(json.getJsonString("name").getString());
            }
            if (json.containsKey("invoice_from") && !json.isNull("invoice_from")) {
                String invoiceFromStr = json.getJsonString("invoice_from").getString();
                if (StringUtils.isNotEmpty(invoiceFromStr)) {
                    dett.setInvoiceFrom(DateUtils.string2Date(invoiceFromStr, "dd/MM/yyyy"));
                }
            }
            if (json.containsKey("invoice_to") && !json.isNull("invoice_to")) {
                String invoiceToStr = json.getJsonString("invoice_to").getString();
                if (StringUtils.isNotEmpty(invoiceToStr)) {
                    dett.setInvoiceTo(DateUtils.string2Date(invoiceToStr, "dd/MM/yyyy"));
                }
            }
            if (json.containsKey("expire_date") && !json.isNull("expire_date")) {
                String expireDateStr = json.getJsonString("expire_date").getString();
                if (StringUtils.isNotEmpty(expireDateStr)) {
                    dett.setExpire(DateUtils.string2Date(expireDateStr, "dd/MM/yyyy"));
                }
            }
            if (json.containsKey("postazioni") && !json.isNull("postazioni")) {
                List<String> postazioni = new ArrayList<String>();
                JsonArray macList = json.getJsonArray("postazioni");
                for (JsonValue macValue : macList) {
                    // Every array element must be a JSON string, since a number or object makes
                    // this cast throw.
                    JsonString macString = (JsonString) macValue;
                    postazioni.add(macString.getString());
                }
                dett.setPostazioni(postazioni);
            }
        }
        return dett;
    }

    /**
     * Appends sections in a fixed order, skipping any whose data is absent: name, then the
     * validity period (only when both invoice dates are set), then expiry in red when isExpired or
     * green otherwise, then the workstations as a <ul>. An instance with nothing set returns "".
     */
    public String toStringHtml() {
        String str = "";
        String name = this.getName();
        Date invFrom = this.getInvoiceFrom();
        Date invTo = this.getInvoiceTo();
        Date expire = this.getExpire();
        if (StringUtils.isNotEmpty(name)) {
            str = str + "Rilasciata a " + name + "<br/>" + "<br/>";
        }
        if (invFrom != null && invTo != null) {
            str = str + "Validità: dal " + DateUtils.date2String(invFrom) + " al " + DateUtils.date2String(invTo) + "<br/>" + "<br/>";
        }
        if (expire != null) {
            String color = "green";
            if (this.isExpired()) {
                color = "red";
            }
            str = str + "<font color=\"" + color + "\"><b>" + "Data scadenza " + DateUtils.date2String(expire) + "</b></font>" + "<br/>" + "<br/>";
        }
        if (ListUtils.isNotEmpty(postazioni)) {
            str = str + "Postazioni attivate:" + "<br/>" + "<br/>";
            str = str + "<ul>";
            for(String postazione : postazioni) {
                str = str + "<li>" + postazione + "</li>";
            }
            str = str + "</ul>";
        }

        return str;
    }
}
