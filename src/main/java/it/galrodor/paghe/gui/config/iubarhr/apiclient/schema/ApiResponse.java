package it.galrodor.paghe.gui.config.iubarhr.apiclient.schema;

/**
 * Envelope of an API reply carrying one object: the outcome flag, the payload and, on failure,
 * the error. Not final, so callers can capture ApiResponse&lt;X&gt; through an anonymous subclass.
 */
public class ApiResponse<T> {

    /**
     * Defaults to false when the reply has no success field.
     */
    private boolean success;

    /**
     * Stays null when the reply omits it, so a successful reply can still carry null data.
     */
    private T data;

    private ApiError error;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ApiError getError() {
        return error;
    }

    public void setError(ApiError error) {
        this.error = error;
    }
}
