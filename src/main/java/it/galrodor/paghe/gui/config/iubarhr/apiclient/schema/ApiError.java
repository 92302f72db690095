package it.galrodor.paghe.gui.config.iubarhr.apiclient.schema;

/**
 * Error object of an API reply: an application code and a readable message.
 */
public class ApiError {

    /**
     * Both fields stay null when the reply omits them, so callers check before use.
     */
    private String code;

    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
