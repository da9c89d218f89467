package sytadex.android.app.Entity;

/**
 * Outcome of one web request: the success flag, the error text and the raw reply body.
 */
public class WebRequestResult {
    private boolean success;
    private String message;
    private String content;

    public WebRequestResult(boolean success, String message, String content) {
        this.success = success;
        this.message = message;
        this.content = content;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getContent() {
        return content;
    }
}
