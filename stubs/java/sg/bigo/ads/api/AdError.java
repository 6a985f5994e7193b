// Stand-in for the Bigo Ads SDK error.
package sg.bigo.ads.api;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
