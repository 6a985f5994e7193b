package app.adsize;

import androidx.annotation.NonNull;

/**
 * An ad error: a numeric code and a message.
 */
public class AdError2 {
    public final int code;

    @NonNull
    public final String message;

    /** Macro values (AUCTION_ID, AUCTION_PRICE ...) for the tracker URLs this error status is sent with. */
    public java.util.Map<String, Object> macros;

    public AdError2(int code, @NonNull String message) {
        this.code = code;
        this.message = message;
    }

    @NonNull
    @Override
    public String toString() {
        return code + ": " + message;
    }
}
