/*
 * Queries a remote CRM over HTTP GET for licence and client data keyed by MAC address, email, cf
 * code or IP, and turns the JSON replies into plain Java values. Each lookup builds a URL from one
 * of two base addresses, sometimes with a "/public" suffix, and passes it to callRestApi, or to
 * callRestApiProtected when a user and password are supplied. Both return the parsed JSON object,
 * or null on any failure. Callers then read the reply's "data" member and fall back to false,
 * null, 0 or an empty set. Two static values, the web date and the connectivity flag, are filled
 * on first use and are not cleared by any method in this class.
 */
package it.galrodor.security.serial;

import it.galrodor.desktop.api.HttpClientAbstract;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.net.MacUtils;
import it.galrodor.util.net.NetworkUtil;
import it.galrodor.util.string.StringUtils;

import jakarta.json.JsonArray;
import jakarta.json.JsonNumber;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.WebTarget;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SerialUtils {

    private static final Logger LOGGER = Logger.getLogger(SerialUtils.class.getName());

    public static final boolean REST_API_ENABLED = true;

    /**
     * Family ids are turned into a URL path segment by getAppfamilyIdName, so the blacklist
     * lookups hit a different endpoint per family.
     */
    public static final int ID_FAMILY_PAGHE = 1;
    public static final int ID_FAMILY_FISCO = 2;
    /**
     * 24-hour pattern used to parse the "now" string returned by the date endpoint.
     */
    private static final String MYSQL_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Cache for getDateFromWeb: once a date has been parsed, later calls return it without any
     * network request.
     */
    private static Date date_from_web = null;

    /**
     * Three-state flag: null means connectivity has not been checked yet. Being protected, it can
     * be preset by subclasses or by code in the same package, which skips the check in
     * isInternetConnEnabled.
     */
    protected static Boolean bInternetConnected = null;

    /**
     * Any id other than the two family constants yields "unknown", and callers still put that word
     * into the blacklist URL path.
     */
    private static String getAppfamilyIdName(int appfamilyid) {
        String s = "unknown";
        if (appfamilyid == ID_FAMILY_PAGHE) {
            s = "paghe";
        } else if (appfamilyid == ID_FAMILY_FISCO){
            s = "fisco";
        }
        return s;
    }
    
    /**
     * Accesso a dati senza credenziali
     */
    public static String getCrmBaseUrlPublic() {
        // Base for the unauthenticated lookups that go through callRestApi; every public MAC,
        // email and blacklist URL starts here.
        return getCrmBaseUrl() + "/public";
    }    

    /**
     * Only getDateFromWeb uses this second public base.
     */
    public static String getCrmBaseUrlPublic2() {
        return getCrmBaseUrl2() + "/public";
    }    

    public static String getCrmBaseUrl() {
        return "https://common.crm-host.example/crm/v1";
    }

    public static String getCrmBaseUrl2() {
        return "https://api.crm-host.example/api/pagheopen/crm";
    }
    
    /**
     * Returns the "client" object nested under "data", or null when the MAC fails
     * MacUtils.isMacValid or the call yields no JSON. isRegistered catches any exception raised
     * while reading the reply.
     */
    private static JsonObject getClientNode(String mac) {
        JsonObject dataClient = null;
        if (MacUtils.isMacValid(mac)) {
            String url = getCrmBaseUrlPublic() + "/paghe/info/mac" + "/" + mac;
            LOGGER.log(Level.INFO, "GET: " + url);
            JsonObject json = callRestApi(url);
            if (json != null) {
                JsonObject data = json.getJsonObject("data");
                dataClient = data.getJsonObject("client");
            }            
        }
        return dataClient;        
    }

    /**
     * True only when the client node has a numeric "registered" equal to 1. For example, a value
     * of 0 or 2 gives false, and so does a non-numeric value, because the cast error is caught. A
     * null or empty MAC returns false without any request.
     */
    public static boolean isRegistered(String mac) {
        boolean b = false;
        if (StringUtils.isNotEmpty(mac)) {
            try {
                JsonObject clientNode = getClientNode(mac);
                if (clientNode != null) {
                    JsonNumber registered = clientNode.getJsonNumber("registered");
                    if (registered != null) {
                        int regInt = registered.intValue();
                        if (regInt == 1) {
                            b = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }
    
    /**
     * Uses the credential-carrying call. getString with a default returns null both when "note" is
     * absent and when it is not a JSON string, so null covers every failure case.
     */
    public static String getNote(String email, String user, String password) {
        String note = null;
        try {
            String url = getCrmBaseUrl() + "/note/" + email;
            LOGGER.log(Level.INFO, "GET: " + url);
            JsonObject json = callRestApiProtected(url, user, password);
            if (json != null) {
                JsonObject data = json.getJsonObject("data");
                if (data != null) {
                    note = data.getString("note", null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return note;
    }

    /**
     * Only a successful parse is stored. If the call returns null, the method returns null and the
     * next call tries the network again.
     */
    public static Date getDateFromWeb() {
        if (date_from_web == null) {
            String url = getCrmBaseUrlPublic2() + "/now/europe/rome";
            LOGGER.log(Level.INFO, "GET: " + url);
            JsonObject json = callRestApi(url);
            if (json != null) {
                JsonObject json2 = json.getJsonObject("data");
                String now = json2.getString("now");
                date_from_web = DateUtils.string2Date(now, MYSQL_DATE_PATTERN); // Es: "2020-12-09 21:14:06", puo' lanciare un'eccezione RunTime  
            }
        }
        return date_from_web;
    }

    /**
     * The first call runs the network check, and the result is then reused for the life of the
     * class. callRestApi does not consult this flag and checks connectivity again on each request.
     */
    public static Boolean isInternetConnEnabled() {
        if (bInternetConnected == null) {
            bInternetConnected = NetworkUtil.checkInternetConnection();
        }
        return bInternetConnected;
    }

    /**
     * Without connectivity no request is made and the result is false, so "not blacklisted" is
     * also the answer when offline.
     */
    public static boolean isMacBlackListed(int appfamilyid, String mac) {
        boolean b = false;
        if (!MacUtils.isMacValid(mac)) {
        }
        // The URL has the shape public-base/family-name/blacklist/mac/<mac>.
        final String action = "blacklist";
        try {
            JsonObject json = null;
            if (isInternetConnEnabled()) {
                final String appfamilyidname = getAppfamilyIdName(appfamilyid);
                String url = getCrmBaseUrlPublic() + "/" + appfamilyidname + "/" + action;
                url += "/mac" + "/" + mac;
                json = callRestApi(url);
            }
            if (json != null) {
                // Whatever "data" holds is stringified before conversion. For example, JSON true
                // becomes "true", and a missing member becomes "null".
                Object value = json.get("data");
                b = Conversion.toBoolean(String.valueOf(value));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
    
    /**
     * Same flow as isMacBlackListed, with a "/cf/" path segment. The cf value is not validated
     * before it is appended.
     */
    public static boolean isCfBlackListed(int appfamilyid, String cf) {
        boolean b = false;
        final String action = "blacklist";
        try {
            JsonObject json = null;
            if (isInternetConnEnabled()) {
                final String appfamilyidname = getAppfamilyIdName(appfamilyid);
                String url = getCrmBaseUrlPublic() + "/" + appfamilyidname + "/" + action;
                url += "/cf" + "/" + cf;
                json = callRestApi(url);
            }
            if (json != null) {
                Object value = json.get("data");
                b = Conversion.toBoolean(String.valueOf(value));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
    
    /**
     * Same flow as isMacBlackListed, with an "/ip/" path segment.
     */
    public static boolean isIpBlackListed(int appfamilyid, String ip) {
        boolean b = false;
        final String action = "blacklist";
        try {
            JsonObject json = null;
            if (isInternetConnEnabled()) {
                final String appfamilyidname = getAppfamilyIdName(appfamilyid);
                String url = getCrmBaseUrlPublic() + "/" + appfamilyidname + "/" + action;
                url += "/ip" + "/" + ip;
                json = callRestApi(url);
            }
            if (json != null) {
                Object value = json.get("data");
                b = Conversion.toBoolean(String.valueOf(value));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
    
    /**
     * Validates with StringUtils.isMacValid, not MacUtils.isMacValid as getClientNode does. It
     * returns the token string, or null when the MAC is rejected, the call fails, or "jwt" is JSON
     * null.
     */
    public static String fetchJwtByMac(String mac) {
        String jwt = null;
        if (StringUtils.isMacValid(mac)) {
            String url = getCrmBaseUrlPublic() + "/paghe/jwt/mac" + "/" + mac;
            try {
                JsonObject json = callRestApi(url);
                if (json != null) {
                    JsonObject data = json.getJsonObject("data");
                    // isNull is true only for an explicit JSON null. A missing "jwt" member makes
                    // the lookup throw, and that is caught below.
                    if (!data.isNull("jwt")) {
                        JsonString jwtObj = data.getJsonString("jwt");
                        jwt = jwtObj.getString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LOGGER.log(Level.SEVERE, e.getMessage());
            }
        } else {
            LOGGER.log(Level.WARNING, "Api non abiltitata o indirizzo mac non valido: " + mac);
        }
        return jwt;        
    }

    /**
     * The reply's "data" is an array with one entry per MAC tied to the email. Each non-null "jwt"
     * is added, so duplicate tokens collapse in the set. Because the set is created outside the
     * try, an exception midway returns the tokens collected up to that point.
     */
    public static Set<String> fetchJwtByEmail(String email) {
        Set<String> set = new HashSet<String>();
        String url = getCrmBaseUrlPublic() + "/paghe/jwt/email" + "/" + email;
        try {
            JsonObject json = callRestApi(url);
            if (json != null) {
                JsonArray data = json.getJsonArray("data");
                for (int i= 0; i < data.size(); i++) {
                    JsonObject obj = data.getJsonObject(i);
                    JsonString macObj = obj.getJsonString("mac");
                    // The "mac" member must be present in every element, because getString on a
                    // missing one throws and ends the loop.
                    LOGGER.log(Level.INFO, "Mac #" + i + ": " + macObj.getString() );
                    if (!obj.isNull("jwt")) {
                        JsonString jwtObj = obj.getJsonString("jwt");
                        String jwt = jwtObj.getString();
                        LOGGER.log(Level.INFO, "Jwt #" + i + " ricevuto" );
                        set.add(jwt);
                    } else {
                        String warnMsg = "Questa situazione non si dovrebbe mai verificare perchè quando inseriamo il record del jwt nel database inseriamo in coppia il token jwt e l'indirizzo email";
                        LOGGER.log(Level.WARNING, warnMsg );
                    }
                }                                    
            }
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.log(Level.SEVERE, e.getMessage());
        }

        return set;        
    }

    /**
     * Returns the whole "data" object of the protected client-info endpoint, or null if the call
     * fails.
     */
    public static JsonObject fetchClient(int clientId, String user, String password) {
        JsonObject client = null;
        String url = getCrmBaseUrl() + "/client-info" + "/" + clientId;
        try {
            JsonObject jsonObj = callRestApiProtected(url, user, password);
            if (jsonObj != null) {
                client = jsonObj.getJsonObject("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.log(Level.SEVERE, e.getMessage());
        }        

        return client;        
    }

    /**
     * Calls the same email endpoint as fetchJwtByEmail but collects the numeric "idclient" of each
     * element. Partial results survive an exception in the same way.
     */
    public static Set<Integer> fetchIdByEmail(String email) {
        Set<Integer> set = new HashSet<Integer>();
        String url = getCrmBaseUrlPublic() + "/paghe/jwt/email" + "/" + email;
        try {
            JsonObject jsonObj = callRestApi(url);
            if (jsonObj != null) {
                JsonArray data = jsonObj.getJsonArray("data");
                for (int i= 0; i < data.size(); i++) {
                    JsonObject obj = data.getJsonObject(i);
                    JsonString macObj = obj.getJsonString("mac");
                    LOGGER.log(Level.INFO, "Mac #" + i + ": " + macObj.getString() );
                    if (!obj.isNull("idclient")) {
                        // intValue truncates any fractional part of the JSON number.
                        JsonNumber jwtObj = obj.getJsonNumber("idclient");
                        int idclient = jwtObj.intValue();                        
                        LOGGER.log(Level.INFO, "idclient #" + i + ": " + idclient );
                        set.add(idclient);
                    } else {
                        String warnMsg = "Situazione imprevista";
                        LOGGER.log(Level.WARNING, warnMsg );
                    }
                }                                    
            }
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.log(Level.SEVERE, e.getMessage());
        }
        return set;        
    }
    
    /**
     * Returns 0 for an invalid MAC, a failed call, or an "idclient" that is JSON null, so callers
     * cannot tell these cases apart from the value alone.
     */
    public static int fetchIdByMac(String mac) {
        int clientId = 0; 
        if (StringUtils.isMacValid(mac)) {
            String url = getCrmBaseUrlPublic() + "/paghe/jwt/mac" + "/" + mac;
            try {
                JsonObject jsonObj = callRestApi(url);
                if (jsonObj != null) {
                    JsonObject data = jsonObj.getJsonObject("data");
                    if (!data.isNull("idclient")) {
                        JsonNumber jwtObj = data.getJsonNumber("idclient");
                        clientId = jwtObj.intValue();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LOGGER.log(Level.SEVERE, e.getMessage());
            }
        } else {
            LOGGER.log(Level.WARNING, "Api non abiltitata o indirizzo mac non valido: " + mac);
        }
        return clientId;
    }

    /**
     * Sends a GET that asks for JSON, but only when NetworkUtil reports a connection at the moment
     * of the call. Only status 200 produces a parsed body. Any other status is logged with its
     * reason phrase, and null is returned.
     */
    public static JsonObject callRestApi(String restUrl) {
        JsonObject json = null;
        try {
            if (NetworkUtil.checkInternetConnection()) {
                Client client = HttpClientAbstract.newClient();
                WebTarget target = client.target(restUrl); // Target is a resource identified by a URI
                LOGGER.log(Level.INFO, "GET: " + restUrl);
                // The request both declares and accepts application/json, so the server is asked
                // for a JSON body.
                final Response response = target.request(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON).get();
                int status = response.getStatus();
                if(status == HttpURLConnection.HTTP_OK){                     
                   LOGGER.log(Level.INFO, "Status: " + status);
                   json = HttpClientAbstract.getAnswer(response);
                   LOGGER.log(Level.INFO, "Response: " + json.toString());
                } else {
                   Response.StatusType statusInfo = response.getStatusInfo();
                   String error = "Failed : " + statusInfo.getReasonPhrase() + " (http error " + status + ")";                     
                   LOGGER.log(Level.SEVERE, error);
                }
                // The client is closed after either status branch. An exception thrown before this
                // line leaves it to the catch blocks below.
                client.close();
            }
        } catch (ProcessingException e) {
            LOGGER.log(Level.SEVERE, e.getMessage());
            LOGGER.log(Level.SEVERE, "Chiamata REST-API fallita. (Possibili cause sono: server non raggiungibile o certificato SSL scaduto).");
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.log(Level.SEVERE, e.getMessage());
            LOGGER.log(Level.SEVERE, "Chiamata REST-API fallita.");
        }
        return json;
    }
    
    /**
     * Identical flow to callRestApi, except that the client comes from newClientProtected built
     * with the given user and password. A null return again covers no connection, a non-200 status
     * and any exception.
     */
    public static JsonObject callRestApiProtected(String restUrl, String user, String password) {
        JsonObject json = null;
        try {
            if (NetworkUtil.checkInternetConnection()) {
                Client client = HttpClientAbstract.newClientProtected(user, password);
                WebTarget target = client.target(restUrl); // Target is a resource identified by a URI
                LOGGER.log(Level.INFO, "GET: " + restUrl);
                final Response response = target.request(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON).get();
                int status = response.getStatus();
                // The HttpURLConnection constant is 200, so redirects or 204 responses count as
                // failures here.
                if(status == HttpURLConnection.HTTP_OK){                     
                   LOGGER.log(Level.INFO, "Status: " + status);
                   json = HttpClientAbstract.getAnswer(response);
                   LOGGER.log(Level.INFO, "Response: " + json.toString());
                } else {
                   Response.StatusType statusInfo = response.getStatusInfo();
                   String error = "Failed : " + statusInfo.getReasonPhrase() + " (http error " + status + ")";                     
                   LOGGER.log(Level.SEVERE, error);
                }
                client.close();
            }
        } catch (ProcessingException e) {
            LOGGER.log(Level.SEVERE, e.getMessage());
            LOGGER.log(Level.SEVERE, "Chiamata REST-API fallita. (Possibili cause sono: server non raggiungibile o certificato SSL scaduto).");
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.log(Level.SEVERE, e.getMessage());
            LOGGER.log(Level.SEVERE, "Chiamata REST-API fallita.");
        }
        return json;
    }    
}
